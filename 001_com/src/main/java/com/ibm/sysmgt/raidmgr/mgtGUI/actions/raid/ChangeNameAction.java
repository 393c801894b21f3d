package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.DeviceNamingDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * This action handles renaming LogicalDrives or Arrays.
 */
public class ChangeNameAction
	extends AbstractRaidAction
	implements Constants {

	// The construction routine sets one of the following.
	// It is the one that is used for the processing.
	private LogicalDrive logicalDrive;
	/**
	 * Holds whichever of logicalDrive or array the constructor set; actionPerformedImpl picks its
	 * branch by the runtime type of this field, not by the typed fields.
	 */
	private RaidObject   object;
	private Array        array;

	/**
	 * Taken from the drive or array at construction and used afterwards for the feature check, the
	 * error check and the tree lookup by adapter ID.
	 */
	private Adapter      adapter;

	// Save off a ref to the instance of the GUIDataProc class.
	private GUIDataProc  dp;

	// Save off the Launch instance
	private Launch launch;

	/**
	 * Constructor to set up the action for a logical drive.
	 */
	public ChangeNameAction(LogicalDrive logicalDrive) {
		// Call the super and set up the basics.
		super("actionNameLogDrive",
			  "blank.gif");

		// Set up the object reference...
		this.logicalDrive = logicalDrive;
		// Assigning object here is what sends actionPerformedImpl down the logical drive branch.
		object            = logicalDrive;
		adapter           = logicalDrive.getAdapter();

		// Get the DP
		this.dp     = (GUIDataProc)adapter.getRaidSystem()
										   .getGUIfield("dp");
		// Both GUI fields are read once here; if either is missing, the cast yields null and any
		// later use fails.
		this.launch = (Launch)adapter.getRaidSystem()
										   .getGUIfield("launch");

		// Set the valid in context flag to match what's in the configuration.
		setValidInContext(adapter.supports(47));

		// Make sure the button is enabled.
		setEnabled(true);

	}

	/**
	 * Constructor to set up the action for an array.
	 */
	public ChangeNameAction(Array array) {
		// Call the super and set up the basics.
		super("actionNameArray",
			  "blank.gif");

		// Set up the object reference...
		this.array  = array;
		// Assigning object here is what sends actionPerformedImpl down the array branch.
		object      = array;
		adapter     = array.getAdapter();

		// Get the DP
		this.dp     = (GUIDataProc)adapter.getRaidSystem()
										   .getGUIfield("dp");
		// Same lookup as in the logical drive constructor; dp and launch are assumed present for
		// the rest of the action.
		this.launch = (Launch)adapter.getRaidSystem()
										   .getGUIfield("launch");

		// Set the valid in context flag to match what's in the configuration.
		setValidInContext(adapter.supports(46));

		// Make sure the button is enabled.
		setEnabled(true);

	}

	/**
	 * This method is called when the button is pressed.
	 */
	protected void actionPerformedImpl(ActionEvent actionEvent) {
		// Process depending on construction.  The two branches are nearly identical,
		// but each works on the strongly typed instance of the object.

		if (object instanceof LogicalDrive) {
			// Cast the abstract object to the specific instance
			LogicalDrive logDrive = (LogicalDrive)object;

			// Save the current name so we know whether or not to do the action.
			String origName = logDrive.getLogicalDriveName();

			// Invoke the dialog.
			DeviceNamingDialog deviceNamingDialog = new DeviceNamingDialog(launch,
																	   logDrive);
			// The dialog is expected to be modal and to write any new name straight into logDrive,
			// because the name is compared again right after setVisible returns.
			deviceNamingDialog.setVisible(true);

			// If different, do the thing and track if so...
			if (!origName.equals(logDrive.getLogicalDriveName())){

				// Set the controller as blocked.
		        launch.blockInput(true);

				// Invoke the method in the GUIDataProc instance.
				ChangeNameParms parms =
					new ChangeNameParms(logDrive.getAdapterID(),
										logDrive.getArrayID(),
										logDrive.getID(),
										logDrive.getLogicalDriveName());

				// Now call the remote controller.
				StorRet rc = dp.changeLogicalDriveName(parms);

				// This parameter is optional and takes an object to present the user.
				Object[] objArray = { parms.getName(),
									  logDrive.getEventID() };

				// Check for errors; all the error handling is done there.
				if (! OpFailedDialog.checkRC(
							         rc,
									 launch,
									 "guiEventErrChangeLogicalName",
									 null,
									 "guiEventErrChangeLogicalName",
									 objArray,
									 dp, adapter.getAdjustedID())) {

			      // On success an information message is generated as well,
			      // represented by a new ClientRaidEvent built from the name
			      // held in the system.

				  // We need the updated logical drive object.
				  LogicalDrive ld = dp.getManagedSystem()
										  .getRaidSystemForTree()
										  .getAdapter(
												  adapter.getID())
										  .getLogicalDrive(logDrive.getID());
				  // So here we take the new name and the event ID.
				  Object[] objVec = { ld.getLogicalDriveName(),
									  logDrive.getEventID() };

				  // Set the text for the change done.
				  String message = JCRMUtil.makeNLSString(
										"guiEventInfChangeLogicalName",
										objArray);

				  // Now actually generate a message...
				  dp.getManagedSystem()
					.clientGeneratedAlert(
							 new ClientRaidEvent(
									 dp.getServerName(),
									 1,
									 "guiEventInfChangeLogicalName",
									 objVec,
									 message,
									 adapter.getID()));

				  //Call the Launch method to cause a tree refresh and selection
				  // management.
				  launch.refreshAllViews(false);

				}
			}

		}

		else if (object instanceof Array) {
			// Cast the abstract object to the specific instance
			Array arr = (Array)object;

			// Save the current name so we know whether or not to do the action.
			String origName = arr.getArrayName();

			// Invoke the dialog.
			DeviceNamingDialog deviceNamingDialog = new DeviceNamingDialog(launch,
																	   arr);
			// As with the drive, any rename shows up as a change on arr itself once the dialog
			// closes.
			deviceNamingDialog.setVisible(true);

			// If different, do the thing and track if so...
			if (!origName.equals(arr.getArrayName())){

				// Set the controller as blocked.
		        launch.blockInput(true);

				// Invoke the method in the GUIDataProc instance.
				ChangeNameParms parms =
					new ChangeNameParms(arr.getAdapterID(),
										arr.getID(),
										0,
										arr.getArrayName());

				// Now call the remote controller.
				StorRet rc = dp.changeArrayName(parms);

				// This parameter is optional and takes an object to present the user.
				Object[] objArray = { parms.getName(),
									  arr.getEventID() };

				// Check for errors; all the error handling is done there.
				if (! OpFailedDialog.checkRC(
							         rc,
									 launch,
									 "guiEventErrChangeArraylName",
									 null,
									 "guiEventErrChangeArraylName",
									 objArray,
									 dp, adapter.getAdjustedID())) {

			      // On success an information message is generated as well,
			      // represented by a new ClientRaidEvent built from the name
			      // held in the system.

				  // We need the updated array object.
				  Array array = dp.getManagedSystem()
										  .getRaidSystemForTree()
										  .getAdapter(
												  adapter.getID())
										  .getArray(arr.getID());
				  // So here we take the new name and the event ID.
				  Object[] objVec = { array.getArrayName(),
									  arr.getEventID() };

				  // Set the text for the change done.
				  String message = JCRMUtil.makeNLSString(
										"guiEventInfChangeArrayName",
										objArray);

				  // Now actually generate a message...
				  dp.getManagedSystem()
					.clientGeneratedAlert(
							 new ClientRaidEvent(
									 dp.getServerName(),
									 1,
									 "guiEventInfChangeArrayName",
									 objVec,
									 message,
									 adapter.getID()));

				  //Call the Launch method to cause a tree refresh and selection
				  // management.
				  launch.refreshAllViews(false);

				}
			}

		}

	}

	/**
	 * This method is called after the performed implementation is done.
	 */
	protected void finallyImpl() {
	    // Undoes the blockInput(true) in actionPerformedImpl. It also runs when the name was
	    // unchanged and input was never blocked, so the call must be harmless in that case.
	    launch.blockInput(false);
	}

	/**
	 * Method to return the proper helpContext for the action.
	 * This is only relevant if in help mode which is only done
	 * if the user clicks the question mark.
	 */
	public String getHelpContext() {
		// One help context covers both the logical drive and the array form of this action.
		return "helpNameDeviceAction";
	}

}
