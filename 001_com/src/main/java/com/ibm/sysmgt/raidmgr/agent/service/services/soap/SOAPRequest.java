package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Holds one SOAP call's method name and arguments; both stay null until readFrom assigns them.
 */
public class SOAPRequest
{
  private String method;
  private Object[] arguments;
  /** Namespace of the method element, answered in the response */
  String methodNamespace;

  public SOAPRequest()
  {

  }

  /** BufferedReader br should be positioned to have the next line be SOAP request XML */
  public void readFrom( BufferedReader br ) throws SOAPException, IOException
  {
    // The envelope ends with its closing tag, a blank line or the end of the stream; the
    // client keeps the connection open for the reply, so nothing past that is read.
    StringBuffer xml = new StringBuffer();
    int lineStart = 0, c;
    while ( (c = br.read()) != -1 )
    {
      xml.append( (char)c );
      if ( c == '>' && xml.length() >= 9 && xml.substring( xml.length() - 9 ).equals( "Envelope>" ) )
        break;
      if ( c == '\n' )
      {
        if ( xml.substring(lineStart).trim().length() == 0 )
          break;
        lineStart = xml.length();
      }
    }

    Element body = null;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware( true );
      // SOAP messages carry no document type declaration
      factory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
      DocumentBuilder builder = factory.newDocumentBuilder();
      // parse errors are answered to the client, not printed
      builder.setErrorHandler( new DefaultHandler() );
      Element envelope = builder.parse( new InputSource( new StringReader( xml.toString() ) ) )
                                .getDocumentElement();
      if ( "Envelope".equals( envelope.getLocalName() ) )
        body = firstElement( envelope, "Body" );
    }
    catch ( Exception e )
    {
      throw new SOAPException( "Malformed SOAP envelope: " + e.getMessage() );
    }

    // the first element of the body is the call: its name is the method, its children the arguments
    Element call = firstElement( body, null );
    if ( call == null )
      throw new SOAPException( "The SOAP envelope holds no method call" );
    method = call.getLocalName();
    methodNamespace = call.getNamespaceURI();

    Vector args = new Vector();
    try
    {
      for ( Element arg = firstElement( call, null ); arg != null; arg = nextElement( arg ) )
      {
        String type = arg.getAttributeNS( "http://www.w3.org/2001/XMLSchema-instance", "type" );
        String value = arg.getTextContent().trim();
        type = type.substring( type.indexOf(':') + 1 );
        if ( "true".equals( arg.getAttributeNS( "http://www.w3.org/2001/XMLSchema-instance", "nil" ) ) )
          args.addElement( null );
        else if ( type.equals("int") )
          args.addElement( Integer.valueOf( value ) );
        else if ( type.equals("short") )
          args.addElement( Short.valueOf( value ) );
        else if ( type.equals("long") )
          args.addElement( Long.valueOf( value ) );
        else if ( type.equals("byte") )
          args.addElement( Byte.valueOf( value ) );
        else if ( type.equals("boolean") )
          args.addElement( Boolean.valueOf( value.equals("1") || value.equals("true") ) );
        else
          args.addElement( value );
      }
    }
    catch ( NumberFormatException e )
    {
      throw new SOAPException( "Malformed SOAP argument: " + e.getMessage() );
    }
    arguments = args.toArray();
  }

  /** The first child element of parent with the given local name (any name if null) */
  private static Element firstElement( Element parent, String localName )
  {
    if ( parent == null )
      return null;
    Node n = parent.getFirstChild();
    while ( n != null && !( n instanceof Element && ( localName == null || localName.equals( n.getLocalName() ) ) ) )
      n = n.getNextSibling();
    return (Element)n;
  }

  private static Element nextElement( Element e )
  {
    Node n = e.getNextSibling();
    while ( n != null && !( n instanceof Element ) )
      n = n.getNextSibling();
    return (Element)n;
  }

  public String getMethod()
  {
    return method;
  }

  /**
   * The array itself is returned, so callers share it with this request.
   */
  public Object[] getArgs()
  {
    return arguments;
  }

}
