/*
 * Bridges the RAID management layer to a native IRoC library through private native methods, each
 * taking a TAddr that names an adapter, array, logical drive or device. The public methods check
 * that the library loaded and, where the target must exist, look it up in a freshly read
 * configuration tree. They then build the TAddr and return the native IrocRet as a StorRet.
 * Configuration and events come back as XML in the buffer fields, and the parsers made in the
 * constructor turn that XML into RaidSystem and event Vector objects. getConfiguration also
 * refreshes the adapter count and the last overall status as side effects.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.jni.IrocRet;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddrCollection;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TProgress;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.IrocConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.util.IrocEventParser;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the data processing class for IRoC.
 *
 */
public class IrocDataProc extends AbstractDataProc implements Constants
{
    /**
     * Set once by the constructor from the constructDLL result. Every public operation that checks
     * it returns StorRet(-3), an empty string or an empty result when it is false.
     */
    private boolean DLLPresent;
    private String serverName;
    private String operatingSystem;
    private String operatingSystemVersion;
    private String devicedriverversion;
    /**
     * Like xmlConfigBuffer and devicedriverversion, this field is never assigned in Java; the code
     * reads it right after the matching native call succeeds, so the native side is expected to
     * fill it.
     */
    private String eventsBuffer;
    private String xmlConfigBuffer;
    /**
     * Both parsers stay null unless the library loaded and reported at least one controller. In
     * that case parsing is skipped and callers get an empty RaidSystem or an empty event Vector.
     */
    private IrocConfigParser configParser;
    private IrocEventParser eventParser;
    /**
     * Holds the adapter count from the most recent getConfiguration call, so getNumAdapters
     * reports 0 until a configuration has been read.
     */
    private int numAdapters = 0;

    private static native IrocRet constructDLL();
    public IrocDataProc()
    {
        operatingSystem = JCRMOS.getOsName();
        operatingSystemVersion = JCRMOS.getOsVersion();
        serverName = JCRMNet.getHostName();

        // The native library must already be loaded (see main) before this call, or the native
        // method cannot be linked.
        IrocRet iret = constructDLL();
        if (iret.iReturnCode != 0)
        {
            JCRMUtil.AgentErrorLog(
                "IrocDataProc: constructDLL returned "
                    + iret.toDebugString());
            DLLPresent = false;
        }
        else
            DLLPresent = true;

        try
        {
            // getControllerCount returns 0 on any native failure, so a failing count also leaves
            // the parsers unbuilt.
            if (isDLLPresent() && (getControllerCount() > 0))
            {
                // Create the config parser to convert the config Xml to the
                // config tree and the event parser to convert the events
                // buffer to the events tree.
                configParser = new IrocConfigParser(this);
                eventParser = new IrocEventParser();
            }
        }
        catch (Exception exc)
        {
            JCRMUtil.AgentErrorLog(
                "IrocDataProc: Constructor: could not create config "
                    + "parser: "
                    + exc);
        }
    }

    public boolean isDLLPresent()
    {
        return DLLPresent;
    }

    /**
     * The array progress query is turned into a Progress record. Each TProgress field is cast to
     * byte, so values above 127 wrap to negative and values above 255 lose their high bits. The
     * native return code is passed through unchanged even when it is nonzero, together with
     * whatever the TProgress holds.
     */
    public ProgressRet checkProgress(ArrayParms parms)
    {
        if (!isDLLPresent())
        {
            ProgressRet failRet = new ProgressRet();
            failRet.setRet(new StorRet(-3));
            return failRet;
        }

        TAddr addr = new TAddr(parms.getAdapterID());
        addr.setArray(parms.getArrayID());
        TProgress tp = new TProgress();
        IrocRet iret = getProgress(addr, tp);

        Progress prog = new Progress();
        prog.bOpcode = (byte)tp.getType();
        prog.bVirtDrive = (byte)tp.getLogicalDrive();
        prog.bStatus = (byte)tp.getStatus();
        prog.bPercentComplete = (byte)tp.getPercent();
        // -1 is written unconditionally into the SLD drive field, since the native progress record
        // supplies no value for it.
        prog.bSLDVirtDrive = -1;
        if (prog.bOpcode == 15)     // verify of parity
            prog.bCheckOption = (byte)0x80; // bit 7 set.
        ProgressRet pret = new ProgressRet();
        pret.setRet(iret);
        pret.setProgress(prog);
        return pret;
    }

