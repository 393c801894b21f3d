package com.syrerio.snmp;

import com.syrerio.snmp.utils.SingleInstanceFactory;

/**
 * Unlike SomeChanged, it checks every position and mutates newVals in place.
 */
public class TheseChanged implements PollingFilter {
	private final static String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public boolean evaluate(Object userData, Object[] newVals, Object[] oldVals,
				long currentTimeMillis) {
	boolean retval = false;

		// Now look through the new values & replace unchanged values with NoChange as necessary
		for ( int i = 0; i < newVals.length; i++ ) {
			// If old values aren't available, assume the new values *have*
			//  changed and return true to let this poller's action have
			//  the new values
			if ( (oldVals[i] == null) || !newVals[i].equals(oldVals[i]) ) {
				retval = true;
			} else {
				// Unchanged positions get the shared NoChange instance, so the action sees only
				// values that really changed.
				newVals[i] = SingleInstanceFactory.getInstance("com.syrerio.snmp.data.NoChange");
			}
		}

		return retval;
	}
}
