/*
 * Collects the numeric codes, bit masks and size limits of a controller interface as public static
 * final fields of one class with no methods and no instance state. The values fall into groups:
 * fixed maximums for sizing tables and buffers, enumerations where each code in a group is a
 * distinct small integer, single-bit masks meant to be joined with bitwise OR and tested with AND,
 * and one-byte command codes. Codes in different groups often share numbers, so a stored value
 * only means something together with the group it came from. All fields are compile-time
 * constants, so Java copies them into each class that reads them, and changing a value means
 * recompiling those callers too.
 */
package com.welralin.smpro.capipm;

/**
 * Holds only static fields, so an instance carries no data; all access goes through the class
 * name.
 */
public class CapiPmConstants {

    public static final int CAPI_VERSION_MAJOR = 3;       //  CAPI2.0 major version
    public static final int CAPI_VERSION_MINOR = 1;       //  CAPI2.0 minor version
    public static final String CAPI_HEADER_FILE_REV_CONTROL_VERSION = "$Revision:: 1   $"; //      PVCS file revision control version

    //  Configuration Parameters
    public static final int CAPI_FC_WWID_SIZE = 8;                              //  # bytes for FC world wide name

    //  Arbitrary maximums (for configuring static arrays):
    public static final int CAPI_HIGHEST_USABLE_UNIT_NUM = 63;
    /**
     * CAPI_HIGHEST_USABLE_UNIT_NUM is one less than this value, so a table of length
     * CAPI_MAX_UNIT_NUM indexed by unit number covers 0 through 63, and index 64 would be out of
     * bounds.
     */
    public static final int CAPI_MAX_UNIT_NUM = 64;

    /**
     * This is a count, not a RAID level code. The codes further down run 0 to 8 and then 10, ten
     * codes in all with 10 as the largest, so twelve matches neither and must not be passed where
     * a level code is expected.
     */
    public static final int CAPI_MAX_RAID_LEVELS = 12;
    public static final int CAPI_MAX_HOST_CHANNELS_PER_CONTROLLER = 8;

    public static final int CAPI_MAX_DRIVE_CHANNELS_PER_CONTROLLER = 8;
    public static final int CAPI_MAX_DRIVES_PER_ARRAY = 68;
    public static final int CAPI_MAX_PARTITIONS_PER_ARRAY = 16;
    /**
     * Eight drive channels at 125 drives each gives 1000, far above CAPI_MAX_DRIVES_PER_CONTROLLER
     * of 250, so a per-controller table sized by that limit cannot hold an entry for every
     * channel-and-slot pair.
     */
    public static final int CAPI_MAX_DRIVES_PER_CHANNEL = 125;
    /**
     * One more than CAPI_MAX_DRIVES_PER_CHANNEL; the two limits are declared apart, so a loop over
     * FC loop devices needs this bound and not the per-channel one.
     */
    public static final int CAPI_MAX_DEVICES_FC_LOOP = 126;

    // sizes that should be shared with CXB:
    public static final int CAPI_ENVIRON_MAX_INQUIRY_BYTES = 256;
    /**
     * Sense data is bounded at 200 bytes, while inquiry and environment data are bounded at 256,
     * so one buffer reused for all three must be sized by the larger value.
     */
    public static final int CAPI_ENVIRON_MAX_SENSE_BYTES = 200;
    public static final int CAPI_ENVIRON_MAX_ENVIRON_DATA_LENGTH = 256;

    public static final int CAPI_MAX_DRIVES_PER_CONTROLLER = 250;
    /**
     * Eight bytes, the same size as CAPI_FC_WWID_SIZE, but the two share no declaration and may
     * change independently.
     */
    public static final int CAPI_MAX_PASSWORD_BYTES = 8;
    public static final int CAPI_INQ_MODEL_LEN = 17;
    public static final int CAPI_INQ_REV_LEN = 5;
    public static final int CAPI_INQ_VENDOR_LEN = 9;

    /**
     * Array names and the generic CAPI_MAX_STRING share the value 20, while host names get the
     * larger CAPI_MAX_HOST_NAME of 32.
     */
    public static final int CAPI_MAX_ARRAY_NAME = 20;

