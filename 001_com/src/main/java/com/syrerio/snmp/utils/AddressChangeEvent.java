package com.syrerio.snmp.utils;

import java.io.Serializable;
import java.util.EventObject;

/**
 * This is a custom event container that is passed to listeners to report an
 * address change. The event contains the old and new addresses.
 */
public class AddressChangeEvent extends EventObject implements Serializable {
private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor Inc.\n\n5698-TKS\n\nCopyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

  /**
  * The new address.
  */
  private String newAddress;
  /**
  * The old address.
  */
  private String oldAddress;
  
  /** 
   * Creates a new AddressChangeEvent with the given object as the source,
   * the old address and the new address.
   * @param aSource Source object.
   * @param anOldAddress Address prior to the change.
   * @param aNewAddress Address after the change.
   */
  public AddressChangeEvent(Object aSource, String anOldAddress, String aNewAddress) {
    // EventObject keeps the source; only the two addresses are stored here.
    super(aSource);
    
    // Either address may be null; the constructor does no checks.
    oldAddress = anOldAddress;
    newAddress = aNewAddress;
  }
  
  /** 
   * Gets the address after the change.
   * @return The address after the change.
   */
  
  public String getNewAddress() {
    return(newAddress);
  }
  
  /**
   * Get the address prior to the change.
   * @return The address prior to the change. 
   */
  
  public String getOldAddress() {
    return(oldAddress);
  }
}
