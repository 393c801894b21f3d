package com.syrerio.snmp;

import java.util.Vector;

/**
 * Per-registration table polling state; newValues, oldValues and rowCookie hold one entry per row,
 * in the same order.
 */
class TablePollingInfo extends AbstractPollingInfo {
	protected boolean removed, // true after the last related poller is removed
		polling,          // true after the last request for polling is initiated
                                  // & before the polling response comes back
		anyChanges,       // true after the filter decides that this poller should
				  // get an update
		collectingRows,   // true while the polling agent is actively calling
				  // poller.tableRef's rowUpdated and rowAdded methods
		threadRunning;    // true while this info's WalkThread is running.
	protected Vector rowCookie; // one cookie for each row we care about, pass to
				    // tableRef's rowUpdated

	public TablePollingInfo(TablePoller tablePoller, Object userData, TableWalker tableWalker) {
		super(tablePoller, userData);
		rowCookie = new Vector();
		walker = tableWalker;
		// oldValues exists only when the poller keeps previous values; otherwise it stays null and
		// users must check for that.
		if ( tablePoller.keepOldValues ) {
			oldValues = new Vector();
		}
	}

	protected Vector newValues = new Vector();
	protected Vector oldValues;
	protected TableWalker walker;
}
