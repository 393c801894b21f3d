package com.syrerio.core.ipconfig;

import com.ibm.logging.ILogger;
import com.syrerio.core.component.IMonitorableComponent;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.component.TestStatus;
import com.syrerio.core.orb.info.IInfoService;
import com.syrerio.core.orb.info.InfoException;
import com.syrerio.core.orb.info.InfoService;
import com.syrerio.core.orb.info.OrbsetOid;
import com.syrerio.core.security.ISecurityIdentity;
import com.syrerio.core.security.SecurityServiceManager;
import com.syrerio.core.security.UnauthorizedException;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.tes.BaseFactory;
import com.syrerio.tes.Factory;
import com.syrerio.tes.FactoryFactory;
import com.syrerio.util.DisplayableText;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;
import com.syrerio.util.logging.LogManagerFactory;

import java.lang.ref.SoftReference;
import java.security.PrivilegedActionException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jms.Message;
import javax.jms.TopicPublisher;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * This class provides IP configuration management operations.  Basic
 * IP configuration information is managed through this component.
 */
public class IpConfig implements	com.syrerio.core.service.IService, IIpConfig, IMonitorableComponent {
	
	/**
	 * The static Copyright notice.
	 */
	private static final String copyright = 
		"\n" +
		"Licensed Materials - Property of Example Corp" + "\n"+
		 "\n"+
		 "5698-TKS"+"\n"+
		"\n"+
		"Copyright Example Corp. 1999, 2001 All Rights Reserved"+"\n"+
		"\n"+
		"US Government Users Restricted Rights - Use, duplication or disclosure"+"\n"+
		"restricted by GSA ADP Schedule Contract with Example Corp."+"\n";
	
	// TES Factory and Publisher for event generation
	private Factory tesFactory;
	private TopicPublisher tesPublisher;
	
	// These literals are used to read inputs and store outputs to the resource DB
	private static final String ALLORBS				= ".allorbs";      // where NATs and parameters are stored in the DB
	private static final String NAT_ORBSET_PREFIX		= "nat_";          // orbset names are prefixed to protect the namespace
	private static final String LAST_NAT_ID_KEY			= "lastNatID";     // the last NAT ID used is stored in the DB
	private static final int MAX_OCTETS					= 4;               // max number of octets in an IP address
	private static final String ROOTNAME				= "/resources/ip/addresses";  // where nodes are stored in the DB
	private static final String NAT_ROOTNAME			= "/resources/ip/nats";       // where the NAT information is stored in the DB
	private static final String PARAMS_ROOTNAME			= "/resources/ip/params";     // where the parameter information is stored in the DB
	private static final String WILDCARD				= "ALL";           // the DB contains this instead of "*" for wildcards
	
	private boolean tesInited = false;   // when TES initializes successfully this is set to true
	
	private Hashtable natCache = new Hashtable();  // the NAT cache contains SoftReferences to Preferences nodes
	
	// Device security related attributes
	private static final  String DEVICE_GROUP_PATHNAME = "system/services/gateway/devices/";
	private static final  String DEVICE_RES_TYPE = "DeviceGroup";
	private static final  String DEVICE_OWNER_ATTR = "deviceOwnerName";
	
	private static ISecurityContext sctxt;    // used to save pointer to sec ctxt

	// logger
	transient ILogger logger = null;
	transient ILogger trace  = null;

