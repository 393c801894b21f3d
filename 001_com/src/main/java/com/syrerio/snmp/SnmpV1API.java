package com.syrerio.snmp;

import com.syrerio.snmp.utils.TimerService;

import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Main API class.
 * Public Methods<br>
 *  getApiVersion()<br>
 *  isTracing()<br>
 *  initialize()<br>
 *  getSnmpStats()<br>
 *  startTrace(java.io.PrintStream)<br>
 *  stopTrace()<br>
 *  terminate()<br>
 *  setSecurityInfoPolicy(boolean)<br>
 *<p>
 */
public class SnmpV1API {

  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Acme Vendor\n\n" +
    "5698-TKS\n\n" +
    "Copyright Acme Vendor 1999, 2001 All Rights Reserved\n\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with Acme Vendor.\n";

  /** specify the default tracing tool */
  private static String DEFAULT_TRACER = "com.syrerio.snmp.BaseTracer";

  private static String DEFAULT_CONFIG = "com.syrerio.snmp.BasicConfig";
  protected SnmpV1API() {}
  /**
   * Trace port used by the overloads that do not give one; 0 or less starts no tracer.
   */
  final static int default_trace_port = 7777;

  /**
   * Set by initialize; findHost, findUser, addSystemDef and addUserDef need it to be non-null.
   */
  static InitialConfig initialConfiguration = null;

  /**
   * requests security related information be displayed in logs/traces. Intended
   * for use only in a test environment or in special cases.
   */
  public static boolean exposeSecurityInfo = false;

  /**
   * The version of the API.
   */
  static final String apiVersion = "%I%";
  static ITracer tracer = null;
  static SessionSweeper sweeper = null;
  static IConfig config = null;
  /**
   * Set only after the main start-up steps succeed and completeInit is true; trap sessions check
   * it.
   */
  protected static boolean initialized = false;
  private static SnmpStatistics stats = null;

  protected static DatagramSocket trapSocket = null; 
  /**
   * Count of open trap sessions sharing trapSocket.
   */
  private static int trapSessions = 0;

  /**
   * Save <code>SystemDef</code> in memory. 
   * 
   * The permanence of this memory is dependent on the implementation of 
   * the config interface. Applications should only use this method
   * if the underlying interface allows management of system definitions.
   *
   * @param sys object to save
   * @see BasicConfig
   * @see IConfig
   */
  public static void addSystemDef(SystemDef sys) {

    // Invalid definitions are logged and not stored; storage errors are logged and not rethrown.
    if (sys.verify()) {
      System.out.println("SnmpAPI: addSystemDef called - " + sys.toString());
      System.out.flush();
      try {
        initialConfiguration.systems.addEntry(sys);
      } catch (Exception e) {
        System.out.println("SnmpAPI: addUserDef failed - " + e.toString());
        e.printStackTrace();
      }
    } else
      System.out.println("SnmpAPI: addSystemDef called with invalid SystemDef - " + sys.toString());
  }

  /**
   * Save <code>Def</code> in memory. 
   * 
   * The permanence of this memory is dependent on the implementation of 
   * the config interface. Applications should only use this method
   * if the underlying interface allows management of user definitions.
   *
   * @param def object to save
   * @see BasicConfig
   * @see IConfig
   */
  public static void addUserDef(Def def) {
    if (def.verify()) {
      System.out.println("SnmpAPI: addUserDef called - " + def.toString());
      System.out.flush();
      try {
        initialConfiguration.users.addEntry(def);
      } catch (Exception e) {
        System.out.println("SnmpAPI: addUserDef failed - " + e.toString());
        e.printStackTrace();
      }
    } else
      System.out.println("SnmpAPI: addUserDef called with invalid UserDef - " + def.toString());
  }
  static Class snmpV1APIClass;
  /**
   * A missing class is rethrown as NoClassDefFoundError, so callers need no checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Find a system definition.
   *  
   * 
   * The permanence of this memory is dependent on the implementation of 
   * the config interface. Applications should only use this method
   * if the underlying interface allows management of system definitions.
   *
   * @param hostname name to search on
   * @return Definition of that name. <code>null</code> if not returned
   */
  public static Def findHost(String hostname) {
    return initialConfiguration.systems.findEntry(hostname);
  }

  /**
   * Find a user definition.
   * 
   *  
   * 
   * The permanence of this memory is dependent on the implementation of 
   * the config interface. Applications should only use this method
   * if the underlying interface allows management of user definitions.
   *
   * @param userName name to search on
   * @return Definition of that name. <code>null</code> if not returned
   */
  public static Def findUser(String userName) {
    return initialConfiguration.users.findEntry(userName);
  }

