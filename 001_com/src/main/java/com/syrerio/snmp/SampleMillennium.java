/*
 * Implements IComponent as a sample client of the SNMP service component. startup checks
 * permission, sets two run statuses and then runs runTest against a fixed host. runTest finds the
 * service through the access manager and opens a session. It sends a get, a walk of getnext
 * requests and a set, and prints each response with dumpPDU. The test and statistics methods
 * return null, and remove, restore and saveState only check the caller's permission.
 */
package com.syrerio.snmp;

import com.syrerio.core.component.ComponentPermission;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.IComponent;
import com.syrerio.core.component.Status;
import com.syrerio.core.directory.Directory;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;

import java.io.Serializable;
import java.security.AccessController;

/** 
 * simple component to test library and provide a code sample 
 *  
 */
 public class SampleMillennium implements IComponent {
   
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

  private Status myStatus = new Status();
  
  private final static String NAME = "SnmpSample";


 public com.syrerio.core.component.TestStatus basicTest() {
    return null; 
  }  
  
  private void checkPermissions() {
   // AccessController.checkPermission throws AccessControlException when the calling context lacks
   // a ComponentPermission for this component's name, so a guarded method fails before doing
   // anything else.
   AccessController.checkPermission(
         new ComponentPermission(this.getName()));
  }  



   private static void dumpPDU(SnmpPDU pdu) 
   {
      // Varbinds are printed only when the error status is zero. OctetString values go through
      // toDisplayString and other values through their own string form. Any other status prints
      // the whole PDU.
      if (pdu.errorStatus == 0) 
      {
         for (int i=0; i<pdu.varBindListSize(); i++)
         {
            SnmpVarBind vb = pdu.varBindAt(i);
            OID oid = vb.getOID();
            Serializable var = vb.getVar();
            if (var instanceof OctetString)
            {
               System.out.println("oid = " + oid + " value = " + ((OctetString)var).toDisplayString());
            }
            else
            {
               System.out.println("oid = " + oid + " value = " + var);
            }
         } // for
      } // if
      
      else {
         System.out.println("Bad pdu - pdu = " + pdu);
      }    
         
   } // void dumpPDU(SnmpPDU pdu)
   
   
    public com.syrerio.core.component.TestStatus fullTest() {
      return null;
    }  
    
    public com.syrerio.util.DisplayableText getDescription() {
      return new com.syrerio.util.DisplayableText(
          "com.syrerio.core.component.LingeringDeathResources", "COMPONENT_NAME",
          "Lingering Death");
    }

    
    public com.syrerio.core.component.Statistics getDetailedStats() {
      return null;
    }
    
    
    public String getName() {
       return NAME;
    }
 
    
    public com.syrerio.core.component.Statistics getStats() {
     return null;
    }
            

    
    public com.syrerio.core.component.Status getStatus() {
     return myStatus;
    }          

    public String getVersion() {
      return SnmpSample_Version.getFullVersion();
    }

  
    public boolean remove() {
          checkPermissions();   
          return true;
   }  
   
 
   public boolean restore() {
         checkPermissions();   
        return true;
   } 
   
       

   
   public void runTest(String arg)
   {
      // A null host ends the test with a message, and nothing is sent.
      if (arg == null) {
         System.out.println("Snmp Sample - No host name provided.");
         return;         
      }
      IAccessManager accmgr = null;
      ISnmpService   service = null;
      
      
      String session;

      try {
         try {
           
            accmgr = (IAccessManager) Directory.lookup("AccessManager");
         }
         catch (Exception de){ de.printStackTrace(); }
         
         // If getService throws, the component is started and fetched directly. If the directory
         // lookup failed, accmgr is null here, so both attempts throw and the outer catch reports
         // that no session could be opened.
         try {
          
            service = (ISnmpService)accmgr.getService("SnmpService", "5.1.1");
           
            }
            catch (Exception e) {
               accmgr.startComponent("SnmpService", "5.1.1");
               service = (ISnmpService)accmgr.getComponent("SnmpService", "5.1.1");
               
            }
            session = service.makeSession(arg);
        }
        catch (Exception e) {
           System.err.println("Unable to open session to " + arg);
           e.printStackTrace();
           return;
        }
           
        // Operations 0, 1 and 3 are used below for get, getnext and set, as the printed messages
        // show. The get carries all seven OIDs in one PDU, and send returns the response.
        SnmpPDU get = service.makePDU(session);
        /*
        ** set up the pdu fields 
        */
        get.operation = 0;
        get.addVarBind("1.3.6.1.2.1.1.1.0");
        get.addVarBind("1.3.6.1.2.1.1.2.0");
        get.addVarBind("1.3.6.1.2.1.1.3.0");
        get.addVarBind("1.3.6.1.2.1.1.4.0");
        get.addVarBind("1.3.6.1.2.1.1.5.0");
        get.addVarBind("1.3.6.1.2.1.1.6.0");
        get.addVarBind("1.3.6.1.2.1.1.7.0");

        SnmpPDU rsp = service.send(session, get);
        dumpPDU(rsp);      
        System.out.println("Completed Get");

      
        // Built up a getnext PDU.
      
        SnmpPDU getnext = service.makePDU(session);
        getnext.operation = 1;
         OID oid = new OID("1.3.6.1.2.1.7.5.1.1");
        getnext.addVarBind( oid);
        getnext.addVarBind("1.3.6.1.2.1.7.5.1.2");
        boolean done = false;
        // Each response is reused as the next request, with operation set back to 1, so the next
        // step starts from the OIDs just returned. The walk stops at a nonzero error status, or
        // when the first returned OID no longer starts with oid; for example, a reply starting
        // 1.3.6.1.2.1.7.5.1.2 ends it.
        while (!done) {
            rsp  = service.send(session, getnext);
            if (rsp.errorStatus == 0) {
                OID rspOID = rsp.varBindAt(0).getOID();

                if (rspOID.startsWith(oid)) {
                  dumpPDU(rsp); 
                   getnext = rsp;
                   getnext.operation = 1;
                }      
                else done = true;
            }
            else done = true;
        }
        System.out.println("Completed GetNexts");
      
      // Built up a set PDU.
      
        SnmpPDU set = service.makePDU(session);
        set.operation = 3;
        
      // The set writes a string to the same OID as the fourth get. A rejected set is printed as
      // "Bad pdu" by dumpPDU, and the session is still closed afterwards.
      OctetString oct = new OctetString("Set it to this value.", true);
      set.addVarBind("1.3.6.1.2.1.1.4.0", oct);
      rsp = service.send(session, set);
      dumpPDU(rsp); 
      System.out.println("Completed Set");
      service.closeSession(session);  
      System.out.println("Completed run");
                
     
      return; 
   }                    

    public boolean saveState() {
          checkPermissions();   
       return true;
    }      
 
       

    
   public void shutdown() {
    checkPermissions();
    // tell everyone that we are heading down
    myStatus.setRunStatus(4);
    // tell everyone we are down
    myStatus.setRunStatus(1);
  }  
  
  /**
   * runTest runs on the calling thread, so startup returns only after the whole test has finished.
   */
  public void startup() {
    checkPermissions();
    myStatus.setRunStatus(3);
    
    myStatus.setRunStatus(2);
    runTest("203.0.113.18");
  }
}
