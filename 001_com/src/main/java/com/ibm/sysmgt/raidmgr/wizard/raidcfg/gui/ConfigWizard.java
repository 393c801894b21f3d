/*
 * Hosts the RAID configuration wizard inside a bordered panel, acting as the WizardConfigurator
 * for the WizardNavigator it creates. The navigator calls back here to build its panel list,
 * report panel changes, confirm cancels, end the wizard and show help. init must run before the
 * wizard is used: it stores the adapter and array, fetches the data processor from the adapter's
 * RaidSystem, retitles the launch frame and resets the navigator. Panels read the shared adapter,
 * array, config, auto-init flag and navigator properties through the accessors, and
 * terminateAction puts back the frame title that init saved.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.Config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public class ConfigWizard extends JPanel implements WizardConfigurator {
	
	private GUIDataProc dp;
	private Launch launch;
	private WizardNavigator navigator;
	
	private Adapter adapter;
	private Array array;
	private Config config;
	private boolean autoInit;
	private HelpProviderIntf helpProvider;
	private String title;
	
	public ConfigWizard(Launch launch) {
		super(new BorderLayout());
		
		this.launch = launch;
		// Launch serves as the help source as well, so helpAction asks it for the current context
		// and has it show the help.
		this.helpProvider = launch;
		setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3), BorderFactory.createLoweredBevelBorder()));
		setMinimumSize(new Dimension(1, 1));
		navigator = new WizardNavigator(this);
		navigator.setOpaque(false);
		navigator.setHelpAvailable();
		this.add("Center", navigator);
	}
	
	/**
	 * Saves the frame's current title into title so terminateAction can restore it. A
	 * NullPointerException from a missing frame or adapter is swallowed here. Always returns true.
	 */
	public boolean init(Adapter adapter, Array array) {
		try {
			title = ((JFrame)launch.getFrame()).getTitle();
			Object[] args = {JCRMUtil.getNLSString(adapter.getAdapterTypeKey())};
			((JFrame)launch.getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI") +
				JCRMUtil.makeNLSString("titleConfigPanels", args));
		} catch (NullPointerException e) {
			
		}

		// Now show that we are changing to the configuration panels.
		try{
			Object[] args = {JCRMUtil.getNLSString(adapter.getAdapterTypeKey())};
			((JFrame)launch.getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI") +
				JCRMUtil.makeNLSString("titleConfigPanels", args));
		} catch (Exception exc) {}

		this.adapter = adapter;
		this.array = array;
		// The data processor comes from the adapter's RaidSystem under the key "dp", so getDP
		// returns null until init has run.
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		// Runs after adapter, array and dp are set, so anything the navigator does during its
		// reset can already read them.
		navigator.reset(this);
		return true;
	}
	
	/////////////////////////////////////////////////////////////////////////
	//	General properties
	/////////////////////////////////////////////////////////////////////////
	void setProperty(String key, String val) {
		navigator.setProperty(key, val);
	}
	
	String getProperty(String key) {
		// Without a navigator, string properties read as empty and boolean ones as false.
		return navigator == null ? new String("") : navigator.getProperty(key);
	}
	
	boolean getBooleanProperty(String key) {
		return navigator == null ? false : navigator.getBooleanProperty(key);
	}
	
	/**
	 * Replaces the whole compound border, keeping the constructor's 3-pixel line and lowered bevel
	 * and changing only the line color.
	 */
	void setBorderColor(Color color) {
		setBorder(new CompoundBorder(BorderFactory.createLineBorder(color, 3), BorderFactory.createLoweredBevelBorder()));
	}
	
	/////////////////////////////////////////////////////////////////////////
	//	WizardConfigurator methods

	public void setUpPanelList(WizardNavigator source) {
		// The panels are added in this order under these keys: intro, arrays, spannedArrays,
		// defineLogicalDrives, summary. Only the summary panel gets ConfigApplyAction, added with
		// argument 2.
		source.addPanel(new ConfigIntroPanel(source, this), "intro");
		source.addPanel(new ConfigBasicArraysPanel(source, this), "arrays");
		source.addPanel(new ConfigSpannedArraysPanel(source, this), "spannedArrays");
		source.addPanel(new ConfigLogicalDrivesPanel(source, this), "defineLogicalDrives");
		WizardPanel pan = new ConfigSummaryPanel(source, this);
		source.addPanel(pan, "summary");
		pan.addAction(new ConfigApplyAction(this), 2);
	}
	
	public void panelChanged(WizardNavigator source) {
		this.repaint();
	}
	
	public boolean cancelConfirmAction(WizardNavigator source) {
		int resp = JCRMDialog.showConfirmDialog(this,
								JCRMUtil.getNLSString("cancelConfigPanels"),
								JCRMUtil.getNLSString("confirm"),
								0,
								1);
		// The cancel goes ahead only when the dialog returns 0, the first option.
		return resp == 0;
	}
	
	public void cancelCommitAction(WizardNavigator source) {
		// A confirmed cancel does the same cleanup as finishing the wizard.
		terminateAction(source);
	}
	
	public void terminateAction(WizardNavigator source) {
		// Ends the wizard through Launch first, then restores the title that init saved; a
		// NullPointerException from a missing frame is ignored.
		launch.endConfigWizard();
		try{
			((JFrame)launch.getFrame()).setTitle(title);
		} catch (NullPointerException n) {}
	}

	public void helpAction(WizardNavigator source) {
		String helpContext = helpProvider.getHelpContext();
		// A null or empty help context falls back to the "helpContents" topic.
		if (helpContext == null || helpContext.length() == 0)
			helpContext = "helpContents";
		helpProvider.activateHelp(HelpSystem.getURLFromID(helpContext));
	}
	/////////////////////////////////////////////////////////////////////////


	public Launch getLaunch() {
		return launch;
	}

	public GUIDataProc getDP() {
		return dp;
	}
	
	public Adapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(Adapter a) {
		this.adapter = a;
	}
	
	public Array getArray() {
		return array;
	}
	
	public void setConfig(Config c) {
		config = c;
	}
	
	public Config getConfig() {
		return config;
	}
	
	public void setAutoInit(boolean b) {
		autoInit = b;
	}
	
	public boolean getAutoInit() {
		return autoInit;
	}
	
	public WizardNavigator getNavigator() {
		return navigator;
	}
}
