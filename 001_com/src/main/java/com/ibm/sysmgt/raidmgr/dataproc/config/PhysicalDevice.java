package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;

import java.util.Vector;

/**
 * This class represents a unique physical device that has been detected
 * in an <code>Adapter</code> configuration.
 *  
 */

public abstract class PhysicalDevice extends RaidObject implements PhysicalDeviceCollectionIntf, Constants 
{    

    static final long serialVersionUID = -1703865864844019881L;
    public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPPhysicalDevice";  
    
	/**
	 * Data to be displayed in a <code>JListDataSet</code>
	 */
	private final String[] headers =
	{
		JCRMUtil.getNLSString("infoPhysDriveName"),
		JCRMUtil.getNLSString("infoPhysDriveValue")
	};

    /**
     * The parent adapter of this physical device.
     */
	private Adapter	adapter;		
	
    /**
     * The parent channel of this physical device.
     */
	private Channel	channel;

	/** The channel ID of this physical device. */
	private int     channelID;
	
	/** The SCSI ID of this physical device. */
	private int deviceID;
	
	/** The position index of this device in the device cache. */
	private int deviceIndex;
	
	/** The type of this physical device. */
	private int		deviceType;
	/** The vendor string for this physical device. */
	private String	vendor;
	/** The model string for this physical device. */
	private String	model;
	/** The serial # string for this physical device. */
	private String  serialNumber;
	/** The firmware level for this physical device. */
	private String  firmwareLevel;
	/** The FRU # string for this physical device. */
	private String fruNumber;
	/** The state of this physical device. */
	private int		state;

    /**
     * Construct the physical device specified.
     *  
     * @param adapter the parent Controller
     * @param channel the parent Channel
	 * @param id the SCSI ID of the device
	 * @param type the type of the device
	 * @param vendor the vendor string
	 * @param model the model string
     * @param serialNumber the serial number string
     * @param firmwareLevel the firmware level string 
     * @param state the state of this physical device
     * @param fruNumber the FRU number string
     */
	public PhysicalDevice(Adapter adapter, Channel channel,  
		int id, int type, String vendor, String model, String serialNumber, 
        String firmwareLevel, int state, String fruNumber)
	{
		this.adapter     = adapter;
		this.channel     = channel;
		// keep the channel number in this class's own field
		this.channelID   = channel.getID();
		this.deviceID   = id;
		// The cache index starts equal to the SCSI ID and only diverges through setDeviceIndex.
		this.deviceIndex   = this.deviceID; 
		this.deviceType  = type;
		
		// Null strings become empty so later equals, hashCode and property checks can call methods
		// on them without null tests.
		this.vendor      = (vendor != null) ? vendor : "";
		this.model       = (model != null) ? model : "";
		this.serialNumber		   = (serialNumber != null) ? serialNumber : "";
        this.firmwareLevel = (firmwareLevel != null) ? firmwareLevel : "";
        this.state       = state;
        // Only the FRU number is trimmed; the other strings are stored as given.
        this.fruNumber = (fruNumber != null) ? fruNumber.trim() : "";
	}

	/**
	 * Generate and return a <code>DeviceID</code> that represents this device.
     *  
	 * @return a <code>DeviceID</code>
	 */
	public DeviceID toDeviceID()
		{ return new DeviceID(getAdapterID(), getChannelID(), getDeviceID()); }

    /**
     * Return the parent adapter of this physical device.
     *  
     * @return the parent controller, <code>null</code> if it doesn't have a
	 *         parent
     */
    public final Adapter getAdapter ()
    	{ return adapter; }
    
    /**
     * Return the parent channel of this physical device.
     *  
     * @return the parent channel, <code>null</code> if it doesn't have a parent
     */
	public final Channel getChannel()
	    { return channel; }

	/**
	 * Returns the ID of the parent adapter of this physical device.
     *  
	 * @return the parent controller's ID
	 */
	public final int getAdapterID()
		{ return adapter.getID(); }

    /**
     * Return the channel ID of this physical device.
     *  
     * @return the channel ID
     */
    public final int getChannelID()
    	{ return channelID; }

    /**
     * Return the SCSI ID of this physical device.
     *  
     * @return the SCSI ID
     */
	public final int getDeviceID()
		{ return deviceID; }

	/**
	 * Returns the device index within the device cache of this physical device.
	 *  
	 * @return the cache index
	 */
	public final int getDeviceIndex()
		{ return deviceIndex; }
	
