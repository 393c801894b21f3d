/*
 * Shows the last review step of the migration wizard. The left side is a tree of the wizard's
 * adapter with the migrated array swapped in; it is left out under the IBIS look and feel. The
 * right side is a table of the migrated array's display rows. enteringPanel changes the wizard's
 * adapter in place, replacing the original array and its type-1 logical drives with their migrated
 * counterparts, and exitingPanel("arrays") undoes that swap before going back. The panel's own
 * button row replaces the navigator's default one, and actionPerformed sends each button to
 * exitingPanel or to a wizard action.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTree;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class MigrationSummaryPanel
    extends WizardPanel
    implements Constants, ActionListener
{
	//
	// Constructor
	//
	public MigrationSummaryPanel(WizardNavigator navigator, MigrationWizard wizard)
	{
		super(navigator);

		//
		// Set panel member variables
		//
		this.navigator = navigator;
		this.wizard = wizard;

		//
		// Initialize the wizard panel
		//
		setLayout(new BorderLayout());

		//
		// Create the help text components
		//
		helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("reviewTableLDMHelp"));
		add(helpText, BorderLayout.NORTH);
                // if IBIS PL look and feel, we do not need the tree panes
                if (!JCRMUtil.useIbisLookAndFeel()) {

		//
		// Create the tree components
		//
		treeScrollPane = new JScrollPane();
		// The tree scroll pane exists only when the IBIS look and feel is off; otherwise
		// treeScrollPane stays null and enteringPanel skips building the tree too.
		treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		treeScrollPane.setMinimumSize(new Dimension(200, 1));
		treeScrollPane.setPreferredSize(new Dimension(240, 280));
		treeScrollPane.setMinimumSize(new Dimension(1, 1));
                }

		//
		// Create the table for the panel
		//
		table = new JTable();
		// The table is display-only, so every kind of selection is turned off.
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.sizeColumnsToFit(-1);
		// Colours come from the UI defaults so the table blends with the panel background instead
		// of looking editable.
		table.setBackground(UIManager.getColor("control"));
		table.setForeground(UIManager.getColor("controlText"));

		tableScrollPane = new JScrollPane(table);
		tableScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		tableScrollPane.setMinimumSize(new Dimension(320, 1));
		tableScrollPane.setPreferredSize(new Dimension(320, 280));

		JPanel contentPanel;
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(tableScrollPane, BorderLayout.CENTER);
		contentPanel.setMinimumSize(new Dimension(1, 1));

                // The same look-and-feel check as above decides the layout: the table sits beside
                // the tree in a split pane, or fills the BorderLayout centre on its own.
                if (!JCRMUtil.useIbisLookAndFeel()) {
		//
		// Create the panel split pane 
		//
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, contentPanel);
		add(splitPane);
                } else
                {
			add(contentPanel);
                }

	}

	/**
	 * Runs each time the panel is shown and rebuilds the tree, the table model and the button row,
	 * so changes made on earlier panels show up.
	 */
	public void enteringPanel(String requestedPanelName)
	{
		//
		// Setup help context
		//
		wizard.getLaunch().setHelpContext("helpLDMConfigSummary");

		//
		// Determine if we are allowed to show the schedule panel
		//
		boolean showSchedule = false;
		// A schedule manager on the management agent switches the help text and later adds the
		// Schedule button to the row.
		if (wizard.getDP().getGUIManagementAgent().getScheduleManager() != null)
		{
			helpText.setText(JCRMUtil.getNLSString("reviewTableLDMWithScheduleHelp"));
			showSchedule = true;
		}

		//
		// Get the current adapter from the wizard
		//
		adapter = wizard.getAdapter();

		//
		// Prepare the tree model with the adapter transformed versus its original
		//
		RaidSystem raidSystem = new RaidSystem(adapter.getRaidSystem().getServerName(),
											   adapter.getRaidSystem().getOverallStatus(), null);
		// A new root system with the same server name and status is created, and the adapter is
		// re-parented under it, so the tree shows only this adapter. The system counts as local
		// when the managed system type equals 1.
		raidSystem.setLocalSystem(wizard.getDP().getManagedSystem().getSystemType() == 1);
		adapter.setParent(raidSystem, true);
		// Swaps the original array for the migrated one in the live adapter;
		// exitingPanel("arrays") reverses exactly this swap and the drive swaps below.
		adapter.getArraysContainer().remove(wizard.getArray());
		adapter.getArraysContainer().add(wizard.getMigratedBasicArray());
		Enumeration e;

		// Each drive the type-1 filter returns is cast to MigratedBasicLogicalDrive and takes the
		// place of the old drive it wraps.
		for (e = wizard.getMigratedBasicArray().getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements(); e.hasMoreElements(); )
		{
			MigratedBasicLogicalDrive ml = (MigratedBasicLogicalDrive) e.nextElement();
			adapter.getLogicalDrivesContainer().remove(ml.getOldBasicLogicalDrive());
			adapter.getLogicalDrivesContainer().add(ml);
		}

		//
		// Make sure the adapter's children are sorted
		//
		adapter.sortAllChildren();

		//
		// Give the system a placeholder action and refresh the actions menu
		//
		Vector actions = new Vector();
		// A single NullAction is given to the temporary root, and the actions menu is refreshed
		// with a null vector.
		actions.addElement(new NullAction());
		raidSystem.setExternalActions(actions, true);
		wizard.getLaunch().updateActionsMenu((Vector) null);

                if (!JCRMUtil.useIbisLookAndFeel()) {
		treeModel = new RaidTreeModel();
		treeModel.setRoot(raidSystem);
		// The path is taken from the adapter node so that expanding it shows the adapter's
		// children with the migrated array.
		currentPath = treeModel.getPathForNode(adapter);
		tree = new RaidTree(treeModel);
		tree.addTreeSelectionListener(new RaidTreeSelectionListener());
		treeScrollPane.setViewportView(tree);
		tree.expandPath(currentPath);
                }

		//
		// Create and set the table model
		//
		tableModel = new MigrationSummaryTableModel(wizard.getMigratedBasicArray());
		// A new model is built on every entry because the migrated array can differ between
		// visits.
		table.setModel(tableModel);
		table.sizeColumnsToFit(-1);
		
		//
		// Create the wizard panel buttons
		//
		JPanel buttonPanel = new JPanel();
		Container upperPanel = Box.createHorizontalBox();

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		upperPanel = Box.createHorizontalBox();

		back = new JButton(JCRMUtil.getNLSString("back"));
		back.addActionListener(this);
		upperPanel.add(back);

		apply = new JButton(JCRMUtil.getNLSString("reviewTableApplyButton"));
		apply.addActionListener(this);
		upperPanel.add(apply);

		schedule = new JButton(JCRMUtil.getNLSString("schedule") + " >");
		schedule.addActionListener(this);
		// The Schedule button is always created and listened to, but it is added to the row only
		// when scheduling is available.
		if (showSchedule)
			upperPanel.add(schedule);

		upperPanel.add(Box.createHorizontalStrut(10));

		cancel = new JButton(JCRMUtil.getNLSString("cancel"));
		cancel.addActionListener(this);
		upperPanel.add(cancel);

		upperPanel.add(Box.createHorizontalStrut(10));

		help = new JButton(JCRMUtil.getNLSString("help"));
		help.addActionListener(this);
		upperPanel.add(help);

		buttonPanel.add(upperPanel, BorderLayout.EAST);

		buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// Back stays enabled only when the array drive count must increase, the case where
		// actionPerformed returns to the arrays panel itself.
		if (!wizard.arrayDriveCountMustIncrease())
			back.setEnabled(false);

		//
		// Replace the default buttons
		//
		navigator.replaceDefaultNavigationPanel(buttonPanel);

		//
		// Request focus for the panel
		//
		requestFocus();
	}

	/**
	 * A null name means Apply. The method returns false when it shows the next panel itself or the
	 * user declines, so the caller does not move on.
	 */
	public boolean exitingPanel(String newPanel)
	{
		//
		// Are we exiting or applying config?
		//
		if (newPanel == null)
		{
			//
			// If we are applying the config then confirm it first
			//
			Object[] messageArgs =
			{ new Integer(wizard.getAdapter().getDisplayID())
			};
			// Confirmation names the adapter by its display ID; declining keeps the wizard here,
			// accepting defers to the base class.
			if (!new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmLDM", messageArgs).show())
				return (false);
			else
				return super.exitingPanel(newPanel);
		}
		else
		if (newPanel.equals("arrays"))
		{
			//
			// Switch back to list of arrays
			//
			adapter.getArraysContainer().remove(wizard.getMigratedBasicArray());
			// Puts the original array and drives back so the arrays panel sees the unmigrated
			// adapter; the order mirrors enteringPanel.
			adapter.getArraysContainer().add(wizard.getArray());
			for (Enumeration e = wizard.getMigratedBasicArray().getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements(); e.hasMoreElements(); )
			{
				MigratedBasicLogicalDrive ml = (MigratedBasicLogicalDrive) e.nextElement();
				adapter.getLogicalDrivesContainer().remove(ml);
				adapter.getLogicalDrivesContainer().add(ml.getOldBasicLogicalDrive());
			}

			adapter.sortAllChildren();

			// Shows the arrays panel directly and returns false so the navigator does not move as
			// well.
			navigator.showPanelByName("arrays", false);

			return (false);
		}
		else
		if (newPanel.equals("schedule"))
		{
			navigator.showPanelByName("schedule", false);
			return (false);
		}
		else
		{
			// Any other panel name is let through unchanged.
			return (true);
		}
	}

	//
	// Override the toString() method so that it returns the panel name
	//
	public String toString()
	{
		return (new String("migration summary panel"));
	}

	class RaidTreeSelectionListener
		implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent e)
		{
			// The cast assumes every node in the tree is a RaidObject, which holds for a tree
			// rooted at a RaidSystem.
			RaidObject raidObject = (RaidObject) e.getPath().getLastPathComponent();

			wizard.getLaunch().setNewSelection(raidObject);
		}
	}

	//
	// Process ActionEvents generated by wizard panel
	//
	public void actionPerformed(ActionEvent ev)
	{
		// exitingPanel's return value is ignored here because each branch that moves does so
		// itself. Back returns to the arrays panel when the drive count must increase, or else
		// goes to the previous panel unless the intro is skipped.
		if (ev.getSource() == apply)
		{
			//
			// Check for just exiting or applying config
			//
			exitingPanel((String) null);
		}
		else
		if (ev.getSource() == back)
		{
			//
			// Check to see if we must switch back to array list by ourselves
			//
			if (wizard.arrayDriveCountMustIncrease())
				exitingPanel("arrays");
			else
			if (!wizard.isSkipIntro())
				exitingPanel(navigator.getPreviousPanelName());
		}
		else
		if (ev.getSource() == schedule)
		{
			// The schedule branch is reached only if the navigator's next panel is named
			// "schedule"; any other name just returns true.
			exitingPanel(navigator.getNextPanelName());
		}
		else
		if (ev.getSource() == cancel)
		{
			// The cancel is carried out only after the user confirms it.
			if (wizard.cancelConfirmAction(navigator))
				wizard.cancelCommitAction(navigator);
		}

		else
		if (ev.getSource() == help)
		{
			wizard.helpAction(navigator);
		}
	}

	//
	// Private instance variables
	//
	private WizardNavigator navigator;
	private MigrationWizard wizard;
	private JCRMHelpTextArea helpText;
	private JScrollPane treeScrollPane;
	private JSplitPane splitPane;
	private RaidTree tree;
	private RaidTreeModel treeModel;
	private TreePath currentPath;
	/**
	 * The wizard's own adapter, changed in place by enteringPanel and restored by
	 * exitingPanel("arrays").
	 */
	private Adapter adapter;
	private MigrationSummaryTableModel tableModel;
	private JTable table;
	private JScrollPane tableScrollPane;
	private RaidSystem raidSystem;
	private MigratedBasicArray migratedArray;
	private JButton back, apply, schedule, cancel, help;
}
