package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import javax.swing.JDialog;

public class
HotSwapReplaceControllerAction implements WizardAction, Runnable
{
	// panel that this action is being performed for
	private HotSwapConfigurePanel     panel;

	// the thread that this action is accomplished with
	private Thread		t;

	// see the constructor for the explanation of this.
	private boolean		clustering;

	/**
	 * @param clustering  True for a clustered system.  Changes the
	 *                    message the user is shown.
	 */
	public
	HotSwapReplaceControllerAction(boolean clustering)
	{
		// Clustering chooses which replacement message is shown.
		this.clustering= clustering;
	}


	public boolean
	doAction(WizardPanel panel)
	{
		this.panel= (HotSwapConfigurePanel)panel;

		t= new Thread(this);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();

		return true;
	}

	public Thread
	getThread()
	{
		return t;
	}

	public void
	run()
	{
		// show a dialog to prompt the user to replace the controller
		JDialog dialog;

		dialog= null;

		// A non-clustered system gets the message that includes cabling, and a clustered one gets
		// the no-cable message.
		if (!clustering) {
			dialog= HotSwapHardwareDialog.getDialog(panel,
				JCRMUtil.getNLSString("hotSwapReplaceAbbrev"),
				JCRMUtil.getNLSString("hotSwapReplaceAndCable"));
		}
		else {
			dialog= HotSwapHardwareDialog.getDialog(panel,
				JCRMUtil.getNLSString("hotSwapReplaceAbbrev"),
				JCRMUtil.getNLSString("hotSwapReplaceNoCable"));
		}

		// The dialog comes from JOptionPane.createDialog and is modal, so this thread waits here
		// until the user dismisses it.
		dialog.setVisible(true);
	}
}
