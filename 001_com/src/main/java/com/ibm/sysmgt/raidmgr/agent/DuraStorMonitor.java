/*
 * Polls storage enclosures on its own thread and turns differences between successive
 * configuration snapshots, plus event records fetched per enclosure, into RaidEvent objects that
 * are collected and handed to the master monitor. The constructor records a baseline of enclosures
 * and controller statuses; run then wakes every pollingRate milliseconds, fetches the
 * configuration and the current enclosure's event records, and polls one enclosure per pass in
 * rotation. Each pollOne call checks controllers first, then logical drives, physical drives,
 * array progress, enclosure devices, translated events and refresh triggers, all writing into one
 * EventCollection. A permanent poll (mode 1) compares against the stored snapshot and then
 * replaces it, while a mode 0 poll reports present problems as if first seen and feeds the
 * per-enclosure status that isOverallStatusOK reads.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.welralin.smpro.capipm.CapiDataTypes.CapiEventData;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Both run and getCurrentEvents go through the synchronized pollOne, so polls of this monitor run
 * one at a time while sharing the baseline and lookup tables below.
 */
public class DuraStorMonitor extends Thread implements RaidMonitorIntf
{
	private ManagementAgent agent = null;
	/**
	 * Sleep between polls in milliseconds; stopPolling also waits this long plus one second for
	 * the thread to end, so the default of 5000 gives a join of at most 6000 ms.
	 */
	private int pollingRate = 5000; // in msecs (5.0sec)
	/**
	 * Set by stopPolling and tested by run both before and after each sleep, so a stop that
	 * arrives during a sleep ends the loop without one more poll.
	 */
	private boolean stopped = false;
	/**
	 * Every configuration, progress, event and setting query in this class goes through
	 * invokeMethod on this object, addressed by method name.
	 */
	private DataProcIntf dataProcessor = null;
	/**
	 * Baseline snapshot keyed by Integer enclosure ID; filled by the constructor and replaced only
	 * by permanent (mode 1) polls, and read by findOldEnclosure, findOldController and the
	 * comparisons in checkLogicalDrives and checkSafte.
	 */
	private Hashtable oldEnclosureList = new Hashtable(); // entry per enclosure
	/**
	 * Last seen status per controller, keyed by the controller's hashCode; only the transition
	 * branch of checkController writes it, so mode 0 polls never move this baseline.
	 */
	private Hashtable controllerStatusCollection = new Hashtable(); // entry per controller
	/**
	 * Boolean per enclosure ID, true when the latest mode 0 poll of that enclosure produced no
	 * problem events; isOverallStatusOK combines these with a logical AND.
	 */
	private Hashtable overallStatusOKCollection = new Hashtable(); // entry per enclosure
	/**
	 * Receives the finished event collection after each run pass, and each alert is passed to its
	 * setSysUpTime as it is raised.
	 */
	private MasterRaidMonitor master = null;
    /**
     * Array data keyed by array serial number cut to at most 32 characters; checkProgress refills
     * it on every call so event records can be matched back to an array by prefix.
     */
    private Hashtable savedArrayCollection    = new Hashtable();
	/**
	 * Drive data keyed by trimmed drive serial number; checkPhysicalDrives overwrites entries on
	 * every call and nothing removes them, so drives seen in earlier polls stay matchable.
	 */
	private Hashtable savedHardDriveCollection = new Hashtable();

	/*
	 * Constructor and Master Initializer
	 */
	public DuraStorMonitor(JCRMThreadGroup jcrmThreadGroup, ManagementAgent agent, MasterRaidMonitor master)
	{
		super(jcrmThreadGroup, "RaidMan:Agent:DuraStorMonitor");

		this.agent = agent;
		this.master = master;
		// The data processor is kept in a field because every later query in the class goes
		// through it.
		this.dataProcessor = agent.getDataProcessor();

		// Builds the baseline from a full configuration fetch; any exception, including a
		// ClassCastException from a child that is not a DuraStorStorageEnclosure, is logged and
		// leaves only the entries stored before the failure.
		try {
			// The Integer 16 argument is passed unchanged to the data processor, and run and
			// getCurrentEvents pass the same value.
			Object[] oParms = {new Integer(16)};
			RaidSystem config = (RaidSystem) dataProcessor.invokeMethod("getConfigAll", oParms);
            Enumeration enumStorEnc = config.enumerateChildren();
            while (enumStorEnc.hasMoreElements())
            {
    		    DuraStorStorageEnclosure enclosure = (DuraStorStorageEnclosure)enumStorEnc.nextElement();

			    // Store first list
			    oldEnclosureList.put(new Integer(enclosure.getID()), enclosure);

                // Store first snapshot of controller statii
                Enumeration enumController = enclosure.enumerateControllers();
                while (enumController.hasMoreElements())
                {
    			    DuraStorController controller = (DuraStorController)enumController.nextElement();
				    // Keyed by hashCode, so checkController finds this entry later only when the
				    // new controller object for the same controller yields the same hash code.
				    controllerStatusCollection.put(new Integer(controller.hashCode()), new Integer(controller.getStatus()));
                }
            }
		} catch (Exception e) {
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
        }
	}



	/******************************************************************************
	 * checkController
	 ******************************************************************************/
	private int checkController(int iOpcode, EventCollection eventCollection, DuraStorController controller)
	{
		// Returns the controller's current status, or 11 when a permanent poll sees a move from
		// status 1 or 4 to status 0 or 3; pollOne counts these 11 results to decide whether the
		// rest of the poll runs as mode 0.
		int retControllerStatus = controller.getStatus(); // start out as current status

		int currentControllerStatus = retControllerStatus;
		int previousControllerStatus = currentControllerStatus;
		// With no stored status, previous is left equal to current, so the switch below sees no
		// transition and raises no state event; example: an unknown controller at status 1
		// produces no failure event in mode 1.
		Integer previousControllerStatusInt = (Integer)controllerStatusCollection.get(new Integer(controller.hashCode()));
		if (previousControllerStatusInt != null)
		{
			previousControllerStatus = previousControllerStatusInt.intValue();
		}


		// Check OVERALL controller status
		RaidEvent raidEvent = null;
		// Every controller event except the battery failure uses this single-parameter list
		// holding the controller's event ID.
		Object[] eventParms = {controller.getEventID()};
		// Mode 0 reports conditions present right now rather than changes, so each problem is
		// raised again on every mode 0 poll, which is how the second poll in run and
		// getCurrentEvents rebuild the overall status.
		if (iOpcode == 0) //  initial detection of controller
		{
			// report that controller is down
			if (currentControllerStatus == 1)
			{
				// A controller at status 1 gets only this failure event; the battery, age and
				// temperature checks in the else branch are skipped for it.
				raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED,
												  dataProcessor.getServerName(),
												  4, // Warning - Error
												  "agentEventErrController", eventParms,
												  JCRMUtil.makeNLSString("agentEventErrController", eventParms),
												  controller.getAdjustedID());
				eventCollection.setEvent(raidEvent);
				raidEvent.createWelralinSnmpTrap();
				master.setSysUpTime(raidEvent);
			}
			else
			{
				// Check controller batteries
				if (controller.getBatteryState() == 6)
				{
					// The battery failure message carries the battery status as a second parameter
					// after the controller's event ID.
					Object[] batteryEventParms = {controller.getEventID(), new Integer(controller.getBatteryStatus())};
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
														  dataProcessor.getServerName(),
														  4, // Warning - Error
														  "agentEventErrBBCFailure", batteryEventParms,
														  JCRMUtil.makeNLSString("agentEventErrBBCFailure", batteryEventParms),
														  controller.getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}

				// Check controller battery age (aka battery replacement); 255 means unknown age
				if (controller.getBatteryMonthsOld() >= 36 &&
					(controller.getBatteryMonthsOld() != 255))
				{
					// Raised at 36 months or more, with 255 excluded as the unknown-age value;
					// example: 40 raises the event, while 35 and 255 do not.
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
													  dataProcessor.getServerName(),
													  4, // Warning - Error
													  "agentEventErrBBCNewBattery", eventParms,
													  JCRMUtil.makeNLSString("agentEventErrBBCNewBattery", eventParms),
													  controller.getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}

				// Check controller temperature
				if (controller.getOverallTemperatureStatus() != 1)
				{
					// Any temperature status other than 1 raises the over-temperature warning in
					// mode 0.
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONTROLLER_OVERTEMP,
													  dataProcessor.getServerName(),
													  4, // Warning - Error
													  "agentEventWrnControllerOvertemp", eventParms,
											    JCRMUtil.makeNLSString("agentEventWrnControllerOvertemp", eventParms), controller.getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}

			}
		}
		else
		{
            //-------------------------------------------------
            // Setup current status 
            //-------------------------------------------------
			controllerStatusCollection.put(new Integer(controller.hashCode()),new Integer(currentControllerStatus));


			// Only these transitions raise state events: 0 or 3 to 1 or 4 raises the failure, 1 to
			// 0 or 3 raises the working message, and 4 to 0 or 3 raises the added message; every
			// other pair, including an unchanged status, raises nothing here.
			switch (previousControllerStatus)
			{
				case 0:
				case 3:
				{
					if ((currentControllerStatus == 1) ||	// fault-tolerant controller failure
						(currentControllerStatus == 4))  // fault-tolerant controller failure
					{
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED,
														  dataProcessor.getServerName(),
														  4, // Warning - Error
														  "agentEventErrController", eventParms,
														  JCRMUtil.makeNLSString("agentEventErrController",eventParms),
														  controller.getAdjustedID());
						eventCollection.setEvent(raidEvent);
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
					}
				}
				break;

				case 1:
				{
					if ((currentControllerStatus == 0) ||
						(currentControllerStatus == 3))
					{
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_ADDED,
														  dataProcessor.getServerName(),
														  1, 		// Info - OK
														  "agentEventInfControllerWorking", eventParms,
														  JCRMUtil.makeNLSString("agentEventInfControllerWorking", eventParms),
														  controller.getAdjustedID());
						eventCollection.setEvent(raidEvent);
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
						// Both recovery paths return 11; example: two controllers that each go
						// from 1 to 0 in one poll make iControllerCount reach 2 in pollOne, which
						// equals the controller count and switches the rest of that poll to mode
						// 0.
						retControllerStatus = 11; // controller added
					}
				}
				break;

