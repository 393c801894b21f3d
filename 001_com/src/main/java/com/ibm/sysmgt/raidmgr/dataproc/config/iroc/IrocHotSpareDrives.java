package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

/**
 * Contains the hot spare drive groups for a particular host adapter.
 */
public class IrocHotSpareDrives extends HotSpareDrives
{
    static final long serialVersionUID = 3943923751805844001L;



    /*****************************************************************************
                        PUBLIC METHODS
     *****************************************************************************/



    /**
     * Creates a new IrocHotSpareDrives object.
     */
    public IrocHotSpareDrives( Adapter adapter )
    {
        super( adapter );
    }



    /**
     * Returns the help context for this object
     *
     * @return the help map ID for this object
     */
    public String getHelpContext()
    {
        return "helpHotSpareDrives";
    }

    public boolean equals( Object obj )
    {
        if ( this == obj ) return true;
        // The superclass check must pass first; if it returns true the cast below cannot fail only
        // if the superclass also compares classes, so keep that call ahead of the cast.
        if ( !super.equals(obj) ) return false;

        IrocHotSpareDrives cmp = (IrocHotSpareDrives)obj;

        return true;
    }



    /**
     * Removes the given object from the hot spare drive group.
     *
     * @param  object  the object to remove
     */
    public boolean remove( RaidObject object )
        {
        return super.remove( object );
    }

    /**
     * Folds only the superclass hash, matching equals, which adds no field of its own to the
     * comparison.
     */
    public int hashCode() {
        int result = 0;
        result = result ^ super.hashCode();

        return result;
    }
}
