/*
 * Shows a card that unzips one selected diskette image into pw.unzip_destination with a progress
 * bar, then moves on to the next step. The constructor lower-cases the image's file name, reads
 * all texts from the string tables held by pw, builds the panels and starts a thread on run().
 * run() asks through a dialog until the image exists and calls ZipStuff.UnZipProgress with the
 * card's progress bar. It reports a failure code in a dialog, clears this diskette's check box,
 * and then either starts the next still-selected diskette or leaves the page. Cancel and Exit both
 * call ZipStuff.stop() and pause five seconds before switching away, so the click handlers and the
 * unzip thread share ZipStuff's state and pw.
 */
package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.misc.ZipStuff;
import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

/**
 * Each instance handles exactly one diskette: constructing it starts the unzip at once, and run()
 * either chains to the next selected diskette through DetermineImageType or leaves these pages.
 */
class RunUnzipWindow extends DisketteFactoryWindowCard implements ActionListener, Runnable {

   /**
    * Holder of the shared state: string tables, look-and-feel values, the diskette check boxes,
    * the unzip destination and card switching through showWindow.
    */
   private PackagesWindow           pw = null;
   /**
    * The window that hosts this card; it supplies the separator above the buttons, the button bar,
    * content switching and destroy().
    */
   private OutsideWindowInterface   outsideWindow = null;
   /**
    * Image path with only its file name lower-cased by the constructor; run() reads it on the
    * unzip thread.
    */
   private String                   disketteImagePath = "";
   /**
    * Check box of the diskette being unzipped; its action command, minus the first two characters,
    * keys the title lookup, and run() clears it when the unzip ends.
    */
   private JCheckBox                selectedDiskette = null;

   private JPanel                   buttonPanel = null;
   private JButton                  cancelButton = null;

   /**
    * Created in fillInMainPanel before the thread starts, then handed to ZipStuff.UnZipProgress.
    */
   private JProgressBar             progressBar = null;

// mri stuff:
   private String disketteName = "";
   /**
    * Texts read once in the constructor and used later by the panels and the dialogs.
    */
   private String disketteTitle = "";
   private String mri_df_missing_cd_title = "";
   private String mri_df_missing_cd = "";
   private String mri_df_unzipping_file = "";
   private String mri_df_destination_text = "";
   private String mri_df_progress = "";
   private String mri_df_all_done_main_menu_or_more_title = "";
   private String mri_df_all_done_main_menu_or_more = "";
   private String mri_df_error_zipfile_title = "";
   private String mri_df_ioexception_zipfile_java = "";
   private String mri_df_exception_zipfile_java = "";

   /**
    * Compared with the value returned by ZipStuff.UnZipProgress in run(); each selects an error
    * text, and any other value counts as success.
    */
   static final int RC_IOEXCEPTION_ZIPFILE =         1;
   static final int RC_EXCEPTION_ZIPFILE =           2;

