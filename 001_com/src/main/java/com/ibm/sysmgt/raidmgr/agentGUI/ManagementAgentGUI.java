/*
 * Builds the Swing window that manages one agent's security, notification, SNMP, SMTP and
 * scheduler settings, each in its own tab holding a settings table and an event viewer. The
 * constructor takes the manager stubs from a ReferencesHolder, registers the frame with the agent
 * GUI manager and fills each event table from that manager. It then lays out the tabbed pane and
 * toolbar inside a card panel whose second card holds the help browser. SMTP and scheduler parts
 * are built only when their managers are present, so later code checks for null before touching
 * them. Tab changes go through stateChanged, which swaps the panel-specific Actions menu items and
 * toolbar buttons. The set...Enabled methods keep a tab's enable action, clear-events action and
 * icon in step, then refresh the managed system's configuration and views.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearNotEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSchedulerEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSecEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSmtpEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSnmpEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ExitAction;
import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.AgentGUIShim;
import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.NotifyEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.SMTPEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.SNMPEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.ScheduleEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.SecurityEventTableModel;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpAboutAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCloseAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpContentsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpSearchAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddUserDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPServerPropertyDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMAgentGUIParameters;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame for a single managed system; it listens to its own tabbed pane for selection changes and
 * supplies help context and frame to the help browser.
 */
public class ManagementAgentGUI extends JFrame implements ChangeListener, HelpProviderIntf
{
	/**
	 * Static, so every construction replaces it with a fresh parameters object shared by all open
	 * agent windows.
	 */
	public static JCRMAgentGUIParameters parameters = null;
	/**
	 * Static as well: the most recently constructed window decides whether showRemoteErrorDialog
	 * reports a local or a remote agent failure.
	 */
	private static boolean GUIForLocalAgent = false;

	/**
	 * Tab indices follow the order in which the constructor adds tabs: security first, then
	 * notification, SNMP, SMTP and scheduler.
	 */
	public static final int SECURITY_TAB     = 0;
	public static final int NOTIFY_TAB       = 1;
	public static final int SNMP_TAB         = 2;
	public static final int SMTP_TAB         = 3;
	public static final int SCHEDULE_TAB     = 4;

	/**
	 * State values passed to the set...TabIcon methods; only ON selects the "on" icon, so OFF or
	 * any other value selects the "off" icon.
	 */
	public static final int ON  = 1;
	public static final int OFF = 0;
	private String hostname;

	private AlertListener consoleAlertListener;
	private JPanel glassPane;

	private ReferencesHolder refs;
    private NotificationManagerIntf notify;
    private SecurityManagerIntf secure;
    private SNMPManagerIntf snmp;
    private SMTPManagerIntf smtp;
    private ScheduleManagerIntf schedule;
    private AgentGUIManagerIntf gui;
    private Launch launch;
	private ManagedSystem managedSystem;

    private JPanel cardPanel;
    private JPanel mainPanel;
    private HelpBrowser helpBrowser;

	private JTabbedPane theTabbedPane;
	private NotificationPanel theNotifyPanel;
	private SecurityPanel theSecurityPanel;
	private SNMPPanel theSNMPPanel;
	private SMTPPanel theSMTPPanel;
	private SchedulePanel schedulePanel;

	private NotifyEventTableModel notifyEventTableModel;
	private EventViewer           notEventViewer;
	private NotificationTableModel ntm;

	private SecurityEventTableModel securityEventTableModel;
	private EventViewer             secEventViewer;
	private SecurityTableModel      stm;

	private SNMPEventTableModel     snmpEventTableModel;
	private EventViewer             snmpEventViewer;
	private SNMPTableModel          snmptm;

	private SMTPEventTableModel     smtpEventTableModel;
	private EventViewer             smtpEventViewer;
	private SMTPTableModel          smtptm;

	private ScheduleEventTableModel     scheduleEventTableModel;
	private EventViewer                 scheduleEventViewer;
	private ScheduleTableModel          scheduletm;

	private JMenuBar theMenuBar = new JMenuBar();
	private JCRMToolBar theToolBar = new JCRMToolBar();

	private JCRMMenu theFileMenu = new JCRMMenu(JCRMUtil.getNLSString("fileMenu"));
	private JCRMMenu theViewMenu = new JCRMMenu(JCRMUtil.getNLSString("viewMenu")); 
	private JCRMMenu theHelpMenu = new JCRMMenu(JCRMUtil.getNLSString("helpMenu"));
	private JCRMMenu theActionsMenu = new JCRMMenu(JCRMUtil.getNLSString("actionMenu"));

	private ExitAction theExitAction;
    private HelpCloseAction theHelpCloseAction;
    private HelpAboutAction theHelpAboutAction;
    private HelpCurrentTopicAction theHelpAction;
    private HelpContentsAction theHelpContentsAction;
    private HelpSearchAction theHelpSearchAction;

	private JCheckBoxMenuItem theToolbarCheckBoxItem;

	private AbstractRaidAction theClearSecEventsAction;
	private AbstractRaidAction theClearNotEventsAction;
	private AbstractRaidAction theClearSNMPEventAction;
	private AbstractRaidAction theClearSMTPEventAction;
	private AbstractRaidAction theClearSchedulerEventAction;

