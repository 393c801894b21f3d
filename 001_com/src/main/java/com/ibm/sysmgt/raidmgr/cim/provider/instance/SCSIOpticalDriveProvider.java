package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RemovableDrive;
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
 * provider for IBMPSG_SCSIOpticalDrive
 */
public class SCSIOpticalDriveProvider
	extends RAIDInstanceProviderBase
{
	/**
	 * Provider for the IBMPSG_SCSIOpticalDrive class. Every request first fetches the RaidSystem
	 * from the agent, so an unreachable agent fails each call with CIM_ERR_FAILED.
	 */
	public SCSIOpticalDriveProvider()
	{
		// The string passed here becomes logHeader, the prefix on every log line this provider
		// writes.
		super("SCSIOpticalDriveProvider:");
		instanceLog.println(logHeader+"SCSIOpticalDriveProvider()");
	}

	/**
	* Get the instance names of the specified class.
	* <p>Implemented. Provides instance names for:
	* <ul>
	*   <li>IBMPSG_SCSIOpticalDrive</li>
	* </ul>

	* @param ref the path to the resource whose instance name is desired. CIMObjectPath may contain a hostname or IP address, as well as key values. 
	*
	* @return Vector of CIMObjectPath objects that identify the <u>SCSIOpticalDrive</u> instances.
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
		// The class name is matched case-insensitively, and any other class is rejected after the
		// agent has been contacted, so an unsupported class still costs one agent call.
		if(ref.getObjectName().equalsIgnoreCase("IBMPSG_SCSIOpticalDrive"))
		{
			// Each path is built by creating full instances and then copying only their keys, so
			// listing names costs as much as listing instances.
			Enumeration e1 = enumSCSIOpticalDrives(raidSystem,cimClass).elements();
			while(e1.hasMoreElements())
			{
				cimInstance = (CIMInstance) e1.nextElement();
				// The path uses the class name from cimClass and the namespace from ref, so the
				// returned names stay in the caller's namespace.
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
	*   <li>IBMPSG_SCSIOpticalDrive</li>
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
		if(ref.getObjectName().equalsIgnoreCase("IBMPSG_SCSIOpticalDrive"))
		{
			// If no drives are present, the result is an empty Vector, never null.
			result = enumSCSIOpticalDrives(raidSystem,cimClass);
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
	*   <li>IBMPSG_SCSIOpticalDrive</li>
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
		if(ref.getObjectName().equalsIgnoreCase("IBMPSG_SCSIOpticalDrive"))
		{
			// A bad or unknown DeviceID comes back from this call as CIM_ERR_NOT_FOUND, not
			// CIM_ERR_NOT_SUPPORTED.
			result = getSCSIOpticalDrive(raidSystem,cimClass, ref);
		}
		else
		{
			instanceLog.println(logHeader+"Does not provide instances of class "+ref.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
		return result;
	}

	/**
	* Enumerate all IBMPSG_SCSIOpticalDrive instances on the managed system.
	* @return Vector of CIMInstance objects of class IBMPSG_SCSIOpticalDrive.
	*/
	public Vector enumSCSIOpticalDrives(RaidSystem raidSystem, CIMClass cimClass)
		throws CIMException
	{
		// Lists drives across every adapter in raidSystem, in the order the collection returns
		// them.
		Vector v = new Vector();
		// device type 7: optical drives
		PhysicalDeviceTypeFilter f1 = new PhysicalDeviceTypeFilter(7);
		// Every device of this type must be a RemovableDrive. Any other class makes the cast below
		// throw a ClassCastException, which this method does not catch.
		Vector opticalDrives = raidSystem.getPhysicalDeviceCollection(f1);
		Enumeration e1 = opticalDrives.elements();
		while(e1.hasMoreElements())
		{
			RemovableDrive opticalDrive = (RemovableDrive) e1.nextElement();
			CIMInstance cimInstance = opticalDrive.createCIMInstance(cimClass.newInstance());
			v.addElement(cimInstance);
		}
		return(v);
	}

	/**
	* Get the specified IBMPSG_SCSIOpticalDrive instance. The DeviceID key value must contain the ControllerID, ChannelID, and OpticalDriveID tokens.
	*<p>
	* @return CIMInstance object of class IBMPSG_SCSIOpticalDrive.
	* @exception CIMException CIM_ERR_NOT_FOUND if instance is not found.
	*/
	public CIMInstance getSCSIOpticalDrive(RaidSystem raidSystem, CIMClass cimClass, CIMObjectPath ref)
		throws CIMException
	{
		// Any ClassCastException, NumberFormatException or NullPointerException raised in this
		// block is reported as CIM_ERR_NOT_FOUND, so a missing key, a malformed token and an
		// absent device all look the same to the caller.
		try
		{
			String deviceID = (String) this.getKeyValue(ref,"DeviceID");
			// The drive ID token must be a decimal integer. The channel and controller tokens are
			// display IDs and are converted by their own classes.
			int opticalDriveID = Integer.parseInt(
				getToken(deviceID,":","OpticalDriveID"));
			int channelID = Channel.displayIDToChannelID(
				getToken(deviceID,":","ChannelID"));
			int adapterID= Adapter.displayIDToAdapterID(
				getToken(deviceID,":","ControllerID"));
			// If no adapter matches, the call on adapter below fails with a NullPointerException,
			// which is reported as NOT_FOUND.
			Adapter adapter = raidSystem.getAdapter(adapterID);
			DeviceID id = new DeviceID(adapterID,channelID,opticalDriveID);
			PhysicalDevice_DeviceIDFilter f1 = new PhysicalDevice_DeviceIDFilter(id);
			Vector opticalDrives = adapter.getPhysicalDeviceCollection(f1);
			// An empty result makes elementAt(0) throw ArrayIndexOutOfBoundsException. That
			// exception is reported as CIM_ERR_NOT_FOUND.
			RemovableDrive opticalDrive = (RemovableDrive) opticalDrives.elementAt(0);
			CIMInstance cimInstance = opticalDrive.createCIMInstance(cimClass.newInstance());
			return cimInstance;
		}
		catch(ClassCastException e)
		{
			//---- the device found was not an optical drive
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(NumberFormatException e)
		{
			//---- the optical drive ID was not valid (not a number)
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(NullPointerException e)
		{
			//---- the key could not be found
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			//---- no device matched the DeviceID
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
		RAIDProvider prov = new SCSIOpticalDriveProvider();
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
