package com.ibm.nsi.outsidewindow;

import java.awt.event.ActionEvent;

/**
 * The content area (inside window) shown within the outside window, which
 * holds the button bar and passes its button activity on through these methods.
 */
public interface InsideWindowInterface {
    /**
     * Bring up the previous (Back) window, if present.
     * @param ae The <code>ActionEvent</code> object, if needed
     */
    public void backButtonClicked(ActionEvent ae);
    /**
     * Bring up the next (Forward) window if present.
     * @param ae The <code>ActionEvent</code> object, if needed
     */
    public void nextButtonClicked(ActionEvent ae);
    /**
     * Exit or Close this thing.
     * @param ae The <code>ActionEvent</code> object, if needed
     */
    public void exitButtonClicked(ActionEvent ae);
    
    /**
     * Show the help.
     * @param ae The <code>ActionEvent</code> object, if needed
     */
    public void helpButtonClicked(ActionEvent ae);
    
    /**
     * What to do if somebody clicks on a vertical tab.
     * @param leftTabNum The index of the tab clicked
     * @param ae The <code>ActionEvent</code> object, if needed
     */
    public void leftSideVerticalTabClicked(int leftTabNum, ActionEvent ae);
    
    /**
     * @return the topic header string
     */
    public String getTopicHeaderString();
}
