package com.ibm.sysmgt.raidmgr.util;

// constants used in the project
public interface Constants
{
    /**
     * This is the only field whose value comes from a method call, so it is read when the
     * interface is initialised and is never inlined into callers.
     */
    static final String JCRM_USER_VERSION = com.ibm.sysmgt.raidmgr.util.BuildEnvironment.getVersion();
    /**
     * A compile-time constant, so it is inlined into callers, unlike JCRM_USER_VERSION.
     */
    static final String JCRM_VERSION = "700";
    static final boolean DEBUG = false;

    static final String appletSaveDirectory = "RaidMgr";

    // File names
    static final String OEMPropertiesFile = "dnd.amf";
    /**
     * File name constants are short fixed names. Changing one means the program no longer finds
     * files already saved under the old name.
     */
    static final String AgentHostsPropertiesFile = "Hosts.pps";
    static final String AgentPropertiesFile = "RaidAgnt.pps";
    static final String AgentGUIPropertiesFile = "RaidGUIA.pps";
    static final String GUIPropertiesFile = "RaidGUI.pps";

    static final String RaidManErrorLogFile = "RaidErr.log";
    static final String RaidManAgentErrorLogFile = "RaidErrA.log";
    static final String RaidManServerErrorLogFile = "RaidErrS.log";
    static final String RaidManSmtpErrorLogFile = "SMTPErr.log";

    static final String ManagedSystemsFile = "RaidMSys.ser";
    static final String NotificationListFile = "RaidNLst.ser";
    static final String SecurityListFile = "RaidSLst.ser";
    static final String SNMPHostListFile = "RaidSNMP.ser";
    static final String EmailRecipientListFile = "RaidSMTP.ser";
    static final String SMTPServerListFile = "SMTPSRV.ser";
    static final String JobListFile = "RaidJob.ser";

    static final String RaidEventLog = "RaidEvt.log";
    static final String RaidEventLogAgent = "RaidEvtA.log";
    static final String RaidNotificationLog = "RaidNot.log";
    static final String RaidSecurityLog = "RaidSec.log";
    static final String RaidSNMPLog = "RaidSNMP.log";
    static final String RaidSMTPLog = "RaidSMTP.log";
    static final String RaidScheduleLog = "RaidTask.log";
    static final String DeviceEventLog = "RaidDev.log";
    static final String SoftEventLog = "RaidSoft.log";
    static final String HardEventLog = "RaidHard.log";
    static final String SelfTestLog = "RaidSTst.log";
    static final String DDDEventLog = "RaidDDD.log";
    static final String FileSaveAllActionLog = "RaidInfo.log";
    static final String FileSaveConfigActionLog = "RaidCfg.log";
    static final String DataProcLogFile = "RaidDP.log";

    static final String RaidManInstallProperties = "Install.pps";
    static final String RaidLogLocationProperties = "RaidLog.pps";
    static final String RaidMonitoredEnclosures = "RaidDev.pps";

    static final String LogFileName = "Raid";
    static final String LogFileNameExt = "RaidExt";
    static final String LogExtension = ".log";

    // Old filenames
    static final String AgentPropertiesFileOld = "RaidManAgent.props";
    static final String GUIPropertiesFileOld = "RaidManGUI.props";

    static final String RaidManErrorLogFileOld = "RaidManErr.log";

    static final String ManagedSystemsFileOld = "ManagedSystems.ser";
    static final String NotificationListFileOld = "NotificationList.ser";
    static final String NotificationEventLogFileOld = "NotificationEventLog.ser";
    static final String SecurityListFileOld = "SecurityFile.ser";

    // important XML strings
    static final String XML_PARSER = "org.apache.xerces.parsers.SAXParser";

    // sets which side this is being run on (agent, server, console)
    static final int AGENT = 1;
    static final int SERVER = 2;
    static final int CONSOLE = 3;

    // Enumeration for ServeRAID Adapters
    static final int UNKNOWN_ADAPTER=0;

    static final int SERVERAID_1 = 1;
    static final int SERVERAID_2 = 2;
    static final int NAVAJO_1 = 3;
    static final int KIOWA_1 = 4;
    static final int SERVERAID_3H = 5;
    static final int SERVERAID_3L = 6;
    static final int SERVERAID_4 = 7;
    static final int SERVERAID_4M = 8;
    static final int SERVERAID_4L = 9;
    static final int SERVERAID_4MX = 10;
    static final int SERVERAID_4LX = 11;
    static final int SERVERAID_5M = 12;
    static final int SERVERAID_5L = 13;
    static final int SERVERAID_6M = 14;
    static final int SERVERAID_6I = 15;
    static final int SERVERAID_6IL = 16;
    /**
     * Adapter codes fall in separate hundreds: 1 to 16, then 256 to 258, then 512 to 513. Code
     * that tests ranges depends on this grouping.
     */
    static final int GAMMA = 256;
    static final int LSI1020 = 257;
    static final int LSI1030 = 258;
    static final int IROC = 512;
    static final int DURASTOR = 513;


