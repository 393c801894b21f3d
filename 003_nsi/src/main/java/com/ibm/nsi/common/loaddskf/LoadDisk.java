package com.ibm.nsi.common.loaddskf;

import com.ibm.nsi.common.misc.SimpleNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

/**
   LoadDisk
   <p>
   Will execute loaddskf program thru native process and feedback progress.
*/
public class LoadDisk implements Runnable {
  
  /**
   * File that we will use for the disk image.
   */
  private String fileName;
  
  /**
   * Ex:  A:
   */
  private String targetDrive;
  
  /**
   * Any extra information that is necessary for the creation.
   */
  private String extra_loaddskf_options;
  
  /**
   * Our Notifier variable, to notify others of program progress.
   */
  private SimpleNotifier note;
  
  /**
   * Main thread
   */
  private Thread thread;
  
  /**
   * Hold the process information for loaddskf.
   */
  private Process ldProc;
  
  /**
   * Will hold on to the process id of the main process.  Only 95/98.
   */
  private int processID = 0;
  
  /**
   * When we finally determine the process ID.
   */
  private boolean processIDFound = false;
  
  /**
   * How long a single read waits for data, in milliseconds.
   */
  private long maxWaitTimeForRead = 25000;
  
  /**
   * Set when the run should stop.
   */
  private volatile boolean stopThisThread;
  
  // Strings for errors.  Basically taking the loaddskf.exe messages here.
  public static final String DISK_WRITE_PROTECTED = "Access denied or the target disk is write protected";
  public static final String CANNOT_FORMAT_TARGET_DISK = "Cannot format target disk";
  public static final String CANNOT_WRITE_TO_A_FIXED_DISK = "Cannot write to a fixed disk";
  public static final String DISK_ERROR = "Disk error";
  public static final String ERROR_WHILE_WRITING_THE_DISK_DATA = "Error while writing the disk data";
  public static final String DISK_WRONG_SIZE = "Target disk is wrong format";
  public static final String TARGET_DISK_IS_WRONG_FORMAT_9_SECTORS_EXPECTED1 = "Target disk is wrong format";
  public static final String TARGET_DISK_IS_WRONG_FORMAT_9_SECTORS_EXPECTED2 = "Expecting 2 side(s) - 80 tracks -  9 sectors per track";
  public static final String TARGET_DISK_IS_WRONG_FORMAT_18_SECTORS_EXPECTED1 = "Target disk is wrong format";
  public static final String TARGET_DISK_IS_WRONG_FORMAT_18_SECTORS_EXPECTED2 = "Expecting 2 side(s) - 80 tracks - 18 sectors per track";
  public static final String TARGET_DISK_IS_WRONG_FORMAT_36_SECTORS_EXPECTED1 = "Target disk is wrong format";
  public static final String TARGET_DISK_IS_WRONG_FORMAT_36_SECTORS_EXPECTED2 = "Expecting 2 side(s) - 80 tracks - 36 sectors per track";
  public static final String DISK_COPY_COMPLETED = "Disk copy completed.";
  public static final String DISK_CREATED_SUCCESSFULLY = "Disk created successfully";
  
  /**
    LoadDisk
    
    Creates a disk of the filename at the designated target drive.
  */
  public LoadDisk(String fn, String td, String ldo, SimpleNotifier sn){
    fileName = fn;
    targetDrive = td;
    extra_loaddskf_options = ldo;
    note = sn;
  }
  
