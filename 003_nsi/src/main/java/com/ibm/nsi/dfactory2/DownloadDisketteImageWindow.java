/*
 * Downloads one diskette image over FTP and shows its progress as one card of the packages window.
 * The constructor lays out a title, a progress bar and a Cancel button. It then calls
 * startFTPAttempt, which works out the remote path, the local temp path and the expected length
 * from the diskette's properties, and runs an FTPGet job on a background thread. That job reports
 * back through the SimpleNotifier methods: SendProgress moves the bar, SendMessage hands the
 * finished file to DetermineImageType, and HandleException shows a no-connection dialog. A
 * volatile cancel flag, set by the Cancel button, makes all three callbacks ignore any later
 * reports.
 */
package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.ftp.FTPGet;
import com.ibm.nsi.common.misc.SimpleNotifier;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

//------------------------------------------------------------------------------------------//

class DownloadDisketteImageWindow extends DisketteFactoryWindowCard implements ActionListener, SimpleNotifier {

   // Debug output is printed when this level exceeds a message's threshold.
   private static final int DEBUG_LEVEL = 0;

   /**
    * Supplies the colors, fonts, localized strings, FTP host settings, temp directory and
    * showWindow navigation that nearly every method here reads.
    */
   private PackagesWindow pw = null;
   private OutsideWindowInterface outsideWindow = null;

   private JCheckBox selectedDiskette = null;
     // The check box, on the screen, for the diskette we are downloading.
     // The getActionCommand () method of this check box holds the name
     // of the diskette we are downloading, with a two character prefix.

   private JPanel buttonPanel = null;
   private JButton cancelButton = null;
   /**
    * Once true, SendMessage, SendProgress and HandleException stop acting on FTP results, so a
    * late callback cannot move the screen after a cancel.
    */
   private volatile boolean cancelButtonClicked = false;
     // Set on the event thread and read by the FTP callbacks.

   private Thread ftpThread = null;
   /**
    * The download job; it runs on ftpThread and reports back through this object's SimpleNotifier
    * methods. It is cleared on cancel after stopAllThreads.
    */
   private FTPGet FTPG = null;

   private JProgressBar progressBar = null;
   private JLabel line1 = null;
   private JLabel line2 = null;

   /**
    * Text and title for the no-connection dialog, loaded in the constructor before startFTPAttempt
    * so HandleException already has them when the first failure arrives.
    */
   private String mri_df_ftp_no_connection = "";
   private String mri_df_ftp_no_connection_title = "";

   /**
    * Set in startFTPAttempt before the thread starts, because SendProgress divides by it.
    */
   private int imageFileSize = 0;
     // Length of the diskette image file being downloaded in bytes

   private String fileExtensionOnPC = null;

   /**
    * Builds both panels, loads the dialog strings, and only then starts the download, so the
    * labels, progress bar and dialog text all exist before the first FTP callback can run. The
    * download begins as soon as the card is constructed; there is no separate start call.
    */
   DownloadDisketteImageWindow (PackagesWindow thePW,
                                OutsideWindowInterface theOutsideWindow,
                                JCheckBox selectedDisk)
   {
      if (DEBUG_LEVEL > 10) {
        System.err.println("At start of DownloadDisketteImageWindow, selectedDiskette_ = '" +
                      selectedDisk + "'");
      }

      pw = thePW;
      outsideWindow = theOutsideWindow;
      selectedDiskette = selectedDisk;
      setLayout(new BorderLayout());
      setBackground(pw.yourComponentHereBackground);
      mainPanel = new JPanel();
      buttonPanel = new JPanel();

      fillInMainPanel();
      fillInButtonPanel();
      add (mainPanel, BorderLayout.CENTER);
      add (buttonPanel, BorderLayout.SOUTH);

      mri_df_ftp_no_connection = pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_NO_CONNECTION");
      mri_df_ftp_no_connection_title = pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_NO_CONNECTION_TITLE");

      startFTPAttempt ();

      if (DEBUG_LEVEL > 10) {
        System.err.println("At end   of DownloadDisketteImageWindow, selectedDiskette = '" +
                      selectedDiskette + "'");
      }
   }

