package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

//**************************************************************
//**             StatusBarUpdateThread
//**************************************************************

/**
 * This thread watches the executing processes and manages
 * calls to adapters to check their status.  It runs continuously
 * and runs through the array collection of an adapter (or checks
 * the adapter for non-array based firmware) when things are
 * quiet.
 */
class StatusBarUpdateThread
    implements Runnable
    , Constants
{

    /**
     * The status bar to update...
     */
    private StatusBar theStatusBar;

    /**
     * The data processor to watch.. the thread will automatically
     * start watching when the data processor is installed...
     */
    private GUIDataProc theGUIDataProc;

    /**
     * Does the data processor used by this thread need checking?
     */
    private boolean theDataProcHasChanged;

    /**
     * This is the monitor for waiting on a data processor to be
     * installed...
     */
    private Object theDataProcMonitor = new Object();

    /**
     * The actual thread...
     */
    private Thread theThread;

    /**
     * Time the thread sleeps between polls, in milliseconds.
     */
    private long theSleepTime = 4 * 1000;   // 4 seconds...

    private boolean threadShouldContinue = true;

    private boolean shouldPoll = true;

    private Launch launch;

    // -----------------------------------------------------------
    // --           public interfaces
    // -----------------------------------------------------------
    /**
     * Creates a StatusBarUpdateThread
     *
     * @param gfs  The status bar to update..
     */
    public StatusBarUpdateThread(StatusBar gfs, Launch launch)
    {
        theStatusBar      = gfs;
        this.launch = launch;
        theGUIDataProc      = null;
        theDataProcHasChanged = false;

        // Create the poll thread...
        theThread = new Thread(this.launch.getThreadGroup(), this,
            "RaidMan:Console:StatusBar");

        // The thread starts at once and blocks on the monitor until setGUIDataProc installs a data
        // processor.
        theThread.start();
    }

    /**
     * Installs the data processor to watch.
     *
     * @param gdp  The data processor.
     */
    public void setGUIDataProc(GUIDataProc gdp)
    {
        // Notify the thread...
        synchronized(theDataProcMonitor)
        {
            // Only do something if it is not the same as the current
            // GUIDataProc, and it is not null...
            if ((gdp != null) && (gdp != theGUIDataProc))
            {
                theGUIDataProc = gdp;
                checkForProgressActivity();
            }
        }
    }

    /**
     * Wakes the thread up to check for progress activity.
     */
    public void checkForProgressActivity()
    {
        // Used both on installation of a data processor and when polling is re-enabled. notify is
        // enough because only the poll thread waits on this monitor.
        synchronized(theDataProcMonitor)
        {
            theDataProcHasChanged = true;
            theDataProcMonitor.notify();
        }
    }

    void endThread()
    {
        try
        {
            // The flag is set before interrupting so that the catch blocks in run see it and
            // return. join waits at most 5 seconds for the thread to exit.
            threadShouldContinue = false;
            theThread.interrupt();
            theThread.join(5000);
        }
        catch (InterruptedException e)
        {
        }
    }

    // -----------------------------------------------------------
    // --           Runnable interface
    // -----------------------------------------------------------
    /**
     * run
     */
    public void run()
    {
        boolean progressIsComplete = true;
        GUIDataProc dataProcLocal  = null;  // Local copy for polling...

        while (threadShouldContinue)
        {
            // Wait until a data processor is installed...
            synchronized(theDataProcMonitor)
            {
                // Waits until checkForProgressActivity has set the change flag and a data
                // processor is installed. The loop guards against spurious wakeups, and a notify
                // before any data processor is set is not enough to proceed.
                while (threadShouldContinue &&
                    ((theDataProcHasChanged == false) || (theGUIDataProc == null)))
                {
                    try
                    {
                        theDataProcMonitor.wait();  // wait for the data processor to be installed...
                    }
                    catch (InterruptedException e)
                    {
                        // endThread clears the flag before interrupting, so an interrupt seen here
                        // with the flag cleared means shutdown. Any other interrupt goes back to
                        // waiting.
                        if (!threadShouldContinue)
                        {
                            return;
                        }
                    }
                }

                dataProcLocal = theGUIDataProc;
                // The flag is cleared under the monitor, so a wake request made after this point
                // is kept and causes another pass of the outer loop.
                theDataProcHasChanged = false;

                // Forces at least one call to doProgressBar on every wake, even if the last pass
                // had finished.
                progressIsComplete = false;
            }

            // This does the polls while a task is going on and polling is enabled...
            // We poll for array related tasks such as a rebuild or
            // sync'ing...  To check for firmware transfers (which aren't
            // related to an array) we need to poll the adapter if we are not
            // doing normal array based polls.
            while (threadShouldContinue && !progressIsComplete && shouldPoll)
            {
                progressIsComplete = doProgressBar();

                if (!progressIsComplete) // If we are not done with a task, sleep...
                {
                    try
                    {
                        Thread.sleep(theSleepTime);
                    }
                    catch (InterruptedException e)
                    {
                        if (!threadShouldContinue)
                        {
                            return;
                        }
                    }
                }
            }

            // This creates a deferred update...
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    theStatusBar.progressBarDone();
                }
            });
        }
    }

    public void setStatusPollingEnabled(boolean b)
    {
        // Disabling polling lets the current poll loop end after its next pass. Re-enabling must
        // wake the thread, because it may already be waiting on the monitor.
        shouldPoll = b;

        if (shouldPoll)
        {
            checkForProgressActivity();
        }
    }

    // -----------------------------------------------------------
    // --           private interfaces
    // -----------------------------------------------------------
    /**
     * This determines whether it needs to call an adapter's
     * checkProgress or a LUN's checkProgress.  It also displays
     * progress to the user's eyes.
     *
     * @return progressIsComplete  Is the progress complete?  true : false
     */
    private boolean doProgressBar()
    {
        boolean progressIsComplete = true;

        // This determines which checkProgress we call based on firmware/status...
        Adapter adapterSel  = launch.getSystemSelector().getSelectedAdapter();
        RaidObject raidObjSel = launch.getSystemSelector().getSelectedObject();

        // Do the adapter checks first...
        if (adapterSel != null)
        {
            // If we are dealing with a firmware integrated adapter, then we need to call
            // checkProgress(Array) instead of checkProgress(Adapter)...
            if (adapterSel.supports(48))
            {
                // A selected logical drive is polled through its parent array.
                if (raidObjSel instanceof LogicalDrive)
                {
                    Array arraySel = ((LogicalDrive)raidObjSel).getArray();
                    Progress progressInfo = checkForActivityOnArray(arraySel);

                    if (progressInfo != null)
                    {
                        progressIsComplete = displayProgressForAdapter(arraySel, progressInfo);
                    }
                }
                else if (raidObjSel instanceof Array)
                {
                    Array arraySel = (Array)raidObjSel;
                    Progress progressInfo = checkForActivityOnArray(arraySel);

                    if (progressInfo != null)
                    {
                        progressIsComplete = displayProgressForAdapter(arraySel, progressInfo);
                    }
                }
                else
                {
                    // No array or logical drive is selected, so check all the arrays
                    // of the adapter and show the first one with activity.
                    Enumeration arrayCollEnum = adapterSel.getArrayCollection(null).elements();

        		while (arrayCollEnum.hasMoreElements())
                    {
                        // The status of the progress is given by the return of this
                        // method...  We need to decide if the current progress is complete
                        // and we should start looking elsewhere (or just sleep)...
                        Array arrayTmp = (Array)arrayCollEnum.nextElement();

                        Progress progressInfo = checkForActivityOnArray(arrayTmp);
                        if (progressInfo != null)
                        {
                            progressIsComplete = displayProgressForAdapter(arrayTmp, progressInfo);

                            break;
                        }
                    }
                }
            }
            else
            {
                Vector adapterActProgInfo = checkForActivityOnAdapter(adapterSel);
                if (adapterActProgInfo.size() != 0)
                {
                    // Only one adapter at a time, so pass in first vector element...
                    if (adapterSel instanceof LSIAdapter)
                    {
                        progressIsComplete = displayProgressForAdapter((LSIAdapter)adapterSel,
                            (Progress)adapterActProgInfo.elementAt(0));
                    }
                    else
                    {
                        progressIsComplete = displayProgressForAdapter(adapterSel,
                            (Progress)adapterActProgInfo.elementAt(0));
                    }
                }
            }
        }

        // Watch non-current adapters as well.. But only if there is nothing
        // useful happening on the current adapter...
        if (progressIsComplete)
        {
            // This uses the field theGUIDataProc, not the copy taken in run, so a data processor
            // installed in the meantime is seen here.
            RaidSystem raidRoot = theGUIDataProc.getCachedConfig();
            if (raidRoot != null)
            {
            Enumeration e = raidRoot.enumerateAdapters();

            while (e.hasMoreElements())
            {
                Adapter adapTmp = (Adapter)e.nextElement();

                if (adapTmp.supports(48))
                {
                    Enumeration arrayCollEnum = adapTmp.getArrayCollection(null).elements();
                    while (arrayCollEnum.hasMoreElements())
                    {
                        // The status of the progress is given by the return of this
                        // method...  We need to decide if the current progress is complete
                        // and we should start looking elsewhere (or just sleep)...
                        Array arrayTmp = (Array)arrayCollEnum.nextElement();

                        Progress progressInfo = checkForActivityOnArray(arrayTmp);
                        if (progressInfo != null)
                        {
                            progressIsComplete = displayProgressForAdapter(arrayTmp, progressInfo);

                            break;
                        }
                    } // While(arrays)
                }
                else
                {
                    Vector adapterActProgInfo = checkForActivityOnAdapter(adapTmp);
                    // only one adapter at a time, so pass in first vector element...
                    if (adapterActProgInfo.size() != 0)
                    {
                        if (adapTmp instanceof LSIAdapter)
                        {
                            progressIsComplete = displayProgressForAdapter((LSIAdapter)adapTmp,
                                (Progress)adapterActProgInfo.elementAt(0));
                        }
                        else
                        {
                            progressIsComplete = displayProgressForAdapter(adapTmp,
                                (Progress)adapterActProgInfo.elementAt(0));
                        }
                        // Only the non-array branch breaks out of the adapter loop. After an array
                        // hit, the break ends just the array loop, so later adapters are still
                        // checked and can overwrite the result.
                        break;
                    }
                }
            } // While(adapters)
            }
        }

        return progressIsComplete;
    }

    /**
     * This checks the active progress for an adapter.  It is called
     * for cases that do not require firmware integrated arrays.
     *
     * @param adapter  The adapter to be checked for active progress.
     *
     * @return returnVector  The progress information of the active tasks.
     */
    private Vector checkForActivityOnAdapter(Adapter adapter)
    {
        Vector returnVector = new Vector();
        // Each RaidSystem carries its own data processor under the "dp" key. If none is present,
        // an empty vector is returned, which callers treat as no activity.
        GUIDataProc dataProc = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        // If we do not have a data processor, something is wrong...
        if (dataProc == null)
        {
            return returnVector;
        }
        // If we are dealing with a firmware integrated adapter, then we need to call
        // checkProgress(Array) instead of checkProgress(Adapter)...
        if (adapter.supports(48))
        {
            Enumeration arrayCollEnum = adapter.getArrayCollection(null).elements();
            while (arrayCollEnum.hasMoreElements())
            {
                // The status of the progress is given by the return of this
                // method...  We need to decide if the current progress is complete
                // and we should start looking elsewhere (or just sleep)...
                Array arrayTmp = (Array)arrayCollEnum.nextElement();
                ArrayParms ap =
                    new ArrayParms(arrayTmp.getAdapterID(), arrayTmp.getID());
                ProgressRet ret = dataProc.checkProgress(ap);
                StorRet sRet = ret.getRet();
                // A progress entry is kept only if the call returned code 0 and the status is one
                // of the in-progress values.
                if (sRet != null && sRet.iReturnCode == 0 &&
                    activityInProgress(ret.getProgress()) == true)
                {
                    returnVector.addElement(ret.getProgress());
                }
            } // While(arrays)
        }
        else
        {
            ProgressRet ret = dataProc.checkProgress(adapter.getID());
            StorRet sRet = ret.getRet();
            if (sRet != null && sRet.iReturnCode == 0 &&
                activityInProgress(ret.getProgress()))
            {
                returnVector.addElement(ret.getProgress());
            }
        }
        return returnVector;
    }

    /**
     * This checks the active progress for an array.  It is called
     * for firmware (or card) based arrays of firmware products
     * such as ServeRAID and LSI.
     *
     * @param arrayTmp  The logical drive collection to be checked for active progress.
     *
     * @return progressInfo  The progress information.
     */
    private Progress checkForActivityOnArray(Array arrayTmp)
    {
        Progress progressInfo = null;

        // Returns null when no data processor is found, on any error return, or when no activity
        // is in progress. Callers treat null as idle.
        GUIDataProc dataProc = (GUIDataProc)arrayTmp.getAdapter().getRaidSystem().getGUIfield("dp");

        // If we do not have a data processor, something is wrong...
        if (dataProc == null)
        {
            return progressInfo;
        }

        ArrayParms ap =
            new ArrayParms(arrayTmp.getAdapterID(), arrayTmp.getID());
        ProgressRet ret = dataProc.checkProgress(ap);
        StorRet sRet = ret.getRet();
        if (sRet != null && sRet.iReturnCode == 0 &&
            activityInProgress(ret.getProgress()) == true)
        {
            progressInfo = ret.getProgress();
        }

        return progressInfo;
    }

    private boolean displayProgressForAdapter(Array arraySel, Progress pi)
    {
        boolean progressIsComplete = true;

        // Wow.. have it to do something on an ACTUAL status update...
        if (activityInProgress(pi) == true)
        {
            String messageID = null;

            // The opcodes below are tested in order. If none matches, messageID stays null and is
            // passed to makeNLSString as it is.
            if (activityIsNormalRebuild(pi) == true)
            {
                messageID = "agentEventInfRebuildDetected";
            }
            else if (activityIsBackgroundSync(pi) == true)
            {
                messageID = "agentEventInfSyncDetected";
            }
            else if (activityIsMigration(pi) == true)
            {
                messageID = "agentEventInfMigrationDetected";
            }
            else if (activityIsInitialization(pi) == true)
            {
                messageID = "agentEventInfInitDetected";
            }
            else if (activityIsFormat(pi) == true)
            {
                messageID = "agentEventInfFormatDetected";
            }

            Object[] eventArgs =
            {
                arraySel.getEventID()
            };
            String displayMessage = JCRMUtil.makeNLSString(messageID, eventArgs);

            // The percent value is passed to the status bar as reported.
            theStatusBar.updateProgressBar(displayMessage, activityPercentComplete(pi));

            // An operation counts as complete when its status is 0 or when it reports 100 percent.
            // Either one ends the poll loop after this pass.
            progressIsComplete = activityIsComplete(pi);
        }
        return progressIsComplete;  // True if the progress is complete; false else.
    }

    private boolean displayProgressForAdapter(Adapter adapSel, Progress pi)
    {
        boolean progressIsComplete = true;

        // Wow.. have it to do something on an ACTUAL status update...
        if (activityInProgress(pi) == true)
        {
            String messageID = null;

            if (activityIsNormalRebuild(pi) == true)
            {
                messageID = "agentEventInfRebuildDetected";
            }
            else if (activityIsForegroundSync(pi) == true)
            {
                messageID = "agentEventInfSyncDetected";
            }
            else if (activityIsBackgroundSync(pi) == true)
            {
                messageID = "agentEventInfSyncDetected";
            }
            else if (activityIsMigration(pi) == true)
            {
                messageID = "agentEventInfMigrationDetected";
            }
            else if (activityIsCompression(pi) == true)
            {
                messageID = "agentEventInfCompressionDetected";
            }
            else if (activityIsDecompression(pi) == true)
            {
                messageID = "agentEventInfDecompressionDetected";
            }
            else if (activityIsCompaction(pi) == true)
            {
                messageID = "agentEventInfCompactionDetected";
            }
            else if (activityIsExpansion(pi) == true)
            {
                messageID = "agentEventInfExpansionDetected";
            }
            else if (activityIsCopyback(pi) == true)
            {
                messageID = "agentEventInfCopyBackDetectedShort";
            }
            else if (activityIsSnapshot(pi) == true)
            {
                messageID = "agentEventInfSnapshotDetected";
            }

            Object[] eventArgs =
            {
                null
            };

            if (adapSel instanceof ServeRaidAdapter)
            {
                ServeRaidAdapter sAdapSel = (ServeRaidAdapter)adapSel;
                try
                {
                    // A nonzero bSLDVirtDrive means the drive belongs to a sub-array. The
                    // sub-array index is read from bits 5-7 of the SLD user field, so a field of
                    // 0xA0 gives (0xA0 >> 5) & 0x07 = 5. Any failed lookup along this chain lands
                    // in the catch and reports the progress as not complete.
                    if (pi.bSLDVirtDrive > (byte)0x0)
                    {
                        // The sub array index is kept in bits 5-7 of the user field
                        eventArgs[0] =
                            sAdapSel.getSubArray((sAdapSel.
                                getSLDTable().getVirtDrv(pi.bVirtDrive).sUserField >> 5) &
                                0x07).getEventID();
                    }
                    else
                    {
                        // messageID is still null here if no activity test matched, and equals
                        // would then throw. That exception is caught below and the method returns
                        // false.
                        if (messageID.equals("agentEventInfSnapshotDetected") && sAdapSel.supports(18))
                        {
                            // For a snapshot on an adapter that supports feature 18, an SLD-mapped
                            // entry is translated to its HLD index. A result of -1 means no match,
                            // and bVirtDrive is left unchanged. This rewrites bVirtDrive in the
                            // Progress object itself.
                            if (pi.bSLDVirtDrive == (byte)0x0) // mapped with HLD
                            {
                                byte logDriv =
                                    (byte)(sAdapSel.getHLDTable().contains(sAdapSel.getSLDTable().
                                    getVirtDrv(pi.bVirtDrive)));
                                if (logDriv != (byte) -1)
                                {
                                    pi.bVirtDrive = logDriv;
                                }
                            }
                        }

                        eventArgs[0] = sAdapSel.getLogicalDrive(pi.bVirtDrive).getEventID();
                    }
                }
                catch (Exception e)
                {
                    // A lookup failure is reported as "not complete", so the poll loop keeps
                    // sleeping and retrying instead of ending the progress display.
                    return false;
                }
            }
            else
            {
                eventArgs[0] = adapSel.getLogicalDrive(pi.bVirtDrive).getEventID();
            }
            String displayMessage = JCRMUtil.makeNLSString(messageID, eventArgs);

            theStatusBar.updateProgressBar(displayMessage, activityPercentComplete(pi));

            progressIsComplete = activityIsComplete(pi);
        }
        return progressIsComplete;  // True if the progress is complete; false else.
    }

    private boolean displayProgressForAdapter(LSIAdapter adapSel, Progress pi)
    {
        boolean progressIsComplete = true;

        // Wow.. have it to do something on an ACTUAL status update...
        if (activityInProgress(pi) == true)
        {
        	String messageID = null;

             if (activityIsNormalRebuild(pi) == true)
            {
                messageID = "agentEventInfRebuildDetected";
            }
            else if (activityIsSync(pi) == true)
            {
                messageID = "agentEventInfSyncDetected";
            }
            else
            {
            	JCRMUtil.ErrorLog("Unknown progress type for LSIAdapter: " + pi.toDebugString());
            	// Only rebuild and sync have messages for this adapter type. Any other operation
            	// is logged and treated as complete, so polling does not keep spinning on it.
            	return true;
            }

            Object[] eventArgs =
            {
                null
            };

            try
            {
                eventArgs[0] = adapSel.getLogicalDrive(pi.bVirtDrive).getEventID();
            }
            catch (Exception e)
            {
                // As in the generic adapter case, a failed logical drive lookup keeps the poll
                // loop running by returning "not complete".
                return false;
            }

            String displayMessage = JCRMUtil.makeNLSString(messageID, eventArgs);

            theStatusBar.updateProgressBar(displayMessage, activityPercentComplete(pi));

            progressIsComplete = activityIsComplete(pi);
        }
        return progressIsComplete;  // True if the progress is complete; false else.
    }

    // These query the type of activity that is going on...
    // I made these their own little methods to make things easier to read...

    private boolean activityInProgress(Progress pi)
    {
        // Only status values 48, 51 and 52 count as activity. Any other status is treated as idle
        // and leaves the result as "complete".
        return ((pi.bStatus == 48) ||
            (pi.bStatus == 51) ||
            (pi.bStatus == 52));
    }

    private boolean activityIsComplete(Progress pi)
    {
        // Note that doProgressBar reaches this only after activityInProgress has passed, so in
        // practice the 100 percent test is the one that ends polling.
        return ((pi.bStatus == 0) ||
            (activityPercentComplete(pi) == 100));
    }

    private boolean activityIsNormalRebuild(Progress pi)
    {
        // Opcode 22 covers four operations, told apart by rebuild mode: 0 is rebuild, 1
        // compaction, 2 expansion and 3 copyback.
        return (pi.bOpcode == 22) && (pi.getRebuildMode() == 0);
    }

    private boolean activityIsForegroundSync(Progress pi)
    {
        return (pi.bOpcode == 15) &&
            ((pi.bCheckOption == 0) ||
            (pi.bCheckOption == 1));
    }

    private boolean activityIsBackgroundSync(Progress pi)
    {
        // Sync with any check option other than 0 or 1 counts as background sync.
        return (pi.bOpcode == 15) && !activityIsForegroundSync(pi);
    }

    private boolean activityIsSync(Progress pi)
    {
        return (pi.bOpcode == 15);
    }

    private boolean activityIsMigration(Progress pi)
    {
        // Opcode -69 is likewise split by check option into migration (0), compression (1) and
        // decompression (2).
        return (pi.bOpcode == -69) && (pi.bCheckOption == 0);
    }

    private boolean activityIsCompression(Progress pi)
    {
        return (pi.bOpcode == -69) && (pi.bCheckOption == 1);
    }

    private boolean activityIsDecompression(Progress pi)
    {
        return (pi.bOpcode == -69) && (pi.bCheckOption == 2);
    }

    private boolean activityIsCompaction(Progress pi)
    {
        return (pi.bOpcode == 22) &&
            (pi.getRebuildMode() == 1);
    }

    private boolean activityIsExpansion(Progress pi)
    {
        return (pi.bOpcode == 22) && (pi.getRebuildMode() == 2);
    }

    private boolean activityIsCopyback(Progress pi)
    {
        return (pi.bOpcode == 22) && (pi.getRebuildMode() == 3);
    }

    private boolean activityIsSnapshot(Progress pi)
    {
        return (pi.bOpcode == -54);
    }

    private boolean activityIsInitialization(Progress pi)
    {
        return (pi.bOpcode == 1);
    }

    private boolean activityIsFormat(Progress pi)
    {
        return (pi.bOpcode == 2);
    }

    private int activityPercentComplete(Progress pi)
    {
        return pi.bPercentComplete;
    }

}    // End of StatusBarUpdateThread...
