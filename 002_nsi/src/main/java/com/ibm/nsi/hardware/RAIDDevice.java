/*
 * Extends a PCI device with RAID firmware and BIOS versions, type and name, and replaces the
 * DeviceText inherited from Device with text derived from the name.
 */
package com.ibm.nsi.hardware;

public class RAIDDevice
	extends PCIDevice
{
// Data Members
	protected String FirmwareVersion;
	protected String BIOSVersion;
	protected long RAIDType;
	protected String RAIDName;


// Constructors
	public RAIDDevice( String fwVer, String biosVer, long RAIDtype, String RAIDname, String keyWord, int busNumber, int deviceNumber,
	int functionNumber, int Type, long subSys, boolean onboard)
	{
		super(keyWord, busNumber, deviceNumber, functionNumber, Type, subSys, onboard);
		FirmwareVersion = fwVer;
		BIOSVersion = biosVer;
		RAIDType = RAIDtype;
		RAIDName = RAIDname;
		// The indexOf tests need the digit after the first character and check 4 before 3. Name X4
		// gives "IBM X4 Ultra160 SCSI Controller" and X3 gives Ultra2. Name 43 also gives Ultra2,
		// because its 4 is at index 0.
		DeviceText = "IBM " + RAIDname;
		if(RAIDName.indexOf("4") > 0)
			DeviceText = DeviceText + " Ultra160 SCSI Controller";
		else if(RAIDName.indexOf("3") > 0)
			DeviceText = DeviceText + " Ultra2 SCSI Controller";
		else
			DeviceText = DeviceText + " SCSI Controller";
	}


// public Accessors
	public String GetFirmwareVersion(){return FirmwareVersion;}
	public String GetBIOSVersion(){return BIOSVersion;}
	public long GetRAIDType(){return RAIDType;}
	public String GetRAIDName(){return RAIDName;}
}
