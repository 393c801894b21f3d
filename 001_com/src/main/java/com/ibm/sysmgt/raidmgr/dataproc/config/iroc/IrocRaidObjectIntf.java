package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

/**
 * Implemented by IROC objects that carry a path string, such as IrocSpannedArray.
 */
public interface IrocRaidObjectIntf
{

    /*****************************************************************************
                        PUBLIC METHODS
     *****************************************************************************/



    /**
     * Returns the path string of this IROC object.
     *
     * @return the path for this object
     */

    public abstract String getLDPath();

}
