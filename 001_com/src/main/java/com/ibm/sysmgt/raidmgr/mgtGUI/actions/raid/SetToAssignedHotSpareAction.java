/*
 * A single submenu item that makes one hard drive an assigned hot spare of one array, labelled
 * with the array's display ID. setTarget takes the adapter, launch window and data processor from
 * the drive. The item is enabled only when the adapter, launch window and array are all present
 * and the adapter is not blocking actions. When run, it sends adapter, array and drive device IDs
 * to create the spare, then either raises a success alert and refreshes views or leaves the
 * outcome to checkRC.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * Action to set a drive to assigned hot spare of a specific array.
 */
public class SetToAssignedHotSpareAction extends AbstractRaidAction implements Constants
{
	private Array array;
	private Adapter adapter;
	private HardDrive hardDrive;
	private Launch launch;
	private GUIDataProc dp;

	public SetToAssignedHotSpareAction(HardDrive hardDrive, Array array)
	{
		setAsynchronous(true);
		setTarget(hardDrive);
		// setTarget has already run its enabled check before array is set, so the check is
		// repeated once the array is known.
		this.array = array;
		putValue(NAME, array.getDisplayID());
		setEnabled();
	}

	public void setTarget(RaidObject object)
	{
		// A target that is not a hard drive clears the array and adapter, which keeps the action
		// disabled even if setEnabled is called again.
		if (!(object instanceof HardDrive))
		{
			array = null;
			adapter = null;
			setEnabled(false);
			return;
		}

		hardDrive = (HardDrive) object;
		adapter = hardDrive.getAdapter();
		// With no adapter, launch and dp are not updated; setEnabled then disables the action
		// because adapter is null.
		if (adapter != null)
		{
			launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
			dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		}

		setEnabled();
	}

	private void setEnabled()
	{
		setEnabled(adapter != null && launch != null && array != null && !adapter.shouldBlockAllActions());
	}

	protected void actionPerformedImpl(ActionEvent e)
	{
		StorRet ret;
		launch.blockInput(true);

		// The request identifies the spare by adapter ID, array ID and the drive's device ID.
		AssignedHotSpareParms parms = new AssignedHotSpareParms(adapter.getID(), array.getID(), hardDrive.toDeviceID());
		ret = dp.createAssignedHotSpare(parms);

		// The same drive event ID fills both the failure message and the success event.
		Object[] args = {hardDrive.getEventID()};

		String failMessage = "guiEventErrSetToAHotSpare";
		String successMessage = "guiEventInfSetToAHotSpare";

		// Check for errors, then display output or show error if needed.
		if (!OpFailedDialog.checkRC(ret, launch, failMessage, null, failMessage, args, dp, adapter.getAdjustedID()))
		{
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
					1, successMessage, args, JCRMUtil.makeNLSString(successMessage, args),
					adapter.getID()));
			// success
			launch.refreshAllViews(false);
		}
	}

	protected void finallyImpl()
	{
		// Releases the input block taken at the start of actionPerformedImpl.
		launch.blockInput(false);
	}

	public String getHelpContext()
	{
		return "helpDeleteLogDriveAction";
	}
}
