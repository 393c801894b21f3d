package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManConfigChangeListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidSystemSelector;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The main work area in the RAIDmgr GUI.
 * The panel contains both the tree and the info table and
 * acts as a contoller between the two and the Launch JFrame.
 */
public class RaidTreeInfoPanel
    extends JPanel
    implements RaidManGUIExitingListener, RaidManConfigChangeListener,
    RaidSystemSelector, Constants
{
    private Launch launch = null; // the GUI main controller

    private RaidTreeModel treeModel = null; // the tree model
    private RaidTree tree = null; // the tree display showing the hierarchically represented RAID system components
    private RaidInfoTableModel tableModel = null; // the table model
    private RaidInfoTable table = null; // the table display showing the attributes of the selected component


    private JSplitPane splitPane = null; // dictates the visual arrangement of the tree and table

    private JScrollPane treeScrollPane = null; // scroller for the tree
    private JScrollPane tableScrollPane = null; // scroller for the table

    private JCRMToolTipHeader header = null; // the header for the info table showing the column labels



    /**
     * Creates a RaidTreeinfoPanel object and passes the Launch object,
     * the container, to other surrounding components.
     */
    public RaidTreeInfoPanel(Launch my_launch)
    {
        super();

        // setting the layout for the entire RaidTreeInfoPane panel
        this.setLayout(new BorderLayout());

        // keep a reference to the launch GUI main controller
        launch = my_launch;
        // Registered so raidManGUIExiting can store the current divider position before the GUI
        // closes.
        launch.addRaidManGUIExitingListener(this);

        /***************************************************
         *  Create the tree and the left hand side panel
         ***************************************************/

        // create the tree model and add subcomponent objects as children
        treeModel = new RaidTreeModel();
        // The root is the object holding every RAID system in this instance; getSelectedSystem
        // returns null when it is the selection.
        treeModel.setRoot(launch.getManagedSystems().getRaidSystemsForTree());

        // this is the root of the tree, i.e. all of the
        // RAID systems in this RAIDmgr instance

        // create the tree using the model and add a selection listener
        // from the tree to the build-in handler
        tree = new RaidTree(treeModel);
        // Every selection change on this tree goes through handleObjectSelection, which keeps the
        // info table in step with the tree.
        tree.addTreeSelectionListener(new RaidTreeSelectionListener());
        // add a mouse listener that listens for popup trigger on the tree
        // (right mouse clicks on the tree selection)
        tree.addMouseListener(new RaidTree.PopupTrigger(tree, tree) );
        // Nodes are opened before selectFirstSystemWithChildren runs at the end of the
        // constructor.
        tree.openRaidSystemNodes();

        /***************************************************
         *  Create the table and the right hand side panel
         ***************************************************/
        // create the table model
        tableModel = new RaidInfoTableModel(launch);
        // The table model gets its own exiting notification, separate from this panel's.
        launch.addRaidManGUIExitingListener(tableModel);

        // create the table using the model
        table = new RaidInfoTable(tableModel, launch);

        header = new JCRMToolTipHeader(table.getColumnModel() );
        // A non-null tip text registers the header with Swing's ToolTipManager, so the per-column
        // tips set in handleObjectSelection can appear.
        header.setToolTipText("");

        //set the table header
        table.setTableHeader(header);

        // create a scroll pane to contain the tree
        treeScrollPane = new JScrollPane(tree);

        // apply defaults to the scroller
        treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        treeScrollPane.setBackground(UIManager.getColor("window"));
        // A 1x1 minimum lets the divider push the tree almost out of view.
        treeScrollPane.setMinimumSize(new Dimension(1, 1));
        treeScrollPane.setPreferredSize(new Dimension(240, 280));

        // create a scroll pane to contain the table
        tableScrollPane = new JScrollPane(table);

        // apply defaults to the scroller
        tableScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // A 320 pixel minimum width stops the divider from squeezing the table narrower than that.
        tableScrollPane.setMinimumSize(new Dimension(320, 1));
        tableScrollPane.setPreferredSize(new Dimension(320, 280));

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, tableScrollPane);
        // Restores the position saved by raidManGUIExiting, so the split survives a restart.
        splitPane.setDividerLocation(JCRMUtil.getGUIParameters().getMainPanelDividerLocation());

        this.add(splitPane);

        // select the first system in the tree
        tree.selectFirstSystemWithChildren();
    }



    /**
     * Get the tree
     */
    RaidTree getRaidTree()
    {
        return tree;
    }


    /**
     * Get the info table
     */
    public JTable getSelectedObjectInfoTable()
    {
        return table;
    }


    /**
     * Show or hide the properties table view. Required by interface RaidSystemSelector
     */
    public void setPropertiesVisible(boolean visible)
    {
        // do nothing, properties is integrated
    }


    /**
     * Set the focus appropriately when the panel is shown.
     */
    public boolean initFocus()
    {

        // Returns false when the tree is hidden. Otherwise focus is requested later on the event
        // thread, after the pending display work has run.
        if (! tree.isVisible())
        {
            return false;
        }

        else
        {
            // make the set the focus later, asynchronously, once the
            // initial work in displaying the frame is all done
            javax.swing.SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        tree.requestFocus();
                    }
                }
            );
            return true;
        }
    }


    /**
     * Get the divider location for the split pane in the main GUI panel.
     */
    int getDividerLocation()
    {
        return splitPane.getDividerLocation();
    }


    /**
     * Listener to be notified when RAIDmgr is exiting, needed to save information
     * about the panel.
     */
    public void raidManGUIExiting()
    {
        JCRMUtil.getGUIParameters().setMainPanelDividerLocation(getDividerLocation());
    }


    /**
     * Listener to be notified when a configuration changes take
     * place
     */
    public void configChanged(boolean didAddSystem)
    {
        // since the configuration has changed, we are going to rebuild
        // the system tree

        tree.closePopup();

        // A fresh model and tree are built instead of updating the old ones, because setRoot
        // rebuilds every stored tree path.
        RaidTreeModel my_treeModel = new RaidTreeModel();
        my_treeModel.setRoot(launch.getManagedSystems().getRaidSystemsForTree());

        RaidTree my_tree = new RaidTree(my_treeModel);
        // This runs before the selection listener is attached, so any selection it sets fires
        // nothing. The selection is handled once, explicitly, below.
        my_tree.synchronizeTree(tree);
        my_tree.addTreeSelectionListener(new RaidTreeSelectionListener());
        my_tree.addMouseListener(new RaidTree.PopupTrigger(my_tree, my_tree) );

        // The fields must point at the new tree before the viewport swap and before any later call
        // that reads tree.
        tree = my_tree;
        treeModel = my_treeModel;
        treeScrollPane.setViewportView(tree);
        tree.scrollPathToVisible(tree.getSelectionPath());
        // The new tree's listener has not seen its current selection yet, so the table and launch
        // are updated here directly.
        handleObjectSelection(((RaidObject)(tree.getSelectionPath().getLastPathComponent())));
        // Focus belonged to the replaced component, so it is requested again for the new tree.
        initFocus();
     }


    /**
     * Returns the RaidSystem object which is currently selected in this panel
     * or null if none is selected
     *
     @return RaidSystem the selected RaidSystem object, or null if none is selected
      */
    public RaidSystem getSelectedSystem()
    {
        // if could not find any selection return null
        if (tree.getSelectionPath() == null)
        {
            return null;
        }

        // get the selected raid object
        RaidObject raidobj=((RaidObject)(tree.getSelectionPath().getLastPathComponent()));

        // if RaidSystems is the object, return null
        if ((raidobj instanceof RaidSystems))
        {
            // The root stands for all systems, not one of them.
            return null;
        }
        // if RaidSystem is the selected object, return a cast of the object
        else if (raidobj instanceof RaidSystem)
        {
            return (RaidSystem)raidobj;
        }
        else
        {
            //otherwise, this is a RAID object contained by a system somewhere
            // in the RAID system hierarchy. As such, each of these objects
            // should have a reference to an Adapter to which it belongs. Get
            // the system for that adapter
            Adapter adapter = raidobj.getAdapter();
            // Objects below a system reach it only through their adapter. With no adapter there is
            // no system, so null is returned.
            return (adapter != null)? adapter.getRaidSystem(): null;
        }
    }

    /**
     * Returns the Adapter object which is currently selected
     * or null if none is selected
     *
     @return Adapter the selected Adapter, or null if none is selected
     */
    public Adapter getSelectedAdapter()
    {
        Adapter  adp = null;

        RaidObject rObj = getSelectedObject();

        if (rObj != null)
        {
            adp = rObj.getAdapter();
        }

        return adp;
    }


    /**
     * Returns the RaidObject which is currently selected in this panel
     * or null if none is selected
     */
    public RaidObject getSelectedObject()
    {
        // get the currently selected tree object
        TreePath path = tree.getSelectionPath();
        RaidObject selectedObj = (path != null)? ((RaidObject)(path.getLastPathComponent())): null;

        return selectedObj;
    }


    /**
     * A TreeSelectionListener for the tree object defined to call the handle
     * object selection method when the tree selection changes
     */
    class RaidTreeSelectionListener
        implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent event)
        {
            RaidObject node = ((RaidObject)(event.getPath().getLastPathComponent()));

            if (node instanceof RaidSystem)
            {
                // if the raidSystem is not valid retry login
                GUIDataProc dataproc = (GUIDataProc)((RaidSystem)node).getGUIfield("dp");

                // The data processor lives in the system's "dp" GUI field. An invalid one triggers
                // a remote login attempt. If that login fails, the selection is still handled
                // below with the processor left invalid.
                if(!dataproc.isDataprocValid())
                {
                    if (LoginHelper.doLoginToRemote(launch,dataproc.getManagedSystem()))
                    {
                        // The processor is marked valid before getConfig reloads the
                        // configuration, and views are refreshed only after both.
                        dataproc.validateDataproc();
                        dataproc.getConfig();
                        // refresh the icons and the info table contents
                        // if the previous or persent login was remote
                        launch.refreshAllViews(true);
                    }
                }
            }
            // handle the selection of a new object in the RAID system hierarchiy tree
            handleObjectSelection(node);

            // close the popup if it is being
            // displayed on the tree (only relevant when there are multiple
            // instances of popups running comes into play
            ((RaidTree)(event.getSource())).closePopup();
        }
    }


    /**
     * Updates the information for the column headings and values in the info table
     * when the RAID tree hierarchy selection changes to a new RaidObject.
     *
     * @param obj The RaidObject now selected in the tree
     */
    private void handleObjectSelection(RaidObject obj)
    {

        // Deferred data is loaded before the table model takes the object, so the table is built
        // from complete data.
        obj.getDeferredData(); // do any deferred data retrieval for the new object

        tableModel.setRaidObject(obj);
        // Header tips come from the model, so this must follow setRaidObject.
        header.setToolTipStrings(tableModel.getHeaderToolTips());

        launch.setNewSelection(obj);
        // Columns change with the object type. Passing -1 refits all of them under the table's
        // resize mode.
        table.sizeColumnsToFit(-1);
    }


    /**
     * Selects the first system in the tree hierarchy
     */

    public void selectFirstSystem()
    {
        tree.selectFirstSystem();
    }

    /**
     * Expands the first system in the tree hierarchy
     */

    public void expandFirstNode()
    {
        tree.expandFirstNode();
    }
}
