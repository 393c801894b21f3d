/*
 * Represents one SCSI channel inside a storage enclosure, built from CAPI channel data. The
 * constructor copies bus type, drive count, enable flags, bus speed and domain validation state
 * out of that data, and keeps the data itself for the hardware channel number and for emptyClone.
 * The adapter comes from the enclosure rather than from the base class. getDisplayID uses the
 * hardware channel number, so window titles, event IDs and toString all show that number. The
 * channel also supplies its GUI actions, property rows and the IDs of its physical-device
 * children, with equality based on ID and enclosure.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiScsiParamsData;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeStorageEnclosureSCSISpeedActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Enumeration;
import java.util.Vector;

/**
 * CAPI implementation of a SCSI channel in a storage enclosure.
 */
public class DuraStorSCSIChannel extends SCSIChannel {
    static final long serialVersionUID = 367412383800622705L;

    /**
     * The fields are package-private and are set once in the constructor; none is changed
     * afterwards in this class.
     */
    StorageEnclosure enclosure;
    CapiChannelData channelData;
    CapiScsiParamsData scsiParamsData;
    CapiChannelParamsData channelParamsData;
    int busType;
    int numberOfDrives;
    int busSpeed;
    boolean enabled;
    boolean canDisable;
    boolean isDomainValidEnabled;
    Adapter adapter;

    /**
     * Constructor.
     */
    public DuraStorSCSIChannel(StorageEnclosure enclosure, CapiChannelData channelData, int channel) {
        // The base class gets a null adapter, the initiator ID from the current params, and the
        // CAPI bus speed converted by mapCapiTransferSpeed. The channel params must be
        // CapiScsiParamsData, or the cast throws ClassCastException.
        super(null, channel, channelData.getCurrentParams().getId(),
                mapCapiTransferSpeed(((CapiScsiParamsData)channelData.getParams().getParams()).getBusSpeed()));

        this.busType = channelData.getBusType();
        this.numberOfDrives = channelData.getNumDrives();
        this.enabled = channelData.isEnabled();
        this.canDisable = channelData.isCanDisable();

        this.channelParamsData = channelData.getParams();
        // Unlike the value given to the base class, busSpeed keeps the raw CAPI speed, for example
        // 320 here against 160 in the base class.
        this.busSpeed = ((CapiScsiParamsData)channelData.getParams().getParams()).getBusSpeed();
        this.enclosure = enclosure;
        this.scsiParamsData = (CapiScsiParamsData)channelData.getParams().getParams();
        // CAPI reports a disable flag, so it is negated to store an enabled flag.
        this.isDomainValidEnabled = !scsiParamsData.isDomainValidationDisable();
        // getAdapter is overridden to return this value, because the base class was given null.
        this.adapter = enclosure.getAdapter();
        this.channelData = channelData;
    }

    public final StorageEnclosure getStorageEnclosure() {
        return enclosure;
    }

    /**
     * @return The Actions for this component
     */
    public Vector getActions() {
        // A new list is built on every call and stored with setActions before it is returned. The
        // NullAction entries act as separators between groups.
        Vector actions = new Vector();

        actions.addElement(new HelpNowAction(this));
        actions.addElement(new NullAction());
        // Casts the adapter to StorageEnclosure, so it requires the enclosure's adapter to be one.
        actions.addElement(new ChangeStorageEnclosureSCSISpeedActions((StorageEnclosure)getAdapter(), this));
        actions.addElement(new ScanDrivesAction(getAdapter(), this));
        actions.addElement(new NullAction());
        // The grandparent in the tree decides the identify form: under an Array it passes code 5
        // with the channel and array IDs, otherwise code 4 with only the channel ID.
        if (getParent().getParent() instanceof Array) {
            actions.addElement(new IdentifyDriveAction(getAdapter(), 5,
                    getID(), ((Array)getParent().getParent()).getID()));
        } else {
            actions.addElement(new IdentifyDriveAction(getAdapter(), 4,
                    getID()));
        }
        actions.addElement(new PropertiesAction(this));
        setActions(actions);
        return actions;
    }

    public String getWindowDisplayName() {
        Object args[] = new Object[2];
        args[0] = getDisplayID();
        args[1] = getStorageEnclosure().getDisplayID();
        // The window title is the localized GUI title, a space, then the channel information
        // message filled with this channel's and the enclosure's display IDs.
        return (new StringBuffer().append(JCRMUtil.getNLSString("titleGUI")).append(" ")
                .append(JCRMUtil.makeNLSString("titleChannelInformation", args)).toString());
    }

    /**
     * Get the name of the icon file.
     * 
     * @return The name of the file.
     */
    public String getDisplayIconFilename() {
        String retval;

        // Statuses 2 and 3 get their own icons, while 1 and every other value share s_scsi1.gif.
        switch (this.getOverallStatus()) {
            case 1:
                retval = "s_scsi1.gif";
                break;
            case 2:
                retval = "s_scsi2.gif";
                break;
            case 3:
                retval = "s_scsi3.gif";
                break;
            default:
                retval = "s_scsi1.gif";
                break;
        }

        return retval;
    }

    public int getBusType() {
        return busType;
    }

    public boolean isChannelEnabled() {
        return enabled;
    }

    public String isChannelEnabledDisplay() {
        if (isChannelEnabled()) {
            return JCRMUtil.getNLSString("enabled");
        } else {
            return JCRMUtil.getNLSString("disabled");
        }
    }

    public int getNumberOfDrives() {
        return numberOfDrives;
    }

    public boolean canDisableChannel() {
        return canDisable;
    }

    public int getBusSpeed() {
        return busSpeed;
    }

