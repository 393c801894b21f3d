package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

/**
 *  This interface is used to let classes know when the selected object
 *  changes.
 */
public interface RaidManSelectionChangeListener {

    /**
     * This method will indicate to the receiver that the selection has been changed
     * @param newObject the newly selected object
     */
    public void selectionChanged( RaidObject newObject );

}//RaidManSelectionChangeListener
