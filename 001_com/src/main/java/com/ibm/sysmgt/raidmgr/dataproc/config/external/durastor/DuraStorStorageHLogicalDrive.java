/*
 * Logical drive backed by a controller, which adds a serial number kept both as raw bytes and as a
 * string, both supplied at construction. The serial number is added as an extra row on the
 * property sheet built by the superclass. Names are cut off before any " ID " suffix, and every
 * action is blocked while an operation is in progress.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageHLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;

import java.util.BitSet;

public class DuraStorStorageHLogicalDrive extends StorageHLogicalDrive implements DuraStorLogicalDriveIntf{

    /**
     * Both serial number fields keep the references given to the constructor, and the getters
     * return them as they are.
     */
    private byte[] serialNumberBytes = null;
    private String serialNumber = "";

    public DuraStorStorageHLogicalDrive(
        Adapter _adapter, 
        Array _array, 
        int _id, 
        int _status, 
        int _raid_level, 
        int _stripe_size, 
        int _failSafe, 
        String _display_name, 
        boolean _enabled_flag, 
        int _mbSize, 
        int _number_of_drives, 
        boolean _initialized, 
        boolean _data_residue_flag,
        boolean _isArrayHotSpare,
        boolean _readCachePolicy,
        BitSet _drive_ids,
        int _logical_drive_index,
        byte[] _serialNumberBytes,
        String _serialNumber,
        DuraStorController controller)  
    {    
        // The controller is passed up to the superclass with all the other drive attributes. This
        // class itself keeps only the two serial number forms.
        super(_adapter,_array,_id,_status,_raid_level, _stripe_size,_failSafe, _display_name,
              _enabled_flag,_mbSize,_number_of_drives, _initialized,_data_residue_flag, _isArrayHotSpare,_readCachePolicy,_drive_ids, _logical_drive_index,controller);

      this.serialNumberBytes = _serialNumberBytes;
      this.serialNumber = _serialNumber;

    }
    
    public byte[] getSerialNumberBytes() {
        return this.serialNumberBytes;
    }
    
    public String getSerialNumber() {
        return this.serialNumber;
    }    
     
    /**
     * Changes the drive's id through setID.
     */
    public void setLogicalDriveId(int _new_id) {
        setID(_new_id);
    }
    
    /**
     * Cuts the name at the first " ID ". For example, "Data ID 3" returns "Data". A name without
     * that text is returned unchanged.
     */
    public String getLogicalDriveName()
    {
        if( super.getLogicalDriveName().indexOf(" ID ") != -1) {
            return new String(super.getLogicalDriveName().substring(0,super.getLogicalDriveName().indexOf(" ID ") ));
        } else {
            return super.getLogicalDriveName();
        }        
    }

    /** Blocks all actions while an operation is in progress.
     */
    public boolean shouldBlockAllActions() {
        return this.hasProgress();
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {

        RaidObjectPropertySet rops = super.getRaidObjectPropertySet();
        
        // The row goes into the superclass group named by getShortDisplayName, so that group must
        // already exist in the returned set. Trim removes any padding around the serial number.
        rops.getGroup(getShortDisplayName()).addElement(new Object[] { new ToolTipString("infoLogicalDriveSerialNumber"), getSerialNumber().trim()});

        return rops;
    }
}
