package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * Tree model for the Ibis view.
 */
public class IbisTreeModel implements Constants
{
    private RaidObject				root;
    private IbisMainPanel			mainPanel;
    private Hashtable				treePaths;
    private Hashtable				components;
    private Hashtable				controls;
    private Hashtable				openNodes;
    /**
     * Icons are shared by all models: open/closed for expandable handles, leaf for nodes without
     * children.
     */
    private static JCRMImageIcon	leafIcon = JCRMImageIcon.getIcon("ibis/TreeLeaf.gif");
    private static JCRMImageIcon	openIcon = JCRMImageIcon.getIcon("ibis/TreeOpen.gif");
    private static JCRMImageIcon	closedIcon = JCRMImageIcon.getIcon("ibis/TreeClosed.gif");

    /**
     * Constructor.  Create a new instance of IbisTreeModel.
     */
    public IbisTreeModel(IbisMainPanel panel)
    {
        treePaths = new Hashtable();
        components = new Hashtable();
        controls = new Hashtable();
        openNodes = new Hashtable();

        mainPanel = panel;
    }

    /**
     * Set the root (RaidSystems) node of the tree for the Ibis view.
     */
    public void	setRoot(RaidObject root)
    {
        this.root = root;

        // clean up all the translated nodes
        treePaths.clear();
        // detailPanels is static, so this clears the cached details of every IbisTreeModel
        // instance, not just this one.
        detailPanels.clear();
        components.clear();
        controls.clear();
        openNodes.clear();

        // initiate a recursive method to create the hidden representative nodes (adding detail panels)
        doNode(this.root, new Vector());
    }

    /**
     * Method to create the hidden representative nodes (adding detail panels).
     */
    private void	doNode(RaidObject node, Vector pathVector)
    {
        // get the current path
        pathVector.addElement(node);
        Object[] pathArray = new Object[pathVector.size()];
        pathVector.copyInto(pathArray);

        // add the current path to the known paths
        TreePath treePath = new TreePath(pathArray);
        // Paths are keyed by display path string, so two nodes with the same display path keep
        // only the later one.
        treePaths.put(node.getDisplayTreePath(), treePath);

        // recurse to process all the children
        for (int index = 0; index < getChildCount(node); ++index)
        {
            // Each child gets its own copy of the path, so siblings do not see each other's
            // elements.
            doNode((RaidObject) getChild(node, index), (Vector) pathVector.clone());
        }
    }

    /**
     * Get the path in the tree for the specified node.
     */
    public TreePath	getPathForNode(RaidObject node)
    {
        TreePath treePath;

        treePath = (TreePath) treePaths.get(node.getDisplayTreePath());

        if ((node instanceof RaidSystem) && (treePath == null))
        {
            // If this is RaidSystem and we haven't find its tree path, need to return path for host node instead.
            String hostName = node.getDisplayTreePath();
            Enumeration hostPaths = treePaths.keys();
            String hostPath;

            while (hostPaths.hasMoreElements())
            {
                hostPath = (String) hostPaths.nextElement();

                // Falls back to a host entry whose key is the system name plus a domain, e.g.
                // system "srv" matches key "srv.example.org" but not "srv2.example.org", since the
                // part before the first dot must equal the name exactly.
                if ((hostPath.indexOf("/") < 0) &&              // not a domain
                        (hostPath.startsWith(hostName)) &&        // generated with RaidSystem name we're looking for
                        (hostPath.indexOf(".") > 0) &&            // qualified with domain name
                        (Character.isLetter(hostPath.charAt(0)))) // just in case IP address passed instead of RaidSystem name
                {
                    String name = hostPath.substring(0, hostPath.indexOf("."));

                    if (name.equals(hostName))
                    {
                        treePath = (TreePath) treePaths.get(hostPath);
                        return treePath;
                    }
                }
            }
        }

        return treePath;
    }

    /**
     * Get the component for the specified node.
     */
    public Component	getComponentForNode(RaidObject node)
    {
        // Components are cached per node for the model's lifetime and reset only by setRoot.
        Component returnValue = (Component) components.get(node);

        if (returnValue == null)
        {
            if (node instanceof IbisDetail)
            {
                returnValue = ((IbisDetail) node).getComponent();
            }
            else
            {
                IbisLabel label = new IbisLabel(node);
                label.setBorder(null);
                label.setText(node.getIbisDisplayName());
                label.setIcon(new JCRMOverlayIcon(node.getDisplayIconFilename(),
                                                  node.getOverlayDisplayIconFilename(1),
                                                  node.getOverlayDisplayIconFilename(2),
                                                  node.getOverlayDisplayIconFilename(3),
                                                  node.getOverlayDisplayIconFilename(4),
                                                  node.getOverlayDisplayIconFilename(5)));
                label.setForeground(UIManager.getColor("windowText"));
                label.setBackground(UIManager.getColor("window"));
                label.setFont(UIManager.getFont("Button.font"));
                returnValue = label;
            }

            components.put(node, returnValue);
        }

        // Every mouse listener is removed on each call, so callers must attach their own handlers
        // after fetching the component.
        MouseListener[] handlers = returnValue.getListeners(MouseListener.class);

        for (int index = 0; index < handlers.length; ++index)
        {
            returnValue.removeMouseListener(handlers[index]);
        }

        return returnValue;
    }

    /**
     * Get the controls for the specified node.
     */
    public Component	getControlForNode(RaidObject node)
    {
        // The root and detail nodes never get a control; callers must allow for null.
        if (node.equals(root) || (node instanceof IbisDetail))
        {
            return null;
        }

        Component returnValue = (Component) controls.get(node);

        if (returnValue == null)
        {
            // Adapters and enclosures always report one child, so they get an open/close handle;
            // other non-system nodes get a leaf icon.
            if (getChildCount(node) == 0)
            {
                returnValue = new JLabel(leafIcon);
            }
            else
            {
                returnValue = new TreeHandleLabel(this, node, isNodeOpen(node));
            }

            controls.put(node, returnValue);
        }

        return returnValue;
    }

