package com.syrerio.snmp;

/**
 * This is the superclass for all SessionInfo* classes. It provides the methods for all types of
 * protocol versions of sessions. Each protocol version gets a different class that extends this
 * class.
 */
class SessionInfo {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";
  public int version;

  /**
   * Constructor.
   */
  protected SessionInfo() {
      version = 0;
  }

  /**
   * Copy constructor.
   */
  protected SessionInfo(SessionInfo s) {
      // Copies only the version; subclasses must copy their own fields.
      version = s.version;
  }

  /**
   * Clone a complete SessionInfo*.
   */
  protected Object clone() {
      return new SessionInfo(this);
  }

  /**
   * Return the version of this session.
   */
  protected int getVersion() {
      return version;
  }

}
