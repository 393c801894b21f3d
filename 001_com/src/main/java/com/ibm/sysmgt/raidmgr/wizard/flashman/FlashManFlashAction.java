package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  FlashManFlashAction - Starts a flash thread for each controller that needs an update.
 *
 */
public class FlashManFlashAction implements WizardAction, Runnable, FlashManConstants {
	
	private FlashManFlashPanel panel;
	private Thread worker;
	private Vector threads;
	private FlashManWizard wizard;
	
	/**
	 *  Constructor.
	 */
	public FlashManFlashAction(FlashManWizard wizard) {
		this.wizard = wizard;
	}
	
	/**
	 *  doAction() - Starts the background thread that runs the flash operations.
	 */
	public boolean doAction(WizardPanel panel) {
		
		this.panel = (FlashManFlashPanel)panel;
			
		//list of the flash threads started by run()
		threads = new Vector(16);	
		
		worker = new Thread(this);
		worker.setPriority(Thread.MIN_PRIORITY);
		worker.start();
		
		return true;
	}
	
	/**
	 *  Return a reference to the Thread
	 */
	public Thread getThread() {
		return worker;
	}
	
	/**
	 *  Flashes each controller that needs an update, then marks all operations complete.
	 */
	public void run() {
			Enumeration e = wizard.getConfig().elements();
			while (e.hasMoreElements()) {	//start threads
				FlashManController controller = (FlashManController)e.nextElement();
				// Controllers with neither an update nor an erasure get no thread.
				if (controller.getAnyUpdate() || controller.getAnyErasure()) {
					FlashManFlashThread thread = new FlashManFlashThread(controller, panel, wizard);
	 				threads.addElement(thread);
	 				wizard.appendDebugText("\nBeginning flash operation on controller " + controller.getID() + "\n");
	 				thread.start();
	 				
	 				// In sequential mode each controller finishes or times out before the next one
	 				// starts.
	 				if (!wizard.getBooleanProperty("multiThreadFlash")) {	//flash one controller at a time
		 				waitForFlash(thread);
		 			}
	 			}
				else
					wizard.appendDebugText("No update needed on controller " + controller.getID() + "\n\n");
			}
			// In sequential mode every thread was already joined, so this second pass only runs
			// for parallel flashes.
			if (wizard.getBooleanProperty("multiThreadFlash")) {	//if running flashes in parallel, wait for all to finish before completing the phase
				e = threads.elements();
				while (e.hasMoreElements()) {
					waitForFlash((FlashManFlashThread)e.nextElement());
				}
			}
			// Called after every thread has finished or timed out, including threads that were
			// stopped.
			panel.setAllOperationsComplete();
	}
	
	/**
	 *  waitForFlash() - wait for a given thread to exit with a timeout of 8 minutes.
	 */
	private void waitForFlash(FlashManFlashThread thread) {
	
		try {
			// 8*1000*60 = 480000 ms. An interrupt ends the wait early and is then treated like a
			// timeout if the thread is still alive.
			thread.join(8*1000*60);	//wait for complete with an 8 minute timeout
		}
		catch (InterruptedException e) { }
			
		if (thread.isAlive()) {		//we timed out on the join
			wizard.appendDebugText("Flash timed out on controller " + thread.getController().getID() + "\n");
			// The controller is marked failed before the thread is stopped.
			panel.setFlashFailed(thread.getController());
			thread.stopThread();
		}

		// The debug file is written after each wait, so a partial log survives a later hang.
		if (wizard.getBooleanProperty("debugMode"))
			wizard.writeDebugTextToFile();
	}
}
