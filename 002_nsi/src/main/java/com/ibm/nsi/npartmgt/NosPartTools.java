package com.ibm.nsi.npartmgt;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.misc.RebootPopup;
import com.ibm.nsi.common.misc.SGSpinBox;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareDetection;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;
import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A set of tools used by NosPartMgtWindow to help split the code into more
 * manageable chunks.  These methods would normally be in NosPartMgtWindow,
 * but they were most easily broken out to this class.
 * <br>
 * Some of the names begin with "call.....()".  These methods call the actual
 * method inside the OSTools class and then take the additional actions needed
 * after that call, such as setting the error code and showing the next window.
 *
 * @see NosPartMgtWindow
 * @see NosIniParser
 * @see OSTools
 */
public class NosPartTools extends Object{
    /** A value used to determine the size of each main NPM window.  This sets the standard
     * length of the sides of the window.
     */
    public final static int LENGTHSIDETOSIDE = 472;
    /** A value used to determine the size of each main NPM window.  Length from the
     * top of the main window to the top of the status panes.
     */
    public final static int QUARTERLENGTH = 118;

    /** The index of the drive to do work on, i.e. 0 for the first drive. */
    private static final int DRIVE_ZERO = 0;

    /** A reference to the RAIDDeviceInformation class. */
    private static RAIDDeviceInformation sre = null;


    /**
     * If the Create and Format NOS Partitions setting is on, see if
     * a hard drive is present.  Set the error code and return.
     * @param window The NosPartMgtWindow instance
     * @param data The NPMNosData instance.
     * @return True if a hard drive is present or if the SGEnv variable
     * is set so that the drives are not scanned.  Otherwise false.
     */
    public static boolean isHardDriveUsable(NosPartMgtWindow window, NPMNosData data){
        boolean usable = true;
        int errorVal = 0;  // Set this to the default value

        if (errorVal != 0)
            usable = false;
        NosPartMgtWindow.displayDebugMsg("inside isHardDriveUsable");
        if (SGEnv.createAndFormatNOSPartitions()){
            NosPartMgtWindow.displayDebugMsg("SGEnv.createAndFormatNOSParitions() == true");
            // Checks RAID initialization before the drive scan; error 950 takes precedence over
            // 900 below, even when a drive is present.
            if (new RAIDDeviceInformation(345).isControllersInitializing())
                errorVal = 1;
            // This overwrites the default true; when the hardware is not accessed, usable stays
            // true.
            usable =  OSTools.isHardDrivePresent();

        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("isHardDriveUsable(): Hard drives not scanned per environment variable setting.");
        } /** end else */

        // Both error paths clear errorMsgWindow before showWindow(100), so the error window is
        // rebuilt for the new error code.
        if (errorVal ==  1){
            // RAID controllers are still initializing
            data.setErrorCode(950);
            window.errorMsgWindow = null;
            window.showWindow(100);
        } /** else if */
        else if (!usable){
            data.setErrorCode(900);
            window.errorMsgWindow = null;
            window.showWindow(100);
        } /** end else if */
        return(usable);
    } //  End of  isHardDriveUsable()


