/*
 * Models a logical drive that lives on a single array. getTotalSpace turns the RAID level, data
 * space, parity space and the array's drive count into the raw space the drive takes up.
 * getActions and getRaidObjectPropertySet add to what LogicalDrive provides: a menu list built
 * once and cached, and an array-letter row. setAssociation can widen the GUI highlight to the
 * whole family. clone copies the chunks Vector so that a clone gets its own list.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeWriteCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IncreaseSingleLDSizeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.InitLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LunAssignmentAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LunZoningAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.UnblockLogDriveAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.util.BitSet;
import java.util.Vector;

/**
 *	Defines a logical drive that resides on one array.
 */
public class BasicLogicalDrive extends LogicalDrive implements Constants, Cloneable {
	static final long serialVersionUID = 8077022568875606232L;
	/**
	 * Chunk list for this drive, reachable within the package through getChunks; clone gives each
	 * copy its own Vector.
	 */
	private Vector chunks;
	
	/** Constructs a BasicLogicalDrive. */
	public BasicLogicalDrive(Adapter adapter, Array parent, int id, int raidLevel, int state, int dataSpace, int paritySpace, String name, boolean isWriteCacheable, int accessPolicy, int stripeSize, boolean isEnabled, boolean isInitReq, boolean isResyncCheckReq, boolean spansSpaceSuspect, BitSet accessMap) {
		super(adapter, parent, id, raidLevel, state, dataSpace, paritySpace, name, isWriteCacheable, accessPolicy, stripeSize, isEnabled, isInitReq, isResyncCheckReq, spansSpaceSuspect, accessMap);
		
		// Starts empty, so getChunks never returns null.
		chunks = new Vector();
	}
	
	public int getType() { return 1; }
	
	/**
	 * Returns raw space including redundancy; a RAID level outside the listed cases leaves the
	 * result at 0.
	 */
	public int getTotalSpace() {
		int totalSpace = 0, totalDriveCount = getArray().getHardDriveCount();
		
		// raid level codes: 0, 1, 11, 5 and 94
		switch(getRaidLevel()) {
			case 0:
				totalSpace = getDataSpace();
				break;
			case 1:
			case 11:
				totalSpace = getDataSpace() + getParitySpace();
				break;
			case 5:
				// Integer division runs before the multiply, so remainders are dropped; for
				// example, with 4 drives and data space 301, 301 / 3 = 100, and 100 * 4 = 400.
				totalSpace = ((getDataSpace() / (totalDriveCount - 1)) * totalDriveCount);
				break;
			case 94:
				// This level takes the whole array size and ignores the data and parity figures.
				totalSpace = getArray().getSize();
				break;
		}
		
		return totalSpace;
	}
	
	Vector getChunks() { return chunks; }
	
	/**
	 * Sets the item in the GUI that has this Object's focus and widens the
	 * highlight to the whole family if the object belongs to this drive's array.
	 * @param obj the associated RaidObject
	 */
	public void setAssociation(RaidObject obj) {
		// Runs first so that the highlight type checked below is the one the superclass just set.
		super.setAssociation(obj);
		
		// highlight type 1 is child, 2 is family
		if (getHighlightedType() == 1) {
			Vector possChildren = new Vector(); 
			
			if (obj instanceof HardDrive) {
				HardDrive hdAssoc = (HardDrive)obj;
				// getChild fills possChildren for the given hard drive; if it finds any entry, the
				// highlight widens to family type 2.
				getArray().getChild(hdAssoc, possChildren);
				if (possChildren.size() != 0) {
					
					setHighlightedType(false, 2);
				}
				
			} else if ( (obj instanceof BasicArray) && getArray().equals(obj)) {
				// When the associated object is this drive's own BasicArray, the highlight widens
				// the same way.
				setHighlightedType(false, 2);		
			}
		}
	}
	
	/** Returns the actions Vector containing all of the Actions associated with the Object. */
	public Vector getActions() {
		// Built only on the first call; later calls return the cached Vector that setActions
		// stored.
		if(super.getActions() == null) {
			Vector actions = new Vector();	
			actions.addElement(new HelpNowAction(this));
			// Actions stay in the order added here; the two NullAction entries sit between the
			// help action and the drive operations, and before identify/properties.
			actions.addElement(new NullAction());
			actions.addElement(new UnblockLogDriveAction(this));
			actions.addElement(new InitLogDriveAction(this));
			actions.addElement(new SyncLogDriveAction(this));
			actions.addElement(new ChangeWriteCacheModeAction(this));
			actions.addElement(new ChangeNameAction(this));
			actions.addElement(new LunAssignmentAction(this));
			actions.addElement(new LunZoningAction(this));
			actions.addElement(new IncreaseSingleLDSizeAction(this));
			actions.addElement(new DeleteLogDriveAction(this, false));
			actions.addElement(new NullAction());
			actions.addElement(new IdentifyDriveAction(getAdapter(), 8, getArrayID(), getID()));
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
		}
		
		return super.getActions();
	}
	
	/** 
	 * Returns the RaidObjectPropertySet associated with this object.
	 * @return the RaidObjectPropertySet associated with this object.
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet() {
		RaidObjectPropertySet ros = super.getRaidObjectPropertySet();
		
		// Inserts the array letter at index 1, which makes it the second row of the group keyed by
		// the short display name; this relies on that group already existing in the superclass's
		// set.
		ros.getGroup(getShortDisplayName()).insertElementAt(new Object[] {new ToolTipString("infoArrayLetter"), Array.IDToLetter(getArrayID())}, 1);
		
		return ros;
	}
	
	public Object clone() {
		try {
			// super.clone is a field-by-field copy, so chunks would still point to the original
			// Vector without the next line.
			BasicLogicalDrive ld = (BasicLogicalDrive) super.clone();
			// Vector.clone copies only the list; both drives still share the Chunk objects inside
			// it.
			ld.chunks = (Vector) chunks.clone();
			
			return ld;
		} catch (CloneNotSupportedException e) { throw new InternalError(e.toString()); }
	}
}
