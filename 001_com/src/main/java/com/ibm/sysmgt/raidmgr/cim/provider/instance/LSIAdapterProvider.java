/*
 * Serves CIM instance requests for four LSI classes (controller, BIOS, firmware and driver) from
 * the RAID system model returned by getRaidSystem. Each of the three request methods fetches that
 * model, turns a RemoteException into CIM_ERR_FAILED, then picks a helper by case-insensitive
 * class name. Each class has a pair of helpers: an enumerator that walks every adapter and keeps
 * only LSIAdapter objects, and a getter that turns a key property into an adapter ID. Names-only
 * enumeration reuses the full instance enumeration and keeps just each instance's keys. Lookup
 * failures from casts, number parsing or nulls become CIM_ERR_NOT_FOUND.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

public class LSIAdapterProvider extends RAIDInstanceProviderBase
{
	/**
	 * Constructs a LSIAdapterProvider.
	 */
	public LSIAdapterProvider()
	{
		super( "LSIAdapterInstanceProvider:" );
		instanceLog.println( logHeader + "LSIAdapterProvider()" );
	}

	/**
	 * Enumerate the object paths of the instances of the class specified
	 * by ref.
	 *
	 * @param ref  The object path indicating the namespace and class
	 *   for which instances are enumerated.
	 * @param deep  Ignored.
	 * @param cc  The CIMClass that matches ref.
	 * @return Vector  containing a CIMObjectPath, with its keys set,
	 *                 for each Instance found by enumeration
	 *                 of the specified class
	 * @exception CIMException if the class is unsupported by the provider
	 *   or the agent cannot be reached
	 */
	public Vector enumInstances( CIMObjectPath ref, boolean deep, CIMClass cc )
		throws CIMException
	{
		instanceLog.println( logHeader
			+ "enumInstances(" + ref.getObjectName() + ") Names Only" );
		Vector instNames = new Vector();
		Vector instList = null;
		Enumeration en = null;
		RaidSystem raidSystem = null;

		try
		{
			// The model is fetched again on every request and is not cached in this class, so each
			// call reflects whatever getRaidSystem returns at that moment.
			raidSystem = getRaidSystem();
		}
		catch( RemoteException e )
		{
			instanceLog.println( logHeader
				+ "Error accessing the ServeRAID Manager agent. Exception: "
				+ e );
			// The caller receives only the generic CIM_ERR_FAILED code; the RemoteException text
			// goes to instanceLog alone.
			throw new CIMException( "CIM_ERR_FAILED" );
		}

		// Matching ignores case, so a request for "ibmpsg_lsibios" is served by the BIOS
		// enumerator just like "IBMPSG_LSIBIOS".
		if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIController" ) )
		{
			instList = enumRAIDAdapters( raidSystem, cc );
		}
		else if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIBIOS" ) )
		{
			instList = enumRAIDAdapterBIOS( raidSystem, cc );
		}
		else if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIFirmware" ) )
		{
			instList = enumRAIDAdapterFirmware( raidSystem, cc );
		}
		else if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIDriver" ) )
		{
			instList = enumRAIDAdapterDriver( raidSystem, cc );
		}
		else
		{
			instanceLog.println( logHeader
				+ "Does not provide names of class " + ref.getObjectName() );
			// Any class name outside the four handled ones is rejected here, before any instance
			// is built.
			throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		}

		// Full instances are built even though only names are returned. Each one is reduced to an
		// object path carrying its key-value pairs. The path takes its class name from cc and its
		// namespace from ref.
		for ( en = instList.elements(); en.hasMoreElements(); )
		{
			CIMInstance cInst = (CIMInstance) en.nextElement();
			// A fresh path is created per instance so that keys from one adapter are never carried
			// into the next entry.
			CIMObjectPath newRef =
				new CIMObjectPath( cc.getName(), ref.getNameSpace() );
			newRef.setKeys( cInst.getKeyValuePairs() );
			instNames.addElement( newRef );
		}

		return instNames;
	}


	/**
	 * Enumerate the instances of the class specified by ref.
	 *
	 * @param ref  The object path indicating the namespace and class
	 *   for which instances are enumerated.
	 * @param deep  Ignored.
	 * @param cc  The CIMClass that matches ref.
	 * @param namesOnly  Ignored.
	 * @return Vector  containing a CIMInstance
	 *                 for each Instance found by enumeration
	 *                 of the specified class
	 * @exception CIMException if the class is unsupported by the provider
	 *   or the agent cannot be reached
	 */
	public Vector enumInstances( CIMObjectPath ref, boolean deep, CIMClass cc,
		boolean namesOnly ) throws CIMException
	{
		instanceLog.println( logHeader + "enumInstances("
			+ ref.getObjectName() + ")" );
		Vector conts = null;
		RaidSystem raidSystem = null;

		try
		{
			raidSystem = getRaidSystem();
		}
		catch( RemoteException e )
		{
			instanceLog.println( logHeader
				+ "Error accessing the ServeRAID Manager agent. Exception: "
				+ e );
			throw new CIMException( "CIM_ERR_FAILED" );
		}

		// The same four-way dispatch as the names-only variant is used. The deep and namesOnly
		// flags play no part in the result.
		if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIController" ) )
		{
			conts = enumRAIDAdapters( raidSystem, cc );
		}
		else if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIBIOS" ) )
		{
			conts = enumRAIDAdapterBIOS( raidSystem, cc );
		}
		else if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIFirmware" ) )
		{
			conts = enumRAIDAdapterFirmware( raidSystem, cc );
		}
		else if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_LSIDriver" ) )
		{
			conts = enumRAIDAdapterDriver( raidSystem, cc );
		}
		else
		{
			instanceLog.println( logHeader
				+ "Does not provide instances of class "
				+ ref.getObjectName() );
			throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		}

		// When the system has no LSI adapters, this is an empty Vector rather than null.
		return conts;
	}


	/**
	 * Get an instance of a particular class based on a given cim object path.
	 *
	 * @param ref  The object path indicating the namespace, class, and 
	 *   key properties for which an instance is requested.
	 * @param cc   The CIMClass that matches ref.
	 * @param localOnly Ignored.
	 * @return CIMInstance if successful.
	 */
	public CIMInstance getInstance( CIMObjectPath ref, CIMClass cc,
		boolean localOnly ) throws CIMException
	{
 		instanceLog.println( logHeader + "getInstance(" 
			+ ref.getObjectName() + ")" );
 		CIMInstance cimInstance = null;
		RaidSystem raidSystem = null;

		try
		{
			raidSystem = getRaidSystem();
		}
		catch( RemoteException e )
		{
			instanceLog.println( logHeader
				+ "Error accessing the ServeRAID Manager agent. Exception: "
				+ e );
			throw new CIMException( "CIM_ERR_FAILED" );
		}

		if ( ref.getObjectName().equalsIgnoreCase(
			"IBMPSG_LSIController" ) )
		{
			// The controller lookup reads the DeviceID key, while the BIOS, firmware and driver
			// lookups read SoftwareElementID.
			cimInstance = getRAIDAdapter( raidSystem, cc, ref );
		}
		else if ( ref.getObjectName().equalsIgnoreCase(
			"IBMPSG_LSIBIOS" ) )
		{
			cimInstance = getRAIDAdapterBIOS( raidSystem, cc, ref );
		}
		else if ( ref.getObjectName().equalsIgnoreCase(
			"IBMPSG_LSIFirmware" ) )
		{
			cimInstance = getRAIDAdapterFirmware( raidSystem, cc, ref );
		}
		else if ( ref.getObjectName().equalsIgnoreCase(
			"IBMPSG_LSIDriver" ) )
		{
			cimInstance = getRAIDAdapterDriver( raidSystem, cc, ref );
		}
		else
		{
			instanceLog.println( logHeader
				+ "Does not provide instances of class "
				+ ref.getObjectName() );
			throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		}

		return cimInstance;
	}


	/**********************************************************************
	 * Begin helper methods
	 **********************************************************************/

	/**
	 * Creates a Vector containing representations of all of the LSI
	 * RAID Adapters
	 **/
	public Vector enumRAIDAdapters( RaidSystem raidSystem,
		CIMClass clz ) throws CIMException
	{
		Vector cijArray = new Vector();
		Adapter wadp = null;

		// Adapters of every kind come back from this enumeration; the instanceof test below drops
		// the non-LSI ones without any error.
		Enumeration en = raidSystem.enumerateAdapters();

		while ( en.hasMoreElements() )
		{
			wadp = (Adapter)en.nextElement();
			if ( wadp instanceof LSIAdapter )
			{
				CIMInstance ci =
					( (LSIAdapter)wadp ).createCIMInstance(
					clz.newInstance() );
				cijArray.addElement( ci );
			}
		}

		return cijArray;
	}


	public CIMInstance getRAIDAdapter( RaidSystem raidSystem, CIMClass clz,
		CIMObjectPath ref ) throws CIMException
	{
		CIMInstance cimInstance = null;

		try
		{
			// A DeviceID key value that is not a String throws ClassCastException here, which the
			// handler below reports as CIM_ERR_NOT_FOUND.
			String deviceID = (String)getKeyValue( ref, "DeviceID" );
			// Only the ControllerID token of DeviceID, split on ":", is converted. A token that is
			// not numeric raises NumberFormatException, which is also mapped to CIM_ERR_NOT_FOUND.
			int adapterID =
				Adapter.displayIDToAdapterID(
				getToken( deviceID, ":", "ControllerID" ) );
			// Unlike the BIOS, firmware and driver getters, the adapter is not cast to LSIAdapter
			// here, so a matching adapter of any kind yields an instance. If getAdapter returns
			// null, the call raises NullPointerException, which is caught below.
			cimInstance =
				raidSystem.getAdapter(
				adapterID ).createCIMInstance( clz.newInstance() );
		}
		catch( ClassCastException cce )
		{
			// Each of the three handlers writes the stack trace to instanceLog and hides the cause
			// from the caller behind CIM_ERR_NOT_FOUND.
			cce.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NumberFormatException nfe )
		{
			nfe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NullPointerException npe )
		{
			npe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}

		return cimInstance;
	}


	public Vector enumRAIDAdapterBIOS( RaidSystem raidSystem,
		CIMClass cc ) throws CIMException
	{
		// This follows the same walk as enumRAIDAdapters but asks each LSI adapter for its BIOS
		// instance.
		Vector instNames = new Vector();
		Adapter wadp = null;

		Enumeration en = raidSystem.enumerateAdapters();
		while ( en.hasMoreElements() )
		{
			wadp = (Adapter)en.nextElement();
			if ( wadp instanceof LSIAdapter )
			{
				CIMInstance cInst =
					( (LSIAdapter)wadp ).createCIMBIOSInstance(
					cc.newInstance() );
				instNames.addElement( cInst );
			}
		}

		return instNames;
	}


	public CIMInstance getRAIDAdapterBIOS( RaidSystem raidSystem,
		CIMClass clz, CIMObjectPath ref ) throws CIMException
	{
		CIMInstance cimInstance = null;

		try
		{
			// The whole SoftwareElementID is handed to displayIDToAdapterID with no token split,
			// unlike the DeviceID handling in getRAIDAdapter.
			String softwareElementID = (String)getKeyValue(
				ref, "SoftwareElementID" );
			int adapterID = Adapter.displayIDToAdapterID(
				softwareElementID );
			// The cast to LSIAdapter means an ID that names a non-LSI adapter fails with
			// ClassCastException and is reported as CIM_ERR_NOT_FOUND.
			cimInstance =
				( ( LSIAdapter )raidSystem.getAdapter(
				adapterID ) ).createCIMBIOSInstance(
				clz.newInstance() );
		}
		catch( ClassCastException cce )
		{
			cce.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NumberFormatException nfe )
		{
			nfe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NullPointerException npe )
		{
			npe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}

		return cimInstance;
	}


	public Vector enumRAIDAdapterFirmware( RaidSystem raidSystem,
		CIMClass cc ) throws CIMException
	{
		// This mirrors the BIOS enumerator but builds firmware instances.
		Vector instNames = new Vector();
		Adapter wadp = null;

		Enumeration en = raidSystem.enumerateAdapters();

		while ( en.hasMoreElements() )
		{
			wadp = (Adapter)en.nextElement();
			if ( wadp instanceof LSIAdapter )
			{
				CIMInstance cInst =
					( (LSIAdapter)wadp ).createCIMFirmwareInstance(
					cc.newInstance() );
				instNames.addElement( cInst );
			}
		}

		return instNames;
	}


	public CIMInstance getRAIDAdapterFirmware( RaidSystem raidSystem,
		CIMClass clz, CIMObjectPath ref ) throws CIMException
	{
		CIMInstance cimInstance = null;

		try
		{
			// The firmware key is parsed exactly as in getRAIDAdapterBIOS; only the instance
			// builder called at the end differs.
			String softwareElementID = (String)getKeyValue(
				ref, "SoftwareElementID" );
			int adapterID = Adapter.displayIDToAdapterID(
				softwareElementID );
			cimInstance =
				( ( LSIAdapter )raidSystem.getAdapter(
				adapterID ) ).createCIMFirmwareInstance(
				clz.newInstance() );
		}
		catch( ClassCastException cce )
		{
			cce.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NumberFormatException nfe )
		{
			nfe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NullPointerException npe )
		{
			npe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}

		return cimInstance;
	}


	public Vector enumRAIDAdapterDriver( RaidSystem raidSystem,
		CIMClass cc ) throws CIMException
	{
		// This mirrors the BIOS enumerator but builds driver instances.
		Vector instNames = new Vector();
		Adapter wadp = null;

		Enumeration en = raidSystem.enumerateAdapters();

		while ( en.hasMoreElements() )
		{
			wadp = (Adapter)en.nextElement();
			if ( wadp instanceof LSIAdapter )
			{
				CIMInstance cInst =
					( (LSIAdapter)wadp ).createCIMDriverInstance(
					cc.newInstance() );
				instNames.addElement( cInst );
			}
		}

		return instNames;
	}


	public CIMInstance getRAIDAdapterDriver( RaidSystem raidSystem,
		CIMClass clz, CIMObjectPath ref ) throws CIMException
	{
		CIMInstance cimInstance = null;

		try
		{
			// The driver key is parsed exactly as in getRAIDAdapterBIOS, and the same three
			// exception types map to CIM_ERR_NOT_FOUND.
			String softwareElementID = (String)getKeyValue(
				ref, "SoftwareElementID" );
			int adapterID = Adapter.displayIDToAdapterID(
				softwareElementID );
			cimInstance =
				( ( LSIAdapter )raidSystem.getAdapter(
				adapterID ) ).createCIMDriverInstance(
				clz.newInstance() );
		}
		catch( ClassCastException cce )
		{
			cce.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NumberFormatException nfe )
		{
			nfe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NullPointerException npe )
		{
			npe.printStackTrace( instanceLog );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}

		return cimInstance;
	}


	/**********************************************************************
	 * End helper methods
	 **********************************************************************/

	public static void main( String argv[] )
	{
		// This is a standalone check that connects through the provider and prints the model and
		// its adapter count.
		RAIDProvider cp = new LSIAdapterProvider();
		RaidSystem raidSystem = null;

		try
		{
			raidSystem = cp.getRaidSystem();
			System.out.println( raidSystem );
			System.out.println( "Controller count = "
				+ raidSystem.getAdapterCount() );
			// The exit with status 0 happens only after a successful connection. If getRaidSystem
			// throws, the message is printed and main simply returns.
			System.exit( 0 );
		}
		catch( RemoteException e )
		{
			System.out.println(
				"Error accessing the ServeRAID Manager agent. Exception: "
				+ e );
		}
	}
}
