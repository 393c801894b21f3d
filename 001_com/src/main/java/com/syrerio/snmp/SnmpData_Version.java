/*
 * Supplies the component's version strings. version joins the three level constants with dots,
 * giving 5.1.0, and fullVersion adds a hyphen and BuildLevel to that. The static getters and the
 * instance getters return the same two values, and main prints the short one.
 */
package com.syrerio.snmp;

import com.syrerio.core.component.ComponentVersion;

/**
 * This class returns the version string for the component.
 */
public class SnmpData_Version extends ComponentVersion
{
  public static final String TMOS_ver     = "5";
  public static final String TMOSupd_ver  = "1";
  public static final String COMP_ver     = "0";
  public static final String BuildLevel   = "200012021949";

  public static final String version      = TMOS_ver + "." + TMOSupd_ver + "." + COMP_ver;
  public static final String fullVersion  = version + "-" + BuildLevel;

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

  /**
   * Prints only the short form, 5.1.0, without the build level.
   */
  public static void main(String[] args)
  {
    System.out.println(getVersion());
  }
}