	// IService method stuff up here.
	Status myStatus;
    Statistics myStats;

/**
 * This is the constructor for the component.  It initializes the component.
 */
public IpConfig( )
{
	// Runs before anything else, so a caller without ComponentPermission gets a SecurityException
	// and no instance is created.
	checkPermissions( );
	
	// get reference to the loggers
	logger = LogManagerFactory.getMessageLogger("orb.IpConfig");
	trace  = LogManagerFactory.getTraceLogger("orb.IpConfig");
	 
	 
	// initialize status and statistics
	myStatus = new Status(0);
	myStats = new Statistics(myStatus, 0);
	
	// Initialization failures are swallowed, so the component is still constructed; when TES
	// failed, tesInited stays false and events are not sent.
	try {
		initialize();
	} catch (Exception e) {
		// initialization errors are ignored
	}
}

/**
 * This method is used by addIPAddressNode() to store the key value pairs and
 * notify the rest of the system of the changes to the IP Address node.  In the
 * case where more than one key value pair is added to the node, the event will
 * contain the full list of the keys that were added or modified.
 * @param natName the NAT to which the specified IP address or range is added
 * @param ipName the IP address of IP address range within the NAT
 * @param nodeName the translated representation of the IP address
 * @param wildcard true if this node was stored as a wildcard; false for a simple IP address
 * @param values the map of the key/value pairs that were added to the node
 * @throws IPNodeModifyFailedException an error occurred preventing the node from being modified
 * @throws IPNodeCreateFailedException an error occurred preventing the node from being added
 */
private void addIPAddressNode(ExtendedPreferences root, String natName, String ipName,
							  String nodeName, boolean wildcard, Map values)
throws IPNodeCreateFailedException, IPNodeModifyFailedException {
	
	// Whether the node exists decides between a modify event and a create event; the stored data
	// is written the same way in both cases.
	if ( root.nodeExists(nodeName) ) {
		// add modified node to the database
		Preferences node = root.node(nodeName);
		putKeysAndValues(node, values);
		try {
			node.flush();
		} catch (java.io.IOException e2) {
			throw new IPNodeModifyFailedException();
		}
		// The event goes out only after a successful flush, so listeners never hear about data
		// that was not persisted.
		publishIPNodeModifyEvent(natName, ipName, wildcard, values.keySet());
	} else {
		// add new node and flush it to the database
		Preferences node = root.node(nodeName);
		putKeysAndValues(node, values);
		try {
			node.flush();
		} catch (java.io.IOException e2) {
			throw new IPNodeCreateFailedException();
		}	
		publishIPNodeCreateEvent(natName, ipName, wildcard, values.keySet());
	}
}
/**
 * This method allows the user to add an IP Address node to the configuration
 * with many key value pairs.  The specified IP Address can be a single IP address
 * or a range of IP addresses.  If an IP Address node already exists in the database,
 * modifications to the specified node are allowed.
 * @param natName the name of the NAT
 * @param address the IP address of range of addresses
 * @param values the Map of Key values to be modified
 * @throws InvalidIPNodeValueException the specified key and value is invalid
 * @throws IPNodeCreateFailedException an error occurred trying to create this node
 * @throws IPNodeModifyFailedException an error occurred trying to modify this node
 * @throws InvalidIPAddressException the specified IP address is not valid
 * @throws NATNotFoundException the specified NAT cannot be found
 * @see #addIPAddressNodeValue(String, String, String, String)
 */
public void addIPAddressNode( String natName, String address, Map values)
throws NATNotFoundException, InvalidIPAddressException,
IPNodeCreateFailedException, IPNodeModifyFailedException, InvalidIPNodeValueException {
	// sanity check the passed key-values
	validateValues(values);
	boolean wildcardFlag = isWildcard(address);
	String nodeName = null;
	if ( wildcardFlag ) {
		validateIPWildcard(address);
		nodeName = translateIPWildcard(address);
	} else {
		validateIPAddress(address);
		nodeName = translateIPAddress(address);
	}
	// get the node
	ExtendedPreferences root = getAddressRootNode(natName);
	// The event carries the caller's address string, not the node path, so listeners see "10.1.*"
	// rather than "10/1/ALL".
	addIPAddressNode(root, natName, address, nodeName, wildcardFlag, values);
}
/**
 * This private method is used to add the specified value, and then publish
 * the appropriate event notification.
 * @param root the root Preferences node for the NAT containing this IP address or range
 * @param natName the name of the NAT
 * @param ipName the IP address or IP address range string as specified by the caller
 * @param nodeName the node name in the configuration data that corresponds to the specified IP address / range
 * @param wildcard true if this node is to be stored as a wildcard; false for a simple IP address
 * @param key the key to be modified
 * @param value the key value to be stored
 * @throws IPNodeCreateFailedException the node could not be added
 * @throws IPNodeModifyFailedException the node could not be modifies
 */
private void addIPAddressNodeValue(ExtendedPreferences root, String natName, String ipName,
								   String nodeName, boolean wildcard, String key, String value)
throws IPNodeCreateFailedException, IPNodeModifyFailedException {
	if ( root.nodeExists(nodeName) ) {
		// add a single key value pair to existing node
		Preferences node = root.node(nodeName);
		node.put(key, value);
		try {
			node.flush();
		} catch (java.io.IOException e2) {
			throw new IPNodeModifyFailedException();
		}
		// publish the update to the listeners
		Set keys = new HashSet();
		keys.add(key);
		publishIPNodeModifyEvent(natName, ipName, wildcard, keys);
	} else {
		// add new node with single value
		Preferences node = root.node(nodeName);
        node.put(key, value);
        try {
            node.flush();
        } catch (java.io.IOException e2) {
            throw new IPNodeCreateFailedException();
        }
        // publish the add the listeners
        Set keys = new HashSet();
        keys.add(key);
        publishIPNodeCreateEvent(natName, ipName, wildcard, keys);
	}
}
/**
 * This method allows the user to add an IP Address node to the configuration.  The specified
 * IP Address can be a single IP address or a range of IP addresses.  If an IP Address node
 * already exists in the database, modifications to the specified node are allowed.
 * @param natName the name of the NAT
 * @param address the IP address or range
 * @param key the key to modify
 * @param value the value to set
 * @throws InvalidIPNodeValueException the specified key and value is invalid
 * @throws IPNodeCreateFailedException an error occurred trying to create this node
 * @throws IPNodeModifyFailedException an error occurred trying to modify this node
 * @throws InvalidIPAddressException the specified IP address is not valid
 * @throws NATNotFoundException the specified NAT cannot be found
 * @see #addIPAddressNode(String, String, Map)
 */
public void addIPAddressNodeValue( String natName, String address, String key, String value)
throws NATNotFoundException, InvalidIPAddressException,
IPNodeCreateFailedException, IPNodeModifyFailedException, InvalidIPNodeValueException {
	// sanity check the key and value
	validateKeyAndValue(key, value);
	boolean wildcardFlag = isWildcard(address);
	String nodeName = null;
	if ( wildcardFlag ) {
		validateIPWildcard(address);
		nodeName = translateIPWildcard(address);
	} else {
		validateIPAddress(address);
		nodeName = translateIPAddress(address);
	}
	// get the node
	ExtendedPreferences root = getAddressRootNode(natName);
	addIPAddressNodeValue(root, natName, address, nodeName, wildcardFlag, key, value);
}
/**
 * This method is used to create a Network Address Translator (NAT) object.  It
 * creates an orbset for the NAT and records the NAT ID in the NAT directory.
 * @param natName the name of the NAT
 * @throws InvalidNATNameException the specified NAT name is not valid
 * @throws NATAlreadyExistsException a NAT by this name already exists
 * @throws NATCreateFailedException an error occurred attempting to create this NAT object
 * @see #removeNAT(String)
 */
public void addNAT( String natName )
throws InvalidNATNameException, NATAlreadyExistsException,
NATCreateFailedException {
	// sanity check the NAT name
	validateNATName(natName);
	// get the NAT directory
	ExtendedPreferences root = getNATRootNode();
	// The NAT directory maps each NAT name to its numeric ID, so an existing key means the name is
	// already taken.
	String str = root.get(natName, null);
	if ( null == str ) {
		// add the new entry to this object
		int nextID = getNextNATID();
		// create a database for this NAT
		try {
			// get a reference to the Info Service
			IInfoService infoService = InfoService.getInfoService();
			// request an OrbsetOid allocation for the NAT
			OrbsetOid orbsetOid = InfoService.allocOrbsetId( com.syrerio.core.orb.Orb.getNamespaceOid() );
			// create and initialize the NAT description
			Properties attrs = new Properties();
			attrs.setProperty("Description", "Orbset for NAT " + natName);
			// create this orbset
			infoService.createOrbset(orbsetOid, translateNATName(natName), attrs);
			// force the addresses node to be created
			ExtendedPreferences addresses = ExtendedPreferences.forName(orbsetOid, ROOTNAME);
			// Flushing the empty addresses node makes the root exist, so getAddressRootNode works
			// for a NAT that has no addresses yet.
			addresses.flush();
		} catch (java.io.IOException e2) {
			throw new NATCreateFailedException();
		} catch (com.syrerio.core.orb.info.InfoException e2) {
			throw new NATCreateFailedException();
		}
		// The directory entry is written only after the orbset exists, so listNATs and getNATID
		// never report a NAT without storage.
		root.putInt(natName, nextID);
		// save the NAT ID into the NAT directory
		try {
			root.flush();
		} catch (java.io.IOException e3) {
			throw new NATCreateFailedException();
		}
		// publish the event
		publishNATCreateEvent(natName);
	} else {
		// this NAT already exists
		throw new NATAlreadyExistsException();
	}
}
/**
 * This method provides an alternative API to the addIPAddressNodeValue() method call.
 * It takes a single parameter of the form <ip>:<nat>.  If <nat> is specified as an
 * ID number, it is translated transparently to a NAT name.  If <nat> is unspecified,
 * then the default_nat is assumed.
 * @param address IP address of IP address range and NAT name
 * @param key the key to modify
 * @param value the value to set
 * @throws InvalidIPNodeValueException an error occurred trying to modify this node
 * @throws NATNotFoundException the specified NAT cannot be found
 * @throws IPNodeModifyFailedException an error occurred modifying the specified node
 * @throws IPNodeCreateFailedException an error occurred modifying the specified node
 * @throws InvalidIPAddressException the specified IP address is not valid
 */
public void addNodeEntry( String address, String key, String value)
				throws NATNotFoundException, InvalidIPAddressException,
				   	   IPNodeCreateFailedException, IPNodeModifyFailedException,
				   	   InvalidIPNodeValueException {
	   addIPAddressNodeValue(parseNAT(address), parseAddr(address), key, value);
}
/**
 * The basicTest method is the first-level test that is
 * executed automatically.  The purpose of the basic test is to
 * exercise internal component mechanisms without calling external components.
 * @return the test status
 */	
public TestStatus basicTest() 
{
	return(new TestStatus(0));
}
/**
 * This routine is provides a generic code sequence the component
 * can use to check permission to perform an operation.
 */
private void checkPermissions() 
{
	java.security.AccessController.checkPermission(new com.syrerio.core.component.ComponentPermission(this.getName()));
} 

/**
 * This method removes the specified NAT from the cache so that the next query
 * of the configuration DB will pick up and reflect the latest changes.
 * @param natName the name of the NAT to clean from cache
 */
private void clearNatCache(String natName) {
	natCache.remove(natName);
}
/**
 * This method provides a String representation of the keys contained in a Set
 * @param keys the keys to be converted
 * @return a comma separated list of the keys
 */
private String convertKeySetToString(Set keys) {
	StringBuffer buff = new StringBuffer();
	Iterator it = keys.iterator();
	while(it.hasNext()) {
		String key = (String)it.next();
		buff.append(key);
		// Joins the keys with commas and no trailing comma; an empty set gives "".
		if ( it.hasNext() ) {
			buff.append(",");
		}
	}
	return buff.toString();
}

/**
 * creates device security group if it doesn't exist in the resource db
 * @param groupName device group name to create
 * @param groupOwner device group owner  
 */
public void createDeviceSecurityGroup(String groupName, String groupOwner) throws Exception
    {
     ISecurityIdentity secId = null;
     ISecurityContext saved_sctxt = null;
     ISecurityContext priv_sctxt = null;

       if (groupName == null || groupName.length() == 0 ||
	groupOwner == null || groupOwner.length() == 0) 
	   throw new IllegalArgumentException("Device group name and owner must be specified.");

       String thisDevGrp = DEVICE_GROUP_PATHNAME + groupName;

       // getResAttributes is used as an existence probe: it returns normally only when the group
       // already exists, and then the code throws IPConfigException.
       try {
	// Use privileged security context
	saved_sctxt = SecurityContextUtils.getCurrentSecurityContext();
	priv_sctxt = getPrivilegedSecCtxt();
	// The privileged context must be in place before the probe and the add below, because both run
	// under it.
	SecurityContextUtils.setCurrentSecurityContext(priv_sctxt);

	// See if device group still exists
	SecurityServiceManager.getResAttributes(1, thisDevGrp);

	// If it exist, then error
	throw new IPConfigException("Device security group "+groupName+
				    " already exists (DB entry "+thisDevGrp+")");

       } catch (UnauthorizedException ue) {
	// It doesn't exist so we can create it
	try {
            BasicAttributes resAttrs = new BasicAttributes();

	// add the owner attribute
	BasicAttribute owner = new BasicAttribute(DEVICE_OWNER_ATTR, groupOwner);
	resAttrs.put(owner);

	secId = SecurityServiceManager.addResource(thisDevGrp, 
					      DEVICE_RES_TYPE, 
					      resAttrs,
					      true);

       } catch (Exception addEx) {
	   throw addEx;
       }

       } catch (Exception ex1) {
	   throw ex1;
       } finally {
       // Restores the caller's security context on every path, including success, "already exists"
       // and add failure.
       SecurityContextUtils.setCurrentSecurityContext(saved_sctxt);
       }
   }



	/**
	 * Dumps out the entire contents of the default Network Address Translator
	 * to standard out.  This is used for debugging.
	 * @param level 1 - also list all key value pairs in each node,
	 *     any other value - node names only
	 */
	public void dumpData(int level) {
		String v = dumpDataToString("default_nat", level);
		System.out.println(v);
	}

	/**
	 * Dumps out the entire contents of the named Network Address Translator 
	 * to standard out.  This is used for debugging.
	 * @param NATname a NAT object
	 * @param level 1 - also list all key value pairs in each node,
	 *     any other value - node names only
	 */
	public void dumpData(String NATname, int level) {
		String v = dumpDataToString(NATname, level);
		System.out.println(v);
	}

	/**
	 * Get ALL the contents of the IP configuration manager default Network 
	 * Address Translator, including keys and values,
	 * and return a text string containing the formatted output.
	 * @param level 1 = also list all key value pairs in each node,
	 *      any other value = node names only
	 * @return formatted output as a text string
	 */
	public String dumpDataToString(int level) {
		return dumpDataToString("default_nat", level);
	}

	/**
	 * Get the IP information for everything within a NAT as a string.
	 * @param natName a Network Address Translator
	 * @param verbosity 1 = also list all key value pairs in each node,
	 *      any other value = node names only
	 * @return formatted output as a text string
	 */
	public String dumpNAT(String natName, int verbosity) {
		return dumpDataToString(natName, verbosity);
	}

