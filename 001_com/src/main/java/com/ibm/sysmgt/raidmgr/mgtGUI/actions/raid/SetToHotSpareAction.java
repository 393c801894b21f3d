/*
 * Builds an action that sets a hard drive's physical state to 133, which the code's own comment
 * calls hot spare, after an optional confirmation. Constructors and setTarget store the drive, its
 * adapter, and the launch and dp read from the adapter's raid system. The private setEnabled reads
 * those fields, so setTarget must run before it. On success the action raises an informational
 * alert. It adds a warning alert when the new spare is smaller than the smallest drive of an array
 * holding a logical drive whose RAID level is not 0 or 100.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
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
import java.util.Enumeration;

public class SetToHotSpareAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private GUIDataProc dp;
	private HardDrive drive;
    private Adapter adapter;

	/**
	 * With no target, adapter is null, so setEnabled disables the action until setTarget supplies
	 * a HardDrive.
	 */
	public SetToHotSpareAction() {
        super();
        putValue("SmallIcon", JCRMImageIcon.getIcon("ibis/spare.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("ibis/spare.gif"));
        setAsynchronous(true);
		setEnabled();
    }

	/**
	 * Valid in context only for drives in state 129 or 5. setTarget has already called setEnabled;
	 * it is called again here after the validity check.
	 */
	public SetToHotSpareAction(HardDrive drive) {
        super("actionSetToHotSpare", "blank.gif");
        setAsynchronous(true);
		setTarget(drive);

        if ((drive.getState() != 129) && (drive.getState() != 5)) {
            setValidInContext(false);
        }
		setEnabled();
    }

	/**
	 * Same checks as the HardDrive form, plus disabling when the adapter reports zero additional
	 * hot spares. The adapter field used there was filled by setTarget.
	 */
	public SetToHotSpareAction(LSIHardDrive drive) {
        super("actionSetToHotSpare", "blank.gif");
        setAsynchronous(true);
		setTarget(drive);

        if ((drive.getState() != 129) && (drive.getState() != 5)) {
            setValidInContext(false);
        }
		setEnabled();
        if (adapter.getMaxAdditionalHotSpares() == 0) {
            setEnabled(false);
        }
    }

    /**
     * A zero from adapter limit 8 makes the action invalid in context. A drive holding an OS
     * partition is disabled here instead of going through setEnabled.
     */
    public SetToHotSpareAction(IrocHardDrive drive) {
        super("actionSetToHotSpare", "blank.gif");
        setAsynchronous(true);
        setTarget(drive);

        if ((drive.getState() != 129) && (drive.getState() != 5)) {
            setValidInContext(false);
        }

        if (this.drive.getAdapter().getLimit(8) == 0) {
            setValidInContext(false);
        }

        if (drive.hasOSPartition()) {
            setEnabled(false);
        }
        else {
            setEnabled();
        }
    }

    /**
     * A target that is not a HardDrive, including null, clears drive and adapter and disables the
     * action. Launch and dp keep their earlier values.
     */
    public void setTarget(RaidObject target) {
        if (target instanceof HardDrive) {
            drive = (HardDrive)target;
            adapter = drive.getAdapter();
            if ((drive != null) && (adapter != null)) {
                launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
                dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
            }
            setEnabled();
        }
        else {
            drive = null;
            adapter = null;
            setEnabled(false);
        }
    }

	/**
	 * All five conditions must hold: adapter and launch present, feature 105 or pre-OS mode, fewer
	 * hot spares than the adapter maximum (for example 1 of 2 passes, 2 of 2 fails), and drive
	 * state 129 or 5.
	 */
	private void setEnabled() {
		setEnabled(
		    (adapter != null) &&
		    (launch != null) &&
		    (adapter.supports(105) || Launch.isInPreOSMode()) &&
		    (adapter.getHotSpareDriveCount() < adapter.getMaxHotSpares()) &&
	        ((drive.getState() == 129) ||
	            (drive.getState() == 5))
		);
    }

	protected void actionPerformedImpl(ActionEvent ev) {
		launch.blockInput(true);

		if (adapter.hasEnabled(4)) {
			int response = JCRMDialog.showConfirmDialog(
				launch,
				JCRMUtil.getNLSString("confirmChgHotSpare"),
				JCRMUtil.getNLSString("confirm"),
				2,
                1
			);

			// Any response other than 0 (OK) cancels; the early return still reaches finallyImpl,
			// which unblocks input.
			if (response != 0) {
				return;
			}
		}

		// Set state to hot spare
		StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short) 133);

		Object[] eventArgs = new Object[]{drive.getEventID()};
		if (!OpFailedDialog.checkRC(
		        ret, launch,
		        "guiEventErrSetToHotSpare",
		        null,
		        "guiEventErrSetToHotSpare",
				eventArgs,
                dp, adapter.getAdjustedID())) 
		{
			// Set to hot spare succeeded
			dp.getManagedSystem().clientGeneratedAlert(
				new ClientRaidEvent(
					dp.getServerName(),
					1,
					"guiEventInfSetToHotSpare",
					eventArgs,
					JCRMUtil.makeNLSString("guiEventInfSetToHotSpare", eventArgs),
					adapter.getID()
				)
			);

			// Check if hotspare is large enough for largest checked logical drive
			// If not, send warning to event log
			boolean checkedLDLevelFound = false;
			// This flag is reset to true for each logical drive and cleared only just before the
			// break, so a warning follows only a break. For example, a 100 spare against an array
			// whose smallest drive is 200 breaks and warns. A 300 spare keeps scanning and ends
			// with true.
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
		}

		// Runs after both a successful and a failed state change.
		launch.refreshAllViews(false);
	}

    protected void finallyImpl() {
		launch.blockInput(false);
    }


    public String getHelpContext() {
        return "helpSetToHotSpareAction";
    }

}
