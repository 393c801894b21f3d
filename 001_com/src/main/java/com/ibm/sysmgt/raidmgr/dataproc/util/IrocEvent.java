package com.ibm.sysmgt.raidmgr.dataproc.util;

/**
 * Immutable record of one controller event as read from event XML. The numeric fields keep
 * whatever the parser produced, which is 0 when an attribute was missing or not hex.
 */
public class IrocEvent {

	/** The description of the event. */
	private String description;

	/** Sense Code. */
	private int senseCode;

	/** Sense Key. */
	private int senseKey;

	/** Status. */
	private int status;

	/** qualifier. */
	private int qualifier;

	/** Logical Device Path. */
	private String ldPath;

	/**
	 * SET_ values below name event kinds 0 to 10 by their own comments; nothing in this class
	 * checks a stored value against them.
	 */
	public static final int SET_RECOVERED_ERROR 					= 	0;		/* Recovered Error from Drive */

	public static final int SET_HARD_ERROR        				= 	1;    	/* Non-recovered Error from Drive */
	public static final int SET_NONFATAL_DISK_FAIL        = 	2;    	/* Drive failed in a redundant Array */

	public static final int SET_FATAL_DISK_FAIL        	= 	3;    	/* Drive failed in a non-redundant Array */
	public static final int SET_FATAL_BLK_FAILURE         =   4;    	/* Bad Block Table Full/ID failure */

	public static final int SET_NONFATAL_BLK_FAILURE			= 	5;			/* Failure of redundant or Optional block */

	public static final int SET_FATAL_ARRAY_FAIL					=		6;			/* Failure of non-redundant array */

	public static final int SET_INFORMATION_EVENT					= 	7;			/* Information event */

	public static final int SET_ERROR_LOG									= 	8;			/* Error from controller */

	/**
	 * Numbering continues after SET_USER_FAILED_DISK only at 10; keep values unique if more kinds
	 * are added.
	 */
	public static final int SET_NONFATAL_DISK_MISSING 		= 9;          /* Drive could not be started in a redundant Array */

	public static final int SET_USER_FAILED_DISK 					= 10;           /* User Failed the Drive */

  /**
  * Event Qualifier
  */
  public static final int KEY_MGT_UPDATE   		= 	1;		  /* Configuration Changed Key */

  public static final int KEY_SPARE_MGT   		=		2;		  /* Enable/Disable Spare state */

  public static final int KEY_DEVICE_EVENT	 	= 	3;		/* Device event */

  public static final int KEY_INVALID_IOCTL	 	= 	4;		/* Invalid IOCTL */

  public static final int KEY_DEVICE_MGT				= 	5;		/* Device Manager */

  public static final int KEY_ARRAY_EVENT				= 	6;		/* Array/Logical drive event */

  public static final int KEY_CODE_MGT					=		7;		/* Code Version Mismatch */

  public static final int KEY_BATTERY_MGT				= 	8;    /* Battery or Write Cache disabled */

  public static final int KEY_SPARE_EVENT  			= 	9;		/* Spare activated/deactivated */

  public static final int KEY_CACHE_MGT_UPDATE	= 	10;		/* Cache preservation mismatch */

  /**
   * KEY_HOST_ERROR stands apart from the consecutive 1 to 10 run at 0x80, which is 128.
   */
  public static final int KEY_HOST_ERROR	= 	0x80;  		/* Host Error (Parity, Timeout, etc.) */


  /**
  * Event Code
  */

  /* Spare Management codes */
  public static final int CODE_VERIFY_ABORTED  			= 	1;
  /**
   * CODE_ values are grouped by topic, not by number, and groups interleave: verify codes 19 to 24
   * sit after recreate codes 16 to 18 in value.
   */
  public static final int CODE_NOW_SINGLE     			= 	2;
  public static final int CODE_NOW_SPARE     				= 	3;
  public static final int CODE_FAILED_MOVE					= 	4;
  public static final int CODE_SPARE_NOW_MEMBER			= 	5;
  public static final int CODE_SPARE_UNFIT 				= 	6;
  /**
   * Values 7 and 8 are skipped in this group; 9 onward continue it.
   */
  public static final int CODE_FAILED             	=   9;
  public static final int CODE_ACTION_AT          	=   10;
  public static final int CODE_ACTION_FAILED_AT   	=   11;
  public static final int CODE_DATA_UNDERRUN_OVERRUN= 12;
  public static final int CODE_INVALID_TARGET     	= 	13;
  public static final int CODE_RECREATE_ABORTED     =   14;
  public static final int CODE_ZERO_DEVICE_ABORTED  = 15;


  /* Invalid IOCTL codes */
  public static final int CODE_INVALID_COMMAND_OPCODE  	=   64;
  public static final int CODE_INVALID_FIELD  					= 65;

