/*
 * Holds one polling period in milliseconds.
 */
package com.syrerio.snmp;

/**
 * Class to hold polling intervals.
 */
public class PollingInterval {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";
  /**
   * Set once by the constructor, but public, so callers may read or change it directly.
   */
  public int interval;

  public PollingInterval(int msecBetweenSamples) {
      interval = msecBetweenSamples;
  }

}