				case 4:
				{
					if ((currentControllerStatus == 0) ||
						(currentControllerStatus == 3))
					{
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_ADDED,
														  dataProcessor.getServerName(),
														  1, 		// Info - OK
														  "agentEventInfControllerAdded", eventParms,
														  JCRMUtil.makeNLSString("agentEventInfControllerAdded", eventParms),
														  controller.getAdjustedID());
						eventCollection.setEvent(raidEvent);
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
						retControllerStatus = 11; // controller added
					}
				}
				break;
			}

			// Make sure the controller testing we going to do actually sits under a correct enclosure
			DuraStorController prev_controller = findOldController(controller);
			
			// The battery, age and temperature checks fire only on a change from the stored
			// snapshot, so a condition already present in the baseline is not raised again in mode
			// 1; with no matching old controller they are skipped.
			if (prev_controller!=null)
			{
				// Check controller batteries
				if (prev_controller.getBatteryState()!=6 && // was it ok?
					controller.getBatteryState()==6) // is it suddenly bad?
				{
					Object[] batteryEventParms = {controller.getEventID(), new Integer(controller.getBatteryStatus())};
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
														  dataProcessor.getServerName(),
														  4, // Warning - Error
														  "agentEventErrBBCFailure", batteryEventParms,
														  JCRMUtil.makeNLSString("agentEventErrBBCFailure", batteryEventParms),
														  controller.getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}
				
				// Check controller battery age (aka battery replacement)
				if (prev_controller.getBatteryMonthsOld() < 36 && // was it ok?
					controller.getBatteryMonthsOld() >= 36 && // is it suddenly bad?
					(controller.getBatteryMonthsOld() != 255))
				{
					// Raised only when the age crosses 36 months between snapshots; example: 35
					// then 36 raises it once, 36 then 37 does not, and a new value of 255 never
					// does.
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE,
													  dataProcessor.getServerName(),
													  4, // Warning - Error
													  "agentEventErrBBCNewBattery", eventParms,
													  JCRMUtil.makeNLSString("agentEventErrBBCNewBattery", eventParms),
													  controller.getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}

				// Check controller temperature
				if (prev_controller.getOverallTemperatureStatus() == 1 &&
					controller.getOverallTemperatureStatus() != 1)
				{
					// Raised only when the old snapshot had temperature status 1 and the new one
					// has any other value, so a controller that stays hot is reported once.
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONTROLLER_OVERTEMP,
															dataProcessor.getServerName(),
															4, // Warning - Error
															"agentEventWrnControllerOvertemp", eventParms,
															JCRMUtil.makeNLSString("agentEventWrnControllerOvertemp", eventParms), controller.getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}
			}

			// Test if any data has changed for this controller
			if (prev_controller == null ||  // force refresh
				controller.hasChangesRelativeTo(prev_controller) || // controller has changes
				currentControllerStatus != previousControllerStatus) //  any controller events/changes
			{
				// The refresh request is added when there is no old controller, the controller
				// reports differences from it, or the status changed; checkRefreshEvents later
				// adds its own request only when the collection is still empty.
				raidEvent = new RaidEvent(dataProcessor.getServerName(), 10,
											  null, null,
											  null, 0);
				eventCollection.setEvent(raidEvent);
			}
		}
		return retControllerStatus;
	}



	/******************************************************************************
	 * checkLogicalDrives
	 ******************************************************************************/
	private void checkLogicalDrives(int iOpcode, EventCollection eventCollection, DuraStorStorageEnclosure enclosure)
	{
		RaidEvent raidEvent = null;
		// Supplies each drive's previous state; the stored enclosure for this ID after a permanent
		// poll is the enclosure object passed to that poll.
		Adapter prev_adapter = findOldEnclosure(enclosure);

		// Check each logical drive
		Enumeration enumLogicalDrives = enclosure.enumerateLogicalDrives();
		while (enumLogicalDrives.hasMoreElements())
		{
			LogicalDrive ld = (LogicalDrive) enumLogicalDrives.nextElement();

			Object[] eventParms = {ld.getEventID()};

            // Find old logical drive by matching IDs
			Vector old_ld_collection = prev_adapter.getLogicalDriveCollection(new LogicalDriveIDFilter(ld.getID()));

            // Decide if existing/OK or first-time/offline/bad case.
			LogicalDrive prev_ld = null;
			// A drive with no earlier match by ID, or a match that is not a LogicalDrive, is
			// handled as first seen by switching to mode 0, so its present bad state is reported.
			if (!old_ld_collection.isEmpty() && old_ld_collection.firstElement() instanceof LogicalDrive)
			{
				prev_ld = (LogicalDrive) old_ld_collection.firstElement();
			} else {
				iOpcode = 0;
			}

			// Mode 0 reports state 2 as offline and state 4 as critical independently of the
			// blocked flag, so one drive can raise two events in a single pass.
			if (iOpcode == 0)
			{
				if (ld.getState() == 2)
				{
					// blocked or offline status
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
													  dataProcessor.getServerName(),
													  4, // Warning - Error
													  "agentEventErrLogicalOffline", eventParms,
													  JCRMUtil.makeNLSString("agentEventErrLogicalOffline", eventParms),
													  ld.getArray().getAdapter().getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}
				else if (ld.getState() == 4)
				{
					// critical status
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
													  dataProcessor.getServerName(),
													  2, // Warning - Warning
													  "agentEventWrnLogicalCritical", eventParms,
													  JCRMUtil.makeNLSString("agentEventWrnLogicalCritical", eventParms),
													  ld.getArray().getAdapter().getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}
				
				if (ld.isBlocked())
				{
					// blocked or offline status
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
													  dataProcessor.getServerName(),
													  4, // Warning - Error
													  "agentEventErrLogicalBlocked", eventParms,
													  JCRMUtil.makeNLSString("agentEventErrLogicalBlocked", eventParms),
													  ld.getArray().getAdapter().getAdjustedID());
					eventCollection.setEvent(raidEvent);
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
				}
			}
			else
			{
				// Only a change of state raises here; example: previous 4 and now 2 raises
				// offline, previous 2 and now 4 raises critical, and 4 changing to any other value
				// raises nothing.
				if (ld.getState() != prev_ld.getState()) // any transition
				{
					if (ld.getState() == 2)
					{
						// blocked or offline status
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
														  dataProcessor.getServerName(),
														  4, // Warning - Error
														  "agentEventErrLogicalOffline", eventParms,
														  JCRMUtil.makeNLSString("agentEventErrLogicalOffline", eventParms),
														  ld.getArray().getAdapter().getAdjustedID());
						eventCollection.setEvent(raidEvent);
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
					}
					else if (ld.getState() == 4 && prev_ld.getState() != 4)
					{
						// report degraded only if not already degraded
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
														  dataProcessor.getServerName(),
														  2, // Warning - Warning
														  "agentEventWrnLogicalCritical", eventParms,
														  JCRMUtil.makeNLSString("agentEventWrnLogicalCritical", eventParms),
														  ld.getArray().getAdapter().getAdjustedID());
						eventCollection.setEvent(raidEvent);
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
					}
				}
				
				// The blocked flag is compared separately from the state, so becoming blocked
				// raises the blocked error and becoming unblocked raises the unblock info event.
				if (ld.isBlocked() != prev_ld.isBlocked()) // any transition
				{
					if (ld.isBlocked())
					{
						// blocked or offline status
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
														  dataProcessor.getServerName(),
														  4, // Warning - Error
														  "agentEventErrLogicalBlocked", eventParms,
														  JCRMUtil.makeNLSString("agentEventErrLogicalBlocked", eventParms),
														  ld.getArray().getAdapter().getAdjustedID());
						eventCollection.setEvent(raidEvent);
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
					}
					else // logical drive changed status to unblocked (only reported on via monitor)
					{
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK,
														  dataProcessor.getServerName(),
														  1, // OK
														  "agentEventInfUnblock", eventParms,
														  JCRMUtil.makeNLSString("agentEventInfUnblock", eventParms),
														  ld.getArray().getAdapter().getAdjustedID());
						eventCollection.setEvent(raidEvent);
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
					}
				}
				
				// Test if any data has changed for this ld
				if (ld.hasChangesRelativeTo(prev_ld)) 
				{
					// Added after the state checks so any other difference reported by
					// hasChangesRelativeTo still yields a refresh request when no alert was
					// raised.
					raidEvent = new RaidEvent(dataProcessor.getServerName(), 10,
													  null, null,
													  null, 0);
					eventCollection.setEvent(raidEvent);
				}
			}
		}
	}



	/******************************************************************************
	 * checkPhysicalDrives
	 ******************************************************************************/
	private void checkPhysicalDrives(int iOpcode, EventCollection eventCollection, DuraStorStorageEnclosure enclosure, Vector events)
	{
		// Rebuilds the drive lookup from the current enclosure on every call, in both modes, so it
		// is complete before any event record is matched.
		RaidEvent raidEvent = null;
		// Stash hard drive data by serial number for mapping later events
		Enumeration enumPhysicalDevices = enclosure.enumerateHardDrives();
		while (enumPhysicalDevices.hasMoreElements())
		{
			// Each entry keeps the channel and drive adjusted IDs, the FRU number and the event
			// ID; only eventID is read back when an event is raised.
			PhysicalDevice pd = (HardDrive) enumPhysicalDevices.nextElement();
			SavedHardDriveData shdd = new SavedHardDriveData(pd.getChannel().getAdjustedID(),
															 pd.getAdjustedID(),
															 pd.getFruNumber(),
															 pd.getEventID());
			// Trimming makes padded serials compare by their text; a later drive with the same
			// trimmed serial replaces the earlier entry.
			savedHardDriveCollection.put(pd.getSerialNumber().trim(),shdd);
		}

		// Hard-drive CASE won't happen on startup because there aren't any events to map.
		// Now that the saved collection is filled...go see if there are any events
		if (iOpcode != 0)
		{
			// Check each event
			Enumeration enumEvents = events.elements();
			// Event records are matched only when the effective mode is not 0, which also excludes
			// a permanent poll that pollOne switched to mode 0 after every controller recovered.
			while (enumEvents.hasMoreElements())
			{
	            CapiEventData evt = (CapiEventData)enumEvents.nextElement();
				
				boolean bEventProcess = true;
				// Only codes 8 and 62 pass this filter; every other code is dropped before the
				// serial number is decoded.
				switch ((int)evt.getEventCode())
				{
					case 8:
					case 62:
						bEventProcess = true;
						break;
					default:
		                bEventProcess = false;
						break;
				}
				
				if (bEventProcess)
				{
					// Construct drive serial number from event data
					char[] serialNumberChars =  evt.getSerialNumbers().getDriveSerialNumber();
					StringBuffer aSerialNumber = new StringBuffer();
					// Each char holds two characters, low byte first; example: a char of 0x4241
					// appends 'A' then 'B', and the whole string is trimmed before matching.
					for (int i=0; i<serialNumberChars.length; i++)
					{
                        aSerialNumber.append((char)(serialNumberChars[i] & 0xFF));
                        aSerialNumber.append((char)((serialNumberChars[i] >>> 8) & 0xFF));
					}

					// Get event data
					String serialNumber = aSerialNumber.toString().trim();
					SavedHardDriveData shdd = null;
					Enumeration e = savedHardDriveCollection.keys();
					// Matches by prefix: the event serial is cut to the key's length and compared;
					// example: key ABC matches event serial ABCD, but event serial AB does not
					// match key ABC. Hashtable order is not defined, so when one key is a prefix
					// of another either may win.
					while (e.hasMoreElements())
					{
						String key = (String)e.nextElement();
                        String fragment = serialNumber.substring(0,Math.min(serialNumber.length(),key.length()));
                        if (fragment.equals(key))
						{
                            shdd = (SavedHardDriveData)savedHardDriveCollection.get(key);
							break;
						}
					}

					// Create an event if needed
					if (shdd!=null)
					{
						raidEvent = null;
					
						Object[] eventParms = {shdd.eventID };

						// Codes 8 and 62 raise the failed-drive error with 255 as the last
						// argument in place of an adjusted adapter ID.
						switch ((int)evt.getEventCode())
						{
						case 8:
						case 62:
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
															  dataProcessor.getServerName(),
															  4, // Warning - Error
															  "agentEventErrDefunctDrive", eventParms,
															  JCRMUtil.makeNLSString("agentEventErrDefunctDrive", eventParms),
															  255);
							break;

						case 55:
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
										  					   dataProcessor.getServerName(),
										  					   2, // Warning - Warning
														 	   "agentEventWrnPFADrive", eventParms,
															   JCRMUtil.makeNLSString("agentEventWrnPFADrive", eventParms),
															   255);
							break;
						}

						if (raidEvent!=null)
						{
							eventCollection.setEvent(raidEvent);
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
						}
					} // end if we can map the event to a hard drive
				}
			} // end while checking hard drive events
		}
	}



	/******************************************************************************
	 * checkProgress
	 ******************************************************************************/
    private void checkProgress(int iOpcode, EventCollection eventCollection, DuraStorStorageEnclosure enclosure, Vector events)
	{
		// Each array of this enclosure is stored by serial number first, so both the progress
		// query and the event matching below work from the current arrays.
		RaidEvent raidEvent = null;

        // Stash array data by serial number for mapping later events
		Enumeration enumArrays = enclosure.getArrayCollection(null).elements();
		while (enumArrays.hasMoreElements())
		{
			Array array = (Array) enumArrays.nextElement();
			DuraStorArrayIntf arrayInt = (DuraStorArrayIntf) array;
			String definedArrayID = arrayInt.getSerialNumber();
            // Keys are capped at 32 characters; example: a 40-character serial is stored under its
            // first 32, and any event serial starting with those 32 matches it.
            if (definedArrayID.length()>32) 
			{
                definedArrayID = definedArrayID.substring(0,32);
			}
			
			SavedArrayData sad = new SavedArrayData(array.getDisplayID(),
														array.getEventID(),
														arrayInt.getRaidLevel());
			savedArrayCollection.put(definedArrayID,sad);
		}
		
		// Mode 0 asks the data processor for each array's running operation, while other modes
		// rely only on event records, so an operation already running is reported only by a mode 0
		// poll.
		if (iOpcode == 0)
		{
			// query array for progress
			enumArrays = enclosure.getArrayCollection(null).elements();
			while (enumArrays.hasMoreElements())
			{
				Array array = (Array) enumArrays.nextElement();
				Object[] eventParms = {array.getEventID()};

                // Check logical drive progress
				ProgressRet bRet = null;
				// Starts at -9 so any exception, including a null ProgressRet, ends on the same
				// failure code and the array is skipped.
				StorRet ret = new StorRet(-9); // assume failure
				try
				{
					Object[] oParms = {new ArrayParms(enclosure.getID(),array.getID())};
					// The array is addressed by the enclosure ID together with the array ID.
					bRet = (ProgressRet) dataProcessor.invokeMethod("checkProgress", oParms);
					ret = bRet.getRet();
				} catch (Exception e) {
					ret.iReturnCode = -9;
				}
		
				if (ret.iReturnCode == 0)
				{
					Progress progress = bRet.getProgress();
					// Only bStatus 48 counts as an active operation; opcodes -69, 15 and 22 map to
					// the migration, synchronize and rebuild started events, and any other opcode
					// raises nothing.
					if (progress.bStatus==48) // operation active
					{
						raidEvent = null;
						switch(progress.bOpcode)
						{
							case -69:
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfMigrationDetected", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfMigrationDetected", eventParms),
																  array.getAdapter().getAdjustedID());
								break;
							case 15:
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfSyncDetected", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfSyncDetected", eventParms),
																  array.getAdapter().getAdjustedID());
								break;
							case 22:
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfRebuildDetected", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfRebuildDetected", eventParms),
																  array.getAdapter().getAdjustedID());
								break;
						}
						if (raidEvent!=null)
						{
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
							eventCollection.setEvent(raidEvent);
						}
					}
				} // end of successful call
			} // end while loop - check logical drive progress
		}
		else
		{
			// Check each algorithm:  Migration, rebuild and verify
			Enumeration enumEvents = events.elements();
			while (enumEvents.hasMoreElements())
			{
	            CapiEventData evt = (CapiEventData)enumEvents.nextElement();
				// The event's array serial is built by getArraySerialNumberFromEvent as
				// byte-swapped hex and then matched by prefix against the saved keys, the same way
				// drive serials are.
				String serialNumber = getArraySerialNumberFromEvent(evt);

				SavedArrayData sad = null; // should have data
				Enumeration e = savedArrayCollection.keys();
				while (e.hasMoreElements())
				{
					String key = (String)e.nextElement();
					String fragment = serialNumber.substring(0,Math.min(serialNumber.length(),key.length()));
                    if (fragment.equals(key)) 
					{
                        sad = (SavedArrayData)savedArrayCollection.get(key);
						break;
					}
				}
				
				if (sad!=null)
				{
					Object[] eventParms = {sad.eventID};
					String arrayAdjustedID = sad.displayID;
					raidEvent = null;

					// Codes 6 and 21 raise synchronize completed or failed, 18 rebuild completed
					// or failed, and 53 migration completed or failed, chosen by whether the error
					// code is 0; the failed variants add the error code as a second parameter.
					// Synchronize codes 6, 21, 23 and 32 are dropped for raidLevel 0.
					switch ((int)evt.getEventCode())
					{
						case 6:
						case 21:
							if (sad.raidLevel!=0)  // RAID 0 has nothing to synchronize
							{
								if (evt.getErrorCode()==0) 
								{
				                    raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
																	  dataProcessor.getServerName(),
																	  8,
																	  "agentEventInfSyncComplete", eventParms,
																	  JCRMUtil.makeNLSString("agentEventInfSyncComplete", eventParms),
																	  enclosure.getAdapter().getAdjustedID());
								}
								else
								{
									Object[] errorParms = {sad.eventID, new Integer((int)evt.getErrorCode())};
									raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
																	  dataProcessor.getServerName(),
																	  8,
																	  "agentEventErrSync", errorParms,
																	  JCRMUtil.makeNLSString("agentEventErrSync", errorParms),
																	  enclosure.getAdapter().getAdjustedID());
								}
							}
							break;
	
						case 18:
						{
							if (evt.getErrorCode()==0) 
							{
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfRebuildComplete", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfRebuildComplete", eventParms),
																  enclosure.getAdapter().getAdjustedID());
							}
							else
							{
								Object[] errorParms = {sad.eventID, new Integer((int)evt.getErrorCode())};
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED, 
																  dataProcessor.getServerName(),
																  8,
																  "agentEventErrRebuild", errorParms,
																  JCRMUtil.makeNLSString("agentEventErrRebuild", errorParms),
																  enclosure.getAdapter().getAdjustedID());
							}
							break;
						}
	
						// Codes 23, 32, 37 and 52 raise their started events only with error code
						// 0; a nonzero error code raises nothing for them.
						case 23: 
						case 32: 
							if (evt.getErrorCode()==0 && 
								sad.raidLevel!=0) 
								// RAID 0 has nothing to synchronize
							{
				                raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfSyncDetected", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfSyncDetected", eventParms),
																  enclosure.getAdapter().getAdjustedID());
							}
							break;
		
						case 37: 
							if (evt.getErrorCode()==0) 
							{
				                raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfRebuildDetected", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfRebuildDetected", eventParms),
																  enclosure.getAdapter().getAdjustedID());
							}
							break;

						case 52: 
							if (evt.getErrorCode()==0) 
							{
			                    raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED, 
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfMigrationDetected", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfMigrationDetected", eventParms),
																  enclosure.getAdapter().getAdjustedID());
							}
							break;

						case 53: 
							if (evt.getErrorCode()==0) 
							{
			                    raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_COMPLETED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventInfMigrationComplete", eventParms,
																  JCRMUtil.makeNLSString("agentEventInfMigrationComplete", eventParms),
																  enclosure.getAdapter().getAdjustedID());
							}
							else
							{
								Object[] errorParms = {sad.eventID, new Integer((int)evt.getErrorCode())};
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_FAILED,
																  dataProcessor.getServerName(),
																  8,
																  "agentEventErrMigrationFail", errorParms,
																  JCRMUtil.makeNLSString("agentEventErrMigrationFail",errorParms),
																  enclosure.getAdapter().getAdjustedID());
							}
							break;
					} // end checking for specific events HERE
	
					if (raidEvent!=null)
					{
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
						eventCollection.setEvent(raidEvent);
					}
				}
			} // end while checking references events
		}
	}



	/******************************************************************************
	 * checkSafte
	 ******************************************************************************/
	private void checkSafte(int iOpcode, EventCollection eventCollection, DuraStorStorageEnclosure enclosure)
	{
		RaidEvent raidEvent = null;
		// Severity for fan, power and temperature alerts, recomputed for each alert from the
		// device's overall status: 4 when it is 3, otherwise 2.
		int clRangeProblem = 0;

		// Check each SAF-TE enclosure
		Enumeration enumPhysDevices = 
            enclosure.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
		// Walks the physical devices matching type filter 3; a device with monitoring disabled is
		// skipped in both modes.
		while (enumPhysDevices.hasMoreElements())
		{
			EnclosureDevice enclosureDevice = null;
			EnclosureDevice old_enclosureDevice = null;
			
			// Get the new enclosure object (assuming Selected PhysicalDeviceType)
			enclosureDevice = (EnclosureDevice) enumPhysDevices.nextElement();

			if (!enclosureDevice.isMonitorEnabled()) 
			{
				continue;
			}

			// Status values: 1=working, 2=failed, 3=not attached
			if (iOpcode == 0)
			{
				// In mode 0 a non-responding device ends the whole method, so devices after it in
				// the list are not checked in this pass.
				if (!enclosureDevice.isResponding())
				{
					if (enclosureDevice.isEventEnabled())
					{
						Object[] eventParms = {enclosureDevice.getChannel().getEventID()};
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE, 
														  dataProcessor.getServerName(),
														  4, // Warning - Error
														  "agentEventErrEnclFail", eventParms,
														  JCRMUtil.makeNLSString("agentEventErrEnclFail",eventParms),
														  enclosureDevice.getAdapter().getAdjustedID());
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
						eventCollection.setEvent(raidEvent);
					}
					// stop checking once an enclosure does not respond
					return;
				}

				// Check fans
				for (int i=0; i<enclosureDevice.getFanCount(); i++)
				{
					// Fan indexes start at 0 but the message uses i+1; example: the first fan
					// failing reports fan 1. Status 2 raises the failure and status 3 the removal.
					if (enclosureDevice.getFanStatus(i)==2)
					{
						if (enclosureDevice.isEventEnabled())
						{
							Object[] eventParms = {new Integer(i+1), enclosureDevice.getChannel().getEventID()};
							// Example: an overall status of 3 gives severity 4, while an overall
							// status of 1 or 2 gives 2.
							clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE,
															 dataProcessor.getServerName(),
															 clRangeProblem,
															 "agentEventErrFanFail", eventParms,
															 JCRMUtil.makeNLSString("agentEventErrFanFail", eventParms),
															 enclosureDevice.getAdapter().getAdjustedID());
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
							eventCollection.setEvent(raidEvent);
						}
					}
					else if (enclosureDevice.getFanStatus(i)==3 && enclosureDevice.isEventEnabled())
					{
						Object[] eventParms = {new Integer(i+1), enclosureDevice.getChannel().getEventID()};
						clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED,
														dataProcessor.getServerName(),
														clRangeProblem,
														"agentEventWrnFanRemoved", eventParms,
														JCRMUtil.makeNLSString("agentEventWrnFanRemoved", eventParms),
														enclosureDevice.getAdapter().getAdjustedID());
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
						eventCollection.setEvent(raidEvent);
					}
				}

				// Check power supplies
				for (int i=0; i<enclosureDevice.getPowerSupplyCount(); i++)
				{
					// Power supplies follow the fan pattern: status 2 raises the failure, status 3
					// the removal, numbered from 1 in the message.
					if (enclosureDevice.getPowerSupplyStatus(i)==2)
					{
						if (enclosureDevice.isEventEnabled())
						{
							Object[] eventParms = {new Integer(i+1), enclosureDevice.getChannel().getEventID()};
							clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
															 	dataProcessor.getServerName(),
															 	clRangeProblem,
															 	"agentEventErrPowerFail", eventParms,
																JCRMUtil.makeNLSString("agentEventErrPowerFail", eventParms),
																enclosureDevice.getAdapter().getAdjustedID());
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
							eventCollection.setEvent(raidEvent);
						}
					}
					else if (enclosureDevice.getPowerSupplyStatus(i)==3 && enclosureDevice.isEventEnabled())
					{
						Object[] eventParms = {new Integer(i+1), enclosureDevice.getChannel().getEventID()};
						clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
						raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
																dataProcessor.getServerName(),
																clRangeProblem,
																"agentEventWrnPowerRemoved", eventParms,
																JCRMUtil.makeNLSString("agentEventWrnPowerRemoved", eventParms),
																enclosureDevice.getAdapter().getAdjustedID());
						raidEvent.createWelralinSnmpTrap();
						master.setSysUpTime(raidEvent);
						eventCollection.setEvent(raidEvent);
					}
				}

				// Check overall temperature status
				if (enclosureDevice.getTemperatureStatus()==3 && enclosureDevice.isEventEnabled())
				{
					// Only temperature status 3 is reported in mode 0; the other values raise
					// nothing here.
					Object[] eventParms = {enclosureDevice.getChannel().getEventID()};
					clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
					raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE,
														dataProcessor.getServerName(),
														clRangeProblem,
														"agentEventErrTempFail", eventParms,
														JCRMUtil.makeNLSString("agentEventErrTempFail", eventParms),
														enclosureDevice.getAdapter().getAdjustedID());
					raidEvent.createWelralinSnmpTrap();
					master.setSysUpTime(raidEvent);
					eventCollection.setEvent(raidEvent);
				}
			}
			else
			{
				// Skip this enclosure if we can't decide if it was old one
				Vector physDevicesVector = findOldEnclosure(enclosure).												getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(enclosureDevice.toDeviceID()));
				if (physDevicesVector.isEmpty() || (!(physDevicesVector.firstElement() instanceof EnclosureDevice)))
				{
					// Skip - invalid old enclosure for comparison
					continue;
				}
				old_enclosureDevice = (EnclosureDevice)physDevicesVector.firstElement();
			
				// Compare the TWO enclosures (N-1 AND N) HERE -------------------------
				// Responding
				if ((old_enclosureDevice.isResponding()!=enclosureDevice.isResponding()))
				{
					// Check for failure
					if ((old_enclosureDevice.isResponding()) && (!enclosureDevice.isResponding()))
					{
						if (enclosureDevice.isEventEnabled())
						{
							// Gone from TRUE to FALSE
							Object[] eventParms = {enclosureDevice.getChannel().getEventID()};
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE, 
															  dataProcessor.getServerName(),
															  4, // Warning - Error
															  "agentEventErrEnclFail", eventParms,
															  JCRMUtil.makeNLSString("agentEventErrEnclFail",eventParms),
															  enclosureDevice.getAdapter().getAdjustedID());
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
							eventCollection.setEvent(raidEvent);
						}
						// The continue skips the fan, power and temperature comparisons for a
						// device that has just stopped responding.
						continue;
					}
					// Check for OK with respect to NOT failed
					if ((!old_enclosureDevice.isResponding()) && enclosureDevice.isResponding())
					{
						if (enclosureDevice.isEventEnabled())
						{
							// Gone from FALSE to TRUE
							Object[] eventParms = {enclosureDevice.getChannel().getEventID()};
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_OK,
															  dataProcessor.getServerName(),
															  1, // Good - OK
														  	"agentEventInfEnclOk", eventParms,
														  JCRMUtil.makeNLSString("agentEventInfEnclOk", eventParms),
														  enclosureDevice.getAdapter().getAdjustedID());
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
							eventCollection.setEvent(raidEvent);
						}
						// skip other checks; need to refresh
						continue;
					}
				} 
				
				// Check fans
				for (int i=0; i<enclosureDevice.getFanCount(); i++)
				{
					// Fans are compared index by index against the old device, and nothing is
					// raised unless the status changed.
					if (enclosureDevice.getFanStatus(i) != old_enclosureDevice.getFanStatus(i))
					{
						// Transitions include  (test)  working <-> notAttached <-> failed
						Object[] eventParms = {new Integer(i+1), enclosureDevice.getChannel().getEventID()};
		
						// Transitions map as follows: 2 to 1 is replaced, 3 to 1 installed, 1 to 2
						// and 3 to 2 failure, 1 to 3 and 2 to 3 removed; a change to or from any
						// other value raises nothing.
						if ((old_enclosureDevice.getFanStatus(i)==2) && 
							(enclosureDevice.getFanStatus(i)==1))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from FALSE to TRUE
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REPLACED,
																 dataProcessor.getServerName(),
																 1, // Good - OK
																 "agentEventInfFanOperational", eventParms,
																 JCRMUtil.makeNLSString("agentEventInfFanOperational", eventParms),
																 enclosureDevice.getAdapter().getAdjustedID());
								eventCollection.setEvent(raidEvent);
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
							}
						}
						else if ((old_enclosureDevice.getFanStatus(i)==3) && 
								 (enclosureDevice.getFanStatus(i)==1))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from FALSE to TRUE
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_INSTALLED,
																	dataProcessor.getServerName(),
																	1, // Good - OK
																	"agentEventInfFanInstalled", eventParms,
																	JCRMUtil.makeNLSString("agentEventInfFanInstalled", eventParms),
																	enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}	
						else if ((old_enclosureDevice.getFanStatus(i)==1) && 
								 (enclosureDevice.getFanStatus(i)==2))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from TRUE to FALSE
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE,
																 dataProcessor.getServerName(),
																 clRangeProblem,
																 "agentEventErrFanFail", eventParms,
																 JCRMUtil.makeNLSString("agentEventErrFanFail", eventParms),
																 enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}
						else if ((old_enclosureDevice.getFanStatus(i)==1) && 
							       (enclosureDevice.getFanStatus(i)==3))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from TRUE to FALSE
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED,
																dataProcessor.getServerName(),
																clRangeProblem,
																"agentEventWrnFanRemoved", eventParms,
																JCRMUtil.makeNLSString("agentEventWrnFanRemoved", eventParms),
																enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}  
						else if ((old_enclosureDevice.getFanStatus(i)==3) && 
							       (enclosureDevice.getFanStatus(i)==2))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from not attached to failed
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE,
																 dataProcessor.getServerName(),
																 clRangeProblem,
																 "agentEventErrFanFail", eventParms,
																 JCRMUtil.makeNLSString("agentEventErrFanFail", eventParms),
																 enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}
						else if ((old_enclosureDevice.getFanStatus(i)==2) && 
								       (enclosureDevice.getFanStatus(i)==3))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from FALSE to FALSE (still failed)
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED,
																	dataProcessor.getServerName(),
																	clRangeProblem,
																	"agentEventWrnFanRemoved", eventParms,
																	JCRMUtil.makeNLSString("agentEventWrnFanRemoved", eventParms),
																	enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						} 
					}
				}

				// Check power supplies
				for (int i=0; i<enclosureDevice.getPowerSupplyCount(); i++)
				{
					// Power supplies use the same transition table as fans, with replaced,
					// installed, failure and removed events of their own.
					if (enclosureDevice.getPowerSupplyStatus(i) != old_enclosureDevice.getPowerSupplyStatus(i))
					{			
						Object[] eventParms = {new Integer(i+1), enclosureDevice.getChannel().getEventID()};
		
						if ((old_enclosureDevice.getPowerSupplyStatus(i)==2) && (enclosureDevice.getPowerSupplyStatus(i)==1))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from FALSE to TRUE
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REPLACED,
																dataProcessor.getServerName(),
																1, // Good - OK
																"agentEventInfPowerOperational", eventParms,
																JCRMUtil.makeNLSString("agentEventInfPowerOperational", eventParms),
																enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}
						else if ((old_enclosureDevice.getPowerSupplyStatus(i)==3) && (enclosureDevice.getPowerSupplyStatus(i)==1))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from FALSE to TRUE
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_INSTALLED,
																	dataProcessor.getServerName(),
																	1, // Good - OK
																	"agentEventInfPowerInstalled", eventParms,
																	JCRMUtil.makeNLSString("agentEventInfPowerInstalled", eventParms),
																	enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}	
						else if ((old_enclosureDevice.getPowerSupplyStatus(i)==1) && (enclosureDevice.getPowerSupplyStatus(i)==2))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from TRUE to FALSE
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
																	 	dataProcessor.getServerName(),
																	 	clRangeProblem,
																	 	"agentEventErrPowerFail", eventParms,
																		JCRMUtil.makeNLSString("agentEventErrPowerFail", eventParms),
																		enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}
						else if ((old_enclosureDevice.getPowerSupplyStatus(i)==1) && (enclosureDevice.getPowerSupplyStatus(i)==3))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from TRUE to FALSE
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
																		dataProcessor.getServerName(),
																		clRangeProblem,
																		"agentEventWrnPowerRemoved", eventParms,
																		JCRMUtil.makeNLSString("agentEventWrnPowerRemoved", eventParms),
																		enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}
						else if ((old_enclosureDevice.getPowerSupplyStatus(i)==3) && (enclosureDevice.getPowerSupplyStatus(i)==2))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from not attached to failed
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
																	 	dataProcessor.getServerName(),
																	 	clRangeProblem,
																	 	"agentEventErrPowerFail", eventParms,
																		JCRMUtil.makeNLSString("agentEventErrPowerFail", eventParms),
																		enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}
						else if ((old_enclosureDevice.getPowerSupplyStatus(i)==2) && (enclosureDevice.getPowerSupplyStatus(i)==3))
						{
							if (enclosureDevice.isEventEnabled())
							{
								// Gone from FALSE to FALSE
								clRangeProblem = enclosureDevice.getOverallStatus()==3?4:2;
								raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
																	dataProcessor.getServerName(),
																	clRangeProblem,
																	"agentEventWrnPowerRemoved", eventParms,
																	JCRMUtil.makeNLSString("agentEventWrnPowerRemoved", eventParms),
																	enclosureDevice.getAdapter().getAdjustedID());
								raidEvent.createWelralinSnmpTrap();
								master.setSysUpTime(raidEvent);
								eventCollection.setEvent(raidEvent);
							}
						}  
					}
				}
				
				// Check overall temperature status
				if (old_enclosureDevice.getTemperatureStatus()!= enclosureDevice.getTemperatureStatus())
				{
					// Temperature going from 3 back to 1 is the only change reported as normal;
					// any other change, such as 1 to 2 or 3 to 2, raises the temperature failure
					// with the computed severity.
					Object[] eventParms = {enclosureDevice.getChannel().getEventID()};
			  
					if ((old_enclosureDevice.getTemperatureStatus() == 3) &&
						(enclosureDevice.getTemperatureStatus() == 1))
					{
						if (enclosureDevice.isEventEnabled())
						{
							// back to normal
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_NORMAL,
																dataProcessor.getServerName(),
																1,
																"agentEventInfTempNormal", eventParms,
																JCRMUtil.makeNLSString("agentEventInfTempNormal", eventParms),
																enclosureDevice.getAdapter().getAdjustedID());
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
							eventCollection.setEvent(raidEvent);
						}
					}
					else
					{
						if (enclosureDevice.isEventEnabled())
						{
							// any other change is reported as a failure
							clRangeProblem = enclosureDevice.getOverallStatus() == 3?4:2;
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE,
																dataProcessor.getServerName(),
																clRangeProblem,
																"agentEventErrTempFail", eventParms,
																JCRMUtil.makeNLSString("agentEventErrTempFail", eventParms),
																enclosureDevice.getAdapter().getAdjustedID());
							raidEvent.createWelralinSnmpTrap();
							master.setSysUpTime(raidEvent);
							eventCollection.setEvent(raidEvent);
						}
					}
				}
			}
		}
	}



	/******************************************************************************
	 * checkTranslateEvents  (primarily for controllers)
	 ******************************************************************************/
	private void checkTranslateEvents(EventCollection eventCollection, DuraStorStorageEnclosure enclosure, Vector events)
	{
		// Runs in every mode on whatever vector it is given; the mode 0 passes in run and
		// getCurrentEvents supply an empty vector, so translation happens only in permanent polls.
		RaidEvent raidEvent = null;

		// Check each event
		Enumeration enumEvents = events.elements();
		while (enumEvents.hasMoreElements())
		{
			CapiEventData evt = (CapiEventData)enumEvents.nextElement();

			raidEvent = null;

			// Both messages carry the enclosure's event ID rather than a single controller's.
			Object[] eventParms = {enclosure.getEventID() };

			switch ((int)evt.getEventCode())
			{
					case 71: // failover; only PARAM1 of 2 is reported
						if (evt.getParam1()==2)
						{
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILOVER,
											  dataProcessor.getServerName(),
											  1, // OK
											  "agentEventInfControllerFailover", eventParms,
											  JCRMUtil.makeNLSString("agentEventInfControllerFailover", eventParms),
											  enclosure.getAdapter().getAdjustedID());
						}
						break;
					case 72: // failback; only PARAM1 of 2 is reported
						if (evt.getParam1()==2)
						{
							// Failback uses the same failover event constant as code 71 and
							// differs only in its message key.
							raidEvent = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILOVER,
											  dataProcessor.getServerName(),
											  1, // OK
											  "agentEventInfControllerFailback", eventParms,
											  JCRMUtil.makeNLSString("agentEventInfControllerFailback", eventParms),
											  enclosure.getAdapter().getAdjustedID());
						}
						break;
			}

			if (raidEvent!=null)
			{
				eventCollection.setEvent(raidEvent);
				raidEvent.createWelralinSnmpTrap();
				master.setSysUpTime(raidEvent);
			}
		}
	}



	/******************************************************************************
	 * checkRefreshEvents
	 ******************************************************************************/
	private void checkRefreshEvents(EventCollection eventCollection, Vector events)
	{
		// Scans every event for one of the listed codes; several matches still add at most one
		// refresh request.
		boolean bEventFound = false;
		// Check each event
		Enumeration enumEvents = events.elements();
		while (enumEvents.hasMoreElements())
		{
			CapiEventData evt = (CapiEventData)enumEvents.nextElement();
			switch ((int)evt.getEventCode())
			{
					case 20:
					case 24:
					case 27:
					case 28:
					case 48:
					case 63:
					case 67:
					case 71:
					case 72:
					case 73:
					case 74:
					case 79:
					case 86:
					case 103:
					case 105:
					case 106:
					case 107:
					case 108:
					case 110:
					bEventFound = true;
					break;  
			}

		}
		// Runs after all other checks in pollOne, so any alert or refresh already added suppresses
		// this one; example: a code 20 record with an empty collection adds the request, while a
		// code 71 record with PARAM1 of 2 has already been translated into an event and adds none.
		if (bEventFound && eventCollection.getTotalEventCount()==0) // only if no change events exists thus far
		{
			RaidEvent refreshRequest = new RaidEvent(dataProcessor.getServerName(), 10,
											  null, null,
											  null, 0);
			eventCollection.setEvent(refreshRequest);
		}
	}



	/******************************************************************************
	 * getCurrentEvents -- This is an iteration outside manual or automatic polling
	 ******************************************************************************/
    public EventCollection getCurrentEvents()
	{
	    // Runs a mode 0 poll of every DuraStorStorageEnclosure child of a full configuration fetch
	    // and returns the merged events; it updates overallStatusOKCollection but leaves the
	    // enclosure baseline and stored controller statuses as they were.
	    EventCollection returnedEvents = new EventCollection();
		
		Vector vStorEnclosure = new Vector();
		try {
			Object[] oParms = {new Integer(16)};
			RaidSystem config = (RaidSystem) dataProcessor.invokeMethod("getConfigAll", oParms);
            Enumeration enumStorEnc = config.enumerateChildren();
            while (enumStorEnc.hasMoreElements())
            {
    		    vStorEnclosure.addElement(enumStorEnc.nextElement());
            }
		} catch (Exception e) {
            // A failed configuration fetch is logged and returns the empty collection rather than
            // throwing.
            JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError", null));
			e.printStackTrace();
			return returnedEvents;
		}

		// Annex Enclosure --------------------------------------------------------------------
		DuraStorStorageEnclosure enclosure = null;
		Enumeration enumStorEnc = vStorEnclosure.elements();
		while (enumStorEnc.hasMoreElements())
		{
	        Object storEnc = enumStorEnc.nextElement();
			// Children of other types are skipped here, whereas run and the constructor cast every
			// child.
			if (storEnc instanceof DuraStorStorageEnclosure)
			{
				enclosure = (DuraStorStorageEnclosure)storEnc;
				Vector vNullEvents = new Vector();
				// A separate collection per enclosure keeps the problem count below specific to
				// that enclosure before its events are merged.
				EventCollection ovCollection = new EventCollection();
				// The empty vector means no event record is translated or matched, so only
				// conditions visible in the configuration are reported.
				pollOne(0, ovCollection, enclosure, vNullEvents);
				
				// True only when this enclosure's mode 0 pass counted no problem events.
				overallStatusOKCollection.put(new Integer(enclosure.getID()), new Boolean(ovCollection.getProblemEventCount()==0));
				returnedEvents.mergeEventsFrom(ovCollection);
			}
		} // end while - enclosure for testing

		return returnedEvents;
	}

	/******************************************************************************
	 * stopPolling
	 ******************************************************************************/
	public void stopPolling()
	{
		// The flag is set before the interrupt so the woken thread sees it right after its sleep
		// and leaves the loop; an InterruptedException during the join is ignored.
		stopped = true;

		// Sleep till thread finishes last poll and then returns from run
		try
		{
			interrupt();
			// Waits at most pollingRate plus one second, 6000 ms at the default, and then returns
			// whether or not the thread has finished.
			join(pollingRate+1000); // plus a second
		} catch (InterruptedException e) {
		}
	}



	/******************************************************************************
	 * getPollingEnabled
	 ******************************************************************************/
	public final boolean getPollingEnabled()
	{
		try
		{
			// Any failure in the query, including a null result, answers true, so polling
			// continues when the setting cannot be read.
			Boolean bRet = (Boolean) dataProcessor.invokeMethod("getAdapterPollingEnabled",null);
			return bRet.booleanValue();
		}
		catch (Exception e)
		{
			return true;
		}
	}



	/******************************************************************************
	 * isOverallStatusOK
	 ******************************************************************************/
	public final boolean isOverallStatusOK()
	{
		// Starts true, so with no enclosure polled yet the answer is OK; a single false entry
		// makes the whole answer false.
		boolean ok = true;
		Enumeration overallStatusCollection = overallStatusOKCollection.elements();
		while (overallStatusCollection.hasMoreElements())
		{
			Boolean isOk = (Boolean)overallStatusCollection.nextElement();
			if (!isOk.booleanValue())
			{
				ok=false;
			}
		}
		return ok;
	}



	/******************************************************************************
	 * getControllerCount
	 ******************************************************************************/
	public int getControllerCount()
	{
		// Counts entries in the enclosure baseline, one per enclosure ID, not the controllers
		// inside them.
		return oldEnclosureList.size();
	}


	/******************************************************************************
	 * pollOne
	 ******************************************************************************/
	private synchronized void pollOne(	int iPermanence,
										EventCollection eventCollectionTrans, // permanent and transient
										DuraStorStorageEnclosure enclosure, 
										Vector events)
	{
		// Mode 1 compares against the stored snapshot and afterwards stores this enclosure as the
		// new one; mode 0 reports present conditions and stores nothing in the baseline.
		try
		{
	
		// ----------------------------------------------------------------------------
		// CHECK Controllers
		// ----------------------------------------------------------------------------
		Vector controllers = enclosure.getControllerCollection(null);
		// Counts controllers whose check returned 11, that is, controllers seen returning to
		// status 0 or 3 in this poll.
		int iControllerCount = 0;
		int iControllerStatus = 0;
		
		Enumeration enumControllers = controllers.elements();
		while (enumControllers.hasMoreElements())
		{
			DuraStorController controller = (DuraStorController)enumControllers.nextElement();
            iControllerStatus = checkController(iPermanence, eventCollectionTrans, controller);
			if (iControllerStatus == 11) // controller added
			{
				iControllerCount++;
			}
		} // end for each controller on the array

		// Now that controllers are detected and the logical drive is detected work to detect 
        // a problem.
		int iOpcode = iPermanence;
		// When every controller has just recovered, the rest of the poll runs in mode 0 so all
		// present drive, array and device problems are raised again; with zero controllers both
		// counts are 0, so mode 0 is always used.
		if (iControllerCount == controllers.size())
		{
			iOpcode = 0; // Behave like logical drive just came online / added
		}

		// ----------------------------------------------------------------------------
        // CHECK ENCLOSURES --------------------------------------------------------------------
		// ----------------------------------------------------------------------------

		checkLogicalDrives(iOpcode, eventCollectionTrans, enclosure);
		checkPhysicalDrives(iOpcode, eventCollectionTrans, enclosure , events);
		checkProgress(iOpcode, eventCollectionTrans, enclosure, events);
		checkSafte(iOpcode, eventCollectionTrans, enclosure);
		checkTranslateEvents(eventCollectionTrans, enclosure, events);
		// Must stay last: it adds its refresh request only when every check before it, including
		// the controller checks, added nothing.
		checkRefreshEvents(eventCollectionTrans, events);
		
		} catch (Exception e) {
                // An exception in any check ends the remaining checks for this enclosure and is
                // only logged; events already added stay in the collection, and the baseline is
                // still replaced below because that step is outside the try.
                JCRMUtil.AgentErrorLog("DuraStorMonitor.pollOne(): Caught exception: " + JCRMUtil.throwableStackTraceToString(e));
		}
		
		// ----------------------------------------------------------------------------
		// Replace adapter for next compare
		// ----------------------------------------------------------------------------
		if (iPermanence == 1)
		{
			// Replace old list
			oldEnclosureList.put(new Integer(enclosure.getID()), enclosure);
		}
	}



	/*
	 * Main polling activity 
	 * Sleeps, then polls one enclosure per loop until polling is stopped.
	 */
	public void run()
	{
		// Index of the next enclosure to poll, advanced only after a pass ends without an
		// exception, so an enclosure whose poll fails is tried again on the next wake.
		int index = 0;
		
		while (!stopped)
		{
			// Wait on given interval
			try
			{
				Thread.sleep(pollingRate);
			} catch (InterruptedException e) {;}

			// The continue returns to the while condition, which sees the flag and ends the loop
			// without polling.
			if (stopped) // This is after a sleep wake
			{
				// Terminate polling
				continue;
			}
			
			// A disabled setting skips only this pass; the thread keeps sleeping and checking the
			// setting on each wake.
			if (!this.getPollingEnabled())
			{
				// Skip this poll
				continue;
			}

            // ----------------------------------------------------------------------------
            // Get new configuration ----------------------------------------------------------------------------
			// ----------------------------------------------------------------------------
			try
			{
                // Get new configuration
				RaidObject config = null;
				Object[] oParms = {new Integer(16)};
				// Uses getConfig, while the constructor and getCurrentEvents use getConfigAll,
				// with the same argument.
				config = (RaidSystem) dataProcessor.invokeMethod("getConfig", oParms);
            
			    int totalCount = config.getChildCount();

				// Wraps the rotation; example: with three enclosures the index runs 0, 1, 2 and
				// then resets to 0, and if the count drops from 3 to 2 while the index is 2 it
				// also resets to 0.
				if (index >= totalCount) index=0; // reset to zero to start over for each loop

				// Nothing to poll without enclosures
				if (totalCount == 0)
				{
					continue;
				}

				// ----------------------------------------------------------------------------
				// Get enclosure (new) ----------------------------------------------------------------------------
				// ----------------------------------------------------------------------------
                DuraStorStorageEnclosure enclosure = (DuraStorStorageEnclosure) config.getChildAt(index);

				// ----------------------------------------------------------------------------
				// Get this enclosure's events (one enclosure per loop)
				// ----------------------------------------------------------------------------
				Object[] oParmsEvents = {new Integer(enclosure.getID())};
				// Event records are fetched once per pass for this enclosure and given only to the
				// permanent poll.
				Vector events = (Vector) dataProcessor.invokeMethod("getEvents",oParmsEvents);
	
				// create enclosure for testing
				EventCollection eventCollectionTrans = new EventCollection();
				// The permanent poll produces the events sent to the master and replaces this
				// enclosure's baseline.
				pollOne(1, eventCollectionTrans, enclosure, events);

				// retest to determine potential false fix
                EventCollection ovCollection = new EventCollection();
				// Runs against the baseline just replaced, with no event records, and serves only
				// the overall status; its events are not sent to the master.
				pollOne(0, ovCollection, enclosure, new Vector()); // do not call events twice

				overallStatusOKCollection.put(new Integer(enclosure.getID()), new Boolean(ovCollection.getProblemEventCount()==0));

				// Send events to master
				master.sendEvents(eventCollectionTrans);
				index++; // next enclosure

			} catch (Exception e) {
                JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
			}
		} // end while !stopPolling

	} // end run method



	/******************************************************************************
	 * getAdjustedEnclosureID
	 ******************************************************************************/
	private int getAdjustedEnclosureID(DuraStorController controller)
	{
		// Casts the controller's enclosure reference to DuraStorStorageEnclosure and returns that
		// adapter's adjusted ID.
		Adapter adapter = ((DuraStorStorageEnclosure) controller.getEnclosureReference());
		return adapter.getAdjustedID();						 
	}


	/******************************************************************************
	 * findOldEnclosure
	 ******************************************************************************/
	private DuraStorStorageEnclosure findOldEnclosure(DuraStorStorageEnclosure newEnclosure)
	{
		// Returns null when no enclosure with this ID has been stored in the baseline.
		return (DuraStorStorageEnclosure)oldEnclosureList.get(new Integer(newEnclosure.getID()));
	}


	/******************************************************************************
	 * findOldController
	 ******************************************************************************/
	private DuraStorController findOldController(DuraStorController newController)
	{
		DuraStorController oldController = null;
        // The enclosure ID comes from the new controller's enclosure reference, and the stored
        // enclosure with that ID is searched with equals; the loop does not stop at a match, so
        // the last equal controller wins, and null means no stored enclosure or no equal
        // controller.
        Adapter adapter = ((DuraStorStorageEnclosure) newController.getEnclosureReference());
        StorageEnclosure enclosure = ((DuraStorStorageEnclosure) oldEnclosureList.get(new Integer(adapter.getID())));
		if (enclosure!=null)
		{
            Enumeration controllers = enclosure.enumerateControllers();
            while (controllers.hasMoreElements())
            {
                DuraStorController controller = (DuraStorController)controllers.nextElement();
                if (controller.equals(newController))
                {
                    oldController = controller;
                }
            }
			return oldController;
		}
		return oldController;
	}



	/**
	 * Turns each char into four hex digits after swapping its two bytes; example: a char of 0x1234
	 * becomes 0x3412 and appends 3412, so n chars give 4n lowercase hex digits.
	 */
	String getArraySerialNumberFromEvent(CapiEventData evt)
	{
		// Construct array serial number from event data (byte-swapped, hex encoded)
		char[] serialNumberChars =  evt.getSerialNumbers().getArraySerialNumber();
        StringBuffer aSerialNumber = new StringBuffer();
		for (int i=0; i<serialNumberChars.length; i++)
		{
            aSerialNumber.append(toHex(((serialNumberChars[i] & 0xFF00) >>> 8) | ((serialNumberChars[i] & 0xFF) << 8), 4));
		}
		return aSerialNumber.toString();
	}
	
	
	/**
	 * Left-pads Integer.toHexString output with zeros up to pad digits; example: 0xab with pad 4
	 * gives 00ab, and a value already longer than pad is returned unchanged.
	 */
	String toHex(int value, int pad)
	{
		StringBuffer hexValue = new StringBuffer(Integer.toHexString(value));
		
		while (hexValue.length() < pad) 
		{
			hexValue.insert(0,'0');
		}
		return hexValue.toString();
	}
	

	/**
	 * Per-drive record stored by checkPhysicalDrives; its fields are set once in the constructor,
	 * and only eventID is read when a drive event is raised.
	 */
	class SavedHardDriveData {
		int    channelAdjustedID;
		int    driveAdjustedID;
		String driveFRU;
		NLSString eventID;
	
		SavedHardDriveData(int tempChannelAdjustedID, 
						   int tempDriveAdjustedID, 
						   String fru, 
						   NLSString tempEventID)
		{
			this.channelAdjustedID = tempChannelAdjustedID;
			this.driveAdjustedID = tempDriveAdjustedID;
			this.driveFRU = fru;
			this.eventID = tempEventID;
		}
	}

    /**
     * Per-array record stored by checkProgress; eventID names the array in messages, and a
     * raidLevel of 0 suppresses the synchronize events.
     */
    class SavedArrayData {
        String      displayID;
        NLSString   eventID;
        int 		raidLevel;

        SavedArrayData(	String d,
						NLSString eid, 
						int level)
        {
            this.displayID = d;
            this.eventID = eid;
            this.raidLevel = level;
        }
    }

}
