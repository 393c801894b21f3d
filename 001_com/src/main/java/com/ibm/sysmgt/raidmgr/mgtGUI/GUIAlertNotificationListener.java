package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

/**
 * Called by GUIAlertProcessor for each event that this listener's registration accepts.
 */
public interface GUIAlertNotificationListener
{
	/** This function is called when a GUI Alert Notification has arrived
	  * that this listener is interested in.
	  */
	public void alertNotificationReceived(RaidEvent event);
}