	/**
	 * Get the contents of the IP configuration manager Network 
	 * Address Translator, including keys and values,
	 * and return a text string containing the formatted output.
	 * @param NATname a Network Address Translator
	 * @param level 1 = also list all key value pairs in each node,
	 *      any other value = node names only
	 * @return formatted output as a text string
	 */	public String dumpDataToString(String NATname, int level) {
		StringBuffer s = new StringBuffer();
		try {
			ExtendedPreferences begin = getAddressRootNode(NATname);
			dumpNode(begin, s, level, 0);
		} catch(Exception e2) {}
		return s.toString();
	}

	/** 
	 * Dump all the data for a particular node.  When dataLevel = 1, also
	 * show attribute lists; otherwise only show the node names.
	 * @param s the buffer receiving the formatted output
	 */
	private void dumpNode(Preferences p, StringBuffer s, int dataLevel, 
		int indentLevel) {
		// Level 1 prints each node's keys on the line under its name, at the same indentation.
		if (dataLevel == 1) {
			for (int j=0; j<indentLevel; j++) s.append("  ");
			s.append(p.fullName()); s.append("\n");
			String [] keys = p.keys();
			if ( keys.length > 0 ) {
				for (int j=0; j<indentLevel; j++) s.append("  ");
				for ( int k=0; k<keys.length; k++ ) {
					s.append(keys[k]); s.append("=");
					s.append(p.get(keys[k], "NONE"));
					if ( k != (keys.length-1) ) {
						s.append(", ");
					}
				}
				s.append("\n");
			}
		} else {
			for (int j=0; j<indentLevel; j++) s.append("  ");
			s.append(p.fullName()); s.append("\n");
		}
		Preferences [] kids = p.children();
		for (int i = 0; i < kids.length; i++) {
			dumpNode(kids[i], s, dataLevel, indentLevel+1);
		}
	}
	
	/**
	 * This method is provided for use in conjunction with the findAddressValue()
	 * and findAddressValues() methods.  It provides text dumps of specific
	 * IP address nodes in the NAT configuration.
	 * @param address IP address of IP address range and NAT name(address:nat)
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws IPAddressNotFoundException the specified IP node cannot be found
	 * @throws InvalidIPAddressException the specified IP address is not valid
	 */
	   public String dumpNode( String address ) 
		 	  throws NATNotFoundException, IPAddressNotFoundException,
					 InvalidIPAddressException { 
		return dumpNode(parseNAT(address), parseAddr(address));
	   }
	
	/**
	 * This method returns the settings of the specified IP address node in a
	 * NAT as text.
	 * @param natName the NAT name for this IP address or range
	 * @param address IP address of IP address range 
	 * @return formatted output as a text string
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws IPAddressNotFoundException the specified IP node cannot be found
	 * @throws InvalidIPAddressException the specified IP address is not valid
	 */
	private String dumpNode(String natName, String address)
		   throws NATNotFoundException, IPAddressNotFoundException, 
				  InvalidIPAddressException {
	   StringBuffer buf = new StringBuffer("");
	   String nodeName = null;
	   try {
		// An invalid address is reported as not found instead of invalid, as in getIPAddressNode.
		boolean wildcardFlag = isWildcard(address);
		if ( wildcardFlag ) {
			validateIPWildcard(address);
			nodeName = translateIPWildcard(address);
		} else {
			validateIPAddress(address);
			nodeName = translateIPAddress(address);
		}
	   } catch (InvalidIPAddressException ex) {
		   // well, let's make it easy on them and tell them the address doesn't exist
		   throw new IPAddressNotFoundException();
	   }
	   // get the node from the specified NAT
	   ExtendedPreferences root = getAddressRootNode(natName);
	   if ( root.nodeExists(nodeName) ) {
		   // get the node
		   Preferences node = root.node(nodeName);
		   // pull out the keys and values
		   String [] keys = node.keys();
		   for ( int k = 0; k < keys.length; k++ ) {
			   buf.append(keys[k]); buf.append("=");
			   buf.append(node.get(keys[k], "NONE"));
			   buf.append("\n");
		   }
	   } else {
		   throw new IPAddressNotFoundException();
	   }
	   return buf.toString();
	}

	/**
	 * This method is used to find the value for a key that may or may not be
	 * contained in an IP Address node.  The algorithm traverses up the parsed
	 * address hierarchy until it finds a node that contains the value for the
	 * specified key.
	 * @param address IP address of IP address range and NAT name (address:nat)
	 * @param key the value to retrieve
	 * @return the value stored in the node, null otherwise
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws InvalidIPAddressException the specified IP address is not valid
	 * @see #findAddressValues(String, Set)
	 */
	public String findAddressValue( String address, String key )
	throws NATNotFoundException, InvalidIPAddressException {
		return findAddressValue(parseNAT(address), parseAddr(address), key);
	}
	/**
	 * This method is used to find the value for a key that may or may not be
	 * contained in an IP Address node.  The algorithm traverses up the parsed
	 * address hierarchy until it finds a node that contains the value for the
	 * specified key.
	 * @param natName the name of the NAT
	 * @param address IP address of IP address range
	 * @param key the value to retrieve
	 * @return the value stored in the node, null otherwise
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws InvalidIPAddressException the specified IP address is not valid
	 * @see #findAddressValues(String, String, Set)
	 */
	public String findAddressValue( String natName, String address, String key ) 
	throws NATNotFoundException, InvalidIPAddressException {
		// sanity check the address
		validateIPAddress(address);
		// get the base node
		ExtendedPreferences root = getAddressRootNodefromCache(natName);
		return findKeyValue(root, address, key);
	}
	
	/**
	 * This method is used to find the key values for the specified Set of keys.
	 * The algorithm traverses up the parsed address hierarchy until it finds a
	 * node that contains the value for the specified key.
	 * @param natName the name of the NAT
	 * @param address IP address or range
	 * @param keys the Set of keys to retrieve
	 * @return a Map containing any values found
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws InvalidIPAddressException the specified IP address is not valid
	 * @see #findAddressValue(String, String, String)
	 */
	public Map findAddressValues( String natName, String address, Set keys )
	throws NATNotFoundException, InvalidIPAddressException {
		// sanity check the address
		validateIPAddress(address);
		// get the base node
		ExtendedPreferences root = getAddressRootNodefromCache(natName);
		// populate the map with any values found
		Map map = new HashMap();
		Iterator it = keys.iterator();
		while(it.hasNext()) {
			String key = (String)it.next();
			String value = findKeyValue(root, address, key);
			if ( null != value ) {
				map.put(key, value);
			}
		}
		return map;
	}
    /**
     * This method is used to find the value for a key using the specified IP address.
     * The algorithm traverses up the parsed address hierarchy until it finds a
     * node that contains the value for the specified key.
     * @param address IP address of IP address range and NAT name (address:nat)
     * @param keys the Set of keys to retrieve
     * @return a Map containing any values found
     * @throws NATNotFoundException the specified NAT cannot be found
     * @throws InvalidIPAddressException the specified IP address is not valid
     * @see #findAddressValue(String, String)
     */
	public Map findAddressValues( String address, Set keys )
	        throws NATNotFoundException, InvalidIPAddressException {
	        return findAddressValues(parseNAT(address), parseAddr(address), keys);
	}
	
	/**
	 * This private method is used to walk the parsed address hierarchy to find
	 * the specified key.  The basic algorithm is recursive.  When the leaf is
	 * reached, the value of this node is returned.  If a value is not found for
	 * the specified key, the range nodes and the wildcard node (if it exists) are
	 * checked for a value.  The defaults stored on the root node are checked as
	 * the last resort before coming up empty handed.
	 * @param parent the recursive source Node to be checked
	 * @param address the recursive source IP address string to be processed
	 * @param key the String key to be retrieved
	 * @return the value for the specified key; null otherwise
	 */
	private String findKeyValue( Preferences parent, String address, String key ) {
		String value = null;
		int dotIndex = address.indexOf(".");
		String octet;
		// With no dot left, this octet is the last one, and the node it names is the leaf that
		// holds the values.
		if ( dotIndex < 0 ) octet = address;
		else octet = address.substring(0, dotIndex);
		// check to see if this is a leaf node
		if ( parent.nodeExists(octet) ) {
			Preferences node = parent.node(octet);
			if ( dotIndex < 0 ) {    // found the leaf node
				value = node.get(key, null);
			} else {                 // recursive search for the leaf
				// The exact path is searched first, so a value on the exact address node always
				// wins over a range, wildcard or default at any level above it.
				value = findKeyValue(node, address.substring(dotIndex+1), key);
			}
		}
		// check the wildcard node
		if ( null == value ) {
			Preferences [] children = parent.children();
			if ( children != null ) {
				for ( int i=0; i<children.length; i++ ) {
					Preferences child = children[i];
					String nodeName = child.name();
					int dashIndex = nodeName.indexOf('-');
					// Only range children contain a dash, for example "250-255"; plain octet
					// children and ALL are skipped here.
					if ( dashIndex >= 0 ) {
						// found a range node
						String lowStr = nodeName.substring(0, dashIndex);
						String hiStr = nodeName.substring(dashIndex+1);
						int low = Integer.parseInt(lowStr);
						int hi = Integer.parseInt(hiStr);
						// When the current octet is itself a range or "*", parseInt throws
						// NumberFormatException; findAddressValue validates with validateIPAddress
						// first, so only plain numeric octets reach here from the public callers.
						int num = Integer.parseInt(octet);
						if ( num >= low && num <= hi ) {
							// this is within the range of the octet
							value = child.get(key, null);
							// The first matching range that has the key wins, in the order
							// children() returns; when ranges overlap, which one answers depends
							// on that order.
							if ( value != null ) {
								// found something, break
								break;
							}
						}
					}
				}
				// check the ALL node for a value
				if ( null == value && parent.nodeExists(WILDCARD) ) {
					Preferences node = parent.node(WILDCARD);
					value = node.get(key, null);
				}
			}
		}
		// finally check the defaults stored on the root node
		if ( null == value && parent.fullName().equals(ROOTNAME) ) {
			value = parent.get(key, null);
		}
		return value;
	}

