/*
 * Builds one wizard tab for a single array: a left pane with a pie chart and a space table, and a
 * scrollable right pane holding one row of controls per logical drive, a column header and an Add
 * button. Each row is a ConfigLogicalDriveDetail, and the logicalDriveDetails vector is kept in
 * step with the array's own logical drive collection. Adding a row creates a new drive sized to
 * the remaining free space and attaches it to the array; removing a row detaches its drive from
 * the adapter. The pie chart and table model are registered as drive definition listeners and are
 * told of changes through notifyDriveDefinitionListeners. updateInterface recomputes which buttons
 * and pulldowns are enabled from the current drive counts, free space and sizes.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.Config;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class represents a JPanel of logical drive declarations to be displayed to the user in the wizard
 * procedure for configuring Basic and H-logical drives.
 */
class ConfigLogicalDrivesTab extends JPanel implements Constants, ActionListener {
    // instance variables
    private ConfigPieChart pieChart;
    private int totalArraySpace, totalUsedSpace;

    // components
    private Vector logicalDriveDetails = new Vector(); // of ConfigLogicalDriveDetails
    /**
     * Listeners are called in registration order; createLeftPanel registers the table model first
     * and then the pie chart.
     */
    private Vector driveDefinitionListeners = new Vector(); // of ConfigDriveDefinitionListeners

    private ConfigWizard wizard;
    private JButton addLogicalDriveButton;
    private JScrollPane scrollPane;
    /**
     * The array this tab edits; its concrete type (BasicArray or otherwise SpannedArray) chooses
     * which logical drive classes are created, added and removed.
     */
    private Array tabArray;
    private Adapter adapter;

    private JPanel leftPanel, rightPanel, detailPanel;
    /**
     * Set by addDetail and removeDetail, consumed and cleared by ScrollAdjustmentListener, so the
     * view jumps to the last row once after each change.
     */
    private boolean scrollToBottom = true;
    private boolean initialized = false;
    /**
     * Shared preferred size for header labels and non-button row components, so that header
     * columns and detail columns get the same GridBag widths.
     */
    private Dimension preferredDimension = new Dimension(50, 20);

    /**
     * Constructor.
     */

    public ConfigLogicalDrivesTab(ConfigWizard wizard, Array tabArray, Adapter adapter) {
        // The constructor only stores references; no components exist until init runs.
        super(new BorderLayout());
        this.wizard = wizard;
        this.tabArray = tabArray;

        this.adapter = adapter;
    }

    /**
     * Must be called once after construction and before initFocus, since addLogicalDriveButton and
     * the panels are created here. The left panel is built first so its listeners are registered
     * before the final notification with reason 0 reaches them.
     */
    public void init() {
        createLeftPanel();
        createRightPanel();

        // create split pane
        JSplitPane splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        add(splitter); // add the split pane

        setVisible(true);
        initialized = true;

        notifyDriveDefinitionListeners(0);
    }

    /**
     * Relies on init having already created addLogicalDriveButton; it always reports true.
     */
    boolean initFocus() {
        addLogicalDriveButton.requestFocus();
        return true;
    }

