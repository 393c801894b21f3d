/*
 * Declares what a DuraStor array exposes beyond a generic storage array: serial number, RAID level
 * and a settable array ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;

public interface DuraStorArrayIntf extends StorageArrayIntf {
    byte[] getSerialNumberBytes();

    String getSerialNumber();

    void setArrayId(int id);

    int getRaidLevel();
}
