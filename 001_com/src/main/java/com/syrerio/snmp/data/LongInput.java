package com.syrerio.snmp.data;

/**
	Interface for SNMP objects that take an integer.
	*/
public
interface LongInput
{
  /**
  	Each subclass must parse a string into its internal representation.
  	@param constvalue String to be parsed
  	*/
  public void fromString(String constvalue);

  /** Accessor method to value */
  public long getValue();
  /**
   * Takes the value as is, with no range check on the stored long.
   */
  public void setValue(long input);

  /**
     Each subclass must provide its internal representation as a string.
     */
  public String toString();

}
