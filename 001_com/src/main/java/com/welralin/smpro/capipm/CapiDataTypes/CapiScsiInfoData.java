/*
 * Records the state of one SCSI bus in a serializable, cloneable object that can be used where
 * CapiBusInfo is expected. It holds an active type and a type, a maximum and a last speed, and the
 * last offset and width with a flag for whether that last data is valid. It also holds a reset
 * count and two MIB values. Every field has a getter and a setter, and the constructor takes the
 * values in declaration order.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiScsiInfoData implements CapiBusInfo, Cloneable, Serializable  {

    public int     activeType;
    public int     type;
    public int     maxSpeed;
    public int     lastSpeed;
    /**
     * lastDataValid is an independent flag, and nothing here clears lastSpeed, lastOffset or
     * lastWidth when it is false.
     */
    public boolean lastDataValid;
    public int     lastOffset;
    public int     lastWidth;
    /**
     * numResets is a plain int set by the caller, and the class never increments it.
     */
    public int     numResets;
    /**
     * mibState and mibStatus are stored as raw ints with no range check.
     */
    public int     mibState;
    public int     mibStatus;
    
    public CapiScsiInfoData() {
    }

    /**
     * The ten arguments are easy to misorder: activeType, type, maxSpeed and lastSpeed are all
     * ints, and the compiler cannot catch a swap among them.
     */
    public CapiScsiInfoData(final int activeType,
                            final int type,
                            final int maxSpeed,
                            final int lastSpeed,
                            final boolean lastDataValid,
                            final int lastOffset,
                            final int lastWidth,
                            final int numResets,
                            final int mibState,
                            final int mibStatus) {
        this.activeType = activeType;
        this.type = type;
        this.maxSpeed = maxSpeed;
        this.lastSpeed = lastSpeed;
        this.lastDataValid = lastDataValid;
        this.lastOffset = lastOffset;
        this.lastWidth = lastWidth;
        this.numResets = numResets;
        this.mibState = mibState;
        this.mibStatus = mibStatus;
    }
    
    /**
     * With only primitive fields, the copy is fully independent of the original.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
    
    public void setActiveType(final int activeType) {
        this.activeType = activeType;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMaxSpeed(final int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setLastSpeed(final int lastSpeed) {
        this.lastSpeed = lastSpeed;
    }

    public int getLastSpeed() {
        return lastSpeed;
    }

    public void setLastDataValid(final boolean lastDataValid) {
        this.lastDataValid = lastDataValid;
    }

    public boolean isLastDataValid() {
        return lastDataValid;
    }

    public void setLastOffset(final int lastOffset) {
        this.lastOffset = lastOffset;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public void setLastWidth(final int lastWidth) {
        this.lastWidth = lastWidth;
    }

    public int getLastWidth() {
        return lastWidth;
    }

    public void setNumResets(final int numResets) {
        this.numResets = numResets;
    }

    public int getNumResets() {
        return numResets;
    }

    public void setMibState(final int mibState) {
        this.mibState = mibState;
    }

    public int getMibState() {
        return mibState;
    }

    public void setMibStatus(final int mibStatus) {
        this.mibStatus = mibStatus;
    }

    public int getMibStatus() {
        return mibStatus;
    }
}
