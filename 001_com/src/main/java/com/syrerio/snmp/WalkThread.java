/*
 * Walks one table column with get-next for a TableWalker, then merges the row OIDs it found into
 * the walker's shared row list. The walk ends when a returned OID leaves the starting prefix, on
 * an error, or when the walker is marked removed; error status 100 restarts it after
 * walker.interval. The merge holds the walker's monitor and, if the walker is polling, first waits
 * for a notify. Each change is reported to every poller's tableRef through rowAdded or rowDeleted.
 * This keeps each poller's rowCookie, newValues and oldValues aligned index for index with
 * walker.rows.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.utils.Queue;

import java.io.Serializable;
import java.util.Vector;

class WalkThread extends Thread {

    private TableWalker walker;

    public WalkThread(TableWalker tableWalker) {
        walker = tableWalker;
    }

    public void run() {
        setName("Walker - " + walker.trustedColumn.toString());

        Queue rspQ = new Queue(true);
        boolean done = false;
        boolean noErrors = true;
        SnmpSession session = walker.session;
        Vector rows = new Vector();

        SnmpPDU pdu = session.makePDU();

        // get-next operation
        pdu.operation = 1;
        // The walk prefix: every accepted row OID must start with the column OID followed by
        // walker.index.
        OID oid = walker.trustedColumn.concatenate(walker.index);
        pdu.addVarBind(oid);

        while(!done) {
            if(walker.removed) {
                done = true;
                noErrors = false;
            } else {
                session.send(pdu, rspQ);
                SnmpPDU rsp = (SnmpPDU) rspQ.dequeue();

                if(rsp.errorStatus == 0) {
                    OID rowOID = rsp.varBindAt(0).get_oid();
                    // Get-next returns the agent's next OID, so the first OID outside the prefix
                    // marks the end of the column.
                    if(rowOID.startsWith(oid)) {
                        rows.addElement(rowOID);
                        // The response is reused as the next request because its varbind already
                        // holds the last returned OID. Its operation is set back to get-next
                        // before it is resent.
                        pdu = rsp;
                        pdu.operation = 1;
                    } else {
                        done = true;
                    }
                } else {
                    done = true;
                    noErrors = false;

                    // internal error status: restart the walk after the interval
                    if(rsp.errorStatus == 100) {
                        // Partial results are discarded and the walk starts again from the prefix.
                        // noErrors and done are reset so the loop continues.
                        rows.removeAllElements();

                        pdu = walker.session.makePDU();
                        pdu.operation = 1;
                        pdu.addVarBind(oid);

                        try {
                            Thread.currentThread().sleep(walker.interval);
                        } catch(Exception e) {

                        }
                        noErrors = true;
                        done = false;
                    }
                }
            }
        }

        if(noErrors) {
            synchronized(walker) {
                int ix = 0;

                if (walker.polling) {
                    try {
                        // Releases the walker lock and waits for a notify before merging.
                        walker.wait();
                    } catch (Exception e) {
                    }
                }

                for(int i=0;i<walker.pollers.size();i++) {
                    TablePollingInfo info =
                            (TablePollingInfo) walker.pollers.elementAt(i);

                    info.anyChanges = false;
                }

                // Merges two lists assumed sorted by OID compareTo: ix walks walker.rows and i
                // walks the new rows. Example: old [a, c], new [b, c, d]. a<b deletes a. c>b
                // inserts b, and both indexes advance. c equals c, so both advance. Past the end
                // of the old list, d is appended, giving [b, c, d].
                for(int i=0;i<rows.size();) {
                    if(ix >= walker.rows.size()) {
                        OID rowOID = (OID) rows.elementAt(i);
                        walker.rows.addElement(rowOID);
                        for (int j = 0; j < walker.pollers.size(); j++) {
                            TablePollingInfo info =
                                    (TablePollingInfo) walker.pollers.elementAt(j);
                            int numVals = ((TablePoller) info.poller).oids.length;

                            info.anyChanges = true;
                            // Each added row gets empty value arrays sized to the poller's OID
                            // count.
                            info.newValues.addElement(new Serializable[numVals]);
                            info.oldValues.addElement(new Serializable[numVals]);

                            Object rowCookie =
                                    ((TablePoller)info.poller).tableRef.rowAdded(info.cookie, rowOID);
                            info.rowCookie.addElement(rowCookie);
                        }

                        i++; ix++;
                    } else {
                        int c = ((OID) walker.rows.elementAt(ix)).compareTo(
                                (OID) rows.elementAt(i));

                        // The old row sorts before the current new row, so it is gone from the
                        // table. ix stays put because the removal shifts the next old row into
                        // that slot.
                        if(c < 0) {
                            for(int j=0;j<walker.pollers.size();j++) {
                                TablePollingInfo info =
                                        (TablePollingInfo)walker.pollers.elementAt(j);

                                info.anyChanges = true;

                                ((TablePoller)info.poller).tableRef.rowDeleted(
                                        info.cookie, info.rowCookie.elementAt(ix));
                                info.rowCookie.removeElementAt(ix);

                                info.newValues.removeElementAt(ix);
                                info.oldValues.removeElementAt(ix);
                            }

                            walker.rows.removeElementAt(ix);
                        } else {
                            // A new row sorts before the old one, so it is inserted at ix.
                            // Advancing both indexes leaves ix on the same old row for the next
                            // comparison.
                            if(c > 0) {
                                OID rowOID = (OID) rows.elementAt(i);
                                walker.rows.insertElementAt(rowOID, ix);

                                for(int j=0;j<walker.pollers.size();j++) {
                                    TablePollingInfo info =
                                            (TablePollingInfo) walker.pollers.elementAt(j);
                                    info.anyChanges = true;

                                    int numVals = ((TablePoller)info.poller).oids.length;

                                    info.newValues.insertElementAt(new Serializable[numVals], ix);
                                    info.oldValues.insertElementAt(new Serializable[numVals], ix);

                                    Object rowCookie = ((TablePoller)info.poller).tableRef.rowAdded(
                                            info.cookie, rowOID);

                                    info.rowCookie.insertElementAt(rowCookie, ix);
                                }

                                i++; ix++;
                            } else {
                                i++; ix++;
                            }
                        }
                    }
                }

                // Old rows left over once the new list is used up no longer exist and are deleted.
                while(ix < walker.rows.size()) {
                    for(int j=0;j<walker.pollers.size();j++) {
                        TablePollingInfo info =
                                (TablePollingInfo)walker.pollers.elementAt(j);

                        ((TablePoller)info.poller).tableRef.rowDeleted(info.cookie, info.rowCookie.elementAt(ix));
                        info.anyChanges = true;

                        info.newValues.removeElementAt(ix);
                        info.oldValues.removeElementAt(ix);
                        info.rowCookie.removeElementAt(ix);
                    }

                    walker.rows.removeElementAt(ix);
                }

                // When the walk found no rows, any rows still held are removed from the front with
                // the same notifications.
                if(ix == 0 && rows.size() == 0) {
                    while(walker.rows.size() > 0) {
                        for(int j=0;j<walker.pollers.size();j++) {
                            TablePollingInfo info =
                                    (TablePollingInfo)walker.pollers.elementAt(j);

                            info.anyChanges = true;

                            ((TablePoller)info.poller).tableRef.rowDeleted(info.cookie, info.rowCookie.elementAt(0));
                            info.newValues.removeElementAt(0);
                            info.oldValues.removeElementAt(0);
                            info.rowCookie.removeElementAt(0);
                        }

                        walker.rows.removeElementAt(0);
                    }
                }
            }
        }
    }
}