	/**
	 * Each per-tab icon field caches the current on or off icon, so selectTab can reapply it to
	 * the matching clear-event menu item.
	 */
	private JCRMImageIcon notifyIcon;
	public static final JCRMImageIcon notifyOnIcon = JCRMImageIcon.getIcon("nmanicon.gif");
	public static final JCRMImageIcon notifyOffIcon = JCRMImageIcon.getIcon("nmanoff.gif");
	private JCRMImageIcon securityIcon;
	public static final JCRMImageIcon securityOnIcon = JCRMImageIcon.getIcon("secman.gif");
	public static final JCRMImageIcon securityOffIcon = JCRMImageIcon.getIcon("smanoff.gif");
	private JCRMImageIcon snmpIcon;
	public static final JCRMImageIcon snmpOnIcon = JCRMImageIcon.getIcon("snmpman.gif");
	public static final JCRMImageIcon snmpOffIcon = JCRMImageIcon.getIcon("snmpoff.gif");
	private JCRMImageIcon smtpIcon;
	public static final JCRMImageIcon smtpOnIcon = JCRMImageIcon.getIcon("smtpman.gif");
	public static final JCRMImageIcon smtpOffIcon = JCRMImageIcon.getIcon("smtpoff.gif");
	private JCRMImageIcon schedulerIcon;
	public static final JCRMImageIcon schedulerOnIcon = JCRMImageIcon.getIcon("schedman.gif");
	public static final JCRMImageIcon schedulerOffIcon = JCRMImageIcon.getIcon("schedoff.gif");

	public static boolean debug = false;

