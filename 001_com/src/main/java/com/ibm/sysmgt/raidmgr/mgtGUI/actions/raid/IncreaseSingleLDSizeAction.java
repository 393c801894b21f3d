/*
 * Grows one logical drive into the free space left in its array after the user confirms the old
 * and new sizes. The constructor only sets the enabled state. actionPerformedImpl computes the
 * largest data size that can be added, asks for confirmation, sends the increase request through
 * dp, and on success raises a client alert and refreshes all views. Input is blocked only around
 * the request, after the dialog closes.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class IncreaseSingleLDSizeAction extends AbstractRaidAction
                                        implements Constants
{
	private Launch launch;
	private Adapter adapter;
	private LogicalDrive logicalDrive;
	private Array array;
	private GUIDataProc dp;

	public IncreaseSingleLDSizeAction(LogicalDrive ld)
	{
		super("actionIncreaseSingleLDSize", "blank.gif");
		logicalDrive = ld;
		adapter = logicalDrive.getAdapter();
		array = logicalDrive.getArray();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		
		boolean valid = true;
		
		// Enabling needs support 55, the drive being the last in its array, free space greater
		// than the array's hard drive count, and exactly one free slot. For example, a 4-drive
		// array with free space 4 stays disabled, while free space 5 passes that test.
		if (!adapter.supports(55)) {
			valid = false;
		}
		
		valid = valid && logicalDrive.isLastDriveInArray();
		valid = valid && array.getFreeSpace()>array.getHardDriveCount();
		valid = valid && array.getFreeSlotCount()==1;
		
		setEnabled(valid);
	}

	protected void actionPerformedImpl(ActionEvent evt)
	{
		int max;

		if (launch==null) return ;
		if (logicalDrive==null) return ;

		int size = logicalDrive.getDataSpace();
		// For a basic array, the drive count passed to calculateMaxDataSize comes from its
		// physical devices. Any other array is cast to SpannedArray and uses
		// getArraysHardDriveCount.
		if (array instanceof BasicArray) {
			max = RaidLevel.calculateMaxDataSize(array.getFreeSpace(),array.getPhysicalDeviceCollection(null).size(),logicalDrive.getRaidLevel(),array.getSmallestDrive().getSize());
		}
		else {
			max = RaidLevel.calculateMaxDataSize(array.getFreeSpace(),((SpannedArray)array).getArraysHardDriveCount(),logicalDrive.getRaidLevel(),array.getSmallestDrive().getSize());
		}
		
		// The dialog shows the current data space and the sum of it and max, both converted to
		// display units.
		Object[] args = new Object[]{logicalDrive.getDisplayID(),
									JCRMUtil.getDisplayUnitValue(size),
									JCRMUtil.getDisplayUnits(),
									JCRMUtil.getDisplayUnitValue(size + max),
									JCRMUtil.getDisplayUnits()};
		
		String msg = JCRMUtil.makeNLSString("confirmIncreaseSingleLDSize",args);
		int code = JCRMDialog.showConfirmDialog(launch,msg,JCRMUtil.getNLSString("confirm"),0,1);
		if (code != 0) return ;

		launch.blockInput(true);
		LogicalDriveParms parms = new LogicalDriveParms(adapter.getID(),array.getID(),logicalDrive.getID());
		StorRet ret = dp.increaseVirtDevSize(parms);
		Object[] args2 = new Object[]{array.getEventID()};
		// A false return from checkRC is the success path. The failure message uses the array's
		// event ID, while the success alert reuses the size arguments.
		if (!OpFailedDialog.checkRC(ret,launch,"guiEventErrIncreaseLogDrive",null,"guiEventErrIncreaseLogDrive",args2,dp,adapter.getAdjustedID())) {
			String eventMsg = JCRMUtil.makeNLSString("guiEventInfIncreaseLogDrive",args);
			ClientRaidEvent raidEvent = new ClientRaidEvent(dp.getServerName(),1,"guiEventInfIncreaseLogDrive",args,eventMsg,adapter.getID());
			dp.getManagedSystem().clientGeneratedAlert(raidEvent);
			launch.refreshAllViews(false);
		}	
		launch.blockInput(false);
	} 

	public String getHelpContext()
	{
		return "helpIncreaseSingleLDSizeAction";
	}

}
