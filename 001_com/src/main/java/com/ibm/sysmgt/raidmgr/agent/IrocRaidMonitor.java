/*
 * Polls the RAID controllers reported by the data processor on a background thread and turns their
 * state into RAID events for the master monitor. Each poll fetches the full configuration. For
 * every controller it then runs the adapter, physical drive, logical drive, progress, enclosure
 * and controller-event checks in a fixed order, all writing into one EventCollection. Phase 0
 * reports every failure present now; phase 1 compares the new configuration with the one kept from
 * the previous poll and reports only transitions, plus controller events read from the adapter.
 * Per-controller failure state and per-array display data are kept between polls.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.AdapterStatus;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocRaidObjectIntf;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.IrocEvent;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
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
 * Runs as its own thread in the given thread group. The run loop and external callers of
 * getCurrentEvents share the same synchronized poll, so their passes never interleave.
 */
public class IrocRaidMonitor
	//--------------------------------------------------------------------------
	extends Thread
	implements RaidMonitorIntf
{


	//-------------------------------------------------------------------------
	// Instance data
	//-------------------------------------------------------------------------

	private MasterRaidMonitor master;
	/**
	 * Used only in the constructor to obtain the data processor; every later query goes through
	 * dataProcessor.
	 */
	private ManagementAgent agent=null; // pointer to AGENT object (for retrieving DataProcessor)
	/**
	 * Sleep between polls in milliseconds; stopPolling also uses it to bound how long it waits for
	 * the thread, adding one second.
	 */
	private int pollingRate=15000; // polling rate in msec
	/**
	 * Set by stopPolling; the run loop checks it before and after each sleep, so a stop that
	 * arrives during the sleep skips the pending poll.
	 */
	private boolean stopped=false;          // disabled until i stop thread
	private DataProcIntf dataProcessor=null;
	/**
	 * Adapters kept from the previous completed poll and searched by findOldAdapter. It stays null
	 * until the first poll finishes, so it must be set before any comparing (non-zero mode) check
	 * runs.
	 */
	private Vector oldAdapterList=null;        // list of controllers that were found on last poll
	/**
	 * Adapters from the latest getConfigAll. The constructor seeds it so that a phase-0 poll made
	 * before the first phase-1 poll still has controllers to scan.
	 */
	private Vector newAdapterList=null;         // list of controllers that were found on current poll
	/**
	 * Written only by getCurrentEvents; true when that full phase-0 pass produced no problem
	 * events.
	 */
	private boolean overallStatusOK=false;


		// saved status for each controller (Adapter object).
	private Vector adapterStatusCollection=new Vector();

	private Hashtable adapterProgressCollection=new Hashtable();

		// Display and event IDs of the arrays, keyed by adapter ID and array LD path.
		// Used to describe an array when a controller event reports on it.
	private Hashtable savedArrayCollection=new Hashtable();


	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------

	public IrocRaidMonitor(JCRMThreadGroup inThreadGroup,
						   ManagementAgent inAgent,
						   MasterRaidMonitor inMaster)
	{
		// The fixed thread name identifies this monitor among the agent's threads in the given
		// group.
		super(inThreadGroup,"RaidMan:Agent:IrocRaidMonitor");

		agent=inAgent;
		master=inMaster;
		// The data processor must be available here, because the initial configuration is read
		// straight away and every check later queries it.
		dataProcessor=agent.getDataProcessor();

			// get initial config so we have it for next iteration
		newAdapterList=new Vector();
		try {
			// Same configuration request that poll issues in phase 1. A failure here is only
			// logged and leaves the list empty, which changes how many status slots are made
			// below.
			Object[] params={new Integer(768)};
			RaidSystem raidSystem=(RaidSystem)dataProcessor.invokeMethod("getConfigAll",params);
			Enumeration enumeration = raidSystem.enumerateChildren();
			while(enumeration.hasMoreElements()){
				newAdapterList.addElement(enumeration.nextElement());
			}
		}
		catch(Exception e) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}

		// One saved AdapterStatus is kept per possible controller ID, because checkAdapter indexes
		// the collection by getID(). Eight slots are made when no adapter was found; otherwise the
		// first adapter's getLimit(7) sets the count, so controller IDs must stay below it.
		int adapterCount=8;
		if(!newAdapterList.isEmpty()) {
				// controller IDs start at 0
			adapterCount=((IrocAdapter)newAdapterList.firstElement()).getLimit(7);
		}

		for(int i=0; i<adapterCount; i++) {
			AdapterStatus newAdapterStatus=new AdapterStatus();
			adapterStatusCollection.addElement(newAdapterStatus);
		}
	}


	/**
	 * Checks whether the Adapter is in a problem state (ie failed)
	 * and generates the appropriate event if it is.  Just like the other check
	 * methods, if the <code>mode</code> is 0 - generate events for all failures.
	 * Otherwise check to see if there are any differences between new and old
	 * values.  If there are, generate an event based on those differences.
	 */
	private int checkAdapter(int inMode, EventCollection events, IrocAdapter rocAdapter) {
		// The adapter's ID picks its saved status slot. The slot holds the last status this method
		// recorded, which is how a failure is reported once and a recovery is noticed on a later
		// poll.
		int adapterStatus=rocAdapter.getStatus();
		AdapterStatus savedStatusObj=(AdapterStatus)adapterStatusCollection.elementAt(rocAdapter.getID());

		// Status 1 is treated as failed. In mode 0 it is reported on every call; in mode 1 it is
		// reported only while the saved slot still holds 0, so a controller that stays failed
		// across polls raises one event (code 202, severity 4) and then the slot holds 1.
		if(adapterStatus==1){
			// either first time through or only do for polling failure mode
			if((savedStatusObj.getAdapterStatus()==0)||(inMode==0)){
				Object[] eventParams={rocAdapter.getEventID()};
				RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED,
													  dataProcessor.getServerName(),
													  4,
													  "agentEventErrController", // nls id
													  eventParams,
													  JCRMUtil.makeNLSString("agentEventErrController",eventParams),
													  rocAdapter.getAdjustedID());
				event.setEventCode(202);
				events.setEvent(event);
				master.setSysUpTime(event); // modify event, set SysUpTime value
				savedStatusObj.setAdapterStatus(adapterStatus); // reset saved status when it goes bad.
				// Returning 1 means poll reads no controller events for this adapter in phase 1,
				// since its switch fetches them only for the statuses it lists.
				return adapterStatus;
			}
		}
		else {
			// A non-zero saved slot together with a status other than 1 means the controller is
			// working again: the slot is cleared and an informational event (code 208, severity 1)
			// is raised.
			if(savedStatusObj.getAdapterStatus()!=0) {
				savedStatusObj.setAdapterStatus(0); // reset once no longer failed
				// replaced controller yields info event, set parameters
				Object[] eventParams={rocAdapter.getEventID()};
				RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_REPLACED,
													  dataProcessor.getServerName(),
													  1,
													  "agentEventInfControllerReplace", // nls id
													  eventParams,
													  JCRMUtil.makeNLSString("agentEventInfControllerReplace",eventParams),
													  rocAdapter.getAdjustedID());
				event.setEventCode(208);
				events.setEvent(event);       // set the event in the bundle
				master.setSysUpTime(event);
				// Switching to mode 0 skips the comparison below. The returned 11 also makes poll
				// rerun every check for this adapter in full-report mode, so drives still failing
				// on it are reported again.
				inMode=0; // do all failures for next phase
				adapterStatus=11;
			}
			// In mode 1 the only adapter-level transition checked is a general difference from the
			// same-ID adapter of the last poll. It is reported as the plain RaidEvent built with
			// 10 and no parameters.
			if(inMode!=0) { // only compare against old if this is not first time around
				IrocAdapter oldRocController=findOldAdapter(rocAdapter);
				if(oldRocController!=null && rocAdapter.hasChangesRelativeTo(oldRocController)){
					events.setEvent( new RaidEvent(dataProcessor.getServerName(),
												   10,
												   null,
												   null,
												   null,
												   0));
				}
			}
		}
		// Returns the live status unless a recovery forced 11; poll treats 10 and 11 as a request
		// for full reporting on this adapter.
		return adapterStatus;
	}


	/**
	 * checks to see if any of the existing logicaldrives have any known failures
	 *
	 * @param inMode if set to 0, report any current logical drive failure as an event
	 * if set to 1, uses the old logical drive list to detect transitions of logical drive
	 * failures
	 */
	private void checkLogicalDrives(int inMode, EventCollection events, IrocAdapter rocController){
		// Each basic logical drive of the current adapter is checked; drives only present in the
		// old configuration are not visited, so their removal raises nothing here.
		Enumeration enumeration=rocController.enumerateBasicLogicalDrives();
		while(enumeration.hasMoreElements()) {
			BasicLogicalDrive ld=(BasicLogicalDrive)enumeration.nextElement();
			Object[] eventParams={ld.getEventID()};
			// Mode 0 reports the state as it stands. State 2 gives the offline event (303,
			// severity 4) and state 4 the critical event (301, severity 2). A blocked drive also
			// gets event 302, whatever its state.
			if(inMode==0){ // then just generate events all error conditions on existing drives
				if(ld.getState()==2){
					RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
														  dataProcessor.getServerName(),
														  4,
														  "agentEventErrLogicalOffline", // nls id
														  eventParams,
														  JCRMUtil.makeNLSString("agentEventErrLogicalOffline",eventParams),
														  rocController.getAdjustedID());
					event.setEventCode(303);
					event.setLogDrv(ld.getAdjustedID());
					events.setEvent(event);
					master.setSysUpTime(event);
				}
				else if(ld.getState()==4){
					RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
														  dataProcessor.getServerName(),
														  2,
														  "agentEventWrnLogicalCritical", // nls id
														  eventParams,
														  JCRMUtil.makeNLSString("agentEventWrnLogicalCritical",eventParams),
														  rocController.getAdjustedID());
					event.setEventCode(301);
					event.setLogDrv(ld.getAdjustedID());
					events.setEvent(event);       // set the event in the bundle
					master.setSysUpTime(event);
				}
				if(ld.isBlocked()){
					RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
														  dataProcessor.getServerName(),
														  4,
														  "agentEventErrLogicalBlocked", // nls id
														  eventParams,
														  JCRMUtil.makeNLSString("agentEventErrLogicalBlocked",eventParams),
														  rocController.getAdjustedID());
					event.setEventCode(302);
					event.setLogDrv(ld.getAdjustedID());
					events.setEvent(event);       // set the event in the bundle
					master.setSysUpTime(event);
				}
			}
			else {
				// Looks up the logical drive of type 1 with the same ID on the same-ID adapter
				// from the last poll. A missing old adapter gives an empty vector, so the drive is
				// only logged.
				IrocAdapter oldRocController=findOldAdapter(rocController);
				Vector matchingDrive=(oldRocController==null) ? new Vector() : oldRocController.getLogicalDriveCollection(
					new LogicalDriveTypeFilter(
						1,
						new LogicalDriveIDFilter(ld.getID())));
					// this find will return an empty collection if it wasn't found.
				if(!matchingDrive.isEmpty() && matchingDrive.firstElement() instanceof BasicLogicalDrive){
					// Only the first match is compared.
					BasicLogicalDrive oldLD=(BasicLogicalDrive)matchingDrive.firstElement();
					// Only a change of state counts. A drive that moved to 2 gets the offline
					// event, and one that moved to 4 gets the critical event. Any other move, for
					// example 4 to 3, raises no state event here.
					if(ld.getState()!=oldLD.getState()){
						if(ld.getState()==2){
							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE,
																  dataProcessor.getServerName(),
																  4,
																  "agentEventErrLogicalOffline", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventErrLogicalOffline",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(303);
							event.setLogDrv(ld.getAdjustedID());
							events.setEvent(event);       // set the event in the bundle
							master.setSysUpTime(event);
						}
						else if((ld.getState()==4) &&
								(oldLD.getState()!=4)) {
							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL,
																  dataProcessor.getServerName(),
																  2,
																  "agentEventWrnLogicalCritical", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventWrnLogicalCritical",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(301);
							event.setLogDrv(ld.getAdjustedID());
							events.setEvent(event);       // set the event in the bundle
							master.setSysUpTime(event);
						}
					}
					// Blocking is edge-triggered: false to true gives 302 (severity 4) and true to
					// false gives the unblock event 331 (severity 1). A drive that stays blocked
					// raises nothing further.
					if(ld.isBlocked()!=oldLD.isBlocked()){
						if(ld.isBlocked()){
							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED,
																  dataProcessor.getServerName(),
																  4,
																  "agentEventErrLogicalBlocked", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventErrLogicalBlocked",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(302);
							event.setLogDrv(ld.getAdjustedID());
							events.setEvent(event);       // set the event in the bundle
							master.setSysUpTime(event);
						}
						else {
							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK,
																  dataProcessor.getServerName(),
																  1,
																  "agentEventInfUnblock", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventInfUnblock",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(331);
							event.setLogDrv(ld.getAdjustedID());
							events.setEvent(event);       // set the event in the bundle
							master.setSysUpTime(event);
						}
					}

					// Any other difference the drive reports against its old copy becomes the
					// plain change event. One is added per changed drive, with no de-duplication
					// across drives.
					if(ld.hasChangesRelativeTo(oldLD)){
						events.setEvent( new RaidEvent(dataProcessor.getServerName(),
													   10,
													   null,
													   null,
													   null,
													   0));
					}
				}
				else {
					// Drives added since the last poll, and drives on an adapter with no old copy,
					// end up here. Nothing is reported for them beyond this log line.
					JCRMUtil.AgentErrorLog("IrocRaidMonitor.checkLogicalDrives:could not get matching drive from old adapter");
				}
			}
		}
	}

	/**
	 * checks for failing physical drives
	 *
	 * @param inMode if set to 0, report any current physical drive failure as an event
	 * if set to 1, uses the old physical drive list to detect transitions of physical drive
	 * failures
	 */
	private void checkPhysicalDrives(int inMode, EventCollection events, IrocAdapter rocController){
		// Limits the change event raised from the state-transition branch below to one per call.
		// The hasChangesRelativeTo check at the end still adds its own event per drive.
		boolean sentChangeEvent=false;
		Enumeration enumeration=rocController.enumerateHardDrives();
		while(enumeration.hasMoreElements()){
			HardDrive drive=(HardDrive)enumeration.nextElement();
			Object[] eventParams={drive.getEventID()};

			if(inMode==0){ // then just generate events all error conditions on existing drives
				// In mode 0, states 4 and 8 both count as failed and give event 401, carrying the
				// drive's adjusted channel and device ID. A PFA flag gives 402 independently, so
				// one drive can produce both.
				if((drive.getState()==4)||
				   (drive.getState()==8)) {
					RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
														  dataProcessor.getServerName(),
														  4,
														  "agentEventErrDefunctDrive", // nls id
														  eventParams,
														  JCRMUtil.makeNLSString("agentEventErrDefunctDrive",eventParams),
														  rocController.getAdjustedID());
					event.setEventCode(401);
					event.setChannel(drive.getChannel().getAdjustedID());
					event.setScsiId(drive.getDeviceID());
					events.setEvent(event);
					master.setSysUpTime(event);
				}
				if(drive.hasPFAError()){
						// generate PFA error
					RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
														  dataProcessor.getServerName(),
														  2,
														  "agentEventWrnPFADrive", // nls id
														  eventParams,
														  JCRMUtil.makeNLSString("agentEventWrnPFADrive",eventParams),
														  rocController.getAdjustedID());
					event.setEventCode(402);
					event.setChannel(drive.getChannel().getAdjustedID());
					event.setScsiId(drive.getDeviceID());
					events.setEvent(event);
					master.setSysUpTime(event);
				}
			}
			else {
				// The old drive is found by device ID on the previous poll's adapter with the same
				// ID. An empty result, caused by a new drive or a missing old adapter, is logged
				// and the drive is not compared.
				IrocAdapter oldRocController=findOldAdapter(rocController);
				Vector matchingDrive=(oldRocController==null) ? new Vector() : oldRocController.getPhysicalDeviceCollection(
					new PhysicalDevice_DeviceIDFilter(drive.toDeviceID()));
				if(matchingDrive.isEmpty()){
					JCRMUtil.AgentErrorLog("IrocRaidMonitor.checkPhysicalDrives:could not get matching drive from old adapter");
				}
				else {
					HardDrive oldDrive=(HardDrive)matchingDrive.firstElement();
					if(drive.getState()!=oldDrive.getState()){
						// A failure is raised on a move to 8, or on a move to 4 unless the drive
						// was already 8. So a drive going from 8 to 4 does not repeat the failure:
						// it matches none of the branches below and falls through to the generic
						// change event.
						if((drive.getState()==8) ||
						   ((drive.getState()==4) &&
							(oldDrive.getState()!=8))){
							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
																  dataProcessor.getServerName(),
																  4,
																  "agentEventErrDefunctDrive", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventErrDefunctDrive",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(401);
							event.setChannel(drive.getChannel().getAdjustedID());
							event.setScsiId(drive.getDeviceID());
							events.setEvent(event);
							master.setSysUpTime(event);
						}
						else if ((drive.getState()==133) &&
								 (oldDrive.getState()==4)){
							// A drive that reaches 133 straight from 4 is reported as a defunct
							// drive replaced (403, severity 1). Reaching 133 from any other state
							// only produces the generic change event.
							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_HOTSPARE,
																  dataProcessor.getServerName(),
																  1,
																  "agentEventInfDefunctReplace", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventInfDefunctReplace",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(403);
							event.setChannel(drive.getChannel().getAdjustedID());
							event.setScsiId(drive.getDeviceID());
							events.setEvent(event);       // set the event in the bundle
							master.setSysUpTime(event);
						}
						else if((drive.getState()==137) &&
								(oldDrive.getState()==8)){
							// A drive that reaches 137 straight from 8 ends a rebuild. Every
							// logical drive with a chunk on this drive's channel and device ID
							// that is now in state 3 gets a rebuild-completed event 305. A logical
							// drive with several chunks on the drive gets one event per chunk.
							Enumeration ldEnum=rocController.enumerateBasicLogicalDrives();
							while(ldEnum.hasMoreElements()){
								BasicLogicalDrive ld=(BasicLogicalDrive)ldEnum.nextElement();
								Enumeration chunkEnum=ld.enumerateChunks();
								while(chunkEnum.hasMoreElements()){
									Chunk chunk=(Chunk)chunkEnum.nextElement();
									// The channel is compared by plain ID on both sides, while the
									// event itself carries the adjusted logical drive ID.
									if((drive.getChannelID()==chunk.getChannel().getID()) &&
									   (drive.getDeviceID()==chunk.getTarget().getDeviceID()) &&
									   (ld.getState()==3))
									{
										Object[] eventParams2={ld.getEventID()};
										RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
																			  dataProcessor.getServerName(),
																			  8,
																			  "agentEventInfRebuildComplete", // nls id
																			  eventParams2,
																			  JCRMUtil.makeNLSString("agentEventInfRebuildComplete",eventParams2),
																			  rocController.getAdjustedID());
										event.setEventCode(305);
										event.setLogDrv(ld.getAdjustedID());
										events.setEvent(event);
										master.setSysUpTime(event);
									}
								}
							}
						}
						else {
							// Any other state change becomes the plain change event, sent at most
							// once per call because sentChangeEvent is then set.
							if(!sentChangeEvent){
								events.setEvent( new RaidEvent(dataProcessor.getServerName(),
															   10,
															   null,
															   null,
															   null,
															   0));
								sentChangeEvent=true;
							}
						}
					}
					// PFA is reported only on the rising edge; a PFA flag that clears raises no
					// event.
					if(drive.hasPFAError()!=oldDrive.hasPFAError()){
						if(drive.hasPFAError()){
								// generate PFA error
							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
																  dataProcessor.getServerName(),
																  2,
																  "agentEventWrnPFADrive", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventWrnPFADrive",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(402);
							event.setChannel(drive.getChannel().getAdjustedID());
							event.setScsiId(drive.getDeviceID());
							events.setEvent(event);
							master.setSysUpTime(event);
						}
					}
					// This per-drive change event is independent of sentChangeEvent, so a drive
					// whose state changed can contribute two change events in one call.
					if(drive.hasChangesRelativeTo(oldDrive)){
						events.setEvent( new RaidEvent(dataProcessor.getServerName(),
													   10,
													   null,
													   null,
													   null,
													   0));

					}
				}
			}
		}
	}

	/**
	 * Saves the display and event IDs of all arrays on the adapter passed in.
	 * In mode 0 it then reports the operations currently running on each array;
	 * otherwise it reports the progress events returned by the controller.
	 */
	private void checkProgress(int inMode, EventCollection events, IrocAdapter rocController, Vector eventCollection){
		// The first pass records every array's display and event IDs under a key of the form
		// Adapter:<adjusted ID>:ArrayLDPath:<LD path>, for example Adapter:1:ArrayLDPath:P. It
		// runs in both modes. Entries are overwritten when a key repeats and are never removed, so
		// an array seen in an earlier poll can still be matched later.
		Enumeration enumeration=rocController.getArrayCollection(null).elements();
		while(enumeration.hasMoreElements()){
			Array currentArray=(Array)enumeration.nextElement();
			// Save a copy of the DisplayID and EventID
			IrocRaidObjectIntf raidObject=(IrocRaidObjectIntf)currentArray;
			StringBuffer buf = new StringBuffer();
			buf.append("Adapter:").append(rocController.getAdjustedID()).append(":ArrayLDPath:").append(raidObject.getLDPath());
			savedArrayCollection.put(buf.toString(),
									 new SavedArrayData(currentArray.getDisplayID(),currentArray.getEventID()));
		}

		// Mode 0 asks the controller directly for each array's current operation instead of
		// reading controller events.
		if(inMode==0){
			Enumeration enum2;
			enum2 = rocController.getArrayCollection(null).elements();
			while(enum2.hasMoreElements()){
				Array array=(Array)enum2.nextElement();
				Object[] eventParams={array.getEventID()};

				ProgressRet pr=null;
				// The preset -9 makes the skip below apply both when the call throws and when the
				// controller returns a non-zero code.
				StorRet sr=new StorRet(-9);

				try {
					Object[] params={new ArrayParms(rocController.getID(),array.getID())};
					pr=(ProgressRet)dataProcessor.invokeMethod("checkProgress",params);
					sr=pr.getRet();
				}
				catch(Exception e){
					sr.iReturnCode=-9;
				}

				if(sr.iReturnCode!=0){
					continue;
				}

				Progress progress=pr.getProgress();
				RaidEvent event=null;
				// Only a progress status of 48 is reported. The opcode then picks the event: 1, 2
				// and 15 all map to the synchronise-started code 307 with different message IDs,
				// 22 maps to rebuild-started 304, and any other opcode gives no event.
				if(progress.bStatus==48) {
					switch(progress.bOpcode){
					      case 1:
						  {
						  		event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																	  dataProcessor.getServerName(),
																	  8,
																	  "agentEventInfInitDetected", // nls id
																	  eventParams,
																	  JCRMUtil.makeNLSString("agentEventInfInitDetected",eventParams),
																	  rocController.getAdjustedID());
						  		event.setEventCode(307);
						  		break;
							}
						   case 2:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																			 dataProcessor.getServerName(),
																			 8,
																			 "agentEventInfFormatDetected", // nls id
																			 eventParams,
																			 JCRMUtil.makeNLSString("agentEventInfFormatDetected",eventParams),
																			 rocController.getAdjustedID());
								event.setEventCode(307);
								break;
							}
						   case 15:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																			 dataProcessor.getServerName(),
																			 8,
																			 "agentEventInfSyncDetected", // nls id
																			 eventParams,
																			 JCRMUtil.makeNLSString("agentEventInfSyncDetected",eventParams),
																			 rocController.getAdjustedID());
								event.setEventCode(307);
								break;
							}
						   case 22:
							{
								 event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
																			 dataProcessor.getServerName(),
																			 8,
																			 "agentEventInfRebuildDetected", // nls id
																			 eventParams,
																			 JCRMUtil.makeNLSString("agentEventInfRebuildDetected",eventParams),
																			 rocController.getAdjustedID());
								event.setEventCode(304);
								break;
						   }
						}

						// The event is tagged with the array's display ID before the uptime is set
						// and the event is added.
						if(event!=null) {
							event.setArray(array.getDisplayID());
							master.setSysUpTime(event);
							events.setEvent(event);
						}
					}
				}
			}
		else {
			// Otherwise the controller events fetched by poll are scanned; callers in mode 0 pass
			// an empty vector.
			for(Enumeration e=eventCollection.elements();e.hasMoreElements();){
				IrocEvent oneEvent=(IrocEvent)e.nextElement();
				if (oneEvent.getSenseKey() != 1)
				{
					continue; // only process informational events
				}

				// Generate a key based on the rocController ID, the rocController LD Path
				// and the LD Path of the event.
				String key=null;
				StringBuffer strBuf = new StringBuffer();
				// This key equals a saved one only when an array's LD path is the controller's LD
				// path followed by the event's LD path. For example, with controller path A and
				// event path B on adjusted ID 1, it matches the array saved as
				// Adapter:1:ArrayLDPath:AB.
				strBuf.append("Adapter:").append(rocController.getAdjustedID()).append(":ArrayLDPath:").append(rocController.getLDPath()).append(oneEvent.getLDPath());
				key=strBuf.toString();

				SavedArrayData saveData=null;
				// A linear search over the saved keys with equals; it finds the same entry that a
				// direct get on the key would.
				for(Enumeration enum3=savedArrayCollection.keys();enum3.hasMoreElements();){
					String loopKey=(String)enum3.nextElement();
					if(key.equals(loopKey)){
						saveData=(SavedArrayData)savedArrayCollection.get(loopKey);
						break;
					}
				}

				// Events for arrays that were never saved, on this poll or an earlier one, are
				// dropped.
				if(saveData==null) continue;

				Object[] params={saveData.eventID};
				// Failure messages carry the sense code as a second parameter after the array's
				// event ID; started and completed messages carry only the event ID.
				Object[] errorParams={saveData.eventID,new Integer(oneEvent.getSenseCode())};

				String arrayDispID=saveData.displayID;
				RaidEvent event=null;
				// Sense codes map in groups. Codes 16 to 18 are rebuild started, completed and
				// failed (304, 305, 324), and 19 to 21 are synchronise started, completed and
				// failed (307, 308, 309). The groups 25 to 27 and 28 to 30 reuse 307 to 309 with
				// their own messages. Unlisted codes give no event.
				switch(oneEvent.getSenseCode()){
						case 16:
							{
								 event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
																			dataProcessor.getServerName(),
																			8,
																			"agentEventInfRebuildDetected", // nls id
																			params,
																			JCRMUtil.makeNLSString("agentEventInfRebuildDetected",params),
																			rocController.getAdjustedID());
								event.setEventCode(304);
								break;
							}
						case 17:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
																		   dataProcessor.getServerName(),
																		   8,
																		   "agentEventInfRebuildComplete", // nls id
																		   params,
																		   JCRMUtil.makeNLSString("agentEventInfRebuildComplete",params),
																		   rocController.getAdjustedID());
								event.setEventCode(305);
								break;
							}
						case 18:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
																	   dataProcessor.getServerName(),
																	   8,
																	   "agentEventErrRebuild", // nls id
																	   errorParams,
																	   JCRMUtil.makeNLSString("agentEventErrRebuild",errorParams),
																	   rocController.getAdjustedID());
								event.setEventCode(324);
								break;
							}
						case 19:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																			dataProcessor.getServerName(),
																			8,
																			"agentEventInfSyncDetected", // nls id
																			params,
																			JCRMUtil.makeNLSString("agentEventInfSyncDetected",params),
																			rocController.getAdjustedID());
								event.setEventCode(307);
								break;
							}
						case 20:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
																		   dataProcessor.getServerName(),
																		   8,
																		   "agentEventInfSyncComplete", // nls id
																		   params,
																		   JCRMUtil.makeNLSString("agentEventInfSyncComplete",params),
																		   rocController.getAdjustedID());
								event.setEventCode(308);
								break;
							}
						case 21:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
																	   dataProcessor.getServerName(),
																	   8,
																	   "agentEventErrSync", // nls id
																	   errorParams,
																	   JCRMUtil.makeNLSString("agentEventErrSync",errorParams),
																	   rocController.getAdjustedID());
								event.setEventCode(309);
								break;
							}
						case 25:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																			dataProcessor.getServerName(),
																			8,
																			"agentEventInfInitDetected", // nls id
																			params,
																			JCRMUtil.makeNLSString("agentEventInfInitDetected",params),
																			rocController.getAdjustedID());
								event.setEventCode(307);
								break;
							}
						case 26:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
																		   dataProcessor.getServerName(),
																		   8,
																		   "agentEventInfInitComplete", // nls id
																		   params,
																		   JCRMUtil.makeNLSString("agentEventInfInitComplete",params),
																		   rocController.getAdjustedID());
								event.setEventCode(308);
								break;
							}
						case 27:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
																	   dataProcessor.getServerName(),
																	   8,
																	   "agentEventErrInit", // nls id
																	   errorParams,
																	   JCRMUtil.makeNLSString("agentEventErrInit",errorParams),
																	   rocController.getAdjustedID());
								event.setEventCode(309);
								break;
							}
						case 28:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
																			dataProcessor.getServerName(),
																			8,
																			"agentEventInfFormatDetected", // nls id
																			params,
																			JCRMUtil.makeNLSString("agentEventInfFormatDetected",params),
																			rocController.getAdjustedID());
								event.setEventCode(307);
								break;
							}
						case 29:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
																		   dataProcessor.getServerName(),
																		   8,
																		   "agentEventInfFormatComplete", // nls id
																		   params,
																		   JCRMUtil.makeNLSString("agentEventInfFormatComplete",params),
																		   rocController.getAdjustedID());
								event.setEventCode(308);
								break;
							}
						case 30:
							{
								event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
																	   dataProcessor.getServerName(),
																	   8,
																	   "agentEventErrFormat", // nls id
																	   errorParams,
																	   JCRMUtil.makeNLSString("agentEventErrFormat",errorParams),
																	   rocController.getAdjustedID());
								event.setEventCode(309);
								break;
							}
				}

				// The saved display ID tags the event, because the controller event itself only
				// gives an LD path.
				if(event!=null) {
					event.setArray(arrayDispID);
					master.setSysUpTime(event);
					events.setEvent(event);
				}
			}
		}
	}


	/**
	 * Goes through each of the saf_te devices and checks for failures.
	 *
	 */
	private void checkSafte(int inMode, EventCollection events, IrocAdapter rocController){
		boolean sentChangeEvent=false;

		// Only devices that pass the type-3 filter are visited, and each is cast to
		// EnclosureDevice. Enclosures with monitoring disabled are skipped in both modes.
		for(Enumeration enumeration=rocController.getPhysicalDeviceCollection(
				new PhysicalDeviceTypeFilter(
					3)).elements(); enumeration.hasMoreElements(); ){
			EnclosureDevice safte=(EnclosureDevice)enumeration.nextElement();
			if(!safte.isMonitorEnabled()){
				continue;
			}

			if(inMode==0) {
					// if safte enclosure not responding, then generate error event for it.
				if(!safte.isResponding()){
					// isEventEnabled only gates the event. The continue below applies either way,
					// so the fans, power supplies and temperature of an enclosure that is not
					// responding are never examined.
					if (safte.isEventEnabled()){

						Object[] eventParams={safte.getChannel().getEventID()};
						RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE,
															  dataProcessor.getServerName(),
															  4,
															  "agentEventErrEnclFail", // nls id
															  eventParams,
															  JCRMUtil.makeNLSString("agentEventErrEnclFail",eventParams),
															  rocController.getAdjustedID());
						event.setEventCode(502);
						event.setChannel(safte.getChannel().getAdjustedID());
						event.setScsiId(safte.getDeviceID());
						master.setSysUpTime(event);
						events.setEvent(event);
					}
					continue; // if non responsive, then no need to check it any further
				}

				// Fans are numbered from 1 in events, so index 0 is reported as fan 1. Status 2
				// gives a fan-failure event (504) and status 3 a fan-removed event (506); any
				// other status raises nothing.
				for(int x=0; x<safte.getFanCount(); x++){
					if(safte.getFanStatus(x)==2) {
						if (safte.isEventEnabled()){

							Object[] eventParams={new Integer(x+1), safte.getChannel().getEventID()};
							// Severity is worked out per component: a failed fan normally gets 2,
							// but in an enclosure whose overall status is 3 it gets 4. Power
							// supplies and temperature below use the same rule.
							int severity = 2;
							if (safte.getOverallStatus() == 3)
							{
								    // Entire enclosure is bad - treat all subcomponent errors as errors
								severity = 4;
							}

							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE,
																  dataProcessor.getServerName(),
																  severity,
																  "agentEventErrFanFail", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventErrFanFail",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(504);
							event.setFan(x+1);
							event.setChannel(safte.getChannel().getAdjustedID());
							event.setScsiId(safte.getDeviceID());
							master.setSysUpTime(event);
							events.setEvent(event);
						}
					}
					else if (safte.getFanStatus(x)==3) {
						if (safte.isEventEnabled()){
							Object[] eventParams={new Integer(x+1), safte.getChannel().getEventID()};
							int severity = 2;
							if (safte.getOverallStatus() == 3)
							{
								    // Entire enclosure is bad - treat all subcomponent errors as errors
								severity = 4;
							}

							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED,
																  dataProcessor.getServerName(),
																  severity,
																  "agentEventWrnFanRemoved", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventWrnFanRemoved",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(506);
							event.setFan(x+1);
							event.setChannel(safte.getChannel().getAdjustedID());
							event.setScsiId(safte.getDeviceID());
							master.setSysUpTime(event);
							events.setEvent(event);
						}
					}
				}
				// Power supplies follow the fan pattern: status 2 gives 510, status 3 gives 512,
				// and numbering starts at 1.
				for(int x=0; x<safte.getPowerSupplyCount(); x++){
					if(safte.getPowerSupplyStatus(x)==2){
						if (safte.isEventEnabled()){


							Object[] eventParams={new Integer(x+1), safte.getChannel().getEventID()};

							int severity = 2;
							if (safte.getOverallStatus() == 3)
							{
								    // Entire enclosure is bad - treat all subcomponent errors as errors
								severity = 4;
							}

							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
																  dataProcessor.getServerName(),
																  severity,
																  "agentEventErrPowerFail", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventErrPowerFail",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(510);
							event.setPowerSupply(x+1);
							event.setChannel(safte.getChannel().getAdjustedID());
							event.setScsiId(safte.getDeviceID());
							master.setSysUpTime(event);
							events.setEvent(event);
						}
					}
					else if (safte.getPowerSupplyStatus(x)==3){
						if (safte.isEventEnabled()){
							Object[] eventParams={new Integer(x+1), safte.getChannel().getEventID()};

							int severity = 2;
							if (safte.getOverallStatus() == 3)
							{
								    // Entire enclosure is bad - treat all subcomponent errors as errors
								severity = 4;
							}

							RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
																  dataProcessor.getServerName(),
																  severity,
																  "agentEventWrnPowerRemoved", // nls id
																  eventParams,
																  JCRMUtil.makeNLSString("agentEventWrnPowerRemoved",eventParams),
																  rocController.getAdjustedID());
							event.setEventCode(512);
							event.setPowerSupply(x+1);
							event.setChannel(safte.getChannel().getAdjustedID());
							event.setScsiId(safte.getDeviceID());
							master.setSysUpTime(event);
							events.setEvent(event);
						}
					}
				}

				// Temperature status 3 gives event 508, which carries no component number; every
				// other temperature status raises nothing in mode 0.
				if(   (safte.getTemperatureStatus()==3)
					  && (safte.isEventEnabled())
					){
					Object[] eventParams={safte.getChannel().getEventID()};

					int severity = 2;
					if (safte.getOverallStatus() == 3)
					{
						    // Entire enclosure is bad - treat all subcomponent errors as errors
						severity = 4;
					}

					RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE,
														  dataProcessor.getServerName(),
														  severity,
														  "agentEventErrTempFail", // nls id
														  eventParams,
														  JCRMUtil.makeNLSString("agentEventErrTempFail",eventParams),
														  rocController.getAdjustedID());
					event.setEventCode(508);
					event.setChannel(safte.getChannel().getAdjustedID());
					event.setScsiId(safte.getDeviceID());
					master.setSysUpTime(event);
					events.setEvent(event);
				}
			}
			else { // mode==1, compare to old saf_te objects.
				// The old enclosure is found by device ID on the previous poll's adapter with the
				// same ID.
				IrocAdapter oldRocController=findOldAdapter(rocController);
				Vector matchingSafte=(oldRocController==null) ? new Vector() : oldRocController.getPhysicalDeviceCollection(
					new PhysicalDevice_DeviceIDFilter(safte.toDeviceID()));

				// Besides an empty match, a match that is not an EnclosureDevice is also logged
				// and skipped, so no transitions are reported for that enclosure on this poll.
				if(matchingSafte.isEmpty()||!(matchingSafte.firstElement() instanceof EnclosureDevice)){
					JCRMUtil.AgentErrorLog("IrocRaidMonitor.checkSafte:could not get matching enclosure from old adapter");
					continue;
				}
				else {
					EnclosureDevice oldSafte=(EnclosureDevice)matchingSafte.firstElement();

					// A change in responsiveness is reported (502 when the enclosure stops
					// responding, 501 when it comes back). It ends the checks for this enclosure
					// on this poll, so component changes seen at the same time are not compared.
					if(oldSafte.isResponding()!=safte.isResponding()){
						if(oldSafte.isResponding()&&(!safte.isResponding())){
							if (safte.isEventEnabled()){
								Object[] eventParams={safte.getChannel().getEventID()};

								RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE,
																	  dataProcessor.getServerName(),
																	  4,
																	  "agentEventErrEnclFail", // nls id
																	  eventParams,
																	  JCRMUtil.makeNLSString("agentEventErrEnclFail",eventParams),
																	  rocController.getAdjustedID());
								event.setEventCode(502);
								event.setChannel(safte.getChannel().getAdjustedID());
								event.setScsiId(safte.getDeviceID());
								master.setSysUpTime(event);
								events.setEvent(event);
							}
							continue;
						}
						else if(!oldSafte.isResponding()&&safte.isResponding()){
							if (safte.isEventEnabled()){
								Object[] eventParams={safte.getChannel().getEventID()};

								RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_OK,
																	  dataProcessor.getServerName(),
																	  1,
																	  "agentEventInfEnclOk", // nls id
																	  eventParams,
																	  JCRMUtil.makeNLSString("agentEventInfEnclOk",eventParams),
																	  rocController.getAdjustedID());
								event.setEventCode(501);
								event.setChannel(safte.getChannel().getAdjustedID());
								event.setScsiId(safte.getDeviceID());
								master.setSysUpTime(event);
								events.setEvent(event);
							}
							continue;
						}
					}

					// The loop bound comes from the new enclosure while the old one is read at the
					// same index, so both must report at least this many fans. Pairs of old to new
					// status map as follows: 2 to 1 is replaced (503) and 3 to 1 is installed
					// (505), both at severity 1. 1 to 2 and 3 to 2 are failed (504), and 1 to 3
					// and 2 to 3 are removed (506). Any other pair gives nothing.
					for(int x=0; x<safte.getFanCount(); x++){
						if(safte.getFanStatus(x)!=oldSafte.getFanStatus(x)){
							Object[] eventParams={new Integer(x+1), safte.getChannel().getEventID()};

							if(   (oldSafte.getFanStatus(x)==2) &&
								  (safte.getFanStatus(x)==1))
							{
								if (safte.isEventEnabled()){
									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REPLACED,
																		  dataProcessor.getServerName(),
																		  1,
																		  "agentEventInfFanOperational", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventInfFanOperational",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(503);
									event.setFan(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									events.setEvent(event);
									master.setSysUpTime(event);
								}
							}
							else if((oldSafte.getFanStatus(x)==3) &&
									(safte.getFanStatus(x)==1))
							{
								if (safte.isEventEnabled()){
									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_INSTALLED,
																		  dataProcessor.getServerName(),
																		  1,
																		  "agentEventInfFanInstalled", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventInfFanInstalled",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(505);
									event.setFan(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getFanStatus(x)==1) &&
									(safte.getFanStatus(x)==2))
							{
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventErrFanFail", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventErrFanFail",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(504);
									event.setFan(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getFanStatus(x)==1) &&
									(safte.getFanStatus(x)==3))
							{
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventWrnFanRemoved", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventWrnFanRemoved",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(506);
									event.setFan(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getFanStatus(x)==3) &&
									(safte.getFanStatus(x)==2))
							{
									// this covers the case where a failed fan is installed.
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventErrFanFail", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventErrFanFail",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(504);
									event.setFan(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getFanStatus(x)==2) &&
									(safte.getFanStatus(x)==3))
							{
									// this covers case where a failed fan is removed.
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventWrnFanRemoved", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventWrnFanRemoved",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(506);
									event.setFan(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
						}
					}

					// Same scheme for power supplies, with the same index rule. 2 to 1 is replaced
					// (509) and 3 to 1 is installed (511). 1 to 2 and 3 to 2 are failed (510), and
					// 1 to 3 and 2 to 3 are removed (512).
					for(int x=0; x<safte.getPowerSupplyCount(); x++){
						if(safte.getPowerSupplyStatus(x)!=oldSafte.getPowerSupplyStatus(x)){
							Object[] eventParams={new Integer(x+1), safte.getChannel().getEventID()};

							if((oldSafte.getPowerSupplyStatus(x)==2) &&
							   (safte.getPowerSupplyStatus(x)==1))
							{
								if (safte.isEventEnabled()){
									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REPLACED,
																		  dataProcessor.getServerName(),
																		  1,
																		  "agentEventInfPowerOperational", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventInfPowerOperational",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(509);
									event.setPowerSupply(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getPowerSupplyStatus(x)==3) &&
									(safte.getPowerSupplyStatus(x)==1))
							{
								if (safte.isEventEnabled()){
									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_INSTALLED,
																		  dataProcessor.getServerName(),
																		  1,
																		  "agentEventInfPowerInstalled", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventInfPowerInstalled",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(511);
									event.setPowerSupply(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getPowerSupplyStatus(x)==1) &&
									(safte.getPowerSupplyStatus(x)==2))
							{
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventErrPowerFail", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventErrPowerFail",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(510);
									event.setPowerSupply(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getPowerSupplyStatus(x)==1) &&
									(safte.getPowerSupplyStatus(x)==3))
							{
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventWrnPowerRemoved", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventWrnPowerRemoved",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(512);
									event.setPowerSupply(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getPowerSupplyStatus(x)==3) &&
									(safte.getPowerSupplyStatus(x)==2))
							{
									// this covers the case where a failed power supply is installed
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventErrPowerFail", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventErrPowerFail",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(510);
									event.setPowerSupply(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
							else if((oldSafte.getPowerSupplyStatus(x)==2) &&
									(safte.getPowerSupplyStatus(x)==3))
							{
									// this covers the case where a failed power supply is removed
								if (safte.isEventEnabled()){
									int severity = 2;
									if (safte.getOverallStatus() == 3)
									{
										    // Entire enclosure is bad - treat all subcomponent errors as errors
										severity = 4;
									}

									RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED,
																		  dataProcessor.getServerName(),
																		  severity,
																		  "agentEventWrnPowerRemoved", // nls id
																		  eventParams,
																		  JCRMUtil.makeNLSString("agentEventWrnPowerRemoved",eventParams),
																		  rocController.getAdjustedID());
									event.setEventCode(512);
									event.setPowerSupply(x+1);
									event.setChannel(safte.getChannel().getAdjustedID());
									event.setScsiId(safte.getDeviceID());
									master.setSysUpTime(event);
									events.setEvent(event);
								}
							}
						}
					}

					// Any temperature change reports something, as long as events are enabled for
					// the enclosure.
					if(oldSafte.getTemperatureStatus()!=safte.getTemperatureStatus()){
						Object[] eventParams={safte.getChannel().getEventID()};

						// Only 3 to 1 counts as a return to normal (507, severity 1). Every other
						// change, for example 1 to 2 or 3 to 2, is reported as temperature failure
						// 508 with the usual severity rule.
						if((oldSafte.getTemperatureStatus()==3) &&
						   (safte.getTemperatureStatus()==1))
						{
							if (safte.isEventEnabled()){
								RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_NORMAL,
																	  dataProcessor.getServerName(),
																	  1,
																	  "agentEventInfTempNormal", // nls id
																	  eventParams,
																	  JCRMUtil.makeNLSString("agentEventInfTempNormal",eventParams),
																	  rocController.getAdjustedID());
								event.setEventCode(507);
								event.setChannel(safte.getChannel().getAdjustedID());
								event.setScsiId(safte.getDeviceID());
								master.setSysUpTime(event);
								events.setEvent(event);
							}
						}
						else {
							if (safte.isEventEnabled()){
								int severity = 2;
								if (safte.getOverallStatus() == 3)
								{
									    // Entire enclosure is bad - treat all subcomponent errors as errors
									severity = 4;
								}

								RaidEvent event=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE,
																	  dataProcessor.getServerName(),
																	  severity,
																	  "agentEventErrTempFail", // nls id
																	  eventParams,
																	  JCRMUtil.makeNLSString("agentEventErrTempFail",eventParams),
																	  rocController.getAdjustedID());
								event.setEventCode(508);
								event.setChannel(safte.getChannel().getAdjustedID());
								event.setScsiId(safte.getDeviceID());
								master.setSysUpTime(event);
								events.setEvent(event);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Scans the controller events that poll fetched. Each event with sense key 1 and sense code 40
	 * becomes an informational DirectorRaidEvent for the controller, whose own event ID is the
	 * message parameter. No event is built for other keys or codes, and with an empty vector
	 * nothing is added.
	 */
	private void checkTranslateEvents(EventCollection events,  IrocAdapter robCtl,
		Vector eventCollection){
		Object[] inParams={robCtl.getEventID()};
		DirectorRaidEvent outEvent=null;

		for(Enumeration e=eventCollection.elements();e.hasMoreElements();){
			IrocEvent oneEvent=(IrocEvent)e.nextElement();
			if(oneEvent.getSenseKey()==1 &&
			   oneEvent.getSenseCode()==40)
				{
					outEvent=new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILOVER,
												   dataProcessor.getServerName(),
												   1,
												   "agentEventInfScanDrivesComplete",
												   inParams,
												   JCRMUtil.makeNLSString("agentEventInfScanDrivesComplete",inParams),
												   robCtl.getAdjustedID());
				}
			if(outEvent!=null){
				events.setEvent(outEvent);       // set the event in the bundle
				master.setSysUpTime(outEvent);
			}
		}
	}

	// ************************************************************************
	//  Monitor interface implementation - made public for external invocation
	// ************************************************************************

	/**
	 * Polls all adapters, reporting every current failure, and updates
	 * the overall status.
	 *
	 * @return EventCollection containing current events
	 */
	public EventCollection getCurrentEvents()
	{
		// A fresh collection and a phase-0 poll mean every failure present now is reported, not
		// just changes. The configuration is not refreshed, so the adapter list from the last
		// phase-1 poll is used.
		EventCollection events=new EventCollection();
		poll(0,events);

		// Only problem events count, so informational events leave the status OK.
		boolean isOK=( events.getProblemEventCount()==0);
		overallStatusOK=isOK;
		return events;
	}


	public void stopPolling()
	{
		// The flag is set before the interrupt, so the run loop sees it as soon as its sleep is
		// cut short.
		stopped=true;
		try {
			interrupt();
			// Waits at most pollingRate plus one second (16000 ms at the default) and then returns
			// whether or not the thread ended. An interrupt of the calling thread during the wait
			// is swallowed.
			join(pollingRate+1000);         // wait for rate+1 sec, then move on
		} catch (InterruptedException e) {}
	}

	/**
	 * The setting is read from the data processor on every loop pass. A failing query counts as
	 * enabled, so polling continues when the setting cannot be read.
	 */
	public final boolean getPollingEnabled()
	{
		try
		{
			return ((Boolean) dataProcessor.invokeMethod("getAdapterPollingEnabled",null)).booleanValue();
		}
		catch (Exception e)
		{
			return true;
		}
	}


	//-------------------------------------------------------------------------
	// GetData methods
	//-------------------------------------------------------------------------

	public final boolean isOverallStatusOK()
	{
		return(overallStatusOK);
	}

	/**
	 * Counts every child of the latest configuration, including any that are not IrocAdapter
	 * objects and are therefore skipped by poll.
	 */
	public int getControllerCount()
	{
		return newAdapterList.size();
	}


	//-------------------------------------------------------------------------
	// Other methods
	//-------------------------------------------------------------------------


	private synchronized void poll(int phase, EventCollection events)
	{
		// Phase 1 replaces the adapter list with a fresh configuration. Phase 0 reuses whatever
		// the constructor or the last phase-1 poll left.
		if (phase==1)
		{ // as opposed to init phase=0
			// A new Vector is made rather than the old one cleared, because oldAdapterList may
			// still refer to the previous list and must keep it intact for comparison until this
			// poll ends.
			newAdapterList=new Vector();
			try {
				Object[] params={new Integer(768)};
				RaidSystem raidSystem=(RaidSystem)dataProcessor.invokeMethod("getConfigAll",params);
				Enumeration enumeration=raidSystem.enumerateChildren();
				while(enumeration.hasMoreElements()){
					newAdapterList.addElement(enumeration.nextElement());
				}
			}
			catch (Exception e)
			{
				String errmsg = JCRMUtil.makeNLSString("eventConfigError",null);
				JCRMUtil.AgentErrorLog(errmsg);
				e.printStackTrace();
				// Returning here leaves oldAdapterList unchanged, so the next successful poll
				// compares against the last good configuration.
				return; // can't do anything until have config info
			}
		}

		// Only reachable in phase 0 if the list was never set; the constructor normally leaves at
		// least an empty list.
		if(newAdapterList==null)
		{
			String errmsg = JCRMUtil.makeNLSString("eventConfigError",null);
			JCRMUtil.AgentErrorLog(errmsg);
			return; // can't do anything until have config info
		}

		try
		{
			for(Enumeration e=newAdapterList.elements();e.hasMoreElements();)
			{
				Object o=e.nextElement();
					// Children that are not IrocAdapter objects are skipped; no check runs for
					// them.
					if(!( o instanceof IrocAdapter)){
						continue;
					}
				IrocAdapter rocController=(IrocAdapter)o;

				// checkAdapter runs first because its return value decides both the mode and the
				// controller events used by every other check on this adapter.
				int adapterStatus=checkAdapter(phase,events,rocController);

				// if the adapter status needs a full update,
				// then run through all events on that adapter regardless of
				// the phase of test.  This prevents problems of the ordering
				// of events based on timing
				int singleOldPhase=phase;
				// The override applies to this adapter only; the other adapters keep the caller's
				// phase.
				if((adapterStatus==11)||
				   (adapterStatus==10)) {
					singleOldPhase=0;
				}

				// now check controller specific events that we might want to collect
				Vector ctlEvents=null;
				// In full-report mode checkProgress and checkTranslateEvents both receive this
				// empty vector, so only current state is reported for the adapter.
				if (singleOldPhase == 0)
				{ // no controller events are read when reporting all failures
					ctlEvents=new Vector();
				}
				else
				{ // only read controller events for these adapter states
					// In phase 1 the controller is asked for its events only for the statuses
					// listed here. A failed controller (status 1), or any other status, gets an
					// empty vector, so no controller events are read from it.
					switch(adapterStatus){
						case 0:
						case 10:
						case 11:
						{
							Object[] params={new Integer(rocController.getID())};
							ctlEvents=(Vector)dataProcessor.invokeMethod("getEvents",params);
							break;
						}
						default:
							ctlEvents=new Vector();
					}
				}

				// The checks share one events collection and run in this order, so the events of
				// one adapter arrive grouped as physical drives, logical drives, progress,
				// enclosures, then translated controller events.
				checkPhysicalDrives(singleOldPhase, events, rocController);
				checkLogicalDrives(singleOldPhase, events, rocController);
				checkProgress(singleOldPhase, events, rocController, ctlEvents);
				checkSafte(singleOldPhase, events, rocController);
				checkTranslateEvents(events, rocController, ctlEvents);
			}
		}
		catch(Exception e)
		{
			// An exception from any check abandons the remaining adapters for this poll. The list
			// swap below still happens, so the next poll compares against this configuration.
			JCRMUtil.AgentErrorLog("IrocRaidMonitor.poll(): Caught exception: "
								   +JCRMUtil.throwableStackTraceToString(e));
		}

			// all done
		oldAdapterList=newAdapterList; // new becomes old for next iteration
	}


	// =====================================================================
	//  Thread interface implementation.  This is where run is implemented
	// =====================================================================
	public void run()
	{
		try {
			// The first poll happens only after one full pollingRate sleep; until then only the
			// constructor's configuration exists.
			while (!stopped){                              // continue until told otherwise
				// An interrupt from stopPolling just ends the sleep early; the stopped flag is
				// tested right afterwards.
				try { Thread.sleep(pollingRate); }    // sleep for pollingRate msec
				catch (InterruptedException e) {}     // ignore this one

				if (!stopped)
				{              // if not stopped and polling is enabled then poll
					// When polling is disabled the loop keeps sleeping and rechecking, so polling
					// resumes as soon as the setting turns back on.
					if (getPollingEnabled()){
						EventCollection newEvents=new EventCollection();
						poll(1, newEvents); // poll for new info.
						// The phase-0 pass only refreshes overallStatusOK and its events are
						// discarded; only the phase-1 changes in newEvents go to the master. It
						// also sets oldAdapterList to the same list again.
						getCurrentEvents(); // call so that we check overallStatusOK state
							// now post all the events on the master
						master.sendEvents(newEvents);
					}
				}
			}
		}
		catch (Exception e)
		{
			JCRMUtil.AgentErrorLog("Exception in IrocRaidMonitor, polling thread stopped");
			JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString(e) );
		}
	}

	//-------------------------------------------------------------------------
	// private accessor methods
	//-------------------------------------------------------------------------

	private IrocAdapter findOldAdapter(IrocAdapter newAdapter){
		// A linear scan by ID. If several old adapters share the ID the last one wins, and null
		// means the adapter is new since the last poll.
		IrocAdapter findingIt=null;
		Enumeration enumeration=oldAdapterList.elements();
		while(enumeration.hasMoreElements()){
			IrocAdapter aController=(IrocAdapter)enumeration.nextElement();
			if(aController.getID()==newAdapter.getID()){
				findingIt=aController;
			}
		}
		return findingIt;
	}

	//-------------------------------------------------------------------------
	// Inner classes
	//-------------------------------------------------------------------------
	class SavedArrayData {
		/**
		 * The display ID tags progress events, and the event ID is passed as the message parameter
		 * when a controller event names this array.
		 */
		String displayID;
		NLSString eventID;

		SavedArrayData(String id, NLSString eid)
		{
			displayID = id;
			eventID   = eid;
		}
	}


}
