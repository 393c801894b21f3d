package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents the collection of all physical drives that
 * have been detected in an <code>Adapter</code> configuration.
 *  
 */

public class PhysicalDrives extends RaidObject implements PhysicalDeviceCollectionIntf, Constants 
{    

    static final long serialVersionUID = 6062256947778763625L;
    
	/**
	 * Data to be displayed in a <code>JListDataSet</code>
	 */
	private final String[] headers =
	{
		JCRMUtil.getNLSString("infoPhysDrivesName"),
		JCRMUtil.getNLSString("infoPhysDrivesValue")
	};

    /**
     * The parent adapter of this physical device collection.
     */
	private Adapter	adapter = null;

    /**
     * Construct the physical device collection specified.
     *  
     * @param parent the parent <code>Adapter</code>
     */
	public PhysicalDrives(Adapter parent)
	{
		super();
		adapter = parent;
	}

    /**
     * Return the parent adapter of this physical device collection.
     *  
     * @return the parent controller, <code>null</code> if not found
     */
    public final Adapter getAdapter ()
    	{ return adapter; }

    /**
     * Return the channel specified.
     *  
     * @param id the channel ID
     * @return the channel specified, <code>null</code> if the channel doesn't exist
     */    
    public Channel getChannel(int id)
    {
        // Linear search over the channel children; returns the first match, or null when none has
        // this ID.
        for(Enumeration e = enumerateChannels(); e.hasMoreElements();)
        {
            Channel channel = (Channel)e.nextElement();
            
            if(channel.getID() == id)
                return channel;
        }
        
        return null;
    }

    /**
     * Return an enumeration of the physical device channels.
     *  
     * @return the channels
     */
    public Enumeration enumerateChannels()
    {
        // Snapshot of the current channel children, so later additions are not reflected in the
        // returned enumeration.
        Vector channels = new Vector();
        Enumeration en;
        
        for(en = enumerateChildren(); en.hasMoreElements();)
        {
            Object element = en.nextElement();
            
            if (element instanceof Channel)
                channels.addElement(element);
        }
        
        return channels.elements();
    }
	    
    /**
     * Return the number of physical device channels.
     *  
     * @return the number of channels
     */
    public int getChannelCount()
    {
        int count = 0; 
        Enumeration en;
        
        for(en = enumerateChildren(); en.hasMoreElements();)
        {
            Object element = en.nextElement();
            
            if (element instanceof Channel)
                ++count;
        }
        
        return count;
    }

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
    	// Results are gathered channel by channel, in the order the children enumerate; the
    	// initial capacity of 50 is only a size hint.
    	Vector result = new Vector(50);
    	Enumeration channels = enumerateChannels();
    	Enumeration pdeIDs;
    	while(channels.hasMoreElements())
    	{
    		pdeIDs = 
    			((Channel)channels.nextElement()).
    				getPhysicalDeviceIDCollection(filter).elements();
    		
    		while(pdeIDs.hasMoreElements())
    		    result.addElement(pdeIDs.nextElement());
    	}
    	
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
        Vector result = new Vector(50);
        Enumeration channels = enumerateChannels();
        Enumeration pdeIDs;
        while(channels.hasMoreElements())
        {
            pdeIDs = 
                ((Channel)channels.nextElement()).
                    getPhysicalDeviceCollection(filter).elements();
            
            while(pdeIDs.hasMoreElements())
                result.addElement(pdeIDs.nextElement());
        }
        
