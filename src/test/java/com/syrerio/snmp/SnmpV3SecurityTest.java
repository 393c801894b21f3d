package com.syrerio.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.snmp.data.OctetString;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The USM rules a v3 session rests on: a message is authenticated (HMAC-MD5-96 or HMAC-SHA-96)
 * and encrypted (DES-CBC) with keys localized from the user's password, decodes back with the
 * same keys, and is refused when a byte of it changes.
 */
public class SnmpV3SecurityTest {

    private DatagramSocket quiet;

    @Before
    public void start() throws Exception {
        SnmpAPI.initialize("", null, -1);
        quiet = new DatagramSocket(0, InetAddress.getLoopbackAddress());
    }

    @After
    public void stop() {
        SnmpV1API.terminate();
        quiet.close();
    }

    private void roundTrip(String user, int auth) throws Exception {
        // no agent answers, so the session keeps an empty engine ID and the keys are localized to it
        SnmpV3Session s = SnmpV3Session.open("127.0.0.1", 0, 100, quiet.getLocalPort(), 1472,
            SnmpV3Session.AUTH_PRIV_MSGSECURITYMODEL, null, null, user, "secret-" + user, auth, Usm.DesPriv);
        SnmpV3PDU pdu = (SnmpV3PDU) s.makePDU();
        pdu.operation = SnmpPDU.RESPONSE;
        pdu.requestId = 5;
        pdu.msgID = 5;
        pdu.msgMaxSize = 1472;
        pdu.addVarBind("1.3.6.1.2.1.1.5.0", new OctetString("plain text value", true));

        byte[] ber = SnmpAsn1.encode(pdu, s.securityInfo);
        assertFalse(new String(ber, "ISO-8859-1").contains("plain text value"));

        SnmpV3PDU back = SnmpAsn1.decodeV3PDU(ber, ber.length, s);
        assertEquals("plain text value", ((OctetString) back.varBindAt(0).getVar()).toDisplayString());

        ber[ber.length - 3] ^= 1;
        assertNull(SnmpAsn1.decodeV3PDU(ber, ber.length, s));
        s.close();
    }

    @Test
    public void md5AndDesRoundTrip() throws Exception {
        roundTrip("md5des", Usm.Md5Auth);
    }

    @Test
    public void shaAndDesRoundTrip() throws Exception {
        roundTrip("shades", Usm.ShaAuth);
    }

    @Test
    public void aGivenContextNameIsSent() throws Exception {
        SnmpV3Session s = SnmpV3Session.open("127.0.0.1", 0, 100, quiet.getLocalPort(), 1472,
            SnmpV3Session.NOAUTH_NOPRIV_MSGSECURITYMODEL, null, new OctetString("ctxA", true), "plain", null, 0, 0);
        SnmpV3PDU pdu = (SnmpV3PDU) s.makePDU();
        pdu.addVarBind("1.3.6.1.2.1.1.5.0");
        byte[] ber = SnmpAsn1.encode(pdu, s.securityInfo);
        assertTrue(new String(ber, "ISO-8859-1").contains("ctxA"));
        s.close();
    }
}