  /**
   * Return the API version string
   *
   * @return current API version 
   */
  public String getApiVersion() {
    return apiVersion;
  }

  /**
   * Returns an instance of <code>IConfig</code>, the user's mechanism for
   * customizing SNMPJ configuration properties such as default values.
   *
   * This instance is created by and belongs to SnmpV1API.
   *
   * @return instance of <code>IConfig</code>
   */
  public static IConfig getConfig() {
    return config;
  }

  /**
   * Retrieve an object describing current
   * API statistics.
   * 
   * @return statistics object
   */
  public static SnmpStatistics getSnmpStats() {
    return stats;
  }

  /**
   * Initialize with the default trace port, tracer and config
   */
  public static synchronized void initialize()
    throws SnmpSocketException, Exception {
    initialize("", default_trace_port, true);
  }

  /**
   * Initialize tracer and config
   * @param port port for SnmpTracer - 0 indicates no tracing
   */
  public static synchronized void initialize(int port)
    throws SnmpSocketException, Exception {
    initialize("", port, true);
  }

  /**
   * Initialize API with the default trace port.
   *
   * @param baseDir base directory for configuration lookups 
   */
  public static synchronized void initialize(String baseDir)
    throws SnmpSocketException, Exception {
    initialize(baseDir, default_trace_port, true);
  }

  /**
   * Initialize API.
   *
   * @param configDir base directory for configuration lookups
   * @param tracePortNumber port number where Tracer will listen for requests
   */
  public static synchronized void initialize(String configDir,
    int tracePortNumber)
    throws SnmpSocketException, Exception {
    initialize(configDir, tracePortNumber, true);
  }

  /**
   * Initialize API.
   *
   * @param configDir base directory for configuration lookups
   * @param tracePortNumber port number where Tracer will listen for requests
   * @param completeInit if true, the API is marked as initialized
   */
  public static synchronized void initialize(String configDir,
    int tracePortNumber,
    boolean completeInit)
    throws SnmpSocketException, Exception {
    // The SnmpV1API class is looked up once and cached so its class loader loads the default
    // tracer and config.
    initialize(configDir,
      tracePortNumber,
      completeInit,
      DEFAULT_TRACER, 
      DEFAULT_CONFIG,
      (snmpV1APIClass != null ? snmpV1APIClass : (snmpV1APIClass = classForName("com.syrerio.snmp.SnmpV1API"))).getClassLoader());                  
  }

  /**
   * Initializes the API using the given ITracer and IConfig
   * implementation classes.<br>
   *
   * @param   configDir     directory for config lookups
   * @param   tracePortNumber port number used to start SnmpTracer - a 0 indicates no startup
   * @param   completeInit if true, the API is marked as initialized
   * @param   traceClassName className or <code>null</code> to use default tracer
   * @param   configClassName className or <code>null</code> to use default config
   * @param   loader class loader for the tracer and config classes, or <code>null</code>
   */
  public static synchronized void initialize(String configDir,
    int tracePortNumber,
    boolean completeInit,
    String traceClassName,
    String configClassName,                      
    ClassLoader loader)
    throws SnmpSocketException, Exception {

    // A second call returns at once, but only after a call with completeInit true has set
    // initialized.
    if (initialized)
      return;

    // On OS/390 the API switches to EBCDIC character handling.
    if ("OS/390".equals(System.getProperty("os.name")))
      Ebcdic.useEBCDIC = true;

    try {
      stats = new SnmpStatistics();
      TimerService.initialize();

      if (tracePortNumber > 0) {
        SnmpTracer.initialize(tracePortNumber);
      }

      initialConfiguration = new InitialConfig(configDir);

      if (completeInit) {

        initialized = true;
      }

    } catch (SocketException e) {
      // On a socket error the timer and tracer threads already started are stopped before the
      // error is rethrown.
      if (TimerService.isReady()) {
        TimerService.terminate();
        Thread.yield();
      }
      if (SnmpTracer.isReady()) {
        SnmpTracer.terminate();
        Thread.yield();
      }
      throw new SnmpSocketException(e.getMessage());
    }

    // create specified tracer

    if (traceClassName == null)
      traceClassName = DEFAULT_TRACER;

    // Failure to load or create the tracer is not caught and leaves tracer null, although
    // initialized may already be true.
    Class c = null;
    if (loader == null) {
      c = Class.forName(traceClassName);
    } else {
      c = loader.loadClass(traceClassName);
    }

    tracer = (ITracer)c.newInstance();

    // start SessionSweeper

    try {
      sweeper = new SessionSweeper();
    } catch (NoClassDefFoundError n) {
      // A missing Wakeable class is expected and skipped quietly; other missing classes are
      // traced.
      if(! n.getMessage().equals("com/syrerio/util/Wakeable")){
        tracer.trace((snmpV1APIClass != null ? snmpV1APIClass : (snmpV1APIClass = classForName("com.syrerio.snmp.SnmpV1API"))),
          "NoClassDefFoundError starting SessionSweeper:" + n.toString());
      }
    } catch (Throwable t) {
      tracer.trace((snmpV1APIClass != null ? snmpV1APIClass : (snmpV1APIClass = classForName("com.syrerio.snmp.SnmpV1API"))), "Error starting SessionSweeper:" + t.toString());
    }

    // create specified configuration interface
    if (configClassName == null)
      configClassName = DEFAULT_CONFIG;

    try {
      if (loader == null) {
        c = Class.forName(configClassName);
      } else {
        c = loader.loadClass(configClassName);
      }

      // Any failure with the requested config class falls back to BasicConfig, so config is
      // non-null afterwards.
      config = (IConfig)c.newInstance();
    } catch (Throwable t) {
      tracer.trace((snmpV1APIClass != null ? snmpV1APIClass : (snmpV1APIClass = classForName("com.syrerio.snmp.SnmpV1API"))), "Using default configuration due to an error initializing config interface:" + t.toString());

      config = new BasicConfig();
    }

  }

