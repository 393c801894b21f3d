package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.TreePath;

/**
 This panel lays out the nodes of an IbisTreeModel as a tree of labels
 and controls, and reports selections to the main panel.
 */
public class IbisTreePanel extends JPanel implements Constants
{
	/**
	 Data model for this tree.
	 */
	private IbisTreeModel model;
	
	/**
	 Main panel that we exist within, as well as the place where
	 we need to send events concerning our current selection.
	 */
	private IbisMainPanel mainPanel;
	
	/**
	 Used by the dynamic layout code.
	 */
	private GridBagLayout gbl;
	
	/**
	 Used by the dynamic layout code.
	 */
	private GridBagConstraints gbc;
	
	/**
	 Used by the dynamic layout code, keeps track of the grid row currently
	 being worked on.
	 */
	private int yCoordinate;
	
	/**
	 Used by the dynamic layout code, keeps track of whether the
	 existing layout is still valid.
	 */
	private boolean validLayout;
	
	/**
	 Used as a listener on the labels for this tree.
	 */
	private LabelMouseAdapter labelMouseAdapter;
	
	/**
	 Reference to the last popup displayed, so that when we 
	 do a toggle, we can hide the popup.
	 */
	protected JPopupMenu lastPopup;

	
	/**
	 Creates a new panel to display the tree described by the data model.
	 
	 @param	model	Data model to display.
	 @param	mainPanel	Panel that receives selection changes.
	 */
	public IbisTreePanel(IbisTreeModel model, IbisMainPanel mainPanel)
	{
		this.model = model;
		this.mainPanel = mainPanel;
		
		setBackground(UIManager.getColor("window"));
		getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("configuration"));
		