    // Definitions for AIP Adapter Query Status Flags
    static final int SERVERAID_MASK = 1;        // Bit 0 (0000 0001)
    static final int SIMULATED_SERVERAID_MASK = 2;    // Bit 1 (0000 0010)
    static final int LSI_10XX_MASK = 4;        // Bit 2 (0000 0100)
    static final int SIMULATED_LSI_10XX_MASK = 8;    // Bit 3 (0000 1000)
    static final int DURASTOR_MASK = 16;
    static final int IROC_MASK = 256;        // Bit 8 (0001 0000 0000)
    static final int SIMULATED_IROC_MASK = 512;    // Bit 9 (0010 0000 0000)
    /**
     * 0xFFFFFFFF is -1 as an int, with all 32 bits set, so AND-ing it with any status keeps every
     * flag.
     */
    static final int ALL_ADAPTERS_MASK = 0xFFFFFFFF;

    // RAID Levels
    static final int RAID0 = 0;
    static final int RAID1 = 1;
    static final int RAID3 = 3;
    static final int RAID4 = 4;
    static final int RAID1E = 11;
    static final int RAID5 = 5;
    /**
     * RAID level codes are not ordinal. For example, RAID5E is 94 and RAID5EE is 52, so never
     * compare them by order or use them as array indices.
     */
    static final int RAID5E = 94;
    static final int RAID5EE = 52;
    static final int RAID00 = 100;
    static final int RAID10 = 110;
    static final int RAID1E0 = 111;
    static final int RAID50 = 150;
    static final int RAID5E0 = 151;
    static final int SIMPLE_VOLUME = 9;      // JBOD

    // Possible SCSI Status
    static final int EMP = 0x00; // Empty
    static final int SBY = 0x01; // Standby
    static final int DHS = 0x04; // Drive Hot Spare
    static final int SHS = 0x05; // Shared Hot Spare
    static final int DDD = 0x08; // Defunct Disk Drive
    static final int RDY = 0x81; // Ready
    static final int HSP = 0x85; // Hot Spare Configured or connected
    static final int ONL = 0x89; // Online
    static final int RBL = 0x8B; // Rebuild
    static final int RSV = 0xFE; // Reserved
    static final int PRT = 0xFD; // Partition
    /**
     * BUSY has the same value as DDD (0x08). A switch cannot use both as case labels.
     */
    static final int BUSY = 0x08;

    // Devices types
    static final int HARD_DRIVE = 0;
    static final int TAPE = 1;
    static final int PRINTER = 2;
    static final int ENCLOSURE = 3;
    static final int WORM_DRIVE = 4;
    static final int CD_ROM = 5;
    static final int SCANNER = 6;
    static final int OPTICAL = 7;
    static final int CHANGER = 8;
    static final int COMM_DEVICE = 9;
    static final int UNKNOWN_DEVICE = 31;

    // Logical Drive Status
    static final int FRE = 0x00; //Free
    static final int OFL = 0x02; //Offline
    static final int OKY = 0x03; //Okey / Normal
    static final int CRT = 0x04; //Critical / Degraded
    static final int LDM = 0x05; //Logical Drive Migration

    static final int SYS = 0x06; //System Drive
    static final int CRM = 0x14; //Critical Redundancy Bus Reset
    static final int CRS = 0x24; //Critical Redundancy Bus Reset
    static final int NOT_DEFINED = 0xFF; //Unknown State

    /**
     * Equals 2^41 bytes, which is 2 TiB.
     */
    static final long ServeRAID_2TB = 2199023255552L; // 2TB
    /**
     * Equals 2^32 sectors. At 512 bytes per sector, 2^32 × 512 = 2^41, matching ServeRAID_2TB.
     */
    static final long ServeRAID_2TB_sectors = 4294967296L; // 2TB
    /**
     * Equals 2^21 megabytes. 2^21 × 2^20 = 2^41 bytes, matching ServeRAID_2TB.
     */
    static final int ServeRAID_2TB_megabytes = 2097152;

    static final int REPLACE_BATTERY = 0x10; // Error Log - Replace Battery
    static final int REPLACE_BATTERY1 = 0x1A; // Error Log - Replace Battery
    static final int REPLACE_BATTERY2 = 0x1B; // Error Log - Replace Battery
    static final int REPLACE_BATTERY3 = 0x1C; // Error Log - Replace Battery
    static final int BATTERY_REMOVED = 0x1E; //Error Log - Battery removed

