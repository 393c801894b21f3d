/*
 * A wizard action that moves the navigator to the panel after the current one, optionally after a
 * pause given in milliseconds, or calls the navigator's terminate when the current panel is the
 * last. It returns no thread, so a runner never waits on it.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

public class WizardAdvanceAction implements WizardAction
{
   private WizardNavigator navigator;
   private int delay;
   private boolean doExitActions;
   
   public WizardAdvanceAction(WizardNavigator navigator, boolean doExitActions)
   {
      this.navigator = navigator;
      this.doExitActions = doExitActions;
      delay = 0;
   }

   public WizardAdvanceAction(WizardNavigator navigator, 
                              boolean doExitActions,
                              int delay)
   {
      this.navigator = navigator;
      this.doExitActions = doExitActions;
      this.delay = delay;
   }
	
   public boolean doAction(WizardPanel panel)
   {
		if (delay > 0)
		{
			try { Thread.sleep(delay);	} catch (InterruptedException ie) {}
		}
		// A null name means no panel follows the current one, so terminate runs in place of a
		// panel change.
		String panelName = navigator.getNextPanelName();
		if (panelName != null)
		{
			navigator.showPanelByName(panelName, doExitActions);
		}
		else
		{
			navigator.terminate(); 
		}
		return true;
   }

   public Thread getThread()
   {
      return null;
   }

	public final void setDelay(int delay)
	{
		this.delay = delay;
	}

	public final int getDelay() { return delay; }
}
