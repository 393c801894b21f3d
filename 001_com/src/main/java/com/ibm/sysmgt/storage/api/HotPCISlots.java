package com.ibm.sysmgt.storage.api;

import java.io.Serializable;

/**
 *
 *  This class represents hot PCI slot info for the controller.
 *  
 *  Instances of this class may be used by JCRMController API method calls.
 *  This class implements the Serializable and Cloneable interfaces.
 * 
 **/

public class HotPCISlots extends StorageData implements Cloneable, Serializable
{
    static final long serialVersionUID = 2825775410514609022L;
    /**
     * There are 32 slot flags, indexed 0 to 31.
     */
    public boolean blaHotSlots[] = new boolean[32];


    public HotPCISlots()
    {
        for (int i = 0; i < 32; i++)
        {
            blaHotSlots[i] = false;
        }
    }

    public boolean isHotSlot(int iSlot)
    {
        // An index out of range reports false instead of throwing.
        if (!validSlot(iSlot))
        {
            return false;
        }
        return blaHotSlots[iSlot];
    }

    public boolean haveHotSlot()
    {
        for (int i = 0; i < 32; i++)
        {
            if (blaHotSlots[i])
                return true;
        }
        return false;
    }

    private boolean validSlot(int iSlot)
    {
        if ((iSlot < 0) || (iSlot >= 32))
            return false;
        else
            return true;
    }

    /**
     *  @see java.lang.Object#toString
     **/
    public String toString()
    {
        if (haveHotSlot())
        {
            // The output lists each hot slot index followed by ':'. Example: slots 2 and 5 give
            // "Hot Slots:2:5:".
            StringBuffer tmpstr = new StringBuffer("Hot Slots:");
            for(int i = 0; i < 32; i++)
            {
                if (blaHotSlots[i])
                {
                    tmpstr.append(i);
                    tmpstr.append(':');
                }
            }
            return tmpstr.toString();
        }
        else
        {
            return new String("Hot Slots: none");
        }
    }
}
