/*
 * Interface returning the StorageController tied to an implementing object.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

public interface StorageArrayIntf {

    /**
    * getController Method
    */
    public StorageController getController();

}
