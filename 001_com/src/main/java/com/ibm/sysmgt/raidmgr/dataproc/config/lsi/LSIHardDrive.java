/*
 * Represents one physical hard drive on an LSI controller. It adds four constructor-set fields to
 * HardDrive: an OS-partition flag, a GPT-partition flag, raidAttribute and a physical disk number.
 * getRaidObjectPropertySet starts from the superclass's physical-device property set and appends
 * capacity and status rows driven by these fields and by the drive's state, array membership, PFA
 * flag and write-cache status. getActions returns a fresh menu each call, and equality and hashing
 * are left to the superclass.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HardDriveWriteCacheEnableAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToDefunctAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToEmptyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * LSI Hard Drive 
 */
public class LSIHardDrive extends HardDrive
{
	static final long serialVersionUID = 8050051476870331690L;
	/**
	 * Codes held in raidAttribute and compared against it when the status group is built.
	 */
	public static final int PRIMARY = 1;
	public static final int SECONDARY = 2;
	public static final int STRIPED = 3;
	private boolean hasOSPartition;
	
 	private int raidAttribute;
 	/**
 	 * The initial 255 is replaced by the constructor argument, so every instance built through the
 	 * constructor holds the caller's value.
 	 */
 	private int physicalDiskNumber = 255;
 	private boolean hasGPTPartition;
 	
	public LSIHardDrive(Adapter adapter,
					 Channel channel,
					 int ID,
					 int size,
					 int deviceID,
					 String vendor,
					 String product,
					 String revision,
					 String partNumber,
					 boolean accessMode,
				 	 int scsiLUN,
					 boolean PFAError,
					 boolean hotSpareLocked,
					 String worldWideName,
					 boolean hasOSPartition,
					 int raidAttribute,
					 int physicalDiskNumber,
					 boolean hasGPTPartition)
	{
		super(adapter,
			  channel,
			  ID,
			  size,
			  deviceID,
			  vendor,
			  product,
			  revision,
			  partNumber,
			  accessMode,
			  scsiLUN,
			  PFAError,
			  hotSpareLocked,
			  worldWideName);
		this.hasOSPartition = hasOSPartition;
		this.raidAttribute = raidAttribute;
		this.physicalDiskNumber = physicalDiskNumber;
		this.hasGPTPartition = hasGPTPartition;
		
		
	}
	
	/**
	 * @return Boolean
	 */
	public boolean hasOSPartition()
	{
		return hasOSPartition;
	}
	
	/**
	 * This determines whether or not this drive is marked as a GUID partition
	 * drive.
	 *    
	 * @return Boolean
	 */
	public boolean hasGPTPartition()
	{
		return hasGPTPartition;
	}
	
	/**
	 * Getter for raidAttribute
	 * @return raidAttribute
	 */
	public int getRaidAttribute()
	{
		return raidAttribute;
	}

	/**
	 * Setter for raidAttribute
	 * @param raidAttribute
	 */
	public void setRaidAttribute(int raidAttribute )
	{
		this.raidAttribute = raidAttribute;
	}
	
	/**
	 * getter for physical disk number
	 * @return physicalDiskNumber
	 */
	public int getPhysicalDiskNumber()
	{
		return physicalDiskNumber;
	}
	
    /**
	 * setter for physical disk number
	 */
	protected void setPhysicalDiskNumber(int physicalDiskNumber)
	{
		this.physicalDiskNumber = physicalDiskNumber;
	}
	
	/**
	 * Indicates whether this object should report unsupported drives/physical devices.
	 * A drive in state 8 is never reported; otherwise the superclass decides.
	 * @return boolean
	 */
	
	public boolean isReportUnsupportedDrives()
	{
		if (this.getState() != 8)
		{
			return super.isReportUnsupportedDrives();
		}
		else
		{
			return false;
		}
	}
	