    static final int CACHE_SERIAL_MISMATCH = 0x04;
    static final int CONFIG_SIG_MISMATCH = 0x05;

    static final int DO_NOT_CHANGE = 3;

    static final int WRITE_THROUGH = 0x00;
    static final int WRITE_BACK = 0x01;

    static final int LIMITED = 1;
    static final int EXTENDED = 0;

    //Strip Sizes
    static final int STRIPE_8K = 4;
    static final int STRIPE_16K = 5;
    static final int STRIPE_32K = 6;
    static final int STRIPE_64K = 7;
    static final int STRIPE_8 = 8;
    static final int STRIPE_16 = 16;
    static final int STRIPE_32 = 32;
    static final int STRIPE_64 = 64;
    static final int STRIPE_128 = 128;

    //Identify States
    static final short IDENTIFY_PHYSICAL_START = 0x00;
    static final short IDENTIFY_PHYSICAL_STOP = 0x01;
    static final short IDENTIFY_LOGICAL_START = 0x02;
    static final short IDENTIFY_LOGICAL_STOP = 0x03;
    static final short IDENTIFY_STOP_ALL = 0x04;
    static final short IDENTIFY_STOP = 0x00;
    static final short IDENTIFY_START = 0x01;

    static final short IDENTIFY_ENCLOSURE_START = 0x05;
    static final short IDENTIFY_ENCLOSURE_STOP = 0x06;

    // Data Transfer Speeds
    static final int SPEED_0 = 0;
    static final int SPEED_SCSI2 = 5;
    static final int SPEED_FAST_SCSCI2 = 10;
    static final int SPEED_ULTRA = 20;
    static final int SPEED_ULTRA2 = 40;
    static final int SPEED_ULTRA160 = 80;
    static final int SPEED_ULTRA320 = 160;
    static final int SPEED_OPT = 30;

    // High Available DISK Array Constants
    static final short HA_SHARED_BASE = 0;
    static final short HA_NONSHARED_BASE = 200;
    static final short MIN_SHARED_ID = 1;
    static final short MAX_SHARED_ID = 8;
    static final short MIN_NONSHARED_ID = 200;
    static final short MAX_NONSHARED_ID = 215;

    static final short SHARED_MERGEGROUP_ID1 = 1;
    static final short SHARED_MERGEGROUP_ID2 = 2;
    static final short SHARED_MERGEGROUP_ID3 = 3;
    static final short SHARED_MERGEGROUP_ID4 = 4;
    static final short SHARED_MERGEGROUP_ID5 = 5;
    static final short SHARED_MERGEGROUP_ID6 = 6;
    static final short SHARED_MERGEGROUP_ID7 = 7;
    static final short SHARED_MERGEGROUP_ID8 = 8;
    /**
     * The (short) cast does not change the value, because 200 to 215 fits in a short.
     */
    static final short NONSHARED_MERGEGROUP_ID200 = (short)200;
    static final short NONSHARED_MERGEGROUP_ID201 = (short)201;
    static final short NONSHARED_MERGEGROUP_ID202 = (short)202;
    static final short NONSHARED_MERGEGROUP_ID203 = (short)203;
    static final short NONSHARED_MERGEGROUP_ID204 = (short)204;
    static final short NONSHARED_MERGEGROUP_ID205 = (short)205;
    static final short NONSHARED_MERGEGROUP_ID206 = (short)206;
    static final short NONSHARED_MERGEGROUP_ID207 = (short)207;
    static final short NONSHARED_MERGEGROUP_ID208 = (short)208;
    static final short NONSHARED_MERGEGROUP_ID209 = (short)209;
    static final short NONSHARED_MERGEGROUP_ID210 = (short)210;
    static final short NONSHARED_MERGEGROUP_ID211 = (short)211;
    static final short NONSHARED_MERGEGROUP_ID212 = (short)212;
    static final short NONSHARED_MERGEGROUP_ID213 = (short)213;
    static final short NONSHARED_MERGEGROUP_ID214 = (short)214;
    static final short NONSHARED_MERGEGROUP_ID215 = (short)215;

    // Syncronizing States
    static final int COMPLETE = 0x00; //Auto Synch is complete
    static final int IN_PROGRESS = 0x30; //Auto synch is progress
    static final int DRIVE_FAILED = 0x31; //Auto synch drive failed
    static final int OTHER_DRIVE_FAILED = 0x32; //Auto synch other drive failed
    static final int HAS_BAD_STRIPE = 0x33; //Auto synch log drive in task has bad stripe
    static final int LDM_RESTARTED = 0x34; //Auto synch log drive in task LDM Restarted
    static final int BST_FULL = 0x35; //Auto Synch BST Full
    static final int BAD_PARITY_STRIPE = 0x37; //Auto synch Bad Parity Stripe
    static final int OTHER_ERROR = 0x38; //Auto Synch Other Error
    static final int NONE_IN_PROGRESS = 0x39; //Auto Synch No Auto Synch in Progress

