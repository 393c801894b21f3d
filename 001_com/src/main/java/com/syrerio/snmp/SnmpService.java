package com.syrerio.snmp;

import com.syrerio.core.component.ComponentPermission;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.component.TestStatus;
import com.syrerio.core.service.IService;
import com.syrerio.snmp.data.SpecialValue;
import com.syrerio.snmp.utils.SingleInstanceFactory;
import com.syrerio.util.DisplayableText;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.security.AccessController;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * The SNMP service.  This is the top level component for SNMP; it
 * offers an API to get, set, getnext and receive and send traps, as
 * well as the ability to manage SNMP sessions.
 */
public class SnmpService implements IService, ISnmpService{

  private static final String COPYRIGHT = "\n"+
    "Licensed Materials - Property of Acme Systems\n"+
    "\n"+
    "5698-TKS\n"+
    "\n"+
    "Copyright Acme Systems 1999, 2001 All Rights Reserved\n"+
    "\n"+
    "US Government Users Restricted Rights - Use, duplication or disclosure\n"+
    "restricted by GSA ADP Schedule Contract with Acme Systems.\n";

  /**
   * Shared by every subscriber; created by startTrapReceiver and dropped once trapUsers reaches
   * zero.
   */
  TrapReceiver tReceiver = null;
  /**
   * Keys are host followed by port (see makeTrapSession). Remains null until startup succeeds, so
   * trap session calls made before then throw NullPointerException.
   */
  Hashtable trapSessions = null; 
  private static int registryPort = 2099;
  /**
   * Counts startTrapReceiver calls not yet matched by terminateTrapReceiver; it is static while
   * tReceiver is per instance.
   */
  private static int trapUsers = 0;

  /**
   * Constructs a new SnmpService.  There should generally be only one per JVM.
   */
  public SnmpService() {
    // Construction fails with a security exception when the caller lacks the component permission.
    checkPermissions();
  }

  /**
   * Adds a poller to a session.  You must do this for each poller.  
   * Once a poller is added, it runs until it's removed or flushed.
   * @param session - the session id
   * @param poller - the poller to add.  This should be a fresh one just
   *      created for this session only.
   * @param userData - any info.  This is just passed to the action to
   * differentiate totally different pollers using the same action.  You 
   * can test this if appropriate to avoid having to set up another filter.
   * It is null if you don't care.
   * @see AbstractSnmpPoller
   */
  public void add(String session, AbstractSnmpPoller poller, Object userData) throws Exception {
    // An unknown session id is ignored without error.
    SnmpSession snmpSession = SnmpSessionFactory.getSession(session);
    if (snmpSession != null)
      snmpSession.add(poller, userData);
  }
  
  /**
   * Adds an array of pollers.
   */
  public void add(String session, AbstractSnmpPoller[] pollers, Object userData) throws Exception {
    SnmpSession snmpSession = SnmpSessionFactory.getSession(session);
    if (snmpSession != null)
      snmpSession.add(pollers, userData);
  }

  /**
   * Indicates if the service is running.
   */
  public TestStatus basicTest(){
    return new TestStatus(0);
  }

  /**
   * Changes the filter for the listener
   * @param aListener a trap listener
   * @param oldFilter the old filter
   * @param newFilter the new filter
   */
  public void changeFilter(TrapListener aListener, TrapFilter oldFilter, TrapFilter newFilter){
    // Throws NullPointerException if startTrapReceiver has not been called.
    tReceiver.changeFilter(aListener, oldFilter, newFilter);
  }

  /** 
   * Checks the permissions of the caller.
   */
  private void checkPermissions() {
    AccessController.checkPermission(new ComponentPermission(this.getName()));
  }

  /**
   * Closes a session to a remote host.  This is appropriate once a 
   * manager is done communicating with a remote host.
   * @param session The session id.
   */
  public void closeSession(String session){
    SnmpSessionFactory.closeSession(session);
  }

  /**
   * Closes a trap session.
   * @param session the session.
   */
  public void closeTrapSession(String session) {
    // Closing an unknown key does nothing.
    SnmpTrapSession s = (SnmpTrapSession)trapSessions.remove(session);
    if( s != null ) s.close();
  }

