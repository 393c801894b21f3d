/*
 * Carries four vital product data strings for an adapter: card FRU, battery FRU, serial number and
 * part number. They are filled from given values, from the byte arrays of an AdapterVPDData, or
 * from fixed sample values chosen by adapter type. Each getter trims its field and returns the
 * localized "fruNotAvailable" text when the field is null. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterVPDData;

import java.io.Serializable;

public class AdapterVPDInfo implements Serializable, Debuggable, Constants
{
	private String FRU;
	private String batteryFRU;
	private String serialNumber;
	private String partNumber;

	public AdapterVPDInfo()
	{
	}

	public AdapterVPDInfo(String fru, String batteryFru, String serialNumber, String partNumber)
	{
		this.FRU = fru;
		this.batteryFRU = batteryFru;
		this.serialNumber = serialNumber;
		this.partNumber = partNumber;
	}

	/**
	 * A null argument leaves every field null, so all getters return the not-available text. Bytes
	 * are decoded with the platform default charset, and any surrounding whitespace is removed
	 * later by the getters.
	 */
	public AdapterVPDInfo(AdapterVPDData avd)
	{
		if(avd != null)
		{
			this.FRU = new String(avd.bCardFru);
			this.batteryFRU = new String(avd.bBatteryFru);
			this.serialNumber = new String(avd.bSN);
			this.partNumber = new String(avd.bPartNum);
		}
	}

	/**
	 * Only types 12 to 16 get values; types 14, 15 and 16 share one set. Any other type leaves all
	 * four fields null.
	 */
	public AdapterVPDInfo(int adapterType)
	{
		// fixed sample values per adapter type
		switch(adapterType)
		{
			case 12:
			case 13:
				this.FRU = "32P0016";
				this.batteryFRU = "25P3482";
				this.serialNumber = "12SN3456";
				this.partNumber = "32P0035";
				break;

			case 14:
				this.FRU = "02R0985";
				this.batteryFRU = "02R0986";
				this.serialNumber = "12SN3456";
				this.partNumber = "32P0033";
				break;

			case 15:
			case 16:
				this.FRU = "02R0985";
				this.batteryFRU = "02R0986";
				this.serialNumber = "12SN3456";
				this.partNumber = "32P0033";
				break;
		}
	}

	/**
	 * The trim happens on each call, so the stored value keeps any padding it had.
	 */
	public String getFRU()
	{
		if(FRU != null)
		{
			return FRU.trim();
		}
		return JCRMUtil.getNLSString("fruNotAvailable");
	}

	public String getBatteryFRU()
	{
		if(batteryFRU != null)
		{
			return batteryFRU.trim();
		}
		return JCRMUtil.getNLSString("fruNotAvailable");
	}

	public String getSerialNumber()
	{
		if(serialNumber != null)
		{
			return serialNumber.trim();
		}
		return JCRMUtil.getNLSString("fruNotAvailable");
	}

	public String getPartNumber()
	{
		if(partNumber != null)
		{
			return partNumber.trim();
		}
		return JCRMUtil.getNLSString("fruNotAvailable");
	}

	/**
	 * Prints the raw untrimmed fields, writing "null" for unset ones. The final trim drops the
	 * trailing line separator.
	 */
	public String toDebugString()
	{
		StringBuffer debugStringBuffer = new StringBuffer();
		String newline = System.getProperty("line.separator");
		debugStringBuffer.append("AdapterVPDInfo").append(newline);
		debugStringBuffer.append("Adapter FRU:   ").append(this.FRU).append(newline);
		debugStringBuffer.append("Battery FRU:   ").append(this.batteryFRU).append(newline);
		debugStringBuffer.append("Serial number: ").append(this.serialNumber).append(newline);
		debugStringBuffer.append("Part number:   ").append(this.partNumber).append(newline);
		return debugStringBuffer.toString().trim();
	}

	/**
	 * Kept fixed so serialized instances stay compatible while the field set is unchanged.
	 */
	static final long serialVersionUID = 2884133328304770416L;
}