    static final int IN_PROGRESS_DONE = 0x40; //Auto synch is progress, done serviced
    static final int DRIVE_FAILED_DONE = 0x41; //Auto synch drive failed, done serviced
    static final int OTHER_DRIVE_FAILED_DONE = 0x42; //Auto synch other drive failed, done serviced
    static final int HAS_BAD_STRIPE_DONE = 0x43; //Auto synch log drive in task has bad stripe, done serviced
    static final int BST_FULL_DONE = 0x45; //Auto Synch BST Full, done serviced
    static final int BAD_PARITY_STRIPE_DONE = 0x47; //Auto synch Bad Parity Stripe, done serviced
    static final int OTHER_ERROR_DONE = 0x48; //Auto Synch Other Error, done serviced

    // Rebuild Rate
    static final int REBUILD_LOW = 1;
    static final int REBUILD_MID = 8;
    static final int REBUILD_HIGH = 15;

    // IO Priority
    static final int UTILITY_PRIORITY_HIGH = 0x00;
    static final int UTILITY_PRIORITY_MEDIUM = 0x01;
    static final int UTILITY_PRIORITY_LOW = 0x02;

    // Rebuild Rate
    static final int REBUILD_RATE_LOW = 50;
    static final int REBUILD_RATE_MID = 100;
    static final int REBUILD_RATE_HIGH = 150;

    // Indices for controller release levels
    static final int HA_INDEX = 2;
    static final int LDM_INDEX = 3;
    static final int POS_INDEX = 1;
    static final int HSR_INDEX = 3;
    static final int OSI_INDEX = 3;
    static final int DSC_INDEX = 3;
    static final int AS_INDEX = 3;
    static final int STS_INDEX = 2;

    // Masks and shifts for controller release levels
    static final int HA_RELEASE_LEVEL  =  0x000F;
    static final int HA_RELEASE_SHIFT  =  0;
    static final int HA_TEST_LEVEL     =  0x00F0;
    static final int HA_TEST_SHIFT     =  4;
    static final int LDM_RELEASE_LEVEL =  0x000F;
    static final int LDM_RELEASE_SHIFT =  0;
    static final int LDM_TEST_LEVEL    =  0x00F0;
    static final int LDM_TEST_SHIFT    =  4;
    /**
     * No POS_RELEASE_LEVEL mask is defined alongside this shift.
     */
    static final int POS_RELEASE_SHIFT =  0;
    static final int POS_TEST_LEVEL    =  0x00F0;
    static final int POS_TEST_SHIFT    =  4;
    static final int HSR_RELEASE_LEVEL =  0x3000;
    static final int HSR_RELEASE_SHIFT =  12;
    static final int HSR_TEST_LEVEL    =  0xC000;
    static final int HSR_TEST_SHIFT    =  14;
    static final int OSI_RELEASE_LEVEL =  0x0300;
    static final int OSI_RELEASE_SHIFT =  8;
    static final int OSI_TEST_LEVEL    =  0x0C00;
    static final int OSI_TEST_SHIFT    =  10;
    static final int DSC_RELEASE_LEVEL =  0x030000;
    static final int DSC_RELEASE_SHIFT =  16;
    static final int DSC_TEST_LEVEL    =  0x0C0000;
    static final int DSC_TEST_SHIFT    =  18;
    static final int AS_RELEASE_LEVEL =   0x300000;
    static final int AS_RELEASE_SHIFT =   20;
    static final int AS_TEST_LEVEL    =   0xC00000;
    static final int AS_TEST_SHIFT    =   22;
    static final int STS_RELEASE_LEVEL =  0x0C000;
    static final int STS_RELEASE_SHIFT =  14;
    static final int STS_TEST_LEVEL    =  0x30000;
    static final int STS_TEST_SHIFT    =  16;

    //Event Severity Constants
    static final int INFORMATION_EVENT = 1;
    static final int WARNING_EVENT = 2;
    static final int ALERT_EVENT = 2;
    static final int FATAL_EVENT = 4;
    static final int ERROR_EVENT = 4;
    /**
     * 2 + 4 = 6, which is the same bits as WARNING | ERROR, because the flags do not overlap.
     */
    static final int WARNING_AND_ERROR_EVENT = ALERT_EVENT + ERROR_EVENT;
    static final int ERROR_AND_ALERT_EVENT = ALERT_EVENT + ERROR_EVENT;
    /**
     * 2 + 4 + 1 = 7, meaning all three severity bits are set.
     */
    static final int ALL_EVENT = ALERT_EVENT + ERROR_EVENT + INFORMATION_EVENT;
    /**
     * From 8 upward the values are plain codes, not bits. For example, 9 is 8 | 1, so do not test
     * these with masks.
     */
    static final int PROGRESS_EVENT = 8;
    static final int INTERNAL_EVENT = 9; // used for gatekeeper communication
    static final int REFRESH_EVENT = 10; // used for refresh
    static final int OVERALL_STATUS_NORMAL_EVENT = 11; // used for overall status changes
    static final int OVERALL_STATUS_CRITICAL_EVENT = 12; // used for overall status changes
    static final int OVERALL_STATUS_FATAL_EVENT = 13; // used for overall status changes


