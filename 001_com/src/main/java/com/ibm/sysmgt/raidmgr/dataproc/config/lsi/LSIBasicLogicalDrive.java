/*
 * Represents a single logical drive on an LSI controller and renders it for the management GUI.
 * The constructor passes several BasicLogicalDrive arguments as fixed constants. getActions
 * rebuilds and stores a fresh menu on each call. getRaidObjectPropertySet turns the drive's state
 * code, blocked flag and space figures into one labelled property group.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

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

/**
 * This class represents the LSI Basic Logical Drive
 * 
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive
 */
public class LSIBasicLogicalDrive extends BasicLogicalDrive
{
	static final long serialVersionUID = -1626662769344888291L;
	public LSIBasicLogicalDrive(Adapter adapter,
						    Array array,
						    int ID,
						    int logicalDriveSize,
						    int freeSpace,
						    int dataSpace,
						    int paritySpace,
						    boolean accessMode,
						    int RAIDLevel,
							boolean jbodWriteCacheEnabled)
	{
		// Only the adapter, array, ID, sizes, access mode, RAID level and write-cache flag come
		// from the caller. The empty string, the -1, the three booleans and the trailing null are
		// the same for every LSI logical drive.
		super(adapter,
			  array,
			  ID,
			  logicalDriveSize,
			  freeSpace,
			  dataSpace,
			  paritySpace,
			  "",
			  accessMode,
			  RAIDLevel,
			  -1,
			  false,
			  true,
			  false,
			  jbodWriteCacheEnabled,
			  null);
	}
	
	/**
	 * Builds a new Vector on every call and also stores it with setActions, replacing any list
	 * held before. The identify action is scoped to this drive by its array ID and drive ID, and
	 * DeleteLogDriveAction receives false as its second argument.
	 */
	public  Vector getActions()
	{
		Vector actionsVector=new Vector();
		actionsVector.addElement(new HelpNowAction(this));
		actionsVector.addElement(new NullAction());
		actionsVector.addElement(new DeleteLogDriveAction(this, false));
		actionsVector.addElement(new NullAction());
		actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 8, this.getArrayID(), this.getID()));
		actionsVector.addElement(new PropertiesAction(this));

		setActions(actionsVector);

		return actionsVector;
	}

	public  RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet propertySet;
		RaidObjectPropertyGroup propertyGroup;

		propertySet = new RaidObjectPropertySet(getDisplayName(), "l_logdr.gif");
		propertyGroup = new RaidObjectPropertyGroup(getShortDisplayName());
		propertySet.addGroup(propertyGroup);
		propertySet.setDisplayDataSetNames(getDisplayDataSetNames());

		String stateMessage;

		// Only state codes 2, 3 and 4 map to the offline, okay and critical texts; any other code
		// shows the localized "unknown" string.
		switch(this.getState())
		{
			case 2:
				stateMessage=JCRMUtil.getNLSString("infoLogDriveOffline");
				break;
			case 3:
	            stateMessage=JCRMUtil.getNLSString("infoLogDriveOkay");
				break;
			case 4:
				stateMessage=JCRMUtil.getNLSString("infoLogDriveCritical");
				break;
			default:
				stateMessage=JCRMUtil.getNLSString("unknown");
				break;
		}

		// The blocked check runs after the switch, so it overrides whichever state text was
		// chosen. For example, a blocked drive in state 3 shows the blocked message instead of
		// okay.
		if (this.isBlocked())
		{
			stateMessage=JCRMUtil.getNLSString("infoLogDriveBlocked");
		}

		propertyGroup.addElement(new Object[]{new ToolTipString("infoLogDriveNum"), this.getDisplayID()});
		// The array is shown as a letter, converted from the numeric array ID by Array.IDToLetter.
		propertyGroup.addElement(new Object[]{new ToolTipString("infoArrayLetter"), Array.IDToLetter(this.getArrayID())});
		propertyGroup.addElement(new Object[]{new ToolTipString("infoLogDriveState"), new StatusString(stateMessage, this.getOverallStatus())});
		propertyGroup.addElement(new Object[]{new ToolTipString("infoLogDriveRaid"), this.getDisplayRaidLevel()});
		propertyGroup.addElement(new Object[]{new ToolTipString("infoLogDriveData"),
			JCRMUtil.getDisplayUnitValue(this.getDataSpace()) + " " + JCRMUtil.getDisplayUnits()});
		propertyGroup.addElement(new Object[]{new ToolTipString("infoLogDriveParity"),
			JCRMUtil.getDisplayUnitValue(this.getParitySpace()) + " " + JCRMUtil.getDisplayUnits()});

		return propertySet;
	}

	/**
	 * Returns the help context ID for this object.
	 * 
	 * @return the help context ID
	 */
	public  String getHelpContext()
	{
		return("helpLSI1030LogicalDrive");
	}

	/**
	 * Only narrows the type of the superclass copy, since this class declares no instance fields
	 * of its own to handle.
	 */
	public Object clone()
	{
		LSIBasicLogicalDrive ld = (LSIBasicLogicalDrive)super.clone();
		return(ld);
	}
	
}