    public static final int CAPI_MAX_HOST_NAME = 32;          // maximum host name length
    public static final int CAPI_MAX_ARRAYS_PER_CONTROLLER = 32;
    public static final int CAPI_MAX_BYTES_FOR_EVENT_CDB = 16;
    public static final int CAPI_MAX_BYTES_FOR_EXTRA_EVENT_DATA = 64;
    public static final int CAPI_MAX_ENVIRON_DEVICES = 10;
    public static final int CAPI_MAX_EXPAND_DRIVES = 4;
    public static final int CAPI_MAX_NUMBER_OF_ARRAY_STAT_BUCKETS = 12;
    public static final int CAPI_MAX_POOL_SPARES_PER_CONTROLLER = 8;
    public static final int CAPI_MAX_SERIAL_NUMBER_BYTES = 32;
    public static final int CAPI_MAX_SINGLES_PER_CONTROLLER = 10;
    /**
     * Spare limits differ by scope: at most 4 spares per array here, against 8 pool spares per
     * controller in CAPI_MAX_POOL_SPARES_PER_CONTROLLER.
     */
    public static final int CAPI_MAX_SPARES_PER_ARRAY = 4;
    public static final int CAPI_MAX_STRING = 20;
    //-----------------------------------------------------------

    public static final int CAPI_MAX_DIGITAL_KEY_BYTES = 16;        //  maximum bytes in a digital signature key

    /**
     * A single bit, so it can be ORed into a flags word and read back with (flags &
     * CAPI_PERFORMANCE_TUNING_FLAG_DUAL_FIBRE) != 0.
     */
    public static final int CAPI_PERFORMANCE_TUNING_FLAG_DUAL_FIBRE = 0x01;

    /*  SCSI ID for "soft" access to array parameters -- also known as UNIT ID  */
    public static final int CAPI_SOFT_TARGET_ID = 255;

    /**
     * Alarm signal codes run 0 to 7 with no gaps, and 0 is the unknown case, so a zero-filled
     * field reads as unknown.
     */
    public static final int CAPI_AD_ALARM_SIGNAL_UNKNOWN           = 0;
    public static final int CAPI_AD_ALARM_SIGNAL_VCC               = 1;
    public static final int CAPI_AD_ALARM_SIGNAL_BACK              = 2;
    public static final int CAPI_AD_ALARM_SIGNAL_V12               = 3;
    public static final int CAPI_AD_ALARM_SIGNAL_V3                = 4;
    public static final int CAPI_AD_ALARM_SIGNAL_TEMPERATURE       = 5;
    public static final int CAPI_AD_ALARM_SIGNAL_CPU_TEMPERATURE   = 6;
    public static final int CAPI_AD_ALARM_SIGNAL_TEMPERATURE_2     = 7;

    /**
     * The four array states occupy 0 to 3 with no gaps; they are plain codes to compare with ==,
     * not bits.
     */
    public static final int CAPI_ARRAY_FAULT_TOLERANT                 = 0;
    public static final int CAPI_ARRAY_FAULT_TOLERANT_WITH_DOWN_DRIVES  = 1;
    public static final int CAPI_ARRAY_NOT_FAULT_TOLERANT     = 2;
    public static final int CAPI_ARRAY_OFFLINE                = 3;

    /**
     * Battery states run 0 to 7 with no gaps; they overlap the status and failure numbers below,
     * so a value is read against the right group.
     */
    public static final int CAPI_BATTERY_STATE_RESET                       = 0;
    public static final int CAPI_BATTERY_STATE_FAST_CHARGE_INITIATED       = 1;
    public static final int CAPI_BATTERY_STATE_FAST_CHARGE_ACTIVE          = 2;
    public static final int CAPI_BATTERY_STATE_FAST_CHARGE_VERIFY          = 3;
    public static final int CAPI_BATTERY_STATE_CHARGER_PENDING             = 4;
    public static final int CAPI_BATTERY_STATE_FULL_CHARGED                = 5;
    public static final int CAPI_BATTERY_STATE_FAILURE                     = 6;
    public static final int CAPI_BATTERY_STATE_TRICKLE_PENDING             = 7;

    public static final int CAPI_BATTERY_STATUS_GOOD            = 0;
    public static final int CAPI_BATTERY_STATUS_DEAD            = 1;

