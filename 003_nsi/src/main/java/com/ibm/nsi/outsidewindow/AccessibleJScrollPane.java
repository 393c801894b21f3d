package com.ibm.nsi.outsidewindow;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

//-- This class should be instantiated if a jscrollpane should have accessible navigation
public class AccessibleJScrollPane extends JScrollPane implements ActionListener {
    
    /**
     * Scrollbar value at the last accepted down or pageDown move; -1 (or minus a block after
     * pageUp) means none, so the next down is not blocked.
     */
    int lastdown = -1;
    int lastright = -1;
    /**
     * True when the last vertical move was an arrow step, false after a block move; pageDown uses
     * it to first snap to a block boundary.
     */
    boolean arrowslast = true;
    
    
	public AccessibleJScrollPane(OutsideWindowInterface a_outsideWindow) {
		this(null, a_outsideWindow);
	}
    

    public AccessibleJScrollPane(Component view, OutsideWindowInterface a_outsideWindow) {
        super(view);
        getVerticalScrollBar().setUnitIncrement(a_outsideWindow.getYourComponentHereScrollBarSpeed());
        getHorizontalScrollBar().setUnitIncrement(a_outsideWindow.getYourComponentHereScrollBarSpeed());
        setBackground(a_outsideWindow.getYourComponentHereBackground());
        
        // Bound with WHEN_IN_FOCUSED_WINDOW, so these keys scroll this pane even when another
        // component in the window has focus.
        registerKeyboardAction(this, "down", KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false), WHEN_IN_FOCUSED_WINDOW);        
        registerKeyboardAction(this, "up", KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false), WHEN_IN_FOCUSED_WINDOW);           
        registerKeyboardAction(this, "left", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false), WHEN_IN_FOCUSED_WINDOW);         
        registerKeyboardAction(this, "right", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false), WHEN_IN_FOCUSED_WINDOW);        
        registerKeyboardAction(this, "pageUp", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0, false), WHEN_IN_FOCUSED_WINDOW);           
        registerKeyboardAction(this, "pageDown", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, false), WHEN_IN_FOCUSED_WINDOW);           
    }


    public void actionPerformed(ActionEvent ae) {        
        Point vp = getViewport().getViewPosition();
        // Page size is the vertical bar height rounded down to a multiple of 100, e.g. 345 gives
        // 300. A bar under 100 pixels uses 100.
        int blocksize = Math.max((getVerticalScrollBar().getHeight()/100) * 100, 100);
        
        if (getVerticalScrollBar().isVisible()) {
            
            if (ae.getActionCommand().equals("up") || ae.getActionCommand().equals("down")) {
            
                int v = getVerticalScrollBar().getValue();
                int unitinc = getVerticalScrollBar().getUnitIncrement();
            
                if (ae.getActionCommand().equals("up")) {
                    //if at the top, do nothing
                    if (v == 0);
                    else {
                        //move standard unit
                        getViewport().setViewPosition(new Point(vp.x, vp.y - unitinc));
                        //note it
                        lastdown = -1; arrowslast = true;
                    }
                
                } else {
                    //if the position did not change since the last "down", do nothing
                    if (v == lastdown);
                    else {
                        //move standard unit
                        getViewport().setViewPosition(new Point(vp.x, vp.y + unitinc));
                        //note it
                        lastdown = v; arrowslast = true;
                    }        
                }
            } else if (ae.getActionCommand().equals("pageUp") || ae.getActionCommand().equals("pageDown")) {
                    
                    int v = getVerticalScrollBar().getValue();
                    int bs = blocksize;
                    // r is how far the view sits past the last block boundary, e.g. v=450 with
                    // blocksize 300 gives r=150.
                    int r = (v % blocksize);
            
                if (ae.getActionCommand().equals("pageUp")) {
                   //if at top, do nothing
                    if (v == 0);
                        
                    //position the block on the top and note it 
                    else {
                       // Moves up to the block start, or a whole block when already aligned,
                       // e.g. v=450 scrolls to 300; never above the top.
                       getViewport().setViewPosition(new Point(vp.x, Math.max(0, r == 0 ? vp.y - bs : vp.y - r)));
                       lastdown = -bs; arrowslast = true;
                    }
                    
                } else {             
                   //if at bottom, do nothing
                    if (v == lastdown);
                
                    //if last time was arrows, and bottom of block is not visible, move down to block boundary
                    //if last time was block, and value%blocksize == 0, move down a block
                    else if (arrowslast || r == 0) {
                        getViewport().setViewPosition(new Point(vp.x, vp.y + bs - r));
                        //note it
                        lastdown = v; arrowslast = false;
                    }
                }
        }
        }
        if (getHorizontalScrollBar().isVisible()) {
            if (ae.getActionCommand().equals("left") || ae.getActionCommand().equals("right")) {

                int v = getHorizontalScrollBar().getValue();
                int unitinc = getHorizontalScrollBar().getUnitIncrement();
            
                if (ae.getActionCommand().equals("left")) {
                    //if at the left, do nothing
                    if (v == 0);
                    //else move standard unit
                    else {
                        getViewport().setViewPosition(new Point(vp.x - unitinc, vp.y));
                        // Moving left clears lastright so the next right press is not mistaken for
                        // hitting the edge.
                        lastright = -1;
                    }
                } else {
                    //if the position did not change since the last "right", do nothing
                    if (v == lastright);
                    else {
                        //move standard unit
                        getViewport().setViewPosition(new Point(vp.x + unitinc, vp.y));
                        //note it
                        lastright = v;
                    }
                }
            }            
        }
    }

}
