package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HardDriveWriteCacheEnableAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToAssignedHotSpareActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToDefunctAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Iterator;
import java.util.Vector;

/**
 * An IrocHardDrive is the iROC variant of a hard drive.
 *
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.Array
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.Channel
 */
public class IrocHardDrive extends HardDrive
{
	/**
	 * Constants 1 to 3, with STRIPED as the last of them.
	 */
	public static final int PRIMARY = 1;
	public static final int SECONDARY = 2;
	public static final int STRIPED = 3;
	static final long serialVersionUID = 5034329114896721362L;

	/**
	 * Indicates whether the disk contains an OS partition.
	 */
	private boolean hasOSPartition;
	/**
	 * Index of the physical hard disk.
	 * The default is an invalid value so that it cannot be used by mistake.
	 */
	private int physicalDiskNumber = 0xFF;
	/**
	 * Unique ID of the array this drive belongs to; it can be changed after construction through
	 * setArrayUniqueID.
	 */
	private long arrayUniqueID;


	public IrocHardDrive( Adapter adapter, Channel channel,
		int channelID, int SCSIDeviceID, int LUN, String eisaID, String drivePartNumber,
		String firmwareVersion, String SCSIVendor, boolean disabledOnBootup,
		int writeCacheEnableStatus, boolean wrtCacheEnableIsHot, boolean wrtCacheCapable, String deviceVendor,
		boolean hasOSPartition, long arrayUniqueID )
	{
		super( adapter, channel, channelID, SCSIDeviceID, LUN, eisaID, drivePartNumber,
			firmwareVersion, SCSIVendor, disabledOnBootup, writeCacheEnableStatus,
			wrtCacheEnableIsHot, wrtCacheCapable, deviceVendor );

		this.hasOSPartition = hasOSPartition;
		this.arrayUniqueID = arrayUniqueID;
	}

	public boolean hasOSPartition()
	{
		return hasOSPartition;
	}
	public int getPhysicalDiskNumber()
	{
		return physicalDiskNumber;
	}

	protected void setPhysicalDiskNumber( int physicalDiskNumber )
	{
		this.physicalDiskNumber = physicalDiskNumber;
	}

	public long getArrayUniqueID()
	{
		return arrayUniqueID;
	}

	public void setArrayUniqueID( long arrayUniqueID )
	{
		this.arrayUniqueID = arrayUniqueID;
	}

	public Vector getActions()
	{
		if( getCachedActions() == null )
		{
			Vector actionVector = new Vector();
			actionVector.addElement( new HelpNowAction( this ) );

			actionVector.addElement( new NullAction() );
			actionVector.addElement( new SetToAssignedHotSpareActions( this ) );
			actionVector.addElement( new SetToHotSpareAction( this ) );
			actionVector.addElement( new SetToReadyAction( this ) );
			actionVector.addElement( new SetToDefunctAction( this ) );
			actionVector.addElement( new HardDriveWriteCacheEnableAction( this ) );

			actionVector.addElement( new NullAction() );
			actionVector.addElement( new IdentifyDriveAction( getAdapter(), 1, getChannelID(), getDeviceID() ) );
			actionVector.addElement( new PropertiesAction( this ) );

			setActions( actionVector );
		}

		return (getCachedActions());
	}

