package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The console's hot-swap wizard (Replace controller): its power-off panel powers the slot off
 * when it is entered, and Next is offered once that is done.
 */
public class HotSwapPowerOffPanelTest {
    @Test
    public void nextIsOfferedWhenThePowerOffEndsAtOnce() throws Exception {
        HotSwapPowerOffPanel[] panel = new HotSwapPowerOffPanel[1];
        boolean[] nextEnabled = new boolean[1];
        HotSwapWizard wizard = new HotSwapWizard(null);
        Field runner = HotSwapPowerOffPanel.class.getDeclaredField("enterRunner");
        runner.setAccessible(true);
        // the navigator lets a started power off end before the panel goes on
        WizardNavigator navigator = new WizardNavigator((WizardConfigurator) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WizardConfigurator.class}, (proxy, method, a) -> {
                    panel[0] = new HotSwapPowerOffPanel((WizardNavigator) a[0], wizard);
                    ((WizardNavigator) a[0]).addPanel(panel[0], "poweroff");
                    return null;
                })) {
            public void setButtonEnabled(int button, boolean setting) {
                try {
                    Thread started = (Thread) runner.get(panel[0]);
                    if (button == BACK && !setting && started != null) started.join();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (button == NEXT) nextEnabled[0] = setting;
                super.setButtonEnabled(button, setting);
            }
        };
        // the slot's power off returns at once with success
        panel[0].addAction(new WizardAction() {
            public boolean doAction(WizardPanel p) {
                ((HotSwapPowerOffPanel) p).setPowerOffResult(new StorRet());
                return true;
            }
            public Thread getThread() {
                return null;
            }
        }, WizardPanel.ENTERING);

        panel[0].enteringPanel("intro");
        ((Thread) runner.get(panel[0])).join();
        assertTrue(nextEnabled[0]);
    }
}
