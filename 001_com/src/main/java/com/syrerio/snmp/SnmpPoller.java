package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;

/**
 *
 * An implementation of AbstractSnmpPoller that polls a set of specified OIDs.
 * Polling is performed using a fixed set of OIDs that are supplied by the user.
 * 
 * @see AbstractSnmpPoller
 */
public class SnmpPoller extends AbstractSnmpPoller {

	private static final String COPYRIGHT = "\n"+
    "Licensed Materials - Property of Acme Systems\n"+
    "\n"+
    "5698-TKS\n"+
    "\n"+
    "Copyright Acme Systems 1999, 2001 All Rights Reserved\n"+
    "\n"+
    "US Government Users Restricted Rights - Use, duplication or disclosure\n"+
    "restricted by GSA ADP Schedule Contract with Acme Systems.\n";

	protected OID[]			oids;
	protected PollingAction		action;
	protected PollingFilter		filter;
	protected PollingPreFilter	prefilter;
	protected boolean keepOldValues;

/**
 *
 * Constructs an SnmpPoller using the supplied data.
 *
 * @param pollingInterval The interval between samples
 * @param sampleOids An array of Strings which represent the OIDs that will be sampled
 * @param keepLastObservedValues If this is true, the latest values for all OIDs will be saved
 * @param pollingAction The action that will be performed on each sample taken
 * @param pollingFilter A filter, which can prevent the action from being performed
 * @param pollingPreFilter A prefilter, which can prevent the data from being sampled
 *
 */

	public SnmpPoller(PollingInterval pollingInterval, 
                          String[] sampleOids, 
                          boolean keepLastObservedValues,
                          PollingAction pollingAction, 
                          PollingFilter pollingFilter, 
                          PollingPreFilter pollingPreFilter)
	{
		super(pollingInterval);

                // Every OID string is parsed once here; a null sampleOids throws
                // NullPointerException.
                oids = new OID[sampleOids.length];
                for (int i=0;i<oids.length;i++) 
                    oids[i] = new OID(sampleOids[i]);

                // The flag is only stored here; AbstractSnmpPoller decides what it does.
                keepOldValues = keepLastObservedValues;

		// Action, filter and prefilter are stored as given and may be replaced later through the
		// setters.
		action = pollingAction;
		filter = pollingFilter;
		prefilter = pollingPreFilter;
	}

/**
 * 
Returns the PollingAction associated with this poller
 *  
 * @return The PollingAction for the poller 
 */
	public PollingAction getAction()
	{
		return action;
	}

/**
 * 
Returns the PollingFilter associated with this poller
 *  
 * @return The PollingFilter for the poller 
 */

	public PollingFilter getFilter()
	{
		return filter;
	}

/**
 * 
Returns the PollingInterval associated with this poller
 *  
 * @return The PollingInterval for the poller 
 */

        public PollingInterval getInterval()
        {
                // interval is the field held by AbstractSnmpPoller, set there by the constructor.
                return interval;
        }

/**
 * 
Returns the PollingPreFilter associated with this poller
 *  
 * @return The PollingPreFilter for the poller 
 */

	public PollingPreFilter getPreFilter()
	{
		return prefilter;
	}
	
/**
 * 
Sets the PollingAction to be used by the poller
*
 * @param pollingAction A new PollingAction 
 */
	
	public void setAction(PollingAction pollingAction)
	{
		action = pollingAction;
	}
	
/**
 * 
Sets the PollingFilter to be used by the poller
 * 
 * @param pollingFilter A new PollingFilter
 */

	public void setFilter(PollingFilter pollingFilter)
	{
		filter = pollingFilter;
	}

/**
 * 
Sets the Polling Interval to be used by the poller
 * 
 * @param newPollingInterval A new PollingInterval
 */

	public void setInterval(PollingInterval newPollingInterval)
	{
		// Replaces the interval stored in AbstractSnmpPoller.
		interval = newPollingInterval;
	}

/**
 * 
Sets the PollingPreFilter to be used by the poller
 * 
 * @param pollingPreFilter A new PollingPreFilter
 */

	public void setPreFilter(PollingPreFilter pollingPreFilter)
	{
		prefilter = pollingPreFilter;
	}

}
