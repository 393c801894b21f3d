/*
 * Accepts an array only when its getID() equals the ID given to the constructor, with no other
 * filter chained.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

/**
 * Keeps only arrays whose ID equals filterID.
 */
public class ArrayIDFilter implements ArrayFilterIntf
{
	private int filterID = -1;

	public ArrayIDFilter(int filterID)
	{
		this.filterID = filterID;
	}

	public boolean accept(Array array)
	{
		if (array.getID() == filterID)
			return true;

		return false;
	}
}
