/*
 * Reads RAID controller details through two external command-line tools, one per device family
 * chosen at construction, and turns their text output into firmware and BIOS levels, array counts,
 * initialization progress and saved configuration snapshots. Every query builds an argument array
 * and runs it through executeShellProgramGetReturn, which leaves the tool's output in the shared
 * stdout_data field for the caller to search right away. The number of controllers comes from
 * scanning PCI DASD device keywords on every call. Change detection depends on an earlier
 * saveConfiguration call having written one baseline file per controller to the RAM drive.
 */
package com.ibm.nsi.hardware;

import com.ibm.nsi.common.ostools.OSTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *  <code>RAIDDeviceInformation</code> is used to obtain configuration information
 *  for SRT/SRE.
 *
**/
public class RAIDDeviceInformation 
{
  /**
   * Family codes are only compared for equality in the switch statements; any other value passed
   * to the constructor matches no case, so most queries fall through to their defaults.
   */
  public static final int SRT_FAMILY = 234;
  public static final int SRE_FAMILY = 345;
  
  private int deviceFamily = 0;
  
  /**
   * SRT controllers are addressed zero-based as "AAC<n>:", while SRE commands take a one-based
   * controller number, which is why SRE branches pass i + 1.
   */
  private final String SRT_COMMAND = "/mnt/sraid/flash/aaccli";
  private final String SRE_COMMAND = "/mnt/sraid/hrconf";
  
  /**
   * Holds the captured output of the most recent command; each command run overwrites it, so it
   * must be read before the next command starts.
   */
  private String stdout_data = null;
    
  private final String SRT_TEMP_FILE = "SRTtmp";
  private final String SRE_TEMP_FILE = "SREtmp";
  
  /**
   * Per-controller array limits; deleteAllArrays uses these as the count of container indices to
   * delete on each controller.
   */
  private final int SRT_MAX_ARRAYS = 2;
  private final int SRE_MAX_ARRAYS = 1;
  
  /**
   * Constructor
   * @param deviceFamily - SRT_FAMILY or SRE_FAMILY
   */
  public RAIDDeviceInformation(int deviceFamily)
  {
    this.deviceFamily = deviceFamily;
  }
  
  /**
   * Get the firmware level
   * @param controllerNum - 0, 1, ...
   * @return firmware level as a string
   */
  public String getFirmwareLevel(int controllerNum)
  {
    // The SRE tool offers no controller details command, so only the SRT path produces a level.
    if (deviceFamily == SRE_FAMILY)
        // Not available for this family.
        return null;
    else
    {
      String[] commands = null;
      String controllerType = "";
      
      commands = new String[6];
                  
      commands[0] = SRT_COMMAND;
      commands[1] = "open";
      commands[2] = "AAC" + controllerNum + ":";
      commands[3] = "controller";
      commands[4] = "details:";
      commands[5] = "exit";
      
      int returnCode = executeShellProgramGetReturn(commands, null);
      if (returnCode > 0)
      {
        // Could not get controller details            
        JOptionPane.showMessageDialog(new JPanel(), 
          "RAIDDeviceInformation:: " + commands[0] + " save command failed!!");
        return null;
      }
      
      String findString = "Controller Software: ";
      // The tool's output lines are joined with no separators, so the search and the fixed-width
      // substrings below work across what were separate lines.
      int ind = stdout_data.indexOf(findString);
      if (ind == -1)
        return null;
      int startInd = ind + findString.length();    
      // Takes five characters after the label and joins the first two dash-separated tokens; for
      // example "4.1-0" yields "4.1" + "0" = "4.10", then a dot and four build characters such as
      // "7123" give "4.10.7123".
      String versionString = stdout_data.substring(startInd, startInd+5);
      StringTokenizer st = new StringTokenizer(versionString, "-");
      String firmwareLevel = st.nextToken() + st.nextToken();
      firmwareLevel = firmwareLevel + ".";
      
      // Now the build number
      findString = "Controller Firmware: (Build #";
      // Searches from the software version's position so the build label found is the one
      // following it.
      ind = stdout_data.indexOf(findString, startInd);
      startInd = ind + findString.length();    
      firmwareLevel = firmwareLevel + stdout_data.substring(startInd, startInd+4);
      return firmwareLevel;
    }
  }
  
