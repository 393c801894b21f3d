package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

/**
 * Interface for draggable objects.
 * 
 */
public interface Draggable{

	
	/**
	 * Get the name of the object that can be dragged.
	 * @return name.
	 */
	public String getName();

	
	/**
	 * Get the state of this drag object.
	 * @return true if the object is draggable, false otherwise.
	 */
	public boolean isDraggable();
	
	
	/**
	 * Set the draggable state on this object.
	 * @param inFlag - the new state of the draggable flag.
	 */
	public void setDraggable(boolean inFlag);
	
	
	/**
	 * Get the name of the icon associated with this object.
	 * @return string icon filename.
	 */
	public String getDragIconFilename();
	

} /* End Draggable */
