/*
 * Carries a controller's channel count, per-channel initiator IDs, slot number, adapter-type code
 * and stripe-size code as public bytes, and renders them two ways. toString gives one
 * colon-separated line of raw numbers. toDebugString gives labelled lines, turning the adapter
 * code into localized text through a message key and the stripe code into a size label. Both walk
 * the initiator array only up to the channel count.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;

/**
 *
 * This class allows the JCRM controller methods to inquire about initiator IDs.
 *
 * This class implements the Serializable, Debuggable, and Cloneable interfaces.
 **/

public class InitiatorIDs extends StorageData implements Cloneable, Serializable, Debuggable, Constants
{
    static final long serialVersionUID = -8056707256700600197L;

    /**
     * Number of SCSI channels.
     **/
    public byte bNumChannels;

    /**
     * Channel Initiator values.  
     **/
    public byte baInitiators[] = new byte[4];

    /**
     * Slot number.
     **/
    public byte bFriendlySlotNumber;
    
    /**
     * Short RAID type.
     **/
    public byte bAdapterType;

    /**
     * Short stripe size.
     **/
    public byte bStripeSize;

    /**
     *  InitiatorIDs constructor.
     **/
    public InitiatorIDs()
    {
        // 0xFF stored in a signed byte reads back as -1, so by default both the channel count and
        // the slot number print as -1, and the initiator loops below run zero times until a real
        // count is set.
        bNumChannels = (byte)0xFF;
        for (int i = 0; i < 4; i++)
            baInitiators[i] = (byte)0x06;
        bFriendlySlotNumber = (byte)0xFF;
        bAdapterType = 0;
        // Stripe code 0x04 is the one the debug text labels as 8 KB.
        bStripeSize = 0x04;
    }


    /**
     *  @see java.lang.Object#toString
     **/
    public String toString()
    {
        String InitIDs = new String("InitIDs:" + bNumChannels + " channels:" + 
                                    "Friendly slot number=" + 
                                    bFriendlySlotNumber  + ":" + "Adapter type=" +
                                    (new Byte(bAdapterType)).intValue());

        StringBuffer Initiator = new StringBuffer(":Initiators:");

        // The loop bound is the signed channel count; with a count of 2 and the default IDs this
        // appends only the first two, giving ":Initiators:6 6 ".
        for (int i = 0; i < bNumChannels; i++)
        {
            if (baInitiators!= null)
            {
                Initiator.append(baInitiators[i]).append(" ");
            }
        }

        return new StringBuffer().append(InitIDs).append(Initiator.toString())
                    .toString();
    }

    /**
     *  @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString
     *  @return a string containing the object data in a human-readable format.
     **/    
    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        String newline = System.getProperty("line.separator");
        String adaptertype = "";
        String adaptertypeprop = "";
        String stripesize = "";
        String stripesizeprop = "";

        // Maps the adapter code to a message key; codes 1 to 11 each have their own key, while 0
        // (the constructor default) and any other value fall back to the same key as code 1.
        switch (bAdapterType) {
            case 1:
                adaptertypeprop = "infoControllerRAID1";
                break;
            case 2:
                adaptertypeprop = "infoControllerRAID2";
                break;
            case 3:
                adaptertypeprop = "infoControllerRAID330";
                break;
            case 4:
                adaptertypeprop = "infoControllerRAID5500";
                break;
            case 5:
                adaptertypeprop = "infoControllerRAID3H";
                break;
            case 6:
                adaptertypeprop = "infoControllerRAID3L";
                break;
            case 7:
                adaptertypeprop = "infoControllerRAID4H";
                break;
            case 8:
                adaptertypeprop = "infoControllerRAID4M";
                break;
            case 9:
                adaptertypeprop = "infoControllerRAID4L";
                break;
            case 10:
                adaptertypeprop = "infoControllerRAID4MX";
                break;
            case 11:
                adaptertypeprop = "infoControllerRAID4LX";
                break;
            default:
                adaptertypeprop = "infoControllerRAID1";
        }

        // Stripe codes 0x04 to 0x07 each double the size, from 8 KB up to 64 KB; any other code is
        // shown as unknown rather than computed.
        switch (bStripeSize) {
            case 0x04:
                stripesizeprop = "8 KB";
                break;
            case 0x05:
                stripesizeprop = "16 KB";
                break;
            case 0x06:
                stripesizeprop = "32 KB";
                break;
            case 0x07:
                stripesizeprop = "64 KB";
                break;
            default:
                stripesizeprop = "unknown";
        }
        // Built separately so the space after the last ID can be trimmed before it goes into its
        // line.
        StringBuffer inits = new StringBuffer();
        for (int i = 0; i < bNumChannels; i++) {
            if (baInitiators != null) {
                inits.append(baInitiators[i]).append(" ");
            }
        }
        sb.append("InitiatorIDs").append(newline);
        sb.append("Channel count:   ").append(bNumChannels).append(newline);
        sb.append("Initiators:      ").append(inits.toString().trim()).append(newline);
        sb.append("Friendly slot #: ").append(bFriendlySlotNumber).append(newline);
        // The key chosen above is turned into display text by JCRMUtil.getNLSString here.
        sb.append("Adapter type:    ").append(JCRMUtil.getNLSString(adaptertypeprop)).append(newline);
        sb.append("Stripe size:     ").append(stripesizeprop).append(newline);

        // Trimming removes the final line separator.
        return sb.toString().trim();
    }
}
