package com.ibm.sysmgt.raidmgr.mgtGUI;

import java.awt.event.MouseAdapter;

//mouse listener for the glass pane of the console
class LaunchClosure extends MouseAdapter {

    // the console the glass pane belongs to.
    private final Launch launch;

    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------

    LaunchClosure(Launch launch) {
        // No mouse methods are overridden: while input is blocked the visible glass pane takes
        // every click and this adapter drops it.
        this.launch = launch;
    }

}
