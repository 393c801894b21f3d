package com.ibm.nsi.nlspath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The keyboard the region screen selects under Japanese, whose list shows only the US English and
 * the Japanese keyboard: the Japanese one, whether it is the language's default or the one chosen
 * before a restart.
 */
public class RegionWindowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Taken when the test instance is made, before any test body, and put back after each test.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void theJapaneseKeyboardIsSelectedByDefaultAndAfterTheRestart() throws Exception {
        // Japanese chosen on the language screen, no keyboard yet
        nls("Language=6\nCountry=0\nKeyboard=0\n");
        NLSPathWindow nw = new NLSPathWindow(outsideWindow());
        assertEquals("Japanese", keyboardList(new RegionWindow(nw, outsideWindow())).getSelectedValue());

        // the restart after the Japanese keyboard was chosen
        nls("Language=6\nCountry=12\nKeyboard=7\n");
        // Stands for a keyboard already chosen before the restart.
        nw.keyboardSet = true;
        JList list = keyboardList(new RegionWindow(nw, outsideWindow()));
        // Only the US English and the Japanese keyboard are listed.
        assertEquals(2, list.getModel().getSize());
        assertEquals("Japanese", list.getSelectedValue());
    }

    @Test
    public void aResumedExpressRunWithNoKeyboardOrCountryStoredBuildsTheRegionWindow() throws Exception {
        // an express run in progress: the region choices count as made, but none is stored
        nls("Language=1\nCountry=0\nKeyboard=0\n");
        NLSPathWindow nw = new NLSPathWindow(outsideWindow());
        nw.keyboardSet = true;
        nw.countrySet = true;
        // The test is that the window is built at all; with nothing stored, nothing is selected.
        assertTrue(keyboardList(new RegionWindow(nw, outsideWindow())).isSelectionEmpty());
    }

    /** The language, country and keyboard, as NLSPathWindow takes them from its file. */
    private void nls(String numbers) throws Exception {
        File cookie = new File(tmp.getRoot(), "nlscookie");
        FileWriter w = new FileWriter(cookie);
        w.write(numbers);
        w.close();
        // Must run before the windows are built, since they read what this loads.
        new SGLocale().getNLSFromFile(cookie.getPath());
    }

    /**
     * Depth first, the first JList in component order; the keyboard list must be the first list of
     * the region window.
     */
    private static JList keyboardList(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JList) return (JList) k;
            if (k instanceof Container) {
                JList l = keyboardList((Container) k);
                if (l != null) return l;
            }
        }
        return null;
    }

    /** An outside window without a display: defaults for all it tells. */
    private static OutsideWindowInterface outsideWindow() {
        final JPanel frame = new JPanel();
        return (OutsideWindowInterface) Proxy.newProxyInstance(OutsideWindowInterface.class.getClassLoader(),
            new Class<?>[] { OutsideWindowInterface.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    Class<?> r = m.getReturnType();
                    // Primitive results need a boxed value: a null there makes the proxy call
                    // throw.
                    if (r == int.class) return 0;
                    if (r == boolean.class) return false;
                    if (r == Color.class) return Color.black;
                    if (r == Font.class) return new Font("Dialog", Font.PLAIN, 12);
                    if (r == String.class) return "";
                    if (r.isAssignableFrom(JPanel.class)) return frame;
                    return null;
                }
            });
    }
}
