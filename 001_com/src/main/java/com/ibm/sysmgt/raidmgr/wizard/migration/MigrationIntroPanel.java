/*
 * A wizard page where the user picks one of three migration types with mutually exclusive radio
 * buttons: change to another level (chosen in a combo box), increase logical drive size, or
 * increase free space. When enteringPanel gets a null direction, it rebuilds which buttons are
 * enabled and what the combo holds from the wizard's valid types and options. exitingPanel writes
 * the chosen type code (3, 2 or 1) and option back to the wizard. Any radio item event sets
 * selectionChanged, and entering with a non-null direction clears it; the flag is read through
 * selectionChanged().
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

class MigrationIntroPanel extends WizardPanel implements Constants {
	
	private MigrationWizard wizard;
	private WizardNavigator navigator;
	
	private ButtonGroup group;
	private JRadioButton migrateRadio;
	private JRadioButton increaseLDSizeRadio;
	private JRadioButton increaseFreeSpaceRadio;
	private JCRMTextArea migrateText;
	private JCRMTextArea increaseLDSizeText;
	private JCRMTextArea increaseFreeSpaceText;
	private JLabel increaseLDSizeLabel;
	private JLabel increaseFreeSpaceLabel;	
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JPanel centerPanel;
	private JPanel comboBoxPanel;
	private Adapter adapter;
	private LogicalDrive logicalDrive;
	
	private JCRMHelpTextArea helpText;
		
	private JComboBox ldmOptionsComboBox;
	
	/**
	 * Starts true, so the first visit counts as a change. It stays true until the page is entered
	 * again with a non-null direction.
	 */
	private boolean selectionChanged = true;
	
	public MigrationIntroPanel(WizardNavigator navigator, MigrationWizard wizard) {
		super(navigator);

		this.navigator = navigator;
		this.wizard = wizard;
		
		setLayout(new BorderLayout ());
		
		// add the help text area
		helpText = new com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea(JCRMUtil.getNLSString("introPanelHelpLDM"));
		add(helpText, BorderLayout.NORTH);
	
		// Main Panel
		mainPanel = new JPanel(new BorderLayout());
		
		mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		TitledBorder tb = new TitledBorder(JCRMUtil.getNLSString("introPanelLabelLDM"));
		tb.setTitlePosition(TitledBorder.TOP);
    tb.setTitleJustification(TitledBorder.LEFT);
		
		// The titled border is on the outside, with a 15-pixel empty inset on every side between
		// the title line and the buttons.
		CompoundBorder cb = new CompoundBorder(tb, new EmptyBorder(15, 15, 15, 15));
		
		// Create the radio buttons.		
		class RadioListener implements ItemListener  {
        /**
         * Item events fire for both selection and deselection, so switching buttons sets the flag
         * twice. That is harmless because the flag is only ever set to true here.
         */
        public void itemStateChanged(ItemEvent e) {
            selectionChanged = true;
        }
  }
  
  RadioListener handler = new RadioListener();
		migrateRadio = new JRadioButton();
		migrateRadio.addItemListener(handler);
		increaseLDSizeRadio = new JRadioButton();
		increaseLDSizeRadio.addItemListener(handler);
		increaseFreeSpaceRadio = new JRadioButton();
		increaseFreeSpaceRadio.addItemListener(handler);
		
		// Group the radio buttons.
		group = new ButtonGroup();
		// The group keeps at most one button selected, so exitingPanel's if/else chain matches at
		// most one type.
		group.add(migrateRadio);
		group.add(increaseLDSizeRadio);
		group.add(increaseFreeSpaceRadio);
		
		// Create the text areas.
		migrateText = new JCRMTextArea(JCRMUtil.getNLSString("introPanelMigration"));
		migrateText.setRows(2);
		migrateText.setColumns(40);
		// The description areas are made non-focusable so keyboard focus moves only between the
		// radio buttons and the combo.
		migrateText.setFocusable(false);
		increaseLDSizeText = new JCRMTextArea(JCRMUtil.getNLSString("introPanelIncreaseLDSize"));
		increaseLDSizeText.setRows(2);
		increaseLDSizeText.setColumns(40);
		increaseLDSizeText.setFocusable(false);
		increaseFreeSpaceText = new JCRMTextArea(JCRMUtil.getNLSString("introPanelIncreaseFreeSpace"));
		increaseFreeSpaceText.setRows(2);
		increaseFreeSpaceText.setColumns(40);
		increaseFreeSpaceText.setFocusable(false);
		// Create the labels.
		increaseLDSizeLabel = new JLabel(JCRMUtil.getNLSString("actionIncreaseLDSize"), SwingConstants.LEFT);
		increaseFreeSpaceLabel = new JLabel(JCRMUtil.getNLSString("actionIncreaseFreeSpace"), SwingConstants.LEFT);
		
		// Create the combo box
		ldmOptionsComboBox = new JComboBox();
		ldmOptionsComboBox.setForeground(UIManager.getColor("controlText"));
		ldmOptionsComboBox.setBackground(UIManager.getColor("control"));
		
		buttonPanel = new JPanel();
		buttonPanel.setBorder(cb);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
    buttonPanel.setLayout(gbl);
		
			// Each radio button takes one cell, and the next component, with REMAINDER, closes
			// that row. The description that follows then fills a row of its own, giving a
			// radio/detail row plus a text row per type.
			c.gridwidth = 1;
			buttonPanel.add(migrateRadio, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			buttonPanel.add(ldmOptionsComboBox, c);
			buttonPanel.add(migrateText, c);
			c.gridwidth = 1;
			buttonPanel.add(increaseLDSizeRadio, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			buttonPanel.add(increaseLDSizeLabel, c);
			buttonPanel.add(increaseLDSizeText, c);
			c.gridwidth = 1;
			buttonPanel.add(increaseFreeSpaceRadio, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			buttonPanel.add(increaseFreeSpaceLabel, c);
			buttonPanel.add(increaseFreeSpaceText, c);
						
		centerPanel = new JPanel();
		GridBagLayout cgbl = new GridBagLayout();
		GridBagConstraints cgbc = new GridBagConstraints();
		centerPanel.setLayout(cgbl);			
		cgbc.gridwidth = GridBagConstraints.REMAINDER;
		centerPanel.add(buttonPanel, cgbc);		
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		
	  add(mainPanel);	  					
	}
	
	public void enteringPanel(String direction) {
		wizard.getLaunch().setHelpContext("helpLDMChangeArray");
		helpText.requestFocus();
		
		Vector migrationTypeVector;
		Vector migrationOptionVector;
		
		// only enable appropriate button(s)
		if (direction == null) {
					migrationTypeVector = wizard.getValidMigrationTypes();
					migrationOptionVector = wizard.getValidMigrationOptions();
					
					// 1: increase free space
					if (migrationTypeVector.contains(new Integer(1))) {
						increaseFreeSpaceRadio.setEnabled(true);
				    increaseFreeSpaceRadio.setSelected(true);
						increaseFreeSpaceLabel.setEnabled(true);
					} else {
						increaseFreeSpaceRadio.setEnabled(false);
						increaseFreeSpaceLabel.setEnabled(false);
					}
					
					// 2: increase logical drive size
					if (migrationTypeVector.contains(new Integer(2))) {
						increaseLDSizeRadio.setEnabled(true);
				    increaseLDSizeRadio.setSelected(true);
						increaseLDSizeLabel.setEnabled(true);
					} else {
						increaseLDSizeRadio.setEnabled(false);
						increaseLDSizeLabel.setEnabled(false);
					}
					
					// 3: migrate to another level
					if (migrationTypeVector.contains(new Integer(3))) {
						// The combo holds display strings mapped from the option integers, and
						// exitingPanel maps the selected string back with the String overload of
						// getMigrationOption.
						ldmOptionsComboBox.removeAllItems();
						for (Enumeration e = migrationOptionVector.elements(); e.hasMoreElements(); ) {
							ldmOptionsComboBox.addItem(MigrationWizard.getMigrationOption(((Integer)e.nextElement()).intValue()));							
						}	
						migrateRadio.setEnabled(true);				
				    migrateRadio.setSelected(true);
				    ldmOptionsComboBox.setEnabled(true);
					} else {
						migrateRadio.setEnabled(false);
						ldmOptionsComboBox.removeAllItems();
						// When migration is not allowed, the combo still shows option 0 but stays
						// disabled.
						ldmOptionsComboBox.addItem(MigrationWizard.getMigrationOption(0));
						ldmOptionsComboBox.setEnabled(false);
					}
				} else {
					selectionChanged = false;
				}
				
				super.enteringPanel(direction);
	}
	
	/**
	 * The type codes written here match the numbers tested in enteringPanel. Non-migrate types
	 * store option 0. If no button is selected nothing is written, and the method returns true in
	 * every case.
	 */
	public boolean exitingPanel(String direction) {
		// save off our selection in the wizard object
		if (migrateRadio.isSelected()) {
			wizard.setMigrationType(3);
			wizard.setMigrationOption(MigrationWizard.getMigrationOption((String)ldmOptionsComboBox.getSelectedItem()));
		} else if (increaseLDSizeRadio.isSelected()) {
			wizard.setMigrationType(2);
			wizard.setMigrationOption(0);
		} else if (increaseFreeSpaceRadio.isSelected()) {
			wizard.setMigrationType(1);
			wizard.setMigrationOption(0);
		}
  		
  	return true;
  }
  
  public boolean selectionChanged() {
		return selectionChanged;
	}
		
	public java.lang.String toString() {
		return new java.lang.String("migration intro panel");
	}
}