    /**
     * Gets the size of the first hard drive and sets the max, min, and def
     * NOS partition sizes in the window object from the ini settings.
     * @param window The NosPartMgtWindow instance
     * @param parser The NosIniParser instance
     * @return True if the drive is at least the minimum drive size, otherwise false.
     */
     public static boolean isHardDiskSizeOK(NosPartMgtWindow window, NosIniParser parser){
        boolean result = true;
        int errorVal = 0;  // Set this to the default value

        if (errorVal != 0)
            result = false;

        NosPartMgtWindow.displayDebugMsg("inside isHardDiskSizeOK");
        if (SGEnv.createAndFormatNOSPartitions()){
            NosPartMgtWindow.displayDebugMsg("SGEnv.createAndFormatNOSParitions() == true");
            window.hardDiskSize = OSTools.getHardDiskSize(DRIVE_ZERO);
            NosPartMgtWindow.displayDebugMsg("OSTools.getHDS = " + window.hardDiskSize);

        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("isHardDiskSizeOK(): OSTools not called per environment variable setting.");
            // Used so the size calculations below run without touching the disk.
            window.hardDiskSize = 3234563L; // fixed size used when the hardware is not accessed
        } /** end else */

        NosPartMgtWindow.displayDebugMsg("HardDiskSize = " + window.hardDiskSize);
        // Caps the maximum at the disk size, then the minimum and default at that maximum, so all
        // three fit the drive. Example: ini max 8000, min 500, default 2000 on a 4000 disk gives
        // max 4000, min 500, def 2000; on a 300 disk all three become 300.
        window.nosMaxSize = Math.min(parser.getNosPartitionSizeMaximum(), window.hardDiskSize);
        window.nosMinSize = Math.min(parser.getNosPartitionSizeMinimum(), window.nosMaxSize);
        window.nosDefSize = Math.min(parser.getNosPartitionSizeDefault(), window.nosMaxSize);

        // Sanity Checking on values
        window.nosDefSize = Math.max(window.nosMinSize, window.nosDefSize);

        NosPartMgtWindow.displayDebugMsg("Min = " + window.nosMinSize + " " +
                  "Def = " + window.nosDefSize + " " +
                  "Max = " + window.nosMaxSize);
        // Compares the disk size to the ini minimum drive size after the partition sizes are set,
        // so the window fields are filled in even when false is returned.
        if (window.hardDiskSize < parser.getDriveSizeMinimum())
            result = false;
        return (result);
    } //  End of  isHardDiskSizeOK()


    /**
     * Deletes all of the partitions on the drive.
     * @param window The NosPartMgtWindow instance
     * @param data The NPMNosData instance
     * @return True if successful, otherwise false.
     */
    public static boolean callDeleteAllPartitionsOnFirstDrive(NosPartMgtWindow window, NPMNosData data){
        boolean result = false;
        int errorVal = 0;  // Set this to the default value

        if (errorVal != 0)
            result = true;

        NosPartMgtWindow.displayDebugMsg("inside callDeleteAllPartitionsOnFirstDrive");
        if (SGEnv.createAndFormatNOSPartitions()){
            NosPartMgtWindow.displayDebugMsg("SGEnv.createAndFormatNOSParitions() == true");
            // When the hardware is not accessed, result stays false after the pause, so the
            // success path below is not taken and false is returned.
            result = OSTools.deleteAllPartitionsOnSpecifiedDrive(DRIVE_ZERO);
        }
        else{
            NosPartMgtWindow.displaySystemMsg("callDeleteAllPartitions(): Partitions not deleted per environment variable setting.");
            // The pause stands in for the time the real operation would take; an interruption is
            // ignored and the method carries on.
            try{Thread.currentThread().sleep(5000);
            }
            catch (Exception e){
                // Eat It
            }
        } /** end else */
        if (result){
            window.errorMsgWindow = null;
            // Error code 2000 with window 100 marks a successful delete of all partitions.
            data.setErrorCode(2000);
            window.showWindow(100);
        } /** end if */
        return (result);
    } //  End of  callDeleteAllPartitionsOnFirstDrive()


