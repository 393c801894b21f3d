/*
 * Action tied to the schedule panel; performing it only shows a fixed message in a dialog parented
 * to that panel.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class AddJobAction extends AbstractRaidAction {

   //private fields
  private SchedulePanel schedulePanel;

  public AddJobAction(SchedulePanel panel)
  {
	  super("scheduleActionAddJob","addjob_s.gif","addjob_l.gif");
	  // Stores the first character of the localized shortcut text as the action's mnemonic under
	  // the JCRMMnemonicKey property.
	  putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("scheduleActionAddJobShortcut").charAt(0)));
	
	  schedulePanel=panel;
  }
  
   
  protected void actionPerformedImpl(ActionEvent evt) {
	JCRMDialog.showMessageDialog(schedulePanel,"Fix me.");
  }
}
