package com.syrerio.snmp;

/**
 * Class to hold polling information specific to bulk polling, including the values retrieved
 * and, if requested, the old values.
 */
class PollingInfo extends AbstractPollingInfo {
  protected Object oldValues[];
  protected Object newValues[];

  /**
   * Constructor.
   */
  public PollingInfo(SnmpPoller snmpPoller, Object userData) {
      super(snmpPoller, userData);
      // One slot per polled OID. oldValues stays null unless the poller keeps old values.
      newValues = new Object[snmpPoller.oids.length];
      if (snmpPoller.keepOldValues) oldValues = new Object[snmpPoller.oids.length];
  }

}
