/*
 * Tree for the help panel that sets up the same look as its parent tree and adds a right-click
 * menu of node actions. PopupTrigger handles a single-click release that is a popup trigger or
 * uses the right button. It selects the node under the pointer and gives each of that node's
 * actions the outer tree's help provider. It adds the actions that are valid in context to a new
 * menu. It then records that menu in lastPopup, which the inherited closePopup hides when the UP
 * or DOWN key is pressed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class RaidHelpTree extends RaidTree
{

    private HelpProviderIntf helpProvider;
    /**
     * RaidHelpTree constructor.
     * 
     * @param newModel
     *            the tree model to display
     * @param helpProvider
     *            the help provider handed to the popup actions
     */
    public RaidHelpTree(RaidTreeModel newModel, HelpProviderIntf helpProvider)
    {
        super(newModel);
        this.helpProvider = helpProvider;
        setCellRenderer(new RaidTreeCellRenderer());
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        putClientProperty("JTree.lineStyle", "Angled");
        setBackground(UIManager.getColor("window"));
        
        getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("configuration"));
    }

    public static class PopupTrigger extends MouseAdapter
    {
        RaidHelpTree tree;
        /**
         * o supplies the hit test, the help provider and the lastPopup slot. tree receives the
         * selection and hosts the menu. The help panel passes the same tree for both.
         */
        public PopupTrigger(RaidHelpTree o, RaidHelpTree tree)
        {
            super();
            outer = o;
            this.tree = tree;
        }

        public void mouseReleased(MouseEvent e)
        {
            // The BUTTON3_MASK test also catches a right-button release whose isPopupTrigger is
            // false. Double-click releases never open a menu.
            if (e.getClickCount() == 1 && (e.isPopupTrigger() || ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)))
            {
                handlePopup(e);
            }
            // Every release is consumed, whether or not a menu opened.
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
            // Selecting first fires the selection listeners, so the clicked node is current before
            // the menu appears. It stays selected even if it has no actions.
            tree.setSelectionPath(path);
            RaidObject raidObject = (RaidObject) path.getLastPathComponent();
            Vector treeActions = raidObject.getActions();
            if (treeActions == null || treeActions.isEmpty())
            {
                return;
            }
            JCRMPopupMenu popup = new JCRMPopupMenu();
            Enumeration enumeration = treeActions.elements();
            while (enumeration.hasMoreElements())
            {
                AbstractRaidAction raidAction = (AbstractRaidAction) enumeration.nextElement();
                raidAction.setHelpProvider(outer.helpProvider);
                if (raidAction.isValidInContext())
                {
                    raidAction.addTo(popup);
                }
            }

            // Kept so that closePopup can hide this menu and any open submenus on a later
            // keystroke.
            outer.lastPopup = popup;
            popup.show(tree, xPos, yPos);
        }
        private final RaidHelpTree outer;
    }
}
