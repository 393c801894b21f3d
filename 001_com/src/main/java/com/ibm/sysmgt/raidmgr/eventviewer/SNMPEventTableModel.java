/*
 * Provides an EventTableModel with the column headings, tooltips, clear action and log file for
 * RaidSNMP.log, bound to a ManagementAgentGUI. Headings and tooltips are looked up as NLS strings
 * at construction, with SNMP-specific keys for the description column; the ClearSnmpEventsAction
 * and the File are created lazily on the first call to their getters and reused.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSnmpEventsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;

public class SNMPEventTableModel extends EventTableModel {
    
    private final static String   eventLogFileName = "RaidSNMP.log";
    
    private final String[]  headers = { " ",
        JCRMUtil.getNLSString("eventViewerDate"),
        JCRMUtil.getNLSString("eventViewerTime"), 
        JCRMUtil.getNLSString("eventViewerSource"), 
        JCRMUtil.getNLSString("snmpEventViewerDesc") };
    
    /**
     * Paired with headers by position, five entries; the first tooltip covers the column whose
     * heading is blank.
     */
    private final String[]  headerToolTips = { 
        JCRMUtil.getNLSString("TTeventViewerSeverity"),
        JCRMUtil.getNLSString("TTeventViewerDate"),
        JCRMUtil.getNLSString("TTeventViewerTime"), 
        JCRMUtil.getNLSString("TTeventViewerSource"), 
        JCRMUtil.getNLSString("TTsnmpEventViewerDesc") };
    
    private AbstractRaidAction  clearEventAction = null;
    
    ManagementAgentGUI gui;
    
    private File eventLogFile = null;
    
    // Creates an EventTableModel.
    public SNMPEventTableModel(ManagementAgentGUI gui)
    {
        this.gui = gui;
    }
    
    public AbstractRaidAction getClearEventAction() {
        if( clearEventAction == null)
            clearEventAction = new ClearSnmpEventsAction( gui);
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
        // Returns the array itself, not a copy, so changes by a caller reach this model.
        return headerToolTips;
    }
    
}
