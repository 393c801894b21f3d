/*
 * Builds an action that, after the user confirms, asks the data processor to set a drive's
 * physical state to 137. On success it raises an informational alert and refreshes all views.
 * Input stays blocked from the start of actionPerformedImpl until finallyImpl releases it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class SetToOnlineAction extends AbstractRaidAction implements Constants {
	
	private Launch launch;
	private GUIDataProc dp;
	private HardDrive drive;
    private Adapter adapter;

	/**
	 * Valid in context only when the drive is in state 8, belongs to an array, and that array has
	 * no logical drive matching LogicalDriveStateFilter(4). A drive with no array is invalid.
	 */
	public SetToOnlineAction(HardDrive drive) {
        super("actionSetToOnline", "blank.gif");
        setAsynchronous(true);
        
        this.drive = drive;
		adapter = this.drive.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        BasicArray array = this.drive.getArray();
        if ((this.drive.getState() == 8) && (array != null)) {
            if (!array.getLogicalDriveCollection(
                new LogicalDriveStateFilter(4)).isEmpty()) {
                setValidInContext(false);
            }
        }
        else {
            setValidInContext(false);
        }
    }

	protected void actionPerformedImpl(ActionEvent ev) {
		
		launch.blockInput(true);

		// Ask for confirmation before setting the drive online
		int response = JCRMDialog.showConfirmDialog(
			launch,
			JCRMUtil.getNLSString("confirmSetToOnline"),
			JCRMUtil.getNLSString("confirm"),
			0,
            1
		);
		// Any answer other than 0 cancels without touching the drive, and finallyImpl still
		// releases input.
		if (response != 0)
			return;
		// Set state to online

		Object[] eventArgs = new Object[]{drive.getEventID()};
		// The state change runs inside the checkRC argument list, so the request and its check
		// happen together. A false result counts as success.
		if (!OpFailedDialog.checkRC(
                dp.setPhysDevState(drive.toDeviceID(), (short) 137),
                launch,
		        "guiEventErrSetToOnline",
		        null,
		        "guiEventErrSetToOnline",
                eventArgs, dp,
                adapter.getAdjustedID()
		)) {
		    			dp.getManagedSystem().clientGeneratedAlert(
				new ClientRaidEvent(
					dp.getServerName(),
					1,
					"guiEventInfSetToOnline",
					eventArgs,
					JCRMUtil.makeNLSString("guiEventInfSetToOnline", eventArgs),
					adapter.getID()
				)
			);		    
			launch.refreshAllViews(false);		
		}
	}

	protected void finallyImpl() {		
		launch.blockInput(false);
	}
    
	public String getHelpContext() {
		return "helpSetToOnlineAction";
	}

}