    /**
     * Creates the new partition.  Settings such as partition size determined by the
     * user are read in from prior windows.  Checks for proper creation and sets up
     * the proper errorCode.
     * @param window The NosPartMgtWindow instance
     * @param data The NPMNosData instance
     * @param parser The NosIniParser instance
     * @param partitionFlags  The flags passed to OSTools to set up the partition type.
     * @return True if the partition was created, otherwise false.
     */
    public static boolean callCreateNewPartition(NosPartMgtWindow window, NPMNosData data, NosIniParser parser, int partitionFlags){

        boolean result = false;
        int errorVal = 0;  // Set this to the default value

        if (errorVal != 0)
            result = true;

        NosPartMgtWindow.displayDebugMsg("Inside callCreateNewPartition");
        if (SGEnv.createAndFormatNOSPartitions()){
            NosPartMgtWindow.displayDebugMsg("SGEnv.createAndFormatNOSParitions() == true");
            // Uses the partition size the user chose in an earlier window and stored in data.
            result = OSTools.createPrimaryAndActivePartition(DRIVE_ZERO, data.getPartitionSize(), partitionFlags);
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("callCreateNewPartition(): NOS partition not created per environment variable setting.");
            try{
                Thread.currentThread().sleep(5000);
            }
            catch (Exception e){
                // Eat It
            }
        } /** end else */

        if (result){
            // Runs only after a successful create; on a device busy error this call can shut down
            // Java before the code below runs.
            if(checkForServeRaidProblems(window, parser)){
                System.err.println("from chkSrvRaidProbs():  Device busy error.....");
            }

            // Error code 200 with window 100 marks successful partition creation.
            window.errorMsgWindow = null;
            data.setErrorCode(200);
            window.showWindow(100);
        }  // end if
        return (result);

    } // End of callCreateNewPartition

    /**
     * Call the Operating System to perform the format.  Check for successful
     * creation, set up the errorCode, and present the next step depending on
     * the success or failure of the format.  DebugMsgs and SystemMsgs are
     * issued at each stage of the process.
     * @param window The NosPartMgtWindow instance
     * @param data The NPMNosData instance
     * @param parser The NosIniParser instance
     * @param formatType The type of the format to use.
     * @return True if the format was successful.  Otherwise false.
     */
    public static boolean callPerformFormat(NosPartMgtWindow window, NPMNosData data, NosIniParser parser, String formatType){
        boolean result = false;
        int errorVal = 0;  // Set this to the default value

        if (errorVal != 0)
            result = true;

        NosPartMgtWindow.displayDebugMsg("Inside callPerformFormat");
        // Logs the exact arguments before the format so a failed format can be matched to its
        // inputs.
        NosPartMgtWindow.displayDebugMsg("callPerformFormat(): About to call OSTools.formatPartition(" +
                                         data.getDriveLetter() + ", \"" +
                                         parser.getSetPartitionVolumeLabelTo() + "\", " +
                                         formatType + ") " +
                                         "for a " + data.getPartitionSize() + " MB partition");
        if (SGEnv.createAndFormatNOSPartitions()){
            NosPartMgtWindow.displayDebugMsg("callPerformFormat(): SGEnv.createAndFormatNOSParitions() == true");
            result = OSTools.formatPartition(data.getDriveLetter(),
                                                   parser.getSetPartitionVolumeLabelTo(),
                                                   formatType,
                                                   data.getPartitionSize());
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("callPerformatFormat(): NOS partition not formatted per environment variable setting.");
            try{
                Thread.currentThread().sleep(5000);
            }
            catch (Exception e){
                // Eat It
            }
        } /** end else */

        if (result){
            window.errorMsgWindow = null;
            // Error code 300 with window 100 marks a successful format; on failure the caller
            // decides what to show.
            data.setErrorCode(300);
            window.showWindow(100);
        } /** end if */

        NosPartMgtWindow.displayDebugMsg("callPerformFormat(): end");
        return (result);
    }  // End of callPerformFormat()

    /**
     * Copies the DOS files to the newly created primary partition.  If successful,
     * sets the error code and shows the next window.
     * @param window The NosPartMgtWindow instance
     * @param data The NPMNosData instance
     * @param parser the NosIniParser instance
     * @return True if the files were copied, otherwise false.
     */
    public static boolean callTransferDosFiles(NosPartMgtWindow window, NPMNosData data, NosIniParser parser){
        boolean result = false;
        int errorVal = 0;  // Set this to the default value

        if (errorVal != 0)
            result = true;

        NosPartMgtWindow.displayDebugMsg("Inside callTranferDosFiles");
        String dosFilePath = parser.getSourcePathToIBMDosFiles();
        NosPartMgtWindow.displayDebugMsg("callTransferDosFiles(): dosFilePath = " + dosFilePath);
        if (SGEnv.createAndFormatNOSPartitions()){
            NosPartMgtWindow.displayDebugMsg("callTransferDosFiles(): SGEnv.createAndFormatNOSParitions() == true");
            // Copies from the source path given in the ini file.
            result = OSTools.copyDosFiles(dosFilePath);
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("callTransferDosFiles(): DOS files not copied to NOS partition per environment variable setting.");
            try{
                Thread.currentThread().sleep(5000);
            }
            catch (Exception e){
                // Eat It
            }

        } /** end else */

        if (result){
            window.errorMsgWindow = null;
            // Error code 800 with window 100 marks a successful file copy.
            data.setErrorCode(800);
            window.showWindow(100);
        } /** end if */
        return (result);

    } // End of callTransferDosFiles()


