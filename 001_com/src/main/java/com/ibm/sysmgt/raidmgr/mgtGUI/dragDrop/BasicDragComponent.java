package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Used by the drag and drop API.
 * 
 */
public abstract class BasicDragComponent extends JPanel 
{
	private boolean dragging = false;
	private boolean overDropObject = false;
	
	protected DraggableSourceObject dragSourceObject;  
	protected Vector dragObjects = new Vector();
	protected Vector dragLabels = new Vector();
	protected Point locationInLayeredPane;   
	protected Point locationInTarget = null; 
	protected Rectangle layeredPaneBounds;
	protected JLayeredPane layeredPane;
	
	private final ImageIcon NO_DROP_ICON = new JCRMImageIcon("nodrop2.gif");
	private final Color DRAG_OBJECT_TEXT_COLOR = UIManager.getColor("infoText");
	private final Font DRAG_OBJECT_FONT = new Font("sansSerif", Font.PLAIN, 12);


	/**
	 * @param inSourceObj - object to call back to during drag/drop process, an instance of {@link DraggableSourceObject}.
	 */
	public BasicDragComponent(DraggableSourceObject inSourceObj)
	{
		// A null layout is needed because each DragLabel is placed by its own setLocation and
		// setSize; a layout manager would override those positions.
		setLayout(null);
		setOpaque(false);
		dragSourceObject = inSourceObj;
		// The source object must already be attached to a root pane container here, otherwise this
		// call cannot reach a layered pane.
		layeredPane = dragSourceObject.getRootPaneContainer().getLayeredPane(); 
		// The subclass hooks getBoundsOfDragPanel and getLocationOfDragPanel run before the
		// subclass constructor body, so they may only use state set up by this constructor, such
		// as dragSourceObject.
		layeredPaneBounds = getBoundsOfDragPanel(); 

		Point p = getLocationOfDragPanel();
		Point relPoint = dragSourceObject.getRelativeLocation(); 
		// The panel starts where the selected nodes are drawn, offset by the source's relative
		// location. For example, nodes at (10,40) in a source at (100,50) place the panel at
		// (110,90).
		setLocationInLayeredPane(new Point(p.x+relPoint.x, p.y+relPoint.y));	 
		setSize( layeredPaneBounds.getSize() );
		// dragObjects is still empty at this point unless a subclass filled it, so this call may
		// create no labels; setLabels must be called again after nodes are added.
		setLabels();
		
		setVisible(true);
		// DRAG_LAYER keeps the panel above the window's normal content while it moves.
		layeredPane.add(this, JLayeredPane.DRAG_LAYER.intValue());
	}


	/**
	 * @return boolean, true if the object represented by <B>inObj</B> supports the {@link Droppable} interface so it
	 * 			can handle the receipt of this drop panel, false otherwise.
	 */
	public boolean canDropOnObject( Object inObj ){
		if( inObj == null )
			return false;
		return (inObj instanceof Droppable);
	}
	
	
	/**
	 * Abstract method.
	 * @return the absolute smallest Rectangle that contains all the drag objects' locations.
	 */
	public abstract Rectangle getBoundsOfDragPanel();
	abstract public Point getLocationOfDragPanel();

	
	/**
	 * Get the Draggable object at the specified index.
	 * @param inIndex - the index for the object to retrieve from the container.
	 * @return the Draggable object at <B>inIndex</B>.
	 * @see Draggable
	 */
	public Draggable getDragObjectAt( int inIndex ){
		int numDragCont = getNbrOfDragNodes();
		// Returns null for an empty vector or an out-of-range index, so callers that dereference
		// the result must pass a valid index.
		if ((numDragCont == 0) || (inIndex >= numDragCont) || (inIndex < 0)) return null;
		else return (Draggable)dragObjects.elementAt(inIndex);
	}
	
	
	/**
	 * @return Enumeration - enumeration of the Draggable objects within the container in the order in which they
	 * 			were received.
	 * @see Draggable
	 */
	public Enumeration enumerateDragObjects(){ 
		return dragObjects.elements();
	}