   //-------Constructor------------------------------
   RunUnzipWindow(PackagesWindow pw, OutsideWindowInterface outsideWindow, String disketteImagePath, JCheckBox selectedDiskette) {

      // Logs the path as passed in; the closing log prints the form with the lower-cased file
      // name.
      if (pw.debugLevel >  10) { System.err.println("At start of RunUnzipWindow, disketteImagePath = '" + disketteImagePath + "'"); }
   //init the simple (the less variable and less final) variables.
      this.pw = pw;
      this.outsideWindow = outsideWindow;
      // Only the file name is lower-cased, as the zips are named on the CD and in the download
      // folder; the folders are kept as given. Both the existence check and UnZipProgress use
      // this form.
      String zipName = new File(disketteImagePath).getName();
      // Example: '/cd/IMG/Disk1.ZIP' has getName 'Disk1.ZIP', so the kept prefix is the first
      // 17-9=8 characters, '/cd/IMG/', and the stored path is '/cd/IMG/disk1.zip'.
      this.disketteImagePath = disketteImagePath.substring(0, disketteImagePath.length() - zipName.length()) + zipName.toLowerCase();
      this.selectedDiskette = selectedDiskette;

      setLayout(new BorderLayout());
      setBackground(this.pw.yourComponentHereBackground);

      mainPanel = new JPanel();
      buttonPanel = new JPanel();

      // substring(2) throws StringIndexOutOfBoundsException when the action command is shorter
      // than two characters.
      disketteName = this.selectedDiskette.getActionCommand().substring(2);
      disketteTitle = this.pw.dfh2.packageAndDisketteInfoStringsLS.getString(disketteName + "_Title");

      mri_df_missing_cd_title = 				this.pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_MISSING_CD_TITLE");
      mri_df_missing_cd = 						this.pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_MISSING_CD");
      mri_df_unzipping_file = 					this.pw.dfh1.runUnzipWindowStringsLS.getString("MRI_DF_UNZIPPING_FILE");
      mri_df_destination_text = 				this.pw.dfh1.runUnzipWindowStringsLS.getString("MRI_DF_UNZIPPING_DESTINATION");
      mri_df_progress = 						this.pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_PROGRESS");
      mri_df_all_done_main_menu_or_more_title = this.pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_ALL_DONE_MAIN_MENU_OR_MORE_TITLE");
      mri_df_all_done_main_menu_or_more =		this.pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_ALL_DONE_MAIN_MENU_OR_MORE");
      mri_df_error_zipfile_title = 				this.pw.dfh1.runUnzipWindowStringsLS.getString("MRI_DF_ERROR_ZIPFILE_TITLE");
      mri_df_ioexception_zipfile_java = 		this.pw.dfh1.runUnzipWindowStringsLS.getString("MRI_DF_IOEXCEPTION_ZIPFILE");
      mri_df_exception_zipfile_java = 			this.pw.dfh1.runUnzipWindowStringsLS.getString("MRI_DF_EXCEPTION_ZIPFILE");

      // The panels, and with them progressBar, must exist before the thread below starts, because
      // run() passes progressBar straight to UnZipProgress.
      fillInMainPanel();
      fillInButtonPanel();

      add(mainPanel, BorderLayout.CENTER);
      add(buttonPanel, BorderLayout.SOUTH);

      // The unzip starts as soon as the card is constructed, whether or not it is shown yet;
      // nothing else in this class calls run().
      new Thread(this).start();

      if (this.pw.debugLevel >  10) { System.err.println("At end   of RunUnzipWindow, disketteImagePath = '" + this.disketteImagePath + "'"); }
   } //-----end RunUnzipWindow()---------------------

