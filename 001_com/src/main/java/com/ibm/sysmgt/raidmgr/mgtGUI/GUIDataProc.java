/*
 * Forwards GUI storage-management requests to a DataProcIntf held in theDataproc, mostly by
 * calling invokeMethod with the operation name and an Object array of boxed arguments, and hands
 * the agent's result object back to the caller. Most wrappers share one shape: preset the result
 * to the shared networkFailure StorRet, skip the call if no dataproc is held, and switch to the
 * shared dataProcException StorRet only when detectDataProcException recognises a
 * DataProcException. Any other failure goes through invalidateDataproc, which posts a
 * communication alert, marks the managed system, clears the cached RaidSystem and nulls
 * theDataproc. After that, wrappers return their defaults without contacting anyone until
 * validateDataproc fetches a new dataproc from the GUIManagementAgent. Calls that change the
 * configuration usually re-read it through getConfig, which keeps theConfig, the adapter count and
 * the host details current.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.EventLogParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.IntRet;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Wrapper class for DataProc.
 * 
 */

public class GUIDataProc implements Serializable {
    /**
     * Fixed serial version for this Serializable wrapper; only the non-transient fields (names,
     * operating-system strings, flags and the management agent) travel with a serialized instance.
     */
    static final long          serialVersionUID    = 6355387657135358335L;

    /**
     * Status codes passed as the second StorRet constructor argument of the two shared failure
     * results below; callers compare against these public constants to tell a skipped or broken
     * call (-99) from an agent-reported DataProcException (-98).
     */
    public static final int     STORRET_COMM_FAIL   = -99;
    public static final int     STORRET_DATAPROC_EXCEPTION   = -98;

    /**
     * Result of the most recent StorRet wrapper call on this instance; each such wrapper resets it
     * to networkFailure on entry, so it never carries a value over between calls. Transient, so it
     * is null after deserialization.
     */
    private transient StorRet lastStorRet = null;
    /**
     * Static and returned by reference, so every failed or skipped call in any instance hands out
     * this same object; changing its fields would alter what all later failures report. Its first
     * constructor value matches dataProcException's, so only the second argument tells them apart.
     */
    private static StorRet networkFailure = new StorRet( -10, STORRET_COMM_FAIL );
    /**
     * Shared result for a DataProcException; returned by reference in the same way as
     * networkFailure.
     */
    private static StorRet dataProcException = new StorRet( -10, STORRET_DATAPROC_EXCEPTION );

    /**
     * Connection to the agent. Null is the only invalid state, and isDataprocValid tests nothing
     * else. Transient, so a deserialized wrapper holds no dataproc until validateDataproc runs.
     */
    transient DataProcIntf theDataproc = null;
    /**
     * RaidSystem from the last successful getConfig; null means not fetched yet, fetch failed, or
     * dropped by invalidateDataproc or clearCachedDataproc.
     */
    transient RaidSystem theConfig = null;
    /**
     * Filled by getConfig from the dataproc, or by getServerName from the managed system;
     * invalidateDataproc does not clear it, so alerts raised after a failure can still name the
     * server.
     */
    String theServerName = null;
    /**
     * Set only by getConfig and never cleared here, so the getters keep returning the last known
     * values while disconnected or after deserialization.
     */
    String theOperatingSystem = null;
    String theOperatingSystemVersion = null;
    /**
     * Child count of theConfig, reset to 0 at the start of getConfig and by invalidateDataproc;
     * transient, so it is also 0 after deserialization.
     */
    transient int theNumberOfAdapters = 0;
    String theDeviceDrvrVers = null;
    /**
     * Turns on the stack-trace printing in isDataprocValid.
     */
    private boolean debugPassthroughCalls = false;
    
    /**
     * While set, invalidateCoyoteDataproc builds no login-failure event; it is set when such an
     * event is built or when the agent lacks a called method, and only
     * setCoyoteAgentConnection(true) clears it. The incompatible-version event is built regardless
     * of this flag.
     */
    private boolean coyoteConnectionEventThrown = false;

    
    /**
     * Supplies the dataproc, the ManagedSystem and the Launch object; it is serialized with this
     * wrapper, unlike the transient connection fields.
     */
    GUIManagementAgent theGUIManagementAgent;

    /**
     * Creates a GUIDataProc for the given management agent.
     */
    public GUIDataProc(GUIManagementAgent am) {
        // Obtains a dataproc at once through validateDataproc, so a new wrapper can be used
        // without a separate connect step whenever the agent returns a non-null dataproc.
        JCRMUtil.Debug("GUIDataproc init");

        theGUIManagementAgent = am;
        validateDataproc();
    }
    
    
    public void setDebugPassthroughCallsEnabled(boolean val) {
        debugPassthroughCalls = val;
    }


    /**
     * Determines if this cached dataProc field denotes a valid DataProc
     * interface implementation. If it is valid, then nothing happens, but if it
     * is not valid, then the method will attempt to retrieve one from the
     * management agent.
     */
    public synchronized void validateDataproc() {
        // A held dataproc is not probed here; it stays until some failing call invalidates it, so
        // this only fills an empty slot.
        if (!isDataprocValid()) {
            theDataproc = theGUIManagementAgent.getActualDataProc();
        }
    }


    public boolean isDataprocValid() {
        // Each wrapper that reaches the agent calls this check first, so with debugging on every
        // pass-through prints the caller's stack before the call.
        if (debugPassthroughCalls) {
            System.out.println("GUIDataProc: Call to DataProc");
            new Throwable().printStackTrace();
            System.out.println("------------------------------------------------");
            System.out.println("");
        }
        // Validity is purely non-null; no message is sent to the agent.
        return (theDataproc != null);
    }

    /*
     * called by <code>invalidateDataproc</code> to handle special case
     * for Coyote GUI and Agent
     */
    private ClientRaidEvent invalidateCoyoteDataproc (Exception e) {
        // Builds, but does not post, the event for a lost connection in the Coyote environment;
        // invalidateDataproc decides whether to raise it. Returns null when no dataproc was held
        // or when the flag already suppressed a login-failure event.
        ClientRaidEvent newEvent = null;
        // The managed system name is read before anything is dropped, so every event built below
        // carries it.
        String managedSystemName = getManagedSystem().getManagedSystemName();
        if (theDataproc != null) {
            // The dropped dataproc is kept in toKill because the version query below still needs
            // it after theDataproc is nulled.
            DataProcIntf toKill = theDataproc;

            //
            // Null out variable here in case the following code paths call here again ...
            //
            theDataproc = null;

            try {

                //
                // A NoSuchMethodException means the agent does not support the
                // called method: report an incompatible version and stop the ping thread.
                //
                if (e != null && e instanceof RemoteException 
                        && ((RemoteException) e).detail instanceof NoSuchMethodException) {
                    // The replacement texts are the server name, the localized word for the remote
                    // side and this GUI's Constants.JCRM_USER_VERSION; the flag is set so later
                    // failures add no login-failure event on top.
                    Object[] replacements = { getServerName(), 
                                              JCRMUtil.getNLSString("remote"), 
                                              Constants.JCRM_USER_VERSION };
                    newEvent = new ClientRaidEvent(managedSystemName, 
                                                   4, 
                                                   "opFailedIncompatible1", 
                                                   replacements, null, 0, false);

                    // Stopping the ping thread here ends the repeated pings that would otherwise
                    // keep calling into this path.
                    theGUIManagementAgent.getLaunch().getManagedSystems().stopPingThread();
                    coyoteConnectionEventThrown = true;
                    return newEvent;
                }

                // The version string has the form "<version>*<interface version>".
                String theDataprocVersion = toKill.getVersion();
                // Takes the text after the first '*'. With no '*', indexOf gives -1 and the whole
                // string is used, so a bare "700" still matches; any other star-less string fails
                // substring(0, -1) below and lands in the StringIndexOutOfBoundsException handler.
                String otherSideVersion = theDataprocVersion
                        .substring(theDataprocVersion.indexOf("*") + 1);

                // A matching interface version is treated as a plain lost connection and reported
                // as a login failure, once per flag reset.
                if (otherSideVersion.equals("700")) {
                    if (!coyoteConnectionEventThrown) {
                        newEvent = sendConnectionFailedEvent(null,
                                                             managedSystemName);
                    }
                } else {

                    // incompatible GUI / agent versions
                    String myVersion = theDataprocVersion.substring(0,
                                                                    theDataprocVersion.indexOf("*"));

                    // versionDiff is 700 minus the agent's number. Example: agent text "a*710"
                    // gives -10, so whichOne is the localized "local" and whichVersion is "a", the
                    // part before '*'; "a*650" gives 50, naming the remote side with
                    // Constants.JCRM_USER_VERSION. Non-numeric text throws NumberFormatException,
                    // caught by the generic handler.
                    int versionDiff = Integer.valueOf("700")
                            .intValue()
                            - Integer.valueOf(otherSideVersion).intValue();

                    String whichOne = versionDiff < 0 ? JCRMUtil.getNLSString("local")
                                                     : JCRMUtil.getNLSString("remote");
                    
                    String whichVersion = versionDiff < 0 ? myVersion
                                                         : Constants.JCRM_USER_VERSION;

                    Object[] replacements = { getServerName(), whichOne, whichVersion };
                    
                    // Unlike the login-failure paths, this event is built without checking or
                    // setting coyoteConnectionEventThrown.
                    newEvent = new ClientRaidEvent(managedSystemName,
                                                   4,
                                                   "opFailedIncompatible1", 
                                                   replacements, null, 0, false);
                    }

            } catch (StringIndexOutOfBoundsException exception) {  

            	/*
            	 * the version string could not be parsed
            	 */
                if (!coyoteConnectionEventThrown) {
                    // Reached when the version text has no '*' and is not exactly "700"; the parse
                    // failure is logged and reported as a login failure unless one was already
                    // raised.
                    newEvent = sendConnectionFailedEvent(exception,
                                                         managedSystemName);
                }
            } catch (Exception ex) {
                // Covers getVersion failing over the broken link and non-numeric version text;
                // handled like the parse failure.
                if (!coyoteConnectionEventThrown) {
                    newEvent = sendConnectionFailedEvent(ex, managedSystemName);
                }
            }
        }
        return newEvent;
    }

    /**
     * Sets the suppression flag before building the event, so later calls of
     * invalidateCoyoteDataproc skip this until setCoyoteAgentConnection(true). It only builds and
     * returns the event; invalidateDataproc posts it if the dataproc is still registered.
     */
    private ClientRaidEvent sendConnectionFailedEvent (Exception exception, String managedSystemName) {
        
        coyoteConnectionEventThrown = true;
        ClientRaidEvent newEvent = 
            new ClientRaidEvent (managedSystemName, 
                                 4, 
                                 "opFailedLoginError",
                                 null, null, 0, false); 
        // The exception is null in the version-match case, so only a real cause is logged.
        if (exception != null) {
            JCRMUtil.ErrorLog ("GUIDataProc: " + exception.toString());
        }
        return newEvent;
    }
        




