package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * 
 *  This class returns status about which FlashCopy links
 *  are in progress.
 * 
 *  This class implements the Cloneable, Serializable, and Debuggable interfaces.
 **/
public class FlashCopyStatus implements Cloneable, Serializable, Debuggable
{
    static final long serialVersionUID = 2698464852407510801L;
    
    /**
     * Up to 4 pairs of link IDs; 0xFF marks an unused entry.
     **/
    public byte bSource0;
    public byte bSource1;
    public byte bSource2;
    public byte bSource3;
    public byte bTarget0;
    public byte bTarget1;
    public byte bTarget2;
    public byte bTarget3;

    /**
     *  Method to check if this instance of a FlashCopyStatus object
     *  is active/has links in progress.
     *  @return true if links found, false if not.
     **/
     public boolean isActiveLink()
     {

        // A Java byte holding 0xFF reads as -1. The status is inactive only when all eight entries
        // are unused, and any single used entry makes it active.
        if (
            (bSource0 == -1) && (bTarget0 == -1) && 
            (bSource1 == -1) && (bTarget1 == -1) &&
            (bSource2 == -1) && (bTarget2 == -1) &&
            (bSource3 == -1) && (bTarget3 == -1)
           )
        {
            return false;
        }
        else
        {
            return true;
        }
     }

    /**
     *  Method to check if this instance of a FlashCopyStatus object 
     *  is a source or a target.
     *  @param bLinkID the link ID to be checked.
     *  @return true if this is a source or target, false if it is not.
     **/
     public boolean isInLink(int bLinkID)
     {

        // The int argument is compared with sign-extended bytes, so IDs of 128 and above must be
        // passed as negatives. Passing -1 matches unused entries.
        if (
            (bSource0 == bLinkID) || (bTarget0 == bLinkID) || 
            (bSource1 == bLinkID) || (bTarget1 == bLinkID) ||
            (bSource2 == bLinkID) || (bTarget2 == bLinkID) ||
            (bSource3 == bLinkID) || (bTarget3 == bLinkID)
           )
        {
            return true;
        }
        else
        {
            return false;
        }
     }

    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");

        sb.append("FlashCopyStatus").append(newline);
        // Bytes print as signed decimals, so an unused entry shows as -1.
        sb.append("source0: ").append(bSource0).append(newline);
        sb.append("target0: ").append(bTarget0).append(newline);
        sb.append("source1: ").append(bSource1).append(newline);
        sb.append("target1: ").append(bTarget1).append(newline);
        sb.append("source2: ").append(bSource2).append(newline);
        sb.append("target2: ").append(bTarget2).append(newline);
        sb.append("source3: ").append(bSource3).append(newline);
        sb.append("target3: ").append(bTarget3);
   
        return sb.toString().trim();
    }

}
