package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMTree;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This is a Swing JTree which contains the config of each raid adapter.
 */
public class RaidTree extends JCRMTree implements ActionListener
{
    public RaidTree(RaidTreeModel newModel)
    {
        super(newModel);
        setCellRenderer(new RaidTreeCellRenderer());
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        putClientProperty("JTree.lineStyle", "Angled");
        setBackground(UIManager.getColor("window"));
        // KeyStrokes override this...
        upAction = getActionForKeyStroke(KeyStroke.getKeyStroke("UP"));
        downAction = getActionForKeyStroke(KeyStroke.getKeyStroke("DOWN"));
        registerKeyboardAction(this, "UP", KeyStroke
                .getKeyStroke("UP"), JComponent.WHEN_FOCUSED);
        registerKeyboardAction(this, "DOWN",
                KeyStroke.getKeyStroke("DOWN"),
                JComponent.WHEN_FOCUSED);
        getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("configuration"));

    }

    public void actionPerformed(ActionEvent e)
    {
        // if we are on a keystroke event, then we want to close any open
        // popups.
        closePopup();
        // determine which key was hit
        if (e.getActionCommand().toUpperCase().equals("UP"))
        {
            upAction.actionPerformed(e);
            return;
        }
        if (e.getActionCommand().toUpperCase().equals("DOWN"))
        {
            downAction.actionPerformed(e);
            return;
        }
    }

    /**
     * To close a pop up, get the popup handle, then hide all of the children of
     * the popup, then hide the popup.
     */
    public void closePopup()
    {
        if (lastPopup != null && lastPopup.isVisible())
        {
            // Open submenus sit in their own popups, so each JMenu is hidden before the top-level
            // menu.
            int components = lastPopup.getComponentCount();
            for (int i = 0; i < components; i++)
            {
                Component c = lastPopup.getComponent(i);
                if (c instanceof JMenu)
                    ((JMenu) c).setPopupMenuVisible(false);
            }
            lastPopup.setVisible(false);
        }
    }

    /**
     * Synchronize the two trees 
     */
    void synchronizeTree(RaidTree originalTree)
    {
        // Make sure originalTree is not null
        if (originalTree == null)
            return;
        // Get the original model and our model
        RaidTreeModel originalModel = (RaidTreeModel) originalTree.getModel();
        RaidTreeModel model = (RaidTreeModel) getModel();
        // find all of the expanded leaves, by walking the tree
        synchronizeTreeNode((RaidObject) originalModel.getRoot(), originalTree);
        // Select the appropriate selection
        if (originalTree.getSelectionPath() != null)
        {
            // A selection that is missing from this model gives a null path and clears the
            // selection, so the fallback below applies.
            TreePath selPath = model.getPathForNode((RaidObject) 
                                      originalTree.getSelectionPath().getLastPathComponent());
            setSelectionPath(selPath);
        }
        // If nothing is selected, select the first Raid System with children
        if (getSelectionPath() == null)
            selectFirstSystemWithChildren();

    }

    /**
     * Synchronize System recursive method
     */
    private void synchronizeTreeNode(RaidObject theNode, RaidTree originalTree)
    {

        RaidTreeModel originalModel = (RaidTreeModel) originalTree.getModel();
        RaidTreeModel model = (RaidTreeModel) getModel();
        // only nodes expanded in the original tree are expanded here
        if (originalTree.isExpanded(originalModel.getPathForNode(theNode)))
        {
            TreePath treePath = model.getPathForNode(theNode);
            if (treePath == null)
                return;
            Enumeration enumeration = theNode.enumerateChildren();
            while (enumeration.hasMoreElements())
            {
                RaidObject childNode = (RaidObject) enumeration.nextElement();

                synchronizeTreeNode(childNode, originalTree);
            }
            // Expanded after the children, which also makes each ancestor visible.
            expandPath(treePath);
            return;
        }
    }

    void openRaidSystemNodes()
    {
        RaidTreeModel model = (RaidTreeModel) getModel();
        // Open up all of the RAID Systems automatically
        Object root = model.getRoot();
        // Only direct children of the root are looked at, so deeper RaidSystems stay collapsed.
        int children = model.getChildCount(root);
        for (int i = 0; i < children; i++)
        {
            Object grandChild = model.getChild(root, i);
            if (grandChild instanceof RaidSystem)
                expandPath(model.getPathForNode((RaidSystem) grandChild));
        }
    }

    /**
     * Does nothing.
     */    
    public void expandFirstNode()
    {
    }

    /**
     * Select the first RaidSystem with children, or the root if there is
     * none.
     */
    public void selectFirstSystemWithChildren()
    {
        RaidTreeModel model = (RaidTreeModel) getModel();
        // Selects the first RAID System that has children
        Object root = model.getRoot();
        int children = model.getChildCount(root);
        for (int i = 0; i < children; i++)
        {
            Object grandChild = model.getChild(root, i);
            if (grandChild instanceof RaidSystem)
            {
                // A RaidSystem with no children is skipped, so an empty system is never picked
                // over a later one.
                int bigChildrenCount = model.getChildCount(grandChild);
                if (bigChildrenCount > 0)
                {
                    setSelectionPath(model.getPathForNode((RaidSystem) grandChild));
                    return;
                }
            }
        }
        // Select the root if no Raid Systems with children can be found.
        setSelectionPath(model.getPathForNode((RaidObject) model.getRoot()));
    }

    /**
     * Returns the selection to the root node
     */
    public void selectRoot()
    {
        RaidTreeModel model = (RaidTreeModel) getModel();
        setSelectionPath(model.getPathForNode((RaidObject) model.getRoot()));
    }

    /**
     * Select the first RaidSystem, or the root if there is none.
     */
    public void selectFirstSystem()
    {
        RaidTreeModel model = (RaidTreeModel) getModel();
        // Selects the first RAID System
        Object root = model.getRoot();
        int children = model.getChildCount(root);
        for (int i = 0; i < children; i++)
        {
            Object grandChild = model.getChild(root, i);
            if (grandChild instanceof RaidSystem)
            {
                setSelectionPath(model.getPathForNode((RaidSystem) grandChild));
                return;
            }

        }
        // Select the root if there are no Raid Systems
        setSelectionPath(model.getPathForNode((RaidObject) model.getRoot()));
    }

    public static class PopupTrigger extends MouseAdapter
    {
        RaidTree tree;

        public PopupTrigger(RaidTree o, RaidTree tree)
        {
            super();
            outer = o;
            this.tree = tree;
        }

        public void mouseReleased(MouseEvent e)
        {
            // Any other release, including a left click, closes a popup left open from before.
            if (e.getClickCount() == 1 && (e.isPopupTrigger() || ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)))
            {
                handlePopup(e);
            }
            else
            {
                outer.closePopup();
            }
            e.consume();
        }

        private void handlePopup(MouseEvent e)
        {

            int xPos = e.getX();
            int yPos = e.getY();
            // determine the path to which the mouse has selected
            // if we get a null path then we are done fussing with this menu
            TreePath path = outer.getPathForLocation(xPos, yPos);
            if (path == null)
            {
                return;
            }
            // select the node that was popped up
            tree.setSelectionPath(path);
            RaidObject raidObject = (RaidObject) path.getLastPathComponent();
            Vector treeActions = raidObject.getActions();
            if (treeActions == null || treeActions.isEmpty())
            {
                return;
            }
            // create a new popup menu to house the actions
            JCRMPopupMenu popup = new JCRMPopupMenu();
            Enumeration enumeration = treeActions.elements();
            while (enumeration.hasMoreElements())
            {
                AbstractRaidAction raidAction = (AbstractRaidAction) 
                                                    enumeration.nextElement();

                // The plain tree gives its actions no help provider, unlike RaidHelpTree.
                raidAction.setHelpProvider(null);
                if (raidAction.isValidInContext())
                {
                    raidAction.addTo(popup);
                }
            }

            // store the popup so that closePopup can hide it later
            outer.lastPopup = popup;
            popup.show(tree, xPos, yPos);
        }

        private final RaidTree outer;
    }

    private ActionListener upAction, downAction;
    /**
     * Set by PopupTrigger; null until the first popup opens.
     */
    protected JPopupMenu lastPopup;
}
