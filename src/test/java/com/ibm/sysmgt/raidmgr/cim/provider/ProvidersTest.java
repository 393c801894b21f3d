/*
 * Starts a RAID subagent in a child JVM in a temporary directory that also serves as user.dir and
 * DIRECTOR_HOME, configures its data service once, and then queries the CIM providers held by a
 * CIMServerExample. The tests compare instance counts per class with the configured adapter, check
 * that names and instances agree by key and that each association end names an existing instance,
 * and run one association's associator and reference queries. They also check the errors for
 * writes, foreign classes and unknown keys, and the output of RAIDArrayProvider's main. names()
 * caches each class's instance names for the whole class, so all tests share one configuration.
 */
package com.ibm.sysmgt.raidmgr.cim.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.cim.provider.instance.RAIDArrayProvider;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.twg.RAIDConstants;
import com.ibm.sysmgt.raidmgr.twg.SubagentHost;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.client.CIMServerExample;
import com.sun.wbem.provider20.AssociatorProvider;
import com.sun.wbem.provider20.InstanceProvider;
import com.syrerio.twg.libs.ChildJvm;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 4 and 5: the CIM providers in the CIM server stand-in, against the RAID data service of a
 * simulated ServeRAID adapter (four drives on two channels, one RAID-1 logical drive on two).
 */
public class ProvidersTest {
    /**
     * Temporary directory shared by all tests; setup makes it user.dir and DIRECTOR_HOME and
     * creates its log subdirectory.
     */
    private static File dir;
    private static String savedDir;
    private static ChildJvm agent;
    /**
     * One server object for the whole class; each provider and class definition is looked up
     * through it by CIM class name.
     */
    private static CIMServerExample cimom = new CIMServerExample();

