/*
 * Builds an action that removes one managed system from the launch window's list after the user
 * confirms. Either constructor resolves the target ManagedSystem and the Launch, and marks the
 * action valid in context only when the system type equals 2. When run, it shows a message, a
 * two-entry combo box for continuing or stopping notification, and OK, Cancel and help buttons.
 * Depending on the answers it removes the system, then refreshes every view.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * RemoveHostAction
 *
 *
 */


public class RemoveHostAction extends AbstractRaidAction {

    /**
     * The launch.
     */
    private Launch launch;

    /**
     * The system to remove.
     */
    private ManagedSystem systemToRemove;

    /**
     * The RaidSystem representing the ManagedSystem to remove.
     */
    private RaidSystem system;

    /**
     * Construct a RemoveHostAction to remove the RaidSystem represented by system.
     */
    public RemoveHostAction(RaidSystem system) {
        super("remoteRemove", "blank.gif");
        this.system = system;
        // The launch and the data processor both come from GUI fields stored on the RaidSystem;
        // the "dp" field must hold a GUIDataProc or the cast fails.
        launch = (Launch) this.system.getGUIfield("launch");
        systemToRemove = ((GUIDataProc) this.system.getGUIfield("dp")).getManagedSystem();
        setValidInContext(systemToRemove.getSystemType() == 2);
    }

    /**
     * Construct a RemoveHostAction to remove the ManagedSystem represented by managedSystem.
     */
    public RemoveHostAction(Launch launch, ManagedSystem managedSystem) {
        // No resource key reaches the superclass here, so the action's displayed name comes from
        // the managed system's name below.
        this.systemToRemove = managedSystem;
        this.launch = launch;
        putValue(Action.NAME, this.systemToRemove.getManagedSystemName());
        setValidInContext(this.systemToRemove.getSystemType() == 2);
    }

    /**
     * Present a panel and perform the action.
     *
     * @param event The ActionEvent being handled.
     */
    protected void actionPerformedImpl(ActionEvent event) {

        Object args[] = new Object[1];
        // The system name is the only argument, filled into both the confirmation text and the
        // stop-notification error text.
        args[0] = systemToRemove.getManagedSystemName();

        Container p = new JPanel();
        p.setLayout(new BorderLayout());

        {
            JLabel msg = new JLabel(JCRMUtil.makeNLSString("confirmRemoveHost", args));
            p.add(msg, BorderLayout.NORTH);
        }

        String title = JCRMUtil.getNLSString("remoteRemove");
        JComboBox<String> cb = new JComboBox<String>();
        cb.addItem(JCRMUtil.getNLSString("confirmContNotification"));
        cb.addItem(JCRMUtil.getNLSString("confirmStopNotification"));
        // Index 0 is preselected, so pressing OK without touching the combo removes the host and
        // keeps notification.
        cb.setSelectedIndex(0);
        p.add(cb, BorderLayout.CENTER);

        Object options[] = new Object[3];
        options[0] = JCRMUtil.getNLSString("ok");
        options[1] = JCRMUtil.getNLSString("cancel");
        options[2] = JCRMHelpButton.createJCRMHelpButton(null, "helpRemoveRemoteSystem");
        int choice = JCRMDialog.showOptionDialog(launch, p,
                                        title,
                                        2,
                                        3,
                                        null,
                                        options, options[0]);

        // Stays false unless a removal happens, so the final refresh is told the tree is
        // unchanged.
        boolean treeStructureChanged = false;

        // Cancelling or closing the dialog leaves the system in place.

        if (choice != 1 && choice != -1) {
            if ( cb.getSelectedIndex() == 0 ) {
                // Continue notification
                launch.getManagedSystems().removeManagedSystem(systemToRemove);
                treeStructureChanged = true;
            }
            else if ( cb.getSelectedIndex() == 1 ) {
                // Stop notification
                if (systemToRemove.removeFromNotificationList()) {
                    launch.getManagedSystems().removeManagedSystem(systemToRemove);
                    treeStructureChanged = true;
                }
                else {
                    // If stopping notification fails, the user is asked whether to remove the
                    // system anyway; only an answer of 0 removes it.
                    String msg = JCRMUtil.makeNLSString("confirmErrorStopNotify", args);
                    int confirm = JCRMDialog.showConfirmDialog(launch, msg, title, 0);
                    if ( confirm == 0 ) {
                        launch.getManagedSystems().removeManagedSystem(systemToRemove);
                        treeStructureChanged = true;
                    }
                }
            }
        }

        // Runs on every path, including cancel, so views refresh even when nothing was removed.
        launch.refreshAllViews(treeStructureChanged);
    }

    /**
     * Get the help context for this action.
     *
     * @return The help context for this action.
     */
    public String getHelpContext() {
        // This key differs from the "helpRemoveRemoteSystem" key given to the dialog's help
        // button.
        return "helpRemoveHostAction";
    }
}
