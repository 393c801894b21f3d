/*
 * Constants shared by the hot swap panels: hot plug service error codes, checked when a result's
 * return code is -10, and progress bar limits in seconds.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

public class
HotSwapConstants
{
	// slot power states
	public static final int	SLOT_POWER_OFF		= 0;
	public static final int	SLOT_POWER_ON		= 1;
	public static final int	SLOT_POWER_UNKNOWN	= 2;

	// hot plug service error conditions
	public static final int	ERROR_CONNECT_HOT_SERVICE	= -1;
	public static final int	ERROR_HOT_SERVICE_COMMUNICATION	= -2;
	public static final int	ERROR_LATCH_OPEN		= -3;
	public static final int	ERROR_HOT_SERVICE_REQUEST	= -4;

	public static final int POWER_OFF_TIME			= 10;
	/**
	 * Maximum for both the reset and power off progress bars.
	 */
	public static final int RESET_TIME			= 45;
	public static final int CONFIGURE_TIME			= 360;

}
