/*
 * Builds events with RaidEvent, turns them into SNMP traps, and passes each trap through SnmpAsn1
 * encode and decode so the checks run on what a receiver would parse. valueOf then reads single
 * variable bindings by OID. One test covers the adapter trap with its location fields and a mail
 * whose body holds the NLS text made from the event's message key and arguments. The other covers
 * the enclosure trap, whose binding carries the event's plain text. The up time is set after
 * createSnmpTrap, and the decoded timestamp shows the trap still picks it up.
 */
package com.ibm.sysmgt.raidmgr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.snmp.SnmpAsn1;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpVarBind;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import org.junit.Test;

/** Job 3: an event becomes an SNMP v1 trap and an e-mail message. */
public class RaidEventTest {

    /**
     * Returns the variable of the first binding whose OID equals the one parsed from the dotted
     * string. A missing binding throws AssertionError naming the OID, so the test fails there
     * rather than on a null cast.
     */
    private static Object valueOf(SnmpTrap trap, String oid) {
        for (int i = 0; i < trap.varBindListSize(); i++) {
            SnmpVarBind vb = trap.varBindAt(i);
            if (vb.oid.equals(new OID(oid)))
                return vb.variable;
        }
        throw new AssertionError("no variable binding " + oid);
    }

    @Test
    public void eventBecomesTrapOfTheServeRaidMibAndMailWithItsText() throws Exception {
        Object[] args = { "Controller 1, Channel 2, SCSI ID 3", "FRU-77" };
        RaidEvent event = new RaidEvent("server1", 4, "agentEventErrDefunctDriveFRU", args,
            "defunct drive", 1);
        // These setters supply the channel, SCSI ID and FRU that are read back from the decoded
        // bindings below.
        event.setEventCode(Constants.DEFUNCT_DRIVE_FRU);
        event.setChannel(2);
        event.setScsiId(3);
        event.setFru("FRU-77");
        event.createSnmpTrap();
        // the monitors set the up time after building the trap
        event.setSnmpSysUpTime(new TimeTicks(1234L));

        // what goes on the wire decodes to the same trap
        SnmpTrap trap = SnmpAsn1.decodeTrap(SnmpAsn1.encode(event.getSnmpTrap(), null));
        assertEquals(new OID("1.3.6.1.4.1.2.6.167.2"), trap.enterprise);
        assertEquals(SnmpTrap.ENTERPRISESPECIFIC, trap.genericTrap);
        assertEquals(404, trap.specificTrap);
        assertEquals(1234L, trap.timeStamp.value);
        assertEquals(Integer.valueOf(1), valueOf(trap, Constants.RAIDMAN_CONTROLLER));
        assertEquals(Integer.valueOf(2), valueOf(trap, Constants.RAIDMAN_CHANNEL));
        assertEquals(Integer.valueOf(3), valueOf(trap, Constants.RAIDMAN_SCSI_ID));
        assertEquals("server1", ((OctetString) valueOf(trap, Constants.RAIDMAN_SERVER_NAME)).toDisplayString());
        assertEquals("FRU-77", ((OctetString) valueOf(trap, Constants.RAIDMAN_FRU)).toDisplayString());

        SmtpMessage mail = event.getSmtpMessage();
        assertTrue(mail.getSubject(), mail.getSubject().startsWith("server1 - "));
        // The expected text is built from the same key and a copy of the same arguments, so the
        // check holds whatever wording the resource bundle gives.
        String text = JCRMUtil.makeNLSString("agentEventErrDefunctDriveFRU", args.clone());
        assertTrue(mail.getBody(), mail.getBody().contains(text));
        // a monitor's refresh request has no text and is not mailed
        assertNull(new RaidEvent("server1", 10, null, null, null, 0).getSmtpMessage());
    }

    @Test
    public void externalEnclosureEventBecomesTrapCarryingItsText() throws Exception {
        // No message key or arguments are given, only the plain text, and createWelralinSnmpTrap
        // is used instead of createSnmpTrap.
        RaidEvent event = new RaidEvent("server1", 2, null, null, "fan removed", 0);
        event.createWelralinSnmpTrap();

        SnmpTrap trap = SnmpAsn1.decodeTrap(SnmpAsn1.encode(event.getSnmpTrap(), null));
        assertEquals(new OID("1.3.6.1.4.1.795.14.1"), trap.enterprise);
        assertEquals(2, trap.specificTrap);
        assertEquals("fan removed", ((OctetString) valueOf(trap, Constants.WELRALIN_MESSAGE)).toDisplayString());
        // Even without a message key, the mail body still carries the plain text.
        assertTrue(event.getSmtpMessage().getBody().contains("fan removed"));
    }
}