  /* Device Management codes */
  public static final int CODE_VERIFY_STARTED		= 	19;
  public static final int CODE_VERIFY_COMPLETED	= 	20;
  public static final int CODE_VERIFY_FAILED		= 	21;
  public static final int CODE_VERIFY_FAILED_AT	=		22;
  public static final int CODE_VERIFY_FIXED_AT	=		23;
  public static final int CODE_VERIFYFIX_FAILED_AT = 24;
  public static final int CODE_RECREATE_STARTED		 = 16;
  public static final int CODE_RECREATE_COMPLETED  = 17;
  public static final int CODE_RECREATE_FAILED		 = 18;
  public static final int CODE_ZERO_DEVICE_STARTED		= 25;
  public static final int CODE_ZERO_DEVICE_COMPLETED	= 26;
  public static final int CODE_ZERO_DEVICE_FAILED			= 27;
  public static final int CODE_FORMAT_STARTED					= 28;
  public static final int CODE_FORMAT_COMPLETED				= 29;
  public static final int CODE_FORMAT_FAILED					= 30;
  public static final int CODE_WRITE_COMPLETED        = 31;
  public static final int CODE_MOVED_MEMBER						= 37;
  public static final int CODE_DEVICE_ADDED						= 38;
  public static final int CODE_DEVICE_REMOVED					= 39;
  public static final int CODE_RESCAN_COMPLETED	  		= 40;
  public static final int CODE_REACTIVATE_FAILED  		= 41;
  public static final int CODE_REACTIVATE_STARTED			= 48;
  public static final int CODE_REACTIVATE_COMPLETED		= 49;
  public static final int CODE_CACHE_ALLOCATION_FAILED= 50;
  public static final int CODE_CACHE_FLUSH_FAILED     = 51;
  public static final int CODE_CACHE_FLUSH_STARTED    = 52;
  public static final int CODE_CACHE_FLUSH_COMPLETED  = 53;


  /* Firmware download codes */
  public static final int CODE_STATE_DIRTY  					= 32;
  public static final int CODE_UPGRADE_FAILED					= 33;
  /**
   * CODE_UPGRADE_SUCCESS is 0, the same value a failed hex parse yields, so a 0 code cannot by
   * itself tell success from a bad attribute.
   */
  public static final int CODE_UPGRADE_SUCCESS       	= 0;
  public static final int CODE_REVERT_FAILED  				= 34;
  public static final int CODE_REVERT_SUCCESS       	= 35;
  public static final int CODE_OUT_OF_RESOURCES				= 36;

  /**
   * Codes 81 to 84 and 93 lie outside the grouped ranges above; check for clashes before adding
   * values here.
   */
  public static final int CODE_PFA_EVENT  = 93;

  public static final int CODE_ARRAY_NEEDS_INITIALIZE 	= 81;
  public static final int CODE_ARRAY_NEEDS_VERIFY			  = 82;
  public static final int CODE_ARRAY_NEEDS_REBUILD 			= 83;
  public static final int CODE_BACKGROUND_OPS_ABORTED = 84;


  /* Array/Logical drive events */
  public static final int CODE_BAD_BLK_REPAIRED					=	128;
  public static final int CODE_BAD_BLK_FAILED						=	129;

  /* Device Event */
  public static final int CODE_DEVICE_FAILED						= 130;
  public static final int CODE_DEVICE_CFG_FAILED				= 131;
  public static final int CODE_DEVICE_IN_RECOVERY				= 132;

  /* Battery Event */
  public static final int CODE_BATTERY_FAILED						= 133;

  /* Write Cache Disabled */
  public static final int CODE_WRITE_CACHE_DISABLED		  = 134;

  public static final int CODE_PAUSE_UNPAUSE_COMPLETED = 135;

  public static final int CODE_MEDIUM_ERROR = 136;

  public IrocEvent(int qualifier,
  								 int status,
  								 int senseKey,
								   int senseCode,
								   String ldPath,
								   String description) {

		// Values are stored as given; ldPath and description may be null when the XML lacks those
		// attributes.
		this.qualifier = qualifier;
		this.status = status;
		this.senseKey = senseKey;
		this.senseCode = senseCode;
		this.ldPath = ldPath;
    this.description = description;
  }

  /**
   * @return, the qualifier.
   */
  public int getQualifier() {
  	return qualifier;
  }

  /**
   * @return, the status.
   */
  public int getStatus() {
  	return status;
  }

  /**
   * @return, the sense key.
   */
  public int getSenseKey() {
  	return senseKey;
  }

  /**
   * @return, the sense code.
   */
  public int getSenseCode() {
  	return senseCode;
  }

  /**
   * @return, the logical device path.
   */
  public String getLDPath() {
  	return ldPath;
  }

  /**
   * @return, the description.
   */
  public String getDescription() {
  	return description;
  }

  /**
   * @see Object#toString()
   */
  public String toString() {
		StringBuffer buf = new StringBuffer();
		// Only the description appears, so a null description prints as "IrocEvent: null".
		buf.append("IrocEvent: ").append(description);
		return buf.toString();
  }
}