    private void createLeftPanel() {
        // create the left panel, which contains the pie chart
        leftPanel = new JPanel(new BorderLayout()) {
            public Insets getInsets() {
                // Gives the chart and table a small margin with extra space below the table.
                return new Insets(5, 5, 10, 5);
            }
        };
        pieChart = new ConfigPieChart(this);

        leftPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // A minimum width of 200 keeps the split pane divider from squeezing the chart below that
        // width.
        leftPanel.setMinimumSize(new Dimension(200, 1));
        leftPanel.setPreferredSize(new Dimension(140, 280));

        // add the array space table
        ConfigArraySpaceTableModel model = new ConfigArraySpaceTableModel(this);
        JTable table = new JTable(model);
        table.setTableHeader(null);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setOpaque(false); // renders table transparent

        try {
            // The default renderers are fetched, made transparent and set back so number and
            // object cells show the panel background through the non-opaque table.
            DefaultTableCellRenderer numberRenderer = (DefaultTableCellRenderer)table.getDefaultRenderer(Class.forName("java.lang.Number"));
            DefaultTableCellRenderer objectRenderer = (DefaultTableCellRenderer)table.getDefaultRenderer(Class.forName("java.lang.Object"));

            // make sure the renderers are transparent
            numberRenderer.setOpaque(false);
            objectRenderer.setOpaque(false);

            table.setDefaultRenderer(Class.forName("java.lang.Number"), numberRenderer);
            table.setDefaultRenderer(Class.forName("java.lang.Object"), objectRenderer);
        } catch(ClassNotFoundException cnfe) { }

        table.setShowGrid(false);
        table.setFont(new Font("Dialog", Font.PLAIN, 10));
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        // The array's short display name gives the header-less table an accessible name.
        table.getAccessibleContext().setAccessibleName(tabArray.getShortDisplayName());

        table.getColumnModel().getColumn(2); // implies 3 columns

        leftPanel.add(pieChart, BorderLayout.CENTER);
        leftPanel.add(table, BorderLayout.SOUTH);

        // Both the model and the chart refresh themselves from driveDefinitionChanged calls once
        // they are in the listener list.
        addDriveDefinitionListener(model);
        addDriveDefinitionListener(pieChart);
    }

