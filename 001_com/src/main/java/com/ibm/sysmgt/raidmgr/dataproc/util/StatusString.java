/*
 * Pairs a display string with an integer status; toString yields only the string, and the status
 * picks the icon file name, if any, that goes with it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;

public class StatusString
implements Constants
{
	public static final int INFO = 0;
	private final String string;
	private final int status;
	
	public StatusString (String string)
	{
		this.string = string;
		// Without an explicit status the value is 1, which getDisplayIconFilename maps to no icon.
		status = 1;
	}
	
	public StatusString (String string, int status)
	{
		this.string = string;
		this.status = status;
	}

	public final String getString()
	{
		return string;
	}
	
	public final int getStatus()
	{
		return status;
	}
	
	public final String toString()
	{
		return string;
	}

	public String getDisplayIconFilename ()
	{
		switch (status) {
		case 2: return "s_alert.gif";
		case 3: return "s_error.gif";
		case INFO: return "s_info.gif";
		// Status 1 and any other value not listed above give null.
		default: return null;
		}
		
	}

	
}
