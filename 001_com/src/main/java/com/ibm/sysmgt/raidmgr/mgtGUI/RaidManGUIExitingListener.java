/*
 * One callback that implementers use to stop their background work on exit.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

public interface RaidManGUIExitingListener {

    public void raidManGUIExiting();
}
