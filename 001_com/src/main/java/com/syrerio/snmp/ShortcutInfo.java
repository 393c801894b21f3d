/*
 * Links a ShortcutPoller's scalar samples to its table poll: the constructor installs this object
 * as the poller's action and builds a driver that holds the poller's table poller.
 */
package com.syrerio.snmp;

/**
 * PollingInfo, encapsulating run-time state for a ShortcutPoller
 */
class ShortcutInfo extends PollingInfo implements PollingAction {
  protected SnmpSession session;
  protected PollingDriver driver;

  public ShortcutInfo(ShortcutPoller shortcutPoller, Object userData, SnmpSession snmpSession) {
    super(shortcutPoller, userData);
    
    session = snmpSession;
    
    shortcutPoller.setAction( this );
    
    driver = new PollingDriver( snmpSession, shortcutPoller.getInterval().interval );
    driver.notByTimerPop();
    driver.add( shortcutPoller.tablePoller, userData );
  }

  public void handle( Object userData, Object[] newVals, Object[] oldVals, long currentTimeMillis ) { 
    // The sample values are ignored, and each callback just wakes the driver once.
    driver.wakeUp(null);
  }
}
