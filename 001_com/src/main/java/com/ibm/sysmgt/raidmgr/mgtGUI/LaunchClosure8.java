package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

//component listener of the console frame: keeps its size and place in the GUI parameters
class LaunchClosure8 extends ComponentAdapter {

    private final Launch launch;

    /**
     * Taken when the frame is set up; a later change of screen resolution is not seen.
     */
    private final Dimension screenSize;

    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------

    LaunchClosure8(Launch launch, Dimension screenSize) {
        this.launch = launch;
        this.screenSize = screenSize;
    }

    // remembers the new size unless the frame nearly fills the screen
    public void componentResized(ComponentEvent e) {
        // Saved only when the frame is more than 10 pixels smaller than the screen in both width
        // and height. A maximized or nearly full frame leaves the last normal size stored.
        if ((screenSize.width - Launch.frame.getSize().width > 10) &&
            (screenSize.height - Launch.frame.getSize().height > 10)) {
            JCRMUtil.getGUIParameters().setFrameSize(Launch.frame.getSize());
        }
    }

    // remembers the new location unless the frame nearly fills the screen
    public void componentMoved(ComponentEvent e) {
        // Tested on size, not position, so moving a nearly full frame keeps the old location.
        if ((screenSize.width - Launch.frame.getSize().width > 10) &&
            (screenSize.height - Launch.frame.getSize().height > 10)) {
            JCRMUtil.getGUIParameters().setFrameLocation(Launch.frame.getLocation());
        }
    }
}
