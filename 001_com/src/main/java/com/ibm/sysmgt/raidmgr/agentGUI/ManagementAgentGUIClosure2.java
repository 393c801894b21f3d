package com.ibm.sysmgt.raidmgr.agentGUI;

import java.awt.event.MouseMotionAdapter;

// ********************************************************************
// Mouse motion listener
// ********************************************************************
//add mouse motion listener to the agent frame
class ManagementAgentGUIClosure2 extends MouseMotionAdapter    {
    
    // the parent agent frame.
    private final ManagementAgentGUI agentGUI;
    
    //------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------
    
    //create instance of mouse motion adapter.
    ManagementAgentGUIClosure2(ManagementAgentGUI agentGUI)    {
        
        // No motion methods are overridden, so drag and move events reach this adapter and do
        // nothing.
        this.agentGUI = agentGUI;
    }
    
}
