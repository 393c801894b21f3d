/*
 * Provides the IBMPSG_RAIDRealizesPhysicalDisk association between IBMPSG_RAIDDiskDrive, which
 * plays Antecedent, and IBMPSG_PhysicalDiskDrive, which plays Dependent. For one disk, the helpers
 * split a colon-separated key into controller, channel and drive IDs. They then fetch the
 * RaidSystem from the agent and scan that controller's hard drives for matches, building the
 * far-end object or the association instance. Both enumInstances overloads walk every adapter and
 * every drive whose state is non-zero. A RemoteException from the agent always becomes
 * CIM_ERR_FAILED.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.association;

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

public class RAIDRealizesPhysicalDiskAssociator
	extends RAIDAssociatorProviderBase
{
	public RAIDRealizesPhysicalDiskAssociator()
	{
		// The second argument becomes CIM_CREATION_CLASS_NAME, which the enumerations require op
		// to name.
		super( "RAIDRealizesPhysicalDiskAssociator:", "IBMPSG_RAIDRealizesPhysicalDisk" );
		associationLog.println( logHeader + "RAIDRealizesPhysicalDiskAssociator()" );		
	}

	protected Vector associatorHelper( CIMObjectPath op, CIMObjectPath ops, 
    		String assocClass, String resultClass, String role) throws CIMException	{
		Vector	returnInstances = new Vector();

		// Starting from a RAID disk, this branch returns the matching physical disk instances.
		if (ops.getObjectName().equalsIgnoreCase( "IBMPSG_RAIDDiskDrive") ) {
			
			associationLog.println( logHeader + "(associatorHelper) Getting associators for " + "IBMPSG_RAIDDiskDrive" );
			// A null or empty role matches any role. For example, role "Dependent" here returns an
			// empty Vector without error, while role "" carries on to the lookup.
			if ( ( role != null ) && !role.equalsIgnoreCase("") && !role.equalsIgnoreCase(ANTECEDENT) ) {
				associationLog.println( "!!!" + logHeader + "IBMPSG_RAIDDiskDrive does not play the " + role + " role" );
				return returnInstances;			
			} // end if

			// get a class for creating PhysicalDiskDrive instances
			CIMObjectPath diskDriveOp = new CIMObjectPath( "IBMPSG_PhysicalDiskDrive" );
			diskDriveOp.setNameSpace( op.getNameSpace() );
			// The class is looked up in op's namespace so that newInstance yields
			// IBMPSG_PhysicalDiskDrive instances for the drive to fill.
			CIMClass diskDriveCIMClass = cimom.getClass( diskDriveOp, false );
            
			// ServeRAID specific variables
			String	slot			= (String) getKeyValue( ops, "DeviceID" );
			// The named DiskDriveID, ControllerID and ChannelID fields come from the DeviceID key
			// with ':' as separator. A drive field that is not numeric makes parseInt throw
			// NumberFormatException. Controller and channel display IDs are converted to internal
			// IDs before comparison.
			int		diskDriveID 	= Integer.parseInt( getToken( slot, ":", "DiskDriveID" ) );
			int		controllerID	= Adapter.displayIDToAdapterID( getToken( slot, ":", "ControllerID" ) );
			int		channelID		= Channel.displayIDToChannelID( getToken( slot, ":", "ChannelID" ) );
		
			RaidSystem rs = null;
        
			// get the RaidSystem from the RAID Manager daemon
			try	{
				// Failure to reach the agent is reported as CIM_ERR_FAILED rather than as an empty
				// result.
				rs = getRaidSystem();
			}	catch ( RemoteException re ) {
				associationLog.println( logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException( "CIM_ERR_FAILED" );
			} // end try
            
				
            // Only the one controller named in the key is searched.
            Adapter     controller	 = rs.getAdapter( controllerID );
            Enumeration enumerate_hds = controller.enumerateHardDrives();
            
            while( enumerate_hds.hasMoreElements() )	{
            	HardDrive	tempHD = (HardDrive) enumerate_hds.nextElement();
            	// A drive matches only when both its channel and its device ID match. Every match
            	// is added, so the result can hold zero, one or more instances.
            	if( ( tempHD.getChannelID() == channelID ) &&
            			(tempHD.getDeviceID() == diskDriveID ) )
            		returnInstances.addElement(
    						tempHD.createCIMPhysicalDiskDriveInstance( diskDriveCIMClass.newInstance() )
    						);
            } // end while
            
			associationLog.println( logHeader + "associatorHelper returning " + returnInstances.size()
					+ " instances." );
        	return	returnInstances;
		} // end if
		
		else if (ops.getObjectName().equalsIgnoreCase( "IBMPSG_PhysicalDiskDrive") )	{
			associationLog.println( logHeader + "(associatorHelper) Getting associatorNames for "
					+ "IBMPSG_PhysicalDiskDrive" );
			// The physical disk accepts only the Dependent role, or no role at all. Any other role
			// yields an empty Vector.
			if ( (role != null) && !role.equalsIgnoreCase("") && !role.equalsIgnoreCase(DEPENDENT) ) {
				associationLog.println( "!!!" + logHeader + "IBMPSG_PhysicalDiskDrive" + " does not play the "
						+ role + " role" );
				return returnInstances;			
			} // end if
			



			// get a class for creating RAIDDiskDrive instances
			CIMObjectPath diskDriveOp = new CIMObjectPath( "IBMPSG_RAIDDiskDrive" );
			diskDriveOp.setNameSpace( op.getNameSpace() );
			CIMClass diskDriveCIMClass = cimom.getClass( diskDriveOp, false );
            
			// ServeRAID specific variables
			// get the disk drive id, controller id and channelID from the tag
			String	slot			= (String) getKeyValue( ops, "Tag" );
			// The physical disk key is Tag, and its drive field is named DeviceID rather than
			// DiskDriveID. The controller and channel fields are named as in the other branch.
			int		diskDriveID 	= Integer.parseInt( getToken( slot, ":", "DeviceID" ) );
			int		controllerID	= Adapter.displayIDToAdapterID( getToken( slot, ":", "ControllerID" ) );
			int		channelID		= Channel.displayIDToChannelID( getToken( slot, ":", "ChannelID" ) );
		
			RaidSystem rs = null;
        
			// get the RaidSystem from the RAID Manager daemon
			try	{
				rs = getRaidSystem();
			}	catch ( RemoteException re ) {
				associationLog.println( logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException( "CIM_ERR_FAILED" );
			} // end try
            
				
            Adapter     controller	 = rs.getAdapter( controllerID );
            Enumeration enumerate_hds = controller.enumerateHardDrives();
            
            while( enumerate_hds.hasMoreElements() )
            {
            	HardDrive	tempHD = (HardDrive) enumerate_hds.nextElement();
            	// The same channel and device match is used, but createCIMInstance fills an
            	// IBMPSG_RAIDDiskDrive instance instead.
            	if( ( tempHD.getChannelID() == channelID ) && ( tempHD.getDeviceID() == diskDriveID ) )
            		returnInstances.addElement(
    						tempHD.createCIMInstance( diskDriveCIMClass.newInstance() )
    						);
            } // end while
            
			associationLog.println( logHeader + "associatorHelper returning " + returnInstances.size()
					+ " instances." );
        	return	returnInstances;

		} // end else
        
		associationLog.println( "!!!" + logHeader + "associatorHelper found no matches, throwing exception." );
		// A source object of any other class is refused with CIM_ERR_NOT_SUPPORTED.
		throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
	}
	
	
	
   	/**
   	 * Parses the same keys as associatorHelper, but returns the association instances themselves
   	 * for whichever end ops names.
   	 */
   	protected Vector referenceHelper( CIMObjectPath op, CIMObjectPath ops, 
			String role) throws CIMException	{
   		Vector	returnInstances = new Vector();
   		
   		if (ops.getObjectName().equalsIgnoreCase( "IBMPSG_RAIDDiskDrive") ) {
			
			associationLog.println( logHeader + "(referenceHelper) Getting referenceNames for " + "IBMPSG_RAIDDiskDrive" );
			// Role rules are the same as in associatorHelper: the RAID disk accepts Antecedent or
			// an empty or null role.
			if ( ( role != null ) && !role.equalsIgnoreCase("") && !role.equalsIgnoreCase(ANTECEDENT) ) {
				associationLog.println( "!!!" + logHeader + "IBMPSG_RAIDDiskDrive does not play the " + role + " role" );
				return returnInstances;			
			} // end if
			
			
			// The class comes from op itself rather than from a fixed name, so the instances take
			// whatever class op names.
			CIMClass diskDriveCIMClass = cimom.getClass( op, false );
            
			// ServeRAID specific variables
			String	slot			= (String) getKeyValue( ops, "DeviceID" );
			int		diskDriveID 	= Integer.parseInt( getToken( slot, ":", "DiskDriveID" ) );
			int		controllerID	= Adapter.displayIDToAdapterID( getToken( slot, ":", "ControllerID" ) );
			int		channelID		= Channel.displayIDToChannelID( getToken( slot, ":", "ChannelID" ) );
		
			RaidSystem rs = null;
        
			// get the RaidSystem from the RAID Manager daemon
			try	{
				rs = getRaidSystem();
			}	catch ( RemoteException re ) {
				associationLog.println( logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException( "CIM_ERR_FAILED" );
			} // end try
            
				
            Adapter     controller	 = rs.getAdapter( controllerID );
            Enumeration enumerate_hds = controller.enumerateHardDrives();
            
            while( enumerate_hds.hasMoreElements() )
            {
            	HardDrive	tempHD = (HardDrive) enumerate_hds.nextElement();
            	// Each matching drive produces one association instance through
            	// createRealizesPhysicalDiskAssociation.
            	if( ( tempHD.getChannelID() == channelID ) && (tempHD.getDeviceID() == diskDriveID ) )
            		returnInstances.addElement(
    						tempHD.createRealizesPhysicalDiskAssociation( diskDriveCIMClass.newInstance() )
    						);
            } // end while
            
			associationLog.println( logHeader + "referenceHelper returning " + returnInstances.size()
					+ " instances." );
   		} // end if
   		
   		else if (ops.getObjectName().equalsIgnoreCase( "IBMPSG_PhysicalDiskDrive") )	{
			associationLog.println( logHeader + "(referenceHelper) Getting referenceNames for " + "IBMPSG_PhysicalDiskDrive" );
			// The physical disk side accepts only Dependent, or an empty or null role.
			if ( (role != null) && !role.equalsIgnoreCase("") && !role.equalsIgnoreCase(DEPENDENT) ) {
				associationLog.println( "!!!" + logHeader + "IBMPSG_PhysicalDiskDrive" + " does not play the " + role + " role" );
				return returnInstances;			
			} // end if
			
			// As in the other branch, op supplies the class used to create the association
			// instances.
			CIMClass diskDriveCIMClass = cimom.getClass( op, false );
            
			// ServeRAID specific variables
			// get the disk drive id, controller id and channelID from the tag
			String	slot			= (String) getKeyValue( ops, "Tag" );
			// The Tag key is parsed as in associatorHelper, with DeviceID as the drive field.
			int		diskDriveID 	= Integer.parseInt( getToken( slot, ":", "DeviceID" ) );
			int		controllerID	= Adapter.displayIDToAdapterID( getToken( slot, ":", "ControllerID" ) );
			int		channelID		= Channel.displayIDToChannelID( getToken( slot, ":", "ChannelID" ) );
		
			RaidSystem rs = null;
        
			// get the RaidSystem from the RAID Manager daemon
			try	{
				rs = getRaidSystem();
			}	catch ( RemoteException re ) {
				associationLog.println( logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException( "CIM_ERR_FAILED" );
			} // end try
            
				
            Adapter		controller	 = rs.getAdapter( controllerID );
            Enumeration enumerate_hds = controller.enumerateHardDrives();
            
            while( enumerate_hds.hasMoreElements() )
            {
            	HardDrive	tempHD = (HardDrive) enumerate_hds.nextElement();
            	// The match test is the same as in the other branches, so the same drive found
            	// from either end gives the same kind of association instance.
            	if( ( tempHD.getChannelID() == channelID ) && (tempHD.getDeviceID() == diskDriveID ) )
            		returnInstances.addElement(
    						tempHD.createRealizesPhysicalDiskAssociation( diskDriveCIMClass.newInstance() )
    						);
            } // end while
            
			associationLog.println( logHeader + "referenceHelper returning " + returnInstances.size()
					+ " instances." );   		
   		} // end if
   		
   		else	{
   			// An unrecognised source class raises CIM_ERR_NOT_SUPPORTED. An unaccepted role on a
   			// known class instead returns an empty Vector.
   			associationLog.println( "!!!" + logHeader + "referenceNames found no matches, throwing exception." );
   			throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
   		} // end else
   		
   		// Both recognised branches fall through to this one return, which carries their matches or
   		// an empty Vector.
   		return	returnInstances;
   	}
   	
   	/**
   	 * Returns full association instances for every drive on every adapter.
   	 */
   	public Vector enumInstances(CIMObjectPath op, boolean deepInheritance, CIMClass cc, boolean includeQualifiers) throws CIMException {
		associationLog.println( logHeader + "enumInstances(" + op.getObjectName()+")");
		associationLog.println( logHeader + "op = "  + op);
		associationLog.println( logHeader + "op.getObjectName() = "  + op.getObjectName());
		associationLog.println( logHeader + "CIM_CREATION_CLASS_NAME = "  + CIM_CREATION_CLASS_NAME);
		associationLog.println( logHeader + "op.getObjectName().length() = "  + op.getObjectName().length());
		associationLog.println( logHeader + "CIM_CREATION_CLASS_NAME.length() = "  + CIM_CREATION_CLASS_NAME.length());		
		// Unlike getInstance and the names-only overload, this check trims the object name before
		// comparing.
		if( !op.getObjectName().trim().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) )
		{
		 	associationLog.println( logHeader + "Does not provide instances of class " + op.getObjectName() );
    		throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		} // end if
		
		Vector	returnInstances = new Vector();
		RaidSystem rs = null;
        
        // get the RaidSystem from the RAID Manager daemon
        try
        {
            rs = getRaidSystem();
        }
        catch ( RemoteException re )
        {
            associationLog.println( logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
            throw new CIMException( "CIM_ERR_FAILED" );
        } // end try
        
        // for each hard drive with a non-zero state, create a RAIDRealizesPhysicalDisk instance.
        Enumeration enumerate_adapters = rs.enumerateAdapters();
                
		while( enumerate_adapters.hasMoreElements() )
		{
			Adapter     controller = (Adapter) enumerate_adapters.nextElement();
			Enumeration enumerate_hds = controller.enumerateHardDrives();
			
			while( enumerate_hds.hasMoreElements() )	{
				HardDrive	tempHD = (HardDrive) enumerate_hds.nextElement();
				// Drives whose state is 0 are skipped, so they appear in no enumerated
				// association.
				if( tempHD.getState() != 0)	{
					returnInstances.addElement( tempHD.createRealizesPhysicalDiskAssociation( cc.newInstance() ) );
				} // end if
			} // end while
		} // end while
		
		return returnInstances;
	}

	/**
	 * The names-only overload builds the same instances as the full overload, then converts each
	 * to a path.
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deepInheritance, CIMClass cc) throws CIMException {
		associationLog.println( logHeader + "enumInstances(" + op.getObjectName()+") Names Only");
		if( !(op.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME)) ) {
	       	associationLog.println( logHeader + "Does not provide names of class " + op.getObjectName() );
    	   	throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
		} // end if
		
		Vector returnInstances = new Vector();
		Vector returnNames = new Vector();
		RaidSystem rs = null;
        
        // get the RaidSystem from the RAID Manager daemon
        try	{
            rs = getRaidSystem();
        } catch ( RemoteException re ) {
            associationLog.println( logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
            throw new CIMException( "CIM_ERR_FAILED" );
        } 

        Enumeration enumerate_adapters = rs.enumerateAdapters();
                
		while( enumerate_adapters.hasMoreElements() ) {
			Adapter     controller = (Adapter) enumerate_adapters.nextElement();
			Enumeration enumerate_hds = controller.enumerateHardDrives();
			
			while( enumerate_hds.hasMoreElements() ) {
				HardDrive	tempHD = (HardDrive) enumerate_hds.nextElement();
				// The state filter matches the full overload, so both enumerations cover the same
				// set of drives.
				if( tempHD.getState() != 0) {
	               	returnInstances.addElement( tempHD.createRealizesPhysicalDiskAssociation( cc.newInstance() ) );
				} // end if
			} // end while
		} // end while

		Enumeration en = returnInstances.elements();
   		
		while( en.hasMoreElements() )	{
			CIMInstance tempInst = (CIMInstance) en.nextElement();
			// Paths use cc's class name and op's namespace, with keys taken from each built
			// instance.
			CIMObjectPath returnPath = new CIMObjectPath( cc.getName(), op.getNameSpace() );
			returnPath.setKeys( tempInst.getKeyValuePairs() );
			returnNames.addElement( returnPath );
		} // end while
        
		return	returnNames;			
	}
}
