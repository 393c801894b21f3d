/*
 * Groups the logical drives that belong to an adapter or to one array, as a node in the RAID
 * manager tree. Counting and collecting scan the children and keep only LogicalDrive instances,
 * with an optional filter. The display name, window title, help key and action list all depend on
 * the runtime type of the parent (BasicArray, SpannedArray or other). getActions caches its list
 * on first call, so the parent should be set before then. The property set gives one table row per
 * drive, and equals and hashCode combine superclass equality with the adapter and the parent.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class LogicalDrives extends RaidObject
	implements LogicalDriveCollectionIntf, Constants
{
	static final long serialVersionUID = -6999083357144621027L;
	/**
	 * Column titles are resolved once when the instance is created, using the same keys as
	 * getDisplayDataSetNames.
	 */
	private final String[] headers =
	{	JCRMUtil.getNLSString("infoLogDrives"),
		JCRMUtil.getNLSString("infoLogDrivesArray"),
		JCRMUtil.getNLSString("infoLogDrivesSize"),
		JCRMUtil.getNLSString("infoLogDrivesRaid")
	};
        
	/**
	 * Owning adapter, set only by the constructor; it is kept apart from the parent, which may be
	 * an array, and is used for actions, titles and equality.
	 */
	private Adapter adapter = null;

	public LogicalDrives (Adapter adapter)
	{
		this.adapter = adapter;
	}
        
        public final Adapter getAdapter()
        {
            return adapter;
        }

	// LogicalDriveCollectionIntf
	public int getLogicalDriveCount()
	{
		int count = 0;
		// Children of any other type are skipped, so the count covers only LogicalDrive entries.
		Enumeration children = enumerateChildren();
		while ( children.hasMoreElements() )
		{
			if ( children.nextElement() instanceof LogicalDrive )
				count++;
		}
		return count;
	}

	public Vector getLogicalDriveCollection( LogicalDriveFilterIntf filter )
	{
		Vector collection = new Vector();
		Object aChild;
		Enumeration children = enumerateChildren();
		while ( children.hasMoreElements() )
		{
			aChild = children.nextElement();
			if (aChild instanceof LogicalDrive)
			{
				// A null filter accepts every logical drive; the result keeps the order given by
				// enumerateChildren.
				if (filter != null)
				{
					if (filter.accept( (LogicalDrive)aChild )) { collection.addElement(aChild); }
				}
				else { collection.addElement(aChild); }
			}
		}
		return collection;
	}

	//mutators
	public void setParent( Adapter parent0, boolean add0 )
	{
		setParent( parent0 );
		// When add0 is true the parent also gets this node as a child; pass false if the parent
		// already holds it.
		if (add0) { parent0.add(this); }
	}
	//mutators
	public void setParent( Array parent0, boolean add0 )
	{
		setParent( parent0 );
		if (add0) { parent0.add(this); }
	}

	// adds an action to raid object's default action list
	public Vector getActions()
	{
		RaidObject parent = getParent();
		// The choice below uses the parent at the time of the first call; later parent changes do
		// not rebuild the cached list.
		if (super.getActions() == null)
		{
			Vector actions = new Vector();
			//Help action
			actions.addElement( new HelpNowAction(this) );
			// separator
			actions.addElement( new NullAction() );

			// BasicArray is checked before SpannedArray; both branches cast the parent to Array
			// for the create and delete actions, so each array type must be an Array.
			if (parent instanceof BasicArray )
			{
				actions.addElement( new CreateLogDriveAction( getAdapter(), (Array)getParent(), false ) );
				actions.addElement( new DeleteLogDriveActions( (Array)getParent() )  );
				actions.addElement(new IdentifyDriveAction(adapter, 10, ((BasicArray)parent).getID()));
			}
			else if ( parent instanceof SpannedArray )
			{
				actions.addElement( new CreateLogDriveAction( getAdapter(), (Array)getParent(), false ) );
				actions.addElement( new DeleteLogDriveActions( (Array)getParent() )  );
				actions.addElement( new IdentifyDriveAction( adapter, 16, ((SpannedArray)parent).getID() ) );
			}
			else
			{
				// The create-in-array action is added only when the adapter does not report
				// support for feature 67; delete and identify are always added.
				if (!getAdapter().supports( 67 ))
				{
					actions.addElement( new CreateLogDriveInArrayActions( getAdapter() )  );
				}
				actions.addElement( new DeleteLogDriveActions( getAdapter() )  );
				actions.addElement( new NullAction() );
				// This identify action gets no array ID, unlike the two array branches.
				actions.addElement(new IdentifyDriveAction(adapter, 9));
			}

			// properties action
			actions.addElement( new PropertiesAction(this) );

			setActions( actions );
		}
		return super.getActions();
	}

	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet ps = new RaidObjectPropertySet( getDisplayName(), "l_logdrs.gif" );
		
		//Creating logical drives group
        RaidObjectPropertyGroup rog = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("treeLogicalDrives"));
        // The group and the set carry the same four column names, so each row below must supply
        // four values in that order.
        rog.setDisplayDataSetNames( getDisplayDataSetNames() );
        ps.addGroup(rog);
        
        
		ps.setDisplayDataSetNames( getDisplayDataSetNames() );
		
		// A null filter returns every logical drive child.
		Vector v = getLogicalDriveCollection(null);
		Enumeration e = v.elements();
		while (e.hasMoreElements())
		{
			LogicalDrive ld = (LogicalDrive)e.nextElement();
			// skip drives in state 0
			if ( ld.getState() == 0 ) { continue; }
			// The size cell joins the display-unit value and the unit name with one space, giving
			// text of the form "<value> <units>".
			Object[] values = new Object[] {
				new StatusString(ld.getDisplayID(), ld.getOverallStatus()),
				ld.getArray().getDisplayID(),
				(JCRMUtil.getDisplayUnitValue(ld.getDataSpace()) + " " + JCRMUtil.getDisplayUnits() ),
				String.valueOf(ld.getDisplayRaidLevel()) };
			rog.addElement( values );
		}

		return ps;
	}

	// RaidObjectPropertySet
	public String[] getDisplayDataSetNames()
	{
		return new String[]
		{
			JCRMUtil.getNLSString("infoLogDrives"),
			JCRMUtil.getNLSString("infoLogDrivesArray"),
			JCRMUtil.getNLSString("infoLogDrivesSize"),
			JCRMUtil.getNLSString("infoLogDrivesRaid")
		};
	}

	public String[] getDisplayDataSetToolTips()
	{
		return new String[]
		{
			JCRMUtil.getNLSString("TTinfoLogDrives"),
			JCRMUtil.getNLSString("TTinfoLogDrivesArray"),
			JCRMUtil.getNLSString("TTinfoLogDrivesSize"),
			JCRMUtil.getNLSString("TTinfoLogDrivesRaid")
		};
	}



	// RaidObject
	public String getDisplayName()
	{
		RaidObject parent = getParent();

		// Array parents get an array-specific label, a space and the array display ID; an adapter
		// parent or a null parent gets the plain label.
		if ( parent instanceof BasicArray )
			return JCRMUtil.getNLSString("treeLogDrivesInArray") + ' ' + parent.getDisplayID();
		else if (parent instanceof SpannedArray)
			return JCRMUtil.getNLSString("treeLogDrivesInHArray") + ' ' + parent.getDisplayID();
                return JCRMUtil.getNLSString("treeLogicalDrives"); // not inside an array
	}

	public String getWindowDisplayName()
	{
		RaidObject parent = getParent();
		String title;
		Object[] params;

		// Any Array parent gets a title with the array ID followed by the adapter ID; otherwise
		// only the adapter ID is used.
		if ( parent instanceof Array )
		{
			params = new Object[] { parent.getDisplayID(), adapter.getDisplayID() };
			title = JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString( "titleLogDriveInArray", params);
		}
		else
		{
			params = new Object[] { adapter.getDisplayID() };
			title = JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString( "titleLogicalDrivesInfo", params);
		}
		return title;
	}

	public String getDisplayIconFilename()
	{
		switch ( getOverallStatus() )
		{
			case 2:
				return "s_lgdrs2.gif";
			case 3:
				return "s_lgdrs3.gif";
			// Status 1 shares the default icon; only 2 and 3 have distinct ones.
			case 1:
			default:
				return "s_lgdrs1.gif";
		}
	}

	public String getHelpContext()
    {
		RaidObject parent = getParent();

		// The help key follows the same parent-type order as getDisplayName.
		if ( parent instanceof BasicArray )
			return "helpLogicalDrivesInBasicArray";
		else if (parent instanceof SpannedArray)
			return "helpLogicalDrivesInSpannedArray";
		else
			return "helpLogicalDrives";

	}


	public String toXML(boolean addHeaderTag, boolean includeChildren)
	{
		StringBuffer xml = new StringBuffer( );

		if (addHeaderTag) { xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP); }
		xml.append("<LOGICALDRIVES>").append(SEP);
		
		//children
		if(includeChildren)
		{
			Enumeration children = enumerateChildren();
			while ( children.hasMoreElements() )
			{
				// Children are written with their own subtrees and no XML declaration, nested
				// inside LOGICALDRIVES.
				xml.append(((RaidObject)children.nextElement()).toXML(false, true)).append(SEP);
			}
		}

		xml.append("</LOGICALDRIVES>");
		xml.append(SEP);

		return xml.toString();
	}


	// Adds a LogicalDrive object as a child of this collection.
	public void add( LogicalDrive drive )
	{
		// This typed overload lets only LogicalDrive objects be added through this method.
		super.add( drive );
	}

	// Comparable interface
	public int compareTo(Object other) throws ClassCastException
	{
			// Sorts after Arrays, equal to other LogicalDrives, and before HotSpareDrives and
			// PhysicalDrives; any other type throws ClassCastException.
			if (other instanceof Arrays)
				return 1;
			else if (other instanceof LogicalDrives)
				return 0;
			else if (other instanceof HotSpareDrives)
				return -1;
			else if (other instanceof PhysicalDrives)
				return -1;
			else throw new ClassCastException("Object of type " + other.getClass().getName() +
				" may not be compared to " + getClass().getName());
	}

	public boolean equals( Object obj )
	{
	
		if (this == obj) { return true; }
		
		if (!super.equals(obj)) { return false; }
		
		// From here on obj is treated as a LogicalDrives, since super.equals has returned true.
		LogicalDrives tmp = (LogicalDrives)obj;

	
		// Null-ness is compared first, and equals is called only when both adapters are non-null,
		// so two null adapters count as equal.
		if (((adapter == null) ? 1 : 0) != ((tmp.adapter == null) ? 1 : 0)) { 
			return false; 
		}
		else if (adapter != null && !adapter.equals(tmp.adapter)){ 
			return false; 
		}
	
		// The parent is compared the same way: both null matches, and one null does not.
		if (((getParent() == null) ? 1 : 0) != ((tmp.getParent() == null) ? 1 : 0)) { 
			return false; 
		}
		else if (getParent() != null && !getParent().equals(tmp.getParent())) { 
			return false; 
		}
		return true;
			
	}
	
	public int hashCode() 
	{

	
		int result = 0;
			
        // Because result starts at 0, the XOR yields super.hashCode(); with super 1, adapter 2 and
        // parent 3 this gives 101*(101*1+2)+3 = 10406, and an int overflow simply wraps.
        result = 101*(101 * (result ^ super.hashCode()) + (adapter == null ? 0 : adapter.hashCode()) ) + ((getParent() == null) ? 0 : getParent().hashCode());
        
        return result;
	}

}
