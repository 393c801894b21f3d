package com.syrerio.snmp.metadata;

import com.syrerio.snmp.data.AlphabeticVector;

import java.net.URL;

/**
 * This interface provides the API to the MibService. 
 */
public interface IMibService
{

	/**
	 * This is the lookup key for the service. MibCli passes it to the AccessManager's getService
	 * to obtain the implementation.
	 */
	public static final String SERVICE_NAME = "MibService";
	/**
	 * Fixed port number published alongside the service name.
	 */
	public static final int SERVICE_PORT = 2099;


	/**
	 * Module-scoped listings: each takes a module name and returns that module's objects, traps,
	 * types or values as an AlphabeticVector.
	 */
	public AlphabeticVector getModuleObjects (String moduleName);
	public AlphabeticVector getModuleTraps (String moduleName);
	public AlphabeticVector getModuleTypes (String moduleName);
	public AlphabeticVector getModuleValues (String moduleName);


	/**
	 * Converts an object identifier between its numeric dotted form and its symbolic form. Each
	 * method takes one form and returns the other.
	 */
	public String OIDottedDecimalToSymbolic (String oi);
	public String OISymbolicToDottedDecimal (String oi);


	/**
	 * Returns an AlphabeticVector with the names of modules the MibService has loaded.
	 *
	 * @return AlphabeticVector of Strings.
	 */
    public AlphabeticVector getModules ();


	/**
	 * Returns the OI tree node for an identifier given as a string.
	 */
	public MibOITreeNode getOITreeNode (String oi);


	/**
	 * Get the internal representation of a MIB object by name. This method attempts to find only by
	 * actual name, not numeric OI value.
	 *
	 * @param name The name of the Object, i.e. sysDescr.
	 * @return A MibObject whose name matches the given name.
	 * @see #getObject(String,String)
	 */
	public MibObject getObject (String name);


	/**
	 * Get the internal representation of a MIB object given the module name and object-type name.
	 * Fully-qualified names are supported (i.e. MY-MODULE-MIB.myobjecttype or mymodulemib.myobjecttype).
	 * This call is less expensive in situations that involve a loop that would end up 
	 * calling this method, so calling this method is preferred when you can do it this way.
	 *
	 * @param moduleName The module name in which to search.
	 * @param name The name of the object, i.e. sysDescr.
	 * @return A MibObject whose name matches the given name in the module, or null
	 * @see #getObject(String)
	 */
	public MibObject getObject (String moduleName, String name);


	/**
	 * Parse a MIB file, given the file name.
	 * 
	 * @param filename The name of the file to parse.
	 */
	public void parseFile (String filename);


	/**
	 * Parse a MIB file, given the URL to read from.
	 * 
	 * @param url The name of the URL to read from.
	 */
	public void parseURL (URL url);


	/**
	 * Get the internal representation of a MIB trap by name.
	 *
	 * @param name The name of the Trap.
	 * @return A MibTrap whose name matches the given name.
	 */
	public MibTrap getTrap (String name);


	/**
	 * Get the internal representation of a MIB trap given the module name and trap type name.
	 * Fully-qualified names are supported (i.e. MY-MODULE-MIB.myobjecttype or mymodulemib.myobjecttype).
	 * This call is less expensive in situations that involve a loop that would end up 
	 * calling this method, so calling this method is preferred when you can do it this way.
	 *
	 * @param moduleName The module name in which to search.
	 * @param name The name of the object, i.e. sysDescr.
	 * @return A MibTrap whose name matches the given name in the module, or null
	 */
	public MibTrap getTrap (String moduleName, String name);


	/**
	 * Get the internal representation of a MIB data type by name.
	 *
	 * @param name The name of the type, i.e. DisplayString
	 * @return A MibType whose name matches the given name
	 */
	public MibType getType (String name);


	/**
	 * Get the internal representation of a MIB data type given the module name and type name.
	 * Fully-qualified names are supported (i.e. MY-MODULE-MIB.myobjecttype or mymodulemib.myobjecttype).
	 * This call is less expensive in situations that involve a loop that would end up 
	 * calling this method, so calling this method is preferred when you can do it this way.
	 *
	 * @param moduleName The module name in which to search.
	 * @param name The name of the type
	 * @return A MibType in the module whose name matches the name, or null.
	 */
	public MibType getType (String moduleName, String name);


	/**
	 * Get the internal representation of an MIB defined value by name.
	 *
	 * @param name The name of the value.
	 * @return A MibValue whose name matches the given name
	 */
	public MibValue getValue (String name);


	/**
	 * Get the internal representation of an MIB defined value given the module name and value name.
	 * Fully-qualified names are supported (i.e. MY-MODULE-MIB.myobjecttype or mymodulemib.myobjecttype).
	 * This call is less expensive in situations that involve a loop that would end up 
	 * calling this method, so calling this method is preferred when you can do it this way.
	 *
	 * @return A MibValue whose name matches the given name in the module, or null
	 */
	public MibValue getValue (String moduleName, String name);


	/**
	 * Make sure that all of the MIB modules' imports are resolved.
	 */
	public void resolveImports ();

}
