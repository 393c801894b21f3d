/*
 * Action that clears the Launch window's event viewer after the user confirms. It then posts a
 * local client-generated alert reporting that the viewer was cleared. Its mnemonic is the first
 * character of the localized fileClearLogShortcut string.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class FileClearAction extends AbstractRaidAction {
    private Launch launch;

    public FileClearAction(Launch launch) {
        super("fileClearLog");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("fileClearLogShortcut").charAt(0)));
        this.launch = launch;
    }

    public void actionPerformedImpl(ActionEvent ae) {
        // Only a result of 0 from the confirm dialog clears the events and posts the alert. Any
        // other answer leaves the log as it is.
        if (JCRMDialog.showConfirmDialog(launch,
                                                JCRMUtil.getNLSString("confirmEventViewerClear"),
                                                JCRMUtil.getNLSString("confirm"),
                                                0) == 0) {
            launch.getEventViewer().clearEvents();
            launch.getManagedSystems().localClientGeneratedAlert(
                new ClientRaidEvent(JCRMUtil.getNLSString("localSystem"),
                                    1,
                                    "eventEventViewerClear",
                                    null,
                                    JCRMUtil.getNLSString("eventEventViewerClear"),
                                    0)
            );
        }
        // The table selection is cleared on both paths, whether or not the user confirmed.
        launch.getEventViewer().getEventTable().clearSelection();
    }
}
