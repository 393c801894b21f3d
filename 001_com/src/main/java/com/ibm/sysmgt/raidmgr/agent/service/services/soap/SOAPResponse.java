package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.io.IOException;
import java.io.OutputStream;

public class SOAPResponse
{
  Object returnObject;
  SOAPRequest request;

  /**
   * Pairs a return value with the request that produced it; writeTo sends nothing.
   */
  public SOAPResponse( Object o, SOAPRequest req)
  {
    returnObject = o;
    request = req;
  }

  public void writeTo( OutputStream out ) throws SOAPException, IOException
  {
    // writing the response is not implemented; nothing is sent
  }
}
