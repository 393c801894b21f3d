package com.ibm.sysmgt.raidmgr.mgtGUI;

import java.awt.event.MouseMotionAdapter;

//mouse motion listener for the glass pane of the console
class LaunchClosure2 extends MouseMotionAdapter {

    // the console the glass pane belongs to.
    private final Launch launch;

    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------

    LaunchClosure2(Launch launch) {
        // No motion methods are overridden, so moves and drags over the blocking glass pane do
        // nothing.
        this.launch = launch;
    }

}
