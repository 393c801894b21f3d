/*
 * Menu action that deletes one logical drive once the user confirms. setTarget stores the drive
 * and its adapter, and fetches the launch and dp objects from the adapter's raid system. The
 * private setEnabled check decides from these whether the action is available. When run,
 * actionPerformedImpl blocks input, asks for confirmation, calls dp.deleteLogDrv and on success
 * posts a client alert and refreshes all views; finallyImpl then lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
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

public class DeleteLogDriveAction
    extends AbstractRaidAction
    implements Constants
{
    private LogicalDrive ld;
    private Adapter adapter;
    private Launch launch;
    private GUIDataProc dp;

    /**
     * With no target, adapter stays null, so setEnabled() short-circuits to false without ever
     * reading ld.
     */
    public DeleteLogDriveAction()
    {
        putValue(SMALL_ICON, JCRMImageIcon.getIcon("ibis/delete.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("ibis/delete.gif"));
        setAsynchronous(true);
        setEnabled();
    }

    /**
     * setTarget must run first because the mini branch reads this.ld. Mini items are labelled by
     * the drive's display ID for use inside a composite submenu, while the full form uses the
     * localized action name.
     */
    public DeleteLogDriveAction(LogicalDrive ld, boolean mini)
    {
        setAsynchronous(true);
        setTarget(ld);
        if (mini)
        {
            putValue(NAME, this.ld.getDisplayID());
        }
        else
        {
            putValue(NAME, JCRMUtil.getNLSString("actionDeleteLogDrive"));

            putValue(SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
            putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
        }
        setEnabled();
    }

    /**
     * Any target that is not a LogicalDrive clears ld and adapter and disables the action. launch
     * and dp are looked up only when the drive has an adapter.
     */
    public void setTarget(RaidObject target)
    {
        if (target instanceof LogicalDrive)
        {
            ld = (LogicalDrive) target;
            adapter = ld.getAdapter();
            if (ld != null && adapter != null)
            {
                launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
                dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
            }
            setEnabled();
        }
        else
        {
            ld = null;
            adapter = null;
            setEnabled(false);
        }
    }

    /**
     * Enabled only when an adapter and launch exist, the adapter supports capability 105 or the
     * GUI is in pre-OS mode, neither adapter nor drive blocks actions, and the drive is the last
     * in its array. The adapter null test comes first, so the later calls never run without one.
     */
    private void setEnabled()
    {
        // 105: adapter capability for deleting a logical drive
        setEnabled(adapter != null && launch != null &&
            (adapter.supports(105) ||
            Launch.isInPreOSMode()) &&
            !adapter.shouldBlockAllActions() &&
            !ld.shouldBlockAllActions() &&
            ld.isLastDriveInArray());
    }

    /**
     * Only a dialog result of 0 proceeds. The array p, holding the drive's event ID, feeds the
     * prompt, the failure report and the success alert. A false result from checkRC is the success
     * path.
     */
    protected void actionPerformedImpl(ActionEvent e)
    {
        launch.blockInput(true);
        Object[] p = {ld.getEventID()};
        int option = JCRMDialog.showConfirmDialog(
            launch, JCRMUtil.makeNLSString("confirmDeleteLogDrive", p),
            JCRMUtil.getNLSString("confirm"), 0,
            1);
        if (option == 0)
        {
            StorRet ret = dp.deleteLogDrv(adapter.getID(), ld.getID());
            if (!OpFailedDialog.checkRC(ret, launch,
                "guiEventErrDeleteLogDrive", null,
                "guiEventErrDeleteLogDrive", p, dp, adapter.getAdjustedID()))
            {
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(),
                    1,
                    "guiEventInfDeleteLogDrive",
                    p,
                    JCRMUtil.makeNLSString("guiEventInfDeleteLogDrive", p),
                    adapter.getID()));
                launch.refreshAllViews(false);
            }
        }
    }

    /**
     * Releases the input block that actionPerformedImpl sets at its start.
     */
    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext()
    {
        return "helpDeleteLogDriveAction";
    }
}
