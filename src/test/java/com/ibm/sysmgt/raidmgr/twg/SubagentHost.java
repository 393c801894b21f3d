package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.StorRet;
import com.syrerio.twg.libs.ChildJvm;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.netipc.TWGSetSvcNodePublicCmd;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Test support: the agent of the managed system, which loads the RAID subagent (the RAID data
 * service, "RAID_Service") and makes its node public, run in a JVM of its own.
 */
public class SubagentHost {
    public static void main(String[] args) throws Exception {
        // This is a separate process, so it sets its own factory.
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        new RAIDSubagent();
        new ServiceNode().SendCommand(new TWGSetSvcNodePublicCmd(RAIDConstants.serviceNodeName));
        // start() waits for exactly this line on the child's output.
        System.out.println("READY");
    }

    /**
     * Starts the host with dir as its working folder and RAS root (with the node's unique ID, so
     * that nothing is written outside dir).
     */
    public static ChildJvm start(File dir) throws Exception {
        useLocalServiceNodes();
        // Only one data service node of this name can run on the machine, so the test refuses to
        // start a second one.
        if (ServiceNode.ConnectionActive(RAIDConstants.serviceNodeName)) {
            throw new IllegalStateException("another process of this machine runs the RAID data service");
        }
        new File(dir, "log").mkdirs();
        new File(dir, "data").mkdirs();
        Files.write(new File(dir, "data/ServiceNodeLocal.properties").toPath(), "ipc.uid=0123456789abcdef\n".getBytes());
        // The second argument is the folder path with a trailing separator.
        final ChildJvm host = new ChildJvm(dir, dir.getPath() + File.separator, SubagentHost.class.getName());
        // it goes with this JVM, whatever way the test ends
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                host.stop();
            } catch (InterruptedException e) {
                // exiting anyway
            }
        }));
        // Waits up to 60 s; on timeout the child is stopped and its output goes into the
        // exception.
        if (!host.waitFor("READY", 60000)) {
            host.stop();
            throw new IllegalStateException("subagent did not start: " + host.output());
        }
        return host;
    }

    /** Sets the service node factory of this JVM, unless one is set. */
    public static void useLocalServiceNodes() {
        if (ServiceNode.GetServiceNodeFactory() == null) {
            ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        }
    }

    /**
     * Gives the data service a simulated ServeRAID adapter (drives 0:0, 0:1, 1:2, 1:3) and a RAID-1
     * logical drive on 0:0 and 0:1, as the console's debug menu and configuration wizard do.
     *
     * @return the adapter's ID
     */
    public static int configure(IPCDataProcProxy dataService) throws Exception {
        Hashtable adapter = new Hashtable();
        adapter.put("type", new Integer(12));
        adapter.put("features", new AdapterFeatures(12));
        Vector channels = new Vector();
        channels.addElement(new Integer(0));
        channels.addElement(new Integer(1));
        adapter.put("channels", channels);
        Vector drives = new Vector();
        // Each entry is channel:SCSI ID:size; 1:3 is the one larger drive.
        drives.addElement("0:0:8000");
        drives.addElement("0:1:8000");
        drives.addElement("1:2:8000");
        drives.addElement("1:3:17000");
        adapter.put("drives", drives);
        dataService.invokeMethod("addServeRaidAdapter", new Object[] {adapter});
        RaidSystem config = (RaidSystem) dataService.invokeMethod("getConfig", null);
        // Takes the first adapter, which is the one just added only if the data service held none
        // before.
        int id = ((Adapter) config.enumerateAdapters().nextElement()).getID();
        Vector members = new Vector();
        members.addElement(new DeviceID(id, 0, 0));
        members.addElement(new DeviceID(id, 0, 1));
        StorRet ret = (StorRet) dataService.invokeMethod("createLogDrv", new Object[] {new Integer(id), new Integer(0),
            members, new Integer(0), new Integer(4000), new Integer(1), new Integer(0)});
        // A non-zero return code fails the set-up, so the tests never run against a configuration
        // without the logical drive.
        if (ret.iReturnCode != 0) {
            throw new IllegalStateException("createLogDrv: " + ret.iReturnCode);
        }
        return id;
    }
}
