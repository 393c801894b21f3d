/*
 * Accepts a logical drive whose type equals the given type, after the optional chained filter
 * accepts it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveTypeFilter implements LogicalDriveFilterIntf
{
	private int filterType = -1;
	/**
	 * Null when built with the one-argument constructor, which makes this the last link in the
	 * chain.
	 */
	private LogicalDriveFilterIntf nextFilter = null;

	public LogicalDriveTypeFilter(int filterType)
	{
		this.filterType = filterType;
		nextFilter = null;
	}

	public LogicalDriveTypeFilter(int filterType, LogicalDriveFilterIntf nextFilter)
	{
		this.filterType = filterType;
		this.nextFilter = nextFilter;
	}

	public boolean accept(LogicalDrive logDrv)
	{
		if (nextFilter != null &&
			nextFilter.accept(logDrv) == false)
			return false;

		if (logDrv.getType() == filterType)
			return true;

		return false;
	}
}
