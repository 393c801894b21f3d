package com.syrerio.snmp;

/**
 * Class to generate request and poll IDs for the module.
 */
class RequestId {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";
  private static int nextReqId = 0;
  /**
   * Request ids and poll ids come from separate counters and never collide, because poll ids
   * always have bit 30 set and request ids never do.
   */
  private static int nextPollId = 1 << 30; // bit 30 marks poll ids

  public static synchronized int newPollId() {
      int val = nextPollId;
      // Example: 0x7fffffff + 1 masks to 0, then ORs to 0x40000000, so poll ids wrap within
      // 0x40000000..0x7fffffff.
      nextPollId = ((nextPollId + 1) & 0x7fffffff) | 0x40000000; // keep bit 30 set, sign bit clear
      return val;
  }

  public static synchronized int newRequestId() {
      int val = nextReqId;
      // Wraps from 0x3fffffff back to 0, keeping bit 30 and the sign bit clear.
      nextReqId = (nextReqId + 1) & 0x3fffffff;
      return val;
  }

}
