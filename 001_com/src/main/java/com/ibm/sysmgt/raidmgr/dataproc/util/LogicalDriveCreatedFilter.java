/*
 * Accepts a logical drive when its created status matches the wanted state, but only after any
 * chained filter has accepted it first.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;

public class LogicalDriveCreatedFilter implements LogicalDriveFilterIntf
{
	/**
	 * True keeps created drives; false keeps only NewBasicLogicalDrive or NewHLogicalDrive
	 * instances.
	 */
	private boolean filterState     = true;
	private LogicalDriveFilterIntf nextFilter = null;

	public LogicalDriveCreatedFilter(boolean filterState)
	{
		this.filterState = filterState;
		nextFilter = null;
	}

	public LogicalDriveCreatedFilter(boolean filterState,LogicalDriveFilterIntf nextFilter)
	{
		this.filterState = filterState;
		this.nextFilter = nextFilter;
	}

	public boolean accept(LogicalDrive logDrv)
	{
		// The chained filter is checked first, so its rejection wins whatever this filter's test
		// says.
		if (nextFilter != null &&
			nextFilter.accept(logDrv) == false)
			return false;


		// a drive counts as created unless it is a new (simple or hierarchical) drive
		if ((!(logDrv instanceof NewBasicLogicalDrive) &&
			!(logDrv instanceof NewHLogicalDrive)) == filterState)
			return true;

		return false;
	}
}