	/**
	 * The forcedShutdown() method is a hard shutdown; it calls shutdown().
	 */
	public void forcedShutdown()
	{
		    shutdown();
	}

	/**
	 * The fullTest evaluates the complete set of internal functions
	 * for the component to make sure they are all operating.
	 * What is returned is a success or failure indicator and an
	 * error string for any failure. Any test that has dependencies outside
	 * the current process should not be run in this method. 
	 */
	public TestStatus fullTest() 
	{
	    return(new TestStatus(2));
	}

	/**
	 * This method retrieves the root Preferences node for the specified NAT name.
	 * @param natName the NAT name
	 * @return a reference to the root Preferences node for the specified NAT
	 * @throws NATNotFoundException the specified NAT cannot be found
	 */
	private ExtendedPreferences getAddressRootNode(String natName)
	throws NATNotFoundException {
		try {
			// get a reference to the Info Service
			IInfoService infoService = InfoService.getInfoService();
			OrbsetOid NATorbsetOid = null;
			ExtendedPreferences root = null;
			// default_nat is looked up by its bare name because initDefaultNATOrbSet creates it
			// without the "nat_" prefix.
			if ( natName.equals("default_nat")) {
				// get the orbset OID for the default NAT
				NATorbsetOid = infoService.getOrbsetByName("default_nat", com.syrerio.core.orb.Orb.getNamespaceOid());
				if ( NATorbsetOid == null ) throw new NATNotFoundException();
				// get a reference to this orbset node
				root = ExtendedPreferences.forName(NATorbsetOid, ROOTNAME);
			} else {
				// get the orbset OID
				NATorbsetOid = infoService.getOrbsetByName(translateNATName(natName), 
							com.syrerio.core.orb.Orb.getNamespaceOid());
				if ( NATorbsetOid == null ) throw new NATNotFoundException();
				// get a reference to this orbset node
				root = ExtendedPreferences.forName(NATorbsetOid, ROOTNAME);
			}
			return root;
		} catch(InfoException e2) {
			throw new NATNotFoundException();
		} catch (IllegalArgumentException e3) {
			throw new NATNotFoundException();
		}
	}
	
	/**
	 * This method is used internally to get the NAT address root Preferences node for
	 * a given NAT.  The node is taken from the NAT cache when available; otherwise it
	 * is looked up and cached.
	 * @param natName the name of the NAT
	 * @return a reference to the root NAT Preferences node
	 * @throws NATNotFoundException the specified NAT cannot be found
	 */
	private ExtendedPreferences getAddressRootNodefromCache(String natName)
	throws NATNotFoundException {
		ExtendedPreferences root = null;
		// The cache holds SoftReferences, so the garbage collector may clear an entry; a cleared
		// entry is reloaded from the DB.
		SoftReference ref = (SoftReference)natCache.get(natName);
		// Only the find methods read through this cache; the add, remove and get methods always
		// call getAddressRootNode directly.
		if ( null != ref ) {
			// check the reference for vitality
			root = (ExtendedPreferences)ref.get();
		}
		// Both a missing entry and a cleared reference take this path; a NAT that cannot be found
		// throws before anything is cached.
		if ( null == root ) {
			// get the address root node from the DB
			root = getAddressRootNode(natName);
			// put the SoftReference into the cache
			natCache.put(natName, new SoftReference(root));
		}
		return root;
	}

	/** 
	 * The getDescription() method returns a description of the current
	 * operation model for the component. 
	 */
	public DisplayableText getDescription() 
	{
		return(new DisplayableText(
			"com.syrerio.core.ipconfig.IpConfigResources", "COMPONENT_NAME", "IP based Configuration"));
	}

	/** 
	 * The getDetailedStats() method returns the detailed statistics of the application 
	 */
	public Statistics getDetailedStats() 
	{
		return(myStats);
	}

	/**
	 * This method is used to retrieve the specified keys from the specified node.  All
	 * keys found are returned in a map suitable for further processing.
	 * @param natName the name of the NAT
	 * @param address IP address or range
	 * @param keys the Set of keys to be retrieved from the node
	 * @return the map populated from the node with the requested keys
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws IPAddressNotFoundException the specified IP node cannot be found
	 * @see #getIPAddressNodes(String, Set)
	 * @see #getIPAddressRangeNodes(String, Set)
	 * @see #setIPDefaultsNode(String, Map)
	 */
	public Map getIPAddressNode(String natName, String address, Set keys)
	throws NATNotFoundException, IPAddressNotFoundException {
		Map map = null;
		String nodeName = null;
		try {
			boolean wildcardFlag = isWildcard(address);
			if ( wildcardFlag ) {
				validateIPWildcard(address);
				nodeName = translateIPWildcard(address);
			} else {
				validateIPAddress(address);
				nodeName = translateIPAddress(address);
			}
		} catch (InvalidIPAddressException ex) {
			// well, let's make it easy on them and tell them the address doesn't exist
			throw new IPAddressNotFoundException();
		}
		// get the node from the specified NAT
		ExtendedPreferences root = getAddressRootNode(natName);
		if ( root.nodeExists(nodeName) ) {
			map = getKeysAndValues(root.node(nodeName), keys);
			// A node that exists but has none of the requested keys is reported as not found.
			if ( map.isEmpty() ) throw new IPAddressNotFoundException();
		} else {
			throw new IPAddressNotFoundException();
		}
		return map;
	}
	
	/**
	 * This method retrieves the IP address nodes from the NAT object.  The
	 * specified keys are retrieved from each node found and returned in a map.
	 * Nodes without any of the requested keys are left out.
	 * @param natName the name of the NAT to be accessed
	 * @param keys the Set of keys to be retrieved
	 * @return map of type <string, map> that contains a map for each node found
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @see #getIPAddressNode(String, String, Set)
	 * @see #getIPAddressRangeNodes(String, Set)
	 */
	public Map getIPAddressNodes(String natName, Set keys)
	throws NATNotFoundException {
		// traverse the node and save each IP address
		HashMap map = new HashMap();
		ExtendedPreferences root = getAddressRootNode(natName);
		searchForIPAddresses(root, map, "", 0, keys);
		return map;
	}
	
	/**
	 * This method retrieves the IP address wildcard nodes from the NAT object.  The
	 * specified keys are retrieved from each wildcard node found and returned in a map.
	 * Nodes without any of the requested keys are left out.
	 * @param natName the name of the NAT to be accessed
	 * @param keys the Set of keys to be retrieved
	 * @return map of type <string, map> that contains a map for each node found
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @see #getIPAddressNode(String, String, Set)
	 * @see #getIPAddressNodes(String, Set)
	 */
	public Map getIPAddressRangeNodes(String natName, Set keys)
	throws NATNotFoundException {
		HashMap map = new HashMap();
		// traverse the node and save each IP wildcard
		ExtendedPreferences root = getAddressRootNode(natName);
		searchForIPWildcards(root, map, "", 0, keys);
		return map;
	}
	
	/**
	 * This method is used as a convenience method to retrieve specific keys
	 * from the specified NAT.  The method returns the results in a map suitable
	 * for processing by the caller.
	 * @param natName the NAT to be accessed
	 * @param keys the Set of keys to be retrieved
	 * @return a Map with retrieved values populated for use by the caller
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @see #setIPDefaultsNode(String, Map)
	 */
	public Map getIPDefaultsNode(String natName, Set keys)
	throws NATNotFoundException {
		ExtendedPreferences root = getAddressRootNode(natName);
		return getKeysAndValues(root, keys);
	}
	/**
	 * This private method is used to fill in a map with the requested keys.
	 * Only non-null values are returned, in the interest of reducing exceptional
	 * conditional handling by callers.
	 * @param node the Preferences node to be searched
	 * @param keys the Set of keys to retrieve
	 * @return Map with the requested key values; possible empty, but never null
	 */
	private Map getKeysAndValues(Preferences node, Set keys) {
		Map map = new HashMap();
		Iterator it = keys.iterator();
		while(it.hasNext()) {
			String key = (String)it.next();
			String value = node.get(key, null);
			if ( null != value ) {
				map.put(key, value);
			}
		}
		return map;
	}
	
	/**
	 * This method accepts a NAT name and searches the NAT directory for a match.
	 * If a match is found, then the integer ID number of the NAT is returned.
	 * @param natName the NAT name string 
	 * @return the integer ID number for the NAT
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @see #getNATName(int)
	 */
	public int getNATID(String natName) throws NATNotFoundException {
		// get the root node for NATs
		ExtendedPreferences root = getNATRootNode();
		String value = root.get(natName, null);
		if ( null != value ) {
			// Directory values are written by putInt, so they parse as integers.
			return Integer.parseInt(value);
		} else {
			throw new NATNotFoundException();
		}
	}
	
