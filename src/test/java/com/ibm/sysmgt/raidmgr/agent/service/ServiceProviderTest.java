/*
 * Checks that a ServiceProvider built with a limit of 1 runs only one service at a time. The
 * service signals started on entry and blocks on release. With two connections open, one start is
 * seen and none within the next second, and the second starts only after the first is released.
 * The second connection must then read end of stream once its service returns.
 */
package com.ibm.sysmgt.raidmgr.agent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ServiceProviderTest {
    @Test
    public void connectionsBeyondTheMaximumWaitForAFreeSlot() throws Exception {
        final Semaphore started = new Semaphore(0);
        final Semaphore release = new Semaphore(0);
        ServiceIntf service = new ServiceIntf() {
            public void runService(InputStream in, OutputStream out) {
                started.release();
                release.acquireUninterruptibly();
            }
        };
        int port;
        // Binding port 0 finds a free port, which is released again for the provider.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        ServiceProvider provider = new ServiceProvider(1);
        provider.addService(service, port);
        try (Socket first = new Socket("127.0.0.1", port); Socket second = new Socket("127.0.0.1", port)) {
            assertTrue(started.tryAcquire(10, TimeUnit.SECONDS));
            // The second connection is already open, but its service must not start while the only
            // slot is busy.
            assertFalse(started.tryAcquire(1, TimeUnit.SECONDS));
            release.release();
            assertTrue(started.tryAcquire(10, TimeUnit.SECONDS));
            release.release();
            // the connection is closed once its service has run
            assertEquals(-1, second.getInputStream().read());
        } finally {
            // Removing the service in finally frees the port even when an assertion fails.
            provider.removeService(port);
        }
    }
}