    /**
     * Failure codes begin at 2, so 0 and 1 name nothing in this group. Those same two numbers are
     * CAPI_BATTERY_STATUS_GOOD and DEAD, so a single field holding both kinds cannot tell them
     * apart.
     */
    public static final int CAPI_BATTERY_FAILURE_FAST_CHARGE                  = 2;
    public static final int CAPI_BATTERY_FAILURE_OVERCHARGE                   = 3;
    public static final int CAPI_BATTERY_FAILURE_OVERCURRENT                  = 4;
    public static final int CAPI_BATTERY_FAILURE_CHARGER                      = 5;
    public static final int CAPI_BATTERY_FAILURE_PACK_TEMP_OUT_OF_RANGE       = 6;
    public static final int CAPI_BATTERY_FAILURE_SYSTEM_TEMP_OUT_OF_RANGE     = 7;
    public static final int CAPI_BATTERY_FAILURE_VOLTAGE_OUT_OF_RANGE         = 8;
    public static final int CAPI_BATTERY_FAILURE_UNDER_VOLTAGE                = 9;
    public static final int CAPI_BATTERY_FAILURE_OVER_VOLTAGE                 = 10;
    public static final int CAPI_BATTERY_FAILURE_PACK_NOT_INSTALLED           = 11;
    public static final int CAPI_BATTERY_FAILURE_PACK_SHORT_CIRCUIT           = 12;

    /**
     * CAPI_BUS_FC is its own code, separate from FC1 and FC2, so a test for any fibre bus must
     * check all three of 4, 5 and 6.
     */
    public static final int CAPI_BUS_UNKNOWN  = 0;   // possible bus types for IDs (channels)
    public static final int CAPI_BUS_SE       = 1;
    public static final int CAPI_BUS_HVD      = 2;
    public static final int CAPI_BUS_LVD      = 3;
    public static final int CAPI_BUS_FC1      = 4;
    public static final int CAPI_BUS_FC2      = 5;
    public static final int CAPI_BUS_FC       = 6;
    public static final int CAPI_BUS_SCSI     = 7;

    /*  these are the capability bitmap definitions
        first u32 of each bitmap is the least significant, second is most significant  */
    public static final int CAPI_CAPABILITY_SPARE_POOL             = 0x00000001;
    /**
     * Each capability is one bit of a 32-bit word, tested with (caps & mask) != 0. For example,
     * caps = 0x21000003 has spare pool, dedicated spare, RAID0 and RAID5 set. The bits 0x4, 0x80,
     * 0x20000, 0x80000, 0x100000 and 0x200000 have no name in this word.
     */
    public static final int CAPI_CAPABILITY_DEDICATED_SPARE        = 0x00000002;
    public static final int CAPI_CAPABILITY_READ_AHEAD_CACHE       = 0x00000008;
    public static final int CAPI_CAPABILITY_WRITE_BACK_CACHE       = 0x00000010;
    public static final int CAPI_CAPABILITY_SAFTE                  = 0x00000020;
    public static final int CAPI_CAPABILITY_SES                    = 0x00000040;
    public static final int CAPI_CAPABILITY_ARRAY_STATS            = 0x00000100;
    public static final int CAPI_CAPABILITY_DRIVE_STATS            = 0x00000200;
    public static final int CAPI_CAPABILITY_FORMAT_AT_CREATION     = 0x00000400;
    public static final int CAPI_CAPABILITY_NO_FORMAT_AT_CREATION  = 0x00000800;
    public static final int CAPI_CAPABILITY_AUTO_VERIFY_FIX        = 0x00001000;
    public static final int CAPI_CAPABILITY_NO_VERIFY_FIX_OPTION   = 0x00002000;
    public static final int CAPI_CAPABILITY_ONLINE_CAPACITY_EXPAND = 0x00004000;
    public static final int CAPI_CAPABILITY_SOFTWARE_TERMINATION   = 0x00008000;
    public static final int CAPI_CAPABILITY_ARRAY_NAME             = 0x00010000;
    public static final int CAPI_CAPABILITY_LAST_VERIFY_LAST_RECON = 0x00040000;
    /**
     * These bits are not derived from the RAID level codes: 1 << CAPI_RAID5 is 1 << 5, or 0x20,
     * which is CAPI_CAPABILITY_SAFTE. Level codes must be mapped to bits one by one, not by
     * shifting.
     */
    public static final int CAPI_CAPABILITY_RAID30                 = 0x00400000;
    public static final int CAPI_CAPABILITY_RAID50                 = 0x00800000;
    public static final int CAPI_CAPABILITY_RAID0                  = 0x01000000;
    public static final int CAPI_CAPABILITY_RAID1                  = 0x02000000;
    public static final int CAPI_CAPABILITY_RAID2                  = 0x04000000;
    public static final int CAPI_CAPABILITY_RAID3                  = 0x08000000;
    public static final int CAPI_CAPABILITY_RAID4                  = 0x10000000;
    public static final int CAPI_CAPABILITY_RAID5                  = 0x20000000;
    public static final int CAPI_CAPABILITY_RAID10                 = 0x40000000;
    /**
     * 0x80000000 is the sign bit of a Java int, so this constant equals Integer.MIN_VALUE,
     * -2147483648. A test like (caps & mask) > 0 is false even when the bit is set; compare with
     * != 0.
     */
    public static final int CAPI_CAPABILITY_RAID_VOLUME_SET        = 0x80000000;  /* highest bit is only used to indicate
                                                                                   that in case adapter doesn't
                                                                                   support volume set, host
                                                                                   shouldn't tell CAPI to create one */

