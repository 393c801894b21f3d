/*
 * Sets a logical array back online after the user confirms. The constructor takes the adapter, the
 * data processor and the launcher from the array's RAID system. It shows the action only when the
 * adapter supports feature 60, and enables it only when the array's overall status is 3. The
 * request is built from the adapter and array IDs. On success the action raises a client event and
 * refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class SetArrayOnLineAction extends AbstractRaidAction implements Constants
{
	private Launch   launch;
	private RaidObject object;
	private Array      array;
	private Adapter    adapter;
	private GUIDataProc dp;	
		
	// Constructor
	//
	public SetArrayOnLineAction(Array a)
	{
		super("actionSetArrayOnline", "blank.gif");
		
		array = a;
		
		// copy this data to adaptable object
		object = a;
		
		adapter = a.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch  = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// Feature 60 decides whether the action appears for this adapter at all. Status 3 only
		// decides whether it can be clicked.
		setValidInContext(adapter.supports(60));	
		setEnabled(a.getOverallStatus() == 3);
	}

	protected void actionPerformedImpl(ActionEvent ae)
	{
		// Input is blocked before the dialog, so a "No" reply also depends on finallyImpl to
		// unblock it.
		launch.blockInput(true);
		
		/* get the confirmation */
		Object[] args = {array.getEventID()};
		String message = JCRMUtil.makeNLSString("confirmSetArrayOnline", args);

		int reply = JCRMDialog.showConfirmDialog(this.launch, message, JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION, 1);
		
		if (reply == JOptionPane.YES_OPTION)
		{	
			// try to set the LD online..
			ArrayParms cap = new ArrayParms(adapter.getID(),
							array.getID());
			// checkRC returns false when the call succeeded, so the success path is inside the
			// negated branch.
			if (!OpFailedDialog.checkRC( dp.setArrayOnline( cap ), launch,
				"guiEventErrSetArrayOnline", null, 
				"guiEventErrSetArrayOnline", args, dp, adapter.getAdjustedID()))			
			{
				String event = JCRMUtil.makeNLSString("guiEventInfSetArrayOnline", args);
				dp.getManagedSystem().clientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
							1, "guiEventInfSetArrayOnline", args, event,
							adapter.getID()));
				
				launch.refreshAllViews(false);
			}						
		}
	}

	protected void finallyImpl()
	{
		// Releases the input block set at the start of actionPerformedImpl.
		launch.blockInput(false);
	}
	
	public String getHelpContext()
	{
		return "helpSetArrayOnLineAction";
	}	
}
