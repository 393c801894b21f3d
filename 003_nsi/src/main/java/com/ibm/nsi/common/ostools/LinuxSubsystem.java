package com.ibm.nsi.common.ostools;

import com.ibm.nsi.common.media.MediaCD;
import com.ibm.nsi.linuxdiskapis.LinuxDiskApis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LinuxSubsystem extends OSSubsystem
{

    LinuxSubsystem()
    {
    }

    void startSwapCDProtection()
    {
    }

    boolean isCDInserted( String cdLabel )
    {
        String curLabel;

        // Any readable label counts as inserted; cdLabel is never compared with it.
        curLabel = getCDLabel();
        if ( curLabel == null )
            return( false );
        else
            return( true );
    }

    String  getCDLabel()
    {
        String label    = "";
        // The volume identifier of an ISO 9660 primary volume descriptor starts at byte 32808
        // (sector 16 times 2048, plus 40) and is 32 bytes long; bs=1 lets skip and count be given
        // in bytes.
        String strLabel = executeShellProgram(
                "dd if=/dev/cdrom bs=1 skip=32808 count=32", null );
        
        // dd's error text comes back through the merged stderr, so an empty drive is recognised by
        // its message and not by an exit code.
        if ( strLabel == null || strLabel.indexOf( "No medium found" ) != -1 )
            return( null );

        // This throws if the command printed fewer than 32 characters, for example any dd error
        // other than the "No medium found" one.
        label = strLabel.substring( 0, 32 );
        label = label.trim();

        return( label );
    }

    String getRamDriveLetter()
    {
        return( System.getProperty( "SGVDISK" ) );
    }

    /**
     * getCdDriveLetter - returns the cd drive letter
     */
    String getCdDriveLetter()
    {
        return( System.getProperty( "SGCD" ) );
    }

    boolean ejectCDROM()
    {
        boolean rc = true;

        // Unmount the CD if it's mounted
        if ( isMediaMounted( this.getCdDriveLetter()) )
            rc = this.unmountMedia( getCdDriveLetter() );

        // Eject the CD
        if ( rc == true )
            if ( executeShellProgramGetReturn(
                    new String[] { "/bin/eject" }, null ) != 0 )
                rc = false;

        return( rc );
    }

    boolean setDrive( String driveLetter )
    {
        return ( true );
    }

    boolean setDirectory( String dir )
    {
        return ( true );
    }

    /** 
      * This method is not supported under Linux
      * @return empty string
      */
    String getDrive()
    {
        return( new String() );
    }

    /**
      * This method returns a string containing the output of pwd.
      */
    String getDirectory()
    {
        return( executeShellProgram( "/bin/pwd", null ) );
    }

    boolean shutdownServer()
    {
        return( shutdownServer("/mnt/.ram/shutdown.jpg") );
    }

    boolean compareFiles( String fPath1, String fPath2 )
    {
        boolean ret = true;

        if ( executeShellProgramGetReturn(
             new String[] {"/bin/cmp", fPath1, fPath2},
             null ) != 0 )
        {
            ret = false;
        }

        return( ret );
    }

    boolean shutdownServer( String shutdownImage )
    {
        /* Set screen to shutdown image */
        executeShellProgramGetReturn(
                new String[] { "/mnt/.ram/setbg.sh", shutdownImage }, null );

        /*
         * Now unmount the CD and issue and eject so it actually powers down
         */
        OSTools.unmountMedia( OSTools.getCdDriveLetter() );

        // Eject runs after the JVM exits, through the spawn file written by ShutdownThread, not in
        // this process.
        OSTools.shutdownJavaAndRunAnExecutable( "eject", "" );
        
        return( true );
    }

    /*
     * rebootServer() - used to reboot the server from the nms
     */
    boolean rebootServer() 
    {
        // clear the text screens; the outputs of these commands are ignored
        executeShellProgram( "/sbin/clear > /dev/tty1", null );
        executeShellProgram( "/sbin/clear > /dev/tty2", null );
        executeShellProgram( "/sbin/clear > /dev/tty3", null );
        executeShellProgram( "/sbin/clear > /dev/tty4", null );
        executeShellProgram( "/sbin/clear > /dev/tty5", null );
        executeShellProgram( "/sbin/clear > /dev/tty6", null );
        executeShellProgram( "/sbin/clear > /dev/tty7", null );
        executeShellProgram( "/sbin/clear > /dev/tty8", null );

        /*
         * reboot once the Java runtime has exited
         */
        shutdownJavaAndRunAnExecutable( "/sbin/reboot", "" );

        return( true );
    }

    String executeShellProgram( String program, String [] env )
    {
        java.lang.Process process = null;
        String            buf     = new String( "" );
        String            execBuf = new String( "" );

        try
        {
            // exec(String) splits the command on whitespace without a shell, so the redirections
            // in rebootServer and the spaces in any path reach the program as plain arguments.
            process = Runtime.getRuntime().exec( program, env );
            BufferedReader mystdin = new BufferedReader
                    ( new InputStreamReader( process.getInputStream() ) );
            BufferedReader mystderr = new BufferedReader
                    ( new InputStreamReader( process.getErrorStream() ) );

            // Stdout is drained fully before stderr, so a child that fills the stderr pipe first
            // can still block both sides.
            while ( ( buf = mystdin.readLine() ) != null )
            {
                // readLine strips the line breaks, so multi-line output comes back joined without
                // separators.
                execBuf += buf;
            }

            while ( ( buf = mystderr.readLine() ) != null )
            {
                execBuf += buf;
            }

            // we can still get here on an error from the executable
            process.waitFor();

        }
        catch (IOException e)
        {
            System.err.println("IOException, LinuxSubsys::executeShellProgram: " + e);
            return( null );
        }
        catch (InterruptedException e)
        {
            System.err.println("InterruptedException, LinuxSubsys::executeShellProgram: " + e);
            return( null );
        }

        // The result of trim is discarded, so the returned text keeps any surrounding whitespace.
        execBuf.trim();
        // Null is returned only when exec, the read or the wait fails; a nonzero exit status still
        // returns the collected text.
        return execBuf;
    }

    /*
     * Utility function, will return the actual return code from the application
     */
    int executeShellProgramGetReturn( String program, String [] env )
    {
        java.lang.Process process = null;
        String            buf     = new String( "" );

        // This is needed to handle the case where the application generates
        // too much output to stdout and/or stderr. The program can hang waiting
        // for someone to read the buffer from the application. We always throw away
        // the contents of the read so don't have to worry about the data disappearing.

        try
        {
            process = Runtime.getRuntime().exec( program, env );
            BufferedReader mystdin = new BufferedReader
                    ( new InputStreamReader( process.getInputStream() ) );
            BufferedReader mystderr = new BufferedReader
                    ( new InputStreamReader( process.getErrorStream() ) );

            while ( ( buf = mystdin.readLine() ) != null )
            {
            }

            while ( ( buf = mystderr.readLine() ) != null )
            {
            }

            // we can still get here on an error from the executable
            process.waitFor();

        }
        catch (IOException e)
        {
            System.err.println("IOException, LinuxSubsys::executeShellProgram: " + e);
            return( 255 );
        }
        catch (InterruptedException e)
        {
            System.err.println("IOException, LinuxSubsys::executeShellProgram: " + e);
            return( 255 );
        }

        // Process is always set once exec returns normally, so 255 here comes only from the catch
        // blocks; callers cannot tell it apart from a program that really exited with 255.
        if ( process == null )
            return( 255 );
        else
            return( process.exitValue() );
    }

    /*
     * Utility function, will return the actual return code from the application
     * array version of execute shell program
     */
    int executeShellProgramGetReturn( String [] program, String [] env )
    {
        java.lang.Process process = null;
        String            buf     = new String( "" );
        String            stdoutbuf  = new String( "" );
        String            stderrbuf  = new String( "" );

        // This is needed to handle the case where the application generates
        // too much output to stdout and/or stderr. The program can hang waiting
        // for someone to read the buffer from the application.

        try
        {
            // The array form passes each element as one argument, so a path containing spaces
            // stays whole.
            process = Runtime.getRuntime().exec( program, env );
            BufferedReader mystdin = new BufferedReader
                    ( new InputStreamReader( process.getInputStream() ) );
            BufferedReader mystderr = new BufferedReader
                    ( new InputStreamReader( process.getErrorStream() ) );

            while ( ( buf = mystdin.readLine() ) != null )
            {
                stdoutbuf += buf;
            }

            while ( ( buf = mystderr.readLine() ) != null )
            {
                stderrbuf += buf;
            }

            // Stderr is appended after stdout and both are printed as one line on the console, not
            // returned.
            stdoutbuf += stderrbuf;
            System.out.println( stdoutbuf );
            // we can still get here on an error from the executable
            process.waitFor();

        }
        catch (IOException e)
        {
            System.err.println("IOException, LinuxSubsys::executeShellProgram: " + e);
            return( 255 );
        }
        catch (InterruptedException e)
        {
            System.err.println("IOException, LinuxSubsys::executeShellProgram: " + e);
            return( 255 );
        }

        if ( process == null )
            return( 255 );
        else
            return( process.exitValue() );
    }

    /**
     * unzipFile - method that will attempt to unzip the specified file.
     * @param source - contains fully qualified path to archive
     * @param targetPartition - contains fully qualified path to unzip location
     * @param replace - if true, files already exist in the targetPartition will be replaced by newer files in the archive.
     *                  if false, files already present in targetPartition will not be replaced.
     * @param exclude - list of file to ignore in the unzip operation.
     * @return - returns boolean indicating success
     */
    boolean unzipFile( String               source, 
                       String               targetPartition, 
                       boolean              replace, 
                       String[]             exclude )
    {
        StringBuffer options = new StringBuffer("");

        // start with the obvious quiet ... keep it down
        options.append("-qq ");

        // are we replacing files - or must a file be missing
        // in the targetPartition order to get copied
        if ( replace )
        {
            options.append("-o ");
        }
        else
        {
            options.append("-n ");
        }

        // the first argument to unzip is the source file ( from source partition )
        options.append( source );
        options.append(" ");

        // An empty exclude array still appends "-x" with no names after it.
        if ( exclude != null )
        {
            options.append("-x ");
            for ( int i = 0; i < exclude.length; i ++ )
            {
                options.append( exclude[i] ); 
                options.append(" ");
            }
        }

        StringBuffer temp = new StringBuffer("" );
        temp.append("-d ");
        temp.append(targetPartition);
        
        // The whole options buffer travels as one argument, and "-d dir" as another, so unzip sees
        // them as single words rather than separate flags.
        if ( executeShellProgramGetReturn( new String[] { "/usr/bin/unzip", options.toString(), temp.toString() }, null ) != 0 )
            return( false );

        return( true );
    }

    boolean setDateAndTime( GregorianCalendar sameCalendar )
    {
        StringBuffer command = new StringBuffer( );

        // make sure the time is correct format MMDDhhmmYYYY.ss

        // append the month
        if ( ( sameCalendar.get( Calendar.MONTH ) + 1 ) < 10 )
            command.append( 0 );
        command.append( sameCalendar.get( Calendar.MONTH ) + 1 );

        // append the day of month
        if ( ( sameCalendar.get( Calendar.DAY_OF_MONTH ) ) < 10 )
            command.append( 0 );
        command.append( sameCalendar.get( Calendar.DAY_OF_MONTH ) );

        // 24 hour time so this works for am/pm settings
        if ( ( sameCalendar.get( Calendar.HOUR_OF_DAY ) ) < 10 )
            command.append( 0 );
        command.append( sameCalendar.get( Calendar.HOUR_OF_DAY ) );

        // append the minute
        if ( sameCalendar.get( Calendar.MINUTE ) < 10 )
            command.append( 0 );
        command.append( sameCalendar.get( Calendar.MINUTE ) );

        // append the year (should be 4 digit)
        command.append( sameCalendar.get( Calendar.YEAR ) );

        // append the '.'
        command.append( "." );

        // append the second
        if ( sameCalendar.get( Calendar.SECOND ) < 10 )
            command.append( 0 );
        command.append( sameCalendar.get( Calendar.SECOND ) );

        // add in the actual date command
        if ( executeShellProgramGetReturn( "/bin/date -u " + command, null ) != 0 )
            return( false );

        // add in the update of the hwclock
        if ( executeShellProgramGetReturn( "/sbin/hwclock --systohc", null ) != 0 )
            return( false );

        return( true );
    }

    GregorianCalendar getDateAndTime( )
    {
        GregorianCalendar currentGC = new GregorianCalendar();

        return( currentGC );
    }

    boolean setKeyboard(String keyboardFileName)
    {
        // compare to current keyboard file on ramdisk
        if (keyboardFileName.equals(getKeyboardLayoutName()))
            return( true );

        // Remove current keyboard if there is one
        if (!this.deleteFiles(getRamDriveLetter() + File.separator + "keyboard" + File.separator + 
                this.getKeyboardLayoutName(), false, true))
        {
            System.err.println("Error deleting previous keyboard layout.");
            return(false);
        }

        // copy new keyboard from nosimg to ramdrive
        if (!this.copySingleFile(getCdDriveLetter() + File.separator + "sguide" + File.separator +
                              "keys" + File.separator + keyboardFileName,
                              getRamDriveLetter() + File.separator + "keyboard" + File.separator +
                              keyboardFileName,
                              true, true))
        {
            System.err.println("Error copying new keyboard layout to ramdrive.");
            return(false);
        }

        // Load new keyboard
        if (this.executeShellProgramGetReturn(
                new String[] { "/usr/X11R6/bin/xmodmap", getCdDriveLetter() +
                               File.separator + "sguide" + File.separator + "keys" +
                               File.separator + keyboardFileName },
                               null) != 0)
        {
            System.err.println("Error executing xmodmap to change keyboard layout.");
            return(false);
        }

        return(true);
    }

    /**
     * getKeyboardLayoutName - method to determine the keyboard layout by
     *   finding the first file with .xmm extension in the directory
     *   on the ramdrive
     *
     * @return - String containing the filename of the keyboard mapping.
     */
    String getKeyboardLayoutName()
    {
        // look in the ramdrive keyboard directory for file with xmm extension
        String keyboardLayoutName = null;
        File keyboardDirectory = new File(getRamDriveLetter() + File.separator + "keyboard");
        File [] kbFiles = keyboardDirectory.listFiles();

        // listFiles returns null when the directory is missing or unreadable, and this loop then
        // throws.
        for (int i = 0; i < kbFiles.length; i++)
        {
            if (kbFiles[i].getName().toLowerCase().trim().endsWith(".xmm"))
            {
              keyboardLayoutName = kbFiles[i].getName().toLowerCase().trim();
              break;
            }
        }

        return( keyboardLayoutName );
    }

    /*
     * getMediaVolume - returns the CD label for the CD drive, null otherwise
     */
    String getMediaVolume( String drivePath ) 
    {
        if ( drivePath.equals( MediaCD.CD_DRIVE_LETTER ))
            return( getCDLabel() );
        else
            return(null);
    }

    /*
     * isMediaPresent - this method does nothing, always returns true
     */
    boolean isMediaPresent( String drivePath )
    {
        return( true );
    }

    /*
     * isMediaWriteProtected - this method does nothing, always returns true
     */
    boolean isMediaWriteProtected( String drivePath )
    {
        return( true );
    }

    /*
     * isMediaFATFormat - this method does nothing, always returns true
     */
    boolean isMediaFATFormat( String drivePath )
    {
        return( true );
    }

    /*
     * isMediaFormatted - this method does nothing, always returns true
     */
    boolean isMediaFormatted( String drivePath )
    {
        return( true );
    }

    /*
     * getDiskFreeSpaceInMB - this method does nothing, always returns 0
     */
    long getDiskFreeSpaceInMB( String drivePath ) 
    {
        return( 0 );
    }

    /*
     * mountMedia - mounts a file systems on to a mount point specified.
     *
     * Example: mountMedia( "/dev/sda1", "/mnt/.ram", "-t ext2");
     *
     * @param devicePath  - IN - complete pathname for the device to mount, i.e /dev/cdrom
     * @param mountPoint  - IN - mount point where the device is to be mounted, i.e /mnt/.ram
     * @param fileSystem  - IN - filesystem type ('linux', 'minix', 'etc2', etc)
     *
     * @return true on success, false otherwise.
     */
    boolean mountMedia( String devicePath, String mountPoint, String fileSystem )
    {
        if ( fileSystem == null )
            fileSystem = new String( "" ) ;

        if ( executeShellProgramGetReturn( "/bin/mount " + fileSystem + " " + devicePath + " " + mountPoint, null ) != 0 )
            return( false );

        return( true );
    }

    /*
     * unmountMedia - unmounts the filesystem associated with the specified mount point.
     *
     * @param  mountPoint - IN - mount point of the file system to unmount
     * @return true on success false otherwise.
     */
    boolean unmountMedia( String mountPoint )
    {
        if ( executeShellProgramGetReturn( "/bin/umount " + mountPoint, null ) != 0 )
            return( false );

        return( true );
    }

    /*
     * isMediaMounted - checks to see if the device / mount point pair are already mounted
     *
     * @param   mountPoint - directory to check to see if it is a mount point
     * @return  true if a device is mounted at the mount point
     *          false if no device is mounted there, or it isn't a mount point
     */
    boolean isMediaMounted( String mountPoint )
    {
        String mtab = executeShellProgram( "/bin/mount", null );

        if (mtab == null )
            return( false );

        // A plain substring match, so "/mnt/cd" also matches a line for "/mnt/cdrom".
        if (mtab.indexOf(mountPoint) != -1 )
            return( true );
        else
            return( false );
    }

    /**
     * copyFiles - method that will attempt to copy the contents of one directory to another
     *
     * @param source - contains fully qualified path to source of copy. can specify
     *                 *. for example: /mnt/.cdrom/data/* or just a single file in source partition.
     * @param target - contains fully qualified path to target where source will be copied to in linux
     * @param recurse - if true, all files and subdirectories will be copied.
     * @param replace - ignored; existing files are always replaced.
     * @param exclude - ignored.
     * @return - returns boolean indicating success
     */
    boolean copyFiles( String source,
                       String target,
                       boolean recurse,
                       boolean replace,
                       boolean exclude )
    {
        // the options go to cp as one argument: "-f" or "-fR"
        String options = "-f";

        if ( recurse )
            options = options + "R";

        // we just en masse ignore exclude ... linux users are smart

        if ( executeShellProgramGetReturn( new String[] { "/bin/cp", options, source, target }, null ) != 0 )
            return( false );

        return( true );
    }

    boolean deleteFiles( String target,
                         boolean recurse,
                         boolean exclude )
    {
        String options = "-f ";

        // we just en masse ignore exclude ... linux users are smart
        if ( recurse )
            options = options + "-R ";

        // Passed through exec(String), so the target is split on spaces and no shell globbing
        // takes place.
        if ( executeShellProgramGetReturn( "rm " + options + target, null ) != 0 )
            return( false );

        return( true );
    }

    /*
     * copySingleFile - Copies 1 file from one partition to another. 
     *
     * @params   fromPath - IN - is the pathname of the source file.
     * @params   toPath   - IN - is the pathname of the destination file.
     * @params   overWrite - IN - flag indicating to overwrite the destination 
     * @params   compress - IN - ignored.
     * @return   boolean value indicating level of success.
     */
    boolean copySingleFile( String fromPath, String toPath, boolean overWrite, boolean compress )
    {
        String   options = "";

        if ( overWrite )
            options = options + "-f ";

        // "-f" is always passed, so overWrite has no effect and options is never used.
        if ( executeShellProgramGetReturn( new String[] { "/bin/cp", "-f", fromPath, toPath }, null ) != 0 )
            return( false );

        return( true );
    }

    boolean copyFilesToNonVisiblePartition( String source,
                                            String target,
                                            boolean replace,
                                            boolean recurse )
    {
        return( false );
    }

    boolean copySingleFileToNonVisiblePartition( String fromPath, String toPath, boolean compress )
    {
        return( false );
    }

    boolean terminateProcess( int pid, int exitCode )
    {
        return ( false );
    }

    byte dpmi_OutB( int arg0, byte arg1 )
    {
        return 0;
    }

    int dpmi_InB( int arg0 )
    {
        return 0;
    }

    long getHardDiskSize( int driveToCheck )
    {
        long diskSizeInMB = 0;
        diskSizeInMB = LinuxDiskApis.determineHardDiskSize( driveToCheck );
        return( diskSizeInMB );
    }

    boolean deleteAllPartitionsOnSpecifiedDrive( int driveToCheck )
    {
        int  errorCode = 0;

        return( LinuxDiskApis.deleteAllPartitionsOnSpecifiedDrive( driveToCheck ) );
    }

    boolean deleteAllPartitionsOnAllDrives()
    {
        int  errorCode = 0;

        return( LinuxDiskApis.deleteAllPartitionsOnAllDrives() );
    }

    boolean createPrimaryAndActivePartition( int driveNumberToUse,
                                             long partitionSizeInMB,
                                             int partitionID )
    {
        int  errorCode = 0;

        return( LinuxDiskApis.createPrimaryAndActivePartition( driveNumberToUse,
                                                              partitionSizeInMB,
                                                              partitionID ) );
    }

    boolean formatPartition( String partitionDrive,
                             String formatName, 
                             String volumeName,
                             long partitionSize )
    {
        int errorCode = 0;

        return( LinuxDiskApis.formatPartition( partitionDrive, formatName, volumeName, partitionSize ) );
    }

    boolean copyDosFiles( String driverFD )
    {
        int  errorCode = 0;

        return( LinuxDiskApis.copyDosFiles( driverFD ) );
    }

    String getNosPartitionDriveLetter()
    {
        return( System.getProperty( "SGHD" ) );
    }

    String getNosPartitionDevice()
    {
        String returnString = null;

        // in linux it has a driveletter ( since assigned by OTB ), and a device
        returnString = LinuxDiskApis.getNosPartitionDriveLetter();

        return( returnString );
    }

    boolean isHardDrivePresent()
    {
        int errorCode = 0;

        return( LinuxDiskApis.isHardDrivePresent() );
    }

    boolean anyExistingPartitionsPresent()
    {
        int errorCode = 0;
        return( LinuxDiskApis.anyPartitionsPresent() );
    }

    int getDiskApisErrorCode()
    {
        int errorCode = 0;
        return( LinuxDiskApis.getDiskApisErrorCode() );
    }

    String getNPMRestartExePath( int errorCode )
    {
        String returnString = null;
        returnString = LinuxDiskApis.getNPMRestartExePath( errorCode );
        return( returnString );
    }

    String getNPMNosDataSavePath( )
    {
        String returnString = null;
        returnString = LinuxDiskApis.getNPMNosDataSavePath();
        return( returnString );
    }

    void deleteDiskApisErrorLog()
    {
        LinuxDiskApis.deleteDiskApisErrorLog();
    }

    void shutdownJavaAndRunAnExecutable( String executableWithPath, 
                                         String executableArguments )
    {
        /*
         * Register a hook that writes out the command to be executed AFTER
         * the Java runtime has shutdown
         */
        ShutdownThread shutMeDown = new ShutdownThread( this,
                                                        executableWithPath  + 
                                                        " " + 
                                                        executableArguments   );
        // The hook must be registered before System.exit, which runs registered hooks and then
        // never returns.
        Runtime.getRuntime().addShutdownHook( shutMeDown );

        /*
         * Actually trigger the shutdown of the Java Runtime
         */
        System.exit( 0 );
    }

    /**
     * Shutdown hook that writes the command to the ram drive file named spawn; the command is not
     * executed in Java.
     */
    static class ShutdownThread extends Thread
    {
        String command;
        private final LinuxSubsystem owner;

        public ShutdownThread( LinuxSubsystem owningPointer, 
                               String withCommand )
        {
            owner = owningPointer;
            command = null;
            command = withCommand;
        }

        public void run()
        {
            try
            {
                FileWriter spawnFile =
                    new FileWriter( OSTools.getRamDriveLetter() 
                                    + File.separator + "spawn" );
                // A write failure is only logged, so the command is lost and the JVM still exits.
                spawnFile.write( command );
                spawnFile.close();
            }
            catch( IOException e )
            {
                System.err.println( "LinuxSubsystem:: Critical Error!! " + 
                                     "Could not create shutdown command file." );
            }
        }
    }

    /** 
      * Test method:
      * If argument passed in is "reboot" then the server will be rebooted.
      * If argument passed in is "shutdown" then server will be shutdown.
      * If argument passed in is "shutNrun" then Java is shut down and an executable is run.
      */
    public static void main( String [] args )
    {
        System.out.println( "OSTools Linux subsystem test program." );

        // Each branch ends in System.exit, so the listed tests below run only when no action
        // argument is given.
        if ( args.length > 0 && args[0].equals( "reboot" ) )
        {
            System.out.println( "Testing OSTools Linux subsystem reboot" );
            OSTools.rebootServer();
        }
        else if ( args.length > 0 && args[0].indexOf( "shutdown" ) != -1 )
        {
            System.out.println( "Testing OSTools Linux subsystem reboot" );
            OSTools.shutdownServer();
        }
        else if ( args.length > 0 && args[0].indexOf( "shutNrun" ) != -1 )
        {
            System.out.println( "Testing shutdown and run executable" );
            OSTools.shutdownJavaAndRunAnExecutable( "/sguide/bin/run.sh", "/tmp/stderr /tmp/stdout" );
        }

        System.out.println( "getCDDriveLetter returned: " + OSTools.getCdDriveLetter() );
        System.out.println( "getNosPartitionDriveLet returned: " + OSTools.getNosPartitionDriveLetter() );
        System.out.println( "getNosPartitionDevice returned:   " + OSTools.getNosPartitionDevice() );
        System.out.println( "getCDLabel returned:       " + OSTools.getCDLabel() );
        System.out.println( "getDirectory returned:     " + OSTools.getDirectory() );
        System.out.println( "getDrive returned:         " + OSTools.getDrive() );
        System.out.println( "GetRamDriveLetter returned: " + OSTools.getRamDriveLetter() );
        System.out.println( "isCDInserted returned:     " + OSTools.isCDInserted("") );
        System.out.println( "Setting directory to /tmp  " + OSTools.setDirectory( "/tmp" ) );
        System.out.println( "getDirectory returned:     " + OSTools.getDirectory() );
        boolean t = OSTools.isMediaMounted( "/mnt/cdrom" );
        System.out.println( "IsMediaMounted returned    " + t );
        System.out.println( "Copying /sguide/java/docs to /tmp returned: " + OSTools.copyFiles( "/sguide/java/docs", "/tmp", true, true, true ) );
        System.out.println( "Copying /tmp/space file.txt to /tmp/nospace.txt: " + OSTools.copySingleFile( "/tmp/space file.txt", "/tmp/nospace.txt", true, true ) );
        System.out.println( "Ejecting the CDROM returned " + OSTools.ejectCDROM() );
        System.out.println( "Copy of fstab to /tmp returned " + OSTools.copySingleFile( "/etc/fstab", "/tmp/fstab", true, true ) );
        System.out.println( "Copy of fstab to /tmp/fstab_copy returned " + OSTools.copySingleFile( "/etc/fstab", "/tmp/fstab_copy", true, true ) );
        System.out.println( "Copy of /etc to /tmp returned " + OSTools.copyFiles( "/etc/*", "/tmp", false, true, true ) );
        System.out.println( "Remove of fstab_copy returned " + OSTools.deleteFiles( "/tmp/fstab_copy", false, false ) );
        System.out.println( "Unzip of /tmp/test.zip returned " + OSTools.unzipFile( "/tmp/test.zip", "/tmp", true, null ) );
        System.out.println( "Run this program w/ argument \"reboot\" to test the server reboot." );
        System.out.println( "Run this program w/ argument \"shutdown\" to test the server shutdown." );
        System.out.println( "Run this program w/ argument \"shutNrun\" to test shutdown server and run exec." );
    }
}
