package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**

 * RemoveHostActions composite action that invokes a RemoveHostAction on each
 * of the remote RaidSystems.
 *
 *
 */
public class RemoveHostActions extends CompositeRaidAction implements Constants {

    /**
     * The launch object for the application.
     */
    private Launch launch;

    /**
     * Construct a RemoveHostActions action.
     * Create all the Remove Host subactions and add them
     * to the composite.
     */
    public RemoveHostActions(Launch launch) {
        super("remoteRemove", "blank.gif");

        // Set the mnemonic
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("remoteLoginShortcut").charAt(0)));

        this.launch = launch;
        // The enabled state set here is replaced at the end of the constructor.
        setEnabled(this.launch.getManagedSystems().isNetworkEnabled());

        ManagedSystem[] systems = this.launch.getManagedSystems().getManagedSystems();

        for (int i=0; i < systems.length; i++) {
            // One subaction per managed system, each labelled with that system's name.
            addSubAction(new RemoveHostAction(this.launch, systems[i]));
        }

        // Enable if we are not in CD mode and there is at least one valid subaction.
        int validSystems = 0;
        AbstractRaidAction[] subactions = getSubActions();

        for (int i=0; i < subactions.length; i++) {
            if (subactions[i].isValidInContext()) {
                validSystems++;
            }
        }

        // Only CD mode and the count of valid subactions decide the final state; with no systems
        // of type 2, the menu stays disabled.
        setEnabled(!Launch.isInCDMode() && validSystems > 0);
    }
}
