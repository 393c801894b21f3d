package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * StorageComponentBattery is a sub-class of StorageComponent.
 * It is a wrapper for the data for a Battery component.
 *
 */
public class StorageComponentBattery extends StorageComponent {
    /**
     * Age, life remaining and slot are stored as given, with no range check.
     */
    static final long serialVersionUID = 7313484169297651950L;

    private int age, lifeRemaining, slot;

    /**
    * StorageComponentBattery constructor.
    */
    public StorageComponentBattery(int type, int status, int age, int lifeRemaining,
                                   int slot, Object reference) {
        // The type is passed in by the caller and is not forced to BATTERY.
        super(type, status, reference);
        this.age = age;
        this.lifeRemaining = lifeRemaining;
        this.slot = slot;
    }

    /**
    * getAge Method
    */
    public int getAge() {
        return age;
    }

    /**
    * getLifeRemaining Method
    */
    public int getLifeRemaining() {
        return lifeRemaining;
    }

    /**
    * getSlot Method
    */
    public int getSlot() {
        return slot;
    }

}