  /**
   * Dumps the data in the service. 
   * @param level the detail level, currently not used.
   */
  public void dumpData(int level){
    String s = dumpDataToString(level);
    System.out.println(s);
  }
  
  /**
   * Dumps the data in the service. 
   * @param level The detail level, currently not used.
   */
  public String dumpDataToString(int level){
    
    StringBuffer s = new StringBuffer();
    Hashtable h = SnmpSessionFactory.getSessions();
    s.append(h.toString());
    return s.toString();
  }

  /**
   * Shuts down the service abruptly
   */
  public void forcedShutdown(){
    shutdown();
  }

  /**
   * Indicates if the service is running, and if service components are running
   */
  public TestStatus fullTest(){
    return new TestStatus(2);
  }

  /**
   * Performs a get
   * @param session The session id.
   * @param items A Vector of SnmpVarBind objects to get
   * @return A Vector of the items with their values or
   * error status.
   * @see com.syrerio.snmp.SnmpVarBind
   */
  public Vector get(String session, Vector items){
    return send(session, SnmpPDU.GET, items);
  }
  
  /**
   * Gets the config object for a session
   */
  public Map getConfigInfo(String remoteSession){
    return SnmpSessionFactory.getConfigInfo(remoteSession);
  }
  
  /**
   * Gets the component description.
   * @return com.syrerio.util.DisplayableText the component's description.
   */
  public DisplayableText getDescription() {
    return new DisplayableText("com.syrerio.snmp.SnmpResources", "COMPONENT_NAME", "Snmp Protocol Stack");
    
  }

  /**
   * Gets the component's detailed stats
   * @return com.syrerio.core.component.Statistics the stats.
   */
  public Statistics getDetailedStats() {
    // Load is the open session count divided by 10 with integer division: 25 sessions give 2, and
    // 9 or fewer give 0.
    FullSnmpStats s = SnmpV1API.getSnmpStats().getStats();
    s.setStatus(getStatus());
    
    // load is derived from the number of open sessions
    Hashtable h = SnmpSessionFactory.getSessions();
    int load = 0;
    if (h != null) {
      load = h.size()/10;
    } else {
      load = 0;
    }
    s.setLoad(load);

    return s;
  }

  /**
   * Gets the component name.
   * @return String the component's name.
   */
  public String getName(){
    return "SnmpService";
  }

  /**
   * Performs a getnext
   * @param session the session
   * @param items A Vector of SnmpVarBind objects to get next
   * @return A Vector of the next items with their values or
   * error status.
   * @see com.syrerio.snmp.SnmpVarBind
   */
  public Vector getNext(String session, Vector items){
    return send(session, SnmpPDU.GETNEXT, items);
  }
  
  /**
   * Gets a list of requisite components.  
   */
  public Vector getRequisiteComponents(){
    // None for this component.
    return null;
  }
  
  /**
   * Gets the component stats
   * @return com.syrerio.core.component.Statistics the stats.
   */
  public Statistics getStats(){
    Statistics s = new Statistics(getStatus(), 0);
    return s;
  }

  /**
   * Gets the component status.
   * @return com.syrerio.core.component.Status the status.
   */
  public Status getStatus() {
    Status s = null;
    if (SnmpV1API.initialized) {
      s = new Status(0, 2);
      
    } else {
      s = new Status(0, 0);
    }
    return s;
  }

  /**
   * Gets the component's version.
   * @return String the component's version.
   */
  public String getVersion(){
    return com.syrerio.snmp.SnmpService_Version.getFullVersion();
  }

  /**
   * starts the server.
   * @param args optional cmd line parms.  Use "-help" to display them, 
   * which currently are port and -help (for this list).
   */
  public static void main(String[] args){

    for(int i=0; i<args.length; i++){
      if(args[i].equals("-help") || args[i].equals("-h")){
        System.out.println("Usage:");
        System.out.println("    java com.syrerio.snmp.SnmpService [ <options> ... ]");
        System.out.println("Options:");
        System.out.println("   -help    - show this list");
        System.out.println("   -port    - port at which the SNMP server will be registered");
 
        System.exit(0);
      }
      
      if(args[i].equals("-port")){
        // The value follows the flag, so "-port" as the last argument throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        registryPort = Integer.parseInt(args[i+1]);
        i++;
      }
    }
    
    try {
      SnmpService serv = new SnmpService();
      serv.startup();
    }
    catch(Exception eStart) {
      System.out.println("Error starting SnmpService");
      eStart.printStackTrace();
    }
  }

