package com.ibm.nsi.cleardisk;

import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *
 *   This is the main window of the clear disk process.<br>
 *   This window contains:<br>
 *      1.  The <code>ClearDiskPanel</code> which asks the user if they want to clear the disk.<br>
 *      2.  The <code>DonePanel</code> which informs the user that the disk was cleared.<br>
 *      3.  The <code>NothingToClearPanel</code> which informs the user that the disk has nothing to be cleared.<br>
 *
 **/

public class ClearDisk extends ClearDiskCard
{
    private Component outMostWindowsComponent = null;

    //All the different panels.
    private CardLayout cardLayout = null;
    /**
     * currentCard and currentPanel change only for the three panel cases, so after a return code
     * or an invalid value they still name the card shown before.
     */
    private ClearDiskCard currentCard = null;
    private int currentPanel = 0;
    private int previousPanel = 0;
    private ClearDiskPanel clearDiskPanel = null;
    private DonePanel donePanel = null;
    private NothingToClearPanel nothingToClearPanel = null;

    private ClearDiskManager clearDiskManager = null;

    /**
     * Set only after the hardware calls ran, so a test-mode pass leaves it false and the clear
     * thread starts again on the next visit to the done panel.
     */
    private boolean haveWeAlreadyCleared = false;

    // The following are all the non-panel card types that we might return to the calling component.
    final static int RETURN_TO_SETUP_SUCCESS = 1;
    final static int RETURN_TO_SETUP_FAIL = 2;

    // The following are the types of panel cards we support.
    final static int CLEAR_DISK_PANEL = 3;
    final static int DONE_PANEL = 4;
    final static int NOTHING_TO_CLEAR_PANEL = 5;


    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     *   This is the constructor which takes in calling parameters.
     *
     *   @param mainApplication The reference to the main application.
     *   @param callingComponent The reference to the component that called this one.
     *
     **/

