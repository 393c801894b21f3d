package com.ibm.nsi.cleardisk;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This panel shows the progress of clearing the disk and informs the user when it is done.<br>
 *
 **/

public class DonePanel extends ClearDiskCard
{
  /**
   * errorType is set here but nothing in this class reads it.
   */
  private int errorType = 0;

  JPanel headerPanel = null;
  /**
   * Kept as a field so the clear thread can show it once the work is done; it starts hidden.
   */
  JTextArea clickNextText = null;

  static final String MRI_CLRDSK_DONE_RAID =
      "CLRDSK_DONE_RAID";
  static final String MRI_CLRDSK_DONE_NO_RAID =
      "CLRDSK_DONE_NO_RAID";
  static final String MRI_CLRDSK_CLICK_NEXT =
      "CLRDSK_CLICK_NEXT";
  private static final String MRI_CLRDSK_DONE_PROGRESS_RAID =
      "CLRDSK_DONE_PROGRESS_RAID";
  private static final String MRI_CLRDSK_DONE_PROGRESS_NO_RAID =
      "CLRDSK_DONE_PROGRESS_NO_RAID";
  private static final String MRI_CLRDSK_DONE_PROGRESS_ONLY_RAID =
      "CLRDSK_DONE_PROGRESS_ONLY_RAID";

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *   This is the constructor which takes in calling parameters.
   *   @param aMainApplication This is needed for finding out the RGB values.
   *   @param aCallingComponent This is needed for returning to the calling component.
   *
   **/

  public DonePanel(
      OutsideWindowInterface aMainApplication,
      Component aCallingComponent,
      ClearDiskManager clearDiskManager)
  {
    mainApplication  = aMainApplication;
    callingComponent = aCallingComponent;

    this.clearDiskManager = clearDiskManager;

    // The wait cursor is set while this screen is built.
    mainApplication.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    buildScreen();
    mainApplication.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   *   This method builds the screen.
   **/

  private void buildScreen()
  {
    // The main layout of this panel.
    this.setLayout(new java.awt.BorderLayout());
    this.setBackground(mainApplication.getYourComponentHereBackground());

    String headerText = null;

    // The header first shows progress wording; changeHeaderToDone swaps it for the finished
    // wording.
    if(clearDiskManager.isRAIDSystem())
    {
        headerText = rb.getString(MRI_CLRDSK_DONE_PROGRESS_RAID);
    }
    else
    {
        headerText = rb.getString(MRI_CLRDSK_DONE_PROGRESS_NO_RAID);
    }

    // Kept in a field so changeHeaderToDone can remove this exact panel before adding its
    // replacement.
    headerPanel = createHeaderPanel(headerText);

    // The header.
    this.add(headerPanel, BorderLayout.NORTH);

    JPanel centerPanel = new JPanel(new BorderLayout());
    centerPanel.setBackground(mainApplication.getYourComponentHereBackground());
    this.add(centerPanel, BorderLayout.CENTER);

    // put an empty box on the west to get the right spaceing on the left side.
    Box horizontalBox = Box.createVerticalBox();
    horizontalBox.add(Box.createHorizontalStrut(mainApplication.getLeftSideIndentAmountForTheInsideWindow()));
    this.add(horizontalBox, BorderLayout.WEST);

	JPanel textPanel = new JPanel();
	textPanel.setBackground(mainApplication.getYourComponentHereBackground());
	textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

	centerPanel.add(textPanel, BorderLayout.NORTH);

	// Hidden until the clear finishes, so the user is not told to click Next while the work is
	// running.
	clickNextText = CommonComponents.createDefaultJTextArea(mainApplication, rb.getString(MRI_CLRDSK_CLICK_NEXT));
	clickNextText.setVisible(false);

	textPanel.add(Box.createVerticalStrut(12));
	textPanel.add(clickNextText);
	textPanel.add(Box.createVerticalGlue());
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * This method will allow the next panel to be displayed.
   *
   **/

  int getNextPanel()
  {
    // Always returns to setup as a success, whether or not the clear worked.
    return ClearDisk.RETURN_TO_SETUP_SUCCESS;
  }


  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * This method will change the header from the Progress screen to the done screen.
   **/

  void changeHeaderToDone()
  {

    // The old header must be removed first; otherwise both headers would be children of this
    // panel, though BorderLayout would lay out only the newest one in NORTH.
    remove(headerPanel);

    String headerText = null;

    if(clearDiskManager.isRAIDSystem())
    {
        headerText = rb.getString(MRI_CLRDSK_DONE_RAID);
    }
    else
    {
        headerText = rb.getString(MRI_CLRDSK_DONE_NO_RAID);
    }

    headerPanel = createHeaderPanel(headerText);

    // The header.
    this.add(headerPanel, BorderLayout.NORTH);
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
    // Hides the prompt again so that a later visit starts without it.
    clickNextText.setVisible(false);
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
