/*
 * Exposes this interface's version as string constants read through static getters; the instance
 * methods delegate to those getters, and main prints the short version.
 */
package com.syrerio.core.ipconfig;

import com.syrerio.core.component.ComponentVersion;

/**
 * represents version info
 */
public class IpConfigInterface_Version extends ComponentVersion
{
  public static final String TMOS_ver = "5";
  public static final String TMOSupd_ver = "1";
  public static final String COMP_ver = "1";
  public static final String BuildLevel = "200012021949";
  public static final String version = "5.1.1";
  /**
   * Literal made of version, a hyphen and BuildLevel, while version is the three numbers above
   * joined by dots, so changing any of these literals means editing the related ones by hand.
   */
  public static final String fullVersion = "5.1.1-200012021949";
  
  public static String getFullVersion()
  {
    return fullVersion;
  }
  
  public String getMyFullVersion()
  {
    return getFullVersion();
  }
  
  public String getMyVersion()
  {
    return getVersion();
  }
  
  public static String getVersion()
  {
    return version;
  }
  
  public static void main( String args[] )
  {
    System.out.println( getVersion() );
  }
  
}
