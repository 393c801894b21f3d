package com.syrerio.snmp;

/**
 * A class representing a psuedo poller for keeping track of timer intervals and calling callbacks.
 */
public class PseudoPoller extends AbstractSnmpPoller {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";
  protected PollingIntervalAction action;

  /**
   * The action is kept for the caller to run when an interval completes; this poller sends no
   * requests itself.
   */
  public PseudoPoller(PollingInterval pollingInterval, PollingIntervalAction completedIntervalAction) {
      super(pollingInterval);
      action = completedIntervalAction;
  }

} // public class PseudoPoller