    // Codes for status used for selecting icons
    // The current condition of an object, such as an Array or Logical Drive.
    static final int NORMAL = 1;    //A normal or OK condition.
    static final int CRITICAL = 2;   //A critical or warning condition.
    static final int FATAL = 3;      //A fatal or error condition.
    static final int SYSTEM = 4;    //A system resource.
    static final int UNKNOWN = 5;    //An unknown status condition.
    // Codes for use with Battery status
    static final int GOOD = 1;
    static final int NOT_GOOD = 2;
    // The current state of an adapter, such as the ServeRAID adapters,
    // or a mirrored server, which is currently the Primary or Standby server.
    static final int WORKING = 0;    // Working
    static final int FAILED = 1;     // Failed
    static final int PASSIVE = 3;    // Passive
    static final int REMOVED = 4;    // Removed
    static final int SIGNATURE_ERROR = -5; // Signature Error
    static final int INACCESSIBLE = 6;// inaccessible
    static final int DOWN = 7;        // Status for SEE (Std Encl Element),
                                                // so that all LDs can display down.

    static final int STANDARD = 1;  // The ServeRAID adapter with firmware that
                                 //just performs RAID functions.
    static final int ACTIVE = 2;    // The Primary or Active server.
    static final int STANDBY = 3;    // The Standby server.


    static final int NEW_ADAPTER = 10;
    static final int REPLACED = 11;
    static final boolean PCI_HOT_REPLACE_ENABLED = true;

    /* constants/Flags that can be used with standard Logical/Physical Disk
     * query functions */

    static final short GET_DEVICE_ERROR_TABLE = 0x0001;
    /**
     * ERASE codes are the matching GET code with 0xF0 added. For example, 0x01 becomes 0xF1. The
     * cast to short does not change the value.
     */
    static final short ERASE_DEVICE_ERROR_TABLE = (short)0x00F1;
    static final short GET_ADAPTER_ERROR_LOG = 0x00002;
    static final short ERASE_ADAPTER_ERROR_LOG = (short)0x00F2;
    static final short GET_STRIPE_LOCK_TABLE = 0x0003;
    static final short ERASE_STRIPE_LOCK_TABLE = (short)0x00F3;
    static final short GET_BAD_STRIPE_TABLE = 0x0004;
    static final short ERASE_BAD_STRIPE_TABLE = (short)0x00F4;
    static final short GET_HARD_ADAPTER_ERROR_LOG = 0x0005;
    static final short ERASE_HARD_ADAPTER_ERROR_LOG = (short)0x00F5;
    static final short BLOCK_LOGICAL_DRIVE = 0x0006;
    static final short UNBLOCK_LOGICAL_DRIVE = (short)0x00F6;
    static final short GET_SG_ERROR_LOG = 0x0007;
    static final short GET_SG_HARD_ERROR_LOG = 0x0008;
    static final short GET_DDD_ERROR_LOG = 0x0009;
    static final short ERASE_DDD_ERROR_LOG = (short)0x00F9;
    static final short ERASE_EVENT_LOG = (short)0x00F7;
    static final short ERASE_ALL_STRIPE_LOCKS = (short)0x00FF;

    /* Config File Commands */
    static final int CHECK_CONFIG = 0;
    static final int COMPARE_CONFIG = 1;

    static final int MAX_SLOTS = 32; // Max number of slots per enclosure
    static final int MAX_ADDITIONAL_DEVICES_PER_LDM = 3;

    /* Identify string for all-in-progressLDDrive tasks */
    static final byte NO_PROGRESS = (byte)0x00;
    static final byte ZERO_INIT = (byte)0x01;
    static final byte FORMAT = (byte)0x02;
    static final byte START_SYNCH = (byte)0x0F;
    static final byte REBUILD_DRIVE = (byte)0x16;
    static final byte LOGICAL_DRIVE_MIGRATION = (byte)0xBB;
    static final byte SNAPSHOT = (byte)0xCA;

