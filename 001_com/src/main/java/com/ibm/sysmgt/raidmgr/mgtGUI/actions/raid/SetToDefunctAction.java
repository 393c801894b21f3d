/*
 * Offers a menu action that sets a physical drive's device state to 8 after a confirmation that
 * depends on the health of the drive's array. The constructor hides the action unless the drive's
 * state is 137 or 139 and its array has no operation in progress. It is also hidden for a drive in
 * an array whose first logical drive is RAID 0, unless the adapter supports feature 51. When run,
 * a drive in a spanned array gets the spanned-array warning and any other drive gets the plain
 * array warning. A dialog result of 1 stops the action before any request. On success it raises a
 * client alert and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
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
import java.util.Vector;

/**
 * Action to set the state of a physical drive to defunct.
 */
public class SetToDefunctAction extends AbstractRaidAction implements Constants
{
	private Launch			launch;
	private GUIDataProc		dp;
	private HardDrive		drive;
	private Adapter			adapter;

	public SetToDefunctAction(HardDrive drive)
	{
		super("actionSetToDefunct", "blank.gif");
		setAsynchronous(true);
		this.drive = drive;
		adapter = this.drive.getAdapter();
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		// Enabled only when an adapter and launch window were found; visibility is decided
		// separately below.
		setEnabled(adapter != null && launch != null);

		// bool used to figure out if the disk is in a RAID 0
		boolean raid0 = false;

		// the drive counts as RAID 0 if its array has a logical drive with RAID level 0
		if( drive.getArray() != null && drive.getArray().getLogicalDriveCollection(null).size() != 0 && 
            ((LogicalDrive)drive.getArray().getLogicalDriveCollection(null).elementAt(0)).getRaidLevel() == 0)
        {
            raid0 = true;
        }
		
		// hide the action unless the drive is in one of the allowed states, if a RAID 0
		// drive can't be failed on this controller, or while the array has an operation in progress
		if ((drive.getState() != 137 && drive.getState() != 139)
			|| (!adapter.supports(51) && raid0)
			|| (drive.getArray() != null && drive.getArray().hasProgress()))
			setValidInContext(false);

	}

