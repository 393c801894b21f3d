/*
 * Declares the one method through which callers obtain the agent's data processor.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;

public interface ManagementAgentIntf {

    public DataProcIntf getDataProcessor();
}
