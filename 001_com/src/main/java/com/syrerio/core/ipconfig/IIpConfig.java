package com.syrerio.core.ipconfig;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * This interface defines methods for managing host information
 * for IP based devices.
 */
public interface IIpConfig
{
	//--------------------------------------------------------------
	//  CONSTANTS:
	//--------------------------------------------------------------

	/**
	 * The IpConfigImpl invocation service I/F name.
	 */
	public static final String SERVICE_NAME = "IpConfigImpl";

	/**
	 * The NAT (network address translator) to use as
	 *  the default when one is not specified.
	 */
	public static final String DEFAULT_NAT = "default_nat";

	/**
	 * The wildcard used for both real ip addresses and
	 *  key values (ie ipaddress,keya,ALL;keyb,ALL;keyb,ALL.)
	 */
	public static final String WILDCARD = "ALL";

	/**
	 * The key for a mandatory read community name key/value
	 *  for snmp devices.
	 */
	public static final String READ_COMM_NAME_KEY = "readCommName";

	/**
	 * The key for a mandatory write community name key/value
	 *  for snmp devices.
	 */
	public static final String WRITE_COMM_NAME_KEY = "writeCommName";

	/**
	 * The key for a mandatory port number key/value
	 *  for snmp devices.
	 */
	public static final String PORT_KEY = "port";

	/**
	 * The key for a mandatory retry number key/value
	 *  for snmp devices. (The maximum number of times to
	 *  retry an snmp request which does not get a response.)
	 */
	public static final String RETRIES_KEY = "retries";

	/**
	 * The key for a mandatory timeout key/value
	 *  for snmp devices. (The maximum number of milliseconds
	 *  to wait for a response from an snmp agent before timing out.)
	 */
	public static final String TIMEOUT_KEY = "timeout";

	/**
	 * The key for an optional backup IP addresses key/value
	 *  for devices.  The value of this will be a comman delimited
	 *  list backup IP address.
	 */
	public static final String BACKUP_ADDRESS_KEY = "backupAddrs";

	/**
	 * The key for an optional Tivoli device security group assignment.
	 */
	public static final String DEVICE_GROUP_KEY = "deviceSecurityGroup";

	/**
	 * The key for an optional Tivoli customer assignment.
	 */
	public static final String CUSTOMER_NAME_KEY = "customerName";


	// The following are used if key/value pairs are missing
	//  in SNMP IP addresses:

	public static final String READ_COMM_NAME_DEF = "public";
	/**
	 * Both community names fall back to the same string, so a node with no keys set gets identical
	 * read and write access strings unless the write name is given explicitly.
	 */
	public static final String WRITE_COMM_NAME_DEF = "public";
	/**
	 * Standard SNMP agent port, used when a node or the NAT defaults carry no PORT_KEY value.
	 */
	public static final int PORT_DEF = 161;
	/**
	 * Number of resends after the first request goes unanswered, so a silent agent costs up to
	 * four attempts in all.
	 */
	public static final int RETRIES_DEF = 3;
	/**
	 * Milliseconds per attempt; with RETRIES_DEF a dead agent is given up on after roughly 4 x
	 * 1000 = 4000 ms.
	 */
	public static final int TIMEOUT_DEF = 1000;

	/**
	 * Lower bound for a configured port; zero and negative values lie outside the accepted range.
	 */
	public static final int PORT_MIN = 1;
	/**
	 * No real upper limit is set here, so any positive int passes this bound even above the 16-bit
	 * port space.
	 */
	public static final int PORT_MAX = Integer.MAX_VALUE;
	/**
	 * Zero retries is allowed and means a single attempt with no resend.
	 */
	public static final int RETRIES_MIN = 0;
	/**
	 * Caps the resend count so that with TIMEOUT_MAX one unanswered request waits at most 6 x 5000
	 * = 30000 ms.
	 */
	public static final int RETRIES_MAX = 5;
	/**
	 * Timeouts are in milliseconds; the default of 1000 sits inside the 500 to 5000 window, so
	 * defaults always satisfy these bounds.
	 */
	public static final int TIMEOUT_MIN = 500;
	/**
	 * Upper bound for a per-attempt wait, paired with RETRIES_MAX to bound the worst-case delay
	 * per request.
	 */
	public static final int TIMEOUT_MAX = 5000;

	/**
	 * The code used for create nat messages.
	 */
	public static final int CREATE_NAT_MESSAGE = 1;

