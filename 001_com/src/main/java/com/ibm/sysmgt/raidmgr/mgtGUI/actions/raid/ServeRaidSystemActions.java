package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

/**
 * This is a "folder" of actions that are associated with a ServeRAID system.
 */
public class ServeRaidSystemActions extends CompositeRaidAction
{
	/**
	 * Builds the ServeRAID system folder; each sub-action gets the same RaidSystem, and they
	 * appear in the order added.
	 */
	public	ServeRaidSystemActions( RaidSystem rs )
	{
		super( "actionServeRaidActions", "blank.gif" );
		
		addSubAction( new FileSaveAllAction(rs) );
		addSubAction( new EraseAdapterEventLogsAction(rs) );
		addSubAction( new ValidateClusterAction(rs) );
	}
}