   /**
    * Stacks six rows from top to bottom: heading, diskette title, destination heading, destination
    * path, progress bar and progress label. Trailing glue keeps the text rows left-aligned, and
    * glue on both sides centres the two progress rows.
    */
   private void fillInMainPanel() {

      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
      mainPanel.setBackground(this.pw.yourComponentHereBackground);

      JPanel mainPanelContent = new JPanel();
      mainPanelContent.setLayout(new BoxLayout(mainPanelContent, BoxLayout.Y_AXIS));
      mainPanelContent.setBackground(this.pw.yourComponentHereBackground);

      JPanel rowUnzipping           = new JPanel();
      rowUnzipping.setLayout(new BoxLayout(rowUnzipping, BoxLayout.X_AXIS));
      rowUnzipping.setBackground(this.pw.yourComponentHereBackground);

      JPanel rowTitle           = new JPanel();
      rowTitle.setLayout(new BoxLayout(rowTitle, BoxLayout.X_AXIS));
      rowTitle.setBackground(this.pw.yourComponentHereBackground);

      JPanel rowDestination           = new JPanel();
      rowDestination.setLayout(new BoxLayout(rowDestination, BoxLayout.X_AXIS));
      rowDestination.setBackground(this.pw.yourComponentHereBackground);

      JPanel rowDestinationValue           = new JPanel();
      rowDestinationValue.setLayout(new BoxLayout(rowDestinationValue, BoxLayout.X_AXIS));
      rowDestinationValue.setBackground(this.pw.yourComponentHereBackground);

      JPanel rowProgress           = new JPanel();
      rowProgress.setLayout(new BoxLayout(rowProgress, BoxLayout.X_AXIS));
      rowProgress.setBackground(this.pw.yourComponentHereBackground);

      JPanel rowProgressBar           = new JPanel();
      rowProgressBar.setLayout(new BoxLayout(rowProgressBar, BoxLayout.X_AXIS));
      rowProgressBar.setBackground(this.pw.yourComponentHereBackground);




      JLabel unzippingLabel     = new JLabel(mri_df_unzipping_file);
      unzippingLabel    .setFont(this.pw.fontForTitlesInTheInsideWindow);
      unzippingLabel    .setBackground(this.pw.yourComponentHereBackground);
      unzippingLabel    .setForeground(this.pw.colorForTitlesInTheInsideWindow);

      rowUnzipping         .add(unzippingLabel);
      rowUnzipping         .add(Box.createHorizontalGlue());





      // The three leading spaces set the value in under its heading; the destination path gets the
      // same prefix.
      JLabel titleLabel     = new JLabel("   " + disketteTitle);
      titleLabel    .setFont(this.pw.yourComponentHereDefaultFont);
      titleLabel    .setBackground(this.pw.yourComponentHereBackground);
      titleLabel    .setForeground(this.pw.yourComponentHereDefaultTextColor);

      rowTitle         .add(titleLabel);
      rowTitle         .add(Box.createHorizontalGlue());





      JLabel destinationLabel     = new JLabel(mri_df_destination_text);
      destinationLabel    .setFont(this.pw.fontForTitlesInTheInsideWindow);
      destinationLabel    .setBackground(this.pw.yourComponentHereBackground);
      destinationLabel    .setForeground(this.pw.colorForTitlesInTheInsideWindow);

      rowDestination         .add(destinationLabel);
      rowDestination         .add(Box.createHorizontalGlue());





      JLabel destinationValueLabel     = new JLabel("   " + this.pw.unzip_destination);
      destinationValueLabel    .setFont(this.pw.yourComponentHereDefaultFont);
      destinationValueLabel    .setBackground(this.pw.yourComponentHereBackground);
      destinationValueLabel    .setForeground(this.pw.yourComponentHereDefaultTextColor);

      rowDestinationValue         .add(destinationValueLabel);
      rowDestinationValue         .add(Box.createHorizontalGlue());





      JLabel progressLabel     = new JLabel(mri_df_progress);
      progressLabel    .setFont(this.pw.yourComponentHereDefaultFont);
      progressLabel    .setBackground(this.pw.yourComponentHereBackground);
      progressLabel    .setForeground(this.pw.yourComponentHereDefaultTextColor);

      rowProgress         .add(Box.createHorizontalGlue());
      rowProgress         .add(progressLabel);
      rowProgress         .add(Box.createHorizontalGlue());






      progressBar = new JProgressBar();

      // With the string painted and the range 0 to 100, any value set on the bar is drawn as a
      // percentage of that range.
      progressBar.setStringPainted(true);
      progressBar.setFont(this.pw.yourComponentHereDefaultFont);
      progressBar.setMinimum(0);
      progressBar.setMaximum(100);

      rowProgressBar         .add(Box.createHorizontalGlue());
      rowProgressBar         .add(progressBar);
      rowProgressBar .add(Box.createHorizontalGlue());


   //Now add all of the rows to a panel which also has the indents.

      mainPanelContent.add(Box.createVerticalStrut(this.pw.topIndentAmountForTheInsideWindow));
      mainPanelContent.add(rowUnzipping);
      mainPanelContent.add(Box.createVerticalStrut(this.pw.verticalSpaceBetweenTopTitleAndWhatsBelow));
      mainPanelContent.add(rowTitle);
      mainPanelContent.add(rowDestination);
      mainPanelContent.add(Box.createVerticalStrut(10));
      mainPanelContent.add(rowDestinationValue);
      mainPanelContent.add(Box.createVerticalStrut(10));
      mainPanelContent.add(rowProgressBar);
      mainPanelContent.add(rowProgress);
      mainPanelContent.add(Box.createVerticalGlue());


      // A borderless scroll pane lets a long title or path scroll; the left indent strut is added
      // outside it, so that strut does not scroll.
      JScrollPane scrollPane = new JScrollPane(mainPanelContent);
      scrollPane.setBorder(null);
      scrollPane.getVerticalScrollBar().setUnitIncrement(this.pw.yourComponentHereScrollBarSpeed);
      scrollPane.getHorizontalScrollBar().setUnitIncrement(this.pw.yourComponentHereScrollBarSpeed);


      mainPanel.add(Box.createHorizontalStrut(this.pw.leftSideIndentAmountForTheInsideWindow));
      mainPanel.add(scrollPane);




   } //-----end private void fillInMainPanel()---------------------

