/*
 * Shows the RAID configuration tree in a scroll pane and keeps it in step with the launcher.
 * Clicks arrive through stateChanged, which may prompt a remote login first. selectionChanged
 * loads deferred data, fills the info table model, marks the object in the tree model and forwards
 * it to an optional properties dialog. configChanged rebuilds the tree model and panel from the
 * launcher's managed systems and swaps them in, keeping the old tree's state and the scroll
 * position. The selected object is read from the current model's root, so that root must be set.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManConfigChangeListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManSelectionChangeListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidSystemSelector;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidInfoTable;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidInfoTableModel;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

public class IbisMainPanel
	extends JPanel
	implements RaidManGUIExitingListener, RaidManConfigChangeListener,
	RaidManSelectionChangeListener, RaidSystemSelector, Constants, ChangeListener
{
	public IbisMainPanel(Launch l)
	{
		launch = l;
		// Both the panel and its table model register for GUI exit notices, but the panel's own
		// handler does nothing.
		launch.addRaidManGUIExitingListener(this);

		treeModel = new IbisTreeModel(this);
		treeModel.setRoot(launch.getManagedSystems().getRaidSystemsForTree());
		tree = new IbisTreePanel(treeModel, this);
		tree.openRaidSystemNodes();
		tableModel = new RaidInfoTableModel(launch);
		launch.addRaidManGUIExitingListener(tableModel);
		table = new RaidInfoTable(tableModel, launch);

		treeScrollPane = new JScrollPane(tree);
		treeScrollPane.setCursor(java.awt.Cursor.getPredefinedCursor
														 (java.awt.Cursor.DEFAULT_CURSOR));
		treeScrollPane.setBackground(UIManager.getColor("window"));
		treeScrollPane.setMinimumSize(new Dimension(1, 1));
		treeScrollPane.setPreferredSize(new Dimension(240, 280));

		// create top-level gridbaglayout manager
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = GridBagConstraints.RELATIVE;

		gbc.weighty = 1.0;
		gbc.weightx = 1.0;

		gbl.setConstraints(treeScrollPane, gbc);

		add(treeScrollPane);

		tree.selectFirstSystemWithChildren();

		refresh();
	}

	public JTable getSelectedObjectInfoTable()
	{
		return table;
	}

	public void setPropertiesVisible(boolean visible)
	{
		if (visible)
		{
			// The dialog is created lazily, registered for selection changes and seeded with the
			// current selection. Hiding it disposes it and clears the field, so the next show
			// builds a new one.
			if (properties == null)
			{
				properties = new IbisPropertiesDialog(launch);
				launch.addRaidManSelectionChangeListener(properties);
				properties.selectionChanged(getSelectedObject());
			}
			properties.pack();
			properties.setVisible(true);
		}
		else
		{
			launch.removeRaidManSelectionChangeListener(properties);
			properties.setVisible(false);
			properties.dispose();
			properties = null;
		}
	}

	public boolean initFocus()
	{
		// When the tree is visible, true is returned at once, before the queued focus request
		// actually runs.
		if (!(tree.isVisible())) return false;

		// Grab focus asynchronously.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				tree.requestFocus();
			}
		});

		return true;
	}

	public void raidManGUIExiting()
	{
	}

	//RaidManConfigChangeListener interface
	public void configChanged(boolean mustPerformConfigRefresh) {
		tree.closePopup();
		IbisTreeModel treeModel2 = new IbisTreeModel(this);
		treeModel2.setRoot(launch.getManagedSystems().getRaidSystemsForTree());
		IbisTreePanel tree2 = new IbisTreePanel(treeModel2, this);
		// The rebuilt tree copies state from the current one before it replaces it.
		tree2.synchronizeTree(tree);

		//if the root was previously empty
		//  and the root contains children now.. open its children!
		RaidObject o1 = treeModel.getRoot();
		RaidObject o2 = treeModel2.getRoot();
		// For example, if the old root had 0 children and the rebuilt one has 2, the system nodes
		// are opened so the new systems are visible.
		if (o1 != null && o1.getChildCount() == 0 && o2.getChildCount() > 0) {
			tree2.openRaidSystemNodes();
		}

		// The position is captured before the view is swapped and restored after refresh, so the
		// rebuilt tree keeps the user's scroll position.
		Point p = treeScrollPane.getViewport().getViewPosition();
		tree = tree2;
		treeModel = treeModel2;
		treeScrollPane.setViewportView(tree);
		initFocus();
		refresh();
		treeScrollPane.getViewport().setViewPosition(p);

		// load any deferred data of the selected object
		RaidObject selObj = getSelectedObject();
		if (selObj != null && selObj.hasDeferredData()) {
			selObj.getDeferredData();
		}

		if (properties != null)
			properties.selectionChanged(selObj);
	}

	//RaidManSelectionChangeListener interface
	public void selectionChanged(com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject o) {
		//fill data in object model (only if we need to)
		o.getDeferredData();

		// populate the table model with this element.
		tableModel.setRaidObject(o);
		table.sizeColumnsToFit(-1);

		tree.closePopup();

		// clear old selection and set new selection
		treeModel.clearSelection();
		// Clearing first means an earlier selection is no longer marked once the new object is.
		treeModel.handleObjectSelection(treeModel.getRoot(),o);

		repaint();
		tree.repaint();

		if (properties != null)
			properties.selectionChanged(o);
	}

	/**
	 * Nothing selected, or the RaidSystems collection, gives null. A RaidSystem is returned as is.
	 * Otherwise the system of the object's adapter is used, then that of its storage enclosure,
	 * and null if it has neither.
	 */
	public com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem getSelectedSystem()
	{
		RaidObject o = this.getSelectedObject();
		if (o == null)
		{
			return null;
		}
		else if (o instanceof RaidSystems)
			return null;
		else if (o instanceof RaidSystem)
			return (RaidSystem)o;
		else if (o.getAdapter() != null)
			return o.getAdapter().getRaidSystem();
		else if (o.getStorageEnclosure() != null)
			return o.getStorageEnclosure().getRaidSystem();
		return null;
	}

	public com.ibm.sysmgt.raidmgr.dataproc.config.Adapter getSelectedAdapter()
	{
		RaidObject o = getSelectedObject();
		return (o != null) ? o.getAdapter() : null;
	}

	public com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure getSelectedStorageEnclosure()
	{
		RaidObject o = getSelectedObject();
		return (o != null) ? o.getStorageEnclosure() : null;
	}

	/**
	 * Returns the first selected object of the tree.
	 */
	public RaidObject getSelectedObject()
	{
		return treeModel.getRoot().getFirstSelection();
	}

	/**
	 * Expands the first node of the tree.
	 */
	public void expandFirstNode()
	{
		tree.expandFirstNode();
		refresh();
	}

	//ChangeListener interface
	public void stateChanged(ChangeEvent e) {
		//source of the event is the selected object!
		// First make sure that we don't need to log in.
		RaidObject newSelection = (RaidObject)e.getSource();
		// This reference check skips the login prompt and all updates when the already selected
		// object is reported again.
		if (newSelection != getSelectedObject())
		{
			if (newSelection instanceof RaidSystem)
			{
				GUIDataProc dp = (GUIDataProc) ((RaidSystem) newSelection).getGUIfield("dp");
				// Input is blocked during the remote login, and only a valid login revalidates the
				// data processor, reloads its configuration and refreshes all views. Input is
				// released either way, and the selection goes ahead even if the login fails.
				if (!dp.isDataprocValid()) { // Dataproc disconnected, must login to continue
					launch.blockInput(true);
					if (LoginHelper.doLoginToRemote(launch, dp.getManagedSystem()))
					{ // Valid login, establish dataproc and refresh
						dp.validateDataproc();
						dp.getConfig();
						launch.refreshAllViews(true);
					}
					launch.blockInput(false);
				}
			}
			selectionChanged(newSelection);
			launch.setNewSelection(newSelection);
		}
	}

	public void selectFirstSystem()
	{
		tree.selectFirstSystem();
	}

	public void refresh()
	{
		tree.invalidate();
		tree.validate();
		invalidate();
		validate();
		repaint();
	}
	private Launch launch;
	private IbisTreeModel treeModel;
	private IbisTreePanel tree;
	private RaidInfoTableModel tableModel;
	private RaidInfoTable table;
	private JScrollPane treeScrollPane;
	private TreePath editingPath;
	/**
	 * Non-null from setPropertiesVisible(true) until setPropertiesVisible(false) clears it.
	 */
	private IbisPropertiesDialog properties;
}