	/**
	 * @param none.
	 * @return Vector - return the Vector of drag objects.
	 */
	public Vector getDragObjects(){ 
		// The live vector is returned, so changes made by the caller change this component's drag
		// objects directly.
		return dragObjects;
	}
	
	
	/**
	 * @return the nbr of objects in the Vector of Draggable objects.
	 */
	public int getNbrOfDragNodes(){
		if (dragObjects.isEmpty()) return 0;
		else return dragObjects.size();
	}
	
	
	/**
	 * @param none.
	 * @return the JLayeredPane that contains <i>this</i> component.
	 */
	public JLayeredPane getLayeredPane(){
		return layeredPane;
	}
	
	
	/**
	 * @return Rectangle of the location in layered pane with width of drag panel.
	 */
	public Rectangle getBoundsInLayeredPane(){
		// The size comes from the bounds computed at construction, so it does not follow later
		// changes to the selection.
		return new Rectangle(locationInLayeredPane, layeredPaneBounds.getSize());
	}
	
	
	/**
	 * @return Point, the location in the layered pane of this BasicDragComponent.
	 * @see Point
	 */
	public Point getLocationInLayeredPane() {
		return locationInLayeredPane;
	}

	
	/**
	 * Set the location of this BasicDragComponent within the layered pane.
	 * @param inPoint - the new location of this component.
	 * @see Point
	 */
	public void setLocationInLayeredPane(Point inPoint)
	{
		locationInLayeredPane = inPoint;	
		// The stored Point is shared with getLocationInLayeredPane callers, and move() changes it
		// in place.
		setLocation(locationInLayeredPane);
	}
	
	
	/**
	 * @param none.
	 * @return null if the node is not currently over an object that can respond to a drop, otherwise
	 * 			a Point, the X and Y relative to the locationInLayeredPane where the BasicDragComponent 
	 * 			lies when dragged over a Droppable object.
	 * @see Point
	 * @see Droppable 
	 */
	public Point getLocationInTarget() {
		return locationInTarget;
	}

	
	/**
	 * Set the location of the Droppable object on which this component lies.
	 * @param null if the node is not currently over an object that can respond to a drop
	 * @param Point the X and Y relative to the locationInLayeredPane where the BasicDragComponent 
	 * 			lies when dragged over a Droppable object.
	 * @see Point
	 * @see Droppable
	 */
	public void setLocationInTarget(Point inPoint)
	{
		locationInTarget = inPoint; 
	}
	
	
	/**
	 * Get the specified Vector of JLabels contained within this component.
	 * @param inNbr - the index of the JLabel
	 * @return the DragLabel at the specified index or throw ArrayIndexOutOfBoundsException if index is 
	 * 			greater than size.
	 * @see DragLabel
	 */
	public DragLabel getLabel(int inNbr)
	{
		if( dragLabels ==null )
			setLabels();
		return (DragLabel) dragLabels.elementAt(inNbr);
	}
	
	
	/**
	 * Set all the labels to correspond to the Draggable objects.
	 */
	public void setLabels(){
		// Existing labels are dropped from the vector, but labels already added as children stay
		// in the panel, so calling this again adds more children.
		dragLabels.removeAllElements();
		for (int i = 0; i < dragObjects.size(); i++) {
			// A label is kept for every object, even one that cannot be dragged, so label index i
			// always matches drag object index i.
			if(getDragObjectAt( i ).isDraggable() ){
				DragLabel dragLab = new DragLabel(this, i);
				dragLabels.addElement(dragLab);
				add(dragLab);
			}
			else{
				DragLabel dragLab = new DragLabel(this);
				dragLabels.addElement(dragLab); 
			}
		}
	}
	
	
	/**
	 * Get an icon to be used in the label associated with this drag panel.  If this component is over a droppable
	 * location or object, then the goodDropIcon is returned, otherwise the NO_DROP_ICON is returned from 
	 * this method to represent to user that this component can't currently be dropped on another object.
	 * @param inNodeNumber - the node number for the icon to retrieve.
	 * @return if the dragPanel is over a good location to drop it then a good-drop ImageIcon is returned,
	 * 			otherwise a no-drop icon is returned.
	 */
	public ImageIcon getNodeIcon(int inNodeNumber) {
		// The no-drop icon is used unless the drop flag is set, whatever the index.
		if (overDropObject == true)
			{ return JCRMImageIcon.getIcon(getDragObjectAt(inNodeNumber).getDragIconFilename()); }
		else { return NO_DROP_ICON; }
	}
	
	    
    /**
     * Return the name corresponding to a given interger
     * @param inNodeNumber - index of object to return name for.
	 * @return string name of Draggable object at <B>inNodeNumber</B>.
	 * @see Draggable
     */
    public String getDragObjectNameAt(int inNodeNumber) {
    	return getDragObjectAt(inNodeNumber).getName();

    }
    
        
	/**
	 * Returns true if this BasicDragComponent is currently in the dragging operation.
	 * @param none.
	 * @return true if this BasicDragComponent is currently in the dragging operation, false otherwise.
	 */
    public boolean isDragging(){ 
    	return dragging;
    }