    // LDM operation types
    static final byte NORMAL_LDM = (byte)0x00; // Normal LDM - Add drives
    static final byte COMPRESSION_LDM = (byte)0x01; // Compress LDM
    static final byte DECOMPRESSION_LDM = (byte)0x02; //Decompression LDM
    /**
     * RESTART, ADD_FREE_SPACE and COMPRESSION_LDM are all 1. Which meaning applies depends on the
     * field the value is written to.
     */
    static final byte RESTART = 0x01;
    static final byte ADD_FREE_SPACE = 0x01; // Add Free space
    static final byte GROW_LOGICAL_DRIVE = 0x02; // Grow Logical Drive.
    static final byte CHANGE_RAID_LEVELS = 0x03; // Change Raid Levels
    static final byte LDM_OPTION_CHUNK = 0x03;

    static final int LDM_NOP = 0; // Modify without new RAID level
    static final int LDM_0_5 = 3; // Modify RAID 0 -> RAID 5
    static final int LDM_5_0 = 4; // Modify RAID 5 -> RAID 0
    static final int LDM_1_5 = 5; // Modify RAID 1 -> RAID 5
    static final int LDM_5_5E = 6; // Modify RAID 5 -> RAID 5E
    static final int LDM_5E_5 = 7; // Modify RAID 5E -> RAID 5

    // rebuild types
    // normal rebuild: Migrate a single disk into a RAID1, RAID1E, RAID5 or RAID5E
    static final int NORMAL_REBUILD = 0x0000;
    static final int COMPACTION_REBUILD = 0x0001;
    static final int EXPANSION_REBUILD = 0x0002;
    static final int COPYBACK_REBUILD   = 0x0003;

    static final byte CRT_SLD = 0x02;         // Create a SLD
    static final short H_LD_CTRL = 0x0001;    // Logical Drive Built over HA
    static final short S_LD_CTRL = 0x0002;    // Logical Drive Built over SAIT
    static final int READ_SLD_TABLE = 0X0002; // Read SLD information table
    static final int READ_HLD_TABLE = 0X0001; // Read HLD information table
    static final int H_ARRAY        = 0x8000; // Create a HA Disk Array

    // Auto-restore options
    static final byte FOREGROUND_NO_AUTO_RESTORE = 0;  // No foreground auto-restore option
    static final byte FOREGROUND_AUTO_RESTORE = 1;     // Foreground auto-restore option enabled
    /**
     * Both background values have the 0x80 bit set, and as bytes they are negative.
     */
    static final byte BACKGROUND_AUTO_SYNC_0 = (byte)0x80; // Background auto-sync task enabled
    static final byte BACKGROUND_AUTO_SYNC_1 = (byte)0x81; // Background auto-sync task enabled

    // FlashCopy options
    static final byte FLASH_COPY_STATUS = 0x01;        // Flash copy status is requested
    static final byte FLASH_COPY2_STATUS = 0x02;       // Flash copy2 status is requested
    /**
     * 32 fits in a byte.
     */
    static final byte FC_MAX_LINKS = 32;     // Maximum links to an FC source array

    // Firmware compatibility levels
    static final int VERSION_MATCH = 0;
    static final int VERSION_NO_MATCH = 1;
    static final int VERSION_NOT_SUPPORTED = 2;

// ---------------------------------------------------------------------------

    static final int NON_SHARED_BASE_MERGE_ID = 200;
    static final String ALERT_LISTENER_NAME = "IBM ServRAID AlertListener";
    static final String GATEKEEPER_NAME = "IBM ServRAID Gatekeeper";
    static final String DATAPROCESSOR_NAME = "IBM Nefinity Data Processor";
    static final String CONSOLE_NAME = "IBM ServeRAID Console";

    static final String SCSI_BACKEND_AIC_7901 = "AIC-7901";
    static final String SCSI_BACKEND_AIC_7902 = "AIC-7902";

    static final String SCSI_BACKEND_LSI_53C1030 = "LSI53C1030";
    static final String SCSI_BACKEND_LSI_53C1020 = "LSI53C1020";

    /**
     * DEFAULT_PORT_STRING must hold the same number as DEFAULT_PORT. Change both together.
     */
    static final int DEFAULT_PORT      = 34571;
    static final String DEFAULT_PORT_STRING = "34571";
    /**
     * The default port, 34571, falls inside the range 1025 to 65535. 65535 is the highest TCP
     * port.
     */
    static final int MIN_PORT_NUM      = 1025;
    static final int MAX_PORT_NUM      = 65535;
    static final int MIN_ALARM_DURATION = 1;
    static final int MAX_ALARM_DURATION = 99;
    static final int MIN_ALARM_INTERVAL = 10;
    static final int MAX_ALARM_INTERVAL = 9999;

// ----- Note: MUST match GetEnclStatusFanPwr() bit definitions -----------
    static final int OPERATIONAL = 0x00;           //definition for operational power, fan
    static final int FAN_MALFUNCTIONING = 0x01;    //definition for fan malfunctioning
    static final int FAN_NOT_INSTALLED = 0x02;     //definition for fan not installed
    static final int POWER_MALFUNCTIONING = 0x10;  //definition for power malfunctioning
    static final int POWER_NOT_INSTALLED = 0x20;   //definition for power not installed
    static final int TEMP_ABNORMAL = 0x80;                 //definition for temperature abnormal
    static final int NUM_ENCL_PS = 2;                      // Support two power supplies in each enclosure
    static final int NUM_ENCL_FANS = 2;                    // Support two FANs in each enclosure

// ------------------------------------------------------------------------
// Values based on ServeRAID definitions for WCE_ENABLED and WCE_DISABLED.
// ------------------------------------------------------------------------

