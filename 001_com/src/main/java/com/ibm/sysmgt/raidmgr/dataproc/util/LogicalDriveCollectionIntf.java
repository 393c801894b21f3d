/*
 * Declares a source of logical drives that can be narrowed by a filter.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

public interface LogicalDriveCollectionIntf
{
	public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter);
}