	/**
	 * Throws RemoteException when a manager call for the list data fails; the security,
	 * notification and SNMP managers are used without null checks, so the holder must supply them.
	 */
	public ManagementAgentGUI(ManagedSystem managedSystem, AlertListener listener, ReferencesHolder refs, Launch launch)
	throws RemoteException
	{
		// The title starts with an empty tab title; setDynamicMenuAndToolbar later fills in the
		// selected tab's abbreviation.
		super(JCRMUtil.makeNLSString("titleAgent", new Object[] {"", managedSystem.getManagedSystemName()}));

		this.managedSystem = managedSystem;
		this.hostname = managedSystem.getManagedSystemName();

		this.launch = launch;
		this.consoleAlertListener = listener;

		// The content pane's glass pane gets mouse and motion listeners here; blockInput shows or
		// hides it while work is in progress.
		glassPane = (JPanel)getGlassPane();
		glassPane.addMouseListener(new ManagementAgentGUIClosure(this));
		glassPane.addMouseMotionListener(new ManagementAgentGUIClosure2(this));

		// True when the managed system name matches this machine's host name, which chooses the
		// local or remote wording in showRemoteErrorDialog.
		GUIForLocalAgent = hostname.equals(JCRMNet.getHostname());

        // Each manager is taken once and kept for the frame's lifetime; the SMTP and scheduler
        // managers may be null, and that null is what hides their tabs.
        notify = (NotificationManagerIntf)refs.getNotificationManager();
        secure = (SecurityManagerIntf)refs.getSecurityManager();
        snmp = refs.getSNMPManager();
        smtp = refs.getSMTPManager();
        schedule = refs.getScheduleManager();
    
        // Registers a shim for this frame with the agent GUI manager; a duplicate registration is
        // silently accepted and any other runtime failure only prints its stack trace.
        gui = refs.getAgentGUIManager();
        try {
            gui.addAgentGUI(new AgentGUIShim(this));
        } catch(AlreadyInListException e) {
        } catch(RuntimeException e) {
            e.printStackTrace();
        }

        // Replaces the shared static parameters, whatever an earlier window stored there.
        parameters = new JCRMAgentGUIParameters();

		setResizable(true);
		theTabbedPane = new JTabbedPane();

		// Reads each feature's enabled flag to pick the tab icon; SMTP and scheduler icons stay
		// null when their manager is absent.
		try {
			notifyIcon = notify.isNotificationsEnabled()? notifyOnIcon : notifyOffIcon;
			securityIcon = secure.isSecurityEnabled()? securityOnIcon : securityOffIcon;
			snmpIcon = snmp.isSNMPTrapsEnabled()? snmpOnIcon : snmpOffIcon;

			if(schedule != null)
				schedulerIcon = schedule.isSchedulerEnabled()? schedulerOnIcon : schedulerOffIcon;
			if(smtp != null)
				smtpIcon = smtp.isSMTPMessagesEnabled()? smtpOnIcon : smtpOffIcon;
		} catch (RemoteException e) {
			// If a manager call fails, default to "everything is on".

			notifyIcon = notifyOnIcon;
			// The same "on" defaults as the getters use when the remote call fails.
			securityIcon = securityOnIcon;
			snmpIcon = snmpOnIcon;

			if(schedule != null)
				schedulerIcon = schedulerOnIcon;
			if(smtp != null)
				smtpIcon = smtpOnIcon;

			// Outside debug mode the failure is rethrown as a fresh RemoteException, so
			// construction stops before any panel is built.
			if (!debug) 
				throw new RemoteException();
		} catch (Exception e) {
			// Any non-remote exception keeps the "on" defaults and construction continues.
			notifyIcon = notifyOnIcon;
			securityIcon = securityOnIcon;
			snmpIcon = snmpOnIcon;

			if(schedule != null)
				schedulerIcon = schedulerOnIcon;
			if(smtp != null)
				smtpIcon = smtpOnIcon;
		}

		// Each tab follows the same chain: an event table model filled with events from the GUI
		// manager, an event viewer over it, a settings table model over the manager's list, and a
		// panel binding them to this frame.
		notifyEventTableModel = new NotifyEventTableModel(this);
		notifyEventTableModel.replaceEvents(gui.getNotificationEvents());
		notEventViewer = new EventViewer(notifyEventTableModel);
		ntm = new NotificationTableModel(notify.getNotificationList(), notEventViewer);
		theNotifyPanel = new NotificationPanel(ntm, notEventViewer, notifyEventTableModel, this);

		securityEventTableModel = new SecurityEventTableModel(this);
		securityEventTableModel.replaceEvents(gui.getSecurityEvents());
		secEventViewer = new EventViewer(securityEventTableModel);
		stm = new SecurityTableModel(secure.getUserAccountList(), secEventViewer);
		theSecurityPanel = new SecurityPanel(stm, secEventViewer, securityEventTableModel, this);

		snmpEventTableModel = new SNMPEventTableModel(this);
        snmpEventTableModel.replaceEvents(gui.getSNMPEvents());
		snmpEventViewer = new EventViewer(snmpEventTableModel);
		snmptm = new SNMPTableModel(snmp.getSNMPHostList(), snmpEventViewer);
		theSNMPPanel = new SNMPPanel(snmptm, snmpEventViewer, snmpEventTableModel, this);

        // SMTP events are fetched by method name through invokeMethod; any exception there falls
        // back to an empty Vector, so the SMTP tab still opens with no events.
        if(smtp != null) {
            Vector smtpEvents;
            try {
                // Fall back to an empty event list if the agent can't supply one
                smtpEvents = (Vector) gui.invokeMethod("getSMTPEvents", null);
            } catch (Exception oldServerError) {
                smtpEvents = new Vector();
            }
    		// The SMTP models and panel exist only in this branch, so every later SMTP use must
    		// check smtp or theSMTPPanel for null.
    		smtpEventTableModel = new SMTPEventTableModel(this);
    		smtpEventTableModel.replaceEvents(smtpEvents);
    		smtpEventViewer = new EventViewer (smtpEventTableModel);
    		smtptm = new SMTPTableModel(smtp.getEmailRecipientList(), smtpEventViewer);
    		theSMTPPanel = new SMTPPanel(smtptm, smtpEventViewer, smtpEventTableModel, this);
        }

		// Unlike SMTP, the scheduler event fetch has no fallback, and a failure here propagates
		// out of the constructor.
		if(schedule != null) {
            scheduleEventTableModel = new ScheduleEventTableModel(this);
            // The result is cast to Vector; replaceEvents expects the whole event list in one
            // call.
            scheduleEventTableModel.replaceEvents((Vector) gui.invokeMethod("getScheduleEvents", null));
            scheduleEventViewer = new EventViewer (scheduleEventTableModel);
            scheduletm = new ScheduleTableModel (schedule.getJobList(), scheduleEventViewer);
            schedulePanel = new SchedulePanel( scheduletm, scheduleEventViewer, scheduleEventTableModel, this);
        }
		// Tabs are added in the order the *_TAB constants assume: security, notification, SNMP,
		// then SMTP when present.
		theTabbedPane.addTab(JCRMUtil.getNLSString("secTitleAbbrev"), securityIcon, theSecurityPanel, 
						JCRMUtil.getNLSString("secTitleAbbrev"));
		theTabbedPane.addTab(JCRMUtil.getNLSString("notTitleAbbrev"), notifyIcon, theNotifyPanel, 
						JCRMUtil.getNLSString("notTitleAbbrev"));
		theTabbedPane.addTab(JCRMUtil.getNLSString("snmpTitleAbbrev"), snmpIcon, theSNMPPanel, 
						JCRMUtil.getNLSString("snmpTitleAbbrev"));
		if(smtp != null)
		{
			theTabbedPane.addTab(JCRMUtil.getNLSString("smtpTitleAbbrev"), smtpIcon, theSMTPPanel, 
			JCRMUtil.getNLSString("smtpTitleAbbrev"));
		}
		// Registered before the scheduler tab is added, so the later selectTab(NOTIFY_TAB) call,
		// which moves the selection from the first tab, already reaches stateChanged.
		theTabbedPane.addChangeListener(this);
		if(schedule != null)
			theTabbedPane.addTab(JCRMUtil.getNLSString("scheduleTitleAbbrev"), schedulerIcon, schedulePanel, 
			JCRMUtil.getNLSString("scheduleTitleAbbrev"));

		// Window events go to an ExitAction bound to this frame, separate from the File menu's own
		// ExitAction instance.
		addWindowListener(new ExitAction(this));

		// Must run after every panel exists, since the Clear submenu takes each panel's
		// clear-event action.
		buildMenuAndToolBar();

		// Opens on the notification tab; setDynamicMenuAndToolbar is called again right after so
		// the menu, toolbar and title match even if no change event fired.
		selectTab(NOTIFY_TAB);
		setDynamicMenuAndToolbar();

        // The card panel switches between "mainPanel" and the lazily added "help" card; its
        // minimum size of 1 by 1 keeps it from forcing a larger frame.
        cardPanel = new JPanel();
        cardPanel.setMinimumSize(new Dimension(1, 1)); 
        cardPanel.setLayout(new CardLayout());
        cardPanel.setName("CardLayoutPanel");

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(theTabbedPane, BorderLayout.CENTER);
        mainPanel.add(theToolBar, BorderLayout.NORTH);

        // The main card is shown first; activateHelp and deactivateHelp switch cards later.
        cardPanel.add(mainPanel, "mainPanel");
        ((CardLayout)cardPanel.getLayout()).show(cardPanel, "mainPanel");
        // The card panel becomes the content pane, so getContentPane in showToolBar refers to it.
        setContentPane(cardPanel);

        // Frame size and location come from the persisted agent GUI parameters.
        setSize(JCRMUtil.getAgentGUIParameters().getFrameSize());
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// The component listener gets the screen size captured at construction time.
		addComponentListener(new ManagementAgentGUIClosure3(this, screenSize));

		addKeyListener(new ManagementAgentGUIClosure4(this));

		setLocation(JCRMUtil.getAgentGUIParameters().getFrameLocation());
		// The frame icon file is picked by the OS code returned from JCRMOS.getOS().
		setIconImage(
			new JCRMImageIcon(JCRMOS.getOS()==3?"RaidManS.gif":"RaidMan.gif").getImage());

		// pack sizes the frame from getPreferredSize, which is overridden to return the
		// parameters' frame size, so the stored size wins over the layout's wish.
		pack();

        // Closing disposes only this frame rather than exiting the JVM.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE); 
    }
    
