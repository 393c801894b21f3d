package com.syrerio.snmp.metadata;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Instances of this class represent a single MIB module.
 */
public class MibModule {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

  /**
   * Each table is keyed by the textual name the definition was registered under; a second put with
   * the same name replaces the first.
   */
  private Hashtable types = new Hashtable();
  private Hashtable values = new Hashtable();
  private Hashtable objects = new Hashtable();
  private Hashtable traps = new Hashtable();
  /**
   * Constant false, so any code guarded by it is never reached.
   */
  private static final boolean traceimports = false;

  public Hashtable imports = new Hashtable();
  public MibMetadata metadata;
  public String id;
  public String name;

  /**
   * Construct a new MibModule with the specified metadata repository.
   */
  public MibModule(MibMetadata metadata) {
    this.metadata = metadata;

    // Seed the values table with the well-known roots of the OID tree.
    values.put("ccitt", new MibObjectIdentifierValue(this, "ccitt", "0"));
    values.put("iso", new MibObjectIdentifierValue(this, "iso", "1"));
    values.put("joint-iso-ccitt", new MibObjectIdentifierValue(this, "joint-iso-ccitt", "2"));
    values.put("org", new MibObjectIdentifierValue(this, "org", "1.3"));
    values.put("dod", new MibObjectIdentifierValue(this, "dod", "1.3.6"));
    values.put("internet", new MibObjectIdentifierValue(this, "internet", "1.3.6.1"));
    values.put("directory", new MibObjectIdentifierValue(this, "directory", "1.3.6.1.1"));
    values.put("mgmt", new MibObjectIdentifierValue(this, "mgmt", "1.3.6.1.2"));
    values.put("experimental", new MibObjectIdentifierValue(this, "experimental", "1.3.6.1.3"));
    values.put("private", new MibObjectIdentifierValue(this, "private", "1.3.6.1.4"));
    values.put("enterprises", new MibObjectIdentifierValue(this, "enterprises", "1.3.6.1.4.1"));
    values.put("mib-2", new MibObjectIdentifierValue(this, "mib-2", "1.3.6.1.2.1"));
    values.put("security", new MibObjectIdentifierValue(this, "security", "1.3.6.1.5"));
    // The key is "snmpV2" but the stored value's own name is "snmpv2", so dumps show both
    // spellings.
    values.put("snmpV2", new MibObjectIdentifierValue(this, "snmpv2", "1.3.6.1.6"));
    values.put("snmpDomains", new MibObjectIdentifierValue(this, "snmpDomains", "1.3.6.1.6.1"));
    values.put("snmpProxys", new MibObjectIdentifierValue(this, "snmpProxys", "1.3.6.1.6.2"));
    values.put("snmpModules", new MibObjectIdentifierValue(this, "snmpModules", "1.3.6.1.6.3"));
  }

  /**
   * Returns true iff the module contains a corresponding object identifier
   * reference for the specified String.
   *
   * @param id The name of the object identifier
   * @return boolean true if there is a corresponding object, false otherwise.
   */
  public boolean containsObject(String id) {
    // Unlike the other contains methods there is no null check; Hashtable.containsKey throws
    // NullPointerException on a null key.
    return (objects.containsKey(id));
  }

  /**
   * Returns true iff the module contains an entry in the trap list for the specified String.
   *
   * @param id The name of the trap
   * @return boolean true if there is an entry in the trap table, false otherwise
   */
  public boolean containsTrap(String id) {
    if (id == null) {
      return (false);
    }

    return (traps.containsKey(id));
  }

  /**
   * Returns true iff the module contains an entry in the types list for the specified String.
   *
   * @param id The name of the type
   * @return boolean true if there is an entry in the types table, false otherwise
   */
  public boolean containsType(String id) {
    if (id == null) {
      return (false);
    }

    return (types.containsKey(id));
  }

  /**
   * Returns true iff the module contains an entry in the values list for the specified String.
   *
   * @param id The name of the value
   * @return boolean true if there is an entry in the values table, false otherwise
   */
  public boolean containsValue(String id) {
    if (id == null) {
      return (false);
    }

    return (values.containsKey(id));
  }

  public void dumpImports(PrintStream out) {
    out.println("Imports defined in module " + name + " (" + imports.size() + "):");

    Enumeration e = imports.elements();
    while (e.hasMoreElements()) {
      MibImport next = (MibImport) e.nextElement();
      out.println("   " + next.toString());
    }
  }

