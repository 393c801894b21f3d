/*
 * Builds the agent-configuration submenu for one RAID system. The constructor queries the system's
 * management agent to decide which manager entries exist and which on or off icon each shows, then
 * adds one ConfigAgentAction per manager. When fired, each sub-action asks the remote agent to
 * create its ManagementAgentGUI window, shows it, and selects the tab matching the index it holds;
 * failures are reported in a dialog. That one index sets the sub-action's label, the tab it opens
 * and its help key, so the three switches must stay in step. A system that fails the eligibility
 * test gets no sub-actions and the group is marked not valid in context.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentRemote;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * This class is the insertion point for viewing the management
 * agent using a new frame (ManagementAgentGUI). It works with
 * the ManagementAgentGUI to bring a particular tab in focus
 * <p>The Actions in the array are passed on for execution in
 * order to bring the appropriate tab in the management agent
 * into focus.
 */
public class ConfigAgentActions extends CompositeRaidAction
{

   /**
    * Kept so each sub-action can read whether this system is local when choosing its error
    * message.
    */
   private RaidSystem        system;
   private Launch            launch;
   private GUIDataProc       dp;
   private ManagedSystem     mSystem;
   
   /**
    * The constructor.
    * @param system  the RaidSystem whose management agent is configured
    */
   public ConfigAgentActions(RaidSystem system)
   {
      super("viewAgentConfig", "blank.gif");
      this.system = system;
      // The system must carry a "dp" GUI field, because its managed system is read from it
      // straight away.
      launch  = (Launch)this.system.getGUIfield("launch");
      dp      = (GUIDataProc)this.system.getGUIfield("dp");
      mSystem = dp.getManagedSystem();
      // Both flags start at 1 and are cleared only when the agent reports no SMTP or schedule
      // manager. If the probe throws, for example because the agent is not a
      // GUIManagementAgentRemote, both stay 1 and both entries are still added.
      int smtpAvailable = 1,schedulerAvailable = 1;
      try
      {
         GUIManagementAgentRemote guiManagementAgent = (GUIManagementAgentRemote)mSystem.getGUIManagementAgent();
         GUIManagementAgentRemote scheduleAgent = (GUIManagementAgentRemote)mSystem.getGUIManagementAgent();
         
         	if(guiManagementAgent.getSMTPManager()== null)
            		smtpAvailable = 0;
         	if(scheduleAgent.getScheduleManager() == null)
            		schedulerAvailable = 0;
      }
      catch(Exception e)
      {
	  
      }
      // system type 1 is local, 2 is remote
      if ((mSystem.getSystemType() == 1 && launch.getManagedSystems().isNetworkEnabled()) ||
          (mSystem.getSystemType() == 2 &&
           mSystem.getGUIManagementAgent().canConfigureRemoteAgent()) )
      {
         JCRMImageIcon notifyIcon, securityIcon , snmpIcon , smtpIcon  , schedulerIcon;
         try
         {
            GUIManagementAgentRemote guiManagementAgent = (GUIManagementAgentRemote)mSystem.getGUIManagementAgent();
                
	    // Each manager's enabled state picks its On or Off icon.
	    if(guiManagementAgent.getNotificationManager().isNotificationsEnabled())
		notifyIcon = ManagementAgentGUI.notifyOnIcon;
            else
		notifyIcon = ManagementAgentGUI.notifyOffIcon;
           
	    if(guiManagementAgent.getSecurityManager().isSecurityEnabled())
		securityIcon = ManagementAgentGUI.securityOnIcon;
	    else
		securityIcon = ManagementAgentGUI.securityOffIcon;
		
	    if(guiManagementAgent.getSNMPManager().isSNMPTrapsEnabled())
		snmpIcon= ManagementAgentGUI.snmpOnIcon;
	    else
		snmpIcon = ManagementAgentGUI.snmpOffIcon;
				
	    if(guiManagementAgent.getSMTPManager().isSMTPMessagesEnabled())
		smtpIcon= ManagementAgentGUI.smtpOnIcon;
	    else
		smtpIcon = ManagementAgentGUI.smtpOffIcon;
				
	    if(guiManagementAgent.getScheduleManager().isSchedulerEnabled())
		schedulerIcon= ManagementAgentGUI.schedulerOnIcon;
	    else
		schedulerIcon = ManagementAgentGUI.schedulerOffIcon;

         }
         catch(Exception ex)
         {
		// Any exception in the block above replaces all five icons with their On variants,
		// including any already chosen. For example, a null SMTP manager makes
		// isSMTPMessagesEnabled throw after the notify, security and SNMP icons were set, and they
		// are reset to On as well.
		notifyIcon = ManagementAgentGUI.notifyOnIcon;
		securityIcon = ManagementAgentGUI.securityOnIcon;	
		snmpIcon= ManagementAgentGUI.snmpOnIcon;
		smtpIcon= ManagementAgentGUI.smtpOnIcon;
		schedulerIcon= ManagementAgentGUI.schedulerOnIcon;
	}
         
         // manager indexes: 0 security, 1 notification, 2 SNMP, 3 SMTP, 4 scheduler
         addSubAction(new ConfigAgentAction(this,launch,mSystem.getGUIManagementAgent(),0,securityIcon));
	 addSubAction(new ConfigAgentAction(this,launch,mSystem.getGUIManagementAgent(),1,notifyIcon));
	 addSubAction(new ConfigAgentAction(this,launch,mSystem.getGUIManagementAgent(),2,snmpIcon));
	 // The SMTP and scheduler entries depend on the earlier probe, so the group holds three, four
	 // or five sub-actions, always in index order.
	 if(smtpAvailable == 1)
	 	addSubAction(new ConfigAgentAction(this,launch,mSystem.getGUIManagementAgent(),3,smtpIcon));
	 if(schedulerAvailable == 1 )
	 	addSubAction(new ConfigAgentAction(this,launch,mSystem.getGUIManagementAgent(),4,schedulerIcon));
         
      }
      else
      {
         // This branch is reached by a local system without networking, a remote system whose
         // agent refuses remote configuration, or any other system type.
         setValidInContext(false);
      }
   }

