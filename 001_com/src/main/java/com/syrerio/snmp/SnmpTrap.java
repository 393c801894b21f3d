/*
 * Holds an SNMP trap message. On top of the community and variable bindings kept by the parent PDU
 * class, it carries the enterprise OID, agent and sender addresses, generic and specific trap
 * codes and a time stamp as public fields. Constructors default the community to public and leave
 * the other objects null, so callers fill the fields directly or through the set_notify methods.
 * The ID accessors of the notify-style methods do nothing but print a notice. main builds a sample
 * trap, round-trips it through SnmpAsn1 encoding and decoding, and sends the encoded bytes to UDP
 * port 162.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.Counter;
import com.syrerio.snmp.data.Gauge;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Class SnmpTrap supports the SNMP Message TRAP definition
 * 
 *
 *
 * SnmpTrap(Vector vbList)  creates a Trap with the given variable bindings.
 * SnmpTrap()               creates an empty Trap.
 * 
 * 
 */
public class SnmpTrap extends SnmpMetaPDU {

  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Acme Vendor\n\n" +
    "5698-TKS\n\n" +
    "Copyright Acme Vendor 1999, 2001 All Rights Reserved\n\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with Acme Vendor.\n";

  /** Predefined generic trap types */
  public static final int COLDSTART = 0;
  public static final int WARMSTART = 1;
  public static final int LINKDOWN = 2;
  public static final int LINKUP = 3;
  public static final int AUTHENTICATIONFAILURE = 4;
  public static final int EGPNEIGHBORLOSS = 5;
  public static final int ENTERPRISESPECIFIC = 6;
  public static final byte TRAP_TAG = -92;

  /**
   * enterprise and agentAddr stay null here, and toString dereferences both, so they must be set
   * before the trap is printed.
   */
  public SnmpTrap() {
    communityString = new OctetString("public");
    enterprise = null;
    agentAddr = null;
    senderAddr = null;
    genericTrap = 0;
    specificTrap = 0;
    timeStamp = null;
  }

  /**
   * agentAddr, senderAddr and timeStamp of the source are dereferenced to build new objects, so
   * they must all be set on the source.
   */
  public SnmpTrap(SnmpTrap pdu) {
    super(pdu);
    enterprise = new OID(pdu.enterprise);
    agentAddr = new IPAddress(pdu.agentAddr.toString());
    senderAddr = new IPAddress(pdu.senderAddr.toString());
    genericTrap = pdu.genericTrap;
    specificTrap = pdu.specificTrap;
    timeStamp = new TimeTicks(pdu.timeStamp.value);
  }

  public SnmpTrap(Vector vbList) {
    super(vbList);
    communityString = new OctetString("public");
    enterprise = null;
    agentAddr = null;
    genericTrap = 0;
    specificTrap = 0;
    timeStamp = null;
  }

  public int get_generic_id() {
    return genericTrap;
  }
  public OID get_notify_enterprise() {
    return enterprise;
  }
  public OID get_notify_id() {
    // Always prints this notice and returns null.
    System.out.println("SnmpTrap:get_notify_id() - ID?? what is the ID in a Trap?");
    return null;
  }
  public TimeTicks get_notify_timestamp() {
    return timeStamp;
  }
  public int get_specific_id() {
    return specificTrap;
  }
  public boolean isTrapEnterpriseSpecific() {
    // True only when genericTrap is 6; the codes 0 to 5 give false.
    if (genericTrap == ENTERPRISESPECIFIC)
      return true;
    else
      return false;
  }
  public static void main(String[] args) {

    SnmpTrap fred = new SnmpTrap();
    fred.enterprise = new OID("1.2.3.4.5.6.7.8.9");
    fred.communityString = new OctetString("public", true);
    fred.agentAddr = new IPAddress("203.0.113.98");
    fred.genericTrap = LINKDOWN;
    fred.specificTrap = 3;
    fred.timeStamp = new TimeTicks(45L);

    // add in some varBinds

    fred.addVarBind("1.3.18", new Counter(34L));
    fred.addVarBind("1.3.18.1", new Counter(3L));
    fred.addVarBind("1.3.18.2", new Gauge(34L));
    fred.addVarBind("1.3.18.3", new Gauge(3L));
    fred.addVarBind("1.3.5", new OID("1.3.4.6.34"));
    fred.addVarBind("1.0.0.0.2");

    System.out.println(fred.toString());

    byte[] buf = SnmpAsn1.encode(fred, null);

    try {
      // Replaces fred with the decoded copy, so the loop below lists the bindings as read back
      // from the bytes. If decoding throws, the original trap is kept.
      fred = SnmpAsn1.decodeTrap(buf);
      System.out.println(fred.toString());

      System.out.println("num varBinds is " + fred.varBindListSize());
      System.out.println("first element is " + fred.firstVarBind().toString());
    } catch (Exception e) {
      System.out.println("exception in packet stuff" + e.toString());
    }

    for (int j = 0; j < fred.varBindListSize(); j++) {
      System.out.println(" element --- " + fred.varBindAt(j).toString());
    }

    try {
      InetAddress address = InetAddress.getByName("traphost.example");
      DatagramSocket sock = new DatagramSocket();
      // Sends the bytes that were encoded before decoding, to UDP port 162 on the named host.
      DatagramPacket packet = new DatagramPacket(buf, buf.length, address, 162);
      System.out.println("Sending fred");
      sock.send(packet);
    } catch (Exception e) {
      System.out.println("exception in packet stuff" + e.toString());
    }

  }
  public void set_notify_enterprise(OID enterprise) {
    this.enterprise = enterprise;
  }
  public void set_notify_id(OID id) {
    // The argument is ignored; the method only prints a notice.
    System.out.println("SnmpTrap:set_notify_id(id) - ID?? what is the ID in a Trap?");
  }
  public void set_notify_timestamp(TimeTicks time) {
    timeStamp = time;
  }
  public String toString() {

    StringBuffer buffer = new StringBuffer("Message :");

    // timeStamp is joined by string concatenation, so a null stamp prints as null, whereas
    // enterprise and agentAddr must be non-null here.
    buffer.append(" version=" + version + " communityString=" + communityString.toDisplayString() + "\n" + "          enterprise=" + enterprise.toString() + " agentAddr=" + agentAddr.toString() + " genericTrap=" + genericTrap + "\n" + "          specificTrap=" + specificTrap + " timeStamp=" + timeStamp + "\n" + "          ");

    buffer.append(varBindListToString());
    return buffer.toString();
  }

  public int    genericTrap      = 0;
  public OID    enterprise;
  public IPAddress  agentAddr;
  public IPAddress  senderAddr;
  public int    specificTrap     = 0;
  public TimeTicks  timeStamp;

}