  /**
   * Print to the specified output stream all object types registered with this module.
   *
   * @param out PrintStream to print onto
   */
  public void dumpObjType(PrintStream out) {
    Enumeration e = objects.elements();
    while (e.hasMoreElements()) {
      MibObject next = (MibObject) e.nextElement();

      StringBuffer buff = new StringBuffer(next.name);

      buff.append(" ");
      buff.append(next.id.toString());
      buff.append(" ");

      if (next.type != null) {
        // Print out object type
        buff.append(next.type.toString());
      } else {
        buff.append("unknown");
      }

      out.println(buff.toString());
    }
  }

  public void dumpObjects(PrintStream out) {
    out.println("Objects defined in module " + name + " (" + objects.size() + "):");

    Enumeration e = objects.elements();
    while (e.hasMoreElements()) {
      MibObject next = (MibObject) e.nextElement();
      out.println("   " + next.toString());
    }
  }

  public void dumpTables(PrintStream out) {
    out.println("Tables defined in module " + name + ":");

    Enumeration e = objects.elements();
    while (e.hasMoreElements()) {
      MibObject next = (MibObject) e.nextElement();
      if (next.indexList != null) {
        out.println("   " + next.name);

        for (int i = 0; i < next.indexList.size(); i++) {
          String indexName = (String) next.indexList.elementAt(i);
          // impliedList is read at the same position as indexList; addIndex keeps the two vectors
          // the same length.
          Boolean implied = (Boolean) next.impliedList.elementAt(i);
          if (implied.booleanValue()) {
            out.println("      " + indexName + " IMPLIED");
          } else {
            out.println("      " + indexName);
          }
        }
      }
    }
  }

  public void dumpTraps(PrintStream out) {
    out.println("Traps defined in module " + name + " (" + traps.size() + "):");

    Enumeration e = traps.keys();
    while (e.hasMoreElements()) {
      String index = (String) e.nextElement();
      MibTrap next = (MibTrap) traps.get(index);
      out.println(next.toString());
    }
  }

  public void dumpTypes(PrintStream out) {
    out.println("Types defined in module " + name + " (" + types.size() + "):");

    Enumeration e = types.keys();
    while (e.hasMoreElements()) {
      String index = (String) e.nextElement();
      MibType next = (MibType) types.get(index);
      out.println("   " + index + ":" + next.toString());
    }
  }

  public void dumpValues(PrintStream out) {
    out.println("Values defined in module " + name + " (" + values.size() + "):");

    Enumeration e = values.keys();
    while (e.hasMoreElements()) {
      String index = (String) e.nextElement();
      MibObjectIdentifierValue v = (MibObjectIdentifierValue) values.get(index);
      out.println(v + ":" + index);
    }
  }

