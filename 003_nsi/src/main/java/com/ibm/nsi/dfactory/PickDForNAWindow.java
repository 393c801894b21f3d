package com.ibm.nsi.dfactory;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.dfactory2.DisketteFactoryWindowCard;
import com.ibm.nsi.dfactory2.LanguageButtonListener;
import com.ibm.nsi.dfactory2.LanguageButtonPanel;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

//*****************************************************************************************
//*****************************************************************************************
//*****************************************************************************************
class PickDForNAWindow extends DisketteFactoryWindowCard implements ItemListener,LanguageButtonListener
{
    private DisketteFactoryWindow dfw = null;
    private OutsideWindowInterface outsideWindow = null;
    private JCheckBox useCDButton = null;
    private JCheckBox useInternetButton = null;
    private ButtonGroup dfOrNAGroup = null;
    private JRadioButton dfRadio = null;
    private JRadioButton naRadio = null;

    /**
     * Distinct status codes returned by figureOutWhereTempIs(). They are only compared with each
     * other, so only their being different matters.
     */
    private final int NO_TEMP_VARIABLE = 27182;
    private final int TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF = 81828;
    private final int TEMP_VARIABLE_OK = 45904;


    /**
     * Builds the card with the default choices: Diskette Factory selected, CD checked, Internet
     * unchecked.
     */
    PickDForNAWindow(DisketteFactoryWindow dfForm, OutsideWindowInterface outsideWind)
    {
        // call the other Constructor passing it 'null' for the booleans
        this(dfForm,outsideWind,null,null);
    }


    /**
     * Both arrays may be null, in which case the defaults set in fillInMainPanel() stay.
     * languageButtonPressed() passes the old card's selections here so that a language switch
     * keeps what the user picked.
     */
    PickDForNAWindow(DisketteFactoryWindow dfForm, OutsideWindowInterface outsideWind,boolean [] naAndDfSelected,boolean[] cdAndInternetSelected)
    {
        if(0 > 10) System.out.println("At start of PickCDorInternetWindow");
        dfw = dfForm;
        outsideWindow = outsideWind;

        this.setLayout(new BorderLayout());
        this.setBackground(dfw.yourComponentHereBackground);

        mainPanel = new JPanel();

        // Must run before the selection arrays are applied below, because it creates naRadio,
        // dfRadio and the two check boxes.
        fillInMainPanel();

        JScrollPane scrollerMainPanel = null;
        String jVersion = System.getProperty("java.version");

        if (jVersion.equals("1.1.8")) scrollerMainPanel = new AccessibleJScrollPane(mainPanel,outsideWindow);
        else scrollerMainPanel = new JScrollPane(mainPanel);

        scrollerMainPanel.setBorder(null);

        this.add(scrollerMainPanel,BorderLayout.CENTER); //all the content is in the center
        this.add(new LanguageButtonPanel(outsideWindow,this),BorderLayout.SOUTH);


        // Element 0 is the NA radio and element 1 is the DF radio. The ButtonGroup keeps exactly
        // one of them selected, so the entry that is true wins. Selecting a radio also fires
        // itemStateChanged(), which sets the check boxes' enabled state.
        if (naAndDfSelected != null)
        {
            naRadio.setSelected(naAndDfSelected[0]);
            dfRadio.setSelected(naAndDfSelected[1]);
        }

        // Element 0 is the CD box and element 1 is the Internet box. The enabled state is set
        // again here so it matches the restored radio even if no item event fired.
        if (cdAndInternetSelected != null)
        {
            useCDButton.setSelected(cdAndInternetSelected[0]);
            useInternetButton.setSelected(cdAndInternetSelected[1]);
            if (dfRadio.isSelected()) // then the source check boxes are active
            {
                // The CD box stays disabled whenever cdWeAreRunningFrom is 2. The same test
                // appears in fillInMainPanel() and itemStateChanged(), so all three must be kept
                // in step.
                if (dfw.cdWeAreRunningFrom == 2) useCDButton.setEnabled(false);
                else useCDButton.setEnabled(true);

                useInternetButton.setEnabled(true);
            }
            else // only 'na' (Netfinity Apps) radio button is selected so make the source check boxes not active
            {
                useCDButton.setEnabled(false);
                useInternetButton.setEnabled(false);
            }
        }

        if(0 > 10) System.out.println("At end   of PickCDorInternetWindow");
    }