    public ClearDisk(OutsideWindowInterface mainApplication, Component callingComponent)
    {
        this.mainApplication = mainApplication;
        this.callingComponent = callingComponent;

        // Kept because the wait cursor is set on the outermost window, not on this panel.
        outMostWindowsComponent = this.mainApplication.getOutMostWindowsComponent();
        cardLayout = new CardLayout();
        setLayout(cardLayout);
        setBackground(Color.red);

        // One manager is shared by every card, so RAID detection and adapter counts are worked out
        // once, when this window is built.
        clearDiskManager = new ClearDiskManager();

        // Runs last, after the layout and the manager exist, because showWindow and the first
        // card's constructor both use them.
        showWindow(determineFirstScreen());
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     *   This method determines which Screen will be displayed upon visitation to this task, i.e. first time through the button.
     **/

    int determineFirstScreen()
    {

        // Clear disk is the first screen unless there are no RAID logical drives and no
        // partitions, in which case the nothing-to-clear screen comes first.
        int firstPanel = CLEAR_DISK_PANEL;

        if (!clearDiskManager.doServeRAIDLogicalDrivesExist() && !clearDiskManager.doPartitionsExist())
        {
            // We will skip to the nothing to clear panel for both raid and non-raid systems.
            firstPanel = NOTHING_TO_CLEAR_PANEL;
        }
        else
        {
            // We will start with the first panel for both raid and non-raid systems.
            firstPanel = CLEAR_DISK_PANEL;
        }
        return firstPanel;
    }


    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Shows a <code>ClearDiskCard</code> as the current card.
     * This is a 'factory' of sorts.  It will determine which card we want to display and adds it to us if necessary.
     *
     * @param  a_currentPanel, the card we want to display.
     *
     **/

    void showWindow(int a_currentPanel)
    {
        try
        {
            // The wait cursor stays until the end of this method, including when an exception was
            // caught.
            outMostWindowsComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Reset the buttons so that every card starts out consistent.
            mainApplication.setButtonVisible(mainApplication.getBackButtonsValue(), true);
            mainApplication.setButtonVisible(mainApplication.getNextButtonsValue(), true);
            mainApplication.setButtonVisible(mainApplication.getExitButtonsValue(), true);
            mainApplication.setButtonVisible(mainApplication.getHelpButtonsValue(), false);

            // The return codes fall through with nothing to add, which leaves currentCard
            // unchanged for the add below.
            switch (a_currentPanel)
            {
                case RETURN_TO_SETUP_SUCCESS :
                case RETURN_TO_SETUP_FAIL :
                    break;

                case CLEAR_DISK_PANEL :
                    // Cards are built lazily and reused, so a card keeps its state, such as the
                    // chosen radio button, across visits.
                    if (clearDiskPanel == null)
                    {
                        clearDiskPanel = new ClearDiskPanel(mainApplication, callingComponent, clearDiskManager);
                    }
                    currentCard = clearDiskPanel;
                    currentPanel = a_currentPanel;
                    break;

                case DONE_PANEL :
                    if (donePanel == null)
                    {
                        donePanel = new DonePanel(mainApplication, callingComponent, clearDiskManager);
                    }
                    currentCard = donePanel;
                    currentPanel = a_currentPanel;
                    break;

                case NOTHING_TO_CLEAR_PANEL :
                    if (nothingToClearPanel == null)
                    {
                        nothingToClearPanel = new NothingToClearPanel(mainApplication, callingComponent, clearDiskManager);
                    }
                    currentCard = nothingToClearPanel;
                    currentPanel = a_currentPanel;
                    break;

                default :
                {
                    // An unknown value shows an error, logs it and destroys the application, but
                    // the code below still runs with the previous card.
                    javax.swing.JOptionPane.showMessageDialog(outMostWindowsComponent, "Invalid ClearDisk Card name: " + a_currentPanel, "Invalid ClearDisk Card Name", javax.swing.JOptionPane.ERROR_MESSAGE);
                    System.err.println("There was an invalid ClearDisk card name: '" + a_currentPanel + "'");
                    mainApplication.destroy();
                    break;
                }
            }
            // Adds the card under its name again on every visit; Container.add moves a child that
            // is already present rather than duplicating it.
            addWindowToCardLayout(currentCard, currentPanel);
            mainApplication.setTopicHeaderString(currentCard.getTopicHeaderString());

        }
        catch (Exception err)
        {
            javax.swing.JOptionPane.showMessageDialog(this, err);
        }

        // Shows the card by the requested number, not by currentPanel, so the two can differ when
        // the request was not a panel.
        cardLayout.show(this, new Integer(a_currentPanel).toString());

        // The clear starts when the done panel appears, not when Next is clicked, and runs on its
        // own thread so the window keeps painting while the disks are cleared.
        if (currentPanel == DONE_PANEL && !haveWeAlreadyCleared)
        {
            new ClearThread(this).start();
        }

        outMostWindowsComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     *   This adds the window to the card layout.<br>
     *
     *   @param aWindow
     *   @param windowNumber
     *
     **/

    public void addWindowToCardLayout(Component aWindow, int windowNumber)
    {
        add(aWindow, new Integer(windowNumber).toString());
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     *   This method is invoked when the user clicks the back button
     *
     *   @param e
     *
     **/

    public void backButtonClicked(ActionEvent e)
    {
        // Tell your calling component: you are about to get control again (0 = traveling backwards)
        ((CommunicatingInsideWindowInterface) callingComponent).calledComponentAboutToTransferControl(0, null);
        try
        {
            // If the hand-back fails, the application is destroyed rather than left on a screen
            // with nowhere to go.
            mainApplication.setYourComponentHere(callingComponent);
        }
        catch (Exception err)
        {
            javax.swing.JOptionPane.showMessageDialog(this, err);
            mainApplication.destroy();
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     *   This method is invoked when the user clicks the next button
     *
     *   @param e
     *
     **/

    public void nextButtonClicked(ActionEvent e)
    {
        // Tell the current card that the next button was clicked so they can save off the information.
        currentCard.nextButtonClicked(e);

        // previousPanel is recorded here but nothing here reads it.
        previousPanel = currentPanel;
        int nextPanel = currentCard.getNextPanel();
        if (nextPanel == RETURN_TO_SETUP_SUCCESS || nextPanel == RETURN_TO_SETUP_FAIL)
        {
            // The notification is sent only when the caller implements the interface; the
            // hand-back below happens either way.
            if (callingComponent instanceof CommunicatingInsideWindowInterface)
            {
                if (nextPanel == RETURN_TO_SETUP_SUCCESS)
                {
                    // 1 = traveling forwards
                    ((CommunicatingInsideWindowInterface) callingComponent).calledComponentAboutToTransferControl(1, null);
                }
                else if (nextPanel == RETURN_TO_SETUP_FAIL)
                {
                    // 0 = traveling backwards
                    ((CommunicatingInsideWindowInterface) callingComponent).calledComponentAboutToTransferControl(0, null);
                }
            }
            // This means it is time to either tell the next calling component, or execute shutdown.
            try
            {
                mainApplication.setYourComponentHere(callingComponent);
            }
            catch (Exception err)
            {
                javax.swing.JOptionPane.showMessageDialog(this, err);
                mainApplication.destroy();
            }
        }
        else
        {
            showWindow(nextPanel);
        }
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

    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     *  This method will determine which Panel to transition to.
     **/

    int getNextPanel()
    {
        // Routes to the confirmation panel; the card in use supplies the real transition.
        return CLEAR_DISK_PANEL;
    }


    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * This method is not used here.
     * We can ignore it.
     *
     *
     * @param a_beginingOrEnding, an indicator that one is about to receive control from the calling component.
     * @param simpleDataObject, any data that is wanted at this time to be passed along
     */

    public void calledComponentAboutToTransferControl(int a_beginingOrEnding, Object simpleDataObject)
    {

    }


    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * This thread will actually interact with the hardware.
     *
     **/

    static class ClearThread extends Thread
    {
        /**
         * Holds the owning window so the thread can reach its manager, its done panel and the
         * application buttons.
         */
        private final ClearDisk clearDisk;

        ClearThread(final ClearDisk clearDisk)
        {
            this.clearDisk = clearDisk;
        }

        /**
         * Runs off the event thread and changes Swing components and button visibility from there.
         */
        public void run()
        {
            clearDisk.mainApplication.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Back, Next and Exit are hidden while the hardware work runs, so the user cannot
            // leave or start it twice.
            clearDisk.mainApplication.setButtonVisible(clearDisk.mainApplication.getBackButtonsValue(), false);
            clearDisk.mainApplication.setButtonVisible(clearDisk.mainApplication.getNextButtonsValue(), false);
            clearDisk.mainApplication.setButtonVisible(clearDisk.mainApplication.getExitButtonsValue(), false);

            // When this system property is set, we will skip the actual hardware processing.
            if (System.getProperty("TESTMODE") == null)
            {
                clearDisk.clearDiskManager.deleteAllHardDiskPartitions();

                clearDisk.clearDiskManager.restoreServRAIDFactoryDefaults();
                clearDisk.clearDiskManager.restoreMasterBootRecord();
                clearDisk.haveWeAlreadyCleared = true;

            }
            // The done header and the "click next" text appear even in test mode.
            clearDisk.donePanel.changeHeaderToDone();
            clearDisk.donePanel.clickNextText.setVisible(true);

            // Reset the buttons
            clearDisk.mainApplication.setButtonVisible(clearDisk.mainApplication.getBackButtonsValue(), true);
            clearDisk.mainApplication.setButtonVisible(clearDisk.mainApplication.getNextButtonsValue(), true);
            clearDisk.mainApplication.setButtonVisible(clearDisk.mainApplication.getExitButtonsValue(), true);

            clearDisk.mainApplication.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     *   This method determines if this task should be done, based only on the hardware.
     *   This method should return true when the task should be done, and false otherwise.
     **/

    public static boolean isClearDiskAvailableForThisServer()
    {
        // This is not available for the AS/400.
        if (new HardwareInformation().IsDevicePresent("AS_400"))
        {
            // We have an AS/400, and therefore the Clear Disk Task should not be available.
            return false;
        }

        // A new manager is used here because this static check runs before any ClearDisk window
        // exists.
        ClearDiskManager clearDiskManager = new ClearDiskManager();
        if (clearDiskManager.doPartitionsExist() || clearDiskManager.doServeRAIDLogicalDrivesExist())
        {
            System.err.println("CLRDSK:ClearDisk.isClearDiskAvailableForThisServer: Clear Disk Task is Required");
            return true;
        }
        else
        {
            System.err.println("CLRDSK:ClearDisk.isClearDiskAvailableForThisServer: Clear Disk Task is not Required");
            return false;
        }
    }

}
