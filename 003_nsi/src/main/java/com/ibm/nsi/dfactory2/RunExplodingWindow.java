package com.ibm.nsi.dfactory2;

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
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class RunExplodingWindow extends DisketteFactoryWindowCard implements ActionListener, Runnable {

   private PackagesWindow pw = null;
   private OutsideWindowInterface outsideWindow = null;
   private String fileImagePath = "";
   private JCheckBox selectedFile = null ;
   private JPanel buttonPanel = null;
   private JButton cancelButton = null;
   private Process runexe;
   private volatile boolean stopThisThread ;
   private String fileName="", fileDescription="";
   private String mri_df_running_executable="", mri_df_missing_cd_title="", mri_df_missing_cd="";
   private String mri_df_all_done_main_menu_or_more_title="", mri_df_all_done_main_menu_or_more="";
   private String mri_df_error_executable_title="", mri_df_ioexception_executable="", mri_df_interruptedexception_executable="";
   
   RunExplodingWindow(PackagesWindow pw, OutsideWindowInterface outsideWindow, String fileImagePath, JCheckBox selectedFile) {

      if (pw.DEBUG > 10) System.out.println("At start of RunExplodingWindow, fileImagePath = '"+fileImagePath+"'");

      this.pw = pw;
      this.outsideWindow = outsideWindow;
      this.fileImagePath = fileImagePath;

      // The checkbox for the file that we're showing info for
      this.selectedFile = selectedFile;

      // Routinely set key details of our contents:
      this.setLayout(new BorderLayout());
      this.setBackground(pw.yourComponentHereBackground);

      mainPanel = new JPanel();

      buttonPanel = new JPanel();
      
      // Pick up info about the item chosen, such as it's contained in the
      // diskettes and packages strings files.
      fileName = selectedFile.getActionCommand().substring(2);

      fileDescription = pw.dfh2.packageAndDisketteInfoStringsLS.getString(fileName + "_Title");

      // Load strings from our strings file(s)
      mri_df_running_executable = pw.dfh1.runExplodingWindowStringsLS.getString("MRI_DF_RUNNING_EXECUTABLE");
      mri_df_error_executable_title = pw.dfh1.runExplodingWindowStringsLS.getString("MRI_DF_ERROR_EXECUTABLE_TITLE");
      mri_df_ioexception_executable = pw.dfh1.runExplodingWindowStringsLS.getString("MRI_DF_IOEXCEPTION_EXECUTABLE");
      mri_df_interruptedexception_executable = pw.dfh1.runExplodingWindowStringsLS.getString("MRI_DF_INTERRUPTEDEXCEPTION_EXECUTABLE");

      mri_df_missing_cd_title = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_MISSING_CD_TITLE");
      mri_df_missing_cd = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_MISSING_CD");

      mri_df_all_done_main_menu_or_more_title = pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_ALL_DONE_MAIN_MENU_OR_MORE_TITLE");
      mri_df_all_done_main_menu_or_more = pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_ALL_DONE_MAIN_MENU_OR_MORE");

      // Fill in the panels that make up 'this' component:
      fillInMainPanel();
      fillInButtonPanel();
      
      // Throw our panels into 'this' component:
      this.add(mainPanel, BorderLayout.CENTER);     
      this.add(buttonPanel, BorderLayout.SOUTH);

      // Start executing the command this window is supposed to run:
      Thread runner = new Thread(this);
      // The worker thread starts from the constructor, so every field it reads in run() has to be
      // assigned above this line, including the strings and the cancel button.
      runner.start();
      if (pw.DEBUG > 10) System.out.println("At end   of RunExplodingWindow, fileImagePath = '"+this.fileImagePath+"'");
   }

   private void fillInMainPanel() {

      if (pw.DEBUG > 10) System.out.println("At start of RunExplodingWindow.fillInMainPanel");

      // Set the Main Panel to have a special horizontal layout :
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));

      mainPanel.setBackground(pw.yourComponentHereBackground);

      // Initialize and set attributes of a panel that goes into the scrollpane:
      JPanel temp1Panel= new JPanel();
      temp1Panel.setLayout(new BoxLayout(temp1Panel, BoxLayout.Y_AXIS));
      temp1Panel.setBackground(pw.yourComponentHereBackground);

      JPanel temp8Panel= new JPanel();
      temp8Panel.setLayout(new BoxLayout(temp8Panel, BoxLayout.X_AXIS));
      temp8Panel.setBackground(pw.yourComponentHereBackground);
      JPanel temp9Panel= new JPanel();
      temp9Panel.setLayout(new BoxLayout(temp9Panel, BoxLayout.X_AXIS));
      temp9Panel.setBackground(pw.yourComponentHereBackground);

      // put a label into the panel to act as a title of the panel
      JLabel sectionTitleLabel = new JLabel(mri_df_running_executable);
      sectionTitleLabel.setFont(pw.fontForTitlesInTheInsideWindow);
      sectionTitleLabel.setBackground(pw.yourComponentHereBackground);
      sectionTitleLabel.setForeground(pw.colorForTitlesInTheInsideWindow);
      temp8Panel.add(sectionTitleLabel);
      temp8Panel.add(Box.createHorizontalGlue());

      JLabel explanationLabel = new JLabel("   "+fileDescription);
      explanationLabel.setFont(pw.yourComponentHereDefaultFont);
      explanationLabel.setBackground(pw.yourComponentHereBackground);
      explanationLabel.setForeground(pw.yourComponentHereDefaultTextColor);
      temp9Panel.add(explanationLabel);
      temp9Panel.add(Box.createHorizontalGlue());
      
      temp1Panel.add(Box.createVerticalStrut(pw.topIndentAmountForTheInsideWindow));      
      temp1Panel.add(temp8Panel);
      temp1Panel.add(Box.createVerticalStrut(pw.verticalSpaceBetweenTopTitleAndWhatsBelow));
      temp1Panel.add(temp9Panel);
      
      temp1Panel.add(Box.createVerticalGlue());

      JScrollPane sectionScrollPane = new JScrollPane(temp1Panel);
      sectionScrollPane.setBorder(null); // makes it pretty
      sectionScrollPane.getVerticalScrollBar().setUnitIncrement(pw.yourComponentHereScrollBarSpeed);
      sectionScrollPane.getHorizontalScrollBar().setUnitIncrement(pw.yourComponentHereScrollBarSpeed);

      // put the scrollpane into the mainPanel :
      mainPanel.add(Box.createHorizontalStrut(pw.leftSideIndentAmountForTheInsideWindow));
      mainPanel.add(sectionScrollPane);

      if (pw.DEBUG > 10) System.out.println("At end of RunExplodingWindow.fillInMainPanel");
   }

   private void fillInButtonPanel() {

      if (pw.DEBUG > 10) System.out.println("At end of RunExplodingWindow.fillInButtoButtonPanel");

      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
      buttonPanel.setBackground(pw.yourComponentHereBackground);

      JPanel tempPanel = new JPanel();
      tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));
      tempPanel.setBackground(pw.yourComponentHereBackground);

      cancelButton = new JButton(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_CANCEL"));
      cancelButton.setToolTipText(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_HOVERH_CANCEL"));
      // Only the first character of the mnemonic string is used. An empty string would throw
      // ArrayIndexOutOfBoundsException here.
      cancelButton.setMnemonic(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_CANCEL_MNEMONIC").toCharArray()[0]);
      cancelButton.setBorderPainted(false);
      cancelButton.setFont(pw.fontForButtonsOnBottomRowOfInsideWindow);
      cancelButton.setMargin(new Insets(0, 0, 0, 0)); // makes it pretty
      cancelButton.setBackground(pw.yourComponentHereBackground);
      cancelButton.setForeground(pw.colorForButtonTextOnBottomRowOfInsideWindow);
      cancelButton.addActionListener(this);

      tempPanel.add(Box.createHorizontalGlue());
      tempPanel.add(cancelButton);
      tempPanel.add(Box.createHorizontalStrut(pw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow));

      buttonPanel.add(outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
      buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
      buttonPanel.add(tempPanel);
      buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));

      if (pw.DEBUG > 10) System.out.println("At end of RunExplodingWindow.fillInButtoButtonPanel");
   }

   public void actionPerformed(ActionEvent e) {

      if (pw.DEBUG > 10) System.out.println("At start of RunExplodingWindow.actionPerformed(ActionEvent e)");

      if (e.getSource() == cancelButton) {
         pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         // Set the flag before destroy() so that when waitFor() returns in run(), the early exit
         // is already visible and the cancel screen is shown instead of the completion flow.
         stopThisThread = true;
         // runexe is null until exec() returns on the worker thread, so a cancel click before that
         // point only sets the flag and the process still starts.
         if(runexe!=null) runexe.destroy();
      }

      if (pw.DEBUG > 10) System.out.println("At end   of RunExplodingWindow.actionPerformed(ActionEvent e)");
   }

   public void run() {

      if (pw.DEBUG > 10) System.out.println("At start of RunExplodingWindow.run(), fileImagePath = "+fileImagePath);

      // Reset here rather than relying on the field default; a cancel click that lands before this
      // line is wiped out.
      stopThisThread = false;

      File imageFile = new File(fileImagePath);

      // Keep asking for the CD until the image file can be found
      while (!imageFile.exists()) {
         KDialog oKCancelDialog = new KDialog(pw.outmostComponent,
                             mri_df_missing_cd_title,
                             mri_df_missing_cd,
                             true,
                             pw.dialogBoxOK,
                             pw.dialogBoxCANCEL,
                             pw.yourComponentHereScrollBarSpeed,
                             pw.yourComponentHereBackground,
                             pw.yourComponentHereDefaultFont,
                             pw.yourComponentHereDefaultFont);

         oKCancelDialog.show();
         // A value of 1 is what this code takes as OK; anything else tears down the outer window.
         if (oKCancelDialog.getButtonClicked() != 1) {
            outsideWindow.destroy();
         }
      }

      // determine what we are going to execute
      String exeToRun = "";
      String dosPart = "";

      String realExeToRun = fileImagePath;

      // See if we have to add "cmd /c" or "command.com /c" to this command
      String keyWord = fileName + "_DOS_Program";
      String dosProgramFlag = pw.dfh2.disketteInformationStrings.getProperty(keyWord);

      // The comparison ignores case, so "true" and "True" also count; a missing key means the
      // image runs directly.
      if (dosProgramFlag != null && dosProgramFlag.toUpperCase().equals("TRUE")) {

         // start /w makes the shell wait for the started program, so waitFor() below tracks the
         // real program and not just the shell.
         dosPart = " start /w " + realExeToRun;

         String initialPart = "";

         // A system whose name contains 95 or 98 gets command.com; every other system, including
         // non-Windows ones, gets cmd.exe.
         if (System.getProperty("os.name").indexOf("95") != -1 || System.getProperty("os.name").indexOf("98") != -1) {
            initialPart = "command.com /c";
         } else {
            initialPart = "cmd.exe /c";
         }

         exeToRun = initialPart + dosPart;

      } else {
         exeToRun = realExeToRun;
      }

      if (pw.DEBUG > 10) System.out.println("about to execute : " + exeToRun);

      try {

         // exec(String) splits the command on whitespace with no quoting, so an image path
         // containing spaces reaches the process as several arguments.
         runexe = (Runtime.getRuntime()).exec(exeToRun);

         // The process has already started at this point. pw.destroy() runs before waitFor(), so
         // this thread keeps waiting on the process afterwards.
         if (pw.killAfterStartingEXE) {
            pw.destroy();
         }

         // This blocks the worker thread until the process exits; an exit caused by destroy() from
         // cancel or exit also ends the wait.
         runexe.waitFor();

      }
      catch (InterruptedException intException) {
         // Both failure paths set the flag so that, after the dialog, the flow below sends the
         // user back instead of carrying on to the next checkbox.
         stopThisThread = true;

         System.out.println("InterruptedException while executing '" + exeToRun + "'. " + intException);

         KDialog infoDialog = new KDialog(pw.outmostComponent,
                          mri_df_error_executable_title,
                          mri_df_interruptedexception_executable,
                          true,
                          pw.dialogBoxOK,
                          "",
                          pw.yourComponentHereScrollBarSpeed,
                          pw.yourComponentHereBackground,
                          pw.yourComponentHereDefaultFont,
                          pw.yourComponentHereDefaultFont);

         infoDialog.show();
      }
      // catch block for system input/output errors
      catch (IOException ioException) {
         stopThisThread = true;

         System.out.println("IOException while executing '" + exeToRun + "'. " + ioException);

         KDialog infoDialog = new KDialog(pw.outmostComponent,
                          mri_df_error_executable_title,
                          mri_df_ioexception_executable,
                          true,
                          pw.dialogBoxOK,
                          "",
                          pw.yourComponentHereScrollBarSpeed,
                          pw.yourComponentHereBackground,
                          pw.yourComponentHereDefaultFont,
                          pw.yourComponentHereDefaultFont);

         infoDialog.show();
      }

      // Only a run with no cancel and no exception reaches the else branch, which moves on to the
      // next selection.
      if (stopThisThread){
         pw.showWindow(323);
      }
      else {
         // Uncheck the checkbox again -- doing this without an Event involved
         selectedFile.setSelected(false);

         // see if any of our checkboxes still have a file selected on them :
         boolean done = false;
         boolean foundSelectedCheckBoxStill = false;
         JCheckBox oneCB = null;
         Enumeration filesCheckBoxesEnumeration = pw.disketteCheckBoxes.elements();
         // This stops at the first selected checkbox, and oneCB is left pointing at it; that box
         // is passed on below.
         while (!done && filesCheckBoxesEnumeration.hasMoreElements()) {
            oneCB = (JCheckBox)filesCheckBoxesEnumeration.nextElement();

            if (oneCB.isSelected()) {
               foundSelectedCheckBoxStill = true;
               done = true;
            }
         };

         if (foundSelectedCheckBoxStill) {

            // remove the OKToExplodeFileWindow from the card layout :
            pw.removeWindowFromCardLayout(pw.oKToExplodeFileWindow);

            // dispose of it since it points to this object
            // and the object points to that -- thus making garbage
            // collections unable, otherwise, to figure out that this
            // was garbage.
            pw.oKToExplodeFileWindow = null;

            // automatically move over to the next checkbox and, if it's files
            // selected, display the correct copy prompts.
            DetermineImageType.displayCorrectTypePrompt(pw, outsideWindow, oneCB);
         }
         else {
            // If we are running as an extension from NSI CD :
            if (pw.runningAsPartOfANOSFromNSICD) {
               pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
               
               CommunicatingInsideWindowInterface cIWI = null;
               
               // Only components that implement the interface get notified before control passes
               // back; others are switched to with no notice.
               if (pw.componentToGoBackTo instanceof CommunicatingInsideWindowInterface) {
                  cIWI = (CommunicatingInsideWindowInterface)pw.componentToGoBackTo;
                  // The 1 and null are passed as they stand to the notified component.
                  cIWI.calledComponentAboutToTransferControl(1, null);
               }
               
      			try {
      				// The cast fails at runtime if componentToGoBackTo is not a Component; the
      				// catch then tears down the outer window.
      				outsideWindow.setYourComponentHere((Component)pw.componentToGoBackTo);
      			}
      			catch(Exception e) {
      		   	System.out.println("For some reason, I couldn't switch to the component after the Package Window!");
      		   	outsideWindow.destroy();
      			}
      			
               // change the cursor back from an hour glass to an arrow :
               pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            else if (pw.cdWeAreRunningFrom == 1) {
            	KDialog oKCancelDialog = new KDialog(pw.outmostComponent,
                        mri_df_all_done_main_menu_or_more_title,
                        mri_df_all_done_main_menu_or_more,
                        true,
                        pw.dialogBoxOK,
                        pw.dialogBoxCANCEL,
                        pw.yourComponentHereScrollBarSpeed,
                        pw.yourComponentHereBackground,
                        pw.yourComponentHereDefaultFont,
                        pw.yourComponentHereDefaultFont);

               oKCancelDialog.show();
               if (oKCancelDialog.getButtonClicked() == 1) {
               
                  pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                  
                  CommunicatingInsideWindowInterface cIWI = null;
                  
                  if (pw.componentToGoBackToLeavingDFCompletely instanceof CommunicatingInsideWindowInterface) {
                     cIWI = (CommunicatingInsideWindowInterface)pw.componentToGoBackToLeavingDFCompletely;
                     cIWI.calledComponentAboutToTransferControl(1, null);
                  }
      		
               	try {
               		outsideWindow.setYourComponentHere((Component)pw.componentToGoBackToLeavingDFCompletely);
               	}
               	catch(Exception e) {
               			System.err.println("For some reason, I couldn't switch to the component before DF Window!");
               			outsideWindow.destroy();
               	}
      			
                  // change the cursor back from an hour glass to an arrow :
                  pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               }
               else {
                  pw.showWindow(323);
               }
            }
            else {
            	// Without the other two contexts, the diskettes window is marked before window 323
            	// is shown.
            	pw.diskettesWindow.setSelectKey(true);
               pw.showWindow(323);
            }
         }
      }
      if (pw.DEBUG > 10) System.out.println("At end   of RunExplodingWindow.run(), fileImagePath = "+fileImagePath);
   }

   /**
    * What to do if the A: Back button is clicked.
    */
   public void backButtonClicked(ActionEvent e) {

   }

   /**
    * What to do if the B: Next button is clicked.
    */
   public void nextButtonClicked(ActionEvent e) {

   }

   /**
    * What to do if the C: Exit button is clicked.
    */
   public void exitButtonClicked(ActionEvent e) {
      // If the process is still running, end it before tearing down, so it does not outlive the
      // window.
      if ( runexe != null ) {
         runexe.destroy();
      }
      pw.destroy();
   }
   
   /**
    * What to do if the D: Help button is clicked.
    */
   public void helpButtonClicked(ActionEvent e) {

   }

   /**
    * set the appropriate A-D buttons on the form we are showing to be lit up or not.
    */
   public void setButtonsVisibility() {

      // While the executable runs, only Exit is offered; Back, Next and Help stay hidden.
      outsideWindow.setButtonVisible(pw.backButtonValue,  false);
      outsideWindow.setButtonVisible(pw.nextButtonValue,  false);
      outsideWindow.setButtonVisible(pw.exitButtonValue,  true);
      outsideWindow.setButtonVisible(pw.helpButtonValue,  false);

   }

   /**
    * Returns the string to show in the Help->Topics Window's middle panel for this card.
    */
   public String getTopicHeaderString() {

      return pw.dfh1.runExplodingWindowStringsLS.getString("MRI_DF_RUNNING_EXECUTABLE_TOPIC_HEADER");

   }
   
   
}