  /**
   * Adds summary lines to storage keyed by dotted OID. Value lines read "1:oid:name:" and object
   * lines "2:oid:name:access:inTable:typeEnum:fixedLength:indexes:descLength:description:".
   */
  public void genSummary(Hashtable storage) {
    System.err.println("Generating summary for module: " + this.name);

    // First, add the OI values of this module that are not yet in the summary
    Enumeration e = this.values.keys();
    while (e.hasMoreElements()) {
      String index = (String) e.nextElement();
      MibObjectIdentifierValue v = (MibObjectIdentifierValue) values.get(index);
      String value = v.toString();

      // An OID already present is kept, so the first module to contribute a value wins; objects,
      // by contrast, always overwrite.
      if (!storage.containsKey(value)) {
        // The bare roots "0", "1" and "2" are skipped silently; "1" itself is caught by the first
        // branch since it starts with "1".
        if (value.startsWith("1")) {
          storage.put(value, "1:" + value + ":" + index + ":");
        } else if (!value.equals("0") && !value.equals("1") && !value.equals("2")) {
          System.err.println("Warning: OBJECT IDENTIFIER " + value
              + " not placed in summary file");
          System.err.println("         It is a current limitation of the MIB Browser that only OIs");
          System.err.println("         starting with a one are supported.");
        }
      }
    }

    // Next, add all the objects of this module to the summary
    Enumeration objectEnum = objects.elements();
    while (objectEnum.hasMoreElements()) {
      StringBuffer buffer = new StringBuffer("2:");
      MibObject next = (MibObject) objectEnum.nextElement();

      buffer.append(next.id).append(":");
      buffer.append(next.name).append(":");
      buffer.append(next.access).append(":");
      buffer.append(next.isInTable()).append(":");
      // Throws NullPointerException if an object has no type, unlike the dump methods which print
      // "unknown".
      buffer.append(next.type.getTypeEnum()).append(":");
      buffer.append(next.getFixedLength()).append(":");

      if (next.indexList != null) {
        for (int i = 0; i < next.indexList.size(); i++) {
          if (i > 0) {
            buffer.append(",");
          }

          // Index names are looked up across all modules through the metadata, not just this one.
          MibObject indexObj = metadata.getObject((String) next.indexList.elementAt(i));

          if (indexObj != null) {
            buffer.append(indexObj.id.toString());
          } else {
            buffer.append("unknown");
            System.err.println("Error: Unable to locate index"
                + (String) next.indexList.elementAt(i) + " for object " + next.name);
          }

          Boolean implied = (Boolean) next.impliedList.elementAt(i);
          if (implied.booleanValue()) {
            // A trailing "*" marks an IMPLIED index, e.g. "1.3.6.1.2.1.2.2.1.1*".
            buffer.append("*");
          }
        }
      }
      buffer.append(":");
      if (next.description != null) {
        // The length prefix lets a reader skip the description even if it contains ':' characters,
        // e.g. "5:hello:".
        buffer.append(next.description.length()).append(":");
        buffer.append(next.description).append(":");
      } else {
        buffer.append("0::");
      }

      // Keyed by the object's OID, so it overwrites any value line for the same OID added above.
      storage.put(next.id.toString(), buffer.toString());
    }
  }

  /*
   * Look up the actual type of the object registered under the specified id.
   */
  public MibType getActualObjectType(String id) {
    MibObject o = (MibObject) objects.get(id);
    // Throws NullPointerException if no object is registered under id.
    return o.type.getActualType();
  }

  public MibImport getImport(String id) {
    return (MibImport) imports.get(id);
  }

  /**
   * Fetch the specified object type.
   *
   * @param id the name of the object identifier
   * @return MibObject type corresponding to name, null if no matching object type is found.
   */
  public MibObject getObject(String id) {
    return (MibObject) objects.get(id);
  }

  public Enumeration getObjects() {
    return objects.keys();
  }

  /**
   * Fetch the specified trap.
   *
   * @param id The name of the trap
   * @return MibTrap type corresponding to name, null if no matching trap is found or if the
   *         argument is null
   */
  public MibTrap getTrap(String id) {
    if (id == null) {
      return null;
    }

    return (MibTrap) traps.get(id);
  }

  public Enumeration getTraps() {
    return traps.keys();
  }

  /**
   * Fetch the specified type.
   *
   * @param id The name of the type.
   * @return MibType type corresponding to name, null if no matching type is found or if the
   *         argument is null.
   */
  public MibType getType(String id) {
    if (id == null) {
      return null;
    }

    return (MibType) types.get(id);
  }

  public Enumeration getTypes() {
    return types.keys();
  }

  /**
   * Fetch the specified value.
   *
   * @param id is the textual name of the value.
   * @return MibValue corresponding to name, null if no matching type are found or if the argument
   *         is null.
   */
  public MibValue getValue(String id) {
    if (id == null) {
      return null;
    }

    return (MibValue) values.get(id);
  }

  public Enumeration getValues() {
    return values.keys();
  }

