package com.ibm.sysmgt.raidmgr;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.NotificationManagerND;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.twg.RAIDConstants;
import com.ibm.sysmgt.raidmgr.twg.ServiceNodeAdapter;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

public class DP implements CommandReceivedListener, RAIDConstants
{

    public static final String RAID_SVCNODE_NAME = "RAID_Service";
    public final static int NOVELL_KILL_SERVICE = 0xFFFE;
    public final static int RC_EXECUTED_OK = 0;
    public final static int RC_BAD_METHOD = 1;
    public final static int RC_EXCEPTION_THROWN = 2;

    private IPCDataProc dproc;
    private ServiceNode serviceNode;
    private ManagementAgent agent;
    private NotificationManagerND notifyMgr;

    public DP(ServiceNode serviceNode, IPCDataProc dproc)
        throws RemoteException
    {
        this.serviceNode = serviceNode;
        this.dproc = dproc;
        agent = new ManagementAgent(serviceNode, this.dproc);
        notifyMgr = ((NotificationManagerND) agent.getNotificationManager());
    }

    public int getAdapterCount()
    {
        try
        {
            Object params[] = null;
            RaidSystem raidSystem = (RaidSystem) agent.getDataProcessor().invokeMethod("getConfig", params);
            return raidSystem.getAdapterCount();
        }
        catch (RemoteException re)
        {
            return 0;
        }
    }

    public boolean CommandReceived(ServiceNode servicenode, Command command)
    {
        int returnCode = RC_EXECUTED_OK;

        try
        {
            Serializable outputParm = null;

            switch ((int)command.CommandCode())
            {
            // Get events
            case 143:
            	outputParm = notifyMgr.getEventManagerND().getEvents(command);
                break;

            // Adds ND client
            case 148:
            	notifyMgr.getEventManagerND().addClientEvent(command);
                break;

            // Invoke a data processor method
            case 1000:
                {
                    String methodName = (String)command.GetObjectFromInputParm(0);
                    //Convert the Vector of method parameters to an array of Objects.
                    Vector paramVector = (Vector)command.GetObjectFromInputParm(1);
                    Object[] methodParams = !paramVector.isEmpty() ? paramVector.toArray() : null;
                    outputParm = (Serializable)dproc.invokeMethod(methodName,
                            methodParams);
                    break;
                }
            // Ask whether the data processor supports a method
            case 1001:
                {
                    String methodName = (String)command.GetObjectFromInputParm(0);
                    //Convert the Vector of method parameters to an array of Objects.
                    Vector paramVector = (Vector)command.GetObjectFromInputParm(1);
                    Object[] methodParams = !paramVector.isEmpty() ? paramVector.toArray() : null;
                    outputParm = Boolean.valueOf(dproc.supportsMethod(
                            methodName, methodParams));
                    break;
                }
            case NOVELL_KILL_SERVICE:
                return false;

            default:
                returnCode = RC_BAD_METHOD;
                break;
            }
            if (outputParm != null)
            {
                command.AddObjectAsOutputParm(outputParm);
            }
        }
        catch (Exception e)
        {
            returnCode = RC_EXCEPTION_THROWN;
            try
            {
                command.AddObjectAsOutputParm(e);
            }
            catch (NotSerializableException nse)
            {
                JCRMUtil.ErrorLog("DataProcBase: CommandReceived: NotSerializable Exception: " + nse);
                try
                {
                    command.AddObjectAsOutputParm(new RemoteException(e.toString()));
                }
                catch (NotSerializableException nse2)
                {
                    JCRMUtil.ErrorLog("DataProcBase: CommandReceived output parameter: NotSerializable Exception: " + nse);
                }
            }
        }
        command.SetReturnCode(returnCode);
        return true;
    }

    public static void main(String args[])
    {
        System.getProperties().put("CoyoteAgent", "true");
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        try
        {
            IPCDataProc dp = new IPCDataProc();
            Integer h = (Integer)dp.invokeMethod("getNumAdapters", null);
            if (h.intValue() == 0)
            {
                System.out.println("No Adapters Found, ServeRAID Manager exiting ....");
                return;
            }
            ServiceNode svcNode = new ServiceNode(RAID_SVCNODE_NAME, false);
            char os = JCRMOS.getOS ();

            if (os == '\u0004')
            {
                new ServiceNodeAdapter (svcNode);
            }

            if (!svcNode.Create())
            {
                return;
            }
            
            svcNode.RegisterDefaultCommandListener(new DP(svcNode, dp));
            //Wait indefinitely for client requests.
            svcNode.ProcessCommands();
            //Clean up here
            svcNode.DeregisterDefaultCommandListener();
            svcNode.Close();
            dp.invokeMethod("destructDllObject", null);
        }
        catch (BadServiceNodeImplException e)
        {
            JCRMUtil.ErrorLog("DataProcBase: main: BadServiceNodeImplException: " + e);
        }
        catch (ServiceNodeClosedException e)
        {
            JCRMUtil.ErrorLog("DataProcBase: main: ServiceNodeClosedException: " + e);
        }
        catch (ServiceNodeException e)
        {
            JCRMUtil.ErrorLog("DataProcBase: main: ServiceNodeException: " + e);
        }
        catch (InterruptedException e)
        {
            JCRMUtil.ErrorLog("DataProcBase: main: InterruptedException: " + e);
        }
        catch (RemoteException e)
        {
            JCRMUtil.ErrorLog("DataProcBase: main: RemoteException: " + e);
        }
        //Terminate program.
        System.exit(0);
    }
}
