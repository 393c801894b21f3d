/*
 * Offers the same free-space migration as IncreaseArraySpaceAction, type 1 with option 0, but only
 * checks that the array sits on a ServeRaidAdapter and never sets the enabled state itself.
 * Invoking it opens the migration wizard for the array with itself as the only action.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

public class IncreaseFreeSpaceAction extends AbstractRaidAction
                                     implements Constants, LDMActionIntf
{
	private Launch launch;
	private ServeRaidAdapter adapter;
	private BasicArray array;
	
	public IncreaseFreeSpaceAction(BasicArray basicArray)
	{
      super("actionIncreaseFreeSpace", "blank.gif"); 

		array = basicArray;
		// Any other adapter type marks the action invalid and returns early, which leaves adapter
		// and launch null, so actionPerformedImpl then does nothing.
		if (!(array.getAdapter() instanceof ServeRaidAdapter)) {
			setValidInContext(false);
			return ;
		}
		adapter = (ServeRaidAdapter)array.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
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
