/*
 * Polls RAID controllers, compares each fresh configuration snapshot with the one before it, and
 * turns what it finds into localized DirectorRaidEvent objects with SNMP traps for the
 * MasterRaidMonitor. One object runs as three threads over the same run method, told apart by
 * thread name. The main thread polls every pollingRate milliseconds. A progress watcher and a
 * configuration-change watcher interrupt it early when background-task progress or the adapter
 * change flag moves. Each poll calls checkAdapter for every adapter and, depending on its result,
 * the drive, progress and enclosure checks, then keeps the adapter list as oldAdapterList for the
 * next comparison. Per-adapter AdapterStatus slots and cached Progress records carry long-running
 * operations such as rebuilds, synchronizes, snapshots and migrations from one poll to the next.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.AdapterStatus;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.ServeRaidDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpTrapSession;
import com.syrerio.snmp.SnmpV1API;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class is a Thread and is also handed to two more Thread objects as their Runnable, so every
 * field below is shared across threads. poll is synchronized on this object, which keeps a timer
 * poll and a getCurrentEvents call from running at the same time. The watchers read newAdapterList
 * and adapterProgressCollection outside poll; these are a Vector and a Hashtable, whose single
 * operations are synchronized.
 */
public class ServeRaidMonitor extends Thread implements RaidMonitorIntf, Runnable 
{
    /**
     * Receives the event collection of each timer poll through sendEvents, and gets setSysUpTime
     * for every event built here.
     */
    private MasterRaidMonitor master;
    /**
     * Thread group given to the two helper threads created in start, the same group this thread
     * was constructed with.
     */
    private JCRMThreadGroup group;
    private ManagementAgent agent=null;
    /**
     * Milliseconds the main thread sleeps between change polls. Both watchers also wait this long
     * before their first check. stopPolling adds 1,000 to it for its join timeout, giving 16,000
     * ms.
     */
    private int pollingRate = 15000;
    /**
     * Milliseconds between progress comparisons in the progress watcher, 1,000 by default.
     */
    private int progressPollingRate = 1000;
    /**
     * Milliseconds between checks of the adapter change flag in the configuration watcher, 5,000
     * by default.
     */
    private int configChangePollingRate = 5000;
    /**
     * Only the main timer loop tests this flag. getCurrentEvents polls whatever its value.
     */
    private boolean pollingEnabled = true;
    /**
     * Set by stopPolling. Each of the three loops tests it before and after every sleep, so a stop
     * takes effect at the next wake-up.
     */
    private boolean stopped = false;
    private DataProcIntf dataProcessor = null;
    /**
     * Adapter list of the previous poll, used for hot-insert detection and by findOldAdapter. Poll
     * assigns it at its end, and nothing else sets it.
     */
    private Vector oldAdapterList = null;
    /**
     * Latest adapter snapshot. The constructor seeds it. A change poll replaces it only when the
     * whole configuration fetch succeeded, so a failed fetch leaves the previous list in place.
     */
    private Vector newAdapterList = null;
    /**
     * Written only by getCurrentEvents. It is true when a full-state poll produced no problem
     * events.
     */
    private boolean overallStatusOK = false;
    /**
     * One AdapterStatus per controller slot, indexed by adapter ID. Each holds the last reported
     * adapter status and which long-running operation is being tracked, on which logical drive or
     * array, and in which mode.
     */
    private Vector adapterStatusCollection = new Vector();
    /**
     * Last Progress record per adapter, keyed by "Adapter" plus the ID, such as "Adapter0".
     * checkProgress writes it, and the progress watcher uses it as the baseline to compare
     * against.
     */
    private Hashtable adapterProgressCollection = new Hashtable();
    /**
     * Built once in the constructor from the same data processor. getDDDObject asks it for
     * per-drive log entries.
     */
    private DDDEventLogParser dddLogParser;
    /**
     * Both helper threads are created in start. stopPolling interrupts and joins them, so it
     * expects start to have run first.
     */
    private Thread progressThread;
    private Thread configThread;
    
    /**
     * Measured in seconds since the agent's start time, not in milliseconds like the polling
     * rates. 720 × 60 × 60 gives 2,592,000 seconds.
     */
    private int reportUnsupportedDriveRate = 720*60*60; //default 30 days
    /**
     * Seconds since agent start at the last true result of isTimeToReportUnsupportedDrives. A
     * value of 0 means no report has been made yet.
     */
    private long timeOfLastUnsupportedDriveReport = 0;
    /**
     * Seconds between firmware time stamps: 8 × 3,600 gives 28,800.
     */
    private int issueTimeStampRate = 8*60*60; //default 8 hours
    /**
     * 0 makes the first isTimeToUpdateAdapterTime call return true, so the first change poll
     * stamps the firmware.
     */
    private long timeOfLastTimeStamp = 0;
    /**
     * Seconds between periodic critical logical drive reminders, also 28,800.
     */
    private int reportCriticalLogicalDriveRate = 8*60*60; //default 8 hours
    /**
     * Primed by the constructor's call to isTimeToReportCriticalLogicalDrives, so the first
     * reminder waits a full interval after construction.
     */
    private long timeOfLastCriticalLogicalDriveReport = 0;
    
    /**
     * Needs an agent that already has a data processor. The constructor builds the status slots
     * and the log parser, takes an initial adapter snapshot, and primes the critical-drive timer.
     * It does not start any thread; start does that.
     */
    public ServeRaidMonitor( JCRMThreadGroup group, ManagementAgent agent, MasterRaidMonitor master )
    {
        // run compares the current thread's name with this exact string to choose the main polling
        // loop. The two helper thread names in start play the same role for their loops.
        super( group, "RaidMan:Agent:ServeRaidMonitor" );
		this.group = group;
		this.agent = agent;
		this.master = master;
		
		//initialize adapter status collection
		AdapterLimits almts = ServeRaidDataProc.getAdapterLimits();
		
		// One slot per possible controller lets elementAt(adapter.getID()) work for any ID below
		// iMaxControllers. An ID at or above it makes Vector.elementAt throw
		// ArrayIndexOutOfBoundsException.
		for ( int i=0; i < almts.iMaxControllers; i++ )
		    adapterStatusCollection.addElement(new AdapterStatus());
		
		// The data processor must be assigned before the parser, which takes it as its constructor
		// argument.
		this.dataProcessor = this.agent.getDataProcessor();
		dddLogParser = new DDDEventLogParser(dataProcessor);

		//get the list of current adapters
		newAdapterList = new Vector();
		// A failure here is only logged. The monitor still constructs, with an empty or partial
		// newAdapterList, and the first change poll fetches the configuration again.
		try {
		    Object [] args2 = { new Integer ( 3 ) };
		    // This is the same getConfigAll call with argument 3 that poll uses, so the initial
		    // list and later lists are built alike.
		    RaidSystem sys = ( RaidSystem ) dataProcessor.invokeMethod ( "getConfigAll", args2 );
		    Enumeration enumer = sys.enumerateChildren();
		    while ( enumer.hasMoreElements() )
		    {
		        // A child that is not a ServeRaidAdapter throws ClassCastException, which the
		        // catch below turns into a log entry and which ends the list there. poll instead
		        // skips such children.
		        ServeRaidAdapter raidAdapter = ( ServeRaidAdapter ) enumer.nextElement();
		        newAdapterList.addElement( raidAdapter );
		    }
		} catch ( Exception e )
		{
		    // Only the stack trace text is logged. No event is produced for a configuration
		    // failure at construction.
		    JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
		} 
		
		//Current time is the initial time for last time stamp, compare to 0 to see if this is first iteration
		isTimeToReportUnsupportedDrives();
		// Both results are discarded, so the calls are made for their side effects. The
		// unsupported-drive timer changes nothing until 2,592,000 seconds after agent start. The
		// critical timer records the current second because its last value is 0. For example,
		// construction at second 5 stores 5, and the first reminder can come at second 28,805.
		// Construction within the first second stores 0, which leaves the timer looking unprimed,
		// so the first change poll still returns true.
		isTimeToReportCriticalLogicalDrives();
	    }
   
    
    /* event checker routines */
    private int checkAdapter(int iPollType, EventCollection eventCollection,
			     ServeRaidAdapter serverAdapter, boolean bTimeToUpdateAdapterTime ) 
    {
        // checkAdapter returns the value that poll switches on. That value is the adapter's own
        // getStatus result, or 11 when the adapter is treated as replaced or hot-inserted and its
        // full state must be reported. iPollType 0 reports battery, temperature and version
        // problems outright. Type 1 compares against the previous snapshot and reports only
        // changes.
        int iAdapterStatus = serverAdapter.getStatus();
        
        // This is the status stored by earlier polls for the same adapter ID, and it decides
        // whether a failure or replacement event is new.
        AdapterStatus adapterStatus = (AdapterStatus) adapterStatusCollection.elementAt(serverAdapter.getID());
	
        // For status 1 or -5, the failure event fires only when the stored status was 0, or on
        // every full-state poll. The stored status then keeps the new value, so later change polls
        // stay quiet while the condition lasts.
        if ( iAdapterStatus == 1 || iAdapterStatus == -5 ) 
        {
            if ( adapterStatus.getAdapterStatus() == 0 || iPollType == 0 ) 
            {
                // The field-replaceable-unit number from the adapter's VPD goes into the message
                // next to the adapter's event ID.
                String strFRU = serverAdapter.getVPDInfo().getFRU();
                Object[] eventArgs = { serverAdapter.getEventID(), strFRU };
                RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED, 
                    dataProcessor.getServerName(),
                    4, "agentEventErrControllerFRU", eventArgs,
					  JCRMUtil.makeNLSString("agentEventErrControllerFRU",eventArgs),serverAdapter.getAdjustedID()); 
                // Every event in this class follows the same order: build it, set its numeric
                // code, add it to the collection, create its SNMP trap, then let the master stamp
                // it. The trap therefore exists before anything calls getSnmpTrap.
                newEvent.setEventCode(202);
			      eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
    
                // Storing 1 or -5 here is what keeps the next change poll from repeating the
                // failure event.
                adapterStatus.setAdapterStatus(iAdapterStatus);
            }
            // This early return skips the hot-swap and battery checks. poll's switch has no case
            // for 1 or -5, so no drive, progress or enclosure checks run for this adapter either.
            return(iAdapterStatus);
        }
    
        // A stored -5 skips both replacement and hot-insert detection below, and this method never
        // resets it to 0.
        if ( adapterStatus.getAdapterStatus() != -5 ) 
        {
            // A stored nonzero status, such as a 1 left by an earlier failure, combined with a
            // current status other than 1 or -5, is treated as an adapter replacement. Resetting
            // the stored value to 0 makes this fire once.
            if ( adapterStatus.getAdapterStatus() != 0 ) 
            {
                adapterStatus.setAdapterStatus(0);
    
                Object[] eventArgs = { serverAdapter.getEventID() };
                RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_STATE_REPLACED,
                    dataProcessor.getServerName(),
                    1, "agentEventInfControllerReplace", eventArgs,
					  JCRMUtil.makeNLSString("agentEventInfControllerReplace",eventArgs),serverAdapter.getAdjustedID());  
                newEvent.setEventCode(208);
			      eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
	    
                iPollType = 0;  // report the adapter's full state as on a first poll
                // Returning 11 makes poll run every drive, progress and enclosure check for this
                // adapter in full-state mode, even during a change poll.
                iAdapterStatus = 11;
            }

            /************ check hot swap here ***************/
	    
	    /* 
	     * Potential hot insertion of an adapter.  Only events on subsequent
	     * polls.
	     */
            if (iPollType == 1 && !oldAdapterList.contains(serverAdapter)) 
            {
                // Hot insertion is checked on change polls: the adapter is not found in
                // oldAdapterList by contains. Forcing iPollType to 0 just below also sends this
                // call into the full-state branch. That matters because the comparison branch's
                // findOldAdapter would have no previous adapter to return.
                Object[] eventArgs = { serverAdapter.getEventID() };
                RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_STATE_ADDED,
                    dataProcessor.getServerName(),
                    1, "agentEventInfControllerAdded", eventArgs,
					  JCRMUtil.makeNLSString("agentEventInfControllerAdded",eventArgs),serverAdapter.getAdjustedID());  
                // Code 207 marks an insertion and 208 a replacement. Both return 11 to poll.
                newEvent.setEventCode(207);
			      eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
	    
