/*
 * Serves CIM instance requests for disk drives on the RAID system, and answers only for the class
 * names IBMPSG_RAIDDiskDrive and IBMPSG_PhysicalDiskDrive by walking every adapter's hard drives.
 * Each public entry point first fetches the RaidSystem through getRaidSystem, turns a
 * RemoteException into CIM_ERR_FAILED, and then dispatches on the requested object name. Any other
 * name gets CIM_ERR_NOT_SUPPORTED. The enum helpers build one CIMInstance per drive whose state is
 * nonzero, either a RAID-drive or a physical-drive instance, and the names-only enumeration turns
 * those into object paths. The get helpers parse a key string from the object path and scan one
 * adapter for a drive with the matching channel and device.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

public class RAIDDiskDriveProvider extends RAIDInstanceProviderBase {
	public RAIDDiskDriveProvider() {
		super("RAIDDiskDriveProvider:");
		instanceLog.println(logHeader + ("RAIDDiskDriveProvider()"));
	}
	
	/**
	 * Names-only enumeration builds full instances with the same helpers as the four-argument
	 * overload and keeps only their keys; the deep flag is not read.
	 */
	public Vector enumInstances(
		CIMObjectPath cop, 
		boolean deep, 
		CIMClass adapterClass) throws CIMException
	{
		instanceLog.println(logHeader +("enumInstances(") + cop.getObjectName() + (") Names Only"));
				
		Enumeration copsEnum = null;
		Vector cops = new Vector();
		Vector diskDrives = null;
        RaidSystem system = null;
		CIMObjectPath newCOP = null;
		
		try 
		{
			system = getRaidSystem();
		}
		catch(RemoteException e) {
			instanceLog.println(logHeader +("Error accessing the ServeRAID Manager agent. Exception: ") + e);
			throw new CIMException("CIM_ERR_FAILED");
		}
		
		// Class names are compared ignoring case, so a request for ibmpsg_raiddiskdrive is served
		// the same way.
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_RAIDDiskDrive")) {
			diskDrives = enumDiskDrives(system, adapterClass);
		}		
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_PhysicalDiskDrive")) {
			diskDrives = enumPhysicalDiskDrives(system, adapterClass);
		}		
		else {
			instanceLog.println(logHeader +("Does not provide names of class ") + cop.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}

		// diskDrives cannot be null here because the else branch above throws; an empty Vector
		// yields an empty result.
		copsEnum = diskDrives.elements();
		while(copsEnum.hasMoreElements()) {
			CIMInstance diskDrive = (CIMInstance)copsEnum.nextElement();
			// Each path takes its class name from adapterClass, not from cop, and its namespace
			// from the request, and its keys are copied from the built instance, so the path
			// carries exactly the keys that createCIMInstance set.
			newCOP = new CIMObjectPath(
				adapterClass.getName(), cop.getNameSpace());
			newCOP.setKeys(diskDrive.getKeyValuePairs());
			cops.addElement(newCOP);
		}

		return cops;
	}
	
	
	/**
	 * Full enumeration reads neither deep nor localOnly, so whatever properties the instance
	 * builders set are returned.
	 */
	public Vector enumInstances(
		CIMObjectPath cop, 
		boolean deep, 
		CIMClass adapterClass,
		boolean localOnly) throws CIMException
	{
		instanceLog.println(logHeader +("enumInstances(") + cop.getObjectName() + (")"));
		
        RaidSystem system = null;
		
		try {
            system = getRaidSystem();
        }
        catch(RemoteException e) {
        	instanceLog.println(logHeader +("Error accessing the ServeRAID Manager agent. Exception: ") + e);
        	throw new CIMException("CIM_ERR_FAILED");
        }
		
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_RAIDDiskDrive")) {
			return enumDiskDrives(system, adapterClass);
		}		
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_PhysicalDiskDrive")) {
			return enumPhysicalDiskDrives(system, adapterClass);
		}			
		else {
			instanceLog.println(logHeader +("Does not provide instances of class ") + cop.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
	}
	
	
	/**
	 * An unknown class name fails here before any key parsing, and lookup failures come back from
	 * the helpers as CIM_ERR_NOT_FOUND.
	 */
	public CIMInstance getInstance(
		CIMObjectPath cop, 
		CIMClass adapterClass, 
		boolean localOnly) throws CIMException
	{
		instanceLog.println(logHeader +("getInstance(") + cop.getObjectName() + (")"));
        
		RaidSystem system = null;
		
		try {
			system = getRaidSystem();
		}
		catch (RemoteException e) {
        	instanceLog.println(logHeader +("Error accessing the ServeRAID Manager agent. Exception: ") + e);
        	throw new CIMException("CIM_ERR_FAILED");
		}
		
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_RAIDDiskDrive")) {
			return getDiskDrive(system, adapterClass, cop);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_PhysicalDiskDrive")) {
			return getPhysicalDiskDrive(system, adapterClass, cop);
		}		
		else {
			instanceLog.println(logHeader +("Does not provide instances of class ") + cop.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
	}


	/**
	 * Visits adapters in the order enumerateAdapters yields them and drives in each adapter's
	 * order, so results are grouped by adapter. A drive whose getState() is 0 is left out, and
	 * with no adapters or no such drives the Vector is empty. Each drive is given its own
	 * adapterClass.newInstance(), so entries never share an instance.
	 */
	public Vector enumDiskDrives(
		RaidSystem		system,
		CIMClass 		adapterClass) throws CIMException
	{
		Vector diskDrives = new Vector();

		for (Enumeration e1=system.enumerateAdapters(); e1.hasMoreElements();) {
			Adapter adapter = (Adapter)e1.nextElement();
			for(Enumeration e2 = adapter.enumerateHardDrives(); e2.hasMoreElements();) {
				HardDrive hdd = (HardDrive)e2.nextElement();
				if (hdd.getState() != 0) {
					diskDrives.addElement(hdd.createCIMInstance(adapterClass.newInstance()));
				}
			}
		}
		
		return diskDrives;
	}
	
	
	/**
	 * Reads the DeviceID key and pulls three named tokens out of it, split on ":", to locate the
	 * drive. All three conversions run before the search, so a malformed label fails without
	 * touching any adapter.
	 */
	public CIMInstance getDiskDrive(
		RaidSystem		system,
		CIMClass  		adapterClass, 
		CIMObjectPath	cop) throws CIMException
	{			
		try {
			String label = (String)getKeyValue(cop, "DeviceID");
			// Integer.parseInt throws NumberFormatException on a non-numeric token, which the
			// handler below maps to CIM_ERR_NOT_FOUND.
			int dDriveID = Integer.parseInt(getToken(label, ":", "DiskDriveID"));
			int adapterID  = Adapter.displayIDToAdapterID(getToken(label, ":", "ControllerID"));
			int channelID = Channel.displayIDToChannelID(getToken(label, ":", "ChannelID"));
			
			// Look up the adapter and search its hard drives
			for(Enumeration e=system.getAdapter(adapterID).enumerateHardDrives(); e.hasMoreElements();) {
				HardDrive hdd = (HardDrive)e.nextElement();
				// Both the channel ID and the device ID must match, and the first match wins;
				// unlike enumDiskDrives, the drive's state is not checked here.
				if (hdd.getChannelID() == channelID && hdd.getDeviceID() == dDriveID) {
					return hdd.createCIMInstance(adapterClass.newInstance());
				}
			}
			
			// Reached when the chosen adapter has no drive on that channel and device.
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(ClassCastException e) {
			e.printStackTrace(log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		} 
		catch(NumberFormatException e) {
			e.printStackTrace(log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(NullPointerException e) {
			e.printStackTrace(log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
	}


	/**
	 * Same walk and state filter as enumDiskDrives, but each drive builds a physical-drive
	 * instance instead.
	 */
	public Vector enumPhysicalDiskDrives(
		RaidSystem		system,
		CIMClass 		adapterClass) throws CIMException
	{
		Vector diskDrives = new Vector();

		for (Enumeration e1=system.enumerateAdapters(); e1.hasMoreElements();) {
			Adapter adapter = (Adapter)e1.nextElement();
			for(Enumeration e2 = adapter.enumerateHardDrives(); e2.hasMoreElements();) {
				HardDrive hdd = (HardDrive)e2.nextElement();
				if (hdd.getState() != 0) {
					diskDrives.addElement(hdd.createCIMPhysicalDiskDriveInstance(adapterClass.newInstance()));
				}
			}
		}
		
		return diskDrives;
	}
	

	/**
	 * Counterpart of getDiskDrive for physical drives: the key is Tag rather than DeviceID and the
	 * device token is named DeviceID, while matching and error mapping are the same.
	 */
	public CIMInstance getPhysicalDiskDrive(
		RaidSystem		system,
		CIMClass  		adapterClass, 
		CIMObjectPath	hddObjectPath) throws CIMException
	{	
		try {
			String tag = (String)getKeyValue(hddObjectPath, "Tag");
			int controllerID  = Adapter.displayIDToAdapterID(getToken(tag, ":", "ControllerID"));
			int channelID = Channel.displayIDToChannelID(getToken(tag, ":", "ChannelID"));
			int deviceID = Integer.parseInt(getToken(tag, ":", "DeviceID"));
					
			// Look up the adapter and search its hard drives
			for(Enumeration e=system.getAdapter(controllerID).enumerateHardDrives(); e.hasMoreElements();) {
				HardDrive hdd = (HardDrive)e.nextElement();
				if (hdd.getChannelID() == channelID && hdd.getDeviceID() == deviceID) {
					return hdd.createCIMPhysicalDiskDriveInstance(adapterClass.newInstance());
				}
			}
			
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(ClassCastException e) {
			e.printStackTrace(log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		} 
		catch(NumberFormatException e) {
			e.printStackTrace(log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		catch(NullPointerException e) {
			e.printStackTrace(log);
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
	}
	
	
	/**
	 * Standalone check that the agent is reachable: it prints the RaidSystem and its adapter count
	 * and exits with status 0, and on a RemoteException it prints the error and returns normally.
	 */
	public static void main(String[] args) {
		RAIDProvider rp = new RAIDDiskDriveProvider();
        RaidSystem system = null;

        try {
            system = rp.getRaidSystem();
            System.out.println(system);
            System.out.println("Controller count = " + system.getAdapterCount());
			System.exit(0);
        }
        catch(RemoteException e) {
            System.out.println("Error accessing the ServeRAID Manager agent. Exception: " + e);
        }
	}
}
