package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;

import java.io.Serializable;
import java.util.Vector;

/**
 * Shares one table walk among all pollers that ask for the same table.
 */
class TableWalker {
	protected OID tableoid,         // the table we're walking
		trustedColumn;    // the trusted column whose index we use to identify a row
	protected Vector pollers;	// TablePollingInfos requesting a rows from this table
					// Used in the WalkThread to pass along to clients getting
					// rows updates from the table walking operation.
	protected Vector rows;  // Contains objects which are the index of each row in the table.
	protected boolean polling, removed, rescan;
	protected SnmpSession session;
	protected int[] index;  // indicates where in the table to begin walking.
				// Normally null for whole table walk.
	protected int interval; // considered to be ONLY informational at the moment
	protected PollingDriver driver; // so we can remove ourselves if we get cancelled

	public TableWalker(OID tableOID, OID trustedColumnOID, int[] startingIndex,
				int pollingInterval, PollingDriver pollingDriver,
				SnmpSession snmpSession) {
		tableoid = tableOID;
		trustedColumn = trustedColumnOID;
		session = snmpSession;
		pollers = new Vector();
		rows = new Vector();
		interval = pollingInterval;
		index = startingIndex;
		driver = pollingDriver;
		polling = false;
		removed = false;
		rescan = false;
	}

	/**
	* Add a new Poller to this group.  If this is the first Poller, it'll
	* trigger a whole-table walk.  Otherwise this poller gets an initial
	* tableRef.rowAdded call for each row already in the cache.
	*/
	public void addPoller(TablePollingInfo info) {
		// The first poller starts a walk itself. Later pollers are back-filled from the rows
		// already cached, so the per-row vectors stay aligned with rows.
		if ( pollers.size() != 0 ) {
			int numVals = ((TablePoller)(info.poller)).oids.length;

			// Need to notify the new poller of any rows already found.
			for ( int i = 0; i < rows.size(); i++ ) {
				// add empty column values for each row already found.
				OID rowOID = (OID)rows.elementAt(i);
				// Column values start out as empty arrays sized to this poller's column count; the
				// next walk fills them in.
				info.newValues.addElement(new Serializable[numVals]);
				if ( info.oldValues != null ) {
					info.oldValues.addElement(new Serializable[numVals]);
				}
				// call tableRef.rowAdded
				Object rowCookie = ((TablePoller)(info.poller)).tableRef.rowAdded(info.cookie, rowOID);
				info.rowCookie.addElement(rowCookie);
			}
		} else {
			WalkThread walker = new WalkThread(this);
			walker.start();
		}
		// Adding the poller after the size check is what makes only the first poller start a walk.
		// removed is reset so walkTheTable works again.
		pollers.addElement(info);
		removed = false;
	}

	/**
	* Remove a Poller from this group.  If this is the last Poller for this
	* table, we'll just remove ourselves from the parent DB.
	*/
	public void removePoller(TablePollingInfo info) {
		pollers.removeElement(info);
		if ( pollers.size() == 0 ) {
			removed = true;
			// With no pollers left the walker takes itself out of the driver's table list. The
			// removed flag stops any further walks from starting.
			driver.tables.removeElement(this);
		}
	}

	/**
	* Triggers a thread that walks the table of interest.
	*/
	public void walkTheTable() {
		// Create a new thread for this walking event so it aborts if this walker gets removed.
		// Otherwise, WalkThread could happily continue spitting out rowAdded/rowUpdated calls
		// for multiple session timeouts or more.
		if ( !removed ) {
			// A fresh thread per walk, so a removed walker starts no new walks.
			WalkThread walker = new WalkThread(this);
			walker.start();
		}
	}
}
