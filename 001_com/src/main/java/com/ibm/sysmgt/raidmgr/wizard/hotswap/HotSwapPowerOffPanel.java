package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardActionRunner;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.OverlayLayout;

/**
 * The panel that manages the power off section of hot swap.
 */
public class
HotSwapPowerOffPanel extends WizardPanel
	implements WizardConstants, Runnable
{
	// components on this panel
	private JLabel           powerOff;
	private JLabel           powerOffCheck;
	private JProgressBar     powerOffBar;
	private JPanel           powerOffPanel;

	private HotSwapWizard wizard;

	// runs the power off actions when the panel is entered
	private WizardActionRunner    enterRunner;

	private Thread		  clearConfigThread;
	// when to end the clearConfigThread
	private boolean	  clearConfigThreadShouldRun;

	public
	HotSwapPowerOffPanel(WizardNavigator navigator, HotSwapWizard wizard)
	{
		super(navigator);
		this.wizard = wizard;

		setOpaque(false);

		GridBagLayout gbl;
		GridBagConstraints gbc;

		gbl= new GridBagLayout();
		gbc= new GridBagConstraints();

		setLayout(gbl);

		// put up the components
		// setup the power off message
		powerOff= new JLabel(JCRMUtil.getNLSString("hotSwapPowerOffLabel"));
		powerOff.setForeground(Color.black);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor    = GridBagConstraints.EAST;
		gbc.insets    = new Insets(5, 5, 5, 5);
		gbl.setConstraints(powerOff, gbc);
		add(powerOff);

		// create the power off bar, it is a single progress bar
		powerOffPanel = new JPanel();
		powerOffPanel.setOpaque(false);

		OverlayLayout ol;
		ol = new OverlayLayout(powerOffPanel);
		powerOffPanel.setLayout(ol);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor    = GridBagConstraints.WEST;
		gbl.setConstraints(powerOffPanel, gbc);

		powerOffBar = new JProgressBar();
		powerOffBar.setAlignmentX((float) 0);
		powerOffBar.setMinimum(0);
		// The maximum matches the run loop, which lasts RESET_TIME (45) seconds at one step per
		// second.
		powerOffBar.setMaximum(HotSwapConstants.RESET_TIME);

		powerOffCheck = new JLabel(new JCRMImageIcon("blucheck.gif"),
				JLabel.LEFT);
		powerOffCheck.setAlignmentX((float) 0);
		powerOffCheck.setVisible(false);

		powerOffPanel.add(powerOffBar);
		powerOffPanel.add(powerOffCheck);

		add(powerOffPanel);

		validate();
	}

	/**
	 * Puts up an error dialog with the given message.
	 */
	private void
	handleError(String msg)
	{
		if (enterRunner != null) {
			enterRunner.cancel();
		}

		if (HotSwapErrorDialog.show(this, msg) == 0) {
			navigator.showPanelByName("intro", false);
		}
		else {
			wizard.getDP().setAdapterDefective(wizard.getAdapterNumber());
			navigator.terminate();
		}
	}

	/**
	 * Used by the power off thread to report the result of unblocking
	 * inserts/removals due to hot plug events.
	 */
	public void
	setUnblockResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapUnblockFailed",
					// pass in to make the object array non-null
					(new Object[] {Integer.toString(r.iReturnCode)})));
		} 
	}

	/**
	 * Used by the clear config thread to report the result of making
	 * inserts/removals blocked to the agent.
	 */
	public void
	setBlockResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapBlockFailed",
					// pass in to make the object array non-null
					(new Object[] {Integer.toString(r.iReturnCode)})));
		} 
	}


	/**
	 * Used by the power off thread to report the result of powering off the
	 * slot.
	 */
	public void
	setPowerOffResult(StorRet r)
	{
		// Button 3 is enabled whatever the result.
		navigator.setButtonEnabled(3, true);

		// stop the progress thread
		clearConfigThreadShouldRun= false;

		boolean ok= true;
		String  errMsg = new String("");

		// without hot slots the power off is treated as successful
		if (!wizard.haveHotSlots()) {
			r.iReturnCode= 0;
		}

		switch (r.iReturnCode) {


		case -10:
			// hot plug service error condition

			ok= false;
			switch (r.iSignedReturnValue) {
			case HotSwapConstants.ERROR_CONNECT_HOT_SERVICE:
				errMsg= JCRMUtil.getNLSString("hotSwapSrvConnectError");
			break;

			case HotSwapConstants.ERROR_HOT_SERVICE_COMMUNICATION:
				errMsg= JCRMUtil.getNLSString("hotSwapSrvCommError");
			break;

			case HotSwapConstants.ERROR_HOT_SERVICE_REQUEST:
				errMsg= JCRMUtil.getNLSString("hotSwapSrvParameterError");
			break;

			case HotSwapConstants.ERROR_LATCH_OPEN:
				errMsg= JCRMUtil.getNLSString("hotSwapLatchOpen");
			break;

			default:
				errMsg= JCRMUtil.getNLSString("hotSwapSrvCommError");
			break;
			}
		break;


		case 0:
			powerOffBar.setVisible(false);
			powerOffCheck.setVisible(true);

			// ready for the user to continue
			navigator.setButtonEnabled(2, true);

			wizard.repaint();
		break;

		// Any other return code is reported as a communication error.
		default:
			ok= false;
			errMsg= JCRMUtil.getNLSString("hotSwapSrvCommError");
		break;
		}

		if (!ok) {
			handleError(errMsg);
		} 
	}

	/**
	 * This panel takes the form of a title, then a bar showing the status
	 * of the power off status. This panel initiates the power off/clear 
	 * config threads when it is entered.
	 **/
	public void
	enteringPanel(String prevPanel)
	{
		navigator.setButtonTextDefaults();
		navigator.setButtonEnabled(3, false);
		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, false);

		// set the power off progress bar
		powerOffCheck.setVisible(false);
		powerOffBar.setVisible(true);
		powerOffBar.setValue(0);

		// setup a thread to handle the clear config section of swap
		clearConfigThreadShouldRun= true;
		clearConfigThread= new Thread(this);
		clearConfigThread.start();

		// fire off the thread to do the power off operations, last, so that
		// a quick result is not undone by the lines above.
		enterRunner = new WizardActionRunner(this, enterActions);
		enterRunner.start();
	}


	/**
	 * Updates the progress bar during clear config.  Go for 45 seconds.
	 * Stops early once the power off result has been reported.
	 */
	public void
	run()
	{
		// RESET_TIME is 45 seconds, or 45000 ms.
		long secs = HotSwapConstants.RESET_TIME * 1000;
		int  count= 0;

		for (long start = (new Date()).getTime(),
			current = start;
			current < start + secs && clearConfigThreadShouldRun;
			current = (new Date()).getTime()) {

			try { 
				Thread.sleep(1000); 
				// An interrupted sleep does not advance the count, so the bar shows only full
				// seconds slept.
				count++;
			}
			catch(InterruptedException ie) {
			}

			// This is set from this thread, not the event thread.
			powerOffBar.setValue(count);
		}
	}

	public String
	toString()
	{
		return new String("hotswap power off panel");
	}
}