    /**
     * Check to see if the specified node is in the open state in the Ibis tree.
     */
    public boolean	isNodeOpen(RaidObject node)
    {
        // Nodes never toggled count as closed.
        Boolean open = (Boolean) openNodes.get(node);

        return (open == null) ? false : open.booleanValue();
    }

    /**
     * Toggle open state of a node.
     */
    public void		setNodeOpen(RaidObject node, boolean open, boolean refresh)
    {
        // The state is stored before the control is fetched, so a control created by this call
        // starts in the new state.
        openNodes.put(node, new Boolean(open));

        Component component = getControlForNode(node);

        // A leaf control is a plain JLabel and has no open state to update.
        if ((component != null) && (component instanceof TreeHandleLabel))
        {
            ((TreeHandleLabel) component).setOpen(open);
        }

        if (refresh)
        {
            // Pass refresh false to batch several changes and refresh once.
            mainPanel.refresh();
        }
    }

    public Object	getChild(Object parent, int index)
    {
        // Only system-level nodes expose their real children; adapters and enclosures are shown
        // through one detail child each.
        if ((parent instanceof RaidSystems) || (parent instanceof RaidSystem))
        {
            // delegate RaidSystems and RaidSystem to their children
            return ((RaidObject) parent).getChildAt(index);
        }
        else if (parent instanceof Adapter)
        {
            Object returnValue = detailPanels.get(parent);

            // The detail is made lazily once per parent and reused, so its state survives across
            // getChild calls.
            if (returnValue == null)
            {
                returnValue = new IbisAdapterDetail((Adapter) parent, mainPanel);
                detailPanels.put(parent, returnValue);
            }

            return returnValue;
        }
        else if (parent instanceof StorageEnclosure)
        {
            Object returnValue = detailPanels.get(parent);

            if (returnValue == null)
            {
                returnValue = new IbisStorageEnclosureDetail((StorageEnclosure) parent, mainPanel);
                detailPanels.put(parent, returnValue);
            }

            return returnValue;
        }

        return null;
    }


    public int	getChildCount(Object parent)
    {
        if ((parent instanceof RaidSystems) || (parent instanceof RaidSystem))
        {
            // delegate RaidSystems and RaidSystem to their children
            return ((RaidObject) parent).getChildCount();
        }
        else if ((parent instanceof Adapter) || (parent instanceof StorageEnclosure))
        {
            // Matches getChild: the single child, at index 0, is the detail panel.
            return 1;
        }

        return 0;
    }


    public int	getIndexOfChild(Object parent, Object child)
    {
        if ((parent instanceof RaidSystems) || (parent instanceof RaidSystem))
        {
            return ((RaidObject) parent).indexOf((RaidObject) child);
        }
        else if (((parent instanceof Adapter) && (child instanceof IbisAdapterDetail))
                 || ((parent instanceof StorageEnclosure) && (child instanceof IbisStorageEnclosureDetail)))
        {
            // Returns 1 even though getChild places the detail at index 0; callers get 1 for a
            // match and -1 otherwise.
            return ((IbisDetail) detailPanels.get(parent) == (IbisDetail) child) ? 1 : -1;
        }

        return -1;
    }

    /**
     * Shared across all instances; a detail keeps the mainPanel of the model that first created
     * it.
     */
    private static Hashtable detailPanels = new Hashtable();

    public RaidObject	getRoot()
    {
        return root;
    }

    /**
     * Clear/delete any selection in the Ibis tree view.
     */
    public void	clearSelection()
    {
        // The arguments true and 1 here are what mark the root as cleared, as opposed to false and
        // 2 used on selection.
        root.setSelectedType(true, 1);
        root.setHighlightedType(true, 1);
    }

    /**
     * Called when a particular tree node has been selected.  If the appropriate node has
     *     been selected, then highlight all the nodes under it in the current tab.
     */
    void handleObjectSelection(RaidObject parentNode, RaidObject selectedNode)
    {
        // A detail handles the selection itself; it has no children in this model, so the loop
        // below does nothing for it.
        if (parentNode instanceof IbisDetail)
        {
            ((IbisDetail) parentNode).handleObjectSelection(selectedNode);
        }
        else if (parentNode.equals(selectedNode))
        {
            parentNode.setSelectedType(false, 2);
        }

        // Walks the whole subtree, so every node in it sees the selection and only an equal node
        // is marked selected.
        for (int index = 0; index < getChildCount(parentNode); ++index)
        {
            handleObjectSelection((RaidObject) getChild(parentNode, index), selectedNode);
        }
    }

    static class TreeHandleLabel extends JLabel
    {
        RaidObject		object;
        boolean			open;
        final IbisTreeModel treeModel;

        TreeHandleLabel(IbisTreeModel treeModel, RaidObject object, boolean open)
        {
            super(open ? openIcon : closedIcon);
            this.treeModel = treeModel;
            this.object = object;
            this.open = open;

            this.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    // Flips this handle's current state and refreshes the main panel at once.
                    treeModel.setNodeOpen(TreeHandleLabel.this.object, (TreeHandleLabel.this.open == true) ? false : true, true);
                }
            });
        }

        RaidObject	getRaidObject()
        {
            return object;
        }

        void	setOpen(boolean open)
        {
            this.open = open;
            setIcon(this.open ? openIcon : closedIcon);
        }

    }

}
