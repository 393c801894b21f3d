package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;

/**
 * Simulated SCSI
 */
public class SimulatedSCSIChannel extends SCSIChannel
{
	// Serialized version identifier -- change this if there is a fundamental change
	static final long serialVersionUID = 5045817493191610883L;

	public SimulatedSCSIChannel(Adapter adapter, int id, int initiatorID, int transferSpeed)
	{
		super(adapter, id, initiatorID, transferSpeed);
	}

	/**
	 * This override widens the inherited setter so the simulator can change the initiator ID after
	 * construction.
	 */
	public void setInitiatorID(int initiatorID) { super.setInitiatorID(initiatorID); }

	public void setTransferSpeed(int transferSpeed) { super.setTransferSpeed(transferSpeed); }

	/**
	 * Builds an XML representation of this object for export.
	 * @param isPreamble Whether or not the XML header is to be included
	 * @param includeChildren whether or not the XML representation should include
	 *  all children of this object
	 * @return the XML representation
	 */
	public String toXML(boolean isPreamble, boolean includeChildren)
	{
		StringBuffer s = new StringBuffer();
		if (isPreamble) s.append("<?xml version='1.0' encoding='UTF-8'?>").append("\n");				
		// The busType attribute is always 'scsi' for this class, whatever the channel settings
		// are.
		s.append("<SIMULATEDCHANNEL busType='scsi'>").append("\n");
		if (includeChildren) {
			// Drives
			RaidObject[] children = getChildren();
			// Each child drive is serialized with its own children and without the XML header;
			// RaidObject.SEP follows every child, including the last one.
			for (int i =0; i < children.length; i++) {
				s.append(children[i].toXML(false, true)).append(RaidObject.SEP);
			}
		}
		s.append("</SIMULATEDCHANNEL>").append("\n");		
		return s.toString();
	}

	/**
	 * Returns a copy with the same adapter, ID, initiator ID and transfer speed but no child
	 * drives.
	 */
	public RaidObject emptyClone()
	{
		return new SimulatedSCSIChannel(getAdapter(), getID(), getInitiatorID(), getTransferSpeed());
	}
}