	/**
	 * Return an RaidObjectPropertySet for this object.
	 *
	 * @return The RaidObjectPropertySet
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet physicalDevicePropSet = getPhysicalDevicePropertySet();
		physicalDevicePropSet.setDisplayIconFilename( getLargeDisplayIconFilename() );

		RaidObjectPropertyGroup capacityPropSet = physicalDevicePropSet.getGroup( JCRMUtil.getNLSString( "capacity" ) );
		RaidObjectPropertyGroup statusPropSet = physicalDevicePropSet.getGroup( JCRMUtil.getNLSString( "status" ) );

		capacityPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDriveSize" ), String.valueOf( getSize() ) + ' ' + JCRMUtil.getDisplayUnits() } );
		statusPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDriveState" ), new StatusString( getDisplayState(), getOverallStatus() ) } );

		// See if it is part of an array set that up...
		if( (getArray() != null) && ((getState() == 137) || (getState() == 139) || (getState() == 8)) )
			statusPropSet.addElement( new Object[] { new ToolTipString( "infoArrayLetter" ), getArray().getDisplayID() } );

		// See if it is assigned as a spare...
		if( isAssignedSpare() )
		{
			// A spare can be assigned to more than one array, so each of them gets its own row.
			Iterator iter = getSparedArrays();
			while( iter.hasNext() )
			{
				Array array = (Array)iter.next();
				statusPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDriveSparedArray" ), array.getShortDisplayName() } );
			}
		}

		StatusString predFailStr;

		// A PFA error is shown with status 2; the "no" case keeps the default status.
		if( hasPFAError() )
			predFailStr = new StatusString( JCRMUtil.getNLSString( "yes" ), 2 );
		else
			predFailStr = new StatusString( JCRMUtil.getNLSString( "no" ) );

		statusPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDrivePFA" ), predFailStr } );

		StatusString OSPartitionStr;

		if( hasOSPartition() )
			OSPartitionStr = new StatusString( JCRMUtil.getNLSString( "yes" ) );
		else
			OSPartitionStr = new StatusString( JCRMUtil.getNLSString( "no" ) );

		statusPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDriveOSPartition" ), OSPartitionStr } );

		// Only write cache statuses 0, 1 and 4 add a row; any other value leaves the write cache
		// entry out.
		switch( getWriteCacheEnableStatus() )
		{
			case 0:
				statusPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDriveWCE" ), JCRMUtil.getNLSString( "infoPhysDriveWriteThru" ) } );
				break;

			case 1:
				statusPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDriveWCE" ), JCRMUtil.getNLSString( "notAvailable" ) } );
				break;

			case 4:
				statusPropSet.addElement( new Object[] { new ToolTipString( "infoPhysDriveWCE" ), JCRMUtil.getNLSString( "infoPhysDriveWriteBack" ) } );
				break;
		}

		return (physicalDevicePropSet);
	}

	/** Do not defer gathering data on an iROC HardDrive */
	public boolean hasDeferredData()
	{
		// iROC drives report all their data at once, so nothing is fetched later.
		return(false);
	}

	/** No dynamic status updates of an iROC HardDrive */
	public boolean hasDynamicData()
	{
		return(false);
	}

	public String getHelpContext()
	{
		return "helpIROCHardDrive";
	}

	/** Override the inherited equals method */
	public boolean equals( Object object )
	{
		if( this == object )
			return true;
		// Equality rests on the superclass only; the iROC fields are compared in
		// hasChangesRelativeTo.
		if( ! super.equals( object ) )
			return false;

		return( true );
	}
	/** Override the inherited hashCode method */
	public int hashCode()
	{
		return( 0 ^
			super.hashCode() );
	}
	/**
	 * Determins if this RAID object has any changes relative to the input RAID object.
	 * This should only be called if the equals method returns true for the two objects.
	 *
	 * @param object		the RAID object to be compared to this one
	 * @return				true if changes exist relative to this
	 */
	public boolean hasChangesRelativeTo( RaidObject object )
	{
		// If the objects are not equal, the answer is false without checking any fields.
		boolean changesExist = false;
		if( object.equals( this ) )
		{
			// This cast assumes that equal objects are IrocHardDrives; super.equals would have to
			// rule out other classes.
			IrocHardDrive comparand = (IrocHardDrive)object;

			// The fields are checked in order and the first one that differs is enough to report a
			// change.
			if( this.hasOSPartition != comparand.hasOSPartition )
				changesExist = true;
			else if( this.physicalDiskNumber != comparand.physicalDiskNumber )
				changesExist = true;
			else if( this.arrayUniqueID != comparand.arrayUniqueID )
				changesExist = true;
		}
		return(changesExist);
	}

	/**
	 * This is for overriding the Object clone() method so that it is public.
	 *
	 * @return The cloned object
	 */
	public Object clone()
	{
		IrocHardDrive clonedObject = (IrocHardDrive)super.clone();
		return clonedObject;
	}
}