  /**
   * Finishes the module after parsing: marks table members, resolves OI values and registers
   * them with the metadata, and links traps to their enterprise OIDs and variable objects.
   */
  public void postprocess() {
    // Tag all the objects that are members of a table.
    Enumeration objectEnum = objects.elements();
    while (objectEnum.hasMoreElements()) {
      MibObject currentObject = (MibObject) objectEnum.nextElement();
      // Walks SEQUENCE OF SEQUENCE types and marks each column object, looked up by the component
      // type's name, as in a table.
      MibType t = currentObject.type.getActualType();
      if (t instanceof MibSequenceOf) {
        MibSequenceOf seqof = (MibSequenceOf) t;
        MibType comp = seqof.getComponentType().getActualType();
        if (comp instanceof MibSequence) {
          MibSequence seq = (MibSequence) comp;
          Enumeration componentEnum = seq.getComponents();
          while (componentEnum.hasMoreElements()) {
            String componentName = (String) componentEnum.nextElement();
            MibType elem = (MibType) seq.components.get(componentName);
            MibObject actual = getObject(elem.name);
            if (actual != null) {
              actual.type.markInTable();
            } else if (!metadata.silentBadTableObjs) {
              System.err.println("Error: Table member not defined as a object!");
              System.err.println("       Unable to locate object corresponding to " + elem.name);
            }
          }
        }

      }
    }

    // Resolve all OI definitions which have not yet been fully resolved.
    Enumeration valueEnum = values.elements();
    while (valueEnum.hasMoreElements()) {
      MibValue currentValue = (MibValue) valueEnum.nextElement();
      if (currentValue instanceof MibObjectIdentifierValue) {
        MibObjectIdentifierValue currentOI = (MibObjectIdentifierValue) currentValue;
        currentOI.resolve();
      }
    }

    // Put only the resolved OIs into the OI tree of the global MibMetadata.
    Enumeration resolvedEnum = values.elements();
    while (resolvedEnum.hasMoreElements()) {
      MibValue currentValue = (MibValue) resolvedEnum.nextElement();
      if (currentValue instanceof MibObjectIdentifierValue) {
        MibObjectIdentifierValue currentOI = (MibObjectIdentifierValue) currentValue;
        if (currentOI.isResolved()) {
          // Unresolved OIs stay out of the tree; their values still begin with a name.
          metadata.insertOINode(currentOI);
        }
      }
    }

    // Resolve each trap's enterprise OID and replace its variable names by
    // the matching objects where they are known.
    MibObjectIdentifierValue oiVal = null;
    Enumeration trapEnum = traps.elements();
    while (trapEnum.hasMoreElements()) {
      MibTrap currentTrap = (MibTrap) trapEnum.nextElement();

      // Get the Enterprise OID here
      MibValue val = this.getValue(currentTrap.getEnterpriseName());
      if (val instanceof MibObjectIdentifierValue) {
        oiVal = (MibObjectIdentifierValue) val;
        currentTrap.setEnterpriseOid(oiVal.getValue());
      }

      // Get all the variables for the trap here
      Enumeration variableEnum = currentTrap.getVariableList().elements();
      Vector v1 = new Vector();

      while (variableEnum.hasMoreElements()) {
        Object obj = variableEnum.nextElement();
        // Entries that are not Strings are dropped from the new list, so running this twice
        // discards objects matched the first time.
        if (obj instanceof String) {
          MibObject mibObj = getObject((String) obj);
          if (mibObj != null) {
            v1.addElement(mibObj);
          } else {
            // Unknown names are kept as Strings, so the list can mix MibObject and String entries.
            v1.addElement(obj);
          }
        }
      }
      currentTrap.setVariableList(v1);
    }
  }

  /**
   * Registers the specified definition (identified by the supplied import name) with this module.
   * This is an entry in the imports list.
   *
   * @param id The id of an import, for referencing it later.
   * @param value The import to register with this module.
   */
  public void putImport(String id, MibImport value) {
    imports.put(id, value);
  }

  /**
   * Register the specified object.
   *
   * @param id the textual name of the object identifier
   * @param value the object to register.
   */
  public void putObject(String id, MibObject value) {
    objects.put(id, value);
  }

  /**
   * Registers this definition with this module. This is an entry in the traps list.
   *
   * @param name The name of the trap
   * @param trap The trap to register with this module.
   */
  public void putTrap(String name, MibTrap trap) {
    traps.put(name, trap);
  }

  /**
   * Register the specified type.
   *
   * @param id any unique value, typically an value in this module.
   * @param value the new MibType to associate with the id. This is an entry in the types list.
   */
  public void putType(String id, MibType value) {
    types.put(id, value);
  }

  /**
   * Register the specified value.
   *
   * @param id is the textual name of the value.
   * @param value is the new MibValue to associate with this id. This is an entry in the values
   *        list.
   */
  public void putValue(String id, MibValue value) {
    values.put(id, value);
  }

  /**
   * Resolve any internal references. Nothing needs resolving here, so this always returns true.
   *
   * @return boolean always true.
   */
  public boolean resolveReferences() {
    return true;
  }
}
