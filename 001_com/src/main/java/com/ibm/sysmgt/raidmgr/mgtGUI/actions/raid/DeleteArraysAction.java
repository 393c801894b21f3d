/*
 * Deletes every array on one adapter after confirmation. It follows the same sequence as the
 * single-array delete: block input, confirm, send the command through the data processor, and on
 * success raise a client event and refresh all views. Whether the action is enabled is fixed once,
 * at construction, from the adapter's state at that moment.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/*********************************************************************************************/
/**  <code>DeleteArraysAction</code> is an action used to remove all RAID arrays.
 *   When selected, it issues a command to the current RAID adapter to remove all its arrays.
 *
 */
/********************************************************************************************/

public class DeleteArraysAction extends AbstractRaidAction implements Constants {

    private Launch                   launch;
    private Adapter                  adapter;
    private GUIDataProc              dp;

    public DeleteArraysAction(Adapter adapter) {
	super("actionDeleteAllArrays", "blank.gif");
	setAsynchronous(true);

	this.adapter  = adapter;

	launch = (Launch)this.adapter.getRaidSystem().getGUIfield("launch");
	dp     = (GUIDataProc)this.adapter.getRaidSystem().getGUIfield("dp");

	// For a DuraStor enclosure, a single array with progress type -69 or 22 is enough to block the
	// action, so the loop stops at the first one found. Other adapters skip the scan.
	boolean hasDegroupedArrays = false;
	if(this.adapter instanceof DuraStorStorageEnclosure)
	{
		Enumeration arrays = this.adapter.getArrayCollection(null).elements();
        	
		while ( arrays.hasMoreElements() )
		{
			Array array = (Array)arrays.nextElement();
			
			if ( array.getProgressType() == -69 
				|| array.getProgressType() == 22)
			{
		    		hasDegroupedArrays = true;
				break;
			}
		}
	}

	// The action needs a launch and at least one array, plus either supports(105) with no blocking
	// array, or pre-OS mode. For example, two arrays on a supporting adapter with one at -69 leave
	// the action disabled unless in pre-OS mode.
	setEnabled(this.adapter != null	&& launch != null	&& this.adapter.getArrayCount() > 0 && ((this.adapter.supports(105) && !hasDegroupedArrays) || Launch.isInPreOSMode()));
    }

    public void actionPerformedImpl(ActionEvent ae) {
        launch.blockInput(true);
	Object[] objArray = {adapter.getEventID()};
	String msg = JCRMUtil.makeNLSString("confirmDeleteAllArrays", objArray);
        boolean confirmed = JCRMDialog.showConfirmDialog(launch,msg, JCRMUtil.getNLSString("confirm"),
                                        JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE) == 0;

	if (confirmed) {
	    // The adapter's event ID fills both the error and the information messages, and a false
	    // result from checkRC is treated as success.
	    if (!OpFailedDialog.checkRC(dp.deleteAllArrays(adapter.getID()), launch, "guiEventErrDeleteArrays", null, "guiEventErrDeleteArrays", objArray, dp, adapter.getAdjustedID() )) {
		msg = JCRMUtil.makeNLSString("guiEventInfDeleteArrays", objArray);
		ClientRaidEvent re = new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfDeleteArrays", objArray, msg, adapter.getID());
		dp.getManagedSystem().clientGeneratedAlert(re);
	     	launch.refreshAllViews(false);
	    }
	}
    }

    /**
     * Releases the input block taken in actionPerformedImpl, including when the user declined the
     * confirmation.
     */
    protected void finallyImpl() {
	launch.blockInput(false);
    }

    public String getHelpContext() {
	return "helpDeleteArraysAction";
    }
}
