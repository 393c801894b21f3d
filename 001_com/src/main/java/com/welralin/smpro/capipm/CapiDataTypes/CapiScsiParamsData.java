/*
 * Holds the settings for a SCSI bus in a serializable, cloneable object that can be used where
 * CapiBusParams is expected. The settings are a bus speed, termination and termination-power
 * flags, a multi-target ID byte array, and domain-validation-disable and host-reset-on-failover
 * flags. Each field has a setter and a getter, and the booleans are read through is-prefixed
 * methods.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiScsiParamsData implements CapiBusParams, Cloneable,Serializable  {

    public int       busSpeed;
    public boolean   termination;
    public boolean   terminationPower;
    /**
     * multiTargetId is held by reference because the constructor, the setter and the getter all
     * pass the same array, so a caller's later changes to that array show here.
     */
    public byte[]    multiTargetId;
    public boolean   domainValidationDisable;
    public boolean   hostResetOnFailover;

    public CapiScsiParamsData() {
    }

    /**
     * The boolean arguments are positional, so swapping termination and terminationPower, or the
     * last two flags, compiles without error.
     */
    public CapiScsiParamsData(final int busSpeed,
                               final boolean termination,
                               final boolean terminationPower,
                               final byte[] multiTargetId,
                               final boolean domainValidationDisable,
                               final boolean hostResetOnFailover) {
        this.busSpeed = busSpeed;
        this.termination = termination;
        this.terminationPower = terminationPower;
        this.multiTargetId = multiTargetId;
        this.domainValidationDisable = domainValidationDisable;
        this.hostResetOnFailover = hostResetOnFailover;
    }

    public void setBusSpeed(final int busSpeed) {
        this.busSpeed = busSpeed;
    }

    public void setTermination(final boolean termination) {
    	this.termination = termination;
    }

    public void setTerminationPower(final boolean terminationPower) {
        this.terminationPower = terminationPower;
    }

    public void setMultiTargetId(final byte[] multiTargetId) {
       this.multiTargetId = multiTargetId;
    }

    public void setDomainValidationDisable(final boolean domainValidationDisable) {
    	this.domainValidationDisable = domainValidationDisable;
    }

    public void setHostResetOnFailover(final boolean hostResetOnFailover) {
    	this.hostResetOnFailover = hostResetOnFailover;
    }

    public int getBusSpeed() {
        return busSpeed;
    }

    public boolean isTermination() {
        return termination;
    }

    public boolean isTerminationPower() {
        return terminationPower;
    }

    public byte[] getMultiTargetId() {
        return multiTargetId;
    }

    public boolean isDomainValidationDisable() {
        return domainValidationDisable;
    }

    public boolean isHostResetOnFailover() {
        return hostResetOnFailover;
    }

    /**
     * The copy is shallow, so the clone shares the multiTargetId array with the original while the
     * int and boolean fields are copied.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
