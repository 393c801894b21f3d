/*
 * Serializable holder for a channel's interface type, number and speed, set once in the
 * constructor and read through getters; subclasses add transport-specific data.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

public class ChannelInterface implements Serializable, Constants {
    static final long serialVersionUID = 7438199997873629401L;

    /**
     * Codes for interfaceType; the constructor stores whatever value it is given without checking
     * it against these.
     */
    public static final int SCSI = 1;
    public static final int FIBRE = 2;
    public static final int ISCSI = 3;
    public static final int UNKNOWN = 4;

    /* ChannelInterface data */
    private int interfaceType;
    private int interfaceNumber;
    private long interfaceSpeed;

    /**
    * ChannelInterface constructor.
    */
    public ChannelInterface(int interfaceType, int interfaceNumber, long interfaceSpeed) {
        this.interfaceType = interfaceType;
        this.interfaceNumber = interfaceNumber;
        this.interfaceSpeed = interfaceSpeed;
    }

    /**
    * getInterfaceType Method
    */
    public int getInterfaceType() { return interfaceType; }

    /**
    * getInterfaceNumber Method
    */
    public int getInterfaceNumber() { return interfaceNumber; }

    /**
    * getInterfaceSpeed Method
    */
    public long getInterfaceSpeed() { return interfaceSpeed; }

}
