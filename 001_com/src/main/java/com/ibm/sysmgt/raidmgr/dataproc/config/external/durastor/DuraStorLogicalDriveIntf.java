/*
 * Declares the DuraStor logical drive contract: owning controller, settable ID, and serial number
 * as bytes and text.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;

public interface DuraStorLogicalDriveIntf {
    StorageController getController();

    void setLogicalDriveId(int id);

    byte[] getSerialNumberBytes();

    String getSerialNumber();
}
