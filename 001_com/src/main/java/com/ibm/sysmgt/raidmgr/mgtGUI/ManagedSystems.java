package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

/**
 * All of the managed systems are maintained in this collection
 */
public class ManagedSystems implements Serializable, Runnable,
                                       RaidManGUIExitingListener {

    /**
     *  we use the serializationID because it is serialized
     */
    static final long serialVersionUID = 5570119823845973285L;

    /**
     * number of ms between the beginning of each cycle; this should
     * be used if the number of managedsystems is less than or equal to 10 (+local system)
     */
    final static int PING_CYCLE_TIME_10 = 60000;

    /**
     * number of ms between the beginning of each cycle; this should
     * be used if the number of managedsystems is greater than 10 and less than or equal to 30 (+local system)
     */
    final static int PING_CYCLE_TIME_30 = 180000;

    /**
     * number of ms between the beginning of each cycle; this should
     * be used if the number of managedsystems is greater than 30 and less than or equal to 100 (+local system)
     */
    final static int PING_CYCLE_TIME_100 = 600000;

    /**
     * number of ms between the beginning of each cycle; this should
     * be used if the number of managedsystems is greater than 100 (+local system)
     */
    final static int PING_CYCLE_TIME_1000 = 6000000;

    /**
     * Network enabled <br>
     * A flag denoting whether the managed systems are reached over the network.
     */
    private boolean isNetworkEnabled;

    /**
     * Managed systems vector <br>
     * all the systems in the managed systems tree are maintained
     * in this collection
     */
    private Vector managedSystems;

    /**
     * Alert Processor  <br>
     * The alert processor shared by all managed systems of this instance.
     */
    private GUIAlertProcessor alertProcessor;

    /**
     * RMI Registry object
     */
    transient private Registry theRegistry;

    /**
     * value of port to create the registry on
     */
    transient private int thePort;

    /**
     * Launching host
     */
    transient private Launch launch;

    /**
     * ping thread
     */
    transient private Thread pingThread;

    /**
     * should ping
     */
    transient private boolean shouldPing;

    /**
     * Simple constructor; the network is enabled when running in applet mode
     */
    public ManagedSystems( Launch launch ) {
        this( launch, JCRMUtil.isAppletMode() );
    }

    /**
     * Constructor that specifies the network parameter
     * @param isNetworkEnabled Denotes whether the managed systems
     * have a network between them.
     */
    public ManagedSystems(Launch launch, boolean isNetworkEnabled ) {
        this.isNetworkEnabled = isNetworkEnabled;
        alertProcessor = new GUIAlertProcessor(launch);
        managedSystems = new Vector();
        thePort = JCRMUtil.getAgentParameters().getStartupPortNum();
        this.launch = launch;
        // The ping thread starts inside the constructor, so it can begin running before the caller
        // finishes setting up; its first cycle only starts after a one minute delay.
        if (isNetworkEnabled() || JCRMUtil.isCoyoteEnvironment()) {
            startPingThread();
        }
    }

    /**
     * Add a managed system; a local system is placed at the top.
     * @param sys The system to add.
     */
    public void addManagedSystem(ManagedSystem sys) {
        if (sys.getSystemType() == 1)
            addManagedSystem(sys, true );
        else
            addManagedSystem(sys, false );
    }

    /**
     * Add a managed system if it is not already present.
     * @param sys The system to add.
     * @param atTop Insert the system at the top of the list.
     */
    public void addManagedSystem(ManagedSystem sys, boolean atTop) {
        // Duplicates are detected with ManagedSystem.equals, so adding an equal system twice
        // leaves the list and the remote menu unchanged.
        if (findManagedSystem(sys) == null) {
            if ( atTop )
                managedSystems.insertElementAt(sys, 0 );
            else
                managedSystems.addElement(sys);
            launch.updateRemoteMenu();
        }
    }



    /**
     * Attempt to create or locate the RMI registry and export the
     * GUI alert listener to it
     * @return Was the registry created and the listener exported okay.
     */
    public boolean createRegistryAndExport() {
        // there is no need to create a registry if there is no network
        if (!isNetworkEnabled) {
            // Without a network no registry is needed, so this counts as success while theRegistry
            // stays null.
            return true;
        }//if

        try {
            if ( JCRMNet.hostHasMutipleAddresses() ) {
                // set the jvms rmi hostname explicitly
                System.getProperties().put("java.rmi.server.hostname", JCRMNet.getHostname());
            }

            theRegistry = LocateRegistry.createRegistry(thePort);
        } catch(RemoteException e) { // rmi registry couldn't be created, attempt a lookup
            try {
                // Creating fails when a registry already exists on this port, typically one
                // started by the local agent, so the existing one is used instead.
                theRegistry = LocateRegistry.getRegistry(thePort);
            } catch (RemoteException exc) { // serious error, no rmi possible
                theRegistry = null;
                JCRMUtil.ErrorLog(
                    "Unable to create or connect to registry.  Exception: "+exc);
                return false;
            }//catch
        }//catch

        try {
            GUIAlertListener alertListener = alertProcessor.getAlertListener();
            // The listener is exported on the GUI objects port, which is separate from the
            // registry port in thePort.
            UnicastRemoteObject.exportObject(alertListener, JCRMUtil.getAgentParameters().getGUIObjectsPortNum());
            theRegistry.rebind("IBM ServRAID AlertListener", alertListener);
        } catch (Exception exc) {
            // couldn't export or bind the alert listener
            JCRMUtil.ErrorLog(
                   "GUI Alert Processor can not be exported.  Exception: "+exc);
            theRegistry = null;
            return false;
        }//catch

        boolean returnValue = true;
        try {
            // Looking up the name just bound confirms that the registry really answers; any
            // failure resets theRegistry to null, so isRegistryCreated reports false.
            theRegistry.lookup("IBM ServRAID AlertListener");
            }
        catch (Exception e3) {
                // couldn't look up the bound alert listener
                JCRMUtil.ErrorLog(
                   "Unable to connect to registry.  Exception: "+e3);
                theRegistry = null;
                returnValue = false;
            }//catch
        return returnValue;
    }

    /**
     * Set the launch/RaidMan object for thread group callbacks
     *
     * @param launch The launching host.
     *
     */
    void setLaunch( Launch launch ) {
        this.launch = launch;
        alertProcessor.setLaunch(launch);
    }

    /**
     * Get the launch/RaidMan object for thread group callbacks
     *
     * @return  the launch object
     *
     */
    public Launch getLaunch() {
        return launch;
    }

    /**
     * This determines if the local system is using the rmi agent
     * @return is the local system using the rmi agent
     */
    public boolean checkForLocalRMIAgent() {
        // No registry means createRegistryAndExport failed or was never needed, so there is no way
        // to see an agent.
        if ( theRegistry == null ) return false;
        // determine if we are running rmi remotely, or locally
        String [] serviceList;
        try {
            serviceList = theRegistry.list();
            for ( int i = 0; i < serviceList.length; i++ ) {
                // The gatekeeper name in the registry is the only sign used here that a local
                // agent shares this registry.
                if ( serviceList[i].equals( "IBM ServRAID Gatekeeper" ) ) return true;
            }
        } catch (RemoteException rex ) {
            return false;
        }
        return false;
    }

    /**
     * find local managed system
     */
    public ManagedSystem findLocalManagedSystem() {
        if (JCRMUtil.isAppletMode()) {
            return findManagedSystemByName(JCRMUtil.getLaunchingHost());
        } else {
            // Outside applet mode the local system is assumed to be element 0; an empty list gives
            // null.
            if (managedSystems.size() == 0) return null;
            return (ManagedSystem) managedSystems.elementAt(0);
        }
    }

    /**
     * Debug
     */
    public void debug() {
        ManagedSystem ms;
        for ( int i = 0; i < managedSystems.size(); i ++ ) {
            ms = (ManagedSystem) managedSystems.elementAt(i);
            System.out.println("Managed System "+i+" : "+ms.getHostname() );
        }
    }


    /**
     * Find a managed system in the tree
     * @param sys Find this managed system
     * @return The managed system that was found; null if not found
     */
     public ManagedSystem findManagedSystem(ManagedSystem sys) {
         ManagedSystem foundSys = null;
         // get a copy of the managed systems vector so that it is not affected
         // if the vector is adjusted.
         ManagedSystem[] managedSystemsTemp = getManagedSystems();
         for ( int i = 0; i < managedSystemsTemp.length; i++ ) {
             if ( managedSystemsTemp[i].equals(sys) ) {
                foundSys = managedSystemsTemp[i];
                break;
             }//if
         }//for
         return foundSys;
     }//findManagedSystem

    /**
     * Find a managed system in the tree
     * @param hostName Find this managed system hostname
     * @return The managed system that was found; null if not found
     */
     public ManagedSystem findManagedSystemByName(String hostName) {
         ManagedSystem foundSys = null;
         // get a copy of the managed systems vector so that it is not affected
         // if the vector is adjusted.
         ManagedSystem[] managedSystemsTemp = getManagedSystems();
         for ( int i = 0; i < managedSystemsTemp.length; i++ ) {
             if ( managedSystemsTemp[i].getManagedSystemID().getHostName().equals(hostName) ) {
                foundSys = managedSystemsTemp[i];
                break;
             }//if
         }//for
         return foundSys;
     }//findManagedSystemByName

     /**
     * Find a managed system in the tree based on GUIDataProc
     * @param guiDataProc Find the managed system using this data proc
     * @return The managed system that was found; null if not found
     */
     public ManagedSystem findManagedSystemForDataProc(GUIDataProc guiDataProc) {
         ManagedSystem foundSys = null;
         // get a copy of the managed systems vector so that it is not affected
         // if the vector is adjusted.
         ManagedSystem[] managedSystemsTemp = getManagedSystems();
         for ( int i = 0; i < managedSystemsTemp.length; i++ ) {
             if ( managedSystemsTemp[i].getGUIDataProc() == guiDataProc ) {
                foundSys = managedSystemsTemp[i];
                break;
             }//if
         }//for
         return foundSys;
     }//findManagedSystemForDataProc
     
    /**
     * Find a managed system in the tree based on the event's server name.
     */
     public ManagedSystem findManagedSystemForEvent(RaidEvent event) {
         ManagedSystem foundSys = null;
         // get a copy of the managed systems vector so that it is not affected
         // if the vector is adjusted.
         ManagedSystem[] managedSystemsTemp = getManagedSystems();
         for ( int i = 0; i < managedSystemsTemp.length; i++ ) {
             // Assumes every managed system has a GUIDataProc with a non-null server name; a null
             // here throws.
             if ( managedSystemsTemp[i].getGUIDataProc().getServerName().equals( event.getServerName() ) ) {
                foundSys = managedSystemsTemp[i];
                break;
             }//if
         }//for
         return foundSys;
     }

     public GUIAlertProcessor getAlertProcessor() {
        return alertProcessor;
     }

     /**
      * Get a copy of the managed systems
      * @return The managed systems array
      */
     public ManagedSystem[] getManagedSystems() {
         // Cloning the Vector takes a consistent snapshot under its lock before copying into the
         // array.
         Vector managedSystemsCopy = (Vector) managedSystems.clone();
         ManagedSystem temp[] = new ManagedSystem[managedSystemsCopy.size()];
         managedSystemsCopy.copyInto(temp);
         return temp;
     }//getManagedSystems

    /**
     * Get the managed system at the given index
     * @return The managed system; null if the index is past the end
     */
     public ManagedSystem elementAt( int i ) {
         // Only the upper bound is checked; a negative index still throws.
         if ( i >= managedSystems.size() ) return null;
         ManagedSystem temp =(ManagedSystem) managedSystems.elementAt(i);
         return temp;
     }//elementAt

    /**
     * Get the managed system vector enumeration
     * @return The managed systems enumeration
     */
     public Enumeration enumerateManagedSystems() {
         // This enumeration is live over the Vector, not a copy, so changes made during iteration
         // can skip or repeat entries.
         return managedSystems.elements();
     }//enumerateManagedSystems

    /**
     * Get the port value for creating the registry with
     * @return remote port value
     */
     public int getPort(){
        return thePort;
     }

    /**
     * Get the RMI registry
     * @return the registry; null if none
     */
     public Registry getRegistry(){
        return theRegistry;
     }

     /**
      * Returns 2 if any system reports status 2, otherwise 1; an empty list yields 1.
      */
     public int getStatus() {
        ManagedSystem[] managedSystems;
        int returnStatus = 1;
        managedSystems  = getManagedSystems();
        for (int i=0; managedSystems != null && i < managedSystems.length; i++ ) {
            if ( managedSystems[i].getSystemStatus() == 2 ) {
                returnStatus = 2;
                break;
            }
        }

        return( returnStatus );
     }

    /**
     * is the network being used
     * @return is the network being used
     */
    public boolean isNetworkEnabled() {
        return isNetworkEnabled;
    }//isNetworkEnabled


    /**
     * isRegistryCreated
     *
     * @return boolean
     */
    public boolean isRegistryCreated() {
        return ((theRegistry != null) ? true : false);
    }

     /**
     * A local client generated an alert, reflect it to all other hosted clients.
     */
    public void localClientGeneratedAlert( ClientRaidEvent event ) {
        alertProcessor.localClientGeneratedAlert(event);
    }

    /**
     *  Restore the non serializable data for the deserialized object.
     */
    private void readObject(java.io.ObjectInputStream stream)
                          throws IOException, ClassNotFoundException
    {
        // Transient fields come back as defaults; only thePort is restored here, so the registry,
        // launch and ping thread must be set up again by the caller, for example with setLaunch.
        stream.defaultReadObject();
        thePort = JCRMUtil.getAgentParameters().getStartupPortNum();
    }

    /**
     * Remove a managed system from the tree
     * @param sys Remove this managed system
     * @return true if the managed system was removed
     */
     public boolean removeManagedSystem(ManagedSystem sys) {
         boolean result = managedSystems.removeElement(sys);
         launch.updateRemoteMenu();
         return result;
     }//removeManagedSystem

    /**
     * Clears every system, then re-adds only the given one, placed at the top if it is local.
     */
    public void resetManagedSystemsTree(ManagedSystem sys) {
        managedSystems.removeAllElements();
        addManagedSystem(sys);
        launch.updateRemoteMenu();
    }


    /**
     * Get all the systems for the tree
     * @return The RaidSystems holding each managed system's RaidSystem
     */
    public RaidSystems getRaidSystemsForTree() {
        RaidSystems raidSystems = new RaidSystems();
        Enumeration list = enumerateManagedSystems();
        ManagedSystem sys;

        // loop through the managed systems and add each to the tree
        while ( list.hasMoreElements() ) {
            sys = (ManagedSystem) list.nextElement();
            // have the managed system create it's own RaidSystem.
            raidSystems.add( sys.getRaidSystemForTree() );
        }//while

        // if sort type is 0, then sort the children
        if ( JCRMUtil.getGUIParameters().getSortType() == 0 ) {
            raidSystems.sortChildren();
        }

        // update system status for each node
        raidSystems.updateOverallStatus(false);

        return( raidSystems );
    }//getRaidSystemsForTree

    /**
     * Start the ping thread
     */
    void startPingThread() {
        shouldPing = true;
        pingThread = new Thread(launch.getThreadGroup(), (Runnable) this, "RaidMan:Console:Ping");
        pingThread.start();
    }

    /**
     * Stop the ping thread
     */
    void stopPingThread() {
        // Only clears the flag; the thread notices it after its current sleep and ping pass, which
        // can take minutes.
        shouldPing = false;
    }
    
    private int getPingCycleTime() {
        // The local system is excluded from the count. Example: 31 entries give 30 remote systems
        // and a 180000 ms cycle.
        int numSystems = managedSystems.size() - 1;        
        if ( numSystems <= 10 ) return ( PING_CYCLE_TIME_10 );
        if ( numSystems <= 30 ) return ( PING_CYCLE_TIME_30 );
        if ( numSystems <= 100 ) return ( PING_CYCLE_TIME_100 );
        return ( PING_CYCLE_TIME_1000 );
    } 

    /**
     * The ping thread: pings each remote system and refreshes the views
     * when a ping reports a change
     */
    public void run() {
        int numSystems;

        // initial delay before the first ping cycle
        try {
                Thread.sleep(PING_CYCLE_TIME_10);
        } catch ( InterruptedException ignore ){
        }

        while( shouldPing ) {
            numSystems = managedSystems.size() - 1;
            int sleepTime = 60000; // add default sleep in case numsystems <= 0
            if ( numSystems > 0 ) { 
                // The cycle is spread across the remote systems. Example: 180000 ms across 30
                // systems gives a 6000 ms sleep between passes.
                sleepTime = getPingCycleTime() / numSystems;
            }
            // In this environment a fixed 30 second interval overrides the computed one.
            if ( JCRMUtil.isCoyoteEnvironment() ) sleepTime = 30000;
            // sleep for a while
            try {
                Thread.sleep(sleepTime);
            } catch ( InterruptedException ignore ){
            }
            
            // ping each of the remote systems
            int counter = 0;
            Enumeration list = enumerateManagedSystems();
            ManagedSystem nextSys;
            while( list.hasMoreElements() ) {

                // get the next managed system
                nextSys = (ManagedSystem) list.nextElement();

                // skip the local system
                if ( nextSys.getSystemType() != 1 ) {

                    // A true result from ping is taken as a change, which triggers a full view
                    // refresh; each such system causes its own refresh.
                    if (nextSys.getGUIManagementAgent().ping()) {
                    	if (launch != null) {
                            launch.refreshAllViews(false);
                        } //if
                    } // if pings
                }
            }//while remote systems
        } // while 

    }

    public void raidManGUIExiting() {
        if (pingThread != null) {
            // The flag is cleared before the interrupt so that a thread woken from sleep leaves
            // its loop instead of starting another pass.
            shouldPing = false;
            try {
                pingThread.interrupt();
                // Waits at most 5 seconds; a ping that blocks longer leaves the thread still
                // running.
                pingThread.join(5000);
            } catch(InterruptedException ignoreExcep) {
            
            }
        }
    }
    
    public long size() {
        // managedSystems can be null only if a deserialized stream lacked the field.
        if (managedSystems == null) return 0;
        return (long)managedSystems.size();
    }

}//class ManagedSystems