    static final int WCE_DISABLED = 0;
    static final int WCE_NOTAVAILABLE = 1;   /* WCE is not available for this logical drive */
    static final int WCE_NOTSUPPORTED = 2;
    static final int WCE_UNKNOWN = 3;        /* WCE will be updated on next status refresh */
    static final int WCE_ENABLED = 4;
// ------------------------------------------------------------------------

// These should match the values used by the controller.
// all we want is for them to be distinct; their values is unimportant.

    static final short DIAG_UNKNOWN = 1;
    static final short DIAG_NOTSUPPORTED = 2;
    static final short DIAG_SUPPORTED = 3;


    static final short DIAG_RUNNING = 0x0F;

    /**
     * DIAG_COMPLETE and DIAG_PASSED are both 0, so a switch can use only one of them as a case
     * label.
     */
    static final short DIAG_COMPLETE = 0x00;
    static final short DIAG_PASSED = 0x00;
    static final short DIAG_ABORTED_CORRECTLY = 0x01;
    static final short DIAG_ABORTED_INCORRECTLY = 0x02;
    static final short DIAG_INCOMPLETE = 0x03;
    static final short DIAG_FAILURE_UNKNOWN = 0x04;
    static final short DIAG_FAILURE_SEGMENT1 = 0x05;
    static final short DIAG_FAILURE_SEGMENT2 = 0x06;
    static final short DIAG_FAILURE_SEGMENT_OTHER = 0x07;
    static final short DIAG_COMPLETION_UNKNOWN = 0x08;

    static final int JCRM_MIN_RIGHT_PANEL_WIDTH = 320;
    static final int JCRM_MIN_LEFT_PANEL_WIDTH = 200;
    static final int JCRM_PREFERRED_LEFT_PANEL_WIDTH = 240;
    static final int JCRM_MIN_WIZARD_HEIGHT = 280;
    static final int JCRM_PREFERRED_WIZARD_HEIGHT = 280;

    static final int ENTERPRISE_SPECIFIC = 6;  // Trap Type
    /**
     * This prefix ends in a dot so that suffixes can be appended directly. Keep the trailing dot
     * on each prefix.
     */
    static final String SERVERAID_MIB = "1.3.6.1.4.1.2.6.167.2.";
    static final String NOTIFICATIONS = SERVERAID_MIB 	+ "0.";

    // MIB OBJECTS
    static final String MIB_OBJECTS =    SERVERAID_MIB 	+ "1.";
    static final String TRAP_INFO = MIB_OBJECTS + "3.";

       /**
        * For example, this builds SERVERAID_MIB + "1.3.1", the full controller object ID.
        */
       static final String RAIDMAN_CONTROLLER =           TRAP_INFO + "1";
    static final String RAIDMAN_LOGICAL_DRIVE =         TRAP_INFO + "2";
    static final String RAIDMAN_CHANNEL =               TRAP_INFO + "3";
    static final String RAIDMAN_SCSI_ID =               TRAP_INFO + "4";
    static final String RAIDMAN_FAN =                   TRAP_INFO + "5";
    static final String RAIDMAN_POWER_SUPPLY =          TRAP_INFO + "6";
    static final String RAIDMAN_ERROR_CODE =            TRAP_INFO + "7";
    static final String RAIDMAN_SERVER_NAME =           TRAP_INFO + "8";
    static final String RAIDMAN_ARRAY =                 TRAP_INFO + "9";
    static final String RAIDMAN_FRU =                   TRAP_INFO + "10";

    // MIB Events

    // GENERAL MANAGER ALERTS
    static final int NO_CONTROLLERS =               201;
    static final int CONTROLLER_FAIL =              202;
    static final int DEAD_BATTERY =                 203;
    static final int DEAD_BATTERY_CACHE =           204;
    static final int POLLING_FAIL =                 205;
    static final int CONFIG_FAIL =                  206;
    static final int CONTROLLER_ADDED =             207;
    static final int CONTROLLER_REPLACED =          208;
    static final int CONTROLLER_FAILOVER =          209;
    static final int MISMATCHED_VERSIONS =          210;
    static final int BATTERY_OVERTEMP =             211;
    static final int SCHEDULER_EVENT = 212;
    static final int CONTROLLER_OVERTEMP =          213;

