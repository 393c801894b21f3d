/*
 * Runs a panel's list of wizard actions one after another on a separate thread, waiting for any
 * thread an action returns before starting the next. Calling cancel stops actions that have not
 * yet begun; the action already running finishes.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

import java.util.Enumeration;
import java.util.Vector;

public class WizardActionRunner extends Thread
{
   protected Vector actions;
   protected WizardPanel panel;
   private boolean cancelled;

   public WizardActionRunner(WizardPanel panel, Vector actions)
   {
      this.actions = actions;
      this.panel = panel;
	   this.cancelled = false;
   }

   public void run()
   {
      WizardAction action;
      for (Enumeration e = actions.elements(); e.hasMoreElements(); )
      {
         action = (WizardAction)e.nextElement();
			
			if (false == cancelled)
			{
				action.doAction(panel);
			
			   if (action.getThread() != null)
			   {
				   try
				   {
					   action.getThread().join();
				   }
				   catch(InterruptedException ie)
				   {
					   // An interrupted join skips the rest of the wait and moves on to the next
					   // action.
					   continue;
				   }
			   }
			}
      }	
   }

	public void cancel()
	{
		cancelled = true;
	}

}
