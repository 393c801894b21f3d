/*
 * Models one DuraStor logical drive on top of the generic external-storage basic logical drive.
 * The constructor forwards all standard LUN data to StorageBasicLogicalDrive and keeps only the
 * serial number, both as bytes and as a String. The property panel, display name, action blocking
 * and cloning add DuraStor behaviour on top of what the superclass builds.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;

import java.util.BitSet;

/**
 * Adds serial-number storage and DuraStor display and action rules to the generic external logical
 * drive.
 */
public class DuraStorStorageBasicLogicalDrive
    extends StorageBasicLogicalDrive
    implements DuraStorLogicalDriveIntf
{
    private byte[] serialNumberBytes;
    private String serialNumber;

    public DuraStorStorageBasicLogicalDrive( Adapter  parentAdapter,
                                             Array    parentArray,
                                             int      logicalDriveId,
                                             int      raidLevel,
                                             int      stripeSize,
                                             int      status,
                                             int      healthStatus,
                                             String   lunName,
                                             boolean  writeCachingEnabled,
                                             int      initializationPercentComplete,
                                             int      logicalDriveNumber,
                                             boolean  driveIsOnline,
                                             boolean  readCachingEnabled,
                                             boolean  lunOwnedByThisController,
                                             boolean  lunInfoValid,
                                             BitSet   eventsNotAcknowledged,
                                             int      lunTypeEnum,
                                             byte[]   serialNumberBytes,
                                             String   serialNumber,
                                             StorageController parentController )
    {
        super( parentAdapter, parentArray, logicalDriveId, raidLevel,
               stripeSize, status, healthStatus, lunName,
               writeCachingEnabled, initializationPercentComplete,
               logicalDriveNumber, driveIsOnline, readCachingEnabled,
               lunOwnedByThisController, lunInfoValid, eventsNotAcknowledged,
               lunTypeEnum, parentController );

        this.serialNumber        = serialNumber;
        this.serialNumberBytes   = serialNumberBytes;


    }

    public byte[] getSerialNumberBytes()
    {
        return serialNumberBytes;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setLogicalDriveId(int id)
    {
        setID(id);
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {

        RaidObjectPropertySet objectPropertySet = super.getRaidObjectPropertySet();
        // Depends on the superclass set already holding a group keyed by getShortDisplayName,
        // because the serial row is appended to that group.
        RaidObjectPropertyGroup objectPropertyGroup = objectPropertySet.getGroup( getShortDisplayName() );

        // Add serial number
        objectPropertyGroup.addElement( new Object[] {
                                        new ToolTipString( "infoLogicalDriveSerialNumber" ),
                                        getSerialNumber().trim() } );

        return objectPropertySet;
    }

    /**
     * All actions are blocked for as long as the drive reports an operation in progress.
     */
    public boolean shouldBlockAllActions()
    {
        return hasProgress();
    }

    /**
     * Same trimming as the array name: the text from the first " ID " onward is removed, so "Vol
     * ID 2" becomes "Vol".
     */
    public String getLogicalDriveName()
    {
        String name = "";

        // strip the " ID " suffix from the name
        if ( super.getLogicalDriveName().indexOf( " ID " ) != -1 )
        {
             name = new String(super.getLogicalDriveName().substring(0, super.getLogicalDriveName().indexOf( " ID " )));
        }
        else name = super.getLogicalDriveName();

        return name;
    }

    /**
     * Any exception from the superclass clone is rethrown as an InternalError carrying the
     * exception's text, so callers never handle a checked exception.
     */
    public Object clone()
    {
        try
        {
            return (DuraStorStorageBasicLogicalDrive) super.clone();
        }
        catch ( Exception ex )
        {
            throw new InternalError(ex.toString());
        }
    }
}
