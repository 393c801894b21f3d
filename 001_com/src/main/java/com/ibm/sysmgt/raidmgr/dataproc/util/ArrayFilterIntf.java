package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

/**
 * A single test on an array. Implementations can be chained, and all of them must accept.
 */
public interface ArrayFilterIntf
{
	/**
	 * Return true to keep the array, false to drop it.
	 */
	public boolean accept(Array array);
}
