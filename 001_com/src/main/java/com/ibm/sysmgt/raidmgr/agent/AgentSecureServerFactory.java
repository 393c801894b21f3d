package com.ibm.sysmgt.raidmgr.agent;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * This class manages the generation of SSL connections
 * to an RMI-agent.  Client and server are compatible.
 */
public final class AgentSecureServerFactory
    implements RMIServerSocketFactory, Serializable
{
    private static final long serialVersionUID = 20020730;

    /**
     * Must match the client factory's list so both ends agree on a suite.
     */
    private static String[] CIPHERS_HI =
    {"SSL_DH_anon_WITH_RC4_128_MD5"}
    ;

    // the SSL-encryption level
    private static int sslLevel;

    /**
     * Constructor.  Stores the given SSL encryption level
     * in the shared static field.
     * @param level the encryption level
     */
    public
    AgentSecureServerFactory(int level)
    {
	// set the SSL level
	sslLevel = level;
    }

    // A server factory based on SSL
    public ServerSocket
    createServerSocket(int port)
    {

	// The default factory takes its key material from the JVM-wide SSL settings.
	ServerSocketFactory factory = SSLServerSocketFactory.getDefault();
	SSLServerSocket socket = null;
	try{
	        // Port 0 lets the system choose a free port.
	        socket = (SSLServerSocket)factory.createServerSocket(port);
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	}
	socket.setEnabledCipherSuites(CIPHERS_HI);

	return socket;
    }

} // end of AgentSecureServerFactory
