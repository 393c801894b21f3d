/*
 * Lets the user edit the host-side channel settings of a DuraStor controller and sends them to it.
 * actionPerformedImpl blocks input and opens the SCSI or the fibre dialog, whichever matches the
 * controller's interface type. It collects the HostChannelParms that dialog returns, asks for
 * confirmation, and sends each one through setHostChannelConfig. Each success raises its own alert
 * and a full view refresh, and finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.DuraStorFibreHostConfigDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.DuraStorScsiHostConfigDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/***********************************************************************
* Action to configure the host interface of a DuraStor controller
***********************************************************************/
public class StorageControllerHostConfigAction
extends AbstractRaidAction implements Constants {
	private Launch launch;
	private StorageEnclosure enclosure;
	private DuraStorController controller;
	private GUIDataProc dp;
	
	public StorageControllerHostConfigAction(StorageEnclosure enclosure,
			DuraStorController controller) {
		super("actionHostInterfaceConfig", "blank.gif");
		setAsynchronous(true);
		this.enclosure = enclosure;
		this.controller = controller;
		dp = (GUIDataProc) this.enclosure.getRaidSystem().getGUIfield(
				"dp");
		launch = (Launch) this.enclosure.getRaidSystem().getGUIfield(
				"launch");
		setEnabled((this.enclosure != null) && (launch != null));
	}

	protected void actionPerformedImpl(ActionEvent ae) {
		launch.blockInput(true);
		// Holds zero, one or two parameter sets: at most one from the SCSI dialog, or up to two
		// from the fibre dialog (channels 0 and 1). A null from a dialog means there is nothing to
		// apply for that channel, so it is not added.
		Vector parmsList = new Vector();
		// For any interface type other than 1 or 2, no dialog opens and the list stays empty.
		int hostSideInterfaceType = controller.getHostSideInterfaceType();
		// 1 = SCSI host interface, 2 = fibre channel host interface
		if (hostSideInterfaceType == 1) {
			DuraStorScsiHostConfigDialog dshcd = new DuraStorScsiHostConfigDialog(
					launch, enclosure, controller, true);
			dshcd.setVisible(true);
			HostChannelParms hostParms = dshcd.getHostChannelParms();
			if (hostParms != null)
				parmsList.addElement(hostParms);
		} else if (hostSideInterfaceType == 2) {
			DuraStorFibreHostConfigDialog dfhcd = new DuraStorFibreHostConfigDialog(
					launch, enclosure, controller, true);
			dfhcd.setVisible(true);
			// The fibre dialog is queried once per channel index. Either channel, both or neither
			// may come back with parameters.
			HostChannelParms hostParms = dfhcd.getHostChannelParms(0);
			if (hostParms != null)
				parmsList.addElement(hostParms);
			hostParms = dfhcd.getHostChannelParms(1);
			if (hostParms != null)
				parmsList.addElement(hostParms);
		}
		
		Object[] oa = new Object[] { controller.getEventID() };
		String msg = JCRMUtil.makeNLSString("confirmContConfig", oa);
		// The confirmation is shown whatever the list holds. If the user answers yes to an empty
		// list, nothing is sent.
		int result = JCRMDialog.showConfirmDialog(launch, msg, JCRMUtil
				.getNLSString("confirm"), JOptionPane.YES_NO_OPTION,
				JOptionPane.NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (result == JOptionPane.YES_OPTION) {
			// Each entry is sent and checked on its own. With two fibre channels, a failure on
			// channel 0 shows its error but channel 1 is still sent, and each success brings its
			// own alert and refresh.
			for (Enumeration e = parmsList.elements(); e.hasMoreElements();) {
				HostChannelParms hcp = (HostChannelParms) e.nextElement();
				StorRet rc = dp.setHostChannelConfig(hcp);
				oa = new Object[] { controller.getEventID() };
				if (!OpFailedDialog.checkRC(rc, launch,
						"guiEventErrHostInterfaceConfig", null,
						"guiEventErrHostInterfaceConfig", oa, dp, enclosure
								.getAdjustedID())) {
					// The alert passes no message key or arguments. It passes the already
					// formatted info text instead.
					dp.getManagedSystem().clientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
									1, null, null,
									JCRMUtil.makeNLSString(
											"guiEventInfHostInterfaceConfig",
											oa), enclosure.getID()));
					launch.refreshAllViews(false);
				}
			}
		}
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() {
		return "helpStorageControllerFactoryDefaultAction";
	}
}