    //*****************************************************************************************

    private void fillInMainPanel()
    {
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
        mainPanel.setBackground(dfw.yourComponentHereBackground);

        JPanel contentPanel = CommonComponents.createDefaultJPanel(outsideWindow);

        contentPanel.setLayout(new BorderLayout()); // Set the layout to BorderLayout to get all the content to the 'NORTH'

        mainPanel.add(Box.createHorizontalStrut(dfw.leftSideIndentAmountForTheInsideWindow));
        mainPanel.add(contentPanel);

        JPanel contentTopHorizPanel = new JPanel();
        contentTopHorizPanel.setLayout(new BoxLayout(contentTopHorizPanel,BoxLayout.Y_AXIS));
        contentTopHorizPanel.setBackground(dfw.yourComponentHereBackground);

        JPanel contentBottomHorizPanel = new JPanel();
        contentBottomHorizPanel.setLayout(new BoxLayout(contentBottomHorizPanel,BoxLayout.Y_AXIS));
        contentBottomHorizPanel.setBackground(dfw.yourComponentHereBackground);

        JPanel contentVertPanel = new JPanel();
        contentVertPanel.setLayout(new BoxLayout(contentVertPanel,BoxLayout.Y_AXIS));
        contentVertPanel.setBackground(dfw.yourComponentHereBackground);

        // the following rows will fill the vertPanel
        JPanel headerHorizPanel = new JPanel();
        headerHorizPanel.setLayout(new BoxLayout(headerHorizPanel,BoxLayout.X_AXIS));
        headerHorizPanel.setBackground(dfw.yourComponentHereBackground);

        JPanel naChoiceHorizPanel = new JPanel();
        naChoiceHorizPanel.setLayout(new BoxLayout(naChoiceHorizPanel,BoxLayout.X_AXIS));
        naChoiceHorizPanel.setBackground(dfw.yourComponentHereBackground);

        JPanel dfChoiceHorizPanel = new JPanel();
        dfChoiceHorizPanel.setLayout(new BoxLayout(dfChoiceHorizPanel,BoxLayout.X_AXIS));
        dfChoiceHorizPanel.setBackground(dfw.yourComponentHereBackground);

        JPanel cdPickHorizPanel = new JPanel();
        cdPickHorizPanel.setLayout(new BoxLayout(cdPickHorizPanel,BoxLayout.X_AXIS));
        cdPickHorizPanel.setBackground(dfw.yourComponentHereBackground);

        JPanel askForInternetHorizPanel = new JPanel();
        askForInternetHorizPanel.setLayout(new BoxLayout(askForInternetHorizPanel,BoxLayout.X_AXIS));
        askForInternetHorizPanel.setBackground(dfw.yourComponentHereBackground);

        JLabel pickCDorFTPblurb = CommonComponents.createJLabelForTitles(outsideWindow,dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_DF_PICK_SOURCE1"));

        // The header goes in the NORTH part, so it stays put while the choices below it scroll.
        headerHorizPanel.add(LayoutTools.shoveToTheFarLeft(pickCDorFTPblurb,dfw.yourComponentHereBackground));

        dfOrNAGroup = new ButtonGroup();

        naRadio=CommonComponents.createDefaultJRadioButton(outsideWindow,dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_NETFINITY_APPLICATIONS_CHOICE"));
        // The initial selection is set before the listeners are attached, so these calls fire no
        // item events.
        naRadio.setSelected(false);
        naRadio.setActionCommand("NA");
        naRadio.setToolTipText(dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_NETFINITY_APPLICATIONS_CHOICE_HOVER"));
        naRadio.addItemListener(this); // we need to know if the NA button is selected - so we can disable some components if it is selected.
        dfOrNAGroup.add(naRadio);
        naChoiceHorizPanel.add(naRadio);
        naChoiceHorizPanel.add(Box.createHorizontalGlue());

        dfRadio=CommonComponents.createDefaultJRadioButton(outsideWindow,dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_DISKETTE_FACTORY_CHOICE"));
        dfRadio.setSelected(true);
        dfRadio.setActionCommand("DF");
        dfRadio.setToolTipText(dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_DISKETTE_FACTORY_CHOICE_HOVER"));
        dfRadio.addItemListener(this); // we need to know if the DF button is selected - so we can enable some components if it is selected.
        dfOrNAGroup.add(dfRadio);
        dfChoiceHorizPanel.add(dfRadio);
        dfChoiceHorizPanel.add(Box.createHorizontalGlue());

        String cdPickString=null;
        if (dfw.runningFromInstalledToPCVersion) cdPickString = "MRI_DF_PICK_SOURCE_CHOICE1_INSTALLED";
        else cdPickString = "MRI_DF_PICK_SOURCE_CHOICE1_FROM_CD";

        // The label depends on whether the program runs from the installed copy or from the CD.
        // Either way the box starts checked.
        useCDButton = new JCheckBox(dfw.dfh1.pickDForNAWindowStringsLS.getString(cdPickString),true);

        useCDButton.setFont(dfw.yourComponentHereDefaultFont);
        useCDButton.setBackground(dfw.yourComponentHereBackground);
        useCDButton.setForeground(dfw.yourComponentHereDefaultTextColor);

        // Figure out if we are running from a network before we set this
        if (dfw.cdWeAreRunningFrom == 2) useCDButton.setEnabled(false);
        else useCDButton.setEnabled(true);
        useCDButton.setSelected(true);

        cdPickHorizPanel.add(Box.createHorizontalStrut(20)); // make the button a little bit indented

        cdPickHorizPanel.add(useCDButton);
        cdPickHorizPanel.add(Box.createHorizontalGlue());
        // Caps the row height at the check box's own height, so the Y-axis BoxLayout does not
        // stretch the row when there is spare space.
        cdPickHorizPanel.setMaximumSize(new Dimension(cdPickHorizPanel.getMaximumSize().width,useCDButton.getMaximumSize().height));

        useInternetButton = new JCheckBox(dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_DF_PICK_SOURCE_CHOICE2"),true);

        useInternetButton.setFont(dfw.yourComponentHereDefaultFont);
        useInternetButton.setBackground(dfw.yourComponentHereBackground);
        useInternetButton.setForeground(dfw.yourComponentHereDefaultTextColor);
        useInternetButton.setBackground(dfw.yourComponentHereBackground);
        useInternetButton.setEnabled(true);
        useInternetButton.setSelected(false);

        askForInternetHorizPanel.add(Box.createHorizontalStrut(20)); // make the button a little bit indented

        askForInternetHorizPanel.add(useInternetButton);
        askForInternetHorizPanel.add(Box.createHorizontalGlue());
        // Same height cap as the CD row, for the same reason.
        askForInternetHorizPanel.setMaximumSize(new Dimension(askForInternetHorizPanel.getMaximumSize().width,useInternetButton.getMaximumSize().height));

        contentTopHorizPanel.add(Box.createVerticalStrut(dfw.topIndentAmountForTheInsideWindow));
        contentTopHorizPanel.add(headerHorizPanel);
        contentTopHorizPanel.add(Box.createVerticalStrut(10));

        contentVertPanel.add(naChoiceHorizPanel);
        contentVertPanel.add(dfChoiceHorizPanel);
        contentVertPanel.add(cdPickHorizPanel);
        contentVertPanel.add(askForInternetHorizPanel);
        // The glue soaks up extra height so the rows stay packed at the top.
        contentVertPanel.add(Box.createVerticalGlue());

        JScrollPane scrollerVert = new JScrollPane(contentVertPanel);

        scrollerVert.setBorder(null);                          // no border so it looks like all content is in one panel
        scrollerVert.getVerticalScrollBar().setUnitIncrement(dfw.yourComponentHereScrollBarSpeed);   // scroll much faster than the default speed of 1
        scrollerVert.getHorizontalScrollBar().setUnitIncrement(dfw.yourComponentHereScrollBarSpeed); // scroll much faster than the default speed of 1
        contentBottomHorizPanel.add(scrollerVert);

        contentPanel.add(contentTopHorizPanel,BorderLayout.NORTH);
        contentPanel.add(contentBottomHorizPanel,BorderLayout.CENTER);
   }

    //*****************************************************************************************

    // This method will:
    //  - find the location of TEMP on the machine that we are installing to
    //  - make sure the location of TEMP is legal (will work with LOADDSKF)
    //  - set 'dfw.locationOfTemp' if we can find it and it is legal for LOADDSKF
    //  - return a value that the calling method will use to tell the user what happened
    //  NOTE: the locationOfTemp needs to get the string "dfactory" appended to it.

    private int figureOutWhereTempIs()
    {
        if(0 > 10) System.out.println("At start of PickCDorInternetWindow.figureOutWhereTempIs()");

        String tempDir = null;
        String tmpDir = null;
        int returnValue = NO_TEMP_VARIABLE; // be pessimistic

        // check for 'TEMP' and 'TMP'

        tempDir = System.getProperty("temp");
        tmpDir = System.getProperty("tmp");

        if (tempDir == null || tempDir.equals(""))
        {
            if (tmpDir == null || tmpDir.equals("")) ; // do nothing
            else dfw.locationOfTemp = tmpDir;
        }
        else dfw.locationOfTemp = tempDir;

        // An empty locationOfTemp is the only path that returns NO_TEMP_VARIABLE.
        if (dfw.locationOfTemp.equals("")) returnValue = NO_TEMP_VARIABLE; // failed to find valid value for TEMP & TMP
        else
        {
            // We need to then check for special characters

            // Found temp so now make the name to work with.
            // The name to work with will either be the value of 'TEMP' or 'TMP' with the word 'dfactory'
            // appended to it so it looks like:
            //
            // C:\TEMP(var)dfactory\
            //
            // ("(var)" means 'variable in some language')

            String nameToWorkWith = null;

            // value of 'TEMP' or 'TMP' is in 'dfw.locationOfTemp'.

            if (dfw.locationOfTemp.endsWith(System.getProperty("file.separator"))) // if the value of TEMP ends with a slash then we are fine
            {
                nameToWorkWith = dfw.locationOfTemp + "dfactory";
            }
            else
            {
                nameToWorkWith = dfw.locationOfTemp + System.getProperty("file.separator") + "dfactory";
            }

            dfw.locationOfTemp = nameToWorkWith; // now set dfw.locationOfTemp to this value

            // now make sure that locationOfTemp will work with LOADDSKF

            boolean locationIsGood = tempLocationWillWorkForLOADDSKF(dfw.locationOfTemp);

            // The characters are checked on the full path including "dfactory". On failure
            // locationOfTemp is reset to "", so callers never keep a rejected path.
            if (locationIsGood == false)
            {
                returnValue = TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF; // get 'locationOfTmp' ready for error message
                dfw.locationOfTemp = "";
            }
            else
            {
                // now we have to 'create' the directory.
                File tempDirObj = new File(dfw.locationOfTemp);

                // The result of mkdir() is ignored. A directory that already exists, or that
                // cannot be created, still returns TEMP_VARIABLE_OK.
                tempDirObj.mkdir(); // may fail because the directory exists, can't be made or because of insufficient space

                returnValue = TEMP_VARIABLE_OK; // have a valid value for temp
            }
        }

        if(0 > 10) System.out.println("At end   of PickCDorInternetWindow.figureOutWhereTempIs(), returnValue = " + returnValue);

        return returnValue;
    }

    //*****************************************************************************************

    public void itemStateChanged(ItemEvent e) // used by 'ItemListener'
    {
        // check to see which radio button was selected and enable/disable the source check boxes
        Object which = e.getItem();
        if (which == naRadio)
        {
           useCDButton.setEnabled(false);
           useInternetButton.setEnabled(false);
        }
        else
        {
           if (dfw.cdWeAreRunningFrom == 2) useCDButton.setEnabled(false);
           else useCDButton.setEnabled(true);

           useInternetButton.setEnabled(true);
        }

        this.revalidate();
        this.repaint();
    }

    //*****************************************************************************************

    private void cdAndInternetPickedForDF()
    {
        if(0 > 10) System.out.println("At start of PickCDorInternetWindow.cdAndInternetPickedForDF()");

        int returnTempValue = figureOutWhereTempIs(); // determine if TEMP is set on some drive - will also create the APPROPRIATE dir's as well.

        // Any value other than the two failure codes counts as success.
        if ((returnTempValue != NO_TEMP_VARIABLE) && (returnTempValue != TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF)) // we have a 'valid' 'temp' so no errors
        {
            dfw.usingInternet = true;  // connect up through internet

            // this either reads the 'dfdata.zip' file to run from CD OR it asks the user where the CD is mounted
            if (dfw.runningFromInstalledToPCVersion)
            {
                // The number passed to ChooseCDDriveLetterWindow is the window it goes to next:
                // 159 here for an Internet run, and 265 for a CD-only run.
                dfw.chooseCDDriveLetterWindow = new ChooseCDDriveLetterWindow(dfw,outsideWindow,159); // needs to know it's just for Internet DF
                dfw.showWindow(314);
            }
            else
            {
                // don't need to ask where the CDROM is mounted because they BETTER have it in their CDROM
                // we can't 'validate' that it's valid 'yet' - will wait for that until they pick a file in 
                // DiskettePickerWindow

                PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,false,true,dfw.sgLocale,"dfdata.zip",dfw.dfh1.language);

                // This is a relative path two levels up rather than a drive letter. Later code
                // builds CD file paths from cdDriveLetter.
                dfw.cdDriveLetter = ".." + File.separator + ".."; // this looks weird but it will 'work' when file is on CDROM

                dfw.validCDFilesFound = true;

                dfw.showWindow(159);
            }
        }
        else
        {
            // we want to display the 'not valid' error message for the TEMP/TMP problem.

            String title = null;
            String message = null;
            KDialog dialog =  null;
            if (returnTempValue == NO_TEMP_VARIABLE)
            {
                title  = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_NO_TEMP_VARIABLE_TITLE");
                message = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_NO_TEMP_VARIABLE");
            }
            else // returnTempValue == TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF
            {
                title  = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF_TITLE");
                message = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF");
            }

            dialog = new KDialog(dfw.outmostComponent
                                                ,title
                                                ,message
                                                ,true
                                                ,dfw.dialogBoxOK
                                                ,dfw.dialogBoxCANCEL  
                                                ,dfw.yourComponentHereScrollBarSpeed
                                                ,dfw.yourComponentHereBackground
                                                ,dfw.yourComponentHereDefaultFont
                                                ,dfw.yourComponentHereDefaultFont);
            dialog.show();

            // Button 1 is taken as OK. The parent folder c:\Temp is created first, because mkdir()
            // makes only the last path level. The path is set before the mkdir() calls, so it
            // stays set even if they fail.
            if(dialog.getButtonClicked() == 1) // they haven't defined TEMP BUT WOULD LIKE TO FORCE ITS LOCATION TO c:\Temp
            {
                dfw.usingInternet = true;  // connect up through internet
                dfw.locationOfTemp = "c:\\Temp" + "\\dfactory"; // in case either of these fail
                // now we have to 'create' both the directories
                File tempDirObj = new File("c:\\Temp");

                tempDirObj.mkdir(); // may fail because the directory exists, can't be made or because of insufficient space

                tempDirObj = new File(dfw.locationOfTemp);

                tempDirObj.mkdir(); // may fail because the directory exists, can't be made or because of insufficient space

                if (dfw.runningFromInstalledToPCVersion)
                {
                    dfw.chooseCDDriveLetterWindow = new ChooseCDDriveLetterWindow(dfw,outsideWindow,159); // needs to know it's just for Internet DF
                    dfw.showWindow(314);
                }
                else
                {
                    // don't need to ask where the CDROM is mounted because they BETTER have it in their CDROM
                    // we can't 'validate' that it's valid 'yet' - will wait for that until they pick a file in 
                    // DiskettePickerWindow

                    PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,false,true,dfw.sgLocale,"dfdata.zip",dfw.dfh1.language);

                    dfw.cdDriveLetter = ".." + File.separator + ".."; // this looks weird but it will 'work' when file is on CDROM

                    dfw.validCDFilesFound = true;

                    dfw.showWindow(159);
                }
            }
            else  // CANCEL was clicked
            {
                // Cancel keeps Diskette Factory running but without the Internet, so it takes the
                // same route as a CD-only choice.
                dfw.usingInternet = false;

                if (dfw.runningFromInstalledToPCVersion)
                {
                    dfw.chooseCDDriveLetterWindow = new ChooseCDDriveLetterWindow(dfw,outsideWindow,265); // needs to know it's just for CD DF WITHOUT internet
                    dfw.showWindow(314);
                }
                else
                {
                    // don't need to ask where the CDROM is mounted because they BETTER have it in their CDROM
                    // we can't 'validate' that it's valid 'yet' - will wait for that until they pick a file in 
                    // DiskettePickerWindow

                    PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,false,true,dfw.sgLocale,"dfdata.zip",dfw.dfh1.language);

                    dfw.cdDriveLetter = ".." + File.separator + ".."; // this looks weird but it will 'work' when file is on CDROM

                    dfw.validCDFilesFound = true;

                    // Cleared so that window 265 builds a new categories window instead of reusing
                    // one made with other settings.
                    dfw.categoriesWindow = null; // force a new instance

                    dfw.showWindow(265);
                }
            }
        }

        if(0 > 10) System.out.println("At end   of PickCDorInternetWindow.cdAndInternetPickedForDF()");
    }

    //*****************************************************************************************

    private void internetOnlyPickedForDF()
    {
        if(0 > 10) System.out.println("At start of PickCDorInternetWindow.internetOnlyPickedForDF()");

        int returnValue = figureOutWhereTempIs(); // find out if TEMP is set on some drive

        if ((returnValue != NO_TEMP_VARIABLE) && (returnValue != TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF)) // we have a 'valid' 'temp' so don't want errors
        {
            dfw.usingInternet = true; // then connect through internet
            dfw.showWindow(159);
        }
        else
        {
            // we want to display the 'not valid' error message for the TEMP/TMP problem.

            String title = null;
            String message = null;
            KDialog dialog =  null;
            if (returnValue == NO_TEMP_VARIABLE)
            {
                title  = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_NO_TEMP_VARIABLE_NO_CD_TITLE");
                message = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_NO_TEMP_VARIABLE_NO_CD");
            }
            else // returnValue == TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF
            {
                title  = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF_NO_CD_TITLE");
                message = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_TEMP_VARIABLE_WONT_WORK_FOR_LOADDSKF_NO_CD");
            }

            dialog = new KDialog(dfw.outmostComponent
                                                ,title
                                                ,message
                                                ,true
                                                ,dfw.dialogBoxOK
                                                ,dfw.dialogBoxCANCEL
                                                ,dfw.yourComponentHereScrollBarSpeed
                                                ,dfw.yourComponentHereBackground
                                                ,dfw.yourComponentHereDefaultFont
                                                ,dfw.yourComponentHereDefaultFont);
            dialog.show();

            if(dialog.getButtonClicked() == 1) // they haven't defined TEMP BUT WOULD LIKE TO FORCE ITS LOCATION TO c:\Temp
            {
                // Same forced c:\Temp\dfactory location as in cdAndInternetPickedForDF(). Here
                // usingInternet is set after the directories are made.
                dfw.locationOfTemp = "c:\\Temp" + "\\dfactory"; // in case either of these fail
                // now we have to 'create' both of the directories
                File tempDirObj = new File("c:\\Temp");

                tempDirObj.mkdir(); // may fail because the directory exists, can't be made or because of insufficient space

                tempDirObj = new File(dfw.locationOfTemp);

                tempDirObj.mkdir(); // may fail because the directory exists, can't be made or because of insufficient space

                dfw.usingInternet = true;  // connect up through internet
                dfw.showWindow(159);
            }
            else  // CANCEL was clicked
            {
                // can't solve this problem so we are hosed
                dfw.destroy();
            }
        }

        if(0 > 10) System.out.println("At end   of PickCDorInternetWindow.internetOnlyPickedForDF()");
    }

    //*****************************************************************************************

    public boolean tempLocationWillWorkForLOADDSKF(String tempLocation)
    {
        // LOADDSKF can't handle the following characters in the TEMP environment variable:
        // <space>
        // ,
        // ^
        // %
        // +
        // =
        // &

        boolean tempLocationOK = true; // be optimistic

        if (    (tempLocation.indexOf(" ") != -1)
             || (tempLocation.indexOf(",") != -1)
             || (tempLocation.indexOf("^") != -1)
             || (tempLocation.indexOf("%") != -1)
             || (tempLocation.indexOf("+") != -1)
             || (tempLocation.indexOf("=") != -1)
             || (tempLocation.indexOf("&") != -1)
           )
        {
            tempLocationOK = false;
        }

        return tempLocationOK;
    }

    //*****************************************************************************************

    public void backButtonClicked(ActionEvent evt)
    {
        //*****************************
        // no action
        //*****************************
    }

    //*****************************************************************************************

    public void nextButtonClicked(ActionEvent evt)
    {
        if(0 > 10) System.out.println("At start of PickCDorInternetWindow.nextButtonClicked()");

        // Cleared first so that only a branch which loads the CD data marks the files as found.
        dfw.validCDFilesFound = false;

        dfw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // When NA is selected the source check boxes are ignored, even if they are checked,
        // because they are disabled but keep their state.
        if (naRadio.isSelected()) // net sys updates will be picked NO MATTER WHAT
        {
            dfw.runningDisketteFactory = false;
            dfw.usingInternet = false;

            // we will need to check if on CD could be read IF on CD - otherwise they pick where it is

            if (dfw.runningFromInstalledToPCVersion) // if the category file can't be found we have a problem
            {
                dfw.showWindow(314);
            }
            else
            {
                // These flags differ from the Diskette Factory calls, which pass true as the third
                // argument. Here the package lists are not loaded at this point.
                PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,false,false,dfw.sgLocale,"dfdata.zip",dfw.dfh1.language); // don't need the package lists, just the other stuff for now
                PackagesWindow.assignProperiesFilesToFinalVariables(dfw.dfh2,false,true);

                // at this point they have a 'category' file to read so we could read the file and assign it to 'dfw.netSysUpdatesPackageList'
                // OR we could just read it real quick in the PackagesWindow to get all of them.

                dfw.cdDriveLetter = ".." + File.separator + ".."; // this looks weird but it will 'work' when file is on CDROM

                dfw.validCDFilesFound = true;

                // The package list passed to PackagesWindow comes from this property, which the
                // two calls above make available.
                String netSysUpdatesPackageList = dfw.dfh2.packageInformationStrings.getProperty("ALL_NETFINITY_APPS_PACKAGES");

                // PackagesWindow takes copies of many dfw fields, so every field it reads must be
                // set before this call.
                PackagesWindow pw = new PackagesWindow(outsideWindow
                                                        ,dfw.runningDisketteFactory
                                                        ,dfw.runningFromInstalledToPCVersion
                                                        ,dfw.cdWeAreRunningFrom
                                                        ,netSysUpdatesPackageList
                                                        ,dfw
                                                        ,dfw.whereToGoBackTo
                                                        ,dfw.validCDFilesFound
                                                        ,dfw.cdDriveLetter
                                                        ,dfw.updateZIPFileName
                                                        ,dfw.usingInternet
                                                        ,dfw.locationOfTemp
                                                        ,dfw.finalFTPHost
                                                        ,dfw.finalFTPHostUserID
                                                        ,dfw.finalFTPHostPW
                                                        ,dfw.finalFTPSub
                                                        ,dfw.FTPHostSlash
                                                        ,dfw.sgLocale
                                                        ,dfw.getTopicHeaderString()
                                                        ,dfw.dfh1
                                                        ,dfw.dfh2);

                // If the new window cannot be shown, the outer window is destroyed instead of
                // staying on this card.
                try
                {
                    outsideWindow.setYourComponentHere(pw);
                }
                catch(Exception e)
                {
                   System.out.println("Couldn't load package window into the 'inside window'!  " + e);
                   outsideWindow.destroy();
                }
            }
        }
        else // then the 'Diskette Factory' radio button is selected
        {
            dfw.runningDisketteFactory = true;

            // A disabled CD box can still be checked, and it then takes this branch.
            if (useCDButton.isSelected()) // check box for 'use CD' always exists - but may be disabled
            {   // we will need to check if on CD could be read IF on CD - otherwise they pick where it is

                if (useInternetButton.isSelected())
                {
                    cdAndInternetPickedForDF();
                }
                else // USE CD but NOT INTERNET so read 'dfdata.zip' file
                {
                    dfw.usingInternet = false;  // don't connect through internet

                        // this either reads the 'dfdata.zip' file to run from CD OR it asks the user where the CD is mounted
                        if (dfw.runningFromInstalledToPCVersion)
                        {
                            dfw.chooseCDDriveLetterWindow = new ChooseCDDriveLetterWindow(dfw,outsideWindow,265); // needs to know it's just for CD DF WITHOUT internet
                            dfw.showWindow(314);
                        }
                        else
                        {
                            // don't need to ask where the CDROM is mounted because they BETTER have it in their CDROM
                            // we can't 'validate' that it's valid 'yet' - will wait for that until they pick a file in 
                            // DiskettePickerWindow

                            PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfw.dfh2,false,true,dfw.sgLocale,"dfdata.zip",dfw.dfh1.language);

                            dfw.cdDriveLetter = ".." + File.separator + ".."; // this looks weird but it will 'work' when file is on CDROM

                            dfw.validCDFilesFound = true;

                            dfw.showWindow(265);
                        }
                }
            } //end if for 'useCDButton is selected'
            else if (useInternetButton.isSelected()) // NOT USE CD but USE THROUGH INTERNET
            {
                internetOnlyPickedForDF();
            } //end if (useInternetButton.isSelected())

            else // NEITHER check box was selected so give them a polite error dialog
            {
               // The cursor is restored here because this branch opens no new window.
               dfw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

               String title   = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_PICK_CD_OR_INTERNET_TITLE");

               String message = dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_PICK_CD_OR_INTERNET");

               // We need to pop up an error dialog because they picked neither CD nor Internet
               KDialog dialog = new KDialog(dfw.outmostComponent // dfw is the 'MR' or boss of this panel
                                                 ,title
                                                 ,message
                                                 ,true
                                                 ,dfw.dialogBoxOK // ok button localized string
                                                 ,""
                                                 ,dfw.yourComponentHereScrollBarSpeed
                                                 ,dfw.yourComponentHereBackground
                                                 ,dfw.yourComponentHereDefaultFont
                                                 ,dfw.yourComponentHereDefaultFont
                                               );
               dialog.show();
            }
        }

        if(0 > 10) System.out.println("At end   of PickCDorInternetWindow.nextButtonClicked()");
    }

    //*****************************************************************************************

    public void exitButtonClicked(ActionEvent evt)
    {
        dfw.destroy();
    }

    //*****************************************************************************************

    public void helpButtonClicked(ActionEvent evt)
    {
        // since the help button is active put help up.
        SGHelp.DisplayHelpContext(1);
    }

    //*****************************************************************************************

    public void setButtonsVisibility()
    {
        // Back is hidden, which matches the empty backButtonClicked().
        outsideWindow.setButtonVisible(dfw.backButtonValue,false);
        outsideWindow.setButtonVisible(dfw.nextButtonValue, true);
        outsideWindow.setButtonVisible(dfw.exitButtonValue, true);
        outsideWindow.setButtonVisible(dfw.helpButtonValue, true);
    }

    //*****************************************************************************************

    public String getTopicHeaderString()
    {
        return dfw.dfh1.pickDForNAWindowStringsLS.getString("MRI_NET_SYS_UPDATES_TOPIC_HEADER");
    }

    //*****************************************************************************************
    
    public void languageButtonPressed(String languageCode, String countryCode) 
    {
        // language and country
        Locale locale = new Locale(languageCode,countryCode);

        // set the system locale
        Locale.setDefault(locale);
        
        // Must be set before PackagesWindow builds its properties files, because they use
        // dfw.sgLocale.
        dfw.sgLocale = locale; // will be used when the PackagesWindow makes their properties files.

        PackagesWindow.initializePropertiesFilesFromDFdotJAR(outsideWindow, dfw.dfh1, locale, dfw.cdWeAreRunningFrom, dfw.runningFromInstalledToPCVersion);
        
        // Reloaded after initializePropertiesFilesFromDFdotJAR() has refreshed dfw.dfh1, so they
        // pick up the new language.
        dfw.dialogBoxOK     = dfw.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_OK");
        dfw.dialogBoxCANCEL = dfw.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_CANCEL");
        dfw.dialogBoxYES    = dfw.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_YES");
        dfw.dialogBoxNO     = dfw.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_NO");

        outsideWindow.updateOutsideWindowForNewLocale(locale);

        dfw.pickDForNAWindow = null;
        
        // The selections are read from this card before it is replaced, and the new card restores
        // them.
        boolean [] naAndDfSelected = {naRadio.isSelected(),dfRadio.isSelected()};
        boolean [] cdAndInternetSelected = {useCDButton.isSelected(),useInternetButton.isSelected()};

        dfw.pickDForNAWindow = new PickDForNAWindow(dfw,outsideWindow,naAndDfSelected,cdAndInternetSelected);

        // Shows the rebuilt card held in dfw.pickDForNAWindow.
        dfw.showWindow(90210);
    }
    
    //*****************************************************************************************
    //*****************************************************************************************
    //*****************************************************************************************

} // end of 'PickDForNAWindow' class