    /* Extended Capability Bitmap  */
    public static final int CAPI_CAPABILITY_2_ABORT_CREATE_ARRAY         = 0x00000001;
    /**
     * The extended word reuses the same bit values as the first one, so 0x00000001 is the spare
     * pool bit in one word and the abort create array bit in the other; test each mask only
     * against its own word. Here 0x8000, 0x40000000 and 0x80000000 have no name.
     */
    public static final int CAPI_CAPABILITY_2_SOFT_DOWN_DRIVE            = 0x00000002;
    public static final int CAPI_CAPABILITY_2_NEW_ARRAY_AVAIL_IMMED      = 0x00000004;
    public static final int CAPI_CAPABILITY_2_MANUAL_RECONSTRUCT         = 0x00000008;
    public static final int CAPI_CAPABILITY_2_PAUSE_INDIVIDUAL_BUS       = 0x00000010;
    public static final int CAPI_CAPABILITY_2_RESCAN_INDIVIDUAL_BUS      = 0x00000020;
    public static final int CAPI_CAPABILITY_2_SCSI_MAINT_COMMANDS        = 0x00000040;
    public static final int CAPI_CAPABILITY_2_TEST_SPARES                = 0x00000080;
    public static final int CAPI_CAPABILITY_2_FIRMWARE_DOWNLOAD          = 0x00000100;
    public static final int CAPI_CAPABILITY_2_MAP_SINGLE_DEVICE          = 0x00000200;
    public static final int CAPI_CAPABILITY_2_DRIVE_SERIAL_NUMBERS       = 0x00000400;
    public static final int CAPI_CAPABILITY_2_BATTERY_PERCENT_CHARGED    = 0x00000800;
    public static final int CAPI_CAPABILITY_2_DISK_SMART_SUPPORT         = 0x00001000;
    public static final int CAPI_CAPABILITY_2_MULTIPLE_HOST_CHANNELS     = 0x00002000;
    public static final int CAPI_CAPABILITY_2_MULTIPLE_HOST_ID           = 0x00004000;
    public static final int CAPI_CAPABILITY_2_ADVANCED_UNIT_MAPPING      = 0x00010000;
    public static final int CAPI_CAPABILITY_2_HOST_SMART_SUPPORT         = 0x00020000;
    public static final int CAPI_CAPABILITY_2_FAILOVER_ACTIVE_ACTIVE     = 0x00040000;
    public static final int CAPI_CAPABILITY_2_SECURITY_LOG_IN_OUT        = 0x00080000;
    public static final int CAPI_CAPABILITY_2_UNIT_AUTO_SETTING          = 0x00100000;
    public static final int CAPI_CAPABILITY_2_LUN_ZONING                 = 0x00200000;
    public static final int CAPI_CAPABILITY_2_ARRAY_PARTITIONS           = 0x00400000;
    public static final int CAPI_CAPABILITY_2_DYNAMIC_POOL_SPARES        = 0x00800000;
    public static final int CAPI_CAPABILITY_2_DEV_MEM_EXPORT_PROTOCOL   = 0x01000000;
    public static final int CAPI_CAPABILITY_2_2GB_FC_SPEED_SUPPORT       = 0x02000000;
    public static final int CAPI_CAPABILITY_2_AUTO_FC_TOPOLOGY_SUPPORT   = 0x04000000;
    public static final int CAPI_CAPABILITY_2_AUTO_FC_SPEED_SUPPORT      = 0x08000000;
    public static final int CAPI_CAPABILITY_2_ADVANCED_NETWORK_INTF      = 0x10000000;
    public static final int CAPI_CAPABILITY_2_ONLINE_ARRAY_INIT          = 0x20000000;

    /*  Configuration-related.  */
    public static final int CAPI_CHANNEL_ACTIVE                   = 0;
    /**
     * Channel states 0 to 2 are plain codes; CAPI_CHANNEL_ACTIVE is 0, so a zero-filled state
     * reads as active.
     */
    public static final int CAPI_CHANNEL_PAUSED                   = 1;
    public static final int CAPI_CHANNEL_PASSIVE                  = 2;   // only for failover configuration

