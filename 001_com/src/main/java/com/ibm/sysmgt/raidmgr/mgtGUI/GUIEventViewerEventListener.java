/*
 * Forwards GUI alert events to an EventViewer for display.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

class GUIEventViewerEventListener implements GUIAlertNotificationListener, Constants
{
        private EventViewer viewer;

        GUIEventViewerEventListener(EventViewer viewer)
        {
                this.viewer = viewer;
        }

        public void alertNotificationReceived(RaidEvent event)
    {
                // Types 9 and 10 are dropped; every other event type is added to the viewer.
                if (event.getEventType() == 9 || event.getEventType() == 10)
                        return;
                viewer.addEvent(event);
    }
}
