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
 * The console's hot-swap wizard (Replace controller): its power-off and configure panels start
 * their work when they are entered, and Next is offered once that is done.
 */
public class HotSwapPowerOffPanelTest {
    @Test
    public void nextIsOfferedWhenThePowerOffEndsAtOnce() throws Exception {
        // the slot's power off returns at once with success
        assertTrue(nextOfferedAfterEntering(HotSwapPowerOffPanel.class, new WizardAction() {
            public boolean doAction(WizardPanel p) {
                ((HotSwapPowerOffPanel) p).setPowerOffResult(new StorRet());
                return true;
            }
            public Thread getThread() {
                return null;
            }
        }));
    }

    @Test
    public void nextIsOfferedWhenTheConfigureEndsAtOnce() throws Exception {
        assertTrue(nextOfferedAfterEntering(HotSwapConfigurePanel.class, new WizardAction() {
            public boolean doAction(WizardPanel p) {
                ((HotSwapConfigurePanel) p).setConfigComplete();
                return true;
            }
            public Thread getThread() {
                return null;
            }
        }));
    }

    /** Enters a panel of the given type whose one action ends before the panel goes on. */
    private boolean nextOfferedAfterEntering(Class<? extends WizardPanel> type, WizardAction action)
            throws Exception {
        WizardPanel[] panel = new WizardPanel[1];
        boolean[] nextEnabled = new boolean[1];
        HotSwapWizard wizard = new HotSwapWizard(null);
        Field runner = type.getDeclaredField("enterRunner");
        runner.setAccessible(true);
        // the navigator lets a started action end before the panel goes on
        WizardNavigator navigator = new WizardNavigator((WizardConfigurator) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WizardConfigurator.class}, (proxy, method, a) -> {
                    panel[0] = type.getDeclaredConstructor(WizardNavigator.class, HotSwapWizard.class)
                            .newInstance(a[0], wizard);
                    ((WizardNavigator) a[0]).addPanel(panel[0], "panel");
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
        panel[0].addAction(action, WizardPanel.ENTERING);

        panel[0].enteringPanel("intro");
        ((Thread) runner.get(panel[0])).join();
        return nextEnabled[0];
    }
}
