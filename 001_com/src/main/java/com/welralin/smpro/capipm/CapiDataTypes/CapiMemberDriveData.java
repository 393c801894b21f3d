/*
 * Carries one member drive's location, a utility-running code and a state code as a serializable,
 * cloneable value. The constructor, the public fields or the setters fill it.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiMemberDriveData implements Cloneable, Serializable {

    public CapiDriveLocationData driveLocation;
    /**
     * utilityRunning and state are stored as plain ints with no range check, so any value a caller
     * passes is kept.
     */
    public int                   utilityRunning;
    public int                   state;

    public CapiMemberDriveData() {
    }

    public CapiMemberDriveData(final CapiDriveLocationData driveLocation, final int utilityRunning, final int state) {
        this.driveLocation = driveLocation;
        this.utilityRunning = utilityRunning;
        this.state = state;
    }

    /**
     * The copy shares the same driveLocation object, since Object.clone copies the reference
     * rather than the object it points to.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public void setDriveLocation(final CapiDriveLocationData driveLocation) {
        this.driveLocation = driveLocation;
    }

    public CapiDriveLocationData getDriveLocation() {
        return driveLocation;
    }

    public void setUtilityRunning(final int utilityRunning) {
        this.utilityRunning = utilityRunning;
    }

    public int getUtilityRunning() {
        return utilityRunning;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
