package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the Associator Provider for associations between the 
 * (IBMPSG_EnclosureSAFTEDevice) and the (IBMPSG_SAFTEChip) classes.
 * 
 */ 

public class RAIDRealizesSAFTEChipAssociator
extends RAIDAssociatorProviderBase
{
	/**
	 * This constructor allows the base class constructor to be called, targeting
	 * the RAIDRealizesSAFTEChip association.
	 */
	public RAIDRealizesSAFTEChipAssociator()
	{
		super("RAIDRealizesSAFTEChipAssociator:", "IBMPSG_RAIDRealizesSAFTEChip" );
		associationLog.println(logHeader + "RAIDRealizesSAFTEChipAssociator()" );
	}


	/**
	 * Returns the instances associated with one IBMPSG_EnclosureSAFTEDevice
	 * (its IBMPSG_SAFTEChip) or with one IBMPSG_SAFTEChip (its IBMPSG_EnclosureSAFTEDevice).
	 * @param assocPath The CIMObjectPath of the association; supplies the namespace.
	 * @param vassocPath The object path of the instance whose associated instances are wanted.
	 * @param resultRole If not null or empty, the role the given instance must play.
	 * @return Vector of associated instances.
	 */
	public Vector associatorHelper(
			CIMObjectPath assocPath, 
			CIMObjectPath vassocPath, 
			String result,
			String resultRole,
			String role)
	throws CIMException
	{
		// The branch is picked by the class name of the given path, compared without regard to
		// case. Any class other than the two ends of this association ends in
		// CIM_ERR_NOT_SUPPORTED, not in an empty result.
		if (vassocPath.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureSAFTEDevice"))
		{
			int enclDeviceID, ctlrID, chntID;
			associationLog.println(logHeader + "(associatorHelper) Getting associatorNames for " + "IBMPSG_EnclosureSAFTEDevice");
			Vector leftInstances = new Vector();

			// A null or empty resultRole means no role filter. Any other value except "Antecedent"
			// (in any case) returns an empty Vector before the agent is contacted.
			if (resultRole != null)
			{
				if (!resultRole.equalsIgnoreCase("") && 
						!resultRole.equalsIgnoreCase("Antecedent"))
				{
					associationLog.println("!!!" + logHeader + "IBMPSG_EnclosureSAFTEDevice" + 
							" does not play the " + resultRole + " role" );
					return leftInstances;
				}
			}

			// Get the IBMPSG_SAFTEChip class to create the result instances from
			CIMObjectPath sCIMOPath = new CIMObjectPath("IBMPSG_SAFTEChip");
			sCIMOPath.setNameSpace(assocPath.getNameSpace());
			CIMClass systemC = cimom.getClass(sCIMOPath, false);

			// DeviceID is split on ":" by field name, so the enclosure, controller and channel
			// parts must all be present. A non-numeric enclosure part makes parseInt throw
			// NumberFormatException, which is not a CIMException.
			String ID = (String)getKeyValue(vassocPath,"DeviceID");
			enclDeviceID = Integer.parseInt(getToken(ID, ":", "EnclosureID"));
			// The controller and channel parts arrive as display IDs and are converted to internal
			// IDs before they are compared with device fields.
			ctlrID = Adapter.displayIDToAdapterID(getToken(ID, ":", "ControllerID"));
			chntID = Channel.displayIDToChannelID(getToken(ID, ":", "ChannelID"));
			EnclosureDevice eDev = null;
			RaidSystem system = null;

			// Any RemoteException from reaching the agent is logged and reported to the CIM client
			// as CIM_ERR_FAILED. No partial result is returned.
			try
			{
				system = this.getRaidSystem();
			}
			catch (RemoteException re)
			{
				associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException("CIM_ERR_FAILED");
			}

			system.getAdapter(ctlrID);

			// Get the enclosure device
			Enumeration devices = system.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
			while (devices.hasMoreElements())
			{
				EnclosureDevice eTemp = (EnclosureDevice) devices.nextElement();

				// A device matches only when both its channel and its device ID equal the parsed
				// values. The controller ID is not part of this test. Several matches each add one
				// instance, and no match gives an empty Vector.
				if (eTemp.getChannelID() == chntID && eTemp.getDeviceID() == enclDeviceID)
				{
					eDev = eTemp;
					// Each match gets a fresh instance from the IBMPSG_SAFTEChip class, so the
					// added results never share one object.
					CIMInstance rightInstance = systemC.newInstance();
					leftInstances.addElement(eDev.createCIMSAFTEChipInstance(rightInstance));
				}
			}

			associationLog.println(logHeader + "associatorHelper returning " + leftInstances.size() + " instances.");
			return leftInstances;
		}
		else if (vassocPath.getObjectName().equalsIgnoreCase("IBMPSG_SAFTEChip"))
		{
			Vector leftInstances = new Vector();
			associationLog.println(logHeader + "(associatorHelper) Getting associatorNames for " + "IBMPSG_SAFTEChip");

			// Here the given instance must play "Dependent". Null or empty still means no filter.
			if (resultRole != null)
			{
				if (!resultRole.equalsIgnoreCase("") && 
						!resultRole.equalsIgnoreCase("Dependent"))
				{
					associationLog.println("!!!" + logHeader + "IBMPSG_SAFTEChip" + 
							" does not play the " + resultRole + " role" );
					return leftInstances; // no instances
				}
			}

			// Get the IBMPSG_EnclosureSAFTEDevice class to create the result instances from
			CIMObjectPath sCIMOPath = new CIMObjectPath("IBMPSG_EnclosureSAFTEDevice");
			sCIMOPath.setNameSpace(assocPath.getNameSpace());
			CIMClass systemC = cimom.getClass(sCIMOPath, false);

			// On this side the key is "Tag", split into the same three named parts as DeviceID
			// above.
			String ID = (String)getKeyValue(vassocPath,"Tag");
			int encID = Integer.parseInt(getToken(ID, ":", "EnclosureID"));
			int ctlrID = Adapter.displayIDToAdapterID(getToken(ID, ":", "ControllerID"));
			int chanID = Channel.displayIDToChannelID(getToken(ID, ":", "ChannelID"));
			EnclosureDevice eDev = null;
			RaidSystem system = null;

			try
			{
				system = this.getRaidSystem();
			}
			catch (RemoteException re)
			{
				associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException("CIM_ERR_FAILED");
			}

			system.getAdapter(ctlrID);

			// Get the enclosure device
			Enumeration devices = system.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
			while (devices.hasMoreElements())
			{
				EnclosureDevice eTemp = (EnclosureDevice) devices.nextElement();

				if (eTemp.getChannelID() == chanID && eTemp.getDeviceID() == encID)
				{
					eDev = eTemp;
					CIMInstance rightInstance = systemC.newInstance();
					// This branch builds the enclosure device instance with createCIMInstance,
					// while the other branch builds the chip instance with
					// createCIMSAFTEChipInstance.
					leftInstances.addElement(eDev.createCIMInstance(rightInstance));
				}
			}

			associationLog.println(logHeader + "associatorHelper returning " + leftInstances.size() + " instances.");
			return leftInstances;
		}
		else 
		{
			// Unknown source classes are rejected instead of answered with an empty Vector.
			associationLog.println("!!!" + logHeader + "associatorHelper found no matches, throwing exception.");
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
	}

	/**
	 * Returns the IBMPSG_RAIDRealizesSAFTEChip association instances that refer
	 * to one IBMPSG_EnclosureSAFTEDevice or IBMPSG_SAFTEChip.
	 * @param assocPath The object path of the association class.
	 * @param vassocPath The object path of the IBMPSG_EnclosureSAFTEDevice or
	 * IBMPSG_SAFTEChip for which references are to be found.
	 * @param role If not null or empty, filter results only where this class plays the
	 * role of the specified role.
	 * @return Vector of association instances referring to 
	 * the given IBMPSG_EnclosureSAFTEDevice or IBMPSG_SAFTEChip.
	 */
	public Vector referenceHelper (
			CIMObjectPath assocPath, 
			CIMObjectPath vassocPath, 
			String role) 
	throws CIMException
	{
		if (vassocPath.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureSAFTEDevice"))
		{
			Vector leftInstances = new Vector();
			int enclDeviceID, ctlrID, chntID;
			associationLog.println(logHeader + "(referenceHelper) Getting referenceNames for " + "IBMPSG_EnclosureSAFTEDevice");

			// In the reference helpers the role names the part the given instance plays, checked
			// the same way as resultRole in associatorHelper.
			if (role != null)
			{
				if (!role.equalsIgnoreCase("") && 
						!role.equalsIgnoreCase("Antecedent"))
				{
					associationLog.println("!!!" + logHeader + "IBMPSG_EnclosureSAFTEDevice" + 
							" does not play the " + role + " role" );
					return leftInstances; // no instances
				}
			}

			// Get the association class to create the result instances from
			CIMClass systemC = cimom.getClass(assocPath, false);

			String ID = (String)getKeyValue(vassocPath,"DeviceID");
			enclDeviceID = Integer.parseInt(getToken(ID, ":", "EnclosureID"));
			ctlrID = Adapter.displayIDToAdapterID(getToken(ID, ":", "ControllerID"));
			chntID = Channel.displayIDToChannelID(getToken(ID, ":", "ChannelID"));
			EnclosureDevice eDev = null;
			RaidSystem system = null;

			try
			{
				system = this.getRaidSystem();
			}
			catch (RemoteException re)
			{
				associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException("CIM_ERR_FAILED");
			}

			system.getAdapter(ctlrID);

			// Get the enclosure device
			Enumeration devices = system.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
			while (devices.hasMoreElements())
			{
				EnclosureDevice eTemp = (EnclosureDevice) devices.nextElement();

				if (eTemp.getChannelID() == chntID && eTemp.getDeviceID() == enclDeviceID)
				{
					eDev = eTemp;
					CIMInstance rightInstance = systemC.newInstance();
					// Each match yields one association instance that refers to the enclosure
					// device.
					leftInstances.addElement(eDev.createRealizesSAFTEChipAssociation(rightInstance));
				}
			}

			associationLog.println(logHeader + "referenceHelper returning " + leftInstances.size() + " instances.");
			return leftInstances;
		}
		else if (vassocPath.getObjectName().equalsIgnoreCase("IBMPSG_SAFTEChip"))
		{
			Vector leftInstances = new Vector();
			associationLog.println(logHeader + "(referenceHelper) Getting referenceNames for " + "IBMPSG_SAFTEChip");

			if (role != null)
			{
				if (!role.equalsIgnoreCase("") && 
						!role.equalsIgnoreCase("Dependent"))
				{
					associationLog.println("!!!" + logHeader + "IBMPSG_SAFTEChip" + 
							" does not play the " + role + " role" );
					return leftInstances; // no instances
				}
			}

			// Get the association class to create the result instances from
			CIMClass systemC = cimom.getClass(assocPath, false);

			String ID = (String)getKeyValue(vassocPath,"Tag");
			// The enclosure number is taken from the "EnclosureID" part of the Tag, the same
			// part that associatorHelper reads.
			int encID = Integer.parseInt(getToken(ID, ":", "EnclosureID"));
			int ctlrID = Adapter.displayIDToAdapterID(getToken(ID, ":", "ControllerID"));
			int chanID = Channel.displayIDToChannelID(getToken(ID, ":", "ChannelID"));
			EnclosureDevice eDev = null;
			RaidSystem system = null;

			try
			{
				system = this.getRaidSystem();
			}
			catch (RemoteException re)
			{
				associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
				throw new CIMException("CIM_ERR_FAILED");
			}

			system.getAdapter(ctlrID);

			// Get the enclosure device
			Enumeration devices = system.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
			while (devices.hasMoreElements())
			{
				EnclosureDevice eTemp = (EnclosureDevice) devices.nextElement();

				// The same channel and device test as in the other branch, so both ends of one
				// association resolve to the same enclosure.
				if (eTemp.getChannelID() == chanID && eTemp.getDeviceID() == encID)
				{
					eDev = eTemp;
					CIMInstance rightInstance = systemC.newInstance();
					leftInstances.addElement(eDev.createRealizesSAFTEChipAssociation(rightInstance));
				}
			}

			associationLog.println(logHeader + "referenceHelper returning " + leftInstances.size() + " instances.");
			return leftInstances;
		}
		else
		{
			associationLog.println("!!!" + logHeader + "referenceHelper found no matches, throwing exception.");
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}
	}

	/**
	 * Enumerate all RealizesSAFTEChip association instances in this namespace,
	 * one per enclosure device.
	 * @param assocPath The CIMObjectPath of the association class to enumerate 
	 * @return Vector of association instances.
	 */ 
	public Vector enumInstances(CIMObjectPath assocPath, boolean deep, CIMClass storageComponentClass, boolean propertyList) 
	throws CIMException
	{
		associationLog.println(logHeader + "enumInstances(" + assocPath.getObjectName() + ")");

		// Make sure we only provide instances of this association class -- if we get a weird path -- exception
		if ( ! assocPath.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) )
		{
			associationLog.println(logHeader + "Does not provide instances of class " + 
					assocPath.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}

		// No filter is applied here. Each enclosure device in the system yields exactly one
		// association instance, and an empty collection gives an empty Vector.
		Vector leftInstances = new Vector();
		RaidSystem system = null;

		try
		{
			system = this.getRaidSystem();
		}
		catch (RemoteException re)
		{
			associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
			throw new CIMException("CIM_ERR_FAILED");
		}

		// Get the enclosure(s) for this system
		Enumeration devices = system.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
		while (devices.hasMoreElements())
		{
			EnclosureDevice eDev = (EnclosureDevice) devices.nextElement();
			// storageComponentClass is used as the template for each association instance. It must
			// be non-null, or newInstance throws NullPointerException.
			CIMInstance rightInstance = storageComponentClass.newInstance();
			leftInstances.addElement(eDev.createRealizesSAFTEChipAssociation(rightInstance));
		}      

		return leftInstances;
	}

	/**
	 * Enumerate the object paths of all RealizesSAFTEChip association instances
	 * in this namespace.
	 * @param assocPath The CIMObjectPath of the association class to enumerate 
	 * @return Vector of association object paths.
	 */ 
	public Vector enumInstances(CIMObjectPath assocPath, boolean deep, CIMClass storageComponentClass) 
	throws CIMException
	{
		associationLog.println(logHeader + "enumInstances(" + assocPath.getObjectName() + ") Names Only");

		// Make sure we only provide instances of this association class -- if we get a weird path -- exception
		if ( ! assocPath.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) )
		{
			associationLog.println(logHeader + "Does not provide instances of class " + 
					assocPath.getObjectName());
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		}   

		// Instances are built first and then turned into paths, so this path list has one entry
		// per enclosure, in the same order as enumInstances returns.
		Vector objectPaths = new Vector();
		Vector tempObjectPaths = new Vector();
		RaidSystem system = null;

		try
		{
			system = this.getRaidSystem();
		}
		catch (RemoteException re)
		{
			associationLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + re );
			throw new CIMException("CIM_ERR_FAILED");
		}

		// Get the enclosure(s) for this system
		Enumeration devices = system.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
		while (devices.hasMoreElements())
		{
			EnclosureDevice eDev = (EnclosureDevice) devices.nextElement();
			CIMInstance rightInstance = storageComponentClass.newInstance();
			tempObjectPaths.addElement(eDev.createRealizesSAFTEChipAssociation(rightInstance));
		}      

		// Need to convert the association instances to object paths
		Enumeration tenum = tempObjectPaths.elements();
		while(tenum.hasMoreElements())
		{
			CIMInstance rightInstance = (CIMInstance)tenum.nextElement();
			// Get the key values for the instance
			CIMObjectPath temp = new CIMObjectPath(storageComponentClass.getName(), assocPath.getNameSpace());
			// Only key properties are copied, which is all an object path needs to identify the
			// instance.
			temp.setKeys(rightInstance.getKeyValuePairs());
			objectPaths.addElement(temp);
		}

		return objectPaths;
	}

}
