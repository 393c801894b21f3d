/*
 * Moves a source's drag component across the layered pane as the mouse is dragged, and finds which
 * component under the pointer can take a drop. Each drag event reads the last press location that
 * the source stores (BasicDragDropMouseEar.mousePressed sets it) and ignores small moves. It then
 * walks down from the content pane to the component under the pointer and switches the drag
 * component between drop and no-drop icons. Finally it moves the drag component by the pointer
 * delta and writes the current point back as the last press location, so the next event measures
 * from there.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

//Drag and Drop Event Handler
public class BasicDragDropMouseMotionEar extends MouseMotionAdapter { 

    protected DraggableSourceObject sourceObject = null;
 	protected BasicDragComponent dragObject = null;
    
    /**
     * These fields are scratch state for one mouseDragged call; currentMouseLocationInObject must
     * be set before either private helper runs, since both read it.
     */
    Component inComponent;
    Point currentMouseLocationInObject = null;
    Point mousePressedLocationInObject = null;
    Point sourceObjectLocationOnScreen = null;
    Point mouseLocationInComponent = null;

	public static final Cursor REGULAR_CURSOR = Cursor.getDefaultCursor();
	public static final Cursor DRAGGING_CURSOR = new Cursor( Cursor.MOVE_CURSOR );
	public static final Cursor DRAGGABLE_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	

	public BasicDragDropMouseMotionEar(DraggableSourceObject inSourceObj){
		sourceObject = inSourceObj;	
	}
    
        
	/**
	 * The user has dragged the mouse.
	 * @param inEvent - the mouse event that caused this event.
	 */  
    public void mouseDragged(MouseEvent inEvent){ 
    	mousePressedLocationInObject = sourceObject.getLastMousePressedLocation();	
		if( mousePressedLocationInObject == null ){
			inEvent.consume();
			return;                                                                
		}
    	
    	if (sourceObject.canDragFrom() == false ) {
    		inEvent.consume();
    		return;                                                                       
    	}
     	sourceObjectLocationOnScreen = sourceObject.getAbsoluteLocation();	                                                                                                                                       		
		currentMouseLocationInObject = inEvent.getPoint();
		// Because the last press location is moved after every step, this threshold also swallows
		// small moves during a drag: with the last point at (10,10), a move to (13,12) is ignored,
		// but (16,10) gives dx=6 and goes on.
		if(	 (Math.abs(currentMouseLocationInObject.x - mousePressedLocationInObject.x) < 5 ) && // check if we were in a drag operation
			 (Math.abs(currentMouseLocationInObject.y - mousePressedLocationInObject.y) < 5)       // to prevent a false drag   
		){
			inEvent.consume();
			return;                                                                                 
		}
		
		// The source must already hold a drag component; without one there is nothing to move or
		// repaint.
		dragObject = sourceObject.getDraggingComponent();
		if( dragObject == null ){
			inEvent.consume();
			return;                                                                                 
		}	

		//----------------- Drag is on ------------------------
		dragObject.setDragging( true );
		
		//---------  Determine Container Component's location and in which component the dragObject is currently over
		if( sourceObject.contains( currentMouseLocationInObject ) == false){
			
			// The search starts at the content pane, and the pointer is turned into its
			// coordinates through screen positions.
			Container lastComponent = sourceObject.getRootPaneContainer().getContentPane();
			mouseLocationInComponent =  getMouseLocationInComponent( lastComponent );
			inComponent = lastComponent;
			Component comp;
			do{
				comp = inComponent;
				if( inComponent instanceof Container){
					Container container = (Container)inComponent;
					Component[] components = container.getComponents();
					int width, height, left, right, top, bottom;   
					Component componentAt;
				

					// Child locations are relative to their parent, so the pointer point must be
					// in this container's coordinates; the first showing child that contains it
					// wins, and setting i ends the loop.
					for( int i= 0 ; i< components.length; i++ ){ //  check components id they are the ones we are dragging over
					
						componentAt = components[i];
						
						if( componentAt.isShowing() == false )
							continue;
						
						left   = componentAt.getLocation().x;
						top    = componentAt.getLocation().y;
 					
						width  = componentAt.getSize().width;
						height = componentAt.getSize().height;	

						right  = left + width;
						bottom = top  + height;
								
						if( (mouseLocationInComponent.x >= left ) && (mouseLocationInComponent.x < right)  &&   // points are in the component
							(mouseLocationInComponent.y >= top  ) && (mouseLocationInComponent.y < bottom) 
						){	
							inComponent = componentAt ;
							i= components.length ;// end loop	
						}
					}
				}
				
				// No child contained the point, so the search ends with null, which later selects
				// the no-drop icons.
				if( inComponent == comp){
					inComponent = null;	
				}
				else if( inComponent != null )
				{
					// The pointer is recomputed relative to the chosen child for the next level of
					// the descent.
					mouseLocationInComponent = getMouseLocationInComponent( inComponent );
					
				}	
			}while( (inComponent instanceof Droppable == false) && (inComponent != null) && (inComponent != sourceObject) );
			
		}	
		else{
			inComponent = (Component)sourceObject;
			mouseLocationInComponent =  getMouseLocationInComponent( inComponent );
		}	
		
		// This can be null when the descent found nothing.
		dragObject.setLocationInTarget( mouseLocationInComponent );	
		//---------------------------------------------------------------
		
		//--------- Draw the icon ----------------------------
		if( (JComponent)inComponent instanceof Droppable ){
		    Droppable targetObject = sourceObject.getTargetObject();
			// Drop icons appear only when the found component is the source's current target and
			// accepts the drag; a Droppable that is not the target leaves the icons as they were.
			if ((inComponent == targetObject) && targetObject.canBeDroppedOn(dragObject)){
				dragObject.setDropIcons();
				dragObject.getLayeredPane().paintImmediately( dragObject.getBoundsInLayeredPane() );
				
			}
		}
		else{
			dragObject.setNoDropIcons();
			dragObject.getLayeredPane().paintImmediately( dragObject.getBoundsInLayeredPane() );
		}
		
		//------ Move dragPanel ----------------				
		Point lastMousePressedLocation = sourceObject.getLastMousePressedLocation();
		// The delta is measured from the last stored point: from (20,30) to (25,28) the panel
		// moves by (5,-2).
		Point translatePoint = new Point( (currentMouseLocationInObject.x - lastMousePressedLocation.x),
										  (currentMouseLocationInObject.y - lastMousePressedLocation.y)  );		

		if( (translatePoint.x !=0) || (translatePoint.y !=0) ){  //only repaint if the panel actuall moved
			Rectangle oldRect = dragObject.getBoundsInLayeredPane();		
			dragObject.move(translatePoint );		
			Rectangle newRect = dragObject.getBoundsInLayeredPane();		
			sourceObject.setLastMousePressedLocation( currentMouseLocationInObject );
			// Repainting the union of old and new bounds clears the panel's old image as well as
			// drawing the new one.
			newRect = newRect.union( oldRect );  // new region to drwa	
			dragObject.getLayeredPane().paintImmediately( newRect );
		}	

		inEvent.consume();
    }
    
    
	/**
	 * Handle the mouse moved event for the source object.
	 * @param inEvent - the mouse moved event
	 */
	public void mouseMoved( MouseEvent inEvent ) {
		if (sourceObject.canDragFrom() == true){
			Component component = inEvent.getComponent();
			// Outside applet mode the cursor shows that a drag may start here.
			if(JCRMUtil.isAppletMode()==false)
					component.setCursor( DRAGGABLE_CURSOR );
		}
	}
	
	
	private Point getMouseLocationInComponent(Component inComponent){
		Point componentLoc  = inComponent.getLocationOnScreen();
		Point mouseLocation = getMouseLocationOnScreen();                
		return new Point( (mouseLocation.x - componentLoc.x ), 
						  (mouseLocation.y - componentLoc.y )   );		
	}
	
	
	/**
	 * The source's absolute location is treated as its screen origin, and the event point is added
	 * to it.
	 */
	private Point getMouseLocationOnScreen(){
		return new Point( (sourceObject.getAbsoluteLocation().x + currentMouseLocationInObject.x), 
						  (sourceObject.getAbsoluteLocation().y + currentMouseLocationInObject.y)   );
	}
		
}
