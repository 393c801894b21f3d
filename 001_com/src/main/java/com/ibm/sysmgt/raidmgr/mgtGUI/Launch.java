package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.eventviewer.EventContinuousAlarm;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.GUIEventTableModel;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractJCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ChangeLookAndFeelActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigClusterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugAddAdapterActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugEnableDataProcLoggingAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugEnablePollingAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugHotSwapAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugLocaleAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugLogStackTraceAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugThreadsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitActionTWG;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpAboutAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCloseAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpContentsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpOnlineAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpPublicationsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpSearchAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpTutorialAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpWhatsNewAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RemoveHostActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ShowStatusBarAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ShowToolBarAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ShowToolTipsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ViewOptionsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ViewRefreshAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LDMActionIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.mgtGUI.ibis.IbisGuardedEntrance;
import com.ibm.sysmgt.raidmgr.mgtGUI.ibis.IbisMainPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.ibis.IbisToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeHelpPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeInfoPanel;
import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidManRMI;
import com.ibm.sysmgt.raidmgr.wizard.flashman.FlashManWizard;
import com.ibm.sysmgt.raidmgr.wizard.hotswap.HotSwapWizard;
import com.ibm.sysmgt.raidmgr.wizard.migration.MigrationWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.scan.ScanDrivesWizard;
import com.sun.net.ssl.internal.ssl.Provider;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.security.Security;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public final class Launch extends JApplet implements Constants,HelpProviderIntf
{
	// applet and application options
	static private String		language				= null;
	static private String		country					= null;
	static private boolean		localOnly				= false;
	static private boolean		readManagedSystems		= true;
	static private boolean		noDataProc				= false;
	static private boolean		debugMode				= false;

	static private boolean		coyoteLaunchInitialized	= false;

	private static final Vector guiExitingListeners		= new Vector();
	private static final Vector configChangeListeners	= new Vector();
	private static final Vector selectionChangeListeners= new Vector();

	private static final String MANAGED_SYSTEMS_FILE_NAME	= "RaidMSys.ser";
	
	private static RaidSystemSelector raidSystemSelector;
	
	static JFrame				frame;
	private static JPanel				mainPanel;
	private static JPanel				cardPanel;
	private static RaidTreeInfoPanel		raidPanel;
	private static RaidTreeHelpPanel	raidTreeHelpPanel;
	private static JSplitPane			splitPane;
	private static Stack				cardStack				= new Stack();
	private static String				currentCard;
	private static JPanel				glassPane;
	private static HelpBrowser			helpBrowser;

	private static IbisMainPanel 		ibisPanel;
	
	private static Stack				toolBarVisibleStack		= new Stack();
  
	static boolean				cdVersion			= false;
	static private boolean		preOS				= false;
	private static boolean		configurationMode	= false;
	private static boolean      hotSwapMode         = false;
	private static boolean		hotSwapExitAfterWizard = false;
	private static boolean		scanForNewMode		= false; 
	private static boolean      hotSwapModePending  = false;
	private static int			hotSwapSlotPending;
	private static boolean		flashManPending		= false;
	private static boolean      flashManMode        = false;
	private static boolean		defer				= false;
	private static boolean		serverGuide			= false;
	private static boolean		express				= false;
	private static boolean		silenceAlarmButtonState;
	
	private static RaidManRMI 			raidManRMI;

	private static HotSwapWizard		hotswap;
	private static FlashManWizard		flashman;
	private static ConfigWizard       	config;
	private static MigrationWizard      migration;
	private static ScanDrivesWizard		scanForNew;
	private static EventViewer        	eventViewer;
	private static StatusBar            statusBar;

	private static ManagedSystems		managedSystems;
	private static EventContinuousAlarm	continuousAlarm;
	private boolean		savedRepeatingAlarmState;
    
	private static AbstractJCRMToolBar		toolBar;
	
	private static AbstractRaidAction 		configAdapter;
	private static AbstractRaidAction 		configCluster;
	private static AbstractRaidAction 		scanDrives;
	private static AbstractRaidAction 		silenceEventAlarm;

	private static JMenuBar				menuBar;

	private static JCRMMenu				fileMenu;
	private static AbstractRaidAction 		fileClear;
	private static AbstractRaidAction 		fileOptions;
	private static AbstractRaidAction 		fileCloseHelp;
	static AbstractRaidAction 		fileExit;
	private static JCRMMenu				viewMenu;
	private static AbstractRaidAction 		viewToolBar;
	private static AbstractRaidAction 		viewStatusBar;
	private static AbstractRaidAction 		viewToolTips;
	private static AbstractRaidAction 		viewRefresh;
	private static JCRMMenu				remoteMenu;
	private static AbstractRaidAction 		addHost;
	private static CompositeRaidAction	removeHostActions;
	private static JCRMMenu				actionsMenu;
	private static JCRMMenu				helpMenu;
	private static AbstractRaidAction 		helpTutorial;
	private static AbstractRaidAction 		helpWhatsNew;
	private static AbstractRaidAction 		helpPublications;
	private static AbstractRaidAction 		helpCurrentTopic;
	private static AbstractRaidAction 		helpSearch;
	private static AbstractRaidAction 		helpContents;
	private static AbstractRaidAction 		helpOnline;
	private static AbstractRaidAction 		helpAbout;

	private static JCRMMenu				debugMenu;
	private static AbstractRaidAction		debugLogStackTrace;
	private static AbstractRaidAction		debugEnablePolling;
	private static AbstractRaidAction		debugEnableDataProcLogging;
	private static CompositeRaidAction 	debugLookAndFeel;
	private static AbstractRaidAction		debugHotSwap;
	private static AbstractRaidAction       debugLocale;
	private static AbstractRaidAction       debugThreads;
	private static CompositeRaidAction 	debugAddAdapter;
	private static AbstractRaidAction		debugHideMenu;

	private static GUIEventListener		guiEventListener;

	private static ThreadGroup    consoleThreadGroup;
	private static String				helpContext;       	//This is the last help context.

	private static Launch	    coyoteLaunch;

	public Launch()
	{
		setDisplayUnits(JCRMUtil.getGUIParameters().getDisplayUnits());
		setBackground(UIManager.getColor("control"));
		setFont(new Font("SansSerif", Font.PLAIN, 12));

		//the glass pane is used to block input
		glassPane = (JPanel)getGlassPane();
		glassPane.addMouseListener(new LaunchClosure(this));
		glassPane.addMouseMotionListener(new LaunchClosure2(this));

		consoleThreadGroup = new JCRMThreadGroup(Thread.currentThread().getThreadGroup(), "RaidMan:Console", 3);
		addKeyListener(new LaunchClosure3(this));

		ToolTipManager.sharedInstance().setDismissDelay(6000);
		ToolTipManager.sharedInstance().setEnabled(JCRMUtil.getGUIParameters().getShowToolTips());
	}

	private void initFocus()
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				//give the focus to the tree, or to the toolbar if the tree does not take it
				if (raidPanel != null && !raidPanel.initFocus())
					toolBar.initFocus();
			}
		});
	}

	// begin HelpProviderIntf implementation /////////////////////////////////////
	public final void setHelpContext(String context)
	{
		helpContext = context;
	}

	public final String getHelpContext()
	{
		return helpContext;
	}
	// end HelpProviderIntf implementation ///////////////////////////////////////

	public void setToolBarVisible(boolean isVisible)
	{
		Dimension newSize = cardPanel.getSize();
		Dimension resizePreferred = eventViewer.getSize();

		toolBar.setVisible(isVisible);
		JCRMUtil.getGUIParameters().setShowToolBar(isVisible);

		invalidate();
		validate();

		if (isVisible)
		{
			newSize.height -= toolBar.getSize().height;
		}
		else
		{
			newSize.height += toolBar.getSize().height;
		}

		cardPanel.setPreferredSize(newSize);
		cardPanel.setSize(newSize);
		eventViewer.setPreferredSize(resizePreferred);
		eventViewer.setSize(resizePreferred);
		splitPane.resetToPreferredSizes();
	}

	public void setStatusBarVisible(boolean isVisible)
	{
		Dimension newSize = cardPanel.getSize();
		Dimension resizePreferred = eventViewer.getSize();

		statusBar.setVisible(isVisible);
		JCRMUtil.getGUIParameters().setShowStatusBar(isVisible);

		invalidate();
		validate();

		if (isVisible)
		{
			resizePreferred.height -= statusBar.getSize().height;
		}
		else
		{
			resizePreferred.height += statusBar.getSize().height;
		}

		cardPanel.setPreferredSize(newSize);
		cardPanel.setSize(newSize);
		eventViewer.setPreferredSize(resizePreferred);
		eventViewer.setSize(resizePreferred);
		splitPane.resetToPreferredSizes();
	}

	public void blockInput(final boolean isLoading)
	{
		Runnable updateGlassPane = new Runnable()
		{
			public void run()
			{
				if (isLoading)
				{
					glassPane.setVisible(true);
					glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					fileMenu.saveStateAndDisable();
					viewMenu.saveStateAndDisable();
					remoteMenu.saveStateAndDisable();
					actionsMenu.saveStateAndDisable();
				}
				else
				{
					glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					glassPane.setVisible(false);
					fileMenu.restoreState();
					viewMenu.restoreState();
					remoteMenu.restoreState();
					actionsMenu.restoreState();
				}
			}
		};

		if (SwingUtilities.isEventDispatchThread())
		{
			updateGlassPane.run();
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(updateGlassPane);
			}
			catch (Exception e)
			{
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			}
		}
	}

	public boolean hasBlockedInput()
	{
		return glassPane.isVisible();
	}

	private void initLaunch(TaskEnvironmentTWG task)
	{
		// setup up event viewer
		eventViewer = new EventViewer(new GUIEventTableModel(this));
		eventViewer.setPreferredSize(new Dimension(300, 50));
		eventViewer.getEventTable().getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("event"));

		// set up status bar
		statusBar = new StatusBar(this);
		statusBar.setVisible(JCRMUtil.getGUIParameters().getShowStatusBar());
		addRaidManSelectionChangeListener(statusBar);
		addRaidManConfigChangeListener(statusBar);

		// setup timer for silence alarm 
		setupAlarmOptions();

		// now set up the managed systems object
		setupManagedSystems(task);

		// Create action items
		createActionItems();

		// Create menu items
		createMenuItems();

		//creates the toolbar that is used by the panel
		if( JCRMUtil.useIbisLookAndFeel() )
	    {
		  createIbisToolbar();
	    }
		else
	    {
		  createToolbar();
	    }

		// setup and create the panels
		createAndSetupPanels();

		// set the focus on the first object
		initFocus();

		managedSystems.getAlertProcessor().setReadyForAlerts(true);

		// Put initial events in the eventviewer
		requestInitialEvents(managedSystems.getManagedSystems());

		if (managedSystems.isNetworkEnabled())
		{
			Registry registry = managedSystems.getRegistry();
			if (registry != null)
			{
				try
				{
					raidManRMI = new RaidManRMI(this);
					registry.bind("IBM ServeRAID Console", raidManRMI);
				}
				catch (RuntimeException rEx)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(rEx));
				}
				catch (Exception e)
				{
				}
			}
		} 
		else
		{
			if (JCRMUtil.isCoyoteEnvironment())
			{
				managedSystems.localClientGeneratedAlert(
					new ClientRaidEvent(
									managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(),
									1,
									"eventStartupIPC",
									null,
									JCRMUtil.getNLSString("eventStartupIPC"),
									0));
			}
			else
			{
				managedSystems.localClientGeneratedAlert(
					new ClientRaidEvent(
									managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(),
									1,
									"eventStartupStandalone",
									null,
									JCRMUtil.getNLSString("eventStartupStandalone"),
									0));

				if (!localOnly && !isNetworkEnabled())
				{
					managedSystems.localClientGeneratedAlert(
						new ClientRaidEvent(
										  managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(),
										  2,
										  "eventStartupNoNetwork",
										  null,
										  JCRMUtil.getNLSString("eventStartupNoNetwork"),
										  0));
				}
				 
				else if (!localOnly && !managedSystems.isRegistryCreated())
				{
					managedSystems.localClientGeneratedAlert(
						new ClientRaidEvent(
									 managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(),
									 2,
									 "eventFailedAtPort",
									 new Object[] {
									 new Integer(managedSystems.getPort()) },
									 JCRMUtil.getNLSString("eventFailedAtPort"),
									 0));
				}
			}
		}
	}

	public void addRaidManGUIExitingListener(RaidManGUIExitingListener listener)
	{
		if (!guiExitingListeners.contains(listener))
			guiExitingListeners.addElement(listener);
	}

	public void removeRaidManGUIExitingListener(RaidManGUIExitingListener listener)
	{
		guiExitingListeners.removeElement(listener);
	}

	public void addRaidManConfigChangeListener(RaidManConfigChangeListener listener)
	{
		if (!configChangeListeners.contains(listener))
			configChangeListeners.addElement(listener);
	}

	public void removeRaidManConfigChangeListener(RaidManConfigChangeListener listener)
	{
		configChangeListeners.removeElement(listener);
	}

	public void addRaidManSelectionChangeListener(RaidManSelectionChangeListener listener)
	{
		if (!selectionChangeListeners.contains(listener))
			selectionChangeListeners.addElement(listener);
	}

	public void removeRaidManSelectionChangeListener(RaidManSelectionChangeListener listener)
	{
		selectionChangeListeners.removeElement(listener);
	}

	public int getCardPanelHeight()
	{
		return cardPanel.getSize().height;
	}

	private void createActionItems()
	{
		//setup file menu actions
		fileClear = eventViewer.getClearEventAction();
		fileOptions = new ViewOptionsAction(this);
		fileCloseHelp = new HelpCloseAction(this);
		if (JCRMUtil.isCoyoteEnvironment())
			fileExit = new FileExitActionTWG(this, "fileExit");
		else if (isServerGuide())
			fileExit = new FileExitAction(this, "fileExitSG");
		else
			fileExit = new FileExitAction(this, "fileExit");

		//setup view menu actions
		viewToolBar     = new ShowToolBarAction(this);
		viewStatusBar   = new ShowStatusBarAction(this);
		viewToolTips    = new ShowToolTipsAction(this);
		viewRefresh     = new ViewRefreshAction(this);
		
		//setup remote menu actions
		addHost         = new AddHostAction(this);
		removeHostActions = new RemoveHostActions(this);

		//setup help menu actions
		helpTutorial    = new HelpTutorialAction(this);
		helpWhatsNew    = new HelpWhatsNewAction(this);
		helpPublications = new HelpPublicationsAction(this);
		helpCurrentTopic = new HelpCurrentTopicAction(this);
		helpSearch      = new HelpSearchAction(this);
		helpContents    = new HelpContentsAction(this);
		helpOnline      = new HelpOnlineAction(this);
		helpAbout       = new HelpAboutAction(this);

		//setup debug menu actions
		debugLookAndFeel = new ChangeLookAndFeelActions(this);
		debugHotSwap    = new DebugHotSwapAction(this);
		debugLocale     = new DebugLocaleAction(this);
		debugThreads    = new DebugThreadsAction(this);
		debugLogStackTrace = new DebugLogStackTraceAction(this);
		debugEnablePolling = new DebugEnablePollingAction(this);
		debugEnableDataProcLogging = new DebugEnableDataProcLoggingAction(this);
		debugAddAdapter = new DebugAddAdapterActions(this);
		debugHideMenu   = new HideDebugAction(this);


		configAdapter = new ConfigAdapterAction(null);
		configCluster = new ConfigClusterAction(null);
		scanDrives = new ScanDrivesAction(null, null);
		silenceEventAlarm = continuousAlarm.getSilenceEventAlarmAction();
	}

	private void createMenuItems()
	{
		//create menus
		menuBar = new JMenuBar();
		if(!JCRMUtil.useIbisLookAndFeel() )
		  setJMenuBar(menuBar);
		

		//create file menu
		fileMenu = new JCRMMenu(JCRMUtil.getNLSString("fileMenu"));
		fileMenu.setMnemonic(JCRMUtil.getNLSString("fileMenuShortcut").charAt(0));
		fileClear.addTo(fileMenu);
		fileOptions.addTo(fileMenu);
		fileMenu.addSeparator();
		fileCloseHelp.addTo(fileMenu);
		fileCloseHelp.setEnabled(false);
		fileMenu.addSeparator();
		fileExit.addTo(fileMenu);

		//create view menu
		viewMenu = new JCRMMenu(JCRMUtil.getNLSString("viewMenu"));
		viewMenu.setMnemonic(JCRMUtil.getNLSString("viewMenuShortcut").charAt(0));
		viewToolBar.addTo(viewMenu);
		viewStatusBar.addTo(viewMenu);
		viewToolTips.addTo(viewMenu);
		viewMenu.addSeparator();
		viewRefresh.addTo(viewMenu);
    
		//create remote menu
		remoteMenu = new JCRMMenu(JCRMUtil.getNLSString("remoteMenu"));
		remoteMenu.setMnemonic(isNetworkEnabled()?JCRMUtil.getNLSString("remoteMenuShortcut").charAt(0):(char)0);
		remoteMenu.setEnabled(isNetworkEnabled());
		addHost.addTo(remoteMenu);
		removeHostActions.addTo(remoteMenu);

		//create action menu -- populated dynamically depending on what user is doing
		actionsMenu = new JCRMMenu(JCRMUtil.getNLSString("actionMenu"));
		actionsMenu.setMnemonic(JCRMUtil.getNLSString("actionMenuShortcut").charAt(0));
		actionsMenu.setEnabled(false);

		//create help menu
		helpMenu = new JCRMMenu(JCRMUtil.getNLSString("helpMenu"));
		helpMenu.setMnemonic(JCRMUtil.getNLSString("helpMenuShortcut").charAt(0));
		helpCurrentTopic.addTo(helpMenu);
		if (helpSearch.isValidInContext())
		{
			helpSearch.addTo(helpMenu);
		}
		helpContents.addTo(helpMenu);
		helpMenu.addSeparator();
		helpTutorial.addTo(helpMenu);
		helpPublications.addTo(helpMenu);
		helpOnline.addTo(helpMenu);
		helpMenu.addSeparator();
		helpWhatsNew.addTo(helpMenu);
		helpAbout.addTo(helpMenu);

		//create the debug menu
		//this menu is untranslated and shown only by its bug icon
		debugMenu = new JCRMMenu();
		debugMenu.setMnemonic('D');
		debugMenu.setIcon(JCRMImageIcon.getIcon("bug6.gif"));
		debugLogStackTrace.addTo(debugMenu);
		debugEnablePolling.addTo(debugMenu);
		debugEnableDataProcLogging.addTo(debugMenu);
		debugMenu.addSeparator();
		debugLookAndFeel.addTo(debugMenu);
		debugHotSwap.addTo(debugMenu);
		debugLocale.addTo(debugMenu);
		debugThreads.addTo(debugMenu);
		debugAddAdapter.addTo(debugMenu);
		debugMenu.addSeparator();
		debugMenu.addSeparator();
		debugHideMenu.addTo(debugMenu);

		menuBar.add(fileMenu);
		menuBar.add(viewMenu);
		menuBar.add(remoteMenu);
		menuBar.add(actionsMenu);
		menuBar.add(helpMenu);

		menuBar.add(debugMenu);
      
		//show or hide the debug menu
		debugMenu.setVisible(debugMode);
	}

	private void createToolbar()
	{
		JCRMToolBar useToolBar = new JCRMToolBar();

		//show the toolbar according to its saveable setting
		useToolBar.setVisible(JCRMUtil.getGUIParameters().getShowToolBar());

		//set insets to 2, utilize smaller button size, still too large
		useToolBar.setMargin(new Insets(2, 2, 2, 2));

		//fix in place for now
		useToolBar.setFloatable(false);

		//setup the actions
		addHost.addTo (useToolBar);
		useToolBar.addSeparator();
		configAdapter.addTo (useToolBar);
		configCluster.addTo (useToolBar);
		scanDrives.addTo (useToolBar);
		useToolBar.addSeparator();
		silenceEventAlarm.addTo (useToolBar);
		useToolBar.addSeparator();
		helpCurrentTopic.addTo (useToolBar);

		toolBar = useToolBar;
	}
   
    private void createIbisToolbar()
    {
        IbisToolBar ibisToolBar= new IbisToolBar();
        
        //show the toolbar according to its saveable setting
        ibisToolBar.setVisible(JCRMUtil.getGUIParameters().getShowToolBar());

        ibisToolBar.setMargin(new Insets(2, 2, 2, 2));
        
        //fix in place for now
        ibisToolBar.setFloatable(false);
         
        //setup the actions for Ibis Toolbar
        addHost.addTo(ibisToolBar);

		scanDrives.addTo( ibisToolBar );
        helpCurrentTopic.addTo(ibisToolBar);
        
        fileOptions.addTo(ibisToolBar);
        viewRefresh.addTo(ibisToolBar);

		helpAbout.addTo(ibisToolBar);

		PropertiesAction propertiesAction = new PropertiesAction(this);
        propertiesAction.addTo(ibisToolBar);     
        
        toolBar = ibisToolBar;
    }

	private void createAndSetupPanels()
	{
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		cardPanel = new JPanel();
		cardPanel.setMinimumSize(new Dimension(1,1));
		if (!cdVersion)
			cardPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

		cardPanel.setLayout(new CardLayout());
		cardPanel.setName("CardLayoutPanel");
		cardPanel.setPreferredSize(new Dimension(300, JCRMUtil.getGUIParameters().getMainPanelHeight()));

     	// Initialize the RaidMan Ibis Panel
		if (JCRMUtil.useIbisLookAndFeel())
		{
			ibisPanel = new IbisMainPanel(this);
			configChangeListeners.addElement(ibisPanel);
			cardPanel.add(ibisPanel, "raidpanel");
			currentCard = "raidpanel";
			
			//save in static variable raidSystemSelector
			raidSystemSelector = ibisPanel;
			
		}

        // Initialization of RAIDMan Main Tree			
		raidPanel = new RaidTreeInfoPanel(this);
		//if not in Ibis LandF, then show the raid man main tree otherwise ibisPanel would be visible
		if(!JCRMUtil.useIbisLookAndFeel() )
		{
		  configChangeListeners.addElement(raidPanel);
		  cardPanel.add(raidPanel, "raidpanel");
		  currentCard = "raidpanel";

		  //save raidPanel into static variable raidSystemSelector
		  raidSystemSelector = raidPanel;
		}
		//setup the help context
		setHelpContext("helpMainPanel");
		
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setBackground(UIManager.getColor("window"));
		splitPane.setTopComponent(cardPanel);
		splitPane.setBottomComponent(eventViewer);
		splitPane.setDividerLocation(JCRMUtil.getGUIParameters().getMainPanelHeight());
		splitPane.setResizeWeight(1);

		mainPanel.add(toolBar, BorderLayout.NORTH);
		mainPanel.add(splitPane, BorderLayout.CENTER);
		mainPanel.add(statusBar, BorderLayout.SOUTH);
		
		if (JCRMUtil.isAppletMode())
		{
			mainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		}

		guiEventListener.consoleIsReadyForEvents();

		//Set up the guarded entrance card when running as an applet
		if (JCRMUtil.isAppletMode())
		{
			cardPanel.add(new IbisGuardedEntrance(this), "ibisGuardedEntrance");
			currentCard = "ibisGuardedEntrance";
		}
		
		setContentPane(mainPanel);
		
		invalidate();
		validate();
		splitPane.resetToPreferredSizes();
	}
	
	public RaidSystemSelector getSystemSelector()
	{
	  return raidSystemSelector;
	}

	public void destroyRaidMan()
	{
		RaidManGUIExitingListener guiListener = null;
		coyoteLaunchInitialized = false;
		coyoteLaunch = null;

		Enumeration enumeration = guiExitingListeners.elements();
		while (enumeration.hasMoreElements())
		{
			RaidManGUIExitingListener nextListener = (RaidManGUIExitingListener)enumeration.nextElement();
			//save the GUI listener of the managed systems until last
			if (nextListener instanceof ManagedSystem)
				guiListener = nextListener;
			else
				nextListener.raidManGUIExiting();
		}

		if (guiListener != null)
		{
			try
			{
				guiListener.raidManGUIExiting();
			}
			catch (Exception e) {}
		}

		if (getFrame() != null)
		{
			getFrame().dispose();
		}

		HelpSystem.cleanUp();
	}

	public static String getCDDrive()
	{
		return isInCDMode() ? System.getProperty("jcrm.cddrive") : null;
	}

	public static String getCDPath()
	{
		return isInCDMode() ? System.getProperty("jcrm.cdpath") : null;
	}

	public GUIDataProc getDP()
	{
		if (getSystemSelector() == null) {
			return null;
		}
		RaidSystem selectedSystem = getSystemSelector().getSelectedSystem();
		return selectedSystem == null ? null : (GUIDataProc)selectedSystem.getGUIfield("dp");
	}

	public ManagedSystems getManagedSystems()
	{
		return managedSystems;
	}

	public static String getRamDrive()
	{
		return isInCDMode() ? System.getProperty("jcrm.ramdrive") : null;
	}

	public static boolean isInCDMode()
	{
		return cdVersion;
	}

	public static boolean isInPreOSMode()
	{
		return cdVersion || preOS;
	}

	public static boolean isInCDOrCoyote()
	{
		return (cdVersion || JCRMUtil.isCoyoteEnvironment());
	}

	public boolean isInHotSwapWizard()
	{
		return hotSwapMode;
	}

	/**
	 * Returns true if wizard successfully initialized and launched
	 */
	public boolean launchHotSwapWizard(int adapterNum, int slot)
	{
		return launchHotSwapWizard(null, adapterNum, slot, false);
	}

	/**
	 * Returns true if wizard successfully initialized and launched
	 */
  	public boolean launchHotSwapWizard(GUIDataProc guiDataProc, int adapterNum, int slot, boolean firstTime)
  	{
		//can only be in one wizard at a time
		if (isInConfigurationMode())
		{
			JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("hotSwapFailInConfig"),
							JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if (isInHotSwapWizard())
		{
			JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("hotSwapFailInHotSwap"),
							JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		//if adapterNum is -1, this call was made using the program arguments "-hotswap n" (slot number passed).
		//get the local dataproc and the adapter in that slot
		int useAdatpterNum = adapterNum;
		boolean setInitialWarnings = firstTime;
		if (adapterNum == -1)
		{
			//get local dataproc and find adapter on the slot passed in the args
			guiDataProc = managedSystems.findLocalManagedSystem().getGUIDataProc();
			if (guiDataProc == null)
			{
				JCRMUtil.ErrorLog("Launch.launchHotSwapWizard(): null local dataproc");
				return false;
			}

			useAdatpterNum = guiDataProc.getAdapterNumBySlot(slot);
			if (useAdatpterNum == -1)
			{
				JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("hotSwapFailAdapNum"),
								JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
				return false;
			}

			//now check if replacing spare / new adapter
			try
			{
				Adapter adapter = guiDataProc.getConfigAll().getAdapter(useAdatpterNum);
				if (adapter.getStatus() == 0 && !adapter.isConfigured())
					setInitialWarnings = true;
			}
			catch (Exception e) {}

			hotSwapExitAfterWizard = true;
		}
		else hotSwapExitAfterWizard = false;		//ensure user left in same state as when started

		if (hotswap == null)
		{
			hotswap = new HotSwapWizard(this);
			cardPanel.add(hotswap, "hotswap");
		}

		if (hotswap.init(guiDataProc, useAdatpterNum, slot, setInitialWarnings))
		{
	 		hotSwapMode = true;

			//disable status polling on this dataproc
			guiDataProc.setAdapterPollingEnabled(false);
			((DebugEnablePollingAction)debugEnablePolling).update(true);
			statusBar.setStatusPollingEnabled(false);
			statusBar.setGUIDataProc(guiDataProc);
			savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
			continuousAlarm.setRepeatingAlarm(false);

			updateActionsMenu(new Vector());

			switchToWizardPanel("hotswap", true, false, false);
			return true;
		}

		return false;
  	}

	public void endHotSwapWizard(GUIDataProc guiDataProc, int adapterNum, int slot)
	{
		hotSwapMode = false;
		switchFromWizardPanel("raidpanel", true, false, false);
		if (hotswap != null)
		{
			// call getConfig() to fill in statistics.
			guiDataProc.getConfig();
			refreshAllViews(false);
			guiDataProc.setAdapterPollingEnabled(true);
			((DebugEnablePollingAction)debugEnablePolling).update(true);
			statusBar.setStatusPollingEnabled(true);
			continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
			cardPanel.remove(hotswap);
			hotswap = null;
		}
		//exit if the wizard was started from the program arguments
		if (hotSwapExitAfterWizard)
		{
			destroyRaidMan();
			System.exit(0);
		}
	}

	public boolean isInFlashManWizard()
	{
		return(flashManMode);
	}

	public void launchFlashManWizard()
	{
		if (flashman == null)
		{
			flashman = new FlashManWizard(this);
			cardPanel.add(flashman, "flashman");
		}

		if (flashman.init(getRamDrive(),
						getCDDrive(),
						getCDPath(),
						getFrame(),
						isServerGuide(),
						isServerGuide()))
		{
			fileMenu.saveStateAndDisable();
			//setup the help topic for flash man
			setHelpContext("helpRomUpdate");
			flashManMode = true;
			switchToWizardPanel("flashman", true, true, true);
		}
		return;		
	}

	public void endFlashManWizard(boolean exit)
	{
		if (exit)
		{
			destroyRaidMan();
			System.exit(0);
		}
		else
		{
			flashManPending = false;
			flashManMode = false;
			Dimension size = cardPanel.getSize();

			//show the toolbar if enabled in guiProperties or in CD mode
			if (JCRMUtil.getGUIParameters().getShowToolBar() || isInCDMode())
			{
				toolBar.setVisible(true);
				((ShowToolBarAction)viewToolBar).setSelected(true);
				size.height -= toolBar.getSize().height;
			}

			//show the status bar if enabled in guiProperties or in CD mode
			if (JCRMUtil.getGUIParameters().getShowStatusBar() || isInCDMode())
			{
				statusBar.setVisible(true);
				((ShowStatusBarAction)viewStatusBar).setSelected(true);
				size.height -= statusBar.getSize().height;
			}

			if (!eventViewer.isVisible())
			{
				eventViewer.setVisible(true);
				size.height -= eventViewer.getSize().height;
			}

			cardPanel.setSize(size);
			cardPanel.setPreferredSize(new Dimension(300, JCRMUtil.getGUIParameters().getMainPanelHeight()));
			eventViewer.setPreferredSize(new Dimension(300, 50));
            splitPane.resetToPreferredSizes();
			resetSystemsTree(null, isInCDMode());
			CardLayout card = (CardLayout)cardPanel.getLayout();
			card.show(cardPanel, "raidpanel");
			currentCard = "raidpanel";

			//reset the help topic for the main RAIDman window
			setHelpContext("helpMainPanel");

			frame.getContentPane().invalidate();
			frame.getContentPane().validate();

			statusBar.setStatusPollingEnabled(true);
			statusBar.setGUIDataProc(
						managedSystems.findLocalManagedSystem().getGUIDataProc());

			continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
			fileMenu.restoreState();
			viewMenu.restoreState();
			remoteMenu.restoreState();

			if (cdVersion)
			{
				Enumeration configAdapters =
					managedSystems.findLocalManagedSystem().getGUIDataProc().getCachedConfig().enumerateChildren();
				while (configAdapters.hasMoreElements())
				{
					Adapter nextAdapter = (Adapter)configAdapters.nextElement();

					if (!nextAdapter.isConfigured() &&
						nextAdapter.hasReadyDrives())
					{
						launchConfigWizard(nextAdapter);
						break;
					}
				}
			}

		}

		return;		
	}   

	public void launchConfigWizard(Adapter adapter)
	{
		launchConfigWizard(adapter, null);
	}

	public void launchConfigWizard(Adapter adapter, Array forceThisArray)
	{
		showUserPreferences(false);
		if (config == null)
		{
			config = new ConfigWizard(this);
			cardPanel.add(config, "config");
		}

		if (config.init(adapter, forceThisArray))
		{
			configurationMode = true;

			// Disable Repeating Alarm
			savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
			silenceAlarmButtonState = silenceEventAlarm.isEnabled();
			continuousAlarm.setRepeatingAlarm(false);

			switchToWizardPanel("config", true, false, false);
		}
		return;
	}

	public void endConfigWizard()
	{
		blockInput(true);
		configurationMode = false;
		switchFromWizardPanel("raidpanel", true, false, false);
		if (config != null)
		{
			//force refresh of cached dataproc
			config.getDP().getConfig();
			refreshAllViews(false);
			statusBar.setStatusPollingEnabled(true);

			// Re-enable Repeating Alarm
			continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);

			// Let Silence Button determine silence state if not previously silenced
			if (!silenceAlarmButtonState)
			{
				continuousAlarm.silenceCurrentAlarm();
			}

			cardPanel.remove(config);
			config = null;
		}
		showUserPreferences(true);
		blockInput(false);
		return;
	}

	public void launchMigrationWizard(final BasicArray sourceArray, final LDMActionIntf[] LDMActions, final boolean restoreSelection)
	{
		showUserPreferences(false);
		if (migration == null)
		{
			migration = new MigrationWizard(this);
			cardPanel.add(migration, "migration");
		}

		if (migration.init(getDP(), sourceArray, LDMActions, restoreSelection))
		{
			configurationMode = true;

			statusBar.setStatusPollingEnabled(false);

			// Disable Repeating Alarm
			savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
			silenceAlarmButtonState = silenceEventAlarm.isEnabled();
			continuousAlarm.setRepeatingAlarm(false);

			switchToWizardPanel("migration", true, false, false);
		}
		return;
	}

	public void endMigrationWizard()
	{
		configurationMode = false;
		switchFromWizardPanel("raidpanel", true, false, false);
		if (migration != null)
		{
			//force refresh of cached dataproc
			if (getDP() != null)
				getDP().getConfig();
			refreshAllViews(false);
			statusBar.setStatusPollingEnabled(true);

			// Re-enable Repeating Alarm
			continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);

			// Let Silence Button determine silence state if not previously silenced
			if (!silenceAlarmButtonState)
			{
				continuousAlarm.silenceCurrentAlarm();
			}

			cardPanel.remove(migration);
			migration = null;
		}
		showUserPreferences(true);
		return;
	}

	public void launchScanForNew(Adapter adapter, Channel channel)
	{
		if (scanForNew == null)
		{
			scanForNew = new ScanDrivesWizard(this, adapter, channel);
			cardPanel.add(scanForNew, "scanForNew");
		}

		//disable the toolbar buttons and menus while scanning
		addHost.setEnabled(false);
		configAdapter.setEnabled(false);
		configCluster.setEnabled(false);
		scanDrives.setEnabled(false);
		silenceAlarmButtonState = silenceEventAlarm.isEnabled();
		silenceEventAlarm.setEnabled(false);

		viewMenu.saveStateAndDisable();
		remoteMenu.saveStateAndDisable();
		actionsMenu.saveStateAndDisable();
		statusBar.setStatusPollingEnabled(false);

		// Disable Repeating Alarm
		savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
		continuousAlarm.setRepeatingAlarm(false);

		scanForNewMode = true;
		setHelpContext("helpScanDrivesAction");

		//now kick it off!
		//- load it and launch the thread
		switchToWizardPanel("scanForNew", false, false, false);

		new Thread(getThreadGroup(), scanForNew, "RaidMan:Console:ScanForNewDrives").start();
	}

	public void endScanForNew()
	{
		switchFromWizardPanel("raidpanel", true, false, false);

		scanForNewMode = false;
		viewMenu.restoreState();
		remoteMenu.restoreState();
		actionsMenu.restoreState();

		//re-enable toolbar options after scan is finished
		addHost.setEnabled(isNetworkEnabled());
		statusBar.setStatusPollingEnabled(true);

		// Re-enable Repeating Alarm
		continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
		// Let Silence Button determine silence state if not previously silenced
		if (!silenceAlarmButtonState)
		{
			continuousAlarm.silenceCurrentAlarm();
		}

		if (scanForNew != null)
		{
			cardPanel.remove(scanForNew);
			scanForNew = null;
		}
		return;
	}

	public void switchToWizardPanel(String card, boolean showToolbar, boolean showStatusbar, boolean scale)
	{
		viewMenu.saveStateAndDisable();
		remoteMenu.saveStateAndDisable();

		Dimension size = cardPanel.getSize();
		Dimension resizePreferred = eventViewer.getSize();

		//hide the toolbar if requested
		if (toolBar.isVisible())
		{
			if (showToolbar)
			{
				size.height += toolBar.getHeight();
				toolBar.setVisible(false);
			}
		}

		//hide the status bar if requested
		if (statusBar.isVisible())
		{
			if (showStatusbar)
			{
				size.height += statusBar.getHeight();
				statusBar.setVisible(false);
			}
		}

		if (eventViewer.isVisible())
		{
			if (scale)
			{
				size.height += eventViewer.getHeight();
				eventViewer.setVisible(false);
			}
		}

		invalidate();
		validate();

		//keep a minimum height of 280 for the card panel
		if (size.height < 280)
		{
			int delta = 280 - size.height;
			size.height += delta;
			resizePreferred.height -= delta;
		}

		cardPanel.setPreferredSize(size);

		cardPanel.setSize(size);
		eventViewer.setPreferredSize(resizePreferred);
		eventViewer.setSize(resizePreferred);
		splitPane.resetToPreferredSizes();

		//bring the new card to the foreground
		CardLayout cl = (CardLayout)cardPanel.getLayout();
		cl.show(cardPanel, card);
		currentCard = card;

		return;   
	}

	public void switchFromWizardPanel(String card, boolean showToolbar, boolean showEventViewer, boolean showStatusbar)
	{
		if (	JCRMUtil.getGUIParameters().getShowToolBar() &&
				!toolBar.isVisible() && showToolbar)
		{
			Dimension size = cardPanel.getSize();
			Dimension resizePreferred = eventViewer.getSize();

			if (!toolBar.isVisible())
			{
				if (showToolbar)
				{
					size.height -= toolBar.getHeight();
					toolBar.setVisible(true);
				}
			}

			if (!statusBar.isVisible())
			{
				if (showStatusbar)
				{
					size.height -= statusBar.getHeight();
					statusBar.setVisible(true);
				}
			}

			if (!eventViewer.isVisible())
			{
				if (showEventViewer)
				{
					size.height -= eventViewer.getPreferredSize().height;
					eventViewer.setVisible(true);
				}
			}

			invalidate();
			validate();
			cardPanel.setPreferredSize(size);
			cardPanel.setSize(size);
			eventViewer.setPreferredSize(resizePreferred);
			eventViewer.setSize(resizePreferred);
			splitPane.resetToPreferredSizes();
		}

		//bring the new card to the foreground
		CardLayout cl = (CardLayout)cardPanel.getLayout();
		cl.show(cardPanel, card);
		currentCard = card;

		viewMenu.restoreState();
		remoteMenu.restoreState();

		if (currentCard.equals("raidpanel"))
		{
			setHelpContext("helpMainPanel");
		}

		initFocus();
		return;   
	}

	public void setHelpLoading(boolean helpIsLoading)
	{
		blockInput(helpIsLoading);
	}

	public void activateHelp(URL url)
	{
		activateHelp(new HelpURL(url, HelpBrowser.CURRENT));
	}


	public void activateHelp(HelpURL helpURL)
	{
		if (helpBrowser == null)
		{
			helpBrowser = new HelpBrowser(this);
			cardPanel.add(helpBrowser, "help");
		}

		//show the new page
		helpBrowser.show(helpURL);

		//if not currently viewing help then update the viewing stack and show help
		if (!helpBrowser.isVisible())
		{
			cardStack.push(currentCard);
			toolBarVisibleStack.push(new Boolean(toolBar.isVisible()));
			actionsMenu.saveStateAndDisable();
			switchToWizardPanel("help", true, false, false);
			addKeyListener(helpBrowser);
		}
		helpBrowser.initFocus();
		fileCloseHelp.setEnabled(true);
	}

	public void deactivateHelp()
	{
		//reset the help browser
		helpBrowser.reset();

		//now show the default help page - with a blank initial display
		helpBrowser.show(new HelpURL(null, HelpBrowser.DEFAULT));

		//remove the listener for keypress - function only for help
		removeKeyListener(helpBrowser);

		//get the previous toolbar visibility, or default to true
		boolean prevToolbarVisible = true;
		if (!toolBarVisibleStack.isEmpty())
			prevToolbarVisible = ((Boolean)toolBarVisibleStack.pop()).booleanValue();

		switchFromWizardPanel((String)cardStack.pop(), prevToolbarVisible, false, false);
		actionsMenu.restoreState();
		fileCloseHelp.setEnabled(false);
	}

	public void activateTreeHelp(URL helpURL)
	{
		if (raidPanel == null)
			return;

		if (helpBrowser == null)
		{
			helpBrowser = new HelpBrowser(this);
			cardPanel.add(helpBrowser, "help");
		}

		if (raidTreeHelpPanel == null)
		{
			raidTreeHelpPanel = new RaidTreeHelpPanel(raidPanel, this, helpBrowser);
			helpBrowser.addView(raidTreeHelpPanel, "raidTreeHelp");
		}
		else
		{
			//ensure synchronization of tree views
			raidTreeHelpPanel.resynchronize();
		}

		activateHelp(new HelpURL(helpURL, raidTreeHelpPanel));
	}

	public boolean isServerGuide()
	{
		return serverGuide;
	}
 
	public boolean isExpress()
	{
		return (express);
	}

	public Frame getFrame()
	{
		return (frame);
	}
  
	public boolean isInConfigurationMode()
	{
		return(configurationMode);
	}

	private boolean isNetworkEnabled()
	{
		boolean networkEnabled = false;

		if (!(    cdVersion
				||localOnly
				||JCRMUtil.isCoyoteEnvironment()))
			networkEnabled = !networkForcedOff;

		return networkEnabled;
	}

  	public void init()
	{
		// This method is invoked when running in an applet only
	
		enableSSL();

		// set the look and feel
		JCRMOS.setLookAndFeel();
    
	    new Launch();
		//Sets up the code base
		JCRMUtil.configureForAppletMode(getCodeBase());

		HelpSystem.init(false, false);		
		localOnly = false;			//applets only use active systems
		eventViewer = new EventViewer(new GUIEventTableModel(this));
		eventViewer.setPreferredSize(new Dimension(300, 150));
		eventViewer.getEventTable().getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("event"));

		statusBar = new StatusBar(this);
		statusBar.setVisible(true);
		addRaidManSelectionChangeListener(statusBar);
		addRaidManConfigChangeListener(statusBar);


		setupAlarmOptions();
		setupManagedSystems(null);

		createActionItems();
		createMenuItems();

		//the applet always uses the Ibis toolbar
		createIbisToolbar();
		
		createAndSetupPanels();
		initFocus();

		switchToWizardPanel("ibisGuardedEntrance", true, true, true);
	  
		setVisible(true);
	}
  
	private static boolean networkForcedOff = false;

	public void start(){};
	public void stop()
	{
		// set the main panel height to save params
		JCRMUtil.getGUIParameters().setMainPanelHeight(getCardPanelHeight());

		saveManagedSystems();
		JCRMUtil.getGUIParameters().saveParameters();
	};

	public static void main(String[] args)
	{
		//make sure to configure the parms correctly
		enableSSL();
		for(int i=0;i<args.length;i++)
	    {
		  if( containsArgument(args[i], "CD_VERSION"))
		    {
		      cdVersion = true;
			  localOnly = true;
			  readManagedSystems = false;		 
	        }
        }
		
		JCRMOS.setLookAndFeel();
		HelpSystem.init(cdVersion, JCRMUtil.isCoyoteEnvironment());		

		Launch launch = new Launch();
		localOnly = JCRMUtil.getGUIParameters().getLocalOnly();

		//build string for user message
		String debugPromptString;

		debugPromptString = "   ";

		for (int i = 0; i != args.length; i += 1)
		{
			if (containsArgument(args[i], "language") && (args.length > i+1))
				language = args[++i].toLowerCase();

			else if (containsArgument(args[i], "country") && (args.length > i+1))
				country = args[++i].toUpperCase();
		}

		//set up language locale specified by the [-language xx] [-country YY] arguments
		if (language != null && country != null) // both lang and country must be specified together
		{
			Locale locale = new Locale(language, country);
			Locale.setDefault(locale);
		}

		for (int i = 0; i != args.length; i += 1)
		{
			//print usage for the help arguments
			if (    containsArgument(args[i], "h")
				|| containsArgument(args[i], "?")
				|| containsArgument(args[i], "help"))
			{
				System.out.println(JCRMUtil.getNLSString("titleGUI") + "\n");
				System.out.println("-h -?" + debugPromptString + JCRMUtil.getNLSString("LaunchHelp1"));
				System.out.println("-l   " + debugPromptString + JCRMUtil.getNLSString("LaunchHelp2"));
				System.out.println("-r   " + debugPromptString + JCRMUtil.getNLSString("LaunchHelp3"));
				System.exit(1);
			}
			else if (containsArgument(args[i], "l"))
				localOnly = true;
			else if (containsArgument(args[i], "PRE_OS_VERSION"))
				preOS = true;
			else if (containsArgument(args[i], "r"))
				readManagedSystems = false;
			else if (containsArgument(args[i], "d"))
			{
				System.out.println("d: This option is NOT SUPPORTED.  It is for debug only");
				JCRMUtil.setErrorLogStackTrace(true);
				debugMode = true;
			}
			else if (containsArgument(args[i], "s"))
			{
				System.out.println("s: This option is NOT SUPPORTED.  It is for debug only");
				JCRMUtil.setErrorLogToScreen(true);
			}
			else if (containsArgument(args[i], "null"))
			{
				System.out.println("NULL DataProc: This option is NOT SUPPORTED.  It is for internal use only.");
				noDataProc = true;
				localOnly = true;
			}
			else if (containsArgument(args[i], "defer"))
				defer = true;
			else if (containsArgument(args[i], "serverguide"))
				serverGuide = true;
			else if (containsArgument(args[i], "express"))
				express = true;
			else if (containsArgument(args[i], "flashman"))
				flashManPending = true;
			else if (containsArgument(args[i], "hotswap") && args.length > i + 1)
			{
				try
				{
					hotSwapSlotPending = Integer.parseInt(args[i + 1]);
					hotSwapModePending = true;
					i++;
				}
				catch (NumberFormatException nex) {}
			}    
		}

		if (defer) 
			handleDeferral();
	
		Object splashFrame = null;

		JFrame parent = new JFrame();
		Window splash = new Window(parent);
		splash.setBackground(Color.white);

		//Choose the splash screen according to the look and feel
		String splashImage;
		if( JCRMUtil.useIbisLookAndFeel() )
			splashImage = "ibis/welralin_splash.gif";
		else
			splashImage = "splash.gif";

		JCRMImageIcon splashIcon = new JCRMImageIcon(splashImage);
		splash.add(new JLabel("", splashIcon, SwingConstants.CENTER), BorderLayout.CENTER);
		splash.pack();

		// don't show splash screen if this is CD version
		if (!cdVersion)
		{
			Dimension splashSize = splash.getSize();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			splash.setLocation((screenSize.width/2) - (splashSize.width/2),(screenSize.height/2) - (splashSize.height/2));
			splash.setVisible(true);
		}

		// set up network
		if (!localOnly
			&& !cdVersion
			&& !JCRMNet.initialize())
		{
			// disable RMI stuff
			networkForcedOff = true;
			localOnly = true;
		}

		launch.initLaunch(null);
		splash.dispose();

		if (!JCRMUtil.isAppletMode())
			launch.setupLaunchFrame();

		// report that the port is in use when running in distributed mode
		if (	!localOnly
				&& !launch.getManagedSystems().isRegistryCreated() 
				&& launch.isNetworkEnabled())
		{
			new OpFailedDialog(
					launch, "opFailedPortInUse",
					new Object[] { new Integer(launch.getManagedSystems().getPort()) },
					"opFailedPortInUse2").show();
		}

		if (flashManPending)
		{
			launch.launchFlashManWizard();
		}
		else if (hotSwapModePending)
		{
			launch.launchHotSwapWizard(-1, hotSwapSlotPending);
		}
		else
		{
			// if CD version, check for unconfigured adapters
			if (cdVersion)
			{
				Enumeration configAdapters = launch.getManagedSystems().findLocalManagedSystem().getGUIDataProc().getCachedConfig().enumerateChildren();

				while (configAdapters.hasMoreElements())
				{
					Adapter nextAdapter = (Adapter)configAdapters.nextElement();
					//the first unconfigured adapter with ready drives is configured
					if (!nextAdapter.isConfigured() && nextAdapter.hasReadyDrives())
					{
						launch.launchConfigWizard(nextAdapter);
						break;
					}
				}
			}
			else if (networkForcedOff)
			{
				//queue alert that network functionality is disabled
				managedSystems.localClientGeneratedAlert(
					new ClientRaidEvent(
									  managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(),
									  2,
									  "eventStartupNoIP",
									  null, JCRMUtil.getNLSString("eventStartupNoIP"), 0));
			}
		}
	}

	public static Launch createRaidMan(TaskEnvironmentTWG task, JFrame frame)
	{
		if (coyoteLaunchInitialized)
			((FileExitAction)fileExit).exit();
		coyoteLaunch = new Launch();
		Launch.frame = frame;

		//init help, execute before tree is built
		HelpSystem.init(cdVersion, JCRMUtil.isCoyoteEnvironment());

		readManagedSystems = false;
		coyoteLaunch.initLaunch(task);
		coyoteLaunchInitialized = true;

		return coyoteLaunch;
	}

	public static Launch getRaidMan()
	{
		return coyoteLaunch;
	}

	public boolean confirmExit()
	{
		return ((FileExitAction)fileExit).confirmExit();
	}

	public void requestInitialEvents(ManagedSystem systems[])
	{
		if (managedSystems.isNetworkEnabled() &&
			systems != null &&
			systems.length > 0)
		{
			new RequestInitialEventsThread(this, systems).start();
		}
	}

	private boolean resetSystemsTree(TaskEnvironmentTWG task, boolean checkForLocalManagedSystem)
	{
		//rebuilds the tree that holds the local managed system's dataProc plus all available remote managed systems
	  
		boolean rebuiltTree = false;
	
		//the tree is not reset while a configuration is in progress
		if (!isInConfigurationMode())
	    {
		  //the applet does not create a local managed system
		  if( JCRMUtil.isAppletMode() )
	  	  {
	         return true;
	  	  }
		  
		  int raidSystemMode = 1;
		  if (JCRMUtil.isCoyoteEnvironment())
		  {
			raidSystemMode = 4;
		  }
		  else if ((isInCDMode() && flashManPending) || noDataProc)
		  {
			  //don't build the main panel, since we will have the
			  //contents of the wizard panel
			  raidSystemMode = 3;
		  }

		  ManagedSystem localManagedSystem = new ManagedSystem(managedSystems,
															   raidSystemMode,
															   managedSystems.getAlertProcessor(),
															   null,
															   task);
		 
		  if (managedSystems.findManagedSystem(localManagedSystem) == null)	// exclude local systems already in the tree
		    {
			  if (checkForLocalManagedSystem)
                managedSystems.resetManagedSystemsTree(localManagedSystem);
			  else
			    managedSystems.addManagedSystem(localManagedSystem);
			  rebuiltTree = true;
		    }
		  else
		    { 
		      //we'll do nothing here bcz system is already in the tree but still log for debugging purpose.
		      JCRMUtil.ErrorLog( "System is already in the tree; not reset " + localManagedSystem);
		    }
	    }
		else
	    {
	      System.out.println("*** configuration in progress; tree not reset ***");
	    }

		return (rebuiltTree);
	}

	public boolean restoreManagedSystems()
	{
		boolean restored = false;
		//if this is the cd version or will be invoked
		//do not set up the managed systems tree
		if (isNetworkEnabled() && readManagedSystems)
		{
			FileInputStream fileInputStream = null;
			ObjectInputStream objectInputStream = null;

			try
			{
			    //get the tree of managed systems that existed at exit
				fileInputStream = new FileInputStream(
					JCRMUtil.getSavePath() + File.separator + MANAGED_SYSTEMS_FILE_NAME);

				objectInputStream = new ObjectInputStream(fileInputStream);

				managedSystems = (ManagedSystems) objectInputStream.readObject();
				managedSystems.setLaunch(this);
				if (isNetworkEnabled() && !JCRMUtil.isCoyoteEnvironment())
					managedSystems.startPingThread();
				restored = managedSystems.createRegistryAndExport();
			}
			catch (ClassCastException e)
			{
				JCRMUtil.ErrorLog("Unable to restore ManagedSystems.  Exception caught: " + e);
			}
			catch (ClassNotFoundException e)
			{
				JCRMUtil.ErrorLog("Unable to restore ManagedSystems.  Exception caught: " + e);
			}
			catch (Exception e)
			{
				JCRMUtil.ErrorLog("Unable to restore ManagedSystems, creating a new object.  Exception caught: " + e);
			}
			finally
			{
				try
				{
					if (objectInputStream != null)
						objectInputStream.close();
					if (fileInputStream != null)
						fileInputStream.close();
				}
				catch (Exception e)
				{
					JCRMUtil.ErrorLog("Unable to close input stream.  Exception: " + e);
				}
			}
		}
    
		return restored;
	}

	public boolean saveManagedSystems()
	{
		boolean saved = false;

		if (isNetworkEnabled() && managedSystems != null && managedSystems.isNetworkEnabled())
		{
			FileOutputStream fileOutputStream = null;
			ObjectOutputStream objectOutputStream = null;

			//remove the local managed system from the tree so we can save preferences for remote systems only
			if (!JCRMUtil.isAppletMode() )
			  managedSystems.removeManagedSystem(managedSystems.findLocalManagedSystem());

			try
			{
			    //the managed systems tree shall be saved at exit
				fileOutputStream = new FileOutputStream(
					JCRMUtil.getSavePath() + File.separator + MANAGED_SYSTEMS_FILE_NAME);

				objectOutputStream = new ObjectOutputStream(fileOutputStream);
				objectOutputStream.writeObject(managedSystems);
				saved = true;
			}
			catch (Exception e)
			{
				JCRMUtil.ErrorLog("Unable to save ManagedSystems.  Exception: " + e);
			}
			finally
			{
				try
				{
					if (objectOutputStream != null)
						objectOutputStream.close();
					if (fileOutputStream != null)
						fileOutputStream.close();
				}
				catch (IOException e)
				{
				JCRMUtil.ErrorLog("Unable to close output stream.  Exception: " + e);
				}
			}
		}
		return saved;
	}

	//note, this method is called to refresh the status bar as well as various other components
	public void refreshAllViews(final boolean forceSelectionRefresh)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Enumeration e = configChangeListeners.elements();
				while (e.hasMoreElements())
				{
					((RaidManConfigChangeListener)e.nextElement()).configChanged(forceSelectionRefresh);
				}
			}
		});
	}

	public void setNewSelection(final RaidObject obj)
	{
		//the update runs on the event queue
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				updateActionsMenu(obj);
				updateDebugMenu(obj);	

				Enumeration e = selectionChangeListeners.elements();
				while (e.hasMoreElements())
				{
					((RaidManSelectionChangeListener)e.nextElement()).selectionChanged(obj);
				}
			}
		});
	}

	private void updateActionsMenu(RaidObject obj)
	{
		//the actions are not updated while scanning for new drives
		if (scanForNewMode)
			return;

		Vector actionVector = obj.getActions();

		JCRMMenu newActionMenu = actionsMenu.getEmptyClone();

		if (actionVector != null && !actionVector.isEmpty())
		{
			Enumeration en = actionVector.elements();
			while (en.hasMoreElements())
			{
				AbstractRaidAction menuAction = (AbstractRaidAction)en.nextElement();
				if (menuAction.isValidInContext())
					menuAction.addTo(newActionMenu);
			}
		}
		// else build an empty action menu

		int index = menuBar.getComponentIndex(actionsMenu);
		menuBar.remove(actionsMenu);
		menuBar.add(newActionMenu, index);
		menuBar.revalidate();

		actionsMenu = newActionMenu;
		actionsMenu.setEnabled(actionsMenu.getItemCount() > 0);

		//update the shortcut toolbar as well
		toolBar.updateActions(obj, actionVector);
	}
	
	//enables or disables the options action
    public void showUserPreferences(boolean isEnabled)
	{
	   fileOptions.setEnabled(isEnabled);
	}	

	public void updateActionsMenu(Vector actionVector)
	{
		JCRMMenu newActionMenu = actionsMenu.getEmptyClone();

		if (actionVector != null && !actionVector.isEmpty())
		{
     
			Enumeration en = actionVector.elements();
			while (en.hasMoreElements())
			{
				AbstractRaidAction menuAction = (AbstractRaidAction)en.nextElement();
				if (menuAction.isValidInContext())
					menuAction.addTo(newActionMenu);
			}
		}
		// else build an empty action menu

		int index = menuBar.getComponentIndex(actionsMenu);
		menuBar.remove(actionsMenu);
		menuBar.add(newActionMenu, index);
		menuBar.revalidate();

		actionsMenu = newActionMenu;
		actionsMenu.setEnabled(actionsMenu.getItemCount() > 0);
	}

	private void updateDebugMenu(RaidObject obj)
	{
		((DebugEnablePollingAction)debugEnablePolling).update(false);
		((DebugEnableDataProcLoggingAction)debugEnableDataProcLogging).update(false);
		((DebugAddAdapterActions)debugAddAdapter).setTarget(obj);
	}

	public void updateRemoteMenu()
	{
		if (remoteMenu == null)
			return;

		JCRMMenu newRemoteMenu = remoteMenu.getEmptyClone();

		addHost.addTo(newRemoteMenu);
		removeHostActions = new RemoveHostActions(this);
		removeHostActions.addTo(newRemoteMenu);

		int index = menuBar.getComponentIndex(remoteMenu);
		menuBar.remove(remoteMenu);
		menuBar.add(newRemoteMenu, index);
		menuBar.revalidate();

		remoteMenu = newRemoteMenu;
		remoteMenu.setEnabled(isNetworkEnabled() && (remoteMenu.getItemCount() > 0));
	}

	private void setupAlarmOptions()
	{
		//create the repeating alarm and setup
		continuousAlarm = new EventContinuousAlarm(this, JCRMUtil.getGUIParameters().getRepeatingAlarm());
		continuousAlarm.setRepeatingAlarmInterval(JCRMUtil.getGUIParameters().getRepeatingAlarmInterval());
		continuousAlarm.setMinimumAlarmInterval(JCRMUtil.getGUIParameters().getMinimumAlarmInterval());
		continuousAlarm.setAlarmDuration(JCRMUtil.getGUIParameters().getAlarmDuration());
	}

	public EventContinuousAlarm getContinuousAlarm()
	{
		return(continuousAlarm);
	}

	private void setupLaunchFrame()
	{
		// Setup the frame
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		frame = new JFrame();
		frame.getContentPane().add(this);

		//configure resizable settings - cannot resize if CD version
		frame.setResizable(!cdVersion);
		frame.setTitle(JCRMUtil.getNLSString("titleGUI"));

		String icon = "RaidMan.gif";
		if (JCRMOS.getOS() == '\u0003')
			icon = "RaidManS.gif";

		ImageIcon frameIcon = new JCRMImageIcon(icon);

		frame.setIconImage(frameIcon.getImage());
		frame.setSize(JCRMUtil.getGUIParameters().getFrameSize());
		frame.setLocation(JCRMUtil.getGUIParameters().getFrameLocation());
		frame.setVisible(true);

		//listens for size and location changes of the frame
		frame.addComponentListener(new LaunchClosure8(this, screenSize));

		// Add a windowListener for the close button
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new LaunchClosure9(this));
	}

	private void setupManagedSystems(TaskEnvironmentTWG task)
	{
		//used for unit testing where do need access to the Managed_Systems but not GUI stuff.
		if (noDataProc)
		{
			managedSystems = new ManagedSystems(this);
		}
		else
		{
			if( JCRMUtil.isAppletMode() )
			{
				managedSystems = new ManagedSystems( this, true );
				
			    restoreManagedSystems();
			}
			else
			{
				//otherwise load a previous version of this tree
				//if true then a save state was found and MS updated
				boolean restoredPriorManagedSystems = false;
				boolean mainframeRegistryNotCreated = false;

				restoredPriorManagedSystems = restoreManagedSystems();

				//if a save point could not be found, then create new MS tree (or only local MS)
				if (!restoredPriorManagedSystems)
				{
					if (isNetworkEnabled())
					{
						managedSystems = new ManagedSystems(this, true);
						mainframeRegistryNotCreated = !managedSystems.createRegistryAndExport();
					}
					else
					  mainframeRegistryNotCreated = true;

					if( mainframeRegistryNotCreated )
					  managedSystems = new ManagedSystems(this, false);
				}
			}
	  	}
		addRaidManGUIExitingListener(managedSystems);

		//route the alerts to the event viewer, the status bar and the GUI event listener
		managedSystems.getAlertProcessor().addGUIAlertNotificationListener(new GUIEventViewerEventListener(eventViewer));
		managedSystems.getAlertProcessor().addGUIAlertNotificationListener(statusBar);

		guiEventListener = new GUIEventListener(this);
		managedSystems.getAlertProcessor().addGUIAlertNotificationListener(guiEventListener);
		resetSystemsTree(task, false);
	}

	public void setDebugMode(boolean enable)
	{
		debugMode = enable;
		debugMenu.setVisible(debugMode);

		//with the Ibis look and feel the menu bar is shown only in debug mode
		if( JCRMUtil.useIbisLookAndFeel() )	   
		  setJMenuBar(debugMode ? menuBar : null);
		
		invalidate();
		validate();
		
	}

	public EventViewer getEventViewer()
	{
		return eventViewer;
	}

	public StatusBar getStatusBar()
	{
		return statusBar;
	}
	
	public final ThreadGroup getThreadGroup()
	{
	  return consoleThreadGroup;
	}

	///////////////////////////////////////////////////////////////////////////
	// JCRM GUI action used to hide the debug information //////////////////////
	///////////////////////////////////////////////////////////////////////////
	static class HideDebugAction extends AbstractRaidAction
	{
		private final Launch launch;

		HideDebugAction(Launch launch)
		{
			super("debugHideMenu");
			this.launch = launch;
		}

		public void actionPerformedImpl(ActionEvent e)
		{
			launch.setDebugMode(false);
		}
	}

	private static void handleDeferral()
	{
		localOnly = true;

		int startupPortNum = JCRMUtil.getAgentParameters().getStartupPortNum();
		Registry registry = null;
		try
		{
			if (JCRMNet.hostHasMutipleAddresses())
				System.getProperties().put("java.rmi.server.hostname", JCRMNet.getHostname());
			registry = LocateRegistry.createRegistry(startupPortNum);
		}
		catch (RemoteException re1)
		{
			try
			{
				registry = LocateRegistry.getRegistry(startupPortNum);
			}
			catch (RemoteException re2)
			{}
		}

		if (registry != null)
		{
			JCRMRemoteIntf remoteIntf = null;
			try
			{
				remoteIntf = (JCRMRemoteIntf)(registry.lookup("IBM ServeRAID Console"));
			}
			catch (Exception e)
			{}

			try
			{
				if (remoteIntf != null)
				{
					if (hotSwapModePending)
					{
						remoteIntf.invokeMethod(
							"launchHotSwapWizard",
							new Object[] { new Integer(hotSwapSlotPending)});
						System.exit(0);
					}
				}
			}
			catch (RemoteException re1)
			{}
		}
	}

	public static void enableSSL()
	{
		try
		{
			// Add SunJSSE provider
			Security.addProvider(new Provider());
		} catch(Exception e) {
		}
	}
	private static boolean containsArgument(String arg, String flag)
	{
		return ((arg.equalsIgnoreCase("-" + flag))
			|| (arg.equalsIgnoreCase("/" + flag))
			|| (arg.equalsIgnoreCase(flag)));
	}

	public static void setDisplayUnits(int units)
	{
		JCRMUtil.setDisplayUnits(units);
	}
}
