package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//window listener of the console frame: the close button goes through the exit action
class LaunchClosure9 extends WindowAdapter {

    private final Launch launch;

    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------

    LaunchClosure9(Launch launch) {
        this.launch = launch;
    }

    /**
     * Launch.fileExit is cast to FileExitAction. Anything else there throws ClassCastException
     * when the window is closed.
     */
    public void windowClosing(WindowEvent e) {
        // the same exit as File > Exit (confirmation, saving, or the TWG exit)
        ((FileExitAction) Launch.fileExit).exit();
    }
}
