package com.syrerio.snmp;

import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.utils.AddressChangeEvent;
import com.syrerio.snmp.utils.AddressChangeListener;
import com.syrerio.snmp.utils.Queue;
import com.syrerio.snmp.utils.Timer;
import com.syrerio.snmp.utils.TimerService;
import com.syrerio.snmp.utils.Wakeable;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * An SnmpSession defines an "agent context" for operations through the SNMP API.
 */

public class SnmpSession extends SnmpTarget implements Wakeable, Observer {

    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor\n" + "\n" + "5698-TKS\n" + "\n" + "Copyright Example Vendor Ltd. 1999, 2001 All Rights Reserved\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n";

    private static byte[] timeoutData = new byte[1];

    private static Hashtable agents = new Hashtable();

    protected static Vector sessions = new Vector();

    protected String currentHostname;

    protected InetAddress currentAddress = null;

    protected String primaryAddress;

    protected SessionInfo securityInfo;

    protected int retries;

    protected int timeout;

    protected int remotePort;

    protected SnmpSocket socket;

    protected SnmpStatistics stats;

    protected boolean closed;

    protected Hashtable pollDrivers; /* drivers for asynchronous polling */

    protected int redshift; // in milliseconds

    // The following are the default values for the factory methods

    /**
     * Default community name = "public"
     */
    public static final String DEFAULT_COMM_NAME = "public";

    /**
     * Default community name = "public"
     */
    public static final String DEFAULT_SET_COMM = "public";

    /**
     * Default retries value = 3
     */
    public static final int DEFAULT_RETRIES = 3;

    /**
     * Default timeout value = 1 second
     */
    public static final int DEFAULT_TIMEOUT = 1000;

    /**
     * Default remote port = 161
     */
    public static final int DEFAULT_REMOTEPORT = 161;

    private static DatagramSocket timeoutSock = null;

    private static InetAddress localAddr = null;

    private SessionObservable watchMe = null;

    private int max_consecutive_timeouts = 1;

    protected static final int SEND = 0;

    protected static final int TIMEOUT = 1;

    protected int transmit_state = SEND;

    private int createTimeoutPeriod = 4000;

    private Timer createTimeoutPeriodTimer = null;

    private int timeoutCount = 0;

    private Vector backupAddresses = null;
    // lock on this before hitting the backupAddresses vector

    private Object backupAddressLock = new Object();

    // Switching address code:
    // Stateless:
    // A List of backup addresses and an index to the "next" one

    private int nextBackup = 0; // index of next to be used

    // Custom:
    // (takes precedence over the stateless method)
    private BackupAlgorithm customBackupAlgorithm = null;

    protected boolean switchedDestination = false; // to inform subclasses

    protected Vector addressChangeListeners = null; // holds the listener(s)

    protected Object addressChangeLock = new Object(); // use it to add,
    // remove or notify
    // change listeners

    private boolean switching = false; // an active switch is in progress

    private boolean useActiveSwitcher = true;


    /**
     * Copy constructor: the new session gets its own statistics and no pollers, and is registered
     * in the global session list so close() can tell when the last session goes away.
     */
    protected SnmpSession(SnmpSession other) {

        this.canReplayMessages = other.canReplayMessages;
        // The security info is cloned so community changes on the copy do not affect the source;
        // the socket, by contrast, is shared.
        this.securityInfo = (SessionInfo) other.securityInfo.clone();
        this.currentHostname = other.currentHostname;
        this.currentAddress = other.currentAddress;

        this.primaryAddress = other.primaryAddress;
        this.retries = other.retries;
        this.timeout = other.timeout;
        this.remotePort = other.remotePort;
        this.socket = other.socket;
        this.stats = new SnmpStatistics();
        this.pollDrivers = null;
        this.closed = false;
        this.redshift = other.redshift;
        synchronized (sessions) {
            sessions.addElement(this);
        }
    }

    /**
     * Every constructor adds the session to the static sessions list; close() must be called to
     * remove it, or the shared socket is never closed.
     */
    protected SnmpSession(String hostNameOrIpAddress, OctetString communityName, OctetString setCommunityName, int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort, SnmpSocket snmpSocket) {
        this.canReplayMessages = true;
        this.securityInfo = new SessionInfoCommString(communityName, setCommunityName);
        // currentHostname holds the numeric address when the name resolves, else the name as
        // given; primaryAddress keeps the original spelling.
        this.currentHostname = nameToAddr(hostNameOrIpAddress);
        this.currentAddress = getInetAddress();

        this.primaryAddress = hostNameOrIpAddress;
        this.retries = defaultRetries;
        this.timeout = defaultTimeoutMsec;
        this.remotePort = defaultRemotePort;
        this.socket = snmpSocket;
        this.stats = new SnmpStatistics();
        this.pollDrivers = null;
        this.closed = false;
        // Gives a random polling offset that is a whole multiple of 100 ms from 100 to 59900 ms,
        // so sessions do not all poll at the same instant. The int cast happens before the
        // multiply: Math.random() 0.5 gives (int) 300.5 = 300, times 100 = 30000 ms.
        this.redshift = (int) (Math.random() * 599. + 1) * 100; // .1 to 59.9 secs
        synchronized (sessions) {
            sessions.addElement(this);
        }
    }

    protected SnmpSession(String hostNameOrIpAddress, String communityName, String setCommunityName, int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort, SnmpSocket snmpSocket) {
        this.canReplayMessages = true;
        this.securityInfo = new SessionInfoCommString(communityName, setCommunityName);
        this.currentHostname = nameToAddr(hostNameOrIpAddress);
        this.currentAddress = getInetAddress();
        this.primaryAddress = hostNameOrIpAddress;
        this.retries = defaultRetries;
        this.timeout = defaultTimeoutMsec;
        this.remotePort = defaultRemotePort;
        this.socket = snmpSocket;
        this.stats = new SnmpStatistics();
        this.pollDrivers = null;
        this.closed = false;
        this.redshift = (int) (Math.random() * 599. + 1) * 100; // .1 to 59.9 secs
        synchronized (sessions) {
            sessions.addElement(this);
        }
    }

    /**
     * Add an asychronous poller that is driven by the agent (that is, this session).
     *
     * @param snmpPoller The poller (including poller query and respond to queue).
     * @param userData   The userdata is a user defined object that will be returned to the poller in the passed
     *                   SnmpPoll object
     */

