package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * 
 *  This class combines the return value of a FlashCopy status
 *  call with the status value returned by that call.
 * 
 *  This class implements the Cloneable, Serializable, and Debuggable interfaces.
 **/
public class FlashCopyProgressRet implements Cloneable, Serializable, Debuggable
{
    static final long serialVersionUID = -8796126687280645925L;
    
    /**
     * Status of the call.
     **/ 
    private StorRet sRet = new StorRet();
    /**
     * FlashCopyStatus object information retrieved by this call.
     **/ 
    private FlashCopyStatus fcStatus;
    

    /**
     *  FlashCopyProgressRet constructor.
     **/
    public FlashCopyProgressRet()
    {
        // Both fields stay null until set, so getRet and getFlashCopyStatus may return null.
        sRet = null;
        fcStatus = null;
    }

    /**
     *  Method to set the StorRet object returned by this call.
     *  @param sRet The StorRet object to set.
     **/
    public void setRet(StorRet sRet)
    {
        this.sRet = sRet;
        return;
    }

    /**
     *  Method to set the FlashCopyStatus object returned by this call.
     *  @param fcStatus The FlashCopyStatus to set.
     **/
    public void setProgress(FlashCopyStatus fcStatus)
    {
        this.fcStatus = fcStatus;
        return;
    }

    /**
     *  Method to get the StorRet object returned by this call.
     *  @return the StorRet object returned by this call.
     **/
    public StorRet getRet()
    {
        return sRet;
    }

    /**
     *  Method to get the FlashCopyStatus object returned by this call.
     *  @return the FlashCopyStatus object returned by this call.
     **/
    public FlashCopyStatus getFlashCopyStatus()
    {
        return fcStatus;
    }

    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");

        sb.append("FlashCopyProgressRet").append(newline);
        // Null parts are printed as placeholders, so the dump works before the fields are filled.
        sb.append(sRet == null ? "null StorRet" : sRet.toDebugString()).append(newline);
        sb.append(fcStatus == null ? "null FlashCopyStatus" : fcStatus.toDebugString());
   
        return sb.toString().trim();
    }

}
