package com.ibm.sysmgt.raidmgr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Writes strings and events to a log file, moving the file to a backup
 * when it grows too large.
 **/

public class EventLog implements Constants {
    /**
     * Maps a log file name to the directory it is written to; shared by every EventLog instance.
     */
    private static Properties properties;
	private String directory;
	private String filename;

    static {
		// populate the properties object with defaults in case we can't find the
		// RaidLog.pps file.
		Properties defaults = new Properties();
			defaults.put( "RaidEvt.log", JCRMUtil.getLogDirectory() );
			defaults.put( "RaidErr.log", JCRMUtil.getLogDirectory() );
			defaults.put( "RaidEvtA.log", JCRMUtil.getLogDirectory() );
			defaults.put( "RaidErrA.log", JCRMUtil.getLogDirectory() );

		// Entries missing from RaidLog.pps fall back to these defaults, so each of the four known
		// log names always has a directory.
		EventLog.properties = new Properties( defaults );
		
		FileInputStream input = null;
		
		try {
            input = new FileInputStream( new File( JCRMUtil.getSavePath(), "RaidLog.pps" ) );
			EventLog.properties.load( input );
		} catch (FileNotFoundException e) {
			if ( !JCRMUtil.isAppletMode() ) {
				JCRMUtil.ErrorLog( "Can not open the log location file: " + "RaidLog.pps. Logs will be written to " + JCRMUtil.getLogDirectory() );
			} 
		} catch (IOException e) {
			if ( !JCRMUtil.isAppletMode() ) {
				JCRMUtil.ErrorLog( "Can not open the log location file: " + "RaidLog.pps. Logs will be written to " + JCRMUtil.getLogDirectory() );
			} 
		} finally {
			if ( input != null ) {
				try	{ 
					input.close();
				}
				catch (IOException exc) {}
				
				input = null;
			}

			// clean up
			defaults= null;
		}
	}

	/**
	 * Limit in characters plus bytes, so 199,990 bytes on disk plus an 11-character string counts
	 * as full.
	 */
	private static final int MAX_LOG_FILE_SIZE = 200 * 1000;	//200k
	private static final String BAK_EXTENSION = ".old";
	
	/**
	 * Constructor
	 **/ 
	  
	public EventLog (String filename)
	{
		this.filename = filename;

		// in applet mode the log is written to the save path,
		// otherwise to the directory configured for this filename.
		if ( JCRMUtil.isAppletMode() ) {
			directory = JCRMUtil.getSavePath() ;
		} else {
			// Names not listed in RaidLog.pps or the defaults go to the save path.
			directory = properties.getProperty( this.filename, JCRMUtil.getSavePath() );
		}

		// fall back to the save path when no directory is configured
		if ( (directory==null) || (directory.length() == 0) ) {
			directory = JCRMUtil.getSavePath();
		}
		
		File aFile = new File( directory, this.filename );
	    // Only warns; writes are still attempted later and fail in writeString.
	    if( ((aFile.exists()) && ((!aFile.isFile()) || (!aFile.canWrite())) ) ) {
			String msg = "LogFile " + aFile.getName() + " can not be opened for writing."; 
			System.err.println( msg );																 
		}
	}

	private boolean isLogFileFull( String aString )
	{
		File aFile = new File( directory, filename );

		// get the length of the string to be written and compare it to the current file size
		if ( (aFile.length() + aString.length()) > MAX_LOG_FILE_SIZE )		
			return true;
		else
			return false;
	}

	private void wrapLogFile()
	{
		File aFile = new File( directory, filename );
			
		String backupFileName = aFile.getAbsolutePath();
		// Replaces the last four characters, so "RaidEvt.log" becomes "RaidEvt.old"; a name
		// without a three-letter extension loses other characters.
		backupFileName = backupFileName.substring( 0, backupFileName.length()-4 ) + BAK_EXTENSION;

		File bakFile = new File( backupFileName );
		if ( bakFile.exists() ) {
			// Only one backup is kept; the previous one is lost on every wrap.
			bakFile.delete();
		}
	
		// If the rename fails the log keeps growing past the limit.
		aFile.renameTo( bakFile );
	}

	/**
	 * writeEvent() writes the event's string form to the log file
	 **/
	
	 public void writeEvent (RaidEvent evt)
	 {
	 	 String str = evt.toString();
	 	 this.writeString(str);
	 }

	public void writeString( String str )
	{
		FileWriter      	fw = null;
		PrintWriter     	pw = null;

		// Wrap is checked before opening so this string goes into the new, empty file.
		if ( isLogFileFull( str ) ) {
			wrapLogFile();
		}
		
		try
		{
			StringBuffer pathBuffer = new StringBuffer( directory );
			pathBuffer.append( System.getProperty("file.separator") );
			pathBuffer.append( filename );

			// Appends, and creates the file if it does not exist.
			fw = new FileWriter( pathBuffer.toString(), true );
			pw = new PrintWriter(fw);
			
			pw.write(str);
			pw.println();
		}
		catch (IOException ioe) {
			System.err.println( "Unable to write to Event Log. IOException: " + ioe );	
			System.err.println( "Unwritten string: " + str );	
		}
		finally {
			try { 
				// If the FileWriter could not be created, pw is null and the exception is
				// swallowed here.
				pw.close();
				fw.close();
			} catch (Exception exc) { }
		}
	}
}
