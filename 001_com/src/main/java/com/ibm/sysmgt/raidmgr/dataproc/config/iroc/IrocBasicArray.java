/*
 * Models one IROC basic array, adding a unique ID and a logical-drive path to BasicArray and
 * supplying its context menu, its property sheet and an empty copy. Both constructors turn off
 * dynamic sizing and store the stripe size, but only the first fills the ID, the path and the IROC
 * drive containers. getActions caches its list after the first call, and getRaidObjectPropertySet
 * builds a fresh property set on each call. emptyClone rebuilds the array through the first
 * constructor from the current getters.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncArrayAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

public class IrocBasicArray extends BasicArray implements IrocRaidObjectIntf
{
	static final long serialVersionUID = 72100968636568833L;
	/**
	 * Set only by the first constructor, so an array made through the spanned-array constructor
	 * keeps 0 here and null in ldPath.
	 */
	private long uniqueID;
	private String ldPath;

	public IrocBasicArray( Adapter adapter, int arrayID, int size, int freeSpace, long uniqueID, int stripeSize, String ldPath )
	{
		super( adapter, arrayID, size, freeSpace );
		setDynamicSizingEnabled( false );
		setStripeSize( stripeSize );
		this.uniqueID = uniqueID;
		this.ldPath = ldPath;
		// The IROC logical and physical drive containers are installed only here, because the
		// spanned-array constructor never calls these setters and keeps whatever the superclass
		// set.
		setLogicalDrivesContainer( new IrocLogicalDrives( adapter ) );
		setPhysicalDrivesContainer( new IrocPhysicalDrives( adapter ) );
	}

	public IrocBasicArray( Adapter adapter, int arrayID, int size, int freeSpace, SpannedArray containingSpannedArray, int stripeSize )
	{
		super( adapter, arrayID, size, freeSpace, containingSpannedArray );
		setDynamicSizingEnabled( false );
		setStripeSize( stripeSize );
	}

	public long getUniqueID()
	{
		return uniqueID;
	}

	public String getLDPath()
	{
		return ldPath;
	}

	public Vector getActions()
	{
		// Built once per object, so later calls skip this block and return the cached list, and
		// the IdentifyDriveAction keeps the array ID read at the first build.
		if( getCachedActions() == null )
		{
			Vector actionVector = new Vector();

			actionVector.addElement( new HelpNowAction( this ) );
			actionVector.addElement( new NullAction() );
			actionVector.addElement( new DeleteArrayAction( this ) );
			actionVector.addElement( new SyncArrayAction( this ) );
			actionVector.addElement( new IdentifyDriveAction( getAdapter(), 11, getID() ) );
			actionVector.addElement( new PropertiesAction( this ) );

			setActions( actionVector );
		}

		return (getCachedActions());
	}

	/**
	 * Blocks all actions while an operation is in progress.
	 */
	public boolean shouldBlockAllActions()
	{
		return( hasProgress() );
	}

	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet set = new RaidObjectPropertySet( getDisplayName(), "l_array.gif" ); // default which can be changed
		RaidObjectPropertyGroup filesystemConfSet = new RaidObjectPropertyGroup( getShortDisplayName() );

		set.addGroup( filesystemConfSet );
		set.setDisplayDataSetNames( getDisplayDataSetNames() );

		// Only logical drives accepted by the type-1 filter are counted for the logical-drive row
		// below, while the physical-drive row counts the collection returned for a null argument.
		Vector logDriveCollection = getLogicalDriveCollection( new LogicalDriveTypeFilter( 1 ) );

		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoArrayIdentifier" ), getDisplayID() } );
		// The left operand is a String, so the char ' ' is appended as a space rather than added
		// as a number: a size of 1024 with display units MB shows as "1024 MB".
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoArraySize" ), String.valueOf( getSize() ) + ' ' + JCRMUtil.getDisplayUnits() } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoArrayFreeSpace" ), String.valueOf( getFreeSpace() ) + ' ' + JCRMUtil.getDisplayUnits() } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoArrayNumLogDrive" ), String.valueOf( logDriveCollection.size() ) } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoArrayNumPhysDrive" ), String.valueOf( getPhysicalDeviceCollection( null ).size() ) } );

		return (set);
	}

	public String getHelpContext()
	{
		return "helpIROCBasicArray";
	}

	/** Override the inherited equals method */
	public boolean equals( Object object )
	{
		if( this == object )
			return true;
		if( !super.equals( object ) )
			return false;

		return(true);
	}
	/** Override the inherited hashCode method */
	public int hashCode()
	{
		return(0 ^
			super.hashCode() );
	}

	/**
	 * Use this method when cloning the Array.
	 */
	public RaidObject emptyClone()
	{
		// The copy is built from this object's current ID, size, free space, unique ID, stripe
		// size and path, so it also gets new IROC drive containers from the first constructor.
		IrocBasicArray array = new IrocBasicArray( getAdapter(), getID(), getSize(), getFreeSpace(), getUniqueID(), getStripeSize(), getLDPath() );
		array.removeAll();  // Nix the items added by the Base class constructors
		return array;
	}
}
