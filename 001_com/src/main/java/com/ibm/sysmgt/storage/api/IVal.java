package com.ibm.sysmgt.storage.api;

/**
 *
 *  Class for passing in some integer values into certain function calls. 
 *  This is a wrapper class for primitive java data.
 *
 *  Instances of this class are used directly within the 
 *  JCRMController API method calls wherever a java primitive is required and 
 *  an integer is needed.
 *
 *
 **/

public class IVal extends StorageData implements Cloneable
{

    public Integer i;

    /**
     *  IVal constructor.
     **/
    public IVal()
    {
        // i is never null after construction; the default value is 0.
        i = new Integer(0);
    }

    /**
     *  IVal constructor.
     *  @param iNum The value to assign to i.
     **/
    public IVal(int iNum)
    {
        i = new Integer(iNum);
    }

    
    /**
     *  Method to set the data stored within an object of this type.
     *  @param iNum The value to assign to i.
    **/
    public void setInt(int iNum)
    {
       // A new Integer is assigned on every set, so a reference taken from i earlier keeps the old
       // value.
       i = null;
       i = new Integer(iNum);

       return;
    }


    /**
     *  Method to get the data stored within an object of this type.
     *  @return the value stored in i.
     **/
    public int getInt()

    {
       // This throws NullPointerException if the public field i has been set to null from outside.
       return i.intValue();
    }


}
