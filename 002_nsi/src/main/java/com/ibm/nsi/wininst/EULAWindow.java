/*
 * Builds the installer card that shows a license text with two mutually exclusive accept and
 * decline radio buttons, and handles the outside window's Back, Next, Exit and Help buttons for
 * it. The constructor stores wim and owi before jbInit, which reads strings, paths and layout
 * indents from them, and then sets which outside buttons are shown. jbInit finds the license file
 * by a case-insensitive name match in the directory given by getWindowsI386Path, reads it line by
 * line into one string, and stacks the header, the scrolling text and the radio buttons in a
 * BorderLayout. nextButtonClicked uses the radio state to move on, offer to exit, or show a
 * no-selection popup.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.FileTools;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class EULAWindow extends JPanel implements WinInstMainCard {
  public EULAWindow(WinInstMain wim, OutsideWindowInterface owi) {
    if (wim.debug > 10) {
      System.err.println("eulaw start constructor");
    }
    // These fields must be set before jbInit runs, because jbInit dereferences wim and owi
    // throughout.
    this.wim = wim;
    this.owi = owi;

    // A failure inside jbInit goes to EH.signal with 1, and construction continues, so the button
    // setup below still runs.
    try {
      jbInit();
    } catch (Exception e) {
      EH.signal(1," EULAWindow. EULAWindow()",e);
    }

    setButtonsVisibility();

    wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    if (wim.debug > 10) {
      System.err.println("eulaw end constructor");
    }
  }

  private void jbInit() throws Exception {
    //----------------------------------------------
    //   Headers
    //----------------------------------------------
    String header = wim.winInstStrings.getString("MRI_EULA_HEADER");
    jtaHeader = CommonComponents.createJTextAreaForTitles(owi, header);
    // The row count is computed from the header text with line wrap on, so the title area is tall
    // enough for the wrapped header.
    jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, header,
                                                                     20,1));
    jtaHeader.setBorder(
      new EmptyBorder(0,  // top
                      0, // left
                      0,  // bottom
                      0)); // right

    //----------------------------------------------
    //   EULA Text Panel
    //----------------------------------------------
    StringBuffer eulaBuffer = new StringBuffer();

    // read in the EULA text file
    try {
      // The loop keeps the first regular file whose name equals eula.txt ignoring case, so a
      // listing entry of EULA.TXT matches and its on-disk spelling is kept for building the paths
      // below.
      File commonDir = new File(wim.winInstData.getWindowsI386Path());
      File[] children = null;

      children = commonDir.listFiles();
      boolean foundFile = false;
      String eulaFileName = "";

      for (int i=0; i < children.length; i++) {
        if (children[i].isFile()) {
          String name = children[i].getName();
          if ((!foundFile) && (name.equalsIgnoreCase("eula.txt"))) {
            foundFile = true;
            eulaFileName = name;
            break;
          }
        }
      }

      // The source path and a same-named target on the RAM drive both reuse the name found in the
      // listing.
      String originalFileName = new StringBuffer()
          .append(wim.winInstData.getWindowsI386Path())
          .append(File.separatorChar)
          .append(eulaFileName)
          .toString();

      String ramFileName = new StringBuffer()
          .append(WinInstTools.getRamDriveLetter())
          .append(File.separatorChar)
          .append(eulaFileName)
          .toString();

      // Reading uses the original path unless the copy below succeeds.
      String fileToReadFrom = originalFileName;

      // copy the file from the CD to the Ram Drive
     BufferedReader br;
      // Only when WinInstDefs.WI_SGCD is set is the file copied and decoded with a locale-chosen
      // charset; otherwise the original path is read with the platform default charset.
      if (WinInstDefs.WI_SGCD)
      {
	  // A failed copy is reported through EH.signal, and reading then continues from the original
	  // location.
	  if (FileTools.copySingleFile(originalFileName, ramFileName, true, true)) {
	      fileToReadFrom = ramFileName;
	  }
	  else
	  {
	      EH.signal(1, WinInstTools.getCopyFailedMessage(originalFileName));
	  }
	   // The Windows locale is compared with string-table values: the LOCALE_JA match reads
	   // Shift-JIS, the LOCALE_CN match reads GBK, and every other locale reads ISO-8859-1.
	   String thisLocale = wim.winInstData.getWindowsLocale();
	  if (thisLocale.equals(wim.winInstStrings.getString("LOCALE_JA")))
	  {
	      br = new BufferedReader(new InputStreamReader(new FileInputStream(fileToReadFrom), "SJIS"));
	  }
	  else if (thisLocale.equals(wim.winInstStrings.getString("LOCALE_CN")))
	  {
	      br = new BufferedReader(new InputStreamReader(new FileInputStream(fileToReadFrom), "GBK"));
	  }
	  else
	  	  br = new BufferedReader(new InputStreamReader(new FileInputStream(fileToReadFrom),"ISO8859_1"));
       }
       else
       {
	   br = new BufferedReader(new InputStreamReader(new FileInputStream(fileToReadFrom)));     
       }

      
      // readLine strips line terminators, so a newline is appended after each line; the loop ends
      // once ready() returns false.
      while(br.ready()) {
        eulaBuffer.append(br.readLine());
        eulaBuffer.append("\n");
      }
      br.close();
    } catch (FileNotFoundException e) {
    } catch(IOException e) {
    }

    String eula = eulaBuffer.toString();
    eula.trim();

    jtaEULAText = CommonComponents.createDefaultJTextArea(owi,  eula);
    jtaEULAText.setRows(1);
    jtaEULAText.setBorder(
      new EmptyBorder(0,  // top
                      0, // left
                      0,  // bottom
                      wim.rightIndent)); // right
    jtaEULAText.setBackground(Color.white);
    // The caret is moved to 0 so that the scroll pane opens at the start of the license text.
    jtaEULAText.setCaretPosition(0);

    JPanel jpEULATextHolder = new JPanel();
    jpEULATextHolder.setLayout(new BorderLayout());
    jpEULATextHolder.setOpaque(false);
    jpEULATextHolder.setBorder(
      new EmptyBorder(0,  // top
                      0, // left
                      0,  // bottom
                      0)); // right
    jpEULATextHolder.add(jtaEULAText, BorderLayout.CENTER);

    AccessibleJScrollPane sp_eult = new AccessibleJScrollPane(owi);
    sp_eult.setBorder(new EtchedBorder());
    sp_eult.setViewportBorder(
      new EmptyBorder(0,  // top
                      0, // left
                      0,  // bottom
                      0)); // right
    sp_eult.setOpaque(false);
    // Both scroll bars step by the outside window's scroll speed for each unit click.
    sp_eult.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    sp_eult.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    sp_eult.getViewport().add(jpEULATextHolder);

    JPanel jpScrollHolder = new JPanel();
    jpScrollHolder.setLayout(new BorderLayout());
    jpScrollHolder.setOpaque(false);
    jpScrollHolder.setBorder(
      new EmptyBorder(wim.topIndentBetweenSections,  // top
                      0, // left
                      0,  // bottom
                      0)); // right
    jpScrollHolder.add(sp_eult, BorderLayout.CENTER);

    jrbAcceptLicenseAgreement =
        CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString("MRI_EULA_ACCEPTLICENSEAGREEMENT"));
    jrbDontAcceptLicenseAgreement =
        CommonComponents.createDefaultJRadioButton(owi, wim.winInstStrings.getString("MRI_EULA_DONTACCEPTLICENSEAGREEMENT"));

    // Grouping the buttons means that selecting one clears the other, so at most one is selected
    // at a time.
    bgAcceptDontAccept.add(jrbAcceptLicenseAgreement);
    bgAcceptDontAccept.add(jrbDontAcceptLicenseAgreement);

    // Each listener forwards to a public handler that marks its own button selected.
    jrbAcceptLicenseAgreement.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jrbAcceptLicenseAgreement_actionPerformed();
      }
    });
    jrbDontAcceptLicenseAgreement.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jrbDontAcceptLicenseAgreement_actionPerformed();
      }
    });


    JPanel jpRadioHolder = new JPanel();
    jpRadioHolder.setLayout(new BoxLayout(jpRadioHolder, BoxLayout.Y_AXIS));
    jpRadioHolder.setOpaque(false);
    jpRadioHolder.setBorder(
      new EmptyBorder(wim.topIndentBetweenSections,  // top
                      0, // left
                      0,  // bottom
                      0)); // right
    jpRadioHolder.add(jrbAcceptLicenseAgreement);
    jpRadioHolder.add(jrbDontAcceptLicenseAgreement);

    // add components to the main holder
    JPanel jpMainHolder = new JPanel();
    jpMainHolder.setLayout(new BorderLayout());
    jpMainHolder.setOpaque(false);
    jpMainHolder.setBorder(
      new EmptyBorder(wim.topIndent,  // top
                      wim.leftIndent, // left
                      wim.bottomIndent,  // bottom
                      wim.rightIndent)); // right

    // The header goes on top, the scrolling license fills the center and takes any extra space,
    // and the radio buttons sit at the bottom.
    jpMainHolder.add(jtaHeader, BorderLayout.NORTH);
    jpMainHolder.add(jpScrollHolder, BorderLayout.CENTER);
    jpMainHolder.add(jpRadioHolder, BorderLayout.SOUTH);

    // Both buttons start unselected, so Next shows the no-selection popup until the user picks
    // one.
    setInitialScreenSelections();

    setLayout(new BorderLayout());
    setBackground(wim.bgColor);

    // add to this card
    add(jpMainHolder, BorderLayout.CENTER);

  }
  // initialize components to default values
  private void setInitialScreenSelections() {
    jrbAcceptLicenseAgreement.setSelected(false);
    jrbDontAcceptLicenseAgreement.setSelected(false);
  }



  /**
   * This handler can also be called directly; through the group, selecting here deselects the
   * decline button.
   */
  public void jrbAcceptLicenseAgreement_actionPerformed() {
    jrbAcceptLicenseAgreement.setSelected(true);
  }

  public void jrbDontAcceptLicenseAgreement_actionPerformed() {
    jrbDontAcceptLicenseAgreement.setSelected(true);
  }


  //
  // implementations for methods in WinInstMainCard interface
  //
  public void backButtonClicked(ActionEvent ae) {
    if (wim.debug > 20) {
      System.err.println("eulaw backButton start");
    }

    // Passes 350 to wim.showWindow; setButtonsVisibility hides the Back button on this card.
    wim.showWindow(350);

    if (wim.debug > 20) {
      System.err.println("eulaw backButton end");
    }
  }

  public void nextButtonClicked(ActionEvent ae) {
    if (wim.debug > 20) {
      System.err.println("eulaw next start");
    }

    // Accept passes 380 to showWindow. Decline shows the exit prompt and exits only when the
    // prompt returns 1. With neither selected, the no-selection popup is shown and this card
    // stays.
    if (jrbAcceptLicenseAgreement.isSelected()) {
      wim.showWindow(380);
    } else if (jrbDontAcceptLicenseAgreement.isSelected()) {
      // exitButtonClicked does not use its event argument, so null is passed.
      if (WinInstPopups.displayExitServerGuide(wim) == 1)
        exitButtonClicked(null);
    }else {
      WinInstPopups.displayNoSelection(wim);
    }
    if (wim.debug > 20) {
      System.err.println("eulaw next end");
    }
  }

  public void exitButtonClicked(ActionEvent ae) {
    if (wim.debug > 20) {
      System.err.println("eulaw exit start");
    }
    // Exit hands the shutdown to WinInstTools together with the outside window.
    WinInstTools.shutdownServer(owi);
    if (wim.debug > 20) {
      System.err.println("eulaw exit end");
    }
  }

  /**
   * Help only writes debug traces, and setButtonsVisibility hides its button.
   */
  public void helpButtonClicked(ActionEvent ae) {
    if (wim.debug > 20) {
      System.err.println("eulaw help start");
    }

    if (wim.debug > 20) {
      System.err.println("eulaw help end");
    }
  }

  public String getTopicHeaderString() {
    // The card title is looked up in the installer string table under MRI_EULA_TITLE.
    return wim.winInstStrings.getString("MRI_EULA_TITLE");
  }

  /**
   * Back and Help are hidden, Next and Exit are shown, and focus goes to Next.
   */
  public void setButtonsVisibility() {
    owi.setButtonVisible(wim.backButtonValue, false);
    owi.setButtonVisible(wim.nextButtonValue, true);
    owi.setButtonVisible(wim.exitButtonValue, true);
    owi.setButtonVisible(wim.helpButtonValue, false);
    owi.setFocusOnOutsideWindowButton(wim.nextButtonValue);
  }


  //
  // general class data
  //
  WinInstMain wim = null;
  OutsideWindowInterface owi = null;

  //
  // panel components
  //
  JTextArea jtaHeader = new JTextArea();
  /**
   * jbInit replaces these initial text areas and radio buttons with factory-created ones before
   * they are used.
   */
  JTextArea jtaEULAText = new JTextArea();
  JRadioButton jrbAcceptLicenseAgreement = new JRadioButton();
  JRadioButton jrbDontAcceptLicenseAgreement = new JRadioButton();
  /**
   * The group is not reassigned in jbInit, so the buttons created there are added to this
   * instance.
   */
  ButtonGroup bgAcceptDontAccept = new ButtonGroup();


}
