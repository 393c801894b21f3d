package com.syrerio.snmp.utils;

import java.util.EventListener;

/**
 * Notified when a session switches to another address.
 */
public interface AddressChangeListener extends EventListener {

  /**
   * Called after a session has switched to another address.
   */
  public void ipAddressChanged(AddressChangeEvent event);
}