    /**
     * Get the boot code level
     * @param controllerNum
     * @return BIOS level as a string
     */
    public String getBIOSLevel(int controllerNum)
    {
    if (deviceFamily == SRE_FAMILY)
        // Not available for this family.
        return null;
    else
    {
      String[] commands = null;
      String controllerType = "";
      
      commands = new String[6];
                  
      commands[0] = SRT_COMMAND;
      commands[1] = "open";
      commands[2] = "AAC" + controllerNum + ":";
      commands[3] = "controller";
      commands[4] = "details:";
      commands[5] = "exit";
      
      int returnCode = executeShellProgramGetReturn(commands, null);
      if (returnCode > 0)
      {
        // Could not get controller details            
        JOptionPane.showMessageDialog(new JPanel(), 
          "RAIDDeviceInformation:: " + commands[0] + " save command failed!!");
        return null;
      }
      
      String findString = "Controller BIOS: ";
      int ind = stdout_data.indexOf(findString);
      if (ind == -1)
        return null;
      int startInd = ind + findString.length();    
      // Same parsing as the firmware level, but the dot is added together with the four build
      // digits taken after the next "Build #" after the BIOS label.
      String versionString = stdout_data.substring(startInd, startInd+5);
      StringTokenizer st = new StringTokenizer(versionString, "-");
      String biosLevel = st.nextToken() + st.nextToken();
      
      // Now the build number
      findString = "Build #";
      ind = stdout_data.indexOf(findString, startInd);
      startInd = ind + findString.length();    
      biosLevel = biosLevel + "." + stdout_data.substring(startInd, startInd+4);
      return biosLevel;
    }
  }
    
    /**
     * Save the current logical drive configuration info
     * @return true if the configuration was saved
     */
    public boolean saveConfiguration()
    {
    boolean fail = false;


    // Each family writes to its own base name on the RAM drive; saveConfigurationToFile appends
    // the controller index to it. An unknown family leaves the result false.
    switch (deviceFamily)
    {
      case SRT_FAMILY:
        fail = saveConfigurationToFile(OSTools.getRamDriveLetter() + File.separator + SRT_TEMP_FILE);
      break;
      case SRE_FAMILY:
        fail = saveConfigurationToFile(OSTools.getRamDriveLetter() + File.separator + SRE_TEMP_FILE);
      break;
    }
    return fail;
  }
    
  /**
   * Write the logical drive configuration info to the output file.
   */
  private boolean writeDataToOutputFile(String outputFile)
  {
    try 
    {
      FileWriter out = new FileWriter(outputFile);
      out.write(stdout_data);
      out.close();
      return true;
    } 
    catch (IOException ioe) 
    {
      System.err.println("RAIDDeviceInformation:::writeDataToOutput failed with IOException\n");
      ioe.printStackTrace();
      return false;
    }
  }
  
  /**
   * Store the configuration info of each controller into tempFile followed
   * by the controller index.
   */
  private boolean saveConfigurationToFile(String tempFile)
  {
    String[] commands = null;
    int i = 0;
    
    // getNumberOfDevices is evaluated again on every iteration, rescanning the PCI devices each
    // time.
    for (i = 0; i < getNumberOfDevices(); i++)
    {
      switch (deviceFamily)
      {
        case SRT_FAMILY:
        
          commands = new String[6];
                      
          commands[0] = SRT_COMMAND;
          commands[1] = "open";
          commands[2] = "AAC" + i + ":";
          commands[3] = "container";
          commands[4] = "list:";
          commands[5] = "exit";
        break;
        
        case SRE_FAMILY:
        
          commands = new String[4];
          commands[0] = SRE_COMMAND;
          commands[1] = "getconfig";
          commands[2] = "" + (i + 1);
          commands[3] = "ld";
        break;
      }
      
      // Any positive exit code, including the 255 returned when the process could not be run or
      // waited for, stops the loop and reports failure.
      int returnCode = executeShellProgramGetReturn(commands, null);
      
      if ( returnCode > 0)
      {
        // Could not get logical drive config            
        JOptionPane.showMessageDialog(new JPanel(), 
          "RAIDDeviceInformation:: " + commands[0] + " save command failed!!");
        return false;
      }
      // Delete the temp file
      File f = new File(tempFile + i);
      if (f.exists())
        f.delete();
        
      // Write the temp file
      if (!writeDataToOutputFile(tempFile + i))
        return false;
    }
    return true;
  }
  
