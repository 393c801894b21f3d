package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * class LSIEventParser
 *
 * This is a SAX parser for LSI events.
 * It is used to parse their contents. This class also performs
 * event-cleaning by removing duplicate events.
 *
 * eventlog
 *		logdata
 *		raidstatuschange
 *		rescan
 * 		scsidevicestatuschange
 *		iocbusreset
 *		extbusreset
 *		statechange
 */

public class LSIEventParser extends DefaultHandler implements Constants {

    // last seen event context per adapter; indexed by the adapterID
    private static int eventContext[] = new int[32];

    private XMLReader parser;
    private MethodLocator locator;
    private Vector events;
    private int currentAdapterID;

    /**
     * Initializes the Xerces parser.
     */

    public LSIEventParser() throws Exception {
		// parser state
		try {
	    	// The parser is created by class name, so Xerces must be on the classpath at run time.
	    	// Any failure is logged and rethrown to the caller.
	    	parser = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
	    	// External general and parameter entities are turned off, so the event XML cannot pull
	    	// in outside content while it is parsed.
	    	parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	// This object is both the content handler and the error handler, so the callbacks
	    	// below receive every tag and every error.
	    	parser.setContentHandler(this);
	    	parser.setErrorHandler(this);
		}
		catch (Exception e) {
	    	JCRMUtil.AgentErrorLog("LSIEventParser: Constructor: Exception: " + e);
	    	throw e;
		}

		// The locator resolves tag names to the public methods of this class. Each element the XML
		// may contain needs a matching public method and a matching "End" method.
		locator = new MethodLocator(getClass());
		events = new Vector();
    }

    /**
     * Parse-method to perform preliminary event-cleaning.
     * Returns any unique events Vector of Strings
     */

    public synchronized Vector parse(int currentAdapterID, String xml) throws Exception {
	// The adapter ID is kept in a field because the per-tag callbacks cannot receive it as an
	// argument. The method is synchronized, so one parse cannot change it while another is
	// running.
	this.currentAdapterID=currentAdapterID;
		try {
	    	// A fresh vector for each call means results never mix between parses. The returned
	    	// clone also keeps callers from sharing this list.
	    	events = new Vector();
	    	parser.parse(new InputSource(new StringReader(xml)));
		}
		catch (SAXParseException e) {
	    	JCRMUtil.AgentErrorLog("LSIEventParser: parse: SAXParseException: " + e);
	    	throw e;
		}
		catch (SAXException e) {
	    	JCRMUtil.AgentErrorLog("LSIEventParser: parse: SAXException: " + e);
	    	throw e;
		}
		catch (IOException e) {
	    	JCRMUtil.AgentErrorLog("LSIEventParser: parse: IOException: " + e);
	    	throw e;
		}
		catch (Exception e) {
			JCRMUtil.AgentErrorLog("LSIEventParser: parse: MiscellaneousParsingException: " + e);
			throw e;
		}

		// return the events vector
		return (Vector)events.clone();
    }

    /**
     * implementation of SAX DefaultHandler
     */

    //************************************************************
    // Handler methods
    //************************************************************

    /**
     * Parser callback, invoked when a tag is discovered.
     * Invokes other internal methods to parse the tags, as per the tag-name.
     */

    public void startElement(String uri, String localName, String qName,
	    	                 Attributes attributes) throws SAXException {
		// Tag names are lowercased before lookup, so "LogData" and "logdata" both reach
		// logdata(Attributes).
		String name = qName.toLowerCase();
		try {
			Object[] args = {attributes};
	    	Method m = locator.findMethod(name, args);
	    	// A tag with no matching method fails the lookup and ends up as a SAXException, which
	    	// aborts the whole parse.
	    	m.invoke(this, args);
		}
		catch (InvocationTargetException e) {
	    	e.getTargetException().printStackTrace();
	    	throw new SAXException("LSIEventParser.startElement(" + name + ")",
				(Exception)e.getTargetException());
		}
		catch (Exception e) {
	    	e.printStackTrace();
	    	throw new SAXException("LSIEventParser.startElement(" + name + ")", e);
		}
    }

