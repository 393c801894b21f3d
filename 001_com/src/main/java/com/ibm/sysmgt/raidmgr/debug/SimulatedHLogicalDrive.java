package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.VirtDrvParms;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Simulated hierarchical logical drive object.
 *
 */
public class SimulatedHLogicalDrive 
    extends HLogicalDrive
    implements Constants, Cloneable
{
    // serial version uid
	static final long serialVersionUID = -483365008707242744L;

    /**
     * Full argument constructor.
     * 
     * @param adapter the adapter that owns this object
     * @param array the array in which this drive lives
     * @param id logical drive ID value
     * @param level RAID level
     * @param dataSpace data space value (in MB)
     * @param paritySpace parity space value (in MB)
     * @param mergeGroup merge group ID value
     * @param dateCreated date
     * @param lastDriveInArray is last drive in array?
     * @param writeCacheMode write cache mode
     * @param state state used to set for array members
     * @param shared sharable with other controllers?
     * @param blocked optimal or blocked?
     * @param initialized initialized?
     * @param readOnly readonly
     * @param devices hierarchical machine devices collection
     */
    public SimulatedHLogicalDrive(Adapter adapter,
                              Array array,
                              int id,
                              int level,
                              int dataSpace,
                              int paritySpace,
                              int mergeGroup,
                              String dateCreated,
                              boolean lastDriveInArray,
                              int writeCacheMode,
                              int state,
                              boolean shared,
                              boolean blocked,
                              boolean initialized,
                              boolean readOnly,
                              BitSet devices)
    {
        super(adapter,
              array,
              id,
              level,
              dataSpace,
              paritySpace,
              mergeGroup,
              dateCreated,
              lastDriveInArray,
              writeCacheMode,
              state,
              shared,
              blocked,
              initialized,
              readOnly,
              devices);
    }

    /**
     * Gets the VirtDrvParms equivalent for this logical drive.
     * 
     * @return equivalent VirtDrvParms object
     */
    public VirtDrvParms toVirtDrvParms()
    {
        Calendar cal = new GregorianCalendar();
        
        try
        {
            // A date that fails to parse is ignored, so the calendar keeps the current date and
            // time.
            cal.setTime(DateFormat.getDateInstance(DateFormat.SHORT).parse(getDateCreated()));
        }
        catch (ParseException pe)
        {
        }
        
        VirtDrvParms params = new VirtDrvParms(getAdapter().getLimits());
        // Same packing as the basic drive: day in the high byte, the low three array ID bits in
        // bits 5 to 7, and the zero-based month in the low five bits.
        params.sUserField = (short)((cal.get(Calendar.DAY_OF_MONTH) << 8) | 
                                    ((getArray().getID() & 0x7) << 5) | 
                                    (cal.get(Calendar.MONTH) & 0x1F));
        params.bState = (byte)getState();
        
        // Hierarchical levels use their own codes: 150 and 151 map to the RAID-5 cache code, 110
        // and 111 to mirroring, and anything else to 0.
        switch(getRaidLevel())
        {
            // RAID-5
            case 150:
            case 151:
            {
                params.bRaidCacheParam = (byte)0x05;
                break;
            }
    
            // mirroring
            case 110:
            case 111:
            {
                params.bRaidCacheParam = (byte)0x01;
                break;
            }
    
            // RAID-0
            default:
            {
                params.bRaidCacheParam = (byte)0x00;
                break;
            }
        }

        if (getWriteCacheMode() == 1)
        {
            // Setting MSB to enable Write Back Cache
            params.bRaidCacheParam |= (byte)0x80;
        }
        
        // set mask flag
        params.bRaidCacheParam |= 0x8;
        
        // The chunk count here is the number of sub logical drives, not the number of hard drives.
        params.bNoOfChunkUnits = (byte)getSubLogicalDriveCount();
        if (getAdapter() instanceof ServeRaidAdapter)
        {
            ServeRaidAdapter adapter = (ServeRaidAdapter)getAdapter();
            switch(adapter.getStripeUnitSize())
            {
                case 16:
                {
                    params.bStripeSize = 5;
                    break;
                }
                case 32:
                {
                    params.bStripeSize = 6;
                    break;
                }
                case 64:
                {
                    params.bStripeSize = 7;
                    break;
                }
                default:
                {
                    params.bStripeSize = 4;
                    break;
                }
            }
        }

        // Mirror Order
        int mirrorOrder = getAdapter().hasEnabled(104) ? 0 : 1;
        // getRaidLevel() here returns the hierarchical codes listed above, so this flag is set
        // only if the level is exactly 94.
        boolean RAID94Composite = getRaidLevel() == 94;

        boolean readEnabled = getAdapter().hasEnabled(7);
        // Unlike the basic drive, bit 7 here is set when feature 7 is not enabled. Bit 6 marks
        // RAID-94 and bit 5 is the mirror order.
        params.bParams = (byte)((readEnabled ? 0 : 1) << 7 |
                          (RAID94Composite ? 1 : 0) << 6 |
                          mirrorOrder << 5);
        // Year is stored as an offset from 1900 in a signed byte, so 2005 becomes 105.
        params.bYear = (byte)(cal.get(Calendar.YEAR) - 1900);
        // Data space in MB times 2048 gives 512-byte sectors.
        params.lVirtDriveSize = (long)getDataSpace() * 2048;
        // Each per-chunk array is sized one past adapter limit 5 and left zero-filled.
        int maxChunks = getAdapter().getLimit(5);
        params.bChannel = new byte[maxChunks + 1];
        params.bTarget = new byte[maxChunks + 1];
        params.iStartSect = new int[maxChunks + 1];
        params.iNoOfSect = new int[maxChunks + 1];
        params.iReserved = new int[maxChunks + 1]; 
        params.blBlocked = isBlocked();
        params.blTempWriteThru = false;
        
        return params;
    }

    /**
     * Accessor for LastDriveInArray attribute.
     *
     * @param lastDriveInArray value value
     */
    public void setLastDriveInArray(boolean lastDriveInArray)
    {
        super.setLastDriveInArray(lastDriveInArray);
    }

    /**
     * Sets/clears blocked flag.
     *
     * @param blocked value value
     */
    public void setBlocked(boolean blocked)
    {
        super.setBlocked(blocked);
    }

    /**
     * Accessor for WriteCacheMode attribute.
     *
     * @param writeCacheMode value value
     */
    public void setWriteCacheMode(int writeCacheMode)
    {
        super.setWriteCacheMode(writeCacheMode);
    }

    /**
     * Accessor for MergeGroup attribute.
     *
     * @param mergeGroup value value
     */
    public void setMergeGroup(int mergeGroup)
    {
        super.setMergeGroup(mergeGroup);
    }

    /**
     * Accessor for Shared attribute.
     *
     * @param shared value value
     */
    public void setShared(boolean shared)
    {
        super.setShared(shared);
    }
}