                iPollType = 0;  // report the adapter's full state as on a first poll
                iAdapterStatus = 11;
            }
        }
	
        // This branch runs on full-state polls and for replaced or inserted adapters. Each
        // battery, temperature and version condition found is reported, whether or not it is new.
        if ( iPollType == 0 )
        {
            /* check BBC */
	    
            if ( serverAdapter.isBatteryCacheInstalled() && serverAdapter.getBatteryCacheErrorCode() != 0x00 ) 
            {
                // Battery errors are considered only when a battery cache is installed and its
                // error code is nonzero. The battery FRU from VPD goes into every battery message
                // below.
                String strBBCFRUNumber = serverAdapter.getVPDInfo().getBatteryFRU();
		
                /* BBC battery replace case */
                if ( serverAdapter.getBatteryCacheErrorCode() == 0x10 ) 
                {
  
                    // Code 0x10 yields BATTERY_BACKUP_NEED_REPLACE with event code 203.
                    String strErrorEvent = "agentEventErrBBCReplaceBatteryFRU";
                    // Capability 17 changes only the message key. The event type and code 203 stay
                    // the same.
                    if ( serverAdapter.supports( 17 ))
                        strErrorEvent = "agentEventErrBBCNewBatteryFRU";
			    
                    // The error code is passed as a hex string, so 0x10 appears as "10" in the
                    // message arguments.
                    Object[] eventArgs = { strBBCFRUNumber, serverAdapter.getEventID(),
                                               Integer.toHexString(serverAdapter.getBatteryCacheErrorCode()) };
                    RaidEvent newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
                        dataProcessor.getServerName(),
                        4, strErrorEvent, eventArgs,
					      JCRMUtil.makeNLSString(strErrorEvent,eventArgs),serverAdapter.getAdjustedID());
			      newEvent.setEventCode(203);
			      eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
			      
		    }
		    
		    /* BBC 0x1A Replace Battery FRU */
		    else if( serverAdapter.getBatteryCacheErrorCode() == 0x1A ||
			     serverAdapter.getBatteryCacheErrorCode() == 0x1B ||
			     serverAdapter.getBatteryCacheErrorCode() == 0x1C ) 
		    {
			// Codes 0x1A, 0x1B and 0x1C also yield NEED_REPLACE with code 203, always with the
			// replace key, whatever supports(17) returns.
			String strErrorEvent = "agentEventErrBBCReplaceBatteryFRU";
			
			Object[] eventArgs = { strBBCFRUNumber, serverAdapter.getEventID(),
                                                   Integer.toHexString(serverAdapter.getBatteryCacheErrorCode()) };
			RaidEvent newEvent = new DirectorRaidEvent(
				   RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
                                   dataProcessor.getServerName(),
				   4, strErrorEvent, eventArgs,JCRMUtil.makeNLSString(strErrorEvent,eventArgs),serverAdapter.getAdjustedID());
			newEvent.setEventCode(203);
			eventCollection.setEvent(newEvent);
                        newEvent.createSnmpTrap();
                        master.setSysUpTime(newEvent);
		    }
		
                /* BBC failed case, 0x04 and 0x05 are not reported */
                else if ( serverAdapter.getBatteryCacheErrorCode() != 0x04 &&
		          serverAdapter.getBatteryCacheErrorCode() != 0x05 )
                {
                    // Any other nonzero code except 0x04 and 0x05 becomes BATTERY_BACKUP_FAILED
                    // with code 204. Here the code is passed as an Integer rather than a hex
                    // string, so 0x1F travels as 31 where the branches above would pass "1f".
                    Object[] eventArgs = { strBBCFRUNumber, serverAdapter.getEventID(),
                                               new Integer(serverAdapter.getBatteryCacheErrorCode()) };
      
                    RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_FAILED,
                    dataProcessor.getServerName(),
                        4, "agentEventErrBBCFailureFRU", eventArgs,
				       JCRMUtil.makeNLSString("agentEventErrBBCFailureFRU",eventArgs),serverAdapter.getAdjustedID());
			      newEvent.setEventCode(204);
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
            }
	    
            /* Battery Replace Satellite Battery FRU */
	    
            else if ( serverAdapter.getBatteryCacheErrorCode() == 0x1E ) 
            {
                // This else belongs to the installed-and-nonzero test. It is reached for 0x1E only
                // when isBatteryCacheInstalled is false. With a cache installed, 0x1E falls into
                // the failed branch above instead.
                String strErrorEvent = "agentEventErrBBCReplaceBatteryFRU";
                String strBBCFRUNumber = serverAdapter.getVPDInfo().getBatteryFRU();

                Object[] eventArgs = { strBBCFRUNumber, serverAdapter.getEventID(),
                                           Integer.toHexString(serverAdapter.getBatteryCacheErrorCode()) };
		
                RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
                    dataProcessor.getServerName(),
                    4, strErrorEvent, eventArgs,JCRMUtil.makeNLSString(strErrorEvent,eventArgs),serverAdapter.getAdjustedID());
                newEvent.setEventCode(203);
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
		
	    }
	    
	    /* check/report if battery is over temp */
	    if ( serverAdapter.supports( 30 ) &&
		 serverAdapter.getExtendedBatteryInfo() != null &&
		 serverAdapter.getExtendedBatteryInfo().isTemperatureAbnormal() ) {
		
		// Over-temperature is reported only when capability 30 is supported and extended battery
		// info exists and reports an abnormal temperature. It uses event code 211 with severity
		// argument 2.
		String strErrorEvent = "agentEventWrnBatteryOvertemp";
		Object[] eventArgs = { serverAdapter.getEventID() };
		RaidEvent newEvent = new DirectorRaidEvent(
                  RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_OVERTEMP,
                  dataProcessor.getServerName(),
                  2, strErrorEvent, eventArgs,JCRMUtil.makeNLSString(strErrorEvent,eventArgs),serverAdapter.getAdjustedID());
                newEvent.setEventCode(211);
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
		master.setSysUpTime(newEvent);
		
	    }
	    
	    /* Check for mismatched driver to controller code versions */
	    
	    StorRet sr = new StorRet();
	    // A failure while reading version data is logged and does not stop this method, so the
	    // adapter's status is still returned.
	    try 
	    {
              // A getVersionMatching result of 1 raises VERSION_MISMATCH (code 210), naming the
              // BIOS, firmware and driver versions. Any other result reports nothing.
              if (serverAdapter.getVersionMatching() == 1) 
              {
                  Object[] eventArgs = { serverAdapter.getEventID(), serverAdapter.getBIOSVersion(),
                                             serverAdapter.getFirmwareVersion(), serverAdapter.getDriverVersion() };
                  RaidEvent newEvent = new DirectorRaidEvent(
                      RAIDBaseEventConstants.EVENT_SERVERAID_VERSION_MISMATCH,
                      dataProcessor.getServerName(),
                      2, "agentEventWrnMismatchedVersions", 
                      eventArgs,JCRMUtil.makeNLSString("agentEventWrnMismatchedVersions",eventArgs),serverAdapter.getAdjustedID());
    	        newEvent.setEventCode(210);
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
	    }
	    } 
	    catch(Exception e) 
	    {
	        // Only the log records this failure. No event is raised for it.
	        JCRMUtil.AgentErrorLog("Error checking code version match " + 
                    JCRMUtil.throwableStackTraceToString(e));
	    }
        }
        else 
        {
	    // Check firmware time stamp
	    if ( serverAdapter.needsTimeStamp() && bTimeToUpdateAdapterTime )
	      {
		  // Stamping happens only on change polls, and only when isTimeToUpdateAdapterTime
		  // returned true for this poll. poll computes that once and passes it to every adapter,
		  // so all adapters needing a stamp get one in the same poll.
		  StorRet sr = new StorRet();
		  Object [] stampArgs = { new Integer ( serverAdapter.getID() ) };
		  try {
		      // timeStampFirmware takes the adapter ID. A nonzero return code or an exception is
		      // only logged, and the remaining checks still run.
		      sr = ( StorRet ) dataProcessor.invokeMethod ( "timeStampFirmware", stampArgs );
		      if ( sr.iReturnCode != 0 )
			  {
			      JCRMUtil.AgentErrorLog("Error setting firmware time stamp");
			  }
		  } catch ( Exception e )
		      {
			  JCRMUtil.AgentErrorLog("Error setting firmware time stamp " +
			      JCRMUtil.throwableStackTraceToString(e));
		      }
	      }
	    
            // find matching controller in previous controller list
	    
            ServeRaidAdapter oldAdapter = findOldAdapter(serverAdapter);
	    
            // Failover is recognized when the previous snapshot of this adapter was in mode 2 and
            // its host ID equals the current cluster partner ID. This comparison needs
            // findOldAdapter to find an adapter with the same ID in oldAdapterList.
            if (oldAdapter.getAdapterMode() == 2 &&
                oldAdapter.getHostID().equals(serverAdapter.getClusterPartnerID())) 
                {
                    Object[] eventArgs = { serverAdapter.getEventID() };
                    RaidEvent newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILOVER,
                        dataProcessor.getServerName(),
                        1, "agentEventInfControllerFailover", 
                        eventArgs,JCRMUtil.makeNLSString("agentEventInfControllerFailover",eventArgs),serverAdapter.getAdjustedID());
                        newEvent.setEventCode(209);
                        eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
            }
    
            /* check BBC install / error code again  */
	    
            if ( serverAdapter.isBatteryCacheInstalled() && 
		 ( ( serverAdapter.getBatteryCacheErrorCode() != oldAdapter.getBatteryCacheErrorCode()) && ( serverAdapter.getBatteryCacheErrorCode() != 0 ) ) ) 
                {
                    // A battery error is reported only when the code differs from the previous
                    // snapshot and is nonzero, so clearing back to 0 is silent. For example, old
                    // 0x00 and new 0x10 raises NEED_REPLACE, while old 0x10 and new 0x00 raises
                    // nothing.
                    String strBBCFRUNumber = serverAdapter.getVPDInfo().getBatteryFRU(); 
	    
	    // Report battery event if we have an error code, except for 0x04 & 0x05
    
    	    // check if bbc must be replaced now and not before
    	    // Log battery must be replaced by end-user immediately event
	    
    	    if ( serverAdapter.getBatteryCacheErrorCode() == 0x10 ||
		 serverAdapter.getBatteryCacheErrorCode() == 0x1E ) 
            {
    		  // Unlike the full-state branch, 0x1E is grouped with 0x10 here and can take the
    		  // capability-17 key.
    		  String strErrorEvent = "agentEventErrBBCReplaceBatteryFRU";
    		  if ( serverAdapter.supports( 17 ))
    		        strErrorEvent = "agentEventErrBBCNewBatteryFRU";
			
    		  Object[] eventArgs = { strBBCFRUNumber, serverAdapter.getEventID(),
				    Integer.toHexString(serverAdapter.getBatteryCacheErrorCode()) };
			
    		  RaidEvent newEvent = new DirectorRaidEvent(
    		        RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
    		        dataProcessor.getServerName(),
    		        4, strErrorEvent, eventArgs,
			      JCRMUtil.makeNLSString(strErrorEvent,eventArgs),serverAdapter.getAdjustedID());
    		  newEvent.setEventCode(203);
    		  eventCollection.setEvent(newEvent);
			
    		  newEvent.createSnmpTrap();
    		  master.setSysUpTime(newEvent);
    	    }
    	    else if( serverAdapter.getBatteryCacheErrorCode() == 0x1A || 
		     serverAdapter.getBatteryCacheErrorCode() == 0x1B || 
		     serverAdapter.getBatteryCacheErrorCode() == 0x1C ) 
    	    {
    		  // 0x1A to 0x1C map to the same NEED_REPLACE event and code 203 as in the full-state
    		  // branch.
    		  String strErrorEvent = "agentEventErrBBCReplaceBatteryFRU";
			
    		  Object[] eventArgs = { strBBCFRUNumber, serverAdapter.getEventID(),
				    Integer.toHexString(serverAdapter.getBatteryCacheErrorCode()) };
			
    		  RaidEvent newEvent = new DirectorRaidEvent(
    		        RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
    		        dataProcessor.getServerName(),
    		        4, strErrorEvent, eventArgs,
			      JCRMUtil.makeNLSString(strErrorEvent,eventArgs),serverAdapter.getAdjustedID());
    		  newEvent.setEventCode(203);
    		  eventCollection.setEvent(newEvent);
			
    		  newEvent.createSnmpTrap();
    		  master.setSysUpTime(newEvent);
    	    }
              /* ignore 0x4,0x5 battery errors.  */
              else if ( serverAdapter.getBatteryCacheErrorCode() != 0x04 &&
			serverAdapter.getBatteryCacheErrorCode() != 0x05 ) 
              {
                  // As in the full-state branch, remaining codes other than 0x04 and 0x05 become
                  // BATTERY_BACKUP_FAILED, with the code passed as an Integer.
                  Object[] eventArgs = { strBBCFRUNumber, serverAdapter.getEventID(),
				           new Integer(serverAdapter.getBatteryCacheErrorCode()) };
			
                  RaidEvent newEvent = new DirectorRaidEvent(
				 RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_FAILED,
				 dataProcessor.getServerName(),
				 4, "agentEventErrBBCFailureFRU", eventArgs,
				 JCRMUtil.makeNLSString("agentEventErrBBCFailureFRU",eventArgs),serverAdapter.getAdjustedID());
      		      newEvent.setEventCode(204);
      		      eventCollection.setEvent(newEvent);
				
                  newEvent.createSnmpTrap();
                  master.setSysUpTime(newEvent);
    	    }
	    
    	    
            }
    	
	    /* check if battery is over-temperature now but not before */
	    if ( serverAdapter.supports( 30 ) &&
		 serverAdapter.getExtendedBatteryInfo() != null &&
		 oldAdapter.getExtendedBatteryInfo() != null &&
		 serverAdapter.getExtendedBatteryInfo().isTemperatureAbnormal() &&
		 ( ! oldAdapter.getExtendedBatteryInfo().isTemperatureAbnormal() ) ) 
		{
		    // On change polls, over-temperature fires only on the transition from normal to
		    // abnormal. Both snapshots must carry extended battery info, so an adapter whose old
		    // info was null reports nothing here.
		    String strErrorEvent = "agentEventWrnBatteryOvertemp";
		    Object[] eventArgs = { serverAdapter.getEventID() };
		    
		    RaidEvent newEvent = new DirectorRaidEvent(
				    RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_OVERTEMP,
				    dataProcessor.getServerName(),
				    2, strErrorEvent, eventArgs,JCRMUtil.makeNLSString(strErrorEvent,eventArgs),serverAdapter.getAdjustedID());
		    newEvent.setEventCode(211);
		    eventCollection.setEvent(newEvent);

		    newEvent.createSnmpTrap();
		    master.setSysUpTime(newEvent);	
		    
		}

            // Any remaining difference found by hasChangesRelativeTo adds a bare RaidEvent built
            // with 10 and null message fields. The other checks use the same marker when something
            // changed without a specific event.
            if (serverAdapter.hasChangesRelativeTo(oldAdapter)) 
            {
                eventCollection.setEvent(new RaidEvent(dataProcessor.getServerName(), 
                    10, null, null, null, 0));
            }
        }
    
        // The result is getStatus unless the adapter was treated as replaced or inserted, in which
        // case it is 11. poll continues with drive checks only for 0, 10 and 11.
        return(iAdapterStatus);
    }

    /**
     * Reports logical drive problems for one adapter. On full-state polls it reports each drive in
     * state 2, in states 4, 20 or 36, or blocked. On change polls it reports only transitions
     * against the same drive in the previous snapshot. When bTimeToReport is true and a change
     * poll counted at least one drive in states 4, 20 or 36, one periodic reminder per adapter
     * follows. Full-state polls never count, so they never send the reminder.
     */
    private void checkLogicalDrives( int iPollType, EventCollection eventCollection,
                                     ServeRaidAdapter serverAdapter, boolean bTimeToReport ) 
	{
      // Counts drives in states 4, 20 or 36 seen during a change poll. It only decides whether the
      // periodic reminder is sent.
      int iLogicalDrives = 0;
      Enumeration logDrvEnumer = serverAdapter.enumerateLogicalDrives();
	
      while ( logDrvEnumer.hasMoreElements() ) {
          LogicalDrive logDrv = ( LogicalDrive ) logDrvEnumer.nextElement();
	    
	    // All events for this drive share these arguments, which hold only the drive's event ID.
	    Object[] eventArgs = { logDrv.getEventID() };
	    
    	/* check log drv state */
	    
    	if ( iPollType == 0 ) {
          // State 2 raises LD_STATE_OFFLINE (code 303). Every logical drive event also records the
          // drive's adjusted ID through setLogDrv.
          if ( logDrv.getState() == 2 ) 
            {
                RaidEvent newEvent = new DirectorRaidEvent(
                   RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
                   dataProcessor.getServerName(),
                   4, "agentEventErrLogicalOffline", eventArgs,
					       JCRMUtil.makeNLSString("agentEventErrLogicalOffline",eventArgs),serverAdapter.getAdjustedID());
                newEvent.setEventCode(303);
                newEvent.setLogDrv(logDrv.getAdjustedID());
			      eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
		    }
            
            else if ( logDrv.getState() == 4 ||
		logDrv.getState() == 20 ||
		logDrv.getState() == 36 ) 
		    {
                // States 4, 20 and 36 all raise the same LD_STATE_CRITICAL event with code 301.
                RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
                    dataProcessor.getServerName(),
                    2, "agentEventWrnLogicalCritical", eventArgs,
					  JCRMUtil.makeNLSString("agentEventWrnLogicalCritical",eventArgs),serverAdapter.getAdjustedID());
                newEvent.setEventCode(301);
                newEvent.setLogDrv(logDrv.getAdjustedID());
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
	    
            // The blocked check is separate from the state checks, so a drive can get both a state
            // event and a blocked event in the same poll.
            if ( logDrv.isBlocked() ) {
                RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
                    dataProcessor.getServerName(),
                    4, "agentEventErrLogicalBlocked", eventArgs,
					  JCRMUtil.makeNLSString("agentEventErrLogicalBlocked",eventArgs),serverAdapter.getAdjustedID());
                newEvent.setEventCode(302);
                newEvent.setLogDrv(logDrv.getAdjustedID());
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
        }
        else {
            // find matching logical drive in previous adapter
            
            ServeRaidAdapter oldAdapter = findOldAdapter(serverAdapter);
	    // The matching drive is looked up in the previous adapter through LogicalDriveTypeFilter
	    // wrapping LogicalDriveIDFilter, built from this drive's type and ID.
	    Vector matchingLogDrives = oldAdapter.getLogicalDriveCollection( 
                new LogicalDriveTypeFilter( logDrv.getType(), 
		    new LogicalDriveIDFilter( logDrv.getID() ) ));
	    
            // A drive with no counterpart in the previous snapshot is skipped, as is one whose
            // first match is not a LogicalDrive. Skipping also bypasses the count and refresh
            // checks below for that drive.
            if ( matchingLogDrives.isEmpty() || !( matchingLogDrives.firstElement() instanceof LogicalDrive) )
                continue;
	    
            LogicalDrive oldLogDrv = ( LogicalDrive ) matchingLogDrives.firstElement();
	    
            // Every state event in this branch requires the state to differ from the previous
            // snapshot.
            if ( logDrv.getState() != oldLogDrv.getState() ) 
            {
                // Entering state 2 from any other state raises the offline event.
                if ( logDrv.getState() == 2 ) 
                {
                  RaidEvent newEvent = new DirectorRaidEvent(
                      RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
                      dataProcessor.getServerName(),
                      4, "agentEventErrLogicalOffline", eventArgs,
				      JCRMUtil.makeNLSString("agentEventErrLogicalOffline",eventArgs),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(303);
                    newEvent.setLogDrv(logDrv.getAdjustedID());
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
    
		    }
                else if ( ( logDrv.getState() == 4 ||
			logDrv.getState() == 20 ||
			logDrv.getState() == 36 ) &&
		    oldLogDrv.getState() != 4 &&
			oldLogDrv.getState() != 20 &&
			oldLogDrv.getState() != 36 ) 
                    {
                      // The critical event fires only when the drive enters the group of states 4,
                      // 20 and 36 from outside it. For example, 3 to 4 reports, while 4 to 20 is a
                      // state change that stays silent.
                      RaidEvent newEvent = new DirectorRaidEvent(
                          RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
                          dataProcessor.getServerName(),
                          2, "agentEventWrnLogicalCritical", eventArgs,
					      JCRMUtil.makeNLSString("agentEventWrnLogicalCritical",eventArgs),serverAdapter.getAdjustedID());
                        newEvent.setEventCode(301);
                        newEvent.setLogDrv(logDrv.getAdjustedID());
                        eventCollection.setEvent(newEvent);
                      newEvent.createSnmpTrap();
                        master.setSysUpTime(newEvent);
                    }
            }
	    
            // Only a change of the blocked flag reports. Becoming blocked raises code 302, and
            // becoming unblocked raises UNBLOCK with code 331.
            if ( logDrv.isBlocked() != oldLogDrv.isBlocked() ) 
            {
                if ( logDrv.isBlocked() ) 
                {
                  RaidEvent newEvent = new DirectorRaidEvent(
                      RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
                      dataProcessor.getServerName(),
                      4, "agentEventErrLogicalBlocked", eventArgs,
				      JCRMUtil.makeNLSString("agentEventErrLogicalBlocked",eventArgs),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(302);
                    newEvent.setLogDrv(logDrv.getAdjustedID());
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
                else 
                {
	    
	    /* Logical drive unblocked...  Let's make a note */
	    
                  RaidEvent newEvent = new DirectorRaidEvent(
                      RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK,
                    dataProcessor.getServerName(),
                      1, "agentEventInfUnblock", eventArgs,
					JCRMUtil.makeNLSString("agentEventInfUnblock",eventArgs),serverAdapter.getAdjustedID());
                newEvent.setEventCode(331);
                newEvent.setLogDrv(logDrv.getAdjustedID());
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
                }
            }
	    
            // Any other per-drive difference adds the bare refresh marker.
            if ( logDrv.hasChangesRelativeTo( oldLogDrv ) )
                eventCollection.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));
        
    	/* check if number of logical drive has changed, if so refresh	*/
    
    	if ( oldAdapter.getLogicalDriveCount() != serverAdapter.getLogicalDriveCount() )
                eventCollection.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));    
	    
            // The count sits inside the comparison branch after the matched-drive checks, so only
            // drives that have a previous counterpart are counted.
            if ( logDrv.getState() == 4 ||
		 logDrv.getState() == 20 ||
		logDrv.getState() == 36 )
                iLogicalDrives++;
        }
    }
    
	  // The reminder is one event per adapter, not per drive. It carries only the adapter's event
	  // ID, uses code 338, and has no setLogDrv.
	  if (bTimeToReport && iLogicalDrives > 0 ) {
	      Object[] eventArgs = { serverAdapter.getEventID() };
                          
        RaidEvent newEvent = new DirectorRaidEvent(
		RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL_PERIODIC,
	      dataProcessor.getServerName(),
        2, "agentEventWrnCriticalLogicalDrivePeriodic", eventArgs,
 	JCRMUtil.makeNLSString("agentEventWrnCriticalLogicalDrivePeriodic",eventArgs),serverAdapter.getAdjustedID());
        newEvent.setEventCode(338);
        eventCollection.setEvent(newEvent);
        newEvent.createSnmpTrap();
        master.setSysUpTime( newEvent );
    }
    }
    
    /**
     * Reports physical drive problems for one adapter, using the same full-state versus change
     * split as the logical drive check. Failure, predictive-failure and unsupported-drive events
     * carry the drive's channel and device ID, plus its FRU number when one exists. On change
     * polls, state transitions can also produce hot-spare and rebuild-complete events.
     */
    private void checkPhysicalDrives( int iPollType, EventCollection eventCollection,
				      ServeRaidAdapter serverAdapter, boolean bTimeToReport ) 
	{
      // Limits the refresh markers caused by otherwise unhandled state changes to one per call,
      // however many drives changed.
      boolean bAddedLogDriveEvent = false;
      // Drives are visited in the order enumerateHardDrives returns them, each handled on its own.
      Enumeration phyDrvEnumer = serverAdapter.enumerateHardDrives();

      while ( phyDrvEnumer.hasMoreElements() ) 
      {

	  HardDrive physDrv = ( HardDrive ) phyDrvEnumer.nextElement();
          // An empty FRU number is replaced by the localized "fruNotAvailable" text for the
          // message only. The event code choices below still test the raw FRU number.
          String fruNumber = new String( 
            !"".equals(physDrv.getFruNumber()) ? physDrv.getFruNumber() : JCRMUtil.getNLSString("fruNotAvailable") );
          Object[] eventArgs = { physDrv.getEventID(), fruNumber };
	  
        // Full-state branch: each condition found is reported, with no comparison against the
        // previous snapshot.
        if ( iPollType == 0 ) 
        {
	  
            /* hard drive dead */
            if ( physDrv.getState() == 4 ||
                 physDrv.getState() == 8 ) 
                 {
                    // States 4 and 8 both raise PD_STATE_FAILED. Its message key comes from the
                    // drive's entry in the DDD log when getDDDObject finds one.
                    DDDObject obj = getDDDObject(serverAdapter, physDrv);
                    // Without a DDD entry, the generic defunct-drive key is used.
                    String errorKey = (obj == null)? "agentEventErrDefunctDriveFRU": obj.getEventKey();
                    RaidEvent newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
                        dataProcessor.getServerName(),
                        4, errorKey, eventArgs, 
				    JCRMUtil.makeNLSString(errorKey,eventArgs),serverAdapter.getAdjustedID());
                    // The DDD object is attached even when it is null, so consumers of the event
                    // must allow for that.
                    newEvent.setDDDObject(obj);
			// With a FRU number the event gets code 404 and setFru. Without one it gets code 401.
			if ( !"".equals(physDrv.getFruNumber()) ) 
			{
                        newEvent.setEventCode(404);
                        newEvent.setFru( physDrv.getFruNumber() );
		    } else
		        newEvent.setEventCode(401);
                    // Channel adjusted ID and device ID identify the drive in the event and its
                    // trap.
                    newEvent.setChannel(physDrv.getChannel().getAdjustedID());
                    newEvent.setScsiId(physDrv.getDeviceID());
		  eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
	    
            /* hard drive predictive failure error */
	    
            if ( physDrv.hasPFAError() ) 
            {
              // A predictive-failure error raises PD_PFA_ERROR_YES, with code 405 when a FRU
              // number exists and 402 otherwise.
              RaidEvent newEvent = new DirectorRaidEvent(
                  RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
                  dataProcessor.getServerName(),
                  2, "agentEventWrnPFADriveFRU", eventArgs,
				    JCRMUtil.makeNLSString("agentEventWrnPFADriveFRU",eventArgs),serverAdapter.getAdjustedID());
                if ( !"".equals(physDrv.getFruNumber()) ) 
                {
                    newEvent.setEventCode(405);
                    newEvent.setFru( physDrv.getFruNumber() );
		    }
                  else
                    newEvent.setEventCode(402);
                newEvent.setChannel(physDrv.getChannel().getAdjustedID());
                newEvent.setScsiId(physDrv.getDeviceID());	
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
	    
            /* Report unsupported drives */
	   
            if (physDrv.isReportUnsupportedDrives() && !physDrv.getVendorSupported()) 
            {
                // Unsupported drives are reported only when both isReportUnsupportedDrives is set
                // and getVendorSupported is false. The message omits the FRU number.
                Object[] eventArgs2 = { physDrv.getEventID() };
                RaidEvent newEvent = new DirectorRaidEvent(
                  RAIDBaseEventConstants.EVENT_SERVERAID_PD_DRV_UNSUPPORTED, 
                  dataProcessor.getServerName(),
                  2, "agentEventWrnUnsupportedPhysDrive", eventArgs2,
				  JCRMUtil.makeNLSString("agentEventWrnUnsupportedPhysDrive",eventArgs2),serverAdapter.getAdjustedID());
                newEvent.setEventCode(406);
                newEvent.setChannel(physDrv.getChannel().getAdjustedID());
                newEvent.setScsiId(physDrv.getDeviceID());	
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
        }
        else 
        {
            // The previous drive is matched by toDeviceID within the previous adapter's physical
            // device collection.
            Vector matchingPhysDrives = 
                findOldAdapter(serverAdapter).getPhysicalDeviceCollection(
                        new PhysicalDevice_DeviceIDFilter(physDrv.toDeviceID()));
	    
            // A drive with no previous match is logged and skipped, so a newly appearing drive
            // raises no event in this branch.
            if ( matchingPhysDrives.isEmpty() ) 
            {
                JCRMUtil.AgentErrorLog("RaidMonitor.checkPhysicalDrives:could not get matching drive from old adapter");
                continue;
            }
	    
            // The first match is used, cast to HardDrive.
            HardDrive oldPhysDrv = ( HardDrive ) matchingPhysDrives.firstElement();
            // The failure, hot-spare, rebuild and refresh outcomes below all require a state
            // change since the previous snapshot.
            if ( physDrv.getState() != oldPhysDrv.getState() ) 
            {
                // A failure is reported when the new state is 8, or when it is 4 and the old state
                // was not 8. For example, 133 to 4 reports and 0 to 8 reports, but 8 to 4 stays
                // silent because it was already reported on entering 8.
                if ( physDrv.getState() == 8 || 
		    ( physDrv.getState() == 4 && oldPhysDrv.getState() != 8) )  
		    {
                    DDDObject obj = getDDDObject(serverAdapter, physDrv);
                    String errorKey = (obj == null)? "agentEventErrDefunctDriveFRU": obj.getEventKey();
                    RaidEvent newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
                        dataProcessor.getServerName(),
                        4, errorKey, eventArgs, 
                        JCRMUtil.makeNLSString(errorKey,eventArgs),serverAdapter.getAdjustedID());
                        
                    newEvent.setDDDObject(obj);
			if ( !"".equals(physDrv.getFruNumber()) ) 
			{
                        newEvent.setEventCode(404);
                        newEvent.setFru( physDrv.getFruNumber() );
		    } else
		        newEvent.setEventCode(401);
			newEvent.setChannel(physDrv.getChannel().getAdjustedID());
                    newEvent.setScsiId(physDrv.getDeviceID());	
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
		else if ( physDrv.getState() == 133 &&
			  oldPhysDrv.getState() == 4 ) 
                  {
			// drive has been changed to a hot spare
                      RaidEvent newEvent = new DirectorRaidEvent(
                          RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_HOTSPARE,
                          dataProcessor.getServerName(),
                          1, "agentEventInfDefunctReplace", eventArgs,
				      JCRMUtil.makeNLSString("agentEventInfDefunctReplace",eventArgs),serverAdapter.getAdjustedID());
                    // State 133 after state 4 raises PD_STATE_HOTSPARE (code 403) with the
                    // defunct-replace message key.
                    newEvent.setEventCode(403);
                    newEvent.setChannel(physDrv.getChannel().getAdjustedID());
                    newEvent.setScsiId(physDrv.getDeviceID());					
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                } 
		else if ( physDrv.getState() == 137 && 
			 oldPhysDrv.getState() == 8 ) 
		{
		    // report rebuild completion for the logical drives that use this drive

		    Enumeration logDrvEnumer = serverAdapter.enumerateBasicLogicalDrives();
		    // State 137 after state 8 walks every basic logical drive's chunks. For each chunk on
		    // this drive's channel ID and device ID whose logical drive is in state 3, it reports
		    // LD_REBUILD_COMPLETED (code 305). A logical drive holding two chunks on the drive
		    // therefore yields two events.
		    while (logDrvEnumer.hasMoreElements()) {
			BasicLogicalDrive logDrv = ( BasicLogicalDrive ) logDrvEnumer.nextElement();
			Enumeration chunkEnumer = logDrv.enumerateChunks();		    
			while ( chunkEnumer.hasMoreElements() ) {
			    Chunk chunk = ( Chunk ) chunkEnumer.nextElement();
			    // Chunks are matched to the drive by comparing channel ID and device ID.
			    if ( physDrv.getChannelID() == chunk.getChannel().getID() && 
				 physDrv.getDeviceID() == chunk.getTarget().getDeviceID() ) {
				// Logical drives that use the drive but are not in state 3 get no completion
				// event.
				if ( logDrv.getState() == 3 ) {
				    Object[] eventArgs2 = { logDrv.getEventID() };
				    RaidEvent newEvent = new DirectorRaidEvent(
                                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                                        dataProcessor.getServerName(),
                                        8, 
                                        "agentEventInfRebuildComplete", eventArgs2, 
					    JCRMUtil.makeNLSString("agentEventInfRebuildComplete",eventArgs2),serverAdapter.getAdjustedID());
					newEvent.setEventCode(305);
					newEvent.setLogDrv(logDrv.getAdjustedID());
					eventCollection.setEvent(newEvent);
					newEvent.createSnmpTrap();
                                        master.setSysUpTime(newEvent);
				}
			    }
			}
		    }
		}
                else if ( ! bAddedLogDriveEvent ) 
                {
                    // Any other state change adds one refresh marker for the whole call. The flag
                    // prevents duplicates when several drives change in the same poll.
                    eventCollection.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));
                    bAddedLogDriveEvent = true;
                }
            }
	    
            /* check for new predictive failure */
            if ( physDrv.hasPFAError() != oldPhysDrv.hasPFAError() && physDrv.hasPFAError() ) 
            {
              // Predictive failure is reported only when it goes from false to true. Clearing it
              // raises nothing here.
              RaidEvent newEvent = new DirectorRaidEvent(
                  RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
                  dataProcessor.getServerName(),
                  2, "agentEventWrnPFADriveFRU", eventArgs,
				  JCRMUtil.makeNLSString("agentEventWrnPFADriveFRU",eventArgs),serverAdapter.getAdjustedID());
                if ( !"".equals(physDrv.getFruNumber()) ) 
                {
                    newEvent.setEventCode(405);
                    newEvent.setFru( physDrv.getFruNumber() );
		    }
                  else
                    newEvent.setEventCode(402);
                newEvent.setChannel(physDrv.getChannel().getAdjustedID());
                newEvent.setScsiId(physDrv.getDeviceID());	
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
	    }
	    
            /* check for unsupported drives */

            if ( physDrv.isReportUnsupportedDrives() && !physDrv.getVendorSupported() && 
            (oldPhysDrv.getState() == 0 || 
                (physDrv.getState() == 139 && oldPhysDrv.getState() == 8) || 
                (physDrv.getState() == 133 && oldPhysDrv.getState() == 4) ||
		bTimeToReport) ) 
		{
                    // An unsupported drive is reported again when its old state was 0, after 8 to
                    // 139, after 4 to 133, or when the periodic interval has come due. A drive
                    // that stays in one state otherwise stays quiet.
                    Object[] eventArgs2 = { physDrv.getEventID() };
                    RaidEvent newEvent = new DirectorRaidEvent(
                      RAIDBaseEventConstants.EVENT_SERVERAID_PD_DRV_UNSUPPORTED, 
                      dataProcessor.getServerName(),
                      2, "agentEventWrnUnsupportedPhysDrive", eventArgs2,
				      JCRMUtil.makeNLSString("agentEventWrnUnsupportedPhysDrive",eventArgs2),serverAdapter.getAdjustedID());

                    newEvent.setEventCode(406);
                    newEvent.setChannel(physDrv.getChannel().getAdjustedID());
                    newEvent.setScsiId(physDrv.getDeviceID());	
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);

		}
	    
            // see if anything else changed in drive configuration
	    
            if ( physDrv.hasChangesRelativeTo( oldPhysDrv ) ) 
                eventCollection.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));

            }
		    
	}
    }
    
    /**
     * Returns the DDDObject for this drive, or null when the adapter lacks capability 16 or
     * getDDDLog returns false. getDDDLog is invoked on every lookup, so each failed drive in a
     * poll triggers its own call.
     */
    DDDObject getDDDObject(ServeRaidAdapter serverAdapter, HardDrive physDrv){
        DDDObject obj = null;
        
        // Capability 16 gates any log access. Without it every failure uses the generic message
        // key.
        if(serverAdapter.supports(16)){
            if(dddLogParser.getDDDLog(serverAdapter)){
                obj = dddLogParser.contains(physDrv);
            }
        }
        
        return obj;
    }
    
    /**
     * Tracks long-running operations per adapter. It compares the current Progress record with the
     * tracking flags in the adapter's AdapterStatus, reports starts, completions and failures, and
     * writes the cloned status back only when bUpdateProgress is true. Fresh progress is fetched
     * on change polls, or when nothing is cached yet. A full-state poll with a cached record
     * reuses it and never replaces the stored slot.
     */
    private void checkProgress( int iPollType, 
				EventCollection eventCollection,
				ServeRaidAdapter serverAdapter ) 
    {
	// get the status last time and update it now.
	AdapterStatus adapterStatus = (AdapterStatus) ((AdapterStatus) adapterStatusCollection.elementAt(serverAdapter.getID())).clone();
      
      // This key format must match the one the progress watcher builds in run. For example,
      // adapter 2 uses "Adapter2".
      String adapterID = new String("Adapter" + serverAdapter.getID());
	Progress progress;
	boolean bUpdateProgress = false;
	
	// doing this so we can determine if we should update our local
	// status after processing any events.
	
	if ( iPollType ==  1 || (! adapterProgressCollection.containsKey( adapterID ) ) ) {
	    // bUpdateProgress is true exactly when this call fetched fresh progress, and it is the
	    // only condition for storing the status clone at the end.
	    bUpdateProgress = true;
	    StorRet sr = new StorRet();
	    ProgressRet pr = null;
	    try 
	    {
	      Object[] progArgs =  { new Integer ( serverAdapter.getID() ) };
	      // checkProgress takes the adapter ID and returns a ProgressRet holding both a return
	      // code and the Progress record.
	      pr = ( ProgressRet ) dataProcessor.invokeMethod ( "checkProgress", progArgs );
	      sr = pr.getRet();
	    }
	    catch ( Exception e ) 
	    {
		// Any exception, including a null result that fails at getRet, becomes return code -9, so
		// it reaches the polling-failure report below.
		sr.iReturnCode = -9;
	    }
	    
	    // A nonzero code stops all tracking for this adapter in this call.
	    if ( sr.iReturnCode != 0 ) {
		
		// The failure reports STATE_FAILED with code 205, severity argument 2 and the return
		// code's localized text. The early return skips both caching the progress and storing the
		// status.
		Object[] eventArgs = { serverAdapter.getEventID(), serverAdapter.getVPDInfo().getFRU(), sr.getReturnCodeNLSString() } ;
		RaidEvent newEvent = new DirectorRaidEvent(
                    RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED,
                    dataProcessor.getServerName(), 2,
		      "agentEventErrPollingFRU", eventArgs,
				       JCRMUtil.makeNLSString("agentEventErrPollingFRU",eventArgs),serverAdapter.getAdjustedID());
		newEvent.setEventCode( 205 );
		newEvent.setErrorCode(sr.iReturnCode);
		eventCollection.setEvent(newEvent);
		newEvent.createSnmpTrap();
		master.setSysUpTime(newEvent);
		
		return;
	    }
	    
	    // The cached record becomes the baseline the progress watcher compares against each
	    // second.
	    adapterProgressCollection.put( adapterID, pr.getProgress() );
	    
	}
	
	// The cached object itself is used, so the assignments to progress.bVirtDrive further down
	// also change the cached record.
	progress = (Progress) adapterProgressCollection.get( adapterID );
    
    // Status values other than 48, 51 and 52 take this branch. Each tracked flag is closed out
    // below, in this order: migration, rebuild mode 0, other rebuild modes, synchronize, snapshot.
    if ( progress.bStatus != 48 &&
         progress.bStatus != 51 &&
         progress.bStatus != 52 ) 
    {
        /* the last command has finished; report completion or failure of what was running */

        if ( adapterStatus.getMigrationStatus() )
        {
            adapterStatus.setMigrationStatus(false);
            // The mode recorded when the migration was detected selects the event. Mode 1 reports
            // compression, mode 2 reports decompression, and any other mode reports a migration
            // with a key suffix.
            int iMigrationMode = adapterStatus.getMigrationMode();

            // bStatus values 0 and 67 count as success here and in the rebuild blocks. Any other
            // value is a failure and is passed as the error code.
            if ( progress.bStatus != 0 && progress.bStatus != 67 )
            {
                adapterStatus.setMigrationStatus(false);
                // Logical drive numbers are shown 1-based: bVirtDrive 0 appears as drive 1.
                Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1), new Integer(progress.bStatus)};
                RaidEvent newEvent;
                if ( iMigrationMode == 1 )
                {
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPRESS_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrCompress", eventArgs2,
                        JCRMUtil.makeNLSString("agentEventErrCompress",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(315);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                    newEvent.setErrorCode(progress.bStatus);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
                else if ( iMigrationMode == 2 )
                {
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_DECOMPRESS_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrDecompress", eventArgs2,
                        JCRMUtil.makeNLSString("agentEventErrDecompress",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(318);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                    newEvent.setErrorCode(progress.bStatus);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
                else
                {
                    // The key suffix comes from the migration type and option stored in
                    // AdapterStatus when the migration was detected.
                    String key = "agentEventErrMigrationFail" + adapterStatus.getMigrationKeySuffix();
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_FAILED,
                        dataProcessor.getServerName(), 4,
                        key, eventArgs2, JCRMUtil.makeNLSString(key,eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(312);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                    newEvent.setErrorCode(progress.bStatus);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
                // In this block the event is added to the collection after its trap is created,
                // unlike most other blocks.
                eventCollection.setEvent(newEvent);
            }
            else
            {
                Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                RaidEvent newEvent;
                if ( iMigrationMode == 1 )
                {
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPRESS_COMPLETED,
                        dataProcessor.getServerName(), 8,
                        "agentEventInfCompressComplete", eventArgs2,
                        JCRMUtil.makeNLSString("agentEventInfCompressComplete",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(314);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
                else if ( iMigrationMode == 2 )
                {
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_DECOMPRESS_COMPLETED,
                        dataProcessor.getServerName(), 8,
                        "agentEventInfDecompressComplete", eventArgs2,
                        JCRMUtil.makeNLSString("agentEventInfDecompressComplete",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(317);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
                else
                {
                    String key = "agentEventInfMigrationComplete" + adapterStatus.getMigrationKeySuffix();
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_COMPLETED,
                        dataProcessor.getServerName(), 8,
                        key, eventArgs2, JCRMUtil.makeNLSString(key,eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(311);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);

                    // a RAID-5 drive in this migration state needs a synchronize afterwards
                    LogicalDrive logDrv = serverAdapter.getBasicLogicalDrive(progress.bVirtDrive);
                    // After a successful plain migration, a RAID level 5 drive in state 3 whose
                    // chunk 3 has reserved value 2 gets synchronizeVirtDev called for it, with the
                    // adapter ID, the drive and the short value 1.
                    if ( logDrv != null )
                    {
                        Chunk chunk = logDrv.getChunk(3);
                        if ( chunk != null && logDrv.getRaidLevel() == 5 &&
                             logDrv.getState() == 3 && chunk.getReserved() == 2 )
                        {
                            StorRet sr = new StorRet();
                            try
                            {
                                Object[] syncArgs = { new Integer(serverAdapter.getID()), new Integer(progress.bVirtDrive),
                                                      new Short((short) 1) };
                                sr = ( StorRet ) dataProcessor.invokeMethod ( "synchronizeVirtDev", syncArgs );
                            }
                            catch ( Exception e )
                            {
                                // As with the progress call, any exception becomes return code -9.
                                sr.iReturnCode = -9;
                            }

                            // If the synchronize fails, LD_SYNCHRONIZE_FAILED (code 309) is
                            // reported and the method returns. The migration-complete event
                            // already built is never added to the collection, and the cloned
                            // status is not stored back.
                            if ( sr.iReturnCode != 0 )
                            {
                                Object eventArgs3[] = {new Integer(serverAdapter.getAdjustedID()), new Integer(progress.bVirtDrive+1)};
                                Object eventArgs4[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs3), new Integer(sr.iReturnCode)};
                                RaidEvent syncEvent = new DirectorRaidEvent(
                                    RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
                                    dataProcessor.getServerName(), 4,
                                    "agentEventErrSync", eventArgs4,
                                    JCRMUtil.makeNLSString("agentEventErrSync",eventArgs4),serverAdapter.getAdjustedID());
                                syncEvent.setEventCode(309);
                                syncEvent.setLogDrv(progress.bVirtDrive+1);
                                syncEvent.setErrorCode(sr.iReturnCode);
                                eventCollection.setEvent(syncEvent);
                                syncEvent.createSnmpTrap();
                                master.setSysUpTime(syncEvent);
                                return;
                            }
                        }
                    }
                }
                // On the successful path the completion event is added after any synchronize has
                // been started.
                eventCollection.setEvent(newEvent);
            }
        }

        // Rebuild mode 0 is a plain rebuild. Modes 1 to 3 are handled in the next block.
        if ( adapterStatus.getRebuildStatus() && adapterStatus.getRebuildMode() == 0 )
        {
            // 255 is the same reset value used wherever tracking of a drive number ends.
            adapterStatus.setRebuildStatus(false);
            adapterStatus.setVirtDriveNumber(255);
            adapterStatus.setSLDVirtDriveNumber(255);

            if ( progress.bStatus != 0 && progress.bStatus != 67 )
            {
                RaidEvent newEvent;
                // A positive bSLDVirtDrive selects array-scoped wording, event code and setArray.
                // Otherwise the event names the logical drive, using code 306 for failure and 305
                // for completion.
                if (progress.bSLDVirtDrive > 0) {
                    // The array letter comes from bits 5 to 7 of the SLD table entry's sUserField,
                    // because the shift is evaluated before the mask. For example, 0x45 shifted
                    // right by 5 gives 2, masked with 0x7 gives 2, and Array.IDToLetter(2)
                    // supplies the name.
                    String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                    Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1), new Integer(progress.bStatus)};
                    newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrRebuild", eventArgs2, JCRMUtil.makeNLSString("agentEventErrRebuild", eventArgs2),
                        serverAdapter.getAdjustedID());
                    newEvent.setEventCode(324);
                    newEvent.setArray(arrayName.toString());
                } else {
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                    Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1), new Integer(progress.bStatus)};
                    newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrRebuild", eventArgs2, JCRMUtil.makeNLSString("agentEventErrRebuild", eventArgs2),
                        serverAdapter.getAdjustedID());
                    newEvent.setEventCode(306);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                }
                newEvent.setErrorCode(progress.bStatus);
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
            else
            {
                RaidEvent newEvent;
                if (progress.bSLDVirtDrive > 0) {
                    String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                    Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                    newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                        dataProcessor.getServerName(), 8,
                        "agentEventInfRebuildComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildComplete", eventArgs2),
                        serverAdapter.getAdjustedID());
                    newEvent.setEventCode(323);
                    newEvent.setArray(arrayName.toString());
                } else {
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                    Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                    newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                        dataProcessor.getServerName(), 8,
                        "agentEventInfRebuildComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildComplete", eventArgs2),
                        serverAdapter.getAdjustedID());
                    newEvent.setEventCode(305);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                }
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
        }

        // Non-zero rebuild modes map to different operations. Mode 1 reports compaction (codes 334
        // and 333), mode 2 expansion (337 and 336) and mode 3 copyback (341 and 340).
        if ( adapterStatus.getRebuildStatus() && adapterStatus.getRebuildMode() != 0 )
        {
            adapterStatus.setRebuildStatus(false);
            adapterStatus.setVirtDriveNumber(255);
            adapterStatus.setSLDVirtDriveNumber(255);

            // The same 0 or 67 success rule applies as for plain rebuilds.
            if ( progress.bStatus != 0 && progress.bStatus != 67 )
            {
                RaidEvent newEvent = null;
                if (progress.bSLDVirtDrive > 0) {
                    String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                    Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                    if ( adapterStatus.getRebuildMode() == 1 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_FAILED,
                            dataProcessor.getServerName(), 4,
                            "agentEventErrCompact", eventArgs2, JCRMUtil.makeNLSString("agentEventErrCompact", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(334);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 2 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_FAILED,
                            dataProcessor.getServerName(), 4,
                            "agentEventErrExpand", eventArgs2, JCRMUtil.makeNLSString("agentEventErrExpand", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(337);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 3 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_FAILED,
                            dataProcessor.getServerName(), 4,
                            "agentEventErrCopyBack", eventArgs2, JCRMUtil.makeNLSString("agentEventErrCopyBack", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(341);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    }
                    newEvent.setErrorCode(progress.bStatus);
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                } else {
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                    Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1), new Integer(progress.bStatus)};
                    if ( adapterStatus.getRebuildMode() == 1 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_FAILED,
                            dataProcessor.getServerName(), 4,
                            "agentEventErrCompact", eventArgs2, JCRMUtil.makeNLSString("agentEventErrCompact", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(334);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 2 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_FAILED,
                            dataProcessor.getServerName(), 4,
                            "agentEventErrExpand", eventArgs2, JCRMUtil.makeNLSString("agentEventErrExpand", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(337);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 3 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_FAILED,
                            dataProcessor.getServerName(), 4,
                            "agentEventErrCopyBack", eventArgs2, JCRMUtil.makeNLSString("agentEventErrCopyBack", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(341);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    }
                    newEvent.setErrorCode(progress.bStatus);
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
            }
            else
            {
                RaidEvent newEvent = null;
                if (progress.bSLDVirtDrive > 0) {
                    String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                    Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                    if ( adapterStatus.getRebuildMode() == 1 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfCompactComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCompactComplete", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(333);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 2 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfExpandComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfExpandComplete", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(336);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 3 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfCopyBackComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackComplete", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(340);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    }
                } else {
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                    Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                    if ( adapterStatus.getRebuildMode() == 1 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfCompactComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCompactComplete", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(333);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 2 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfExpandComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfExpandComplete", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(336);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    } else if ( adapterStatus.getRebuildMode() == 3 ) {
                        newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfCopyBackComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackComplete", eventArgs2),
                            serverAdapter.getAdjustedID());
                        newEvent.setEventCode(340);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    }
                }
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
        }

        // A synchronize counts as successful only with bStatus 0. 67 is a failure here.
        if ( adapterStatus.getSyncStatus() )
        {
            adapterStatus.setSyncStatus(false);
            adapterStatus.setVirtDriveNumber(255);
            adapterStatus.setSLDVirtDriveNumber(255);

            if ( progress.bStatus == 0 )
            {
                // Whether the progress record names an array decides both the wording and whether
                // the drive-state lookup asks for an array.
                boolean bArray = progress.bSLDVirtDrive > 0;
                // only claim success if the drive is still configured
                if ( serverAdapter.getLogicalDriveState(progress.bVirtDrive, bArray) != 0 )
                {
                    RaidEvent newEvent;
                    if ( bArray ) {
                        String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                        // Synchronize messages use getAdjustedID where the other blocks use
                        // getDisplayID.
                        Object eventArgs1[] = {new Integer (serverAdapter.getAdjustedID()), arrayName};
                        Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                        newEvent = new DirectorRaidEvent(
                            RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfSyncComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSyncComplete",eventArgs2),serverAdapter.getAdjustedID());
                        newEvent.setEventCode(326);
                        newEvent.setArray(arrayName.toString());
                    } else {
                        Object eventArgs1[] = {new Integer (serverAdapter.getAdjustedID()), new Integer(progress.bVirtDrive+1)};
                        Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                        newEvent = new DirectorRaidEvent(
                            RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
                            dataProcessor.getServerName(), 8,
                            "agentEventInfSyncComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSyncComplete",eventArgs2),serverAdapter.getAdjustedID());
                        newEvent.setEventCode(308);
                        newEvent.setLogDrv(progress.bVirtDrive+1);
                    }
                    eventCollection.setEvent(newEvent);
                    newEvent.createSnmpTrap();
                    master.setSysUpTime(newEvent);
                }
            }
            else
            {
                RaidEvent newEvent;
                if (progress.bSLDVirtDrive > 0) {
                    String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                    Object eventArgs1[] = {new Integer (serverAdapter.getAdjustedID()), arrayName};
                    Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1), new Integer(progress.bStatus)};
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrSync", eventArgs2, JCRMUtil.makeNLSString("agentEventErrSync",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(327);
                    newEvent.setArray(arrayName.toString());
                } else {
                    Object eventArgs1[] = {new Integer (serverAdapter.getAdjustedID()), new Integer(progress.bVirtDrive+1)};
                    Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1), new Integer(progress.bStatus)};
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrSync", eventArgs2, JCRMUtil.makeNLSString("agentEventErrSync",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(309);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                }
                newEvent.setErrorCode(progress.bStatus);
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
        }

        // For a finished snapshot, the drive recorded when the snapshot was detected is copied
        // into the progress record, so the event names that drive.
        if ( adapterStatus.getSnapshotStatus() )
        {
            progress.bVirtDrive = (byte) adapterStatus.getVirtDriveNumber();
            adapterStatus.setSnapshotStatus(false);
            adapterStatus.setVirtDriveNumber(255);
            adapterStatus.setSLDVirtDriveNumber(255);

            // Success is bStatus 0 only. The completed event uses code 329 for arrays and 320 for
            // logical drives. The failed event uses 330 or 321.
            if ( progress.bStatus == 0 )
            {
                RaidEvent newEvent;
                if (progress.bSLDVirtDrive > 0) {
                    String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                    Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_COMPLETED,
                        dataProcessor.getServerName(), 8,
                        "agentEventInfSnapshotComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSnapshotComplete",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(329);
                    newEvent.setArray(arrayName.toString());
                } else {
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                    Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_COMPLETED,
                        dataProcessor.getServerName(), 8,
                        "agentEventInfSnapshotComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSnapshotComplete",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(320);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                }
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
            else
            {
                RaidEvent newEvent;
                if (progress.bSLDVirtDrive > 0) {
                    String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                    Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1), new Integer(progress.bStatus)};
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrSnapshot", eventArgs2, JCRMUtil.makeNLSString("agentEventErrSnapshot",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(330);
                    newEvent.setArray(arrayName.toString());
                } else {
                    Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                    Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1), new Integer(progress.bStatus)};
                    newEvent = new DirectorRaidEvent(
                        RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_FAILED,
                        dataProcessor.getServerName(), 4,
                        "agentEventErrSnapshot", eventArgs2, JCRMUtil.makeNLSString("agentEventErrSnapshot",eventArgs2),serverAdapter.getAdjustedID());
                    newEvent.setEventCode(321);
                    newEvent.setLogDrv(progress.bVirtDrive+1);
                }
                newEvent.setErrorCode(progress.bStatus);
                eventCollection.setEvent(newEvent);
                newEvent.createSnmpTrap();
                master.setSysUpTime(newEvent);
            }
        }

        try {
          Object[] args1 = { new Integer ( serverAdapter.getID() ) };
            // restartMigration is attempted each time the finished branch runs, after all tracking
            // flags have been settled.
            dataProcessor.invokeMethod ( "restartMigration", args1 );
        } catch ( Exception e ) {
            // expected to fail when no migration is pending
        }
    }
    		  else if ( progress.bOpcode == 22 && progress.getRebuildMode() == 0 ) 
    		  {
                    // Note: don't update status now, so if event is generated we won't lose critical info
    		      
    		    /* look for change in drive rebuilding -- missed start or end, start a new one */
                    boolean bHandled = false;
    		    // Opcode 22 with rebuild mode 0 is an active plain rebuild. If a mode-0 rebuild
    		    // was tracked on a different drive, virtDriveNumbersMatch fails and the tracked
    		    // one is reported complete here. The else further down then starts tracking the
    		    // new one.
    		    if  ( adapterStatus.getRebuildStatus() &&
    			  adapterStatus.getRebuildMode() == 0 &&
                          !adapterStatus.virtDriveNumbersMatch(progress.bVirtDrive, progress.bSLDVirtDrive)) 
    		    {
                        bHandled = true;
                        RaidEvent newEvent;			
                        // The completion names the tracked drive or array from AdapterStatus, not
                        // the one in the current progress record.
                        if (adapterStatus.getSLDVirtDriveNumber() > 0) {
                          String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                          Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                          Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfRebuildComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildComplete", eventArgs2),
                              serverAdapter.getAdjustedID());
                          newEvent.setEventCode(323);
                          newEvent.setArray(arrayName.toString());
                        } else {
                          Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
                          Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfRebuildComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildComplete", eventArgs2),
                              serverAdapter.getAdjustedID());
                          newEvent.setEventCode(305);
                          newEvent.setLogDrv(adapterStatus.getVirtDriveNumber()+1);
                        }
    			eventCollection.setEvent(newEvent);
                        newEvent.createSnmpTrap();
                        master.setSysUpTime(newEvent);
    		    }
    		    
    		  // On a change poll where the test above did not fire, for example when the tracked
    		  // mode is not 0, a different logical drive number closes the tracked operation as a
    		  // completed rebuild. No new start is reported in this poll. The next poll finds
    		  // nothing tracked and starts tracking then.
    		  if ( adapterStatus.getRebuildStatus() && !bHandled && iPollType != 0) {
                      if ( adapterStatus.getVirtDriveNumber() != progress.bVirtDrive ) 
    	      {
                            // Rebuild complete...
                            // probably missed this rebuild completion
                            adapterStatus.setRebuildStatus(false);
    	    
                        RaidEvent newEvent;			
                        if (adapterStatus.getSLDVirtDriveNumber() > 0) {
                          String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                            Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfRebuildComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildComplete", eventArgs2),
                              serverAdapter.getAdjustedID());
                          newEvent.setEventCode(323);
                          newEvent.setArray(arrayName.toString());
                        } else {
                          Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
                          Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                              dataProcessor.getServerName(), 8,
                                  "agentEventInfRebuildComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildComplete", eventArgs2),
                                  serverAdapter.getAdjustedID());
                            newEvent.setEventCode(305);
                            newEvent.setLogDrv(progress.bVirtDrive+1);
                        }
                            eventCollection.setEvent(newEvent);
                          newEvent.createSnmpTrap();
                          master.setSysUpTime(newEvent);
                      }
                  }
                  else 
    	      {
                        // Rebuild starting
                        // probably missed a rebuild start event
                        adapterStatus.setRebuildStatus(true);
    		      // This block is reached when nothing is tracked, when the block above just
    		      // closed the previous rebuild, or on a full-state poll. It records mode 0 and
    		      // both drive numbers and reports a detected rebuild. On a full-state poll it
    		      // reports a rebuild already being tracked again.
    		      adapterStatus.setRebuildMode(0);
    		      adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
    		      adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);
    		      
                        RaidEvent newEvent;
                        if (progress.bSLDVirtDrive > 0) {
                            String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                            Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfRebuildDetected", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildDetected", eventArgs2),
                              serverAdapter.getAdjustedID());
                          newEvent.setEventCode(322);
                          newEvent.setArray(arrayName.toString());
                        } else {
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                            Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfRebuildDetected", eventArgs2, JCRMUtil.makeNLSString("agentEventInfRebuildDetected", eventArgs2),
                              serverAdapter.getAdjustedID());
                          newEvent.setEventCode(304);
                          newEvent.setLogDrv(progress.bVirtDrive+1);
    			}
                          eventCollection.setEvent(newEvent);
                          newEvent.createSnmpTrap();
                          master.setSysUpTime(newEvent);
                      }
    		  } 
    		  else if (progress.bOpcode == 22 && progress.getRebuildMode() == 3 ) {
                      // Note: don't update status now, so if event is generated we won't lose critical info
    		      
    		      /* look for change in drive copyback -- missed start or end, start a new one */
                      boolean bHandled = false;
    		      // Copyback, which is opcode 22 with mode 3, follows the same close-then-restart
    		      // pattern as the plain rebuild, with code 340 for completion.
    		      if (adapterStatus.getRebuildStatus() &&
                          adapterStatus.getRebuildMode() == 3 &&
                          !adapterStatus.virtDriveNumbersMatch(progress.bVirtDrive, progress.bSLDVirtDrive)) {
                        bHandled = true;
                        RaidEvent newEvent;
                        if (adapterStatus.getSLDVirtDriveNumber() > 0) {
                          String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};			
                            Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_COMPLETED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfCopyBackComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackComplete", eventArgs2),
                              serverAdapter.getAdjustedID());
                              newEvent.setEventCode(340);
                              newEvent.setArray(arrayName.toString());
                          } else {
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
                            Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                            newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_COMPLETED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfCopyBackComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackComplete", eventArgs2),
                              serverAdapter.getAdjustedID());
                              newEvent.setEventCode(340);
                            newEvent.setLogDrv(adapterStatus.getVirtDriveNumber()+1);
                          }
                          eventCollection.setEvent(newEvent);
                          newEvent.createSnmpTrap();
                          master.setSysUpTime(newEvent);
                      }
    			    
    	    // As with rebuilds, when the first test did not fire, a change poll closes the tracked
    	    // copyback on a different drive without starting the new one until the next poll.
    	    if ( adapterStatus.getRebuildStatus() && !bHandled && iPollType != 0) {
                      if ( adapterStatus.getVirtDriveNumber() != progress.bVirtDrive ) 
    	      {
                            // Copyback complete...
                            // probably missed this copyback completion
                            adapterStatus.setRebuildStatus(false);
    	    
                            RaidEvent newEvent;
                            if (adapterStatus.getSLDVirtDriveNumber() > 0) {
                            String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                              Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                              Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                            newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_COMPLETED,
                                dataProcessor.getServerName(), 8,
                            "agentEventInfCopyBackComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackComplete", eventArgs2),
                                serverAdapter.getAdjustedID());
                                newEvent.setEventCode(340);
                              newEvent.setArray(arrayName.toString());
                              } else {
                                Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
                                Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                              newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_COMPLETED,
                                dataProcessor.getServerName(), 8,
                            "agentEventInfCopyBackComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackComplete", eventArgs2),
                                    serverAdapter.getAdjustedID());
                                newEvent.setEventCode(340);
                                newEvent.setLogDrv(progress.bVirtDrive+1);
                            }
                                eventCollection.setEvent(newEvent);
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                          }
                      }
                      else 
    	      {
                        // Copyback starting
                        // probably missed a copyback start event
                        adapterStatus.setRebuildStatus(true);
                          // Mode 3 is stored so that the finished branch later reports copyback
                          // rather than rebuild.
                          adapterStatus.setRebuildMode(3);
    		      adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
    		      adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);
    		
                        RaidEvent newEvent;
                        if (progress.bSLDVirtDrive > 0) {
                          String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive).sUserField >> 5 & 0x7);
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                          // Copyback start events also carry the source and target channel and
                          // SCSI IDs from the progress record.
                          Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1),
                                   new Integer(progress.getSourceChannel()),
                                   new Integer(progress.getSourceScsiID()),
                                   new Integer(progress.getTargetChannel()),
                                   new Integer(progress.getTargetScsiID())};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_STARTED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfCopyBackDetected", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackDetected", eventArgs2),
                              serverAdapter.getAdjustedID());
                          newEvent.setEventCode(339);
                          newEvent.setArray(arrayName.toString());
                        } else {
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive+1)};
                            Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1),
                                   new Integer(progress.getSourceChannel()),
                                   new Integer(progress.getSourceScsiID()),
                                   new Integer(progress.getTargetChannel()),
                                   new Integer(progress.getTargetScsiID())};
                          newEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_STARTED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfCopyBackDetected", eventArgs2, JCRMUtil.makeNLSString("agentEventInfCopyBackDetected", eventArgs2),
                              serverAdapter.getAdjustedID());
                          newEvent.setEventCode(339);
                          newEvent.setLogDrv(progress.bVirtDrive+1);
        		}
                          eventCollection.setEvent(newEvent);
                        newEvent.createSnmpTrap();
                        master.setSysUpTime(newEvent);
                    }
                }
    		 else if ( progress.bOpcode == 22 && progress.isRAID5EEAction() ) 
                 {
                  // Compaction and expansion starts are reported only when no rebuild-mode
                  // operation is tracked, or on a full-state poll. Their completion is reported
                  // only by the finished branch, through rebuild modes 1 and 2.
                  if ( ! adapterStatus.getRebuildStatus() || iPollType == 0 ) 
		  {
                        adapterStatus.setRebuildStatus(true);
    		      adapterStatus.setRebuildMode(progress.getRebuildMode());
                        adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
    		      adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);

                        RaidEvent newEvent = null;
    		      
    		      Object eventArgs1[] = { serverAdapter.getDisplayID(),
                                                  new Integer(progress.bVirtDrive+1)};
                            Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};

                        // Mode 1 reports compaction detected (code 332) and mode 2 expansion
                        // detected (code 335).
                        if ( progress.getRebuildMode() == 1 ) 
                          {
                            newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_STARTED,
                                dataProcessor.getServerName(),
                                8,
                                "agentEventInfCompactionDetected", eventArgs2,
					   JCRMUtil.makeNLSString("agentEventInfCompactionDetected",eventArgs2),serverAdapter.getAdjustedID());
			    newEvent.setEventCode(332);
			    newEvent.setLogDrv(progress.bVirtDrive+1);
    		      }
			else if ( progress.getRebuildMode() == 2 ) {
			    newEvent = new DirectorRaidEvent(
				RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_STARTED,
				dataProcessor.getServerName(),
				8,
				"agentEventInfExpansionDetected", eventArgs2,
				    JCRMUtil.makeNLSString("agentEventInfExpansionDetected",eventArgs2),serverAdapter.getAdjustedID());
				newEvent.setEventCode(335);
                            newEvent.setLogDrv(progress.bVirtDrive+1);
			}
			eventCollection.setEvent(newEvent);
			newEvent.createSnmpTrap();
                        master.setSysUpTime(newEvent);
		}
	    }
            else if (progress.bOpcode == 15)
            {
                /* look for change in drive synchronizing -- missed start or end, start a new one */
                boolean bHandled = false;

		// Opcode 15 is an active synchronize. A tracked synchronize on a different logical drive
		// or array is reported complete, but only if that drive's state is still nonzero.
		if ( adapterStatus.getSyncStatus() &&
                      !adapterStatus.virtDriveNumbersMatch(progress.bVirtDrive, progress.bSLDVirtDrive)) 
		{
                    bHandled = true;
                    boolean bArray = adapterStatus.getSLDVirtDriveNumber() > 0;

                    // A drive whose state lookup returns 0 gets no completion event, although the
                    // synchronize is still counted as handled.
                    if ( serverAdapter.getLogicalDriveState(adapterStatus.getVirtDriveNumber(), bArray) != 0 )
                    {
                        RaidEvent newEvent;
                        if ( bArray ) {
                            String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                            Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                            newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
                                dataProcessor.getServerName(), 8,
                                "agentEventInfSyncComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSyncComplete",eventArgs2),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(326);
                            newEvent.setArray(arrayName.toString());
                        } else {
                            Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
                            Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                            newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
                                dataProcessor.getServerName(), 8,
                                "agentEventInfSyncComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSyncComplete",eventArgs2),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(308);
                            newEvent.setLogDrv(progress.bVirtDrive+1);
                        }
                        eventCollection.setEvent(newEvent);
                        newEvent.createSnmpTrap();
                        master.setSysUpTime(newEvent);
                    }
                }

		// On a change poll, a tracked synchronize with a different logical drive number is closed.
		// Its completion is reported only if the tracked drive's state is not 0.
		if ( adapterStatus.getSyncStatus() && ! bHandled && iPollType != 0) {
                    if ( adapterStatus.getVirtDriveNumber() != progress.bVirtDrive )
    		{
                        // Synchronization complete...
                        // probably missed this synchronization completion
                        adapterStatus.setSyncStatus(false);
    		    
                        // The array flag comes from the stored SLD number, not from the current
                        // progress record.
                        boolean bArray = adapterStatus.getSLDVirtDriveNumber() > 0;
			
	// if the state of the drive isn't unconfigured (0 value), we'll claim it's a success
	
    		    if ( serverAdapter.getLogicalDriveState(adapterStatus.getVirtDriveNumber(), bArray) != 0 )
                        {
                            RaidEvent newEvent2;
			    if ( bArray ) 
    			{
			      String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
			      
			      Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
			      Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};

                            newEvent2 = new DirectorRaidEvent(
					RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
			      	   dataProcessor.getServerName(),
                            		8,
				        "agentEventInfSyncComplete", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSyncComplete",eventArgs2),serverAdapter.getAdjustedID());
				newEvent2.setEventCode(326);    
				newEvent2.setArray(arrayName.toString());		 
                    	}
                    	else 
			{
                        	Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
                                Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
			
                            newEvent2 = new DirectorRaidEvent(
				RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
			      dataProcessor.getServerName(),
				8,
				"agentEventInfSyncComplete", eventArgs2,JCRMUtil.makeNLSString("agentEventInfSyncComplete",eventArgs2),serverAdapter.getAdjustedID());
				newEvent2.setEventCode(308);		
				newEvent2.setLogDrv(progress.bVirtDrive+1);
                    	}
                            
    			    eventCollection.setEvent(newEvent2);
    			    newEvent2.createSnmpTrap();
                            master.setSysUpTime(newEvent2);
                    }
                    }
		}
    		else 
		{
                        // Starting to track: this runs when nothing was tracked, when the previous
                        // synchronize was just handled above, or on a full-state poll. It reports
                        // SYNCHRONIZE_STARTED with code 325 for arrays or 307 for logical drives.
                        adapterStatus.setSyncStatus(true);
                              
                        adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
			adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);
			RaidEvent newEvent2;
    		  if (adapterStatus.getSLDVirtDriveNumber() > 0) {
                        String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                      Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                      Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                        
			newEvent2 = new DirectorRaidEvent(
			    RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
	                dataProcessor.getServerName(),
    			    8,
				"agentEventInfSyncDetected", eventArgs2, JCRMUtil.makeNLSString("agentEventInfSyncDetected",eventArgs2),serverAdapter.getAdjustedID());
			newEvent2.setEventCode(325);		
    		  newEvent2.setArray(arrayName.toString());
    		}
    		else 
    		  {
    		      Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
    		      Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                        
                      newEvent2 = new DirectorRaidEvent(
			RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
			dataProcessor.getServerName(),
			8, "agentEventInfSyncDetected", eventArgs2,
			JCRMUtil.makeNLSString("agentEventInfSyncDetected",eventArgs2),serverAdapter.getAdjustedID());
			newEvent2.setEventCode(307);
                      newEvent2.setLogDrv(progress.bVirtDrive+1);
		    }
    		    eventCollection.setEvent(newEvent2);
		    newEvent2.createSnmpTrap();
		    master.setSysUpTime(newEvent2);
                    }
		}
                else if ( progress.bOpcode == -54 )
                {
                  // Opcode -54 is a snapshot. With capability 18 and no array number, the SLD
                  // index is translated to its position in the HLD table. A result of -1 keeps the
                  // original index. For example, SLD entry 3 found at HLD position 1 becomes drive
                  // 1 and is shown as drive 2. Because the record is the cached one, the
                  // translated value stays in the cache.
                  if ( serverAdapter.supports( 18 ) &&
                      progress.bSLDVirtDrive == 0 ) {
                      // The position is cast to byte to match the type of the progress field it
                      // replaces.
                      byte bHLDVirtDrv = (byte) serverAdapter.getHLDTable().contains(serverAdapter.getSLDTable().getVirtDrv(progress.bVirtDrive));
                         if (bHLDVirtDrv != -1) {
                          progress.bVirtDrive = bHLDVirtDrv;
                         }
                    }
                  // The completion side runs only on change polls. A full-state poll always goes
                  // to the start branch below.
                  if ( adapterStatus.getSnapshotStatus() && iPollType != 0 )
                  {
                      // Unlike the other opcodes, a change in either the logical number or the
                      // array number closes the tracked snapshot. No new start is reported until
                      // the next poll.
                      if ( adapterStatus.getVirtDriveNumber() != progress.bVirtDrive ||
                           adapterStatus.getSLDVirtDriveNumber() != progress.bSLDVirtDrive )
                      {
                        // Snapshot complete...
                        // probably missed this snapshot completion
                        adapterStatus.setSnapshotStatus(false);
                        RaidEvent newEvent2;
                        if (adapterStatus.getSLDVirtDriveNumber() > 0) {
                          String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                          Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                          Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                          newEvent2 = new DirectorRaidEvent(
                              RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_COMPLETED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfSnapshotComplete", eventArgs2,
                              JCRMUtil.makeNLSString("agentEventInfSnapshotComplete",eventArgs2),serverAdapter.getAdjustedID());
                          newEvent2.setEventCode(329);
                          newEvent2.setArray(arrayName.toString());
                        } else {
                          Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber()+1)};
                          Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                          newEvent2 = new DirectorRaidEvent(
                              RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_COMPLETED,
                              dataProcessor.getServerName(), 8,
                              "agentEventInfSnapshotComplete", eventArgs2,
                              JCRMUtil.makeNLSString("agentEventInfSnapshotComplete",eventArgs2),serverAdapter.getAdjustedID());
                          newEvent2.setEventCode(320);
                          newEvent2.setLogDrv(progress.bVirtDrive+1);
                        }
                        eventCollection.setEvent(newEvent2);
                        newEvent2.createSnmpTrap();
                        master.setSysUpTime(newEvent2);
                      }
                  }
                  else
                  {
                        // Snapshot tracking starts, or on a full-state poll restarts, with the
                        // current numbers. It reports FLASHCOPY_STARTED with code 328 for arrays
                        // or 319 for logical drives.
                        adapterStatus.setSnapshotStatus(true);
    		      adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
                      adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);
			RaidEvent newEvent2;

    		      if (progress.bSLDVirtDrive > 0) {
                      String arrayName = Array.IDToLetter(serverAdapter.getSLDTable().getVirtDrv(adapterStatus.getVirtDriveNumber()).sUserField >> 5 & 0x7);
                        Object eventArgs1[] = {serverAdapter.getDisplayID(), arrayName};
                        Object eventArgs2[] = {new NLSString("eventArgControllerArray", eventArgs1)};
                      newEvent2 = new DirectorRaidEvent(
			  RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_STARTED,
			  dataProcessor.getServerName(),
                          8, "agentEventInfSnapshotDetected", 
			  eventArgs2, JCRMUtil.makeNLSString("agentEventInfSnapshotDetected",eventArgs2),serverAdapter.getAdjustedID());
			newEvent2.setEventCode(328);
			newEvent2.setArray(arrayName.toString());
		    } else {
                        Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive + 1) };
                        Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};
                      newEvent2 = new DirectorRaidEvent(
			  RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_STARTED,
			  dataProcessor.getServerName(),
			  8,
			  "agentEventInfSnapshotDetected", eventArgs2,
			 JCRMUtil.makeNLSString("agentEventInfSnapshotDetected",eventArgs2),serverAdapter.getAdjustedID());
			newEvent2.setEventCode(319);
			newEvent2.setLogDrv(progress.bVirtDrive+1);
		    }
    		      eventCollection.setEvent(newEvent2);
                      newEvent2.createSnmpTrap();
                      master.setSysUpTime( newEvent2 );
                   }
                }
                else if ( progress.bOpcode == -69 ) 
                {
                    // Opcode -69 is a migration. bCheckOption gives the migration mode, which is
                    // compared with the mode stored when tracking began.
                    boolean bHandled = false;

                    // migration mode changed: the previous compression or decompression has finished
                    if ( adapterStatus.getMigrationStatus() && adapterStatus.getMigrationMode() != progress.bCheckOption )
		    {
                        // A mode change while tracking means the previous compression or
                        // decompression finished. Tracked modes 1 and 2 get a completion event
                        // that names the current progress drive, and other tracked modes get none.
                        // bHandled is set in every case, so a new start follows below.
                        bHandled = true;
                        Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive + 1)};
                        Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};

			RaidEvent newEvent = null;
		      switch (adapterStatus.getMigrationMode()) {
                      case 1:
                            newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPRESS_COMPLETED,
                                dataProcessor.getServerName(),
                                8, 
					       "agentEventInfCompressComplete", eventArgs2,
					      JCRMUtil.makeNLSString("agentEventInfCompressComplete",eventArgs2),serverAdapter.getAdjustedID());
			    newEvent.setEventCode(314);
			    newEvent.setLogDrv(progress.bVirtDrive+1);
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
			    break;
                      case 2:
                            newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_LD_DECOMPRESS_COMPLETED,
                                dataProcessor.getServerName(),
                                8, 
					       "agentEventInfDecompressComplete", eventArgs2,
					      JCRMUtil.makeNLSString("agentEventInfDecompressComplete",eventArgs2),serverAdapter.getAdjustedID());
			    newEvent.setEventCode(317);
			    newEvent.setLogDrv(progress.bVirtDrive+1);
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
			    break;
                      default:
                            break;
                        }

                        if (newEvent != null)
                            eventCollection.setEvent(newEvent);
                    }

		    // A drive change under the same mode closes the tracked migration as complete, using
		    // the stored drive number and key suffix. Clearing the flag lets the block below start
		    // tracking the new drive.
		    if ( adapterStatus.getMigrationStatus() && adapterStatus.getVirtDriveNumber() != progress.bVirtDrive && !bHandled ) 
		    {
			// Migration complete...
			// probably missed this migration completion
			adapterStatus.setMigrationStatus(false);
			String key = new String("agentEventInfMigrationComplete" + 
                                                           adapterStatus.getMigrationKeySuffix());

	                Object eventArgs1[] = {serverAdapter.getDisplayID(), new Integer(adapterStatus.getVirtDriveNumber() + 1)};
                      Object eventArgs2[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs1)};

                        RaidEvent newEvent2 = new DirectorRaidEvent(
			    RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_COMPLETED, 
			    dataProcessor.getServerName(), 8, 
                                                              key, eventArgs2,JCRMUtil.makeNLSString(key,eventArgs2),serverAdapter.getAdjustedID());
				newEvent2.setEventCode(311);
			    newEvent2.setLogDrv(adapterStatus.getVirtDriveNumber()+1);
			    newEvent2.createSnmpTrap();
			    master.setSysUpTime(newEvent2);
                            eventCollection.setEvent(newEvent2);
                    }

		    // Tracking starts when nothing is tracked, when the previous migration was just closed
		    // by a mode change, or on a full-state poll.
		    if ( ! adapterStatus.getMigrationStatus() || bHandled || iPollType == 0 ) 
                    {
		        adapterStatus.setMigrationStatus(true);
                        adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
                        // The check option becomes the tracked migration mode. The finished branch
                        // later uses it to choose the compress, decompress or migration events.
                        byte bCheckOption = progress.bCheckOption;
                        adapterStatus.setMigrationMode(bCheckOption);

			/* 
			 * This would be a case where we missed the start of a 
			 * migration or we missed a complete and a start.
			 */

			RaidEvent newEvent2;
	           Object eventArgs3[] = {serverAdapter.getDisplayID(), new Integer(progress.bVirtDrive + 1)};
               Object eventArgs4[] = {new NLSString("eventArgControllerLogicalDrive", eventArgs3)};

			if ( bCheckOption == 1 )
        		{
                                newEvent2 = new DirectorRaidEvent(
			   	    RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPRESS_STARTED,
				    dataProcessor.getServerName(), 8, 
					   "agentEventInfCompressionDetected", eventArgs4, JCRMUtil.makeNLSString("agentEventInfCompressionDetected", eventArgs4),serverAdapter.getAdjustedID());
				  newEvent2.setEventCode(313);
				  newEvent2.setLogDrv(progress.bVirtDrive+1);
                  newEvent2.createSnmpTrap();
                  master.setSysUpTime(newEvent2);
                  eventCollection.setEvent(newEvent2);
                        }
        		else if ( bCheckOption == 2 )
                        {
                          newEvent2 = new DirectorRaidEvent(
			   	    RAIDBaseEventConstants.EVENT_SERVERAID_LD_DECOMPRESS_STARTED,
				    dataProcessor.getServerName(), 8, 
					"agentEventInfDecompressionDetected", eventArgs4,JCRMUtil.makeNLSString("agentEventInfDecompressionDetected",eventArgs4),serverAdapter.getAdjustedID());
				  newEvent2.setEventCode(316);
				  newEvent2.setLogDrv(progress.bVirtDrive+1);
                  newEvent2.createSnmpTrap();
                  master.setSysUpTime(newEvent2);
                  eventCollection.setEvent(newEvent2);
                        }
        		else
                        {
			    // For migrations that are neither compression nor decompression, the type and
			    // option come from the drive currently in state 6.
			    int iLogicalDriveMigrationType = 0;

			    // Only the first logical drive in state 6 is examined.
			    Vector matchingLogDrives = serverAdapter.getLogicalDriveCollection( 
				new LogicalDriveStateFilter(6));
			    
			    LogicalDrive logDrv = matchingLogDrives.isEmpty() ? null : (BasicLogicalDrive) matchingLogDrives.firstElement();

			    // With no drive in state 6, tracking is cancelled and the numbers are reset to
			    // 255, and no start event is reported.
			    if ( logDrv ==  null ) 
			    {
				adapterStatus.setMigrationStatus(false);
				adapterStatus.setVirtDriveNumber(255);
				adapterStatus.setMigrationMode(255);
			    }
                            else
                            {
			    // The reserved value of chunk 3 selects type and option. Values 1 and 2 give that
			    // type with option 0. Values 3, 4, 5 and 7 give type 3 with the value as option,
			    // so 4 gives type 3 and option 4. A missing chunk or any other value gives 0 and
			    // 0.
			    Chunk pdls = logDrv.getChunk(3);
			    if ( pdls != null )
				iLogicalDriveMigrationType = pdls.getReserved();
			    
			    switch(iLogicalDriveMigrationType) 
			    {
			    case 1:
				adapterStatus.setMigrationType(1);
				adapterStatus.setMigrationOption(0);
				break;
			    case 2:
				adapterStatus.setMigrationType(2);
				adapterStatus.setMigrationOption(0);
				break;
			    case 3:
				adapterStatus.setMigrationType(3);
				adapterStatus.setMigrationOption(3);
				break;
			    case 4:
				adapterStatus.setMigrationType(3);
				adapterStatus.setMigrationOption(4);
				break;
			    case 5:
				adapterStatus.setMigrationType(3);
				adapterStatus.setMigrationOption(5);
				break;
			    case 7:
				adapterStatus.setMigrationType(3);
				adapterStatus.setMigrationOption(7);
				break;
			    default:
				adapterStatus.setMigrationType(0);
				adapterStatus.setMigrationOption(0);
				break;
			    }
			    
			    // The key suffix is read after the type and option were stored just above, so the
			    // detected-migration message matches them.
			    String key = new String("agentEventInfMigrationDetected" + adapterStatus.getMigrationKeySuffix());

                              newEvent2 = new DirectorRaidEvent(
			   	    RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED,
				    dataProcessor.getServerName(), 8,
						    key, eventArgs4,JCRMUtil.makeNLSString(key,eventArgs4),serverAdapter.getAdjustedID());
				  newEvent2.setEventCode(310);
				  newEvent2.setLogDrv(progress.bVirtDrive+1);
                  newEvent2.createSnmpTrap();
                  master.setSysUpTime(newEvent2);
                  eventCollection.setEvent(newEvent2);
                            }
                        }
                	}
                }
            
	        // The cloned status is stored only after a fresh fetch. Change polls therefore persist
	        // their tracking, and a full-state poll with a cached record leaves the stored slot as
	        // it was.
	        if ( bUpdateProgress )
	        {
	            adapterStatusCollection.setElementAt(adapterStatus,serverAdapter.getID());
	        }
    }
    
    /**
     * Reports enclosure problems for one adapter, covering responsiveness, fans, power supplies
     * and temperature. Enclosures with monitoring disabled are skipped. Events are built only when
     * the enclosure has events enabled. Several of them take severity argument 4 when the
     * enclosure's overall status is 3, and 2 otherwise.
     */
    private void checkSafte( int iPollType, 
                                EventCollection eventCollection,
                                ServeRaidAdapter serverAdapter ) 
    {
        // Only devices matched by PhysicalDeviceTypeFilter(3) are visited, and each is cast to
        // EnclosureDevice.
        Enumeration enumer = serverAdapter.getPhysicalDeviceCollection(
            new PhysicalDeviceTypeFilter(3)).elements();
	
        while ( enumer.hasMoreElements() ) 
        {
            EnclosureDevice encDev = (EnclosureDevice)enumer.nextElement();
	    
	    /* skip if monitoring not enabled on this enclosure */
            if (!encDev.isMonitorEnabled())
                continue;
	    
            // Full-state branch: each component condition found is reported, with no comparison
            // against the previous snapshot.
            if (iPollType == 0) 
            {
                // A non-responding enclosure raises ENC_FAILURE (code 502) when its events are
                // enabled, whether or not the report is sent.
                if (!encDev.isResponding()) 
                {
    		      if (encDev.isEventEnabled()) 
    		      {
                        Object[] eventArgs = { encDev.getChannel().getEventID() };
                          RaidEvent newEvent = new DirectorRaidEvent(
                            RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE, 
                            dataProcessor.getServerName(),
                            4, "agentEventErrEnclFail", eventArgs,
					  JCRMUtil.makeNLSString("agentEventErrEnclFail",eventArgs),serverAdapter.getAdjustedID());
                        newEvent.setEventCode(502);
			    newEvent.setChannel(encDev.getChannel().getAdjustedID());
                        newEvent.setScsiId(encDev.getDeviceID());
                        newEvent.createSnmpTrap();
                        master.setSysUpTime(newEvent);
                        eventCollection.setEvent(newEvent);
    		      }
		      // This return leaves the whole method, so enclosures later in the list are not
		      // checked in this poll.
		      return;
                }
	    
    	    /********* check fans ***************/
	    
                for (int componentindex=0; componentindex < encDev.getFanCount(); componentindex++) 
                {
		      // Fan status 2 raises a fan failure (code 504) and status 3 a fan removal (code
		      // 506). Other fan statuses raise nothing. Fan numbers in messages are 1-based.
		      if ( encDev.getFanStatus(componentindex) == 2 ) 
    		      {
                        /* send error event */
    			    if ( encDev.isEventEnabled()) 
    			    {
    	                    Object[] eventArgs = { new Integer(componentindex+1), 
				    encDev.getChannel().getEventID() };
    				
                            // The overall status of 3 raises the severity argument from 2 to 4, so
                            // the same fan fault is graded by the enclosure's overall condition.
                            int severity = (encDev.getOverallStatus() == 3) 
    			    ? 4 : 2;
    	      
                            RaidEvent newEvent = new DirectorRaidEvent(
				RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE,
			  dataProcessor.getServerName(),
				severity, "agentEventErrFanFail", eventArgs,
					  JCRMUtil.makeNLSString("agentEventErrFanFail",eventArgs),serverAdapter.getAdjustedID());
    				newEvent.setEventCode(504);
                            newEvent.setFan(componentindex + 1);
			    newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                            eventCollection.setEvent(newEvent);
                    }
		}
		else if ( encDev.getFanStatus(componentindex) == 3 && encDev.isEventEnabled() ) 
                {
    			        // fan was removed, send warning event
    	                    Object[] eventArgs = { new Integer(componentindex+1),
				    encDev.getChannel().getEventID() };
    			        int severity = (encDev.getOverallStatus() == 3) 
    			        ? 4 : 2;

    			        RaidEvent newEvent = new DirectorRaidEvent(
                            RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED,
			  dataProcessor.getServerName(),
				severity, "agentEventWrnFanRemoved", eventArgs,
					  JCRMUtil.makeNLSString("agentEventWrnFanRemoved",eventArgs),serverAdapter.getAdjustedID());
    				newEvent.setEventCode(506);
                            newEvent.setFan(componentindex + 1);
			    newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
			    eventCollection.setEvent(newEvent);
		}
	    }
	    
    	    /********** check power supplies **************/
	    
                for (int componentindex=0; componentindex < encDev.getPowerSupplyCount(); componentindex++) 
                {
		      // Power supplies use the same mapping as fans: status 2 raises a failure (code 510)
		      // and status 3 a removal (code 512), numbered from 1.
		      if ( encDev.getPowerSupplyStatus(componentindex) == 2 ) 
    		      {
                        /* send error event */
    			    if ( encDev.isEventEnabled()) 
    			    {
                          Object[] eventArgs = { new Integer(componentindex+1), 
				    encDev.getChannel().getEventID() };

			            int severity = (encDev.getOverallStatus() == 3) 
                        ? 4 : 2;

                        RaidEvent newEvent = new DirectorRaidEvent(
                          RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE, 
				    dataProcessor.getServerName(),
				    severity, "agentEventErrPowerFail", eventArgs,
					JCRMUtil.makeNLSString("agentEventErrPowerFail",eventArgs),serverAdapter.getAdjustedID());
				newEvent.setEventCode(510);
				newEvent.setPowerSupply(componentindex + 1);
				newEvent.setChannel(encDev.getChannel().getAdjustedID());
				newEvent.setScsiId(encDev.getDeviceID());
				newEvent.createSnmpTrap();
				master.setSysUpTime(newEvent);
				eventCollection.setEvent(newEvent);
                    	}
		    }
		else if ( encDev.getPowerSupplyStatus(componentindex) == 3 && encDev.isEventEnabled() ) 
                    {
		        // power supply removed, send warning event
	                    Object[] eventArgs = { new Integer(componentindex+1), 
				    encDev.getChannel().getEventID() };
                            int severity = (encDev.getOverallStatus() == 3) 
			    ? 4 : 2;
                            RaidEvent newEvent = new DirectorRaidEvent(
                              RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
				    dataProcessor.getServerName(),
				    severity, "agentEventWrnPowerRemoved", eventArgs,
					JCRMUtil.makeNLSString("agentEventWrnPowerRemoved",eventArgs),serverAdapter.getAdjustedID());
				newEvent.setEventCode(512);
				newEvent.setPowerSupply(componentindex + 1);
				newEvent.setChannel(encDev.getChannel().getAdjustedID());
				newEvent.setScsiId(encDev.getDeviceID());
				newEvent.createSnmpTrap();
				master.setSysUpTime(newEvent);
				eventCollection.setEvent(newEvent);
		}
	    }
    	    
	    /************** check enclosure temp ****************/
    	    if ( encDev.getTemperatureStatus() == 3 && encDev.isEventEnabled() ) 
    	    {
    		/* send error event */
	                Object[] eventArgs = { encDev.getChannel().getEventID() };
                        // Temperature status 3 raises TEMP_FAILURE with code 508. Other statuses
                        // raise nothing on a full-state poll.
                        int iSeverity = (encDev.getOverallStatus() == 3) 
			 ? 4 : 2;
                        RaidEvent newEvent = new DirectorRaidEvent(
                            RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE, 
                            dataProcessor.getServerName(), iSeverity, "agentEventErrTempFail", eventArgs,
				   JCRMUtil.makeNLSString("agentEventErrTempFail",eventArgs),serverAdapter.getAdjustedID());
			    newEvent.setEventCode(508);
			    newEvent.setChannel(encDev.getChannel().getAdjustedID());
			    newEvent.setScsiId(encDev.getDeviceID());
			    newEvent.createSnmpTrap();
			    master.setSysUpTime(newEvent);
			    eventCollection.setEvent(newEvent);
	    }	    
	
        }
        else 
        {
            // find matching enclosure in previous device list
            Vector matchingDevices = (findOldAdapter(serverAdapter).getPhysicalDeviceCollection(
                 new PhysicalDevice_DeviceIDFilter(encDev.toDeviceID())));
	    
            // The previous enclosure is matched by device ID, and the first match must be an
            // EnclosureDevice. Otherwise an error is logged and the enclosure is skipped.
            if ( !matchingDevices.isEmpty() && matchingDevices.firstElement() instanceof EnclosureDevice) 
            {
                EnclosureDevice oldEncDev = ( EnclosureDevice ) matchingDevices.firstElement();
	    // A change in responsiveness reports either a failure or ENC_OK (code 501) and then
	    // continues to the next enclosure. Component changes in the same poll are not compared,
	    // and the next poll compares against this poll's snapshot.
	    if ( oldEncDev.isResponding() != encDev.isResponding() ) 
    	    {
                    if ( oldEncDev.isResponding() && !encDev.isResponding() ) 
    		{
    		    if ( encDev.isEventEnabled()) 
    		    {
    			// enclosure just died!
                            Object[] eventArgs = { encDev.getChannel().getEventID() };
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE, 
                                dataProcessor.getServerName(),
                                4, "agentEventErrEnclFail", eventArgs,
					      JCRMUtil.makeNLSString("agentEventErrEnclFail",eventArgs),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(502);
				newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
    			eventCollection.setEvent(newEvent);
			    }
                    // Fan, power and temperature comparisons are skipped for this enclosure in
                    // this poll.
                    continue;
                      }
                      else if ( !oldEncDev.isResponding() &&  encDev.isResponding() ) 
    		{
    		    if ( encDev.isEventEnabled()) 
    		    {
			// enclosure has started responding again
                            Object[] eventArgs = { encDev.getChannel().getEventID() };
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_OK, 
                                dataProcessor.getServerName(),
                                1, "agentEventInfEnclOk", eventArgs,
					      JCRMUtil.makeNLSString("agentEventInfEnclOk",eventArgs),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(501);
				newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                            eventCollection.setEvent(newEvent);
                      }
                    continue;
                }
            }
	    
	    /********** check fans **********/
	    
                for (int componentindex=0; componentindex < encDev.getFanCount(); componentindex++) 
                {
		    // Components are compared index by index against the previous snapshot. Transitions
		    // map as follows: 2 to 1 is replaced (503), 3 to 1 is installed (505), 1 or 3 to 2 is
		    // failed (504), and 1 or 2 to 3 is removed (506). Any other transition raises nothing.
		    if ( encDev.getFanStatus(componentindex) != oldEncDev.getFanStatus(componentindex) ) 
    		  {
                      Object[] eventArgs = { new Integer(componentindex+1), encDev.getChannel().getEventID() };
    			    // Restoration events use a fixed severity argument of 1, while failure and
    			    // removal events use the overall-status severity rule.
    			    if ( oldEncDev.getFanStatus(componentindex) == 2 &&
    			       encDev.getFanStatus(componentindex) == 1) 
    			    {
    				/* was bad */
    				if ( encDev.isEventEnabled()) 
    				{
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REPLACED, 
                                dataProcessor.getServerName(), 1, 
					"agentEventInfFanOperational", eventArgs,
					    JCRMUtil.makeNLSString("agentEventInfFanOperational",eventArgs),serverAdapter.getAdjustedID());
    				    newEvent.setEventCode(503);
                                newEvent.setFan(componentindex + 1);
				newEvent.setChannel(encDev.getChannel().getAdjustedID());
                                newEvent.setScsiId(encDev.getDeviceID());
                                eventCollection.setEvent(newEvent);
                                newEvent.createSnmpTrap();
                                master.setSysUpTime(newEvent);
                        }
                      }
    			    else if ( oldEncDev.getFanStatus(componentindex) == 3 &&
    				    encDev.getFanStatus(componentindex) == 1) 
    				{
    				/* now it exists */
    				if ( encDev.isEventEnabled()) {
    				    RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_INSTALLED,
                                dataProcessor.getServerName(), 1, 
					"agentEventInfFanInstalled", eventArgs,
					JCRMUtil.makeNLSString("agentEventInfFanInstalled",eventArgs),serverAdapter.getAdjustedID());
    				    newEvent.setEventCode(505);
                                newEvent.setFan(componentindex + 1);
				    newEvent.setChannel(encDev.getChannel().getAdjustedID());
                                newEvent.setScsiId(encDev.getDeviceID());
                                newEvent.createSnmpTrap();
                                master.setSysUpTime(newEvent);
                                eventCollection.setEvent(newEvent);
                             }
                         }
    		    else if ( oldEncDev.getFanStatus(componentindex) == 1 &&
    			    encDev.getFanStatus(componentindex) == 2) 
    					{
    			    if ( encDev.isEventEnabled()) {
                    		int severity = (encDev.getOverallStatus() == 3) 
                    		? 4 : 2;
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE, 
                                dataProcessor.getServerName(),
                                        severity, "agentEventErrFanFail", eventArgs,
					   JCRMUtil.makeNLSString("agentEventErrFanFail",eventArgs),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(504);
                            newEvent.setFan(componentindex + 1);
                                newEvent.setChannel(encDev.getChannel().getAdjustedID());
                                newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                                eventCollection.setEvent(newEvent);
                            }
                        }
    			    else if ( oldEncDev.getFanStatus(componentindex) == 1 && 
    				    encDev.getFanStatus(componentindex) == 3)
    				    {
    				if ( encDev.isEventEnabled()) 
    				{
                    	        int severity = (encDev.getOverallStatus() == 3) 
    				  ? 4 : 2;
                                RaidEvent newEvent = new DirectorRaidEvent(
                                    RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED, 
                                    dataProcessor.getServerName(), severity, "agentEventWrnFanRemoved", 
					   eventArgs, JCRMUtil.makeNLSString("agentEventWrnFanRemoved",eventArgs),
					   serverAdapter.getAdjustedID());
                                newEvent.setEventCode(506);
                                newEvent.setFan(componentindex + 1);
                                newEvent.setChannel(encDev.getChannel().getAdjustedID());
                                newEvent.setScsiId(encDev.getDeviceID());
                                newEvent.createSnmpTrap();
                                master.setSysUpTime(newEvent);
                                eventCollection.setEvent(newEvent);
                            }
    			    }
			    else if ( oldEncDev.getFanStatus(componentindex) == 3 && 
				    encDev.getFanStatus(componentindex) == 2 )
				{
				    if ( encDev.isEventEnabled()) 
				    {
                    		int severity = (encDev.getOverallStatus() == 3) 
						? 4 : 2;
				    RaidEvent newEvent = new DirectorRaidEvent(
                                        RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE, 
                                        dataProcessor.getServerName(),
                                        severity, "agentEventErrFanFail", eventArgs,
					    JCRMUtil.makeNLSString("agentEventErrFanFail",eventArgs),serverAdapter.getAdjustedID());
                                newEvent.setEventCode(504);
                                newEvent.setFan(componentindex + 1);
				    newEvent.setChannel(encDev.getChannel().getAdjustedID());
                                newEvent.setScsiId(encDev.getDeviceID());
                                newEvent.createSnmpTrap();
                                master.setSysUpTime(newEvent);
                                eventCollection.setEvent(newEvent);
			        }
			    }
    			    else if ( oldEncDev.getFanStatus(componentindex) == 2 && 
    				    encDev.getFanStatus(componentindex) == 3 &&
                                    encDev.isEventEnabled() )
    				{
                    	        // Here the events-enabled test is part of the transition condition
                    	        // rather than nested, but the outcome matches the other branches.
                    	        int severity = (encDev.getOverallStatus() == 3) 
    				  ? 4 : 2;
                                RaidEvent newEvent = new DirectorRaidEvent(
                                    RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED, 
                                    dataProcessor.getServerName(),
                                    severity, "agentEventWrnFanRemoved", eventArgs,
					       JCRMUtil.makeNLSString("agentEventWrnFanRemoved",eventArgs),serverAdapter.getAdjustedID());
                                newEvent.setEventCode(506);
                                newEvent.setFan(componentindex + 1);
                                newEvent.setChannel(encDev.getChannel().getAdjustedID());
                                newEvent.setScsiId(encDev.getDeviceID());
                                newEvent.createSnmpTrap();
                                master.setSysUpTime(newEvent);
                                eventCollection.setEvent(newEvent);
			    }
		    }
		}
    	    
    	    /************* check power supplies *************/
	    
                for (int componentindex=0; componentindex < encDev.getPowerSupplyCount(); componentindex++) 
                {
		    // Power supplies use the same transition table as fans. Replaced is 509, installed
		    // 511, failed 510 and removed 512.
		    if ( encDev.getPowerSupplyStatus(componentindex) != oldEncDev.getPowerSupplyStatus(componentindex) ) 
    		    {
			  Object[] eventArgs = { new Integer(componentindex+1), 
				    encDev.getChannel().getEventID() };
                        if ( oldEncDev.getPowerSupplyStatus(componentindex) == 2 && 
			    encDev.getPowerSupplyStatus(componentindex) == 1 )
			    {
                                /* was bad */
				if ( encDev.isEventEnabled()) 
				{
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REPLACED, 
                                dataProcessor.getServerName(), 1, 
					       "agentEventInfPowerOperational", eventArgs,
					      JCRMUtil.makeNLSString("agentEventInfPowerOperational",eventArgs),serverAdapter.getAdjustedID());
                                    newEvent.setEventCode(509);
                            newEvent.setPowerSupply(componentindex + 1);
                            newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                            eventCollection.setEvent(newEvent);
                        }
                    } 
			    else if ( oldEncDev.getPowerSupplyStatus(componentindex) == 3 && 
				    encDev.getPowerSupplyStatus(componentindex) == 1 )
				{
				    if ( encDev.isEventEnabled()) 
				    {
				    /* now it exists */
                                RaidEvent newEvent = new DirectorRaidEvent(
                                    RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_INSTALLED, 
                                    dataProcessor.getServerName(), 1,
					       "agentEventInfPowerInstalled", eventArgs,
					      JCRMUtil.makeNLSString("agentEventInfPowerInstalled",eventArgs),serverAdapter.getAdjustedID());
                                newEvent.setEventCode(511);
                                newEvent.setPowerSupply(componentindex + 1);
                                newEvent.setChannel(encDev.getChannel().getAdjustedID());
                                newEvent.setScsiId(encDev.getDeviceID());
                                newEvent.createSnmpTrap();
                                master.setSysUpTime(newEvent);
                                eventCollection.setEvent(newEvent);
			    }
			    }
			    else if ( oldEncDev.getPowerSupplyStatus(componentindex) == 1 && 
				    encDev.getPowerSupplyStatus(componentindex) == 2 )
				{
				    if ( encDev.isEventEnabled()) 
				    {
                            int severity = (encDev.getOverallStatus() == 3) 
                            ? 4 : 2;
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
                                dataProcessor.getServerName(),
                            severity, "agentEventErrPowerFail", eventArgs,
					   JCRMUtil.makeNLSString("agentEventErrPowerFail",eventArgs),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(510);
                            newEvent.setPowerSupply(componentindex + 1);
                            newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                            eventCollection.setEvent(newEvent);
			    }
			    }
			    else if ( oldEncDev.getPowerSupplyStatus(componentindex) == 1 && 
				    encDev.getPowerSupplyStatus(componentindex) == 3 )
			    { 
				    if ( encDev.isEventEnabled()) 
				    {
                            int severity = (encDev.getOverallStatus() == 3) 
                            ? 4 : 2;
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
                                dataProcessor.getServerName(),
                                severity, "agentEventWrnPowerRemoved", eventArgs,
					   JCRMUtil.makeNLSString("agentEventWrnPowerRemoved",eventArgs),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(512);
                            newEvent.setPowerSupply(componentindex + 1);
                            newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                            eventCollection.setEvent(newEvent);
			    }
				}
				else if ( oldEncDev.getPowerSupplyStatus(componentindex) == 3 && 
					encDev.getPowerSupplyStatus(componentindex) == 2 )
				{
				    if ( encDev.isEventEnabled()) 
				    {
                            int severity = (encDev.getOverallStatus() == 3) 
                            ? 4 : 2;
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
                                dataProcessor.getServerName(),
                                severity, "agentEventErrPowerFail", eventArgs,
					   JCRMUtil.makeNLSString("agentEventErrPowerFail",eventArgs),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(510);
                            newEvent.setPowerSupply(componentindex + 1);
                            newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();	    	    		
                            master.setSysUpTime(newEvent);
                            eventCollection.setEvent(newEvent);
				    }
				}
			    else if ( oldEncDev.getPowerSupplyStatus(componentindex) == 2 && 
				    encDev.getPowerSupplyStatus(componentindex) == 3 &&
                                    encDev.isEventEnabled() )
				{
                            int severity = (encDev.getOverallStatus() == 3) 
                            ? 4 : 2;
                            RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
                                dataProcessor.getServerName(),
                                severity, "agentEventWrnPowerRemoved", eventArgs,
					   JCRMUtil.makeNLSString("agentEventWrnPowerRemoved",eventArgs),serverAdapter.getAdjustedID());
                            newEvent.setEventCode(512);
                            newEvent.setPowerSupply(componentindex + 1);
                            newEvent.setChannel(encDev.getChannel().getAdjustedID());
                            newEvent.setScsiId(encDev.getDeviceID());
                            newEvent.createSnmpTrap();
                            master.setSysUpTime(newEvent);
                            eventCollection.setEvent(newEvent);
			    }
		    }
		}
    	    
    	    /**************** check enclosure temp **************/
	    
			  if(oldEncDev.getTemperatureStatus() != encDev.getTemperatureStatus())
			  {
			      // Any temperature change is reported. 3 to 1 raises TEMP_NORMAL (code 507).
			      // Every other change, including 1 to 2 or 3 to 2, raises TEMP_FAILURE (code
			      // 508).
			      Object[] eventArgs = { encDev.getChannel().getEventID() };
                       if ( oldEncDev.getTemperatureStatus() == 3 && 
			   encDev.getTemperatureStatus() == 1 ) 
			{
			    // the temperature in the enclosure has dropped to a normal level
	    		if ( encDev.isEventEnabled()) 
	    		{ 
                           RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_NORMAL, 
				  dataProcessor.getServerName(),
				  1, "agentEventInfTempNormal", eventArgs,
					    JCRMUtil.makeNLSString("agentEventInfTempNormal",eventArgs),serverAdapter.getAdjustedID());
				newEvent.setEventCode(507);
				newEvent.setChannel(encDev.getChannel().getAdjustedID());
				newEvent.setScsiId(encDev.getDeviceID());
			    newEvent.createSnmpTrap();
		        master.setSysUpTime(newEvent);
				eventCollection.setEvent(newEvent);
	    		}
	    	    }
	    	    else
    		{
	            if ( encDev.isEventEnabled()) 
    	        {
				int severity = (encDev.getOverallStatus() == 3) 
				? 4 : 2;
			    // the temperature is out of range
			    RaidEvent newEvent = new DirectorRaidEvent(
                                RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE, 
                                dataProcessor.getServerName(),
                                severity, "agentEventErrTempFail", eventArgs,
					   JCRMUtil.makeNLSString("agentEventErrTempFail",eventArgs),serverAdapter.getAdjustedID());
                        newEvent.setEventCode(508);
			    newEvent.setChannel(encDev.getChannel().getAdjustedID());
			    newEvent.setScsiId(encDev.getDeviceID());
			    newEvent.createSnmpTrap();
			    master.setSysUpTime(newEvent);
			    eventCollection.setEvent(newEvent);
                 }
	    }
	    }
	    
            }
            else 
            {
		 // No events are built for an enclosure without a usable previous match.
		 JCRMUtil.AgentErrorLog("RaidMonitor.checkSafte:could not get matching enclosure from old adapter");
            }
	    
        }
	
        }
    }
    
    
    /**
     * Prints each collected event to standard output and sends its trap. Fatal events go first,
     * then warning, information and progress events. An empty collection returns at once.
     */
    private void displayEvents( EventCollection eventCollection ) 
    {
        if ( eventCollection.getTotalEventCount() == 0 ) 
            return;
	
	/* get a date time bundle */

	DateFormat eventDateTime = DateFormat.getDateTimeInstance(
	    DateFormat.LONG, DateFormat.LONG
					);
	
        for ( int index = 0; index < eventCollection.getFatalEventCount(); index++ ) 
        {
            RaidEvent raidEvent = eventCollection.getFatalEvent(index);
            System.out.println( raidEvent.toString() );
		// sendTrap is called once per event, so a collection of N events opens N trap sessions.
		sendTrap(raidEvent);
        }
	
        for ( int index = 0; index < eventCollection.getWarningEventCount(); index++ ) 
        {
            RaidEvent raidEvent = eventCollection.getWarningEvent(index);
    	    System.out.println( raidEvent.toString() );
		sendTrap(raidEvent);
        }
  	
        for ( int index = 0; index < eventCollection.getInformationEventCount(); index++ ) 
        {
            RaidEvent raidEvent = eventCollection.getInformationEvent(index);
            System.out.println( raidEvent.toString() );
		sendTrap(raidEvent);
        }

        for ( int index = 0; index < eventCollection.getProgressEventCount(); index++ ) 
        {
            RaidEvent raidEvent = eventCollection.getProgressEvent(index);
            System.out.println( raidEvent.toString() );
		sendTrap(raidEvent);
        }
    }
    
    // reports the current state of all adapters without comparing to the previous poll
    public EventCollection getCurrentEvents() {		
		// Runs a full-state poll into a fresh collection and derives overallStatusOK from its
		// problem count. The timer loop calls it after every change poll and discards the events,
		// keeping only the status flag.
		EventCollection eventCollection =  new EventCollection();
                // Poll type 0 leaves all three timer flags false, so this poll never stamps
                // firmware or sends periodic reminders.
                poll(0,eventCollection);
		overallStatusOK = (eventCollection.getProblemEventCount() == 0);
		return eventCollection;
    }
    
    /**
     * Stops all three threads. Interrupting each one cuts its current sleep short. The joins then
     * wait at most 2,000, 6,000 and 16,000 ms respectively, and an interrupted join is swallowed.
     */
    public void stopPolling() {
        stopped = true;
        try {
	    // Interrupts are sent before any join, so all three loops see the stop flag at roughly the
	    // same time.
	    progressThread.interrupt();
	    configThread.interrupt();
            this.interrupt();
	    progressThread.join(progressPollingRate+1000);
	    configThread.join(configChangePollingRate+1000);
            this.join(pollingRate+1000);
        } catch (InterruptedException ie) {}
    }
    
    public boolean getPollingEnabled() {
        return pollingEnabled;
    }
    
    public boolean isOverallStatusOK() {
        return overallStatusOK;
    }
    
    /**
     * Counts entries in the latest snapshot, which can include children that poll skips because
     * they are not ServeRaidAdapter objects.
     */
    public int getControllerCount() {
        return newAdapterList.size();
    }
    
    /**
     * Runs one poll of every adapter. Type 1 first fetches a new configuration and the timer
     * flags. Each adapter then passes through checkAdapter, and its result picks the drive,
     * progress and enclosure checks and the mode they run in. At the end the list becomes
     * oldAdapterList, so the next change poll compares against it.
     */
    private synchronized void poll(int iPollType,EventCollection eventCollection) 
    {
	boolean bTimeToReportUnsupportedDrives = false;
	boolean bTimeTocheckAdapterTime = false;
        boolean bTimeToReportCriticalLogicalDrives = false;
                
        // if asynchronous polling collect new configuration
        if ( iPollType == 1 ) {
	    // Children are collected into a local list first, so a fetch that fails partway leaves
	    // newAdapterList unchanged.
	    Vector polledList = new Vector();
	    try 
            { 
		Object [] args2 = { new Integer ( 3 ) };
                RaidSystem sys = ( RaidSystem ) dataProcessor.invokeMethod ( "getConfigAll", args2 );
                Enumeration enumer = sys.enumerateChildren();
                while ( enumer.hasMoreElements() )
		{
		    polledList.addElement( enumer.nextElement() );
		}
	                                
	    } 
	    catch ( Exception e )
	    {
		// A failed fetch returns before oldAdapterList is updated, so the next successful poll
		// still compares against the last good snapshot.
		JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError",null));
                e.printStackTrace();
		return;
            } 
	    
            newAdapterList = polledList;
            /* Check if it is time to report unsupported drives and to issue time stamps */
	    bTimeToReportUnsupportedDrives = isTimeToReportUnsupportedDrives();
	    // Each timer check advances its own timestamp as soon as it returns true. A due reminder
	    // or stamp therefore applies to every adapter in this poll and is not due again for a full
	    // interval.
	    bTimeToReportCriticalLogicalDrives = isTimeToReportCriticalLogicalDrives();
	    bTimeTocheckAdapterTime = isTimeToUpdateAdapterTime();
        }
        
        // This guard also protects full-state polls made before any snapshot exists.
        if ( newAdapterList == null )
        { 
	    JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError",null));
            return;    
	}
        try 
        {
            Enumeration enumer = newAdapterList.elements();
            while ( enumer.hasMoreElements() )
            {
		Object obj = enumer.nextElement();
                // Children that are not ServeRaidAdapter objects are skipped without a log entry.
                if(!(obj instanceof ServeRaidAdapter))
                    continue;
                ServeRaidAdapter serverAdapter = ( ServeRaidAdapter ) obj;
		
                // The data processor's polling switch is asked again for each adapter, so turning
                // it off mid-poll skips the remaining adapters.
                if (((Boolean)dataProcessor.invokeMethod("getAdapterPollingEnabled",null)).booleanValue())
		        {
                    // Statuses other than 0, 10 and 11 stop after checkAdapter.
                    switch (checkAdapter(iPollType, eventCollection,serverAdapter,bTimeTocheckAdapterTime)) 
            {
                    // For 10 and 11 the four checks run in full-state mode even during a change
                    // poll. A newly seen adapter has no previous snapshot, so these checks must
                    // not call findOldAdapter.
                    case 10:
                    case 11:
                        /* adapter newly detected -- report its complete current state */
	    		  checkPhysicalDrives(0, eventCollection, serverAdapter, bTimeToReportUnsupportedDrives);
			      checkLogicalDrives(0, eventCollection, serverAdapter, bTimeToReportCriticalLogicalDrives);
                	      checkProgress(0, eventCollection, serverAdapter);
			      checkSafte(0, eventCollection, serverAdapter);
	    	      break;
                    // For status 0, the checks use the caller's poll type.
                    case 0:
                        /* check HDD states */
                        checkPhysicalDrives(iPollType, eventCollection, serverAdapter, bTimeToReportUnsupportedDrives);
                        /* check LDs */
                            checkLogicalDrives(iPollType, eventCollection, serverAdapter, bTimeToReportCriticalLogicalDrives);
                            checkProgress(iPollType, eventCollection, serverAdapter);
    		      /* check enclosures */
    			      checkSafte(iPollType, eventCollection, serverAdapter);
                        break;
            } 
          }
	  }
	}
	catch(Exception e){ 
		// An exception ends the loop, so later adapters go unchecked in this poll. oldAdapterList
		// is still updated afterwards.
		JCRMUtil.AgentErrorLog("RaidMonitor.poll(): Caught exception: " + 
			JCRMUtil.throwableStackTraceToString(e));
	}
        // update old configuration to new configuration
        oldAdapterList = newAdapterList;
    }
    
    /**
     * Starts the main thread, then two more threads that share this object as their Runnable.
     * Their names select the watcher loops in run.
     */
    public void start() 
	 {
		// The main thread is started first through Thread.start, under the name given in the
		// constructor.
		super.start();
		
		// Passing this object as the Runnable makes run execute on this thread too, where only the
		// name check tells the three roles apart.
		progressThread = new Thread ( group, this, "RaidMan:Agent:ServeRaidMonitor_Progress" );
		progressThread.start();
		
		configThread = new Thread ( group, this, "RaidMan:Agent:ServeRaidMonitor_ConfigChange" );
		configThread.start();
	}
    
    /**
     * Each thread enters the single loop that matches its name. A thread with any other name
     * returns at once.
     */
    public void run() {
        // The main loop sleeps, then performs a change poll followed by a full-state poll, and
        // hands only the change poll's events to the master.
        if (Thread.currentThread().getName().equals("RaidMan:Agent:ServeRaidMonitor")) {
    	    while (!stopped) {
    	      // The watchers call interrupt on this object, which ends the sleep early and starts
    	      // the next poll immediately. An interrupt that arrives during a poll ends the
    	      // following sleep at once.
    	      try { Thread.sleep(pollingRate); } catch (InterruptedException ie) { }
    	      try {
    	      // The stop flag is checked again after waking, because stopPolling wakes this thread
    	      // with an interrupt.
    	      if (!stopped && pollingEnabled && ((Boolean)dataProcessor.invokeMethod("getAdapterPollingEnabled",null)).booleanValue()) {
    	        EventCollection events = new EventCollection();
    	        poll(1,events);
                    // This full-state poll refreshes overallStatusOK. Its events are not sent.
                    getCurrentEvents();
    			// Only transitions found by the change poll reach the master.
    			master.sendEvents(events); 
    	      }
    	      }catch(Exception e) {
    		JCRMUtil.AgentErrorLog("Exception in RaidMonitor polling thread");
    		JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    	      }
    	    }
	} else if (Thread.currentThread().getName().equals("RaidMan:Agent:ServeRaidMonitor_Progress")) {
	    // The initial delay gives the first change poll time to fill the progress cache before
	    // this watcher starts comparing.
	    try { Thread.sleep(pollingRate); } catch (InterruptedException ie) { }
	    while (!stopped) {
    	      try { Thread.sleep(progressPollingRate); } catch (InterruptedException ie) { }
    	      if (!stopped) 
    	      {
    	        // The watcher walks whichever list poll last assigned. A new poll can swap in a
    	        // new Vector, which this enumeration does not see.
    	        Enumeration enumer = newAdapterList.elements();
    	        while ( enumer.hasMoreElements() ) 
    			{
		    ServeRaidAdapter adapter = ( ServeRaidAdapter ) enumer.nextElement();
		    // Only adapters whose getStatus returns 0 are watched.
		    if ( adapter.getStatus() != 0 )
			continue;
		    
		    String adapterID = new String("Adapter" + adapter.getID());
		    Progress prog = (Progress) adapterProgressCollection.get(adapterID);
		    // An adapter without a cached record is skipped until checkProgress has stored one.
		    if ( prog == null ) 
		        continue;
    	            ProgressRet pr = null;
		    try {
			Object[] progArgs =  { new Integer ( adapter.getID() ) };
    			pr = ( ProgressRet ) dataProcessor.invokeMethod ( "checkProgress", progArgs );
    			// A failed or throwing progress call just skips the adapter for this round.
    			if ( pr.getRet().iReturnCode != 0 )
			    continue;	    
		    }
    		    catch ( Exception e ) 
    		    {
			continue;
		    }
	    
		    // progress changed: wake the polling thread
		    if (!prog.equals(pr.getProgress())) {
			// interrupt() is called on this object, which is the main polling thread, not the
			// watcher. The cache is not updated here, so the wake-up repeats every second until a
			// change poll stores the new record.
			interrupt();
		    } 
    				
		}
	      }
	    }
	} else if (Thread.currentThread().getName().equals("RaidMan:Agent:ServeRaidMonitor_ConfigChange")) {
	    // Like the progress watcher, this watcher waits one polling interval before its first
	    // check.
	    try { Thread.sleep(pollingRate); } catch (InterruptedException ie) { }
	    while (!stopped) {
    	      try { Thread.sleep(configChangePollingRate); } catch (InterruptedException ie) { }
    	      if (!stopped) 
    	      {
    	          boolean changed;
    			try {
			    // getAdapterChangeStatus takes no arguments and its Boolean result decides whether
			    // to wake the poller.
			    changed = ((Boolean)dataProcessor.invokeMethod("getAdapterChangeStatus",null)).booleanValue();
    			} catch (Exception e) {
    			    // An exception skips this round and retries after the next sleep.
    			    continue;                    
    			}
    	              // A reported change interrupts the main polling thread, so a new poll
    	              // follows at once.
    	              if (changed) {
    			    interrupt();
			  }
    	          }
    	      }
	} 
    }
    /**
     * Sends the event's trap, if one was created, through a newly opened SNMP trap session. Any
     * exception during initialization, opening or sending is swallowed, so one failed trap does
     * not stop the caller's loop over events.
     */
    private void sendTrap(RaidEvent event)
   	{
   		// Tracing to standard output is started on every call.
   		SnmpV1API.startTrace(System.out);  
		SnmpTrap trap = event.getSnmpTrap();
		// Events without a trap are skipped.
		if(trap != null)
		{
			try 
			{
				// The SNMP API is initialized again for every trap.
				SnmpV1API.initialize( "", -1, false);
				// Port 162 is the standard SNMP trap port.
				SnmpTrapSession session = SnmpTrapSession.open("trap-receiver.example", 162);
				
				session.send(trap);
			} 
			catch(Exception e) 
			{
				//ignore exceptions
			} 
		}
	}
    /**
     * Only the main timer loop reads this flag. getCurrentEvents and the watcher threads ignore
     * it.
     */
    public void setPollingEnabled(boolean enabled) {
        pollingEnabled = enabled;
    }
    
    /*
     * checks to see if it's time to send info about unsupported drives 
     * (if there are unsupported drives, that is)
     */
    
    private boolean isTimeToReportUnsupportedDrives()
    {
    	// Works in whole seconds since agent start. Nothing is due before 2,592,000 seconds. After
    	// that, it returns true once per interval and records the time. For example, a check at
    	// 2,600,000 with a last report of 0 returns true and stores 2,600,000, and the next true
    	// result needs at least 5,192,000.
    	long time = (System.currentTimeMillis() - agent.getStartTime())/1000;
    	
	// A zero last-report time does not make this timer fire early, unlike the other two timers.
	if ( time >= reportUnsupportedDriveRate  ) 
	{
	    // The gap is measured from the recorded time, so a late check shifts all later reports by
	    // the same delay.
	    if (time - timeOfLastUnsupportedDriveReport >= reportUnsupportedDriveRate) 
	    {
		timeOfLastUnsupportedDriveReport = time;
		return true;
	    }
	    
	    return false;
    	}

	return false;
    }
    
    private boolean isTimeToUpdateAdapterTime() 
    {
    	// The first call returns true because the last stamp is 0, so the first change poll stamps
    	// firmware. Later calls need 28,800 seconds since both agent start and the last stamp. For
    	// example, after a stamp at second 40, the next comes at or after second 28,840.
    	long time = (System.currentTimeMillis() - agent.getStartTime())/1000;
	
	// If the first call happens within the first second, it stores 0, so the next call also
	// returns true.
	if ( timeOfLastTimeStamp == 0  || ( time >= issueTimeStampRate  && time - timeOfLastTimeStamp >= issueTimeStampRate ) ) 
	{
	    timeOfLastTimeStamp = time;
	    return true;
    	}
	
	return false;
    }
    
    private boolean isTimeToReportCriticalLogicalDrives() 
    {
    	// Uses the same rules as the time-stamp timer with its own interval. The constructor's
    	// call primes it, so the first periodic reminder comes at least one interval after
    	// construction.
    	long time = (System.currentTimeMillis() - agent.getStartTime())/1000;
	
	// With the default 28,800-second rate, a timestamp of 5 makes calls up to second 28,804 return
	// false, and a call at second 28,805 returns true.
	if ( timeOfLastCriticalLogicalDriveReport == 0  || ( time >= reportCriticalLogicalDriveRate  && time - timeOfLastCriticalLogicalDriveReport >= reportCriticalLogicalDriveRate ) ) 
	{
	    timeOfLastCriticalLogicalDriveReport = time;
	    return true;
    	}
	
	return false;
    }
    
    private ServeRaidAdapter findOldAdapter(ServeRaidAdapter serverAdapter) 
    {
        // find matching controller in previous controller list
        ServeRaidAdapter oldAdapter = null;
	
	// oldAdapterList must already hold a snapshot. Poll assigns it at the end of every run.
	Enumeration enumer = oldAdapterList.elements();
	
	while (enumer.hasMoreElements() ) 
        {
	    ServeRaidAdapter prevAdapter = (ServeRaidAdapter) enumer.nextElement();
                        
	    // Adapters are matched by ID only. If several share an ID, the last one wins.
	    if (prevAdapter.getID() == serverAdapter.getID())
	        oldAdapter = prevAdapter;
	}

	// Returns null when no previous adapter has this ID. Callers in the comparison branches then
	// use the result directly.
	return oldAdapter;
    }
    
}
