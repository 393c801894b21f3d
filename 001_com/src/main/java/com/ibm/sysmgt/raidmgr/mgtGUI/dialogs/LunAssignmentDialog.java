/*
 * Modal dialog that lets the user pick a LUN number for one storage logical drive. The constructor
 * reads the GUI data processor from the drive's raid system and then builds the widgets. init
 * offers only the indices that the controller's LUN table marks false. OK writes the chosen index
 * to the drive through setLUN and closes the dialog; Cancel only closes it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LunAssignmentDialog extends CenteredDialog implements ActionListener {
    private JButton buttonOk, buttonCancel;
    
    private StorageLogicalDriveIntf logicalDrive;
    private JCRMTextField jcrmTextField;
    private GUIDataProc dp;
    private JComboBox lunBox;
    
    public LunAssignmentDialog(Component parent, StorageLogicalDriveIntf logicalDrive) {
        super(parent, JCRMUtil.getNLSString("lunAssignmentTitle"), true);
        this.logicalDrive = logicalDrive;
        dp = (GUIDataProc)logicalDrive.getAdapter().getRaidSystem().getGUIfield("dp");
        init();
    }
    
    private void init() {
        Container content = new JPanel(new BorderLayout());
        
        // title panel
        JPanel titlePanel = new JPanel();
        titlePanel.add(new JLabel(JCRMUtil.getNLSString("lunAssignmentInstruction")));
        content.add(titlePanel, BorderLayout.NORTH);
        
        // center panel: offer every LUN not yet in use
        JPanel centerPanel = new JPanel();
        // Each array index is a LUN number and a true entry is skipped, so a table of {true,
        // false, true, false} yields a box offering 1 and 3.
        boolean[] lunTable = logicalDrive.getController().getLunTable();
        lunBox = new JComboBox();
        for (int i=0; i<lunTable.length; i++) {
            if (!lunTable[i]) {
                lunBox.addItem(new Integer(i));
            }
        }
        // Shows at most ten rows in the drop-down at once; longer lists scroll.
        lunBox.setMaximumRowCount(10);
        centerPanel.add(lunBox);
        content.add(centerPanel, BorderLayout.CENTER);
        
        // button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonOk = new JButton(JCRMUtil.getNLSString("lunAssignmentOK"));
        buttonCancel = new JButton(JCRMUtil.getNLSString("lunAssignmentCancel"));
        
        JCRMHelpButton helpButton = getHelpButton();
        buttonOk.addActionListener(this);
        buttonCancel.addActionListener(this);
        
        buttonPanel.add(buttonOk);
        buttonPanel.add(buttonCancel);
        buttonPanel.add(helpButton);
        
        helpButton.setHelpTopicID("helpLunAssignment");
        content.add(buttonPanel, BorderLayout.SOUTH);
        
        // add the contents to the main panel
        getContentPane().add(content);
        validate();
        // pack sizes the dialog from getPreferredSize, which this class fixes at 400 by 150
        // regardless of content.
        pack();
    }
    
    public Dimension getPreferredSize(){
        return new Dimension(400,150);
    }
    
    /**
     * Both buttons dispose the dialog, but only OK changes the drive, and it does so before
     * disposing. The combo items are Integer objects, so the cast recovers the chosen LUN index.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == buttonOk) {
            logicalDrive.setLUN(((Integer)lunBox.getSelectedItem()).intValue());
            dispose();
        } else if (e.getSource() == buttonCancel) {
            dispose();
        }
    }
}
