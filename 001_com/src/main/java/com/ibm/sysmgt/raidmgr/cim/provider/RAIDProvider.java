package com.ibm.sysmgt.raidmgr.cim.provider;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.client.CIMOMHandle;
import com.sun.wbem.client.ProviderCIMOMHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Base class for RAID providers. Defines methods common
 * to all RAID providers.
 */
public class RAIDProvider
{
  //PROVIDER PROPERTIES FILE INFORMATION
  private static final String ProviderProperties   = "raidprovider.pps";
  //REFRESH_INTERVAL DEFINITION (120 SECONDS = 2 MINUTES)
  private static final String CACHE_REFRESH_INTERVAL_DEFAULT = "120000";
  
  /**
   * Stays null when the no-argument constructor is used, so getRaidSystem on such an instance
   * throws NullPointerException as soon as the cache is stale.
   */
  private ManagementAgentIPC agent;
  protected ProviderCIMOMHandle cimom;

  /**
   * Static, so the cached configuration, its timestamp and the stale flag are shared by every
   * provider subclass in the JVM, not kept per instance.
   */
  private static RaidSystem cachedRaidSystem; 
  private static long cacheRefreshInterval; //in milliseconds
  private static long cacheTimeStamp = 0;
  
  //see at end of file for static initializations
  
  // polling vs. event-driven control
  public final static int EVENT_DRIVEN = 0;
  public final static int POLLING = 1;
  /**
   * Default is POLLING, so the stale flag set by setCachedConfigDirty has no effect until the
   * policy is switched to EVENT_DRIVEN.
   */
  private static int cacheRefreshPolicy = POLLING;
  
  // External events have indicated that cache is out of date if staleCache == true
  private static boolean staleCache = true; // initialize true to prime the cache on first run
	
  protected final String logHeader; //protected self-reference for subclasses
  protected static PrintWriter log;
  
  // static initializations
  static
  {
  	// The log must be set up before staticInitialize, which writes its not-found notes to it;
  	// swapping these two lines would raise a NullPointerException during class initialization.
  	log = setupLog("RAIDProvider.log");
  	staticInitialize();
  }
  
  public RAIDProvider(String subclassName)
  {
    // Each instance built with a name opens its own agent connection, while the cache it fills is
    // shared with all other instances.
    agent = new ManagementAgentIPC(log);
    logHeader = subclassName;
  }

  /** no args version creates no agent */
  public RAIDProvider()
  {
    logHeader = "";
  }
  
  public void initialize(CIMOMHandle cimom) throws CIMException 
  {
    log.println(logHeader + "initialize()");
    this.cimom = (ProviderCIMOMHandle)cimom;
  }

  public void cleanup() throws CIMException 
  {
    log.println(logHeader + "cleanup()");
  }

  /**
   * Access the management agent.
   *
   * @return ManagementAgent
   */
  public ManagementAgentIPC getAgent()
  {
    return agent;
  }
  
  /* Returns the RaidSystem to the caller. The raid system is cached for the refresh interval
   * or until an event occurs -- it will be refreshed when the requester gets it.
   */
  public RaidSystem getRaidSystem()
  	throws RemoteException
  {
	// Under polling, a cacheTimeStamp of 0 makes the first call stale at once; the fetched object
	// is then returned unchanged to every caller until the next refresh.
	if (cacheIsStale()) {
		// If the agent throws, the old cache, timestamp and stale flag are all kept, so the next
		// call tries the agent again.
		cachedRaidSystem = agent.getRaidSystem();
		cacheTimeStamp = System.currentTimeMillis();
		staleCache = false;
		return cachedRaidSystem;
	}
	else {
		return cachedRaidSystem;
	}
  }
  
  private boolean cacheIsStale()
  {
  	
	if (cacheRefreshPolicy == EVENT_DRIVEN)
		return staleCache;
	else { // use polling
    	// Stale only once the interval has passed strictly. With the default of 120000 and a
    	// timestamp of 1000, the cache refreshes from 121001 ms onward.
    	if ( System.currentTimeMillis() > (cacheTimeStamp + cacheRefreshInterval) )
			return true;
		else
		  return false;
	}
  }
  
