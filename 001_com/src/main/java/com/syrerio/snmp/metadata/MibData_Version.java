/*
 * Exposes this component's version strings through static getters and instance wrappers, and
 * prints the short version when run as a program.
 */
package com.syrerio.snmp.metadata;

import com.syrerio.core.component.ComponentVersion;

public class MibData_Version
extends ComponentVersion
{
    /**
     * version joins the three parts with dots, giving "5.1.1"; fullVersion appends a hyphen and
     * BuildLevel.
     */
    public static final String 
	TMOS_ver      = "5",
	TMOSupd_ver   = "1",
	COMP_ver      = "1",
	BuildLevel     = "200012021949",
	version        = TMOS_ver + '.' + TMOSupd_ver + '.' + COMP_ver,
        fullVersion     = version + "-" + BuildLevel;
  
    public static String getFullVersion() { return fullVersion; }
    public String getMyFullVersion() { return getFullVersion(); }

    public String getMyVersion() { return getVersion(); }
    public static String getVersion() { return version; }

    public static void main(String argv[])
    {
        System.out.println(MibData_Version.getVersion());
    }
}
