package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.EventCollection;

//============================================================================
/**
 * RaidMonitor interface
 */
//============================================================================
public interface RaidMonitorIntf extends RAIDBaseEventConstants, Constants{

   //===========================================================================
   /**
    * Stops RaidMonitor
    */
   public void stopPolling();

   //===========================================================================
   /**
    * Returns current events  info
    */
   public EventCollection getCurrentEvents();

   //===========================================================================
   /**
    * This method returns status of RaidMonitor
    */
   public boolean isOverallStatusOK();

   //===========================================================================
   /**
    * This method returns count of controllers
    */
   public int getControllerCount();
}
