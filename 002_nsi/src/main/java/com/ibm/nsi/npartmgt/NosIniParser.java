package com.ibm.nsi.npartmgt;

import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.hardware.HardwareInformation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/** Parses the keyword fields in the Nos Ini properties file input to Nos
    Partition Mgt (NPM).  Results and errors are reported through the
    NPMNosData object passed to the constructor.<BR>
    If you have any internationalized messages you would like to give NPM, you
    should set up a second NOS override messages resource bundle input
    properties file and reference the keys from that just like normal NLS
    translation.  Keywords not given in the NOS properties file are looked
    up in the NosPartMgt resource bundle.
**/
@SuppressWarnings("deprecation")
public class NosIniParser
  {
  public static final String    FORMAT_FAT16 = "FAT16";
  public static final String    FORMAT_FAT32 = "FAT32";
  public static final String    FORMAT_NTFS = "NTFS";

  /** Fdisk partition type codes.
   */
  public static final int   FDISK_WIN_FORMAT_TYPE = 11;
  public static final int   FDISK_F16_FORMAT_TYPE = 6;



  /** The following Nos Ini Parser instance variables are calculated by
      parsing the NOS INI properties input file. 
  **/
  private boolean     NosIsLinuxBased;
  private boolean     NosSupportsInstallOnNonCDrive;
  private boolean     NosSupportsExtendOemPartition;

  private boolean     ForceDeleteAll;
  private boolean     SortPartitionTable;
  private boolean     CreatePartitions;
  private long        SizeOfRequiredFreeSpaceInNosPartition;
  private long        RequiredAdditionalFreeSpaceOnHardDisk;

  private String      NoExistingPartitionScreenTopicHeader;
  private String      ExistingPartitionScreenTopicHeader;

  private String      OverrideBannerMsgNoExistingPartition;
  private String      OverrideBannerMsgExistingPartition;

  private String      OverrideCreateCSelectionMessage;
  private String      OverrideCreateCSentenceArea;
  private String      OverridePartitionSizeMessage;
  private String      OverridePartitionRangeMessage;

  private String      OverrideUseExistingSelectionMessage ;
  private String      OverrideUseExistingSentenceArea;
  private String      MB_Text;

  private String      OverrideExtendOemPartitionMessage;

  private String      LinuxPartitionScreenTopicHeader;

  private String      OverrideBannerLinuxPartition;
  private String      OverrideLinuxRootPartitionSizeMessage;
  private String      OverrideLinuxSwapPartitionSizeMessage;
  private String      OverrideLinuxBootPartitionSizeMessage;
  private String      OverrideLinuxPartitionRangeMessage;

  private String      FormatScreenTopicHeaderNoChoices;
  private String      FormatScreenTopicHeaderWithChoices;

  private String      OverrideBannerMsgFormatNoChoices;
  private String      OverrideBannerMsgFormatWithChoices;
  private String      OverrideFormatDataWillBeLost;
  private String      SelectYourFileSystemMessage;
  private String      Format_NTFS_Message;
  private String      Format_FAT16_Message;
  private String      Format_FAT32_Message;
  private String      FAT_16_Invalid_Message;

  private String      PopUpScreenTopicHeader;
  private String      PartitionFormatScreenTopicHeader;
  private String      OverrideBannerMsgPartitionFormat;
  private String      OverridePartitionFormatDataWillBeLost;
  private String      OverridePartitionFormatSizeMessage;
  private String      OverridePartitionFormatRangeMessage;
  private String      PartitionFormatRangeValues;
  private String      OverrideSelectYourFileSystemMessage;


  private boolean     FormatNosPartition;
  private String      SetPartitionVolumeLabelTo;

  private String      DefaultFormatSelection;
  private String      FormatBaseForNTFS;
  private String      FileSystemSupportedList;

  private boolean     OfferFormatScreenToUser;
  private boolean     CheckCPartitionForDos;
  private String      SourcePathToIBMDosFiles;
  private boolean     TransferDosFilesToCPartition;

  private long        DriveSizeMinimum;

  private long        NosPartitionSizeMinimum;
  private long        NosPartitionSizeMaximum;
  private long        NosPartitionSizeDefault;
  private long        NosPartitionSizeMaximumFAT16;

  private long        LinuxNosRootPartitionSizeMinimum;
  private long        LinuxNosRootPartitionSizeMaximum;
  private long        LinuxNosRootPartitionSizeDefault;
  private long        LinuxNosSwapPartitionSizeMinimum;
  private long        LinuxNosSwapPartitionSizeMaximum;
  private long        LinuxNosSwapPartitionSizeDefault;
  private long        LinuxNosBootPartitionSizeMinimum;
  private long        LinuxNosBootPartitionSizeMaximum;
  private long        LinuxNosBootPartitionSizeDefault;

  private int         CreatePartitionHelpID;
  private int         LinuxCreatePartitionHelpID;
  private int         UseOrCreatePartitionHelpID;
  private int         FormatPartitionHelpID;

  private String      NosPartitionPopUpMessageTitle;
  private String      ErrorScreenBannerMessage;
  private String      PopUpNeedToDeleteAllExistingPartitions;
  private String      RAIDInitializing;
  private String      SynchronizationProgress;
  private String      AutomaticRestart;
  private String      PopUpNoValidSizePartitionsFound;
  private String      PopUpRequiredFreeSpaceNotFound;
  private String      PopUpInsufficientHardDiskSpaceFound;
  private String      PopUpPartitionCreationProblem;
  private String      PopUpFormatProblem;

  private String      OKButton = "OK";
  private String      CancelButton;


  // For internal use only
  private NPMNosData    npmNosData;
  private Properties    nosIniProp;
  private String        NosName;
  // Keywords found in the NOS override message resource bundle file.
  private ResourceBundle    NosOverrideMsgs;
  private boolean       NosIniPropertiesValid;
  // Keywords found in the NosPartMgt message resource bundle file.
  private ResourceBundle    NosPartMgtMsgs;
  private long          system_memory = 0;//This is for internal use only.

  // If true, real HardwareInformation.getSystemMemory() will be called.
  // Otherwise, a fake system memory value will be used to keep testing overhead
  // down.  Valid for testing only.
  private static boolean      use_real_system_memory = true;
  private static final int    FAKE_SYSTEM_MEMORY_VALUE = 256;

  private static final int    DRIVE_VOLUME_LABEL_SIZE = 11;  // For FAT

  private static final int    DEBUG_VALUE = 100;
  private static int          debug = DEBUG_VALUE;
  private static PrintStream  msgStream = System.err;

/**
The Nos Ini Parser constructor passes in the already read NosIniProperties
object.  This allows read errors to be handled by the caller.
If this method puts the object into the "corrupt" state, it will
call npmNosData.setErrorMsg() where npmNosData is the NPMNosData object.
<BR>Note that getErrorCode() == 0 indicates the NOS INI properties file
input parameter has been successfully parsed.  NosIniParser will call
npmNosData.setErrorCode(400) if there was a problem creating the
NosIniParser object.
@param  npmNosData  NPMNosData object to interface results of NosINI parsing.
	@param  nosIniProp  The pre-read NOS properties file in internal properties
                     Object format.  This must be a non-null value because the
		                 NOS parse keyword values are loaded from this object.  So
                     caller must deal with IO exceptions getting the NOS
                     specific file into Properties object format.
	@param  NosName is the real NLS readable Nos product name.  The caller
                   must provide this so the parser can properly replace the
                   Nos Product Name inputs with the proper String
                   value.  See NosPartMgt NLS messages for usage.
**/
public NosIniParser(NPMNosData npmNosData, Properties nosIniProp, String NosName)
  {
  // Passes a null override bundle, so any NOS keyword that names an MRI message key is reported as
  // an error.
  this(npmNosData,nosIniProp,NosName,(ResourceBundle)null);
  }

/**
The Nos Ini Parser constructor passes in the already read NosIniProperties
object and the NOS override messages resource bundle.
This allows read errors to be handled by the caller.
If this method puts the object into the "corrupt" state, it will
call npmNosData.setErrorMsg() where npmNosData is the NPMNosData object.
<BR>Note that getErrorCode() == 0 indicates the NOS INI properties file
input parameter has been successfully parsed.  NosIniParser will call
npmNosData.setErrorCode(400) if there was a problem creating the
NosIniParser object.
@param  npmNosData  NPMNosData object to interface results of NosINI parsing.
	@param  nosIniProp  The pre-read NOS properties file in internal properties
                     Object format.  This must be a non-null value because the
		                 NOS parse keyword values are loaded from this object.  So
                     caller must deal with IO exceptions getting the NOS
                     specific file into Properties object format.
	@param  NosName is the real NLS readable Nos product name.  The caller
                   must provide this so the parser can properly replace the
                   Nos Product Name inputs with the proper String
                   value.  See NosPartMgt NLS messages for usage.
	@param  OverrideMsgsResourceBundle  Bundle providing access to the
                                       override MRI messages specified
                                       by the caller of this method.  A
                                       null value is allowed, but then
                                       input file keywords which look
                                       up MRI messages will be
                                       errors.
**/
public NosIniParser(NPMNosData npmNosData, Properties nosIniProp, String NosName, ResourceBundle OverrideMsgsResourceBundle)
  {
  this.npmNosData = npmNosData;
  this.nosIniProp = nosIniProp;
  this.NosOverrideMsgs = OverrideMsgsResourceBundle;
  this.NosName = NosName;

  // Parsing is skipped when there are no properties, so every getter returns its Java default,
  // apart from OKButton, which returns "OK".
  if (nosIniProp == null)
    {
    errorMsg("NosIniParser: NosIniProperties input parameter == null");
    npmNosData.setErrorCode(400);
    return;
    }

  // Load the NosPartMgt resource bundle used for keywords not given
  // in the NOS properties file, then parse all keywords.
  try
    {
    // A missing NosPartMgt bundle throws MissingResourceException. That is caught below and gives
    // error code 400 without any keyword being parsed.
    NosPartMgtMsgs = ResourceBundle.getBundle("com.ibm.nsi.npartmgt.resources.LocaleSpecific.NosPartMgt", Locale.getDefault());
    // Each keyword helper clears this flag on its own error instead of throwing, so a single pass
    // reports every bad keyword at once.
    NosIniPropertiesValid = true;    // Assume it is valid unless otherwise proven
    parse_nos_properties_file_keywords();
    }
  catch (Exception e)
    {
    errorMsg("NosIniParser Exception caught in constructor: "+e.toString());
    NosIniPropertiesValid = false;
    }

  if (NosIniPropertiesValid)
    npmNosData.setErrorCode(0);
  else
    npmNosData.setErrorCode(400);
  }



/*************************** BEGIN PUBLIC methods ****************************/

/*****************************************************************************/
/*****************************************************************************/

  //******** Basic Tool Control Settings ***********************************

  public boolean  getNosIsLinuxBased() {return NosIsLinuxBased;}

  public boolean  getNosSupportsInstallOnNonCDrive()
    {
    return NosSupportsInstallOnNonCDrive;
    }

  public boolean  getNosSupportsExtendOemPartition()
    {
    return NosSupportsExtendOemPartition;
    }

  public boolean  getForceDeleteAll()    { return ForceDeleteAll;    }
  public boolean  getSortPartitionTable(){ return SortPartitionTable;}
  public boolean  getCreatePartitions()  { return CreatePartitions;    }

  public long     getSizeOfRequiredFreeSpaceInNosPartition()
    { return SizeOfRequiredFreeSpaceInNosPartition;}

  public long     getRequiredAdditionalFreeSpaceOnHardDisk()
    { return RequiredAdditionalFreeSpaceOnHardDisk;}



  //******** Screen Override MRI Message Fields ****************************

  public String   getNoExistingPartitionScreenTopicHeader()
    { return NoExistingPartitionScreenTopicHeader;}

  public String   getExistingPartitionScreenTopicHeader()
    { return ExistingPartitionScreenTopicHeader;}

  public String   getOverrideBannerMsgNoExistingPartition()
    {
    return StringTools.replaceParametersInString(
              OverrideBannerMsgNoExistingPartition,
              NosName);
    }

  public String   getOverrideBannerMsgExistingPartition()
    {
    return StringTools.replaceParametersInString(
              OverrideBannerMsgExistingPartition,
              NosName);
    }

  public String   getOverrideCreateCSelectionMessage()
    {return OverrideCreateCSelectionMessage;}

  public String   getOverrideCreateCSentenceArea()
    {return OverrideCreateCSentenceArea;}

  public String   getOverridePartitionSizeMessage()
    {return OverridePartitionSizeMessage;}

  public String   getOverridePartitionRangeMessage(long maxSizePossible)
    {
    // The upper end of the range shown is the smaller of the configured maximum and what actually
    // fits. For example, a maximum of 8000 and maxSizePossible of 10000 shows 8000.
    long upperLimit   = Math.min(getNosPartitionSizeMaximum(),maxSizePossible);

    return  StringTools.replaceParametersInString(OverridePartitionRangeMessage,
                                                  Long.toString(upperLimit));
    }

  public String   getOverrideUseExistingSelectionMessage()
    { return OverrideUseExistingSelectionMessage ;}

  public String   getOverrideUseExistingSentenceArea()
    { return OverrideUseExistingSentenceArea;}

  public String   getMB_Text()  {return MB_Text;}

  public String   getOverrideExtendOemPartitionMessage()
    {
    return StringTools.replaceParametersInString(OverrideExtendOemPartitionMessage,
                                                 NosName);
    }

  public String   getLinuxPartitionScreenTopicHeader()
    { return LinuxPartitionScreenTopicHeader;}

  public String   getOverrideBannerLinuxPartition()
    {
    return StringTools.replaceParametersInString(
               OverrideBannerLinuxPartition, NosName);
    }

  public String   getOverrideLinuxRootPartitionSizeMessage()
    { return OverrideLinuxRootPartitionSizeMessage;}

  public String   getOverrideLinuxSwapPartitionSizeMessage()
    { return OverrideLinuxSwapPartitionSizeMessage;}

  public String   getOverrideLinuxBootPartitionSizeMessage()
    { return OverrideLinuxBootPartitionSizeMessage;}


  public String   getOverrideLinuxPartitionRangeMessage(long maxSizePossible)
    {
    long bootUpperLimit = Math.min(getLinuxNosBootPartitionSizeMaximum(),
                                   maxSizePossible);

  // The root limit is the sum of the three Linux maximums, capped by the available space. For
  // example, maximums of 4000, 512 and 100 with 10000 available show 4612.
  long rootUpperLimit = Math.min((getLinuxNosRootPartitionSizeMaximum() +
                                  getLinuxNosSwapPartitionSizeMaximum() +
                                  getLinuxNosBootPartitionSizeMaximum()),
                                  maxSizePossible);

    return StringTools.replaceParametersInString(
                       OverrideLinuxPartitionRangeMessage,
                       Long.toString(bootUpperLimit),
                       Long.toString(rootUpperLimit));
    }


  public String   getFormatScreenTopicHeaderNoChoices()
    {return FormatScreenTopicHeaderNoChoices;}

  public String   getFormatScreenTopicHeaderWithChoices()
    {return FormatScreenTopicHeaderWithChoices;}

  public String   getOverrideBannerMsgFormatNoChoices(String defaultFormat)
    {
    return StringTools.replaceParametersInString(
                       OverrideBannerMsgFormatNoChoices,
                       NosName,
                       defaultFormat);
    }

  public String   getOverrideBannerMsgFormatWithChoices()
    {
    return StringTools.replaceParametersInString(
              OverrideBannerMsgFormatWithChoices,
              NosName);
    }

  public String   getOverrideFormatDataWillBeLost()
    { return OverrideFormatDataWillBeLost;}

  public String   getSelectYourFileSystemMessage()
    { return SelectYourFileSystemMessage;}

  public String   getFormat_NTFS_Message() {return Format_NTFS_Message;}

  public String   getFormat_FAT16_Message()  {return Format_FAT16_Message;}

  public String   getFormat_FAT32_Message()  {return Format_FAT32_Message;}

  public String   getFAT_16_Invalid_Message()
    {
    return StringTools.replaceParametersInString(FAT_16_Invalid_Message,
                                                 Long.toString(getNosPartitionSizeMaximumFAT16()));
    }





  //******** Partition Formatting Definition Fields ***********************

  public boolean  getFormatNosPartition(){return FormatNosPartition;}

  public String   getSetPartitionVolumeLabelTo()
    {return SetPartitionVolumeLabelTo;}

  public boolean  getOfferFormatScreenToUser()
    { return OfferFormatScreenToUser; }

  public String   getDefaultFormatSelection()
    {
    return DefaultFormatSelection;
    }

  public String   getFormatBaseForNTFS()
    {
    return FormatBaseForNTFS;
    }

  public String   getFileSystemSupportedList()
    {
    return FileSystemSupportedList;
    }

  //******** C: Partition Detection and Handling Fields ****************

  public boolean  getCheckCPartitionForDos()  {return CheckCPartitionForDos;}
  public String   getSourcePathToIBMDosFiles(){return SourcePathToIBMDosFiles;}
  public boolean  getTransferDosFilesToCPartition()
    {return TransferDosFilesToCPartition;}


  //******** Minimum and Maximum Size Guideline Fields *********************

  public long getDriveSizeMinimum(){ return DriveSizeMinimum; }
  public long getNosPartitionSizeMinimum(){return NosPartitionSizeMinimum;}
  public long getNosPartitionSizeMaximum(){return NosPartitionSizeMaximum;}
  public long getNosPartitionSizeDefault(){return NosPartitionSizeDefault;}
  public long getNosPartitionSizeMaximumFAT16()
    {
    return NosPartitionSizeMaximumFAT16;
    }

  public long getLinuxNosRootPartitionSizeMinimum()
    {return LinuxNosRootPartitionSizeMinimum;}

  public long getLinuxNosRootPartitionSizeMaximum()
    {return LinuxNosRootPartitionSizeMaximum;}

  public long getLinuxNosRootPartitionSizeDefault()
    {return LinuxNosRootPartitionSizeDefault;}

  public long getLinuxNosSwapPartitionSizeMinimum()
    {return LinuxNosSwapPartitionSizeMinimum;}

  public long getLinuxNosSwapPartitionSizeMaximum()
    {return LinuxNosSwapPartitionSizeMaximum;}

  public long getLinuxNosSwapPartitionSizeDefault()
    {return LinuxNosSwapPartitionSizeDefault;}

  public long getLinuxNosBootPartitionSizeMinimum()
    {return LinuxNosBootPartitionSizeMinimum;}

  public long getLinuxNosBootPartitionSizeMaximum()
    {return LinuxNosBootPartitionSizeMaximum;}

  public long getLinuxNosBootPartitionSizeDefault()
    {return LinuxNosBootPartitionSizeDefault;}


  //******** Screen Help Panel IDs Field *********************

  public int getCreatePartitionHelpID()
    {return CreatePartitionHelpID;}

  public int getLinuxCreatePartitionHelpID()
    {return LinuxCreatePartitionHelpID;}

  public int getUseOrCreatePartitionHelpID()
    {return UseOrCreatePartitionHelpID;}

  public int getFormatPartitionHelpID()
    {return FormatPartitionHelpID;}

  public String   getOverrideSelectYourFileSystemMessage()
    {
    return  OverrideSelectYourFileSystemMessage;
    }

  public String   getPartitionFormatScreenTopicHeader()
    {
    return  PartitionFormatScreenTopicHeader;
    }

  public String   getOverrideBannerMsgPartitionFormat()
    {
    String outMsg;
    try
      {
      outMsg = StringTools.replaceParametersInString(
                  OverrideBannerMsgPartitionFormat,
                  NosName);
      }
    catch(NullPointerException npe)
      {
      outMsg = OverrideBannerMsgPartitionFormat;
      }
    return ( outMsg );
    }

  public String   getOverridePartitionFormatDataWillBeLost()
    {
    return  OverridePartitionFormatDataWillBeLost;
    }

  public String   getOverridePartitionFormatSizeMessage()
    {
    return OverridePartitionFormatSizeMessage;
    }

  public String   getOverridePartitionFormatRangeMessage()
    {
    return  OverridePartitionFormatRangeMessage;
    }

  public String   getPartitionFormatRangeValues(long nosPartMaxSize)
    {
    String outMsg;

    // The lower bound shown is the drive minimum, and the upper bound is capped as in
    // getOverridePartitionRangeMessage.
    long upperLimit   = Math.min(getNosPartitionSizeMaximum(),nosPartMaxSize);
    try
      {
      outMsg = StringTools.replaceParametersInString(
                   PartitionFormatRangeValues,
                   Long.toString(getDriveSizeMinimum()),
                   Long.toString(upperLimit));
      }
    catch ( NullPointerException npe )
      {
      outMsg = PartitionFormatRangeValues;
      }
    return( outMsg );
    }

  public String   getPopUpScreenTopicHeader()
    {
    return  PopUpScreenTopicHeader;
    }


  // ******** Pop-Up Message strings  ***
  // ********************************************************************

  public String   getNosPartitionPopUpMessageTitle()
    { return NosPartitionPopUpMessageTitle;}

  public String   getErrorScreenBannerMessage()
    {return ErrorScreenBannerMessage;}

  public String   getPopUpNeedToDeleteAllExistingPartitions()
    { return PopUpNeedToDeleteAllExistingPartitions; }

  public String getRAIDInitializing()
    { return RAIDInitializing; }

  public String getSynchronizationProgress()
    { return SynchronizationProgress; }

  public String getAutomaticRestart()
    { return AutomaticRestart; }

  public String   getPopUpNoValidSizePartitionsFound()
    { return PopUpNoValidSizePartitionsFound; }


  public String   getPopUpRequiredFreeSpaceNotFound()
    {  return      PopUpRequiredFreeSpaceNotFound; }

  public String   getPopUpInsufficientHardDiskSpaceFound()
    {
    String outMsg;
    try
      {
      outMsg = StringTools.replaceParametersInString(
                  PopUpInsufficientHardDiskSpaceFound,
                  Long.toString(getDriveSizeMinimum()));
      }
    catch (NullPointerException npe)
      {
      outMsg = PopUpInsufficientHardDiskSpaceFound;
      }
    return outMsg;
    }

  public String   getPopUpPartitionCreationProblem()
    {return PopUpPartitionCreationProblem;}

  public String   getPopUpFormatProblem()
    { return PopUpFormatProblem; }


  public String getOKButton(){return OKButton;}
  public String getCancelButton(){return CancelButton;}



/*****************************************************************************/
/*****************************************************************************/


  /** Main method for testing the NosIniParser.  Takes the
      following parameters:
<BR>
NosIniParser parameters: NosIni.properties NosOverrideMessages.properties options
<BR><BR>
NosIni.properties is required and may be a normal file name or in a ResourceBundle
<BR>
NosOverrideMessages.properties is optional but if specified it must be in a ResourceBundle
<BR><BR>
Example ResourceBundle INI file: com/ibm/nsi/npartmgt/resources/SampleNosIni.properties
<BR>
Example ResourceBundle message file: com/ibm/nsi/w2Kinstall/resources/LocaleSpecific/W2K
<BR><BR>
Supported options are:
<BR><BR>
/use_real_system_memory : Call hardware detect to get system memory.
<BR>
                          Otherwise 256MB value will be used.
**/
public static void main(String[] args)
  {
  String  NosIniPropertiesSpecification;
  String  NosOverrideMessagesSpecification = null;
  ResourceBundle  NosOverrideMsgs = null;

  // Default to debug level 100
  debug = 100;
  msgStream = System.out;

  msgStream.println("Start of NosIniParser");

  // print_help exits the JVM, so the args[0] read below never runs with no arguments.
  if ( (args.length==0) || (args.length>3) ||
       args[0].equals("?") || args[0].equals("/?"))
    print_help(msgStream);

  // Positional required parameter #1
  NosIniPropertiesSpecification = args[0];

  // Positional optional keyword parameters
  if (args.length >= 2)
    NosOverrideMessagesSpecification=args[1];

  // Positional optional boolean option
  use_real_system_memory = false;
  if ( args.length >= 3 )
    {
    if (args[2].toLowerCase().equals("/use_real_system_memory"))
      use_real_system_memory = true;
    else
      {
      msgStream.println("NosIniParser: Error: Invalid command line option: "+args[2]);
      msgStream.println();
      print_help(msgStream);
      }
    }


  // Pretend NOSName to test with
  String NosNameToUse = "Super NOS 2001 MindReading Edition";

  msgStream.println("Nos INI Properties file to be parsed = "+NosIniPropertiesSpecification);
  msgStream.println("Nos Override Messages file to be used = "+NosOverrideMessagesSpecification);
  msgStream.println("Pretend NOS name which will used here = "+NosNameToUse);
  msgStream.println("Your real NLS translated NOS name is passed on the NosPartMgtWindow constructor.");

  if (use_real_system_memory)
    msgStream.println("Hardware detect will be called to determine the system memory.");
  else
    {
    msgStream.println("Hardware detect will NOT be called to determine the system memory.");
    msgStream.println("Fake system memory value of 256MB will be used.");
    }

  msgStream.println();

  NPMNosData npmNosData = new NPMNosData();

  try
    {
    Properties props = new Properties();
    InputStream instr;

    // The classpath is tried first. If nothing is found there, the name is opened as a file, and a
    // missing file throws, which is caught below.
    instr = ClassLoader.getSystemResourceAsStream(NosIniPropertiesSpecification);

    // See if it is a file.
    if (instr == null)
      instr = new FileInputStream(NosIniPropertiesSpecification);

    props.load(instr);
    instr.close();

    // Check for override messages bundle.  null is allowed.
    if (NosOverrideMessagesSpecification !=null )
      {
      NosOverrideMsgs= ResourceBundle.getBundle(NosOverrideMessagesSpecification, Locale.getDefault());
      }

    // At this time, the NosPartMgt message bundle must be a valid properties
    // file with a valid name.
    NosIniParser osNosIniParser = new NosIniParser(npmNosData,props,NosNameToUse,NosOverrideMsgs);

    osNosIniParser.list_values(msgStream);

    int returnCode = npmNosData.getErrorCode();
    if (returnCode == 0)
      msgStream.println("NosIniParser: Parsing completely successfully.");
    else if (returnCode == 400)
      {
      msgStream.println("NosIniParser: Parsing FAILED!!! with one or more errors.");
      msgStream.println();
      msgStream.println("NPMNosData.getErrorMsg() ==========>\n"+npmNosData.getErrorMsg()+"\n<========== END NPMNosData.getErrorMsg()");
      msgStream.println();
      }
    else
      msgStream.println("NosIniParser: Unrecognized error code: "+returnCode);


    msgStream.println("End of NosIniParser");

    }
  catch(Exception e)
    {
    msgStream.println(e.toString());
    }
  }  // end of main method



/** NosIniParser help panel for testing.
**/
public static void print_help(PrintStream msgStream)
  {
  msgStream.println("NosIniParser parameters: NosIni.properties NosOverrideMessages.properties options");
  msgStream.println();
  msgStream.println("NosIni.properties is required and may be a normal file name or in a ResourceBundle");
  msgStream.println("NosOverrideMessages.properties is optional but if specified it must be in a ResourceBundle");
  msgStream.println();
  msgStream.println("Example ResourceBundle INI file: com/ibm/nsi/npartmgt/resources/SampleNosIni.properties");
  msgStream.println("Example ResourceBundle message file: com/ibm/nsi/w2Kinstall/resources/LocaleSpecific/W2K");
  msgStream.println();
  msgStream.println("Supported options are:");
  msgStream.println();
  msgStream.println("/use_real_system_memory : Call hardware detect to get system memory.");
  msgStream.println("                          Otherwise 256MB value will be used.");

  System.exit(1);
  }



public void list_values(PrintStream msgStream)
  {
  String bigLine = "-------------------------------------------------------------------------------";

  // Construct printing arrays just once for speed.
  Class[]  x = new Class[1];
  Object[] o = new Object[1];

  msgStream.println();


  //******** Basic Tool Control Settings ***********************************

  msgStream.println(bigLine);
  msgStream.println("Basic Tool Control Properties:");
  msgStream.println(bigLine);
  msgStream.println();
  print_method(msgStream,"getNosIsLinuxBased");
  print_method(msgStream,"getNosSupportsInstallOnNonCDrive");
  print_method(msgStream,"getNosSupportsExtendOemPartition");
  print_method(msgStream,"getOverrideExtendOemPartitionMessage");
  print_method(msgStream,"getForceDeleteAll");
  print_method(msgStream,"getSortPartitionTable");
  print_method(msgStream,"getCreatePartitions");
  print_method(msgStream,"getSizeOfRequiredFreeSpaceInNosPartition");
  print_method(msgStream,"getRequiredAdditionalFreeSpaceOnHardDisk");


  //******************* List screen message fields  ***********************
  msgStream.println();
  msgStream.println(bigLine);
  msgStream.println("Screen Messages:");
  msgStream.println(bigLine);
  msgStream.println();

  print_method(msgStream,"getNoExistingPartitionScreenTopicHeader");
  print_method(msgStream,"getExistingPartitionScreenTopicHeader");
  print_method(msgStream,"getOverrideBannerMsgNoExistingPartition");
  print_method(msgStream,"getOverrideBannerMsgExistingPartition");
  print_method(msgStream,"getOverrideCreateCSelectionMessage");
  print_method(msgStream,"getOverrideCreateCSentenceArea");
  print_method(msgStream,"getOverridePartitionSizeMessage");
  // Long.TYPE matches the primitive long parameter, so getMethod finds the (long) overload. The
  // boxed argument is unwrapped by invoke.
  x[0] = Long.TYPE;
  o[0] = new Long(10000);
  print_method(msgStream,"getOverridePartitionRangeMessage",x,o);
  print_method(msgStream,"getOverrideUseExistingSelectionMessage");
  print_method(msgStream,"getOverrideUseExistingSentenceArea");
  print_method(msgStream,"getMB_Text");
  print_method(msgStream,"getLinuxPartitionScreenTopicHeader");
  print_method(msgStream,"getOverrideBannerLinuxPartition");
  print_method(msgStream,"getOverrideLinuxRootPartitionSizeMessage");
  print_method(msgStream,"getOverrideLinuxSwapPartitionSizeMessage");
  print_method(msgStream,"getOverrideLinuxBootPartitionSizeMessage");
  x[0] = Long.TYPE;
  o[0] = new Long(10000);
  print_method(msgStream,"getOverrideLinuxPartitionRangeMessage",x,o);
  print_method(msgStream,"getFormatScreenTopicHeaderNoChoices");
  print_method(msgStream,"getFormatScreenTopicHeaderWithChoices");
  o[0] = FORMAT_FAT16;
  x[0] = o[0].getClass();
  print_method(msgStream,"getOverrideBannerMsgFormatNoChoices",x,o);
  print_method(msgStream,"getOverrideBannerMsgFormatWithChoices");
  print_method(msgStream,"getOverrideFormatDataWillBeLost");
  print_method(msgStream,"getSelectYourFileSystemMessage");
  print_method(msgStream,"getFormat_NTFS_Message");
  print_method(msgStream,"getFormat_FAT16_Message");
  print_method(msgStream,"getFormat_FAT32_Message");
  print_method(msgStream,"getFAT_16_Invalid_Message");

  //******************* List Partition Formatting Definition Fields ***********************
  msgStream.println();
  msgStream.println(bigLine);
  msgStream.println("Formatting Support:");
  msgStream.println(bigLine);
  msgStream.println();


  print_method(msgStream,"getFormatNosPartition");
  print_method(msgStream,"getSetPartitionVolumeLabelTo");
  print_method(msgStream,"getDefaultFormatSelection");
  print_method(msgStream,"getFormatBaseForNTFS");
  print_method(msgStream,"getFileSystemSupportedList");
  print_method(msgStream,"getOfferFormatScreenToUser");

  //******************* List C: Partition Detection and Handling Fields ****************
  print_method(msgStream,"getCheckCPartitionForDos");
  print_method(msgStream,"getSourcePathToIBMDosFiles");
  print_method(msgStream,"getTransferDosFilesToCPartition");

 //******************* List Minimum Size Guideline Fields *********************
  msgStream.println();
  msgStream.println(bigLine);
  msgStream.println("Partition Minimums and Maximums:");
  msgStream.println(bigLine);
  msgStream.println();

  print_method(msgStream,"getDriveSizeMinimum");

  print_method(msgStream,"getNosPartitionSizeMinimum");
  print_method(msgStream,"getNosPartitionSizeMaximum");
  print_method(msgStream,"getNosPartitionSizeDefault");
  print_method(msgStream,"getNosPartitionSizeMaximumFAT16");

  msgStream.println();
  print_method(msgStream,"getLinuxNosRootPartitionSizeMinimum");
  print_method(msgStream,"getLinuxNosRootPartitionSizeMaximum");
  print_method(msgStream,"getLinuxNosRootPartitionSizeDefault");

  msgStream.println();
  print_method(msgStream,"getLinuxNosSwapPartitionSizeMinimum");
  print_method(msgStream,"getLinuxNosSwapPartitionSizeMaximum");
  print_method(msgStream,"getLinuxNosSwapPartitionSizeDefault");

  msgStream.println();
  print_method(msgStream,"getLinuxNosBootPartitionSizeMinimum");
  print_method(msgStream,"getLinuxNosBootPartitionSizeMaximum");
  print_method(msgStream,"getLinuxNosBootPartitionSizeDefault");

  print_method(msgStream,"getPartitionFormatScreenTopicHeader");
  print_method(msgStream,"getOverrideBannerMsgPartitionFormat");
  print_method(msgStream,"getOverridePartitionFormatDataWillBeLost");
  print_method(msgStream,"getOverridePartitionFormatSizeMessage");
  print_method(msgStream,"getOverridePartitionFormatRangeMessage");

  // This reuses the x and o arrays still holding the String argument set at 846-847, so the lookup
  // searches for a (String) overload.
  print_method(msgStream,"getPartitionFormatRangeValues",x,o);
  print_method(msgStream,"getOverrideSelectYourFileSystemMessage");
  print_method(msgStream,"getPopUpScreenTopicHeader");

  //******************* List Screen Help Panel IDs ****************
  msgStream.println();
  msgStream.println(bigLine);
  msgStream.println("Screen Help Panel IDs:");
  msgStream.println(bigLine);
  msgStream.println();

  print_method(msgStream,"getCreatePartitionHelpID");
  print_method(msgStream,"getLinuxCreatePartitionHelpID");
  print_method(msgStream,"getUseOrCreatePartitionHelpID");
  print_method(msgStream,"getFormatPartitionHelpID");

  //******************* List Pop-Up Message String Fields *********************
  msgStream.println();
  msgStream.println(bigLine);
  msgStream.println("Pop-Up Messages - Not normally overriden by the NOSs (but allowed):");
  msgStream.println(bigLine);
  msgStream.println();

  print_method(msgStream,"getNosPartitionPopUpMessageTitle");
  print_method(msgStream,"getErrorScreenBannerMessage");
  print_method(msgStream,"getPopUpNeedToDeleteAllExistingPartitions");
  print_method(msgStream,"getPopUpNoValidSizePartitionsFound");
  print_method(msgStream,"getPopUpRequiredFreeSpaceNotFound");
  print_method(msgStream,"getPopUpInsufficientHardDiskSpaceFound");
  print_method(msgStream,"getPopUpPartitionCreationProblem");
  print_method(msgStream,"getPopUpFormatProblem");
  print_method(msgStream,"getOKButton");
  print_method(msgStream,"getCancelButton");


  msgStream.println();
  msgStream.println(bigLine);
  msgStream.println();

  } // end of list_values() method




/*************************** END PUBLIC methods ****************************/


/************************* BEGIN PRIVATE methods ****************************/



/**
*  Update the values of all the user settable properties
*  from the Properties read in from the NOS init file.
*  Any keyword parsing error (including a missing required keyword,
*  or a keyword value that can't be parsed) turns the
*  current object into a corrupt state and the constructor
*  sets error code 400 in the NPMNosData object.
**/

private void parse_nos_properties_file_keywords()
  {
  // NosIsLinuxBased is parsed first because later keywords use it to decide whether they are
  // required: the non-Linux partition sizes need it false, and the Linux root, swap and boot sizes
  // need it true.
  NosIsLinuxBased = getRequiredBoolean("NosIsLinuxBased");
  // When this keyword is missing it defaults to false and is required only for non-Linux NOSs. It
  // in turn decides whether SizeOfRequiredFreeSpaceInNosPartition is required.
  NosSupportsInstallOnNonCDrive = getBoolean("NosSupportsInstallOnNonCDrive",
                                             !NosIsLinuxBased, false);
  NosSupportsExtendOemPartition = getBoolean("NosSupportsExtendOemPartition",
                                             false, false);

  ForceDeleteAll = getRequiredBoolean("ForceDeleteAll");
  SortPartitionTable = getRequiredBoolean("SortPartitionTable");
  CreatePartitions = getRequiredBoolean("CreatePartitions");
  SizeOfRequiredFreeSpaceInNosPartition =
    getLong("SizeOfRequiredFreeSpaceInNosPartition",
            NosSupportsInstallOnNonCDrive, 0);
  RequiredAdditionalFreeSpaceOnHardDisk =
    getLong("RequiredAdditionalFreeSpaceOnHardDisk", false, 0);

  NoExistingPartitionScreenTopicHeader =
    getOptionalString("NoExistingPartitionScreenTopicHeader");
  ExistingPartitionScreenTopicHeader =
    getOptionalString("ExistingPartitionScreenTopicHeader");

  OverrideBannerMsgNoExistingPartition =
    getOptionalString("OverrideBannerMsgNoExistingPartition");
  OverrideBannerMsgExistingPartition =
    getOptionalString("OverrideBannerMsgExistingPartition");

  OverrideCreateCSelectionMessage =
    getOptionalString("OverrideCreateCSelectionMessage");
  OverrideCreateCSentenceArea =
    getOptionalString("OverrideCreateCSentenceArea");
  OverridePartitionSizeMessage =
    getOptionalString("OverridePartitionSizeMessage");
  OverridePartitionRangeMessage =
    getOptionalString("OverridePartitionRangeMessage");

  OverrideUseExistingSelectionMessage =
    getOptionalString("OverrideUseExistingSelectionMessage");

  OverrideUseExistingSentenceArea =
    getOptionalString("OverrideUseExistingSentenceArea");

  MB_Text =
    getOptionalString("MB_Text");

  OverrideExtendOemPartitionMessage =
    getOptionalString("OverrideExtendOemPartitionMessage");

  LinuxPartitionScreenTopicHeader =
    getOptionalString("LinuxPartitionScreenTopicHeader");

  OverrideBannerLinuxPartition =
    getOptionalString("OverrideBannerLinuxPartition");

  OverrideLinuxRootPartitionSizeMessage =
    getOptionalString("OverrideLinuxRootPartitionSizeMessage");
  OverrideLinuxSwapPartitionSizeMessage =
    getOptionalString("OverrideLinuxSwapPartitionSizeMessage");
  OverrideLinuxBootPartitionSizeMessage =
    getOptionalString("OverrideLinuxBootPartitionSizeMessage");

  OverrideLinuxPartitionRangeMessage =
    getOptionalString("OverrideLinuxPartitionRangeMessage");

  FormatScreenTopicHeaderNoChoices =
    getOptionalString("FormatScreenTopicHeaderNoChoices");

  FormatScreenTopicHeaderWithChoices =
    getOptionalString("FormatScreenTopicHeaderWithChoices");

  OverrideBannerMsgFormatNoChoices =
    getOptionalString("OverrideBannerMsgFormatNoChoices");

  OverrideBannerMsgFormatWithChoices =
    getOptionalString("OverrideBannerMsgFormatWithChoices");

  OverrideFormatDataWillBeLost =
    getOptionalString("OverrideFormatDataWillBeLost");

  SelectYourFileSystemMessage =
    getOptionalString("SelectYourFileSystemMessage");

  Format_NTFS_Message =
    getOptionalString("Format_NTFS_Message");

  Format_FAT16_Message =
    getOptionalString("Format_FAT16_Message");

  Format_FAT32_Message =
    getOptionalString("Format_FAT32_Message");

  FAT_16_Invalid_Message =
    getOptionalString("FAT_16_Invalid_Message");


  //***************** Partition Format Screen Values

  PartitionFormatScreenTopicHeader =
    getOptionalString("PartitionFormatScreenTopicHeader");
  OverrideBannerMsgPartitionFormat =
    getOptionalString("OverrideBannerMsgPartitionFormat");
  OverridePartitionFormatDataWillBeLost =
    getOptionalString("OverridePartitionFormatDataWillBeLost");
  OverridePartitionFormatSizeMessage =
    getOptionalString("OverridePartitionFormatSizeMessage");
  OverridePartitionFormatRangeMessage =
    getOptionalString("OverridePartitionFormatRangeMessage");
  PartitionFormatRangeValues =
    getOptionalString("PartitionFormatRangeValues");
  OverrideSelectYourFileSystemMessage =
    getOptionalString("OverrideSelectYourFileSystemMessage");
  PopUpScreenTopicHeader = getOptionalString("PopUpScreenTopicHeader");


  //******** Partition Formatting Definition Fields

  FormatNosPartition = getRequiredBoolean("FormatNosPartition");

  // Only support a max length of 11 chars for a FAT volume label.
  SetPartitionVolumeLabelTo =
    getNonTranslatedString("SetPartitionVolumeLabelTo",false, "",
                           DRIVE_VOLUME_LABEL_SIZE);

  OfferFormatScreenToUser = getRequiredBoolean("OfferFormatScreenToUser");

  parse_file_system_keywords();


  //******** C: Partition Detection and Handling Fields

  CheckCPartitionForDos = getRequiredBoolean("CheckCPartitionForDos");
  SourcePathToIBMDosFiles =
    getNonTranslatedString("SourcePathToIBMDosFiles", false,
                           "", -1);
  TransferDosFilesToCPartition =
    getRequiredBoolean("TransferDosFilesToCPartition");


  //******** Minimum and Maximum Size Guideline Fields

  DriveSizeMinimum = getRequiredLong("DriveSizeMinimum");


  NosPartitionSizeMinimum =
    getLong("NosPartitionSizeMinimum", !NosIsLinuxBased, 0);

  NosPartitionSizeMaximum =
    getLong("NosPartitionSizeMaximum", !NosIsLinuxBased, 0);

  NosPartitionSizeDefault =
    getLong("NosPartitionSizeDefault", !NosIsLinuxBased, 0);

  NosPartitionSizeMaximumFAT16 =
    getLong("NosPartitionSizeMaximumFAT16", false,
            0);

  LinuxNosRootPartitionSizeMinimum =
    getLong("LinuxNosRootPartitionSizeMinimum", NosIsLinuxBased, 0);
  LinuxNosRootPartitionSizeMaximum =
    getLong("LinuxNosRootPartitionSizeMaximum", NosIsLinuxBased, 0);
  LinuxNosRootPartitionSizeDefault =
    getLong("LinuxNosRootPartitionSizeDefault", NosIsLinuxBased, 0);

  LinuxNosSwapPartitionSizeMinimum =
    getLong("LinuxNosSwapPartitionSizeMinimum", NosIsLinuxBased, 0);
  LinuxNosSwapPartitionSizeMaximum =
    getLong("LinuxNosSwapPartitionSizeMaximum", NosIsLinuxBased, 0);
  LinuxNosSwapPartitionSizeDefault =
    getLong("LinuxNosSwapPartitionSizeDefault", NosIsLinuxBased, 0);

  LinuxNosBootPartitionSizeMinimum =
    getLong("LinuxNosBootPartitionSizeMinimum", NosIsLinuxBased, 0);
  LinuxNosBootPartitionSizeMaximum =
    getLong("LinuxNosBootPartitionSizeMaximum", NosIsLinuxBased, 0);
  LinuxNosBootPartitionSizeDefault =
    getLong("LinuxNosBootPartitionSizeDefault", NosIsLinuxBased, 0);


  //******** Screen Help Panel IDs (default help panel ids if not specified)

  CreatePartitionHelpID = getOptionalIntObjectField("CreatePartitionHelpID", 4522);
  LinuxCreatePartitionHelpID = getOptionalIntObjectField("LinuxCreatePartitionHelpID", 4525);
  UseOrCreatePartitionHelpID = getOptionalIntObjectField("UseOrCreatePartitionHelpID", 4523);
  FormatPartitionHelpID = getOptionalIntObjectField("FormatPartitionHelpID", 4517);


  //******** Pop-Up Message strings  ***
  NosPartitionPopUpMessageTitle =
    getOptionalString("NosPartitionPopUpMessageTitle");
  ErrorScreenBannerMessage = getOptionalString("ErrorScreenBannerMessage");
  PopUpNeedToDeleteAllExistingPartitions =
    getOptionalString("PopUpNeedToDeleteAllExistingPartitions");
  PopUpNoValidSizePartitionsFound =
    getOptionalString("PopUpNoValidSizePartitionsFound");

  RAIDInitializing = getOptionalString("ServeRAID_7e_synchronizing");
  SynchronizationProgress = getOptionalString("Synchronizing_progress");
  AutomaticRestart = getOptionalString("Automatic_restart");
  PopUpRequiredFreeSpaceNotFound =
    getOptionalString("PopUpRequiredFreeSpaceNotFound");
  PopUpInsufficientHardDiskSpaceFound =
    getOptionalString("PopUpInsufficientHardDiskSpaceFound");
  PopUpPartitionCreationProblem =
    getOptionalString("PopUpPartitionCreationProblem");
  PopUpFormatProblem = getOptionalString("PopUpFormatProblem");

  // This replaces the "OK" initializer with the message lookup result. The initializer is kept
  // only if parsing throws before reaching this line.
  OKButton = getOptionalString("OKButton");
  CancelButton = getOptionalString("CancelButton");

  } // end of parse_nos_properties_file_keywords() method.



// Parses the file system keywords.  Values are accepted in any case and
// stored in upper case.
private void parse_file_system_keywords()
  {
  FileSystemSupportedList =
    getNonTranslatedString("FileSystemSupportedList",FormatNosPartition,
                           "", -1);
  // Entries may be separated by spaces, commas or both. The list is rebuilt below as a normalised,
  // upper-case, comma-joined string. For example, " fat32 , ntfs" becomes "FAT32,NTFS".
  StringTokenizer st = new StringTokenizer(FileSystemSupportedList," ,");
  FileSystemSupportedList = "";
  String fsTrimmed;
  while (st.hasMoreTokens())
    {
    fsTrimmed = st.nextToken().trim().toUpperCase();
    if ( fsTrimmed.equals(FORMAT_FAT16) ||
         fsTrimmed.equals(FORMAT_FAT32) ||
         fsTrimmed.equals(FORMAT_NTFS)
       )
    // Then the filesystem specified is valid
      {
      // Only add to the list if it is not already in the list.
      if (FileSystemSupportedList.indexOf(fsTrimmed) == -1)
        {
        if (!FileSystemSupportedList.equals(""))
          FileSystemSupportedList+=",";
        FileSystemSupportedList+=fsTrimmed;
        }
      else
        {
        errorMsg("NosIniParser: Warning: Duplicate file system \""+fsTrimmed+
                 "\" specified for FileSystemSupportedList ignored.");
        }
      }
    else
      {
      errorMsg("NosIniParser: Error: Invalid file system \""+fsTrimmed+
               "\" specified for FileSystemSupportedList.  Valid values are "+
               "\""+FORMAT_FAT16+"\", \""+
               FORMAT_FAT32+"\", and \""+FORMAT_NTFS+"\"");
      // An invalid name is reported and left out of the rebuilt list, but the whole file is still
      // marked invalid.
      NosIniPropertiesValid = false;
      }
    }

  // Base file system for NTFS.  Required only if NTFS is in the supported
  // list; a blank value is allowed, otherwise it must be FAT16 or FAT32.
  FormatBaseForNTFS = getNonTranslatedString("FormatBaseForNTFS",
                              FileSystemSupportedList.indexOf(FORMAT_NTFS) != -1,
                              "",
                              -1);
  FormatBaseForNTFS = FormatBaseForNTFS.trim().toUpperCase();
  if (!(FormatBaseForNTFS.equals("") ||
        FormatBaseForNTFS.equals(FORMAT_FAT16) ||
        FormatBaseForNTFS.equals(FORMAT_FAT32)
      )
    )
    {
    errorMsg("NosIniParser: Error: Invalid file system \""+FormatBaseForNTFS+
             "\" specified for FormatBaseForNTFS.  Valid values are "+
             "\""+FORMAT_FAT16+"\" and \""+
             FORMAT_FAT32+"\"");
    FormatBaseForNTFS = "";
    NosIniPropertiesValid = false;
    }

  // Set default selection.
  // A blank value is allowed.  Otherwise it must be a valid file system
  // that is also in FileSystemSupportedList.
  DefaultFormatSelection = getNonTranslatedString("DefaultFormatSelection",
                                                  FormatNosPartition,
                                                  "", -1);
  DefaultFormatSelection = DefaultFormatSelection.trim().toUpperCase();
  if (!DefaultFormatSelection.equals(""))      // A blank value is OK
    {
    if ( DefaultFormatSelection.equals(FORMAT_FAT16) ||
         DefaultFormatSelection.equals(FORMAT_FAT32) ||
         DefaultFormatSelection.equals(FORMAT_NTFS)
       )
    // Then the filesystem specified is valid, but it must be one of the
    // file systems in the list for us to use it.  Otherwise hard error.
      {
      // A default that is a valid name but is not in the supported list is a hard error. Unlike
      // the invalid-name case, the value is not cleared here.
      if (FileSystemSupportedList.indexOf(DefaultFormatSelection)==-1)
        {
        errorMsg("NosIniParser: Error: file system specified for DefaultFormatSelection \""+DefaultFormatSelection+
            "\" not specified for FileSystemSupportedList");
        NosIniPropertiesValid = false;
        }
      }
    else
      {
      errorMsg("NosIniParser: Error: Invalid file system \""+DefaultFormatSelection+
               "\" specified for DefaultFormatSelection.  Valid values are "+
               "\""+FORMAT_FAT16+"\", \""+
               FORMAT_FAT32+"\", and \""+FORMAT_NTFS+"\"");
      DefaultFormatSelection = "";
      NosIniPropertiesValid = false;
      }
    }


  }


// Looks up an optional message keyword, falling back to the NosPartMgt
// resource bundle when the NOS properties file does not give it.
public String getInternalErrorMsg(String keyword)
  {
  return getString(keyword,false,"");
  }


private String getRequiredString(String keyword)
  {
  return getString(keyword,true,"");
  }

private String getOptionalString(String keyword)
  {
  return getString(keyword,false,"");
  }

// This is the real method used to parse all MRI format type
// keywords specified by a NOS.  The property value is a key into the NOS
// override message bundle; if the keyword is missing and not required,
// the message is taken from the NosPartMgt resource bundle.
// NosIniPropertiesValid is set to false on any keyword error.
private String getString(String keyword, boolean required, String defaultValue)
  {
  String rtnStr;

  rtnStr = defaultValue;

  String propStr;
  propStr = nosIniProp.getProperty(keyword);
  // A non-empty property value is a key into the NOS override bundle, not the message text itself.
  // The message is fetched from that bundle.
  if ((propStr != null) && !propStr.equals(""))
    {
    propStr = propStr.trim();
    // Naming a message key without supplying an override bundle is an error, and the default value
    // is returned.
    if (NosOverrideMsgs == null)
      {
      errorMsg("NosIniParser: Error: "+propStr+
               " MRI keyword specified for "+keyword+
               " but no NOS override message bundle was provided.");
      NosIniPropertiesValid = false;
      }
    else
      {
      try
        {
        rtnStr = NosOverrideMsgs.getString(propStr);
        }
      catch (MissingResourceException mre)
        {
        errorMsg("NosIniParser: Error: "+propStr+" keyword specified for "+
                 keyword+"missing from NOS resource bundle:"+mre.toString());
        NosIniPropertiesValid = false;
        }
      }
    }
  else if (required)
    {
    errorMsg("NosIniParser: Error: Required keyword: "+keyword
             +" missing from "+"NOS properties file.");
    NosIniPropertiesValid = false;
    }
  else
    {
    // Fall back to the NosPartMgt resource bundle; an empty value there
    // keeps the default.
    try
      {
      String outStr;
      outStr = NosPartMgtMsgs.getString(keyword);
      if (!(outStr == null || outStr.equals("")))
        rtnStr = outStr;
      }
    catch (MissingResourceException mre)
      {
      errorMsg("NosIniParser: Error: "+keyword+" keyword "+
               "missing from NosPartMgt resource bundle: "+mre.toString());
      NosIniPropertiesValid = false;
      }
    }

  return rtnStr;
  }  // end of getString() method.


// Returns the raw property value for a keyword that is not translated.
// A positive allotedSpace limits the length of the value.
private String getNonTranslatedString(String keyword, boolean required, String defaultValue, int allotedSpace)
  {
  String rtnStr;

  rtnStr = defaultValue;

  String noTranslateKey;
  noTranslateKey = nosIniProp.getProperty(keyword);
  // Unlike getString, the value is returned exactly as written, with no trimming. Callers trim it
  // themselves where they need to.
  if ((noTranslateKey != null) && !noTranslateKey.equals(""))
    {
    // An allotedSpace of zero or less means there is no length limit. A value that is too long is
    // rejected and the default is kept, not truncated.
    if (allotedSpace > 0 && (noTranslateKey.length() > allotedSpace))
      {
      errorMsg("NosIniParser: Error: '"+
               noTranslateKey + "' value specified for "+keyword+
               " keyword is greater than maximum valid length of "+
               allotedSpace+".");
      NosIniPropertiesValid = false;
      }
    else // Valid value so return it.
      rtnStr = noTranslateKey;
    }
  else if (required)
    {
    errorMsg("NosIniParser: Error: Required keyword: "+keyword
             +" missing from "+"NOS properties file.");
    NosIniPropertiesValid = false;
    }

  return rtnStr;
  }  // end of getNonTranslatedString() method.


private boolean getRequiredBoolean(String keyword)
  {
  return(getBoolean(keyword,true,false));
  }

// This method is used to parse all boolean format type keywords specified
// by a NOS.
// If the required parameter is false, and we are not able to find the specified
// value, then we set the value to the default specified.
private boolean getBoolean(String keyword, boolean required, boolean defaultValue)
  {
  boolean rtnBool;

  rtnBool = defaultValue;

  String boolStr;
  boolStr = nosIniProp.getProperty(keyword);
  if ((boolStr != null) && !boolStr.equals(""))
    {
    // Only "true" or "false" is accepted, in any case. Words such as "yes" or "1" are reported as
    // errors and the default is returned.
    if (boolStr.equalsIgnoreCase("true"))
        rtnBool = true;
    else if (boolStr.equalsIgnoreCase("false"))
        rtnBool = false;
    else
      {
      errorMsg("NosIniParser: Error: Invalid boolean value '"+boolStr+
               "' for keyword: "+keyword);
      NosIniPropertiesValid = false;
      }
    }
  else if (required)
    {
    errorMsg("NosIniParser: Error: Required keyword: "+keyword
             +" missing from "+"NOS properties file.");
    NosIniPropertiesValid = false;
    }

  return(rtnBool);
  }  // end of getBoolean() method.

private long getRequiredLong(String keyword)
  {
  return(getLong(keyword,true,0));
  }

// This method is used to parse all long format type keywords specified
// by a NOS.  Values may also be given as "memory*N" or "memory+N", which
// multiply or add N to the system memory size.
// If the required parameter is false, and we are not able to find the specified
// value, then we set the value to the default specified.
private long getLong(String keyword, boolean required, long defaultValue)
  {
  long    rtnLong;
  long    memoryLong;
  String  memoryStr;
  boolean addBool;
  boolean mulBool;
  boolean memoryBool;

  memoryStr = "memory";

  addBool = false;
  mulBool = false;
  memoryBool = false;

  rtnLong = defaultValue;

  String longStr;
  longStr = nosIniProp.getProperty(keyword);
  if ((longStr != null) && !longStr.equals(""))
    {
    // Alright to trim before lower case operation
    String longStrTrimmed = longStr.trim().toLowerCase();
    longStr = longStrTrimmed;
    // A value starting with "memory" is an expression on the system memory size: "memory*2" gives
    // twice it and "memory+64" gives it plus 64. With the test value of 256, "memory*2" yields 512
    // and "memory+64" yields 320. Any other character after "memory" is an error and leaves the
    // default.
    if (longStrTrimmed.startsWith(memoryStr))
      {
      try
        {
        longStr = longStrTrimmed.substring(memoryStr.length()).trim();
        // An expression that is just "memory" leaves an empty string here, so charAt(0) throws
        // StringIndexOutOfBoundsException and the catch below reports it as an invalid memory
        // expression.
        if (longStr.charAt(0) == '*')
          mulBool = true;
        else if (longStr.charAt(0) == '+')
          addBool = true;
        else
          {
          errorMsg("NosIniParser: Error: Invalid memory expression '"+
                   longStrTrimmed+"' for keyword: "+keyword+
                   " '"+memoryStr+"*' or '"+memoryStr+"+' expected");
          NosIniPropertiesValid = false;
          // memoryBool set to true means the expression was already rejected, so the numeric parse
          // below is skipped and the default is returned.
          memoryBool = true;
          }

        if (mulBool || addBool)
          {
          // Drops the operator so only the operand is left for Long.parseLong. "memory*" with no
          // operand leaves an empty string, and that fails later as an invalid numeric value.
          longStr = longStr.substring(1).trim();

          // The system memory size is determined only once.
          if (system_memory == 0)
            {
            if (use_real_system_memory == true)
              {
              HardwareInformation hardwareInfo = new HardwareInformation();
              system_memory = hardwareInfo.getSystemMemory();
              }
            else
              {
              system_memory = FAKE_SYSTEM_MEMORY_VALUE;
              }
            }
          }
        }
      catch (StringIndexOutOfBoundsException siobe)
        {
        errorMsg("NosIniParser: Error: Invalid memory expression '"+
                 longStrTrimmed+"' for keyword: "+keyword+
                 " '"+memoryStr+"*' or '"+memoryStr+"+' expected");
        NosIniPropertiesValid = false;
        memoryBool = true;
        }
      }
    if (!memoryBool)
      {
      try
        {
        memoryLong = Long.parseLong(longStr);

        // A negative operand is rejected before it is combined with memory, so "memory+-5" is an
        // error and does not subtract. The default is kept.
        if (memoryLong < 0)
          {
          errorMsg("NosIniParser: Error: Negative numeric value found '"+
                   longStr+"' for keyword: "+keyword);
          NosIniPropertiesValid = false;
          }
        else if (mulBool)
          {
          // No overflow check is made. A very large multiplier wraps around silently in long
          // arithmetic.
          memoryLong = memoryLong * system_memory;
          rtnLong = memoryLong;
          }
        else if (addBool)
          {
          memoryLong = memoryLong + system_memory;
          rtnLong = memoryLong;
          }
        else
          rtnLong = memoryLong;
        }
      catch (NumberFormatException nfe)
        {
        errorMsg("NosIniParser: Error: Invalid numeric value '"+
                 longStr+"' for keyword: "+keyword);
        NosIniPropertiesValid = false;
        }
      }
    }
  else if (required)
    {
    errorMsg("NosIniParser: Error: Required keyword: "+keyword
             +" missing from "+"NOS properties file.");
    NosIniPropertiesValid = false;
    }

  return(rtnLong);
  }  // end of getLong() method.



/** Parses integer field keywords specified by a NOS.  The keyword value
 has the form ClassName.FIELD_NAME, where ClassName must be SGHelpConstants;
 the value of that static int field in com.ibm.nsi.sghelp.SGHelpConstants
 is returned.
<P>
If the required parameter is false, and the keyword is not specified,
then the default value is returned.
**/

@SuppressWarnings("rawtypes")
private int getRequiredIntObjectField(String fieldName)
  {
  return(getIntObjectField(fieldName, true, 0));
  }

@SuppressWarnings("rawtypes")
private int getOptionalIntObjectField(String fieldName, int defaultValue)
  {
  return(getIntObjectField(fieldName, false, defaultValue));
  }

@SuppressWarnings("rawtypes")
private int getIntObjectField(String fieldName, boolean required, int defaultValue)
  {
  int rtnInt;

  Class   intClass;
  Field   intField;

  rtnInt = defaultValue;

  String intField_className;

  String intStr;
  intStr = nosIniProp.getProperty(fieldName);
  if ((intStr != null) && !intStr.equals(""))
    {
    intStr = intStr.trim();
    // The value must have exactly one interior dot, splitting ClassName from FIELD_NAME. For
    // example, "SGHelpConstants.X" is accepted, while ".X", "A.", "A" and "A.B.C" are all
    // rejected.
    int dotPos = intStr.indexOf('.');
    // invalid if not found, leading, trailing, or more than one
    if (dotPos == -1 || dotPos == 0 || dotPos == intStr.length()-1 ||
        intStr.indexOf('.',dotPos+1) != -1)
      {
      errorMsg("NosIniParser: Error: invalid value '"+intStr+"' specified for "+fieldName+" keyword.  Expected format 'ClassName.FIELD_NAME'");
      NosIniPropertiesValid = false;
      }
    else
      {
      String className = intStr.substring(0,dotPos);
      String fieldStr = intStr.substring(dotPos + 1);
      // SGHelpConstants is the only class accepted, so a keyword value cannot load an arbitrary
      // class through reflection.
      if (className.equals("SGHelpConstants"))
        {
        intField_className = "com.ibm.nsi.sghelp."+className;
        }
      else
        {
        errorMsg("NosIniParser: Error: unsupported class name '"+className+"' specified for "+fieldName+" keyword.  Expected SGHelpConstants.");
        intField_className = null;
        NosIniPropertiesValid = false;
        }
      if (intField_className != null)
        {
        try
          {
          // Extract the static int field value
          intClass = Class.forName(intField_className);
          intField   = intClass.getField(fieldStr);
          // getInt(null) reads a static field. If the field is an instance field, or is not
          // int-compatible, it throws, lands in the generic catch below, and marks the file
          // invalid.
          rtnInt   = intField.getInt(null);
          }
        catch (NoSuchFieldException nsfe)
          {
          errorMsg("NosIniParser: Error parsing '"+fieldName+"' keyword: field '"+fieldStr+"' does not exist in class '"+intField_className+"'");
          NosIniPropertiesValid = false;
          }
        catch (Exception e)
          {
         errorMsg("NosIniParser.getIntObjectField: "+fieldName+" keyword: " +
                     "Exception occurred: "+e);
         NosIniPropertiesValid = false;
         }
        } // End of if (intField_className != null)
      }
    }
  // intStr is null or ""
  else if (required)
    {
    errorMsg("NosIniParser: Error: Required keyword: "+fieldName +" missing from "+"NOS properties file.");
    NosIniPropertiesValid = false;
    }

  return(rtnInt);
  }  // end of getIntObjectField() method.



/** Basic print method used for testing external NosIniParser
methods with a getter method name and no arguments.
<P>
@param msgStream The PrintStream used by the output and error messages
@param methodName The method name which will be called
**/
private void print_method(PrintStream msgStream, String methodName)
  {
  print_method(msgStream, methodName, null, null);
  }

/** Basic print method used for testing external NosIniParser
methods with a getter method name and the given arguments.
**/
private void print_method(PrintStream msgStream, String methodName,
                          Class[] methodTransArgs, Object[] methodArgs)
  {
  try
    {
    Method m = null;
    Object rtnObj = null;
    m = getClass().getMethod(methodName, methodTransArgs);
    // A null methodArgs invokes a no-argument getter. Exceptions, including bad arguments, are
    // printed rather than thrown, so one bad getter does not stop the listing.
    rtnObj = m.invoke(this, methodArgs);
    if ( rtnObj instanceof String)
      {
      msgStream.println(methodName+"() = \""+rtnObj+"\"");
      msgStream.println();
      }
    else
      {
      msgStream.println(methodName+"() = "+rtnObj);
      }
    }
  catch (Exception e)
    {
    msgStream.println("NosIniParser->print_method("+methodName+"): Exception occurred: "+e);
    }
  }



/** Error message print method.
@param msg The message to be printed and appended to the error message.
**/
private void errorMsg(String msg)
  {
  // Messages are printed only while debug is positive, but they are always accumulated in
  // npmNosData.
  if (debug > 0)
    msgStream.println(msg);

  // The first error is given a header paragraph, and each later error is appended on its own line,
  // so the caller receives all the errors together.
  if (npmNosData.getErrorMsg() != null)
    npmNosData.setErrorMsg(npmNosData.getErrorMsg()+"\n"+msg);
  else
    npmNosData.setErrorMsg("Error occurred processing NOS properties file " +
                           "input to NOS Partition Management.\n\n" + msg);
  }


/*************************** END PRIVATE methods ****************************/





} // end of NosIniParser class.
