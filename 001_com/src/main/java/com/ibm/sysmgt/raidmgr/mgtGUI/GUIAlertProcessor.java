package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Every alert comes in through guiAlertListener, whether it arrives from the polling thread, a
 * remote call or local code. alertNotification then hands it to each registered listener that
 * wants it.
 */
public class GUIAlertProcessor implements Serializable, RaidManGUIExitingListener
{
    static final long serialVersionUID = 6747587888102511093L;
	private GUIAlertListener guiAlertListener = null;
    private transient Vector  listeners = null;

	/**
	 * Transient, so after deserialization it stays null until setLaunch is called.
	 */
	private transient Launch launch;
    
	/* eventPollingThread places events if we are on Coyote.  Native does not use this */
    private transient GUIEventPollingThread eventPollingThread = null;
    
	public GUIAlertProcessor(Launch parent)
    {
		launch = parent;
        // The listener holds a reference back to this processor, which is how delivered events
        // reach alertNotification.
        guiAlertListener = new GUIAlertListener(this);
        // The list is created before the polling thread, whose deliveries iterate it.
        listeners = new Vector();
        
        // Create the event polling thread if we're on Coyote
        if(JCRMUtil.isCoyoteEnvironment())
        {
            // The thread starts at once but delivers nothing until setReadyForAlerts(true).
            eventPollingThread = new GUIEventPollingThread(launch, guiAlertListener);
        }
        // Registered so the polling thread is stopped when the GUI exits.
        launch.addRaidManGUIExitingListener(this);
    }
    
	/** Method described in the Serializable Interface Specification 
	  * This resets the transient variables.
	  */
    private void readObject(ObjectInputStream stream)
        throws ClassNotFoundException, IOException,
			   NotActiveException
    {
        // Rebuilds transient state. The listener list starts empty, so registrations do not
        // survive serialization, and on Coyote a new polling thread is created.
        stream.defaultReadObject();

        // Initialize all the transient variables.
        listeners = new Vector();

        // Make a new polling thread if we're on Coyote
        if(JCRMUtil.isCoyoteEnvironment())
        {
            eventPollingThread = new GUIEventPollingThread(launch, guiAlertListener);
        }
    }

    void setLaunch(Launch parent)
    {
        launch = parent;
    }

	public Launch getLaunch()
	{
		return launch;
	}

	
	/** This method is invoked when a GUI has generated a
	 * RaidEvent on its own (one that has not been received
	 * through some transport (such as the ServerConnection).
	 * An example is when a client-generated event is created
	 * as a result of Client events
	 */
    public void localClientGeneratedAlert(ClientRaidEvent alert)
    {
		// Local events take the same path as remote ones, so the same interest filtering applies.
		guiAlertListener.processAlert(alert);
    }

    public GUIAlertListener getAlertListener()
	{
		return guiAlertListener;
	}

    /*
     * If you add yourself without a notiificationInterest Object
     * then, be default, you are interested in all notifications.
     */
    public void
		addGUIAlertNotificationListener (GUIAlertNotificationListener theListener)
    {
		// A listener that is already registered gets the interest added to its existing entry
		// instead of a second entry. Each listener is therefore notified at most once per event.
		GUINotificationListenerItem foundItem = 
														findAlertNotificationItem(theListener);

        if (foundItem != null)
        {
			foundItem.addNotificationInterest();
		}
        else // GUINotificationListenerItem not found 
        {
			listeners.addElement(new GUINotificationListenerItem(theListener));
		}
    }

    /*
     * If you add yourself with a notiificationInterest Object
     * then, you are specifying a set of criteria for which
     * you are interested in hearing about the notification.
     */
    public void
		addGUIAlertNotificationListener (GUIAlertNotificationListener theListener,
			GUIAlertNotificationInterest newInterest)
    {
		GUINotificationListenerItem foundItem = 
														findAlertNotificationItem(theListener);

        if (foundItem != null)
        {
			foundItem.addNotificationInterest(newInterest);
		}
        else // GUINotificationListenerItem not found 
        {
			listeners.addElement(new GUINotificationListenerItem(theListener,
																 newInterest));
		}
    }

