/*
 * Extends a PCI device with the service processor revision, type and build ID. PCIBus fills these
 * from an SPDevice for adapters of type 5, and this class only stores them for the getters.
 */
package com.ibm.nsi.hardware;

public class PCISPDevice
	extends PCIDevice
{
// Data Members
	protected int Revision;
	protected long SPType;
	protected String SPBuildID;

//	Constructors
	public PCISPDevice( int rv, long sptype, String spbuildid, String adapterKeyword, int busNumber, int deviceNumber,
	int functionNumber, int DeviceType, long subSys, boolean onboard)
	{
		super( adapterKeyword, busNumber, deviceNumber, functionNumber, DeviceType, subSys, onboard);
		Revision = rv;
		SPType = sptype;
		SPBuildID = spbuildid;
	}

// Public Accessors
	public int GetSPRevision(){return Revision;}
	public long GetSPType(){return SPType;}
	public String GetSPBuildID(){return SPBuildID;}
}
