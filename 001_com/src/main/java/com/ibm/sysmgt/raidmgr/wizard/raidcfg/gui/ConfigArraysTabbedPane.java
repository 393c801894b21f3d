/*
 * Base Swing tabbed pane for a RAID configuration wizard. Each tab shows a tree of the objects
 * assigned to one array, or to the hot-spare set under ID HOT_SPARE_ARRAY. Two vectors,
 * vArrayRoots and vArrayTrees, hold one root and one tree per tab position and have to stay
 * aligned with the tabs. For drag and drop, canBeDroppedOn and receive use the tab header bounds
 * to turn a drop point into a target array, ask arraysPanel which dragged objects suit that array,
 * and then call the subclass's add. Subclasses supply the roots, tab labels, add/remove logic and
 * the Launch whose actions menu the tree selection listener refreshes.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Droppable;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.Moveable;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigRaidTreeRoot;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public abstract class ConfigArraysTabbedPane extends JTabbedPane 
    implements Constants, Moveable, ConfigActions, Droppable 
{

    protected Adapter adapter = null;
    protected ConfigArraysPanel arraysPanel;
    /**
     * Tree for each tab, at the same index as the tab and as its root in vArrayRoots.
     */
    protected Vector vArrayTrees; //<ConfigRaidTree>
    /**
     * Root for each tab, aligned index for index with vArrayTrees. Other methods cast the entries
     * to ConfigRaidTreeRoot to read array IDs.
     */
    protected Vector vArrayRoots; //<ConfigRaidTreeRoot>
    /**
     * Panel types 0 and 2 make receive and canBeDroppedOn check the hot-spare tab before falling
     * back to the displayed array.
     */
    private int panelType = 0;
    /**
     * Array ID of the hot-spare tab. getArrayIDs skips it, and getActions chooses a different
     * message key for it.
     */
    public static final int HOT_SPARE_ARRAY = 1000;
    /**
     * Returned by arrayToIndex when no tab's root carries the requested array ID.
     */
    public static final int NO_INDEX = 255;

    public ConfigArraysTabbedPane(ConfigArraysPanel arraysPanel, int panelType)
    {
        this.arraysPanel = arraysPanel;
        this.panelType = panelType;
        vArrayTrees = new Vector();
        vArrayRoots = new Vector();
    }

    //**********************************************************
    //                 Interface methods
    //**********************************************************

    public void init(Adapter adapter)
    {
        // Resets every tree to the look-and-feel "window" colour. The adapter argument is not read
        // here.
        Enumeration e = vArrayTrees.elements();
        while (e.hasMoreElements()) 
        {
            ((ConfigRaidTree)e.nextElement()).setBackground(UIManager.getColor("window"));
        }
        // JTabbedPane rejects index 0 when there are no tabs, so at least one tab must exist
        // before init.
        setSelectedIndex(0);
    }

    //**************************************************
    //                 Public methods
    //**************************************************
    protected JPanel createTabPanel(int index, int arrayID)
    {
            // Builds the content for tab position index. The root and tree go in at that same
            // index, so the returned panel must be placed at tab position index for the two
            // vectors to match the tabs.
            JPanel panel = new JPanel(new BorderLayout());
            RaidTreeModel model = new RaidTreeModel();
            // getNewRoot must return a ConfigRaidTreeRoot, because arrayToIndex, getArrayIDs and
            // others cast the stored roots to that type.
            RaidObject root = getNewRoot(arrayID);
            vArrayRoots.insertElementAt(root, index);
            model.setRoot(root);
            ConfigRaidTree tree = new ConfigRaidTree(model, this);
            // Each tree gets its own listener instance, but the listener always reads whichever
            // tree belongs to the selected tab.
            tree.addTreeSelectionListener(new RaidTreeSelectionListener());
            tree.setTargetObject(arraysPanel.getLeftTree());
            vArrayTrees.insertElementAt(tree, index);
            JComponent comp = new JScrollPane(tree);
            comp.setMinimumSize(new Dimension(1, 1));
            comp.setPreferredSize(new Dimension(240, 280));
            // The root stays hidden and its path is expanded, so the root's children show as the
            // top-level rows of the tab.
            tree.setRootVisible(false);
            tree.expandPath(model.getPathForNode(root));
            tree.setBackground(UIManager.getColor("window"));
            panel.add(comp, BorderLayout.CENTER);
            return panel;
    }

    protected void removeTabPanel(int index)
    {
        // An index past the end of either vector is ignored silently. Otherwise the root, tree and
        // tab are removed together, keeping them aligned.
        if (index < vArrayRoots.size() && index < vArrayTrees.size()) {
            vArrayRoots.removeElementAt(index);
            vArrayTrees.removeElementAt(index);
            removeTabAt(index);
        }
    }

    public abstract Launch getLaunch();


    public Adapter getAdapter()
    {
        return adapter;
    }

    public int getDisplayedObjectCount()
    {
        // Counts the children of the selected tab's root. A tab must be selected, because an index
        // of -1 fails in elementAt.
        return ((RaidObject)vArrayRoots.elementAt(getSelectedIndex())).getChildCount();
    }

    public int getSelectedObjectCount()
    {
        // getSelectionPaths returns null rather than an empty array when nothing is selected,
        // hence the null check.
        TreePath[] paths = ((ConfigRaidTree)vArrayTrees.elementAt(getSelectedIndex())).getSelectionPaths();
        if (paths == null)
            return 0;
        else
            return paths.length;
    }

    public int getArrayObjectCount(int arrayID)
    {
        // An array ID with no tab counts as 0 objects instead of failing.
        int index = arrayToIndex(arrayID);
        if (index == NO_INDEX)
            return 0;
        else
            return ((RaidObject)vArrayRoots.elementAt(index)).getChildCount();
    }

    public int getTotalObjectCount()
    {
        // Sums the children of every root, including the hot-spare root if there is one.
        int count = 0;
        Enumeration e = vArrayRoots.elements();
        while (e.hasMoreElements()) {
            count += ((RaidObject)e.nextElement()).getChildCount();
        }
        return count;
    }

    public int getHotSpareCount()
    { return 0; }

    public Vector getHotSpares()
    { return null; } //<DriveID>

    public Vector getSelectedObjects()
    {
        // Collects the last node of each selected path in the displayed tab, in selection order.
        // The vector comes back empty when nothing is selected.
        TreePath[] paths = ((ConfigRaidTree)vArrayTrees.elementAt(getSelectedIndex())).getSelectionPaths();
        Vector v = new Vector(); //<RaidObject>
        Enumeration keys = new Vector().elements(); //<Object>
        if (paths == null) {
            return v;
        } else {
            for (int i = 0; i < paths.length; i++) {
                v.addElement((RaidObject)paths[i].getLastPathComponent());
            }
            return v;
        }
    }

    public Vector getAllObjectsFor(int arrayID)
    {
        // The array ID is not checked against NO_INDEX here, so it should be one that has a tab.
        int index = arrayToIndex(arrayID);
        return  ((RaidObject)vArrayRoots.elementAt(index)).cloneChildrenVector();
    }

    /**
     * Counts only non-hot-spare arrays that hold at least one object. For example, tabs A with 3
     * drives, B with 0 and hot spare with 1 give a count of 1.
     */
    public int getNewArrayCount()
    { return getArrayIDs().length; }


    /**
     * Array ID of the root behind the currently selected tab.
     */
    public int getDisplayedArray()
    { return ((ConfigRaidTreeRoot)vArrayRoots.elementAt(getSelectedIndex())).getArrayID(); }

    public int [] getArrayIDs()
    {
        // Skips the hot-spare root and any empty array, keeping tab order. For example, roots with
        // IDs 0 (2 children), 1 (0 children) and 1000 (1 child) give {0}.
        Vector tmp = new Vector();
        int temp = -1;
        for (int i = 0; i < vArrayRoots.size(); i++) {
            if ((temp = ((ConfigRaidTreeRoot)vArrayRoots.elementAt(i)).getArrayID()) != HOT_SPARE_ARRAY) {
                if (getArrayObjectCount(temp) != 0) {
                    tmp.addElement(new Integer(temp));
                }
            }
        }
        int [] tmp2 = new int[tmp.size()];
        for (int i = 0; i < tmp.size(); i++) {
            tmp2[i] = ((Integer)tmp.elementAt(i)).intValue();
        }
        return tmp2;
    }

    /**
     * Takes the adapter's limit value for key 2 as the ID of a new array.
     */
    public int getNewArrayID()
    { return getAdapter().getLimit(2); }

    protected boolean checkArrayID(int ID)
    {
        // True only when some tab has this ID and its root has children. Unlike getArrayIDs, this
        // does not exclude HOT_SPARE_ARRAY.
        for (int i = 0; i < vArrayRoots.size(); i++) {
            if (((ConfigRaidTreeRoot)vArrayRoots.elementAt(i)).getArrayID() == ID) {
                if (getArrayObjectCount(ID) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    protected int arrayToIndex(int arrayID)
    {
        // Linear search that returns the first tab whose root has this array ID, or NO_INDEX when
        // there is none.
        int index = NO_INDEX;
        for (int i = 0; i < vArrayRoots.size(); i++) {
            if (((ConfigRaidTreeRoot)vArrayRoots.elementAt(i)).getArrayID() == arrayID) {
                index = i;
                break;
            }
        }
        return index;
    }

    
    public void removeFocus()
    {
        // For every tab, clears the tree's drag state and selection, not just the selected tab's.
        Enumeration e = vArrayTrees.elements();
        while (e.hasMoreElements()) 
        {
            ConfigRaidTree tree = (ConfigRaidTree)e.nextElement();
            tree.resetDragParameters();
            TreePath[] paths = tree.getSelectionPaths();
            if (paths != null) tree.removeSelectionPaths(paths);
            
        }
    }

    protected void updateInterface()
    {
        arraysPanel.updateInterface();
    }
    //***************************************************
    //                  Action methods
    //***************************************************
    public Vector getActions()
    {
        // Builds at most one action that moves the selected nodes out of the displayed array. The
        // list is empty when nothing is selected.
        TreePath[] paths = ((ConfigRaidTree)vArrayTrees.elementAt(getSelectedIndex())).getSelectionPaths();
        Vector v = new Vector();
        Vector actions = new Vector();
        Object [] arg = null;
        if (paths == null) {
            return actions;
        } else {
            for (int i = 0; i < paths.length; i++) {
                v.addElement((RaidObject)paths[i].getLastPathComponent());
            }
            if (v.size() != 0) {
                int arrayID = getDisplayedArray();
                // The hot-spare tab uses its own message key. Other arrays pass their letter from
                // Array.IDToLetter as the message argument.
                if (arrayID == HOT_SPARE_ARRAY) {
                    actions.addElement(new MoveDrivesAction(v, "arrayPanelRemSelFromHsp", this, arraysPanel, 0));
                } else {
                    arg = new Object [1];
                    arg[0] = Array.IDToLetter(arrayID);
                    actions.addElement(new MoveDrivesAction(v, "arrayPanelRemSelFromArray", arg, this, arraysPanel, 0));
                }
            }
            return actions;
        }
    }

    public Vector getDefaultAction()
    {
        // Uses only the lead selection path and dereferences it without a null check, so the
        // displayed tab must have a selection.
        TreePath path = ((ConfigRaidTree)vArrayTrees.elementAt(getSelectedIndex())).getSelectionPath();
        Vector v = new Vector();
        Vector actions = new Vector();
        Object [] arg = null;
        v.addElement((RaidObject)path.getLastPathComponent());
        if (v.size() != 0) {
            actions.addElement(new MoveDrivesAction(v, "arrayPanelAddSingleDrive", this, arraysPanel, 0));
        }
        return actions;
    }

    public void fireStateChanged()
    {
        // Refreshes the wizard interface before the normal ChangeEvent goes out, so every tab
        // switch updates arraysPanel first.
        updateInterface();
        super.fireStateChanged();
    }
    //**************************************************
    //                  Moveable methods
    //**************************************************
        public boolean receive(BasicDragComponent bdc)
        {
            // The drop point is tested against tab header rectangles from getBoundsAt, not against
            // tree contents.
            Point p = bdc.getLocationInTarget();
            int arrayID = -1;
            Vector v = null;
            // Takes the first tab whose header contains the point. Example: drop on array 1's
            // header with 3 dragged drives, 2 of them suitable; add(v, 1) runs on those 2, and on
            // success the drag nodes become those 2 and true is returned.
            for (int i = 0; i < vArrayRoots.size(); i++) {
                arrayID = ((ConfigRaidTreeRoot)vArrayRoots.elementAt(i)).getArrayID();
                if (getBoundsAt(arrayToIndex(arrayID)).contains(p)) {
                    v = arraysPanel.getObjectsForArray(bdc.getDragObjects(), arrayID);
                    if (v.size() != 0) {
                            if (add(v, arrayID)) {
                                bdc.setDragNodes(v);
                                return true;
                            } else {
                                arraysPanel.add(v, arrayID);
                                return false;
                            }
                    } else {
                            return false;
                    }
                }
            }
            if (panelType == 0 || panelType == 2) {
                    if (getBoundsAt(arrayToIndex(HOT_SPARE_ARRAY)).contains(p)) {
                        v = arraysPanel.getObjectsForArray(bdc.getDragObjects(), HOT_SPARE_ARRAY);
                        if (v.size() != 0) {
                            // The result of add is ignored for the hot-spare tab, so any non-empty
                            // suitable set counts as received.
                            add(v, HOT_SPARE_ARRAY);
                            bdc.setDragNodes(v);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        // A drop that is not on the hot-spare header goes to the array shown in
                        // the current tab.
                        v = arraysPanel.getObjectsForArray(bdc.getDragObjects(), getDisplayedArray()); //<DriveID>
                        if (v.size() != 0) {
                            if (add(v, getDisplayedArray())) {
                                bdc.setDragNodes(v);
                                return true;
                            } else {
                                arraysPanel.add(v, getDisplayedArray());
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
            }
            // Panel types other than 0 and 2 skip the hot-spare check and use the displayed array
            // directly.
            v = arraysPanel.getObjectsForArray(bdc.getDragObjects(), getDisplayedArray()); //<DriveID>
            if (v.size() != 0) {
                if (add(v, getDisplayedArray())) {
                    bdc.setDragNodes(v);
                    return true;
                } else {
                    arraysPanel.add(v, getDisplayedArray());
                    return false;
                }
            } else{
                return false;
            }
        }

    //**************************************************
    //                   Droppable methods
    //**************************************************
    public boolean canBeDroppedOn(BasicDragComponent bdc)
    {
        // Chooses the target the same way receive does, so the accept check and the actual drop
        // agree on the array.
        Point p = bdc.getLocationInTarget();
        int arrayID = -1;
        for (int i = 0; i < vArrayRoots.size(); i++) {
            arrayID = ((ConfigRaidTreeRoot)vArrayRoots.elementAt(i)).getArrayID();
            if (getBoundsAt(arrayToIndex(arrayID)).contains(p)) {
                // Accepts the drop if arraysPanel reports that any dragged object can join that
                // array.
                return arraysPanel.canAnyObjectBeAddedToArray(bdc.getDragObjects(), arrayID);
            }
        }
        if (panelType == 0 || panelType == 2) {
            if (getBoundsAt(arrayToIndex(HOT_SPARE_ARRAY)).contains(p)) {
                return arraysPanel.canAnyObjectBeAddedToArray(bdc.getDragObjects(), HOT_SPARE_ARRAY);
            } else {
                return arraysPanel.canAnyObjectBeAddedToArray(bdc.getDragObjects(), getDisplayedArray());
            }
        }
        return arraysPanel.canAnyObjectBeAddedToArray(bdc.getDragObjects(), getDisplayedArray());
    }
    //*************************************************
    //               Abstract methods
    //*************************************************
    public abstract String getTabString(int id);

    /**
     * The returned root must be a ConfigRaidTreeRoot holding the given array ID.
     */
    protected abstract RaidObject getNewRoot(int id);

    /**
     * Returns true when the objects were accepted. receive uses false to pass them to
     * arraysPanel.add instead.
     */
    public abstract boolean add(Vector v, int arrayID);

    public abstract boolean remove(Vector v);

    /**
     * True when any NewBasicLogicalDrive in the array has a user-defined data size or RAID level.
     * Arrays with ID 1000 always give false.
     */
    boolean getUserDefined( BasicArray a) {
        Enumeration e;
        boolean retVal = false;
        if (a.getID() != 1000){
            e = a.getLogicalDriveCollection(null).elements();
            for (;e.hasMoreElements() ;) {
                LogicalDrive ld = (LogicalDrive)e.nextElement();
                if ( ld instanceof NewBasicLogicalDrive) {
                    retVal = ((NewBasicLogicalDrive ) ld ).getUserDefinedDataSize() ||
                         ((NewBasicLogicalDrive ) ld ).getUserDefinedRaidLevel() ;
		    // Stops at the first flagged drive, so retVal is not overwritten by later drives.
		    if (retVal) break;
                }
            }
        }

        return retVal;
    }

    /**
     * Same test as for basic arrays, but for NewHLogicalDrive entries and with no hot-spare ID
     * check. Other drive types leave retVal unchanged.
     */
    boolean getUserDefined( SpannedArray a) {
        Enumeration e;
        boolean retVal = false;
        e = a.getLogicalDriveCollection(null).elements();
        for (;e.hasMoreElements() ;) {
            LogicalDrive ld = (LogicalDrive)e.nextElement();
            if ( ld instanceof NewHLogicalDrive) {
                retVal = ((NewHLogicalDrive)
                          ld ).getUserDefinedDataSize() || ((
                          NewHLogicalDrive ) ld ).getUserDefinedRaidLevel() ;
            }
            if (retVal) break;
        }
        return retVal;
    }

    boolean getUserDefined( int index) {
        // Looks up the array through the adapter, which must be set. A missing array or index 1000
        // gives false.
        Array a = adapter.getArray(index);
        Enumeration e;
        boolean retVal = false;
        if ( index  != 1000 &&  a != null ) {
            e = a.getLogicalDriveCollection(null).elements();
            for (;e.hasMoreElements() ;) {
                LogicalDrive ld = (LogicalDrive)e.nextElement();
                // Handles both basic and spanned new drives, and stops at the first one whose data
                // size or RAID level is user-defined.
                if ( ld instanceof NewBasicLogicalDrive || ld instanceof NewHLogicalDrive ) {
                    if ( ld instanceof NewBasicLogicalDrive ) {
                        retVal = ((NewBasicLogicalDrive )
                                  ld ).getUserDefinedDataSize() || ((
                                  NewBasicLogicalDrive ) ld ).getUserDefinedRaidLevel() ;
                    } else {
                        retVal = ((NewHLogicalDrive)
                                  ld ).getUserDefinedDataSize() || ((
                                  NewHLogicalDrive ) ld ).getUserDefinedRaidLevel() ;
                    }
                }
		if (retVal) break;
            }
        }
        return retVal;
    }
    /**
     * Sets the flag on every NewBasicLogicalDrive in the array. Drives of other types are left
     * unchanged.
     */
    void setUserDefinedDataSize(boolean value, BasicArray a) {
        Enumeration e;

        e = a.getLogicalDriveCollection(null).elements();
        for (;e.hasMoreElements() ;) {
            LogicalDrive ld = (LogicalDrive)e.nextElement();
            if ( ld instanceof NewBasicLogicalDrive ) {
                ((NewBasicLogicalDrive ) ld ).setUserDefinedDataSize(value) ;
            }
        }
    }
    /**
     * Applies the RAID-level flag to every NewBasicLogicalDrive in the array.
     */
    void setUserDefinedRaidLevel(boolean value, BasicArray a) {
	Enumeration e;

	e = a.getLogicalDriveCollection(null).elements();
	for (;e.hasMoreElements() ;) {
	    LogicalDrive ld = (LogicalDrive)e.nextElement();
	    if ( ld instanceof NewBasicLogicalDrive ) {
		((NewBasicLogicalDrive ) ld ).setUserDefinedRaidLevel(value) ;
	    }
	}
    }
    /**
     * Spanned-array version that sets the data-size flag on each NewHLogicalDrive.
     */
    void setUserDefinedDataSize(boolean value, SpannedArray a) {
        Enumeration e;

        e = a.getLogicalDriveCollection(null).elements();
        for (;e.hasMoreElements() ;) {
            LogicalDrive ld = (LogicalDrive)e.nextElement();
            if ( ld instanceof NewHLogicalDrive ) {
                ((NewHLogicalDrive ) ld ).setUserDefinedDataSize(value) ;
            }
        }
    }
    /**
     * Spanned-array version that sets the RAID-level flag on each NewHLogicalDrive.
     */
    void setUserDefinedRaidLevel(boolean value, SpannedArray a) {
	Enumeration e;

	e = a.getLogicalDriveCollection(null).elements();
	for (;e.hasMoreElements() ;) {
	    LogicalDrive ld = (LogicalDrive)e.nextElement();
	    if ( ld instanceof NewHLogicalDrive ) {
		((NewHLogicalDrive ) ld ).setUserDefinedRaidLevel(value) ;
	    }
	}
    }


    /**
     * Shared by all tab trees, but always acts on the tree of the currently selected tab.
     */
    class RaidTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent e)
        {
            ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.elementAt(getSelectedIndex());
            // The paths are read before updateTreeSelections runs, and that earlier read decides
            // whether arraysPanel.removeFocus is called.
            TreePath [] paths = tree.getSelectionPaths();
            tree.updateTreeSelections();
            if (paths != null) arraysPanel.removeFocus();

            // The interface and the Launch actions menu are refreshed after every selection
            // change, including when the selection is cleared.
            updateInterface();
            getLaunch().updateActionsMenu(getActions());
        }
    }
}
