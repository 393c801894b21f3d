/*
 * A BasicLogicalDrive that also carries a zone access code, a StorageController reference and a
 * host-name list. All standard logical drive fields go straight to the superclass constructor.
 * setAssociation refines the superclass highlighting when the associated object is this drive's
 * own controller, and getEventID builds an event message from the adapter, controller and drive
 * display IDs. Zone access and the host list can change after construction; the controller
 * reference cannot.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.BitSet;
import java.util.Vector;

/**
 * StorageBasicLogicalDrive is a sub-class of BasicLogicalDrive.
 * It is a wrapper for the data for a StorageBasicLogicalDrive object.
 *
 */
public class StorageBasicLogicalDrive extends BasicLogicalDrive implements StorageLogicalDriveIntf {

    /**
     * Stored as given and replaceable through setZoneAccess; no range is enforced.
     */
    private int zoneAccess;
    private StorageController controllerReference;

    /* associated HostNames */
    private Vector hostList;

    /**
    * StorageBasicLogicalDrive constructor.
    */
    public StorageBasicLogicalDrive(Adapter adapter,
                             Array parentArray,
                             int logicalDriveId,
                             int raidLevel,
                             int status,
                             int bytesTotal,
                             int stripeSize,
                             String accessMode,
                             boolean writeCacheEnabled,
                             int lun,
                             int targetState,
                             boolean arrayAccelerationEnabled,
                             boolean readAheadEnabled,
                             boolean formatStatusEnabled,
                             boolean isAutoSwitchOn,
                             BitSet driveSet,
                             int zoneAccess,
                             StorageController controllerReference)
    {
        // Every argument except zoneAccess and controllerReference is passed unchanged to
        // BasicLogicalDrive.
        super(adapter, parentArray, logicalDriveId, raidLevel,
              status, bytesTotal, stripeSize, accessMode, writeCacheEnabled,
              lun, targetState, arrayAccelerationEnabled, readAheadEnabled,
              formatStatusEnabled, isAutoSwitchOn, driveSet);

        this.zoneAccess = zoneAccess;
        this.controllerReference = controllerReference;
    }

    /**
    * setZoneAccess Method
    */
    public void setZoneAccess(int zoneAccess) {
        this.zoneAccess = zoneAccess;
    }

    /**
    * getZoneAccess Method
    */
    public int getZoneAccess() {
        return zoneAccess;
    }

    /**
    * getController Method
    */
    public StorageController getController() {
        return controllerReference;
    }

    /**
    * setAssociation Method
    */
    public void setAssociation(RaidObject association){
        // The superclass records the association first; a type 1 highlight then becomes type 2
        // only when the association is a StorageController equal to this drive's controller, and
        // every other association keeps the superclass result.
        super.setAssociation(association);
        if(getHighlightedType() == 1){
            if(association instanceof StorageController && getController().equals(association))
                setHighlightedType(false, 2);
        }
    }

    /**
    * setHostList Method
    */
    public void setHostList(Vector hostList) {
        // Stores the caller's Vector itself, so later changes the caller makes are seen through
        // getHostList.
        this.hostList = hostList;
    }

    /**
    * getHostList Method
    */
    public Vector getHostList() {
        return hostList;
    }

    /**
    * clone Method
    *
    * @returns Object - the cloned logical drive
    */
    public Object clone() {
        try {
            // Delegates to the superclass clone and only narrows the type; any exception is turned
            // into an InternalError carrying the exception text.
            StorageBasicLogicalDrive clonedObject = (StorageBasicLogicalDrive)super.clone();
            return clonedObject;
        } catch(Exception exception) {
            throw new InternalError(exception.toString());
        }
    }

    /**
    * getEventID Method
    *
    * @return event NLSString
    */
    public NLSString getEventID() {
        /* Arguments: adapter, controller and logical drive display IDs */
        Object [] args = {getAdapter().getDisplayID(),
                           getController().getDisplayID(),
                           getDisplayID()};
        // The message arguments are, in order, the adapter, controller and drive display IDs, so a
        // controller reference must be present before this is called.
        return new NLSString("eventArgEnclosureControllerLogicalDrive", args);
    }

}
