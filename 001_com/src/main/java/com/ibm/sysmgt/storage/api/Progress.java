package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Value holder for one long-running logical drive action; fields are public and filled directly,
 * and the byte fields are signed, so codes at or above 0x80 appear here as negative numbers.
 */
public class Progress implements Cloneable, Serializable, Debuggable, Constants {

  static
  final long serialVersionUID = -3005685229428096514L;

  public byte bOpcode; /* Action type */
  public byte bVirtDrive; /* Logical drive the action applies to */
  public byte bCheckOption; /* Foreground/background option */
  public byte bStatus; /* Status of requested operation */
  public byte bPercentComplete; /* 0 - 100  */
  public byte bSLDVirtDrive;
  public byte bSubOpcodeQualifier; /* Sub-operation qualifier */
  /**
   * Held as a short so both nibbles fit, e.g. 0x21 means source channel index 1 and target channel
   * index 2.
   */
  public short bChannels; /* Low nibble: source channel, high nibble: target channel */
  public short bScsiIDs; /* Low nibble: source SCSI ID, high nibble: target SCSI ID */

  public static final
  String NO_PROGRESS = " ";

  /**
   *  Returns true iff 'obj' is not null,
   *  the object is the same class as this object, and both
   *  objects have the same data.
   *
   *  @param obj Object to compare
   *  @return True iff this object and 'obj' have equal data
   */

  public boolean equals(Object obj) {
    // bPercentComplete is deliberately left out, so two snapshots of the same action compare equal
    // while its progress advances.
    if (this == obj) return true;
    if (obj == null) return false;
    if (!(obj.getClass() == this.getClass())) return false;

    Progress other = (Progress)obj;

    if (bOpcode != other.bOpcode) return false;
    if (bVirtDrive != other.bVirtDrive) return false;
    if (bCheckOption != other.bCheckOption) return false;
    if (bStatus != other.bStatus) return false;
    if (bSLDVirtDrive != other.bSLDVirtDrive) return false;
    if (bSubOpcodeQualifier != other.bSubOpcodeQualifier) return false;
    if (bChannels != other.bChannels) return false;
    if (bScsiIDs != other.bScsiIDs) return false;

    return true;
  }

  /**
   *  Returns a hash code value for the object.  This method
   *  is supported for the benefit of hashtables such as those
   *  provided by java.util.Hashtable.
   *
   *  @return a hash code value for this object.
   */

  public int hashCode() {
    // Must use exactly the fields equals compares; adding bPercentComplete here would break the
    // equals/hashCode contract. Signed bytes add negative terms and the int may overflow, which is
    // harmless for a hash.
    int result = 101;
    result = 101*result + bOpcode;
    result = 101*result + bVirtDrive;
    result = 101*result + bCheckOption;
    result = 101*result + bStatus;
    result = 101*result + bSLDVirtDrive;
    result = 101*result + bSubOpcodeQualifier;
    result = 101*result + bChannels;
    result = 101*result + bScsiIDs;
    return result;
  }

  /**
   * Zeroes the qualifier before the default read, so a stream that does not carry this field
   * leaves it at 0 ("Not R5EE").
   */
  private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException {
    bSubOpcodeQualifier=0;
    s.defaultReadObject();
  }

  /**
   * Is action running now?
   *
   * @return true if action is active
   */

  public boolean getActive() {
    // Status 51 (bad stripe) and 52 (restarted) still count as running; the "done" variants 64 and
    // up never do.
    return ( (bStatus == 48) ||
             (bStatus == 51) ||
             (bStatus == 52) );

  }

  /**
   * Is action running in foreground?
   *
   * @return true if progress is active and foreground
   */
  public boolean isActiveAndForeground() {

    // Inactive actions are never reported as foreground, whatever the opcode.
    if ( !getActive())
        return (false);

    switch ( bOpcode ) {
      case -69:
      case 1:
      case 2:
      case 22:
        return (true);
      // Opcode 15 is foreground only for check options 0 and 1; -128 and -127 are the background
      // forms, handled by isBackgroundSync.
      case 15:
        return ((bCheckOption == 0) ||
                (bCheckOption == 1));
      default:
        return (false);
    }
  }

  /**
   * Is action running in background?
   *
   * @return true if progress is active and background
   */
  public boolean isBackgroundSync() {

    // Only opcode 15 with a background check option qualifies; every other opcode returns false.
    if ( !getActive())
      return (false);

    switch ( bOpcode ) {
      case 15:
        return ((bCheckOption == -128) ||
                (bCheckOption == -127));
        default:
          return (false);
    }
  }

  /**
   * Is the sub-opcode qualifier a RAID 5EE compaction or expansion?
   *
   * @return true if the qualifier is 1 or 2
   */

  public boolean isRAID5EEAction() {
    return ((bSubOpcodeQualifier == 1 ||
             bSubOpcodeQualifier == 2));
  }


  /**
   * Is the sub-opcode qualifier a copy-back?
   *
   * @return true if the qualifier is 3
   */

  public boolean isCopyBackAction() {
    // Qualifier 3 is a copy-back, which toDebugString also lists as "Not R5EE".
    return ((bSubOpcodeQualifier == 3));
  }

  /**
   * What form of rebuild?
   *
   * @return  Rebuild mode 1..3 from the sub-opcode qualifier, otherwise 0
   */

