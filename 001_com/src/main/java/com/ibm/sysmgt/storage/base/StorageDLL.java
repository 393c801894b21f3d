package com.ibm.sysmgt.storage.base;

import com.ibm.sysmgt.raidmgr.dataproc.ServeRaidDataProc;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterIndex;
import com.ibm.sysmgt.storage.api.AdapterInfo;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.AdapterStatistics;
import com.ibm.sysmgt.storage.api.AdapterStatus;
import com.ibm.sysmgt.storage.api.AdapterVPDData;
import com.ibm.sysmgt.storage.api.AddrList;
import com.ibm.sysmgt.storage.api.ArraySize;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.BlVal;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ChannelInfo;
import com.ibm.sysmgt.storage.api.CmndBlk;
import com.ibm.sysmgt.storage.api.DataAddr;
import com.ibm.sysmgt.storage.api.DeviceInfo;
import com.ibm.sysmgt.storage.api.DeviceSize;
import com.ibm.sysmgt.storage.api.DllType;
import com.ibm.sysmgt.storage.api.ElementDescPage;
import com.ibm.sysmgt.storage.api.ExtendedBatteryData;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyStatus;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.IVal;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LVal;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.LoopInfo;
import com.ibm.sysmgt.storage.api.MaxAddr;
import com.ibm.sysmgt.storage.api.PhysicalDeviceStatistics;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.RaidAdapterInfo;
import com.ibm.sysmgt.storage.api.RaidArrayInfo;
import com.ibm.sysmgt.storage.api.RaidConfig;
import com.ibm.sysmgt.storage.api.SVal;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;
import com.ibm.sysmgt.storage.api.StorageDLL_API;
import com.ibm.sysmgt.storage.api.StorageData;
import com.ibm.sysmgt.storage.api.SubSystemInfo;
import com.ibm.sysmgt.storage.api.SubSystemStatus;
import com.ibm.sysmgt.storage.api.VPDData;
import com.ibm.sysmgt.storage.api.Version;
import com.ibm.sysmgt.storage.api.VirtualDeviceInfo;
import com.ibm.sysmgt.storage.api.VirtualDeviceStatistics;

/**
 * This class maps all native functions in the StorageDLL & SubSysDLL to methods in java.
 */

