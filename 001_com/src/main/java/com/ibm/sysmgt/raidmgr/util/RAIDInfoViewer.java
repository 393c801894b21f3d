package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;

/**
 * Remote interface between RAIDMAN clients and agents for RAID information
 */
public interface RAIDInfoViewer extends Remote {
}
