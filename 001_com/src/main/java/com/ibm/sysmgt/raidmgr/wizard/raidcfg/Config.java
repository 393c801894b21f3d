/*
 * Turns the choices made in a RAID configuration wizard into pending client-side objects, then
 * sends them to the controller through the data processor and reports failures and successes as
 * client-raised events. The define methods build new arrays, logical drives, hierarchical logical
 * drives and hot spares under the adapter's containers. apply then works through those pending
 * objects in a fixed order: hot-swap rebuild, basic logical drives, hierarchical logical drives,
 * hot spares, initialization and synchronization. Each create step sets a created flag only when
 * the controller accepts the drive, and the initialize and synchronize steps act only on drives
 * carrying that flag, so the order inside apply matters. The review-table methods read the same
 * pending state to build display rows and matching column headers, and getType is the only member
 * left abstract.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.HLogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigWizard;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Config abstract class provides common functionality for subclasses
 */
public abstract class Config implements Constants {
    // -----------------------------------------------------------------------
    // CLASS VARIABLES
    // -----------------------------------------------------------------------
    public static int EXPRESS = 1;
    /**
     * EXPRESS and CUSTOM are the two values getType may return; defineBasicLogicalDrives also
     * passes one of them to each new basic logical drive, depending on the wizard's configMode
     * property.
     */
    public static int CUSTOM = 2;

    // -----------------------------------------------------------------------
    // INSTANCE VARIABLES
    // -----------------------------------------------------------------------
    private ConfigWizard wizard;
    /**
     * launch, dp and adapter are taken from the wizard once, in the constructor. Every controller
     * command here goes through dp, and every event is raised through launch's managed systems.
     */
    private Launch launch;
    private GUIDataProc dp;
    private Adapter adapter;
    private int[] arrayIds; // array IDs to use when defining arrays;
                            // null means new IDs are taken from the adapter

    // Used to hold new logical drive table
    private LdTable newSldTable;

    // -----------------------------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------------------------
    /**
     * Config Constructor<br>
     * 
     * @param wizard
     *            ConfigWizard
     */
    Config(ConfigWizard wizard) {
        // The three references are captured when the object is built, so later changes in the
        // wizard are not seen by this object.
        this.wizard = wizard;
        launch = this.wizard.getLaunch();
        dp = this.wizard.getDP();
        adapter = this.wizard.getAdapter();
    }

    // -----------------------------------------------------------------------
    // ABSTRACT METHODS
    // -----------------------------------------------------------------------
    /**
     * Returns the type of configuration
     * 
     * @return the type of configuration (can be EXPRESS or CUSTOM)
     */
    abstract public int getType();

    // -----------------------------------------------------------------------
    // PROTECTED METHODS
    // -----------------------------------------------------------------------
    Adapter getAdapter() {
        // Returns the adapter captured at construction, which is the same object every define and
        // create step here changes.
        return adapter;
    }

    ConfigWizard getWizard() {
        return (wizard);
    }

    /**
     * Marks the drive as a pending hot spare and reparents it under the adapter's hot-spare
     * container. createHotSpareDrives later sends the state change only for drives with this flag,
     * and the spare check in getDisplayDataSet reads the same container.
     */
    void defineHotSpare(HardDrive hardDrive) {
        hardDrive.setNewHotspare(true);
        hardDrive.setParent(adapter.getHotSpareDrivesContainer(), true);
    }

    /**
     * Only sets the online flag and leaves the drive's parent unchanged; defineBasicArrays adds
     * the drive to its new array itself.
     */
    void defineOnline(HardDrive hardDrive) {
        hardDrive.setNewOnline(true);
    }

    /**
     * Stores the caller's IDs in the arrayIds field for the length of the one-argument call, then
     * resets the field to null so later calls take IDs from the adapter again. arrayIds[i] is used
     * for rankList element i, so the array needs at least as many entries as rankList.
     */
    public Vector defineBasicArrays(Vector rankList, int arrayIds[]) {
        this.arrayIds = arrayIds;
        Vector arrayList = defineBasicArrays(rankList);
        this.arrayIds = null;
        return arrayList;
    }

    // -----------------------------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------------------------
    /**
     * Defines the configuration arrays<br>
     * 
     * @param rankList
     *            Vector
     * @return Vector An array of arrays (ret val besides arrays added to adapter) *
     */
    public Vector defineBasicArrays(Vector rankList) {

        // Collects the new arrays in rank order for the caller. Each one is also attached to the
        // adapter's arrays container below, so the returned Vector is a second view of the same
        // objects.
        Vector arrayList = new Vector();
        int arrayID;
        Vector rankElement;
        NewBasicArray newArray = null;
        HardDrive hardDrive;

        // Define a new array for each rank
        for (int i = 0; i < rankList.size(); i++) {

            // Each rank is a non-empty Vector of HardDrive objects that together form one array;
            // an empty rank makes elementAt(0) below throw.
            rankElement = (Vector) rankList.elementAt(i);

            // Get array size for this rank
            hardDrive = (HardDrive) rankElement.elementAt(0);
            // The size assumes every drive in the rank matches the first: a rank of 4 drives whose
            // first drive reports 1000 gives 4 × 1000 = 4000, which is passed as both size
            // arguments of the new array.
            int arraySize = hardDrive.getSize() * rankElement.size();
            // Get arrayID
            if (arrayIds == null) {
                // get new arrayID
                arrayID = adapter.getNewArrayID();
            } else
                arrayID = arrayIds[i];
            // Create new array and add to adapter collection
            newArray = new NewBasicArray(adapter, arrayID, arraySize, arraySize);
            newArray.setNewArray(true);
            // Every drive of the rank is flagged online and added to the array in the rank's
            // order, so the array's member order follows the caller's list.
            Enumeration hardDrives = rankElement.elements();
            while (hardDrives.hasMoreElements()) {
                hardDrive = (HardDrive) hardDrives.nextElement();
                defineOnline(hardDrive);
                newArray.add(hardDrive);
            }
            // The array is parented under the adapter's arrays container only after all its drives
            // have been added.
            newArray.setParent(adapter.getArraysContainer(), true);
            arrayList.addElement(newArray);
        }

        return arrayList;
    }

