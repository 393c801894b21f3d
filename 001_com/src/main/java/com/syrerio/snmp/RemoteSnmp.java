/*
 * Holds the host, port and agent name for an SNMP service reached over Java RMI, and binds to it.
 * Callers set values with init or the setters, then call attach, which looks up SnmpService in the
 * RMI registry at //host:port/ and stores the stub for getService. On failure a message is printed
 * and service keeps its prior value, which is null at first.
 */
package com.syrerio.snmp;

import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;

public class RemoteSnmp{
     
   private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";
      private SnmpInterface service = null;
      private static final String  defaulthost = "rmihost.example";
      private static final int defaultport = 2099;
      /**
       * Defaults stay in force until init or a setter changes them.
       */
      private int port = defaultport;
      private String host = defaulthost; 
      private String agent = new String();
      
      
     
      public void attach() {
         try {
          
            System.out.println("*** Naming lookup : //" + getHost() + ":" + getPort() + "/" + "SnmpService");
            
            // This first lookup's result is only printed; the second lookup is cast and stored, so
            // each attach queries the registry twice. A result that is not an SnmpInterface throws
            // ClassCastException, which the last handler catches.
            Object f = Naming.lookup( "//" + getHost() + ":" + getPort() + "/" + "SnmpService" );
               
            System.out.println(f);
            
            setService( (SnmpInterface)Naming.lookup( "//" + getHost() + ":" + getPort() + "/" + "SnmpService" ));
           
         System.out.println("Attached to Snmp service ...");
         }         
        
    
      catch (NotBoundException ce) {
         System.out.println("Unable to connect to server on " + host + " at port " + port);
      }
      catch (ConnectException ce) {
          System.out.println("Unable to connect to server on " + host + " at port " + port);
      }        
      
      
      catch (Exception e) {
         System.out.println(e);
         e.printStackTrace();}
      }
      
    public String getAgent() { return agent;}
    
    public String getHost() { return host;}  
    
    public int getPort() { return port;}
    
    public SnmpInterface getService() {return service;}
    
    public void init(String d_host, int d_port, String d_agent) {        
       
       
       // An empty host or agent, or a port of 0, keeps the current value, so init("", 0, "x")
       // changes only the agent. The strings must not be null, because equals is called on them.
       if (!d_host.equals("") ) setHost(d_host);   
       
       if (d_port != 0) setPort(d_port);
       
       if (!d_agent.equals("")) setAgent(d_agent);
    
       System.out.println("In RemoteSnmp.init(): host - " + getHost()  + " port - " + getPort() + " agent - " + getAgent());
      
    }
    
    public void setAgent(String agt) {agent = agt;}
    
    public void setHost(String h) { host  = h; }  
    
    public void setPort(int p) { port = p; }
    
    public void setService(SnmpInterface ser) { service = ser;}
      
   }
