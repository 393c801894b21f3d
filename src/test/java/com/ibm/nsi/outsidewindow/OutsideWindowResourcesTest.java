/*
 * Loads, for both skins, each image location and text key the outside window is built from, and
 * stops at the first one that cannot be found. Images go through LoadImageIcon and must report a
 * positive height. Texts go through ResourceBundle.getString for Locale.US, which throws on an
 * absent bundle or key and so fails the test by itself. The second test checks LoadImageIcon's two
 * entry points: twoLocations falls back to its second path, and both throw FileNotFoundException
 * when no path resolves.
 */
package com.ibm.nsi.outsidewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * The outside window is built from its skin's images and texts; a missing one ends the program
 * while the window is built. (The window itself needs a display: it is checked under Xvfb.)
 */
public class OutsideWindowResourcesTest {

    @Test
    public void bothSkinsFindTheirImagesAndTexts() throws Exception {
        // Both skins are checked the same way, through the fields they share.
        for (Skin skin : new Skin[] { new Skin256CD(), new Skin256() }) {
            String[] main = { skin.topLeftOfMainScreen_location, skin.topRightOfMainScreen_location,
                skin.farRightOfMainScreen_location, skin.bottomOfMainScreen_location,
                skin.aboveTopLeftButtonOfMainScreen_location, skin.bottomLeftCornerOfMainScreen_location,
                skin.bottomOfMainScreenHiLightLine_location };
            for (String location : main) {
                // A main-screen location may be null and is then skipped; a set one must load with
                // a positive icon height, and an absent image already throws inside oneLocation.
                if (location != null) assertTrue(location, LoadImageIcon.oneLocation(location).getIconHeight() > 0);
            }
            // Tab arrays are read from index 1 up to and including numberOfLeftSideVerticalTabs,
            // so index 0 is never checked.
            for (int i = 1; i <= skin.numberOfLeftSideVerticalTabs; i++) {
                for (String location : new String[] { skin.leftSideVerticalTab_HiLighted_location[i],
                        skin.leftSideVerticalTab_HiLighted_HasFocus_location[i], skin.leftSideVerticalTab_NotHiLighted_location[i],
                        skin.leftSideVerticalTab_NotHiLighted_BeingClicked_location[i],
                        skin.leftSideVerticalTab_NotHiLighted_HasFocus_location[i],
                        skin.leftSideVerticalTab_NotHiLighted_RollOver_location[i] }) {
                    // Tab images get no null check, unlike the main-screen list; each of the six
                    // states of each tab must load.
                    assertTrue(location, LoadImageIcon.oneLocation(location).getIconHeight() > 0);
                }
                // A tab's top and bottom texts come from the bundle that tab names, and its pop-up
                // text comes from a second bundle; getString throws MissingResourceException on an
                // absent key, which fails the test without an assert.
                ResourceBundle tab = ResourceBundle.getBundle(skin.resourceBundleContainingTextForLeftSideVerticalTab[i], Locale.US);
                tab.getString(skin.keywordForTopText[i]);
                tab.getString(skin.keywordForBottomText[i]);
                ResourceBundle.getBundle(skin.resourceBundleContainingTextForPopUpForLeftSideVerticalTab[i], Locale.US)
                    .getString(skin.keywordForContentsOfPopUp[i]);
            }
        }
        ResourceBundle strings = ResourceBundle.getBundle("com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings", Locale.US);
        for (String button : new String[] { "BACK", "NEXT", "EXIT", "HELP" }) {
            // Each button's mnemonic must be the first character of its label, compared as chars
            // so case counts: a label Back needs a mnemonic text starting with B.
            assertEquals(strings.getString("MRI_OUTSIDE_WINDOW_" + button).charAt(0),
                strings.getString("MRI_OUTSIDE_WINDOW_" + button + "_MNEMONIC").charAt(0));
        }
        strings.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP");
        ResourceBundle common = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/CommonStrings", Locale.US);
        // Only the presence of the four dialog keys is checked, not their texts.
        for (String key : new String[] { "OK", "CANCEL", "YES", "NO" }) common.getString("MRI_DIALOG_BOX_" + key);
    }

    @Test
    public void imagesComeFromTheClassPathWithTheSecondLocationAsFallback() throws Exception {
        // A location that exists in Skin256 serves as the fallback path.
        String there = new Skin256().farRightOfMainScreen_location;
        // An equal description shows that twoLocations, with an unfound first path, loaded the
        // image from the second path just as oneLocation does.
        assertEquals(LoadImageIcon.oneLocation(there).getDescription(), LoadImageIcon.twoLocations("no/such/image.GIF", there).getDescription());
        try {
            // With no path found, each method must throw FileNotFoundException; fail is reached
            // only if the call returns.
            LoadImageIcon.oneLocation("no/such/image.GIF");
            fail("a missing image must be reported");
        } catch (FileNotFoundException expected) {
        }
        try {
            LoadImageIcon.twoLocations("no/such/image.GIF", "nor/this.GIF");
            fail("a missing image must be reported");
        } catch (FileNotFoundException expected) {
        }
    }
}