    /* CAPI2.0 channel types */
    public static final int CAPI_CHANNEL_TYPE_HOST  = 0;
    public static final int CAPI_CHANNEL_TYPE_DRIVE = 1;

    /**
     * B is 0 and A is 1, so a two-entry table indexed by these values stores controller B first.
     * BOTH (2) and UNKNOWN (3) fall outside such a table and need their own handling.
     */
    public static final int CAPI_CONTROLLER_B              = 0;
    public static final int CAPI_CONTROLLER_A              = 1;
    public static final int CAPI_CONTROLLER_BOTH           = 2;
    public static final int CAPI_CONTROLLER_UNKNOWN        = 3;

    /**
     * Modes run 0 to 6 with 0 as unknown. Values 3, 4 and 6 share the AA prefix, and 5 is the only
     * ACTPAS value, so a test for a family of modes must list each value.
     */
    public static final int CAPI_CONTROLLER_MODE_UNKNOWN = 0;
    public static final int CAPI_CONTROLLER_MODE_STANDALONE_SINGLE_PORT   = 1;
    public static final int CAPI_CONTROLLER_MODE_STANDALONE_DUAL_PORT     = 2;
    public static final int CAPI_CONTROLLER_MODE_AA_SINGLE_PORT = 3;
    public static final int CAPI_CONTROLLER_MODE_AA_DUAL_PORT = 4;
    public static final int CAPI_CONTROLLER_MODE_ACTPAS_DUAL_PORT = 5;
    public static final int CAPI_CONTROLLER_MODE_AA_DUAL_PORT_MULTI_ID = 6;

    public static final int CAPI_DIRECTION_NONE            = 0;
    public static final int CAPI_DIRECTION_IN              = 1;
    public static final int CAPI_DIRECTION_OUT             = 2;

    /**
     * CAPI_DISK_SETTING_DONT_TOUCH is 0, so a zero-filled settings field reads as don't-touch for
     * every disk setting.
     */
    public static final int CAPI_DISK_SETTING_DONT_TOUCH  = 0;
    public static final int CAPI_DISK_SETTING_ENABLE      = 1;
    public static final int CAPI_DISK_SETTING_DISABLE     = 2;

    /* drive status - general criticality */
    public static final int CAPI_DRIVE_ONLINE              = 0x01;
    /**
     * Drive status codes start at 1, so 0 matches none of the three and a zero-filled status is
     * not a valid value.
     */
    public static final int CAPI_DRIVE_OFFLINE             = 0x02;
    public static final int CAPI_DRIVE_MISSING             = 0x03;

    /**
     * Drive types are contiguous from 0 to 15, so a lookup table of 16 entries indexed by type
     * covers every named value.
     */
    public static final int CAPI_DRIVE_TYPE_DISK           = 0;  /* CAPI2.0 drive types */
    public static final int CAPI_DRIVE_TYPE_TAPE           = 1;
    public static final int CAPI_DRIVE_TYPE_PRINTER        = 2;
    public static final int CAPI_DRIVE_TYPE_PROCESSOR      = 3;
    public static final int CAPI_DRIVE_TYPE_WRITE_ONCE     = 4;
    public static final int CAPI_DRIVE_TYPE_CDROM          = 5;
    public static final int CAPI_DRIVE_TYPE_SCANNER        = 6;
    public static final int CAPI_DRIVE_TYPE_OPTICAL_MEMORY = 7;
    public static final int CAPI_DRIVE_TYPE_MEDIUM_CHANGER = 8;
    public static final int CAPI_DRIVE_TYPE_COMMUNICATIONS = 9;
    public static final int CAPI_DRIVE_TYPE_GRAPHIC_1      = 10;
    public static final int CAPI_DRIVE_TYPE_GRAPHIC_2      = 11;
    public static final int CAPI_DRIVE_TYPE_CONTROLLER     = 12;
    public static final int CAPI_DRIVE_TYPE_ENCLOSURE      = 13;
    public static final int CAPI_DRIVE_TYPE_SIMPLIFIED_DISK = 14;
    public static final int CAPI_DRIVE_TYPE_OPTICAL_CARD   = 15;

    public static final int CAPI_DRIVE_AVAILABLE              = 0 ;  /* use this name as in popup (UI) and other places to indicate
                                                                        neither one of other statuses */
    public static final int CAPI_DRIVE_MEMBER_OF_ARRAY        = 1 ;
    /**
     * Drive roles are plain codes, not bits: CAPI_DRIVE_POOL_SPARE is 3, which equals
     * MEMBER_OF_ARRAY | DEDICATED_SPARE. Compare them with == and never combine or mask them.
     */
    public static final int CAPI_DRIVE_DEDICATED_SPARE        = 2 ;
    public static final int CAPI_DRIVE_POOL_SPARE             = 3 ;
    public static final int CAPI_DRIVE_SINGLE                 = 4 ;
    public static final int CAPI_DRIVE_LEFTOVER               = 5 ;

