/*
 * Models the IROC form of an HLogicalDrive, giving it a public clone, a cached context menu and a
 * property sheet. Its constructor forwards the caller's values to HLogicalDrive and fills the rest
 * with fixed ones, in the same pattern as the basic IROC logical drive. The property sheet turns
 * the numeric state into localized text and lets the blocked flag override it. It reads the stripe
 * size from the owning array rather than from the drive.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * The IROC variant of an HLogicalDrive.
 *
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive
 */
public class IrocHLogicalDrive extends HLogicalDrive implements Constants, Cloneable
{
	static final long serialVersionUID = -4971733146685208622L;

	public IrocHLogicalDrive( Adapter adapter, Array array,
		int logDriveID, int dataSpace, int paritySpace, int status, int RAIDLevel,
		boolean blocked, int StripeUnitSize, boolean hotSpareEligible )
	{
		// The empty string after RAIDLevel, the fixed -1, false, true, false and the final null
		// fill superclass parameters that callers of this class cannot set.
		super( adapter, array,
			logDriveID, dataSpace, paritySpace, status, RAIDLevel, "",
			blocked, StripeUnitSize, -1, false, true, false, hotSpareEligible, null );
	}


	public Vector getActions()
	{
		// Runs only when nothing is cached, so the action objects are reused on every later call,
		// including the identify action built from the array ID and ID at that time.
		if( getCachedActions() == null )
		{
			Vector actionVector = new Vector();
			actionVector.addElement( new HelpNowAction( this ) );

			actionVector.addElement( new NullAction() );
			actionVector.addElement( new DeleteLogDriveAction( this, false ) );

			actionVector.addElement( new NullAction() );
			actionVector.addElement( new IdentifyDriveAction( getAdapter(),
				15, getArrayID(), getID() ) );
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
		// Blocking is decided fresh on each call and does not depend on the cached action list.
		return( hasProgress() );
	}

	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet volumeConfSet = new RaidObjectPropertySet( getDisplayName(), "l_logdr.gif" ); // default which can be set later
		RaidObjectPropertyGroup filesystemConfSet = new RaidObjectPropertyGroup( getShortDisplayName() );

		volumeConfSet.addGroup( filesystemConfSet );
		volumeConfSet.setDisplayDataSetNames( getDisplayDataSetNames() );

		String statusStr;

		// States 2, 3 and 4 map to the offline, okay and critical text, and any other code falls
		// to the unknown text rather than failing.
		switch( getState() )
		{
			case 2:
				statusStr = JCRMUtil.getNLSString( "infoLogDriveOffline" );
				break;

			case 3:
				statusStr = JCRMUtil.getNLSString( "infoLogDriveOkay" );
				break;
			case 4:
				statusStr = JCRMUtil.getNLSString( "infoLogDriveCritical" );
				break;

			default:
				statusStr = JCRMUtil.getNLSString( "unknown" );
				break;
		}
		// Applied after the switch so that it overrides every state: a blocked drive in state 4
		// shows the blocked text instead of critical.
		if( isBlocked() )
		{
			statusStr = JCRMUtil.getNLSString( "infoLogDriveBlocked" );
		}

		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoLogDriveNum" ), getDisplayID() } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoArrayLetter" ), Array.IDToLetter( getArrayID() ) } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoLogDriveState" ), new StatusString( statusStr, getOverallStatus() ) } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoLogDriveRaid" ), getDisplayRaidLevel() } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoLogDriveData" ), String.valueOf( getDataSpace() ) + ' ' + JCRMUtil.getDisplayUnits() } );
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoLogDriveParity" ), String.valueOf( getParitySpace() ) + ' ' + JCRMUtil.getDisplayUnits() } );
		// Uses the array's stripe size with K appended, so 128 becomes 128K. If getArray returned
		// null here, this line would throw.
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoLogDriveSUS" ), String.valueOf( getArray().getStripeSize() ) + 'K' } );

		return (volumeConfSet);
	}


	/**
	 * This is for overriding the Object clone() method so that it is public.
	 *
	 * @return The cloned object
	 */
	public Object clone()
	{
		// Making this override public lets code outside the class hierarchy copy the drive. The
		// result is returned without a cast.
		return super.clone();
	}
}