	/**
	 * Sets the device index.
	 */
	public final void setDeviceIndex(int deviceIndex)
		{ this.deviceIndex = deviceIndex; }
	
	/**
	 * Get the vendor string for this device.
	 *  
	 * @return the vendor string
	 */
	public final String getVendor()
		{ return vendor; }

	/**
     * Get the vendor string to displayed for this device.
     *  
     * @return the vendor string to display
     */
    public abstract Object getDisplayVendorString();
    
	/**
	 * Get the model string for this device.
	 *  
	 * @return the model string
	 */
	public final String getModel()
		{ return model; }

	/**
	 * Get the serial number string for this device.
	 *  
	 * @return the serial number string
	 */
	public final String getSerialNumber()
		{ return serialNumber; }

    /**
     * Get the firmware level for this device.
     *  
     * @return the firmware level
     */
    public final String getFirmwareLevel()
        { return firmwareLevel; }

    /**
     * Get the FRU # for this device. Only reported for IBM devices.
     *  
     * @return the FRU # string
     */
    public final String getFruNumber()
        { 
            // The stored FRU number is hidden unless the vendor starts with "IBM", so equals and
            // the property set see an empty string for other vendors even when one was supplied.
            return vendor.startsWith("IBM") ? fruNumber : ""; 
        }

	/**
	 * Get the type of this device.
	 *  
	 * @return the type
	 */
	public final int getDeviceType()
		{ return deviceType; }

    /**
     * Get the device type key of this device for NLS string lookup.
     *  
     * @return the NLS key
     */
    public abstract String getDeviceTypeKey();
    
    /**
     * Get the state of this physical device.
     *  
     * @return the physical device's state
     */
    public final int getState()
        { return state; }

    /**
     * Set the state of this physical device.
     *  
     * @param state the new state
     */
    protected void setState(int state)
        { this.state = state; }
        
    /**
     * Return the <code>DeviceID</code>'s for each physical device that meets
     * the criteria provided by the <code>PhysicalDeviceFilter</code>.
     * 
     * @param filter the <code>PhysicalDeviceFilter</code> object
     * @return a <code>Vector</code> containing each of the filtered physical
     *         device's <code>DeviceID</code>
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
    {
    	Vector result = new Vector();
    	
    	// A null filter accepts the device; the result holds at most one element.
    	if((filter == null) || filter.accept(this))
    		result.addElement(new DeviceID(getAdapterID(), channelID, deviceID));
    	
    	return result;
    }
	
    /**
     * Return <code>PhysicalDevice</code>'s that meets the criteria provided by
     * the <code>PhysicalDeviceFilter</code>.
     * 
     * @param filter the <code>PhysicalDeviceFilter</code> object
     * @return a <code>Vector</code> containing each of the filtered physical
     *         devices
     */
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
    {
        Vector result = new Vector();
        
        // A null filter accepts the device, so the result is either empty or holds only this
        // device.
        if((filter == null) || filter.accept(this))
            result.addElement(this);
        
        return result;
    }     
    
    /**
     * Attach this PhysicalDevice to the specified Channel parent. If 
     * <code>addToParent</code> is set, then the parent Channel will get a 
     * reference to this child as well. This operation is NOT recursive; if
     * this PhysicalDevice has any children they will NOT be notified.
     * 
     * @param parent the Channel containing this PhysicalDevice
     * @param addToParent set this if the parent Channel does NOT have a 
     *          reference to this child
     */
    public void setParent(Channel parent, boolean addToParent)
    {
        // The child link is set first; the parent is told only when asked, so passing true for a
        // parent that already holds this device would add it twice.
        setParent(parent); 
                
        if(addToParent)
        	parent.add(this);
    }
    