    /**
     * Shows the glass pane with a wait cursor and disables the File, View and Actions menus, or
     * undoes both; Help stays usable throughout. Calls with true and false are meant to pair,
     * since each false restores what the matching true saved.
     */
    public void blockInput(final boolean block) {
        
        // Operation to run on EDT
        Runnable runEDT = new Runnable() {
            public void run() {
                // saveStateAndDisable records each menu's current enabled state so restoreState
                // can put back exactly what was there, not simply re-enable everything.
                if (block) {
                    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    glassPane.setVisible(true);
                    theFileMenu.saveStateAndDisable();
                    theViewMenu.saveStateAndDisable();
                    theActionsMenu.saveStateAndDisable();
                } else {
                    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    glassPane.setVisible(false);
                    theFileMenu.restoreState();
                    theViewMenu.restoreState();
                    theActionsMenu.restoreState();
                }
            }
        };
        
        // Do operation on EDT -- if on EDT, don't use invokeAndWait
        if (SwingUtilities.isEventDispatchThread()) {
            runEDT.run();
        } else {
            try {
                // From other threads this blocks the caller until the UI change is applied; an
                // interruption or a failure inside the runnable is only logged.
                SwingUtilities.invokeAndWait(runEDT);
            } catch (Exception ex) {
                JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            }
        }
    }

    /**
     * Wraps a plain URL as a HelpURL for the browser's current view and delegates.
     */
    public void activateHelp(URL helpURL) {
        activateHelp(new HelpURL(helpURL, HelpBrowser.CURRENT));
    }

    /**
     * Creates the help browser and its "help" card on first use only. Menus are saved and disabled
     * only when the browser was not already visible, so repeated calls while help is open do not
     * save a disabled state over the real one.
     */
    public void activateHelp(HelpURL helpURL) {
        if(helpBrowser == null) {
            helpBrowser = new HelpBrowser(this);
            cardPanel.add(helpBrowser, "help");
        }
        helpBrowser.show(helpURL);
        if(!helpBrowser.isVisible()) {
             ((CardLayout)cardPanel.getLayout()).show(cardPanel, "help");
            theViewMenu.saveStateAndDisable();
            theActionsMenu.saveStateAndDisable();
        }
        // Help Close is enabled here and disabled again in deactivateHelp.
        theHelpCloseAction.setEnabled(true);
    }

    /**
     * Requires an earlier activateHelp, since helpBrowser is created only there; it resets the
     * browser, returns to the main card and restores the View and Actions menus.
     */
    public void deactivateHelp() {
        helpBrowser.reset();
        ((CardLayout)cardPanel.getLayout()).show(cardPanel, "mainPanel");
        theViewMenu.restoreState();
        theActionsMenu.restoreState();
        theHelpCloseAction.setEnabled(false);
    }

    /**
     *  This method indicates to the browser that the main window should
     *  be blocked because a help URL is being loaded into the browser.
     */
    public void setHelpLoading(boolean isLoading) {
        // Blocking while a page loads reuses the same glass-pane and menu handling as any other
        // long operation.
        blockInput(isLoading);
    }

    /**
     *  Get a context string to tell the help manager which page
     *  to display
     */
    public String getHelpContext() {
        // Maps the selected tab index to a help key; an index outside 0 to 4, such as -1 with no
        // selection, falls through to the general contents key.
        switch (getTabbedPane().getSelectedIndex()) {
        case SECURITY_TAB:      
            return new String("helpSecurityMgr");
        case NOTIFY_TAB:
            return new String("helpNotificationMgr");
        case SNMP_TAB:
            return new String("helpSNMPMgr");
        case SMTP_TAB:
            return new String("helpSMTPMgr");
        case SCHEDULE_TAB:
            return new String("helpScheduleMgr");
        }
        return new String("helpContents");
    }

	/**
	 * Get my frame
	 */
	public Frame getFrame() {
		// Returns the frame itself for dialogs and help that need an owner.
		return this;
	}

	/**
	 * Override so I can set the size from the parameters
	 */
	public Dimension getPreferredSize() {
		// Used by pack in the constructor, so the frame keeps the persisted size.
		return JCRMUtil.getAgentGUIParameters().getFrameSize();
	}

