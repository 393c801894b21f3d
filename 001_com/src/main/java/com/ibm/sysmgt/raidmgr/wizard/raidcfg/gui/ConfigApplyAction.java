package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OptionInfo;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.RebootDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

/********************************************************************************
**   Module Name:   ConfigApplyAction.java
**
**   Description:   This class is a wrapper for the code that calls the apply
**                  function of the Config object
********************************************************************************/

public class ConfigApplyAction implements WizardAction, Runnable     {
		
		private Thread   t;
		private ConfigWizard wizard;
		
		
/********************************************************************************
** Constructor
********************************************************************************/
		public ConfigApplyAction(ConfigWizard wizard)    {
		    
			this.wizard = wizard;
		}
		
//		
//  Main method of this class.
//
//  When called, passes the handling to the run method
//
    public boolean doAction(WizardPanel panel)           {
		// The apply runs on its own low-priority thread so the wizard returns at once; getThread
		// lets callers wait for it.
		t = new Thread(this);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		return true;
	}
	
	
/******************************************************************************
**	This method returns the thread that is doing the apply.
*******************************************************************************/
	public Thread getThread() 
	{
		return t;
	}
//		
//  This method executes the apply
//
		public void run()     {
	       

			//
			// Make sure the option info is current.
			//                
			new OptionInfo().retrieve();
		                
			// Input is blocked only for the duration of apply; if apply throws, it stays blocked.
			wizard.getLaunch().blockInput(true);
			int rc = wizard.getConfig().apply(wizard.getAutoInit());
			wizard.getLaunch().blockInput(false);
			
			if (rc != 0) {
			    Object[] errorArgs = new Object[1];
				errorArgs[0] = new Integer(rc);
                OpFailedDialog opFail = null;
			    // A return code of 1 uses the single-error message, and any other nonzero code
			    // uses the plural one; the code itself is passed as the message argument.
			    if(rc == 1)   {
			        opFail =  new OpFailedDialog(wizard.getLaunch().getFrame(), "opFailedWizard1Error", errorArgs);
			    } else   {
			        opFail =  new OpFailedDialog(wizard.getLaunch().getFrame(), "opFailedWizardErrors", errorArgs);
			    }
				
				opFail.show();
			}
			
//
//   Only in CD mode, after a successful apply and with no more
//   adapters to configure, prompt the user to exit.
//                      
			if (Launch.isInCDMode() && rc == 0 && (!wizard.getAdapter().getRaidSystem().hasUnconfiguredAdaptersAvailable()))   {
			    //
				//   Prompt user to exit CD mode or reboot.
				// 
				int response = 1;
				
				if (wizard.getLaunch().isServerGuide())   {
				    response = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), JCRMUtil.getNLSString("confirmExitCDSG"), JCRMUtil.getNLSString("confirm"), 0, "continue", "exit");
				}
				else   {
				    switch(JCRMOS.getOS())   {
					    // On this OS the reboot dialog replaces the confirm dialog; choosing
					    // reboot maps to response 1, which exits.
					    case 6 :
						    RebootDialog rebootDialog = new RebootDialog(wizard.getLaunch());
							if(rebootDialog.showDialog() == RebootDialog.REBOOT)   {
							    response = 1;
							}   else   {
							    response = 0;
							}
							break;
						default : response = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), JCRMUtil.getNLSString("confirmExitCD"), JCRMUtil.getNLSString("confirm"), 0, "continue", "exit");
							break;
					}
				}
				// Response 1 means exit: RAID manager is shut down and then the JVM ends, so the
				// navigator is never terminated on this path.
				if (response == 1)   {
				    // kill Raid Man
					wizard.getLaunch().destroyRaidMan();
					System.exit(0);
				
				}
			}
			
			// Reached after any failure, or when the user chooses to continue.
			wizard.getNavigator().terminate();
		}
	}
