/*
 * A drive tree that only takes drops when its actions owner is a ConfigArraysPanel. receive hands
 * all dragged objects to that panel's add with array ID 0, and canBeDroppedOn refuses the drop if
 * any dragged hard drive is not flagged new online.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigRaidTree;

import java.util.Enumeration;

public class MigrationRaidTree extends ConfigRaidTree {
	
	public MigrationRaidTree(RaidTreeModel model, ConfigActions arraysPanel) {
		super(model, arraysPanel);
	}
	
	public boolean receive(BasicDragComponent c) {
		if (configActions instanceof ConfigArraysPanel) {
			((ConfigArraysPanel)configActions).add(c.getDragObjects(), 0);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean canBeDroppedOn(BasicDragComponent c) {
		if (!(configActions instanceof ConfigArraysPanel))
			return false;		
				
		// refuse the drop if any dragged hard drive is not newly online
		for (Enumeration e = c.enumerateDragObjects(); e.hasMoreElements(); ) {			
			Object object = e.nextElement();
			// Dragged objects that are not hard drives do not block the drop.
			if (object instanceof HardDrive) {
				if (!((HardDrive)object).getNewOnline())
					return false;
			}
		}
		
		return true;
	}
	
}
