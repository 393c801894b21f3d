/*
 * Runs a multi-screen installation setup wizard inside an outer window, holding every screen in a
 * CardLayout and sending the shared Back, Next, Exit and Help buttons to whichever screen is
 * showing. Construction copies layout metrics, colors and fonts from the OutsideWindowInterface,
 * creates the shared strings and settings objects, and then shows the general setup screen first.
 * showWindow builds or reuses a screen, records it as currentCard, pushes its title to the outer
 * window and flips the card, so every button handler depends on showWindow having set currentCard
 * first. The format helpers give all screens one look, and returnToPreviousComponent hands the
 * outer window back to the component that opened this panel.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.npartmgt.NPMNosData;
import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEtchedBorder;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * Fields below are package-private, so other classes in this package can reach the shared metrics,
 * colors, fonts, strings and settings through this instance.
 */
final public class WinInstMain extends InsideWindowBaseClass  {
    
    /**
     * Uses the detected Windows version as the image source and leaves NTFS conversion switched
     * on.
     */
    public WinInstMain(OutsideWindowInterface owi, Component callingComponent)  {
        initialize(owi, callingComponent);
    }

    
    //
    // The nosData object is expected to be an NPMNosData instance
    //
    public WinInstMain(OutsideWindowInterface owi, Component callingComponent, Object nosData)  {
        // Sets a shared static flag before any screen is built; nothing in this class sets it
        // back, so it stays true for any later instance in the same process.
        WinInstDefs.WI_SGCD = true;
        initialize(owi, callingComponent, nosData);
    }

    
    /**
     * Lets the caller choose the image source and the NTFS conversion setting instead of detecting
     * them.
     */
    public WinInstMain(OutsideWindowInterface owi, Component callingComponent, int imageSource, boolean bConvertNTFS)   {
        initialize(owi, callingComponent, imageSource, bConvertNTFS);
    }

    
    private void initialize(OutsideWindowInterface owi,Component callingComponent)  {
        // Every constructor ends in the four-argument initialize, which does the real setup.
        initialize(owi, callingComponent, WinInstTools.getWindowsVersion(), true);
    }
    
    private void initialize(OutsideWindowInterface owi, Component callingComponent, Object obj_nosData)  {
        int nWindowsVersion = WinInstTools.getWindowsVersion();
        boolean bConvertNTFS = true;
        // instanceof is false for null as well as for other types, so in both cases EH.signal is
        // called, conversion stays at its default of true and construction carries on.
        if (obj_nosData instanceof NPMNosData) bConvertNTFS = ((NPMNosData) obj_nosData).getFormatNTFS();
        else EH.signal(1,"Invalid Object passed to WinInstMain");
        initialize(owi, callingComponent, nWindowsVersion, bConvertNTFS);
    }
    
    /**
     * Runs all setup inside one try block: any exception or Error, such as a null owi, is passed
     * to EH.signal and the panel is left without a layout or first screen.
     */
    private void initialize(OutsideWindowInterface owi, Component callingComponent, int imageSource, boolean bConvertNTFS)  {
        try {
            // Field initializers run before the constructor body, so during construction this
            // field is still null and the argument is stored.
            if (this.callingComponent == null) {
                this.callingComponent = callingComponent;
            }
            this.owi = owi;
            // Copies every value once; later changes to the outer window's settings are not seen
            // by this panel.
            this.debug = owi.getDebug();
            this.country = owi.getCountry();
            this.outmostComponent = owi.getOutMostWindowsComponent();
            this.backButtonValue = owi.getBackButtonsValue();
            this.nextButtonValue = owi.getNextButtonsValue();
            this.exitButtonValue = owi.getExitButtonsValue();
            this.helpButtonValue = owi.getHelpButtonsValue();
            this.topIndent = owi.getTopIndentAmountForTheInsideWindow();
            this.leftIndent = owi.getLeftSideIndentAmountForTheInsideWindow();
            this.rightIndent = owi.getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow();
            // Derived rather than read: with a top indent of 10, both the bottom indent and the
            // space between sections become 20.
            this.bottomIndent = topIndent*2;
            this.aboveButtonIndent = owi.getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow();
            // The outer window offers a single value, so the space above and the space below the
            // button row are the same.
            this.belowButtonIndent = owi.getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow();
            this.topIndentBetweenComponents = topIndent;
            this.topIndentBetweenSections = topIndent*2;
            this.bgColor = owi.getYourComponentHereBackground();
            this.fgColor = owi.getYourComponentHereDefaultTextColor();
            this.font = owi.getYourComponentHereDefaultFont();
            this.fgTitleColor = owi.getColorForTitlesInTheInsideWindow();
            this.titleFont = owi.getFontForTitlesInTheInsideWindow();
            this.fgButtonColor = owi.getColorForButtonTextOnBottomRowOfInsideWindow();
            this.buttonFont = owi.getFontForButtonsOnBottomRowOfInsideWindow();
            // Sets one shared size, 300 by 22, in place for text fields.
            dimJTextFields.width=300; dimJTextFields.height=22;
            cardLayout = new CardLayout();
            // The CardLayout must be installed before WinInstStartup, because showWindow adds
            // cards by name and calls cardLayout.show on it.
            setLayout(cardLayout);
            WinInstStartup(imageSource, bConvertNTFS);
        }
        catch (Exception e) {EH.signal("WinInstMain.initialize()",e);}
        catch (Error e) {EH.signal("WinInstMain.initialize()\n\nError\n\n"+e.toString());}
    }
    
