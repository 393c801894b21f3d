package com.syrerio.snmp.utils;

/**
 * One scheduled wake-up of the TimerService.
 * @see TimerService
 */
public class Timer {

  /**
   * When the timer expires, in milliseconds since the epoch.
   */
  long expires;
  private Wakeable target;
  private Object userData;

  Timer(long expiration, Wakeable aTarget, Object data) {
    expires = expiration;
    target = aTarget;
    userData = data;
  }

  /**
   * Wakes up the target with its user data; called on a CallbackThread.
   */
  public void wakeUp() {
    // The target gets exactly the user data given when the timer was scheduled, which may be null.
    target.wakeUp(userData);
  }
}
