/*
 * Serves four CIM classes of ServeRAID data (controller, BIOS, firmware and driver) from the
 * adapters of the RaidSystem that getRaidSystem returns. Each of the three entry points first
 * fetches the RaidSystem and turns a RemoteException into CIM_ERR_FAILED. It then picks a helper
 * by comparing the requested class name case-insensitively, and any other name gets
 * CIM_ERR_NOT_SUPPORTED. The enumeration helpers walk every adapter, keep only ServeRaidAdapter
 * objects and let each adapter fill a fresh instance of the given class. The lookup helpers derive
 * an adapter ID from a key of the object path and report any bad key or unsuitable adapter as
 * CIM_ERR_NOT_FOUND.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Inherits the instanceLog, the logHeader prefix and the getRaidSystem accessor that every entry
 * point here relies on.
 */
public class ServeRaidAdapterProvider
    extends RAIDInstanceProviderBase
{
    //============================================================
    /**
     * The class constructor.  Sets up logging information.
     */
	 public ServeRaidAdapterProvider()
	 {
	 	super("ServeRaidAdapterInstanceProvider:");
	 	instanceLog.println(logHeader + "ServeRaidAdapterProvider()");
	 }

    /**
     * Returns the object paths of all instances of the requested
     * controller, BIOS, firmware or driver class.
     */
    public Vector enumInstances(CIMObjectPath path,
                               boolean deep,
                               CIMClass cc)
        throws CIMException
    {
    	// The names-only request builds the same full instances as the other enumInstances and
    	// then keeps only their keys.
    	instanceLog.println(logHeader + "enumInstances(" + path.getObjectName() + ") Names Only");
        Vector v = new Vector();
        CIMInstance ci = null;
        RaidSystem raidSystem;

        // The agent is contacted before the class name is checked, so an unreachable agent yields
        // CIM_ERR_FAILED even for a class this provider does not serve.
        try
        {
            raidSystem = getRaidSystem();
        }
        catch (RemoteException e)
        {
        	instanceLog.println(logHeader + "Error accessing the ServeRAID "
                         + "Manager agent. Exception: " + e);
            throw new CIMException("CIM_ERR_FAILED");
        }

    	// Holds CIMInstance objects from the chosen helper; every branch that does not throw
    	// assigns it, so the loop below never sees null.
    	Vector builtInt = null;
        if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDController"))
        {
            builtInt = enumRAIDAdapters(raidSystem, cc);
        }
        else if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDBIOS"))
        {
            builtInt = enumRAIDAdapterBIOS(raidSystem, cc);
        }
        else if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDFirmware"))
        {
            builtInt = enumRAIDAdapterFirmware(raidSystem, cc);
        }
        else if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDDriver"))
        {
            builtInt = enumRAIDAdapterDriver(raidSystem, cc);
        }
        else
        {
        	instanceLog.println(logHeader + "Does not provide names of class "
                             + path.getObjectName());
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }

        for (Enumeration e = builtInt.elements(); e.hasMoreElements(); )
        {
            ci = (CIMInstance)e.nextElement();
            // Each path takes its class name from cc rather than from the request path, and its
            // namespace from the request path.
            CIMObjectPath op = new CIMObjectPath(cc.getName(),
                                                 path.getNameSpace());
            // Copies the key properties the adapter set on the instance, so the returned path can
            // later be handed back to getInstance.
            op.setKeys(ci.getKeyValuePairs());
            v.addElement(op);
        }
        return(v);
    }

    //============================================================
    public Vector enumInstances(CIMObjectPath path,
                                   	boolean localOnly,
                                   	CIMClass cc,
                                   	boolean deep)
        throws CIMException
        {
        // Same order as the names-only version (fetch the system, then dispatch), but the helper's
        // vector of instances is returned directly; localOnly and deep are not consulted.
        instanceLog.println(logHeader + "enumInstances(" + path.getObjectName() + ")");

        RaidSystem raidSystem;

        try
        {
            raidSystem = getRaidSystem();
        }
        catch (RemoteException e)
        {
		instanceLog.println(logHeader + "Error accessing the ServeRAID "
                + "Manager agent. Exception: " + e);
            throw new CIMException("CIM_ERR_FAILED");
        }

        if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDController"))
        {
        	return enumRAIDAdapters(raidSystem, cc);
        }
        else if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDBIOS"))
        {
        	return enumRAIDAdapterBIOS(raidSystem, cc);
        }
        else if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDFirmware"))
        {
        	return enumRAIDAdapterFirmware(raidSystem, cc);
        }
        else if (path.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDDriver"))
        {
        	return enumRAIDAdapterDriver(raidSystem, cc);
        }
        else
        {
        	instanceLog.println(logHeader + "Does not provide instances of class "
                             + path.getObjectName());
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }
    }

    //============================================================
    public CIMInstance getInstance (CIMObjectPath op,
                                    CIMClass cc,
                                    boolean localOnly)
        throws CIMException
    {
    	// The helper receives op itself so that it can read the key property that identifies the
    	// adapter.
    	instanceLog.println(logHeader + "getInstance(" + op.getObjectName() + ")");
        RaidSystem raidSystem;

        try
        {
            raidSystem = getRaidSystem();
        }
        catch (RemoteException e)
        {
		instanceLog.println(logHeader + "Error accessing the ServeRAID "
                + "Manager agent. Exception: " + e);
            throw new CIMException("CIM_ERR_FAILED");
        }

        if (op.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDController"))
        {
            return getRAIDAdapter(raidSystem, cc, op);
        }
        else if (op.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDBIOS"))
        {
            return getRAIDAdapterBIOS(raidSystem, cc, op);
        }
        else if (op.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDFirmware"))
        {
            return getRAIDAdapterFirmware(raidSystem, cc, op);
        }
        else if (op.getObjectName().equalsIgnoreCase("IBMPSG_ServeRAIDDriver"))
        {
            return getRAIDAdapterDriver(raidSystem, cc, op);
        }
        else
        {
        	instanceLog.println(logHeader + "Does not provide instances of class "
                             + op.getObjectName());
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        }
    }


    /**
     * Returns a vector with one instance of the given class for each
     * adapter.  Only adapters of type ServeRaidAdapter are included.
     */
    public Vector enumRAIDAdapters(RaidSystem partition, CIMClass cc)
        throws CIMException
    {
        // The result is empty when the system has no adapters or none of them is a
        // ServeRaidAdapter; other adapter kinds are skipped silently.
        Vector v = new Vector();
        for (Enumeration e = partition.enumerateAdapters(); e.hasMoreElements(); )
        {
            Adapter adapter = (Adapter)e.nextElement();
            if (adapter instanceof ServeRaidAdapter)
            {
                CIMInstance ci = cc.newInstance();
                // The instance the adapter returns is the one stored, not necessarily the one
                // passed in.
                ci = ((ServeRaidAdapter)adapter).createCIMInstance(ci);
                v.addElement(ci);
            }
        }
        return(v);
    }

    /**
     * Get the RAID adapter with the given object path.
     */
    public CIMInstance getRAIDAdapter(RaidSystem partition, CIMClass cc,
                                      CIMObjectPath op)
        throws CIMException
    {
        try
        {
            // The DeviceID key goes through getToken with separator ":" and name ControllerID
            // before displayIDToAdapterID turns it into an adapter ID. If getAdapter returns null,
            // the cast below still succeeds and the NullPointerException comes from the
            // createCIMInstance call instead.
            Adapter adapter = partition.getAdapter(Adapter.displayIDToAdapterID(getToken((String)getKeyValue(op, "DeviceID"), ":", "ControllerID")));
            CIMInstance ci = cc.newInstance();
            return(((ServeRaidAdapter)adapter).createCIMInstance(ci));
        }
        catch (ClassCastException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NullPointerException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
    }

    /**
     * Returns the RAID adapter BIOS elements, one instance for each
     * ServeRAID adapter.
     */
    public Vector enumRAIDAdapterBIOS(RaidSystem partition, CIMClass cc)
        throws CIMException
    {
        // Same walk as enumRAIDAdapters, but each adapter fills the instance through
        // createCIMBIOSInstance.
        Vector v = new Vector();
        for (Enumeration e = partition.enumerateAdapters(); e.hasMoreElements(); )
        {
            Adapter adapter = (Adapter)e.nextElement();
            if (adapter instanceof ServeRaidAdapter)
            {
                CIMInstance ci = cc.newInstance();
                ci = ((ServeRaidAdapter)adapter).createCIMBIOSInstance(ci);
                v.addElement(ci);
            }
        }
        return(v);
    }

    /**
     * Returns the RAID adapter BIOS with the given SoftwareElementID.
     */
    public CIMInstance getRAIDAdapterBIOS(RaidSystem partition, CIMClass cc,
                                          CIMObjectPath op)
        throws CIMException
    {
        try
        {
            // Unlike the controller lookup, SoftwareElementID is passed to displayIDToAdapterID as
            // it is, with no token extraction; the firmware and driver lookups read the same key.
            Adapter adapter = partition.getAdapter(Adapter.displayIDToAdapterID((String)getKeyValue(op, "SoftwareElementID")));
            CIMInstance ci = cc.newInstance();
            return(((ServeRaidAdapter)adapter).createCIMBIOSInstance(ci));
        }
        catch (ClassCastException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NullPointerException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
    }

    /**
     * Returns the RAID adapter Firmware elements, one instance for each
     * ServeRAID adapter.
     */
    public Vector enumRAIDAdapterFirmware(RaidSystem partition, CIMClass cc)
        throws CIMException
    {
        // Same filter as the other enumerations; only ServeRaidAdapter objects contribute a
        // firmware instance.
        Vector v = new Vector();
        for (Enumeration e = partition.enumerateAdapters(); e.hasMoreElements(); )
        {
            Adapter adapter = (Adapter)e.nextElement();
            if (adapter instanceof ServeRaidAdapter)
            {
                CIMInstance ci = cc.newInstance();
                ci = ((ServeRaidAdapter)adapter).createCIMFirmwareInstance(ci);
                v.addElement(ci);
            }
        }
        return(v);
    }

    /**
     * Returns the RAID adapter Firmware with the given SoftwareElementID.
     */
    public CIMInstance getRAIDAdapterFirmware(RaidSystem partition,
                                              CIMClass cc,
                                              CIMObjectPath op)
        throws CIMException
    {
        try
        {
            // The firmware instance uses the same adapter ID as the BIOS one, so a given
            // SoftwareElementID value names the same adapter in both classes.
            Adapter adapter = partition.getAdapter(Adapter.displayIDToAdapterID((String)getKeyValue(op, "SoftwareElementID")));
            CIMInstance ci = cc.newInstance();
            return(((ServeRaidAdapter)adapter).createCIMFirmwareInstance(ci));
        }
        catch (ClassCastException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NullPointerException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
    }

    /**
     * Returns the RAID adapter Driver elements, one instance for each
     * ServeRAID adapter.
     */
    public Vector enumRAIDAdapterDriver(RaidSystem partition, CIMClass cc)
        throws CIMException
    {
        // One driver instance per ServeRaidAdapter, built the same way as the BIOS and firmware
        // lists.
        Vector v = new Vector();
        for (Enumeration e = partition.enumerateAdapters(); e.hasMoreElements(); )
        {
            Adapter adapter = (Adapter)e.nextElement();
            if (adapter instanceof ServeRaidAdapter)
            {
                CIMInstance ci = cc.newInstance();
                ci = ((ServeRaidAdapter)adapter).createCIMDriverInstance(ci);
                v.addElement(ci);
            }
        }
        return(v);
    }

    /**
     * Returns the RAID adapter Driver with the given SoftwareElementID.
     */
    public CIMInstance getRAIDAdapterDriver(RaidSystem partition,
                                            CIMClass cc,
                                            CIMObjectPath op)
        throws CIMException
    {
        try
        {
            // The key handling is the same as for BIOS and firmware; only the create method called
            // below differs.
            Adapter adapter = partition.getAdapter(Adapter.displayIDToAdapterID((String)getKeyValue(op, "SoftwareElementID")));
            CIMInstance ci = cc.newInstance();
            return(((ServeRaidAdapter)adapter).createCIMDriverInstance(ci));
        }
        catch (ClassCastException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        catch (NullPointerException e)
        {
            e.printStackTrace(instanceLog);
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
    }


    /**
     * For testing purposes only.
     */
    public static void main(String args[])
    {
        // Prints the system and its adapter count. System.exit runs only on success; after a
        // RemoteException the message is printed and main simply returns.
        RAIDProvider sbp = new ServeRaidAdapterProvider();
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
}
