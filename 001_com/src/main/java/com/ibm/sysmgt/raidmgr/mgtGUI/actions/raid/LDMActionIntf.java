/*
 * Supplies the migration type and option codes that an action hands to the migration wizard.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

public interface LDMActionIntf {

	
	public int getMigrationType();
	public int getMigrationOption();
	
}
