package com.ibm.sysmgt.raidmgr.agent;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * This class manages the generation of SSL connections for 
 * a standard RMI-agent.  Client and Server are compatible.
 */
public final class AgentSecureClientFactory
    implements RMIClientSocketFactory, Serializable
{
    private static final long serialVersionUID = 20020730;

    /**
     * Must list the same suite as the server factory, or the handshake finds no common cipher.
     */
    private static String[] CIPHERS_HI =
    {"SSL_DH_anon_WITH_RC4_128_MD5"}
    ;

    // A client socket factory based on SSL
    public Socket 
    createSocket(String host, int port)
	throws IOException
    {
	SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
	SSLSocket socket = (SSLSocket)factory.createSocket(host, port);
	// Replaces the default suites, so only the listed one is offered.
	socket.setEnabledCipherSuites(CIPHERS_HI);
	return socket;
    }

} // end of AgentSecureClientFactory
