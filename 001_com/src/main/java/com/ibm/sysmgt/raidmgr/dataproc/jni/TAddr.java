package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.Constants;

/**
 * This structure has the values to describe a device.
 * Unset values default to 255.
 */
public class TAddr
implements Constants{

	/**
	 * adapter.
	 */
	private int adapter = 255;

	/**
	 * array.
	 */
	private int array = 255;

	/**
	 * logicalDrive.
	 */
	private int logicalDrive = 255;

	/**
	 * channel.
	 */
	private int channel = 255;

	/**
	 * device.
	 */
	private int device = 255;

	/**
	 * Create new TAddr with an adapter
	 */
	public TAddr(int adapter)
	{
		// Only the adapter is set; array, logical drive, channel and device keep their default of
		// 255.
		this.adapter = adapter;
	}

	/**
	 * Set the adapter, array, logical drive, channel and device.
	 */
	public TAddr(int adapter, int array, int ldrive, int channel, int device)
	{
		// All five values are taken as given, with no range check, so 255 can be passed to mean
		// "unset".
		this.adapter = adapter;
		this.array = array;
		this.logicalDrive = ldrive;
		this.channel = channel;
		this.device = device;
	}


	/**
	 * Create new TAddr from the adapter, channel and device of a DeviceID
	 */
	public TAddr(DeviceID deviceID)
	{
		// Array and logical drive stay at 255, because a DeviceID carries only adapter, channel
		// and device.
		this.adapter = deviceID.getAdapterID();
		this.channel = deviceID.getChannelID();
		this.device = deviceID.getDeviceID();
	}


	/**
	 * Getter method for adapter.
	 * @return  int, the adapter
	 */
	public final int getAdapter() {
		return adapter;

	}

	/**
	 * Getter method for array.
	 * @return  int, the array
	 */
	public final int getArray() {
		return array;

	}

	/**
	 * Getter method for logicalDrive.
	 * @return  int, the logicalDrive
	 */
	public final int getLogicalDrive() {
		return logicalDrive;
	}

	/**
	 * Getter method for channel.
	 * @return  int, the channel
	 */
	public final int getChannel() {
		return channel;
	}

	/**
	 * Getter method for device.
	 * @return  int, the device
	 */
	public final int getDevice() {
		return device;

	}
	/**
	 * Setter method for adapter.
	 * @param  adapter the value to set
	 */
	public final void setAdapter(int adapter) {
		// The setters do no range check; a caller may store any int, including values above 255.
		this.adapter = adapter;
	}

	/**
	 * Setter method for array.
	 * @param  array the value to set
	 */
	public final void setArray(int array) {
		this.array = array;
	}

	/**
	 * Setter method for logicalDrive.
	 * @param  logicalDrive the value to set
	 */
	public final void setLogicalDrive(int logicalDrive) {
		this.logicalDrive = logicalDrive;
	}

	/**
	 * Setter method for channel.
	 * @param  channel the value to set
	 */
	public final void setChannel(int channel) {
		this.channel = channel;
	}
	/**
	 * Setter method for device.
	 * @param  device the value to set
	 */
	public final void setDevice(int device) {
		this.device = device;
	}
}
