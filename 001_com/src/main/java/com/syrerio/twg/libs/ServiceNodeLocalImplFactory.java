package com.syrerio.twg.libs;

import com.syrerio.twg.netipc.TWGSetSvcNodePublicCmd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * The ServiceNodeImpl factory for the service nodes of this machine.
 * <p>
 * Nodes in one JVM hand their packets to each other directly. For the nodes of other processes,
 * the first process that creates a node listens on 127.0.0.1 at IPC_PORT and becomes the base of
 * the machine: the other processes link to it and register the names of their nodes, and the
 * base passes each packet on to the process that holds its destination. When the base goes away,
 * the others choose a new one the same way.
 * <p>
 * An address is a node name, or "TCPIP::host::name" for a node made public with
 * TWGSetSvcNodePublicCmd (only this machine is reached). A command sent to a name no process
 * holds completes with the return code SEND_FAILED.
 */
public class ServiceNodeLocalImplFactory implements ServiceNodeImplFactory
{
    /**
     * The loopback port on which the base process takes the links of the others.
     */
    static final int IPC_PORT = 34577;

    /**
     * The prefix of a public address; the host and the node name follow it, separated by "::".
     */
    private static final String TCPIP = "TCPIP::";
    /**
     * The return code given to a command whose destination cannot be reached.
     */
    private static final long SEND_FAILED = 4294901760L;
    /**
     * The data of frames that carry no packet.
     */
    private static final byte[] NO_DATA = new byte[0];

    // Frames on a link: type, node name, command ID (a flag for REGISTER and ANSWER), return
    // code and data.
    private static final byte REGISTER = 1;     // a process holds this node (flag 1: public)
    private static final byte DEREGISTER = 2;   // it holds it no more
    private static final byte PACKET = 3;       // a packet to pass on
    private static final byte FAILED = 4;       // a command of this node could not be delivered
    private static final byte ASK = 5;          // can this address be reached?
    private static final byte ANSWER = 6;       // flag 1: yes

    /**
     * Created on first use by props(), under this factory's lock.
     */
    private ServiceNodeLocalProperties props;
    /**
     * Set once initializeDefaults has run, so it runs only once.
     */
    private boolean defaults_set;
    /**
     * Counts generated names, so the third one made in process 4120 is SN4120.3.
     */
    private int node_count;
    /**
     * True once this process is the base or is linked to it; lost() clears it when the base goes
     * away.
     */
    private boolean linked;
    /**
     * Volatile, so that readers outside the lock see the link set by link() or cleared by lost().
     */
    private volatile Link base_link;            // null in the base
    private Hashtable<String, LocalImpl> local_nodes = new Hashtable<>();
    /**
     * Records which link registered each name, so packets for that name go out on it.
     */
    private Hashtable<String, Link> remote_nodes = new Hashtable<>();   // base only
    /**
     * Names made public: nodes of this process, and in the base the names registered with flag 1.
     */
    private Set<String> public_nodes = Collections.synchronizedSet(new HashSet<>());
    /**
     * Only one ASK is outstanding at a time, because an ANSWER carries no ID to match it to its
     * question.
     */
    private Object ask_mutex = new Object();
    /**
     * Guards answer and is waited on until the ANSWER frame arrives.
     */
    private Object asking = new Object();
    /**
     * null until an answer arrives.
     */
    private Boolean answer;

    public ServiceNodeImpl CreateServiceNode(String name)
    {
        // Links before the node is added, so it is registered once, by the send below, and not
        // also by the replay in link().
        link();
        LocalImpl impl;
        synchronized (this)
        {
            // A null name gets one built from the process ID and a counter.
            if (name == null)
                name = "SN" + ProcessHandle.current().pid() + "." + (++node_count);
            impl = new LocalImpl(name);
            // A second node of the same name replaces the first one in the table.
            local_nodes.put(name, impl);
        }
        Link l = base_link;
        // In the base, or when no link could be made, the name is known only in this process.
        if (l != null)
            l.send(REGISTER, name, 0, 0, NO_DATA, 0, 0);
        return impl;
    }

    public boolean ConnectionActive(String name)
    {
        link();
        // null for a TCPIP address that is not a public node of this machine.
        String n = nodeName(name);
        if (n != null && local_nodes.containsKey(n))
            return true;
        Link l = base_link;
        if (l == null)
            return n != null && remote_nodes.containsKey(n);
        synchronized (ask_mutex)
        {
            // asking is held across the send, so the reader thread cannot store the ANSWER until
            // wait releases the monitor; the answer is never missed.
            synchronized (asking)
            {
                // Cleared before sending, so an earlier answer is not taken for this one.
                answer = null;
                if (!l.send(ASK, name, 0, 0, NO_DATA, 0, 0))
                    return false;
                // A timeout of 0 asks for the configured one.
                long end = System.currentTimeMillis() + GetGlobalTimeout(name, 0);
                try
                {
                    // Loops because wait may return early; stops on an answer or at the deadline.
                    for (long left = end - System.currentTimeMillis(); answer == null && left > 0;
                         left = end - System.currentTimeMillis())
                        asking.wait(left);
                }
                catch (InterruptedException e)
                {
                }
                // No answer in time, or an interrupt, counts as not reachable.
                return Boolean.TRUE.equals(answer);
            }
        }
    }

