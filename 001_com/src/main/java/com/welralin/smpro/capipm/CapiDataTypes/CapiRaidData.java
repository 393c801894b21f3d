/*
 * Describes RAID capabilities and current counts as a serializable, cloneable value: chunk size
 * limits, drive, pool-spare and array counts, per-RAID-level drive limits, pool spare drives, and
 * array and array-bank limits. The constructor or the setters fill each field independently. The
 * getters return the stored values and the array references directly. The counts are held as long
 * or int fields apart from the arrays they sit beside, and the object never derives one from the
 * other.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiRaidData implements Cloneable, Serializable {

    /**
     * maxChunkSize and minChunkSize are stored with no ordering check between them.
     */
    public long                             maxChunkSize;
    public long                             minChunkSize;
    public long                             numDrives;
    /**
     * numPoolSpares is not tied to poolSpare.length, because setNumPoolSpares and setPoolSpare
     * update them independently and the two can disagree.
     */
    public long                             numPoolSpares;
    public long                             numArrays;
    /**
     * This class defines no indexing for minMaxPerRaidLevel, so the array keeps whatever order the
     * caller supplies.
     */
    public CapiMinMaxDrivesPerRaidLevelData minMaxPerRaidLevel[];
    public CapiMemberDriveData              poolSpare[];
    /**
     * The int limits below are not checked against the long counts above, so for example numArrays
     * 5 with maxArrays 4 is accepted.
     */
    public int                              maxOwnedArraysPerController;
    public int                              maxArrays;
    public int                              numArrayBanks;
    public int                              maxArrayBanks;

    public CapiRaidData() {
    }

    public CapiRaidData(final long maxChunkSize, final long minChunkSize, final long numDrives, final long numPoolSpares, final long numArrays, final CapiMinMaxDrivesPerRaidLevelData minMaxPerRaidLevel[], final CapiMemberDriveData poolSpare[], final int maxOwnedArraysPerController, final int maxArrays, final int numArrayBanks, final int maxArrayBanks) {
        this.maxChunkSize = maxChunkSize;
        this.minChunkSize = minChunkSize;
        this.numDrives = numDrives;
        this.numPoolSpares = numPoolSpares;
        this.numArrays = numArrays;
        this.minMaxPerRaidLevel = minMaxPerRaidLevel;
        this.poolSpare = poolSpare;
        this.maxOwnedArraysPerController = maxOwnedArraysPerController;
        this.maxArrays = maxArrays;
        this.numArrayBanks = numArrayBanks;
        this.maxArrayBanks = maxArrayBanks;
    }

    /**
     * The copy is shallow, so minMaxPerRaidLevel, poolSpare and their elements are shared with the
     * original. The elements have to be cloned separately if the copy must change independently.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public void setMaxChunkSize(final long maxChunkSize) {
        this.maxChunkSize = maxChunkSize;
    }

    public void setMinChunkSize(final long minChunkSize) {
        this.minChunkSize = minChunkSize;
    }

    public void setNumDrives(final long numDrives) {
        this.numDrives = numDrives;
    }

    public void setNumPoolSpares(final long numPoolSpares) {
        this.numPoolSpares = numPoolSpares;
    }

    public void setNumArrays(final long numArrays) {
        this.numArrays = numArrays;
    }

    public void setMinMaxPerRaidLevel(final CapiMinMaxDrivesPerRaidLevelData minMaxPerRaidLevel[]) {
        this.minMaxPerRaidLevel = minMaxPerRaidLevel;
    }

    public void setPoolSpare(final CapiMemberDriveData poolSpare[]) {
        this.poolSpare = poolSpare;
    }

    public void setMaxOwnedArraysPerController(final int maxOwnedArraysPerController) {
        this.maxOwnedArraysPerController = maxOwnedArraysPerController;
    }

    public void setMaxArrays(final int maxArrays) {
        this.maxArrays = maxArrays;
    }

    public void setNumArrayBanks(final int numArrayBanks) {
        this.numArrayBanks = numArrayBanks;
    }

    public void setMaxArrayBanks(final int maxArrayBanks) {
        this.maxArrayBanks = maxArrayBanks;
    }

    public long getMaxChunkSize() {
        return maxChunkSize;
    }

    public long getMinChunkSize() {
        return minChunkSize;
    }

    public long getNumDrives() {
        return numDrives;
    }

    public long getNumPoolSpares() {
        return numPoolSpares;
    }

    public long getNumArrays() {
        return numArrays;
    }

    public CapiMinMaxDrivesPerRaidLevelData[] getMinMaxPerRaidLevel() {
        return minMaxPerRaidLevel;
    }

    public CapiMemberDriveData[] getPoolSpare() {
        return poolSpare;
    }

    public int getMaxOwnedArraysPerController() {
        return maxOwnedArraysPerController;
    }

    public int getMaxArrays() {
        return maxArrays;
    }

    public int getNumArrayBanks() {
        return numArrayBanks;
    }

    public int getMaxArrayBanks() {
        return maxArrayBanks;
    }
}
