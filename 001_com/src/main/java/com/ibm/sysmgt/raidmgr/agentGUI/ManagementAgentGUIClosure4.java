package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ManagementAgentGUIClosure4 extends KeyAdapter {
    
    // the parent agent frame.
    private final ManagementAgentGUI agentGUI;
    
    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------
    
    ManagementAgentGUIClosure4(ManagementAgentGUI agentGUI){
        this.agentGUI = agentGUI;
    }
    //API for the F1 key listener
    //press F1 to get the help for the current context
    public void keyPressed(KeyEvent e)    {
        // Only F1 is handled; every other key passes through untouched.
        if (e.getKeyCode() == KeyEvent.VK_F1)  {
            String helpContext = agentGUI.getHelpContext();
            if (helpContext == null || helpContext.length() == 0) {
                // A null or empty context falls back to the general contents topic, so F1 always
                // opens some help page.
                helpContext = "helpContents";
            }
            agentGUI.activateHelp(HelpSystem.getURLFromID(helpContext));
        }
    }
}
