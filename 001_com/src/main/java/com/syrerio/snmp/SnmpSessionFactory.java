package com.syrerio.snmp;

import com.syrerio.snmp.data.OctetString;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The user can create a session based upon the host's
 * network name or IP address. In this case, the configuration
 * settings are retrieved from the platform's persistent repository.
 *  <p>
 *  If there are no configuration settings for the target host, then default
 *  values are used for the session.
 */
public class SnmpSessionFactory
{
  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Example Vendor" +
    "\n" +
    "\n5698-TKS" +
    "\n" +
    "\nCopyright Example Vendor 1999, 2001 All Rights Reserved" +
    "\n" +
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
    "\nrestricted by GSA ADP Schedule Contract with Example Vendor." + "\n";

  /**
   * constants used in the configuration "properties" file
   */
  public static final String versionLabel = "snmpVersion";
  public static final String readCommLabel = "readComm";
  public static final String writeCommLabel = "writeComm";
  public static final String retriesLabel = "retries";
  public static final String timeoutLabel = "timeout";
  public static final String portLabel = "port";
  public static final String pollingLabel = "polling";
  public static final String backupAddressesLabel = "backupAddresses";
  
  /**
   * User-based security model parameters
   */
  public static final String engineIdLabel = "engineId";
  public static final String userNameLabel = "userName";
  public static final String passwordLabel = "password";
  public static final String authKeyLabel = "authKey";
  public static final String privKeyLabel = "privKey";
  public static final String authProtoLabel = "authProto";
  public static final String privProtoLabel = "privProto";
  public static final String maxMsgSizeLabel = "maxMsgSize";

  /**
   * Name of the configuration parameters file
   */
  public static final String PARAMETERS_FILE_NAME = "snmpParameters";

  /** 
   * Hashtable of sessions. Each session has a unique key
   * built from the session's host and connection parameters.
   */
  private static Hashtable sessions = new Hashtable();

  /**
   * Releases one reference to a pooled session and closes it only when the last reference is
   * released. A session that is not in the table is neither counted down nor closed.
   */
  public static void closeSession(SnmpSession sess)
  {
    String key = null;
    SnmpSession session = null;

    // V3 keys also hold the password and engine ID, which the session does not carry back out, so
    // the key cannot be rebuilt and the table is searched by identity instead.
    if (sess instanceof SnmpV3Session)
    {
      // V3Session stuff
      // must iterate over all sessions looking for
      // the proper one
      boolean foundSession = false;

      Enumeration e = sessions.elements();
      Enumeration e2 = sessions.keys();

      while (e.hasMoreElements())
      {
        session = (SnmpSession) e.nextElement();
        // Both enumerations walk the same Hashtable, so advancing them together keeps each key
        // paired with its element as long as the table is not changed during the loop.
        key = (String) e2.nextElement(); // element and key must always move in-sync
        if (session == sess)
        {
          foundSession = true;
          // A match is found.  Decrement the use count
          session.useCount--;
          if (session.useCount <= 0)
          {
            // Session is no longer in use.  Remove session from the
            // hashtable
            sessions.remove(key);
          }
          break;
        }
      } // end of looping over sessions

      // Clearing the reference keeps a session that was never pooled from being closed by the
      // shared check below.
      if (! foundSession)
      {
        session = null;
      }
    }
    else       // V1 / V2
    {
      // Extract the V1/V2 parameters and generate the key
      StringBuffer keyBuf = new StringBuffer(sess.primaryAddress); // host name or IP address
      // This must build the same string, in the same order, as the V1/V2 key in makeSession, or
      // the lookup misses and the session is never released.
      keyBuf.append(sess.retries);
      keyBuf.append(sess.timeout);
      keyBuf.append(sess.remotePort);
      // This cast assumes every non-V3 session carries community-string security info.
      keyBuf.append(((SessionInfoCommString) sess.securityInfo).get_getCommunityName()); // community name
      keyBuf.append(((SessionInfoCommString) sess.securityInfo).get_setCommunityName());
      key = keyBuf.toString();

      session = (SnmpSession)sessions.get(key);
      
      if (session != null)
      {
        // Don't close the session if another thread/process is using it.
        session.useCount--;
        if (session.useCount <= 0)
        {
          // session is no longer in use.
          session = (SnmpSession) sessions.remove(key);
        }
      }
    } // end of V1/V2 stuff
    
    // Both branches leave session non-null only when it was found in the table, so the close
    // happens once, on the last release.
    if (session != null &&
        session.useCount <= 0)
    {
      session.close();   // Close the session. This also ensures that sockets are closed
    }
  }

