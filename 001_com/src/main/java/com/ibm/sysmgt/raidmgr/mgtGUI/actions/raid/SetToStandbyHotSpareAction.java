/*
 * Builds an action that moves a drive from state 129 or 133 to state 5, which the code's comment
 * calls standby hot spare, on adapters that support feature 32. When adapter option 4 is enabled,
 * the user must confirm first. On success it sends an informational alert and refreshes all views.
 * It also scans the adapter's logical drives and warns if the new spare is smaller than the
 * smallest drive of an array whose RAID level is not 0 or 100.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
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

public class SetToStandbyHotSpareAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private GUIDataProc dp;
	private HardDrive drive;
    private Adapter adapter;

	/**
	 * Validity needs both a state of 129 or 133 and adapter support for 32. The enabled flag is
	 * never set here.
	 */
	public SetToStandbyHotSpareAction(HardDrive drive) {
        super("actionSetToStandbyHotSpare", "blank.gif");
        setAsynchronous(true);
        
        this.drive = drive;
		adapter = this.drive.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

        if (((this.drive.getState() != 129) &&
            (this.drive.getState() != 133)) ||
            (!adapter.supports(32))) {
            setValidInContext(false);
        }
	}

	protected void actionPerformedImpl(ActionEvent ev) {
		launch.blockInput(true);
					
        if (adapter.hasEnabled(4)) {
            int response = JCRMDialog.showConfirmDialog(
                launch,
            	JCRMUtil.getNLSString("confirmChgSHotSpare"),
             	JCRMUtil.getNLSString("confirm"),
    			2,
                1
    		);
            // Any response other than OK (0) cancels; finallyImpl still unblocks input.
            if (response != 0) {
            	// Returning here skips the state change and the refresh, and finallyImpl still
            	// releases input.
            	return;
            }
        }
    		
		// Set state to standby hot spare
		StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short) 5);
		Object[] eventArgs = new Object[]{drive.getEventID()};
		if (!OpFailedDialog.checkRC(
                ret, launch,
		        "guiEventErrSetToSHotSpare",
		        null,
		        "guiEventErrSetToSHotSpare",
				eventArgs,
                dp, adapter.getAdjustedID())) {		         
			dp.getManagedSystem().clientGeneratedAlert(
				new ClientRaidEvent(
					dp.getServerName(),
					1,
					"guiEventInfSetToSHotSpare",
					eventArgs,
					JCRMUtil.makeNLSString("guiEventInfSetToSHotSpare", eventArgs),
					adapter.getID()
				)
			);
			boolean checkedLDLevelFound = false;
			// Set to true for each logical drive and made false only just before the break. For
			// example, a spare of 50 against an array whose smallest drive is 80 breaks and warns.
			// A spare no smaller than every checked array's minimum ends the loop with true and no
			// warning.
			boolean sparesTooSmall = false;
			LogicalDrive currentLD = null;
			Array currentArray = null;
			HardDrive smallestDrive = null;
			
			Enumeration enumer = adapter.getLogicalDriveCollection(null).elements();
			while(enumer.hasMoreElements()) {			
				sparesTooSmall = true;
				currentLD = (LogicalDrive)enumer.nextElement();
				if ((currentLD.getRaidLevel() != 0) &&
				    (currentLD.getRaidLevel() != 100)) {
					checkedLDLevelFound = true;
					currentArray = currentLD.getArray();
					smallestDrive = currentArray.getSmallestDrive();
					if (drive.getSize() < smallestDrive.getSize()) {
						sparesTooSmall = false;
						break;
					}
				}
			}

			if (checkedLDLevelFound && !sparesTooSmall) {
				eventArgs = new Object[]{drive.getEventID()};
				dp.getManagedSystem().clientGeneratedAlert(
					new ClientRaidEvent(
						dp.getServerName(),
						2,
						"guiEventWrnHotSpareTooSmall",
						eventArgs,
						JCRMUtil.makeNLSString("guiEventWrnHotSpareTooSmall", eventArgs),
						adapter.getID()
					)
				);
			}			
      		// The refresh sits inside the success branch, so after a failed state change the views
      		// are not refreshed.
      		launch.refreshAllViews(false);            
                  
        }
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() {
		return "helpSetToStandbyHotSpareAction";
	}

}
