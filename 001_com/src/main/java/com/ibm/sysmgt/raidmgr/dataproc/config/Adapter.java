/*
 * Abstract model of one RAID controller node in the management tree. It holds the controller's
 * identity, status, version strings, slot and capability limits, and four child containers:
 * arrays, logical drives, hot-spare drives and physical drives. Nearly every query passes a type,
 * ID, state or index filter object to one of those containers, then counts the resulting Vector,
 * takes its first element, or walks it. The remove methods free the hard drives of a removed array
 * back to the ready state and drop its logical drives before removing the array itself. Subclasses
 * must install the four containers through the protected setters before any query runs, and must
 * supply feature support, most limits and the CIM hooks.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIndexFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveRaidLevelFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Raid Node representing a Adapter(a.k.a controller, subsystem).<BR>
 */
public abstract class Adapter extends RaidObject
	implements PhysicalDeviceCollectionIntf, LogicalDriveCollectionIntf, ArrayCollectionIntf, Constants {
	/**
	 * Fixed explicitly so that Java serialization treats the serialized form of this class as the
	 * same class version.
	 */
	static final long serialVersionUID = 3637229761429159273L;
	
  public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_RAIDController";
  public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDController";
	
	////////////////////////////
	// support items     	    //
	////////////////////////////
	public static final int MAX_VIRT_DRIVES 							= 1;
	/**
	 * These limit-type values, starting with MAX_VIRT_DRIVES above, are selectors for the switch
	 * in getLimit, not limits themselves; a value outside the switch makes getLimit return 0.
	 */
	public static final int MAX_ARRAYS 	      						= 2;
	public static final int MAX_SPANNED_ARRAYS 	  				= 3;
	public static final int MAX_CHANNELS    	  				  = 4;
	public static final int MAX_SCSI_ID         					= 5;
	public static final int MAX_DEVICES_PER_ARRAY         = 6;
	public static final int MAX_CONTROLLERS         			= 7;
	public static final int MAX_HOT_SPARES         				= 8;
	public static final int MAX_VIRT_DRIVES_PER_ARRAY     = 9;
	public static final int MIN_DEVICES_PER_ARRAY         = 10;
	public static final int MAX_LOGICAL_DRIVE_SIZE_MB     = 11;
	public static final int MAX_ASSIGNED_HOT_SPARES_PER_ARRAY  = 12;
	public static final int MAX_CONFIGURED_DRIVES  = 13;

	////////////////////////////
	// feature items          //
	////////////////////////////
	public static final int BATTERY_CACHE 				    = 1;
	/**
	 * Feature keys passed to supports and hasEnabled. They share numbers with the limit keys above
	 * (for example 1 and 2), which is harmless because the two sets go to different methods. The
	 * base class answers false for every key, so only subclass overrides make any feature
	 * available.
	 */
	public static final int DATA_SCRUBBING 				    = 2;
	public static final int AUTO_SYNC 					      = 3;
	public static final int CLUSTERING                = 4;
	public static final int OPTIMAL_SCSI              = 5;
	public static final int LOGICAL_DRIVE_MIGRATION   = 6;
	public static final int ADAPTIVE_READ_AHEAD       = 7;
	public static final int RAID_0                    = 8;
	public static final int RAID_1                    = 9;
	public static final int RAID_1E                   = 10;
	public static final int RAID_5                    = 11;
	public static final int RAID_5E                   = 12;
	public static final int IDENTIFY_DRIVE            = 13;
	public static final int FLASHCOPY                 = 14;	
	public static final int LARGE_STRIPES_ON_LARGE_ARRAYS = 15;
	public static final int FIRST_FAILURE_DATA_CAPTURE 	= 16;
	public static final int BATTERY_BACKED_CACHE       	= 17;
	public static final int HIERARCHICAL_LOGICAL_DRIVES = 18;
	public static final int RAID_00 										= 19;
	public static final int RAID_10 										= 20;
	public static final int RAID_1E0 										= 21;
	public static final int RAID_50 										= 22;
	public static final int ULTRA_160_SCSI     					= 24;
	public static final int REAL_TIME_STAMP     					= 25;
	public static final int HARD_DRIVE_FRU     					= 26;
	public static final int SUBSYSTEM_STATISTICS     			= 27;
	public static final int ULTRA_320_SCSI     					= 28;
	public static final int RAID_5EE     								= 29;
	public static final int EXTENDED_BATTERY_DATA  			= 30;
	public static final int ENABLE_HOT_SWAP_REBUILD     = 31;
	public static final int STANDBY_HOT_SPARE           = 32;
	public static final int STRIPE_UNIT_SIZE_PER_ARRAY  = 33;
	public static final int STRIPE_UNIT_SIZE_8K         = 34;
	public static final int STRIPE_UNIT_SIZE_16K        = 35;
	public static final int STRIPE_UNIT_SIZE_32K        = 36;
	public static final int STRIPE_UNIT_SIZE_64K        = 37;
	public static final int STRIPE_UNIT_SIZE_128K       = 38;
	public static final int STRIPE_UNIT_SIZE_256K       = 39;
	public static final int ONE_RAID_LEVEL_PER_ARRAY    = 40;
	public static final int RAID_3 										  = 41;
	public static final int RAID_4 										  = 42;
	public static final int INIT_DURING_CREATE			    = 43;
	public static final int SYNC_DURING_CREATE 			    = 44;
	public static final int ON_LINE_ARRAY_EXPANSION     = 45;
	public static final int NAMING_ARRAY  								= 46;
	public static final int NAMING_LOGICAL_DRIVE        = 47;
	public static final int MULTIPLE_BACKGROUND_TASKS   = 48;
	public static final int INITIALIZE_LOGICAL_DRIVE    = 49;
	public static final int SET_LOGICAL_DRIVE_CACHE_MODE= 50;
	public static final int SET_RAID0_DRIVE_DDD         = 51;
	public static final int SYNC_ARRAY                  = 52;
	public static final int ARRAY_BACKOFF_PERCENTAGE    = 53;
	public static final int SET_SCSI_CHANNEL_SPEED_UNDER_OS = 54;
	public static final int EXPAND_SINGLE_LOGICAL_DRIVE = 55;
	public static final int VENDOR_ID                   = 56;
	public static final int DEVICE_ID                   = 57;
	public static final int REVISION_ID                 = 58;
	public static final int COPYBACK                    = 59;
	public static final int REVIVE_OFFLINE_ARRAY        = 60;
	public static final int HARD_DRIVE_PFA_ERROR        = 61;
	public static final int LUN_ASSIGNMENT              = 62;
	public static final int LUN_ZONING                  = 63;
	public static final int SET_BATTERY_AGE             = 64;
	public static final int SIMPLE_VOLUME               = 65;
	public static final int ARRAY_DISPLAY               = 66;
	public static final int ARRAYS                      = 67;
	
	////////////////////////////
	// NEW feature items      //
	////////////////////////////
	public static final int HOT_SWAP_REBUILD            = 101;
	/**
	 * The newer feature keys start at 101, so they cannot collide with the 1–67 range above when
	 * passed to supports or hasEnabled.
	 */
	public static final int LIMITED_BIOS_COMPATIBILITY  = 102;
	public static final int UNATTENDED                  = 103;
	public static final int READ_AHEAD                  = 104;
	public static final int ONLINE_CONFIGURATION        = 105;
	public static final int SCSI_BUS_RESCAN             = 106;
	public static final int RESET_FACTORY_DEFAULTS      = 107;
	public static final int ADAPTER_VPD_DATA            = 108;
	public static final int BATTERY_VPD_DATA            = 109;
	public static final int USER_DEFINED_LD_SIZE        = 110;
	public static final int ASSIGNED_HOT_SPARES         = 111;
	public static final int HOT_SPARE_WITHOUT_ARRAY     = 112;
	////////////////////////////
	// service strings        //
	////////////////////////////
	private final String[] headers = { JCRMUtil.getNLSString( "infoControllerName" ),
			  										   JCRMUtil.getNLSString( "infoControllerValue" ) };
	////////////////////////////
	// member data            //
	////////////////////////////
	private int						      adapterType;
	/**
	 * Zero-based controller number; getDisplayID and getAdjustedID add 1 for display, and
	 * displayIDToAdapterID and adjustedIDToAdapterID subtract it back.
	 */
	private int						      adapterID;
	/**
	 * Status 0 decides whether the container setters attach containers as children, and status 1
	 * means not working, which forces overall status 3 and reduces the property view.
	 */
	private int						      adapterStatus;
	private String				 	      biosVersion;
	private String						  firmwareVersion;
	private String						  driverVersion;
	/**
	 * The value 255 suppresses the slot row in getRaidObjectPropertySet.
	 */
	private int 						    physicalSlot;
  private boolean               simulated; // false, except for special cases
  private boolean               displayReadyDriveCount;  // false, except for special cases
	/**
	 * The constructor replaces a null here with a default AdapterLimits, so getLimit,
	 * getMaxHotSpares and getLimits can read fields directly after construction; setLimits does no
	 * such substitution.
	 */
	private AdapterLimits				  limits; 
	private RaidSystem            system;        // system containing this adapter
	private Arrays 		    	      arrays;	    // nested data for simple clients
	private LogicalDrives	    	    logicalDrives; // nested data for simple clients
	private HotSpareDrives   	      hotSpareDrives; // nested data for simple clients
	private PhysicalDrives  	      physicalDrives; // nested data for simple clients
  
  //////////////////////////////////////////
  //  constructor                         //
  //////////////////////////////////////////
  public Adapter( RaidSystem system, int adapterType, int adapterID, int adapterStatus, String bios, String firmware, String driver, int physicalSlot, AdapterLimits limits ) {
    // No containers are created here; arrays, logicalDrives, hotSpareDrives and physicalDrives
    // stay null until a subclass calls the four set*Container methods, and every delegating query
    // before that throws NullPointerException. The bios, firmware and driver strings must be
    // non-null because trim is called on each.
    this.system = system;
    this.adapterType = adapterType;
    this.adapterID = adapterID;
    this.adapterStatus = adapterStatus;
    biosVersion = bios.trim();
    firmwareVersion = firmware.trim();
    driverVersion = driver.trim();
    this.physicalSlot = physicalSlot;
	  this.limits = limits;

	  // A default limits object keeps later field reads from failing when the caller has no limits
	  // to give.
	  if ( limits == null ) {
	  	this.limits = new AdapterLimits();
	  }
  }

  ///////////////////////////////////////////
  //  methods                              //
  ///////////////////////////////////////////
  public final RaidSystem          getRaidSystem()                   { return system; }
  /**
   * These return whatever the setters installed, which is null before the matching setter has run.
   */
  public final Arrays              getArraysContainer()   { return arrays; }
  public final LogicalDrives       getLogicalDrivesContainer() { return logicalDrives; } 
  public final HotSpareDrives      getHotSpareDrivesContainer() { return hotSpareDrives; } 
  public final PhysicalDrives      getPhysicalDrivesContainer() {
    return	physicalDrives;
  }
  
  // protected to allow subclasses to manipulate in clone();
  // the container is added to this adapter only when the adapter status is 0
  protected void setArraysContainer( Arrays arrays ) {
    // The attach flag is read from adapterStatus at call time, so the status must be set before
    // the container is installed. A later setStatus does not re-attach a container that was
    // skipped, and a skipped container is invisible to enumerateChildren, updateOverallStatus and
    // toXML, though the query methods still use it.
    this.arrays = arrays;
    this.arrays.setParent( this,  adapterStatus == 0 );
  }

  protected void setLogicalDrivesContainer( LogicalDrives logicalDrives ) {
    // Same attach rule as setArraysContainer: the container becomes a child only if status is 0 at
    // this moment.
    this.logicalDrives = logicalDrives;
    this.logicalDrives.setParent( this,  adapterStatus == 0 );
  }

  protected void setHotSpareDrivesContainer( HotSpareDrives hotSpareDrives ) {
    // Same attach rule as setArraysContainer.
    this.hotSpareDrives = hotSpareDrives;
    this.hotSpareDrives.setParent( this,  adapterStatus == 0 );
  }
  
  protected void setPhysicalDrivesContainer( PhysicalDrives physicalDrives ) {
    // Same attach rule as setArraysContainer; channel lookups and all physical-device queries
    // depend on this container.
    this.physicalDrives = physicalDrives;
    this.physicalDrives.setParent( this,  adapterStatus == 0 );
  }
  
  public final int getAdapterType() { return adapterType; }
  /**
   * Returns an NLS key, not text; getIbisDisplayName and toXML pass it through
   * JCRMUtil.getNLSString to get the displayed type name.
   */
  public abstract String getAdapterTypeKey();
  
  public int getChannelCount() {
    return physicalDrives.getChannelCount();
  }
  
  /**
   * Walks the physical drives container's channel enumeration, skipping any element that is not a
   * Channel, and returns the first channel whose ID equals channelID, or null if none matches.
   */
  public Channel getChannel( int channelID ) {
    Enumeration channels = physicalDrives.enumerateChannels();
    // linear search to find the channel(s)
    while ( channels.hasMoreElements() ) {
      Object next = channels.nextElement();
      if( next instanceof Channel ) {
        Channel channel = (Channel)next;
        if ( channel.getID() == channelID  ) {
          return channel;
        }
      }
    }
    return null;
   }
  
  // looks up by channel index rather than channel ID
  public Channel getChannelByIndex( int index ) {
    // Same linear scan as getChannel, but it matches getChannelIndex, so a channel whose index
    // differs from its ID is found only through this method.
    Enumeration channels = physicalDrives.enumerateChannels();
    // linear search to find the channel(s)
    while ( channels.hasMoreElements() ) {
      Object next = channels.nextElement();
      if( next instanceof Channel ) {
        Channel channel = (Channel)next;
        if ( channel.getChannelIndex() == index  ) {
          return channel;
        }
      }
    }
    return null;
  }
 
  
  public Enumeration enumerateChannels() { 
    return physicalDrives.enumerateChannels();
  }
  
  public final int  getID() { return adapterID; }
  public final void setID( int id ) { adapterID = id; }

  /**
   * The base answer is false for every key; getMaxAdditionalPhysicalDrivesPerArray relies on this,
   * so a subclass override of supports also changes that result.
   */
  public boolean supports( int feature ) {
		return false;
  }

  public boolean hasEnabled( int feature ) {
  	return false;
  }

  /**
   * Some keys read the limits fields directly, for example MAX_ARRAYS returns limits.iMaxArrays.
   * MAX_HOT_SPARES, MAX_VIRT_DRIVES_PER_ARRAY, MIN_DEVICES_PER_ARRAY and MAX_LOGICAL_DRIVE_SIZE_MB
   * go through overridable methods, so a subclass override changes getLimit as well.
   */
  public int getLimit( int limitType ) {
  	if ( limits == null ) {
  		return 0;
  	} else {
      switch (limitType) {
        case MAX_VIRT_DRIVES:
            return limits.iMaxLogicalDrives;
        case MAX_ARRAYS:
            return limits.iMaxArrays;
        case MAX_SPANNED_ARRAYS:
            return limits.iMaxSpannedArrays;
        case MAX_CHANNELS:
            return limits.iMaxChannels;
        case MAX_SCSI_ID:
            return limits.iMaxSCSIID;
        case MAX_DEVICES_PER_ARRAY:
            return limits.iMaxDevicesPerArray;
        case MAX_CONTROLLERS:
            return limits.iMaxControllers;
        case MAX_HOT_SPARES:
            return getMaxHotSpares();
        case MAX_VIRT_DRIVES_PER_ARRAY:
            return getMaxLogicalDrivesPerArray();
        case MIN_DEVICES_PER_ARRAY:
            return getMinPhysicalDrivesPerArray();
        case MAX_LOGICAL_DRIVE_SIZE_MB:
            return getMaxLogicalDriveSize();
        case MAX_ASSIGNED_HOT_SPARES_PER_ARRAY:
        	return limits.iMaxAssignedHotSparesPerArray;
        case MAX_CONFIGURED_DRIVES:
        	return limits.iMaxConfiguredDrives;
        default:
            return 0;
      }
  	}
  }

	public AdapterLimits getLimits() {
		// The caller receives a copy, so editing the returned object does not change this
		// adapter's limits.
		return (AdapterLimits)limits.clone(); // protect raid from accidental changes
	}

  protected final void setLimits( AdapterLimits limits ) { this.limits = limits; }

  public final int getStatus() { return adapterStatus; }
  
  // setters
  protected void setStatus( int adapterStatus ) { 
    // Passing true makes updateOverallStatus recurse into every child before recomputing this
    // node. Changing the status here does not re-run the container attach decision.
    this.adapterStatus = adapterStatus; 
    updateOverallStatus( true ); // ensure children are updated also
  }             
  
  public final boolean isSimulated() { return simulated; }
  protected void setSimulated( boolean simulated ) { this.simulated = simulated; }

  public final String getBIOSVersion() { return biosVersion; }
  public final String getFirmwareVersion() { return firmwareVersion; }
  public final String getDriverVersion() { return driverVersion; }
  public final int getPhysicalSlot() { return physicalSlot; }

  public boolean isBatteryCacheInstalled() {
    return false;
  }
  
  // default stripe unit size
  public int getDefaultStripeUnitSize() {
    // Base default for the stripe unit size; subclasses may override it.
    return 8;
  }

  public abstract int[] getValidStripeUnitSizesForArray( Array array );

	/**
	 * Base default is false; subclasses that return true provide the blocking action through
	 * getBlockerAction.
	 */
	public boolean shouldBlockAllActions() {
		return false; //default
	}

	public abstract AbstractRaidAction getBlockerAction(); 

  ////////////////////////////////////
  // LOGICAL DRIVE COLLECTION method//
  ////////////////////////////////////
  public LogicalDrive[] getLogicalDrives() {
    // The cast requires the logical drives container to return its children as a LogicalDrive
    // array; any other array type fails with ClassCastException.
    return (LogicalDrive[])logicalDrives.getChildren();
  }
  
  public Enumeration enumerateLogicalDrives() {
    // A null filter returns every logical drive, basic and H alike.
    return getLogicalDriveCollection( null ).elements();
  }

  // type 1: basic logical drives
  public Enumeration enumerateBasicLogicalDrives() {
    return getLogicalDriveCollection( new LogicalDriveTypeFilter( 1 ) ).elements();
  }

  // type 2: H logical drives
  public Enumeration enumerateHLogicalDrives() {
    return getLogicalDriveCollection( new LogicalDriveTypeFilter( 2 ) ).elements();
  }

  public int getLogicalDriveCount() { 
    // Counts every logical drive of both types, because the filter is null.
    return getLogicalDriveCollection( null ).size(); // delegate
  }
  
  public abstract int getMaxPhysicalDrivesPerArray();

  /**
   * Base minimum of one physical drive per array; getLimit(MIN_DEVICES_PER_ARRAY) returns this.
   */
  public int getMinPhysicalDrivesPerArray() {
    return 1;
  }

  /**
   * Base value 0; subclasses that support naming override it.
   */
  public int getMaxNameSize() {
  	return 0;
  }

  /**
   * Three additional drives are allowed only when LOGICAL_DRIVE_MIGRATION is supported, otherwise
   * 0; with the base supports this is always 0.
   */
  public int getMaxAdditionalPhysicalDrivesPerArray() {
    int maxDevicesPerArray = 0;
  	if ( supports( LOGICAL_DRIVE_MIGRATION ) ) {
  		maxDevicesPerArray = 3;
  	}
  	return maxDevicesPerArray;
  }
  
  public abstract int getMaxLogicalDrivesPerArray();
  public abstract int getMaxLogicalDriveSize(); //mb
  public abstract int getMaxArrays();
  public abstract int getMaxLogicalDrives();
  /**
   * Reads the limits field directly, so a null from setLimits would throw here;
   * getLimit(MAX_HOT_SPARES) delegates to this method.
   */
  public int getMaxHotSpares() {
    return limits.iMaxGlobalSpares;
  }
  public abstract int getMaxAdditionalHotSpares();
  // by default the number of additional configured drives is the
  // number of ready drives
  public int getMaxAdditionalConfiguredDrives() {
  	// For example, with 4 drives in state 129 the base result is 4.
  	return this.getReadyDriveCount();
  }
  
  /**
   * True when at least one logical drive exists. The first count already includes H logical
   * drives, because it uses no filter.
   */
  public boolean isConfigured() {
    return ((getLogicalDriveCount() > 0) || (getHLogicalDriveCount() > 0));
  }
  
  // detect ready drives
  public boolean  readyDrivesAvailable() {
    // Same test as hasReadyDrives.
    return getReadyDriveCount() > 0;
  }

  /**
   * Finds the smallest unused basic array ID in 0..max-1, checking top-level basic arrays and
   * subarrays alike through getAllBasicArrays, which is rebuilt on every pass. Example: existing
   * IDs {0,1,3} with a limit of 8 returns 2. When every ID is taken the result is maxArrays
   * itself, one past the valid range.
   */
  public int getNewArrayID() {
    int newArrayID = 0; 
    int maxArrays = getLimit( MAX_ARRAYS );
    
    while( newArrayID < maxArrays ) {
      boolean arrayExists = false;
      for( Enumeration arrays = getAllBasicArrays().elements(); arrays.hasMoreElements(); ) {
        BasicArray array = (BasicArray)arrays.nextElement();
        if ( newArrayID == array.getID()  ) {
          arrayExists = true;
          break;
        }
      }
      if ( !arrayExists ) {
        return newArrayID;
      }
      ++newArrayID;
    }

    return maxArrays;
  }
  
  /**
   * Same smallest-free-ID search over spanned arrays only, but exhaustion returns -1 instead of
   * the limit, unlike getNewArrayID and getNewLogicalDriveID.
   */
  public int getNewSpannedArrayID() {
    int newSpannedArrayID = 0; 
    int maxSpannedArrays = getLimit( MAX_SPANNED_ARRAYS );
    
    while( newSpannedArrayID < maxSpannedArrays ) {
      boolean arrayExists = false;
      for( Enumeration arrays = getArrayCollection( new ArrayTypeFilter( 2 )).elements(); arrays.hasMoreElements(); ) {
        SpannedArray array = (SpannedArray)arrays.nextElement();
        if ( newSpannedArrayID == array.getID()  ) {
          arrayExists = true;
          break;
        }
      }
      if ( !arrayExists ) {
        return newSpannedArrayID;
      }
      ++newSpannedArrayID;
    }

    return -1;
  }
  
  /**
   * An ID is free only if no logical drive inside any basic array or spanned array uses it.
   * Example: drives 0 and 1 exist with a limit of 8, so 2 is returned. When every ID is taken it
   * returns maxLogicalDrives.
   */
  public int getNewLogicalDriveID() {
    int newLogicalDriveID = 0; 
    int maxLogicalDrives = getLimit( MAX_VIRT_DRIVES );
    
    while( newLogicalDriveID < maxLogicalDrives ) {
      if ( checkBasicArrayLogicalDriveIDs( newLogicalDriveID ) &&
           checkSpannedArrayLogicalDriveIDs( newLogicalDriveID ) ) {
        return newLogicalDriveID;
      }
      ++newLogicalDriveID;
    }
    return maxLogicalDrives;
  }
  
  /**
   * Returns false at the first basic array that holds a logical drive with the given ID, otherwise
   * true; with no basic arrays the answer is true.
   */
  public boolean checkBasicArrayLogicalDriveIDs( int newLogicalDriveID ) {
    for( Enumeration arrays = enumerateBasicArrays(); arrays.hasMoreElements(); ) {
      BasicArray array = (BasicArray)arrays.nextElement();
      if ( !array.getLogicalDriveCollection( new LogicalDriveIDFilter( newLogicalDriveID ) ).isEmpty() ) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Same check as checkBasicArrayLogicalDriveIDs, applied to the logical drives held by spanned
   * arrays.
   */
  public boolean checkSpannedArrayLogicalDriveIDs( int newLogicalDriveID ) {
    for( Enumeration spanned = enumerateSpannedArrays(); spanned.hasMoreElements(); ) {
      SpannedArray array = (SpannedArray)spanned.nextElement();
      if ( !array.getLogicalDriveCollection( new LogicalDriveIDFilter( newLogicalDriveID ) ).isEmpty() ) {
        return false;
      }
    }
    return true;
  }
  
  // detect ready drives
  public boolean hasReadyDrives() {
    return getReadyDriveCount() > 0;
  }

  // raid level 94: RAID 5E
  public boolean hasRaid5e() {
    // Searches every logical drive on the adapter, so one RAID 5E drive anywhere makes this true.
    if ( getLogicalDriveCollection( new LogicalDriveRaidLevelFilter( 94 ) ).size() != 0 ) {
    	return true;
    }
    return false;
  }

  // calculate ready drives (state 129)
  public int getReadyDriveCount() {
    // Counts only devices that the state filter matches, so hard drives in any other state are
    // excluded.
    return getPhysicalDeviceCollection( new PhysicalDeviceStateFilter( 129 ) ).size();
  }

	/* 
		calculate hot spare drives: hard drives in state 133 or 5,
		or drives designated as new hot spares
	*/ 
  public int getHotSpareDriveCount() {
  	// Every type-0 device is cast to HardDrive, and each drive is counted at most once even when
  	// it meets several of the conditions.
  	int hotSpareDriveCount = 0;
  	HardDrive hardDrive;
  	
  	for( Enumeration enumerator = getPhysicalDeviceCollection( new PhysicalDeviceTypeFilter( 0 ) ).elements(); enumerator.hasMoreElements(); ) {
      hardDrive = (HardDrive)enumerator.nextElement();
			if ( ( hardDrive.getState() == 133 ) || ( hardDrive.getState() == 5 ) || hardDrive.getNewHotspare() ) {
        hotSpareDriveCount++;
			}    		
    }

  	return hotSpareDriveCount;
  }

  // are any slots unused?
  public boolean hasLogicalDriveSlotAvailable() {
    // True while configured logical drives, of both types, are fewer than the MAX_VIRT_DRIVES
    // limit.
    return getLogicalDriveCount() < getLimit( MAX_VIRT_DRIVES );
  }

  public int getLogicalDriveSlotsAvailable() {
    // Example: a limit of 8 with 3 logical drives gives 5. The result goes negative if the count
    // ever exceeds the limit.
    return getLimit( MAX_VIRT_DRIVES ) - getLogicalDriveCount();
  }

  /* Derived classes provide the implementation. */
  public abstract boolean hasHLogicalDriveSlotAvailable();

  // wrapper method 
  public int getLogicalDriveState( int logicalDriveID, boolean includeuuid ) {
    // Returns 0 when no logical drive has that ID; includeuuid does not affect the base result.
    LogicalDrive logicalDrive = getLogicalDrive( logicalDriveID );
    if ( logicalDrive != null ) {
      return logicalDrive.getState();
    }
    return 0;
  }

  public boolean isArrayInSpannedArray( Array array ) {
    // Uses the tree ancestry test, so it matches an array that sits anywhere below a spanned
    // array, not only an array with an equal ID.
    for( Enumeration enumeration = enumerateSpannedArrays(); enumeration.hasMoreElements(); ) {
      SpannedArray spannedArray = (SpannedArray)enumeration.nextElement();
    	if ( spannedArray.isAncestorOf( array ) ) {
    		return true;
    	}
    }
    return false;
  }

  ////////////////////////////////////
  // get logical drives and arrays  //
  ////////////////////////////////////
  public HLogicalDrive getHLogicalDriveAt( int index ) {
    try {
      // Index is a position among H logical drives in container order. Vector.elementAt throws
      // ArrayIndexOutOfBoundsException for a negative or too-large index, which is turned into
      // null here.
      return (HLogicalDrive)getLogicalDriveCollection( new LogicalDriveTypeFilter( 2 ) ).elementAt( index );
    } 
    catch ( ArrayIndexOutOfBoundsException e ) {
    }
    return null;
  }

  // array type 1: basic arrays
  public BasicArray getBasicArray( int arrayID ) {
    // The type filter wraps the ID filter, so only a type-1 array with that ID is returned; null
    // when none matches.
    Vector array = getArrayCollection( new ArrayTypeFilter( 1, new ArrayIDFilter( arrayID ) ) );
    return ( array.isEmpty() ) ? null : (BasicArray)array.firstElement();
  }

  // array type 2: spanned arrays
  public BasicArray getSubArray( int arrayID ) {
    // search subarrays
    for( Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 2 ) ).elements(); enumeration.hasMoreElements(); ) {
      Vector array = ((SpannedArray)enumeration.nextElement()).getArrayCollection( new ArrayIDFilter( arrayID ) );
      if ( !array.isEmpty() ) {
        return (BasicArray)array.firstElement();
      }
    }
    return null;
  }

  public Enumeration enumerateSubArrays() {
    // Builds a fresh Vector of every subarray of every spanned array and enumerates it, so callers
    // do not iterate the containers directly.
    Vector subarrays = new Vector();
    for( Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 2 ) ).elements(); enumeration.hasMoreElements(); ) {
      for( Enumeration subarray = ((SpannedArray)enumeration.nextElement()).enumerateArrays(); subarray.hasMoreElements(); ) {
        subarrays.addElement( subarray.nextElement() );
      }
    }
    return subarrays.elements(); // deliver subarrays
  }

  public Array getArray( int arrayID ) {
    // Matches any array type by ID; if a basic and a spanned array share an ID, the one first in
    // container order is returned.
    Vector array = getArrayCollection( new ArrayIDFilter( arrayID ) );
    return ( array.isEmpty() ) ? null : (Array)array.firstElement();
  }

  public Array getArrayByIndex( int arrayIndex ) {
    // Matches the array's index rather than its ID, and returns the first match or null.
    Vector array = getArrayCollection( new ArrayIndexFilter( arrayIndex ) );
    return ( array.isEmpty() ) ? null : (Array)array.firstElement();
  }

  public SpannedArray getSpannedArray( int arrayID ) {
    Vector array = getArrayCollection( new ArrayTypeFilter( 2, new ArrayIDFilter( arrayID ) ) );
    return ( array.isEmpty() ) ? null : (SpannedArray)array.firstElement();
  }

  /**
   * The parent spanned array is found by comparing IDs through ArrayIDFilter, not by object
   * identity, so a different array with the same ID also matches.
   */
  public SpannedArray getSpannedArray( Array basicArray ) {
    // find parent of basic array
    for( Enumeration enumeration = enumerateSpannedArrays(); enumeration.hasMoreElements(); ) {
      SpannedArray spannedArray = (SpannedArray)enumeration.nextElement();

      Vector array = spannedArray.getArrayCollection( new ArrayIDFilter( basicArray.getID() ) );
      if ( !array.isEmpty() ) {
        return spannedArray;
      }
    }
    return null;
  }

	// get i_th spanned array
	public SpannedArray getSpannedArrayAt( int arrayIndex ) {
		try {
			// The argument is a position among spanned arrays, not an ID; an out-of-range position
			// returns null.
			return (SpannedArray)getArrayCollection( new ArrayTypeFilter( 2 ) ).elementAt( arrayIndex );
		} catch ( ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException ) {
			// drop through
		}
		return null;
	}

  /**
   * Used slots are basic logical drives plus one per subarray found by probing IDs 0..MAX_ARRAYS-1
   * with getSubArray. Example: a limit of 8, 2 basic drives and subarrays with IDs 0 and 3 gives
   * 8-2-2 = 4. A subarray with an ID at or above the limit is not counted.
   */
  public int getFreeLogicalDriveSlots() {
    // count basic logical drives
    int usedSlots = getLogicalDriveCollection( new LogicalDriveTypeFilter( 1 ) ).size();

    // add one slot per subarray
    for( int index = 0; index < getLimit( MAX_ARRAYS ); ++index ) {
      if ( getSubArray( index ) != null ) {
        ++usedSlots;
      }
    }

    return getLimit( MAX_VIRT_DRIVES ) - usedSlots;
  }

  public HLogicalDrive getHLogicalDrive( int logicalDriveID ) {
    // The ID filter wraps a type-2 filter, so a basic logical drive with the same ID is never
    // returned.
    Vector logicalDrive = getLogicalDriveCollection( new LogicalDriveIDFilter( logicalDriveID, new LogicalDriveTypeFilter( 2 ) ) );
    return ( logicalDrive.isEmpty() ) ? null : (HLogicalDrive)logicalDrive.firstElement();
  }

  public BasicLogicalDrive getBasicLogicalDrive( int logicalDriveID ) {
    // The counterpart of getHLogicalDrive: the ID filter wraps a type-1 filter.
    Vector logicalDrive = getLogicalDriveCollection( new LogicalDriveIDFilter( logicalDriveID, new LogicalDriveTypeFilter( 1 ) ) );
    return ( logicalDrive.isEmpty() ) ? null : (BasicLogicalDrive)logicalDrive.firstElement();
  }

  public LogicalDrive getLogicalDrive( int logicalDriveID ) {
    Vector logicalDrive = getLogicalDriveCollection( new LogicalDriveIDFilter( logicalDriveID ) );
    return ( logicalDrive.isEmpty() ) ? null : (LogicalDrive) logicalDrive.firstElement();
  }

  public int getHLogicalDriveCount() {
    // Counts type-2 logical drives only; isConfigured and getHLogicalDriveAt use the same filter.
    return getLogicalDriveCollection( new LogicalDriveTypeFilter( 2 ) ).size();
  }

  public int getBasicLogicalDriveCount() {
    return getLogicalDriveCollection( new LogicalDriveTypeFilter( 1 ) ).size();
  }

  public Enumeration enumerateBasicArrays() {
  	// Elements come from a Vector built by the arrays container; removals made while walking it
  	// depend on whether that container returns a new Vector.
  	return getArrayCollection( new ArrayTypeFilter( 1 ) ).elements();
  }

  public Enumeration enumerateSpannedArrays() {
  	return getArrayCollection( new ArrayTypeFilter( 2  ) ).elements();
  }

	public Vector getSpannedArrays() {
  	return getArrayCollection( new ArrayTypeFilter( 2  ) );
	}

	// enumerate array and subarrays
	public Vector getAllBasicArrays() {
		// The first pass takes type-1 arrays that report no parent spanned array. The second
		// appends every child of each spanned array, so subarrays always follow top-level arrays
		// in the result. getNewArrayID depends on this combined view to avoid reusing a subarray's
		// ID.
		Vector basicArrayCollection = new Vector();
    for( Enumeration enumeration = getAdapter().getArrayCollection( new ArrayTypeFilter( 1 ) ).elements(); enumeration.hasMoreElements(); ) {
    	BasicArray basicArray = (BasicArray)enumeration.nextElement();
    	if ( basicArray.getSpannedArray() == null ) {
      	basicArrayCollection.addElement( basicArray );
      }
    }

		// enumerate subarrays
		Vector subArrayVector = new Vector();

		// do spanned arrays
    for( Enumeration enumeration = getAdapter().getArrayCollection( new ArrayTypeFilter( 2 ) ).elements(); enumeration.hasMoreElements(); ) {
    	SpannedArray spannedArray = (SpannedArray)enumeration.nextElement();
    	
    	for ( Enumeration arrayCollection = spannedArray.getArrayCollection( null ).elements(); arrayCollection.hasMoreElements(); ) {
      	basicArrayCollection.addElement( arrayCollection.nextElement() );
    	}
    }

		return basicArrayCollection;
	}

	// enumerate new array and subarrays
	public Vector getAllNewBasicArrays() {
		Vector basicArrayCollection = new Vector();
    // Same two passes as getAllBasicArrays, restricted to arrays the created filter marks false.
    // For spanned arrays the filter applies only to the spanned array; all of its children are
    // appended without a created check.
    for( Enumeration enumeration = getAdapter().getArrayCollection( new ArrayTypeFilter( 1, new ArrayCreatedFilter( false ) ) ).elements(); enumeration.hasMoreElements(); ) {
    	BasicArray basicArray = (BasicArray)enumeration.nextElement();
    	if ( basicArray.getSpannedArray() == null ) {
      	basicArrayCollection.addElement( basicArray );
      }
    }

		// enumerate subarrays
		Vector subArrayVector = new Vector();

		// do spanned arrays
    for( Enumeration enumeration = getAdapter().getArrayCollection( new ArrayTypeFilter( 2, new ArrayCreatedFilter( false ) ) ).elements(); enumeration.hasMoreElements(); ) {
    	SpannedArray spannedArray = (SpannedArray)enumeration.nextElement();
    	
    	for ( Enumeration arrays = spannedArray.getArrayCollection( null ).elements(); arrays.hasMoreElements(); ) {
      	basicArrayCollection.addElement( arrays.nextElement() );
    	}
    }

		return basicArrayCollection;
	}

  /**
   * Order matters: the drive leaves the adapter's collection, then its array. Only when the array
   * has no logical drives left is it removed, which also returns its hard drives to state 129.
   * getArray must return a SpannedArray here or the cast fails.
   */
  protected void removeLogicalDrive( HLogicalDrive hLogicalDrive ) {
    // remove H logical drive from the logical drive collection
    logicalDrives.remove( hLogicalDrive );
      
    // now remove hLogicalDrive from its array and remove the array if it has no more logical drives
    SpannedArray array = (SpannedArray)hLogicalDrive.getArray();
    array.remove( hLogicalDrive );
    
    if ( array.getLogicalDriveCollection( null ).isEmpty() ) {
      removeArray( array );
    }
  }

  /**
   * Same three steps as the H-drive overload, for a basic logical drive and its basic array.
   */
  protected void removeLogicalDrive( BasicLogicalDrive basicLogicalDrive ) {
    // remove basic logical drive from the logical drive collection
    logicalDrives.remove( basicLogicalDrive );
      
    // now remove basicLogicalDrive from its array and remove the array if it has no more logical drives
    BasicArray array = (BasicArray)basicLogicalDrive.getArray();
    array.remove( basicLogicalDrive );
    
    if ( array.getLogicalDriveCollection( null ).isEmpty() ) {
      removeArray( array );
    }
  }

  protected void removeSpannedArray( int arrayID ) {
    // The argument is a position among spanned arrays, not an ID: 1 removes the second spanned
    // array whatever its ID. An out-of-range position is logged and nothing is removed.
    try {
      removeArray( (SpannedArray)getArrayCollection( new ArrayTypeFilter( 2 ) ).elementAt( arrayID ) );
    }
    catch ( ArrayIndexOutOfBoundsException e ) {
      JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e) );
    }

  }

  /**
   * Hard drives are matched to each subarray by object identity, then detached and set to state
   * 129. Every H logical drive whose array is this spanned array is dropped. Only the spanned
   * array itself is passed to arrays.remove, whose result is returned.
   */
  protected boolean removeArray( SpannedArray arrayID ) {
    // find all drives in array, set their array entry to null and mark them ready (129)
    for ( Enumeration array = arrayID.getArrayCollection( null ).elements(); array.hasMoreElements(); ) {
      Array subarray = (Array)array.nextElement();
      // clean up subarrays
      for ( Enumeration enumeration = enumerateHardDrives(); enumeration.hasMoreElements(); ) {
        HardDrive hardDrive = (HardDrive)enumeration.nextElement();
        if ( hardDrive.getArray() == subarray ) {
          hardDrive.setArray( null );
          hardDrive.setState( 129 );
        }
      }
    }
    // remove H LV's
    for ( Enumeration enumeration = enumerateHLogicalDrives(); enumeration.hasMoreElements(); ) {
      HLogicalDrive hLogicalDrive = (HLogicalDrive)enumeration.nextElement();
      if ( hLogicalDrive.getArray() == arrayID ) {
        logicalDrives.remove( hLogicalDrive );
      }
    }

    return arrays.remove( arrayID );
  }

  /**
   * Hard drives are matched by object identity with this array, detached and set to state 129.
   * Every basic logical drive on it is removed from the logical drives container, and the result
   * of removing the array from the arrays container is returned.
   */
  protected boolean removeArray( BasicArray arrayID ) {
    // find all drives in array, set their array entry to null and mark them ready (129)
    for ( Enumeration enumeration = getPhysicalDeviceCollection( new PhysicalDeviceTypeFilter( 0 ) ).elements(); enumeration.hasMoreElements(); ) {
      HardDrive hardDrive = (HardDrive)enumeration.nextElement();
      if ( hardDrive.getArray() == arrayID ) {
        hardDrive.setArray( null );
        hardDrive.setState( 129 );
      }
    }

    for ( Enumeration enumeration = enumerateBasicLogicalDrives(); enumeration.hasMoreElements(); ) {
      BasicLogicalDrive basicLogicalDrive = (BasicLogicalDrive)enumeration.nextElement();
      if ( basicLogicalDrive.getArray() == arrayID ) {
        logicalDrives.remove( basicLogicalDrive );
      }
    }
    return arrays.remove( arrayID );
  }

  protected void removeSpannedArrays() {
    // Each spanned array goes through removeArray, so its subarray drives are freed and its H
    // logical drives dropped.
    for ( Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 2 ) ).elements(); enumeration.hasMoreElements(); ) {
        removeArray( (SpannedArray)enumeration.nextElement() );
    }
  }

  protected void removeBasicArray( int arrayID ) {
    try {
      // seek basic array and remove from arrays
      removeArray( (BasicArray)getArrayCollection( new ArrayTypeFilter( 1 ) ).elementAt( arrayID ) );
    }
    catch ( ArrayIndexOutOfBoundsException e ) {
      JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e) );
    }

  }

  protected void removeBasicArrays() {
    // Each basic array goes through removeArray, so its drives become ready and its logical drives
    // are dropped.
    for ( Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 1 ) ).elements(); enumeration.hasMoreElements(); ) {
        removeArray( (BasicArray)enumeration.nextElement() );
    }
  }

  protected void removeAllArrays() {
    // Basic arrays are removed before spanned arrays; both passes free their drives to state 129.
    removeBasicArrays();
    removeSpannedArrays();
  }

  // remove new arrays
  public void removeNewSpannedArrays() {
    // Only spanned arrays that the created filter marks false are removed; created ones stay.
    for ( Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 2, new ArrayCreatedFilter( false ) ) ).elements(); enumeration.hasMoreElements(); ) {
      SpannedArray spannedArray = (SpannedArray)enumeration.nextElement();

      removeArray( spannedArray );
    }
  }

  public boolean removeNewArray( NewBasicArray arrayID ) {
    // The cast makes the compiler pick the BasicArray overload of removeArray, so drives are freed
    // and logical drives dropped as for any basic array.
    return removeArray( (BasicArray)arrayID );
  }

  public boolean removeNewArray( NewSpannedArray arrayID ) {
    // The cast selects the SpannedArray overload of removeArray.
    return removeArray( (SpannedArray)arrayID );
  }

  // remove logical drives
  public void removeNewLogicalDrive( NewBasicLogicalDrive basicLogicalDrive ) {
    // The cast selects the protected BasicLogicalDrive overload, which can also remove an emptied
    // array.
    removeLogicalDrive( (BasicLogicalDrive)basicLogicalDrive );
  }

  // remove logical drives
  public void removeNewLogicalDrive( NewHLogicalDrive hLogicalDrive ) {
    // The cast selects the HLogicalDrive overload, which can also remove an emptied spanned array.
    removeLogicalDrive( (HLogicalDrive)hLogicalDrive );
  }
  
  public int getSpannedArrayCount() {
    return ( getArrayCollection( new ArrayTypeFilter( 2 ) ) ).size();
  }

  /**
   * Sums getArrayCount of each spanned array. Example: two spanned arrays with 2 and 3 subarrays
   * give 5.
   */
  public int getSubArrayCount() {
    int subArrayCount = 0;

    for( Enumeration enumeration = getArrayCollection( new ArrayTypeFilter( 2 ) ).elements(); enumeration.hasMoreElements(); ) {
      SpannedArray array = (SpannedArray)enumeration.nextElement();
      subArrayCount += array.getArrayCount();
    }
    return subArrayCount;
  }

  public int getBasicArrayCount() {
    return ( getArrayCollection( new ArrayTypeFilter( 1 ) ) ).size();
  }

  public int getArrayCount() {
    // A null filter counts every array the container lists, of all types.
    return ( getArrayCollection( null ) ).size();
  }

  // physical device type 0: hard drives
  public Enumeration enumerateHardDrives() {
    return getPhysicalDeviceCollection( new PhysicalDeviceTypeFilter( 0 ) ).elements();
  }

  // find largest hard drive and return it (null if no hard drives)
  public HardDrive getLargestHardDrive() {
    // Uses strict greater-than on sector count, so among equal-sized drives the first one found is
    // kept; null when there are no hard drives.
    HardDrive largestHardDrive = null;

    for ( Enumeration enumeration = enumerateHardDrives(); enumeration.hasMoreElements(); ) {
    	HardDrive hardDrive = (HardDrive)enumeration.nextElement();
     	if ( ( largestHardDrive == null ) ||
     	     ( hardDrive.getSectorCount() > largestHardDrive.getSectorCount() ) ) {
        largestHardDrive = hardDrive;
    	}
    }
  
    return largestHardDrive;
  }

  ////////////////////////////
  // get physical drives    //
  ////////////////////////////
  public Vector getPhysicalDeviceIDCollection( PhysicalDeviceFilterIntf filter ) {
  	// Delegates to the physical drives container, which must already be installed.
  	return physicalDrives.getPhysicalDeviceIDCollection( filter );
  }

  public Vector getPhysicalDeviceCollection( PhysicalDeviceFilterIntf filter ) {
  	return physicalDrives.getPhysicalDeviceCollection( filter );
  }

  ////////////////////////////
  // get logical drives     //
  ////////////////////////////
  // for non-filtered collection, send null
  public Vector getLogicalDriveCollection( LogicalDriveFilterIntf filter ) {
		// Every logical-drive query on the adapter funnels through here into the logical drives
		// container.
		return logicalDrives.getLogicalDriveCollection( filter );
  }

  ////////////////////////////
  // get arrays             //
  ////////////////////////////
  // for non-filtered collection, send null
  public Vector getArrayCollection( ArrayFilterIntf filter ) {
  	// Every array query on the adapter funnels through here; a null filter returns all arrays.
  	return arrays.getArrayCollection( filter );
  }

	public void updateOverallStatus( boolean updateParents ) {
	  // first, bring children up to date, just in case
	  if ( updateParents ) {
      // With the flag true, every child is recomputed first and passes the same flag down, so the
      // whole subtree is refreshed before this node reads the children's statuses.
      for ( Enumeration children = enumerateChildren(); children.hasMoreElements(); ) {
      	((RaidObject)children.nextElement()).updateOverallStatus( updateParents );
      }
  	}

		// adapter status 1: not working; overall status 3: down, 2: degraded, 1: alive
		if ( getStatus() == 1 ) {
			// Status 1 gives overall 3 regardless of children. Otherwise a child at 3 or 2 gives
			// 2, so even a dead child only marks the adapter degraded. Example: status 0 with one
			// degraded logical drive gives 2.
			setOverallStatus( 3 );
		} else {
			if ( ! getChildrenByStatus( 3 ).isEmpty() ) {
				// if any children are dead, you are degraded
				setOverallStatus( 2 );
			} else {
				if ( ! getChildrenByStatus( 2 ).isEmpty() ) {
					// if any children are degraded, you are degraded
					setOverallStatus( 2 );
				} else {
					// everything looks alive
					setOverallStatus( 1 );
				}
			}
		}
	}

  public void setParent( RaidSystem system, boolean addToSystem ) {
  	// Sets the tree parent, then keeps the typed system reference that getRaidSystem and equals
  	// use; the adapter joins the system's children only when addToSystem is true.
  	setParent( system );
  	
    this.system = system;
    		
		if ( addToSystem ) {
  		system.add( this ); 
		}
	}
	/**
	 * These typed add methods restrict which container kinds can be attached as children through
	 * this class.
	 */
	protected void add( Arrays arrays ) { super.add( arrays ); }
	protected void add( PhysicalDrives physicalDrives ) { super.add( physicalDrives ); }
	protected void add( HotSpareDrives hotSpareDrives ) { super.add( hotSpareDrives ); }
	protected void add( LogicalDrives logicalDrives ) { super.add( logicalDrives ); }

  public int compareTo( Object obj ) throws ClassCastException {
  	// The check uses instanceof, so a null argument falls to obj.getClass() and throws
  	// NullPointerException instead of ClassCastException.
  	if ( !(obj instanceof Adapter) ) {
   		throw new ClassCastException( "Object of type " + obj.getClass().getName() + " may not be compared to " + getClass().getName() );
    } 
  	
  	// Orders adapters by ID through subtraction. Example: IDs 2 and 5 give -3, so the adapter with
  	// ID 2 sorts first.
  	return getID() - ((Adapter)obj).getID(); 
  }

  public void setDisplayReadyDriveCount( boolean displayReadyDriveCount ) {
    // When true, getIbisDisplayName returns the type name with a ready-drive count instead of the
    // numbered controller or enclosure name.
    this.displayReadyDriveCount = displayReadyDriveCount; 
  }

  // storage enclosures display as Enclosure
	public String getIbisDisplayName() {
    // Uses the 1-based ID: adapterID 0 passes 1 to the message key.
    Object[] messageArgs = { new Integer( getAdjustedID() ) };
    String displayName;

    // A StorageEnclosure subclass uses the enclosure key; every other adapter uses the controller
    // key.
    if ( this instanceof StorageEnclosure ) {
      displayName = JCRMUtil.makeNLSString( "treeEnclosure", messageArgs ) + " (" + JCRMUtil.getNLSString( getAdapterTypeKey() ) + ")";
    } else {
      displayName = JCRMUtil.makeNLSString( "treeController", messageArgs ) + " (" + JCRMUtil.getNLSString( getAdapterTypeKey() ) + ")";
    }
      
    if ( displayReadyDriveCount ) {
      int readyDriveCount = getReadyDriveCount();
      Object[] arguments = new Object[] { new Integer( readyDriveCount ) };
      // A count of exactly 1 uses the singular message key; 0 and all larger counts use the plural
      // key.
      if ( readyDriveCount == 1 ) {
        return JCRMUtil.getNLSString( getAdapterTypeKey() ) + " " + JCRMUtil.makeNLSString( "configReadyDriveCount1", arguments );
      } else {
        return JCRMUtil.getNLSString( getAdapterTypeKey() ) + " " + JCRMUtil.makeNLSString( "configReadyDriveCount", arguments );
      }
    } else {
      return displayName;
    }
	}
	
	public RaidObjectPropertySet getRaidObjectPropertySet() {
    // Groups are created as product, versions, location, status, but added as product, status,
    // versions, location, which sets the order they appear in.
    String osArch = System.getProperty( "os.arch" );
  	RaidObjectPropertySet propertySet = new RaidObjectPropertySet( getDisplayName(), "l_adapt.gif" );
	  RaidObjectPropertyGroup group0 = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "product" ) );
	  RaidObjectPropertyGroup group1 = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "versions" ) );
	  RaidObjectPropertyGroup group2 = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "location" ) );
	  RaidObjectPropertyGroup group3 = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "status" ) );
	  propertySet.addGroup( group0 );
	  propertySet.addGroup( group3 );
	  propertySet.addGroup( group1 );
	  propertySet.addGroup( group2 );

    // retrieve dataset names for the type of adapter
    propertySet.setDisplayDataSetNames( getDisplayDataSetNames() );

		// adapter status 1: not working
		if ( adapterStatus == 1 ) {
	    // A non-working adapter shows only its number and a not-working status at level 3;
	    // versions and slot are omitted.
	    group0.addElement( new Object[] { new ToolTipString( "infoControllerNumber" ),
	  					                          getDisplayID() } );

  	  group3.addElement( new Object[] { new ToolTipString( "infoControllerStatus" ),
  	                                    new StatusString( JCRMUtil.getNLSString( "infoControllerNotWork" ), 3 ) } );			
		} else {
			// Empty version strings, which the constructor's trim also produces from all-blank
			// input, are left out of the view.
			if ( !biosVersion.equals( "" ) ) {
  	    group1.addElement( new Object[] { new ToolTipString( "infoControllerBios" ), 
  	                                      biosVersion } );
      }

      if ( !firmwareVersion.equals( "" ) )  {
     	  group1.addElement( new Object[] { new ToolTipString( "infoControllerFirmware" ), 
     	                                    firmwareVersion } );
      }

      if ( !driverVersion.equals( "" ) ) {
  	    group1.addElement( new Object[] { new ToolTipString( "infoControllerDeviceDriver" ), 
  	                                      driverVersion } ) ;
      }

			// The slot row is skipped on ia64 and when the slot is 255.
			if ( !osArch.equals( "ia64" ) && (physicalSlot != 255) ) {
	      group2.addElement( new Object[] { new ToolTipString( "infoControllerSlot" ), 
	    	                                  String.valueOf( physicalSlot ) } );
			}
		}
		
		return propertySet;
	}

	public String[] getDisplayDataSetNames() {
    // Uses the same keys as the headers field, and builds a new array on every call.
    String[] columnNames = { JCRMUtil.getNLSString( "infoControllerName" ),
    		                     JCRMUtil.getNLSString( "infoControllerValue" ) };

    return columnNames;
  }

  public String[] getDisplayDataSetToolTips() {
    // Tooltip keys are the column-name keys with a TT prefix, in the same column order.
    String[] columnToolTips = { JCRMUtil.getNLSString( "TTinfoControllerName" ),
   		                          JCRMUtil.getNLSString( "TTinfoControllerValue" ) };
  	return columnToolTips;
  }

  public String getWindowDisplayName() {
    Object[] messageArgs = { getDisplayID() };
    // Uses the 1-based display ID, so adapter 0 is shown as 1.
    return JCRMUtil.getNLSString( "titleGUI" ) + " " + JCRMUtil.makeNLSString( "titleControllerInfo", messageArgs );
  }

  public String toXML( boolean generateXMLHeader, boolean generateChildXML ) {
		StringBuffer buffer = new StringBuffer();
		
		if ( generateXMLHeader ) {
			// The header is optional so this output can be embedded in a larger document.
			buffer.append( "<?xml version='1.0' encoding='UTF-8'?>" ).append( SEP );
		}
		buffer.append( "<ADAPTER type=\"" + JCRMUtil.getNLSString( getAdapterTypeKey() ) + "\">" ).append( SEP );
		
		if ( generateChildXML ) {
    	// Each child is asked for its own XML without a header and with its children, so the whole
    	// subtree is written; only containers attached as children appear.
    	for( Enumeration enumeration = enumerateChildren(); enumeration.hasMoreElements(); ) {
      	RaidObject child = (RaidObject)enumeration.nextElement();
      	buffer.append( child.toXML( false, true ) ).append( SEP );
      }
    }
		
		buffer.append( "</ADAPTER>" ).append( SEP );
    return buffer.toString();
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////
  public String getDisplayID() {
 		// Example: adapterID 0 returns "1".
 		return Integer.toString( adapterID + 1 );
 	}
  public NLSString getEventID() { 
		Object[] args  = { getDisplayID() };
    // Builds a localizable event argument from the same 1-based display ID.
    return new NLSString( "eventArgController", args ); 
  }
	///////////////////////////////////////////////////
	public static int displayIDToAdapterID( String id ) {
		// Inverse of getDisplayID: "3" gives 2. A string that fails to parse is logged, and
		// because adapterID stays 0 the result is -1.
		int adapterID = 0;

		try {
			adapterID = Integer.parseInt( id );
		} catch ( NumberFormatException e ) {
			JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e) );
		}

		return adapterID - 1;
	}

	///////////////////////////////////////////////////
	// alternate ways to get ID                      //
	// provides similar services as adapterDisplayID //
	///////////////////////////////////////////////////
  public int getAdjustedID() {
		// Integer form of getDisplayID: adapterID 0 gives 1.
		return adapterID + 1;
 	}
  public static int adjustedIDToAdapterID( int id ) {
		// Inverse of getAdjustedID: 1 gives 0.
		return id - 1;
	}

	/////////////
	// overrides
	/////////////
	public boolean equals( Object obj ) {
		// An identical reference matches at once; otherwise the RaidObject check must pass before
		// the cast below.
		if ( this == obj ) {
			return true;
		}

		// parent check: #1
		if ( !super.equals( obj ) ) {
			return false;
		}

		// Only type, ID, slot and system take part in the comparison; status, version strings and
		// limits are ignored, so a status change does not change equality.
		Adapter adapter = (Adapter)obj;

		// now local check
		// non-comparable : adapter Type
		if ( adapterType != adapter.adapterType ) {
		  return false;
		} 
		// comparable : adapterID
		if ( adapterID != adapter.adapterID ) {
		  return false;
		}
		// non-comparable : adapter Status
		// diagnostic : biosVersion
		// diagnostic : firmwareVersion
		// diagnostic : driverVersion
		// non-comparable : physicalSlot
		if ( physicalSlot != adapter.physicalSlot ) {
		  return false;
		}
		// diagnostic : limits
		// comparable : system
		if ( ( system == null ) ^ ( adapter.system == null ) ) {
		  // Two null systems are treated as equal; exactly one null system makes the adapters
		  // unequal.
		  return false;
		} else if ( system != null && !system.equals( adapter.system ) ) {
		  return false;
		}
		
		return true;
	}
	
	public int hashCode() {
		// Mixes exactly the fields that equals compares, plus the parent hash, so equal adapters
		// get equal hash codes; int overflow simply wraps.
		int result = 0;

		final int PRIME = 101; // should not be common divisor, bad luck to be large	

		// in -- parent
		result = PRIME * result + super.hashCode(); // careful, can overflow. ok.

		// non-comparable : adapter Type
		result = PRIME * result + adapterType; // careful, can overflow. ok.
		// comparable : adapterID
		result = PRIME * result + adapterID; // careful, can overflow. ok.
		// non-comparable : adapterStatus
		// diagnostic : biosVersion
		// diagnostic : firmwareVersion
		// diagnostic : driverVersion
		// non-comparable : physicalSlot
		result = PRIME * result + physicalSlot; // careful, can overflow. ok.
		// diagnostic : limits
		// comparable : system
		result = PRIME * result + ( system == null ? 0 : system.hashCode() );
		
		return result;
	}

	protected abstract void setDisplayName( String displayName );
	
  /**
   * Subclasses return a copy without children, to be filled through the protected container
   * setters.
   */
  public abstract RaidObject emptyClone();

  /**
   * Subclasses build the CIM object path and the firmware, BIOS, driver and SNMP association
   * instances; the association builders may throw CIMException.
   */
  public abstract CIMObjectPath getCIMObjectPath();

  public abstract CIMInstance createAssociatedFirmwareAssociation( CIMInstance firmwareInst) throws CIMException;
  public abstract CIMInstance createAssociatedBIOSAssociation( CIMInstance BIOSInst) throws CIMException;
  public abstract CIMInstance createAssociatedDriverAssociation( CIMInstance driverInst) throws CIMException;
  public abstract CIMInstance createCIMSNMPInstance( CIMInstance controllerInst) throws CIMException;

}
