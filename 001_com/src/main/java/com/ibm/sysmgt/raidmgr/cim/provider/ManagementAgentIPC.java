package com.ibm.sysmgt.raidmgr.cim.provider;

import com.ibm.sysmgt.cimdirfw.DirectorContext;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Class representing a client of the management agent, connected over IPC.
 */
public class ManagementAgentIPC
{

    private IPCDataProcProxy dataProcProxy = null;
    private PrintWriter log;
    private DirectorContext dc = new DirectorContext();
    
    protected final static char OS = JCRMOS.getOS();
	
    /**
     * Constructor
     */
    public ManagementAgentIPC(PrintWriter log)
    {
		SetInteractiveWSAD(); 
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		this.log = log;

		try {

		    dataProcProxy = new IPCDataProcProxy("RAID_Service", false, null);

		} catch (ServiceNodeException ex) {

		    log.println("(" + "ManagementAgentIPC.java" + ") Unable to create dataProcProxy.");
		}
		RestoreInteractiveWSAD();
					
    }

    /**
     * Returns events to be used to intialize caches.
     *
     * @return List of events
     */
    public Vector getInitialEvents() throws RemoteException
    {
        SetInteractiveWSAD();
    	Vector events = dataProcProxy.getEvents(true);
        RestoreInteractiveWSAD();
    	return events;
    }
    
    /**
     * Returns new events.
     *
     * @return List of events
     */
    public Vector getEvents() throws RemoteException
    {
    	SetInteractiveWSAD();
    	Vector events = dataProcProxy.getEvents(false);
        RestoreInteractiveWSAD();
    	return events;
    }
    
    /**
     * Return the entire configuration.
     */
    public RaidSystem getRaidSystem() throws RemoteException
    {
    	SetInteractiveWSAD();
    	RaidSystem raidSystem = (RaidSystem) dataProcProxy.invokeMethod("getConfigAll", null);
        RestoreInteractiveWSAD();
    	return raidSystem;
    }
    
    /**
     * Returns the cached overall status of the entire configuration.
     *
     * @return int
     */
    public int getCachedConfigAllOverallStatus() throws RemoteException
    {
    	SetInteractiveWSAD();
    	int returnVal = ((Integer)dataProcProxy.invokeMethod("getCachedConfigAllOverallStatus", null)).intValue();
	    RestoreInteractiveWSAD();
    	return returnVal;
    }

    public String getServerName() throws RemoteException
	{
		SetInteractiveWSAD();
		String serverName = dataProcProxy.getServerName();
		RestoreInteractiveWSAD();
		return serverName;
	}

	private void SetInteractiveWSAD()
	{
		if(OS == '\u0001')
			dc.SetInteractiveWSAD();
	}

	private void RestoreInteractiveWSAD()
	{
		if(OS == '\u0001')
			dc.RestoreInteractiveWSAD();
	}
}
