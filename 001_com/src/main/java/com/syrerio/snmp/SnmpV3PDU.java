/*
 * Holds an SNMPv3 request or response on top of the version-2 PDU. It adds the message id, the
 * maximum message size, the security parameters and the context engine id, plus the report OIDs
 * and BER tag values used with this version. Error status, error index, operation, request id and
 * the varbind list are inherited fields, which the accessors here read and write directly. The
 * message id doubles as the correlator value. toString renders the PDU for logging and hides the
 * security parameters unless a global flag allows them.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;

import java.io.Serializable;
import java.util.Vector;

public class SnmpV3PDU extends SnmpV2PDU implements Serializable{
  private static final String COPYRIGHT = "\n" + "Licensed Materials - Property of Northwind Systems\n" + "\n" + "5698-TKS\n" + "\n" + "Copyright Northwind Systems 1999, 2001 All Rights Reserved\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n";



  /**
   * These six OIDs name the user-based security model's error counters, each ending in instance
   * .0.
   */
  public final static OID unsupportedSecLevels = new OID("1.3.6.1.6.3.15.1.1.1.0");


  public final static OID notInTimeWindows     = new OID("1.3.6.1.6.3.15.1.1.2.0");


  public final static OID unknownUserNames    = new OID("1.3.6.1.6.3.15.1.1.3.0");


  public final static OID unknownEngineIDs     = new OID("1.3.6.1.6.3.15.1.1.4.0");


  public final static OID wrongDigests         = new OID("1.3.6.1.6.3.15.1.1.5.0");


  public final static OID decryptionErrors     = new OID("1.3.6.1.6.3.15.1.1.6.0");


  /**
   * BER identifier class and form bits; ORed with a tag number they give a full identifier byte.
   */
  protected final static byte ASN_UNIVERSAL = (byte)0x00;
  protected final static byte ASN_APPLICATION = (byte)0x40;
  protected final static byte ASN_CONTEXT = (byte)0x80;
  protected final static byte ASN_PRIVATE = (byte)0xc0;
  protected final static byte ASN_PRIMITIVE = (byte)0x00;
  protected final static byte ASN_CONSTRUCTOR = (byte)0x20;


  protected final static byte SNMP_SYNTAX_INT        = (byte)  2;
  protected final static byte SNMP_SYNTAX_BITS       = (byte)  3;
  protected final static byte SNMP_SYNTAX_OCTETS     = (byte)  4;
  protected final static byte SNMP_SYNTAX_NULL       = (byte)  5;
  protected final static byte SNMP_SYNTAX_OID        = (byte)  6;

  /**
   * Application-class tags: 64 is 0x40, ASN_APPLICATION with tag 0, so IPADDR through UINT32 use
   * tags 0 to 7 with 5 unused. INT32 reuses the universal INTEGER tag 2.
   */
  protected final static byte SNMP_SYNTAX_INT32      = (byte)  2;
  protected final static byte SNMP_SYNTAX_IPADDR     = (byte) 64;
  protected final static byte SNMP_SYNTAX_CNTR32     = (byte) 65;
  protected final static byte SNMP_SYNTAX_GAUGE32    = (byte) 66;
  protected final static byte SNMP_SYNTAX_TIMETICKS  = (byte) 67;
  protected final static byte SNMP_SYNTAX_OPAQUE     = (byte) 68;
  protected final static byte SNMP_SYNTAX_CNTR64     = (byte) 70;
  protected final static byte SNMP_SYNTAX_UINT32     = (byte) 71;


  /**
   * Context-class exception values, which come out as 0x80, 0x81 and 0x82.
   */
  public final static byte SNMP_SYNTAX_NOSUCHOBJECT   = (byte) (ASN_CONTEXT | ASN_PRIMITIVE | 0x0);
  public final static byte SNMP_SYNTAX_NOSUCHINSTANCE = (byte) (ASN_CONTEXT | ASN_PRIMITIVE | 0x1);
  public final static byte SNMP_SYNTAX_ENDOFMIBVIEW   = (byte) (ASN_CONTEXT | ASN_PRIMITIVE | 0x2);


  public int msgID = 0;

  /**************
   **** int = maximum allowed message size ***
   **************/

  public int msgMaxSize = 1492;

  /**
   * The copy constructor shares this object rather than copying it, and toString prints it only
   * when SnmpV1API.exposeSecurityInfo is set.
   */
  public SnmpV3SecParams msgSecurityParameters = null;

  public OctetString contextEngineID;

  protected SnmpV3PDU()
  {
  };

  protected SnmpV3PDU(int msgID, int msgMaxSize, byte msgFlags, int msgSecurityModel, OctetString msgSecurityParameters, OctetString contextEngineID, OctetString contextName, Vector varBindList)
  {

    this.msgID = msgID;

    this.msgMaxSize = msgMaxSize;

  }

