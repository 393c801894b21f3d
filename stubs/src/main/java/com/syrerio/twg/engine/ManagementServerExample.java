// Example host: stands in for the systems-management server with its alert manager, its console and
// the agent of the managed system (this machine), all in one process, and plays their part and no
// more. The agent loads the RAID subagent (the RAID data service) and makes its service node public;
// a simulated ServeRAID adapter with one logical drive is added through that service, as the
// console's debug menu and configuration wizard do. The engine loads the RAID extension and calls
// its init steps, activates the server class of the task the extension made (which publishes the
// RAID event types) and its subtask on this machine; the console opens the subtask's window on that
// activation. When the window is closed, the subtask and the task server are deactivated and the
// extension's term steps run. The alert manager prints what it is sent.
// Run it with -Dtwg.directory.root=<dir>/ (folders log and data made, ipc.uid=<16 hex digits> in
// data/ServiceNodeLocal.properties; ras.sysout=true in data/TWGRas.properties keeps what it prints,
// in log/ManagementServerExample.stdout), from a folder that holds the console's help pages in
// doc/ibm/sysmgt/raidmgt/doc/help, and a display.
package com.syrerio.twg.engine;

import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.StorRet;
import com.syrerio.twg.alertmgr.SendEvent;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.TWGSetSvcNodePublicCmd;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class ManagementServerExample
{
    /** The IPC path of the managed system: this machine. */
    static final String SYSTEM_IPC_PATH = "TCPIP::127.0.0.1";

    static final long MOID = 1001;

    static final long ACTIVATION_ID = 2001;

    public static void main(String[] args) throws Exception
    {
        // IPC and RAS of the server processes; the console code knows it runs in the server's
        // console by twg.code.base
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        TWGRas.initialize(TWGRas.INIT_ENGINE);
        TWGRas.initServiceNode();
        if (System.getProperty("twg.code.base") == null)
            System.setProperty("twg.code.base", System.getProperty(TWGEnvironment.PROP_DIR_ROOT, "."));

        // alert manager
        ServiceNode alertManager = new ServiceNode(SendEvent.ALERT_MANAGER);
        alertManager.RegisterDefaultCommandListener(new CommandReceivedListener() {
            public boolean CommandReceived(ServiceNode node, Command cmd)
            {
                try {
                    System.out.println("AlertManager: " + cmd.GetObjectFromInputParm(0));
                } catch (Exception e) {
                    System.out.println("AlertManager: " + e);
                }
                cmd.SetReturnCode(0);
                return true;
            }
        });

        // agent: the RAID subagent, public to the server, and the configuration it manages
        Class.forName("com.ibm.sysmgt.raidmgr.twg.RAIDSubagent").newInstance();
        ServiceNode agent = new ServiceNode();
        agent.SendCommand(new TWGSetSvcNodePublicCmd("RAID_Service"));
        IPCDataProcProxy dataService = new IPCDataProcProxy("RAID_Service", false, null);
        Hashtable adapter = new Hashtable();
        adapter.put("type", new Integer(12));
        adapter.put("features", new AdapterFeatures(12));
        Vector channels = new Vector();
        channels.addElement(new Integer(0));
        channels.addElement(new Integer(1));
        adapter.put("channels", channels);
        Vector drives = new Vector();
        drives.addElement("0:0:8000");
        drives.addElement("0:1:8000");
        drives.addElement("1:2:8000");
        drives.addElement("1:3:17000");
        adapter.put("drives", drives);
        dataService.invokeMethod("addServeRaidAdapter", new Object[] { adapter });
        RaidSystem config = (RaidSystem) dataService.invokeMethod("getConfig", null);
        int id = ((Adapter) config.enumerateAdapters().nextElement()).getID();
        Vector members = new Vector();
        members.addElement(new DeviceID(id, 0, 0));
        members.addElement(new DeviceID(id, 0, 1));
        StorRet ret = (StorRet) dataService.invokeMethod("createLogDrv", new Object[] { new Integer(id), new Integer(0),
            members, new Integer(0), new Integer(4000), new Integer(1), new Integer(0) });
        System.out.println("createLogDrv: " + ret.iReturnCode);
        dataService.close();

        // engine: the extension, the task server and its subtask on this system
        TWGExtension extension = (TWGExtension) Class.forName("com.ibm.sysmgt.raidmgr.twg.RAIDExtension").newInstance();
        extension.InitClassRegistration();
        extension.InitClassInstances();
        extension.InitCompletion();
        TWGDefaultTask task = (TWGDefaultTask) TWGTask.find("Netfinity_RAID");
        TWGTaskServer server = (TWGTaskServer) Class.forName(task.getProperty("ServerClass")).newInstance();
        if (!server.serverActivate(task))
            throw new Exception("task server not activated");
        new Thread(server, "RAIDServer").start();
        TWGObject[] clients = { new TWGLocalManagedObject(MOID, SYSTEM_IPC_PATH.getBytes("UTF-8")) };
        TWGTaskActivation activation = new TWGTaskActivation(ACTIVATION_ID, new TWGTask(task.getProperty("SubtaskID")),
            new TWGTaskClients(clients), ACTIVATION_ID);
        System.out.println("subtaskActivate: " + server.subtaskActivate(activation));

        // console: the task window on the activation, until it is closed
        final TWGTaskFrame frame = (TWGTaskFrame) Class.forName(task.getProperty("SubtaskClass")).newInstance();
        final String title = ServiceNode.LocalSystemName() + ": RAID";
        final Object closed = new Object();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e)
            {
                synchronized (closed) {
                    closed.notifyAll();
                }
            }
        });
        synchronized (closed) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    System.out.println("launch: " + frame.launch(new TWGTaskActivator(ACTIVATION_ID,
                        new TWGMoidList(new long[] { MOID }), title)));
                }
            });
            if (frame.isDisplayable())
                closed.wait();
        }

        server.subtaskDeactivate(activation);
        server.serverDeactivate();
        extension.TermBegin();
        extension.TermComplete();
        System.out.println("stopped");
        System.exit(0);
    }
}
