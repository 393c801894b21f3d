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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.OverlayLayout;

/**
 * The panel that manages the reset action and config task.
 */
public class
HotSwapConfigurePanel extends WizardPanel
	implements WizardConstants
{
	// components on this panel
	private JLabel           reset,           initialize,          nvram;
	/**
	 * Each reset/initialize row stacks a progress bar and a check mark in one overlay panel, and
	 * only one of the two is visible at a time.
	 */
	private JLabel           resetCheck,      initializeCheck,     nvramCheck;
	private JProgressBar     resetBar,        initializeBar,       nvramBar;
	private JPanel                            resetBarPanel,       initializeBarPanel,       nvramBarPanel;

	// runs the configure actions when the panel is entered
	private WizardActionRunner    enterRunner;

	private HotSwapWizard wizard;

	public
	HotSwapConfigurePanel(
		WizardNavigator navigator, HotSwapWizard wizard)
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
		
		// setup the reset message
		reset= new JLabel(JCRMUtil.getNLSString("hotSwapResetLabel"));
		reset.setForeground(Color.black);


		// RELATIVE makes the label the next-to-last cell and REMAINDER on the bar panel ends the
		// row, so every label and bar pair forms one grid row.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor    = GridBagConstraints.EAST;
		gbc.insets    = new Insets(5, 5, 5, 5);
		gbl.setConstraints(reset, gbc);
		add(reset);

		// create the reset bar, it is a single progress bar
		resetBarPanel = new JPanel();
		resetBarPanel.setOpaque(false);


		// OverlayLayout puts the check mark in the same spot as the bar, so finishing a step swaps
		// one for the other without moving the layout.
		OverlayLayout ol = new OverlayLayout(resetBarPanel);
		resetBarPanel.setLayout(ol);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor    = GridBagConstraints.WEST;
		gbl.setConstraints(resetBarPanel, gbc);

		resetBar = new JProgressBar();
		// Both overlay children use alignment 0 so the check mark lines up with the left edge of
		// the bar it replaces.
		resetBar.setAlignmentX((float) 0);
		resetBar.setMinimum(0);
		// The bar counts seconds, so a value of RESET_TIME (45) shows a full bar.
		resetBar.setMaximum(HotSwapConstants.RESET_TIME);

		resetCheck = new JLabel(new JCRMImageIcon("blucheck.gif"),
				JLabel.LEFT);
		resetCheck.setAlignmentX((float) 0);
		resetCheck.setVisible(false);

		resetBarPanel.add(resetBar);
		resetBarPanel.add(resetCheck);

		add(resetBarPanel);

		// setup the initialize message
		initialize= new JLabel(JCRMUtil.getNLSString("hotSwapConfigureLabel"));
		initialize.setForeground(Color.black);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor    = GridBagConstraints.EAST;
		gbl.setConstraints(initialize, gbc);
		add(initialize);

		// create the initialize bar, it is a single progress bar
		initializeBarPanel = new JPanel();
		initializeBarPanel.setOpaque(false);


		ol = new OverlayLayout(initializeBarPanel);
		initializeBarPanel.setLayout(ol);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor    = GridBagConstraints.WEST;
		gbl.setConstraints(initializeBarPanel, gbc);

		initializeBar = new JProgressBar();
		initializeBar.setAlignmentX((float) 0);
		initializeBar.setMinimum(0);
		// A value of CONFIGURE_TIME (360) seconds shows a full bar.
		initializeBar.setMaximum(HotSwapConstants.CONFIGURE_TIME);

		initializeCheck = new JLabel(new JCRMImageIcon("blucheck.gif"),
				JLabel.LEFT);
		initializeCheck.setAlignmentX((float) 0);
		initializeCheck.setVisible(false);

		initializeBarPanel.add(initializeBar);
		initializeBarPanel.add(initializeCheck);

		add(initializeBarPanel);

		validate();
	}

	/**
	 * Puts up an error dialog with the given message.
	 */
	private void
	handleError(String msg)
	{
		// The running configure actions are cancelled before the dialog blocks for the user's
		// choice.
		if (enterRunner != null) {
			enterRunner.cancel();
		}

		// Response 0 is Retry, the first button, which restarts the wizard at the intro panel. Any
		// other response marks the adapter defective and closes the wizard.
		if (HotSwapErrorDialog.show(this, msg) == 0) {
			navigator.showPanelByName("intro", false);
		}
		else {
			wizard.getDP().setAdapterDefective(wizard.getAdapterNumber());
			navigator.terminate();
		}
	}

	/**
	 * Used by the configure thread to report the result of powering on the
	 * slot.
	 */
	public void
	setPowerOnResult(StorRet r)
	{
		boolean ok= true;
		String  errMsg = new String("");

		switch (r.iReturnCode) {

		// A return code of -10 is a hot plug service error, and the detail is in
		// iSignedReturnValue.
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
			// On success the value is the slot power state, and 1 is SLOT_POWER_ON.
			if (r.iSignedReturnValue != 1) {
				ok= false;
				errMsg= JCRMUtil.getNLSString("hotSwapPowerOnError");
			}
		break;

		// any other return code is treated as an error
		default:
			ok= false;
			errMsg= JCRMUtil.getNLSString("hotSwapPowerStatusFailed");
		break;
		}

		// On success nothing is done here, so the configure thread goes on to its next step.
		if (!ok) {
			handleError(errMsg);
		} 
	}

	/**
	 * Used by the configure thread to report the result of unblocking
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
	 * Sets the current reset progress.  Is called during the time
	 * between insertion and reset completion.
	 */
	public void
	setResetProgress(int seconds)
	{

		// The value is in seconds against a maximum of RESET_TIME, and JProgressBar keeps it
		// within 0 and that maximum.
		resetBar.setValue(seconds);
	}

	/**
	 * Reports the result of the reset operation.
	 */
	public void
	setResetResult(StorRet r)
	{
		if (r.iReturnCode == 0) {
			resetBar.setVisible(false);
			resetCheck.setVisible(true);
			wizard.repaint();
		}
		else {
			// reset failed so put up an error dialog
			handleError(JCRMUtil.makeNLSString("hotSwapResetFailed",
					(new Object[] {Integer.toString(r.iReturnCode)})));
		}
	}

	/**
	 * Sets the current config progress.  Is called during the time
	 * between insertion and config completion.
	 */
	public void
	setConfigProgress(int seconds)
	{

		initializeBar.setValue(seconds);
	}

	/**
	 * Reports the result of the null config operation.
	 */
	public void
	setNullConfigResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapNullConfigFailed",
				(new Object[] {Integer.toString(r.iReturnCode)})));
		}
	}

	/**
	 * Reports the result of the import config operation.
	 */
	public void
	setImportConfigResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapImportConfigFailed",
				(new Object[] {Integer.toString(r.iReturnCode)})));
		}
	}


	/**
	 * Initiator IDs could not be obtained.
	 */
	public void
	getInitiatorIDsFailed()
	{
			handleError(JCRMUtil.getNLSString("hotSwapInitIDsFailed"));
	}

	/**
	 * Reports the result of the set initiator IDs operation.
	 */
	public void
	setInitiatorIDResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapSetInitIDFailed",
				(new Object[] {Integer.toString(r.iReturnCode)})));
		}

	}

	/**
	 * Reports the result of the erase stripe lock table operation.
	 */
	public void
	setEraseStripeLockTableResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapEraseStripeLocksFailed",
				(new Object[] {Integer.toString(r.iReturnCode)})));
		}

	}

	/**
	 * Reports the result of the set cluster partner ID operation.
	 */
	public void
	setClusterPartnerIdResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapClusterPartnerIDFailed",
				(new Object[] {Integer.toString(r.iReturnCode)})));
		}
	}

	/**
	 * Reports the result of the set host configuration ID operation.
	 */
	public void
	setHostConfigIdResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			handleError(JCRMUtil.makeNLSString("hotSwapHostIDFailed",
				(new Object[] {Integer.toString(r.iReturnCode)})));
		}

	}

	public void
	setStripeSizeResult(StorRet r)
	{
		if (r.iReturnCode != 0) {
			// This message carries no return code, unlike the other result handlers.
			handleError(JCRMUtil.getNLSString("error"));
		}

	}

	/**
	 * Reports a failure during discovery.
	 */
	public void
	setDiscoveryFailed()
	{
		// discovery gives no result code, so 0 is reported
		handleError(JCRMUtil.makeNLSString("hotSwapImportConfigFailed",
			(new Object[] {Integer.toString(0)})));
	}

	/**
	 * Called if the cache card restore during discovery is rejected.
	 */
	public void
	setCacheCardRejected()
	{
		// A rejected cache card goes back to the intro panel without an error dialog and without
		// marking the adapter defective.
		if (enterRunner != null) {
			enterRunner.cancel();
		}

		navigator.showPanelByName("intro", false);
	}

	/**
	 * Sets the panel configuration working state to be completed.
	 */
	public void
	setConfigComplete()
	{
		initializeBar.setVisible(false);
		initializeCheck.setVisible(true);

		// enable the next button so that the wizard can continue
		navigator.setButtonEnabled(2, true);

		wizard.repaint();
	}

	/**
	 * This panel takes the form of a title, then a bar showing the status
	 * of the configuration.  This panel initiates the
	 * configuration thread when it is entered.
	 **/
	public void
	enteringPanel(String prevPanel)
	{
		// Back and Next stay disabled while the configure thread runs.
		navigator.setButtonTextDefaults();
		navigator.setButtonEnabled(3, false);
		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, false);

		// set the configuration progress bar
		resetCheck.setVisible(false);
		// The bars are reset on every entry because Retry comes back through the intro panel to
		// this one.
		resetBar.setVisible(true);
		resetBar.setValue(0);
		initializeCheck.setVisible(false);
		initializeBar.setVisible(true);
		initializeBar.setValue(0);

		// fire off the thread to do the configure operations, last, so that
		// a quick result is not undone by the lines above.
		enterRunner = new WizardActionRunner(this, enterActions);
		enterRunner.start();
	}

	public String
	toString()
	{
		return new String("hotswap reset/configure panel");
	}
}
