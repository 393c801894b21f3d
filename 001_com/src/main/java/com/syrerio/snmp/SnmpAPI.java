package com.syrerio.snmp;

import com.syrerio.snmp.utils.TimerService;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * SnmpAPI
 * This class holds basic information used by the system and all APIs
 */
public class SnmpAPI extends SnmpV1API
{
    private final static String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

    //Diagnostics
    static int unknownEngineIds = 0;
    static int inAsnParseErrors = 0;
    static int unknownUserNames = 0;
    static int wrongDigests = 0;
  
    //Algorithm bindings
    static int authProto = 1;
    /**
     * Protocol selectors that initialize passes to Usm when it creates the global auth and priv
     * engines.
     */
    static int privProto = 1;
  
    //Engine information
    static byte [] localEngineId = null;
    /**
     * Global engines shared by all sessions; they are set only by the first successful initialize.
     */
    static SnmpV3Auth authEngine = null;
    static SnmpV3Priv privEngine = null;
    static SnmpV3Timers localTimers;

	private SnmpAPI()
	{
		//Prevent instantiation
	}

    /**
     * prepares the SnmpV1 API (v2 or v3) for use, with trace port 7777
     **/
    public synchronized static void initialize() 
        throws SnmpSocketException, Exception
    {
        // Uses an empty config directory, trace port 7777, and an engine ID built from the local
        // host address.
        initialize("", null, 7777);
    }

    /**
     * prepares the SnmpV1 API (v2 or v3) for use
     * @param tracePortNumber the port number that clients
     * should connect to in order to receive trace messages.
     **/
    public synchronized static void initialize(int tracePortNumber) 
        throws SnmpSocketException, Exception
    {
        initialize("", null, tracePortNumber);
    }

    /**
     * prepares the SnmpV1 API (v2 or v3) for use
     * @param baseDir  the base directory for all messages (errors, tracing, etc.)
     **/
    public synchronized static void initialize(String baseDir)
        throws SnmpSocketException, Exception
    {
        initialize(baseDir, null, 7777);
    }

    /**
     * prepares the SnmpV1 API (v2 or v3) for use within your application.
     *
     * @param configDir the base directory of system configuration files
     *
     * @param engineId  the Engine ID. If this is null, one is built from the local host's IP address
     *
     * @param tracePortNumber the port number that clients
     * should connect to in order to receive trace messages.
     **/
    public synchronized static void initialize(String configDir, byte[] engineId, int tracePortNumber)
        throws SnmpSocketException, Exception
    {
        // Once initialization has succeeded, later calls return at once and ignore any new engine
        // ID, directory or port.
        if (initialized)
            return;

        // The inherited initializer runs first, and any SocketException it throws is handled
        // below.
        initialize(configDir, tracePortNumber, false);

        try
        {
            // Create global engines.

            authEngine = Usm.createAuthEngine(authProto);
            privEngine = Usm.createPrivEngine(privProto);
            localTimers = new SnmpV3Timers(0,0);
      
            //Create engine ID.

            if (engineId != null)
            {
                // A copy is kept, so later changes to the caller's array do not alter the engine
                // ID.
                localEngineId = new byte [engineId.length];
                System.arraycopy(engineId, 0, localEngineId, 0, engineId.length);
            }
            else
            {        
                try
                {
                    InetAddress addr = InetAddress.getLocalHost();
	         
                    // Get IP Address
                    byte[] hostBytes = addr.getAddress();

                    // The engine ID is 12 bytes: byte 3 is 2, bytes 8 to 11 are the first four
                    // bytes of the host address, and the rest stay zero.
                    byte [] id = new byte[12];
                    id[3] = 2; //Enterprise ID
                    id[8] = hostBytes[0];
                    id[9] = hostBytes[1];
                    id[10] = hostBytes[2];
                    id[11] = hostBytes[3];
                    localEngineId = id;              
                }
                catch (UnknownHostException e)
                {
                    // If the local host cannot be resolved, an empty engine ID is stored and
                    // initialization continues.
                    localEngineId = new byte[0];
                }
            }

            // This is set only after the engines and the engine ID exist. A SocketException leaves
            // it false, so a later call tries again.
            initialized = true;
        }
        catch (SocketException e)
        {
            //Shut down timers if we can't open socket
	 
            if (TimerService.isReady())
            {
                TimerService.terminate();
                Thread.yield();
            }
	 
            if (SnmpTracer.isReady())
            {
                SnmpTracer.terminate();
                Thread.yield();
            }
	 
            throw new SnmpSocketException(e.getMessage());
        }
    }

  
    /**
     * prepares the SnmpV1 API (v2 or v3) for use with a user-specified engine ID.
     *
     * @param  engineId - the engine ID that should be used
     *                    by this entity.  Note that it is the
     *                    responsibility of the caller to make certain that
     *                    this engine ID is unique for the SNMP environment.
     **/
    public synchronized static void initialize(byte[] engineId)
        throws SnmpSocketException, Exception
    {
        initialize("", engineId, 7777);
    }
}
