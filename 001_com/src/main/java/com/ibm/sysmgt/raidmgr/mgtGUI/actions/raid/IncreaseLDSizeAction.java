/*
 * Decides whether the logical drives in an array can be grown and, if so, opens the migration
 * wizard with itself as the only action, reporting migration type 2 and option 0. Validity is
 * computed once in the constructor from the adapter's flash copy state, so it reflects that state
 * only as of construction. The dp field must be set before isIncreaseLDSizeValid runs, because
 * that check queries flash copy status through it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.ProgressRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class IncreaseLDSizeAction extends AbstractRaidAction 
                                     implements Constants, LDMActionIntf
{
	private Launch launch;
	private Adapter adapter;
	private BasicArray array;
	private GUIDataProc dp;
	
	public IncreaseLDSizeAction(BasicArray basicArray)
	{
      super("actionIncreaseLDSize", "blank.gif"); 

		array = basicArray;
		adapter = array.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		
		boolean valid = isIncreaseLDSizeValid();
		setValidInContext(valid);
	}
	
	protected void actionPerformedImpl(ActionEvent evt){
		if(launch != null && array != null) {
			LDMActionIntf[] actions = {this};
			launch.launchMigrationWizard(array , actions,true);
		}
	}
	
	public int getMigrationType(){
		return 2;
	}
	public int getMigrationOption(){
		return 0;
	}
	
	/**
	 * The result starts valid, and only a ServeRaidAdapter that supports 14 can make it invalid;
	 * flash copy levels other than 1 and 2 leave it valid. A failed status query at either level
	 * makes the action invalid.
	 */
	private boolean isIncreaseLDSizeValid()
	{
		boolean valid = true;
		
		if (adapter instanceof ServeRaidAdapter) {
			ServeRaidAdapter serveAdapter = (ServeRaidAdapter)adapter;
				
			if (serveAdapter.supports(14)) {
				if (serveAdapter.getFlashCopyLevel()==1) {
					ProgressRet ret = dp.getFlashCopyStatus(serveAdapter.getID());
					if (ret.getRet().iReturnCode!=0) valid = false;
					else {
						// A source of 0xFF leaves the action valid. Otherwise, any logical drive
						// in this array whose ID equals the reported source or target makes it
						// invalid.
						if (ret.getProgress().getFlashCopySource()==0xFF) valid = true;
						else {
							Enumeration drives = array.getLogicalDriveCollection(null).elements();
							while(drives.hasMoreElements()) {
								LogicalDrive ld = (LogicalDrive)drives.nextElement();
								if (ld.getID()==ret.getProgress().getFlashCopySource()) {
									valid = false;
									break;
								}
								if (ld.getID()==ret.getProgress().getFlashCopyTarget()) {
									valid = false;
									break;
								}
							}
						}
					}
				}
				else if (serveAdapter.getFlashCopyLevel()==2) {
					FlashCopyProgressRet ret = dp.checkFlashCopyProgress(serveAdapter.getID());
					if (ret.getRet().iReturnCode!=0) valid = false;
					else {
						// Without an active link the action stays valid; with one, any logical
						// drive of this array that isInLink reports makes it invalid.
						if (!ret.getFlashCopyStatus().isActiveLink()) valid = true;
						else {
							Enumeration drives = array.getLogicalDriveCollection(null).elements();
							while(drives.hasMoreElements()) {
								LogicalDrive ld = (LogicalDrive)drives.nextElement();
								if (ret.getFlashCopyStatus().isInLink(ld.getID())) {
									valid = false;
									break;
								}
							}
						}
					}
				}
			}
		}
		
		return valid;
	}

	public String getHelpContext()
	{
		return "helpIncreaseLDSizeAction";
	}

}
