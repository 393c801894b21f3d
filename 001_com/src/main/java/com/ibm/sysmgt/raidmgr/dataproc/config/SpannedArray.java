package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteSpannedArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetArrayOnLineAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SwitchArrayOwnerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncArrayAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt64;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  SpannedArray.java encapsulates the data and logical drives appearing in a disk subsystem spanned array.
 */
public class SpannedArray
	extends Array
	implements Constants
{
	static final long serialVersionUID = 7732860554999395373L;

	/** LogicalDrives array collection for this SpannedArray */
	private LogicalDrives logicalDrives;

	/** Arrays array collection for this SpannedArray */
	private Arrays arrays;

	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SpannedRAIDArray";

	/**
	 *  Creates a SpannedArray with the specified parent adapter and
	 *  ID.
	 *
	 */
	public SpannedArray(Adapter a, int id)
	{
		super(a, id, 0, 0);

		/** create a Logical Drive Collection for all of the logical drives contained by this SpannedArray */
		logicalDrives = new LogicalDrives(a);
		// Passing false only records the parent link. The container is then added explicitly
		// through super.add, so reparenting here would add it twice.
		logicalDrives.setParent(this, false);
		super.add(logicalDrives);

		/** create an Array Collection for all of the arrays contained by this SpannedArray  */
		arrays = new Arrays(a);
		arrays.setParent(this, false);
		super.add(arrays);
	}

	/**
	 *  Creates a SpannedArray with the specified parent adapter, ID,
	 *  array name and preferred owner.
	 *
	 */
	public SpannedArray(Adapter a, int id, String arrayName, String preferredOwner)
	{
		super(a, id, 0, 0, arrayName, preferredOwner);

		/** create a Logical Drive Collection for all of the logical drives contained by this SpannedArray */
		logicalDrives = new LogicalDrives(a);
		// Passing false only records the parent link. The container is then added explicitly
		// through super.add, so reparenting here would add it twice.
		logicalDrives.setParent(this, false);
		super.add(logicalDrives);

		/** create an Array Collection for all of the arrays contained by this SpannedArray  */
		arrays = new Arrays(a);
		arrays.setParent(this, false);
		super.add(arrays);
	}

	public int getType()
	{
		return 2;
	}

	final public Arrays getArraysContainer()
	{
		return arrays;
	}

	final public LogicalDrives getLogicalDrivesContainer()
	{
		return logicalDrives;
	}

	/**
	 *  Protected interface - adds the specified sub-array to this SpannedArray
	 *
	 *  @param child    an array to add to this SpannedArray.
	 */
	protected void addArray(BasicArray child)
	{
		/** delegate to the Arrays class which stores sub-arrays */
		arrays.add(child);
		calculateFreeSpace();
	}

	/**
	 *  Removes the specified sub-arrays from this SpannedArray.
	 *
	 *  @param child    the child to remove from the list of arrays
	 *                  that are part of this SpannedArray.
	 */
	protected boolean removeArray(BasicArray child)
	{
		/** delegate to the Arrays class because it stores sub-arrays */
		boolean result = arrays.remove(child);
		calculateFreeSpace();
		return result;
	}

	protected void removeArray(int index)
	{
		/** delegate to the Arrays class because it stores sub-arrays */
		arrays.remove(arrays.getChildAt(index));
		calculateFreeSpace();
	}

	/**
	 *  Returns an Enumeration of the sub-arrays that are part of this
	 *  SpannedArray.
	 *
	 *  @return an Enumeration of the sub-array children of this parent.
	 */
	public Enumeration enumerateArrays()
	{
		/** delegate to the Arrays class to enumerate i.e. retrieve the arrays */
		return getArrayCollection(null).elements();
	}

	/**
	 *  Removes all of the logical drives and sub-arrays from this
	 *  SpannedArray and resets its size and free space.
	 */
	protected void initialize()
	{
		logicalDrives.removeAll();
		arrays.removeAll();
		// Free space is cleared before size, and calculateFreeSpace is not called, so both stay 0
		// until the next recalculation.
		setFreeSpace(0);
		setSize(0);
	}

	/**
	 *  Returns the number of arrays that are in this SpannedArray.
	 *
	 */
	public int getArrayCount()
	{
		return getArrayCollection(null).size();
	}

	public int getArraysHardDriveCount()
	{
		Vector v = getArrayCollection(null);
		if (v.size() == 0)
			return 0;

		// Only the first sub-array is counted, on the assumption that every sub-array holds the
		// same number of hard drives. An empty span gives 0.
		Array ba = (Array) v.firstElement();
		return ba.getHardDriveCount();
	}

	/**
	 *  Returns an Enumeration of the logical drives that are part of this
	 *  SpannedArray.
	 *
	 *  @return an Enumeration of the LogicalDrive children of this parent.
	 */
	public Enumeration enumerateLogicalDrives()
	{
		/** delegate to the LogicalDrives class to enumerate i.e. retrieve the LogicalDrives */
		return getLogicalDriveCollection(null).elements();
	}

	public BasicLogicalDrive getSubLogicalDrive(int id)
	{
		Enumeration e = enumerateLogicalDrives();

		while (e.hasMoreElements())
		{
			HLogicalDrive hld = (HLogicalDrive) e.nextElement();

			// Only the sub logical drives of each top-level drive are searched; the top-level
			// drives' own IDs are never compared.
			Enumeration se = hld.enumerateSubLogicalDrives();
			while (se.hasMoreElements())
			{
				BasicLogicalDrive bld = (BasicLogicalDrive) se.nextElement();

				if (bld.getID() == id)
				{
					return bld;
				}
			}
		}

		return null;
	}

	/**
	 *  Protected interface - Removes all of the logical drives from
	 *  this SpannedArray.
	 */
	protected void removeLogicalDrives()
	{
		logicalDrives.removeAll();
		calculateFreeSpace();
	}

	/**
	 *  Protected interface - adds the specified logical drive to this
	 *  SpannedArray.
	 *
	 *  @param child    a logical drive to add to this SpannedArray.
	 */
	protected void addLogicalDrive(HLogicalDrive child)
	{
		add(child);
		calculateFreeSpace();
	}

	/**
	 *  Removes the specified logical drive from this SpannedArray.
	 *
	 *  @param child    the child to remove from the list of logical drives
	 *                  that are part of this SpannedArray.
	 */
	protected void remove(HLogicalDrive child)
	{
		/** extract the logical drive to remove */
		Enumeration e = enumerateLogicalDrives();
		while (e.hasMoreElements())
		{
			HLogicalDrive s = (HLogicalDrive) e.nextElement();

			// Drives are matched by ID, not identity, so a different instance with the same ID
			// removes the stored drive. Every match is removed, and free space is recomputed after
			// each removal.
			if (s.getID() == child.getID())
			{
				logicalDrives.remove(s);
				calculateFreeSpace();
			}
		}
	}

	/**
	 *  This method returns the sub-logical drives.
	 * @return Vector of all the logical drives in all the sub-arrays.
	 */
	public Vector getSubLogicalDrives()
	{
		Vector slds = new Vector();

		Enumeration arrays = getArrayCollection(null).elements();

		while (arrays.hasMoreElements())
		{
			Array bs = (Array) arrays.nextElement();

			Enumeration lDrives = bs.getLogicalDriveCollection(null).elements();

			while (lDrives.hasMoreElements())
			{
				slds.addElement(lDrives.nextElement());
			}
		}
		return slds;
	}

	/**
	 *  Returns the number of hard drives in this SpannedArray.
	 *
	 */
	public int getHardDriveCount()
	{
		return getPhysicalDeviceCollection(null).size();
	}

	/**
	 *  Returns the hard drive at the specified index.
	 *
	 *  @param  index   the index of the hard drive to return.
	 *  @return the hard drive at the specified index; null if the index
	 *          is out of bounds.
	 */
	public HardDrive getHardDriveAt(int index)
	{
		HardDrive hardDrive = null;

		try
		{
			// An index out of bounds throws ArrayIndexOutOfBoundsException from Vector.elementAt,
			// which is caught here so the method returns null.
			hardDrive = (HardDrive) getPhysicalDeviceCollection(null).elementAt(index);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
		}

		return hardDrive;
	}

	/**
	 *  Returns the smallest physical HardDrive in this SpannedArray, null if
	 *  there are none.
	 *
	 */
	public HardDrive findSmallestPhysicalDrive()
	{
		// Drives of size Integer.MAX_VALUE or larger are never selected. With no drives the result
		// is null.
		int minSize = Integer.MAX_VALUE;
		HardDrive minDrive = null;

		Enumeration e = getPhysicalDeviceCollection(null).elements();
		while (e.hasMoreElements())
		{
			HardDrive hd = (HardDrive) e.nextElement();

			if (hd.getSize() < minSize)
			{
				minSize = hd.getSize();
				minDrive = hd;
			}
		}

		return minDrive;
	}

	/**
	 *  Returns the sum of the total sizes (data plus parity) of all
	 *  LogicalDrives in this SpannedArray.
	 *
	 */
	public int getLogicalDrivesTotalSize()
	{
		int g_size = 0;

		Enumeration e = enumerateLogicalDrives();
		while (e.hasMoreElements())
		{
			HLogicalDrive ld = (HLogicalDrive) e.nextElement();
			g_size += ld.getParitySpace() + ld.getDataSpace();
		}

		return g_size;
	}

	/**
	 *  Returns the sum of the data size (i.e. not including parity)
	 *  of all LogicalDrives in this SpannedArray.
	 *
	 */
	public int getLogicalDrivesDataSize()
	{
		int g_size = 0;

		Enumeration e = enumerateLogicalDrives();
		while (e.hasMoreElements())
		{
			HLogicalDrive ld = (HLogicalDrive) e.nextElement();
			g_size += ld.getDataSpace();
		}

		return g_size;
	}

	/**
	 *  This is an interface method that when called determines whether
	 *  or not this SpannedArray contains the specified logical drive.
	 *
	 *  @param  hld the logical drive to check.
	 *  @return true if the logical drive is contained in this SpannedArray;
	 *          false otherwise.
	 */
	public boolean contains(HLogicalDrive hld)
	{
		return logicalDrives.isAncestorOf(hld);
	}

	/**
	 *  This is an interface method that when called determines whether
	 *  or not this SpannedArray contains the specified array.
	 *
	 *  @param  a   the array to check.
	 *  @return true if the array is contained in this SpannedArray;
	 *          false otherwise.
	 */
	public boolean contains(Array a)
	{
		return arrays.isAncestorOf(a);
	}

	/**
	 * This method returns the BasicArray object for the id sent. If
	 * the id is not found in this SpannedArray object, it returns null.
	 * @param id Array ID to be found.
	 * @return BasicArray The array if found..null otherwise.
	 */
	public BasicArray contains(int id)
	{
		Vector sa = getArrayCollection(new ArrayIDFilter(id));

		return sa.isEmpty() ? null : (BasicArray) sa.firstElement();
	}

	/**
	 * This method returns the HLogicalDrive object for the id sent. If
	 * the id is not found in this SpannedArray object, it returns null.
	 * @param id LogicalDrive ID to be found.
	 * @return HLogicalDrive The logical drive if found..null otherwise.
	 */
	public HLogicalDrive containsLogicalDrive(int id)
	{
		Vector sh = getLogicalDriveCollection(new LogicalDriveIDFilter(id));

		return sh.isEmpty() ? null : (HLogicalDrive) sh.firstElement();
	}

	/**
	 *  Returns the size of the smallest array in this SpannedArray.
	 *
	 */
	public int getSmallestArraySize()
	{
		// An empty span returns 0 instead of the Integer.MAX_VALUE starting value. The same guard
		// is used in the two methods below.
		if (this.getArrayCollection(null).isEmpty())
			return 0;

		int min = Integer.MAX_VALUE;

		Enumeration e = enumerateArrays();
		while (e.hasMoreElements())
		{
			BasicArray ba = (BasicArray) e.nextElement();

			if (ba.getSize() < min)
				min = ba.getSize();
		}

		return min;
	}

	/**
	 *  Returns the smallest available free space in sub-arrays in this SpannedArray.
	 *
	 */
	public int getSmallestArrayAvailableSize()
	{
		if (this.getArrayCollection(null).isEmpty())
			return 0;

		int min = Integer.MAX_VALUE;

		Enumeration e = enumerateArrays();
		while (e.hasMoreElements())
		{
			BasicArray ba = (BasicArray) e.nextElement();

			if (ba.getAvailableFreeSpace() < min)
				min = ba.getAvailableFreeSpace();
		}

		return min;
	}

	public int getSmallestSubArrayID()
	{
		if (this.getArrayCollection(null).isEmpty())
			return 0;

		int min = Integer.MAX_VALUE;

		Enumeration e = enumerateArrays();
		while (e.hasMoreElements())
		{
			BasicArray ba = (BasicArray) e.nextElement();

			if (ba.getID() < min)
				min = ba.getID();
		}

		return min;
	}

	/**
	 *  Calculates the free space of this SpannedArray i.e. the size
	 *  of this SpannedArray minus the used space of this SpannedArray and
	 *  stores it.
	 *
	 *  @return the free space of this SpannedArray in megabytes.
	 */
	protected int calculateFreeSpace()
	{
		// When dynamic sizing is off, the stored size and free space are left untouched and the
		// last stored free space is returned.
		if (!isDynamicSizingEnabled())
			return getFreeSpace();

		/** use the smallest array's size - this is used so we know how big we can make the logical drive */
		int newSize = getSmallestArraySize() * getArrayCount();

		/** calculate freespace */
		setSize(newSize);
		// Free space goes negative if the logical drives' data plus parity exceed the recomputed
		// size.
		setFreeSpace(newSize - getLogicalDrivesTotalSize());

		return getFreeSpace();
	}

	public int getAvailableFreeSpace()
	{
		int i = 0;
		int size = 0;

		Enumeration sh = getSubLogicalDrives().elements();

		while (sh.hasMoreElements())
		{
			LogicalDrive h = (LogicalDrive) sh.nextElement();

			i += h.getDataSpace() + h.getParitySpace();
		}

		// When no sub-array holds a logical drive, the capacity falls back to the smallest
		// available free space times the array count. For example, 2 sub-arrays with 400 MB
		// available each give 800 MB.
		if (i == 0)
			size = getSmallestArrayAvailableSize() * getArrayCount();
		else
			size = i;

		int freeSpace = size - getLogicalDrivesTotalSize();

		/** if the new free space is bigger than this array's available size, then use this array's available size */
		if (freeSpace > super.getAvailableSize())
			return getAvailableSize();

		return freeSpace;
	}

	public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
	{
		Vector v = new Vector();

		// Physical devices are gathered from the sub-arrays only, so duplicates across sub-arrays
		// are kept as they come.
		Enumeration e = arrays.enumerateArrays();
		while (e.hasMoreElements())
		{
			Array a = (Array) (e.nextElement());
			Enumeration e2 = a.getPhysicalDeviceIDCollection(filter).elements();
			while (e2.hasMoreElements())
			{
				v.addElement(e2.nextElement());
			}
		}

		return v;

	}

	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
	{
		Vector v = new Vector();

		Enumeration e = arrays.enumerateArrays();
		while (e.hasMoreElements())
		{
			Array a = (Array) (e.nextElement());
			Enumeration e2 = a.getPhysicalDeviceCollection(filter).elements();
			while (e2.hasMoreElements())
			{
				v.addElement(e2.nextElement());
			}
		}

		return v;

	}

	/**
	 * This returns the HLogicalDrive collection.
	 *
	 */
	public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter)
	{
		Vector v = new Vector();

		Enumeration e = logicalDrives.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
			if (filter == null || filter.accept(logicalDrive))
				v.addElement(logicalDrive);
		}

		return v;
	}

	/**
	 * This returns the Arrays for this SpannedArray.
	 * @param filter - a filter for filtering the return arrays.
	 */
	public Vector getArrayCollection(ArrayFilterIntf filter)
	{
		Vector v = new Vector();

		Enumeration arrays = this.arrays.enumerateArrays();

		while (arrays.hasMoreElements())
		{
			Array generic = (Array) arrays.nextElement();
			if (filter == null || filter.accept(generic))
				v.addElement(generic);

		}

		return v;
	}

	/**
	 *  Updates the SpannedArray's overall status based on the overall
	 *  status of each logical drive.
	 *
	 */
	public void updateOverallStatus(boolean recursive)
	{
		if (recursive)
		{
			// The children are the logical drive and array containers, so the recursion refreshes
			// both before this span's status is taken.
			Enumeration arrays = enumerateChildren();
			RaidObject ro = null;

			while (arrays.hasMoreElements())
			{
				ro = (RaidObject) arrays.nextElement();
				ro.updateOverallStatus(recursive);
			}
		}

		// The status follows the logical drives only. A span with no drives takes the empty-array
		// state whatever its sub-arrays report.
		if (logicalDrives.getLogicalDriveCount() > 0)
		{
			setOverallStatus(logicalDrives.getOverallStatus());
		}
		else
		{
			setOverallStatus(getEmptyArrayState());
		}
	}

	/*
	 *  Package interface - sets the parent object of this SpannedArray
	 *  to the specified parent.
	 *
	 *  @param  parent  an Arrays representing the logical container or
	 *                  organizer of this object.
	 */
	public void setParent(Arrays parent, boolean reparent)
	{
		setParent(parent);

		if (reparent)
		{
			parent.add(this);
		}
	}

	/**
	 * Add a HLD to this SpannedArray.
	 *
	 * @param hld the HLogicalDrive to add.
	 */
	public void add(HLogicalDrive hld)
	{
		// A null drive is logged with a stack trace and ignored, so the caller sees no exception.
		if (hld == null)
		{
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(new Throwable("Cannot add a null HLogicalDrive to a SpannedArray")));
			return;
		}

		// Reparenting with true makes the logical drive container add the drive, so the drive is
		// registered and its parent link is set in one step.
		hld.setParent(logicalDrives, true);
		calculateFreeSpace();
	}

	/**
	 * This adds child arrays to this Spanned Array
	 * It checks whether the array's flag is set to be in a spanned array.
	 *
	 *  @param a an array to add to this Spanned array
	 */
	public void add(BasicArray a) throws IllegalArgumentException
	{
		if (a == null)
		{
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(new Throwable("Cannot add a null BasicArray to a SpannedArray")));
			return;
		}

		// Only arrays flagged as sub-arrays are accepted. A null argument is logged and ignored
		// instead of throwing.
		if (!a.isInSpannedArray())
			throw new IllegalArgumentException("Object of type " + a.getClass().getName() + " may not be added to " + this.getClass().getName() + " unless it is a sub-array.");

		arrays.add(a);
		calculateFreeSpace();
	}

	public int compareTo(Object obj) throws ClassCastException
	{
		if (obj instanceof SpannedArray)
		{
			// Spanned arrays order by ID. Any other BasicArray always sorts after this one, and
			// every other type throws ClassCastException. Subtracting the IDs assumes they are
			// small enough not to overflow.
			return this.getID() - ((SpannedArray) obj).getID();
		}
		else if (obj instanceof BasicArray)
		{
			return -1;
		}
		else
		{
			throw new ClassCastException("Object of type " + obj.getClass().getName() + " may not be compared to " + this.getClass().getName());
		}
	}

	/**
	 *  Returns a Vector of RaidAction children that represents the
	 *  actions that can be performed against this object.
	 *
	 */
	public Vector getActions()
	{
		// The action list is built lazily on first use and cached through setActions. Later
		// changes in adapter support are not reflected until the cache is reset.
		if (super.getActions() == null)
		{
			Vector rv = new Vector();
			rv.addElement(new HelpNowAction(this));
			rv.addElement(new NullAction());
			rv.addElement(new SyncArrayAction(this));
			rv.addElement(new ChangeNameAction(this));
			rv.addElement(new SwitchArrayOwnerAction(this));

			if (getAdapter().supports(67))
				rv.addElement(new CreateLogDriveInArrayActions(getAdapter()));

			rv.addElement(new DeleteSpannedArrayAction(this));
			rv.addElement(new SetArrayOnLineAction(this));
			rv.addElement(new NullAction());
			rv.addElement(new IdentifyDriveAction(getAdapter(), 13, getID()));
			rv.addElement(new PropertiesAction(this));

			setActions(rv);
		}

		return super.getActions();
	}

	/**
	 *  Specifies the RaidObject that forms an association with this
	 *  one.  If the association is a HardDrive whose array is one of
	 *  the sub-arrays of this SpannedArray, the highlighted type of
	 *  this SpannedArray is changed.
	 *
	 *  @param  association the other RaidObject to associate with this one.
	 */
	public void setAssociation(RaidObject association)
	{
		super.setAssociation(association);

		HardDrive h = null;
		Array s = null;

		// The highlight type changes from 1 to 2 only when a hard drive belongs to one of this
		// span's sub-arrays.
		if (getHighlightedType() == 1 && association instanceof HardDrive)
		{
			h = (HardDrive) association;
			s = h.getArray();

			if (s != null)
			{
				Enumeration e = this.enumerateArrays();
				while (e.hasMoreElements())
				{
					/** the hard drive's array is a sub-array of this SpannedArray */
					if (s.equals(e.nextElement()))
					{
						setHighlightedType(false, 2);

						return;
					}
				}
			}
		}
	}

	/**
	 *  Returns the RaidObjectPropertySet for this
	 *  spanned array.
	 *
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet propSet = new RaidObjectPropertySet(getDisplayName(), "l_span.gif");

		RaidObjectPropertyGroup propGroup = new RaidObjectPropertyGroup(getShortDisplayName());
		propSet.addGroup(propGroup);
		propSet.setDisplayDataSetNames(getDisplayDataSetNames());

		Vector nodes = getLogicalDriveCollection(null);

		/** ID */
		propGroup.addElement(new Object[] { new ToolTipString("infoArrayIdentifier"),
			getDisplayID() });

		/** size */
		propGroup.addElement(new Object[] { new ToolTipString("infoSpannedArraySize"),
			JCRMUtil.getDisplayUnitValue(getSize()) + " " +
			JCRMUtil.getDisplayUnits() });

		/** free space - for RAID levels 94 and 151 the free space is shown as spare space */
		if (nodes.size() > 0)
		{
			LogicalDrive ld = (LogicalDrive) nodes.firstElement();

			if (ld.getRaidLevel() == 94 || ld.getRaidLevel() == 151)
			{
				propGroup.addElement(new Object[] { new ToolTipString("infoArrayFreeSpace"),
					String.valueOf(0) + " " +
					JCRMUtil.getDisplayUnits() });

				propGroup.addElement(new Object[] { new ToolTipString("infoArraySpareSpace"),
					JCRMUtil.getDisplayUnitValue(getFreeSpace()) + " " +
					JCRMUtil.getDisplayUnits() });
			}
			else
			{
				propGroup.addElement(new Object[] { new ToolTipString("infoArrayFreeSpace"),
					JCRMUtil.getDisplayUnitValue(getFreeSpace()) + " " +
					JCRMUtil.getDisplayUnits() });
			}
		}

		/** total number of logical drives in this SpannedArray */
		propGroup.addElement(new Object[] { new ToolTipString("infoArrayNumLogDrive"),
			String.valueOf(nodes.size()) });

		/** total number of hard drives in this SpannedArray */
		propGroup.addElement(new Object[] { new ToolTipString("infoArrayNumPhysDrive"),
			String.valueOf(getPhysicalDeviceCollection(null).size()) });

		// Name and owner are shown only when they are non-empty.
		if (getArrayName().length() > 0)
		{
			propGroup.addElement(new Object[] { new ToolTipString("infoNameOfArray"),
				getArrayName() });
		}

		if (getPreferredOwner().length() > 0)
		{
			propGroup.addElement(new Object[] { new ToolTipString("infoArrayPreferredOwner"),
				getPreferredOwner() });
		}

		return propSet;
	}

	/**
	 *  Returns the descriptor for this object.
	 *
	 *
	 *  @return NLS_treeSpannedArray formatted with this array's ID and size
	 */
	public String getDisplayName()
	{
		Object[] args =
			{
				getDisplayID(),
				JCRMUtil.getDisplayUnitValue(getSize()),
				JCRMUtil.getDisplayUnits() };

		return JCRMUtil.makeNLSString("treeSpannedArray", args);
	}

	/**
	 *  Returns the descriptor for this object - shown in a context menu.
	 *
	 *
	 *  @return NLS_treeSpannedArrayShort formatted with this array's ID
	 */
	public String getShortDisplayName()
	{
		Object[] args =
			{
				getDisplayID() };

		return JCRMUtil.makeNLSString("treeSpannedArrayShort", args);
	}

	/**
	 *  Override the super class to retrieve the
	 *  SpannedArray-specific window title.
	 *
	 *  @return the SpannedArray window title
	 */
	public String getWindowDisplayName()
	{
		/** retrieve the titleGUI string value */
		String title = JCRMUtil.getNLSString("titleGUI");
		Object[] args = new Object[] { getDisplayID(), getAdapter().getDisplayID() };
		title = title + " " + JCRMUtil.makeNLSString("titleSpanArrayInformation", args);
		return title;
	}

	public String getDisplayIconFilename()
	{
		if (getLookAndFeel() == 2)
		{
			return "ibis/icon-drive-stack.gif";
		}
		else if (getOverallStatus() == 3)
		{
			return "s_span3.gif";
		}
		else if (getOverallStatus() == 2)
		{
			return "s_span2.gif";
		}
		else
			return "s_span1.gif";
	}

	public String getHelpContext()
	{
		return "helpSpannedArray";
	}

	/**
	 *  Returns this SpannedArray as an SPANNEDARRAY XML element,
	 *  optionally with the XML header and the children's XML.
	 */
	public String toXML(boolean header, boolean doChildren)
	{
		StringBuffer sb = new StringBuffer();

		if (header)
			sb.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);

		sb.append("<SPANNEDARRAY>").append(SEP);

		if (doChildren)
		{
			Enumeration e = enumerateChildren();
			while (e.hasMoreElements())
			{
				sb.append(((RaidObject) e.nextElement()).toXML(false, doChildren)).append(SEP);
			}
		}

		sb.append("</SPANNEDARRAY>").append(SEP);

		return sb.toString();
	}

	/**
	 * Returns the ID for this sub Raid object.
	 */
	public String getDisplayID()
	{
		// Display IDs are one-based while internal IDs are zero-based, so ID 0 is shown as "1".
		// displayIDToArrayID reverses this.
		return String.valueOf(getID() + 1);
	}

	/**
	 * Returns the descriptor for this object for event messages.
	 * @return NLSString The descriptor with the controller and array display IDs.
	 */
	public NLSString getEventID()
	{
		Object[] args1 =
			{
				getAdapter().getDisplayID(),
				getDisplayID() };
		NLSString nlsString1 = new NLSString("eventArgControllerHArray", args1);
		return nlsString1;
	}

	public static int displayIDToArrayID(String displayID)
	{
		// Non-numeric input throws NumberFormatException from Integer.parseInt.
		return Integer.parseInt(displayID) - 1;
	}

	public RaidObject emptyClone()
	{
		// The clone is built with the two-argument constructor, so it starts with its own empty
		// containers; the remove calls pass this object's containers, not the clone's.
		RaidObject spannedArray = new SpannedArray(getAdapter(), getID());
		spannedArray.remove(logicalDrives);
		spannedArray.remove(arrays);
		return spannedArray;
	}

	public CIMObjectPath getCIMObjectPath()
	{
		CIMObjectPath objectPath = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		// The CollectionID key is built from display IDs, which are one-based, not from the raw
		// IDs; createCIMInstance builds the same string, so the two must change together.
		objectPath.addKey("CollectionID", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() + ":SpannedArrayID:" + getDisplayID() + ":SpannedArray")));
		return objectPath;
	}

	public CIMInstance createCIMInstance(CIMInstance instance)
	{
		instance.setProperty("CollectionID", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() + ":SpannedArrayID:" + getDisplayID() + ":SpannedArray")));
		instance.setProperty("ControllerID", new CIMValue(new String(getAdapter().getDisplayID())));
		instance.setProperty("ArrayID", new CIMValue(new String(getDisplayID())));
		instance.setProperty("Size", new CIMValue(new UnsignedInt64(Integer.toString(getSize()))));
		instance.setProperty("FreeSpace", new CIMValue(new UnsignedInt64(Integer.toString(getFreeSpace()))));

		return instance;
	}
}
