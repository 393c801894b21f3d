/*
 * Holds the parameters of one virtual drive in public fields, with per-chunk channel, target,
 * start and length arrays sized from the AdapterLimits given at construction. equals compares the
 * scalar fields and then only the first bNoOfChunkUnits entries of each per-chunk array.
 * toDebugString prints a subset of the fields. On deserialization, a nonzero iVirtDriveSize is
 * copied into lVirtDriveSize.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class VirtDrvParms implements Cloneable, Serializable, Debuggable
{
    static final long serialVersionUID = 4667406465241706220L;

    public short           sUserField;                     // User configurable field
    public byte            bState;                         // Current state of device

    public  byte           bRaidCacheParam;               // RAID-Caching parameters on device.
    public  byte           bNoOfChunkUnits;               // No of Chunk units
    public  byte           bStripeSize;                   //Stripe size ..... 
    public  byte           bParams;                       // Device streaming parameters
    public  byte           bYear;                         // Year configured
    public  int            iVirtDriveSize;                // Size in megabytes
    public  long           lVirtDriveSize;                // Size in megabytes
    public  byte[]         bChannel;
    public  byte[]         bTarget;
    public  int[]          iStartSect;
    public  int[]          iNoOfSect;

    public    int[]        iReserved;
    public    boolean      blBlocked;
    public    boolean      blTempWriteThru = false;

    private AdapterLimits limits;


    public VirtDrvParms(AdapterLimits limits) {
        this.limits = limits;
        // Every per-chunk array gets iMaxSCSIID + 1 slots, so an iMaxSCSIID of 15 gives 16 entries
        // indexed 0 to 15. limits must not be null, or this line throws NullPointerException.
        bChannel = new byte[this.limits.iMaxSCSIID + 1];
        bTarget  = new byte[this.limits.iMaxSCSIID + 1];
        iStartSect = new int[this.limits.iMaxSCSIID + 1];
        iNoOfSect  = new int[this.limits.iMaxSCSIID + 1];
        iReserved  = new int[this.limits.iMaxSCSIID + 1];  
    } // constructor

    public String toDebugString() {

        StringBuffer buf = new StringBuffer();
        String nl = System.getProperty("line.separator");

        buf.append("VirtDrvParms")                .append(nl);
        buf.append("User field:   ")              .append(sUserField)     .append(nl);
        buf.append("Cache params: ")              .append(bRaidCacheParam)  .append(nl);
        buf.append("# of chunks:  ")              .append(bNoOfChunkUnits).append(nl);
        buf.append("Stripe size:  ")              .append(bStripeSize)  .append(nl);
        buf.append("Parameters:   ")              .append(bParams)        .append(nl);
        buf.append("Year:         ")              .append(bYear)          .append(nl);
        buf.append("Size:         ")              .append(lVirtDriveSize) .append(nl);

        // Leaves out bState, the per-chunk arrays and both flags; trim drops the final line
        // separator.
        return buf.toString().trim();
    } // toDebugString


    public boolean equals(Object obj) {

       if (this == obj) { return true; }
       if (obj  == null) { return false; }
       // Comparing exact classes means a subclass instance never equals a VirtDrvParms.
       if (obj.getClass() != this.getClass()) { return false; }

       VirtDrvParms virtDrvParms = (VirtDrvParms) obj;

       if (sUserField       != virtDrvParms.sUserField)    { return false; }
       if (bState           != virtDrvParms.bState)        { return false; }

       if (bRaidCacheParam    != virtDrvParms.bRaidCacheParam)    { return false; }
       if (bNoOfChunkUnits  != virtDrvParms.bNoOfChunkUnits)  { return false; }
       if (bStripeSize  != virtDrvParms.bStripeSize)  { return false; }

       if (bParams          != virtDrvParms.bParams)       { return false; }
       if (bYear            != virtDrvParms.bYear)         { return false; }
       if (lVirtDriveSize   != virtDrvParms.lVirtDriveSize) { return false; }

       // By this point both chunk counts are equal, so this object's count bounds the loop; a
       // count of 3 checks indexes 0 to 2 only. A negative byte count skips the loop. A count
       // above the array length throws ArrayIndexOutOfBoundsException.
       for (int i = 0; i < bNoOfChunkUnits; i++) {
          if (   (bChannel[i]   != virtDrvParms.bChannel[i])
              || (bTarget[i]    != virtDrvParms.bTarget[i])
              || (iStartSect[i] != virtDrvParms.iStartSect[i])
              || (iNoOfSect[i]  != virtDrvParms.iNoOfSect[i])
              || (iReserved[i]  != virtDrvParms.iReserved[i]) ) {
              return false;
           } // if
       } // for

       if (blBlocked != virtDrvParms.blBlocked) { return false; }
       if (blTempWriteThru != virtDrvParms.blTempWriteThru) { return false; }

       return true;
    } // equals

  // Older serialized forms carry the size only in iVirtDriveSize
  private void readObject(ObjectInputStream stream) 
     throws IOException, ClassNotFoundException
  {
    stream.defaultReadObject();
    // Runs after defaultReadObject has restored every field. An iVirtDriveSize of 512 sets
    // lVirtDriveSize to 512, while zero keeps the long value read from the stream.
    if(iVirtDriveSize != 0)
    {
      lVirtDriveSize = (long)iVirtDriveSize;
    }  

  }


}//eof
