package com.syrerio.snmp;

public class SomeChanged implements PollingFilter {
	private final static String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Returns true as soon as any position differs; the loop stops at the first change. oldVals
	 * must be at least as long as newVals, and a null newVals entry paired with a non-null old
	 * value throws.
	 */
	public boolean evaluate(Object userData, Object[] newVals, Object[] oldVals,
				long currentTimeMillis) {
	boolean retval = false;

		// If any new values differ from their corresponding old values,
		//  then one has changed, and this filter will return true.

		for ( int i = 0; !retval && i < newVals.length; i++ ) {
			// If old values aren't available, assume the new values *have*
			//  changed and return true to let this poller's action have
			//  the new values
			if ( (oldVals[i] == null) || !newVals[i].equals(oldVals[i]) ) {
				retval = true;
			}
		}

		return retval;
	}
}
