/*
 * Wraps one spanned array reported by a DuraStor controller so the shared RAID manager tree,
 * property panels and events can show it. The constructor passes identity and naming to
 * SpannedArray, sends stripe size, size, free space, array index and empty-array state to the
 * inherited setters, and keeps the serial number, RAID level, health, drive count, free partition
 * count and owning controller in its own fields. The getters return those stored values unchanged,
 * and nothing here recomputes them. getRaidObjectPropertySet and getDisplayName build the text the
 * user sees from these values and from the logical and physical drives the array holds.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Vector;

/**
 * Spanned array model filled entirely from values a DuraStor controller reported, exposed through
 * both the generic SpannedArray API and DuraStorArrayIntf.
 */
public class DuraStorSpannedArray
    extends SpannedArray
    implements DuraStorArrayIntf
{
    static final long serialVersionUID = -3672930359700462923L;

    /**
     * Serial number kept in two forms: the raw bytes and a String. The property panel shows only
     * the String.
     */
    private byte[]               serialNumberBytes;
    private String               serialNumber;
    /**
     * Owning controller, returned by getController and used as the middle identifier in
     * getEventID.
     */
    private DuraStorController   controllerReference;
    private int                  spannedArraySize;
    private int                  raidLevel;
    private int                  health;
    private int                  hardDriveCount;
    /**
     * Count reported by the controller, returned as-is by getFreeSlotCount.
     */
    private int                  freePartitionCount;

    public DuraStorSpannedArray( Adapter          adapter,
                                 int              id,
                                 int              spannedArraySize,
                                 int              freeSpace,
                                 String           name,
                                 String           displayString,
                                 byte[]           serialNumberBytes,
                                 String           serialNumber,
                                 int              stripeSize,
                                 int              arrayIndex,
                                 DuraStorController controllerReference,
                                 int              raidLevel,
                                 int              health,
                                 int              emptyArrayState,
                                 int              hardDriveCount,
                                 int              freePartitionCount )
    {
        super( adapter, id, name, displayString );
        this.serialNumber        = serialNumber;
        this.serialNumberBytes   = serialNumberBytes;
        this.controllerReference = controllerReference;
        // Stripe size, size and free space go into the inherited state, so getSize, getFreeSpace
        // and getStripeSize in the display code read these values.
        setStripeSize( stripeSize );
        setSize( spannedArraySize );
        setFreeSpace( freeSpace );
        this.raidLevel           = raidLevel;
        this.health              = health;
        this.hardDriveCount      = hardDriveCount;
        this.spannedArraySize    = spannedArraySize;
        setArrayIndex( arrayIndex );
        setEmptyArrayState( emptyArrayState );
        this.freePartitionCount  = freePartitionCount;
    }

    public byte[] getSerialNumberBytes()
    {
        return serialNumberBytes;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public StorageController getController()
    {
        return controllerReference;
    }

    public int getHealth()
    {
        return health;
    }

    public int getRaidLevel()
    {
        return raidLevel;
    }

    public int getHardDriveCount()
    {
        return hardDriveCount;
    }

    public void setArrayId(int id)
    {
        setID(id);
    }

    /**
     * Cuts the inherited name at the first " ID " and drops everything from there on, so "Data ID
     * 3" becomes "Data". A name without " ID " is returned unchanged.
     */
    public String getArrayName()
    {
        String name = "";

        // strip the " ID " suffix from the name
        if ( super.getArrayName().indexOf( " ID " ) != -1)
        {
             name = new String(super.getArrayName().substring(0, super.getArrayName().indexOf( " ID " )));
        }
        else name = super.getArrayName();

        return name;
    }

    public int getFreeSlotCount()
    {
        return freePartitionCount;
    }

    /**
     * Returns the stored free space as it is, so free space always matches what the controller
     * reported through setFreeSpace.
     */
    protected int calculateFreeSpace()
    {
        return getFreeSpace();
    }

    public int getAvailableFreeSpace()
    {
        return getFreeSpace();
    }

    /**
     * Returns a RaidObjectPropertySet
     *
     * @return The RaidObjectPropertySet
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {

        // Create RAID Object Property Set
        RaidObjectPropertySet objectPropertySet = new RaidObjectPropertySet(getDisplayName(), "l_span.gif");

        // Create default group
        RaidObjectPropertyGroup objectPropertyGroup = new RaidObjectPropertyGroup( getShortDisplayName() );

        // Add group to set
        objectPropertySet.addGroup( objectPropertyGroup );

        // Set datasetNames
        objectPropertySet.setDisplayDataSetNames( getDisplayDataSetNames() );

        // Passing null asks for the full collection. Element 0 of this collection decides below
        // how free space is labelled.
        Vector logicalDriveCollection = getLogicalDriveCollection(null);

        // array identifier
        objectPropertyGroup.addElement(new Object[] { new ToolTipString( "infoArrayIdentifier" ), getDisplayID()});


        objectPropertyGroup.addElement( new Object[] { new ToolTipString( "infoSpannedArraySize" ),
                                                       JCRMUtil.getDisplayUnitValue( getSize() ) + " " + JCRMUtil.getDisplayUnits() } );

        // for raid levels 94 and 151 the free space is shown as spare space
        if (logicalDriveCollection.size() > 0)
        {
            LogicalDrive logicalDrive = (LogicalDrive)(logicalDriveCollection.get(0));
            if (logicalDrive.getRaidLevel() == 94 || logicalDrive.getRaidLevel() == 151)
            {
                // For these levels the free row reads 0 and the real free space moves to a
                // spare-space row. For example, 10 units free shows as "0" free and "10 <units>"
                // spare.
                objectPropertyGroup.addElement( new Object[] { new ToolTipString( "infoArrayFreeSpace" ),
                                                               String.valueOf(0) } );
                objectPropertyGroup.addElement( new Object[] { new ToolTipString( "infoArraySpareSpace" ),
                                                               JCRMUtil.getDisplayUnitValue(getFreeSpace()) + " " + JCRMUtil.getDisplayUnits() } );
            }
            else
            {
                objectPropertyGroup.addElement( new Object[] { new ToolTipString( "infoArrayFreeSpace" ),
                                                               JCRMUtil.getDisplayUnitValue( getFreeSpace() ) + " " + JCRMUtil.getDisplayUnits() } );
            }
        }

        // add the number of logical drives
        objectPropertyGroup.addElement( new Object[] { new ToolTipString( "infoArrayNumLogDrive" ),
                                                       String.valueOf( logicalDriveCollection.size() ) } );

        // add the number of physical drives
        objectPropertyGroup.addElement( new Object[] { new ToolTipString( "infoArrayNumPhysDrive" ),
                                                       String.valueOf( getPhysicalDeviceCollection(null).size() ) } );

        // get the array name
        objectPropertyGroup.addElement(new Object[] { new ToolTipString( "infoNameOfArray" ), getArrayName()});

        // if the preferred owner is not null show it.
        if (getPreferredOwner() != null)
            objectPropertyGroup.addElement(new Object[] { new ToolTipString( "infoArrayPreferredOwner" ), getPreferredOwner()});

        // always display the stripe size
        objectPropertyGroup.addElement( new Object[] { new ToolTipString( "infoArrayStripeSize" ),
                                                       new Integer( getStripeSize() ).toString() + 'K' } );

        // The serial row is skipped when the serial is null. Otherwise leading and trailing
        // whitespace is trimmed before display.
        if ( getSerialNumber() != null )
        {
            objectPropertyGroup.addElement( new Object[] {
                                            new ToolTipString( "infoArraySerialNumber" ),
                                            getSerialNumber().trim() } );
        }

        return objectPropertySet;
    }

    /**
     * Returns the unique NLS'd display name of the object.
     * This is the text the user sees when the object is rendered.
     *
     * @return the unique NLS'd display name of the object
     */
    public String getDisplayName()
    {
        // The three arguments fill the "treeSpannedArray" message: display ID, size converted to
        // the current display unit, then that unit's label.
        Object[] params = new Object[] {getDisplayID(),
                                        JCRMUtil.getDisplayUnitValue( getSize() ),
                                        JCRMUtil.getDisplayUnits() };

        return JCRMUtil.makeNLSString( "treeSpannedArray", params );
    }

    /**
     * Returns the object identifier that will appear in events
     * that reference this object.  The identifier will be an object
     * of type NLSString.
     *
     * @return the object identifier that will appear in events that reference this object
     */
    public NLSString getEventID()
    {
        // Identifies the array by adapter, then controller, then array display ID, in that order,
        // for the "eventArgEnclosureControllerHArray" message. Both the adapter and the controller
        // must be set.
        Object[] params = new Object[] { getAdapter().getDisplayID(),
                                         getController().getDisplayID(),
                                         getDisplayID() };
        return new NLSString( "eventArgEnclosureControllerHArray", params );
    }


}
