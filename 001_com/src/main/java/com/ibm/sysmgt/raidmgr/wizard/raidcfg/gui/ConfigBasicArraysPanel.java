/*
 * Provides the wizard page where ready physical drives are moved from a tree on the left into new
 * arrays or the hot-spare tab of a tabbed pane, and where the result is checked and turned into a
 * configuration. createLeftTree fills a ConfigChannel with the adapter's ready drives that are not
 * already pending, add and remove move drives back into or out of that channel, and
 * enableNextButton decides whether Finished/Next may be pressed. enteringPanel builds either the
 * express-mode or the normal navigation buttons, and exitingPanel confirms, prunes empty new
 * arrays, builds a ConfigCustom and either applies it at once or routes to the next panel.
 * createLeftTree must run before add, remove or exitingPanel, because channel is null until then.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.ConfigChannel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

/**
 * Array-building page for the basic configuration path; the state shared by all its methods is the
 * channel of ready drives, the inherited left tree and tabbed pane, and the navigation controls
 * created on entry.
 */
class ConfigBasicArraysPanel extends ConfigArraysPanel implements ActionListener {

	/**
	 * Supplies the adapter, launch frame and help, and receives the ConfigCustom built in
	 * exitingPanel.
	 */
	private ConfigWizard wizard = null;
	/**
	 * Holds the drives still shown as ready in the left tree; stays null until createLeftTree
	 * runs.
	 */
	private ConfigChannel channel = null;
	/**
	 * Only one set of buttons is built, depending on the mode chosen in enteringPanel, so the
	 * other set stays null and every use is null-checked.
	 */
	private JButton backButton, nextButton, cancelButton, helpButton, finishedButton, cancelModifyButton;
	/**
	 * Starts as a placeholder so isSelected can be called before enteringPanel runs; normal mode
	 * replaces it, while express mode keeps it unselected, which makes enableNextButton take the
	 * non-spanned branch.
	 */
	private JCheckBox spannedBox = new JCheckBox();
	/**
	 * Null until normal mode builds it; it is shown and enabled together with the spanned check
	 * box.
	 */
	private JLabel arrayLabel;

	public ConfigBasicArraysPanel(WizardNavigator navigator, ConfigWizard wizard) {
		super(navigator, 2);
		this.wizard = wizard;
	}

	public Launch getLaunch() { return wizard.getLaunch(); }

	public Adapter getAdapter() { return wizard.getAdapter(); }

	public String getHelpText() { return JCRMUtil.getNLSString("arrayPanelHelp"); }

