package com.ibm.nsi.npartmgt;

import java.awt.event.ActionEvent;

/**
 * <p>Title: NosPartMgtWindowCard</p>
 * <p>Description:
 * <p><br>The NosPartMgtWindowCard interface defines the standard methods
 * that the NosPartMgt windows (cards) must implement.
 */

public interface NosPartMgtWindowCard
{

   /** this is the Back Button Method
     * @param e the action event
   */
    public void backButtonClicked(ActionEvent e);


    /** this is the Next Button Method
      * @param e the action event
    */
    public void nextButtonClicked(ActionEvent e);


    /** this is the Exit Button Method
      * @param e the action event
    */
    public void exitButtonClicked(ActionEvent e);


    /** this is the Help Button Method
      * @param e the action event
    */
    public void helpButtonClicked(ActionEvent e);


    /** this returns the topic header string of the card
     */
    public String getTopicHeaderString();


    /** Turn on and turn off any buttons necessary
    */
    void setButtonsVisibility();

}
