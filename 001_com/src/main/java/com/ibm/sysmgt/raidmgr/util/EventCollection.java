/*
 * Sorts RaidEvent objects into six lists by their event type code and gives indexed access,
 * per-list counts and combined counts. setEvent is the only way in from outside; mergeEventsFrom
 * copies another collection's lists onto the end of this one's. Each list keeps insertion order.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.util.Enumeration;
import java.util.Vector;

public class EventCollection {
	/**
	 * Each list keeps events in the order they were added, and adding an event twice stores it
	 * twice.
	 */
	private Vector informationEvents = new Vector();
	private Vector warningEvents = new Vector();
	private Vector fatalEvents = new Vector();
	private Vector progressEvents = new Vector();
	private Vector internalEvents = new Vector();
	private Vector refreshEvents = new Vector();

	public EventCollection(){
	}

	/**
	 * elementAt throws ArrayIndexOutOfBoundsException unless i is from 0 to
	 * getInformationEventCount() minus 1; the other indexed getters follow the same rule for their
	 * own lists.
	 */
	public RaidEvent getInformationEvent(int i) {
		return (RaidEvent) informationEvents.elementAt(i);
	}

	public int getInformationEventCount() {
		return informationEvents.size();
	}

	public RaidEvent getRefreshEvent(int i) {
		return (RaidEvent) refreshEvents.elementAt(i);
	}

	public int getRefreshEventCount() {
		return refreshEvents.size();
	}

	public RaidEvent getWarningEvent(int i) {
		return (RaidEvent) warningEvents.elementAt(i);
	}

	public int getWarningEventCount() {
		return warningEvents.size();
	}

	public RaidEvent getFatalEvent(int i) {
		return (RaidEvent) fatalEvents.elementAt(i);
	}

	public int getFatalEventCount() {
		return fatalEvents.size();
	}

	public RaidEvent getProgressEvent(int i) {
		return (RaidEvent) progressEvents.elementAt(i);
	}

	public int getProgressEventCount() {
		return progressEvents.size();
	}

	public RaidEvent getInternalEvent(int i) {
		return (RaidEvent) internalEvents.elementAt(i);
	}

	public int getInternalEventCount() {
		return internalEvents.size();
	}

    // number of warning and fatal events together
    public int getProblemEventCount() {
        return warningEvents.size() + fatalEvents.size();
    }

	public int getTotalEventCount() {
		// Sums all six lists, so 2 information, 1 warning and 3 progress events give 6.
		return informationEvents.size() + warningEvents.size() + fatalEvents.size() + progressEvents.size() + internalEvents.size() + refreshEvents.size();
	}

	public void setEvent(RaidEvent event){
		// Codes 1, 10, 2, 4, 8 and 9 each go to their own list. Any other code, for example 3,
		// matches no case, so the event is stored nowhere and no count includes it.
		switch(event.getEventType()){
			case 1:
				setInformationEvent(event);
				break;
			case 10:
				setRefreshEvent(event);
				break;
			case 2:
				setWarningEvent(event);
				break;
			case 4:
				setFatalEvent(event);
				break;
			case 8:
				setProgressEvent(event);
				break;
			case 9:
				setInternalEvent(event);
				break;
		}
	}

	private void setInformationEvent(RaidEvent e){
		informationEvents.addElement(e);
	}
	private void setWarningEvent(RaidEvent e){
		warningEvents.addElement(e);
	}
	private void setFatalEvent(RaidEvent e){
		fatalEvents.addElement(e);
	}
	private void setProgressEvent(RaidEvent e){
		progressEvents.addElement(e);
	}
	private void setInternalEvent(RaidEvent e){
		internalEvents.addElement(e);
	}
	private void setRefreshEvent(RaidEvent e){
		refreshEvents.addElement(e);
	}

	/**
	 * Appends the other collection's events list by list, in their order, after the events already
	 * here. The other collection's lists are only read, and the same event objects end up in both
	 * collections.
	 */
	public void mergeEventsFrom(EventCollection ec){
		Enumeration e = ec.informationEvents.elements();
		while (e.hasMoreElements()){
			informationEvents.addElement(e.nextElement());
		}
		e = ec.warningEvents.elements();
		while (e.hasMoreElements()){
			warningEvents.addElement(e.nextElement());
		}
		e = ec.fatalEvents.elements();
		while (e.hasMoreElements()){
			fatalEvents.addElement(e.nextElement());
		}
		e = ec.progressEvents.elements();
		while (e.hasMoreElements()){
			progressEvents.addElement(e.nextElement());
		}
		e = ec.internalEvents.elements();
		while (e.hasMoreElements()){
			internalEvents.addElement(e.nextElement());
		}
		e = ec.refreshEvents.elements();
		while (e.hasMoreElements()){
			refreshEvents.addElement(e.nextElement());
		}
	}
}
