package com.ibm.sysmgt.raidmgr.wizard.framework;

/**
 * One step run by a WizardActionRunner on its own thread when a panel is entered, exited or
 * cancelled.
 */
public interface WizardAction
{
   //Currently, there are no rules for enforcing that the return value
   //of doAction be used, nor is there a definition of what the return value 
   //means, so the boolean may be returned as you see fit.
   public boolean doAction(WizardPanel panel); 

   //If getThread returns non-null then the WizardActionRunner will cause the 
   //action thread to be joined before the next wizard event is executed.  
   //Implementors should keep a reference to an accessible Thread object
   //and return that in getThread method if a join is desired.
   public Thread getThread();
}