    /**
     * Links this process to the others now, as their base if none is running.
     */
    public void RegisterAsServiceBase()
    {
        link();
    }

    /**
     * @return the command's own timeout, or the configured one (ipc.timeout) if it has none
     */
    public int GetGlobalTimeout(String dest, int timeout)
    {
        // A timeout of 0 or less means the command has none.
        return (timeout > 0) ? timeout : props().getGlobalTimeout();
    }

    public void SetGlobalTimeout(int timeout)
    {
        props().setGlobalTimeout(timeout);
    }

    public int GetFeatureFlags()
    {
        return defaults().getFeatureFlags();
    }

    public void SetFeatureFlags(int flags)
    {
        defaults().setFeatureFlags(flags);
    }

    public String LocalSystemName()
    {
        return defaults().getSystemName();
    }

    public void SetLocalSystemName(String name)
    {
        defaults().setSystemName(name);
    }

    public byte[] LocalMACAddress()
    {
        return defaults().getMACAddress();
    }

    public byte[][] LocalMacAddressList()
    {
        return defaults().getMACAddressList();
    }

    public byte[] LocalUniqueID()
    {
        return defaults().getUniqueID();
    }

    /**
     * Synchronized so the properties are created only once.
     */
    private synchronized ServiceNodeLocalProperties props()
    {
        if (props == null)
            props = new ServiceNodeLocalProperties();
        return props;
    }

    /**
     * Uses the same lock as props(), which it calls while holding it.
     */
    private synchronized ServiceNodeLocalProperties defaults()
    {
        if (!defaults_set)
        {
            props().initializeDefaults();
            defaults_set = true;
        }
        return props;
    }