	/**
	 * The code used for delete nat messages.
	 */
	public static final int DELETE_NAT_MESSAGE = 2;

	/**
	 * The code used for create node messages.
	 */
	public static final int CREATE_IP_NODE_MESSAGE = 3;

	/**
	 * The code used for delete node messages.
	 */
	public static final int DELETE_IP_NODE_MESSAGE = 4;

	/**
	 * The code used for modify node messages.
	 */
	public static final int MODIFY_IP_NODE_MESSAGE = 5;

	/**
	 * The code used for modify default node messages.
	 */
	public static final int MODIFY_DEFAULT_MESSAGE = 6;


	/**
	 * The keys used within NAT modification messages.
	 */
	public static final String PUBLISHER_ID_KEY = "publisherID";
	/**
	 * Carries one of the *_MESSAGE codes above, which tells a receiver which fields of the message
	 * apply.
	 */
	public static final String MESSAGE_TYPE_KEY = "messageType";
	/**
	 * Names the NAT a message concerns; expected in every message type, since all operations are
	 * scoped to a NAT.
	 */
	public static final String NAT_NAME_KEY = "natName";
	/**
	 * May hold a single address or a range pattern such as "203.0.113.*", as marked by
	 * IS_RANGE_KEY.
	 */
	public static final String IP_ADDRESS_KEY = "ipAddress";
	/**
	 * Distinguishes a range entry from a single host, because the same text key space holds both
	 * kinds of address.
	 */
	public static final String IS_RANGE_KEY = "isRange";
	/**
	 * Value is a single string of keys joined with VALUE_KEYS_DELIMIT_CHAR, for example
	 * "port,timeout".
	 */
	public static final String VALUE_KEYS_KEY = "valueKeys";
	/**
	 * Keys themselves must not contain this character, or splitting the VALUE_KEYS_KEY string
	 * would break them apart.
	 */
	public static final String VALUE_KEYS_DELIMIT_CHAR = ",";


	//--------------------------------------------------------------
	//  INTERFACE METHODS:
	//--------------------------------------------------------------

	/**
	 * Create an empty NAT (network address translator) object.
	 * This method also creates the resource that will be managed
	 *  by the NAT.
	 *
	 * @param   natName  The unique name of the NAT.
	 *
	 * @retval  NAT_CREATE_FAILED  The creation of the NAT has failed.
     */
	public void addNAT(String natName)
		throws InvalidNATNameException, NATAlreadyExistsException,
			NATCreateFailedException;


	/**
	 * Create a Tivoli resource and associated ITMServer for
	 *  use in security operations.
	 *
	 * @param  	customerName	The customer this group is associated with.
	 *
	 * @param 	groupName	The name of the device security group.
	 *
	 * @retval  GROUP_CREATE_FAILED  The creation of the group has failed.
     */
	public void createDeviceSecurityGroup(String customerName, String groupName)
		throws Exception;


	/**
	 * Remove a NAT (network address translator) object.
	 * This method also deletes the resource that is being
	 *  managed by the NAT.
	 *
	 * @param   natName        The name of the NAT to be removed.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT to be removed was not found.
	 * @retval  NAT_DELETE_FAILED  The NAT could not be deleted.
     */
	public void removeNAT(String natName)
		throws NATNotFoundException, NATDeleteFailedException;


	/**
	 * Get the ID used to refer to the NAT in database rows.
	 *
	 * @param   natName   The unique name of the NAT to search.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 */
	public int getNATID(String natName)
		throws NATNotFoundException;


	/**
	 * Get the NAT name based on the ID being used
	 *  to refer to it in database rows.
	 *
	 * @param   natId   The ID of the NAT.
	 *
	 * @retval  NAT_NOT_FOUND  No NAT has the provided ID.
	 */
	public String getNATName(int natId)
		throws NATNotFoundException;


	/**
	 * List all of the defined NATs.
	 *
	 * @return  A list of NAT names where each name is of type
	 *          java.lang.String.
	 */
	public ArrayList listNATs();


