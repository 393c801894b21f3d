package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

/**
 * Keeps only arrays whose type equals filterType. Any chained filter is checked first and must
 * accept too.
 */
public class ArrayTypeFilter implements ArrayFilterIntf
{
	private int filterType = -1;
	private ArrayFilterIntf nextFilter = null;

	public ArrayTypeFilter(int filterType)
	{
		this.filterType = filterType;
		nextFilter = null;
	}

	public ArrayTypeFilter(int filterType, ArrayFilterIntf nextFilter)
	{
		this.filterType = filterType;
		this.nextFilter = nextFilter;
	}

	public boolean accept(Array array)
	{
		// The chained filter runs first and can veto, so a chain is an AND of all its filters. The
		// order changes only which test runs first.
		if (nextFilter != null &&
			nextFilter.accept(array) == false)
			return false;

		if (array.getType() == filterType)
			return true;

		return false;
	}
}
