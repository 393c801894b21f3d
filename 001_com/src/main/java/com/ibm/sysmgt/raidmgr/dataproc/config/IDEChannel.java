/*
 * Models one IDE channel of an adapter, keeping a transfer speed code next to the channel ID held
 * by Channel. For the management GUI it builds a cached action list, a one-group property set with
 * device count and transfer speed, localized names, an icon that depends on status, and an XML
 * fragment that nests each child's own XML.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.wbem.cim.CIMObjectPath;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An object representing an IDE channel of an adapter.
 * 
 */
public class IDEChannel extends Channel
	implements PhysicalDeviceCollectionIntf, Constants
{
	/**
	 * Raw speed code from the constructor; it is shown only through mapTransferSpeed and copied by
	 * emptyClone.
	 */
	private int transferSpeed;

	//contructor
	public IDEChannel(Adapter parent0, int ID0, int transferSpeed0)
	{
		super(parent0, ID0);
		transferSpeed = transferSpeed0;
	}

	//accessor
	public final int getTransferSpeed()
	{
		return transferSpeed;
	}

	//mutator
	protected void setTransferSpeed( int transferSpeed0 )
	{
		transferSpeed = transferSpeed0;
	}
	
	//interface RaidObject
	
	// Return List of Actions (Wizards)
	public Vector getActions()
	{
		// The list is built once and stored with setActions, so later calls return the same cached
		// Vector and action objects.
		if (super.getActions() == null)
		{
			Vector actions = new Vector();

			//Help action
			actions.addElement( new HelpNowAction(this) );
			// separator
			actions.addElement( new NullAction() );
			// properties action
			actions.addElement( new PropertiesAction(this) );

			setActions( actions );
		}
		return super.getActions();
	}
	
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet ps = new RaidObjectPropertySet(getDisplayName(), "l_scsi.gif");
		RaidObjectPropertyGroup pg = new RaidObjectPropertyGroup( getDisplayName() );
		ps.addGroup( pg );
		ps.setDisplayDataSetNames( getDisplayDataSetNames() );

		// Count of physical drives on this channel, shown as plain decimal text.
		int numDevices = getPhysicalDriveCount();
		pg.addElement( new Object[] { new ToolTipString("infoChannelDevices"), 
			String.valueOf( numDevices ) } );

		// The speed goes through mapTransferSpeed, so this row currently always shows the
		// localized "unknown" text.
		pg.addElement( new Object[] { new ToolTipString("infoChannelTransferIDE"), 
			mapTransferSpeed( transferSpeed ) } );

		return ps;
	}

	public String getDisplayName()
	{
		return JCRMUtil.makeNLSString( "treeChannelIDE", new Object[]{ getDisplayID() } );
	}
	
	public String getWindowDisplayName()
	{
		// The channel display ID comes before the adapter display ID, matching the placeholder
		// order of the localized title pattern.
		Object[] params = new Object[] { getDisplayID(), getAdapter().getDisplayID() };
		return JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString( "titleChannelInformationIDE", params );
	}

	public String getDisplayIconFilename()
	{
		// Statuses 2 and 3 have their own icons; every other value, including 1, falls through to
		// s_scsi1.gif.
		switch ( getOverallStatus() )
		{
			case 2:
				return "s_scsi2.gif";
			case 3:
				return "s_scsi3.gif";
			default:
				return "s_scsi1.gif";
		}
	}

	public String toXML(boolean addHeaderTag, boolean includeChildren)
	{
		StringBuffer xml = new StringBuffer( );
		
		// The XML declaration is added only for the top-level call; children are called with
		// false, so the output has one declaration.
		if (addHeaderTag) { xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP); }
		xml.append("<CHANNEL busType='ide'>").append(SEP);
		
		//children
		if(includeChildren)
		{
			Enumeration children = enumerateChildren();
			while ( children.hasMoreElements() )
			{
				// Each child is serialized with its children included, so the whole subtree is
				// nested inside this CHANNEL element.
				xml.append(((RaidObject)children.nextElement()).toXML(false, true)).append(SEP);
			}
		}

		xml.append("</CHANNEL>");
		xml.append(SEP);

		return xml.toString();
	}

	public String toString()
	{
		return "Channel "+ getDisplayID() +" : "+ "interface=ide";
	}

	public RaidObject emptyClone()
	{
		// Builds a new channel with the same adapter, ID and speed; this constructor copies no
		// children.
		return new IDEChannel( getAdapter(), getID(), getTransferSpeed() );
	}

	// static implementations of class requirements
	public static String mapTransferSpeed(int value)
	{
		// The switch has only a default branch, so every value maps to the same localized
		// "unknown" string.
		switch (value)
		{
		default:
			return JCRMUtil.getNLSString( "unknown" );
		}
	}


	public CIMObjectPath getCIMObjectPath( )
    {
		// Returns a path built with no arguments; no key from this channel is put into it.
		return new CIMObjectPath( );
    }

}