	/**
	 * Get the IP information for a specific endpoint.
	 * This information includes communication node specific
	 *  information like community name, timeout, and
	 *  supported versions.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   ipAddress  The specific IP address (not
	 *                     an address range) to search for.
	 * @param   valueKeys  A set of keys where each key is of type
	 *                     java.lang.String must be provided.
	 *                     The methods behavior bases on the content
	 *                     of this set:
	 *                     1) If the set is empty, all available
	 *                        information will be returned.
	 *                     2) If the set contains a single null key,
	 *                        then the default address value will
	 *                        be returned.
	 *                     3) If the set contains the WILDCARD key, then
	 *                        a map with all supported values
	 *                        for the address will be returned.
	 *                     4) If valid keys are specified, then the
	 *                        returned map will contain only those
	 *                        specified values.  If a value does not
	 *                        exist for a specified key, then it will
	 *                        not be included in the map.
     *
	 * @return  A map of key/value pairs for the specified address.
	 *          The null key can be used to retrieve the
	 *          default address value.  Each key/value
	 *          pair in the map will be of type-
	 *          java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 * @retval  IP_ADDRESS_NOT_FOUND  The IP address provided does not
	 *                                exist under the specified NAT.
     */
	public Map getIPAddressNode(String natName,
		String ipAddress, Set valueKeys)
			throws NATNotFoundException, IPAddressNotFoundException;


	/**
	 * Add or replace the information for a specific endpoint.
	 * Any node specific values not explicitly included will
	 *  be retrieved from the global defaults for the NAT.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   ipAddress  The specific IP address (not an address
	 *                     range) to update.
	 * @param   values     A map of key/value pairs to set for the
	 *                     address.  If the address already exists,
	 *                     then any values specified will replace
	 *                     or add information already existing.
	 *                     Each key/value pair should be of type-
	 *                     java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 * @retval  INVALID_IP_ADDRESS  The IP address provided is already
	 *                              part of an existing address range
	 *                              under the NAT.
	 * @retval  IP_NODE_CREATE_FAILED  The creation of the address entry
	 *                                 in the database has failed.
	 * @retval  IP_NODE_MODIFY_FAILED  The modification of the address
	 *                                 entry in the database has failed.
     */
	public void addIPAddressNode(String natName,
		String ipAddress, Map values)
			throws NATNotFoundException, InvalidIPAddressException,
				IPNodeCreateFailedException,
				IPNodeModifyFailedException,
				InvalidIPNodeValueException;


	/**
	 * Remove the information for a specific endpoint or
	 * for specific values for an endpoint.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   ipAddress  The specific IP address (not an address
	 *                     range) to remove.
	 * @param   valueKeys  A set of keys where each key is of type
	 *                     java.lang.String must be provided.
	 *                     The methods behavior bases on the content
	 *                     of this set:
	 *                     1) If the set is empty, the entire address
	 *                        will be removed.
	 *                     2) If the set contains a single null key,
     *                        then the default address value will be
	 *                        removed.
	 *                     3) If the set contains the WILDCARD key,
	 *                        then all addresses in the range will
	 *                        be removed.
	 *                     4) If valid keys are specified, then those
	 *                        values to set for the address will be
	 *                        removed.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 * @retval  IP_ADDRESS_NOT_FOUND  The IP address provided does not
	 *                                exist in the address range.
	 * @retval  IP_NODE_DELETE_FAILED  The deletion of the entry from
	 *                                 the database has failed.
     */
	public void removeIPAddressNode(String natName,
		String ipAddress, Set valueKeys)
			throws NATNotFoundException, IPAddressNotFoundException,
				IPNodeDeleteFailedException;


	/**
	 * Get the IP information for a specific endpoint.
	 * This information includes communication node specific
	 *  information like community name, timeout, and supported
	 *  versions.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   ipAddress  The specific IP address (not an address
	 *                     range) to search for.
	 * @param   valueKeys  A set of keys where each key is of type
	 *                     java.lang.String must be provided.
	 *                     The methods behavior bases on the content
	 *                     of this set:
	 *                     1) If the set is empty, all available
	 *                        information will be returned.
	 *                     2) If the set contains a single null key,
	 *                        then the default address value will
	 *                        be returned.
	 *                     3) If the set contains the WILDCARD key,
	 *                        then a map with all supported values
	 *                        for the address will be returned.
	 *                     4) If valid keys are specified, then the
	 *                        returned map will contain only those
	 *                        specified values.  If a value key does
	 *                        not exist, then it will not be included
	 *                        in the map.
     *
	 * @return  A map of key/value pairs for the specified address.
	 *          The null key can be used to retrieve the
	 *          default address value.  Each key/value
	 *          pair in the map will be of type-
	 *          java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
     *
     * @return  Null if the IP address is not found.
     */
	public Map findAddressValues(String natName,
		String ipAddress, Set valueKeys)
			throws NATNotFoundException, InvalidIPAddressException;