    /*
     * If you add yourself with an array of notiificationInterest Objects
     * then, you are specifying a set of criteria for which
     * you are interested in hearing about the notification.
     */
    public void
		addGUIAlertNotificationListener (GUIAlertNotificationListener theListener,
			GUIAlertNotificationInterest[] newInterests)
    {
		GUINotificationListenerItem foundItem = 
														findAlertNotificationItem(theListener);

        if (foundItem != null)
        {
			foundItem.addNotificationInterest(newInterests);
		}
        else // GUINotificationListenerItem not found 
        {
			listeners.addElement(new GUINotificationListenerItem(theListener,
																 newInterests));
		}
    }


    /**
     * Drops the listener together with all its interests; an unknown listener is ignored.
     */
    public void removeGUIAlertNotificationListener
        (GUIAlertNotificationListener theListener)
    {
		GUINotificationListenerItem foundItem = 
														findAlertNotificationItem(theListener);

        if (foundItem != null)
        {
			listeners.removeElement(foundItem);
		}
    }

    /**
     * Removes only the given interest; the listener's entry stays in the list.
     */
    public void removeGUIAlertNotificationListener
        (GUIAlertNotificationListener theListener,
		 GUIAlertNotificationInterest theInterest)
    {
		GUINotificationListenerItem foundItem = 
														findAlertNotificationItem(theListener);

        if (foundItem != null)
        {
			foundItem.removeNotificationInterest(theInterest);
		}
    }

    public void removeGUIAlertNotificationListener
        (GUIAlertNotificationListener theListener,
		 GUIAlertNotificationInterest[] theInterests)
    {
		GUINotificationListenerItem foundItem = 
														findAlertNotificationItem(theListener);
        if (foundItem != null)
        {
			foundItem.removeNotificationInterest(theInterests);
		}
    }	
	
    /**
     *  This method sets whether or not the GUI is ready to recieve
     *  the alerts that the polling thread has found.  If you're on
     *  native, calling this is pointless since the native GUI receives
     *  alerts all the time, from a different source that it can check
     *  at any time.  Listeners should call this with true when they
     *  are ready for events, and false when they are going to be changing
     *  the environment in a way that might get an event waiting to be
     *  changed (downing an agent, changing a password, etc.)
     */
    public void setReadyForAlerts(boolean isReady)
    {
        // Only Coyote has a polling thread; elsewhere this call does nothing.
        if(JCRMUtil.isCoyoteEnvironment() && (eventPollingThread != null))
        {
            eventPollingThread.setReadyForEvents(isReady);
        }
    }

	private GUINotificationListenerItem
		findAlertNotificationItem(GUIAlertNotificationListener theListener)
	{
		GUINotificationListenerItem foundItem = null;
		Enumeration enumList = listeners.elements();
        GUINotificationListenerItem currentItem;

        while (enumList.hasMoreElements())
        {
			currentItem = (GUINotificationListenerItem)enumList.nextElement();
			// Lookup uses equals, so listeners that compare equal share one entry.
			if (currentItem.getListener().equals(theListener))
            {
				foundItem = currentItem;
				break;
			}
		}
		return foundItem;
    }

	/** Passes the event to every registered listener interested in it.
	 */
	void alertNotification(RaidEvent event)
    {
		// Check which listeners are interested in this alert
		// AND
		// notify the listener
		Enumeration enumList = listeners.elements();
        GUINotificationListenerItem currentItem;
        while (enumList.hasMoreElements())
        {
			currentItem = (GUINotificationListenerItem)enumList.nextElement();
			if (currentItem.isInterestedInEvent(event))
            {				
				currentItem.getListener().alertNotificationReceived(event);
			}
		}
    }

    /** Kills the eventPollingThread if we have one and it's running
     *  Implements RaidManGUIExitingListener ifc
     */
    public void raidManGUIExiting()
    {
        // Null when not running on Coyote.
        if(eventPollingThread != null)
        {
            eventPollingThread.endThread();
        }
    }

}
