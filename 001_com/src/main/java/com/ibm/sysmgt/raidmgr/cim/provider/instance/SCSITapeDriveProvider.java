package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * provider for IBMPSG_SCSITapeDrive
 */
public class SCSITapeDriveProvider
	extends RAIDInstanceProviderBase
{
	/**
	 * Provider for the IBMPSG_SCSITapeDrive class. Every request first fetches the RaidSystem from
	 * the agent, so an unreachable agent fails each call with CIM_ERR_FAILED.
	 */
	public SCSITapeDriveProvider()
	{
		super("SCSITapeDriveProvider:");
		instanceLog.println(logHeader+"SCSITapeDriveProvider()");
	}

	/**
	* Get the instance names of the specified class.
	* <p>Implemented. Provides instance names for:
	* <ul>
	*   <li>IBMPSG_SCSITapeDrive</li>
	* </ul>

	* @param ref the path to the resource whose instance name is desired. CIMObjectPath may contain a hostname or IP address, as well as key values. 
	*
	* @return Vector of CIMObjectPath objects that identify the <u>SCSITapeDrive</u> instances.
	*
	*
	* @exception CIMException CIM_ERR_NOT_SUPPORTED if the resource specified 
	* in ref is not supported by this provider.<DD>CIM_ERR_FAILED if an error
	* occurred while accessing the ServeRAID Manager agent.
	* 
	*/
	public Vector enumInstances(CIMObjectPath ref, boolean deep, CIMClass cimClass)  throws CIMException
	{
		instanceLog.println(logHeader+"enumInstances("+ref.getObjectName()+") Names Only");
		Vector refs = new Vector();	//the return value vector
		CIMInstance cimInstance = null;
		RaidSystem raidSystem;
		try
		{
			raidSystem = this.getRaidSystem();
		}
		catch(RemoteException e)
		{
			instanceLog.println(logHeader+"Error accessing the ServeRAID Manager agent. Exception: "+e);
			throw new CIMException("CIM_ERR_FAILED");
		}
		// The class name is matched case-insensitively, and any other class is rejected only after
		// the agent has been contacted.
		if(ref.getObjectName().equalsIgnoreCase("IBMPSG_SCSITapeDrive"))
		{
			// Each path is built by creating full instances and copying only their keys, so
			// listing names costs as much as listing instances.
			Enumeration e1 = enumSCSITapeDrives(raidSystem,cimClass).elements();
			while(e1.hasMoreElements())
			{
				cimInstance = (CIMInstance) e1.nextElement();
				// The path uses the class name from cimClass and the namespace from ref.
				CIMObjectPath cimPath = new CIMObjectPath(cimClass.getName(),ref.getNameSpace());
				cimPath.setKeys(cimInstance.getKeyValuePairs());
				refs.addElement(cimPath);
			}
		}
		else
		{
			instanceLog.println(logHeader+"Does not provide names of class "+ref.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
		return refs;
	}

	/**
	* Enumerates the instances of the specified class.
	* <p>Implemented. Provides instances for:
	* <ul>
	*   <li>IBMPSG_SCSITapeDrive</li>
	* </ul>
	*
	* @param ref the class for which the instances are desired. CIMObjectPath may contain a hostname or IP address, as well as a namespace.
	* @param localOnly if true, the provider should only set the mandantory properties for each of the class's instances. Otherwise, the provider should free to set all properties if it chooses. 
	* (referred to as the <u>local getInstance</u> semantics in the CIM operation specification).
	* @param deep if true, the provider should enumerate instances of subclasses. Otherwise, the provider should return just the instance of the specified class. 
	*
	* @return a Vector of CIMInstance objects for the specified class with key properties set.
	*
	*
	* @exception CIMException CIM_ERR_NOT_SUPPORTED if the class specified 
	* in ref is not supported by this provider.<DD>CIM_ERR_FAILED if an error
	* occurred while accessing the ServeRAID Manager agent.
	* 
	*/
	public Vector enumInstances(CIMObjectPath ref, boolean localOnly, CIMClass cimClass, boolean deep)  throws CIMException
	{
		instanceLog.println(logHeader+"enumInstances("+ref.getObjectName()+")");
		Vector result = null;
		RaidSystem raidSystem;
		try
		{
			raidSystem = this.getRaidSystem();
		}
		catch(RemoteException e)
		{
			instanceLog.println(logHeader+"Error accessing the ServeRAID Manager agent. Exception: "+e);
			throw new CIMException("CIM_ERR_FAILED");
		}
		if(ref.getObjectName().equalsIgnoreCase("IBMPSG_SCSITapeDrive"))
		{
			// If no tape drives are present, the result is an empty Vector, never null.
			result = enumSCSITapeDrives(raidSystem,cimClass);
		}
		else
		{
			instanceLog.println(logHeader+"Does not provide instances of class "+ref.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
		return result;
	}

	/**
	* Gets the instance specified by the CIMObjectPath
	* <p>Implemented. Provides instances for:
	* <ul>
	*   <li>IBMPSG_SCSITapeDrive</li>
	* </ul>
	*
	* @param ref the CIMObjectPath that specifies the instance. CIMObjectPath may contain a hostname or IP address, as well as key values.  
	* @param cimClass if non-null, the class of the specified instance. Required for the local getInstance operation.
	* @param localOnly if true, the provider should only set the mandantory properties for each of the class's instances. Otherwise, the provider should free to set all properties if it chooses. 
	* (referred to as the <u>local getInstance</u> semantics in the CIM operation specification).
	*
	* @return a CIMInstance object for the specified class and key properties set.
	*
	* @exception CIMException CIM_ERR_NOT_SUPPORTED if the class specified in ref is not supported by this provider.<DD>CIM_ERR_NOT_FOUND if the specified instance was not found.<DD>CIM_ERR_FAILED if an error
	* occurred while accessing the ServeRAID Manager agent.
	*
	*/
	public CIMInstance getInstance(CIMObjectPath ref, CIMClass cimClass, boolean localOnly)  throws CIMException
	{
		instanceLog.println(logHeader+"getInstance("+ref.getObjectName()+")");
		CIMInstance result = null;
		RaidSystem raidSystem;
		try
		{
			// This block always sets result to null, which is its value already.
			if(true)
			{
				result = null;
			}
			raidSystem = this.getRaidSystem();
		}
		catch(RemoteException e)
		{
			instanceLog.println(logHeader+"Error accessing the ServeRAID Manager agent. Exception: "+e);
			throw new CIMException("CIM_ERR_FAILED");
		}
		if(ref.getObjectName().equalsIgnoreCase("IBMPSG_SCSITapeDrive"))
		{
			// A bad or unknown DeviceID comes back from this call as CIM_ERR_NOT_FOUND.
			result = getSCSITapeDrive(raidSystem,cimClass, ref);
		}
		else
		{
			instanceLog.println(logHeader+"Does not provide instances of class "+ref.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
		return result;
	}

	/**
	* Enumerate all IBMPSG_SCSITapeDrive instances on the managed system.
	* @return Vector of CIMInstance objects of class IBMPSG_SCSITapeDrive.
	*/
	public Vector enumSCSITapeDrives(RaidSystem raidSystem, CIMClass cimClass)
		throws CIMException
	{
		Vector v = new Vector();
		// device type 1: tape drives
		PhysicalDeviceTypeFilter f1 = new PhysicalDeviceTypeFilter(1);
		// Every device of type 1 must be a TapeDrive. Any other class makes the cast below throw a
		// ClassCastException, which this method does not catch.
		Vector tapeDrives = raidSystem.getPhysicalDeviceCollection(f1);
		Enumeration e1 = tapeDrives.elements();
		while(e1.hasMoreElements())
		{
			TapeDrive tapeDrive = (TapeDrive) e1.nextElement();
			CIMInstance cimInstance = tapeDrive.createCIMInstance(cimClass.newInstance());
			v.addElement(cimInstance);
		}
		return(v);
	}

	/**
	* Get the specified IBMPSG_SCSITapeDrive instance. The DeviceID key value must contain the ControllerID, ChannelID, and TapeDriveID tokens.
	*<p>
	* @return CIMInstance object of class IBMPSG_SCSITapeDrive.
	* @exception CIMException CIM_ERR_NOT_FOUND if instance is not found.
	*/
	public CIMInstance getSCSITapeDrive(RaidSystem raidSystem, CIMClass cimClass, CIMObjectPath ref)
		throws CIMException
	{
		// ClassCastException, NumberFormatException and NullPointerException are all reported as
		// CIM_ERR_NOT_FOUND, so the caller cannot tell a malformed key from an absent device.
		try
		{
			String deviceID = (String) this.getKeyValue(ref,"DeviceID");
			// The TapeDriveID token must be a decimal integer. The ChannelID and ControllerID
			// tokens are display IDs converted by Channel and Adapter.
			int tapeDriveID = Integer.parseInt(
				getToken(deviceID,":","TapeDriveID"));
			int channelID = Channel.displayIDToChannelID(
				getToken(deviceID,":","ChannelID"));
			int adapterID= Adapter.displayIDToAdapterID(
				getToken(deviceID,":","ControllerID"));
			// If no adapter matches, the call on adapter below fails with a NullPointerException,
			// which is reported as NOT_FOUND.
			Adapter adapter = raidSystem.getAdapter(adapterID);
			DeviceID id = new DeviceID(adapterID,channelID,tapeDriveID);
			PhysicalDevice_DeviceIDFilter f1 = new PhysicalDevice_DeviceIDFilter(id);
			Vector tapeDrives = adapter.getPhysicalDeviceCollection(f1);
			// An empty match means the tape drive does not exist, which is reported as
			// NOT_FOUND.
			if(tapeDrives.isEmpty())
			{
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}
			TapeDrive tapeDrive = (TapeDrive) tapeDrives.elementAt(0);
			CIMInstance cimInstance = tapeDrive.createCIMInstance(cimClass.newInstance());
			return cimInstance;
		}
		catch(ClassCastException e)
		{
			//---- the device found was not a tape drive
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(NumberFormatException e)
		{
			//---- the tape drive ID was not valid (not a number)
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(NullPointerException e)
		{
			//---- the key could not be found
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
	}

	/**
	 * Test entry point: prints the RaidSystem and its controller count, then exits. On an agent
	 * error it only prints the exception.
	 */
	public static void main(String[] args)
	{
		RAIDProvider prov = new SCSITapeDriveProvider();
		RaidSystem raidSystem = null;
		try
		{
			raidSystem = prov.getRaidSystem();
			System.out.println(raidSystem);
			System.out.println("Controller count = "+raidSystem.getAdapterCount());
			System.exit(0);
		}
		catch(RemoteException e)
		{
			System.out.println("Error accessing the ServeRAID Manager agent. Exception: "+e);
		}
	}
}