    public void add(AbstractSnmpPoller snmpPoller, Object userData) {
        PollingDriver pd;

        // Lazily creates the driver table under the session lock so two concurrent adds cannot
        // each install their own table.
        synchronized (this) {
            if (pollDrivers == null) {
                pollDrivers = new Hashtable();
            }
        }
        // Pollers are grouped by interval: one PollingDriver per distinct interval value, shared
        // by all pollers with that interval.
        Integer key = new Integer(snmpPoller.interval.interval);
        synchronized (pollDrivers) {
            pd = (PollingDriver) pollDrivers.get(key);
            if (pd == null) {
                pd = new PollingDriver(this, snmpPoller.interval.interval);
                pollDrivers.put(key, pd);
            }
        }
        pd.add(snmpPoller, userData);
    }

    /**
     * Add a group of asychronous pollers that are driven by the agent (that is, this session). All pollers in this
     * group must have the same polling interval.
     *
     * @param snmpPollers The array of pollers to be added .
     * @param userData    The userdata is a user defined object that will be returned to the poller in the passed
     *                    SnmpPoll object
     */

    public void add(AbstractSnmpPoller[] snmpPollers, Object userData) throws Exception {
        PollingDriver pd;
        boolean allSameInterval = true;

        synchronized (this) {
            if (pollDrivers == null) {
                pollDrivers = new Hashtable();
            }
        }
        // check to see that all intervals are the same within the array
        int intvl = snmpPollers[0].interval.interval;
        for (int i = 1; allSameInterval && i < snmpPollers.length; i++) {
            allSameInterval = intvl == snmpPollers[i].interval.interval;
        }
        if (!allSameInterval) {
            throw new Exception("all pollers in the array must have the same polling interval");
        }

        // Continue with adding the pollers by their associated interval
        Integer key = new Integer(snmpPollers[0].interval.interval);
        synchronized (pollDrivers) {
            pd = (PollingDriver) pollDrivers.get(key);
            if (pd == null) {
                pd = new PollingDriver(this, intvl);
                pollDrivers.put(key, pd);
            }
        }
        // Adding the whole group under the driver's lock makes the group appear to the driver at
        // once rather than one poller at a time.
        synchronized (pd) {
            for (int k = 0; k < snmpPollers.length; k++) {
                pd.add(snmpPollers[k], userData);
            }
        }
    }

    /**
     * Adds a listener that should be notified if an automatic IP address change is requested by the session object.
     *
     * @param listener the class to listen for an address change
     */
    public void addAddressChangeListener(AddressChangeListener listener) {
        synchronized (addressChangeLock) {
            if (addressChangeListeners == null) {
                addressChangeListeners = new Vector();
            }
            if (!addressChangeListeners.contains(listener)) {
                addressChangeListeners.addElement(listener);
            }
        }
    }

    /**
     * Adds an address to the backup routing table. If the session detects that it has lost communication with the host,
     * it will switch over to this address.
     *
     * @param addr the IP address to add
     */
    public void addBackupAddress(String addr) {
        synchronized (backupAddressLock) {
            if (backupAddresses == null) {
                backupAddresses = new Vector();
                backupAddresses.addElement(addr);
                nextBackup = 0;
            } else {
                // Duplicates are ignored, so each address appears once and keeps its first
                // position.
                if (backupAddresses.indexOf(addr) < 0) {
                    backupAddresses.addElement(addr);
                }
            }
        }
    }

    /**
     * Not supported: only prints a notice, no addresses are added.
     *
     * @param addrList the IP addresses that would be added
     */
    public void addBackupAddresses(String addrList) {
        System.out.println("NOT ADDING ADDRESSES!!!!!!!!!!!!!! SnmpSession.java");
    }

    /**
     * Adds a List of addresses to the backup routing table. If the session detects that it has lost communication with
     * the host, it will switch over to one of these addresses.
     *
     * @param addrList the IP addresses to add
     */
    public void addBackupAddresses(Vector addrList) {
        int limit = 0;
        if (addrList == null) {
            return;
        } else {
            limit = addrList.size();
        }
        // Holding the lock across the loop makes the whole list appear at once to isBackupAddress
        // and the switch logic; the lock is reentrant, so addBackupAddress can take it again.
        synchronized (backupAddressLock) {
            for (int i = 0; i < limit; i++) {
                addBackupAddress((String) addrList.elementAt(i));
            }
        }
    }

    /**
     * Asynchronous polling redshift values are assigned randomly. This method cancels the random redshift value. Must
     * be invoked before setting up any poller for this session. Once invoked, the random redshift cannot be
     * reinstated.
     *
     * @throws Exception if invoked after any poller has been added
     */
    public synchronized void cancelRedShift() throws Exception {
        // Redshift may only be cleared before any driver exists, because existing drivers were
        // already set up with the random offset.
        if ((pollDrivers != null) && (pollDrivers.size() != 0)) {
            throw new Exception("red shift cannot be cancelled once pollers have been added");
        }
        redshift = 0;
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
    }

    /**
     * Change read community name.
     *
     * @param cmty New read community name to be used for queries
     */
    public void changeCommName(OctetString cmty) {
        boolean changed;

        if (!(securityInfo instanceof SessionInfoCommString)) {
            return;
        }

        // A null argument throws NullPointerException; an unchanged name returns early without
        // notifying observers or marking pollers.
        changed = !cmty.equals(((SessionInfoCommString) securityInfo).get_getCommunityNameOctet());
        if (!changed) {
            return;
        }
        ((SessionInfoCommString) securityInfo).set_getCommunityName(cmty);
        completeChange();
    }

    /**
     * Change read community name.
     *
     * @param cmty New read community name to be used for queries
     */
    public void changeCommName(String cmty) {
        boolean changed;

        if (!(securityInfo instanceof SessionInfoCommString)) {
            return;
        }

        changed = !cmty.equals(((SessionInfoCommString) securityInfo).getCommunityName);
        if (!changed) {
            return;
        }

        ((SessionInfoCommString) securityInfo).set_getCommunityName(cmty);
        completeChange();
    }

    /**
     * Change the number of consecutive timeouts allowed before switching to a backup destination.
     *
     * @param num New maximum number of consecutive timeouts
     */
    public void changeMaxconsecutiveTimeouts(int num) {
        max_consecutive_timeouts = num;
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
    }

    /**
     * Change the remote port value for requests. Inheritors of the "Session" concepts should check for the values
     * exported through the "Observable" class concept.
     *
     * @param port New value
     */
    public void changeRemotePort(int port) {
        remotePort = port;
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
    }

