package com.ibm.sysmgt.raidmgr.wizard.framework;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base for one wizard page; it keeps three action lists, each run on a new runner thread when the
 * page is entered, exited or cancelled.
 */
public abstract class WizardPanel extends JPanel
                                  implements WizardConstants
{
   //Action types this panel supports:
   // entering
   // leaving
   // cancelling
   //Current events are:
   // next
   // back
   // cancel

   public static final int ENTERING = 1;
   public static final int EXITING = 2;
   public static final int CANCELLING = 3;



   private boolean firstPanel = false;
   private boolean lastPanel = false;
   protected WizardNavigator navigator;
   protected Vector enterActions;
   protected Vector exitActions;
   protected Vector cancelActions;
   protected WizardActionRunner enterActionRunner;
   protected WizardActionRunner exitActionRunner;
   protected WizardActionRunner cancelActionRunner;

   public WizardPanel(WizardNavigator navigator)
   {
      super();
      this.navigator = navigator;
      enterActions = new Vector();
      exitActions = new Vector();
      cancelActions = new Vector();

   }
   
   //The default approach is to disable the back and next buttons on
   //first and last panels respectively and enable both buttons for all
   //other panels.
   public void enteringPanel(String prevPanelName)
   {
      //Set the default navigation buttons text.
		navigator.setButtonTextDefaults();
      navigator.setButtonEnabled(BACK, !firstPanel);
      navigator.setButtonEnabled(NEXT, !lastPanel);
      navigator.setButtonEnabled(CANCEL, true);
   	
      // A new runner is made on each entry because a Thread can be started only once.
      enterActionRunner = new WizardActionRunner(this, enterActions);
      enterActionRunner.start();
   }
   
   //When called, the default exitingPanel method will return true allowing
   //the navigator to transition to the next panel.
   public boolean exitingPanel(String nextPanelName)
   {
      exitActionRunner = new WizardActionRunner(this, exitActions);
      exitActionRunner.start();
      // Returns before the exit actions finish, so any veto must come from a subclass override.
      return true;
   }
   
   //Default cancel behavior.
   public void cancellingPanel()
   {
      cancelActionRunner = new WizardActionRunner(this, cancelActions);
   	cancelActionRunner.start();
   }
   
   public final void setFirstPanel(boolean isFirst)
   {
      firstPanel = isFirst;
   }
   public final void setLastPanel(boolean isLast)
   {
      lastPanel = isLast;
   }
   
   public boolean isFirstPanel(){return firstPanel;}
   public boolean isLastPanel(){return lastPanel;}

	/**
	 * Action types other than ENTERING, EXITING or CANCELLING are ignored.
	 */
	public void addAction(WizardAction action, int type)
	{
	   switch (type)
		{
			case ENTERING:
				enterActions.addElement(action);
				break;
			case EXITING:
				exitActions.addElement(action);
				break;
			case CANCELLING:
				cancelActions.addElement(action);
				break;
		}
	}
}
