package com.ibm.nsi.linuxdiskapis;

import com.ibm.nsi.common.ostools.OSTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;

/**
* This class provides an API for hard disk management under Linux.
*/


public class LinuxDiskApis

   {
	
    private static final int DRIVE_ZERO = 0;

    private static final String C_PARTITION = "C:";

    private static final String NPM_CD_SCRIPT_PATH = "/sguide/bin/";

    private static final String NON_VOLATILE_RAM_DRIVE = "/mnt/.ram/";

    private static final String ERROR_LOG_FILE = "/tmp/diskerr.log";

    /**
     * This holds the code from the last log entry that matched any script. It is never reset, so
     * after a call with no error it still holds the earlier value.
     */
    private static int errorCode = 0;
    
    private static int debug = 0;

    /**
     *  This method is used to get the size of the specified hard disk drive.
     *
     *  @param  driveNumber  Hard disk drive number starting with zero.
     *  @return long drive size, 0 if error
     */

    public static long determineHardDiskSize ( int driveNumber )

       {
        int returnCode = 0;
        long driveSize = 0;

        String scriptName = "sizeDisk.sh";
        BufferedReader sizeFileReader = null;
        String sizeResultFile = "/tmp/npmSizeInfo";

		if (debug > 0)
			System.err.println("Inside UnixDiskApis:  determineHardDiskSize");

        // Build and execute system command to invoke shell script
        // to determine hard drive size

        if (driveNumber == DRIVE_ZERO)
           driveNumber = 1;

        String NPM_CD_SCRIPT_RUN =
           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " "
                 + driveNumber;

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            drainProcessStreams(hhpProcess);
            // The process must finish before the error log or result file is read, or they could
            // be incomplete.
            hhpProcess.waitFor();
            

            // Check for errors

            errorDetected = checkForError(scriptName);

            if (!errorDetected)
               {
                driveSize = readFileForLongResult(sizeResultFile);
                // The script's value is divided by 1024 with integer division. For example,
                // 20971520 becomes 20480 and 1500 becomes 1. If anything fails, 0 is returned.
                driveSize = driveSize / 1024;
               } // no error detected

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        // Try to delete size result file

        if (!errorDetected)
           OSTools.deleteFiles(sizeResultFile, false, true);

        return (driveSize);

       }  // determineHardDiskSize

    /**
     *  This method is used to get rid of all partitions on a specified
     *  hard disk drive in order to initialize it for partitions which
     *  will be subsequently created.
     *
     *  @param  driveNumber  Hard disk drive number starting with zero.
     *  @return true if an error occurred, false otherwise
     */

    public static boolean deleteAllPartitionsOnSpecifiedDrive ( int driveNumber )

       {
        int returnCode = 0;
        String scriptName = "deletePart.sh";

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  deleteAllPartitionsOnSpecifiedDrive");

        // Build and execute system command to invoke shell script
        // to delete all partitions on the specified hard drive

        if (driveNumber == DRIVE_ZERO)
           driveNumber = 1;

        String NPM_CD_SCRIPT_RUN =
           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " "
                 + driveNumber;

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            hhpProcess.waitFor();

            // Check for errors

            errorDetected = checkForError(scriptName);

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        return errorDetected;

       }  // deleteAllPartitionsOnSpecifiedDrive

    /**
     *  Delete all partitions on all hard disk drives.
     *
     *  @return true if an error occurred, false otherwise
     */

    public static boolean deleteAllPartitionsOnAllDrives ()

       {
        int returnCode = 0;
        String scriptName = "clearAllDrives.sh";

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  deleteAllPartitionsOnAllDrives");
        // Build and execute system command to invoke shell script
        // to delete all partitions on all hard disks

        String NPM_CD_SCRIPT_RUN =
           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " ";

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            hhpProcess.waitFor();

            // Check for errors

            errorDetected = checkForError(scriptName);

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        return errorDetected;

       }  // deleteAllPartitionsOnAllDrives

    /**
     *  This methos is used to create a primary active partition.
     *
     *  @param  driveNumber  Hard disk drive number starting with zero.
     *  @param  partitionSize  Size of partition to create.
     *  @param  ID  File system ID.
     *  @return true if an error occurred, false otherwise
     */

    public static boolean createPrimaryAndActivePartition ( int driveNumber,
                                                            long partitionSize,
                                                            int ID )

       {
        int returnCode = 0;

        String scriptName = "createPart.sh";
        String fileSystemType = "6";
        String NPM_CD_SCRIPT_RUN;
        String partitionSizeInfoFile = "/tmp/npmSrvRaidErrorInfo";
        BufferedReader partitionSizeInfoReader = null;
        long srvRaidSize = 0;

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  createPrimaryAndActivePartition");


        if (driveNumber == DRIVE_ZERO)
           driveNumber = 1;

        // FAT32 file system ID
        if (ID == 11)
           fileSystemType = "b";

        // Build and execute system command to invoke shell script
        // to create the partition

        NPM_CD_SCRIPT_RUN =
           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " "
                 + driveNumber + " "
                    + partitionSize + " "
                       + fileSystemType;

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            hhpProcess.waitFor();

            // Check for errors

            errorDetected = checkForError(scriptName);

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        return errorDetected;

       }  // createPrimaryAndActivePartition

    /**
     *  This method is used to format a specified partition.
     *
     *  @param  partition  Partition identifier
     *  @param  label  Partition label
     *  @param  fileSystemName  Name of file system.
     *  @param  partitionSize  Size of partition
     *  @return true if any error or if the partition is not C:
     */

    public static boolean formatPartition ( String partition,
                                            String label,
                                            String fileSystemName,
                                            long partitionSize )
    

       {
        int driveNumber = 0;
        int partitionNumber = 0;
        int returnCode = 0;

        String scriptName = "formatPart.sh";
        BufferedReader errorLogReader = null;
        int fatID = 16;
        int clusterSize = 8;
        // This starts as true, so any partition other than "C:" returns true without running the
        // script.
        boolean errorDetected = true;

        // Make sure that this disk API only applies to partition C:

        if (partition.equals(C_PARTITION))
           {
        	driveNumber = 1;
        	partitionNumber = 1;

        	// Set FAT ID based on specified file system name

	        if (fileSystemName.equals("FAT16"))
    	          fatID = 16;
	        else
	              fatID = 32;

	        // Determine cluster size...  conservative, exceeds requirements.

            if (partitionSize <= 8192)
               clusterSize = 8;
            else if (partitionSize <= 16384)
                    clusterSize = 16;
                 else if (partitionSize <= 32768)
                         clusterSize = 32;
                      else if (partitionSize > 32768)
                              clusterSize = 64;

	        // Build and execute system command to invoke shell script
	        // to format primary partition

	        String NPM_CD_SCRIPT_RUN =
	           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
	              + scriptName + " "
	                 + driveNumber + " "
	                 + partitionNumber + " "
	                 + fatID + " "
	                 + clusterSize + " "
	                 + label;

            if (debug > 0)
            	System.err.println("Inside UnixDiskApis:  formatPartition");
	        try
	           {
	            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
	            hhpProcess.waitFor();

	            // Check for errors

	            errorDetected = checkForError(scriptName);

	           }

	        catch (Exception e)
	           {
	            System.err.println("Exception:  " + e.toString());
	            errorDetected = true;
	           }
           }

        else {

            if (debug > 0)
            	System.err.println("UnixDiskApis:  formatPartition; partition = " + partition);
        }

        return errorDetected;

       }  // formatPartition

    /**
     *  This method is used to copy needed DOS files to
     *  an initialized hard disk drive.
     *
     *  @param  dosFilePath  The path to the dos files
     *  @return true if an error, false otherwise.
     */

    public static boolean copyDosFiles ( String dosFilePath )

       {

        int returnCode = 0;
        String scriptName = "copyDos.sh";

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  copyDosFiles");

        // An empty path falls back to the CD default. A null path throws before the try block, so
        // the caller gets the exception instead of true.
        if (dosFilePath.length() == 0)
           dosFilePath = "/mnt/cdrom/sguide/dos";

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  DosFilePath = " + dosFilePath);
        // Build and execute system command to invoke shell script
        // to copy dos boot files to the partition

        String NPM_CD_SCRIPT_RUN =
           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " "
                 + dosFilePath;

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            hhpProcess.waitFor();

            // Check for errors

            errorDetected = checkForError(scriptName);

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        return errorDetected;

       }  // copyDosFiles

    /**
     *  This method is called to determine which partition
     *  is associated with drive C: under Linux.
     *
     *  @return String associated partition
     */

    public static String getNosPartitionDriveLetter ()

       {
        int returnCode = 0;
        String partition = null;

        String scriptName = "nameDisk.sh";
        BufferedReader HDNameFileReader = null;
        String HDNameResultFile = "/tmp/npmFirstHDNameInfo";

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  getNosPartitionDriveLetter");
        // Build and execute system command to invoke shell script
        // to determine drive letter that the partition will be seen as.

        String NPM_CD_SCRIPT_RUN =
           NON_VOLATILE_RAM_DRIVE
              + scriptName + " ";

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            hhpProcess.waitFor();

            // Check for errors

            errorDetected = checkForError(scriptName);

            if (!errorDetected)
               {

                  try
                     {
                      String nextLine = null;
                      HDNameFileReader = new BufferedReader(new FileReader(HDNameResultFile));

                      // Only the last line is kept, with "1" appended for the first partition. For
                      // example, "/dev/sda" becomes "/dev/sda1". The result is null if the file is
                      // empty, the script reported an error, or reading failed.
                      do
                         {
                          nextLine = HDNameFileReader.readLine();

                          if (nextLine != null)
                             {
                              partition = nextLine + "1";    // Add 1 for partition 1
                             }

                         } while (nextLine != null);

                        HDNameFileReader.close();

                     }

                  catch (Exception e)
                     {
                      System.err.println("UnixDiskApis::getNosPartitionDriveLetter() " + e);
                     }

                 } // no error detected

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        // Try to delete results file

        if (!errorDetected)
           OSTools.deleteFiles(HDNameResultFile, false, true);

        return (partition);

       }  // getNosPartitionDriveLetter

    /**
     *  This method is called to find out if a hard drive is present
     *  in the system.
     *
     *  @return true if a disk is present, false otherwise.
     */

    public static boolean isHardDrivePresent ()

       {
        int returnCode = 0;
        boolean diskPresent = false;
        long diskPresentCode = 0;

        String scriptName = "hasDisk.sh";
        BufferedReader infoFileReader = null;
        String driveInfoFile = "/tmp/npmDriveInfo";

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  isHardDrivePresent");
        // Build and execute system command to invoke shell script
        // to determine if a hard drive is present

        String NPM_CD_SCRIPT_RUN =
           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " ";

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            hhpProcess.waitFor();

            // Check for errors

            errorDetected = checkForError(scriptName);

            if (!errorDetected)
               {
                diskPresentCode = readFileForLongResult(driveInfoFile);
               } // no error detected

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        // Try to clean up

        if (!errorDetected)
           OSTools.deleteFiles(driveInfoFile, false, true);

        // Only a code of exactly 1 counts as present. Any other value, and every failure (which
        // leaves 0), gives false.
        if (diskPresentCode == 1)
           diskPresent = true;

        return diskPresent;

       }  // isHardDrivePresent

    /**
     *  This method is called to find out if a partition is present
     *  in the system.
     *
     *  @return true id a partition exists, false otherwise.
     */

    public static boolean anyPartitionsPresent ()

       {
        boolean partitionPresent = false;
        int returnCode = 0;

        String scriptName = "anyParts.sh";
        BufferedReader infoFileReader = null;
        String partitionInfoFile = "/tmp/npmFDPartsInfo";

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  anyPartitionsPresent()");

        // Build and execute system command to invoke shell script
        // to determine if a partition exists.

        String NPM_CD_SCRIPT_RUN =
           OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " ";

        boolean errorDetected;

        try
           {
            Process hhpProcess = Runtime.getRuntime().exec(NPM_CD_SCRIPT_RUN);
            hhpProcess.waitFor();

            // Check for errors

            errorDetected = checkForError(scriptName);

            if (!errorDetected)
               {

                  try
                     {
                      String nextLine = null;
                      infoFileReader = new BufferedReader(new FileReader(partitionInfoFile));

                      do
                         {
                          nextLine = infoFileReader.readLine();

                          // A line counts as a partition only if it contains "/dev/" and contains
                          // none of "heads", "Empty" or "unrecognized partition". These filters
                          // drop disk geometry lines and unused table slots. One matching line is
                          // enough.
                          if ((nextLine != null) && (nextLine.indexOf("/dev/") >= 0) &&
                              (nextLine.indexOf("heads") < 0) && (nextLine.indexOf("/dev/") >= 0) &&
                              (nextLine.indexOf("Empty") < 0) && (nextLine.indexOf("/dev/") >= 0) &&
                              (nextLine.indexOf("unrecognized partition") < 0))
                             {
                              partitionPresent = true;
                              if (debug > 0)
                            	  System.err.println("Next line = " + nextLine);
                             }

                         } while (nextLine != null);

                      infoFileReader.close();

                     }

                  catch (Exception e)
                     {
                      System.err.println("UnixDiskApis::anyPartitionsPresent() " + e);
                     }

                 } // no error detected

           }

        catch (Exception e)
           {
            System.err.println("Exception:  " + e.toString());
            errorDetected = true;
           }

        // Try to clean up

        if (!errorDetected)
           OSTools.deleteFiles(partitionInfoFile, false, true);

        return partitionPresent;

       }  // anyPartitionsPresent

    /**
     *  This method is used to get the list of path including the restart program name
     *
     *  @return restart script command line
     */

    public static String getNPMRestartExePath ( int driveNumber )

       {
         String scriptName = "partRestart.sh";

         if (debug > 0)
        	 System.err.println("Inside UnixDiskApis:  getNPMRestartExePath()");
         if (driveNumber == DRIVE_ZERO)
           driveNumber = 1;

        return OSTools.getCdDriveLetter() + NPM_CD_SCRIPT_PATH
              + scriptName + " "
                 + driveNumber;

       }  // getNPMRestartExePath

    /**
     *  This method is used to get the path to the NOS save files.
     *
     *  @return path
     */

    public static String getNPMNosDataSavePath ()

       {
          String NOS_DATA_SAVE_PATH = "/tmp/npmNosDataInfo";
          if (debug > 0)
        	  System.err.println("Inside UnixDiskApis:  getNPMNosDataSavePath()");
          return NOS_DATA_SAVE_PATH;
       }  // getNPMNosDataSavePath

    /**
     *  This method is called to get a more detailed error code.
     *
     *  @return error code
     */

    public static int getDiskApisErrorCode ()

       {
    	if (debug > 0)
            System.err.println("Inside UnixDiskApis:  getDiskApisErrorCode()");
        return errorCode;
       } // getDiskApisErrorCode

    /**
     *  This method is used to chaeck for an error when running the script
     *  identified by the script name passed in as a parameter.
     *
     *  @param  scriptName Name of the unix shell script.
     *
     *  @return boolean true if error, false if not
     */

    private static boolean checkForError ( String scriptName )

       {
        boolean retCode = false;
        BufferedReader errorLogReader = null;
        String errorLogFile = ERROR_LOG_FILE;

        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:checkForError");

        try {
            // Open error log file
            File errorLog = new File(errorLogFile);
            // A missing log means no error for any script.
            if (errorLog.exists()) {
                try {
                    String nextLine = null;
                    errorLogReader = new BufferedReader(new FileReader(errorLogFile));
                    do {
                        // The log is never cleared here. An entry stays in the file, and is
                        // reported again for the same script, until deleteDiskApisErrorLog removes
                        // it.
                        nextLine = errorLogReader.readLine();

                        // Check for error log entry for this script

                        if ((nextLine != null) && (nextLine.indexOf(scriptName) >= 0)) {
                            // retCode is set before the code is parsed. A line with no ":" or a
                            // non-numeric prefix still reports an error, but errorCode keeps its
                            // old value.
                            retCode = true;

                            // Save the specific error for later retrieval

                            errorCode = Integer.parseInt(nextLine.substring(0, nextLine.indexOf(":")));
                        }
                    } while (nextLine != null);
                    errorLogReader.close();
                } catch (Exception e) {
                    System.err.println("UnixDiskApis::checkForError() " + e);
                }
            }
        } catch (Exception e) {
            System.err.println("UnixDiskApis::checkForError() " + e);
            retCode = true;
        }
        return retCode;

       }  // checkForError

    private static void drainProcessStreams ( Process process ) throws Exception

       {
        process.getOutputStream().close();
        final InputStream errStream = process.getErrorStream();
        Thread errThread = new Thread()
           {
            public void run()
               {
                try
                   {
                    byte[] errBuf = new byte[4096];
                    while (errStream.read(errBuf) >= 0) { }
                    errStream.close();
                   }
                catch (Exception e) { }
               }
           };
        errThread.start();
        InputStream outStream = process.getInputStream();
        byte[] buf = new byte[4096];
        while (outStream.read(buf) >= 0) { }
        outStream.close();
        errThread.join();
       } // drainProcessStreams

    /**
     *  This method is used to read a file that is expected
     *  to have a long value within it.
     *
     *  @param  fileName  Name of file to read.
     *  @return long result from file
     */

    private static long readFileForLongResult ( String fileName )

       {
        long value = 0;
        BufferedReader driveInfoFileReader = null;

        try
           {
            String nextLine = null;
            driveInfoFileReader = new BufferedReader(new FileReader(fileName));

            do
               {
                nextLine = driveInfoFileReader.readLine();

                if (nextLine != null)
                   {
                    value = Long.parseLong(nextLine);  // Should only be one line
                   }

               } while (nextLine != null);

              driveInfoFileReader.close();

           }

        catch (Exception e)
           {
            System.err.println("UnixDiskApis::readFileForLongResult() " + e);
           }

        return value;

       } // readFileForLongResult

    /**
     *  This method is used to delete the disk apis error log.
     *
     *
     */

    public static void deleteDiskApisErrorLog ()
    

       {
        String errorLogFile = ERROR_LOG_FILE;
        if (debug > 0)
        	System.err.println("Inside UnixDiskApis:  deleteDiskApisErrorLog()");
        // Try to delete log file

        OSTools.deleteFiles(errorLogFile, false, true);

       } // deleteDiskApisErrorLog
   } // LinuxDiskApis
