package com.ibm.nsi.npartmgt;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

/**
 * Card that shows one error or status screen chosen by the error code in NPMNosData, and decides
 * which outside-window buttons are offered and where focus goes.
 */
public class ErrorMessageWindow extends JPanel implements NosPartMgtWindowCard{

    private OutsideWindowInterface owi = null;// set in the constructor
    private java.awt.Component callingComponent = null; // set in the constructor
    private NPMNosData npmNosData = null; // set in the constructor
    private NosPartMgtWindow npm = null; // set in the constructor
    private NosIniParser nosIni = null; // set in the constructor
    private int errorCode = 0;//don't care about the initial value.  it is set inside the constructor.
    private int debug = 0; // set in the constructor
    private JPanel headerPanel = null; // the top JPanel; this is mount to the top of this JPanel in buildScreen()
    private JPanel messagePanel = null; // the bottom JPanel; this is mount to the bottom of this JPanel in buildScreen()
    private boolean exitNPM = false; // initial value set to false, later changes based on the error code value.
    private boolean disable_next_button = true; // initial value set to true I can set it to false whenever needed on the rare occasion.
    private boolean disable_exit_button = false; // initial value set to false I can set it to true whenever needed on the rare occasion.
    private SynchThread synchThread = null;

    public ErrorMessageWindow(NosPartMgtWindow npm, OutsideWindowInterface owi, java.awt.Component callingComponent, NPMNosData npmNosData, NosIniParser nosIni, int debug){
        this.npm = npm;
        this.owi = owi;
        this.callingComponent = callingComponent;
        this.npmNosData = npmNosData;
        this.nosIni = nosIni;
        this.debug = debug;
        // The code is copied once here, so later setErrorCode(0) calls change only npmNosData;
        // nextButtonClicked still switches on this copy and so still sees 2001.
        this.errorCode = this.npmNosData.getErrorCode();
        buildScreen();
    }

