/*
 * Unblocks the adapter on a low-priority background thread, then passes the result to whichever of
 * the two hot-swap panel types started the action. doAction returns true without waiting.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

public class HotSwapUnblockAction implements WizardAction, Runnable {

    private WizardPanel panel;
    private Thread thread;
    private Launch launch;
    private HotSwapWizard wizard;

    public HotSwapUnblockAction(Launch launch, HotSwapWizard wizard) {
        this.launch = launch;
        this.wizard = wizard;
    }

    public boolean doAction(WizardPanel p) {
        panel = p;
        thread = new Thread(this);
        thread.setPriority( Thread.MIN_PRIORITY );
        thread.start();
        return true;
    }

    public Thread getThread() {
        return thread;
    }

    public void run() {
        StorRet sr;
        // Both branches make the same unblock call and differ only in the cast needed to report
        // the result. Any other panel type makes no call at all.
        if (panel instanceof HotSwapPowerOffPanel) {
           sr = wizard.getDP().unblockGoodAdapter(wizard.getAdapterNumber());
           ((HotSwapPowerOffPanel)panel).setUnblockResult(sr);
        } else if (panel instanceof HotSwapConfigurePanel) {
           sr = wizard.getDP().unblockGoodAdapter(wizard.getAdapterNumber());
           ((HotSwapConfigurePanel)panel).setUnblockResult(sr);
        }
    }
}
