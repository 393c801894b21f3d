/*
 * Runs a three-stage FTP download that fetches the package data for the wizard, shown as a wizard
 * card with a Cancel button and a progress bar. The constructor builds the card, reads the
 * localized messages and any system-property overrides, then starts stage 1 on a background
 * thread. Each FTPGet reports back through SendMessage, SendProgress and HandleException. A "done
 * reading data" message records the downloaded file and calls gotFirstFile, gotSecondFile or
 * gotThirdFile, and the first two of these advance whichFileWeAreWorkingOn and start the next
 * transfer. Stage 1 yields the second server's login, stage 2 yields the zip name and size, and
 * stage 3 loads that zip and checks that this version is supported before moving to another card.
 */
package com.ibm.nsi.dfactory;

import com.ibm.nsi.common.ftp.FTPGet;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.misc.SimpleNotifier;
import com.ibm.nsi.dfactory2.DisketteFactoryWindowCard;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

//class for the FTP connection attempt from the NSI site for the list of available packages

class InitialFTPConnectWindow extends DisketteFactoryWindowCard
                              implements ActionListener, SimpleNotifier {

   /**
    * Owning wizard window, whose fields are shared with the rest of the program: second-server
    * login details, temp directory, flags such as usingInternet and validCDFilesFound, and card
    * switching through showWindow.
    */
   private DisketteFactoryWindow dfw = null;
   /**
    * Frame around the card; it supplies the bottom-row buttons and is destroyed when the user
    * declines to go on.
    */
   private OutsideWindowInterface outsideWindow = null; 
   private JPanel buttonPanel = null;

   /**
    * Card's own Cancel button; actionPerformed checks for it by identity.
    */
   private JButton cancelButton = null;

   /**
    * Once set, every callback ignores later messages, progress and exceptions. It is volatile so
    * the button handler's write is seen by reads made on other threads.
    */
   private volatile boolean cancelButtonClicked = false;

   /**
    * Stage-1 login and file defaults; the constructor replaces each one with a matching non-empty
    * system property.
    */
   private String  InitialFTPHost       = "ftp.vendor.example";
   private String  InitialFTPHostUserID = "FTP_USER_PLACEHOLDER";
   private String  InitialFTPHostPW     = "FTP_PASSWORD_PLACEHOLDER";
   private String  InitialFTPFile       = "iddqd60";
   
   /**
    * Name of the stage-2 file, read from the fifth line of the stage-1 file; it is used for both
    * the remote and the local temp path.
    */
   private String  finalFTPFile         = "";

   /**
    * Byte size of the stage-3 zip, parsed from the stage-2 file and used as the divisor for the
    * progress percentage.
    */
   private int updateZIPFileSize = 0;
   
   /**
    * Thread running the current FTPGet; it is replaced each time startFTPAttempt runs.
    */
   private Thread ftpThread = null;

   /**
    * Current transfer object. Cancel sets it to null, and HandleException checks for null before
    * stopping it.
    */
   private FTPGet FTPG = null;
   
   /**
    * Stage counter, 1 to 3, that startFTPAttempt and SendMessage switch on. The got*File methods
    * raise it before the next transfer starts.
    */
   private int whichFileWeAreWorkingOn = 1;

   private JProgressBar progressBar = null;
   private JPanel       progressBarPanel = null;
   /**
    * Only case 3 of startFTPAttempt sets this, so SendProgress moves the bar for the zip download
    * alone.
    */
   private boolean      updateProgressBar = false;
   
   /**
    * line1 first shows the attempt message and later the downloading message; line2 is the static
    * label under the progress bar.
    */
   private JLabel line1 = null;
   private JLabel line2 = null;
   
   /**
    * Localized dialog texts loaded in the constructor; gotThirdFile may replace the
    * unsupported-version pair with strings from the downloaded data.
    */
   private String mri_df_ftp_no_connection              = "";
   private String mri_df_ftp_no_connection_title        = "";
   private String mri_df_ftp_connection                 = "";
   private String mri_df_ftp_connection_title           = "";
   private String mri_df_ftp_downloading                = "";
   private String mri_df_ftp_corrupted_file_from_ftp    = "";
   private String mri_df_ftp_corrupted_file_from_ftp_title = "";
   private String mri_df_error_unsupported_version_title   = "";
   private String mri_df_error_unsupported_version_i       = "";

   /**
    * Lays out the card, loads the messages and applies the overrides, and only then starts the
    * transfer. Anything the callbacks use must be ready before the background thread can call
    * back.
    */
   InitialFTPConnectWindow(DisketteFactoryWindow dfw1, OutsideWindowInterface outsideWindow) {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow");    }

      dfw = dfw1;

      this.outsideWindow = outsideWindow;

      // Message area in the centre, Cancel row at the bottom.
      setLayout(new BorderLayout());
      setBackground(dfw.yourComponentHereBackground);

      mainPanel = new JPanel();
      buttonPanel = new JPanel();
      fillInMainPanel();
      fillInButtonPanel();
      add(mainPanel, BorderLayout.CENTER);
      add(buttonPanel, BorderLayout.SOUTH);
      
      // Messages come from two resource bundles: the common strings and this card's own strings.
      mri_df_ftp_no_connection           = dfw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_NO_CONNECTION");
      mri_df_ftp_no_connection_title     = dfw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_NO_CONNECTION_TITLE");
      mri_df_ftp_connection              = dfw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_CONNECTION");
      mri_df_ftp_connection_title        = dfw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_CONNECTION_TITLE");
      mri_df_ftp_downloading             = dfw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_DOWNLOADING");
      mri_df_ftp_corrupted_file_from_ftp = dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_FTP_CORRUPTED_FILE_FROM_FTP");
      mri_df_ftp_corrupted_file_from_ftp_title = dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_FTP_CORRUPTED_FILE_FROM_FTP_TITLE");
      mri_df_error_unsupported_version_title   = dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_ERROR_UNSUPPORTED_VERSION_TITLE");
      mri_df_error_unsupported_version_i       = dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_ERROR_UNSUPPORTED_VERSION_I");

      //override the defined names of the FTP host, host user id, host password, and the file on the host
      String temp1 = System.getProperty("ftphost");
      // A property that is null or empty leaves the default in place. For example, -Dftphost= with
      // no value keeps the default host.
      if (temp1!=null) {
         if (!temp1.equals("")) {
            InitialFTPHost = temp1;
            }
         }
      temp1 = System.getProperty("ftphostuserid");
      if (temp1!=null) {
         if (!temp1.equals("")) {
            InitialFTPHostUserID = temp1;
            }
         }
      temp1 = System.getProperty("ftphostpw");
      if (temp1!=null) {
         if (!temp1.equals("")) {
            InitialFTPHostPW = temp1;
            }
         }
      temp1 = System.getProperty("ftpfile");
      if (temp1!=null) {
         if (!temp1.equals("")) {
            InitialFTPFile = temp1;
            }
         }

      // This overrides a field on the shared window. Stages 2 and 3 insert it between finalFTPSub
      // and the file name when building the remote path.
      temp1 = System.getProperty("ftphostslash");
      if (temp1!=null) {
         if (!temp1.equals("")) {
            dfw.FTPHostSlash = temp1;
            }
         }
      
      // Starts stage 1 asynchronously, so the constructor returns while the download runs.
      startFTPAttempt();

      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow");    }
      }

   //called from the constructor to fill in the main panel
   private void fillInMainPanel() {
      // Builds a vertical stack inside a scroll pane: the title label, then the hidden progress
      // panel, then glue that takes up the spare height. A left strut indents the stack.
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
      mainPanel.setBackground(dfw.yourComponentHereBackground);
      
      JPanel vertPanel = new JPanel();
      vertPanel.setLayout(new BoxLayout(vertPanel, BoxLayout.Y_AXIS));
      vertPanel.setBackground(dfw.yourComponentHereBackground);

      //put a panel in that is 1 line high for the progress bar and it's label
      JPanel line2Panel = new JPanel();
      line2Panel.setLayout(new BoxLayout(line2Panel, BoxLayout.X_AXIS));
      line2Panel.setBackground(dfw.yourComponentHereBackground);

      JPanel line3Panel = new JPanel();
      line3Panel.setLayout(new BoxLayout(line3Panel, BoxLayout.X_AXIS));
      line3Panel.setBackground(dfw.yourComponentHereBackground);

      //panel holding the progress bar and its label, hidden until the third file is fetched
      progressBarPanel = new JPanel();
      progressBarPanel.setLayout(new BoxLayout(progressBarPanel,BoxLayout.Y_AXIS));
      progressBarPanel.setBackground(dfw.yourComponentHereBackground);

      //information telling what we're trying to do
      line1 = new JLabel(dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_FTP_DOWNLOAD_ATTEMPT"));
      line1.setFont(dfw.fontForTitlesInTheInsideWindow);
      line1.setBackground(dfw.yourComponentHereBackground);
      line1.setForeground(dfw.colorForTitlesInTheInsideWindow);
      vertPanel.add(Box.createVerticalStrut(dfw.topIndentAmountForTheInsideWindow));
      //add to the vertical panel
      vertPanel.add(LayoutTools.shoveToTheFarLeft(line1, dfw.yourComponentHereBackground));
      vertPanel.add(Box.createVerticalStrut(dfw.verticalSpaceBetweenTopTitleAndWhatsBelow));

      // The bar shows a percentage, so the range is fixed at 0 to 100 whatever the file size.
      progressBar = new JProgressBar();
      progressBar.setStringPainted(true);
      progressBar.setFont(dfw.yourComponentHereDefaultFont);
      progressBar.setMinimum(0);
      //the bar shows the percentage of the update zip file received so far
      progressBar.setMaximum(100);

      line2Panel.add(Box.createHorizontalGlue());
      line2Panel.add(progressBar);
      line2Panel.add(Box.createHorizontalGlue());
      progressBarPanel.add(line2Panel);

      //information about how much of the file has been received
      line3Panel.add(Box.createHorizontalGlue());
      line2 = new JLabel(dfw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_FTP_DOWNLOAD_PROGRESS"));
      line2.setFont(dfw.yourComponentHereDefaultFont);
      line2.setBackground(dfw.yourComponentHereBackground);
      line2.setForeground(dfw.yourComponentHereDefaultTextColor);
      line3Panel.add(line2);
      line3Panel.add(Box.createHorizontalGlue());
      progressBarPanel.add(line3Panel);

      // The panel stays hidden until putUpProgressBarDialog runs, just before the stage-3
      // transfer.
      progressBarPanel.setVisible(false);
      vertPanel.add(progressBarPanel);

      //take up the extra room below
      vertPanel.add(Box.createVerticalGlue());

      // The scroll pane is built with the outer window, and both scroll bars use the shared scroll
      // speed.
      AccessibleJScrollPane scrollPane = new AccessibleJScrollPane(vertPanel, outsideWindow);

      //put the panel with everything on the card in scroll pan
      scrollPane.setBorder(null);
      scrollPane.getVerticalScrollBar().setUnitIncrement(dfw.yourComponentHereScrollBarSpeed);
      scrollPane.getHorizontalScrollBar().setUnitIncrement(dfw.yourComponentHereScrollBarSpeed);

      //add in a strut and then the scrollPane
      mainPanel.add(Box.createHorizontalStrut(dfw.leftSideIndentAmountForTheInsideWindow));
      mainPanel.add(scrollPane);
      }

   //called from the constructor to fill in the button panel
   private void fillInButtonPanel() {
      // The bottom row is a separator line from the outer window, then the Cancel button pushed to
      // the right by glue. Vertical struts sit above and below it.
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
      buttonPanel.setBackground(dfw.yourComponentHereBackground);

      JPanel panel1 = new JPanel();
      panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
      panel1.setBackground(dfw.yourComponentHereBackground);

      //CANCEL button
      cancelButton = new JButton(dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_CANCEL"));
      cancelButton.setToolTipText(dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_HOVERH_CANCEL"));
      // The mnemonic is the first character of the localized mnemonic string.
      cancelButton.setMnemonic(dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_CANCEL_MNEMONIC").toCharArray()[0]);
      cancelButton.setBorderPainted(false);
      cancelButton.setFont(dfw.fontForButtonsOnBottomRowOfInsideWindow);
      cancelButton.setMargin(new Insets(0,0,0,0));
      cancelButton.setBackground(dfw.yourComponentHereBackground);
      cancelButton.setForeground(dfw.colorForButtonTextOnBottomRowOfInsideWindow);
      // This card handles its own Cancel clicks in actionPerformed.
      cancelButton.addActionListener(this);
      panel1.add(Box.createHorizontalGlue());
      panel1.add(cancelButton);
      panel1.add(Box.createHorizontalStrut(dfw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow));
      
      buttonPanel.add(outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
      buttonPanel.add(Box.createVerticalStrut(dfw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
      buttonPanel.add(panel1);
      buttonPanel.add(Box.createVerticalStrut(dfw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
      }

   //method to go out and do the FTP stuff
   private void startFTPAttempt() {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.startFTPAttempt()");    }

      // Builds the FTPGet for the current stage with host, user, password, remote path, local temp
      // path and this card as notifier. Stage 1 uses this class's defaults. Stages 2 and 3 use the
      // login read in gotFirstFile and a remote path of finalFTPSub + FTPHostSlash + name. The
      // local path is always locationOfTemp + file.separator + name.
      switch (whichFileWeAreWorkingOn) {
         case 1: FTPG =  new FTPGet(InitialFTPHost,
                                InitialFTPHostUserID,
                                InitialFTPHostPW,
                                InitialFTPFile,
                                dfw.locationOfTemp+System.getProperty("file.separator")+InitialFTPFile,
                                this);
                 break;
         case 2: FTPG =  new FTPGet(dfw.finalFTPHost,
                                dfw.finalFTPHostUserID,
                                dfw.finalFTPHostPW,
                                dfw.finalFTPSub+dfw.FTPHostSlash+finalFTPFile,
                                dfw.locationOfTemp+System.getProperty("file.separator")+finalFTPFile,
                                this);
                 break;
         case 3: FTPG = new FTPGet(dfw.finalFTPHost,
                               dfw.finalFTPHostUserID,
                               dfw.finalFTPHostPW,
                               dfw.finalFTPSub+dfw.FTPHostSlash+dfw.updateZIPFileName,
                               dfw.locationOfTemp+System.getProperty("file.separator")+dfw.updateZIPFileName,
                               this);
                 //DFDATA.zip is larger then the other files, so put up a progress bar that measures bytes transfered
                 updateProgressBar = true;
                 break;
         }

      // The transfer runs off the calling thread at minimum priority. Results come back only
      // through the SimpleNotifier callbacks below.
      ftpThread = new Thread(FTPG);
      ftpThread.setPriority(Thread.MIN_PRIORITY);
      ftpThread.start();

      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.startFTPAttempt()");    }
      }

   //method to handle the ActionEvents for this card
   public void actionPerformed(ActionEvent e) {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.actionPerformed(ActionEvent e)");    }

      // Sets the flag before stopping the transfer, so any message still arriving is ignored by
      // the callbacks.
      if (e.getSource() == cancelButton) {
         cancelButtonClicked=true;
         // Clearing the reference means a later HandleException finds no transfer to stop.
         if (FTPG!=null) {
            FTPG.stopAllThreads();
            FTPG = null;//make sure, so we don't get any messages later
            }
         //drop the ftpThread reference once it has stopped
         if (ftpThread!=null) {
            // The thread reference is dropped only if the thread has already ended; a live thread
            // stays referenced.
            if (!ftpThread.isAlive()) {
               ftpThread = null;
               }
            }
         // After Cancel, the wizard moves to card 90210.
         dfw.showWindow(90210);
         }
         
      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.actionPerformed(ActionEvent e)");    }
      }

   /**
    * Failure callback from FTPGet. It always logs the exception, but it acts only when Cancel was
    * not clicked and the download still counts as in use.
    */
   public void HandleException(Exception e) {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.HandleException (Exception e)");    }

      System.err.println(e);
      
      if (!cancelButtonClicked) {
         if (dfw.usingInternet ) {
            //stop transfers and show a dialog box
            if (FTPG!=null) {
               FTPG.stopAllThreads();
               }
         
            // Modal dialog with OK and Cancel; getButtonClicked() == 1 is taken as going on
            // without the Internet.
            KDialog theKDialog = new KDialog(
               dfw.outmostComponent,
               mri_df_ftp_no_connection_title,
               mri_df_ftp_no_connection,
               true,
               dfw.dialogBoxOK,
               dfw.dialogBoxCANCEL,
               dfw.yourComponentHereScrollBarSpeed,
               dfw.yourComponentHereBackground,
               dfw.yourComponentHereDefaultFont,
               dfw.yourComponentHereDefaultFont);
            theKDialog.show();
            // Going on clears usingInternet, which turns the remaining callbacks into no-ops. The
            // next step depends on the shared flags: card 265 with valid CD files, else card 314
            // when running the installed copy, else card 265 after loading the local data.
            if (theKDialog.getButtonClicked() == 1) {
               dfw.usingInternet = false;
               if (dfw.validCDFilesFound) {
                  //show PACKAGES page
                  dfw.showWindow(265);
               } else if (dfw.runningFromInstalledToPCVersion) {
                  dfw.showWindow(314);
                  } else {
                     //load up the properties from the local dfdata.zip
                     dfw.usingInternet = false;
                     // The false flag and the plain name "dfdata.zip" load the local data, not the
                     // file in the temp directory.
                     PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,
                                                                              false,
                                                                              dfw.runningDisketteFactory,
                                                                              dfw.sgLocale,
                                                                              "dfdata.zip",
                                                                              dfw.dfh1.language);
                     

                     dfw.showWindow(265);
                     }
               } else {
                  // Any answer other than button 1 closes the outer window.
                  outsideWindow.destroy();
                  }
            }
            }
      
      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.HandleException (Exception e)");    }
      }

   //method to handle the messages that will be send to the InitialFTPConnectWindow
   public void SendMessage (String message) {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.SendMessage(String message)");    }

      // Messages are ignored after Cancel or once the Internet path has been abandoned.
      if (!cancelButtonClicked) {
         if (dfw.usingInternet) {
            boolean proceedFTPProcess = true;
            // Only messages that start with "done reading data" move the stages forward; any other
            // message does nothing.
            if (message.startsWith("done reading data")) {
               switch (whichFileWeAreWorkingOn) {
                  // The downloaded-file list is static on PackagesWindow and is created here on
                  // the first stage only. Stages 2 and 3 rely on stage 1 having created it.
                  case 1: if (PackagesWindow.downloadedFiles==null) {//need to initialize?
                             PackagesWindow.downloadedFiles = new Vector<File>();
                             }
                          // Each finished stage adds its local temp file to the shared list, in
                          // download order.
                          PackagesWindow.downloadedFiles.addElement(
                             new File(dfw.locationOfTemp+
                                      System.getProperty("file.separator")+
                                      InitialFTPFile));
                          gotFirstFile();
                          break;
                  case 2: PackagesWindow.downloadedFiles.addElement(
                             new File(dfw.locationOfTemp+
                                      System.getProperty("file.separator")+
                                      finalFTPFile));
                          gotSecondFile();
                          break;
                  case 3: PackagesWindow.downloadedFiles.addElement(
                             new File(dfw.locationOfTemp+
                                      System.getProperty("file.separator")+
                                      dfw.updateZIPFileName));
                          gotThirdFile();
                          break;
                  }
               }
            }//end of if case for "using Internet"
         }// end of if case for "cancel was not clicked"

      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.SendMessage(String message)");    }
      }// end of method SendMessage (String message)

   //implement the SimpleNotifier method SendProgress (String Progress)
   public void SendProgress (String progress) {
      // Progress callback. The string is a running byte count, and it moves the bar only during
      // stage 3.
      if (0 > 30) {System.err.println("At start of InitialFTPConnectWindow.SendProgress(String message)");    }

      if (!cancelButtonClicked) {
         if (dfw.usingInternet) {
            if (updateProgressBar) {
               if (progressBar!=null) {
                  // The count is parsed on the calling thread, and the final local lets the
                  // Runnable capture it.
                  final int bytesRead = Integer.parseInt(progress);
                  // The bar update is posted to the Swing event thread instead of being applied
                  // directly.
                  SwingUtilities.invokeLater(
                     new Runnable() {
                        public void run() {
                           // The 100L forces long arithmetic, so 100 times a large byte count
                           // cannot overflow an int. Example: 2,500,000 bytes of a 10,000,000-byte
                           // file gives 250,000,000 / 10,000,000 = 25 percent.
                           progressBar.setValue((int) (100L*(bytesRead)/updateZIPFileSize));
                           }
                        }
                     );
                  }
               }
            }
         }
         
      if (0 > 30)   {System.err.println("At end   of InitialFTPConnectWindow.SendProgress(String message)");    }
      }// end of method SendProgress (String message)
   
   //when the first file comes in, it needs to get it's info and then start retrieving
   //the second file
   private void gotFirstFile () {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.gotFirstFile()");    }

      // Reads the stage-1 file, which names the second server, and starts stage 2 unless that read
      // fails.
      boolean proceedFTPProcess = true;
      
      // The stage must be raised before startFTPAttempt, which switches on it to choose the
      // stage-2 request.
      whichFileWeAreWorkingOn = 2;

      //read in from the inital file from the NSI site
      BufferedReader inBufferedReader = null;
      try {
         // Five lines in fixed order: host, user id, password, subdirectory, then file name. The
         // first four go onto the shared window for stages 2 and 3.
         inBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(dfw.locationOfTemp+System.getProperty("file.separator")+InitialFTPFile)));
         dfw.finalFTPHost       = inBufferedReader.readLine();
         dfw.finalFTPHostUserID = inBufferedReader.readLine();
         dfw.finalFTPHostPW     = inBufferedReader.readLine();
         dfw.finalFTPSub        = inBufferedReader.readLine();
         finalFTPFile           = inBufferedReader.readLine();
         // Rejects a file name with a directory part, throwing IOException so the catch below
         // handles it like a read failure.
         checkLocalFileName(finalFTPFile);

         if (0 > 20) {
            System.err.println("finalFTPHost       = '" + dfw.finalFTPHost       + "'");
            System.err.println("finalFTPHostUserID = '" + dfw.finalFTPHostUserID + "'");
            System.err.println("finalFTPHostPW     = '********'");
            System.err.println("finalFTPSub        = '" + dfw.finalFTPSub        + "'");
            System.err.println("finalFTPFile       = '" + finalFTPFile           + "'");
         }
      } catch (IOException e) {
         if (0 > 10) {System.err.println("Inside the catch (IOException e) in InitialFTPConnectWindow.SendMessage (String message)");    }
         // A failed read stops the chain here. Clearing usingInternet also makes later callbacks
         // do nothing.
         proceedFTPProcess = false;
         dfw.usingInternet = false;

         KDialog theKDialog = new KDialog(
            dfw.outmostComponent,
            mri_df_ftp_no_connection_title,
            mri_df_ftp_no_connection,
            true,
            dfw.dialogBoxYES,
            dfw.dialogBoxNO,
            dfw.yourComponentHereScrollBarSpeed,
            dfw.yourComponentHereBackground,
            dfw.yourComponentHereDefaultFont,
            dfw.yourComponentHereDefaultFont);
         theKDialog.show();
         // Yes/No dialog; button 1 (Yes) follows the same routing as HandleException, and No
         // closes the window.
         if (theKDialog.getButtonClicked() == 1) {
            if (dfw.validCDFilesFound) {
               //show Packages page
               dfw.showWindow(265);
            } else if (dfw.runningFromInstalledToPCVersion) {
               dfw.showWindow(314);
               } else {
                  //load up the properties from the local dfdata.zip
                  dfw.usingInternet = false;
                  PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,
                                                                           false,
                                                                           dfw.runningDisketteFactory,
                                                                           dfw.sgLocale,
                                                                           "dfdata.zip",
                                                                           dfw.dfh1.language);
                  

                  dfw.showWindow(265);
                  }
            } else {
               outsideWindow.destroy();
               }
         }

      // The next transfer starts only when the file was read without error.
      if (proceedFTPProcess) {
         //here is where we start processing the next file
         startFTPAttempt();
         }

      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.gotFirstFile()");    }
      }

   //when the second file comes in, it needs to get it's info, put up a progress bar and then start
   //retrieving the third file, which is a huge zip file of the diskette packages.
   private void gotSecondFile () {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.gotSecondFile()");    }

      // Reads the stage-2 file for the zip's name and size, shows the progress bar and starts
      // stage 3.
      boolean proceedFTPProcess = true;
      
      whichFileWeAreWorkingOn = 3;

      //the first line of the file holds the name of the update zip file and its size
      BufferedReader inBufferedReader = null;
      try {
         inBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(dfw.locationOfTemp+System.getProperty("file.separator")+finalFTPFile)));
         
         // Only the first line is used: a name and a byte count separated by whitespace. For
         // example, "pkgs.zip 4000000" sets the name to pkgs.zip and the size to 4000000.
         String someString = inBufferedReader.readLine();
         StringTokenizer t = new StringTokenizer(someString);
         dfw.updateZIPFileName = t.nextToken().trim();
         updateZIPFileSize     = Integer.parseInt(t.nextToken().trim());
         // The zip name becomes a local temp path, so it must be a plain name just like the
         // stage-2 file name.
         checkLocalFileName(dfw.updateZIPFileName);

         if (0 > 20) {
            System.err.println("dfw.updateZIPFileName  = '" + dfw.updateZIPFileName + "'");
            System.err.println("updateZIPFileSize  = '" + updateZIPFileSize + "'");
         }
      } catch (IOException e) {
         if (0 > 10) {System.err.println("Inside the catch (IOException e) in InitialFTPConnectWindow.SendMessage (String message)");    }
         // On failure, same handling as in gotFirstFile: stop, offer the fallback, and route or
         // close.
         proceedFTPProcess = false;
         dfw.usingInternet = false;

         KDialog theKDialog = new KDialog(
            dfw.outmostComponent,
            mri_df_ftp_no_connection_title,
            mri_df_ftp_no_connection,
            true,
            dfw.dialogBoxYES,
            dfw.dialogBoxNO,
            dfw.yourComponentHereScrollBarSpeed,
            dfw.yourComponentHereBackground,
            dfw.yourComponentHereDefaultFont,
            dfw.yourComponentHereDefaultFont);
         theKDialog.show();
         if (theKDialog.getButtonClicked() == 1) {
            if (dfw.validCDFilesFound) {
               //show Packages page
               dfw.showWindow(265);
            } else if (dfw.runningFromInstalledToPCVersion) {
               dfw.showWindow(314);
               } else {
                  //load up the properties from the local dfdata.zip
                  dfw.usingInternet = false;
                  PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,
                                                                           false,
                                                                           dfw.runningDisketteFactory,
                                                                           dfw.sgLocale,
                                                                           "dfdata.zip",
                                                                           dfw.dfh1.language);
                  

                  dfw.showWindow(265);
                  }
            } else {
               outsideWindow.destroy();
               }
         }

      // The bar is shown before the transfer starts so that the earliest progress updates are
      // visible.
      if (proceedFTPProcess) {
         //here is where we put up a progress bar before we start getting the third file, which is the largest.
         putUpProgressBarDialog();

         //here is where we start processing the next file
         startFTPAttempt();
         }

      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.gotSecondFile()");    }
      }

   //when the third file comes in, process data and start
   private void gotThirdFile () {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.gotThirdFile()");    }

      // Does nothing if the Internet path was abandoned between the stage-3 message and this call.
      if (dfw.usingInternet) {
         String fromAugmentedReadMeObject = "/";

         // Sets the busy cursor while the downloaded zip is parsed on this thread.
         dfw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         // With the true flag and the full temp path, the downloaded zip is loaded into dfw.dfh2.
         // A false result is treated as a corrupted download.
         boolean aSuccessfulPassThroughTheListOfAvailablePackages = PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(
                                                                           dfw.dfh2,
                                                                           true,
                                                                           dfw.runningDisketteFactory,
                                                                           dfw.sgLocale,
                                                                           dfw.locationOfTemp+System.getProperty("file.separator")+dfw.updateZIPFileName,
                                                                           dfw.dfh1.language
                                                                           );

         boolean thirdFileWasntCorrupted = aSuccessfulPassThroughTheListOfAvailablePackages;

         if (thirdFileWasntCorrupted) {
            boolean safeToDownload = false;
            String versionString = "";
            // The downloaded data lists the supported versions, separated by spaces; a missing key
            // counts as unsupported.
            String versionInfo = dfw.dfh2.categoryInformationStrings_I.getProperty("SUPPORTED_DISKETTE_FACTORY_VERSIONS");
            if (versionInfo!=null) {
               StringTokenizer aStringTokenizer = new StringTokenizer(versionInfo," ");
               // Tokens are trimmed and upper-cased, and the loop stops at the first "7.0".
               // Example: "6.0 7.0" matches on the second token; "6.5" never matches.
               while ((!safeToDownload) && (aStringTokenizer.hasMoreTokens())) {
                  versionString = aStringTokenizer.nextToken().trim().toUpperCase();
                  if (versionString.equals("7.0".toUpperCase())) {
                     safeToDownload = true;
                  }
               }
            }
            
            if (safeToDownload) {
               //show the PACKAGES screen
               if (dfw.usingInternet) {
                  dfw.showWindow(265);
                  }
               } else {
                  //the properties files we just got from the web say we can't work with the version we are

                  try {
                     // Downloaded wording is used when present; otherwise the constructor's copies
                     // remain.
                     mri_df_error_unsupported_version_title = dfw.dfh2.unsupportedVersionMessageStringsLS_I.getString("MRI_DF_ERROR_UNSUPPORTED_VERSION_TITLE");
                     mri_df_error_unsupported_version_i     = dfw.dfh2.unsupportedVersionMessageStringsLS_I.getString("MRI_DF_ERROR_UNSUPPORTED_VERSION_I");
                  } catch (MissingResourceException e) {
                     //if the downloaded properties don't have the strings, keep the ones loaded in the constructor
                  }

                  // Clearing the flag first means any late callback is ignored while the dialog is
                  // open.
                  dfw.usingInternet = false;
                  KDialog theKDialog = new KDialog(
                           dfw.outmostComponent,
                           mri_df_error_unsupported_version_title,
                           mri_df_error_unsupported_version_i,
                           true,
                           dfw.dialogBoxOK,
                           dfw.dialogBoxCANCEL,
                           dfw.yourComponentHereScrollBarSpeed,
                           dfw.yourComponentHereBackground,
                           dfw.yourComponentHereDefaultFont,
                           dfw.yourComponentHereDefaultFont);
                  theKDialog.show();
                  // Button 1 goes on with card 265 if valid CD files exist, otherwise card 314.
                  // Any other answer closes the window.
                  if (theKDialog.getButtonClicked() == 1) {
                     //if using CD stuff, show Packages window
                     if (dfw.validCDFilesFound) {
                        dfw.showWindow(265);
                        } else {
                           dfw.showWindow(314);
                           }
                     } else {
                        //the user chose not to go on
                        outsideWindow.destroy();
                        }
                  }
               } else {
                  //something was wrong with the downloaded properties files
                  somethingWasWrongWithTheDownloadedFiles ();
                  }
         }

      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.gotThirdFile()");    }
      }

   //called when we can't use the files we downloaded.  Ask whether to go on without them
   //and if the user doesn't want to, just shut down
   private void somethingWasWrongWithTheDownloadedFiles () {
      if (0 > 10) {System.err.println("At start of somethingWasWrongWithTheDownloadedFiles()");    }
      // Abandons the Internet path before asking whether to go on without the download.
      dfw.usingInternet = false;

      KDialog theKDialog = new KDialog(
         dfw.outmostComponent,
         mri_df_ftp_corrupted_file_from_ftp_title,
         mri_df_ftp_corrupted_file_from_ftp,
         true,
         dfw.dialogBoxYES,
         dfw.dialogBoxNO,
         dfw.yourComponentHereScrollBarSpeed,
         dfw.yourComponentHereBackground,
         dfw.yourComponentHereDefaultFont,
         dfw.yourComponentHereDefaultFont);
      theKDialog.show();
      // Yes goes to card 265 when valid CD files exist, otherwise card 90210. No closes the outer
      // window.
      if (theKDialog.getButtonClicked() == 1) {
         //go with the CD packages if they are there
         if (dfw.validCDFilesFound) {
            dfw.showWindow(265);
   
            } else {
               dfw.showWindow(90210);
               }
         } else {
            //if the user didn't press one and didn't press the other, terminate
            outsideWindow.destroy();
            }

      if (0 > 10)   {System.err.println("At end   of somethingWasWrongWithTheDownloadedFiles()");    }
      }

   //a file name that is stored in the temp directory must be a plain name without any directory part
   private static void checkLocalFileName(String name) throws IOException {
      // A name passes only if File.getName() returns it unchanged and it is not "." or "..". For
      // example, "sub/a.zip" becomes "a.zip" and fails. A null name is not checked.
      if (name != null && (!new File(name).getName().equals(name) || name.equals(".") || name.equals(".."))) {
         throw new IOException("Invalid file name: " + name);
         }
      }

   //method to put up the progress bar
   private void putUpProgressBarDialog () {
      if (0 > 10) {System.err.println("At start of InitialFTPConnectWindow.putUpProgressBarDialog()");    }

      //make the progressBarPanel go visible
      progressBarPanel.setVisible(true);
      // Changes the heading to the downloading message, then invalidates and revalidates so the
      // newly visible panel is laid out.
      line1.setText(mri_df_ftp_downloading);
      line1.invalidate();
      mainPanel.validate();

      if (0 > 10)   {System.err.println("At end   of InitialFTPConnectWindow.putUpProgressBarDialog()");    }
      }
      
   //empty overridden method
   public void backButtonClicked(ActionEvent e) {}

   //empty overridden method
   public void nextButtonClicked(ActionEvent e) {}

   //method to destroy the window
   public void exitButtonClicked(ActionEvent e) {
      // The wizard's Exit button closes the whole wizard window, not just this card.
      dfw.destroy();
      }

   //empty overridden method
   public void helpButtonClicked(ActionEvent e) {}

   public void setButtonsVisibility() {
      // During the download only Exit is offered; Back, Next and Help are hidden.
      outsideWindow.setButtonVisible(dfw.backButtonValue, false);
      outsideWindow.setButtonVisible(dfw.nextButtonValue, false);
      outsideWindow.setButtonVisible(dfw.exitButtonValue, true);
      outsideWindow.setButtonVisible(dfw.helpButtonValue, false);
      }

   public String getTopicHeaderString() {
      // Card heading text is read from the bundle on each call.
      return dfw.dfh1.initialFTPConnectWindowStringsLS.getString("MRI_DF_FTP_DOWNLOAD_ATTEMPT_TITLE");
      }

}//end of InitialFTPConnectWindow class