	/**
	 * This method operates in reverse of the getNATID() method.
	 * @param natID the integer ID number for the NAT
	 * @return a String representation of the NAT name
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @see #getNATID(String)
	 */
	public String getNATName(int natID) throws NATNotFoundException {
		// get the root node for NATs
		ExtendedPreferences root = getNATRootNode();
		String [] keys = root.keys();
		for ( int i=0; i<keys.length; i++ ) {
			// A non-numeric entry reads as 0, which is never a real ID, so such an entry can never
			// match.
			int value = root.getInt(keys[i], 0);
			if ( value == natID ) {
				return keys[i];
			}
		}
		throw new NATNotFoundException();
	}
	
	/**
	 * This method returns the root Preferences node for all NATs.
	 * @return the root Preferences node for NATs
	 */
	private ExtendedPreferences getNATRootNode() {
		return ExtendedPreferences.forName(ALLORBS, NAT_ROOTNAME);
	}
	
	/** 
	 * The getName() method returns the set name for this component. 
	 */
	public String getName() 
	{
		return("IpConfigImpl");
	}
	/**
	 * This method is used internally to allocate the next NAT ID number.
	 * It is incremented each time this method is called, avoiding duplicate
	 * entries in the resource DB.
	 * @return the next available NAT ID number
	 * @throws NATCreateFailedException an error occurred during the NAT create operation
	 */
	private int getNextNATID()
		throws NATCreateFailedException {
		ExtendedPreferences root = getParamsRootNode();
		// pull out the last NAT ID set for this system
		int lastNATID = root.getInt(LAST_NAT_ID_KEY, 0);
		// increment the last NAT ID value, reset if necessary
		int nextNATID;
		// Zero means no ID has been stored yet, so the first NAT gets 1 and 0 is never assigned,
		// which parseNAT relies on.
		if ( lastNATID == 0 ) {
			nextNATID = 1;
		} else {
			// The next ID wraps back to 1 at Integer.MAX_VALUE, so lastNATID + 1 never overflows;
			// after a wrap, IDs already in use can be handed out again.
			if ( lastNATID >= Integer.MAX_VALUE ) {
				nextNATID = 1;
			      } else { 
				nextNATID = lastNATID + 1;
			}
		}
		// save the value
		root.putInt(LAST_NAT_ID_KEY, nextNATID);
		// flush the new data out to the DB
		try {
			root.flush();
		} catch(java.io.IOException e) {
			throw new NATCreateFailedException();
		}
		return nextNATID;
	}
	
	/**
	 * This private method returns the root Preferences node for configurable
	 * parameters.
	 * @return the root Preferences node for all configurable parameters
	 */
	private ExtendedPreferences getParamsRootNode() {
		return ExtendedPreferences.forName(ALLORBS, PARAMS_ROOTNAME);
	}
	
	/**
	 * The gateway security context is built once and kept in the static field for every later call
	 * on any instance.
	 */
	private ISecurityContext getPrivilegedSecCtxt() throws Exception {
	    AuthenticationContext actxt=null;
	    String princ; 

	    // Once a context has been cached it is returned without logging in again.
	    if (sctxt != null) return sctxt;

	    try {
            princ = "system/services/principals/gateway/Gateway";
    	    actxt = new AuthenticationContext();
	
		// Initialize the authentication context with the gateway principal
	    java.security.AccessController.doPrivileged( new AcnInitializeAction(actxt, princ) );
	
	    actxt.login();
	    sctxt = actxt.getSecurityContext();
        } catch (Exception e) {
	    Exception thrown = e;
	    // doPrivileged wraps checked exceptions; the cause is unwrapped so callers see the real
	    // login failure.
	    if (e instanceof PrivilegedActionException) {
		PrivilegedActionException pae = (PrivilegedActionException)e;
		thrown = pae.getException();
	    }
	    throw thrown;
        }


	    return sctxt;

	}


	/** 
	 * The getStats() method returns the Statistics of the service. This is used for monitors 
	 */
	public Statistics getStats()
	{
		return(myStats);
	}

	/** 
	 * The getStatus() method returns the status of the service. 
	 */
	public Status getStatus()
	{
		return(myStatus);
	}

	/** 
	 * The getVersion() method returns the version of this component
	 */
	public String getVersion() 
	{
		return(IpConfigImpl_Version.getFullVersion());
	}
	
	/**
	 * This private method ensures that the default NAT is created in the
	 * resource DB upon startup.
	 * @throws Exception an initialization error occurred
	 * @see #initialize()
	 */
	private void initDefaultNATOrbSet() throws Exception {
		// get a reference to the Info Service
		IInfoService infoService = InfoService.getInfoService();
		// attempt to get the orbset OID for the default NAT
		OrbsetOid NATorbsetOid = infoService.getOrbsetByName("default_nat",
				com.syrerio.core.orb.Orb.getNamespaceOid());
		if ( NATorbsetOid == null) {
			// request an OrbsetOid allocation for the default NAT
			NATorbsetOid = InfoService.allocOrbsetId(com.syrerio.core.orb.Orb.getNamespaceOid());
			// create and initialize the default NAT description
			Properties attrs = new Properties();
			attrs.setProperty("Description", "Orbset for default NAT");
			// create this orbset
			infoService.createOrbset(NATorbsetOid, "default_nat", attrs);
			// force the addresses node to be created
			ExtendedPreferences addresses = ExtendedPreferences.forName(NATorbsetOid, ROOTNAME);
			addresses.flush();
		}
	}
	
	/**
	 * This private method sets up the TES factory and publisher that are used
	 * to publish IP configuration events.
	 * @throws Exception an initialization error occurred
	 */
	private void initEventHandling() throws Exception {
		// if TES can't initialize, just don't use it
		try {
			// create our own factory
			tesFactory = FactoryFactory.createFactory(3, null);
			((BaseFactory)tesFactory).setComponentName("IpConfigImpl");
			// create the template message for this channel
			Message template = ((BaseFactory)tesFactory).createMessage(null);
			template.setStringProperty("publisherID", "IpConfigImpl");
			// create the publisher
			// Listeners use the complete name of the IpConfigMessage (with the package name)
			tesPublisher = tesFactory.createPublisher(IpConfigMessage.class.getName() , template);
			// Set only after the publisher exists, so the publish methods can rely on tesPublisher
			// being non-null whenever this flag is true.
			tesInited = true;
		} catch ( Exception e2 ) {
			// well, that didn't work...
			tesInited = false;
			// rethrow the exception
			throw e2;
		}
	}
	
	
	/** private method to initialize the component
     *@throws Exception an initialization error occurred
     */
    private void initialize() throws Exception
    {
		
		// create the default NAT orbset, if necessary
		initDefaultNATOrbSet();
		// force the creation of the root node in the NAT directory
		ExtendedPreferences root = getNATRootNode();
		// Flushing forces the NAT directory node to exist, so listNATs and getNATID work even
		// before any NAT has been added.
		root.flush();
		// force the creation of the parameter directory
		root = getParamsRootNode();
		root.flush();
		// set up event publishing
		initEventHandling();
    }

	private boolean isWildcard(String address) {
		// A dash anywhere, or a trailing "*", marks the address as a wildcard; "10.*.1.2" has
		// neither and is validated as a plain address, which then fails.
		if ( address.indexOf('-') >= 0 ) {
			return true;
		}
		if ( address.endsWith("*") ) {
			return true;
		}
		return false;
	}
	
	private boolean isWildcardNode(String nodeName) {
		// Stored wildcard nodes are either range names with a dash or the literal ALL that stands
		// for "*".
		if ( nodeName.indexOf('-') >= 0 ) {
			return true;
		}
		if ( nodeName.equals(WILDCARD) ) {
			return true;
		}
		return false;
	}
	
	/**
	 * This method returns an ArrayList containing the NAT names stored in
	 * the NAT directory.  This is a quick way of getting a list of configured
	 * NATs without searching the whole resource DB.
	 * @return the ArrayList of NAT names.
	 */
	public ArrayList listNATs() {
		ArrayList list = new ArrayList();
		// get the NAT directory root node
		ExtendedPreferences root = getNATRootNode();
		// pull out each key in the node
		String [] keys = root.keys();
		for ( int i=0; i<keys.length; i++ ) {
			list.add(keys[i]);
		}
		return list;
	}
	
	/**
	 * Parse the IP address to be the portion before the colon.
	 * @param the ip address to be modified
	 * @return the parsed ip address
	 */
	private String parseAddr( String in ) {
		String addr = in;
		// Everything before the first colon is the address part.
		int index = in.indexOf(':');
		if ( index != -1 ) {
			// there's a colon, so parse it out
			addr = in.substring(0, index);
		}
		return addr;
	}
	
	/**
	 * Parse the natname from the IP address string. If the NAT name is not there, 
	 * then just set it to be default_nat. If it can be parsed into a number, then
	 * the NAT ID was specified; otherwise, it is treated as a NAT name.
	 * @param The ip address string
	 * @return The nat name
	 * @throw NATNotFoundException if the specified NAT is not found
 	 */
	private String parseNAT( String in ) throws NATNotFoundException {
			String nat = "default_nat";   // set default nat name
			// Splits on the same first colon as parseAddr, so both halves of one string always
			// agree.
			int index = in.indexOf(':');
			if ( index != -1 ) {
				// there's a colon, so pull out the NAT
				String tempnat = in.substring(index + 1);
				try {
					int natid = Integer.parseInt(tempnat);
					// An ID of 0 is never assigned, so ":0" leaves the default NAT selected; a
					// non-numeric suffix is taken as the NAT name as written.
					if ( natid != 0 ) {
						nat  = getNATName(natid);  // translate ID back to String
					}
				} catch (NumberFormatException ex) {
					nat = tempnat;
				}
			}
		return nat;
	}
	
