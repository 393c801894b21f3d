package com.ibm.nsi.winnux;

import com.ibm.nsi.common.misc.ServeRAIDConfigCompleteListener;
import com.ibm.nsi.common.ostools.OSTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Launch programs with necessary arguments depending on what mode this object is run in.<br>
 * This class can exist in two modes:
 * <ul>
 *      <li>SERVERAID_MANAGER: to launch the ServeRAID manager; and <br>
 *      <li>ROM_UPDATE_WIZARD: to launch the flash utility
 * </ul>
 *
 * These modes are 'status flags' used to control the ServeRAID launch process, and are <br>
 * specified when the launcher object is instantiated.
 */

public class ServeRAIDLauncher {

    /** Indicates that ServeRAID Manager should be launched. */
    public static final int SERVERAID_MANAGER = 221;

    /** Indicates that ROM update wizard should be launched for updating ServeRAID BIOS and FW. */
    public static final int ROM_UPDATE_WIZARD = 382;

    /** The current mode for the object -- whether ROM update utility or runtime manager program. */
    private int mode = 0;

    /**
     * Both modes run the same script; the mode is told apart only by the parameters from
     * buildParameterList.
     */
    private final String MANAGER_COMMAND_FILE = File.separator + "mnt" + File.separator + "sraid" + File.separator + "runraid.sh";
    private final String UPD_WIZ_COMMAND_FILE = File.separator + "mnt" + File.separator + "sraid" + File.separator + "runraid.sh";
    /**
     * Read once when the object is built, so the RAM drive letter must be valid by then.
     */
    private final String UPD_WIZ_OUTPUT_FILE  = OSTools.getRamDriveLetter() + File.separator + "FlashMan.log";

    /** Tracks the Process object that was created for ServeRAID launch.  */
    private Process process = null;

    /** Listener object to notify when ServeRAID Configuration Program finished. */
    private ServeRAIDConfigCompleteListener completeListener = null;

    /**
     * Return code set for flash mode only:<br>
     * Value = -1   (default)<br>
     * Otherwise the exit code read from the flash output file.
     *
     * @see #UPD_WIZ_OUTPUT_FILE
     * @see #setReturnCode
     */

    private int returnCode = -1;


//  ======================================================
//  Constructors
//  ======================================================

    /**
     * Creates a <code><b>ServeRAIDLauncher</b></code> object with the
     * given operating mode and
     * com.ibm.nsi.common.misc.ServeRAIDConfigCompleteListener.
     */

    public ServeRAIDLauncher(int thisMode, ServeRAIDConfigCompleteListener completeListener) {
        mode = thisMode;
        this.completeListener = completeListener;
    }


//  ======================================================
//  Public
//  ======================================================

    /**
     * launches ServeRAID utility program depending what mode this object is set to operate in.
     */

	public void launch() {

        // The command is a space-joined string written to a file, not run directly; an argument
        // with spaces would be split.
        StringBuffer command = new StringBuffer();
        Vector parms = new Vector();
        parms = buildParameterList();

        if ( mode == SERVERAID_MANAGER ) {
            command.append(MANAGER_COMMAND_FILE);
        } else {
            command.append(UPD_WIZ_COMMAND_FILE);
        }

        // Build up the command to run

        for (int i=0; i < parms.size(); i++) {
            command.append(" ");
            command.append(parms.elementAt(i).toString().trim());
        }

        try {
        	String spawnfile = OSTools.getRamDriveLetter() + File.separator + "tmpCMD";
        	String runfile = OSTools.getRamDriveLetter() + File.separator + "spawn";
    		final String EXIT_FILE = OSTools.getRamDriveLetter() + File.separator + "srdone";
        	FileWriter outFile = new FileWriter(spawnfile);
			outFile.write(command.toString());
			outFile.close();
			
			// Move the temporary command file to the runfile
			OSTools.copySingleFile(spawnfile, runfile, true, true);
			OSTools.deleteFiles(spawnfile, false, true);

			
			// Polls once a second for the completion marker with no timeout, so the thread waits
			// until the utility creates it.
			new Thread( new Runnable() {
				public void run() {
			    	try {
						File exitFile = new File(EXIT_FILE);
						while (! exitFile.exists()) {
			    			// Only check if EXIT_FILE had been created every 1 seconds
							Thread.currentThread().sleep(1000);
						}
			    	} catch (InterruptedException e) {
						System.err.println("Java Interrupted exception: " + e);
			    	}
					// The marker is deleted so the next launch does not complete at once on a
					// stale file.
					OSTools.deleteFiles(EXIT_FILE, false, true);
			    	setReturnCode();
			    	// Called even after an interrupt, and after setReturnCode, so the listener can
			    	// read getReturnCode.
			    	completeListener.configurationProgramCompleted();
				}
			}).start();

        } catch (IOException e) {
        	// The IOException comes only from writing the temporary file; the completion thread is
        	// then never started and the listener is never notified.
        	Object msg = null;
            String modeStr;
            if (mode == SERVERAID_MANAGER) modeStr = "Manager";
            else modeStr = "Update Wizard";
			System.err.println("ServeRAIDLauncher::launch(): Critical Error!! ("+modeStr+" mode): "+e);
		}
	}

	/**
	 * Build up the list of command-line parameters to be passed to the ServeRAID utility program, depending
	 * on what mode this object is run in.
	 *
	 * @return vector of command-line parameters
	 */

	private Vector buildParameterList() {

		Vector retVal = new Vector();

		// Pass Japanese if that is the default language
		if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()) ) {
		    // Only Japanese is passed through; every other default locale uses English.
		    retVal.add("ja");
		}
		// Default to English
		else {
		    retVal.add("en");
		}

		// Check what mode this is to see if there are any additional 
		// parameters that need to be passed on the command line.
		switch ( mode ) {
			case ROM_UPDATE_WIZARD:
				retVal.add("-flashman");
				retVal.add("-UNATTEND");
				break;
			default:
				break;
		}

		return retVal;
	}

	private void setReturnCode() {
	    if (mode == ROM_UPDATE_WIZARD) {
	        // Flash Update - check FlashMan.log file for return code
	        try {
	            FileReader inFile = new FileReader(UPD_WIZ_OUTPUT_FILE);
	            BufferedReader inLine = new BufferedReader(inFile);

		        String line = "";
				// Reads up to the first line containing "Exit code = ", or stops with line null at
				// the end of the file.
				while ((line != null) && (line.indexOf("Exit code = ") == -1)) {
					line = inLine.readLine();
				}
				if (line != null) {
			        // Splitting on "=" means "Exit code = 3" gives " 3", trimmed to 3; returnCode
			        // keeps -1 if parsing fails.
			        StringTokenizer lineParser = new StringTokenizer(line,"=");
				    // Skip "exit code"
				    lineParser.nextToken();
				    String rcString = lineParser.nextToken().trim();
				    try {
					    returnCode = Integer.parseInt(rcString);
				    } catch (NumberFormatException nfe) {
						System.err.println("ServeRAIDLauncher: Error!! Number format exception retrieving return code!!!");
				    }
				}
		    } catch (FileNotFoundException fnfe) {
				System.err.println("ServeRAIDLauncher: Error!! Could not find flashman output file -- return code not found.");
	        } catch (IOException e) {
				System.err.println("ServeRAIDLauncher: Error!! Could not read flashman output file -- return code not found.");
            }
		}
	}

    /** Returns the return code from the flash utility as an int. */
    public int getReturnCode() {
        return returnCode;
    }
}
