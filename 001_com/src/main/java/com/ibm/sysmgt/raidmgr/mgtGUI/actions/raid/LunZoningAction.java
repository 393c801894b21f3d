/*
 * Edits which fibre hosts may reach one logical drive, and the drive's zone access type. After
 * LunZoningDialog closes, actionPerformedImpl reads its lists of hosts to add and remove and the
 * old and new access types. It then makes one data processor call for each host added, each host
 * removed and a changed access type, all using the same LogicalDriveParms. Each call raises a
 * client event, with severity 1 for a zero return code and 4 otherwise. Views are refreshed only
 * if something was applied, and finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.LunZoningDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class LunZoningAction extends AbstractRaidAction implements Constants {
    private Launch launch;
    private LogicalDrive logicalDrive;
    private GUIDataProc dp;
    private Adapter adapter;

    public LunZoningAction(LogicalDrive logicalDrive) {
        super("actionLunZoning", "blank.gif");
        this.logicalDrive = logicalDrive;
        adapter = logicalDrive.getAdapter();
        dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
        launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        // Validity follows supports(63), while enabling depends only on the LUN being below 64;
        // the two flags are set independently.
        setValidInContext(adapter.supports(63));
        if (logicalDrive.getLUN() < 64) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        logicalDrive.getLogicalDriveName();
        LunZoningDialog dialog = new LunZoningDialog(launch, logicalDrive);
        dialog.setVisible(true);
        Iterator addIterator = dialog.getAddList();
        Iterator removeIterator = dialog.getRemoveList();
        int originalAccessType = dialog.getOriginalZoneAccessType();
        int newAccessType = dialog.getNewZoneAccessType();
        // One parms object identifies the drive for every add, remove and access type call.
        LogicalDriveParms parms = new LogicalDriveParms(logicalDrive.getAdapterID(), logicalDrive.getArrayID(),
                logicalDrive.getID());
        // Blocked only after the dialog closes, so the GUI is frozen just while the calls run.
        launch.blockInput(true);
        int addCount = 0;
        int removeCount = 0;
        String hostName;
        // Hosts are handled one at a time; a failure for one host does not stop the others.
        while (addIterator.hasNext()) {
            hostName = (String) addIterator.next();
            StorRet rc = dp.addFibreHost(parms, hostName);
            Object[] critArgs = { hostName, logicalDrive.getEventID() };
            // The message text always comes from the info key; only the event key and severity
            // change on failure.
            String message = JCRMUtil.makeNLSString("guiEventInfAddHost", critArgs);
            if (rc.iReturnCode == 0) {
                addCount++;
                ClientRaidEvent gEvent = new ClientRaidEvent(dp.getServerName(), 1,
                        "guiEventInfAddHost", critArgs, message, logicalDrive.getAdapterID());
                dp.getManagedSystem().clientGeneratedAlert(gEvent);
            } else {
                ClientRaidEvent gEvent = new ClientRaidEvent(dp.getServerName(), 4,
                        "guiEventInfAddHostError", critArgs, message, logicalDrive.getAdapterID());
                dp.getManagedSystem().clientGeneratedAlert(gEvent);
            }
        }
        // Removals run after all additions have been made.
        while (removeIterator.hasNext()) {
            hostName = (String) removeIterator.next();
            StorRet rc = dp.removeFibreHost(parms, hostName);
            Object[] critArgs = { hostName, logicalDrive.getEventID() };
            String message = JCRMUtil.makeNLSString("guiEventInfRemoveHost", critArgs);
            if (rc.iReturnCode == 0) {
                removeCount++;
                ClientRaidEvent gEvent = new ClientRaidEvent(dp.getServerName(), 1,
                        "guiEventInfRemoveHost", critArgs, message, logicalDrive.getAdapterID());
                dp.getManagedSystem().clientGeneratedAlert(gEvent);
            } else {
                ClientRaidEvent gEvent = new ClientRaidEvent(dp.getServerName(), 4,
                        "guiEventInfRemoveHostError", critArgs, message, logicalDrive.getAdapterID());
                dp.getManagedSystem().clientGeneratedAlert(gEvent);
            }
        }
        // The access type call is made only when the dialog reports a different type.
        if (originalAccessType != newAccessType) {
            StorRet rc = dp.changeLunZoneType(parms, newAccessType);
            Object[] critArgs = { logicalDrive.getEventID() };
            String message = JCRMUtil.makeNLSString("guiEventInfChangeAccessType", critArgs);
            if (rc.iReturnCode == 0) {
                ClientRaidEvent gEvent = new ClientRaidEvent(dp.getServerName(), 1,
                        "guiEventInfChangeAccessType", critArgs, message, logicalDrive.getAdapterID());
                dp.getManagedSystem().clientGeneratedAlert(gEvent);
            } else {
                ClientRaidEvent gEvent = new ClientRaidEvent(dp.getServerName(), 4,
                        "guiEventInfChangeAccessTypeErrpr", critArgs, message, logicalDrive.getAdapterID());
                dp.getManagedSystem().clientGeneratedAlert(gEvent);
            }

        }
        // Refreshes if at least one add or remove succeeded, or if the access type changed,
        // whether or not that call succeeded. For example, two failed adds with an unchanged type
        // leave the views as they were.
        if (addCount != 0 || removeCount != 0 || newAccessType != originalAccessType) {
            launch.refreshAllViews(false);
        }

    }

    /**
     * Unblocks the input that actionPerformedImpl blocked before its calls.
     */
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    public String getHelpContext() {
        return "helpLunZoningAction";
    }
}