    /**
     * Change the retries allowed for this session. (If a request sent to an IP address times out, it is resent (up to
     * retries times) until a response is received or the number of retries is exhausted. Inheritors of the "Session"
     * concepts should check for the values exported through the "Observable" class concept.
     *
     * @param num New value
     */
    public void changeRetries(int num) {
        retries = num;
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
    }

    /**
     * Change write community name.
     *
     * @param cmty New write community name to be used for sets
     */
    public void changeSetCommName(OctetString cmty) {
        boolean changed;

        if (!(securityInfo instanceof SessionInfoCommString)) {
            return;
        }

        changed = !cmty.equals(((SessionInfoCommString) securityInfo).get_setCommunityNameOctet());
        if (!changed) {
            return;
        }
        ((SessionInfoCommString) securityInfo).set_setCommunityName(cmty);
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
        // Unlike changeCommName, a write-community change does not mark polling drivers as
        // changed.
        transmit_state = SEND;
    }

    /**
     * Change write community name.
     *
     * @param cmty New write community name to be used for sets
     */
    public void changeSetCommName(String cmty) {
        boolean changed;
        if (!(securityInfo instanceof SessionInfoCommString)) {
            return;
        }

        changed = !cmty.equals(((SessionInfoCommString) securityInfo).setCommunityName);
        if (!changed) {
            return;
        }

        ((SessionInfoCommString) securityInfo).set_setCommunityName(cmty);
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
        transmit_state = SEND;
    }

    /**
     * Change the timeout allowed for responses. Inheritors of the "Session" concepts should check for the values
     * exported through the "Observable" class concept.
     *
     * @param msec New value in milliseconds
     */
    public void changeTimeout(int msec) {
        timeout = msec;
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
    }

    /**
     * Custom Backup Address Algorithm: clear the routing algorithm. Note - the stateless switching scheme is suspended
     * (but not discarded) while the custom algorithm is active
     */
    public void clearBackupAlgorithm() {
        customBackupAlgorithm = null;
    }

    /**
     * Close the session and release its resources.
     */
    public void close() {
        if (SnmpV1API.isTracing()) {
            SnmpV1API.trace(new StringBuffer("SnmpSession closed to ").append(primaryAddress).toString());
        }
        closed = true;
        // The socket is told about the closed session before it is deregistered, so it can drop
        // any state it keeps for this session.
        socket.closedSession(this);
        synchronized (sessions) {
            sessions.removeElement(this);
            if (sessions.isEmpty()) {
                // The shared SNMP socket is closed only when the last open session is closed.
                SnmpSocket.closeSocket();
            }
        }
    }

    /**
     * Common tail of a read-community change: notifies observers, leaves any timeout pause so
     * sending resumes, and marks every polling driver so it picks up the new parameters.
     */
    private void completeChange() {
        Enumeration e;

        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
        transmit_state = SEND;
        if (pollDrivers == null) {
            return;
        }

        synchronized (pollDrivers) {
            for (e = pollDrivers.elements(); e.hasMoreElements(); ) {
                PollingDriver d = (PollingDriver) e.nextElement();

                d.anyChanges = true;
            }
        }
    }

    /**
     * Any response ends the consecutive-timeout run and cancels a pending timeout-period wake-up,
     * so sending resumes at once.
     */
    protected void dataReceived() {
        // dataReceived() resets the timeout state kept for this session

        timeoutCount = 0;

        transmit_state = SEND;

        if (createTimeoutPeriodTimer != null) {
            TimerService.cancelWakeUp(createTimeoutPeriodTimer);
            createTimeoutPeriodTimer = null;
        }
    }

    /**
     * Decode a received SNMP PDU according to the version of this session.
     *
     * @param buffer The encoded SNMP PDU.
     */
    public SnmpPDU decodeMessage(byte[] buffer, int len) {
        if (securityInfo == null) {
            return null;
        }
        if (securityInfo.version == 2) {
            return SnmpAsn1.decodeV2PDU(buffer, len);
        }
        return SnmpAsn1.decodePDU(buffer, len);
    }

    /**
     * Returns the dynamically generated list of backup addresses for this session. If the user has altered the backup
     * address list (by adding or removing addresses), this update will be effective here.
     *
     * @return a vector of the backup addresses in the order of preference
     */
    public Vector getBackupAddresses() {
        return backupAddresses;
    }

    /**
     * Get read community name.
     */
    public String getCommName() {
        if (!(securityInfo instanceof SessionInfoCommString)) {
            return "";
        }

        return ((SessionInfoCommString) securityInfo).get_getCommunityName();
    }

    /**
     * Get read community string.
     */
    public OctetString getCommNameOctet() {
        if (!(securityInfo instanceof SessionInfoCommString)) {
            return null;
        }
        return ((SessionInfoCommString) securityInfo).get_getCommunityNameOctet();
    }

    /**
     * Returns the current address that is being used.
     *
     * @return the IP address for the current destination
     */
    public String getCurrentAddress() {
        return currentHostname;
    }

    /**
     * Converts the logical IP address String representation into an InetAddress object representation
     *
     * @return the resolved address, or null if it cannot be resolved
     */
    public InetAddress getInetAddress() {

        // Resolution is done once and cached; a failed lookup leaves null and will be retried on
        // the next call.
        if (currentAddress == null) {
            try {
                currentAddress = InetAddress.getByName(currentHostname);
            } catch (Exception e) {
                currentAddress = null;
            }
        }
        return currentAddress;
    }

    /**
     * Get current IP address.
     */
    public String getIpAddress() {
        return currentHostname;
    }

    /**
     * Get the observable that is notified when the session parameters change.
     */
    public final synchronized SessionObservable getObservable() {
        if (watchMe == null) {
            watchMe = new SessionObservable();
        }
        return watchMe;
    }

    /**
     * Get the IP address with which this session was opened.
     */
    public String getPrimaryIpAddress() {
        return primaryAddress;
    }

    /**
     * Get the UDP port number to which this session's PDUs are sent.
     */
    public int getRemotePort() {
        return remotePort;
    }

    /**
     * Get retries allowed for this session. (If a request sent to an IP address times out, it is resent (up to retries
     * times) until a response is received or the number of retries is exhausted.
     */
    public int getRetries() {
        return retries;
    }

    public SessionInfo getSecurityInfo() {
        return securityInfo;
    }

    private SessionInfo getSecurityInfoForAddress(String addr) {
        System.out.println("SnmpSession: returning old securityInfo after address change");
        return securityInfo;
    }