  /**
   * Creates an empty PDU for a session.  This PDU is initially 
   * configured with the default values for the session.  You can 
   * then change those values as needed.
   */
  public SnmpPDU makePDU(String session){
    SnmpSession snmpSession = SnmpSessionFactory.getSession(session);
    if (snmpSession != null)
      return (snmpSession.makePDU());
    else
      return null;
  }

  /**
   * Establishes a session to a remote host.
   * @param host The hostname or IP address to connect to.  
   * Default values for the session will be derived from the config 
   * file as appropriate.
   * @return A domain specific (opaque) handle to the session just established.
   *
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @exception SnmpSocketException Thrown if the socket cannot be created.
   */
  public String makeSession(String host)
  		throws SnmpSocketException, Exception, SnmpUnknownHostException
	{
		// Port -1 and null communities make the factory fall back to its configured values.
		String id = (String) SnmpSessionFactory.makeSession( host,-1,null,null,null,true);
		if( SnmpV1API.isTracing() )
			SnmpV1API.trace( "MakeSession : key="+id );
		return (id);
	}

  /**
   * Establishes a session to a remote host.
   * @param host The hostname or IP address to connect to.   
   * Default values for the session will be derived from the config 
   * file as appropriate.
   * @param port The port number of the agent to connect to.
   * @param readCommunity The community name to use on read operations.  
   * If null, then the value from the configuration file is used.
   * @param writeCommunity The community name to use on write operations.
   * If null, then the value from the configuration file is used.
   * @return A domain specific (opaque) handle to the session just established.
   *
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @exception SnmpSocketException Thrown if the socket cannot be created.
   */
  public String makeSession(String host, int port, 
                                String readCommunity, String writeCommunity)
  		throws SnmpSocketException, Exception, SnmpUnknownHostException
	{
		String id = (String) SnmpSessionFactory.makeSession( host,port,
																		readCommunity,writeCommunity,null,true);
		if( SnmpV1API.isTracing() )
			SnmpV1API.trace( "MakeSession : key="+id );
		return(id);
	}
	
  /**
   * Establishes a session to a remote host.
   * @param host The hostname or IP address to connect to.   
   * Default values for the session will be derived from the config 
   * file as appropriate.
   * @param readWriteCommunity A community string, to be used
   * for both read and write.
   * If null, then the value from the configuration file is used.
   * @return A domain specific (opaque) handle to the session just established.
   *
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @exception SnmpSocketException Thrown if the socket cannot be created.
   */
  public String makeSession(String host, String readWriteCommunity)
  		throws SnmpSocketException, Exception, SnmpUnknownHostException
	{
		String id = (String) SnmpSessionFactory.makeSession( host,-1,readWriteCommunity,
                readWriteCommunity,null,true);
		if( SnmpV1API.isTracing() )
			SnmpV1API.trace( "MakeSession : key="+id );
		return(id);
	}

  /**
   * Establishes a session to a remote host.
   * @param host The hostname or IP address to connect to.   
   * Default values for the session will be derived from the config 
   * file as appropriate.
   * @param readCommunity A community string to use on read operation.  
   * If null, then the value from the configuration file is used.
   * @param writeCommunity A community string to use on write operations.  
   * If null, then the value from the configuration file is used.
   * @return A domain specific (opaque) handle to the session just established.
   *
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @exception SnmpSocketException Thrown if the socket cannot be created.
   */
  public String makeSession(String host, 
		 String readCommunity, String writeCommunity)
  		throws SnmpSocketException, Exception, SnmpUnknownHostException
	{
		String id = (String) SnmpSessionFactory.makeSession( host,-1,
                 readCommunity, writeCommunity,null,true);
		if( SnmpV1API.isTracing() )
			SnmpV1API.trace( "MakeSession : key="+id );
		return(id);
	}
	
  /**
   * Establishes a trap session to a remote host.  A trap session
   * is a session from which you send a trap.
   * @param host The hostname or IP address to connect to.   
   * @return a domain specific (opaque) handle to the session just established.
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @exception SnmpSocketException Thrown if the socket cannot be created.
   * @see com.syrerio.snmp.SnmpTrap
   * @see com.syrerio.snmp.SnmpTrapSession
   */
  public String makeTrapSession(String host) 
      throws SnmpUnknownHostException, SnmpSocketException
	{
		// Port 162 is the standard SNMP trap port.
		return(this.makeTrapSession(host, 162));
	}
	