    /**
     * Define logical drives<br>
     * 
     * @param arrays
     *            Vector
     */
    public void defineBasicLogicalDrives(Vector arrays) {
        // Elements that are not NewBasicArray are skipped, so existing arrays in a mixed list get
        // no new logical drive.
        Enumeration e = arrays.elements();

        while (e.hasMoreElements()) {
            Array array = (Array) e.nextElement();

            if (array instanceof NewBasicArray) {
                NewBasicArray newArray = (NewBasicArray) array;
                NewBasicLogicalDrive newLD;
                int configType;

                // The mode is read from the navigator's configMode property on every pass. Only
                // the exact string express selects EXPRESS and anything else selects CUSTOM; a
                // missing property makes equals throw a NullPointerException.
                if (wizard.getNavigator().getProperty("configMode").equals(
                        "express"))
                    configType = EXPRESS;
                else
                    configType = CUSTOM;

                // Each new array gets exactly one logical drive, built from the array and the
                // config type. The drive is added to the array and then parented under the
                // adapter's logical drives container.
                newLD = new NewBasicLogicalDrive(adapter, array, configType);

                newArray.add(newLD);
                newLD.setParent(adapter.getLogicalDrivesContainer(), true);
            }
        }
    }

    /**
     * Gives each spanned array in the list one new hierarchical logical drive, adds that drive to
     * the array, and parents it under the adapter's logical drives container. Every element must
     * be a NewSpannedArray or the cast throws ClassCastException.
     */
    public void defineHierarchicalLogicalDrives(Vector spanArrays) {
        Enumeration spanArrsEnum = spanArrays.elements();
        while (spanArrsEnum.hasMoreElements()) {
            NewSpannedArray spanArr = (NewSpannedArray) spanArrsEnum
                    .nextElement();
            NewHLogicalDrive hld = new NewHLogicalDrive(adapter, spanArr);
            spanArr.addLogicalDrive(hld);
            hld.setParent(adapter.getLogicalDrivesContainer(), true);
        }
    }

