/*
 * Builds a dialog where the user picks a SCSI target ID from 0 to 15, a controller LUN and a
 * reset-on-failover flag for one controller. Each control starts from the controller's current
 * values. One listener serves both buttons: OK packs the choices, together with the enclosure and
 * controller IDs, into a HostChannelParms, while Cancel sets the result to null. Either button
 * then hides and disposes the dialog. Callers read the outcome through getHostChannelParms after
 * the dialog closes.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Configuration dialog for a SCSI host interface
 */
public class DuraStorScsiHostConfigDialog extends CenteredDialog
{
    /**
     * Kept so the OK handler can take the enclosure and controller IDs, and so the controls can be
     * filled from the controller's state.
     */
    private StorageEnclosure enclosure;
    private DuraStorController controller;

    private JPanel CenteredDialogContentPane;
    private JLabel targetIDLabel;
    private JLabel controllerLUNLabel;
    private JLabel resetOnFailoverLabel;
    private JComboBox targetID;
    private JComboBox controllerLUN;
    private JCheckBox resetOnFailover;
    private JPanel mainPanel;
    private JButton ok;
    private JButton cancel;

    /**
     * Result of the dialog: null until OK builds it, and set back to null when Cancel is pressed.
     */
    private HostChannelParms parms;

    public DuraStorScsiHostConfigDialog(Component nameComp,
      StorageEnclosure enclosure,
      DuraStorController controller,
      boolean Modal
     )
    {
        super(nameComp, JCRMUtil.getNLSString("actionHostInterfaceConfig"),
          Modal);

        this.enclosure = enclosure;
        this.controller = controller;
        
        mainPanel = new JPanel();
                
        // Callback to handle ok and cancel events
        ActionListener alist = new ActionListener() {
            public void actionPerformed(ActionEvent ev)
            {
                // Any source other than the OK button, which in practice means Cancel, falls to
                // the else branch and yields null.
                if (ev.getSource() == ok) {
                    // The combo boxes hold only Integer items, so these casts hold for any
                    // selection; the literals 1 and 160 are passed unchanged into every result.
                    parms = new HostChannelParms(enclosure.getID(),
                      controller.getID(), 1,
                      ((Integer) controllerLUN.getSelectedItem()).intValue(),
                      ((Integer) targetID.getSelectedItem()).intValue(),
                      160,
                      resetOnFailover.isSelected());
                }
                else
                    parms = null;
                
                // parms is assigned before the window goes away, so it stays readable through
                // getHostChannelParms after dispose.
                setVisible(false);
                dispose();
            }
        };
        
        // One GridBagConstraints is reused for every component; setConstraints stores a copy, so
        // changing c for the next component does not alter the ones already placed.
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        mainPanel.setLayout(g);
        c.ipadx = 10;
        c.ipady = 5;
        c.insets = new Insets(2,2,2,2);
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;

        // Target ID
        targetIDLabel = new JLabel
          (JCRMUtil.getNLSString("actionHostInterfaceTargetID"),
          JLabel.LEFT);
        // RELATIVE makes the label the next-to-last cell, and REMAINDER on its field ends the row,
        // so each label and field pair gets a row of its own.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        g.setConstraints(targetIDLabel, c);
        targetIDLabel.setForeground(UIManager.getColor("controlText"));
        targetIDLabel.setFont(getFont());
        mainPanel.add(targetIDLabel);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        // Used directly as a list index, which works because slot i holds Integer(i); a value
        // outside 0..15 makes setSelectedIndex throw IllegalArgumentException.
        int hostsTargetID = controller.getHostsTargetID();
        Object targetIDs[] = new Object[16];
        for (int i = 0; i < targetIDs.length; i++)
            targetIDs[i] = new Integer(i);
        targetID = new JComboBox(targetIDs);
        targetID.setSelectedIndex(hostsTargetID);
        targetID.setForeground(UIManager.getColor("controlText"));
        targetID.setFont(getFont());
        g.setConstraints(targetID, c);
        mainPanel.add(targetID);
        targetIDLabel.setLabelFor(targetID);

        // Controller LUN
        controllerLUNLabel = new JLabel
         (JCRMUtil.getNLSString("actionHostInterfaceControllerLUN"),
         JLabel.LEFT);
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;        
        c.weightx = 0.0;
        g.setConstraints(controllerLUNLabel, c);
        controllerLUNLabel.setForeground(UIManager.getColor("controlText"));
        controllerLUNLabel.setFont(getFont());
        mainPanel.add(controllerLUNLabel);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        // A lunTable entry of true marks a LUN in use; the management LUN is listed even though it
        // is in use, so it can stay selected.
        int capiManagementLUN = controller.getCapiManagementLUN();
        boolean lunTable[] = controller.getLunTable();
        // Offer the free LUNs plus the current management LUN
        Vector controllerLUNVector = new Vector();
        // Example: table {true,false,true,false} with management LUN 2 skips 0 and offers [1,2,3].
        for (int i = 0; i < lunTable.length; i++)
            if (!lunTable[i] || (i == capiManagementLUN))
                controllerLUNVector.addElement(new Integer(i));
        controllerLUN = new JComboBox(controllerLUNVector);
        // indexOf compares Integers by value, so with the list above LUN 2 is found at index 1 and
        // becomes the initial selection.
        controllerLUN.setSelectedIndex
         (controllerLUNVector.indexOf(new Integer(capiManagementLUN)));
        controllerLUN.setForeground(UIManager.getColor("controlText"));
        controllerLUN.setFont(getFont());
        g.setConstraints(controllerLUN, c);
        mainPanel.add(controllerLUN);
        controllerLUNLabel.setLabelFor(controllerLUN);
        
        // Reset on failover
        resetOnFailoverLabel = new JLabel
          (JCRMUtil.getNLSString("actionHostInterfaceResetOnFailover"),
          JLabel.LEFT);
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        g.setConstraints(resetOnFailoverLabel, c);
        resetOnFailoverLabel.setForeground(UIManager.getColor("controlText"));
        resetOnFailoverLabel.setFont(getFont());
        mainPanel.add(resetOnFailoverLabel);
        resetOnFailover = new JCheckBox();
        // The checkbox starts out reflecting the controller's current reset-on-failover setting.
        resetOnFailover.setSelected(controller.isHostResetOnFailover());
        // Unlike the combo boxes, the checkbox is neither stretched nor given extra width, so it
        // stays at its natural size, left-aligned.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0;
        g.setConstraints(resetOnFailover, c);
        mainPanel.add(resetOnFailover);
        resetOnFailoverLabel.setLabelFor(resetOnFailover);

        // Cancel & OK buttons
        JPanel buttonsPanel = new JPanel() // Move OK, Cancel down
        {
            // The 10-pixel top inset puts a gap between the form and the buttons.
            public Insets getInsets()
            {
                return new Insets(10 , 0, 0, 0);
            }
        };
        // A one-row GridLayout gives OK and Cancel equal widths with a 10-pixel gap between them.
        buttonsPanel.setLayout(new GridLayout(1, 2, 10, 0));
        ok = new JButton(JCRMUtil.getNLSString("ok"));
        ok.addActionListener(alist);
        buttonsPanel.add(ok);
        cancel = new JButton(JCRMUtil.getNLSString("cancel"));
        cancel.addActionListener(alist);
        buttonsPanel.add(cancel);

        // The dialog uses all the components above and adds them to the content pane
        mainPanel.setBorder(new CompoundBorder(
           new TitledBorder(controller.getDisplayName()),
           new EmptyBorder(10,10,10,10)));
           
        // The overridden insets give a 10-pixel margin around the titled panel and the button row.
        JPanel contentPane = new JPanel()
        {
           public Insets getInsets()
           {
               return new Insets(10 , 10, 10, 10);
           }
        };

        contentPane.setLayout(new BorderLayout());
        contentPane.add(mainPanel, BorderLayout.CENTER);

        // add button panel right-aligned at bottom of dialog
        Box bBox = Box.createHorizontalBox();
        // Glue to the left of the buttons takes up the spare width, which pushes the buttons to
        // the right edge.
        bBox.add(Box.createHorizontalGlue());
        bBox.add(buttonsPanel);
        contentPane.add(bBox, BorderLayout.SOUTH);

        setContentPane(contentPane);

        // Sizes the dialog to the preferred sizes of the components laid out above.
        pack();
    }

    /**
     * Returns null if Cancel was pressed or no button has been pressed yet.
     */
    public HostChannelParms getHostChannelParms()
    {
        return parms;
    }
}
