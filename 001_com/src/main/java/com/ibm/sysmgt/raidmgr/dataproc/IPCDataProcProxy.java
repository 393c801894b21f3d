/*
 * Implements DataProcIntf by sending each call as a numbered Command to a service-node address and
 * blocking until the reply comes back. Command 1000 invokes a method, 1001 asks whether a method
 * is supported, 143 fetches events and 148 adds an event. Every request goes through
 * sendMethodRequest, which turns the reply code into a return value or an exception. The address
 * also sets the parameter layout: an 8-byte activation ID goes first for RAID_SVCNODE_NAME, and a
 * trailing Long 0 is added for "RAID_Service" on the event commands. Server name, OS, OS version
 * and version are fetched once and then cached.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentIPC;
import com.ibm.sysmgt.raidmgr.twg.RAIDConstants;
import com.ibm.sysmgt.raidmgr.util.BadReturnCodeException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.rmi.RemoteException;
import java.util.Vector;

/*
Forwards DataProc calls as serialized commands over a service node
*/
public class IPCDataProcProxy implements DataProcIntf, RAIDConstants
{
    private String agent_ipc_path;
    private GUIManagementAgentIPC guiAgentIPC = null;

    public static final String RAID_SVCNODE_NAME = "RAID_Server";

    /**
     * sendMethodRequest compares reply codes against the literals 0, 1 and 2, which match these
     * values.
     */
    public static final int RC_EXECUTED_OK = 0;
    public static final int RC_BAD_METHOD = 1;
    public static final int RC_EXCEPTION_THROWN = 2;
    /**
     * Opened by the constructor and set to null by close.
     */
    private ServiceNode sn;
    /**
     * Destination for every command, also compared against fixed names to choose the parameter
     * layout.
     */
    private String ipc_path;
    private String serverName;
    /**
     * These four caches stay null until their first successful fetch.
     */
    private String operatingSystem;           
    private String operatingSystemVersion;       
    private String version; 

    /**
     * The service node must be created before anything else; if that fails, the constructor throws
     * and no proxy exists. hostName is stored as the destination address.
     */
    public IPCDataProcProxy(String hostName, boolean isRemoteDaemon, GUIManagementAgentIPC guiAgentIPC) throws ServiceNodeException {
        super();
        sn = new ServiceNode();

        if(!sn.Create()) {
            throw new ServiceNodeException("Error creating service node");
        }

	    this.guiAgentIPC = guiAgentIPC;
        ipc_path = hostName;
    }

	/**
	 * Reads the activation ID from the GUI agent's task environment, or returns 0 when no agent
	 * was given, as in main.
	 */
	private long getActID() {
		long actID = 0;
		if(guiAgentIPC != null) {
			actID = guiAgentIPC.getTaskEnvironment().getActivationID();
		}
		return actID;
	}

	/**
	 * Command 148: an optional activation ID, then the serialized event, then a Long 0 only for
	 * "RAID_Service". The reply value is discarded, but error replies still throw.
	 */
	public void addEvent(RaidEvent event)    throws RemoteException
	{
		Command cmd = new Command(148L);
		if (ipc_path.equals(RAID_SVCNODE_NAME))
			addLongParm(cmd, getActID());
		addObjectParm( cmd, event);
		if(ipc_path.equals("RAID_Service")) {
			Long lng = new Long(0L);
			addObjectParm(cmd, (Object)lng);
		}
		sendMethodRequest(cmd);
	}

    /**
     * The name goes first, then all arguments packed into one Vector, so the server always
     * receives two object parameters after the optional activation ID.
     */
    public Object invokeMethod(String name, Object[] args) throws RemoteException {
        Command cmd = new Command(1000L);
		if (ipc_path.equals(RAID_SVCNODE_NAME))
			addLongParm(cmd, getActID());

        addObjectParm(cmd, name);
        addObjectParms(cmd, args);

        return sendMethodRequest(cmd);
    }

