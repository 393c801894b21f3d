/*
 * Merges or unmerges the logical drives of one merge group on an adapter, after the user confirms.
 * The constructor fixes the adapter, group id, self flag and direction. actionPerformedImpl blocks
 * input, shows a yes/no dialog and calls the data processor's merge or unmerge. It then reports
 * success as a client event, runs a cache serial mismatch check on the same adapter and refreshes
 * all views. finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;

public class MergeUnmergeAction extends AbstractRaidAction implements Constants {
    private Launch launch;
    private Adapter adapter;
    private GUIDataProc dp;
    private short mergeGroupId;
    /**
     * Passed unchanged to the merge or unmerge call.
     */
    boolean self;
    boolean merge;     //true:merge, false:unmerge

    public MergeUnmergeAction(Adapter adapter, short mergeID, boolean self, boolean merge) {
        // The menu text is the NLS string for actionImportNonShared, with the group id filled in.
        putValue(NAME, JCRMUtil.makeNLSString("actionImportNonShared", new Object[]{new Integer(mergeID)}));
        setAsynchronous(true);
        launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
        this.adapter = adapter;
        mergeGroupId = mergeID;
        this.self = self;
        this.merge = merge;
        // When the adapter does not have hasEnabled(4), the action is marked invalid in the
        // context.
        if (!adapter.hasEnabled(4)) {
            setValidInContext(false);
        }
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // Input is blocked before the confirmation dialog appears, so a No answer still depends on
        // finallyImpl to unblock it.
        launch.blockInput(true);
        // The same message keys are used for both merge and unmerge.
        String msgID = "confirmMergeOwnNS";
        String msgIDs = "guiEventInfMergeOwnNS";
        String errMsgID = "guiEventErrMergeOwnNS";
        Object[] crits = {new Short(mergeGroupId),
                adapter.getEventID()};
        String confirmMessage = JCRMUtil.makeNLSString(msgID, crits);
        int userChoice = JCRMDialog.showConfirmDialog(launch, confirmMessage,
                JCRMUtil.getNLSString("confirm"),
                JOptionPane.YES_NO_OPTION, 1);
        if (userChoice == JOptionPane.YES_OPTION) {
            StorRet rc = null;
            if (merge) {
                rc = dp.mergeLogicalDrive(adapter.getID(), mergeGroupId, self);

            } else {
                rc = dp.unMergeLogicalDrive(adapter.getID(), mergeGroupId, self);

            }
            // A true result from checkRC means the call failed, so nothing below runs, not even
            // the refresh.
            if (OpFailedDialog.checkRC(rc, launch, errMsgID, null, errMsgID, crits, dp, adapter.getAdjustedID())) {
                return;
            }
            String message = JCRMUtil.makeNLSString(msgIDs, crits);
            ClientRaidEvent clientEvent = new ClientRaidEvent(dp.getServerName(), 1, msgIDs, crits, message, adapter.getID());
            dp.getManagedSystem().clientGeneratedAlert(clientEvent);

            //check for a cache serial # mismatch on this adapter
            ServeRaidAdapter adpt;
            // Walks every configured adapter and handles only the one equal to this action's
            // adapter; other entries, including any that are not a ServeRaidAdapter, are skipped.
            for (Enumeration adapters = dp.getConfig().enumerateAdapters(); adapters.hasMoreElements();) {
                Object obj = adapters.nextElement();
                if (!(obj instanceof ServeRaidAdapter)) {
                    continue;
                }
                adpt = (ServeRaidAdapter) obj;
                if (adpt.equals(adapter)) {
                    CacheSerialMismatch csm = new CacheSerialMismatch(launch, adpt);
                    csm.handle();
                }
            }
            launch.refreshAllViews(false);
        }
    }

    protected void finallyImpl() {
        launch.blockInput(false);
    }

    public String getHelpContext() {
        return "helpMergeUnmergeAction";
    }

}
