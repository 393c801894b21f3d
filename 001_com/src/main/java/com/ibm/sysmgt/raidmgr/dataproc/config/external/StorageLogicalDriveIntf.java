/*
 * Contract for logical drives on external storage. It covers a zone access mode, LUN get and set,
 * links to the adapter, controller and array, an event ID and a host list. StorageHLogicalDrive
 * implements it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Vector;

public interface StorageLogicalDriveIntf {

    /**
     * Zone access codes 0 to 3 for setZoneAccess; the implementation shown stores them without
     * checking the range.
     */
    public static final int ZONE_ACCESS_ALL            = 0;
    public static final int ZONE_ACCESS_NONE           = 1;
    public static final int ZONE_ACCESS_INCLUDE        = 2;
    public static final int ZONE_ACCESS_EXCLUDE        = 3;

    public void setZoneAccess (int zoneAccess);
    public int getZoneAccess ();
    public Adapter getAdapter();
    public StorageController getController();
    public String getDisplayID();
    public long getLUN();
    public Array getArray();
    public int getID();
    public void setLUN(long lun);

    public NLSString getEventID();

    public void setHostList (Vector hostList);
    public Vector getHostList();
}
