/*
 * Shows a modal dialog with an alert icon, a message naming the array and one radio button for
 * each of the first two drives in the given vector, so the user can pick which drive is primary.
 * Pressing OK writes RAID attribute 1 to the chosen drive and 2 to the other, then hides the
 * dialog. Cancel only sets the cancelled flag and hides it, leaving both drives unchanged. Once
 * the modal dialog returns, callers read getUserCancelled and can look up a drive by attribute
 * through getDrive.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Dialog that lets the user choose which of the two mirrored drives
 * of an array is the primary one.
 */

public class ConfigMirrorDialog extends CenteredDialog 
{
	/**
	 * These are the first two elements of the preselect vector, which the constructor casts, so
	 * the vector needs at least two LSIHardDrive entries.
	 */
	LSIHardDrive drive1, drive2;

	JRadioButton button1, button2;
	JButton ok, cancel;
	/**
	 * Stays false unless Cancel is pressed, since OK and Cancel both just hide the dialog.
	 */
	boolean cancelled;
	
	ConfigMirrorDialog(Component comp, LSIAdapter adapter, Array array, Vector drivesToPreselect)
	{	
		//1. The frame
		super(comp, JCRMUtil.getNLSString("warning"), true);
		
		// set up panel and GridBagLayout
		Container panel = new JPanel();
		GridBagLayout gbagpage = new GridBagLayout();
		GridBagConstraints page_gbc = new GridBagConstraints();
		page_gbc.gridwidth = GridBagConstraints.REMAINDER;
		page_gbc.anchor = GridBagConstraints.WEST;
		page_gbc.insets = new Insets(5,10, 5, 10);
		panel.setLayout(gbagpage);

		//2. The components
		
		JCRMImageIcon icon = new JCRMImageIcon("l_alert.gif");
		JLabel iconLabel = new JLabel(icon);
		// RELATIVE makes the icon the next-to-last cell, so the text area placed with REMAINDER
		// fills the rest of that row.
		page_gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbagpage.setConstraints(iconLabel, page_gbc);
		panel.add(iconLabel);
		
		JTextArea textArea = new JCRMTextArea(JCRMUtil.makeNLSString("arrayPanelMirrorDialog", new Object[]{array.getDisplayID()}));
		textArea.setColumns(40);
		page_gbc.gridwidth = GridBagConstraints.REMAINDER;
		page_gbc.fill = GridBagConstraints.BOTH;
		gbagpage.setConstraints(textArea, page_gbc);
		panel.add(textArea);
		
		Container subPanel = new JPanel();
		subPanel.setLayout(new GridLayout(2, 1));
		drive1 = (LSIHardDrive)drivesToPreselect.elementAt(0);
		drive2 = (LSIHardDrive)drivesToPreselect.elementAt(1);
		ButtonGroup group = new ButtonGroup();
		// button1 starts selected unless drive1 already has attribute 2, and button2 only if
		// drive2 has attribute 1. A ButtonGroup clears a selected button added after another
		// selected one, so button1 wins when both are true. If neither is, nothing is selected and
		// OK makes drive2 primary.
		button1 = new JRadioButton(drive1.getDisplayName(), drive1.getRaidAttribute() != 2);
		button2 = new JRadioButton(drive2.getDisplayName(), drive2.getRaidAttribute() == 1);
		button1.setHorizontalAlignment(SwingConstants.CENTER);
		button2.setHorizontalAlignment(SwingConstants.CENTER);
		group.add(button1);
		group.add(button2);
		subPanel.add(button1);
		subPanel.add(button2);
	    page_gbc.anchor = GridBagConstraints.CENTER;
		page_gbc.fill = GridBagConstraints.BOTH;
 	    gbagpage.setConstraints(subPanel, page_gbc);
	    panel.add(subPanel);
	    
	    // add the OK/Cancel, and help buttons
	    subPanel = new JPanel();
	    subPanel.setLayout(new GridLayout(1, 3, 10, 10));
	    
	    // OK button
	    ok = new JButton(JCRMUtil.getNLSString("ok"));
	    ok.setToolTipText(JCRMUtil.getNLSString("ok"));
	    ok.setMnemonic( JCRMUtil.getNLSString("ok").charAt(0));
	    ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Attributes are written before hiding, so code waiting on the modal dialog sees
				// them already updated.
				updateDrives();
				ConfigMirrorDialog.this.setVisible(false);
			}
		});
	    subPanel.add(ok);
	    
	    // cancel button
		cancel = new JButton(JCRMUtil.getNLSString("cancel"));
		cancel.setToolTipText(JCRMUtil.getNLSString("cancel"));
		cancel.setMnemonic( JCRMUtil.getNLSString("cancel").charAt(0));
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelled = true;
				ConfigMirrorDialog.this.setVisible(false);
			}
		});
	    subPanel.add(cancel);
	    
		// help button
	    JCRMHelpButton help = getHelpButton();
	    help.setHelpTopicID("helpSetPrimary");
	    subPanel.add(help);
		// now add this subpanel
		
	    gbagpage.setConstraints(subPanel, page_gbc);
		panel.add(subPanel);
	    
		this.setContentPane(panel);
		this.pack();
	}
	
	public boolean getUserCancelled()
	{
		return cancelled;
	}
	
	/**
	 * The drive whose button is selected gets RAID attribute 1,
	 * the other one gets RAID attribute 2.
	 */
	private void updateDrives()
	{
		if (button1.isSelected())
		{
			drive1.setRaidAttribute(1);
			drive2.setRaidAttribute(2);
		}
		else
		{
			drive1.setRaidAttribute(2);
			drive2.setRaidAttribute(1);
		}
	}
	
	LSIHardDrive getDrive(int which)
	{
		// Falls back to drive2 without checking it. For example, after OK with button2 chosen,
		// drive1 holds 2, so getDrive(1) returns drive2.
		return drive1.getRaidAttribute() == which ? drive1 : drive2;
	}
}
