/*
 * Represents an enclosure as an adapter node in the RAID tree. Most limit, capability and setting
 * queries go straight to the one DuraStorController given to the constructor. The property sheet
 * is built by walking the host interfaces of every working controller, which
 * getWorkingHostInterfaces collects. The action menu is built once and cached through setActions.
 * The getController overloads find the controller that manages a tree object: by the object's
 * type, by walking up its parents, by controller id, or by a swapped index.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.ChannelInterfaceIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageComponents;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AlarmSettingActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CacheLockActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeDateAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ControllerRescanAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DynamicSpareConfigActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.EraseStorageEnclosureEventLogsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FileSaveExternalAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetControllerDiskCachePolicyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetDuraStorControllerModeAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;

import java.util.Enumeration;
import java.util.Vector;

public class DuraStorStorageEnclosure extends StorageEnclosure {

    private String displayName;

    static final long serialVersionUID = 4966626412718906010L;
    public static final int TYPE_UNKNOWN = 1;

    /**
     * Controller that answers the delegated queries below and supplies the product id and display
     * mode. It is set once by the constructor.
     */
    private DuraStorController controller;

    public DuraStorStorageEnclosure(RaidSystem sys, int adp_type, int _id,
        int status, AdapterLimits adapterlimits, ProductInfo pinfo,
	StorageComponents storage_comps, DuraStorController controller) {

        // The superclass keeps the system, type, id, status, limits, product info and storage
        // components. The constructor then creates the four containers on top of that.
        super(sys, adp_type, _id, status, adapterlimits, pinfo,
                storage_comps);
        this.controller = controller;
                
        // Instantiate the array container for this adapter to hold all of the arrays attached to this adapter
        super.setArraysContainer(new Arrays(this));

        // Instantiate the logical drive container for this adapter to hold all of the logicaldrives attached to this adapter
        super.setLogicalDrivesContainer(new LogicalDrives(this));

        // Instantiate the HotSpareDrives container for this adapter to hold all of the HotSpare drives on the arrays in this adapter
        super.setHotSpareDrivesContainer(new HotSpareDrives(this));

        // Instantiate the PhysicalDrives container for this adapter to hold all of the physical drives in this adapter
        super.setPhysicalDrivesContainer(new PhysicalDrives(this));

    }

    /**
     * Builds three groups of rows: product, host interface and status. Each row is an Object[]
     * pair of a tooltip key and the text of its value. Connection rows are added in the order that
     * getWorkingHostInterfaces returns the interfaces.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet rops=null;
        rops = new RaidObjectPropertySet(getDisplayName(), getDisplayIconFilename());
        RaidObjectPropertyGroup productAttributes = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("product"));
        RaidObjectPropertyGroup connectionAttributes = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("hostInterface"));
        RaidObjectPropertyGroup statusAttributes = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
        rops.addGroup(productAttributes);
        rops.addGroup(connectionAttributes);
        rops.addGroup(statusAttributes);

        // add general tab shortName and displayID # into the displayNames for the table
        rops.setDisplayDataSetNames(getDisplayDataSetNames());

        // Enclosure number
        productAttributes.addElement(new Object[] {new ToolTipString("infoEnclosureNumber"), String.valueOf(this.getDisplayID())});

        // Enclosure configuration (single, dual controller)
        statusAttributes.addElement(new Object[] {new ToolTipString("infoEnclosureMode"), controller.getDisplayMode()});

        // Step through the connections and populate the properties pane
        Enumeration hostInterfaces = getWorkingHostInterfaces().elements();
        // Interface type 2 is handled as fibre and type 1 as SCSI. Any other type adds no rows of
        // its own, but can still be followed by a separator.
        while (hostInterfaces.hasMoreElements()) {
            ChannelInterfaceIntf io = (ChannelInterfaceIntf)hostInterfaces.nextElement();
            if (io.getInterfaceType() == 2) {
                // The downcast relies on type code 2 always belonging to a
                // DuraStorFibreHostInterface object.
                DuraStorFibreHostInterface fiberio = (DuraStorFibreHostInterface)io;

                // Generic connection
                connectionAttributes.addElement(new Object[] {new ToolTipString("adapter"), fiberio.getController().getDisplaySlot()});
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoHostChannel"), String.valueOf(fiberio.getInterfaceNumber())});
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoNodeName"), fiberio.getNodeName()});
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoPortName"), fiberio.getPortName()});

                // Fibre specific
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoInterfaceType"), JCRMUtil.getNLSString("infoFcInterface")});
                // The numeric speed and topology codes become localized text through the private
                // helpers below. An unknown code shows as an empty string.
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoLinkSpeed"), getInterfaceSpeedString(fiberio.getInterfaceSpeed())});
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoLinkState"), linkStateString(fiberio.getLinkState())});
                // Topology code 1 is point-to-point. The loop id row that follows is only added
                // for the other topology codes.
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoTopology"), getTopologyString(fiberio.getTopology())});
                // no loop id for point-to-point topology
                if (fiberio.getTopology() != 1)
                    connectionAttributes.addElement(new Object[] {new ToolTipString("infoCurrentLoopId"), String.valueOf(fiberio.getLoopId())});
            } else if (io.getInterfaceType() == 1) {
                // The downcast relies on type code 1 always belonging to a
                // DuraStorSCSIHostInterface object.
                DuraStorSCSIHostInterface scsiio = (DuraStorSCSIHostInterface)io;

                // generic channel info: channel,enable/disable state
                connectionAttributes.addElement(new Object[] {new ToolTipString("adapter"), scsiio.getController().getDisplaySlot()});
                connectionAttributes.addElement(new Object[] {new ToolTipString("infoHostChannel"), String.valueOf(scsiio.getInterfaceNumber())});
                // State 2 is shown as passive and gets only the status row. Every other state is
                // shown as active and gets the full set of SCSI rows.
                if (scsiio.getState() == 2) {
                    connectionAttributes.addElement(new Object[] {new ToolTipString("infoHostInterfaceStatus"), JCRMUtil.getNLSString("infoHostInterfacePassive")});
                } else {
                    connectionAttributes.addElement(new Object[] {new ToolTipString("infoHostInterfaceStatus"), JCRMUtil.getNLSString("infoHostInterfaceActive")});

                    // Generic HostInterface info - if the interface passive state - then there is not much more to show
                     connectionAttributes.addElement(new Object[] {new ToolTipString("adapter"), scsiio.getController().getDisplaySlot()});
                     connectionAttributes.addElement(new Object[] {new ToolTipString("infoInterfaceType"), JCRMUtil.getNLSString("infoScsiInterface")});

                    // SCSI specific
                    connectionAttributes.addElement(new Object[] {new ToolTipString("infoChannelTransfer"), SCSIChannel.mapTransferSpeed((int)scsiio.getInterfaceSpeed())});
                    connectionAttributes.addElement(new Object[] {new ToolTipString("infoChannelCurrentState"), enabledString(scsiio.isEnabled())});
                    connectionAttributes.addElement(new Object[] {new ToolTipString("infoResetSincePowerUp"), String.valueOf(scsiio.getNumScsiRests())});
                    connectionAttributes.addElement(new Object[] {new ToolTipString("infoControllerInitID"), String.valueOf(scsiio.getScsiId())});
                }

            }

            // Optional blank space - add only if more channels are present in the enclosure

            if (hostInterfaces.hasMoreElements()) {
                // This blank separator row is added only when another interface follows, so none
                // is left after the last one. For example, three interfaces produce two
                // separators.
                connectionAttributes.addElement(new Object[] {new ToolTipString(""), ""});
            }

        } // while

        return rops;
    }

    /**
     * Maps the flag to the localized "enabled" or "disabled" string.
     */
    private String enabledString(boolean value) {
        if (value) return JCRMUtil.getNLSString("enabled");
        return JCRMUtil.getNLSString("disabled");
    }

    /**
     * Maps true to the localized link-up text and false to link-down.
     */
    private String linkStateString(boolean state) {
        if (state) return JCRMUtil.getNLSString("infoLinkStateUp");
        return JCRMUtil.getNLSString("infoLinkStateDown");
    }

    /**
     * Topology codes are 0 for loop, 1 for point-to-point and 2 for auto. Any other value returns
     * an empty string.
     */
    private String getTopologyString(int top) {
        switch (top) {
            case 0:
                return JCRMUtil.getNLSString("infoTopologyLoop");
            case 1:
                return JCRMUtil.getNLSString("infoTopologyPTP");
            case 2:
                return JCRMUtil.getNLSString("infoTopologyAuto");
        }
        ;
        return new String();
    }

    /**
     * The long is cast to int before the switch. Codes 0, 1 and 2 map to the 1GB, 2GB and auto
     * texts, and anything else gives an empty string.
     */
    private String getInterfaceSpeedString(long speed) {
        switch ((int)speed) {
            case 0:
                return JCRMUtil.getNLSString("infoSpeed1GB");
            case 1:
                return JCRMUtil.getNLSString("infoSpeed2GB");
            case 2:
                return JCRMUtil.getNLSString("infoSpeedAuto");
            default:
                return new String();
        }
    }

    /**
     * When the flag is set, children update their own overall status first, then this enclosure
     * derives its status from them. A child with status 3 or status 2 gives overall status 2,
     * otherwise it is 1. No children at all also gives 1.
     */
    public void updateOverallStatus(boolean recurseAllFlag) {
        // first, recurse all children and set their overall status
        if (recurseAllFlag) {
            Enumeration children = this.enumerateChildren();
            while (children.hasMoreElements()) {
                RaidObject ro = (RaidObject)children.nextElement();
                ro.updateOverallStatus(recurseAllFlag);
            }
        }

        // set adapter's overall status
        if (!this.getChildrenByStatus(3).isEmpty()) {
            setOverallStatus(2);
        } else if (!this.getChildrenByStatus(2).isEmpty()) {
            setOverallStatus(2);
        } else {
            setOverallStatus(1);
        }
    }

    /**
     * Fills the treeControllerEnclosure message template with the controller's product id.
     */
    public String getDisplayName() {
        return JCRMUtil.makeNLSString("treeControllerEnclosure", new Object[] {
            this.controller.getProductInfo().getProductId()});
    }

    /**
     * The XML declaration is written only when includeHeader is set. Each child is serialized
     * without a header but with all of its own descendants, and each fragment is followed by
     * RaidObject.SEP.
     */
    public String toXML(boolean includeHeader,boolean includeAllChildren) {
        
        StringBuffer xml = new StringBuffer();
        
        if (includeHeader) {
            xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(RaidObject.SEP);
        }
        
        xml.append("<DURASTORSTORAGEENCLOSURE>").append(RaidObject.SEP);
        
        if(includeAllChildren){
            Enumeration enum_children = enumerateChildren();
            while(enum_children.hasMoreElements()) {
                xml.append(((RaidObject)enum_children.nextElement()).toXML(false, true)).append(RaidObject.SEP);
            }
        }
        
        xml.append("</DURASTORSTORAGEENCLOSURE>").append(RaidObject.SEP);;

        return xml.toString();
    }

    /**
     * This getter and the limit and capability getters that follow all forward to the controller
     * passed to the constructor. Their values therefore come from that one controller, not from
     * the other working controllers.
     */
    public String getAdapterTypeKey() {
        return this.controller.getAdapterTypeKey();
    }

    public AbstractRaidAction getBlockerAction() {
        return this.controller.getBlockerAction();
    }

    /**
     * Asks the controller which stripe unit sizes are valid for the given array.
     */
    public int[] getValidStripeUnitSizesForArray(com.ibm.sysmgt.raidmgr.dataproc.config.Array newArray) {
        return this.controller.getValidStripeUnitSizesForArray(newArray);
    }

    public int getMaxPhysicalDrivesPerArray() {
        return this.controller.getMaxPhysicalDrivesPerArray();
    }

    public int getMaxLogicalDrivesPerArray() {
        return this.controller.getMaxLogicalDrivesPerArray();
    }

    public int getMaxNameSize() {
        return this.controller.getMaxNameSize();
    }

    public int getMaxLogicalDriveSize() {
        return this.controller.getMaxLogicalDriveSize();
    }

    public int getMaxArrays() {
        return this.controller.getMaxArrays();
    }

    public int getMaxLogicalDrives() {
        return this.controller.getMaxLogicalDrives();
    }

    public int getMaxHotSpares() {
        return this.controller.getMaxHotSpares();
    }

    public int getMaxAdditionalHotSpares() {
        return this.controller.getMaxAdditionalHotSpares();
    }

    public int getMaxAdditionalPhysicalDrivesPerArray() {
        return this.controller.getMaxAdditionalPhysicalDrivesPerArray();
    }

    public int getDefaultStripeUnitSize() {
        return this.controller.getDefaultStripeUnitSize();
    }

    /**
     * Final, so subclasses cannot override it. It only stores the value in the displayName field.
     */
    public final void setDisplayName(String newName) {
        this.displayName = newName;
    }

    /**
     * Like the other has-slot check below, this asks the controller whether there is room for
     * another logical drive of that kind.
     */
    public boolean hasHLogicalDriveSlotAvailable() {
        return this.controller.hasHLogicalDriveSlotAvailable();
    }

    public boolean hasLogicalDriveSlotAvailable() {
        return this.controller.hasLogicalDriveSlotAvailable();
    }

    /**
     * The list comes from the superclass cache. A new list is built only when that cache is null,
     * and setActions stores it. Because of this, a later status change does not rebuild the menu.
     * Status 0 gets the full menu, status 1 gets help plus a NullAction, and any other status gets
     * only help. Properties is appended in every case.
     */
    public Vector getActions() {
        Vector actionList = super.getActions();
        if (actionList == null) {
            actionList = new Vector();
            if (getStatus() == 0) {
                
                actionList.addElement(new HelpNowAction(this));
                // NullAction entries are placed between the groups of actions.
                actionList.addElement(new NullAction());

                actionList.addElement(new ConfigAdapterAction(this)); // Config Action
                actionList.addElement(new CreateLogDriveInArrayActions(this)); // Create Logical Drive/Array
                actionList.addElement(new DeleteArraysAction(this)); // Delete Array
                actionList.addElement(new NullAction());
                actionList.addElement(new ControllerRescanAction(this)); // Rescan Controller
                actionList.addElement(new ScanDrivesAction(this)); // Scan Drives
                actionList.addElement(new IdentifyDriveAction(this, 2)); // LEDs On
                actionList.addElement(new CacheLockActions(this));
                actionList.addElement(new SetControllerDiskCachePolicyAction(this));
                actionList.addElement(new DynamicSpareConfigActions(this));
                actionList.addElement(new AlarmSettingActions(this));
                actionList.addElement(new ChangeDateAction(this));
                actionList.addElement(new SetDuraStorControllerModeAction(this));

                actionList.addElement(new NullAction());
                actionList.addElement(new FileSaveExternalAction(this));
                // Unlike the other actions, this one also receives the RaidSystem.
                actionList.addElement(new EraseStorageEnclosureEventLogsAction(getRaidSystem(),this));

            } else if (getStatus() == 1) {
                
                // blocked object: only help is offered
                actionList.addElement(new HelpNowAction(this));

                actionList.addElement(new NullAction());
            } else {
                actionList.addElement(new HelpNowAction(this));
            }

            actionList.addElement(new PropertiesAction(this));
            
            setActions(actionList);
        }
            
        return actionList;
    }

    /**
     * This method returns the DuraStor controller that's managing a passed RaidObject. IF YOU USE THIS METHOD type cast
     * the return as StorageController not as something else
     * 
     * @return DuraStorController.
     */
    public StorageController getController(RaidObject ro) {
        // it might be a controller
        if (ro instanceof DuraStorController) {
            return (StorageController)ro;
        }

        if (ro instanceof DuraStorBasicArray) {
            return ((DuraStorBasicArray)ro).getController();
        }

        if (ro instanceof DuraStorStorageHLogicalDrive) {
            return ((DuraStorStorageHLogicalDrive)ro).getController();
        }

        if (ro instanceof DuraStorStorageBasicLogicalDrive) {
            return ((DuraStorStorageBasicLogicalDrive)ro).getController();
        }

        // a hard drive knows its controller through its array
        if (ro instanceof HardDrive) {
            // if the harddrive doesnt have an array, look further up the tree
            DuraStorBasicArray a2 = (DuraStorBasicArray)((HardDrive)ro).getArray();
            if (a2!=null){
                return a2.getController();
            }
        } else {
            // A non-hard-drive object at the root of the tree ends the search with null instead of
            // recursing further.
            if (ro.getParent() == null) {
                return null;
            }
        }

        // Reached by a hard drive with no array, or by any unmatched object that has a parent. The
        // search continues one level up.
        return (getController(ro.getParent()));
    }

    /**
     * Scans getControllerCollection(null) in order and returns the first controller whose ID
     * equals the target. Returns null if none matches or the collection is empty.
     */
    public StorageController getController(int _target_id) {
        Enumeration ee = getControllerCollection(null).elements();
        while (ee.hasMoreElements()) {
            DuraStorController controller = (DuraStorController)ee.nextElement();
            if (controller.getID() == _target_id) {
                return controller;
            }
        }
        return null;
    }

    // index 0 maps to controller id 1 and index 1 to controller id 0
    public StorageController getControllerByIndex(int _the_index) {
        // For example, index 0 resolves through getController(1). Any index other than 0 or 1
        // returns null.
        if (_the_index==0){
        	return (getController(1));
        } else if (_the_index == 1){
        	return (getController(0));
        } 
        return null;
    }

    public String getDisplayID() {
        // The displayed id is the adjusted id, so enclosure 100 is shown as "1".
        return Integer.toString(getAdjustedID());
    }

    public int getAdjustedID() {

        // native enclosure ids start at 100; map them to 1, 2, ...
        return (1 + getID() - 100);
    }

    /**
     * Reads the global drive write-back cache policy from the controller that
     * getAWorkingController returns, not from the constructor's controller.
     */
    public int getGlobalDriveCachePolicy() {

        DuraStorController c = (DuraStorController)getAWorkingController(); // handle the case where just one of the controllers is working
        int global_drive_policy = c.getGlobalDriveWriteBackCachePolicy();
        return global_drive_policy;
    }

    /**
     * Appends the hex code of each char with no separator. For example, "AB" gives "4142".
     * Integer.toHexString adds no leading zeros, so a char below 0x10 adds a single digit.
     */
    public static String toHexString(String sourceString) {
        StringBuffer stringBuf = new StringBuffer();
        char[] tempBuf = sourceString.toCharArray();
        for (int j = 0; j < sourceString.length(); j++) {
            stringBuf.append(Integer.toHexString(tempBuf[j]));
        }
        return stringBuf.toString();
    }

    public boolean supports(int constant) {
        return this.controller.supports(constant);
    }

    public int isDynamicSpareDisabled() {
        return this.controller.isDynamicSpareDisabled();
    }

    public long getTimeDate() {
        return this.controller.getTimeDate();
    }

    public boolean isAlarmMute() {
        return this.controller.isAlarmMute();
    }

    public boolean isCacheLock() {
        return this.controller.isCacheLock();
    }

    /**
     * Builds a new Vector on each call, holding the host interfaces of every working controller,
     * grouped by controller in collection order. It is empty when no controller is working.
     */
    public Vector getWorkingHostInterfaces() {
        Vector ios=new Vector();
	Enumeration ee = this.getWorkingControllers().elements();
        while (ee.hasMoreElements()) {
            DuraStorController controller = (DuraStorController)ee.nextElement();
            Enumeration ios2 = controller.getHostInterfaces().elements();
            while(ios2.hasMoreElements()){
                ios.addElement(ios2.nextElement());
            }
        }
        return ios;
    }

	/**
	 * Creates an enclosure with the same system, type, id, status, limits, product info and
	 * components. It copies over only the children that are Adapter instances.
	 */
	public RaidObject emptyClone() {
		DuraStorStorageEnclosure enclosure = new DuraStorStorageEnclosure(getRaidSystem(), getAdapterType(), getID(), getStatus(), 
    		getLimits(), getProductInfo(), getStorageComponents(), null);

		for (Enumeration children = enumerateChildren(); children.hasMoreElements();) {
			RaidObject child = (RaidObject)children.nextElement();
			if ((child instanceof Adapter)) {
				enclosure.add(child);
			}

		}
  
		// remove is called with this enclosure's four container objects, in the same order the
		// constructor set them.
		enclosure.remove(getArraysContainer());
		enclosure.remove(getLogicalDrivesContainer());
		enclosure.remove(getHotSpareDrivesContainer());
		enclosure.remove(getPhysicalDrivesContainer());
		return enclosure;
	}
	
	/**
	 * This and the other CIM methods below return null, so this enclosure supplies no CIM
	 * instances, associations or object path.
	 */
	public CIMInstance createAssociatedBIOSAssociation(CIMInstance relatedCI) throws CIMException
	{return null;}
	public CIMInstance createAssociatedDriverAssociation(CIMInstance relatedCI) throws CIMException
	{return null;}
	public CIMInstance createAssociatedFirmwareAssociation(CIMInstance relatedCI) throws CIMException
	{return null;}
	public CIMInstance createCIMSNMPInstance(CIMInstance adapterCI) throws CIMException
	{return null;}
	public CIMObjectPath getCIMObjectPath()
	{return null;}
	
}
