package com.ibm.nsi.cleardisk;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *
 *   This is the super class of all the cards.
 *
 **/

abstract class ClearDiskCard extends InsideWindowBaseClass
{
  /** this is IMPORTANT to store !! **/
  OutsideWindowInterface mainApplication = null;

  /** this is IMPORTANT to store !! **/
  Component callingComponent = null;

  /**
   * Set by each subclass constructor from the one manager the owning ClearDisk window creates.
   */
  ClearDiskManager clearDiskManager = null;

  // This will house the header text so that it can be changed
  JTextArea headerTextArea = null;

  /**
   * Loaded when each card is built, using the default locale in effect at that moment.
   */
  ResourceBundle rb =
      ResourceBundle.getBundle(CLRDSK_RESOURCES, Locale.getDefault());

  static final boolean debug = false;

  static final String CLRDSK_RESOURCES =
      "com.ibm.nsi.cleardisk.resources.LocaleSpecific.ClearDisk";
  static final String MRI_CLRDSK_TITLE =
      "CLRDSK_TITLE";

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * This method will create the header JPanel and return it.
   *
   * @param aHeaderString
   **/

    JPanel createHeaderPanel(String aHeaderString)
    {

        // Lays the header out as indent, title column, indent; the title column is a top strut
        // above the text area.
        JPanel headerPanel = new JPanel();
        headerPanel.setBackground(mainApplication.getYourComponentHereBackground());
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));

        Box vBox = Box.createVerticalBox();

        // Replaces the field on every call, so headerTextArea always refers to the latest header
        // built.
        headerTextArea = CommonComponents.createJTextAreaForTitles(mainApplication, aHeaderString);

        vBox.add(Box.createVerticalStrut(mainApplication.getTopIndentAmountForTheInsideWindow()));
        vBox.add(headerTextArea);
        headerPanel.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
        headerPanel.add(vBox);
        // The left-side indent is used on the right as well, so the title is set in equally from
        // both sides.
        headerPanel.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));

        return headerPanel;
    }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *  This method will determine which Panel to transition to.
   **/

  abstract int getNextPanel();

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *   This method is invoked when the user clicks the next button
   *
   *   @param e
   *
   **/

  public abstract void nextButtonClicked(ActionEvent e);

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *   This method tells the main application to exit.
   *
   *   @param e
   *
   **/

  public void exitButtonClicked(ActionEvent e)
  {
    // When the program is running from a booted CD, the main application decides how to exit;
    // otherwise the JVM is ended directly with status 0.
    if(SGEnv.areWeRunningFromBootedCD())
    {
      mainApplication.exit();
    }
    else
    {
      System.exit(0);
    }
  }


  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *   This is what should appear in the topicHeader.
   **/

   public String getTopicHeaderString()
   {
       return rb.getString(MRI_CLRDSK_TITLE);
   }
}
