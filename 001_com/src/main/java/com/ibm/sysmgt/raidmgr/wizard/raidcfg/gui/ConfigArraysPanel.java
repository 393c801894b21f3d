package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.Moveable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public abstract class ConfigArraysPanel
    extends WizardPanel
    implements Constants, Moveable, ConfigActions, ActionListener
{
    // WizardPanel, tracks the navigator for the wizard
    protected WizardNavigator navigator;

    // Assorted other panels and buttons
    private JPanel rightPanel,
                   leftPanel;
    private JScrollPane rightScrollPane,
                        leftScrollPane;
    private JSplitPane splitPane;

    // The left raid array tree
    protected ConfigRaidTree leftTree = null;

    // Textual description of system selected
    private JCRMTextArea systemInfoText;

    // Adapter object for system configuration
    private Adapter adapter;

    // Tabbed Pane on the right
    protected ConfigArraysTabbedPane tabbedPane = null;

    // Interface Buttons
    protected JButton buttonAdd,
                      buttonRemove,
                      buttonAddAll,
                      buttonRemoveAll;

    private ConfigCustom configCustom;

    // Checkbox for allowing Spanned arrays on the tabbed pane
    private JCheckBox spannedBox = null;

    // Root node for the left tree
    protected RaidObject root;

    private int panelType;

    // String constants used for warning/info/etc.
    private final String NO_WARNING = " ";

    protected JCRMHelpTextArea helpText;

    // String constants used for determining
    // default strings on our buttons.
    public static final int ADD_BUTTON_STRING = 0;
    public static final int ADD_ALL_BUTTON_STRING = 1;
    public static final int REMOVE_BUTTON_STRING= 2;
    public static final int REMOVE_ALL_BUTTON_STRING = 3;

    // Static ints for determining what type of ConfigArraysPanel to make
    public static final int MAKE_BASIC_ARRAYS = 0;
    public static final int MAKE_SPANNED_ARRAYS = 1;
    public static final int MAKE_CONFIG_BASIC_ARRAYS = 2;

    /**
     * Constructor
     */
    public ConfigArraysPanel(WizardNavigator nav, int type)
    {
        super(nav);
        // Set the member data with the passed constructor vars
        navigator = nav;
        panelType = type;
        setLayout(new BorderLayout());

        helpText = new JCRMHelpTextArea(getHelpText());
        add(helpText, BorderLayout.NORTH);
    }

    /**
     * Called when the wizard panel is transitioned to.  Before doing anything
     * else, makes sure it has the appropriate array controller to get its
     * information from, and does the updates needed for other things within
     * the tool.
     */
    public void enteringPanel(String direction)
    {
        // The adapter is fetched again each time the panel is entered, and the whole split pane is
        // rebuilt from it. The adapter must be non-null and have a raid system with a server name.
        adapter = getAdapter();
        createArraysPanel();

        // Sets the text for the system info Label
        String servername = adapter.getRaidSystem().getServerName();
        // Keeps only the host part of a dotted name, e.g. "srv1.example.com" becomes "srv1". A
        // name beginning with "." is left as is because the index check needs a result above 0.
        if(servername.indexOf(".") > 0)
        {
            servername = servername.substring(0, servername.indexOf("."));
        }
        Object[] params = {servername, Integer.toString(adapter.getAdjustedID())};
        systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelSystemInfo", params));

        // Update the the menu items associated with this underlying panel.
        getLaunch().updateActionsMenu(getActions());
        navigator.setButtonTextDefaults();
        // Buttons 1 and 3 are enabled on entry. Button 2 is left to updateInterface, which depends
        // on enableNextButton.
        navigator.setButtonEnabled(1, true);
        navigator.setButtonEnabled(3, true);
    }

    /**
     * Creates the left side of the arrays panel.
     */
    private void createArraysPanel()
    {
        // Remove extraneous items, ie. split pane
        if(splitPane != null)
        {
            remove(splitPane);
        }

        // Create the left panel
        leftPanel = new JPanel(new BorderLayout());

        // Create the system info text
        systemInfoText = new JCRMTextArea();
        systemInfoText.setFocusable(false);
        systemInfoText.setMargin(new Insets(4, 14, 4, 4));
        leftPanel.add(systemInfoText, BorderLayout.NORTH);

        // Create the right tabbed pane.
        tabbedPane = null;
        // getTabbedPane must hand back a pane before init(adapter) runs further down, and the
        // tree's target is set to that same pane.
        tabbedPane = getTabbedPane();
        tabbedPane.invalidate();
        tabbedPane.validate();

        // Create the left side array tree
        createLeftTree();
        leftTree.validate();
        leftTree.updateUI();

        leftScrollPane = new JScrollPane(leftTree);
        leftScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        leftScrollPane.setPreferredSize(new Dimension(240, 280));
        leftPanel.add(leftScrollPane, BorderLayout.CENTER);
        // The minimum width of 200 keeps the split divider from hiding the tree. The minimum
        // height of 1 sets no vertical limit.
        leftPanel.setMinimumSize(new Dimension(200, 1));

        //*********************************
        //Right panel w/ interface buttons
        //*********************************
        rightPanel = new JPanel(new BorderLayout());

        // Create a new panel and lay out the buttons in a vertical box layout
        // on that panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));

        buttonAdd = new JButton(">>", getAddIcon());
        buttonAdd.addActionListener(this);

        buttonRemove = new JButton("<<", getRemoveIcon());
        buttonRemove.addActionListener(this);

        buttonAddAll = new JButton(">>", getAddAllIcon());
        buttonAddAll.addActionListener(this);

        buttonRemoveAll = new JButton("<<", getRemoveAllIcon());
        buttonRemoveAll.addActionListener(this);

        // Make the text appear to the left of the icon
        buttonRemove.setHorizontalTextPosition(SwingConstants.LEFT);
        buttonRemoveAll.setHorizontalTextPosition(SwingConstants.LEFT);

        // Add the buttons, and some 'springs' in 0 minimum sized containers. This will make them sit at the top
        // and at the bottom, but not take up any space when the framework changes size
        buttonPanel.add(Box.createGlue());
        buttonPanel.add(buttonAdd);
        buttonPanel.add(buttonRemove);
        buttonPanel.add(Box.createGlue());
        buttonPanel.add(buttonAddAll);
        buttonPanel.add(buttonRemoveAll);
        buttonPanel.add(Box.createGlue());

        rightPanel.add(buttonPanel, BorderLayout.WEST);
        tabbedPane.init(adapter);
        rightPanel.add(tabbedPane, BorderLayout.CENTER);
        rightPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        rightPanel.setMinimumSize(new Dimension(1,1));
        rightPanel.setPreferredSize(new Dimension(320, 280));
        leftTree.setTargetObject(tabbedPane);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                   leftPanel,
                                   rightPanel); // leftPanel and rightPanel are the
                                                // JPanels being displayed


        add(splitPane);

        // Add a listener to our tree
        leftTree.addTreeSelectionListener(new RaidTreeSelectionListener());
        leftTree.setBackground(UIManager.getColor("window"));


    }  // end createArraysPanel

    protected JCRMImageIcon getAddIcon() {
        JCRMImageIcon addIcon = null;
        if ( JCRMUtil.useIbisLookAndFeel() ){
           addIcon = new JCRMImageIcon("ibis/icon-drive.gif");
        } else {
           addIcon = new JCRMImageIcon("s_pdrdy.gif");
        }
        return addIcon;
    }

    protected JCRMImageIcon getRemoveIcon() {
        JCRMImageIcon removeIcon = null;
        if ( JCRMUtil.useIbisLookAndFeel() ){
           removeIcon = new JCRMImageIcon("ibis/icon-drive.gif");
        } else {
           removeIcon = new JCRMImageIcon("s_pdonl.gif");
        }
        return removeIcon;
    }

    protected JCRMImageIcon getAddAllIcon() {
        JCRMImageIcon addAllIcon = null;
        if ( JCRMUtil.useIbisLookAndFeel() ){
           addAllIcon = new JCRMImageIcon("ibis/icon-drive-stack.gif");
        } else {
           addAllIcon = new JCRMImageIcon("s_phdrs4.gif");
        }
        return addAllIcon;
    }

    protected JCRMImageIcon getRemoveAllIcon() {
        JCRMImageIcon removeAllIcon = null;
        if ( JCRMUtil.useIbisLookAndFeel() ){
           removeAllIcon = new JCRMImageIcon("ibis/icon-drive-stack.gif");
        } else {
           removeAllIcon = new JCRMImageIcon("s_phdrs1.gif");
        }
        return removeAllIcon;
    }

    // Abstract methods our children will implement
    public abstract Launch getLaunch();


    /**
     * Return the number of top level objects.
     */
    public int getObjectCount()
    {
        // Counts the tree's top-level children. This is 0 before createLeftTree has set root.
        return root != null ? root.getChildCount() : 0;
    }

    public abstract Adapter getAdapter();

    public abstract String getHelpText();

    /**
     * Returns 0 rather than failing when nothing is selected, because getSelectionPaths returns
     * null in that case.
     */
    public int getSelectedObjectCount()
    {
        TreePath[] paths = leftTree.getSelectionPaths();
        if (paths == null)
        {
            return 0;
        }

        return paths.length;
    }

    /**
     * Returns null, not an empty vector, when nothing is selected. Callers must allow for that.
     */
    public Vector getSelectedObjects()
    {
        TreePath[] paths = leftTree.getSelectionPaths();
        if (paths == null)
        {
            return null;
        }

        Vector vec = new Vector();
        RaidObject obj = null;

        for (int i = 0; i < paths.length; i++)
        {
            obj = (RaidObject)paths[i].getLastPathComponent();
            vec.addElement(obj);
        }

        return vec;
    }

    /**
     * This method will return which RaidObject will be successfully
     * added to the array with the passed arrayID.
     *
     * @param vec A vector of RaidObjects that we want to try to add
     * @param arrayID ID of the array 'vec' is being added to
     * @return A vector of RaidObjects 'vec' minus those that are already
     * in the array, or that couldn't otherwise be added
     */
    public Vector getObjectsForArray(Vector vec, int arrayID)
    {
        RaidObject obj = null;
        Vector retVec = new Vector();

        Enumeration elements = vec.elements();
        while(elements.hasMoreElements())
        {
            obj = (RaidObject) elements.nextElement();

            if(canObjectBeAddedToArray(obj, arrayID))
            {
                retVec.addElement(obj);
                // Returns as soon as the array's allowed count is used up, so later candidates are
                // never checked. With an allowance of 3, five addable drives yield only the first
                // three; an allowance already at zero never stops early and keeps every addable
                // object.
                if (getAllowedObjectCountForArray(arrayID) - retVec.size() == 0)
                {
                    return retVec;
                }
            }
        }

        return retVec;
    }

    public ConfigRaidTree getLeftTree()
    {
        return leftTree;
    }

    public RaidObject getLeftTreeRoot()
    {
        return root;
    }

    /**
     * Always false here because spannedBox is never created in this class.
     */
    public boolean isSpannedSelected()
    {
        if (spannedBox == null)
        {
            return false;
        }
        return spannedBox.isSelected();
    }

    /**
     * Clears both the drag state and the selection in the left tree.
     */
    public void removeFocus()
    {
        leftTree.resetDragParameters();
        TreePath[] paths = leftTree.getSelectionPaths();
        if(paths != null)
        {
            leftTree.removeSelectionPaths(paths);
        }
    }

    /**
     * Builds the context menu entries in this order: one entry per existing array that can take
     * part of the selection, a separator, then the next-new-array entry, then the hot spare pool
     * entry on basic panels.
     */
    public Vector getActions()
    {
        TreePath[] paths = leftTree.getSelectionPaths();  // These are the 'selections
                                                          // on the left pane
        Vector selected = new Vector();   // This holds the RaidObject's that
                                          // are selected to be moved
        Vector actions = new Vector();

        int[] arrayIDs = null;
        int maxArrayID = -1;
        RaidObject obj = null;

        // Get our allowable array count/number so that
        // we don't display any moveto actions that
        // would exceed the max
        switch(panelType)
        {
            case MAKE_BASIC_ARRAYS:
            case MAKE_CONFIG_BASIC_ARRAYS:
               maxArrayID = adapter.getLimit(2);
               break;

            case MAKE_SPANNED_ARRAYS:
               maxArrayID = adapter.getLimit(3);
               break;
        }

        if(paths != null)
        {
            for(int i=0;i<paths.length;i++)
            {
                obj = (RaidObject)paths[i].getLastPathComponent();
                selected.addElement(obj);
            }

            if(selected.size() != 0)
            {
                // There is at least one object selected on the left side tree
                // Now we determine which actions should be available

                arrayIDs = tabbedPane.getArrayIDs();  // Existing arrays
                for(int i=0;i<arrayIDs.length; i++)
                {
                    // Existing arrays with an ID at or above the panel's limit get no "move to
                    // array" entry, so the menu never offers a move past the adapter limit.
                    if(arrayIDs[i] < maxArrayID)
                    {
                        Vector vec = getObjectsForArray(selected, arrayIDs[i]);

                        if(vec.size() > 0)
                        {
                            // Create the "move to array X" action
                            Object[] args = { Array.IDToLetter(arrayIDs[i]) };
                            actions.addElement(new MoveDrivesAction(
                                                      vec,
                                                      "arrayPanelAddSelToArray",
                                                      args, this, tabbedPane,
                                                      arrayIDs[i]));
                        }
                    }
                }

                if (actions.size()> 0)
                {
                    // A separator goes in only when at least one array entry was added, so the
                    // menu never starts with a bare separator.
                    actions.addElement(new NullAction());
                }

                // Create the "move to next array" action
                int nextArray = tabbedPane.getNewArrayID();

                // The new array ID is compared for equality with the limit, not less-than. An ID
                // past the limit still offers the "new array" action, and that action may carry an
                // empty vector because its size is not checked.
                if(nextArray != maxArrayID)
                {
                    Vector vec = getObjectsForArray(selected, nextArray);
                    Object[] args = { Array.IDToLetter(nextArray) };
                    actions.addElement(new MoveDrivesAction(vec,
                                               "arrayPanelAddSelToNewArray", args,
                                               this, tabbedPane, nextArray));
                }
                // Create the "move to hot spare pool" action
                if((panelType == MAKE_BASIC_ARRAYS) ||
                   (panelType == MAKE_CONFIG_BASIC_ARRAYS))
                {
                    // Passes 1000 as the array ID for the hot spare pool. Unlike the array
                    // entries, every selected object is handed over without filtering through
                    // getObjectsForArray.
                    actions.addElement(new MoveDrivesAction(selected, "arrayPanelAddSelToHsp",
                                                            this, tabbedPane, 1000));
                }
            }
        }

        return actions;
    }

    public Vector getDefaultAction()
    {
        TreePath path = leftTree.getSelectionPath();  // This is the selection on
                                                      // the left pane
        Vector selected = new Vector();   // This holds the RaidObject's that
                                          // are selected to be moved
        Vector actions = new Vector();

        RaidObject obj = null;

        // Assumes a selection exists; getSelectionPath returns null when nothing is selected, and
        // this line would then throw. Because exactly one object is added, the size check below
        // always passes.
        obj = (RaidObject)path.getLastPathComponent();
        selected.addElement(obj);

        if(selected.size() != 0)
        {
            // There is at least one object selected on the left side tree
            // Now we determine which actions should be available

            Vector vec = getObjectsForArray(selected, tabbedPane.getDisplayedArray());

            if (vec.size() != 0)
            {
                actions.addElement(new MoveDrivesAction(vec,
                                                        "arrayPanelAddSingleDrive",
                                                        this,
                                                        tabbedPane,
                                                        tabbedPane.getDisplayedArray()));
            }
        }

        return actions;
    }

    /**
     * Used to force the update of the interface buttons.
     */
    public void updateInterface()
    {
        if(tabbedPane != null)
        {
            // ID of the array currently being displayed on the right
            int displayedArrayID = tabbedPane.getDisplayedArray();

            // Tooltip text for the buttons
            String[] buttonStrings = getButtonStrings();

            // Get the selected objects on the left tree
            Vector leftTreeSelections = getSelectedObjects();


            // Must run after getSelectedObjects, which returns null for an empty selection.
            // Subclass overrides of canAnyObjectBeAddedToArray must therefore accept a null
            // vector.
            if (root == null ||
                  root.getChildCount() == 0 ||
                  !canAnyObjectBeAddedToArray(leftTreeSelections,
                                              displayedArrayID))
            {
                // The 'add' button is disabled if there are no objects on the
                // left side tabbed pane selected, or if none of the objects
                // on the left side tabbed pane can be added to the appropriate
                // array on the right side.
                buttonAdd.setEnabled(false);
                // Disabling also clears the tooltip and accessible name, so screen readers do not
                // announce an action that cannot run.
                buttonAdd.setToolTipText(null);
                buttonAdd.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonAdd.setEnabled(true);
                buttonAdd.setToolTipText(buttonStrings[ADD_BUTTON_STRING]);
                buttonAdd.getAccessibleContext().setAccessibleName(buttonStrings[ADD_BUTTON_STRING]);
            }

            if (root == null ||
                  root.getChildCount() == 0 ||
                  !canAnyObjectBeAddedToArray(root.cloneChildrenVector(),
                                              displayedArrayID))
            {
                // The 'add all' button is disabled if there are no objects on the
                // left side tree, or none of the objects on the left side tabbed
                // pane can be added to the appropriate array on the right side.
                buttonAddAll.setEnabled(false);
                buttonAddAll.setToolTipText(null);
                buttonAddAll.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonAddAll.setEnabled(true);
                buttonAddAll.setToolTipText(buttonStrings[ADD_ALL_BUTTON_STRING]);
                buttonAddAll.getAccessibleContext().setAccessibleName(buttonStrings[ADD_ALL_BUTTON_STRING]);
            }

            if(tabbedPane.getSelectedObjectCount() == 0)
            {
                // The 'remove' button is disabled if there are no objects
                // on the tab panel selected
                buttonRemove.setEnabled(false);
                buttonRemove.setToolTipText(null);
                buttonRemove.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonRemove.setEnabled(true);
                buttonRemove.setToolTipText(buttonStrings[REMOVE_BUTTON_STRING]);
                buttonRemove.getAccessibleContext().setAccessibleName(buttonStrings[REMOVE_BUTTON_STRING]);
            }

            if((tabbedPane.getDisplayedObjectCount() == 0))
            {
                // The 'remove all' button is disabled if there are no objects
                // on the tab panel
                buttonRemoveAll.setEnabled(false);
                buttonRemoveAll.setToolTipText(null);
                buttonRemoveAll.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonRemoveAll.setEnabled(true);
                buttonRemoveAll.setToolTipText(buttonStrings[REMOVE_ALL_BUTTON_STRING]);
                buttonRemoveAll.getAccessibleContext().setAccessibleName(buttonStrings[REMOVE_ALL_BUTTON_STRING]);
            }

            // use our flag to enable or not the next button
            navigator.setButtonEnabled(2, enableNextButton());

            // Rebuilds the actions menu after every selection change so it matches the button
            // states.
            getLaunch().updateActionsMenu(getActions());

        } // end if
    }  // end updateInterface

    public void actionPerformed(ActionEvent e)
    {
        // Get our events source
        JButton src = (JButton) e.getSource();
        Vector actions = new Vector();

        // Based on the source of our event, do something
        if (src == buttonAdd)
        {
            TreePath[] paths = leftTree.getSelectionPaths();
            Vector selected = new Vector();
            RaidObject obj = null;

            // getSelectionPaths returns null for an empty selection, so this relies on the Add
            // button being enabled only when updateInterface found an addable selection.
            for(int i=0;i<paths.length;i++)
            {
                obj = (RaidObject)paths[i].getLastPathComponent();
                selected.addElement(obj);
            }

            if(selected.size() != 0)
            {
                // There is at least one object selected on the left side tree
                // Now we determine which actions should be available
                Vector vec = getObjectsForArray(selected, tabbedPane.getDisplayedArray());

                if (vec.size() != 0)
                {
                    actions.addElement(new MoveDrivesAction(vec,
                                                           "arrayPanelAddSingleDrive",
                                                           this,
                                                           tabbedPane,
                                                           tabbedPane.getDisplayedArray()));
                }

                if ((actions != null) && !actions.isEmpty())
                {
                   AbstractRaidAction curAction = (AbstractRaidAction)actions.elementAt(0);
                   if(curAction.isValidInContext())
                      curAction.actionPerformed(new ActionEvent(selected.elementAt(0), 0,
                                                                NO_WARNING));
                }
            }

        }
        else if (src == buttonAddAll)
        {
            // Works on a copy of the root's children, so moving drives out of the tree does not
            // disturb the iteration inside getObjectsForArray.
            Vector allObjects = root.cloneChildrenVector();

            if (allObjects.size() != 0)
            {
                Vector vec = getObjectsForArray(allObjects, tabbedPane.getDisplayedArray());

                if (vec.size() != 0)
                {
                    actions.addElement(new MoveDrivesAction(vec,
                                                            "arrayPanelAddSingleDrive",
                                                            this,
                                                            tabbedPane,
                                                            tabbedPane.getDisplayedArray()));
                }

                if ((actions != null) && !actions.isEmpty())
                {
                   AbstractRaidAction curAction = (AbstractRaidAction)actions.elementAt(0);

                   if(curAction.isValidInContext())
                      curAction.actionPerformed(new ActionEvent(allObjects.elementAt(0),
                                                                0,
                                                                NO_WARNING));
                }
            }
        }
        else if (src == buttonRemove)
        {
            // remove selection(s) on tab panel.
            Vector selected = tabbedPane.getSelectedObjects();

            if (selected.size() != 0)
            {
                // Source and target are swapped compared with the add branches. Here the tabbed
                // pane gives up objects and this panel takes them back.
                actions.addElement(new MoveDrivesAction(selected,
                                                        "arrayPanelAddSingleDrive",
                                                        tabbedPane,
                                                        this,
                                                        tabbedPane.getDisplayedArray()));
            }

            if ((actions != null) && !actions.isEmpty())
            {
               AbstractRaidAction curAction = (AbstractRaidAction)actions.elementAt(0);

               if(curAction.isValidInContext())
                  curAction.actionPerformed(new ActionEvent(selected.elementAt(0), 0,
                                                             NO_WARNING));
            }

        }
        else if (src == buttonRemoveAll)
        {
            // remove all objects on tab panel.
            Vector all = tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray());

            if (all.size() != 0)
            {
                actions.addElement(new MoveDrivesAction(all,
                                                        "arrayPanelAddSingleDrive",
                                                        tabbedPane,
                                                        this,
                                                        tabbedPane.getDisplayedArray()));
            }

            if ((actions != null) && !actions.isEmpty())
            {
               AbstractRaidAction curAction = (AbstractRaidAction)actions.elementAt(0);

               if(curAction.isValidInContext())
                  curAction.actionPerformed(new ActionEvent(all.elementAt(0), 0,
                                                             NO_WARNING));
            }

        }
    }  // end actionPerformed

    /**
     * Gets the tooltip strings for the buttons, supplied by the child
     * laying out the panel.
     */
    protected String[] getButtonStrings()
    {
        // These defaults are empty, so the tooltips stay blank unless a subclass overrides this
        // method.
        String[] temp = {"", "", "", ""};
        return temp;
    }

    public boolean enableNextButton()
    {
        return false;
    }

    /**
     * The base class refuses every object. Subclasses must override this, or getObjectsForArray
     * always returns an empty vector.
     */
    public boolean canObjectBeAddedToArray(RaidObject obj, int arrayID)
    {
        return false;
    }

    public boolean canAnyObjectBeAddedToArray(Vector leftSideContainer, int arrayID)
    {
        return false;
    }

    public abstract ConfigArraysTabbedPane getTabbedPane();

    public abstract void createLeftTree();

    /**
     * Tries to add specified objects to specified array.
     */
    public abstract boolean add(Vector vec, int arrayID);

    public abstract boolean remove(Vector vec);

    /**
     * getObjectsForArray checks this count after every accepted object, so it should return the
     * number of slots still free for that array.
     */
    public abstract int getAllowedObjectCountForArray(int i);

    /**
     * To be filled in by whatever subclass extends me, used for
     * panel setup prior to leaving the panel
     */
    public abstract boolean exitingPanel(String direction);

    /**
     * Used to return a text representation of this panel.
     */
    public String toString()
    {
        return new String("config arrays panel");
    }

    //*************************************************************************
    //                       Inner Classes                                    *
    //*************************************************************************

    /**
     * This class implements TreeSelectionListener.
     * We can get user input on their selection of entries in our tree.
     */
    class RaidTreeSelectionListener implements TreeSelectionListener{
        public void valueChanged(TreeSelectionEvent e)
        {
            // The paths are read before updateTreeSelections runs. A non-empty selection on the
            // left clears the focus on the right, so only one side holds a selection at a time.
            TreePath[] selectionPaths = leftTree.getSelectionPaths();
            leftTree.updateTreeSelections();

            if (selectionPaths != null)
            {
                tabbedPane.removeFocus();
            }

            updateInterface();
        }
    }



}  // end public class ConfigArraysPanel
