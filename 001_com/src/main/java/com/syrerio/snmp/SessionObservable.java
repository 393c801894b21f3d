/*
 * Lets observers learn that an SnmpSession's parameters changed: parmsChanged marks the Observable
 * changed, which notifyObservers requires, and passes the session to each observer's update.
 */
package com.syrerio.snmp;

import java.util.Observable;

public class SessionObservable extends java.util.Observable {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

  public void parmsChanged(SnmpSession sess) {
      setChanged();
      this.notifyObservers(sess);
      clearChanged();
  }
}