    /**
     * Initiates the partition tables.  Currently this only checks whether the
     * NOS is Linux based; no partition table work is done.
     * @param parser The NosIniParser instance
     */

    public static void initPartitionTables(NosIniParser parser ){
            // Returns early for non-Linux NOS; otherwise it also falls through with no further
            // work.
            if (!parser.getNosIsLinuxBased()){
                return;
            } // end if
    }

    /**
     * Creates a spinbox with starting, minimum, and maximum values as well as
     * its size and its alignment.
     * @param owi The default OutsideWindowInterface instance
     * @param value The starting, current integer value
     * @param min The minimum integer value
     * @param max The maximum integer value
     * @param isEditable True if the user can type in the box, false if not.
     * @return A spinbox with an integral value (no decimal places).
     */
    public static SGSpinBox createNPMSpinBox(OutsideWindowInterface owi,
                                             int value,
                                             int min,
                                             int max,
                                             boolean isEditable){
        SGSpinBox spinbox=null;

        // The spinbox takes the current panel background so it matches the window.
        spinbox = new SGSpinBox(owi.getYourComponentHereBackground(), value, min, max,isEditable);
        spinbox.setPreferredSize(new Dimension(100, 20));
        spinbox.setHorizontalAlignment(SwingConstants.RIGHT);
        return( spinbox );
    }

    /**
     * This method is specifically tuned to work with the SGSpinBox class.
     * It creates and lays out a panel that has the heading label,
     * spinbox/text label, and the MegaByte text label.
     * Note that if the spinbox is editable, the text for the disabled field is not
     * displayed.
     * @param owi The default OutsideWindowInterface instance
     * @param ini The NosIniParser instance
     * @param labelText The text of the heading label of the panel.
     * @param spinbox The spinbox used in the panel.
     * @param textForDisabledField The text that will go in the field if the
     * user is not able to enter in values, i.e. if the field is disabled.
     * @param isEditable True if the field is editable.  False if not.
     * @return A complete panel with all graphical objects in place.
     */
    public static JPanel createSetPartSizePanel(OutsideWindowInterface owi, NosIniParser ini, String labelText, SGSpinBox spinbox, String textForDisabledField, boolean isEditable){
        JLabel myHeadingCaption = CommonComponents.createDefaultJLabel(owi, labelText);
        JLabel myMB_Caption = CommonComponents.createDefaultJLabel(owi, ini.getMB_Text());
        JPanel mySetPartSizePanel = CommonComponents.createDefaultJPanel(owi);
        mySetPartSizePanel.setLayout(new GridBagLayout());

        // Place the Caption on the left
        mySetPartSizePanel.add(myHeadingCaption, LayoutTools.createGridBagConstraintsObject(0, 0,
                                          1, 1,
                                          0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0) );
        // Column 1 holds either the spinbox or the fixed text, never both, so the MB label in
        // column 2 stays in the same place.
        if ( isEditable ){
        // Field is editable and not disabled.
        // Place the Spin Box to the right of the Caption
            mySetPartSizePanel.add(spinbox, LayoutTools.createGridBagConstraintsObject(1, 0,
                                          1, 1,
                                          1.0, 0.0,
                                          GridBagConstraints.EAST, GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0) );
        }
        else{
        // Field is disabled
            JLabel fixedText = CommonComponents.createDefaultJLabel(owi, textForDisabledField);
            mySetPartSizePanel.add(fixedText, LayoutTools.createGridBagConstraintsObject(1, 0,
                                          1, 1,
                                          1.0, 0.0,
                                          GridBagConstraints.EAST, GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0) );
        }
        // Place the "MB" portion on the extreme right
        mySetPartSizePanel.add(myMB_Caption, LayoutTools.createGridBagConstraintsObject(2, 0,
                                      1, 1,
                                      0.0, 0.0,
                                      GridBagConstraints.EAST, GridBagConstraints.NONE,
                                      new Insets(0, 10, 0, 10), 0, 0) );

        return (mySetPartSizePanel);
    } //  End of  createSetPartSizePanel()