    public boolean isDomainValidEnabled() {
        return isDomainValidEnabled;
    }

    public String isDomainValidEnabledDisplay() {
        if (isDomainValidEnabled()) {
            return JCRMUtil.getNLSString("enabled");
        } else {
            return JCRMUtil.getNLSString("disabled");
        }
    }

    public CapiChannelParamsData getChannelParamsData() {
        return channelParamsData;
    }

    /**
     * Returns the actual hardware channel number, read directly from the channel data.
     * 
     * @return int of the channel number
     */
    public int getHwChannelNumber() {
        // Read live from the stored CAPI data on each call, not cached in a field.
        return channelData.getHwChannelNumber();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Produces text such as "Channel 1 : interface=scsi : initiatorID=7", where the number
        // after Channel is the hardware channel number.
        sb.append("Channel ").append(getDisplayID()).append(" : ").append("interface=scsi").append(" : ")
                .append("initiatorID=").append(getInitiatorID());

        return sb.toString();
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#emptyClone()
     */
    public RaidObject emptyClone() {
        // Builds a new channel from the same enclosure and CAPI data, keeping the current ID as
        // the channel number.
        return new DuraStorSCSIChannel(enclosure, channelData, getID());
    }

    /**
     * Gets a vector of device IDs containing the IDs of each physical device on this channel.
     * 
     * @param filter The filter to exclude devices
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter) {
        // Only children that are PhysicalDevice instances are counted; any other child is skipped.
        Vector idCollection = new Vector(16);
        Enumeration children = enumerateChildren();
        while (children.hasMoreElements()) {
            Object o = children.nextElement();
            if (o instanceof PhysicalDevice) {
                boolean add = true;
                PhysicalDevice pd = (PhysicalDevice)o;
                // A null filter accepts every device.
                if (filter != null) {
                    // Show it only if the filter accepts it
                    add = filter.accept(pd);
                }
                if (add) {
                    // Each ID pairs the device's adapter ID and device ID with this channel's ID.
                    idCollection.addElement(new DeviceID(pd.getAdapterID(), getID(), pd.getDeviceID()));
                }
            }
        }
        return idCollection;
    }

    /**
     * Get a property set containing attributes of the Component. Due to UI constraints, not all component attributes are returned in property sets.
     * 
     * @return A static snapshot of the object containing relevant attributes.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet roSet = super.getRaidObjectPropertySet();
        RaidObjectPropertyGroup group = roSet.getGroup(getShortDisplayName());
        // Appends enable state and domain validation as localized enabled/disabled text to the
        // group keyed by the short display name.
        group.addElement(new Object[]{new ToolTipString("infoChannelCurrentState"), isChannelEnabledDisplay()});
        group.addElement(new Object[]{new ToolTipString("infoChannelDomainValidation"),
                isDomainValidEnabledDisplay()});
        return roSet;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!super.equals(object)) {
            return false;
        }
        // The cast depends on super.equals having already rejected objects of another type.
        DuraStorSCSIChannel c = (DuraStorSCSIChannel)object;
        if (getID() != c.getID()) {
            return false;
        }
        // The XOR is true when exactly one enclosure is null, so two null enclosures count as
        // equal while null and non-null do not.
        if ((enclosure == null) ^ (c.enclosure == null)) {
            return false;
        }
        if ((enclosure != null) && (!enclosure.equals(c.enclosure))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Mixes the base hash, the ID and the enclosure hash with multiplier 101, using the same
        // values equals compares. For example, a base hash of 0, ID 2 and a null enclosure give
        // (0*101+2)*101 = 202.
        int result = 0;
        result ^= super.hashCode();
        result *= 101;
        result += getID();
        result *= 101;
        if (enclosure != null) {
            result += enclosure.hashCode();
        }
        return result;
    }

    /**
     * Sets the parent reference, and only when addToParent is true also adds this channel to the
     * enclosure's children, so callers that already added it can skip the duplicate add.
     */
    public void setParent(StorageEnclosure enclosure, boolean addToParent) {
        setParent(enclosure);
        if (addToParent) {
            enclosure.add(this);
        }
    }

    public String getDisplayID() {
        // The hardware channel number is shown instead of the logical ID, which may differ.
        return Integer.toString(getHwChannelNumber());
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Get the Event Display Identifier for the object.
     * 
     * @return The Event Display Identifier, which is an NLSString.
     */
    public NLSString getEventID() {
        // The two event arguments are the adapter's display ID and then the hardware channel
        // number.
        Object args[] = new Object[2];
        args[0] = getAdapter().getDisplayID();
        args[1] = getDisplayID();
        return new NLSString("eventArgEnclosureChannel", args);
    }

    /**
     * Maps a CAPI transfer speed to the value passed to the base class. Zero stays zero and each
     * listed speed is halved, for example 80 gives 40 and 320 gives 160. Any value outside 0, 10,
     * 20, 40, 80, 160 and 320 returns -1.
     */
    public static int mapCapiTransferSpeed(int transferSpeed) {
        int mappedSpeed = -1;
        switch (transferSpeed) {
            case 0: {
                mappedSpeed = 0;
                break;
            }
            case 10: {
                mappedSpeed = 5;
                break;
            }
            case 20: {
                mappedSpeed = 10;
                break;
            }
            case 40: {
                mappedSpeed = 20;
                break;
            }
            case 80: {
                mappedSpeed = 40;
                break;
            }
            case 160: {
                mappedSpeed = 80;
                break;
            }
            case 320: {
                mappedSpeed = 160;
                break;
            }
        }
        return mappedSpeed;
    }
}
