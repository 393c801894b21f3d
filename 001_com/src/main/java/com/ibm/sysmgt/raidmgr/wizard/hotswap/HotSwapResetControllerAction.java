/*
 * Runs on a low-priority background thread started by doAction, which returns true at once. The
 * thread makes sure the adapter slot is powered: it queries the power state, asks for power-on if
 * the slot is off, and queries again. It reports that result to the configure panel, then waits
 * about 45 seconds while posting a progress tick each second. Last, it asks the data processor to
 * reset the new adapter and reports that result. getThread exposes the worker so callers can wait
 * on it or check it.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Date;

public class HotSwapResetControllerAction implements WizardAction, Runnable {
    private HotSwapConfigurePanel panel;
    private Thread thread;
    private Launch launch;
    private HotSwapWizard wizard;

    public HotSwapResetControllerAction(Launch launch,
                                        HotSwapWizard wizard) {
        this.launch = launch;
        this.wizard = wizard;
    }

    public boolean doAction(WizardPanel p) {
        panel = (HotSwapConfigurePanel)p;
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
        // Stays false if any power query returns a non-zero code, so a failed query is treated
        // like an unpowered slot.
        boolean powered = false;
        sr = wizard.getDP().getSlotPowerState(wizard.getAdapterNumber(),
                                              wizard.getSlotNumber() );
        if (sr.iReturnCode == 0) {
            powered = (sr.iSignedReturnValue == 1);
        }
        if (!powered) {
            int rc = wizard.getDP().setSlotPowerState(wizard.getAdapterNumber(),
                                                      wizard.getSlotNumber(),
                                                      true).iReturnCode;
            if (rc == 0) {
                sr = wizard.getDP().getSlotPowerState(wizard.getAdapterNumber(),
                                                      wizard.getSlotNumber() );
                if (sr.iReturnCode == 0) {
                    powered = (sr.iSignedReturnValue == 1);
                }
            }
        }
        // If power-on failed, sr is still the first query's result. Otherwise it is the re-query.
        // The panel gets it either way, even when the action stops next.
        panel.setPowerOnResult(sr);
        if (!powered) {
            return;
        }
        // The deadline is wall-clock time, 45000 ms from now. A sleep that is interrupted does not
        // bump iterations, but the loop keeps going until the deadline. With no interrupts the
        // panel sees values 1, 2, … up to about 45.
        long st = new Date().getTime();
        long et = st + 45000;
        long current = st;
        int iterations = 0;
        while (current < et) {
            try {Thread.sleep(1000);iterations++;} catch (InterruptedException e) {}
            panel.setResetProgress(iterations);
            current = new Date().getTime();
        }
        sr = wizard.getDP().resetNewAdapter(wizard.getAdapterNumber());
        panel.setResetResult(sr);
    }
}
