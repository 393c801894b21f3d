package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  RAID level codes used here: 0, 1, 3, 4 and 5 for the plain levels,
 *  9 for the RAID 0 type, 11 for 1E, 52 for 5EE, 94 for 5E, 100 for 00,
 *  110 for 10, 111 for 1E0 and 150 for 50.
 */
public class RaidLevel implements Constants
{

	/**
	 * Drives' worth of space set aside by the 5EE and 5E formulas below. For example, 6 drives of
	 * 100 bytes in 5EE keep (6 - 2) * 100 = 400.
	 */
	private static final int NUM_FAILURES = 2;


	/**
	 *  This method calculates how much usable space an array of a certain
	 *  size would be on a given raid level. Will not work for all raid
	 *  levels. (only works for those that are implemented)
	 *
	 * @param:  totalsize: the number of bytes used by all hard drives in
	 *          the array.
	 * @param:  numDrives: the number of drives in the array.
	 * @param:  raidLevel: the raid level code.
	 * @param:  driveSize: the number of bytes would be taken up by
	 *          each drive.
	 */
	public static int calculateMaxDataSize(int totalsize,
                                           int numDrives,
                                           int raidLevel,
                                           int driveSize)
	{
		// All sizes are int, and every division truncates. Unknown codes, including 9, give 0.
		int retVal = 0;

		switch(raidLevel) {
			case 0:
				retVal =
					totalsize;
				break;
			case 1:
				retVal =
					totalsize / 2;
				break;
			case 11:
				retVal =
					totalsize / 2;
				break;
			case 3:
			case 4:
			case 5:
				// Dividing before multiplying drops the remainder: 1000 bytes on 3 drives gives
				// 333 * 2 = 666. A numDrives of 0 throws ArithmeticException.
				retVal =
					(totalsize / numDrives)* (numDrives - 1);
				break;
			case 52:
				int dataSize = driveSize;
				// 5EE uses driveSize, not totalsize.
				retVal =
					(numDrives - NUM_FAILURES) * driveSize;
				break;
			case 94:
				int  driveStripeSize = totalsize / numDrives;
				// 5E capacity comes from the per-drive size alone. For example, 4 drives of 100
				// give 198 (see calculate5EData).
				int  maxDataSizeScenario1 =
					calculate5EMaxDataSize(numDrives, driveSize);

				retVal =
					maxDataSizeScenario1;
				break;
			case 100:
				retVal =
					totalsize;
				break;
			case 110:
				retVal =
					totalsize / 2;
				break;
			case 111:
				retVal =
					totalsize / 2;
				break;
			case 150:
				retVal =
					(totalsize / numDrives)* (numDrives - 1);
				break;
			default:
				retVal =
					0;
				break;
		}
		return retVal;
	}


	/**
	 * Calculates the parity size that goes with the given amount of data.
	 */
	public final static int calculateParitySizeFromData(int dataSize,
												  int numDrives,
												  int raidLevel)
	{
		int retVal = 0;

		switch (raidLevel) {
			case 0:
				retVal = 0;
				break;
			case 1:
				retVal = dataSize;
				break;
			case 11:
				retVal = dataSize;
				break;
			case 3:
				// Parity is one drive's share of the data: 600 bytes of data over 4 drives gives
				// 200. A numDrives of 1 throws ArithmeticException.
				retVal = dataSize / (numDrives - 1);
				break;
			case 4:
				retVal = dataSize / (numDrives - 1);
				break;
			case 5:
				retVal = dataSize / (numDrives - 1);
				break;
			case 52:
				// 5EE spreads data over numDrives - 2 drives, so 2 drives throw
				// ArithmeticException.
				retVal = dataSize / (numDrives - NUM_FAILURES);
				break;
			case 94:
				retVal = dataSize / (numDrives - 1);
				break;
			case 100:
				retVal = 0;
				break;
			case 110:
				retVal = dataSize;
				break;
			case 111:
				retVal = dataSize;
				break;
			case 150:
				retVal = dataSize / (numDrives - 1);
				break;
			default:
				retVal = 0;
				break;
		}
		return retVal;
	}



	/**
	 * Calculates the parity size (not rebuild, parity) required for a 
     * single drive, given the total array size
	 */
	public final static int calculateParitySize(int size,
                                                int numDrives,
                                                int raidLevel)
	{
		int retVal = 0;

		switch (raidLevel) {
			case 0:
				retVal = 0;
				break;
			case 1:
			case 11:
				retVal = size / 2;
				break;
			case 3:
			case 4:
			case 5:
			case 52:
			case 94:
				// Parity is one drive's slice of the whole array: 1000 bytes over 4 drives gives
				// 250. Mirrored levels give half instead.
				retVal = size / numDrives;
				break;
			case 100:
				retVal = 0;
				break;
			case 110:
				retVal = size / 2;
				break;
			case 111:
				retVal = size / 2;
				break;
			case 150:
				retVal = size / numDrives;
				break;
			default:
				retVal = 0;
				break;
		}
		return retVal;
	}


