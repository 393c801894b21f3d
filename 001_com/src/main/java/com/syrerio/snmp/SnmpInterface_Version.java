/*
 * Holds the component's version strings as constants and returns them through matching static and
 * instance accessors; main prints the short version.
 */
package com.syrerio.snmp;

import com.syrerio.core.component.ComponentVersion;

/**
* A class holding the version number of a component.
*
**/

public class SnmpInterface_Version extends ComponentVersion
{

	public final static String TMOS_ver = "5";
	public final static String TMOSupd_ver = "1";
	public final static String COMP_ver = "0";
	public final static String version = "5.1.0";
	public final static String BuildLevel = "200012021949";
	/**
	 * Joins version and BuildLevel with a hyphen; getFullVersion and getMyFullVersion both return
	 * this one constant.
	 */
	public final static String fullVersion = version + "-" + BuildLevel;

	public static String getFullVersion()
	{
		return fullVersion;
	}

	public String getMyFullVersion()
	{
		return fullVersion;
	}

	public String getMyVersion()
	{
		return version;
	}

	public static String getVersion()
	{
		return version;
	}

	public static void main( String argv[] )
	{
		System.out.println( getVersion() );
	}
}
