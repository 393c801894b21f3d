package com.syrerio.snmp.metadata;

import java.io.Serializable;

/**
 * Base class of the values a MIB module defines, such as OBJECT IDENTIFIER values.
 */
public abstract class MibValue implements Serializable {

  /**
   * The textual name of the value.
   */
  public String name;
}
