package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteSpannedArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncArrayAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * Contains all required information for a spanned Array.
 *
 */
public class IrocSpannedArray extends SpannedArray implements IrocRaidObjectIntf
{
    static final long serialVersionUID = 2051727303598648373L;



    /*****************************************************************************
                        INSTANCE VARIABLES
     *****************************************************************************/



    // The unique ID of this Array
    private long uniqueID;


    // The path string of this Array
    private String ldPath;



    /**
     * This constructs a IrocSpannedArray from its creation data and adapter.
     *
     */
    public IrocSpannedArray( Adapter adapter, int id, int size, int freeSpace, long uniqueID, int stripeSize, String ldPath)
    {
        super( adapter, id );
        // Dynamic sizing is turned off so the size and free space given here stay as set.
        setDynamicSizingEnabled(false);
        setSize(size);
        setFreeSpace(freeSpace);
        setStripeSize(stripeSize);
        // The unique ID and path come only from the constructor and have no setters, so they never
        // change.
        this.uniqueID = uniqueID;
        this.ldPath = ldPath;
    }



    /**
     * Returns the unique ID
     *
     * @return the unique identifier
     */
    public long getUniqueID()
    {
        return uniqueID;
    }



    /**
     * Returns the path string of this Array.
     *
     * @return the path for this object
     */
    public String getLDPath()
    {
        return ldPath;
    }



    /*****************************************************************************
                         PUBLIC METHODS
     *****************************************************************************/



    /**
     * Returns the actions this object can perform.
     *
     * @return the actions for this object
     */
    public Vector getActions()
    {
        if (getCachedActions() == null) {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement (new DeleteSpannedArrayAction(this));
            actions.addElement(new SyncArrayAction( this ));

            // Identify mode 13 targets this spanned array by its ID.
            actions.addElement(new IdentifyDriveAction( getAdapter(), 13, getID() ) );
            actions.addElement(new PropertiesAction(this));
            setActions(actions);
        }
        return getCachedActions();
    }



    /**
     * While an operation is in progress, all actions on this array are blocked.
     */
    public boolean shouldBlockAllActions()
    {
        return hasProgress();
    }


    /**
     * @return   com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {

        RaidObjectPropertySet result = new RaidObjectPropertySet(getDisplayName(), "l_span.gif");
        RaidObjectPropertyGroup infoGroup = new RaidObjectPropertyGroup(getShortDisplayName());
        result.addGroup(infoGroup);
        result.setDisplayDataSetNames(getDisplayDataSetNames());

        // Both collections are re-read on each call, so the counts reflect the current children.
        Vector logicalDrives = getLogicalDriveCollection( null );
        Vector physicalDevices = getPhysicalDeviceCollection( null );

        // First add the array identifier
        infoGroup.addElement( new Object[]{ new ToolTipString("infoArrayIdentifier"),
                                                      getDisplayID() } );

        // Add the size of the Array
        infoGroup.addElement( new Object[]{ new ToolTipString("infoSpannedArraySize"),
                          new StringBuffer().append( String.valueOf( getSize() ) ).append( " " ).append( JCRMUtil.getDisplayUnits() ).toString() } );

        // Free space is only shown when the array has logical drives
        if( logicalDrives.size() > 0 )
        {
            infoGroup.addElement( new Object[]{ new ToolTipString("infoArrayFreeSpace"),
                          new StringBuffer().append( String.valueOf( getFreeSpace() ) ).append( " " ).append( JCRMUtil.getDisplayUnits() ).toString() } );
        }
        // Now add the number of Logical Drives and number of Physical Devices
        infoGroup.addElement( new Object[]{ new ToolTipString("infoArrayNumLogDrive"),
                                                      String.valueOf(logicalDrives.size()) } );
        infoGroup.addElement( new Object[]{ new ToolTipString("infoArrayNumPhysDrive"),
                                                      String.valueOf(physicalDevices.size()) } );

    return result;
    }



    /**
     * Returns the help context for this object
     *
     * @return the help map ID for this object
     */
    public String getHelpContext()
    {
        return "helpIROCSpannedArray";
    }

    public RaidObject emptyClone() {
        // Copies the constructor data, including unique ID, stripe size and path, but none of the
        // children.
        RaidObject newObj = new IrocSpannedArray(getAdapter(), getID(), getSize(), getFreeSpace(), getUniqueID(), getStripeSize(), getLDPath() );
        // The clone starts without the logical drive and array containers
        newObj.remove(getLogicalDrivesContainer());
        newObj.remove(getArraysContainer());
        return newObj;
    }

}
