package com.ibm.sysmgt.raidmgr.util;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * This class contains methods for retrieving IP and host name information.
 * The java.net.InetAddress class methods can dynamically change their answer
 * if the host current address or host name changes, so the values are
 * looked up once and cached here.
 */
public final class JCRMNet {
  private static String hostIPAddress = null;
  private static String hostname = null;
  private static InetAddress localhost = null;
  private static boolean isInitialized = false;
  private static boolean isNetworkDead = false;
  
  private static boolean hasAtLeastOneIp() {
  	String version = System.getProperty("java.version");
  	if (version != null) {
			// Runtimes whose version string contains "1.3" or "1.2" skip the interface scan and
			// are assumed to have an address. In that case isNetworkDead keeps its previous value.
			if ((version.indexOf("1.3") >=0) || (version.indexOf("1.2") >=0) ) {  	
  			return true;
  		}
  	}
		// Start out treating the network as dead. Only finding a non-loopback address clears this;
		// an empty scan or an exception leaves it set.
		isNetworkDead = true;
		try {
			// NetworkInterface is reached through reflection, so this class still loads on
			// runtimes that lack it.
			Class inetA = Class.forName("java.net.InetAddress");
			Class netIf = Class.forName("java.net.NetworkInterface");
			Method getNetIfs = netIf.getMethod("getNetworkInterfaces", null); 
			Method getNetIfAddrs = netIf.getMethod("getInetAddresses", null); 
			Method isLoopbackAddress = inetA.getMethod("isLoopbackAddress", null); 

			Enumeration nifs = null, addrs = null;
			nifs = (Enumeration)getNetIfs.invoke(null, null);
			while(nifs.hasMoreElements()) {
				addrs = (Enumeration)getNetIfAddrs.invoke(nifs.nextElement(), null);
				while(addrs.hasMoreElements()) {
					if(!((Boolean)isLoopbackAddress.invoke(addrs.nextElement(), null)).booleanValue()) {
						isNetworkDead = false;
						return true;
					}
				}
			}
			// Every interface had only loopback addresses, or there were none at all.
			return false;
		} catch(Exception ex) {
			ex.printStackTrace();
			isNetworkDead = true;
		}
		return false;
 	
  }
  
  /**
   * Gets the local host address.
   * @return the local host address.  If this is null then it is likely
   *         the host has no TCP/IP address assigned and therefore no
   *         network capabilities.
   */
  public static InetAddress getLocalHost() {

    if (!isInitialized) {
      initialize();
    }
    return localhost;
  }

  /**
   * Gets the host's IP address.
   * @return the host IP address
   */
  public static String getHostAddress() {
    if (!isInitialized) {
      initialize();
    }
    return hostIPAddress;
  }
  /**
   * Gets the host's name.
   * @return the host name
   * @see #getHostname
   */
  public static String getHostName() {
    return getHostname();
  }
  /**
   * Gets the host's name.
   * @return the host name
   */
  public static String getHostname() {
    if (!isInitialized) {
      initialize();
    }
    return hostname;
  }

  /**
   * Gets all IP address entries for the host, as defined in the network.
   *
   * @return the list of addresses for the specified host.
   */
  public static InetAddress[] getAll() {
    InetAddress[] addrs;
    if (!isInitialized) {
      initialize();
    }
    addrs = null;
    try {
      // Returns null, not an empty array, when the cached name cannot be resolved.
      addrs = InetAddress.getAllByName(hostname);
    } catch (UnknownHostException e) {
      // Do nothing
    }
    return addrs;
  }
  /**
   * Stores the host's address and name in static variable. This way if the
   * host redefines its network name after the application starts, the application
   * will continue using the previous names.
   * @return  true if it initialized correctly, false otherwise.
   */
  public static boolean initialize() {
    // Set before the lookup so a failed lookup is not retried. Callers keep the cached, possibly
    // fallback, values.
    isInitialized = true;
  	// only query the local host when a non-loopback address exists;
  	// otherwise fall back to 127.0.0.1 and "localhost"
  	if (hasAtLeastOneIp()) {
			try {
				localhost = InetAddress.getLocalHost();
				hostIPAddress = localhost.getHostAddress();
				hostname = localhost.getHostName();
			} catch (Exception e) {
				localhost = null;
				hostIPAddress = "127.0.0.1";
				hostname = "localhost";
			}	
  	} else {
  		localhost = null;
		    hostIPAddress = "127.0.0.1";
		    hostname = "localhost";
   	}
    return localhost != null;
  }
  /**
   * Checks if the host has more than one IP address associated with it.
   * @return true if the host has multiple addresses defined
   */
  public static boolean hostHasMutipleAddresses() {
	  if(!isInitialized) {
		  initialize();
	  }
	  // With no non-loopback address, answer false without attempting a name lookup.
	  if(isNetworkDead) {
		  return false;
	  }
	  
    InetAddress[] addrs = null;
    try {
    	addrs = InetAddress.getAllByName(getHostname());
    
    }catch (UnknownHostException u) { return false; }
    if(addrs.length > 1) {
    	return true;
    } else {
    	return false;
    }
    
  }
  /**
   * Validates whether the supplied address is a valid IPv4 address.
   *
   * @param ip  the ip address to be checked.
   * @return true if the address seems to be valid.
   */
  public static boolean isValidIpAddress(String ip) {
    // Spaces and dots both separate tokens, and empty tokens are dropped. So "10 0 0 1" and
    // "10..0.0.1" both count as four entries.
    StringTokenizer st = new StringTokenizer(ip, " .");
    int entryCount = 0;
    int tokenInt;

    // Reading stops at a fifth token, which is enough to reject the address. For example
    // "1.2.3.4.5" gives entryCount 5 and fails.
    while (st.hasMoreTokens() && entryCount < 5) {
      entryCount++;
      try {
        tokenInt = Integer.parseInt(st.nextToken());
      } catch (NumberFormatException e) {
        return false;
      }

      // Each entry must lie in 0..254, so an entry of 255 is rejected.
      if (tokenInt < 0 || tokenInt > 254) {
        return false;
      }
    }

    if (entryCount != 4) {
      return false;
    }
    return true;
  }
}
