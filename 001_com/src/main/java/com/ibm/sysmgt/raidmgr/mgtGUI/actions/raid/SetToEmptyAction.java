/*
 * Builds a menu action that asks the data processor to set one hard drive's physical state to 0. A
 * failed return goes to OpFailedDialog; otherwise the action raises an informational client alert
 * and refreshes all views. The compile-time type of the drive picks the constructor, and each
 * constructor checks its own state codes for validity in context. Input is blocked at the start of
 * actionPerformedImpl and released in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class SetToEmptyAction extends AbstractRaidAction implements Constants{
	
	private Launch launch;
	private GUIDataProc dp;
	private HardDrive drive;
    private Adapter adapter;

	/**
	 * Only a drive in state 4 stays valid in context, and this form never touches the enabled
	 * flag. Launch and dp come from the adapter's raid system GUI fields, so the drive must
	 * already have an adapter.
	 */
	public SetToEmptyAction(HardDrive drive) {
        super("actionRemoveDefunct", "blank.gif");
        setAsynchronous(true);
        
        this.drive = drive;
		adapter = this.drive.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

        if (this.drive.getState() != 4) {
            setValidInContext(false);
        }

	}

    /**
     * Enabling needs an adapter, a launch, and either feature 105 support or pre-OS mode. A
     * physical disk number of 0xff or a state other than 4 makes the action invalid in context.
     */
    public SetToEmptyAction(LSIHardDrive drive) {
        super("actionRemoveDefunct", "blank.gif");
        setAsynchronous(true);
        
        this.drive = drive;
		adapter = this.drive.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		
		setEnabled(
		    (adapter != null) &&
		    (launch != null) &&
		    (adapter.supports(105) || Launch.isInPreOSMode())
		);

        if (((LSIHardDrive)this.drive).getPhysicalDiskNumber() == 0xff) {
            setValidInContext(false);
        }
        
        if (this.drive.getState() != 4) {
            setValidInContext(false);
        }

	}

    /**
     * DuraStor drives need state 8, not 4, to stay valid in context.
     */
    public SetToEmptyAction(DuraStorHardDrive drive) {
        super("actionRemoveDefunct", "blank.gif");
        setAsynchronous(true);
        
        this.drive = drive;
		adapter = this.drive.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

        if (this.drive.getState() != 8) {
            setValidInContext(false);
        }
            
	}

	
	protected void actionPerformedImpl(ActionEvent ev) {
		
		launch.blockInput(true);
		
		// A false result from checkRC counts as success, and only then are the alert and refresh
		// done. The event arguments hold the adapter's event ID rather than the drive's.
		StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short) 0);
		Object[] eventArgs = new Object[]{adapter.getEventID()}; 
		if (!OpFailedDialog.checkRC(
                ret, launch,
		        "guiEventErrSetToEmpty",
		        null,
		        "guiEventErrSetToEmpty",
                eventArgs, dp,
                adapter.getAdjustedID())) {		    
			dp.getManagedSystem().clientGeneratedAlert(
				new ClientRaidEvent(
					dp.getServerName(),
					1,
					"guiEventInfSetToEmpty",
					eventArgs,
					JCRMUtil.makeNLSString("guiEventInfSetToEmpty", eventArgs),
					adapter.getID()
				)
			);		    
			launch.refreshAllViews(false);		
		}
	}

	/**
	 * Undoes the blockInput(true) at the start of actionPerformedImpl once the asynchronous run
	 * ends.
	 */
	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() {
		return "helpSetToEmptyAction";
	}

}
