/*
 * Erases the event log of one storage enclosure once the user confirms. It uses the same
 * data-processor call as the adapter logs, passing the enclosure ID in place of an adapter ID,
 * with log code 247. The action is always valid in context, and input stays blocked from the start
 * of actionPerformedImpl until finallyImpl releases it. A nonzero return code brings up a failure
 * dialog; otherwise a client-generated alert records the erase.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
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

import javax.swing.JOptionPane;

public class EraseStorageEnclosureEventLogsAction extends AbstractRaidAction implements Constants
{
	private RaidSystem system;
	private Launch     launch;

	private StorageEnclosure enclosure;

	public EraseStorageEnclosureEventLogsAction(RaidSystem system, StorageEnclosure enclosure)
	{
		super("actionClearAdapterLogs", "blank.gif");
		setAsynchronous(true);
		this.enclosure = enclosure;
		this.system     = system;
		launch          = (Launch)system.getGUIfield("launch");
		setValidInContext(true);
	}

	protected void actionPerformedImpl(ActionEvent e)
	{
		launch.blockInput(true);

        int result = JCRMDialog.showConfirmDialog(launch,
                                                  JCRMUtil.getNLSString("confirmLogsClear"),
                                                  JCRMUtil.getNLSString("confirm"),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.INFORMATION_MESSAGE);
        // Any answer other than YES_OPTION (0), including closing the dialog, ends the action with
        // no erase sent.
        if (result != 0)
        {
            return;
        }

		GUIDataProc  dp   = (GUIDataProc)system.getGUIfield("dp");
		// The enclosure ID, boxed as an Integer, is the single argument for both the failure
		// dialog and the success alert messages.
		Object[]     args = new Object[] { new Integer(enclosure.getID()) };
		StorRet      ret;

		ret = dp.eraseAdapterEventLog(enclosure.getID(), (short) 247);
		if (ret.iReturnCode != 0)
		{
			OpFailedDialog.checkRC(ret, launch, "eventClearEnclosureLogsFail", // Display error on failure.
								   null, "eventClearEnclosureLogsFail", args,
								   dp, 0);
		}
		else
		{
			// Generate alert to let user know what we've done.
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
															dp.getServerName(),
															1,
															"eventClearEnclosureLogs",
															args,
															null,
															0));
		}
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}
	public String getHelpContext()                     { return "helpEraseEnclosureEventLogsAction"; }
}