  /**
   * Establishes a trap session to a remote host.  A trap session
   * is a session from which you send a trap.
   * @param host The hostname or IP address to connect to.   
   * @param port The port number to use on the host.
   * @return A domain specific (opaque) handle to the session just established.
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @exception SnmpSocketException Thrown if the socket cannot be created.
   * @see com.syrerio.snmp.SnmpTrap
   * @see com.syrerio.snmp.SnmpTrapSession
   */
  public String makeTrapSession(String host, int port) 
      throws SnmpSocketException, SnmpUnknownHostException
	{
		SnmpTrapSession s = SnmpTrapSession.open(host, port);
		// The key joins host and port without a separator, so host "a1" with port 62 and host "a"
		// with port 162 both give "a162"; the later put replaces the earlier session without
		// closing it.
		String key = host + port;
		trapSessions.put(key, s);
		return(key);
	}
	
  /**
   * Checks the caller's permissions and returns true.  If you need
   * to do things on shutdown, override shutdown().
   */
  public boolean remove() {
    checkPermissions();
    return true;
  }
  
  /**
   * Removes a poller from a session.
   */
  public void remove(String session, AbstractSnmpPoller poller) throws Exception {
    SnmpSession snmpSession = SnmpSessionFactory.getSession(session);
    if (snmpSession != null)
      snmpSession.remove(poller);
  }
  
  /**
   * Removes an array of pollers.
   */
  public void remove(String session, AbstractSnmpPoller[] pollers) throws Exception {
    SnmpSession snmpSession = SnmpSessionFactory.getSession(session);
    if (snmpSession != null)
      snmpSession.remove(pollers);
  }

  /**
   * Checks the caller's permissions and returns true.
   */
  public boolean restore() {
    checkPermissions();
    return true;
  }

  /**
   * Checks the caller's permissions and returns true.
   * If you want to persist anything, override this method.
   */
  public boolean saveState() {
    checkPermissions();
    return true;
  }
  
  /**
   * Performs any set or get type of PDU operation.  
   * @param session The session id.
   * @param operation GET, GETNEXT, SET, etc.
   * @param items A Vector of SnmpVarBind objects
   * @return A Vector of SnmpVarBind objects; if no result was received,
   * a copy of the items with an error value set on each.
   * @see com.syrerio.snmp.SnmpVarBind
   */
  private Vector send(String session,int operation, 
      Vector items){
    Vector result = null;
    SnmpPDU resultPDU = null;
    SnmpSession snmpSession = SnmpSessionFactory.getSession(session);
    if (snmpSession != null) {
      SnmpPDU pdu = snmpSession.makePDU();
      pdu.operation = operation;
      pdu.set_vblist(items);
      resultPDU = snmpSession.send(pdu);
      if(resultPDU!=null ) {
	 // Only v1 responses reach the marking below; v2 and v3 PDUs are identified by class and
	 // returned unchanged.
	 result = resultPDU.get_vblist();

	 // For v1 responses carrying an error, mark the failing variable as not supported
	 if( resultPDU.errorStatus != SnmpPDU.NOERROR &&
		!(resultPDU instanceof SnmpV3PDU) && !(resultPDU instanceof SnmpV2PDU) &&
		result != null)
	 {
		try {
		    	// An error index of 0 is treated as pointing at the first varbind.
		    	if( resultPDU.errorIndex == 0 )
		    	{
				resultPDU.errorIndex = 1;
		    	}
		    	// An out-of-range index throws and is caught below; the message is suppressed for
		    	// timeouts.
		    	SnmpVarBind vb = (SnmpVarBind)result.elementAt(resultPDU.errorIndex-1);
		    	vb.set_value((Serializable)SingleInstanceFactory.getInstance("com.syrerio.snmp.data.NotSupported"));
		}
		catch( Exception err )
	        {
	    		if( resultPDU.errorStatus != SnmpPDU.TIMEOUT )	
	    	   	{
		       	   System.out.println("SnmpService: Error encountered setting error status in result "+err);
	    	   	}
		}
	 }
      }

    }
    // An empty or missing result is replaced by a copy of the request, with one error value
    // written into every varbind.
    if (result == null || result.size() == 0) {
      SpecialValue errVal;
      // When the session is missing, resultPDU is also null, so the next test overwrites this with
      // SendError.
      if (snmpSession == null)
	  errVal = 
            (SpecialValue) SingleInstanceFactory.getInstance("com.syrerio.snmp.data.SessionClosed");
      if (resultPDU == null) 
	errVal = 
	  (SpecialValue) SingleInstanceFactory.getInstance("com.syrerio.snmp.data.SendError");
      else {
	if (resultPDU.errorStatus == SnmpPDU.SESSIONWHACKED) 
	  errVal = 
	    (SpecialValue) SingleInstanceFactory.getInstance("com.syrerio.snmp.data.SessionClosed");
	else if (resultPDU.errorStatus == SnmpPDU.TIMEOUT) 
	  errVal = 
	    (SpecialValue) SingleInstanceFactory.getInstance("com.syrerio.snmp.data.Timeout");
	else
	  errVal = 
	    (SpecialValue) SingleInstanceFactory.getInstance("com.syrerio.snmp.data.SendError");
      }
      // Vector.clone is shallow, so set_value also changes the caller's varbind objects.
      result = (Vector)items.clone();
      int limit = result.size();
      for (int i=0; i<limit; i++) {
	SnmpVarBind vb = (SnmpVarBind)result.elementAt(i);
	vb.set_value(errVal);
      }
    }

    return result;
  }