    // LOGICAL DRIVE ALERTS
    static final int LOGICAL_DRIVE_CRITICAL =      301;
    static final int LOGICAL_DRIVE_BLOCKED =       302;
    static final int LOGICAL_DRIVE_OFFLINE =       303;
    static final int REBUILD_DETECTED =            304;
    static final int REBUILD_COMPLETE =            305;
    static final int REBUILD_FAIL =                306;
    static final int SYNC_DETECTED =               307;
    static final int SYNC_COMPLETE =               308;
    static final int SYNC_FAIL =                   309;
    static final int MIGRATION_DETECTED =          310;
    static final int MIGRATION_COMPLETE =          311;
    static final int MIGRATION_FAIL =              312;
    static final int COMPRESSION_DETECTED =        313;
    static final int COMPRESSION_COMPLETE =        314;
    static final int COMPRESSION_FAIL =            315;
    static final int DECOMPRESSION_DETECTED =      316;
    static final int DECOMPRESSION_COMPLETE =      317;
    static final int DECOMPRESSION_FAIL =          318;
    static final int FLASHCOPY_DETECTED =          319;
    static final int FLASHCOPY_COMPLETE =          320;
    static final int FLASHCOPY_FAIL =              321;
    static final int ARRAY_REBUILD_DETECTED =      322;
    static final int ARRAY_REBUILD_COMPLETE =      323;
    static final int ARRAY_REBUILD_FAIL =          324;
    static final int ARRAY_SYNC_DETECTED =         325;
    static final int ARRAY_SYNC_COMPLETE =         326;
    static final int ARRAY_SYNC_FAIL =             327;
    static final int ARRAY_FLASHCOPY_DETECTED =    328;
    static final int ARRAY_FLASHCOPY_COMPLETE =    329;
    static final int ARRAY_FLASHCOPY_FAIL =        330;
    static final int LOGICAL_DRIVE_UNBLOCKED =     331;
    static final int COMPACTION_DETECTED =         332;
    static final int COMPACTION_COMPLETE =         333;
    static final int COMPACTION_FAIL =             334;
    static final int EXPANSION_DETECTED =          335;
    static final int EXPANSION_COMPLETE =          336;
    static final int EXPANSION_FAIL =              337;
    static final int LOGICAL_DRIVE_CRITICAL_PERIODIC =    338;
    static final int COPYBACK_DETECTED = 339;
    static final int COPYBACK_COMPLETE = 340;
    static final int COPYBACK_FAIL	   =	341;


    // PHYSICAL DRIVE ALERTS
    static final int DEFUNCT_DRIVE =               401;
    static final int PFA_DRIVE =                   402;
    static final int DEFUNCT_REPLACED =            403;
    static final int DEFUNCT_DRIVE_FRU =           404;
    static final int PFA_DRIVE_FRU =               405;
    static final int UNSUPPORTED_DRIVE =           406;

    // ENCLOSURE ALERTS
    static final int ENCLOSURE_OK =                501;
    static final int ENCLOSURE_FAIL =              502;
    static final int FAN_OK =                      503;
    static final int FAN_FAIL =                    504;
    static final int FAN_INSTALLED =               505;
    static final int FAN_REMOVED =                 506;
    static final int TEMP_OK =                     507;
    static final int TEMP_FAIL =                   508;
    static final int POWER_SUPPLY_OK =             509;
    static final int POWER_SUPPLY_FAIL =           510;
    static final int POWER_SUPPLY_INSTALLED =      511;
    static final int POWER_SUPPLY_REMOVED =        512;

    // AlertManager ALERT
    static final int TEST_TRAP =                   601; // Test Trap Reserved for testing traps

        // Welralin Alerts
    static final String WELRALIN_MIB = "1.3.6.1.4.1.795.14.1.";
       static final String WELRALIN_TRAP_OBJECTS = WELRALIN_MIB + "9000.";
    static final String WELRALIN_MESSAGE = WELRALIN_TRAP_OBJECTS + "1";

    // Node type constants for the find jtree node function
    static final int NO_TYPE = 1;
    static final int DEFAULT_TYPE = 2;
    static final int HOT_SPARE_TYPE = 3;

// identifies how the current screen saver is running
    static final int CLASSIC = 1;
    static final int IBIS = 2;

// constants for screen saver positions
    static final int TOP_LEFT = 1;
    static final int TOP_RIGHT = 2;
    static final int BOTTOM_LEFT = 3;
    static final int BOTTOM_RIGHT = 4;
    static final int CENTER = 5;

}
