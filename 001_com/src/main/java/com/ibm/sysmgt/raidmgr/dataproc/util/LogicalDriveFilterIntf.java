/*
 * Predicate deciding whether a logical drive passes a filter chain.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public interface LogicalDriveFilterIntf
{
	public boolean accept(LogicalDrive logDrv);
}
