/*
 * Works like Enclosure_EXP10, but with a different product string and a last flag that depends on
 * the device ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

/**
 *	Defines an Enclosure_EXP15 which is an EnclosureDevice. 
 */
public class Enclosure_EXP15 extends EnclosureDevice {
	static final long serialVersionUID = 4959097343678158778L;
	
	/** Constructs a Enclosure_EXP15. */	
	public Enclosure_EXP15(Adapter adapter, Channel channel, int deviceID, SafteConfig saftConfig, SafteStatus saftStatus, String mReadCmd, boolean driveSlotSwappable, int displayID) {
		// The last flag is false only when deviceID is 14; every other ID passes true.
		super(adapter, channel, deviceID, saftConfig, saftStatus, "IBM", "3520EX15", "", mReadCmd, driveSlotSwappable, displayID, null, false, true, (14 != deviceID));
	}
}
