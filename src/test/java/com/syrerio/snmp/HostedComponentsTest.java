/*
 * Starts three components in a HostExample and checks their status strings and their command
 * bundles, which are run through host.command with a StringWriter collecting the output. Before
 * each test the security policy is widened to grant every ComponentPermission, and afterwards it
 * is put back and the SNMP API is terminated. The second test aims an SNMP get at an
 * AgentResponder through an ipConfig node entry. It then adds and removes a NAT and parses and
 * resolves a test MIB through the mib bundle. Finally it reads names back through MibService.
 */
package com.syrerio.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.HostExample;
import com.syrerio.core.component.ComponentPermission;
import com.syrerio.core.component.IComponent;
import com.syrerio.core.directory.Directory;
import com.syrerio.snmp.metadata.IMibService;

import java.io.File;
import java.io.StringWriter;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs: SnmpService, MibService and IpConfigImpl run in a host, which starts them, reports their
 * status, drives their command bundles and shuts them down.
 */
public class HostedComponentsTest {

    private Policy saved;
    private HostExample host;

    @Before
    public void grantComponentPermissions() {
        // The previous policy is kept for restore() and also answers every permission that is not
        // a ComponentPermission.
        saved = Policy.getPolicy();
        final Policy base = saved;
        Policy.setPolicy(new Policy() {
            public boolean implies(ProtectionDomain domain, Permission permission) {
                return permission instanceof ComponentPermission || base.implies(domain, permission);
            }
        });
    }

    @After
    public void restore() {
        // Terminates the SNMP API the components may have left running, before the old policy
        // returns.
        SnmpV1API.terminate();
        Policy.setPolicy(saved);
    }

    private void startHost() throws Exception {
        host = new HostExample();
        Directory.bind("AccessManager", host);
        host.startComponent("IpConfigImpl", null);
        host.startComponent("SnmpService", null);
        host.startComponent("MibService", null);
    }

    private String status(String name) throws Exception {
        // Status is compared in its String form, for example "condition=0 run=running".
        return String.valueOf(((IComponent) host.getComponent(name, null)).getStatus());
    }

    private String run(String bundle, String command, String[] args) throws Exception {
        StringWriter out = new StringWriter();
        // The command's int result is ignored here; the getVars call below checks it directly.
        host.command(bundle, command, args, out);
        return out.toString();
    }

    @Test
    public void componentsStartReportStatusAndShutDown() throws Exception {
        startHost();
        assertEquals("condition=0 run=running", status("IpConfigImpl"));
        assertEquals("condition=0 run=running", status("SnmpService"));
        assertTrue(SnmpV1API.getConfig() instanceof TksConfig);

        ((IComponent) host.getComponent("MibService", null)).shutdown();
        ((IComponent) host.getComponent("SnmpService", null)).shutdown();
        ((IComponent) host.getComponent("IpConfigImpl", null)).shutdown();
        assertEquals("condition=0 run=stopped", status("IpConfigImpl"));
        // After shutdown the two components report different run states, stopped and unknown, and
        // the test pins both.
        assertEquals("condition=0 run=unknown", status("SnmpService"));
    }

    @Test
    public void commandBundlesReachTheirServices() throws Exception {
        startHost();
        AgentResponder agent = new AgentResponder();
        try {
            // the host's IP configuration gives the agent's port to the SNMP sessions
            run("ipConfig", "addNodeEntry", new String[] { "127.0.0.1", "port=" + agent.port() });
            // dumpNode prints a leading newline and then each setting on its own line, so the
            // single port setting gives "\nport=N\n".
            assertEquals("\nport=" + agent.port() + "\n", run("ipConfig", "dumpNode", new String[] { "127.0.0.1" }));
            StringWriter out = new StringWriter();
            // 0 is the success result; the agent answers this OID from its table with "responder".
            assertEquals(0, host.command("snmp", "getVars", new String[] { "127.0.0.1", "public", "1.3.6.1.2.1.1.5.0" }, out));
            String got = out.toString();
            assertTrue(got, got.indexOf("1.3.6.1.2.1.1.5.0:responder") >= 0);
            got = run("snmp", "makeSession", new String[] { "127.0.0.1" });
            assertTrue(got, got.indexOf("Session ID is 127.0.0.1") >= 0);
        } finally {
            // Closed in finally so the agent's socket is released even when an assertion fails.
            agent.close();
        }

        run("ipConfig", "addNAT", new String[] { "lab" });
        // The node name after the colon places the entry in the NAT added just before;
        // removeNodeEntry then drops only readCommName, and after removeNAT, listNATs no longer
        // mentions it.
        run("ipConfig", "addNodeEntry", new String[] { "10.1.2.3:lab", "readCommName=private" });
        assertTrue(run("ipConfig", "listNATs", new String[0]).indexOf("lab") >= 0);
        assertTrue(run("ipConfig", "dumpNAT", new String[] { "lab", "-detail" }).indexOf("readCommName=private") >= 0);
        run("ipConfig", "removeNodeEntry", new String[] { "10.1.2.3:lab", "readCommName" });
        run("ipConfig", "removeNAT", new String[] { "lab" });
        assertEquals(-1, run("ipConfig", "listNATs", new String[0]).indexOf("lab"));

        // The MIB file is looked up next to this class in the test class path and turned into a
        // file path, since parseFile takes a path.
        String mibFile = new File(getClass().getResource("metadata/TEST-V1-MIB.txt").toURI()).getPath();
        run("mib", "parseFile", new String[] { mibFile });
        run("mib", "resolve", new String[0]);
        IMibService mib = (IMibService) host.getService("MibService", null);
        assertEquals("1.3.6.1.4.1.9999.1.2.1.2", mib.OISymbolicToDottedDecimal("testState"));
        assertEquals("testState", mib.OIDottedDecimalToSymbolic("1.3.6.1.4.1.9999.1.2.1.2"));
    }
}
