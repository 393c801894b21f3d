/*
 * Opens an event detail dialog for an event viewer. It also registers that dialog as a selection
 * listener on the viewer's event table, so row selection changes reach the dialog. A new dialog is
 * created each time the action runs.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewerDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

import javax.swing.ListSelectionModel;

public class EventDetailAction extends AbstractRaidAction {
	private EventViewer eventViewer;
	
	public EventDetailAction(EventViewer ev, String nameKey, String iconFileName) {
		super(nameKey, "blank.gif");
		this.eventViewer = ev;
	}
	
	protected void actionPerformedImpl(ActionEvent e)
	{
		EventViewerDlg evt = new EventViewerDlg(eventViewer);
		
		// Add listener for ListSelectionChanged
		ListSelectionModel rowSM = eventViewer.getEventTable().getSelectionModel();
        // The listener is added before the dialog is made visible, so selection changes made while
        // it is open reach it.
        rowSM.addListSelectionListener(evt);
	    evt.setVisible(true);
	}

}
