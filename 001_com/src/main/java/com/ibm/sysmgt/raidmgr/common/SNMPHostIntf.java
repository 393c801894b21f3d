package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.agent.AgentGUIManagerRMI;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.Serializable;
import java.util.Date;

/**
 * A serializable SNMP management host record. Implementations are sent between the agent and
 * the GUI.
 */
public interface SNMPHostIntf extends Serializable, Cloneable {

    String getHostname();
    String getAddress();
    int getPort();
    String getCommunity();
    RaidEvent getLastEvent();
    Date getLastEventDate();
    boolean isLastTrapSent();
    /**
     * Copies every field of the given host, the last event state included.
     */
    void modify(SNMPHostIntf host);
    /**
     * The callback that the host informs when its record changes.
     */
    void setGUIManager(AgentGUIManagerRMI guiManager);
    /**
     * Sends the event to this one host.
     */
    void sendEvent(RaidEvent event);
}