	/**
	 * Set the current dragging state.
	 * @param inDragging - the new state of this panel.
	 */
	public void setDragging(boolean inDragging){
		dragging = inDragging;
		// Hiding the panel when dragging stops keeps it from appearing before the first real drag.
		setVisible(inDragging);
	}
	
	
	/**
	 * Move the drag panel by the amount the mouse is dragged.
	 * @param inPoint - the location in pixels to drag this object.  This is the amount the mouse is
	 * 			dragged.
	 */
	public void move(Point inPoint){
		Point loc = getLocationInLayeredPane();
		// translate changes the shared locationInLayeredPane Point in place before it is stored
		// again.
		loc.translate(inPoint.x, inPoint.y);
		setLocation(loc);
		setLocationInLayeredPane(loc);
	}
	
		
	/**
	 * Return true if this component is over a valid droppable object, false otherwise.
	 * @return true if this component is over a legal droppable object, false otherwise.
	 */
	public boolean isOverDropNode(){
		return overDropObject;
	}

	
	/**
	 * Set valid droppable object flag to <B>inValue</B>.
	 * @param inValue - set the overDropObject flag to this value.
	 */
	public void setOverDropNode(boolean inValue){
		overDropObject = inValue;
	}

	
	/**
	 * Add the Draggable object to the vector.
	 * @param inDragObject - the drag object to add to the vector.
	 * @see Draggable
	 */
	public void addDragNode(Draggable inDragObject){
		dragObjects.addElement(inDragObject);
	}


    /**
     * Set the vector of drag objects to <B>inDragNodes</B>.
     * @param Vector containing the drag nodes for this component.
     */
    public void setDragNodes(Vector inDragNodes){
    	dragObjects = inDragNodes; 
    }
    
    
    public abstract Dimension getNodeSize(int inNodeNumber);
	public abstract Point getNodeLocation(int inNodeNumber);
	
	
	/**
	 * Removes all of the Draggable objects from the vector.
	 */
	public void removeAllDragObjects(){
		dragObjects.removeAllElements();
	}


	/**
	 * Set the drag icon for all the objects to the appropriate ImageIcon determined by getDragIconFilename() of
	 * the Draggable object at i index.
	 * @see Draggable
	 * @see #getNodeIcon(int)
	 */
	public void setDropIcons(){
		for (int i = 0; i < dragLabels.size(); i++) {
			DragLabel dragLab = getLabel(i);
			// Each label takes the icon of the object at the same index; this relies on the
			// one-label-per-object rule kept by setLabels.
			dragLab.setIcon(JCRMImageIcon.getIcon(getDragObjectAt( i ).getDragIconFilename()));
		}
		// The flag is set after the icons are changed, so getNodeIcon and isOverDropNode agree
		// with what is drawn.
		setOverDropNode( true );
	}
	
	
	/**
	 * Set the drop icons for all the nodes to the nodrop2.gif icon.
	 */
	public void setNoDropIcons(){
		for (int i = 0; i < dragLabels.size(); i++) {
			DragLabel dragLab = getLabel(i);
			dragLab.setIcon( NO_DROP_ICON );
		}
		setOverDropNode(false);
	}


    /*
    *  Return the drag objects as a string, each followed by a space
    */
    public String toString(){
    	String str = "";
    	for(int i =0; i< dragObjects.size(); i++){
    		str = str+ dragObjects.elementAt(i).toString();
    		str = str + " ";
    	}
        return str;    
    }
	
	// A label corresponding to a node in this draggable component.
	static class DragLabel extends JLabel{

		private final BasicDragComponent owner;
		/**
		 * Used for objects that cannot be dragged; the label is never added to the panel and has
		 * no text or position.
		 */
		private DragLabel(BasicDragComponent inOwner){
			owner = inOwner;
		}
	    private DragLabel(BasicDragComponent inOwner ,int inNbr){
	    	owner = inOwner;
		  	setOpaque(false);
	    	setText( owner.getDragObjectNameAt(inNbr) );
	    	setFont( owner.DRAG_OBJECT_FONT );
		  	setIcon( owner.NO_DROP_ICON );
	    	setForeground( owner.DRAG_OBJECT_TEXT_COLOR );
	    	setHorizontalAlignment( SwingConstants.RIGHT );
	    	setHorizontalTextPosition( SwingConstants.RIGHT );
	    	setVerticalAlignment( SwingConstants.TOP );
	    	setVerticalTextPosition( SwingConstants.TOP );
	    	// getNodeSize and getNodeLocation may return null for an index outside the selection,
	    	// so labels are only built for indices inside it.
	    	setSize(owner.getNodeSize(inNbr)); 
	    	setLocation(owner.getNodeLocation(inNbr)); 
		  	setVisible( true );
	    }
	}   
	
}   // BasicDragComponent class
