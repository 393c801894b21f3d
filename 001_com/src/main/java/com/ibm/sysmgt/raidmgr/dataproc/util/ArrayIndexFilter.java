/*
 * Accepts an array only when getArrayIndex() equals the index given to the constructor; it tests
 * the index, not the ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

/**
 * Keeps only arrays whose index equals filterIndex.
 */
public class ArrayIndexFilter implements ArrayFilterIntf
{
	/**
	 * The only constructor always overwrites this -1 default.
	 */
	private int filterIndex = -1;

	public ArrayIndexFilter(int filterIndex)
	{
		this.filterIndex = filterIndex;
	}

	public boolean accept(Array array)
	{
		if (array.getArrayIndex() == filterIndex)
			return true;

		return false;
	}
}
