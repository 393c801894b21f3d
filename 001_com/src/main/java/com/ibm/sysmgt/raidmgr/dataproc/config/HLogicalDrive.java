/*
 * Models a logical drive built on a spanned array whose overall status, associations and
 * properties also reflect a list of sub-logical drives. Callers fill the list through add, and the
 * overrides then read it: updateOverallStatus folds each sub-drive's status into the inherited
 * result, and setAssociation searches each sub-drive's array for a selected hard drive. Sub-arrays
 * are not stored here; they are fetched from the drive's own array on each call. The action list
 * is built on the first request and then cached in the superclass.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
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
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 *     A logical drive that spans sub-logical drives and derives its overall status
 from them.
*/
public class HLogicalDrive
    extends LogicalDrive
    implements Constants, Cloneable
{
    static final long serialVersionUID = -2998199591371052672L;

    /**
     * Sub-logical drives in the order they were added. add rejects null entries, and clone gives
     * each copy its own vector.
     */
    private Vector subLogicalDrives = new Vector();
    /**
     * Exposed only through the package-level getChunks; no method here adds to it.
     */
    private Vector chunks = new Vector();
  
    // ----------------------------------------------------------
    //  Constructor
    // ----------------------------------------------------------

    public HLogicalDrive(Adapter adapter, Array array, int idx, int raidLevel, int stripeSize,
                         int status, int addDeleteStatus, String id,
                         boolean wantsSynchronize, int size, int numDrives, boolean readCache,
                         boolean writeCache, boolean init, boolean consistencyCheck, BitSet accessPolicy)
    {
        // Every argument passes straight to LogicalDrive; the sub-drive list starts empty and must
        // be filled with add.
        super(adapter, array, idx, raidLevel, stripeSize, status, addDeleteStatus, id,
              wantsSynchronize, size, numDrives, readCache, writeCache, init, consistencyCheck,
              accessPolicy);
    }

    // ----------------------------------------------------------
    //  Overridden methods
    // ----------------------------------------------------------

    /**
       * Returns the type for the type of LogicalDrive Object.
    */
    public int getType()
    {
        // Fixed type code; every instance reports 2.
        return 2;
    }

    // ----------------------------------------------------------
    //  Public methods
    // ----------------------------------------------------------

    /**
     * direct access to the sub-logical drive enumeration
       * @return Enumeration of sub-logical drives.
    */
  
    public Enumeration enumerateSubLogicalDrives()
    {
        // Enumerates the live vector, so drives appear in the order they were added.
        return subLogicalDrives.elements();
    }
  
    public Enumeration enumerateSubArrays()
    {
        // Asks the array for its collection with a null filter, then enumerates the result.
        Vector collection = getArray().getArrayCollection(null);
        return collection.elements();
    }

    /**
     * Returns a sub-logical drive from its index.
     * @param index Index of the sub-logical drive required.
     * @return Sub-Logical Drive.
    */
  
    public BasicLogicalDrive getSubLogicalDrive(int index)
    {
        // An index outside 0 to getSubLogicalDriveCount() - 1 makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException.
        return (BasicLogicalDrive)subLogicalDrives.elementAt(index);
    }

    /**
     * Returns a sub-array from its id.
     * @param id Id of the sub-array required
     * @return Sub-Array.
    */
    public BasicArray getSubArray(int id)
    {
        Vector collection = getArray().getArrayCollection(new ArrayIDFilter(id));
        // No match yields null; with several matches only the first is returned.
        if(0 == collection.size())
            return null;
        return(BasicArray)collection.elementAt(0);
    }
    public int getSubLogicalDriveCount()
    {
        return subLogicalDrives.size();
    }
  
    /**
     * Adds a sub-logical drive to this class.
     * 
     * @param logicalDrive The <code>BasicLogicalDrive</code> to be added.
     */
    public void add(BasicLogicalDrive logicalDrive)
    {
        // A null drive is logged with a stack trace and dropped, so the caller gets no exception
        // and the count stays the same.
        if(null == logicalDrive) {
            // Append a null element problem
            final Throwable tempThrowable = 
                new Throwable("Cannot add a null sub-logical drive object to an HLogicalDrive");
            JCRMUtil.AgentErrorLog(
                JCRMUtil.throwableStackTraceToString(tempThrowable));
            return;
        }
        subLogicalDrives.addElement(logicalDrive);
    }

    Vector getChunks()
    {
        return chunks;
    }

    /**
     * Marks this drive as associated when the given object is a hard drive
     * of one of its sub-logical drives or its spanned array.
     *
     * @param raidObject object to check for association
     */
    public void setAssociation(RaidObject raidObject)
    {
        // The superclass decides the basic highlight first; the deeper search below runs only when
        // that leaves the highlight type at 1.
        super.setAssociation(raidObject);
        if (getHighlightedType()==1){
            if (raidObject instanceof HardDrive) {
                Vector v = new Vector();
                HardDrive hd = (HardDrive)raidObject;
                LogicalDrive ld;
                for (Enumeration e = enumerateSubLogicalDrives(); e.hasMoreElements();) {
                    ld = (BasicLogicalDrive)e.nextElement();
                    // The hard drive's adapter, channel and device numbers form the key searched
                    // in each sub-drive's array.
                    DeviceID id = new DeviceID(hd.getAdapterID(), hd.getChannelID(), hd.getDeviceID());
                    Vector physicalDevices = ld.getArray().getPhysicalDeviceIDCollection(new PhysicalDevice_DeviceIDFilter(id));
                    // The first sub-drive whose array holds the device sets highlight type 2, and
                    // the loop stops.
                    if(0 != physicalDevices.size()) {
                        setHighlightedType(false, 2);
                        break;
                    }
                }
            } else if (raidObject instanceof SpannedArray) {
                // A spanned array matches only when it equals this drive's own array.
                if (getArray().equals(raidObject)) {
                    setHighlightedType(false, 2);
                }
            }
        }
    }
  
    /**
     * Returns <code>Vector</code> of available Action objects.
     */
    public Vector getActions()
    {
        // Built once: after setActions stores the vector, later calls skip this block and return
        // the cached list.
        if (super.getActions() == null) {
            Vector v = new Vector();
        
            v.addElement(new HelpNowAction(this));
            v.addElement(new NullAction());
        
            v.addElement(new UnblockLogDriveAction(this));
            v.addElement(new InitLogDriveAction(this));
            v.addElement(new SyncLogDriveAction(this));
            v.addElement(new ChangeWriteCacheModeAction(this));
            v.addElement(new ChangeNameAction(this));
            v.addElement(new LunAssignmentAction(this));
            v.addElement(new LunZoningAction(this));
            v.addElement(new IncreaseSingleLDSizeAction(this));
            v.addElement(new DeleteLogDriveAction(this, false));
            v.addElement(new NullAction());
            // Identify targets this drive by its array id and drive id on the same adapter.
            v.addElement(new IdentifyDriveAction(getAdapter(), 15, getArrayID(), getID()));
            v.addElement(new PropertiesAction(this));

            setActions(v);
        }

        return super.getActions();
    }
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet set = super.getRaidObjectPropertySet();
        RaidObjectPropertyGroup group = set.getGroup(getShortDisplayName());
        Object[] objects = new Object[2];
        objects[0] = new ToolTipString("infoSpannedArrayNumber");
        // Array ids start at 0 but are shown from 1, so array id 0 appears as "1".
        objects[1] = String.valueOf(getArrayID() + 1);
        // Inserted at index 1, just after the first row of the group named by the short display
        // name.
        group.insertElementAt(objects, 1);
        return set;
    }
    public void updateOverallStatus(boolean updateParents)
    {
        // Starts from the inherited status, then lets sub-drives raise it by precedence. 3 always
        // wins, 2 applies unless the current value is 3, and 4 applies only when the current value
        // is neither 3 nor 2. For example, sub-drive statuses 4 then 2 end at 2, and a later 4
        // cannot replace it. Other values leave the status alone.
        super.updateOverallStatus(updateParents);
        for (Enumeration e = enumerateSubLogicalDrives(); e.hasMoreElements();) {
            BasicLogicalDrive basicLogicalDrive = (BasicLogicalDrive)e.nextElement();
            if(basicLogicalDrive.getOverallStatus() == 3) {
                setOverallStatus(3);
                continue;
            }
            if(basicLogicalDrive.getOverallStatus() == 2 && getOverallStatus() != 3) {
                setOverallStatus(2);
                continue;
            }
            if(basicLogicalDrive.getOverallStatus() == 4 && getOverallStatus() != 3 && getOverallStatus() != 2)
                setOverallStatus(4);
        }
    }
    /**
     * Overridden clone method
     */
    public Object clone()
    {
        try {
            HLogicalDrive cloned = (HLogicalDrive)super.clone();
            // The vector is replaced by a shallow copy, so adding sub-drives to the clone leaves
            // the original's list alone, while both still share the same drive objects.
            cloned.subLogicalDrives = (Vector)subLogicalDrives.clone();
            return cloned;
        }
        catch (CloneNotSupportedException e) {
            // This should never happen since we are cloneable.
            throw new InternalError(e.toString());
        }
    }
}
