package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;

import java.util.StringTokenizer;

/**
 * Polls selected columns of one table. The useCount starts at 1 and tracks how many registrations
 * share this poller.
 */
public class TablePoller extends AbstractSnmpPoller {
	private final static String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";
	protected boolean changed;
	protected OID oids[];
	protected int index[];
	protected TableHandler tableRef;
	protected TablePollingAction action;
	protected TablePollingFilter filter;
	protected TablePollingPreFilter prefilter;
	protected boolean keepOldValues;
	protected int useCount;
	protected int maxRows; // limit to num of rows returned by this request
	protected static final int MAX_ROWS = Integer.MAX_VALUE;

	/**
	@param columnOids Columns of the table requested in each PDU
	@param startIndex Starting index into the table for the requested polling
	data. This value is your promise to us that the columns you want from this
	table will have the same index as the index you put here in this PDU.
	@param keepLastObservedValues TRUE = you want to keep the values from the
	previous poll around for filtering purposes, FALSE = you want them discarded.
	*/
	public TablePoller(PollingInterval pollingInterval, String columnOids[],
				String startIndex, boolean keepLastObservedValues,
				TableHandler tableHandler, TablePollingAction pollingAction,
				TablePollingFilter pollingFilter, TablePollingPreFilter pollingPreFilter) {
		// Defaults the row limit to Integer.MAX_VALUE, meaning no practical limit.
		this(pollingInterval, columnOids, startIndex, keepLastObservedValues,
			tableHandler, pollingAction, pollingFilter, pollingPreFilter, MAX_ROWS);
	}

	/**
	@param columnOids Columns of the table requested in each PDU
	@param startIndex Starting index into the table for the requested polling
	data. This value is your promise to us that the columns you want from this
	table will have the same index as the index you put here in this PDU.
	@param keepLastObservedValues TRUE = you want to keep the values from the
	previous poll around for filtering purposes, FALSE = you want them discarded.
	*/
	public TablePoller(PollingInterval pollingInterval, String columnOids[],
				String startIndex, boolean keepLastObservedValues,
				TableHandler tableHandler, TablePollingAction pollingAction,
				TablePollingFilter pollingFilter, TablePollingPreFilter pollingPreFilter,
				int maximumNumberOfRows) {

		super(pollingInterval);
		// Each column string is parsed into an OID up front, so a malformed column fails the
		// constructor.
		oids = new OID[columnOids.length];
		for ( int i = 0; i < oids.length; i++ ) {
			oids[i] = new OID(columnOids[i]);
		}

		// With a null startIndex, index stays null, which the walker treats as a whole-table walk.
		if ( startIndex != null ) {
			// Split the index String at each "."
			StringTokenizer strtok = new StringTokenizer(startIndex, ".");
			// Empty tokens are skipped, so "1..2" gives {1, 2}; a non-numeric part throws
			// NumberFormatException.
			int limit = strtok.countTokens();

			// Convert each part of the String into an int and store in index array
			index = new int[limit];
			for ( int i = 0; i < limit; i++ ) {
				index[i] = Integer.parseInt( strtok.nextToken() );
			}
		}

		keepOldValues = keepLastObservedValues;
		tableRef = tableHandler;
		action = pollingAction;
		filter = pollingFilter;
		prefilter = pollingPreFilter;
		useCount = 1;
		maxRows = maximumNumberOfRows;
	}

	/**
	 * Synchronized so concurrent registrations do not lose an increment.
	 */
	public synchronized void bumpUseCount() {
		useCount++;
	}

	/**
	 * Returns the count after decrementing, so a caller can drop the poller when it reaches 0.
	 */
	public synchronized int decrUseCount() {
		useCount--;
		return useCount;
	}

	public TablePollingAction getAction() {
		return action;
	}

	public TablePollingFilter getFilter() {
		return filter;
	}

	public PollingInterval getInterval() {
		return interval;
	}

	/**
	@return The maximum number of rows this poller wants returned
	*/
	public int getMaxRows() {
		return maxRows;
	}

	public TablePollingPreFilter getPreFilter() {
		return prefilter;
	}

	public void setAction(TablePollingAction pollingAction) {
		action = pollingAction;
	}

	public void setFilter(TablePollingFilter pollingFilter) {
		filter = pollingFilter;
	}

	public void setInterval(PollingInterval newPollingInterval) {
		interval = newPollingInterval;
	}

	/**
	@param newMaxRows The maximum number of rows this poller wants returned
	*/
	public void setMaxRows(int newMaxRows) {
		// Only a real change of the limit sets changed; the flag is never cleared here.
		if ( newMaxRows != maxRows ) {
			changed = true;
		}
		maxRows = newMaxRows;
	}

	public void setPreFilter(TablePollingPreFilter pollingPreFilter) {
		prefilter = pollingPreFilter;
	}
}
