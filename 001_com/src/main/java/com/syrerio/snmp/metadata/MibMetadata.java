package com.syrerio.snmp.metadata;

import com.syrerio.snmp.data.OID;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class contains the metadata and Object Identifier tree for a complete MIB.
 */

public class MibMetadata {
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Northwind\n\n" +
                                            "5698-TKS\n\n" +
                                            "Copyright Northwind 1999, 2001 All Rights Reserved\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
                                            "restricted by GSA ADP Schedule Contract with Northwind.\n";

    // The MIB is a collection of modules
    protected Hashtable modules = new Hashtable();
    /**
     * This field is public, but no method shown in this class uses it.
     */
    public Hashtable ois = new Hashtable();

    // Set by resolveImports() to tell clients
    // whether all imports were resolved
    public boolean allResolved = false;
    /**
     * The debug output in insertOINode and locateOI is compiled in but never turned on here,
     * because this private field is never assigned.
     */
    private boolean debug = false;

    // An Object Identifier tree is maintained
    // This start with the top level (root) of
    // the tree and proceeds downward with nodes
    // identified by the integer identifier of
    // their object identifier component.
    // ccitt has an id of 0, iso an id of 1,
    // joint-iso-ccitt an id of 2. These elements can
    // have descendants which are also OITreeNodes
    // and are hung off the three main roots. These nodes
    // in turn can have chidren by following the same
    // model of OID component = node id
    private OITreeNode root;
    private OITreeNode ccittBranch;
    private OITreeNode isoBranch;
    private OITreeNode jointBranch;

    // Clients can ask the parser to dump its
    // actions while imports are resolved rather
    // than shutting it up the way it normally operates.
    protected boolean traceimports = false;

    // Clients can ask the parser to not print
    // verbose warnings about malformed tables
    protected boolean silentBadTableObjs = false;

    // Used by the resolveImport() operation
    private boolean resolved = true;

    // node of the object identifier tree
    class OITreeNode {
       public MibObjectIdentifierValue oi;
       public Hashtable children;
       public int lastComponent;

       /**
        * The output lists the child keys, not the children themselves, e.g. "name(321)". The order
        * follows Hashtable and is unspecified.
        */
       public String toString() {
          if (oi != null) {
             if (children != null) {
                StringBuffer buff = new StringBuffer();
                buff.append(oi.toString());
                buff.append('(');
                Enumeration e = children.keys();
                while (e.hasMoreElements()) {
                   Object m = e.nextElement();
                   buff.append(m);
                }
                buff.append(')');
                return buff.toString();
             }
             return oi.toString();
          }
          return "null";
       }
    }

