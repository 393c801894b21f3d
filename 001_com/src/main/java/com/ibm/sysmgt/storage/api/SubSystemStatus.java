package com.ibm.sysmgt.storage.api;

/**
 * Status and state each come with a qualifier field.
 */
public class SubSystemStatus extends StorageData implements Cloneable
{

  public int   iSubSysStatus;       //Common Status
  public int   iStatusQual;         //Status Qualifier
  public int   iSubSysState;        //Sub System State
  public int   iStateQual;          //State Qualifier  
  public long  lDetectedRC;         //Detected Remaining Capacity
  public long  lSubSysMisc;         //Miscellaneous Info

}//eof
