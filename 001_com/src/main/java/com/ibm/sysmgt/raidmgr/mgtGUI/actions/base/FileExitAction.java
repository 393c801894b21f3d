/*
 * Exits the standalone GUI only after a chain of checks. exit() returns early while input is
 * blocked, then asks confirmExit(), which refuses inside the flash wizard and asks the user in
 * configuration mode. In CD mode it may also ask about unconfigured adapters and, on OS code 6
 * outside ServerGuide, show a reboot dialog. Only when every check passes does it save state, tear
 * down the manager and end the JVM.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.RebootDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class FileExitAction extends AbstractRaidAction {
	
	private Launch launch;
	
	public FileExitAction(Launch launch, String name) {
		super(name);
		this.launch = launch;
		// The mnemonic is the first character of the localized shortcut string, so that string
		// must be non-empty or charAt(0) throws.
		putValue("JCRMMnemonicKey", 
				 new Character(
				 	JCRMUtil.getNLSString("fileExitShortcut").charAt(0)));
    }
	
    public void actionPerformedImpl(ActionEvent e) {
		exit();
    }
    
    /**
     * Returns true to let exit proceed; the flash wizard test is checked before configuration
     * mode, so it wins when both hold.
     */
    public boolean confirmExit() {
		if (launch.isInFlashManWizard()) {
			return false;
		} else if (launch.isInConfigurationMode()) {
			String key;
			if (launch.isServerGuide())
                key = "confirmExitSG";
			else
				key = "confirmExit";
			int option = JCRMDialog.showConfirmDialog(launch, JCRMUtil.getNLSString(key), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			// Any answer other than Yes cancels the exit, including closing the dialog.
			if (option != JOptionPane.YES_OPTION)
	            return false;
		}
		return true;
    }
    
    public void exit() {
    	
    	if (launch.hasBlockedInput())
    		return;
		
		if (!confirmExit())
            return;
                    
        if (Launch.isInCDMode()) {
			if (launch.getManagedSystems().findLocalManagedSystem().getGUIDataProc().getConfig().hasUnconfiguredAdaptersAvailable()) {
				String key;
				if (launch.isServerGuide())
	                key = "confirmExitCDNonConfigSG";
				else
					key = "confirmExitCDNonConfig";
				int option = JCRMDialog.showConfirmDialog(launch, JCRMUtil.getNLSString(key), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if (option != JOptionPane.YES_OPTION)
	                return;
			}
			
			if (JCRMOS.getOS() == 6 && !launch.isServerGuide() &&
				new RebootDialog(launch).showDialog() == RebootDialog.CANCEL) {
				return;
			}
		}
					
        // The panel height is stored before saveParameters so that it is written out with the
        // other parameters.
        JCRMUtil.getGUIParameters().setMainPanelHeight(launch.getCardPanelHeight());
        launch.saveManagedSystems();
        launch.destroyRaidMan();
        JCRMUtil.getGUIParameters().saveParameters();
        System.exit(0);		
    }
	
}
