package com.ibm.sysmgt.raidmgr.dataproc.util;

/**
 * Sort order of the RaidObjects; Sorter builds its tree with it. Objects of kinds that may not
 * be compared throw ClassCastException.
 */
public interface Comparable
{
	/**
	 * Negative, zero or positive as this sorts before, with or after o.
	 */
	public int compareTo(Object o) throws ClassCastException;
}