    /**
     * Uses the same layout as invokeMethod under code 1001. A reply that is not a Boolean,
     * including an empty one that comes back as null, counts as false. Transport and error replies
     * still throw.
     */
    public boolean supportsMethod(String name, Object[] args) throws RemoteException {
        Command cmd = new Command(1001L);
		if (ipc_path.equals(RAID_SVCNODE_NAME))
			addLongParm(cmd, getActID());

        addObjectParm(cmd, name);
        addObjectParms(cmd, args);

        Object ret = sendMethodRequest(cmd);
        if(ret instanceof Boolean) {
            return ((Boolean)ret).booleanValue();
        }
        else {
            return false;
        }
    }

	public Vector getEvents() throws RemoteException 
	{
		return( getEvents( false) );
	}

	/**
	 * Command 143 carrying the flag as a Boolean. An empty reply comes back as null rather than an
	 * empty Vector. The no-argument overload passes false.
	 */
	public Vector getEvents( boolean global ) throws RemoteException 
	{
		Command cmd = new Command(143L);
		if (ipc_path.equals(RAID_SVCNODE_NAME))
			addLongParm(cmd, getActID());

		addObjectParm(cmd, new Boolean( global ));
		if(ipc_path.equals("RAID_Service")) {
			Long lng = new Long(0L);
			addObjectParm(cmd, (Object)lng);
		}

		return( (Vector) sendMethodRequest(cmd) );
	}

	/**
	 * A failed fetch returns the localized "unknown" string without caching it, so the next call
	 * asks the server again. A null reply also leaves the cache empty.
	 */
	public String getOperatingSystem()
    {
        if(operatingSystem != null)
        {
            return operatingSystem;
        }
        try
        {
            operatingSystem = (String)invokeMethod("getOperatingSystem", null);
        }
        catch(Exception exception)
        {
            return JCRMUtil.getNLSString("unknown");
        }
        return operatingSystem;
    }

    /**
     * Same caching and fallback as getOperatingSystem.
     */
    public String getOperatingSystemVersion()
    {
        if(operatingSystemVersion != null)
        {
            return operatingSystemVersion;
        }
        try
        {
            operatingSystemVersion = (String)invokeMethod("getOperatingSystemVersion", null);
        }
        catch(Exception exception)
        {
            return JCRMUtil.getNLSString("unknown");
        }
        return operatingSystemVersion;
    }

    /**
     * Same caching and fallback as getOperatingSystem.
     */
    public String getServerName()
    {
        if(serverName != null)
        {
            return serverName;
        }
        try
        {
            serverName = (String)invokeMethod("getServerName", null);
        }
        catch(Exception exception)
        {
            return JCRMUtil.getNLSString("unknown");
        }
        return serverName;
    }

    /**
     * Same caching and fallback as getOperatingSystem.
     */
    public String getVersion()
    {
        if(version != null)
        {
            return version;
        }
        try
        {
            version = (String)invokeMethod("getVersion", null);
        }
        catch(Exception exception)
        {
            return JCRMUtil.getNLSString("unknown");
        }
        return version;
    }

