/*
 * Base for the data processing layer: every storage operation here, from creating arrays and
 * logical drives to reading event logs and setting controller options, throws
 * MethodNotSupportedException unless a subclass overrides it. The class is abstract but declares
 * no abstract methods, so a concrete subclass overrides only the operations its back end can carry
 * out. Any other call fails at run time, not at compile time. The only state is lastOverallStatus,
 * which code in this package records and reads through the final package-private accessors.
 * Implementing Constants lets subclasses use its constants without qualifying them.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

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
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.dataproc.util.MethodNotSupportedException;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.IntRet;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Vector;

public abstract class AbstractDataProc implements Constants
{
    /**
     * Starts at 1 and changes only through setLastOverallStatus; getLastOverallStatus is the only
     * reader here.
     */
    private int lastOverallStatus = 1;

//---------------------------------------------------------------------------------------
//
//  Methods not yet implemented for all data processing routines.
//
//---------------------------------------------------------------------------------------

    public StorRet blockBadAdapter(int adaptNum)
    {
        // MethodNotSupportedException is thrown with no throws clause, so it is unchecked. A
        // caller that asks for an operation the back end lacks gets this exception instead of a
        // StorRet, and must catch it to carry on.
        throw new MethodNotSupportedException();
    }

    public FlashCopyProgressRet checkFlashCopyProgress(int adaptNum)
    {
        // The base never produces a FlashCopyProgressRet; only an overriding subclass can report
        // flash copy progress.
        throw new MethodNotSupportedException();
    }

    public ProgressRet checkProgress(int adaptNum)
    {
        // There are two checkProgress overloads, one keyed by adapter number and one by
        // ArrayParms. Overriding one leaves the other throwing, so each form that callers use
        // needs its own override.
        throw new MethodNotSupportedException();
    }

    public ProgressRet checkProgress(ArrayParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet controllerRescan(StorageControllerParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public IntRet getArrayBackoffPercentage(AdapterParms parms)
    {
        throw new MethodNotSupportedException();
    }
    /**
     * @param deviceID
     * @return status
     */
    public StorRet clearDeviceRaidConfig(DeviceID deviceID)
    {
        // The stubs never read their arguments, so a null or out-of-range value gives the same
        // exception as a valid one.
        throw new MethodNotSupportedException();
    }

    public StorRet createHldLogDrv(int adaptNum, int hostId, Vector devArray,
                                        int raidLevel, int stripeSize)
    {
        // The positional createHldLogDrv and createLogDrv forms take the device list as a raw
        // Vector. The LogicalDriveParms forms below carry the same request in one object, and each
        // form is a separate override point.
        throw new MethodNotSupportedException();
    }

    public StorRet createLogDrv(int adaptNum, int hostId, Vector devArray,
                                    int raidLevel, int stripeSize, int devSizeMB, int virtDevNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet createHldLogDrv(LogicalDriveParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet createLogDrv(LogicalDriveParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet changeLogicalDriveName(ChangeNameParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet changeLogicalDriveLUN(LogicalDriveParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet addFibreHost(LogicalDriveParms parms, String hostWWN)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet removeFibreHost(LogicalDriveParms parms, String hostWWN)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet changeLunZoneType(LogicalDriveParms parms, int zoneType)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet changeArrayName(ChangeNameParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet switchArrayOwner(ArrayParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet deleteAllArrays(int adaptNum)
    {
        // deleteAllArrays takes only an adapter number, while deleteArray and deleteSpannedArray
        // also take an array identifier; each must be overridden on its own.
        throw new MethodNotSupportedException();
    }

    public StorRet deleteArray(int adaptNum, int arrayNum)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * Deletes a spanned array
     * @param adaptNum adapter number
     * @param arrayId int value pointing to the array
     * @return operation status
     */
    public StorRet deleteSpannedArray(int adaptNum, int arrayId)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * Deletes a logical drive
     * @param adaptNum adapter number
     * @param devNum logical drive number
     * @return operation status
     */
    public StorRet deleteLogDrv(int adaptNum, int devNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet deleteLogDrvOption(int adaptNum, int devNum, short option)
    {
        throw new MethodNotSupportedException();
    }

    public void destructDllObject()
    {
        // This stub returns void, so it has no value to fall back on. The exception is its only
        // result, and a caller tearing down a back end without this override sees that failure.
        throw new MethodNotSupportedException();
    }

    public StorRet driveSelfTest(Vector deviceIds, short t, short m, short c)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet eraseAdapterEventLog(int adaptNum, short logType)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet failActiveToPassive(int devnum)
    {
        throw new MethodNotSupportedException();
    }

    public HotPCISlots findHotPCISlots()
    {
        throw new MethodNotSupportedException();
    }

    public ByteBlkRet getAdapterEventLog(int adaptNum, int startEntry, short maxEntry)
    {
        throw new MethodNotSupportedException();
    }

    public Object getAdapterEventLog(EventLogParms parms)
    {
        // This overload returns Object rather than ByteBlkRet, so a caller must know the result
        // type of the overriding subclass and cast to it.
        throw new MethodNotSupportedException();
    }

    public BBCacheInfo getBBCacheInfo(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public RaidSystem getConfig()
    {
        // getConfig and getConfigAll both yield a RaidSystem. The base supplies neither, so a
        // configuration snapshot exists only where a subclass provides one.
        throw new MethodNotSupportedException();
    }

    public RaidSystem getConfigAll()
    {
        throw new MethodNotSupportedException();
    }

    public String getDeviceDriverVersion(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public String getClusterDllVersion(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public boolean getAdapterChangeStatus()
    {
        // With a boolean result the base cannot answer false; callers reach the exception whenever
        // the subclass leaves this method alone.
        throw new MethodNotSupportedException();
    }

    public void playAlarmTune(int[] noteIndices, int[] timings)
    {
        // noteIndices and timings are separate arrays with no length check here; how they pair up
        // is left to the override.
        throw new MethodNotSupportedException();
    }

    /**
     * @param  deviceID
     * @return ByteBlkRet
     */
    public ByteBlkRet getDriveSelfTestLog(DeviceID deviceID)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * @param  deviceID
     * @return HardDriveSelfTestProgress
     */
    public HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID deviceID)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * @param deviceID
     * @param RevLevelFlag
     * @return int
     */
    public int getDriveSelfTestResult(DeviceID deviceID, boolean RevLevelFlag)
    {

        // The primitive int result leaves no null or default answer in the base, and RevLevelFlag
        // only matters to an override.
        throw new MethodNotSupportedException();
    }

    public long getLastSequenceNumber(int adaptNum)
    {
        // Returns a long, the same type that getSubSystemEvents takes as sequenceNumber.
        throw new MethodNotSupportedException();
    }

    /**
     * @param deviceID
     * @return boolean
     */
    public boolean getDriveSelfTestSupported(DeviceID deviceID)
    {
        throw new MethodNotSupportedException();
    }

    public Vector getEvents(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public Vector getSubSystemEvents(int adaptNum, long sequenceNumber)
    {
        throw new MethodNotSupportedException();
    }

    public boolean getChangeInfo(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet killOtherController(StorageControllerParms parms)
    {
        // killOtherController and unkillOtherController are separate overrides, as are
        // pauseController and unpauseController. Overriding one half of a pair leaves the reverse
        // call throwing.
        throw new MethodNotSupportedException();
    }


    public Vector scanForNewSubsystems()
    {
        // Returns a raw Vector, so the type of its elements is fixed only by the override.
        throw new MethodNotSupportedException();
    }


    public void refreshConfig()
    {
        throw new MethodNotSupportedException();
    }

    public FailoverInfo getFailoverInfo(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public AddrRet getFirstVirtDev(int adaptNum, int arrayId)
    {
        throw new MethodNotSupportedException();
    }

    public ProgressRet getFlashCopyStatus(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public HardDriveStatus getHardDriveStatus(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * @param deviceID
     * @return int
     */
    public int getHardDriveWriteCacheEnable(DeviceID deviceID)
    {
        throw new MethodNotSupportedException();
    }

    public InitiatorIDs getInitiatorIDs(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet timeStampFirmware(int adaptNumber)
    {
        throw new MethodNotSupportedException();
    }

    public int checkCodeVersions(int adaptNumber)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * @param adaptNum
     * @param arrayId
     * @return AddrRet
     */
    public AddrRet getLastVirtDev(int adaptNum, int arrayId)
    {
        throw new MethodNotSupportedException();
    }

    public int getNumAdapters()
    {
        // getNumAdapters has no default of zero. A caller that loops over adapters using this
        // count fails here on a back end without the override.
        throw new MethodNotSupportedException();
    }

    public String getOperatingSystem()
    {
        // getOperatingSystem, getOperatingSystemVersion, getServerName and getVersion have the
        // same signatures as in DataProcIntf. This class does not implement that interface, so a
        // subclass meets it only by declaring it.
        throw new MethodNotSupportedException();
    }

    public String getOperatingSystemVersion()
    {
        throw new MethodNotSupportedException();
    }

    public ByteBlkRet getRaidStatistics(int adaptNum, int refreshTime)
    {
        throw new MethodNotSupportedException();
    }

    public String getServerName()
    {
        throw new MethodNotSupportedException();
    }

    public SharedDevRet getSharedDeviceId(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet getSlotPowerState(int adaptNum, int slotNum)
    {
        throw new MethodNotSupportedException();
    }

    public String getVersion()
    {
        throw new MethodNotSupportedException();
    }

    public Vector getVirtDevLdTable(int adaptNumber, int arrayId)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet hotSwapRebuild(int adaptNum, boolean enable)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet identifyLogicalDrive(int adaptNum, int methOfId, short TimeOut)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet identifyPhysicalDrive(DeviceID devId, short timeOutSec)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet identifyStop(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet increaseArraySize(int adaptNum, short arrayId, Vector newDevsToAdd)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet increaseVirtDevSizes(int Op_Type, short NewCapacity, Vector LD_Info)
    {
        // increaseVirtDevSizes (plural) takes an operation type, a short capacity and a raw
        // Vector. increaseVirtDevSize below takes LogicalDriveParms, and the two are separate
        // overrides.
        throw new MethodNotSupportedException();
    }
    /**
     * @param   parms
     * @return  StorRet
     */
    public StorRet increaseVirtDevSize(LogicalDriveParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet initializeVirtDev(int adaptNum, int devNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet isDeviceResponding(DeviceID devID)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet mergeLogicalDrive(int mergeOpCode, short mergeLDnum, boolean DriveMode)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * Modifies an array's RAID level
     * @param mode mode
     * @param adapterNumber adapter number
     * @param newRaidLevel new raid level
     * @param arrayToModify array to modify
     * @return operation status
     */
    public StorRet modifyArrayRaidLevel(
            int mode, int adapterNumber, short newRaidLevel, Vector arrayToModify)
    {
        // The array to modify is passed as a raw Vector and the new level as a short; neither is
        // checked before the exception.
        throw new MethodNotSupportedException();
    }

    public StorRet pauseController(StorageControllerParms parms)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * @param deviceID
     * @param pageCode
     * @param count
     * @return ByteBlkRet
     */
    public ByteBlkRet readDevModePage(DeviceID deviceID, int pageCode, int count)
    {
        // readDevModePage and writeDevModePage both take a pageCode. The read returns a ByteBlkRet
        // and the write takes its data as a ByteBlk, so mode-page support needs both overridden.
        throw new MethodNotSupportedException();
    }

    public StorRet rebootController(StorageControllerParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet resetAdapterRaidConfig(int adaptNum, boolean getConfigFromDevicesFlag)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet resetNewAdapter(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * @param adaptNumber
     * @return StorRet
     */
    public StorRet restartMigration(int adaptNumber)
    {
        throw new MethodNotSupportedException();
    }


    public StorRet restoreToFactoryDefaults(StorageControllerParms parms)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * Rescans for drives
     * @param   parms
     * @return  status
     */
    public StorRet scanForDrives(RescanParms parms)
    {
        // RescanParms carries the drive rescan request. controllerRescan takes
        // StorageControllerParms instead, and each needs its own override.
        throw new MethodNotSupportedException();
    }


    public StorRet setAdapChanInitID(int adaptNum, int channelNum, int targetID)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setAdapterDefective(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setAdapterRaidConfigFromDevice(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID deviceID)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setArrayOnline(ArrayParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setCopyBackMode(int adapterNumber, boolean onOrOff)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setAttendanceMode(int adaptNum, boolean autoDetect)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setBatteryAge(StorageControllerParms parms, int newValue)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setBiosMappingMode(int adaptNum, short biosMapMode)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setClusterPartnerId(int adaptNumber, String idOfControllerToPair)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setDynamicSpareConfig(StorageControllerParms parms, int newValue)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setControllerAlarmMute(StorageControllerParms parms, boolean mute)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setControllerCacheLock(StorageControllerParms parms, boolean lock)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setControllerTimeDate(StorageControllerParms parms, long timeDate)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setControllerDriveCachePolicy(StorageControllerParms parms, int newValue)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setDevXferSpeed(int adaptNum, int chanNum, int newSpeed)
    {
        throw new MethodNotSupportedException();
    }


    public StorRet setHardDriveWriteCacheEnable(DeviceID deviceID,
                                                      int writeCacheEnable)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setHostConfigId(int adaptNum, String configID)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setHostChannelConfig(HostChannelParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setHotSwapState(int adaptNum, int virtDevNum, boolean enableHotSwap)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setMergeGroupId(int Op_Type, int adapternumber, short mergeGroupnumber, boolean autoMerge)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setControllerMode(StorageControllerParms parms, int mode)
    {
        throw new MethodNotSupportedException();
    }


    /**
     * Sets desired state for physical drive.
     * @param   devId
     * @param   newState
     * @return  StorRet Status
     */
    public StorRet setPhysDevState(DeviceID devId, short newState)
    {
        // newState is a short and is not checked here; the valid values are whatever the override
        // accepts.
        throw new MethodNotSupportedException();
    }

    public StorRet setReadAheadMode(int adaptNum, boolean raEnabled)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setRebuildPriority(int adaptNum, short newPriority)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setSharedDeviceId(DeviceID devId, int sharedDevId)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setSlotPowerState(int adaptNum, int slotNum, boolean powerState)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setStripeSliceSize(int adaptNum, int sliceSize)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setUtilityPriority(StorageControllerParms parms, int newPriority)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet setWritePolicy(int adaptNum, int channelOrAdapter, short writePolicy)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet synchronizeVirtDev(int adaptNum, int devNum, short syncSize)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet synchronizeArray(ArrayParms parms)
    {
        // synchronizeArray works on ArrayParms, while synchronizeVirtDev works on adapter and
        // device numbers with a short syncSize; they are separate override points.
        throw new MethodNotSupportedException();
    }

    public StorRet unblockGoodAdapter(int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet unblockVirtDev(int devId, int adaptNum)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet unkillOtherController(StorageControllerParms parms)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet unMergeLogicalDrive(int unMergeOpCode, short unMergeLDNum, boolean DriveMode)
    {
        throw new MethodNotSupportedException();
    }

    public StorRet unpauseController(StorageControllerParms parms)
    {
        throw new MethodNotSupportedException();
    }

    /**
     * @param deviceID
     * @param dataIn
     * @param pageCode
     * @return StorRet
     */
    public StorRet writeDevModePage(
        DeviceID deviceID, ByteBlk dataIn, int pageCode)
    {
        throw new MethodNotSupportedException();
    }

    // ---------------------------------------------------------------------------------------
    /**
     * Sets last overall status of operation
     * @param lastOverallStatus Last overall status of operation
     */
    final void setLastOverallStatus(int lastOverallStatus)
    {
        // Stores any int with no range check and no synchronization. Because it is final and
        // package-private, subclasses outside this package can neither call nor replace it.
        this.lastOverallStatus = lastOverallStatus;
    }

    /**
     * Returns last overall status of operation
     * @return lastOverallStatus int value
     */
    final int getLastOverallStatus()
    {
        // Returns 1, the field's initial value, until setLastOverallStatus is first called.
        return lastOverallStatus;
    }

    /**
     * OS specific event logging
     * @param re raid event to log
     */
    public void sendEventToOSEventLog(RaidEvent re)
    {
        // Writing a RaidEvent to the host's event log happens only in a subclass that overrides
        // this; otherwise callers get the exception.
        throw new MethodNotSupportedException();
    }

}
