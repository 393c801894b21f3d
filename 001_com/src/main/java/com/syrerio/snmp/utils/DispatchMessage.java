package com.syrerio.snmp.utils;

/**
 * A message posted to a DispatchQueue; messages with a lower priority value are dispatched
 * first.
 * @see DispatchQueue
 */
public interface DispatchMessage {

  public void dispatch();

  /**
   * Only the order between values matters: 0 is dispatched before 5.
   */
  public int getPriority();
}
