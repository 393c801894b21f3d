package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Instance provider for IBMPSG_SCSIChannel.
 *
 */
public class SCSIChannelProvider extends RAIDInstanceProviderBase
{

    /**
     * Constructor.
     */
    public SCSIChannelProvider()
    {
        super("SCSIChannelProvider:");

        // Logs construction under the provider's own header.
        instanceLog.println(logHeader + "SCSIChannelProvider()");
    }

    /**
     * Returns a Vector of object paths representing the class admitted
     * in objectName.  Some clients cannot handle having the instances
     * returned.
     *
     * param objectName The CIMObjectPath that contains the namespace and
     * classname to be used.
     * param deep Ignore - The CIM Server has already used the SCHEMA to
     * formulate a list of classes to that instances of the objectName
     * classname are in.
     * param cc Class object of the class we are to enumerate instances for.
     * cc is provided to decrease the need to read class definitions from
     * CIMOM.
     *
     * return The ObjectPaths of the requested class.
     */
    public Vector enumInstances(CIMObjectPath objectName, boolean deep, CIMClass cc)
        throws CIMException {
            instanceLog.println(logHeader + "enumInstances(" + objectName.getObjectName()+ ") Names Only");

            Vector result = new Vector();
            RaidSystem raidSystem;
            CIMInstance inst;
            CIMObjectPath path;

            try {
                // Each request fetches the RAID system again, so results track the agent's live
                // state.
                raidSystem = getRaidSystem();
            } catch (RemoteException e) {
                instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
                // Agent errors are reported as CIM_ERR_FAILED; the detail stays in the instance
                // log.
                throw new CIMException (CIMException.CIM_ERR_FAILED);
            }

            // Case-insensitive class match; other classes are refused with CIM_ERR_NOT_SUPPORTED.
            if (objectName.getObjectName().equalsIgnoreCase("IBMPSG_SCSIChannel")) {
                // Enumerate the SCSI Channel names
                Enumeration e = enumSCSIChannels(raidSystem, cc).elements();
                while (e.hasMoreElements()) {
                    inst = (CIMInstance)e.nextElement();
                    path = new CIMObjectPath(cc.getName(), objectName.getNameSpace());
                    // Names reuse the keys of fully built instances, so the DeviceID format must
                    // agree with what getSCSIChannel parses.
                    path.setKeys(inst.getKeyValuePairs());
                    result.addElement(path);
                }
            } else {
                // Does not provide enumeration of the requested class.
                instanceLog.println(logHeader + "Does not provide names of class " + objectName.getObjectName());
                throw new CIMException (CIMException.CIM_ERR_NOT_SUPPORTED);
            }

            return result;
    }

    /**
     * Returns the SCSIChannels specified in the objectName.
     * <p>
     * A vector of CIMInstances is returned.  The objectName specifies
     * the namespace and classname to be used.  The cc (CIMClass) for
     * the classname of the ObjectName can be optionally supplied.
     * <p>
     * Note: If the class is not supported then a CIMException.NOT_SUPPORTED
     * should be thrown.
     * @param objectName The CIMObjectPath that contains the namespace and
     * classname to be used.
     * @param deep Ignored - The CIM Server has already formulated a list
     * of subclasses to return instances for.
     * @param cc Class object of the class we are to enumerate instances for.
     * cc is provided to decrease the need to read class definitions from
     * CIMOM.
     * @param localOnly ignored.
     *
     * @return The instances of the requested class.
     */
    public Vector enumInstances(CIMObjectPath objectName, boolean deep, CIMClass cc, boolean localOnly)
        throws CIMException {
            instanceLog.println(logHeader + "enumInstances(" + objectName.getObjectName()+ ")");

            Vector result = null;
            RaidSystem raidSystem;

            try {
                raidSystem = getRaidSystem();
            } catch (RemoteException e) {
                instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
                throw new CIMException (CIMException.CIM_ERR_FAILED);
            }

            if (objectName.getObjectName().equalsIgnoreCase("IBMPSG_SCSIChannel")) {
                // Enumerate the SCSI Channel
                result = enumSCSIChannels(raidSystem, cc);
            } else {
                // Does not provide enumeration of the requested class.
                instanceLog.println(logHeader + "Does not provide instances of class " + objectName.getObjectName());
                throw new CIMException (CIMException.CIM_ERR_NOT_SUPPORTED);
            }

            return result;
    }

