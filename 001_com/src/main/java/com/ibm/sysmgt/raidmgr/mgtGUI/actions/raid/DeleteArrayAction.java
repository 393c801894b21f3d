/*
 * Deletes one RAID array after the user confirms. The target can be given to the constructor or
 * later through setTarget, which derives the adapter, launch and data processor from the array and
 * recomputes whether the action is enabled. On confirmation, the delete command goes through the
 * data processor. When checkRC reports no failure, a client information event is raised and all
 * views are refreshed. Input on the launch is blocked for the operation and released in
 * finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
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

/*********************************************************************************************/
/**  <code>DeleteArrayAction</code> is an action used to remove a RAID array.                
 *   When selected, it issues a command to the current RAID adapter to remove the array.    
 *
 */
/********************************************************************************************/

public class DeleteArrayAction extends AbstractRaidAction implements Constants
{
	private BasicArray		array;
	private Adapter			adapter;
	private Launch          launch;
	private GUIDataProc     dp;

	/**
	 * The no-argument form leaves array, adapter and launch null, so setEnabled disables the
	 * action until setTarget supplies an array.
	 */
	public DeleteArrayAction ()
	{
		super();
		putValue(SMALL_ICON, JCRMImageIcon.getIcon("ibis/delete.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("ibis/delete.gif"));
		setAsynchronous(true);

		setEnabled();
	}
	
	public DeleteArrayAction (BasicArray array)
	{
		super("actionDeleteArray", "blank.gif");
		setAsynchronous(true);
		// setTarget fills every field from the array and evaluates enablement; the call after it
		// repeats the same check.
		setTarget(array);
		setEnabled();
	}
	
	protected void actionPerformedImpl(ActionEvent ae)
	{
        launch.blockInput(true);
		Object[] objArray = {array.getEventID()};
		String msg = JCRMUtil.makeNLSString("confirmDeleteArray", objArray);
        // The dialog returns 0 for the Yes option.
        boolean confirmed = JCRMDialog.showConfirmDialog(launch, msg, 
                                JCRMUtil.getNLSString("confirm"),
                                JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE) == 0;

		if (confirmed)
		{
			// A false result from checkRC is treated as success. The information event is tied to
			// the adapter's ID, not the array's.
			if (!OpFailedDialog.checkRC(dp.deleteArray(adapter.getID(), array.getID()), launch,
								"guiEventErrDeleteArray", null, "guiEventErrDeleteArray", objArray, dp, adapter.getAdjustedID() ))
		{
			String s = JCRMUtil.makeNLSString("guiEventInfDeleteArray", objArray);
			ClientRaidEvent re = new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfDeleteArray", objArray,s, adapter.getID());
			dp.getManagedSystem().clientGeneratedAlert(re);
			launch.refreshAllViews(false);
		}
		}
	}
	
	public void setTarget (RaidObject raidObject)
	{
		if (raidObject instanceof BasicArray)
		{
			array   = (BasicArray)raidObject;
			adapter = array.getAdapter();
			launch  = (Launch)adapter.getRaidSystem().getGUIfield("launch");
			dp      = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

			setEnabled();
		}
		else
		{
			// A non-array target clears array and adapter but keeps the previous launch and dp,
			// and disables the action.
			array   = null;
			adapter = null;

			setEnabled(false);
		}
	}

	private void setEnabled()
	{
		boolean canDeleteArray = true;
		
		if (adapter instanceof DuraStorStorageEnclosure)
		{
			// arrays with progress type -69 or 22 cannot be deleted
			if (array.getProgressType() == -69 
				|| array.getProgressType() == 22)
			{
				canDeleteArray = false;
			}
		}

		// A null adapter or launch always disables the action. Otherwise pre-OS mode enables it
		// even when the adapter lacks supports(105) or the array's progress type forbids deletion.
		setEnabled(adapter != null	&& launch != null && ((adapter.supports(105) && canDeleteArray) || Launch.isInPreOSMode()));
	}

    /**
     * Releases the input block taken at the start of actionPerformedImpl, which has no release of
     * its own on the cancel path.
     */
    protected void finallyImpl() {
	launch.blockInput(false);
    }

    public String getHelpContext() {
	return "helpDeleteArrayAction";
    }
}
