package com.syrerio.snmp.metadata;

import com.syrerio.core.component.ComponentPermission;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.component.TestStatus;
import com.syrerio.core.service.IService;
import com.syrerio.core.service.ServiceStatus;
import com.syrerio.snmp.data.AlphabeticVector;
import com.syrerio.util.DisplayableText;

import java.net.URL;
import java.security.AccessController;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <CODE>MibService</CODE> represents the core of the MibService product.
 * <P>
 * This class should not have to be instantiated unless you need the parser for
 * some reason. Normally, the user should refer to the
 * <CODE>IMibService</CODE> interface.
 *
 */
public class MibService
    implements IMibService, IService {
    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
    private int servicePort = 2099;

    //Service name 
    private String serviceName = "MibService";

    /**
     * Main parser for Mib modules.
     */
    private MibParser parser;

    /**
     * Constructor
     * Checks permissions.
     */
    public MibService() {
        // The permission check runs in the constructor, so creating the service fails without
        // ComponentPermission for "MibService".
        this.checkPermissions();
    } // end constructor

    /**
     * Turns a dotted decimal string into a symbolic name (e.g., 1.3.6.1.2.1.1 -> "system").
     */
    public String OIDottedDecimalToSymbolic(String dottedDecimal) {
        // Every call on parser needs startup to have run first; before that parser is null.
        MibObjectIdentifierValue answer = parser.getMetadata().findOI(
            dottedDecimal);
        // An unknown OID yields null rather than an exception.
        if (answer != null)
            return answer.name;
        else
            return null;
    } // end OIDottedDecimalToSymbolic

    /**
     * Returns the dotted decimal representation of a symbolic name
     * (e.g., "system" -> 1.3.6.1.2.1.1)
     */
    public String OISymbolicToDottedDecimal(String symbolic) {
        // Unlike the reverse lookup, an unknown name fails with a NullPointerException here.
        return parser.getMetadata().getValue(symbolic).toString();
    } // end OISymbolicToDottedDecimal

    /**
     * Performs a basic test on this component.
     */
    public com.syrerio.core.component.TestStatus basicTest() {
        return null;
    } // end basicTest

    /**
     * Checks permissions
     */
    private void checkPermissions() {
        // getName is used, not serviceName, so the permission name is always "MibService".
        AccessController.checkPermission(new ComponentPermission(this.getName()));
    } // end checkPermissions

    /**
     * Performs a full test on this component.
     */
    public com.syrerio.core.component.TestStatus fullTest() {
        return null;
    } // end fullTest

    /**
     * Returns this service's description.
     */
    public DisplayableText getDescription() {
        return new DisplayableText(
            "com.syrerio.snmp.metatdata.MibServiceResources", "COMPONENT_NAME",
            "SnmpMetadata Service");
    } // end getDescription

    /**
     * Returns detailed statistics.
     */
    public com.syrerio.core.component.Statistics getDetailedStats() {
        return null;
    } // end getDetailedStats

    /**
     * Returns an alphabetically-sorted list of all of the module's objects.
     */
    public AlphabeticVector getModuleObjects(String modulename) {
        // An unknown module name gives a NullPointerException here; getModuleTraps catches this
        // case instead.
        Enumeration e = parser.getMetadata().getModule(modulename).getObjects();
        AlphabeticVector answer = new AlphabeticVector();
        while (e.hasMoreElements()) {
            answer.addElement((String)e.nextElement());
        }
        return answer;
    } // end getModuleObjects

    /**
     * Returns an alphabetically-sorted list of all of the module's traps.
     */
    public AlphabeticVector getModuleTraps(String modulename) {
        AlphabeticVector answer = new AlphabeticVector();
        // Any failure, including an unknown module, is printed and an empty list returned.
        try {
            Enumeration e = parser.getMetadata().getModule(modulename).
                getTraps();
            while (e.hasMoreElements()) {
                answer.addElement((String)e.nextElement());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return answer;
    } // end getModuleTraps

    /**
     * Returns an alphabetically-sorted list of all of the module's types.
     */
    public AlphabeticVector getModuleTypes(String modulename) {
        Enumeration e = parser.getMetadata().getModule(modulename).getTypes();
        AlphabeticVector answer = new AlphabeticVector();
        while (e.hasMoreElements()) {
            answer.addElement((String)e.nextElement());
        }
        return answer;
    } // end getModuleTypes

    /**
     * Returns an alphabetically-sorted list of all of the module's value variables such as
     * "sysDescr".
     */
    public AlphabeticVector getModuleValues(String modulename) {
        Enumeration e = parser.getMetadata().getModule(modulename).getValues();
        AlphabeticVector answer = new AlphabeticVector();
        while (e.hasMoreElements()) {
            answer.addElement((String)e.nextElement());
        }
        return answer;
    } // end getModuleValues

    /**
     * Returns an alphabetically-sorted list of all of the parsed modules.
     *
     * @return AlphabeticVector of module names. Each object in this vector
     * is a string.
     */
    public AlphabeticVector getModules() {
        Enumeration e = parser.getMetadata().getModuleNames();
        AlphabeticVector answer = new AlphabeticVector();
        while (e.hasMoreElements()) {
            answer.addElement((String)e.nextElement());
        }
        return answer;
    } // end getModules

    /**
     * Returns the name of this service.
     */
    public String getName() {
        return "MibService";
    } // end getName

    /**
     * Returns a OI tree node.
     */
    public MibOITreeNode getOITreeNode(String dottedDecimal) {
        return parser.getMetadata().locateOI(dottedDecimal);
    } // end getOITreeNode

    /**
     * Returns a global object.
     */
    public MibObject getObject(String name) {
        // A type held as a reference is replaced by its actual type before return.
        return resolveType(parser.getMetadata().getObject(name));
    } // end getObject

    /**
     * Returns a local object. You should know if an object is local or not.
     */
    public MibObject getObject(String module, String name) {
        // An unknown module leaves obj null, which resolveType passes through as null.
        MibObject obj = null;
        MibModule m = parser.getMetadata().getModule(module);
        if (m != null) {
            obj = m.getObject(name);
        }
        return resolveType(obj);
    } // end getObject

    /**
     * Returns the embedded metadata parser object, which you should not use unless you know
     * what you are doing.
     */
    public MibParser getParser() {
        return parser;
    } // end getParser

    /**
     * Returns a list of required components.
     */
    public Vector getRequisiteComponents() {
        return null;
    } // end getRequisiteComponents

    /**
     * Returns statistics.
     */
    public com.syrerio.core.component.Statistics getStats() {
        return null;
    } // end getStats

    /**
     * Returns status.
     */
    public com.syrerio.core.component.Status getStatus() {
        return null;
    } // end getStatus

    /**
     * Returns a trap. The name is presumed to be unique, so you can use this version which does not
     * require you to supply a module name.
     */
    public MibTrap getTrap(String name) {
        return parser.getMetadata().getTrap(name);
    } // end getTrap

    /**
     * Returns a trap from the given module.
     *
     * @param module the name of the module from which this is being acquired.
     * @param name the name of the trap to be acquired.
     */
    public MibTrap getTrap(String module, String name) {
        MibTrap trap = null;
        // Errors are printed and null is returned, as for an unknown module or trap.
        try {
            MibModule m = parser.getMetadata().getModule(module);
            if (m != null) {
                trap = m.getTrap(name);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return trap;
    } // end getTrap

    /**
     * Returns an SNMP type, resolved to its actual type.
     *
     * @param name the name of the type to be acquired.
     */
    public MibType getType(String name) {
        // Unknown names throw here; the two-argument form returns null instead.
        return parser.getMetadata().getType(name).getActualType();
    } // end getType

    /**
     * Returns an SNMP type from the given module, resolved to its actual type.
     *
     * @param module the name of the module from which this is being acquired.
     * @param name the name of the type to be acquired.
     */
    public MibType getType(String module, String name) {
        MibType type = null;
        MibModule m = parser.getMetadata().getModule(module);
        if (m != null) {
            // Prints the module's full type table to standard output on every lookup.
            System.out.println("!!! Module name: " + m.name);
            m.dumpTypes(System.out);
            type = m.getType(name);
        }
        else {
            System.out.println("!!! getModule returns null");
        }

        if (type != null)
            return type.getActualType();
        else {
            System.out.println("!!! type returned from getType is null");
            return null;
        }
    } // end getType

    /**
     * Returns a value. The value does not need to have a module specified.
     *
     * @param name the name of the value to be acquired.
     */
    public MibValue getValue(String name) {
        return parser.getMetadata().getValue(name);
    } // end getValue

    /**
     * Returns a local value.
     *
     * @param module the name of the module from which this is being acquired.
     * @param name the name of the value to be acquired.
     */
    public MibValue getValue(String module, String name) {
        MibValue val = null;
        MibModule m = parser.getMetadata().getModule(module);
        if (m != null) {
            val = m.getValue(name);
        }
        return val;
    } // end getValue

    /**
     * Returns the component version string.
     */
    public String getVersion() {
        return MibService_Version.getFullVersion();
    } // end getVersion

    /**
     * Parses a file. This can be any legal pathname.
     *
     */
    public void parseFile(String input) {
        System.out.println(
            "Processing file on snmp metadata server: " + input);
        // Any failure in processFile reaches the caller; parseURL catches and prints instead.
        parser.processFile(input);
        System.out.println("Processing complete for file: " + input);
    } // end parseFile

    /**
     * Parses a file from a URL.
     *
     * @param input MIB file in URL form
     */
    public void parseURL(URL input) {
        try {
            parser.parseURLasURL(input);
        }
        catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }
    } // end parseURL

    /**
     * Removes this service. Always returns true.
     */
    public boolean remove() {
        checkPermissions();
        return true;
    } // end remove

    /**
     * Resolves all imports across the parsed modules.
     */
    public void resolveImports() {
        parser.getMetadata().resolveImports();
    } // end resolveImports

    /**
     * What happens here? We replace the MibObject with a copy that is
     * not token-typed, and that is populated with the actual reference.
     */
    public MibObject resolveType(MibObject obj) {
        MibObject newobj;
        // Only reference types are copied; other objects are returned as the same instance.
        if (obj != null && obj.type instanceof MibTypeRef) {
            newobj = new MibObject();
            newobj.name = obj.name;
            newobj.access = obj.access;
            newobj.status = obj.status;
            newobj.description = obj.description;
            newobj.id = obj.id;
            // The index and implied lists are shared with the original, not copied.
            newobj.indexList = obj.indexList;
            newobj.impliedList = obj.impliedList;
            newobj.units = obj.units;
            // The copy must carry the actual type, since the reference is what this method
            // removes.
            newobj.type = obj.type.getActualType();
        }
        else {
            newobj = obj;
        }
        return newobj;
    } // end resolveType

    /**
     * Restores this service's state to its original state.
     */
    public boolean restore() {
        checkPermissions();
        return true;
    } // end restore

    /**
     * Saves this service's state.
     */
    public boolean saveState() {
        checkPermissions();

        // This always returns true at this point.
        return true;
    } // end saveState

    /**
     * Shuts the service down.
     */
    public void shutdown() {
        checkPermissions();
        System.out.println("Metadata Shutdown called");
    } // end shutdown

    /**
     * Starts the service.
     */
    public void startup() {
        checkPermissions();
        try {
            System.out.println("Metadata Startup called");
            // Built on standard input only so a stream exists; files and URLs are parsed later. If
            // this fails, parser stays null and later lookups throw.
            parser = new MibParser(new EBCDICorASCII_CharStream(System.in, 0, 0));
        }
        catch (Exception e) {
            System.out.println("Could not init SNMP: " + e.getMessage());
            e.printStackTrace();
        }
    } // end startup

    /**
     * Returns the service's status.
     */
    public com.syrerio.core.service.ServiceStatus status() {
        return null;
    } // end status

}
