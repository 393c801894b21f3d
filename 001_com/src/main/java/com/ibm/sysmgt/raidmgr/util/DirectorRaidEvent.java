package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.syrerio.twg.alertmgr.SendEvent;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.libs.ServiceNode;

import java.util.Locale;

/**
 * This class tags or associates event data in translated event structure and
 * adapter information, which may be identified by an index.
 */
public class DirectorRaidEvent extends RaidEvent implements RAIDBaseEventConstants{

    ////////////////////////////////////////////////////////////////////////////////////////////
    //  Static Variables

	/** Static variable required for serialization. */
	static final long serialVersionUID = -5374136223485889174L;
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Instance Variables

    private String[] eventQualifiers;

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Private Constants
    
	private static boolean LOCAL_DEBUG = false;
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Public Constructors

    public DirectorRaidEvent(String[] eventQualifiers, String serverName, int eventType, String eventKey, 
                                    Object[] eventKeyArgs, String eventString, int adapterNumber){
        // Defaults updateSystemStatus to true.
        this(eventQualifiers, serverName, eventType, eventKey, eventKeyArgs, eventString, adapterNumber, true);
    }

    /**
     * Constructs a director event structure from the given parameters
     *
     * @param  eventQualifiers holds the hiearchical qualifiers for Alert Manager
     * @param  serverName the name of the server that the event occurred on
     * @param  eventType the type of event
     * @param  eventKey the unique event identifier for the event
     * @param  eventKeyArgs the arguments associated with the event.
     * @param  eventString the string containing the NLS equivalent of the event
     * @param  adapterNumber the adapter number in which the event occurred
     * @param  updateSystemStatus update the system status flag
     *
     */
    public DirectorRaidEvent(String[] eventQualifiers, String serverName, int eventType, String eventKey, 
                                    Object[] eventKeyArgs, String eventString, int adapterNumber, boolean updateSystemStatus){

        super(serverName, eventType, eventKey, eventKeyArgs, eventString, adapterNumber, updateSystemStatus);
        this.eventQualifiers = eventQualifiers;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Public Methods

    /**
     * Gets the hierarchial qualifiers to be sent to Alert Manager.
     *
     * @return the hiearchical qualifiers for the Alert Manager
     */
    public String[] getQualifiers(){
        return eventQualifiers;
    }

    /**
     * Gets the severity of an event in AlertManager terms
     *
     * @return the severity of the event in AlertManager terms
     */
    public short getSeverity(){
        // Types other than 1, 2, 4 and 8 keep severity 5; information and progress both map to 4.
        int severity = 5;

        switch(getEventType()){
            case 1: {   //  information
                severity = 4;
                break;
            }
            case 2: {   //  warning
                severity = 3;
                break;
            }
            case 4: {   //  fatal
                severity = 0;
                break;
            }
            case 8: {   //  progress
                severity = 4;
                break;
            }

            default: {
                break;
            }
        }   //  end switch
        return (short)severity;
    }   //  end getSeverity

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  Public Static Methods

    /**
     * This method takes an existing ClientRaidEvent and translates the parameters
     * such that a Alert Manager event can be created from it
     *
     * @return a DirectorRaidEvent that is a translation of the passed ClientRaidEvent
     *
     */
    public static DirectorRaidEvent mapGUIEvent(ClientRaidEvent guiEvent){
        DirectorRaidEvent directorEvent = null;
        // A null result means no qualifier mapping exists for the key.
        String[] qualifiers = mapRaidEventToDirectorEventQualifer(guiEvent);
        if (qualifiers == null){
            // Unmapped keys fall back to the generic configuration change qualifiers and the
            // "eventConfigChanged" text; the original key and its arguments are dropped, with only
            // the key logged.
            directorEvent = new DirectorRaidEvent(EVENT_SERVERAID_CONFIGURATION_CHANGE, guiEvent.getServerName(), guiEvent.getEventType(),  
                                               "eventConfigChanged", null, JCRMUtil.getNLSString("eventConfigChanged"), 
                                                guiEvent.getAdapterNumber(), guiEvent.getUpdateSystemStatus());
            JCRMUtil.ErrorLog("DirectorRaidEvent.mapGUIEvent: No mapping found for event key " + guiEvent.getEventKey());
        } else {
            directorEvent = new DirectorRaidEvent(qualifiers, guiEvent.getServerName(), guiEvent.getEventType(), guiEvent.getEventKey(),
                                               guiEvent.getEventKeyArgs(), guiEvent.getEventString(), guiEvent.getAdapterNumber(),
                                               guiEvent.getUpdateSystemStatus());
        }
        return directorEvent;
    }

     /**
     * This method takes an existing ClientRaidEvent and translates its key
     * to the qualifiers to be used by the tivoli alerting mechansim.
     *
     * @return the raid event key translated into director qualifiers
     */
    private static String[] mapRaidEventToDirectorEventQualifer(RaidEvent event){
        // Each known key maps to one qualifier constant; a null or unknown key yields null.
        String eventKey = event.getEventKey();
        String[] qualifiers;

        if (eventKey == null)
            qualifiers = null;
        else if (eventKey.equals("reviewTableSuccess"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_SUCCESS;
        else if (eventKey.equals("eventAddLogDrive"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD;
        else if (eventKey.equals("eventMigrationComplete"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_MIGRATION_COMPLETE;
        else if (eventKey.equals("guiEventInfDeleteArray"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY;
        else if (eventKey.equals("guiEventInfDeleteArrays"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAYS;
        else if (eventKey.equals("guiEventInfDeleteHArray"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_H_ARRAY;
        else if (eventKey.equals("guiEventInfDeleteLogDrive"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD;
        else if (eventKey.equals("guiEventInfFactoryDefault"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_FACTORY_DEFAULT;
        else if (eventKey.equals("guiEventInfImportConfig"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_IMPORT_CONFIG;
        else if (eventKey.equals("guiEventInfInitLogDrive"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_INITIALIZE_LD;
        else if (eventKey.equals("guiEventInfFoundNewReady"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVE;
        else if (eventKey.equals("guiEventInfFoundNewReadys"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVES;
        else if (eventKey.equals("guiEventInfFoundNewRemoved"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVE;
        else if (eventKey.equals("guiEventInfFoundNewRemoveds"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVES;
        else if (eventKey.equals("guiEventInfSetToHotSpare"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_HOTSPARE;
        else if (eventKey.equals("guiEventInfSetToEmpty"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_EMPTY;
        else if (eventKey.equals("guiEventInfSetToDefunct"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_DEFUNCT;
        else if (eventKey.equals("guiEventInfSetToOnline"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_ONLINE;
        else if (eventKey.equals("guiEventInfRemoveHSP"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_HOTSPARE;
        else if (eventKey.equals("guiEventInfRemoveSHS"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_STANDBY_HS;
        else if (eventKey.equals("guiEventInfReplaceDHS"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_REPLACE_DEFUNCT_DRIVE;
        else if (eventKey.equals("eventUnblock"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK;
        else if (eventKey.equals("guiEventInfChgRebuildRate"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_REBUILD_RATE;
        else if (eventKey.equals("guiEventInfChgStripeSize"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_STRIPE;
        else if (eventKey.equals("guiEventInfChgWriteCache"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_CACHE;
        else if (eventKey.equals("guiEventInfChgSCSIXferSpeed"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_SCSI_XFER_SPEED;
        else if (eventKey.equals("guiEventInfEnUnattendedMode"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_UNATTENDED_MODE;
        else if (eventKey.equals("guiEventInfDisUnattendedMode"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_UNATTENDED_MODE;
        else if (eventKey.equals("guiEventInfEnReadAheadCache"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_READAHEAD_CACHE;
        else if (eventKey.equals("guiEventInfDisReadAheadCache"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_READAHEAD_CACHE;
        else if (eventKey.equals("eventFailOver"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_FAILOVER;
        else if (eventKey.equals("guiEventInfMergeOwnNS"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_MERGE_NONSHARED;
        else if (eventKey.equals("guiEventInfDisableWce"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_THROUGH;
        else if (eventKey.equals("guiEventInfEnableWce"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_BACK;
        else if (eventKey.equals("guiEventInfSetToSHotSpare"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_STANDBY_HS;
        else if (eventKey.equals("eventClearAdapterLogs"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_CLEAR_ADAPTER_LOGS;
        else if (eventKey.equals("guiEventInfChangeBIOSMode"))
            qualifiers = EVENT_SERVERAID_CONFIGURATION_CHANGE_BIOS_MODE;
        else
            qualifiers = null;
		
        // With debug on, an unmapped key reaches qualifiers.length on null and throws
        // NullPointerException.
        if (LOCAL_DEBUG) {
            System.out.println("DirectorRaidEvent mapping: event key " + event.getEventKey());
            for (int i = 0; i < qualifiers.length; i++)
                System.out.println("DirectorRaidEvent mapping: mapped qualifier " + qualifiers[i]);
        }

        return qualifiers;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //  Public Methods
    
    /** Number of events sent so far, used in log messages. */
    private static transient int count = 0;

    /**
     * This method creates the TWGBaseEvent and forwards it to Alert Manager.
     */
    public void sendTWGBaseEvent(ServiceNode AMSNode) {
	try {
	    // The static count only numbers log lines; it is shared by all instances and is not
	    // synchronised.
	    count++;
	    Locale       locale      = Locale.getDefault();
	    String       compName    = "Netfinity Storage";
	    String       localId     = "null";
	    byte         uniqueId[]  = ServiceNode.LocalUniqueID();
	    if ( uniqueId != null )
	    {
		StringBuffer buf         = new StringBuffer();
		// Only the first seven bytes of the id go into the log string; a shorter array would throw
		// and be caught below.
		for (int i=0; i<7; i++)
		    buf.append(Byte.toString(uniqueId[i]) + ",");
		localId = buf.toString();
	    }
	    else
	    {
		JCRMUtil.ErrorLog("DirectorRaidEvent:sendTWGBaseEvent: got null localUniqueID for event"+count+"("+JCRMUtil.makeNLSString(this.getEventKey(), this.getEventKeyArgs())+")");
		try {
		    // When the id is null, this waits five seconds and checks again only to log it; the
		    // event still goes out with the null id.
		    Thread.sleep(5000);
		} catch (java.lang.InterruptedException ex) {}
		if ( ServiceNode.LocalUniqueID() != null )
		    JCRMUtil.ErrorLog("Got a valid id the second time");
	    }
	    boolean      sendEvent   = false;
	    // The last constructor argument is 1 only for severity 4, which covers information and
	    // progress events.
	    if(this.getSeverity() == 4)
		sendEvent   = true;
	    TWGBaseEvent event       =
		new TWGBaseEvent (compName,              //component
				  this.getQualifiers(),  //qualifier
				  this.getSeverity(),    //severity
				  uniqueId,              //sendingNodeUniqueId
				  uniqueId,              //directNodeUniqueId
				  JCRMUtil.getNLSString(this.getEventKey()),    //extendedDescription
				  locale,                //locale
				  this.getEventKeyArgs(),//keys
				  null,              //dataBlobs
				  sendEvent ? 1 : 0);
	    
	    JCRMUtil.ErrorLog("DirectorRaidEvent:sendTWGBaseEvent:count="+count+
			    ":localUniqueID="+localId+
			    ":serverName="+this.getServerName()+
			    ":event="+JCRMUtil.makeNLSString(this.getEventKey(), this.getEventKeyArgs()));

	    // Sends asynchronously; any failure that reaches here is logged and swallowed, so the
	    // caller never sees it.
	    SendEvent.asynch(AMSNode, event);
	} catch (Exception e) {
	    JCRMUtil.ErrorLog("DirectorRiadEvent.sendTWGBaseEvent: Exception while forwarding event to Alert Manager." + e);
	}// end catch

	return;
    }

}
