/*
 * Serves RAID controllers, physical devices, logical drives and one agent record as SNMP-oriented
 * CIM classes. Each public entry point first fetches the RaidSystem. A RemoteException there
 * becomes CIM_ERR_FAILED. The entry point then matches the requested class name case-insensitively
 * and hands off to that class's enumerate or get helper; an unmatched name gets
 * CIM_ERR_NOT_SUPPORTED. Enumerate helpers walk the adapters and let each model object fill a
 * fresh instance of definingClass, while get helpers turn the path's key values back into internal
 * IDs and report failed lookups as CIM_ERR_NOT_FOUND.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class
SNMPProvider
extends RAIDInstanceProviderBase
{
	/**
	 * Class name that all three dispatch methods compare, ignoring case, against the requested
	 * object name to route to the agent helpers.
	 */
	public static final String CIM_SNMP_AGENT_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDAgent";

	public
	SNMPProvider()
	{
		super("SNMPProvider:");

		instanceLog.println(logHeader+"SNMPProvider()");

	}

	// Returns the object paths of the instances of the requested class.
	public Vector
	enumInstances(CIMObjectPath cop, boolean deep, CIMClass definingClass)
		throws CIMException
	{
		// Names-only variant: it builds the same full instances as the four-argument overload and
		// then keeps only their key properties in new object paths.
		instanceLog.println(logHeader+"enumInstances("
							+cop.getObjectName()+") Names Only");

		Vector		result			= new Vector();
		Vector		instances		= null;
		RaidSystem	raidSystem		= null;

		try
		{
			raidSystem = getRaidSystem();
		}
		catch (RemoteException e)
		{
			instanceLog.println(logHeader+"Error accessing the ServeRAID Manager agent. Exception: "+e);
			throw new CIMException(CIMException.CIM_ERR_FAILED);
		}

		// The four class names here must stay in step with the dispatch chains in the other two
		// entry points, or a class will enumerate but not resolve by path.
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPRAIDController"))
		{
			instances = this.enumSNMPAdapters(raidSystem, definingClass);
		}
		else
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPPhysicalDevice"))
		{
			instances = this.enumSNMPPhysicalDevices(raidSystem, definingClass);
		}
		else
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPLogicalDevice"))
		{
			instances = this.enumSNMPLogicalDevices(raidSystem, definingClass);
		}
		else
		if (cop.getObjectName().equalsIgnoreCase(
										CIM_SNMP_AGENT_CREATION_CLASS_NAME))
		{
			instances = this.enumSNMPAgents(raidSystem, definingClass);
		}
		else
		{
			instanceLog.println(logHeader+"Does not provide names of class "
										+cop.getObjectName());
			throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
		}

		// Create the instance path objects
		for(Enumeration e = instances.elements(); e.hasMoreElements();)
		{
			CIMInstance	ci			= (CIMInstance)e.nextElement();
			// The path takes its class name from definingClass, not from the requested name, and
			// its namespace from the incoming path, so the returned paths are in the caller's
			// namespace.
			CIMObjectPath op		= new CIMObjectPath(
											definingClass.getName(),
											cop.getNameSpace());
			// Keys come from whatever key properties createCIMSNMPInstance filled in, so the path
			// identifies the object only as well as those keys do.
			op.setKeys(ci.getKeyValuePairs());
			result.addElement(op);
		}
		return result;
	}

	// Returns the instances of the requested class.
	public Vector
	enumInstances(CIMObjectPath cop, boolean deep, CIMClass definingClass,
						boolean localOnly)
		throws CIMException
	{
		instanceLog.println(logHeader+"enumInstances("
							+cop.getObjectName()+")");

		RaidSystem	raidSystem		= null;

		try
		{
			raidSystem = getRaidSystem();
		}
		catch (RemoteException e)
		{
			instanceLog.println(logHeader+"Error accessing the ServeRAID Manager agent. Exception: "+e);
			throw new CIMException(CIMException.CIM_ERR_FAILED);
		}

		// The deep and localOnly flags are not consulted; every instance is returned fully
		// populated.
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPRAIDController"))
		{
			return this.enumSNMPAdapters(raidSystem, definingClass);
		}
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPPhysicalDevice"))
		{
			return this.enumSNMPPhysicalDevices(raidSystem, definingClass);
		}
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPLogicalDevice"))
		{
			return this.enumSNMPLogicalDevices(raidSystem, definingClass);
		}
		if (cop.getObjectName().equalsIgnoreCase(
										CIM_SNMP_AGENT_CREATION_CLASS_NAME))
		{
			return this.enumSNMPAgents(raidSystem, definingClass);
		}
		instanceLog.println(logHeader+"Does not provide instances of class "
									+cop.getObjectName());
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	// Returns the instance that matches the given object path.
	public CIMInstance
	getInstance(CIMObjectPath cop, CIMClass definingClass, boolean localOnly)
		throws CIMException
	{
		instanceLog.println(logHeader+"getInstance("
							+cop.getObjectName()+")");

		RaidSystem	raidSystem		= null;

		try
		{
			raidSystem = getRaidSystem();
		}
		catch (RemoteException e)
		{
			instanceLog.println(logHeader+"Error accessing the ServeRAID Manager agent. Exception: "+e);
			throw new CIMException(CIMException.CIM_ERR_FAILED);
		}

		// Same dispatch as enumeration, but each helper decodes the path's keys to find one
		// object.
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPRAIDController"))
		{
			return this.getSNMPAdapter(raidSystem, definingClass, cop);
		}
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPPhysicalDevice"))
		{
			return this.getSNMPPhysicalDevice(raidSystem, definingClass, cop);
		}
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SNMPLogicalDevice"))
		{
			return this.getSNMPLogicalDevice(raidSystem, definingClass, cop);
		}
		if (cop.getObjectName().equalsIgnoreCase(
										CIM_SNMP_AGENT_CREATION_CLASS_NAME))
		{
			return this.getSNMPAgent(raidSystem, definingClass, cop);
		}
		instanceLog.println(logHeader+"Does not provide instances of class "
									+cop.getObjectName());
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	// Enumerate the adapter instances.
	public Vector
	enumSNMPAdapters(RaidSystem system, CIMClass definingClass)
		throws CIMException
	{
		Vector  result		= new Vector();
		// Instances come out in the order the RaidSystem enumerates its adapters, one per adapter.
		Enumeration e		= system.enumerateAdapters();
		while(e.hasMoreElements())
		{
			Adapter			adapter	 = (Adapter)e.nextElement();
			CIMInstance		inst	 = definingClass.newInstance();
			// createCIMSNMPInstance fills the fresh instance and its return value is what is
			// stored.
			result.addElement(
				adapter.createCIMSNMPInstance(inst));
		}
		return result;
	}

	// Get the adapter instance
	public CIMInstance
	getSNMPAdapter(RaidSystem system, CIMClass definingClass,
						CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance result = null;
		try
		{
			// The ControllerID key must be an UnsignedInt32; any other type throws
			// ClassCastException, which is reported as CIM_ERR_NOT_FOUND.
			UnsignedInt32	adjustedID	 = (UnsignedInt32)getKeyValue(cop,
													"ControllerID");
			// The key carries the adjusted controller ID, which adjustedIDToAdapterID maps back to
			// the ID getAdapter expects; a null key value or a null adapter surfaces as
			// NullPointerException and becomes CIM_ERR_NOT_FOUND.
			Adapter			adapter		 = system.getAdapter(Adapter.adjustedIDToAdapterID(adjustedID.intValue()));
			CIMInstance 	inst		 = definingClass.newInstance();

			result = adapter.createCIMSNMPInstance(inst);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		return result;
	}

	// Enumerate the physical device instances.
	public Vector
	enumSNMPPhysicalDevices(RaidSystem system, CIMClass definingClass)
		throws CIMException
	{
		Vector result = new Vector();

		for (Enumeration adapters = system.enumerateAdapters();
			 adapters.hasMoreElements(); )
		{
			Adapter				adapter	= (Adapter)adapters.nextElement();
			// Every device from each adapter's collection, fetched with a null argument, gets its
			// own instance, so the result spans all controllers.
			for (Enumeration e = adapter.getPhysicalDeviceCollection(null).elements();
				 e.hasMoreElements(); )
			{
				PhysicalDevice 		device = (PhysicalDevice)e.nextElement();
				CIMInstance     ci     = definingClass.newInstance();
				result.addElement(
					device.createCIMSNMPInstance(ci));
			}
		}
		return result;
	}

	// Get the Physical Device instance that matches the given object path.
	public CIMInstance
	getSNMPPhysicalDevice(RaidSystem system, CIMClass definingClass,
						CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance result = null;
		try
		{
			// A physical device is identified by three keys together: device number, adjusted
			// controller ID and channel number.
			UnsignedInt32	number		 = (UnsignedInt32)getKeyValue(cop,
									"DeviceID");
			UnsignedInt32	adjustedID	 = (UnsignedInt32)getKeyValue(cop,
									"ControllerID");
			UnsignedInt32	channelNum	 = (UnsignedInt32)getKeyValue(cop,
									"ChannelID");
			int displayControllerID		 = Adapter.adjustedIDToAdapterID(adjustedID.intValue());
			// The channel key is turned into its decimal string before conversion, so ChannelID 2
			// is passed as "2" to displayIDToChannelID; a NumberFormatException from the
			// conversion chain is reported as not found.
			int displayControllerChannel = Channel.displayIDToChannelID(Integer.toString(channelNum.intValue()));

			Adapter adapter				 = system.getAdapter(displayControllerID);
			for (Enumeration e = adapter.getPhysicalDeviceCollection(null).elements();
					 e.hasMoreElements(); )
			{
				PhysicalDevice 		device = (PhysicalDevice)e.nextElement();
				// Linear scan of the controller's devices; the first device whose channel and
				// device IDs both match wins and the loop stops.
				if ((device.getChannelID() == displayControllerChannel) &&
					(device.getDeviceID() == number.intValue()))
				{
					CIMInstance ci = definingClass.newInstance();
					result = device.createCIMSNMPInstance(ci);
					break;
				}
			}
			// This CIMException is not caught by the handlers below, so it reaches the caller
			// unchanged as CIM_ERR_NOT_FOUND when no device matched.
			if (result == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		return result;
	}

	// Enumerate the logical device instances, skipping drives in state 0.
	public Vector
	enumSNMPLogicalDevices(RaidSystem system, CIMClass definingClass)
		throws CIMException
	{
		Vector result = new Vector();

		for (Enumeration adapters = system.enumerateAdapters();
			 adapters.hasMoreElements(); )
		{
			Adapter          adapter		= (Adapter)adapters.nextElement();
			Enumeration	enumLD   = adapter.enumerateLogicalDrives();
			while(enumLD.hasMoreElements())
			{
				LogicalDrive ld   = (LogicalDrive)enumLD.nextElement();
				// Drives whose getState() is 0 are left out of enumeration, while
				// getSNMPLogicalDevice does not test the state, so a path built by hand can still
				// resolve such a drive.
				if (ld.getState() != 0)
				{
					CIMInstance ci = definingClass.newInstance();
					result.addElement(ld.createCIMSNMPInstance(ci));
				}
			}
		}
		return result;
	}

	// Get the logical device instance that matches the given object path.
	public CIMInstance
	getSNMPLogicalDevice(RaidSystem system, CIMClass definingClass,
						CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance result = null;
		try
		{
			// A logical drive is identified by its drive number and the adjusted controller ID; no
			// channel is involved.
			UnsignedInt32	number		 = (UnsignedInt32)getKeyValue(cop,
									"LogicalDriveNumber");
			UnsignedInt32	adjustedID	 = (UnsignedInt32)getKeyValue(cop,
									"ControllerID");
			int displayControllerID		 = Adapter.adjustedIDToAdapterID(adjustedID.intValue());
			// As with channels, the number is passed as a decimal string, e.g. LogicalDriveNumber
			// 3 becomes "3" before displayIDToLogicalDriveID maps it to the internal drive ID.
			int displayID				 = LogicalDrive.displayIDToLogicalDriveID(Integer.toString(number.intValue()));

			Adapter	adapter				 = system.getAdapter(displayControllerID);
			// A drive ID with no match leaves ld null, making the next call throw
			// NullPointerException, which the handler below reports as CIM_ERR_NOT_FOUND.
			LogicalDrive
						ld   = adapter.getLogicalDrive(displayID);
			CIMInstance ci	 = definingClass.newInstance();
			result = ld.createCIMSNMPInstance(ci);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace(instanceLog);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		return result;
	}
	
	// Enumerate the agent instances.
	public Vector
	enumSNMPAgents(RaidSystem system, CIMClass definingClass)
		throws CIMException
	{
		Vector result = new Vector();
		// Exactly one agent instance exists, with no backing model object and no dependence on the
		// RaidSystem.
		result.addElement(this.createSNMPAgentInstance(definingClass.newInstance()));
		return result;
	}

	// Get the single agent instance
	public CIMInstance
	getSNMPAgent(RaidSystem system, CIMClass definingClass,
						CIMObjectPath cop)
		throws CIMException
	{
		// The path's keys and the RaidSystem are ignored; any path of the agent class resolves to
		// the same freshly built instance.
		return this.createSNMPAgentInstance(definingClass.newInstance());
	}
	
	/**
	 * Fills the agent instance from localized strings and the version constant; the version string
	 * is expected in dotted form for the major and minor fields.
	 */
	private CIMInstance
	createSNMPAgentInstance(CIMInstance inst)
	{
		inst.setProperty("AgentID",
								new CIMValue(JCRMUtil.getNLSString(
													"infoSystemJCRMAgentVersion")));
		inst.setProperty("AgentCompany",
								new CIMValue(JCRMUtil.getNLSString("cimManufacturer")));
		inst.setProperty("AgentVersion",
								new CIMValue(new String(Constants.JCRM_USER_VERSION)));
		// The build date is always the fixed string "00000000".
		inst.setProperty("AgentBuildDate",
								new CIMValue(new String("00000000")));
		// Splits the version on dots; for a version such as 5.10 the first token gives major 5 and
		// the second gives minor 10, and any further tokens are ignored.
		StringTokenizer st = new StringTokenizer(Constants.JCRM_USER_VERSION, ".");
		try
		{
			// With no first token the tokenizer throws NoSuchElementException and major falls back
			// to 0; only that exception is handled here.
			inst.setProperty("AgentVersionMajor",
								new CIMValue(new UnsignedInt16(
															Integer.parseInt(st.nextToken()))));
		}
		catch (NoSuchElementException e)
		{
			e.printStackTrace(instanceLog);
			inst.setProperty("AgentVersionMajor",
								new CIMValue(new UnsignedInt16(0)));
		}
		try
		{
			// Reuses the same tokenizer, so this reads the token after the major one; a version
			// with no dot yields minor 0 through the handler below.
			inst.setProperty("AgentVersionMinor",
								new CIMValue(new UnsignedInt16(
															Integer.parseInt(st.nextToken()))));
		}
		catch (NoSuchElementException e)
		{
			e.printStackTrace(instanceLog);
			inst.setProperty("AgentVersionMinor",
								new CIMValue(new UnsignedInt16(0)));
		}
		return inst;
	}
	
	// Test
	public static void
	main(String args[])
	{
		// Create instrumentation instance
		RAIDProvider		m		= new SNMPProvider();
		// Test entry point: fetches the RaidSystem through the provider, prints it and its adapter
		// count, and exits with status 0.
		RaidSystem	raidSystem	= null;

		try
		{
			raidSystem = m.getRaidSystem();
			System.out.println(raidSystem);
			System.out.println("Controller count = "+raidSystem.getAdapterCount());
			System.exit(0);
		}
		catch (RemoteException e)
		{
			// On RemoteException the message is printed and main returns without calling
			// System.exit.
			System.out.println("Error accessing the ServeRAID Manager agent. Exception: "+e);
		}


	}
}
