/*
 * Supplies the component's version strings as constants. version joins the three parts with dots,
 * giving "5.1.2", and fullVersion appends "-" and BuildLevel. The static and instance getters
 * return the same constants.
 */
package com.syrerio.snmp.metadata;

import com.syrerio.core.component.ComponentVersion;

public class MibInterface_Version extends ComponentVersion { 
    public static final String TMOS_ver = "5";
    public static final String TMOSupd_ver = "1";
    public static final String COMP_ver = "2";
    public static final String BuildLevel = "200012021949";
    /**
     * Built from compile-time constants, so changing any part changes both strings.
     */
    public static final String version = TMOS_ver + "." + TMOSupd_ver + "." + COMP_ver;
    public static final String fullVersion = version + "-" + BuildLevel;
    
    public MibInterface_Version() {
        super();
    }
    public static String getFullVersion() {
        return fullVersion;
    }
    public String getMyFullVersion() {
        return fullVersion;
    }
    public String getMyVersion() {
        return version;
    }
    public static String getVersion() {
        return version;
    }
    public static void main(String[] args) {
        System.out.println(getVersion());
    }
}
