/*
 * Public-field record of enclosure counts and presence values, with no logic of its own.
 */
package com.ibm.sysmgt.storage.api;

import java.io.Serializable;

public class SafteConfig extends StorageData implements Cloneable, Serializable {

	/**
	 * A fixed serialVersionUID lets serialized copies stay readable after recompiling, as long as
	 * the fields stay compatible.
	 */
	static
	final long serialVersionUID = 3035271804860195158L;

	public short           sFanCount;
	public short           sPowerSupplyCount;
	public short           sDeviceSlotCount;
	public short           sDoorLockPresent;
	public short           sTempSensorCount;
	public short           sAudibleAlarmPresent;
	/**
	 * Always allocated at 57 bytes, so it is non-null unless reassigned.
	 */
	public byte[]          bReserved            = new byte[57];
	public short           sVendorUniqueBytes;

}
