/*
 * Public-field record of one array: its letter, index, physical and virtual device counts, address
 * and size, with no logic.
 */
package com.ibm.sysmgt.storage.api;

public class RaidArrayInfo extends StorageData implements Cloneable {

  public short           sArrayLetter;
  public short           sReserved;
  public int             iArrayIndex;
  public int             iPhysDevCount;
  public int             iVirtDevCount;
  public StorAddr        oArrayAddr;
  public ArraySize       oArraySize;

}