    /**
     * Applies this configuration to the adapter<br>
     * 
     * @param initialize
     *            whether the newly created logical drives are initialized
     * @return the number of errors
     */
    public int apply(boolean initialize) {
        // Error counts from each step are added together instead of stopping the run, so a failure
        // in one step still lets later steps do their own work; the caller gets the total.
        int errorCount = 0;
        errorCount += enableHotSwapRebuild();
        // Basic logical drives must be created before the initialize and synchronize steps, which
        // act only on drives whose created flag was set during this run.
        errorCount += createBasicLogicalDrives();
        // Hierarchical drives are attempted only when the adapter reports support for 18.
        // ServeRaidAdapter instances take two passes, one for new spanned arrays with fresh sub
        // logical drives and one for existing spanned arrays. Other adapters take a single pass
        // that sends physical device IDs directly.
        if (adapter.supports(18)) {
            if (adapter instanceof ServeRaidAdapter) {
                errorCount += createHierarchicalLogicalDrivesServeRaid();
                errorCount += createHierarchicalLogicalDrivesExistingArray();
            } else
                errorCount += createHierarchicalLogicalDrives();
        }
        // Hot spares are set only after every logical drive step has run.
        errorCount += createHotSpareDrives();
        // Initialization is skipped entirely when the adapter supports 43, and synchronization
        // when it supports 44. Otherwise the initialize flag is passed on, and false still raises
        // a warning for each new drive.
        if (!adapter.supports(43))
            errorCount += initializeLogicalDrives(initialize);
        if (!adapter.supports(44)) {
            errorCount += synchronizeLogicalDrives();
        }

        // The single success event is raised only when every step reported zero errors; a partial
        // success raises only the events from the individual steps.
        if (errorCount == 0) {
            Object args[] = { adapter.getEventID() };
            launch.getManagedSystems().localClientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(),
                            1, "reviewTableSuccess",
                            args, null, adapter.getID(), false));
        }

        return errorCount;
    }

    /**
     * Returns 1 if the rebuild command failed and 0 otherwise. No command is sent when the adapter
     * lacks support for 31 or already has 101 enabled.
     */
    private int enableHotSwapRebuild() {
        int rc = 0;
        StorRet sr = null;

        if (adapter.supports(31)
                && !adapter.hasEnabled(101)) {
            sr = dp.hotSwapRebuild(adapter.getID(), true);
            // A nonzero iReturnCode marks failure for every StorRet in this class, and its
            // return-code string is placed in the error event.
            if (sr.iReturnCode != 0) {
                Object args[] = { adapter.getEventID(),
                        sr.getReturnCodeString() };
                launch.getManagedSystems().localClientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(),
                                4, "guiEventErrHotSwap",
                                args, null, adapter.getID(), false));
                rc++;
            }
        }

        return rc;
    }

    /**
     * Create logical drives
     */
    private int createBasicLogicalDrives() {
        NewBasicLogicalDrive newLD;
        StorRet sr = null;
        int rc = 0;
        Vector logVector;
        int raid;
        LogicalDriveParms ldParms;

        // Only drives passing LogicalDriveTypeFilter(1) are considered, and of those only
        // NewBasicLogicalDrive instances are created, so drives already on the controller are left
        // alone. Each element is cast to BasicLogicalDrive, so the filter must return only that
        // type.
        logVector = adapter
                .getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        Enumeration e = logVector.elements();

        // Create the logical drives
        while (e.hasMoreElements()) {
            LogicalDrive ld = (BasicLogicalDrive) e.nextElement();

            if (ld instanceof NewBasicLogicalDrive) {
                newLD = (NewBasicLogicalDrive) ld;
                raid = newLD.getRaidLevel();
                // Level 11 is sent to the controller as 1 in both call forms below, while the
                // drive object itself keeps 11.
                if (raid == 11) {
                    raid = 1;
                }

                // Adapters that support 33 use the parameter-object form, which also carries the
                // array's stripe size and the drive's controller ID. Other adapters get the
                // positional form with a trailing 0.
                if (adapter.supports(33)) {
                    ldParms = new LogicalDriveParms(adapter.getID(), newLD
                            .getArrayID(), newLD.getArray()
                            .getPhysicalDeviceIDCollection(null), newLD.getID(),
                            newLD.getDataSpace(), raid, ld.getArray()
                                    .getStripeSize(), newLD.getControllerID());

                    sr = dp.createLogDrv(ldParms);
                } else
                    sr = dp.createLogDrv(adapter.getID(), newLD.getArrayID(),
                            newLD.getArray().getPhysicalDeviceIDCollection(null),
                            newLD.getID(), newLD.getDataSpace(), raid, 0);
                // On failure the drive is neither marked created nor given a merge group, so the
                // initialize and synchronize steps skip it and the error count rises by one.
                if (sr.iReturnCode != 0) {
                    Object args[] = { newLD.getEventID(),
                            sr.getReturnCodeString() };
                    launch.getManagedSystems().localClientGeneratedAlert(
                            new ClientRaidEvent(dp.getServerName(),
                                    4,
                                    "guiEventErrCreateLDError", args, null,
                                    adapter.getID(), false));
                    rc++;
                    continue;
                }

                // Set the Cluster Mode
                if (adapter instanceof ServeRaidAdapter) {
                    // In adapter mode 2, with exactly one logical drive on the array, the drive
                    // gets a free shared group from getFreeMergeGroupId and the flag true.
                    // Otherwise the group is 200 plus the initiator ID of the first physical
                    // device's channel, with the flag false, so initiator 7 gives 207. The result
                    // of setMergeGroupId is never checked.
                    if (((ServeRaidAdapter) adapter).getAdapterMode() == 2 &&
                            ((newLD.getArray().getLogicalDriveCollection(null)
                                    .size() == 1))) {
                        // Use Standard Merge Group for Shared Drive
                        int mergeGroup = getFreeMergeGroupId(adapter,
                                newLD.getID());
                        dp.setMergeGroupId(adapter.getID(), newLD.getID(),
                                (short) mergeGroup, true);
                    } else {
                        // Private Volume, use AdHoc Merge Group
                        int mergeGroup = 200
                                + ((SCSIChannel) ((PhysicalDevice) ld.getArray()
                                        .getPhysicalDeviceCollection(null)
                                        .elementAt(0)).getChannel())
                                        .getInitiatorID();
                        dp.setMergeGroupId(adapter.getID(), newLD.getID(),
                                (short) mergeGroup, false);
                    }
                }

                // The created flag is set only after the controller accepted the drive; the
                // initialize and synchronize steps use it to pick out the drives this run
                // produced.
                newLD.setCreated(true);
                Object args[] = {
                        newLD.getEventID(),
                        JCRMUtil
                                .getDisplayUnitValue(newLD.getDataSpace()),
                        JCRMUtil.getDisplayUnits(),
                        new String(newLD.getDisplayRaidLevel()) };
                launch.getManagedSystems().localClientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(),
                                1,
                                "eventAddLogDrive", args, null,
                                adapter.getID(), false));
            }
        }
        return rc;
    }

    /**
     * Create hot spare drives
     */
    private int createHotSpareDrives() {
        HardDrive hardDrive;
        StorRet sr = null;
        int rc = 0;
        Vector hardDrives;

        // Get hot spare drives
        hardDrives = adapter
                .getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(
                        129));
        // Only drives that both pass PhysicalDeviceStateFilter(129) and carry the new-hotspare
        // flag from defineHotSpare are changed, so drives already in that state without the flag
        // are not touched.
        Enumeration e = hardDrives.elements();

        // Create the hot spare drives
        while (e.hasMoreElements()) {
            hardDrive = (HardDrive) e.nextElement();
            if (hardDrive.getNewHotspare()) {
                // Each flagged drive is sent state 133 by device ID. A failure raises an error
                // event and skips the success event, but it does not clear the drive's flag.
                sr = dp.setPhysDevState(hardDrive.toDeviceID(),
                        (short) 133);
                if (sr.iReturnCode != 0) {
                    Object args[] = { hardDrive.getEventID(),
                            sr.getReturnCodeString() };
                    launch.getManagedSystems().localClientGeneratedAlert(
                            new ClientRaidEvent(dp.getServerName(),
                                    4,
                                    "guiEventErrSetToHotSpare", args, null,
                                    adapter.getID(), false));
                    rc++;
                    continue;
                }
                Object args[] = { hardDrive.getEventID() };
                launch.getManagedSystems().localClientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(),
                                1,
                                "guiEventInfSetToHotSpare", args, null,
                                adapter.getID(), false));
            }
        }

        return rc;
    }

    /**
     * Initialize logical drives<br>
     * 
     * @param reinitialize
     *            - true, if user opted to initialize/reinitialize
     */
    private int initializeLogicalDrives(boolean reinitialize) {
        StorRet sr = null;
        int rc = 0;
        // Walks every logical drive on the adapter; the created check below limits the work to
        // drives created during this run, whichever create step made them.
        Vector logicalDrives = adapter.getLogicalDriveCollection(null);
        Enumeration e = logicalDrives.elements();

        // Initialize the logical drives
        while (e.hasMoreElements()) {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            // On LSIAdapter instances, drives at level 1 are skipped before any other check, so
            // they get neither initialization nor the not-initialized warning.
            if ((adapter instanceof LSIAdapter) && (ld.getRaidLevel() == 1))
                continue;
            boolean isNew = false;
            if (ld instanceof NewBasicLogicalDrive) {
                isNew = ((NewBasicLogicalDrive) ld).getCreated();
            } else if (ld instanceof NewHLogicalDrive) {
                isNew = ((NewHLogicalDrive) ld).getCreated();
            }
            // With reinitialize true, each new drive gets an initialize command and failures are
            // counted. With false, it gets a warning event instead and adds nothing to the error
            // count.
            if (isNew) {
                if (reinitialize) {
                    sr = dp.initializeVirtDev(adapter.getID(), ld.getID());
                    if (sr.iReturnCode != 0) {
                        Object args[] = { ld.getEventID(),
                                sr.getReturnCodeString() };
                        launch.getManagedSystems()
                                .localClientGeneratedAlert(
                                        new ClientRaidEvent(
                                                dp.getServerName(),
                                                4,
                                                "guiEventErrInitLogDrive", args,
                                                null, adapter.getID(), false));
                        rc++;
                    }
                } else {
                    // Issue warning that logical drive was not
                    // initialized
                    Object args[] = { ld.getEventID() };
                    launch.getManagedSystems().localClientGeneratedAlert(
                            new ClientRaidEvent(dp.getServerName(),
                                    2,
                                    "guiEventWrnInitLD", args, null,
                                    adapter.getID(), false));
                }
            }
        }
        return rc;
    }

    /**
     * Synchronize logical drives<br>
     */
    private int synchronizeLogicalDrives() {
        StorRet sr = null;
        int rc = 0;
        // Uses the same selection as initializeLogicalDrives: every drive is walked, but only
        // those whose created flag was set in this run qualify, and of those only levels 5, 150,
        // 94 and 52 are synchronized.
        Vector logicalDrives = adapter.getLogicalDriveCollection(null);
        Enumeration e = logicalDrives.elements();

        // Synchronize the logical drives
        while (e.hasMoreElements()) {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            boolean isNew = false;
            if (ld instanceof NewBasicLogicalDrive) {
                isNew = ((NewBasicLogicalDrive) ld).getCreated();
            } else if (ld instanceof NewHLogicalDrive) {
                isNew = ((NewHLogicalDrive) ld).getCreated();
            }
            if (isNew) {
                // do synchronization for redundant levels
                if ((ld.getRaidLevel() == 5) || (ld.getRaidLevel() == 150)
                        || (ld.getRaidLevel() == 94)
                        || (ld.getRaidLevel() == 52)) {
                    // When the adapter supports 3, a synchronize command with the value -127 is
                    // sent and failures are counted. Otherwise only a warning is raised and no
                    // error is counted.
                    if (adapter.supports(3)) {
                        sr = dp.synchronizeVirtDev(adapter.getID(), ld.getID(),
                                (short) -127);
                        if (sr.iReturnCode != 0) {
                            Object args[] = { ld.getEventID(),
                                    sr.getReturnCodeString() };
                            launch.getManagedSystems()
                                    .localClientGeneratedAlert(
                                            new ClientRaidEvent(
                                                    dp.getServerName(),
                                                    4,
                                                    "guiEventErrSyncLogDrive",
                                                    args, null,
                                                    adapter.getID(), false));
                            rc++;
                        }
                    } else {
                        // Issue warning that logical drive was not
                        // synchronized
                        Object args[] = { ld.getEventID() };
                        launch.getManagedSystems()
                                .localClientGeneratedAlert(
                                        new ClientRaidEvent(
                                                dp.getServerName(),
                                                2,
                                                "guiEventWrnSyncLD", args, null,
                                                adapter.getID(), false));
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Counts drives in filtered state 129 that also carry the new-hotspare flag, which is the same
     * set createHotSpareDrives acts on; the result is zero when no hot spare was defined.
     */
    public int getDefinedHotSpareCount() {
        int count = 0;
        Vector hotSpares;
        hotSpares = adapter
                .getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(
                        129));
        Enumeration e = hotSpares.elements();
        while (e.hasMoreElements()) {
            HardDrive hardDrive = (HardDrive) e.nextElement();
            if (hardDrive.getNewHotspare()) {
                count++;
            }
        }
        return (count);
    }

    /**
     * Gets the number of newly defined arrays<br>
     * 
     * @return the number of defined arrays
     */
    public int getDefinedArrayCount() {
        Array array;
        int count = 0;
        // Counts arrays by class and not by a created flag, so new basic and new spanned arrays
        // count both before and after apply has run.
        Vector newArrays = adapter.getArrayCollection(null);
        Enumeration e = newArrays.elements();
        while (e.hasMoreElements()) {
            array = (Array) e.nextElement();
            if (array instanceof NewBasicArray
                    || array instanceof NewSpannedArray)
                count++;
        }
        return (count);
    }

    /**
     * Gets the data set of the logical
     * drives defined in the configuration
     * 
     * @return the data set of rows
     */
    public Vector getDisplayDataSet() {

        Vector allRows = new Vector();
        LogicalDrive LD;
        String driveID;
        String LDsize;
        String spare;
        String[] rowData = null;
        int i;
        Adapter parent = null;
        NewDriveInterface ldt;
        int controllerID;

        // Rows are built by logical drive slot, from 0 up to the adapter's limit 1, skipping empty
        // slots. Row order therefore follows slot order and mixes existing drives with new ones.
        for (i = 0; i < adapter.getLimit(1); i++) {

            LD = adapter.getLogicalDrive(i);
            if (LD == null) {
                continue;
            }
            // Get the controller ID
            if ((!(LD instanceof NewBasicLogicalDrive))
                    && (!(LD instanceof NewHLogicalDrive))) {
                // Existing drives show their display ID; on a StorageEnclosure their controller is
                // taken from the drive's array.
                driveID = LD.getDisplayID();
                if (adapter instanceof StorageEnclosure) {
                    StorageArrayIntf array = (StorageArrayIntf) LD
                            .getArray();
                    parent = array.getController();
                }
            } else {
                // New drives get a localized label built from their display ID; on a
                // StorageEnclosure their controller is looked up by the controller index the new
                // drive carries.
                driveID = JCRMUtil.makeNLSString("reviewTableNewLogDrive",
                        new Object[] { new Integer(LD.getDisplayID()) });
                if (adapter instanceof StorageEnclosure) {
                    ldt = (NewDriveInterface) LD;
                    controllerID = ldt.getControllerID();
                    parent = ((StorageEnclosure) adapter)
                            .getControllerByIndex(controllerID);
                }
            }
            boolean spareFound = false;
            // Hot-spare column: levels 94 and 52 show the built-in label, and levels 0 and 100
            // keep no. Any other level shows yes when some hot spare is at least as large as the
            // smallest drive of the drive's array. For example, with a smallest drive of 1000 and
            // spares of 800 and 1200, the 1200 spare gives yes.
            spare = JCRMUtil.getNLSString("no");
            if ((LD.getRaidLevel() == 94)
                    || (LD.getRaidLevel() == 52)) {
                spare = JCRMUtil.getNLSString("reviewTablebuiltin");
            } else if ((LD.getRaidLevel() != 0)
                    && (LD.getRaidLevel() != 100)) {

                HardDrive smallestDrive = LD.getArray().getSmallestDrive();

                // check for a large enough hot spare
                Vector disks = adapter.getHotSpareDrivesContainer()
                        .getPhysicalDeviceCollection(null);
                Enumeration e2 = disks.elements();
                while (e2.hasMoreElements()) {
                    HardDrive drive = (HardDrive) e2.nextElement();
                    // The first spare that is large enough ends the search, and an equal size
                    // counts as large enough.
                    if (drive.getSize() >= smallestDrive.getSize()) {
                        spare = JCRMUtil.getNLSString("yes");
                        spareFound = true;
                        break;
                    }
                }
                // When no spare is large enough, the text red is prefixed to the localized no, and
                // only for levels that went through the spare check.
                if (!spareFound) {
                    spare = "red" + spare;
                }
            }
            // The size column is the drive's data space converted by JCRMUtil into display units,
            // the same units named in the size header.
            LDsize = String.valueOf(JCRMUtil.getDisplayUnitValuePercision(LD
                    .getDataSpace()));
            // Enclosure rows have six columns, including the controller's display ID, matching
            // headers1; other rows have five, matching headers. On an enclosure, parent must be
            // non-null by this point or getDisplayID throws.
            if (adapter instanceof StorageEnclosure) {
                rowData = new String[] { driveID, LDsize,
                        RaidLevel.getString(LD.getRaidLevel()),
                        LD.getArray().getDisplayID(), parent.getDisplayID(),
                        spare };
            } else {
                // make sure a RAID 0 is labeled as thus instead of JBOD
                if (LD.getArray().getHardDriveCount() == 1) {
                    // A single-drive array is labeled with the localized RAID 0 text whatever
                    // level the drive reports.
                    rowData = new String[] { driveID, LDsize,
                            JCRMUtil.getNLSString("reviewTableRAID0"),
                            LD.getArray().getDisplayID(), spare };
                } else {
                    rowData = new String[] { driveID, LDsize,
                            RaidLevel.getString(LD.getRaidLevel()),
                            LD.getArray().getDisplayID(), spare };
                }
            }
            allRows.addElement(rowData);
        }
        return allRows;
    }

    /**
     * Returns a new copy of either the six-column enclosure headers or the five-column standard
     * headers, chosen by the same adapter test as the row width in getDisplayDataSet. Callers may
     * change the returned array without affecting later calls.
     */
    public String[] getDisplayDataSetNames() {
        String[] headers;
        if (adapter instanceof StorageEnclosure) {
            headers = new String[headers1.length];
            System.arraycopy(headers1, 0, headers, 0, headers1.length);
        } else {
            headers = new String[this.headers.length];
            System.arraycopy(this.headers, 0, headers, 0, this.headers.length);
        }
        return (headers);
    }

    /**
     * Appends each logical drive's own toString after two spaces, in the adapter's enumeration
     * order; an adapter with no drives yields only the prefix.
     */
    public String toString() {
        Enumeration arrays;
        LogicalDrive ld;
        String msg = "Config Summary ";
        arrays = adapter.enumerateLogicalDrives();
        while (arrays.hasMoreElements()) {
            ld = (LogicalDrive) arrays.nextElement();
            msg += "  " + ld;
        }
        return (msg);
    }

    // -----------------------------------------------------------------------
    // PRIVATE METHODS
    // -----------------------------------------------------------------------
    /**
     * Create SLD's and HLD<br>
     */
    private int createHierarchicalLogicalDrivesServeRaid() {

        // Builds new spanned arrays on a ServeRaidAdapter in two stages per array: first one sub
        // logical drive on each sub-array, then the hierarchical drives across all of those sub
        // drives. Returns the number of error events raised.
        int rc = 0;
        Vector result;
        Vector hArrays;

        // Determine if hierarchical logical drives should be created
        hArrays = adapter.getArrayCollection(new ArrayTypeFilter(
                2, new ArrayCreatedFilter(false)));

        // Only arrays passing ArrayTypeFilter(2) with a false created filter are handled; when
        // there are none, the method returns 0 without reading the controller's table.
        if (hArrays.size() == 0)
            return (rc);

        // Get the table of logical drives and store in a class variable
        result = dp.getVirtDevLdTable(adapter.getID(), 2);

        // Element 0 of the table result is the StorRet and element 1 is the LdTable. A failed read
        // raises one configuration error event and abandons every array.
        if (((StorRet) result.elementAt(0)).iReturnCode != 0) {
            launch.getManagedSystems().localClientGeneratedAlert(
                    new ClientRaidEvent(
                            dp.getServerName(),
                            4,
                            "eventConfigError", null, null, adapter.getID(), false));
            rc++;
            return (rc);
        }

        // newSldTable must be loaded before createSubLogicalDrives runs, because
        // createSubLogicalDrive takes free slots from it.
        newSldTable = (com.ibm.sysmgt.storage.api.LdTable) result
                .elementAt(1);

        // Go through the array vector and create sub logical
        // drives for non-created ones
        Enumeration e = hArrays.elements();
        Vector sldArray = null;
        Array array = null;
        while (e.hasMoreElements()) {
            array = (Array) e.nextElement();
            // The sub drive level is derived from the array's first logical drive, which must be a
            // NewHLogicalDrive. On a StorRet result, each drive of the array gets an error event
            // and the loop moves on to the next array.
            Object obj = createSubLogicalDrives((SpannedArray) array,
                    ((NewHLogicalDrive) array.getLogicalDriveCollection(null)
                            .elementAt(0)).getRaidLevel());
            if (obj instanceof StorRet) {
                rc += postErrorCreatingHLDEvents((SpannedArray) array,
                        (StorRet) obj);
                continue;
            } else {
                sldArray = (Vector) obj;
            }
            // Get the updated version of the sld table
            Vector tmp = dp.getVirtDevLdTable(adapter.getID(), 2);
            // The table is read again to get the sizes the controller actually gave the new sub
            // drives. If that read fails, those sub drives are deleted and every drive of the
            // array gets an error event.
            if (((StorRet) tmp.elementAt(0)).iReturnCode != 0) {
                Enumeration e2 = sldArray.elements();
                while (e2.hasMoreElements()) {
                    LogicalDrive ld = (LogicalDrive) e2.nextElement();
                    // Could not pull ld table info so just blow-up the
                    // new ld that was created
                    dp.deleteLogDrvOption(adapter.getID(), ld.getID(),
                            (short) 2);
                }
                rc += postErrorCreatingHLDEvents((SpannedArray) array,
                        (StorRet) tmp.elementAt(0));
                continue;
            }

            // The fresh table replaces newSldTable, so later arrays in this loop take their free
            // slots from the updated table.
            newSldTable = (LdTable) tmp.elementAt(1);
            // Create list of sld id's from vector of logical drives
            int available = 0;
            Vector sldIDs = new Vector();

            Enumeration sub = sldArray.elements();
            while (sub.hasMoreElements()) {
                LogicalDrive ld = (LogicalDrive) sub.nextElement();
                // Available space is the sum of each new sub drive's table size divided by 2048:
                // two sub drives of 2048000 give 1000 + 1000 = 2000. All their IDs go into a
                // single list that every hierarchical drive of this array is built on.
                available += newSldTable.getVirtDrv(ld.getID()).lVirtDriveSize
                        / 2048;
                sldIDs.addElement(new Integer(ld.getID()));
            }

            // delta adds up the data space of hierarchical drives already created on this array,
            // so each later request sees less space available.
            int delta = 0;
            // Create the HLD partitions (pass it all the SLD's for now)
            StorRet sr = null;
            Enumeration e2 = array.getLogicalDriveCollection(null).elements();
            while (e2.hasMoreElements()) {
                NewHLogicalDrive hld = (NewHLogicalDrive) e2.nextElement();
                if (hld instanceof NewHLogicalDrive) {
                    // Request the defined size, limited to what is still
                    // available on the sub logical drives
                    int request = available - delta;
                    // Each request is the smaller of the drive's defined data space and the space
                    // left. With 2000 available, a first drive of 1500 requests 1500; delta then
                    // becomes 1500, and a second drive of 1500 requests 2000 - 1500 = 500.
                    int diff = hld.getDataSpace() - request;
                    if (diff <= 0) {
                        request = hld.getDataSpace();
                    }
                    // Support for 33 selects the parameter-object call, which also carries RAID
                    // level, stripe size and controller ID. Otherwise only the IDs, the sub drive
                    // list and the requested size are sent.
                    if (adapter.supports(33)) {

                        // Create the logical drive
                        LogicalDriveParms ldParms = new LogicalDriveParms(
                                adapter.getID(), hld.getArrayID(), sldIDs,
                                hld.getID(), request, hld.getRaidLevel(),
                                hld.getArray().getStripeSize(),
                                hld.getControllerID());

                        // Create the logical drive
                        sr = dp.createHldLogDrv(ldParms);
                    } else {
                        sr = dp.createHldLogDrv(adapter.getID(),
                                hld.getArrayID(), sldIDs, hld.getID(),
                                request);
                    }
                    // On failure the array's new sub drives are deleted with option 2, and error
                    // events are posted for every drive of the array.
                    if (sr.iReturnCode != 0) {
                        // Delete the new sub logical drives
                        Enumeration e3 = sldArray.elements();
                        while (e3.hasMoreElements()) {
                            LogicalDrive ld = (LogicalDrive) e3.nextElement();
                            // Could not create the HLD so just blow-up the new ld
                            // that was created
                            dp.deleteLogDrvOption(adapter.getID(), ld.getID(),
                                    (short) 2);
                        }
                        rc += postErrorCreatingHLDEvents((SpannedArray) array,
                                sr);
                        continue;
                    } else {
                        // delta grows by the defined data space, not by the request, which may
                        // have been smaller.
                        delta += hld.getDataSpace();
                        if (adapter instanceof ServeRaidAdapter) {

                            // Set the Cluster Mode
                            ((SpannedArray) array).getHardDriveAt(0)
                                    .getChannelID();

                            // Uses the same merge group rule as basic drives, except that the
                            // private group is 200 plus the initiator ID of the channel of the
                            // array's smallest drive.
                            if (((ServeRaidAdapter) adapter).getAdapterMode() == 2 &&
                                    ((array
                                            .getLogicalDriveCollection(null)
                                            .size() == 1))) {
                                // Use Standard Merge Group for Shared Drives
                                int mergeGroup = getFreeMergeGroupId(adapter,
                                        hld.getID());
                                dp.setMergeGroupId(adapter.getID(),
                                        hld.getID(), (short) mergeGroup, true);
                            } else {
                                // Private Volume, use AdHoc Merge Group
                                int mergeGroup =
                                        200
                                                + ((SCSIChannel) ((SpannedArray) array)
                                                .getSmallestDrive()
                                                .getChannel())
                                                .getInitiatorID();

                                dp.setMergeGroupId(adapter.getID(),
                                        hld.getID(), (short) mergeGroup, false);
                            }
                        }

                        // The drive is marked created only after the controller accepted it, so
                        // the initialize and synchronize steps include it.
                        hld.setCreated(true);
                        Object args[] = {
                                hld.getEventID(),
                                JCRMUtil
                                        .getDisplayUnitValue(hld
                                                .getDataSpace()),
                                JCRMUtil.getDisplayUnits(),
                                new String(hld.getDisplayRaidLevel()) };
                        launch.getManagedSystems().localClientGeneratedAlert(
                                new ClientRaidEvent(dp.getServerName(),
                                        1,
                                        "eventAddSpanLogDrive", args, null,
                                        adapter.getID(), false));
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Creates the hierarchical logical drives that are not created yet<br>
     */
    private int createHierarchicalLogicalDrives() {
        // apply calls this only for adapters that are not ServeRaidAdapter instances. It sends the
        // physical device IDs of every sub-array directly, with no sub logical drive stage, and
        // returns the number of error events raised.
        int rc = 0;
        Vector hlds;
        Vector pdids;
        NewHLogicalDrive newHLD;
        SpannedArray array;
        StorRet sr;

        // Determine if hierarchical logical drives should be created
        hlds = adapter.getLogicalDriveCollection(new LogicalDriveTypeFilter(
                2,
                new HLogicalDriveCreatedFilter(false)));

        // Only hierarchical drives passing LogicalDriveTypeFilter(2) with a false created filter
        // are handled; when there are none, the method returns 0 and sends no command.
        if (hlds.size() == 0)
            return (rc);

        pdids = new Vector();

        // Create the logical drives
        Enumeration e = hlds.elements();
        while (e.hasMoreElements()) {
            newHLD = (NewHLogicalDrive) e.nextElement();
            array = (SpannedArray) newHLD.getArray();
            // Each drive gets a new list holding the physical device IDs of all its sub-arrays,
            // concatenated in enumeration order, so one drive's IDs never carry over to the next.
            pdids = new Vector();
            Enumeration e2 = array.enumerateArrays();
            while (e2.hasMoreElements()) {
                pdids.addAll(((Array) e2.nextElement())
                        .getPhysicalDeviceIDCollection(null));
            }
            // Prep for the logical drive creation
            LogicalDriveParms ldParms = new LogicalDriveParms(adapter.getID(),
                    newHLD.getArrayID(), pdids, array.getArrayCount(), newHLD
                            .getID(), newHLD.getDataSpace(), newHLD
                            .getRaidLevel(), newHLD.getArray().getStripeSize(),
                    newHLD.getControllerID());

            // create the HLD only if the data processor supports it
            if (dp.supportsMethod("createHldLogDrv", new Object[] { ldParms }))
                sr = dp.createHldLogDrv(ldParms);
            else
                sr = new StorRet(-1);

            // A data processor without the createHldLogDrv method yields a StorRet built with -1,
            // which takes this failure branch. postErrorCreatingHLDEvents then raises one event
            // per logical drive of the spanned array and adds that many to the count.
            if (sr.iReturnCode != 0) {
                rc += postErrorCreatingHLDEvents(array, sr);
            } else {
                newHLD.setCreated(true);
                Object args[] = {
                        newHLD.getEventID(),
                        JCRMUtil.getDisplayUnitValue(newHLD
                                .getDataSpace()), JCRMUtil.getDisplayUnits(),
                        new String(newHLD.getDisplayRaidLevel()) };
                launch.getManagedSystems().localClientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(),
                                1,
                                "eventAddSpanLogDrive", args, null,
                                adapter.getID(), false));
            }
        }
        return rc;
    }

    /**
     * Creates new hierarchical drives that sit on spanned arrays already present, reusing each
     * array's existing sub logical drives. Drives whose array is a NewSpannedArray are left to
     * createHierarchicalLogicalDrivesServeRaid. Returns one error per rejected drive.
     */
    private int createHierarchicalLogicalDrivesExistingArray() {
        int rc = 0;
        Vector hlds;
        Vector sldIDs;
        NewHLogicalDrive newHLD;
        SpannedArray array;
        StorRet sr;

        // Determine if hierarchical logical drives should be created
        hlds = adapter.getLogicalDriveCollection(new LogicalDriveTypeFilter(2));

        // Create the hlds
        Enumeration e = hlds.elements();
        while (e.hasMoreElements()) {
            LogicalDrive ld = (HLogicalDrive) e.nextElement();

            // Verify this is a new HLD
            if (!(ld instanceof NewHLogicalDrive))
                continue;
            newHLD = (NewHLogicalDrive) ld;
            if (newHLD.getArray() instanceof NewSpannedArray)
                continue;

            // Prep for the logical drive creation
            array = (SpannedArray) newHLD.getArray();
            // The sub drive ID list comes from the existing array's sub logical drives, each of
            // which must be a BasicLogicalDrive. The full defined data space is requested, with no
            // check against available space.
            sldIDs = new Vector();
            // Create list of sld id's from vector of logical drives
            Enumeration sub = array.getSubLogicalDrives().elements();
            while (sub.hasMoreElements()) {
                LogicalDrive sld = (BasicLogicalDrive) sub.nextElement();
                sldIDs.addElement(new Integer(sld.getID()));
            }
            // Uses the same two call forms as the ServeRaidAdapter path, chosen by support for 33.
            if (adapter.supports(33)) {
                // Create the logical drive
                LogicalDriveParms ldParms = new LogicalDriveParms(
                        adapter.getID(), newHLD.getArrayID(), sldIDs, newHLD
                                .getID(), newHLD.getDataSpace(), newHLD
                                .getRaidLevel(), newHLD.getArray()
                                .getStripeSize(), newHLD.getControllerID());
                // Create the logical drive
                sr = dp.createHldLogDrv(ldParms);
            } else {
                sr = dp.createHldLogDrv(adapter.getID(), newHLD.getArrayID(),
                        sldIDs, newHLD.getID(), newHLD.getDataSpace());
            }
            // A failure raises one event for this drive only, using the drive's own adapter ID,
            // and counts one error.
            if (sr.iReturnCode != 0) {
                Object args[] = { newHLD.getEventID(),
                        sr.getReturnCodeString() };
                launch.getManagedSystems().localClientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(),
                                4,
                                "guiEventErrCreateLDError", args, null,
                                newHLD.getAdapterID(), false));
                rc++;
            } else {

                if (adapter instanceof ServeRaidAdapter) {
                    // Set the Cluster Mode
                    array.getHardDriveAt(0).getChannelID();

                    // Merge group assignment matches the other ServeRaidAdapter paths: a free
                    // shared group in adapter mode 2 when the array holds exactly one logical
                    // drive, otherwise 200 plus the initiator ID of the smallest drive's channel.
                    if (((ServeRaidAdapter) adapter).getAdapterMode() == 2 &&
                            (array.getLogicalDriveCollection(null).size() == 1)) {
                        // Use Standard Merge Group for Shared Drives
                        int mergeGroup = getFreeMergeGroupId(adapter, ld.getID());
                        dp.setMergeGroupId(adapter.getID(), ld.getID(),
                                (short) mergeGroup, true);
                    } else {
                        // Private Volume, use AdHoc Merge Group
                        int mergeGroup = 200
                                + ((SCSIChannel) array.getSmallestDrive()
                                        .getChannel()).getInitiatorID();

                        dp.setMergeGroupId(adapter.getID(), ld.getID(),
                                (short) mergeGroup, false);
                    }
                }

                // Setting the created flag lets the initialize and synchronize steps include this
                // drive.
                newHLD.setCreated(true);
                Object args[] = { ld.getEventID(),
                        JCRMUtil.getDisplayUnitValue(ld.getDataSpace()),
                        JCRMUtil.getDisplayUnits(),
                        new String(ld.getDisplayRaidLevel()) };
                launch.getManagedSystems().localClientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(),
                                1,
                                "eventAddSpanLogDrive", args, null,
                                adapter.getID(), false));
            }
        }
        return rc;
    }

    /**
     * Creates one sub logical drive on each sub-array, all sized from the smallest available size
     * among the sub-arrays. Returns a Vector of LogicalDrive objects on success, or the failing
     * StorRet after deleting every sub drive created so far; callers tell the two apart with
     * instanceof.
     */
    private Object createSubLogicalDrives(SpannedArray array, int raidLevel) {

        Vector result = new Vector();
        int smallest = array.getSmallestArrayAvailableSize();
        // The sub drive level is RaidLevel.getSLDLevel applied to the hierarchical drive's level.
        int slaveLevel = RaidLevel.getSLDLevel(raidLevel);
        Vector tmp = array.getArrayCollection(null);
        Enumeration e = tmp.elements();

        // Go through the sub arrays and create logical drives on each
        while (e.hasMoreElements()) {

            Object obj = createSubLogicalDrive((BasicArray) e.nextElement(),
                    smallest, slaveLevel);

            // If failure, delete all logical drives created thus far
            // pass the error to be handled
            if (obj instanceof StorRet) {
                Enumeration e2 = result.elements();
                while (e2.hasMoreElements()) {
                    LogicalDrive ld = (LogicalDrive) e2.nextElement();
                    dp.deleteLogDrvOption(adapter.getID(), ld.getID(),
                            (short) 2);
                }
                return obj;
            }

            // A drive is appended only after a successful create, so the rollback loop above
            // deletes exactly the sub drives the controller accepted.
            result.addElement((LogicalDrive) obj);
        }
        return result;
    }

    /**
     * Creates a single sub logical drive on one sub-array in the next free slot of newSldTable,
     * which must already be loaded. Returns the new BasicLogicalDrive, or a StorRet when no slot
     * is free or the controller rejects the create.
     */
    private Object createSubLogicalDrive(BasicArray subArray, int smallest,
                                         int slaveLevel) {

        LogicalDrive ld = null;
        StorRet sr;
        // Find a free slot for the sub logical drive
        int ldID = newSldTable.getFreeSlot();
        // When no slot is free, a default-constructed StorRet is returned without any controller
        // call, and callers treat it as a failure through instanceof.
        if (ldID == -1)
            return (new StorRet());
        // Determine slave array size
        int arraySize;
        // For sub drive levels 1 and 11, the size is the value of calculateParitySize itself; for
        // other levels it is smallest minus that value. Both are computed from the sub-array's
        // physical device count.
        if (slaveLevel == 1 || slaveLevel == 11) {
            arraySize = RaidLevel.calculateParitySize(smallest, subArray
                    .getPhysicalDeviceCollection(null).size(), slaveLevel);
        } else {
            arraySize = smallest
                    - RaidLevel.calculateParitySize(smallest, subArray
                            .getPhysicalDeviceCollection(null).size(),
                            slaveLevel);
        }

        // Create the logical drive and add the new drive to
        // the list of sub logical drives we're tracking
        sr = dp.createLogDrv(adapter.getID(), subArray.getID(), subArray
                .getPhysicalDeviceIDCollection(null), ldID, arraySize,
                slaveLevel, 2);
        // On failure, the slot is deleted with option 2 before the StorRet is returned.
        if (sr.iReturnCode != 0) {
            dp.deleteLogDrvOption(adapter.getID(), ldID, (short) 2);
            return (sr);
        }
        // Records state 2 for the slot in the in-memory table without reading it again from the
        // controller.
        newSldTable.getVirtDrv(ldID).bState = 2;
        // Callers use only the ID of this object, which is the slot number; the other constructor
        // arguments are fixed values.
        ld = new BasicLogicalDrive(adapter, subArray, ldID,
                3, 0, 0, 0, null, true, 0, 0, false,
                false, false, false, null);
        return (ld);
    }

    /**
     * Raises one error event carrying the StorRet's return-code string for each logical drive of
     * the spanned array and returns that count; an array with no logical drives adds 0.
     */
    private int postErrorCreatingHLDEvents(SpannedArray array, StorRet sr) {
        int rc = 0;

        Enumeration e = array.getLogicalDriveCollection(null).elements();
        while (e.hasMoreElements()) {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            Object args[] = { ld.getEventID(), sr.getReturnCodeString() };
            launch.getManagedSystems().localClientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(),
                            4,
                            "guiEventErrCreateLDError", args, null,
                            ld.getAdapterID(), false));
            rc++;
        }
        return rc;
    }

    /**
     * Picks a merge group from 1 to 8 for a shared drive. Groups already held by shared drives are
     * taken, group ldID + 1 is preferred when free, and otherwise the lowest free group is
     * returned; -1 means all eight are taken. With shared drives in groups 1 and 3 and ldID 2,
     * group 3 is taken, so 2 is returned.
     */
    public static int getFreeMergeGroupId(Adapter adapter, int ldID) {

        // Determine the MergeGroup Number
        boolean[] mergeGroups;
        mergeGroups = new boolean[8];

        int counter;
        // Initialize to true - means available
        for (counter = 0; counter < mergeGroups.length; counter++)
            mergeGroups[counter] = true;

        // Every logical drive on the adapter is checked, including the drive being assigned if it
        // is already present and shared.
        Enumeration e = adapter.getLogicalDriveCollection(null).elements();
        while (e.hasMoreElements()) {
            LogicalDrive tmp = (LogicalDrive) e.nextElement();

            // They have it, so its not available
            // Use try block incase we have an array index out of bounds exception
            if (tmp.isShared()) {
                try {
                    // Group numbers are 1-based. A group of 0 or one above 8 falls outside the
                    // table and the exception is swallowed, so such a drive blocks no group.
                    mergeGroups[tmp.getMergeGroup() - 1] = false;
                } catch (ArrayIndexOutOfBoundsException x) {
                }
            }

        }

        // See if we can use the same MergeGroup
        try {
            // An ldID below 0 or above 7 has no preferred group; the swallowed exception sends it
            // on to the first-free search.
            if (mergeGroups[ldID] == true) {
                return (ldID + 1);
            }
        } catch (ArrayIndexOutOfBoundsException x) {
        }
        // find first available
        for (int i1 = 0; i1 < mergeGroups.length; i1++) {
            if (mergeGroups[i1] == true)
                return (i1 + 1);
        }

        // No merge group available
        return (-1);
    }

    // -----------------------------------------------------------------------
    // INSTANCE VARIABLES
    // -----------------------------------------------------------------------
    Object args[] = { JCRMUtil.getDisplayUnits() };

    /**
     * Summary report column headers
     */
    private final String[] headers = {
            JCRMUtil.getNLSString("reviewTableDrives"),
            JCRMUtil.makeNLSString("reviewTableSize", args),
            JCRMUtil.getNLSString("reviewTableRAID"),
            JCRMUtil.getNLSString("reviewTableArray"),
            JCRMUtil.getNLSString("reviewTableHotSpare") };

    /**
     * Summary report headers for enclosures
     */
    private final String[] headers1 = {
            JCRMUtil.getNLSString("reviewTableDrives"),
            JCRMUtil.makeNLSString("reviewTableSize", args),
            JCRMUtil.getNLSString("reviewTableRAID"),
            JCRMUtil.getNLSString("reviewTableArray"),
            JCRMUtil.getNLSString("reviewTableController"),
            JCRMUtil.getNLSString("reviewTableHotSpare") };

}
