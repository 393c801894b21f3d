package com.syrerio.twg.log;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGByteArrayInputStr;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UTFDataFormatException;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * This is a utility to display the RAS log, optionally starting with the
 * contents at the time of invocation (-dump), followed by an update of info
 * as the log file grows.
 * 
 *  This is intended to work with the RAS logs (TWGRasMsg objects) written
 *  to the TWGRas.log file.
 */
public class RasView {
	/**
	 * Display names, each padded to a fixed width so log lines stay aligned when -c is given;
	 * index i must match compFlags[i].
	 */
	public static final String[]compNames = {
		"console       ",
		"database      ",
		"engine        ",
		"install       ",
		"inventory     ",
		"process_mgr   ",
		"netipc        ",
		"alerts        ",
		"file_xfer     ",
		"monitors      ",
		"remote_ctl    ",
		"scheduler     ",
		"snmp          ",
		"task          ",
		"app_mgmt      ",
		"topology      ",
		"internet      ",
		"sdk           ",
		"sw_dist       ",
		"utility       ",
		"lcf           ",
		"user_admin    ",
		"log           ",
		"unit_test     ",
		"filefind      ",
		"agent         ",
		"cim           ",
		"dmi           ",
		"aim           ",
		"rsession      ",
		"service_desk  ",
		"ex0           ",
		"rdm           ",
		"capman        ",
		"swrejuv       ",
		"sysavail      ",
		"spm           ",
		"object_api    ",
		"power_api     ",
		"hw_status     ",
		"platform      ",
		"chassis       ",
		"rack_manager  ",
		"mpa           ",
		"slp           ",
		"slot_manager  ",
		"ums           ",
		"asm           " };
		
	/**
	 * One bit per component, parallel to compNames, so the two arrays must keep the same length
	 * and order.
	 */
	public static final long[]compFlags = {
		0x0000000000000001L,
		0x0000000000000002L,
		0x0000000000000004L,
		0x0000000000000008L,
		0x0000000000000010L,
		0x0000000000000020L,
		0x0000000000000040L,
		0x0000000000000080L,
		0x0000000000000100L,
		0x0000000000000200L,
		0x0000000000000400L,
		0x0000000000000800L,
		0x0000000000001000L,
		0x0000000000002000L,
		0x0000000000004000L,
		0x0000000000008000L,
		0x0000000000010000L,
		0x0000000000020000L,
		0x0000000000040000L,
		0x0000000000080000L,
		0x0000000000100000L,
		0x0000000000200000L,
		0x0000000000400000L,
		0x0000000000800000L,
		0x0000000001000000L,
		0x0000000002000000L,
		0x0000000004000000L,
		0x0000000008000000L,
		0x0000000010000000L,
		0x0000000020000000L,
		0x0000000040000000L,
		0x0000000080000000L,
		0x0000000100000000L,
		0x0000000200000000L,
		0x0000000400000000L,
		0x0000000800000000L,
		0x0000001000000000L,
		0x0000002000000000L,
		0x0000004000000000L,
		0x0000008000000000L,
		0x0000010000000000L,
		0x0000020000000000L,
		0x0000040000000000L,
		0x0000080000000000L,
		0x0000100000000000L,
		0x0000200000000000L,
		0x0000400000000000L,
		0x0000800000000000L };
	
	// when waiting, we backoff time waiting up to this maximum:
	private static final int MAXWAITTIME = 8000; // 8 seconds
	// if doing a dump, this is wait time while catching up to end of file:
	private static final int MINWAITTIME = 2000; // 2 seconds
	
	/**
	 * Only changes which usage text cmdSyntax prints; set by -w.
	 */
	private static boolean raswatch = false;  // true if issued as "raswatch"
	
	private static RandomAccessFile in;   // rac file to display
	private static long pos;              // current file pos
	private static boolean end;           // end of file reached
	private static String logName = "TWGRas.log"; // name of file
	/**
	 * Holds a partial message carried over between reads; its size also caps how much is read at
	 * once.
	 */
	private static byte[]buf = new byte[8192]; // read in buffer
	/**
	 * Count of unparsed bytes left at the front of buf from the previous pass.
	 */
	private static int bytesinbuf;        // bytes in buf ready for parsing
	private static boolean showHigh = false;   // -h option, show high frequency
	private static boolean showAll = false;    // -d option (dump)
	private static boolean showIds = false;    // -c option (display compNames)
	private static long mask;          // component mask
	private static boolean allcomps = true;    // no -component specified, show all
	private static long len;

