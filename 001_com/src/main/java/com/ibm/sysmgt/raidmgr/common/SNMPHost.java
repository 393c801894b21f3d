package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.agent.AgentGUIManagerRMI;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpTrapSession;
import com.syrerio.snmp.data.OctetString;

import java.util.Date;

/**
 * A single SNMP management host that receives the agent's events as traps. The address and port
 * are the identity used by equals.
 */
public class SNMPHost implements SNMPHostIntf {
    /**
     * Must stay fixed so that host records serialized by one side can be read by the other.
     */
    static final long serialVersionUID = 6671846213563925093L;
    private String hostname;
    private String address;
    private int port;
    private String community;
    private Date lastEventDate;
    /**
     * False until a send is tried; afterwards it records whether the last try worked.
     */
    private boolean lastTrapSent;
    private RaidEvent lastEvent;

    /**
     * Transient, so the GUI callback is not serialized. After deserialization it is null until
     * setGUIManager is called again.
     */
    private transient AgentGUIManagerRMI guiManager = null;

    public SNMPHost(String hostname, String address, int port, String community) {
        this.hostname = hostname;
        this.address = address;
        this.port = port;
        this.community = community;
    }

    public String getHostname() {
        return (hostname);
    }

    public String getAddress() {
        return (address);
    }

    public int getPort() {
        return (port);
    }

    public String getCommunity() {
        return (community);
    }

    public RaidEvent getLastEvent() {
        return (lastEvent);
    }

    public Date getLastEventDate() {
        return (lastEventDate);
    }

    public boolean isLastTrapSent() {
        return (lastTrapSent);
    }

    /**
     * Duplicates the given host into this one, its last event state included.
     */
    public void modify(SNMPHostIntf host) {
        hostname = host.getHostname();
        address = host.getAddress();
        port = host.getPort();
        community = host.getCommunity();
        lastEventDate = host.getLastEventDate();
        lastTrapSent = host.isLastTrapSent();
        lastEvent = host.getLastEvent();
    }

    public void setGUIManager(AgentGUIManagerRMI guiManager) {
        this.guiManager = guiManager;
    }

    /**
     * Sends the event's trap (made by RaidEvent.createSnmpTrap) to this host with this host's
     * community. An event without a trap is not sent.
     */
    public void sendEvent(RaidEvent event) {
        // For an event without a trap, neither lastEvent nor the date changes.
        if (event == null || event.getSnmpTrap() == null)
            return;
        // Recorded before sending, so it names the event even when the send fails.
        lastEvent = event;
        SnmpTrap trap = event.getSnmpTrap();
        SnmpTrapSession session = null;
        try {
            // The community is set on the event's own trap just before sending, so each host sends
            // with its own community.
            trap.communityString = new OctetString(community, true);
            session = SnmpTrapSession.open(address, port);
            session.send(trap);
            lastTrapSent = true;
        } catch (Exception e) {
            JCRMUtil.AgentErrorLog("SNMPHost: failed to send a trap to " + address + ":" + port + " " + e);
            lastTrapSent = false;
        } finally {
            // The session is closed whether or not the send worked.
            if (session != null)
                session.close();
        }
        // The date marks the last attempt, not the last delivery.
        setLastEventDate(new Date());
    }

    private void setLastEventDate(Date d) {
        // Takes a snapshot before the change so the GUI is given the old record.
        SNMPHost oldHost = (SNMPHost)clone();
        lastEventDate = d;
        // Without a GUI manager, only the date changes.
        if (guiManager != null) {
            try {
                // Any failure here is ignored.
                guiManager.SNMPHostModified(oldHost, this);
            } catch (Exception e) {
                // the GUI is only informed; the trap is sent either way
            }
        }
    }

    protected Object clone() {
        try {
            // SNMPHostIntf extends Cloneable, so this call does not throw; the fallback below
            // would lose the last event state.
            return (super.clone());
        } catch (CloneNotSupportedException e) {
            return (new SNMPHost(hostname, address, port, community));
        }
    }

    public boolean equals(Object obj) {
        // Any SNMPHostIntf with the same address and port is equal, whatever its class; null gives
        // false.
        if (!(obj instanceof SNMPHostIntf))
            return false;
        //address and port are the unique key for a host
        SNMPHostIntf host = (SNMPHostIntf)obj;
        // A host with a null address throws here.
        return address.equals(host.getAddress()) && port == host.getPort();
    }

    public int hashCode() {
        // Matches equals by using only the address and the port; for example, port 162 adds 162 to
        // 101 times the address hash.
        return 101 * address.hashCode() + port;
    }
}
