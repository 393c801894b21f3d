package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

/**
 * This is an interface used by the drag and drop API to handle the dropped objects.
 * 
 */
public interface Droppable{
	
	/**
	 * Should be called when an object is received and ready to be accepted.  It is the last step to actually
	 * add the droppable object to the container.
	 * @param inDragNodes - the drag component to receive.
	 * @return boolean if an objects has be accepted.
	 */
	public boolean receive(BasicDragComponent inDragNodes);


	/**
	 * Used to perform a check to see if the objects can be dropped on this 
	 * droppable object of not in general.  The general case is to look at this from a 
	 * capacity and compliant type standpoint.  This is different then the receive which is
	 * used to add objects to a collection of droppable objects. 
	 * @param Object to be dropped on this droppable object
	 * @return boolean if the object can be dropped on this droppable object
	 */
	public boolean canBeDroppedOn(BasicDragComponent inDragNodes);


} /* End Droppable */