        return result;
    }
    
    /**
     * Attach this PhysicalDrives to the specified adapter parent. If 
     * <code>addToParent</code> is set, then the parent Adapter will get a 
     * reference to this child as well. This operation is NOT recursive; if
     * this PhysicalDrives has any children they will NOT be notified.
     * 
     * @param parent the Adapter containing this PhysicalDrives
     * @param addToParent set this if the parent Adapter does NOT have a 
     *          reference to this child
     */
    public void setParent(Adapter parent, boolean addToParent)
    {
        setParent(parent); 
                
        if(addToParent)
            parent.add(this);
    }
    
    /**
     * Attach this PhysicalDrives to the specified array parent. If 
     * <code>addToParent</code> is set, then the parent Array will get a 
     * reference to this child as well. This operation is NOT recursive; if
     * this PhysicalDrives has any children they will NOT be notified.
     * 
     * @param parent the Array containing this PhysicalDrives
     * @param addToParent set this if the parent Array does NOT have a 
     *          reference to this child
     */
    public void setParent(Array parent, boolean addToParent)
    {
        setParent(parent); 
                
        if(addToParent)
            parent.add(this);
    }
    
	/**
	 * Get the actions to be displayed to a user.
	 *  
	 * @return a vector of actions
	 */
	public Vector getActions()
	{
		// The action list is built once and cached through setActions; a later parent change does
		// not rebuild it.
		RaidObject parent = getParent();		
	
		if (super.getActions() == null)
		{
			Vector actions = new Vector();
	
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());

			// The identify action gets a different mode code depending on whether the container
			// sits under a basic array, a spanned array, or the adapter.
			if (parent instanceof BasicArray)
				actions.addElement(new IdentifyDriveAction(adapter,
					3,
					((BasicArray)parent).getID()));
            else if(parent instanceof SpannedArray)
                actions.addElement(new IdentifyDriveAction(adapter,
                                14,
                                ((SpannedArray)parent).getID()));
			else
			{
                // Scanning is offered only at adapter level, and only when the adapter reports
                // support for feature 106.
                if(adapter.supports(106))
                    actions.addElement(new ScanDrivesAction(adapter));
				actions.addElement(new IdentifyDriveAction(adapter,
					2));
			}			
			
			actions.addElement(new PropertiesAction(this));		
			setActions(actions);
		}

		return super.getActions();		
	}

	/**
	 * Get the property set for this device.
	 *  
	 * @return the property set
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
        RaidObjectPropertySet propertySet =
			new RaidObjectPropertySet(getDisplayName(), "l_phdrs.gif");
		RaidObjectPropertyGroup controller =
			new RaidObjectPropertyGroup(JCRMUtil.getNLSString("treePhysicalDrives"));

		propertySet.addGroup(controller);				
		propertySet.setDisplayDataSetNames(getDisplayDataSetNames());

		// one entry per channel with its physical drive count
		for(Enumeration channels = enumerateChannels(); channels.hasMoreElements();)
		{    
			Channel channel = (Channel)channels.nextElement();
			Object args[] = { channel.getDisplayID() };

			controller.addElement
			(
			 new Object[]
			  {
				new ToolTipString("infoPhysDrivesNumber", args),
				String.valueOf(channel.getPhysicalDriveCount())
			  }
			);
		}

		return propertySet;
	}

	/**
	 * Return the array of <code>String</code>s used as data headers.
	 *  
	 * @return the headers
	 */
	public String[] getDisplayDataSetNames()
		{ return new String[] { JCRMUtil.getNLSString("infoPhysDrivesName"), JCRMUtil.getNLSString("infoPhysDrivesValue") }; }
		
    /**
     * Get the tooltips to display for data headers.
     *  
     * @return the NLS string tooltips
     */
    public String[] getDisplayDataSetToolTips()
     { return new String[] 
                         {
                             JCRMUtil.getNLSString("TTinfoPhysDrivesName"),
			     JCRMUtil.getNLSString("TTinfoPhysDrivesValue")
                         };
     }
    
     /**
	 * Returns the display name for this device.
	 *  
	 * @return the display name
	 */
	public String getDisplayName()
	{
		RaidObject parent = getParent();
		
		if (parent instanceof BasicArray)
			return JCRMUtil.getNLSString("treePhysDrivesInArray") + ' ' + parent.getDisplayID();
		else
			return JCRMUtil.getNLSString("treePhysicalDrives");
	}
    
    /**
	 * Returns the title for windows displaying information about
	 * this object.
	 *  
	 * @return the window title
	 */
	public String getWindowDisplayName()
	{
        Object args[] = { adapter.getDisplayID() };
        
		return JCRMUtil.getNLSString("titleGUI") + " " +
            JCRMUtil.makeNLSString("titlePhysicalDrivesInfo", args);
	}
    
	/**
	 * Get the filename of the icon that reflects the overall state of this
	 * item.
	 *  
	 * @return the filename
	 */
	public String getDisplayIconFilename()
	{
		// Unlisted overall states fall back to the same icon as status 1.
		switch(getOverallStatus())
		{
			case 1:
				return "s_phdrs1.gif";
				
			case 2:
				return "s_phdrs2.gif";
				
			case 3:
				return "s_phdrs3.gif";
		}
		
		return "s_phdrs1.gif";
	}		

    public String getHelpContext()
    {
		RaidObject parent = getParent();
        // The spanned-array case is not singled out here, so it uses the plain physical-drives
        // help.
        return (parent instanceof BasicArray) ? 
            "helpPhysicalDrivesInArray" : "helpPhysicalDrives";
    }
    
	public String toXML(boolean withHeader, boolean withChildren)
	{
		StringBuffer result = new StringBuffer();
		Enumeration en;

		if (withHeader)
			result.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);

		result.append("<PHYSICALDRIVES>").append(SEP);

		// Children are written in full with no XML header of their own, so the document has a
		// single declaration.
		if (withChildren)
			for (en = enumerateChildren(); en.hasMoreElements();)
				result
					.append(((RaidObject) en.nextElement()).toXML(false, true))
					.append(SEP);

		result.append("</PHYSICALDRIVES>").append(SEP);

		return result.toString();
	}

	/**
     * Add a <code>Channel</code> as a child of this object. This is called
     * by a <code>Channel</code> when it is attached to this parent.
     *
     * @param child the <code>Channel</code> to add as a child
     */
	protected void add(Channel child)
		{ super.add(child); }
	
	/**
     * Add a physical device to this object. If the parent channel does not
	 * exist in this object, it will be created and added. This is called
     * by a physical device when it is attached to this parent.
     *
     * @param child the physical device to add
     */
	protected void add(PhysicalDevice child)
	{
		if(child == null)
        {
            // A null device is logged with a stack trace and ignored instead of thrown.
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(new Throwable(
                "Cannot add a null PhysicalDevice to a PhysicalDrives container")));
            return;
        }
		
		Channel channel;
		
		// The channel is found by equality among all children; when absent, an empty clone of the
		// device's channel is attached before the device, so the device never joins the original
		// channel.
		if(!cloneChildrenVector().contains(child.getChannel()))
		{
			channel = (Channel)child.getChannel().emptyClone();

			// attach this channel to me
			channel.setParent(this, true);

			// attach this physical device to the channel
			child.setParent(channel, true);
		}
		else
		{
			// attach this physical device to the channel			
			child.setParent(getChannel(child.getChannelID()), true);			
		}
	}
	
	/**
	 * Compare this object with the object specified for order.
	 * This <code>PhysicalDrives</code> is ordered after
	 * all purely virtual containers.
	 *  
	 * @return the comparison
     * @throws ClassCastException if the object isn't a <code>PhysicalDrives</code>
	 */
	public int compareTo(Object o) throws ClassCastException 
	{
		// Sorts after the other containers; comparing with another PhysicalDrives gives 0, and any
		// other type throws.
		if(o instanceof Arrays)
			return 1;
		else if(o instanceof LogicalDrives)
			return 1;
        else if(o instanceof HotSpareDrives)
            return 1;
        else if(o instanceof PhysicalDrives)
            return 0;
        else
            throw new ClassCastException("Object of type " +
				o.getClass().getName() +
				" may not be compared to " + 
				getClass().getName());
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
        PhysicalDrives rhs = (PhysicalDrives)obj;

        if((adapter == null) != (rhs.adapter == null))
	        return false;
        else if((adapter != null) && !adapter.equals(rhs.adapter))
	        return false;
        else if((getParent() == null) != (rhs.getParent() == null))
	        return false;
        else if((getParent() != null) && !getParent().equals(rhs.getParent()))
	        return false;
        else
            return true;
    }

	public int hashCode() {
		
		int result = 0;
		
		result = 101*(result ^ super.hashCode()) + (adapter == null ? 0 : adapter.hashCode());
		result = 101*result + (getParent() == null ? 0 : getParent().hashCode());
		return result;
	}
}
