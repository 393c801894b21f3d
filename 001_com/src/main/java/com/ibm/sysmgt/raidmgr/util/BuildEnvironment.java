package com.ibm.sysmgt.raidmgr.util;

/**
 * Holds the build version information.
 */
class BuildEnvironment
{
	//----------------------
	// class data and attributes
	//----------------------
	static private String buildVersion = "6.10.24";
	static private String developmentalVersion = "6.10.xx";
	static private String buildID = "1250";

	//----------------------
	// private methods
	//----------------------
	static private String getBuildID()
	{
		// A value beginning with "$$" counts as unset and leaves out the build number.
		return (buildID.startsWith("$$"))?"":" (" + buildID + ")";
	}

	//----------------------
	// class methods
	//----------------------
	static String getVersion() {
		// An unset buildVersion returns developmentalVersion without a build ID; otherwise the
		// result is, for example, "6.10.24 (1250)".
		return (buildVersion.startsWith("$$"))?developmentalVersion:buildVersion + getBuildID();
	}

}
