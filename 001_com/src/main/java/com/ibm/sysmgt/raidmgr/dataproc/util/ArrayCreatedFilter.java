package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;

/**
 * Keeps arrays by whether they are already created. With filterState true it keeps created arrays;
 * with false it keeps only new, not yet created ones.
 */
public class ArrayCreatedFilter implements ArrayFilterIntf
{
	private boolean filterState = true;

	public ArrayCreatedFilter(boolean filterState)
	{
		this.filterState = filterState;
	}

	/**
	 * Example: a NewBasicArray is kept when filterState is false and dropped when it is true. Any
	 * other Array works the other way round.
	 */
	public boolean accept(Array array)
	{
		// an array counts as created unless it is a new (basic or spanned) array
		if ((!(array instanceof NewBasicArray) &&
			!(array instanceof NewSpannedArray)) == filterState)
			return true;

		return false;
	}
}
