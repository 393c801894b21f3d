/*
 * Holds one short as a boxed Short. setShort replaces the box, and getShort unboxes it, which
 * fails with NullPointerException if s has been set to null.
 */
package com.ibm.sysmgt.storage.api;

public class SVal extends StorageData implements Cloneable {
  public Short           s;
  
  public SVal() {
    s = new Short((short)0);
  }
  
  public SVal(short val) {
    s = new Short(val);
  }
  
  public void setShort(short val) {
    s = null;
    s = new Short(val);
  }
  
  public short getShort() {
    return s.shortValue();
  }
}