	/**
	 * Get the property set for this device.
	 *  
	 * @return the property set
	 */
	public RaidObjectPropertySet getPhysicalDevicePropertySet()
	{
	    RaidObjectPropertySet propertySet =
	        new RaidObjectPropertySet(getDisplayName(), "l_pdrdy.gif");
	    
	    RaidObjectPropertyGroup product =
	        new RaidObjectPropertyGroup(JCRMUtil.getNLSString("product")),
			capacity =
		        new RaidObjectPropertyGroup(JCRMUtil.getNLSString("capacity")),
			location =
		        new RaidObjectPropertyGroup(JCRMUtil.getNLSString("location")),
			status =
	        	new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));

		// Groups are added in display order, so location is shown before capacity even though
		// capacity is created first; capacity is never filled here.
		propertySet.addGroup(product);
		propertySet.addGroup(location);
		propertySet.addGroup(capacity);
		propertySet.addGroup(status);
	    
	    propertySet.setDisplayDataSetNames(getDisplayDataSetNames());
	    
	    product.addElement(new Object[] { new ToolTipString("infoPhysDriveType"),
                                           JCRMUtil.getNLSString(getDeviceTypeKey())});
	    
		location.addElement(new Object[] { new ToolTipString("infoPhysDriveChannel"),
		                                    channel.getDisplayID() });
		location.addElement(new Object[] { new ToolTipString("infoPhysDriveScsiId"),
		                                   getDisplayID() });
			
		// Vendor and model rows appear only together and only when a vendor is known; an empty
		// model then shows the unknown text instead of a blank.
		if (!vendor.equals(""))
		{				
			product.addElement
			(
			 new Object[]
			  {
				new ToolTipString("infoPhysDriveVendor"),
				getDisplayVendorString()
			  }
			);
			
			product.addElement
			(
			 new Object[]
			  {
				new ToolTipString("infoPhysDriveModel"),
				(model.equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown"): model)
			  }
			);				
		}
		
		// getFruNumber is used rather than the field so non-IBM devices never show a FRU row.
		if (!String.valueOf(getFruNumber()).equals(""))
		{
			product.addElement
				(
				 new Object[]
				  {
					new ToolTipString("infoPhysDriveFru"),
					getFruNumber()
					}
				);
		}
		
		if (!String.valueOf(serialNumber).equals(""))
		      {
		      product.addElement
		        (
		         new Object[]
		          {
		            new ToolTipString("infoPhysDriveSerial"),
					serialNumber
		          }
		        );
		      }
        
	    if (!String.valueOf(firmwareLevel).equals(""))
	      {
	        product.addElement
	        (
	          new Object[]
	        	{
		          new ToolTipString("infoPhysDriveFirmware"),
		          firmwareLevel
	        	}
	        );
	      }
	    
	    return propertySet;
	}

    /**
     * Get the PhysicalDevice property set. This is required by the
     * RaidObject and RaidObjectIntf interface.
     *  
     * @return the PhysicalDevice property set
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
        { return getPhysicalDevicePropertySet(); }

    /**
     * Add an object as a child. Always throws an <code>IllegalArgumentException</code>
     *  
     * @param child the RaidObject to add as a child
     * @throws IllegalArgumentException if called
     */
    protected void add(RaidObject child) throws IllegalArgumentException
    { 
        // Physical devices are leaves; any attempt to give them children fails, and a null child
        // fails with a NullPointerException while building the message.
        throw new IllegalArgumentException("Object of type " +
			child.getClass().getName() +
			" may not be added to " + 
			getClass().getName());
    }
    
	/**
	 * Return the array of <code>String</code>s used as data headers.
	 *  
	 * @return the headers
	 */
	public String[] getDisplayDataSetNames()
		{ return new String[] { JCRMUtil.getNLSString("infoPhysDriveName"), JCRMUtil.getNLSString("infoPhysDriveValue") }; }
		
    /**
     * Get the tooltips to display for data headers.
     *  
     * @return the NLS string tooltips
     */
    public String[] getDisplayDataSetToolTips()
     { return new String[] 
                         {
                             JCRMUtil.getNLSString("TTinfoPhysDriveName"),
			     JCRMUtil.getNLSString("TTinfoPhysDriveValue")
                         };
     }
    
  	/**
	 * Returns the display name for this device.
	 *  
	 * @return the display name
	 */
	public String getDisplayName()
		{
            return JCRMUtil.makeNLSString("treeIdType",
                                  new Object[]
				{
					getDisplayID(),
					JCRMUtil.getNLSString(getDeviceTypeKey())
				}
			);
        }

    /** 
     * Get the short display name for this object
     *  
     * @return the display name of this object
     */    
    public String getShortDisplayName()
    {
        return JCRMUtil.makeNLSString("treeIdShort", new Object[] { getDisplayID() });
    }
    
    /**
	 * Returns the title for windows displaying information about
	 * this object.
	 *  
	 * @return the window title
	 */
	public String getWindowDisplayName()
	{
        Object[] args =
        {
            getDisplayID(),
            adapter.getDisplayID()
        };
        
        return JCRMUtil.getNLSString("titleGUI") + " " +
            JCRMUtil.makeNLSString("titlePhysicalDriveInfo", args);
	}
	
	/**
	 * This returns a display ID that is meaningful to a user.
     *  
	 * @return the display ID
	 */
	public final String getDisplayID()
		{ return String.valueOf(deviceID); }

    /**
     * Get the RAS ID for this physical device.
     *  
     * @return the RAS ID
     */
    public NLSString getEventID()
    {
    	// Events name the enclosure when one exists, otherwise the adapter; channel and device IDs
    	// are the same in both forms.
    	Adapter	storEnc = getStorageEnclosure();
        
    	if(storEnc == null)
    	{
	        Object[] args =
	        {
	            getAdapter().getDisplayID(),
	            getChannel().getDisplayID(),
	            getDisplayID()
	        };
	        
    		return new NLSString("eventArgControllerScsiDevice", args);
        }
        else
        {
	        Object[] args =
	        {
	            storEnc.getDisplayID(),
	            getChannel().getDisplayID(),
	            getDisplayID()
	        };
	        
    		return new NLSString("eventArgEnclosureScsiDevice", args);
        }
    }
    
    /**
     * Returns the adjusted ID of this device, which is its device ID.
     * @return the adjusted ID
     */
    public final int getAdjustedID() { return deviceID; } 
    
    /**
     * Return NLS-ized state name
     *  
     * @return the display state
     */
    public String getDisplayState() 
    {
        String stateString;
    	
    	// Unlisted state codes show as unknown; the same codes are mapped to CIM status in
    	// createCIMSNMPInstance, so keep both switches in step.
    	switch(state)
    	{        	
			case 0:
				stateString = JCRMUtil.getNLSString("treeStateEmpty");
				break;
	
    		case 129:
                stateString = JCRMUtil.getNLSString("treeStateReady");
				break;
                
			case 1:                
				stateString = JCRMUtil.getNLSString("treeStateStandby");                
				break;

            case 8:
                stateString = JCRMUtil.getNLSString("treeStateDefunct");
                break;
    
            case 139:
                stateString = JCRMUtil.getNLSString("treeStateRebuild");
                break;
    
            case 133:
                stateString = JCRMUtil.getNLSString("treeStateHotSpare");
                break;
            
            case 137:
                stateString = JCRMUtil.getNLSString("treeStateOnline");
                break;
    
            case 5:
                stateString = JCRMUtil.getNLSString("treeStateSHS");
                break;
    
            case 4:
                stateString = JCRMUtil.getNLSString("treeStateDHS");
                break;
    
            case 253:
                stateString = JCRMUtil.getNLSString("treeStatePartitioned");
                break;
    
            case 254:
                stateString = JCRMUtil.getNLSString("treeStateReserved");
                break;
    
            default:
                stateString = JCRMUtil.getNLSString("treeStateUnknown");
    	}
	
    	return stateString;
    }
    
	/**
	 * Compare this object with the object specified for order.
	 * Devices are ordered by channel ID, then by device ID.
	 *  
	 * @return the comparison
     * @throws ClassCastException if the object isn't a <code>PhysicalDevice</code>
	 */
	public int compareTo(Object o) throws ClassCastException 
	{
		// A null argument fails here as a NullPointerException from getClass, not a
		// ClassCastException.
		if(!(o instanceof PhysicalDevice))
            throw new ClassCastException("Object of type " +
				o.getClass().getName() +
				" may not be compared to " + 
				getClass().getName());

		PhysicalDevice other = (PhysicalDevice)o;
		// Channels are compared with explicit branches; device IDs are subtracted, which is
		// sign-correct while both IDs stay far from the int limits.
		if( getChannelID() < other.getChannelID())
			return -1;
		else if( getChannelID() > other.getChannelID())
			return 1;
		else 
			return getDeviceID() - other.getDeviceID();
	}

    /**
     * Two objects are equivalent if they occupy the slot in the parent
     * container and otherwise have the same properties.     
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        else if(!super.equals(obj))
            return false;
        
        // The cast relies on super.equals having already rejected objects of another class.
        PhysicalDevice pd = (PhysicalDevice)obj;

        if(deviceID != pd.deviceID)
            return false;
        else if(deviceType != pd.deviceType)
            return false;
        else if(!model.equals(pd.model))
            return false;
        else if(!serialNumber.equals(pd.serialNumber))
            return false;
        else if(!getFruNumber().equals(pd.getFruNumber()))
            return false;
        else if((channel == null) != (pd.channel == null))
	        return false;
        else if((channel != null) && !channel.equals(pd.channel))
	        return false;
        else
            return true;
    }
	
	/**
	 * Fills the SNMP CIM instance in place and returns it; IDs are sent from their display
	 * strings, so they must parse as unsigned numbers.
	 */
	public CIMInstance createCIMSNMPInstance(CIMInstance inst) 
                    throws CIMException
    {
        inst.setProperty("DeviceID", new CIMValue(new UnsignedInt32(getDisplayID())));        
        inst.setProperty("ChannelID", new CIMValue(new UnsignedInt32(channel.getDisplayID())));
        inst.setProperty("ControllerID", new CIMValue(new UnsignedInt32(adapter.getDisplayID())));
        if (this instanceof HardDrive) 
        {
            HardDrive hd = (HardDrive) this;
            inst.setProperty("Capacity", new CIMValue(new UnsignedInt32(hd.getSize())));
        }
        else
            inst.setProperty("Capacity", new CIMValue(new UnsignedInt32(0L)));       
            
        // Codes not listed below, including the default, keep status 9 and are reported as not
        // configured.
        int status = 9;
        boolean configured = false;
        switch(getState())
    	{        	
			case 0:
                status = 7;
				break;
	
    		case 129:
                status = 6; 
				break;
                
			case 1:                
                status = 3;
				break;

            // Only these three states, together with 139 and 137, mark the device as configured.
            case 8:
                status = 1;
                configured = true;
                break;
    
            case 139:
                status = 4;
                configured = true;
                break;
    
            case 133:
                status = 5;
                break;
            
            case 137:
                status = 2;
                configured = true;
                break;
    
            case 5:
                status = 3;
                break;
    
            case 4:
                status = 1;
                break;    
    	}

        inst.setProperty("DeviceStatus", new CIMValue(new UnsignedInt16(status)));
        inst.setProperty("Configured", new CIMValue(new Boolean(configured)));
        
        int deviceType;
        switch( getDeviceType() )
        {
        	case 0:
        		deviceType = 1;
        		break;
        	case 1:
        		deviceType = 2;
        		break;
        	case 3:
        		deviceType = 97;
        		break;
        	case 5:
        		deviceType = 6;
        		break;
        	case 7:
        		deviceType = 8;
        		break;
        	default:
        		deviceType = 99;
        }
        
        // a device that is not ready reports an unknown SCSI type
        if (status == 7)
            deviceType = 99;
        
        inst.setProperty("SCSIType", new CIMValue(new UnsignedInt16(deviceType)));        
        
        // Only hard drives can report a PFA error, shown as 2; every other device reports 1.
        if (this instanceof HardDrive) 
        {
            HardDrive hd = (HardDrive) this;
            if (hd.hasPFAError())
                inst.setProperty("PFA", new CIMValue(new UnsignedInt16(2)));
            else
                inst.setProperty("PFA", new CIMValue(new UnsignedInt16(1)));
        }
        else
            inst.setProperty("PFA", new CIMValue(new UnsignedInt16(1)));
        
        inst.setProperty("Model", new CIMValue(getModel()));

        
        return inst;
    }

	public int hashCode() {
		int result = 0;
		// Uses the raw FRU field while equals uses getFruNumber, so two equal non-IBM devices can
		// hash differently.
		result = 101*(result ^ super.hashCode()) + deviceID;
		result = 101*result + deviceType;
		result = 101*result + model.hashCode();
		result = 101*result + serialNumber.hashCode();
		result = 101*result + fruNumber.hashCode();
		result = 101*result + (channel == null ? 0 : channel.hashCode());
		return result;
	}

    public String toString() {
		
		// Channel is checked for null here so toString stays usable on a detached device.
		String sChannelDisplayID = "null";
		if (channel != null) {
			sChannelDisplayID = channel.getDisplayID();
		}
		
        return "Device " + getDisplayID() +
            " : type=" + JCRMUtil.getNLSString(getDeviceTypeKey()) +
            " : state=" + getDisplayState() +
			" : channel=" + sChannelDisplayID;
    }
    
    public abstract CIMObjectPath getCIMObjectPath();
    
    public CIMInstance createSCSIInterfaceAssociation(CIMInstance inst)
    {
         
        // The channel must be set; a null channel fails here with a NullPointerException.
        inst.setProperty("Antecedent", new CIMValue(getChannel().getCIMObjectPath()));
        inst.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
        return inst;
    }
}
