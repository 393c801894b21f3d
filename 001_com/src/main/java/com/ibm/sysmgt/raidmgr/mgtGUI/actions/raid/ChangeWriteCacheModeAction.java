/*
 * Offers a single menu action that flips a logical drive's write cache mode between 1 and 0, with
 * the constructor reading the current mode to pick both the label and newMode. Running it may ask
 * for confirmation, then calls setWritePolicy either for the drive alone or, for an HLogicalDrive
 * in an array, for each matching logical drive of that array. The outcome goes through
 * OpFailedDialog.checkRC, and on success a client event is raised and all views are refreshed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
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

public class ChangeWriteCacheModeAction extends AbstractRaidAction implements Constants
{
	private Launch launch;
	private LogicalDrive ld;
	private Adapter adapter;
	private GUIDataProc dp;
	int newMode;

	public ChangeWriteCacheModeAction(LogicalDrive ld )
	{
		
		setAsynchronous(true);
		this.ld = ld;
		adapter = this.ld.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

		// write cache modes: 1 = write back, 0 = write through
		switch(this.ld.getWriteCacheMode())
		{
		    // A current mode of 1 yields the write-through label and newMode 0; every other value,
		    // including 0, yields write back and newMode 1.
		    case 1: 
			putValue("Name", JCRMUtil.getNLSString("actionWriteThrough") );
			newMode = 0;
			break;
		    default:
			putValue("Name", JCRMUtil.getNLSString("actionWriteBack") );
			newMode = 1;
			break;
		}

		putValue("SmallIcon",JCRMImageIcon.getIcon("blank.gif"));
		putValue("LargeIcon",JCRMImageIcon.getIcon("blank.gif"));

		// The action is enabled only in pre-OS mode for drives that are not shared, and is valid
		// in context only when adapter.supports(50) is true.
		setEnabled(Launch.isInPreOSMode() && !this.ld.isShared() );
		setValidInContext(adapter.supports(50));
	}

	protected void actionPerformedImpl(ActionEvent e)
	{
		launch.blockInput(true);
		int result = 0;
		StorRet rc = null;
		Object args[] = { newMode == 1 ? JCRMUtil.getNLSString("infoLogDriveWriteBack")
		                               : JCRMUtil.getNLSString("infoLogDriveWriteThru"), 
				  ld.getEventID() };

		// Only turning write back on without an installed battery cache asks first; otherwise
		// result stays 0 and the change goes ahead. The 0 and 1 arguments are the JOptionPane
		// YES_NO_OPTION and INFORMATION_MESSAGE values, and a result of 0 is YES_OPTION.
		if (newMode == 1 && !adapter.isBatteryCacheInstalled())
		{
			JCRMUtil.makeNLSString("confirmChgWriteCache",args);
			result = JCRMDialog.showConfirmDialog(
					launch,
					JCRMUtil.makeNLSString("confirmChgWriteCache",args),
					JCRMUtil.getNLSString("confirm"),
					0,
					1);
		}

		if (result != 0)
		{
			return;
		}

		if (ld instanceof HLogicalDrive)
		{
			Array array = ((HLogicalDrive)ld).getArray();

			if (array != null)
			{
				// A second confirmation appears only when the array holds more than one logical
				// drive, since the new policy is then applied to each of them.
				if (array.getLogicalDriveCount() > 1)
				{
					Object hstrings[] = 
					{ 
						new Integer(ld.getAdjustedID()), 
						array.getDisplayID()
					};

					result = JCRMDialog.showConfirmDialog(
						launch,
						JCRMUtil.makeNLSString("confirmChgWriteCacheHLD", hstrings),
						JCRMUtil.getNLSString("confirm"),
						0,
						1);
				}

				if (result != 0)
				{
					return;
				}

				// Each drive that passes LogicalDriveTypeFilter(2) gets the new policy, and rc
				// keeps only the last call's return code for the check below.
				Enumeration logDrvs = array.getLogicalDriveCollection(
									new LogicalDriveTypeFilter(2))
									.elements();
				while (logDrvs.hasMoreElements())
				{
					HLogicalDrive logDrv = (HLogicalDrive)logDrvs.nextElement();
					rc = dp.setWritePolicy(adapter.getID(), logDrv.getID(), (short)newMode);
				}
			}
		}
		else
		{
			rc = dp.setWritePolicy(adapter.getID(), ld.getID(), (short)newMode);
		}
		
		if (!OpFailedDialog.checkRC(rc, launch, "guiEventErrChgWriteCache", null,
			"guiEventErrChgWriteCache", args, dp, adapter.getAdjustedID()))
		{
			dp.getManagedSystem().clientGeneratedAlert(
				new ClientRaidEvent(dp.getServerName(), 1,
					"guiEventInfChgWriteCache", args, 
					null, adapter.getID()));
			launch.refreshAllViews(false);
		}		
	}
	protected void finallyImpl() { launch.blockInput(false); }

	public String getHelpContext() { return "helpChangeWriteCacheModeAction"; }
}