    /**
     * Used to invalidate this object so that isDataprocValid()
     * will return false.
     */
    synchronized void invalidateDataproc() {
        // Shorthand used by the failure paths of the wrappers: always asks for an alert and passes
        // no exception, so the Coyote path cannot see a NoSuchMethodException cause and goes
        // straight to the version query.
        invalidateDataproc(true, null);
    }
    
    synchronized void invalidateDataproc(boolean alert) {
        invalidateDataproc(true, null);
    }

    /**
     * Used to invalidate this object so that isDataprocValid() will return
     * false. Also raises a communication failure alert for
     * this dataProc. <br>
     * <br>
     * NOTE: This method checks to make certain the dataProc is still
     * registered to the ManagedSystems mediator. This check is made
     * in case we have an unregister that has happened in parallel
     * with a ping attempt (race condition).
     */
    synchronized void invalidateDataproc (boolean alert, Exception e) {

    	// The early return makes invalidation happen once per connection: later failing calls find
    	// no dataproc, raise no second alert and leave the system status alone.
    	if (!isDataprocValid()) { // dataproc is already invalidated
    		return;

    	} else {

    		// The cached config and adapter count are dropped first, so getCachedConfig and
    		// getNumAdapters refetch once a new dataproc is obtained.
    		theConfig = null;
    		theNumberOfAdapters = 0;
    		ClientRaidEvent commFail = null;

    		// Three cases: Coyote builds its event from the version check, a normal GUI outside CD
    		// mode builds a comm-failure event, and CD mode builds none, so commFail stays null
    		// and no alert is posted.
    		if (JCRMUtil.isCoyoteEnvironment()) {

    			commFail = invalidateCoyoteDataproc(e);

    		} else if (!Launch.isInCDMode()) {

    			Object[] repl = new Object[1];
    			String agentSysName = null;
    			ManagedSystem agentSys =
    				getManagedSystem().getManagedSystems()
    				.findLocalManagedSystem();

    			// The comm-failure event is attributed to the local managed system's server name,
    			// with this wrapper's server name as its single replacement text.
    			agentSysName = agentSys.getGUIDataProc().getServerName();

    			repl[0] = getServerName();
    			commFail = new ClientRaidEvent(agentSysName,
    					4, 
    					"eventCommFailure",
    					repl, null, 0, false);
    		}

       /* Only alert if this dataproc is still registered to the mediator;
        * an unregister may happen while a ping thread calls this method.
        */
    		if (alert && commFail != null 
    				&& getManagedSystem()
    				.getManagedSystems()
    				.findManagedSystemForDataProc(this) != null) {
    			
    			// Posted as a locally generated alert through the ManagedSystems mediator rather
    			// than sent to the agent, which is unreachable at this point.
    			getManagedSystem().getManagedSystems()
    			.localClientGeneratedAlert(commFail);
    		}

    		// The status is set whether or not an alert went out, and theDataproc is nulled last,
    		// after getServerName and the mediator lookups above have run.
    		getManagedSystem().setSystemStatus(5);
    		theDataproc = null;
    	}
    }

    
    /**
     * Returns the ManagedSystem that this GUIDataproc represents.
     * @return ManagedSystem
     */
    public ManagedSystem getManagedSystem() {
        // Looked up through the management agent on every call, not cached here.
        return theGUIManagementAgent.getManagedSystem();
    }
    
