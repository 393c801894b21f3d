package com.ibm.nsi.persist;

import com.ibm.nsi.hardware.HardwareInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

////////////////////////////////////////////////////////////////////////
//  Class Definition
////////////////////////////////////////////////////////////////////////
/**
 * StdCMOSPersAccess
 *
 * <p>This object wraps access to the Persistent Storage subsystem.  It
 * initializes the subsystem and provides
 * accessor methods.  This is adapted for Linux.</p>
 */
class StdCMOSPersAccess
implements PersStoreAccess
	{
	////////////////////////////////////////////////////////////////////////
	// Constants

   /**
    * Number of bytes available in persistent storage for general access.
    */
   private final int NUMBER_OF_BYTES_AVAILABLE = 18;

   /**
    * Filename of persistent storage.
    */
   private final String PERSIST_FILENAME = File.separator + "dev"
      + File.separator + "persist";

	////////////////////////////////////////////////////////////////////////
	// Member Variables

	/**
	 * The file stream that writes data to the persistent storage file.
	 */
	private static FileOutputStream persistFile = null;

   /**
    * Variable to store the persistent data in memory.
    */
   private static byte[] persistData = null;

	////////////////////////////////////////////////////////////////////////
	// Initialization

	// Driver is loaded once, when the class is initialized
	static
		{
		// These defaults are passed to the driver unchanged when the machine type and model
		// matches none of the listed values.
		int offsetport = 0x70,
			 dataport   = 0x71,
			 startAddr  = 0x50;

		// obtain the driver port addresses from the machine type and model
		HardwareInformation	hwinfo = new HardwareInformation ();

		// The machine type and model is fetched again for every comparison, so each test in this
		// chain makes a separate call.
		if ( hwinfo.getMachineTypeModelNumber ().equals ("8478") ||
			  hwinfo.getMachineTypeModelNumber ().equals ("8481") ||
			  hwinfo.getMachineTypeModelNumber ().equals ("8479") ||
			  hwinfo.getMachineTypeModelNumber ().equals ("8672")
			 )
			{
			// Every listed model moves to the 0x72/0x73 port pair. Only the start address differs
			// between the groups.
			offsetport = 0x72;
			dataport   = 0x73;
			startAddr  = 0xB0;
			}
		else if ( hwinfo.getMachineTypeModelNumber ().equals ("8480") )
			{
			offsetport = 0x72;
			dataport   = 0x73;
			startAddr  =  0x57;
			}
		else if ( hwinfo.getMachineTypeModelNumber ().equals ("8673") )
			{
			offsetport = 0x72;
			dataport   = 0x73;
			startAddr  =  0x37;
			}
		else if ( hwinfo.getMachineTypeModelNumber ().equals ("8647") ||
					 hwinfo.getMachineTypeModelNumber ().equals ("8649"))
			{
			offsetport = 0x72;
			dataport   = 0x73;
			startAddr  =  0x7;
			}
		else if ( hwinfo.getMachineTypeModelNumber ().equals ("8835") ||
					 hwinfo.getMachineTypeModelNumber ().equals ("8848"))
		   {
			offsetport = 0x72;
			dataport   = 0x73;
			startAddr  =  0xd7;
		   }
		else if ( hwinfo.getMachineTypeModelNumber ().equals ("8839"))
			{
			offsetport = 0x72;
			dataport   = 0x73;
			startAddr  =  0x10;
			}
		else if ( hwinfo.getMachineTypeModelNumber ().equals ("8482") ||
					 hwinfo.getMachineTypeModelNumber ().equals ("8836") )
		{
		  offsetport = 0x72;
		  dataport   = 0x73;

		  startAddr  =  0x40;
		}
		else if ( hwinfo.getMachineTypeModelNumber ().equals ("8648"))
		{
		  offsetport = 0x72;
		  dataport   = 0x73;
		  startAddr  =  0x50;
		}

		// common to all systems
		try
			{
			// load the CMOS device driver
			Process installPersist =
			    Runtime.getRuntime ().exec (
			           "/sbin/modprobe persist "
						+ "offset_port=" + offsetport 
						+ " data_port="  + dataport
						+ " start_address=" + startAddr
						);
			// The message prints before waitFor returns, so it appears even if modprobe then
			// fails. The exit status is never checked.
			System.out.println ("Installed persistent storage device driver.");
			// The class initializer blocks here until modprobe finishes, so the driver is loaded
			// before any constructor opens the device file.
			installPersist.waitFor ();
			}
		// catch general exceptions - just log the exception name, there's nothing to clean up
		catch (IOException e)
				{
				// Failure is only logged, so the class still initializes and the constructors
				// still try to open the device file.
				System.err.println ("StdCMOSPersAccess:  IOException loading persist.o.");
				}
		catch (InterruptedException e) {}
		}

	/**
	 * Class constructor to initialize the persistent storage subsystem for access of
    * the persistent data.
	 */
	public StdCMOSPersAccess ()
		{
		// This stays 0 if the open throws, and the buffer is then cleared.
		int bytesRead = 0;

		// The buffer is static and shared by all instances. Later constructors refill the same
		// array instead of allocating a new one.
		if (persistData == null)
			{
			persistData = new byte[NUMBER_OF_BYTES_AVAILABLE];
			}
		// read in the entire file data
		try {
			 // This local stream shadows the static output field of the same name. It is used only
			 // for the initial read.
			 FileInputStream persistFile = new FileInputStream (PERSIST_FILENAME);
			 // A single read may return fewer than 18 bytes. A short read is treated as failure,
			 // not retried.
			 bytesRead = persistFile.read (persistData);
			 // report an error if not enough data
			 if (bytesRead < persistData.length)
			    {
			    System.err.println ("StdCMOSPersAccess: Critical Error!!! -- "
			       + "Could not read full amount of data from persistent storage. "
			       + "Read " + bytesRead + " bytes.");
			    // After a short read, getPersistentData returns null until a later constructor or
			    // setPersistentData replaces the buffer.
			    persistData = null;
			    }
			 // Close is skipped if read throws, so the input stream is left open on that path.
			 persistFile.close ();
			}
		// display the error
		catch (FileNotFoundException e)
		    {
			 System.err.println ("StdCMOSPersAccess: Critical Error!!! -- "
			    + "File not found, could not read from persistent storage." + e);
			 persistData = null;
			}
		// catch general I/O exceptions
		catch (IOException e)
		    {
			 System.err.println ("StdCMOSPersAccess: Critical Error!!! -- "
			    + "IOException reading from persistent storage." + e);
			 }

		// open the persistent storage file for access
		try
			{
			// The output stream is opened only after the read has finished. If the open fails, the
			// field keeps its previous value, which may be null, and setPersistentData then
			// reports failure.
			persistFile = new FileOutputStream (PERSIST_FILENAME);
			}
	   catch (FileNotFoundException fileError)
	      {
		   System.err.println ("StdCMOSPersAccess: Critical Error!!! -- "
		      + "File not found, could not open persistent storage for writing." + fileError);
		   }
	   catch (IOException ioError) {}
      }

	/**
	 * The number of bytes in persistent storage which are available for the general
	 * use outside of the static information.
	 * @return the number of bytes available for general use in persistent storage.
	 */
	public int getNumberOfStorageBytesAvailable ()
		{
		// This is always 18, whether or not the read succeeded.
		return NUMBER_OF_BYTES_AVAILABLE;
		}

	/**
	 * Method to acquire an array of bytes containing the persistent storage data.
	 * The array size is only the size of bytes available to the General Purpose Bytes
	 * available (Count == 18).
	 * @return the byte array containing the persistent storage data or null in case
    * of an error.
	 */
	public byte[] getPersistentData ()
		{
		// The caller gets the shared static array itself, so edits to it change what later callers
		// see.
		return persistData;
		}

	/**
	 * Method to write an array of bytes containing the persistent storage data.
	 * @param newData the bytes to write to persistent storage.
	 * @return true if the data was written, false in case of an error.
	 */
	public boolean setPersistentData (byte[] newData)
		{
		if (persistFile == null)
			{
			return false;
			}
		try
			{
			// Each call writes at the stream's current position. Nothing here seeks back to the
			// start, and the length of newData is not checked against 18.
			persistFile.write (newData);
			// The cache is updated only after the write returns without an exception. The caller's
			// array is kept by reference, not copied.
			persistData = newData;
			}
		// catch I/O exceptions and report failure to the caller
		catch (IOException ioError)
			{
			System.err.println
			   ("StdCMOSPersAccess: Critical Error!!! -- IOException writing to persistent storage.");
			return false;
			}
		return true;
		}

	} // end class