    public Vector getActions()
    {
        // Sized for 16 slots, though ten actions are added. The list is rebuilt on every call and
        // not stored with setActions. The identify action is addressed by this drive's channel ID
        // and device ID with code 1.
        Vector actionsVector = new Vector(16);
        actionsVector.addElement(new HelpNowAction(this));
        actionsVector.addElement(new NullAction());
        actionsVector.addElement(new SetToHotSpareAction(this));
        actionsVector.addElement(new SetToReadyAction(this));
        actionsVector.addElement(new SetToEmptyAction(this));
        actionsVector.addElement(new SetToDefunctAction(this));
        actionsVector.addElement(new HardDriveWriteCacheEnableAction(this));
        actionsVector.addElement(new NullAction());
        actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 1, this.getChannelID(), this.getDeviceID()));
        actionsVector.addElement(new PropertiesAction(this));

        return actionsVector;
    }
	  
  	public  RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // Reuses the superclass's physical-device property set. The two groups are looked up by
        // their localized "capacity" and "status" names, so the rows below rely on groups with
        // exactly those names being present in that set.
        RaidObjectPropertySet propertySet = getPhysicalDevicePropertySet();
        propertySet.setDisplayIconFilename(this.getLargeDisplayIconFilename());
        RaidObjectPropertyGroup sizeGroup = propertySet.getGroup(JCRMUtil.getNLSString("capacity"));
        RaidObjectPropertyGroup statusGroup = propertySet.getGroup(JCRMUtil.getNLSString("status"));

        //infoPhysDriveSize: Capacity:
        sizeGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveSize"), JCRMUtil.getDisplayUnitValue(getSize()) + " " + JCRMUtil.getDisplayUnits()});

        //infoPhysDriveState: Status:
        statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveState"), new StatusString(getDisplayState(), getOverallStatus())});

        // The array row is added only when the drive belongs to an array and its state is 137, 139
        // or 8. A drive with an array in any other state shows no array row.
        if (getArray() != null)
        {
            if ((getState() == 137) ||
                (getState() == 139) ||
                (getState() == 8) )
            {
                //infoArrayLetter: Array:
                statusGroup.addElement(new Object[]{new ToolTipString("infoArrayLetter"), getArray().getDisplayID()});
            }
        }

    	if (getArray() != null)
    	{
			// This row also needs array membership. With an array present, raidAttribute PRIMARY
			// (1) shows primary and SECONDARY (2) shows secondary. Any other value, STRIPED (3)
			// included, matches no case and adds nothing.
			switch(getRaidAttribute())
			{
				case PRIMARY:
					statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveMirrorRole"),JCRMUtil.getNLSString("infoPhysDriveMirrorPrimary")});
					break;
				case SECONDARY:
					statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveMirrorRole"),JCRMUtil.getNLSString("infoPhysDriveMirrorSecondary")});
					break;
			}
    	}

        // A PFA error shows "yes" with status value 2 passed to StatusString, while no error shows
        // "no" through the one-argument constructor. The OS-partition row below uses the
        // one-argument form for both answers.
        StatusString pfaString =
            (hasPFAError() ? (new StatusString(JCRMUtil.getNLSString("yes"), 2)) :
                             (new StatusString(JCRMUtil.getNLSString("no"))));
        //infoPhysDrivePFA - Predictive Failure Analysis:
        statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDrivePFA"), pfaString});

        StatusString osPartitionString =
            (hasOSPartition() ? (new StatusString(JCRMUtil.getNLSString("yes"))) :
                                (new StatusString(JCRMUtil.getNLSString("no"))));
        //infoPhysDriveOSPartition:  OS Partitioned Drive:
        statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveOSPartition"), osPartitionString});

		// infoPhysDriveWCE
		switch(getWriteCacheEnableStatus())
		{
			// Only write-cache status 0, 1 and 4 produce a row: write-through, not available and
			// write-back. Any other value leaves the write-cache row out entirely.
			case 0:
				// Write-Through
				statusGroup.addElement(
					new Object[]{
						new ToolTipString("infoPhysDriveWCE"),
						JCRMUtil.getNLSString("infoPhysDriveWriteThru")
					});
				break;

			case 1:
				// WCE Not Available
				statusGroup.addElement(
					new Object[]{
						new ToolTipString("infoPhysDriveWCE"),
						JCRMUtil.getNLSString("notAvailable")
					});
				break;

			case 4:
				// Write-Back
				statusGroup.addElement(
					new Object[]{
						new ToolTipString("infoPhysDriveWCE"),
						JCRMUtil.getNLSString("infoPhysDriveWriteBack")
					});
				break;
		}

        return propertySet;
  	}
  	
    /**
     * This method and hasDynamicData both report false for every LSI hard drive, whatever its
     * state.
     */
    public boolean hasDeferredData()
    {
        return(false);
    }
    
    public boolean hasDynamicData()
    {
        return(false);
    }  	
  	
  	
	/**
	 * Returns the help context ID for this object.
	 * 
	 * @return the help context ID
	 */
	public  String getHelpContext()
	{
		return("helpLSI1030HardDrive");
	}
	  
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!super.equals(obj))
		{
			return false;
		}
		return true;
	}

	/**
	 * XOR with 0 returns super.hashCode unchanged, matching equals, which also defers to the
	 * superclass; the four LSI fields take part in neither.
	 */
	public int hashCode()
	{
		int hash = 0;
		hash ^= super.hashCode();
		return hash;
	}
	
	
	/**
	 * Only narrows the type of the superclass copy; no field is adjusted here.
	 */
	public Object clone()
	{
		LSIHardDrive hd = (LSIHardDrive)super.clone();
		return(hd);
	}
	

}
