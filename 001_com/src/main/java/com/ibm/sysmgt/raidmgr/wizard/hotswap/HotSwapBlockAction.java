/*
 * Blocks the adapter being hot-swapped on a background thread and reports the result to the
 * power-off panel. The wizard framework calls doAction, which stores the panel and starts a
 * low-priority thread that executes run. When clustering is on, run first alters the adapter's
 * cluster partner ID and logs whether that worked. In both modes it then blocks the adapter and
 * passes the result to setBlockResult.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.StorRet;

public class HotSwapBlockAction implements WizardAction, Runnable
{
    private HotSwapPowerOffPanel panel;
    private Thread thread;
    private Launch launch;
    private HotSwapWizard wizard;
    private boolean clustering;

    public HotSwapBlockAction(Launch launch, HotSwapWizard wizard, boolean clustering)
    {
        this.launch = launch;
        this.wizard = wizard;
        this.clustering = clustering;
    }

    public boolean doAction(WizardPanel panel)
    {
        // The cast means the wizard must pass a HotSwapPowerOffPanel, because run reports its
        // block result to that type.
        this.panel = (HotSwapPowerOffPanel) panel;
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // Returns before the work is done; a caller that must wait can join the thread that
        // getThread returns.
        return true;
    }

    public java.lang.Thread getThread()
    {
        return thread;
    }

    public void run()
    {
        if (clustering) {
                // Change the partner ID on the adapter being swapped so it no longer matches its partner
                FailoverInfo failoverInfo = wizard.getFailoverInfo();
                StringBuffer sb = new StringBuffer(new String(failoverInfo.baPartnerHostId).trim());
                if (sb.length() > 0) {
                        // Only the first character changes, so the new ID always differs from the
                        // old one: "x12" becomes "y12" and "abc" becomes "xbc".
                        sb.setCharAt(0, sb.charAt(0) == 'x' ? 'y' : 'x');
                        }
                else {
                        // A partner ID that is empty or all blanks becomes the literal text
                        // "null", so a non-empty ID is still sent.
                        sb.append("null");
                        }
                StorRet ret = wizard.getDP().setClusterPartnerId(wizard.getAdapterNumber(), sb.toString(), false);
                // A failed partner-ID change is only logged and does not stop the block step
                // below.
                if (ret.iReturnCode == 0) {
                        JCRMUtil.ErrorLog("Successfully set partner ID on adapter to be swapped to " + sb.toString());
                        }
                else {
                        JCRMUtil.ErrorLog("Failed to set partner ID on adapter to be swapped, return codes = " + ret.iReturnCode);
                        }
                }
        panel.setBlockResult(wizard.getDP().blockBadAdapter(wizard.getAdapterNumber()));
    }
}