  /**
   * Compare the old logical drive configuration to determine if there are any
   * changes.
   * Does not check to determine if the change is adding a controller or 
   * removing a controller or anything.
   * @return boolean if changes were detected.
   */
  public boolean isConfigurationChanged()
  {
    String tempFile = null;
    String newTempFile = null;
    int i = 0;
    switch (deviceFamily)
    {
      case SRT_FAMILY:
        tempFile = OSTools.getRamDriveLetter() + File.separator + SRT_TEMP_FILE;
        newTempFile = tempFile + "_new";
      break;
      case SRE_FAMILY:
        tempFile = OSTools.getRamDriveLetter() + File.separator + SRE_TEMP_FILE;
        newTempFile = tempFile + "_new";
        
      break;
    }
    
    // The fresh snapshot goes to files with "_new" added to the base name so the baseline files
    // written by saveConfiguration stay untouched; if the snapshot cannot be taken, the method
    // reports a change.
    if (!saveConfigurationToFile(newTempFile))
      return true;
      
    for (i = 0; i < getNumberOfDevices(); i++)
    {
      // A false result from OSTools.compareFiles for any controller index counts as a change; the
      // loop stops at the first such index.
      if (!OSTools.compareFiles(tempFile + i, newTempFile + i))
        return true;
    }
    return false;
      
  }
  
  /**
   * Are Controllers Initializing?
   */
  public boolean isControllersInitializing()
  {
    String[] commands = null;
    int i;
    String findStr = null;
    // With no matching devices the loop never runs and the method returns false; for SRT it
    // returns false as soon as one device exists, without running a command.
    for (i = 0; i < getNumberOfDevices(); i++)
    {
      switch (deviceFamily)
      {
        case SRT_FAMILY:
        return false;
        
        case SRE_FAMILY:
        
          commands = new String[3];
          commands[0] = SRE_COMMAND;
          commands[1] = "getstatus";
          commands[2] = "" + (i + 1);
          
          findStr = "In Progress";
        break;
      }
      
      int returnCode = executeShellProgramGetReturn(commands, null);
      
      if ( returnCode > 0)
      {
        // Could not get controller status            
        JOptionPane.showMessageDialog(new JPanel(), 
          "RAIDDeviceInformation:: " + commands[0] + " getsatatus command failed!!");
        return false;
      }
    
      // Only the presence of the phrase matters; the first controller whose status contains it
      // makes the method return true.
      int ind = stdout_data.indexOf(findStr);
      if (ind != -1)
        return true; // in progress
    }
    // Did not find the "In Progress" string in any controller
    return false;
  }
  