	private static boolean ok = true;
	private static boolean firstTime = true;
	private static String loggerAddr = null;

	private static int waittime = MINWAITTIME;

    private static SimpleDateFormat formatter;
    private static FieldPosition fp = new FieldPosition(0);
	
	// a keytable to convert/lookup component flags to names
	private static LongKeyTable compids = new LongKeyTable();

	
	private static ServiceNode sn;
	
    /**
     * Parses the command line, optionally updates the RAS logger parms,
     * then displays the log as it grows.
     * 
     * @param argv The command line string array
     */
    public static void main (String[] argv) {
        // Parse the command line
        if (ParseCommandLine(argv)) { // command line error
            System.exit(-1);
        }

		// Empty string means the local logger (-w or -u with no address); null means do not touch
		// the logger at all.
		if (loggerAddr != null) {
		    System.out.print("Updating RAS logger parms...");
		    try {
		        if (ServiceNode.GetServiceNodeFactory() == null) {
		            ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		        }

		        ServiceNode sn = new ServiceNode();
				// A bare host gets the TCPIP transport prefix, and every address gets a "::"
				// separator before the log name, e.g. "host" becomes "TCPIP::host::TWGRas.log".
				if (loggerAddr.length() > 0) {
					if (loggerAddr.indexOf("::") < 0) {
						loggerAddr = "TCPIP::" + loggerAddr;
					}
					loggerAddr += "::";
				}
				loggerAddr += logName;
				
				boolean sent = false;
				// bitmask for all log types, plus HIGH frequency if requested
				int types = 0x7FFFFFFF | (showHigh ? 0x80000000 : 0);
				// Retries without delay for as long as the reply is 0xFFFF0002; any other nonzero
				// code ends the program.
				while (!sent) {
					// A mask of -1 sets every component bit, which is how "all components" is
					// sent.
					TWGRasWatchCommand cmd = new TWGRasWatchCommand(loggerAddr, allcomps ? -1L : mask, types);
					sn.SendCommand(cmd);
					long rc = cmd.ReturnCode();
					if (rc == 0) {
						sent = true;
						System.out.println("");
					} else if (rc == 0xFFFF0002L) { // keep retrying on this return code
						System.out.print(".");
					} else {
						System.out.println("Error updating RAS logger parms (rc=" + Command.ReturnCodeToString(rc) + ")");
						sn.Close();
						System.exit(-1);
					}
				}
			} catch (InterruptedException e) {
				System.out.println("Exception updating RAS logger parms: " + e);
			} catch (ServiceNodeException e) {
				System.out.println("Exception updating RAS logger parms: " + e);
			}
		}

        formatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");
        if (allcomps) {
        	System.out.println("Viewing log for all components");
        } else {
        	System.out.println("Viewing log for component mask: " + Long.toHexString(mask));
        }
        // populate the comp bit/name keytable
        for (int i=0; i < compFlags.length; i++) {
        	compids.InsertObject(compFlags[i], compNames[i]);
        }

		// ok is never cleared here, so this loop runs until the process is stopped or exits on an
		// error.
		while (ok) {
            try {
            	in = new RandomAccessFile(logName, "r");
            	len = in.length();
            } catch (IOException e) {
				System.out.println("Log file \"" + logName + "\" not found.");
				System.exit(-1);
            }

	        // Without -dump the first pass starts at the current end, so only new lines are shown.
	        if (firstTime) {
				firstTime = false;
				if (!showAll) {
				    pos = len; // do not update position unless -dump
				}
	        } else if (len < pos) { // rollover
	            pos = 0; // start over from the top
	            System.out.println("\n** NEW LOG FILE **");
	        }
			// run update five times, waiting "waittime" milliseconds after each
			Long waitObj = new Long(0);
			// The file is reopened after every five polls so that a rolled-over file is noticed by
			// the length check above.
			for (int i=0; i < 5; i++) {
		        update();
		        synchronized(waitObj) {
		        	try {
			        	waitObj.wait(waittime);
			        } catch (InterruptedException e) {
		        	}
	        	}
			}
			
            try {
	            in.close();
	            in = null;
            } catch (IOException iox) {
				System.out.println("Log file \"" + logName + "\" got IO Exception on close.");
				System.exit(-1);
            }
		}
    }

