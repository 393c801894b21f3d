/*
 * Models one IROC logical drive on top of BasicLogicalDrive, supplying a public clone, a cached
 * context menu and a property sheet that turns the numeric state into localized text. The
 * constructor takes a shorter argument list and forwards it, filling the remaining superclass
 * parameters with fixed values. getRaidObjectPropertySet picks a state string from getState and
 * lets the blocked flag override it. It then reads sizes from this drive and the stripe size from
 * its array.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

public class IrocBasicLogicalDrive extends BasicLogicalDrive
{
	static final long serialVersionUID = -4912302965880275897L;

	public IrocBasicLogicalDrive( Adapter adapter, Array array,
		int logDriveID, int dataSpace, int paritySpace, int status, int RAIDLevel,
		boolean blocked, int StripeUnitSize, boolean hotSpareEligible )
	{
		// The empty string after RAIDLevel, the fixed -1, false, true, false and the trailing null
		// fill superclass parameters that this class does not take from its caller.
		super( adapter, array,
			logDriveID, dataSpace, paritySpace, status, RAIDLevel, "",
			blocked, StripeUnitSize, -1, false, true, false, hotSpareEligible, null );
	}
	/**
	 * This is for overriding the Object clone() method so that it is public.
	 *
	 * @return The cloned object
	 */
	public Object clone()
	{
		// The cast holds only if super.clone returns an object of this runtime class.
		IrocBasicLogicalDrive clonedObject = (IrocBasicLogicalDrive)super.clone();
		return clonedObject;
	}

	public Vector getActions()
	{
		// Built once, so later calls return the cached list, and the drive's array ID and ID are
		// captured at the first build.
		if( getCachedActions() == null )
		{
			Vector actionVector = new Vector();
			actionVector.addElement( new HelpNowAction( this ) );

			actionVector.addElement( new NullAction() );
			actionVector.addElement( new DeleteLogDriveAction( this, false ) );

			actionVector.addElement( new NullAction() );
			actionVector.addElement( new IdentifyDriveAction( getAdapter(),
				8, getArrayID(), getID() ) );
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
		RaidObjectPropertySet volumeConfSet = new RaidObjectPropertySet(
			getDisplayName(), "l_logdr.gif" ); // default which can be set later
		RaidObjectPropertyGroup filesystemConfSet = new RaidObjectPropertyGroup(
			getShortDisplayName() );

		volumeConfSet.addGroup( filesystemConfSet );
		volumeConfSet.setDisplayDataSetNames( getDisplayDataSetNames() );

		String statusStr;

		// State 2 maps to the offline text, 3 to okay and 4 to critical, and any other value shows
		// the unknown text.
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
		// Checked after the switch so that blocking wins over any state: a blocked drive in state
		// 3 shows the blocked text, not okay.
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
		// The stripe row reads the owning array's stripe size, not the StripeUnitSize given to the
		// constructor, and appends K, so 64 shows as 64K. getArray must be non-null here.
		filesystemConfSet.addElement( new Object[] { new ToolTipString( "infoLogDriveSUS" ), String.valueOf( getArray().getStripeSize() ) + 'K' } );

		return (volumeConfSet);
	}

	public String getHelpContext()
	{
		return "helpIROCLogicalDrive";
	}
}
