package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Holds one SOAP call's method name and arguments; both stay null until readFrom assigns them.
 */
public class SOAPRequest
{
  private String method;
  private Object[] arguments;

  public SOAPRequest()
  {

  }

  /** BufferedReader br should be positioned to have the next line be SOAP request XML */
  public void readFrom( BufferedReader br ) throws SOAPException, IOException
  {
    // parsing is not implemented; method and arguments stay null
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