    /**
     * Criticality rises with the value from informational at 0 to error at 2, so a threshold test
     * such as level >= CAPI_EVENT_CRITICALITY_WARNING selects warnings and errors.
     */
    public static final int CAPI_EVENT_CRITICALITY_INFORMATIONAL = 0;
    public static final int CAPI_EVENT_CRITICALITY_WARNING       = 1;
    public static final int CAPI_EVENT_CRITICALITY_ERROR         = 2;

    /**
     * Progress codes start at 1, so 0 stands for neither initiated nor completed.
     */
    public static final int CAPI_EVENT_PROGRESS_INITIATED        = 1;
    public static final int CAPI_EVENT_PROGRESS_COMPLETED        = 2;

    /*  Flexible ID types -- also used by genericUI  */
    public static final int CAPI_FLEX_TYPE_SCSI       = 0x0001;
    /**
     * Flex types are single bits from 0x01 to 0x80 and fit in one byte, so several can be joined:
     * SCSI plus LUN gives 0x0001 | 0x0020 = 0x0021.
     */
    public static final int CAPI_FLEX_TYPE_FC_LOOP_ID = 0x0002;
    public static final int CAPI_FLEX_TYPE_FC_ADDR    = 0x0004;
    public static final int CAPI_FLEX_TYPE_FC_WWN_NODE = 0x0008;
    public static final int CAPI_FLEX_TYPE_FC_WWN_PORT = 0x0010;
    public static final int CAPI_FLEX_TYPE_LUN         = 0x0020;
    public static final int CAPI_FLEX_TYPE_BRIDGE_LUN = 0x0040;
    public static final int CAPI_FLEX_TYPE_ENVIRON_LUN = 0x0080;

    /**
     * Format types run 0 to 3; CAPI_FORMAT_TYPE_NO_FORMAT is 0, so a zero-filled request asks for
     * no format.
     */
    public static final int CAPI_FORMAT_TYPE_NO_FORMAT                    = 0;
    public static final int CAPI_FORMAT_TYPE_ZERO_INIT_ONLY               = 1;
    public static final int CAPI_FORMAT_TYPE_ZERO_AND_LOWLEVEL            = 2;
    public static final int CAPI_FORMAT_TYPE_ONLINE_INIT                  = 3;

    /**
     * 0xFFFFFFFF stored in a Java int is -1, so a check such as id < 0 also catches this value. If
     * the ID is instead read as an unsigned 32-bit quantity into a long, it becomes 4294967295 and
     * no longer equals this constant.
     */
    public static final int CAPI_NULL_ID = 0xFFFFFFFF; /* no valid Fibre ID should be negative! */
    /**
     * 0xff is the int 255; a LUN read from a signed byte holds -1 for the same bits, so mask it
     * with 0xFF before comparing. CAPI_SOFT_TARGET_ID is also 255, so the two cannot be told apart
     * by value alone.
     */
    public static final int CAPI_LUN_UNASSIGNED = 0xff;

    /**
     * Link speed and FC topology both reserve 2 for automatic selection, with fixed choices at 0
     * and 1.
     */
    public static final int CAPI_LINK_SPEED_1GB = 0;
    public static final int CAPI_LINK_SPEED_2GB = 1;
    public static final int CAPI_LINK_SPEED_AUTO = 2;

    /*  Maintenance commands (CAPI_MAINT_...) -- used by CAPI_CMD_SCSI_MAINTENANCE  */
    public static final int CAPI_MAINT_USE_CDB                            = 1; /*  indicates via payload, not via button.  IMPORTANT!!  */
    /**
     * Commands 2 through 11 each name one fixed operation, while code 1 above sends a
     * caller-supplied CDB; no command uses 0, so a zero-filled request matches none.
     */
    public static final int CAPI_MAINT_INQUIRY                            = 2;
    public static final int CAPI_MAINT_TUR                                = 3;
    public static final int CAPI_MAINT_FORMAT_UNIT                        = 4;
    public static final int CAPI_MAINT_VERIFY                             = 5;
    public static final int CAPI_MAINT_START_UNIT                         = 6;
    public static final int CAPI_MAINT_STOP_UNIT                          = 7;
    public static final int CAPI_MAINT_SEND_DIAGNOSTIC                    = 8;
    public static final int CAPI_MAINT_MODE_SENSE                         = 9;
    public static final int CAPI_MAINT_MODE_SELECT                        = 10;
    public static final int CAPI_MAINT_CLEAR_METADATA                     = 11;