   /**
    * Only a Cancel button is placed here, pushed right by leading glue and held off the edge by a
    * strut; setButtonsVisibility hides the outside window's Back, Next and Help buttons.
    */
   private void fillInButtonPanel() {
   //Layout for buttonPanel is vertical
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
      buttonPanel.setBackground(this.pw.yourComponentHereBackground);

      JPanel rowCancel      = new JPanel();
      rowCancel.setLayout(new BoxLayout(rowCancel, BoxLayout.X_AXIS));
      rowCancel.setBackground(this.pw.yourComponentHereBackground);

   //------Cancel Button------------------------------
      cancelButton = new JButton(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_CANCEL"));
                                                                cancelButton.setToolTipText(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_HOVERH_CANCEL"));
                                                                // The mnemonic is the first character of the bundle
                                                                // text; an empty text makes toCharArray()[0] throw
                                                                // ArrayIndexOutOfBoundsException.
                                                                cancelButton.setMnemonic((pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_CANCEL_MNEMONIC")).toCharArray()[0]);
      cancelButton.setBorderPainted(false);
      cancelButton.setFont(this.pw.fontForButtonsOnBottomRowOfInsideWindow);
                                                                cancelButton.setMargin(new Insets(0,0,0,0));
      cancelButton.setBackground(this.pw.yourComponentHereBackground);
      cancelButton.setForeground(this.pw.colorForButtonTextOnBottomRowOfInsideWindow);
      cancelButton.addActionListener(this);
      rowCancel.add(Box.createHorizontalGlue());
      rowCancel.add(cancelButton);
      rowCancel.add(Box.createHorizontalStrut(this.pw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow));


   //Now add all of the rows to the actual "buttonPanel".
                                                                buttonPanel.add(outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
                                                                buttonPanel.add(Box.createVerticalStrut(this.pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
      buttonPanel.add(rowCancel);
                                                                buttonPanel.add(Box.createVerticalStrut(this.pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));

   }
   public void actionPerformed(java.awt.event.ActionEvent e) {
      if (pw.debugLevel >  10) { System.err.println("At start of RunUnzipWindow.actionPerformed(ActionEvent e)"); }
   //-------cancelButton--------------------------------
      if (e.getSource() == cancelButton) {
         pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         // The order is stop, a five-second wait on the thread that delivered the click, the
         // switch to pw.showWindow(323), and only then resetThread.
         ZipStuff.stop();
         try { Thread.sleep(5000); } catch (InterruptedException ie) {}
         pw.showWindow(323);
         ZipStuff.resetThread();
      }
      if (pw.debugLevel >  10) { System.err.println("At end   of RunUnzipWindow.actionPerformed(ActionEvent e)"); }

   } //-----end actionPerformed().
   /**
    * Runs on the thread started by the constructor, so UnZipProgress works while the click thread
    * stays free, which lets Cancel or Exit call ZipStuff.stop() mid-unzip.
    */
   public void run() {
      if (pw.debugLevel >  10) { System.err.println("At start of RunUnzipWindow.run(), zipfile = " + disketteImagePath); }
      if (pw.debugLevel >  10) { System.err.println("pw.unzip_destination = " + pw.unzip_destination); }
      int disketteIndex=0;
      int topicIndex=0;

      String errorUnzippingMessage = "";

      boolean outOfIt = false;
      int buttonClicked;


      // This blocks the unzip thread until the image file exists, asking again after each OK. Only
      // a button other than 1 calls outsideWindow.destroy(). The test runs against the path with
      // the lower-cased file name.
      while(!(new File(disketteImagePath)).exists()) {
         // The dialog offers pw.dialogBoxOK and pw.dialogBoxCANCEL; getButtonClicked is read after
         // show(), and a value of 1 just repeats the existence test.
         KDialog notHereYet = new KDialog( pw.outmostComponent,
                                           mri_df_missing_cd_title,
                                           
                                           mri_df_missing_cd,
                                           true,
                                           pw.dialogBoxOK,
                                           pw.dialogBoxCANCEL,
                                           pw.yourComponentHereScrollBarSpeed,
                                           pw.yourComponentHereBackground,
                                           pw.yourComponentHereDefaultFont,
                                           pw.yourComponentHereDefaultFont);
         notHereYet.show();
         buttonClicked = notHereYet.getButtonClicked();
         if ( !(buttonClicked == 1) ) {
            outsideWindow.destroy();
         }
      } //---------end while file not found.

      // The return code picks the path: 1 or 2 sets an error text and leaves outOfIt false, and
      // any other value shows pw.showWindow(323) at once. For example, a return of 2 selects
      // mri_df_exception_zipfile_java.
      switch (ZipStuff.UnZipProgress(disketteImagePath, pw.unzip_destination, progressBar)) {
         case RC_IOEXCEPTION_ZIPFILE:   outOfIt = false; errorUnzippingMessage = mri_df_ioexception_zipfile_java; break;
         case RC_EXCEPTION_ZIPFILE:     outOfIt = false; errorUnzippingMessage = mri_df_exception_zipfile_java; break;
         default:                       outOfIt = true;
                                        pw.showWindow(323); break;

      } //-----end switch on return code from UnZipProgress.


      if (outOfIt == false) {
         if (pw.debugLevel >  20) { System.err.println("Inside of RunUnzipWindow.run(), a pop-up message is going to be desplayed."); }

         // Failure only: the second button label is empty, so OK is the only label offered, and
         // button 1 returns to pw.showWindow(323); the code below runs after the dialog either
         // way.
         KDialog unzipError = new KDialog( pw.outmostComponent,
                                           mri_df_error_zipfile_title,

                                           errorUnzippingMessage,
                                           true,
                                           pw.dialogBoxOK,
                                           "",
                                           pw.yourComponentHereScrollBarSpeed,
                                           pw.yourComponentHereBackground,
                                           pw.yourComponentHereDefaultFont,
                                           pw.yourComponentHereDefaultFont);
         unzipError.show();
         buttonClicked = unzipError.getButtonClicked();
         if (buttonClicked == 1){
            pw.showWindow(323);
         }
      }


      // This diskette is cleared first, so the search below finds only other boxes still selected,
      // and several selected diskettes are handled one per RunUnzipWindow.
      selectedDiskette.setSelected(false);

      boolean sthgSelected = false;
      JCheckBox selectedOtherDiskette = null;
      // The loop stops at the first selected box, so selectedOtherDiskette is that box when
      // sthgSelected is true. If none is selected, it ends on the last element, or stays null for
      // an empty collection, and is not used.
      Enumeration e = pw.disketteCheckBoxes.elements();
      while ((!sthgSelected) && e.hasMoreElements()) {
         selectedOtherDiskette = (JCheckBox) e.nextElement();
         if (selectedOtherDiskette.isSelected()) {
            sthgSelected = true;
         }
      }

      //-------------- Part 2 - decide which window to go to next --------------

      if (sthgSelected) {
         // Before chaining, the old destination card is removed from the card layout and its
         // reference cleared; displayCorrectTypePrompt then picks the prompt for the next selected
         // box.
         pw.removeWindowFromCardLayout(pw.chooseDestinationWindow);
         pw.chooseDestinationWindow = null;
         DetermineImageType.displayCorrectTypePrompt(pw, outsideWindow, selectedOtherDiskette);
      }
      else
         if (pw.runningAsPartOfANOSFromNSICD) {

            pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The return component is notified with calledComponentAboutToTransferControl(1, null)
            // only if it implements CommunicatingInsideWindowInterface. It is then set as the
            // outside window's content, and any exception there destroys the outside window.
            if (pw.componentToGoBackTo instanceof CommunicatingInsideWindowInterface) {
               CommunicatingInsideWindowInterface castComponentToGoBackTo = null;
               castComponentToGoBackTo = (CommunicatingInsideWindowInterface) pw.componentToGoBackTo;
               castComponentToGoBackTo.calledComponentAboutToTransferControl(1, null);
            }

            try {
               outsideWindow.setYourComponentHere((Component)pw.componentToGoBackTo);
            }
            catch (Exception exc) {
               System.err.println("For some reason, I couldn't switch to the component after the Package Window!");
               outsideWindow.destroy();
            }
            // The cursor goes back to default after the switch, whether it succeeded or the catch
            // ran.
            pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
         else {
            if (pw.cdWeAreRunningFrom == 1) {

               KDialog doMoreDF = new KDialog( pw.outmostComponent,
                                               mri_df_all_done_main_menu_or_more_title,

                                               mri_df_all_done_main_menu_or_more,
                                               true,
                                               pw.dialogBoxOK,
                                               pw.dialogBoxCANCEL,
                                               pw.yourComponentHereScrollBarSpeed,
                                               pw.yourComponentHereBackground,
                                               pw.yourComponentHereDefaultFont,
                                               pw.yourComponentHereDefaultFont);

               doMoreDF.show();
               buttonClicked = doMoreDF.getButtonClicked();

               // Button 1 leaves for componentToGoBackToLeavingDFCompletely with the same notify,
               // switch and destroy-on-exception steps as above; any other button goes to
               // pw.showWindow(323).
               if ( buttonClicked == 1 ){
                  pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                  if (pw.componentToGoBackToLeavingDFCompletely instanceof CommunicatingInsideWindowInterface) {
                     CommunicatingInsideWindowInterface castComponentToGoBackToLeavingDFCompletely = null;
                     castComponentToGoBackToLeavingDFCompletely = (CommunicatingInsideWindowInterface) pw.componentToGoBackToLeavingDFCompletely;
                     castComponentToGoBackToLeavingDFCompletely.calledComponentAboutToTransferControl(1, null);
                  }

                  try {
                     outsideWindow.setYourComponentHere((Component)pw.componentToGoBackToLeavingDFCompletely);
                  }
                  catch (Exception exc) {
                     System.err.println("For some reason, I couldn't switch to the component before DF Window!");
                     outsideWindow.destroy();
                  }
                  pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               } //--------------end detect event "Y"
               else {          pw.showWindow(323);
               }
            } //-----------------end if CD was flagged.
            else {
               // setSelectKey(true) is set on the diskettes window before it is shown.
               pw.diskettesWindow.setSelectKey(true);
               pw.showWindow(323);
            }
         } //-----------------end else.


      if (pw.debugLevel >  10) { System.err.println("At end   of RunnzipWindow.run()"); }

   } //----end run()
   /**
    * Back, Next and Help do nothing here; setButtonsVisibility hides those buttons.
    */
   public void  backButtonClicked(java.awt.event.ActionEvent e){}
   public void  nextButtonClicked(java.awt.event.ActionEvent e){}
   /**
    * Exit stops ZipStuff, waits five seconds and destroys pw; unlike Cancel, it neither switches
    * cards nor calls resetThread.
    */
   public void  exitButtonClicked(ActionEvent e) {
      ZipStuff.stop();
      try { Thread.sleep(5000); } catch (InterruptedException ie) {}

      pw.destroy();
   }
   public void  helpButtonClicked(java.awt.event.ActionEvent e){}
   /**
    * Exit is the only outside-window button left visible; the card's own Cancel button is the
    * other way out during the unzip.
    */
   public   void setButtonsVisibility() {
                                                                 outsideWindow.setButtonVisible(pw.backButtonValue   , false);
                                                                 outsideWindow.setButtonVisible(pw.nextButtonValue   , false);
                                                                 outsideWindow.setButtonVisible(pw.exitButtonValue   , true);
                                                                 outsideWindow.setButtonVisible(pw.helpButtonValue   , false);
   }
   /**
    * The header comes from the MRI_DF_UNZIPPING_FILE_TITLE key, which is a different key from the
    * MRI_DF_UNZIPPING_FILE heading inside the card.
    */
   public   String getTopicHeaderString()   {
               return pw.dfh1.runUnzipWindowStringsLS.getString("MRI_DF_UNZIPPING_FILE_TITLE");
   }
} //-----end class RunUnzipWindow
