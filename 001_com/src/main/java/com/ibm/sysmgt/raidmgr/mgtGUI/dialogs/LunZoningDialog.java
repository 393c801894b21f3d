/*
 * Modal dialog for editing which host WWNs are zoned to a logical drive and which access rule
 * applies to them. init builds three stacked panels, registers selection listeners, then loads
 * data. The left list gets the adapter's WWNs minus the zoned ones, the right list gets the zone
 * list, and the radio buttons get the current access code. Every button, key and selection event
 * funnels into setOverallState, which enables controls and caps the host list at 16. After the
 * dialog closes, the caller reads getAddList, getRemoveList and the old and new access codes,
 * which are diffed against the snapshot taken at load.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageHLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that allows user to view, add, and remove entries in a lun zoning host list
 * for a particular RAID logical drive.
 */
public class LunZoningDialog extends CenteredDialog implements ActionListener, ListSelectionListener, Constants{

    /**
     * Only read as a StorageLogicalDriveIntf when it is a StorageBasicLogicalDrive or
     * StorageHLogicalDrive; for any other type both lists stay empty and the access code is -1.
     */
    private LogicalDrive logicalDrive;

    /**
     * Left list of WWNs known to the adapter but not in the zone; right list of WWNs in the zone.
     * Entries move between them as Strings.
     */
    JList wwnList;
    JList hostList;

    DefaultListModel wwnListModel;
    DefaultListModel hostListModel;

    private JCRMTextField wwnTextField;
    private JButton buttonAdd, buttonRemove, buttonAddAll, buttonRemoveAll, buttonAddWWN, buttonOk, buttonCancel;
    JRadioButton radioButtonIncludeList,
                      radioButtonExcludeList,
                      radioButtonGrantAll,
                      radioButtonGrantNone;

    /**
     * Snapshot of the zone list at load, used by getAddList, getRemoveList and Cancel to compute
     * or restore changes.
     */
    Vector originalHostList;
    /**
     * The drive's access code at load, or -1 when the drive is not one of the two storage types.
     */
    int originalZoneAccessType;

    public LunZoningDialog(Component parent, LogicalDrive logicalDrive) {
        super(parent, JCRMUtil.getNLSString("lunZoningTitle"), true);
        this.logicalDrive = logicalDrive;
        init();
    }

    private void init() {
        Container mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        // top section of list boxes and buttons
        mainPanel.add(getTopPanel());

        // middle radio button area
        mainPanel.add(getCenterPanel());

        // bottom ok/cancel buttons
        mainPanel.add(getBottomPanel());

        // Registered before data is loaded, so the first-row auto-selection in setOverallState
        // fires valueChanged and refreshes the buttons.
        wwnList.addListSelectionListener(this);
        hostList.addListSelectionListener(this);

        // add the contents to the main panel
        getContentPane().add(mainPanel);
        validate();
        pack();

        // Fills the left list by subtracting the zone list from the adapter's list; its return is
        // not kept. The host list's return becomes the snapshot for later diffs and Cancel.
        getWwnListData();
        originalHostList = getHostListData();
        // Also selects the radio button that matches the drive's current access code.
        originalZoneAccessType = getZoneAccessType();
        setOverallState();
    }

