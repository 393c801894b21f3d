/*
 * Holds a fixed table of 32 logical-drive parameter objects, all built from one shared
 * AdapterLimits. getVirtDrv and setVirtDrv map a slot number to the numbered field.
 * validVirtDrvCount starts at the limits' maximum logical drive count and bounds every scan, so
 * the free-slot search, both counts and contains only look at slots below it. A slot counts as
 * free when its bState is zero. toDebugString reports the valid, free and used counts from these
 * scans.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class LdTable extends StorageData implements Cloneable, Serializable, Debuggable
{

	static final long	serialVersionUID	= 7130893517109055834L;

	/**
	 * The constructor hands this same object, by reference, to every slot it creates.
	 */
	private AdapterLimits limits;
	/**
	 * Each scan calls getVirtDrv on every index below this count and dereferences the result, and
	 * getVirtDrv returns null above 31, so the count must not exceed 32 or the scans throw
	 * NullPointerException.
	 */
	private int validVirtDrvCount;

	/**
	 * The 32 slots are separate fields rather than an array, and getVirtDrv and setVirtDrv turn an
	 * index into the matching field.
	 */
	public VirtDrvParms oVirtDrv0;
	public VirtDrvParms oVirtDrv1;
	public VirtDrvParms oVirtDrv2;
	public VirtDrvParms oVirtDrv3;
	public VirtDrvParms oVirtDrv4;
	public VirtDrvParms oVirtDrv5;
	public VirtDrvParms oVirtDrv6;
	public VirtDrvParms oVirtDrv7;
	public VirtDrvParms oVirtDrv8;
	public VirtDrvParms oVirtDrv9;
	public VirtDrvParms oVirtDrv10;
	public VirtDrvParms oVirtDrv11;
	public VirtDrvParms oVirtDrv12;
	public VirtDrvParms oVirtDrv13;
	public VirtDrvParms oVirtDrv14;
	public VirtDrvParms oVirtDrv15;
	public VirtDrvParms oVirtDrv16;
	public VirtDrvParms oVirtDrv17;
	public VirtDrvParms oVirtDrv18;
	public VirtDrvParms oVirtDrv19;
	public VirtDrvParms oVirtDrv20;
	public VirtDrvParms oVirtDrv21;
	public VirtDrvParms oVirtDrv22;
	public VirtDrvParms oVirtDrv23;
	public VirtDrvParms oVirtDrv24;
	public VirtDrvParms oVirtDrv25;
	public VirtDrvParms oVirtDrv26;
	public VirtDrvParms oVirtDrv27;
	public VirtDrvParms oVirtDrv28;
	public VirtDrvParms oVirtDrv29;
	public VirtDrvParms oVirtDrv30;
	public VirtDrvParms oVirtDrv31;

	public LdTable(AdapterLimits limits)
	{
		this.limits = limits;
		// Because the count comes from the limits, scans skip slots beyond the limits' logical
		// drive maximum, although all 32 slots are still created below.
		this.validVirtDrvCount = limits.iMaxLogicalDrives;
		// Each slot gets its own VirtDrvParms, but all of them share the same limits object.
		oVirtDrv0 = new VirtDrvParms(this.limits);
		oVirtDrv1 = new VirtDrvParms(this.limits);
		oVirtDrv2 = new VirtDrvParms(this.limits);
		oVirtDrv3 = new VirtDrvParms(this.limits);
		oVirtDrv4 = new VirtDrvParms(this.limits);
		oVirtDrv5 = new VirtDrvParms(this.limits);
		oVirtDrv6 = new VirtDrvParms(this.limits);
		oVirtDrv7 = new VirtDrvParms(this.limits);
		oVirtDrv8 = new VirtDrvParms(this.limits);
		oVirtDrv9 = new VirtDrvParms(this.limits);
		oVirtDrv10 = new VirtDrvParms(this.limits);
		oVirtDrv11 = new VirtDrvParms(this.limits);
		oVirtDrv12 = new VirtDrvParms(this.limits);
		oVirtDrv13 = new VirtDrvParms(this.limits);
		oVirtDrv14 = new VirtDrvParms(this.limits);
		oVirtDrv15 = new VirtDrvParms(this.limits);
		oVirtDrv16 = new VirtDrvParms(this.limits);
		oVirtDrv17 = new VirtDrvParms(this.limits);
		oVirtDrv18 = new VirtDrvParms(this.limits);
		oVirtDrv19 = new VirtDrvParms(this.limits);
		oVirtDrv20 = new VirtDrvParms(this.limits);
		oVirtDrv21 = new VirtDrvParms(this.limits);
		oVirtDrv22 = new VirtDrvParms(this.limits);
		oVirtDrv23 = new VirtDrvParms(this.limits);
		oVirtDrv24 = new VirtDrvParms(this.limits);
		oVirtDrv25 = new VirtDrvParms(this.limits);
		oVirtDrv26 = new VirtDrvParms(this.limits);
		oVirtDrv27 = new VirtDrvParms(this.limits);
		oVirtDrv28 = new VirtDrvParms(this.limits);
		oVirtDrv29 = new VirtDrvParms(this.limits);
		oVirtDrv30 = new VirtDrvParms(this.limits);
		oVirtDrv31 = new VirtDrvParms(this.limits);
	}

	public int getValidVirtDrvCount()
	{
		return validVirtDrvCount;
	}

	public void setValidVirtDrvCount(int validVirtDrvCount)
	{
		this.validVirtDrvCount = validVirtDrvCount;
	}

	public int getFreeSlot()
	{
		// Returns the lowest index whose bState is zero, or -1 when every slot below the count is
		// in use or the count is zero or negative.
		for (int slot = 0; slot < validVirtDrvCount; slot++)
			if (getVirtDrv(slot).bState == 0)
				return slot;
		return -1;
	}

	public int getFreeSlotCount()
	{
		int count = 0;
		for (int slot = 0; slot < validVirtDrvCount; slot++)
			if (getVirtDrv(slot).bState == 0)
				count++;
		return count;
	}

	public int getUsedSlotCount()
	{
		// Derived rather than counted: with a count of 8 and 3 free slots it reports 5, and it
		// rescans the slots on each call.
		return validVirtDrvCount - getFreeSlotCount();
	}

	public VirtDrvParms getVirtDrv(int virtDrvIndex)
	{
		// Indexes 0 to 31 map to the field with the same number; any other index, negatives
		// included, returns null.
		switch (virtDrvIndex)
		{
		case 0:
			return oVirtDrv0;
		case 1:
			return oVirtDrv1;
		case 2:
			return oVirtDrv2;
		case 3:
			return oVirtDrv3;
		case 4:
			return oVirtDrv4;
		case 5:
			return oVirtDrv5;
		case 6:
			return oVirtDrv6;
		case 7:
			return oVirtDrv7;
		case 8:
			return oVirtDrv8;
		case 9:
			return oVirtDrv9;
		case 10:
			return oVirtDrv10;
		case 11:
			return oVirtDrv11;
		case 12:
			return oVirtDrv12;
		case 13:
			return oVirtDrv13;
		case 14:
			return oVirtDrv14;
		case 15:
			return oVirtDrv15;
		case 16:
			return oVirtDrv16;
		case 17:
			return oVirtDrv17;
		case 18:
			return oVirtDrv18;
		case 19:
			return oVirtDrv19;
		case 20:
			return oVirtDrv20;
		case 21:
			return oVirtDrv21;
		case 22:
			return oVirtDrv22;
		case 23:
			return oVirtDrv23;
		case 24:
			return oVirtDrv24;
		case 25:
			return oVirtDrv25;
		case 26:
			return oVirtDrv26;
		case 27:
			return oVirtDrv27;
		case 28:
			return oVirtDrv28;
		case 29:
			return oVirtDrv29;
		case 30:
			return oVirtDrv30;
		case 31:
			return oVirtDrv31;
		default:
			return null;
		}
	}

	public void setVirtDrv(int virtDrvIndex, VirtDrvParms virtDrv)
	{
		// Indexes outside 0 to 31 fall through the switch with no effect and no error, and a null
		// argument is stored as given.
		switch (virtDrvIndex)
		{
		case 0:
			oVirtDrv0 = virtDrv;
			break;
		case 1:
			oVirtDrv1 = virtDrv;
			break;
		case 2:
			oVirtDrv2 = virtDrv;
			break;
		case 3:
			oVirtDrv3 = virtDrv;
			break;
		case 4:
			oVirtDrv4 = virtDrv;
			break;
		case 5:
			oVirtDrv5 = virtDrv;
			break;
		case 6:
			oVirtDrv6 = virtDrv;
			break;
		case 7:
			oVirtDrv7 = virtDrv;
			break;
		case 8:
			oVirtDrv8 = virtDrv;
			break;
		case 9:
			oVirtDrv9 = virtDrv;
			break;
		case 10:
			oVirtDrv10 = virtDrv;
			break;
		case 11:
			oVirtDrv11 = virtDrv;
			break;
		case 12:
			oVirtDrv12 = virtDrv;
			break;
		case 13:
			oVirtDrv13 = virtDrv;
			break;
		case 14:
			oVirtDrv14 = virtDrv;
			break;
		case 15:
			oVirtDrv15 = virtDrv;
			break;
		case 16:
			oVirtDrv16 = virtDrv;
			break;
		case 17:
			oVirtDrv17 = virtDrv;
			break;
		case 18:
			oVirtDrv18 = virtDrv;
			break;
		case 19:
			oVirtDrv19 = virtDrv;
			break;
		case 20:
			oVirtDrv20 = virtDrv;
			break;
		case 21:
			oVirtDrv21 = virtDrv;
			break;
		case 22:
			oVirtDrv22 = virtDrv;
			break;
		case 23:
			oVirtDrv23 = virtDrv;
			break;
		case 24:
			oVirtDrv24 = virtDrv;
			break;
		case 25:
			oVirtDrv25 = virtDrv;
			break;
		case 26:
			oVirtDrv26 = virtDrv;
			break;
		case 27:
			oVirtDrv27 = virtDrv;
			break;
		case 28:
			oVirtDrv28 = virtDrv;
			break;
		case 29:
			oVirtDrv29 = virtDrv;
			break;
		case 30:
			oVirtDrv30 = virtDrv;
			break;
		case 31:
			oVirtDrv31 = virtDrv;
			break;
		}
	}

	public int contains(VirtDrvParms virtDrv)
	{
		for (int i = 0; i < getValidVirtDrvCount(); i++)
		{
			// Returns the first matching index, so with duplicates the lowest one wins; equals is
			// called on the slot, so a slot set to null throws NullPointerException.
			if (getVirtDrv(i).equals(virtDrv))
				return i;
		}

		return -1;
	}

	/**
	 * Returns a string containing diagnostic information about <code>this</code>.
	 * 
	 * @return A string containing diagnostic information about <code>this</code>.
	 */
	@Override
	public String toDebugString()
	{
		StringBuffer sb = new StringBuffer();
		String nl = System.getProperty("line.separator");
		sb.append("LdTable").append(nl);
		// The free count scans the slots once, and the used count scans them again through
		// getUsedSlotCount.
		sb.append("Valid logical drive count: ").append(getValidVirtDrvCount()).append(nl);
		sb.append("Free slot count:           ").append(getFreeSlotCount()).append(nl);
		sb.append("Used slot count:           ").append(getUsedSlotCount()).append(nl);
		// trim removes the line separator appended after the last line.
		return sb.toString().trim();
	}

}
