package com.ibm.sysmgt.raidmgr.agentGUI;

import java.awt.event.MouseAdapter;

//add the mouse listener and adapter for the agent GUI
class ManagementAgentGUIClosure extends MouseAdapter{
    
    // the parent agent frame.
    private final ManagementAgentGUI agentGUI;
    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------
    
    ManagementAgentGUIClosure(ManagementAgentGUI agentGUI){
        // The adapter overrides no mouse methods, so every mouse event it receives is ignored; it
        // only keeps the frame reference.
        this.agentGUI = agentGUI;
    }
    
}
