/*
 * Supplies the column headings, header tooltips, clear action and log file that an EventTableModel
 * subclass needs, for an event view tied to a Launch. Headings and tooltips are looked up as NLS
 * strings when each instance is built; the clear action and the File are created on first request
 * and reused after that.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileClearAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;

//Model for the event queue.
public class GUIEventTableModel extends EventTableModel {
    
    private final static String   eventLogFileName = "RaidEvt.log";
    
    /**
     * One entry per column, five in all, matching headerToolTips by position; the first column has
     * a blank heading.
     */
    private final String[]  headers = { " ",
        JCRMUtil.getNLSString("eventViewerDate"),
        JCRMUtil.getNLSString("eventViewerTime"), 
        JCRMUtil.getNLSString("eventViewerSource"), 
        JCRMUtil.getNLSString("eventViewerDescription") };
    
    private final String[]  headerToolTips = { 
        JCRMUtil.getNLSString("TTeventViewerSeverity"),
        JCRMUtil.getNLSString("TTeventViewerDate"),
        JCRMUtil.getNLSString("TTeventViewerTime"), 
        JCRMUtil.getNLSString("TTeventViewerSource"), 
        JCRMUtil.getNLSString("TTeventViewerDescription") };
    
    private AbstractRaidAction  clearEventAction = null;
    
    /**
     * Relative name, so it resolves against the working directory; creating the File opens
     * nothing.
     */
    private File eventLogFile = null;
    
    private Launch launch;
    
    // Creates an EventTableModel.
    public GUIEventTableModel(Launch launch)
    {
        this.launch = launch;
    }
    
    public AbstractRaidAction getClearEventAction() {
        if( clearEventAction == null)
            clearEventAction = new FileClearAction(launch);
        return clearEventAction;
    }
    
    public File getEventLogFile()
    {
        if( eventLogFile == null)
            eventLogFile = new File( eventLogFileName);
        return eventLogFile;
    }
    
    //Get the names of the headers for each column.
    public String[] getHeaders()
    {
        return headers;
    }

     //Get the names of the tool tips for each column.
    public String[] getHeaderToolTips()
    {
        return headerToolTips;
    }
    
}
