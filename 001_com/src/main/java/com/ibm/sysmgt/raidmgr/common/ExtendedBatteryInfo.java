package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.storage.api.ExtendedBatteryData;

import java.io.Serializable;

/**
 * The state of a controller's cache battery as the agent passes it on: its charge and whether
 * its temperature is abnormal.
 */
public class ExtendedBatteryInfo implements Serializable
{
	/**
	 * Must stay fixed so that serialized forms written by one side can be read by the other.
	 */
	static final long serialVersionUID = -7355871932419045846L;

	private int temperature;
	private boolean temperatureAbnormal;
	private int percentCharged;

	/**
	 * From the data read from the controller; null (the read failed) leaves a battery at 0
	 * percent with a normal temperature.
	 */
	public ExtendedBatteryInfo(ExtendedBatteryData ebd)
	{
		if(ebd != null)
		{
			this.temperature = ebd.iTemperature;
			// Any nonzero value counts as abnormal.
			this.temperatureAbnormal = (ebd.iAbnormalTemperature != 0);
			this.percentCharged = ebd.iPercentCharged;
		}
	}

	/**
	 * A simulated adapter of any type has a fully charged battery at a normal temperature.
	 */
	public ExtendedBatteryInfo(int adapterType)
	{
		// adapterType is not read, and the temperature stays 0.
		this.temperatureAbnormal = false;
		this.percentCharged = 100;
	}

	public int getPercentCharged()
	{
		return percentCharged;
	}

	public boolean isTemperatureAbnormal()
	{
		return temperatureAbnormal;
	}

	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(!(obj instanceof ExtendedBatteryInfo))
			return false;
		ExtendedBatteryInfo other = (ExtendedBatteryInfo)obj;
		// The temperature has no getter but still takes part in equality.
		return temperature == other.temperature
			&& temperatureAbnormal == other.temperatureAbnormal
			&& percentCharged == other.percentCharged;
	}

	public int hashCode()
	{
		// Uses the same fields as equals. For example, temperature 30, normal, 80 percent gives
		// 101 * 3030 + 80 = 306110.
		return 101 * (101 * temperature + (temperatureAbnormal ? 1 : 0)) + percentCharged;
	}
}
