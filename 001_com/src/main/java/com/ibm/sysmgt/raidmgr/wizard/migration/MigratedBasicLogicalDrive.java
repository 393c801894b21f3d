/*
 * Derives a migrated logical drive's settings from an existing one according to ldmType. Types 1
 * and 2 keep the old RAID level, except that RAID 1 becomes 11 when the new array has more than
 * two drives. Type 3 picks 5 or 0 from ldmOption. For space, type 1 copies data and parity, type 2
 * scales data by drive count, and type 3 keeps data. Types 2 and 3 then recompute parity for the
 * new drive count. getTotalSpace converts these figures into the raw space the drive takes in the
 * new array.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

/**
 * A basic logical drive used in a migration.
 * The invariant here is that we have possibly migrated a logical drive that
 * pre-exists.
 */
public class MigratedBasicLogicalDrive extends BasicLogicalDrive {
    private BasicArray newArray;
    private BasicArray oldArray;
    private BasicLogicalDrive oldLogicalDrive;
    private int ldmType;
    private int ldmOption;

    /**
     * Construct as a copy of an old logical drive.
     */
    public MigratedBasicLogicalDrive(Adapter a,
                                     BasicArray oldArray,
                                     BasicArray newarray,
                                     BasicLogicalDrive oldld,
                                     int ldmType,
                                     int ldmOption) {
        super(a,
              newarray,
              oldld.getID(),
              3,
              0,
              0,
              0,
              null,
              false,
              0,
              0,
              false,
              false,
              false,
              false,
              null);

        newArray = newarray;
        this.oldArray = oldArray;
        oldLogicalDrive = oldld;
        this.ldmType = ldmType;
        this.ldmOption = ldmOption;

        if ( (this.ldmType == 2) ||
             (this.ldmType == 1)) {
            // Reads the new array's hard-drive count, so the caller must add the new drives first.
            setRaidLevel(oldLogicalDrive.getRaidLevel());
            if (getRaidLevel() == 1) {
                if (newArray.getHardDriveCount() > 2) {
                    setRaidLevel(11);
                }
            }
        }

        if ((this.ldmType == 3)) {
            // Any ldmOption other than 3, 4, 5 or 7 leaves the RAID level the superclass
            // constructor set.
            switch(ldmOption) {
                case 3:
                case 5:
                case 7:
                    setRaidLevel(5);
                    break;
                case 4:
                    setRaidLevel(0);
                    break;
            }
        }

        if (this.ldmType == 1) {
            setDataSpace(oldLogicalDrive.getDataSpace());
            setParitySpace(oldLogicalDrive.getParitySpace());
        } else if (this.ldmType == 2) {
           switch(getRaidLevel()) {
            case 5:
            case 94:
                // One drive's worth goes to parity for 5 and 94. Example: data 200, old array 3
                // drives, new 5 drives gives 200*4/2 = 400. Integer division truncates.
                setDataSpace((oldLogicalDrive.getDataSpace() *
                              (newArray.getHardDriveCount() - 1))/
                             (oldArray.getHardDriveCount() - 1));
                break;
            default:
                // Scales by the full drive count. Example: data 200, from 3 drives to 5 drives
                // gives 200*5/3 = 333 after truncation.
                setDataSpace(oldLogicalDrive.getDataSpace() *
                             newArray.getHardDriveCount() /
                             oldArray.getHardDriveCount());
            }
            setParitySpace(RaidLevel.calculateParitySizeFromData(getDataSpace(),
                                 newArray.getPhysicalDeviceCollection(null).size(),
                                 getRaidLevel()));
        } else if (this.ldmType == 3) {
            setDataSpace(oldLogicalDrive.getDataSpace());
            setParitySpace(RaidLevel.calculateParitySizeFromData(getDataSpace(),
                                 newArray.getPhysicalDeviceCollection(null).size(),
                                 getRaidLevel()));
        }
    }

    /**
     * RAID 5 example: data 400 on 5 drives gives 400/4*5 = 500. RAID 94 takes the whole new
     * array's size. Levels not listed return 0.
     */
    public int getTotalSpace() {
        int ds = getDataSpace();
        int ps = getParitySpace();
        int hc = newArray.getHardDriveCount();
        int totalSpace = 0;

        switch (getRaidLevel()) {
            case 0:
              totalSpace = ds;
              break;
            case 5:
              totalSpace = (ds/(hc-1))*hc;
              break;
          case 11:
          case 1:
               totalSpace = ds+ps;
              break;
          case 94:
                totalSpace = newArray.getSize();
            break;
        }

        return totalSpace;
    }

    public BasicLogicalDrive getOldBasicLogicalDrive() {
        return oldLogicalDrive;
    }
  }
