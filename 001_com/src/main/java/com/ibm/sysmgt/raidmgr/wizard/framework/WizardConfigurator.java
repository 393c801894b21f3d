/*
 * Callbacks the navigator makes into its owner: building the panel list, reporting panel changes,
 * and handling cancel confirmation, cancel commit, termination and help.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

public interface WizardConfigurator
{
   public void setUpPanelList(WizardNavigator navigator);

   public void panelChanged(WizardNavigator navigator);

   public boolean cancelConfirmAction(WizardNavigator navigator);

	public void terminateAction(WizardNavigator navigator);

   public void cancelCommitAction(WizardNavigator navigator);

   public void helpAction(WizardNavigator navigator);
}
