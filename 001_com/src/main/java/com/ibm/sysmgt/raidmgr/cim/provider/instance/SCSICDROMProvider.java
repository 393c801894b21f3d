package com.ibm.sysmgt.raidmgr.cim.provider.instance;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Instance provider for IBMPSG_SCSICDROMDrive.
 *
 */
public class SCSICDROMProvider extends RAIDInstanceProviderBase
{
    /**
     * Constructor.
     */
    public SCSICDROMProvider()
    {
        super("SCSICDROMProvider:");

        // Logs construction under the provider's own header.
        instanceLog.println(logHeader + "SCSICDROMProvider()");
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
                // The RAID system is fetched anew for each request, never cached in the provider.
                raidSystem = getRaidSystem();
            } catch (RemoteException e) {
                instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
                // Agent access failures map to CIM_ERR_FAILED; the cause is kept only in the
                // instance log.
                throw new CIMException (CIMException.CIM_ERR_FAILED);
            }

            // Case-insensitive class match; any other class name is refused with
            // CIM_ERR_NOT_SUPPORTED.
            if (objectName.getObjectName().equalsIgnoreCase("IBMPSG_SCSICDROMDrive")) {
                // Enumerate the SCSI CDROM Drive names
                Enumeration e = enumSCSICDROMDrives(raidSystem, cc).elements();
                while (e.hasMoreElements()) {
                    inst = (CIMInstance)e.nextElement();
                    path = new CIMObjectPath(cc.getName(), objectName.getNameSpace());
                    // Keys are copied from the built instance, so the DeviceID in each name must
                    // match the colon-separated format getSCSICDROMDrive parses.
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
     * Returns the SCSICDROMDrives specified in the objectName.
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

            if (objectName.getObjectName().equalsIgnoreCase("IBMPSG_SCSICDROMDrive")) {
                // Enumerate the SCSI CDROM Drive
                result = enumSCSICDROMDrives(raidSystem, cc);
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

        // Typed as Object and cast on return; getSCSICDROMDrive already returns a CIMInstance, so
        // the cast cannot fail.
        Object instance = null;
        RaidSystem raidSystem;

        try {
            instance = null;
            raidSystem = getRaidSystem();
        } catch (RemoteException e) {
            instanceLog.println(logHeader + "Error accessing the ServeRAID Manager agent. Exception: " + e);
            throw new CIMException (CIMException.CIM_ERR_FAILED);
        }

        if (op.getObjectName().equalsIgnoreCase("IBMPSG_SCSICDROMDrive")) {
            // Return SCSI CDROM Drive instance.
            instance = getSCSICDROMDrive(raidSystem, cc, op);
        } else {
            // Does not provide enumeration of the requested class.
            instanceLog.println(logHeader + "Does not provide instances of class " + op.getObjectName());
            throw new CIMException (CIMException.CIM_ERR_NOT_SUPPORTED);
        }

        return (CIMInstance)instance;
    }

    /**
     * Returns all SCSI CDROM Drives in the system.
     *
     * @param raidSystem the RAID system that the SCSI CDROM drive is required from.
     * @param cc Class of the SCSI CDROM drive to be returned.
     *
     * @return A vector containing the SCSI CDROM drive.
     */
    public Vector enumSCSICDROMDrives(RaidSystem raidSystem, CIMClass cc)
        throws CIMException {
            Vector v = new Vector();

            // Get the CD-ROM devices (physical device type 5) in the system
            Vector v1 = raidSystem.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(5));
            // The filter is applied across all adapters at once, unlike the channel and array
            // providers, which walk adapters themselves.
            Enumeration e = v1.elements();
            while (e.hasMoreElements()) {
                // Every device matched by the type filter must be a CDRomDrive, or this cast
                // throws ClassCastException, which is not caught here.
                CDRomDrive device = (CDRomDrive)e.nextElement();
                v.addElement(device.createCIMInstance(cc.newInstance()));
            }
            return v;
    }

    /**
     * Returns the SCSI CDROM drive represented by the CIMObjectPath.
     *
     * @param raidSystem Reference to the managed object.
     * @param cc Associated Class of the object.
     * @param op CIMObjectPath indicating the CDROM drive required.
     *
     * @return The required instance wrapped in a CIMInstance.
     */
    public CIMInstance getSCSICDROMDrive(RaidSystem raidSystem, CIMClass cc, CIMObjectPath op)
        throws CIMException {
            try {
                // DeviceID is expected as a colon-separated token string carrying CDROMID,
                // ChannelID and ControllerID.
                String key = (String)getKeyValue(op, "DeviceID");

                // Parse out device, channel and controller IDs.
                int device = Integer.parseInt(getToken(key, ":", "CDROMID"));
                int channel = Channel.displayIDToChannelID(getToken(key, ":", "ChannelID"));
                int controller = Adapter.displayIDToAdapterID(getToken(key, ":", "ControllerID"));

                // The same controller ID goes both into getAdapter and into the DeviceID filter.
                // No match makes elementAt(0) throw ArrayIndexOutOfBoundsException, which is
                // reported below as not found.
                CDRomDrive cdrom = (CDRomDrive)raidSystem.getAdapter(controller).getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(new DeviceID(controller, channel, device))).elementAt(0);
                return cdrom.createCIMInstance(cc.newInstance());
            } catch (ClassCastException cce) {
                cce.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            } catch (NumberFormatException nfe1) {
                nfe1.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            } catch (NullPointerException npe1) {
                // A null adapter from getAdapter, or a null key value, lands here as not found.
                npe1.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                aioobe.printStackTrace(RAIDProvider.log);
                throw new CIMException (CIMException.CIM_ERR_NOT_FOUND);
            }
    }

    /**
     * Entry point for testing the provider.
     */
    public static void main(String[] s)
    {
        RAIDProvider      provider = new SCSICDROMProvider();
        RaidSystem        raidSystem = null;

        try {
            // Test entry point: prints the system and adapter count, exiting with status 0 only on
            // success.
            raidSystem = provider.getRaidSystem();
            System.out.println(raidSystem);
            System.out.println("Controller count = " + raidSystem.getAdapterCount());

            System.exit(0);
        } catch (RemoteException e) {
            System.out.println("Error accessing the ServeRAID Manager agent. Exception: " + e);
        }
    }
}
