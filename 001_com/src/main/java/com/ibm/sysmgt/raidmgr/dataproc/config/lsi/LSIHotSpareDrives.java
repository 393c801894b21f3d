package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

/**
 * The LSIHotSpareDrives class represents the container object which
 * holds all the spare drives for LSI raid controllers. 
 */
public class LSIHotSpareDrives extends HotSpareDrives 
{
	static final long serialVersionUID = -8629264305696501112L;

	public LSIHotSpareDrives(Adapter adapter)
	{
		super(adapter);
	}
	/**
	 * Returns the help context ID for this object.
	 * 
	 * @return the help context ID
	 */
	public  String getHelpContext()
	{
		return("helpHotSpareDrives");
	}
	
	/**
	 * Equality rests wholly on the superclass; a true result there is taken to mean obj is also
	 * this type.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!super.equals(obj))
		{
			return false;
		}
		LSIHotSpareDrives other = (LSIHotSpareDrives) obj;
		return true;
	}

    /**
     * Removal is left entirely to the superclass, and its result is returned unchanged.
     */
    public boolean remove( RaidObject r )
    {
        boolean result = super.remove(r);

        return(result);

    }	
    
	public int hashCode()
	{
		int hash = 0;
		hash ^= super.hashCode();
		return hash;
	}
	
}