  /**
  * Set the cache refresh policy
  * @param: int policy -- the only values they should be using are (EVENT_DRIVEN, POLLING)
  */
  public void setCachedConfigRefreshPolicy(int policy)
  {
 	// Any value other than EVENT_DRIVEN, which is 0, is treated as polling.
 	RAIDProvider.cacheRefreshPolicy = policy;	
  }
  
  /**
  * Sets the dirty bit for the configuration cache.
  * @param: boolean dirty --
  *   true means there has been some event and the cache is now out of date
  *   false means there is nothing to indicate that cache requires refresh
  * @return: nothing
  */
  public void setCachedConfigDirty( boolean dirty )
  {
  	RAIDProvider.staleCache = dirty;
  }
  
  /**
   * Convenience method that extracts value of specified key from cimobjectpath
   */
  public Object getKeyValue(CIMObjectPath path, String keyName) {
    // Returns the first key whose name matches exactly, case included; returns null when there is
    // no such key.
    Enumeration enumeration = path.getKeys().elements();
    while(enumeration.hasMoreElements()) {
      CIMProperty keyProperty = (CIMProperty)enumeration.nextElement();
      if(keyProperty.getName().equals(keyName))
        return keyProperty.getValue().getValue();
    }
    return null;
  }

  /**
   * Returns the token that follows the first token equal to tokenName. If tokenName is the last
   * token, nextToken throws NoSuchElementException rather than returning null.
   */
  public String getToken(String objectID, String delimiters, String tokenName) {
    StringTokenizer st = new StringTokenizer(objectID, delimiters);
    while(st.hasMoreTokens()) {
      if(st.nextToken().equals(tokenName))
        return st.nextToken();
    }
    return null;
  }

  public static PrintWriter setupLog(String logName)
  {
    try
    {
      // When DIRECTOR_HOME is unset, the path starts with the text "null". If the file cannot be
      // opened, logging silently goes to an in-memory writer instead.
      File file    = new File(System.getProperty("DIRECTOR_HOME") + System.getProperty("file.separator") + "log", logName);
      FileOutputStream outputStream = new FileOutputStream(file);
      // Auto-flush is on, so each println reaches the file right away.
      return new PrintWriter(outputStream, true);
    }
    catch (IOException ex)
    {
      return new PrintWriter(new StringWriter());
    }
  }

  /**
  * Static initializations
  */
  private static void staticInitialize()
  {
    Properties defaultProps = new Properties();
    defaultProps.put("cache.refresh.interval", CACHE_REFRESH_INTERVAL_DEFAULT);
    FileInputStream is = null;
    // Defaults are kept as a backing table, so a file that exists but has no
    // cache.refresh.interval still yields 120000.
    Properties p = new Properties(defaultProps);
    try {
      is = new FileInputStream(new File(System.getProperty("DIRECTOR_HOME") + 
      	System.getProperty("file.separator") + "data", ProviderProperties));
      p.load(is);
    } catch (FileNotFoundException fnfe) {
      is = null;
      log.println("Note: Properties file "+ProviderProperties+" not found, using defaults");
    }
    catch (IOException ex) {
      log.println("Note: Properties file "+ProviderProperties+" not found, using defaults");
    }
    finally {
      if(is!=null) {
          try { is.close(); } catch(IOException ie) {}
          is = null;
        }
    }

    try {
      // A value that does not parse, including one with surrounding spaces, is logged and replaced
      // by the 120000 default. Zero or negative values are accepted and make every call stale
      // under polling.
      cacheRefreshInterval = Long.parseLong(p.getProperty("cache.refresh.interval"));
	}
    catch (NumberFormatException nfe) {
      nfe.printStackTrace(log);
      cacheRefreshInterval = Long.parseLong(CACHE_REFRESH_INTERVAL_DEFAULT);
	}
  }

}
