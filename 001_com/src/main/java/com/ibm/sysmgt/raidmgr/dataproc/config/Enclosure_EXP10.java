/*
 * Gives an EnclosureDevice fixed vendor and product strings, an empty revision and fixed trailing
 * flags, passing the caller's SAF-TE data, read command and IDs through unchanged.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

/**
 *	Defines an Enclosure_EXP10 which is an EnclosureDevice. 
 */
public class Enclosure_EXP10 extends EnclosureDevice {
	static final long serialVersionUID = 2097197203477863201L;
	
	/** Constructs a Enclosure_EXP10. */	
	public Enclosure_EXP10(Adapter adapter, Channel channel, int deviceID, SafteConfig saftConfig, SafteStatus saftStatus, String mReadCmd, boolean driveSlotSwappable, int displayID) {
		// The last three flags are always false, true, true, whatever deviceID is.
		super(adapter, channel, deviceID, saftConfig, saftStatus, "IBM", "3520EX10", "", mReadCmd, driveSlotSwappable, displayID, null, false, true, true);
	}
}
