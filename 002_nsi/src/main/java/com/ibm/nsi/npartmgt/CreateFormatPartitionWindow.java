package com.ibm.nsi.npartmgt;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.SGSpinBox;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;
import com.ibm.nsi.outsidewindow.SGEtchedBorder;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Screen that lets the user choose the size and file system of the new
 * partition, then creates, formats and optionally fills it with DOS files.
 */

public class CreateFormatPartitionWindow extends JPanel
        implements
            NosPartMgtWindowCard {

    private OutsideWindowInterface owi = null; // set by Constructor
    private Component callingComponent = null; // set by Constructor

    // object for getting and saving NOS data in single instance
    private NPMNosData npmNosData = null; // set by constructor with what was
                                          // passed to Constructor

    private NosPartMgtWindow npm = null; // set by constructor with what was
                                         // passed to Constructor

    private NosIniParser nosIni = null;

    private int debug = 0;
    private boolean exitNPM = false;

    private JPanel headerPanel = null;
    private JPanel centerPanel = null;
    private JPanel footerPanel = null;
    private JPanel topJustifyPanel = null;
    private JPanel partitionPanel = null;
    private JPanel partitionSizePanel = null;
    private JPanel partitionRangePanel = null;
    private JPanel formatPanel = null;
    private JPanel buttonPanel = null;

    private TitledBorder partTitledBorder = null;
    private TitledBorder formatTitledBorder = null;

    private SGSpinBox sgSpinBox = null;

    private ButtonGroup formatGroup = null;
    private int numberOfButtons = 0;
    private String firstButtonText = "";

    /**
     * Partition type code passed to partition creation; it stays 6 unless the format resolves to
     * FAT32, in which case the worker thread changes it to 11.
     */
    int partitionType = 6;

    String chosenFormat = null;
    /*
     * The constructor for this object.
     * 
     * @param newNPM - the NPM object used for calling methods and accessing
     * data.
     * 
     * @param newOWI - the outside window interface.
     * 
     * @param callingWindowName - the component control returns to on back.
     * 
     * @param newNpmNosData - the NOS data shared between the screens.
     * 
     * @param newNosIniData - this is the NosIniParser object from the NPM.
     * 
     * @param newDebug - this is what value to set the debug value to.
     */
    public CreateFormatPartitionWindow(NosPartMgtWindow newNPM,
            OutsideWindowInterface newOWI, Component callingWindowName,
            NPMNosData newNpmNosData, NosIniParser newNosIniData, int newDebug) {

        // create common reference points to continue working with through
        // multiple windows
        // and where the program is entered for the specific operation
        npm = newNPM;
        owi = newOWI;
        callingComponent = callingWindowName;
        npmNosData = newNpmNosData;
        nosIni = newNosIniData;
        debug = newDebug;

        buildScreen();

        // When a run was already under way, the saved format is reused and the worker starts at
        // once, skipping user input; the worker then clears the in-progress state instead of
        // creating the partition again.
        if (npm.npmInProgress) {
            // resume an operation that was already in progress
            chosenFormat = npmNosData.getChosenFormat();
            npm.showWindow(400);
            new NPMThread(this).start();

        }

    }

    private void buildScreen() {

        setLayout(new BorderLayout());

        headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(
                owi, nosIni.getOverrideBannerMsgPartitionFormat(), 2);
        add(headerPanel, BorderLayout.NORTH);

        centerPanel = CommonComponents.createDefaultJPanel(owi);
        centerPanel.setLayout(null);
        add(centerPanel, BorderLayout.CENTER);

        partTitledBorder = new TitledBorder(new SGEtchedBorder(), "");

        partitionPanel = CommonComponents.createDefaultJPanel(owi);
        partitionPanel.setBorder(partTitledBorder);
        partitionPanel.setLayout(new BorderLayout());
        // The center panel has no layout manager, so these fixed bounds place the panel; the
        // format panel below starts at y 128, which is this panel's height of 118 plus a gap of
        // 10.
        partitionPanel.setBounds(new Rectangle(
                NosPartMgtWindow.HEADER_TEXT_LEFT_INDENT, 0, 472, 118));

        centerPanel.add(partitionPanel);

        // Partition Size panel
        sgSpinBox = NosPartTools.createNPMSpinBox(owi, (int) npm.nosDefSize,
                (int) npm.nosMaxSize, (int) npm.nosMinSize, false);

        partitionSizePanel = NosPartTools.createSetPartSizePanel(owi, nosIni,
                nosIni.getOverridePartitionFormatSizeMessage(), sgSpinBox,
                " ", true);
        // Both size panels share the same spin box, so a change made through either panel is the
        // value read on next.
        partitionRangePanel = NosPartTools.createSetPartSizePanel(owi, nosIni,
                nosIni.getOverridePartitionFormatRangeMessage(), sgSpinBox,
                nosIni.getPartitionFormatRangeValues(npm.hardDiskSize), false);

        Box radioBox = Box.createVerticalBox();
        radioBox.setBackground(owi.getYourComponentHereBackground());

        radioBox.add(partitionSizePanel);
        radioBox.add(Box.createVerticalStrut(
                owi.getYourComponentHereDefaultFont().getSize()));
        radioBox.add(partitionRangePanel);
        radioBox.add(Box.createVerticalGlue());

        Box radioSideBox = Box.createHorizontalBox();
        radioSideBox.setBackground(owi.getYourComponentHereBackground());
        radioSideBox.add(Box.createHorizontalStrut(
                owi.getLeftSideIndentAmountForTheInsideWindow()));
        radioSideBox.add(radioBox);
        radioSideBox.add(Box.createHorizontalStrut(
                owi.getLeftSideIndentAmountForTheInsideWindow()));

        topJustifyPanel = CommonComponents.createDefaultJPanel(owi);
        topJustifyPanel.setLayout(new BorderLayout());
        topJustifyPanel.add(radioSideBox, BorderLayout.NORTH);

        partitionPanel.add(topJustifyPanel, BorderLayout.CENTER);

        // Format Partition group panel and box
        formatTitledBorder = new TitledBorder(new SGEtchedBorder(), "");

        formatPanel = CommonComponents.createDefaultJPanel(owi);
        formatPanel.setLayout(new BorderLayout());
        // This reuses the partition panel's titled border, so formatTitledBorder is never attached
        // to anything.
        formatPanel.setBorder(partTitledBorder);
        formatPanel.setBounds(new Rectangle(
                NosPartMgtWindow.HEADER_TEXT_LEFT_INDENT, 128, 472, 118));
        centerPanel.add(formatPanel);

        buttonPanel = createFormatButtonPanel();

        formatPanel.add(buttonPanel);
        // Focus goes to next so that pressing Enter accepts the default size and file system.
        owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
    }

    private JPanel createFormatButtonPanel() {

        JPanel newPanel = CommonComponents.createDefaultJPanel(owi);

        // The panel lays out a left indent, the vertical box holding the
        // label and radio buttons, and a right indent.
        newPanel.setLayout(new BoxLayout(newPanel, BoxLayout.X_AXIS));

        newPanel.add(Box.createHorizontalStrut(
                owi.getLeftSideIndentAmountForTheInsideWindow()));
        Box mainVertBox = Box.createVerticalBox();
        mainVertBox.add(CommonComponents.createDefaultJLabel(owi,
                nosIni.getOverrideSelectYourFileSystemMessage()));
        JRadioButton button = null;
        formatGroup = new ButtonGroup();

        boolean disableLastButton = false;
        boolean currentlyPickedItemDisabled = false;
        String defaultButtonSelection = nosIni.getDefaultFormatSelection();

        // The file system list is comma separated and each entry is trimmed; a token other than
        // FAT32 or NTFS still gets a button, labelled with an error text, and that token becomes
        // its action command.
        StringTokenizer tok = new StringTokenizer(
                nosIni.getFileSystemSupportedList(), ",");
        while (tok.hasMoreTokens()) {

            String fileSystemType = tok.nextToken().trim();
            String message = null;

            // get the text to be displayed for this file system
            if (fileSystemType.equals("FAT32")) {
                message = nosIni.getFormat_FAT32_Message();
            } else if (fileSystemType.equals("NTFS")) {
                message = nosIni.getFormat_NTFS_Message();
            }

            else {
                message = "Internal Error: could not get screen text for "
                        + fileSystemType;
            }

            // The button starts selected only when its token exactly matches the configured
            // default; if no token matches, the group has no selection and next keeps the previous
            // chosenFormat.
            button = new JRadioButton(message,
                    fileSystemType.equals(defaultButtonSelection));
            button.setFont(owi.getYourComponentHereDefaultFont());
            button.setBackground(owi.getYourComponentHereBackground());
            button.setForeground(owi.getYourComponentHereDefaultTextColor());
            button.setActionCommand(fileSystemType);
            // currentlyPickedItemDisabled is never set to true in this method, so this branch and
            // the fallback selection below never run.
            if (currentlyPickedItemDisabled) {
                button.setEnabled(false);
                if (button.isSelected()) {
                    button.setSelected(false);
                    disableLastButton = true;
                }
                currentlyPickedItemDisabled = false;
            }
            formatGroup.add(button);
            mainVertBox.add(button);
            numberOfButtons++;

            if (numberOfButtons == 1) {
                firstButtonText = message;
            }

        }
        // If the selected button was disabled, select the first enabled
        // button instead.
        if (disableLastButton) {
            Enumeration enum_rb = formatGroup.getElements();
            // The loop stops after the first enabled button that is not selected, so only one
            // button is picked.
            while (enum_rb.hasMoreElements() && disableLastButton) {
                JRadioButton r = (JRadioButton) enum_rb.nextElement();
                if (r.isEnabled() && !r.isSelected()) {
                    r.setSelected(true);
                    disableLastButton = false;

                }
            }
        }

        // Create a vertical glue so that the radio buttons stay at the
        // top of the selection area.
        mainVertBox.add(Box.createVerticalGlue());
        newPanel.add(mainVertBox);

        newPanel.add(Box.createHorizontalStrut(
                owi.getLeftSideIndentAmountForTheInsideWindow()));

        return newPanel;

    } // createFormatButtonPanel()

    /**
     * Called when the back button is clicked.
     * 
     * @param e -
     *            this is the action that triggered this method to be called.
     */
    public void backButtonClicked(ActionEvent e) {
        npm.returnControlToCallingComponent(callingComponent, 0, npmNosData,
                0);

    } // backButtonClicked()

    /**
     * Called when the next button is clicked.
     * 
     * @param e -
     *            this is the action that triggered this method to be called.
     */
    public void nextButtonClicked(ActionEvent e) {

        // This forces debug level 20 for the rest of the session, whatever value the constructor
        // received.
        debug = 20;
        NosPartMgtWindow
                .displayDebugMsg("Combo screen nextButton start");

        // The target is always C:, and NTFS is cleared first so that a previous NTFS choice does
        // not carry over when another system is chosen.
        npmNosData.setDriveLetter("C:");
        npmNosData.setPartitionSize(sgSpinBox.getValue());
        npmNosData.setFormatNTFS(false);

        ButtonModel buttonSelected = formatGroup.getSelection();
        if (buttonSelected != null) {
            chosenFormat = buttonSelected.getActionCommand();
            NosPartMgtWindow
                    .displayDebugMsg("User selected " + chosenFormat);
            // NTFS is not created directly. The partition is formatted with the configured base,
            // FAT16 or FAT32, and the NTFS flag records the wanted target; any base other than
            // FAT16 becomes FAT32.
            if (chosenFormat.equals("NTFS")) {
                npmNosData.setFormatNTFS(true);
                if (nosIni.getFormatBaseForNTFS().equals("FAT16")) {
                    chosenFormat = "FAT16";
                } else {
                    chosenFormat = "FAT32";
                }
            }
        }
        if (chosenFormat == null) {
            return;
        }
        npmNosData.setChosenFormat(chosenFormat);

        // Saving current selections to file in case the installation dies.
        NosPartTools.saveNPMNosDataToFile(
                npmNosData.getDriveLetter() + "," + npmNosData.getPartitionSize() + "," + npmNosData.getFormatNTFS() + "," + npmNosData.getChosenFormat());

        npm.showWindow(400);
        // The long partition work runs on its own thread so the window and status messages stay
        // responsive.
        new NPMThread(this).start();
        NosPartMgtWindow.displayDebugMsg("Combo screen nextButton end");

    } // nextButtonClicked()

    /**
     * Called when the exit button is clicked.
     * 
     * @param e -
     *            this is the action that triggered this method to be called.
     */
    public void exitButtonClicked(ActionEvent e) {
        // When running from the booted CD, exit goes through the outside window; otherwise the JVM
        // is ended directly.
        if (SGEnv.areWeRunningFromBootedCD()) {
            owi.exit();
        } else {
            System.exit(0);
        }

    } // exitButtonClicked()

    /**
     * Called when the help button is clicked.
     * 
     * @param e -
     *            this is the action that triggered this method to be called.
     */
    public void helpButtonClicked(ActionEvent e) {
        SGHelp.DisplayHelpContext(nosIni.getCreatePartitionHelpID());

    } // helpButtonClicked()

    /**
     * @return String -- a string that will be used in the second TextArea in
     *         the header.
     */
    public String getTopicHeaderString() {
        return (nosIni.getPartitionFormatScreenTopicHeader());
    }

    /**
     * set which buttons are visible and which are not.
     */
    public void setButtonsVisibility() {
        owi.setButtonVisible(owi.getBackButtonsValue(), true);
        owi.setButtonVisible(owi.getNextButtonsValue(), true);
        owi.setButtonVisible(owi.getExitButtonsValue(), true);
        owi.setButtonVisible(owi.getHelpButtonsValue(), false);

    } // setButtonsVisibility()

    /**
     * Worker that runs create, format and DOS file transfer in order; each step runs only if the
     * one before it did not ask to exit, and every step reports to the status window.
     */
    static class NPMThread extends Thread {
        private final CreateFormatPartitionWindow window;

        NPMThread(CreateFormatPartitionWindow w) {
            window = w;
        }

        public void run() {

            window.npm.npmStatusWindow.changeHeaderForNPM();

            window.npm.npmStatusWindow.addActionDoneMessage(0);
            window.npm.npmStatusWindow.addCreateTextMessage();

            window.owi.getOutMostWindowsComponent()
                    .setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Back, next and exit are hidden while the disk is being changed so that the user
            // cannot leave halfway.
            window.owi.setButtonVisible(window.owi.getBackButtonsValue(),
                    false);
            window.owi.setButtonVisible(window.owi.getNextButtonsValue(),
                    false);
            window.owi.setButtonVisible(window.owi.getExitButtonsValue(),
                    false);

            NosPartMgtWindow
                    .displayDebugMsg("Inside NPM Thread about to call NosPartTools....");
            window.exitNPM = false;
            if (!window.npm.npmInProgress) {
                if (window.nosIni.getCreatePartitions()) {
                    NosPartMgtWindow
                            .displayDebugMsg("call to createpartition");
                    // The FAT32 partition type is chosen here; FAT16 and any other format keep the
                    // default type.
                    if (window.chosenFormat.equals("FAT32")) {
                        window.partitionType = 11;
                    }
                    window.exitNPM = NosPartTools.callCreateNewPartition(
                            window.npm, window.npmNosData, window.nosIni,
                            window.partitionType);
                }
            } else {
                // On resume, creation is skipped because it already happened; only the in-progress
                // marker is cleared and the busy state is shown again.
                NosPartTools.clearNpmInProgress(window.npm);
                window.npm.showWindow(400);
                window.owi.getOutMostWindowsComponent().setCursor(
                        Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                window.owi.setButtonVisible(
                        window.owi.getBackButtonsValue(), false);
                window.owi.setButtonVisible(
                        window.owi.getNextButtonsValue(), false);
                window.owi.setButtonVisible(
                        window.owi.getExitButtonsValue(), false);

            }
            // A true exitNPM from any step stops the later steps; format and copy also depend on
            // their own settings in the ini file.
            if (!window.exitNPM) {
                window.npm.npmStatusWindow.addActionDoneMessage(1);

                if (window.nosIni.getFormatNosPartition()) {
                    window.npm.npmStatusWindow.addFormatTextMessage();
                    window.exitNPM = NosPartTools.callPerformFormat(window.npm,
                            window.npmNosData, window.nosIni, window.chosenFormat);
                    if (!window.exitNPM) {
                        window.npm.npmStatusWindow.addActionDoneMessage(2);
                        if (window.nosIni.getTransferDosFilesToCPartition()) {
                            window.npm.npmStatusWindow
                                    .addCopyingDOSTextMessage();
                            window.exitNPM = NosPartTools.callTransferDosFiles(
                                    window.npm, window.npmNosData, window.nosIni);
                            if (!window.exitNPM) {
                                window.npm.npmStatusWindow
                                        .addActionDoneMessage(3);
                            }
                        }
                    }
                }
            }

            // On success all navigation returns and focus goes to next; on failure next stays
            // hidden so that the user can only go back or exit.
            if (!window.exitNPM) {

                window.owi.setButtonVisible(
                        window.owi.getBackButtonsValue(), true);
                window.owi.setButtonVisible(
                        window.owi.getNextButtonsValue(), true);
                window.owi.setButtonVisible(
                        window.owi.getExitButtonsValue(), true);
                // Marks that the shared NPM window is no longer acting as the delete screen after
                // a successful create.
                window.npm.useAsDeleteScreen = false;
                window.owi.setFocusOnOutsideWindowButton(
                        window.owi.getNextButtonsValue());
            } else {
                window.owi.setButtonVisible(
                        window.owi.getBackButtonsValue(), true);
                window.owi.setButtonVisible(
                        window.owi.getNextButtonsValue(), false);
                window.owi.setButtonVisible(
                        window.owi.getExitButtonsValue(), true);
                window.owi.setFocusOnOutsideWindowButton(
                        window.owi.getExitButtonsValue());
            }

            window.owi.getOutMostWindowsComponent().setCursor(
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }

} // end of class
