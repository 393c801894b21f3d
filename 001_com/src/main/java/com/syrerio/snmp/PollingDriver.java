/*
 * Runs periodic SNMP sampling for a group of pollers that share one interval. Each wakeUp sends
 * batched GetNext requests, gathers the replies and hands the values to each poller's callbacks.
 * Scalar pollers ask for fixed OIDs. Table pollers share a TableWalker per table and index, and
 * its known rows decide which OIDs are requested. Pseudo-pollers only get an end-of-interval call.
 * Changes that add and remove make while a cycle runs wait in addThese and removeThese until a
 * timer-driven wakeUp merges them, and anyChanges tells wakeUp to rebuild its cached PDUs.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.utils.Queue;
import com.syrerio.snmp.utils.SingleInstanceFactory;
import com.syrerio.snmp.utils.Timer;
import com.syrerio.snmp.utils.TimerService;
import com.syrerio.snmp.utils.Wakeable;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Registered with TimerService as the Wakeable, so wakeUp runs once per interval while timer mode
 * is on; in the other mode nothing here schedules it.
 */
class PollingDriver implements Wakeable {
    /**
     * Set whenever the poller set changes or a varbind is dropped after an error; wakeUp then
     * rebuilds mibvar, ravbim and the PDU arrays before clearing it.
     */
    protected boolean anyChanges;
    /**
     * TableWalkers, one per distinct pair of table OID and index, shared by every table poller
     * that matches; wakeUp rescans those flagged rescan.
     */
    protected Vector tables;

    private Vector        pollers;
    private Vector        addThese;
    private Vector        removeThese;
    /**
     * Maps each OID whose value is wanted to the OID sent in the GetNext meant to return it.
     */
    private Hashtable     mibvar;
    /**
     * Inverse of mibvar, from sent OID to wanted OID, used to map replies and timeouts back.
     */
    private Hashtable     ravbim;
    /**
     * Values from the current cycle, keyed by the OID they came back with.
     */
    private Hashtable     responses;
    private SnmpSession   session;
    /**
     * Cached GetNext PDUs, reused across cycles until anyChanges forces a rebuild; the array index
     * is also each PDU's correlator.
     */
    private SnmpPDU[]     getPDU;
    /**
     * Encoded form of getPDU, filled only when the session can replay messages.
     */
    private DatagramPacket[] getPDUber;
    /**
     * lastRow[p][v] marks varbind v of PDU p as a probe past a table's last known row, whose reply
     * signals a new row instead of a value.
     */
    private boolean[][]   lastRow;
    private boolean       inProgress;
    /**
     * Set by stopSampling during a cycle; wakeUp checks it after the GetNext round and after the
     * Get round, then tears the driver down.
     */
    private boolean       stopping;
    private Timer         timer;
    private int           interval;
    /**
     * Advanced by interval each cycle, so wake-ups stay on a fixed grid instead of drifting with
     * processing time.
     */
    private long          nextWakeUpTime;
    /**
     * When false, no timer is scheduled or cancelled, and wakeUp skips merging queued changes.
     */
    private boolean       viaTimerPop;

    /**
     * Maximum varbinds per GetNext PDU, and the width of each lastRow row.
     */
    private static final int VARBINDS_PER_PDU = 20;

    
    /**
     * Sampling does not start here; the first add starts the timer.
     */
    public PollingDriver(SnmpSession snmpSession, int sampleIntervalMsec) {

	session    = snmpSession;
	interval   = sampleIntervalMsec;
	inProgress = false;
	pollers    = new Vector();
	addThese   = new Vector();
	removeThese= new Vector();
	tables     = new Vector();
	mibvar     = new Hashtable();
	ravbim     = new Hashtable();
	responses  = new Hashtable();

	anyChanges = false;
	stopping   = false;
	viaTimerPop = true;
    }


