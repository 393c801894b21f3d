package com.syrerio.snmp.utils;

import java.io.Serializable;

/** A helper interface for data conversion.
 * The responsibility of implementing classes is to provide conversion
 * methods for the instrumented application.
 *
 */
public interface InstrumentationMapper {
  
  /** The method to takes data from an agent and converts it into the
   * instrumentation needed.
   * @param data Data from the agent.
   * @return The instrumentation value.
   */
    public Serializable fromInstr(Serializable[] data);

  /**
   * Converts an instrumentation
   * value into the same value in the agent's underlying data format.
   * @param value The instrumentation value.
   * @return The array of data for the agent.
   */
  public Serializable[] toInstr(Serializable value);
}
