package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Point;

import javax.swing.RootPaneContainer;

/**
 * This is an interface used by the drag and drop API to handle the callbacks to the source object.
 * This can be any JComponent that has dragable objects within it.
 * 
 */
public interface DraggableSourceObject{

    /**
     * Values passed to updateSelections to report how a release ended.
     */
    static public final int ITEM_DRAGGED_WITH_NO_DROP = 0;
    /**
     * This is the only state for which processNormalRelease checks the return value, to decide
     * whether receive is called.
     */
    static public final int ITEM_DROPPED = 1;
    static public final int ITEM_NOT_DRAGGED = 2;

	
	/**
	 * Determine of the source object contains the specified point. 
	 * @param inPoint - the point to check - the location of the event.
	 * @return true if the point is contained within the area of this component. 
	 */
	public boolean contains(Point inPoint); 
	
	/**
	 * Get the drop handler on which this drag object resides.
	 * @return the RootPaneContainer object.
	 */
	public RootPaneContainer getRootPaneContainer();
	
	
	/**
	 * Is the item selected permitted to be dragged?
	 * @return true if the object can be dragged from here, false otherwise.
	 */
	public boolean canDragFrom();
	
	
	/**
	 * Set the state of this item as draggable.
	 * @param inFlag - the new state of this flag.
	 */
	public void setCanDragFrom(boolean inFlag);
		
	
	/**
	 * Get the state of the last action.
	 * @return true if the last action was a drag, false otherwise.
	 */
	public boolean isLastActionDrag();
	
	
	/**
	 * Set the state of the last action.
	 * @param inFlag - the new state of the last action.
	 */
	public void setLastActionDrag(boolean inFlag);
	
	
	/**
	 * Get the relative location of this draggable object.
	 * @return Point - the location of this draggable object.
	 * @see Point
	 */
	public Point getRelativeLocation();
	
	
	/**
	 * Get the absolute location of this draggable object.
	 * @return Point - the location of this draggable object.
	 * @see Point
	 */
	public Point getAbsoluteLocation();
	
	
	/**
	 * Get the drag panel that represents this draggable object.
	 * @return BasicDragComponent for this <i>this</i> draggable object.
	 */
	public BasicDragComponent getDraggingComponent();
	
	
	/**
	 * Set the drag component that represents this object. 
	 * @param inObj - set the draging component object to this.
	 */
	public void setDraggingComponent(BasicDragComponent inObj);
	
	
	/**
	 * Get the current target drop object.
	 * @return Droppable object that should be the target drop object for this drag drop operation.
	 * @see Droppable
	 */
	public Droppable getTargetObject();
	
	
	/**
	 * Set the target object to <i>inObj</i>.
	 * @param inObj - the new target drop object for this drop object.
	 */
	public void setTargetObject(Droppable inObj);
	
	
	/**
	 * When the user does something triggering a drag, drop, or not lifting of mouse up end to 
	 * a drag operation.
	 * @param inNextActionState - valid values are: DraggableSourceObject.ITEM_DRAGGED_WITH_NO_DROP
	 *				DraggableSourceObject.ITEM_DROPPED or DraggableSourceObject.ITEM_NOT_DRAGGED
	 * @return true if the action  was a drop operation, false otherwise.
	 */
	public boolean updateSelections(int inNextActionState);
	
	
	/**
	 * Set the last mouse press event location.
	 * @param inPoint - location of the mouse at the time of the event. 
	 */
	public void setCurrentMousePressedLocation( Point inPoint);
	
	
	/**
	 * Get the mouse presses event location.
	 * @return Point - location of the mouse at the time of the event. 
	 */
	public Point getCurrentMousePressedLocation();
	
	
	/**
	 * Set the location of the mouse at the last mouse press event.
	 * @param inPoint - mouse location at the last mouse press event in this object.
	 */
	public void setLastMousePressedLocation( Point inPoint);
	
	
	/**
	 * Get the location of the mouse at the last mouse press event in this object.
	 * @return Point - location of mouse
	 */
	public Point getLastMousePressedLocation();
	
	
	
	
	
} /* End Draggable Source Object */
