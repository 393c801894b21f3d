/*
 * Watches LSIAdapter controllers on a background thread and turns changes in their configuration
 * into RaidEvent objects for a MasterRaidMonitor. Each poll walks the adapter list and calls
 * checkAdapter, then, depending on its result, checkPhysicalDrives, checkLogicalDrives and
 * checkProgress. These add events to a shared EventCollection and hand each event to the master.
 * Detect mode (1) reloads the configuration and reports only differences from the previous list,
 * found through findOldAdapter, while mode 0 reports everything currently wrong. Per-adapter state
 * between polls lives in adapterStatusCollection and adapterProgressCollection, and oldAdapterList
 * must hold the previous poll's list before any detect-mode comparison.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.AdapterStatus;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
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
 * Runs as its own thread, and run sleeps pollingRate milliseconds between checks; getCurrentEvents
 * can be called from other threads, which is why poll is synchronized.
 */
public class LSIRaidMonitor extends Thread implements RaidMonitorIntf {
	/**
	 * The RaidManager Agent
	 */
	private ManagementAgent agent= null;
	/**
	 * Receives the detected events from run through sendEvents, and is given each event raised
	 * here through setSysUpTime.
	 */
	private MasterRaidMonitor master;

	/**
	 * Polling (in milliseconds)
	 */
	private int pollingRate= 15000;
	/**
	 * Flag used to enable/disable polling.
	 */
	private boolean pollingEnabled= true;
	/**
	 * Flag to stop polling when the thread is running.
	 */
	private boolean stopped= false;
	/**
	 * Data Processor
	 */
	private DataProcIntf dataProcessor= null;
	/**
	 * Adapter list from the previous poll; it is the baseline for detect-mode comparisons and for
	 * findOldAdapter, and it stays null until the first poll ends.
	 */
	private Vector oldAdapterList= null;
	/**
	 * Adapter list from the latest configuration read; the constructor fills it, and every
	 * detect-mode poll reloads it.
	 */
	private Vector newAdapterList= null;
	/**
	 * Set by getCurrentEvents: true when its snapshot poll produced no problem events.
	 */
	private boolean overallStatusOK= false;
	/**
	 * One AdapterStatus per adapter slot, indexed by LSIAdapter.getID(); the constructor sizes it,
	 * so every adapter ID must be below that size or elementAt throws.
	 */
	private Vector adapterStatusCollection= new Vector();
	/**
	 * Last Progress read per adapter, keyed by "Adapter" plus the adapter ID, e.g. "Adapter0";
	 * mode-0 polls reuse a cached entry instead of querying again.
	 */
	private Hashtable adapterProgressCollection= new Hashtable();

	/**
	 * Seconds between periodic unsupported-drive reports: 30 * 24 * 3600 = 2,592,000 seconds, that
	 * is 30 days.
	 */
	private int reportUnsupportedDriveRate= 30 * 24 * 3600;
	/**
	 * Seconds since agent start at which the last periodic unsupported-drive report was allowed.
	 */
	private long timeOfLastUnsupportedDriveReport= 0;
	
	/**
	 * Minimum seconds between forced polls in run, which poll even when the data processor has no
	 * new events.
	 */
	private int forcePollRate= 30;
	/**
	 * Seconds since agent start of the last forced poll.
	 */
	private long timeOfLastForcePoll = 0;

	/**
	 * Seconds between periodic critical logical drive reports: 8 * 3600 = 28,800, that is eight
	 * hours.
	 */
	private int reportCriticalLogicalDriveRate= 8 * 3600;
	/**
	 * Seconds since agent start of the last critical report; while it is 0 the next check succeeds
	 * at once.
	 */
	private long timeOfLastCriticalLogicalDriveReport = 0;

	// ----- Constructors for basic agent initialization ----------

	/**
	 * Creates a new RaidMonitor thread.
	 */
	public LSIRaidMonitor(JCRMThreadGroup group, ManagementAgent agent, MasterRaidMonitor master) {
		// The thread is created in the given group under a fixed name, and polling begins only
		// when the caller starts it.
		super(group, "RaidMan:Agent:LSIRaidMonitor"); // Create a thread object
		this.agent= agent;
		this.master= master;
		dataProcessor= this.agent.getDataProcessor();

		newAdapterList= new Vector();
		try {
			Object[] args= new Object[1];
			args[0]= new Integer(12);
			// Reads the whole configuration once, so that getControllerCount and a first mode-0
			// poll have adapters to work on.
			RaidSystem RS_config= (RaidSystem) dataProcessor.invokeMethod("getConfigAll", args);
			for (Enumeration adapters= RS_config.enumerateChildren(); adapters.hasMoreElements();) {
				newAdapterList.addElement(adapters.nextElement());
			}
		} catch (Exception e) {
			// A failed read is only logged; the list stays empty or partly filled, and the next
			// detect-mode poll reloads it.
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}
		// With no adapter, eight status slots are made; otherwise the first adapter's getLimit(7)
		// sets the count. One AdapterStatus is made for each slot so that checkAdapter and
		// checkProgress can index by adapter ID.
		int adapterCount= 8;
		if (!newAdapterList.isEmpty()) {
			adapterCount= ((LSIAdapter) newAdapterList.firstElement()).getLimit(7);
		}
		for (int i= 0; i < adapterCount; i++) {
			AdapterStatus adapterStatus= new AdapterStatus();
			adapterStatusCollection.addElement(adapterStatus);
		}
		// Both timers are called here to set their baselines. The critical-drive check succeeds on
		// this first call and records the current elapsed time, so the periodic critical report
		// waits a full eight hours unless that time was 0. The unsupported-drive check returns
		// false unless the agent had already run for 30 days.
		isTimeToReportUnsupportedDrives();
		isTimeToReportCriticalLogicalDrives();
	}

