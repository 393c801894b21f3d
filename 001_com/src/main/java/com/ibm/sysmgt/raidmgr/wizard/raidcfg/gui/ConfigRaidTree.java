/*
 * A JTree for the RAID configuration wizard that serves as both a drag source and a drop target
 * for its nodes. The nested mouse listener records press locations, the path under the cursor and
 * multi-selection state in the tree's fields. updateTreeSelections and updateSelections read that
 * state to restore or narrow the selection after a click or drag. updateDragComponent snapshots
 * the selection into savedTreePaths and, while no drag component exists, into selectedComponents,
 * which createDraggingComponent passes to a new TreeDragComponent. Drops and removals are
 * forwarded to the ConfigActions object, which getRootPaneContainer casts to either
 * ConfigArraysPanel or ConfigArraysTabbedPane.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragDropMouseEar;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Draggable;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.DraggableSourceObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Droppable;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.TreeDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.TreeMouseMotionEar;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeCellRenderer;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMTree;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.ConfigActions;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ConfigRaidTree extends JCRMTree implements DraggableSourceObject, Droppable {

	private BasicDragComponent dragComp = null;
	private Droppable target = null;

	/**
	 * Draggable nodes of the current selection, rebuilt only while dragComp is null, so a drag in
	 * progress keeps its node list.
	 */
	private Vector selectedComponents = new Vector();
	private Point currentMousePressedLocation = new Point(0, 0);
	private Point lastMousePressedLocation = new Point(0, 0);
	/**
	 * Selection snapshot taken by updateDragComponent; mousePressed drops a ctrl-clicked path from
	 * it, and updateTreeSelections can reapply it.
	 */
	private TreePath[] savedTreePaths = null;

	/**
	 * Set when a press lands on a node while more than one node is selected; cleared by
	 * resetDragParameters.
	 */
	private boolean multiSelection = false;
	private TreePath selectedPath = null;
	private boolean lastActionDrag = false;
	/**
	 * Counts presses with neither ctrl nor shift made during a multi-selection, plus popup
	 * triggers; a double-click resets it to zero.
	 */
	private int multiClickCount = 0;

	private ConfigArraysPanel arraysPanel;
	protected ConfigActions configActions;

	public ConfigRaidTree(RaidTreeModel treeModel,
			ConfigActions configActions) {
		super(treeModel);

		this.configActions = configActions;
		
		setCellRenderer(new RaidTreeCellRenderer());

		// Discontiguous mode lets ctrl-click select unrelated nodes, which the multi-selection
		// bookkeeping relies on.
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		// The listener receives this tree twice: once to update its private fields, once as the
		// drag source.
		addMouseListener(new ConfigTreeMouseListener(this, this, configActions));
		addMouseMotionListener(new TreeMouseMotionEar(this));
	}

	public JFrame getFrame() {
		Object parent = getParent();

		// Climbs the container chain until it reaches a Frame; if that Frame is not a JFrame the
		// method returns null.
		while ((parent instanceof JFrame) == false
				&& (parent instanceof Frame) == false) {
			parent = ((Component) parent).getParent();
		}

		if (parent instanceof JFrame) {
			return (JFrame) parent;
		}
		else {
			return null;
		}
	}

	public RootPaneContainer getRootPaneContainer() {
		if (configActions instanceof ConfigArraysPanel) {
			return ((ConfigArraysPanel) configActions).getLaunch();
		}
		else {
			// Any ConfigActions that is not a ConfigArraysPanel is cast to ConfigArraysTabbedPane.
			return ((ConfigArraysTabbedPane) configActions).getLaunch();
		}
	}

	public boolean contains(Point p) {
		return super.contains(p);
	}

	public boolean canDragFrom() {
		return !JCRMUtil.isAppletMode();
	} // canDragFrom

	public void setCanDragFrom(boolean canDragFrom) {
		// does nothing
	} // setCanDragFrom

	public boolean isLastActionDrag() {
		return lastActionDrag;
	}//isLastActionDrag

	public void setLastActionDrag(boolean lastActionDrag) {
		this.lastActionDrag = lastActionDrag;
	}//setLastActionDrag

	/** returns the tree's location relative to its frame's content pane **/
	public Point getRelativeLocation() {
		// Example: tree at screen (300, 200) and content pane at (100, 50) gives (200, 150).
		Point scr = super.getLocationOnScreen();
		Point frm = getFrame().getContentPane().getLocationOnScreen();
		return new Point(scr.x - frm.x, scr.y - frm.y);
	} // getRelativeLocation

	public Point getAbsoluteLocation() {
		return getLocationOnScreen();
	} // getAbsoluteLocation

	public BasicDragComponent getDraggingComponent() {
		// Created lazily; with an empty selection createDraggingComponent builds nothing, so this
		// can still return null.
		if (dragComp == null) {
			createDraggingComponent();
		}

		return dragComp;
	}//getDraggingComponent

	public void resetDragParameters() {
		multiSelection = false;
		multiClickCount = 0;
	}//resetDragParameters

	public void updateTreeSelections() {
		// Reapplies the saved snapshot when a press inside a multi-selection was part of a drag or
		// was at most the first plain click on a selected path, so pressing a selected node does
		// not collapse the group to that one node; otherwise the current selection is set again
		// unchanged.
		if (multiSelection && (isLastActionDrag() || multiClickCount <= 1)
				&& selectionContainsPath(selectedPath)) {
			setSelectionPaths(savedTreePaths);
		}
		else {
			setSelectionPaths(getSelectionPaths());
		}

		updateDragComponent();
	}//updateTreeSelections

	/**
	 * Action codes: 0 succeeds with no change, 1 removes the dragged objects from the
	 * configuration, 2 collapses a multi-selection to the pressed path; any other value fails.
	 */
	public boolean updateSelections(int action) {
		boolean succeeded = false;

		switch (action) {

		case 0:
			succeeded = true;
			break;

		case 1:
			if (configActions instanceof ConfigArraysPanel) {
				// Uses dragComp directly, so a drag component must already exist for action 1.
				succeeded = ((ConfigArraysPanel) configActions).remove(dragComp.getDragObjects());
			} else if (configActions instanceof ConfigArraysTabbedPane) {
				succeeded = ((ConfigArraysTabbedPane) configActions).remove(dragComp.getDragObjects());
			}
			resetDragParameters();
			break;

		case 2:
			// A positive count means a plain click happened inside a multi-selection, so only the
			// pressed path stays selected.
			if (multiSelection && multiClickCount > 0) {
				resetDragParameters();
				clearSelection();
				setSelectionPath(selectedPath);
				invalidate();
				validate();
				updateDragComponent();
			}
			succeeded = true;
			break;

		default:
			succeeded = false;
			break;

		} //switch (action)

		return succeeded;
	}//updateSelections

	public void setCurrentMousePressedLocation(Point p) {
		currentMousePressedLocation = p;
	}//setCurrentMousePressedLocation

	public Point getCurrentMousePressedLocation() {
		return currentMousePressedLocation;
	}//getCurrentMousePressedLocation

	public void setLastMousePressedLocation(Point p) {
		lastMousePressedLocation = p;
	}//setLastMousePressedLocation

	public Point getLastMousePressedLocation() {
		return lastMousePressedLocation;
	}//getLastMousePressedLocation

	public void setDraggingComponent(BasicDragComponent dragging) {
		dragComp = dragging;

		// Clearing the drag component empties the node list so updateDragComponent rebuilds it
		// from the current selection.
		if (dragComp == null) {
			selectedComponents.removeAllElements();
		}

		updateDragComponent();
	}//setDraggingComponent

	public void createDraggingComponent() {
		// With an empty selection dragComp is left as it was.
		if (isSelectionEmpty() == false) {
			dragComp = new TreeDragComponent(this);

			dragComp.setDragNodes(selectedComponents);
			dragComp.setLabels();
		}
	} // createDraggingComponent

	public void setTargetObject(Droppable target) {
		this.target = target;
	}//setTargetObject

	public Droppable getTargetObject() {
		return target;
	}

	/** updates the dragging component based on the selections in the tree
	 **/
	public void updateDragComponent() {
		TreePath[] paths = getSelectionPaths();
		// The snapshot is refreshed even during a drag, while the node list below is not.
		savedTreePaths = paths;

		if (dragComp == null) {
			selectedComponents.removeAllElements();

			if (paths == null) {
				return;
			}

			for (int i = 0; i < paths.length; i++) {
				// Every selected node must implement Draggable or this cast throws
				// ClassCastException.
				Draggable curObj = (Draggable) paths[i].getLastPathComponent();
				selectedComponents.addElement(curObj);
			}
		}
	} //updateDragComponent

	public boolean receive(BasicDragComponent dragInfo) {
		// Only a ConfigArraysPanel accepts drops; the dragged objects are inserted at index 0.
		if (configActions instanceof ConfigArraysPanel) {
			((ConfigArraysPanel) configActions).
				add(dragInfo.getDragObjects(), 0);
			return true;
		} else {
			return false;
		}
	}//receive

	public boolean canBeDroppedOn(BasicDragComponent dragInfo) {
		if (configActions instanceof ConfigArraysPanel) {
			return true;
		} else {
			return false;
		}
	}//canBeDroppedOn

	public boolean selectionContainsPath(TreePath path) {
		if (savedTreePaths == null || path == null) {
			return false;
		}

		for (int i = 0; i < savedTreePaths.length; i++) {
			// Compares by reference, not equals, so a TreePath equal in value but a different
			// object does not match.
			if (path == savedTreePaths[i]) {
				return true;
			}
		}

		return false;
	}//selectionContainsPath

	/*--------------------------------------------------------------------------*/
	public static class ConfigTreeMouseListener extends BasicDragDropMouseEar {

		private final ConfigRaidTree tree;
		ConfigActions configActions;

		public ConfigTreeMouseListener(ConfigRaidTree tree,
				DraggableSourceObject sourceObject, ConfigActions configActions) {
			super(sourceObject);
			this.tree = tree;
			this.configActions = configActions;
		}//constructor

		//Save the global variable currentMousePressedLocation
		// so we can determine how far the mouse is moved from the
		//initial click.
		public void mousePressed(MouseEvent e) {

			Point pressLoc = e.getPoint();
			sourceObject.setCurrentMousePressedLocation(pressLoc);
			sourceObject.setLastMousePressedLocation(pressLoc);
			// Stored on the tree so updateTreeSelections and updateSelections can act on the
			// pressed path; pressing empty space gives null and clears the selection.
			tree.selectedPath = tree.getPathForLocation(pressLoc.x, pressLoc.y);

			if (tree.selectedPath == null) {
				((JTree) sourceObject).clearSelection();
			}

			// mark whether or not control or shift was held down during the press
			int ctrlPressed = e.getModifiers() & InputEvent.CTRL_MASK;
			int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;

			/** if the control button was pressed and the contained path is in the savedPaths array,
			 *  then remove it from the savedPaths array because it's deselected
			 **/
			if (ctrlPressed != 0 && tree.selectionContainsPath(tree.selectedPath)) {
				// Builds a copy one element shorter that omits the ctrl-clicked path; for example,
				// three saved paths with the second clicked leave the first and third.
				TreePath[] oldPaths = tree.savedTreePaths;
				tree.savedTreePaths =
					new TreePath[oldPaths.length - 1];

				int savedInd = 0;

				try {
					for (int i = 0; i < oldPaths.length; i++) {
						if (oldPaths[i] != tree.selectedPath) {
							tree.savedTreePaths[savedInd] = oldPaths[i];
							savedInd++;
						}
					}
				}
				catch (IndexOutOfBoundsException e1) {
				}

			}

			// Only a press on a node while several are selected marks multi-selection; modifier
			// presses are not counted as plain clicks.
			if (tree.getSelectionCount() > 1 && tree.selectedPath != null) {
				tree.multiSelection = true;

				if (ctrlPressed == 0 && shiftPressed == 0) {
					tree.multiClickCount++;
				}

			}

		}//mousePressed

		public void processDoubleClick(MouseEvent e) {
			int ctrlPressed = e.getModifiers() & InputEvent.CTRL_MASK;
			int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;

			// Double-clicks with ctrl or shift are ignored so selection-editing gestures never
			// fire the default action.
			if (ctrlPressed != 0 || shiftPressed != 0) {
				return;
			}

			// run the default action on the double-clicked node
			int x = e.getX();
			int y = e.getY();

			TreePath path = tree.getPathForLocation(x, y);

			if (path != null) {
				tree.setSelectionPath(path);
				RaidObject obj =
					(RaidObject) path.getLastPathComponent();
				// Only the first default action is used, and only if valid in context; the clicked
				// RaidObject becomes the event source.
				Vector v = configActions.getDefaultAction();

				if (v != null && !v.isEmpty()) {
					AbstractRaidAction action =
						(AbstractRaidAction) v.elementAt(0);

					if (action.isValidInContext()) {
						action.actionPerformed(new ActionEvent(obj, 0, " "));
					}

				}

			}

			sourceObject.setLastActionDrag(false);
			// Resets the click count so the next press starts a fresh multi-selection sequence.
			tree.multiClickCount = 0;
		}//processDoubleClick

		public void processPopupTrigger(MouseEvent e) {
			//construct the popup menu and pop it up
			int x = e.getX();
			int y = e.getY();

			TreePath path = tree.getPathForLocation(x, y);

			if (path != null) {
				//if fewer than two items in the tree are selected, select the clicked one
				// first
				if (tree.getSelectionCount() < 2) {
					tree.setSelectionPath(path);
					RaidObject obj =
						(RaidObject) path.getLastPathComponent();
					Vector actions = configActions.getActions();

					if (actions != null && !actions.isEmpty()) {
						JCRMPopupMenu pop =
							new JCRMPopupMenu();
						Enumeration actionEnum = actions.elements();

						while (actionEnum.hasMoreElements()) {
							AbstractRaidAction action =
								(AbstractRaidAction) actionEnum.nextElement();

							// Both branches build the menu the same way: every action from
							// getActions that is valid in the current context is added, and the
							// menu appears at the click point.
							if (action.isValidInContext()) {
								action.addTo(pop);
							}

						}

						pop.show((JTree) sourceObject, x, y);
					}

				} else {//if more than one is selected, keep the current selection
					RaidObject obj =
						(RaidObject) path.getLastPathComponent();

					Vector actions = configActions.getActions();

					if (actions != null && !actions.isEmpty()) {
						JCRMPopupMenu pop =
							new JCRMPopupMenu();
						Enumeration actionEnum = actions.elements();

						while (actionEnum.hasMoreElements()) {
							AbstractRaidAction action =
								(AbstractRaidAction) actionEnum.nextElement();

							if (action.isValidInContext()) {
								action.addTo(pop);
							}

						}

						pop.show((JTree) sourceObject, x, y);
					}

				}

			}

			sourceObject.setLastActionDrag(false);
			// Counting the popup as a click lets a later updateSelections(2) collapse the
			// multi-selection.
			tree.multiClickCount++;
		}

	} //ConfigTreeMouseListener

} // ConfigRaidTree
