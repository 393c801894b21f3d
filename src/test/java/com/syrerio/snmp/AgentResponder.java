/*
 * Serves SNMPv1 GET and GETNEXT requests on a loopback UDP socket, answering from a sorted table
 * of four OID values on a daemon thread that the constructor starts. Each datagram is decoded with
 * SnmpAsn1 and answered with a RESPONSE PDU that carries the request's community and request ID.
 * That reply goes back to the sender's address and port. Tests read port() to aim a session at it
 * and call close(), which ends the receive loop.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A tiny SNMPv1 agent for the tests: answers GET and GETNEXT from a fixed table on a loopback
 * port, using the library's own decoder and encoder.
 */
class AgentResponder extends Thread {

    final DatagramSocket socket;
    /**
     * Keys are ordered by OID.compareTo, so tailMap can find the next greater entry for GETNEXT.
     */
    private final TreeMap values = new TreeMap(new java.util.Comparator() {
        public int compare(Object a, Object b) {
            return ((OID) a).compareTo((OID) b);
        }
    });

    AgentResponder() throws Exception {
        // Port 0 makes the system pick a free port, which port() reads back; binding to the
        // loopback address keeps the agent off other interfaces.
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        values.put(new OID("1.3.6.1.2.1.1.1.0"), new OctetString("test agent", true));
        values.put(new OID("1.3.6.1.2.1.1.3.0"), new com.syrerio.snmp.data.TimeTicks(4200));
        values.put(new OID("1.3.6.1.2.1.1.5.0"), new OctetString("responder", true));
        values.put(new OID("1.3.6.1.2.1.2.1.0"), new Integer(2));
        // As a daemon it cannot keep the JVM alive, and starting here means the socket is already
        // bound when the constructor returns.
        setDaemon(true);
        start();
    }

    int port() {
        return socket.getLocalPort();
    }

    public void run() {
        // One buffer serves every request; a datagram longer than 1500 bytes is cut to the
        // buffer's length by receive.
        byte[] buf = new byte[1500];
        // The loop ends only after close(): the blocked receive then throws, the catch swallows
        // it, and this check fails.
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                SnmpPDU req = SnmpAsn1.decodePDU(in.getData(), in.getLength());
                SnmpPDU rsp = new SnmpPDU();
                rsp.communityString = req.communityString;
                rsp.requestId = req.requestId;
                rsp.operation = SnmpPDU.RESPONSE;
                for (int i = 0; i < req.varBindListSize(); i++) {
                    OID oid = req.varBindAt(i).getOID();
                    Map.Entry found = null;
                    // GET takes only an exact key; any other operation is treated as GETNEXT.
                    if (req.operation == SnmpPDU.GET) {
                        if (values.containsKey(oid))
                            found = new java.util.AbstractMap.SimpleEntry(oid, values.get(oid));
                    } else {
                        // tailMap includes the requested key itself, so the compareTo test skips
                        // it; GETNEXT on 1.3.6.1.2.1.1.1.0 returns 1.3.6.1.2.1.1.3.0, and GETNEXT
                        // past the last key finds nothing.
                        Iterator it = values.tailMap(oid).entrySet().iterator();
                        while (found == null && it.hasNext()) {
                            Map.Entry e = (Map.Entry) it.next();
                            if (((OID) e.getKey()).compareTo(oid) > 0)
                                found = e;
                        }
                    }
                    // A miss sets NOSUCHNAME with the varbind's 1-based index and echoes the OID
                    // without a value; with several misses the last one's index is kept.
                    if (found == null) {
                        rsp.errorStatus = SnmpPDU.NOSUCHNAME;
                        rsp.errorIndex = i + 1;
                        rsp.addVarBind(oid);
                    } else {
                        rsp.addVarBind((OID) found.getKey(), (Serializable) found.getValue());
                    }
                }
                byte[] out = SnmpAsn1.encode(rsp);
                socket.send(new DatagramPacket(out, out.length, in.getAddress(), in.getPort()));
            } catch (Exception e) {
                // closed, or a request it cannot answer
            }
        }
    }

    void close() {
        socket.close();
    }
}
