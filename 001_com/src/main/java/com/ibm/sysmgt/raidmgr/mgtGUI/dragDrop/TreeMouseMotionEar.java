package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Handles the mouse motion events for the drag drop API when the source object is a JTree.
 * 
 */
public class TreeMouseMotionEar extends BasicDragDropMouseMotionEar {

	public TreeMouseMotionEar(DraggableSourceObject inSourceObj){
		super(inSourceObj);	
	}

	
	
	/**
	 * Handle the mouse moved event for the source object.
	 * @param inEvent - the mouse moved event
	 */
	public void mouseMoved( MouseEvent inEvent ){
	
		Component component = inEvent.getComponent();
		int xTree = inEvent.getX();
		int yTree = inEvent.getY();
		JTree tree = (JTree)sourceObject;
		// A null path means the pointer is not over any row.
		TreePath path = tree.getPathForLocation(xTree, yTree);

		if (path == null){
			component.setCursor( REGULAR_CURSOR );
		}
		else{
			if ((sourceObject.canDragFrom() == true) && 
				 ((Draggable)path.getLastPathComponent()).isDraggable() == true){
			 		component.setCursor( DRAGGABLE_CURSOR );
			}
			else{
				component.setCursor( REGULAR_CURSOR );
			}
		}
	}
    
    
}