    private JPanel getTopPanel() {
        JPanel topPanel = new JPanel();
        topPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("lunZoningHeading")));

        GridBagLayout        gridbag = new GridBagLayout();
        GridBagConstraints    c = new GridBagConstraints();
        topPanel.setLayout(gridbag);

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 100;
        c.weighty = 100;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;

        gridbag.setConstraints(topPanel, c);

        // Column 0 and column 2 hold the two lists with their headings; column 1 holds the move
        // buttons between them.
        topPanel.add(new JLabel(JCRMUtil.getNLSString("lunZoningListHeading1")), c);

        c.gridx+=2;
        topPanel.add(new JLabel(JCRMUtil.getNLSString("lunZoningListHeading2")), c);

        c.gridx = 0;
        c.gridy++;
        // Both lists span five rows so the button column can stack beside them.
        c.gridheight = 5;
        c.fill = GridBagConstraints.BOTH;

        wwnListModel = new DefaultListModel();
        wwnList = new JList(wwnListModel);
        wwnList.setFont(new Font("Monospaced", Font.PLAIN, wwnList.getFont().getSize()));
        // Cells are sized from the blank prototype string instead of the contents, so the list
        // keeps its width even while empty.
        wwnList.setPrototypeCellValue("                 ");
        wwnList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Double-click moves the clicked row to the host list only while that list is
                // below 16 entries. locationToIndex gives -1 when the list is empty.
                if (e.getClickCount() == 2 && isHostListFull() == false) {
                    int index = wwnList.locationToIndex(e.getPoint());
                    if (index != -1) {
                        hostListModel.addElement(wwnListModel.remove(index));
                    }
                }
            }
        });
        topPanel.add(new JScrollPane(wwnList), c);

        c.gridx += 2;
        hostListModel = new DefaultListModel();
        hostList = new JList(hostListModel);
        hostList.setFont(new Font("Monospaced", Font.PLAIN, hostList.getFont().getSize()));
        hostList.setPrototypeCellValue("                 ");
        hostList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The reverse double-click has no cap because the left list has no size limit.
                if (e.getClickCount() == 2) {
                    int index = hostList.locationToIndex(e.getPoint());
                    if (index != -1) {
                        wwnListModel.addElement(hostListModel.remove(index));
                    }
                }
            }
        });
        topPanel.add(new JScrollPane(hostList), c);

        c.gridx = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 100;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;

        buttonAdd = new JButton("> ");
        buttonAdd.setFont(new Font("Monospaced", Font.PLAIN, buttonAdd.getFont().getSize()));
        buttonAdd.addActionListener(this);

        buttonRemove = new JButton("< ");
        // Remove, Add All and Remove All take their font size from buttonAdd, so all four arrow
        // buttons match.
        buttonRemove.setFont(new Font("Monospaced", Font.PLAIN, buttonAdd.getFont().getSize()));
        buttonRemove.addActionListener(this);

        buttonAddAll = new JButton(">>");
        buttonAddAll.setFont(new Font("Monospaced", Font.PLAIN, buttonAdd.getFont().getSize()));
        buttonAddAll.addActionListener(this);

        buttonRemoveAll = new JButton("<<");
        buttonRemoveAll.setFont(new Font("Monospaced", Font.PLAIN, buttonAdd.getFont().getSize()));
        buttonRemoveAll.addActionListener(this);

        buttonAddWWN = new JButton(JCRMUtil.getNLSString("lunZoningAddWWN"));
        buttonAddWWN.addActionListener(this);

        topPanel.add(buttonAdd, c);
        c.gridy++;
        topPanel.add(buttonRemove, c);
        c.gridy++;
        topPanel.add(buttonAddAll, c);
        c.gridy++;
        topPanel.add(buttonRemoveAll, c);
        // Skips a row, leaving a gap between the arrow buttons and the Add WWN button.
        c.gridy+=2;
        topPanel.add(buttonAddWWN, c);

        c.weightx = 100;
        c.weighty = 100;
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;

        // hex entry field for a 16 digit WWN
        wwnTextField = new JCRMTextField('H', 16);
        wwnTextField.setFont(new Font("Monospaced", Font.PLAIN, hostList.getFont().getSize()));
        // Rerunning the state check on each key release enables Add WWN as soon as the 16th
        // character is typed.
        wwnTextField.addKeyListener(new KeyAdapter() {
             public void keyReleased(KeyEvent ke) {
                  setOverallState();
             }
        });
        topPanel.add(wwnTextField, c);

        return topPanel;

    }

    private JPanel getCenterPanel() {
         JPanel centerPanel = new JPanel();
         centerPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("lunZoningHostAcessHeading")));
         centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

         //Group the radio buttons.
         ButtonGroup group = new ButtonGroup();

         // Include list is the default selection; getZoneAccessType replaces it only for codes 0
         // to 3.
         radioButtonIncludeList = new JRadioButton(JCRMUtil.getNLSString("lunZoningGrantAllInList"), true);
         radioButtonExcludeList = new JRadioButton(JCRMUtil.getNLSString("lunZoningGrantNoneInList"), false);
         radioButtonGrantAll = new JRadioButton(JCRMUtil.getNLSString("lunZoningGrantAll"), false);
         radioButtonGrantNone = new JRadioButton(JCRMUtil.getNLSString("lunZoningGrantNone"), false);

         group.add(radioButtonIncludeList);
         group.add(radioButtonExcludeList);
         group.add(radioButtonGrantAll);
         group.add(radioButtonGrantNone);

         centerPanel.add(radioButtonIncludeList);
         centerPanel.add(radioButtonExcludeList);
         centerPanel.add(radioButtonGrantAll);
         centerPanel.add(radioButtonGrantNone);

         return centerPanel;
    }


    private JPanel getBottomPanel() {
        // button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        buttonOk = new JButton(JCRMUtil.getNLSString("lunZoningOK"));
        buttonCancel = new JButton(JCRMUtil.getNLSString("lunZoningCancel"));

        JCRMHelpButton helpButton = getHelpButton();

        buttonOk.addActionListener(this);
        buttonCancel.addActionListener(this);
        buttonPanel.add(buttonOk);
        buttonPanel.add(buttonCancel);
        buttonPanel.add(helpButton);

        helpButton.setHelpTopicID("helpLunZoning");
        return buttonPanel;
    }


    public Dimension getPreferredSize(){
        return new Dimension(500,500);
    }

    final boolean isHostListFull() {
        // Every path that adds to the host list (double-click, Add, Add All) stops at this count,
        // so an equality test is enough.
        if (hostListModel.size() == 16) {
            return true;
        }
        return false;
    }

    //Enable or disable widgets.
    final void setOverallState() {

        //Enable or disable Add button.
        if (wwnList.getSelectedIndex() != -1 && isHostListFull() == false) {
            // Add needs a selected WWN on the left and room on the right; Add All, below, needs a
            // non-empty left list and room. Remove and Remove All need only a selection or content
            // on the right.
            buttonAdd.setEnabled(true);
            buttonAdd.setToolTipText(JCRMUtil.getNLSString("lunZoningAddToolTip"));
        } else {
            buttonAdd.setEnabled(false);
            buttonAdd.setToolTipText(null);
        }

        //Enable or disable Remove button.
        if (hostList.getSelectedIndex() == -1) {
            buttonRemove.setEnabled(false);
            buttonRemove.setToolTipText(null);
        } else {
            buttonRemove.setEnabled(true);
            buttonRemove.setToolTipText(JCRMUtil.getNLSString("lunZoningRemoveToolTip"));
        }

        //Enable or disable Add All button.
        if (wwnListModel.getSize() != 0 && isHostListFull() == false) {
            buttonAddAll.setEnabled(true);
            buttonAddAll.setToolTipText(JCRMUtil.getNLSString("lunZoningAddAllToolTip"));
        } else {
            buttonAddAll.setEnabled(false);
            buttonAddAll.setToolTipText(null);
        }

        //Enable or disable Remove All button.
        if (hostListModel.getSize() == 0) {
            buttonRemoveAll.setEnabled(false);
            buttonRemoveAll.setToolTipText(null);
        } else {
            buttonRemoveAll.setEnabled(true);
            buttonRemoveAll.setToolTipText(JCRMUtil.getNLSString("lunZoningRemoveAllToolTip"));
        }

        //Enable or disable Add WWN button.
        if (wwnTextField.getText().length() == 16) {
            // Add WWN stays disabled until the field holds exactly 16 characters.
            buttonAddWWN.setEnabled(true);
        } else {
            buttonAddWWN.setEnabled(false);
        }

        //If there's a WWN list and no one selected, select the 1st one.
        if (wwnListModel.size() != 0 && wwnList.getSelectedIndex() == -1) {
            // This selection change fires valueChanged, which reruns this method, so the Add
            // button is re-evaluated with the new selection.
            wwnList.setSelectedIndex(0);
        }
    }

    /**
     * Copies the drive's zone list into the host list model and returns that same Vector, or an
     * empty one for other drive types.
     */
    private Vector getHostListData() {
        Vector wwns = new Vector();

        if (logicalDrive instanceof StorageBasicLogicalDrive || logicalDrive instanceof StorageHLogicalDrive) {
            StorageLogicalDriveIntf logicalDrive = (StorageLogicalDriveIntf) this.logicalDrive;
            wwns = logicalDrive.getHostList();

            Enumeration e = wwns.elements();

            while (e.hasMoreElements()) {
                hostListModel.addElement(e.nextElement());
            }
        }

        return wwns;
    }

    /**
     * Builds the left list as the adapter's host WWNs minus the drive's zone WWNs, keeping adapter
     * order. For example, adapter {A, B, C} with zone {B} gives the rows A and C. Returns the zone
     * list.
     */
    private Vector getWwnListData() {
        Hashtable addedWwns = new Hashtable();
        Vector zoneWwns = new Vector();
        if (logicalDrive instanceof StorageBasicLogicalDrive || logicalDrive instanceof StorageHLogicalDrive) {
            StorageLogicalDriveIntf logicalDrive = (StorageLogicalDriveIntf) this.logicalDrive;
            //Record which wwns are in zone so need to adjust the wwn list.
            zoneWwns = logicalDrive.getHostList();

            Enumeration zoneWwnsEnum = zoneWwns.elements();
            while (zoneWwnsEnum.hasMoreElements()) {
                // The Hashtable serves as a set; only its keys are checked.
                addedWwns.put((String) zoneWwnsEnum.nextElement(), new Boolean(true));
            }


            //Go through every WWN the adapter knows about. If it is in zone then don't add it.
            StorageEnclosure enclosure = (StorageEnclosure) logicalDrive.getAdapter();
            // Assumes the drive's adapter is a StorageEnclosure, whose host list holds every WWN
            // it has seen.
            Enumeration hostWwnsEnum = enclosure.getHostList().elements();

            while (hostWwnsEnum.hasMoreElements()) {
                String wwn = (String) hostWwnsEnum.nextElement();
                if (addedWwns.containsKey(wwn) == false) {
                    wwnListModel.addElement(wwn);
                }
            }
        }

        return zoneWwns;
    }

    private int getZoneAccessType() {
        int zoneAccessType = -1;
        if (logicalDrive instanceof StorageBasicLogicalDrive || logicalDrive instanceof StorageHLogicalDrive) {
            StorageLogicalDriveIntf logicalDrive = (StorageLogicalDriveIntf) this.logicalDrive;

            // Codes map to GrantAll 0, GrantNone 1, IncludeList 2 and ExcludeList 3. Any other
            // code leaves the current selection unchanged.
            switch (logicalDrive.getZoneAccess()) {
                default:
                    break;
                case 0:
                    radioButtonGrantAll.setSelected(true);
                    break;
                case 1:
                    radioButtonGrantNone.setSelected(true);
                    break;
                case 2:
                    radioButtonIncludeList.setSelected(true);
                    break;
                case 3:
                    radioButtonExcludeList.setSelected(true);
                    break;
            }
            // Returns the raw code even when it falls outside 0 to 3.
            zoneAccessType = logicalDrive.getZoneAccess();
        }

        return zoneAccessType;
    }


    /**
     * Returns WWNs now in the host list that were not in the load snapshot. For example, original
     * {A, B} and current {B, C} gives {C}. Order is that of HashSet iteration.
     */
    public Iterator getAddList() {
        HashSet set = new HashSet(originalHostList);
        HashSet newSet = new HashSet();
        Enumeration wwns = hostListModel.elements();
        while (wwns.hasMoreElements()) {
            newSet.add(wwns.nextElement());
        }

        HashSet addSet = (HashSet) newSet.clone();

        HashSet newSetClone = (HashSet) set.clone();
        for (Iterator it = set.iterator(); it.hasNext();) {
            Object wwn = it.next();
            if (newSet.contains(wwn)) {
                addSet.remove(wwn);
            }
        }

        return addSet.iterator();
    }

    /**
     * Returns snapshot WWNs no longer in the host list. With original {A, B} and current {B, C}
     * the result is {A}.
     */
    public Iterator getRemoveList() {
        HashSet set = new HashSet(originalHostList);
        HashSet newSet = new HashSet();
        Enumeration wwns = hostListModel.elements();
        while (wwns.hasMoreElements()) {
            newSet.add(wwns.nextElement());
        }

        HashSet addSet = (HashSet) newSet.clone();

        HashSet removeSet = (HashSet) set.clone();
        for (Iterator it = newSet.iterator(); it.hasNext();) {
            Object wwn = it.next();
            if (set.contains(wwn)) {
                // equal, so dont remove
                removeSet.remove(wwn);
            } //else not equal, so remove
        }

        return removeSet.iterator();
    }

    /**
     * Reverses the mapping used by getZoneAccessType; -1 only if no radio button is selected.
     */
    public int getNewZoneAccessType() {
        int newZoneAccessType = -1;
        if (radioButtonGrantAll.isSelected()) {
            newZoneAccessType = 0;
        } else if (radioButtonGrantNone.isSelected()) {
            newZoneAccessType = 1;
        } else if (radioButtonIncludeList.isSelected()) {
            newZoneAccessType = 2;
        } else if (radioButtonExcludeList.isSelected()) {
            newZoneAccessType = 3;
        }

        return newZoneAccessType;
    }

    public int getOriginalZoneAccessType() {
        return originalZoneAccessType;
    }

    //Event Listeners follow.

    public void actionPerformed(ActionEvent e) {

        //Move entries between the two lists as requested, then refresh the button states.
        if (e.getSource() == buttonAdd) {
            //Add button clicked.
            Object[] wwns = wwnList.getSelectedValues();
            // Moves the selected WWNs, stopping once the host list holds 16 entries.
            for (int i = 0; i < wwns.length && isHostListFull() == false; i++) {
                // Elements are removed by value, not index, so the shifting indices do not matter.
                // With 14 hosts and 3 selected WWNs, 2 move and the third stays on the left.
                wwnListModel.removeElement(wwns[i]);
                hostListModel.addElement(wwns[i]);
            }
        } else if (e.getSource() == buttonRemove) {
            //Remove button clicked
            Object[] wwns = hostList.getSelectedValues();
            // No cap applies when moving back to the left list.
            for (int i = 0; i < wwns.length; i++) {
                hostListModel.removeElement(wwns[i]);
                wwnListModel.addElement(wwns[i]);
            }
        } else if (e.getSource() == buttonAddAll) {
            //Add All button clicked
            while (wwnListModel.size() != 0 && isHostListFull() == false) {
                // Repeated remove(0) keeps the original order in the destination list.
                hostListModel.addElement(wwnListModel.remove(0));
            }
        } else if (e.getSource() == buttonRemoveAll) {
            //Remove All button clicked
            while (hostListModel.size() != 0) {
                wwnListModel.addElement(hostListModel.remove(0));
            }
        } else if (e.getSource() == buttonAddWWN) {
            //Add WWN button clicked
            wwnListModel.add(0, wwnTextField.getText());
            // The new WWN goes to the top of the left list and is selected, so Add can move it at
            // once. Clearing the field makes the trailing state check disable Add WWN again.
            wwnList.setSelectedIndex(0);
            wwnTextField.setText("");
        } else if (e.getSource() == buttonOk) {
            // OK just closes the dialog. The caller compares getAddList, getRemoveList and the
            // access types; Cancel restores the original host list and access type first.
            dispose();
        } else if (e.getSource() == buttonCancel) {
            // Restores the host list from the snapshot so getAddList and getRemoveList return
            // nothing after Cancel.
            hostListModel.clear();
            for (int i = 0; i < originalHostList.size(); i++) {
                hostListModel.addElement(originalHostList.get(i));
            }
            // Resets to the default first, so a code outside 0 to 3 or a non-storage drive still
            // ends on Include list. getZoneAccessType then reselects the original choice for codes
            // 0 to 3.
            radioButtonIncludeList.setSelected(true);
            getZoneAccessType();
            dispose();
        }

        // Runs after every button, including OK and Cancel after dispose, so control states always
        // match the lists.
        setOverallState();
    }

    /**
     * Fires for selection changes in either list, including the programmatic first-row selection.
     */
    public void valueChanged(ListSelectionEvent e) {
        //Click on the WWN list or host list.
        setOverallState();
    }
}
