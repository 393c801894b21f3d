package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * <code>CreateLogDriveAction</code> is an <code>Action</code> that will
 * launch the configuration wizard for creating a logical drive on the
 * given <code>Array</code>.
 * The <code>Array</code> is displayed under its display identification.
 */
public class CreateLogDriveAction extends AbstractRaidAction implements Constants {

    private Launch    launch;
    private Adapter   adapter;
    private Array     array;

/**
 * The constructor. The specified <code>Adapter</code> and the
 * <code>Launch</code> from the system are obtained. A name
 * for display is constructed as described above.
 * @param adapter the extended <code>Adapter</code>
 * @param array  the extended <code>Array</code>
 * @param displayNameOnly whether or not to display only array name.
 */
    public CreateLogDriveAction(Adapter adapter,Array array,boolean displayNameOnly) {
	super();

	this.adapter  = adapter;
	this.array    = array;

	RaidSystem system = this.adapter.getRaidSystem();
	launch        = (Launch)system.getGUIfield("launch");

	// With displayNameOnly the name is just the array ID, for use inside a submenu whose title
	// already says what it does.
	String arrayID = this.array.getDisplayID();

	if (displayNameOnly) {
	    putValue(NAME,this.array.getDisplayID());
	}
	else {
	    Object[] objArray = {this.array.getDisplayID()};
	    switch (this.array.getType()) {
	       case 2:
		  putValue(NAME, JCRMUtil.makeNLSString("actionCreateLDInHArray?",objArray));
	       	  break;
		
               default:
		  putValue(NAME, JCRMUtil.makeNLSString("actionCreateLDInArray?",objArray));
		  break;
	   }

	   putValue(SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
	   putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
	}

	// Adapters allowing one logical drive per array hide this action entirely instead of disabling
	// it.
	int maxLogicalDrivesPerArray = this.adapter.getMaxLogicalDrivesPerArray();

	if (maxLogicalDrivesPerArray == 1){
	    setValidInContext(false);
	    return;
	}

	// Pre-OS mode enables the action even when the adapter lacks support for 105.
	if (this.adapter == null || launch == null || !(this.adapter.supports(105) || Launch.isInPreOSMode()) ) {
	    setEnabled(false);
	    return;
	}

	int numberLogicalDrivesOnAdapter = this.adapter.getArrayCount();
	if (numberLogicalDrivesOnAdapter == 0 ) {
	    setEnabled(false);
	    return;
	}

	// array type 1 is normal, 2 is the H type
	boolean isAdapterFull = ((this.array.getType() == 1 && !this.adapter.hasLogicalDriveSlotAvailable())
	                       || (this.array.getType() == 2 && !this.adapter.hasHLogicalDriveSlotAvailable()));
	if (isAdapterFull) {
	    setEnabled(false);
	    return;
	}

	// Free space below the drive count counts as no usable space, and any dead drive also blocks
	// creation.
	long  availableFreeSpace  = this.array.getAvailableFreeSpace();
	int   availableDriveCount = this.array.getHardDriveCount();

	if ((availableFreeSpace < availableDriveCount) || !this.array.hasNoDeadDrives()) {
	    setEnabled(false);
	    return;
	}

	if (this.array.getFreeSlotCount() < 1) {
	    setEnabled(false);
	    return;
	}


	// An array with no logical drives passes without the RAID level and sharing checks below.
	if (this.array.getLogicalDriveCount() == 0) {
	    setEnabled(true);
	    return;
        }

	// Only the first logical drive is checked for RAID level and sharing; the catch covers an
	// array that is empty despite its count.
	LogicalDrive ld = null;
	try {
	    ld = this.array.getLogicalDriveAt(0);
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    setEnabled(false);
	    return;
	}

	if (ld.getRaidLevel() == 94 || ld.getRaidLevel() == 151 || ld.getRaidLevel() == 52) {
	    setEnabled(false);
	    return;
	}

	if (adapter.hasEnabled(4) && ld.isShared()) {
	    setEnabled(false);
	    return;
	}

	setEnabled(true);
	return;
    }

/**
 * Launches the configuration wizard for the adapter and array.
 * @param ae the <code>ActionEvent</code>.
 */
    protected void actionPerformedImpl(ActionEvent ae) {
    	launch.launchConfigWizard(adapter, array);
    }

    public String getHelpContext() {
	return "helpCreateLogDriveAction";
    }

}
