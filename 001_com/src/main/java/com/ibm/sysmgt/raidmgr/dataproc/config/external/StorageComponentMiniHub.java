package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * StorageComponentMiniHub is a sub-class of StorageComponent.
 * It is a wrapper for the data for a MiniHub component.
 *
 */
public class StorageComponentMiniHub extends StorageComponent {
    /**
     * location is HOST_SIDE or DRIVE_SIDE. slot and channel are stored as given.
     */
    static final long serialVersionUID = -503937240811281828L;

    public static final int HOST_SIDE = 1;
    public static final int DRIVE_SIDE = 2;

    private int location, slot, channel;

    /**
    * StorageComponentMiniHub constructor.
    */
    public StorageComponentMiniHub(int type, int status, int location, int slot, int channel,
                                   Object reference) {
        super(type, status, reference);
        this.location = location;
        this.slot = slot;
        this.channel = channel;
    }

    /**
    * getLocation Method
    */
    public int getLocation() {
        return location;
    }

    /**
    * getSlot Method
    */
    public int getSlot() {
        return slot;
    }

    /**
    * getChannel Method
    */
    public int getChannel() {
        return channel;
    }
    
}