	/**
	 * Blocks input for the whole call, including the early returns below.
	 */
	protected void actionPerformedImpl(ActionEvent e)
	{
		launch.blockInput(true);

		BasicArray array = drive.getArray();

		// nothing to do
		if (array == null) return;

		// ask for confirmation, stop if the user declines
		if (array.isInSpannedArray())
		{
			// Both warning helpers return the confirm dialog's answer, or 1 when they cannot find
			// the data they need, and 1 ends the action without changing the drive.
			if (displaySpannedArrayWarnings(array) == 1)
				return;
		} else	{
			if (displayArrayWarnings(array) == 1)
				return;
		}

		// The request is sent only after the user confirms.
		StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short)8);
			Object args[] =
			{
				drive.getEventID()
			};

			// Check for errors, then display output or show error if needed.
			String failMessage = "guiEventErrSetToDefunct";
			String successMessage = "guiEventInfSetToDefunct";
			// A false result from checkRC means success; the alert is raised against the drive's
			// adapter ID.
			if(!OpFailedDialog.checkRC(ret, launch, failMessage, null, failMessage, args, dp,drive.getAdapter().getAdjustedID()))
			{
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, successMessage, 
						args ,JCRMUtil.makeNLSString(successMessage, args), drive.getAdapterID()));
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
		return "helpSetToDefunctAction";
	}

	/**
	 * Reads the first type 2 logical drive of the spanned array and the first type 1 logical drive
	 * of this array; if either collection is empty, elementAt(0) throws and the method returns 1.
	 * If the spanned drive's RAID level is 100, it warns offline when that drive's state is 3 and
	 * generic otherwise. For other levels, spanned state 3 gives the critical warning, basic drive
	 * state 4 gives the offline warning, and anything else gives the generic one.
	 */
	private int displaySpannedArrayWarnings(BasicArray array)
	{
		if (array == null) return 1;
		
		SpannedArray sarray = array.getSpannedArray();
		if (sarray == null) return 1;

		BasicLogicalDrive bld0 = null;
		HLogicalDrive hld0 = null;
		try
		{
			hld0 = (HLogicalDrive) sarray.getLogicalDriveCollection(new LogicalDriveTypeFilter(2)).elementAt(0);
			bld0 = (BasicLogicalDrive) array.getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elementAt(0);
		} catch (ArrayIndexOutOfBoundsException ex)
		{
			return 1;
		}

		if (hld0.getRaidLevel() == 100)
		{
			if (hld0.getState() == 3)
				return JCRMDialog.showConfirmDialog(launch,
					JCRMUtil.getNLSString("confirmHLDDefunctOffline"),
					JCRMUtil.getNLSString("confirm"),
					0, 1);
			else
				return JCRMDialog.showConfirmDialog(launch,
					JCRMUtil.getNLSString("confirmDefunctGeneric"),
					JCRMUtil.getNLSString("confirm"),
					0, 1);
		}
					

		if (hld0.getState() == 3)
			return JCRMDialog.showConfirmDialog(launch,
				JCRMUtil.getNLSString("confirmHLDDefunctCritical"),
				JCRMUtil.getNLSString("confirm"),
				0, 1);
		else if (bld0.getState() == 4)
			return JCRMDialog.showConfirmDialog(launch,
				JCRMUtil.getNLSString("confirmHLDDefunctOffline"),
				JCRMUtil.getNLSString("confirm"),
				0, 1);
		else
			return JCRMDialog.showConfirmDialog(launch,
				JCRMUtil.getNLSString("confirmDefunctGeneric"),
				JCRMUtil.getNLSString("confirm"),
				0, 1);
	}

	/**
	 * Splits the array's logical drives into RAID level 0 and all others, then looks only at the
	 * first of each group. A first RAID 0 drive in state 3 gives the offline warning at once.
	 * Otherwise the first other drive decides: state 3 gives critical, state 4 gives offline, and
	 * anything else gives generic. Example: with one RAID 0 drive in state 2 and one RAID 5 drive
	 * in state 3, the RAID 0 check passes and the critical warning is shown. With no logical
	 * drives at all, the generic warning is shown.
	 */
	private int displayArrayWarnings(BasicArray array)
	{
		Vector raid0LD = new Vector(), otherLD = new Vector();
		Enumeration enumLD = null;

		// split the logical drives into RAID 0 and other RAID levels
		enumLD = array.getLogicalDriveCollection(null).elements();
		while (enumLD.hasMoreElements())
		{
			LogicalDrive ld = (LogicalDrive) enumLD.nextElement();
			if (ld.getRaidLevel() == 0)
				raid0LD.addElement(ld);
			else
				otherLD.addElement(ld);
		}

		if (!raid0LD.isEmpty())
		{
			LogicalDrive ld = (LogicalDrive) raid0LD.elementAt(0);
			if (ld.getState() == 3)
				return JCRMDialog.showConfirmDialog(launch,
					JCRMUtil.getNLSString("confirmDefunctOffline"),
					JCRMUtil.getNLSString("confirm"),
					0, 1);
		}

		if (!otherLD.isEmpty())
		{
			LogicalDrive ld = (LogicalDrive) otherLD.elementAt(0);
			if (ld.getState() == 3)
				return JCRMDialog.showConfirmDialog(launch,
					JCRMUtil.getNLSString("confirmDefunctCritical"),
					JCRMUtil.getNLSString("confirm"),
					0, 1);
			else if (ld.getState() == 4)
				return JCRMDialog.showConfirmDialog(launch,
					JCRMUtil.getNLSString("confirmDefunctOffline"),
					JCRMUtil.getNLSString("confirm"),
					0, 1);
			else
				return JCRMDialog.showConfirmDialog(launch,
					JCRMUtil.getNLSString("confirmDefunctGeneric"),
					JCRMUtil.getNLSString("confirm"),
					0, 1);
		} else
			return JCRMDialog.showConfirmDialog(launch,
				JCRMUtil.getNLSString("confirmDefunctGeneric"),
				JCRMUtil.getNLSString("confirm"),
				0, 1);
	}
}
