package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.io.File;
import java.io.FilenameFilter;

/**
 *  FlashManFileCopyAction -  Copies files from the source directory to the destination directory.
 *  
 */
public class FlashManFileCopyAction extends FlashManFileCopier implements WizardAction, Runnable {
	
	private FlashManIntroPanel panel;
	private Thread thread;
	
	/**
	 *  Constructor
	 */
	public FlashManFileCopyAction(FlashManWizard wizard, File source, File destination, FilenameFilter filter) {
		super(wizard, source, destination, filter);
	}
	
	/**
	 *  doAction() - Starts copying the files in a background thread.
	 */
	public boolean doAction(WizardPanel panel) {
		// The panel must be a FlashManIntroPanel or the cast throws ClassCastException.
		this.panel = (FlashManIntroPanel)panel;
		
		thread = new Thread(this);
		// Minimum priority keeps the copy from starving the UI thread.
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		
		// Returns true at once; the outcome is reported later through the panel callbacks.
		return true;		
	}
	
	/**
	 *  Return a reference to the Thread
	 */
	public Thread getThread() {
		return thread;
	}
	
	/**
	 *  Copies the files and reports the result to the panel.
	 */
	public void run() {
		// The panel callbacks run on this worker thread, not the event dispatch thread.
		panel.setFileCopyStarting();
		if (copyFiles(false))			//start copying files
			panel.setFileCopyComplete();
		else
			panel.setFileCopyFailed();
	}
}
