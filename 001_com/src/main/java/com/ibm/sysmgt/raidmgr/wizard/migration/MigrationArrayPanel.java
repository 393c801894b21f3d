/*
 * Wizard panel for picking the drives to move into, or back out of, the array being migrated,
 * built on ConfigArraysPanel. The left tree's root is a ConfigChannel holding candidate drives,
 * and the right side is a MigrationArrayTabbedPane. Buttons and menu entries move drives through
 * MoveDrivesAction, which calls back into add and remove here. After each change, updateInterface
 * recomputes which buttons are enabled and whether Next is allowed. Drive counts use the
 * new-online flag on the displayed array's drives and are compared with the wizard's minimum and
 * maximum. On leaving toward the summary, the displayed array's drives are passed to the wizard's
 * createMigratedBasicArray.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSizeFloorFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigChannel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigArraysTabbedPane;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

class MigrationArrayPanel extends ConfigArraysPanel
{
	private MigrationWizard wizard;
	/**
	 * Created in createLeftTree and mutated by add and remove; it is also stored as the inherited
	 * root field that updateInterface and actionPerformed read.
	 */
	private ConfigChannel channel;
   /**
    * Used only when the intro is skipped: the first entry runs the full superclass setup, and
    * later entries only refresh the existing state.
    */
   private boolean firstTime = true;

	public MigrationArrayPanel(WizardNavigator aNavigator, MigrationWizard wizard)
	{
		super(aNavigator, 0);
		this.wizard = wizard;
	}

	public Launch getLaunch()
	{
		return wizard.getLaunch();
	}

	public Adapter getAdapter()
	{
		return wizard.getAdapter();
	}

	/**
	 * getHelpText
	 * Return the specified help string for this panel.
	 *
	 *  Override ConfigArraysPanel method
	 */
	public String getHelpText()
	{
		return JCRMUtil.getNLSString("arrayPanelHelpLDM");
	}

	/**
	 * getTabbedPane
	 *  Override ConfigArraysPanel method
	 */
	public ConfigArraysTabbedPane getTabbedPane()
	{
		// Created lazily. getButtonStrings and the drive counters read the tabbedPane field
		// directly, so they expect this method to have run first.
		if (tabbedPane == null)
			tabbedPane = new MigrationArrayTabbedPane(this, wizard);
		return tabbedPane;
	}

	/**
	 *	createLeftTree
	 *
	 * Method to create the left-side tree on startup.
	 * Add all drives in the filtered state whose size is at least
	 * the size of the smallest drive in the array
	 */
	public void createLeftTree()
	{
		Adapter a = getAdapter();
		channel = new ConfigChannel(a, 0, 0);
		// The smallest member drive's size becomes the floor for the size filter. Per the method
		// comment, a drive smaller than every current member is not offered.
		int arraySizeMax = wizard.getArray().getSmallestDrive().getSize();

		HardDriveSizeFloorFilter hdFilter = new HardDriveSizeFloorFilter(arraySizeMax);
		// The size filter is passed into the state filter, and the adapter's physical devices are
		// collected through the combined filter.
		PhysicalDeviceStateFilter pdFilter = new PhysicalDeviceStateFilter(
			129, hdFilter);
		Vector pds = a.getPhysicalDeviceCollection(pdFilter);
		for (Enumeration e1 = pds.elements(); e1.hasMoreElements();)
		{
			HardDrive pd = (HardDrive) e1.nextElement();
			// Each candidate is marked draggable and new-ready so it can be moved and is shown as
			// an unassigned drive.
			pd.setDraggable(true);
			pd.setNewReady(true);
			channel.add(pd);
		}
		leftTree = new MigrationRaidTree(null, this);
		RaidTreeModel model = new RaidTreeModel();
		model.setRoot(channel);
		leftTree.setRootVisible(false);
		leftTree.setModel(model);
		// the channel is the root of the left tree
		root = channel;

		// select the first drive, or the first row if there is none
		Vector cloneChannelVector = channel.getPhysicalDeviceCollection(null);
		// Selects the first drive so the add buttons have a selection to act on; falls back to row
		// 0 when no drive qualified.
		if (cloneChannelVector.size() != 0)
		{
			RaidObject ro = (RaidObject) cloneChannelVector.elementAt(0);
			TreePath path = model.getPathForNode(ro);
			leftTree.setSelectionPath(path);
		}
		else
		{
			leftTree.setSelectionRow(0);
		}
	}

	/** get the strings to use for add/remove buttons */
	public String[] getButtonStrings()
	{
		String buttonStrings[] =
		{
			"", "", "", ""
		};
		// The tooltips name the displayed array by the letter derived from its ID.
		int arrayID = tabbedPane.getDisplayedArray();
		String arrayLetter = Array.IDToLetter(arrayID);
		Object[] args =
		{
			arrayLetter
		};
		buttonStrings[0] = JCRMUtil.makeNLSString("arrayPanelAddSelToArray", args);
		buttonStrings[1] = JCRMUtil.makeNLSString("arrayPanelAddAllToArray", args);
		buttonStrings[2] = JCRMUtil.makeNLSString("arrayPanelRemSelFromArray", args);
		buttonStrings[3] = JCRMUtil.makeNLSString("arrayPanelRemAllFromArray", args);
		return buttonStrings;
	}

	public boolean enableNextButton()
	{
		return minimumDrivesHaveBeenAdded();
	}
	boolean minimumDrivesHaveBeenAdded()
	{
		// Counts only drives whose new-online flag is set. For example, with a minimum of 2 and
		// one such drive in the tab, Next stays disabled.
		int minDrives = wizard.getMinimumNumberOfAdditionalDrives();
		int numDrivesAdded = 0;
		Vector v = tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray());
		for (Enumeration e = v.elements(); e.hasMoreElements();)
		{
			HardDrive hd = (HardDrive) e.nextElement();
			if (hd.getNewOnline())
			{
				numDrivesAdded++;
			}
		}
		return numDrivesAdded >= minDrives;
	}

	boolean maximumDrivesHaveBeenAdded()
	{
		// Uses the same count as the minimum check; the result is true once the count reaches the
		// wizard's maximum.
		int maxDrives = wizard.getMaximumNumberOfAdditionalDrives();
		int numDrivesAdded = 0;
		Vector v = tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray());
		for (Enumeration e = v.elements(); e.hasMoreElements();)
		{
			HardDrive hd = (HardDrive) e.nextElement();
			if (hd.getNewOnline())
			{
				numDrivesAdded++;
			}
		}
		return numDrivesAdded >= maxDrives;
	}

	/**
	 * Always counts the displayed array, whatever arrayID is passed. For example, a maximum of 3
	 * with one new-online drive gives 2; the value goes negative if the count exceeds the maximum.
	 */
	public int getAllowedObjectCountForArray(int arrayID)
	{
		int maxDrives = wizard.getMaximumNumberOfAdditionalDrives();
		int numDrivesAdded = 0;
		Vector v = tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray());
		for (Enumeration e = v.elements(); e.hasMoreElements();)
		{
			HardDrive hd = (HardDrive) e.nextElement();
			if (hd.getNewOnline())
			{
				numDrivesAdded++;
			}
		}
		return maxDrives - numDrivesAdded;
	}

	/**
	 * Checks only for null and remaining room; the object itself is not examined.
	 */
	public boolean canObjectBeAddedToArray(RaidObject ro, int arrayID)
	{
		if (ro == null)
		{
			return false;
		}
		int allowed = getAllowedObjectCountForArray(arrayID);
		if ((allowed) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * A non-null but empty vector still yields true when room remains; updateInterface relies on
	 * its own child-count test to rule out an empty tree.
	 */
	public boolean canAnyObjectBeAddedToArray(Vector v, int arrayID)
	{
		if (v == null)
		{
			return false;
		}
		int allowed = getAllowedObjectCountForArray(arrayID);
		if (allowed > 0)
		{
			return true;
		}
		return false;
	}

	public void enteringPanel(String fromPanel)
	{
		// setup everything as the Migration Config Defined panel has
		// changed.
		switch(wizard.getMigrationType())
		{
			default:
				getLaunch().setHelpContext("helpLDMChangeArray");
				if (wizard.isSkipIntro())
				{
					if (!firstTime)
					{
						removeFocus();
						tabbedPane.removeFocus();
						updateInterface();
					}
					else
					{
						super.enteringPanel(fromPanel);
						firstTime = false;
					}
				}
				else
				{
					MigrationIntroPanel mip = (MigrationIntroPanel)wizard.getNavigator().getPanelByName("intro");
					// A full reset happens only when the intro selection changed and the user is
					// not returning from the summary; otherwise the chosen drives are kept and
					// only refreshed.
					if (mip.selectionChanged() && !fromPanel.equals("summary"))
					{
						super.enteringPanel(fromPanel);
					}
					else
					{
						removeFocus();
						tabbedPane.removeFocus();
						updateInterface();
					}
				}
				navigator.setButtonTextDefaults();
				navigator.setButtonEnabled(1, !isFirstPanel());
				navigator.setButtonEnabled(3, true);
				if (getObjectCount() > 0)
				{
					leftTree.setSelectionRow(0);
				}
		   	// With a minimum below 2, alternate help text is shown, matching updateInterface
		   	// disabling Add All and Remove All.
		   	if (wizard.getMinimumNumberOfAdditionalDrives() < 2)
					helpText.setText(JCRMUtil.getNLSString("arrayPanelHelpLDM2"));
		   	requestFocus();
			   break;
	   }
	}

	public boolean exitingPanel(String fromPanel)
	{
		// The migrated array is rebuilt only when moving on to the summary, so going back does not
		// alter it.
		if (fromPanel.equals("summary"))
		{
			wizard.createMigratedBasicArray(tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray()));
		}
		return true;
	}

	/**
	 * Drives returned to the left tree lose their online and hot-spare flags and become ready
	 * again. The channel is then re-sorted, reset as the model root so the tree redraws, and the
	 * moved drives are reselected.
	 */
	public boolean add(Vector objectsToAdd, int arrayID)
	{
		for (Enumeration e1 = objectsToAdd.elements(); e1.hasMoreElements();)
		{
			RaidObject ro = (RaidObject) e1.nextElement();
			HardDrive pd = (HardDrive) ro;
			channel.add(pd);
			pd.setNewOnline(false);
			pd.setNewHotspare(false);
			pd.setNewReady(true);
		}
		channel.sortChildren();
		RaidTreeModel model = (RaidTreeModel) leftTree.getModel();
		model.setRoot(channel);

		leftTree.updateUI();
		leftTree.setBackground(UIManager.getColor("window"));

		for (Enumeration e1 = objectsToAdd.elements(); e1.hasMoreElements();)
		{
			RaidObject ro = (RaidObject) e1.nextElement();
			TreePath path = model.getPathForNode(ro);

			leftTree.addSelectionPath(path);
		}
		return true;
	}

	public boolean remove(Vector objectsToRemove)
	{
		// see if there is anything else to select.  If not,
		// don't bother trying to find it, we will
		// select the first drive anyway.
		TreePath path = null;
		// The path is taken before removal: the row after the last selected one becomes the next
		// selection. If every row is selected, there is no next row and the code falls back to row
		// 0.
		if (leftTree.getSelectionCount() < leftTree.getRowCount())
		{
			int selectionRow = leftTree.getMaxSelectionRow();
			path = leftTree.getPathForRow(selectionRow + 1);
		}
		for (Enumeration e1 = objectsToRemove.elements(); e1.hasMoreElements();)
		{
			RaidObject ro = (RaidObject) e1.nextElement();
			HardDrive pd = (HardDrive) ro;
			channel.remove(pd);
		}
		leftTree.clearSelection();
		leftTree.updateUI();
		leftTree.setBackground(UIManager.getColor("window"));
		if (getObjectCount() > 0)
		{
			leftTree.resetDragParameters();
			if (path != null)
			{
				leftTree.setSelectionPath(path);
			}
			else
			{
				leftTree.setSelectionRow(0);
			}
		}
		updateInterface();
		return true;
	}

	/**
	 * Builds the Actions menu: for each tab array ID below the adapter's limit 2, one
	 * MoveDrivesAction carries the selected objects that belong to that array.
	 */
	public Vector getActions()
	{
		TreePath[] paths = leftTree.getSelectionPaths();
		Vector objSelected = new Vector();
		Vector actions = new Vector();
		if (paths != null)
		{
			for (int i = 0; i < paths.length; ++i)
			{
			    Object obj = paths[i].getLastPathComponent();
				objSelected.addElement((RaidObject) obj);
			}
			if (!objSelected.isEmpty())
			{
				int[] ids = tabbedPane.getArrayIDs();
				for (int i = 0; i < ids.length; ++i)
				{
					if (ids[i] < getAdapter().getLimit(2))
					{
						// all selected objects for the array
						Vector runzero = getObjectsForArray(objSelected, ids[i]);
						if (runzero.size() > 0)
						{
							Object[] args =
							{
								Array.IDToLetter(ids[i])
							};
							actions.addElement(
								new MoveDrivesAction(runzero,
									"arrayPanelAddSelToArray", args,
									this, tabbedPane, ids[i]));
						}
					}
				}
			}
		}
		return actions;
	}

	/**
	 * updateInterface - Examines the selected objects, and their current
	 * locations, and the location of the destination, and determines
	 * which buttons should be enabled.
	 */
	public void updateInterface()
	{
		if (tabbedPane == null)
		{
			return;
		}
		int arrayID =
			tabbedPane.getDisplayedArray();
		String[] s = getButtonStrings();

		// this is a set of possible objects to add (must be valid tree objects)
		Vector runzero = getSelectedObjects();

		if (root != null && root.getChildCount() != 0 &&
			canAnyObjectBeAddedToArray(runzero, arrayID))
		{
			buttonAdd.setEnabled(true);
			buttonAdd.setToolTipText(s[0]);
		}
		else
		{
			buttonAdd.setEnabled(false);
			buttonAdd.setToolTipText("");
		}

		if (root != null && root.getChildCount() != 0 &&
			canAnyObjectBeAddedToArray(root.cloneChildrenVector(), arrayID))
		{
			buttonAddAll.setEnabled(true);
			buttonAddAll.setToolTipText(s[1]);
		}
		else
		{
			buttonAddAll.setEnabled(false);
			buttonAddAll.setToolTipText("");
		}

		// Set when any selected tab drive lacks the new-online flag, meaning it was not moved in
		// by this wizard; Remove is then disabled.
		boolean selectedDrivesAlreadyOnline = false;

		for (Enumeration e = tabbedPane.getSelectedObjects().elements(); e.hasMoreElements();)
		{
			HardDrive hd = (HardDrive) e.nextElement();
			if (!hd.getNewOnline())
			{
				selectedDrivesAlreadyOnline = true;
			}
		}

		// see if anything is selected in the tabs - enable tab remove
		if (tabbedPane.getSelectedObjectCount() != 0 &&
			!selectedDrivesAlreadyOnline)
		{
			buttonRemove.setEnabled(true);
			buttonRemove.setToolTipText(s[2]);
		}
		else
		{
			buttonRemove.setEnabled(false);
			buttonRemove.setToolTipText("");
		}

		// Stays true when no drive in the displayed array is new-online, so Remove All has nothing
		// it may move back.
		boolean allDrivesOffline = true;
		Vector v = tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray());
		for (Enumeration e = v.elements(); e.hasMoreElements();)
		{
			HardDrive hd = (HardDrive) e.nextElement();
			if (hd.getNewOnline())
			{
				allDrivesOffline = false;
			}
		}
		// see if anything in the tab currently - enable remove all
		if (tabbedPane.getDisplayedObjectCount() != 0 && !allDrivesOffline)
		{
			buttonRemoveAll.setEnabled(true);
			buttonRemoveAll.setToolTipText(s[3]);
		}
		else
		{
			buttonRemoveAll.setEnabled(false);
			buttonRemoveAll.setToolTipText("");
		}

		// if the minimum number of drives to be added is less than 2,
		// then disable the add all and remove all.

		if (wizard.getMinimumNumberOfAdditionalDrives() < 2)
		{
			buttonAddAll.setEnabled(false);
			buttonAddAll.setToolTipText("");
			buttonRemoveAll.setEnabled(false);
			buttonRemoveAll.setToolTipText("");
		}

		// now see if they have entered enough information to
		// go to the next panel
		navigator.setButtonEnabled(2, enableNextButton());
		// Keeps the Actions menu in step with the current selection.
		getLaunch().updateActionsMenu(getActions());

	}

	/**
	 * actionPerformed -
	 * Event handler for add, add all, remove, remove all buttons
	 *
	 */
	public void actionPerformed(ActionEvent evt)
	{
		JButton b = (JButton) evt.getSource();
		// always just one action for a tree, keep as a vector for code consistency
		Vector actions = new Vector(),
			selected = new Vector();

		if (b == buttonAdd)
		{
			TreePath[] paths = leftTree.getSelectionPaths();
			AbstractRaidAction a = null;
			for (int i = 0; i < paths.length; ++i)
			{
				Object o = paths[i].getLastPathComponent();
				selected.addElement((RaidObject) o);
			}
			if (!selected.isEmpty())
			{
				// pull only the top level objects
				Vector runzero = getObjectsForArray(selected, tabbedPane.getDisplayedArray());
				if (!runzero.isEmpty())
				{
					a = new MoveDrivesAction(runzero,
								"arrayPanelAddSingleDrive", this, tabbedPane, tabbedPane.getDisplayedArray());
					actions.addElement(a);
				}
			}
		}
		else if (b == buttonAddAll)
		{
			// Add All considers every child of the channel, not only the selected ones.
			Vector top = root.cloneChildrenVector();
			// pull only the top level objects
			if (!top.isEmpty())
			{
				Vector runzero = getObjectsForArray(top, tabbedPane.getDisplayedArray());
				if (!runzero.isEmpty())
				{
					AbstractRaidAction a;
					a = new MoveDrivesAction(runzero,
								"arrayPanelAddSingleDrive", this, tabbedPane, tabbedPane.getDisplayedArray());
					actions.addElement(a);
				}
			}
			// Storing the candidates in selected lets the event below use the first candidate as
			// its source.
			selected = top;
		}
		else if (b == buttonRemove)
		{
			selected = tabbedPane.getSelectedObjects();
			if (!selected.isEmpty())
			{
				AbstractRaidAction a;
				// The source and target arguments are swapped relative to adding, so drives move
				// from the tab back to the left tree.
				a = new MoveDrivesAction(selected, "arrayPanelAddSingleDrive",
						tabbedPane, this, tabbedPane.getDisplayedArray());
				actions.addElement(a);
			}
		}
		else if (b == buttonRemoveAll)
		{
			selected = tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray());
         // Only drives moved in during this wizard are sent back; the array's existing members
         // stay in place.
         Vector onlineDrives = new Vector();
			for (Enumeration e = selected.elements(); e.hasMoreElements(); )
			{
				HardDrive hd = (HardDrive)e.nextElement();
            if (hd.getNewOnline())
			      onlineDrives.addElement(hd);
			}
			if (!onlineDrives.isEmpty())
			{
				AbstractRaidAction a;
				a = new MoveDrivesAction(onlineDrives, "arrayPanelAddSingleDrive",
						tabbedPane, this, tabbedPane.getDisplayedArray());
				actions.addElement(a);
			}
		}
		// now do the action
		if (!actions.isEmpty())
		{
			AbstractRaidAction a = (AbstractRaidAction) actions.elementAt(0);
			// The action runs only when it reports itself valid, but the interface is refreshed in
			// either case.
			if (a.isValidInContext())
			{
				a.actionPerformed(new ActionEvent(selected.elementAt(0), 0, " "));
			}
			updateInterface();
			return;
		}
	}
}
