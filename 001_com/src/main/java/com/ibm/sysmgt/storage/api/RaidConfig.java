/*
 * Holds one adapter configuration snapshot as public fields: eight logical drive parameter slots
 * and 64 device state slots, each kept as a separately numbered field. The AdapterLimits given to
 * the constructor is shared with every VirtDrvParms, and it sets how many device slots mergeConfig
 * walks and how getDevState turns a channel and SCSI ID into a slot number. getVirtDrvParms and
 * getDevState map an index onto the numbered fields and return null outside their range.
 * mergeConfig reads a second configuration and rewrites states inside this one's DevState objects
 * in place.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

public class RaidConfig extends StorageData implements Cloneable, Debuggable{

  /**
   * Only the constructor sets this field. mergeConfig and getDevState read iMaxSCSIID and
   * iMaxChannels from it, so a null value makes them throw NullPointerException.
   */
  private AdapterLimits limits;

  /**
   * This is the only field that toDebugString reports.
   */
  public byte            bNoOfVirtDrives;
  public byte            bDateD;
  public byte            bDateM;
  public byte            bDateY;
  /**
   * These byte arrays are allocated at fixed lengths with the object, so they are non-null unless
   * a caller reassigns them.
   */
  public byte[]          bInitId              = new byte[4];
  public byte[]          bHostId              = new byte[12];
  public byte[]          bTimeSign            = new byte[8];
  /**
   * Built when the object is created, so it is never null unless a caller replaces it.
   */
  public UserOpts        oUserOpts            = new UserOpts();
  public short           sUserField;
  public byte            bRebuildRate;
  public byte            bReserved;
  public boolean         blBatteryCacheInstalled;
  public byte            bBatteryCacheErrorCode;
  /**
   * Built when the object is created, like oUserOpts.
   */
  public HardwareDesc    oHardwareDesc        = new HardwareDesc();

  /*
   * Held as individual fields rather than as an array.
   */
  public VirtDrvParms    oVirtDrv0;
  /**
   * getVirtDrvParms reaches these slots as indexes 0 to 7. All eight are created in the
   * constructor rather than here, because each one needs the limits argument.
   */
  public VirtDrvParms    oVirtDrv1;
  public VirtDrvParms    oVirtDrv2;
  public VirtDrvParms    oVirtDrv3;
  public VirtDrvParms    oVirtDrv4;
  public VirtDrvParms    oVirtDrv5;
  public VirtDrvParms    oVirtDrv6;
  public VirtDrvParms    oVirtDrv7;


  /**
   * getDevState and mergeConfig treat these 64 slots as one flat sequence with slot number id +
   * channel * (iMaxSCSIID + 1). The slots are created eagerly, so any slot in range returns a real
   * object.
   */
  public DevState        oDevState0           = new DevState();
  // Individually included as above
  public DevState        oDevState1           = new DevState();
  public DevState        oDevState2           = new DevState();
  public DevState        oDevState3           = new DevState();
  public DevState        oDevState4           = new DevState();
  public DevState        oDevState5           = new DevState();
  public DevState        oDevState6           = new DevState();
  public DevState        oDevState7           = new DevState();
  public DevState        oDevState8           = new DevState();
  public DevState        oDevState9           = new DevState();
  public DevState        oDevState10          = new DevState();
  public DevState        oDevState11          = new DevState();
  public DevState        oDevState12          = new DevState();
  public DevState        oDevState13          = new DevState();
  public DevState        oDevState14          = new DevState();
  public DevState        oDevState15          = new DevState();
  public DevState        oDevState16          = new DevState();
  public DevState        oDevState17          = new DevState();
  public DevState        oDevState18          = new DevState();
  public DevState        oDevState19          = new DevState();
  public DevState        oDevState20          = new DevState();
  public DevState        oDevState21          = new DevState();
  public DevState        oDevState22          = new DevState();
  public DevState        oDevState23          = new DevState();
  public DevState        oDevState24          = new DevState();
  public DevState        oDevState25          = new DevState();
  public DevState        oDevState26          = new DevState();
  public DevState        oDevState27          = new DevState();
  public DevState        oDevState28          = new DevState();
  public DevState        oDevState29          = new DevState();
  public DevState        oDevState30          = new DevState();
  public DevState        oDevState31          = new DevState();
  public DevState        oDevState32          = new DevState();
  public DevState        oDevState33          = new DevState();
  public DevState        oDevState34          = new DevState();
  public DevState        oDevState35          = new DevState();
  public DevState        oDevState36          = new DevState();
  public DevState        oDevState37          = new DevState();
  public DevState        oDevState38          = new DevState();
  public DevState        oDevState39          = new DevState();
  public DevState        oDevState40          = new DevState();
  public DevState        oDevState41          = new DevState();
  public DevState        oDevState42          = new DevState();
  public DevState        oDevState43          = new DevState();
  public DevState        oDevState44          = new DevState();
  public DevState        oDevState45          = new DevState();
  public DevState        oDevState46          = new DevState();
  public DevState        oDevState47          = new DevState();
  public DevState        oDevState48          = new DevState();
  public DevState        oDevState49          = new DevState();
  public DevState        oDevState50          = new DevState();
  public DevState        oDevState51          = new DevState();
  public DevState        oDevState52          = new DevState();
  public DevState        oDevState53          = new DevState();
  public DevState        oDevState54          = new DevState();
  public DevState        oDevState55          = new DevState();
  public DevState        oDevState56          = new DevState();
  public DevState        oDevState57          = new DevState();
  public DevState        oDevState58          = new DevState();
  public DevState        oDevState59          = new DevState();
  public DevState        oDevState60          = new DevState();
  public DevState        oDevState61          = new DevState();
  public DevState        oDevState62          = new DevState();
  public DevState        oDevState63          = new DevState();

  /**
   * Two fixed 8-byte buffers, allocated with the object.
   */
  public byte[]          bBBCSerial           = new byte[8];
  public byte[]          bBBCSerialCfg        = new byte[8];

  /**
   * constructor 
   *
   */
  public RaidConfig(AdapterLimits limits){
    // limits is stored before the drive slots are built, so all eight VirtDrvParms receive the
    // same AdapterLimits reference that this object keeps.
    this.limits = limits;
    oVirtDrv0 = new VirtDrvParms(this.limits);
    oVirtDrv1 = new VirtDrvParms(this.limits);
    oVirtDrv2 = new VirtDrvParms(this.limits);
    oVirtDrv3 = new VirtDrvParms(this.limits);
    oVirtDrv4 = new VirtDrvParms(this.limits);
    oVirtDrv5 = new VirtDrvParms(this.limits);
    oVirtDrv6 = new VirtDrvParms(this.limits);
    oVirtDrv7 = new VirtDrvParms(this.limits);
  }

  /**
   * Updates the device states of this configuration from the configuration passed in.
   * @param rc
   */
  public void mergeConfig(RaidConfig rc) {
    
    // These placeholders are replaced by the i == 0 branch before they are first read, so they
    // matter only when the loop runs at least once.
    DevState ds1 = new DevState();
    DevState ds2 = new DevState();
    
    // The loop covers one slot per SCSI ID on each channel. For example, iMaxSCSIID 15 and
    // iMaxChannels 4 give 16 * 4 = 64 passes, i = 0..63. If either value makes the product zero or
    // negative, nothing changes. If the loop runs, rc must be non-null, because its slot 0 is read
    // on the first pass.
    for(int i = 0; i < ((limits.iMaxSCSIID + 1)*limits.iMaxChannels); i++) {
      // Each branch points ds1 and ds2 at the same numbered slot in this config and in rc. ds1 is
      // the live field object, not a copy, so the assignment at the end of the loop changes this
      // configuration directly and never touches rc.
      if(i == 0) {
        ds1 = this.oDevState0;
        ds2 = rc.oDevState0;
      }
      if(i == 1) {
        ds1 = this.oDevState1;
        ds2 = rc.oDevState1;
      }
      if(i == 2) {
        ds1 = this.oDevState2;
        ds2 = rc.oDevState2;
      }
      if(i == 3) {
        ds1 = this.oDevState3;
        ds2 = rc.oDevState3;
      }
      if(i == 4) {
        ds1 = this.oDevState4;
        ds2 = rc.oDevState4;
      }
      if(i == 5) {
        ds1 = this.oDevState5;
        ds2 = rc.oDevState5;
      }
      if(i == 6) {
        ds1 = this.oDevState6;
        ds2 = rc.oDevState6;
      }
      if(i == 7) {
        ds1 = this.oDevState7;
        ds2 = rc.oDevState7;
      }
      if(i == 8) {
        ds1 = this.oDevState8;
        ds2 = rc.oDevState8;
      }
      if(i == 9) {
        ds1 = this.oDevState9;
        ds2 = rc.oDevState9;
      }
      if(i == 10) {
        ds1 = this.oDevState10;
        ds2 = rc.oDevState10;
      }
      if(i == 11) {
        ds1 = this.oDevState11;
        ds2 = rc.oDevState11;
      }
      if(i == 12) {
        ds1 = this.oDevState12;
        ds2 = rc.oDevState12;
      }
      if(i == 13) {
        ds1 = this.oDevState13;
        ds2 = rc.oDevState13;
      }
      if(i == 14) {
        ds1 = this.oDevState14;
        ds2 = rc.oDevState14;
      }
      if(i == 15) {
        ds1 = this.oDevState15;
        ds2 = rc.oDevState15;
      }
      if(i == 16) {
        ds1 = this.oDevState16;
        ds2 = rc.oDevState16;
      }
      if(i == 17) {
        ds1 = this.oDevState17;
        ds2 = rc.oDevState17;
      }
      if(i == 18) {
        ds1 = this.oDevState18;
        ds2 = rc.oDevState18;
      }
      if(i == 19) {
        ds1 = this.oDevState19;
        ds2 = rc.oDevState19;
      }
      if(i == 20) {
        ds1 = this.oDevState20;
        ds2 = rc.oDevState20;
      }
      if(i == 21) {
        ds1 = this.oDevState21;
        ds2 = rc.oDevState21;
      }
      if(i == 22) {
        ds1 = this.oDevState22;
        ds2 = rc.oDevState22;
      }
      if(i == 23) {
        ds1 = this.oDevState23;
        ds2 = rc.oDevState23;
      }
      if(i == 24) {
        ds1 = this.oDevState24;
        ds2 = rc.oDevState24;
      }
      if(i == 25) {
        ds1 = this.oDevState25;
        ds2 = rc.oDevState25;
      }
      if(i == 26) {
        ds1 = this.oDevState26;
        ds2 = rc.oDevState26;
      }
      if(i == 27) {
        ds1 = this.oDevState27;
        ds2 = rc.oDevState27;
      }
      if(i == 28) {
        ds1 = this.oDevState28;
        ds2 = rc.oDevState28;
      }
      if(i == 29) {
        ds1 = this.oDevState29;
        ds2 = rc.oDevState29;
      }
      if(i == 30) {
        ds1 = this.oDevState30;
        ds2 = rc.oDevState30;
      }
      if(i == 31) {
        ds1 = this.oDevState31;
        ds2 = rc.oDevState31;
      }
      if(i == 32) {
        ds1 = this.oDevState32;
        ds2 = rc.oDevState32;
      }
      if(i == 33) {
        ds1 = this.oDevState33;
        ds2 = rc.oDevState33;
      }
      if(i == 34) {
        ds1 = this.oDevState34;
        ds2 = rc.oDevState34;
      }
      if(i == 35) {
        ds1 = this.oDevState35;
        ds2 = rc.oDevState35;
      }
      if(i == 36) {
        ds1 = this.oDevState36;
        ds2 = rc.oDevState36;
      }
      if(i == 37) {
        ds1 = this.oDevState37;
        ds2 = rc.oDevState37;
      }
      if(i == 38) {
        ds1 = this.oDevState38;
        ds2 = rc.oDevState38;
      }
      if(i == 39) {
        ds1 = this.oDevState39;
        ds2 = rc.oDevState39;
      }
      if(i == 40) {
        ds1 = this.oDevState40;
        ds2 = rc.oDevState40;
      }
      if(i == 41) {
        ds1 = this.oDevState41;
        ds2 = rc.oDevState41;
      }
      if(i == 42) {
        ds1 = this.oDevState42;
        ds2 = rc.oDevState42;
      }
      if(i == 43) {
        ds1 = this.oDevState43;
        ds2 = rc.oDevState43;
      }
      if(i == 44) {
        ds1 = this.oDevState44;
        ds2 = rc.oDevState44;
      }
      if(i == 45) {
        ds1 = this.oDevState45;
        ds2 = rc.oDevState45;
      }
      if(i == 46) {
        ds1 = this.oDevState46;
        ds2 = rc.oDevState46;
      }
      if(i == 47) {
        ds1 = this.oDevState47;
        ds2 = rc.oDevState47;
      }
      if(i == 48) {
        ds1 = this.oDevState48;
        ds2 = rc.oDevState48;
      }
      if(i == 49) {
        ds1 = this.oDevState49;
        ds2 = rc.oDevState49;
      }
      if(i == 50) {
        ds1 = this.oDevState50;
        ds2 = rc.oDevState50;
      }
      if(i == 51) {
        ds1 = this.oDevState51;
        ds2 = rc.oDevState51;
      }
      if(i == 52) {
        ds1 = this.oDevState52;
        ds2 = rc.oDevState52;
      }
      if(i == 53) {
        ds1 = this.oDevState53;
        ds2 = rc.oDevState53;
      }
      if(i == 54) {
        ds1 = this.oDevState54;
        ds2 = rc.oDevState54;
      }
      if(i == 55) {
        ds1 = this.oDevState55;
        ds2 = rc.oDevState55;
      }
      if(i == 56) {
        ds1 = this.oDevState56;
        ds2 = rc.oDevState56;
      }
      if(i == 57) {
        ds1 = this.oDevState57;
        ds2 = rc.oDevState57;
      }
      if(i == 58) {
        ds1 = this.oDevState58;
        ds2 = rc.oDevState58;
      }
      if(i == 59) {
        ds1 = this.oDevState59;
        ds2 = rc.oDevState59;
      }
      if(i == 60) {
        ds1 = this.oDevState60;
        ds2 = rc.oDevState60;
      }
      if(i == 61) {
        ds1 = this.oDevState61;
        ds2 = rc.oDevState61;
      }
      if(i == 62) {
        ds1 = this.oDevState62;
        ds2 = rc.oDevState62;
      }
      if(i == 63) {
        ds1 = this.oDevState63;
        ds2 = rc.oDevState63;
      }
      // Set the state to -2 when this config reports -127 or 8 and the
      // given config reports neither -127 nor 0.
      if (((ds1.bState == -127) ||
               (ds1.bState == 8) )  &&
              (ds2.bState != -127) &&
              (  ds2.bState != 0 ))  {

        // Example: if this slot holds -127 and rc's slot holds 5, the state becomes -2. If rc's
        // slot holds 0 or -127, or this slot holds any value other than -127 or 8, the state is
        // left unchanged.
        ds1.bState = -2;

      }
    }
  }
  
  /**
   * return the VirtDrvParms corresponding to the given index
  * @param index
  * @return VirtDrvParms
  */
  public VirtDrvParms getVirtDrvParms(int index) {
    // Only indexes 0 through 7 match a slot. Any other value, negative values included, returns
    // null, so callers must check the result.
    switch ( index ) {
      case 0:
        return ( oVirtDrv0 );
      case 1:
        return ( oVirtDrv1 );
      case 2:
        return ( oVirtDrv2 );
      case 3:
        return ( oVirtDrv3 );
      case 4:
        return ( oVirtDrv4 );
      case 5:
        return ( oVirtDrv5 );
      case 6:
        return ( oVirtDrv6 );
      case 7:
        return ( oVirtDrv7 );
      default:
        return ( null );
    }
  }

  /**
   * return the DevState corresponding to the given channel and SCSI ID
   * this assumes that the config is ordered by channel first.
  * @param channel
  * @param id
  * @return DevState
  */
  public DevState getDevState(int channel, int id) {
    // Slots are ordered by channel first. Example: with iMaxSCSIID 15, channel 1 and id 3 give 3 +
    // 1 * 16 = 19, which returns oDevState19. A sum below 0 or above 63 falls to the default and
    // returns null. A null limits throws NullPointerException before the switch runs.
    switch ( id + (channel * (limits.iMaxSCSIID + 1)) ) {
      case 0:
        return ( oDevState0 );
      case 1:
        return ( oDevState1 );
      case 2:
        return ( oDevState2 );
      case 3:
        return ( oDevState3 );
      case 4:
        return ( oDevState4 );
      case 5:
        return ( oDevState5 );
      case 6:
        return ( oDevState6 );
      case 7:
        return ( oDevState7 );
      case 8:
        return ( oDevState8 );
      case 9:
        return ( oDevState9 );
      case 10:
        return ( oDevState10 );
      case 11:
        return ( oDevState11 );
      case 12:
        return ( oDevState12 );
      case 13:
        return ( oDevState13 );
      case 14:
        return ( oDevState14 );
      case 15:
        return ( oDevState15 );
      case 16:
        return ( oDevState16 );
      case 17:
        return ( oDevState17 );
      case 18:
        return ( oDevState18 );
      case 19:
        return ( oDevState19 );
      case 20:
        return ( oDevState20 );
      case 21:
        return ( oDevState21 );
      case 22:
        return ( oDevState22 );
      case 23:
        return ( oDevState23 );
      case 24:
        return ( oDevState24 );
      case 25:
        return ( oDevState25 );
      case 26:
        return ( oDevState26 );
      case 27:
        return ( oDevState27 );
      case 28:
        return ( oDevState28 );
      case 29:
        return ( oDevState29 );
      case 30:
        return ( oDevState30 );
      case 31:
        return ( oDevState31 );
      case 32:
        return ( oDevState32 );
      case 33:
        return ( oDevState33 );
      case 34:
        return ( oDevState34 );
      case 35:
        return ( oDevState35 );
      case 36:
        return ( oDevState36 );
      case 37:
        return ( oDevState37 );
      case 38:
        return ( oDevState38 );
      case 39:
        return ( oDevState39 );
      case 40:
        return ( oDevState40 );
      case 41:
        return ( oDevState41 );
      case 42:
        return ( oDevState42 );
      case 43:
        return ( oDevState43 );
      case 44:
        return ( oDevState44 );
      case 45:
        return ( oDevState45 );
      case 46:
        return ( oDevState46 );
      case 47:
        return ( oDevState47 );
      case 48:
        return ( oDevState48 );
      case 49:
        return ( oDevState49 );
      case 50:
        return ( oDevState50 );
      case 51:
        return ( oDevState51 );
      case 52:
        return ( oDevState52 );
      case 53:
        return ( oDevState53 );
      case 54:
        return ( oDevState54 );
      case 55:
        return ( oDevState55 );
      case 56:
        return ( oDevState56 );
      case 57:
        return ( oDevState57 );
      case 58:
        return ( oDevState58 );
      case 59:
        return ( oDevState59 );
      case 60:
        return ( oDevState60 );
      case 61:
        return ( oDevState61 );
      case 62:
        return ( oDevState62 );
      case 63:
        return ( oDevState63 );
      default:
        return ( null );
    }
  }

  
  /**
   * Returns a debug string for this object
   *
   * @return a debug string
   */
  public String toDebugString(){
    // Only the header and the logical drive count are written. The byte is printed as a signed
    // decimal number, and trim removes the trailing line separator.
    StringBuffer sb = new StringBuffer();
    String nl = System.getProperty("line.separator");
    sb.append("RaidConfig").append(nl);
    sb.append("Logical drive count: ").append(bNoOfVirtDrives).append(nl);
    
    return sb.toString().trim();
  }
}