    /**
     * Wraps the poller in the info type that matches its class and registers it, starting the
     * timer when it becomes the first active poller.
     */
    public synchronized void add(AbstractSnmpPoller poller, Object userData) {

	AbstractPollingInfo info = null;

	if (poller instanceof ShortcutPoller) {
	    info = new ShortcutInfo((ShortcutPoller) poller, userData, session);
	}
	else if (poller instanceof SnmpPoller) {
	    info = new PollingInfo((SnmpPoller) poller, userData);
	}
	else if (poller instanceof TablePoller) {
	    TablePoller tpoller = (TablePoller) poller;
	    // The table OID is the first column OID minus its last two components, so a column
	    // 1.2.3.4.5 belongs to table 1.2.3; oids[0] needs at least two components.
	    long[] tableInts = new long[tpoller.oids[0].value.length - 2];
	    for (int i=0; i<tableInts.length; i++) {
		tableInts[i] = tpoller.oids[0].value[i];
	    }
	    OID tableOID = new OID(tableInts, true);

	    TableWalker walker = null;
	    // An existing walker is reused only for the same table OID and an equal index, where both
	    // are null or they have the same length and equal elements.
	    for (int i=0; walker == null && i<tables.size(); i++) {
		TableWalker temp = (TableWalker) tables.elementAt(i);
		if (temp.tableoid.equals(tableOID)) {
		    boolean match = false;
		    if (tpoller.index == null && temp.index == null) {
			match = true;
		    } else if (tpoller.index != null && temp.index != null &&
			       tpoller.index.length == temp.index.length)	{
			match = true;
			for (int j=0; match && j<tpoller.index.length; j++) {
			    match = tpoller.index[j] == temp.index[j];
			}
		    }
		    if (match) walker = temp;
		}
	    }
	    // With no match, a walker for this table and index is created and kept in tables for later
	    // pollers.
	    if (walker == null) {
		walker = new TableWalker(tableOID, tpoller.oids[0],
					 tpoller.index, interval,
					 this, session);
		tables.addElement(walker);
	    }
	    info = new TablePollingInfo(tpoller, userData, walker);
	    walker.addPoller((TablePollingInfo) info);
	}
	else {			// PseudoPoller
	    // Any other poller type gets the plain info, which wakeUp treats as a pseudo-poller.
	    info = new AbstractPollingInfo(poller, userData);
	}

	// While inProgress is set, the entry waits in addThese until a timer-driven wakeUp merges it.
	if (inProgress) {
	    addThese.addElement(info);
	} else {
	    pollers.addElement(info);
	    anyChanges = true;
	}

	// Only the first active poller starts the timer; later ones join the existing schedule.
	if (! inProgress && pollers.size() == 1) {
	    startSampling();
	}
    }


    /**
     * Queued adds and removes are already counted.
     */
    public synchronized int count () {
	return pollers.size() + addThese.size() - removeThese.size();
    }


    /**
     * After this, startSampling and stopSampling leave the timer alone, and wakeUp neither merges
     * queued changes nor reschedules itself.
     */
    public void notByTimerPop() {
	viaTimerPop = false;
    }


    /**
     * Pollers are matched by identity, first among the active entries and then among the pending
     * adds.
     */
    public synchronized void remove(AbstractSnmpPoller poller) {
	
	boolean removed = false;
	Enumeration e = pollers.elements();
	while (! removed && e.hasMoreElements()) {
	    AbstractPollingInfo info = (AbstractPollingInfo) e.nextElement();
	    if (info.poller == poller) {
		removed = true;
		// During a cycle the entry stays in pollers and is queued, and wakeUp skips its callbacks
		// until the next merge removes it.
		if (inProgress) {
		    removeThese.addElement(info);
		} else {
		    pollers.removeElement(info);
		    anyChanges = true;
		}
		// A table entry is flagged removed and detached from every walker whose poller list holds
		// it.
		if (info instanceof TablePollingInfo) {
		    ((TablePollingInfo) info).removed = true;
		    boolean found = false;
		    for (int i=0; !found && i<tables.size(); i++) {
			TableWalker walker = (TableWalker) tables.elementAt(i);
			if (walker.pollers.contains(info)) {
			    walker.removePoller((TablePollingInfo) info);
			}
		    }
		}
	    }
	}
	// An entry that is not active yet is dropped from addThese at once.
	if (! removed) {
	    Enumeration e1 = addThese.elements();
	    while (! removed && e1.hasMoreElements()) {
		AbstractPollingInfo info = (AbstractPollingInfo) e1.nextElement();
		if (info.poller == poller) {
		    removed = true;
		    addThese.removeElement(info);
		    if (info instanceof TablePollingInfo) {
			((TablePollingInfo) info).removed = true;
		    }
		}
	    }
	}

	// A deferred removal leaves the entry in pollers, so sampling stops here only when the list is
	// already empty.
	if (pollers.size() == 0) {
	    stopSampling();
	}
    }


