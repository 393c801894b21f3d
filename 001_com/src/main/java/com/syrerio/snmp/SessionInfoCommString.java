/*
 * Keeps the community names for get and set requests in two forms at once, a Java String and an
 * OctetString. Each constructor and setter writes both forms of one name together, so each pair
 * comes from the same input. Paths that take an OctetString derive the String with toString, and
 * paths that take a String build the octets with OctetString(String, true). Both names default to
 * public.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OctetString;

/**
 * Holds SNMP session specific data for protocol version which still use community strings. Each
 * protcol version can get its state specific SessionInfo* class.
 */
class SessionInfoCommString extends SessionInfo {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";
  protected String getCommunityName;
  protected String setCommunityName;
  protected OctetString getCommunityNameOctet;
  protected OctetString setCommunityNameOctet;

  /**
   * Constructor.
   */
  protected SessionInfoCommString() {
      getCommunityName = "public";
      setCommunityName = "public";
      getCommunityNameOctet = new OctetString(getCommunityName, true);
      setCommunityNameOctet = new OctetString(setCommunityName, true);
  }

  /**
   * Constructor with community names as octets.
   */
  protected SessionInfoCommString(OctetString getComm, OctetString setComm) {
      // The String forms are taken from toString of the newly built octets, not from the arguments
      // themselves.
      getCommunityNameOctet = new OctetString(getComm);
      setCommunityNameOctet = new OctetString(setComm);
      getCommunityName = getCommunityNameOctet.toString();
      setCommunityName = setCommunityNameOctet.toString();
  }

  /**
   * Constructor with Java String community names.
   */
  protected SessionInfoCommString(String getComm, String setComm) {
      getCommunityName = new String(getComm);
      setCommunityName = new String(setComm);
      getCommunityNameOctet = new OctetString(getCommunityName, true);
      setCommunityNameOctet = new OctetString(setCommunityName, true);
  }

  /**
   * Clone a complete SessionInfoCommString.
   */
  public Object clone() {
      // The clone is built from the two String forms, so its octets are rebuilt from
      // getCommunityName and setCommunityName rather than taken from this object's octet fields.
      return new SessionInfoCommString(getCommunityName, setCommunityName);
  }

  /**
   * Getting the different members.
   */
  protected String get_getCommunityName() {
      return getCommunityName;
  }

  protected OctetString get_getCommunityNameOctet() {
      return getCommunityNameOctet;
  }

  protected String get_setCommunityName() {
      return setCommunityName;
  }

  protected OctetString get_setCommunityNameOctet() {
      return setCommunityNameOctet;
  }

  /**
   * Setting the different members and keeping redundant data consistent.
   */
  protected void set_getCommunityName(OctetString commName) {
      // The octet form is built from commName and the string from commName.toString(), so a null
      // commName throws before either field changes.
      getCommunityNameOctet = new OctetString(commName);
      getCommunityName = commName.toString();
  }

  /**
   * The octets are rebuilt from the new string, keeping the pair in step with each other.
   */
  protected void set_getCommunityName(String commName) {
      getCommunityName = new String(commName);
      getCommunityNameOctet = new OctetString(getCommunityName, true);
  }

  protected void set_setCommunityName(OctetString commName) {
      setCommunityNameOctet = new OctetString(commName);
      setCommunityName = commName.toString();
  }

  protected void set_setCommunityName(String commName) {
      // Like set_getCommunityName, but for the name used on set requests.
      setCommunityName = new String(commName);
      setCommunityNameOctet = new OctetString(setCommunityName, true);
  }

}
