/*
 * Each test starts by writing systems.def and users.def into a new temporary folder, initializing
 * SnmpAPI from that folder and starting an AgentResponder; both are undone afterwards. One test
 * gets a value, walks a subtree with GETNEXT, then reads the parsed definitions back through
 * SnmpV1API. Another sends to a loopback socket that never answers and times the TIMEOUT result.
 * The last checks how SnmpMetaPDU.getIndex turns index values into subidentifiers.
 */
package com.syrerio.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.utils.InstrumentationMapper;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: get, getNext and a walk through an SnmpSession, with the definitions read at start-up, and
 * the instance identifier a table index gives.
 */
public class SnmpSessionTest {

    private AgentResponder agent;
    private File dir;

    @Before
    public void start() throws Exception {
        // nanoTime keeps the folders of separate runs apart.
        dir = new File(System.getProperty("java.io.tmpdir"), "snmp-defs-" + System.nanoTime());
        dir.mkdirs();
        write(new File(dir, "systems.def"), "address = 127.0.0.1\nUser = shades\nprotocol = V3\nport = 11161\n");
        write(new File(dir, "users.def"), "User = shades\nPassword = shadespass\nauthenticationProtocol = SHA\nprivacyProtocol = DES\n");
        SnmpAPI.initialize(dir.getPath() + File.separator, null, -1);
        agent = new AgentResponder();
    }

    @After
    public void stop() {
        agent.close();
        SnmpV1API.terminate();
        new File(dir, "systems.def").delete();
        new File(dir, "users.def").delete();
        dir.delete();
    }

    private static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @Test
    public void getGetNextAndWalkAnswerFromTheAgent() throws Exception {
        // By the timeout test's figures, 1 is the retry count and 1000 the timeout in ms; the port
        // is the responder's, not the 11161 in systems.def.
        SnmpSession s = SnmpSession.open("127.0.0.1", "public", "public", 1, 1000, agent.port());

        SnmpPDU get = s.makePDU();
        get.operation = SnmpPDU.GET;
        get.addVarBind("1.3.6.1.2.1.1.5.0");
        SnmpPDU rsp = s.send(get);
        assertEquals(SnmpPDU.NOERROR, rsp.errorStatus);
        assertEquals("responder", ((OctetString) rsp.varBindAt(0).getVar()).toDisplayString());

        Vector names = new Vector();
        OID base = new OID("1.3.6.1.2.1.1");
        SnmpPDU next = s.makePDU();
        next.operation = SnmpPDU.GETNEXT;
        next.addVarBind(base);
        while (true) {
            rsp = s.send(next);
            // The walk stops on an error or at the first name outside the base subtree.
            if (rsp.errorStatus != 0 || !rsp.varBindAt(0).getOID().startsWith(base))
                break;
            names.addElement(rsp.varBindAt(0).getOID().toString());
            // The response carries the last name returned, so sending it back as GETNEXT asks for
            // the name after it.
            next = rsp;
            next.operation = SnmpPDU.GETNEXT;
        }
        // The responder holds exactly these three names under the base; .2 and .4 are not among
        // them.
        assertEquals("[1.3.6.1.2.1.1.1.0, 1.3.6.1.2.1.1.3.0, 1.3.6.1.2.1.1.5.0]", names.toString());
        s.close();

        // The definitions can still be read after the session closes, because initialize loaded
        // them.
        Def system = SnmpV1API.findHost("127.0.0.1");
        Def user = SnmpV1API.findUser(system.getName());
        assertTrue(system.versionIs(3));
        // The port and version come from systems.def; the password and protocols come from
        // users.def.
        assertEquals(11161, system.getPort());
        assertEquals("shadespass", user.getPassword());
        assertEquals(Usm.ShaAuth, user.getAuthProtocol());
        assertEquals(Usm.DesPriv, user.getPrivProtocol());
    }

    @Test
    public void aRequestNobodyAnswersTimesOut() throws Exception {
        // The socket is bound but never read, so every request sent to it goes unanswered.
        java.net.DatagramSocket quiet = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        SnmpSession s = SnmpSession.open("127.0.0.1", "public", "public", 1, 200, quiet.getLocalPort());
        SnmpPDU get = s.makePDU();
        get.addVarBind("1.3.6.1.2.1.1.5.0");
        long t0 = System.currentTimeMillis();
        SnmpPDU rsp = s.send(get);
        // A timeout comes back as an error status in the response rather than as an exception.
        assertEquals(SnmpPDU.TIMEOUT, rsp.errorStatus);
        // one retry with the timeout doubled: 200 + 400 ms
        assertTrue(System.currentTimeMillis() - t0 >= 600);
        s.close();
        quiet.close();
    }

    @Test
    public void aMappedIndexIsEncodedWithAllItsValues() {
        // one "address:port" index that a mapper expands into an IP address and a port
        InstrumentationMapper mapper = new InstrumentationMapper() {
            public Serializable fromInstr(Serializable[] data) { return null; }
            public Serializable[] toInstr(Serializable value) {
                String[] s = ((String) value).split(":");
                return new Serializable[] { new IPAddress(s[0]), new Integer(s[1]) };
            }
        };
        int[] sub = SnmpMetaPDU.getIndex(new Serializable[] { "10.0.0.1:161", new OctetString("ab", true) },
            new int[] { SnmpMetaPDU.OCTET_TYPE, SnmpMetaPDU.OCTET_TYPE }, new int[] { 2, 1 },
            new Object[] { mapper, null });
        // Worked example: the address gives 10, 0, 0, 1 and the port gives 161; the octet string
        // "ab" gives its length 2, then 97 and 98, the codes of a and b.
        assertEquals("[10, 0, 0, 1, 161, 2, 97, 98]", java.util.Arrays.toString(sub));
    }
}
