/*
 * Offers a confirm-then-run action that switches the owner of an array between the two controllers
 * of a storage enclosure. The constructor sets validity and enablement from the enclosure's
 * controller list. actionPerformedImpl blocks input, asks for confirmation and sends
 * switchArrayOwner. On success it looks the array up again in the tree's RAID system, raises an
 * alert with that object's event ID, and refreshes every view. finallyImpl releases the input
 * block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SwitchArrayOwnerAction
extends AbstractRaidAction implements Constants {
    private Launch launch;
    private GUIDataProc dp;
    private Array array;
    private Adapter adapter;
//-----------------------------------------------------------------------
    public SwitchArrayOwnerAction(Array array) {
        super("actionSwitchArrayOwner", "blank.gif");
        setAsynchronous(true);
        this.array = array;
        adapter = array.getAdapter();
        dp = (GUIDataProc)adapter.getRaidSystem().
                     getGUIfield("dp");
        launch = (Launch)adapter.getRaidSystem().
                     getGUIfield("launch");
        // Only an enclosure with exactly two controllers has its flags set here. An enclosure with
        // any other count keeps the flags the base class gave it, and an adapter that is not a
        // StorageEnclosure is hidden.
        if (adapter instanceof StorageEnclosure) {
            StorageEnclosure enc = (StorageEnclosure)adapter;
            Vector sctList = enc.getControllerCollection(null);
            StorageController sct0, sct1;
            if (sctList.size() == 2) {
                sct0 = (StorageController)sctList.elementAt(0);
                sct1 = (StorageController)sctList.elementAt(1);
                // must be in a dual-connected mode to change ownership
                setValidInContext(!sct0.isStandAlone() && !sct1.isStandAlone());
                // The action is enabled only when both controllers report status 0.
                setEnabled((sct0.getStatus() == 0)
                        && (sct1.getStatus() == 0));
            }
        }
        else {
            setValidInContext(false);
        }
    }
//-----------------------------------------------------------------------
    protected void actionPerformedImpl(ActionEvent ae) {
        launch.blockInput(true);
        Object[] oa = new Object[] { array.getEventID() };
        String msg = JCRMUtil.makeNLSString("confirmSwitchArrayOwner", oa);
        int result =
                JCRMDialog.showConfirmDialog(launch, msg,
                JCRMUtil.getNLSString("confirm"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            ArrayParms aParm = new ArrayParms(adapter.getID(), array.getID());
            if (!OpFailedDialog.checkRC(dp.switchArrayOwner(aParm),
                    launch, "guiEventErrSwitchArrayOwner", null, "guiEventErrSwitchArrayOwner", oa, dp, array.getAdjustedID())) {
                // The array is fetched again by adapter ID and array ID from the RAID system used
                // for the tree. Its event ID, not the one from the original array, goes into the
                // success alert.
                RaidObject arr = dp.getManagedSystem().getRaidSystemForTree().getAdapter(adapter.getID()).getArray(array.getID());
                oa = new Object[] { arr.getEventID() };
                // This alert passes the key both as message key and as message text. Its last
                // argument is the array ID, not the adapter ID.
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(),
                                        1,
                                        "guiEventInfSwitchArrayOwner",
                                        oa,
                                        "guiEventInfSwitchArrayOwner",
                                        array.getID()));
                launch.refreshAllViews(false);
            }
        }
    }
    protected void finallyImpl() {
        launch.blockInput(false);
    }
    public String getHelpContext() {
        return "helpSwitchArrayOwnerAction";
    }
}
