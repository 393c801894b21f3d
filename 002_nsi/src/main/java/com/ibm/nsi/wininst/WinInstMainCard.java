/*
 * Each wizard screen implements these methods, so WinInstMain can forward button clicks, the title
 * and button visibility to it.
 */
package com.ibm.nsi.wininst;

import java.awt.event.ActionEvent;

public interface WinInstMainCard {
    public void backButtonClicked(ActionEvent event);
    public void nextButtonClicked(ActionEvent event);
    public void exitButtonClicked(ActionEvent event);
    public void helpButtonClicked(ActionEvent event);
    public String getTopicHeaderString();
    public void setButtonsVisibility();

}
