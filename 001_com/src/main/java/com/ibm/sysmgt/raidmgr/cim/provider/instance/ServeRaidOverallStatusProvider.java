/*
 * Publishes a single CIM instance of IBMPSG_ServeRAIDOverallStatus, keyed by the fixed SettingID
 * value and carrying the overall status of the system that getRaidSystem returns. All three entry
 * points first contact the agent and turn a RemoteException into CIM_ERR_FAILED. They then compare
 * the requested class name case-insensitively with CIM_CREATION_CLASS_NAME and throw
 * CIM_ERR_NOT_SUPPORTED on a mismatch. The names-only enumeration returns one object path, while
 * the full enumeration and getInstance build the instance with its status.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Uses the inherited instanceLog, logHeader and getRaidSystem in the same way as the other
 * instance providers in this package.
 */
public class ServeRaidOverallStatusProvider
    extends RAIDInstanceProviderBase
{
    //============================================================
    /**
     * The class constructor.  Sets up logging information.
     */
    public ServeRaidOverallStatusProvider()
    {
        super("ServeRaidOverallStatusProvider:");
        instanceLog.println(logHeader + "ServeRaidOverallStatusProvider()");
    }

    //============================================================
    public Vector enumInstances(CIMObjectPath path,
                                boolean deep,
                                CIMClass cc)
        throws CIMException
    {
        instanceLog.println(logHeader + "enumInstances(" + path.getObjectName() + ") Names Only");
        CIMInstance ci = null;

        try
        {
            // only checks that the agent is reachable
            getRaidSystem();
        }
        catch (RemoteException e)
        {
        	instanceLog.println(logHeader + "Error accessing the ServeRAID "
                         + "Manager agent. Exception: " + e);
            throw new CIMException("CIM_ERR_FAILED");
        }

        if (path.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME))
        {
			Vector v = new Vector();
            // Only SettingID is filled in, since the path needs just the key values; no status is
            // read for a names-only request.
            ci = cc.newInstance();
            ci.setProperty("SettingID", new CIMValue(SETTING_ID));
            // The path takes its class name from cc and its namespace from the request path, so
            // the result is always a one-element vector.
            CIMObjectPath op = new CIMObjectPath(cc.getName(), path.getNameSpace());
            op.setKeys(ci.getKeyValuePairs());
            v.addElement(op);
			return v;
        }
        else
        {
            instanceLog.println(logHeader + "Does not provide names of class "
                             + path.getObjectName());
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }
    }

    //============================================================
    public Vector enumInstances(CIMObjectPath path,
                                boolean deep,
                                CIMClass cc,
                                boolean bRefs)
        throws CIMException
    {
        instanceLog.println(logHeader + "enumInstances(" + path.getObjectName() + ")");
        CIMInstance ci = null;
        RaidObject raidObject = null;

        try
        {
            // The RaidSystem is held as a RaidObject because only getOverallStatus is needed from
            // it.
            raidObject = getRaidSystem();
        }
        catch (RemoteException e)
        {
        	instanceLog.println(logHeader + "Error accessing the ServeRAID "
                         + "Manager agent. Exception: " + e);
            throw new CIMException("CIM_ERR_FAILED");
        }

        if (path.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME))
        {
			Vector v = new Vector();
            ci = cc.newInstance();
            // The status is read fresh on each call, so every enumeration reflects the agent's
            // current state.
            int os = raidObject.getOverallStatus();
            ci.setProperty("SettingID", new CIMValue(SETTING_ID));
            // The int status is wrapped as UnsignedInt16 to match the CIM uint16 property type.
            ci.setProperty("OverallStatus", new CIMValue(new UnsignedInt16(os)));
            v.addElement(ci);
			return v;
        }
        else
        {
            instanceLog.println(logHeader + "Does not provide instances of class "
                             + path.getObjectName());
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }
    }

    //============================================================
    public CIMInstance getInstance(CIMObjectPath path,
                                   CIMClass cc,
                                   boolean bRef)
        throws CIMException
    {
        instanceLog.println(logHeader + "getInstance(" + path.getObjectName() + ")");
        CIMInstance ci = null;
        RaidObject raidObject = null;

        try
        {
            raidObject = getRaidSystem();
        }
        catch (RemoteException e)
        {
        	instanceLog.println(logHeader + "Error accessing the ServeRAID "
                         + "Manager agent. Exception: " + e);
            throw new CIMException("CIM_ERR_FAILED");
        }

        // Only the class name of path is compared and any key values it carries are ignored, so
        // every request for this class returns the same single instance.
        if (path.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME))
        {
            ci = cc.newInstance();
            int os = raidObject.getOverallStatus();
            ci.setProperty("SettingID", new CIMValue(SETTING_ID));
            ci.setProperty("OverallStatus", new CIMValue(new UnsignedInt16(os)));
            return ci;
        }
        else
        {
            instanceLog.println(logHeader + "Does not provide instances of class "
                             + path.getObjectName());
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }
    }

    /**
     * For testing purposes only.
     */
    public static void main(String args[])
    {
        // Prints the system and its adapter count, and exits with status 0 only after success;
        // after a RemoteException main just returns.
        RAIDProvider sbp = new ServeRaidOverallStatusProvider();
        RaidSystem partition = null;
        try
        {
            partition = sbp.getRaidSystem();
            System.out.println(partition);
            System.out.println("Controller count = " + partition.getAdapterCount());
			System.exit(0);
        }
        catch (RemoteException e)
        {
            System.out.println("Error accessing the ServeRAID "
                         + "Manager agent. Exception: " + e);
        }
    }

	/**
	 * The one key value, shared by the path from the names-only enumeration and by every instance
	 * built here.
	 */
	public static final String SETTING_ID = "ServeRAID Subsystem";
	/**
	 * Matched case-insensitively against the requested object name by all three entry points.
	 */
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDOverallStatus";
}