public class StorageDLL
       extends StorageData
      implements StorageDLL_API
{

    // whether the native library could be loaded
    private static boolean serveRaidDLLPresent;

    private int iCppDllPtr;

    // result of constructing the native object; 0 means success,
    // the initial value means it has not been constructed
    LVal olFailId = new LVal(-999999999L);

    static {
        try {
        if ( JCRMOS.getOS() == '\u0004' &&
             ServeRaidDataProc.isCoyoteAgent() ) {
                System.loadLibrary("NFSTJTWG");
		} else {                                        
        		System.loadLibrary("NFSTJDLL");
                }
                serveRaidDLLPresent = true;
        } catch (UnsatisfiedLinkError ule) {
                serveRaidDLLPresent = false;
        }
    }

    /**
     * constructs the DLL object
     */

    private native int constructDllObject(String dataProcObjRef);

    /**
     * StorageDLL sets up the data processor layer in the native API.
     *
     */
    public StorageDLL (String dataProcObjRef)
    {
        iCppDllPtr = 0;
        if ( serveRaidDLLPresent ) {
            int i_ret = constructDllObject(dataProcObjRef);
            if (0 == i_ret )
                olFailId = new LVal((long) 0); //value for success
            else
                olFailId = new LVal(i_ret);
        }
    }

    /**
     * returns whether StorageDLL was properly initialized. true means:
     * we can use it, false means: don't use it
     */
    public boolean isServeRaidDLLPresent()
    {
        return ( serveRaidDLLPresent
                 && (olFailId.getLong() == 0)
                 && DLLConstructorOK(new LVal()) );
    }

    /**
     * returns true if constructing the native object succeeded
     */
    public boolean ConstructorOK(LVal oFailId)
    {
        if (0 != olFailId.l.intValue())
            return false;
        return true;
    }

    /**
     * destroys the native DLL object if the DLL is present.
     */
    public void DestructDllObject()
    {
        if ( isServeRaidDLLPresent() )
        {
        destructDllObject();
        olFailId = new LVal(-999999999L);
        }
    }

    /**
     * destroys the DLL object
     */
    private native int destructDllObject();


    //  Command Issuing Methods
    //  -----------------------

    /**
     * simply sets up the return value object
     */
    public StorRet AdapterDeviceCount (StorAddr iAddr,
                                       IVal oDevCount)
    {
        StorRet lOret = new StorRet ();
        AdapterDeviceCount (lOret,
                            iAddr,
                            oDevCount);
        return (lOret);
    }

    private native void AdapterDeviceCount (StorRet lOret,
                                            StorAddr iAddr,
                                            IVal oDevCount);

    /**
     * simply sets up the return value object
     */
    public StorRet AdapterDeviceScan (StorAddr iAddr,
                                      IVal oDevCount)
    {
        StorRet lOret = new StorRet ();
        AdapterDeviceScan (lOret,
                           iAddr,
                           oDevCount);
        return (lOret);
    }

    private native void AdapterDeviceScan (StorRet lOret,
                                           StorAddr iAddr,
                                           IVal oDevCount);

    /**
     * simply sets up the return value object
     */
    public StorRet AdapterInfo (StorAddr      iAddr,
                                AdapterInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        AdapterInfo (lOret,
                     iAddr,
                     oInfo);
        return (lOret);
    }

    private native void AdapterInfo (StorRet      lOret,
                                     StorAddr     iAddr,
                                     AdapterInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet AdapterStatus (StorAddr      iAddr,
                                  AdapterStatus oStatus)
    {
        StorRet lOret = new StorRet ();
        AdapterStatus (lOret,
                       iAddr,
                       oStatus);
        return (lOret);
    }

    private native void AdapterStatus (StorRet      lOret,
                                       StorAddr     iAddr,
                                       AdapterStatus oStatus);

    /**
     * simply sets up the return value object
     */
    public StorRet AddPhysDev (StorAddr iAddr,
                               short iChannel)
    {
        StorRet lOret = new StorRet ();
        AddPhysDev (lOret,
                    iAddr,
                    iChannel);
        return (lOret);
    }

    private native void AddPhysDev (StorRet lOret,
                                    StorAddr  iAddr,
                                    short iChannel);

    /**
     * simply sets up the return value object
     */
    public StorRet ArrayInfo (StorAddr       iAddr,
                              RaidArrayInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        ArrayInfo (lOret,
                   iAddr,
                   oInfo);
        return (lOret);
    }

    private native void ArrayInfo (StorRet       lOret,
                                   StorAddr      iAddr,
                                   RaidArrayInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet BatteryBackupCache (StorAddr iAddr,
                                       boolean iBatteryBackupEnabled)
    {
        StorRet lOret = new StorRet ();
        BatteryBackupCache (lOret,
                            iAddr,
                            iBatteryBackupEnabled);
        return (lOret);
    }

    private native void BatteryBackupCache (StorRet lOret,
                                            StorAddr iAddr,
                                            boolean iBatteryBackupEnabled);

    /**
     * simply sets up the return value object
     */
    public StorRet BlockBadAdapter (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        BlockBadAdapter (lOret,
                         iAddr);
        return (lOret);
    }

    private native void BlockBadAdapter (StorRet lOret,
                                         StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet ChannelDeviceCount (StorAddr iAddr,
                                       AddrList oList)
    {
        StorRet lOret = new StorRet ();
        ChannelDeviceCount (lOret,
                            iAddr,
                            oList);
        return (lOret);
    }

    private native void ChannelDeviceCount (StorRet lOret,
                                            StorAddr  iAddr,
                                            AddrList oList);

    /**
     * simply sets up the return value object
     */
    public StorRet ChannelInfo (StorAddr iAddr,
                                ChannelInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        ChannelInfo (lOret,
                     iAddr,
                     oInfo);
        return (lOret);
    }

    private native void ChannelInfo (StorRet      lOret,
                                     StorAddr     iAddr,
                                     ChannelInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet CheckDriveSelfTestProgress (StorAddr iAddr,
                                               SVal     oResult)
    {
        StorRet lOret = new StorRet ();
        CheckDriveSelfTestProgress (lOret,
                                    iAddr,
                                    oResult);
        return (lOret);
    }

    private native void CheckDriveSelfTestProgress (StorRet lOret,
                                                    StorAddr  iAddr,
                                                    SVal oResult);

    /**
     * simply sets up the return value object
     */
    public StorRet CheckFlashCopyProgress (StorAddr        iAddr,
                                           FlashCopyStatus oProgress)
    {
        StorRet lOret = new StorRet ();
        CheckFlashCopyProgress (lOret,
                                iAddr,
                                oProgress);
        return (lOret);
    }

    private native void CheckFlashCopyProgress (StorRet lOret,
                                                StorAddr        iAddr,
                                                FlashCopyStatus oProgress);

    /**
     * simply sets up the return value object
     */
    public StorRet CheckInitializeVirtDevProgress (StorAddr iAddr,
                                                   SVal oPercentCompleted)
    {
        StorRet lOret = new StorRet ();
        CheckInitializeVirtDevProgress (lOret,
                                        iAddr,
                                        oPercentCompleted);
        return (lOret);
    }

    private native void CheckInitializeVirtDevProgress (StorRet lOret,
                                                        StorAddr  iAddr,
                                                        SVal oPercentCompleted);

    /**
     * simply sets up the return value object
     */
    public StorRet CheckMigrateVirtDevProgress (StorAddr iAddr,
                                                SVal oPercentCompleted)
    {
        StorRet lOret = new StorRet ();
        CheckMigrateVirtDevProgress (lOret,
                                     iAddr,
                                     oPercentCompleted);
        return (lOret);
    }

    private native void CheckMigrateVirtDevProgress (StorRet lOret,
                                                     StorAddr     iAddr,
                                                     SVal oPercentCompleted);

    /**
     * simply sets up the return value object
     */
    public StorRet CheckProgress (StorAddr iAddr,
                                  Progress oStatus)
    {
        StorRet lOret = new StorRet ();
        CheckProgress (lOret,
                       iAddr,
                       oStatus);
        return (lOret);
    }

    private native void CheckProgress (StorRet    lOret,
                                       StorAddr   iAddr,
                                       Progress oStatus);

    /**
     * simply sets up the return value object
     */
    public StorRet CheckRebuildProgress (StorAddr iAddr,
                                         SVal  oAmount,
                                         SVal  oRemaining)
    {
        StorRet lOret = new StorRet ();
        CheckRebuildProgress (lOret,
                              iAddr,
                              oAmount,
                              oRemaining);
        return (lOret);
    }

    private native void CheckRebuildProgress (StorRet lOret,
                                              StorAddr  iAddr,
                                              SVal  oAmount,
                                              SVal  oRemaining);

    /**
     * simply sets up the return value object
     */
    public StorRet CheckSynchronizeVirtDevProgress (StorAddr iAddr,
                                                    SVal oPercentCompleted)
    {
        StorRet lOret = new StorRet ();
        CheckSynchronizeVirtDevProgress (lOret,
                                         iAddr,
                                         oPercentCompleted);
        return (lOret);
    }

    private native void CheckSynchronizeVirtDevProgress (StorRet lOret,
                                                         StorAddr  iAddr,
                                                         SVal oPercentCompleted);

    /**
     * simply sets up the return value object
     */
    public StorRet ClearClusterPartnerId (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        ClearClusterPartnerId (lOret,
                               iAddr);
        return (lOret);
    }

    private native void ClearClusterPartnerId (StorRet lOret,
                                               StorAddr  iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet ClearDeviceRaidConfig (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        ClearDeviceRaidConfig (lOret,
                               iAddr);
        return (lOret);
    }

    private native void ClearDeviceRaidConfig (
                                               StorRet lOret,
                                               StorAddr  iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet ClearMergeGroupId (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        ClearMergeGroupId (lOret,
                           iAddr);
        return (lOret);
    }

    private native void ClearMergeGroupId (StorRet lOret,
                                           StorAddr  iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet CreateArray (StorAddr   iAddr,
                                AddrList oPhysDevsList)
    {
        StorRet lOret = new StorRet ();
        CreateArray (lOret,
                     iAddr,
                     oPhysDevsList);
        return (lOret);
    }

    private native void CreateArray (StorRet    lOret,
                                     StorAddr     iAddr,
                                     AddrList oPhysDevsList);

    /**
     * simply sets up the return value object
     */
    public StorRet CreateVirtDev (StorAddr      iAddr,
                                  int iRAIDLevel,
                                  long iDevSize,
                                  long iStripeSize,
                                  int writePolicy,
                                  AddrList oPhysDevsList)
    {
        return CreateVirtDev(iAddr, iRAIDLevel, iDevSize, iStripeSize, writePolicy, oPhysDevsList, 0);
    }

    private native void CreateVirtDev (StorRet lOret,
                                       StorAddr iAddr,
                                       int iRAIDLevel,
                                       long iDevSize,
                                       long iStripeSize,
                                       int writePolicy,
                                       AddrList oPhysDevsList);
    /**
     * simply sets up the return value object
     */
    public StorRet CreateVirtDev (StorAddr      iAddr,
                                  int iRAIDLevel,
                                  long iDevSize,
                                  long iStripeSize,
                                  int writePolicy,
                                  AddrList oPhysDevsList, int usePassword)
    {
        StorRet lOret = new StorRet ();
        CreateVirtDev (lOret,
                       iAddr,
                       iRAIDLevel,
                       iDevSize,
                       iStripeSize,
                       writePolicy,
                       oPhysDevsList,
                       usePassword);
        return (lOret);
    }

    private native void CreateVirtDev (StorRet lOret,
                                       StorAddr iAddr,
                                       int iRAIDLevel,
                                       long iDevSize,
                                       long iStripeSize,
                                       int writePolicy,
                                       AddrList oPhysDevsList, int usePassword);

    /**
     * simply sets up the return value object
     */
    public StorRet CreateVirtDevHld (StorAddr   iAddr,
                                     long iDevSize,
                                     int iRAIDLevel,
                                     AddrList oPhysDevsList)
    {
        StorRet lOret = new StorRet ();
        CreateVirtDevHld (lOret,
                          iAddr,
                          iDevSize,
                          iRAIDLevel,
                          oPhysDevsList);
        return (lOret);
    }

    private native void CreateVirtDevHld (StorRet lOret,
                                          StorAddr     iAddr,
                                          long iUsableDevSize,
                                          int iRAIDType,
                                          AddrList oPhysDevsList);

    /**
     * simply sets up the return value object
     */
    public StorRet DeleteArray (StorAddr iAddr,
                                int iOption)
    {
        StorRet lOret = new StorRet ();
        DeleteArray (lOret,
                     iAddr,
                     iOption);
        return (lOret);
    }

    private native void DeleteArray (StorRet lOret,
                                     StorAddr iAddr,
                                     int iOption);

    /**
     * simply sets up the return value object
     */
    public StorRet DeleteVirtDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        DeleteVirtDev (lOret,
                       iAddr);
        return (lOret);
    }

    private native void DeleteVirtDev (StorRet lOret,
                                       StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet DeleteVirtDevOption (StorAddr iAddr,
                                        short iOption)
    {
        StorRet lOret = new StorRet ();
        DeleteVirtDevOption (lOret,
                             iAddr,
                             iOption);
        return (lOret);
    }

    private native void DeleteVirtDevOption (StorRet lOret,
                                             StorAddr iAddr,
                                             short iOption);

    /**
     * simply sets up the return value object
     */
    public StorRet DeviceCapacity (StorAddr    iAddr,
                                   DeviceSize oSize)
    {
        StorRet lOret = new StorRet ();
        DeviceCapacity (lOret,
                        iAddr,
                        oSize);
        return (lOret);
    }

    private native void DeviceCapacity (StorRet    lOret,
                                        StorAddr   iAddr,
                                        DeviceSize oSize);

    /**
     * simply sets up the return value object
     */
    public StorRet DeviceInfo (StorAddr iAddr,
                               DeviceInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        DeviceInfo (lOret,
                    iAddr,
                    oInfo);
        return (lOret);
    }

    private native void DeviceInfo (StorRet    lOret,
                                    StorAddr   iAddr,
                                    DeviceInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet DeviceType (StorAddr iAddr,
                               IVal oType)
    {
        StorRet lOret = new StorRet ();
        DeviceType (lOret,
                    iAddr,
                    oType);
        return (lOret);
    }

    private native void DeviceType (StorRet lOret,
                                     StorAddr  iAddr,
                                     IVal oType);

    /**
     * simply sets up the return value object
     */
    public StorRet DuplicateVirtDev (StorAddr   iAddr ,
                                     StorAddr oHldAddr)
    {
        StorRet lOret = new StorRet ();
        DuplicateVirtDev (lOret,
                          iAddr,
                          oHldAddr);
        return (lOret);
    }

    private native void DuplicateVirtDev (StorRet    lOret,
                                          StorAddr   iAddr,
                                          StorAddr oHldAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet DriveSelfTest (StorAddr iAddr,
                                  short iTest,
                                  short iUnitType,
                                  short iUnitSerialNumber)
    {
        StorRet lOret = new StorRet ();
        DriveSelfTest (lOret,
                       iAddr,
                       iTest,
                       iUnitType,
                       iUnitSerialNumber);
        return (lOret);
    }

    private native void DriveSelfTest (StorRet lOret,
                                       StorAddr iAddr,
                                       short iTest,
                                       short iUnitType,
                                       short iUnitSerialNumber);

    /**
     * simply sets up the return value object
     */
    public StorRet EraseAdapterEventLog (StorAddr iAddr,
                                         short iEventLogToErase)
    {
        StorRet lOret = new StorRet ();
        EraseAdapterEventLog (lOret,
                              iAddr,
                              iEventLogToErase);
        return (lOret);
    }

    private native void EraseAdapterEventLog (StorRet lOret,
                                              StorAddr iAddr,
                                              short iEventLogToErase);

    /**
     * simply sets up the return value object
     */
    public StorRet ErasePhysDevEventLog (StorAddr iAddr,
                                         short iEventLogToErase)
    {
        StorRet lOret = new StorRet ();
        ErasePhysDevEventLog (lOret,
                              iAddr,
                              iEventLogToErase);
        return (lOret);
    }

    private native void ErasePhysDevEventLog (StorRet lOret,
                                              StorAddr iAddr,
                                              short iEventLogToErase);

    /**
     * simply sets up the return value object
     */
    public StorRet EraseSubSystemEventLog (StorAddr iAddr,
                                           short iEventLogToErase)
    {
        StorRet lOret = new StorRet ();
        EraseSubSystemEventLog (lOret,
                                iAddr,
                                iEventLogToErase);
        return (lOret);
    }

    private native void EraseSubSystemEventLog (StorRet lOret,
                                                StorAddr iAddr,
                                                short iEventLogToErase);

    /**
     * simply sets up the return value object
     */
    public StorRet ExecAdapterCmnd (StorAddr iAddr,
                                    CmndBlk iCommand,
                                    ByteBlk iData,
                                    ByteBlk ioSense,
                                    ByteBlk ioStatus,
                                    long iTimeout,
                                    long iDataDir,
                                    boolean iGuiStatus,
                                    boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        ExecAdapterCmnd (lOret,
                         iAddr,
                         iCommand,
                         iData,
                         ioSense,
                         ioStatus,
                         iTimeout,
                         iDataDir,
                         iGuiStatus,
                         iFlush);
        return (lOret);
    }

    private native void ExecAdapterCmnd (StorRet lOret,
                                         StorAddr iAddr,
                                         CmndBlk iCommand,
                                         ByteBlk iData,
                                         ByteBlk ioSense,
                                         ByteBlk ioStatus,
                                         long iTimeout,
                                         long iDataDir,
                                         boolean iGuiStatus,
                                         boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet ExecDeviceCmnd (StorAddr iAddr,
                                   CmndBlk iCommand,
                                   ByteBlk iData,
                                   ByteBlk ioSense,
                                   ByteBlk ioStatus,
                                   long iTimeout,
                                   long iDataDir,
                                   boolean iGuiStatus,
                                   boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        ExecDeviceCmnd (lOret,
                        iAddr,
                        iCommand,
                        iData,
                        ioSense,
                        ioStatus,
                        iTimeout,
                        iDataDir,
                        iGuiStatus,
                        iFlush);
        return (lOret);
    }

    private native void ExecDeviceCmnd (StorRet lOret,
                                        StorAddr iAddr,
                                        CmndBlk iCommand,
                                        ByteBlk iData,
                                        ByteBlk ioSense,
                                        ByteBlk ioStatus,
                                        long iTimeout,
                                        long iDataDir,
                                        boolean iGuiStatus,
                                        boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet ExecSubSystemCmnd (StorAddr iAddr,
                                      CmndBlk iCommand,
                                      ByteBlk iData,
                                      ByteBlk ioSense,
                                      ByteBlk ioStatus,
                                      long iTimeout,
                                      long iDataDir,
                                      boolean iGuiStatus,
                                      boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        ExecSubSystemCmnd (lOret,
                           iAddr,
                           iCommand,
                           iData,
                           ioSense,
                           ioStatus,
                           iTimeout,
                           iDataDir,
                           iGuiStatus,
                           iFlush);
        return (lOret);
    }

    private native void ExecSubSystemCmnd (StorRet lOret,
                                           StorAddr iAddr,
                                           CmndBlk iCommand,
                                           ByteBlk iData,
                                           ByteBlk ioSense,
                                           ByteBlk ioStatus,
                                           long iTimeout,
                                           long iDataDir,
                                           boolean iGuiStatus,
                                           boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet ExecuteAdapterDiagnostics (StorAddr iAddr,
                                              long iTestId,
                                              long iDataLength)
    {
        StorRet lOret = new StorRet ();
        ExecuteAdapterDiagnostics (lOret,
                                   iAddr,
                                   iTestId,
                                   iDataLength);
        return (lOret);
    }

    private native void ExecuteAdapterDiagnostics (StorRet lOret,
                                                   StorAddr iAddr,
                                                   long iTestId,
                                                   long iDataLength);

    /**
     * simply sets up the return value object
     */
    public StorRet ExecuteDeviceDiagnostics (StorAddr iAddr,
                                             long iTestId,
                                             long iDataLength)
    {
        StorRet lOret = new StorRet ();
        ExecuteDeviceDiagnostics (lOret,
                                  iAddr,
                                  iTestId,
                                  iDataLength);
        return (lOret);
    }

    private native void ExecuteDeviceDiagnostics (StorRet lOret,
                                                  StorAddr iAddr,
                                                  long iTestId,
                                                  long iDataLength);

    /**
     * simply sets up the return value object
     */
    public StorRet ExecuteSubSystemDiagnostics (StorAddr iAddr,
                                                long iTestId,
                                                long iDataLength)
    {
        StorRet lOret = new StorRet ();
        ExecuteSubSystemDiagnostics (lOret,
                                     iAddr,
                                     iTestId,
                                     iDataLength);
        return (lOret);
    }

    private native void ExecuteSubSystemDiagnostics (StorRet lOret,
                                                     StorAddr iAddr,
                                                     long iTestId,
                                                     long iDataLength);

    /**
     * simply sets up the return value object
     */
    public StorRet failActiveToPassive (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        FailActiveToPassive (lOret,
                             iAddr);
        return (lOret);
    }

    private native void FailActiveToPassive (StorRet lOret,
                                             StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet FindHotPCISlots (HotPCISlots oSlotList)
    {
        StorRet lOret = new StorRet ();
        FindHotPCISlots (lOret,
                         oSlotList);
        return (lOret);
    }

    private native void FindHotPCISlots (StorRet lOret,
                                         HotPCISlots oSlotList);

    /**
     * simply sets up the return value object
     */
    public StorRet FormatDevice (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        FormatDevice (lOret,
                      iAddr);
        return (lOret);
    }

    private native void FormatDevice (StorRet lOret,
                                      StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet GetAdapterEventLog (StorAddr iAddr,
                                       ByteBlk oData,
                                       short iEventLogToRetrieve)
    {
        StorRet lOret = new StorRet ();
        GetAdapterEventLog (lOret,
                            iAddr,
                            oData,
                            iEventLogToRetrieve);
        return (lOret);
    }

    private native void GetAdapterEventLog (StorRet lOret,
                                            StorAddr iAddr,
                                            ByteBlk oData,
                                            short iEventLogToRetrieve);

    /**
     * simply sets up the return value object
     */
    public StorRet GetAdapterRaidConfig (StorAddr iAddr,
                                         RaidConfig oConfig,
                                         boolean includeMissingDevices)
    {
        StorRet lOret = new StorRet ();
        GetAdapterRaidConfig (lOret,
                              iAddr,
                              oConfig,
                              includeMissingDevices);
        return (lOret);
    }

    private native void GetAdapterRaidConfig (StorRet lOret,
                                              StorAddr iAddr,
                                              RaidConfig oConfig,
                                              boolean includeMissingDevices);

    /**
     * simply sets up the return value object
     */
    public StorRet GetAdapterStatistics (StorAddr iAddr,
                                         AdapterStatistics oStats)
    {
        StorRet lOret = new StorRet ();
        GetAdapterStatistics (lOret,
                              iAddr,
                              oStats);
        return (lOret);
    }

    private native void GetAdapterStatistics (StorRet lOret,
                                              StorAddr iAddr,
                                              AdapterStatistics oStats);
    
    /**
     * Retrieves the adapter's VPD (Vital Product Data) for an adapter specified by StorAddr.
     * 
     * @param iAddr  StorAddr of the adapter the lets the api know which adapter to query for
     * @param vpdData The information retrieved from the adapter
     * @return StorRet 
     */
    public StorRet GetAdapterVPDData(StorAddr iAddr, AdapterVPDData vpdData)
    {
        StorRet retVal = new StorRet();
        GetAdapterFruData(retVal, iAddr, vpdData);
        return retVal;
    }
    private native void GetAdapterFruData(StorRet returnStorRet, 
                                          StorAddr iAddr, 
                                          AdapterVPDData vpdData);

    public StorRet GetExtendedBatteryData(StorAddr iAddr, ExtendedBatteryData oData)
    {
        StorRet retStor = new StorRet();
        GetExtendedBatteryData(retStor, iAddr, oData);
        return retStor;
    }
    private native void GetExtendedBatteryData(StorRet returnStorRet, StorAddr iAddr, ExtendedBatteryData oData);

    /**
     * returns the address scheme for this build.
     */
    public int GetAddressScheme (StorAddr iAddr)
    {
        int retVal = cGetAddressScheme(iAddr);
        return retVal;
    }
    private native int cGetAddressScheme(StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet GetArrayCount (StorAddr   iAddr,
                                  AddrList oArrayList)
    {
        StorRet lOret = new StorRet ();
        GetArrayCount (lOret,
                       iAddr,
                       oArrayList);
        return (lOret);
    }

    private native void GetArrayCount (StorRet    lOret,
                                       StorAddr   iAddr,
                                       AddrList oArrayList);

    /**
     * simply sets up the return value object
     */
    public StorRet GetArrayPhysDevCount (StorAddr   iAddr,
                                         AddrList oDevsList)
    {
        StorRet lOret = new StorRet ();
        GetArrayPhysDevCount (lOret,
                              iAddr,
                              oDevsList);
        return (lOret);
    }

    private native void GetArrayPhysDevCount (StorRet    lOret,
                                              StorAddr   iAddr,
                                              AddrList oDevsList);

    /**
     * simply sets up the return value object
     */
    public StorRet GetArrayVirtDevCount (StorAddr   iAddr,
                                         AddrList oDevsList)
    {
        StorRet lOret = new StorRet ();
        GetArrayVirtDevCount (lOret,
                              iAddr,
                              oDevsList);
        return (lOret);
    }

    private native void GetArrayVirtDevCount (StorRet    lOret,
                                              StorAddr   iAddr,
                                              AddrList oDevsList);

    /**
     * simply sets up the return value object
     */
    public StorRet GetBBCacheInfo (StorAddr iAddr,
                                   BBCacheInfo oBBCacheInfo)
    {
        StorRet lOret = new StorRet ();
        GetBBCacheInfo (lOret,
                        iAddr,
                        oBBCacheInfo);
        return (lOret);
    }

    private native void GetBBCacheInfo (StorRet lOret,
                                        StorAddr iAddr,
                                        BBCacheInfo oBBCacheInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet GetClusterPartnerId (StorAddr iAddr,
                                        ByteBlk oId)
    {
        StorRet lOret = new StorRet ();
        GetClusterPartnerId (lOret,
                             iAddr,
                             oId);
        return (lOret);
    }

    private native void GetClusterPartnerId (StorRet lOret,
                                             StorAddr iAddr,
                                             ByteBlk oId);

    /**
     * Retrieves the version of the device driver that the adapter is running
     *
     * @param oVersion 	Version Object to hold the returned value of device driver version
     * @return int 	contains the returned error number
     */
    public int GetDeviceDriverVersion (Version oVersion)
    {
        int retVal= cGetDeviceDriverVersion(oVersion);
        return retVal;
    }
    private native int cGetDeviceDriverVersion(Version oVersion );
    
    /**
     * Retrieves the version of the device driver that the adapter is running
     * 
     * @param  iAddr StorAddr Object used to determine the adapter for which the device driver version is to be returned
     * @param oVersion 	Version Object to hold the returned value of device driver version
     * @return int 	contains the returned error number
     */
    public int GetDeviceDriverVersion (StorAddr iAddr, Version oVersion)
    {
        int retVal= cGetDeviceDriverVersion(iAddr, oVersion);
        return retVal;
    }
    private native int cGetDeviceDriverVersion(StorAddr iAddr, Version oVersion );
    
    /**
     * Retrieves the version of the clusterdll running
     *
     * @param oVersion 	Version Object to hold the returned value of clusterdll version
     * @return int 	contains the returned error number
     */
    public int GetClusterDllVersion (Version oVersion )
    {
        int retVal= cGetClusterDllVersion(oVersion);
        return retVal;
    }
    private native int cGetClusterDllVersion(Version oVersion );
     

    /**
     * simply sets up the return value object
     */
    public StorRet GetAdapterChangeStatus (BlVal iRebootRequired)
    {
        StorRet lOret = new StorRet ();
        GetAdapterChangeStatus (lOret,
                                iRebootRequired);
        return (lOret);
    }

    private native void GetAdapterChangeStatus (StorRet lOret,
                                                BlVal iRebootRequired);

    /**
     * simply sets up the return value object
     */
    public StorRet GetDeviceStatistics (StorAddr iAddr,
                                        PhysicalDeviceStatistics oStats)
    {
        StorRet lOret = new StorRet ();
        GetDeviceStatistics (lOret,
                             iAddr,
                             oStats);
        return (lOret);
    }

    private native void GetDeviceStatistics (StorRet lOret,
                                             StorAddr iAddr,
                                             PhysicalDeviceStatistics oStats);

    /**
     * simply sets up the return value object
     */
    public StorRet GetDriveSelfTestLog (StorAddr iAddr,
                                        ByteBlk oData,
                                        SVal oFailedTestId)
    {
        StorRet lOret = new StorRet ();
        GetDriveSelfTestLog (lOret,
                             iAddr,
                             oData,
                             oFailedTestId);
        return (lOret);
    }

    private native void GetDriveSelfTestLog (StorRet lOret,
                                             StorAddr iAddr,
                                             ByteBlk oData,
                                             SVal oFailedTestId);

    /**
     * returns the version of this interface
     *
     */
    public int GetDLLIntfVersion (Version oInterfaceVersion)
    {
        int retVal = cGetDLLIntfVersion(oInterfaceVersion);
        return retVal;
    }

    public int GetDLLType(DllType oDllType)
    {
        return cGetDLLType(oDllType);
    }

    /**
     * gets the version of all DLLs
     *
     */
    public int GetDLLVersion (Version oVersion )
    {
        int retVal = cGetDLLVersion(oVersion);
        return retVal;
    }
    /**
     * returns the version of this interface
     */
    private native int cGetDLLIntfVersion (Version oInterfaceVersion);
    private native int cGetDLLType (DllType type);
    private native int cGetDLLVersion(Version oVersion );

    /**
     * simply sets up the return value object
     */
    public StorRet GetFailoverInfo (StorAddr iAddr,
                                    FailoverInfo oFailoverInfo)
    {
        StorRet lOret = new StorRet ();
        GetFailoverInfo (lOret,
                         iAddr,
                         oFailoverInfo);
        return (lOret);
    }

    private native void GetFailoverInfo (StorRet lOret,
                                         StorAddr iAddr,
                                         FailoverInfo oFailoverInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet GetFirstVirtDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        GetFirstVirtDev (lOret,
                         iAddr);
        return (lOret);
    }

    private native void GetFirstVirtDev (StorRet lOret,
                                         StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet GetFlashCopyStatus (StorAddr    iAddr,
                                       Progress oProgress,
                                       int iFlashCopyMask)
    {
        StorRet lOret = new StorRet ();
        GetFlashCopyStatus (lOret,
                            iAddr,
                            oProgress,
                            iFlashCopyMask);
        return (lOret);
    }

    private native void GetFlashCopyStatus (StorRet lOret,
                                            StorAddr    iAddr,
                                            Progress oProgress,
                                            int iFlashCopyMask);

    /**
     * simply sets up the return value object
     */
    public StorRet GetInitiatorIDs (StorAddr iAddr,
                                    InitiatorIDs oIDs)
    {
        StorRet lOret = new StorRet ();
        GetInitiatorIDs (lOret,
                         iAddr,
                         oIDs);
        return (lOret);
    }
    
    public StorRet TimeStampFirmware (StorAddr iAddr)
    {
        StorRet returnStorRet = new StorRet();
        TimeStampFirmware (returnStorRet,
                            iAddr);
        return (returnStorRet);
    }
    private native void TimeStampFirmware (StorRet returnStorRet,
                            StorAddr iAddr);

    private native void GetInitiatorIDs (StorRet lOret,
                                         StorAddr iAddr,
                                         InitiatorIDs oIDs);
    
    public StorRet CheckCodeVersions (final StorAddr iAddr, final LVal firmwareChkHostRequest)
    {
        final StorRet retStor = new StorRet();
        CheckCodeVersions(retStor, iAddr, firmwareChkHostRequest);
        return retStor;
    }
    
    private native void CheckCodeVersions (final StorRet ret, final StorAddr iAddr, final LVal request);


    /**
     * simply sets up the return value object
     */
    public StorRet GetLastVirtDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        GetLastVirtDev (lOret,
                        iAddr);
        return (lOret);
    }

    private native void GetLastVirtDev (StorRet lOret,
                                        StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet GetLimits (AdapterLimits oLimits)
    {
        StorRet lOret = new StorRet ();
        GetLimits (lOret,
                   oLimits);
        return (lOret);
    }

    private native void GetLimits (StorRet lOret,
                                   AdapterLimits oLimits);

    /**
     * returns the maximum values for this build.
     */
    public int GetMaxValues (MaxAddr iAddr)
    {
        int retVal = cGetMaxValues(iAddr);
        return retVal;
    }
    private native int cGetMaxValues(MaxAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet GetPhysDevEventLog (StorAddr iAddr,
                                       ByteBlk oData,
                                       short iEventLogToRetrieve)
    {
        StorRet lOret = new StorRet ();
        GetPhysDevEventLog (lOret,
                            iAddr,
                            oData,
                            iEventLogToRetrieve);
        return (lOret);
    }

    private native void GetPhysDevEventLog (StorRet lOret,
                                            StorAddr iAddr,
                                            ByteBlk oData,
                                            short iEventLogToRetrieve);

    /**
     * simply sets up the return value object
     */
    public StorRet GetPhysDevState (StorAddr iAddr,
                                    SVal oState)
    {
        StorRet lOret = new StorRet ();
        GetPhysDevState (lOret,
                         iAddr,
                         oState);
        return (lOret);
    }

    private native void GetPhysDevState (StorRet lOret,
                                         StorAddr iAddr,
                                         SVal oState);

    /**
     * returns the version of the raid interface
     *
     */
    public int GetRaidIntfVersion (Version oRaidInterfaceVersion )
    {
        int retVal = cGetRaidIntfVersion(oRaidInterfaceVersion);
        return retVal;
    }
    /**
     * returns the version of the raid interface
     */
    private native int cGetRaidIntfVersion (  Version oRaidInterfaceVersion );

    /**
     * simply sets up the return value object
     */
    public StorRet GetRaidStatistics (StorAddr iAddr,
                                      ByteBlk oData)
    {
        StorRet lOret = new StorRet ();
        GetRaidStatistics (lOret,
                           iAddr,
                           oData);
        return (lOret);
    }

    private native void GetRaidStatistics (StorRet lOret,
                                           StorAddr iAddr,
                                           ByteBlk oData);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSafteConfig (StorAddr iAddr,
                                   SafteConfig oConfig)
    {
        StorRet lOret = new StorRet ();
        GetSafteConfig (lOret,
                        iAddr,
                        oConfig);
        return (lOret);
    }

    private native void GetSafteConfig (StorRet lOret,
                                        StorAddr iAddr,
                                        SafteConfig oConfig);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSafteCount (StorAddr iAddr,
                                  IVal oCount,
                                  AddrList oList)
    {
        StorRet lOret = new StorRet ();
        GetSafteCount (lOret,
                       iAddr,
                       oCount,
                       oList);
        return (lOret);
    }

    private native void GetSafteCount (StorRet lOret,
                                       StorAddr iAddr,
                                       IVal oCount,
                                       AddrList oList);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSafteStatus (StorAddr iAddr,
                                   SafteStatus oStatus)
    {
        StorRet lOret = new StorRet ();
        GetSafteStatus (lOret,
                        iAddr,
                        oStatus);
        return (lOret);
    }

    private native void GetSafteStatus (StorRet lOret,
                                        StorAddr iAddr,
                                        SafteStatus oStatus);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSesElementDesc (StorAddr iAddr,
                                      ElementDescPage oPage)
    {
        StorRet lOret = new StorRet ();
        GetSesElementDesc (lOret,
                           iAddr,
                           oPage);
        return (lOret);
    }

    private native void GetSesElementDesc (StorRet lOret,
                                           StorAddr iAddr,
                                           ElementDescPage oPage);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSharedDeviceId (StorAddr iAddr,
                                      IVal iSharedDevId)
    {
        StorRet lOret = new StorRet ();
        GetSharedDeviceId (lOret,
                           iAddr,
                           iSharedDevId);
        return (lOret);
    }

    private native void GetSharedDeviceId (StorRet lOret,
                                           StorAddr iAddr,
                                           IVal iSharedDevId);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSlotPowerState (StorAddr iAddr,
                                      int iSlot)
    {
        StorRet lOret = new StorRet ();
        GetSlotPowerState (lOret,
                           iAddr,
                           iSlot);
        return (lOret);
    }

    private native void GetSlotPowerState (StorRet lOret,
                                           StorAddr iAddr,
                                           int iSlot);

    /**
     * returns the version of the storage interface
     */
    public int GetStorageIntfVersion (Version oStorageInterfaceVersion )
    {
        int retVal = cGetStorageIntfVersion(oStorageInterfaceVersion);
        return retVal;
    }
    /**
     * returns the version of the storage interface
     */
    private native int cGetStorageIntfVersion(Version oStorageInterfaceVersion );

    /**
     * returns the version of the sub-system interface
     */
    public int GetSubSysIntfVersion(Version oSubSysInterfaceVersion)
    {
        int retVal = cGetSubSysIntfVersion(oSubSysInterfaceVersion);
        return retVal;
    }
    /**
     * returns the version of the sub-system interface
     */
    private native int cGetSubSysIntfVersion(Version oSubSysInterfaceVersion);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSubSystemConfig (StorAddr iAddr,
                                       ByteBlk oConfig)
    {
        StorRet lOret = new StorRet ();
        GetSubSystemConfig (lOret,
                            iAddr,
                            oConfig);
        return (lOret);
    }

    private native void GetSubSystemConfig (StorRet lOret,
                                            StorAddr iAddr,
                                            ByteBlk oConfig);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSubSystemEventLog (StorAddr iAddr,
                                         ByteBlk oData,
                                         short iEventLogToRetrieve)
    {
        StorRet lOret = new StorRet ();
        GetSubSystemEventLog (lOret,
                              iAddr,
                              oData,
                              iEventLogToRetrieve);
        return (lOret);
    }

    private native void GetSubSystemEventLog (StorRet lOret,
                                              StorAddr iAddr,
                                              ByteBlk oData,
                                              short iEventLogToRetrieve);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSubSystemStatistics (StorAddr iAddr,
                                           ByteBlk oStats)
    {
        StorRet lOret = new StorRet ();
        GetSubSystemStatistics (lOret,
                                iAddr,
                                oStats);
        return (lOret);
    }

    private native void GetSubSystemStatistics (StorRet lOret,
                                                StorAddr iAddr,
                                                ByteBlk oStats);

    /**
     * simply sets up the return value object
     */
    public StorRet GetSupportedFeatures (StorAddr iAddr,
                                         AdapterFeatures oFeatures)
    {
        StorRet lOret = new StorRet ();
        GetSupportedFeatures (lOret,
                              iAddr,
                              oFeatures);
        return (lOret);
    }

    private native void GetSupportedFeatures (StorRet lOret,
                                              StorAddr iAddr,
                                              AdapterFeatures oFeatures);

    public StorRet GetSystemVPD(final StorAddr iAddr, final VPDData vpdData)
    {
        final StorRet retVal = new StorRet();
        GetSystemVPD(retVal, iAddr, vpdData);
        return retVal;
    }
    private native void GetSystemVPD(final StorRet returnStorRet, final StorAddr iAddr, final VPDData vpdData);
    
    public void PlayAlarmTune ( int[] oTone, int[] oDuration )
    {
    PlayAlarm(oTone,
          oDuration);
    } 
    private native void PlayAlarm(  int[] oTone,
                                    int[] oDuration); 
    

    /**
     * simply sets up the return value object
     */
    public StorRet GetVirtDevCount (StorAddr   iAddr,
                                    AddrList oVirtDevsList)
    {
        StorRet lOret = new StorRet ();
        GetVirtDevCount (lOret,
                         iAddr,
                         oVirtDevsList);
        return (lOret);
    }

    private native void GetVirtDevCount (StorRet    lOret,
                                         StorAddr   iAddr,
                                         AddrList oVirtDevsList);

    /**
     * simply sets up the return value object
     */
    public StorRet GetVirtDevInfo (StorAddr         iAddr,
                                   VirtualDeviceInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        GetVirtDevInfo (lOret,
                        iAddr,
                        oInfo);
        return (lOret);
    }

    private native void GetVirtDevInfo (StorRet         lOret,
                                        StorAddr        iAddr,
                                        VirtualDeviceInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet GetVirtDevLdTable (StorAddr iAddr,
                                      LdTable oLdTable,
                                      int iChannelCount)
    {
        StorRet lOret = new StorRet ();
        GetVirtDevLdTable (lOret,
                           iAddr,
                           oLdTable,
                           iChannelCount);
        return (lOret);
    }

    private native void GetVirtDevLdTable (StorRet lOret,
                                           StorAddr iAddr,
                                           LdTable oLdTable,
                                           int iChannelCount);

    /**
     * simply sets up the return value object
     */
    public StorRet GetVirtDevSize (StorAddr   iAddr,
                                   DeviceSize oSize)
    {
        StorRet lOret = new StorRet ();
        GetVirtDevSize (lOret,
                        iAddr,
                        oSize);
        return (lOret);
    }

    private native void GetVirtDevSize (StorRet    lOret,
                                        StorAddr   iAddr,
                                        DeviceSize oSize);

    /**
     * simply sets up the return value object
     */
    public StorRet GetVirtDevStatistics (StorAddr iAddr,
                                         VirtualDeviceStatistics oStats)
    {
        StorRet lOret = new StorRet ();
        GetVirtDevStatistics (lOret,
                              iAddr,
                              oStats);
        return (lOret);
    }

    private native void GetVirtDevStatistics (StorRet lOret,
                                              StorAddr iAddr,
                                              VirtualDeviceStatistics oStats);

    /**
     * simply sets up the return value object
     */
    public StorRet HotSwapRebuild (StorAddr iAddr,
                                   boolean iHotSwapRebuildDisabled)
        // true = disabled false = enabled
    {
        StorRet lOret = new StorRet ();
        HotSwapRebuild (lOret,
                        iAddr,
                        iHotSwapRebuildDisabled);
        return (lOret);
    }

    private native void HotSwapRebuild (StorRet lOret,
                                        StorAddr iAddr,
                                        // iHotSwapRebuildDisabled  true = disabled false = enabled
                                        boolean iHotSwapRebuildDisabled);

    /**
     * simply sets up the return value object
     */
    public StorRet IdentifyPhysicalDrive (StorAddr iAddr,
                                          short iDurationInSeconds)
    {
        StorRet lOret = new StorRet ();
        IdentifyPhysicalDrive (lOret,
                               iAddr,
                               iDurationInSeconds);
        return (lOret);
    }

    private native void IdentifyPhysicalDrive (StorRet lOret,
                                               StorAddr iAddr,
                                               short iDurationInSeconds);

    /**
     * simply sets up the return value object
     */
    public StorRet IncreaseArraySize (StorAddr   iAddr,
                                      ArraySize oSizes,
                                      AddrList oPhysDevsList,
                                      int iRaidLevelTBD)

    {

        StorRet lOret = new StorRet ();
        IncreaseArraySize (lOret,
                           iAddr,
                           oSizes,
                           oPhysDevsList,
                           iRaidLevelTBD);
        return (lOret);

    }

    private native void IncreaseArraySize (StorRet lOret,
                                           StorAddr     iAddr,
                                           ArraySize oSizes,
                                           AddrList oPhysDevsList,
                                           int iRaidLevelTBD);

    /**
     * simply sets up the return value object
     */
    public StorRet IncreaseVirtDevSizes (StorAddr   iAddr,
                                         DeviceSize oSize,
                                         AddrList oListOfNewPhysDevs,
                                         int iGroupID)
    {
        StorRet lOret = new StorRet ();
        IncreaseVirtDevSizes (lOret,
                              iAddr,
                              oSize,
                              oListOfNewPhysDevs,
                              iGroupID);
        return (lOret);
    }

    private native void IncreaseVirtDevSizes (StorRet lOret,
                                              StorAddr     iAddr,
                                              DeviceSize oSize,
                                              AddrList oListOfNewPhysDevs,
                                              int iGroupID);

    /**
     * simply sets up the return value object
     */
    public StorRet InitializeVirtDev (StorAddr iAddr,
                                      short iPattern)
    {
        StorRet lOret = new StorRet ();
        InitializeVirtDev (lOret,
                           iAddr,
                           iPattern);
        return (lOret);
    }

    private native void InitializeVirtDev (StorRet lOret,
                                           StorAddr iAddr,
                                           short iPattern);

    /**
     * simply sets up the return value object
     */
    public StorRet IsRaidPresent (BlVal oPresent)
    {
        StorRet lOret = new StorRet ();
        IsRaidPresent (lOret,
                       oPresent);
        return (lOret);
    }

    private native void IsRaidPresent (StorRet lOret,
                                       BlVal oPresent);

    /**
     * simply sets up the return value object
     */
    public StorRet IsStoragePresent (BlVal iInfo)
    {
        StorRet lOret = new StorRet ();
        IsStoragePresent (lOret,
                          iInfo);
        return (lOret);
    }

    private native void IsStoragePresent (StorRet lOret,
                                          BlVal iInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet IsSubSystemPresent (BlVal oPresent)
    {
        StorRet lOret = new StorRet ();
        IsSubSystemPresent (lOret,
                            oPresent);
        return (lOret);
    }

    private native void IsSubSystemPresent (StorRet lOret,
                                            BlVal oPresent);

    /**
     * simply sets up the return value object
     */
    public StorRet LoopInfo (StorAddr iAddr,
                             LoopInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        LoopInfo (lOret,
                  iAddr,
                  oInfo);
        return (lOret);
    }

    private native void LoopInfo (StorRet lOret,
                                  StorAddr iAddr,
                                  LoopInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet MaxSimultaneousDevSpinUp (StorAddr iAddr,
                                             long iConcurrentSpinUpOnlyDevCnt,
                                             long iConcurrentSpinUpMayStartDevCnt)
    {
        StorRet lOret = new StorRet ();
        MaxSimultaneousDevSpinUp (lOret,
                                  iAddr,
                                  iConcurrentSpinUpOnlyDevCnt,
                                  iConcurrentSpinUpMayStartDevCnt);
        return (lOret);
    }

    private native void MaxSimultaneousDevSpinUp (StorRet lOret,
                                                  StorAddr iAddr,
                                                  long iConcurrentSpinUpOnlyDevCnt,
                                                  long iConcurrentSpinUpMayStartDevCnt);

    /**
     * simply sets up the return value object
     */
    public StorRet MergeVirtDev (StorAddr iAddr,
                                 short iTargetGroupID,
                                 boolean iWriteConfig,
                                 short iMergeGroup)
    {
        StorRet lOret = new StorRet ();
        MergeVirtDev (lOret,
                      iAddr,
                      iTargetGroupID,
                      iWriteConfig,
                      iMergeGroup);
        return (lOret);
    }

    private native void MergeVirtDev (StorRet lOret,
                                      StorAddr iAddr,
                                      short iTargetGroupID,
                                      boolean iWriteConfig,
                                      short iMergeGroup);

    /**
     * simply sets up the return value object
     */
    public StorRet MigrateVirtDev (StorAddr   iAddr,
                                   StorAddr oHldAddr)
    {
        StorRet lOret = new StorRet ();
        MigrateVirtDev (lOret,
                        iAddr,
                        oHldAddr);
        return (lOret);
    }

    private native void MigrateVirtDev (StorRet    lOret,
                                        StorAddr   iAddr,
                                        StorAddr oHldAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet ModifyArrayRaidLevel (StorAddr iAddr,
                                         short iRAIDLevel,
                                         AddrList oPhysDevsList,
                                         int iRaidLevelTBD)
    {
        StorRet lOret = new StorRet ();
        ModifyArrayRaidLevel (lOret,
                              iAddr,
                              iRAIDLevel,
                              oPhysDevsList,
                              iRaidLevelTBD);
        return (lOret);
    }

    private native void ModifyArrayRaidLevel (StorRet lOret,
                                              StorAddr iAddr,
                                              short iRAIDLevel,
                                              AddrList oPhysDevsList,
                                              int iRaidLevelTBD);

    /**
     * simply sets up the return value object
     */
    public StorRet ModifyVirtDevRaidLevel (StorAddr   iAddr,
                                           short iRAIDLevel,
                                           AddrList oPhysDevsList)
    {
        StorRet lOret = new StorRet ();
        ModifyVirtDevRaidLevel (lOret,
                                iAddr,
                                iRAIDLevel,
                                oPhysDevsList);
        return (lOret);
    }

    private native void ModifyVirtDevRaidLevel (StorRet lOret,
                                                StorAddr     iAddr,
                                                short iRAIDLevel,
                                                AddrList oPhysDevsList);

    /**
     * simply sets up the return value object
     */
    public StorRet MonitorAdapterStatistics (StorAddr iAddr,
                                             boolean iStopMonitoring)
    {
        StorRet lOret = new StorRet ();
        MonitorAdapterStatistics (lOret,
                                  iAddr,
                                  iStopMonitoring);
        return (lOret);
    }

    private native void MonitorAdapterStatistics (StorRet lOret,
                                                  StorAddr iAddr,
                                                  boolean iStopMonitoring);

    /**
     * simply sets up the return value object
     */
    public StorRet MonitorDeviceStatistics (StorAddr iAddr,
                                            boolean iStopMonitoring)
    {
        StorRet lOret = new StorRet ();
        MonitorDeviceStatistics (lOret,
                                 iAddr,
                                 iStopMonitoring);
        return (lOret);
    }

    private native void MonitorDeviceStatistics (StorRet lOret,
                                                 StorAddr iAddr,
                                                 boolean iStopMonitoring);

    /**
     * simply sets up the return value object
     */
    public StorRet MonitorRaidStatistics (StorAddr iAddr,
                                          boolean iStopMonitoring)
    {
        StorRet lOret = new StorRet ();
        MonitorRaidStatistics (lOret,
                               iAddr,
                               iStopMonitoring);
        return (lOret);
    }

    private native void MonitorRaidStatistics (StorRet lOret,
                                               StorAddr iAddr,
                                               boolean iStopMonitoring);

    /**
     * simply sets up the return value object
     */
    public StorRet MonitorSubSystemStatistics (StorAddr iAddr,
                                               boolean iStopMonitoring)
    {
        StorRet lOret = new StorRet ();
        MonitorSubSystemStatistics (lOret,
                                    iAddr,
                                    iStopMonitoring);
        return (lOret);
    }

    private native void MonitorSubSystemStatistics (StorRet lOret,
                                                    StorAddr iAddr,
                                                    boolean iStopMonitoring);

    /**
     * simply sets up the return value object
     */
    public StorRet PFADevice (StorAddr iAddr,
                              BlVal iFailDevice,
                              LVal oFailId)
    {
        StorRet lOret = new StorRet ();
        PFADevice (lOret,
                   iAddr,
                   iFailDevice,
                   oFailId);
        return (lOret);
    }

    private native void PFADevice (StorRet lOret,
                                   StorAddr iAddr,
                                   BlVal iFailDevice,
                                   LVal oFailId);

    /**
     * simply sets up the return value object
     */
    public StorRet RaidAdapterInfo (StorAddr iAddr,
                                    RaidAdapterInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        RaidAdapterInfo (lOret,
                         iAddr,
                         oInfo);
        return (lOret);
    }

    private native void RaidAdapterInfo (StorRet lOret,
                                         StorAddr iAddr,
                                         RaidAdapterInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet ReadDevice (StorAddr iAddr,
                               DataAddr iStartBlock,
                               ByteBlk iData,
                               ByteBlk ioSense,
                               long iDataLength,
                               long iTimeout,
                               boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        ReadDevice (lOret,
                    iAddr,
                    iStartBlock,
                    iData,
                    ioSense,
                    iDataLength,
                    iTimeout,
                    iFlush);
        return (lOret);
    }

    private native void ReadDevice (StorRet lOret,
                                    StorAddr iAddr,
                                    DataAddr iStartBlock,
                                    ByteBlk iData,
                                    ByteBlk ioSense,
                                    long iDataLength,
                                    long iTimeout,
                                    boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet ReadModePageCmnd (StorAddr iAddr,
                                     ByteBlk iPageData,
                                     long iMode)
    {
        StorRet lOret = new StorRet ();
        ReadModePageCmnd (lOret,
                          iAddr,
                          iPageData,
                          iMode);
        return (lOret);
    }

    private native void ReadModePageCmnd (StorRet lOret,
                                          StorAddr iAddr,
                                          ByteBlk iPageData,
                                          long iMode);

    /**
     * simply sets up the return value object
     */
    public StorRet ReadPhysDisk (StorAddr iAddr,
                                 DataAddr iStartBlock,
                                 ByteBlk iData,
                                 ByteBlk ioSense,
                                 long iDataLength,
                                 long iTimeout,
                                 boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        ReadPhysDisk (lOret,
                      iAddr,
                      iStartBlock,
                      iData,
                      ioSense,
                      iDataLength,
                      iTimeout,
                      iFlush);
        return (lOret);
    }

    private native void ReadPhysDisk (StorRet lOret,
                                      StorAddr iAddr,
                                      DataAddr iStartBlock,
                                      ByteBlk iData,
                                      ByteBlk ioSense,
                                      long iDataLength,
                                      long iTimeout,
                                      boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet ReadVirtDevice (StorAddr iAddr,
                                   DataAddr iStartBlock,
                                   ByteBlk iData,
                                   ByteBlk ioSense,
                                   long iDataLength,
                                   long iTimeout,
                                   boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        ReadVirtDevice (lOret,
                        iAddr,
                        iStartBlock,
                        iData,
                        ioSense,
                        iDataLength,
                        iTimeout,
                        iFlush);
        return (lOret);
    }

    private native void ReadVirtDevice (StorRet lOret,
                                        StorAddr iAddr,
                                        DataAddr iStartBlock,
                                        ByteBlk iData,
                                        ByteBlk ioSense, long iDataLength,
                                        long iTimeout, boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet RebuildPhysDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        RebuildPhysDev (lOret,
                        iAddr);
        return (lOret);
    }

    private native void RebuildPhysDev (StorRet lOret,
                                        StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet RebuildPhysDevToOtherDev (StorAddr iAddr,
                                             StorAddr iSpareAddr)
    {
        StorRet lOret = new StorRet ();
        RebuildPhysDevToOtherDev (lOret,
                                  iAddr,
                                  iSpareAddr);
        return (lOret);
    }

    private native void RebuildPhysDevToOtherDev (StorRet lOret,
                                                  StorAddr iAddr,
                                                  StorAddr iSpareAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet RemovePhysDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        RemovePhysDev (lOret,
                       iAddr);
        return (lOret);
    }

    private native void RemovePhysDev (StorRet lOret,
                                       StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet ReplacePhysDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        ReplacePhysDev (lOret,
                        iAddr);
        return (lOret);
    }

    private native void ReplacePhysDev (StorRet lOret,
                                        StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet ResetAdapterRaidConfig (StorAddr iAddr,
                                           boolean iRemoveAllDevs)
    {
        StorRet lOret = new StorRet ();
        ResetAdapterRaidConfig (lOret,
                                iAddr,
                                iRemoveAllDevs);
        return (lOret);
    }

    private native void ResetAdapterRaidConfig (StorRet lOret,
                                                StorAddr iAddr,
                                                boolean iRemoveAllDevs);

    /**
     * simply sets up the return value object
     */

    public StorRet ResetNewAdapter (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        ResetNewAdapter (lOret,
                         iAddr);
        return (lOret);
    }

    private native void ResetNewAdapter (StorRet lOret,
                                         StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet RestartMigration (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        RestartMigration (lOret,
                          iAddr);
        return (lOret);
    }

    private native void RestartMigration (StorRet lOret,
                                          StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet SetAdapChanInitID (StorAddr iAddr,
                                      long iInitID)
    {
        StorRet lOret = new StorRet ();
        SetAdapChanInitID (lOret,
                           iAddr,
                           iInitID);
        return (lOret);
    }

    private native void SetAdapChanInitID (StorRet lOret,
                                           StorAddr iAddr,
                                           long iInitID);

    /**
     * simply sets up the return value object
     */
    public StorRet SendEventToOSEventLog (RaidEvent iEventToLog)
    {
        StorRet lOret = new StorRet ();
        SendEventToOSEventLog (lOret,
                               iEventToLog);
        return (lOret);
    }

    private native void SendEventToOSEventLog (StorRet lOret,
                                               RaidEvent iEventToLog);

    /**
     * simply sets up the return value object
     */
    public StorRet SetAdapterDefective (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        SetAdapterDefective (lOret,
                             iAddr);
        return (lOret);
    }

    private native void SetAdapterDefective (StorRet lOret,
                                             StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet SetAdapterRaidConfig (StorAddr iAddr,
                                         ByteBlk iData)
    {
        StorRet lOret = new StorRet ();
        SetAdapterRaidConfig (lOret,
                              iAddr,
                              iData);
        return (lOret);
    }

    private native void SetAdapterRaidConfig (StorRet lOret,
                                              StorAddr iAddr,
                                              ByteBlk iData);

    /**
     * simply sets up the return value object
     */
    public StorRet SetAdapterRaidConfigFromDevice (StorAddr iAddr,
                                                   boolean iAutoConfig)
    {
        StorRet lOret = new StorRet ();
        SetAdapterRaidConfigFromDevice (lOret,
                                        iAddr,
                                        iAutoConfig);
        return (lOret);
    }

    private native void SetAdapterRaidConfigFromDevice (StorRet lOret,
                                                        StorAddr iAddr,
                                                        boolean iAutoConfig);

    /**
     * simply sets up the return value object
     */
    public StorRet SetCopyBackMode (StorAddr iAddr,
                                    boolean oEnableStatus)
    {
        StorRet lOret = new StorRet ();
        SetCopyBackMode (lOret,
                         iAddr,
                         oEnableStatus);
        return (lOret);
    }

    private native void SetCopyBackMode (StorRet lOret,
                                         StorAddr iAddr,
                                         boolean oEnableStatus);

    /**
     * simply sets up the return value object
     */
    public StorRet SetAttendanceMode (StorAddr iAddr,
                                      boolean oEnableStatus)
    {
        StorRet lOret = new StorRet ();
        SetAttendanceMode (lOret,
                           iAddr,
                           oEnableStatus);
        return (lOret);
    }

    private native void SetAttendanceMode (StorRet lOret,
                                           StorAddr iAddr, boolean oEnableStatus);

    /**
     * simply sets up the return value object
     */
    public StorRet SetBiosMappingMode (StorAddr iAddr,
                                       short iBiosMapping)
    {
        StorRet lOret = new StorRet ();
        SetBiosMappingMode (lOret,
                            iAddr,
                            iBiosMapping);
        return (lOret);
    }

    private native void SetBiosMappingMode (StorRet lOret,
                                            StorAddr iAddr,
                                            short iBiosMapping);

    /**
     * simply sets up the return value object
     */
    public StorRet SetClusterPartnerId (StorAddr iAddr,
                                        String iId)
    {
        StorRet lOret = new StorRet ();
        SetClusterPartnerId (lOret,
                             iAddr,
                             iId);
        return (lOret);
    }

    private native void SetClusterPartnerId (StorRet lOret,
                                             StorAddr iAddr,
                                             String iId);

    /**
     * simply sets up the return value object
     */
    public StorRet SetDevXferSpeed (StorAddr iAddr,
                                    long iXferSpeedInMegaBytesPerSecond)
    {
        StorRet lOret = new StorRet ();
        SetDevXferSpeed (lOret,
                         iAddr,
                         iXferSpeedInMegaBytesPerSecond);
        return (lOret);
    }

    private native void SetDevXferSpeed (StorRet lOret,
                                         StorAddr iAddr,
                                         long iXferSpeedInMegaBytesPerSecond);

    /**
     * simply sets up the return value object
     */
    public StorRet SetHostConfigId (StorAddr iAddr,
                                    String iId)
    {
        StorRet lOret = new StorRet ();
        SetHostConfigId (lOret,
                         iAddr,
                         iId);
        return (lOret);
    }

    private native void SetHostConfigId (StorRet lOret,
                                         StorAddr iAddr,
                                         String iId);

    /**
     * simply sets up the return value object
     */
    public StorRet SetHotSwapState (int iNumberDrivesExpected,
                                    boolean iSwapEnabled)
    {
        StorRet lOret = new StorRet ();
        SetHotSwapState (lOret,
                         iNumberDrivesExpected,
                         iSwapEnabled);
        return (lOret);
    }

    private native void SetHotSwapState (StorRet lOret,
                                         int iNumberDrivesExpected,
                                         boolean iSwapEnabled);

    /**
     * simply sets up the return value object
     */
    public StorRet SetMergeGroupId (StorAddr iAddr,
                                    short iMergeGroup,
                                    boolean iWriteConfig)
    {
        StorRet lOret = new StorRet ();
        SetMergeGroupId (lOret,
                         iAddr, iMergeGroup,
                         iWriteConfig);
        return (lOret);
    }

    private native void SetMergeGroupId (StorRet lOret,
                                         StorAddr iAddr, short iMergeGroup, boolean iWriteConfig);

    /**
     * simply sets up the return value object
     */
    public StorRet SetPhysDevState (StorAddr iAddr, short iState)
    {
        StorRet lOret = new StorRet ();
        SetPhysDevState (lOret,
                         iAddr,
                         iState);
        return (lOret);
    }

    private native void SetPhysDevState (StorRet lOret, StorAddr iAddr, short iState);

    /**
     * simply sets up the return value object
     */
    public StorRet SetReadAheadMode (StorAddr iAddr, boolean oEnableStatus)
    {
        StorRet lOret = new StorRet ();
        SetReadAheadMode (lOret,
                          iAddr,
                          oEnableStatus);
        return (lOret);
    }

    private native void SetReadAheadMode (StorRet lOret, StorAddr iAddr,
                                          boolean oEnableStatus);

    /**
     * simply sets up the return value object
     */
    public StorRet SetRebuildPriority (StorAddr iAddr, short iPriority)
    {
        StorRet lOret = new StorRet ();
        SetRebuildPriority (lOret,
                            iAddr,
                            iPriority);
        return (lOret);
    }

    private native void SetRebuildPriority (StorRet lOret, StorAddr iAddr, short iPriority);

    /**
     * simply sets up the return value object
     */
    public StorRet SetSharedDeviceId (StorAddr iAddr, IVal iSharedDevId)
    {
        StorRet lOret = new StorRet ();
        SetSharedDeviceId (lOret,
                           iAddr,
                           iSharedDevId);
        return (lOret);
    }

    private native void SetSharedDeviceId (StorRet lOret, StorAddr iAddr, IVal iSharedDevId);

    /**
     * simply sets up the return value object
     */
    public StorRet SetSlotPowerState (StorAddr iAddr,
                                      int iSlot,
                                      boolean iPowerOn)
    {
        StorRet lOret = new StorRet ();
        SetSlotPowerState (lOret,
                           iAddr,
                           iSlot,
                           iPowerOn);
        return (lOret);
    }

    private native void SetSlotPowerState (StorRet lOret, StorAddr iAddr, int iSlot, boolean iPowerOn);

    /**
     * simply sets up the return value object
     */
    public StorRet SetStripeSliceSize (StorAddr iAddr, long iSliceSizeInBlocks)
    {
        StorRet lOret = new StorRet ();
        SetStripeSliceSize (lOret,
                            iAddr,
                            iSliceSizeInBlocks);
        return (lOret);
    }

    private native void SetStripeSliceSize (StorRet lOret, StorAddr iAddr, long iSliceSizeInBlocks);

    /**
     * simply sets up the return value object
     */
    public StorRet SetSubSystemConfig (StorAddr iAddr, ByteBlk iConfig)
    {
        StorRet lOret = new StorRet ();
        SetSubSystemConfig (lOret,
                            iAddr,
                            iConfig);
        return (lOret);
    }

    private native void SetSubSystemConfig (StorRet lOret, StorAddr iAddr, ByteBlk iConfig);

    /**
     * simply sets up the return value object
     */
    public StorRet SetWritePolicy (StorAddr iAddr, short iPolicy)
    {
        StorRet lOret = new StorRet ();
        SetWritePolicy (lOret,
                        iAddr,
                        iPolicy);
        return (lOret);
    }

    private native void SetWritePolicy (StorRet lOret, StorAddr iAddr, short iPolicy);

    /**
     * simply sets up the return value object
     */
    public StorRet StartPhysDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        StartPhysDev (lOret,
                      iAddr);
        return (lOret);
    }

    private native void StartPhysDev (StorRet lOret, StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet StopPhysDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        StopPhysDev (lOret,
                     iAddr);
        return (lOret);
    }

    private native void StopPhysDev (StorRet lOret, StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet SubSystemDeviceCapacity (StorAddr iAddr, DeviceSize oCapacity)
    {
        StorRet lOret = new StorRet ();
        SubSystemDeviceCapacity (lOret,
                                 iAddr,
                                 oCapacity);
        return (lOret);
    }

    private native void SubSystemDeviceCapacity (StorRet lOret, StorAddr iAddr, DeviceSize oCapacity);

    /**
     * simply sets up the return value object
     */
    public StorRet SubSystemDeviceInfo (StorAddr iAddr, DeviceInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        SubSystemDeviceInfo (lOret,
                             iAddr,
                             oInfo);
        return (lOret);
    }

    private native void SubSystemDeviceInfo (StorRet lOret, StorAddr iAddr,
                                             DeviceInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet SubSystemDeviceType (StorAddr iAddr, SVal oType)
    {
        StorRet lOret = new StorRet ();
        SubSystemDeviceType (lOret,
                             iAddr,
                             oType);
        return (lOret);
    }

    private native void SubSystemDeviceType (StorRet lOret, StorAddr iAddr, SVal oType);

    /**
     * simply sets up the return value object
     */
    public StorRet SubSystemInfo (StorAddr iAddr,
                                  SubSystemInfo oInfo)
    {
        StorRet lOret = new StorRet ();
        SubSystemInfo (lOret,
                       iAddr, oInfo);
        return (lOret);
    }

    private native void SubSystemInfo (StorRet lOret,
                                       StorAddr iAddr, SubSystemInfo oInfo);

    /**
     * simply sets up the return value object
     */
    public StorRet SubSystemStatus (StorAddr iAddr,
                                    SubSystemStatus oStatus)
    {
        StorRet lOret = new StorRet ();
        SubSystemStatus (lOret,
                         iAddr,
                         oStatus);
        return (lOret);
    }

    private native void SubSystemStatus (StorRet lOret, StorAddr iAddr,
                                         SubSystemStatus oStatus);

    /**
     * simply sets up the return value object
     */
    public StorRet SupportedAdapterCount (StorAddr iAddr, AdapterIndex oIndexList)
    {
        StorRet lOret = new StorRet ();
        SupportedAdapterCount (lOret,
                               iAddr, oIndexList);
        return (lOret);
    }

    private native void SupportedAdapterCount (StorRet lOret,
                                               StorAddr iAddr, AdapterIndex oIndexList);

    /**
     * simply sets up the return value object
     */
    public StorRet SupportedSubSystemCount (StorAddr iAddr, AddrList oSubSysList)
    {
        StorRet lOret = new StorRet ();
        SupportedSubSystemCount (lOret,
                                 iAddr,
                                 oSubSysList);
        return (lOret);
    }

    private native void SupportedSubSystemCount (StorRet lOret, StorAddr iAddr,
                                                 AddrList oSubSysList);

    /**
     * simply sets up the return value object
     */
    public StorRet SynchronizeVirtDev (StorAddr iAddr, short iUseRedundantHost)
    {
        StorRet lOret = new StorRet ();
        SynchronizeVirtDev (lOret,
                            iAddr,
                            iUseRedundantHost);
        return (lOret);
    }

    private native void SynchronizeVirtDev (StorRet lOret, StorAddr iAddr, short iUseRedundantHost);

    /**
     * simply sets up the return value object
     */
    public StorRet UnblockGoodAdapter (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        UnblockGoodAdapter (lOret,
                            iAddr);
        return (lOret);
    }

    private native void UnblockGoodAdapter (StorRet lOret, StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet UnBlockVirtDev (StorAddr iAddr)
    {
        StorRet lOret = new StorRet ();
        UnBlockVirtDev (lOret,
                        iAddr);
        return (lOret);
    }

    private native void UnBlockVirtDev (StorRet lOret, StorAddr iAddr);

    /**
     * simply sets up the return value object
     */
    public StorRet UnMergeVirtDev (StorAddr iAddr, short iTargetGroupID, boolean iDeleteFromCfg)
    {
        StorRet lOret = new StorRet ();
        UnMergeVirtDev (lOret,
                        iAddr,
                        iTargetGroupID,
                        iDeleteFromCfg);
        return (lOret);
    }

    private native void UnMergeVirtDev (StorRet lOret,
                                        StorAddr iAddr, short iTargetGroupID, boolean iDeleteFromCfg);

    /**
     * simply sets up the return value object
     */
    public StorRet UpdateAdapterBios (StorAddr iAddr, ByteBlk oImage)
    {
        StorRet lOret = new StorRet ();
        UpdateAdapterBios (lOret,
                           iAddr,
                           oImage);
        return (lOret);
    }

    private native void UpdateAdapterBios (StorRet lOret, StorAddr iAddr, ByteBlk oImage);

    /**
     * simply sets up the return value object
     */
    public StorRet UpdateAdapterFirmWare (StorAddr iAddr, ByteBlk oImage)
    {
        StorRet lOret = new StorRet ();
        UpdateAdapterFirmWare (lOret,
                               iAddr,
                               oImage);
        return (lOret);
    }

    private native void UpdateAdapterFirmWare (StorRet lOret, StorAddr iAddr, ByteBlk oImage);

    /**
     * simply sets up the return value object
     */
    public StorRet UpdateDeviceFirmWare (StorAddr iAddr, ByteBlk oImage)
    {
        StorRet lOret = new StorRet ();
        UpdateDeviceFirmWare (lOret,
                              iAddr,
                              oImage);
        return (lOret);
    }

    private native void UpdateDeviceFirmWare (StorRet lOret, StorAddr iAddr, ByteBlk oImage);

    /**
     * simply sets up the return value object
     */
    public StorRet UpdateSubSystemBios (StorAddr iAddr, ByteBlk oImage)
    {
        StorRet lOret = new StorRet ();
        UpdateSubSystemBios (lOret,
                             iAddr,
                             oImage);
        return (lOret);
    }

    private native void UpdateSubSystemBios (StorRet lOret, StorAddr iAddr,
                                             ByteBlk oImage);

    /**
     * simply sets up the return value object
     */
    public StorRet UpdateSubSystemFirmWare (StorAddr iAddr, ByteBlk oImage)
    {
        StorRet lOret = new StorRet ();
        UpdateSubSystemFirmWare (lOret,
                                 iAddr,
                                 oImage);
        return (lOret);
    }

    private native void UpdateSubSystemFirmWare (StorRet lOret, StorAddr iAddr, ByteBlk oImage);

    /**
     * simply sets up the return value object
     */
    public StorRet WriteDevice (StorAddr iAddr, DataAddr iStartBlock, ByteBlk iData,
                                ByteBlk ioSense, long iDataLength, long iTimeout, boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        WriteDevice (lOret,
                     iAddr,
                     iStartBlock,
                     iData,
                     ioSense,
                     iDataLength,
                     iTimeout,
                     iFlush);
        return (lOret);
    }

    private native void WriteDevice (StorRet lOret, StorAddr iAddr, DataAddr iStartBlock,
                                     ByteBlk iData, ByteBlk ioSense, long iDataLength, long iTimeout,
                                     boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet WriteModePageCmnd (StorAddr iAddr, ByteBlk oPageData, long iMode)
    {
        StorRet lOret = new StorRet ();
        WriteModePageCmnd (lOret,
                           iAddr,
                           oPageData,
                           iMode);
        return (lOret);
    }

    private native void WriteModePageCmnd (StorRet lOret, StorAddr iAddr, ByteBlk oPageData,
                                           long iMode);

    /**
     * simply sets up the return value object
     */
    public StorRet WritePhysDisk (StorAddr iAddr, DataAddr iStartBlock, ByteBlk iData,
                                  ByteBlk ioSense, long iDataLength, long iTimeout, boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        WritePhysDisk (lOret,
                       iAddr,
                       iStartBlock,
                       iData,
                       ioSense,
                       iDataLength,
                       iTimeout,
                       iFlush);
        return (lOret);
    }

    private native void WritePhysDisk (StorRet lOret, StorAddr iAddr, DataAddr iStartBlock,
                                       ByteBlk iData, ByteBlk ioSense, long iDataLength, long iTimeout,
                                       boolean iFlush);

    /**
     * simply sets up the return value object
     */
    public StorRet WriteVirtDevice (StorAddr iAddr, DataAddr iStartBlock, ByteBlk iData,
                                    ByteBlk ioSense, long iDataLength, long iTimeout, boolean iFlush)
    {
        StorRet lOret = new StorRet ();
        WriteVirtDevice (lOret,
                         iAddr,
                         iStartBlock,
                         iData,
                         ioSense,
                         iDataLength,
                         iTimeout,
                         iFlush);
        return (lOret);
    }

    private native void WriteVirtDevice (StorRet lOret, StorAddr iAddr, DataAddr iStartBlock,
                                         ByteBlk iData, ByteBlk ioSense, long iDataLength, long iTimeout,
                                         boolean iFlush);


    /*
    * asks the native layer whether constructing the DLL object succeeded
    */
    public boolean DLLConstructorOK(LVal olFailId)
    {
        return cConstructorOK(olFailId);
    }

    private native boolean cConstructorOK(LVal olFailId);

    protected void finalize()
    {
        DestructDllObject();
    }
    
}
