package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.io.File;
import java.io.FilenameFilter;

/**
 *  FlashManFileReplaceAction -  Copies new versions of files when "replaceFiles" is set.
 *  
 */
public class FlashManFileReplaceAction extends FlashManFileCopier implements WizardAction, Runnable {
	
	private FlashManStatusPanel panel;
	private Thread thread;
	
	/**
	 *  Constructor
	 */
	public FlashManFileReplaceAction(FlashManWizard wizard, File source, File destination, FilenameFilter filter) {
		super(wizard, source, destination, filter);
	}
	
	/**
	 *  doAction() - Starts copying the files in a background thread if "replaceFiles" is set.
	 */
	public boolean doAction(WizardPanel panel) {
		
		// Nothing starts unless "replaceFiles" is set, in which case the thread stays null.
		if (wizard.getBooleanProperty("replaceFiles")) {
			this.panel = (FlashManStatusPanel)panel;
			
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
			
			return true;
		}		
		else
			return false;	//don't do anything
	}
	
	/**
	 *  Return a reference to the Thread
	 */
	public Thread getThread() {
		return thread;
	}
	
	/**
	 *  Copies the files.
	 */
	public void run() {
		// The result is ignored; failures show only in the debug text.
		copyFiles(false);			//start copying files
	}
}
