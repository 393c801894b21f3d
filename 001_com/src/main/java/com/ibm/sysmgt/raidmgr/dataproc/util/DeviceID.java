package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.io.Serializable;

/**
 * Address of a physical device: adapter, channel and device (SCSI ID). Used as a Hashtable key
 * and in Vector.contains, so two addresses with the same numbers are equal.
 */
public class DeviceID implements Serializable
{
	static final long serialVersionUID = 6243157281935820415L;

	private int adapterID;
	private int channelID;
	private int deviceID;

	public DeviceID(int adapterID, int channelID, int deviceID)
	{
		this.adapterID = adapterID;
		this.channelID = channelID;
		this.deviceID = deviceID;
	}

	public final int getAdapterID()
	{
		return adapterID;
	}

	public final int getChannelID()
	{
		return channelID;
	}

	public final int getDeviceID()
	{
		return deviceID;
	}

	/**
	 * Must stay in step with hashCode. A field added here must be added there too, or Hashtable
	 * lookups miss.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof DeviceID))
			return false;
		DeviceID other = (DeviceID) obj;
		return adapterID == other.adapterID
			&& channelID == other.channelID
			&& deviceID == other.deviceID;
	}

	/**
	 * Example: adapter 0, channel 1, device 2 gives 101*101+0 = 10201, then 10201*101+1 = 1030302,
	 * then 1030302*101+2 = 104060504.
	 */
	public int hashCode()
	{
		int result = 101;
		result = 101 * result + adapterID;
		result = 101 * result + channelID;
		result = 101 * result + deviceID;
		return result;
	}

	public String toString()
	{
		return "DeviceID:adapter " + adapterID + ":channel " + channelID + ":device " + deviceID;
	}
}
