/*
 * Builds and runs a modal dialog that edits one RAID adapter's cluster settings: the host and
 * partner controller IDs, an initiator ID of 6 or 7 for each channel, and a shared or non-shared
 * merge group for each logical drive. The constructor reads the current values from the adapter
 * into text fields, combo boxes and one row per logical drive, with rows ordered by ascending
 * drive ID. While the dialog is open, the check box and combo box listeners keep the merge group
 * fields consistent. Shared rows draw a number from the indexIsFree table, and non-shared rows
 * show 200 plus the initiator ID of the channel that carries the drive's first device. OK runs
 * through OKListener, which blocks input and calls onOkAction. That method pushes changed values
 * to the GUIDataProc (host, partner and initiator IDs only in CD mode, then merge groups) and logs
 * a client event after each successful write.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

public class ClusterSetup extends CenteredDialog implements Constants
{
    /**
     * Slot table for shared merge group numbers: index n is true while group n is free to hand
     * out. Groups 1 through getLimit(1) index it directly, and slot 0 starts false;
     * getNextAvailableMergeID scans from 1.
     */
    private boolean[] indexIsFree;
    /**
     * The adapter's logical drives, sorted ascending by getID() in the constructor; a drive's
     * position here is the row index i used by every per-row array and method.
     */
    private Vector vLogDrvs = new Vector();
    private GUIDataProc dp;
    private Launch launch;

    ServeRaidAdapter adapter;

    /**
     * Logical drive count read once in the constructor; it sizes the row arrays and bounds every
     * row loop, so the set of rows is fixed while the dialog is open.
     */
    private int nLds;

    /**
     * initiatorComboBox is built by channel position 0 to getChannelCount()-1, but onOkAction and
     * resetNonMergeGroupIDs index it by channel ID, so channel IDs are expected to match those
     * positions.
     */
    private JComboBox[] initiatorComboBox;
    private JCheckBox[] sharedCheckBox, nonSharedCheckBox;
    private DataTextField[] mergeGroupTextField;
    JCRMTextField hostIdTextField,partnerIdTextField;

    JButton buttonOk;
    private JButton buttonCancel;

    boolean clusterEnabled;
    private boolean nonSharedMergeGroupHasBeenSet = false;

    KeyListener controllerIdListener = new ClusterSetupClosure(this);

    /**
     * Action behind OK: it is built asynchronous, blocks input on the launch window, covers this
     * dialog with a visible glass pane that has a wait cursor and mouse listeners, and then runs
     * onOkAction.
     */
    static class OKListener extends AbstractRaidAction
    {
        private final ClusterSetup setup;

        OKListener(ClusterSetup setup) {
            this.setup = setup;
            setAsynchronous( true );
        }

        protected void actionPerformedImpl( ActionEvent event ) {
            // Input is blocked before any work starts and is released again in finallyImpl.
            setup.launch.blockInput(true);
            JPanel glassPane = ((JPanel)setup.getGlassPane());
            glassPane.addMouseListener( new ClusterSetupClosure2(this) );
            glassPane.addMouseMotionListener( new ClusterSetupClosure3(this) );
            glassPane.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
            glassPane.setVisible( true );
            setup.onOkAction();
        }

        /**
         * Disposes the dialog and lifts the input block set in actionPerformedImpl.
         */
        protected void finallyImpl() {
            setup.dispose();
            setup.launch.blockInput(false);
        }
    }

    /**
     * One instance serves the OK button and the Enter action of both ID text fields.
     */
    OKListener okListener = new OKListener( this );

    /**
     * Reads the adapter's state and builds the whole dialog; the adapter's raid system must hold a
     * "dp" GUI field, or an IllegalArgumentException is thrown before any component is created.
     */
    public ClusterSetup(Launch launch, ServeRaidAdapter adapter)
    {
        super(launch, "", true);
        this.launch = launch;
        this.adapter = adapter;

        // One slot per shared group number plus slot 0. Example: a limit of 8 gives 9 slots, with
        // slots 1 through 8 starting free.
        indexIsFree = new boolean[this.adapter.getLimit(1)+1];
        indexIsFree[0] = false;

        for (int i = 1; i < this.adapter.getLimit(1)+1; i++)
            indexIsFree[i] = true;

        setTitle( JCRMUtil.makeNLSString( "clusterHeader", new Object[] { new Integer( this.adapter.getAdjustedID() ) } ) );

        // Every write in onOkAction goes through this GUIDataProc, so a missing one fails here
        // instead of at OK.
        dp = (GUIDataProc)this.adapter.getRaidSystem().getGUIfield("dp");
        if (dp == null)
            throw new IllegalArgumentException("GUIDataProc reference is null in ClusterSetup");

        clusterEnabled = this.adapter.hasEnabled(4);
        nLds = this.adapter.getLogicalDriveCount();

        for (Enumeration enm = this.adapter.enumerateLogicalDrives(); enm.hasMoreElements();)
            vLogDrvs.addElement(enm.nextElement());

        bubbleSort(vLogDrvs);  // place in ascending order, by LogicalDrive ID

        JPanel dialogPane = new JPanel(new BorderLayout());
        dialogPane.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

        Border etchedBorder = BorderFactory.createEtchedBorder();

        //..............................top pane........................................
        Container top = new JPanel();
        top.setLayout(new GridLayout(1,2));

        JPanel controllerPane = new JPanel();
        JLabel hostPartnerLabel = new JLabel(JCRMUtil.makeNLSString("clusterHostLabel", null));
        JLabel clusterPartnerLabel = new JLabel(JCRMUtil.makeNLSString("clusterPartnerLabel", null));

        // Both fields start with the trimmed adapter IDs; onOkAction compares their text with the
        // untrimmed values.
        hostIdTextField = new JCRMTextField(adapter.getHostID().trim(),12);
        partnerIdTextField = new JCRMTextField(adapter.getClusterPartnerID().trim(),12);

        hostPartnerLabel.setLabelFor(hostIdTextField);
        clusterPartnerLabel.setLabelFor(partnerIdTextField);

        // Pressing Enter in either ID field triggers the same OK action as the button.
        hostIdTextField.addActionListener(okListener);
        partnerIdTextField.addActionListener(okListener);

        // Outside CD mode both IDs are display only.
        if( !Launch.isInCDMode() ) {
            hostIdTextField.setEnabled(false);
            hostIdTextField.setEditable(false);
            hostIdTextField.setBackground(this.getBackground());
            partnerIdTextField.setEditable(false);
            partnerIdTextField.setEnabled(false);
            partnerIdTextField.setBackground(this.getBackground());
        }

        hostIdTextField.addKeyListener( controllerIdListener );
        partnerIdTextField.addKeyListener( controllerIdListener );

        controllerPane.setBorder( BorderFactory.createTitledBorder(etchedBorder,
                                                                    JCRMUtil.makeNLSString("clusterControllerLabel", null),
                                                                    TitledBorder.CENTER,
                                                                    TitledBorder.TOP) );

        GridBagLayout controllerLayout = new GridBagLayout();
        GridBagConstraints controllerConstraint = new GridBagConstraints();

        controllerConstraint.ipadx = 10;

        controllerPane.setLayout( controllerLayout );

        // Layout the controller Id Pair
        buildConstraints( controllerConstraint,0,0,1,1,0,0 );
        controllerConstraint.fill = GridBagConstraints.NONE;
        controllerConstraint.anchor = GridBagConstraints.WEST;
        controllerLayout.setConstraints( hostPartnerLabel, controllerConstraint );
        controllerPane.add( hostPartnerLabel );

        buildConstraints( controllerConstraint,1,0,1,1,1,0 );
        controllerConstraint.fill = GridBagConstraints.HORIZONTAL;
        controllerConstraint.anchor = GridBagConstraints.WEST;
        controllerLayout.setConstraints( hostIdTextField, controllerConstraint );
        controllerPane.add( hostIdTextField );

        buildConstraints( controllerConstraint,0,1,1,1,0,0 );
        controllerConstraint.fill = GridBagConstraints.NONE;
        controllerConstraint.anchor = GridBagConstraints.WEST;
        controllerLayout.setConstraints( clusterPartnerLabel, controllerConstraint );
        controllerPane.add( clusterPartnerLabel );

        buildConstraints( controllerConstraint,1,1,1,1,0,0 );
        controllerConstraint.fill = GridBagConstraints.HORIZONTAL;
        controllerConstraint.anchor = GridBagConstraints.WEST;
        controllerLayout.setConstraints( partnerIdTextField, controllerConstraint );
        controllerPane.add( partnerIdTextField );

        top.add(controllerPane);

        //Listener for initiator ID combo boxes.
        ItemListener initiatorListener =
            new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                resetChannelInitiatorID(e);
            }
        };

        // SCSI Channel Initiator IDs
        int nCnls = adapter.getChannelCount();

        JPanel initiatorPanel = new JPanel();
        JLabel[] initiatorLabel = new JLabel[nCnls];
        initiatorComboBox = new JComboBox[nCnls];
        GridBagLayout gb = new GridBagLayout();
        initiatorPanel.setLayout(gb);
        initiatorPanel.setBorder(BorderFactory.createTitledBorder(etchedBorder, JCRMUtil.makeNLSString("clusterInitiatorLabel", null), TitledBorder.CENTER, TitledBorder.TOP));
        for (int i = 0; i < nCnls; i++)
        {
            initiatorComboBox[i] = new JComboBox();
            // The combo box is only editable in CD mode
            if( !Launch.isInCDMode() ) {
                // Outside CD mode the combos cannot be changed by the user, so
                // resetChannelInitiatorID is only reached by user changes in CD mode.
                initiatorComboBox[i].setEnabled(false);
                initiatorComboBox[i].setEditable(false);
                initiatorComboBox[i].setBackground(this.getBackground());
            }
            for (int mg = 6; mg < 8; mg++) // allowable Initiator IDs within range 6-7
            {
                initiatorComboBox[i].addItem(String.valueOf(mg));
            }
            // Channel labels count from 1 for display, while the combo array stays 0-based.
            initiatorLabel[i] = new JLabel(JCRMUtil.makeNLSString("clusterChannel", new Object[] {new Integer(i+1)}));
            initiatorLabel[i].setLabelFor(initiatorComboBox[i]);

            buildConstraints( controllerConstraint,0,i,1,1,0,0 );
            controllerConstraint.fill = GridBagConstraints.NONE;
            controllerConstraint.anchor = GridBagConstraints.WEST;
            gb.setConstraints(initiatorLabel[i], controllerConstraint);
            initiatorPanel.add(initiatorLabel[i]);
            if(i==0)
                buildConstraints( controllerConstraint,1,i,1,1,1,0 );
            else
                buildConstraints( controllerConstraint,1,i,1,1,0,0 );
            controllerConstraint.fill = GridBagConstraints.HORIZONTAL;
            controllerConstraint.anchor = GridBagConstraints.WEST;
            gb.setConstraints(initiatorComboBox[i], controllerConstraint);
            initiatorPanel.add(initiatorComboBox[i]);

            // Preselects the channel's current initiator ID: ID 7 selects index 1. A value outside
            // 6..7 leaves the combo on its default first item "6", so in CD mode OK then writes 6
            // for that channel. The item listener is added after this selection, so preselecting
            // does not run resetChannelInitiatorID.
            int initID = ((SCSIChannel)adapter.getChannel(i)).getInitiatorID();
            if(initID>5 && initID < 8 )
            {
                initiatorComboBox[i].setSelectedIndex(initID-6);
            }

            //Add a listener for this combo box.
            initiatorComboBox[i].addItemListener(initiatorListener);
        }
        top.add(initiatorPanel);

        //..............................center pane.....................................
        JPanel logPane = new JPanel();
        JLabel[] driveIdLabel = new JLabel[nLds];
        // The border and header row are added only when there is at least one drive; with none,
        // logPane stays an empty panel.
        if (nLds!=0)
        {
            // One header row plus one row per drive, in four columns: drive label, shared box,
            // non-shared box and merge group field.
            logPane.setLayout(new GridLayout(nLds+1, 4));
            logPane.setBorder(BorderFactory.createTitledBorder(etchedBorder, JCRMUtil.makeNLSString("clusterMergeGroupLabel", null), TitledBorder.CENTER, TitledBorder.TOP));
            logPane.add(new JLabel());
            logPane.add(new JLabel(JCRMUtil.makeNLSString("clusterShared", null) ) );
            logPane.add(new JLabel(JCRMUtil.makeNLSString("clusterNonShared", null) ) );
            logPane.add(new JLabel(JCRMUtil.makeNLSString("clusterMergeGroup", null) ) );
        }

        // Listen for checkbox events...
        ActionListener lcl = new ActionListener()
        {
            // Finds the row whose check box fired and passes it to setMergeGroup. ActionEvents
            // come from user clicks, not from setSelected, so the selections made in code
            // elsewhere never re-enter here.
            public void actionPerformed(ActionEvent e)
            {
                Object source = e.getSource();
                for (int i = 0; i < nLds; i++)
                {
                    if (source == sharedCheckBox [i] || source == nonSharedCheckBox [i])
                    {
                        setMergeGroup(source,i);
                        break;
                    }
                }
            }
        };

        sharedCheckBox = new JCheckBox[nLds];
        nonSharedCheckBox = new JCheckBox[nLds];
        mergeGroupTextField = new DataTextField[nLds];

        for (int i = 0; i < nLds; i++)
        {
            Object[] args = new Object[1];
            // Rows follow the sorted order, so row i always maps to element i of vLogDrvs.
            LogicalDrive ld = (LogicalDrive)vLogDrvs.elementAt(i);
            args[0] = new Integer(ld.getAdjustedID());

            driveIdLabel[i] = new JLabel(JCRMUtil.makeNLSString("clusterLogicalDrive", args));
            sharedCheckBox[i] = new JCheckBox();

            nonSharedCheckBox[i] = new JCheckBox();

            int nMGCnt = adapter.getLimit(1);
            int nNumLen = Integer.toString(nMGCnt).length();

            mergeGroupTextField [i] = new DataTextField (99);
            mergeGroupTextField[i].addKeyListener(new ClusterSetupClosure6(this));

            // The add order fills the GridLayout row left to right, matching the four header
            // columns.
            logPane.add(driveIdLabel[i]);
            logPane.add(sharedCheckBox[i]);
            logPane.add(nonSharedCheckBox[i]);
            logPane.add(mergeGroupTextField[i]);

            // Accessible names
            sharedCheckBox[i].getAccessibleContext().setAccessibleName(new StringBuffer()
                .append(driveIdLabel[i].getText())
                .append(", ")
                .append(JCRMUtil.makeNLSString("clusterShared", null)).toString());
            nonSharedCheckBox[i].getAccessibleContext().setAccessibleName(new StringBuffer()
                .append(driveIdLabel[i].getText())
                .append(", ")
                .append(JCRMUtil.makeNLSString("clusterNonShared", null)).toString());
            mergeGroupTextField[i].getAccessibleContext().setAccessibleName(new StringBuffer()
                .append(driveIdLabel[i].getText())
                .append(", ")
                .append(JCRMUtil.makeNLSString("clusterMergeGroup", null)).toString());


            sharedCheckBox [i].addActionListener(lcl);
            nonSharedCheckBox [i].addActionListener(lcl);

        } // end for each logical drive

        // Same call that set clusterEnabled: when it fails, every row is cleared and locked;
        // otherwise each row is loaded from its drive's current merge group.
        if (adapter.hasEnabled(4))
        {
            enableMergeGroups();
        }
        else
        {
            disableMergeGroups();
        }

        //..............................bottom pane...................................
        Container bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        buttonOk = new JButton(JCRMUtil.makeNLSString("clusterOKButton", null));
	buttonCancel = new JButton(JCRMUtil.makeNLSString("clusterCancelButton", null));
        JCRMHelpButton buttonHelp = getHelpButton();
        buttonHelp.setHelpTopicID( "helpConfigCluster" );

	// Short Cut Keys begin
	buttonOk.setMnemonic(JCRMUtil.getNLSString("clusterOKShortCut").charAt(0));
	// As with the OK button on the line before, each mnemonic is the first character of a
	// localized shortcut string, so those strings must not be empty.
	buttonCancel.setMnemonic(JCRMUtil.getNLSString("clusterCancelShortCut").charAt(0));
	buttonHelp.setMnemonic(JCRMUtil.getNLSString("clusterHelpShortCut").charAt(0));
	// Short Cut Keys  end

        bottom.add(buttonOk);
        bottom.add(buttonCancel);
        bottom.add(buttonHelp);

        //..............................entire dialog pane.......................
        // put top, center and bottom together

        Container botPan = new JPanel(new BorderLayout());
        botPan.add(new JLabel(),BorderLayout.WEST);
        botPan.add(bottom,BorderLayout.EAST);

        dialogPane.add(top, BorderLayout.NORTH);
        dialogPane.add(logPane, BorderLayout.CENTER);

        dialogPane.add(botPan, BorderLayout.SOUTH);

        setContentPane(dialogPane);

	buttonOk.addActionListener(okListener);

        // Cancel only disposes the dialog; edits live only in the dialog's controls until OK
        // writes them.
        buttonCancel.addActionListener( new ActionListener () {
		public void actionPerformed (ActionEvent evt) {
			onCancelAction();
		}
	});

	addFocusListener ( new ClusterSetupClosure8(this) );

        invalidate();
        validate();
        // Sizes the dialog to its laid-out content after all panes are in place.
        pack();
    } // end constructor

    /**
     * Clears, deselects and locks every row, and marks indexIsFree slots 0 through nLds as free.
     */
    final void disableMergeGroups()
    {
        for (int i = 0; i < nLds; i++)
        {
            sharedCheckBox[i].setEnabled(false);
            sharedCheckBox[i].setEnabled(false);
            sharedCheckBox[i].setSelected(false);
            nonSharedCheckBox[i].setSelected(false);
            nonSharedCheckBox[i].setEnabled(false);
            mergeGroupTextField[i].setEditable(false);
            mergeGroupTextField[i].setEnabled(false);
            mergeGroupTextField[i].setBackground(this.getBackground());
            mergeGroupTextField[i].setText("");
            indexIsFree[i] = true;
        }
        indexIsFree[nLds] = true;
    }

    /**
     * Unlocks every row and then sets each one from its drive. The per-drive call may lock parts
     * of the row again, so it has to run after the unlock.
     */
    final void enableMergeGroups()
    {
        for (int i = 0; i < nLds; i++)
        {
            sharedCheckBox[i].setEnabled(true);
            nonSharedCheckBox[i].setEnabled(true);
            mergeGroupTextField[i].setEditable(true);
            mergeGroupTextField[i].setEnabled(true);

            // set the merge group and shared components
            enableMergeGroups((LogicalDrive)vLogDrvs.elementAt(i), i );
        }
    }

    /**
     * Loads row i from drive ld and then applies three locks in turn: a non-shared group read from
     * the drive, an existing drive outside CD mode, and an array that holds more than one logical
     * drive. Later steps only disable more, so whichever lock condition holds wins.
     */
    private void enableMergeGroups( LogicalDrive ld, int i )
    {
        if (ld.getMergeGroup() > 0) // merge group set, set the checkboxes/txtfld accordingly
        {
            if (ld.isShared())
            {
                sharedCheckBox[i].setSelected(true);
                nonSharedCheckBox[i].setSelected(false);
            }
            else
            {
                sharedCheckBox[i].setSelected(false);
                nonSharedCheckBox[i].setSelected(true);
            }
            mergeGroupTextField[i].setText(String.valueOf(ld.getMergeGroup()));

            // Only groups inside the shared range reserve a slot. Example: with getLimit(1) of 8,
            // group 3 reserves slot 3, while 206 is shown but reserves nothing.
            if (ld.getMergeGroup() <= this.adapter.getLimit(1))
                indexIsFree[ld.getMergeGroup()] = false;
        }
        else // no merge group set on the drive
        {
            // A drive with no group defaults to non-shared, and resetNonMergeGroupIDs fills this
            // row's field, and every other non-shared row's field, with 200 plus its channel's
            // initiator ID.
            nonSharedCheckBox[i].setSelected(true);
            sharedCheckBox[i].setSelected(false);
            resetNonMergeGroupIDs();
        }

        // A non-shared group read from the drive stays locked, since non-shared numbers follow the
        // initiator ID (see resetNonMergeGroupIDs) rather than being typed in.
        if (!ld.isShared() &&
            ld.getMergeGroup() > 0 && !sharedCheckBox[i].isSelected())
        {
            mergeGroupTextField[i].setEditable(false);
            mergeGroupTextField[i].setEnabled(false);
            mergeGroupTextField[i].setBackground(this.getBackground());
        }

        // Outside CD mode a drive that already exists is read-only; with both boxes disabled,
        // onOkAction(ld, i) skips its row.
        if( !Launch.isInCDMode() && ld.exists() ) { // Disable the check box(s) and text field
            sharedCheckBox[i].setEnabled(false);
            nonSharedCheckBox[i].setEnabled(false);
            sharedCheckBox[i].setBackground(this.getBackground());
            nonSharedCheckBox[i].setBackground(this.getBackground());

            mergeGroupTextField[i].setEditable(false);
            mergeGroupTextField[i].setEnabled(false);
            mergeGroupTextField[i].setBackground(this.getBackground());
        }

        // A row whose array holds more than one logical drive loses both check boxes and the
        // field, so onOkAction(ld, i) skips it as well.
        if (ld.getArray().getLogicalDriveCount() > 1)
        {
            sharedCheckBox[i].setEnabled(false);
            nonSharedCheckBox[i].setEnabled(false);
            sharedCheckBox[i].setBackground(this.getBackground());
            nonSharedCheckBox[i].setBackground(this.getBackground());

            mergeGroupTextField[i].setBackground(this.getBackground());
            mergeGroupTextField[i].setEnabled(false);
        }
    }

    /**
     * Returns the lowest free slot from 1 upward, or 0 when every slot is taken. Example: slots 1
     * and 2 taken and slot 3 free gives 3.
     */
    private int getNextAvailableMergeID()
    {
        for (int i = 1; i < indexIsFree.length; i++)
            if (indexIsFree[i])
                return i;
        return 0;
    }

    private void onCancelAction()
    {
        dispose();
    }

    /**
     * Writes changes in a fixed order: host ID, partner ID, then initiator IDs (all only in CD
     * mode), then merge groups for every row. A failed controller-level write shows an error and
     * returns at once. A failed merge group write only ends that row, and the loop goes on to the
     * next one.
     */
    private void onOkAction()
    {
        if( Launch.isInCDMode() ) {
            // HostId setup begin
            String hostId = hostIdTextField.getText();
            // The error dialogs for the controller-level writes all name the adapter's event ID.
            Object[] objects = {adapter.getEventID()};

            // Only a changed ID is written. The field started with the trimmed adapter value, so
            // an adapter ID with leading or trailing blanks always counts as changed.
            if( hostId.equals(adapter.getHostID()) == false ) {
                StorRet retcode = dp.setHostConfigId(adapter.getID(),hostId);

                if (retcode.iReturnCode != 0) {
                    OpFailedDialog dialog = new OpFailedDialog(launch, "guiEventErrSetHostId", objects, "guiEventErrSetHostId", retcode, dp, adapter.getID());
                    dialog.show();
                    return;
                }

                // A successful write is reported as a client-generated event carrying the new
                // value and the adapter's event ID.
                Object[] eventLogArgs = {hostId, adapter.getEventID()};
                ClientRaidEvent eventLog = new ClientRaidEvent( dp.getServerName(),
                                                            1,
                                                            "guiEventInfSetHostId",
                                                            eventLogArgs,
                                                            JCRMUtil.makeNLSString("guiEventInfSetHostId", eventLogArgs), adapter.getID());
                dp.getManagedSystem().clientGeneratedAlert( eventLog );
            }

            // partner--controller ID setup
            String partnerId = partnerIdTextField.getText();

            if( partnerId.equals(adapter.getClusterPartnerID()) == false ) {
                StorRet retcode = dp.setClusterPartnerId(adapter.getID(),partnerId);

                if (retcode.iReturnCode != 0) {
                    OpFailedDialog dialog = new OpFailedDialog(launch, "guiEventErrSetPartnerId", objects, "guiEventErrSetPartnerId", retcode, dp, adapter.getID());
                    dialog.show();
                    launch.refreshAllViews(false);
                    return;
                }

                Object[] eventLogArgs = {partnerId, adapter.getEventID()};
                ClientRaidEvent eventLog = new ClientRaidEvent( dp.getServerName(),
                                                            1,
                                                            "guiEventInfSetPartnerId",
                                                            eventLogArgs,
                                                            JCRMUtil.makeNLSString("guiEventInfSetPartnerId", eventLogArgs), adapter.getID());

                dp.getManagedSystem().clientGeneratedAlert( eventLog );
            }

            // Initiator Id setup
            Enumeration enm = adapter.enumerateChannels();
            // Walks the adapter's channels and looks up each combo by channel ID, which relies on
            // channel IDs matching the combo array's positions.
            while( enm.hasMoreElements() ) {
                SCSIChannel scsiCnl = (SCSIChannel)enm.nextElement();

                // Combo items are only the strings "6" and "7", so parseInt always succeeds here.
                int newId = Integer.parseInt((String)initiatorComboBox[scsiCnl.getID()].getSelectedItem());
                // Change it if the Initiator ID was changed.
                 if( newId != scsiCnl.getInitiatorID() ) {
                     StorRet retcode = dp.setAdapChanInitID(adapter.getID(),scsiCnl.getID(),newId);
                    
                     if (retcode.iReturnCode != 0) {
                         OpFailedDialog dialog = new OpFailedDialog(launch, "guiEventErrSetChannelInitiatorId", objects, "guiEventErrSetChannelInitiatorId", retcode, dp, adapter.getID());
                         dialog.show();
                         launch.refreshAllViews(false);
                        return;
                     }

                    // This event names the channel's own event ID rather than the adapter's.
                    Object[] eventLogArgs = {new Integer(newId), scsiCnl.getEventID()};
                    ClientRaidEvent eventLog = new ClientRaidEvent( dp.getServerName(),
                                                                1,
                                                                "guiEventInfSetChannelInitiatorId",
                                                                eventLogArgs,
                                                                JCRMUtil.makeNLSString("guiEventInfSetChannelInitiatorId", eventLogArgs), adapter.getID());                                                            

                    dp.getManagedSystem().clientGeneratedAlert( eventLog );                                                           
                }
            }
        }

        // Set Merge Group for each logical drive
        int ld=0;
        boolean requiredReboot = false;
        // Each row is tried in order; onOkAction(ld, i) returns true only when it actually wrote a
        // new group, and any true result sets requiredReboot.
        for (int i = 0; i < nLds; i++)
        {
            if (onOkAction((LogicalDrive)vLogDrvs.elementAt(i), i))
                requiredReboot = true;
        }
        // The reboot warning appears only outside CD mode and when getAdapterMode() returns 2. It
        // is queued on the event dispatch thread with invokeLater.
        if( requiredReboot && !Launch.isInCDMode() && adapter.getAdapterMode()==2 ){
            SwingUtilities.invokeLater(
                        new Runnable(){
                            public void run(){
                                JCRMDialog.showMessageDialog( launch,
                                                            JCRMUtil.makeNLSString( "failoverReboot", null),
                                                            JCRMUtil.makeNLSString( "warning", null),
                                                            JOptionPane.WARNING_MESSAGE);
                            }
                        }
            );
        }
        // Views are refreshed once at the end, whatever the rows returned.
        launch.refreshAllViews(false);
    }

    /**
     * Writes row i's merge group to drive ld when it differs from the drive's current value, and
     * returns true only after a successful write. Rows with both boxes disabled are read-only and
     * return false at once.
     */
    private boolean onOkAction( LogicalDrive ld, int i)
    {
        // Return true if succeed to set a merge group ID
        // return false if fail to set a merge group ID
        if( sharedCheckBox[i].isEnabled() == false &&
            nonSharedCheckBox[i].isEnabled() == false )
            return false;

        // The text is mapped before comparing: "0" becomes "255", and an empty field becomes "0",
        // which is then sent with the shared flag true. Example: typing 0 in a shared row requests
        // 255, which the shared range check rejects whenever getLimit(1) is below 255.
        String strTemp = mergeGroupTextField[i].getText();
        if (strTemp.equals("0"))
            strTemp = "255";
        if (strTemp.equals(""))
            strTemp = "0";

        // parseInt throws NumberFormatException on text that is not an integer, and the cast to
        // short keeps only the low 16 bits of larger values.
        short sNewGroupID = (short)Integer.parseInt(strTemp);
        // The comparison is textual against the drive's current group, so "05" counts as a change
        // from 5.
        if (!strTemp.equals(String.valueOf(ld.getMergeGroup())))
        {
            if (sNewGroupID != 0)
            {
                // Shared groups must lie in 1..getLimit(1); the error message gets the drive's
                // adjusted ID and those two bounds.
                if (sharedCheckBox[i].isSelected() &&
                    sNewGroupID > adapter.getLimit(1))
                {
                    final Object[] args =
                    {
                        new Integer(ld.getAdjustedID()),
                        new Integer(1),
                        new Integer(adapter.getLimit(1))
                    };
                    SwingUtilities.invokeLater(
                        new Runnable(){
                            public void run(){
                                JCRMDialog.showMessageDialog( launch,
                                                            JCRMUtil.makeNLSString( "clusterErrorShared", args),
                                                            JCRMUtil.getNLSString( "error"),
                                                            JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    );

                    // A rejected row refreshes the views and returns false, and the caller goes on
                    // to the next row.
                    launch.refreshAllViews(false);
                    return false;
                }

                // Non-shared groups must lie in 201..200+getLimit(5). Example: with getLimit(5) of
                // 8 the range is 201..208, so the derived values 206 and 207 pass.
                if (nonSharedCheckBox[i].isSelected() &&
                    (sNewGroupID > 200 + adapter.getLimit(5) ||
                    sNewGroupID <= 200))
                {
                    final Object[] args =
                    {
                        new Integer(ld.getAdjustedID()),
                        new Integer(201),
                        new Integer(200 + adapter.getLimit(5))
                    };
                    SwingUtilities.invokeLater(
                        new Runnable(){
                            public void run(){
                                JCRMDialog.showMessageDialog( launch,
                                                            JCRMUtil.makeNLSString( "clusterErrorNonShared", args),
                                                            JCRMUtil.makeNLSString( "error", null),
                                                            JOptionPane.ERROR_MESSAGE);

                            }
                        }
                    );

                    launch.refreshAllViews(false);
                    return false;
                }
            }

            StorRet ret = null;
            // Group 0 is always sent with the shared flag true, whichever box is selected.
            if (sNewGroupID == 0)
            {
                ret = dp.setMergeGroupId(
                    adapter.getID(),
                    ld.getID(),
                    sNewGroupID,
                    true);
            }
            else
            {
                ret = dp.setMergeGroupId(
                    adapter.getID(),
                    ld.getID(),
                    sNewGroupID,
                    sharedCheckBox[i].isSelected());
            }

            // On failure the error dialog names the drive's event ID, the views are refreshed, and
            // the row reports false.
            if (ret.iReturnCode != 0)
            {
                Object[] args = {ld.getEventID()};

                OpFailedDialog dialog = new OpFailedDialog(launch, "guiEventErrSetMergeGroup", args, "guiEventErrSetMergeGroup", ret, dp, adapter.getID());
                dialog.show();
                launch.refreshAllViews(false);
                return false;
            }

            Object[] eventLogArgs = {new Integer(sNewGroupID), ld.getEventID()};
            ClientRaidEvent eventLog = new ClientRaidEvent( dp.getServerName(),
                                                        1,
                                                        "guiEventInfSetMergeGroup",
                                                        eventLogArgs,
                                                        JCRMUtil.makeNLSString("guiEventInfSetMergeGroup", eventLogArgs), adapter.getID());
            dp.getManagedSystem().clientGeneratedAlert( eventLog );
            return true;
        }
        return false;
    }

    /**
     * Item listener for the initiator combos. A selection change fires DESELECTED for the old item
     * as well as SELECTED for the new one, so only the SELECTED event is handled.
     */
    private void resetChannelInitiatorID(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.DESELECTED)
        {
            return;
        }

        // Finds which channel's combo fired; ch stays 0 if none matches.
        int ch = 0;
        for (int i = 0; i < adapter.getChannelCount(); i++)
        {
            if (initiatorComboBox[i] == e.getSource())
            {
                ch = i;
                break;
            }
        }

        // Items are "6" or "7", so parsing cannot fail.
        final int id = Integer.parseInt(e.getItem().toString());
        // make sure incoming initID does not collide with a device on the channel
        Channel initChan = adapter.getChannel(ch);
        // The initiator ID must not match a device ID already on that channel. On a match the
        // combo flips to the other allowed value (6 becomes 7, 7 becomes 6) when no device uses
        // that value either, which fires this
        // listener again for the new value.
        if (initChan.containsDevicesWithDeviceID(id))
        {
            final Object[] args =
            {
                new Integer(id),
                initChan.getDisplayID()
            };
            SwingUtilities.invokeLater(
                new Runnable(){
                    public void run(){
                        JCRMDialog.showMessageDialog( launch,
                                                    JCRMUtil.makeNLSString( "clusterInitiatorIdUsed", args),
                                                    JCRMUtil.makeNLSString( "error", null),
                                                    JOptionPane.ERROR_MESSAGE);
                    }
                }
            );
            // If both 6 and 7 are used by devices on the channel, the combo keeps the colliding
            // value and only the error message appears.
            if (!initChan.containsDevicesWithDeviceID(id == 6 ? 7 : 6))
                initiatorComboBox[ch].setSelectedIndex( id == 6 ? 1 : 0 );
            // On a collision the non-shared fields are not recomputed here; after a flip, the
            // re-fired call recomputes them for the new value.
            return;
        }

        // A new, free initiator ID changes the 200-plus-initiator number of every non-shared row
        // on that channel, so all non-shared rows are recomputed.
        resetNonMergeGroupIDs();
    }

    /**
     * Rewrites the field of each row whose non-shared box is selected to 200 plus the initiator ID
     * chosen for the channel of the array's first physical device. Example: a first device on
     * channel 1 with "7" selected gives 207.
     */
    private void resetNonMergeGroupIDs()
    {
        for (int i = 0; i < nLds; i++)
        {
            if (nonSharedCheckBox[i].isSelected())
            {
                // only the first device's channel is checked
                Vector vArrDevs = ((LogicalDrive)vLogDrvs.elementAt(i)).
                    getArray().getPhysicalDeviceCollection(null);
                // Expects the array to hold at least one physical device; elementAt(0) throws on
                // an empty collection.
                PhysicalDevice dev = (PhysicalDevice)vArrDevs.elementAt(0);
                int chID = dev.getChannelID();
                // The device's channel ID indexes initiatorComboBox directly.
                int initID = Integer.parseInt(initiatorComboBox[chID].getSelectedItem().toString());
                mergeGroupTextField[i].setText(String.valueOf(200+initID));
            }
        }
    }

    /**
     * Looks up the row's drive in sorted order and delegates.
     */
    private void setMergeGroup(Object source, int i)
    {
        setMergeGroup(source,i,(LogicalDrive)vLogDrvs.elementAt(i));
    }

    /**
     * After a click, keeps each row with exactly one box selected and updates the field and the
     * slot table to match. Clearing the only selected box flips the row to the other kind instead
     * of leaving it with neither.
     */
    private void setMergeGroup(Object source, int i, LogicalDrive ld)
    {
        if (source == sharedCheckBox [i])
        {
            if (sharedCheckBox [i].isSelected()) // Shared
            {
                nonSharedCheckBox [i].setSelected(false);

                if ( ld.isShared() && ld.getMergeGroup() > 0)
                {
                    // found ld merge group of logical drive, that
                    // takes precedence over logical address value of drive
                    mergeGroupTextField[i].setText(String.valueOf(ld.getMergeGroup()));
                    if (ld.getMergeGroup() < adapter.getLimit(1)+1)
                    {
                        indexIsFree[ld.getMergeGroup()] = false;
                    }
                }
                else // no shared merge group on the drive
                {
                    // Without a shared group on the drive, slot getID()+1 is tried first; if it is
                    // free it is reserved while the field shows getAdjustedID(). Otherwise the
                    // lowest free slot is used.
                    if (indexIsFree[ld.getID()+1])
                    {
                        mergeGroupTextField[i].setText(String.valueOf(ld.getAdjustedID()));
                        indexIsFree[ld.getID()+1] = false;
                    }
                    else
                    {
                        // getNextAvailableMergeID is called twice with nothing changed in between,
                        // so both calls give the same slot. When no slot is free that slot is 0,
                        // which the field shows and slot 0 records as taken.
                        mergeGroupTextField[i].setText(String.valueOf(getNextAvailableMergeID() ));
                        indexIsFree[getNextAvailableMergeID()] = false;
                    }
                }
                // A shared number can be typed, so the field is unlocked and given the standard
                // "window" background.
                mergeGroupTextField[i].setEditable(true);
                mergeGroupTextField[i].setEnabled(true);
                mergeGroupTextField[i].setBackground(UIManager.getColor("window"));
            }
            else if (!nonSharedCheckBox [i].isSelected())
            {
                // Unchecking shared leaves neither box selected, so the row's old group slot is
                // released and the row becomes non-shared. groupId stays 1 when the field text
                // does not parse.
                int groupId = 1;
                try
                {
                    groupId = Integer.valueOf(mergeGroupTextField[i].getText()).intValue();
                }
                catch (NumberFormatException nfe){}
                if (groupId > 0 && groupId < adapter.getLimit(1))
                {
                    boolean availableIndex = true;
                    // The slot is freed only when no other row's field shows the same number; rows
                    // whose text does not parse are skipped in this scan.
                    for (int j = 0; j < nLds; j++)
                    {
                        try
                        {
                            if (j != i && groupId == Integer.valueOf(mergeGroupTextField[j].getText()).intValue())
                            {
                                availableIndex = false;
                                break;
                            }
                        }
                        catch (NumberFormatException nfe){}
                    }
                    if (availableIndex)
                        indexIsFree[groupId] = true;
                }

                // The row switches to non-shared, with a locked field derived as 200 plus its
                // channel's initiator ID.
                nonSharedCheckBox [i].setSelected(true);
                Vector vArrDevs = ld.getArray().getPhysicalDeviceCollection(null);
                PhysicalDevice dev = (PhysicalDevice)vArrDevs.elementAt(0);
                int chID = dev.getChannelID();
                int initID = Integer.parseInt(initiatorComboBox[chID].getSelectedItem().toString());
                mergeGroupTextField[i].setText(String.valueOf(200+initID));
                mergeGroupTextField[i].setEnabled(false);
                mergeGroupTextField[i].setEditable(false);
                mergeGroupTextField[i].setBackground(this.getBackground());
            }
        } // end shared
        else if (source == nonSharedCheckBox [i]) // NonShared
        {
            // Switching to non-shared returns the field's number to the slot table when it passes
            // the range check, then derives and locks the field as for any non-shared row.
            if (nonSharedCheckBox [i].isSelected())
            {
                // Release the shared merge group ID
                int groupId = 1;
                try
                {
                    groupId = Integer.valueOf(mergeGroupTextField[i].getText()).intValue();
                }
                catch (NumberFormatException nfe){}
                if (groupId > 0 && groupId < adapter.getLimit(1))
                {
                    indexIsFree[groupId] = true;
                }

                sharedCheckBox [i].setSelected(false);
                Vector vArrDevs = ld.getArray().getPhysicalDeviceCollection(null);
                PhysicalDevice dev = (PhysicalDevice)vArrDevs.elementAt(0);
                int chID = dev.getChannelID();
                int initID = Integer.parseInt(initiatorComboBox[chID].getSelectedItem().toString());
                mergeGroupTextField[i].setText(String.valueOf(200+initID));
                mergeGroupTextField[i].setEnabled(false);
                mergeGroupTextField[i].setEditable(false);
                mergeGroupTextField[i].setBackground(this.getBackground());
            }
            else if (!sharedCheckBox[i].isSelected())
            {
                // neither box selected: fall back to shared
                sharedCheckBox[i].setSelected(true);

                if ( ld.isShared() && ld.getMergeGroup() > 0)
                {
                    // found ld merge group of logical drive, that
                    // takes precedence over logical address value of drive
                    mergeGroupTextField[i].setText(String.valueOf(ld.getMergeGroup()));
                    if (ld.getMergeGroup() < adapter.getLimit(1)+1)
                    {
                        indexIsFree[ld.getMergeGroup()] = false;
                    }
                }
                else // no shared merge group on the drive
                {
                    // Same slot choice as in the shared branch above: slot getID()+1 first, then
                    // the lowest free slot.
                    if (indexIsFree[ld.getID()+1])
                    {
                        mergeGroupTextField[i].setText(String.valueOf(ld.getAdjustedID()));
                        indexIsFree[ld.getID()+1] = false;
                    }
                    else
                    {
                        mergeGroupTextField[i].setText(String.valueOf(getNextAvailableMergeID()));
                        indexIsFree[getNextAvailableMergeID()] = false;
                    }
                }
                mergeGroupTextField[i].setEnabled(true);
                mergeGroupTextField[i].setEditable(true);
                mergeGroupTextField[i].setBackground(UIManager.getColor("window"));
            }
        } // end nonshared
    }

    /**
     * Forces every row that is not shared to non-shared and recomputes the derived numbers.
     * resetNonMergeGroupIDs runs once per row inside the loop, so only the last pass sees every
     * row switched.
     */
    private void setNonSharedMergeGroupIDs()
    {
        for (int i = 0; i < nLds; i++)
        {
            if (!sharedCheckBox[i].isSelected())
                nonSharedCheckBox[i].setSelected(true);

            resetNonMergeGroupIDs();
        }
    }

    /**
     * Sorts in place by ascending getID(), repeating passes until one makes no swap; equal IDs
     * never swap, so their order is kept. Example: IDs 2,0,1 become 0,2,1 and then 0,1,2 in the
     * first pass, and a second pass with no swaps ends the loop.
     */
    private void bubbleSort(Vector v)
    {
        boolean sorted = false;
        int size = v.size();
        while (!sorted)
        {
            sorted = true;
            for (int i = 0; i < size-1; i++)
            {
                Object before = v.elementAt(i);
                Object after = v.elementAt(i+1);
                if (((LogicalDrive)before).getID() > ((LogicalDrive)after).getID())
                {
                    v.setElementAt(after,i);
                    v.setElementAt(before,i+1);
                    sorted = false;
                }
            }
        }
    }
}
