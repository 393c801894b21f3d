package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Scheduler;
import com.ibm.sysmgt.raidmgr.agent.service.ServiceProvider;
import com.ibm.sysmgt.raidmgr.agent.service.services.MultiplexorService;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.LocalDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.RMIDataProc;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.libs.ServiceNode;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.security.Permission;
import java.security.Security;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <code>ManagementAgent</code> wraps the data processor, the monitor and the
 * managers that the agent application uses.
 */
public final class ManagementAgent
    implements Constants, ManagementAgentIntf
{
    private static DataProcIntf dataProc = null;

    private static NotificationManagerBase notificationManager = null;
    private static RaidMonitorIntf monitor = null;
    private static RaidMonitorIntf staticMonitor = null;
    private static ServiceNode serviceNode = null;
    private static ServiceProvider serviceProvider = null;
    private static Scheduler scheduler = null;

    private static ThreadGroup agentThreadGroup = null;

    private static long startTime;
    private static boolean verbose = false;
    private static boolean run = true;
    private static boolean localOnly = false;
    private static boolean enableLogWithOS = false;
    private static Registry registry = null;
    private static SecurityManagerRMI securityManager = null;
    private static AgentGUIManagerRMI guiManager = null;
    private static SNMPManagerRMI snmpManager = null;
    private static SMTPManagerRMI smtpManager = null;
    private static ScheduleManagerRMI scheduleManager = null;
    private static GatekeeperRMI gatekeeper = null;
    private static AgentAlarmThread agentAlarmThread = null;

    private static boolean networked = false;
    private static boolean startServices = false;

    private static int sslLevel = 0;
    private static boolean sendSmtpMessage = true;
    private static boolean sendSnmpTrap = true;
    private static int rmiPort = 34571;

    private static int port_gatekeeper = JCRMUtil.getAgentParameters().getStartupPortNum();
    private static int port_webHttp = JCRMUtil.getAgentParameters().getServicesPortNum();
    private static int port_secured = JCRMUtil.getAgentParameters().getSecuredPortNum();

    static {
    	sslLevel = JCRMUtil.getOEMParameters().getAgentSSLLevel();
    }


    // Used when agent is run as a non-daemon or daemon under my control.
    /**
     * <code>ManagementAgent</code> encapsulates the data processor for
     * controlling the application.
     *
     * @param listener  the alert listener passed to the local notification manager.
     */
    public ManagementAgent( AlertListener listener ) {
        agentThreadGroup = new JCRMThreadGroup(Thread.currentThread()
                                                  .getThreadGroup(),
                                               "RaidMan:Agent",
                                               Thread.MIN_PRIORITY);

        startTime = System.currentTimeMillis();
        try {
            dataProc  = new LocalDataProc();
        } catch( Exception allExcep ) {
            JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString( allExcep ) );
        }

        notificationManager = new NotificationManagerLocal( this, listener );
        
        monitor = new MasterRaidMonitor( agentThreadGroup, this );
        staticMonitor = monitor;
    }

    /**
     * <code>ManagementAgent</code> encapsulates the data processor for
     * controlling the application.
     *
     * @param r   the Registry to register the myriad of managers needed.
     * @param servicePort the port to use for the simple socket server.
     */
    public ManagementAgent( Registry r, int servicePort )
    {
        this( r, servicePort, false, false, false, 0, false );
    }

    /**
     * <code>ManagementAgent</code> encapsulates the data processor for
     * controlling the application.
     *
     * @param r              the Registry to register the myriad of managers needed.
     * @param rmiPort        the port to use for the RMI services.
     * @param sendSnmpTrap   if true, will send snmp traps on system events.
     * @param verbose        if true, will print verbose messages to the console.
     * @param startServices  currently unused.
     * @param servicePort    the port to use for the simple socket server.
     * @param enableLogWithOS enable logging events with the local os log
     */
    public ManagementAgent( Registry r, int rmiPort, boolean sendSnmpTrap,
                            boolean verbose, boolean startServices, int servicePort,
                            boolean enableLogWithOS )
    {
        RMIDataProc rdp = null;

        networked = true;
        this.registry = r;
        this.rmiPort = rmiPort;
        this.sendSnmpTrap = sendSnmpTrap;
        this.verbose = verbose;
        this.enableLogWithOS = enableLogWithOS;

        agentThreadGroup = new JCRMThreadGroup(Thread.currentThread()
                                                  .getThreadGroup(),
                                               "RaidMan:Agent",
                                               Thread.MIN_PRIORITY);

        startTime = System.currentTimeMillis();

        serviceProvider = new ServiceProvider(agentThreadGroup, 50);
        serviceProvider.addService(new MultiplexorService(this), servicePort);

        try {
            rdp = new RMIDataProc();
            dataProc = rdp.getProxy();
        } catch( Exception allExcep ) {
            JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString( allExcep ) );
        }
        guiManager = new AgentGUIManagerRMI( this );
        notificationManager = new NotificationManagerRMI( this, rmiPort );

        scheduler = new Scheduler( agentThreadGroup, getDataProcessor(), getNotificationManager() );
        scheduler.setEnabled( JCRMUtil.getAgentParameters().getEnableScheduler() );
        scheduler.start();

        monitor = new MasterRaidMonitor( agentThreadGroup, this );
        staticMonitor = monitor;

        securityManager = new SecurityManagerRMI( this );
        snmpManager = new SNMPManagerRMI( this );
        smtpManager = new SMTPManagerRMI( this );
        scheduleManager = new ScheduleManagerRMI( this );
        gatekeeper = new GatekeeperRMI( this );

        Object[] notifyArguments = null;
        Object[] securityArguments = null;
        Object[] snmpArguments = null;
        Object[] smtpArguments = null;
        try {

        	notifyArguments = new Object [] {
        			((NotificationManagerRMI)notificationManager).isNotificationsEnabled()?JCRMUtil.getNLSString("enabled"):JCRMUtil.getNLSString("disabled")
        	};

            securityArguments = new Object [] {
            		securityManager.isSecurityEnabled()?JCRMUtil.getNLSString("enabled"):JCRMUtil.getNLSString("disabled")
            };

            snmpArguments = new Object [] {
            		snmpManager.isSNMPTrapsEnabled()?JCRMUtil.getNLSString("enabled"):JCRMUtil.getNLSString("disabled")
            };

            smtpArguments = new Object [] {
            		smtpManager.isSMTPMessagesEnabled()?JCRMUtil.getNLSString("enabled"):JCRMUtil.getNLSString("disabled")
            };
        } catch( RemoteException rExcp ) {
            notifyArguments = null;
            securityArguments = null;
            snmpArguments = null;
            smtpArguments = null;
        }

        if(isVerbose()){
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventSecurityStarted", securityArguments));
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventNotifyStarted", notifyArguments));
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventSNMPStarted", snmpArguments));
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventSMTPStarted", smtpArguments));
        }

        if( registry != null ) {
	        try {
	            // Register identifiable services.
	            registry.rebind( "IBM ServRAID Gatekeeper", gatekeeper );

	            // These remote objects are always exported on the unsecured port.
	            UnicastRemoteObject.exportObject(gatekeeper, port_gatekeeper);
	    	    UnicastRemoteObject.exportObject((NotificationManagerRMI)notificationManager, port_gatekeeper);
	    	    UnicastRemoteObject.exportObject(guiManager, port_gatekeeper);
	            UnicastRemoteObject.exportObject(snmpManager, port_gatekeeper);
                UnicastRemoteObject.exportObject(smtpManager, port_gatekeeper);

                // With SSL enabled, the data processor and the security and schedule
                // managers use the secured port and socket factories.
                if(sslLevel != 0){

                	AgentSecureServerFactory server = new AgentSecureServerFactory(sslLevel);
                	AgentSecureClientFactory client = new AgentSecureClientFactory();

                	UnicastRemoteObject.exportObject(rdp, port_secured, client, server);
                	UnicastRemoteObject.exportObject(securityManager, port_secured, client, server);
                	UnicastRemoteObject.exportObject(scheduleManager, port_secured, client, server);
                } else {
                    UnicastRemoteObject.exportObject(rdp, port_gatekeeper);
                    UnicastRemoteObject.exportObject(securityManager, port_gatekeeper);
                    UnicastRemoteObject.exportObject(scheduleManager, port_gatekeeper);
                }

	        } catch (Exception e){
	            JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString( e ) );
	        }
        }

        agentAlarmThread = new AgentAlarmThread( agentThreadGroup, this );

        processEvents( getInitialEvents() );
    }

    /**
     * <code>ManagementAgent</code> encapsulates the data processor for
     * controlling the application.
     *
     * @param serviceNode the node to register agent with.
     * @param dataProc    the data processor.
     */
    public ManagementAgent( ServiceNode serviceNode, DataProcIntf dataProc )
    {
        this.serviceNode = serviceNode;
        this.dataProc = dataProc;

        agentThreadGroup = new JCRMThreadGroup(Thread.currentThread()
                                                  .getThreadGroup(),
                                               "RaidMan:Agent",
                                               Thread.MIN_PRIORITY);

        startTime = System.currentTimeMillis();


        notificationManager = new NotificationManagerND( this );

        monitor = new MasterRaidMonitor( agentThreadGroup, this );
        staticMonitor = monitor;

        agentAlarmThread = new AgentAlarmThread( agentThreadGroup, this );

        processEvents( getInitialEvents() );
    }

    public ThreadGroup getThreadGroup() {
		return agentThreadGroup;
	}

    public DataProcIntf getDataProcessor(){
        return dataProc;
    }

    public int getPort() {
        return rmiPort;
    }

    public RaidMonitorIntf getRaidMonitor() {
		return monitor;
	}

    public long getStartTime() {
        return startTime;
    }

    public Registry getRegistry() {
        return registry;
    }

    public NotificationManagerBase getNotificationManager() {
        return notificationManager;
    }

    public SecurityManagerRMI getSecurityManager() {
        return securityManager;
    }

    public SNMPManagerRMI getSNMPManager() {
        return snmpManager;
    }

    public SMTPManagerRMI getSMTPManager() {
        return smtpManager;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public ScheduleManagerRMI getScheduleManager(){
        return scheduleManager;
    }

    public AgentGUIManagerRMI getAgentGUIManager() {
    	return guiManager;
    }

    public ServiceNode getServiceNode() {
        return serviceNode;
    }

    public boolean isNetworked() {
        return networked;
    }

    public boolean isSendSnmpTrap() {
        return sendSnmpTrap;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isLogEventsWithOS() {
        return enableLogWithOS;
    }

    public void setVerbose( boolean verbose ) {
        this.verbose = verbose;
    }

    private static void printCopyRightInfo()
    {
        if ( JCRMOS.getOS() == '\u0006' ){
            return ;
        }

        System.out.println("");
        System.out.println( JCRMUtil.getNLSString("aboutBoxString1") + " " +
            JCRMUtil.makeNLSString("aboutBoxString2", new Object [] {JCRM_USER_VERSION}) );
        System.out.println( JCRMUtil.getNLSString("aboutBoxString3") );
        System.out.println( JCRMUtil.getNLSString("aboutBoxString4") );
        System.out.println( JCRMUtil.getNLSString("aboutBoxString5") );
        System.out.println( JCRMUtil.getNLSString("aboutBoxString6") );
        System.out.println( JCRMUtil.getNLSString("aboutBoxString7") );
        System.out.println( JCRMUtil.getNLSString("aboutBoxString8") );
        System.out.println("");

        return;
    }

    public static void cleanup()
    {
        run = false;
    }

    public Vector getInitialEvents()
    {
        EventCollection events = monitor.getCurrentEvents();
        Vector eventVector = new Vector();

        for ( int i = 0; i < events.getInformationEventCount(); i++ ) {
            RaidEvent informationEvent = events.getInformationEvent( i );

            if ( informationEvent != null ) {
                eventVector.addElement( informationEvent );
            }
        }

        for ( int i = 0; i < events.getWarningEventCount(); i++ ) {
            RaidEvent warningEvent = events.getWarningEvent( i );

            if ( warningEvent != null ) {
                eventVector.addElement( warningEvent );
            }
        }

        for ( int i = 0; i < events.getFatalEventCount(); i++ ) {
            RaidEvent fatalEvent = events.getFatalEvent( i );

            if ( fatalEvent != null ) {
                eventVector.addElement( fatalEvent );
            }
        }

        for ( int i = 0; i < events.getProgressEventCount(); i++ ) {
            RaidEvent progEvent = events.getProgressEvent( i );

            if ( progEvent != null ) {
                eventVector.addElement( progEvent );
            }
        }

        return eventVector;
    }

    private void processEvents( Vector eventVector )
    {
        Enumeration enumVal = eventVector.elements();

        while ( enumVal.hasMoreElements() ) {
            processEvent( (RaidEvent)enumVal.nextElement() );
        }
    }

    public AgentAlarmThread getAgentAlarmThread(){
        return agentAlarmThread;
    }

    private void processEvent( RaidEvent event )
    {
        notificationManager.logEvent( event );

        if ( getSNMPManager() != null ) {
            getSNMPManager().sendEventTrap( event );
        }

        if ( getSMTPManager() != null ) {
            getSMTPManager().sendEventMessage( event );
        }

        if ( agentAlarmThread != null ) {
            agentAlarmThread.processEvent( event );
        }


        if ( isLogEventsWithOS() && ( ( event.getEventType() == 2 ) || ( event.getEventType() == 4 ) ) ) {
                Object[] args =  new Object [] { event };

                try {
                    getDataProcessor().invokeMethod( "sendEventToOSEventLog", args );
                } catch ( RemoteException rExcep ) {
                    // ignored
                }
        }
    }

    private static boolean containsArgument( String entireArgument, String matchArgument )
    {
        return ( entireArgument.equalsIgnoreCase( "-" + matchArgument ) ||
                 entireArgument.equalsIgnoreCase( "/" + matchArgument ) ||
                 entireArgument.equalsIgnoreCase( matchArgument ) );
    }

    private static void enableSSL(){
        try {
            Security.addProvider( new com.sun.net.ssl.internal.ssl.Provider() );
        } catch (Exception e){
            JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString( e ) );
        }
    }

    public static void main( String args[] )
    {
        for ( int i = 0; i < args.length; i++ ) {
            if ( containsArgument( args[i], "v" ) )
            {
                verbose = true;
            }

            if ( containsArgument( args[i], "l" ) )
            {
                localOnly = true;
            }
        }

        boolean enableLogEventsWithOS = JCRMUtil.getAgentParameters().getEnableLogEventsWithOS();
        String language = JCRMUtil.getAgentParameters().getLanguage();
        String country  = JCRMUtil.getAgentParameters().getCountry();

        if((language != null) && (country != null))
            Locale.setDefault( new Locale( language, country ) );
        else
            Locale.setDefault( Locale.US );

        // If japanese, then display "english", because the command line is english
        if ("JP".equals(country))
            Locale.setDefault( Locale.US );

        enableSSL();

        printCopyRightInfo();

        if ( localOnly ) {
            System.err.println( JCRMUtil.getNLSString("localOnlyAgent") );
            JCRMUtil.AgentErrorLog( JCRMUtil.getNLSString("localOnlyAgent") );
            new ManagementAgent(null);
        } else {

            int rmiPort = JCRMUtil.getAgentParameters().getStartupPortNum();
            int servicePort = rmiPort + 1;
            try {
            	StringBuffer codeBase = new StringBuffer();
            	//URL is interpreted literally. It should be a properly formed
            	//URL. i.e. The blanks in the URL should be replace with %20
            	//when the filepath have blanks.
            	
            	StringTokenizer p = new StringTokenizer(System.getProperty("user.dir"));
            	while (p.countTokens() > 1) {
            		codeBase.append(p.nextToken());
            		codeBase.append("%20");
            	}
            	codeBase.append(p.nextToken()); //add the last segment of user.dir
            	
            	URL url = new URL("file:"+codeBase.toString() + System.getProperty("file.separator") + "RaidMan.jar");
                System.getProperties()
                      .put( "java.rmi.server.codebase",
                    		url.toExternalForm());
            } catch(MalformedURLException e) {
                e.printStackTrace();
            }
            // Classes are loaded only from the local codebase, never from a
            // codebase annotated by a remote caller.
            System.getProperties().put( "java.rmi.server.useCodebaseOnly", "true" );
            if ( System.getSecurityManager() == null ) {
                System
                .setSecurityManager(new RMISecurityManager() {
                public void checkPermission(Permission p) {}
                } );
        }

            Registry r = null;

            try {
                if(JCRMNet.hostHasMutipleAddresses()){
                    System.getProperties().put( "java.rmi.server.hostname",
                                                JCRMNet.getHostname() );
                }
                r = LocateRegistry.createRegistry(rmiPort);
            } catch(RemoteException e){
                try {
                    r = LocateRegistry.getRegistry(rmiPort);
            }   catch(Exception ee){
                    System.err.println( JCRMUtil.getNLSString("noRegistry") );
                    System.exit(-1);
                }
            } catch(Exception e){
                System.err.println( JCRMUtil.getNLSString("noRegistry") );
                System.exit(-1);
            }
            new ManagementAgent( r, rmiPort, true, verbose,
                                 startServices, servicePort,
                                 enableLogEventsWithOS );
            /*
             * Return the Rmi server address of the machine.
             */
            JCRMNet.getLocalHost();

            /*
             * Check if we have a valid network interface. JCRMNet.getHostname() will return localhost
             * if network interface is not available.
             */
            if ( JCRMNet.getHostname().equals( "localhost" ) )
            {
                // there is no agent
                JCRMUtil.AgentErrorLog(  JCRMUtil.getNLSString("noNetwork") );
                System.err.println( JCRMUtil.getNLSString("noNetwork") );
                System.exit( -1 );
            }
        }

        while(run){
            try {
                Thread.sleep(500); // 1/2 second.
            } catch(InterruptedException e){
            }
        }

        if ( staticMonitor != null ) {
            staticMonitor.stopPolling();
        }
    }
}
