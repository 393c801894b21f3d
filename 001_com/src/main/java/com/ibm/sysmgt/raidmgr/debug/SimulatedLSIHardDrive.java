package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;

/**
 * Simulated LSI hard drive implementation.
 * 
 */
public class SimulatedLSIHardDrive extends LSIHardDrive {
	// serial version uid
	static final long serialVersionUID = 8382472646666334723L;

	// 'high water mark'
	private transient long chunkWatermark;

	/**
	 * Constructor.
	 * 
	 * @param adapter ServeRAID adapter to which it belongs
	 * @param channel ServeRAID channel to which it connects
	 * @param id ID value
	 * @param slot position on adapter; -1 for channel drive
	 * @param targetID target ID value
	 * @param model model string
	 * @param revision revision string
	 * @param serialNumber serial number string
	 * @param partNumber part number string
	 * @param size size of the drive
	 */
	public SimulatedLSIHardDrive(Adapter adapter, Channel channel, int id, int slot, int targetID, String model,
			String revision, String serialNumber, String partNumber, boolean hotswappable, int type, boolean removable,
			boolean cableFault, String firmwareVersion, boolean deviceInitiated, int lun, int size) {
		// deviceInitiated is passed twice; the last superclass argument receives the same value.
		super (adapter, channel, id, slot, targetID, model, revision, serialNumber, partNumber, hotswappable, type,
				removable, cableFault, firmwareVersion, deviceInitiated, lun, size, deviceInitiated);
	}

	/**
	 * Create a chunk of the specified size from this drive.
	 * 
	 * @param size chunk size
	 * @return the chunk
	 */
	public Chunk createChunk(long size) {
		// kind of sleazy, but cast it now, if its that big we're in trouble
		// anyway.
		Chunk chunk = new Chunk(getChannel(), this, (int) chunkWatermark, (int) size, 0);
		// Allocation is sequential from the watermark, and start and size are truncated to int.
		chunkWatermark += size;
		return chunk;
	}

	/**
	 * Deletes a chunk.
	 * 
	 * @param chunk reference to the chunk to delete
	 */
	public void deleteChunk(Chunk chunk) {
		// ease of simulating, just decrement watermark to reclaim space
		if (chunk.getTarget().equals(this)) {
			// Reclaiming space by lowering the watermark is exact only for the most recently
			// created chunk. Deleting any other chunk lets new chunks overlap existing ones.
			chunkWatermark -= chunk.getSectorCount();
		}
	}

	/**
	 * Deletes all chunks on this drive.
	 */
	public void deleteAllChunks() {
		chunkWatermark = 0;
	}

	/**
	 * Sets the physical disk number
	 * 
	 * @param physicalDiskNumber the new physical disk number
	 */
	public void setPhysicalDiskNumber(int physicalDiskNumber) {
		super.setPhysicalDiskNumber(physicalDiskNumber);
	}

	/**
	 * Accessor for State.
	 * 
	 * @param state new state
	 */
	public void setState(int state) {
		super.setState(state);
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
		// The element is written empty whatever the value of descend.
		sb.append("<SIMULATEDHARDDRIVE>").append("\n");
		sb.append("</SIMULATEDHARDDRIVE>").append("\n");
		return sb.toString();
	}

	/**
	 * Value comparison.
	 * 
	 * @param obj comparison object
	 * @return true if the objects have the same values, else false.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		else if (!super.equals(obj)) {
			return false;
		}
		// The cast throws ClassCastException if super.equals accepted an object of another class.
		SimulatedLSIHardDrive hd = (SimulatedLSIHardDrive) obj;
		// hmm, just compare goes here, for now we can rely on the superclass's
		// equals and get away with it
		return true;
	}

	/**
	 * Hash code method.
	 * 
	 * @return object's hash code
	 */
	public int hashCode() {
		int result = 0;
		// XOR with 0 keeps the superclass hash, which matches equals.
		result ^= super.hashCode();

		return result;
	}

	/**
	 * Gets the string representation for this object.
	 * 
	 * @return string representation of this object
	 */
	public String toString() {
		if (getArray() == null) {
			return "Simulated Hard drive " + getDisplayID() + " : state=" + getDisplayState() + " : channel="
					+ getChannel().getDisplayID() + " : size=" + getSize();
		}
		else {
			return "Simulated Hard drive " + getDisplayID() + " : state=" + getDisplayState() + " : array="
					+ getArray().getDisplayID() + " : channel=" + getChannel().getDisplayID() + " : size=" + getSize();
		}
	}

}
