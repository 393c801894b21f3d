package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;

/**
 * Implements a simulated Hard Drive object.
 *
 */
public class SimulatedHardDrive
    extends HardDrive
{
    // serial version uid
	static final long serialVersionUID = 8254863893768304944L;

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
     * @param serial
     * @param vendor
     * @param removable
     * @param lun
     * @param hotSpare
     * @param spinning
     * @param capacity drive capacity (not passed on)
     */
    public SimulatedHardDrive(Adapter adapter,
                     Channel channel,
                     int id,
                     int slot,
                     int targetID,
                     String model,
                     String revision,
                     String serial,
                     String vendor,
                     boolean removable,
                     int lun,
                     boolean hotSpare,
                     boolean spinning,
                     String capacity)
    {
        // The capacity argument is never used; the superclass always receives null in its place.
        super (adapter,channel,id,slot,targetID,model,revision,serial,vendor,removable,lun,hotSpare,spinning,null);
    }

    /**
     * Create a chunk of the specified size from this drive.
     * 
     * @param size chunk size, in sectors
     * @return the chunk
     */
    public Chunk createChunk(long size)
    {
        // kind of sleazy, but cast it now, if its that big we're in trouble
        // anyway.
        Chunk chunk = new Chunk(getChannel(),this,(int)chunkWatermark,(int)size,0);
        // Chunks are allocated back to back from the watermark, so each new chunk starts where the
        // previous one ended. Starting sector and size are truncated to int when the Chunk is
        // built.
        chunkWatermark += size;
        return chunk;
    }
    
    /**
     * Deletes a chunk.
     * 
     * @param chunk reference to the chunk to delete
     */
    public void deleteChunk(Chunk chunk)
    {
        // ease of simulating, just decrement watermark to reclaim space
        if (chunk.getTarget().equals(this))
        {
            // Lowering the watermark frees space correctly only when the chunk being deleted is
            // the most recently created one. Deleting an earlier chunk makes later allocations
            // overlap chunks that still exist.
            chunkWatermark -= chunk.getSectorCount();
        }
    }
    
    /**
     * Deletes all chunks on this drive.
     */
    public void deleteAllChunks()
    {
        // Because the watermark is transient, after deserialization it starts at 0 again, just as
        // it does here.
        chunkWatermark = 0;
    }

    /**
     * Accessor for State.
     *
     * @param state new state
     */
    public void setState(int state)
    {
        super.setState(state);
    }

    /**
     * Returns the XML form of this object.
     *
     * @param genDoctag flag to indicate whether or not to generate xml processing instruction
     * @param descend true to include children tags
     * @return the XML form of this object
     */
    public String toXML(boolean genDoctag, boolean descend)
    {
        StringBuffer sb = new StringBuffer();
        if (genDoctag)
        {
            sb.append("<?xml version='1.0' encoding='UTF-8'?>").append("\n");
        }
        // The element is written empty; descend is ignored and no drive fields appear in the
        // output.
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
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!super.equals(obj))
        {
            return false;
        }
        // If super.equals accepts an object that is not a SimulatedHardDrive, this cast throws
        // ClassCastException.
        SimulatedHardDrive hd = (SimulatedHardDrive)obj;
        // hmm, just compare goes here, for now we can rely on the superclass's
        // equals and get away with it
        return true;
    }

    /**
     * Hash code method.
     * 
     * @return object's hash code
     */
    public int hashCode()
    {
        int result = 0;
        // XOR with 0 leaves the value unchanged, so the hash is the superclass hash and stays
        // consistent with equals.
        result ^= super.hashCode();
        
        return result;
    }

    /**
     * Gets the string representation for this object.
     * 
     * @return string representation of this object
     */
    public String toString()
    {
        // The array part is shown only when the drive belongs to an array.
        if (getArray() == null)
        {
            return "Simulated Hard drive "
                + getDisplayID()
                + " : state="
                + getDisplayState()
                + " : channel="
                + getChannel().getDisplayID()
                + " : size="
                + getSize();
        }
        else
        {
            return "Simulated Hard drive "
            + getDisplayID()
            + " : state="
            + getDisplayState()
            + " : array="
            + getArray().getDisplayID()
            + " : channel="
            + getChannel().getDisplayID()
            + " : size="
            + getSize();
        }
    }

}
