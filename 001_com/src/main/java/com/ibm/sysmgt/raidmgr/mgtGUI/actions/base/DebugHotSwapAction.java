/*
 * Debug action that opens a HotSwapDebugger window for the Launch window and its current data
 * processor, titled with the localized debugHotSwap string. Each run builds a new window and sizes
 * it with pack before showing it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.debug.HotSwapDebugger;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class DebugHotSwapAction extends AbstractRaidAction {
    private Launch launch;

    public DebugHotSwapAction(Launch launch) {
        super("debugHotSwap");
        this.launch = launch;
    }

    protected void actionPerformedImpl(ActionEvent ae) {
        Window dlg = new HotSwapDebugger(launch, launch.getDP(), JCRMUtil.getNLSString("debugHotSwap"));
        dlg.pack();
        dlg.show();
    }
}
