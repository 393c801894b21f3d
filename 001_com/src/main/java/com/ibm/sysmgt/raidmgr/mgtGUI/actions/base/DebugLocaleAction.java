/*
 * Debug action that opens a new DebugLocaleDialog owned by the Launch window each time it runs.
 * The dialog is packed to its preferred size before it is shown.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.debug.DebugLocaleDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

public class DebugLocaleAction extends AbstractRaidAction {
    private Launch launch;

    public DebugLocaleAction(Launch launch) {
        super("debugLocale");
        this.launch = launch;
    }

    protected void actionPerformedImpl(ActionEvent ae) {
        DebugLocaleDialog dlg = new DebugLocaleDialog(launch);
        dlg.pack();
        dlg.show();
    }
}
