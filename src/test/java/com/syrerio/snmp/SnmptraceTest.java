/*
 * Starts SnmpV1API on a free trace port, runs snmptrace's main with start and then stop on that
 * port, and waits each time for isTracing to change.
 */
package com.syrerio.snmp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;

import org.junit.Test;

/** Job: snmptrace turns the tracing of a running SNMP API on and off through its trace port. */
public class SnmptraceTest {

    /**
     * Polls up to 50 times at 100 ms, about five seconds; it returns the last comparison, so a
     * timeout gives false instead of throwing.
     */
    private static boolean waitFor(boolean tracing) throws Exception {
        for (int i = 0; i < 50 && SnmpV1API.isTracing() != tracing; i++)
            Thread.sleep(100);
        return SnmpV1API.isTracing() == tracing;
    }

    @Test
    public void startAndStopReachTheRunningApi() throws Exception {
        // Binding port 0 finds a free port, which is closed again so the API can bind it.
        DatagramSocket probe = new DatagramSocket(0);
        String port = String.valueOf(probe.getLocalPort());
        probe.close();
        SnmpV1API.initialize("", Integer.parseInt(port), true);
        try {
            assertFalse(SnmpV1API.isTracing());
            snmptrace.main(new String[] { "start", port });
            assertTrue(waitFor(true));
            snmptrace.main(new String[] { "stop", port });
            assertTrue(waitFor(false));
        } finally {
            SnmpV1API.terminate();
        }
    }
}
