/*
 * Accepts a logical drive whose state equals the given state, once any chained filter has accepted
 * it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveStateFilter implements LogicalDriveFilterIntf
{
	private int filterState = -1;
	private LogicalDriveFilterIntf nextFilter = null;

	public LogicalDriveStateFilter(int filterState)
	{
		this.filterState = filterState;
		nextFilter = null;
	}

	public LogicalDriveStateFilter(int filterState, LogicalDriveFilterIntf nextFilter)
	{
		this.filterState = filterState;
		this.nextFilter = nextFilter;
	}

	public boolean accept(LogicalDrive logDrv)
	{
		// A null next filter ends the chain; otherwise its rejection short-circuits before the
		// state is read.
		if (nextFilter != null &&
			nextFilter.accept(logDrv) == false)
			return false;

		if (logDrv.getState() == filterState)
			return true;

		return false;
	}
}