    /*  drive virtual flex options  */
    public static final int CAPI_MAPPING_MODE_AUTO                = 0;
    /**
     * CAPI_MAPPING_MODE_AUTO is 0, so a zero-filled mapping field selects the automatic mode.
     */
    public static final int CAPI_MAPPING_MODE_FIXED               = 1;

    /*  5*Cxb mode page control:  Report Device Identifier  */
    /*  Address mode: Peripheral Device Addressing  */
    public static final int CAPI_ADDR_MODE_PERIPHERAL_DEVICE     = 0;

    /*  Address mode: Logical Unit Addressing  */
    public static final int CAPI_ADDR_MODE_LOGICAL_UNIT          = 1;

    /**
     * Product codes start at 1, so 0 names no product.
     */
    public static final int CAPI_PRODUCT_RAID                  = 1;
    public static final int CAPI_PRODUCT_ROUTER                = 2;

    public static final int CAPI_RAID0                         =  0 ;
    public static final int CAPI_RAID1                         =  1 ;
    public static final int CAPI_RAID2                         =  2 ;
    public static final int CAPI_RAID3                         =  3 ;
    public static final int CAPI_RAID4                         =  4 ;
    public static final int CAPI_RAID5                         =  5 ;
    /**
     * Volume set takes 6, and RAID30 and RAID50 take 7 and 8, so for these the code is not the
     * RAID number. Only codes 0 to 5 and 10 equal the number of their level, and 9 is unassigned.
     */
    public static final int CAPI_RAID_VOLUME_SET               =  6 ;
    public static final int CAPI_RAID30                        =  7 ;
    public static final int CAPI_RAID50                        =  8 ;
    public static final int CAPI_RAID10                        = 10 ;

    public static final int CAPI_TOPOLOGY_LOOP                   = 0;   /* fc topologies & buses */
    public static final int CAPI_TOPOLOGY_POINT_TO_POINT         = 1;
    public static final int CAPI_TOPOLOGY_AUTO                   = 2;

    /*  Unit type definitions:  */
    public static final int CAPI_UNIT_TYPE_ARRAY_LUN                      = 1;
    /**
     * Unit types start at 1, so 0 is not a valid unit type.
     */
    public static final int CAPI_UNIT_TYPE_BRIDGE_LUN                     = 2;
    public static final int CAPI_UNIT_TYPE_SAFTE_LUN                      = 3;
    public static final int CAPI_UNIT_TYPE_SES_LUN                        = 4;

    /*  Utility priority:  */
    public static final int CAPI_UTILITY_PRIORITY_HIGH                     = 0;
    /**
     * CAPI_UTILITY_PRIORITY_HIGH is 0 and LOW is 2, so sorting by this value in ascending order
     * puts high priority first.
     */
    public static final int CAPI_UTILITY_PRIORITY_MEDIUM                   = 1;
    public static final int CAPI_UTILITY_PRIORITY_LOW                      = 2;

    /**
     * CAPI_NO_UTILITY_RUNNING is 0, and utilities take 1 to 5, so a nonzero value means some
     * utility is named.
     */
    public static final int CAPI_NO_UTILITY_RUNNING            = 0;
    public static final int CAPI_UTIL_LOW_LEVEL_FORMAT          = 1;
    public static final int CAPI_UTIL_ZERO_INITIALIZE            = 2;
    public static final int CAPI_UTIL_RECONSTRUCT             = 3;
    public static final int CAPI_UTIL_VERIFY                  = 4;
    public static final int CAPI_UTIL_EXPAND                  = 5;

    /*  Cache state definitions:  */
    public static final int CAPI_WB_CACHE_STATE_ENABLED                    = 0;
    /**
     * CAPI_WB_CACHE_STATE_ENABLED is 0, so a zero-filled state reads as enabled, not disabled.
     */
    public static final int CAPI_WB_CACHE_STATE_DISABLED                   = 1;

    /*  Active Mode states:  */
    public static final int CAPI_OS_ACTIVE_ACTIVE               = 0b0;
    /**
     * Written as binary literals, the four states 0b00 to 0b11 fill a two-bit field exactly, so a
     * value taken with & 0b11 always matches one of them.
     */
    public static final int CAPI_OS_DOWN                        = 0b1;
    public static final int CAPI_OS_NOT_INSTALLED               = 0b10;
    public static final int CAPI_OS_UNDEFINED                   = 0b11;

