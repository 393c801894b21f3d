/*
 * Lets wizard code resize, re-level and assign a controller to a planned logical drive without
 * depending on its concrete class.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

public interface NewDriveInterface {
	public void setInitialSizes(int freeSpace);
    public void setTemporaryDataSpace(int dataSpace);
    public void setTemporaryParitySpace(int paritySpace);
    public void setTemporaryRaidLevel(int raidLevel);
	public int getHardDriveCountForRaidLevels();
	public void setControllerID(int id);
	public int getControllerID();
}
