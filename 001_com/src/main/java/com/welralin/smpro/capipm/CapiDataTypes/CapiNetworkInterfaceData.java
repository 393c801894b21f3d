/*
 * Describes a network interface in a serializable, cloneable object: link flags, hardware and
 * firmware revision numbers, and the physical address plus the current and default IP address and
 * mask as strings. Two constructors fill it. One sets every field, and the other sets only the
 * status, the firmware major and minor numbers, the physical address, the current IP and the
 * current mask. Getters and setters exist only for that second group, so the remaining fields are
 * read and written directly.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiNetworkInterfaceData implements Cloneable, Serializable {

    public boolean connection;
    public boolean status;
    public int     hw_revision;
    public int     fw_revision_char;
    public int     fw_revision_major;
    public int     fw_revision_minor;
    /**
     * Addresses and masks are kept as text and never parsed, so whatever form the caller supplies
     * is stored unchanged.
     */
    public String  physical_addr;
    public String  current_ip;
    public String  default_ip;
    public String  current_mask;
    public String  default_mask;

    public CapiNetworkInterfaceData() {
    }

    /**
     * Sets all eleven fields in the order they are declared, and stores the strings as given
     * without any format check.
     */
    public CapiNetworkInterfaceData(final boolean connection, final boolean status, final int hw_revision, final int fw_revision_char, final int fw_revision_major, final int fw_revision_minor, final String physical_addr, final String current_ip, final String default_ip, final String current_mask, final String default_mask) {
        this.connection = connection;
        this.status = status;
        this.hw_revision = hw_revision;
        this.fw_revision_char = fw_revision_char;
        this.fw_revision_major = fw_revision_major;
        this.fw_revision_minor = fw_revision_minor;
        this.physical_addr = physical_addr;
        this.current_ip = current_ip;
        this.default_ip = default_ip;
        this.current_mask = current_mask;
        this.default_mask = default_mask;
    }

    /**
     * Leaves connection false, hw_revision and fw_revision_char at 0, and default_ip and
     * default_mask null, so code that reads those fields after this constructor must allow for
     * these defaults.
     */
    public CapiNetworkInterfaceData(final boolean status, final int fw_revision_major, final int fw_revision_minor, final String physical_addr, final String current_ip, final String current_mask) {
        this.status = status;
        this.fw_revision_major = fw_revision_major;
        this.fw_revision_minor = fw_revision_minor;
        this.physical_addr = physical_addr;
        this.current_ip = current_ip;
        this.current_mask = current_mask;
    }

    /**
     * The copy shares the same String references, which has no effect because Strings are
     * immutable, so the result is effectively independent of the original.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public void setStatus(final boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }

    public void setFw_revision_major(final int fw_revision_major) {
        this.fw_revision_major = fw_revision_major;
    }

    public int getFw_revision_major() {
        return fw_revision_major;
    }

    public void setFw_revision_minor(final int fw_revision_minor) {
        this.fw_revision_minor = fw_revision_minor;
    }

    public int getFw_revision_minor() {
        return fw_revision_minor;
    }

    public void setPhysical_addr(final String physical_addr) {
        this.physical_addr = physical_addr;
    }

    public String getPhysical_addr() {
        return physical_addr;
    }

    public void setCurrent_ip(final String current_ip) {
        this.current_ip = current_ip;
    }

    public String getCurrent_ip() {
        return current_ip;
    }

    public void setCurrent_mask(final String current_mask) {
        this.current_mask = current_mask;
    }

    public String getCurrent_mask() {
        return current_mask;
    }
}
