package com.syrerio.snmp.utils;

/**
 * An object the TimerService wakes up when a timer it scheduled expires.
 */
public interface Wakeable {

  /**
   * @param userData the object given when the timer was scheduled.
   */
  public void wakeUp(Object userData);
}
