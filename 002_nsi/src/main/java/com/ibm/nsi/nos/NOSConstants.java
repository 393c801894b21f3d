/*
 * Holds distinct integer codes for network operating system families as plain constants: Windows
 * editions, Linux, NetWare and SCO Unix.
 */
package com.ibm.nsi.nos;

public class NOSConstants {
	
	// windows
	public static final int WINDOWS_2000_SERVER = 1;
	public static final int WINDOWS_2000_ADVANCED_SERVER = 2;
	public static final int WINDOWS_2003_STANDARD = 3;
	public static final int WINDOWS_2003_ENTERPRISE = 4;
	public static final int WINDOWS_2003_WEB = 5;
	
	/**
	 * OTHER has the highest code, 15, above every named system's code.
	 */
	public static final int OTHER = 15;
	
	// Linux
	public static final int SUSE_LINUX = 14;
	
	// netware
	public static final int NETWARE = 13;
	
    // unix
	public static final int SCO = 12;
	
	// Windows
	public static final int WINDOWS_2000 = 11;
	public static final int WINDOWS_NT = 10;
	
	// linux
	public static final int LINUX = 9;
	

}
