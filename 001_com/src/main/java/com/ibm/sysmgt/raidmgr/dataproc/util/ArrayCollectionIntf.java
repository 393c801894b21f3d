package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

/**
 * Supplies the arrays that pass the given filter.
 */
public interface ArrayCollectionIntf
{
	/**
	 * The raw Vector holds Object, so each element must be cast to Array.
	 */
	public Vector getArrayCollection(ArrayFilterIntf filter);
}