    /**
     * Schedules the first wake-up on the next multiple of interval plus an offset: with interval
     * 1000 and now 12345 the base delay is 13000 - 12345 = 655, and a now of 12000 gives 0.
     */
    protected synchronized void startSampling() {

	if (viaTimerPop) {
	    long delay = interval;
	    long now = System.currentTimeMillis();
	    // increment to next multiple of sampling interval
	    delay = (((now + interval - 1) / interval) * interval) - now;
	    // add the session's offset, or a random one if it is not below the interval
	    if (session.redshift < interval) {
		delay += (long) session.redshift;
	    } else {
		delay += (long) (int) (interval * Math.random());
	    }
	    timer = TimerService.scheduleWakeUp((int) delay, this);
	    // wakeUp adds interval to this each cycle, so later wake-ups keep the same phase.
	    nextWakeUpTime = delay + now;
	}
    }

    
    /**
     * Inside a cycle it only raises stopping, so wakeUp can finish and tear down; otherwise it
     * cancels the pending timer.
     */
    protected synchronized void stopSampling() {

	if (inProgress) {
	    stopping = true;
	} else {
	    if (viaTimerPop) {
		TimerService.cancelWakeUp(timer);
		timer = null;
	    }
	}
    }

    
    public void wakeUp(Object arg) {

	// The time this cycle was due is saved before nextWakeUpTime moves one interval ahead.
	long scheduledStartTimestamp = nextWakeUpTime;
	nextWakeUpTime += interval;

	long startTimestamp = System.currentTimeMillis();

	if (viaTimerPop) {

        Vector moves = new Vector();

	    // Marking the cycle as in progress makes add and remove queue their changes; queued adds
	    // are applied before queued removes.
	    synchronized (this) {

		inProgress = true;

		int limit = addThese.size();
		for (int i=0; i<limit; i++) {
		    AbstractPollingInfo info =
		    	(AbstractPollingInfo) addThese.elementAt(i);
		    pollers.addElement(info);
		    anyChanges = true;
		}
		addThese.removeAllElements();

		limit = removeThese.size();
		for (int i=0; i<limit; i++) {
		    AbstractPollingInfo info = 
		    	(AbstractPollingInfo) removeThese.elementAt(i);
		    pollers.removeElement(info);
		    anyChanges = true;
		}
		removeThese.removeAllElements();

		// Entries whose poller interval no longer equals this driver's interval are taken out, and
		// after the lock is released they are passed back to session.add with their cookie.
		int i = 0;
		while (i < pollers.size()) {
		    AbstractPollingInfo info = 
		    	(AbstractPollingInfo) pollers.elementAt(i);
		    if (info.poller.interval.interval != interval) {
			pollers.removeElementAt(i);
            moves.addElement(info);
			anyChanges = true;
		    } else {
			if (info instanceof TablePollingInfo) {
			    TablePollingInfo tInfo = (TablePollingInfo) info;
			    // The walker stays marked as polled until its callbacks have run or the driver
			    // stops; then the flag is cleared and the walker notified.
			    synchronized(tInfo.walker) {
				tInfo.walker.polling = true;
				// A table entry whose rows changed forces a PDU rebuild.
				if (tInfo.anyChanges) anyChanges = true;
			    }
			}
			i++;
		    }
		}

		// With no pollers left, the cycle ends below without rescheduling.
		if (pollers.size() == 0) {
		    timer = null;
		    inProgress = false;
		}
	    }
        int limit = moves.size();
        for (int i=0;i<limit;i++) {
            AbstractPollingInfo info = 
                (AbstractPollingInfo) moves.elementAt(i);
            session.add(info.poller, info.cookie);
        }
        moves.removeAllElements();
	}
	else {

	    // Externally driven cycles skip the merge and always go on.
	    inProgress = true;
	}

	if (! inProgress) {

	    // No pollers left: let the TableWalkers know and return.

	    int limit = pollers.size();
	    for (int i=0; i<limit; i++) {
		if (pollers.elementAt(i) instanceof TablePollingInfo) {
		    TablePollingInfo info =
		    	(TablePollingInfo) pollers.elementAt(i);
		    synchronized(info) {
			info.walker.polling = false;
			info.walker.notify();
		    }
		}
	    }

	    return;
	}

	// Build up lists of OIDs and all the associated OIDs preceding
	// them (for GetNext program)

	if (anyChanges) {

	    mibvar.clear();
	    ravbim.clear();

	    int limit = pollers.size();
	    for (int j=0; j<limit; j++) {
		AbstractPollingInfo abInfo = (AbstractPollingInfo)
		    pollers.elementAt(j);
		if (abInfo instanceof PollingInfo) {
		    PollingInfo info = (PollingInfo) abInfo;
		    SnmpPoller poller = (SnmpPoller) info.poller;
		    int limit2 = poller.oids.length;
		    for (int i=0; i<limit2; i++) {
			// The OID to send comes from SnmpMetaPDU.getPreviousOID, and ravbim maps it back to
			// the wanted OID.
			OID prev =
			    SnmpMetaPDU.getPreviousOID(poller.oids[i]);
			mibvar.put(poller.oids[i], prev);
			ravbim.put(prev, poller.oids[i]);
		    }
		} else if (abInfo instanceof TablePollingInfo) {
		    TablePollingInfo info = (TablePollingInfo) abInfo;
		    TablePoller poller = (TablePoller) info.poller;
		    int baseLen = poller.oids[0].value.length;
		    int limit2 = info.walker.rows.size();
		    int maxrows = poller.getMaxRows();
		    // Only the first getMaxRows known rows are requested.
		    if (limit2 > maxrows) limit2 = maxrows;
		    for (int i=0; i<limit2; i++) {
			OID rowOID = (OID) info.walker.rows.elementAt(i);
			int rowIndexLen = rowOID.value.length - baseLen;
			long[] rowIndex = new long[rowIndexLen];
			for (int k=0; k<rowIndexLen; k++) {
			    rowIndex[k] = rowOID.value[baseLen + k];
			}
			// Row probes chain through the walker's rows: row i is reached from row i-1, and row 0
			// from the first column OID plus the poller's index.
			if (i >= 1) {
			    OID prev =
				(OID) info.walker.rows.elementAt(i - 1);
			    OID oid =
				(OID) info.walker.rows.elementAt(i);
			    if (! mibvar.containsKey(oid)) {
				mibvar.put(oid, prev);
			    }
			    if (! ravbim.containsKey(prev)) {
				ravbim.put(prev, oid);
			    }
			} else {
			    OID prev =
				poller.oids[0].concatenate(poller.index);
			    OID oid =
				(OID) info.walker.rows.elementAt(0);
			    if (! mibvar.containsKey(oid)) {
				mibvar.put(oid, prev);
			    }
			    if (! ravbim.containsKey(prev)) {
				ravbim.put(prev, oid);
			    }
			}
			// Each column of the row is requested from its own previous OID; containsKey keeps the
			// first mapping when entries overlap.
			int limit3 = poller.oids.length;
			for (int k=0; k<limit3; k++) {
			    OID oid = poller.oids[k].concatenate(rowIndex);
			    OID prev = SnmpMetaPDU.getPreviousOID(oid);
			    if (! mibvar.containsKey(oid)) {
				mibvar.put(oid, prev);
			    }
			    if (! ravbim.containsKey(prev)) {
				ravbim.put(prev, oid);
			    }
			}
		    }
		    // With no row limit, one extra probe is sent from the last known row toward an OID
		    // ending in -1, so a reply past it reveals a new row.
		    if (limit2 > 0 && maxrows == Integer.MAX_VALUE) {
			int[] lastrow = new int[] { -1 };
			OID prev = (OID)
			    info.walker.rows.elementAt
			    (info.walker.rows.size() - 1);
			OID oid = poller.oids[0].
			    concatenate(poller.index).
			    concatenate(lastrow);
			// One component, at table OID length + 1, is copied from the last known row into the
			// probe so the probe stays in that row's column.
			int columnPos = info.walker.tableoid.value.length + 1;
			oid.value[columnPos] = prev.value[columnPos];
			if (! mibvar.containsKey(oid)) {
			    mibvar.put(oid, prev);
			}
			if (! ravbim.containsKey(prev)) {
			    ravbim.put(prev, oid);
			}
		    }

		    info.anyChanges = false;
		}
	    }
		    
	    // Construct series of GetNext PDUs

	    int numPdus = 1 + (mibvar.size() - 1) / VARBINDS_PER_PDU;
	    getPDU = new SnmpPDU[numPdus];
	    getPDUber = new DatagramPacket[numPdus];
	    lastRow = new boolean[numPdus][VARBINDS_PER_PDU];
	    int ix = VARBINDS_PER_PDU; // meaning need new PDU
	    int num = -1;
	    // The values of mibvar are the OIDs actually sent.
	    Enumeration e = mibvar.elements();
	    while (e.hasMoreElements()) {
		OID oid = (OID) e.nextElement();
		if (ix == VARBINDS_PER_PDU) {
		    ix = 0;
		    num++;
		    getPDU[num] = session.makePDU();
		    getPDU[num].operation = 1; // GetNext
		    getPDU[num].correlator = num;
		}
		getPDU[num].addVarBind(oid);
		OID test = (OID) ravbim.get(oid);
		// A wanted OID ends in -1 only for a last-row probe.
		if (test.value[test.value.length - 1] == -1) {
		    lastRow[num][ix] = true;
		}
		ix++;
	    }
	    // When the session supports it, each PDU is encoded once here and the bytes are reused
	    // every cycle.
	    if (session.canReplayMessages) {
		for (int i=0; i<getPDU.length; i++) {
		    if (getPDU[i] != null) {
			getPDUber[i] =
			    session.socket.encodeThePDU(session, getPDU[i], true);
		    }
		}
	    }
	}

	long pdusBuiltTimestamp = System.currentTimeMillis();
	
	int numOIDs = mibvar.size();
	// Cleared before sending, so an error below can set it again and force a rebuild next cycle.
	anyChanges = false;

	// Send out initial batch of GetNext PDUs

	int numPending = 0;
	// numPending counts PDUs still waiting for a reply; the receive loop ends when it reaches
	// zero.
	for (int i=0; i<getPDU.length; i++) {
	    if (getPDU[i] != null) {
		numPending++;
	    }
	}
	int numPDUs = numPending;
	int numDeviants = 0;

	responses.clear();
	Queue rspQ = new Queue(true);
	SnmpPDU rspPDU = null;

	if (session.canReplayMessages) {
	    session.send(getPDU, getPDUber, rspQ);
	} else {
	    session.send(getPDU, rspQ);
	}

	Vector tablePollers = new Vector();
	int limit = pollers.size();
	for (int i=0; i<limit; i++) {
	    AbstractPollingInfo info = (AbstractPollingInfo) pollers.elementAt(i);
	    if (info instanceof TablePollingInfo) {
		tablePollers.addElement(info);
	    }
	}

	// Collects new row OIDs found by last-row probes.
	Vector newRows = new Vector();
	while (numPending > 0) {
	    rspPDU = (SnmpPDU) rspQ.dequeue();
	    if (rspPDU.errorStatus == 0) {
		limit = rspPDU.varBindListSize();
		for (int i=0; i<limit; i++) {
		    // The correlator selects the cached PDU and the lastRow row that this reply belongs
		    // to.
		    int num_ = rspPDU.correlator;
		    if (! lastRow[num_][i]) {
			SnmpVarBind vb = rspPDU.varBindAt(i);
			OID oid = vb.get_oid();
			responses.put(oid, vb.get_value());
		    } else {
			// A probe reply counts as a new row only if it matches every component of the probe
			// target except the trailing -1; a target a.b.c.-1 checks the first three.
			OID getOID = getPDU[num_].varBindAt(i).get_oid();
			OID oid = (OID) ravbim.get(getOID);
			OID rspOID = rspPDU.varBindAt(i).get_oid();
			int limit2 = oid.value.length - 1;
			if (rspOID.value.length >= limit2) {
			    boolean matches = true;
			    for (int j=limit2-1; matches && j>=0; j--) {
				matches = (rspOID.value[j] == oid.value[j]);
			    }
			    if (matches) {
				newRows.addElement(rspOID);
			    }
			}
		    }
		}
		numPending--;
	    }
	    else if (rspPDU.errorStatus != 100 &&
		     rspPDU.errorStatus != 102) {
		// drop the failing varbind and resend the rest
		if (stopping) {
		    numPending--;
		} else {
		    anyChanges = true;
		    SnmpPDU fixMe = getPDU[rspPDU.correlator];
		    OID oid = fixMe.varBindAt(rspPDU.errorIndex - 1).get_oid();
		    responses.put(oid, SingleInstanceFactory.getInstance
				  ("com.syrerio.snmp.data.NotSupported"));
		    fixMe.errorStatus = rspPDU.errorStatus;
		    fixMe.errorIndex = rspPDU.errorIndex;
		    fixMe.fix();
		    int num_ = rspPDU.correlator;
		    // The lastRow flags shift left from the dropped position to stay aligned with the
		    // remaining varbinds; with errorIndex 3, flags 3..19 move to 2..18.
		    for (int i=rspPDU.errorIndex-1,limit2=VARBINDS_PER_PDU-1;
			 i<limit2; i++) {
			lastRow[num_][i] = lastRow[num_][i + 1];
		    }
		    session.send(fixMe, rspQ);
		}
	    }
	    else {
		// status 100 or 102: every value of the PDU timed out
		SnmpPDU orig = getPDU[rspPDU.correlator];
		Object timeout =
		    SingleInstanceFactory.getInstance("com.syrerio.snmp.data.Timeout");
		limit = orig.varBindListSize();
		// Timed-out varbinds are recorded under the wanted OID, found through ravbim.
		for (int i=0; i<limit; i++) {
		    OID prev = orig.varBindAt(i).get_oid();
		    OID oid = (OID) ravbim.get(prev);
		    responses.put(oid, timeout);
		}
		numPending--;
		// Status 102 stops sampling unless the session switched destination in this round; during
		// a cycle stopSampling only sets stopping.
		if (rspPDU.errorStatus == 102 &&
		    ! session.switchedDestination) {
		    stopSampling();
		    System.out.println("SnmpSession: KILLING SAMPLING");
		}
	    }
	}

	// Cleared so a switch only affects this round's check.
	session.switchedDestination = false;

	long pdusReceivedTimestamp = System.currentTimeMillis();
	
	long timestamp = pdusReceivedTimestamp;

	// A walker must rescan when a known row got no reply, the poller reports changed, or a new row
	// lies under its first column plus index.
	limit = tablePollers.size();
	for (int p=0; p<limit; p++) {
	    boolean rewalk = false;
	    TablePollingInfo info = (TablePollingInfo)
		tablePollers.elementAt(p);
	    TablePoller poller = (TablePoller) info.poller;
	    int limit2 = info.walker.rows.size();
	    for (int r=0; r<limit2; r++) {
		if (responses.get(info.walker.rows.elementAt(r)) == null) {
		    rewalk = true;
		}
	    }
	    if (poller.changed) {
		rewalk = true;
		poller.changed = false;
	    }
	    if (! rewalk) {
		OID baseOID = poller.oids[0].concatenate(poller.index);
		for (int n=0; !rewalk && n<newRows.size(); n++) {
		    OID newRow = (OID) newRows.elementAt(n);
		    if (newRow.startsWith(baseOID)) {
			rewalk = true;
			// The matching new row is consumed, so a later poller does not also claim it.
			newRows.removeElementAt(n);
		    }
		}
	    }
	    if (rewalk) info.walker.rescan = true;
	}

	// On a stop, every waiting walker is released and the driver drops its interval entry from
	// session.pollDrivers, then returns with no callbacks or reschedule.
	if (stopping) {
	    for (int p=0; p<tablePollers.size(); p++) {
		TableWalker walker = ((TablePollingInfo) tablePollers.elementAt(p)).walker;
		synchronized(walker) {
		    walker.polling = false;
		    walker.notify();
		}
	    }
	    if (viaTimerPop) {
		if (session.pollDrivers != null) {
		    session.pollDrivers.remove(new Integer(interval));
		}
	    }
	    pollers.removeAllElements();
	    return;
	}
	
	Object notSupported =
	    SingleInstanceFactory.getInstance("com.syrerio.snmp.data.NotSupported");
	Vector tryWithGET = null;

	// Values are copied into each poller's arrays, with the old ones kept first when keepOldValues
	// is set; a missing value becomes NotSupported and its OID is queued for a Get retry.
	limit = pollers.size();
	for (int k=0; k<limit; k++) {
	    AbstractPollingInfo abInfo = (AbstractPollingInfo)
		pollers.elementAt(k);
	    if (abInfo instanceof PollingInfo) {
		PollingInfo info = (PollingInfo) abInfo;
		SnmpPoller poller = (SnmpPoller) info.poller;
		int limit2 = poller.oids.length;
		for (int i=0; i<limit2; i++) {
		    if (poller.keepOldValues) {
			info.oldValues[i] = info.newValues[i];
		    }
		    Object newval = responses.get(poller.oids[i]);
		    if (newval == null) {
			newval = notSupported;
			if (tryWithGET == null) {
			    tryWithGET = new Vector();
			}
			tryWithGET.addElement(poller.oids[i]);
		    }
		    info.newValues[i] = newval;
		}
	    } else if (abInfo instanceof TablePollingInfo) {
		TablePollingInfo info = (TablePollingInfo) abInfo;
		TablePoller poller = (TablePoller) info.poller;
		int baseLen = poller.oids[0].value.length;
		int limit2 = info.walker.rows.size();
		// newValues and oldValues hold one array per row, in the walker's row order; the row index
		// is the part of the row OID after the first column OID.
		for (int r=0; r<limit2; r++) {
		    Serializable[] newval = (Serializable[])
		    	info.newValues.elementAt(r);
		    Serializable[] oldval = (Serializable[])
		    	info.oldValues.elementAt(r);
		    OID rowOID = (OID) info.walker.rows.elementAt(r);
		    int indexSize = rowOID.value.length - baseLen;
		    long[] index = new long[indexSize];
		    for (int x=0; x<indexSize; x++) {
			index[x] = rowOID.value[baseLen + x];
		    }
		    int limit3 = poller.oids.length;
		    for (int c=0; c<limit3; c++) {
			if (poller.keepOldValues) {
			    oldval[c] = newval[c];
			}
			OID oid = poller.oids[c].concatenate(index);
			newval[c] = (Serializable) responses.get(oid);
			if (newval[c] == null) {
			    newval[c] = (Serializable) notSupported;
			    if (tryWithGET == null) {
				tryWithGET = new Vector();
			    }
			    tryWithGET.addElement(oid);
			}
		    }
		}
	    }
	}

	long dataExtractedTimestamp = System.currentTimeMillis();

	// Second round: one single-varbind Get per missing OID, all sent before any reply is read, and
	// only error-free replies are stored.
	if (tryWithGET != null) {
	    numDeviants = tryWithGET.size();
	    responses.clear();
	    numPending = tryWithGET.size();
	    for (int i=0; i<numPending; i++) {
		SnmpPDU pdu = session.makePDU();
		pdu.operation = 0; // Get
		pdu.addVarBind((OID) tryWithGET.elementAt(i));
		session.send(pdu, rspQ);
	    }
	    for (int i=0; i<numPending; i++) {
		rspPDU = (SnmpPDU) rspQ.dequeue();
		if (rspPDU.errorStatus == 0) {
		    SnmpVarBind vb = rspPDU.varBindAt(0);
		    responses.put(vb.get_oid(), vb.get_value());
		}
	    }

	    // Callbacks then get the time after this round.
	    timestamp = System.currentTimeMillis();

	    limit = pollers.size();
	    for (int k=0; k<limit; k++) {
		AbstractPollingInfo abInfo = (AbstractPollingInfo)
		    pollers.elementAt(k);
		if (abInfo instanceof PollingInfo) {
		    PollingInfo info = (PollingInfo) abInfo;
		    SnmpPoller poller = (SnmpPoller) info.poller;
		    int limit2 = poller.oids.length;
		    for (int i=0; i<limit2; i++) {
			// A value is replaced only while it is still NotSupported and only when the Get
			// returned one.
			if (info.newValues[i] == notSupported) {
			    Object newval = responses.get(poller.oids[i]);
			    if (newval != null) {
				info.newValues[i] = newval;
			    }
			}
		    }
		} else if (abInfo instanceof TablePollingInfo) {
		    TablePollingInfo info = (TablePollingInfo) abInfo;
		    TablePoller poller = (TablePoller) info.poller;
		    int baseLen = poller.oids[0].value.length;
		    int limit2 = info.walker.rows.size();
		    for (int r=0; r<limit2; r++) {
			Serializable[] newval = (Serializable[])
			    info.newValues.elementAt(r);
			OID rowOID = (OID) info.walker.rows.elementAt(r);
			int indexSize = rowOID.value.length - baseLen;
			long[] index = new long[indexSize];
			for (int x=0; x<indexSize; x++) {
			    index[x] = rowOID.value[baseLen + x];
			}
			int limit3 = poller.oids.length;
			for (int c=0; c<limit3; c++) {
			    if (newval[c] == notSupported) {
				OID oid = poller.oids[c].concatenate(index);
				Object newVal = responses.get(oid);
				if (newVal != null) {
				    newval[c] = (Serializable) newVal;
				}
			    }
			}
		    }
		}
	    }

	}

	long secondRoundTimestamp = System.currentTimeMillis();
	// A stop raised after the earlier check is handled here, and pollDrivers is set to null once
	// it is empty.
	if (stopping) {
	    if (viaTimerPop) {
		if (session.pollDrivers != null) {
		    session.pollDrivers.remove(new Integer(interval));
		}
	    }
	    pollers.removeAllElements();
	    if (viaTimerPop) {
		synchronized (session) {
		    if (session.pollDrivers != null && session.pollDrivers.size() == 0) {
			session.pollDrivers = null;
		    }
		}
	    }
	    return;
	}

	Vector pseudoPollers = new Vector();
	limit = pollers.size();
	for (int i=0; i<limit; i++) {
	    AbstractPollingInfo abInfo =
	    	(AbstractPollingInfo) pollers.elementAt(i);
	    // Entries queued for removal during this cycle get no callbacks.
	    if (! removeThese.contains(abInfo)) {
		if (abInfo instanceof PollingInfo) {
		    PollingInfo info = (PollingInfo) abInfo;
		    SnmpPoller poller = (SnmpPoller) info.poller;
		    try {
			// preHandle runs first, and handle runs only if evaluate passed or no filter is set;
			// an exception is printed and the loop goes on to the next entry.
			if (poller.prefilter != null) {
			    poller.prefilter.preHandle(info.cookie,
						       info.newValues,
						       info.oldValues,
						       timestamp);
			}
			boolean pass = true;
			if (poller.filter != null) {
			    pass = poller.filter.evaluate(info.cookie,
							  info.newValues,
							  info.oldValues,
							  timestamp);
			}
			if (pass && poller.action != null) {
			    poller.action.handle(info.cookie,
						 info.newValues,
						 info.oldValues,
						 timestamp);
			}
		    }
		    catch (Exception excep) {
			System.err.println("Recovered from the following exception:");
			excep.printStackTrace();
		    }
		} else if (abInfo instanceof TablePollingInfo) {
		    TablePollingInfo info = (TablePollingInfo) abInfo;
		    TablePoller poller = (TablePoller) info.poller;
		    try {
			// Tables run the same sequence and also pass rowCookie.
			if (poller.prefilter != null) {
			    poller.prefilter.preHandle(info.cookie,
						       info.rowCookie,
						       info.newValues,
						       info.oldValues,
						       timestamp);
			}
			boolean pass = true;
			if (poller.filter != null) {
			    pass = poller.filter.evaluate(info.cookie,
							  info.rowCookie,
							  info.newValues,
							  info.oldValues,
							  timestamp);
			}
			if (pass && poller.action != null) {
			    poller.action.handle(info.cookie,
						 info.rowCookie,
						 info.newValues,
						 info.oldValues,
						 timestamp);
			}
		    }
		    catch (Exception excep) {
			System.err.println("Recovered from the following exception:");
			excep.printStackTrace();
		    }
		    // notify needs the walker's monitor, and the walker is released only after its
		    // callbacks ran.
		    synchronized(info.walker) {
			info.walker.polling = false;
			info.walker.notify();
		    }
		} else {
		    pseudoPollers.addElement(abInfo);
		}
	    }
	}

	long pollersDoneTimestamp = System.currentTimeMillis();

	Vector swadeohs = new Vector();
	
	limit = pseudoPollers.size();
	for (int i=0; i<limit; i++) {
	    AbstractPollingInfo info =
	    	(AbstractPollingInfo) pseudoPollers.elementAt(i);
	    PseudoPoller poller = (PseudoPoller) info.poller;
	    // SwadeohPoller entries are held back, so their timings also cover the other
	    // pseudo-pollers.
	    if (poller instanceof SwadeohPoller) {
		swadeohs.addElement(info);
	    } else {
		poller.action.intervalCompleted(info.cookie, timestamp);
	    }
	}

	long pseudosDoneTimestamp = System.currentTimeMillis();

	limit = swadeohs.size();
	for (int i=0; i<limit; i++) {
	    AbstractPollingInfo info =
	    	(AbstractPollingInfo) swadeohs.elementAt(i);
	    SwadeohPoller swadeoh = (SwadeohPoller) info.poller;
	    // numPDUs counts the GetNext PDUs and numDeviants the OIDs retried with Get.
	    swadeoh.scheduledStartTime = scheduledStartTimestamp;
	    swadeoh.actualStartTime    = startTimestamp;
	    swadeoh.pdusBuiltTime      = pdusBuiltTimestamp;
	    swadeoh.pdusReceivedTime   = pdusReceivedTimestamp;
	    swadeoh.dataExtractedTime  = dataExtractedTimestamp;
	    swadeoh.secondRoundTime    = secondRoundTimestamp;
	    swadeoh.pollersDoneTime    = pollersDoneTimestamp;
	    swadeoh.pseudosDoneTime    = pseudosDoneTimestamp;
	    swadeoh.numOIDs            = numOIDs;
	    swadeoh.numPDUs            = numPDUs;
	    swadeoh.numDeviants        = numDeviants;
	    swadeoh.action.intervalCompleted(info.cookie, pseudosDoneTimestamp);
	}

	// Walkers flagged above rescan only after all callbacks.
	limit = tables.size();
	for (int i=0; i<limit; i++) {
	    TableWalker walker = (TableWalker) tables.elementAt(i);
	    if (walker.rescan) {
		walker.rescan = false;
		walker.walkTheTable();
	    }
	}

	// If the cycle overran, whole missed intervals are skipped and the next wake-up is immediate:
	// with interval 1000 and an overrun of 2500, nextWakeUpTime advances by 2000 and waitTime ends
	// at 0.
	if (viaTimerPop) {
	    int waitTime = (int) (nextWakeUpTime - System.currentTimeMillis());
	    if (waitTime < 0) {
		waitTime = -waitTime;
		while (waitTime > interval) {
		    waitTime -= interval;
		    nextWakeUpTime += interval;
		}
		waitTime = 0;
	    }
	    timer = TimerService.scheduleWakeUp(waitTime, this);
	}
    }
}
