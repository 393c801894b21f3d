package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;

/**
 * Keeps hierarchical drives by whether they are already created. With filterState true it keeps
 * created drives; with false it keeps only new, not yet created ones.
 */
public class HLogicalDriveCreatedFilter implements LogicalDriveFilterIntf
{
	private boolean filterState = true;

	public HLogicalDriveCreatedFilter(boolean filterState)
	{
		this.filterState = filterState;
	}

	public boolean accept(LogicalDrive logDrv)
	{
		// Only NewHLogicalDrive counts as not created. Any other LogicalDrive passes when
		// filterState is true, even one that is not hierarchical.
		if (!(logDrv instanceof NewHLogicalDrive) == filterState)
			return true;

		return false;
	}
}
