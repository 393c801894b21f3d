/*
 * Wizard panel that shows only introductory text, with the localized label of the next button
 * inserted into the message.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

public class
HotSwapIntroPanel extends HotSwapWizardPanel
{
	public
	HotSwapIntroPanel(WizardNavigator navigator)
	{
		super(navigator);

		setOpaque(false);
		setText(JCRMUtil.makeNLSString("hotSwapIntro",
			(new Object[] {JCRMUtil.getNLSString("next")})));
		validate();
	}

	public String
	toString()
	{
		return new String("hotswap intro panel");
	}
}