    private void createRightPanel() {
        // create the right hand side of the panel, which contains
        // the drive configuration options possibly scrolled
        rightPanel = new JPanel(new BorderLayout());
        detailPanel = new JPanel(new GridBagLayout());
        // Runs while logicalDriveDetails is still empty, so it only clears and prepares the grid;
        // the rows are placed by the addDetail calls further down.
        updateDetailPanel(); // does layout stuff

        // container panels for the detail panel (for laying out the detail pane)
        JPanel container = new JPanel(); // holds container2
        container.setLayout(new BorderLayout());
        JPanel container2 = new JPanel(new BorderLayout()); // holds the panel

        // fill padded panels
        container2.add(detailPanel, BorderLayout.NORTH);

        // add padded panels to the containers
        container.add(container2);

        scrollPane = new JScrollPane(container);
        scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));
        scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        scrollPane.setMinimumSize(new Dimension(1, 1));
        scrollPane.setPreferredSize(new Dimension(420, 280));
        // This listener carries out the scroll-to-bottom requests raised by addDetail and
        // removeDetail.
        scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollAdjustmentListener());
        // The header is a column header view, so it stays fixed while the rows scroll beneath it.
        scrollPane.setColumnHeaderView(getHeaderPanel());

        // Every drive already in the array gets a row when the wizard has an array set; otherwise
        // only drives created by the wizard (NewBasicLogicalDrive or NewHLogicalDrive) are shown.
        // Rows are added with existing true, so the array is not modified.
        Enumeration enum1 = tabArray.getLogicalDriveCollection(null).elements();

        while(enum1.hasMoreElements()) {
            LogicalDrive logicalDrive = (LogicalDrive)enum1.nextElement();
            if (logicalDrive instanceof NewBasicLogicalDrive ||
                    logicalDrive instanceof NewHLogicalDrive ||
                    wizard.getArray() != null ) {
                ConfigLogicalDriveDetail logicalDriveDetail = new ConfigLogicalDriveDetail(this, logicalDrive);
                addDetail(logicalDriveDetail, true);
                // disable the delete buttons, since logical drives have already been configured
                logicalDriveDetail.enableDeleteButton(false);
            }
        }

        // The button is always created because updateInterface and initFocus use it, but it is
        // only added to the panel and wired to actionPerformed when the adapter allows more than
        // one logical drive per array.
        addLogicalDriveButton = new JButton(JCRMUtil.getNLSString("logPanelAddButton"),
                new JCRMImageIcon("s_logdr1.gif"));
        // add "Add Logical Drive" button
        if (adapter.getMaxLogicalDrivesPerArray() > 1) {
            addLogicalDriveButton.addActionListener(this);
            JPanel panel = new JPanel();
            panel.add(addLogicalDriveButton);
            panel.setBorder(BorderFactory.createEtchedBorder()); // add border
            rightPanel.add(panel, BorderLayout.SOUTH);
        }
        rightPanel.add(scrollPane, BorderLayout.CENTER);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Returns header labels in column order: logical drive, RAID level, then data, parity and
     * total with the display units filled in, plus a controller column only for StorageEnclosure
     * adapters. The count must match the components each detail row supplies, or the columns will
     * not line up.
     */
    private Vector getHeaders() {
        // label fonts
        JLabel label2 = new JLabel();
        Font labelFont = new Font(label2.getFont().getName(), Font.PLAIN, 11); // smaller font
        Vector headerComponents = new Vector();

        // create header panel
        JComponent component = new JLabel(JCRMUtil.getNLSString("logPanelLogDrive"), JLabel.CENTER);
        component.setBorder(BorderFactory.createEtchedBorder());
        component.setFont(labelFont);
        headerComponents.addElement(component);

        component = new JLabel(JCRMUtil.getNLSString("logPanelRAIDLabel"), JLabel.CENTER);
        component.setBorder(BorderFactory.createEtchedBorder());
        component.setFont(labelFont);
        headerComponents.addElement(component);

        Object units[] = {
            JCRMUtil.getDisplayUnits()
        };

        component = new JLabel(JCRMUtil.makeNLSString("logPanelDataLabel", units), JLabel.CENTER);
        component.setBorder(BorderFactory.createEtchedBorder());
        component.setFont(labelFont);
        headerComponents.addElement(component);

        component = new JLabel(JCRMUtil.makeNLSString("logPanelParityLabel", units), JLabel.CENTER);
        component.setBorder(BorderFactory.createEtchedBorder());
        component.setFont(labelFont);
        headerComponents.addElement(component);

        component = new JLabel(JCRMUtil.makeNLSString("logPanelTotalLabel", units), JLabel.CENTER);
        component.setBorder(BorderFactory.createEtchedBorder());
        component.setFont(labelFont);
        headerComponents.addElement(component);

        if ( (adapter instanceof StorageEnclosure) ) {
            component = new JLabel(JCRMUtil.makeNLSString("logPanelControllerLabel", units), JLabel.CENTER);
            component.setBorder(BorderFactory.createEtchedBorder());
            component.setFont(labelFont);
            headerComponents.addElement(component);
        }

        return headerComponents;
    }

    public void addDriveDefinitionListener(ConfigDriveDefinitionListener listener) {
        driveDefinitionListeners.addElement(listener);
    }

    public void removeDriveDefinitionListener(ConfigDriveDefinitionListener listener) {
        driveDefinitionListeners.removeElement(listener);
    }

    /**
     * The reason code is passed through to every listener unchanged; this tab sends 0 after init
     * and 3 after a row is removed.
     */
    public void notifyDriveDefinitionListeners(int reason) {
        Enumeration enum1 = driveDefinitionListeners.elements();
        while (enum1.hasMoreElements()) {
            ConfigDriveDefinitionListener listener = (ConfigDriveDefinitionListener)enum1.nextElement();
            listener.driveDefinitionChanged(reason);
        }
    }

    /**
     * Handles only the Add button. The new drive is built for the array type, given an ID,
     * attached to the adapter's logical drive container, sized to the current free space, and then
     * shown as a new row.
     */
    public void actionPerformed(ActionEvent event) {
        // if add drive button clicked
        if (event.getSource() == addLogicalDriveButton) {
            LogicalDrive logicalDrive;
            if ( tabArray instanceof BasicArray ) {
                Object configMode = wizard.getNavigator().getProperty("configMode");
                // For example, a configMode property of "express" gives Config.EXPRESS, and any
                // other value gives Config.CUSTOM.
                int mode = configMode.equals("express")?Config.EXPRESS:Config.CUSTOM;
                NewBasicLogicalDrive b = new NewBasicLogicalDrive(adapter, tabArray, mode );
                b.assignID();
                b.setParent(adapter.getLogicalDrivesContainer(), true );
                logicalDrive = b;
                // When the adapter reports support for feature 40 and the array already holds
                // drives, the new basic drive starts with the RAID level of the array's first
                // drive.
                if(adapter.supports(40) && tabArray.getLogicalDriveCount()>0)
                    b.setTemporaryRaidLevel( tabArray.getFirstLogicalDrive().getRaidLevel() );
            } else {
                // Non-basic arrays take the RAID level from the first displayed row, so at least
                // one row must already exist at this point.
                ConfigLogicalDriveDetail firstDetail = (ConfigLogicalDriveDetail)logicalDriveDetails.elementAt(0);
                NewHLogicalDrive h = new NewHLogicalDrive(adapter, tabArray, firstDetail.getRaidLevel());
                h.assignID();
                h.setParent(adapter.getLogicalDrivesContainer(), true );
                logicalDrive = h;
            }

            ((NewDriveInterface)logicalDrive).setInitialSizes( getFreeSpace() );

            // add the new stuff to the gui
            addDetail( new ConfigLogicalDriveDetail(this, logicalDrive), false );
            // make sure only the last drive created has a data field selected
            ConfigLogicalDriveDetail logicalDriveDetail;
            // Only the last row, which is the drive just added, keeps its data field selected; any
            // earlier row that was selected is cleared. With three rows, rows 0 and 1 are
            // deselected and row 2 is selected.
            for(int i=0; i < logicalDriveDetails.size(); i++) {
                logicalDriveDetail = (ConfigLogicalDriveDetail)logicalDriveDetails.elementAt(i);
                if (i == logicalDriveDetails.size() - 1) {
                    logicalDriveDetail.setDataFieldSelected(true);
                } else if (logicalDriveDetail.getDataFieldSelected()) {
                    logicalDriveDetail.setDataFieldSelected(false);
                }
            }
        } // end if
    }

    /**
     * The existing flag separates rows for drives already in the array (true, shown only) from
     * newly created drives (false), which are also added to the array. A non-BasicArray is cast to
     * SpannedArray and its drive to HLogicalDrive.
     */
    public void addDetail(ConfigLogicalDriveDetail logicalDriveDetail, boolean existing ) {
        setScrollToBottom(true);
        logicalDriveDetails.addElement(logicalDriveDetail);

        if (existing == false) {
            if ( tabArray instanceof BasicArray ) {
                ((BasicArray)tabArray).add((BasicLogicalDrive)logicalDriveDetail.getLogicalDrive());
            } else {
                ((SpannedArray)tabArray).add((HLogicalDrive)logicalDriveDetail.getLogicalDrive());
            }
        }
        // The grid is rebuilt from the whole vector, so the new row appears last.
        updateDetailPanel(); // GUI updates
    }

    /**
     * Removes the row and takes its drive off the adapter, casting by array type, so only
     * wizard-created drives can be removed this way. The grid is rebuilt before listeners are
     * notified, so they see the reduced configuration.
     */
    public void removeDetail(ConfigLogicalDriveDetail logicalDriveDetail) {
        setScrollToBottom(true);

        // remove from the collection
        logicalDriveDetails.removeElement(logicalDriveDetail);

        // remove the logical drive from the config tree
        LogicalDrive logicalDrive = logicalDriveDetail.getLogicalDrive();

        if ( tabArray instanceof BasicArray ) {
            adapter.removeNewLogicalDrive((NewBasicLogicalDrive)logicalDrive);
        } else {
            adapter.removeNewLogicalDrive((NewHLogicalDrive)logicalDrive);
        }

        updateDetailPanel(); // GUI updates
        notifyDriveDefinitionListeners(3);
    }

    /**
     * Builds one header row with the same constraints that updateDetailPanel uses for rows, one
     * cell per header label in gridx order.
     */
    public JPanel getHeaderPanel() {
        JPanel headerPanel = new JPanel(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;

        Enumeration enum1 = getHeaders().elements();
        while (enum1.hasMoreElements()) {
            JComponent component = (JComponent)enum1.nextElement();
            component.setPreferredSize(preferredDimension);
            headerPanel.add(component, constraints);
            constraints.gridx++;
        }

        // Under the same condition that shows the Add button, an empty spacer sized like a Delete
        // button (height reduced by 6, as the row buttons are) fills the column where each row
        // keeps its Delete button, so the header cells line up over the data cells.
        if ( adapter.getMaxLogicalDrivesPerArray() > 1) {
            JButton dummyButton = new JButton( JCRMUtil.getNLSString("logPanelDeleteButton") );
            Dimension buttonDimension = dummyButton.getPreferredSize();
            Dimension bottomRigid = new Dimension(buttonDimension.width, buttonDimension.height - 6);
            JComponent component = new JPanel();
            component.setPreferredSize(bottomRigid);
            headerPanel.add(component, constraints);
        }

        return headerPanel;
    }

    /**
     * Rebuilds the whole grid from logicalDriveDetails on every call: one GridBag row per detail,
     * with components placed left to right in the order getDetailComponents returns them.
     */
    public void updateDetailPanel() {
        // clear out detail panel
        detailPanel.removeAll();

        // set up constraints for detail panel
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 0, 0, 0);

        // enumerate over collection and add to the detail panel
        Enumeration enum1 = logicalDriveDetails.elements();
        while (enum1.hasMoreElements()) {
            ConfigLogicalDriveDetail logicalDriveDetail = (ConfigLogicalDriveDetail)enum1.nextElement();
            Vector components = logicalDriveDetail.getDetailComponents();

            // special handling is required for buttons in each row
            constraints.gridx = 0;
            // gridy is increased before each row is placed, so the first row sits at gridy 1 and
            // each later row one below.
            constraints.gridy++;
            Enumeration enum2 = components.elements();
            while (enum2.hasMoreElements()) {
                // fill is reset for every component because a button earlier in the same row sets
                // it to NONE.
                constraints.fill = GridBagConstraints.HORIZONTAL; // default for JComponents
                Component component = (Component)enum2.nextElement();
                if (component instanceof JButton) {
                    JComponent buttonComponent = (JButton)component;
                    // Buttons keep their natural width instead of stretching, and their height is
                    // reduced by 6 to match the spacer in the header.
                    constraints.fill = GridBagConstraints.NONE;
                    Dimension buttonDimension = buttonComponent.getPreferredSize();
                    Dimension padDimension = new Dimension(buttonDimension.width, buttonDimension.height - 6);
                    buttonComponent.setPreferredSize(padDimension);
                } else {
                    ((JComponent)component).setPreferredSize(preferredDimension);
                }
                detailPanel.add(component , constraints);
                constraints.gridx++;
            }
        }
    }

    /**
     * Recomputes which controls are enabled. The controller pulldown, for StorageEnclosure
     * adapters only, is enabled only while the array has at most one drive and the row is
     * editable. Delete is enabled for editable rows unless exactly one new drive exists, so a lone
     * new drive cannot be deleted. The Add button needs a free slot, free space above the minimum
     * drive size and all rows at least that size.
     */
    public void updateInterface() {
        //create/delete drive only on the same controller,
        // and there is only one logical drive
        int controllerID = 0;
        if ( adapter instanceof StorageEnclosure ) {
            // Needs at least one drive in the array. A wizard-created drive supplies its own
            // controller ID, while an existing drive gets it from the controller of its storage
            // array; every row is then set to this controller.
            LogicalDrive logDrive = tabArray.getLogicalDriveAt(0);
            if ( logDrive instanceof NewBasicLogicalDrive || logDrive instanceof NewHLogicalDrive) {
                controllerID = ((NewDriveInterface)logDrive).getControllerID();
            } else {
                controllerID = ((StorageArrayIntf)logDrive.getArray()).getController().getID();
            }
        }

        Enumeration enum1 = enumerateLogicalDriveDetails();

        while(enum1.hasMoreElements()) {
            ConfigLogicalDriveDetail logDriveDetail = (ConfigLogicalDriveDetail)enum1.nextElement();

            if ( adapter instanceof StorageEnclosure ) {
                logDriveDetail.setControllerID(controllerID);
                if ( getLogicalDriveCount() <= 1 && logDriveDetail.isEditable() ) {
                    logDriveDetail.setControllerPulldownEnabled(true);
                } else {
                    logDriveDetail.setControllerPulldownEnabled(false);
                }
            }

            if( getNewLogicalDriveCount() != 1 && logDriveDetail.isEditable() ) {
                logDriveDetail.enableDeleteButton(true);
            } else {
                logDriveDetail.enableDeleteButton(false);
            }

            if( hasLogicalDriveSlotAvailable() ) {
                // For example, with 4 hard drives the minimum size is 4, so free space of exactly
                // 4 still disables Add, since the test is strictly greater.
                if(getFreeSpace() > getMinimumDriveSize() && validateDriveSizes()) {
                    addLogicalDriveButton.setEnabled(true);
                } else {
                    addLogicalDriveButton.setEnabled(false);
                    addLogicalDriveButton.setToolTipText(null);
                }
            } else {
                addLogicalDriveButton.setEnabled(false);
                addLogicalDriveButton.setToolTipText(null);
            } //end else
        }

        // update raid level and controller selection
        if ( tabArray instanceof SpannedArray || adapter.supports(40) ) {
            if( logicalDriveDetails.size()>1 ) {
                for(int i=0;i<logicalDriveDetails.size();i++) {
                    ((ConfigLogicalDriveDetail)logicalDriveDetails.elementAt(i)).setRaidLevelPulldownEnabled(false);
                }
            } else if ( logicalDriveDetails.size()==1 ) {
                ConfigLogicalDriveDetail logicalDriveDetail;
                logicalDriveDetail = (ConfigLogicalDriveDetail)logicalDriveDetails.elementAt(0);
                // Only wizard-created drives carry these fixed flags; for an existing drive the
                // pulldowns keep whatever state they already have.
                LogicalDrive logDrive = tabArray.getLogicalDriveAt(0);
                if( logDrive instanceof NewBasicLogicalDrive ) {
                    NewBasicLogicalDrive b = (NewBasicLogicalDrive)logDrive;
                    if(b.getFixedRaidLevel())
                        logicalDriveDetail.setRaidLevelPulldownEnabled( false );
                    else
                        logicalDriveDetail.setRaidLevelPulldownEnabled( true );
                    if(b.getFixedController())
                        logicalDriveDetail.setControllerPulldownEnabled( false );
                    else
                        logicalDriveDetail.setControllerPulldownEnabled( true );
                } else if( logDrive instanceof NewHLogicalDrive ) {
                    NewHLogicalDrive h = (NewHLogicalDrive)logDrive;
                    if(h.getFixedRaidLevel())
                        logicalDriveDetail.setRaidLevelPulldownEnabled( false );
                    else
                        logicalDriveDetail.setRaidLevelPulldownEnabled( true );
                    if(h.getFixedController())
                        logicalDriveDetail.setControllerPulldownEnabled( false );
                    else
                        logicalDriveDetail.setControllerPulldownEnabled( true );
                }
            }
        }
    } //end updateInterface

    /** Keeps the detail view scrolled to the bottom after rows are added or removed. */
    class ScrollAdjustmentListener implements AdjustmentListener {
        public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
            JScrollBar scrollBar = scrollPane.getVerticalScrollBar();

            // Waits until the user is not dragging the scrollbar, then jumps to the maximum once
            // and clears the flag, so later user scrolling is not overridden.
            if (isScrollToBottom() && scrollBar.getValueIsAdjusting() == false) {
                scrollBar.setValue(scrollBar.getMaximum());
                setScrollToBottom(false);
            }

            // Revalidating on every adjustment keeps the scroll pane layout current as rows are
            // added or removed.
            scrollPane.invalidate();
            scrollPane.validate();
        }
    }

    // various public method accessors
    public Enumeration enumerateLogicalDriveDetails() {
        return logicalDriveDetails.elements();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The total is taken from the array's available size.
     */
    public int getTotalArraySpace() {
        return tabArray.getAvailableSize();
    }

    public int getLogicalDriveCount() {
        return tabArray.getLogicalDriveCount();
    }

    /**
     * Counts only drives created by the wizard in this session (NewBasicLogicalDrive or
     * NewHLogicalDrive), not drives that already existed on the array.
     */
    public int getNewLogicalDriveCount() {
        Vector logicalDrives = tabArray.getLogicalDriveCollection(null);

        Enumeration enum1 = logicalDrives.elements();

        LogicalDrive logicalDrive;
        int count = 0;

        while(enum1.hasMoreElements()) {
            logicalDrive = (LogicalDrive)enum1.nextElement();
            if(logicalDrive instanceof NewBasicLogicalDrive ||
                    logicalDrive instanceof NewHLogicalDrive) {
                count++;
            }
        }

        return count;
    }

    /**
     * Sums data plus parity over every drive in the array; drives of 100+20 and 50+0 give 170.
     */
    public int getTotalUsedSpace() {
        int used = 0;
        Enumeration enum1 = tabArray.enumerateLogicalDrives();
        while (enum1.hasMoreElements()) {
            LogicalDrive logicalDrive = (LogicalDrive)enum1.nextElement();
            used += logicalDrive.getDataSpace() + logicalDrive.getParitySpace();
        }

        return used;
    }

    /**
     * Available size minus used space, for example 500 - 170 = 330. The array must hold at least
     * one drive, because the RAID level is read from the first one; when that level is 94 or 52
     * the result is 0, whatever space is left.
     */
    public int getFreeSpace() {
        LogicalDrive logDrive = (LogicalDrive)tabArray.getLogicalDriveCollection(null).elementAt(0);
        int raidLevel = logDrive.getRaidLevel();

        // RAID 5EE (94) and RAID 5E (52) leave no free space
        if((raidLevel != 94) && (raidLevel != 52))
            return getTotalArraySpace() - getTotalUsedSpace();
        else
            return 0;
    }

    /**
     * Reports no slot when the array's drive count equals the adapter limit with index 9.
     * Otherwise a basic array needs a free adapter logical drive slot, and any other array needs a
     * free H logical drive slot.
     */
    private boolean hasLogicalDriveSlotAvailable() {
        if(tabArray.getLogicalDriveCount() == adapter.getLimit(9)) {
            return false;
        }

        if (tabArray instanceof BasicArray) {
            if(adapter.getLogicalDriveSlotsAvailable() > 0) {
                return true;
            }
        } else {
            if(adapter.hasHLogicalDriveSlotAvailable()) {
                return true;
            }
        }

        return false;
    }

    public int getIndexInDriveDetails(ConfigLogicalDriveDetail logicalDriveDetail) {
        return logicalDriveDetails.indexOf(logicalDriveDetail);
    }

    /**
     * Despite the name, this returns the array's integer ID, not the array object.
     */
    public int getArray() {
        return tabArray.getID();
    }

    /**
     * The minimum size equals the array's hard drive count, so an array of 3 drives needs each
     * logical drive to be at least 3.
     */
    public int getMinimumDriveSize() {
        return tabArray.getHardDriveCount();
    }

    /**
     * Checks every row, not the array's drives; with a minimum of 3, a row with data 2 and parity
     * 0 makes this false.
     */
    public boolean validateDriveSizes() {
        for(int i=0; i<logicalDriveDetails.size(); i++) {
            ConfigLogicalDriveDetail ld = (ConfigLogicalDriveDetail)logicalDriveDetails.elementAt(i);
            if( (ld.getDataSpace()+ld.getParitySpace()) < getMinimumDriveSize() )
                return false;
        }
        return true;
    }

    /**
     * Tests the first row's RAID level against the same two values that getFreeSpace treats as
     * leaving no free space.
     */
    public boolean isArray5Eor5EE() {
        ConfigLogicalDriveDetail ldd = (ConfigLogicalDriveDetail)logicalDriveDetails.firstElement();

        if ( ldd != null ) {
            return ldd.getRaidLevel() == 94 ||
                   ldd.getRaidLevel() == 52;
        } else
            return false;
    }

    public boolean isBasicArray() {
        return tabArray instanceof BasicArray;
    }

    public boolean isSpannedArray() {
        return tabArray instanceof SpannedArray;
    }

    /**
     * Set by addDetail and removeDetail and cleared by ScrollAdjustmentListener once it has
     * scrolled.
     */
    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }

    public boolean isScrollToBottom() {
        return scrollToBottom;
    }
}
