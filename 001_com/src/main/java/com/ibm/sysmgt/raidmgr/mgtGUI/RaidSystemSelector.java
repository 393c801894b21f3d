package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;

import javax.swing.JTable;

/**
 * Gives access to the tree's current selection; each getter returns null when the selection is not
 * at that level.
 */
public interface RaidSystemSelector {

   	/**
	 * Get the selected system from the tree.
	 *
	 * @return the selected system from the tree, if the selection is at the system level.
     * returns null if this is not possible.
	 *
	 */
    public RaidSystem getSelectedSystem();//getSelectedSystem


   	/**
	 * Get the currently selected adapter from the tree.
	 *
	 * @return the currently selected adapter from the tree.
     * returns null if this is not possible.
	 *
	 */
    public Adapter getSelectedAdapter();//getSelectedAdapter

   	/**
	 * Get the currently selected object from the tree.
	 *
	 * @return the currently selected object from the tree.
     * returns null if this is not possible.
	 *
	 */
    public RaidObject getSelectedObject();//getSelectedObject

  	/**
	 * Find the first visible child system and select it.
	 */
    public void selectFirstSystem();//selectFirstSystem

   	/**
	 * Get the Object info table
	 */
    public JTable getSelectedObjectInfoTable();


	/**
	 * Set the visibility of the properties table
	 * @param isOpen Should the properties table be visible?
	 */
	public void setPropertiesVisible(boolean isOpen);

	public void repaint();

	public void expandFirstNode();
}
