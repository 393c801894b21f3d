/*
 * Lets the user set the date and time of a storage enclosure's controller through a dialog. The
 * dialog returns a value, and the call is sent only if that value is non-zero and differs from the
 * enclosure's current value. The value is divided by 1000 before it is sent. If checkRC returns
 * false, an informational client event is posted and all views are refreshed. finallyImpl always
 * clears the input block, including when nothing was sent.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ChangeDateDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class ChangeDateAction extends AbstractRaidAction implements Constants {
    private Launch           launch;
    private StorageEnclosure enclosure;
    private GUIDataProc      dp;

    public ChangeDateAction(StorageEnclosure enclosure) {
        super("actionChangeDate", "blank.gif");
        this.enclosure = enclosure;
        dp = (GUIDataProc)(enclosure.getRaidSystem().getGUIfield("dp"));
        launch = (Launch)(enclosure.getRaidSystem().getGUIfield("launch"));
        setValidInContext(true);
        setEnabled(true);
    }

    protected void actionPerformedImpl(ActionEvent event) {
        // getTimeDate is read after setVisible returns. A result of 0 is treated as "nothing to
        // apply".
        ChangeDateDialog changeDateDialog = new ChangeDateDialog(launch, enclosure);
        changeDateDialog.setVisible(true);
        if (changeDateDialog.getTimeDate() != 0 &&
            (enclosure.getTimeDate() != changeDateDialog.getTimeDate())) {
            // Input is blocked only when a change will be sent; finallyImpl calls
            // blockInput(false) whether or not this ran.
            launch.blockInput(true);
            StorageControllerParms parms =
                new StorageControllerParms(enclosure.getID(), 0);
            // The dialog value is divided by 1000 before sending; for example, 86400000 becomes
            // 86400.
            StorRet RC = dp.setControllerTimeDate(
                parms, (changeDateDialog.getTimeDate() / 1000));
            Object args[] = new Object[] {
                enclosure.getEventID()
            };
            if (!OpFailedDialog.checkRC(
                RC, launch, "guiEventErrChangeTimeDate", null,
                "guiEventErrChangeTimeDate", args,
                dp, enclosure.getAdjustedID())) {
                // The event text is built from the same single-argument array that the error
                // message uses.
                String text = JCRMUtil.makeNLSString("guiEventInfChangeTimeDate", args);
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(
                        dp.getServerName(), 1,
                        "guiEventInfChangeTimeDate", args, text, enclosure.getID()
                    )
                );
                launch.refreshAllViews(false);
            }
        }
    }

    protected void finallyImpl() { launch.blockInput(false); }

    public String getHelpContext() { return "helpChangeDateAction"; }
}