	/**
	 * Fills the menu bar and toolbar once; the Actions menu stays empty here because the selected
	 * panel fills it through setDynamicMenuAndToolbar.
	 */
	private void buildMenuAndToolBar() 
	{
		theToolBar.setFloatable(false);

		// Each mnemonic is the first character of its localized shortcut string, so an empty
		// shortcut string would throw here.
		theFileMenu.setMnemonic(JCRMUtil.getNLSString("fileMenuShortcut").charAt(0));
		theMenuBar.add(theFileMenu);

		JCRMMenu theClearMenu = (JCRMMenu) theFileMenu.add(new JCRMMenu(JCRMUtil.getNLSString("eventViewerActionClear")));
		theClearMenu.setMnemonic(JCRMUtil.getNLSString("eventViewerActionClearS").charAt(0));

		// The Clear submenu reuses each panel's own clear-event action, so enabling it through
		// these fields also affects the event viewer's copy.
		theClearSecEventsAction = theSecurityPanel.getEventViewer().getClearEventAction();
		theClearSecEventsAction.addTo(theClearMenu);
		theClearNotEventsAction = theNotifyPanel.getEventViewer().getClearEventAction();
		theClearNotEventsAction.addTo(theClearMenu);
		theClearSNMPEventAction = theSNMPPanel.getEventViewer().getClearEventAction();
		theClearSNMPEventAction.addTo(theClearMenu);
		// SMTP and scheduler clear actions are fetched and added only when their managers exist,
		// leaving these fields null otherwise.
		if(smtp != null)
		{
			theClearSMTPEventAction = theSMTPPanel.getEventViewer().getClearEventAction();
		}
		if(smtp != null)
		{
			theClearSMTPEventAction.addTo(theClearMenu);
		}
		if(schedule != null)
			theClearSchedulerEventAction = schedulePanel.getEventViewer().getClearEventAction();
		if(schedule != null)
			theClearSchedulerEventAction.addTo(theClearMenu);
		theFileMenu.addSeparator();

		// Help Close starts disabled; activateHelp enables it.
		theHelpCloseAction = new HelpCloseAction(this);
		theHelpCloseAction.setEnabled(false);
		theHelpCloseAction.addTo(theFileMenu);

		theFileMenu.addSeparator();

		theExitAction = new ExitAction(this);
		theExitAction.addTo(theFileMenu);

	
		theViewMenu.setMnemonic(JCRMUtil.getNLSString("viewMenuShortcut").charAt(0));
		theMenuBar.add(theViewMenu);
		// The check box starts from the persisted show-toolbar flag and, through showToolBar, both
		// toggles the toolbar and stores the new choice.
		theToolbarCheckBoxItem = new JCheckBoxMenuItem(JCRMUtil.getNLSString("viewToolbar"));
		theViewMenu.add(theToolbarCheckBoxItem);
		theToolbarCheckBoxItem.setMnemonic(JCRMUtil.getNLSString("viewToolbarShortcut").charAt(0));
		theToolbarCheckBoxItem.setSelected(JCRMUtil.getAgentGUIParameters().getShowToolBar());
		theToolbarCheckBoxItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JCheckBoxMenuItem checkBoxItem = (JCheckBoxMenuItem)ae.getSource();
				showToolBar(checkBoxItem.isSelected());
			}
		});

		theActionsMenu.setMnemonic(JCRMUtil.getNLSString("actionMenuShortcut").charAt(0));
		theMenuBar.add(theActionsMenu);

		theHelpMenu.setMnemonic(JCRMUtil.getNLSString("helpMenuShortcut").charAt(0));
		theMenuBar.add(theHelpMenu);

        // Help topics
		theHelpAction = new HelpCurrentTopicAction(this);
        theHelpAction.addTo(theHelpMenu);

        theHelpSearchAction = new HelpSearchAction(this);
        // Search is offered only when the action reports itself valid in this context.
        if (theHelpSearchAction.isValidInContext()) {
            theHelpSearchAction.addTo(theHelpMenu);
        }

 		theHelpContentsAction = new HelpContentsAction(this);
		theHelpContentsAction.addTo(theHelpMenu);

		theHelpMenu.addSeparator();
        
		theHelpAboutAction = new HelpAboutAction(this);
		theHelpAboutAction.addTo(theHelpMenu);

		this.setJMenuBar(theMenuBar);
		// Toolbar visibility matches the check box's initial selection.
		theToolBar.setVisible(JCRMUtil.getAgentGUIParameters().getShowToolBar());
	}

	/**
	 * The managed system name captured at construction, also used in the window title.
	 */
	public String getHostname() {
		return hostname;
	}

	public AlertListener     getAlertListener() {
			return consoleAlertListener;
	}

	/**
	 * Accessors for the managers and per-tab models; SMTP and scheduler values are null when their
	 * manager was not supplied.
	 */
	public NotificationManagerIntf 	getNotificationManager() { return notify; }
	public SecurityManagerIntf		getSecurityManager()     { return secure; }
	public SNMPManagerIntf 			getSNMPManager() 	     { return snmp; }
	public SMTPManagerIntf 			getSMTPManager() 	     { return smtp; }
	public ScheduleManagerIntf 		getScheduleManager() 	 { return schedule; }
	public ScheduleTableModel		getScheduleTableModel()  { return scheduletm; }
	public EventViewer				getScheduleEventViewer() { return scheduleEventViewer; }
	public ScheduleEventTableModel	getScheduleEventTableModel() { return scheduleEventTableModel; }
	public AgentGUIManagerIntf 		getGUIManager()          { return gui; }

	public NotifyEventTableModel	getNotifyEventTableModel()   		{ return notifyEventTableModel; }
	public SecurityEventTableModel	getSecurityEventTableModel() 		{ return securityEventTableModel; }
	public SNMPEventTableModel		getSNMPEventTableModel() 			{ return snmpEventTableModel; }
	public SMTPEventTableModel		getSMTPEventTableModel() 			{ return smtpEventTableModel; }
	public EventViewer				getNotifyEventViewer()  			{ return notEventViewer; }
	public EventViewer				getSecurityEventViewer()    	 	{ return secEventViewer; }
	public EventViewer				getSNMPEventViewer() 	    	   	{ return snmpEventViewer; }
	public EventViewer				getSMTPEventViewer() 	    	   	{ return smtpEventViewer; }
	public NotificationTableModel 	getNotificationTableModel()      	{ return ntm; }
	public SecurityTableModel		getSecurityTableModel()    	 		{ return stm; }
	public SNMPTableModel			getSNMPTableModel() 	    	   	{ return snmptm; }
	public SMTPTableModel			getSMTPTableModel() 	    	   	{ return smtptm; }
	public NotificationPanel 		getNotificationPanel()      		{ return theNotifyPanel; }
	public SecurityPanel			getSecurityPanel()    	     		{ return theSecurityPanel; }
	public SNMPPanel 				getSNMPPanel() 	    	       		{ return theSNMPPanel; }
	public SMTPPanel 				getSMTPPanel() 	    	       		{ return theSMTPPanel; }
	public SchedulePanel			getSchedulePanel()					{ return schedulePanel; }

	/**
	 * Updates the enable action first, then rebuilds the Actions menu from the notification panel
	 * so its items reflect the new state, updates the clear action, switches the tab icon, and
	 * finally refreshes the configuration and every view.
	 */
	public void setNotificationsEnabled(boolean value)
	{
		theNotifyPanel.getEnableNotificationsAction().setNotificationsEnabled(value);

		theNotifyPanel.setActionsMenuItems(theActionsMenu);
		((ClearNotEventsAction)theClearNotEventsAction).setNotificationsEnabled(value);
		setNotificationsTabIcon(value?ON:OFF);

        // Refresh the configuration
        managedSystem.getGUIDataProc().getConfig();

        // Refresh all views
        launch.refreshAllViews(false);
	}

	/**
	 * A failed remote call reports true, the same "on" default the constructor uses for icons.
	 */
	public boolean getNotificationsEnabled()
	{
		try {
			return notify.isNotificationsEnabled();
		} catch(RemoteException e) {
			return true;
		}
	}

	/**
	 * Same sequence as setNotificationsEnabled, applied to the security panel, its clear action
	 * and the security tab icon.
	 */
	public void setSecurityEnabled(boolean value)
	{
		theSecurityPanel.getEnableSecurityAction().setSecurityEnabled(value);

		theSecurityPanel.setActionsMenuItems(theActionsMenu);
		((ClearSecEventsAction)theClearSecEventsAction).setSecurityEnabled(value);
		setSecurityTabIcon(value?ON:OFF);

        // Refresh the configuration
        managedSystem.getGUIDataProc().getConfig();

        // Refresh all views
        launch.refreshAllViews(false);
	}

	public boolean getSecurityEnabled()
	{
		try {
			return secure.isSecurityEnabled();
		} catch(RemoteException e) {
			return true;
		}
	}

	/**
	 * Same sequence applied to the SNMP panel, its clear action and the SNMP tab icon.
	 */
	public void setSNMPTrapsEnabled(boolean value)
	{
		theSNMPPanel.getEnableSNMPTrapsAction().setSNMPTrapsEnabled(value);

		theSNMPPanel.setActionsMenuItems(theActionsMenu);
		((ClearSnmpEventsAction)theClearSNMPEventAction).setSNMPTrapsEnabled(value);
		setSNMPTabIcon(value?ON:OFF);

        // Refresh the configuration
        managedSystem.getGUIDataProc().getConfig();

        // Refresh all views
        launch.refreshAllViews(false);
	}

	/**
	 * A failed remote call reports true.
	 */
	public boolean getSNMPTrapsEnabled()
	{
		try {
			return snmp.isSNMPTrapsEnabled();
		} catch(RemoteException e) {
			return true;
		}
	}

	/**
	 * Needs the SMTP panel, so it may be called only when an SMTP manager was present at
	 * construction.
	 */
	public void setSMTPMessagesEnabled(boolean value)
	{
		theSMTPPanel.getEnableSMTPMessagesAction().setSMTPMessagesEnabled(value);

		theSMTPPanel.setActionsMenuItems(theActionsMenu);
		((ClearSmtpEventsAction)theClearSMTPEventAction).setSMTPMessagesEnabled(value);
		setSMTPTabIcon(value?ON:OFF);

        // Refresh the configuration
        managedSystem.getGUIDataProc().getConfig();

        // Refresh all views
        launch.refreshAllViews(false);
	}

	/**
	 * Needs the scheduler panel and clear action, which exist only when a scheduler manager was
	 * supplied.
	 */
	public void setSchedulerEnabled(boolean enabled) {
		schedulePanel.getEnableSchedulerAction().setSchedulerEnabled(enabled);

		schedulePanel.setActionsMenuItems(theActionsMenu);
		((ClearSchedulerEventsAction)theClearSchedulerEventAction).setSchedulerEnabled(enabled);
		setSchedulerTabIcon(enabled?ON:OFF);

        // Refresh the configuration
        managedSystem.getGUIDataProc().getConfig();

        // Refresh all views
        launch.refreshAllViews(false);
	}

	/**
	 * A failed remote call reports true; a null scheduler manager would throw, so callers check
	 * first.
	 */
	public boolean getSchedulerEnabled()
	{
		try {
			return schedule.isSchedulerEnabled();
		} catch(RemoteException e) {
			return true;
		}
	}

	/**
	 * A failed remote call reports true.
	 */
	public boolean getSMTPMessagesEnabled()
	{
		try {
			return smtp.isSMTPMessagesEnabled();
		} catch(RemoteException e) {
			return true;
		}
	}

	/**
	 * On a remote failure a new SMTPServerInfo is returned instead, so callers always get an
	 * object to read.
	 */
	public SMTPServerInfoIntf getSMTPServerInfo()
	{
		try {
			return smtp.getSMTPServerInfo();
		} catch(RemoteException e) {
			return new SMTPServerInfo();
		}
	}

	/**
	 * A RemoteException is passed on, so the caller learns that the settings were not stored.
	 */
	public void setSMTPServerInfo(SMTPServerInfoIntf ssi) throws RemoteException
	{
		smtp.setSMTPServerInfo(ssi);
	}

	/**
	 * Exposes the tabbed pane; getHelpContext reads its selected index.
	 */
	public JTabbedPane getTabbedPane()
	{
		return theTabbedPane;
	}
	
	/**
	 * Closes any open top-level menu popups, then asks the security, notification and SNMP panels
	 * to close theirs.
	 */
	public void hideMenuPopups() {
		// Hide any top-level menu popups
		int popupCount = theMenuBar.getMenuCount();
		for (int i = 0; i < popupCount; i++) {
			JMenu menu = theMenuBar.getMenu(i);
			// getMenu returns null for a menu bar component that is not a JMenu, hence the null
			// check.
			if ((menu != null) && menu.isPopupMenuVisible()) {
				menu.setPopupMenuVisible(false);
			}
		}
	
		// Hide the panels' menu popups
		theSecurityPanel.hideMenuPopups();
		theNotifyPanel.hideMenuPopups();
		theSNMPPanel.hideMenuPopups();
	}

	/**
	 * Indices outside 0 to 4 are ignored. After selecting, each clear-event menu item gets its
	 * tab's cached on or off icon, skipping SMTP and scheduler when absent.
	 */
	public void selectTab(int index)
	{
		if (index == SECURITY_TAB ||index == NOTIFY_TAB || index == SNMP_TAB || 
			index == SMTP_TAB || index == SCHEDULE_TAB ) {
			theTabbedPane.setSelectedIndex(index);

			theNotifyPanel.getEventViewer().getClearEventItem().setIcon(notifyIcon);
			theSecurityPanel.getEventViewer().getClearEventItem().setIcon(securityIcon);
			theSNMPPanel.getEventViewer().getClearEventItem().setIcon(snmpIcon);
			if(smtp != null)
				theSMTPPanel.getEventViewer().getClearEventItem().setIcon(smtpIcon);
			if(schedule != null)
				schedulePanel.getEventViewer().getClearEventItem().setIcon(schedulerIcon);
		}
	}

	/**
	 * Lets the selected panel fill the shared Actions menu and toolbar, then sets the title with
	 * that panel's abbreviation. An unmatched index, or an SMTP or scheduler index without its
	 * manager, leaves the title part empty.
	 */
	private void setDynamicMenuAndToolbar()
	{
		// set the dynamic menu items and toolbar items
		int tabIndex = theTabbedPane.getSelectedIndex();
		String title = "";
		switch (tabIndex) {
			case NOTIFY_TAB:
				theNotifyPanel.setActionsMenuItems(theActionsMenu);
				theNotifyPanel.setToolBarItems(theToolBar);
				title = JCRMUtil.getNLSString("notTitleAbbrev");
				break;
			case SECURITY_TAB:
				theSecurityPanel.setActionsMenuItems(theActionsMenu);
				theSecurityPanel.setToolBarItems(theToolBar);
				title = JCRMUtil.getNLSString("secTitleAbbrev");
				break;
			case SNMP_TAB:
				theSNMPPanel.setActionsMenuItems(theActionsMenu);
				theSNMPPanel.setToolBarItems(theToolBar);
				title = JCRMUtil.getNLSString("snmpTitleAbbrev");
				break;
			case SMTP_TAB:
				if(smtp != null)
				{
					theSMTPPanel.setActionsMenuItems(theActionsMenu);
					theSMTPPanel.setToolBarItems(theToolBar);
					title = JCRMUtil.getNLSString("smtpTitleAbbrev");
				}
				break;
			case SCHEDULE_TAB :
				if(schedule != null)
				{
					schedulePanel.setActionsMenuItems(theActionsMenu);
					schedulePanel.setToolBarItems(theToolBar);
					title = JCRMUtil.getNLSString("scheduleTitleAbbrev");
				}
				break;
			default:
				break;
		}
		setTitle(JCRMUtil.makeNLSString("titleAgent", new Object[] {title, hostname}));
	}

	/**
	 * With state ON (1) the notification tab and its clear-event item get the "on" icon; with OFF
	 * (0) they get the "off" icon. Invalidating, validating and repainting makes the tab redraw
	 * with the new icon.
	 */
	public void setNotificationsTabIcon(int state)
	{
		notifyIcon = (state == ON)? notifyOnIcon : notifyOffIcon;
		theTabbedPane.setIconAt(NOTIFY_TAB, notifyIcon);
		theTabbedPane.invalidate();
		theTabbedPane.validate();
		theTabbedPane.repaint();
		theNotifyPanel.getEventViewer().getClearEventItem().setIcon(notifyIcon);
	}

	/**
	 * Same icon switch for the security tab at index 0 and its clear-event item.
	 */
	public void setSecurityTabIcon(int state)
	{
		securityIcon = (state == ON)? securityOnIcon : securityOffIcon;
		theTabbedPane.setIconAt(SECURITY_TAB, securityIcon);
		theTabbedPane.invalidate();
		theTabbedPane.validate();
		theTabbedPane.repaint();
		theSecurityPanel.getEventViewer().getClearEventItem().setIcon(securityIcon);
	}

	/**
	 * Same icon switch for the SNMP tab at index 2.
	 */
	public void setSNMPTabIcon(int state)
	{
		snmpIcon = (state == ON)? snmpOnIcon : snmpOffIcon;
		theTabbedPane.setIconAt(SNMP_TAB, snmpIcon);
		theTabbedPane.invalidate();
		theTabbedPane.validate();
		theTabbedPane.repaint();
		theSNMPPanel.getEventViewer().getClearEventItem().setIcon(snmpIcon);
	}

	/**
	 * Same icon switch for the SMTP tab; it uses theSMTPPanel and is meant only for frames built
	 * with an SMTP manager.
	 */
	public void setSMTPTabIcon(int state)
	{
		smtpIcon = (state == ON)? smtpOnIcon : smtpOffIcon;
		theTabbedPane.setIconAt(SMTP_TAB, smtpIcon);
		theTabbedPane.invalidate();
		theTabbedPane.validate();
		theTabbedPane.repaint();
		theSMTPPanel.getEventViewer().getClearEventItem().setIcon(smtpIcon);
	}

	/**
	 * Same icon switch for the scheduler tab; it needs the scheduler panel to exist.
	 */
	public void setSchedulerTabIcon(int state)
	{
		schedulerIcon = (state == ON)? schedulerOnIcon : schedulerOffIcon;
		theTabbedPane.setIconAt(SCHEDULE_TAB, schedulerIcon);
		theTabbedPane.invalidate();
		theTabbedPane.validate();
		theTabbedPane.repaint();
		schedulePanel.getEventViewer().getClearEventItem().setIcon(schedulerIcon);
	}

	/**
	 * Stores the choice in the agent GUI parameters, then moves the toolbar's height between the
	 * toolbar and the tables. For example, with a 30-pixel toolbar, showing it calls
	 * increaseTableHeight(-30) on each panel and hiding it calls increaseTableHeight(30); the
	 * scheduler panel is not adjusted.
	 */
	private void showToolBar(boolean shouldShow)
	{
		JCRMUtil.getAgentGUIParameters().setShowToolBar(shouldShow);

		if(shouldShow) {
			theToolBar.setVisible(true);
			theSecurityPanel.increaseTableHeight(-theToolBar.getSize().height);
			theNotifyPanel.increaseTableHeight(-theToolBar.getSize().height);
			theSNMPPanel.increaseTableHeight(-theToolBar.getSize().height);
			if(theSMTPPanel != null)
				theSMTPPanel.increaseTableHeight(-theToolBar.getSize().height);
		}
		else
		{
			theToolBar.setVisible(false);
			theSecurityPanel.increaseTableHeight(theToolBar.getSize().height);
			theNotifyPanel.increaseTableHeight(theToolBar.getSize().height);
			theSNMPPanel.increaseTableHeight(theToolBar.getSize().height);
			if(theSMTPPanel != null)
				theSMTPPanel.increaseTableHeight(theToolBar.getSize().height);
		}
		// Revalidating the card panel lays the tables out again at their new heights.
		getContentPane().invalidate();
		getContentPane().validate();
	}

	/**
	 * Runs on every tab selection change. It first swaps the menu, toolbar and title, then checks
	 * for follow-up prompts, which apply only to the security and SMTP tabs.
	 */
	public void stateChanged(ChangeEvent event)
	{
		setDynamicMenuAndToolbar();

		if(theTabbedPane.getSelectedIndex() != SECURITY_TAB &&
			theTabbedPane.getSelectedIndex() != SMTP_TAB)
			return;
		if(theTabbedPane.getSelectedIndex() == SECURITY_TAB)
		{
			try {
				// With security on and no user accounts, an add-user dialog opens, filled with the
				// localized default user and an empty password, and focus goes to the password
				// field.
				if (secure.isSecurityEnabled() && secure.getUserCount() == 0) {	
					AddUserDialog addUserDialog = new AddUserDialog(this, secure);
					addUserDialog.addIntroText(JCRMUtil.makeNLSString("secDefaultEnterPassword",
						new Object[] {new String(JCRMUtil.getNLSString("secDefaultUsername"))})
					);
					addUserDialog.setTitle(JCRMUtil.getNLSString("secActionAddUser"));
					addUserDialog.displayUser(	new UserAccount(JCRMUtil.getNLSString("secDefaultUsername"),  
												JCRMUtil.getNLSString("secDefaultFullname"),
												JCRMUtil.getNLSString("secDefaultDescription"),
												"")
					);
					addUserDialog.setVisible(true);
					addUserDialog.getPasswordField().requestFocus();
				}
			} catch (RemoteException e) {
				showRemoteErrorDialog();
			}
		}
		if(theTabbedPane.getSelectedIndex() == SMTP_TAB)
		{
			try {
				// With SMTP on and a server address that is blank after trimming (for example "
				// "), a server property dialog opens filled from the current server info and is
				// disposed once setVisible returns.
				if(smtp.isSMTPMessagesEnabled() && smtp.getSMTPServerInfo().getSmtpServerAddress().trim().equals(""))
				{
					SMTPServerInfoIntf ssi = theSMTPPanel.getAgentGUI().getSMTPServerInfo();
					SMTPServerPropertyDialog smtpServerDialog = new SMTPServerPropertyDialog(theSMTPPanel, theSMTPPanel.getSMTPManager());
					smtpServerDialog.setSMTPServerName(ssi.getSmtpServerAddress());
					smtpServerDialog.setReplyToAddress(ssi.getReplyToAddress());
					smtpServerDialog.enableFields(true);
					smtpServerDialog.setVisible(true);
					smtpServerDialog.dispose();
				}
			} catch (RemoteException e) {
				showRemoteErrorDialog();
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Utility methods

	public void showRemoteErrorDialog()
	{
		// The message depends on whether this window manages the local host, as decided at
		// construction.
		if (GUIForLocalAgent) {
			JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("opFailedLocalAgent"),
				JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
		} else {
			JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("opFailedRemoteAgent"),
				JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
		}
	}

}