    /**
     * Get write community name.
     */
    public String getSetCommName() {
        if (!(securityInfo instanceof SessionInfoCommString)) {
            return "";
        }

        return ((SessionInfoCommString) securityInfo).get_setCommunityName();
    }

    /**
     * Get write community OctetString.
     */
    public OctetString getSetCommNameOctet() {
        if (!(securityInfo instanceof SessionInfoCommString)) {
            return null;
        }
        return ((SessionInfoCommString) securityInfo).get_setCommunityNameOctet();
    }

    /**
     * Get statistics object associated with this session.
     */
    public final SnmpStatistics getSnmpStats() {
        return stats;
    }

    /**
     * Get retry timeout (milliseconds) for this session. (If a request sent to an IP address times out, it is resent
     * (up to retries times) until a response is received or the number of retries is exhausted.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Get the version for this session.
     */
    public int getVersion() {
        return securityInfo.version;
    }

    private static synchronized void initCommonStuff() throws SnmpUnknownHostException, SnmpSocketException {

        try {
            // If the local host cannot be resolved, no exception is thrown and localAddr stays
            // null, so the setup is retried on every later open.
            localAddr = InetAddress.getLocalHost();
            timeoutSock = new DatagramSocket();
        } catch (UnknownHostException e) {
            System.out.println("SnmpSession: unknown host exception consumed: fix me!!!!!");
            localAddr = null;
            timeoutSock = null;
        } catch (SocketException e) {
            localAddr = null;
            timeoutSock = null;
            throw new SnmpSocketException(e.getMessage());
        }
    }

    public void invalidateCurrentDestination() {
        switchDest();
    }