    private native IrocRet getProgress(TAddr addr, TProgress progress);

    public StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        // The address starts from the device ID of the spare drive and then has the target array
        // added, so one TAddr carries both the drive and the array it protects.
        TAddr addr = new TAddr(parms.getDeviceID());
        addr.setArray(parms.getArrayID());
        return createAssignedHotSpare(addr);
    }

    private native IrocRet createAssignedHotSpare(TAddr addr);

    /**
     * Takes exactly the same path as createLogDrv, sending the RAID level, member devices, size
     * and stripe unit size to the same native createLogicalDrive.
     */
    public StorRet createHldLogDrv(LogicalDriveParms parms)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        TAddr addr = new TAddr(parms.getAdapterID());
        addr.setArray(parms.getArrayID());
        addr.setLogicalDrive(parms.getLogicalDriveID());
        // Every DeviceID in the parameters becomes its own TAddr in the collection, in enumeration
        // order. A non-DeviceID element would fail the cast with a ClassCastException.
        TAddrCollection deviceIDs = new TAddrCollection();
        Enumeration enum1 = parms.getDeviceIDs().elements();
        while (enum1.hasMoreElements())
            deviceIDs.addAddr(new TAddr((DeviceID)enum1.nextElement()));
        return createLogicalDrive(
            addr, parms.getRaidLevel(), deviceIDs, parms.getLogicalDriveSize(),
                parms.getStripeUnitSize());
    }

    public StorRet createLogDrv(LogicalDriveParms parms)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        TAddr addr = new TAddr(parms.getAdapterID());
        addr.setArray(parms.getArrayID());
        addr.setLogicalDrive(parms.getLogicalDriveID());
        TAddrCollection deviceIDs = new TAddrCollection();
        Enumeration enum1 = parms.getDeviceIDs().elements();
        while (enum1.hasMoreElements())
            deviceIDs.addAddr(new TAddr((DeviceID)enum1.nextElement()));
        return createLogicalDrive(
            addr, parms.getRaidLevel(), deviceIDs, parms.getLogicalDriveSize(),
                parms.getStripeUnitSize());
    }

    private native IrocRet createLogicalDrive(
        TAddr addr, int raidlevel, TAddrCollection deviceIDs,
            int logicalDriveSize, int stripeUnitSize);

    /**
     * Reads the configuration first to learn which arrays exist, then deletes them one native call
     * at a time.
     */
    public StorRet deleteAllArrays(int adapterID)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        StorRet sret = new StorRet(0);
        Adapter adapter = getConfig().getAdapter(adapterID);
        if (adapter == null)
            return new StorRet(-2);

        // The null filter is passed straight to getArrayCollection to request the adapter's
        // arrays.
        Enumeration enum1 = adapter.getArrayCollection(null).elements();
        while (enum1.hasMoreElements())
        {
            Array array = (Array)enum1.nextElement();
            // Delete the arrays one at a time
            TAddr addr = new TAddr(adapterID);
            addr.setArray(array.getID());
            StorRet sret1 = deleteArray(addr);
            // Failures do not stop the loop, so the result is the last failing return. For
            // example, with arrays 0, 1 and 2 where only 1 fails, the caller gets array 1's
            // StorRet. If all succeed it gets StorRet(0).
            if (sret1.iReturnCode != 0)
                sret = sret1;
        }
        return sret;
    }

    public StorRet deleteArray(int adapterID, int arrayID)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        TAddr addr = new TAddr(adapterID);
        addr.setArray(arrayID);
        return deleteArray(addr);
    }

    private native IrocRet deleteArray(TAddr addr);

    /**
     * Spanned arrays go through the same deleteArray path with no extra handling.
     */
    public StorRet deleteSpannedArray(int adapterID, int arrayID)
    {
        return deleteArray(adapterID, arrayID);
    }

    public StorRet deleteLogDrv(int adapterID, int logicalDriveID)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        // Error details: 1 = adapter, 2 = logical drive, 3 = array
        Adapter adapter = getConfig().getAdapter(adapterID);
        if (adapter == null)
            return new StorRet(-2, 1);

        LogicalDrive logicalDrive = adapter.getLogicalDrive(logicalDriveID);
        if (logicalDrive == null)
            return new StorRet(-2, 2);

        if (logicalDrive.getArray() == null)
            return new StorRet(-2, 3);

        // The array ID is taken from the configuration tree rather than from the caller, so the
        // native call gets both levels of the address.
        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(logicalDriveID);
        addr.setArray(logicalDrive.getArray().getID());

        return deleteLogicalDrive(addr);
    }

    private native IrocRet deleteLogicalDrive(TAddr addr);

    /**
     * Each call reads a fresh configuration from the native side and returns the root's children
     * vector.
     */
    public Vector getAdapters()
    {
        RaidSystem raidsys = getConfig();
        return raidsys.cloneChildrenVector();
    }

    public RaidSystem getConfig()
    {
        return getConfiguration(false);
    }

    public RaidSystem getConfigAll()
    {
        return getConfiguration(true);
    }

    /**
     * Synchronized because the native call writes the shared xmlConfigBuffer, which is read right
     * afterwards. Two concurrent calls could otherwise parse each other's buffer.
     */
    private synchronized RaidSystem getConfiguration(boolean getAll)
    {
        // Create the returned RaidSystem object immediately.
        RaidSystem raidsys = new RaidSystem(
            serverName, operatingSystem, operatingSystemVersion);

        // Address 255 is passed as the controller address for the whole-configuration request. The
        // getAll flag is not consulted, so getConfig and getConfigAll produce the same result.
        if (isDLLPresent()
            && (getControllerConfig(new TAddr(255)).iReturnCode == 0))
        {
            String configXmlStr = xmlConfigBuffer.toString();
            try
            {
                if (configParser != null)
                    configParser.parse(configXmlStr, raidsys);
            }
            catch (Exception exc)
            {
                // Parse errors are only printed, so the caller still receives the RaidSystem,
                // possibly partly filled.
                exc.printStackTrace();
            }
        }
        // These side effects run even when the DLL is missing or the native call failed, resetting
        // numAdapters to the empty tree's count.
        numAdapters = raidsys.getAdapterCount();
        setLastOverallStatus(raidsys.getOverallStatus());
        return raidsys;
    }

    private native IrocRet getControllerConfig(TAddr addr);

    public String getDeviceDriverVersion(int adapterID)
    {
        if (!isDLLPresent())
            return "";

        // The native return code is ignored. The version comes from the devicedriverversion field,
        // which is an empty string if it was never set.
        getDeviceDriverVersion(new TAddr(adapterID));
        return (devicedriverversion != null) ? devicedriverversion.toString() : "";
    }

    private native IrocRet getDeviceDriverVersion(TAddr addr);

    /**
     * Synchronized for the same reason as getConfiguration: eventsBuffer is shared and read right
     * after the native call fills it.
     */
    public synchronized Vector getEvents(int adapterID)
    {
        Vector events = null;

        if (isDLLPresent())
        {
            IrocRet iret = getEvents(new TAddr(adapterID));
            if (iret.iReturnCode == 0)
            {
                String eventsXml = eventsBuffer.toString();
                try
                {
                    if (eventParser != null)
                        events = eventParser.parse(adapterID, eventsXml);
                }
                catch (Exception exc)
                {
                    exc.printStackTrace();
                }
            }
        }

        // Callers never get null. A missing library, a native failure, a null parser or a parse
        // exception all produce an empty Vector.
        return (events != null)
            ? events
            : new Vector();
    }

    private native IrocRet getEvents(TAddr addr);

    /**
     * This method does not check the DLL itself. When the library is absent, getConfig returns an
     * empty tree, the adapter lookup fails and 3 is returned.
     */
    public int getHardDriveWriteCacheEnable(DeviceID devID)
    {
        RaidSystem raidsys = getConfig();
        Adapter adapter = raidsys.getAdapter(devID.getAdapterID());
        if (adapter == null)
            return 3;

        // Device type 0 selects hard drives
        PhysicalDevice_DeviceIDFilter filter =
            new PhysicalDevice_DeviceIDFilter(devID,
                new PhysicalDeviceTypeFilter(0));
        Vector hddData = adapter.getPhysicalDeviceCollection(filter);

        // 3 is also returned when no hard drive on the adapter matches the DeviceID. Otherwise the
        // first match supplies its stored status.
        if (hddData.isEmpty())
            return 3;

        HardDrive hdd = (HardDrive)hddData.firstElement();
        return hdd.getWriteCacheEnableStatus();
    }

    //-------------------------------------------------------------------------
    // Properties from raid data processor interface
    //-------------------------------------------------------------------------
    public final int getNumAdapters()
    {
        return numAdapters;
    }
    public final String getOperatingSystem()
    {
        return operatingSystem;
    }
    public final String getOperatingSystemVersion()
    {
        return operatingSystemVersion;
    }
    public final String getServerName()
    {
        return serverName;
    }
    public String getVersion()
    {
        // The version string is the user version constant followed by '*' and "700".
        return JCRM_USER_VERSION + '*' + "700";
    }

    /**
     * Checks that the adapter, the logical drive and its parent array all exist in a fresh
     * configuration, each failure giving StorRet(-2), before the native initialize call.
     */
    public StorRet initializeVirtDev(int adapterID, int logicalDriveID)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        Adapter adapter = getConfig().getAdapter(adapterID);
        if (adapter == null)
            return new StorRet(-2);

        LogicalDrive logicalDrive = adapter.getLogicalDrive(logicalDriveID);
        if (logicalDrive == null)
            return new StorRet(-2);

        if (logicalDrive.getArray() == null)
            return new StorRet(-2);

        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(logicalDriveID);
        addr.setArray(logicalDrive.getArray().getID());
        return initializeLogicalDrive(addr);
    }

    private native IrocRet initializeLogicalDrive(TAddr addr);

    /**
     * Both parameters are used only through deleteAllArrays, which deletes every array on the
     * adapter; the deleteArrays flag is not read.
     */
    public StorRet resetAdapterRaidConfig(int adapterID, boolean deleteArrays)
    {
        return deleteAllArrays(adapterID);
    }

    private native IrocRet resetAdapterRaidConfig(TAddr addr);

    /**
     * The asynchronous flag is passed straight to the native scan.
     */
    public StorRet scanForDrives(RescanParms parms)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        return scanForDrives(
            new TAddr(parms.getAdapterID()), parms.getAsynchronous());
    }

    private native IrocRet scanForDrives(TAddr addr, boolean isAsynchronous);

    public StorRet setAttendanceMode(int adapterID, boolean enable)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        return setAttendanceMode(new TAddr(adapterID), enable);
    }

    private native IrocRet setAttendanceMode(TAddr addr, boolean enable);

    /**
     * The short transition code is widened to int unchanged, so negative shorts stay negative.
     */
    public StorRet setPhysDevState(DeviceID devID, short stateTransition)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        return setPhysicalDeviceState(
            new TAddr(devID), (int)stateTransition);
    }

    private native IrocRet setPhysicalDeviceState(TAddr addr, int transition);

    /**
     * Only the adapter's presence in the configuration is checked, not the drive. State 4 maps to
     * true, and any other value, such as 3, maps to false.
     */
    public StorRet setHardDriveWriteCacheEnable(DeviceID devID, int state)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        RaidSystem raidsys = getConfig();
        Adapter adapter = raidsys.getAdapter(devID.getAdapterID());
        if (adapter == null)
            return new StorRet(-2);

        // State 4 enables the write cache
        return setHardDriveWriteCacheEnable(
            new TAddr(devID), state == 4);
    }

    private native IrocRet setHardDriveWriteCacheEnable(
        TAddr addr, boolean enable);

    /**
     * Follows the same lookup chain as initializeVirtDev. SyncOption is not forwarded to the
     * native call.
     */
    public StorRet synchronizeVirtDev(
        int adapterID, int logicalDriveID, short SyncOption)
    {
        Adapter adapter = getConfig().getAdapter(adapterID);
        if (adapter == null)
            return new StorRet(-2);

        LogicalDrive logicalDrive = adapter.getLogicalDrive(logicalDriveID);
        if (logicalDrive == null)
            return new StorRet(-2);

        if (logicalDrive.getArray() == null)
            return new StorRet(-2);

        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(logicalDriveID);
        addr.setArray(logicalDrive.getArray().getID());
        return synchronizeLogicalDrive(addr);
    }

    private native IrocRet synchronizeLogicalDrive(TAddr addr);

    /**
     * The array must appear in a fresh configuration, or StorRet(-2) is returned before the native
     * call.
     */
    public StorRet synchronizeArray(ArrayParms parms)
    {
        Adapter adapter = getConfig().getAdapter(parms.getAdapterID());
        if (adapter == null)
            return new StorRet(-2);

        Array array = adapter.getArray(parms.getArrayID());
        if (array == null)
            return new StorRet(-2);

        TAddr addr = new TAddr(parms.getAdapterID());
        addr.setArray(array.getID());
        return synchronizeArray(addr);
    }

    private native IrocRet synchronizeArray(TAddr addr);

    public StorRet identifyLogicalDrive(
        int adapterID, int logicalDriveID, short zeroStart)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        Adapter adapter = getConfig().getAdapter(adapterID);
        if (adapter == null)
            return new StorRet(-2);

        LogicalDrive logicalDrive = adapter.getLogicalDrive(logicalDriveID);
        if (logicalDrive == null)
            return new StorRet(-2);

        if (logicalDrive.getArray() == null)
            return new StorRet(-2);

        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(logicalDriveID);
        addr.setArray(logicalDrive.getArray().getID());
        // Logical drives share the identify native with physical drives but use codes 2 and 3. A
        // zeroStart of 0 sends 3, and any other value sends 2.
        return identifyPhysicalDrive(addr,
            (short)((zeroStart == 0) ? 3 : 2));
    }

    public StorRet identifyPhysicalDrive(DeviceID devID, short zeroStart)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        // For a single device, a zeroStart of 0 sends 1, and any other value sends 0.
        return identifyPhysicalDrive(
            new TAddr(devID), (short)((zeroStart == 0) ? 1 : 0));
    }

    private native IrocRet identifyPhysicalDrive(TAddr addr, short transition);

    public StorRet identifyStop(int adapterID)
    {
        if (!isDLLPresent())
            return new StorRet(-3);

        // Code 4 with only the adapter address is sent as the stop request for identification.
        return identifyPhysicalDrive(new TAddr(adapterID), (short)4);
    }

    /**
     * Releases the native object only if it was constructed. A failure is logged rather than
     * thrown.
     */
    public void destructDllObject()
    {
        if (isDLLPresent())
        {
            IrocRet iret = destructDLL();
            if (iret.iReturnCode != 0)
            {
                JCRMUtil.AgentErrorLog(
                    "IrocDataProc: destructDLL returned "
                        + iret.toDebugString());
            }
        }
    }

    private native IrocRet destructDLL();

    private int getControllerCount()
    {
        if (!isDLLPresent())
            return 0;

        // The count is read from the Integer after the native call. A nonzero return code yields 0
        // regardless of its value.
        Integer numControllers = new Integer(0);
        IrocRet iret = getControllerCount(numControllers);
        return (iret.iReturnCode != 0) ? 0 : numControllers.intValue();
    }

    private native IrocRet getControllerCount(Integer numControllers);

    //-------------------------------------------------------------------------
    //  M A I N
    //-------------------------------------------------------------------------
    public static void main(String[] args)
    {
        try
        {
            // The STORIROC library is loaded before any object is made, because the constructor
            // immediately calls native methods. A load failure prints the error and exits with
            // status 0.
            System.loadLibrary("STORIROC");
        }
        catch (Exception exc1)
        {
            exc1.printStackTrace();
            System.exit(0);
        }
        catch (UnsatisfiedLinkError ule)
        {
            ule.printStackTrace();
            System.exit(0);
        }

        IrocDataProc dp = new IrocDataProc();

        // Exercises the two XML paths in order: a configuration read, then the event read for
        // adapter 0. Both results are discarded.
        dp.getConfig();
        dp.getEvents(0);
    }
}
