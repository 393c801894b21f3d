/*
 * Loads a system's hardware description from the hardware INI data once, at construction, and
 * answers queries about it. The constructor reads the system section named by MACH/SystemID and
 * splits the comma-separated service processor and on-board adapter lists from DETECTED_BY_GROUP.
 * It then builds busList, whose PCIBus entries detect their own devices. Device queries walk
 * busList and each bus's device Vector, filter by the integer device type (1 disk, 2 network, 4
 * video, 5 service processor) and return either keywords or device objects. The expansion-chassis
 * counts instead read buses.ini on the RAM drive on each call.
 */
package com.ibm.nsi.hardware;

import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.ini.KeywordNotFoundException;
import com.ibm.nsi.common.ini.SectionNotFoundException;
import com.ibm.nsi.common.ostools.OSTools;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class HardwareInformation
	extends HWIni
{
	/**
	 * Filled by getBuses with one PCIBus per PCI token in the system's Bus keyword. Device queries
	 * read it directly, so it must be set before any of them run.
	 */
	public Vector busList;

	// Data members
	private String systemKeyword; 		// The Keyword for this System
	private long   systemMemory;		// The amount of memory for this system
	private String biosBuildID;
	private String biosVersion;
	private String machineTypeModelNumber;
	private String serialNumber;
	/**
	 * Service processor keywords in the order listed in DETECTED_BY_GROUP/ServiceProcessor;
	 * getAllServiceProcessorDeviceKeywords hands out this same Vector.
	 */
	private Vector serviceProcessors;
	private String cdrom;
	private String diagnosticsBuildID;
	private String diagnosticsVersion;
	private long processors;       		// Number of processors installed
	private long processorSlots;   		// Number of processor slots in the system
	private Vector onBoardAdapters;  	// A list of adapters determined to be on-board
	/**
	 * Parsed from DiskDrivesToUpdate in the system section and reported by
	 * HowManyDiskDrivesToUpdate.
	 */
	private long diskDrivesToUpdate;

	// Constructors
	public HardwareInformation()
	{
		// SystemID must be read first because its value names the section holding every later
		// per-system key. A missing section or keyword jumps to the catches below, leaving fields
		// not yet set at their defaults and busList null, since getBuses is not reached. A
		// non-numeric Memory, Processors, ProcessorSlots or DiskDrivesToUpdate throws
		// NumberFormatException out of the constructor.
		try
		{
			systemKeyword = hardwareINIFile.getString("MACH", "SystemID");
			systemMemory = new Long(hardwareINIFile.getString(systemKeyword, "Memory")).longValue();
			biosBuildID = hardwareINIFile.getString(systemKeyword, "BuildID");
			biosVersion = hardwareINIFile.getString(systemKeyword, "BIOSVersion");
			machineTypeModelNumber = hardwareINIFile.getString(systemKeyword, "MachTypeModelNumber");
			serialNumber = hardwareINIFile.getString(systemKeyword, "SerialNumber");
			cdrom = hardwareINIFile.getString("DETECTED_BY_GROUP","CDROM");
			diagnosticsBuildID = hardwareINIFile.getString(systemKeyword, "DiagBuildID");
			diagnosticsVersion = hardwareINIFile.getString(systemKeyword, "DiagVersion");
			processors = new Long(hardwareINIFile.getString(systemKeyword, "Processors")).longValue();
			processorSlots = new Long(hardwareINIFile.getString(systemKeyword, "ProcessorSlots")).longValue();
			diskDrivesToUpdate = new Long(hardwareINIFile.getString(systemKeyword, "DiskDrivesToUpdate")).longValue();

			serviceProcessors = new Vector();
			// StringTokenizer drops empty tokens, so "A,,B" yields two entries and an empty value
			// yields none.
			StringTokenizer tokens = new StringTokenizer(hardwareINIFile.getString("DETECTED_BY_GROUP", "ServiceProcessor"), ",");
			while (tokens.hasMoreTokens())
				serviceProcessors.addElement(tokens.nextToken());

			onBoardAdapters = new Vector();
			tokens = new StringTokenizer( hardwareINIFile.getString("DETECTED_BY_GROUP", "OnBoardAdapters"), "," );
			while ( tokens.hasMoreTokens() )
				onBoardAdapters.addElement( tokens.nextToken() );

			// Runs last because it reads the Bus keyword from the section named by systemKeyword.
			getBuses();
		}
		catch (SectionNotFoundException may_be_error)
		{
			String str = "HardwareInformation.java: SectionNotFoundException";
			// Shows a modal dialog with the exception text and logs the short label to stderr; the
			// object is still constructed, only partly filled.
			JOptionPane.showMessageDialog(null, str + "\n" + may_be_error);
			System.err.println(str);
		}
		catch (KeywordNotFoundException may_be_error)
		{
			String str = "HardwareInformation.java: KeywordNotFoundException";
			JOptionPane.showMessageDialog(null, str + "\n" + may_be_error);
			System.err.println(str);
		}
	}
	// Accessor Methods
	public String getSystemKeyword() {return systemKeyword;}
	public long getSystemMemory() {return systemMemory;}
	public String getBIOSBuildID() {return biosBuildID;}
	public String getBIOSVersion() {return biosVersion;}
	public String getDiagnosticsBuildID() {return diagnosticsBuildID;}
	public String getDiagnosticsVersion() {return diagnosticsVersion;}
	public String getMachineTypeModelNumber() {return machineTypeModelNumber;}
	public String getSerialNumber() {return serialNumber;}
	public long getProcessors() {return processors;}
	public long getProcessorSlots() {return processorSlots;}

	// Public Methods
	public String getCDROM()
	{
		return cdrom;
	}

	// catch all the devices (all of them on the system)
	public Vector getAllDeviceKeywords()
	{
		// Order is network keywords, disk controller keywords, service processor keywords, then
		// one video keyword and the CD-ROM value. The video entry is null when no type 4 device
		// exists, so the result can hold a null.
		Vector all = new Vector();
		Vector keywords = null;

		keywords = getAllNetworkDeviceKeywords();
		for( Enumeration matches = keywords.elements(); matches.hasMoreElements(); ){
			all.addElement( matches.nextElement() );
		}

		keywords = getAllDiskControllerDeviceKeywords();
		for( Enumeration disks = keywords.elements(); disks.hasMoreElements(); ){
			all.addElement( disks.nextElement() );
		}

		keywords = getAllServiceProcessorDeviceKeywords();
		for( Enumeration sps = keywords.elements(); sps.hasMoreElements(); ){
			all.addElement( sps.nextElement() );
		}

		all.addElement( getVideoDeviceKeyword() );
		all.addElement( getCDROM() );

		return all;
	}

	// catch all of the network devices (device type 2)
	public Vector getAllNetworkDeviceKeywords()
	{
		return getAllDevicesOfType( 2 );
	}

	// catch all of the disk adapters (device type 1)
	public Vector getAllDiskControllerDeviceKeywords()
	{
		return getAllDevicesOfType( 1 );
	}

	// the service processors listed in the detection data
	public Vector getAllServiceProcessorDeviceKeywords()
	{
			return serviceProcessors;
	}

	public Vector getAllSPDevices()
	{
		// Builds one SPDevice per service processor keyword, in list order.
		Vector spDevices = new Vector();
		Vector spKeywords = new Vector();
		spKeywords = getAllServiceProcessorDeviceKeywords();
		int type;
		Object myobj;
		SPDevice spd;

		for (Enumeration spnames = spKeywords.elements(); spnames.hasMoreElements();) {
			try{
				// The type is looked up by reflection on Device.SERVICE_PROCESSOR_DEVICE on every
				// pass, and 5 is used if that lookup fails for any reason. getInt's int is boxed
				// into an Integer when stored in the Object, and the cast below unwraps it.
				myobj = Class.forName("com.ibm.nsi.hardware.Device").getField("SERVICE_PROCESSOR_DEVICE").getInt(null);
				type = ((Integer)myobj).intValue();
			}catch(Exception e){type = 5;}

			spd = new SPDevice((String)spnames.nextElement(), type);
			spDevices.addElement(spd);
		}
		return spDevices;

	}


	public Vector getAllOnBoardAdapterKeywords()
	{
		return onBoardAdapters;
	}

	public boolean isAdapterOnBoard(String adapter)
	{
		// Exact, case-sensitive match against the keywords from DETECTED_BY_GROUP/OnBoardAdapters.
		return onBoardAdapters.contains(adapter);
	}

	// return the first adapter of its type...just take the first...nothing special here
	public String getVideoDeviceKeyword()
	{
		String firstInTheList = null;
		// When several type 4 devices exist, the first in busList order, then device order, is
		// returned.
		Vector matches = getAllDevicesOfType( 4 );	// video devices
		if( !matches.isEmpty() )
			firstInTheList = (String)(matches.firstElement());
		return firstInTheList;
	}

	public Vector getAllPCINetworkDevices()
	{
		return getAllDevicesOnBusOfType(0, 2);
	}

	public Vector getAllPCIVideoDevices()
	{
		return getAllDevicesOnBusOfType(0, 4);
	}

	public Vector getAllPCIRAIDDevices()
	{
		// Keeps only the type 1 PCI devices that PCIBus built as RAIDDevice, in their original
		// order; other disk controllers are dropped.
		Vector pciRAIDDevices = new Vector();
		Vector pciHBAs = new Vector();
		pciHBAs = getAllPCIDASDDevices();
		Object obj;

		int i = 0;
		for (Enumeration e = pciHBAs.elements(); e.hasMoreElements();)
		{
			obj = e.nextElement();
			if (obj instanceof RAIDDevice)
				pciRAIDDevices.addElement((RAIDDevice)obj);
		}
		return pciRAIDDevices;

	}

	public Vector getAllPCIDASDDevices()
	{
		return getAllDevicesOnBusOfType(0, 1);
	}

	public Vector getAllPCISPDevices()
	{
		return getAllDevicesOnBusOfType(0, 5);
	}

	// Only retrieve the device keywords
	private Vector getAllDevicesOfType(int desiredDeviceType)
	{
		// Searches every bus regardless of its bus type and collects keywords, so a keyword
		// repeated in the adapter list appears once per occurrence.
		Vector matches = new Vector();

		Vector all = new Vector();

		for( Enumeration buses = busList.elements(); buses.hasMoreElements(); ){
			Bus dev = (Bus)(buses.nextElement());
			all = dev.getDevices();

			for( Enumeration devices = all.elements(); devices.hasMoreElements(); ){
				Device device = (Device)(devices.nextElement());
				int type = device.GetDeviceType();

				if( type == desiredDeviceType ) //then add it to our queue
					matches.addElement( device.GetDeviceKeyword() );
			}
		}
		return matches;
	}

	// Return the list of the device objects
	private Vector getAllDevicesOnBus(int busType)
	{
		// Flattens every bus's devices into one Vector, in bus order and then device order.
		Vector matches = new Vector();

		Vector all = new Vector();

		for (Enumeration buses = busList.elements();
			buses.hasMoreElements();)
		{
			Bus dev = (Bus) (buses.nextElement());
			all = dev.getDevices();

			for (Enumeration devices = all.elements();
				devices.hasMoreElements();)
			{
				Device device = (Device) (devices.nextElement());

				matches.addElement(device);
			}
		}
		return matches;
	}

	public Vector getAllDevices()
	{
		// Service processor devices whose keyword contains "ISA" come first, then every device of
		// every bus in bus and device order.
		Vector matches = new Vector();
		Vector all = new Vector();

		// First get SPs so the ISA SPs are at the beginning
		all = getAllSPDevices();
		String kds;
		for (Enumeration spD = all.elements();
			spD.hasMoreElements();)
		{
			SPDevice sp = (SPDevice)spD.nextElement();
			kds = sp.GetDeviceKeyword();
			// Case-sensitive substring test; non-ISA service processors are not added in this
			// pass.
			if(kds.indexOf("ISA") >= 0)
				matches.addElement(sp);
		}

		// Then the rest devices
		for (Enumeration buses = busList.elements();
			buses.hasMoreElements();)
		{
			Bus dev = (Bus) (buses.nextElement());
			all = dev.getDevices();

			for (Enumeration devices = all.elements();
				devices.hasMoreElements();)
			{
				// RAID, PCI service processor and plain devices each keep their own object, so
				// callers can test the subclass with instanceof.
				Object obj = devices.nextElement();
				if(obj instanceof RAIDDevice)
				{
					RAIDDevice raid = (RAIDDevice)obj;
					matches.addElement(raid);
				}
				else if(obj instanceof PCISPDevice)
				{
					PCISPDevice sp = (PCISPDevice)obj;
					matches.addElement(sp);
				}
				else
				{
					matches.addElement(obj);
				}
			}
		}
		return matches;
	}

	// lists the device objects of the given type found on the PCI buses
	private Vector getAllDevicesOnBusOfType(int busType, int desiredDeviceType)
	{
		// Only buses whose getBusType() returns 0, the value PCIBus sets, are searched; matching
		// devices are returned as objects, not keywords.
		Vector matches = new Vector();

		for (Enumeration buses = busList.elements();
			buses.hasMoreElements();)
		{
			Bus bus = (Bus) (buses.nextElement());

			if (bus.getBusType() == 0)
			{
				Vector all = new Vector();
				all = bus.getDevices();

				for (Enumeration devices = all.elements();
					devices.hasMoreElements();)
				{
					Device device = (Device) (devices.nextElement());
					int type = device.GetDeviceType();

					if (type == desiredDeviceType) //then add it to our queue
						matches.addElement(device);
				}
			}
		}
		return matches;
	}

	// clean up interface for getting a list of keywords from a vector of devices
	private Vector getDeviceKeywordsFromDeviceList(Vector deviceList)
	{
		// Every element must be a Device; any other element throws ClassCastException on the cast.
		Vector results = new Vector();
		Device device = null;
		for (Enumeration devices = deviceList.elements(); devices.hasMoreElements();){
			device = (Device)(devices.nextElement());
			results.addElement( device.GetDeviceKeyword() ); //just add keywords not the object
		}
		return results;
	}

	private void getBuses()
	{
		busList = new Vector();

		try
		{
			// Reads the comma-separated Bus list from the system section. Only the exact token
			// "PCI" creates a bus, and any other name is skipped.
			String keywords = hardwareINIFile.getString(systemKeyword, "Bus");
			StringTokenizer tokens = new StringTokenizer(keywords, ",");

			String name;

			while (tokens.hasMoreTokens())
			{
				name = tokens.nextToken();

				if (name.equals("PCI"))
					busList.addElement(new com.ibm.nsi.hardware.PCIBus());
			}
		}
		catch (SectionNotFoundException may_be_error){
			// busList stays the empty Vector created above, so device queries return empty results
			// instead of failing.
			String str = "HardwareInformation.java: SectionNotFoundException";
			JOptionPane.showMessageDialog(null, str + "\n" + may_be_error);
			System.err.println( str );
		}
		catch (KeywordNotFoundException may_be_error){
			String str = "HardwareInformation.java: KeywordNotFoundException";
			JOptionPane.showMessageDialog(null, str + "\n" + may_be_error);
			System.err.println( str );
		}
	}

	public Vector getAllPCIDeviceKeywordsInScanOrder()
	{
		Vector pciDevices = new Vector();
		Vector tmpDVs;
		PCIDevice tmpdevice;

		// Order follows busList and then each bus's device order, which for PCIBus is the order of
		// the [PCI] Adapters list. The PCIDevice cast holds because PCIBus adds only PCIDevice,
		// RAIDDevice and PCISPDevice objects.
		for( int bn_count = 0; bn_count < busList.size(); bn_count++ )
		{
			if( busList.elementAt( bn_count ) instanceof PCIBus )
			{
				tmpDVs = ((PCIBus)busList.elementAt( bn_count )).getDevices();
				for( int dv_count = 0; dv_count < tmpDVs.size(); dv_count++ )
				{
					tmpdevice = (PCIDevice)tmpDVs.elementAt( dv_count );
					pciDevices.addElement( tmpdevice.GetDeviceKeyword());
				}
			}
		}
		return pciDevices;
	}

	public boolean IsDevicePresent( String keyword )
	{
		// Rebuilds the full keyword list on every call and compares with equals. A null keyword
		// therefore matches the null video entry when no video device exists.
		if( getAllDeviceKeywords().contains( keyword ))
		{
			return true;
		}
		return false;
	}

	public long HowManyDiskDrivesToUpdate()
	{
		return diskDrivesToUpdate;
	}

	public int getNumberOfBusExpansionChassisPresent()
	{
		int numberOfBusExpChassis = 0;

		try
		{
			// Opens buses.ini on the RAM drive afresh on each call. A non-numeric value is logged,
			// any other exception is swallowed without output, and both cases return 0.
			numberOfBusExpChassis = Integer.parseInt(
				(new INIFile( (OSTools.getRamDriveLetter()) + File.separator + "buses.ini" ).getString(
				"EXPANSION_UNITS", "BusExpansionChassis" )) );
		}
		catch (NumberFormatException e)
		{
			System.err.println("HardwareInformation::getNumberOfBusExp...():  " + e);
		}
		catch (Exception e)
		{ }
		return numberOfBusExpChassis;
	}

	public int getNumberOfExpansionChassisPresent()
	{
		int numberOfExpChassis = 0;

		try
		{
			// Same pattern with the ExpansionChassis key, and 0 on any failure.
			numberOfExpChassis = Integer.parseInt(
				(new INIFile( (OSTools.getRamDriveLetter()) + File.separator + "buses.ini" ).getString(
				"EXPANSION_UNITS", "ExpansionChassis" )) );
		}
		catch (NumberFormatException e)
		{
			System.err.println("HardwareInformation::getNumberOfExpansion...():  " + e);
		}
		catch (Exception e)
		{ }
		return numberOfExpChassis;
	}

	public int getNumberOfWinnepegsOnBusExpChassis(int busExpIndex)
	{
		int numOfWinnipegs = 0;

		try
		{
			// The section name is built from the index, so busExpIndex 2 reads
			// BUS_EXPANSION_CHASSIS_2/BaseBoards. There is no range check, and a section or key
			// that cannot be read yields 0.
			numOfWinnipegs = Integer.parseInt(
				(new INIFile( (OSTools.getRamDriveLetter()) + File.separator + "buses.ini" ).getString(
				"BUS_EXPANSION_CHASSIS_" + busExpIndex, "BaseBoards" )) );
		}
		catch (NumberFormatException e)
		{
			System.err.println("HardwareInformation::getNumberOfExpansion...():  " + e);
		}
		catch (Exception e)
		{ }
		return numOfWinnipegs;
	}
}
