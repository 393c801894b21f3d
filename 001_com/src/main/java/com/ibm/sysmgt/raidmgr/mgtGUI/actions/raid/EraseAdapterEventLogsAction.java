/*
 * Clears the event logs of every ServeRAID adapter in a RAID system once the user confirms. The
 * constructor makes the action valid in context only when the system holds a ServeRAID adapter.
 * actionPerformedImpl blocks GUI input, asks for confirmation, then sends a fixed series of erase
 * requests through the GUI data processor for each ServeRAID adapter whose status is 0. It then
 * shows either a failure dialog or a client-generated alert, and finallyImpl releases the input
 * block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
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

import javax.swing.JOptionPane;

public class EraseAdapterEventLogsAction extends AbstractRaidAction implements Constants
{
	private RaidSystem system;
	private Launch     launch;

	public EraseAdapterEventLogsAction(RaidSystem system)
	{
		super("actionClearAdapterLogs", "blank.gif");
		setAsynchronous(true);
		this.system = system;
		launch      = (Launch)system.getGUIfield("launch");

		boolean haveServeRaid = false;

		// An empty adapter enumeration leaves haveServeRaid false, so the action is not valid in
		// context.
		for (Enumeration e = this.system.enumerateAdapters(); e.hasMoreElements();)
		{
			Adapter adapter = (Adapter)e.nextElement();
			if (adapter instanceof ServeRaidAdapter)
			{
				haveServeRaid = true;
			}
		}
		setValidInContext(haveServeRaid);
	}

	protected void actionPerformedImpl(ActionEvent e)
	{
		launch.blockInput(true);

        int result = JCRMDialog.showConfirmDialog(launch,
                                                  JCRMUtil.getNLSString("confirmAdapterLogsClear"),
                                                  JCRMUtil.getNLSString("confirm"),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.INFORMATION_MESSAGE);
        // JOptionPane.YES_OPTION is 0, so No or closing the dialog returns here without erasing
        // anything.
        if (result != 0)
        {
            return;
        }

		GUIDataProc  dp          = (GUIDataProc)system.getGUIfield("dp");
		// The managed system name fills both the failure dialog and the success alert messages.
		Object[]     args        = new Object[] { dp.getManagedSystem().getManagedSystemName() };
		StorRet      ret         = null, tmp;
		boolean      haveAdapter = false;

		for (Enumeration e1 = system.enumerateAdapters(); e1.hasMoreElements();)
		{
			Adapter adapter = (Adapter)e1.nextElement();
			if (adapter instanceof ServeRaidAdapter)
			{
				// Adapters with any other status are skipped and do not set haveAdapter.
				if (adapter.getStatus() == 0)
				{
					haveAdapter = true;
					tmp = dp.eraseAdapterEventLog(adapter.getID(), (short) 245);
					// Only a nonzero return code is kept, and a later failure overwrites an
					// earlier one: if the 245 erase fails with code A and the 249 erase fails with
					// code B, ret ends up holding B.
					if (tmp.iReturnCode != 0)
						ret = tmp;

					tmp = dp.eraseAdapterEventLog(adapter.getID(), (short) 242);
					if (tmp.iReturnCode != 0)
						ret = tmp;

					tmp = dp.eraseAdapterEventLog(adapter.getID(), (short) 241);
					if (tmp.iReturnCode != 0)
						ret = tmp;

					// The fourth log is erased only on adapters that report support for feature
					// 16.
					if (adapter.supports(16))
					{
						tmp = dp.eraseAdapterEventLog(adapter.getID(), (short) 249);
						if (tmp.iReturnCode != 0)
							ret = tmp;
					}
				}
			}
		}
		// When no ServeRAID adapter has status 0, no request is sent and neither a dialog nor an
		// alert appears.
		if (haveAdapter)
		{
			if (ret != null)
			{
				OpFailedDialog.checkRC(ret, launch, "eventClearAdapterLogsFail", // Display error on failure.
									   null, "eventClearAdapterLogsFail", args,
									   dp, 0);
			}
			else
			{
				// Generate alert to let user know what we've done.
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
																dp.getServerName(),
																1,
																"eventClearAdapterLogs",
																args,
																null,
																0));
			}
		}
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}
	public String getHelpContext()                     { return "helpEraseAdapterEventLogsAction"; }
}
