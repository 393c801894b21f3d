/*
 * Answers CIM requests for RAID enclosure data by mapping five class names (SAFTE enclosure
 * device, fan, power supply, temperature and SAFTE chip) to instances built from the enclosure
 * devices of the RaidSystem returned by getRaidSystem. Each public entry point first fetches that
 * RaidSystem, turning a RemoteException into CIM_ERR_FAILED. It then dispatches on the requested
 * object name, compared without regard to case, and any other name yields CIM_ERR_NOT_SUPPORTED.
 * The enum methods walk the devices matched by PhysicalDeviceTypeFilter(3) and let each
 * EnclosureDevice fill a fresh instance of the given class. The get methods split a
 * colon-separated key into tokens, rebuild a DeviceID and look up one enclosure, reporting any
 * lookup failure as CIM_ERR_NOT_FOUND.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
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

public class EnclosureProvider extends RAIDInstanceProviderBase {

	public EnclosureProvider() 
	{
		// The base class receives this label; every log line written here is prefixed with
		// logHeader, which the base class holds.
		super("EnclosureProvider:");
        instanceLog.println(logHeader + "EnclosureProvider()");
	}
	
	/**
	 * Names-only enumeration: it builds the same full instances as the four-argument overload,
	 * then keeps only an object path for each one.
	 */
	public Vector enumInstances(CIMObjectPath cop, boolean deep, CIMClass cc)
		throws CIMException
	{
        instanceLog.println(logHeader + "enumInstances(" + cop.getObjectName() + ") Names Only");
        Vector paths = new Vector();
        RaidSystem raidSys = null;
		try
		{
            raidSys = getRaidSystem();
		}
		catch(RemoteException e)
		{
            // The agent is reached remotely, so a failed call cannot be told apart from an empty
            // system; it is reported to the CIM client as a generic failure rather than as an
            // empty result.
            instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
			throw new CIMException(CIMException.CIM_ERR_FAILED);
		}

		Vector instances = null;
		
		// The class names are matched with equalsIgnoreCase, so a request for
		// "ibmpsg_enclosurefan" is served the same as "IBMPSG_EnclosureFan".
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureSAFTEDevice"))
		{
			instances = enumEnclosures(raidSys, cc);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureFan"))
		{
			instances = enumFans(raidSys, cc);			
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosurePowerSupply"))
		{
			instances = enumPowerSupplies(raidSys, cc);			
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureTemperature"))
		{
			instances = enumTemperatures(raidSys, cc);			
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SAFTEChip"))
		{
			instances = enumSafteChips(raidSys, cc);
		}
		else
		{
            instanceLog.println(logHeader + "Does not provide names of class " + cop.getObjectName());
			throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
		}

		// Every branch that reaches this point has assigned instances, because the only branch
		// that does not assign it throws.
		Enumeration enumeration = instances.elements();
		
		// Change all instance paths to match the namespace
		while (enumeration.hasMoreElements()) 
		{
			CIMInstance instance = (CIMInstance)enumeration.nextElement();
			// Each path takes its class name from cc rather than from cop, and its namespace from
			// the request, so the returned names carry the caller's namespace.
			CIMObjectPath tempcop = new CIMObjectPath(
						cc.getName(),
						cop.getNameSpace());
						
			// Copying the instance's key/value pairs makes each path carry the same key properties
			// that getInstance later reads back through getKeyValue.
			tempcop.setKeys(instance.getKeyValuePairs());

			paths.addElement(tempcop);
		}
		
		return paths;
	}
	
	/**
	 * Returns full instances for the requested class; the deep and localOnly flags have no effect
	 * on which instances are built or which properties they hold.
	 */
	public Vector enumInstances(CIMObjectPath cop, boolean deep, CIMClass cc, boolean localOnly) 
		throws CIMException
	{
        instanceLog.println(logHeader + "enumInstances(" + cop.getObjectName() + ")");

        RaidSystem raidSys = null;
		try
		{
			raidSys = getRaidSystem();
		}
		catch(RemoteException e)
		{
            instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
			throw new CIMException(CIMException.CIM_ERR_FAILED);
		}

		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureSAFTEDevice"))
		{
			return enumEnclosures(raidSys, cc);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureFan"))
		{
			return enumFans(raidSys, cc);			
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosurePowerSupply"))
		{
			return enumPowerSupplies(raidSys, cc);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureTemperature"))
		{
			return enumTemperatures(raidSys, cc);			
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SAFTEChip"))
		{
			return enumSafteChips(raidSys, cc);
		}

        instanceLog.println(logHeader + "Does not provide instances of class " + cop.getObjectName());
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	/**
	 * Rebuilds a single instance from the keys in cop, using the same class-name dispatch as
	 * enumInstances.
	 */
	public CIMInstance getInstance(CIMObjectPath cop, CIMClass cc, boolean localOnly)
		throws CIMException
	{
        instanceLog.println(logHeader + "getInstance(" + cop.getObjectName() + ")");

		RaidSystem raidSys = null;
		try
		{
			raidSys = getRaidSystem();
		}
		catch(RemoteException e)
		{
            instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
			throw new CIMException(CIMException.CIM_ERR_FAILED);
		}
	
		if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureSAFTEDevice"))
		{
			return getEnclosure(raidSys, cc, cop);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureFan"))
		{
			return getFan(raidSys, cc, cop);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosurePowerSupply"))
		{
			return getPowerSupply(raidSys, cc, cop);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_EnclosureTemperature"))
		{
			return getTemperature(raidSys, cc, cop);
		}
		else if (cop.getObjectName().equalsIgnoreCase("IBMPSG_SAFTEChip"))
		{
			return getSafteChip(raidSys, cc, cop);
		}
		else
		{
            instanceLog.println(logHeader + "Does not provide instances of class " + cop.getObjectName());
			throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
		}
	}


	/**
	 * One instance per matching enclosure device; if the filter matches nothing, the result is an
	 * empty Vector rather than an error.
	 */
	public Vector enumEnclosures(RaidSystem raidSys, CIMClass cc)
		throws CIMException
	{
		Vector	instances = new Vector();
		
		// Filter code 3 is shared by all five enum methods, so every class enumerates over the
		// same set of enclosure devices.
		Enumeration enumeration = raidSys.getPhysicalDeviceCollection(
			new PhysicalDeviceTypeFilter(3)).elements();

		while(enumeration.hasMoreElements())
		{
			// The cast assumes that filter code 3 only yields EnclosureDevice objects; any other
			// type would throw ClassCastException, which is not caught here.
			EnclosureDevice enclosureDevice = (EnclosureDevice)enumeration.nextElement();

			CIMInstance instance = cc.newInstance();
			instances.addElement(enclosureDevice.createCIMInstance(instance));
		}
		
		return instances;
	}
	
	public CIMInstance getEnclosure(RaidSystem raidSys, CIMClass cc, CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance instance = null;
		try
		{
			// The DeviceID key is a colon-separated tag, and getToken picks out named parts of it;
			// for example, the enclosure number is parsed directly, while the channel and
			// controller parts go through display-to-internal conversions.
			String  tag   	= (String)getKeyValue(cop, "DeviceID");
			int 	eNum	 	= Integer.parseInt(getToken(tag,":", "EnclosureID"));
			int 	channel		= Channel.displayIDToChannelID(getToken(tag,":", "ChannelID"));
			int 	iAdapterID	= Adapter.displayIDToAdapterID(getToken(tag,":", "ControllerID"));

			Adapter adapter = raidSys.getAdapter(iAdapterID);
			
			// elementAt(0) takes the first match; an empty collection throws
			// ArrayIndexOutOfBoundsException, which is caught below as not found.
			EnclosureDevice enclosureDevice = (EnclosureDevice)adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDFilter(new DeviceID(iAdapterID, channel, eNum))).elementAt(0);

			instance = cc.newInstance();
			instance = enclosureDevice.createCIMInstance(instance);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
			
			return instance;
	}
	
	
	/**
	 * Emits one instance per fan of each enclosure, with the fan index running from 0 to
	 * getFanCount() - 1; an enclosure whose fan count is 0 contributes nothing.
	 */
	public Vector enumFans(RaidSystem raidSys, CIMClass cc)
		throws CIMException
	{
		Vector	fans = new Vector();
		
		Enumeration enumeration = raidSys.getPhysicalDeviceCollection(
			new PhysicalDeviceTypeFilter(3)).elements();

		while(enumeration.hasMoreElements())
		{
			EnclosureDevice enc = (EnclosureDevice)enumeration.nextElement();

			for (int i = 0; i < enc.getFanCount(); i++)
			{				
				CIMInstance instance = cc.newInstance();
				fans.addElement(enc.createCIMFanInstance(instance,i));
			}
		}
		
		return fans;
	}


	/**
	 * The fan is located in two steps: the enclosure through its DeviceID, then the fan within it
	 * through the FanID token.
	 */
	public CIMInstance getFan(RaidSystem raidSys, CIMClass cc, CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance instance = null;
		try
		{
			String  tag   	= (String)getKeyValue(cop, "DeviceID");
			// The FanID in the key is one higher than the index that enumFans passes: a FanID
			// token of 2 gives fNum 1, the second fan. A FanID of 0 would give -1, and how that is
			// handled depends on createCIMFanInstance.
			int 	fNum	 	= Integer.parseInt(getToken(tag,":", "FanID")) - 1;
			int 	eNum	 	= Integer.parseInt(getToken(tag,":", "EnclosureID"));
			int 	channel		= Channel.displayIDToChannelID(getToken(tag,":", "ChannelID"));
			int 	iAdapterID	= Adapter.displayIDToAdapterID(getToken(tag,":", "ControllerID"));

			Adapter adapter = raidSys.getAdapter(iAdapterID);
			
			EnclosureDevice enclosureDevice = (EnclosureDevice)adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDFilter(new DeviceID(iAdapterID, channel, eNum))).elementAt(0);

			instance = cc.newInstance();
			instance = enclosureDevice.createCIMFanInstance(instance, fNum);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
			
			return instance;
	}

	
	/**
	 * Produces one instance for each power supply slot index from 0 to getPowerSupplyCount() - 1
	 * in every enclosure, in enclosure order.
	 */
	public Vector enumPowerSupplies(RaidSystem raidSys, CIMClass cc)
		throws CIMException
	{
		Vector	powerSupplies = new Vector();
		
		Enumeration enumeration = raidSys.getPhysicalDeviceCollection(
			new PhysicalDeviceTypeFilter(3)).elements();

		while(enumeration.hasMoreElements())
		{
			EnclosureDevice enc = (EnclosureDevice)enumeration.nextElement();

			for (int i = 0; i < enc.getPowerSupplyCount(); i++)
			{
				CIMInstance instance = cc.newInstance();
				powerSupplies.addElement(enc.createCIMPowerSupplyInstance(instance, i));
			}
		}
		
		return powerSupplies;
	}


	public CIMInstance getPowerSupply(RaidSystem raidSys, CIMClass cc, CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance instance = null;
		try
		{
			String  tag   	= (String)getKeyValue(cop, "DeviceID");
			// As in getFan, the PowerSupplyID token is reduced by one to match the zero-based
			// index used in enumPowerSupplies.
			int 	pNum	 	= Integer.parseInt(getToken(tag,":", "PowerSupplyID")) - 1;
			int 	eNum	 	= Integer.parseInt(getToken(tag,":", "EnclosureID"));
			int 	channel		= Channel.displayIDToChannelID(getToken(tag,":", "ChannelID"));
			int 	iAdapterID	= Adapter.displayIDToAdapterID(getToken(tag,":", "ControllerID"));

			Adapter adapter = raidSys.getAdapter(iAdapterID);
			
			EnclosureDevice enclosureDevice = (EnclosureDevice)adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDFilter(new DeviceID(iAdapterID, channel, eNum))).elementAt(0);

			instance = cc.newInstance();
			instance = enclosureDevice.createCIMPowerSupplyInstance(instance, pNum);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
			
			return instance;
	}

	
	/**
	 * Each enclosure yields exactly one temperature instance, with no per-sensor index.
	 */
	public Vector enumTemperatures(RaidSystem raidSys, CIMClass cc)
		throws CIMException
	{
		Vector	temperatures = new Vector();
		
		Enumeration enumeration = raidSys.getPhysicalDeviceCollection(
			new PhysicalDeviceTypeFilter(3)).elements();

		while(enumeration.hasMoreElements())
		{
			EnclosureDevice enc = (EnclosureDevice)enumeration.nextElement();

			CIMInstance instance = cc.newInstance();
			temperatures.addElement(enc.createCIMTemperatureInstance(instance));
		}
		
		return temperatures;
	}

	/**
	 * Rebuilds the single temperature instance of the addressed enclosure.
	 */
	public CIMInstance getTemperature(RaidSystem raidSys, CIMClass cc, CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance instance = null;
		try
		{
			String  tag   	= (String)getKeyValue(cop, "DeviceID");
			// The TemperatureID token must still parse as an integer: a non-numeric value throws
			// NumberFormatException and the lookup fails as not found. The parsed value is not
			// passed on to createCIMTemperatureInstance.
			int 	tNum	 	= Integer.parseInt(getToken(tag,":", "TemperatureID")) - 1;
			int 	eNum	 	= Integer.parseInt(getToken(tag,":", "EnclosureID"));
			int 	channel		= Channel.displayIDToChannelID(getToken(tag,":", "ChannelID"));
			int 	iAdapterID	= Adapter.displayIDToAdapterID(getToken(tag,":", "ControllerID"));

			Adapter adapter = raidSys.getAdapter(iAdapterID);
			
			EnclosureDevice enclosureDevice = (EnclosureDevice)adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDFilter(new DeviceID(iAdapterID, channel, eNum))).elementAt(0);

			instance = cc.newInstance();
			instance= enclosureDevice.createCIMTemperatureInstance(instance);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
			
			return instance;
	}

	/**
	 * Each enclosure yields exactly one SAFTE chip instance.
	 */
	public Vector enumSafteChips(RaidSystem raidSys, CIMClass cc)
		throws CIMException
	{
		Vector	chips = new Vector();
		
		Enumeration enumeration = raidSys.getPhysicalDeviceCollection(
			new PhysicalDeviceTypeFilter(3)).elements();

		while(enumeration.hasMoreElements())
		{
			EnclosureDevice enc = (EnclosureDevice)enumeration.nextElement();

			CIMInstance instance = cc.newInstance();
			chips.addElement(enc.createCIMSAFTEChipInstance(instance));
		}
		
		return chips;
	}
	
	public CIMInstance getSafteChip(RaidSystem raidSys, CIMClass cc, CIMObjectPath cop)
		throws CIMException
	{
		CIMInstance instance = null;

		try
		{
			// Unlike the other get methods, the chip is keyed by its Tag property rather than
			// DeviceID. The tokens are read in controller, channel, enclosure order, which changes
			// only which parse failure surfaces first.
			String  chipName  = (String)getKeyValue(cop, "Tag");
			int 	iAdapterID	= Adapter.displayIDToAdapterID(getToken(chipName,":", "ControllerID"));
			int 	channel		= Channel.displayIDToChannelID(getToken(chipName,":", "ChannelID"));
			int 	eNum	 	= Integer.parseInt(getToken(chipName,":", "EnclosureID"));

			Adapter adapter = raidSys.getAdapter(iAdapterID);
			
			// There is no sub-index for the chip: the addressed enclosure alone decides the
			// result, just as in getEnclosure.
			EnclosureDevice enc = (EnclosureDevice)adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDFilter(new DeviceID(iAdapterID, channel, eNum))).elementAt(0);

			instance = cc.newInstance();
			instance = enc.createCIMSAFTEChipInstance(instance);
		}
		catch (ClassCastException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace(RAIDProvider.log);
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}
		
		return instance;
	}
	
	/**
	 * Stand-alone check of the agent connection: prints the RaidSystem and its controller count,
	 * then exits with status 0.
	 */
	public static void main(String[] args)
	{
		RAIDProvider eip = new EnclosureProvider();
		RaidSystem raidSys = null;
		try
		{
			raidSys = eip.getRaidSystem();
			System.out.println(raidSys);
			System.out.println("Controller count = " + raidSys.getAdapterCount());
			// The exit is reached only on success; on a RemoteException the message is printed and
			// main simply returns.
			System.exit(0);
		}
		catch(RemoteException e)
		{
			System.out.println("Error accessing the ServeRAID Manager agent. Exception: " + e);
		}
	}

}
