package com.syrerio.snmp;

/**
 * Holds timing marks and counts for one polling interval; all fields are public and set by the
 * code that runs the interval.
 */
public class SwadeohPoller extends PseudoPoller {
	private final static String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public long scheduledStartTime,   // start of interval before this one
		actualStartTime,      // start of this interval
		pdusBuiltTime,        // PDUs are built & ready to send
		pdusReceivedTime,     // first PDU response got received
		dataExtractedTime,    // extracted and stored the first PDU response
		secondRoundTime,      // all extra PDUs sent off
		pollersDoneTime,      // last poller got dispatched a new polling value
		pseudosDoneTime;      // last pseudo poller got dispatched a new polling value

	public int numOIDs, numPDUs, numDeviants;

	public SwadeohPoller(PollingInterval pollingInterval, PollingIntervalAction completedIntervalAction) {
		super(pollingInterval, completedIntervalAction);
	}

	/**
	 * Returns the raw interval value from the PollingInterval held by the superclass.
	 */
	public int getInterval() { return interval.interval; }
}