    /**
     * The order matters: the strings object must exist before showWindow, which falls back to it
     * for the title, and the data must hold the version and NTFS flag before
     * loadGUIRunOnceCommands is given the strings.
     */
    private void WinInstStartup(int imageSource, boolean bConvertNTFS)  {
        winInstStrings = new WinInstStrings(); // Used windwide to access strings via method getString(String)
        winInstData = new WinInstData(); // Used windwide to read and store settings gathered from GUI
        winInstData.setWindowsVersion(imageSource);
        winInstData.setConvertNTFS(bConvertNTFS);
        winInstData.loadGUIRunOnceCommands(winInstStrings);
        // The first screen is always the general setup one, whatever the image source.
        showWindow(GENERAL_SETUP_WINDOW); // First window displayed to the user
    }
    
    /**
     * Hands the outer window back to the component that opened this panel. The flag is cleared
     * first and is set again only when the hand-back succeeds. The argument picks the code passed
     * to the caller: 1 for going back, 0 for going forward. A failure in that notification is
     * signalled but does not stop the hand-back. The method returns true on success and also when
     * there is no calling component, in which case it shows the general setup screen instead. It
     * returns false only when setYourComponentHere or the cursor reset throws.
     */
    public boolean returnToPreviousComponent(boolean goingBack_notGoingForward)  {
        setYourComponentHereAlreadyCalled = false;
        
        if (callingComponent == null) {
            EH.signal(1,"Error:","callingComponent == null");
            showWindow(WinInstMain.GENERAL_SETUP_WINDOW);
            return true;
        }
        
        else {   
            //
            // Must call the following method for any windows that instanceof CommunicatingInsideWindowInterface
            // It will do nothing if the component that called this Inside window
            // does not implement the CommunicatingInsideWindowInterface interface.
            //
            try {
                // Only callers that implement CommunicatingInsideWindowInterface are told; any
                // other component is handed back without notice.
                if (callingComponent instanceof CommunicatingInsideWindowInterface) {
                    if (goingBack_notGoingForward) ((CommunicatingInsideWindowInterface) callingComponent).calledComponentAboutToTransferControl(1, null);
                    else ((CommunicatingInsideWindowInterface) callingComponent).calledComponentAboutToTransferControl(0, null);
                }
            }
            catch (Exception e) {EH.signal(1,"WinInstMain.returnToPreviousComponent()\n\n"+"CommunicatingInsideWindowInterface Error", e);}
            
            try {
                owi.setYourComponentHere(callingComponent);
                setYourComponentHereAlreadyCalled = true;
                // The cursor is reset here because showWindow may leave the wait cursor on for
                // progress screens.
                owi.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return true;
            }
            catch (Exception e) {EH.signal(1,"WinInstMain.returnToPreviousComponent()", e);}
        }
        return false;
    }
    