    /**
     * Reads any new data from the log file and prints the messages
     * that pass the type and component filters.
     */
    public static void update() {
        try {
            in.seek(pos); // position at current file position
        } catch (IOException e) {
            // ignore for now
            System.out.println("IOException on seek");
        }

        boolean eof = false;
        TWGRasMsg msg = new TWGRasMsg();
		try {
			while (!eof) {
				long oldpos = pos;
				try {
					// Fills only the free tail of buf after any carried-over bytes, so a message
					// split across reads is kept whole.
					in.readFully(buf, bytesinbuf, 8192-bytesinbuf);
				} catch (EOFException e) {
	                eof = true; // assume we hit the end of file
				} catch (IOException e) {
	                eof = true; // got another IOException, try to continue (or gracefully close)
				}
				// The position comes from the file pointer because readFully may have read part of
				// the request before hitting EOF.
				pos = in.getFilePointer();
				long bytesread = pos - oldpos;
				
				// Backoff doubles when nothing was read, 2000, 4000, 8000, then stops; any data
				// resets it to 2000.
				if (bytesread < 1) { // no data read
					if (waittime < MAXWAITTIME) { // wait longer time next time
						waittime *= 2;
					}
				} else {
					waittime = MINWAITTIME;
				}
				
				bytesinbuf += bytesread;
				TWGByteArrayInputStr inbytes = new TWGByteArrayInputStr(buf, 0, bytesinbuf);
				int availbytes = inbytes.available();
				// kind of dangerous to write without any call to flush, but
				// we'll try to get timely (and complete) dumps to the display
				try {
					// Messages are parsed only while more than 4096 bytes remain, so that a
					// message cut off by the read is not parsed; at EOF the remainder is drained.
					while (availbytes > 4096 || (eof && availbytes > 0)) {
						msg.readTWGByteArray(inbytes);
						availbytes = inbytes.available();

						// The top bit of the type marks high-frequency messages, which are hidden
						// unless -h was given.
						if (  (showHigh  || ((msg.type() & 0x80000000) == 0))
						  &&  (allcomps || ((msg.component() & mask) != 0))) {
						
							StringBuffer sb = new StringBuffer();
							formatter.format(msg.timeStamp, sb, fp);
							addLevel(sb, msg.level()); 
							if (showIds) {
								sb.append((String) compids.FindObject(msg.component()));
							}
							sb.append(msg.text());
							System.out.println(sb.toString());
						}
					}
				} catch (UTFDataFormatException e) {
	                // Ending the pass leaves the undecoded bytes in buf, and the next pass retries
	                // from the same spot.
	                eof = true; // got a format error, don't try and continue from here
				} catch (Exception e) {
	                eof = true; // incomplete message, keep the remainder for the next pass
				}
				if (availbytes > 0) {
					// Moves the unparsed tail to the front of buf for the next read.
					System.arraycopy(buf, (bytesinbuf-availbytes), buf, 0, availbytes);
				}
				bytesinbuf = availbytes;
			}
			
		} catch (Exception e) { // ignore all other errors
		}
    }

	/**
	 * Appends a marker for the level; values with the top bit set map the same as their plain
	 * values, and levels not listed add nothing.
	 */
	public static void addLevel(StringBuffer sb, int lvl)
	{
		switch (lvl)
		{
			case 0x80000001:
			case 1:
			{
				sb.append(" -> ");
				break;
			}
			case 0x80000002:
			case 2:
			{
				sb.append(" <- ");
				break;
			}
			case 0x80000003:
			case 3:
			{
				sb.append(" <> ");
				break;
			}
			case 0x80000004:
			case 4:
			{
				sb.append(" -- ");
				break;
			}
			case 0x80000040:
			case 64:
			{
				sb.append(" ## ");
				break;
			}
			case 0x80000080:
			case 128:
			{
				break;
			}
			case 32:
			{
				sb.append(" !! ");
				break;
			}
		}
	}


