package com.ibm.sysmgt.raidmgr.mgtGUI;

/**
 * Listener notified when the configuration changes.
 */
public interface RaidManConfigChangeListener {

    /**
     * This method will indicate to the receiver that the configuration has been changed
     * @param liveMode the live mode flag passed by the sender
     */
    public void configChanged( boolean liveMode );

}//RaidManConfigChangeListener
