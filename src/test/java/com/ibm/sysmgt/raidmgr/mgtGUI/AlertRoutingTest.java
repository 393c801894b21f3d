/*
 * Builds a GUIAlertProcessor on the shared Launch object and registers two recording listeners:
 * one with no interest, which receives every event, and one limited by an interest to hostA at
 * FATAL_ONLY. Events sent through alertNotification are matched against each listener's interests.
 * Each test compares the recorded event keys, in arrival order, with what routing should deliver.
 * The second test adds and removes interests and listeners to show how each change alters
 * delivery.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 1 and 6 of the console: the alert processor hands each event to the listeners that want it
 * (event viewer, status bar and the console's own listener are added without an interest; an
 * interest narrows a listener to one host and a level).
 */
public class AlertRoutingTest {
    /**
     * Rebuilt before each test by listeners(), so no registrations carry over between tests.
     */
    private GUIAlertProcessor processor;
    private Listener all;
    private Listener fatalOnA;

    /**
     * Records only the event key of each delivered event, in arrival order, so a Vector's toString
     * gives the compact expected form.
     */
    static class Listener implements GUIAlertNotificationListener {
        final Vector events = new Vector();

        public void alertNotificationReceived(RaidEvent event) {
            events.addElement(event.getEventKey());
        }
    }

    private static RaidEvent event(String host, int type, String key) {
        // The key is passed in both the third and fifth argument positions; the other arguments
        // are fixed.
        return new RaidEvent(host, type, key, null, key, 0);
    }

    @Before
    public void listeners() throws Exception {
        processor = new GUIAlertProcessor(ConsoleSupport.launch());
        all = new Listener();
        fatalOnA = new Listener();
        processor.addGUIAlertNotificationListener(all);
        GUIAlertNotificationInterest interest = new GUIAlertNotificationInterest("hostA");
        interest.setInterestLevel(GUIAlertNotificationInterest.FATAL_ONLY);
        // Registered only with an interest, so it hears hostA events that pass FATAL_ONLY.
        processor.addGUIAlertNotificationListener(fatalOnA, interest);
    }

    @Test
    public void eachListenerGetsTheEventsItWants() {
        processor.alertNotification(event("hostA", 1, "info"));
        processor.alertNotification(event("hostA", 4, "fatalA"));
        // Type 1 on hostA, type 4 on hostA, and type 4 on hostB: only the middle one matches both
        // host and level for fatalOnA.
        processor.alertNotification(event("hostB", 4, "fatalB"));

        assertEquals("[info, fatalA, fatalB]", all.events.toString());
        assertEquals("[fatalA]", fatalOnA.events.toString());
    }

    @Test
    public void interestsAddAndRemove() {
        GUIAlertNotificationInterest onB = new GUIAlertNotificationInterest("hostB");
        // A second interest for hostB at its default level; "infoB" (type 1) reaches the listener,
        // so the default level lets type 1 through.
        processor.addGUIAlertNotificationListener(fatalOnA, onB);
        processor.alertNotification(event("hostB", 1, "infoB"));
        // Removing only the hostB interest leaves the hostA fatal interest, so "afterRemovingB" is
        // not delivered.
        processor.removeGUIAlertNotificationListener(fatalOnA, onB);
        processor.alertNotification(event("hostB", 1, "afterRemovingB"));
        // Removing the listener itself drops all its interests; "afterRemovingListener" would have
        // matched hostA fatal but is not delivered.
        processor.removeGUIAlertNotificationListener(fatalOnA);
        processor.alertNotification(event("hostA", 4, "afterRemovingListener"));
        // added again without an interest: everything
        processor.addGUIAlertNotificationListener(fatalOnA);
        processor.alertNotification(event("hostC", 2, "warningC"));

        // Only the event sent while the hostB interest existed and the one sent after re-adding
        // the listener without an interest arrive.
        assertEquals("[infoB, warningC]", fatalOnA.events.toString());
    }
}