	/**
	 *  Usable data space of a 5E layout with the given number of drives
	 *  and the given size per drive.
	 */
	private static final int calculate5EMaxDataSize(int numDrives, int maxPerDrive)
	{
		// With two spares, this is the space of numDrives - 2 drives, rounded down to a multiple
		// of numDrives - 1.
		return calculate5EData(maxPerDrive, numDrives, NUM_FAILURES, 1);
	}



	/*  This method finds the smallest sized drive in a
	 *  collection of drives.
	 */
	public final static int smallestSizeDrive(Vector drives)
	{
		// 0 doubles as "nothing found", so a null or empty vector returns 0. Every element must be
		// a HardDrive, or the cast throws ClassCastException.
		int smallIndex = 0;

		if (drives != null) {
			Enumeration deviceList = drives.elements();

			while (deviceList.hasMoreElements()) {
				HardDrive drive = (HardDrive) deviceList.nextElement();
				if ((drive.getSize() < smallIndex) || (smallIndex == 0)) { // 0 means no size found yet
					smallIndex = drive.getSize();
				}
			}
		}
		return smallIndex;
	}


	/**
	 *  This method determines the amount of usable data space provided by
	 *  the given drives, with space set aside for the given number of
	 *  spares; it recurses once per spare.
	 */
	private final static int calculate5EData(int maxPerDrive,
											 int numSubDrives,
											 int numSpares,
											 int unitsPerSpare)
	{
		int answer = 0;
		// With more than one spare, the space of the non-spare drives is rounded down to a
		// multiple of numSubDrives - 1. The result is then the smaller of that and the layout with
		// one drive and one spare fewer. For example, with 100 per drive, 4 drives and 2 spares:
		// (200 / 3) * 3 = 198 against 100 * 2 = 200, so 198.
		if (numSpares > 1) {
			// Products are int and wrap past Integer.MAX_VALUE. A numSubDrives equal to
			// unitsPerSpare throws ArithmeticException.
			answer = (((maxPerDrive * (numSubDrives - numSpares)) / (numSubDrives - unitsPerSpare)) * (numSubDrives - 1));
			int scenario2 = calculate5EData(maxPerDrive, numSubDrives - unitsPerSpare, numSpares - unitsPerSpare, unitsPerSpare);
			if (scenario2 < answer) {
				answer = (scenario2 / (numSubDrives - unitsPerSpare) * (numSubDrives - unitsPerSpare));
			}
		} else {
			// With one spare left, every drive but one unit holds data.
			answer = maxPerDrive * (numSubDrives - unitsPerSpare);
		}

		return answer;
	}



	/**
	 *  This method calculates the number of drives that would have to be
	 *  added so that the array's usable space covers the data space of its
	 *  first logical drive. Returns -1 if that cannot be determined.
	 */
	public final static int getAdditionalDriveCount(BasicArray array)
	{
		int addNum = 0;
		Vector devices = array.getPhysicalDeviceCollection(null);
		LogicalDrive tempDriver = array.getFirstLogicalDrive();

		if (tempDriver == null) {
			return -1;
		}

		// An array of exactly 3 drives always starts by counting one added drive.
		if (devices.size() == 3) addNum++;

		// This calculates the data size taking into account any added drives
		int maxDataSizePerDrive = calculate5EData(RaidLevel.smallestSizeDrive(devices), (devices.size() + addNum), 2, 1);

		// Adds drive until max data size is same as the logical drive
		while( maxDataSizePerDrive < tempDriver.getDataSpace())
		{
			// no usable size, adding drives will not help
			if( maxDataSizePerDrive == 0 ) {
				// A capacity of 0 returns -1 at once. When the smallest drive size is 0, no number
				// of added drives raises it, so the loop would not end.
				return -1;
			}
			// For example, with 3 drives of 100 and a data space of 250: 4 drives give 198 and 5
			// give 300, so 2 is returned.
			addNum++;
			maxDataSizePerDrive = calculate5EData(RaidLevel.smallestSizeDrive(devices), (devices.size() + addNum), 2, 1 );
		}

		return addNum;
	}



	/**
	 * Maps a spanned code to the level of its sub logical drives: 100 to 0, 110 and 111 to 1, and
	 * 150 to 5. Any other code gives 0, the same as 100.
	 */
	public final static int getSLDLevel( int raidLevel )
	{
		int retVal = 0;

		switch ( raidLevel )
		{
			case 100:
					retVal = 0;
				break;
			case 110:
					retVal = 1;
				break;
			case 111:
					retVal = 1;
				break;
			case 150:
					retVal = 5;
		}

		return retVal;
	}



	/**
	 * Reverse of getSLDLevel for 0, 1, 5 and 11. Because 1 maps to 110, code 111 does not
	 * round-trip through getSLDLevel. Other codes give 0.
	 */
	public final static int getHLDLevel( int raidLevel )
	{
		int retVal = 0;

		switch ( raidLevel )
		{
			case 0:
					retVal = 100;
					break;
			case 1:
					retVal = 110;
					break;
			case 5:
					retVal = 150;
					break;
			case 11:
					retVal = 111;
		}

		return retVal;
	}



