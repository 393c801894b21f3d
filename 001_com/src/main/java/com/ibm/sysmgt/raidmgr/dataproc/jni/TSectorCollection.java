package com.ibm.sysmgt.raidmgr.dataproc.jni;

import java.util.Vector;

/**
 * This should be a collection of SectorRange objects.
 * <pre>
 *
 * Attributes:
 *
 * sectors : Vector holding TSectorRange objects
 *
 * </pre>
 *
 */
public class TSectorCollection{

	/**
	 * Holds TSectorRange objects, but getSectorRange returns them as Object, so callers must cast.
	 */
	private Vector sectors;

	/**
	 * Constructor to create new Vector
	 */
	public TSectorCollection(){
		sectors = new Vector();
	}

	/**
	 * Get the number of sector ranges in the collection.
	 * @return long, the number of sector ranges
	 */
	public long getSectorRangeCount(){
		// The Vector size is an int, widened to long for the caller.
		return sectors.size();
	}

	/**
	 * Add the sectorRange to the collection
	 * @param sect, the sectorRange which needs to be added
	 */
	public void addSector(TSectorRange sect){
		sectors.addElement(sect);
	}

	/**
	 * Get a single sectorRange from the collection
	 * @param index, the index number of the sectorRange that you want to get
	 * @return Object, the sectorRange asked for, or null if the index is out of range
	 */
	public Object getSectorRange(int index){
		try{
			// A bad index makes elementAt throw, and that is turned into a null return rather than
			// an exception.
			return sectors.elementAt(index);
		}catch(ArrayIndexOutOfBoundsException e){
			return null;
		}
	}
}