	/**
	 * This method is used to parse the specified IP address octet.  Each
	 * octet must be a valid number between 0 and 255.
	 * @param i the octet index number for debug purposes
	 * @param octet the octet to be parsed
	 * @throws ParseException the octet is not valid
	 * @see #validateIPAddress(String)
	 * @see #validateIPWildcard(String)
	 */
	private void parseOneOctet(int i, String octet) throws ParseException {
		int value;
		try {
			value = Integer.parseInt(octet);
		} catch ( NumberFormatException e ) {
			throw new ParseException(octet, 0);
		}
		if ( value < 0 || value > 255 ) {
			throw new ParseException(octet, 0);
		}
		return;
	}
	
	/**
	 * This method is used to parse the specified IP address wildcard octet.  The
	 * octet must be "*" or a range (i.e. 250-255) whose bounds are valid numbers
	 * between 0 and 255.
	 * @param i the octet index number for debug purposes
	 * @param octet the octet to be parsed
	 * @throws ParseException the octet is not valid
	 * @see #validateIPAddress(String)
	 * @see #validateIPWildcard(String)
	 */
	private void parseOneWildcardOctet(int i, String octet) throws ParseException {
		// possible choices - a range, or *
		if ( octet.equals("*") ) {
			return;  // this is a valid response
		}
		// is this a range, or just a number?
		int dashPos = octet.indexOf('-');
		if ( -1 == dashPos ) {
			// this is just a number, and not a range
			throw new ParseException(octet, 0);
		}
		// there is a range
		String bottom = octet.substring(0, dashPos);  // low end of range
		String top = octet.substring(dashPos+1);      // high end of range
		// validate the ranges
		int low, high;
		try {
			low = Integer.parseInt(bottom);
		} catch ( NumberFormatException e ) {
			throw new ParseException(octet, 0);
		}
		if ( low < 0 || low > 255 ) {
			throw new ParseException(octet, 0);
		}
		try {
			high = Integer.parseInt(top);
		} catch ( NumberFormatException e2 ) {
			throw new ParseException(octet, 0);
		}
		if ( high < 0 || high > 255 ) {
			throw new ParseException(octet, 0);
		}
		if ( low > high ) {
			throw new ParseException(octet, 0);
		}
	}
	
