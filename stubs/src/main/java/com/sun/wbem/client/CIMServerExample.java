// Example host: stands in for the CIM server (CIMOM) that hosts the RAID providers, and plays its
// part and no more. Its class repository holds the IBMPSG_* classes the providers name, with their
// key properties, and which provider serves each. It creates each provider, initializes it with
// itself as the handle, enumerates the names and the instances of each class, gets the instance of
// the first name, asks each association provider for the associators and references of the first
// object its first association names, tries create, set and delete, cleans the provider up, and
// prints what it gets. The providers reach the RAID data service ("RAID_Service") over IPC, so one
// must be running on this machine (the management server example runs one).
package com.sun.wbem.client;

import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.provider20.AssociatorProvider;
import com.sun.wbem.provider20.InstanceProvider;

import java.util.Vector;

/**
 * Acts as the CIM server for the RAID providers: a fixed table maps each IBMPSG_ class to its key
 * property names and to the provider class that serves it. getClass builds a class from that
 * table, and provider loads the named provider by reflection and initializes it with this handle.
 * main walks the table in order, enumerating, fetching and, for association providers, querying
 * associators and references, then tries create, set and delete, printing each CIMException
 * message instead of stopping, and cleans each provider up.
 */
public class CIMServerExample implements ProviderCIMOMHandle
{
    public static final String NAMESPACE = "root/cimv2";

    static final String[] DEVICE = { "CreationClassName", "SystemCreationClassName", "SystemName", "DeviceID" };
    static final String[] PHYSICAL = { "CreationClassName", "Tag" };
    static final String[] COLLECTION = { "CollectionID" };
    static final String[] SOFTWARE = { "Name", "SoftwareElementState", "SoftwareElementID", "TargetOperatingSystem",
        "Version" };
    static final String[] DEPENDENCY = { "Antecedent", "Dependent" };

    static final String INSTANCE = "com.ibm.sysmgt.raidmgr.cim.provider.instance.";
    static final String ASSOCIATION = "com.ibm.sysmgt.raidmgr.cim.provider.association.";

    /** Each class: its name, its key properties and the provider that serves it. */
    static final Object[][] CLASSES = {
        { "IBMPSG_ServeRAIDController", DEVICE, INSTANCE + "ServeRaidAdapterProvider" },
        { "IBMPSG_ServeRAIDBIOS", SOFTWARE, INSTANCE + "ServeRaidAdapterProvider" },
        { "IBMPSG_ServeRAIDFirmware", SOFTWARE, INSTANCE + "ServeRaidAdapterProvider" },
        { "IBMPSG_ServeRAIDDriver", SOFTWARE, INSTANCE + "ServeRaidAdapterProvider" },
        { "IBMPSG_LSIController", DEVICE, INSTANCE + "LSIAdapterProvider" },
        { "IBMPSG_LSIBIOS", SOFTWARE, INSTANCE + "LSIAdapterProvider" },
        { "IBMPSG_LSIFirmware", SOFTWARE, INSTANCE + "LSIAdapterProvider" },
        { "IBMPSG_LSIDriver", SOFTWARE, INSTANCE + "LSIAdapterProvider" },
        { "IBMPSG_SCSIChannel", DEVICE, INSTANCE + "SCSIChannelProvider" },
        { "IBMPSG_RAIDArray", COLLECTION, INSTANCE + "RAIDArrayProvider" },
        { "IBMPSG_SpannedRAIDArray", COLLECTION, INSTANCE + "RAIDSpannedArrayProvider" },
        { "IBMPSG_RAIDLogicalDrive", DEVICE, INSTANCE + "RAIDLogicalDriveProvider" },
        { "IBMPSG_RAIDDiskDrive", DEVICE, INSTANCE + "RAIDDiskDriveProvider" },
        { "IBMPSG_PhysicalDiskDrive", PHYSICAL, INSTANCE + "RAIDDiskDriveProvider" },
        { "IBMPSG_SCSICDROMDrive", DEVICE, INSTANCE + "SCSICDROMProvider" },
        { "IBMPSG_SCSIOpticalDrive", DEVICE, INSTANCE + "SCSIOpticalDriveProvider" },
        { "IBMPSG_SCSITapeDrive", DEVICE, INSTANCE + "SCSITapeDriveProvider" },
        { "IBMPSG_EnclosureSAFTEDevice", DEVICE, INSTANCE + "EnclosureProvider" },
        { "IBMPSG_EnclosureFan", DEVICE, INSTANCE + "EnclosureProvider" },
        { "IBMPSG_EnclosurePowerSupply", DEVICE, INSTANCE + "EnclosureProvider" },
        { "IBMPSG_EnclosureTemperature", DEVICE, INSTANCE + "EnclosureProvider" },
        { "IBMPSG_SAFTEChip", PHYSICAL, INSTANCE + "EnclosureProvider" },
        { "IBMPSG_SNMPRAIDController", new String[] { "ControllerID" }, INSTANCE + "SNMPProvider" },
        { "IBMPSG_SNMPPhysicalDevice", new String[] { "ControllerID", "ChannelID", "DeviceID" }, INSTANCE + "SNMPProvider" },
        { "IBMPSG_SNMPLogicalDevice", new String[] { "ControllerID", "LogicalDriveNumber" }, INSTANCE + "SNMPProvider" },
        { "IBMPSG_SNMPRAIDAgent", new String[] { "AgentID" }, INSTANCE + "SNMPProvider" },
        { "IBMPSG_ServeRAIDOverallStatus", new String[] { "SettingID" }, INSTANCE + "ServeRaidOverallStatusProvider" },
        { "IBMPSG_AssociatedSCSIChannel", DEPENDENCY, ASSOCIATION + "AssociatorSCSIChannel" },
        { "IBMPSG_AssociatedRAIDArray", DEPENDENCY, ASSOCIATION + "AssociatorRAIDArray" },
        { "IBMPSG_ArrayInSpannedArray", DEPENDENCY, ASSOCIATION + "AssociatorArrayInSpannedArray" },
        { "IBMPSG_LogicalDriveInArray", DEPENDENCY, ASSOCIATION + "AssociatorLogicalDriveInArray" },
        { "IBMPSG_RAIDDriveInDiskArray", new String[] { "Collection", "Member" }, ASSOCIATION + "AssociatorRAIDDriveInDiskArray" },
        { "IBMPSG_SCSIInterface", DEPENDENCY, ASSOCIATION + "AssociatorSCSIInterface" },
        { "IBMPSG_AssociatedBIOS", DEPENDENCY, ASSOCIATION + "RAIDAssociatorBIOS" },
        { "IBMPSG_AssociatedFirmware", DEPENDENCY, ASSOCIATION + "RAIDAssociatorFirmware" },
        { "IBMPSG_AssociatedDriver", DEPENDENCY, ASSOCIATION + "RAIDAssociatorDriver" },
        { "IBMPSG_AssociatedEnclosureFan", DEPENDENCY, ASSOCIATION + "AssociatorEnclosureFan" },
        { "IBMPSG_AssociatedEnclosurePowerSupply", DEPENDENCY, ASSOCIATION + "AssociatorEnclosurePowerSupply" },
        { "IBMPSG_AssociatedEnclosureTemperature", DEPENDENCY, ASSOCIATION + "AssociatorEnclosureTemperature" },
        { "IBMPSG_RAIDRealizesPhysicalDisk", DEPENDENCY, ASSOCIATION + "RAIDRealizesPhysicalDiskAssociator" },
        { "IBMPSG_RAIDRealizesSAFTEChip", DEPENDENCY, ASSOCIATION + "RAIDRealizesSAFTEChipAssociator" } };

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException
    {
        for (int i = 0; i < CLASSES.length; i++)
            if (((String) CLASSES[i][0]).equalsIgnoreCase(path.getObjectName()))
                return new CIMClass((String) CLASSES[i][0], (String[]) CLASSES[i][1]);
        throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
    }

