package com.ibm.sysmgt.raidmgr.twg;

/**
 * Command codes, return codes and settings for the RAID service nodes. RAIDServer implements this
 * interface so that it can use these names unqualified.
 */
public interface RAIDConstants
{
   public static final String serviceNodeName = "RAID_Service";

   /**
    * Evaluates to "::RAID_Service".
    */
   public static final String clientAddressSuffix = "::" + serviceNodeName;

   public static final int RTMcommandCode = 0x3111;

   // Supported commands
   public static final int getClientLocalFixedDrives = 0xb0bc0001;

   public static final int getClientDirectoryContents = 0xb0bc0002;

   public static final int consoleRequestLocalFixedDrives = 0xb0bc0003;

   public static final int consoleRequestDirectoryContents = 0xb0bc0004;

   // Return codes for commands
   public static final int RETURN_OKAY = 0;

   public static final int RETURN_UNRECOGNIZED_COMMAND_CODE = 1;

   public static final int RETURN_FIND_FAILED = 2;

   public static final int RETURN_UNRECOGNIZED_ACT_ID = 3;

   // Configuration parms
   public static final int CONSOLE_COMMAND_TIMEOUT = 2 * 60 * 1000; // two minute command timeout

   /**
    * Both timeouts are 2 * 60 * 1000 = 120000 ms. RAIDServer sets SERVER_COMMAND_TIMEOUT on every
    * request it forwards.
    */
   public static final int SERVER_COMMAND_TIMEOUT = 2 * 60 * 1000; // two minute command timeout

                                                                   // FILE ATTRIBUTES
   public static final int READONLY = 0x0001;

   public static final int HIDDEN = 0x0002;

   public static final int SYSTEM = 0x0004;

   public static final int DIRECTORY = 0x0010;

   public static final int ARCHIVE = 0x0020;

   // Define commands for the TWG TASK (TASK is server listening remote methods.
   public static final int GET_EVENTS = 0x008F;

   public static final int ADD_EVENT = 0x0094;

   // Pseudo commands for TWG TASK
   public static final int INVOKE_METHOD = 0x03E8;

   /**
    * 0x03E9 is 1001, one above INVOKE_METHOD (1000). RAIDServer dispatches incoming commands on
    * both codes.
    */
   public static final int SUPPORTS_METHOD = 0x03E9;
}