	/**
	 * This private method is used to handle posting of events to indicate a
	 * default value has been changed or updated.
	 * @param natName the NAT name for which the defaults were changed
	 * @param keys the keys that were changed by this operation
	 */
	private void publishDefaultModifyEvent(String natName, Set keys) {
		// When TES failed to initialize, events are silently dropped and the stored change itself
		// still stands.
		if ( tesInited ) {
			try {
				// create the IpConfigMessage 
				IpConfigMessage messageToSend = new IpConfigMessage();
				// create the JMS message
				Message jmsMessage = ((BaseFactory) tesFactory).createMessage(messageToSend);
				// messageType tells listeners the kind of event: 1 NAT create, 2 NAT remove, 3
				// node create, 4 node remove, 5 node modify, 6 defaults modify.
				jmsMessage.setIntProperty("messageType", 6);
				jmsMessage.setStringProperty("natName", natName);
				// these are the values keys in the message
				jmsMessage.setStringProperty("valueKeys", convertKeySetToString(keys));
				// let's fire it off
				tesPublisher.publish(jmsMessage);
			} catch ( javax.jms.JMSException e2 ) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * This private method is used to handle posting of events to indicate an
	 * IP address or range has been added to the NAT directory.
	 * @param natName the NAT name to which this node was added
	 * @param address the IP Address or range added
	 * @param wildcard true if this entry is a wildcard; false otherwise
	 * @param keys the keys that were included in the added node
	 */
	private void publishIPNodeCreateEvent(String natName, String address, boolean wildcard, Set keys) {
		if ( tesInited ) {
			try {
				// create the IpConfigMessage
				IpConfigMessage messageToSend = new IpConfigMessage();
				// create the TES message
				Message jmsMessage = ((BaseFactory) tesFactory).createMessage(messageToSend);
				jmsMessage.setIntProperty("messageType", 3);
				jmsMessage.setStringProperty("natName", natName);
				jmsMessage.setStringProperty("ipAddress", address);
				jmsMessage.setBooleanProperty("isRange", wildcard);
				// these are the values keys in the message
				jmsMessage.setStringProperty("valueKeys", convertKeySetToString(keys));
				// let's fire it off
				tesPublisher.publish(jmsMessage);
			} catch ( javax.jms.JMSException e2 ) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * This private method is used to handle posting of events to indicate an
	 * IP address or range has been modified within the NAT directory.
	 * @param natName the NAT name in which this entry is located
	 * @param address the IP Address or range modified
	 * @param wildcard true if this entry is a wildcard; false otherwise
	 * @param keys the keys that were added to this node
	 */
	private void publishIPNodeModifyEvent(String natName, String address, boolean wildcard, Set keys) {
		if ( tesInited ) {
			try {
				// create the IpConfigMessage
				IpConfigMessage messageToSend = new IpConfigMessage();
				// create the TES message
				Message jmsMessage = ((BaseFactory) tesFactory).createMessage(messageToSend);
				jmsMessage.setIntProperty("messageType", 5);
				jmsMessage.setStringProperty("natName", natName);
				jmsMessage.setStringProperty("ipAddress", address);
				jmsMessage.setBooleanProperty("isRange", wildcard);
				// these are the values keys in the message
				jmsMessage.setStringProperty("valueKeys", convertKeySetToString(keys));
				// let's fire it off
				tesPublisher.publish(jmsMessage);
			} catch ( javax.jms.JMSException e2 ) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * This private method is used to handle posting of events to indicate an
	 * IP address or range has been removed from the NAT directory.
	 * @param natName the NAT name in which this node was located
	 * @param address the IP Address or range added
	 * @param wildcard true if this entry is a wildcard; false otherwise
	 * @param keys the keys that were removed in the node
	 */
	private void publishIPNodeRemoveEvent(String natName, String address, boolean wildcard, Set keys) {
		if ( tesInited ) {
			try {
				// create the IpConfigMessage
				IpConfigMessage messageToSend = new IpConfigMessage();
				// create the TES message
				Message jmsMessage = ((BaseFactory) tesFactory).createMessage(messageToSend);
				jmsMessage.setIntProperty("messageType", 4);
				jmsMessage.setStringProperty("natName", natName);
				jmsMessage.setStringProperty("ipAddress", address);
				jmsMessage.setBooleanProperty("isRange", wildcard);
				// these are the values keys in the message
				jmsMessage.setStringProperty("valueKeys", convertKeySetToString(keys));
				// let's fire it off
				tesPublisher.publish(jmsMessage);
			} catch ( javax.jms.JMSException e2 ) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * This private method is used to handle posting of events to indicate a NAT
	 * has been created.
	 * @param natName the NAT created
	 */
	private void publishNATCreateEvent(String natName) {
		if ( tesInited ) {
			try {
				// create the IpConfigMessage
				IpConfigMessage messageToSend = new IpConfigMessage();
				// create the TES message
				Message jmsMessage = ((BaseFactory)tesFactory).createMessage(messageToSend);
				jmsMessage.setIntProperty("messageType", 1);
				jmsMessage.setStringProperty("natName", natName);
				// fire it off
				tesPublisher.publish(jmsMessage);
			} catch ( javax.jms.JMSException e2 ) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * This private method is used to handle posting of events to indicate a NAT
	 * has been removed.
	 * @param natName the NAT removed
	 */
	private void publishNATRemoveEvent(String natName) {
		if ( tesInited ) {
			try {
				// create the IpConfigMessage
				IpConfigMessage messageToSend = new IpConfigMessage();
				// create the TES message
				Message jmsMessage = ((BaseFactory) tesFactory).createMessage(messageToSend);
				jmsMessage.setIntProperty("messageType", 2);
				jmsMessage.setStringProperty("natName", natName);
				// fire it off
				tesPublisher.publish(jmsMessage);
			} catch ( javax.jms.JMSException e2 ) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * This private method is used to populate the map and store the key values into the DB
	 * @param node the currently active Preferences node for this operation
	 * @param values the Map of key value pairs to be processed
	 */
	private void putKeysAndValues(Preferences node, Map values) {
		Iterator it = values.entrySet().iterator();
        while(it.hasNext()) {
        	Map.Entry map = (Map.Entry)it.next();
        	// A null value removes the key instead of storing it, so one map can both set keys and
        	// delete them.
        	if ( map.getValue() == null ) {
        		// a null value means the key needs to be removed
        		node.remove((String)map.getKey());
        	} else {
        		// the key and value check out fine
        		node.put((String)map.getKey(), (String) map.getValue());
        	}
        }
	}

	/**
	 * The remove method checks permissions and returns true.
	 */
	public boolean remove() 
	{
		checkPermissions();
		return(true);
	}

	/**
	 * This method is used to remove the specified keys from the specified IP
	 * address or range.
	 * @param natName the NAT name of the specified IP address / range
	 * @param address IP Address or range
	 * @param keys the Set of keys to remove
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws IPAddressNotFoundException the specified IP address could not be found
	 * @throws IPNodeDeleteFailedException an error occurred trying to delete this node
	 * @see #removeNodeEntry(String, String)
	 */
	public void removeIPAddressNode( String natName, String address, Set keys )
	throws NATNotFoundException, IPAddressNotFoundException,
	IPNodeDeleteFailedException {
		// translate the address to a node name
		boolean wildcardFlag = false;
		String nodeName = null;
		try {
			wildcardFlag = isWildcard(address);
			if ( wildcardFlag ) {
				validateIPWildcard(address);
				nodeName = translateIPWildcard(address);
			} else {
				validateIPAddress(address);
				nodeName = translateIPAddress(address);
			}
		} catch ( InvalidIPAddressException e2 ) {
			throw new IPAddressNotFoundException();
		}
		// get the node
		ExtendedPreferences root = getAddressRootNode(natName);
		removeIPAddressNode(root, natName, address, nodeName, wildcardFlag, keys);
	}
	
	/**
	 * This method is used to remove the specified keys from the IP address.
	 * @param root the root Preferences node for the NAT containing this IP address
	 * @param natName the NAT name in which the node is located
	 * @param ipName the IP address or IP address range
	 * @param nodeName the translated IP address
	 * @param wildcard true if this address is a wildcard; false otherwise
	 * @param keys the Set of keys to be deleted
	 * @throws IPAddressNotFoundException the specified address could not be found
	 * @throws IPNodeDeleteFailedException an error occured trying to delete this node
	 */
	private void removeIPAddressNode( ExtendedPreferences root, String natName, String ipName, String nodeName, 
									  boolean wildcard, Set keys )
	throws IPAddressNotFoundException, IPNodeDeleteFailedException {
		// make sure the node exists
		if ( root.nodeExists(nodeName) ) {
			// remove the specified keys from the node
			Set removedSet = new HashSet();
			Preferences node = root.node(nodeName);
			Iterator it = keys.iterator();
			while(it.hasNext()) {
				String key = (String)it.next();
				// Only keys that were actually present are counted, so the remove event lists just
				// the keys that were really deleted.
				if ( null != node.remove(key) ) {
					removedSet.add(key);
				}
			}
			// bail out if no keys were removed
			if ( removedSet.isEmpty() ) throw new IPAddressNotFoundException();
			// flush the modified node
			String [] remaining = node.keys();
			// An emptied node is deleted and its parents are pruned, so searches never find an
			// empty address node.
			if ( null == remaining || remaining.length == 0 ) {
				// there's nothing left in this node, so get rid of it
				Preferences parent = node.parent();
				parent.removeNode(node.name());
				try {
					parent.flush();
					removeIPNode(parent);
				} catch (java.io.IOException e6) {
					throw new IPNodeDeleteFailedException();
				}
			} else {
				// keys remain, so just flush the modified node
				try {
					node.flush();
				} catch (java.io.IOException e3) {
					throw new IPNodeDeleteFailedException();
				}
			}
			// publish the change to any interested listeners
			publishIPNodeRemoveEvent(natName, ipName, wildcard, removedSet);
		} else {
			throw new IPAddressNotFoundException();
		}
	}
	
	/**
	 * This method is used to remove the specified key from the specified entry.
	 * @param address IP address of IP address range and NAT name (address:nat)
	 * @param key the key to remove
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws IPAddressNotFoundException the specified IP address could not be found
	 * @throws IPNodeDeleteFailedException an error occurred trying to delete this node
	 * @see #removeIPAddressNode(String, String, Set)
	 */
	   public void removeNodeEntry( String address, String key )
		 	  throws NATNotFoundException, IPAddressNotFoundException,
					 IPNodeDeleteFailedException {
		   HashSet set = new HashSet();
		   set.add(key);
		   removeIPAddressNode(parseNAT(address), parseAddr(address), set);
	   }
	
	/**
	 * This private method is used to cleanup IP address directories that are no longer
	 * needed.  This is called recursively until it reaches the root, or until it finds
	 * a node that still has children.
	 * @param node the node to be cleaned up 
	 * @throws java.io.IOException
	 */
	private void removeIPNode(Preferences node) throws java.io.IOException {
		// Pruning stops at the address root so the NAT's defaults node is never removed.
		if (!node.fullName().equals(ROOTNAME)) {
			// check this node for children
			Preferences [] children = node.children();
			// A parent that still has other children is kept; pruning climbs only through branches
			// that are now empty.
			if ( children == null || children.length == 0 ) {
				Preferences parent = node.parent();
				if ( parent != null ) {
					parent.removeNode(node.name());
					parent.flush();
					removeIPNode(parent);
				}
			}
		}
	}
	
	/**
	 * This method deletes the specified NAT as well as any child objects.
	 * @param natName the name of the NAT
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws NATDeleteFailedException an error occurred deleting the NAT
	 * @see #addNAT(String)
	 */
	public void removeNAT( String natName )
	throws NATNotFoundException, NATDeleteFailedException {
		// get the NAT directory
		ExtendedPreferences root = getNATRootNode();
		String str = root.get(natName, null);
		if ( null != str ) {
			// need to destroy the orbset for this NAT
			OrbsetOid oid;
			try {
				// get a reference to the Info Service
				IInfoService infoService = InfoService.getInfoService();
				// get the orbset OID
				oid = infoService.getOrbsetByName(translateNATName(natName), com.syrerio.core.orb.Orb.getNamespaceOid());
				boolean distEnabled = true;
				// A directory entry whose orbset is already gone is still removed below instead of
				// failing.
				if ( oid != null ) infoService.destroyOrbset(oid, distEnabled);
			} catch(InfoException e2) {
				throw new NATDeleteFailedException();
			}
			// destroy the node entry for this NAT
			root.remove(natName);
			clearNatCache(natName);
			// flush the deletion out to the DB
			try {
				root.flush();
			} catch(java.io.IOException e3) {
				throw new NATDeleteFailedException();
			}
			// publish the change to any interested listeners
			publishNATRemoveEvent(natName);
		} else {
			throw new NATNotFoundException();
		}
	}
	
	// This method tries to restore state of the component if it was at one time saved.
	public boolean restore()
	{
		checkPermissions();
		return(true);
	}

	// This method saves state of the component
	public boolean saveState()
	{
		// don't really have anything to save, so just return true
		checkPermissions();
		return(true);
	}
	
	/**
	 * This method recursively searches for all IP addresses within the NAT.
	 * @param node the current node being evaluated
	 * @param map the Map to be populated by this method
	 * @param address the partial address that is being built
	 * @param level the recursion level, starting at 0
	 * @param keys the Set of keys to retrieve from each node
	 */
	private void searchForIPAddresses(Preferences node, Map map, String address, int level, Set keys) {
		Preferences [] kids = node.children();
		if ( kids != null ) {
			for ( int i = 0; i < kids.length; i++ ) {
				Preferences kid = kids[i];
		    	// Range and ALL nodes are skipped completely, including their subtrees;
		    	// searchForIPWildcards reports them.
		    	if ( !isWildcardNode(kid.name()) ) {
		    		// this is not a wildcard node, so handle it
		    		if ( level == 3 ) {
		    			// this is the level for an IP Address object
		    			Map values = getKeysAndValues(kid, keys);
		    			// Nodes that have none of the requested keys are left out of the result.
		    			if ( !values.isEmpty() ) {
		    				map.put(address + kid.name(), values);
		    			}
		    		} else {
		    			// continue the search down the tree
		    			searchForIPAddresses(kid, map, address + kid.name() + ".", level + 1, keys);
		    		}
		    	}
		    }
		}
	}
	/**
	 * This method recursively searches for all IP address wildcards within
	 * the specified NAT.
	 * @param node the current node being evaluated
	 * @param map the Map to be populated by this method
	 * @param address the partial address that is being built
	 * @param level the recursion level, starting at 0
	 * @param keys the Set of keys to retrieve from each node
	 */
	private void searchForIPWildcards(Preferences node, Map map, String address, int level, Set keys) {
		Preferences [] kids = node.children();
	    if ( kids != null ) {
	       	for ( int i = 0; i < kids.length; i++ ) {
	       		Preferences kid = kids[i];
		    	String kidName = kid.name();
		    	if ( isWildcardNode(kidName) ) {
		    		// this is a wildcard node, so get this one
		    		if ( kidName.equals(WILDCARD) ) {
		    			// The stored "ALL" is shown as "*", so the keys match the wildcard form
		    			// callers pass in, for example "10.1.*".
		    			kidName = "*";
		    		}
		    		Map values = getKeysAndValues(kid, keys);
		    		if ( !values.isEmpty() ) {
		    			map.put(address + kidName, values);
		    		}
		    	} else {
		    		// continue the search down the tree
		    		searchForIPWildcards(kid, map, address + kid.name() + ".", level + 1, keys);
		    	}
	       	}
	    }
	}
	
	/**
	 * This method is used as a convenience method to store specific keys and
	 * values into the specified NAT.  This is generally used to set default
	 * values.
	 * @param natName the NAT to be accessed
	 * @param values the Map containing the key/values to modify
	 * @throws NATNotFoundException the specified NAT cannot be found
	 * @throws IPNodeModifyFailedException an error occurred trying to modify this node
	 * @throws InvalidIPNodeValueException the specified key-value pair is not valid
	 * @see #getIPDefaultsNode(String, Set)
	 */
	public void setIPDefaultsNode(String natName, Map values)
	throws NATNotFoundException, IPNodeModifyFailedException,
	InvalidIPNodeValueException {
		// sanity check the passed key-values
		validateValues(values);
		// get the node
		ExtendedPreferences root = getAddressRootNode(natName);
		putKeysAndValues(root, values);
		try {
			root.flush();
		} catch (java.io.IOException e2) {
			throw new IPNodeModifyFailedException();
		}
		publishDefaultModifyEvent(natName, values.keySet());
	}

	/** 
	 * The shutdown method is used to stop and shutdown a service. A service may save state from shutdown to startup for enable. The shutdown may be called before or after the disable function call. 
	 */
	public void shutdown()
	{
		checkPermissions();
		// Run status is set to 4 and then to 1.
		myStatus.setRunStatus(4);
		myStatus.setRunStatus(1);
	}

	/** 
	 * The startup method is used to initialize and startup a service. 
	 */
	public void startup()
	{
		checkPermissions();
		myStatus.setRunStatus(2);
	}
	
	/**
	 * This method is called by any method that performs an operation on an IP address 
	 * or range.  It converts the IP address or range to a node value suitable for use
	 * in the configuration DB.  These names are in the form of
	 * /resources/ip/addresses/[NetworkNumber]/[Domain...]/[IP].  In the case of
	 * wildcards, [IP] may also be the string "ALL" or a range specification.
	 * @param address the IP address or range to be converted to a node name
	 * @return the converted IP address or range
	 */
	private String translateIPAddress( String address ) {
		return address.replace('.', '/');
	}
	
	/**
	 * This method is used to translate an IP address wildcard to the node name format
	 * used in the Tivoli Resource DB.
	 * @param wildcard the IP address wildcard to be translated
	 * @return the translated IP address wildcard
	 */
	private String translateIPWildcard( String wildcard ) {
		// wildcards are a little more difficult to deal with because we have to
		// pull off the last octet and just append WILDCARD at the end
		String node = wildcard.replace('.', '/');
		if ( node.endsWith("*") ) {
			return node.substring(0, node.indexOf("*")) + WILDCARD;
		}
		return node;
	}

	/**
	 * This method is for internal use.  It simply adds a standard text prefix to the NAT
	 * name as it is stored in the directory.
	 * @param natName the name of the NAT
	 * @return the translated NAT name suitable for direct DB access
	 */
	private String translateNATName( String natName ) {
		return NAT_ORBSET_PREFIX + natName;
	}
	
	/**
	 * This private method is for internal use only.  It is called by methods that query
	 * or modify the IP configuration database to ensure that the IP address translates
	 * correctly to a node.
	 * @param address the IP address to be validated
	 * @throws InvalidIPAddressException the specified IP address is not valid
	 * @see #getIPAddressNode(String, String, Set)
	 * @see #removeIPAddressNode(String, String, Set)
	 * @see #findAddressValue(String, String, String)
	 * @see #findAddressValues(String, String, Set)
	 * @see #addIPAddressNode(String, String, Map)
	 * @see #addIPAddressNodeValue(String, String, String, String)
	 */
	private void validateIPAddress( String address ) throws InvalidIPAddressException {
		try {
			int lastDotIndex = 0;
			int octetCount = 0;
			int dotIndex = 0;
			// Walks the dot-separated octets; more than three dots is rejected before parsing, so
			// "1.2.3.4.5" fails at the fifth octet instead of being accepted.
			while( ( dotIndex = address.indexOf('.', lastDotIndex) ) != -1 ) {
				if ( octetCount >= MAX_OCTETS ) {
					throw new ParseException(address, 0);
				}
				parseOneOctet(octetCount++, address.substring(lastDotIndex, dotIndex));
				lastDotIndex = dotIndex + 1;
			}
			if ( octetCount != MAX_OCTETS - 1) {
				throw new ParseException(address, 0);
			}
			parseOneOctet(octetCount, address.substring(lastDotIndex));
		} catch ( ParseException e2 ) {
			throw new InvalidIPAddressException();
		}
	}
	
	/**
	 * This method is used to validate an IP address that contains wildcard
	 * characters.
	 * @param address the wildcard IP address to be validated
	 * @throws InvalidIPAddressException the specified IP address could not be validated
	 */
	private void validateIPWildcard( String address ) throws InvalidIPAddressException {
		try {
			int lastDotIndex = 0, dotIndex = 0;
			int octetCount = 0;
			dotIndex = address.indexOf('.', lastDotIndex);
			while( dotIndex != -1 ) {
				parseOneOctet(octetCount++, address.substring(lastDotIndex, dotIndex));
				lastDotIndex = dotIndex+1;
				dotIndex = address.indexOf('.', lastDotIndex);
				// The count is checked after each dot, so a fourth dot is rejected; "10.1.2.3.*"
				// fails while "10.1.2.*" and "10.1-5" are accepted with fewer than four octets.
				if ( octetCount >= MAX_OCTETS ) {
					throw new ParseException(address, 0);
				}
			}
			// Only the final octet may be a wildcard ("*" or a range such as "250-255"); every
			// earlier octet must be a plain number from 0 to 255.
			parseOneWildcardOctet(octetCount++, address.substring(lastDotIndex));
		} catch ( ParseException e3 ) {
			throw new InvalidIPAddressException();
		}
	}

	/**
	 * This method is used to validate the key/value pair.  Known key/value string pairs
	 * are validated.  Simple keys are accepted without validation.
	 * @param key the String key to validate
	 * @param value the String value to validate
	 * @throws InvalidIPNodeValueException the key/value pair could not be validated
	 * @see #setIPDefaultsNode(String, Map)
	 * @see #addIPAddressNode(String, String, Map)
	 * @see #addIPAddressNodeValue(String, String, String, String)
	 */
	private void validateKeyAndValue( String key, String value )
	throws InvalidIPNodeValueException {
		// these are the very basic key/value checks that are made
		if ( key.equals("port") ) {
			try {
				int port = Integer.parseInt(value);
				// Integer.parseInt cannot return more than Integer.MAX_VALUE, so in effect only
				// values below 1 are rejected.
				if ( port < 1 || port > Integer.MAX_VALUE ) {
					throw new InvalidIPNodeValueException();
				}
			} catch ( NumberFormatException e ) {
				throw new InvalidIPNodeValueException();
			}
		} else if ( key.equals("retries") ) {
			try {
				int retries = Integer.parseInt(value);
				if ( retries < 0 || retries > 5 ) {
					throw new InvalidIPNodeValueException();
				}
			} catch ( NumberFormatException e ) {
				throw new InvalidIPNodeValueException();
			}
		} else if ( key.equals("timeout") ) {
			try {
				int timeout = Integer.parseInt(value);
				// Only values from 500 to 5000 inclusive are accepted; 499 and 5001 are rejected.
				if ( timeout < 500 || timeout > 5000 ) {
					throw new InvalidIPNodeValueException();
				}
			} catch ( NumberFormatException e ) {
				throw new InvalidIPNodeValueException();
			}
		}
	}
	
	/**
	 * This method is used to validate that the name specified for the NAT is
	 * not illegal in some way.  Names that are illegal:
	 * <UL>
	 * <LI>are empty
	 * <LI>contain a space
	 * <LI>contain a ";" character
	 * <LI>contain a ":" character
	 * <LI>begin with a digit
	 * </UL>
	 * @param natName the name of the NAT
	 * @throws InvalidNATNameException the specified NAT name is not valid
	 * @see #addNAT(String)
	 */
	private void validateNATName( String natName ) throws InvalidNATNameException {
		// Checked first, so the charAt(0) test below never runs on an empty name.
		if ( natName.length() == 0 ) {
			throw new InvalidNATNameException();
		}
		if ( natName.indexOf(" ") >= 0 ) {
			throw new InvalidNATNameException();
		}
		if ( natName.indexOf(";") >= 0 ) {
			throw new InvalidNATNameException();
		}
		// A colon would split the name in parseNAT, so it can never be part of a NAT name.
		if ( natName.indexOf(":") >= 0 ) {
			throw new InvalidNATNameException();
		}
		// A leading digit is rejected so that a numeric ":<nat>" suffix in parseNAT is always read
		// as an ID and never as a name.
		if ( Character.isDigit(natName.charAt(0)) ) {
			throw new InvalidNATNameException();
		}
	}
	
	/**
	 * This method is used to sanity check all keys and values that may be sent initially
	 * into the IP configuration database.
	 * @param values the Map of key pairs to validate
	 * @throws InvalidIPNodeValueException the key/value pair could not be validated
	 * @see #addIPAddressNode(String, String, Map)
	 * @see #setIPDefaultsNode(String, Map)
	 */
	private void validateValues( Map values ) throws InvalidIPNodeValueException {
		// go through Map map and verify values against the key
		Iterator it = values.entrySet().iterator();
        while(it.hasNext()) {
        	Map.Entry map = (Map.Entry)it.next();
        	// Null values are skipped because they mean "remove this key" in putKeysAndValues and
        	// carry nothing to validate.
        	if ( map.getValue() != null ) {
        		validateKeyAndValue(map.getKey().toString(), map.getValue().toString());
        	}
        }
	}
	
	
}
