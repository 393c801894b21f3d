/*
 * Gives an adapter's IROC array collection its own context menu and help key, and leaves identity
 * to the base Arrays class. getActions builds the action list once, stores it through setActions
 * and returns the cached list after that. equals and hashCode both defer to the superclass, so the
 * pair stays consistent.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class IrocArrays extends Arrays
{
	static final long serialVersionUID = -8058178802964278056L;

	public IrocArrays(Adapter adapter)
	{
		super( adapter );
	}

	public Vector getActions()
	{
		// The list is built only when no cached one exists, so repeated menu requests reuse the
		// same action objects.
		if( getCachedActions() == null )
		{
			Vector localActions = new Vector();

			localActions.addElement( new HelpNowAction( this ) );
			localActions.addElement( new NullAction() );
			localActions.addElement( new ConfigAdapterAction( getAdapter() ) );
			localActions.addElement( new DeleteArraysAction( getAdapter() ) );
			localActions.addElement( new NullAction() );
			localActions.addElement( new IdentifyDriveAction( getAdapter(), 12 ) );
			localActions.addElement( new PropertiesAction( this ) );

			setActions( localActions );
		}

		return (getCachedActions());
	}

	/**
	 * This is the help context ID for this object.
	 */
	public String getHelpContext()
	{
		return "helpIROCArrays";
	}

	/** Override the inherited equals method */
	public boolean equals( Object object )
	{
		if( this == object )
			return true;
		if( !super.equals( object ) )
			return false;

		IrocArrays comparand = (IrocArrays)object;

		return(true);
	}
	/** Override the inherited hashCode method */
	public int hashCode()
	{
		// XOR with 0 leaves the value unchanged, so the hash equals the superclass hash, which
		// matches equals because equals also decides by super.equals.
		return(0 ^
			super.hashCode() );
	}
}
