package com.ibm.sysmgt.raidmgr.agentGUI;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JSplitPane;

class NotificationPanelSplitPane extends JSplitPane {
    
    private final NotificationPanel panel;
    
    /**
     * Package-visible so code in this package can reset it and force the divider to recenter on
     * the next paint.
     */
    boolean firstPaint;
    
    NotificationPanelSplitPane (NotificationPanel panel,int split,Component c2,Component c3){
        super (split,c2,c3);
        this.panel = panel;
        firstPaint = true;
    }
    
    // take over the initial paint call for the split pane and reset
    // the divider location to 1/2 the space.
    public void paint(Graphics g){
        if (firstPaint){
            // The proportional location only works once the pane has a real size, so it is set at
            // first paint instead of in the constructor.
            setDividerLocation(0.5);
            firstPaint = false;
            // The first paint draws nothing; the repaint request draws with the divider in place.
            repaint();
        }else {
            super.paint(g);
        }
    }
};