  /**
   * Sends an SnmpPDU.  
   * @param session The session id.  
   * @param message The PDU to send.
   * @return The response PDU, or null if the session does not exist.
   */
  public SnmpPDU send(String session, SnmpPDU message){
    // When the session is missing, the error values go to a clone of the message, and null is
    // still returned.
    SnmpSession snmpSession = SnmpSessionFactory.getSession(session);
    if (snmpSession != null)
      return snmpSession.send(message);
    else {
      SpecialValue errVal = 
	(SpecialValue) SingleInstanceFactory.getInstance("com.syrerio.snmp.data.SessionClosed");
      SnmpPDU pdu = (SnmpPDU)message.clone();
      Vector svector = pdu.varBindList;
      int limit = svector.size();
      for (int i=0; i<limit; i++) {
	SnmpVarBind vb = (SnmpVarBind)svector.elementAt(i);
	vb.set_value(errVal);
      }
      return null;
    }
  }
  
  /**
   * Sends a trap to the specified host.
   * @param trap - the trap to send.
   * @param address the destination
   * @exception java.io.IOException Thrown if there is an error sending the message
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @see com.syrerio.snmp.SnmpTrap
   * @see com.syrerio.snmp.SnmpTrapSession
   */
  public void sendTrap(SnmpTrap trap, String address) throws SnmpUnknownHostException, IOException {
    SnmpTrapSession.send(trap, address);
  }
  
  /**
   * Sends a trap to the specified host.
   * @param trap - the trap to send.
   * @param host - the hostname to send it to.
   * @param port - the port to send it to.
   * @exception java.io.IOException Thrown if there is an error sending the message
   * @exception SnmpUnknownHostException Thrown if host name cannot be resolved.
   * @see com.syrerio.snmp.SnmpTrap
   * @see com.syrerio.snmp.SnmpTrapSession
   */
  
  public void sendTrap(SnmpTrap trap, String host, int port) throws SnmpUnknownHostException, IOException {
    SnmpTrapSession.send(trap, host, port);
  }

  /**
   * Sends a trap over a trap session opened earlier.
   * @param trap the trap to send.
   * @param session the session to send to.  This should be opened
   *    via makeTrapSession.
   * @exception java.io.IOException Thrown if there is an error sending the message
   * @see com.syrerio.snmp.SnmpTrap
   * @see com.syrerio.snmp.SnmpTrapSession
   */
  public void sendTrap(String session, SnmpTrap trap) throws java.io.IOException {
    // An unknown session key throws NullPointerException.
    SnmpTrapSession s = (SnmpTrapSession)trapSessions.get(session);
    s.send(trap);
  }
  
