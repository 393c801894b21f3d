/*
 * Runs the locate command on one enclosure device of a RAID adapter. The constructor takes dp and
 * launch from the adapter's RAID system and makes the action valid only when the enclosure
 * supports identify. A run blocks input, sends the start command, shows a success or failure
 * dialog and then sends the stop command; finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class IdentifyEnclosureAction 
		extends AbstractRaidAction
		implements Constants {

	private StorRet retCode;
	private Adapter adapter;
	private EnclosureDevice enclosure;
	private GUIDataProc dp;
	private Launch launch;

	public IdentifyEnclosureAction(EnclosureDevice enclosure) {
		super("actionIdentifyEnclosure", "blank.gif");
		setAsynchronous(true);
		this.enclosure = enclosure;
		adapter = enclosure.getAdapter();
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");		
		// An enclosure that cannot identify makes the action invalid in this context.
		setValidInContext(enclosure.supportsIdentify());
	}
	
	protected void actionPerformedImpl(ActionEvent event) {
		
		int iRet = 0;
		launch.blockInput(true);	
		// 5 starts locating the enclosure, 6 stops it
		iRet = dp.identifyPhysicalDrive(enclosure.toDeviceID(), (short) 5).iReturnCode;

		// Only a return code of 0 counts as success.
		if (iRet == 0) {
			JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("confirmIdentifyEnclosure"), JCRMUtil.getNLSString("info"), JOptionPane.INFORMATION_MESSAGE);
		}
		// Error: Unexpected Error
		else { 
			new OpFailedDialog(launch, "opFailedIdentifyDrive1", null).show();
		}
		
		// The stop is sent after the dialog call returns, whether or not the start succeeded. Its
		// return code is ignored.
		dp.identifyPhysicalDrive(enclosure.toDeviceID(), (short) 6);
	}
	
	protected void finallyImpl() {
		launch.blockInput(false);
	}
	
	public String getHelpContext() {
		return "helpIdentifyEnclosureAction";
	}
}
