package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 *     This is a collection of Hot Spare Hard Drives.
*/
public class HotSpareDrives
    extends RaidObject
    implements PhysicalDeviceCollectionIntf, Constants
{
    static final long serialVersionUID = 1452420005985624322L;

    /**
     * This field is unused by the methods shown; getDisplayDataSetNames builds its own array with
     * the same keys.
     */
    private final String[] headers = {JCRMUtil.getNLSString("infoHotSparesName"),
                                      JCRMUtil.getNLSString("infoHotSparesValue")};
    private Adapter adapter = null;
  
    public HotSpareDrives(Adapter myAdapter)
    {
        super();
        adapter = myAdapter;
    }
  
    public final Adapter getAdapter()
    {
        return adapter;
    }
  
    /**
     * Return a collection of PhysicalDevice ID's matching a given filter.
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
    {
        Vector collection = new Vector();
        // Children that are not PhysicalDevice are skipped; a null filter accepts every device.
        for (Enumeration e = enumerateChildren(); e.hasMoreElements();) {
            Object object = e.nextElement();
            if (object instanceof PhysicalDevice) {
                PhysicalDevice physicalDevice = (PhysicalDevice)object;
                if(filter == null ||
                   filter.accept(physicalDevice)) {
                    collection.addElement
                        (new DeviceID(physicalDevice.getAdapterID(),
                                      physicalDevice.getChannelID(),
                                      physicalDevice.getDeviceID()));
                }
            }
        }
        return collection;
    }
  
    /**
     * Return a collection of PhysicalDevices matching a given filter.
     */
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
    {
        // Same walk as the id collection, but returns the device objects themselves.
        Vector collection = new Vector();
        for (Enumeration e = enumerateChildren(); e.hasMoreElements();) {
            Object object = e.nextElement();
            if (object instanceof PhysicalDevice) {
                PhysicalDevice physicalDevice = (PhysicalDevice)object;
                if (filter==null ||
                    filter.accept(physicalDevice)) {
                    collection.addElement(physicalDevice);
                }
            }
        }
        return collection;
    }

    public void setParent(Adapter adapter, boolean bool)
    {
        setParent(adapter);
        // With the flag set the adapter also gets this collection added as a child; otherwise only
        // the parent link is set.
        if(bool)
            adapter.add(this);
    }
    /**
     *  Override the method in base class to get available Actions.
     */
    public Vector getActions()
    {
        // Actions are built once and cached on the first call.
        if (super.getActions() == null) {
            Vector v = new Vector();
        
            v.addElement(new HelpNowAction(this));
            v.addElement(new NullAction());
            // Code 7 is passed to the identify action for the whole hot-spare set.
            v.addElement(new IdentifyDriveAction(adapter, 7));

            v.addElement(new PropertiesAction(this));
        
            setActions(v);
        }
        return super.getActions();
    }
    /**
      *      Override the method in the RaidObject class to give status information.
      */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet raidObjectPropertySet = new RaidObjectPropertySet(getDisplayName(), "l_hsps.gif");
        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(getDisplayName());
        raidObjectPropertySet.addGroup(group);
        raidObjectPropertySet.setDisplayDataSetNames(getDisplayDataSetNames());
        Object row[] = new Object[2];
        row[0] = new ToolTipString("infoHotSparesNumber");
        // The count shown is every child, not only physical devices.
        int i = getChildCount();
        row[1] = String.valueOf(i);
        group.addElement(row);
        return raidObjectPropertySet;
    }
    /**
      *    allows custom property set titles in the property display panel if there is not just one.
      */
    public String[] getDisplayDataSetNames()
    {
        return (new String[] {
                JCRMUtil.getNLSString("infoHotSparesName"), JCRMUtil.getNLSString("infoHotSparesValue")
                });
    }
    public String[] getDisplayDataSetToolTips()
    {
        return (new String[] {
                JCRMUtil.getNLSString("TTinfoHotSparesName"), JCRMUtil.getNLSString("TTinfoHotSparesValue")
                });
    }
    /**
      * Returns the display name of this collection.
       *     NOTE: The PROPERTIES for THIS COLLECTION are in:
       * RaidObjectPropertySet getRaidObjectPropertySet()
        */
    public String getDisplayName()
    {
        return (JCRMUtil.getNLSString("treeHotSpares"));
    }
    /**
      *        This is the name that will be placed in the Window title.
        */
    public String getWindowDisplayName()
    {
        Object args[] = new Object[1];
        // The adapter must be non-null here, unlike in equals and hashCode.
        args[0] = adapter.getDisplayID();
        return ((new StringBuffer()).append(JCRMUtil.getNLSString("titleGUI")).append(" ").append(JCRMUtil.makeNLSString("titleHotSparesInfo", args)).toString());
    }
    /**
      *       This is the help context that will be passed to the NLS Helpsystem when Help is
      * requested from this RaidObject
    */
    public String getHelpContext()
    {
        return "helpHotSpareDrives";
    }
    /**
     * Create an XML representation for the RaidObject from its current
     * state.
     *
     * @param includeXML Should we produce an value for "version" and
     * "encoding" appropriate to the encoding used.
     *
     * @param includeChildren Whether children RaidObjects should be
     * included in the XML string produced.
     */
    public String toXML(boolean includeXML, boolean includeChildren)
    {
        StringBuffer xml = new StringBuffer();
        // The declaration states UTF-8 no matter how the returned string is later encoded.
        if(includeXML)
            xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(RaidObject.SEP);

        xml.append("<HOTSPAREDRIVES>").append(RaidObject.SEP);
        if(includeChildren) {
            for (Enumeration e = enumerateChildren(); e.hasMoreElements();) {
                // Each child is written with its own children but without an XML declaration.
                xml.append(((RaidObject)e.nextElement()).toXML(false,true)).append(RaidObject.SEP);
            }
        }
        xml.append("</HOTSPAREDRIVES>").append(RaidObject.SEP);
        return xml.toString();
    }

    public void add(HardDrive hardDrive)
    {
        super.add(hardDrive);
    }
    
    /**
     * Compares two Objects for order.
     * 
     * @param o the Object to be compared
     * @return a negative integer, zero, or a positive integer 
     *         if this object is less than, equal to, or greater than the specified object
     * @exception ClassCastException if the specified object's
     *         type prevents it from being compared to this Object.
     */
    public int compareTo(Object o)
        throws ClassCastException
    {
        // Sort order among the collections: Arrays and LogicalDrives come before this,
        // PhysicalDrives after; anything else throws.
        if(o instanceof Arrays)
            return 1;
        if(o instanceof LogicalDrives)
            return 1;
        if(o instanceof HotSpareDrives)
            return 0;
        if(o instanceof PhysicalDrives)
            return -1;
        throw new ClassCastException
            (
             new StringBuffer().
             append("Object of type ").
             append(o.getClass().getName()).
             append(" may not be compared to ").
             append(getClass().getName()).toString()
             );
    }

    public String getDisplayIconFilename()
    {
        // Statuses other than 1, 2 or 3 use the status-1 icon.
        switch (getOverallStatus())
        {
            case 1:
                return "s_hsps1.gif";
            case 2:
                return "s_hsps2.gif";
            case 3:
                return "s_hsps3.gif";
        }
        return "s_hsps1.gif";
    }

    /**
     * @see Object#equals
     */
    public boolean equals (Object obj)
    {
        if (this == obj) {
            return true;
        }
    
        // The cast below relies on super.equals having rejected other classes.
        if (!super.equals(obj)) {
            return false;
        }
    
        HotSpareDrives hotSpareDrives = (HotSpareDrives)obj;
        // Two null adapters are equal; one null and one set is not.
        if ((this.adapter == null) != (hotSpareDrives.adapter == null)) {
            return false;
        }
    
        if ((this.adapter != null) && (!this.adapter.equals(hotSpareDrives.adapter))) {
            return false;
        }
    
        return true;
    }

    /**
     * remove a child from the collection..
     * @return true, if success; false, otherwise
     */
    public boolean remove(RaidObject child)
    {
        return super.remove(child);
    }

    /**
     * @see Object#hashCode
     */
    public int hashCode()
    {
        final int base   = super.hashCode();
    
        // The zero XOR leaves base unchanged, so the result is 101 times base plus the adapter
        // hash, or plus 0 when the adapter is null.
        final int result = 101* ((0                                   ) ^
                                 base)                                  +
                                 (adapter == null ? 0 : adapter.hashCode());
        return result;
    }
}