  /**
   * Same reference counting as above, but uses the key string that makeSession returns when
   * returnKeyOnly is true.
   */
  public static void closeSession(String id)
  {
    SnmpSession session = (SnmpSession)sessions.get(id);
    if (session != null)
    {
      session.useCount--;
      if (session.useCount <= 0)
      {
        session = (SnmpSession)sessions.remove(id);
        session.close();
      }
    }
  }
  
  public static Map getConfigInfo(String hostname)
  {
    return (SnmpV1API.getConfig().getConfigInfo(hostname));
  }
  
  public static SnmpSession getSession(String id)
  {
    return (SnmpSession)sessions.get(id);
  }

  /*
   * Exposes the session table.
   */
  protected static Hashtable getSessions()
  {
    return sessions;
  }

  /**
   * Prints the stored configuration for the host given as the only argument, or for a fixed sample
   * address when the argument count is not one.
   */
  public static void main(String [] args)
  {
    Map res = null;
    if (args.length == 1)
    {
      res = getConfigInfo(args[0]);
    }
    else
    {
      res = getConfigInfo("203.0.113.10");
    }
    System.out.println(res.toString());
  }
  
  public static SnmpSession makeSession(String hostname)
    throws
      SnmpSocketException,
      SnmpUnknownHostException,
      Exception
  {
    return (SnmpSession)makeSession(hostname, -1, null, null, null, false);
  }

  public static SnmpSession makeSession(String hostname, int portNumber, String readCommunityName,
                                        String writeCommunityName)
    throws
      SnmpSocketException,
      SnmpUnknownHostException,
      Exception
  {
    return (SnmpSession)makeSession(hostname, portNumber, readCommunityName, writeCommunityName, null, false);
  }

  public static SnmpSession makeSession(String hostname, int portNumber, String readCommunityName,
                                        String writeCommunityName, Object sessionUser)
    throws
      SnmpSocketException,
      SnmpUnknownHostException,
      Exception
  {
    // sessionUser is accepted but not passed on, so this overload behaves the same as the
    // four-argument one.
    return (SnmpSession)makeSession(hostname, portNumber, readCommunityName, writeCommunityName, null, false);
  }