  /**
   * Performs a set.
   * @param session The session id.
   * @param items A Vector of SnmpVarBind objects to set
   * @return A Vector of the items with their new values or
   * error status.
   * @see com.syrerio.snmp.SnmpVarBind
   */
  public Vector set(String session, Vector items){
    return send(session, SnmpPDU.SET, items);
  }

  /**
   * Shuts down the SNMP service.
   */
  public void shutdown(){
    checkPermissions();
    SnmpV1API.terminate();
  }
  
  /**
   * Starts a trap receive session on the default SNMP port.
   * Use subscribe/unsubscribe, where you supply a filter, to
   * suppress traps you don't care about.
   * @see ISnmpService#subscribe(TrapListener, TrapFilter)
   * @see ISnmpService#unsubscribe(TrapListener, TrapFilter)
   */
  public synchronized void startTrapReceiver() throws SocketException {
      startTrapReceiver(162);
  }
  
  /**
   * Starts a trap receive session on the specified port.
   * @param port  A default port for the trap receiver to listen on.
   * Use subscribe/unsubscribe, where you supply a filter, to
   * suppress traps you don't care about.
   * @see ISnmpService#subscribe(TrapListener, TrapFilter)
   * @see ISnmpService#unsubscribe(TrapListener, TrapFilter)
   */
  public synchronized void startTrapReceiver(int port) throws SocketException {
      // Only the first call creates the receiver thread; the port passed to later calls is
      // ignored.
      if (tReceiver == null) {
          tReceiver = new TrapReceiver(port);
          Thread t = new Thread(tReceiver);
          t.start();
      }
      // Every start must be paired with terminateTrapReceiver so the count reaches zero and the
      // receiver is stopped.
      trapUsers++;
  }
  
  /**
   * Starts the Snmp service, which involves opening the sockets and 
   * other system initialization.
   * Must be called before using get(), set*(), or get*().
   */
  public void startup(){
    checkPermissions();
    try {
	// If initialization throws, trapSessions stays null and trap session methods then fail.
	SnmpV1API.initialize( "",-1,true,"com.syrerio.snmp.TksTracer",
							"com.syrerio.snmp.TksConfig", this.getClass().getClassLoader());
	trapSessions = new Hashtable();

    } catch (Exception e) {
      System.out.println("Could not init SNMP: "+ e.getMessage());
      e.printStackTrace();
    }	
  }

  /**
   * Subscribes to traps.  You supply a filter to receive specific 
   * traps rather than using the general filter.
   * @param aListener the listener to receive the trap.
   * @param aFilter the filter to use.
   * @see ISnmpService#subscribe(TrapListener, TrapFilter)
   * @see ISnmpService#unsubscribe(TrapListener, TrapFilter)
   */
  public void subscribe(TrapListener aListener, TrapFilter aFilter){
    tReceiver.subscribe(aListener, aFilter);
  }

  /**
   * Terminates the trap receiver once its last user is gone.
   * @see ISnmpService#subscribe(TrapListener, TrapFilter)
   * @see ISnmpService#unsubscribe(TrapListener, TrapFilter)
   */
  public synchronized void terminateTrapReceiver(){
      // Calling this more often than startTrapReceiver drives the count below zero, and the
      // receiver is then never terminated.
      trapUsers--;
      if (trapUsers == 0) {
          tReceiver.terminate();
          tReceiver = null;
      }
  }
  
  /**
   * Turns on/off tracing for this service.  Tracing is written to
   * System.out.
   * @param op - "start" or "stop".  If you call this method with anything else, 
   *      you get a "Do what?" message.
   */
    public String trace(String op) {
	if( op.equals( "start" )) {
	    SnmpV1API.startTrace(System.out);
	    return "OK";
	} else if( op.equals( "stop" )) {
	    SnmpV1API.stopTrace();
	    return "OK";
	} else {
	    // op.length() helps expose extra whitespace in the argument; a null op throws
	    // NullPointerException when equals is called.
	    return new String("Do what? - <"+op+">, length = "+op.length());
	}
    }
  
  /**
   * Unsubscribes from traps.
   * @param aListener the listener to receive the trap.
   * @param aFilter the filter to use.
   */
  public void unsubscribe(TrapListener aListener, TrapFilter aFilter){
    tReceiver.unsubscribe(aListener, aFilter);
  }
}
