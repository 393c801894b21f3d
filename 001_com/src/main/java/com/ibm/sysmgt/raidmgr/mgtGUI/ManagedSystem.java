/*
 * Represents one system the management GUI works with, identified by one of the LOCAL, REMOTE,
 * NULL or IPC type constants. The constructor sets the fields, then picks a matching management
 * agent, then works out a ManagedSystemID, and that order matters because agent creation may
 * replace loginInfo. Most operations (login, data proc access, alerts, current events) delegate to
 * the chosen agent. Equality uses the type alone for non-IPC systems when the container is not
 * network enabled, and the ID otherwise. readObject converts the older InetAddress-based ID into
 * the newer form and resets status and transient state.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.RaidMonitorIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.security.AccessControlException;

public class ManagedSystem implements Serializable, RaidManGUIExitingListener
{
    static final long serialVersionUID = -249291183427795168L;
    
    private static final boolean LOCAL_DEBUG = false;

    public static final int LOCAL = 1;

    public static final int REMOTE = 2;

    public static final int NULL = 3;

    public static final int IPC = 4;

    /**
     * One of LOCAL, REMOTE, NULL or IPC; createManagementAgent turns any other value into LOCAL.
     */
    private int systemType;

    private ManagedSystems managedSystems; //i.e. container object

    private GUIAlertProcessor alertProcessor;

    private GUIManagementAgent managementAgent;
    
    private LoginInfo loginInfo;
    
    /**
     * Shared counter, so each constructed instance gets the next number: the first is "Simulated
     * System 0", the next "Simulated System 1". Deserialization does not run the initializer, so a
     * read copy keeps its serialized name.
     */
    private static int simulateNameGenerator = 0;
    
    private String simulateName = "Simulated System " + simulateNameGenerator++;


    // superseded by managedSystemID_NEW; converted on deserialization
    private InetAddress managedSystemID;//incorporates hostname and address in one
    
    /**
     * Stays null for non-IPC systems without network mode, for NULL systems, and when host
     * resolution fails; equals then treats the system as matching no other system.
     */
    private ManagedSystemID managedSystemID_NEW;
    
    /**
     * Transient, so it is null after deserialization, and readObject also clears it explicitly.
     */
    private transient TaskEnvironmentTWG taskEnvironment = null; //only if using TWG
    
    private transient boolean needsCurrentEvents;

    //used for local or NULL system only
    public ManagedSystem(ManagedSystems managedSystems, int systemType,
            GUIAlertProcessor alertProcessor)
    {
        // With null loginInfo, a network-enabled LOCAL system still gets login info, because
        // createManagementAgent supplies the local host's.
        this(managedSystems, systemType, alertProcessor, null, null);
    }

    //used for remote systems only or local in network enabled mode
    public ManagedSystem(ManagedSystems managedSystems, int systemType,
            GUIAlertProcessor alertProcessor, LoginInfo loginInfo)
    {
    	this(managedSystems, systemType, alertProcessor, loginInfo, null);
    }
    
    public ManagedSystem(ManagedSystems managedSystems, int systemType,
    		 GUIAlertProcessor alertProcessor, LoginInfo loginInfo, TaskEnvironmentTWG taskEnvironment)
     {
        // Stored as true only when JCRMUtil.isCoyoteEnvironment(); otherwise forced to false.
        setNeedsCurrentEvents(true);
        
        this.managedSystems = managedSystems;
        this.systemType = systemType;
        this.taskEnvironment = taskEnvironment;
        if (this.systemType == LOCAL || this.systemType == IPC)
            setSystemStatus(1);

        this.alertProcessor = alertProcessor;
        
        // Must be assigned before createManagementAgent: the LOCAL network path overwrites it with
        // local host login info, and assigning it afterwards would discard that.
        this.loginInfo = loginInfo;

        // The agent is built before the ID is set, and its construction reads alertProcessor and
        // managedSystems, which are already assigned above.
        createManagementAgent();
        
        setManagedSystemID();
    }
    
	public String getHostname()
	{
        // Falls back to the localized "unknown" string when no login info is held.
        return loginInfo != null ? loginInfo.getHostname() : JCRMUtil.getNLSString("unknown");
	}
    
    public void clientGeneratedAlert(ClientRaidEvent ce)
    {
        // The alert is first handled by the container's alert processor and then forwarded to the
        // notification agent through this system's agent.
        managedSystems.getAlertProcessor().localClientGeneratedAlert(ce);
        managementAgent.sendAlertToNotificationAgent(ce);
    }

    private void createManagementAgent()
    {
        //create the correct type of agent and cooresponding stub
        switch (systemType)
        {
            case LOCAL:
                // Without network mode, LOCAL talks to the local agent directly; in network mode
                // it uses a remote agent aimed at this host on the container's port and logs in at
                // once.
                if (!managedSystems.isNetworkEnabled())
                {
                    managementAgent = new GUIManagementAgentLocal(alertProcessor
                            .getAlertListener(), this);
                }
                else
                {
                    managementAgent = new GUIManagementAgentRemote(alertProcessor
                            .getAlertListener(), this);
                    
                    //retrieve loginInfo for hostname and port
                    setLoginInfo(LoginInfo.getLocalHostLoginInfo(managedSystems.getPort()));
                    try
                    {
                        doLogin();
                    }
                    catch (Exception e)
                    {
                        // fall back to a NULL agent
                        managementAgent = new GUIManagementAgentNull(
                                alertProcessor.getAlertListener(), this);
                        // generate an alert if could not setup this system as remote
                        RaidSystem rs = getGUIDataProc().getCachedConfig();
                        clientGeneratedAlert(
                                new ClientRaidEvent(rs.getServerName(), 4,
                                "eventCommFailure1", null, null, 0, false));

                    }
                }
                // Only LOCAL systems register for GUI exit, so raidManGUIExiting runs only for
                // them.
                getLaunch().addRaidManGUIExitingListener(this);
                break;
            case REMOTE:
                managementAgent = new GUIManagementAgentRemote(alertProcessor.getAlertListener(),this);
                break;
            case NULL:
                managementAgent = new GUIManagementAgentNull(alertProcessor.getAlertListener(), this);
                break;
            case IPC:
            	managementAgent = new GUIManagementAgentIPC(alertProcessor.getAlertListener(), this);
            	break;
            default:
                JCRMUtil.ErrorLog("Invalid ManagedSystem type specified.  Assuming LOCAL.");
                systemType = LOCAL;
                managementAgent = new GUIManagementAgentLocal(alertProcessor.getAlertListener(), this);
                break;
        }
    }

    //login the managed system through its management agent
    public boolean doLogin() throws RemoteException, NotBoundException,
            UnknownUserException, InvalidPasswordException,
            IncompatibleVersionException
    {
        // Throws whatever the agent's login raises; the LOCAL network path calls it during
        // construction and catches everything.
        return managementAgent.doLogin();
    }

    /**
     * Equal-ness is judged from this object's container mode: for example, two LOCAL systems
     * without network mode are always equal, while in network mode two systems with null IDs are
     * never equal.
     */
    public boolean equals(Object obj)
    {
        boolean rc = false;

        if (obj == null)
            rc = false;
        else if (this == obj) //ie. we're the same object
            rc = true;
        else if (!(obj instanceof ManagedSystem))
            rc = false;
        else
        {
            // if not IPC and not networkEnabled then return true if we're
            // the same type since they're by definition the same system.
            if (systemType != IPC && !managedSystems.isNetworkEnabled())
                rc = ((ManagedSystem) obj).getSystemType() == getSystemType();
            else
                rc = (managedSystemID_NEW != null
                		&& managedSystemID_NEW.equals(((ManagedSystem) obj).getManagedSystemID()));
        }

        return rc;
    }

    //return the GUIDataProc object for this sytem
    //really just the stub
    public GUIDataProc getGUIDataProc()
    {
        return managementAgent.getGUIDataProc();
    }

    public GUIManagementAgent getGUIManagementAgent()
    {
        return managementAgent;
    }
    
    public Launch getLaunch()
    {
        return managedSystems.getLaunch();
    }
    
    public LoginInfo getLoginInfo()
    {
    	return loginInfo;
    }

    public ManagedSystemID getManagedSystemID()
    {
        return managedSystemID_NEW;
    }

    /**
     * Name is chosen in order: localized local-only label, simulated name for NULL, localized
     * "unknown" when no ID, resolved host name, then host address; any exception yields the
     * literal "ManagedSystem".
     */
    public String getManagedSystemName()
    {
        try
        {
            if (systemType != IPC && !managedSystems.isNetworkEnabled())
            {
                return JCRMUtil.getNLSString("localonly");
            }
            else if (systemType == NULL)
            {
                System.err.println("gmsn: simulateName "+simulateName);
                return simulateName;
            }
            else if (managedSystemID_NEW == null)
            {
                System.err.println("gmsn: unknown ");
                return JCRMUtil.getNLSString("unknown");
            }
            else if (managedSystemID_NEW.getHostName() != null)
            {
                return managedSystemID_NEW.getHostName();
            }
            else
            {
                System.err.println("gmns: managedSystemID_NEW ");
                return managedSystemID_NEW.getHostAddress();
            }
        }
        catch (Exception e)
        {
            System.err.println(" ");
            return "ManagedSystem";
        }        
    }
    
    public ManagedSystems getManagedSystems()
    {
        return managedSystems;
    }

    public int getSystemType()
    {
        return systemType;
    }

    //Reset the status and transient parts of the system after deserialization
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException
    {
        // Status is reset to 5 since the transient status is not restored, and an old-format
        // InetAddress ID is wrapped into the new field and cleared so only the new field carries
        // the ID.
        in.defaultReadObject();
        setSystemStatus(5);
        if (managedSystemID != null)
        {
            managedSystemID_NEW = new ManagedSystemID(managedSystemID);
            managedSystemID = null;
        }
        taskEnvironment = null; //can't count on this over the wire!
        setNeedsCurrentEvents(true);
    }
    
    public boolean removeFromNotificationList()
    {
    	return managementAgent.removeFromNotificationList();
    }

    public void requestCurrentEvents()
    {
        managementAgent.requestCurrentEvents();
    }
    
    public void setLoginInfo(LoginInfo loginInfo)
    {
        this.loginInfo = loginInfo;
    }


    /*
     * Determine the ID of the managed system from the information we have on it.
     */
    private void setManagedSystemID()
    {
        // Branches are checked in order, so IPC gets an ID from its task environment even without
        // network mode.
        managedSystemID_NEW = null;
        if (systemType == IPC)
        	managedSystemID_NEW = new ManagedSystemID(getTaskEnvironment());
        else if (!managedSystems.isNetworkEnabled())
            managedSystemID_NEW = null; // not network enabled
        else if (systemType == LOCAL)//i.e. network enabled ...
        {
            managedSystemID_NEW = new ManagedSystemID(JCRMNet.getLocalHost());
        }
        else if (systemType == REMOTE && loginInfo != null)
        {
            try
            {
                String hostname = loginInfo.getHostname();
                // Resolution failure leaves the ID null via the catch blocks below.
                InetAddress inetAddress = InetAddress.getByName(hostname);
                managedSystemID_NEW = new ManagedSystemID(inetAddress);
                String hostName = managedSystemID_NEW.getHostName();
                // replace a login host name without letters (e.g. an IP
                // address) with the resolved host name
                if (hostname != null && hostName != null
                        && hostname.toUpperCase().equals(hostname.toLowerCase()))
                    loginInfo.setHostname(hostName);
            }
            catch (UnknownHostException e)
            {
                JCRMUtil.ErrorLog("Couldn't get Inet Address information for Remote Host: "
                        + loginInfo.getHostname());
            }
            catch (AccessControlException ace)
            {
            	//Just smother this
            }
        }
        else if (systemType == NULL)
        {
            managedSystemID_NEW = null;
        }
        else if (JCRMUtil.isAppletMode())
        {
        	try
        	{
        		managedSystemID_NEW = new ManagedSystemID(
        				InetAddress.getByName(JCRMUtil.getLaunchingHost()));
            }
        	catch (UnknownHostException e)
        	{
        		managedSystemID_NEW = null;
        	}
        }
        else
        {
            JCRMUtil.ErrorLog("Unable to set Managed System ID for: "
                    + this);
            managedSystemID_NEW = null;
        }
    }

    /**
     * Transient and initialized before any constructor body runs, so a new instance starts at 1.
     */
    private transient int systemStatus = 1;
    
    /**
     * Accepts only 1, 2 and 5; any other value is logged and stored as 5.
     */
    public void setSystemStatus (int status) {
        switch (status) {
            case 1:
            case 2:
            case 5:
                systemStatus = status;
                break;
            default:
                JCRMUtil.ErrorLog("Invalid system status "+status);
                systemStatus = 5;
        }
    }
    
    /**
     * Recomputed on each call: with a valid data proc, the status is the cached config's overall
     * status, or 5 when there is no config. Otherwise the last stored value is returned. A null
     * data proc sets 5, then the NullPointerException below is caught, so 5 is returned.
     */
    public int getSystemStatus () 
    {
        if (getGUIDataProc() == null)
            systemStatus = 5;
        
        try 
        {
            if (getGUIDataProc().isDataprocValid ())
            {
                systemStatus = 1;
                RaidObject treeRoot = getGUIDataProc().getCachedConfig();
                systemStatus = (treeRoot != null)?treeRoot.getOverallStatus():5;            
            }
        }
        catch (NullPointerException e) {
                //The GUI proxy went away when the engine died on a failure.
        }
        
        return systemStatus; 
    }
    
    /**
     * Returns the cached config when the data proc is valid and has one; otherwise builds a
     * placeholder RaidSystem from the display name, the stored systemStatus (not recomputed) and
     * the remote version. That placeholder carries "dp" and "launch" GUI fields. Any exception is
     * swallowed and returns whatever was built, possibly null.
     */
    public RaidSystem getRaidSystemForTree () 
    {
        RaidSystem raidSystem =null;
        // There has been a problem getting the ConfigObj.  Avoid Exceptions and 
        // Starvation for the GUI
                    
        try {
            if (!getGUIDataProc().isDataprocValid ()) {
               raidSystem = new RaidSystem (getManagedSystemName(), 
                       systemStatus, getGUIManagementAgent().getRemoteVersion());
               raidSystem.setGUIfield("dp",getGUIDataProc());
               raidSystem.setGUIfield("launch",getLaunch());
            }
            else 
            {
                raidSystem = getGUIDataProc().getCachedConfig();
                if (raidSystem == null) 
                {
                    raidSystem = new RaidSystem(getManagedSystemName(), 
                            systemStatus, getGUIManagementAgent().getRemoteVersion());
                    raidSystem.setGUIfield("dp",getGUIDataProc());
                    raidSystem.setGUIfield("launch",getLaunch());
                } 
            }
        } catch (Exception e){}
        
        return raidSystem;
    }
    
    public TaskEnvironmentTWG getTaskEnvironment()
    {
    	return taskEnvironment;
    }
    
    //return a string to display to users
    public String toString()
    {
        // LOCAL systems get a localized suffix in parentheses; every other type shows just the
        // name.
        if (systemType == LOCAL)
            return getManagedSystemName() + " (" + JCRMUtil.getNLSString("localSystem") + ")";
        else
            return getManagedSystemName();
    }
    
    //if we're a CoyoteRM we need to get current Events upon startup.
    public boolean isNeedsCurrentEvents () {
        return this.needsCurrentEvents;
    }
    
    public void setNeedsCurrentEvents (boolean needsCurrentEvents)
    {
        this.needsCurrentEvents =  
                JCRMUtil.isCoyoteEnvironment()?needsCurrentEvents:false; 
    }
    


	/**
	 * Runs only when the agent exposes a local agent; polling is stopped before the native object
	 * is destroyed through the data proc.
	 */
	public void raidManGUIExiting()
	{
		//stop polling of the local agent and destruct the native object
		if(this.managementAgent.getLocalAgent() != null)
		{
		    RaidMonitorIntf pollRef = this.managementAgent.getLocalAgent().getRaidMonitor();
		    if(pollRef != null)
		    	pollRef.stopPolling();
		    this.getGUIDataProc().destructDllObject();
		}
	}
}
