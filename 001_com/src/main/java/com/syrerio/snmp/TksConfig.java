/*
 * Looks up per-host SNMP settings from an IP configuration component reached through the
 * directory's access manager. The constructor logs in under a fixed gateway principal and stores
 * the resulting security context in a static field that all instances share. getConfigInfo
 * switches the current thread to that context for the lookup and restores the caller's context
 * afterwards. A fixed set of keys is requested. If the first attempt fails, the component is
 * started and the query is tried once more. If that also fails, an empty map is returned.
 */
package com.syrerio.snmp;

import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.ipconfig.IIpConfig;
import com.syrerio.core.ipconfig.InvalidIPAddressException;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;

import java.net.InetAddress;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class TksConfig implements IConfig {

	private final static String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	* The name of the SNMP parameters file
	*/
	public final static String PARAMETERS_FILE_NAME = "snmpParameters";
	private static Hashtable sessions = new Hashtable();
        /**
         * Each successful construction replaces this value, and a failed login leaves the previous
         * one in place, which is null at first.
         */
        private static ISecurityContext sctxt;

	public TksConfig() {

                try {
                   String princ = "system/services/principals/gateway/Gateway";
                   AuthenticationContext actxt = new AuthenticationContext();
                   AccessController.doPrivileged(new AcnInitializeAction(actxt,princ));
                   actxt.login();
                   sctxt = actxt.getSecurityContext();
                }
                catch (Exception e) {
                   if (e instanceof PrivilegedActionException) {
                      PrivilegedActionException pae;
                      pae = (PrivilegedActionException) e;
                      pae.getException();
                   }
                }

	}

        // Returns the SNMP configuration values stored for the given host.
	public Map getConfigInfo(String hostname) {
           ISecurityContext saved_sctxt = null;
           // The settings requested for the host: community names, transport limits and SNMPv3
           // credentials.
           Set keys = new HashSet();

           keys.add("readCommName");
           keys.add("writeCommName");
           keys.add("port");
           keys.add("retries");
           keys.add("timeout");
           keys.add("backupAddrs");
           keys.add("deviceSecurityGroup");
           keys.add("customerName");
           keys.add("snmpVersion");
           keys.add("engineId");
           keys.add("userName");
           keys.add("password");
           keys.add("authKey");
           keys.add("privKey");
           keys.add("authProto");
           keys.add("privProto");
           keys.add("maxMsgSize");

	   // Retrieve the IP Configuration hash table
           try { 

	   // Set the security context for the lookup
           saved_sctxt = SecurityContextUtils.getCurrentSecurityContext();
           // All later directory and component calls run under the gateway context, and the
           // finally block puts the caller's context back on every exit path.
           SecurityContextUtils.setCurrentSecurityContext(sctxt);
	   IAccessManager accmgr = (IAccessManager)Directory.lookup("AccessManager");
	   IIpConfig config = (IIpConfig)accmgr.getComponent("IpConfigImpl", "5.1.1");
           Map res = null;
           try {
              res = config.findAddressValues(hostname, keys);
           } 
           catch (InvalidIPAddressException e) {
               String addr = InetAddress.getByName(hostname).getHostAddress();
               res = config.findAddressValues(addr, keys);
           }
           return res;
        } catch (Exception e) {

           // Any failure above leads here: the component is started, fetched again and queried
           // with the original hostname only, without the address fallback.
           try {
              IAccessManager accmgr = (IAccessManager)Directory.lookup("AccessManager");
              accmgr.startComponent("IpConfigImpl", "5.1.1");
	      IIpConfig config = (IIpConfig)accmgr.getComponent("IpConfigImpl", "5.1.1");
              return config.findAddressValues(hostname, keys);
           } catch (Exception e1) {
              e1.printStackTrace();
              // When even the retry fails, callers get an empty map rather than an exception.
              return new HashMap();
           }
        } finally {
           SecurityContextUtils.setCurrentSecurityContext(saved_sctxt);
        }
        }
}
