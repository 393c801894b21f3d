/*
 * Adds a SCSI ID and a channel state to ChannelInterface, both fixed at construction; the
 * constructor takes them ahead of the base fields.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

public class SCSIInterface extends ChannelInterface implements ChannelInterfaceIntf {
    static final long serialVersionUID = 5699119489744410354L;

    /**
     * Codes for the state field; the constructor stores the value unchecked.
     */
    public static final int ACTIVE = 0;
    public static final int PAUSED = 1;
    public static final int PASSIVE = 2;

    private int state;
    private int scsiId;

    /**
    * SCSIInterface constructor.
    */
    public SCSIInterface(int scsiId, int state, int interfaceType, int interfaceNumber, long interfaceSpeed) {
        super(interfaceType, interfaceNumber, interfaceSpeed);
        this.scsiId = scsiId;
        this.state = state;
    }

    /**
    * getState Method
    */
    public int getState() { return state; }

    /**
    * getScsiId Method
    */
    public int getScsiId() { return scsiId; }

}