  /**
   * Get the percent complete of initialization.
   * returns 100 if no initializations are in progress
   */
  public int getPercentInitialization()
  {
    String[] commands = null;
    int i;
    String findStr1 = null;
    String findStr2 = null;
    // -1 marks that no controller reported an initialization in progress yet; it is replaced by
    // the first percentage found and then by any smaller one.
    int finalPercent = -1;
    for (i = 0; i < getNumberOfDevices(); i++)
    {
      switch (deviceFamily)
      {
        case SRT_FAMILY:
          // SRT reports no initialization status, so the method returns 100 as soon as a device is
          // found.
          return 100;
        
        case SRE_FAMILY:
        
          commands = new String[3];
          commands[0] = SRE_COMMAND;
          commands[1] = "getstatus";
          commands[2] = "" + (i + 1);
          
          findStr1 = "In Progress";
          findStr2 = "Percentage complete";
        break;
      }
      
      int returnCode = executeShellProgramGetReturn(commands, null);
      
      if ( returnCode > 0)
      {
        // Could not get controller status            
        JOptionPane.showMessageDialog(new JPanel(), 
          "RAIDDeviceInformation:: " + commands[0] + " getsatatus command failed!!");
        return -1;
      }
    
      int ind = stdout_data.indexOf(findStr1);
      if (ind != -1)
      {
        // "In Progress" found.  Now find the percentage complete line.
        ind = stdout_data.indexOf(findStr2);
        ind = ind + findStr2.length();
        ind = stdout_data.indexOf(":", ind);
        ind = ind + 2;
        
        String percentStr = "";
        while (Character.isDigit(stdout_data.charAt(ind)))
        {
          percentStr = percentStr + stdout_data.charAt(ind);
          ind++;
        }
        
        int percent = Integer.parseInt(percentStr.trim());
        // Keeps the lowest percentage across controllers, so the slowest initialization decides
        // the result; for 80 and 42 the result is 42.
        if ((finalPercent == -1) || (percent < finalPercent))
          finalPercent = percent;  
      }
    }
    // No controller was in progress, or there were no devices, so initialization is treated as
    // complete.
    if (finalPercent == -1)
      return 100;
    return finalPercent;
  }
  
  /**
   * MAX ARRAYS
   * @return max number of arrays.
   */
  public int getMaxNumberArrays()
  {
    int num = 0;
    switch (deviceFamily)
    {
      case SRT_FAMILY:
        num = SRT_MAX_ARRAYS;
      break;
      case SRE_FAMILY:
        num = SRE_MAX_ARRAYS;
      break;
    }
    return num;
  }
  
  /**
   * Delete all arrays, return true if there were no problems.
   * @return boolean
   */
  public boolean deleteAllArrays()
  {
    String[] commands = null;
    int i;
    // For SRT each controller gets a delete for container indices 0 up to the family's limit minus
    // one; SRE gets one default reset per controller because its limit is 1.
    int maxNumberArrays = getMaxNumberArrays();
    for (i = 0; i < getNumberOfDevices(); i++)
    {
      for (int j = 0; j < maxNumberArrays; j++)
      {
        switch (deviceFamily)
        {
          case SRT_FAMILY:
      
            commands = new String[8];
                          
              commands[0] = SRT_COMMAND;
              commands[1] = "open";
              commands[2] = "AAC" + i + ":";
              commands[3] = "container";
              commands[4] = "delete";
              commands[5] = "/ALWAYS=TRUE";
              commands[6] = j + ":";
              commands[7] = "exit";
          break;
          
          case SRE_FAMILY:
              
              commands = new String[4];
              commands[0] = SRE_COMMAND;
              commands[1] = "setconfig";
              commands[2] = "" + (i + 1);
              commands[3] = "default";
              
              // For SRE the setconfig default command runs here and then again through the shared
              // call after the switch; only the second exit code decides success.
              int works = executeShellProgramGetReturn(commands, null);            
              break;
        }
        
        int returnCode = executeShellProgramGetReturn(commands, null);
        
        if ( returnCode > 0)
        {
          // Could not delete the array            
          JOptionPane.showMessageDialog(new JPanel(), 
            "RAIDDeviceInformation:: " + commands[0] + " save command failed!!");
          return false;
        }
      
      }
    }
    return true;
  }
  
