package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One entry of the GUIAlertProcessor's listener list: a listener and the
 * interests it registered.  A listener added without an interest object
 * hears every notification.
 */
class GUINotificationListenerItem
{
    private GUIAlertNotificationListener listener;

    // the GUIAlertNotificationInterest objects of this listener
    private Vector interests = new Vector();

    // true when the listener was added without an interest object
    private boolean interestedInAll = false;

    GUINotificationListenerItem(GUIAlertNotificationListener listener)
    {
        this.listener = listener;
        addNotificationInterest();
    }

    GUINotificationListenerItem(GUIAlertNotificationListener listener,
                                GUIAlertNotificationInterest interest)
    {
        this.listener = listener;
        addNotificationInterest(interest);
    }

    GUINotificationListenerItem(GUIAlertNotificationListener listener,
                                GUIAlertNotificationInterest[] interests)
    {
        this.listener = listener;
        addNotificationInterest(interests);
    }

    GUIAlertNotificationListener getListener()
    {
        return listener;
    }

    // interested in all notifications
    void addNotificationInterest()
    {
        // Nothing ever clears this flag, so removing interests later does not narrow a listener
        // added without one.
        interestedInAll = true;
    }

    void addNotificationInterest(GUIAlertNotificationInterest interest)
    {
        // Duplicates, by equals, are stored once, so one removal undoes any number of adds of the
        // same interest.
        if (!interests.contains(interest))
            interests.addElement(interest);
    }

    void addNotificationInterest(GUIAlertNotificationInterest[] newInterests)
    {
        // A null array throws NullPointerException.
        for (int i = 0; i < newInterests.length; i++)
            addNotificationInterest(newInterests[i]);
    }

    void removeNotificationInterest(GUIAlertNotificationInterest interest)
    {
        // Removes the first equal entry. An interest that is not held is ignored.
        interests.removeElement(interest);
    }

    void removeNotificationInterest(GUIAlertNotificationInterest[] oldInterests)
    {
        for (int i = 0; i < oldInterests.length; i++)
            removeNotificationInterest(oldInterests[i]);
    }

    /** True if the listener hears all notifications or one of its
      * interests wants this event.
      */
    boolean isInterestedInEvent(RaidEvent event)
    {
        // Checked first, so a listener that hears everything skips the loop. Otherwise the first
        // interest that accepts ends the search.
        if (interestedInAll)
            return true;
        Enumeration e = interests.elements();
        while (e.hasMoreElements())
        {
            if (((GUIAlertNotificationInterest)e.nextElement()).isInterestedInEvent(event))
                return true;
        }
        return false;
    }
}
