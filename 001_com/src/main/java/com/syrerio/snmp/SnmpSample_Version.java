/*
 * Builds the component version by joining the three parts with dots, giving "5.1.1", and
 * fullVersion appends the build level after a hyphen. The static and instance getters all return
 * these constants, and main prints the short version.
 */
package com.syrerio.snmp;

import com.syrerio.core.component.ComponentVersion;

public class SnmpSample_Version extends ComponentVersion {

static public final String TMOS_ver    = "5";
static public final String TMOSupd_ver = "1";
static public final String COMP_ver    = "1";
static public final String BuildLevel  = "200012021949";

static public final String version  = TMOS_ver +"."+
                                    TMOSupd_ver+"."+
                                    COMP_ver;

static public final String fullVersion = version+"-"+BuildLevel;

static public String getFullVersion(){
	return fullVersion;
}

public String getMyFullVersion(){
	return fullVersion;
}

public String getMyVersion(){
	return version;
}

static public String getVersion(){
	return version;
}

static public void main(String[] argv){
	System.out.println(getVersion());
}
}