    /**
     * Basic, but specialized, pop-up generator for the Nos Partition Manager
     * application.  This method allows the user to either confirm or
     * cancel an ongoing action.
     * @param owi The default OutsideWindowInterface instance.
     * @param parserObj  The original NosIniParser instance, which is used to
     * obtain the button texts out of the ini file.  If the value is null,
     * then the method uses default "OK" and "Cancel" texts.
     * @param popupTitle The title to be displayed at the top of the window.
     * @param popupMessage The actual message to be displayed within the pop-up.
     * @param userHasCancelOption True means the user can click OK or Cancel, false
     * means the user can only click OK.
     * @return True if the OK button was clicked, otherwise false.
     */
    public static boolean displayNPMPopUp(OutsideWindowInterface owi,
            NosIniParser parserObj, String popupTitle, String popupMessage, boolean userHasCancelOption){
        boolean userClickedOK = false;
        String okButtonMessage = "";
        String cancelButtonMessage = "";

        // Without a parser the buttons fall back to the fixed English texts.
        if ( parserObj != null )
            okButtonMessage = parserObj.getOKButton();
        else
            okButtonMessage = "OK";

        // If the user doesn't have the cancel option, the cancel text stays a blank string.
        if ( userHasCancelOption ){
            if ( parserObj != null )
                cancelButtonMessage = parserObj.getCancelButton();
            else
                cancelButtonMessage = "Cancel";
        }/** end if */

        try{
            //title is the string that appears on the top border of the window
            KDialog screenMsgBox = new KDialog(owi.getOutMostWindowsComponent(),
                    popupTitle, popupMessage, true, okButtonMessage, cancelButtonMessage, owi.getYourComponentHereScrollBarSpeed(),
                    owi.getYourComponentHereBackground(), owi.getYourComponentHereDefaultFont(), owi.getYourComponentHereDefaultFont(),
                    owi.getYourComponentHereDefaultTextColor() );

            //displays the window
            screenMsgBox.show();

            // Button 1 is OK and button 2 is Cancel; any other result, such as closing the dialog,
            // leaves the answer false.
            if (screenMsgBox.getButtonClicked() == 1){
                NosPartMgtWindow.displayDebugMsg("OK button clicked");
                userClickedOK = true;
            } /** end if */

            else if (screenMsgBox.getButtonClicked() == 2){
                NosPartMgtWindow.displayDebugMsg("Cancel button clicked");
                userClickedOK = false;
            } /** end else if */
        } /** end try */

        catch (NullPointerException npe){
            JOptionPane.showMessageDialog(owi.getOutMostWindowsComponent(), npe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        } /** end catch */
        return( userClickedOK );
    }/** end displayNPMPopUp */


    /**
     * Checks whether any partitions exist on the hard drive.
     * @return True if any partitions were found, otherwise false.  Always true
     * if the SGEnv variable is set so that the hardware is not accessed.
     */
    public static boolean anyPartitionsPresent(){
        int errorVal;
        boolean anyPartsFound;

        errorVal = 0;
        if (errorVal != 0)
            anyPartsFound = true;
        // When the hardware is not accessed, partitions are reported as present so the flow takes
        // the path that handles existing partitions.
        if (SGEnv.createAndFormatNOSPartitions()){
            NosPartMgtWindow.displayDebugMsg("SGEnv.createAndFormatNOSParitions() == true");
            anyPartsFound = OSTools.anyExistingPartitionsPresent();
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            anyPartsFound =  true;
            NosPartMgtWindow.displaySystemMsg("anyExistingPartitionsPresent(): Partitions check not performed per environment variable setting." +
                "Value of anyPartsFound = " + anyPartsFound);
        }
        return(anyPartsFound);
    } // end anyPartitionsPresent


    /**
     * Reads from persistent storage whether NPM is in progress.
     * @param window The NosPartMgtWindow instance
     * @return The npmInProgress value of the window.
     */
    public static boolean isNpmInProgress(NosPartMgtWindow window){
        int errorVal = 0;  // Set this to the default value
        if (errorVal != 0)
            window.npmInProgress = true;
        // If the system is not supported or storage fails, the window flag keeps its previous
        // value and that value is returned.
        if (SGEnv.createAndFormatNOSPartitions()){
            HardwareDetection hwd = new HardwareDetection();
            // The try block is the whole body of this if, so persistent storage is touched only on
            // supported systems.
            if (hwd.isSystemSupported())
                try{
                    PersistentStorageInterface ps = new PersistentStorageInterface();
                    window.npmInProgress = ps.IsNOSInProgress();
                } //end try
            catch (Exception e){
                System.err.println("NosPartTools:isNpmInProgress: Stack Trace:");
                e.printStackTrace();
            }// end catch
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("isNpmInProgress(): Persistent storage check not performed per environment variable setting.");
        } /** end else */

        return ( (window.npmInProgress) );
    } //end isNpmInProgress


    /** Marks NOS and system partition work as in progress in persistent storage. */
    public static void setNpmInProgress(){
        if (SGEnv.createAndFormatNOSPartitions()){
            HardwareDetection hwd = new HardwareDetection();
            if (hwd.isSystemSupported())
                try{
                    PersistentStorageInterface ps = new PersistentStorageInterface();
                    // Sets both the NOS and the system partition flags; setNpmInProgressSetupOnly
                    // sets only the system partition flag.
                    ps.SetNOSInProgress();
                    ps.SetSystemPartitionInProgress();
                } //end try
            catch (Exception e){
                System.err.println("NosPartTools:setNpmInProgress: Stack Trace:");
                e.printStackTrace();
            }// end catch
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("setNpmInProgress(): Persistent storage setting was not performed per environment variable setting.");
        } /** end else */
    } // end setNpmInProgress



    /**
     * Marks only the system partition work as in progress in persistent storage.
     */
    public static void setNpmInProgressSetupOnly(){
        if (SGEnv.createAndFormatNOSPartitions()){
            // Unlike the other storage methods, this one does not check system support or catch
            // exceptions, so failures reach the caller.
            PersistentStorageInterface ps = new PersistentStorageInterface();
               ps.SetSystemPartitionInProgress();
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("setNpmInProgressSetupOnly(): Persistent storage setting was not performed per environment variable setting.");
        } /** end else */
    } // end setNpmInProgressSetupOnly


    /**
     * Reboots the server through OSTools, unless the SGEnv variable is set so
     * that the hardware is not accessed.
     */
    public static void rebootServer(){
        if (SGEnv.createAndFormatNOSPartitions())
            OSTools.rebootServer();
        else
            NosPartMgtWindow.displaySystemMsg("rebootServer(): OSTools did not reboot server becuase environment variable was set.");
    } //end rebootServer


    /**
     * @return The integer percentage of progress in RAID initialization, or 50
     * if the SGEnv variable is set so that the hardware is not accessed.
     */
    public static int getRAIDInitProgress(){
        if (SGEnv.createAndFormatNOSPartitions()){
            // The RAID information object is created once and reused by later progress calls.
            if (sre == null)
               sre = new RAIDDeviceInformation(345);
           return(sre.getPercentInitialization());

        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */
        else{
            NosPartMgtWindow.displaySystemMsg("getRAIDInitProgress(): Not showing RAId init progress per environment variable setting");
        } /** end else */
        // The fixed 50 is returned only when the hardware is not accessed.
        return(50);
    } //end getRAIDInitProgress


    /**
     * Clears the NPM in progress flag in the window and in persistent storage.
     * @param window The main NosPartMgtWindow instance.
     */
    public static void clearNpmInProgress(NosPartMgtWindow window){
        // The window flag is cleared first, so it is false even if persistent storage cannot be
        // updated.
        window.npmInProgress = false;
        if (SGEnv.createAndFormatNOSPartitions()){
            HardwareDetection hwd = new HardwareDetection();
            if ( hwd.isSystemSupported() )
                try{
                    PersistentStorageInterface ps = new PersistentStorageInterface();
                    ps.ClearNOSInProgress();
                } //end try
            catch ( Exception e ){
                System.err.println("NosPartTools:clearNpmInProgress: Stack Trace:");
                e.printStackTrace();
            }// end catch
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("clearNpmInProgress(): Persistent storage clear not performed per environment variable setting.");
        } /** end else */
    } // end clearNpmInProgress


    /**
     * Checks the disk API error code.  On a device busy error, marks NPM as in
     * progress, shows a restart pop-up and runs the NPM restart executable.
     * @param window the NosPartMgtWindow instance
     * @param parser The NosIniParser instance
     * @return Always false.
     */
    public static boolean checkForServeRaidProblems(NosPartMgtWindow window, NosIniParser parser){
        boolean problemsFound = false;
        int errorVal = 0;  // Set this to the default value
        if (errorVal != 0)
            problemsFound = true;
        NosPartMgtWindow.displayDebugMsg("inside checkForServeRaidError");
        if (SGEnv.createAndFormatNOSPartitions()){
            // Reads the error code from the last disk API call, so this must run right after that
            // call.
            errorVal = OSTools.getDiskApisErrorCode();
            NosPartMgtWindow.displayDebugMsg("OSTools.getDiskApisErrorCode = " + errorVal);
            // 1800 is the device busy error
            if (errorVal == 1800){
                System.err.println("Device busy error.....");
                // The error log is deleted before the restart so the same busy error is not seen
                // again after the restart.
                OSTools.deleteDiskApisErrorLog();
                // Marks the work as in progress so the restarted program can resume it.
                setNpmInProgress();
                RebootPopup rPopup =
                    new RebootPopup(
                            /*parent */window.owi,
                        /*String title*/ parser.getNosPartitionPopUpMessageTitle(),
                        /* String mesg1. */ parser.getInternalErrorMsg("RestartSGPopup"),
                        /* int status */ 1,
                        /* int timeout */ 10 );
                rPopup.show();
                // Shuts down Java and runs the restart executable, so in practice the return below
                // is reached only when no busy error occurred.
                OSTools.shutdownJavaAndRunAnExecutable(OSTools.getNPMRestartExePath(DRIVE_ZERO), "");
            }
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */

        else{
            NosPartMgtWindow.displaySystemMsg("checkForServeRaidProblems(): Error check not performed per environment variable setting.");
        } /** end else */
        // problemsFound is never set to true, so the caller's message never prints.
        return(problemsFound);
    }// end checkForServeRaidProblems


    /**
     * Saves the given comma delimited NOS data to a file that is
     * read at the next restart of the GUI.
     * @param data The npm data on the Nos to be created
     */
    public static void saveNPMNosDataToFile(String data){
        BufferedWriter out = null;
        String npmNosDataSavePath;
        NosPartMgtWindow.displayDebugMsg("inside saveNPMNosDataToFile");
        if (SGEnv.createAndFormatNOSPartitions()){
            npmNosDataSavePath = OSTools.getNPMNosDataSavePath();
        } /** end if ( SGEnv.createAndFormatNOSPartitions() ) */
        else{
            // Must match the path used in readNPMNosDataToFile so the saved data can be read back.
            npmNosDataSavePath = "c:\\temp\\npmNosDataInfo" ; // path used when the hardware is not accessed
        } /** end else */

        NosPartMgtWindow.displayDebugMsg(data);
        try{
            // FileWriter replaces any earlier contents, so the file always holds exactly the one
            // line written here.
            out = new BufferedWriter(new FileWriter(npmNosDataSavePath));
            out.write(data);
            out.newLine();
            out.flush();
            // On a write error the stream is not closed; the exception is only printed, and the
            // caller is not told.
            out.close();
        }// end try
        catch (Exception e){
            System.err.println("NosPartTools::saveNPMNosDataToFile " + e);
        } //end catch
    }// end saveNPMNosDataToFile



    /**
     * Reads the saved NOS data file into the given object and then deletes
     * the file.
     * @param data The NPMNosData instance to fill in
     */
    public static void readNPMNosDataToFile(NPMNosData data){ 
        StringTokenizer st = null;
        String responseOutput = null;
        BufferedReader in = null;
        String npmNosDataSavePath;
        // Each line holds the drive letter, partition size, NTFS flag and
        // chosen format, separated by commas.
        String driveLetter = null;
        String partitionSizeString = null;
        String formatNTFSString = null;
        String chosenFormat = null;

        NosPartMgtWindow.displayDebugMsg("inside readNPMNosDataToFile");
        if (SGEnv.createAndFormatNOSPartitions()){
            npmNosDataSavePath = OSTools.getNPMNosDataSavePath();
        } /** end if ( SGEnv.createAndFormatNOSPartitions() ) */
        else{
            // Must match the path used in saveNPMNosDataToFile.
            npmNosDataSavePath = "c:\\temp\\npmNosDataInfo" ; // path used when the hardware is not accessed
        } /** end else */

        try{
            in = new BufferedReader(new FileReader(npmNosDataSavePath));
            // Reads every line, and each line overwrites the previous values, so only the last
            // non-empty line is used.
            do{
                responseOutput = in.readLine();
                if (responseOutput != null){
                    st = new StringTokenizer(responseOutput,",");
                      // Each line must hold at least four comma-separated tokens; a line with one
                      // to three tokens makes nextToken throw, and the catch below then leaves
                      // data unset. Extra tokens that are not a multiple of four also throw on the
                      // next pass.
                      while (st.hasMoreTokens()){
                          driveLetter = st.nextToken();
                          partitionSizeString = st.nextToken();
                          formatNTFSString = st.nextToken();
                          chosenFormat = st.nextToken();
                      } //end while
                } // end if
            } //end do
            while ( responseOutput != null);
            in.close();
            // If the file is empty these values are still null, so Long.parseLong or
            // equalsIgnoreCase throws and the catch below reports it; nothing is set and the file
            // is not deleted.
            data.setDriveLetter(driveLetter);
            data.setPartitionSize(Long.parseLong(partitionSizeString));
            // Any value other than "false" (ignoring case) counts as true, including an unexpected
            // token.
            if (formatNTFSString.equalsIgnoreCase("false")){
                data.setFormatNTFS(false);
            }
            else{
                data.setFormatNTFS(true);
            }
            data.setChosenFormat(chosenFormat);
            NosPartMgtWindow.displayDebugMsg("Drive letter =    " + data.getDriveLetter() + " " +
                              "Partition size = " + data.getPartitionSize() + " " +
                              "NTFS format = " + data.getFormatNTFS() + " " +
                              "Chosen format = " + data.getChosenFormat());
            // The file is deleted only after all fields were parsed and stored, so a failed parse
            // leaves the file in place for another attempt.
            if (SGEnv.createAndFormatNOSPartitions()){
            OSTools.deleteFiles(npmNosDataSavePath, false, true);
        }  /** end if ( SGEnv.createAndFormatNOSPartitions() ) */
            else{
            NosPartMgtWindow.displaySystemMsg("readNPMNosDataToFile(): File deletion not performed per environment variable setting.");
        } /** end else */
        } // end try
        catch (Exception e){
            System.err.println("NosPartTools::readNPMNosDataToFile " + e);
        } //end catch
    }//end readNPMNosDataToFile

} //  End of  class NosPartTools
