/*
 * Pairs a drive serial number and an array serial number, each held as a char array, in a
 * serializable, cloneable object.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiSerialNumsData implements Cloneable, Serializable {

    public char[] driveSerialNumber;
    public char[] arraySerialNumber;

    public CapiSerialNumsData() {
    }

    /**
     * Both arrays are stored by reference, so filling or clearing them later through the caller's
     * reference changes this object.
     */
    public CapiSerialNumsData(final char[] driveSerialNumber, final char[] arraySerialNumber) {
        this.driveSerialNumber = driveSerialNumber;
        this.arraySerialNumber = arraySerialNumber;
    }

    /**
     * The copy shares both char arrays with the original, so changing the characters of either
     * array affects both objects.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public void setDriveSerialNumber(final char[] driveSerialNumber) {
        this.driveSerialNumber = driveSerialNumber;
    }

    public void setArraySerialNumber(final char[] arraySerialNumber) {
        this.arraySerialNumber = arraySerialNumber;
    }

    public char[] getDriveSerialNumber() {
        return driveSerialNumber;
    }

    public char[] getArraySerialNumber() {
        return arraySerialNumber;
    }
}
