/*
 * Base for each card that SetupWindow shows in its CardLayout: SetupWindow forwards all four
 * button clicks to the current card and has it set the button visibility.
 */
package com.ibm.nsi.setup;

import javax.swing.JPanel;

abstract public class SetupWindowCard extends JPanel {

		JPanel mainPanel;
		
		abstract public void backButtonClicked (java.awt.event.ActionEvent evt);				
    abstract public void nextButtonClicked (java.awt.event.ActionEvent evt);				
    abstract public void exitButtonClicked (java.awt.event.ActionEvent evt);
    abstract public void helpButtonClicked (java.awt.event.ActionEvent evt);
    abstract public void setButtonsVisibility ();

}