		labelMouseAdapter = new LabelMouseAdapter(this);
		initLayout();
    } // Constructor(IbisTreeModel, IbisMainPanel)
	
	/**
	 If we have one, and it's visible, close our popup.
	 */
	public void closePopup()
	{
		// Returns quietly when no popup was ever shown or it is already hidden, so this can be
		// called on every mouse release.
		if(lastPopup == null || !lastPopup.isVisible())
			return;
		int comps = lastPopup.getComponentCount();
		Component comp;
		// Open submenus are separate popup windows, so each JMenu's own popup is hidden first;
		// hiding only the top popup could leave a cascaded submenu on screen.
		for(int i = 0; i < comps; i++)
		{
			comp = lastPopup.getComponent(i);
			if(comp instanceof JMenu)
			{
				JMenu menu = (JMenu)comp;
				menu.setPopupMenuVisible(false);
			}
		}
		lastPopup.setVisible(false);
	}
	
	
	/**
	 Attempts to synchronize this tree with that of another.  If the
	 panel being passed in is null, this method will return immediately.
	 
	 @param	fromPanel	Tree panel to synchronize our structure and
	 expansion states with.
	 */
	void synchronizeTree(IbisTreePanel fromPanel)
	{
		if(fromPanel == null)
			return;
		
		IbisTreeModel fromModel = fromPanel.model;
		IbisTreeModel toModel = this.model;
		
		RaidObject fromRoot = fromModel.getRoot();
		RaidObject toRoot = toModel.getRoot();
		
		// Expansion and detail state are copied before the selection is looked up, so the selected
		// node's path in this tree is already open when it is selected.
		synchronizeTreeNode(fromRoot, fromPanel);
		
		RaidObject fromSelection = fromRoot.getFirstSelection();
		Vector path = new Vector();
		
		// The search below looks among descendants, so a selected root has to be added to the path
		// by hand.
		if(toRoot.equals(fromSelection))
		{
			path.addElement(toRoot);
		}
		toRoot.getChild(fromSelection, path);
		
		
		// A selection that has no match in this tree leaves the path empty and is dropped; the
		// fallback below then picks a default.
		if(fromSelection != null && !path.isEmpty())
		{
			toModel.handleObjectSelection( toRoot,
				(RaidObject)path.firstElement() );
		}
		
		if(toRoot.getFirstSelection() == null)
		{
			selectFirstSystemWithChildren();
		}
		
	} // synchronizeTree(IbisTreePanel)
	
	
	/**
	 A recursive method that is used by synchronizeTree to 
	 make the various nodes in the two trees match.  Includes
	 synchronizing the detail views as well.
	 
	 @param	object		RaidObject in the from tree to 
	 synchronize ourselves with.
	 @param	fromPanel	Panel from which to synchronize.
	 */
	private void synchronizeTreeNode(RaidObject object, IbisTreePanel fromPanel)
	{
		IbisTreeModel fromModel = fromPanel.model;
		IbisTreeModel toModel = this.model;
		
		TreePath fromPath = fromModel.getPathForNode(object);
		
		TreePath toPath = null;
		
		// Detail nodes copy their state from the node at the end of the other tree's path; when
		// the node is not in that tree there is nothing to copy from.
		if(object instanceof IbisDetail && fromPath != null)
		{
			IbisDetail detail = (IbisDetail)object;
			detail.synchronize(
				(IbisDetail)fromPath.getLastPathComponent() );
		}
		
		// Only nodes open in the other tree are walked, so closed subtrees are never visited or
		// expanded here.
		if (fromPanel.isExpanded(fromPath))
		{
			toPath = toModel.getPathForNode(object);
			
			// The node is missing from this tree, so neither it nor its children can be expanded
			// here.
			if(toPath == null)
				return;
			
			for(int i = 0; i < fromModel.getChildCount(object); i++)
			{
				synchronizeTreeNode((RaidObject)fromModel.getChild(object, i), fromPanel);
			}
			
			// The node is expanded after its children so their state is already in place when it
			// opens.
			expandPath(toPath);
			
		}
	}
	
	
	/**
	 Opens the root node, every system below it and each
	 system's direct children.
	 */
	void openRaidSystemNodes()
	{
		// start with the actual system.
		model.setNodeOpen(model.getRoot(), true, false);
		
		// Opens two levels below the root: each system and that system's direct children, but
		// nothing deeper.
		int systems = model.getChildCount(model.getRoot());
		
		// then need to do the hierarchies
		for (int j = 0; j < systems; j++)
		{
			Object groups = model.getChild(model.getRoot(), j);
			model.setNodeOpen((RaidObject)groups, true, false);
			
			int groupChildren = model.getChildCount(groups);
			for(int i = 0; i < groupChildren; i++)
			{
				Object childs = model.getChild(groups, i);
				model.setNodeOpen((RaidObject)childs, true, false);
			}
		}
	} // openRaidSystemNodes()
	
	
	/**
	 * A path counts as expanded only when every node on it, root included, is open; one closed
	 * ancestor makes it false.
	 */
	public boolean isExpanded(TreePath path)
	{
		// Assumes a non-null path; synchronizeTreeNode can pass a null path here when the node is
		// not in the other model.
		Object[] objects = path.getPath();
		boolean isExpanded = true;
		
		for(int i = 0; i < objects.length; i++)
		{
			if(! model.isNodeOpen((RaidObject)objects[i]))
			{
				isExpanded = false;
			}
		}
		
		return isExpanded;
	}
	
	
	/**
	 * Opens each node along the path; only the last setNodeOpen call passes true as its third
	 * argument.
	 */
	public void expandPath(TreePath path)
	{
		Object[] objects = path.getPath();
		
		for(int i = 0; i < objects.length; i++)
		{
			model.setNodeOpen((RaidObject)objects[i], true, i == objects.length - 1);
		}
	}
	
	
	public void setSelectionPath(TreePath path)
	{
		if(path != null && path.getLastPathComponent() instanceof RaidObject)
			setSelectionPath((RaidObject)path.getLastPathComponent());
	}
	
	
	/**
	 * Selection is not held here; it is reported to the main panel as a ChangeEvent whose source
	 * is the object.
	 */
	public void setSelectionPath(RaidObject newObj)
	{
		mainPanel.stateChanged(
			new ChangeEvent(newObj) );
	}
	
	
	/**
	 * Picks the first RaidSystem under the root that has at least one child, falling back to the
	 * root when none has.
	 */
	public void selectFirstSystemWithChildren()
	{
		int systems = model.getChildCount(model.getRoot());
		Object child;
		
		for(int i = 0; i < systems; i++)
		{
			child = model.getChild(model.getRoot(), i);
			if(child instanceof RaidSystem)
			{
				if(model.getChildCount(child) > 0)
				{
					setSelectionPath(model.getPathForNode((RaidSystem)child));
					return;
				}
			}
		}
		
		// Default case
		setSelectionPath(model.getPathForNode(model.getRoot()));
	}
	
	
	public void selectRoot()
	{
		setSelectionPath(model.getPathForNode(model.getRoot()));
	}
	
	
	/**
	 Selects the first system directly below the root,
	 or the root itself if there is none.
	 */
	public void selectFirstSystem()
	{
		int systems = model.getChildCount(model.getRoot());
		Object child;
		
		for(int i = 0; i < systems; i++)
		{
			child = model.getChild(model.getRoot(), i);
			if(child instanceof RaidSystem)
			{
				setSelectionPath(model.getPathForNode((RaidSystem)child));
				return;
			}
		}
		
		// Default case
		setSelectionPath(model.getPathForNode(model.getRoot()));
	}
	
	
	/**
	 * Rebuilds every row from scratch: all components are removed and the grid row counter
	 * restarts at zero.
	 */
	private synchronized void initLayout()
	{
		removeAll();
		
		gbl = new GridBagLayout();
		setLayout(gbl);
		
		gbc = new GridBagConstraints();
		
		yCoordinate = 0;
		
		RaidObject root = model.getRoot();
		
		// The extra right inset keeps labels 6 pixels clear of the edge; the WEST anchor keeps
		// rows left-aligned.
		gbc.insets = new Insets(1,1,1,6);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weighty = 0;
		gbc.gridheight = 1;
		
		
		yCoordinate = 0;
		// Lays out the whole visible tree recursively, one grid row per node.
		doLayoutComponent(root, 0);
		
		// Add a JPanel to take up all extra room, fill it,
		// set the background and border of the panel
		yCoordinate++;
		// A filler panel in the row after the last node takes all spare weight, so the tree rows
		// stay packed at the top.
		gbc.gridx = 0;
		gbc.gridy = yCoordinate;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		
		JComponent padder = new JPanel();
		padder.setOpaque(true);
		padder.setBorder(null);
		padder.setBackground(UIManager.getColor("window"));
		
		gbl.setConstraints(padder, gbc);
		add(padder);
		
		// Marks the layout current so validate() skips rebuilding until the next invalidate().
		validLayout = true;
		
	} // initLayout()
	
	
	/**
	 * Places one node per row: an optional control in the given column, then the label filling the
	 * rest of the row. A node's children go one column to the right of its control, so nesting
	 * shows as indentation.
	 */
	private void doLayoutComponent(RaidObject object, int column)
	{	
		Component label = model.getComponentForNode(object);
		// Layouts are rebuilt on every invalidate, so this runs for a label on each rebuild.
		label.addMouseListener(labelMouseAdapter);
		
		Component control = model.getControlForNode(object);
		
		if(control == null)
		{
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.gridx = column;
			gbc.gridy = yCoordinate;
			gbc.weightx = 1;
			
			gbl.setConstraints(label, gbc);
			add(label);
		}
		else
		{
			gbc.gridwidth = 1;
			gbc.gridx = column;
			gbc.gridy = yCoordinate;
			gbc.weightx = 0;
			
			gbl.setConstraints(control, gbc);
			add(control);
			
			column++;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.gridx = column;
			gbc.gridy = yCoordinate;
			gbc.weightx = 1;
			
			gbl.setConstraints(label, gbc);
			add(label);
		}
		
		if(model.isNodeOpen(object))
		{
			int children = model.getChildCount(object);
			RaidObject child;
			
			for(int i = 0; i < children; i++)
			{
				child = (RaidObject)model.getChild(object, i);
				
				// Each child takes the next grid row; the recursion moves yCoordinate on, so rows
				// follow depth-first order.
				yCoordinate++;
				doLayoutComponent(child, column);
			}
		}
		
	} // doLayoutComponent(RaidObject, int)
	
	
	/**
	 * Marking the layout stale here makes the next validate() rebuild all rows from the model.
	 */
	public void invalidate()
	{
		validLayout = false;
		super.invalidate();
	}
	
	
	/**
	 * Only rebuilds; super.validate() is never called, so nothing is done when the layout is still
	 * current.
	 */
	public void validate()
	{
		if(! validLayout)
		{
			initLayout();
		}
	}
	
	
	/**
	 This listener handles mouse events on all of the tree labels.
	 This way, having a separate listener for each one of them is 
	 avoided.
	 */
	static class LabelMouseAdapter extends MouseAdapter
	{
		private final IbisTreePanel treePanel;
		
		LabelMouseAdapter(IbisTreePanel panel)
		{
			treePanel = panel;
		}
		
		@Override
		public void mousePressed(MouseEvent evt)
		{
			Object source = evt.getSource();
			
			if(source instanceof IbisLabel)
			{
				// Any press on a label, from any button, selects its object first, so a popup then
				// acts on the node just clicked.
				treePanel.mainPanel.stateChanged(
					new ChangeEvent(
						((IbisLabel)source).getRaidObject() ) );
			}
		}
		
		
		@Override
		public void mouseReleased(MouseEvent evt)
		{
			// Checks for the right button as well as isPopupTrigger, because some platforms report
			// the trigger on press rather than release.
			if(evt.getClickCount() == 1 &&
				(evt.isPopupTrigger() ||
				(evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) )
			{
				handlePopup(evt);
			}
			else
			{
				treePanel.closePopup();
			}
			// Consumed so later listeners do not process the same release again.
			evt.consume();
		}
		
		
		@Override
		public void mouseClicked(MouseEvent evt)
		{
			// A double click toggles the node open or closed; the single click before it has
			// already selected the node on press.
			if(evt.getClickCount() == 2)
			{
				Object source = evt.getSource();
				
				if(source instanceof IbisLabel)
				{
					RaidObject object = ((IbisLabel)source).getRaidObject();
					treePanel.model.setNodeOpen(object,
						! treePanel.model.isNodeOpen(object),
						true );
				}
			}
		}
		
		
		private void handlePopup(MouseEvent evt)
		{
			Object source = evt.getSource();
			
			if(source instanceof IbisLabel)
			{
				RaidObject object = ((IbisLabel)source).getRaidObject();
				Vector actions = object.getActions();
				// Objects with no actions get no popup and lastPopup stays as it was.
				if(actions != null && !actions.isEmpty())
				{
					JCRMPopupMenu popup = new JCRMPopupMenu();
					AbstractRaidAction action;
					Enumeration list = actions.elements();
					while(list.hasMoreElements())
					{
						action = (AbstractRaidAction)list.nextElement();
						// The help provider is cleared on each action before it is tested and
						// added to the menu.
						action.setHelpProvider(null);
						if(action.isValidInContext())
						{
							action.addTo(popup);
						}
					}
					
					// Kept so that closePopup can hide this menu on a later plain click.
					treePanel.lastPopup = popup;
					popup.show(
						(IbisLabel)source,
						evt.getX(),
						evt.getY() );
				}
			}
		}
		
	} // inner class LabelMouseAdapter
	
	
	void expandFirstNode()
	{
		// start with the actual system.
		model.setNodeOpen(model.getRoot(), true, false);
		
		int systems = model.getChildCount(model.getRoot());
		if(systems == 0)
			return;
		
		// then need to do the hierarchies, two levels below the first system
		Object groups = model.getChild(model.getRoot(), 0);
		model.setNodeOpen((RaidObject)groups, true, false);
		
		int groupChildren = model.getChildCount(groups);
		for(int i = 0; i < groupChildren; i++)
		{
			Object childs = model.getChild(groups, i);
			model.setNodeOpen((RaidObject)childs, true, false);
			
			int grandChildren = model.getChildCount(childs);
			for(int j = 0; j < grandChildren; j++)
			{
				Object grandChild = model.getChild(childs, j);
				model.setNodeOpen((RaidObject)grandChild, true, false);
			}
		}
	}
	
	
} // class IbisTreePanel