    /**
     * Is this address a backup address.
     *
     * @return true if it is in the list.
     */
    public boolean isBackupAddress(String a) {
        synchronized (backupAddressLock) {
            if (backupAddresses != null) {
                if (backupAddresses.indexOf(a) < 0) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    protected boolean isSwitching() {
        return switching;
    }

    /**
     * Make an empty PDU in a format suitable for sending via this session.
     */
    public SnmpPDU makePDU() {
        if (securityInfo != null) {
            if (securityInfo.version == 2) {
                return new SnmpV2PDU();
            }
            return new SnmpPDU();
        } else {
            return new SnmpPDU();
        }
    }

    public SnmpPDU makePDU(SnmpPDU from) {
        if (securityInfo != null) {
            if (securityInfo.version == 2) {
                return new SnmpV2PDU((SnmpV2PDU) from);
            }
            return new SnmpPDU(from);
        } else {
            return new SnmpPDU(from);
        }
    }

    /**
     * converts a possible symbolic hostname/IP address to an IP address
     *
     * @param name an IP address or hostname to be converted
     * @return the corresponding IP address, or the name itself if it cannot be resolved
     */
    private String nameToAddr(String name) {
        try {
            InetAddress addr = InetAddress.getByName(name);
            String ip = (addr.getHostAddress());
            return ip;
        } catch (UnknownHostException e) { // unknownhost or invalid syntax, either way
            return name;
        }
    }

    /**
     * Open an SNMP session to an agent.
     *
     * @param hostNameOrIpAddress The IP address of the SNMP agent. This may be given as an IP address expressed in
     *                            dotted quad format (e.g. "203.0.113.10") or in colon-hex format or as a host name
     *                            which can be resolved using java.net.InetAddress to a valid IP address.
     * @return An SnmpSession object that can be used to perfom SNMP operations with this agent.
     */
    public static SnmpSession open(String hostNameOrIpAddress) throws SnmpUnknownHostException, SnmpSocketException {
        return SnmpSession.open(hostNameOrIpAddress, "public", "public", 3, 1000, 161);
    }

    /**
     * This method has the same semantics as
     * {@link #open(String hostNameOrIpAddress, String communityName, String setCommunityName, int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort) SnmpSession.open(String,
     * String, String, int, int, int)} except that an <a href="OctetString.html">OctetString</a> object is supplied as
     * the community name instead of a Java <i>String</i>.
     *
     * @param hostNameOrIpAddress  The IP address or host name of the SNMP agent.
     * @param communityName        The SNMP community name. This parameter is of class
     *                             <a href="OctetString.html">OctetString</a> to allow the trailing zero to be
     *                             controlled.
     * @param setCommunityName     The SNMP community name to be used in SNMP set requests.
     * @param defaultRetries       The default number of times to retry a request that receives no response before
     *                             failing the request.
     * @param defaultTimeoutMsec   The default number of milliseconds to wait for a response for each
     *                             attempt before resending the request.
     * @param defaultRemotePort    The default remote port to be used for all SNMP requests to this agent.
     * @return An SnmpSession object that can be used to perfom SNMP operations with this agent.
     */
    public static SnmpSession open(String hostNameOrIpAddress, OctetString communityName, OctetString setCommunityName, int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort)
            throws SnmpUnknownHostException, SnmpSocketException {
        SnmpSocket snmpSock = null;
        String address = null;

        // validateInfo always returns true or throws, so the null return below is not reached as
        // written.
        if (validateInfo(hostNameOrIpAddress)) {
            try {
                // Resolution here fails fast with SnmpUnknownHostException, while the
                // constructor's own lookup falls back to the raw name.
                address = InetAddress.getByName(hostNameOrIpAddress).getHostAddress();
            } catch (UnknownHostException e) {
                throw new SnmpUnknownHostException(hostNameOrIpAddress);
            }
            snmpSock = SnmpSocket.getSocket(address);
            return new SnmpSession(hostNameOrIpAddress, communityName, setCommunityName, defaultRetries, defaultTimeoutMsec, defaultRemotePort, snmpSock);
        }
        return null;
    }

    /**
     * This method has the same semantics as
     * {@link #open(String hostNameOrIpAddress, String communityName, String setCommunityName, int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort) SnmpSession.open(String,
     * String, String, int, int, int)} using the default set community name, retries, timeout and remote port.
     *
     * @param hostNameOrIpAddress The IP address or host name of the SNMP agent.
     * @param communityName       The SNMP community name.
     */
    public static SnmpSession open(String hostNameOrIpAddress, String communityName) throws SnmpUnknownHostException, SnmpSocketException {
        return SnmpSession.open(hostNameOrIpAddress, communityName, "public", 3, 1000, 161);
    }

    /**
     * This method has the same semantics as
     * {@link #open(String hostNameOrIpAddress, String communityName, String setCommunityName, int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort) SnmpSession.open(String,
     * String, String, int, int, int)} using the default retries, timeout and remote port.
     *
     * @param hostNameOrIpAddress The IP address or host name of the SNMP agent.
     * @param communityName       The SNMP community name used in get and getnext type requests.
     * @param setCommunityName    The SNMP community name to be used in SNMP set requests.
     */
    public static SnmpSession open(String hostNameOrIpAddress, String communityName, String setCommunityName) throws SnmpUnknownHostException, SnmpSocketException {
        return SnmpSession.open(hostNameOrIpAddress, communityName, setCommunityName, 3, 1000, 161);
    }

    /**
     * Open an SNMP session to an agent.
     *
     * @param hostNameOrIpAddress The IP address of the SNMP agent. This may be given as an IP address expressed in
     *                            dotted quad format (e.g. "203.0.113.10") or in colon-hex format or as a host name
     *                            which can be resolved using java.net.InetAddress to a valid IP address.
     * @param communityName       The SNMP community name.
     * @param setCommunityName    The SNMP community name to be used in SNMP set requests.
     * @param defaultRetries      The default number of times to retry a request that receives no response before
     *                            failing the request.
     * @param defaultTimeoutMsec  The default number of milliseconds to wait for a response for each
     *                            attempt before resending the request.
     * @param defaultRemotePort   The default remote port to be used for all SNMP requests to this agent.
     * @return An SnmpSession object that can be used to perfom SNMP operations with this agent.
     */
    public static SnmpSession open(String hostNameOrIpAddress, String communityName, String setCommunityName, int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort)
            throws SnmpUnknownHostException, SnmpSocketException {
        SnmpSocket snmpSock = null;
        String address = null;
        if (validateInfo(hostNameOrIpAddress)) {
            try {
                address = InetAddress.getByName(hostNameOrIpAddress).getHostAddress();
            } catch (UnknownHostException e) {
                throw new SnmpUnknownHostException(hostNameOrIpAddress);
            }
            snmpSock = SnmpSocket.getSocket(address);
            return new SnmpSession(hostNameOrIpAddress, communityName, setCommunityName, defaultRetries, defaultTimeoutMsec, defaultRemotePort, snmpSock);
        }
        return null;
    }

    /**
     * Remove an asychronous poller from the pool of those driven by this agent (that is, this session). This method
     * should be used with caution.
     *
     * @param snmpPoller The poller (including poller query and respond to queue).
     */
    public void remove(AbstractSnmpPoller snmpPoller) {
        PollingDriver pd;
        Integer key = new Integer(snmpPoller.interval.interval);
        if (pollDrivers != null) {
            synchronized (pollDrivers) {
                pd = (PollingDriver) pollDrivers.get(key);
                if (pd != null) {
                    pd.remove(snmpPoller);
                    // A driver left with no pollers is dropped, so a later add with that interval
                    // creates a new driver.
                    if (pd.count() == 0) {
                        pollDrivers.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Remove a group of asynchronous pollers that are driven by the agent (that is, this session). This method should
     * be used with caution. All pollers in this group must have the same polling interval.
     *
     * @param snmpPollers The array of pollers to be removed.
     */
    public void remove(AbstractSnmpPoller[] snmpPollers) throws Exception {
        Integer key = new Integer(snmpPollers[0].interval.interval);
        boolean allSameInterval = true;

        // check to see that all intervals are the same within the array

        int intvl = snmpPollers[0].interval.interval;
        for (int i = 1; allSameInterval && i < snmpPollers.length; i++) {
            allSameInterval = intvl == snmpPollers[i].interval.interval;
        }
        if (!allSameInterval) {
            throw new Exception("all pollers in the array must have the same polling interval");
        }
        if (pollDrivers != null) {
            synchronized (pollDrivers) {
                PollingDriver pd = (PollingDriver) pollDrivers.get(key);
                if (pd != null) {
                    synchronized (pd) {
                        for (int i = 0; i < snmpPollers.length; i++) {
                            pd.remove(snmpPollers[i]);
                        }
                    }
                    // The count is checked after the driver lock is released but still under the
                    // table lock, so no add for this interval can slip in between.
                    if (pd.count() == 0) {
                        pollDrivers.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Removes a listener if that class not want to be notified if the session changes IP addresses.
     *
     * @param listener the class that should no longer be notified of an address change
     */
    public void removeAddressChangeListener(AddressChangeListener listener) {
        synchronized (addressChangeLock) {
            if ((addressChangeListeners != null) && addressChangeListeners.contains(listener)) {
                addressChangeListeners.removeElement(listener);
            }
        }
    }

    /**
     * Removes an IP address from backup routing table. If the address is not currently in the table, this method will
     * have no affect. If the address is contained in the table, it will be removed from the list. All addresses
     * currently in the list that have next in priority are adjusted for the removal. In effect, they shift over one
     * index.
     *
     * @param addr the IP address to remove
     */
    public void removeBackupAddress(String addr) {
        synchronized (backupAddressLock) {
            if (backupAddresses != null) {
                int index = backupAddresses.indexOf(addr);
                if (index < 0) {
                    return; // not in the list, so return unchanged
                }
                // Keeps nextBackup pointing at the same next address: removing an entry before it
                // shifts the following entries down by one.
                if (index < nextBackup) {
                    nextBackup--;
                }
                backupAddresses.removeElementAt(index);
            }
        }
    }

    /**
     * Removes all the addresses currently in the backup routing table.
     */
    public void removeBackupAddresses() {
        synchronized (backupAddressLock) {
            if (backupAddresses != null) {
                backupAddresses.removeAllElements();
                nextBackup = 0;
            }
        }
    }

    /**
     * Send an SNMP request to the agent, wait for response and return the response.
     *
     * @param pdu The PDU (Protocol Data Unit) to send to the agent.
     * @return PDU containing the agent's response.
     */
    public SnmpPDU send(SnmpPDU pdu) {
        SnmpPDU rsp = null;
        // The queue is built with true, and dequeue is expected to block until the socket delivers
        // the response.
        Queue q = new Queue(true);

        send(pdu, q);
        rsp = (SnmpPDU) q.dequeue();
        return rsp;
    }

    /**
     * Send an SNMP request to the agent using this session with the response gathered onto a user-supplied queue.
     *
     * @param pdu  The PDU (Protocol Data Unit) to send to the agent.
     * @param rspQ Queue object to receive response to the SNMP request.
     */
    public void send(SnmpPDU pdu, Queue rspQ) {
        socket.send(this, pdu, rspQ, null, null, false);
    }

    /**
     * Send a PDU to an SNMP agent with the response delivered to a callback.
     *
     * @param pdu       The PDU to be sent to the SNMP agent.
     * @param callback  The class that defines an Snmp_callback method which can accept the response.
     * @param user_data An object that will be returned unchanged to the caller's Snmp_callback.
     */
    public void send(SnmpPDU pdu, Object callback, Object user_data) {
        socket.send(this, pdu, null, callback, user_data, false);
    }

    /**
     * Send an SNMP request to the agent with the response gathered onto a user-supplied queue.
     *
     * @param pdu  The PDU (Protocol Data Unit) to send to the agent.
     * @param ber  The packet which holds the encoded request.
     * @param rspQ Queue object to receive response to the SNMP request.
     */
    public void send(SnmpPDU pdu, DatagramPacket ber, Queue rspQ) {
        socket.send(this, pdu, ber, rspQ, null, null);
    }

    /**
     * Send an SNMP request to the agent with the response delivered to a callback.
     *
     * @param pdu       The PDU (Protocol Data Unit) to send to the agent.
     * @param ber       The packet which holds the encoded request.
     * @param callback  The class that defines an Snmp_callback method which can accept the response.
     * @param user_data An object that will be returned unchanged to the caller's Snmp_callback.
     */
    public void send(SnmpPDU pdu, DatagramPacket ber, Object callback, Object user_data) {
        socket.send(this, pdu, ber, null, callback, user_data);
    }

    /**
     * Send an SNMPv2 request to the agent and wait for a response.
     *
     * @param pdu The SNMPv2 PDU (Protocol Data Unit) to send to the agent.
     * @return SnmpV2PDU PDU containing the agent's response.
     */
    public SnmpV2PDU send(SnmpV2PDU pdu) {
        SnmpV2PDU rsp = null;
        Queue q = new Queue(true);

        send(pdu, q);

        rsp = (SnmpV2PDU) q.dequeue();
        return rsp;
    }

    public void send(SnmpPDU[] pdu, Queue rspQ) { // still sends in order, not in parallel...
        int limit = pdu.length;

        for (int i = 0; i < limit; i++) {
            if (pdu[i] != null) {
                socket.send(this, pdu[i], rspQ, null, null, false);
            }
        }
    }

    public void send(SnmpPDU[] pdu, DatagramPacket[] ber, Queue rspQ) { // still sends in order, not in parallel...
        int limit = pdu.length;

        for (int i = 0; i < limit; i++) {
            if (pdu[i] != null) {
                socket.send(this, pdu[i], ber[i], rspQ, null, null);
            }
        }
    }

    public void send(SnmpPDU[] pdu, DatagramPacket[] ber, Object callback, Object user_data) { // still sends in order, not in parallel...
        int limit = pdu.length;

        for (int i = 0; i < limit; i++) {
            if (pdu[i] != null) {
                socket.send(this, pdu[i], ber[i], null, callback, user_data);
            }
        }
    }

    /**
     * Changes the IP address of this session.
     *
     * @param address the IP address to change to.
     */
    public void setAddress(String address) {
        try {
            // The flag is set before the socket lookup, so it stays true even if getSocket throws.
            switchedDestination = true;

            socket = SnmpSocket.getSocket(address);

            if (pollDrivers != null) {
                synchronized (pollDrivers) {
                    for (Enumeration e = pollDrivers.elements(); e.hasMoreElements(); ) {
                        PollingDriver d = (PollingDriver) e.nextElement();
                        d.anyChanges = true;
                    }
                }
            }

            currentHostname = nameToAddr(address);
            // Cleared so getInetAddress resolves the new host lazily on next use.
            currentAddress = null; // force reset next time needed

            if (watchMe != null) {
                watchMe.parmsChanged(this);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Custom Backup Address Algorithm: Set's an object that implements the BackupAlgorithm interface. The algorithm can
     * be cleared by executing the clearBackupAlgorithm() method.
     *
     * @param b an object implementing the BackupAlgorithm interface
     */
    public void setBackupAlgorithm(BackupAlgorithm b) {
        customBackupAlgorithm = b;
    }

    /**
     * Sets how many consecutive timeouts need to happen before switching to a backup destination. The default value
     * is 1. Values that are not positive are ignored.
     *
     * @param num the number of consecutive timeouts
     */
    public void setMaxTimeouts(int num) {
        // Zero and negative values are ignored here, unlike changeMaxconsecutiveTimeouts, which
        // accepts any value and notifies observers.
        if (num > 0) {
            max_consecutive_timeouts = num;
        }
    }

    /**
     * Change the protocol version of this Session.
     */
    public void setVersion(int v) {
        securityInfo.version = v;
        if (watchMe != null) {
            watchMe.parmsChanged(this);
        }
    }

    /**
     * Chooses where to go after repeated timeouts. With no backups and no custom algorithm,
     * sending is paused for createTimeoutPeriod (4000 ms). Otherwise a custom algorithm takes
     * precedence over the list, and with the list the active switcher probes all addresses on its
     * own thread.
     */
    private void switchDest() {
        if ((backupAddresses == null) && (customBackupAlgorithm == null)) {
            transmit_state = TIMEOUT;
            createTimeoutPeriodTimer = TimerService.scheduleWakeUp(createTimeoutPeriod, this, null);
        } else {
            String s = null;
            // The count is reset before switching so timeouts on the old destination are not
            // charged to the new one.
            timeoutCount = 0;
            if (customBackupAlgorithm != null) {
                try {
                    s = customBackupAlgorithm.getBackupAddress();

                    socket.closedSession(this);
                    socket = SnmpSocket.getSocket(s);
                    switchedDestination = true;
                } catch (Exception e) {
                    System.out.println("SnmpSession:Switch to backup failed");
                    e.printStackTrace();
                }
            } else {
                if (useActiveSwitcher) {
                    // probe all addresses on a separate thread
                    if (!switching) {
                        switching = true;

                        ActiveSwitcher aSwitcher = new ActiveSwitcher(this, this);
                        aSwitcher.start();
                    }
                    // Returns right away; the ActiveSwitcher does the socket swap, listener
                    // notification and host update itself.
                    return;
                }

                try {
                    synchronized (backupAddressLock) {
                        // Stateless rotation: the backups are used in order, and after the last
                        // one the primary is tried and the index wraps to 0. With backups [A, B]
                        // the sequence is A, B, primary, A, ...
                        if (nextBackup >= backupAddresses.size()) { // went through all backup addresses. Try primary

                            s = primaryAddress;
                            nextBackup = 0;
                        } else {
                            s = (String) backupAddresses.elementAt(nextBackup++);
                        }
                    }

                    socket.closedSession(this);
                    socket = SnmpSocket.getSocket(s);
                    switchedDestination = true;
                } catch (Exception e) {
                    System.out.println("SnmpSession:Switch to backup failed");
                    e.printStackTrace();
                }
            }

            if (pollDrivers != null) {
                synchronized (pollDrivers) {
                    for (Enumeration e = pollDrivers.elements(); e.hasMoreElements(); ) {
                        PollingDriver d = (PollingDriver) e.nextElement();

                        d.anyChanges = true;
                    }
                }
            }
            System.out.println(new StringBuffer("+++++++++++ SnmpSession: Switching to backup: new addr=").append(s).toString());
            if (watchMe != null) {
                watchMe.parmsChanged(this);
            }
            Enumeration e = null;

            // Only the enumeration is taken under the lock; listeners are called outside it so a
            // listener can add or remove listeners without deadlock, though the underlying Vector
            // is not copied.
            synchronized (addressChangeLock) {
                if (addressChangeListeners != null) {
                    e = addressChangeListeners.elements();
                }
            }

            if (e != null) {
                // The event carries the old host first; currentHostname is updated only after all
                // listeners have been called.
                AddressChangeEvent ae = new AddressChangeEvent(this, currentHostname, s);
                while (e.hasMoreElements()) {
                    try {
                        AddressChangeListener l = (AddressChangeListener) e.nextElement();

                        // Each listener is called in its own try block so one failing listener
                        // does not keep the others from being notified.
                        l.ipAddressChanged(ae);
                    } catch (Exception except) {
                        System.out.println("Recovered from following exception:");
                        except.printStackTrace();
                    }
                }
            }

            currentHostname = nameToAddr(s);
            // Cleared so getInetAddress resolves the new host lazily on next use.
            currentAddress = null; // force it to reinstate next time it is used

            securityInfo = getSecurityInfoForAddress(s);
        } // basic switching algorithm (respond with next in a list, or primary if end of a list)
        // or custom algorithm
    }

    /**
     * A switch happens only after more than max_consecutive_timeouts timeouts in a row; with the
     * default of 1, the second consecutive timeout triggers it. dataReceived resets the count.
     */
    protected void timeoutReceived() {
        timeoutCount++;
        if (timeoutCount > max_consecutive_timeouts) {
            switchDest();
        }
    }

    /**
     * Returns a string representation of the session.
     *
     * @return a <i>String</i> representing this object.
     */
    public String toString() {
        StringBuffer s = new StringBuffer("IP:");
        s.append(primaryAddress);
        s.append(securityInfo.toString());
        s.append(" retries:");
        s.append(retries);
        s.append(" timeout:");
        s.append(timeout);
        s.append(" port:");
        s.append(port);
        return s.toString();
    }

    /**
     * Copies the parameters of the session passed as argument.
     *
     * @param obs The object observed.
     * @param obj The session whose parameters are copied.
     */

    public void update(Observable obs, Object obj) {
        // obj must be an SnmpSession, otherwise ClassCastException. The community names are copied
        // through the change methods, so an unchanged name does not fire notifications.
        SnmpSession sess = (SnmpSession) obj;
        this.retries = sess.retries;
        this.timeout = sess.timeout;
        this.remotePort = sess.remotePort;
        this.redshift = sess.redshift;
        this.changeCommName(sess.getCommName());
        this.changeSetCommName(sess.getSetCommName());

    }

    /**
     * Does this object have all the required information in order to run
     *
     * @throws               SnmpSocketException if the API is not available or there is a problem creating a socket.
     * @throws               SnmpUnknownHostException declared for the common initialization.
     * @return always return true
     */
    protected static boolean validateInfo(String hostNameOrIpAddress) throws SnmpSocketException, SnmpUnknownHostException {
        // Fails until the SNMP API is initialized; the shared local address and timeout socket are
        // set up once, on the first successful call.
        if (!SnmpV1API.initialized) {
            throw new SnmpSocketException("SnmpAPI is not available");

        }
        if (localAddr == null) {
            initCommonStuff();
        }
        return true;
    }

    /**
     * Timer callback ending the timeout pause started by switchDest; sending is allowed again.
     */
    public void wakeUp(Object o) {
        transmit_state = SEND;
        createTimeoutPeriodTimer = null;
    }

    /**
     * Probes the primary and every backup address in parallel with a get of 1.3.6.1.2.1.1.2.0 and
     * switches the session to the first one that answers. Holding backupAddressLock during the
     * probe keeps the list and its indices stable.
     */
    static class ActiveSwitcher extends Thread implements Snmp_callback {
        private final SnmpSession outerSession; // the owning session
        private SnmpSession session;

        private int foundOne;
        private int numBads;
        private int numSends;

        ActiveSwitcher(SnmpSession osess, SnmpSession s) {

            super();
            outerSession = osess;
            foundOne = -1;
            numBads = 0;
            numSends = 0;
            session = s;
        }

        public synchronized void handle_response(int reason, SnmpMetaPDU pdu1, SnmpSession sess1, Object user_data) {
            // Once a good reply has been recorded, later replies are ignored so the first
            // responding address wins; an answer from the primary sets foundOne to 0, which does
            // not pass this test, so a later good reply can still overwrite it.
            if (foundOne > 0) {
                return;
            }

            SnmpPDU pdu = (SnmpPDU) pdu1;

            System.out.println("In active Switcher callback+++++++++++++++");

            // Error statuses 100 to 103 count as a failed probe; any other status, including a
            // normal agent reply, marks the address whose index came back in user_data as
            // reachable.
            switch (pdu.errorStatus) {
                case 100: // fall through
                case 101: // fall through
                case 102: // fall through
                case 103:
                    System.out.println("In active Switcher callback -- bad +++++++++++++++");
                    numBads++;
                    break;
                default:
                    System.out.println("In active Switcher callback -- good +++++++++++++++");
                    foundOne = ((Integer) user_data).intValue();
                    notifyAll();
                    break;
            }
            // Wakes the waiting run() once every probe sent so far has failed; numSends is final
            // before the first reply can be handled, because the sends happen while this monitor
            // is held and handle_response is synchronized on it.
            if (numBads >= numSends) {
                notifyAll(); // every probe failed, so stop waiting
            }
        }

        public void run() {

            setName(new StringBuffer("ActiveSwitcher").append(session.primaryAddress).toString());

            System.out.println("In active Switcher");

            if (session.backupAddresses != null) {
                String s = null;
                try {
                    synchronized (session.backupAddressLock) {
                        // try all the addresses to find out which is ok:
                        // send a get for sysObjectID to each of them
                        SessionInfo tempSecInfo = null;

                        SnmpPDU pdu;
                        SnmpSocket s2;
                        boolean setCommName;
                        String addr;
                        SessionInfo secInfo;

                        pdu = session.makePDU(); // always make it a get
                        pdu.operation = 0;

                        // if not version 3, change the community string per address
                        setCommName = !(session instanceof SnmpV3Session);

                        pdu.addVarBind("1.3.6.1.2.1.1.2.0");

                        // send to the primary address (index 0) and all backup addresses,
                        // passing the index through the userdata field
                        s2 = SnmpSocket.getSocket(session.primaryAddress);
                        // The probe PDU is reused for every address; only its community string is
                        // replaced before each send.
                        secInfo = session.getSecurityInfoForAddress(session.primaryAddress);

                        if (setCommName) {
                            pdu.communityString = ((SessionInfoCommString) secInfo).getCommunityNameOctet;
                            tempSecInfo = session.securityInfo;
                            // For community-string sessions the community is carried on the probe
                            // PDU itself and securityInfo is cleared for the duration of the send,
                            // then restored right after; another thread using this session in that
                            // window sees null securityInfo.
                            session.securityInfo = null;

                        } else {
                            session.securityInfo = secInfo;
                        }
                        // Holding this monitor while sending keeps handle_response from running
                        // until wait() releases it, so no reply can be counted before numSends is
                        // complete and no notifyAll can be missed.
                        synchronized (this) {
                            System.out.println(new StringBuffer("Sending test to ").append(session.primaryAddress).toString());
                            // The userdata Integer is the address index: 0 is the primary and j +
                            // 1 is backupAddresses[j], which is why foundOne - 1 is used to pick
                            // the backup later.
                            s2.send(session, pdu, null, this, new Integer(0), true);
                            numSends++;
                            if (setCommName) {
                                session.securityInfo = tempSecInfo; // restore
                            }
                            int lim = session.backupAddresses.size();

                            for (int j = 0; j < lim; j++) {
                                addr = (String) session.backupAddresses.elementAt(j);
                                s2 = SnmpSocket.getSocket(addr);
                                secInfo = session.getSecurityInfoForAddress(addr);
                                if (setCommName) {
                                    pdu.communityString = ((SessionInfoCommString) secInfo).getCommunityNameOctet;
                                    tempSecInfo = session.securityInfo;
                                    session.securityInfo = null;
                                } else {
                                    session.securityInfo = secInfo;
                                }

                                System.out.println(new StringBuffer("Sending test to ").append(addr).toString());
                                s2.send(session, pdu, null, this, new Integer(j + 1), true); // send the address's
                                // index through the userdata
                                // field
                                numSends++;
                                if (setCommName) {
                                    session.securityInfo = tempSecInfo; // restore
                                }
                            }
                            // wait for a good response or for all probes to fail
                            this.wait();
                        }

                        // foundOne stays -1 when every probe failed, in which case
                        // switchedDestination is left as it was and no switch is made below.
                        if (foundOne >= 0) { // found some address which is active... switch to it. If 0, switch to primary.
                            System.out.println(new StringBuffer("Found one = ").append(foundOne).toString());
                            if (foundOne == 0) {
                                s = session.primaryAddress;
                                session.nextBackup = 0;
                            } else {
                                // backup address
                                s = (String) session.backupAddresses.elementAt(foundOne - 1);
                                // nextBackup is set to the index after the chosen backup, so a
                                // later stateless switch continues from the next entry.
                                session.nextBackup = foundOne;
                            }

                            session.switchedDestination = true;
                        } // else we did not find one
                    }
                } catch (Exception e) {
                    System.out.println("SnmpSession:Switch to backup failed");
                    e.printStackTrace();
                }
                if (session.pollDrivers != null) {
                    synchronized (session.pollDrivers) {
                        for (Enumeration e = session.pollDrivers.elements(); e.hasMoreElements(); ) {
                            PollingDriver d = (PollingDriver) e.nextElement();
                            d.anyChanges = true;
                        }
                    }
                }

                // switchedDestination may already be true from an earlier switch, in which case
                // this block runs even when no address answered and s is still null.
                if (session.switchedDestination) {
                    SnmpSocket origsocket = session.socket;
                    try {
                        // The new socket is obtained before the old one is released, so on failure
                        // the session can fall back to its original socket unchanged.
                        session.socket = SnmpSocket.getSocket(s);
                        origsocket.closedSession(session);
                    } catch (Exception e) {
                        session.socket = origsocket; // reset
                        // switching must be cleared on every exit path; otherwise switchDest would
                        // never start another ActiveSwitcher for this session.
                        session.switching = false; // abort

                        return;
                    }
                    System.out.println(new StringBuffer("+++++++++++ SnmpSession: Switching to backup: new addr=").append(s).toString());
                    if (session.watchMe != null) {
                        session.watchMe.parmsChanged(session);
                    }
                    Enumeration e = null;

                    synchronized (session.addressChangeLock) {
                        if (session.addressChangeListeners != null) {
                            e = session.addressChangeListeners.elements();
                        }
                    }

                    if (e != null) {
                        AddressChangeEvent ae = new AddressChangeEvent(session, session.currentHostname, s);
                        while (e.hasMoreElements()) {
                            try {
                                AddressChangeListener l = (AddressChangeListener) e.nextElement();

                                l.ipAddressChanged(ae);
                            } catch (Exception except) {
                                System.out.println("Recovered from following exception:");
                                except.printStackTrace();
                            }
                        }
                    }

                    session.currentHostname = outerSession.nameToAddr(s);
                    session.currentAddress = null; // force it to reinstate next time it is used

                    session.securityInfo = session.getSecurityInfoForAddress(s);

                    // Resetting the counter after a switch gives the new destination a full
                    // max_consecutive_timeouts allowance before another switch.
                    session.timeoutCount = 0;
                }
            } else { // no backup addresses: let the agent time out for the timeout period
                // With no backups the session is put in the TIMEOUT state for createTimeoutPeriod
                // milliseconds; wakeUp then returns it to SEND.
                session.transmit_state = TIMEOUT;
                session.createTimeoutPeriodTimer = TimerService.scheduleWakeUp(session.createTimeoutPeriod, session, null);
            }
            // Always cleared at the end of a run so the next timeout burst can trigger a new
            // probe.
            session.switching = false; // done
        }
    }
}
