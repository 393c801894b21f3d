/*
 * Modal dialog that renames either a logical drive or an array through a single text field. Each
 * constructor records its target and that target's adapter. It then calls init with the current
 * name and the adapter's maximum name size, and init builds the instruction label, the name field
 * and the OK, Cancel and Help buttons. When OK is pressed, actionPerformed writes the field text
 * to whichever target was set and closes the dialog; Cancel closes it without changing anything.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeviceNamingDialog
    extends CenteredDialog
    implements ActionListener
{

    // Variables declaration
    private Adapter adapter;
    private Vector arrayComboBoxes = new Vector();
    private javax.swing.JButton buttonOk;
    private javax.swing.JButton buttonCancel;
    /**
     * Only one of array and logicalDrive is set, depending on which constructor ran; the other
     * stays null, and actionPerformed relies on that to pick the target.
     */
    private Array array;
    private LogicalDrive logicalDrive;
    JCRMTextField jcrmTextField;

    public DeviceNamingDialog(Component parent, LogicalDrive logicalDrive)
    {
        super(parent, JCRMUtil.getNLSString("deviceNamingLogicalDriveTitle"), true); // Blocking Dialog
        // The adapter is read before init because it supplies the name-length limit passed to the
        // text field.
        adapter = logicalDrive.getAdapter();
        this.logicalDrive = logicalDrive;
        init(logicalDrive.getLogicalDriveName(), adapter.getMaxNameSize());
    }

    public DeviceNamingDialog(Component parent, Array array)
    {
        super(parent, JCRMUtil.getNLSString("deviceNamingArrayTitle"), true); // Blocking Dialog
        adapter = array.getAdapter();
        this.array = array;
        init(array.getArrayName(), adapter.getMaxNameSize());
    }

    /**
     * Lays out the instruction label at NORTH, the buttons at SOUTH and the name field in the
     * remaining area. baseName becomes the starting text and maxNameSize goes to the JCRMTextField
     * constructor.
     */
    private void init(String baseName, int maxNameSize)
    {

        JPanel globalPanel = new JPanel();
        this.setContentPane(globalPanel);
        globalPanel.setLayout(new BorderLayout());

        JPanel centerPanel = new JPanel(new BorderLayout());
        JPanel internalPanel = new JPanel();

        JLabel internalLabel = new JLabel(JCRMUtil.getNLSString("deviceNamingInstruction"));
        internalPanel.add(internalLabel);
        centerPanel.add(internalPanel);
        globalPanel.add(centerPanel, BorderLayout.NORTH);

        // This is the bottom part
        JPanel panelOk = new JPanel();
        panelOk.setLayout(new FlowLayout());

        buttonOk = new JButton(JCRMUtil.getNLSString("deviceNamingOK"));
        buttonCancel = new JButton(JCRMUtil.getNLSString("deviceNamingCancel"));

        JCRMHelpButton helpButton = getHelpButton();

        // Both buttons report to this dialog's actionPerformed, which tells them apart by
        // comparing the event source.
        buttonOk.addActionListener(this);
        buttonCancel.addActionListener(this);
        panelOk.add(buttonOk);
        panelOk.add(buttonCancel);
        panelOk.add(helpButton);
        helpButton.setHelpTopicID("helpSetDeviceName");

        globalPanel.add(panelOk, BorderLayout.SOUTH);

        // And this is the most important
        JPanel panelName = new JPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panelName.setLayout(gbl);

        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 100.0;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;

        gbl.setConstraints(panelName, gbc);
        globalPanel.add(panelName);

        jcrmTextField = new JCRMTextField(baseName, maxNameSize);
        panelName.add(jcrmTextField, gbc);

        jcrmTextField.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // A double click selects the whole name, so typing replaces it instead of
                // inserting into it.
                if (e.getClickCount() == 2)
                    jcrmTextField.selectAll();
            }
        });
        jcrmTextField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                // Selecting everything whenever focus arrives lets the user type a new name
                // without first clearing the old one.
                jcrmTextField.selectAll();
                jcrmTextField.requestFocus();
            }
        });
        // The initial selection means the first keystroke replaces the current name.
        jcrmTextField.selectAll();

        this.validate();

        // pack sizes the window from getPreferredSize, which is overridden below, so the dialog
        // opens at 250 by 125 pixels.
        this.pack();
    }

    /**
     * Fixed size for the window, whatever the name length or font.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(250, 125);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == buttonOk)
        {
            // The field text is stored exactly as typed, with no checks here. A null logicalDrive
            // means the array constructor was used, so array is the target.
            if (logicalDrive != null)
                logicalDrive.setLogicalDriveName(jcrmTextField.getText());
            else
                array.setArrayName(jcrmTextField.getText());
            this.dispose();
        }
        else if (e.getSource() == buttonCancel)
        {
            // Cancel discards the edited text, and the target keeps its old name.
            this.dispose();
        }
    }

}
