package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * CIM instance provider for IBMPSG_RAIDArray. It covers the basic arrays on every adapter, of any
 * type, plus the member arrays inside spanned arrays.
 */
public class RAIDArrayProvider extends RAIDInstanceProviderBase
{
	/**
	 * Constructs a RAIDArrayProvider.
	 */
	public RAIDArrayProvider()
	{
		super( "RAIDArrayProvider:" );
		instanceLog.println( logHeader + "RAIDArrayProvider()" );
	}


	/**
	 * Enumerate the object paths of the instances of the class specified
	 * by ref.
	 *
	 * @param ref  The object path indicating the namespace and class
	 *             for which instances are enumerated.
	 * @param deep  Ignored.
	 * @param cc  The CIMClass that matches ref.
	 * @return Vector  containing a CIMObjectPath, with its keys set,
	 *                 for each Instance found by enumeration
	 *                 of the specified class
	 * @exception CIMException if the class is unsupported by the provider
	 *             or the agent cannot be reached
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
			raidSystem = getRaidSystem();
		}
		catch( RemoteException e )
		{
			instanceLog.println( logHeader
				+ "Error accessing the ServeRAID Manager agent. Exception: "
				+ e );
			throw new CIMException( "CIM_ERR_FAILED" );
		}

		// Any class other than IBMPSG_RAIDArray is refused with CIM_ERR_NOT_SUPPORTED.
		if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_RAIDArray" ) )
		{
			instList = enumRAIDArrays( raidSystem, cc );
			// Only the key properties of each instance are copied into the returned paths.
			for ( en = instList.elements(); en.hasMoreElements(); )
			{
				CIMInstance cInst = (CIMInstance) en.nextElement();
				CIMObjectPath newRef =
					new CIMObjectPath( cc.getName(), ref.getNameSpace() );
				newRef.setKeys( cInst.getKeyValuePairs() );
				instNames.addElement( newRef );
			}
			return instNames;
		}
		else
		{
			instanceLog.println( logHeader
				+ "Does not provide names of class " + ref.getObjectName() );
			throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		}
	}


	/**
	 * Enumerate the instances of the class specified by ref.
	 *
	 * @param ref  The object path indicating the namespace and class
	 *	for which instances are enumerated.
	 * @param deep  Ignored.
	 * @param cc  The CIMClass that matches ref.
	 * @param namesOnly  Ignored.
	 * @return Vector  containing a CIMInstance
	 *		 for each Instance found by enumeration
	 *		 of the specified class
	 * @exception CIMException if the class is unsupported by the provider
	 *	or the agent cannot be reached
	 */
	public Vector enumInstances( CIMObjectPath ref, boolean deep,
		CIMClass cc, boolean namesOnly) throws CIMException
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

		if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_RAIDArray" ) )
		{
			conts = enumRAIDArrays( raidSystem, cc );
			return conts;
		}
		else
		{
			instanceLog.println( logHeader
				+ "Does not provide instances of class "
				+ ref.getObjectName() );
			throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		}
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

		if ( ref.getObjectName().equalsIgnoreCase( "IBMPSG_RAIDArray" ) )
		{
			cimInstance = getRAIDArray( raidSystem, cc, ref );
			return cimInstance;
		}
		else
		{
			instanceLog.println( logHeader
				+ "Does not provide instances of class "
				+ ref.getObjectName() );
			throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		}
	}


	/**********************************************************************
	 * Begin helper methods
	 **********************************************************************/

	public Vector enumRAIDArrays( RaidSystem raidSystem,
		CIMClass clz ) throws CIMException
	{
		Vector cijArray = new Vector();
		BasicArray warr = null;

		Enumeration adp = raidSystem.enumerateAdapters();

		while( adp.hasMoreElements() )
		{
			Adapter wadp = (Adapter)adp.nextElement();

			// Lists the top-level basic arrays of the adapter first, then the arrays nested in its
			// spanned arrays. Spanned arrays themselves get no instance; only their members do.
			Enumeration en = wadp.enumerateBasicArrays();
			while ( en.hasMoreElements() )
			{
				warr = ( (BasicArray)en.nextElement() );
				CIMInstance ci = warr.createCIMInstance(
					clz.newInstance() );
				cijArray.addElement( ci );
			}

			Enumeration sas = wadp.enumerateSpannedArrays();
			while ( sas.hasMoreElements() )
			{
				SpannedArray sparr = ( (SpannedArray)sas.nextElement() );
				// Each member of a spanned array is cast to BasicArray and reported as a separate
				// array instance.
				Enumeration sp = sparr.enumerateArrays();
				while ( sp.hasMoreElements() )
				{
					warr = (BasicArray)sp.nextElement();
					CIMInstance ci = warr.createCIMInstance(
						clz.newInstance() );
					cijArray.addElement( ci );
				}
			}
		}

		return cijArray;
	}


	public CIMInstance getRAIDArray( RaidSystem raidSystem, CIMClass clz,
		CIMObjectPath ref) throws CIMException
	{
		CIMInstance cimInstance = null;

		try
		{
			// CollectionID carries both the controller and the array id
			String collectionID = (String)getKeyValue( ref, "CollectionID" );
			// CollectionID is split on ":" and must contain both a ControllerID token and an
			// ArrayID token; a missing token or a bad number gives CIM_ERR_NOT_FOUND.
			int adapID =
				Adapter.displayIDToAdapterID(
				getToken( collectionID, ":", "ControllerID" ) );
			int arrayID =
				BasicArray.displayIDToArrayID(
				getToken( collectionID, ":", "ArrayID" ) );

			// An unknown adapter ID makes wadp null, and the next line throws
			// NullPointerException, which becomes CIM_ERR_NOT_FOUND.
			Adapter wadp = raidSystem.getAdapter( adapID );
			// Arrays inside a spanned array are looked up first through getSubArray; getArray is
			// tried only when no sub-array has that ID.
			if ( wadp.getSubArray( arrayID ) != null )
			{
				cimInstance =
					wadp.getSubArray( arrayID ).createCIMInstance(
					clz.newInstance() );
			}
			else
			{
				cimInstance =
					wadp.getArray( arrayID ).createCIMInstance(
					clz.newInstance() );
			}
		}
		catch( ClassCastException cce )
		{
			// Unlike LSIAdapterProvider, lookup errors here are written to RAIDProvider.log
			// instead of instanceLog.
			cce.printStackTrace( RAIDProvider.log );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NumberFormatException nfe )
		{
			nfe.printStackTrace( RAIDProvider.log );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}
		catch( NullPointerException npe )
		{
			npe.printStackTrace( RAIDProvider.log );
			throw new CIMException( "CIM_ERR_NOT_FOUND" );
		}

		return cimInstance;
	}

	/**********************************************************************
	 * End helper methods
	 **********************************************************************/

	public static void main( String argv[] )
	{
		RAIDProvider cp = new RAIDArrayProvider();
		RaidSystem raidSystem = null;

		try
		{
			raidSystem = cp.getRaidSystem();
			System.out.println( raidSystem );
			System.out.println( "Controller count = "
				+ raidSystem.getAdapterCount() );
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
