package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * ViewRefreshAction
 *
 * Action - Refresh all views with config contents.
 *
 *
 */
public class ViewRefreshAction extends AbstractRaidAction {

    /**
     * The launch.
     */
    private Launch launch;

    /**
     * Get the constructor for ViewRefreshAction.
     *
     * @param launch The current launch environment.
     */
    public ViewRefreshAction(Launch launch) {
        super("viewRefresh");

        // Input is blocked in actionPerformedImpl and released in finallyImpl, which also runs
        // after catchImpl, so input is never left blocked after a failed refresh.
        setAsynchronous(true);

        // Set the mnemonic
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("viewRefreshShortcut").charAt(0)));

        this.launch = launch;
    }

    /**
     * Refresh all the views.
     */
    public void actionPerformedImpl(ActionEvent event) {
        launch.blockInput(true);

        Enumeration<ManagedSystem> enumeration =  launch.getManagedSystems().enumerateManagedSystems();
        while (enumeration.hasMoreElements()) {
            ManagedSystem system = enumeration.nextElement();
            GUIDataProc dp = system.getGUIDataProc();
            // The return value is ignored; the call is made to replace each system's cached
            // config.
            dp.getConfig();  // force retrieving a new config.
        }

        // False because a refresh reloads the contents but does not change the tree structure.
        launch.refreshAllViews(false);
    }

    /**
     * This is invoked as the final step of the AbstractRaidAction after actionPerformedImpl or catchImpl.
     */
    protected void finallyImpl() {
        launch.blockInput(false);
    }
}
