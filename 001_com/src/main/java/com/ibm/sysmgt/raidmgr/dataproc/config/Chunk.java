package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

/**
 *	Defines a Chunk object. An array or logicaldrive may be composed of one or more harddrives.
 *	The space consumed by an array (or logicaldrive) is not necessarily contiguous as far
 *	as the individual hard drives are concerned. A Chunk describes one contiguous range
 *	of sectors on a single hard drive.
 */
public class Chunk extends RaidObject {
	static final long serialVersionUID = 8279159812908526057L;
	/** channel this chunk is associated with */
	private Channel channel;
	/** the HardDrive where this chunk resides */
	private HardDrive target;
	/** the reserved value of this chunk */
	private int reserved;
	/** the beginning sector of this chunk */
	private int startSector;
	/** the length of this chunk in sectors */
	private int numSector;
	
	/** Used to associate Array level with hot-spare chunk */
	private transient int raidLevel = 255;
	
	/** Constructs a Chunk. */
	public Chunk(Channel channel, HardDrive target, int startSector, int numSector, int reserved) {
		super();
		this.channel = channel;
		this.target = target;
		this.startSector = startSector;
		this.numSector = numSector;
		this.reserved = reserved;
	}
	
	/** Returns the target HardDrive object associated with the chunk. */
	public final HardDrive getTarget() { return this.target; }
	
	/** Returns the Channel associated with this chunk. */
	public final Channel getChannel() { return this.channel; }
	
	/** Returns the Adapter associated with this chunk. */
	public final Adapter getAdapter() { return this.target.getAdapter(); }
	
	/** Returns the starting sector object associated with the chunk. */
	public final int getStartSector() { return this.startSector; }
	
	/** Returns the sector count associated with the chunk. */
	public final int getSectorCount() { return this.numSector; }
	
	/** Returns the end sector object associated with the chunk. */
	public final int getEndSector() { return startSector + numSector - 1; }
	
	/** Returns the reserved value of the chunk. */
	public final int getReserved() { return this.reserved; }
	
	/** Associates an Array raidlevel with a hot-spare chunk */
	public final void setRaidLevel(int level) { raidLevel = level; }
	
	/** returns the raid level for hot-spares only */
	public final int getRaidLevel() { return raidLevel; }
	
	/**
	 *  Used for updating parent/child bidirectional relationship within the dataModel.
	 */
	public void setParent(RaidObject parent, boolean updateParent) {
		setParent(parent);
		// When updateParent is false, the parent is not told about this chunk.
		if(updateParent) parent.add(this);
	}
	
	/** Returns a PropertySet for this object. */
	public RaidObjectPropertySet getRaidObjectPropertySet() { return target.getRaidObjectPropertySet(); }
	
	/** Returns the display names of the data sets. */
	public String[] getDisplayDataSetNames() {
		return target.getDisplayDataSetNames();
	}
	
	/** Returns the display names of the data sets tool tips. */
	public String[] getDisplayDataSetToolTips() {
		return target.getDisplayDataSetToolTips();
	}
	
	/** Returns the display name of this chunk, showing its size and usage. */
	public String getDisplayName() {
		if(target == null) return "";
		
		// 2048 sectors per displayed unit value
		String tempSize = new StringBuffer().append(JCRMUtil.getDisplayUnitValue(getSectorCount() / 2048)).append(" ").append(JCRMUtil.getDisplayUnits()).toString();
		
		// drive states 133 and 5 mark hot-spare drives
		if(target.getState() == 133 || target.getState() == 5)
			return JCRMUtil.makeNLSString("infoChunkHotSpare", new Object[]{tempSize});
		else if(raidLevel == 255)
			return JCRMUtil.makeNLSString("infoChunkAvailable", new Object[]{tempSize});
		else
			return JCRMUtil.makeNLSString("infoChunkRaid", new Object[]{tempSize, RaidLevel.getString(raidLevel)});
	}

	/**
	 * Gets the window display name for this RaidObject.
	 * @return the window display name.
	 */
	public String getWindowDisplayName() { return ""; }
	
	/** Returns the display icon filename for the object. */
	public String getDisplayIconFilename() { return ""; }
	
	public String toXML(boolean encodeData, boolean recurse) {
		StringBuffer bf = new StringBuffer();
		if(encodeData) bf.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
		bf.append("<CHUNK/>").append(SEP);
		return bf.toString();
	}
	
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!super.equals(o)) return false;
		// The reserved value and raidLevel play no part in equality or in the hash.
		Chunk l = (Chunk)o;
		if(startSector != l.startSector) return false;
		if(numSector != l.numSector) return false;
		if((channel == null) != (l.channel == null)) return false;
		if(channel != null && !channel.equals(l.channel)) return false;
		if((target == null) != (l.target == null)) return false;
		return (target != null) ? target.equals(l.target) : true;
	}
	
	public int hashCode() {
		int h = 0;
		h = 101*(h ^ super.hashCode()) + startSector;
		h = 101*h + numSector; 
		h = 101*h + ((channel == null) ? 0 : channel.hashCode());
		h = 101*h + ((target == null) ? 0 : target.hashCode());
		return h;
	}
	
	public int compareTo(Object o) throws ClassCastException {
		if (!(o instanceof Chunk))
			throw new ClassCastException("Object of type " + o.getClass().getName() +
				" may not be compared to " + getClass().getName());
		
		// Every pair of chunks compares as equal, so sorting leaves their order unchanged.
		return 0;
	}
	
	public String toString() {
		StringBuffer result = new StringBuffer("Chunk");
		result.append(":channel=").append(channel == null ? "null" : channel.getDisplayID());
		result.append(":target=").append(target == null ? "null" : target.getDisplayID());
		result.append(":start=").append(startSector);
		result.append(":length=").append(numSector);
		result.append(":reserved=").append(reserved);
		return result.toString();
	}
}
