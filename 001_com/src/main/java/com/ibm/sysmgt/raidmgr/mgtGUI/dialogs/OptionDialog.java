/*
 * Shows a tabbed dialog that edits an OptionInfo. It has a startup tab with a local-only checkbox
 * (added only outside applet mode), an alarm tab with a repeat checkbox plus interval and duration
 * fields, and a display tab with sort order and size unit combo boxes. The constructor copies the
 * given options into the controls. getOptionInfo shows the dialog and, once it is hidden, returns
 * the OptionInfo filled by onOkAction, or null after Cancel. onOkAction checks the alarm fields,
 * applies the display units and refreshes every view before hiding, while tab changes retarget the
 * help button's topic.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog options
 */
public class OptionDialog extends CenteredDialog implements ChangeListener {
    /**
     * Tab indexes used by stateChanged to pick a help topic and by onOkAction to jump to the alarm
     * fields; they follow the order in which the constructor adds the tabs, startup first.
     */
    private static final int REMOTE_ACCESS_TAB = 0;
    private static final int ALARM_TAB = 1;
    private static final int UNITS_TAB = 2;
    /**
     * Set true only at the end of a successful onOkAction and false by onCancelAction;
     * getOptionInfo reads it after the dialog is hidden to choose between resultOptions and null.
     */
    private boolean wasOkKeyPressed;
    private JCheckBox jcbLocal;
    private JTabbedPane tabbedPane;
    private JCheckBox enableAlarm;
    private JComboBox displayUnitsComboBox;
    private DataTextField jtfAlarmInterval;
    private DataTextField jtfAlarmDuration;
    /**
     * Package-visible so OkFocusListener can move focus to it whenever the dialog gains focus.
     */
    JButton buttonOk;
    private JButton buttonCancel;
    private Component parentComponent;
    private JCRMHelpButton helpButton;
    /**
     * Set by activateHelp and cleared by deactivateHelp, so stateChanged knows whether to reopen
     * help for the newly chosen tab.
     */
    private boolean helpActivated;
    private Launch launch;
    private JComboBox sortComboBox;
    //KeyListener to activate OK button as default upon hitting enter
    class KL implements KeyListener {
        /**
         * The constructor attaches this listener to the tabbed pane, the local checkbox, the
         * repeat checkbox and both alarm fields, so Enter acts as OK and Escape as Cancel while
         * one of them has focus.
         */
        public void keyPressed(KeyEvent e) {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER) {
                buttonOk.doClick();
                // Clearing the key code after the click means any later handling of this same
                // event no longer sees an Enter key.
                e.setKeyCode(KeyEvent.VK_UNDEFINED);
            } else if (keyCode == KeyEvent.VK_ESCAPE)
                buttonCancel.doClick();
        }
        public void keyReleased(KeyEvent e) {
        }
        public void keyTyped(KeyEvent e) {
        }
    }
    /**
     * Created empty in the constructor and written only by onOkAction; it is a different object
     * from the options passed in, which the dialog only reads.
     */
    private OptionInfo resultOptions;
    /**
     * Constructor for OptionDialog
     */
    public OptionDialog(Launch launch, OptionInfo options) {
        // All three tabs are built first, then the buttons, then the dialog is packed, and only
        // after that are the key, item, focus and tab-change listeners wired.
        super(launch, JCRMUtil.getNLSString("optDlgTitle"), true);
        this.launch = launch;
        parentComponent = launch;
        resultOptions = new OptionInfo();
        tabbedPane = new JTabbedPane();
        tabbedPane.setPreferredSize(new Dimension(500, 170));
        JPanel startupPanel = new JPanel();
        startupPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("optStartupMode")));
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(10, 10, 10, 10);
        startupPanel.setLayout(gridBagLayout);
        jcbLocal = new JCheckBox(JCRMUtil.getNLSString("optLocal"), options.localOnly);
        // In CD or Coyote mode the local-only box is disabled but still shows the value taken from
        // options.localOnly.
        jcbLocal.setEnabled(!Launch.isInCDOrCoyote());
        buildConstraints(constraints, 0, 0, 1, 1, 1, 1);
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagLayout.setConstraints(jcbLocal, constraints);
        startupPanel.add(jcbLocal);
        jcbLocal.setEnabled(!Launch.isInCDOrCoyote());
        // In applet mode the startup tab is never added, and onOkAction then sets localOnly to
        // false instead of reading this checkbox.
        if (!JCRMUtil.isAppletMode())
            tabbedPane.addTab(JCRMUtil.getNLSString("optStartupSet"), null, startupPanel, null);
        //Create the alarm option panel
        Container alarmPanelTab = new JPanel();
        alarmPanelTab.setLayout(new BorderLayout());
        JPanel alarmPanel = new JPanel();
        alarmPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("optAlarmOptions")));
        gridBagLayout = new GridBagLayout();
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(10, 10, 10, 10);
        alarmPanel.setLayout(gridBagLayout);
        enableAlarm = new JCheckBox(JCRMUtil.getNLSString("optAlarmRepeat"));
        enableAlarm.setSelected(options.repeatingAlarm);
        // In CD mode the repeat box is disabled, and setAlarmOptionFieldState then disables both
        // alarm fields as well, whatever the box holds.
        if (Launch.isInCDMode())
            enableAlarm.setEnabled(false);
        else
            enableAlarm.setEnabled(true);
        buildConstraints(constraints, 0, 0, 1, 1, 0, 0);
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        gridBagLayout.setConstraints(enableAlarm, constraints);
        alarmPanel.add(enableAlarm);
        JLabel intervalLabel = new JLabel(JCRMUtil.getNLSString("optAlarmInterval"));
        buildConstraints(constraints, 0, 1, 1, 1, 0, 0);
        gridBagLayout.setConstraints(intervalLabel, constraints);
        alarmPanel.add(intervalLabel);
        jtfAlarmInterval = new DataTextField(9999);
        jtfAlarmInterval.setText(String.valueOf(options.repeatingAlarmInterval));
        buildConstraints(constraints, 1, 1, 1, 1, 1, 0);
        constraints.fill = GridBagConstraints.BOTH;
        gridBagLayout.setConstraints(jtfAlarmInterval, constraints);
        alarmPanel.add(jtfAlarmInterval);
        intervalLabel.setLabelFor(jtfAlarmInterval);
        JLabel durationLabel = new JLabel(JCRMUtil.getNLSString("optAlarmDuration"));
        buildConstraints(constraints, 0, 2, 1, 1, 0, 0);
        gridBagLayout.setConstraints(durationLabel, constraints);
        alarmPanel.add(durationLabel);
        jtfAlarmDuration = new DataTextField(99);
        jtfAlarmDuration.setText(String.valueOf(options.alarmDuration));
        buildConstraints(constraints, 1, 2, 1, 1, 1, 0);
        constraints.fill = GridBagConstraints.BOTH;
        gridBagLayout.setConstraints(jtfAlarmDuration, constraints);
        alarmPanel.add(jtfAlarmDuration);
        durationLabel.setLabelFor(jtfAlarmDuration);
        alarmPanelTab.add(alarmPanel, BorderLayout.CENTER);
        // Called once both fields exist so their enabled state matches the initial checkbox value;
        // after this the item listener keeps them in step.
        setAlarmOptionFieldState();
        tabbedPane.addTab(JCRMUtil.getNLSString("optAlarmSettings"), null, alarmPanelTab, null);
        //Create the Display Options panel
        Container displayOptionsTab = new JPanel();
        displayOptionsTab.setLayout(new BorderLayout());
        JPanel displayOptionsPanel = new JPanel();
        displayOptionsPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("optDisplayOptions")));
        gridBagLayout = new GridBagLayout();
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(10, 10, 10, 10);
        displayOptionsPanel.setLayout(gridBagLayout);
        JLabel sortTypeLabel = new JLabel(JCRMUtil.getNLSString("optSortTree"));
        buildConstraints(constraints, 0, 0, 1, 1, 0, 0);
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        gridBagLayout.setConstraints(sortTypeLabel, constraints);
        displayOptionsPanel.add(sortTypeLabel);
        JLabel unitsLabel = new JLabel(JCRMUtil.getNLSString("optDisplayUnitSelection"));
        buildConstraints(constraints, 0, 1, 1, 1, 0, 0);
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        gridBagLayout.setConstraints(unitsLabel, constraints);
        displayOptionsPanel.add(unitsLabel);
        // The order of these entries defines the stored sortType: index 0 is the optAlphaSort
        // entry and 1 the optChronoSort entry.
        Vector nodeTypes = new Vector();
        nodeTypes.add(JCRMUtil.getNLSString("optAlphaSort"));
        nodeTypes.add(JCRMUtil.getNLSString("optChronoSort"));
        sortComboBox = new JComboBox(nodeTypes);
        if (Launch.isInCDMode())
            sortComboBox.setEnabled(false);
        else
            sortComboBox.setEnabled(true);
        // JComboBox rejects an index outside -1..1 here, so options.sortType must be 0 or 1 (or
        // -1, which leaves nothing selected).
        sortComboBox.setSelectedIndex(options.sortType);
        sortComboBox.setMaximumSize(new Dimension(200, 20));
        buildConstraints(constraints, 2, 0, 1, 1, 1, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        gridBagLayout.setConstraints(sortComboBox, constraints);
        displayOptionsPanel.add(sortComboBox);
        // Likewise the stored displayUnits is 0 for the megaBytes entry and 1 for the gigaBytes
        // entry, and the constructor's setSelectedIndex needs options.displayUnits in that range.
        Vector units = new Vector();
        units.add(JCRMUtil.getNLSString("megaBytes"));
        units.add(JCRMUtil.getNLSString("gigaBytes"));
        displayUnitsComboBox = new JComboBox(units);
        displayUnitsComboBox.setSelectedIndex(options.displayUnits);
        displayUnitsComboBox.setMaximumSize(new Dimension(200, 20));
        buildConstraints(constraints, 2, 1, 1, 1, 1, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        gridBagLayout.setConstraints(displayUnitsComboBox, constraints);
        displayOptionsPanel.add(displayUnitsComboBox);
        displayOptionsTab.add(displayOptionsPanel, BorderLayout.CENTER);
        tabbedPane.addTab(JCRMUtil.getNLSString("optDisplayOptions"), null, displayOptionsTab, null);
        Container contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(tabbedPane);
        // The two glue boxes push helpButtonPane to the right end of this horizontal box.
        Container button = Box.createHorizontalBox();
        ActionListener okListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onOkAction();
                }
            };
        buttonOk = new JButton(JCRMUtil.getNLSString("ok"));
        buttonOk.setMnemonic(JCRMUtil.getNLSString("okAltKey").charAt(0));
        buttonOk.addActionListener(okListener);
        button.add(buttonOk);
        ActionListener cancelListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onCancelAction();
                }
            };
        buttonCancel = new JButton(JCRMUtil.getNLSString("cancel"));
        buttonCancel.setMnemonic(JCRMUtil.getNLSString("cancelAltKey").charAt(0));
        buttonCancel.addActionListener(cancelListener);
        // The starting help topic matches the first tab; stateChanged replaces it when another tab
        // is selected.
        helpButton = this.getHelpButton();
        helpButton.setHelpTopicID("helpViewOptionsRemoteAccess");
        // Adding buttonOk to this grid moves it out of the horizontal box it was put in earlier,
        // since a Swing component has one parent; OK, Cancel and Help end up in three equal cells.
        Container helpButtonPane = new JPanel();
        ((JPanel) helpButtonPane).setLayout(new GridLayout(1, 3, 10, 15));
        ((JPanel) helpButtonPane).add(buttonOk);
        ((JPanel) helpButtonPane).add(buttonCancel);
        ((JPanel) helpButtonPane).add(helpButton);
        ((JPanel) helpButtonPane).setBorder(new EmptyBorder(5, 0, 5, 0));
        button.add(Box.createHorizontalGlue());
        button.add(Box.createHorizontalGlue());
        button.add(helpButtonPane);
        contentPane.add(button, BorderLayout.SOUTH);
        setContentPane(contentPane);
        pack();
        //Listeners
        tabbedPane.addKeyListener(new KL());
        jcbLocal.addKeyListener(new KL());
        enableAlarm.addKeyListener(new KL());
        jtfAlarmInterval.addKeyListener(new KL());
        jtfAlarmDuration.addKeyListener(new KL());
        // Toggling the repeat box enables or disables both alarm fields together.
        enableAlarm.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    setAlarmOptionFieldState();
                }
            });
        addFocusListener(new OkFocusListener(this));
        // Registered after every tab exists, so only later selections reach stateChanged.
        tabbedPane.addChangeListener(this);
    }
    /**
     * Maps the selected index to a help topic; an index without a case keeps the previous topic.
     * If help is currently shown, helpButton.actionPerformed is called again so the help follows
     * the new tab.
     */
    public void stateChanged(ChangeEvent e) {
        switch (this.tabbedPane.getSelectedIndex()) {
        case REMOTE_ACCESS_TAB :
            this.helpButton.setHelpTopicID("helpViewOptionsRemoteAccess");
            break;
        case ALARM_TAB :
            this.helpButton.setHelpTopicID("helpViewOptionsAlarm");
            break;
        case UNITS_TAB :
            this.helpButton.setHelpTopicID("helpViewOptionsDisplayUnits");
            break;
        }
        if (this.helpActivated)
            this.helpButton.actionPerformed();
    }
    /**
     * Activates context help for the given URL.
     * <P>
     * @param <B>url</B> instance of java.net.URL for the desired help location.
     */
    public void activateHelp(java.net.URL url) {
        // The flag is recorded before delegating so stateChanged can see it on the next tab
        // change.
        helpActivated = true;
        super.activateHelp(url);
    }
    public void deactivateHelp() {
        helpActivated = false;
        super.deactivateHelp();
    }
    /**
     * Relies on setVisible(true) returning only after OK or Cancel has hidden the dialog; calling
     * it again reuses the same controls and the same resultOptions object.
     */
    public OptionInfo getOptionInfo() {
        setVisible(true);
        if (wasOkKeyPressed)
            return resultOptions;
        else
            return (null);
    }
    /**
     * resultOptions is left as it is; getOptionInfo returns null because the flag is now false.
     */
    private void onCancelAction() {
        wasOkKeyPressed = false;
        setVisible(false);
    }
    /**
     * Handle the OK action.
     */
    public void onOkAction() {
        // An empty interval field counts as 0 and so fails the check below; for example "" or "5"
        // gives the error with 10 as the minimum, while "10" passes. The check runs whether or not
        // repeating alarms are on.
        int interval = 0;
        if (jtfAlarmInterval.getText().length() > 0)
            interval = Integer.parseInt(jtfAlarmInterval.getText());
        // On failure it switches to the alarm tab, focuses the field, turns repeating on if it was
        // off so the field is editable, shows the error and returns without hiding the dialog.
        if (interval < 10) {
            if (tabbedPane.getSelectedIndex() != ALARM_TAB)
                tabbedPane.setSelectedIndex(ALARM_TAB);
            jtfAlarmInterval.requestFocus();
            if (!enableAlarm.isSelected()) {
                enableAlarm.setSelected(true);
                jtfAlarmInterval.setEnabled(true);
            }
            // The single message argument is the minimum interval, 10.
            Object[] args = new Object[1];
            args[0] = new Integer(10);
            JCRMDialog.showMessageDialog(parentComponent, JCRMUtil.makeNLSString("optIntervalError", args), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        int duration = 0;
        if (jtfAlarmDuration.getText().length() > 0)
            duration = Integer.parseInt(jtfAlarmDuration.getText());
        // Duration follows the same pattern with a minimum of 1: "" or "0" fails and "1" passes;
        // the message receives 1 and 99 as its two bounds.
        if (duration < 1) {
            if (tabbedPane.getSelectedIndex() != ALARM_TAB)
                tabbedPane.setSelectedIndex(ALARM_TAB);
            jtfAlarmDuration.requestFocus();
            if (!enableAlarm.isSelected()) {
                enableAlarm.setSelected(true);
                jtfAlarmDuration.setEnabled(true);
            }
            Object[] args = new Object[2];
            args[0] = new Integer(1);
            args[1] = new Integer(99);
            JCRMDialog.showMessageDialog(parentComponent, JCRMUtil.makeNLSString("optDurationError", args), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (resultOptions == null)
            resultOptions = new OptionInfo();
        // localOnly is false in applet mode, where the startup tab was not shown.
        resultOptions.localOnly = JCRMUtil.isAppletMode() ? false : jcbLocal.isSelected();
        resultOptions.repeatingAlarm = enableAlarm.isSelected();
        resultOptions.repeatingAlarmInterval = interval;
        resultOptions.alarmDuration = duration;
        resultOptions.displayUnits = displayUnitsComboBox.getSelectedIndex();
        resultOptions.sortType = sortComboBox.getSelectedIndex();
        // Display units take effect at once and every view is redrawn before the dialog closes;
        // the other values reach the caller only through resultOptions.
        JCRMUtil.setDisplayUnits(resultOptions.displayUnits);
        launch.refreshAllViews(true);
        // Set just before hiding, so getOptionInfo, which resumes once the dialog is hidden,
        // returns resultOptions.
        wasOkKeyPressed = true;
        setVisible(false);
    }
    /**
     * Set the enabled state of the alarm option text fields based on whether the
     * alarm checkbox is checked.
     */
    private void setAlarmOptionFieldState() {
        // The fields are editable only when the repeat box is both checked and enabled, so in CD
        // mode they stay disabled even if repeating alarms are on.
        boolean enabled =
            enableAlarm.isSelected() && enableAlarm.isEnabled()
                ? true
                : false;
        jtfAlarmInterval.setEnabled(enabled);
        jtfAlarmDuration.setEnabled(enabled);
    }
}
