package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;

public abstract class BasicDragDropMouseEar extends MouseAdapter { 

    protected DraggableSourceObject sourceObject;
	
	/**
	 * These cursors mirror the ones in BasicDragDropMouseMotionEar.
	 */
	public static final Cursor REGULAR_CURSOR = Cursor.getDefaultCursor();
	public static final Cursor DRAGGING_CURSOR = new Cursor( Cursor.MOVE_CURSOR );
	public static final Cursor DRAGGABLE_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	
	
	public BasicDragDropMouseEar(DraggableSourceObject inSourceObj){
		sourceObject = inSourceObj;
	}
	

    public void mouseExited( MouseEvent inEvent ) {
    	Component component = inEvent.getComponent();
		component.setCursor( REGULAR_CURSOR );
    }
	
	
	/**
	 * Called when the double click condition is met - 
	 * a left button mouse double click released event.
	 * @param inEvent - mouse event that triggered the processing.
	 */
	public abstract void processDoubleClick(MouseEvent inEvent);
    
	
	/**
	 * Handle the mouse triggered popup menu event for this draggable panel.
	 * @param inEvent - the mouse triggered popup menu event
	 */
	public abstract void processPopupTrigger(MouseEvent inEvent);
  

    /** 
     * Invoked when a mouse button has been released on a component.
     * @param inEvent - the event information for this event.
     */  
    public void mouseReleased( MouseEvent inEvent ) { 	
    	// A single right-button release counts as a popup trigger even on platforms where
    	// isPopupTrigger is only true on press.
    	if ((inEvent.getClickCount() == 1) &&           
    		((inEvent.isPopupTrigger()) || ((inEvent.getModifiers() & InputEvent.BUTTON3_MASK) != 0)))
    			processPopupTrigger( inEvent );                                         
    	else if (inEvent.getClickCount() == 2)
            processDoubleClick( inEvent );
      	else processNormalRelease();	
      	
    	// The event is consumed on every path so that other listeners do not also handle the
    	// release.
    	inEvent.consume();
    }
    
         
	/**
	 * The user has pressed the mouse button.
	 * @param inEvent - the mouse event for this event.
	 */
	public void mousePressed( MouseEvent inEvent ){
		Point point = inEvent.getPoint();
		sourceObject.setCurrentMousePressedLocation( point );
		sourceObject.setLastMousePressedLocation( point );
	}

	
	/**
	 * Handle the standard mouse release event.
	 */
	public void processNormalRelease() {
		// The target is read before the flags are cleared because a drop counts only when a target
		// is set and the panel was last over a drop node.
		Droppable targetObject = sourceObject.getTargetObject();
		BasicDragComponent draggingComponent = sourceObject.getDraggingComponent();
		if( draggingComponent != null ){ 
			if ((targetObject  != null) && draggingComponent.isOverDropNode()){
				sourceObject.setLastActionDrag( true );
				// receive is only called when updateSelections returns true for the drop.
				if (sourceObject.updateSelections( DraggableSourceObject.ITEM_DROPPED ) == true ) {
					targetObject.receive(sourceObject.getDraggingComponent());
				}
				draggingComponent.setOverDropNode(false) ;
				draggingComponent.setDragging(false) ;
			}
			else if( draggingComponent.isDragging() ) {
				sourceObject.setLastActionDrag( true );
				sourceObject.updateSelections( DraggableSourceObject.ITEM_DRAGGED_WITH_NO_DROP );
				draggingComponent.setDragging(false) ;
			}
			else { 
				sourceObject.setLastActionDrag( false ); 
				sourceObject.updateSelections( DraggableSourceObject.ITEM_NOT_DRAGGED ); 
			}
			// The panel is always removed from the layered pane and cleared from the source, so
			// every release ends the drag.
			JLayeredPane layeredPane = draggingComponent.getLayeredPane();
			layeredPane.remove( draggingComponent );
			layeredPane.validate();
			layeredPane.repaint();
			sourceObject.setDraggingComponent( null );
		}	
	}
}