    /**
     * Parser callback, invoked when an end-tag is discovered.
     * invokes the internal methods associated with the tag-name.
     */

    public void endElement(String uri, String localName, String qName)
    throws SAXException {
		// Closing tags map to the tag name plus "End", called with no arguments. For example,
		// </RaidStatusChange> calls raidstatuschangeEnd().
		String name = qName.toLowerCase() + "End";
		try {
	    	Method m = locator.findMethod(name, null);
	    	m.invoke(this, null);
		}
		catch (InvocationTargetException e) {
	    	throw new SAXException("LSIEventParser.endElement(" + name + ")",
				(Exception)e.getTargetException());
		}
		catch (Exception e) {
	    	throw new SAXException("LSIEventParser.endElement(" + name + ")", e);
		}
    }

    /**
     * Error handler for parse errors
     */

    public void error(SAXParseException e) throws SAXParseException {
		// Recoverable parse errors are rethrown, so any such error stops the parse instead of
		// being skipped. Warnings, by contrast, are only logged.
		if (e != null) {
	    	throw e;
		}
    }

    /**
     * handler for warnings
     */

    public void warning(SAXParseException e) throws SAXParseException {
	JCRMUtil.AgentErrorLog ("LSIEventParser warning");
	JCRMUtil.AgentErrorLog ("** Warning, line " + e.getLineNumber() +
    			              ", uri " + e.getSystemId());
	JCRMUtil.AgentErrorLog ("   " + e.getMessage());
    }

    /**
     * Sets the current event context, for cleaning.
     */
    private boolean newEvent(int context) {

		// context check
		try {
	    	// Events are kept only if their context is strictly greater than the last one recorded
	    	// for this adapter, so a repeated or older context is dropped. For example, after
	    	// context 7, a second 7 or a 5 returns false, and an 8 is kept and recorded.
	    	if (context <= eventContext[currentAdapterID]) return false; // event already notified
	    	// The table is static, so the last-seen context per adapter carries over between parse
	    	// calls and between parser instances. That carry-over is what lets a re-sent log be
	    	// cleaned of events already reported.
	    	eventContext[currentAdapterID] = context;
		} catch (ArrayIndexOutOfBoundsException e) {}

		// new event, return true
		return true;
    }

    // end event Handler methods

    //************************************************************
    // LSI XML parse methods
    //************************************************************

    // eventlog methods

    public void eventlog(Attributes attributes) {

		// eventlog tag; no operation

    }
    public void eventlogEnd() {} // no operation

    /**
     * An attribute that is missing or not numeric becomes 0 through parseInt.
     */
    public void logdata(Attributes attributes) {

		// parse attributes
		int context     = parseInt(attributes.getValue("EventContext"));
		int iocStatus =   parseInt(attributes.getValue("IOCStatus"));
		int iocLogInfo =  parseInt(attributes.getValue("IOCLogInfo"));

		// register new event
		if (newEvent(context) == true) {
	    	// Values are written back as decimal integers, whatever form they had in the input.
	    	events.addElement(new String("<LogData " + "EventContext=\"" + context
				+ "\" " + "IOCStatus=\"" + iocStatus + "\" "
				+ "IOCLogInfo=\""
				+ iocLogInfo + "\"" + "/>"));
		}
    }

    // end logdata methods

    public void logdataEnd() {} // no operation

    public void raidstatuschange(Attributes attributes) {

		// parse attributes
		int context =      parseInt(attributes.getValue("EventContext"));
		int volumeTargetID = parseInt(attributes.getValue("VolumeTargetID"));
		int volumeBus =      parseInt(attributes.getValue("VolumeBus"));
		int reasonCode =     parseInt(attributes.getValue("ReasonCode"));
		int physDiskNum =    parseInt(attributes.getValue("PhysDiskNum"));
		int ASC =            parseInt(attributes.getValue("ASC"));
		int ASCQ =           parseInt(attributes.getValue("ASCQ"));

		// register new event
		if (newEvent(context) == true) {
	    	events.addElement(new String("<RaidStatusChange " + "EventContext=\"" + context
				+ "\" " + "VolumeTargetID=\"" + volumeTargetID + "\" "
				+ "VolumeBus=\"" + volumeBus + "\" "
				+ "ReasonCode=\"" + reasonCode + "\" "
				+ "PhysDiskNum=\""
				+ physDiskNum + "\" " + "ASC=\"" + ASC + "\" "
				+ "ASCQ=\""
				+ ASCQ + "\"" + "/>"));
		}
    }

