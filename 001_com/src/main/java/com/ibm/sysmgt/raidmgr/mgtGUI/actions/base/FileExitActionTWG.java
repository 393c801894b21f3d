/*
 * Replaces the standalone exit with a console-hosted one: exit() saves GUI parameters and asks the
 * frame to cancel the console, skipping the base class's confirmation, CD-mode checks and
 * System.exit.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.twg.RaidManTWG;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * Provides the action of exiting TWG GUI versus AWT GUI
 */
public class FileExitActionTWG extends FileExitAction {
	
	private Launch launch;
	
 	public FileExitActionTWG(Launch launch, String name) {
		super(launch, name);
		this.launch = launch;
	}
	
	public void actionPerformedImpl(ActionEvent e) {
		exit();
	}
	
	public void exit() {
        JCRMUtil.getGUIParameters().saveParameters();
		((RaidManTWG)launch.getFrame()).consoleCancel();
	}
	
}
