/*
 * Models an SCSI channel on an LSI adapter as a RaidObject, supplying its popup-menu actions, the
 * property set shown for it, a constant help key and an empty copy. The SCSIChannel superclass
 * holds the adapter, channel ID, initiator ID and transfer speed given to the constructor, and the
 * methods here only read them through its getters. getActions chooses between two drive-identify
 * variants by checking whether the channel's grandparent in the object tree is an Array.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class LSISCSIChannel extends SCSIChannel
{

	/**
	 * Passes every argument straight to SCSIChannel; this class adds no state of its own.
	 */
	public LSISCSIChannel( Adapter adapter, int iID, int initiatorID, int transferSpeed )
	{
		super( adapter, iID, initiatorID, transferSpeed );
	}

	//////////////////////////////////////////////////////////////////////////
	//                                                                      //
	// Return a Vector of this RaidObject's actions for popup menu          //
	//                                                                      //
	//////////////////////////////////////////////////////////////////////////
	public Vector getActions()
	{
		// A new Vector is built on every call, so repeated calls never share or grow one list.
		Vector actions = new Vector();
		// Menu order is the help action, the NullAction entry, the identify action, then
		// properties.
		actions.addElement( new HelpNowAction( this ) );
		actions.addElement( new NullAction() );

		// The grandparent decides the variant: under an Array the identify action gets the
		// constant 5 plus that array's ID, otherwise the constant 4 with only the adapter and
		// channel ID.
		if( this.getParent().getParent() instanceof Array )
		{
			actions.addElement( new IdentifyDriveAction( getAdapter(), 5, getID(), ((Array)this.getParent().getParent()).getID() ) );
		}
		else
		{
			actions.addElement( new IdentifyDriveAction( getAdapter(), 4, getID() ) );
		}

		actions.addElement( new PropertiesAction( this ) );
		// The fresh list is stored through setActions as well as returned, so the object's stored
		// actions match those of the last call.
		setActions( actions );
		return actions;
	}

	//////////////////////////////////////////////////////////////////////////
	//																		//
	//	 Builds a RaidObjectPropertySet filled with this object's properties//
	//																		//
	//////////////////////////////////////////////////////////////////////////
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet retSet = new RaidObjectPropertySet( getDisplayName(), "l_scsi.gif" );
    RaidObjectPropertyGroup group = new RaidObjectPropertyGroup( getDisplayName() );
    retSet.addGroup( group );
    retSet.setDisplayDataSetNames( getDisplayDataSetNames() );
		
		// Counts the physical drives at the moment the set is built, so the shown device count
		// reflects the channel's drives at that time.
		int numDev = getPhysicalDriveCount();

		// Each row is a two-element array of a tooltip label key and a string value, e.g. three
		// drives give the value "3".
		group.addElement( new Object[] {new ToolTipString("infoChannelDevices"),String.valueOf(numDev)} );
		group.addElement( new Object[] {new ToolTipString("infoChannelInitiator"), String.valueOf( getInitiatorID() ) } );
  	
		return retSet;
	}

	//////////////////////////////////////////////////////////////////////////
	//                                                                      //
	// Return the help ID for this RaidObject                               //
	//                                                                      //
	//////////////////////////////////////////////////////////////////////////
	public String getHelpContext()
	{
		// The help ID is a constant key, identical for every channel instance.
		return "helpLSI1030SCSIChannel";
	}
	
	public RaidObject emptyClone()
	{
		// Builds a new channel from only the adapter, ID, initiator ID and transfer speed; nothing
		// else from this object is carried over.
		return new LSISCSIChannel(getAdapter(), getID(),  getInitiatorID(), getTransferSpeed() );
	}	
	
	static final long serialVersionUID = -8211696781573885457L;	
	
}