    // Constructor creates a MIB metadata
    // object structure
    public MibMetadata() {

       // Create the default oi tree rooted
       // at the 'root of roots'
       root = new OITreeNode();
       root.children = new Hashtable();
       // Root carries an empty name and value so that toString() prints something for it. It is
       // never returned by findOI or locateOI.
       root.oi = new MibObjectIdentifierValue(null,"","");

       // Create the ccitt branch
       ccittBranch = new OITreeNode();
       ccittBranch.children = new Hashtable();
       ccittBranch.oi = new MibObjectIdentifierValue(null,"ccitt","0");
       ccittBranch.lastComponent = 0;

       // Create the iso branch
       isoBranch = new OITreeNode();
       isoBranch.children = new Hashtable();
       isoBranch.oi = new MibObjectIdentifierValue(null,"iso","1");
       isoBranch.lastComponent = 1;

       // Create the joint-iso-ccitt branch
       jointBranch = new OITreeNode();
       jointBranch.children = new Hashtable();
       jointBranch.oi = new MibObjectIdentifierValue(null,"joint-iso-ccitt","2");
       jointBranch.lastComponent = 2;

       // Register the three top level branches as children of root:
       //   0 ccitt
       //   1 iso
       //   2 joint-iso-ccitt
       root.children.put(new Integer(0),ccittBranch);
       root.children.put(new Integer(1),isoBranch);
       root.children.put(new Integer(2),jointBranch);

       // create range and size constraints for the built-in types
       MibRangeSubtype range32s = new MibRangeSubtype();
       MibRangeSubtype range64s = new MibRangeSubtype();
       MibRangeSubtype range32u = new MibRangeSubtype();
       MibRangeSubtype range64u = new MibRangeSubtype();
       MibRangeSubtype size4 = new MibRangeSubtype();
       // The signed 32-bit lower bound must be written as a sign-extended long literal. An int
       // literal 0x80000000 would not have the intended value here. The upper bounds are int
       // literals widened to long.
       range32s.addRange(0xffffffff80000000L, 0x7fffffff);
       range64s.addRange(0x8000000000000000L,0x7fffffffffffffffL);
       // The unsigned 32-bit range ends at 0xffffffff, written as a long literal. The 64-bit range
       // stops at the signed maximum, 0x7fffffffffffffff, so Counter64 values above 2^63-1 fall outside it.
       range32u.addRange(0x0,0xffffffffL);
       range64u.addRange(0x0,0x7fffffffffffffffL);
       size4.addRange(4,4);

       // Create the SMIv1 module (RFC1155-SMI, also registered
       // as RFC1065-SMI for MIBs that still import that one)
       MibModule smiv1 = new MibModule(this);
       smiv1.name = "RFC1155-SMI";
       smiv1.id = "";

       // Construct the SMI (v1) object identifiers
       smiv1.putValue("internet",new MibObjectIdentifierValue(smiv1,"internet","1.3.6.1"));
       smiv1.putValue("directory",new MibObjectIdentifierValue(smiv1,"directory","1.3.6.1.1"));
       smiv1.putValue("mgmt",new MibObjectIdentifierValue(smiv1,"mgmt","1.3.6.1.2"));
       smiv1.putValue("experimental",new MibObjectIdentifierValue(smiv1,"experimental","1.3.6.1.3"));
       smiv1.putValue("private",new MibObjectIdentifierValue(smiv1,"private","1.3.6.1.4"));
       smiv1.putValue("enterprises",new MibObjectIdentifierValue(smiv1,"enterprises","1.3.6.1.4.1"));

       // Construct the SMI (v1) types
       smiv1.putType("ObjectName",new MibObjectIdentifier(smiv1,"ObjectName"));
       smiv1.putType("NetworkAddress",new MibIPAddress(smiv1,"NetworkAddress"));
       smiv1.putType("IpAddress",new MibOctetString(smiv1,"IpAddress",size4));
       smiv1.putType("Counter",new MibInteger(smiv1,"Counter",range32u));
       smiv1.putType("Gauge",new MibInteger(smiv1,"Gauge",range32u));
       smiv1.putType("TimeTicks",new MibInteger(smiv1,"TimeTicks",range32u));
       smiv1.putType("Opaque",new MibOctetString(smiv1,"Opaque"));

       // Place this module in the module collection (under its name and an alias)
       this.modules.put(smiv1.name,smiv1);
       // The alias makes imports from RFC1065-SMI resolve to the same module object, and that
       // object's name stays "RFC1155-SMI".
       this.modules.put("RFC1065-SMI",smiv1);

       // Create the RFC1158 MIB-II module to allow modules
       // to import MIB-II symbols from it
       MibModule mib2 = new MibModule(this);
       mib2.name = "RFC1158-MIB";
       mib2.id = "";

       mib2.putValue("mib-2",new MibObjectIdentifierValue(mib2,"mib-2","1.3.6.1.2.1"));
       mib2.putValue("system",new MibObjectIdentifierValue(mib2,"system","1.3.6.1.2.1.1"));
       mib2.putValue("interfaces",new MibObjectIdentifierValue(mib2,"interfaces","1.3.6.1.2.1.2"));
       mib2.putValue("at",new MibObjectIdentifierValue(mib2,"at","1.3.6.1.2.1.3"));
       mib2.putValue("ip",new MibObjectIdentifierValue(mib2,"ip","1.3.6.1.2.1.4"));
       mib2.putValue("icmp",new MibObjectIdentifierValue(mib2,"icmp","1.3.6.1.2.1.5"));
       mib2.putValue("tcp",new MibObjectIdentifierValue(mib2,"tcp","1.3.6.1.2.1.6"));
       mib2.putValue("udp",new MibObjectIdentifierValue(mib2,"udp","1.3.6.1.2.1.7"));
       mib2.putValue("egp",new MibObjectIdentifierValue(mib2,"egp","1.3.6.1.2.1.8"));
       mib2.putValue("cmot",new MibObjectIdentifierValue(mib2,"cmot","1.3.6.1.2.1.9"));
       mib2.putValue("transmission",new MibObjectIdentifierValue(mib2,"transmission","1.3.6.1.2.1.10"));
       mib2.putValue("snmp",new MibObjectIdentifierValue(mib2,"snmp","1.3.6.1.2.1.11"));

       // Place this module in the module collection
       this.modules.put(mib2.name,mib2);

       // Create SMI module to allow modules to import
       // the object identifiers defined by the SMI
       MibModule smiv2 = new MibModule(this);
       // Unlike the other built-ins, id is not set here, so it keeps the MibModule default.
       smiv2.name = "SNMPv2-SMI";

       // Construct the SMI object identifiers
       smiv2.putValue("org",new MibObjectIdentifierValue(smiv2,"org","1.3"));
       smiv2.putValue("dod",new MibObjectIdentifierValue(smiv2,"dod","1.3.6"));
       smiv2.putValue("internet",new MibObjectIdentifierValue(smiv2,"internet","1.3.6.1"));
       smiv2.putValue("directory",new MibObjectIdentifierValue(smiv2,"directory","1.3.6.1.1"));
       smiv2.putValue("mgmt",new MibObjectIdentifierValue(smiv2,"mgmt","1.3.6.1.2"));
       smiv2.putValue("mib-2",new MibObjectIdentifierValue(smiv2,"mib-2","1.3.6.1.2.1"));
       smiv2.putValue("transmission",new MibObjectIdentifierValue(smiv2,"transmission","1.3.6.1.2.1.10"));
       smiv2.putValue("experimental",new MibObjectIdentifierValue(smiv2,"experimental","1.3.6.1.3"));
       smiv2.putValue("private",new MibObjectIdentifierValue(smiv2,"private","1.3.6.1.4"));
       smiv2.putValue("enterprises",new MibObjectIdentifierValue(smiv2,"enterprises","1.3.6.1.4.1"));
       smiv2.putValue("security",new MibObjectIdentifierValue(smiv2,"security","1.3.6.1.5"));
       smiv2.putValue("snmpV2",new MibObjectIdentifierValue(smiv2,"snmpV2","1.3.6.1.6"));
       smiv2.putValue("snmpDomains",new MibObjectIdentifierValue(smiv2,"snmpDomains","1.3.6.1.6.1"));
       smiv2.putValue("snmpProxys",new MibObjectIdentifierValue(smiv2,"snmpProxys","1.3.6.1.6.2"));
       smiv2.putValue("snmpModules",new MibObjectIdentifierValue(smiv2,"snmpModules","1.3.6.1.6.3"));

       // Construct the SMI types
       smiv2.putType("ObjectName",new MibObjectIdentifier(smiv2,"ObjectName"));
       smiv2.putType("NotificationName",new MibObjectIdentifier(smiv2,"NotificationName"));
       smiv2.putType("Integer32",new MibInteger(smiv2,"Integer32",range32s));  // int32 is signed int32
       smiv2.putType("IpAddress",new MibOctetString(smiv2,"IpAddress",size4));
       smiv2.putType("Counter32",new MibCounter(smiv2,"Counter32",range32u));
       smiv2.putType("Gauge32",new MibGauge(smiv2,"Gauge32",range32u));
       smiv2.putType("Unsigned32",new MibInteger(smiv2,"Unsigned32",range32u));
       smiv2.putType("TimeTicks",new MibTimeTicks(smiv2,"TimeTicks",range32u));
       smiv2.putType("Opaque",new MibOctetString(smiv2,"Opaque"));
       smiv2.putType("Counter64",new MibLongCounter(smiv2,"Counter64",range64u));

       // Place this module in the module collection (under its name and an alias)
       this.modules.put(smiv2.name,smiv2);
       // Registering the -v1 name directly lets it be found without the suffix-stripping fallback
       // in the resolvers.
       this.modules.put("SNMPv2-SMI-v1",smiv2);
    }