    /**
     * Sets a timeout of 120000 on the command and sends it synchronously, then branches on the
     * reply code. Code 0 returns output parameter 0 deserialized, or null if that parameter is
     * empty. Code 1 means unsupported method. Code 2 carries a serialized exception. Any other
     * code raises BadReturnCodeException with the code in hex; a code of 255, for example, gives
     * "Bad return code=ff".
     */
    private Object sendMethodRequest(Command cmd) throws RemoteException {
        cmd.SetTimeOut(120000);

        try
        {
            cmd.SetDestinationAddress(ipc_path);
            sn.SendCommand(cmd);
        }

        catch(ServiceNodeException ex)
        {
            // Transport failures are logged and rethrown as RemoteException holding only the
            // message text, not the original exception as cause.
            JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc Service Node Exception").append(ex).toString());
            throw new RemoteException(ex.toString());
        }
        catch(InterruptedException ex)
        {
            JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc Interrupted Exception").append(ex).toString());
            throw new RemoteException(ex.toString());
        }
        if(cmd.ReturnCode() == 0L) {
            if(cmd.OutputParmLength(0) == 0)
                return null;
            try {
                return cmd.GetObjectFromOutputParm(0);
            }
            catch(ObjectStreamException ex)
            {
                JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc Object Stream exception").append(ex).toString());
                throw new RemoteException(ex.toString());
            }
            catch(ClassNotFoundException ex)
            {
                JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc class not found exception").append(ex).toString());
                throw new RemoteException(ex.toString());
            }
        }
        if(cmd.ReturnCode() == 1L)
        {
            JCRMUtil.ErrorLog("DataProc class unsupported method");
            throw new DataProcException("Unsupported method", new NoSuchMethodException("Unsupported method"));
        }
        if(cmd.ReturnCode() == 2L)
        {
            try
            {
                // A RemoteException from the server is rethrown as is. A NoSuchMethodException is
                // wrapped in a RemoteException, and anything else in a DataProcException.
                Exception ex = (Exception)cmd.GetObjectFromOutputParm(0);
                if(ex instanceof RemoteException)
                    throw (RemoteException)ex;
                if(ex instanceof NoSuchMethodException) {
                    throw new RemoteException(ex.toString(), ex);
                } else {
                    JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc Remote Exception (1) ").append(ex).toString());
                    throw new DataProcException(ex.toString(), ex);
                }
            }
            catch(ObjectStreamException ex)
            {
                JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc Remote Exception (2).  Error parsing: ").append(ex).toString());
                throw new RemoteException(ex.toString());
            }
            catch(ClassNotFoundException ex)
            {
                JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc Remote Exception (3).  Error parsing: ").append(ex).toString());
                throw new RemoteException(ex.toString());
            }
        } else {
            String rc = Long.toHexString(cmd.ReturnCode());
            JCRMUtil.ErrorLog((new StringBuffer()).append("DataProc unknown return code ").append(rc).toString());
            throw new BadReturnCodeException((new StringBuffer()).append("Bad return code=").append(rc).toString());
        }
    }

    private static void addIntegerParm(Command cmd, int value) {
        byte[] buf = new byte[4];
        IntelByteBuffer.WriteLONG(buf, value, 0);
        cmd.AttachInputParm(buf);
    }

    /**
     * Attached as 8 raw bytes, not as a serialized object, which puts the activation ID at a fixed
     * leading position.
     */
    private static void addLongParm(Command cmd, long value) {
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, value, 0);
        cmd.AttachInputParm(buf);
    }

    /**
     * A serialization failure becomes a RemoteException that holds only the message.
     */
    private static void addObjectParm(Command cmd, Object o) throws RemoteException {
        try {
            cmd.AddObjectAsInputParm(o);
        }
        catch(NotSerializableException ex) {
            throw new RemoteException(ex.toString());
        }
    }

    /**
     * Sends the whole argument list as one Vector parameter. A null array and an empty array both
     * arrive as an empty Vector.
     */
    private static void addObjectParms(Command cmd, Object[] args) throws RemoteException {
        Vector vec = new Vector();
        if(args != null) {
            for(int i = 0; i < args.length; i++) {
                vec.addElement(args[i]);
            }
        }
        try {
            cmd.AddObjectAsInputParm(vec);
        }
        catch(NotSerializableException ex) {
            throw new RemoteException(ex.toString());
        }
    }

    /**
     * A failure while closing is ignored. sn becomes null, so a repeated close does nothing, but a
     * later request would dereference null in sendMethodRequest.
     */
    public void close() {
        if(sn != null) {
            try {
                sn.Close();
            }
            catch(ServiceNodeException ex) {
            }
            sn = null;
        }
    }

    /**
     * Sample run against RAID_SVCNODE_NAME with no GUI agent, so the activation ID is 0, calling
     * deleteArray with two Integer zeros. If construction fails, idpp stays null and the resulting
     * exception is caught and logged by the second block.
     */
    public static void main(String args[]) {
        IPCDataProcProxy idpp = null;
        try {
            idpp = new IPCDataProcProxy(RAID_SVCNODE_NAME, false, null);
        }
        catch(ServiceNodeException ex) {
            JCRMUtil.ErrorLog((new StringBuffer()).append("IPCDataProcProxy main: Service Node Exception: ").append(ex).toString());
        }
        try {
            StorRet retObj;
            retObj = (StorRet)idpp.invokeMethod("deleteArray", new Object[] {
                new Integer(0), new Integer(0)
            });
        }
        catch(Exception ex) {
            JCRMUtil.ErrorLog((new StringBuffer()).append("IPCDataProcProxy main: Exception: ").append(ex).toString());
        }
    }
}