	/**
	 * Creates the pane lazily; getButtonStrings, enableNextButton and others read the tabbedPane
	 * field directly, so this must have been called first.
	 */
	public ConfigArraysTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new ConfigBasicArraysTabbedPane(this, wizard);
		}
		return tabbedPane;
	}

	public void createLeftTree() {
		Adapter adapter = getAdapter();
		// create our channel
		channel = new ConfigChannel(adapter,0,0);
		// add the ready drives from this adapter
		Vector drives = adapter.getPhysicalDrivesContainer().getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129));
		Enumeration e = drives.elements();
		while (e.hasMoreElements()) {
			HardDrive drive = (HardDrive) e.nextElement();
			// exclude any drives involved in any pending create arrays
			if (drive.getNewOnline()) {
			} else if (drive.getNewHotspare()) {
			} else {
				// Each kept drive is marked draggable and new-ready so it can be dragged into an
				// array tab.
				drive.setDraggable(true);
				drive.setNewReady(true);
				channel.add(drive);
			}
		}
		leftTree = new ConfigRaidTree(null, this);
		RaidTreeModel model = new RaidTreeModel();
		model.setRoot(channel);
		// The channel root is hidden, so the tree lists only the drives themselves.
		leftTree.setRootVisible(false);
		leftTree.setModel(model);
		leftTree.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("readyDriveList"));
		// The inherited root refers to the same channel the tree model uses.
		root = channel;
	}

	/**
	 * Returns the four labels for add selected, add all, remove selected and remove all; for
	 * example, when the new-array tab is shown, the first label is built from
	 * "arrayPanelAddSelToNewArray" with the tab's letter from Array.IDToLetter.
	 */
	public String[] getButtonStrings() {
		String[] rv = new String[] { "", "", "", "" };
		int displayedArray = tabbedPane.getDisplayedArray();
		// 1000 is the hot spare tab
		if (displayedArray == 1000) {
			rv[0] = JCRMUtil.getNLSString("arrayPanelAddSelToHsp");
			rv[1] = JCRMUtil.getNLSString("arrayPanelAddAllToHsp");
			rv[2] = JCRMUtil.getNLSString("arrayPanelRemSelFromHsp");
			rv[3] = JCRMUtil.getNLSString("arrayPanelRemAllFromHsp");
		} else {
			Object[] params = new Object[] { Array.IDToLetter(displayedArray) };
			if (displayedArray==tabbedPane.getNewArrayID()) { 
				rv[0] = JCRMUtil.makeNLSString("arrayPanelAddSelToNewArray",params);
				rv[1] = JCRMUtil.makeNLSString("arrayPanelAddAllToNewArray",params);
			} else {
				rv[0] = JCRMUtil.makeNLSString("arrayPanelAddSelToArray",params);
				rv[1] = JCRMUtil.makeNLSString("arrayPanelAddAllToArray",params);
			}
			rv[2] = JCRMUtil.makeNLSString("arrayPanelRemSelFromArray",params);
			rv[3] = JCRMUtil.makeNLSString("arrayPanelRemAllFromArray",params);
		}
		return rv;
	}

	/**
	 * Computes whether the wizard may advance and mirrors the result onto Finished and Next, with
	 * later checks able to veto an earlier true result.
	 */
	public boolean enableNextButton() {
		boolean enable = false;
		if (spannedBox.isSelected()) {
			// check if there are at least two new arrays to span
			if (tabbedPane.getNewArrayCount()>1) {
	        		// check if any of the new arrays have the same number of disks as another, valid for numbers of disks for a spanned array
	        		Adapter adapter = wizard.getAdapter();
				// Spanning needs two new arrays with the same drive count inside these bounds; the
				// first supported feature code sets the minimum. For example, supports(20) alone
				// gives min 2 and max 2, but with supports(21) as well the minimum stays 2 and the
				// maximum becomes the adapter's drives-per-array limit.
				int minSpannedDisks = 0;
				int maxSpannedDisks = 0;
				if (adapter.supports(19)) {
					minSpannedDisks=1;
					maxSpannedDisks=adapter.getMaxPhysicalDrivesPerArray();
				}
				if (adapter.supports(20)) {
					if (minSpannedDisks==0) { minSpannedDisks = 2; }
					if (maxSpannedDisks==0) { maxSpannedDisks = 2; }
				}
				if (adapter.supports(21) || adapter.supports(22)) {
					if (minSpannedDisks==0) { minSpannedDisks = 3; }
					maxSpannedDisks = adapter.getMaxPhysicalDrivesPerArray();
				}
				// now check the disk count of the new arrays
	      			Hashtable numPDs = new Hashtable();
				Vector vec = getAdapter().getArrayCollection(new ArrayTypeFilter(1,new ArrayCreatedFilter(false)));
				Enumeration e = vec.elements();
				while (e.hasMoreElements()) {
	        			Array a = (Array)e.nextElement();
					int pdCount = a.getHardDriveCount();
	        			if (numPDs.get(new Integer(a.getHardDriveCount())) != null) {
						// same number of pds - check boundaries
						if ((pdCount >= minSpannedDisks) && (pdCount <= maxSpannedDisks)) {
							enable = true;
							break;
						}
	        			} else {
	          				numPDs.put(new Integer(a.getHardDriveCount()),a);
	        			}
	      			}
			}
		} else {
			// Without spanning, any new array or any defined hot spare is enough.
			if ((tabbedPane.getNewArrayCount()>0) || (tabbedPane.getHotSpareCount()!=0)) { enable = true; }
		}
		// make sure that no new arrays have less than the minimum drives for a LD
		Vector vec = getAdapter().getArrayCollection(new ArrayTypeFilter(1,new ArrayCreatedFilter(false)));
		Enumeration e = vec.elements();
		while (e.hasMoreElements()) {
			Array a = (Array)e.nextElement();
			// array greater than zero, but also less than the minimum
			if ((a.getHardDriveCount() > 0) && (a.getHardDriveCount() < getAdapter().getLimit(10))) {
				enable = false;
				break;
			}
		}
		// hot spares alone are not allowed when there is no array at all
		if (!getAdapter().supports(112)) {
			// Counts arrays that already exist on the adapter, so hot spares alone are still
			// accepted when either existing or new arrays are present.
			int existingCount = getAdapter().getArrayCollection(new ArrayTypeFilter(1,new ArrayCreatedFilter(true))).size();
			if ((existingCount + tabbedPane.getNewArrayCount() == 0) && (tabbedPane.getHotSpareCount()>0)) {
				enable = false;
			}
		}
		// Either button may be null, depending on the mode enteringPanel built.
		if (finishedButton != null) { finishedButton.setEnabled(enable); }
		if (nextButton != null) { nextButton.setEnabled(enable); }
		return enable;
	}

	/**
	 * Tab 1000 is the hot-spare tab and is limited only by the adapter's extra hot-spare count.
	 * For any other tab, the free room is the drives-per-array limit minus the drives already in
	 * it, floored at 0 and capped by the adapter's remaining configurable drives; for example,
	 * with a limit of 8, 3 drives already placed and 4 drives remaining, the result is min(5,4)=4.
	 */
	public int getAllowedObjectCountForArray(int index) {
		if (index == 1000) {
			return getAdapter().getMaxAdditionalHotSpares();
		} else {
			return Math.min(Math.max(getAdapter().getMaxPhysicalDrivesPerArray()-tabbedPane.getArrayObjectCount(index),0),getAdapter().getMaxAdditionalConfiguredDrives());
		}
	}

	/**
	 * Only the remaining capacity of the target tab matters; the particular object is not examined
	 * beyond being non-null.
	 */
	public boolean canObjectBeAddedToArray(RaidObject obj, int arrayID) {
		if (obj == null) { return false; }
		return getAllowedObjectCountForArray(arrayID)>0;
	}
	public boolean canAnyObjectBeAddedToArray(Vector objs, int arrayID) {
		if (objs==null) { return false; }
		return getAllowedObjectCountForArray(arrayID)>0;
	}

	/**
	 * Sets a help context, replaces the navigation panel for the current mode and puts the initial
	 * selection and focus in place.
	 */
	public void enteringPanel(String name) {
		super.enteringPanel(name);
		// for specific adapter types (pertaining only to LSI now)
		// get a context-specific help Id
		String temp = null;
		if (wizard.getAdapter() instanceof LSIAdapter) {
			temp = "helpLSI1030BuildArray";
		} else {
			temp = "helpBuildArray";
		}
		wizard.getLaunch().setHelpContext(temp);

		// Express mode offers only Finished, which jumps to the summary, and Cancel.
		if (this.navigator.getProperty("configMode").equals("express")) {
			// code for when in express mode
			JPanel innerPanel = new JPanel();
			innerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			finishedButton = new JButton(JCRMUtil.getNLSString("arrayPanelFinished"));
			cancelModifyButton = new JButton(JCRMUtil.getNLSString("arrayPanelCancel"));
			innerPanel.add(finishedButton);
			innerPanel.add(cancelModifyButton);
			finishedButton.addActionListener(this);
			cancelModifyButton.addActionListener(this);
			navigator.replaceDefaultNavigationPanel(innerPanel);
		} else {
			// code for when in normal mode of creating arrays
			// build your nav panel
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			
			// add the spanned check box
			Box hbox = Box.createHorizontalBox();
			Icon arrayIcon = new JCRMImageIcon("s_span1.gif");
			arrayLabel = new JLabel(arrayIcon);
			arrayLabel.setVisible(false);
			hbox.add(arrayLabel);
			hbox.add(Box.createHorizontalStrut(3));
			spannedBox = new JCheckBox(JCRMUtil.getNLSString("arrayPanelSpannedArrays"),false);
			spannedBox.setVisible(false);
			spannedBox.addActionListener(this);
			hbox.add(spannedBox);
			hbox.add(Box.createHorizontalStrut(10));

			backButton = new JButton(JCRMUtil.getNLSString("back"));
			backButton.addActionListener(this);
			hbox.add(backButton);
			nextButton = new JButton(JCRMUtil.getNLSString("next"));
			nextButton.addActionListener(this);
			hbox.add(nextButton);
			hbox.add(Box.createHorizontalStrut(10));
			cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
			cancelButton.addActionListener(this);
			hbox.add(cancelButton);
			hbox.add(Box.createHorizontalStrut(10));
			helpButton = new JButton(JCRMUtil.getNLSString("help"));
			helpButton.addActionListener(this);
			hbox.add(helpButton);
			panel.add(hbox, BorderLayout.EAST);

			panel.setBorder(new EmptyBorder(5,5,5,5));
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			add(panel, BorderLayout.SOUTH);	

			navigator.replaceDefaultNavigationPanel(panel);

			// The spanned check box and its icon appear only when the adapter supports feature
			// code 18; the icon stays hidden under the Ibis look and feel.
			if (wizard.getAdapter().supports(18)) {
				spannedBox.setVisible(true);
				if (!(JCRMUtil.useIbisLookAndFeel())) {
					arrayLabel.setVisible(true);
				}
				// If uncreated type-2 arrays already exist, spanning is preselected; otherwise the
				// box is enabled only when more than one drive sits in the tabs and the tree
				// combined, so a single drive leaves it disabled.
				if (wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(2,new ArrayCreatedFilter(false))).size()!=0) {
					spannedBox.setEnabled(true);
					spannedBox.setSelected(true);
					arrayLabel.setEnabled(true);
				} else {
					if (tabbedPane.getTotalObjectCount() + getObjectCount() > 1) {
						spannedBox.setEnabled(true);
						spannedBox.setSelected(false);
						arrayLabel.setEnabled(true);
					} else {
						spannedBox.setEnabled(false);
						spannedBox.setSelected(false);
						arrayLabel.setEnabled(false);
					}
				}
			}
		}
		
		// Selects the first ready drive so that the add buttons have a target.
		if (getObjectCount() > 0 ) {
			leftTree.setSelectionRow(0); 
		}
		helpText.requestFocus();
	}

	/**
	 * Performs the move itself with showPanelByName and therefore always returns false, so the
	 * navigator's own transition never proceeds.
	 */
	public boolean exitingPanel(String nextPanel) {
		// coming back, reset values
		if (nextPanel.equals("intro")) {
			// Going back discards placed drives, so it asks only when something has been placed;
			// answering No keeps the user on this page.
			if (tabbedPane.getTotalObjectCount() > 0) {
				int result = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
					JCRMUtil.getNLSString("arrayPanelBack"),
					JCRMUtil.getNLSString("confirm"),
					JOptionPane.YES_NO_OPTION);
				if (result!=JOptionPane.YES_OPTION) { return false; }
			}
			spannedBox.setSelected(false);
			navigator.showPanelByName("intro", false);
			return false;
		}
		// confirm when only hot spares are being defined
		if (tabbedPane.getNewArrayCount() == 0) {
			ConfirmDialog alert = null;
			Object[] params = new Object[] { new Integer(tabbedPane.getHotSpareCount()) };
			if (tabbedPane.getHotSpareCount()==1) {
				alert = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmHSP", params);
			} else {
				alert = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmHSPs", params);
			}
			if (!alert.show()) { return false; }
		}

		// warn if there are remaining free physical devices
		Vector freeDrives = channel.getPhysicalDeviceCollection(null);
		if (freeDrives.size()!=0) {
			Object[] params = new Object[] { new Integer(freeDrives.size()) };
			if (freeDrives.size()==1) {
				wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(wizard.getDP().getServerName(),2,"eventReadyDriveAvail",params,null,getAdapter().getID(),false));
			} else {
				wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(wizard.getDP().getServerName(),2,"eventReadyDrivesAvail",params,null,getAdapter().getID(),false));
			}
		}

		// drop new arrays without any size, together with their new logical drives
		Vector arrays = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false));
		Enumeration e = arrays.elements();
		while (e.hasMoreElements()) {
			Array a = (Array)e.nextElement();
			if (a.getSize() != 0) {
			} else {
				wizard.getAdapter().getArraysContainer().remove(a);
				// remove for each array the new logical drives in them
				Vector lds = a.getLogicalDriveCollection(null);
				Enumeration e2 = lds.elements();
				while (e2.hasMoreElements()) {
					NewBasicLogicalDrive ld = (NewBasicLogicalDrive)e2.nextElement();
					wizard.getAdapter().removeNewLogicalDrive(ld);
				}
			}
		}

		// check for mirrored arrays with different hard drive sizes
		if (wizard.getAdapter() instanceof LSIAdapter) {
			arrays = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false));
			e = arrays.elements();
			while (e.hasMoreElements()) {
				Array a = (Array)e.nextElement();
				Vector pds = a.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
				// see if any of these hard drives has an OS partition
				boolean osPart = false;
				Enumeration e2 = pds.elements();
				while (e2.hasMoreElements()) {
					Object temp = e2.nextElement();
					if ((temp instanceof LSIHardDrive) && (((LSIHardDrive)temp).hasOSPartition())) {
						osPart = true;
					}
				}
				if (osPart) {
					if (pds.size() == 2) {
						ConfigMirrorDialog dialog = new ConfigMirrorDialog(wizard.getLaunch().getFrame(), (LSIAdapter)wizard.getAdapter(), a, pds);
						dialog.setVisible(true);
						if (dialog.getUserCancelled()) { return false; }
						HardDrive hd1 = dialog.getDrive(1);
						HardDrive hd2 = dialog.getDrive(2);
						if (hd2.getSize() < hd1.getSize()) {
							JCRMDialog.showMessageDialog(this,
								JCRMUtil.getNLSString("arrayPanelSmallerSecondary"),
								JCRMUtil.getNLSString("error"),
								JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				}
			}
		}

		// The configuration is attached to the wizard before branching, so the immediate-apply
		// path below uses it as well.
		ConfigCustom customData = new ConfigCustom(wizard);
		wizard.setConfig(customData);
		// define the hot spares
		customData.defineHotSpares(tabbedPane.getHotSpares());
		// if no new arrays, apply the configuration right away
		if (tabbedPane.getNewArrayCount()==0) {
			if (backButton!=null) { backButton.setEnabled(false); }
			if (nextButton!=null) { nextButton.setEnabled(false); }
			if (cancelButton!=null) { cancelButton.setEnabled(false); }
			if (buttonAdd!=null) { buttonAdd.setEnabled(false); }
			if (buttonRemove!=null) { buttonRemove.setEnabled(false); }
			if (buttonAddAll!=null) { buttonAddAll.setEnabled(false); }
			if (buttonRemoveAll!=null) { buttonRemoveAll.setEnabled(false); }
			if (spannedBox!=null) { spannedBox.setEnabled(false); }
			if (arrayLabel!=null) { arrayLabel.setEnabled(false); }
			ConfigApplyAction configAction = new ConfigApplyAction(wizard);
			configAction.doAction(this);
			return false;
		// if not spanned, remove the reference of any possible spanned array
		} else if (!(spannedBox.isSelected())) {
			Vector newArrays = wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(1,new ArrayCreatedFilter(false)));
			e = newArrays.elements();
			while (e.hasMoreElements()) {
				NewBasicArray basic = (NewBasicArray)e.nextElement();
				basic.setSpannedArray(null);
			}
			// remove the blank spanned arrays
			wizard.getAdapter().removeNewSpannedArrays();	
			// finalize the logical drives
			customData.defineBasicLogicalDrives(wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(1,new ArrayCreatedFilter(false))));
			// The spanned-arrays page is skipped; an adapter allowing only one logical drive goes
			// straight to the summary, and any other goes to logical-drive definition.
			if (nextPanel.equals("spannedArrays")) {
				// skip the logical drive panel if the adapter allows only one logical drive
				if (wizard.getAdapter().getMaxLogicalDrives()==1) {
					navigator.showPanelByName("summary",false);
				} else {
					navigator.showPanelByName("defineLogicalDrives",false);
				}
				return false;
			}
		}

		// ok, approved
		navigator.showPanelByName(nextPanel,false);	
		return false;
	}

	// return the given drives to the ready drive list and select them there
	public boolean add(Vector objs, int displayedArray) {
		Enumeration e = objs.elements();
		while (e.hasMoreElements()) {
			HardDrive drive = (HardDrive)e.nextElement();
			channel.add(drive);
			drive.setNewReady(true);
		}
		// Re-sorting and re-rooting the model makes the tree show the returned drives in channel
		// order before they are selected again.
		channel.sortChildren();
		RaidTreeModel model = (RaidTreeModel)leftTree.getModel();
		model.setRoot(channel);
		leftTree.updateUI();
		leftTree.setBackground(UIManager.getColor("window"));
		// select the drives we just added
		e = objs.elements();
		while (e.hasMoreElements()) {
			TreePath path = model.getPathForNode((RaidObject)e.nextElement());
			leftTree.addSelectionPath(path);
		}
		// Lets the rest of the page refresh itself after the ready list changes.
		updateInterface();
		return true;
	}

	// take the given drives out of the ready drive list
	public boolean remove(Vector objs) {
		TreePath path = null;
		// Before removing, remembers the row after the last selected one so the selection moves
		// on; for example, with rows 0 to 4 and rows 1 and 2 selected, the drive in row 3 becomes
		// selected. When every row is selected, or no later row exists, the first row is selected
		// instead.
		if (leftTree.getSelectionCount() < leftTree.getRowCount()) {
			int maxRow = leftTree.getMaxSelectionRow();
			path = leftTree.getPathForRow(maxRow+1);
		}
		Enumeration e = objs.elements();
		while (e.hasMoreElements()) {
			HardDrive drive = (HardDrive)e.nextElement();
			channel.remove(drive);
		}
		leftTree.clearSelection();
		leftTree.updateUI();
		leftTree.setBackground(UIManager.getColor("window"));
		if (getObjectCount() > 0) {
			// Drag settings are reset only while drives remain in the tree.
			leftTree.resetDragParameters();
			if (path != null) { leftTree.setSelectionPath(path); } else { leftTree.setSelectionRow(0); }
		}
		// Lets the rest of the page refresh itself after the ready list changes.
		updateInterface();
		return true;
	}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == finishedButton) {
			// jump immediately to Summary
			navigator.showPanelByName("summary", true);
		} else if (evt.getSource() == cancelModifyButton && wizard.cancelConfirmAction(navigator)) {
			wizard.cancelCommitAction(navigator);
		} else if (evt.getSource() == backButton) {
			// Back and Next route through exitingPanel with the navigator's neighbouring page
			// names, so every check above also applies to button clicks.
			exitingPanel(navigator.getPreviousPanelName());
		} else if (evt.getSource() == nextButton) {
			exitingPanel(navigator.getNextPanelName());
		} else if (evt.getSource() == cancelButton && wizard.cancelConfirmAction(navigator)) {
			wizard.cancelCommitAction(navigator);
		} else if (evt.getSource() == helpButton) {
			wizard.helpAction(navigator);
		} else if (evt.getSource() == spannedBox) {
			// Toggling spanning changes the rules in enableNextButton, so Next is re-evaluated at
			// once.
			enableNextButton();
		} else {
			// Any other event, such as the add and remove buttons, is handled by the base class.
			super.actionPerformed(evt);
		}
	}
}
