/*
 * Holds a minimum and a maximum drive count as a serializable, cloneable pair.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiMinMaxDrivesPerRaidLevelData implements Cloneable, Serializable {

    /**
     * The constructor and the setters store both limits as given, so nothing enforces minDrives <=
     * maxDrives or non-negative values.
     */
    public int minDrives;
    public int maxDrives;

    public CapiMinMaxDrivesPerRaidLevelData() {
    }

    public CapiMinMaxDrivesPerRaidLevelData(final int minDrives, final int maxDrives) {
        this.minDrives = minDrives;
        this.maxDrives = maxDrives;
    }

    /**
     * With only int fields, the copy returned here is fully independent of the original.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public void setMinDrives(final int minDrives) {
        this.minDrives = minDrives;
    }

    public int getMinDrives() {
        return minDrives;
    }

    public void setMaxDrives(final int maxDrives) {
        this.maxDrives = maxDrives;
    }

    public int getMaxDrives() {
        return maxDrives;
    }
}
