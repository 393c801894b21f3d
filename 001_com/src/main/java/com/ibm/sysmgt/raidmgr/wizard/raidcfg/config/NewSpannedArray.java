package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/********************************************************************************
**   Module Name:   NewSpannedArray.java
**
**   Description:   This class is an extension of the SpannedArray class
**                  that contains the extra members needed by the Configuration
**                  Wizard
********************************************************************************/

public class NewSpannedArray extends SpannedArray implements Constants, Cloneable      {
	boolean created = false;
	int backoffPercentage = 0;
/********************************************************************************
** Constructor
********************************************************************************/
    public NewSpannedArray(Adapter ad, int id)   {
		super(ad, id);
	}

/********************************************************************************
** Accessors
********************************************************************************/
	public boolean getCreated()   {
		return created;
	}
	
	public void setCreated()   {
		created = true;
	}
	public void setStripeSize(int stripeSize)   {
		super.setStripeSize(stripeSize);
	}
	
	public void addArray(BasicArray b)   {
		super.addArray(b);
	}
	
	public boolean removeArray(BasicArray b)   {
		return super.removeArray(b);
	}
	public void addLogicalDrive(HLogicalDrive lD)   {
		super.addLogicalDrive(lD);
	}
	
	public void removeLogicalDrives()   {
		super.removeLogicalDrives();
	}
/********************************************************************************
** Methods to get information
********************************************************************************/
    public String getDisplayName()                  {
		// IDs start at zero, so the display number is the ID plus one, e.g. ID 0 shows as 1.
		return JCRMUtil.makeNLSString("newSpannedArray", new Object[] { new Integer(getID()+1) });
	}
/********************************************************************************
** Compares this object with another object
********************************************************************************/
	public int compareTo(Object o) throws ClassCastException   {
	    //
		//  first, get this object's sub array ID and then the sub array ID of the object that
		//  we are comparing this object to.
		//
		
		int subIdThis = getSmallestSubArrayID();
		int subIdO;

		//
		//  next make sure the object is the correct object type, if not throw a ClassCastException
		//
		
		if(o instanceof SpannedArray)   {
			subIdO = ((SpannedArray) o).getSmallestSubArrayID();
		}
		else   {
			if(o instanceof BasicArray)   {
				subIdO = ((BasicArray) o).getID();
			}
			else   {
				// Any other type, including null, fails here; null gives a NullPointerException
				// from getClass rather than a ClassCastException.
				throw new ClassCastException("Object of type " + o.getClass().getName()
											 + " may not be compared to " + (this.getClass()).getName());
			}
		}
		// Subtraction is used as the result; this assumes IDs are small enough not to overflow.
		return subIdThis - subIdO;
	   }
	/**
     * Sets the backoff percentage.
     *
     * @param backoffPercentage backoff percentage in tenths of a percent
     */
	public final void setBackoffPercentage(int backoffPercentage) {
        // The value is in tenths of a percent, so 1000 means 100%. Only the upper bound is
        // checked, so negative values are accepted.
        if (backoffPercentage > 1000){
            throw new IllegalArgumentException("Backoff percentage must be between 0% and 100%");
        }
        this.backoffPercentage = backoffPercentage;
    }
    /**
     * Returns the backoff percentage, with precision to the nearest tenth
     *
     * @return backoff percentage
     */
    public final double getBackoffPercentage() {
        // Converts tenths to percent, e.g. 125 gives 12.5.
        return (double)backoffPercentage / 10;
    }
}
