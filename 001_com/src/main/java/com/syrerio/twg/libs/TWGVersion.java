package com.syrerio.twg.libs;

/**
  * Static class that can return version information.
  */
 public final class TWGVersion {
 	/**
 	 * TWGIPCServerLink truncates this value to 410000000 as its required console version, so
 	 * consoles from 410000000 to 410999999 are accepted.
 	 */
 	private static final int VERSION = 410130115;
 	private static final int VERSION_MAJOR = 4;
 	private static final int VERSION_MINOR = 10;
 	private static final long BUILD_TIME = 1042651362671L;
 	private static final String BUILD_ID = "75";
 	
 	/**
 	  * Distinct numeric value that can be compared with others
 	  * to uniquely identify the version of the IPC classes.
 	  */
 	 public static int getVersion() { return VERSION; }
 	 /**
 	   * Version portion of the build version.
 	   */
 	 public static int getVersionMajor() { return VERSION_MAJOR; }
 	 /**
 	   * Subversion portion of the build version.
 	   */
 	 public static int getVersionMinor() { return VERSION_MINOR; }
 	 /**
 	   * Date the build was made.  This is the number of milliseconds
 	   * that has elapsed since Jan. 1, 1970.
 	   */
 	 public static long getBuildTime() { return BUILD_TIME; }
 	 /**
 	   * Build number of this SDK.
 	   */
 	 public static String getBuildId() { return BUILD_ID; }
 }
