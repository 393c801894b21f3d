/*
 * Hierarchical logical drive for external storage, built on HLogicalDrive. It also records the
 * controller that owns it, a zone access mode and a host list, and it fulfils
 * StorageLogicalDriveIntf. The controller reference is passed apart from the adapter, and it
 * drives both the association highlighting and the event ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

public class StorageHLogicalDrive extends HLogicalDrive implements StorageLogicalDriveIntf {

    /**
     * Expected to hold one of the ZONE_ACCESS codes from StorageLogicalDriveIntf; both the
     * constructor and the setter store the value unchecked.
     */
    private int zoneAccess;
    private StorageController controllerReference;
    /**
     * Null until setHostList is called; the given Vector reference is stored as is.
     */
    private Vector hostList;

    public StorageHLogicalDrive(Adapter adapter, Array array, int id, int lid, int status, int fragment_size, int stripe_size,
                                String vendor, boolean WC, int WP, int RP, boolean RA, boolean NV, boolean RO, boolean REWRITE,
                                BitSet raidLevels, int zoneAccess, StorageController controllerReference)
    {
        super(adapter, array, id, lid, status, fragment_size, stripe_size, vendor, WC, WP, RP, RA, NV, RO, REWRITE, raidLevels);
        this.controllerReference = controllerReference;
        this.zoneAccess = zoneAccess;
    }

    public void setZoneAccess (int zoneAccess) {
        this.zoneAccess = zoneAccess;
    }

    public int getZoneAccess () {
        return zoneAccess;
    }

    public StorageController getController() {
        return controllerReference;
    }

    /**
     * Acts only when the superclass left this drive highlighted as type 1 and the association is
     * its own controller. In that case the drive and the array of each sub logical drive are set
     * with setHighlightedType(false,2).
     */
    public void setAssociation(RaidObject association) {
        super.setAssociation(association);
        if (getHighlightedType() == 1) {
            // parents cannot have other parents so torch one of the highlights
            if ((association instanceof StorageController) &&  getController().equals(association)) {
                setHighlightedType(false,2);
                Enumeration enumeration = enumerateSubLogicalDrives();
                while(enumeration.hasMoreElements()) {
                    ((BasicLogicalDrive)enumeration.nextElement()).getArray().setHighlightedType(false,2);
                }
            }
        }
    }

    public void setHostList (Vector hostList) {
        this.hostList = hostList;
    }

    public Vector getHostList() {
        return this.hostList;
    }

    /**
     * Arguments run from outer to inner: enclosure adapter display ID, then controller display ID,
     * then this drive's display ID.
     */
    public NLSString getEventID() {
        Object[] args = new Object[]{getAdapter().getDisplayID(), getController().getDisplayID(), getDisplayID()};
        return new NLSString("eventArgEnclosureControllerLogicalDrive", args);
    }
}
