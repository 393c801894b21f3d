/*
 * Serves CIM instance requests for logical drives and answers only for the class name
 * IBMPSG_RAIDLogicalDrive. Each public entry point fetches the RaidSystem via getRaidSystem, turns
 * a RemoteException into CIM_ERR_FAILED, and rejects other class names with CIM_ERR_NOT_SUPPORTED.
 * Enumeration walks every adapter's logical drives and builds a CIMInstance for each one with
 * nonzero state, and the names-only form reduces those to object paths. Lookup parses controller
 * and logical-drive IDs from the DeviceID key and scans only that adapter.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

public class RAIDLogicalDriveProvider extends RAIDInstanceProviderBase {
	public RAIDLogicalDriveProvider() {
		super("RAIDLogicalDriveProvider:");
		instanceLog.println(logHeader +("RAIDLogicalDriveProvider()"));
	}
	
	
	/**
	 * Names-only enumeration builds full instances and cuts them down to paths carrying the class
	 * name from logdrvClass, the request's namespace and each instance's key pairs; the deep flag
	 * is not read.
	 */
	public Vector enumInstances(
		CIMObjectPath cop, 
		boolean deep, 
		CIMClass logdrvClass) throws CIMException
	{
		instanceLog.println(logHeader +("enumInstances(") + cop.getObjectName() + (") Names Only"));
				
		Vector cops = new Vector();
		Vector logDrives = null;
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
		
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_RAIDLogicalDrive")) {
			logDrives = enumLogicalDrives(system, logdrvClass);
		}		
		else {
			instanceLog.println(logHeader +("Does not provide names of class ") + cop.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
				
		// logDrives is set by this point because the only other branch throws; an empty Vector
		// gives an empty result.
		for(Enumeration copsEnum = logDrives.elements(); copsEnum.hasMoreElements();) {
			CIMInstance logDrive = (CIMInstance)copsEnum.nextElement();
			newCOP = new CIMObjectPath(
				logdrvClass.getName(), cop.getNameSpace());
			newCOP.setKeys(logDrive.getKeyValuePairs());
			cops.addElement(newCOP);
		}

		return cops;
	}
	
	
	/**
	 * Full enumeration reads neither deep nor localOnly.
	 */
	public Vector enumInstances(
		CIMObjectPath cop, 
		boolean deep, 
		CIMClass logdrvClass,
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
		
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_RAIDLogicalDrive")) {
			return enumLogicalDrives(system, logdrvClass);
		}		
		else {
			instanceLog.println(logHeader +("Does not provide instances of class ") + cop.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
	}


	/**
	 * The third parameter is named deep here, while the base declares it as flagLocalOnly; it is
	 * not read in either case.
	 */
	public CIMInstance getInstance(
		CIMObjectPath cop, 
		CIMClass  logdrvClass, 
		boolean deep) throws CIMException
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

		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_RAIDLogicalDrive")) {
			return getLogicalDrive(system, logdrvClass, cop);
		}
		else {
			instanceLog.println(logHeader +("Does not provide instances of class ") + cop.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}		
	}


	/**
	 * Walks adapters in order, then each adapter's logical drives, skipping drives whose
	 * getState() is 0. The parameter is named adapterClass but receives the logical-drive class
	 * from the callers above.
	 */
	public Vector enumLogicalDrives(
		RaidSystem 		system,
		CIMClass 		adapterClass) throws CIMException
	{
		Vector logDrives = new Vector();

		for(Enumeration e1=system.enumerateAdapters(); e1.hasMoreElements();) {
			Adapter adapter = (Adapter)e1.nextElement();
			for(Enumeration e2 = adapter.enumerateLogicalDrives(); e2.hasMoreElements();) {
				LogicalDrive logDrive = (LogicalDrive)e2.nextElement();
				if (logDrive.getState() != 0) {
					logDrives.addElement(logDrive.createCIMInstance(adapterClass.newInstance()));
				}					
			}
		}
		
		return logDrives;
	}
	
	
	public CIMInstance getLogicalDrive(
		RaidSystem system,
		CIMClass  adapterClass, 
		CIMObjectPath hddObjectPath) throws CIMException
	{
		try {
			// Only the LogicalDriveID and ControllerID tokens are taken from the ":"-separated
			// DeviceID value; no channel token is used for logical drives.
			String label = (String)getKeyValue(hddObjectPath, "DeviceID");
			int logDriveID = LogicalDrive.displayIDToLogicalDriveID(getToken(label, ":", "LogicalDriveID"));
			int adapterID  = Adapter.displayIDToAdapterID(getToken(label, ":", "ControllerID"));
			
			// Look up the adapter and search its logical drives
			for(Enumeration e = system.getAdapter(adapterID).getLogicalDriveCollection(null).elements(); e.hasMoreElements();) {
				LogicalDrive logDrive = (LogicalDrive)e.nextElement();
				// Unlike the disk-drive lookup, the state filter applies here too, so a drive with
				// state 0 is reported as CIM_ERR_NOT_FOUND, consistent with what enumeration
				// lists.
				if (logDrive.getID() == logDriveID && logDrive.getState() != 0) {
					return logDrive.createCIMInstance(adapterClass.newInstance());
				}
			}
			
			throw new CIMException("CIM_ERR_NOT_FOUND");
		} catch(ClassCastException e) {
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
	 * Connectivity check like the disk-drive provider's main: it exits with 0 only after printing
	 * the system and its adapter count.
	 */
	public static void main(String[] args) {
		RAIDProvider rp = new RAIDLogicalDriveProvider();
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