    /**
     * Register a MIB module with this MIB metadata.
     * Updates existing entries with the same module name.
     * If built-ins are being used for SNMPv2-SMI,
     * allows substitutions of those modules.
     */
    public void addModule(MibModule m) {
       // The key is m.name, so a parsed module named SNMPv2-SMI replaces the built-in under that
       // key. The "SNMPv2-SMI-v1" and "RFC1065-SMI" aliases still point to the built-in objects.
       modules.put(m.name,m);
    }


    /**
     * Determine if this module was previously registered
     * based on its identifier.
     */
    public boolean containsModule(String id) {
       // The argument is matched against registration keys, which are module names or aliases.
       return modules.containsKey(id);
    }

    /**
     * Print the imports, values, objects, types and traps
     * of all modules in the repository.
     */
    public void dump() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpImports(System.out);
          m.dumpValues(System.out);
          m.dumpObjects(System.out);
          m.dumpTypes(System.out);
          m.dumpTraps(System.out);
       }
    }

    /**
     * Print the import clauses of all MIB modules.
     */
    public void dumpImports() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpImports(System.out);
       }
    }

    /**
     * Print the definitions of all objects in
     * all modules using the OBJECT-TYPE macro.
     */
    public void dumpObjTypes() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpObjType(System.out);
       }
    }

    /**
     * Print descriptions of all objects in
     * all modules using the OBJECT-TYPE macro.
     */
    public void dumpObjects() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpObjects(System.out);
       }
    }

    /**
     * Print descriptions of all tables in
     * all modules.
     */
    public void dumpTables() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpTables(System.out);
       }
    }

    /**
     * Print descriptions of all traps in
     * all modules.
     */
    public void dumpTraps() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpTraps(System.out);
       }
    }

    /**
     * Print the contents of the Object Identifier tree.
     */
    public void dumpTree() {
        dumpTree(root);
    }

    /**
     * Helper routine for dump Tree.
     */
    public void dumpTree(OITreeNode node) {
        try {
           if (node != null) {
               System.out.println(node.toString());
               if (node.children != null) {
                  Enumeration e = node.children.elements();
                  while (e.hasMoreElements()) {
                     OITreeNode next = (OITreeNode)e.nextElement();
                     dumpTree(next);
                  }
               }
           }
           else {
              System.out.println("null node ...");
           }
        }
        catch (Exception excp) {
           excp.printStackTrace();
        }
    }

    /**
     * Print descriptions of all types in
     * all modules.
     */
    public void dumpTypes() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpTypes(System.out);
       }
    }

    /**
     * Print named values defined in all modules.
     */
    public void dumpValues() {
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          m.dumpValues(System.out);
       }
    }

    /**
     * Locate a particular object identifier value in the oi tree.
     * Expects a decimal string w/ '.' separators like:
     * 1.3.6.1.1.1.0
     * Returns null if not found.
     * Returns the MibObjectIdentifierValue instance.
     */
    public MibObjectIdentifierValue findOI(String dottedDecimalValue) {
       OITreeNode answer = null;
       // This parses the string before the branch checks, so a malformed OID fails here, whatever
       // OID does with bad input, before any branch is tried.
       OID value = new OID(dottedDecimalValue);

       // Pick the top level branch from the first
       // component before starting the search
       if (dottedDecimalValue.length() == 1) {   // one-component oid
          if (dottedDecimalValue.equals("0")) {
              answer = ccittBranch;
          }
          if (dottedDecimalValue.equals("1")) {
              answer = isoBranch;
          }
          if (dottedDecimalValue.equals("2")) {
              answer = jointBranch;
          }
       }
       else if (dottedDecimalValue.charAt(0) == '1') {
            // locate oid in iso branch
            answer = locateOI(value,1,this.isoBranch.children);
       }
       else if (dottedDecimalValue.charAt(0) == '0') {
            // locate oid in ccitt branch
            answer = locateOI(value,1,this.ccittBranch.children);
       }
       else if (dottedDecimalValue.charAt(0) == '2') {
            // locate oid in joint-iso-ccitt branch
            answer = locateOI(value,1,this.jointBranch.children);
       }
       else {
          // otherwise, not found
          answer = null;
       }

       if (answer == null)
          return(null);
       else
          return(answer.oi);
    }

    /**
     * Generate a parse summary output.
     */
    public void genSummary() {
       try {
          // The summary lines are kept in a Hashtable, so they print in no fixed order, and
          // entries that MibModule.genSummary stores under the same key overwrite each other.
          Hashtable storage = new Hashtable();
          Enumeration me = modules.elements();
          while(me.hasMoreElements()) {
             MibModule m = (MibModule)me.nextElement();
             m.genSummary(storage);
          }
          Enumeration lines = storage.elements();
          while (lines.hasMoreElements()) {
             String line = (String)lines.nextElement();
             System.out.println(line);
          }
       }
       catch (Exception e) {
          e.printStackTrace();
       }
    }

    /**
     * Lookup a module by its identifier.
     */
    public MibModule getModule(String id) {
       return (MibModule)modules.get(id);
    }

    /**
     * Returns a list of identifiers of modules
     * registered with this MIB metadata repository.
     */
    public Enumeration getModuleNames() {
       // Aliases appear as extra names, so there can be more names than distinct modules.
       return modules.keys();
    }

    /**
     * Return a list of registered modules in this
     * MIB database.
     */
    public Enumeration getModules() {
       return modules.elements();
    }

    /**
     * Perform a cross-module search and return
     * the first MibObject encountered with a
     * matching name.
     */
    public MibObject getObject(String objectName) {
       // The search order follows the Hashtable, so when several modules define the same name,
       // which one wins is unspecified. The same holds for getTrap, getType and getValue.
       MibObject o = null;
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          o = m.getObject(objectName);
          if (o != null)
             return o;
       }
       return o;
    }

    /**
     * Perform a cross-module search and return
     * the first MibTrap encountered with a
     * matching name.
     */
    public MibTrap getTrap(String input) {
       MibTrap t = null;
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          t = m.getTrap(input);
          if (t != null)
             return t;
       }
       return t;
    }

    /**
     * Perform a cross-module search and return
     * the first MibType encountered with a
     * matching name.
     */
    public MibType getType(String input) {
       MibType t = null;
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          t = m.getType(input);
          if (t != null)
             return t;
       }
       return t;
    }

    /**
     * Perform a cross-module search and return
     * the first MibValue encountered with a
     * matching name.
     */
    public MibValue getValue(String input) {
       MibValue o = null;
       Enumeration me = modules.elements();
       while(me.hasMoreElements()) {
          MibModule m = (MibModule)me.nextElement();
          o = m.getValue(input);
          if (o != null)
             return o;
       }
       return o;
    }


    /**
     * Insert a node into the OI tree
     * using MibObjectIdentifierValue.
     */
    public void insertOINode(OID oi, int current, MibObjectIdentifierValue val, Hashtable level) {
       try {
          // The component is boxed as Long to match the key type locateOI uses. current starts at
          // 1 because the top-level arc is chosen by the caller.
          Long component = new Long(oi.value[current]);

          // Find the node in the current level.
          // If its null, create it.
          OITreeNode node = (OITreeNode)level.get(component);
          if (debug) System.out.println("InsertOINode: component = "+component+" node = "+node);
          // Missing intermediate nodes are created with a null oi. A node keeps that null until a
          // value for that exact OID is inserted.
          if (node == null) {
             if (debug) System.out.println("InsertOINode: adding new tree node");
             node = new OITreeNode();
             level.put(component,node);
          }

          // If this is the last component of the OID
          // set the value in the current node. Otherwise,
          // advance to the next level.
          if ((current + 1) == oi.value.length) {
             if (debug) {
                if (node.oi == null)
                   System.out.println("InsertOINode: inserting value "+val.getValue()+" in node");
                else
                   System.out.println("InsertOINode: replacing value "+val.getValue()+" in node");
             }
             // A node may already hold a value; it is replaced.
             node.oi = val;
             node.lastComponent = component.intValue();
          }
          else {
             // if the current node (level) has no children, first create
             // a new children holder and assign
             if (node.children == null) {
                node.children = new Hashtable();
             }
             // insert into next level with new children
             insertOINode(oi,(current + 1),val,node.children);
          }
       }
       catch (Exception e) {
          e.printStackTrace();
       }
    }

    /**
     * Insert a node into the OI tree
     * using MibObjectIdentifierValue.
     */
    public void insertOINode(MibObjectIdentifierValue value) {
       try {
          String val = value.getValue();
          // A value of length 1, such as "1", is skipped without an error, so single-arc OIDs are
          // never stored. The three branch nodes already stand for them.
          if (val.length() > 1) {
             if (val.charAt(0) == '0') {
                insertOINode(new OID(value.getValue()),1,value,this.ccittBranch.children);
             }
             else if (val.charAt(0) == '1') {
                insertOINode(new OID(value.getValue()),1,value,this.isoBranch.children);
             }
             else if (val.charAt(0) == '2') {
                insertOINode(new OID(value.getValue()),1,value,this.jointBranch.children);
             }
             else {
                System.err.println("Error: Encountered OBJECT IDENTIFIER "+value.toString()+" that does not start with 0, 1, or 2");
             }
          }
       }
       catch (ArrayIndexOutOfBoundsException e) {
          System.err.println("Error processing OI: "+value.getValue());
       }
    }

    /**
     * Try to locate OI in the tree and to return
     * its node if found. Must always start searching from top
     * level of search namespace (the children of one of the
     * top level branches). To find an OI like:
     *
     *   1.3.6.1.2.1.1.1
     *
     * Should call
     *
     *    locateOI(new OID("1.3.6.1.2.1.1.1"),1,isoBranch.children);
     */
    private OITreeNode locateOI(OID oi, int current, Hashtable children) {
       // An intermediate node that has no children ends the search with null rather than throwing.
       if (children == null) {
          return null;
       }
       // Tree keys are Long objects. A node keyed by Integer would never match, and Hashtable.get
       // compares with Long.equals, so every level must be inserted with Long keys as insertOINode
       // does. The root's own children use Integer, but they are reached only through the branch
       // fields, never through a lookup.
       Long component = new Long(oi.value[current]);
       if (debug) System.out.print("  Next component: "+component+" children:"+children);
       OITreeNode newnode = (OITreeNode)children.get(component);
       if (newnode == null) {
          if (debug) System.out.println(" not found");
          return null;               // if new node is null, it means it was not retrievable ...
       }
       else {
          if (debug) System.out.println(" found");
          // A match is returned when the last component is reached, even if that node's oi is
          // still null because it was created only as a path for a deeper OID. findOI then returns
          // null; locateOI(String) wraps the node anyway.
          if ((current + 1) == oi.value.length) {
             return newnode;
          }
          else {
             return locateOI(oi,(current + 1),newnode.children);
          }
       }
    }

    /**
     * Try to locate OI in the tree to return MibOITreeNode
     * containing the value and associated information.
     * Must always start at top-level of namespace.
     */
    public MibOITreeNode locateOI(String dottedDecimalValue) {
       OITreeNode answer = null;
       OID value = new OID(dottedDecimalValue);

       // Pick the top level branch from the first
       // component before starting the search
       if (dottedDecimalValue.length() == 1) {   // one-component oid
          if (dottedDecimalValue.equals("0")) {
              answer = ccittBranch;
          }
          if (dottedDecimalValue.equals("1")) {
              answer = isoBranch;
          }
          if (dottedDecimalValue.equals("2")) {
              answer = jointBranch;
          }
       }
       else if (dottedDecimalValue.charAt(0) == '1') {
            // locate oid in iso branch
            answer = locateOI(value,1,this.isoBranch.children);
       }
       else if (dottedDecimalValue.charAt(0) == '0') {
            // locate oid in ccitt branch
            answer = locateOI(value,1,this.ccittBranch.children);
       }
       else if (dottedDecimalValue.charAt(0) == '2') {
            // locate oid in joint-iso-ccitt branch
            answer = locateOI(value,1,this.jointBranch.children);
       }
       else {
          // otherwise, not found
          answer = null;
       }

       if (answer == null)
          return(null);
       else
          return(new MibOITreeNode(answer));
    }

    /**
     * This method attempts to resolve an import
     * to a named type (import names starting in upper case).
     * The parse is not interrupted, but failures
     * clear the resolved flag.
     *
     * Algorithm:
     *   - select the source
     *     - strip a -v1 suffix from the source module name if the module is not found
     *   - locate the type in the source
     *   - if the named type is found as a MibType
     *      - copy the reference into the original module
     *     else
     *      - if the named type is found as an MibImport in the source
     *         - attempt to resolve the MibImport in the source
     *              (call yourself recursively)
     *         - if import resolution fails, print error message and return
     *         - if import resolution succeeds
     *            - copy reference into the original module
     *      - if type link cannot be resolved or not found
     *         - print error message and return
     */
    private MibType resolveImportForType(MibModule m, MibImport imp) {
       MibModule source = null;
       String sourceModule = imp.sourceModuleName;
       MibType t = null;

       if (traceimports) System.out.println("   Import: "+sourceModule+"."+imp.importName);
       source = (MibModule)modules.get(sourceModule);

       //
       // If the source module is not found under a name
       // ending in -v1, try again without the suffix.
       //
       if ((source == null) && sourceModule.endsWith("-v1")) {
          String module = sourceModule.substring(0,sourceModule.length()-3);
          if (traceimports) System.out.println("     Switching module to "+module);
          source = (MibModule)modules.get(module);
       }

       if (source != null) {
          if (traceimports) System.out.println("      Source module: "+source.name);
          t = source.getType(imp.importName);
          if (t != null) {
             // found type in source module
             m.putType(t.name,t);
             if (traceimports) System.out.println("      Type found in source module");
             if (traceimports) System.out.println("      New type "+t+" added to module "+m.name+" as "+t.name);
          }
          else {
             MibImport newi = source.getImport(imp.importName);
             if (newi != null) {
                // found type in import clause of source module
                if (traceimports) System.out.println("      Type found in import clause of source module");
                if (traceimports) System.out.println("      Recursively trying to resolve new import ...");
                // The recursion follows the import in the source module's own import clause.
                // Nothing tracks visited modules, so two modules that import the same name from
                // each other recurse until the stack overflows. resolveImports() catches that as
                // an Exception only if it is not an Error.
                t = resolveImportForType(source,newi);
                if (t != null) {
                   // recursive resolution succeeded, so update target
                   // module with type
                   m.putType(t.name,t);
                   if (traceimports) System.out.println("      Type found in imported module, new type "+t+" added to module "+m.name+" as "+t.name);
                   if (traceimports) System.out.println("      New type "+t+" added to module "+m.name+" as "+t.name);
                }
                else {
                   // recursive resolution failed
                   System.err.println("      Error: Unable to find imported type "+imp.importName+" in module "+source.name);
                   resolved = false;
                }
             }
             else {
                System.err.println("      Error: Unable to find IMPORT "+imp.importName+" in module "+imp.sourceModuleName+" as specified in module "+m.name);
                resolved = false;

             }
          }
       }
       else {
          System.err.println("      Error: Unable to find module "+imp.sourceModuleName+" needed by IMPORT in module "+m.name);
          resolved = false;
       }
       return t;
    }

    /**
     * This method attempts to resolve an import
     * to a named value (import names starting in lower case).
     * The parse is not interrupted, but failures
     * clear the resolved flag.
     *
     * Algorithm:
     *   - select the source
     *     - strip a -v1 suffix from the source module name if the module is not found
     *   - locate the object in the source
     *   - if the named value is found as a MibValue
     *      - copy the reference into the original module
     *     else
     *      - if the named value is found as an MibImport in the source
     *         - attempt to resolve the MibImport in the source
     *              (call yourself recursively)
     *         - if import resolution fails, print error message and return
     *         - if import resolution succeeds
     *            - copy reference into the original module
     *      - if value link cannot be resolved or not found
     *         - print error message and return
     */
    private MibValue resolveImportForValue(MibModule m, MibImport imp) {
       MibModule source = null;
       String sourceModule = imp.sourceModuleName;
       MibValue v = null;

       if (traceimports) System.out.println("   Import: "+sourceModule+"."+imp.importName);
       source = (MibModule)modules.get(sourceModule);

       //
       // If the source module is not found under a name
       // ending in -v1, try again without the suffix.
       //
       if ((source == null) && sourceModule.endsWith("-v1")) {
          String module = sourceModule.substring(0,sourceModule.length()-3);
          if (traceimports) System.out.println("     Switching module to "+module);
          source = (MibModule)modules.get(module);
       }

       if (source != null) {
          if (traceimports) System.out.println("      Source module: "+source.name);
          v = source.getValue(imp.importName);
          if (v != null) {
             // found value in source module
             m.putValue(v.name,v);
             if (traceimports) System.out.println("      Value found in source module");
             if (traceimports) System.out.println("      New value "+v+" added to module "+m.name+" as "+v.name);
          }
          else {
             MibImport newi = source.getImport(imp.importName);
             if (newi != null) {
                // found value in import clause of source module
                if (traceimports) System.out.println("      Value found in import clause of source module");
                if (traceimports) System.out.println("      Recursively trying to resolve new import ...");
                v = resolveImportForValue(source,newi);
                if (v != null) {
                   // recursive resolution succeeded, so update target module with value
                   m.putValue(v.name,v);
                   if (traceimports) System.out.println("      New value "+v+" added to module "+m.name+" as "+v.name);
                }
                else {
                   // recursive resolution failed
                   System.err.println("      Error: Unable to find imported value "+imp.importName+" in module "+source.name);
                   resolved = false;
                }
             }
             else {
                // unable to find the value in source module or its imports
                System.err.println("      Error: Unable to find IMPORT "+imp.importName+" in module "+imp.sourceModuleName+" as specified in module "+m.name);
                resolved = false;
             }
          }
       }
       else {
          System.err.println("      Error: Unable to find module "+imp.sourceModuleName+" needed by IMPORT in module "+m.name);
          resolved = false;
       }
       return v;
    }

    /**
     * Resolve all imports of values and types into
     * all modules in this MIB.
     */
    public void resolveImports() {
       // The flag is reset here so that a second call is judged on its own imports. allResolved is
       // assigned only at the end, after the catch, so an exception partway through still
       // publishes whatever failures were seen so far.
       resolved = true;
       try {
          if (traceimports) System.err.println("Resolving imports in modules ...");
          // A module registered under two keys (RFC1155-SMI/RFC1065-SMI, SNMPv2-SMI/SNMPv2-SMI-v1)
          // is returned twice by elements(), so its imports are resolved and postprocess() runs
          // twice.
          Enumeration me = modules.elements();
          while(me.hasMoreElements()) {
             MibModule m = (MibModule)me.nextElement();
             if (traceimports) System.out.println("-- Resolving imports for module: "+m.name);
             Enumeration ie = m.imports.keys();
             while (ie.hasMoreElements()) {
                String index = (String)ie.nextElement();
                MibImport i = (MibImport)m.imports.get(index);
                // A lower-case first letter routes the import to the value tables and anything
                // else to the type tables. An empty importName throws
                // StringIndexOutOfBoundsException here, and the catch below ends the whole pass,
                // so later modules are neither resolved nor postprocessed.
                if (Character.isLowerCase(i.importName.charAt(0))) {
                   resolveImportForValue(m,i);
                }
                else {
                   resolveImportForType(m,i);
                }
             }
             // postprocess() runs per module, straight after that module's own imports. A module
             // visited early may still depend on a module whose imports are resolved later in the
             // Hashtable's unspecified order.
             m.postprocess();
          }
          if (traceimports) System.err.println("Import resolution complete");
       }
       catch (Exception e) {
          e.printStackTrace();
       }
       allResolved = resolved;
    }

}
