/*
 * Models one basic array on an LSI adapter. The constructor gives each array its own new LSI
 * logical-drive and physical-drive containers, which getRaidObjectPropertySet later counts when
 * building the array's property sheet. Actions are rebuilt on every call rather than cached.
 * emptyClone produces a copy with the same adapter, ID and sizes but no children.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray
 */
public class LSIBasicArray extends BasicArray
{
	static final long serialVersionUID = 304531313988032621L;
	public LSIBasicArray(Adapter adapter,
					 	int id,
					 	int size,
					 	int freeSpace)
	{
		super(adapter,
			  id,
			  size,
			  freeSpace);
		
		// Every array built here, including those made by emptyClone, gets new containers bound to
		// the same adapter, so two arrays never share child containers.
		LogicalDrives logicalDrives = new LSILogicalDrives(adapter);
		setLogicalDrivesContainer(logicalDrives);
		PhysicalDrives physicalDrives = new LSIPhysicalDrives(adapter);
		setPhysicalDrivesContainer(physicalDrives);
		
	}//ctor

	/**
	 * Unlike the container classes, this returns a new Vector on each call and does not store it
	 * with setActions, so two calls never give the same instance. The identify action is scoped to
	 * this array by passing its ID along with code 11.
	 */
	public Vector getActions()
	{
		Vector actionsVector = new Vector();
		actionsVector.addElement(new HelpNowAction(this));
		actionsVector.addElement(new NullAction());
		actionsVector.addElement(new DeleteArrayAction(this));
		actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 11, this.getID()));
		actionsVector.addElement(new PropertiesAction(this));
		return actionsVector;
	}

	public  RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet propertySet;
		RaidObjectPropertyGroup propertyGroup;

		propertySet = new RaidObjectPropertySet(getDisplayName(), "l_array.gif");
		propertyGroup = new RaidObjectPropertyGroup(getShortDisplayName());
		propertySet.addGroup(propertyGroup);
		propertySet.setDisplayDataSetNames(getDisplayDataSetNames());

		// The logical-drive count on the sheet comes from the collection filtered with
		// LogicalDriveTypeFilter(1), so only drives passing that filter are counted. The
		// physical-drive count further down passes null instead of a filter.
		Vector v = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));

		propertyGroup.addElement(new Object[]{new ToolTipString("infoArrayIdentifier"), this.getDisplayID()});
		// Size and free space both go through JCRMUtil, so each row shows the converted display
		// value followed by a space and the current unit label.
		propertyGroup.addElement(new Object[]{new ToolTipString("infoArraySize"),
			JCRMUtil.getDisplayUnitValue(this.getSize()) + " " + JCRMUtil.getDisplayUnits()});
		propertyGroup.addElement(new Object[]{new ToolTipString("infoArrayFreeSpace"),
			JCRMUtil.getDisplayUnitValue(this.getFreeSpace()) + " " + JCRMUtil.getDisplayUnits()});
		propertyGroup.addElement(new Object[]{new ToolTipString("infoArrayNumLogDrive"), String.valueOf(v.size())});

		propertyGroup.addElement(new Object[]{new ToolTipString("infoArrayNumPhysDrive"),
			String.valueOf(getPhysicalDeviceCollection(null).size())});

		return propertySet;
	}

	/**
	 * Returns the help context ID for this object.
	 * 
	 * @return the help context ID
	 */
	public  String getHelpContext()
	{
		return("helpLSI1030BasicArray");
	}
	
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!super.equals(obj))
		{
			return false;
		}
		return true;
	}

	public int hashCode()
	{
		int hash = 0;
		hash ^= super.hashCode();
		return hash;
	}
	
	/**
	 * Builds the copy through the normal constructor, so it carries the same adapter, ID, size and
	 * free space. It then calls removeAll on the copy, leaving an empty shell with none of the
	 * original's children.
	 */
	public RaidObject emptyClone()
	{
		LSIBasicArray ro = new LSIBasicArray(getAdapter(), getID(), getSize(), getFreeSpace());
		ro.removeAll();
		return(ro);
	}
}
