/*
 * Accepts a logical drive whose RAID level equals the given level, provided the optional chained
 * filter accepts it first.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveRaidLevelFilter implements LogicalDriveFilterIntf
{
	/**
	 * Overwritten by both constructors, so the -1 initializer never takes effect.
	 */
	private int filterLevel = -1;
	private LogicalDriveFilterIntf nextFilter = null;

	public LogicalDriveRaidLevelFilter(int filterLevel)
	{
		this.filterLevel = filterLevel;
		nextFilter = null;
	}

	public LogicalDriveRaidLevelFilter(int filterLevel, LogicalDriveFilterIntf nextFilter)
	{
		this.filterLevel = filterLevel;
		this.nextFilter = nextFilter;
	}

	public boolean accept(LogicalDrive logDrv)
	{
		if (nextFilter != null &&
			nextFilter.accept(logDrv) == false)
			return false;

		if (logDrv.getRaidLevel() == filterLevel)
			return true;

		return false;
	}
}
