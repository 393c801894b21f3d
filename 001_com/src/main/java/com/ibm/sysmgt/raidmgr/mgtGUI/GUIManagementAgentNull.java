package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;

import java.rmi.RemoteException;

/** 
 * This class provides NULL management for agents during the read operation,
 * before the agent GUIs have created their own agent. Every method request
 * except 'getConfig' fails with an exception; 'getConfig' returns an
 * empty configuration for the local system.
 */

class GUIManagementAgentNull extends GUIManagementAgent 
                                      implements Constants {

   public GUIManagementAgentNull(GUIAlertListener listener, 
                                 ManagedSystem sys) { 
      super(listener, sys);
      // The GUI dataproc is built over NullDataProc, so reads made before a real agent exists get
      // an empty configuration instead of failing.
      theGUIDataproc = new GUIDataProc(this);
   } 

   DataProcIntf getActualDataProc(){
      // A new NullDataProc is created on every call; it holds no state, so instances are
      // interchangeable.
      return new NullDataProc();
   }

/*****************************************
 *****************************************
 *         NULL DATAPROC CLASS           *
 *****************************************
 *****************************************/

   class NullDataProc implements DataProcIntf {

      /**
       * Null dataproc throws exception for any method it does not know.  
       */
      public Object invokeMethod(String methodName, Object[] args)  
             throws RemoteException {
         // Only getConfig succeeds; it returns an empty RaidSystem for this host, and every other
         // method name raises DataProcException.
         if(methodName.equals("getConfig")) {
            return new RaidSystem(getServerName(), getOperatingSystem(), 
                                  getOperatingSystemVersion(), 5);
         }
         else throw new DataProcException("Method " + methodName + 
                                          " not supported on a NullDataProc");
      }

      public boolean supportsMethod(String methodName, Object[] args) 
                     throws RemoteException {
         // Must match invokeMethod, which answers only getConfig.
         return (methodName.equals("getConfig"));
      }

      public String getServerName() {
         return JCRMNet.getHostName();
      }

      public String getOperatingSystem() {
         return JCRMOS.getOsName();
      }

      public String getOperatingSystemVersion() {
         return JCRMOS.getOsVersion();
      }

      public String getVersion() {
         // Uses the same "version*build" form that remote version checks split at the '*'; the
         // build part must match the "700" that resolveGatekeeper checks.
         return (JCRM_USER_VERSION + "*" + "700"); 
      }
   }
}
