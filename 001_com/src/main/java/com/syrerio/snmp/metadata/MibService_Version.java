/*
 * Holds the component's version strings as constants and exposes them through static and instance
 * getters that return the same values.
 */
package com.syrerio.snmp.metadata;

import com.syrerio.core.component.ComponentVersion;

/**
 * <CODE>MibService_Version</CODE>
 */
public class MibService_Version extends ComponentVersion {

	/**
	 * Constructor
	 */
	public MibService_Version() {
	} // end MibService_Version

	public static final String TMOS_ver = "5";
	public static final String TMOSupd_ver = "1";
	public static final String COMP_ver = "2";
	public static final String BuildLevel = "200012021949";
	public static final String version = TMOS_ver + "." + TMOSupd_ver + "." + COMP_ver;
	/**
	 * Appends BuildLevel after a hyphen to the dotted version, giving "5.1.2-" followed by the
	 * build level.
	 */
	public static final String fullVersion = version + "-" + BuildLevel;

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
	/**
	 * Prints only the short dotted version, "5.1.2", not the full one.
	 */
	public static void main(String[] args) {
		System.out.println(getVersion());
	}
}
