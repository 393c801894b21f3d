package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.io.Serializable;

/**
 * A SOAPException is thrown when some system problem occurs in parsing, verifying, or
 * invoking a SOAP packet.
 */
public class SOAPException extends Exception implements Serializable
{
  public SOAPException( String message )
  {
    super( message );
  }
}
