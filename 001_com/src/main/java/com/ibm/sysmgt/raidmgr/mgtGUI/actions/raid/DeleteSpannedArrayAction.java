/*
 * Menu action that deletes a spanned array once the user confirms. setTarget stores the array and
 * its adapter, and fetches the launch and dp objects from the adapter's raid system.
 * actionPerformedImpl blocks input, asks for confirmation and calls dp.deleteSpannedArray with the
 * adapter and array IDs. On success it posts a client alert and refreshes all views, while
 * finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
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

public class DeleteSpannedArrayAction
    extends AbstractRaidAction
    implements Constants
{
    private SpannedArray array;
    private Adapter adapter;
    private Launch launch;
    private GUIDataProc dp;

    /**
     * Starts disabled until setTarget receives a SpannedArray.
     */
    public DeleteSpannedArrayAction()
    {
        putValue(SMALL_ICON, JCRMImageIcon.getIcon("ibis/delete.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("ibis/delete.gif"));
        setAsynchronous(true);
        setEnabled(false);
    }

    /**
     * The super call supplies the localized name key and blank icon, and setTarget then decides
     * whether the action is enabled.
     */
    public DeleteSpannedArrayAction(SpannedArray spannedArray)
    {
        super("actionDeleteArray","blank.gif");
        setAsynchronous(true);
        setTarget(spannedArray);
    }

    /**
     * Only a dialog result of 0 proceeds. p holds the array's event ID and is shared by the
     * prompt, the failure report and the success alert. A false checkRC result is the path that
     * posts the alert and refreshes.
     */
    protected void actionPerformedImpl(ActionEvent e)
    {
        launch.blockInput(true);
        Object[] p = {array.getEventID()};
        int option = JCRMDialog.showConfirmDialog(
            launch, JCRMUtil.makeNLSString("confirmDeleteHArray", p),
            JCRMUtil.getNLSString("confirm"), 0,
            1);
        if (option == 0)
        {
            StorRet ret = dp.deleteSpannedArray(adapter.getID(),
                                                array.getID());
            if (!OpFailedDialog.checkRC(ret, launch,
                "guiEventErrDeleteHArray", null,
                "guiEventErrDeleteHArray", p, dp, adapter.getAdjustedID()))
            {
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(),
                    1,
                    "guiEventInfDeleteHArray",
                    p,
                    JCRMUtil.makeNLSString("guiEventInfDeleteHArray", p),
                    adapter.getID()));
                launch.refreshAllViews(false);
            }
        }
    }
    /**
     * Any SpannedArray target enables the action with no capability or blocking check. The array
     * must have an adapter with a raid system, since both are dereferenced here without a test.
     */
    public void setTarget(RaidObject target)
    {
        if (target instanceof SpannedArray)
        {
            array = (SpannedArray) target;
            adapter = array.getAdapter();
            launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
            dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
            setEnabled(true);
        }
        else
        {
            array = null;
            adapter = null;
            setEnabled(false);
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
        return "helpDeleteSpannedArrayAction";
    }
}
