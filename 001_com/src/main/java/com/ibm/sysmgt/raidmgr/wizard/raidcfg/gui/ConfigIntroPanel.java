package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManConfigChangeListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FactoryDefaultAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTree;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.ConfigExpress;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.IrocConfigExpress;
import com.ibm.sysmgt.storage.api.ProgressRet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class ConfigIntroPanel  extends WizardPanel implements ActionListener, Constants, RaidManConfigChangeListener
{
    private ConfigWizard wizard;
    private WizardNavigator navigator;

    private JRadioButton expressRadio;
    private JRadioButton customRadio;
    private ButtonGroup group;
    private JCRMTextArea expressText;
    private JCRMTextArea customText;
    private JLabel warningMessage;
    private JPanel rightPanel;
    private JPanel centerPanel;
    private JPanel southPanel;
    private JScrollPane treeScrollPane;
    private JSplitPane splitPane;
    private RaidTree tree;
    private RaidTreeModel treeModel;
    private TreePath currentPath;

    private Adapter adapter;

    private final String NO_WARNING = " ";
    private JCRMHelpTextArea helpText;
    private JButton finishedButton;
    private JButton backButton, nextButton, cancelButton, helpButton;
    /**
     * This starts as a non-null, unselected box. When the adapter supports feature 43 no box is
     * shown, and exitingPanel then reads false from this default.
     */
    private JCheckBox initializeBox = new JCheckBox();

    /**
     ***************************************************************************
     *   Create the panel.
     **************************************************************************/
    public ConfigIntroPanel(WizardNavigator nav, ConfigWizard wiz){
	super(nav);
	navigator = nav;
	wizard = wiz;
	setLayout(new BorderLayout());

	// Put the help text at the top.
	helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("mainPanelHelp"));
	add(helpText, BorderLayout.NORTH);

	// Set up the tree for the adapters and drives.
	treeModel = new RaidTreeModel();
	treeScrollPane = new JScrollPane();
	treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	// A minimum width of 200 keeps the split divider from hiding the tree. The right panel's 1x1
	// minimum lets the divider move almost fully right.
	treeScrollPane.setMinimumSize(new Dimension(200, 1));
	treeScrollPane.setPreferredSize(new Dimension(240, 280));

	// Set up the panel for the radio buttons and warning message
	// that go to the right of the tree.
	rightPanel = new JPanel(new BorderLayout(0, 5));
	rightPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	// Four rows hold the two radio buttons, each followed by its text area.
	centerPanel = new JPanel(new GridLayout(4, 1));
	TitledBorder border = new TitledBorder(JCRMUtil.getNLSString("mainPanelLabel"));
	border.setTitlePosition(TitledBorder.TOP);
	border.setTitleJustification(TitledBorder.LEFT);
	centerPanel.setBorder(border);
	expressRadio = new JRadioButton(" ", true);
	customRadio = new JRadioButton();
	group = new ButtonGroup();
	group.add(expressRadio);
	group.add(customRadio);
	centerPanel.add(expressRadio);
	expressText = new JCRMTextArea();
	// The text areas are not focusable, so keyboard focus moves only between the radio buttons.
	expressText.setFocusable(false);
	centerPanel.add(expressText);
	centerPanel.add(customRadio);
	customText = new JCRMTextArea();
	customText.setFocusable(false);
	centerPanel.add(customText);
	rightPanel.add(centerPanel, BorderLayout.CENTER);
	warningMessage = new JLabel(NO_WARNING);
	warningMessage.setIcon(JCRMImageIcon.getIcon("s_transp.gif"));
	warningMessage.setForeground(UIManager.getColor("controlText"));
	southPanel = new JPanel(new FlowLayout());
	southPanel.add(warningMessage);
	rightPanel.add(southPanel, BorderLayout.SOUTH);
	rightPanel.setPreferredSize(new Dimension(320, 280));
	rightPanel.setMinimumSize(new Dimension(1, 1));

	// Set up the split pane with the tree and the panel with the radio buttons.
	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, rightPanel);
	add(splitPane);
    }

    public void enteringPanel(String lastPanel) {
	JPanel navigationPanel = new JPanel();
	navigationPanel.setLayout(new BorderLayout());

	Box buttonPanel = Box.createHorizontalBox();
	// create the auto init option
	if (!wizard.getAdapter().supports(43)) {
	    initializeBox = new JCheckBox(JCRMUtil.getNLSString("optAutoInit"), false);
	    initializeBox.setVisible(true);
	    initializeBox.setSelected(true);
	    initializeBox.addActionListener(this);
	    buttonPanel.add(initializeBox);
	    buttonPanel.add(Box.createHorizontalStrut(10));
	}

	backButton = new JButton(JCRMUtil.getNLSString("back"));
	backButton.addActionListener(this);
	// This is the first panel of the wizard, so there is nothing to go back to.
	backButton.setEnabled(false);
	buttonPanel.add(backButton);
	nextButton = new JButton(JCRMUtil.getNLSString("next"));
	nextButton.addActionListener(this);
	buttonPanel.add(nextButton);
	buttonPanel.add(Box.createHorizontalStrut(10));
	cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
	cancelButton.addActionListener(this);
	buttonPanel.add(cancelButton);
	buttonPanel.add(Box.createHorizontalStrut(10));
	helpButton = new JButton(JCRMUtil.getNLSString("help"));
	helpButton.addActionListener(this);
	buttonPanel.add(helpButton);

	navigationPanel.add(buttonPanel, BorderLayout.EAST);

	navigationPanel.setBorder(new EmptyBorder(5,5,5,5));
	navigationPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	add(navigationPanel, BorderLayout.SOUTH);
	navigator.replaceDefaultNavigationPanel(navigationPanel);

	if (wizard.getAdapter() instanceof LSIAdapter)
	    wizard.getLaunch().setHelpContext("helpLSI1030ExpressCustom");
	else
	    wizard.getLaunch().setHelpContext("helpExpressCustom");

	// If the array is already known, branch immediately to the panel
	// for defining logical drives.
	if (wizard.getArray() != null){
	    // With an array already chosen, this panel is skipped and auto-initialize is forced on.
	    // The checkbox is never consulted on this path.
	    wizard.setAutoInit(true);
	    wizard.getNavigator().showPanelByName("defineLogicalDrives", false);
	    return;
	}

	// Remember the adapter the wizard is working on.
	adapter = wizard.getAdapter();

	// In express mode, skip straight to the summary.
	if (wizard.getLaunch().isExpress()) {
	    expressRadio.setSelected(true);
	    // An express launch never shows this panel. exitingPanel takes the express branch because
	    // expressRadio is selected, and that branch always shows the summary whatever name is
	    // passed.
	    exitingPanel("summary");
	    return;
	}

	setAdapterStrings(adapter);
	setAdapterActions(adapter);

	// Build the tree only when no previous panel is given.
	if (lastPanel == null){
	    RaidSystem raidSystem = adapter.getRaidSystem();

	    // In this look and feel adapters show only their ready drive count, not their children.
	    if (JCRMUtil.useIbisLookAndFeel()) {
		Enumeration e = raidSystem.enumerateAdapters();
		while (e.hasMoreElements()) {
		    Adapter a = (Adapter)e.nextElement();
		    a.setChildrenVisible(false);
		    a.setDisplayReadyDriveCount(true);
		}
	    }

	    treeModel.setRoot(raidSystem);
	    tree = new RaidTree(treeModel);
	    tree.addTreeSelectionListener(new RaidTreeSelectionListener());
	    tree.addMouseListener(new RaidTree.PopupTrigger(tree, tree));
	    currentPath = treeModel.getPathForNode(adapter);
	    tree.setSelectionPath(currentPath);
	    treeScrollPane.setViewportView(tree);
	}

	wizard.getLaunch().updateActionsMenu(adapter.getActions());
	// This listener is registered on every entry. It is removed in exitingPanel and
	// cancellingPanel, and those removals must stay paired with this call.
	wizard.getLaunch().addRaidManConfigChangeListener(this);

	//Provide focus to exactly one component in the panel for keyboard
	//accessibility.
	helpText.requestFocus();
    }

    /**
     ***************************************************************************
     *  Restrict the actions offered in the tree: none for the system, and
     *  either the factory default action or the blocker action for each
     *  adapter.
     **************************************************************************/
    private void setAdapterActions(Adapter adapter){
	RaidSystem raidSystem = adapter.getRaidSystem();

	// Set all system actions to nothing
	Vector v = new Vector();
	v.addElement(new NullAction());
	// The system node gets only a NullAction, so no system-level actions can be started from this
	// wizard.
	raidSystem.setExternalActions(v, true);

	Enumeration aE = raidSystem.enumerateAdapters();
	while (aE.hasMoreElements()) {
	    Adapter ada = (Adapter)aE.nextElement();
	    v = new Vector();

	    // If the controller doesn't have any actions that should be blocked
	    // give it the Factory Default Action. This lets you pick a controller
	    // for factory defaults, but not do anything else.
	    if (!ada.shouldBlockAllActions()) {
		v.addElement(new FactoryDefaultAction(ada));
	    } else {
		v.addElement(ada.getBlockerAction());
	    }
	    ada.setExternalActions(v, false);
	}
    }

    /**
     ***************************************************************************
     *   Called when moving from this wizard panel to the next wizard panel.
     *
     *   This panel contains two radio buttons.  "Express" builds the
     *   configuration automatically and goes to the summary.  "Custom"
     *   continues with the given next panel.
     *
     *   Return true to indicate approval to transition at this time.
     **************************************************************************/
    public boolean exitingPanel(String nextPanelToDisplay) {
	// Refresh the wizard's adapter from the current configuration.
	RaidSystem config = wizard.getDP().getConfig();
	// Look up the adapter again by ID in the current configuration, because the configuration may
	// have been rebuilt since it was selected.
	wizard.setAdapter(config.getAdapter(adapter.getID()));

	// Pick up the auto initialize flag
	if (initializeBox != null)
	    wizard.setAutoInit(initializeBox.isSelected());

	wizard.getLaunch().removeRaidManConfigChangeListener(this);

	// Start the navigation of the wizard, either to the express branch
	// or the custom branch.
	if (expressRadio.isSelected()) {
	    navigator.setProperty("configMode", "express");
	    ConfigExpress temp = null;
	    // IROC adapters need their own express builder. Every other adapter uses the generic one.
	    if(adapter instanceof IrocAdapter)
		temp = new IrocConfigExpress(wizard);
	    else
		temp = new ConfigExpress(wizard);
	    // The configuration must be defined before it is handed to the wizard, because the summary
	    // panel shows it.
	    temp.define();
	    wizard.setConfig(temp);
	    navigator.showPanelByName("summary", false);
	} else {
	    navigator.setProperty("configMode", "custom");
	    navigator.showPanelByName(nextPanelToDisplay, false);
	}
	// Navigation has already been done here, so the return value only signals approval.
	return true;
    }

    /**
     ***************************************************************************
     *  Make sure to remove the config change listener.
     **************************************************************************/
    public void cancellingPanel(){
	wizard.getLaunch().removeRaidManConfigChangeListener(this);
    }

    /**
     ***************************************************************************
     *   Identify this panel.
     **************************************************************************/
    public String toString(){
	return new String("config intro panel");
    }

    /**
     ***************************************************************************
     *   Display the texts for the selected controller in the radio buttons
     *   and text areas.
     **************************************************************************/
    public void setAdapterStrings(Adapter adap) {
	// The displayed number is the adjusted ID, not the internal one used for lookups.
	Object[] obj = new Object[] {new Integer(adap.getAdjustedID())};
	// The wording depends on the type of the stored adapter field, not the argument. Callers pass
	// that same field.
	if (this.adapter instanceof StorageEnclosure) {
	    expressRadio.setText(JCRMUtil.makeNLSString("mainPanelExpress1", obj));
	    customRadio.setText(JCRMUtil.makeNLSString("mainPanelCustom1", obj));
	} else {
	    expressRadio.setText(JCRMUtil.makeNLSString("mainPanelExpress", obj));
	    customRadio.setText(JCRMUtil.makeNLSString("mainPanelCustom", obj));
	}
	obj = new Object[] {JCRMUtil.getNLSString(adap.getAdapterTypeKey())};
	expressText.setText(JCRMUtil.makeNLSString("mainPanelExpressHelp2", obj));
	customText.setText(JCRMUtil.makeNLSString("mainPanelCustomHelp2", obj));
    }

    /**
    ***************************************************************************
    *   When the configuration changes, update the tree, the selected adapter
    *   and any dependent information.
    **************************************************************************/
    public void configChanged(boolean fullRefresh){
	// The configuration object has been replaced, so the adapter is looked up again by ID before
	// anything else. Actions, tree root and selection all come from this fresh object.
	RaidSystem config = wizard.getDP().getConfig();
	wizard.setAdapter(config.getAdapter(adapter.getID()));
	adapter = wizard.getAdapter();

	setAdapterActions(adapter);
	wizard.getLaunch().updateActionsMenu(adapter.getActions());
	treeModel.setRoot(adapter.getRaidSystem());
	// The model is set again so the tree picks up the new root.
	tree.setModel(treeModel);
	currentPath = treeModel.getPathForNode(adapter);
	tree.setSelectionPath(currentPath);

	// updateUI reinstalls UI defaults, so the window background is applied after it.
	tree.updateUI();
	tree.setBackground(UIManager.getColor("window"));

	// The display flags live on adapter objects, so they must be applied again to the new
	// configuration's adapters.
	if (JCRMUtil.useIbisLookAndFeel()) {
	    Enumeration e = config.enumerateAdapters();
	    while (e.hasMoreElements()) {
		Adapter a = (Adapter)e.nextElement();
		a.setChildrenVisible(false);
		a.setDisplayReadyDriveCount(true);
	    }
	}
    }

    /**
     ********************************************************************************
     *   A listener for tree selections, so that the selected adapter can be
     *   stored and the "Express" text area can be updated.
     *******************************************************************************/
    class RaidTreeSelectionListener implements TreeSelectionListener {

	/**
	 ****************************************************************************
	 *   Store the selected adapter and update the warning message,
	 *   but only if the selected object is an adapter, not a drive
	 *   or folder.  Otherwise restore the previous selection.
	 ***************************************************************************/
	public void valueChanged(TreeSelectionEvent tse){
	    RaidObject raidObject = (RaidObject)tse.getPath().getLastPathComponent();
	    // Only adapter nodes are accepted. For a drive, a folder or a cleared selection, the
	    // previous path is restored. That restore fires this listener again with the adapter path,
	    // which then takes the accepting branch.
	    if ((raidObject instanceof Adapter) && (tree.getSelectionPath() != null)){
		adapter = (Adapter)raidObject;
		setAdapterStrings(adapter);
		warningMessage.setText(NO_WARNING);
		warningMessage.setIcon(JCRMImageIcon.getIcon("s_transp.gif"));
		boolean unassignedLUNs = false;

		// For a DuraStor enclosure, check whether any logical drive
		// has no LUN assigned.
		if (adapter instanceof DuraStorStorageEnclosure) {
		    Enumeration logDrives = adapter.getLogicalDriveCollection(null).elements();

		    while (logDrives.hasMoreElements()) {
			LogicalDrive ld = (LogicalDrive)logDrives.nextElement();
			// Per the check above, a LUN of 0xff marks a logical drive with no LUN assigned. One
			// such drive is enough to warn, so the loop stops at the first.
			if (ld.getLUN() == 0xff) {
			    unassignedLUNs = true;
			    break;
			}
		    }
		}

		// Warn about conditions that prevent a new configuration.
		if (adapter.getReadyDriveCount() == 0) {
		    warningMessage.setText(JCRMUtil.makeNLSString("mainPanelNoReadyDrives", null));
		    warningMessage.setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
		} else if ((adapter.getReadyDriveCount() > 0) && (adapter.getReadyDriveCount() < adapter.getLimit(10))) {
		    warningMessage.setText(JCRMUtil.makeNLSString("mainPanelInsufficientReadyDrives", null));
		    warningMessage.setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
		} else if (!adapter.hasLogicalDriveSlotAvailable()) {
		    warningMessage.setText(JCRMUtil.makeNLSString("mainPanelNoLogDrives", null));
		    warningMessage.setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
		} else if (unassignedLUNs) {
		    warningMessage.setText(JCRMUtil.getNLSString("mainPanelUnassignedLUNs"));
		    warningMessage.setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
		} else if (!adapter.supports(48)) {
		    // Check for a foreground process going on
		    ProgressRet ret = wizard.getDP().checkProgress(adapter.getID());
		    if (ret != null) {
			String message = ret.getProgress().getForegroundProgressKey();
			// A blank key means no foreground process is running. In that case the label keeps
			// NO_WARNING and Next stays enabled.
			if (!message.equals(" ")) {
			    warningMessage.setText(JCRMUtil.getNLSString(message));
			    warningMessage.setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
			}
		    }
		}
		// Reference comparison is intended here. JLabel returns the same String instance it was
		// given, so this is true only if no branch above has replaced NO_WARNING since it was set
		// at the top of this method.
		if (warningMessage.getText() == NO_WARNING) {
		    Object[] obj = new Object[] {new Integer(adapter.getReadyDriveCount())};

		    // The singular and plural messages both take the count as their argument.
		    if (adapter.getReadyDriveCount() == 1) {
			warningMessage.setText(JCRMUtil.makeNLSString("mainPanelReadyDrive", obj));
		    } else {
			warningMessage.setText(JCRMUtil.makeNLSString("mainPanelReadyDrives", obj));
		    }
		    warningMessage.setIcon(JCRMImageIcon.getIcon("s_info.gif"));
		    nextButton.setEnabled(true);
		} else {
		    nextButton.setEnabled(false);
		}
		// Remember the accepted path so a later rejected selection can return to it.
		currentPath = tree.getSelectionPath();
		wizard.getLaunch().updateActionsMenu(adapter.getActions());
		wizard.getLaunch().setNewSelection(raidObject);
		if (adapter instanceof LSIAdapter)
		    wizard.getLaunch().setHelpContext("helpLSI1030ExpressCustom");
		else
		    wizard.getLaunch().setHelpContext("helpExpressCustom");
	    } else {
		tree.setSelectionPath(currentPath);
	    }
	}

    }

    public void actionPerformed(ActionEvent e) {
	// The return value of exitingPanel is ignored because it always navigates itself.
	if (e.getSource() == nextButton) {
	    // go to the next panel
	    exitingPanel(navigator.getNextPanelName());
	} else if (e.getSource() == cancelButton) {
	    // The cancel step runs only after the user confirms. The listener is removed before the
	    // wizard commits the cancel.
	    if (wizard.cancelConfirmAction(navigator)) {
		cancellingPanel();
		wizard.cancelCommitAction(navigator);
	    }
	}
	else if (e.getSource() == helpButton) {
	    wizard.helpAction(navigator);
	}
    }
}