    /** The provider that serves the class, created and initialized with this handle. */
    public InstanceProvider provider(String className) throws Exception
    {
        for (int i = 0; i < CLASSES.length; i++)
            if (CLASSES[i][0].equals(className)) {
                InstanceProvider provider = (InstanceProvider) Class.forName((String) CLASSES[i][2]).newInstance();
                provider.initialize(this);
                return provider;
            }
        throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
    }

    public static void main(String[] args) throws Exception
    {
        CIMServerExample cimom = new CIMServerExample();
        for (int i = 0; i < CLASSES.length; i++) {
            String className = (String) CLASSES[i][0];
            CIMObjectPath classPath = new CIMObjectPath(className, NAMESPACE);
            CIMClass cc = cimom.getClass(classPath, false);
            InstanceProvider provider = cimom.provider(className);
            System.out.println("== " + className + " (" + provider.getClass().getName() + ")");
            try {
                Vector names = provider.enumInstances(classPath, true, cc);
                Vector instances = provider.enumInstances(classPath, true, cc, false);
                for (int n = 0; n < instances.size(); n++)
                    System.out.println("  " + instances.elementAt(n));
                if (names.size() > 0) {
                    CIMObjectPath first = (CIMObjectPath) names.elementAt(0);
                    first.setNameSpace(NAMESPACE);
                    System.out.println("  getInstance " + first + ": " + provider.getInstance(first, cc, false));
                    if (provider instanceof AssociatorProvider) {
                        AssociatorProvider associator = (AssociatorProvider) provider;
                        CIMInstance pair = (CIMInstance) instances.elementAt(0);
                        // The object to ask about is the value of the first key-value pair of the
                        // first association instance, cast to an object path, since association
                        // keys such as Antecedent hold references.
                        CIMObjectPath object = (CIMObjectPath) ((CIMProperty) pair.getKeyValuePairs().elementAt(0)).getValue().getValue();
                        object.setNameSpace(NAMESPACE);
                        System.out.println("  associators of " + object + ": "
                            + associator.associators(classPath, object, null, null, null, false, false, null));
                        System.out.println("  associatorNames: " + associator.associatorNames(classPath, object, null, null, null));
                        System.out.println("  references: " + associator.references(classPath, object, null, false, false, null));
                        System.out.println("  referenceNames: " + associator.referenceNames(classPath, object, null));
                    }
                }
            } catch (CIMException e) {
                System.out.println("  " + e.getMessage());
            }
            try {
                provider.createInstance(classPath, cc.newInstance());
            } catch (CIMException e) {
                System.out.println("  createInstance: " + e.getMessage());
            }
            try {
                provider.setInstance(classPath, cc.newInstance());
            } catch (CIMException e) {
                System.out.println("  setInstance: " + e.getMessage());
            }
            try {
                provider.deleteInstance(classPath);
            } catch (CIMException e) {
                System.out.println("  deleteInstance: " + e.getMessage());
            }
            provider.cleanup();
        }
        System.exit(0);
    }
}
