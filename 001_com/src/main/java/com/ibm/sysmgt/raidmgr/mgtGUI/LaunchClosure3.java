package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//F1 key listener of the console
class LaunchClosure3 extends KeyAdapter {

    // the console.
    private final Launch launch;

    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------

    LaunchClosure3(Launch launch) {
        this.launch = launch;
    }

    //press F1 to get the help for the current context
    public void keyPressed(KeyEvent e) {
        // Only F1 is handled. Other keys fall through to the adapter's empty methods.
        if (e.getKeyCode() == KeyEvent.VK_F1) {
            String helpContext = launch.getHelpContext();
            // A null context and an empty one both lead to the contents page, so F1 always opens
            // some help page.
            if (helpContext == null || helpContext.length() == 0) {
                // no context yet: show the contents
                helpContext = "helpContents";
            }
            launch.activateHelp(HelpSystem.getURLFromID(helpContext));
        }
    }
}
