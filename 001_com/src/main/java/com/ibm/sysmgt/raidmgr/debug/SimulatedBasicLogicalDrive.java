package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.storage.api.VirtDrvParms;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Simulated basic logical drive object.
 *
 */
public class SimulatedBasicLogicalDrive 
    extends BasicLogicalDrive
{
    // serial version uid
	static final long serialVersionUID = 3869986065526192545L;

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
     * @param devices basic logical machine devices collection
     */
    public SimulatedBasicLogicalDrive(Adapter adapter,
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
     * @see com.ibm.sysmgt.storage.api.VirtDrvParms
     */
    public VirtDrvParms toVirtDrvParms()
    {
        Calendar cal = new GregorianCalendar();
        
        try
        {
            // A date that fails to parse is ignored, so the calendar keeps the current date and
            // time and the fields below are filled from "now".
            cal.setTime(DateFormat.getDateInstance(DateFormat.SHORT).parse(getDateCreated()));
        }
        catch (ParseException pe)
        {
        }
        
        VirtDrvParms params = new VirtDrvParms(getAdapter().getLimits());
        // Packs the user field as day of month in the high byte, the low three bits of the array
        // ID in bits 5 to 7, and the month in bits 0 to 4. Calendar.MONTH is zero-based, so March
        // 14 on array 2 gives (14 << 8) | (2 << 5) | 2 = 0x0E42.
        params.sUserField = (short)((cal.get(Calendar.DAY_OF_MONTH) << 8) | 
                                    ((getArray().getID() & 0x7) << 5) | 
                                    (cal.get(Calendar.MONTH) & 0x1F));
        params.bState = (byte)getState();
        
        switch(getRaidLevel())
        {
            // RAID-5
            case 5:
            // Levels 52 and 94 get the same cache code as plain RAID-5; the composite kind is
            // flagged separately in bParams.
            case 52:
            case 94:
            {
                params.bRaidCacheParam = (byte)0x05;
                break;
            }
    
            // mirroring
            case 1:
            case 11:
            {
                params.bRaidCacheParam = (byte)0x01;
                break;
            }
    
            // RAID-0 and anything else
            default:
            {
                params.bRaidCacheParam = (byte)0x00;
                break;
            }
        }

        // Only mode 1 sets bit 7; any other mode leaves write back off.
        if (getWriteCacheMode() == 1)
        {
            // Setting MSB to enable Write Back Cache
            params.bRaidCacheParam |= (byte)0x80;
        }
        // The chunk count is cast to a byte, so arrays with more than 127 drives would give a
        // negative value.
        params.bNoOfChunkUnits = (byte)getArray().getHardDriveCount();
        // Stripe size is set only for ServeRaidAdapter; for other adapters bStripeSize stays at
        // whatever VirtDrvParms starts with.
        if (getAdapter() instanceof ServeRaidAdapter)
        {
            ServeRaidAdapter adapter = (ServeRaidAdapter)getAdapter();
            switch(adapter.getStripeUnitSize())
            {
                case 16:
                {
                    // A stripe unit of 16 maps to code 5, 32 to 6 and 64 to 7; any other size
                    // falls back to code 4.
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
        boolean RAID94Composite = (getRaidLevel() == 94);
        boolean RAID52Composite = (getRaidLevel() == 52);
        boolean readEnabled = getAdapter().hasEnabled(7);
        // Bit 7 marks a RAID-52 composite, bit 6 a RAID-94 composite, and bit 5 is set when
        // feature 104 is not enabled. readEnabled is computed but does not go into this byte.
        params.bParams = (byte)((RAID52Composite ? 1 : 0) << 7 |
                          (RAID94Composite ? 1 : 0) << 6 |
                          (mirrorOrder) << 5);
        // Year is stored as an offset from 1900, so 2005 becomes 105. Years after 2027 exceed 127
        // and wrap to a negative byte.
        params.bYear = (byte)(cal.get(Calendar.YEAR) - 1900);
        // Data space in MB times 2048 gives 512-byte sectors, for example 100 MB becomes 204800
        // sectors. The long cast keeps large sizes from overflowing an int.
        params.lVirtDriveSize = (long)getDataSpace() * 2048;
        int maxChunks = getAdapter().getLimit(5);
        // Each per-chunk array gets one more slot than the adapter's limit 5; all of them are left
        // zero-filled.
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

    /**
     * Accessor for DataSpace attribute.
     *
     * @param dataSpace value value
     */
    public void setDataSpace(int dataSpace)
    {
        super.setDataSpace(dataSpace);
    }

    /**
     * Accessor for ParitySpace attribute.
     *
     * @param paritySpace value value
     */
    public void setParitySpace(int paritySpace)
    {
        super.setParitySpace(paritySpace);
    }

    /**
     * Accessor for RaidLevel attribute.
     *
     * @param raidLevel value value
     */
    public void setRaidLevel(int raidLevel)
    {
        super.setRaidLevel(raidLevel);
    }

    /**
     * Updates the overall status based on the member states.
     * 
     * @param notify true if up tree is to be notified
     */
    public void updateOverallStatus(boolean notify)
    {
        // update member states
        Array array = getArray();
        
        // State follows from how many array members pass filter state 8: none gives 3, one gives
        // 4, more than one gives 2. The state is set before the superclass update, so that update
        // sees the new value.
        switch(array.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(8)).size())
        {
            // none failed
            case 0:
            {
                setState(3);
                break;
            }
            
            // 1 failed
            case 1:
            {
                setState(4);
                break;
            }
            
            // multiple failures
            default:
            {
                setState(2);
                break;
            }
        }
        
        super.updateOverallStatus(notify);
    }
}
