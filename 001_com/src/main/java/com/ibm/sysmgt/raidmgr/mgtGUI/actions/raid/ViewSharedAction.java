package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ViewShared;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

/**
 * 
 * This action opens the shared view dialog for an adapter.
 *
*/
public class ViewSharedAction extends AbstractRaidAction implements Constants {
	
	private ServeRaidAdapter adapter;
	
	public ViewSharedAction(ServeRaidAdapter adapter) {
		super("actionViewShared","blank.gif");
		this.adapter = adapter;		
		// The action is visible only for adapters that support feature 4. It is enabled only when
		// feature 4 is on and the adapter mode is 1.
		setValidInContext(this.adapter.supports(4));
		setEnabled(this.adapter.hasEnabled(4) && this.adapter.getAdapterMode() == 1);
	}
		
	/**
	 * Called when the action is performed
	 * 
	 * @param evt the <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		// This guards a null adapter, but the constructor already dereferences the adapter, so a
		// null one fails earlier than this.
		if (adapter == null)
			return;

        Launch launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		try {
			new ViewShared(launch,adapter).setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			Object[] params = {new Integer(adapter.getAdjustedID())};
			new OpFailedDialog(launch, "opFailedController1", params,null).show();
		}
	}

	/**
	 * Returns the context sensitive help key for this action
	 *
	 * @return the help context key
	 *
	 */
	public String getHelpContext() {
		return "helpViewSharedAction";
	}
}