    /**
     * Template for the StorRet wrappers: synchronized on this instance, so one slow agent call
     * holds off other GUI calls on the same wrapper, and invalidateDataproc can re-enter the lock
     * from inside the catch.
     */
    public synchronized StorRet blockBadAdapter(final int adapt) {

        // Preset before the validity check, so a call with no dataproc returns networkFailure
        // without contacting the agent.
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
	            // Primitives are boxed because invokeMethod takes an Object array.
	            parms[0] = new Integer( adapt );
	                
	            // The cast runs only after the call returns; a result of another type throws
	            // ClassCastException, which is not a DataProcException and therefore invalidates
	            // the dataproc while the result stays networkFailure.
	            lastStorRet = (StorRet) theDataproc.invokeMethod("blockBadAdapter", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "blockBadAdapter():");
	        }
        }
        // Only a recognised DataProcException changes the result; for any other failure
        // detectDataProcException has already invalidated the dataproc, and networkFailure is
        // returned.
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
            
        }
        return lastStorRet;
    }
    
    
    public synchronized FlashCopyProgressRet checkFlashCopyProgress ( int lLogRef )
    {
        // The preset object survives only when the call is skipped or throws; on success the
        // agent's object replaces it, so the dataProcException code is only ever written into this
        // preset object, never into an agent result.
        FlashCopyProgressRet flashRet = new FlashCopyProgressRet();

        flashRet.setRet(networkFailure);
        
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
                Object[] parms = new Object[1];
                parms[0] = new Integer( lLogRef );
                flashRet = (FlashCopyProgressRet) theDataproc.invokeMethod("checkFlashCopyProgress", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "checkFlashCopyProgress():");
	        }
        }
        if (encounteredDataProcException) {
            // Marks the preset object rather than replacing it, so the caller still gets a
            // FlashCopyProgressRet.
            flashRet.setRet(dataProcException);
        }
        return flashRet;
    }
    
    
    public synchronized ProgressRet checkProgress( int id ) {

        ProgressRet pRet = new ProgressRet();
        pRet.setRet(networkFailure);
        boolean encounteredDataProcException = false;
        // A placeholder Progress with bOpcode -1 is attached so a skipped or failed call still
        // returns a Progress inside the ProgressRet instead of none.
        Progress p = new Progress();
        p.bOpcode = -1;
        pRet.setProgress(p);
        if (isDataprocValid()) {
            try {

                Object[] parms = new Object[1];
                parms[0] = new Integer( id );
                pRet = (ProgressRet) theDataproc.invokeMethod("checkProgress", parms);

            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "checkProgress():");
            } 
        }
        if (encounteredDataProcException) {
            pRet.setRet(dataProcException);
        }
        return pRet;
    }
    
    /**
     * Uses the same agent method name as the id form; only the argument, an ArrayParms object
     * instead of a boxed int, differs.
     */
    public synchronized ProgressRet checkProgress( ArrayParms appArrayParms) {
        
        ProgressRet pRet = new ProgressRet();
        boolean encounteredDataProcException = false;
        pRet.setRet(networkFailure);
        Progress p = new Progress();
        p.bOpcode = -1;
        pRet.setProgress(p);
        if (isDataprocValid()) {
            try {

                Object[] parms = new Object[1];
                parms[0] = appArrayParms;
                pRet = (ProgressRet) theDataproc.invokeMethod("checkProgress", parms);

            } catch (Exception e) 
            {
                encounteredDataProcException = detectDataProcException( e, "checkProgress():");
            }
        }
        if (encounteredDataProcException) {
            pRet.setRet(dataProcException);
        }
        return pRet;
    }
    
    
    /**
     * Skipped or failed calls return 0 alongside the failure code.
     */
    public synchronized IntRet getArrayBackoffPercentage ( AdapterParms adap ) {   
        IntRet ret = new IntRet();
        ret.setRet(networkFailure);
        ret.setInt( 0 );
        boolean encounteredDataProcException = false;
        if (isDataprocValid()) {
            try {

                Object[] parms = new Object[1];
                parms[0] = adap;
                ret = (IntRet) theDataproc.invokeMethod("getArrayBackoffPercentage", parms);

            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getArrayBackoffPercentage():");
            }
        }
        if (encounteredDataProcException) {
            ret.setRet(dataProcException);
        }
        return ret;
    }

    /**
     * Drops only the config; theNumberOfAdapters keeps its value, but getNumAdapters and the
     * operating-system getters still refetch because they test theConfig for null.
     */
    synchronized void clearCachedDataproc() {
        theConfig = null;
    }    
    

    
    /**
     * No config refresh follows this call, so getCachedConfig keeps the previous tree until some
     * later refresh.
     */
    public synchronized StorRet clearDeviceRaidConfig( final DeviceID di ) {

        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
	            parms[0] = di;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("clearDeviceRaidConfig", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "clearDeviceRaidConfig():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
            
        }


        return lastStorRet;
        
    }
    
    
    /**
     * Array order is the argument order the agent receives. The getConfig refresh runs whatever
     * status the returned StorRet carries, and getConfig catches its own failures, so a failed
     * refresh never changes the result returned here, though it can leave theConfig null or
     * invalidate the dataproc.
     */
    public synchronized StorRet createHldLogDrv( int physicalID, int devID, Vector vPhysicalDevice, int iStartupMode, int iReCon )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
		        
		        Object[] parms = new Object[5];
		        parms[0] = new Integer(physicalID);
		        parms[1] = new Integer(devID);
		        parms[2] = vPhysicalDevice;
		        parms[3] = new Integer(iStartupMode);
		        parms[4] = new Integer(iReCon);
		        // If this call throws, the refresh below is skipped and the cached config is left
		        // untouched.
		        lastStorRet = (StorRet) theDataproc.invokeMethod("createHldLogDrv", parms);
		        
		        // Refresh the cached config.
		        getConfig();
		        
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "createHldLogDrv():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
            
        }
        return lastStorRet;
    }

    /**
     * Seven-argument form sent under the agent name createLogDrv; the refresh behaves as in
     * createHldLogDrv.
     */
    public synchronized StorRet createLogDrv( int physicalID, int devID, Vector vPhysicalDevice, int iStartupMode, int iStripeSize, int iReBuild, int iFeature )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            try {
                
                Object[] parms = new Object[7];
                parms[0] = new Integer(physicalID);
                parms[1] = new Integer(devID);
                parms[2] = vPhysicalDevice;
                parms[3] = new Integer(iStartupMode);
                parms[4] = new Integer(iStripeSize);
                parms[5] = new Integer(iReBuild);
                parms[6] = new Integer(iFeature);
                lastStorRet = (StorRet) theDataproc.invokeMethod("createLogDrv", parms);
                
                // Refresh the cached config.
                getConfig();
                
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "createLogDrv():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }

    
    /**
     * Parameter-object form: the whole LogicalDriveParms goes as the single argument under the
     * same agent name as the five-argument createHldLogDrv.
     */
    public synchronized StorRet createHldLogDrv( LogicalDriveParms drvParms )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
		        
		        Object[] parms = new Object[1];
		        parms[0] = drvParms;


                lastStorRet = (StorRet) theDataproc.invokeMethod("createHldLogDrv", parms);
                       
		         
		        // Refresh the cached config.
		        getConfig();
		        
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "createHldLogDrv():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }

    /**
     * Parameter-object form of createLogDrv; the refresh follows the call as in the other create
     * wrappers.
     */
    public synchronized StorRet createLogDrv( LogicalDriveParms drvParms )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            try {
                
                Object[] parms = new Object[1];
                parms[0] = drvParms;


                lastStorRet = (StorRet) theDataproc.invokeMethod("createLogDrv", parms);
                       
                 
                // Refresh the cached config.
                getConfig();
                
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "createLogDrv():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * The config is refreshed after the spare is assigned, so the cached RaidSystem includes it.
     */
    public synchronized StorRet createAssignedHotSpare( AssignedHotSpareParms drvParms )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            try {
                
                Object[] parms = new Object[1];
                parms[0] = drvParms;


                lastStorRet = (StorRet) theDataproc.invokeMethod("createAssignedHotSpare", parms);
                       
                 
                // Refresh the cached config.
                getConfig();
                
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "createAssignedHotSpare():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    
    /**
     * The name change is refreshed into the cached config at once, so getCachedConfig shows the
     * new name.
     */
    public synchronized StorRet changeLogicalDriveName( ChangeNameParms cnParms )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
                parms[0] = cnParms;

                lastStorRet = (StorRet) theDataproc.invokeMethod("changeLogicalDriveName", parms);
	
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "changeLogicalDriveName():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Same pattern as changeLogicalDriveName, with a LogicalDriveParms argument and a refresh
     * afterwards.
     */
    public synchronized StorRet changeLogicalDriveLUN( LogicalDriveParms cnParms )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            try {
    
                Object[] parms = new Object[1];
                parms[0] = cnParms;
    
                lastStorRet = (StorRet) theDataproc.invokeMethod("changeLogicalDriveLUN", parms);
    
                // Refresh the cached config.
                getConfig();
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "changeLogicalDriveLUN():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * The wwn string is passed unchanged beside the drive parameters; the refresh follows.
     */
    public synchronized StorRet addFibreHost( LogicalDriveParms cnParms, String wwn )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[2];
                parms[0] = cnParms;
                parms[1] = wwn;

                lastStorRet = (StorRet) theDataproc.invokeMethod("addFibreHost", parms);
	
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "addFibreHost():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Mirror of addFibreHost under the agent name removeFibreHost, with the same refresh.
     */
    public synchronized StorRet removeFibreHost( LogicalDriveParms cnParms, String wwn )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[2];
                parms[0] = cnParms;
                parms[1] = wwn;

                lastStorRet = (StorRet) theDataproc.invokeMethod("removeFibreHost", parms);
	
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "removeFibreHost():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * type is boxed as Integer behind the drive parameters; the refresh follows.
     */
    public synchronized StorRet changeLunZoneType( LogicalDriveParms cnParms, int type )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	 
	    	try {
	
	            Object[] parms = new Object[2];
                parms[0] = cnParms;
                parms[1] = new Integer(type);

                lastStorRet = (StorRet) theDataproc.invokeMethod("changeLunZoneType", parms);
	
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "changeLunZoneType():");
	        }
        }    
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Array counterpart of changeLogicalDriveName; refreshes afterwards.
     */
    public synchronized StorRet changeArrayName( ChangeNameParms cnParms )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
                parms[0] = cnParms;

                lastStorRet = (StorRet) theDataproc.invokeMethod("changeArrayName", parms);
	
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "changeArrayName():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * Refreshes after the switch so the cached tree shows the array's new owner.
     */
    public synchronized StorRet switchArrayOwner( ArrayParms cnParms )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
                parms[0] = cnParms;

                lastStorRet = (StorRet) theDataproc.invokeMethod("switchArrayOwner", parms);
                
                // Refresh the cached config.
                getConfig();
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "switchArrayOwner():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Takes only the adapter number; the cached config is refreshed once the agent returns.
     */
    public synchronized StorRet deleteAllArrays( final int adapt ) {

        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
	            parms[0] = new Integer( adapt );
	                
	            lastStorRet = (StorRet) theDataproc.invokeMethod
            ("deleteAllArrays", parms);
	
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "deleteAllArrays():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Adapter and array numbers are boxed in that order; the refresh follows.
     */
    public synchronized StorRet deleteArray( final int adapt, final int arrayNum )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(arrayNum);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteArray", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "deleteArray():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Same arguments as deleteArray but sent under deleteSpannedArray.
     */
    public synchronized StorRet deleteSpannedArray( final int adapt, final int arrayNum )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(arrayNum);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteSpannedArray", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "deleteSpannedArray():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Adapter and logical drive numbers in that order; the refresh follows.
     */
    public synchronized StorRet deleteLogDrv( final int adapt, final int ldrv )
    {

        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(ldrv);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteLogDrv", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "deleteLogDrv():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    public synchronized StorRet deleteLogDrvOption( final int adapt, final int ldrv , short opt)
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            try {
    
                Object[] parms = new Object[3];
                parms[0] = new Integer(adapt);
                parms[1] = new Integer(ldrv);
                // opt is boxed as Short to match its short type, after the two Integer arguments.
                parms[2] = new Short(opt);
                
                lastStorRet = (StorRet) theDataproc.invokeMethod("deleteLogDrvOption", parms);
                
                // Refresh the cached config.
                getConfig();
    
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "deleteLogDrvOption():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * Outcome discarded; a non-DataProc failure still invalidates the dataproc through
     * detectDataProcException.
     */
    public synchronized void destructDllObject()
    {
		
        if (isDataprocValid()) {
	    	try {
	        
	        // A no-argument call passes null rather than an empty array.
	        theDataproc.invokeMethod("destructDllObject", null);
	        
	        } catch (Exception e) {
                detectDataProcException( e, "destructDllObject():");
	        }
        }
    }
    
    /**
     * The three shorts are boxed as Short after the Vector of device IDs; no config refresh
     * follows.
     */
    public synchronized StorRet driveSelfTest(final Vector vDevIds, final short testRunPercent, short controlTest, short testMode) {

        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[4];
	            parms[0] = vDevIds;
	            parms[1] = new Short(testRunPercent);
	            parms[2] = new Short(controlTest);
	            parms[3] = new Short(testMode);
	
	            lastStorRet = (StorRet) theDataproc.invokeMethod("driveSelfTest", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "driveSelfTest():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Only the status comes back; the log itself is not refetched here.
     */
    public synchronized StorRet eraseAdapterEventLog( final int iAdapterCount, final short cIType )
    {
        
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(iAdapterCount);
	            parms[1] = new Short(cIType);
	            
	            lastStorRet = (StorRet) theDataproc.invokeMethod("eraseAdapterEventLog", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "eraseAdapterEventLog():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Refreshes the config after the request because the failover changes what the agent reports.
     */
    public synchronized StorRet failActiveToPassive( int physicalID )
    {
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {	
		        Object[] parms = new Object[1];
		        parms[0] = new Integer(physicalID);
		        
		        lastStorRet = (StorRet) theDataproc.invokeMethod("failActiveToPassive", parms);
		        
		        // The refresh sits unannotated here but works as in the other mutating wrappers:
		        // its own failures never reach the catch below.
		        getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "failActiveToPassive():");
	        }
        }

        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Returns null when no dataproc is held or the call throws; unlike the StorRet wrappers, a
     * DataProcException gives no distinct result.
     */
    public synchronized HotPCISlots findHotPCISlots() {

        HotPCISlots hotSlots = null;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	    	    hotSlots = (HotPCISlots) theDataproc.invokeMethod("findHotPCISlots", null);
	    	    
	    	} catch (Exception e) {
                detectDataProcException( e, "findHotPCISlots():");
	        }
        }
        
        return hotSlots;
    }
    
    
    /**
     * Preset ByteBlkRet with networkFailure; the agent's object replaces it on success.
     */
    public synchronized ByteBlkRet getAdapterEventLog( final int adapterNum, final int logType, final short cType )
    {

        ByteBlkRet lpEBArray = new ByteBlkRet();
        lpEBArray.setRet(networkFailure);
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[3];
	            parms[0] = new Integer(adapterNum);
	            parms[1] = new Integer(logType);
	            parms[2] = new Short(cType);
	    	    lpEBArray = (ByteBlkRet) theDataproc.invokeMethod("getAdapterEventLog", parms);
	    	    
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getAdapterEventLog():");
	        }
        }
        if (encounteredDataProcException) {
            lpEBArray.setRet( dataProcException );
        }
        return lpEBArray;
    }
    
    
    /**
     * Returns whatever object the agent returns; on failure it returns one of the shared StorRet
     * objects instead, so callers must test the returned object's type before use.
     */
    public synchronized Object getAdapterEventLog( final EventLogParms parms )
    {
      
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            try {
                Object[] dparms = new Object[1];
                dparms[0] = parms;
                return theDataproc.invokeMethod("getAdapterEventLog", dparms);
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getAdapterEventLog():");
            }
        }
        // dataProcException only when detectDataProcException returned true, otherwise
        // networkFailure for both the skipped and the invalidated case.
        return (encounteredDataProcException) ? (Object) dataProcException : 
                                                (Object) networkFailure;
    }
    
    
    /**
     * Maps a slot number to an adapter index: reads the full config for the adapter count, asks
     * each adapter in index order for its InitiatorIDs and returns the first index whose
     * bFriendlySlotNumber equals slotNumber. Example: slot 3, adapter 0 on slot 5, adapter 1 on
     * slot 3 gives 1.
     */
    public synchronized int getAdapterNumBySlot( final int slotNumber )
    {

        // Diagnostic text collected during the search and logged only when no adapter matches.
        StringBuffer acceptBuf;
        acceptBuf = new StringBuffer ("GUIDataProc.getAdapterNumBySlot(" + slotNumber + ")\n");
        if (isDataprocValid()) {
	    	try {
        	    // Uses the uncached getConfigAll result only for its child count; a null result
        	    // throws NullPointerException here, which invalidates the dataproc.
        	    RaidSystem raidSys = (RaidSystem) theDataproc.invokeMethod("getConfigAll", null);
        	    int numAdap = raidSys.getChildCount();
        	    acceptBuf.append ("adapters detected: " + numAdap + "\n");
	            for (int i=0; i<numAdap; i++) {
	                Object[] parms = new Object[1];
                    parms[0] = new Integer(i);
	                // Calls the agent directly rather than the getInitiatorIDs wrapper, so a
	                // failure for any adapter ends the whole search in the single catch with -1.
	                InitiatorIDs idList = (InitiatorIDs) theDataproc.invokeMethod("getInitiatorIDs", parms);
	                if (idList != null) {
	                    acceptBuf.append ("adapNum = " + i + ":" + idList.toString() + "\n");
	                 }
	                // Adapters that return no InitiatorIDs are skipped rather than ending the
	                // search.
	                if (idList != null && idList.bFriendlySlotNumber == slotNumber) { 
	                    return i;
	                }
	            }
                // No match after all adapters: the collected list is logged and -1 returned.
                JCRMUtil.ErrorLog (acceptBuf.toString());
                return -1;
	    	    
	        } catch (Exception e) {
                detectDataProcException( e, "getAdapterNumBySlot():");
	        }
        } else {
            // With no dataproc the miss is logged, and the method falls through to -1.
            JCRMUtil.ErrorLog( "GUIDataProc.getAdapterNumBySlot(): invalid dataproc" );
        }
        return -1;
    }
    
    
    /**
     * Returns null when skipped or failed.
     */
    public synchronized BBCacheInfo getBBCacheInfo( int adapNum ) {
        
        BBCacheInfo cacheInfo = null;
        
        if (isDataprocValid()) {
	    	try {
	    		Object[] parms = new Object[1];
                parms[0] = new Integer(adapNum);
	    	    cacheInfo = (BBCacheInfo) theDataproc.invokeMethod("getBBCacheInfo", parms);
	    	    
	        } catch (Exception e) {
                detectDataProcException( e, "getBBCacheInfo():");
	        }
        }
        return cacheInfo;
    }
    
    
    
    /**
     * Returns the cached config, fetching it if none is cached.
     * 
     * @return RaidSystem
     */

    public synchronized RaidSystem getCachedConfig() {
        
        // Refetches only when nothing is cached; because getConfig returns null on failure, each
        // call retries while the agent keeps failing.
        if( theConfig == null ) {
            theConfig = getConfig();
        }
        
        return theConfig;
    }
    
    
    /**
     * Fetches the config from the dataproc and caches it.
     * 
     * @return RaidSystem
     */
    public synchronized RaidSystem getConfig()
    {
        // Cleared before the call so any failure leaves no stale config and a zero adapter count.
        theConfig = null;
        theNumberOfAdapters = 0;
        
        if (isDataprocValid()) {
	    	try {            
	            theConfig = (RaidSystem) theDataproc.invokeMethod("getConfig", null);
	            // The tree gets this wrapper under "dp" and the Launch object under "launch"
	            // before anyone reads it, is flagged local when the managed system's type is 1,
	            // and gets its selected type set.
	            theConfig.setGUIfield("dp", this);
	            theConfig.setGUIfield("launch", theGUIManagementAgent.getLaunch());
	            theConfig.setLocalSystem( getManagedSystem().getSystemType() == 1 );
	            theConfig.setSelectedType( true, 1);
	            // Adapter count and host details come from the same refresh, so getNumAdapters,
	            // getOperatingSystem and getOperatingSystemVersion report the last successful
	            // getConfig. If one of the three host queries throws, theConfig and the count stay
	            // set while later fields keep older values.
	            theNumberOfAdapters = theConfig.getChildCount();
	            theServerName = theDataproc.getServerName();
	            theOperatingSystem = theDataproc.getOperatingSystem();
	            theOperatingSystemVersion = theDataproc.getOperatingSystemVersion();
	            
	            // Apply the Ibis look and feel to the new config.
	            if (JCRMUtil.useIbisLookAndFeel()) {
	                // The look-and-feel switch is applied to each fresh config, not once, because
	                // every refresh creates a new RaidSystem.
	                theConfig.setLookAndFeel(true, 2);
	            }
	        } catch (DataProcException de) {
                // Only an unwrapped DataProcException reaches this handler, and it keeps the
                // dataproc; one inside RemoteException.detail falls to the generic handler and
                // invalidates, unlike detectDataProcException.
                JCRMUtil.ErrorLog("GUIDataProc.getConfig(): Caught DataProcException: " + de.getMessage());
	
	        } catch (Exception e) {
                
                JCRMUtil.ErrorLog("GUIDataProc.getConfig(): Caught exception: " + e);
            
                // The exception is passed along so the Coyote path can recognise a
                // NoSuchMethodException from the agent.
                invalidateDataproc(true, e);
	        }
        }
        return theConfig;
    }
   
    
    /**
     * Fetches the full configuration without caching it and without the selected-type and
     * look-and-feel setup getConfig applies; null on any failure.
     */
    public synchronized RaidSystem getConfigAll() {
        RaidSystem system = null;
        
        if (isDataprocValid()) {
            try {
                system = (RaidSystem) theDataproc.invokeMethod("getConfigAll", null);
                system.setGUIfield("dp", this);
                system.setGUIfield("launch", theGUIManagementAgent.getLaunch());
                system.setLocalSystem(getManagedSystem().getSystemType() == 1);
            } catch (Exception e) {
                detectDataProcException( e, "getConfigAll():");
            }
        }
        
        return system;
    }
    
    
    public synchronized String getDeviceDriverVersion( int adapterNum ) {
        
        // Empty string when the call is skipped or fails.
        String theDDVersion = "";
        
        if (isDataprocValid()) {
            try {
                Object[] parms = new Object[1];
                parms[0] = new Integer(adapterNum);
                theDDVersion = (String) theDataproc.invokeMethod("getDeviceDriverVersion", parms);
            } catch (Exception e) {
                detectDataProcException( e, "getDeviceDriverVersion():");

            }
        }
        return theDDVersion;
    }
    
    
   
    /**
     * This method will return the version of the cluster dll for a specified adapter
     * 
     * @param adapterNum<br>
     * @return String
     */
    
    public synchronized String getClusterDllVersion( int adapterNum ) {
    	
    	 // Empty string when skipped or failed, the same default as getDeviceDriverVersion.
    	 String clusterDllVersion = "";
    	 
    	 if (isDataprocValid()) {
             try {  
                 Object[] parms = new Object[1];
                 parms[0] = new Integer(adapterNum);
                 clusterDllVersion = (String) theDataproc.invokeMethod("getClusterDllVersion", parms);
             } catch (Exception e) {
                 detectDataProcException( e, "getClusterDllVersion():");
             }
         }
    	 return clusterDllVersion;
    }
    
    /**
     * Returns null when skipped or failed.
     */
    public synchronized ByteBlkRet getDriveSelfTestLog( final DeviceID devID ) {
        
        if (isDataprocValid()) {
	    	try {
	
	    	    Object[] parms = new Object[1];
	    	    parms[0] = devID;
	    	    return (ByteBlkRet) theDataproc.invokeMethod( "getDriveSelfTestLog", parms );
	    	    
	    	} catch (Exception e) {
                detectDataProcException( e, "getDriveSelfTestLog():");
	        }
        }
        return null;
    }
    
    
    public synchronized HardDriveSelfTestProgress getDriveSelfTestProgress( final DeviceID devID )
    {
        if (isDataprocValid()) {
	    	try {
	    	    
	    	    Object[] parms = new Object[1];
	    	    parms[0] = devID;
	    	    return (HardDriveSelfTestProgress) theDataproc.invokeMethod( "getDriveSelfTestProgress", parms );

	    	} catch (Exception e) {
                detectDataProcException( e, "getDriveSelfTestProgress():");
	        }
        }
        // A fresh HardDriveSelfTestProgress built with -1 is returned instead of null when the
        // call is skipped or fails.
        return new HardDriveSelfTestProgress( -1 );
    }
    
    public synchronized int getDriveSelfTestResult( final DeviceID devID, boolean bDatPending)
    {
        
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	    	    Object[] parms = new Object[2];
	    	    parms[0] = devID;
	    	    parms[1] = new Boolean(bDatPending);
	    	    // A null Integer from the agent fails unboxing with NullPointerException, which is
	    	    // not a DataProcException and so invalidates the dataproc.
	    	    return ((Integer)theDataproc.invokeMethod( "getDriveSelfTestResult", parms)).intValue();
	    	    
	    	} catch (Exception e) {
                detectDataProcException( e, "getDriveSelfTestResult():");
	        }
        }
        // 1 is returned for every skipped or failed call, whatever the cause.
        return 1;
    }
    
    
    public synchronized boolean getDriveSelfTestSupported( final DeviceID devID )
    {
        if (isDataprocValid()) {
            try {
                
                Object[] parms = new Object[1];
                parms[0] = devID;

                // DataProcIntf returns a Boolean
                return ((Boolean) theDataproc.invokeMethod( "getDriveSelfTestSupported", parms)).booleanValue();

            } catch (Exception e) {
                detectDataProcException( e, "getDriveSelfTestSupported():");
            }
        }
        
        // An unreachable agent reads as no self-test support.
        return false;
    }
   
    
    public synchronized Vector getEvents (boolean DMOnly) {
        Vector events = null;
        boolean encounteredDataProcException = false;
        if (isDataprocValid()) {
            try {
                // Calls IPCDataProcProxy.getEvents directly instead of invokeMethod, so it works
                // only while theDataproc is that proxy; any other implementation fails the cast
                // and is invalidated.
                events = ((IPCDataProcProxy) theDataproc).getEvents (DMOnly);
                
            } catch (Exception e) {
                
                encounteredDataProcException = detectDataProcException( e, "getEvents():");
            }
        }
        if (encounteredDataProcException) {
            // Only a DataProcException yields an empty Vector; a skipped call or other failure
            // returns null.
            events = new Vector ();
        }
        return (events);
    }
    

    /**
     * Returns null when skipped or failed.
     */
    public synchronized FailoverInfo getFailoverInfo( int adapNum ) {
       
        FailoverInfo failInfo = null;
        
        if (isDataprocValid()) {
	    	try {
	    	    Object[] parms = new Object[1];
	            parms[0] = new Integer(adapNum);
	    	    failInfo = (FailoverInfo) theDataproc.invokeMethod("getFailoverInfo", parms);
	    	    
	        } catch (Exception e) {
                detectDataProcException( e, "getFailoverInfo():");
	        }
        }
        return failInfo;
    }
    

    /**
     * Preset AddrRet with networkFailure; replaced by the agent's object on success.
     */
    public synchronized AddrRet getFirstVirtDev( final int adapt , final int channel )
    {
        AddrRet lpAr = new AddrRet();
        lpAr.setRet(networkFailure);
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[2];
	            parms[0] = new Integer( adapt );
	            parms[1] = new Integer( channel );
	    	    lpAr =  (AddrRet) theDataproc.invokeMethod("getFirstVirtDev", parms);
	    	    
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getFirstVirtDev():");
	        }
        }
        if (encounteredDataProcException) {
            lpAr.setRet(dataProcException);
        }
        return lpAr;
    }
    
    
    /**
     * Same pattern as checkFlashCopyProgress, but the result is a ProgressRet with no placeholder
     * Progress attached.
     */
    public synchronized ProgressRet getFlashCopyStatus( int lLogDrvRef)
    {  
        ProgressRet pRet = new ProgressRet(  );
        pRet.setRet(networkFailure);
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	    	    Object[] parms = new Object[1];
	    	    parms[0] = new Integer( lLogDrvRef );
	    	    pRet = (ProgressRet) theDataproc.invokeMethod("getFlashCopyStatus", parms);
	    	    
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getFlashCopyStatus():");
	        }
        }
        if (encounteredDataProcException) {
            pRet.setRet(dataProcException);
        }
        return pRet;
    }
    
    
    /**
     * Returns null when skipped or failed; getAdapterNumBySlot makes the same agent call without
     * this wrapper.
     */
    public synchronized InitiatorIDs getInitiatorIDs( final int adapt )
    {
        
        InitiatorIDs ids = null;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
	            parms[0] = new Integer(adapt);
	    	    ids = (InitiatorIDs) theDataproc.invokeMethod("getInitiatorIDs", parms);
	    	    
	    	} catch (Exception e) {
                detectDataProcException( e, "getInitiatorIDs():");
	        }
        }
        return ids;
    }
    
    
    /**
     * Counterpart of getFirstVirtDev under the agent name getLastVirtDev.
     */
    public synchronized AddrRet getLastVirtDev( final int adapt , final int channel )
    {
        
        AddrRet lpAr = new AddrRet();
        lpAr.setRet(networkFailure);
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(channel);
	    	    lpAr = (AddrRet) theDataproc.invokeMethod("getLastVirtDev", parms);
	    	    
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getLastVirtDev():");
	        }
        }
        if (encounteredDataProcException) {
            lpAr.setRet(dataProcException);
        }
        return lpAr;
    }
    
    public synchronized int getNumAdapters () {
        
        // Refreshes once when no config is cached; with no dataproc it returns 0, since
        // construction, deserialization and invalidateDataproc all leave the count at 0.
        if (isDataprocValid() && theConfig == null) {
            getConfig ();
        }
        return theNumberOfAdapters;
    }
    
    
    /**
     * May return a value from an earlier connection, since invalidation does not clear it.
     */
    public synchronized String getOperatingSystem()
    {
        
        if (isDataprocValid() && theConfig == null) {
            getConfig ();
        }
        return theOperatingSystem;
        
    }
    
    
    /**
     * Behaves like getOperatingSystem for the version string.
     */
    public synchronized String getOperatingSystemVersion()
    {
        
        if (isDataprocValid() && theConfig == null) {
            getConfig ();
        }
        return theOperatingSystemVersion;
        

    }
    
    /**
     * Preset ByteBlkRet with networkFailure; replaced by the agent's object on success.
     */
    public synchronized ByteBlkRet getRaidStatistics( final int adapt, final int ldrv )
    {
       ByteBlkRet lpEBArray = new ByteBlkRet();
       lpEBArray.setRet(networkFailure);
       boolean encounteredDataProcException = false;
       
       if (isDataprocValid()) {
	    	try {
                   
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(ldrv);
	            lpEBArray = (ByteBlkRet) theDataproc.invokeMethod("getRaidStatistics", parms);
                   
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getRaidStatistics():");
	        }
        }
        if (encounteredDataProcException) {
            lpEBArray.setRet(dataProcException);
        }
        return lpEBArray;
    }
 
    
    public synchronized String getServerName()
    {
        // Falls back to the managed system's name and caches it; the next getConfig overwrites it
        // with the name the dataproc reports.
        if (theServerName == null) {
            theServerName = getManagedSystem().getManagedSystemName();
        }
        // The localized "unknown" is returned only when both sources gave null; null itself is
        // never returned.
        return (theServerName != null ? theServerName : JCRMUtil.getNLSString("unknown"));
    }
    
    /**
     * Preset SharedDevRet with networkFailure; replaced by the agent's object on success.
     */
    public synchronized SharedDevRet getSharedDeviceId( final int adapterNum )
    {
        
        SharedDevRet lpSharedDevRet = new SharedDevRet();
        lpSharedDevRet.setRet(networkFailure);
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[1];
	            parms[0] = new Integer(adapterNum);
	            lpSharedDevRet = (SharedDevRet) theDataproc.invokeMethod("getSharedDeviceId", parms);
	            
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getSharedDeviceId():");
	        }
        }
        if (encounteredDataProcException) {
            lpSharedDevRet.setRet(dataProcException);
        }
        return lpSharedDevRet;
    }
    
    
    /**
     * A read-only query that still goes through lastStorRet; no refresh follows.
     */
    public synchronized StorRet getSlotPowerState( final int adapt, final int slot )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
            	
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(slot);
	    	    lastStorRet = (StorRet) theDataproc.invokeMethod("getSlotPowerState", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "getSlotPowerState():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Starts empty so the failure paths can add a single StorRet(-3) in place of table entries;
     * callers tell the outcomes apart by element type.
     */
    public synchronized Vector getVirtDevLdTable( final int adapt, final int channel )
    {
        Vector v = new Vector();
        
        if (isDataprocValid()) {
	    	try {
     
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(channel);
	            v = (Vector) theDataproc.invokeMethod("getVirtDevLdTable", parms);
	    	    
	    	} catch (Exception e) {
                detectDataProcException( e, "getVirtDevLdTable():");
                // A DataProcException gets the same one-element Vector as a transport failure, so
                // this method cannot tell the two apart.
                v.addElement(new StorRet( -3 ));
	        }
        } else {
            // No dataproc held gives the same one-element Vector as a failed call.
            v.addElement(new StorRet( -3 ));
        }
        return v;
    }
    

    public synchronized int getHardDriveWriteCacheEnable( final DeviceID devID )
    {
        
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
        
	    	try {
	
	            Object[] parms = new Object[1];
	            parms[0] = devID;
	            return ((Integer)theDataproc.invokeMethod("getHardDriveWriteCacheEnable", parms)).intValue();
	
	        } catch (Exception e) {
                detectDataProcException( e, "getHardDriveWriteCacheEnable():");
	        }
        } else {
            // 1 is returned for every skipped or failed call, matching getDriveSelfTestResult.
            return  1;
        }
        
        return 1;
    }

    
    /**
     * override is boxed as Boolean; the config is refreshed afterwards.
     */
    public synchronized StorRet hotSwapRebuild( final int phyDevID, boolean override )
    {   
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(phyDevID);
	            parms[1] = new Boolean(override);
	            
	            lastStorRet = (StorRet) theDataproc.invokeMethod("hotSwapRebuild", parms);
	            
	            // Refresh the cached config.
	            getConfig();

	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "hotSwapRebuild():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }

    
    
    /**
     * Adapter, id and a short type are passed in that order; no refresh follows.
     */
    public synchronized StorRet identifyLogicalDrive( final int adapt, final int id, final short type )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[3];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(id);
	            parms[2] = new Short(type);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("identifyLogicalDrive", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "identifyLogicalDrive():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * The DeviceID object goes first, then the boxed type; no refresh follows.
     */
    public synchronized StorRet identifyPhysicalDrive( final DeviceID devID, final short type )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            
	    	try {
	    	    
	            Object[] parms = new Object[2];
	            parms[0] = devID;
	            parms[1] = new Short(type);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("identifyPhysicalDrive", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "identifyPhysicalDrive():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Takes only the adapter number; no refresh follows.
     */
    public synchronized StorRet identifyStop( int adapt )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[1];
	            parms[0] = new Integer(adapt);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("identifyStop", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "identifyStop():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    
    /**
     * Sends the whole HostChannelParms object; no refresh follows.
     */
    public StorRet setHostChannelConfig(HostChannelParms hParms)
    {
       
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[1];
	            parms[0] = hParms;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setHostChannelConfig", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setHostChannelConfig():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * The Vector of ids is passed unchanged as the third argument; the refresh follows.
     */
    public synchronized StorRet increaseArraySize( int arrNum, short features, Vector ids )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

	            Object[] parms = new Object[3];
	            parms[0] = new Integer(arrNum);
	            parms[1] = new Short(features);
	            parms[2] = ids;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("increaseArraySize", parms);
	            
	            // Refresh the cached config.
                getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "increaseArraySize():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * The Vector of logical drive numbers goes last; the refresh follows.
     */
    public synchronized StorRet increaseVirtDevSizes( int iAdapterCount, short features, Vector vLdrvNumbers )
    {
       
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

	            Object[] parms = new Object[3];
	            parms[0] = new Integer(iAdapterCount);
	            parms[1] = new Short(features);
	            parms[2] = vLdrvNumbers;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("increaseVirtDevSizes", parms);
	            
	            // Refresh the cached config.
                getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "increaseVirtDevSizes():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Handles errors inline instead of through detectDataProcException: only an unwrapped
     * DataProcException yields dataProcException, while any other exception, including a
     * RemoteException that wraps one, invalidates the dataproc and returns networkFailure.
     */
    public synchronized StorRet increaseVirtDevSize( LogicalDriveParms parms )
    {
        
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
            
            try {
                
                Object[] p = new Object[1];
                p[0] = parms;
                lastStorRet = (StorRet) theDataproc.invokeMethod("increaseVirtDevSize", p);
                
                // Refresh the cached config.
                getConfig();

            } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.increaseVirtDevSize(): Caught DataProcException: " + de.getMessage());
                
                // Reports the DataProcException and keeps the dataproc.
                lastStorRet = dataProcException;

            }
            catch (Exception e) {

                JCRMUtil.ErrorLog("GUIDataProc.increaseVirtDevSize(): Caught exception: " + e);

                // Drops the connection for any other exception; lastStorRet is still
                // networkFailure from entry.
                invalidateDataproc();
            }
            
        }
        return lastStorRet;
    }
    
    
    /**
     * Adapter and logical device numbers in that order; no refresh follows.
     */
    public synchronized StorRet initializeVirtDev( int adap, int ldev )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
            try {
    
                Object[] parms = new Object[2];
                parms[0] = new Integer(adap);
                parms[1] = new Integer(ldev);
                lastStorRet = (StorRet) theDataproc.invokeMethod("initializeVirtDev", parms);
    
            } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "initializeVirtDev():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * The answer travels in the StorRet itself; networkFailure means the agent could not be asked,
     * not that the device is silent.
     */
    public synchronized StorRet isDeviceResponding( final DeviceID devID )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[1];
	            parms[0] = devID;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("isDeviceResponding", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "isDeviceResponding():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Refreshes afterwards because the partner controller's state changes.
     */
    public synchronized StorRet killOtherController( StorageControllerParms scp )
    {  
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            Object[] parms = new Object[1];
	            parms[0] = scp;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("killOtherController", parms);
	                
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "killOtherController():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Refreshes after the rescan so newly found devices appear in the cached config.
     */
    public synchronized StorRet controllerRescan( StorageControllerParms scp )
    {    
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
	            parms[0] = scp;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("controllerRescan", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "controllerRescan():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Shorthand that always refreshes the config after the merge.
     */
    public synchronized StorRet mergeLogicalDrive( final int physDevID, final short logID, final boolean overwriteConfig)  {
        return mergeLogicalDrive (physDevID, logID, overwriteConfig, true);
    }
    
    /**
     * doGetConfig false skips the refresh, so a caller can merge several drives and refresh once
     * at the end.
     */
    public synchronized StorRet mergeLogicalDrive( final int physDevID, final short logID, final boolean overwriteConfig, boolean doGetConfig ) {

        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

	            Object[] parms = new Object[3];
	            parms[0] = new Integer(physDevID);
	            parms[1] = new Short(logID);
	            parms[2] = new Boolean(overwriteConfig);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("mergeLogicalDrive", parms);

	            // Refresh the cached config if requested.
	            if (doGetConfig) {
	                // With doGetConfig false, getCachedConfig keeps the pre-merge tree until some
	                // later refresh.
	                getConfig();
	            }

	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "mergeLogicalDrive():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Four arguments: adapter, array, short feature flags and the Vector of logical drive numbers;
     * the refresh follows.
     */
    public synchronized StorRet modifyArrayRaidLevel( int iAdapterCount, int iArrayCount, short features, Vector vLdrvNumbers )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
        
	    	try {
	
	            Object[] parms = new Object[4];
	            parms[0] = new Integer(iAdapterCount);
	            parms[1] = new Integer(iArrayCount);
	            parms[2] = new Short(features);
	            parms[3] = vLdrvNumbers;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("modifyArrayRaidLevel", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "modifyArrayRaidLevel():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Refreshes after the pause so the cached controller state matches.
     */
    public synchronized StorRet pauseController( StorageControllerParms scp )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[1];
	            parms[0] = scp;
	            
	            lastStorRet = (StorRet) theDataproc.invokeMethod("pauseController", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "pauseController():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }

    
    public synchronized ByteBlkRet readDevModePage( final DeviceID devID, final int pageCode, final int pageControl )
    {
        ByteBlkRet bBlkRet = new ByteBlkRet();
        bBlkRet.setRet(networkFailure);
        // lastStorRet is reset here although the result travels in the ByteBlkRet.
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[3];
	            parms[0] = devID;
	            parms[1] = new Integer(pageCode);
                parms[2] = new Integer(pageControl);
	            
                bBlkRet = (ByteBlkRet) theDataproc.invokeMethod("readDevModePage", parms);

	    	    
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "readDevModePage():");
	        }
        }
        if (encounteredDataProcException) {
            bBlkRet.setRet(dataProcException);
        }
        return bBlkRet;
    }

    
    /**
     * Shorthand that always refreshes after the reset.
     */
    public synchronized StorRet resetAdapterRaidConfig( int adap, boolean clearDrives)  {

        return resetAdapterRaidConfig (adap, clearDrives, true);
    
    
    }
    /**
     * clearDrives is boxed as Boolean; doUpdate false skips the refresh, leaving the old tree
     * cached.
     */
    public synchronized StorRet resetAdapterRaidConfig( int adap, boolean clearDrives, boolean doUpdate)
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(adap);
	            parms[1] = new Boolean(clearDrives);
	    	    
	            lastStorRet = (StorRet) theDataproc.invokeMethod("resetAdapterRaidConfig", parms);
	            
	            // Refresh the cached config if requested.
	            if (doUpdate) {
	                getConfig();
	            }
	    	    
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "resetAdapterRaidConfig():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Sends the single number as the only argument; no refresh follows.
     */
    public synchronized StorRet resetNewAdapter( final int arrayNum)
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[1];
	            parms[0] = new Integer(arrayNum); 
                lastStorRet = (StorRet) theDataproc.invokeMethod("resetNewAdapter", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "resetNewAdapter():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Refreshes once the agent returns from the reboot request.
     */
    public synchronized StorRet rebootController( StorageControllerParms control )
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

	            Object[] parms = new Object[1];
	            parms[0] = control;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("rebootController", parms);
	            
	            // Refresh the cached config.
                getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "rebootController():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * priority is boxed behind the controller parameters; the refresh follows.
     */
    public synchronized StorRet setUtilityPriority( StorageControllerParms control, final int priority)
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[2];
	            parms[0] = control;
	            parms[1] = new Integer(priority);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setUtilityPriority", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setUtilityPriority():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Refreshes afterwards so the cached config shows the restored settings.
     */
    public synchronized StorRet restoreToFactoryDefaults( StorageControllerParms control )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
	            Object[] parms = new Object[1];
	            parms[0] = control;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("restoreToFactoryDefaults", parms);
                
	            // Refresh the cached config.
	            getConfig();

	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "restoreToFactoryDefaults():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        
        return lastStorRet;
    }


    /**
     * Adds an event to the event log buffer and alert the Agent.
     * 
     * @param event The ClientRaidEvent to send to the Agent.
     */
    public synchronized boolean sendEvent (ClientRaidEvent event) {
        boolean result = false;
        
        // The event is mapped before the validity check, so the mapping runs even when nothing can
        // be sent.
        DirectorRaidEvent rEvt = DirectorRaidEvent.mapGUIEvent (event);
        
        if (isDataprocValid()) {
            try
            {
                ((IPCDataProcProxy) theDataproc).addEvent (rEvt);
                // True only when addEvent returned without throwing; it is sent through
                // IPCDataProcProxy, so a dataproc of another type fails the cast and is
                // invalidated.
                result = true;
            } catch (Exception e) {
                detectDataProcException( e, "sendEvent():");
            }
        }
        return result;
    }
    

    /**
     * Shorthand that always refreshes after the change.
     */
    public synchronized StorRet setAdapChanInitID( int adapter, final int channel, final int hostID ) {
        return setAdapChanInitID (adapter, channel, hostID, true);
    }

    /**
     * doUpdate false skips the refresh after setting the initiator ID.
     */
    public synchronized StorRet setAdapChanInitID( int adapter, final int channel,
                                                   final int hostID, final boolean doUpdate )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
                Object[] parms = new Object[3];
                parms[0] = new Integer(adapter);
                parms[1] = new Integer(channel);

                parms[2] = new Integer(hostID);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapChanInitID", parms);
	            
	            // Refresh the cached config if requested.
	            if (doUpdate) {
	                getConfig();
	            }
	    	    
	    	} catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setAdapChanInitID():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * Sets a specific adapter behind this dataProc as defective.
     */
    public synchronized StorRet setAdapterDefective( int id)
    {
        
        // Takes only the adapter id; no refresh follows.
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
        
	    	try {
	    	    
	            Object[] parms = new Object[1];
	            parms[0] = new Integer(id);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapterDefective", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setAdapterDefective():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * Outcome discarded; failures are only logged or invalidate the dataproc.
     */
    public synchronized void setAdapterPollingEnabled( boolean enable )
    {
        
	    if (isDataprocValid()) {
	    	try {
            	Object[] parms = new Object[1];
            	parms[0] = new Boolean( enable );
            	theDataproc.invokeMethod("setAdapterPollingEnabled", parms);
	        } catch (Exception e) {
                detectDataProcException( e, "setAdapterPollingEnabled():");
	        }
        }
    }
    

   public synchronized boolean getAdapterPollingEnabled( )
   {

    // Reports true when the agent cannot be asked or the call fails.
    boolean retBool = true;

    if (isDataprocValid()) {
        try {

         retBool = ((Boolean)theDataproc.invokeMethod("getAdapterPollingEnabled",null )).booleanValue();

        } catch (Exception e) {
            detectDataProcException( e, "getAdapterPollingEnabled():");
         }     
   }
    return retBool;
   }
    

    /**
     * Inline error handling as in increaseVirtDevSize: an unwrapped DataProcException gives
     * dataProcException, anything else invalidates the dataproc; date is boxed as Integer and the
     * refresh follows.
     */
    public synchronized StorRet setBatteryAge( StorageControllerParms control, final int date )
    {
            
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
	    	try {

                Object[] parms = new Object[2];
	            parms[0] = control;
	            parms[1] = new Integer(date);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setBatteryAge", parms);

	            // Refresh the cached config.
	            getConfig();

	        } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.setBatteryAge(): Caught DataProcException: " + de.getMessage());
                
                lastStorRet = dataProcException;

	        } catch (Exception e) {

                JCRMUtil.ErrorLog("GUIDataProc.setBatteryAge(): Caught exception: " + e);

                invalidateDataproc();
            }
        }
        return lastStorRet;
    }
    

    /**
     * Same inline error handling as setBatteryAge; mode is boxed as Integer.
     */
    public synchronized StorRet setDynamicSpareConfig( StorageControllerParms control, int mode)
    {
            
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
            try {
    
                Object[] parms = new Object[2];
                parms[0] = control;
                parms[1] = new Integer(mode);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setDynamicSpareConfig", parms);
    
                // Refresh the cached config.
                getConfig();
    
            } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.setDynamicSpareConfig(): Caught DataProcException: " + de.getMessage());
                
                lastStorRet = dataProcException;
    
            } catch (Exception e) {
    
                JCRMUtil.ErrorLog("GUIDataProc.setDynamicSpareConfig(): Caught exception: " + e);
    
                invalidateDataproc();
            }
        }
        return lastStorRet;
    }

    /**
     * Same inline error handling as setBatteryAge; mute is boxed as Boolean.
     */
    public synchronized StorRet setControllerAlarmMute( StorageControllerParms control, final boolean mute)
    {
            
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[2];
                parms[0] = control;
                parms[1] = new Boolean(mute);

                lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerAlarmMute", parms);

	            // Refresh the cached config.
	            getConfig();

           } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.setControllerAlarmMute(): Caught DataProcException: " + de.getMessage());
                
                lastStorRet = dataProcException;

	        } catch (Exception e) {

                JCRMUtil.ErrorLog("GUIDataProc.setControllerAlarmMute(): Caught exception: " + e);

                invalidateDataproc();
            }
        }
        return lastStorRet;
    }
    

    /**
     * Same inline error handling as setBatteryAge; lock is boxed as Boolean.
     */
    public synchronized StorRet setControllerCacheLock( StorageControllerParms control, final boolean lock)
    {
            
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
	    	try {
                
	            Object[] parms = new Object[2];
	            parms[0] = control;
	            parms[1] = new Boolean(lock);
	
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerCacheLock", parms);
	
	            // Refresh the cached config.
                getConfig();
                
	        } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.setControllerCacheLock(): Caught DataProcException: " + de.getMessage());
                
                lastStorRet = dataProcException;
	
	        } catch (Exception e) {
	
                JCRMUtil.ErrorLog("GUIDataProc.setControllerCacheLock(): Caught exception: " + e);
	            
                invalidateDataproc();
	        }
        }
        return lastStorRet;
    }
    

    public synchronized StorRet setControllerTimeDate( StorageControllerParms control, final long seconds )
    {
        
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
		    try {
                Object[] parms = new Object[2];
			    parms[0] = control;
			    // seconds is boxed as Long to keep its long width; error handling is inline as in
			    // setBatteryAge.
			    parms[1] = new Long( seconds );

			    lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerTimeDate", parms);

		        // Refresh the cached config.
			    getConfig();
                
		    } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.setControllerTimeDate(): Caught DataProcException: " + de.getMessage());
                
                lastStorRet = dataProcException;

	        } catch (Exception e) {

                JCRMUtil.ErrorLog("GUIDataProc.setControllerTimeDate(): Caught exception: " + e);

                invalidateDataproc();
            }
        }
        return lastStorRet;
    }
    
    
    /**
     * Same inline error handling as setBatteryAge; config is boxed as Integer.
     */
    public synchronized StorRet setControllerDriveCachePolicy( StorageControllerParms control, final int config)
    {
                
        lastStorRet = networkFailure;
        
        if (isDataprocValid()) {
		    try {
		            
		        Object[] parms = new Object[2];
		        parms[0] = control;
		        parms[1] = new Integer(config);
		
		        lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerDriveCachePolicy", parms);
		
		        // Refresh the cached config.
		        getConfig();
	    
	        } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.setControllerDriveCachePolicy(): Caught DataProcException: " + de.getMessage());
                
                lastStorRet = dataProcException;

		    } catch (Exception e) {

                JCRMUtil.ErrorLog("GUIDataProc.setControllerDriveCachePolicy(): Caught exception: " + e);
		        
                invalidateDataproc();
		    }
        }
        return lastStorRet;
    }    
    
    
	/**
	 * Sets the state of command logging for Agent dataproc code. This is
	 * used as a debug aid when a command by command trace out to a log
	 * file is needed.
	 * @param arg
	 */
	public synchronized void setDataProcLoggingEnabled( boolean arg )
	{

	    // Outcome discarded; failures only log or invalidate.
	    if (isDataprocValid()) {
	    	try {
        	
	        	Object[] parms = new Object[1];
        	    parms[0] = new Boolean(arg);
            	theDataproc.invokeMethod("setDataProcLoggingEnabled", parms);
	    	    
	        } catch (Exception e) {
                detectDataProcException( e, "setDataProcLoggingEnabled():");
	        }
        }
    }
	
	  /**
     * Returns the state of command logging for Agent dataproc code.
     * This is used as a debug aid when a command by command
     * trace out to a log file is needed.
     * @return The state of command logging for Agent dataproc code.
     */
    public synchronized boolean getDataProcLoggingEnabled( )
    {

        // Defaults to true when skipped or failed, the same default as getAdapterPollingEnabled.
        boolean retBool = true;

        if (isDataprocValid()) {
            try {

             retBool = ((Boolean)theDataproc.invokeMethod("getDataProcLoggingEnabled",null )).booleanValue();  
            } catch (Exception e) {
                detectDataProcException( e, "getDataProcLoggingEnabled():");     
            }     
        }
        return retBool;
    }
    
    
    /**
     * No refresh follows the rescan, so getCachedConfig keeps the previous tree until a later
     * refresh.
     */
    public synchronized StorRet scanForDrives( final RescanParms rescanParms )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
	            Object[] parms = new Object[1];
	            parms[0] = rescanParms;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("scanForDrives", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "scanForDrives():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Shorthand that always refreshes afterwards.
     */
    public synchronized StorRet setAdapterRaidConfigFromDevice( final int devID ) {
        return setAdapterRaidConfigFromDevice (devID, true);
    }

    /**
     * update false skips the refresh after applying the device's configuration.
     */
    public synchronized StorRet setAdapterRaidConfigFromDevice( final int devID, final boolean update )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

	            Object[] parms = new Object[1];
	            parms[0] = new Integer(devID);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapterRaidConfigFromDevice", parms);

	            // Refresh the cached config if requested.
	            if (update) {
	                getConfig();
	            }
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setAdapterRaidConfigFromDevice():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * The DeviceID object is sent; unlike setAdapterRaidConfigFromDevice, no refresh follows.
     */
    public synchronized StorRet setAdapterRaidConfigFromSpecificDevice( DeviceID devID )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
        	try {

            	Object[] parms = new Object[1];
	            parms[0] = devID;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapterRaidConfigFromSpecificDevice", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = 
                    detectDataProcException( e, "setAdapterRaidConfigFromSpecificDevice():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * newMode is boxed as Boolean; the refresh follows.
     */
    public synchronized StorRet setCopyBackMode( final int physDevID, final boolean newMode )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[2];
	            parms[0] = new Integer(physDevID);
	            parms[1] = new Boolean(newMode);
	            
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setCopyBackMode", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setCopyBackMode():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    
    /**
     * Same shape as setCopyBackMode under the agent name setAttendanceMode.
     */
    public synchronized StorRet setAttendanceMode( final int physDevID, final boolean newMode )
    {   
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

                Object[] parms = new Object[2];
                parms[0] = new Integer(physDevID);
	            parms[1] = new Boolean(newMode);

                lastStorRet = (StorRet) theDataproc.invokeMethod("setAttendanceMode", parms);
                
                // Refresh the cached config.
                getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setAttendanceMode():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }

    
    /**
     * Sends the ArrayParms object; the refresh follows.
     */
    public StorRet setArrayOnline( ArrayParms parms )
    {  
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

                Object[] dparms = new Object[1];
                dparms[0] = parms;
	            
                lastStorRet = (StorRet) theDataproc.invokeMethod("setArrayOnline",dparms);
                
                // Refresh the cached config.
                getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setArrayOnline():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }      
    

    /**
     * mapMode is boxed as Short; the refresh follows.
     */
    public synchronized StorRet setBiosMappingMode( final int phyDevID, final short mapMode )
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

                Object[] parms = new Object[2];
	            parms[0] = new Integer(phyDevID);
	            parms[1] = new Short(mapMode);

	            lastStorRet = (StorRet) theDataproc.invokeMethod("setBiosMappingMode",parms);

	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setBiosMappingMode():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Shorthand that always refreshes afterwards.
     */
    public synchronized StorRet setClusterPartnerId( final int devID, final String ID )
    { 
        return setClusterPartnerId (devID, ID, true);
    }
    
    /**
     * The ID string is passed unchanged; update false skips the refresh.
     */
    public synchronized StorRet setClusterPartnerId( final int devID, final String ID,
                                                     final boolean update )
    {  
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

                Object[] parms = new Object[2];
	            parms[0] = new Integer(devID);
	            parms[1] = ID;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setClusterPartnerId", parms);

	            // Refresh the cached config if requested.
	            if (update) {
	                getConfig();
	            }
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setClusterPartnerId():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * Adapter, channel and speed are boxed in that order; the refresh follows.
     */
    public synchronized StorRet setDevXferSpeed( final int adapNum, final int chanNum,
                                                 final int xferSpeed )
    {

        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
            
                Object[] parms = new Object[3];
	            parms[0] = new Integer(adapNum);
	            parms[1] = new Integer(chanNum);
	            parms[2] = new Integer(xferSpeed);
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setDevXferSpeed", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setDevXferSpeed():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Shorthand that always refreshes afterwards.
     */
    public synchronized StorRet setHostConfigId( int devID, String ID) {         
        
        return setHostConfigId (devID, ID, true);
    }


    /**
     * The ID string is passed unchanged; update false skips the refresh.
     */
    public synchronized StorRet setHostConfigId( int devID, String ID, boolean update)
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	        
	    	try {
	            Object[] parms = new Object[2];
	            parms[0] = new Integer( devID );
	            parms[1] = ID;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setHostConfigId", parms);
	
	            // Refresh the cached config if requested.
	            if (update) {
	                getConfig();
	            }
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setHostConfigId():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * Adapter, channel and the Boolean state; no refresh follows.
     */
    public synchronized StorRet setHotSwapState( final int adapt, final int channel, final boolean state )
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
        
	    	try {
	            Object[] parms = new Object[3];
	            parms[0] = new Integer( adapt );
	            parms[1] = new Integer( channel );
	            parms[2] = new Boolean( state );
	            lastStorRet = (StorRet) theDataproc.invokeMethod("setHotSwapState", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setHotSwapState():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * Four arguments, the short and the boolean boxed to match; the refresh follows.
     */
    public synchronized StorRet setMergeGroupId( int Adap_Number, final int merge_Grp_Num,
                                                 final short Upd_Conf, final boolean mirroring )
    {   
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[4];
                parms[0] = new Integer(Adap_Number);
                parms[1] = new Integer(merge_Grp_Num);
                parms[2] = new Short(Upd_Conf);
                parms[3] = new Boolean(mirroring);

                lastStorRet = (StorRet) theDataproc.invokeMethod("setMergeGroupId",parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setMergeGroupId():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    
    /**
     * Same inline error handling as setBatteryAge; mode is boxed as Integer and the refresh
     * follows.
     */
    public synchronized StorRet setControllerMode( StorageControllerParms control, final int mode )
    {

        lastStorRet = networkFailure;

        if (isDataprocValid()) {
		    try {
		        Object[] parms = new Object[2];
		        parms[0] = control;
		        parms[1] = new Integer(mode);
		        
		        lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerMode", parms); 
		        
		        // Refresh the cached config.
		        getConfig();
		
	        } catch (DataProcException de) {
                
                JCRMUtil.ErrorLog("GUIDataProc.setControllerMode(): Caught DataProcException: " + de.getMessage());
                
                lastStorRet = dataProcException;

		    } catch (Exception e) {

                JCRMUtil.ErrorLog("GUIDataProc.setControllerMode(): Caught exception: " + e);

                invalidateDataproc();
            }
        }
        return lastStorRet;
    }

    
    /**
     * Shorthand that always refreshes afterwards.
     */
    public synchronized StorRet setPhysDevState( final DeviceID dev, final short state ) {
        return setPhysDevState (dev, state, true);
    }

    /**
     * state is boxed as Short; update false skips the refresh.
     */
    public synchronized StorRet setPhysDevState( final DeviceID dev, final short state, boolean update )
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[2];
                parms[0] = dev;
                parms[1] = new Short(state);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setPhysDevState",parms);
	            
	            // Refresh the cached config if requested.
	            if (update) {
	                getConfig();
	            }
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setPhysDevState():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }

    
    /**
     * readAhead is boxed as Boolean; the refresh follows.
     */
    public synchronized StorRet setReadAheadMode( int adap, final boolean readAhead )
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
            	Object[] parms = new Object[2];
                parms[0] = new Integer(adap);
            	parms[1] = new Boolean(readAhead);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setReadAheadMode",parms);

	            // Refresh the cached config.
	            getConfig();
		
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setReadAheadMode():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }

    
    /**
     * priority is boxed as Short; no refresh follows.
     */
    public synchronized StorRet setRebuildPriority( int adapt, final short priority )
    {  
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[2];
                parms[0] = new Integer(adapt);
                parms[1] = new Short(priority);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setRebuildPriority",parms);
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setRebuildPriority():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * The DeviceID object and the boxed share mode; the refresh follows.
     */
    public synchronized StorRet setSharedDeviceId( DeviceID devID, final int shareMode )
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
       
        if (isDataprocValid()) {
	    	try {
                
                Object[] parms = new Object[2];
                parms[0] = devID;
	            parms[1] = new Integer(shareMode);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setSharedDeviceId", parms);

	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setSharedDeviceId():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Adapter, slot and the Boolean power flag; no refresh follows.
     */
    public synchronized StorRet setSlotPowerState( int adapterNum, int slotNum, boolean poweron)
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
        	
	    	try {
                Object[] p = new Object[3];
                p[0] = new Integer(adapterNum);
                p[1] = new Integer(slotNum);
                p[2] = new Boolean(poweron);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setSlotPowerState", p);

	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setSlotPowerState():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * Adapter and size boxed as Integer; the refresh follows.
     */
    public synchronized StorRet setStripeSliceSize( int adap, final int size)
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	            Object[] parms = new Object[2];
                parms[0] = new Integer(adap);
	    	    parms[1] = new Integer(size);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setStripeSliceSize",parms);
	    	    
	    	    
	            // Refresh the cached config.
	            getConfig();
		
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setStripeSliceSize():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * The DeviceID object and the boxed mode; no refresh follows.
     */
    public synchronized StorRet setHardDriveWriteCacheEnable( final DeviceID dev, final int mode )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[2];
                parms[0] = dev;
	            parms[1] = new Integer(mode);
	            
                lastStorRet = (StorRet) theDataproc.invokeMethod("setHardDriveWriteCacheEnable", parms);
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setHardDriveWriteCacheEnable():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * Adapter, logical drive and the short policy; the refresh follows.
     */
    public synchronized StorRet setWritePolicy( final int adapt, final int logDrv,
                                                    final short writePolicy )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[3];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(logDrv);
                parms[2] = new Short(writePolicy);
                lastStorRet = (StorRet) theDataproc.invokeMethod("setWritePolicy", parms);

	
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "setWritePolicy():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * Same argument shape as identifyLogicalDrive; no refresh follows.
     */
    public synchronized StorRet synchronizeVirtDev( final int adapt, final int id, final short type )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[3];
	            parms[0] = new Integer(adapt);
	            parms[1] = new Integer(id);
	            parms[2] = new Short(type);
                lastStorRet = (StorRet) theDataproc.invokeMethod("synchronizeVirtDev", parms);
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "synchronizeVirtDev():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Sends the ArrayParms object; the refresh follows.
     */
    public synchronized StorRet synchronizeArray( ArrayParms cnParms )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	
	    	try {
	            
                Object[] parms = new Object[1];
	            parms[0] = cnParms;

                lastStorRet = (StorRet) theDataproc.invokeMethod("synchronizeArray", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	            
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "synchronizeArray():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    /**
     * Takes a single number; no refresh follows.
     */
    public synchronized StorRet unblockGoodAdapter( final int devID )
    { 
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        
        if (isDataprocValid()) {
	    	try {
	
                Object[] parms = new Object[1];
	            parms[0] = new Integer(devID);

                lastStorRet = (StorRet) theDataproc.invokeMethod("unblockGoodAdapter",parms);

	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "unblockGoodAdapter():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Adapter and id; the refresh follows.
     */
    public synchronized StorRet unblockVirtDev( int adapt, int id)
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	    	    
	    	    Object[] parms = new Object[2];
	    	    parms[0] = new Integer(adapt);
	    	    parms[1] = new Integer(id);

                lastStorRet = (StorRet) theDataproc.invokeMethod("unblockVirtDev",parms);
                
                // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "unblockVirtDev():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * Counterpart of killOtherController under the agent name unkillOtherController; the refresh
     * follows.
     */
    public StorRet unkillOtherController( StorageControllerParms scp)
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {

	            Object[] parms = new Object[1];
	            parms[0] = scp;
	            lastStorRet = (StorRet) theDataproc.invokeMethod("unkillOtherController", parms);
	                
	            // Refresh the cached config.
	            getConfig();
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "unkillOtherController():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * writeCombined is boxed as Boolean; no refresh follows.
     */
    public synchronized StorRet unMergeLogicalDrive( final int physDevID,final short logID,final boolean writeCombined )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	
	            Object[] parms = new Object[3];
	            parms[0] = new Integer(physDevID);
	            parms[1] = new Short(logID);
	            parms[2] = new Boolean(writeCombined);
	            
	            lastStorRet = (StorRet) theDataproc.invokeMethod("unMergeLogicalDrive", parms);
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "unMergeLogicalDrive():");
	        }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * Counterpart of pauseController; the refresh follows.
     */
    public synchronized StorRet unpauseController( StorageControllerParms control )
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[1];
	            parms[0] = control;
                lastStorRet = (StorRet) theDataproc.invokeMethod("unpauseController", parms);
	            
	            // Refresh the cached config.
	            getConfig();
	
	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "unpauseController():");
            }
        }
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    
    
    /**
     * The ByteBlk buffer is passed unchanged between the device and the page-control value; no
     * refresh follows.
     */
    public synchronized StorRet writeDevModePage( final DeviceID devID, final ByteBlk refBuf, final int pageControl)
    {
        
        lastStorRet = networkFailure;
        boolean encounteredDataProcException = false;
        
        if (isDataprocValid()) {
	    	try {
	            
                Object[] parms = new Object[3];
                parms[0] = devID;
	            parms[1] = refBuf;
	            parms[2] = new Integer(pageControl);
                lastStorRet = (StorRet) theDataproc.invokeMethod("writeDevModePage", parms);

	        } catch (Exception e) {
                encounteredDataProcException = detectDataProcException( e, "writeDevModePage():");
	        }
        } 
        if (encounteredDataProcException) {
            lastStorRet = dataProcException;
        }
        return lastStorRet;
    }
    

    /**
     * The Hashtable is passed unchanged and the outcome discarded; failures only log or
     * invalidate.
     */
    public synchronized void addServeRaidAdapter( final Hashtable spareIDList )
    {

        if (isDataprocValid()) {
	    	try {
	            
	            Object[] parms = new Object[1];
	            parms[0] = spareIDList;
	            theDataproc.invokeMethod("addServeRaidAdapter",parms);
	
	        } catch (Exception e) {
                detectDataProcException( e, "addServeRaidAdapter():");
	        }
        }
    }
    

    /**
     * Same shape as addServeRaidAdapter under the agent name addLSIAdapter.
     */
    public synchronized void addLSIAdapter( final Hashtable spareIDList )
    {

        if (isDataprocValid()) {
    	    
	    	try {
	            
		        Object[] parms = new Object[1];
		        parms[0] = spareIDList;
		        theDataproc.invokeMethod("addLSIAdapter",parms);
		
		    } catch (Exception e) {
                detectDataProcException( e, "addLSIAdapter():");
		    }
	    }
        
    }

    /*
     * check to see if the underlying DataProcIntf supports the method
     */

    public synchronized boolean supportsMethod(final String methodName, final Object[] parms) {
        // Asks the dataproc through its own supportsMethod, not invokeMethod; false when no
        // dataproc is held or the query fails, so a disconnected wrapper claims no support.
        boolean retVal = false;

        
        if (isDataprocValid()) {
	    	try { 
                retVal = theDataproc.supportsMethod(methodName, parms);
	        } catch (Exception e) { 
                detectDataProcException( e, "supportsMethod():");
	        }
        }

        return retVal;
    }
    

	/**
	 * Only true clears the suppression flag, allowing one login-failure event for the next lost
	 * Coyote connection; false leaves the flag as it is.
	 */
	public void setCoyoteAgentConnection (final boolean val) {
	    if (val) {
	        coyoteConnectionEventThrown = false;
	    }
	}

    /*
     * the GUIManagementAgent instance associated with this GUIDataProc
     */
    public GUIManagementAgent getGUIManagementAgent() {
        // Returns the agent given at construction.
        return theGUIManagementAgent;
    }

    /**
     * Classifies a wrapper's exception. Returns true for a DataProcException thrown directly or
     * found along RemoteException.detail links, leaving the dataproc in place; any other cause is
     * logged, invalidates the dataproc through invalidateDataproc, and returns false. The prefix
     * names the calling wrapper in the log line.
     */
    private boolean detectDataProcException(Exception e, String errorMessagePrepend) {
        if (e instanceof DataProcException) {
            JCRMUtil.ErrorLog("GUIDataProc."+errorMessagePrepend+" Caught DataProcException: " + e.getMessage());
            return true;
        }
        // Unwraps nested RemoteExceptions one level per pass. Example: RemoteException(detail =
        // RemoteException(detail = DataProcException)) takes two passes and returns true;
        // RemoteException(detail = IOException) leaves after one pass and is invalidated below.
        while(e instanceof RemoteException) {
            RemoteException re = (RemoteException)e;
            // A RemoteException with no cause counts as a transport failure: log, invalidate and
            // report false.
            if (re.detail==null) {
                JCRMUtil.ErrorLog("GUIDataProc."+errorMessagePrepend+" Caught exception: " + e);
                invalidateDataproc();
                return false;
            } else if (re.detail instanceof DataProcException) {
                // The nested message is logged rather than the wrapper's, and the dataproc is
                // kept.
                JCRMUtil.ErrorLog("GUIDataProc."+errorMessagePrepend+" Caught DataProcException: " + re.detail.getMessage());
                return true;
            }
            // Steps to the cause and tests it again on the next pass.
            e = (Exception) re.detail;
        }
        // Every cause left after unwrapping reaches this branch: it is logged and the connection
        // dropped.
        if(e instanceof Exception) {
            JCRMUtil.ErrorLog("GUIDataProc."+errorMessagePrepend+" Caught exception: " + e);
            invalidateDataproc();
        }
        return false;
    }

} // GUIDataProc
