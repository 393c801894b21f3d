package com.ibm.sysmgt.raidmgr.dataproc.util;

/**
 * Objects that can describe their fields for the data proc log.
 */
public interface Debuggable
{
	/**
	 * Returns a formatted string containing the fields of this object.
	 */
	public String toDebugString();
}
