package com.ibm.sysmgt.storage.api;

import java.io.Serializable;

public class FRUdata extends StorageData implements Cloneable, Serializable
{  

    static final long serialVersionUID = 3567175915220046370L;
    /** 
     * indicates what kind of packet it is 
     */
    public String FRUtype = "";

    /** 
     * indicates part number of the component 
     */
    public String FRUpn = "";

    /** 
     * indicates user serial number of the vpd data 
     */
    public String FRUserNum = "";

    /** 
     * indicates date of manufacture of the component 
     */
    public String FRUdate = "";

    /** 
     * indicates vendor of the component/device 
     */
    public String FRUvendor = "";

    /**
     *  Determines if the FRU Data is valid.
     *  Checks the valid flag and for non-null part number and user serial number with length > 0.    
     *  @return boolean indicates if FRU Data is valid.
     */
    public boolean isFRUDataValid()
    {
        // The flag alone is not enough: the part number and user serial must also be non-null and
        // contain more than whitespace.
        return ( FRUdataValid && 
                FRUpn != null && FRUpn.trim().length() > 0 && 
                FRUserNum != null && FRUserNum.trim().length() > 0);
    }

    /**
     * Indicates whether or not the FRU data is valid.
    */
    public boolean FRUdataValid = false;
}
