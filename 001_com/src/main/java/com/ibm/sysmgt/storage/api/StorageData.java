package com.ibm.sysmgt.storage.api;

/**
    Common data for all Storage Management data Objects
   */
   
public class StorageData implements Cloneable
{
  /**
   * Does nothing here, so subclasses that hold references must override it.
   */
  public void Flat()      //Must clean up all references to allow new operator to work right (constructors)
  {
     return;
  }
  

}//eof
