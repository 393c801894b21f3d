/*
 * Accepts a logical drive whose ID equals the given ID, and only if the optional next filter in
 * the chain also accepts it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveIDFilter implements LogicalDriveFilterIntf
{
	private int filterID = -1;
	private LogicalDriveFilterIntf nextFilter = null;

	public LogicalDriveIDFilter(int filterID)
	{
		this.filterID = filterID;
		nextFilter = null;
	}

	public LogicalDriveIDFilter(int filterID, LogicalDriveFilterIntf nextFilter)
	{
		this.filterID = filterID;
		this.nextFilter = nextFilter;
	}

	public boolean accept(LogicalDrive logDrv)
	{
		// The next filter runs first, so a chain of filters gives an AND of all their tests.
		if (nextFilter != null &&
			nextFilter.accept(logDrv) == false)
			return false;

		if (logDrv.getID() == filterID)
			return true;

		return false;
	}
}
