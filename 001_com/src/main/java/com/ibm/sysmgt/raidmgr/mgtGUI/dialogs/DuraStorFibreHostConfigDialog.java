/*
 * Lets the user view and change the Fibre host channel settings of one DuraStor controller, with
 * one tab for channel 0 and one for channel 1, each holding topology, link speed, loop ID and
 * controller LUN choices. The constructor reads the controller's host interfaces and LUN table,
 * turns each current setting into a combo box index, builds both tabs and wires one shared
 * listener to the combos and buttons. On OK that listener turns the selections back into one
 * HostChannelParms per channel and closes the dialog; Cancel closes it and leaves both null.
 * Callers read the result through getHostChannelParms after the dialog has closed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.ChannelInterfaceIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorFibreHostInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class DuraStorFibreHostConfigDialog
	extends CenteredDialog
{
	/**
	 * Positions of the entries in the topology combo boxes, in the order the constructor adds
	 * them; used both to preselect the current topology and to map a selection back to a topology
	 * code.
	 */
	private static final int LoopIndex = 0;
	private static final int PointToPointIndex = 1;
	private static final int AutoTopologyIndex = 2;
	
	/**
	 * Positions of the entries in the link speed combo boxes, matching the order 1 GB, 2 GB, auto
	 * in which the constructor adds them.
	 */
	private static final int OneGBIndex = 0;
	private static final int TwoGBIndex = 1;
	private static final int AutoSpeedIndex = 2;
	
	/**
	 * Kept for its ID, which becomes the first argument of each HostChannelParms built on OK.
	 */
	private DuraStorStorageEnclosure enclosure;
	/**
	 * Source of the LUN table, management LUN, host interfaces and display name read while
	 * building the dialog, and of the ID passed in each HostChannelParms.
	 */
	private DuraStorController controller;

	private JPanel channel0Panel;
	private JPanel channel1Panel;
	
	private JLabel topologyLabel0;
	private JLabel linkSpeedLabel0;
	private JLabel loopIDLabel0;
	private JLabel controllerLUNLabel0;
	
	private JLabel topologyLabel1;
	private JLabel linkSpeedLabel1;
	private JLabel loopIDLabel1;
	private JLabel controllerLUNLabel1;
	
	private JComboBox topology0;
	private JComboBox linkSpeed0;
	private JComboBox loopID0;
	private JComboBox controllerLUN0;
	
	private JComboBox topology1;
	private JComboBox linkSpeed1;
	private JComboBox loopID1;
	private JComboBox controllerLUN1;
	
	private JButton ok;
	private JButton cancel;

	/**
	 * Results of the dialog: cleared at the start of every listener event and filled only when OK
	 * is pressed, so they stay null after Cancel or if the window is closed without pressing OK.
	 */
	private HostChannelParms parms0;
	private HostChannelParms parms1;
	
	private JTabbedPane tabbedPane;
	
	public DuraStorFibreHostConfigDialog(Component parent, StorageEnclosure enclosure, DuraStorController controller, boolean modal)
	{
		super(parent, JCRMUtil.getNLSString("actionHostInterfaceConfig"), modal);

		// The cast throws ClassCastException if the given enclosure is not a
		// DuraStorStorageEnclosure.
		this.enclosure = (DuraStorStorageEnclosure)(enclosure);
		this.controller = controller;
				
		// Topology.
		Vector topologyItems = new Vector();
		topologyItems.addElement(JCRMUtil.getNLSString("infoTopologyLoop"));
		topologyItems.addElement(JCRMUtil.getNLSString("infoTopologyPTP"));
		topologyItems.addElement(JCRMUtil.getNLSString("infoTopologyAuto"));
		
		// Link speed.
		Vector linkSpeedItems = new Vector();
		linkSpeedItems.addElement(JCRMUtil.getNLSString("infoSpeed1GB"));
		linkSpeedItems.addElement(JCRMUtil.getNLSString("infoSpeed2GB"));
		linkSpeedItems.addElement(JCRMUtil.getNLSString("infoSpeedAuto"));
		
		// Loop IDs; the last entry (index 126) stands for a soft loop ID.
		Vector loopIdItems = new Vector();
		// Item n is Integer n, so for a hard loop ID the combo index equals the ID itself, which
		// the interface loop below relies on when it preselects getLoopId() directly.
		for (int index = 0; index <= 125; index++) {loopIdItems.addElement(new Integer(index));}
		loopIdItems.addElement(JCRMUtil.getNLSString("infoControllerInitIDSoft"));
		
		// Controller LUNs.
		int capiManagementLUN = this.controller.getCapiManagementLUN();
		
		boolean[] lunTable = this.controller.getLunTable();

		Vector lunItems = new Vector();
		int indexOf;
		// A LUN index is offered only when its table entry is false or it is the management LUN.
		// For example, a table of {true, false, true} with management LUN 2 skips 0, adds 1, and
		// adds 2 despite its true entry, giving the list 1, 2.
		for (int index = 0; index < lunTable.length; index++) 
		{
			if (lunTable[index] && index != capiManagementLUN)
				continue;
			lunItems.addElement(new Integer(index));
		}
		// Position of the management LUN in the list, used to preselect it in both LUN combos;
		// indexOf compares with equals, so a fresh Integer of the same value matches.
		indexOf = lunItems.indexOf(new Integer(capiManagementLUN));

		// Each channel defaults to the first entry of its combos (Loop, 1 GB, loop ID 0) when the
		// controller reports no interface with that number.
		int topology0Index = 0;
		int topology1Index = 0;
		
		int linkSpeed0Index = 0;
		int linkSpeed1Index = 0;
		
		int loopID0Index = 0;
		int loopID1Index = 0;
		
		// Only interfaces numbered 0 and 1 are read; any other interface number is passed over.
		Enumeration iterator = this.controller.getHostInterfaces().elements();
		
		while (iterator.hasMoreElements())
		{
			// Each element is cast to DuraStorFibreHostInterface; an element of another type would
			// throw ClassCastException.
			DuraStorFibreHostInterface hostInterface = (DuraStorFibreHostInterface)(ChannelInterfaceIntf)(iterator.nextElement());
			
			if (hostInterface.getInterfaceNumber() == 0)
			{
				System.out.println("Channel 0 topology: "+hostInterface.getTopology());
				
				// Topology code 1 maps to point-to-point, 2 to auto, and any other value,
				// including 0, to loop.
				switch (hostInterface.getTopology())
				{
					case 1:
						topology0Index = PointToPointIndex;
						break;
					
					case 2:
						topology0Index = AutoTopologyIndex;
						break;
					
					default:
						topology0Index = LoopIndex;
						break;
				}
				
				System.out.println("Channel 0 speed: "+hostInterface.getInterfaceSpeed());
				
				// The speed is converted to int; 1 selects index 1 and 2 selects index 2, any
				// other value index 0. For example, a reported speed of 2 preselects index 2,
				// which is the auto entry in the list.
				switch ((int)(hostInterface.getInterfaceSpeed()))
				{
					case 1:
						linkSpeed0Index = 1;
						break;
					
					case 2:
						linkSpeed0Index = 2;
						break;
					
					default:
						linkSpeed0Index = 0;
						break;
				}
				
				System.out.println("Channel 0 soft loopID: "+hostInterface.isLoopIDSoft());

				System.out.println("Channel 0 loopID: "+hostInterface.getLoopId());

				// A soft loop ID selects the last item, index 126; otherwise the ID itself is the
				// index.
				loopID0Index = (hostInterface.isLoopIDSoft()) ? (126) : (hostInterface.getLoopId());
			}
			else if (hostInterface.getInterfaceNumber() == 1)
			{
				// Same mappings as channel 0, applied to the channel 1 controls.
				System.out.println("Channel 1 topology: "+hostInterface.getTopology());
				
				switch (hostInterface.getTopology())
				{
					case 1:
						topology1Index = PointToPointIndex;
						break;
					
					case 2:
						topology1Index = AutoTopologyIndex;
						break;
					
					default:
						topology1Index = LoopIndex;
						break;
				}
				
				System.out.println("Channel 1 speed: "+hostInterface.getInterfaceSpeed());
				
				switch ((int)(hostInterface.getInterfaceSpeed()))
				{
					case 1:
						linkSpeed1Index = 1;
						break;
					
					case 2:
						linkSpeed1Index = 2;
						break;
					
					default:
						linkSpeed1Index = 0;
						break;
				}
				
				System.out.println("Channel 1 soft loopID: "+hostInterface.isLoopIDSoft());

				System.out.println("Channel 1 loopID: "+hostInterface.getLoopId());

				loopID1Index = (hostInterface.isLoopIDSoft()) ? (126) : (hostInterface.getLoopId());
			}
		}
				
		// One listener serves both buttons, both topology combos and both LUN combos, telling them
		// apart by event source. It is attached to each combo only after that combo's initial
		// selection is set, so building the dialog does not run it while controls it touches are
		// still null.
		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Cleared first on every event, so a combo change followed by Cancel still leaves
				// no result.
				parms0 = null;
				parms1 = null;

				if (event.getSource() == ok)
				{
					// 255 is sent when the selected loop ID is not an Integer, which in this list
					// happens only for the soft entry.
					int selectedLoopID0 = 255;
					Object item0 = loopID0.getSelectedItem();
					
					if (item0 instanceof Integer) {selectedLoopID0 = ((Integer)(item0)).intValue();}

					int selectedLoopID1 = 255;
					Object item1 = loopID1.getSelectedItem();
					
					if (item1 instanceof Integer) {selectedLoopID1 = ((Integer)(item1)).intValue();}

					// Index to code: Loop gives 0, point-to-point 1, and auto or no selection
					// (index -1) falls through to 2.
					int selectedTopology0 = 2;
					
					switch (topology0.getSelectedIndex())
					{
						case LoopIndex:
							selectedTopology0 = 0;
							break;
						
						case PointToPointIndex:
							selectedTopology0 = 1;
							break;
						
						case AutoTopologyIndex:
						default:
							selectedTopology0 = 2;
							break;
					}

					int selectedTopology1 = 2;
					
					switch (topology1.getSelectedIndex())
					{
						case LoopIndex:
							selectedTopology1 = 0;
							break;
						
						case PointToPointIndex:
							selectedTopology1 = 1;
							break;
						
						case AutoTopologyIndex:
						default:
							selectedTopology1 = 2;
							break;
					}

					// Index to code: 1 GB gives 0, 2 GB gives 1, auto or anything else gives 2;
					// for example, choosing 2 GB on channel 0 sends 1.
					int selectedLinkSpeed0 = 2;
					
					switch (linkSpeed0.getSelectedIndex())
					{
						case OneGBIndex:
							selectedLinkSpeed0 = 0;
							break;
						
						case TwoGBIndex:
							selectedLinkSpeed0 = 1;
							break;
						
						case AutoSpeedIndex:
						default:
							selectedLinkSpeed0 = 2;
							break;
					}

					int selectedLinkSpeed1 = 2;
					
					switch (linkSpeed1.getSelectedIndex())
					{
						case OneGBIndex:
							selectedLinkSpeed1 = 0;
							break;
						
						case TwoGBIndex:
							selectedLinkSpeed1 = 1;
							break;
						
						case AutoSpeedIndex:
						default:
							selectedLinkSpeed1 = 2;
							break;
					}

					// Each channel uses the LUN chosen in its own combo, which the listener keeps
					// equal to the other channel's; the remaining constant arguments are passed as
					// they stand.
					parms0 = new HostChannelParms(DuraStorFibreHostConfigDialog.this.enclosure.getID(),DuraStorFibreHostConfigDialog.this.controller.getID(),2,((Integer)(controllerLUN0.getSelectedItem())).intValue(),selectedLoopID0,selectedLinkSpeed0,selectedTopology0,0);
					parms1 = new HostChannelParms(DuraStorFibreHostConfigDialog.this.enclosure.getID(),DuraStorFibreHostConfigDialog.this.controller.getID(),2,((Integer)(controllerLUN1.getSelectedItem())).intValue(),selectedLoopID1,selectedLinkSpeed1,selectedTopology1,0);
					
					// Hiding and then disposing ends a modal display, so the caller can go on to
					// read the parameters.
					setVisible(false);
					dispose();
				}
				else if (event.getSource() == cancel)
				{
					setVisible(false);
					dispose();
				}
				else if (event.getSource() == topology0)
				{
					// The loop ID can only be edited when the topology is not point-to-point.
					loopID0.setEnabled(topology0.getSelectedIndex() != PointToPointIndex);
				}
				else if (event.getSource() == topology1)
				{
					loopID1.setEnabled(topology1.getSelectedIndex() != PointToPointIndex);
				}
				else if (event.getSource() == controllerLUN0)
				{
					// Keeps the controller LUN the same on both channels: a choice on either tab
					// copies its index to the other, which works because both combos list the same
					// items.
					controllerLUN1.setSelectedIndex(controllerLUN0.getSelectedIndex());
				}
				else if (event.getSource() == controllerLUN1)
				{
					controllerLUN0.setSelectedIndex(controllerLUN1.getSelectedIndex());
				}
			}
		};	

		channel0Panel = new JPanel();
		GridBagLayout layout0 = new GridBagLayout();
		GridBagConstraints constraints0 = new GridBagConstraints();
		
		channel0Panel.setLayout(layout0);

		// Settings shared by every cell of the tab. Each label then takes RELATIVE width with no
		// fill and each combo REMAINDER width with horizontal fill and weight 1, so every label
		// and combo pair forms one row with the combo taking the spare width.
		constraints0.ipadx = 10;
		constraints0.ipady = 5;
		constraints0.insets = new Insets(2,2,2,2);
		constraints0.weighty = 1.0;
		constraints0.anchor = GridBagConstraints.WEST;
		
		topologyLabel0 = new JLabel(JCRMUtil.getNLSString("infoTopology"),SwingConstants.LEFT);
		constraints0.gridwidth = GridBagConstraints.RELATIVE;
		constraints0.fill = GridBagConstraints.NONE;
		constraints0.weightx = 0.0;
		layout0.setConstraints(topologyLabel0,constraints0);
		topologyLabel0.setForeground(UIManager.getColor("controlText"));
		topologyLabel0.setFont(getFont());
		channel0Panel.add(topologyLabel0);

		constraints0.fill = GridBagConstraints.HORIZONTAL;
		constraints0.gridwidth = GridBagConstraints.REMAINDER;
		constraints0.weightx = 1.0;
		
		topology0 = new JComboBox(topologyItems);
		topology0.setSelectedIndex(topology0Index);
		topology0.setForeground(UIManager.getColor("controlText"));
		topology0.setFont(getFont());
		layout0.setConstraints(topology0,constraints0);
		channel0Panel.add(topology0);
		topologyLabel0.setLabelFor(topology0);
		topology0.addActionListener(actionListener);
		
		linkSpeedLabel0 = new JLabel(JCRMUtil.getNLSString("infoLinkSpeed"),SwingConstants.LEFT);
		constraints0.gridwidth = GridBagConstraints.RELATIVE;
		constraints0.fill = GridBagConstraints.NONE;
		constraints0.weightx = 0.0;
		layout0.setConstraints(linkSpeedLabel0,constraints0);
		linkSpeedLabel0.setForeground(UIManager.getColor("controlText"));
		linkSpeedLabel0.setFont(getFont());
		channel0Panel.add(linkSpeedLabel0);

		constraints0.fill = GridBagConstraints.HORIZONTAL;
		constraints0.gridwidth = GridBagConstraints.REMAINDER;
		constraints0.weightx = 1.0;
		
		linkSpeed0 = new JComboBox(linkSpeedItems);
		linkSpeed0.setSelectedIndex(linkSpeed0Index);
		linkSpeed0.setForeground(UIManager.getColor("controlText"));
		linkSpeed0.setFont(getFont());
		layout0.setConstraints(linkSpeed0,constraints0);
		channel0Panel.add(linkSpeed0);
		linkSpeedLabel0.setLabelFor(linkSpeed0);
		
		loopIDLabel0 = new JLabel(JCRMUtil.getNLSString("infoLoopId"),SwingConstants.LEFT);
		constraints0.gridwidth = GridBagConstraints.RELATIVE;
		constraints0.fill = GridBagConstraints.NONE;
		constraints0.weightx = 0.0;
		layout0.setConstraints(loopIDLabel0,constraints0);
		loopIDLabel0.setForeground(UIManager.getColor("controlText"));
		loopIDLabel0.setFont(getFont());
		channel0Panel.add(loopIDLabel0);

		constraints0.fill = GridBagConstraints.HORIZONTAL;
		constraints0.gridwidth = GridBagConstraints.REMAINDER;
		constraints0.weightx = 1.0;
		
		loopID0 = new JComboBox(loopIdItems);
		loopID0.setSelectedIndex(loopID0Index);
		loopID0.setForeground(UIManager.getColor("controlText"));
		loopID0.setFont(getFont());
		// Starts disabled when the current topology is point-to-point, matching what the listener
		// does on later changes.
		loopID0.setEnabled(topology0Index != PointToPointIndex);
		layout0.setConstraints(loopID0,constraints0);
		channel0Panel.add(loopID0);
		loopIDLabel0.setLabelFor(loopID0);
		
		controllerLUNLabel0 = new JLabel(JCRMUtil.getNLSString("actionHostInterfaceControllerLUN"),SwingConstants.LEFT);
		constraints0.gridwidth = GridBagConstraints.RELATIVE;
		constraints0.fill = GridBagConstraints.NONE;
		constraints0.weightx = 0.0;
		layout0.setConstraints(controllerLUNLabel0,constraints0);
		controllerLUNLabel0.setForeground(UIManager.getColor("controlText"));
		controllerLUNLabel0.setFont(getFont());
		channel0Panel.add(controllerLUNLabel0);

		constraints0.fill = GridBagConstraints.HORIZONTAL;
		constraints0.gridwidth = GridBagConstraints.REMAINDER;
		constraints0.weightx = 1.0;
		
		controllerLUN0 = new JComboBox(lunItems);
		// Preselects the management LUN; both LUN combos start on this same index.
		controllerLUN0.setSelectedIndex(indexOf);
		controllerLUN0.setForeground(UIManager.getColor("controlText"));
		controllerLUN0.setFont(getFont());
		layout0.setConstraints(controllerLUN0,constraints0);
		channel0Panel.add(controllerLUN0);
		controllerLUNLabel0.setLabelFor(controllerLUN0);
		controllerLUN0.addActionListener(actionListener);

		// The channel 1 tab is built the same way as channel 0, with its own layout and
		// constraints.
		channel1Panel = new JPanel();
		GridBagLayout layout1 = new GridBagLayout();
		GridBagConstraints constraints1 = new GridBagConstraints();
		
		channel1Panel.setLayout(layout1);

		constraints1.ipadx = 10;
		constraints1.ipady = 5;
		constraints1.insets = new Insets(2,2,2,2);
		constraints1.weighty = 1.0;
		constraints1.anchor = GridBagConstraints.WEST;
		
		topologyLabel1 = new JLabel(JCRMUtil.getNLSString("infoTopology"),SwingConstants.LEFT);
		constraints1.gridwidth = GridBagConstraints.RELATIVE;
		constraints1.fill = GridBagConstraints.NONE;
		constraints1.weightx = 0.0;
		layout1.setConstraints(topologyLabel1,constraints1);
		topologyLabel1.setForeground(UIManager.getColor("controlText"));
		topologyLabel1.setFont(getFont());
		channel1Panel.add(topologyLabel1);

		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.gridwidth = GridBagConstraints.REMAINDER;
		constraints1.weightx = 1.0;
		
		// Shares the item vector with topology0 but gets its own model, so each tab keeps its own
		// selection.
		topology1 = new JComboBox(topologyItems);
		topology1.setSelectedIndex(topology1Index);
		topology1.setForeground(UIManager.getColor("controlText"));
		topology1.setFont(getFont());
		layout1.setConstraints(topology1,constraints1);
		channel1Panel.add(topology1);
		topologyLabel1.setLabelFor(topology1);
		topology1.addActionListener(actionListener);
		
		linkSpeedLabel1 = new JLabel(JCRMUtil.getNLSString("infoLinkSpeed"),SwingConstants.LEFT);
		constraints1.gridwidth = GridBagConstraints.RELATIVE;
		constraints1.fill = GridBagConstraints.NONE;
		constraints1.weightx = 0.0;
		layout1.setConstraints(linkSpeedLabel1,constraints1);
		linkSpeedLabel1.setForeground(UIManager.getColor("controlText"));
		linkSpeedLabel1.setFont(getFont());
		channel1Panel.add(linkSpeedLabel1);

		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.gridwidth = GridBagConstraints.REMAINDER;
		constraints1.weightx = 1.0;
		
		linkSpeed1 = new JComboBox(linkSpeedItems);
		linkSpeed1.setSelectedIndex(linkSpeed1Index);
		linkSpeed1.setForeground(UIManager.getColor("controlText"));
		linkSpeed1.setFont(getFont());
		layout1.setConstraints(linkSpeed1,constraints1);
		channel1Panel.add(linkSpeed1);
		linkSpeedLabel1.setLabelFor(linkSpeed1);
		
		loopIDLabel1 = new JLabel(JCRMUtil.getNLSString("infoLoopId"),SwingConstants.LEFT);
		constraints1.gridwidth = GridBagConstraints.RELATIVE;
		constraints1.fill = GridBagConstraints.NONE;
		constraints1.weightx = 0.0;
		layout1.setConstraints(loopIDLabel1,constraints1);
		loopIDLabel1.setForeground(UIManager.getColor("controlText"));
		loopIDLabel1.setFont(getFont());
		channel1Panel.add(loopIDLabel1);

		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.gridwidth = GridBagConstraints.REMAINDER;
		constraints1.weightx = 1.0;
		
		loopID1 = new JComboBox(loopIdItems);
		loopID1.setSelectedIndex(loopID1Index);
		loopID1.setForeground(UIManager.getColor("controlText"));
		loopID1.setFont(getFont());
		loopID1.setEnabled(topology1Index != PointToPointIndex);
		layout1.setConstraints(loopID1,constraints1);
		channel1Panel.add(loopID1);
		loopIDLabel1.setLabelFor(loopID1);
		
		controllerLUNLabel1 = new JLabel(JCRMUtil.getNLSString("actionHostInterfaceControllerLUN"),SwingConstants.LEFT);
		constraints1.gridwidth = GridBagConstraints.RELATIVE;
		constraints1.fill = GridBagConstraints.NONE;
		constraints1.weightx = 0.0;
		layout1.setConstraints(controllerLUNLabel1,constraints1);
		controllerLUNLabel1.setForeground(UIManager.getColor("controlText"));
		controllerLUNLabel1.setFont(getFont());
		channel1Panel.add(controllerLUNLabel1);

		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.gridwidth = GridBagConstraints.REMAINDER;
		constraints1.weightx = 1.0;
		
		controllerLUN1 = new JComboBox(lunItems);
		controllerLUN1.setSelectedIndex(indexOf);
		controllerLUN1.setForeground(UIManager.getColor("controlText"));
		controllerLUN1.setFont(getFont());
		layout1.setConstraints(controllerLUN1,constraints1);
		channel1Panel.add(controllerLUN1);
		controllerLUNLabel1.setLabelFor(controllerLUN1);
		controllerLUN1.addActionListener(actionListener);
		
		tabbedPane = new JTabbedPane();
		
		tabbedPane.addTab("Channel 0",channel0Panel);
		tabbedPane.addTab("Channel 1",channel1Panel);
		
		// The fixed top inset spaces the buttons from the tabs; a one-row GridLayout makes OK and
		// Cancel the same width with a 10 pixel gap.
		JPanel buttonPanel = new JPanel()
		{
			public Insets getInsets() {return new Insets(10,0,0,0);}
		};
		buttonPanel.setLayout(new GridLayout(1,2,10,0));

		ok = new JButton(JCRMUtil.getNLSString("ok"));
		ok.addActionListener(actionListener);
		buttonPanel.add(ok);

		cancel = new JButton(JCRMUtil.getNLSString("cancel"));
		cancel.addActionListener(actionListener);
		buttonPanel.add(cancel);

		// The controller's display name titles the border drawn around both tabs.
		tabbedPane.setBorder(new CompoundBorder(new TitledBorder(this.controller.getDisplayName()),new EmptyBorder(10,10,10,10)));

		JPanel panel = new JPanel()
		{
			public Insets getInsets() {return new Insets(10,10,10,10);}			
		};
		panel.setLayout(new BorderLayout());
		panel.add(tabbedPane,"Center");
		
		// Horizontal glue before the buttons pushes them to the right edge.
		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalGlue());
		box.add(buttonPanel);
		panel.add(box,"South");

		setContentPane(panel);
		// Sizes the dialog to the preferred size of its contents.
		pack();
	}

	/**
	 * Returns the parameters built on OK for channel 0 or 1, or null if OK was not pressed; any
	 * other channel number throws IllegalArgumentException.
	 */
	public HostChannelParms getHostChannelParms(int channel)
	{
		switch (channel)
		{
			case 0:
				return(parms0);
			case 1:
				return(parms1);
			default:
				throw(new IllegalArgumentException());
		}
	}
}
