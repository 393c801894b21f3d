package com.ibm.sysmgt.storage.api;

/**
 *
 *  Class for passing a boolean into certain function calls.  
 *
 *  Instances of this class are used within the 
 *  JCRMController API method calls wherever a boolean is a required input
 *  parameter.
 **/

public class BlVal extends StorageData implements Cloneable 
{

    public Boolean bl;

    /**
     *  BlVal constructor.
     **/
    public BlVal()
    {
        // bl is never null after construction; the default value is false.
        bl = new Boolean(false);
    }

    /**
     *  BlVal constructor.
     *  @param theBool The value to use for bl.
     **/
    public BlVal(boolean theBool)
    {
        bl = new Boolean(theBool);
    }


    /**
     *  Method to set the data stored within an object of this type.
     *  @param theBool The value to use for bl.
    **/
    public void setBoolean(boolean theBool)
    {
       // A new Boolean is assigned on every set, so a reference taken from bl earlier keeps the
       // old value.
       bl = null;
       bl = new Boolean(theBool);

       return;
    }

    
    /**
     *  Method to get the data stored within an object of this type.
     *  @return the boolean value stored in bl.
     **/
    public boolean getBoolean()
    {

       // This throws NullPointerException if the public field bl has been set to null from
       // outside.
       return bl.booleanValue();
    }


}
