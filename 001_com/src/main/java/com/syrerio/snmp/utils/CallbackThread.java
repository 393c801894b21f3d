package com.syrerio.snmp.utils;

/**
 * Thread class used by Timer to callback when the timer expires.
 * @see Timer
 */
class CallbackThread extends Thread {
private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor Inc.\n\n5698-TKS\n\nCopyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

  /**
   * Timer whose Wakeable will be notified of expiration.
   */
  private Timer t;
  
  /**
   * Constructor.
   * @param aTimer Timer that contains the callback.
   */
  public CallbackThread(Timer aTimer) {
    t = aTimer;
  }

  /**
   * Performs the callback to the Wakeable notifying of the expiration of the 
   * timer.
   */
  public void run() {
    // The callback runs on this thread, not on the timer's own thread, so a slow Wakeable cannot
    // hold up the timer.
    t.wakeUp();
  }
}
