package com.ibm.sysmgt.raidmgr.mgtGUI;

/** 
 * Create a thread class here so that we can give it a name...
 */
class RequestInitialEventsThread extends Thread implements RaidManGUIExitingListener{


    private boolean shouldThreadContinue = true;

    /**
     * Array of managed systems
     */
    private ManagedSystem[]  theManagedSystem;

    /** 
     * Launching host
     */
    private Launch launch;

   	/**
	 * Constructs the initial events thread
     * @param theManagedSystem the managed systems to request events from
	 */
	RequestInitialEventsThread( Launch launch, ManagedSystem[]  theManagedSystem ) {
        this.launch = launch;
        this.theManagedSystem = theManagedSystem;
        // The thread is named so it can be told apart in thread dumps.
        setName("RaidMan RequestInitalEvents");
        // Registering here lets GUI exit stop the loop; run removes the registration when it ends.
        this.launch.addRaidManGUIExitingListener(this); 
        setPriority(Thread.NORM_PRIORITY - 1);
    }

	/**
	 * Requests the current events from each remote managed system
	 */
	public void run() {
		// get current events from each managed system
		for ( int i=0; shouldThreadContinue && theManagedSystem != null && i < theManagedSystem.length; i++ ) {
            if ( theManagedSystem[i] == null ) continue;

			// if the system is a remote system then request its current events
			if ( theManagedSystem[i].getSystemType() == 2 ) {
				theManagedSystem[i].requestCurrentEvents();
			}//if
            
		}//for
        launch.removeRaidManGUIExitingListener(this); 
	}

    public void raidManGUIExiting() {
        // Checked only between systems, so a requestCurrentEvents call already in progress runs to
        // completion before the loop stops.
        shouldThreadContinue = false;
        try {
            // Waits at most 5 seconds for the current request to finish.
            join(5000);
        } catch(InterruptedException ignoreExcep) {

        }
    }

}