  /**
   * Create a new session to the specified host using the supplied
   * parameters and the configuration information
   * in the hashTable.
   */
  public static Object makeSession(String hostname, int portNumber, String readCommunityName,
                                   String writeCommunityName, Object sessionUser,
                                   boolean returnKeyOnly)
    throws
      SnmpSocketException,
      SnmpUnknownHostException,
      Exception
  {
    SnmpSession session = null;
    
    // Grab the persistent settings for this host, if any
    Map persist;
    try
    {
      // Any failure while reading the stored settings is treated as having no settings, so the
      // built-in defaults below apply.
      persist = getConfigInfo(hostname);
    }
    catch (Throwable e)
    {
      // Make it so that the code down below still works
      persist = new HashMap();
    }

    String val = null;
    String snmpVersion = (String)persist.get(versionLabel);
    // Community names are read under "readCommName" and "writeCommName", not under readCommLabel
    // and writeCommLabel.
    String oldRead = (String)persist.get("readCommName");
    if (oldRead == null)
    {
      oldRead = "public";
    }
    String oldWrite = (String)persist.get("writeCommName");
    if (oldWrite == null)
    {
      oldWrite = "public";
    }
    val = (String) persist.get(retriesLabel);
    int retries;
    if (val == null)
    {
      retries = 3;
    }
    else
    {
      // A non-numeric stored value throws NumberFormatException here, which the configuration
      // fallback above does not catch.
      retries = Integer.parseInt(val);
    }
    val = (String) persist.get(timeoutLabel);
    int timeout;
    if (val == null)
    {
      timeout = 1000;
    }
    else
    {
      timeout = Integer.parseInt(val);
    }
    val = (String) persist.get(portLabel);
    int port;
    if (val == null)
    {
      port = 161;
    }
    else
    {
      port = Integer.parseInt(val);
    }
    String backupAddresses = (String)persist.get("backupAddrs");

    /**
     * Use these variables to keep track of read and write community
     * names for v1/v2 sessions.
     */
    Serializable readCommToUse = readCommunityName;
    Serializable writeCommToUse = writeCommunityName;
    Def systemInfo = null;
    Def userInfo = null;
    systemInfo = SnmpV1API.findHost(hostname);
    if (systemInfo != null)
    {
      userInfo = SnmpV1API.findUser(systemInfo.getName());
    }

    // Override the persistent settings with the ones provided to us
    // Not really sure if this is what should happen, or just if the
    // details aren't found in the persistent store, then do the job
    if (readCommunityName == null)
    {
      // the provided read community is null, so override
      readCommunityName = oldRead;
      readCommToUse = readCommunityName;
    }
    if (writeCommunityName == null)
    {
      // the provided write community is null, so override
      writeCommunityName = oldWrite;
      writeCommToUse = writeCommunityName;
    }
    // Only -1 means "use the configured port", so callers must pass -1 rather than 0 to get the
    // port from the settings.
    if (portNumber == -1)      // -1 selects the configured port
    {
      // the port we were given is the default, so override
      portNumber = port;
    }
    // retries and timeouts are currently handled so they don't need this processing
    
    /**
     * Finally, start a session.
     */
    // Or return the key for it.
    String key;
    
    if (SnmpV1API.isTracing())
    {
      SnmpV1API.trace("SnmpSessionFactory: starting a session");
    }
    // Any one of three sources can select V3: the stored version string, the host definition, or
    // the user definition.
    if (
      (snmpVersion != null && snmpVersion.equalsIgnoreCase("V3")) ||
      (systemInfo != null && systemInfo.versionIs(3)) ||
      (userInfo != null && userInfo.versionIs(3))
      )
    {
      /***********************
       * Beginning of V3 Code
       ***********************/

      if (SnmpV1API.isTracing())
      {
        SnmpV1API.trace("SnmpSessionFactory: starting a session -- V3");
      }
      
      // Now add in the V3 parameters
      OctetString engineId;
      val = (String) persist.get(engineIdLabel);
      if (val == null || val.equals(""))
      {
        // create local engine ID
        engineId = new OctetString("", true);   // local engineID has zero length
      }
      else
      {
        engineId = new OctetString(val, false);   // hex entry
      }

      String password = (String) persist.get(passwordLabel);
      if (password == null)
      {
        // Password and userName are defaulted to "" here; the later checks fall back to the host
        // or user definitions when they are empty.
        password = "";
      }

      OctetString authKey;
      val = (String) persist.get(authKeyLabel);
      if (val == null)
      {
        val = "";
      }
      if (val == null || val.equals(""))
      {
        // create local keys
        authKey = new OctetString("", true);   // local keys have zero length
      }
      else
      {
        authKey = new OctetString(val, false);   // hex entry
      }

      OctetString privKey;
      val = (String) persist.get(privKeyLabel);
      if (val == null)
      {
        val = "";
      }
      if (val == null || val.equals(""))
      {
        // create local keys
        privKey = new OctetString("", true);   // local keys have zero length
      }
      else
      {
        privKey = new OctetString(val, false);   // hex entry
      }

      String userName = (String) persist.get(userNameLabel);
      if (userName == null)
      {
        // no specific user provided
        userName = "";
      }
      
      int auth;
      val = (String) persist.get(authProtoLabel);
      if (val == null)
      {
        // 99 marks "not configured", so the value is taken from the host definition, then the user
        // definition, with fixed defaults last.
        auth = 99;
      }
      else
      {
        auth = Integer.parseInt(val);
      }

      int priv;
      val = (String) persist.get(privProtoLabel);
      if (val == null)
      {
        priv = 99;
      }
      else
      {
        priv = Integer.parseInt(val);
      }

      int msgSize;
      val = (String) persist.get(maxMsgSizeLabel);
      if (val == null)
      {
        msgSize = 1472;
      }
      else
      {
        msgSize = Integer.parseInt(val);
      }

      // Set the authentication and privacy parameters from
      // the host and user definitions when not configured (99).
      if (auth == 99)
      {
        // systemInfo can be null when only the stored version selected V3, and the user
        // definition and fixed defaults are then used.
        auth = (systemInfo != null) ? systemInfo.getAuthProtocol() : 99;
        if (auth == 99)
        {
          // We'll have to resort to the user now.
          if (userInfo != null)
          {
            auth = userInfo.getAuthProtocol();
            if (auth == 99)
            {
              auth = 1;
            }
          }
          else
          {
            auth = 1;
          }
          
        }
      }

      if (priv == 99)
      {
        priv = (systemInfo != null) ? systemInfo.getPrivProtocol() : 99;
        if (priv == 99)
        {
          if (userInfo != null)
          {
            priv = userInfo.getPrivProtocol();
            if (priv == 99)
            {
              priv = 0;
            }
          }
          else
          {
            priv = 0;
          }
        }
      }

      int securityModel;
      // 0 in auth or priv means the protocol is off: no auth gives model 1, auth without privacy
      // gives model 2, and both give model 3.
      if (auth == 0)
      {
        securityModel = 1;
      }
      else if (priv == 0)
      {
        securityModel = 2;
      }
      else
      {
        securityModel = 3;
      }

      // The userName is equivalent to the username on the host
      // or the "user" name given to us.
      
      // The password is equivalent to the password of the
      // host or user.
      
      // If the password wasn't otherwise set, use the provided
      // system and/or user passwords.
      if (password.length() == 0 && systemInfo != null)
      {
        // use the system's password
        password = systemInfo.getPassword();
      }
      if ((password == null || password.length() == 0) && userInfo != null)
      {
        // user's password?
        password = userInfo.getPassword();
      }
      if (password == null)
      {
        password = "";
      }
      
      // Fall back to the host's name for the user name
      if (userName.length() == 0 && systemInfo != null && systemInfo.getName() != null)
      {
        userName = systemInfo.getName();
      }
      
      /*
       * NOTE: Not sure what is the proper string to use for the
       * key in this case.  It will involve just about all the
       * info that would go into a session's creation
       */
      if (SnmpV1API.isTracing())
      {
        SnmpV1API.trace("SnmpSessionFactory: Starting session:");
        SnmpV1API.trace("" + hostname + "," + engineId + "," + userName + "," + portNumber + "," + "****" + "," + auth + "," + priv);
        SnmpV1API.trace("systemInfo=" + systemInfo);
      }
      // The values are joined without separators, so different values can run together into the
      // same key. For example, retries 1 with timeout 10 and retries 11 with timeout 0 both add
      // "110".
      StringBuffer keyBuf = new StringBuffer(hostname); // host name or IP address
      keyBuf.append(retries);
      keyBuf.append(timeout);
      keyBuf.append(portNumber);
      keyBuf.append(securityModel);
      keyBuf.append(engineId);
      keyBuf.append(userName);
      keyBuf.append(password);
      keyBuf.append(auth);
      keyBuf.append(priv);
      key = keyBuf.toString();

      // An existing session is shared, so settings that are not part of the key, such as msgSize,
      // authKey and privKey, come from whichever caller created it first.
      session = (SnmpSession)sessions.get(key);
      
      if (session != null)
      {
        session.useCount++;
      }
      else
      {
        session = SnmpV3Session.open(hostname, retries, timeout, portNumber, msgSize, securityModel,
                                     engineId, null, userName, password, authKey, privKey, false, auth, priv);
        
        // also increment the use count, too
        session.useCount++;
        
        sessions.put(key, session);
      }

      System.out.println("SnmpSessionFactory:NOT SAVING SESSION DATA...");
    }    // end of V3 code

    // Actually putting the readcomm and WriteComm here is a bit of a kludge,
    // but it will save us the trouble of having to re-program the algorithm
    // that determines when we should make a new session when we set the community
    // name.
    else
    {
      if (SnmpV1API.isTracing())
      {
        SnmpV1API.trace("SnmpSessionFactory: starting a session -- V1");
      }

      // Extract the V1/V2 parameters and generate the key
      StringBuffer keyBuf = new StringBuffer(hostname); // host name or IP address
      keyBuf.append(retries);
      keyBuf.append(timeout);
      keyBuf.append(portNumber);
      // Community values added here must match the two appended in closeSession, or that V1/V2
      // session cannot be released.
      keyBuf.append(readCommToUse.toString());
      keyBuf.append(writeCommToUse.toString());
      key = keyBuf.toString();

      session = (SnmpSession)sessions.get(key);
      
      if (session != null)
      {
        session.useCount++;
      }
      else
      {
        // Both values start as Strings or are replaced by String defaults, so in this method the
        // first branch is the one that runs.
        if (readCommToUse instanceof String &&
            writeCommToUse instanceof String)
        {
          session = SnmpSession.open(hostname, (String)readCommToUse, (String)writeCommToUse, retries, timeout, portNumber);
        }
        else if (readCommToUse instanceof OctetString &&
                 writeCommToUse instanceof OctetString)
        {
          session = SnmpSession.open(hostname, (OctetString)readCommToUse, (OctetString)writeCommToUse, retries, timeout, portNumber);
        }
        else if (readCommToUse instanceof String &&
                 writeCommToUse instanceof OctetString)
        {
          session = SnmpSession.open(hostname, new OctetString((String)readCommToUse, true),
                                     (OctetString)writeCommToUse, retries, timeout, portNumber);
        }
        else if (readCommToUse instanceof OctetString &&
                 writeCommToUse instanceof String)
        {
          session = SnmpSession.open(hostname, (OctetString)readCommToUse,
                                     new OctetString((String)writeCommToUse, true),
                                     retries, timeout, portNumber);
        }
        
        session.useCount++;
        sessions.put(key, session);
      }
      
      if (
        (snmpVersion != null) &&
        ("V2".equalsIgnoreCase(snmpVersion))
        )
      {
        // ugly kludge because I don't want to properly plumb through the entire session
        // creation stuff right now.
        session.setVersion(2);
      }
    }  // end of V1/V2 session factory processing
    
    if (backupAddresses != null)
    {
      // Backup addresses are added on every call, including calls that reuse an existing session.
      session.addBackupAddresses(backupAddresses);
    }

    // When only the key is returned, the use count has still been raised, so the key must later be
    // passed to closeSession(String).
    if (returnKeyOnly)
    {
      return key;
    }
    
    return session;
  }
}
