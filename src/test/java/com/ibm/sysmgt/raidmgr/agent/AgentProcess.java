/*
 * Test support that runs the agent as a child JVM built from the test JVM's own java binary, class
 * path and library path, inside a fresh temporary directory whose RaidAgnt.pps names a block of
 * free ports. start polls the RMI registry on that port until the gatekeeper answers; login looks
 * the gatekeeper up again on every call and sends the user, password and an exported Listener that
 * receives the events the agent pushes. A caller constructs an instance, may add options or files,
 * calls start before any login, and calls destroy last; restart keeps the directory, so whatever
 * the agent saved there is read by the new process.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.GatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.stream.Stream;

/**
 * Test support: runs the management agent the way the README starts it (its own JVM, a working
 * directory of its own, RMI on loopback) and logs in the way the console does.
 */
class AgentProcess {
    /**
     * Holds the port file, agent.out and anything the agent writes; it lives until destroy, across
     * restarts.
     */
    final File dir;
    /**
     * First of four consecutive ports found free; the registry lookup in gatekeeper uses this one.
     */
    final int port;
    /** Further JVM options of the agent; a -D here wins over the loopback host name that start gives. */
    final List<String> options = new ArrayList<>();
    /**
     * Null until start runs, so stop, destroy and restart need a prior start.
     */
    private Process process;

    AgentProcess() throws IOException {
        dir = Files.createTempDirectory("agent").toFile();
        port = freePorts();
        // Written before start so the agent reads its startup port from it; only the first of the
        // four ports is written.
        try (FileWriter w = new FileWriter(new File(dir, "RaidAgnt.pps"))) {
            w.write("agent.startupPortNum=" + port + "\n");
        }
    }

    /** Starts the agent and waits until its gatekeeper answers. */
    AgentProcess start() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The loopback host name comes before the options so that a -D in options is read after
        // it.
        List<String> command = new ArrayList<>(Arrays.asList(java, "-Djava.rmi.server.hostname=127.0.0.1",
                "-Djava.library.path=" + System.getProperty("java.library.path")));
        command.addAll(options);
        // The test's own class path, so the agent runs the classes under test.
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), ManagementAgent.class.getName()));
        // Appending keeps the output of every start in the same file across restarts; the startup
        // error below points at this directory.
        process = new ProcessBuilder(command)
                .directory(dir).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir, "agent.out"))).start();
        // Polls every 250 ms for up to 60 seconds; if the process exits early, isAlive fails and
        // the last lookup error is thrown at once as the cause.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                gatekeeper().getVersion();
                return this;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("agent did not start, see " + dir, e);
                }
                Thread.sleep(250);
            }
        }
    }

    void stop() throws InterruptedException {
        // Waiting for exit frees the ports and files before restart binds again or destroy deletes
        // them.
        process.destroy();
        process.waitFor();
    }

    /** Stops the agent and removes its working directory. */
    void destroy() throws Exception {
        stop();
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            // Reverse order puts each path after everything beneath it (dir/a/b before dir/a
            // before dir), so files go before their directories; failed deletes are ignored.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    AgentProcess restart() throws Exception {
        stop();
        return start();
    }

    GatekeeperIntf gatekeeper() throws Exception {
        // Looked up afresh each time, so after restart calls reach the new process.
        return (GatekeeperIntf) LocateRegistry.getRegistry("127.0.0.1", port).lookup("IBM ServRAID Gatekeeper");
    }

    /** The console's login on this machine. */
    ReferencesHolder login(Listener listener) throws Exception {
        return login("localConsole", "raid5", listener);
    }

    ReferencesHolder login(String user, String password, Listener listener) throws Exception {
        // The listener's port field and the listener object both go with the credentials, so the
        // agent can call back into this JVM.
        return gatekeeper().login(new SecureUserInfo(user, password, listener.port, listener));
    }

    File file(String name) {
        return new File(dir, name);
    }

    /** Four free consecutive ports: RMI, HTTP, SSL exports, GUI callbacks. */
    static int freePorts() throws IOException {
        // The OS picks a free port p, which is closed again, then p+1 to p+3 are bound to prove
        // them free; e.g. 50000 gives 50001, 50002, 50003. A p above 65000 is skipped so p+3 stays
        // a valid port, and more than 50 busy tries ends with the last bind error.
        for (int tries = 0; ; tries++) {
            int p;
            try (ServerSocket s = new ServerSocket(0)) {
                p = s.getLocalPort();
            }
            if (p > 65000) {
                continue;
            }
            try (ServerSocket a = new ServerSocket(p + 1); ServerSocket b = new ServerSocket(p + 2);
                 ServerSocket c = new ServerSocket(p + 3)) {
                // Returning closes all four sockets, leaving the ports free for the agent to bind.
                return p;
            } catch (IOException busy) {
                if (tries > 50) {
                    throw busy;
                }
            }
        }
    }

    /** A console's alert listener: collects the events the agent pushes. */
    static class Listener extends UnicastRemoteObject implements AlertListener {
        /**
         * Raw Vector shared between the RMI thread in processAlert and the test thread in await;
         * both hold the listener's monitor.
         */
        final Vector events = new Vector();
        final int port;

        Listener() throws Exception {
            this(0);
        }

        Listener(int port) throws Exception {
            // Exports this object on a port RMI picks; the port field is only the value reported
            // in the login.
            super(0);
            this.port = port;
        }

        /**
         * Called remotely by the agent; notifyAll wakes an await that is waiting for events.
         */
        public synchronized void processAlert(RaidEvent event) {
            events.addElement(event);
            notifyAll();
        }

        /** Waits for an event with the given key. */
        synchronized RaidEvent await(String key) throws InterruptedException {
            // Each pass rescans all events, so one that arrived before await was called is still
            // found; wait(500) releases the monitor so processAlert can add more, up to 30 seconds
            // in all.
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end) {
                for (int i = 0; i < events.size(); i++) {
                    RaidEvent e = (RaidEvent) events.elementAt(i);
                    if (key.equals(e.getEventKey())) {
                        return e;
                    }
                }
                wait(500);
            }
            throw new AssertionError("no event " + key + " in " + events);
        }
    }

    static {
        // Makes listeners exported in the test JVM advertise loopback, matching the agent started
        // on loopback; it runs when the class is first used, before any Listener is made.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    }
}