    /**
     * Becomes the base, or links to it. If neither can be done, the nodes of this process still
     * reach each other, and the next send to another process tries again.
     */
    private synchronized void link()
    {
        // Once linked, no socket work is done until lost() clears linked.
        if (linked)
            return;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try
        {
            final ServerSocket ss = new ServerSocket();
            // Lets the port be bound again right after an earlier base has closed, while its old
            // connections linger.
            ss.setReuseAddress(true);
            // Fails if another process already listens, which makes this process a client of that
            // base.
            ss.bind(new InetSocketAddress(loopback, IPC_PORT));
            Thread t = new Thread("ServiceNodeLocal base")
            {
                public void run()
                {
                    try
                    {
                        // Each process that links in gets its own reader thread.
                        while (true)
                            new Link(ss.accept()).start();
                    }
                    catch (IOException e)
                    {
                    }
                }
            };
            // A daemon, so that the accept thread does not keep the JVM running.
            t.setDaemon(true);
            t.start();
            // The base has no base_link; it routes through remote_nodes.
            linked = true;
            return;
        }
        catch (IOException e)
        {
            // another process is the base
        }
        // If this connect fails as well, linked stays false, and the next call tries again.
        try
        {
            Link l = new Link(new Socket(loopback, IPC_PORT));
            // Set before start, so that if the link fails at once, lost() still sees it as the
            // base link.
            base_link = l;
            l.start();
            // Registers all nodes, with their public flag, with the new base, including nodes made
            // while no base was reachable. The key set is copied so that nodes added or closed
            // meanwhile do not break the loop.
            for (String name : new ArrayList<>(local_nodes.keySet()))
                l.send(REGISTER, name, public_nodes.contains(name) ? 1 : 0, 0, NO_DATA, 0, 0);
            linked = true;
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Delivers a packet to the node named as its destination.
     *
     * @param from the link it came in on, null if a node of this process sent it
     */
    private void route(byte[] buf, int off, int len, Link from)
        throws ServiceNodeException
    {
        CmdPacket pkt = new CmdPacket(buf, off);
        String dest = IntelByteBuffer.ReadASCIIZ(buf, off + pkt.DestAddrOff());
        // Only packets of this process reach the control node; a packet from a link with that
        // destination is routed like any other.
        if (from == null && dest.equals(TWGSetSvcNodePublicCmd.NETIPC_NODE))
        {
            control(buf, off);
            return;
        }
        String name = nodeName(dest);
        LocalImpl impl = (name != null) ? local_nodes.get(name) : null;
        // A node that is closed, or has no ServiceNode yet, gets nothing here, and the packet goes
        // on to the links.
        if (impl != null && impl.deliver(buf, off, len))
            return;
        if (from == null)
            link();
        // A process other than the base passes on what it does not hold, except what came from
        // the base; the base passes it to the process that registered the name.
        Link l = base_link;
        if (l == null)
            l = (name != null) ? remote_nodes.get(name) : null;
        else if (l == from)
            l = null;
        // The name is empty because the destination is inside the packet.
        if (l != null && l.send(PACKET, "", 0, 0, buf, off, len))
            return;
        if (from == null)
            throw new ServiceNodeException("No service node " + dest);
        // Only a command is answered with a failure; a lost reply or ping is dropped.
        if (pkt.PacketType() == 0)
            fail(IntelByteBuffer.ReadASCIIZ(buf, off + pkt.ReturnAddrOff()), pkt.CmdID(), SEND_FAILED);
    }

    /**
     * Completes command id of the named node with the return code rc.
     */
    private void fail(String name, long id, long rc)
    {
        // A node of this process fails directly; otherwise FAILED goes towards the node's process,
        // through the base or from the base on the link that registered it.
        LocalImpl impl = local_nodes.get(name);
        if (impl != null)
        {
            impl.failed(id, rc);
            return;
        }
        Link l = base_link;
        if (l == null)
            l = remote_nodes.get(name);
        if (l != null)
            l.send(FAILED, name, id, rc, NO_DATA, 0, 0);
    }

    /**
     * Carries out a command sent to the network IPC and returns the reply to its sender.
     */
    private void control(byte[] buf, int off)
        throws ServiceNodeException
    {
        Command cmd = new Command(0);
        // A packet that cannot be read gets no reply.
        if (!cmd.UseFlatInputBuffer(buf, off))
            return;
        // A failure unless the node is found below.
        cmd.SetReturnCode(1);
        if (cmd.CommandCode() == TWGSetSvcNodePublicCmd.CMD_SET_PUBLIC && cmd.InputParm(0) != null)
        {
            String name = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(0), 0);
            // Only a node of this process can be made public.
            if (local_nodes.containsKey(name))
            {
                public_nodes.add(name);
                Link l = base_link;
                if (l != null)
                    l.send(REGISTER, name, 1, 0, NO_DATA, 0, 0);
                cmd.SetReturnCode(0);
            }
        }
        byte[] reply = cmd.MakeFlatOutputBuffer(0);
        // The reply goes back through route as if a node of this process had sent it.
        route(reply, 0, reply.length, null);
    }

    /**
     * @return the node name an address stands for here, or null if it is a TCPIP address of
     *         another machine or of a node not known to be public
     */
    private String nodeName(String addr)
    {
        // A plain name stands for itself, whether or not such a node exists.
        if (!addr.startsWith(TCPIP))
            return addr;
        int sep = addr.indexOf("::", TCPIP.length());
        // "TCPIP::host" without a node name matches nothing.
        if (sep < 0)
            return null;
        String name = addr.substring(sep + 2);
        // Checked before the host is resolved, since resolving may look the name up.
        if (!public_nodes.contains(name))
            return null;
        try
        {
            InetAddress host = InetAddress.getByName(addr.substring(TCPIP.length(), sep));
            if (host.isLoopbackAddress() || NetworkInterface.getByInetAddress(host) != null)
                return name;
        }
        catch (IOException e)
        {
        }
        return null;
    }

    /**
     * Runs on the link's reader thread, one frame at a time.
     */
    private void received(Link link, byte type, String name, long id, long rc, byte[] data)
    {
        switch (type)
        {
            case REGISTER:
                // A later REGISTER of the same name, from any link, takes it over.
                remote_nodes.put(name, link);
                link.names.add(name);
                // id carries the public flag; a REGISTER with flag 0 does not make a public name
                // private again.
                if (id != 0)
                    public_nodes.add(name);
                break;
            case DEREGISTER:
                // Removes the name only if this link still holds it, so a late DEREGISTER does not
                // drop a newer registration.
                if (remote_nodes.remove(name, link))
                    public_nodes.remove(name);
                link.names.remove(name);
                break;
            case PACKET:
                try
                {
                    route(data, 0, data.length, link);
                }
                catch (ServiceNodeException e)
                {
                }
                break;
            case FAILED:
                LocalImpl impl = local_nodes.get(name);
                if (impl != null)
                    impl.failed(id, rc);
                else if (base_link == null)
                {
                    Link l = remote_nodes.get(name);
                    if (l != null && l != link)
                        l.send(FAILED, name, id, rc, NO_DATA, 0, 0);
                }
                break;
            case ASK:
                String n = nodeName(name);
                boolean known = n != null && (local_nodes.containsKey(n) || remote_nodes.containsKey(n));
                // Every ASK is answered, so the asking process never waits longer than its
                // timeout.
                link.send(ANSWER, name, known ? 1 : 0, 0, NO_DATA, 0, 0);
                break;
            case ANSWER:
                synchronized (asking)
                {
                    // id carries the yes flag.
                    answer = Boolean.valueOf(id != 0);
                    asking.notifyAll();
                }
                break;
        }
    }

    /**
     * Called once for each link, when its reader thread ends.
     */
    private void lost(Link link)
    {
        // After losing the base, this process chooses again and may become the base itself.
        if (link == base_link)
        {
            synchronized (this)
            {
                base_link = null;
                linked = false;
            }
            // Called outside the lock; link() registers all local nodes with the new base.
            link();
        }
        else
        {
            for (String name : link.names)
            {
                // Drops only the names this link still holds; a name registered again elsewhere
                // stays.
                if (remote_nodes.remove(name, link))
                    public_nodes.remove(name);
            }
        }
    }

    /**
     * The end point of one service node of this process.
     */
    private class LocalImpl implements ServiceNodeImpl
    {
        private String name;
        private ServiceNode node;
        private boolean closed;

        LocalImpl(String name)
        {
            this.name = name;
        }

        public boolean SendBuffer(byte[] data, int start, int length)
            throws ServiceNodeException
        {
            if (closed)
                throw new ServiceNodeClosedException();
            route(data, start, length, null);
            return true;
        }

        public boolean Close()
        {
            closed = true;
            // Removes the entry only if it is still this node, so closing a node that a same-named
            // one replaced leaves the newer node in place.
            if (local_nodes.remove(name, this))
            {
                public_nodes.remove(name);
                Link l = base_link;
                if (l != null)
                    l.send(DEREGISTER, name, 0, 0, NO_DATA, 0, 0);
            }
            return true;
        }

        public String Name()
        {
            return name;
        }

        public ServiceNodeImplFactory GetFactory()
        {
            return ServiceNodeLocalImplFactory.this;
        }

        public void SetServiceNode(ServiceNode sn)
        {
            node = sn;
        }

        boolean deliver(byte[] data, int start, int length)
        {
            // Read once, so a concurrent SetServiceNode cannot change it between the check and the
            // use.
            ServiceNode sn = node;
            try
            {
                if (sn != null)
                {
                    sn.EnqueueReceiveBuffer(data, start, length);
                    return true;
                }
            }
            catch (ServiceNodeClosedException e)
            {
            }
            return false;
        }

        void failed(long id, long rc)
        {
            ServiceNode sn = node;
            try
            {
                if (sn != null)
                    sn.EnqueueCommandFail(id, rc);
            }
            catch (ServiceNodeClosedException e)
            {
            }
        }
    }

    /**
     * A link to another process of this machine: the base, or one that linked to it.
     */
    private class Link extends Thread
    {
        private Socket socket;
        private DataInputStream in;
        private DataOutputStream out;
        private Set<String> names = new HashSet<>();     // what the other process registered

        Link(Socket s)
            throws IOException
        {
            super("ServiceNodeLocal link");
            // A daemon, so that the link does not keep the JVM running.
            setDaemon(true);
            socket = s;
            // Each frame is flushed as soon as it is written, so none waits on Nagle's delay.
            s.setTcpNoDelay(true);
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        }

        /**
         * Synchronized so that frames sent from several threads never interleave.
         */
        synchronized boolean send(byte type, String name, long id, long rc, byte[] data, int off, int len)
        {
            try
            {
                out.writeByte(type);
                // A name longer than 65535 encoded bytes throws UTFDataFormatException, and the
                // link is closed.
                out.writeUTF(name);
                out.writeLong(id);
                out.writeLong(rc);
                out.writeInt(len);
                out.write(data, off, len);
                out.flush();
                return true;
            }
            catch (IOException e)
            {
                // Closing the socket ends the reader thread, which then calls lost().
                close();
                return false;
            }
        }

        public void run()
        {
            try
            {
                while (true)
                {
                    byte type = in.readByte();
                    String name = in.readUTF();
                    long id = in.readLong();
                    long rc = in.readLong();
                    // The length comes from the peer; the frame layout must match send field for
                    // field.
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    received(this, type, name, id, rc, data);
                }
            }
            catch (IOException e)
            {
            }
            finally
            {
                // Closed before lost() runs, so nothing more goes out on this socket.
                close();
                lost(this);
            }
        }

        private void close()
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
