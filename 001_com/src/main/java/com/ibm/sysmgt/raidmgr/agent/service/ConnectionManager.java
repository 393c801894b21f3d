package com.ibm.sysmgt.raidmgr.agent.service;

import java.net.Socket;
import java.util.Vector;

/**
 * This class manages the client connections of the service listeners.  Each
 * accepted connection is queued here and is served by its own
 * ServiceConnection thread, with at most the maximum number of connections
 * running at a time; further connections wait until one ends.
 * <p>
 */
public class ConnectionManager extends Thread
{
    /** The maximum number of connections served at a time */
    private int maxConnections;

    /** The number of connections being served */
    private int activeConnections = 0;

    /** Accepted connections waiting for a free slot: socket and service pairs */
    private Vector pending = new Vector();

    //-------------------------------------------------------------------
    /**
     * Construct a connection manager.
     * <p>
     * @param tg The thread group that the manager and its connections are placed in.
     * @param maxConnections The maximum number of connections to serve at a time.
     */
    public ConnectionManager(ThreadGroup tg, int maxConnections)
    {
        super(tg, "RaidMan:Agent:Server:ConnectionManager");
        // A value of 0 or less never starts a connection; every connection then stays queued.
        this.maxConnections = maxConnections;
    }

    //-------------------------------------------------------------------
    /**
     * Queue a client connection for the given service.
     * <p>
     * @param client The accepted client socket.
     * @param service The service the client is bound to.
     */
    public synchronized void addConnection(Socket client, ServiceIntf service)
    {
        // Stored as a pair; run reads index 0 as the socket and index 1 as the service.
        pending.addElement(new Object[] { client, service });
        // Wakes run, which waits on this monitor until a connection is queued or a slot frees.
        notifyAll();
    }

    //-------------------------------------------------------------------
    /**
     * Called by a connection when it has finished; frees its slot.
     */
    public synchronized void endConnection()
    {
        // Must be called exactly once for each started connection; a missed call keeps its slot
        // taken for good.
        activeConnections--;
        notifyAll();
    }

    //-------------------------------------------------------------------
    /**
     * Starts a ServiceConnection for each queued connection as soon as a
     * slot is free.
     */
    public synchronized void run()
    {
        while (true)
        {
            // Checked again after every wake-up, so a wake-up with nothing to start just waits
            // again.
            if (pending.isEmpty() || activeConnections >= maxConnections)
            {
                // wait releases the monitor, so addConnection and endConnection can run meanwhile.
                // An interrupt ends the manager and leaves queued connections unstarted.
                try { wait(); }
                catch (InterruptedException e) { return; }
                continue;
            }
            // Oldest connection first.
            Object[] connection = (Object[])pending.elementAt(0);
            pending.removeElementAt(0);
            // Counted before the thread starts, so the slot is held even if the connection ends at
            // once.
            activeConnections++;
            // The connection thread joins this manager's thread group.
            new ServiceConnection((Socket)connection[0], (ServiceIntf)connection[1]).start();
        }
    }
}
