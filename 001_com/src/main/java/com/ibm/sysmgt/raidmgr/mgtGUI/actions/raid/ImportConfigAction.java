/*
 * Imports the RAID configuration held on an adapter's devices once the user confirms. On success
 * it raises a client alert, runs the cache serial mismatch check on the matching adapter in the
 * current config, and refreshes all views. The constructor takes the shared launch and dp objects
 * from the adapter's raid system, so both must be registered there before the action is built.
 * actionPerformedImpl blocks input on entry, and only finallyImpl unblocks it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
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

public class ImportConfigAction extends AbstractRaidAction
                            implements Constants
{
	private Launch launch;
	private ServeRaidAdapter adapter;
	private GUIDataProc      dp;

	public ImportConfigAction(ServeRaidAdapter raidAdapter)
	{
		super("actionImportConfig", "blank.gif"); 
		setAsynchronous(true);

		adapter = raidAdapter;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

		// The action is marked invalid in context when the adapter reports hasEnabled(4);
		// otherwise validity keeps the base class default.
		if (adapter.hasEnabled(4))
			setValidInContext(false);
	}
	
	protected void actionPerformedImpl(ActionEvent evt)
	{
		StorRet ret;
		int code;
		ClientRaidEvent event;
		String shortMsg,longMsg;
		launch.blockInput(true);

		Object[] args = new Object[]{adapter.getEventID()};

		longMsg = JCRMUtil.makeNLSString("confirmImportConfig",args);
		shortMsg = JCRMUtil.getNLSString("confirm");
		code = JCRMDialog.showConfirmDialog(launch,longMsg,shortMsg,0,1);
		// Only a dialog result of 0 goes ahead; any other result returns with input still blocked
		// until finallyImpl clears it.
		if (code==0) {
			ret = dp.setAdapterRaidConfigFromDevice(adapter.getID());
			if (ret.iReturnCode==0) {
				longMsg = JCRMUtil.makeNLSString("guiEventInfImportConfig",args);
				event = new ClientRaidEvent(dp.getServerName(),1,"guiEventInfImportConfig",args,longMsg,adapter.getID());
				dp.getManagedSystem().clientGeneratedAlert(event);
				/* check for cache mismatch on the imported adapter */
				Enumeration adapters = dp.getConfig().enumerateAdapters();
				while (adapters.hasMoreElements()) {
					Object val = adapters.nextElement();
					if (val instanceof ServeRaidAdapter) {
						// This local shadows the field, so the comparison below must use
						// this.adapter to match the adapter the action was built for.
						ServeRaidAdapter adapter = (ServeRaidAdapter)val;
						if (adapter.equals(this.adapter)) {
							new CacheSerialMismatch(launch,adapter).handle();
						}
					}
				}
				launch.refreshAllViews(false);
			}
			else {
				// A nonzero return code goes to checkRC with the adapter's adjusted ID, and no
				// alert or refresh follows.
				OpFailedDialog.checkRC(ret,launch,"guiEventErrImportConfig",null,"guiEventErrImportConfig",args,dp,adapter.getAdjustedID());
			}
		}
	}
	
	protected void finallyImpl()
	{
		launch.blockInput(false);
	} 
	
	public String getHelpContext()
	{
		return "helpImportConfigAction";
	}
	
}