	/**
	 * Checks one adapter's own status, raises failed, replaced or added events, and returns the
	 * status that poll uses to choose what to check next. A return of 11 means the adapter was
	 * just replaced or added; otherwise the adapter's getStatus value is returned unchanged.
	 */
	private int checkAdapter(int detectState, EventCollection events, LSIAdapter newAdapter) {
		int status= newAdapter.getStatus();
		// Holds 0 after a recovery and the failed status after a failure report, which is how
		// transitions are seen between calls.
		AdapterStatus adapterStatus= (AdapterStatus) adapterStatusCollection.elementAt(newAdapter.getID());

		// Status 1 is handled as a failed adapter.
		if (status == 1) {
			if ((adapterStatus.getAdapterStatus() == 0) || (detectState == 0)) {
				//
				// This method can be run in two ways, detectState=0 indicates polling,
				// in which case whenever an adapter is bad, we inform the master raid monitor.
				// Otherwise, when detectState=1, we want to inform the client only when the
				// status of the adapter has changed from good to bad.
				//
				Object[] args= { newAdapter.getEventID() };
				RaidEvent event= new DirectorRaidEvent(
					RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED,
					dataProcessor.getServerName(), 4, "agentEventErrController", args,
					JCRMUtil.makeNLSString("agentEventErrController", args), newAdapter.getAdjustedID());
				event.setEventCode(202);
				events.setEvent(event);
				event.createSnmpTrap();
				master.setSysUpTime(event);
				// Storing the failed status keeps detect mode from repeating the failure event
				// until a recovery resets it to 0.
				adapterStatus.setAdapterStatus(status);
			}
		} else {
			// A non-zero stored status with a non-failed adapter now means the failure has
			// cleared, so a replaced event is raised and the stored status is reset.
			if (adapterStatus.getAdapterStatus() != 0) {
				adapterStatus.setAdapterStatus(0);

				Object[] args= { newAdapter.getEventID() };
				RaidEvent event= new DirectorRaidEvent(
					RAIDBaseEventConstants.EVENT_SERVERAID_STATE_REPLACED,
					dataProcessor.getServerName(), 1, "agentEventInfControllerReplace", args,
					JCRMUtil.makeNLSString("agentEventInfControllerReplace", args), newAdapter.getAdjustedID());
				event.setEventCode(208);
				events.setEvent(event);
				event.createSnmpTrap();
				master.setSysUpTime(event);
				// Forcing detectState to 0 skips the added and change checks below, and returning
				// 11 makes poll report the adapter's full state in mode 0.
				detectState= 0;
				status= 11;
			}
			if (detectState == 1) {
				// An adapter not in the previous list is reported as added; for example, a
				// controller that appears between two detect polls returns 11 here.
				if (!oldAdapterList.contains(newAdapter)) {
					Object[] args= { newAdapter.getEventID() };
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_STATE_ADDED,
						dataProcessor.getServerName(), 1, "agentEventInfControllerAdded", args,
						JCRMUtil.makeNLSString("agentEventInfControllerAdded", args), newAdapter.getAdjustedID());
					event.setEventCode(207);
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
					detectState= 0;
					status= 11;

				}
			}
			// Only an adapter that was neither replaced nor added is compared with its previous
			// copy, and any difference adds a RaidEvent built with 10 and no message.
			if (detectState != 0) {
				if (newAdapter.hasChangesRelativeTo(findOldAdapter(newAdapter))) {
					events.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));
				}
			}
		}
		return status;
	}

	/**
	 * Reports logical drive problems for one adapter. Mode 0 reports every drive now offline,
	 * critical or blocked, and detect mode reports only transitions against the matching drive of
	 * the previous adapter copy. When enableCriticalReporting is set, one periodic warning for the
	 * adapter follows if any drive is critical.
	 */
	private void checkLogicalDrives(int detectState, EventCollection events, LSIAdapter newAdapter, boolean enableCriticalReporting) {
		Enumeration logDrives= newAdapter.enumerateBasicLogicalDrives();
		int numberOfCriticalLogical= 0;
		while (logDrives.hasMoreElements()) {
			BasicLogicalDrive newLogicalDrive= (BasicLogicalDrive) logDrives.nextElement();
			Object[] args= { newLogicalDrive.getEventID() };
			// States 4, 20 and 36 are the ones reported as critical. They are counted before the
			// mode branch, so drives skipped later for lack of an old match still count toward the
			// periodic warning.
			if ((newLogicalDrive.getState() == 4) || (newLogicalDrive.getState() == 20) || (newLogicalDrive.getState() == 36)) {
				numberOfCriticalLogical++;
			}
			// Mode 0 repeats these events on every call, with no memory of what was reported
			// before.
			if (detectState == 0) {
				if (newLogicalDrive.getState() == 2) {
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
						dataProcessor.getServerName(), 4, "agentEventErrLogicalOffline", args,
						JCRMUtil.makeNLSString("agentEventErrLogicalOffline", args), newAdapter.getAdjustedID());
					event.setEventCode(303);
					event.setLogDrv(newLogicalDrive.getAdjustedID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				} else if (
					(newLogicalDrive.getState() == 4)
						|| (newLogicalDrive.getState() == 20)
						|| (newLogicalDrive.getState() == 36)) {
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
						dataProcessor.getServerName(), 2, "agentEventWrnLogicalCritical", args,
						JCRMUtil.makeNLSString("agentEventWrnLogicalCritical", args), newAdapter.getAdjustedID());
					event.setEventCode(301);
					event.setLogDrv(newLogicalDrive.getAdjustedID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
				// Blocked is checked apart from the state, so a drive can raise both a state event
				// and a blocked event in one pass.
				if (newLogicalDrive.isBlocked()) {
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
						dataProcessor.getServerName(), 4, "agentEventErrLogicalBlocked", args,
						JCRMUtil.makeNLSString("agentEventErrLogicalBlocked", args), newAdapter.getAdjustedID());
					event.setEventCode(302);
					event.setLogDrv(newLogicalDrive.getAdjustedID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
			} else {
				// OK detect some state changes
				Vector oldLogicalDrives=
					findOldAdapter(newAdapter)
						.getLogicalDriveCollection(new LogicalDriveTypeFilter(1, new LogicalDriveIDFilter(newLogicalDrive.getID())));
				// The previous drive is looked up with type filter 1 combined with this drive's
				// ID. A missing or non-basic match is logged and the drive is skipped, so no
				// transition can be reported for it this pass.
				if (oldLogicalDrives.isEmpty() || !(oldLogicalDrives.firstElement() instanceof BasicLogicalDrive)) {
					JCRMUtil.AgentErrorLog("LSIRaidMonitor.checkLogicalDrives:could not get matching drive from old adapter");
					continue;
				}
				BasicLogicalDrive oldLogicalDrive= (BasicLogicalDrive) oldLogicalDrives.firstElement();
				// A critical warning is raised only on entry into the critical group: a move from
				// 20 to 36 changes state but raises nothing, while a move from 3 to 4 raises one.
				if (newLogicalDrive.getState() != oldLogicalDrive.getState()) {
					if (newLogicalDrive.getState() == 2) {
						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
							dataProcessor.getServerName(), 4, "agentEventErrLogicalOffline", args,
							JCRMUtil.makeNLSString("agentEventErrLogicalOffline", args), newAdapter.getAdjustedID());
						event.setEventCode(303);
						event.setLogDrv(newLogicalDrive.getAdjustedID());
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					} else if (
						(newLogicalDrive.getState() == 4)
							|| (newLogicalDrive.getState() == 20)
							|| (newLogicalDrive.getState() == 36)) {
						if (!((oldLogicalDrive.getState() == 4)
							|| (oldLogicalDrive.getState() == 20)
							|| (oldLogicalDrive.getState() == 36))) {
							RaidEvent event= new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
								dataProcessor.getServerName(), 2, "agentEventWrnLogicalCritical", args,
								JCRMUtil.makeNLSString("agentEventWrnLogicalCritical", args), newAdapter.getAdjustedID());
							event.setEventCode(301);
							event.setLogDrv(newLogicalDrive.getAdjustedID());
							events.setEvent(event);
							event.createSnmpTrap();
							master.setSysUpTime(event);
						}
					}
				}
				// Both directions of a blocked change are reported: becoming blocked raises an
				// error, and becoming unblocked raises an informational unblock event.
				if (newLogicalDrive.isBlocked() != oldLogicalDrive.isBlocked()) {
					if (newLogicalDrive.isBlocked()) {
						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
							dataProcessor.getServerName(), 4, "agentEventErrLogicalBlocked", args,
							JCRMUtil.makeNLSString("agentEventErrLogicalBlocked", args), newAdapter.getAdjustedID());
						event.setEventCode(302);
						event.setLogDrv(newLogicalDrive.getAdjustedID());
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					} else {
						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK,
							dataProcessor.getServerName(), 1, "agentEventInfUnblock", args,
							JCRMUtil.makeNLSString("agentEventInfUnblock", args), newAdapter.getAdjustedID());
						event.setEventCode(331);
						event.setLogDrv(newLogicalDrive.getAdjustedID());
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					}
				}
				// Any other difference, as judged by hasChangesRelativeTo, adds a RaidEvent built
				// with 10 and no message.
				if (newLogicalDrive.hasChangesRelativeTo(oldLogicalDrive)) {
					events.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));
				}
			}
		}

		// The periodic warning is one per adapter, not per drive: two critical drives on one
		// adapter give a single event carrying the adapter's event ID.
		if (enableCriticalReporting) {
			if (numberOfCriticalLogical > 0) {
				Object[] args= { newAdapter.getEventID() };
				RaidEvent event= new DirectorRaidEvent(
					RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL_PERIODIC,
					dataProcessor.getServerName(), 2, "agentEventWrnCriticalLogicalDrivePeriodic", args,
					JCRMUtil.makeNLSString("agentEventWrnCriticalLogicalDrivePeriodic", args), newAdapter.getAdjustedID());
				event.setEventCode(338);
				events.setEvent(event);
				event.createSnmpTrap();
				master.setSysUpTime(event);
			}
		}
	}
	/**
	 * Reports physical drive failures, PFA errors, replacements, completed rebuilds and
	 * unsupported drives for one adapter. Mode 0 reports current conditions, and detect mode
	 * compares each drive with the previous copy found by device ID. reportUnsupportedDrives lets
	 * the periodic timer repeat unsupported-drive warnings in detect mode.
	 */
	private void checkPhysicalDrives(int detectState, EventCollection events, LSIAdapter newAdapter, boolean reportUnsupportedDrives) {
		// Limits the unmatched-state-change RaidEvent to one per adapter per call, however many
		// drives changed in ways not handled below.
		boolean unmatchedReported= false;
		for (Enumeration hardDrives= newAdapter.enumerateHardDrives(); hardDrives.hasMoreElements();) {
			HardDrive newHardDrive= (HardDrive) hardDrives.nextElement();
			// The second argument is the drive's FRU number, or the localized fruNotAvailable text
			// when that number is the empty string; the event codes below switch between a FRU and
			// a no-FRU variant in the same way.
			Object[] args= { newHardDrive.getEventID(), new String(!"".equals(newHardDrive.getFruNumber()) ? newHardDrive.getFruNumber() : JCRMUtil.getNLSString("fruNotAvailable")) };
			if (detectState == 0) {
				// States 4 and 8 are both reported as a failed drive in mode 0.
				if ((newHardDrive.getState() == 4) || (newHardDrive.getState() == 8)) {
					String key= "agentEventErrDefunctDriveFRU";
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
						dataProcessor.getServerName(), 4, key, args,
						JCRMUtil.makeNLSString(key, args), newAdapter.getAdjustedID());
					// With a FRU number the event gets code 404 and the FRU attached; without one
					// it gets 401.
					if (!"".equals(newHardDrive.getFruNumber())) {
						event.setEventCode(404);
						event.setFru(newHardDrive.getFruNumber());
					} else {
						event.setEventCode(401);
					}
					event.setChannel(newHardDrive.getChannel().getAdjustedID());
					event.setScsiId(newHardDrive.getDeviceID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
				if (newHardDrive.hasPFAError()) {
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
						dataProcessor.getServerName(), 2, "agentEventWrnPFADriveFRU", args,
						JCRMUtil.makeNLSString("agentEventWrnPFADriveFRU", args), newAdapter.getAdjustedID());
					if (!"".equals(newHardDrive.getFruNumber())) {
						event.setEventCode(405);
						event.setFru(newHardDrive.getFruNumber());
					} else {
						event.setEventCode(402);
					}
					event.setChannel(newHardDrive.getChannel().getAdjustedID());
					event.setScsiId(newHardDrive.getDeviceID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
				// In this mode the warning does not look at reportUnsupportedDrives and is raised
				// on every call for a drive that is flagged for reporting and is not vendor
				// supported.
				if (newHardDrive.isReportUnsupportedDrives() && (!newHardDrive.getVendorSupported())) {
					Object[] driveArgs= { newHardDrive.getEventID() };
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_DRV_UNSUPPORTED,
						dataProcessor.getServerName(), 2, "agentEventWrnUnsupportedPhysDrive", driveArgs,
						JCRMUtil.makeNLSString("agentEventWrnUnsupportedPhysDrive", driveArgs), newAdapter.getAdjustedID());
					event.setEventCode(406);
					event.setChannel(newHardDrive.getChannel().getAdjustedID());
					event.setScsiId(newHardDrive.getDeviceID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
			} else {
				// OK detect some state changes

				Vector oldHardDrives=
					findOldAdapter(newAdapter).getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(newHardDrive.toDeviceID()));
				// A drive whose device ID was absent from the previous adapter copy is logged and
				// skipped, so it raises no transition events on the poll that first sees it.
				if (oldHardDrives.isEmpty()) {
					JCRMUtil.AgentErrorLog("LSIRaidMonitor.checkPhysicalDrives:could not get matching drive from old adapter");
					continue;
				}
				HardDrive oldHardDrive= (HardDrive) oldHardDrives.firstElement();
				if (newHardDrive.getState() != oldHardDrive.getState()) {
					// A failure is raised on any change into state 8, and on a change into state 4
					// unless the drive was in 8 before, so a move from 8 to 4 does not repeat the
					// failure.
					if ((newHardDrive.getState() == 8)
						|| ((newHardDrive.getState() == 4) && (oldHardDrive.getState() != 8))) {
						String key= "agentEventErrDefunctDriveFRU";
						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
							dataProcessor.getServerName(), 4, key, args,
							JCRMUtil.makeNLSString(key, args), newAdapter.getAdjustedID());
						if (!"".equals(newHardDrive.getFruNumber())) {
							event.setEventCode(404);
							event.setFru(newHardDrive.getFruNumber());
						} else {
							event.setEventCode(401);
						}
						event.setChannel(newHardDrive.getChannel().getAdjustedID());
						event.setScsiId(newHardDrive.getDeviceID());
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					} else if ((newHardDrive.getState() == 133) && (oldHardDrive.getState() == 4)) {
						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_HOTSPARE,
							dataProcessor.getServerName(), 1, "agentEventInfDefunctReplace", args,
							JCRMUtil.makeNLSString("agentEventInfDefunctReplace", args), newAdapter.getAdjustedID());
						event.setEventCode(403);
						event.setChannel(newHardDrive.getChannel().getAdjustedID());
						event.setScsiId(newHardDrive.getDeviceID());
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					} else if ((newHardDrive.getState() == 137) && (oldHardDrive.getState() == 8)) {
						//
						// The drive came back: report a completed rebuild for each optimal
						// logical drive that has a chunk on it.
						//
						for (Enumeration logicalDrives= newAdapter.enumerateBasicLogicalDrives(); logicalDrives.hasMoreElements();) {
							BasicLogicalDrive logicalDrive= (BasicLogicalDrive) logicalDrives.nextElement();
							for (Enumeration chunks= logicalDrive.enumerateChunks(); chunks.hasMoreElements();) {
								Chunk chunk= (Chunk) chunks.nextElement();
								// A chunk belongs to this drive when both channel ID and device ID
								// match. Only logical drives in state 3 get the rebuild-complete
								// event, one per matching chunk.
								if ((newHardDrive.getChannelID() == chunk.getChannel().getID())
									&& (newHardDrive.getDeviceID() == chunk.getTarget().getDeviceID())
									&& (logicalDrive.getState() == 3)) {
									Object[] args2= { logicalDrive.getEventID() };
									RaidEvent event= new DirectorRaidEvent(
										RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
										dataProcessor.getServerName(), 8, "agentEventInfRebuildComplete", args2,
										JCRMUtil.makeNLSString("agentEventInfRebuildComplete", args2), newAdapter.getAdjustedID());
									event.setEventCode(305);
									event.setLogDrv(logicalDrive.getAdjustedID());
									events.setEvent(event);
									event.createSnmpTrap();
									master.setSysUpTime(event);
								}
							}
						}
					} else {
						// Any other state change adds one RaidEvent built with 10 per call,
						// guarded by unmatchedReported.
						if (!unmatchedReported) {
							events.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));
							unmatchedReported= true;
						}
					}
				}
				// Only a PFA error that newly appeared is reported; one that clears raises nothing
				// here.
				if ((newHardDrive.hasPFAError() != oldHardDrive.hasPFAError()) && (newHardDrive.hasPFAError())) {
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
						dataProcessor.getServerName(), 2, "agentEventWrnPFADriveFRU", args,
						JCRMUtil.makeNLSString("agentEventWrnPFADriveFRU", args), newAdapter.getAdjustedID());
					if (!"".equals(newHardDrive.getFruNumber())) {
						event.setEventCode(405);
						event.setFru(newHardDrive.getFruNumber());
					} else {
						event.setEventCode(402);
					}
					event.setChannel(newHardDrive.getChannel().getAdjustedID());
					event.setScsiId(newHardDrive.getDeviceID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
				// An unsupported drive is warned about when its old state was 0, when it moved
				// from 8 to 139 or from 4 to 133, or when the periodic timer fired. For example,
				// with the timer off, a drive going from 4 to 133 gets the warning, but one
				// staying in 133 does not.
				if (newHardDrive.isReportUnsupportedDrives()
					&& (!newHardDrive.getVendorSupported())
					&& ((oldHardDrive.getState() == 0)
						|| ((newHardDrive.getState() == 139) && (oldHardDrive.getState() == 8))
						|| ((newHardDrive.getState() == 133) && (oldHardDrive.getState() == 4))
						|| (reportUnsupportedDrives))) {
					Object[] driveArgs= { newHardDrive.getEventID()};
					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_DRV_UNSUPPORTED,
						dataProcessor.getServerName(), 2, "agentEventWrnUnsupportedPhysDrive", driveArgs,
						JCRMUtil.makeNLSString("agentEventWrnUnsupportedPhysDrive", driveArgs), newAdapter.getAdjustedID());
					event.setEventCode(406);
					event.setChannel(newHardDrive.getChannel().getAdjustedID());
					event.setScsiId(newHardDrive.getDeviceID());
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
				// Remaining differences found by hasChangesRelativeTo add a RaidEvent built with
				// 10, even when a state event was already raised for the drive.
				if (newHardDrive.hasChangesRelativeTo(oldHardDrive)) {
					events.setEvent(new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, 0));
				}
			}
		}
	}

	/**
	 * Tracks rebuild and sync operations on one adapter from its Progress record, and raises
	 * started, completed and failed events as the tracked operation changes.
	 */
	private void checkProgress(int detectState, EventCollection events, LSIAdapter newAdapter) {
		// Works on a clone of the stored status. The clone is written back only when fresh
		// progress was read, so mode-0 calls that reuse cached progress leave the tracked state
		// untouched.
		AdapterStatus adapterStatus= (AdapterStatus) ((AdapterStatus) adapterStatusCollection.elementAt(newAdapter.getID())).clone();
		Progress progress= null;
		boolean updateAdapterStatus= false;

		String controllerKey= new String("Adapter" + newAdapter.getID());
		// Progress is queried in detect mode or the first time an adapter is seen; otherwise the
		// cached record from an earlier query is used.
		if ((detectState == 1) || (!adapterProgressCollection.containsKey(controllerKey))) {
			updateAdapterStatus= true;
			StorRet Sret= new StorRet();
			ProgressRet Pret= null;
			try {
				// pass adapter number.
				Object[] args= new Object[1];
				args[0]= new Integer(newAdapter.getID());
				Pret= (ProgressRet) dataProcessor.invokeMethod("checkProgress", args);
				Sret= Pret.getRet();
			} catch (Exception e) {
				// An exception is turned into return code -9, so it is reported through the same
				// polling-error path as a failed query.
				Sret.iReturnCode= -9;
			}
			// Only a successful query refreshes the cache. On failure, a polling-error event with
			// the return code is raised and the method returns with the stored status and cache
			// unchanged.
			if (Sret.iReturnCode == 0) {
				adapterProgressCollection.put(controllerKey, Pret.getProgress());
			} else {
				Object[] args= { newAdapter.getEventID(), Sret.getReturnCodeNLSString() };
				RaidEvent event= new DirectorRaidEvent(
					RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED,
					dataProcessor.getServerName(), 2, "agentEventErrPolling", args,
					JCRMUtil.makeNLSString("agentEventErrPolling", args), newAdapter.getAdjustedID());
				event.setEventCode(205);
				event.setErrorCode(Sret.iReturnCode);
				events.setEvent(event);
				event.createSnmpTrap();
				master.setSysUpTime(event);
				return;
			}
		}
		progress= (Progress) (adapterProgressCollection.get(controllerKey));

		// A bStatus of 48 is taken as an operation in progress, with bOpcode 22 handled as a
		// rebuild and 15 as a sync. Any other status means the tracked operation ended, 0 for
		// success and anything else for failure.
		if (progress.bStatus == 48) {
			if (progress.bOpcode == 22) {
				boolean statusAssigned= false;
				if (adapterStatus.getRebuildStatus() && !adapterStatus.virtDriveNumbersMatch(progress.bVirtDrive, progress.bSLDVirtDrive)) {
					//
					// A rebuild of a different logical drive is running, so the
					// previously tracked rebuild is reported as completed.
					//
					statusAssigned= true;
					Object[] args= null;
					args= new Object[2];
					args[0]= newAdapter.getDisplayID();
					args[1]= new Integer(adapterStatus.getVirtDriveNumber() + 1);
					Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };

					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
						dataProcessor.getServerName(), 8, "agentEventInfRebuildComplete", args1,
						JCRMUtil.makeNLSString("agentEventInfRebuildComplete", args1), newAdapter.getAdjustedID());
					event.setEventCode(305);
					event.setLogDrv(adapterStatus.getVirtDriveNumber() + 1);
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}

				// This check runs only in detect mode when no completion was just reported: if the
				// tracked drive number differs from the running one, tracking is cleared and a
				// completion is raised.
				if (adapterStatus.getRebuildStatus() && !statusAssigned && detectState != 0) {
					if (adapterStatus.getVirtDriveNumber() != progress.bVirtDrive) {
						adapterStatus.setRebuildStatus(false);
						Object[] args= null;
						args= new Object[2];
						args[0]= newAdapter.getDisplayID();
						args[1]= new Integer(adapterStatus.getVirtDriveNumber() + 1);
						Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };

						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
							dataProcessor.getServerName(), 8, "agentEventInfRebuildComplete", args1,
							JCRMUtil.makeNLSString("agentEventInfRebuildComplete", args1), newAdapter.getAdjustedID());
						event.setEventCode(305);
						event.setLogDrv(progress.bVirtDrive + 1);
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					}
				} else {
					// Reached when nothing is tracked, after a completion above, or in mode 0, so
					// mode 0 reports a running rebuild as started on every call. Example: with
					// drive 0 tracked and progress naming drive 2, a completion for 1 and a start
					// for 3 are raised, since events show the drive number plus one, and drive 2
					// becomes tracked.
					adapterStatus.setRebuildStatus(true);
					adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
					adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);
					Object[] args= null;
					args= new Object[2];
					args[0]= newAdapter.getDisplayID();
					args[1]= new Integer(progress.bVirtDrive + 1);
					Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };

					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
						dataProcessor.getServerName(), 8, "agentEventInfRebuildDetected", args1,
						JCRMUtil.makeNLSString("agentEventInfRebuildDetected", args1), newAdapter.getAdjustedID());
					event.setEventCode(304);
					event.setLogDrv(progress.bVirtDrive + 1);
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
			}
			if (progress.bOpcode == 15) {
				boolean statusAssigned= false;
				if (adapterStatus.getSyncStatus() && !adapterStatus.virtDriveNumbersMatch(progress.bVirtDrive, progress.bSLDVirtDrive)) {
					//
					// A sync of a different logical drive is running, so the
					// previously tracked sync is reported as completed.
					//
					statusAssigned= true;
					// A sync completion is raised only when getLogicalDriveState for the tracked
					// drive is not 0.
					if (newAdapter.getLogicalDriveState(adapterStatus.getVirtDriveNumber(), false) != 0) {
						Object[] args= null;
						args= new Object[2];
						args[0]= newAdapter.getDisplayID();
						args[1]= new Integer(adapterStatus.getVirtDriveNumber() + 1);
						Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };
						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
							dataProcessor.getServerName(), 8, "agentEventInfSyncComplete", args1,
							JCRMUtil.makeNLSString("agentEventInfSyncComplete", args1), newAdapter.getAdjustedID());
						event.setEventCode(308);
						event.setLogDrv(progress.bVirtDrive + 1);
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					}
				}
				if (adapterStatus.getSyncStatus() && !statusAssigned && detectState != 0) {
					if (adapterStatus.getVirtDriveNumber() != progress.bVirtDrive) {
						adapterStatus.setSyncStatus(false);
						if (newAdapter.getLogicalDriveState(adapterStatus.getVirtDriveNumber(), false) != 0) {
							Object[] args= null;
							args= new Object[2];
							args[0]= newAdapter.getDisplayID();
							args[1]= new Integer(adapterStatus.getVirtDriveNumber() + 1);
							Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };
							RaidEvent event= new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
								dataProcessor.getServerName(), 8, "agentEventInfSyncComplete", args1,
								JCRMUtil.makeNLSString("agentEventInfSyncComplete", args1), newAdapter.getAdjustedID());
							event.setEventCode(308);
							event.setLogDrv(progress.bVirtDrive + 1);
							events.setEvent(event);
							event.createSnmpTrap();
							master.setSysUpTime(event);
						}
					}
				} else {
					// As for rebuilds, this records the running drive and raises a sync-start
					// event whenever no sync was tracked, a completion was just reported, or the
					// call is in mode 0.
					adapterStatus.setSyncStatus(true);
					adapterStatus.setVirtDriveNumber(progress.bVirtDrive);
					adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);

					Object[] args= null;
					args= new Object[2];
					args[0]= newAdapter.getDisplayID();
					args[1]= new Integer(adapterStatus.getVirtDriveNumber() + 1);
					Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };

					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
						dataProcessor.getServerName(), 8, "agentEventInfSyncDetected", args1,
						JCRMUtil.makeNLSString("agentEventInfSyncDetected", args1), newAdapter.getAdjustedID());
					event.setEventCode(307);
					event.setLogDrv(progress.bVirtDrive + 1);
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
			}
		} else {
			//
			// End of Rebuild or Sync
			//
			if (adapterStatus.getRebuildStatus()) {
				adapterStatus.setRebuildStatus(false);
				adapterStatus.setVirtDriveNumber(0xFF);
				adapterStatus.setSLDVirtDriveNumber(0xFF);
				if (progress.bStatus == 0) {
					Object[] args= null;
					args= new Object[2];
					args[0]= newAdapter.getDisplayID();
					args[1]= new Integer(progress.bVirtDrive + 1);
					Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };

					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
						dataProcessor.getServerName(), 8, "agentEventInfRebuildComplete", args1,
						JCRMUtil.makeNLSString("agentEventInfRebuildComplete", args1), newAdapter.getAdjustedID());
					event.setEventCode(305);
					event.setLogDrv(progress.bVirtDrive + 1);
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				} else {
					Object[] args= null;
					args= new Object[2];
					args[0]= newAdapter.getDisplayID();
					args[1]= new Integer(progress.bVirtDrive + 1);
					// A failure passes bStatus both in the message arguments and as the event
					// error code.
					Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args), new Integer(progress.bStatus)};

					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
						dataProcessor.getServerName(), 4, "agentEventErrRebuild", args1,
						JCRMUtil.makeNLSString("agentEventErrRebuild", args1), newAdapter.getAdjustedID());
					event.setEventCode(306);
					event.setLogDrv(progress.bVirtDrive + 1);
					event.setErrorCode(progress.bStatus);
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
			}

			if (adapterStatus.getSyncStatus()) {
				adapterStatus.setSyncStatus(false);
				adapterStatus.setVirtDriveNumber(0xFF);
				adapterStatus.setSLDVirtDriveNumber(0xFF);
				if (progress.bStatus == 0) {
					if (newAdapter.getLogicalDriveState(progress.bVirtDrive, false) != 0) {
						Object[] args= null;
						args= new Object[2];
						args[0]= newAdapter.getDisplayID();
						args[1]= new Integer(progress.bVirtDrive + 1);
						Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args) };
						RaidEvent event= new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
							dataProcessor.getServerName(), 8, "agentEventInfSyncComplete", args1,
							JCRMUtil.makeNLSString("agentEventInfSyncComplete", args1), newAdapter.getAdjustedID());
						event.setEventCode(308);
						event.setLogDrv(progress.bVirtDrive + 1);
						events.setEvent(event);
						event.createSnmpTrap();
						master.setSysUpTime(event);
					}
				} else {
					Object[] args= null;
					args= new Object[2];
					args[0]= newAdapter.getDisplayID();
					args[1]= new Integer(progress.bVirtDrive + 1);
					Object[] args1= { new NLSString("eventArgControllerLogicalDrive", args), new Integer(progress.bStatus)};

					RaidEvent event= new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
						dataProcessor.getServerName(), 4, "agentEventErrSync", args1,
						JCRMUtil.makeNLSString("agentEventErrSync", args1), newAdapter.getAdjustedID());
					event.setEventCode(309);
					event.setLogDrv(progress.bVirtDrive + 1);
					event.setErrorCode(progress.bStatus);
					events.setEvent(event);
					event.createSnmpTrap();
					master.setSysUpTime(event);
				}
			}
		}

		// Writing the clone back at the adapter's slot commits all tracking changes made above.
		if (updateAdapterStatus) {
			adapterStatusCollection.setElementAt(adapterStatus, newAdapter.getID());
		}
	}

	/**
	 * Prints each event of a collection to standard output: fatal events first, then warnings,
	 * information and progress. An empty collection prints nothing.
	 */
	private void displayEvents(EventCollection events) {
		if (events.getTotalEventCount() == 0) {
			return;
		}
		for (int e= 0; e < events.getFatalEventCount(); e++) {
			System.out.println(events.getFatalEvent(e));
		}
		for (int e= 0; e < events.getWarningEventCount(); e++) {
			System.out.println(events.getWarningEvent(e));
		}
		for (int e= 0; e < events.getInformationEventCount(); e++) {
			System.out.println(events.getInformationEvent(e));
		}
		for (int e= 0; e < events.getProgressEventCount(); e++) {
			System.out.println(events.getProgressEvent(e));
		}
	}

	/**
	 * Get all events that are currently known by the adapter
	 * @return list of all events in EventCollection
	 */
	public EventCollection getCurrentEvents() {
		// Runs a mode-0 poll into a fresh collection, so every current problem is reported
		// regardless of what was reported before. That poll also makes the current adapter list
		// the comparison baseline.
		EventCollection events= new EventCollection();
		poll(0, events);
		// overallStatusOK reflects only this snapshot; run calls this method after each detect
		// poll to keep it current.
		overallStatusOK= (events.getProblemEventCount() == 0);
		return events;
	}

	/**
	 * Stops the polling thread.
	 */
	public void stopPolling() {
		// Setting stopped first means the loop exits once the interrupt wakes its sleep. The join
		// waits at most pollingRate plus one second, 16,000 ms by default, and an interrupt of the
		// calling thread ends the wait early.
		stopped= true;
		try {
			this.interrupt();
			this.join(pollingRate + 1000);
		} catch (InterruptedException e) {}
	}

	/**
	 *
	 * @return the current enabled state of polling
	 */
	public final boolean getPollingEnabled() {
		return pollingEnabled;
	}

	/**
	 * Returns <i>true</i> if the summary health status was OK as of the last time events were polled.
	 * @return boolean indicator of "OK" health status
	 */
	public final boolean isOverallStatusOK() {
		return overallStatusOK;
	}

	/**
	 * Returns number of configured controllers
	 * @return number of controllers
	 */
	public int getControllerCount() {
		// Counts the entries of the latest configuration read, which may include entries that poll
		// skips because they are not LSIAdapter objects.
		return newAdapterList.size();
	}

	/**
	 * Asks the data processor for pending events of each adapter and returns true if any adapter
	 * has at least one. A failed query is logged and counts as none for that adapter, and the loop
	 * goes on.
	 */
	private boolean checkForNewEvents() {
		boolean newEvent= false;
		for (Enumeration adapters= newAdapterList.elements(); adapters.hasMoreElements();) {
			LSIAdapter adapter= (LSIAdapter) adapters.nextElement();
			try {
				Object[] args= new Object[1];
				args[0]= new Integer(adapter.getID());
				Vector eventsV= (Vector) dataProcessor.invokeMethod("getEvents", args);
				if (!eventsV.isEmpty())
					newEvent= true;
			} catch (Exception e) {
				JCRMUtil.AgentErrorLog("LSIRaidMonitor: failed to check for new events");
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
			}
		}
		return newEvent;
	}

	/**
	 * Polls the adapters for new events, progress, and configuration changes.
	 * @param detectState the detection state to query for. If the state is 1 the configuration
	 * is read again and changes relative to the previous poll are reported; 0 reports the current state.
	 * @param events the collection to place events and progress.
	 */
	private synchronized void poll(int detectState, EventCollection events) {
		// Both periodic flags stay false in mode 0, so periodic reports are raised only during
		// detect polls, and their timers only advance there.
		boolean enableUnsupportedDriveReporting= false;
		boolean enableCriticalLogicalDriveReporting= false;
		// Detect mode rebuilds newAdapterList from a fresh configuration read.
		if (detectState == 1) {
			newAdapterList= new Vector();
			try {
				Object[] args= new Object[1];
				args[0]= new Integer(12);
				RaidSystem RS_config= (RaidSystem) dataProcessor.invokeMethod("getConfigAll", args);
				for (Enumeration adapters= RS_config.enumerateChildren(); adapters.hasMoreElements();) {
					newAdapterList.addElement(adapters.nextElement());
				}
			} catch (Exception e) {
				JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError", null));
				e.printStackTrace();
				// Returning here keeps the old adapter list as the comparison baseline.
				// newAdapterList is set back to that list so state queries still see the adapters.
				newAdapterList= oldAdapterList;
				return;
			}

			enableUnsupportedDriveReporting= isTimeToReportUnsupportedDrives();
			enableCriticalLogicalDriveReporting= isTimeToReportCriticalLogicalDrives();
		}
		// Reached when no list exists yet, for example in mode 0 after a failed first detect poll
		// restored a null baseline.
		if (newAdapterList == null) {
			JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError", null));
			return;
		}

		try {
			for (Enumeration adapters= newAdapterList.elements(); adapters.hasMoreElements();) {
				Object newAdapterObj= adapters.nextElement();
				if (!(newAdapterObj instanceof LSIAdapter))
					continue;
				LSIAdapter newAdapter= (LSIAdapter) newAdapterObj;
				// The data processor's adapter-polling switch is checked for each adapter, so
				// turning it off during a pass skips the remaining adapters.
				if (((Boolean) dataProcessor.invokeMethod("getAdapterPollingEnabled", null)).booleanValue()) {
					int returnState= checkAdapter(detectState, events, newAdapter);
					if ((returnState == 11) || (returnState == 10)) {
						//
						// The adapter was replaced or added: report its full current state.
						//
						checkPhysicalDrives(0, events, newAdapter, enableUnsupportedDriveReporting);
						checkLogicalDrives(0, events, newAdapter, enableCriticalLogicalDriveReporting);
						checkProgress(0, events, newAdapter);
					} else if (returnState == 0) {
						checkPhysicalDrives(detectState, events, newAdapter, enableUnsupportedDriveReporting);
						checkLogicalDrives(detectState, events, newAdapter, enableCriticalLogicalDriveReporting);
						checkProgress(detectState, events, newAdapter);
					}
				}
			}
		} catch (Exception e) {
			// One exception ends the pass over the remaining adapters but is only logged; the
			// events already collected stay in the collection.
			JCRMUtil.AgentErrorLog(new StringBuffer().append("LSIRaidMonitor.poll(): Caught exception: ").append(JCRMUtil.throwableStackTraceToString(e)).toString());
		}

		// The baseline moves to this list even after an exception, so the next detect poll
		// compares against it.
		oldAdapterList= newAdapterList;

	}
	/**
	 * Polling Thread
	 */
	public void run() {
		try {
		// Each pass sleeps pollingRate, then polls only when polling is enabled both here and in
		// the data processor, and either an adapter has pending events or a forced poll is due.
		// With the defaults, the thread wakes every 15 seconds and a forced poll comes due about
		// every 30, for example at 30, 60 and 90 seconds after agent start.
		while (!stopped) {
			try {
				Thread.sleep(pollingRate);
			} catch (InterruptedException e) {
			}
			if (!stopped && pollingEnabled && ((Boolean) dataProcessor.invokeMethod("getAdapterPollingEnabled", null)).booleanValue() && ((checkForNewEvents() || isTimeToForcePoll()))) {

				EventCollection events= new EventCollection();
				// The detect poll collects the changes to send, and getCurrentEvents then
				// refreshes overallStatusOK; its own events are discarded.
				poll(1, events);
				getCurrentEvents();
				master.sendEvents(events);
			}
		}
		} catch (Exception e) {
			// Any exception that leaves the loop, such as one from the data processor call in the
			// condition, ends the thread for good.
			JCRMUtil.AgentErrorLog("Exception in LSIRaidMonitor, polling thread stopped");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}
	}

	/**
	 * Set the polling enabled/disabled state.
	 * @param enabled boolean enabled indicator.
	 */
	public final void setPollingEnabled(boolean enabled) {
		// Only run reads this flag; getCurrentEvents still polls while it is false.
		pollingEnabled= enabled;
	}

	/**
	 * Returns true when at least forcePollRate seconds have passed both since agent start and
	 * since the last forced poll, and records the time. Example: with the last at 30, calls at 45
	 * and 59 return false and a call at 60 returns true.
	 */
	private boolean isTimeToForcePoll() {
		long currentTime= System.currentTimeMillis();
		long timeSinceAgentInit= (currentTime - agent.getStartTime()) / 1000;
		if ((timeSinceAgentInit >= forcePollRate) && ((timeSinceAgentInit - timeOfLastForcePoll) >= forcePollRate)) {
			timeOfLastForcePoll= timeSinceAgentInit;
			return true;
		}
		return false;
	}

	/**
	 * Same timing rule with reportUnsupportedDriveRate: true at most once per 30 days and never
	 * during the agent's first 30 days, with the recorded time starting at 0.
	 */
	private boolean isTimeToReportUnsupportedDrives() {
		long currentTime= System.currentTimeMillis();
		long timeSinceAgentInit= (currentTime - agent.getStartTime()) / 1000;
		if ((timeSinceAgentInit >= reportUnsupportedDriveRate) && ((timeSinceAgentInit - timeOfLastUnsupportedDriveReport) >= reportUnsupportedDriveRate)) {
			timeOfLastUnsupportedDriveReport= timeSinceAgentInit;
			return true;
		}
		return false;
	}

	/**
	 * Unlike the other timers, this one returns true while no report time has been recorded.
	 * Afterwards it returns false until both the elapsed time and the time since the last report
	 * reach eight hours: with the last at 5, a call at 28,805 returns true and records 28,805.
	 */
	private boolean isTimeToReportCriticalLogicalDrives() {
		long currentTime= System.currentTimeMillis();
		long timeSinceAgentInit= (currentTime - agent.getStartTime()) / 1000;
		if ((timeOfLastCriticalLogicalDriveReport != 0) && ((timeSinceAgentInit < reportCriticalLogicalDriveRate) || ((timeSinceAgentInit - timeOfLastCriticalLogicalDriveReport) < reportCriticalLogicalDriveRate))) {
			return false;
		}
		timeOfLastCriticalLogicalDriveReport= timeSinceAgentInit;
		return true;
	}

	/**
	 * Linear scan of the previous list by adapter ID; the last match wins, and null is returned
	 * when the ID is absent.
	 */
	private LSIAdapter findOldAdapter(LSIAdapter newAdapter) {
		LSIAdapter oldAdapter= null;
		for (Enumeration oldAdapters= oldAdapterList.elements(); oldAdapters.hasMoreElements();) {
			LSIAdapter testAdapter= (LSIAdapter) oldAdapters.nextElement();
			if (testAdapter.getID() == newAdapter.getID()) {
				oldAdapter= testAdapter;
			}
		}
		return oldAdapter;
	}
}
