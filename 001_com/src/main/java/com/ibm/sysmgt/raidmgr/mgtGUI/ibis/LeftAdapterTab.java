/*
 * Builds the left adapter tab: a strip of three view-mode buttons and a hot spare button, an
 * optional storage controller panel, then one IbisChannelPanel for each channel of the adapter.
 * Every channel panel is registered as an action listener on all three view buttons, so one click
 * reaches every channel, and the action command tells them which mode was picked. The spare button
 * is bound to a SetToHotSpareAction that updateControls retargets each time the selection changes,
 * while highlightNodes asks the adapter to highlight what is associated with the selection.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;

public class LeftAdapterTab 
	extends IbisTab
{
	
	// View mode constants
	public static final int TEXT_VIEW					= 0;
	public static final int CYLINDER_VIEW_FULL_SIZE	= 1;
	public static final int CYLINDER_VIEW_RELATIVE_SIZE	= 2;
	
	
	private Adapter adapter;
	
	/**
	 * Holds every channel panel created by the constructor, in the order the adapter enumerates
	 * its channels.
	 */
	private Vector channelPanels;
	private IbisButton textView;
	private IbisButton cylinderViewFull;
	private IbisButton cylinderViewRelative;
	private IbisButton spare;
	
	private SetToHotSpareAction hotSpareAction;
	
	
	public LeftAdapterTab(
			Launch launch,
			Adapter adapter,
			ChangeListener listener )
	{
		super(launch, adapter, listener);
		
		this.adapter = adapter;
		
		channelPanels = new Vector();
		
		JPanel viewsPanel = new JPanel();
		viewsPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		// Add the "View" label
		gbc.gridwidth = 3;
		
		// The label spans three grid cells, and the buttons after it fall to its right in the same
		// row, because none ends the row until the last spacer.
		JComponent label = new JLabel("View", SwingConstants.LEFT);
		label.setBorder(new EmptyBorder(0, 0, 0, 8));
		viewsPanel.add(label, gbc);
		
		
		// add the buttons
		gbc.gridwidth = 1;
		
		textView = new IbisButton();
		setButtonColors(textView);
		JCRMImageIcon icon = JCRMImageIcon.getIcon("ibis/textView.gif");
		textView.setIcon(icon);
		// Preferred, maximum and minimum sizes are all 24 by 17, so the grid can neither stretch
		// nor squeeze the icon buttons.
		textView.setPreferredSize(new Dimension(24, 17));
		textView.setMaximumSize(new Dimension(24, 17));
		textView.setMinimumSize(new Dimension(24, 17));
		// Each channel panel listens to all three view buttons, so this command string is what
		// lets a listener tell which view was chosen.
		textView.setActionCommand("textView");
		textView.setToolTipText(JCRMUtil.getNLSString("ibisTextDescriptionView"));
		viewsPanel.add(textView, gbc);
		
		cylinderViewFull = new IbisButton();
		setButtonColors(cylinderViewFull);
		cylinderViewFull.setIcon(
			JCRMImageIcon.getIcon("ibis/cylinderViewFull.gif") );
		cylinderViewFull.setPreferredSize(new Dimension(24, 17));
		cylinderViewFull.setMaximumSize(new Dimension(24, 17));
		cylinderViewFull.setMinimumSize(new Dimension(24, 17));
		cylinderViewFull.setActionCommand("cylinderViewFull");
		cylinderViewFull.setToolTipText(JCRMUtil.getNLSString("ibisFullSizeCapacityView"));
		viewsPanel.add(cylinderViewFull, gbc);
		
		cylinderViewRelative = new IbisButton();
		setButtonColors(cylinderViewRelative);
		cylinderViewRelative.setIcon(
			JCRMImageIcon.getIcon("ibis/cylinderViewRelative.gif") );
		cylinderViewRelative.setPreferredSize(new Dimension(24, 17));
		cylinderViewRelative.setMaximumSize(new Dimension(24, 17));
		cylinderViewRelative.setMinimumSize(new Dimension(24, 17));
		cylinderViewRelative.setActionCommand("cylinderViewRelative");
		cylinderViewRelative.setToolTipText(JCRMUtil.getNLSString("ibisRelativeSizeCapacityView"));
		viewsPanel.add(cylinderViewRelative, gbc);
		
		
		// Unrelated buttons
		// Add a spacer
		label = new JLabel("", SwingConstants.LEFT);
		label.setBorder(new EmptyBorder(0, 12, 0, 12));
		viewsPanel.add(label, gbc);
		
		// The spare button gets its action only after the channel loop; its tooltip is set after
		// setAction, because Swing's setAction reloads button properties from the action and can
		// replace an earlier tooltip.
		spare = new IbisButton();
		setButtonColors(spare);
		spare.setIcon(JCRMImageIcon.getIcon("ibis/spare.gif"));
		spare.setPreferredSize(new Dimension(60, 17));
		spare.setMaximumSize(new Dimension(60, 17));
		spare.setMinimumSize(new Dimension(60, 17));
		viewsPanel.add(spare, gbc);
		
		// REMAINDER makes this trailing spacer close the row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// Add a spacer
		label = new JLabel("", SwingConstants.LEFT);
		label.setBorder(new EmptyBorder(0, 12, 0, 12));
		viewsPanel.add(label, gbc);
		
		
		setControls(viewsPanel);
		
		// For a storage enclosure, the controller panel is built on the object returned by
		// emptyClone, not on the adapter itself.
		if(adapter instanceof StorageEnclosure)
		{
			StorageEnclosure handle =
				(StorageEnclosure)((StorageEnclosure)adapter).emptyClone();
			IbisStorageControllerPanel panel =
				new IbisStorageControllerPanel(handle);
			setPanel(panel);
		}
		
		// If the adapter has no channels, no channel panels are made and the view buttons get no
		// listeners.
		Enumeration channels = adapter.enumerateChannels();
		IbisChannelPanel channelPanel;
		
		while(channels.hasMoreElements())
		{
			channelPanel = new IbisChannelPanel(
				(Channel)channels.nextElement() );
			setPanel(channelPanel);
			
			channelPanels.addElement(channelPanel);
			
			// Every channel panel listens to the view buttons
			textView.addActionListener(channelPanel);
			cylinderViewFull.addActionListener(channelPanel);
			cylinderViewRelative.addActionListener(channelPanel);
			
		} // while there are more channels
		
		// The action starts with no target; updateControls points it at the selection.
		hotSpareAction = new SetToHotSpareAction();
		spare.setAction(hotSpareAction);
		spare.setToolTipText(JCRMUtil.getNLSString("ibisSpare"));
		
	} // Constructor(Launch, Adapter, ChangeListener)
	
	
	protected void highlightNodes(RaidObject selection)
	{
		adapter.highlightAssociations(true, selection);
	}
	
	
	/**
	 * Only the spare action is retargeted here; the view buttons keep their listeners whatever is
	 * selected.
	 */
	void updateControls(RaidObject selection)
	{
		// Point the spare button at the selection
		hotSpareAction.setTarget(selection);
	}
	
	
} // class LeftAdapterTab
