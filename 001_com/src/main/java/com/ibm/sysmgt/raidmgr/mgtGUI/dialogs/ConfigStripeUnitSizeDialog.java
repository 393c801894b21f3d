/*
 * Modal dialog that lets the user pick a stripe unit size for each array of an adapter, one combo
 * box per array, and writes the choices back when OK is pressed. The constructor walks
 * adapter.getArrayCollection(null), builds a labelled combo for each array through getArrayPanel
 * and records the combos in arrayComboBoxes in that order. actionPerformed walks the collection
 * again and pairs the i-th array with the i-th combo, so both walks must list the arrays in the
 * same order. Cancel disposes without changing anything.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigStripeUnitSizeDialog extends CenteredDialog 
							implements ActionListener {

	private JButton buttonOk;
	private JButton buttonCancel;
	
	/**
	 * One combo box per array, indexed by the array's position in the adapter's array collection.
	 */
	private Vector arrayComboBoxes = new Vector();
	private Adapter adapter;

	public ConfigStripeUnitSizeDialog(Component parent, Adapter adapter) {
		super(parent, JCRMUtil.getNLSString("arrayStripeUnitSizeTitle"), true);			
		
		this.adapter = adapter;
		
		JPanel mainPanel = new JPanel();
		setContentPane(mainPanel);
		mainPanel.setLayout(new BorderLayout());
		JPanel instructionPanel = new JPanel();
		instructionPanel.add(new JLabel(JCRMUtil.getNLSString("arrayStripeUnitSizeInstruction")));
		mainPanel.add(instructionPanel, BorderLayout.NORTH);		
		JPanel ok_cancel_panel = new JPanel();
 		ok_cancel_panel.setLayout(new FlowLayout());
 		buttonOk = new JButton(JCRMUtil.getNLSString("arrayStripeUnitSizeOK"));
 		buttonCancel = new JButton(JCRMUtil.getNLSString("arrayStripeUnitSizeCancel"));
 		
 		JCRMHelpButton helpButton = getHelpButton();
 		
 		buttonOk.addActionListener(this);
 		buttonCancel.addActionListener(this);
 		ok_cancel_panel.add(buttonOk);
 		ok_cancel_panel.add(buttonCancel);
 		ok_cancel_panel.add(helpButton);
 		helpButton.setHelpTopicID("helpSetArrayStripeUnitSize");
 		
 		mainPanel.add(ok_cancel_panel, BorderLayout.SOUTH);
		
 		JPanel arrayPanel = new JPanel();
 		GridBagLayout bagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		arrayPanel.setLayout(bagLayout);
 		gbc.gridx = 0;
 		// RELATIVE gridy places each array panel just below the one added before it.
 		gbc.gridy = GridBagConstraints.RELATIVE;
 		gbc.weightx = 100;
 		gbc.weighty = 0;
 		gbc.gridheight = 1;
 		gbc.gridwidth = 1;
 		gbc.anchor = GridBagConstraints.WEST;
 		gbc.fill = GridBagConstraints.NONE;
 		bagLayout.setConstraints(arrayPanel, gbc);
 		mainPanel.add(arrayPanel);
	
 		//
 		//  Add a stripe unit size panel for each array in this configuration,
 		//  starting a new column after every 10 arrays
 		Vector arrays = adapter.getArrayCollection(null);
 		Iterator iter = arrays.iterator();
 		int i = 0;
 		while (iter.hasNext()) {
 			Array a = (Array) iter.next();
 			JPanel p = getArrayPanel(adapter, a);
 			arrayPanel.add(p, gbc);
 			// Moves to the next grid column after every tenth array: when i is 9, (9+1)%10 is 0,
 			// so the eleventh array gets gridx 1.
 			if ((i+1)%10==0) gbc.gridx++;
 			i++;
 		} //end while iterator has next
 		
 		validate();
 		pack();
 		
	} //end public ConfigStripeUnitSizeDialog (constructor)		
	
	/**
	 * Builds the label and combo for one array; the choices are the adapter's valid sizes for that
	 * array written as strings such as "64K", and the entry equal to the current stripe size is
	 * preselected.
	 */
	private JPanel getArrayPanel (Adapter adapter, Array a) {
		
		Vector validUnitStrings = new Vector();
		// Stays empty when no valid size equals the array's current stripe size, and then matches
		// no combo entry.
		String currentSizeString = "";
		//  populate all the valid stripe unit sizes for combo box selection
		int [] validUnitSizes = adapter.getValidStripeUnitSizesForArray(a);
		for (int i=0; i< validUnitSizes.length; i++) {
			validUnitStrings.add(new String(validUnitSizes[i]+"K"));
			
			int currentStripeSize = a.getStripeSize();
			if (currentStripeSize == validUnitSizes[i]) {
				currentSizeString = (String) validUnitStrings.elementAt(validUnitStrings.size()-1);
			}
			
		} //end for int i
			
		//
		//  Create the combo box for all the valid unit sizes
		JComboBox unitsizes = new JComboBox(validUnitStrings);
		unitsizes.setSelectedItem(currentSizeString);
		// With fewer than two valid sizes there is nothing to choose, so the combo is disabled.
		if (validUnitStrings.size() < 2) {
			unitsizes.setEnabled(false);
		}
		JPanel p = new JPanel();
		Object [] arguments = {a.getDisplayID()};
		p.add(new JLabel(JCRMUtil.makeNLSString("arrayStripeUnitSizeArray",
												arguments)));
		p.add(unitsizes);
		// Added in call order, which makes the combo's index here equal to its array's position in
		// the collection.
		arrayComboBoxes.add(unitsizes);
		
		return p;
		
	} //end private JPanel getArrayPanel
	
	/**
	 * Turns the chosen entry back into a number by dropping its last character, the "K" suffix, so
	 * "64K" becomes 64.
	 */
	private int getStripeUnitSize (int index) {
		JComboBox box = (JComboBox) arrayComboBoxes.elementAt(index);
		StringBuffer sb = new StringBuffer((String)box.getSelectedItem());
		sb = sb.deleteCharAt(sb.length()-1);
		return (new Integer(sb.toString())).intValue();
	} //end private int getStripeUnitSize
	
	
	public void actionPerformed (ActionEvent ae) {
		if (ae.getSource() == buttonOk) {			
			int i = 0;
			Vector arrays = adapter.getArrayCollection(null);
			Iterator iter = arrays.iterator();
			while (iter.hasNext()) {
				Array a = (Array) iter.next();
				// Only NewBasicArray and NewSpannedArray receive the chosen size; other arrays are
				// skipped.
				if (a instanceof NewBasicArray) {
					((NewBasicArray)a).setStripeSize(getStripeUnitSize(i));
				} else if (a instanceof NewSpannedArray) {
					((NewSpannedArray)a).setStripeSize(getStripeUnitSize(i));
				}
				// Counts every array, skipped ones included, so i stays aligned with the combo
				// built for the same array.
				i++;
			}
			dispose();
		} else if (ae.getSource() == buttonCancel) {
			dispose();
		}
	} //end public void actionPerformed
	
	
} //end public class ConfigStripeUnitSizeDialog
