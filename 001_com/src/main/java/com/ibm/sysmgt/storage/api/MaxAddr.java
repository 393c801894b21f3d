package com.ibm.sysmgt.storage.api;

/**
 * A set of public address limits; none of the shown code checks these values against each other.
 */
public class MaxAddr extends StorageData implements Cloneable
{

	public int iMaxSystem; /* Max Systems */
	public int iMaxEnclosure; /* Max enclosures */
	public int iMaxSubSys; /* max sub systems */
	public int iMaxLoop; /* Max Loops */
	public int iMaxAdapter; /* Max Adapters */
	public int iMaxVirtDev; /* Max VirtDevs */
	public int iMaxArray; /* Max Arrays */
	public int iMaxChannel; /* Max Chans */
	public int iMaxPhysDev; /* Max Device ID */
	public int iMaxLun; /* Max LUN number */

	public int iMaxResv1;
	public int iMaxResv2;
	public int iMaxResv3;
	public int iMaxResv4;

	/**
	 * A 64-bit bit map, read as described by its comment.
	 */
	public long lMap; /* Valid address bit map */

}