  /**
   * Return the number of devices for this RAID adapter
   */
  public int getNumberOfDevices()
  {
    int numberOfDevices = 0;
    
    // A new HardwareInformation is built and the PCI DASD device list fetched on every call; no
    // count is cached.
    HardwareInformation hardwareInfo = new HardwareInformation();
    Vector PCIDASDDevices = hardwareInfo.getAllPCIDASDDevices();
    int i = 0;
    switch (deviceFamily)
    {
      case SRT_FAMILY:
      
        for (i = 0; i < PCIDASDDevices.size(); i++)
        {
          // Counts devices whose keyword contains the family's marker substring anywhere, not only
          // as an exact match.
          if (((PCIDevice) PCIDASDDevices.elementAt(i)).GetDeviceKeyword().indexOf("SERVERAID_7T") != -1)
          {
            numberOfDevices++;
          }
        }   
      break;
      
      case SRE_FAMILY:
      for (i = 0; i < PCIDASDDevices.size(); i++)
      {
        if (((PCIDevice) PCIDASDDevices.elementAt(i)).GetDeviceKeyword().indexOf("HOSTRAID") != -1)
          numberOfDevices++;
      }
      break;
    }
    return numberOfDevices;
  }

  /**
   * Return the number of logical drives for this RAID adapter 
   */
  public int getNumberOfArrays(int controllerIndex)
  {
    String[] commands = null;
    int i;
    String findStr1 = null;
    
    switch (deviceFamily)
    {
      case SRT_FAMILY:
      
          commands = new String[6];
                      
          commands[0] = SRT_COMMAND;
          commands[1] = "open";
          commands[2] = "AAC" + controllerIndex + ":";
          commands[3] = "container";
          commands[4] = "list:";
          commands[5] = "exit";
          // Each array is counted by one occurrence of this marker in the container list output.
          findStr1 = "/dev/";
      break;
      
      case SRE_FAMILY:
      
        commands = new String[4];
        commands[0] = SRE_COMMAND;
        commands[1] = "getconfig";
        commands[2] = "" + (controllerIndex + 1);
        commands[3] = "ld";
        findStr1 = "Logical drive number";
      break;
    }
    
    int returnCode = executeShellProgramGetReturn(commands, null);
    
    if ( returnCode > 0)
    {
      // Could not get logical drive config            
      JOptionPane.showMessageDialog(new JPanel(), 
        "RAIDDeviceInformation:: " + commands[0] + " get numarrays failed!!");
      // -1 separates a failed command from a controller that has zero arrays.
      return -1;
    }
    
    int numberOfArrays = 0;
    int ind = stdout_data.indexOf(findStr1);
    
    while (ind != -1)
    {
      numberOfArrays++;
      // Moves the search start five characters past the last match so the next indexOf cannot find
      // the same occurrence again; for "/dev/" this is exactly the marker's length.
      ind = ind + 5;
      ind = stdout_data.indexOf(findStr1, ind);
    }
    return numberOfArrays;
  }
  
  /**
   * Execute the native command and return the return code for the command.
   * stdout is saved into the stdout_data variable.
   * @param commands - the command to run
   * @param envp - the environment variables
   * @return return code from the native command
   */
  private int executeShellProgramGetReturn(String[] commands, String[] envp)
  {
    // Stays null only if exec throws, in which case the catch blocks already return 255 before the
    // null check.
    Process driverProcess = null;
    
    try
    {
      // Run the command
      driverProcess = Runtime.getRuntime().exec(commands, envp);   
      
      // Consume the standard output and error streams so the command does not block.
      BufferedReader driverInput = new BufferedReader(new InputStreamReader(driverProcess.getInputStream()));
      // Standard output is read to its end before the error stream is read, and only then does the
      // method wait for the process.
      BufferedReader driverErrors = new BufferedReader (new InputStreamReader (driverProcess.getErrorStream()));
      
      String results = null;
      String errors = "";
      String combinedResults = "";
      
      while ((results = driverInput.readLine ()) != null)
      {
        // Lines are appended without newline characters, so callers search one continuous string.
        combinedResults = combinedResults + results;
      }
      // Error output is read and discarded
      while ((errors = driverErrors.readLine ()) != null)
      {
      }
      stdout_data = combinedResults + errors;
      // Wait for the process to terminate so its exit value can be retrieved.
      driverProcess.waitFor();
    }
    catch (IOException ioe)
    {
      System.err.println ("IOException, LinuxSubsys::executeShellProgram: " + ioe);
      // 255 is a positive code, so every caller treats a failure to start or wait for the process
      // the same as a nonzero exit from the tool.
      return 255;
    }
    catch (InterruptedException ie)
    {
      System.err.println ("IOException, LinuxSubsys::executeShellProgram: " + ie);
      return 255;
    }
    
    if (driverProcess == null)
      return 255;
    
    // Return the return code from the native API invocation.
    return driverProcess.exitValue();
  }
  
