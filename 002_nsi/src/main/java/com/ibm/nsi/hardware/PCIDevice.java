/*
 * Holds a device's PCI bus, device and function numbers, subsystem ID and on-board flag, on top of
 * the keyword and type kept by Device. PCIBus creates these from the hardware INI data, either
 * directly or through the RAIDDevice and PCISPDevice subclasses.
 */
package com.ibm.nsi.hardware;

public class PCIDevice
	extends Device
{
// Data Members
	protected int BusNumber = 0;
	protected int DeviceNumber = 0;
	protected int FunctionNumber = 0;
	protected long SubSystemID = 0;
	protected boolean onBoard = false;

	// Constructors
	public PCIDevice(String adapterKeyword, int busNumber, int deviceNumber,
	int functionNumber, int DeviceType, long subSys, boolean onboard)
	{
		super( adapterKeyword, DeviceType );

		BusNumber = busNumber;
		DeviceNumber = deviceNumber;
		FunctionNumber = functionNumber;
		SubSystemID = subSys;
 		onBoard = onboard;
	}

	// Public Accessors
	public int GetBusNumber(){return BusNumber;}
	public int GetDeviceNumber(){return DeviceNumber;}
	public int GetFunctionNumber(){return FunctionNumber;}
	public long GetSubSystem(){return SubSystemID;}
	public boolean isOnBoard(){ return onBoard; }

}
