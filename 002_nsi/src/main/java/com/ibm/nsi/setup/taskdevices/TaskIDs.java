package com.ibm.nsi.setup.taskdevices;

/**
 * The Task AbstractTask ID class that is used as constants for other classes to
 * specifiy which task/attendedSetup this is the extra information for.
 *
 */
public class TaskIDs{

    /** The id number used for the task ID for DateAndTime */
    public static final int DATE_TIME = 1;

    /** The id number used for the task ID for DiskCleanup */
    public static final int DISK_CLEANUP = 2;

    /** The id number used for the task ID for ServeRAIDUpdate */
    public static final int SERVERAID_UPDATE = 4;

    /** The id number used for the task ID for ServeRAIDConfiguration */
    public static final int SERVERAID_LSI_CONFIGURATION = 8;

    /** The id number used for the task ID for CreateNOSPartition */
    public static final int CREATE_NOS_PARTITION = 16;

    /** The id number used for the task ID for ServerSummaryReport */
    public static final int SERVER_SUMMARY_REPORT = 32;

    /** The id number used for the task ID for InstallNOS */
    public static final int INSTALL_NOS = 64;

    /**
     * Every one of these shares -1, so they cannot be told apart by ID and no case in
     * TaskGenerator handles them.
     */
    public static final int SYSTEM_BIOS_UPDATE = -1;
    public static final int DIAGNOSTICS_FLASH_UPDATE = -1;
    public static final int RANGER_SERVICE_PROCESSOR_UPDATE = -1;
    public static final int WISEMAN_SERVICE_PROCESSOR_UPDATE = -1;
    public static final int SERVICE_PROCESSOR_CONFIGURATION = -1;
    public static final int SERVERAID_FIRMWARE_UPDATE = -1;
    public static final int DRIVE_MICROCODE_UPDATE = -1;
    public static final int SETUP_UPDATES = -1;
    public static final int SYSTEM_PARTITION = -1;
    public static final int REPLICATE_SERVER = -1;
    public static final int SERVERAID_CONFIGURATION = -1;
    public static final int PERFORMANCE_OPTIMIZATION = -1;
    public static final int SERVERAID_UPDATE_AND_CONFIG = -1;
}