  public int getRebuildMode() {
    // Maps qualifiers 1, 2 and 3 to themselves; 0 and any other value give 0.
    int which;

    switch (bSubOpcodeQualifier) {
    case 1:
      which = 1;
      break;

    case 3:
      which = 3;
      break;

    case 2:
      which = 2;
      break;

    default:
      which = 0;
    }

    return which;
  }

  /**
   * Source channel in LDX action
   *
   * @return Channel + 1
   */


  public int getSourceChannel() {
    // The result is one-based: a low nibble of 0 gives channel 1.
    return (1 + (bChannels & 0x0F));
  }


  /**
   * Target channel in LDX or failover action
   *
   * @return Channel + 1
   */


  public int getTargetChannel() {
    // Unsigned shift, then mask; for bChannels 0x35 this gives 3 + 1 = 4.
    return (1 + ((bChannels >>> 4) & 0x0F));
  }


  /**
   * Source SCSI ID in LDX action
   *
   * @return SCSI ID, valid 0..15
   */


  public int getSourceScsiID() {
    // Unlike the channel getters, the ID is returned zero-based with no +1.
    return (bScsiIDs & 0x0F);
  }

  /**
   * Target SCSI ID in LDX or failover action
   *
   * @return SCSI ID, valid 0..15
   */

  public int getTargetScsiID() {
    return ((bScsiIDs >>> 4) & 0x0F);
  }


  /**
   * Get source vdisk in FlashCopy operation
   */

  public int getFlashCopySource() {
    // Here bOpcode is read as the source drive number; when it equals bVirtDrive, 0xFF (255) is
    // returned in place of a drive.
    return (bOpcode != bVirtDrive? bOpcode : 0xFF);
  }

  /**
   * Get target vdisk in FlashCopy operation
   */


  public int getFlashCopyTarget() {
    // Returns 0xFF under the same condition as getFlashCopySource, so the two always agree on "no
    // pair".
    return (bOpcode != bVirtDrive? bVirtDrive : 0xFF);
  }


   /**
    * Get appropriate key for resource string based on current active operation
    */

   public String getForegroundProgressKey() {
     // A single space is returned when nothing foreground is active or the opcode has no key,
     // matching NO_PROGRESS in content.
     String key = new String(" ");
     if(isActiveAndForeground()) {
       if(bOpcode == 22) {
         key = "mainPanelRebuild";
       }
       else if(bOpcode == -69) {
         key = "mainPanelMigration";
       }
       else if((bOpcode == 15) && ((bCheckOption == 0) ||
         (bCheckOption == 1))) {
         key = "mainPanelSynch";
       }
       else if(bOpcode == -54) {
         key = "mainPanelSnapshot";
       }
     }
     return key;
   }

   /**
    * Returns a debug string for this object
    *
    * @return a debug string
    */
   public String toDebugString() {
     // Opcodes 1 and 2 count as foreground but print as "None" here.
     StringBuffer sb = new StringBuffer();
     String nl = System.getProperty("line.separator");
     String opcode = "";
     switch(bOpcode) {
       case -69: opcode = "Logical drive migration";
           break;
       case -54: opcode = "Flashcopy";
           break;
       case 15: opcode = "Start synchronization";
           break;
       case 22: opcode = "Rebuild drive";
           break;
        default: opcode = "None";
     }
     String checkOption = "";
     switch(bCheckOption) {
       case -128: checkOption = "Background, auto sync 0";
           break;
       case -127: checkOption = "Background, auto sync 1";
           break;
       case 0: checkOption = "Foreground, no auto restore";
           break;
       case 1: checkOption = "Foreground, auto restore";
           break;
       default: checkOption = "None";
     }
     String status = "";
     switch(bStatus) {
       case 0: status = "Complete";
           break;
       case 48: status = "In progress";
           break;
       case 49: status = "Drive failed";
           break;
       case 50: status = "Other drive failed";
           break;
       case 51: status = "Has bad stripe";
           break;
       case 52: status = "LDM restarted";
           break;
       case 53: status = "Bad stripe table full";
           break;
       case 55: status = "Bad parity stripe";
           break;
       case 56: status = "Other error";
           break;
       case 57: status = "None in progress";
           break;
       case 64: status = "In progress, done";
           break;
       case 65: status = "Drive failed, done";
           break;
       case 66: status = "Other drive failed, done";
           break;
       case 67: status = "Has bad stripe, done";
           break;
       case 69: status = "Bad stripe table full, done";
           break;
       case 71: status = "Bad parity stripe, done";
           break;
       case 72: status = "Other error, done";
           break;
       default: status = "Other (" + bStatus + ")";
     }
     String qualifier = "";
     switch (bSubOpcodeQualifier) {
       case 0: qualifier = "Not R5EE";
           break;
       case 1: qualifier = "R5EE compaction";
           break;
       case 2: qualifier = "R5EE expansion";
           break;
       case 3: qualifier = "Not R5EE";
           break;
       default: qualifier = "Other (" + bSubOpcodeQualifier + ")";
     }

     sb.append("Progress").append(nl);
     sb.append("Opcode:       ").append(opcode).append(nl);
     sb.append("VirtDrive:    ").append(bVirtDrive).append(nl);
     sb.append("CheckOption:  ").append(checkOption).append(nl);
     sb.append("Status:       ").append(status).append(nl);
     sb.append("% Complete:   ").append(bPercentComplete).append(nl);
     sb.append("SLDVirtDrive: ").append(bSLDVirtDrive).append(nl);
     sb.append("R5EEType:     ").append(qualifier).append(nl);

     // trim removes the trailing line separator.
     return sb.toString().trim();
   }
}