	/**
	 * Get a specific value within an IP endpoint.
	 * This information includes communication node specific
	 *  information like community name, timeout, and supported
	 *  versions.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   ipAddress  The specific IP address (not an address
	 *                     range) to search for.
	 * @param   valueKey   The key specifying which value should be returned.
	 *					   If the value is null, then the default value for the
	 *					   NAT is returned.
     *
	 * @return  The value contained by the key within the specified address.
     *
     * @return  Null if the IP address is not found.
     */
	public String findAddressValue(String natName, String ipAddress, String valueKey)
			throws NATNotFoundException, InvalidIPAddressException;


	/**
	 * Get a well known value within an IP endpoint.
	 * The IP endpoint will be updated for the device if it is not complete.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   ipAddress  The specific IP address (not an address
	 *                     range) to search for.
     *
	 * @return  A string containing the network address retrieved from the 
	 *          configuration database.  If this method fails, 'null' will be returned.
	 */
	public String findAddressValue(String natName, String ipAddress)
			throws NATNotFoundException, InvalidIPAddressException;


	/**
	 * Get the well known IP information for a NAT.
	 * This information includes communication node specific
	 *  information like community name, timeout, and supported
	 *  versions.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   valueKeys  A set of keys where each key is of type
	 *                     java.lang.String must be provided.
	 *                     The methods behavior bases on the content
	 *                     of this set:
	 *                     1) If the set is empty, all available
	 *                        information will be returned.
	 *                     2) If valid keys are specified, then the
	 *                        returned map will contain only those
	 *						  specified values.  If a value does not
     *                        exist for a specified key, then it will
     *                        not be included in the map.
     *
	 * @return  A map of key/value pairs for the specified address.
	 *          The null key can be used to retrieve the
	 *          default address value.  Each key/value
	 *          pair in the map will be of type-
	 *          java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
     *
     * @return  Null if the IP address is not found.
     */
	public Map findAddressValues(String natName, Set valueKeys)
			throws NATNotFoundException, InvalidIPAddressException;



	/**
	 * Get the well known IP information for a NAT.
	 * This information includes communication node specific
	 *  information like community name, timeout, and supported
	 *  versions.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   valueKeys  A set of keys where each key is of type
	 *                     java.lang.String must be provided.
	 *                     The methods behavior bases on the content
	 *                     of this set:
	 *                     1) If the set is empty, all available
	 *                        information will be returned.
	 *                     2) If valid keys are specified, then the
	 *                        returned map will contain only those
     *                        specified values.  If a value does not
     *                        exist for a specified key, then it will
     *                        not be included in the map.
     *
	 * @return  A map of key/value pairs for the specified address.
	 *          The null key can be used to retrieve the
	 *          default address value.  Each key/value
	 *          pair in the map will be of type-
	 *          java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 */
	public Map getIPDefaultsNode(String natName, Set valueKeys)
		throws NATNotFoundException;


	/**
	 * Add or replace global IP defaults for a NAT.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   values     A map of key/value pairs for replacing the
	 *                     known default values for the NAT.
	 *                     Each key/value pair should be of type-
	 *                     java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 * @retval  IP_NODE_MODIFY_FAILED  The modification of the address
	 *                                 entry in the database has failed.
     */
	public void setIPDefaultsNode(String natName, Map values)
			throws NATNotFoundException, IPNodeModifyFailedException,
				InvalidIPNodeValueException;


	/**
	 * Get the IP information for a specific range of hosts.
	 * This information includes communication node specific
	 *  information like community name, timeout, and supported
	 *  versions.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   valueKeys  A set of keys where each key is of type
	 *                     java.lang.String must be provided.
	 *                     The methods behavior bases on the content
	 *                     of this Set:
	 *                     1) If the set is empty, all available
	 *                        information will be returned.
	 *                     2) If valid keys are specified, then the
	 *                        returned map will contain only those
	 *                        specified values.  If a value does not
	 *                        exist for a specified key, then it will
	 *                        not be included in the map.
     *
	 * @return  A map of key/value pairs for the all address ranges.
	 *          The IP address range will be in the format of "203.0.113.*".
	 *          Each key/value pair in the map will be of type-
	 *          java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
     */
	public Map getIPAddressRangeNodes(String natName, Set valueKeys)
		throws NATNotFoundException;


