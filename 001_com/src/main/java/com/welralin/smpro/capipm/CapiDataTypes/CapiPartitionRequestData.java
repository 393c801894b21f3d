/*
 * Carries the parameters of a partition request in a serializable, cloneable object: a start LBA
 * and a size in LBAs as longs, a name, a unit number, and array and partition serial numbers as
 * raw byte arrays.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiPartitionRequestData implements Cloneable, Serializable {

    /**
     * No check relates startLba and sizeLba to each other, so for example startLba 2048 with
     * sizeLba 0 is stored as is.
     */
    public long   startLba;
    public long   sizeLba;
    public String name;
    public int    unitNum;
    public byte[] arraySerialNumber;
    public byte[] partitionSerialNumber;

    public CapiPartitionRequestData() {
    }

    public CapiPartitionRequestData(final long startLba, final long sizeLba, final String name, final int unitNum, final byte[] arraySerialNumber, final byte[] partitionSerialNumber) {
        this.startLba = startLba;
        this.sizeLba = sizeLba;
        this.name = name;
        this.unitNum = unitNum;
        this.arraySerialNumber = arraySerialNumber;
        this.partitionSerialNumber = partitionSerialNumber;
    }

    /**
     * The copy is shallow, so both serial-number byte arrays are shared with the original and
     * writing into the bytes of either one changes both objects.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public void setStartLba(final long startLba) {
        this.startLba = startLba;
    }

    public void setSizeLba(final long sizeLba) {
        this.sizeLba = sizeLba;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setUnitNum(final int unitNum) {
        this.unitNum = unitNum;
    }

    public void setArraySerialNumber(final byte[] arraySerialNumber) {
        this.arraySerialNumber = arraySerialNumber;
    }

    /**
     * Writes partitionSerialNumber, the field that getPartitionSerialNumber returns, and keeps the
     * array by reference without copying it.
     */
    public void setParitionSerialNumber(final byte[] partitionSerialNumber) {
        this.partitionSerialNumber = partitionSerialNumber;
    }

    public long getStartLba() {
        return startLba;
    }

    public long getSizeLba() {
        return sizeLba;
    }

    public String getName() {
        return name;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public byte[] getArraySerialNumber() {
        return arraySerialNumber;
    }

    public byte[] getPartitionSerialNumber() {
        return partitionSerialNumber;
    }
}