  /**
   * Command-line driver for trying each query by hand: the first argument selects the family and
   * the second the method, with a controller number as the third argument for getfirm, getbios and
   * numarrays.
   */
  public static void main(String[] args)
  {
    System.out.println("RAIDDeviceInformation Unit test program.");
    if (args.length < 2)
    {
      System.out.println("Params:  sre or srt, and then save, getfirm <num>, getbios <num>, getnum, delete, changed, numarrays <num>, getpercent, inprogress");
      return;
    }
    RAIDDeviceInformation raid_dev_info = null;
    
    // Both arguments are matched by substring, and the first matching branch in the order written
    // wins.
    if (args[0].indexOf("srt") != -1)
      raid_dev_info = new RAIDDeviceInformation(SRT_FAMILY);
    else if (args[0].indexOf("sre") != -1)
      raid_dev_info = new RAIDDeviceInformation(SRE_FAMILY);
    else
    {
      System.out.println("Params:  sre or srt, and then save, getfirm <num>, getbios <num>, getnum, delete, changed, numarrays <num>, getpercent, inprogress");
      return;
    }
    if (args[1].indexOf("save") != -1)
    {
        System.out.println("Calling saveConfiguration()");
        raid_dev_info.saveConfiguration();
    }
    else if (args[1].indexOf("getfirm") != -1)
    {
        System.out.println("Calling getFirmwareLevel(<int>)");
        // The third argument is parsed as a base-ten integer and passed as the controller number;
        // if it is missing, the array access throws before the call.
        System.out.println("Returned: " + raid_dev_info.getFirmwareLevel((new Integer(args[2])).intValue()));
    }
    else if (args[1].indexOf("getbios") != -1)
    {
        System.out.println("Calling getBIOSLevel(<int>)");
        System.out.println("Returned: " + raid_dev_info.getBIOSLevel((new Integer(args[2])).intValue()));
    }
    else if (args[1].indexOf("getnum") != -1)
    {
        System.out.println("Calling getNumberOfDevices()");
        System.out.println("Returned: " + raid_dev_info.getNumberOfDevices());
    }
    else if (args[1].indexOf("delete") != -1)
    {
        System.out.println("Calling deleteAllArrays()");
        System.out.println("Returned: " + raid_dev_info.deleteAllArrays());
    }
    else if (args[1].indexOf("changed") != -1)
    {
        System.out.println("Calling isConfigurationChanged()");
        System.out.println("Returned: " + raid_dev_info.isConfigurationChanged());
    }
    else if (args[1].indexOf("numarrays") != -1)
    {
        System.out.println("Calling getNumberOfArrays()");
        System.out.println("Returned: " + raid_dev_info.getNumberOfArrays((new Integer(args[2])).intValue()));
    }
    else if (args[1].indexOf("inprogress") != -1)
    {
        System.out.println("Calling isControllersInitializing()");
        System.out.println("Returned: " + raid_dev_info.isControllersInitializing());
    }    
    else if (args[1].indexOf("getpercent") != -1)
    {
        System.out.println("Calling getPercentInitialization()");
        System.out.println("Returned: " + raid_dev_info.getPercentInitialization());
    }
    else
      System.out.println("argument not recognized: " + args[1]);
  }
}