    public void raidstatuschangeEnd() {} // no operation

    public void rescan(Attributes attributes) {

		// parse attributes
		int context = parseInt(attributes.getValue("EventContext"));
		int bus =     parseInt(attributes.getValue("Bus"));
		int targetID =  parseInt(attributes.getValue("TargetID"));

		// register new event
		if (newEvent(context) == true) {
	    	events.addElement(new String("<Rescan " + "EventContext=\"" + context
				+ "\" " + "Bus=\"" + bus + "\" "
				+ "TargetID=\""
				+ targetID + "\"" + "/>"));
		}
    }

    public void rescanEnd() {} // no operation

    public void scsidevicestatuschange(Attributes attributes) {

		// parse attributes
		int context =         parseInt(attributes.getValue("EventContext"));
		int bus =               parseInt(attributes.getValue("Bus"));
		int targetID =          parseInt(attributes.getValue("TargetID"));
		int reasonCode =        parseInt(attributes.getValue("ReasonCode"));
		int lun =               parseInt(attributes.getValue("LUN"));
		int ASC =               parseInt(attributes.getValue("ASC"));
		int ASCQ =              parseInt(attributes.getValue("ASCQ"));

		// register new event
		if (newEvent(context) == true) {
	    	events.addElement(new String("<SCSIDeviceStatusChange "
				+ "EventContext=\"" + context + "\" "
				+ "Bus=\"" + bus + "\" "
				+ "TargetID=\"" + targetID + "\" "
				+ "ReasonCode=\""
				+ reasonCode + "\" " + "LUN=\"" + lun + "\" "
				+ "ASC=\""
				+ ASC + "\" " + "ASCQ=\"" + ASCQ + "\"" + "/>"));
		}
    }

    public void scsidevicestatuschangeEnd() {} // no operation

    public void iocbusreset(Attributes attributes) {

		// parse attributes
		int context =   parseInt(attributes.getValue("EventContext"));
		int targetID =  parseInt(attributes.getValue("TargetID"));
		int bus =       parseInt(attributes.getValue("Bus"));

		// register new event
		if (newEvent(context) == true) {
	    	events.addElement(new String("<IOCBusReset " + "EventContext=\"" + context
				+ "\" " + "TargetID=\"" + targetID + "\" "
				+ "Bus=\"" + bus
				+ "\"" + "/>"));
		}
    }

    public void iocbusresetEnd() {} // no operation

    public void extbusreset(Attributes attributes) {

		// parse attributes
		int context =     parseInt(attributes.getValue("EventContext"));
		int targetID =    parseInt(attributes.getValue("TargetID"));
		int bus =         parseInt(attributes.getValue("Bus"));

		// register new event
		if (newEvent(context) == true) {
	    	events.addElement(new String("<ExtBusReset " + "EventContext=\"" + context
				+ "\" " + "TargetID=\"" + targetID + "\" "
				+ "Bus=\"" + bus
				+ "\"" + "/>"));
		}
    }

    public void extbusresetEnd() {} // no operation

    public void statechange(Attributes attributes) {

		// parse attributes
		int context = parseInt(attributes.getValue("EventContext"));

		// register new event
		if (newEvent(context) == true) {
	    	events.addElement(new String("<StateChange " + "EventContext=\"" + context
				+ "\"" + "/>"));
		}
    }

    public void statechangeEnd() {} // no operation

    /**
     * Returns 0 for null or non-numeric input after logging it. A missing EventContext therefore
     * reads as 0, which is dropped as a duplicate once any positive context has been seen for the
     * adapter.
     */
    private int parseInt(String value) {
	try {
	    return Integer.parseInt(value);}
	catch (NumberFormatException e) {
	    JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
	    return 0;
	}
    }
}
