package com.ibm.nsi.cleardisk;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This panel will inform the user that the disk will be cleared.<br>
 *   The user then must confirm that they want to do this.<br>
 *
 **/

public class ClearDiskPanel extends ClearDiskCard
{

  JRadioButton rbYes = null;
  JRadioButton rbNo  = null;

  private static final String MRI_CLRDSK_CLEAR_HEADER_RAID =
      "CLRDSK_CLEAR_HEADER_RAID";
  private static final String MRI_CLRDSK_CLEAR_HEADER_NO_RAID =
      "CLRDSK_CLEAR_HEADER_NO_RAID";
  private static final String MRI_CLRDSK_CLEAR_YES_RAID =
      "CLRDSK_CLEAR_YES_RAID";
  private static final String MRI_CLRDSK_CLEAR_YES_NO_RAID =
      "CLRDSK_CLEAR_YES_NO_RAID";
  private static final String MRI_CLRDSK_CLEAR_NO_RAID =
      "CLRDSK_CLEAR_NO_RAID";
  private static final String MRI_CLRDSK_CLEAR_NO_NO_RAID =
      "CLRDSK_CLEAR_NO_NO_RAID";
  private static final String MRI_CLRDSK_ATTENTION_MSG =
      "CLRDSK_CLEAR_ATTENTION";

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *   This is the constructor which takes in calling parameters.
   *   @param mainApplication This is needed for finding out the RGB values.
   *   @param callingComponent This is needed for returning to the calling component.
   *
   **/

  public ClearDiskPanel(
      OutsideWindowInterface mainApplication,
      Component callingComponent,
      ClearDiskManager clearDiskManager)
  {
    this.mainApplication  = mainApplication;
    this.callingComponent = callingComponent;

    this.clearDiskManager = clearDiskManager;

    buildScreen();
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *   This method will build the screen.
   **/
  private void buildScreen()
  {
    // Read once, so the header and both radio labels all use the same RAID or non-RAID wording.
    boolean raidSystem = clearDiskManager.isRAIDSystem();

    this.setLayout(new java.awt.BorderLayout());
    this.setBackground(mainApplication.getYourComponentHereBackground());

    String headerText = null;

    if(raidSystem)
    {
        headerText = rb.getString(MRI_CLRDSK_CLEAR_HEADER_RAID);
    }
    else
    {
        headerText = rb.getString(MRI_CLRDSK_CLEAR_HEADER_NO_RAID);
    }

    this.add(createHeaderPanel(headerText), BorderLayout.NORTH);

    //put an indent on the West side of centerPanel.
    javax.swing.JPanel westPanel = new javax.swing.JPanel();
    westPanel.setLayout(new javax.swing.BoxLayout(westPanel, javax.swing.BoxLayout.Y_AXIS));
    westPanel.setBackground(mainApplication.getYourComponentHereBackground());
    westPanel.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
    this.add(westPanel, BorderLayout.WEST);

    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());
    centerPanel.setBackground(mainApplication.getYourComponentHereBackground());
    this.add(centerPanel, BorderLayout.CENTER);

    JPanel optionsPanel = new JPanel();
    optionsPanel.setBackground(mainApplication.getYourComponentHereBackground());
    optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));

    //
    // Radio buttons.
    //
    rbYes = new JRadioButton();

    if(raidSystem)
    {
        rbYes.setText(rb.getString(MRI_CLRDSK_CLEAR_YES_RAID));
    }
    else
    {
        rbYes.setText(rb.getString(MRI_CLRDSK_CLEAR_YES_NO_RAID));
    }

    rbYes.setFont(mainApplication.getYourComponentHereDefaultFont());
    rbYes.setForeground(mainApplication.getYourComponentHereDefaultTextColor());
    rbYes.setBackground(mainApplication.getYourComponentHereBackground());

    rbNo = new JRadioButton();

    if(raidSystem)
    {
        rbNo.setText(rb.getString(MRI_CLRDSK_CLEAR_NO_RAID));
    }
    else
    {
        rbNo.setText(rb.getString(MRI_CLRDSK_CLEAR_NO_NO_RAID));
    }

    rbNo.setFont(mainApplication.getYourComponentHereDefaultFont());
    rbNo.setForeground(mainApplication.getYourComponentHereDefaultTextColor());
    rbNo.setBackground(mainApplication.getYourComponentHereBackground());

    // Use a button group to create mutually exclusive radio buttons.
    ButtonGroup clearDiskOptions = new ButtonGroup();
    clearDiskOptions.add(rbYes);
    clearDiskOptions.add(rbNo);
    // No is selected first, so Next with no change returns to setup without clearing anything.
    rbNo.setSelected(true); // No is the default.

    // No is placed above Yes, so the default choice is at the top.
    optionsPanel.add(Box.createVerticalStrut(12));
    optionsPanel.add(rbNo);
    optionsPanel.add(Box.createVerticalStrut(12));
    optionsPanel.add(rbYes);
    optionsPanel.add(Box.createVerticalStrut(6));
    optionsPanel.add(Box.createVerticalGlue());

    centerPanel.add(optionsPanel, BorderLayout.NORTH);

    JTextArea attentionArea = CommonComponents.createDefaultJTextArea(mainApplication, rb.getString(MRI_CLRDSK_ATTENTION_MSG));
    centerPanel.add(attentionArea, BorderLayout.CENTER);
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * Overrides the method in the ClearDiskCard.
   *
   **/

  int getNextPanel()
  {
    // Only an explicit Yes leads to the done panel and so starts the clear; anything else returns
    // to setup as a success.
    if(rbYes.isSelected())
    {
        return ClearDisk.DONE_PANEL;
    }
    else
    {
        return ClearDisk.RETURN_TO_SETUP_SUCCESS;
    }
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * This method is called when the back button has been clicked.
   *
   * @param e
   *
   **/

  public void backButtonClicked(ActionEvent e)
  {

  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * This method is called when the next button has been clicked.
   *
   * @param e
   *
   **/

  public void nextButtonClicked(ActionEvent e)
  {

  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * This method is called when the help button has been clicked.
   *
   * @param e
   *
   **/

  public void helpButtonClicked(ActionEvent e)
  {

  }

}
