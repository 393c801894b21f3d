/*
 * Decides whether an array can be given more free space and, if so, opens the migration wizard
 * with itself as the only LDMActionIntf, reporting migration type 1 and option 0. The constructor
 * sets validity from the adapter's support flag and the RAID level of the first logical drive. It
 * sets enabled from progress, dead-drive, drive-count and candidate-drive checks. When the adapter
 * lacks support 45, launch stays null and actionPerformedImpl does nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSizeFloorFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class IncreaseArraySpaceAction extends AbstractRaidAction 
                                      implements Constants, LDMActionIntf
                                      
{
	private Launch launch;
	private Adapter adapter;
	private BasicArray array;
	
	public IncreaseArraySpaceAction(BasicArray basicArray)
	{
      super("actionIncreaseFreeSpace", "blank.gif"); 

		array = basicArray;
		adapter = array.getAdapter();
		if (!adapter.supports(45)) {
			setValidInContext(false);
		}
		else {
			if (array.getLogicalDriveCount()==0) {
				setValidInContext(false);
			}
			else {
				// Only the first logical drive's RAID level is checked: level 1 arrays, and level
				// 0 arrays with a single drive, are invalid.
				if (array.getLogicalDriveAt(0).getRaidLevel()==1) {
					setValidInContext(false);
				}
				else {
					if ( array.getLogicalDriveAt(0).getRaidLevel()==0 && array.getHardDriveCount()==1 ) {
						setValidInContext(false);
					}
					else {
						setValidInContext(true);
					}
				}
			}

			// Candidate drives are those that pass state filter 129 and the size filter built from
			// the smallest member drive's size, and enabling needs at least one of them.
			int smallestDrive = array.getSmallestDrive().getSize();

			HardDriveSizeFloorFilter sizeFilter = new HardDriveSizeFloorFilter(smallestDrive);

			PhysicalDeviceStateFilter stateFilter = new PhysicalDeviceStateFilter(129, sizeFilter);

			int availPhysicalDriveCount = adapter.getPhysicalDeviceCollection(stateFilter).size();

			/* check whether any array on the adapter reports progress type -69 */
			boolean found = false;
			Enumeration arrays = adapter.getArrayCollection(null).elements();
			while(arrays.hasMoreElements()) {
				Array arr = (Array)arrays.nextElement();
				if (arr.getProgressType()==-69) {
					found = true;
					break;
				}
			}

			// Every check must pass. For example, with a limit of 16 drives per array, an array
			// that already holds 16 drives stays disabled even when spare drives exist.
			if ( !(adapter.shouldBlockAllActions()) && (!(array.hasProgress())) && !found && 
					array.hasNoDeadDrives() && 
					array.getHardDriveCount() < adapter.getMaxPhysicalDrivesPerArray() && 
					availPhysicalDriveCount > 0) {
				setEnabled(true);
			}
			else {
				setEnabled(false);
			}

			launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		}
	}
	protected void actionPerformedImpl(ActionEvent evt){
		if(launch != null && array != null) {
			LDMActionIntf[] actions = {this};
			launch.launchMigrationWizard(array , actions,true);
		}
	}
	public String getHelpContext()
	{
		return "helpIncreaseFreeSpaceAction";
	}
	
	public int getMigrationType(){
		return 1;
	}
	public int getMigrationOption(){
		return 0;
	}
}
