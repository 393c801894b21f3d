/*
 * Last panel of the hot swap wizard: it shows a success message and leaves only button 2 enabled,
 * relabelled as finish. On exit it sets the slot's hot swap state to false through the wizard's
 * data object, then closes the wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

/**
 * The final panel of the hot swap wizard.
 */
public class
HotSwapFinishPanel extends HotSwapWizardPanel
	implements WizardConstants
{

		private HotSwapWizard wizard;

	public
	HotSwapFinishPanel(WizardNavigator navigator, HotSwapWizard wizard)
	{
		super(navigator);
		this.wizard = wizard;

		setOpaque(false);

		// The finish label is quoted so that the message names the button the user must press.
		setText(JCRMUtil.makeNLSString("hotSwapSuccess",
			(new Object[] {"'" + JCRMUtil.getNLSString("finish") + "'"})));

		validate();
	}

	public void
	enteringPanel(String prevPanel)
	{
		super.enteringPanel(prevPanel);

		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, true);
		navigator.setButtonText(2,  JCRMUtil.getNLSString("finish"));
		navigator.setButtonEnabled(3, false);
	}

	public boolean
	exitingPanel(String nextPanel)
	{
		// change states of slot
		wizard.getDP().setHotSwapState(wizard.getAdapterNumber(),
			wizard.getSlotNumber(), false);

		// Close the window
		navigator.terminate();

		return false;
	}

	public String
	toString()
	{
		return new String("hotswap finish panel");
	}
}
