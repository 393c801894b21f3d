package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;

import java.util.Vector;

/**
 * Test subclass of BasicArray that makes some inherited operations public so simulated
 * configurations can be built and changed.
 */
public class SimulatedBasicArray extends BasicArray 
{
	static final long serialVersionUID = -5956957380939384005L;

	/**
	 * Method used to construct a BasicArray object with the specified parameters.
	 * Note that the spannedArray attribute is NOT set if this constructor is used. 
	 *
	 * @param adapter parent that array belongs to
	 * @param channel channel the array is on
	 * @param target slave address the array is on
	 * @param lun lun number of the array 
	 */
	public SimulatedBasicArray(Adapter adapter,int channel,int target,int lun)
	{
		super(adapter,channel,target,lun);
	}
	
	/**
	 * Method used to construct a BasicArray object with the specified parameters.
	 *
	 * @param adapter parent that array belongs to
	 * @param channel channel the array is on
	 * @param target slave address the array is on
	 * @param lun lun number of the array 
	 * @param spannedArray spanned array this array is part of
	 */
	public SimulatedBasicArray(Adapter adapter,int channel,int target,int lun,SpannedArray spannedArray)
	{
		super(adapter,channel,target,lun,spannedArray);
	}
	
	public void setSpannedArray(SpannedArray spannedArray)
	{
		// Widens access to the inherited setter. It is needed when the four-argument constructor
		// left the spanned array unset.
		super.setSpannedArray(spannedArray);
	}
	
	public Vector getPhysicalDeviceCollectionInStripeOrder()
	{
		// Returns the devices that PhysicalDeviceTypeFilter(0) selects, in whatever order that
		// collection holds them. No stripe ordering is applied here.
		return(getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)));
	}
    
	public void remove(HardDrive hd)
	{
	    // Widens access so simulation code can drop a drive from this array.
	    super.remove(hd);
	}
}