  protected static void initializeTraps() throws SocketException {
    // The trap socket is created once on an ephemeral port and shared by all trap sessions.
    if (trapSocket == null) {
      try {
        trapSocket = new DatagramSocket();
      } catch (Exception e) {
        throw new SnmpSocketException(e.getMessage());
      }
    }

    trapSessions++;
  }

  /**
   * Returns <code>true</code> if the API tracer
   * is currently tracing, <code>false</code> otherwise.
   *
   * @return <code>true</code> if currently tracing API
   */
  public static boolean isTracing() {
    if (tracer != null)
      return tracer.isTracing();
    else
      return false;
  }

  /**
   * Set default policy for exposure of security info.
   *
   * @param print new value for {@link SnmpV1API#exposeSecurityInfo SnmpV1API.exposeSecurityInfo}
   */
  public static void setSecurityInfoPolicy(boolean print) {
    exposeSecurityInfo = print;
  }

  /**
   * Start tracing with the API tracer.
   *
   * @param traceOutputFile not used; output goes to the configured tracer
   */
  public static synchronized void startTrace(PrintStream traceOutputFile) {
    // The stream argument is not used; tracer must already have been created by initialize.
    tracer.startTracing();
  }

  /**
   * Stops tracing API.
   */
  public static synchronized void stopTrace() {
    if (tracer.isTracing())
      tracer.stopTracing();
  }

  /**
   * <br><hr>
   * Cleanup SNMP API objects (such as threads, sockets, etc.).
   * Required after {@link #initialize()}.
   * 
   * <p>
   * <b>Note that this method will close all outstanding
   * sockets and, as such, all outstanding manager
   * sessions.</b>
   * 
   * <p>
   * As an API user, you must be confident that all
   * newly generated sessions have finished their
   * activity before you call terminate.
   * 
   * <p>
   * The typical use for this method is on application
   * cleanup during which includes some process-level
   * SNMP cleanup.
   */
  public static synchronized void terminate() {
    synchronized (SnmpSession.sessions) {
      // Cleared inside the sessions lock before closing sessions, so new trap sessions are refused
      // from here on.
      initialized = false;
      Enumeration e = SnmpSession.sessions.elements();
      while (e.hasMoreElements()) {
        SnmpSession s = (SnmpSession)e.nextElement();
        s.close();
      }
    }

    // tracer becomes null before the threads stop; trace calls after this are swallowed by their
    // catch.
    tracer = null;

    if (sweeper != null) {
      sweeper.stop();
      sweeper = null;
    }
    TimerService.terminate();
    Thread.yield();

    SnmpTracer.terminate();
    Thread.yield();
  }

  public static void terminateTraps() {
    trapSessions--;
    // The count can drop below zero on extra closes; the check uses <= so the socket still closes.
    if (trapSessions <= 0 && trapSocket != null) {
      trapSocket.close();
      trapSocket = null;
    }
  }

  /**
   *  called by internal methods for output tracing
   *  trace goes to the configured tracer
   *  @param o object requesting trace.
   *  @param mess Message to write in trace. 
   */
  public static void trace(Object o, String mess) {
    // Tracing failures, including a null tracer, are ignored so they never reach the caller.
    try {
      tracer.trace(o, mess);
    } catch (Throwable t) {
    }
  }

  /**
   * Trace with a static string.
   * 
   */
  public static void trace(String mess) {
    try {
      // The tracer itself is passed as the requesting object.
      tracer.trace(tracer, mess);
    } catch (Throwable t) {
    }
  }
}