  /**
    Main method of execution.
  */
  public void run(){
    // Set to false when the output matches CANNOT_FORMAT_TARGET_DISK, which ends the read loop
    // early.
    boolean cont = true;
    stopThisThread = false;
    try {
      Runtime rt = Runtime.getRuntime();
      String result = null;
      String osName = System.getProperty("os.name");
      String prop;
      // The same 95/98 test also decides whether a process id is parsed from the first output.
      if ((osName.indexOf("95") != -1) || (osName.indexOf("98") != -1)){
        // On 95/98 loaddskf is started through kicker.
        prop = "kicker.exe -hc loaddskf.exe " + fileName + " " + targetDrive + extra_loaddskf_options + " /y/q";
      }
      else {
        prop = "loaddskf " + fileName + " " + targetDrive + extra_loaddskf_options + " /y/q";
      }
      // The command is one string split on spaces, so a file name with spaces becomes several
      // arguments; extra_loaddskf_options is joined to targetDrive with no space.
      ldProc = rt.exec(prop);
      InputStream is = ldProc.getInputStream();
      int val;
      int curVal = 0;
      StringWriter sw = new StringWriter();
      // Trying to get the process id information which is surrounded by ( ).
      if ((osName.indexOf("95") != -1) || (osName.indexOf("98") != -1)){
        // Room for at most 11 characters between '(' and ')'; a longer id overruns the array and
        // throws.
        int sLength = 11;
        int[] ints = new int[sLength];
        boolean go = false;
        int int_index = 0;
        int lInt = 0;
        // Reads up to ')', keeping only the characters after '('.
        while (!stopThisThread && ((val = is.read()) != -1) && (val != 0x29)) { // ')' ends the id
          if (val == 0x28) go = true;
          else if (go == true) {
            ints[int_index] = val;
            int_index++;
          }
        }
        int i;
        int j = 0;
        // Skip leading spaces.
        for (i = 0; i <= int_index - 1 && ints[i] == 0x20; i++) { }
        int mult = 1;
        // Builds the number from the last digit backwards; for " 123" the leading space is skipped
        // and 3*1 + 2*10 + 1*100 = 123.
        for (j = int_index - 1; j >= i; j--) {
          processID += (mult * (ints[j] - 0x30));
          mult *= 10;
        }
        // Set even when no digits came before ')', in which case processID stays 0.
        processIDFound = true;
      }
      // lightRead returns -1 after maxWaitTimeForRead of silence, so a quiet process also ends
      // this loop; reaching 100 percent ends it too.
      while (!stopThisThread && (cont == true) && (val = lightRead(is, maxWaitTimeForRead)) != -1 && (curVal < 100)){
        sw.write(val);
        if (sw.toString().trim().equals(CANNOT_FORMAT_TARGET_DISK)) {
          cont = false;
        }
        else if (val == '\t') {
          // A tab precedes the percentage, which ends with 'p' or 'P'.
          int num = 0;
          // Spaces are skipped; any other character is taken as a digit. If lightRead times out
          // and returns -1, this loop ends.
          while (((val = lightRead(is, maxWaitTimeForRead)) != 'p') && (val != 'P') && (val != -1)) {
            if (val != 0x20) {
              num = num * 10 + (val - 0x30);
            }
          }
          curVal = num;
          note.SendProgress(String.valueOf(num));
          // now we read until the end - this should be a 0x0D.
          while (((val = lightRead(is, maxWaitTimeForRead)) != 0x0D) && (val != -1));
          // The buffer is cleared after each progress line, so only text after the last percentage
          // is kept for the error message.
          sw.getBuffer().setLength(0);
        }
      }
      
      if (stopThisThread == false) {
        ldProc.waitFor();
        // Success is judged only by the last percentage reaching 100, not by the exit code.
        if (curVal == 100) {
          note.SendMessage(DISK_COPY_COMPLETED);
        }
        else {
          // The leftover output is reported as the error text.
          note.HandleException(new LoadDiskException(sw.toString().trim()));
          sw.getBuffer().setLength(0);
        }
      }
    }
    catch (Exception e) {
      note.HandleException(e);
    }
  }
  
  /**
   * Start the thread.
   */
  public void start(){
    // Each call starts a new thread that runs against the same fields.
    thread = new Thread(this);
    thread.start();
  }
  
  /**
  * To be used on an individual basis to stop the disk creation.
  */
  public void stop(){
    if (thread != null && thread.isAlive()){
      // Kill these threads.
      stopThisThread = true;
      // Destroying the process ends its output stream, which lets a blocked read in run return.
      if (ldProc != null) ldProc.destroy();
    }
  }
  
  /**
   * Read, but wait only a certain amount of time for something to come in.
   */
  private int lightRead(InputStream is, long m) throws IOException{
    // -1 means nothing arrived in time, which callers cannot tell apart from end of stream.
    int r = -1; // default return submission.  to be equal to no info.
    long start = System.currentTimeMillis();
    boolean waiting = true;
    // Busy-waits on available(), using a full CPU core until data comes or the time is up.
    while (waiting){
      if (is.available() > 0) {
        waiting = false;
        r = is.read();
      }
      else if ((System.currentTimeMillis() - start) > m){
        waiting = false;
      }
    }
    return r;
  }

}