   //----------------------------------------------------------------

   private void fillInMainPanel()
   {
      // A horizontal row: a fixed left indent strut followed by the scroll pane that holds the
      // vertical stack built below.
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
      mainPanel.setBackground(pw.yourComponentHereBackground);

      JPanel panel2 = new JPanel();
      panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
      panel2.setBackground(pw.yourComponentHereBackground);

      JPanel line1Panel = new JPanel();
      line1Panel.setLayout(new BoxLayout(line1Panel, BoxLayout.X_AXIS));
      line1Panel.setBackground(pw.yourComponentHereBackground);

      JPanel progressBarPanel = new JPanel();
      progressBarPanel.setLayout(new BoxLayout(progressBarPanel, BoxLayout.X_AXIS));
      progressBarPanel.setBackground(pw.yourComponentHereBackground);

      JPanel line2Panel = new JPanel();
      line2Panel.setLayout(new BoxLayout(line2Panel, BoxLayout.X_AXIS));
      line2Panel.setBackground(pw.yourComponentHereBackground);

      line1 = new JLabel (pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_DOWNLOADING"));
      line1.setFont (pw.fontForTitlesInTheInsideWindow);
      line1.setBackground(pw.yourComponentHereBackground);
      line1.setForeground (pw.colorForTitlesInTheInsideWindow);
      line1Panel.add (line1);
      line1Panel.add (Box.createHorizontalGlue());

      progressBar = new JProgressBar ();
      // Shows the percentage text; the 0 to 100 range matches the percent computed in
      // SendProgress.
      progressBar.setStringPainted(true);
      progressBar.setFont(pw.yourComponentHereDefaultFont);
      progressBar.setMinimum(0);
      progressBar.setMaximum(100);
      progressBarPanel.add (Box.createHorizontalGlue());
      progressBarPanel.add (progressBar);
      progressBarPanel.add (Box.createHorizontalGlue());

      line2 = new JLabel (pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_DOWNLOAD_PROGRESS"));
      line2.setFont (pw.yourComponentHereDefaultFont);
      line2.setBackground(pw.yourComponentHereBackground);
      line2.setForeground (pw.yourComponentHereDefaultTextColor);

      line2Panel.add (Box.createHorizontalGlue());
      line2Panel.add (line2);
      line2Panel.add (Box.createHorizontalGlue());

      // Stacks a top indent, the title line, a 10 pixel gap, the progress bar and the progress
      // label, then vertical glue that keeps the stack at the top.
      panel2.add (Box.createVerticalStrut(pw.topIndentAmountForTheInsideWindow));
      panel2.add (line1Panel);
      panel2.add (Box.createVerticalStrut(10));
      panel2.add (progressBarPanel);
      panel2.add (line2Panel);
      panel2.add (Box.createVerticalGlue());

      /////////////////////////////////////////////////////////////////////////////
      // Create the JScrollPane object that holds the JPanel object
      /////////////////////////////////////////////////////////////////////////////

      JScrollPane scrollPane = new JScrollPane (panel2);
      scrollPane.setBorder (null);
      scrollPane.getVerticalScrollBar().setUnitIncrement(pw.yourComponentHereScrollBarSpeed);
      scrollPane.getHorizontalScrollBar().setUnitIncrement(pw.yourComponentHereScrollBarSpeed);

      mainPanel.add (Box.createHorizontalStrut(pw.leftSideIndentAmountForTheInsideWindow));
      mainPanel.add (scrollPane);
   }

   //----------------------------------------------------------------

   private void fillInButtonPanel ()
   {
      // Stacks the separator from the outside window, spacing, a right-aligned row holding Cancel,
      // and matching spacing below it.
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
      buttonPanel.setBackground(pw.yourComponentHereBackground);

      JPanel line2Panel = new JPanel ();
      line2Panel.setLayout(new BoxLayout(line2Panel, BoxLayout.X_AXIS));
      line2Panel.setBackground(pw.yourComponentHereBackground);

      cancelButton = new JButton(pw.dfh1.downloadDisketteImageWindowStringsLS.getString("MRI_DF_CANCEL"));
      cancelButton.setToolTipText(pw.dfh1.downloadDisketteImageWindowStringsLS.getString("MRI_DF_HOVERH_CANCEL"));
      // Only the first character of the localized mnemonic string is used.
      cancelButton.setMnemonic(pw.dfh1.downloadDisketteImageWindowStringsLS.getString("MRI_DF_CANCEL_MNEMONIC").toCharArray()[0]);
      cancelButton.setBorderPainted(false);
      cancelButton.setFont(pw.fontForButtonsOnBottomRowOfInsideWindow);
      cancelButton.setMargin (new Insets(0,0,0,0));
      cancelButton.setBackground(pw.yourComponentHereBackground);
      cancelButton.setForeground(pw.colorForButtonTextOnBottomRowOfInsideWindow);
      // Clicks reach actionPerformed, which tells this button apart from other sources by
      // identity.
      cancelButton.addActionListener(this);

      line2Panel.add (Box.createHorizontalGlue());
      line2Panel.add (cancelButton);
      line2Panel.add (Box.createHorizontalStrut(pw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow));

      buttonPanel.add (outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
      buttonPanel.add (Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
      buttonPanel.add (line2Panel);
      buttonPanel.add (Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
   }

   //---------------------------------------------------------------

   private void startFTPAttempt ()
   {
      if (DEBUG_LEVEL > 10) {
         System.err.println ("At start of DownloadDisketteImageWindow.startFTPAttempt()");
      }

      String diskName = selectedDiskette.getActionCommand().substring(2);
        // Get the name of the diskette we are downloading.
        // Strip off the two character prefix.

      String name = null;
      String name2 = null;

      boolean typeIsType3 = false;
      boolean typeIsType2 = false;
      String exeType = null;

      // The diskette's _Image_Exe entry, trimmed and compared without case, picks the remote file
      // type. TYPE3 means a .zip and TYPE2 a .exe. Anything else, including a missing entry, means
      // a file whose extension is the language code.
      exeType = pw.dfh2.disketteInformationStrings.getProperty(diskName + "_Image_Exe");
      if (exeType != null && exeType.trim().toUpperCase().equals("TYPE3")) {
         typeIsType3 = true;
      }
      else if (exeType != null && exeType.trim().toUpperCase().equals("TYPE2")) {
         typeIsType2 = true;
      }

      // A non-empty diskName_CRC_<language> entry marks a translated image. Example: with language
      // "de" and no ABC_CRC_de entry, language becomes "en", so the English image is fetched.
      String crcNumber = pw.dfh2.disketteInformationStrings.getProperty(diskName + "_CRC_" + pw.dfh1.language);
      String language = (crcNumber==null || crcNumber.equals("")) ? "en" : pw.dfh1.language;
        // If the image is translated, then download the translated image.
        // If the image is not translated, then download the English image.

      if (typeIsType3) {
         name = pw.finalFTPSub + pw.FTPHostSlash + "images" + pw.FTPHostSlash + language +
                pw.FTPHostSlash + diskName.toLowerCase() + "." + "zip";
         fileExtensionOnPC = "zip";
      }
      else if (typeIsType2) {
         name = pw.finalFTPSub + pw.FTPHostSlash + "images" + pw.FTPHostSlash + language +
                pw.FTPHostSlash + diskName.toLowerCase() + "." + "exe";
         fileExtensionOnPC = "exe";
      }
      else {
         name2 = diskName.toLowerCase();
         name = pw.finalFTPSub + pw.FTPHostSlash + "images" + pw.FTPHostSlash + language +
                pw.FTPHostSlash + name2 + "." + language;
         // The local file keeps the same extension; for example, a French image is saved as
         // abc.fr.
         fileExtensionOnPC = language;
      }

      // Uses the chosen language, so the length matches the file actually fetched. The entry must
      // hold a decimal integer, and it must be read before the thread starts because SendProgress
      // divides by it.
      imageFileSize = new Integer(pw.dfh2.disketteInformationStrings.getProperty(diskName +
                                                                                 "_Length_" +
                                                                                 language)).intValue();
        // Get the length of the diskette image file that we are gonna download.
        // The value is in bytes.

      FTPG = new FTPGet (pw.finalFTPHost,
                         pw.finalFTPHostUserID,
                         pw.finalFTPHostPW,
                         name,
                         pw.locationOfTemp + System.getProperty("file.separator") + diskName.toLowerCase() + "." + fileExtensionOnPC,
                         // Place downloaded image file in the temp directory.

                         this);

      // The local path passed to FTPGet must match the one SendMessage rebuilds, because the
      // rebuilt path is what gets recorded and passed on. The job runs on its own minimum-priority
      // thread so the Swing event thread stays free to repaint and to handle Cancel.
      ftpThread = new Thread (FTPG);
      ftpThread.setPriority(Thread.MIN_PRIORITY);
      ftpThread.start();

      if (DEBUG_LEVEL > 10) {
         System.err.println ("At end   of DownloadDisketteImageWindow.startFTPAttempt()");
      }
   }

   //------------------------------------------------------------------

   public void actionPerformed (ActionEvent e)
   {
      if (DEBUG_LEVEL > 10) {
         System.err.println ("At start of DownloadDisketteImageWindow.actionPerformed(ActionEvent e)");
      }

      // The flag is set before the job is stopped, so callbacks already under way on the FTP
      // thread see it and do nothing.
      if (e.getSource() == cancelButton) {
         cancelButtonClicked = true;
         if (FTPG != null) {
            FTPG.stopAllThreads();
            FTPG = null;
         }
         // The thread reference is dropped only when the thread has already ended; a thread that
         // is still running stays referenced.
         if (ftpThread != null && !ftpThread.isAlive()) {
            ftpThread = null;
         }
         // Leaves this card for card 323, the same destination HandleException uses when its
         // dialog returns 1.
         pw.showWindow(323);
      }

      if (DEBUG_LEVEL > 10) {
         System.err.println ("At end   of DownloadDisketteImageWindow.actionPerformed(ActionEvent e)");
      }
   }

   //-------------------------------------------------------------------

   public void HandleException (Exception e)
   {
      if (DEBUG_LEVEL > 10) {
         System.err.println ("At start of DownloadDisketteImageWindow.HandleException (Exception e)");
      }

      // The exception is always printed. The dialog appears only while the download is live (not
      // cancelled) and pw.usingInternet is true; otherwise the failure passes without a dialog.
      System.err.println (e);
      if (cancelButtonClicked == false && pw.usingInternet == true) {
         KDialog kdialog = new KDialog (pw.outmostComponent,
                                        mri_df_ftp_no_connection_title,
                                        mri_df_ftp_no_connection,
                                        true,
                                        pw.dialogBoxYES,
                                        pw.dialogBoxNO,
                                        pw.yourComponentHereScrollBarSpeed,
                                        pw.yourComponentHereBackground,
                                        pw.yourComponentHereDefaultFont,
                                        pw.yourComponentHereDefaultFont);
         kdialog.show ();
         // A result of 1 goes back to card 323; any other result destroys the outside window.
         if (kdialog.getButtonClicked() == 1) {
            pw.showWindow(323);
         }
         else {
            outsideWindow.destroy ();
         }
      }

      if (DEBUG_LEVEL > 10) {
         System.err.println ("At end   of DownloadDisketteImageWindow.HandleException (Exception e)");
      }
   }

   //------------------------------------------------------------------

   public void SendMessage (String strInput)
   {
      if (DEBUG_LEVEL > 10) {
         System.err.println ("At start of DownloadDisketteImageWindow.SendMessage ('" +
                             strInput + "')");
      }

      if (cancelButtonClicked == false && pw.usingInternet == true) {
         // Only a message starting with "done reading data" acts; every other status message is
         // ignored. The path is rebuilt from the check box name and fileExtensionOnPC exactly as
         // in startFTPAttempt. It is then added to the shared PackagesWindow.downloadedFiles list
         // and handed to DetermineImageType, which picks the next progress window.
         if (strInput.startsWith("done reading data")) {

            // We are done downloading the image.

            String diskName = selectedDiskette.getActionCommand().substring(2);
              // Get the name of the diskette we are downloading.
              // Strip off the two character prefix.

            String imageFilePath = pw.locationOfTemp + System.getProperty("file.separator") + diskName.toLowerCase() + "." + fileExtensionOnPC; 

            // Add the image file we downloaded, to the global list of downloaded images.
            PackagesWindow.downloadedFiles.addElement(new File(imageFilePath));

            // Determine the image type and display the matching progress window.
            DetermineImageType.displayCorrectTypeProgress (pw, outsideWindow, imageFilePath, selectedDiskette);
         }
      }

      if (DEBUG_LEVEL > 10) {
         System.err.println ("At end   of DownloadDisketteImageWindow.SendMessage ('" +
                             strInput + "')");
      }
   }

   //---------------------------------------------------------------

   public void SendProgress (String strInput)
   {
      if (DEBUG_LEVEL > 30) {
         System.err.println ("At start of DownloadDisketteImageWindow.SendProgress(String message)");
      }

      // The input must be a decimal byte count. The bar is updated only while the download is live
      // and the bar exists.
      if (cancelButtonClicked == false && pw.usingInternet == true && progressBar != null) {
         final int bytesRead = Integer.parseInt (strInput);

         // Update the progress bar within the context of the event thread.
         SwingUtilities.invokeLater(new Runnable() {
             public void run() {
                // Example: 512000 bytes read of a 1024000 byte image gives 100 * 512000 / 1024000
                // = 50. Integer division truncates, so the bar moves in whole percents.
                progressBar.setValue(100 * bytesRead / imageFileSize);
             }
         });
      }

      if (DEBUG_LEVEL > 30) {
         System.err.println ("At end   of DownloadDisketteImageWindow.SendProgress(String message)");
      }
   }

   //-----------------------------------------------------------------------

   public void backButtonClicked (ActionEvent e)
   {
   }

   //-----------------------------------------------------------------------

   public void nextButtonClicked (ActionEvent e)
   {
   }

   //-----------------------------------------------------------------------

   public void exitButtonClicked (ActionEvent e)
   {
      // Exit closes the whole packages window through pw.destroy, not just this card.
      pw.destroy();
   }

   //-----------------------------------------------------------------------

   public void helpButtonClicked (ActionEvent e)
   {
   }

   //-----------------------------------------------------------------------

   public void setButtonsVisibility()
   {
      // Only Exit is shown; Back, Next and Help are hidden, so the Cancel button in this card's
      // own panel is the way to leave the download without exiting.
      outsideWindow.setButtonVisible (pw.backButtonValue, false);
      outsideWindow.setButtonVisible (pw.nextButtonValue, false);
      outsideWindow.setButtonVisible (pw.exitButtonValue, true);
      outsideWindow.setButtonVisible (pw.helpButtonValue, false);
   }

   //-----------------------------------------------------------------------------

   public String getTopicHeaderString()
   {
      return pw.dfh1.downloadDisketteImageWindowStringsLS.getString("MRI_DF_DISKETTE_DOWNLOAD_TITLE");
   }

}

//--------------------------------------------------------------------------------------------------------------------------------------//