	/**
	 * Only the four spanned codes have a name; any other code gives an empty string.
	 */
	public final static String getHLDString( int raidLevel )
	{
		String retVal = "";

		switch (raidLevel) {
			case 100:
					retVal = JCRMUtil.getNLSString("RAID00");
					break;
			case 110:
					retVal = JCRMUtil.getNLSString("RAID10");
					break;
			case 111:
					retVal = JCRMUtil.getNLSString("RAID1E0");
					break;
			case 150:
					retVal = JCRMUtil.getNLSString("RAID50");
					break;
			default:
					break;
		}
		return retVal;
	}



	/**
	 * Plain levels return the bare digit, not a localized string. getRaidLevel parses these same
	 * digits back.
	 */
	public final static String getString(int raidLevel)
	{
		String retVal = "";
		switch(raidLevel) {
			case 100:
				retVal =
					JCRMUtil.getNLSString("RAID00");
				break;
			case 9:
				retVal = JCRMUtil.getNLSString("infoLogDriveRAID0");
				break;
			case 0:
				retVal ="0";
				break;
			case 110:
				retVal = JCRMUtil.getNLSString("RAID10");
				break;
			case 111:
				retVal = JCRMUtil.getNLSString("RAID1E0");
				break;
			case 1:
				retVal ="1";
				break;
			case 11:
				retVal =
					JCRMUtil.getNLSString("infoLogDriveRAID1E");
				break;
			case 150:
				retVal =
					JCRMUtil.getNLSString("RAID50");
				break;
			case 3:
				retVal ="3";
				break;
			case 4:
				retVal ="4";
				break;
			case 5:
				retVal ="5";
				break;
			case 52:
				retVal =
					JCRMUtil.getNLSString("infoLogDriveRAID5EE");
				break;
			case 94:
				retVal =
					JCRMUtil.getNLSString("infoLogDriveRAID5E");
				break;
			default:
				retVal ="";
				break;
		}
		return retVal;
	}

	/**
	 * Code 9 has no text here and gives an empty string.
	 */
	public final static String getVerboseString(int raidLevel)
	{
		String retVal = "";

		switch (raidLevel) {
			case 100:
				retVal = JCRMUtil.getNLSString("logPanelRAID00");
				break;
			case 0:
				retVal =
					JCRMUtil.getNLSString("logPanelRAID0");
				break;
			case 110:
				retVal = JCRMUtil.getNLSString("logPanelRAID10");
				break;
			case 111:
				retVal = JCRMUtil.getNLSString("logPanelRAID1E0");
				break;
			case 1:
				retVal =
					JCRMUtil.getNLSString("logPanelRAID1");
				break;
			case 11:
				retVal = JCRMUtil.getNLSString("logPanelRAID1E");
				break;
			case 150:
				retVal = JCRMUtil.getNLSString("logPanelRAID50");
				break;
			case 3:
				retVal =
					JCRMUtil.getNLSString("logPanelRAID3");
				break;
			case 4:
				retVal =
					JCRMUtil.getNLSString("logPanelRAID4");
				break;
			case 5:
				retVal =
					JCRMUtil.getNLSString("logPanelRAID5");
				break;
			case 52:
				retVal = JCRMUtil.getNLSString("logPanelRAID5EE");
				break;
			case 94:
				retVal = JCRMUtil.getNLSString("logPanelRAID5E");
				break;
			default:
				retVal = "";
				break;
		}

		return retVal;
	}


	/**
	 * Returns the appropriate raid level for a particular incoming string
	 * @param s the string that is to be translated to the appropriate
	 * raid level
	 */

	public final static int getRaidLevel(String s)
	{
	    // A null string throws NullPointerException. Localized names are compared in order, so if
	    // two keys translate to the same text, the first wins. The infoLogDriveRAID0 text maps to
	    // 0, not 9. Unmatched strings give -1.
	    if (s.equals("0")) {
			return 0;
		} else if (s.equals("1")) {
			return 1;
		} else if (s.equals(JCRMUtil.getNLSString("infoLogDriveRAID1E"))) {
			return 11;
		} else if (s.equals("3")) {
			return 3;
		}
		else if (s.equals("4")) {
			return 4;
		}
		else if (s.equals("5")) {
			return 5;
		}
		else if (s.equals(JCRMUtil.getNLSString("infoLogDriveRAID5E"))) {
				return 94;
		} else if (s.equals(JCRMUtil.getNLSString("infoLogDriveRAID5EE"))) {
				return 52;
		}
		else if (s.equals(JCRMUtil.getNLSString("RAID00"))) {
			return 100;
		}
		else if (s.equals(JCRMUtil.getNLSString("RAID10"))) {
			return 110;
		}
		else if (s.equals(JCRMUtil.getNLSString("RAID1E0"))) {
			return 111;
		}
		else if (s.equals(JCRMUtil.getNLSString("RAID50"))) {
			return 150;
		}
		else if (s.equals(JCRMUtil.getNLSString("infoLogDriveRAID0"))) {
			return 0;
		} else {
				return -1;
		}
	}
}
