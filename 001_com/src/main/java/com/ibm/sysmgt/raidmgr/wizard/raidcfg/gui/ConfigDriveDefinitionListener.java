package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

/**
 * This event will be generated and fired for the changes
 * related to drive definitions in a raid configuration.
 */
public interface ConfigDriveDefinitionListener
{
	/**
	 * Codes passed to driveDefinitionChanged to say what changed.
	 */
	public static final int DATA_SPACE_CHANGED = 0;
	public static final int RAID_LEVEL_CHANGED = 1;
	public static final int DRIVE_ADDED = 2;
	public static final int DRIVE_DELETED = 3;
	public static final int DRIVE_NUMBER_CHANGED = 4;
	
	public void driveDefinitionChanged(int iChanged);
}
