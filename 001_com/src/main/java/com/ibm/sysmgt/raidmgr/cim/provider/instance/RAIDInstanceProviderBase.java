/*
 * Shared base for the RAID instance providers. It gives all of them one log stream and answers the
 * create, delete, query and set operations of InstanceProvider with CIM_ERR_NOT_SUPPORTED, leaving
 * enumeration and single-instance lookup abstract for subclasses to implement.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.provider20.InstanceProvider;

import java.io.PrintWriter;
import java.util.Vector;

public abstract class RAIDInstanceProviderBase extends RAIDProvider implements InstanceProvider
{	
	/**
	 * The log for all InstanceProviders to use
	 */
	static protected PrintWriter instanceLog;
	
	/**
	 * Runs once when the class loads, before any subclass constructor, so instanceLog is ready for
	 * the constructors that print to it.
	 */
	static 
	{
     instanceLog = setupLog("RAIDInstanceProvider.log");	 
	}
	
	
	public RAIDInstanceProviderBase(String headerString) {		
		super(headerString);
	}


	/**
	 * Each unsupported operation logs its name before throwing, so the log records every rejected
	 * call.
	 */
	public CIMObjectPath createInstance(
		CIMObjectPath arg1, 
		CIMInstance arg2) throws CIMException 
	{
		instanceLog.println(logHeader +("createInstance()"));
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}


	public void deleteInstance(CIMObjectPath arg1) throws CIMException 
	{
		instanceLog.println(logHeader +("deleteInstance()"));
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}
	
	
	public abstract Vector enumInstances(
		CIMObjectPath arg1, 
		boolean flagLocalOnly, 
		CIMClass arg3) throws CIMException;
	
	
	public abstract Vector enumInstances(
		CIMObjectPath arg1, 
		boolean flagLocalOnly, 
		CIMClass arg3, 
		boolean flagInitOnly) throws CIMException;


	public Vector execQuery(
		CIMObjectPath arg1, 
		String arg2, 
		int flagIgnore,
		CIMClass arg4
		) throws CIMException
	{
		instanceLog.println(logHeader +("execQuery()"));
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	
	public abstract CIMInstance getInstance(
		CIMObjectPath arg1, 
		CIMClass arg2, 
		boolean flagLocalOnly) throws CIMException;
	
	
	public void setInstance(
		CIMObjectPath arg1, 
		CIMInstance arg2) throws CIMException
	{
		instanceLog.println(logHeader +("setInstance()"));
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}
}
