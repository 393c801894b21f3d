/*
 * Feeds SOAP envelopes to SOAPRequest.readFrom through a BufferedReader and checks the method name
 * and arguments it parses. One test reads a call with int, short, boolean, untyped and nil
 * arguments. The other requires SOAPException for each input that lacks a usable call.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

public class SOAPRequestTest {
    private static SOAPRequest read(String text) throws Exception {
        SOAPRequest request = new SOAPRequest();
        request.readFrom(new BufferedReader(new StringReader(text)));
        return request;
    }

    @Test
    public void typedArgumentsAreReadAndReadingStopsAtTheEnvelopeEnd() throws Exception {
        // The text after the closing envelope tag must not change the parsed result.
        SOAPRequest request = read(
            "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><e:Body>\n"
            + "<m:synchronizeVirtDev xmlns:m=\"urn:RAIDService\">"
            + "<a xsi:type=\"xsd:int\">1</a><b xsi:type=\"xsd:short\">2</b><c xsi:type=\"xsd:boolean\">true</c>"
            + "<d>text</d><f xsi:nil=\"true\"/></m:synchronizeVirtDev>\n"
            + "</e:Body></e:Envelope>never read");
        assertEquals("synchronizeVirtDev", request.getMethod());
        // Each xsi:type picks the Java type: xsd:int gives Integer, xsd:short Short and
        // xsd:boolean Boolean; an untyped element stays a String, and xsi:nil gives null.
        assertArrayEquals(new Object[] {1, (short) 2, Boolean.TRUE, "text", null}, request.getArgs());
    }

    @Test
    public void envelopesWithoutACallAreRefused() throws Exception {
        // Bad inputs are a blank line, an empty Body, a self-closed envelope followed by an
        // unfinished Body tag, and an xsd:int argument whose text is not a number.
        String[] bad = {
            "\n",
            "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"><e:Body/></e:Envelope>",
            "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"/>\n<e:Body\n\n",
            "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"><e:Body><getConfig"
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><a xsi:type=\"xsd:int\">one</a></getConfig>"
            + "</e:Body></e:Envelope>"
        };
        for (String text : bad) {
            try {
                read(text);
                fail("accepted " + text);
            } catch (SOAPException expected) {
            }
        }
    }
}