    /**
     * Returns the instance of the cops for the object passed in.
     * <p>
     * If the class is not supported then a CIMException.NOT_SUPPORTED
     * is thrown.
     * @param op CIMObjectPath representing the instance to be returned.
     * @param cc CIMClass representing the class of the instance to be
     * returned.
     * @param localOnly Flag inidcating whether only the localOnly properties are being requested.
     *
     * @return The instance sought.
     */
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
        throws CIMException
    {
        instanceLog.println(logHeader + "getInstance(" + op.getObjectName()+ ")");

        Object instance = null;
        RaidSystem raidSystem;

        try {
            instance = null;
            raidSystem = getRaidSystem();
        } catch (RemoteException e) {
            instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            throw new CIMException (CIMException.CIM_ERR_FAILED);
        }

        if (op.getObjectName().equalsIgnoreCase("IBMPSG_SCSIChannel")) {
            // Return SCSI Channel instance.
            instance = getSCSIChannel(raidSystem, cc, op);
        } else {
            // Does not provide enumeration of the requested class.
            instanceLog.println(logHeader + "Does not provide instances of class " + op.getObjectName());
            throw new CIMException (CIMException.CIM_ERR_NOT_SUPPORTED);
        }

        return (CIMInstance)instance;
    }

    /**
     * Returns all SCSI channels in the system.
     *
     * @param raidSystem the RAID system that the SCSI channels are required from.
     * @param cc Class of the SCSI channels to be returned.
     *
     * @return A vector containing the SCSI channels.
     */
    public Vector enumSCSIChannels(RaidSystem raidSystem, CIMClass cc)
        throws CIMException {
            Vector v = new Vector();

            // First get adapter collection.
            Enumeration e = raidSystem.enumerateAdapters();
            // 2nd iterate through Adapters collection.
            while (e.hasMoreElements()) {
                // Results are ordered by adapter, then by channel within each adapter.
                Adapter adapter = (Adapter)e.nextElement();
                // Get channels from this adapter
                Enumeration e1 = adapter.enumerateChannels();
                // Next iterate through channel collection.
                while (e1.hasMoreElements()) {
                    // Every channel enumerated must be a SCSIChannel; any other Channel subtype
                    // throws an uncaught ClassCastException here.
                    SCSIChannel channel = (SCSIChannel)e1.nextElement();
                    // Add the channel CIM Instance to the result.
                    v.addElement(channel.createCIMInstance(cc.newInstance()));
                }
            }
            return v;
    }

    /**
     * Returns the SCSIChannel represented by the CIMObjectPath.
     *
     * @param raidSystem Reference to the managed object.
     * @param cc Associated Class of the object.
     * @param op CIMObjectPath indicating the SCSI channel required.
     *
     * @return The required instance wrapped in a CIMInstance.
     */
    public CIMInstance getSCSIChannel(RaidSystem raidSystem, CIMClass cc, CIMObjectPath op)
        throws CIMException {
            try {
                // DeviceID is expected as a colon-separated token string carrying ChannelID and
                // ControllerID.
                String key = (String)getKeyValue(op, "DeviceID");
                // Parse out channel ID
                int channelID = Channel.displayIDToChannelID(getToken(key, ":", "ChannelID"));
                int adapterID = Adapter.displayIDToAdapterID(getToken(key, ":", "ControllerID"));
                // An unknown adapter or channel yields a NullPointerException, which is mapped to
                // not found below.
                return raidSystem.getAdapter(adapterID).getChannel(channelID).createCIMInstance(cc.newInstance());
            } catch (ClassCastException cce) {
                cce.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            } catch (NumberFormatException nfe1) {
                nfe1.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            } catch (NullPointerException npe1) {
                npe1.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            }
    }

    /**
     * Entry point for testing the provider.
     */
    public static void main(String[] s)
    {
        RAIDProvider      provider = new SCSIChannelProvider();
        RaidSystem        raidSystem = null;

        try {
            // Test entry point: prints the system and adapter count, then exits with status 0.
            raidSystem = provider.getRaidSystem();
            System.out.println(raidSystem);
            System.out.println("Controller count = " + raidSystem.getAdapterCount());

            System.exit(0);
        } catch (RemoteException e) {
            System.out.println("Error accessing the ServeRAID Manager agent. Exception: " + e);
        }
    }
}