    /*  Digital key sensor status:  */
    public static final int CAPI_SENSOR_STATUS_UNKNOWN                    = 1;
    /**
     * Sensor status codes start at 1, so 0 matches none of them.
     */
    public static final int CAPI_SENSOR_STATUS_OTHER                      = 2;
    public static final int CAPI_SENSOR_STATUS_OK                         = 3;
    public static final int CAPI_SENSOR_STATUS_WARNING                    = 4;
    public static final int CAPI_SENSOR_STATUS_FAILED                     = 5;

    /*  FOC FR codes  */
    public static final int CAPI_FR_NA                                 = 0;
    /**
     * FR codes run 0 to 17 without gaps, and CAPI_FR_UNKNOWN sits apart at 0x7f.
     */
    public static final int CAPI_FR_FIRMWARE_INCOMPATIBLE              = 1;
    public static final int CAPI_FR_MODEL_INCOMPATIBLE                 = 2;
    public static final int CAPI_FR_HEARTBEAT_LOST                     = 3;
    public static final int CAPI_FR_MIRRORING_FAILED                   = 4;
    public static final int CAPI_FR_OTHER_NOT_PRESENT                  = 5;
    public static final int CAPI_FR_CAPI_REQUESTED                     = 6;
    public static final int CAPI_FR_FOC_REGISTER_ERROR                 = 7;
    public static final int CAPI_FR_MEMORY_SIZE_INCOMPATIBLE           = 8;
    public static final int CAPI_FR_BOOT_HANDSHAKE_TIMEOUT             = 9;
    public static final int CAPI_FR_FIRMWARE_UPDATE                    = 10;
    public static final int CAPI_FR_SHUTDOWN                           = 11;
    public static final int CAPI_FR_REBOOTING                          = 12;
    public static final int CAPI_FR_WRITE_UNIQUE_DATA                  = 13;
    public static final int CAPI_FR_OTHER_ORPHAN_DIRTY                 = 14;
    public static final int CAPI_FR_LOCK_MGR_LOST_COMM                 = 15;
    public static final int CAPI_FR_SAME_SERIAL_NUMBER                 = 16;
    public static final int CAPI_FR_CPLD_REVISION_MISMATCH             = 17;
    /**
     * Declared as byte, unlike the other FR codes. 0x7f is 127, the largest positive byte, so it
     * widens to the int 127 and compares equal to an int code of 127 without masking.
     */
    public static final byte CAPI_FR_UNKNOWN                           = 0x7f;

    /*  Zone Types for use with Zoning parameters for each host channel  */
    public static final int CAPI_ZONE_ACCESS_ALL                 = 0;
    /**
     * CAPI_ZONE_ACCESS_ALL is 0, so a zero-filled zone type reads as allowing all access.
     */
    public static final int CAPI_ZONE_ACCESS_NONE                  = 1;
    public static final int CAPI_ZONE_ACCESS_INCLUDE_LIST          = 2;
    public static final int CAPI_ZONE_ACCESS_EXCLUDE_LIST          = 3;


    /*  SAF-TE command defs  */
    public static final byte SAFTE_READ_ENCLOSURE_CFG_CMD         = 0x00;
    /**
     * The read commands take 0x00 to 0x05; every value here is below 0x80, so each fits a signed
     * byte without a cast.
     */
    public static final byte SAFTE_READ_ENCLOSURE_STATUS_CMD      = 0x01;
    public static final byte SAFTE_READ_USAGE_STATS_CMD           = 0x02;
    public static final byte SAFTE_READ_DEV_INSERTIONS_CMD        = 0x03;
    public static final byte SAFTE_READ_DEV_SLOT_STATUS_CMD        = 0x04;
    public static final byte SAFTE_READ_GLOBAL_FLAGS_CMD           = 0x05;
    /**
     * From here the commands start at 0x10 and run to 0x15, so 0x06 through 0x0F name nothing.
     */
    public static final byte SAFTE_WRITE_DEV_SLOT_STATUS_CMD        = 0x10;
    public static final byte SAFTE_SET_SCSI_ID_CMD                 = 0x11;
    public static final byte SAFTE_PERFORM_SLOT_OPERATION_CMD      = 0x12;
    public static final byte SAFTE_SET_FAN_SPEED_CMD               = 0x13;
    public static final byte SAFTE_ACTIVATE_POWER_SUPPLY_CMD         =  0x14;
    public static final byte SAFTE_SEND_GLOBAL_FLAGS_CMD          = 0x15;
}
