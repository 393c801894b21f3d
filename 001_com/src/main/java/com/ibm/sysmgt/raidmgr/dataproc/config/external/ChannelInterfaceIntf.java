/*
 * Interface exposing only a channel interface type code.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

public interface ChannelInterfaceIntf  {

    /**
    * getInterfaceType Method
    */
    public int getInterfaceType();

}
