/*
 * Models one storage controller from a single CapiControllerData snapshot and a numeric Capi
 * handle. The constructor caches the parameter, environmental, failover and memory sub-structures
 * from that snapshot, and only when the status is 0 copies the drive and host channels into
 * vectors and wraps each fibre or SCSI host channel in a host-interface object. Accessors read the
 * cached structures, and the display methods turn their codes into localized strings or
 * StatusString severities for the property sheet, icons and overall status. Several host accessors
 * read element 0 of the host vector, and supports() maps feature IDs to fixed answers or
 * capability bits for the stripe-size and limit methods.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerEnvironmentalsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiFCParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiFailoverData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiFcInfoData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiMemoryData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiScsiInfoData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiScsiParamsData;
import com.welralin.smpro.capipm.CapiPmVar;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeUtilityPriorityActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.KillOtherControllerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PauseControllerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RebootControllerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetBatteryAgeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.StorageControllerFactoryDefaultAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.StorageControllerHostConfigAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.UnkillOtherControllerAction;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A Durastor Controller
 *
 */

public class DuraStorController
        extends com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController {

   /**
    * Fixed serialization version so that serialized controller objects keep matching this class
    * across builds.
    */
   static final long serialVersionUID = 862128303939464942L;

   ////////////////////////////////////////////////////////////////////////////////////////////////////
   // Public Constants
   ////////////////////////////////////////////////////////////////////////////////////////////////////
   /**
    * ID for Slot A
    */
   public static final int SLOT_A = 1;

   /**
    * ID for Slot B
    */
   public static final int SLOT_B = 0;

   /**
    * Battery age threshold in months: getDisplayBatteryAge flags an age of 36 or more with
    * severity 2, so 35 shows as a plain number and 36 as a warning. updateOverallStatus repeats
    * the same limit as a literal 36, so both places must change together.
    */
   public static final int MAX_BATTERY_AGE = 36;

   // properties collection header
   private final String headers[] = {
      JCRMUtil.getNLSString( "infoControllerName" ),
      JCRMUtil.getNLSString( "infoControllerValue" )
   };
   ////////////////////////////////////////////////////////////////////////////////////////////////////
   // Private Members
   ////////////////////////////////////////////////////////////////////////////////////////////////////
   private Vector driveInterfaceCapiInfoCollection;
   /**
    * One raw CapiChannelData per host channel, in the order the snapshot returns them; it is null
    * unless the status was 0 at construction, and the host accessors read only element 0.
    */
   private Vector hostInterfaceCapiInfoCollection;

   // parent enclosure
   private java.lang.Object enclosureReference;

   // Adapter structure data
   private CapiControllerData controllerData;
   /**
    * Sub-structures are taken from cData once in the constructor, and the accessors read these
    * fields instead of asking cData again; emptyClone passes the same controllerData to the copy.
    */
   private CapiControllerParamsData controllerParams;
   private CapiControllerEnvironmentalsData controllerEnv;
   private CapiFailoverData controllerFailoverInfo;
   private CapiMemoryData controllerMemoryA;
   private CapiMemoryData controllerMemoryB;
   /**
    * Capi handle given at construction; it is only stored, returned by getCapiHandle and passed on
    * unchanged by emptyClone.
    */
   private long handle;
   private String displayName;

   /**
    * Host-interface objects built by the constructor; it stays empty when the status is not 0 or
    * when no host channel has a recognized bus type.
    */
   private Vector hostInterfaces = new Vector();

   /**
    * Starts as the battery age reported by the environmentals, then changes only through
    * setBatteryMonthsOld; getBatteryMonthsOld, getDisplayBatteryAge and updateOverallStatus all
    * read this field rather than the environmentals.
    */
   private int batteryAge;
   ////////////////////////////////////////////////////////////////////////////////////////////////////
   // Class
   ////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Construct a new DuraStorController object.
    *
    */
   public DuraStorController( RaidSystem p,
                              int adapterType,
                              int status,
                              AdapterLimits limitsStruct,
                              CapiControllerData cData,
                              long capiHandle ) {

      // The failover ID becomes this object's ID, so getDisplaySlot and getIndex later depend on
      // it (1 gives slot A). The product info and code version get an empty first field, and the
      // utility priority comes from the controller params. A null cData, or a null failover or
      // params structure, raises a NullPointerException here, before any field is assigned.
      super( p,
             adapterType,
             cData.getFailover().getFailoverId(),
             status,
             limitsStruct,
             new ProductInfo( new String( "" ),
                              cData.getModel(),
                              cData.getManufacturer(),
                              cData.getSerialNumber() ),
             new CodeVersion( new String( "" ),
                              cData.firmwareRevision ),
             cData.getControllerParams().getUtilityPriority() );


      this.controllerData = cData;
      this.controllerParams = cData.getControllerParams();
      this.controllerEnv = cData.getEnvironmentals();
      this.controllerFailoverInfo = cData.getFailover();
      this.controllerMemoryA = cData.getMemorySizeSlotA();
      this.controllerMemoryB = cData.getMemorySizeSlotB();
      this.handle = capiHandle;
      // Copying the age into its own field lets the UI change the displayed age without touching
      // the cached environmentals.
      this.batteryAge = controllerEnv.getBatteryMonthsOld();

      // The raw channel collections are built only when the status is 0. For any other value both
      // collections stay null and hostInterfaces stays empty.
      if ( status == 0 ) {

         // Build the driveInterfaceCapiInfoCollection Collection
         driveInterfaceCapiInfoCollection = new Vector();
         // Copied one element at a time, so the vector keeps the array order and later changes to
         // the vector do not affect the array.
         CapiChannelData[] driveChannel = cData.getDriveChannel();
         for ( int driveIndex = 0; driveIndex < driveChannel.length; driveIndex++ ) {
            driveInterfaceCapiInfoCollection.addElement( driveChannel[driveIndex] );
         }

         // Build the hostInterfaceCapiInfoCollection Collection
         hostInterfaceCapiInfoCollection = new Vector();
         // Host channels are copied the same way; their order matters, because element 0 supplies
         // the host ID, the management LUN and the host-side interface type.
         CapiChannelData[] hostChannel = cData.getHostChannel();
         for ( int hostIndex = 0; hostIndex < hostChannel.length; hostIndex++ ) {
            hostInterfaceCapiInfoCollection.addElement( hostChannel[hostIndex] );
         }

      }

      //////////// Build the HostInterface collection //////////////
      if ( status == 0 ) {

         // Each host channel produces at most one interface object, so hostInterfaces can be
         // shorter than the host vector but never longer.
         Enumeration elements = hostInterfaceCapiInfoCollection.elements();
         while ( elements.hasMoreElements() ) {

            CapiChannelData next = ( CapiChannelData )elements.nextElement();
            // bus types 6, 4 and 5 are fibre channel
            if ( next.getBusType() == 6 || next.getBusType() == 4 || next.getBusType() == 5 ) {

               // For these bus types the nested params and info are cast to the fibre-channel
               // types; a channel whose payload does not match throws ClassCastException and stops
               // construction.
               CapiFCParamsData fcParams = ( CapiFCParamsData )next.getParams().getParams();
               CapiChannelParamsData params = next.getParams();
               CapiFcInfoData info = ( CapiFcInfoData )next.getInfo();

               // An ID of 255 is treated as "no host ID set", the same value
               // getRaidObjectPropertySet shows as a soft ID.
               boolean hostIdUnset = ( ( params.getId() == 255 ) ? true : false );

               // Both WWNs are turned into hex text with CapiPmVar.hexDigit and uppercased. The
               // enabled flag is the negation of params.isDisable(), and the compatibility flag is
               // always passed as true.
               DuraStorFibreHostInterface dsfhi = new DuraStorFibreHostInterface( 2,
                  next.getHwChannelNumber(),
                  fcParams.getLinkSpeed(),
                  fcParams.getTopology(),
                  info.getFCLoopId(),
                  info.isFCLinkUp(),
                  new String(), // assigned name, upto the user to set this field
                  CapiPmVar.hexDigit( info.getFCNodeWWN() ).toUpperCase(), // return in uppercase
                  CapiPmVar.hexDigit( info.getFCPortWWN() ).toUpperCase(), // return in uppercase
                  true, //hostToDriveCompatibilityMode,
                  !params.isDisable(),
                  hostIdUnset,
                  this );
               // The fibre interface keeps this controller as its owner, so it can reach back to
               // the controller's data.
               hostInterfaces.addElement( dsfhi );

            }
            // bus types 7, 1, 2 and 3 are SCSI
            else if ( next.getBusType() == 7 || next.getBusType() == 1 || next.getBusType() == 2 || next.getBusType() == 3 ) {

               // The SCSI branch uses the channel's own ID as given, without the 255 check, and
               // converts the reported maximum speed through
               // DuraStorSCSIChannel.mapCapiTransferSpeed.
               CapiScsiParamsData scsiParams = ( CapiScsiParamsData )next.getParams().getParams();
               CapiChannelParamsData params = next.getParams();
               CapiScsiInfoData info = ( CapiScsiInfoData )next.getInfo();
               DuraStorSCSIHostInterface dsscsihi = new DuraStorSCSIHostInterface( params.getId(),
                  info.getNumResets(),
                  next.isCanDisable(),
                  next.isEnabled(),
                  next.getState(),
                  1,
                  next.getHwChannelNumber(),
                  DuraStorSCSIChannel.mapCapiTransferSpeed( info.getMaxSpeed() ),
                  this );
               hostInterfaces.addElement( dsscsihi );

            }
            else {
               // Channels with any other bus type are skipped and get no interface object.
               continue;
            }

         }
      }
      // The four child containers are created for every status, including controllers whose
      // channel data was never built.
      setArraysContainer( new com.ibm.sysmgt.raidmgr.dataproc.config.Arrays( this ) );
      setLogicalDrivesContainer( new com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives( this ) );
      setHotSpareDrivesContainer( new com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives( this ) );
      setPhysicalDrivesContainer( new com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives( this ) );
   }

   /**
    * The channel counts come straight from the snapshot; they are not the sizes of the channel
    * vectors, which are empty or null when the status is not 0.
    */
   public long getNumberHostChannels() {
      return controllerData.getNumHostChannels();
   }

   public long getNumberDriveChannels() {
      return controllerData.getNumDriveChannels();
   }

   public String getControllerRevision() {
      return controllerData.getBoardRevision();
   }

   /**
    * Returns the snapshot's CPLD revision string under the method's existing name.
    */
   public String getCAPIVersion() {
      return controllerData.getCpldRevision();
   }

   public long getActiveActiveVersion() {
      return controllerData.getAaVersion();
   }

   public boolean isRaidCapable() {
      return controllerData.isRaidCapable();
   }

   /**
    * Reads the public dualPort field of the cached params directly rather than going through a
    * getter.
    */
   public boolean isDualPortSuppoted() {
      return this.controllerParams.dualPort;
   }

   /**
    * Returns the raw dynamic-spare setting; the property sheet shows any nonzero value as enabled.
    */
   public int isDynamicSpareDisabled() {
      return this.controllerParams.getCpRaid().getDynamicSpare();
   }

   public int getBackoffPercent() {

      // The backoff percent is held as a long in the params and is narrowed to int by this cast.
      return (int)this.controllerParams.getCpRaid().getCreateArrayBackoffPercent();

   }


   public long getTimeDate() {
      return controllerData.getTimeDate();
   }

   private boolean isCapable( long i ) {
      // Bitmask test on the first capability word: any overlap between the mask and
      // controllerData.capabilities gives true, so a single-bit mask asks about one feature.
      // Called from supports and toString.
      return ( ( controllerData.capabilities & i ) != 0 );
   }

   public boolean isCapable2( long capability ) {

      boolean returnBool = false;
      // Same test as isCapable but on the second capability word, capabilities2, and public;
      // supports uses it for features 3 and 63.
      returnBool = ( ( controllerData.capabilities2 & capability ) != 0 );

      return returnBool;
   }

   /**
    * @return  the serial number of the controller
    */
   public String getSerialNumber() {
      return controllerData.getSerialNumber();
   }

   /**
    * @return  the serial number of the partner controller, or an empty string if unknown
    */
   public String getPartnerSerialNumber() {
      // A missing partner serial number becomes an empty string, so callers never receive null;
      // getOtherControllerSerialNumber returns the raw value, which may be null.
      if ( controllerFailoverInfo.getOtherSerialNumber() == null )
         return new String( "" );
      else
         return controllerFailoverInfo.getOtherSerialNumber();
   }

   /**
    * @return  the amount of memory installed in slot a
    */
   public long getSlotAMemeorySize() {
      // Slot A size is shown twice on the property sheet, under the product group and again under
      // the cache group.
      return controllerMemoryA.getSize();
   }

   /**
    * @return     returns true if the slot A memory is ECC protected, false otherwise
    */
   public boolean isSlotAMemoryECCProtected() {
      return controllerMemoryA.isECCprotected();
   }

   /**
    * @return  the amount of memory installed in slot b
    */
   public long getSlotBMemorySize() {
      return controllerMemoryB.getSize();
   }

   /**
    * @return     returns true if the slot B memory is ECC protected, false otherwise
    */
   public boolean isSlotBMemoryECCProtected() {
      return controllerMemoryB.isECCprotected();
   }

   public long getCacheSize() {
      return controllerData.getCacheSize();
   }

   /**
    * @return     returns the environmental poll interval
    */
   public long getEnvironPollInterval() {
      return controllerParams.getEnvironPollInterval();
   }

   /**
    * @return     returns true if the alarm is mute, false otherwise
    */
   public boolean isAlarmMute() {
      return controllerParams.isAlarmMute();
   }
   /**
    * @return     returns true if the cache is locked, false otherwise
    */
   public boolean isCacheLock() {
      return controllerParams.isCacheLock();
   }
   /**
    * @return     returns true if the battery option is disabled, false otherwise
    */
   public boolean isDisableBatteryOption() {
      return controllerParams.isDisableBatteryOption();
   }
   /**
    * @return     returns the drive write back cache policy
    */
   public int getGlobalDriveWriteBackCachePolicy() {

      return mapCapiGlobalCachePolicy( controllerParams.getDriveWriteBackCache() );

   }
   /**
    * @return     returns true if the controller is in stand alone mode, false otherwise
    */
   public boolean isStandAlone() {
      return controllerParams.isStandAlone();
   }
   /**
    * @return     returns the controller mode
    */
   public int getControllerMode() {
      return controllerParams.getControllerMode();
   }
   /**
    * @return     returns the drive smart configuration
    */
   public int getGlobalDriveSMARTSettings() {
      return controllerParams.getDriveSMART();
   }

   public long getGpioBits() {
      return controllerEnv.getGpioBits();
   }
   /**
    * @return     returns the voltage A value
    */
   public long getVoltageA() {
      // Integer division by 10 drops the remainder: a raw reading of 125 returns 12. The other
      // four voltage getters scale the same way.
      return controllerEnv.getVoltageA() / 10;
   }
   /**
    * @return     returns the temperature A value
    */
   public int getTemperatureA() {
      return controllerEnv.getTemperatureA();
   }
   /**
    * @return     returns the voltage B value
    */
   public long getVoltageB() {
      return controllerEnv.getVoltageB() / 10;
   }
   /**
    * @return     returns the temperature B value
    */
   public int getTemperatureB() {
      return controllerEnv.getTemperatureB();
   }
   /**
    * @return     returns the voltage C value
    */
   public long getVoltageC() {
      return controllerEnv.getVoltageC() / 10;
   }
   /**
    * @return     returns the temperature C value
    */
   public int getTemperatureC() {
      return controllerEnv.getTemperatureC();
   }
   /**
    * @return     returns the voltage D value
    */
   public long getVoltageD() {
      return controllerEnv.getVoltageD() / 10;
   }
   /**
    * @return     returns the temperature D value
    */
   public int getTemperatureD() {
      return controllerEnv.getTemperatureD();
   }
   /**
    * @return     returns the voltage E value
    */
   public long getVoltageE() {
      return controllerEnv.getVoltageE() / 10;
   }
   /**
    * @return     returns the temperature E value
    */
   public int getTemperatureE() {
      return controllerEnv.getTemperatureE();
   }

   /**
    * A failure code on any of the five sensors wins over an out-of-range code on any other. For
    * example A=4 and C=5 gives 3, A=4 alone gives 2, and any other mix gives 1.
    */
   public int getOverallTemperatureStatus() {

      // sensor status 5 is a failure, 4 is out of range
      if ( controllerEnv.temperatureAstatus == 5 || controllerEnv.temperatureBstatus == 5 || controllerEnv.temperatureCstatus == 5 || controllerEnv.temperatureDstatus == 5 || controllerEnv.temperatureEstatus == 5 )
         return 3;
      else if ( controllerEnv.temperatureAstatus == 4 || controllerEnv.temperatureBstatus == 4 || controllerEnv.temperatureCstatus == 4 || controllerEnv.temperatureDstatus == 4 || controllerEnv.temperatureEstatus == 4 )
         return 2;
      else
         return 1;

   }

   /**
    * @return     returns the display temperature
    */
   public java.lang.Object getDisplayOverallTemperatureStatus() {

      // Codes 3 and 2 share the same label text and differ only in the severity carried by the
      // StatusString.
      switch ( getOverallTemperatureStatus() ) {

         case 3:
            return new StatusString( JCRMUtil.getNLSString( "outOfRange" ),
                                     3 );

         case 2:
            return new StatusString( JCRMUtil.getNLSString( "outOfRange" ),
                                     2 );

         default:
            // A normal reading returns a StatusString with no severity, unlike the two abnormal
            // cases.
            return new StatusString( JCRMUtil.getNLSString( "ok" ) );

      }

   }

   /**
    * @return     returns the battery voltage in volts
    */
   public float getBatteryVoltage() {
      // Float division by 100, so a raw reading of 1250 returns 12.5 volts.
      return ( float )controllerEnv.getBatteryVoltage() / ( float )100.0;
   }

   /**
    * @return     returns the battery status
    */
   public int getBatteryStatus() {
      return controllerEnv.getBatteryStatus();
   }
   /**
    * @return     returns the battery state
    */
   public int getBatteryState() {
      return controllerEnv.getBatteryState();
   }
   /**
    * @return     returns the battery age in months
    */
   public int getBatteryMonthsOld() {
      // Returns the stored field, which may differ from the environmentals after
      // setBatteryMonthsOld has run.
      return batteryAge;
   }

   /**
    *@param age         the settable battery age in months
    */
   public void setBatteryMonthsOld( int age ) {
      // No range check: a value of 255 or more is later shown as "not set", and 36 to 254 is shown
      // as a warning.
      batteryAge = age;
   }
   /**
    *@return     the maximum battery age in months
    */
   public int getMaxBatteryAge() {
      // Exposes the same 36-month threshold used by getDisplayBatteryAge.
      return MAX_BATTERY_AGE;
   }
   /**
    * @return     returns the write back cache state
    */
   public int getWriteBackCacheState() {
      return controllerEnv.getWbCacheState();
   }
   /**
    * @return     returns the failover ID
    */
   public int getFailoverID() {
      // This is the same value that was passed to super as the object's ID, so it matches getID
      // unless the ID is changed later.
      return controllerFailoverInfo.getFailoverId();
   }
   /**
    * @return     returns the failover reason
    */
   public int getFailoverReason() {
      return controllerFailoverInfo.getFailoverReason();
   }

   /**
    * @return     returns true if failover has occured, false otherwise
    */
   public boolean isFailedOver() {
      return controllerFailoverInfo.isFailedOver();
   }


   /**
    * Precondition: the host collection was built (status 0) and holds at least one channel, because
    * only element 0 is read. Returns 255 when the management unit is disabled, which getLunTable
    * treats as "no management LUN".
    */
   public int getCapiManagementLUN() {

      // First element contains the info about host IDs.
      CapiChannelData chData = ( CapiChannelData )hostInterfaceCapiInfoCollection.elementAt( 0 );
      // The management-unit flag and number both come from the params of host channel 0.
      CapiChannelParamsData cData = chData.getParams();
      if ( cData.isCapiUnitEnable() ) {
         return cData.getCapiUnitNum();
      }
      else
         return 255;
   }


   /**
    * Unlike its sibling host accessors, this one checks the status first and returns null when the
    * host vector was never built.
    */
   public CapiChannelParamsData getHostChannelParamsData() {
      if ( getStatus() != 0 ) {
         return null;
      }
      CapiChannelData cData = ( CapiChannelData )hostInterfaceCapiInfoCollection.elementAt( 0 );
      return cData.getParams();
   }

   public boolean isCapiManagementEnabled() {
      // No status guard: this throws if the host vector is null or empty; the property sheet calls
      // it only in the status-0 branch.
      CapiChannelData chData = ( CapiChannelData )hostInterfaceCapiInfoCollection.elementAt( 0 );
      CapiChannelParamsData cData = chData.getParams();
      return cData.isCapiUnitEnable();
   }

   /**
    * @return     returns the host target ID
    */
   public int getHostsTargetID() {
      // The host target ID comes from channel 0's params; the property sheet shows 255 as a soft
      // ID instead of the number.
      CapiChannelData cData = ( CapiChannelData )hostInterfaceCapiInfoCollection.elementAt( 0 );
      return cData.getParams().getId();
   }

   /**
    * @return     if the host over the SCSI interface will reset due to an active-active controller failover
    */
   public boolean isHostResetOnFailover() {

      CapiChannelData cData = ( CapiChannelData )hostInterfaceCapiInfoCollection.elementAt( 0 );
      // Only SCSI bus types carry the reset-on-failover flag; a fibre or unknown channel 0 gives
      // false without casting.
      if ( cData.getBusType() == 7 || cData.getBusType() == 1 || cData.getBusType() == 2 || cData.getBusType() == 3 ) {
         CapiScsiParamsData scsiData = ( CapiScsiParamsData )cData.getParams().getParams();
         return scsiData.isHostResetOnFailover();
      }
      else
         return false;
   }

   /**
    * @return     returns the host side interface type: 1 for SCSI, 2 for fibre, 4 for unknown
    */
   public int getHostSideInterfaceType() {

      // Uses the same bus-type groups as the constructor, so a channel counted as SCSI here is one
      // that was wrapped as a SCSI interface.
      CapiChannelData cData = ( CapiChannelData )hostInterfaceCapiInfoCollection.elementAt( 0 );
      if ( cData.getBusType() == 7 || cData.getBusType() == 1 || cData.getBusType() == 2 || cData.getBusType() == 3 )
         return 1;

      if ( cData.getBusType() == 6 || cData.getBusType() == 4 || cData.getBusType() == 5 )
         return 2;

      return 4;

   }

   /**
    * Returns the live vector, not a copy, and null when the status was not 0 at construction.
    */
   public final Vector getCapiDriveInterfaceCollection() {
      return driveInterfaceCapiInfoCollection;
   }

   public final Vector getCapiHostInterfaceCollection() {
      return hostInterfaceCapiInfoCollection;
   }

   /**
    * Returns the live vector built in the constructor, so changes made by callers show up for
    * every later caller.
    */
   public Vector getHostInterfaces() {
      return hostInterfaces;
   }

   /**
    * The enclosure is taken from the parent in the object tree.
    */
   public final java.lang.Object getEnclosureReference() {
      return this.getParent();
   }



   /**
    * Returns the handle given at construction; emptyClone hands the same value to the copy.
    */
   public long getCapiHandle() {
      return handle;
   }

   /**
    * return  the unique Identifier for this object
    */
   public String getDisplayID() {
      // The unique display ID is the localized slot name, so it depends on the ID being 1 or not.
      return getDisplaySlot();
   }

   /**
    * @return  -  a collection of the props for this
    */
   public RaidObjectPropertySet getRaidObjectPropertySet() {

      // Reads the processor architecture property; on "ia64" the serial number row of a passive
      // controller and the slot location row of an online controller are left out.
      String osName = System.getProperty( "os.arch" );



               /********************  Product Category ****************/
      RaidObjectPropertySet propSet = new RaidObjectPropertySet( getDisplayName(),
                                                                 "l_adapt.gif" );
      RaidObjectPropertyGroup productGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "product" ) );

      RaidObjectPropertyGroup locationGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "location" ) );
      RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "status" ) );
      RaidObjectPropertyGroup batteryGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "battery" ) );
      RaidObjectPropertyGroup cacheGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "cache" ) );

      propSet.addGroup( productGroup );
      propSet.addGroup( locationGroup );
      propSet.addGroup( statusGroup );
      propSet.addGroup( batteryGroup );
      propSet.addGroup( cacheGroup );

      propSet.setDisplayDataSetNames( getDisplayDataSetNames() );

      // Three branches: status 3 gets enclosure, product ID, serial number, slot and status rows;
      // any other nonzero status gets only enclosure and status; status 0 gets the full sheet. The
      // status-0 branch is the only one that reads the host vector, which exists only in that
      // case.
      if ( getStatus() != 0 ) {
         // passive controller
         if ( getStatus() == 3 ) {
            productGroup.addElement( new Object[] {
               new ToolTipString( "infoEnclosureNumber" ),
               String.valueOf( getEnclosure().getDisplayID() )
            } );

            productGroup.addElement( new Object[] {
               new ToolTipString( "infoControllerProductId" ),
               getProductInfo().getProductId()
            } );
            if ( ! osName.equals( "ia64" ) ) {
               productGroup.addElement( new Object[] {
                  new ToolTipString( "infoControllerSerialNumber" ),
                  getProductInfo().getSerialNumber()
               } );
            }

            locationGroup.addElement( new Object[] {
               new ToolTipString( "infoControllerSlotLocation" ),
               getDisplaySlot()
            } );

            statusGroup.addElement( new Object[] {
               new ToolTipString( "infoStorageControllerStatus" ),
               getControllerDisplayStatus()
            } );
         }
         else {
            productGroup.addElement( new Object[] {
               new ToolTipString( "infoEnclosureNumber" ),
               String.valueOf( getEnclosure().getDisplayID() )
            } );

            statusGroup.addElement( new Object[] {
               new ToolTipString( "infoStorageControllerStatus" ),
               getControllerDisplayStatus()
            } );
         }
      } // Controller is ok

      else {
         productGroup.addElement( new Object[] {
            new ToolTipString( "infoEnclosureNumber" ),
            String.valueOf( getEnclosure().getDisplayID() )
         } );

         productGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerProductId" ),
            getProductInfo().getProductId()
         } );

         productGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerManufacturer" ),
            getProductInfo().getManufacturer()
         } );

         productGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerSerialNumber" ),
            getProductInfo().getSerialNumber()
         } );

         productGroup.addElement( new Object[] {
            new ToolTipString( "infoProcessorMemorySize" ),
            String.valueOf( getSlotAMemeorySize() )
         } );

         if ( ! osName.equals( "ia64" ) ) {
            locationGroup.addElement( new Object[] {
               new ToolTipString( "infoControllerSlotLocation" ),
               getDisplaySlot()
            } );
         }

         // The status row carries the overall status as severity, so it reflects whatever
         // updateOverallStatus set last.
         statusGroup.addElement( new Object[] {
            new ToolTipString( "infoStorageControllerStatus" ),
            new StatusString( getControllerDisplayStatus() , getOverallStatus() )
         } );

         statusGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerMode" ),
            getDisplayMode()
         } );

         statusGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerUtilityPriority" ),
            JCRMUtil.getNLSString( getUtilityPriorityKey() )
         } );
         cacheGroup.addElement( new Object[] {
            new ToolTipString( "infoProcessorMemorySize" ),
            String.valueOf( getSlotAMemeorySize() )
         } );

         cacheGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerCacheLockMode" ),
            getDisplayOptionEnable( isCacheLock() )
         } );
         cacheGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerWriteBackCacheMode" ),
            getDisplayWriteBackCacheMode()
         } );

         // A nonzero dynamic-spare value is shown as enabled.
         statusGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerEnableDynamicSpareConfig" ),
            getDisplayOptionEnable( isDynamicSpareDisabled() != 0 )
         } );

         cacheGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerDiskCachePolicy" ),
            StorageController.getDisplayCachePolicy( getGlobalDriveWriteBackCachePolicy() )
         } );


         // Mute is inverted, so a muted alarm reads as disabled.
         statusGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerAudibleAlarm" ),
            getDisplayOptionEnable( ! isAlarmMute() )
         } );


         productGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerFirmwareVersion" ),
            getCodeVersion().getFirmwareVersion()
         } );

         productGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerBoardVersion" ),
            getControllerRevision()
         } );
         statusGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerLUNEnabled" ),
            getDisplayOptionEnable( isCapiManagementEnabled() )
         } );

         // The LUN number row appears only when management is enabled; getCapiManagementLUN would
         // return 255 otherwise.
         if ( isCapiManagementEnabled() ) {
            statusGroup.addElement( new Object[] {
               new ToolTipString( "infoControllerLUNNumber" ),
               String.valueOf( getCapiManagementLUN() )
            } );
         }
         // reset on failover only applies to a SCSI host interface
         if ( getHostSideInterfaceType() == 1 ) {

            statusGroup.addElement( new Object[] {
               new ToolTipString( "infoControllerResetOnFailover" ),
               getDisplayOptionEnable( isHostResetOnFailover() )
            } );
         }
         // An ID of 255 is shown as the soft-ID text rather than the number; getHostsTargetID is
         // called twice and reads the same element 0 each time.
         if ( getHostsTargetID() == 255 ) {

            statusGroup.addElement( new Object[] {
               new ToolTipString( "actionHostInterfaceTargetID" ),
               JCRMUtil.getNLSString( "infoControllerInitIDSoft" )
            } );
         }
         else {

            statusGroup.addElement( new Object[] {
               new ToolTipString( "actionHostInterfaceTargetID" ),
               String.valueOf( getHostsTargetID() )
            } );
         }

         batteryGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerBatteryOption" ),
            getDisplayBatteryOption()
         } );
         // The voltage is shown as the float text of getBatteryVoltage, for example "12.5".
         batteryGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerBatteryVoltage" ),
            new Float( getBatteryVoltage() ).toString()
         } );
         batteryGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerBatteryState" ),
            getDisplayBatteryState()
         } );
         batteryGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerBatteryStatus" ),
            getDisplayBatteryStatus()
         } );
         batteryGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerBatteryAge" ),
            getDisplayBatteryAge()
         } );
         // The temperature row uses getDisplayOverallTemperatureStatus, so a failed or
         // out-of-range sensor carries its severity into the sheet.
         statusGroup.addElement( new Object[] {
            new ToolTipString( "infoControllerTemperatureStatus" ),
            getDisplayOverallTemperatureStatus()
         } );
      }  // controller is OK

      return propSet;

   }


   /**
    * @param     b
    * @return      A String representing the boolean parameter
    */

   public String getDisplayOptionEnable( boolean b ) {

      // Maps a flag to the shared localized enabled or disabled text used by several rows of the
      // property sheet.
      if ( b )
         return JCRMUtil.getNLSString( "valueControllerOptionEnabled" );
      else
         return JCRMUtil.getNLSString( "valueControllerOptionDisabled" );
   }

   /**
    * @return     returns the printable slot String
    */
   public String getDisplaySlot() {

      // An ID of 1 (SLOT_A) gives slot A, and every other ID, including 0, gives slot B.
      if ( this.getID() == 1 )
         return JCRMUtil.getNLSString( "valueControllerSlotA" );
      else
         return JCRMUtil.getNLSString( "valueControllerSlotB" );

   }

   /**
    * @return     returns the write back cache mode
    */
   public String getDisplayWriteBackCacheMode() {
      // Only state 0 is reported as enabled; any other value is shown as disabled.
      if ( getWriteBackCacheState() == 0 )
         return JCRMUtil.getNLSString( "valueControllerWriteBackEnabled" );
      else
         return JCRMUtil.getNLSString( "valueControllerWriteBackDisabled" );
   }

   /**
    * @return     returns the battery option
    */
   public String getDisplayBatteryOption() {
      if ( this.isDisableBatteryOption() )
         return JCRMUtil.getNLSString( "batteryOptionDisabled" );
      else
         return JCRMUtil.getNLSString( "batteryOptionEnabled" );
   }

   /**
    * @return     returns the controller status
    */
   public String getControllerDisplayStatus() {

      // Statuses 1, 3, 4, 6 and 7 have their own labels; 0 and every unlisted value show as
      // online.
      switch ( getStatus() ) {
         case 1:
            return JCRMUtil.getNLSString( "valueControllerFailed" );
         case 3:
            return JCRMUtil.getNLSString( "valueControllerModePassive" );
         case 4:
            return JCRMUtil.getNLSString( "valueControllerRemoved" );
         case 6:
            return JCRMUtil.getNLSString( "valueControllerInaccessible" );
         case 7:
            return JCRMUtil.getNLSString( "valueControllerDown" );
         default:
            return JCRMUtil.getNLSString( "valueControllerOnline" );

      }

   }

   /**
    * @return     returns the controller mode
    */
   public String getDisplayMode() {
      // Passes the params' controller mode to the static mapper below.
      return DuraStorController.getDisplayMode( getControllerMode() );
   }
   /**
    * @return     returns the controller mode
    */
   public static String getDisplayMode( int mode ) {

      // Modes 1 to 6 have labels; any other value, including 0, shows as unknown.
      switch ( mode ) {
         case 1:
            return JCRMUtil.getNLSString( "valueControllerModeStandAloneSinglePort" );
         case 2:
            return JCRMUtil.getNLSString( "valueControllerModeStandAloneDualPort" );
         case 3:
            return JCRMUtil.getNLSString( "valueControllerModeActiveActiveSinglePort" );
         case 4:
            return JCRMUtil.getNLSString( "valueControllerModeActiveActiveDualPort" );
         case 5:
            return JCRMUtil.getNLSString( "valueControllerModeActivePassiveDualPort" );
         case 6:
            return JCRMUtil.getNLSString( "valueControllerModeActiveActiveDualPortMultiId" );
         default:
            return JCRMUtil.getNLSString( "valueControllerModeUnknown" );
      }
   }

   /**
    * @return     returns the battery age
    */
   public java.lang.Object getDisplayBatteryAge() {

      // Three outcomes: 255 or more shows "not set" with severity 2, 36 to 254 shows the number
      // with severity 2, and anything lower is a plain String. For example 40 gives a StatusString
      // "40" and 12 gives "12". The return type is Object because of this mix.
      int age = getBatteryMonthsOld();
      if ( age >= 0xff )
         return new StatusString( JCRMUtil.getNLSString( "valueControllerBatteryAgeNotSet" ),
                                  2 );
      else if ( age >= MAX_BATTERY_AGE )
         return new StatusString( Integer.toString( age ),
                                  2 );
      else
         return String.valueOf( age );

   }

   /**
    * Topology codes 1 to 4 map to localized names, and any other code maps to the unknown name.
    */
   private String getDisplayTopology( int topology ) {

      switch ( topology ) {

         case 1:
            return JCRMUtil.getNLSString( "valueTopologyArbitratedLoop" );
         case 2:
            return JCRMUtil.getNLSString( "valueTopologyFabricLoop" );
         case 3:
            return JCRMUtil.getNLSString( "valueTopologyFabric" );
         case 4:
            return JCRMUtil.getNLSString( "valueTopologyPointToPoint" );
         default:
            return JCRMUtil.getNLSString( "valueTopologyUnknown" );

      }

   }


   /**
    * Returns an XML fragment that represents this object.
    */
   public String toXML( boolean writeHeader, boolean includeChildren ) {
      // Without a header the result is a bare fragment, which is how children are serialized
      // inside a parent.
      StringBuffer buffer = new StringBuffer();

      if ( writeHeader ) {
         buffer.append( "<?xml version='1.0' encoding='UTF-8'?>" ).append( RaidObject.SEP );
      }

      // The element's type attribute is the manufacturer string from the product info.
      buffer.append(
         new StringBuffer()
            .append( "<DURASTORCONTROLLER type=\"" )
            .append( getProductInfo().getManufacturer() )
            .append( "\">" )
            .toString() )
         .append( RaidObject.SEP );

      if ( includeChildren ) {
         // Each child writes its whole subtree (no header, children included), one fragment per
         // child, each followed by the separator.
         Enumeration en = enumerateChildren();
         while ( en.hasMoreElements()  )
            buffer.append( ( ( RaidObject )en.nextElement() ).toXML( false,  true ) )
               .append( RaidObject.SEP );
      }

      buffer.append( "</DURASTORCONTROLLER>" ).append( RaidObject.SEP );
      return buffer.toString();
   }

   /**
    * @return     returns the controller s small icon to be used in the GUI
    */
   public String getDisplayIconFilename() {

      // Look-and-feel 2 uses a second icon set keyed on statuses 3 and 4; status 6 and every other
      // status share the plain controller icon.
      if ( getLookAndFeel() == 2 ) {
         switch ( getStatus() ) {

            case 3:
               return  "ibis/icon-controller-standby.gif";
            case 4:
               return  "ibis/icon-controller-empty.gif";
            case 6:
               return  "ibis/icon-controller.gif";
            default:
               return  "ibis/icon-controller.gif";

         }

      }

      else {
         // In the default set, statuses 1 and 7 share one icon, status 4 has its own, and all
         // others use the normal icon.
         switch ( getStatus() ) {

            case 1:
               return  "s_adapt3.gif";
            case 7:
               return "s_adapt3.gif";
            case 4:
               return "s_adapt5.gif";
            default:
               return  "s_adapt1.gif";

         }
      }
   }

   /**
    * update the overall status
    */
   public void updateOverallStatus( boolean showme ) {
      // The status starts at 1 and is raised step by step, and later checks overwrite earlier
      // ones. A battery warning therefore becomes 3 when the status is 1 or 7. Age 255 is excluded
      // here, so an unset age alone does not raise the status even though getDisplayBatteryAge
      // flags it.
      setOverallStatus( 1 );

      // Battery state 6 is the one getDisplayBatteryState marks as a failure.
      if ( getBatteryState() == 6 || ( getBatteryMonthsOld() >= 36 && getBatteryMonthsOld() != 0xff ) )
         setOverallStatus( 2 );

      if ( getStatus() == 6 )
         setOverallStatus( 2 );

      if ( getStatus() == 1 || getStatus() == 7 )
         setOverallStatus( 3 );
   }

   /**
    * Returns the display name for this
    */
   public String getDisplayName() {
      // The name depends only on the failover ID: 1 gives controller A, any other value gives B.
      if ( getFailoverID() == 1 )
         return JCRMUtil.getNLSString( "valueControllerA" );
      else
         return JCRMUtil.getNLSString( "valueControllerB" );
   }

   /**
    * @return       &lt;0,0,&gt;0 than this is other
    */

   public int compareTo( Object other ) throws ClassCastException {

      // A non-StorageController argument throws ClassCastException with both class names; a null
      // argument fails on getClass with NullPointerException.
      if ( !( other instanceof StorageController ) ) throw new ClassCastException( "Object of type " + other.getClass().getName() + " may not be compared to " + this.getClass().getName() );
      // Subtracting this ID from the other ID sorts in descending ID order: this ID 0 against
      // other ID 1 returns 1, so slot B's ID 0 comes after ID 1.
      return ( ( StorageController )other ).getID() - this.getID();

   }

   /**
    * @return     returns the battery status
    */
   public java.lang.Object getDisplayBatteryStatus() {

      // Code 0 returns a plain good string; codes 1 to 12 return failure labels with severity 3;
      // any other code returns unknown with severity 2.
      switch ( getBatteryStatus() ) {

         case 0:
            return JCRMUtil.getNLSString( "capiBatteryStatusGood" );
         case 1:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusDead" ),
                                     3 );
         case 2:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureFastCharge" ),
                                     3 );
         case 3:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureOverCharged" ),
                                     3 );
         case 4:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureOverCurrent" ),
                                     3 );
         case 5:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureCharger" ),
                                     3 );
         case 6:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailurePackTempOutOfRange" ),
                                     3 );
         case 7:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureSystemTempOutOfRange" ),
                                     3 );
         case 8:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureVoltageOutOfRange" ),
                                     3 );
         case 9:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureUnderVoltage" ),
                                     3 );
         case 10:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailureOverVoltage" ),
                                     3 );
         case 11:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailurePackNotInstalled" ),
                                     3 );
         case 12:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusFailurePackShortCircuit" ),
                                     3 );
         default:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStatusUnknown" ),
                                     2 );

      }


   }

   /**
    * @return     returns the battery state
    */
   public java.lang.Object getDisplayBatteryState() {

      // Only state 6 returns a StatusString with severity 3; every other state, known or not, is a
      // plain string.
      switch ( getBatteryState() ) {
         case 0:
            return JCRMUtil.getNLSString( "capiBatteryStateReset" );
         case 1:
            return JCRMUtil.getNLSString( "capiBatteryStateFastChargeInitiated" );
         case 2:

            return JCRMUtil.getNLSString( "capiBatteryStateFastChargeActive" );
         case 3:
            return JCRMUtil.getNLSString( "capiBatteryStateFastChargeVerify" );
         case 4:
            return JCRMUtil.getNLSString( "capiBatteryStateChargePending" );
         case 5:
            return JCRMUtil.getNLSString( "capiBatteryStateFullCharge" );
         case 6:
            return new StatusString( JCRMUtil.getNLSString( "capiBatteryStateFailure" ),
                                     3 );
         case 7:
            return JCRMUtil.getNLSString( "capiBatteryStateTricklePending" );
         default:
            return JCRMUtil.getNLSString( "capiBatteryStateUnknown" );

      }

   }

   /**
    * @return     returns a printable string
    *
    */
   public String toString() {

      // Builds a diagnostic dump with one name=value line per getter; it needs all cached
      // sub-structures non-null, but it does not read the host vector.
      StringBuffer outString = new StringBuffer();
      // append each string
      outString.append( "getBatteryMonthsOld() =" + getBatteryMonthsOld() );
      outString.append( "\n" );
      outString.append( "getBatteryState() =" + getBatteryState() );
      outString.append( "\n" );
      outString.append( "getBatteryStatus() =" + getBatteryStatus() );
      outString.append( "\n" );
      outString.append( "getBatteryVoltage() =" + getBatteryVoltage() );
      outString.append( "\n" );
      outString.append( "getCAPIVersion() =" + getCAPIVersion() );
      outString.append( "\n" );
      outString.append( "getFailoverID() =" + getFailoverID() );
      outString.append( "\n" );
      outString.append( "getFailoverReason() =" + getFailoverReason() );
      outString.append( "\n" );
      outString.append( "getGlobalDriveSMARTSettings() =" + getGlobalDriveSMARTSettings() );
      outString.append( "\n" );
      outString.append( "getGlobalDriveWriteBackCachePolicy() =" + getGlobalDriveWriteBackCachePolicy() );
      outString.append( "\n" );
      outString.append( "getGpioBits() =" + getGpioBits() );
      outString.append( "\n" );
      outString.append( "getID() =" + getID() );
      outString.append( "\n" );
      outString.append( "getNumberDriveChannels() =" + getNumberDriveChannels() );
      outString.append( "\n" );
      outString.append( "getNumberHostChannels() =" + getNumberHostChannels() );
      outString.append( "\n" );
      outString.append( "getProductInfo().getManufacturer() =" + getProductInfo().getManufacturer() );
      outString.append( "\n" );
      outString.append( "getProductInfo().getPartNumber() =" + getProductInfo().getPartNumber() );
      outString.append( "\n" );
      outString.append( "getProductInfo().getProductId() =" + getProductInfo().getProductId() );
      outString.append( "\n" );
      outString.append( "getProductInfo().getSerialNumber() =" + getProductInfo().getSerialNumber() );
      outString.append( "\n" );
      outString.append( "getTemperatureA() =" + getTemperatureA() );
      outString.append( "\n" );
      outString.append( "getTemperatureB() =" + getTemperatureB() );
      outString.append( "\n" );
      outString.append( "getTemperatureC() =" + getTemperatureC() );
      outString.append( "\n" );
      outString.append( "getTemperatureD() =" + getTemperatureD() );
      outString.append( "\n" );
      outString.append( "getTemperatureE() =" + getTemperatureE() );
      outString.append( "\n" );
      outString.append( "getVoltageA() =" + getVoltageA() );
      outString.append( "\n" );
      outString.append( "getVoltageB() =" + getVoltageB() );
      outString.append( "\n" );
      outString.append( "getVoltageC() =" + getVoltageC() );
      outString.append( "\n" );
      outString.append( "getVoltageD() =" + getVoltageD() );
      outString.append( "\n" );
      outString.append( "getVoltageE() =" + getVoltageE() );
      outString.append( "\n" );
      outString.append( "isAlarmMute() =" + isAlarmMute() );
      outString.append( "\n" );
      outString.append( "isCacheLock() =" + isCacheLock() );
      outString.append( "\n" );
      outString.append( "isDisableBatteryOption() =" + isDisableBatteryOption() );
      outString.append( "\n" );
      outString.append( "isDualPortSuppoted() =" + isDualPortSuppoted() );
      outString.append( "\n" );
      outString.append( "isFailedOver() =" + isFailedOver() );
      outString.append( "\n" );
      outString.append( "isRaidCapable() =" + isRaidCapable() );
      outString.append( "\n" );
      outString.append( "isSlotAMemoryECCProtected() =" + isSlotAMemoryECCProtected() );
      outString.append( "\n" );
      outString.append( "isSlotBMemoryECCProtected() =" + isSlotBMemoryECCProtected() );
      outString.append( "\n" );
      outString.append( "isStandAlone() =" + isStandAlone() );
      outString.append( "\n" );
      outString.append( "isDynamicSpareDisabled() =" + isDynamicSpareDisabled() );
      outString.append( "\n" );
      outString.append( "isCapable(CapiPmConstants.CAPI_CAPABILITY_ARRAY_NAME) =" + isCapable( 65536L ) );
      outString.append( "\n" );
      return outString.toString();
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////////
   // ACTION SUPPORT
   ////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public Vector getActions() {
		// A status-0 controller gets the full action list, starting with help and a NullAction
		// entry; every controller ends with the properties action. The same vector is stored
		// through setActions and returned.
		Vector vtr = new Vector();
		if (getStatus() == 0) {
			vtr.addElement(new HelpNowAction(this));
			vtr.addElement(new NullAction());
			vtr.addElement(new StorageControllerFactoryDefaultAction(getEnclosure(), this));
			vtr.addElement(new StorageControllerHostConfigAction(getEnclosure(), this));
			vtr.addElement(new ChangeUtilityPriorityActions(getEnclosure(), this));
			vtr.addElement(new SetBatteryAgeAction(this));
			vtr.addElement(new KillOtherControllerAction(getEnclosure(), this));
			vtr.addElement(new UnkillOtherControllerAction(getEnclosure(), this));
			vtr.addElement(new PauseControllerAction(getEnclosure(), this));
			vtr.addElement(new RebootControllerAction(getEnclosure(), this));
		}				
		vtr.addElement(new PropertiesAction(this));
		setActions(vtr);
		return vtr;
	}
	
	public String getAdapterTypeKey() {
		// Tests the product ID for a fixed series of model substrings in order, and the first
		// match picks the key; with no match the generic key is returned.
		if (getProductInfo().getProductId().indexOf("7200")!= -1)
			return "infoControllerDurastor7200";
		else if (getProductInfo().getProductId().indexOf("6200")!= -1)
			return "infoControllerDurastor6200";
		else if (getProductInfo().getProductId().indexOf("7220")!= -1)
			return "infoControllerDurastor7220";
		else if (getProductInfo().getProductId().indexOf("6220")!= -1)
			return "infoControllerDurastor6220";
		else if (getProductInfo().getProductId().indexOf("7320")!= -1)
			return "infoControllerDurastor7320";
		else if (getProductInfo().getProductId().indexOf("6320")!= -1)
			return "infoControllerDurastor6320";
		else 
			return "infoControllerDurastor";
	}
	
	
	
	/**
	 * @return always null; this controller has no blocker action
	 */
	public AbstractRaidAction getBlockerAction() {
		return null;
	}
	
   public int[] getValidStripeUnitSizesForArray( Array a ) {
      
      // The scratch array has room for 16 entries, but at most six are filled; it is trimmed to
      // the used length below.
      int[] temp = new int[16];
      int index = 0;
      int[] result = null;

      // Only arrays still being built by the wizard get a choice of sizes; an existing array is
      // limited to its current stripe size.
      if ( a instanceof NewBasicArray || a instanceof NewSpannedArray ) {

         // determine raid level
         int raidLevel = a.getFirstLogicalDrive().getRaidLevel();
         switch ( raidLevel ) {

            case 5:
            case 4:
            case 3:
               // Each size is gated by its own feature ID: supports answers true for 35, 36 and 37
               // and false for 34, 38 and 39. RAID 3, 4 or 5 therefore gives {16, 32, 64}, in
               // ascending order.
               if ( supports( 34 ) )     temp[index++] = 8;
               if ( supports( 35 ) )    temp[index++] = 16;
               if ( supports( 36 ) )    temp[index++] = 32;
               if ( supports( 37 ) )    temp[index++] = 64;
               if ( supports( 38 ) )    temp[index++] = 128;
               if ( supports( 39 ) )    temp[index++] = 256;

               break;

            default:
               // Every other RAID level gets the single size 64, the same value as
               // getDefaultStripeUnitSize.
               temp[index++] = 64;
         }

         result = new int[index];
         System.arraycopy( temp, 0, result, 0, index );

      }
      else {
         result = new int[1];
         result[0] = a.getStripeSize();
      }

      return result;
   }

   public int getMaxPhysicalDrivesPerArray() {
      // Limits without a fixed constant come from the adapter limits by index through getLimit.
      return getLimit( 6 );
   }

   public int getMaxLogicalDrivesPerArray() {
      // The remaining per-array, name and size limits are fixed constants for this controller
      // type, not read from the limits structure.
      return 16;
   }

   public int getMaxNameSize() {
      return 14;
   }

   public int getMaxLogicalDriveSize() {
      return 2097151;
   }

   public int getMaxArrays() {
      return getLimit( 2 );
   }

   public int getMaxLogicalDrives() {
      return getLimit( 1 );
   }

   
   public int getMaxHotSpares() {
      return 8;
   }

   public int getMaxAdditionalHotSpares() {
     // Fixed cap of 8 minus the current hot-spare count; the result is negative if more than 8
     // spares already exist.
     return ( getMaxHotSpares() - getHotSpareDriveCount() );
   }
   
   public int getMaxAdditionalPhysicalDrivesPerArray() {
      return 4;
   }

   public boolean[] getLunTable() {
      
     // One slot per LUN 0 to 63; true means the LUN is taken.
     boolean[] result = new boolean[64];
      
      int i;
      for ( i = 0; i < result.length; i++ ) {
         result[i] = false;
      }
      
      // begin with any capi management luns
      int capiManagementLun = this.getCapiManagementLUN();
      // 0xFF is the "management disabled" value from getCapiManagementLUN, so an enabled
      // management LUN is reserved first.
      if ( capiManagementLun != 0xFF ) {
        result[capiManagementLun] = true;
      }
      
      // mark each LUN used by a logical drive of this controller
      Enumeration e = getEnclosure().getLogicalDriveCollection( null ).elements();
      while ( e.hasMoreElements() ) {
          LogicalDrive next = ( LogicalDrive ) e.nextElement();
          DuraStorLogicalDriveIntf ldintf = ( DuraStorLogicalDriveIntf ) next;
          StorageController controller = ldintf.getController();

          if ( controller.getID() == this.getID() ) {
             if ( next.getLUN() < result.length && next.getLUN() < 64 ) {
                result[(int)next.getLUN()] = true;
             }
          }
       }
      
      return result;
      
   }

   
   public int getNextFreeLUN() {
      
      boolean[] theTable = getLunTable();
 
      // Starts at 0xff so that a full table returns the same "none" value used for the management
      // LUN.
      int result = 0xff;
      
      // Returns the lowest free LUN; with slots 0, 1 and 3 taken, the result is 2.
      for ( int i = 0; i < theTable.length; i++ ) {
          if ( theTable[i] == false ) {
             result = i;
             break;
          }
      }
      
      return result;
   }
   
   public boolean hasHLogicalDriveSlotAvailable() {
      // A slot is free only while the limit at index 1 is strictly greater than the current count.
      return ( getLimit( 1 )
               - getHLogicalDriveCount() ) > 0;
   }

   public final void setDisplayName( String displayName ) {
       this.displayName = displayName;
   }

   public int getDefaultStripeUnitSize() {
      // The fixed default of 64 matches the only size offered for RAID levels other than 3, 4 and
      // 5.
      return 64;
   }

   public int getOtherControllerState() {
      // The partner controller's state, serial number and model come from the cached failover
      // data; the serial number here is not null-guarded as in getPartnerSerialNumber.
      return controllerFailoverInfo.getOtherState();
   }

   public String getOtherControllerSerialNumber() {
      return controllerFailoverInfo.getOtherSerialNumber();
   }

   public String getOtherControllerModel() {
      return controllerFailoverInfo.getOtherModel();
   }

   public CapiControllerParamsData getControllerParams() {
      return this.controllerParams;
   }

   
   /**
    * Translates the snapshot's write-back policy code into the code expected by
    * StorageController.getDisplayCachePolicy: 0 becomes 3, 1 stays 1, 2 becomes 0, and anything
    * else becomes 255.
    */
   public static int mapCapiGlobalCachePolicy( int capiGlobalWriteBackCachePolicy ) {
      switch ( capiGlobalWriteBackCachePolicy ) {
         case 0:
            return 3;

         case 1:
            return 1;

         case 2:
            return 0;

         default:
            return 255;
      }
   } 
   
   public int getIndex() {
      // Flips the slot constant: an ID of 0 (SLOT_B) gives 1 (SLOT_A), and any other ID, such as
      // 1, gives 0.
      return ( getID() == SLOT_B ) ? SLOT_A : SLOT_B;
   }
   
   public boolean supports( int featureID ) {
      
      // each feature is either always supported, never supported, or tied to a controller capability bit
      switch ( featureID ) {
         
           case 1: 
              return true;
              
           case 2:  
              return true;
              
           case 3: 
              // Feature 3 tests a bit in the second capability word; features 8, 9, 11, 20, 22,
              // 41, 42, 45 and 111 test the first word through isCapable.
              return isCapable2( 536870912L );
              
           case 8: 
              // Feature 8 is true only when the capabilities word has the bit in mask 16777216
              // set; clearing that bit turns the answer to false.
              return isCapable( 16777216L );
              
           case 9: 
              return isCapable( 33554432L );
              
           case 11: 
              return isCapable( 536870912L );
             
           case 13: 
              return true;
              
           case 17: 
              return true;
              
           case 18: 
              return true;
               
           case 20: 
              return isCapable( 1073741824L );
              
           case 22: 
              return isCapable( 8388608L );
               
           case 24: 
              return true;
           
           case 28: 
              // Feature 28 is the only listed case that always returns false; leaving it out would
              // give the same answer.
              return false;
              
           case 33: 
              return true;
              
           case 35: 
              return true;
              
           case 36: 
              return true;
              
           case 37: 
              return true;
               
           case 40: 
              return true;
   
           case 41: 
              return isCapable( 134217728L );
              
           case 42: 
              return isCapable( 268435456L );
              
           case 43: 
              return true;
              
           case 44: 
              return true;
              
           case 45: 
              return isCapable( 16384L );
               
           case 46: 
              return true;
           
           case 47: 
              return true;
   
           case 48: 
              return true;
   
           case 52: 
              return true;
              
           case 53: 
              return true;
                
           case 54: 
              return true;
     
           case 55: 
              return true;
                
           case 60: 
              return true;
              
           case 62:
              return true;
                 
           case 63:
              // Feature 63 is the second of two features that read capabilities2.
              return isCapable2( 2097152L );
   
           case 64:
              return true;
   
           case 66: 
              return true;
              
           case 67: 
              return true;
              
           case 105: 
              return true;
              
           case 106: 
              return true;
              
           case 107: 
              return true;
   
           case 110:
              return true;
              
           case 111: 
              // Feature 111 checks the single-bit mask 2 in the first capability word.
              return isCapable( 2L );
   
           case 112:
              return true;
      }
      
      // Reached for every unlisted ID, which makes "not supported" the default.
      return false;
   }

   /**
    * Creates and returns a copy of this object, but the copy 
    * has no children.
    */
   public RaidObject emptyClone() {

      // getStatus() is passed as the status. The clone rebuilds its host collections only
      // when the status is 0 and shares the same controllerData and handle.
      RaidObject result = new DuraStorController( getRaidSystem(), 
                                                  getAdapterType(), 
                                                  getStatus(), 
                                                  getLimits(),
                                                  controllerData,
                                                  handle );
      result.remove( getArraysContainer() );
      result.remove( getLogicalDrivesContainer() );
      result.remove( getHotSpareDrivesContainer() );
      result.remove( getPhysicalDrivesContainer() );
      return result;   
   }
  
   public CIMObjectPath getCIMObjectPath() {
      // No CIM object path is built for this controller; callers receive null.
      return null;
   }

   // CIM associations are not provided for this controller
   public CIMInstance createAssociatedFirmwareAssociation( CIMInstance instance )
      throws CIMException {
      return null;
   }

   public CIMInstance createAssociatedBIOSAssociation( CIMInstance instance )
      throws CIMException {
      return null;
   }

   public CIMInstance createAssociatedDriverAssociation( CIMInstance instance )
      throws CIMException {
      return null;
   }

   /**
    * No SNMP CIM instance is created either; this always returns null and never throws.
    */
   public CIMInstance createCIMSNMPInstance( CIMInstance instance )
      throws CIMException {
      return null;
   }
}
