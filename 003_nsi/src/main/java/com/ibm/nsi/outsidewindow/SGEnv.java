package com.ibm.nsi.outsidewindow;

/**
 * How the program was started. The setup launcher tells it through system properties; without
 * them the program behaves as when it runs from the booted CD.
 * <PRE>
 * -DSGBOOTEDCD=false        not running from the booted CD: Exit ends the program only, and the
 *                           pop-ups are placed over the window
 * -DSGNOSPARTITIONS=false   the partition and clear-disk steps leave the disk alone (simulated);
 *                           the RAID configuration tool still runs
 * </PRE>
 */
public class SGEnv
{
	/**
	 * @return true when the program runs from the booted CD, so that ending it shuts the server down
	 */
	public static boolean areWeRunningFromBootedCD()
	{
		// Only "false", in any letter case, turns this off. An unset property or any other value
		// means the booted CD.
		return !"false".equalsIgnoreCase(System.getProperty("SGBOOTEDCD"));
	}

	/**
	 * @return true when the NOS partitions are really created and formatted
	 */
	public static boolean createAndFormatNOSPartitions()
	{
		// As for SGBOOTEDCD: only "false" simulates the disk steps.
		return !"false".equalsIgnoreCase(System.getProperty("SGNOSPARTITIONS"));
	}
}
