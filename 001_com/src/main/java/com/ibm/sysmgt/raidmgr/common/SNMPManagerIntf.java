/*
 * Remote interface for the trap host list: hosts are listed, added, replaced and removed, traps
 * are switched on or off, and one event can be sent to one host.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's SNMP notification: the management hosts the agent sends its events to as traps.
 */
public interface SNMPManagerIntf extends Remote {

    public Vector getSNMPHostList() throws RemoteException;

    public void addSNMPHost(SNMPHostIntf host) throws RemoteException, AlreadyInListException;

    public void removeSNMPHost(SNMPHostIntf host) throws RemoteException, NotFoundException;

    /**
     * SNMPHost.equals matches on address and port only, so those two fields pick out the host to
     * replace.
     */
    public boolean modifySNMPHost(SNMPHostIntf oldHost, SNMPHostIntf newHost)
        throws RemoteException, NotFoundException;

    public void setSNMPTrapsEnabled(boolean enabled) throws RemoteException;

    public boolean isSNMPTrapsEnabled() throws RemoteException;

    public void sendEventTrap(SNMPHostIntf host, RaidEvent event) throws RemoteException;
}
