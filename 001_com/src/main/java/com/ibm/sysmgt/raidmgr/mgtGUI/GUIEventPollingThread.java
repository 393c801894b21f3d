package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * GUIEventPollingThread retreives events from all ManagedSystems at a regular interval
 * and passes them to the alert listener.
 *
 */

class GUIEventPollingThread implements Runnable
{

    
    /**
     * The thread starts at once but only sleeps until setReadyForEvents(true).
     */
    public GUIEventPollingThread(Launch parent, GUIAlertListener theAlertListener)
    {
	    launch = parent;
        this.theAlertListener = theAlertListener;
        isGUIReadyForEvents = false;
        thePollingThread = new Thread(launch.getThreadGroup(), this, "RaidMan:Console:EventPolling");
        thePollingThread.start();
    }

    public void run()
    {
    	// Each pass polls every managed system, then sleeps for 1.5 seconds.
    	while(theThreadShouldContinue)
    	{
    		if(isGUIReadyForEvents)
    		{
    			Vector systemEventsV;

    			ManagedSystem[] managedSystems = launch.getManagedSystems().getManagedSystems();
    			// A null array means there are no systems, and the pass does nothing.
    			for(int i=0; ((managedSystems != null) && (i < managedSystems.length)); i++)
    			{
    				systemEventsV = managedSystems[i].getGUIDataProc().getEvents(managedSystems[i].isNeedsCurrentEvents());
    				// The flag is cleared after one poll, so only the first poll after it is set
    				// asks with true.
    				managedSystems[i].setNeedsCurrentEvents(false);
    				if(systemEventsV != null)
    				{
    					Enumeration enumList = systemEventsV.elements();
    					while (enumList.hasMoreElements())
    					{
    						theAlertListener.processAlert((RaidEvent) enumList.nextElement());
    					}
    				}
    			}
    		}    		
    		try
    		{
    			Thread.sleep(SLEEP_TIME);
    		} catch (InterruptedException e) {}
    	}
    }

    /** Sets whether or not we're ready to start putting events into the alert listener.
     *  If we set it to true, interrupt the thread so it starts the polling as soon as
     *  it's ready.
     */
    public void setReadyForEvents(boolean isReady)
    {
        // Only true changes anything; the interrupt wakes the loop so the first poll happens right
        // away.
        if(isReady)
    	{
        	isGUIReadyForEvents = true;
        	thePollingThread.interrupt();
        }
    }
	
    void endThread()
    {
        try
        {
            theThreadShouldContinue = false;
            thePollingThread.interrupt();
            // Waits at most 5 seconds for the current pass to finish.
            thePollingThread.join(5000);
        } catch (InterruptedException e) {} // We're exiting, don't care about interrupts here.
    }
    
    Launch launch;
    private static long SLEEP_TIME = 1500;
    private boolean isGUIReadyForEvents = false;
    private GUIAlertListener theAlertListener;
    private Thread thePollingThread;
    private boolean theThreadShouldContinue = true;
}
