/*
 * Buffers incoming RaidEvents and handles them in batches on a background thread.
 * alertNotificationReceived appends to saveEvents under the object's lock. Every three seconds,
 * run takes the whole batch, sets the status of affected managed systems, sounds the alarm for
 * some event types, reloads each affected system's configuration once and refreshes all views.
 * consoleIsReadyForEvents must be called to start the thread, and raidManGUIExiting stops it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/** GUIEventListener will get events when the operating system sends
  * them to the GUI, and update the System status and, if neccessary,
  * the configuration of the system.
  * This listener has a seperate Thread that collects the events and
  * processes them together every 3 seconds.
  */

class GUIEventListener implements GUIAlertNotificationListener, Runnable,
	RaidManGUIExitingListener
{
    private Launch launch;
    private Vector  saveEvents;
    /**
     * Only the worker thread touches this, outside the lock, after the batch has been swapped out.
     */
    private Vector  eventsClone;
    private Thread  thread;
    private boolean shouldThreadContinue;

    GUIEventListener(Launch launch)
    {
        this.launch = launch;
        this.saveEvents = new Vector();
    }

    void consoleIsReadyForEvents()
    {
        this.shouldThreadContinue = true;
        thread = new Thread(launch.getThreadGroup(),this,
														 "RaidMan:Console:GUIEventListener");
        thread.start();
        launch.addRaidManGUIExitingListener(this);
    }

    public synchronized void alertNotificationReceived(RaidEvent event)
    {
        saveEvents.addElement(event);
    }

    public void run()
    {
        while (shouldThreadContinue)
        {
            try {Thread.sleep(3000);}
            catch (InterruptedException e){}
            synchronized (this)
            {
                // Events keep accumulating while the console is in configuration mode. In that
                // case, or when nothing is pending, continue goes back to the sleep at the top of
                // the loop.
                if (saveEvents.isEmpty() ||
					launch.isInConfigurationMode())
										continue;
                eventsClone = (Vector)saveEvents.clone();
                saveEvents.removeAllElements();
            }
            RaidEvent event;
            ManagedSystem system;
            Hashtable hashtable = new Hashtable();
            for (Iterator iter = eventsClone.iterator(); iter.hasNext(); )
            {
                event = (RaidEvent) iter.next();
                system = launch.getManagedSystems().findManagedSystemForEvent(event);
                // Events not flagged to update status, or matching no managed system, are ignored.
                if (event.getUpdateSystemStatus() && system != null)
                {
                    switch (event.getEventType())
                    {
                    case 2:
                    case 4:
                        system.setSystemStatus(2);
                        launch.getContinuousAlarm().soundNewAlarm();
                        break;
                    case 9:
                        system.setSystemStatus(1);
                        break;
                    }
                    // The Hashtable keys remove duplicate systems: three events for one system
                    // trigger only one getConfig call below.
                    hashtable.put(system, new Object());
                }
            }
            for (Iterator iter = hashtable.keySet().iterator(); iter.hasNext(); )
            {
                system = (ManagedSystem) iter.next();
                system.getGUIDataProc().getConfig();
            }
            launch.refreshAllViews(false);
        }
    }

    // Implementing the interface RaidManGUIExitingListener
    public void raidManGUIExiting()
    {
        this.shouldThreadContinue = false;
        try
        {
            // interrupt wakes the sleeping thread so it sees the cleared flag; join then waits at
            // most five seconds.
            thread.interrupt();
            thread.join(msTimeTillKillThread);
        }
        catch(InterruptedException e) {};
    }

    private static final long msTimeTillKillThread = 5000;
}
