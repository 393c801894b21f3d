package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalComboBoxButton;

/**
 * Provides disk definition for logical drives.
 * 
 */
class ConfigLogicalDriveDetail extends JPanel implements ActionListener,
                                                         Constants,
                                                         FocusListener
{
    private ConfigLogicalDrivesTab tab;

    private LogicalDrive drive;

    private Adapter adapter;

    private JComboBox raidLevelPulldown;

    private JComboBox controllerPulldown;

    DataTextField dataField;

    private int raidLevel;

    private JCRMTextField parityField;

    private JCRMTextField totalField;

    private JButton deleteDriveButton;

    private JLabel raidLevelLabel;

    private boolean selected;

    private boolean editable = true;

    private boolean dummy = false;

    /*
     * ---------------
     * Public methods.
     * ---------------
     */


    /**
     * Class constructor.
     * 
     * @param tab
     *            the ConfigLogicalDrivesTab.
     * @param drive
     *            the LogicalDrive.
     */
    public ConfigLogicalDriveDetail(ConfigLogicalDrivesTab tab,
                                    LogicalDrive drive)
    {
        this.tab = tab;
        this.drive = drive;

        this.raidLevel = drive.getRaidLevel();
        adapter = this.tab.getAdapter();
    }


    /**
     * Gets the components necessary to show the logical drive information.
     * 
     * @return a Vector containing all the necessary components.
     */
    public Vector getDetailComponents()
    {
        // The full component set is built only on the first call. Later calls create only a new
        // colour label, and every call creates a new delete button, so a delete button from an
        // earlier call no longer matches deleteDriveButton in actionPerformed.
        if (raidLevelLabel == null)
        {
            int dataSpace = drive.getDataSpace();
            int paritySpace = drive.getParitySpace();
            // The total is shown as data plus parity as reported by the drive at construction.
            int totalSpace = drive.getDataSpace() + drive.getParitySpace();

            // Create the components.
            raidLevelLabel = new JLabel(" ",
                                        JCRMImageIcon.getIcon(getColorImageFile(drive.getID())),
                                        JLabel.CENTER);
            raidLevelPulldown = getValidRaidLevelComboBox();
            raidLevelPulldown.setToolTipText(RaidLevel.getVerboseString(getRaidLevel()));
            raidLevelPulldown.addActionListener(this);
            raidLevelPulldown.addFocusListener(this);
            ((JLabel)raidLevelPulldown.getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
            raidLevelPulldown.getAccessibleContext().setAccessibleName(JCRMUtil.makeNLSString("logPanelRaidLevelName",
                                                                                              new Object[] { drive.getDisplayID() }));

            // The data field shows sizes in the current display units.
            if (JCRMUtil.getDisplayUnits().equals(JCRMUtil.getNLSString("gigaBytes")))
            {
                // The data field is created with the same upper bound either way; only the flag
                // changes with whether display units are gigabytes.
                dataField = new DataTextField(536870911, true);
            }
            else
            {
                dataField = new DataTextField(536870911, false);
            }

            String displayUnitValuePercision = JCRMUtil.getDisplayUnitValuePercision(dataSpace);
            dataField.setText(displayUnitValuePercision);
            // Sizes can be typed only when the adapter supports it; otherwise the field is shown
            // read-only with black text on the control background.
            if (adapter.supports(110))
            {
                dataField.setEditable(true);
            }
            else
            {
                dataField.setEditable(false);
                dataField.setEnabled(false);
                dataField.setDisabledTextColor(Color.black);
                dataField.setBackground(UIManager.getColor("control"));
            }

            dataField.setColumns(5);
            dataField.setHorizontalAlignment(JTextField.RIGHT);
            dataField.addFocusListener(this);
            dataField.addMouseListener(new ConfigLogicalDriveDetailClosure(this));
            // Re-validate the data field after each key stroke.
            dataField.addKeyListener(new KeyListener()
            {
                public void keyTyped(KeyEvent e)
                {}


                public void keyPressed(KeyEvent e)
                {}


                public void keyReleased(KeyEvent e)
                {
                    handleDataField();
                }
            });

            parityField = new JCRMTextField();
            parityField.setText(JCRMUtil.getDisplayUnitValuePercision(paritySpace));
            parityField.setColumns(5);
            parityField.setHorizontalAlignment(JTextField.RIGHT);
            parityField.setEnabled(false);
            parityField.setDisabledTextColor(Color.black);
            parityField.setBackground(UIManager.getColor("control"));

            totalField = new JCRMTextField();
            totalField.setText(JCRMUtil.getDisplayUnitValuePercision(totalSpace));
            totalField.setColumns(5);
            totalField.setHorizontalAlignment(JTextField.RIGHT);
            totalField.setEnabled(false);
            totalField.setDisabledTextColor(Color.black);
            totalField.setBackground(UIManager.getColor("control"));

            // Only storage enclosures get a working controller pulldown. For other adapters an
            // empty, hidden combo box is used, so the rest of the code can treat the field as
            // non-null.
            if (adapter instanceof StorageEnclosure)
            {
                controllerPulldown = getValidControllerComboBox();
                controllerPulldown.setToolTipText(RaidLevel.getVerboseString(getRaidLevel()));
                controllerPulldown.addActionListener(this);
                controllerPulldown.addFocusListener(this);
            }
            else
            {
                controllerPulldown = new JComboBox();
                controllerPulldown.setVisible(false);
            }

            // Add focus listener to handle case where combo box does not lose
            // focus
            // to data text field.
            raidLevelPulldown.getEditor().getEditorComponent().addFocusListener(this);
            controllerPulldown.getEditor().getEditorComponent().addFocusListener(this);

            // Add focus listener to handle case where combo box does not lose
            // focus
            // to data text field.
            LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
            if (lookAndFeel != null && lookAndFeel.getID().equals("Metal"))
            {
                // Metal L&F - enabled combo box is a mixture of a textbox and
                // button.
                // Find the button among the child components in order to set
                // the focus listener.
                Component[] components = raidLevelPulldown.getComponents();
                for (int i = 0; i < components.length; i++)
                {
                    if (components[i] instanceof MetalComboBoxButton)
                    {
                        components[i].addFocusListener(this);
                    }
                }
                components = controllerPulldown.getComponents();
                for (int i = 0; i < components.length; i++)
                {
                    if (components[i] instanceof MetalComboBoxButton)
                    {
                        components[i].addFocusListener(this);
                    }
                }
            }

            ((JLabel)controllerPulldown.getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else
        {
            raidLevelLabel = new JLabel(" ",
                                        JCRMImageIcon.getIcon(getColorImageFile(drive.getID())),
                                        JLabel.CENTER);
        }

        deleteDriveButton = new JButton(JCRMUtil.getNLSString("logPanelDeleteButton"));
        deleteDriveButton.getAccessibleContext().setAccessibleName(JCRMUtil.makeNLSString("logPanelDeleteTooltipID",
                                                                                          new Object[] { drive.getDisplayID() }));
        deleteDriveButton.addActionListener(this);

        Vector vector = new Vector();
        vector.addElement(raidLevelLabel);
        vector.addElement(raidLevelPulldown);
        vector.addElement(dataField);
        vector.addElement(parityField);
        vector.addElement(totalField);
        vector.addElement(controllerPulldown);
        // The delete button is added to the row only when an array can hold more than one logical
        // drive.
        if (adapter.getMaxLogicalDrivesPerArray() > 1)
        {
            vector.addElement(deleteDriveButton);
        }

        // Only drives being newly defined in this wizard are editable; existing drives get every
        // control disabled and editable set to false.
        if ((drive instanceof NewBasicLogicalDrive)
            || (drive instanceof NewHLogicalDrive))
        {
            // Check to see if this is the only RAID level, if it is then
            // disable the pulldown.
            if (raidLevelPulldown.getItemCount() == 1)
            {
                raidLevelPulldown.setEnabled(false);
            }
            // Check if this is the only controller, if it is then
            // disable the pulldown.
            if (controllerPulldown.getItemCount() == 1)
            {
                setControllerPulldownEnabled(false);
            }
        }
        else
        {
            // Existing drives never reach the NewDriveInterface casts in setRaidLevel and the size
            // setters, because their controls stay disabled.
            setRaidLevelPulldownEnabled(false);
            setControllerPulldownEnabled(false);
            dataField.setEnabled(false);
            dataField.setBackground(UIManager.getColor("control"));
            deleteDriveButton.setEnabled(false);
            editable = false;
        }
        return vector;
    }


    /**
     * Get the LogicalDrive that is rendered by this class.
     * 
     * @return the LogicalDrive.
     */
    public LogicalDrive getLogicalDrive()
    {
        return drive;
    }


    /**
     * Get the ID of this LogicalDrive detail
     * 
     * @return the ID.
     */
    public int getID()
    {
        return drive.getID();
    }
    
    /**
     * Gets the raid level currently selected.
     * 
     * @return RAID level currently selected, as defined in RaidLevel.
     */
    public int getRaidLevel()
    {
        String levelString = (String)raidLevelPulldown.getSelectedItem();
        return RaidLevel.getRaidLevel( levelString );

    }


    /**
     * Sets the raid level currently selected.
     * 
     * @param level
     *            RAID level currently selected, as defined in RaidLevel.
     */
    public void setRaidLevel(int level)
    {
        ((NewDriveInterface)drive).setTemporaryRaidLevel(level);
    }
    
    /**
     * Specifies whether raid level pulldown should be enabled.
     * 
     * @param enable
     *            boolean indicating whether to enable pulldown.
     */
    public void setRaidLevelPulldownEnabled(boolean enable)
    {
        // Check to see if this is the only RAID level, if it is then
        // disable the pulldown.
        if (raidLevelPulldown.getItemCount() == 1)
        {
            // A single-item pulldown stays disabled whatever the caller asks for.
            enable = false;
        }

        raidLevelPulldown.setEnabled(enable);
    }


    /**
     * Specifies whether controller pulldown should be enabled.
     * 
     * @param enable
     *            boolean indicating whether to enable pulldown.
     */
    void setControllerPulldownEnabled(boolean enable)
    {
        controllerPulldown.setEnabled(enable);
    }


    /**
     * Selects the specified controller. If the drive is a new drive then
     * update it with the specified controller ID.
     * 
     * @param controllerID
     *            ID of the controller selected in the pulldown.
     */
    void setControllerID(int controllerID)
    {
        // Controller IDs are pulldown indexes and must be below the item count; negative values
        // are not checked here.
        if (controllerID >= controllerPulldown.getItemCount())
        {
            throw new IllegalArgumentException(("controllerID "
                                                + controllerID + " is not valid"));
        }

        // Changing the selection only when it differs keeps setSelectedIndex from firing another
        // action event. actionPerformed calls back into this method with the current index.
        if (controllerPulldown.getSelectedIndex() != controllerID)
        {
            controllerPulldown.setSelectedIndex(controllerID);
        }

        if ((drive instanceof NewBasicLogicalDrive)
            || (drive instanceof NewHLogicalDrive))
        {
            ((NewDriveInterface)drive).setControllerID(controllerID);
        }
    }


    /**
     * Get the ID of the selected controller.
     * 
     * @return ID of the selected controller.
     */
    int getControllerID()
    {
        return controllerPulldown.getSelectedIndex();
    }


    /*
     * Methods to set MBs for the various fields.
     */

    /**
     * Get the amount of data space currently selected.
     * 
     * @return data space in MB currently selected.
     */
    public int getDataSpace()
    {
        return JCRMUtil.getMegValue(dataField.getText());
    }


    /**
     * set boolean selected depending on value
     * 
     * @param selected
     */
    public void setDataFieldSelected(boolean selected)
    {
        this.selected = selected;
        if (selected)
        {
            dataField.selectAll();
            dataField.requestFocus();
        }
        else
        {
            dataField.select(0, 0);
        }
    }


    /**
     * get boolean selected
     * 
     * @return value
     */
    public boolean getDataFieldSelected()
    {
        return selected;
    }


    /**
     * Set the current data space.
     * 
     * @param dataSpace
     *            data space in MB.
     */
    public void setDataSpace(int dataSpace)
    {
        dataField.setText(JCRMUtil.getDisplayUnitValuePercision(dataSpace));
        ((NewDriveInterface)drive).setTemporaryDataSpace(dataSpace);
    }


    /**
     * Get the minimum data space for this logical drive, as reported by the
     * drive.
     * 
     * @return minimum data space
     */
    public int getMinDataSpace()
    {
        // Returns the drive's hard drive count for RAID levels, not a size in MB.
        return ((NewDriveInterface)drive).getHardDriveCountForRaidLevels();
    }


    /**
     * Get the maximum data space in MB. This value represents the maximum size
     * that can be assigned to this logical drive, calculated from the unused
     * array space plus the space of this drive for the selected RAID level.
     * 
     * For a spanned array the first array contained within the span is used
     * for the calculation.
     * 
     * @return maximum data space in MB
     */
    public int getMaxDataSpace()
    {
        // Maximum space is the array total minus the space used by all drives, with this drive's
        // own total added back, since it could be reused.
        int space = tab.getTotalArraySpace() - tab.getTotalUsedSpace()
                    + getTotalSpace();
        Array array = drive.getArray();
        if (array instanceof SpannedArray)
        {
            Vector arimVector = ((SpannedArray)array).getArrayCollection(null);
            array = (BasicArray)arimVector.elementAt(0);
        }

        return RaidLevel.calculateMaxDataSize(space,
                                              array.getPhysicalDeviceCollection(null)
                                              .size(),
                                              getRaidLevel(),
                                              array.getSmallestDrive().getSize());
    }


    /**
     * Gets the total space (data+ parity).
     * 
     * @return total data space in MB
     */
    public int getTotalSpace()
    {
        return JCRMUtil.getMegValue(totalField.getText());
    }


    /**
     * Sets the total space (data+ parity)
     * 
     * @param totalSpace
     *            value in MB
     */
    public void setTotalSpace(int totalSpace)
    {
        totalField.setText(JCRMUtil.getDisplayUnitValuePercision(totalSpace));
    }


    /**
     * Get the parity space currently selected.
     * 
     * @return parity data space in MB currently selected.
     */
    public int getParitySpace()
    {
        return JCRMUtil.getMegValue(parityField.getText());
    }


    /**
     * Sets the parity space currently selected.
     */
    public void setParitySpace(int paritySpace)
    {
        parityField.setText(JCRMUtil.getDisplayUnitValuePercision(paritySpace));
        ((NewDriveInterface)drive).setTemporaryParitySpace(paritySpace);
    }


    /**
     * Set the userDefinedDataSize flag (for handling interactions with other
     * wizard panels).
     * 
     * @param flag
     *            user's alteration to the data size.
     */
    public void setUserDefinedDataSize(boolean flag)
    {
        // Any drive that is not a NewBasicLogicalDrive is cast to NewHLogicalDrive, so these flag
        // methods are valid only for editable new drives.
        if (drive instanceof NewBasicLogicalDrive)
        {
            ((NewBasicLogicalDrive)drive).setUserDefinedDataSize(flag);
        }
        else
        {
            ((NewHLogicalDrive)drive).setUserDefinedDataSize(flag);
        }
    }


    /**
     * Set the userDefinedRaidLevel flag (for handling interactions with other
     * wizard panels).
     * 
     * @param flag
     *            user's alteration to the RAID level.
     */
    public void setUserDefinedRaidLevel(boolean flag)
    {
        if (drive instanceof NewBasicLogicalDrive)
        {
            ((NewBasicLogicalDrive)drive).setUserDefinedRaidLevel(flag);
        }
        else
        {
            ((NewHLogicalDrive)drive).setUserDefinedRaidLevel(flag);
        }
    }


    /**
     * Set the userDefinedController flag (for handling interactions with other
     * wizard panels).
     * 
     * @param flag
     *            user's alteration to the controller.
     */
    public void setUserDefinedController(boolean flag)
    {
        if (drive instanceof NewBasicLogicalDrive)
        {
            ((NewBasicLogicalDrive)drive).setUserDefinedController(flag);
        }
        else
        {
            ((NewHLogicalDrive)drive).setUserDefinedController(flag);
        }
    }


    /** Returns whether the user defined the data size. */
    public boolean getUserDefinedDataSize()
    {
        boolean flag = false;
        if (drive instanceof NewBasicLogicalDrive)
        {
            flag = ((NewBasicLogicalDrive)drive).getUserDefinedDataSize();
        }
        else
        {
            flag = ((NewHLogicalDrive)drive).getUserDefinedDataSize();
        }
        return flag;
    }


    /** Returns whether the user defined the raid level. */
    public boolean getUserDefinedRaidLevel()
    {
        boolean flag = false;
        if (drive instanceof NewBasicLogicalDrive)
        {
            flag = ((NewBasicLogicalDrive)drive).getUserDefinedRaidLevel();
        }
        else
        {
            flag = ((NewHLogicalDrive)drive).getUserDefinedRaidLevel();
        }
        return flag;
    }


    /** Returns whether the user defined the controller. */
    public boolean getUserDefinedController()
    {
        boolean flag = false;
        if (drive instanceof NewBasicLogicalDrive)
        {
            flag = ((NewBasicLogicalDrive)drive).getUserDefinedController();
        }
        else
        {
            flag = ((NewHLogicalDrive)drive).getUserDefinedController();
        }
        return flag;
    }


    /**
     * Returns the value of flag editable.
     * 
     * @return true if drive is editable, else it is false.
     */
    public boolean isEditable()
    {
        return editable;
    }


    /**
     * Makes deleteDriveButton enabled or disabled
     * 
     * @param flag
     *            (true -> enable, false -> disable)
     */
    public void enableDeleteButton(boolean flag)
    {
        if (flag)
        {
            if (drive != null)
            {
                deleteDriveButton.setToolTipText(JCRMUtil.makeNLSString("logPanelDeleteTooltipID",
                                                                        new Object[] { drive.getDisplayID() }));
            }
            else
            {
                deleteDriveButton.setToolTipText(JCRMUtil.getNLSString("logPanelDeleteTooltip"));
            }
        }
        else
        {
            deleteDriveButton.setToolTipText(null);
        }
        deleteDriveButton.setEnabled(flag);
    }


    /**
     * Get the color image file appropriate for the drive ID.
     * 
     * @param id
     *            logical drive ID.
     * @return color image file
     */
    private String getColorImageFile(int id)
    {
        return ConfigPieChart.getColorImageFile(id);
    }


    /**
     * When the size of the drive is changing using the keyboard, normalize the
     * entered text and make sure it does not exceed the maximum data space or
     * the adapter limit. Also update the Parity and Total space fields.
     */
    final void handleDataField()
    {
        // Normalizes the typed text: an empty field becomes "0", a single leading zero is dropped
        // from whole numbers ("05" becomes "5"), and a leading "." gets a zero ("." becomes "0.").
        // Only one leading zero is removed per call, but this runs on every key release.
        if (dataField.getText().length() == 0)
        {
            dataField.setText("0");
        }
        else if (dataField.getText().startsWith("0")
                 && (dataField.getText().length() > 1)
                 && (dataField.getText().indexOf(".") == -1))
        {
            dataField.setText(dataField.getText().substring(1));
        }
        else if (dataField.getText().startsWith("."))
        {
            dataField.setText("0" + dataField.getText());
        }
        // Can't be more than the maximum data space for this drive.
        if (JCRMUtil.getMegValue(dataField.getText()) > getMaxDataSpace())
        {
            dataField.setText(JCRMUtil.getDisplayUnitValuePercision(getMaxDataSpace()));
        }
        // But can't be more than maximum for this adapter.
        if (JCRMUtil.getMegValue(dataField.getText()) > adapter.getLimit(11))
        {
            dataField.setText(JCRMUtil.getDisplayUnitValuePercision(adapter.getLimit(11)));
        }
        // Update the config panel.
        onDataFieldChange();
        // Runs after the parity and total fields are updated, so listeners read consistent values.
        tab.notifyDriveDefinitionListeners(0);
    }


    /*
     * ----------------------------- Methods of ActionListener interface.
     * -----------------------------
     */
    /**
     * Logical drive detail listens for choices to occur in the raid level
     * selection or controller area or when delete button is clicked.
     * 
     * @param event
     *            the action event generated.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == raidLevelPulldown)
        {
            // Sizes are recalculated before listeners are told, so they see the sizes for the new
            // level.
            onRaidLevelChange();
            tab.notifyDriveDefinitionListeners(1);
            raidLevelPulldown.setToolTipText(RaidLevel.getVerboseString(getRaidLevel()));
        }
        else if (event.getSource() == controllerPulldown)
        {
            // A controller chosen by the user is marked as user-defined so other wizard panels
            // keep it.
            setUserDefinedController(true);
            setControllerID(getControllerID());
        }
        else if (event.getSource() == deleteDriveButton)
        {
            // Removing this detail from the tab is followed by focus being reset, because the
            // focused component may have been this row's delete button.
            tab.removeDetail(this);
            tab.initFocus();
        }
    }


    /** Get all valid RAID levels for this drive. */
    private JComboBox getValidRaidLevelComboBox()
    {
        Vector areas = getValidRaidLevels();
        JComboBox raidLevelComboBox = new JComboBox(areas);

        raidLevelComboBox.setPreferredSize(new Dimension(50, 20));
        // The selection starts at the drive's RAID level as of construction. If that level is not
        // among the valid entries, the selection is left unchanged.
        raidLevelComboBox.setSelectedItem(RaidLevel.getString(raidLevel));
        // Together with the listener added in getDetailComponents, this registers the panel twice
        // on the same combo box, so each selection runs actionPerformed twice.
        raidLevelComboBox.addActionListener(this);
        return raidLevelComboBox;
    }


    /** Get the valid RAID levels. */
    private Vector getValidRaidLevels()
    {
        // Valid levels depend on the array type, drive count and adapter capabilities; the list
        // order sets the pulldown order.
        Vector valids = new Vector();
        Array array = drive.getArray();
        int driveCount = array.getHardDriveCount();

        // Get RAID levels valid depending on number of drives in the array and
        // the adapter's supported characteristics.

        if (array instanceof BasicArray)
        {
            // Handle case where array consists of 1 hard disk.
            if (driveCount == 1 && adapter.supports(8))
            {
                valids.addElement(RaidLevel.getString(9));
            }
            else if (driveCount >= 1 && adapter.supports(8))
            {
                valids.addElement(RaidLevel.getString(0));
            }

            // Handle case where array consists of 2 hard disks.
            if (driveCount == 2 && adapter.supports(9))
            {
                valids.addElement(RaidLevel.getString(1));
            }

            if (driveCount >= 3 )
            {
                if( adapter.supports(10) )
                    valids.addElement(RaidLevel.getString(11));

                if( adapter.supports(41) )
                    valids.addElement(RaidLevel.getString(3));

                if( adapter.supports(42) )
                    valids.addElement(RaidLevel.getString(4));

                if( adapter.supports(11) )
                    valids.addElement(RaidLevel.getString(5));
            }

            if( driveCount >= 4 )
            {
                if( adapter.supports(12) )
                    valids.addElement(RaidLevel.getString(94));

                if( adapter.supports(29) )
                    valids.addElement(RaidLevel.getString(52));
            }
        }
        else if (array instanceof SpannedArray)
        {
            int count = ((SpannedArray)array).getArrayCount();
            // Drives per member array are estimated by integer division of the total drive count
            // by the member count.
            int arrayDrives = driveCount / count;
            if (arrayDrives == 1)
            {
                if (adapter.supports(19))
                    valids.addElement(RaidLevel.getString(100));
            }
            else if (arrayDrives == 2)
            {
                if (adapter.supports(19))
                    valids.addElement(RaidLevel.getString(100));
                if (adapter.supports(20))
                    valids.addElement(RaidLevel.getString(110));
            }
            else
            {
                if (adapter.supports(19))
                    valids.addElement(RaidLevel.getString(100));
                if (adapter.supports(21))
                    valids.addElement(RaidLevel.getString(111));
                if (adapter.supports(22))
                    valids.addElement(RaidLevel.getString(150));
            }
        }
        return valids;
    }


    /** Get all valid controllers for this drive. */
    private JComboBox getValidControllerComboBox()
    {
        Vector areas = getValidControllers();
        JComboBox controllerComboBox = new JComboBox(areas);

        controllerComboBox.setPreferredSize(new Dimension(50, 20));
        return controllerComboBox;
    }


    /** Get the valid controllers. */
    private Vector getValidControllers()
    {
        Vector valids = new Vector();
        // Entries are display IDs in working-controller order, so a pulldown index doubles as the
        // controller ID.
        Enumeration en = ((StorageEnclosure)adapter).getWorkingControllers()
                                                     .elements();
        while (en.hasMoreElements())
        {
            valids.addElement(((StorageController)en.nextElement()).getDisplayID());
        }
        return valids;
    }


    /**
     * When a data size has changed attempt to recalculate the correct parity
     * data size and maximum data size.
     * 
     */
    private void onDataFieldChange()
    {
        // Recomputes parity and total from the typed data size, then clears the user-defined flag
        // when the size equals the maximum, so a maximal entry is treated like the default.
        int paritySize = 0;

        ((NewDriveInterface)drive).getHardDriveCountForRaidLevels();
        Array array = drive.getArray();
        if (array instanceof SpannedArray)
        {
            Vector arimVector = ((SpannedArray)array).getArrayCollection(null);
            array = (BasicArray)arimVector.elementAt(0);
        }

        paritySize = RaidLevel.calculateParitySizeFromData(getDataSpace(),
                                                           array.getPhysicalDeviceCollection(null)
                                                           .size(),
                                                           getRaidLevel());
        ((NewDriveInterface)drive).setTemporaryDataSpace(getDataSpace());
        setParitySpace(paritySize);
        setTotalSpace(paritySize + getDataSpace());

        // Calculate if user chosen value is actually the maximum possible.
        int space = tab.getFreeSpace() + getTotalSpace();
        int max = RaidLevel.calculateMaxDataSize(space,
                                                 array.getPhysicalDeviceCollection(null)
                                                 .size(),
                                                 getRaidLevel(),
                                                 array.getSmallestDrive().getSize());
        // An exact match with the maximum is treated as "not user defined", letting other panels
        // keep resizing this drive to the maximum.
        if (getDataSpace() == max)
        {
            setUserDefinedDataSize(false);
        }
        else
        {
            setUserDefinedDataSize(true);
        }
    }


    /** Handle the RAID level being changed. */
    private void onRaidLevelChange()
    {
        int dataSize = 0;
        int paritySize = 0;
        boolean useMax = false;

        // Space available to this logical drive: the free space plus its
        // current total space.
        int space = tab.getFreeSpace() + getTotalSpace();

        // Find the array that this logical drive resides on and how many drives
        // are in it.
        Array array = drive.getArray();
        // Spanned arrays are sized from their first member array; this assumes at least one member
        // and that members have the same drive count.
        if (array instanceof SpannedArray)
        {
            Vector arimVector = ((SpannedArray)array).getArrayCollection(null);
            array = (BasicArray)arimVector.elementAt(0);
        }

        // A size the user typed is kept across a RAID level change unless it no longer fits;
        // otherwise the maximum for the new level is used.
        if (getUserDefinedDataSize())
        {
            // User defined a size for the data so maintain it.
            dataSize = getDataSpace();
            paritySize = RaidLevel.calculateParitySizeFromData(getDataSpace(),
                                                               array.getPhysicalDeviceCollection(null)
                                                               .size(),
                                                               getRaidLevel());

            switch (getRaidLevel())
            {
            // For these two levels the user's size is checked against the array's own available
            // size and the adapter limit, not against the tab's free space.
            case 52:
            case 94:
                if (dataSize > Math.min(RaidLevel.calculateMaxDataSize(array.getAvailableSize(),
                                                                       array.getPhysicalDeviceCollection(null)
                                                                       .size(),
                                                                       getRaidLevel(),
                                                                       array.getSmallestDrive().getSize()),
                                        adapter.getLimit(11)))
                    useMax = true;
                break;

            // For all other levels the check is on data plus parity against the free space plus
            // this drive's current total.
            default:
                if (dataSize + paritySize > space)
                    useMax = true;
            }
        }
        else
        {
            useMax = true;
        }

        if (useMax)
        {
            // Size was not specified or is too big so calculate a default.
            setUserDefinedDataSize(false);
            dataSize = RaidLevel.calculateMaxDataSize(space,
                                                      array.getPhysicalDeviceCollection(null)
                                                      .size(),
                                                      getRaidLevel(),
                                                      array.getSmallestDrive()
                                                      .getSize());
            // The calculated maximum is capped by the same adapter limit that handleDataField
            // enforces on typed input.
            dataSize = Math.min(dataSize,
                                adapter.getLimit(11));
            paritySize = RaidLevel.calculateParitySizeFromData(dataSize,
                                                               array.getPhysicalDeviceCollection(null)
                                                               .size(),
                                                               getRaidLevel());

        }
        ((NewDriveInterface)drive).setTemporaryRaidLevel(getRaidLevel());
        setDataSpace(dataSize);
        setParitySpace(paritySize);
        setTotalSpace(dataSize + paritySize);

        // Check if user has changed the RAID level from the highest redundant
        // RAID
        // level available for this drive.
        int highestRaidLevel;
        if (drive instanceof NewBasicLogicalDrive)
        {
            highestRaidLevel = ((NewBasicLogicalDrive)drive).getHighestRaidLevel();
        }
        else
        {
            highestRaidLevel = ((NewHLogicalDrive)drive).getHighestRaidLevel();
        }

        // Picking the drive's highest RAID level counts as the default, so the user-defined flag
        // is cleared and other wizard panels may change the level again.
        if (highestRaidLevel == getRaidLevel())
        {
            setUserDefinedRaidLevel(false);
        }
        else
        {
            setUserDefinedRaidLevel(true);
        }
    }


    /**
     * The method name is spelled differently from getPreferredSize, so this does not override the
     * Swing method.
     */
    public Dimension getPreferedSize()
    {
        return this.getMinimumSize();
    }


    /**
     * Determine if RAID 5E is allowed.
     * 
     * @return true - RAID 5E is allowed
     */
    private boolean allowRaid5e()
    {
        // RAID 5E needs a basic array of more than three drives, adapter support and exactly one
        // logical drive, plus either a free logical drive slot or an existing RAID 5E drive on the
        // adapter.
        Array array = drive.getArray();

        boolean allowRaid5e = false;

        /* don't allow if the array or model char don't support */
        if ((array instanceof BasicArray) && 
                (array.getHardDriveCount() > 3) && 
                (adapter.supports(12)) && 
                (tab.getLogicalDriveCount() == 1))
        {
            /*
             * allowed if we have already have a RAID 5E drive, or have an open
             * drive slot.
             */
            if ((adapter.getLogicalDriveSlotsAvailable() > 0) || 
                            (adapter.hasRaid5e()))
            {
                allowRaid5e = true;
            }
        }

        return allowRaid5e;
    }


    /**
     * Determine if RAID 5EE is allowed.
     * 
     * @return true - RAID 5EE is allowed
     */
    private boolean allowRaid5ee()
    {
        // RAID 5EE needs a basic array of more than three drives, adapter support for it, and
        // exactly one logical drive in the tab. Unlike RAID 5E, no free logical drive slot is
        // required.
        Array array = drive.getArray();

        boolean allowRaid5ee = false;

        /*
         * don't allow if the array or model characteristics don't support or
         * there is more than one logical drives.
         */
        if ((array instanceof BasicArray) && 
                (array.getHardDriveCount() > 3) && 
                (adapter.supports(29)) && 
                (tab.getLogicalDriveCount() == 1))
        {
            allowRaid5ee = true;
        }

        return allowRaid5ee;
    }


    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent event)
    {
        // Any component other than the data field (the pulldowns, their editors or Metal buttons)
        // rebuilds the RAID 5E/5EE entries, so availability reflects the current logical drive
        // count each time the user moves onto a pulldown. Focus on the data field instead selects
        // its text and re-validates it.
        if (event.getComponent() != dataField)
        {
	    // Record which of the two conditional levels the pulldown holds before any removal, so a
	    // level is only added back when it was absent at the start of this pass.
	    boolean raid5eExists = false;
	    boolean raid5eeExists = false;
	    int index = 0;
	    for( index = 0; index < raidLevelPulldown.getItemCount(); index++ )
	    {
		if( raidLevelPulldown.getItemAt( index ).equals( RaidLevel.getString( 94 ) ) )
		    raid5eExists = true;
		else if( raidLevelPulldown.getItemAt( index ).equals( RaidLevel.getString( 52 ) ) )
		    raid5eeExists = true;
	    }

            // The currently selected level is never removed, even when it is no longer allowed, so
            // the selection and the drive's RAID level stay consistent.
            if (getRaidLevel() != 94)
            {
                // don't allow if the array or model char don't support RAID 5E
                // or
                // the logical drive slot count is zero.
                if (!allowRaid5e())
                {
                    raidLevelPulldown.removeItem(RaidLevel.getString(94));
                }    
                raidLevelPulldown.invalidate();
            }

            if (getRaidLevel() != 52)
            {
                // don't allow if the array or model char don't support RAID 5EE
                // or there is more than one logical drives
                if (!allowRaid5ee())
                {
                    raidLevelPulldown.removeItem(RaidLevel.getString(52));
                }
                raidLevelPulldown.invalidate();
            }

	    // now add these levels back at run time if the conditions are true
            if ( allowRaid5e() && ( raid5eExists == false ) )
	    {
		 raidLevelPulldown.addItem(RaidLevel.getString(94));
		 raidLevelPulldown.invalidate();
            }

            if (allowRaid5ee() && ( raid5eeExists == false ) )
	    {
		 raidLevelPulldown.addItem(RaidLevel.getString(52));
		 raidLevelPulldown.invalidate();
	    }
        }

        else
        {
                dataField.selectAll();
                handleDataField();
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent event)
    {
    }

    /**
     * Gets the short display name of this logical drive
     * 
     * @return The short display name of this logical drive
     */
    public String getShortDisplayName()
    {
        return drive.getShortDisplayName();
    }
}
