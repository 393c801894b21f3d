package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.service.ServiceIntf;

import java.io.BufferedReader;
import java.io.OutputStream;

/**
 * ServiceIntf which has one additional method to allow requests from clients to be 
 * multiplexed to it by a MultiplexorService.
 */

public interface MultiplexedServiceIntf extends ServiceIntf
{
  /** 
   * Handles a request whose header has already been read by the multiplexor;
   * the reader continues after the header.
   */
  public void runService( String requestLine, BufferedReader br, OutputStream out );
}
