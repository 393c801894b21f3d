package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSISCSIChannel;

/**
 * Implements the simulated SCSI channel for the raid provider.
 * 
 */
public class SimulatedLSISCSIChannel extends LSISCSIChannel {
	// serial version uid
	static final long serialVersionUID = -5864264319475398101L;

	/**
	 * Constructor.
	 * 
	 * @param adapter the ServeRAID adapter reference
	 * @param id channel ID
	 * @param scsiID initiator ID
	 * @param transferRate SCSI speed
	 */
	public SimulatedLSISCSIChannel(Adapter adapter, int id, int scsiID, int transferRate) {
		super (adapter, id, scsiID, transferRate);
	}

	/**
	 * Accessor for InitiatorID attribute.
	 * 
	 * @param initiatorID new value
	 */
	public void setInitiatorID(int initiatorID) {
		super.setInitiatorID(initiatorID);
	}

	/**
	 * Accessor for TransferSpeed attribute.
	 * 
	 * @param transferSpeed new value
	 */
	public void setTransferSpeed(int transferSpeed) {
		super.setTransferSpeed(transferSpeed);
	}

	/**
	 * Returns the XML form of this object.
	 * 
	 * @param genDoctag flag to indicate whether or not to generate xml
	 *            processing instruction
	 * @param descend true to include children tags
	 * @return the XML form of this object
	 */
	public String toXML(boolean genDoctag, boolean descend) {
		StringBuffer sb = new StringBuffer();
		if (genDoctag) {
			sb.append("<?xml version='1.0' encoding='UTF-8'?>").append("\n");
		}
		sb.append("<SIMULATEDCHANNEL busType='scsi'>").append("\n");
		if (descend) {
			RaidObject[] children = getChildren();
			for (int i = 0; i < children.length; i++) {
				// Children are separated with RaidObject.SEP, while the surrounding tags use "\n".
				sb.append(children[i].toXML(false, true)).append(RaidObject.SEP);
			}
		}
		sb.append("</SIMULATEDCHANNEL>").append("\n");
		return sb.toString();
	}

	/**
	 * Creates a new instance, sharing non-transient data from clone source.
	 * 
	 * @return the new instance
	 */
	public RaidObject emptyClone() {
		// Only the adapter, ID, initiator ID and transfer speed are copied; children are not
		// copied.
		return new SimulatedLSISCSIChannel(this.getAdapter(), this.getID(), this.getInitiatorID(), this
				.getTransferSpeed());
	}
}