    /**
     * Parse the command line, setting the variables.
     *
     * @param  argv argument vector of command line strings from main
     * @return boolean	true if arguments cause exception
     */ 
    private static boolean ParseCommandLine (String[] argv) {
		String arg = "";
        boolean syntaxError = false;

		// put defined component prefixes into a keytable for lookup below
		HashTbl compkeys = new HashTbl();
		int count = compNames.length;
		for (int i=0; i < count; i++) {
			// Components are keyed by their first three letters and by their full name, so an
			// option such as -eng or -engine selects "engine".
			compkeys.put(compNames[i].substring(0,3), new Long(compFlags[i]));
			compkeys.put(compNames[i].trim(), new Long(compFlags[i]));
		}
				
		// Process the command line
		for (int i=0; i < argv.length && !syntaxError; i++) {
			if (argv[i].startsWith("/") || argv[i].startsWith("-")) {
				arg = argv[i].substring(1);
				StringTokenizer st = new StringTokenizer(arg,"=");
				// "-mask=ff" splits into keyword "mask" and parameter "ff".
				String keyword = st.nextToken();
				if (keyword.equals("?")) {
					cmdSyntax();
					syntaxError = true;
				} else if (keyword.equalsIgnoreCase("D") || keyword.equalsIgnoreCase("DUMP")) {
					showAll = true;
				} else if (keyword.equalsIgnoreCase("H") || keyword.equalsIgnoreCase("HIGH")) {
					showHigh = true;
				} else if (keyword.equalsIgnoreCase("C")) {
					showIds = true;
				} else if (keyword.equalsIgnoreCase("MASK")) {
					// With no "=" value nextToken throws instead of returning null, and the
					// exception is not caught here.
					String parm = st.nextToken();
					if (parm == null) { // error
						syntaxError = true;
						System.out.println("Invalid mask specified");
					 } else {
						// Parsed as signed hex, so a 16-digit value with the top digit 8 or higher
						// throws.
						mask = Long.parseLong(parm, 16);
						allcomps = false; // filter by the given mask
					}
				} else if (keyword.equalsIgnoreCase("W")) { // -w
					loggerAddr = "";
					raswatch = true; // update local logger, show raswatch syntax
				} else if (keyword.equalsIgnoreCase("U")) { // -u=<ipcaddr>
					try {
						loggerAddr = st.nextToken();
					} catch (Exception e) {
						loggerAddr = "";
					}
				} else {
					// is this a 3-char comp prefix for one of our known comps?
					Long compval = null;
					try { // try to lookup what we were given
						// Keywords shorter than three characters throw here and are reported below
						// as invalid.
						compval = (Long) compkeys.get(keyword.toLowerCase());
						if (compval == null) {
							compval = (Long) compkeys.get(keyword.substring(0,3).toLowerCase());
						}
					} catch (Exception e) { // report as error below
					}
					
					if (compval != null) {
						allcomps = false; // no longer showing all components
						// Several component options are ORed together into one mask.
						mask |= compval.longValue();
					} else {
						syntaxError = true;
						System.out.println("Invalid argument: " + argv[i]);
						cmdSyntax();
					}
				}
			} else {
				// assume filename to process messages from
				logName = argv[i];
			}
		}
		return syntaxError;
	}

    //------------------------
    // The help display methods
    //-------------------------
    private static void cmdSyntax() {
    	System.out.println();
    	if (raswatch) {
	    	System.out.print("raswatch");
    	} else {
	    	System.out.print("rasview [-u=<ipcaddr>]");
    	}
		System.out.println(" [-c] [-d] [-h] [-mask=xxxxxxxxxxxxxxxx] [-component] [filename]");
		System.out.println();
		System.out.println("where: filename default is TWGRas.log");
		if (!raswatch) {
			System.out.println("  -u=<ipcaddr>           = update logger parms (default ipcaddr is local)");
		}
		System.out.println("  -c                     = show component identifiers");
		System.out.println("  -d or -dump            = dump log before viewing updates");
		System.out.println("  -h or -high            = show \"high use\" messages");
		System.out.println("  -mask=xxxxxxxxxxxxxxxx = component mask (up to 16 hex digits)");
		System.out.println("  -component is one of the following components (default is all):");
		System.out.print("     ");
		// Counts from 1 so that a line break follows every fourth name.
		for (int i=1; i <= compNames.length; i++) {
			System.out.print(compNames[i-1]);
			if (i%4 == 0) {
				System.out.print("\n     ");
			}
		}
		System.out.println();
    }
} // rasview
