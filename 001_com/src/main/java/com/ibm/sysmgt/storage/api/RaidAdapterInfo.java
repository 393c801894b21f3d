/*
 * Adds a virtual device count to the inherited adapter data and has no logic of its own.
 */
package com.ibm.sysmgt.storage.api;

public class RaidAdapterInfo extends AdapterInfo implements Cloneable {
  public int             iVirtDevCount;

}
