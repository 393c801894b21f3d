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
 * SAX handler that turns event XML into a Vector of IrocEvent. Each element name is dispatched by
 * reflection to a method of the same lower-case name, and its end to that name plus "End".
 */
public class IrocEventParser extends DefaultHandler implements Constants {

  /** XML parser to use. */
  private XMLReader parser;

  /** Method Locator to use. */
  private MethodLocator locator;

  /** Vector of events returned. */
  private Vector events;

  public IrocEventParser() throws Exception {
  	/*
  	 * The Xerces SAX parser is used.
  	 */
  	try {
      // Loaded by name so the Xerces class is needed only at run time; construction fails if it is
      // absent.
      parser = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
      // Do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.setContentHandler(this);
      parser.setErrorHandler(this);
  	} catch(Exception e1) {
  		JCRMUtil.AgentErrorLog("IrocEventParser: Constructor: Exception: " + e1);
      throw e1;
  	}
    // The locator is built over this class so that element names map to the handler methods
    // declared below.
    locator = new MethodLocator(getClass());

    events = new Vector();
	}

  /**
   * Synchronized because the parser and the events vector are shared instance state; concurrent
   * calls would mix results. adapterType is not used.
   */
  public synchronized Vector parse(int adapterType, String eventXML) throws Exception {

  	/* Start parsing the string */
  	try {
	  	// A fresh vector per call means an earlier returned result is never altered by a later
	  	// parse.
	  	events = new Vector();											// Clear the vector
	  	parser.parse(new InputSource(new StringReader(eventXML)));
  	} catch(SAXParseException spe) {
  		JCRMUtil.AgentErrorLog("IrocEventParser: parse: SAXParseException: " + spe);
  		throw spe;
  	} catch(SAXException sxe) {
  		JCRMUtil.AgentErrorLog("IrocEventParser: parse: SAXException: " + sxe);
      throw sxe;
  	} catch(IOException ioe) {
  		JCRMUtil.AgentErrorLog("IrocEventParser: parse: IOException: " + ioe);
      throw ioe;
  	} catch(Exception e) {
  		JCRMUtil.AgentErrorLog("IrocEventParser: parse: MiscellaneousParsingException: " + e);
      throw e;
  	}

    return events;
  }

  /**
   * Indicates the start of an element.
   * <br>It must set the initial attribute values in the attributes member variable.
   *
   * @param namespaceURI		Namespace URI
   * @param localName				Local name
   * @param qName 					Raw XML 1.0 name
   * @param attrs           Atributes attached to the element.
   * @exception 						SAXException
   */
  public void startElement(String namespaceURI,
  												 String localName,
  												 String qName,
  												 Attributes attrs)
  												 throws SAXException {

  	// findMethod in the MethodLocator class depends on lower case
  	// names to find the appropriate elementStart() tag.
  	String localName2 = qName.toLowerCase(); 	// element names are case insensitive

  	// Use reflection to call the appropriate elementStart() tag.
  	try {
  		Object[] params = new Object[] { attrs };
  		Method m = locator.findMethod(localName2, params);
  		// The attributes are passed as the only argument, so every start handler must take a
  		// single Attributes.
  		m.invoke(this, params);

    } catch (InvocationTargetException ite) {

    	ite.getTargetException().printStackTrace();
    	throw new SAXException("IrocEventParser.startElement(" + localName2 + ")",
    												 (Exception)ite.getTargetException());
    } catch (Exception e) {
    	e.printStackTrace();
    	throw new SAXException("IrocEventParser.startElement(" + localName2 + ")", e);
    }
  }

	/**
	 * Indicates the end of an element.
	 *
	 * @param namespaceURI		Namespace URI
	 * @param localName				Local name
	 * @param qName 					Raw XML 1.0 name
	 * @exception 						SAXException
	 */
	public void endElement(String namespaceURI,
												 String localName,
												 String qName)
  											 throws SAXException {

		String localName2 = qName.toLowerCase(); 	// element names are case insensitive
		// For example, the closing tag of event looks for eventEnd.
		localName2 = localName2 + "End";					// Append 'End' to the localName

		// Use reflection to call the appropriate elementEnd() method.
		try {
			Method m = locator.findMethod(localName2, null);
    	// End handlers must take no arguments, matching the null argument list.
    	m.invoke(this, null);

    } catch (InvocationTargetException ite) {

    	throw new SAXException("IrocEventParser.endElement(" + localName2 + ")",
    												 (Exception)ite.getTargetException());
    } catch (Exception e) {
    	throw new SAXException("IrocEventParser.endElement(" + localName2 + ")", e);
    }
  }

  /**
   * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
   */
   public void error(SAXParseException e) throws SAXParseException {
     // Recoverable parse errors are treated as fatal by throwing them on.
     if(e != null) {
         throw e;
     }
   }

   /**
    * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
    */
   public void warning(SAXParseException e) throws SAXParseException {
   	JCRMUtil.AgentErrorLog("IrocEventParser warning");

    JCRMUtil.AgentErrorLog("** Warning, line "
                          + e.getLineNumber()	+ ", uri " + e.getSystemId());

    JCRMUtil.AgentErrorLog("   " + e.getMessage());
   }


  /*======================================================================
  * SAX start/end methods
  *======================================================================*/

  /**
   * start eventlog tag.
   *
   * @param attrs   attribute list.
   */
	public void eventlog(Attributes attrs) {
  }

	/**
	 * end eventlog tag.
	 */
	public void eventlogEnd () {
  }

	/**
	 *  start event tag to generate a new Event object.
	 *
	 * @param attrs   attribute list.
	 */
	public void event(Attributes attrs) {
		// A missing or non-hex numeric attribute becomes 0 and is only logged, so the event is
		// still added.
		events.addElement( new IrocEvent(	parseHex(attrs.getValue("Qual")),
											 	parseHex(attrs.getValue("Status")),
											 	parseHex(attrs.getValue("SenseKey")),
											 	parseHex(attrs.getValue("AdditionalSenseCode")),
											 	attrs.getValue("LDPath"),
											 	attrs.getValue("Description")) );
		System.out.println(attrs.getValue("Description"));
  }

  /**
   * end event tag.
   */
	public void eventEnd() {
  }

  private int parseHex(String str)
  {
      int value = 0;

      try {
          // Values are read as hexadecimal: "1A" gives 26, while a null string raises
          // NumberFormatException, which is caught.
          value = Integer.parseInt(str, 16);
      } catch (NumberFormatException nfe) {
      	JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(nfe));
      }

      return value;
  }
}