    @BeforeClass
    public static void startDataService() throws Exception {
        dir = Files.createTempDirectory("cim").toFile();
        savedDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getPath());
        new File(dir, "log").mkdirs();
        System.setProperty("DIRECTOR_HOME", dir.getPath());
        SubagentHost.useLocalServiceNodes();
        agent = SubagentHost.start(dir);
        // Used only to build the configuration and closed once configure returns; the tests never
        // call it.
        IPCDataProcProxy dataService = new IPCDataProcProxy(RAIDConstants.serviceNodeName, false, null);
        SubagentHost.configure(dataService);
        dataService.close();
    }

    @AfterClass
    public static void stopDataService() throws Exception {
        // user.dir is restored, but DIRECTOR_HOME stays set for the rest of the JVM.
        agent.stop();
        System.setProperty("user.dir", savedDir);
    }

    /**
     * Keyless path of the class in the server's namespace, the form the enumeration calls take.
     */
    private static CIMObjectPath path(String className) {
        return new CIMObjectPath(className, CIMServerExample.NAMESPACE);
    }

    /** The class name and keys of a path, without its namespace. */
    private static String plain(CIMObjectPath path) {
        // Copying only the object name and keys drops the namespace, so paths from different calls
        // compare by toString, as in the expected controller and array strings.
        CIMObjectPath p = new CIMObjectPath(path.getObjectName());
        p.setKeys(path.getKeys());
        return p.toString();
    }

    /**
     * Cache from class name to its Vector of plain instance names; being static, it lasts for the
     * whole test class.
     */
    private static Hashtable names = new Hashtable();

    /** The instance names of the class, without their namespace. */
    private static Vector names(String className) throws Exception {
        // The cached Vector itself is returned, so a caller that changes it changes it for later
        // calls too.
        if (names.get(className) != null) {
            return (Vector) names.get(className);
        }
        Vector classNames = new Vector();
        // The three-argument enumInstances returns object paths, and each is reduced with plain
        // before caching.
        Vector paths = cimom.provider(className).enumInstances(path(className), true, cimom.getClass(path(className), false));
        for (int i = 0; i < paths.size(); i++) {
            classNames.addElement(plain((CIMObjectPath) paths.elementAt(i)));
        }
        names.put(className, classNames);
        return classNames;
    }

    private static CIMObjectPath reference(CIMInstance instance, String property) {
        // The property's CIMValue holds the reference path as its value.
        return (CIMObjectPath) instance.getProperty(property).getValue().getValue();
    }

    @Test
    public void instanceProvidersListTheConfigurationByKey() throws Exception {
        // Each row holds a class name and its expected instance count: SCSIChannel 2 for two
        // channels, RAIDDiskDrive and PhysicalDiskDrive 4 each for four drives, RAIDArray and
        // RAIDLogicalDrive 1 each; rows with 0 require an empty result, not an error.
        Object[][] expected = {
            {"IBMPSG_ServeRAIDController", 1}, {"IBMPSG_ServeRAIDBIOS", 1}, {"IBMPSG_ServeRAIDFirmware", 1},
            {"IBMPSG_ServeRAIDDriver", 1}, {"IBMPSG_LSIController", 0}, {"IBMPSG_SCSIChannel", 2},
            {"IBMPSG_RAIDArray", 1}, {"IBMPSG_SpannedRAIDArray", 0}, {"IBMPSG_RAIDLogicalDrive", 1},
            {"IBMPSG_RAIDDiskDrive", 4}, {"IBMPSG_PhysicalDiskDrive", 4}, {"IBMPSG_SCSICDROMDrive", 0},
            {"IBMPSG_SCSIOpticalDrive", 0}, {"IBMPSG_SCSITapeDrive", 0}, {"IBMPSG_EnclosureSAFTEDevice", 0},
            {"IBMPSG_EnclosureFan", 0}, {"IBMPSG_SAFTEChip", 0}, {"IBMPSG_SNMPRAIDController", 1},
            {"IBMPSG_SNMPPhysicalDevice", 4}, {"IBMPSG_SNMPLogicalDevice", 1}, {"IBMPSG_SNMPRAIDAgent", 1},
            {"IBMPSG_ServeRAIDOverallStatus", 1}};
        for (int c = 0; c < expected.length; c++) {
            String className = (String) expected[c][0];
            CIMClass cc = cimom.getClass(path(className), false);
            InstanceProvider provider = cimom.provider(className);
            // The three-argument form returns names and the four-argument form full instances;
            // index i pairs them below, so both must list the same objects in the same order.
            Vector names = provider.enumInstances(path(className), true, cc);
            Vector instances = provider.enumInstances(path(className), true, cc, false);
            assertEquals(className, expected[c][1], names.size());
            assertEquals(className, names.size(), instances.size());
            for (int i = 0; i < names.size(); i++) {
                CIMObjectPath name = (CIMObjectPath) names.elementAt(i);
                CIMInstance instance = (CIMInstance) instances.elementAt(i);
                // The key pairs of each instance must print the same as the keys of the name at
                // the same index.
                assertEquals(className, instance.getKeyValuePairs().toString(), name.getKeys().toString());
                // getInstance by name must rebuild an instance that prints the same as the
                // enumerated one.
                assertEquals(className, instance.toString(), provider.getInstance(name, cc, false).toString());
            }
        }
        // SystemName is the host name, so the expected controller string is built at run time.
        assertEquals("[IBMPSG_ServeRAIDController.CreationClassName=IBMPSG_ServeRAIDController,"
            + "SystemCreationClassName=IBMPSG_ComputerSystem,SystemName=" + com.ibm.sysmgt.raidmgr.util.JCRMNet.getHostname()
            + ",DeviceID=IBM:ServeRAID:ControllerID:1]", names("IBMPSG_ServeRAIDController").toString());
        assertEquals("[IBMPSG_RAIDArray.CollectionID=IBM:ServeRAID:ControllerID:1:ArrayID:A:Array]",
            names("IBMPSG_RAIDArray").toString());
    }

    @Test
    public void associationsPairTheRightObjects() throws Exception {
        // Each row holds the association class, its first end property and the class that end must
        // name, the second end and its class, and the pair count. A null end stops the checks for
        // that row, so LogicalDriveInArray checks only its Antecedent and the last two rows only a
        // count of 0. For example RAIDDriveInDiskArray expects 2 pairs for the array's two drives,
        // and SCSIInterface 4 for all drives.
        Object[][] expected = {
            {"IBMPSG_AssociatedSCSIChannel", "Antecedent", "IBMPSG_ServeRAIDController", "Dependent", "IBMPSG_SCSIChannel", 2},
            {"IBMPSG_AssociatedRAIDArray", "Antecedent", "IBMPSG_ServeRAIDController", "Dependent", "IBMPSG_RAIDArray", 1},
            {"IBMPSG_RAIDDriveInDiskArray", "Collection", "IBMPSG_RAIDArray", "Member", "IBMPSG_RAIDDiskDrive", 2},
            {"IBMPSG_SCSIInterface", "Antecedent", "IBMPSG_SCSIChannel", "Dependent", "IBMPSG_RAIDDiskDrive", 4},
            {"IBMPSG_AssociatedBIOS", "Antecedent", "IBMPSG_ServeRAIDBIOS", "Dependent", "IBMPSG_ServeRAIDController", 1},
            {"IBMPSG_AssociatedFirmware", "Antecedent", "IBMPSG_ServeRAIDFirmware", "Dependent", "IBMPSG_ServeRAIDController", 1},
            {"IBMPSG_AssociatedDriver", "Antecedent", "IBMPSG_ServeRAIDDriver", "Dependent", "IBMPSG_ServeRAIDController", 1},
            {"IBMPSG_RAIDRealizesPhysicalDisk", "Antecedent", "IBMPSG_RAIDDiskDrive", "Dependent", "IBMPSG_PhysicalDiskDrive", 4},
            {"IBMPSG_LogicalDriveInArray", "Antecedent", "IBMPSG_RAIDArray", null, null, 1},
            {"IBMPSG_ArrayInSpannedArray", null, null, null, null, 0},
            {"IBMPSG_AssociatedEnclosureFan", null, null, null, null, 0}};
        for (int c = 0; c < expected.length; c++) {
            String className = (String) expected[c][0];
            Vector pairs = cimom.provider(className).enumInstances(path(className), true,
                cimom.getClass(path(className), false), false);
            assertEquals(className, expected[c][5], pairs.size());
            for (int i = 0; i < pairs.size(); i++) {
                // end takes 1 and then 3, so end + 1 gives the class that end must name; the loop
                // stops at the first null end.
                for (int end = 1; end < 5 && expected[c][end] != null; end += 2) {
                    String object = plain(reference((CIMInstance) pairs.elementAt(i), (String) expected[c][end]));
                    // Each reference, without its namespace, must be one of the cached instance
                    // names of its class.
                    assertTrue(className + " " + object, names((String) expected[c][end + 1]).contains(object));
                }
            }
        }

        // what a RAID disk drive realizes, as associators and references
        String assoc = "IBMPSG_RAIDRealizesPhysicalDisk";
        AssociatorProvider realizes = (AssociatorProvider) cimom.provider(assoc);
        CIMInstance pair = (CIMInstance) cimom.provider(assoc).enumInstances(path(assoc), true,
            cimom.getClass(path(assoc), false), false).elementAt(0);
        // The Antecedent drive's path is rebuilt in the server namespace with the reference's keys
        // before it is used as the source object.
        CIMObjectPath drive = path(reference(pair, "Antecedent").getObjectName());
        drive.setKeys(reference(pair, "Antecedent").getKeys());
        // Each RAID drive realizes exactly one physical disk, so one associator is expected, and
        // its name must match the pair's Dependent.
        Vector associators = realizes.associators(path(assoc), drive, null, null, null, false, false, null);
        assertEquals(1, associators.size());
        assertEquals(plain(reference(pair, "Dependent")),
            plain((CIMObjectPath) realizes.associatorNames(path(assoc), drive, null, null, null).elementAt(0)));
        // references from the drive must return the same association instance that the enumeration
        // gave first.
        assertEquals(pair.toString(), realizes.references(path(assoc), drive, null, false, false, null).elementAt(0).toString());
        assertEquals(1, realizes.referenceNames(path(assoc), drive, null).size());
    }

    @Test
    public void providersRefuseChangesOtherClassesAndUnknownObjects() throws Exception {
        // A plain class and an association class; each provider must refuse create, set, delete
        // and enumeration of a class it does not serve.
        String[] classNames = {"IBMPSG_RAIDArray", "IBMPSG_AssociatedSCSIChannel"};
        for (int c = 0; c < classNames.length; c++) {
            CIMObjectPath classPath = path(classNames[c]);
            InstanceProvider provider = cimom.provider(classNames[c]);
            // A blank new instance of the class is passed, and only the error name is checked.
            CIMInstance instance = cimom.getClass(classPath, false).newInstance();
            assertRefused("CIM_ERR_NOT_SUPPORTED", () -> provider.createInstance(classPath, instance));
            assertRefused("CIM_ERR_NOT_SUPPORTED", () -> provider.setInstance(classPath, instance));
            assertRefused("CIM_ERR_NOT_SUPPORTED", () -> provider.deleteInstance(classPath));
            // SCSIChannel belongs to neither of these providers, so enumerating it through them
            // must also give CIM_ERR_NOT_SUPPORTED.
            assertRefused("CIM_ERR_NOT_SUPPORTED", () -> provider.enumInstances(path("IBMPSG_SCSIChannel"), true,
                cimom.getClass(path("IBMPSG_SCSIChannel"), false), false));
        }
        // Controller 7 is not in the configuration, whose only controller is 1.
        CIMObjectPath missing = path("IBMPSG_ServeRAIDController");
        missing.addKey("DeviceID", new CIMValue("IBM:ServeRAID:ControllerID:7"));
        InstanceProvider adapters = cimom.provider("IBMPSG_ServeRAIDController");
        assertRefused("CIM_ERR_NOT_FOUND", () -> adapters.getInstance(missing,
            cimom.getClass(missing, false), false));
    }

    @Test
    public void missingRemovableDrivesAreNotFound() throws Exception {
        String[][] drives = {{"IBMPSG_SCSICDROMDrive", "CDROMID"}, {"IBMPSG_SCSIOpticalDrive", "OpticalDriveID"},
            {"IBMPSG_SCSITapeDrive", "TapeDriveID"}};
        for (int d = 0; d < drives.length; d++) {
            CIMObjectPath missing = path(drives[d][0]);
            // Id 9 on channel 1 of controller 1 names a removable drive that the configuration
            // does not hold, since it has no CD-ROM, optical or tape drive.
            missing.addKey("DeviceID", new CIMValue("IBM:ServeRAID:ControllerID:1:ChannelID:1:" + drives[d][1] + ":9"));
            InstanceProvider provider = cimom.provider(drives[d][0]);
            assertRefused("CIM_ERR_NOT_FOUND", () -> provider.getInstance(missing, cimom.getClass(missing, false), false));
        }
    }

    /**
     * Lets the lambdas throw the checked CIMException, which Runnable would not allow.
     */
    private interface CimCall {
        void call() throws CIMException;
    }

    /**
     * Passes only when the call throws a CIMException whose message equals the expected error
     * name; a call that does not throw, or a different message, fails.
     */
    private static void assertRefused(String error, CimCall call) {
        try {
            call.call();
            fail("not refused, expected " + error);
        } catch (CIMException e) {
            assertEquals(error, e.getMessage());
        }
    }

    @Test
    public void providerMainPrintsTheConfiguration() throws Exception {
        // RAIDArrayProvider's main runs in its own JVM in the test directory and must print the
        // controller count within 60000 ms; finally stops it.
        ChildJvm main = new ChildJvm(dir, null, RAIDArrayProvider.class.getName());
        try {
            assertTrue(main.output(), main.waitFor("Controller count = 1", 60000));
        } finally {
            main.stop();
        }
    }
}
