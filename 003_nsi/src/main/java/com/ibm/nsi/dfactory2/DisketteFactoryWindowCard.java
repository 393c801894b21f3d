/*
 * Base panel for each card: subclasses supply the back, next, exit and help handlers, the
 * outside-window button states and a topic header, and they fill mainPanel. setThisWindowsFocus
 * does nothing unless a subclass overrides it.
 */
package com.ibm.nsi.dfactory2;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public abstract class DisketteFactoryWindowCard extends JPanel
{
        protected JPanel mainPanel;

        abstract public void backButtonClicked(ActionEvent e);

        abstract public void nextButtonClicked(ActionEvent e);

        abstract public void exitButtonClicked(ActionEvent e);

        abstract public void helpButtonClicked(ActionEvent e);

        abstract public void setButtonsVisibility();

        abstract public String getTopicHeaderString();

        public void setThisWindowsFocus() {return;}
}
