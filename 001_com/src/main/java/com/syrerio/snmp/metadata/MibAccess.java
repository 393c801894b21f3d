package com.syrerio.snmp.metadata;

/**
 * This class represents MIB access usable as metadata. In an object's definition,
 * ACCESS specifies if an object is accessible and in what manner it can be accessed
 * if it is. MIB access is distinct from community-based access control while the
 * SNMP protocol is running.
 */
public class MibAccess
{

	/**
	 * These are the text forms used in an ACCESS clause. fromString matches them exactly and
	 * case-sensitively, so "Read-Only" maps to UNKNOWN.
	 */
	public static final String S_UNKNOWN = "unknown";
	public static final String S_NOTACCESSIBLE = "not-accessible";
	public static final String S_READONLY = "read-only";
	public static final String S_WRITEONLY = "write-only";
	public static final String S_READWRITE = "read-write";
	public static final String S_READCREATE = "read-create";
	public static final String S_FORNOTIFY = "accessible-for-notify";

	/**
	 * The allows methods and toString switch on these codes, and any value outside 0 to 6 is
	 * handled the same as UNKNOWN in each of them.
	 */
	public static final int UNKNOWN = 0;
	public static final int NOTACCESSIBLE = 1;
	public static final int READONLY = 2;
	public static final int WRITEONLY = 3;
	public static final int READWRITE = 4;
	public static final int READCREATE = 5;
	public static final int FORNOTIFY = 6;


	/**
	 * Returns whether this access level allows <i>create</i> or not.
	 *
	 * @param input One of the access levels defined in this class.
	 * @return <i>true</i> if the access levels allow <i>create</i>, <i>false</i> otherwise.
	 */
	public static boolean allowsCreate (int input)
	{
		// Only READCREATE permits creation; READWRITE does not.
		switch (input)
		{
		case UNKNOWN:
			return false;

		case NOTACCESSIBLE:
			return false;

		case READONLY:
			return false;

		case WRITEONLY:
			return false;

		case READWRITE:
			return false;

		case READCREATE:
			return true;

		case FORNOTIFY:
			return false;

		default:
			return false;
		}
	}


	/**
	 * Returns whether this access level allows <i>read</i> or not.
	 *
	 * @param input One of the access levels defined in this class.
	 * @return <i>true</i> if the access levels allow <i>read</i>, <i>false</i> otherwise.
	 */
	public static boolean allowsRead (int input)
	{
		// Read is allowed for read-only, read-write, read-create and accessible-for-notify, and
		// denied for write-only and not-accessible.
		switch (input)
		{
		case UNKNOWN:
			return false;

		case NOTACCESSIBLE:
			return false;

		case READONLY:
			return true;

		case WRITEONLY:
			return false;

		case READWRITE:
			return true;

		case READCREATE:
			return true;

		case FORNOTIFY:
			return true;

		default:
			return false;
		}
	}


	/**
	 * Returns whether this access level allows <i>write</i> or not.
	 *
	 * @param input One of the access levels defined in this class.
	 * @return <i>true</i> if the access levels allow <i>write</i>, <i>false</i> otherwise.
	 */
	public static boolean allowsWrite (int input)
	{
		// Write is allowed only for write-only, read-write and read-create.
		switch (input)
		{
		case UNKNOWN:
			return false;

		case NOTACCESSIBLE:
			return false;

		case READONLY:
			return false;

		case WRITEONLY:
			return true;

		case READWRITE:
			return true;

		case READCREATE:
			return true;

		case FORNOTIFY:
			return false;

		default:
			return false;
		}
	}


	/**
	 * Get the MIB access enumerated constant for the given input string.
	 *
	 * @param input One of the access strings defined in this class.
	 * @return The MIB access constant, or UNKNOWN if it cannot be differentiated.
	 */
	public static int fromString (String input)
	{
		// A null string gives UNKNOWN rather than throwing.
		if (input == null)
		{
			return UNKNOWN;
		}
		else if (input.equals (S_NOTACCESSIBLE))
		{
			return NOTACCESSIBLE;
		}
		else if (input.equals (S_READONLY))
		{
			return READONLY;
		}
		else if (input.equals (S_WRITEONLY))
		{
			return WRITEONLY;
		}
		else if (input.equals (S_READWRITE))
		{
			return READWRITE;
		}
		else if (input.equals (S_READCREATE))
		{
			return READCREATE;
		}
		else if (input.equals (S_FORNOTIFY))
		{
			return FORNOTIFY;
		}
		else
		{
			return UNKNOWN;
		}
	}


	/**
	 * Get a MIB access string from an enumerated constant.
	 *
	 * @param input One of the constants defined in this class.
	 * @return The textual representation of the constant passed, or "unknown",
	 * if a constant was not recognized.
	 */
	public static String toString (int input)
	{
		// Unrecognised codes map to "unknown". So toString(fromString(s)) returns s for each
		// string defined here and "unknown" for anything else, null included.
		switch (input)
		{
		case UNKNOWN:
			return S_UNKNOWN;

		case NOTACCESSIBLE:
			return S_NOTACCESSIBLE;

		case READONLY:
			return S_READONLY;

		case WRITEONLY:
			return S_WRITEONLY;

		case READWRITE:
			return S_READWRITE;

		case READCREATE:
			return S_READCREATE;

		case FORNOTIFY:
			return S_FORNOTIFY;

		default:
			return S_UNKNOWN;
		}
	}

}
