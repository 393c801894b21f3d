/*
 * A wizard-side Arrays node that also stores the array ID it belongs to, so tree code can ask any
 * ConfigRaidTreeRoot for that ID.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.Constants;

public class ConfigArrays extends Arrays implements Constants, ConfigRaidTreeRoot {

    Adapter adapter;
    int arrayID;

    public ConfigArrays(Adapter _adapter, int arrayID) {
    super(_adapter);
    this.adapter=_adapter;
    this.arrayID = arrayID;
    }

    public int getArrayID() {
        return arrayID;
    }

    /**
     * Builds a new instance from the same adapter and array ID. Both values are kept in fields so
     * that this rebuild is possible.
     */
    public RaidObject emptyClone() {
        return new ConfigArrays(adapter, arrayID);
    }
    public int hashCode() {
    	return 0;
    }
}