    private void buildScreen(){
        // Focus goes to Back unless a case picks another button; only 2001 moves it to Next.
        int focus_on_this_button = owi.getBackButtonsValue(); // button that gets the focus once the screen is built
        this.setLayout(new BorderLayout());
        // disable_next_button stays true for every code except 2001, so Next is offered only on
        // that screen.
        switch (errorCode){
            case 0:
                exitNPM = true;
                disable_next_button = true;
                headerPanel = CommonComponents.createDefaultJPanel(owi);
                messagePanel = CommonComponents.createDefaultJPanel(owi);
                break;
            case 100:
                exitNPM = true;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getPopUpInsufficientHardDiskSpaceFound());
                break;
            case 200:
                exitNPM = false;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getPopUpPartitionCreationProblem());
                break;
            case 300:
                exitNPM = false;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getPopUpFormatProblem());
                break;
            case 400:
                exitNPM = true;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getInternalErrorMsg("IntSysError"));
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getInternalErrorMsg("CTORNullPointerError"));
                break;
            case 600:
                exitNPM = true;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getInternalErrorMsg("IntSysError"));
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getInternalErrorMsg("InterfaceTypeError"));
                break;
            case 700:
                exitNPM = true;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getPopUpInsufficientHardDiskSpaceFound());                
                break;
            case 800:
                exitNPM = false;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getInternalErrorMsg("DosFileTransferError"));
                break;
            case 900:
                exitNPM = true;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getInternalErrorMsg("NoHardDrivePresentError"));
                break;
            // 950 is a progress screen rather than a failure; building it starts the polling
            // thread, which means the thread starts inside the constructor.
            case 950:
                /* this case shows the RAID synchronization progress; a background
                thread polls the progress and reboots the server once the
                synchronization finishes. */
                exitNPM = true;
                disable_next_button = true;
                focus_on_this_button = owi.getBackButtonsValue();
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getRAIDInitializing());
                messagePanel = buildSynchronizingScreen();
                // Read by setButtonsVisibility, which hides Exit so the user cannot leave while
                // the reboot is pending.
                disable_exit_button = true; // never allow a user to exit NPM while it's showing this screen.
                // Cleared so that Back hands 0 to the calling component instead of 950.
                npmNosData.setErrorCode(0); // reset the error code; it's not really a error
                break;
            case 2000:
                exitNPM = true;
                disable_next_button = true;
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getInternalErrorMsg("DeleteAllPartitionsError"));
                break;
            case 2001:
                exitNPM = true;
                disable_next_button = false;
                focus_on_this_button = owi.getNextButtonsValue();
                headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getErrorScreenBannerMessage());
                messagePanel = CommonComponents.createJPanelWithDefaultJTextAreaForBottom(owi, nosIni.getPopUpNeedToDeleteAllExistingPartitions());
                // Cleared for the same reason as 950; the Next handler still sees 2001 through the
                // copied errorCode field.
                npmNosData.setErrorCode(0); // reset the error code; it's not really a error if a user says go ahead.
                break;
            // Any code not listed, such as 500 or 1000, gets empty panels, a message on stderr,
            // and only Back.
            default:
                /* This is a default set in case **if** can not find a valid error code otherwise this will not be used a error.*/
                headerPanel = CommonComponents.createDefaultJPanel(owi);
                messagePanel = CommonComponents.createDefaultJPanel(owi);
                System.err.println("Default case:  ErrorMessageWindow."+ "Undefined error.");
                // For the default case, go ahead and disable the next button and exit NPM
                exitNPM = true;
                disable_next_button = true;
                break;
        } // switch (errorCode){
       
        // Header goes at the top and the message fills the rest, whichever case built them.
        this.add(headerPanel, BorderLayout.NORTH);
        this.add(messagePanel, BorderLayout.CENTER);
        owi.setFocusOnOutsideWindowButton(focus_on_this_button);
    } // private void buildScreen(){

    /**
     * Builds the 950 body, with the label, the progress bar and the restart text stacked
     * vertically and indented by the same strut on the left and right.
     */
    private JPanel buildSynchronizingScreen(){
        // actually we're also putting the up and down progress screen in this method as well.

        // First box is a horizontal that will bold the "Synchronization Progress:"
        final JPanel return_panel = CommonComponents.createDefaultJPanel(owi);
        return_panel.setLayout(new BoxLayout(return_panel, BoxLayout.X_AXIS));
        Box flagAsBox = Box.createVerticalBox();
        flagAsBox.add( Box.createVerticalStrut(10));

        Box tmp_box = Box.createHorizontalBox();
        tmp_box.add(CommonComponents.createDefaultJLabel(owi, nosIni.getSynchronizationProgress()));
        tmp_box.add( Box.createHorizontalGlue());
        flagAsBox.add(tmp_box);

        // Range is 0 to 100, so the value is used directly as a percentage; for example, 42 fills
        // 42% and shows "42%".
        final JProgressBar progress = new JProgressBar(0,100);
        progress.setBorder(new EtchedBorder());
        // The bar is seeded before the thread starts so it shows the current value rather than 0
        // until the first poll.
        progress.setString(NosPartTools.getRAIDInitProgress()+"%");
        progress.setValue(NosPartTools.getRAIDInitProgress());
        progress.setStringPainted(true);        
        // Kept in a field so backButtonClicked can stop it before leaving this card.
        synchThread = new SynchThread (this, progress);
        synchThread.start();
        flagAsBox.add(progress);
        flagAsBox.add( Box.createVerticalStrut(10));

        flagAsBox.add( CommonComponents.createDefaultJTextArea(owi, nosIni.getAutomaticRestart()) );
        flagAsBox.add( Box.createVerticalGlue());
        return_panel.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));
        return_panel.add(flagAsBox);
        return_panel.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));
        return return_panel;
    }

    /** Polls the RAID initialization progress into the progress bar and
     * reboots the server once it reaches 100%.*/
    static class SynchThread extends Thread{
        private JProgressBar progress = null;
        private final ErrorMessageWindow errorWindow;

        public SynchThread(ErrorMessageWindow errorWindow, JProgressBar progress){
            this.errorWindow = errorWindow;
            this.progress = progress;
        }
        /**
         * The loop ends only once progress reports 100 or more, and the reboot always follows it;
         * no other exit from the loop is shown.
         */
        public void run(){
            int val = 0;
            while ( val < 100){
                val = NosPartTools.getRAIDInitProgress();
                progress.setValue(val);
                progress.setString(val + "%");
                try{
                    // Polls every 750 ms; an interrupt is ignored and polling simply continues.
                    Thread.sleep(750);
                }catch (InterruptedException ex){ }
            }/* while ( val < 100){ */
            // Done here: progress bar is completed at this point.
            // Now we're going to restart the machine.
            NosPartTools.setNpmInProgressSetupOnly();
            NosPartTools.rebootServer();
        }
    }

    /**
     * The polling thread is stopped first so it cannot reboot the server after control has
     * returned to the caller.
     */
    public void backButtonClicked(java.awt.event.ActionEvent event){
        if (synchThread != null)
            if (synchThread.isAlive())
                synchThread.stop();
        // Passes the current code from npmNosData, which is 0 after the 950 and 2001 screens have
        // reset it.
        npm.returnControlToCallingComponent(callingComponent, 0, npmNosData, npmNosData.getErrorCode());
    }

    public void nextButtonClicked(java.awt.event.ActionEvent event){
        // Switches on the copy taken in the constructor, not on npmNosData, whose code may already
        // be 0.
        switch (errorCode){
            case 2001:
                npmNosData.setErrorCode(0);
                // The window is switched before the clearing thread starts, and the thread then
                // writes its messages into npmStatusWindow.
                npm.showWindow(400);
                // Clearing runs on its own thread so this handler returns right away, and buttons
                // and cursor are updated from that thread.
                ClearThread th = new ClearThread(this);
                th.start();
                break;
            default:
                npmNosData.setErrorCode(0);
                npm.showWindow(npm.partWindowName);
                break;
        } // switch (errorCode){
    } // public void nextButtonClicked(java.awt.event.ActionEvent event){
    
    public void exitButtonClicked(java.awt.event.ActionEvent event){
        // When running from the booted CD, the outside window handles the exit; otherwise the
        // whole JVM ends.
        if (SGEnv.areWeRunningFromBootedCD())
            owi.exit();
        else
            System.exit(0);
    }

    public void helpButtonClicked(java.awt.event.ActionEvent event){
        // Not using this button in this NosPartMgtWindowCard.
    }
    public String getTopicHeaderString(){
        return nosIni.getPopUpScreenTopicHeader();
    }
    /**
     * Back is always shown and Help never is; Next and Exit follow the flags set in buildScreen.
     */
    public void setButtonsVisibility(){
        owi.setButtonVisible(owi.getBackButtonsValue(), true);
        owi.setButtonVisible(owi.getNextButtonsValue(), !disable_next_button);
        owi.setButtonVisible(owi.getExitButtonsValue(), !disable_exit_button);
        owi.setButtonVisible(owi.getHelpButtonsValue(), false);
    }

    // thread that does the actual clean ups of the existing partitions.
    static class ClearThread extends Thread{
        private final ErrorMessageWindow errorWindow;
        ClearThread(ErrorMessageWindow errorWindow){
            this.errorWindow = errorWindow;
        }
        public void run(){
            errorWindow.npm.npmStatusWindow.changeHeaderForClearing();
            errorWindow.npm.npmStatusWindow.addActionDoneMessage(0);
            
            errorWindow.owi.getOutMostWindowsComponent().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
            // All buttons are hidden so nothing can be clicked while partitions are being deleted.
            errorWindow.owi.setButtonVisible(errorWindow.owi.getBackButtonsValue(), false);
            errorWindow.owi.setButtonVisible(errorWindow.owi.getNextButtonsValue(), false);
            errorWindow.owi.setButtonVisible(errorWindow.owi.getExitButtonsValue(), false);           
            
            errorWindow.npm.npmStatusWindow.addClearHDTextMessage();
            // A true result means the clearing failed, and the else branch below treats it that
            // way.
            errorWindow.exitNPM = NosPartTools.callDeleteAllPartitionsOnFirstDrive(errorWindow.npm, errorWindow.npmNosData);
            if ( !errorWindow.exitNPM ){
                // cleared the partitions and it can go the next screen; continue on... as if it was at the next screen.
                errorWindow.npm.npmStatusWindow.addActionDoneMessage(1);
                errorWindow.owi.setButtonVisible(errorWindow.owi.getBackButtonsValue(), true);
                errorWindow.owi.setButtonVisible(errorWindow.owi.getNextButtonsValue(), true);
                errorWindow.owi.setButtonVisible(errorWindow.owi.getExitButtonsValue(), true);
                // Tells the main window that the next screen is reached after a delete.
                errorWindow.npm.useAsDeleteScreen = true;
                errorWindow.owi.setFocusOnOutsideWindowButton(errorWindow.owi.getNextButtonsValue());
            } else {
                // clearing failed; only back and exit are offered.
                errorWindow.owi.setButtonVisible(errorWindow.owi.getBackButtonsValue(), true);
                errorWindow.owi.setButtonVisible(errorWindow.owi.getNextButtonsValue(), false);
                errorWindow.owi.setButtonVisible(errorWindow.owi.getExitButtonsValue(), true);
                errorWindow.owi.setFocusOnOutsideWindowButton(errorWindow.owi.getExitButtonsValue());
            }
            // The cursor is reset on both the success and the failure path.
            errorWindow.owi.getOutMostWindowsComponent().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        } // public void run(){
    } // static class ClearThread extends Thread{
} // public class ErrorMessageWindow extends JPanel{
