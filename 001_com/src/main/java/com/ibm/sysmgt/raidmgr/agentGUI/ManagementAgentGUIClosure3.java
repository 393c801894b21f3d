package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// ********************************************************************
// Component listeners
// ********************************************************************
//agent frame component listener
class ManagementAgentGUIClosure3 extends ComponentAdapter {
    
    private final ManagementAgentGUI agentGUI;
    
    /**
     * Fixed at construction, so a later change of screen resolution is not seen by the size checks
     * below.
     */
    private final Dimension screenSize;
    
    //-------------------------------------------------
    // Constructors
    //-------------------------------------------------
    //create instance of a component adapter object
    ManagementAgentGUIClosure3(ManagementAgentGUI agentGUI,
    Dimension screenSize) {
        
        this.agentGUI = agentGUI;
        this.screenSize = screenSize;
    }
    
    // called when the agent's frame is resized; remembers the new size
    //   unless the frame nearly fills the screen
    public void  componentResized(ComponentEvent  e)   {
        // The size is saved only when the frame leaves more than 10 pixels free on both axes, so a
        // maximized or near-full-screen size is not stored as the normal size.
        if(
        (screenSize.width - agentGUI.getSize().width > 10)  &&
        (screenSize.height - agentGUI.getSize().height > 10) ) {
            JCRMUtil.getAgentGUIParameters().setFrameSize(agentGUI.getSize());
        }
    }
    
    // called when the agent's frame is moved; remembers the new location
    //   unless the frame nearly fills the screen
    public void componentMoved(ComponentEvent  e)  {
        // The same test applies to moves: a frame of 1270 wide on a 1280 screen leaves exactly 10,
        // fails the check, and its location is not saved.
        if(
        (screenSize.width - agentGUI.getSize().width > 10)  &&
        (screenSize.height - agentGUI.getSize().height > 10) ) {
            JCRMUtil.getAgentGUIParameters().setFrameLocation(agentGUI.getLocation());
        }
    }
    
}