	/**
	 * Get the IP information for all specific hosts.
	 * This information includes communication node specific
	 *  information like community name, timeout, and supported
	 *  versions.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   valueKeys  A set of keys where each key is of type
	 *                     java.lang.String must be provided.
	 *                     The methods behavior bases on the content
	 *                     of this set:
	 *                     1) If the set is empty, all available
	 *                        information will be returned.
	 *                     2) If valid keys are specified, then the
	 *                        returned map will contain only those
	 *                        specified values.  If a value does not
	 *                        exist for a specified key, then it will
	 *                        not be included in the map.
     *
	 * @return  A map of key/value pairs for the all specified addresses.
	 *          The null key can be used to retrieve the default
	 *          address value.  Each key/value pair in the map
	 *          will be of type-java.lang.String/java.lang.String.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
     */
	public Map getIPAddressNodes(String natName, Set valueKeys)
		throws NATNotFoundException;


	/**
	 * Get the IP information for everything within
	 *  a NAT as a string.
	 *
	 * @param   natName    The name of the NAT to search.
	 * @param   verbosity  Verbosity level: 0-3 where 0 means
	 *                     don't be verbose.  Note: Higher levels
	 *                     for dumping a nat can consume large
	 *                     amounts of resources.
     *
     * @return  String containing the NAT information.
     */
	public String dumpNAT(String natName, int verbosity);


	/**
	 * Get the IP information for an ip address or
     * range as a string.
	 *
	 * @param   ipAddress  The address originally passed in (before resolved)
	 *
	 * @return  String containing IP address information
     */
	public String dumpNode(String ipAddress)
			throws NATNotFoundException, IPAddressNotFoundException,
			    InvalidIPAddressException;


	/**
	 * Unmanage a known address normally using this agent.
	 * The specified endpoint will not be removed from the database.
	 * This address needs to be managed by a different agent.
	 *
	 * @param    natName     The NAT can contain multiple entries
	 *                       configured with the same IP address
	 *                       but different endpoint values (i.e.
	 *                       The address 203.0.113.1 may accept SNMP
	 *                       as well as ICMP requests but for
	 *                       different community strings.)
	 * @param    ipAddress   The address to remove.
	 *
	 * @retval   NAT_NOT_FOUND   The NAT specified is unknown.
	 * @retval  IP_ADDRESS_NOT_FOUND  The IP address provided does not
	 *                                exist under the NAT.
	 * @retval   IP_NODE_DELETE_FAILED   The entry could not be deleted
	 *                                   from the database.
	 */
	public void removeNodeEntry(String natName, String ipAddress)
			throws NATNotFoundException, IPAddressNotFoundException,
			IPNodeDeleteFailedException;


	/**
	 * Update the node information for the specified address.
	 * This information includes communication node specific
	 *  information like community name, timeout, and supported
	 *  versions.  The update only effects the address node
	 *  information and not the device itself.
	 *
	 * @param    natName    The name of the NAT to search.
	 * @param    ipAddress  The specific IP address to update.  Note
     *                      that this doesn't actually re-number the
	 *                      host.
	 * @param    valueType  The type of node (only device node type supported)
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 * @retval  INVALID_IP_ADDRESS  The IP address provided is already
	 *                              part of an existing address range
	 *                              under the NAT.
	 * @retval  IP_NODE_MODIFY_FAILED  Something went wrong while
	 *                                 trying to modify the database.
     */
	public void addNodeEntry(String natName, String ipAddress, String valueType)
		throws NATNotFoundException, InvalidIPAddressException,
			IPNodeCreateFailedException, IPNodeModifyFailedException,
			InvalidIPNodeValueException;


	/**
	 * Update a single value for a specific IP address.
	 * This information could include the device status, unique IDs, etc.
	 *
	 * @param    natName    The name of the NAT to search.
	 * @param    ipAddress  The specific IP address to update.  Note
     *                      that this doesn't actually re-number the
	 *                      host.
	 * @param    key		The key to update.
	 * @param    value		The value to change.
	 *
	 * @retval  NAT_NOT_FOUND  The NAT provided does not exist.
	 * @retval  IP_NODE_MODIFY_FAILED  Something went wrong while
	 *                                 trying to modify the database.
     */
	public void addIPAddressNodeValue(String natName, String ipAddress,
		String key, String value)
			throws NATNotFoundException, InvalidIPAddressException,
			IPNodeCreateFailedException, IPNodeModifyFailedException,
			InvalidIPNodeValueException;

}
