package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This is a drag panel for a tree object.  This will basically allow a panel for a drag object of the
 * selected nodes of the tree.  With this panel we can move nodes from one tree to another or just around
 * the same tree structure via a drag and drop operation.
 * 
 */
public class TreeDragComponent extends BasicDragComponent  {

	public TreeDragComponent(DraggableSourceObject inSourceObj){
		super(inSourceObj);
	}
	
	
	/**
	 * @return Rectangle, the area in which the drag objects are contained for this BasicDragComponent.
	 * @see Rectangle
	 */
    public Rectangle getBoundsOfDragPanel() {
		// Width and height span the union of the selected paths' bounds. For example, rows at x 10
		// to 90 and 20 to 120 give a width of 110.
		int width  = getRightMostCoord() - getLeftMostCoord();
		int height = getBottomMostCoord()- getTopMostCoord();
		return new Rectangle( getLocationOfDragPanel(), new Dimension(width, height));
    }
    
    
	/**
	 * @return Point, the location where this component should be drawn on the specified surface.
	 * @see Point
	 */
	public Point getLocationOfDragPanel() {
	    return new Point(getLeftMostCoord(), getTopMostCoord());
	}
	
	
	/**
	 * @return Dimension, size of the specified node from <B>inNodeNumber</B>.
	 * @see Dimension
	 */
	public Dimension getNodeSize(int inNodeNumber){
		JTree tree = (JTree)dragSourceObject;
		TreePath[] dragTreePaths = tree.getSelectionPaths();
		// Returns null for an index outside the current selection.
		if(( 0  <= inNodeNumber) && ( inNodeNumber < dragTreePaths.length )){
			return tree.getPathBounds(dragTreePaths[ inNodeNumber ]).getSize();
		}
		return null;
	}

	
	/**
	 * @retrun Point the x and y coordinates relative to the Rectangle returned by getBoundsOfDragPanel().
	 * 			 This point is the location a node of the DragComponent.
	 * @see Point
	 */
	public Point getNodeLocation(int inNodeNumber){
		JTree tree = (JTree)dragSourceObject;
		TreePath[] dragTreePaths = tree.getSelectionPaths();
		if(( 0  <= inNodeNumber) && ( inNodeNumber < dragTreePaths.length ))
		{
			int locationX = (tree.getPathBounds(dragTreePaths[ inNodeNumber ]).getLocation().x);	
			int locationY = (tree.getPathBounds(dragTreePaths[ inNodeNumber ]).getLocation().y);	
			// The position is relative to the top-left corner of the selection, so the node
			// nearest that corner is at (0,0).
			return new Point( ( locationX - getLeftMostCoord()), (locationY - getTopMostCoord()));
		}
		return null;
	}

	
	/**
	 * @return the left most x coordinate of the selected tree paths' bounds. 
	 */
	public int getLeftMostCoord(){
		JTree tree = (JTree)dragSourceObject;
		// If nothing is selected, getSelectionPaths returns null and the length check throws, so
		// this method needs a non-empty selection.
		TreePath[] dragTreePaths = tree.getSelectionPaths();
		int leftMostCoord;
		if(dragTreePaths.length == 0){
			// For an empty array all four edge methods return -1, which gives a zero-size panel.
			leftMostCoord = -1;
		}
		else{
			leftMostCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[0]).x;	
			for (int i = 1; i < dragTreePaths.length; i++) {
				int currCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[i]).x;
				if(currCoord < leftMostCoord){
					leftMostCoord = currCoord;	
				}
			}
		}
		return leftMostCoord;
	}
	
	
	/**
	 * @return the top most y coordinate of the selected tree paths' bounds. 
	 */
	public int getTopMostCoord(){
		JTree tree = (JTree)dragSourceObject;
		TreePath[] dragTreePaths = tree.getSelectionPaths();
		int topMostCoord;
		if(dragTreePaths.length == 0){
			topMostCoord = -1;		
		}
		else{
			topMostCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[0]).y;	
			for (int i = 1; i < dragTreePaths.length; i++) {
				int currCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[i]).y;
				if(currCoord < topMostCoord){
					topMostCoord = currCoord;	
				}
			}
		}
		return topMostCoord;
	}
	
	
	/**
	 * Returns end most x coordinates of the Draggable region for this component's location.
	 * @param none.
	 * @return rightMostCoord, the end most x coordinates of the Draggable region for this component's location.
	 */
	public int getRightMostCoord(){
		JTree tree = (JTree)dragSourceObject;
		TreePath[] dragTreePaths = tree.getSelectionPaths();
		int rightMostCoord;
		if(dragTreePaths.length == 0){
			rightMostCoord = -1;		
		}
		else{
			// The right edge is x plus width, taken as the largest over all selected paths.
			rightMostCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[0]).x + 
		     				 ((JTree) dragSourceObject).getPathBounds(dragTreePaths[0]).width;
			for (int i = 1; i < dragTreePaths.length; i++) {
				int currCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[i]).x +
				 				((JTree) dragSourceObject).getPathBounds(dragTreePaths[i]).width;
				if(currCoord > rightMostCoord){
					rightMostCoord = currCoord;	
				}
			}
		}
		return rightMostCoord;
	}
	
	
	/**
	 * @return the bottom most y coordinate of the selected tree paths' bounds. 
	 */
	public int getBottomMostCoord(){
		JTree tree = (JTree)dragSourceObject;
		TreePath[] dragTreePaths = tree.getSelectionPaths();
		int bottomMostCoord;
		if(dragTreePaths.length == 0){
			bottomMostCoord = -1;		
		}
		else{
			bottomMostCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[0]).y + 
		     				 ((JTree) dragSourceObject).getPathBounds(dragTreePaths[0]).height;
			for (int i = 1; i < dragTreePaths.length; i++) {
				int currCoord = ((JTree) dragSourceObject).getPathBounds(dragTreePaths[i]).y +
				 				((JTree) dragSourceObject).getPathBounds(dragTreePaths[i]).height;
				if(currCoord > bottomMostCoord){
					bottomMostCoord = currCoord;	
				}
			}
		}
		return bottomMostCoord;
	}
	
	
} /* End TreeDragComponent */