   /**
    * Action that opens the management agent GUI on a given manager tab.
    */
   static class ConfigAgentAction extends AbstractRaidAction
   {
      
      private Launch launch;
      private GUIManagementAgent agent;
      private int whichManager;
      boolean GUIForLocalAgent ;
      private final ConfigAgentActions parentActions;
      
      /**
       * The constructor. Sets the name and icon of the action
       * according to the manager tab it selects.
       * @param actions      the parent group
       * @param launch       the launch used as dialog parent
       * @param agent        the management agent
       * @param whichManager the index of the manager tab
       * @param icon         the icon shown for the action
       */
      public ConfigAgentAction(ConfigAgentActions actions,Launch launch,GUIManagementAgent agent, int whichManager,Icon icon)
      {
	 parentActions = actions;
	 GUIForLocalAgent = true; ;
         this.launch = launch;
         this.agent = agent;
         this.whichManager = whichManager;
         
         // This replaces the placeholder true set above. It only decides whether a RemoteException
         // is reported as a local-agent or remote-agent failure.
         GUIForLocalAgent = actions.system.isLocalSystem();
         
         // An index outside 0 to 4 leaves NAME unset, though the icon below is still applied.
         switch(whichManager)
         {
         case 0 :
                  putValue(NAME, JCRMUtil.getNLSString("viewRemoteSec"));
                  break;
         case 1 :
                  putValue(NAME, JCRMUtil.getNLSString("viewRemoteNot"));
                  break;
         case 2 :
                  putValue(NAME, JCRMUtil.getNLSString("viewRemoteSNMP"));
                  break;
         case 3 :
                  putValue(NAME, JCRMUtil.getNLSString("viewRemoteSMTP"));
                  break;
         case 4:
                  putValue(NAME, JCRMUtil.getNLSString("viewRemoteScheduler"));
         }
         
         putValue(SMALL_ICON, icon);
         
      }
      
      protected void actionPerformedImpl(ActionEvent e)
      {
	// Only a remote-capable agent can build the window; for any other agent the action does
	// nothing and shows no message.
	if(agent instanceof GUIManagementAgentRemote == false)
	   return;
           
         try
         {
         	// The tab is selected after the window is made visible, using the same index that set
         	// this action's name.
         	ManagementAgentGUI gui= ((GUIManagementAgentRemote)agent).createGUI();
		gui.setVisible(true);
		gui.selectTab(whichManager);
         }
         catch (RemoteException rexc)
         {
            // The message names the local or remote agent according to GUIForLocalAgent.
            if(GUIForLocalAgent)
            JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("opFailedLocalAgent"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            else
            JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("opFailedRemoteAgent"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
         }
	 catch (Exception exc)
            {
                // Any failure other than a RemoteException gets the generic message.
                JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("opFailed"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            }
      }
 
      /**
       * The help key follows the same index as the name and tab; an unknown index gives an empty
       * key.
       */
      public String getHelpContext()
      {
         switch(whichManager)
         {
             case 0 :
                      return "helpConfigAgentSecurityAction";
             case 1 :
                      return "helpConfigAgentNotificationsAction";
             case 2  :
                      return "helpConfigAgentSNMPTrapsAction";
             case 3  :
                      return "helpConfigAgentSMTPTrapsAction";
             case 4:
                      return "helpConfigAgentSchedulerAction";
             default:
                      return "";
         }
      }
   }
   

}