/**
 * Copies the scalar fields; msgSecurityParameters and contextEngineID are assigned by reference,
 * so the copy and varp share those objects.
 */
protected SnmpV3PDU( SnmpV3PDU varp )
{
  super(varp);
  msgID = varp.msgID;
  msgMaxSize = varp.msgMaxSize;
  msgSecurityParameters = varp.msgSecurityParameters;
  contextEngineID = varp.contextEngineID;
  }
  
  protected SnmpV3PDU( Vector varp)
  {
    msgID = 0;
    msgMaxSize = 0;

  }

  public void clear_error_index()
  {
    errorIndex = 0;
  }

  public void clear_error_status()
  {
    errorStatus = 0;
  }

  /**
   * Builds the copy from varp alone; the receiver's own fields are not read.
   */
  public SnmpV3PDU clone(SnmpV3PDU varp) {
    return(new SnmpV3PDU(varp))
;
  } 

  /**
   * Returns msgID, so two PDUs with the same message id report the same correlator value.
   */
  public int getCorrelatorValue()
  {
    return msgID;
  } // end getCorrelatorValue

  public int get_error_index()
  {
    return errorIndex;
  }

  public int get_error_status()
  {
    return errorStatus;
  }

  /**
   * Builds one PDU from fixed sample values and prints the stack trace of any exception.
   */
  public static void main(String[] args)
  {

    int msgID = 3;

    int msgMaxSize = 2096;

    byte msgFlags = 0x00;

    int msgSecurityModel = 75;

    Vector varBindList = new Vector();

    OctetString msgSecurityParameters = new OctetString("ac");

    OctetString contextEngineID = new OctetString("deadbeef");

    OctetString contextName = new OctetString("beef45");

    try
    {
      new SnmpV3PDU(msgID, msgMaxSize, msgFlags, msgSecurityModel, msgSecurityParameters, contextEngineID, contextName, varBindList);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void set_error_index(int index)
  {
    errorIndex = index;
  }

  public void set_error_status(int status)
  {
    errorStatus = status;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer("Version = ");
    buf.append(3 + " ");
    buf.append("operation=");
    buf.append(operationString[operation]);
    buf.append(" msgID=");
    buf.append(msgID);
    // Status 100 marks a timed-out request; only the version, operation and msgID are printed in
    // that case.
    if (errorStatus == 100)
    {
      buf.append(", TIMEOUT");
      return buf.toString();
    }

    buf.append(" maxMsgSize=");
    buf.append(msgMaxSize);
    if (SnmpV1API.exposeSecurityInfo && msgSecurityParameters != null)
    {
      buf.append("SecParams:");
      buf.append(msgSecurityParameters.toString());
    }
    buf.append(" requestId=");
    buf.append(requestId);
    buf.append(" correlator=");
    buf.append(correlator);

    // 4 = GETBULK
    if (operation == 4)
    {
      // A bulk request shows its repetition counts in place of error status and index.
      buf.append("non repeaters = " + nonRepeaters);
      buf.append(" , maxRepetitions = " + maxRepetitions);
    }
    else
    {
      // A status outside the range of errorStatusString throws, and the catch then prints the raw
      // number instead.
      try
      {
        buf.append("error status = " + errorStatusString[errorStatus]);
      }
      catch (Exception e)
      {
        buf.append("error status = " + errorStatus);
      }
      buf.append(" , error index = " + errorIndex);
    }

    int limit = varBindList.size();

    for (int i = 0; i < limit; i++)
    {
      // errorIndex is 1-based: with errorIndex 2 the varbind at position 1 gets the => marker, and
      // 0 marks none.
      if ((errorIndex > 0) && ((errorIndex - 1) == i))
      {
        buf.append("\n => " + varBindList.elementAt(i));
      }
      else
      {
        buf.append("\n    " + varBindList.elementAt(i));
      }
    }

    return buf.toString();
  }

}
