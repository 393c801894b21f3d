/*
 * Holds one SNMP variable binding, an OID name paired with a Serializable value; when no value is
 * given, the value is a shared Null. get_syntax maps the value's Java type to an ASN.1 tag byte,
 * and toString renders the pair as a tab-indented line. The two BER length fields are public, and
 * set_oid and set_value zero them whenever they replace the matching part.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.Counter;
import com.syrerio.snmp.data.Counter64;
import com.syrerio.snmp.data.EndOfMibView;
import com.syrerio.snmp.data.Gauge;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.NoSuchInstance;
import com.syrerio.snmp.data.NoSuchObject;
import com.syrerio.snmp.data.Null;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.Opaque;
import com.syrerio.snmp.data.TimeTicks;

import java.io.Serializable;

/**
 * This class represents one SNMP variable binding (a name/value pair)
 *
 */

public class SnmpVarBind implements Serializable {
  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";


    /* constants for possible variable types */
    private static final byte SEQUENCE_TAG         = 0x30;
    private static final byte INTEGER_TAG          = 0x02;
    private static final byte BIT_STRING           = 0x03;
    private static final byte OCTET_TAG            = 0x04;
    private static final byte NULL_TAG             = 0x05;
    private static final byte OID_TAG              = 0x06;
    private static final byte IPADDRESS_TAG        = 0x40;
    private static final byte COUNTER_TAG          = 0x41;
    private static final byte GAUGE_TAG            = 0x42;
    private static final byte TIMETICKS_TAG        = 0x43;
    private static final byte OPAQUE_TAG           = 0x44;
    private static final byte COUNTER64_TAG        = 0x46;
    /**
     * Tags above 0x7F need the byte cast, so they hold negative values. get_syntax widens its byte
     * result to int with the sign kept, so for example 0x80 is returned as -128.
     */
    private static final byte NOSUCHOBJECT_TAG     = (byte)0x80;
    private static final byte NOSUCHINSTANCE_TAG   = (byte)0x81;
    private static final byte ENDOFMIBVIEW_TAG     = (byte)0x82;

  public OID  oid;
  public Serializable  variable;
  /**
   * No constructor sets these fields, so a new or copied bind starts with 0 in both length fields.
   */
  public int oidBERlength;
  public int varBERlength;
  /**
   * A single Null object is shared by every bind created without a value.
   */
  private static Null nullInstance = new Null();

  public SnmpVarBind() {
    oid = null;
    variable = nullInstance;
  }

  /**
   * Construct copy
   *
   * @param  vb   object to copy
   */
    public SnmpVarBind(SnmpVarBind vb) {
        // The OID is copied into a new object, but the value reference is shared with the source.
        // The BER lengths are not carried over.
        oid = new OID(vb.oid);
        variable = vb.variable;
    }


  /**
   * Construct OID variable with value 'Null'
   *
   * @param  oid the oid
   */
  public SnmpVarBind(com.syrerio.snmp.data.OID oid) {
    this.oid = oid;
    variable = nullInstance;
  }

  /**
   * Construct OID variable with supplied value
   *
   * @param  oid the oid
   * @param  var the value
   */
  public SnmpVarBind(com.syrerio.snmp.data.OID oid, Serializable var) {
    this.oid = oid;
    this.variable = var;
    // Only this constructor turns a String into an OctetString (with the flag true); set_value
    // stores a String unchanged.
    if (variable instanceof String) {
	    this.variable = new OctetString( (String)var, true);
    }
  }

    /** accessor for oid */
  public OID getOID(){
        return oid;
  }

    /** accessor for variable */
  public Serializable getVar(){
        return variable;
  }

  /** accessor function for oid */
  public OID get_oid() {
	  return oid;
  }

  /** accessor function for oid in printable format */
  public String get_printable_oid(){
      return oid.toString();
  }


  /** accessor function for variable in printable format */
  public String get_printable_value() {
	  return variable.toString();
  }

  /** returns the ASN.1 tag matching the type of the variable */
  public int get_syntax() {
      // NULL_TAG is the result for any type not matched below, including a null value. For
      // example, an Integer gives 0x02, but a String stored through set_value gives 0x05.
      byte type = NULL_TAG;
	  if (variable instanceof Null) {
	      type = NULL_TAG;
      } else if (variable instanceof Counter) {
          type = COUNTER_TAG;
      } else if (variable instanceof Integer) {
          type = INTEGER_TAG;
      } else if (variable instanceof OctetString) {
          type = OCTET_TAG;
      } else if (variable instanceof OID) {
          type = OID_TAG;
      } else if (variable instanceof IPAddress) {
          type = IPADDRESS_TAG;
      } else if (variable instanceof Gauge) {
          type = GAUGE_TAG;
      } else if (variable instanceof TimeTicks) {
          type = TIMETICKS_TAG;
      } else if (variable instanceof Counter64) {
          type = COUNTER64_TAG;
      } else if (variable instanceof NoSuchObject) {
          type = NOSUCHOBJECT_TAG;
      } else if (variable instanceof NoSuchInstance) {
          type = NOSUCHINSTANCE_TAG;
      } else if (variable instanceof EndOfMibView) {
          type = ENDOFMIBVIEW_TAG;
      } else if (variable instanceof Opaque) {
          type = OPAQUE_TAG;
      }
      return type;
  }

  /** accessor function for variable */
  public Serializable get_value() {
	  return variable;
  }

  /** does nothing */
  public void set_null() {
  }

  /** accessor function to set oid */
  public void set_oid(com.syrerio.snmp.data.OID oid) {
    this.oid = oid;
    oidBERlength = 0;
  }

  /** accessor function to set the variable */
  public void set_value(Serializable var) {
    this.variable = var;
    varBERlength = 0;
  }

  /** value to string method */
  public String toString() {
    // A display string is printed through toDisplayString. The other branch prints "null" for a
    // missing oid or value. Each entry starts with a newline and a tab, so consecutive binds print
    // as an indented list.
    if (variable instanceof OctetString && ((OctetString)variable).isDisplayString()) {
	return new StringBuffer("\n\t").append(oid.toString()).append(":").append(((OctetString)variable).toDisplayString()).toString();
    } else {
	StringBuffer s = new StringBuffer("\n\t");
    	if (oid == null) {
	    s.append("null:");
        } else {
    	    s.append(oid.toString()).append(":");
        }	
	if (variable == null) {
	    s.append("null");
        } else {
	    s.append(variable.toString());
        }
	return s.toString();
    }
  }

    /**
     * Always returns true, so this check never rejects a bind.
     */
    boolean valid() {
        return true;
    }



}
