package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.loaddskf.LoadDisk;
import com.ibm.nsi.common.misc.SimpleNotifier;
import com.ibm.nsi.common.misc.StringTools;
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
import javax.swing.SwingUtilities;

/**
 * Card that writes the selected diskette image to drive a: and shows the progress.<br>
 */

//------------------------
//
//Class RunLoadDSKFWindow
//
//------------------------

class RunLoadDSKFWindow extends DisketteFactoryWindowCard 
                        implements ActionListener,
                                   com.ibm.nsi.common.misc.SimpleNotifier,
                                   Runnable {

  //=====================================================================
  // Instance Variables
  //=====================================================================

  //---------------------------
  // Variables Set By Constructor
  //---------------------------
  
  private   PackagesWindow       pw              = null;
  private   OutsideWindowInterface    outsideWindow   = null;
  private   String               disketteImagePath = "";
  private   JCheckBox            selectedDiskette  = null;

  //------------------------------
  // Variables for a Standard Panel
  //------------------------------

  private   JPanel       buttonPanel        = null;
  private   JButton      cancelButton       = null;

  // the LoadDisk object
  LoadDisk ld = null;

  // set when the user cancels this card
  private boolean cancelled = false;
  
  // the progress bar
  private JProgressBar progressBar = null;

  // the name of the selected diskette
  private String disketteName  = "";
  private String disketteTitle = "";
  
  // options variables
  private String extra_loaddskf_options = "";

  // the diskette's size
  private String disketteSize = "";


  //----------------------
  // Message variables
  //----------------------

    private String mri_df_error_diskette_creation_title      = "";
    private String mri_df_error_no_diskette_java             = "";
    private String mri_df_error_diskette_write_prot_java     = "";
    private String mri_df_error_diskette_wrong_size_java     = "";
    private String mri_df_error_diskette_warning_java        = "";
    private String mri_df_pop_diskette_out_title             = "";
    private String mri_df_pop_diskette_out                   = "";
    private String mri_df_creating_diskette                  = "";
    private String mri_df_progress                           = "";
    private String mri_df_missing_cd_title                   = "";
    private String mri_df_missing_cd                         = "";
    private String mri_df_all_done_main_menu_or_more_title   = "";
    private String mri_df_all_done_main_menu_or_more         = "";


  // for increasing the progress bar
  private int percent = 0;
  
  // the size of the image file
  private int imageFileSize = 0;
  
  // The possible English messages and the chkdskt.exe return codes:
  static final int
  CANNOT_FORMAT_TARGET_DISK                    = 1,
  DISK_CREATED_SUCCESSFULLY                    = 2,
  DISK_ERROR                                   = 3,
  DISK_WRITE_PROTECTED                         = 4,
  ERROR_WHILE_WRITING_THE_DISK_DATA            = 5,
  TARGET_DISK_IS_WRONG_FORMAT_9_SECTORS_EXPECTED   = 6,
  TARGET_DISK_IS_WRONG_FORMAT_18_SECTORS_EXPECTED    = 7,
  TARGET_DISK_IS_WRONG_FORMAT_36_SECTORS_EXPECTED  = 8,
  RC_FORMATTED_DISKETTE                        = 0,
  RC_UNFORMATTED_DISKETTE                      = 1,
  RC_NO_DISKETTE                               = 2,
  RC_WRITE_PROTECTED_DISKETTE                  = 3,
  RC_DISKETTE_TOO_SMALL                        = 4;
  


  //=====================================================================
  // Constructor
  //=====================================================================
  
  RunLoadDSKFWindow(PackagesWindow    pw,
                    OutsideWindowInterface outsideWindow,
                    String            disketteImagePath,
                    JCheckBox         selectedDiskette){

    // debug
    if(pw.debugMessageLevel>10) System.err.println("At start of RunLoadDSKFWindow, disketteImagePath = '" + disketteImagePath + "'");


    // store the values we're passed
    this.pw               = pw;
    this.outsideWindow    = outsideWindow;
    this.disketteImagePath  = disketteImagePath;
    this.selectedDiskette   = selectedDiskette;


    // fill in my layout with my stuff
    setLayout(new BorderLayout());
    setBackground(this.pw.yourComponentHereBackground);


    // create and fill in the main panel
    mainPanel   = new JPanel();
    buttonPanel  = new JPanel();

    // set the name of the current selected diskette
    disketteName = (selectedDiskette.getActionCommand()).substring(2);
    // The first two characters of the action command are dropped; the rest is the key prefix for
    // the title and size lookups, so a command shorter than two characters throws here.
    disketteTitle = pw.dfh2.packageAndDisketteInfoStringsLS.getString(disketteName + "_Title");
    disketteSize  = pw.dfh1.insertDisketteWindowStringsLS.getString(pw.dfh2.disketteInformationStrings.getProperty(
                    disketteName + "_Size"));

    mri_df_error_diskette_creation_title      = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_ERROR_DISKETTE_CREATION_TITLE");
    mri_df_error_no_diskette_java   = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_ERROR_NO_DISKETTE_JAVA");
    // The size string is put into the message text, so the no-diskette, wrong-size and warning
    // messages all name the expected diskette size.
    mri_df_error_no_diskette_java   = StringTools.replaceParametersInString(mri_df_error_no_diskette_java, disketteSize);
    mri_df_error_diskette_write_prot_java = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_ERROR_DISKETTE_WRITE_PROT_JAVA");
    mri_df_error_diskette_wrong_size_java = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_ERROR_DISKETTE_WRONG_SIZE_JAVA");
    mri_df_error_diskette_wrong_size_java = StringTools.replaceParametersInString(mri_df_error_diskette_wrong_size_java, disketteSize);
    mri_df_error_diskette_warning_java = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_ERROR_DISKETTE_WARNING_JAVA");
    mri_df_error_diskette_warning_java = StringTools.replaceParametersInString(mri_df_error_diskette_warning_java, disketteSize);
    mri_df_creating_diskette                 = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_CREATING_DISKETTE");
    mri_df_progress                 = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_PROGRESS");
    
    mri_df_missing_cd_title                  = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_MISSING_CD_TITLE");
    mri_df_missing_cd                     = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_MISSING_CD");
    mri_df_pop_diskette_out_title            = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_POP_DISKETTE_OUT_TITLE");
    mri_df_pop_diskette_out                 = pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_POP_DISKETTE_OUT");
    mri_df_all_done_main_menu_or_more_title    = pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_ALL_DONE_MAIN_MENU_OR_MORE_TITLE");
    mri_df_all_done_main_menu_or_more      = pw.dfh1.disketteFactoryCommonStringsLS.getString("MRI_DF_ALL_DONE_MAIN_MENU_OR_MORE");


    fillInMainPanel();
   
    
    // create and fill in the button panel
    fillInButtonPanel();


    // put the main panel and the button panel into this card layout window
    add(mainPanel,   BorderLayout.CENTER );
    add(buttonPanel,  BorderLayout.SOUTH  );
    

    // check the diskette and write the image in a separate thread
    new Thread(this).start();


    // debug
    if(pw.debugMessageLevel>10) System.err.println("At end   of RunLoadDSKFWindow, disketteImagePath = '" + this.disketteImagePath  + "'");


  } // end constructor


  //=====================================================================
  // fillInMainPanel
  //=====================================================================
  
  private void fillInMainPanel(){

    // lay out the main panel
    mainPanel.setLayout(    new BoxLayout(mainPanel,    BoxLayout.X_AXIS  ));
    mainPanel.setBackground(pw.yourComponentHereBackground    );
    
    // create stuff
    JPanel panel         = new JPanel();
    JPanel titlePanel     = new JPanel();
    JPanel titleLinePanel   = new JPanel();
    JPanel progressTextPanel = new JPanel();
    JPanel progressPanel   = new JPanel();

    JLabel label1        = null;

    // fill in panel
    panel.setLayout(      new BoxLayout(panel,      BoxLayout.Y_AXIS  ));
    panel.setBackground(    pw.yourComponentHereBackground      );
    titlePanel.setLayout(     new BoxLayout(titlePanel,    BoxLayout.X_AXIS  ));
    titlePanel.setBackground(   pw.yourComponentHereBackground      );
    titleLinePanel.setLayout(   new BoxLayout(titleLinePanel,  BoxLayout.X_AXIS  ));
    titleLinePanel.setBackground( pw.yourComponentHereBackground      );
    progressTextPanel.setLayout(  new BoxLayout(progressTextPanel, BoxLayout.X_AXIS  ));
    progressTextPanel.setBackground(pw.yourComponentHereBackground      );
    progressPanel.setLayout(    new BoxLayout(progressPanel,  BoxLayout.X_AXIS  ));
    progressPanel.setBackground(  pw.yourComponentHereBackground      );


    // add the title
    label1 = new JLabel(mri_df_creating_diskette);
    label1.setFont(pw.fontForTitlesInTheInsideWindow  );
    label1.setBackground(pw.yourComponentHereBackground  );
    label1.setForeground(pw.colorForTitlesInTheInsideWindow);
    titlePanel.add(label1);          
    titlePanel.add(Box.createHorizontalGlue());


    // add the diskette title
    label1 = new JLabel("   " + disketteTitle);
    label1.setFont(pw.yourComponentHereDefaultFont  );
    label1.setBackground(pw.yourComponentHereBackground  );
    label1.setForeground(pw.yourComponentHereDefaultTextColor);
    titleLinePanel.add(label1);
    titleLinePanel.add(Box.createHorizontalGlue());


    // add the progress label
    label1 = new JLabel(mri_df_progress);
    label1.setFont(pw.yourComponentHereDefaultFont  );
    label1.setBackground(pw.yourComponentHereBackground  );
    label1.setForeground(pw.yourComponentHereDefaultTextColor);
    progressTextPanel.add(Box.createHorizontalGlue());
    progressTextPanel.add(label1);
    progressTextPanel.add(Box.createHorizontalGlue());


    // add the progress bar stuff
    progressBar = new JProgressBar();
    progressBar.setStringPainted(true);
    progressBar.setFont(pw.yourComponentHereDefaultFont  );
    progressBar.setMinimum(0);
    progressBar.setMaximum(100);
    progressPanel.add(Box.createHorizontalGlue());
    progressPanel.add(progressBar);
    progressPanel.add(Box.createHorizontalGlue());


    // stuff it all together
    panel.add(Box.createVerticalStrut(pw.topIndentAmountForTheInsideWindow                ));
    panel.add(titlePanel                          );
    panel.add(Box.createVerticalStrut(pw.verticalSpaceBetweenTopTitleAndWhatsBelow   ));
    panel.add(titleLinePanel  );
    panel.add(Box.createVerticalStrut(10  ));
    panel.add(progressPanel  );
    panel.add(progressTextPanel  );
    panel.add(Box.createVerticalGlue());
    JScrollPane sp = new JScrollPane(panel);

    sp.setBorder(null);
    (sp.getVerticalScrollBar()).setUnitIncrement(pw.yourComponentHereScrollBarSpeed  );
    (sp.getHorizontalScrollBar()).setUnitIncrement(pw.yourComponentHereScrollBarSpeed  );
    mainPanel.add(Box.createHorizontalStrut(pw.leftSideIndentAmountForTheInsideWindow     ));
    mainPanel.add(sp);
    

  } // end private void fillInMainPanel()

  
  //=====================================================================
  // fillInButtonPanel
  //=====================================================================

  private void fillInButtonPanel(){

    // add buttonPanel
    buttonPanel.setLayout(    new BoxLayout(buttonPanel,      BoxLayout.Y_AXIS  )   );
    buttonPanel.setBackground(  pw.yourComponentHereBackground              );

    JPanel cancelButtonPanel  = new JPanel();

    cancelButtonPanel.setLayout(  new BoxLayout(cancelButtonPanel,  BoxLayout.X_AXIS  ));
    cancelButtonPanel.setBackground(pw.yourComponentHereBackground          );

    // add the cancel button
    cancelButton = new JButton(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_CANCEL"));
    cancelButton.setToolTipText(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_HOVERH_CANCEL"));
    // Only the first character of the mnemonic string is used; an empty string would throw
    // ArrayIndexOutOfBoundsException.
    cancelButton.setMnemonic(pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_CANCEL_MNEMONIC").toCharArray()[0]);
    cancelButton.setBorderPainted(false    );
    cancelButton.setFont(pw.fontForButtonsOnBottomRowOfInsideWindow  );
    
    cancelButton.setMargin(new Insets(0, 0, 0, 0)  );
    cancelButton.setBackground(pw.yourComponentHereBackground    );
    cancelButton.setForeground(pw.colorForButtonTextOnBottomRowOfInsideWindow  );

    cancelButton.addActionListener(this);
    cancelButtonPanel.add(Box.createHorizontalGlue());
    cancelButtonPanel.add(cancelButton             );
    cancelButtonPanel.add(Box.createHorizontalStrut(pw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow));

    buttonPanel.add(outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
    buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
    buttonPanel.add(cancelButtonPanel                                                                                                                                    );
    buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));

  }
  
  
  //=====================================================================
  // actionPerformed
  //=====================================================================

  public void actionPerformed(ActionEvent e){

    // debug
    if(pw.debugMessageLevel>10) System.err.println("At start of RunLoadDSKFWindow.actionPerformed(ActionEvent e)");

    // determine who called us
    if(e.getSource() == cancelButton) {
      // The wait cursor is set here and is not reset on this path; pw.showWindow(323) below is the
      // next step.
      pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // stop the creation process
      synchronized(this){
        cancelled = true;
        if(ld != null){
          // Stopping LoadDisk here and clearing ld means a later exit does not stop it again or make
          // the user wait for the diskette a second time.
          ld.stop();
        }
        ld = null;
      }

      // ask user to pop diskette out
      String OSInUse = System.getProperty("os.name");
      // On an os.name that contains 95 or 98 the user is asked to remove the diskette; on any
      // other system there is a fixed 5-second pause instead.
      if((OSInUse.indexOf("95") != -1 ) || (OSInUse.indexOf("98") != -1)){
        KDialog myDialogBox = new KDialog(pw.outmostComponent,
                                          mri_df_pop_diskette_out_title,
                                          mri_df_pop_diskette_out,
                                          true,
                                          pw.dialogBoxOK,
                                          "",
                                          pw.yourComponentHereScrollBarSpeed,
                                          pw.yourComponentHereBackground,
                                          pw.yourComponentHereDefaultFont,
                                          pw.yourComponentHereDefaultFont);
        myDialogBox.show();
      }
      else{
        // wait to pop the diskette out
        try{
          // This sleep runs on the event thread, so the window does not respond during those 5
          // seconds.
          Thread.sleep(5000);
        }
        catch(InterruptedException ex){ }
      }
      pw.showWindow(323);
    }
    
    // debug
    if(pw.debugMessageLevel>10) System.err.println("At end   of RunLoadDSKFWindow.actionPerformed(ActionEvent e)");
      
  }

  //=====================================================================
  // run
  //=====================================================================

  public void run(){
    // debug
    if(pw.debugMessageLevel>10) System.err.println("At start of RunLoadDSKFWindow.run(), extra_loaddskf_options = '" + extra_loaddskf_options + "'");

    // set the percent
    percent = 0;


    int rc = 0;
    boolean showChkdsktErrorDialog = false;
    String outputMessage = "";

    // keep asking for the CD until the image file exists
    while(!(new File(disketteImagePath)).exists()){

      KDialog myDialogBox = new KDialog(pw.outmostComponent,
                                        mri_df_missing_cd_title,
                                        mri_df_missing_cd,
                                        true       ,
                                        (pw.dialogBoxOK),
                                        (pw.dialogBoxCANCEL),
                                        pw.yourComponentHereScrollBarSpeed,
                                        pw.yourComponentHereBackground,
                                        pw.yourComponentHereDefaultFont,
                                        pw.yourComponentHereDefaultFont);
      myDialogBox.show();

      // if user cancels out, then quit DF
      if(myDialogBox.getButtonClicked() != 1){
        // 1 is taken to be the button code for OK; any other result closes the outer window.
        outsideWindow.destroy();
      }
    }

    //-------------------------------
    // run chkdskt.exe
    //-------------------------------
    pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      Process disketteChecker=Runtime.getRuntime().exec("chkdskt.exe");
      // Blocks this worker thread, not the event thread, until chkdskt.exe exits; its exit code
      // picks the branch of the switch below.
      rc=disketteChecker.waitFor();
      if(pw.debugMessageLevel>20) System.err.println("Inside of RunLoadDSKFWindow.run(), chkdskt_rc = '" + rc + "'");
    }
    catch (Exception er){
      // If chkdskt.exe cannot be started, or the wait is interrupted, the result is taken as an
      // unformatted diskette, so LoadDisk runs with /F instead of the card stopping.
      rc=RC_UNFORMATTED_DISKETTE;
      if(pw.debugMessageLevel>20) System.err.println("Inside of RunLoadDSKFWindow.run(), chkdskt.exe did not run correctly!");
    }

    // decide whether the chkdskt result needs an error dialog
    switch (rc){
      case RC_FORMATTED_DISKETTE:
        // the diskette is ok
        showChkdsktErrorDialog = false;
        break;
      case RC_UNFORMATTED_DISKETTE:
        // if the diskette is not formatted, run LoadDSKF with the /F option
        extra_loaddskf_options = "/F";
        showChkdsktErrorDialog = false;
        break;
      case RC_NO_DISKETTE:
        // if there is no diskette, display an information dialog
        outputMessage = mri_df_error_no_diskette_java;
        showChkdsktErrorDialog = true;
        break;
      case RC_WRITE_PROTECTED_DISKETTE:
        //  display a message that the diskette must not be write-protected
        outputMessage = mri_df_error_diskette_write_prot_java;

        // Reached only when the dialog was cancelled; there is no return after it, so the loop
        // tests the file again and shows the prompt again if it is still missing.
        showChkdsktErrorDialog = true;
        break;
      case RC_DISKETTE_TOO_SMALL:
        //  display a message that the diskette has the wrong size
        if(!pw.dfh2.disketteInformationStrings.getProperty(disketteName + "_Size").equals("Size720")){
          outputMessage = mri_df_error_diskette_wrong_size_java;
          showChkdsktErrorDialog = true;
        }
        else{
          showChkdsktErrorDialog = false;
        }
        break;
      default:
        // the diskette is unformatted
        extra_loaddskf_options = "/F";
        showChkdsktErrorDialog = false;
    } // end switch (rc)
    
    // return the cursor to normal
    pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    //-------------------------------
    // display a pop-up error message
    //-------------------------------

    if(showChkdsktErrorDialog){
      // debug
      if(pw.debugMessageLevel>20) System.err.println("Inside of RunLoadDSKFWindow.run(), a pop-up message is going to be desplayed.");

      KDialog myDialogBox = new KDialog(pw.outmostComponent,
                                        mri_df_error_diskette_creation_title,
                                        outputMessage,
                                        true       ,
                                        (pw.dialogBoxOK),
                                        (pw.dialogBoxCANCEL),
                                        pw.yourComponentHereScrollBarSpeed,
                                        pw.yourComponentHereBackground,
                                        pw.yourComponentHereDefaultFont,
                                        pw.yourComponentHereDefaultFont );

      // show dialog box
      myDialogBox.show();


      //-------------------------------
      // run the process again
      //-------------------------------

      if(myDialogBox.getButtonClicked() == 1){
        // Retrying calls run() again on the same thread, so each retry adds a stack frame; percent
        // is reset to 0 and chkdskt.exe runs again from the start.
        run();
      }

        //-------------------------------
        // exit out of the loop
        //-------------------------------
      else{
        // show the card
        pw.showWindow(323);
      }
    } // end if(showChkdsktErrorDialog)

    //-------------------------------
    // create the LoadDisk object
    //-------------------------------
    else{
      // Only this path starts the write, so ld is non-null only after chkdskt reported a usable
      // diskette; this card is the notifier that receives the progress, message and exception
      // callbacks.
      synchronized(this){
        if(!cancelled){
          ld = new LoadDisk (disketteImagePath,
                             "a:",
                             extra_loaddskf_options,
                             this);

          // start it up
          ld.start();
        }
      }
    }
    
    // debug
    if(pw.debugMessageLevel>10) System.err.println("At end   of RunLoadDSKFWindow.run(), extra_loaddskf_options = '" + extra_loaddskf_options + "'");

  } // end run


  //=====================================================================
  // HandleException
  //=====================================================================

  public void HandleException(Exception e) {
    // debug
    if(pw.debugMessageLevel>10) System.err.println("At start of RunLoadDSKFWindow.HandleException (Exception e)");

    // drop the LoadDisk object
    ld=null;

    // print the exception
    System.err.println(e);

    // figure out what happened
    String msg=e.toString();
    // Kept as a guard so that the upper-case and indexOf calls below never act on null.
    if(msg==null) msg="";
    // The match does not depend on case, because both the exception text and each phrase are
    // upper-cased.
    msg = msg.toUpperCase();
    // rc only classifies the exception and is not read afterwards; every case shows the same
    // warning dialog.
    int rc=0;

    // These checks go in order and the first match wins, so the "Disk created successfully" test
    // runs after the "Cannot format target disk" test.
    if((msg.indexOf(("Cannot format target disk").toUpperCase()))!=-1){
      rc=CANNOT_FORMAT_TARGET_DISK;}
    else if((msg.indexOf(("Disk created successfully").toUpperCase()))!=-1){
      rc=DISK_CREATED_SUCCESSFULLY;}
    else if((msg.indexOf(("Disk error").toUpperCase()))!=-1){
      rc=DISK_ERROR;}
    else if((msg.indexOf(("Access denied or the target disk is write protected").toUpperCase()))!=-1){
      rc=DISK_WRITE_PROTECTED;}
    else if((msg.indexOf(("Error while writing the disk data").toUpperCase()))!=-1){
      rc=ERROR_WHILE_WRITING_THE_DISK_DATA;}
    else if(((msg.indexOf(("Target disk is wrong format").toUpperCase()))!=-1) &&
            ((msg.indexOf(("Expecting 2 side(s) - 80 tracks -  9 sectors per track").toUpperCase()))!=-1)){
      rc=TARGET_DISK_IS_WRONG_FORMAT_9_SECTORS_EXPECTED;}
    else if(((msg.indexOf(("Target disk is wrong format").toUpperCase()))!=-1) &&
            ((msg.indexOf(("Expecting 2 side(s) - 80 tracks - 18 sectors per track").toUpperCase()))!=-1)){
      rc=TARGET_DISK_IS_WRONG_FORMAT_18_SECTORS_EXPECTED;}
    else if(((msg.indexOf(("Target disk is wrong format").toUpperCase()))!=-1) &&
            ((msg.indexOf(("Expecting 2 side(s) - 80 tracks - 36 sectors per track").toUpperCase()))!=-1)){
      rc=TARGET_DISK_IS_WRONG_FORMAT_36_SECTORS_EXPECTED;}

    //-------------------------------
    // display a pop-up error message
    //-------------------------------

    KDialog myDialogBox = new KDialog(pw.outmostComponent,
                                     mri_df_error_diskette_creation_title,
                                     mri_df_error_diskette_warning_java,
                                      true       ,
                                      (pw.dialogBoxOK),
                                      (pw.dialogBoxCANCEL),
                                      pw.yourComponentHereScrollBarSpeed,
                                      pw.yourComponentHereBackground,
                                      pw.yourComponentHereDefaultFont,
                                      pw.yourComponentHereDefaultFont);

    // show dialog box
    myDialogBox.show();

    //-------------------------------
    // run the process again
    //-------------------------------

    if(myDialogBox.getButtonClicked() == 1){
      // The retry starts again from the chkdskt check inside this callback, on whatever thread
      // LoadDisk used to report the exception.
      run();
    }

    //-------------------------------
    // exit out of the loop
    //-------------------------------
    else{
      // show the card
      pw.showWindow(323);
    }

    // debug
    if(pw.debugMessageLevel>10) System.err.println("At end   of RunLoadDSKFWindow.HandleException (Exception e)" );


  } // end HandleException(Exception e)

  //=====================================================================
  // SendMessage
  //=====================================================================

  public void SendMessage(String message) {
    // debug
    if(pw.debugMessageLevel>10) System.err.println("At start of RunLoadDSKFWindow.SendMessage ('" + message + "')");

    // catch the one good message
    if(message.startsWith("Disk copy completed.")){
      // unselect me and scan the checkboxes list
      // to see if we need more disks, or finish up
      selectedDiskette.setSelected(false);

      // look for a diskette that is still selected
      int weHaveRemainingSelectedDisketteCheckBoxes = 0;
      JCheckBox disketteCheckBoxIBelieveToBeSelected = null;
      // Scans in enumeration order and stops at the first selected box; after the scan that
      // variable holds the next diskette to create.
      Enumeration it = pw.disketteCheckBoxes.elements();
      while((weHaveRemainingSelectedDisketteCheckBoxes == 0) &&
            (it.hasMoreElements())){
        disketteCheckBoxIBelieveToBeSelected=(JCheckBox)it.nextElement();
        if(disketteCheckBoxIBelieveToBeSelected.isSelected()){
          weHaveRemainingSelectedDisketteCheckBoxes = 1;
        }
      } // end while((weHaveRemainingSelectedDisketteCheckBoxes == 0) && ...


      // if we have diskettes to create then prompt for the next one
      if( weHaveRemainingSelectedDisketteCheckBoxes != 0){
        // delete the insert diskette window and everything it contains
        pw.removeWindowFromCardLayout(pw.insertDisketteWindow);
        pw.insertDisketteWindow  = null;

        // call DetermineImageType.displayCorrectTypePrompt
        // to create the InsertDisketteWindow window again

        DetermineImageType.displayCorrectTypePrompt(pw,
                                                    outsideWindow,
                                                    disketteCheckBoxIBelieveToBeSelected);

      }

      // check to see if we are running as the part of the custom installation
      // of the NSI Common Desktop.  If so, then just switch back to the
      // NSI Common Desktop window when you are done.

      else if(pw.runningAsPartOfANOSFromNSICD){
        // change the cursor
        pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // notify the component we are calling that a transfer of control is going to take place
        if(pw.componentToGoBackTo instanceof CommunicatingInsideWindowInterface){
          ((CommunicatingInsideWindowInterface)pw.componentToGoBackTo).calledComponentAboutToTransferControl(1,null);
        }

        // set the contents
        try{
          outsideWindow.setYourComponentHere((Component) pw.componentToGoBackTo);
        }
        catch(Exception e){
          System.err.println("For some reason, I couldn't switch to the component after the Package Window!");
          // If the switch back fails, the outer window is closed rather than left in a partly
          // switched state.
          outsideWindow.destroy();
        }

        // change the cursor
        pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        pw.showWindow(323);
      }


      // if we are done, then go back either to the desktop or main menu
      else{
        // Pop up a dialog box
        if(pw.cdWeAreRunningFrom == 1){

          // ask user if they want to continue
          KDialog myDialogBox = new KDialog(pw.outmostComponent,
                                            mri_df_all_done_main_menu_or_more_title,
                                            mri_df_all_done_main_menu_or_more,
                                            true       ,
                                            (pw.dialogBoxOK),
                                            (pw.dialogBoxCANCEL),
                                            pw.yourComponentHereScrollBarSpeed,
                                            pw.yourComponentHereBackground,
                                            pw.yourComponentHereDefaultFont,
                                            pw.yourComponentHereDefaultFont);
          myDialogBox.show();

          // get out if the button is OK
          if(myDialogBox.getButtonClicked() == 1){

            // change the cursor
            pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // notify the component we are calling that a transfer of control is going to take place
            if(pw.componentToGoBackToLeavingDFCompletely instanceof CommunicatingInsideWindowInterface){
              ((CommunicatingInsideWindowInterface)pw.componentToGoBackToLeavingDFCompletely).calledComponentAboutToTransferControl(1,null);
            }

            // set the contents
            try{
              outsideWindow.setYourComponentHere((Component) pw.componentToGoBackToLeavingDFCompletely);
            }
            catch(Exception e){
              System.err.println("For some reason, I couldn't switch to the component before DF Window!");
              outsideWindow.destroy();
            }

            // change the cursor
            pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          }
          else{
            pw.showWindow(323);
          }
        }
        else{
          // update the PackageWindow by selecting the 1st Diskette Title
          pw.diskettesWindow.setSelectKey(true);
          pw.showWindow(323);
        }
      } // code to determine if we go back to the NSI Common Desktop or Diskette Factory

    } // end if(message.startsWith("Disk copy completed."))


    // debug
    if(pw.debugMessageLevel>10) System.err.println("At end   of RunLoadDSKFWindow.SendMessage ('" + message + "')");


  } // end public void SendMessage(String message)

  //=====================================================================
  // SendProgress
  //=====================================================================

  public void SendProgress(String p) {
    // debug
    if(pw.debugMessageLevel>30) System.err.println("At start of RunLoadDSKFWindow.SendProgress(String message)" );

    // only update the progress bar if it exists
    if(progressBar!=null){

      // extract the progress value
      percent = Integer.parseInt(p);

      // set the value, using thread safe method
      SwingUtilities.invokeLater(
      new Runnable() {
        // This reads the field when the queued task runs, not when it was queued, so several quick
        // updates may all show the latest value.
        public void run() { progressBar.setValue(percent); }
      });

    }

    // debug
    if(pw.debugMessageLevel>30) System.err.println("At end   of RunLoadDSKFWindow.SendProgress(String message)" );

  } // end public void SendProgress(String message)

  //=====================================================================
  // backButtonClicked
  //=====================================================================

  public void backButtonClicked(ActionEvent e) {

  } // end public void backButtonClicked(ActionEvent e)

  //=====================================================================
  // nextButtonClicked
  //=====================================================================

  public void nextButtonClicked(ActionEvent e) {

  } // end public void nextButtonClicked(ActionEvent e)

  //=====================================================================
  // exitButtonClicked
  //=====================================================================

  public void exitButtonClicked(ActionEvent e) {
    // if the loaddisk object is not null, then stop it
    if(ld!=null){
      // After a stop, the 5-second wait gives the drive time before pw.destroy(); if no write was
      // running, the wait is skipped.
      ld.stop();
      ld = null;

      // wait to pop the diskette out
      try{
        Thread.sleep(5000);
      }
      catch(InterruptedException ex){
      }
    }

    // then destroy the thing
    pw.destroy();
  } // end public void exitButtonClicked(ActionEvent e)


  //=====================================================================
  // helpButtonClicked
  //=====================================================================

  public void helpButtonClicked(ActionEvent e) {

  } // end public void helpButtonClicked(ActionEvent e)


  //=====================================================================
  // setButtonsVisibility
  //=====================================================================

  public void setButtonsVisibility(){
    // only the exit button is shown
    outsideWindow.setButtonVisible(pw.backButtonValue, false);
    // Back, next and help are hidden while the write runs, so exit is the only button left in the
    // outer window.
    outsideWindow.setButtonVisible(pw.nextButtonValue, false);
    outsideWindow.setButtonVisible(pw.exitButtonValue, true);
    outsideWindow.setButtonVisible(pw.helpButtonValue, false);

  } // end public void setButtonsVisibility()

  //=====================================================================
  // getTopicHeaderString
  //=====================================================================

  public String getTopicHeaderString(){
    return pw.dfh1.runLoadDSKFWindowStringsLS.getString("MRI_DF_DISKETTE_CREATION_TITLE");

  }



} // End Class RunLoadDSKFWindow