    /**
     * Some callingComponents need to know if their setYourComponentHere() method
     * was already called because setYourComponentHere() is also called when the
     * calling inside window is activated.
     * @return boolean whether this windows SetYourComponentHere() has already been called
     * since it was first created.
     **/
    public boolean isSetYourComponentHereAlreadyCalled()  {
        // Returns false from construction until returnToPreviousComponent completes a hand-back,
        // and false again while a later hand-back is running or after one fails.
        return setYourComponentHereAlreadyCalled;
    }
    
    public void format(Object object)  {
        // Applies the default text color, background and font from the outer window.
        formatter(object, fgColor, bgColor, font);
    }
    
    public void formatTitle(Object object)  {
        // Same background as body text, but with the outer window's title color and title font.
        formatter(object, fgTitleColor, bgColor, titleFont);
    }
    
    public void formatSubTitle(Object object)  {
        // Sub-titles are shown in bold text
        formatBold(object);
    }
    
    public void formatBold(Object object)  {
        // Builds a new bold Font on each call from the default font's name and size; the title
        // font is not involved.
        Font tempFont = new Font(font.getName(),Font.BOLD,font.getSize());
        formatter(object, fgColor, bgColor, tempFont);
    }
    
    /**
     * Styles a component by its runtime type and silently ignores any other type. JTextArea and
     * JTextField are tested with separate ifs, so a JPasswordField, which is a JTextField, first
     * gets the text field settings and is then overridden with a white background and a lowered
     * bevel border. JButton ignores the color and font arguments and always uses the button color
     * and button font fields.
     */
    public void formatter(Object object, Color fgColor, Color bgColor, Font font)  {
        if (object instanceof JTextArea) {
            JTextArea o = (JTextArea) object;
            o.setLineWrap(true);
            o.setWrapStyleWord(true);
            // Disabling makes the area read-only, like a label; the disabled text color keeps the
            // text in fgColor instead of greyed out, and matching the selection colors to the
            // normal ones hides any selection.
            o.setEnabled(false);
            o.setDisabledTextColor(fgColor);
            o.setBackground(bgColor);
            o.setSelectionColor(bgColor);
            o.setSelectedTextColor(fgColor);
            o.setFont(font);
        }
        if (object instanceof JTextField) {
            JTextField o = (JTextField) object;
            o.setEnabled(true);
            o.setForeground(fgColor);
            o.setBackground(bgColor);
            o.setFont(font);
        }
        if (object instanceof JPasswordField) {
            JPasswordField o = (JPasswordField) object;
            o.setEnabled(true);
            // Input fields such as this one, the combo box and the list get a white background
            // instead of the panel color, so they stand out as editable.
            o.setBackground(Color.white);
            o.setForeground(fgColor);
            o.setFont(font);
            o.setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
        else if (object instanceof JLabel) {
            JLabel o = (JLabel) object;
            o.setForeground(fgColor);
            o.setBackground(bgColor);
            o.setFont(font);
        }
        else if (object instanceof JCheckBox) {
            JCheckBox o = (JCheckBox) object;
            o.setForeground(fgColor);
            o.setBackground(bgColor);
            o.setFont(font);
        }
        else if (object instanceof JComboBox) {
            JComboBox o = (JComboBox) object;
            o.setForeground(fgColor);
            o.setBackground(Color.white);
            o.setFont(font);
            o.setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
        else if (object instanceof JList) {
            JList o = (JList) object;
            o.setForeground(fgColor);
            o.setBackground(Color.white);
            o.setFont(font);
        }
        else if (object instanceof JScrollPane) {
            JScrollPane o = (JScrollPane) object;
            o.setForeground(fgColor);
            o.setBackground(bgColor);
            o.setFont(font);
            o.setBorder(new SGEtchedBorder());
        }
        else if (object instanceof JRadioButton) {
            JRadioButton o = (JRadioButton) object;
            o.setForeground(fgColor);
            o.setBackground(bgColor);
            o.setFont(font);
        }
        else if (object instanceof JButton) {
            JButton o = (JButton) object;
            o.setForeground(fgButtonColor);
            o.setBackground(bgColor);
            o.setFont(buttonFont);
            // No border and zero margins make the button look like text on the panel background.
            o.setBorderPainted(false);
            o.setMargin(new Insets(0,0,0,0));
        }
    }
    
    // Adds one item per newline-terminated line of choices
    public JComboBox createDefaultComboBox(String choices)  {
        // Splits on "\n" and trims each piece, which also strips a trailing "\r". Text after the
        // last newline is dropped: "A\nB\nC" gives A and B only, while "A \n B\n" gives A and B.
        // An empty string gives an empty box.
        JComboBox combo = new JComboBox();
        format(combo);
        int i;

        while ((i=choices.indexOf("\n")) != -1) {
            combo.addItem(choices.substring(0,i).trim());
            choices = choices.substring(i+1, choices.length());
        }
        return combo;
    }
    
    public void showWindow(int winInstState) {
        // Shows the screen with an empty info string.
        showWindow(winInstState, "");
    }

    public void showWindow(int winInstState, String szNOSinfo) {
        // Debug levels above 10 trace screen changes; levels above 20 also trace button clicks.
        if (debug>10) System.err.println("Start WIM showWindow('"+winInstState+"')");
        try {
            // The wait cursor stays on while a screen is built. Each branch resets it except the
            // three progress screens, which leave the wait cursor showing.
            outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            switch (winInstState)  {
                case INSTALLATION_METHOD_WINDOW:
                // Screens handled like this one are built on first use and then reused, so
                // whatever the user entered is still there on a later visit.
                if (installationMethodWindow==null) {
                    installationMethodWindow = new InstallationMethodWindow(this, owi);
                    addWindowToCardLayout(installationMethodWindow, winInstState);
                } currentCard = installationMethodWindow;
                outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case GENERAL_SETUP_WINDOW:
                if (generalSetupWindow==null) {
                    generalSetupWindow = new GeneralSetupWindow(this, owi);
                    addWindowToCardLayout(generalSetupWindow, winInstState);
                } currentCard = generalSetupWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case NETWORK_SETUP_WINDOW:
                // This screen is rebuilt on every visit: the old instance is removed from this
                // container before a new one is added under the same card name, so it always
                // starts from fresh state.
                if (networkSetupWindow!=null)
                    remove(networkSetupWindow);
                networkSetupWindow = new NetworkSetupWindow(this, owi);
                addWindowToCardLayout(networkSetupWindow, winInstState);
                currentCard = networkSetupWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case NETWORK_ADAPTER_NOT_PRESENT_WINDOW:
                if (networkAdapterNotPresentWindow == null)  {
                    networkAdapterNotPresentWindow = new NetworkAdapterNotPresentWindow(this, owi);
                    addWindowToCardLayout(networkAdapterNotPresentWindow, winInstState);
                } currentCard = networkAdapterNotPresentWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case NETWORK_CONFIG_METHOD_WINDOW:
                if (networkConfigMethodWindow == null)  {
                    networkConfigMethodWindow = new NetworkConfigMethodWindow(this, owi);
                    addWindowToCardLayout(networkConfigMethodWindow, winInstState);
                } currentCard = networkConfigMethodWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case NETWORK_PROTOCOL_SELECTION_WINDOW:
                if (networkProtocolSelectionWindow!=null)
                    remove(networkProtocolSelectionWindow);
                networkProtocolSelectionWindow = new NetworkProtocolSelectionWindow(this, owi);
                addWindowToCardLayout(networkProtocolSelectionWindow, winInstState);
                currentCard = networkProtocolSelectionWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case NETWORK_IP_ADDRESS_WINDOW:
                if (networkIPAddressWindow!=null)
                    remove(networkIPAddressWindow);
                networkIPAddressWindow = new NetworkIPAddressWindow(this, owi);
                addWindowToCardLayout(networkIPAddressWindow, winInstState);
                currentCard = networkIPAddressWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case LICENSE_MODE_WINDOW:
                if (licenseModeWindow == null)  {
                    licenseModeWindow = new LicenseModeWindow(this, owi);
                    addWindowToCardLayout(licenseModeWindow, winInstState);
                } currentCard = licenseModeWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case DISPLAY_TIMEZONE_WINDOW:
                if (displayTimeZoneWindow == null) {
                    displayTimeZoneWindow = new DisplayTimeZoneWindow(this, owi);
                    addWindowToCardLayout(displayTimeZoneWindow, winInstState);
                } currentCard = displayTimeZoneWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case DISPLAY_SETTINGS_WINDOW:
                if (displaySettingsWindow == null) {
                    displaySettingsWindow = new DisplaySettingsWindow(this, owi);
                    addWindowToCardLayout(displaySettingsWindow, winInstState);
                } currentCard = displaySettingsWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case REGIONAL_SETTINGS_WINDOW:
                if (regionalSettingsWindow == null) {
                    regionalSettingsWindow = new RegionalSettingsWindow(this, owi);
                    addWindowToCardLayout(regionalSettingsWindow, winInstState);
                } currentCard = regionalSettingsWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case COMPONENT_SELECTION_WINDOW:
                if (componentSelectionWindow == null) {
                    componentSelectionWindow = new ComponentSelectionWindow(this, owi);
                    addWindowToCardLayout(componentSelectionWindow, winInstState);
                } currentCard = componentSelectionWindow;
                outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case NOS_INFORMATION_WINDOW:
                if (nosInformationWindow == null) {
                    nosInformationWindow = new NOSInformationWindow(this, owi);
                    addWindowToCardLayout(nosInformationWindow, winInstState);
                } currentCard = nosInformationWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case INSERT_SG_CD_WINDOW:
                if (insertSGCDWindow == null) {
                    insertSGCDWindow = new InsertSGCDWindow(this, owi);
                    addWindowToCardLayout(insertSGCDWindow, winInstState);
                } currentCard = insertSGCDWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                // Progress screens are rebuilt on every visit, and the cursor is not reset here.
                case PROGRESS_COPY_OEM_FILES_WINDOW:
                if (progressCopyOemFilesWindow!=null)
                    remove(progressCopyOemFilesWindow);
                progressCopyOemFilesWindow = new ProgressCopyOemFilesWindow(this, owi);
                addWindowToCardLayout(progressCopyOemFilesWindow, winInstState);
                currentCard = progressCopyOemFilesWindow;
                break;
                
                case INSERT_NOS_CD_WINDOW:
                if (insertNOSCDWindow!=null)
                    remove(insertNOSCDWindow);
                insertNOSCDWindow = new InsertNOSCDWindow(this, owi);
                addWindowToCardLayout(insertNOSCDWindow, winInstState);
                currentCard = insertNOSCDWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case PROGRESS_SCAN_CD_FOR_INSTALLATION_FILES_WINDOW:
                if (progressScanCDForInstallationFilesWindow!=null)
                    remove(progressScanCDForInstallationFilesWindow);
                progressScanCDForInstallationFilesWindow = new ProgressScanCDForInstallationFilesWindow(this, owi);
                addWindowToCardLayout(progressScanCDForInstallationFilesWindow, winInstState);
                currentCard = progressScanCDForInstallationFilesWindow;
                break;
                
                case EULA_WINDOW:
                if (eulaWindow == null) {
                    eulaWindow = new EULAWindow(this, owi);
                    addWindowToCardLayout(eulaWindow, winInstState);
                } currentCard = eulaWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                case PROGRESS_COPY_WINDOWS_INSTALLATION_FILES_WINDOW:
                if (progressCopyWindowsInstallationFilesWindow!=null) {
                    remove(progressCopyWindowsInstallationFilesWindow);
                } progressCopyWindowsInstallationFilesWindow = new ProgressCopyWindowsInstallationFilesWindow(this, owi);
                addWindowToCardLayout(progressCopyWindowsInstallationFilesWindow, winInstState);
                currentCard = progressCopyWindowsInstallationFilesWindow;
                break;
                
                case REMOVE_NOS_CD_WINDOW:
                if (removeNOSCDWindow!=null) remove(removeNOSCDWindow);
                removeNOSCDWindow = new RemoveNOSCDWindow(this, owi);
                addWindowToCardLayout(removeNOSCDWindow, winInstState);
                currentCard = removeNOSCDWindow;
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
                
                default:
                // currentCard is left unchanged, so the lines below reapply the previous screen's
                // title and buttons, and cardLayout.show is given a name that was never added,
                // which CardLayout ignores.
                EH.signal("Invalid WinInst Card name: " + winInstState);
                outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
            }
            
            // Any exception while reading the title, including a null currentCard, falls back to
            // the MRI_TITLE string.
            try {windowTitle = currentCard.getTopicHeaderString();}
            catch (Exception e) {windowTitle = winInstStrings.getString("MRI_TITLE");}
            owi.setTopicHeaderString(windowTitle);
            // Each screen sets which bottom buttons are visible.
            currentCard.setButtonsVisibility();
            // The card name is the decimal string of the id, matching addWindowToCardLayout; for
            // example 210 becomes "210".
            cardLayout.show(this, new Integer(winInstState).toString());
        }
        catch (Exception e) { EH.signal(1,"WinInstMain.showWindow()", e);}
        if (debug>10) System.err.println("End WIM showWindow('"+winInstState+"')");
    }
    
    public void backButtonClicked(ActionEvent event)  {
        if (debug>20) System.err.println("Start WIM backButtonClicked");
        // Delegates to the showing screen; if no screen has been shown yet, currentCard is null
        // and the NullPointerException is not caught here.
        currentCard.backButtonClicked(event);
        if (debug>20) System.err.println("End WIM backButtonClicked");
    }
    
    public void nextButtonClicked(ActionEvent event)  {
        if (debug>20) System.err.println("Start WIM nextButtonClicked");
        // Forwards Next to the showing screen, which decides where the wizard goes.
        currentCard.nextButtonClicked(event);
        if (debug>20) System.err.println("End WIM nextButtonClicked");
    }
    
    public void exitButtonClicked(ActionEvent event)  {
        if (debug>20) System.err.println("Start WIM exitButtonClicked");
        // Forwards Exit the same way; nothing is handled here.
        currentCard.exitButtonClicked(event);
        if (debug>20) System.err.println("End WIM exitButtonClicked");
    }
    
    public void helpButtonClicked(ActionEvent event)  {
        if (debug>20) System.err.println("Start WIM helpButtonClicked");
        // Forwards Help the same way; nothing is handled here.
        currentCard.helpButtonClicked(event);
        if (debug>20) System.err.println("End WIM helpButtonClicked");
    }
    
    public String getTopicHeaderString() {
        // Caches the MRI_TITLE fallback in windowTitle when no screen has supplied a title yet or
        // the title is empty.
        if (windowTitle == null || windowTitle.equals(""))
            windowTitle = winInstStrings.getString("MRI_TITLE");
        return windowTitle;
    }
    
    public void addWindowToCardLayout(Component card, int nameOfCard) {
        if (debug>10) System.err.println("Start WIM addWindowToCardLayout");
        // The id's decimal string is the CardLayout name, which is how showWindow finds the card
        // again.
        add (card, new Integer(nameOfCard).toString());
        if (debug>10) System.err.println("End WIM addWindowToCardLayout");
    }
    
    OutsideWindowInterface owi=null;
    /**
     * Target of returnToPreviousComponent; it is set during construction and not replaced
     * afterwards.
     */
    Component callingComponent=null;
    /**
     * Screen instances are null until first shown; some are kept across visits and others are
     * replaced on each visit by showWindow.
     */
    InstallationMethodWindow installationMethodWindow=null;
    GeneralSetupWindow generalSetupWindow=null;
    NetworkSetupWindow networkSetupWindow=null;
    NetworkAdapterNotPresentWindow networkAdapterNotPresentWindow=null;
    NetworkConfigMethodWindow networkConfigMethodWindow=null;
    NetworkProtocolSelectionWindow networkProtocolSelectionWindow=null;
    NetworkIPAddressWindow networkIPAddressWindow=null;
    LicenseModeWindow licenseModeWindow=null;
    DisplayTimeZoneWindow displayTimeZoneWindow=null;
    DisplaySettingsWindow displaySettingsWindow=null;
    RegionalSettingsWindow regionalSettingsWindow=null;
    ComponentSelectionWindow componentSelectionWindow=null;
    InsertSGCDWindow insertSGCDWindow=null;
    NOSInformationWindow nosInformationWindow=null;
    ProgressCopyOemFilesWindow progressCopyOemFilesWindow=null;
    InsertNOSCDWindow insertNOSCDWindow=null;
    ProgressScanCDForInstallationFilesWindow progressScanCDForInstallationFilesWindow=null;
    EULAWindow eulaWindow=null;
    ProgressCopyWindowsInstallationFilesWindow progressCopyWindowsInstallationFilesWindow=null;
    RemoveNOSCDWindow removeNOSCDWindow=null;
    
    /**
     * Each id is both a showWindow switch key and, as a decimal string, the CardLayout name of its
     * screen.
     */
    static final int MAIN_MENU_WINDOW = 100;
    static final int INSTALLATION_METHOD_WINDOW = 200;
    static final int GENERAL_SETUP_WINDOW = 210;
    static final int NETWORK_SETUP_WINDOW = 220;
    static final int NETWORK_ADAPTER_NOT_PRESENT_WINDOW = 230;
    static final int NETWORK_CONFIG_METHOD_WINDOW = 240;
    static final int NETWORK_PROTOCOL_SELECTION_WINDOW = 250;
    static final int NETWORK_IP_ADDRESS_WINDOW = 260;
    static final int LICENSE_MODE_WINDOW = 270;
    static final int DISPLAY_TIMEZONE_WINDOW = 280;
    static final int DISPLAY_SETTINGS_WINDOW = 290;
    static final int REGIONAL_SETTINGS_WINDOW = 300;
    static final int COMPONENT_SELECTION_WINDOW = 310;
    static final int NOS_INFORMATION_WINDOW = 320;
    static final int INSERT_SG_CD_WINDOW = 330;
    static final int PROGRESS_COPY_OEM_FILES_WINDOW = 340;
    static final int INSERT_NOS_CD_WINDOW = 350;
    static final int PROGRESS_SCAN_CD_FOR_INSTALLATION_FILES_WINDOW = 360;
    static final int EULA_WINDOW = 370;
    static final int PROGRESS_COPY_WINDOWS_INSTALLATION_FILES_WINDOW = 380;
    static final int REMOVE_NOS_CD_WINDOW = 390;
    
    /**
     * Layout metrics filled in by initialize from the outer window, or derived from the top
     * indent.
     */
    int leftIndent;
    int rightIndent;
    int topIndent;
    int bottomIndent;
    int aboveButtonIndent;
    int belowButtonIndent;
    int topIndentBetweenComponents;
    int topIndentBetweenSections;
    /**
     * Colors and fonts copied from the outer window in initialize and used by the format helpers.
     */
    Color bgColor;
    Color fgColor;
    Font  font;
    Color fgTitleColor;
    Font titleFont;
    Font buttonFont;
    Color fgButtonColor;
    /**
     * Shared text field size, set to 300 by 22 in initialize.
     */
    Dimension dimJTextFields = new Dimension();
    Color enabledTextFieldColor = Color.white;
    Color disabledTextFieldColor = Color.lightGray;
    private CardLayout cardLayout=null;
    /**
     * The screen last chosen by showWindow; all four button handlers forward to it.
     */
    WinInstMainCard currentCard=null;
    /**
     * Title last pushed to the outer window, or the MRI_TITLE fallback.
     */
    private String windowTitle = null;
    /**
     * Read from the outer window in initialize; 0 turns off all tracing.
     */
    int debug=0;
    int backButtonValue=0;
    int nextButtonValue=0;
    int exitButtonValue=0;
    int helpButtonValue=0;
    Component outmostComponent=null;
    String country="";
    static Color fontColor=Color.black;
    // See isSetYourComponentHereAlreadyCalled()
    private boolean setYourComponentHereAlreadyCalled=false;
    /**
     * The following strings object is used if strings are going to be displayed to
     * end user.
     **/
    WinInstStrings winInstStrings=null;
    /**
     * Created in WinInstStartup and loaded with the Windows version, the NTFS conversion flag and
     * the run-once commands.
     */
    WinInstData winInstData = null;

    boolean m_bStopThread = false;
    boolean m_bThreadIsRunning = false;
}
