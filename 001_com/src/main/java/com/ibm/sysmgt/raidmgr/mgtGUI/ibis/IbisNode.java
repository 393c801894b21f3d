/*
 * Places a physical devices tab and a logical devices tab side by side in two equal columns, links
 * each tab to the other as its peer, and passes selection, lookup and synchronization to both.
 * Preferred, minimum and maximum sizes are all 730 pixels wide and take the preferred height.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

public class IbisNode extends JPanel
{
	public static final int TAB_WIDTH = 730;

	public IbisNode(Launch l, IbisTab physicalTab, IbisTab logicalTab, ChangeListener parent)
	{
		raidObject = raidObject;
		leftTab = physicalTab;
		rightTab = logicalTab;
		JTabbedPane pane1 = new JTabbedPane();
		JTabbedPane pane2 = new JTabbedPane();

		pane1.insertTab(JCRMUtil.getNLSString("ibisPhysicalDevices"), null, physicalTab, null, 0);
		pane2.insertTab(JCRMUtil.getNLSString("ibisLogicalDevices"), null, logicalTab, null, 0);
		physicalTab.setPeerTab(logicalTab);
		logicalTab.setPeerTab(physicalTab);

		setLayout(new GridLayout(1,2));
		add(pane1);
		add(pane2);
		setBackground(UIManager.getColor("window"));
	}

	public RaidObject getSelectedObject()
	{
		// The physical tab's selection takes precedence, and the logical tab is asked only when
		// the physical tab has none. Null means neither tab has a selection.
		RaidObject ret = leftTab.getSelectedObject();
		if (ret == null) ret = rightTab.getSelectedObject();
		return ret;
	}

	void handleObjectSelection(RaidObject o)
	{
		leftTab.handleObjectSelection(o);
		rightTab.handleObjectSelection(o);
	}

	void synchronize(IbisNode n)
	{
		// Each tab copies from the matching tab of the given node, left with left and right with
		// right.
		leftTab.synchronize(n.leftTab);
		rightTab.synchronize(n.rightTab);
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		d.width = TAB_WIDTH;
		return d;
	}
	public Dimension getMinimumSize()
	{
		Dimension d = super.getPreferredSize();
		d.width = TAB_WIDTH;
		return d;
	}
	public Dimension getMaximumSize()
	{
		Dimension d = super.getPreferredSize();
		d.width = TAB_WIDTH;
		return d;
	}

	private RaidObject raidObject;
	private IbisTab leftTab;
	private IbisTab rightTab;
}
