/*
 * Debug action that opens a new ThreadDebugger window titled with the localized debugThreads
 * string each time it runs. Only the title is passed to the window, not the Launch reference, and
 * the window is packed before it is shown.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.debug.ThreadDebugger;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class DebugThreadsAction extends AbstractRaidAction {
    private Launch launch;

    public DebugThreadsAction(Launch launch) {
        super("debugThreads");
        this.launch = launch;
    }

    protected void actionPerformedImpl(ActionEvent ae) {
        Window dlg = new ThreadDebugger(JCRMUtil.getNLSString("debugThreads"));
        dlg.pack();
        dlg.show();
    }
}
