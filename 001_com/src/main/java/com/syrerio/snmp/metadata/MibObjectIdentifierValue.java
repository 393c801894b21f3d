package com.syrerio.snmp.metadata;

import java.io.Serializable;

/**
 * Describes an value of type ObjectIdentifier.
 */
public class MibObjectIdentifierValue extends MibValue implements Serializable {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

  private static final boolean debug = false;

  private String dottedDecimalValue;
  private boolean objectref;
  private String definingModuleName;

  // The module is kept so that symbolic references can be resolved later;
  // it is not serialized.
  private transient MibModule containingModule;

  /**
   * Constructs a new MibObjectIdentifierValue.
   *
   * @param m the module that registers this type.
   */
  public MibObjectIdentifierValue(MibModule m) {
    name = null;
    dottedDecimalValue = null;
    definingModuleName = m.name;
    containingModule = m;
    objectref = false;
  }

  /**
   * Constructs a new MibObjectIdentifierValue.
   *
   * @param m module within which this value is defined.
   * @param id textual name for the object identifier.
   * @param value value of this object identifier.
   */
  public MibObjectIdentifierValue(MibModule m, String id, String value) {
    name = id;
    dottedDecimalValue = value;

    if (m != null) {
      definingModuleName = m.name;
    } else {
      definingModuleName = "[unknown]";
    }

    containingModule = m;
    objectref = false;
  }

  /**
   * Sets whether the reference at the end of the OID is a corresponding object.
   *
   * @param input boolean
   */
  public void correspondingObject(boolean input) {
    objectref = input;
  }

  public String getModuleName() {
    return definingModuleName;
  }

  /**
   * Returns the value of this OI as a String, resolving symbolic references first where possible.
   */
  public String getValue() {
    // Resolves lazily on every call; toString goes through here too, so printing can change the
    // stored value.
    resolve();
    return dottedDecimalValue;
  }

  /**
   * Returns true if the item at the end of the OI corresponds to an actual object.
   *
   * @return boolean
   */
  public boolean hasCorrespondingObject() {
    return objectref;
  }

  /**
   * Returns true if the value is numeric, that is, it starts with a digit.
   */
  public boolean isResolved() {
    if (dottedDecimalValue == null) {
      return false;
    }
    // Throws StringIndexOutOfBoundsException on an empty string.
    return Character.isDigit(dottedDecimalValue.charAt(0));
  }

  public void putValue(String input) {
    dottedDecimalValue = input;
  }

  /**
   * Lazy evaluation for ObjectIdentifier values. Replaces the leading name of the OID (optionally
   * qualified as "module:name") by the value it has in the defining module, so the OID becomes
   * numeric. A module name ending in "-v1" is retried without that suffix.
   */
  public void resolve() {
    try {
      if (!isResolved()) {
        String module = "";
        MibValue v = null;
        int referenceEndIndex = dottedDecimalValue.indexOf('.');
        int moduleEndIndex = dottedDecimalValue.indexOf(':');
        MibModule sourceModule;
        // A colon at position 0 counts as no module prefix.
        if (moduleEndIndex > 0) {
          module = new String(dottedDecimalValue.substring(0, moduleEndIndex));
        } else {
          moduleEndIndex = -1;
        }

        String head;
        if (referenceEndIndex >= 0) {
          // E.g. "RFC1213-MIB:mib-2.4" gives module "RFC1213-MIB" and head "mib-2"; without a
          // prefix the head starts at 0.
          head = new String(dottedDecimalValue.substring(moduleEndIndex + 1, referenceEndIndex));
        } else {
          head = dottedDecimalValue;
        }

        if (moduleEndIndex > 0) {
          sourceModule = (MibModule) containingModule.metadata.modules.get(module);
          if (sourceModule == null) {
            if (module.endsWith("-v1")) {
              module = module.substring(0, module.length() - 3);
              // Rewrites the stored text without "-v1" so the indices, shifted by 3 below, still
              // point at the same characters.
              dottedDecimalValue = new String(module + dottedDecimalValue.substring(moduleEndIndex));
              sourceModule = (MibModule) containingModule.metadata.modules.get(module);
              moduleEndIndex -= 3;
              referenceEndIndex -= 3;
            }
          }
        } else {
          sourceModule = containingModule;
        }

        if (sourceModule != null) {
          v = sourceModule.getValue(head);
          if ((v != null) && (v instanceof MibObjectIdentifierValue)) {
            MibObjectIdentifierValue oiValue = (MibObjectIdentifierValue) v;
            // A bare name with no dot cannot be resolved and is left symbolic.
            if (referenceEndIndex > 0) {
              String remainder = new String(dottedDecimalValue.substring(referenceEndIndex));
              // Resolution recurses through getValue, so a chain of names resolves down to the
              // roots; a reference cycle would recurse without end.
              dottedDecimalValue = new String(oiValue.getValue() + remainder);
            } else {
              System.err.println("Internal Error: refindex <= 0 for OI " + dottedDecimalValue);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String toString() {
    return getValue();
  }
}
