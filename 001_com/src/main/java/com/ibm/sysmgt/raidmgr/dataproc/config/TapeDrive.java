/*
 * Models a tape device on an adapter channel as a PhysicalDevice and supplies its display strings,
 * icons and help key, a CIM instance and object path, an XML element and a cached action list.
 * createCIMInstance and getCIMObjectPath build the same CreationClassName,
 * SystemCreationClassName, SystemName and DeviceID values from the adapter display ID, channel
 * display ID and device ID, so a path built here names the instance filled in there. toXML nests
 * the children's XML inside a TAPE element only when recursive is set.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;

import java.util.Enumeration;
import java.util.Vector;

public class TapeDrive extends PhysicalDevice implements Constants {
    static final long serialVersionUID = -2554301303054261985L;

    /**
     * CIM class name used both as the CreationClassName property and as the object path class, so
     * both CIM methods refer to one class.
     */
    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SCSITapeDrive";

    public TapeDrive(Adapter adapter, Channel channel, int deviceId, String vendor,
                     String product, String revision, String serialNumber) {
        // Forwards the identity and inquiry strings with fixed values for the remaining arguments,
        // so every TapeDrive is built with the same settings for those parameters.
        super(adapter, channel, deviceId,
              1, vendor, product,
              revision, serialNumber, 1, null);
    }

    public String getDeviceTypeKey() {
        return "infoPhysDriveTape";
    }

    public RaidObjectPropertySet getPhysicalDevicePropertySet() {
        // Starts from the superclass property set and only replaces its large icon with the tape
        // image.
        RaidObjectPropertySet rop = super.getPhysicalDevicePropertySet();
        rop.setDisplayIconFilename("l_tape.gif");
        return rop;
    }

    public String getDisplayIconFilename() {
        // A look-and-feel value of 2 selects a themed icon key; every other value falls back to
        // the small GIF file.
        if (getLookAndFeel() == 2)
            return "ibis/icon-tape";
        else
            return "s_tape.gif";
    }

    public Object getDisplayVendorString() {
        // An empty vendor string is shown as the localized unknown text; the casts let both
        // branches of the conditional share the Object type.
        return (getVendor().equals(""))
                ? (Object) JCRMUtil.getNLSString("infoPhysDriveEncUnknown")
                : (Object) getVendor();
    }

    public String getHelpContext() {
        return "helpTapeDrive";
    }

    public CIMInstance createCIMInstance(CIMInstance ci) {
        // Fills the caller's instance in place and returns that same object.
        ci.setProperty("CreationClassName",
                       new CIMValue(TapeDrive.CIM_CREATION_CLASS_NAME));
        ci.setProperty("SystemCreationClassName",
                       new CIMValue(CIMUtil.getSystemCreationClassName()));
        ci.setProperty("SystemName",
                       new CIMValue(JCRMNet.getHostname()));
        // Example: adapter display ID 1, channel display ID 2 and device ID 3 give a DeviceID
        // ending in ControllerID:1:ChannelID:2:TapeDriveID:3:TapeDrive; it must match the DeviceID
        // key built in getCIMObjectPath.
        ci.setProperty("DeviceID",
                       new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() +
                                               ":ChannelID:" + getChannel().getDisplayID() +
                                               ":TapeDriveID:" + getDeviceID() + ":TapeDrive")));
        // The three IDs are also stored as separate properties alongside the combined DeviceID.
        ci.setProperty("ControllerID",
                       new CIMValue(new String(getAdapter().getDisplayID())));
        ci.setProperty("ChannelID",
                       new CIMValue(new String(getChannel().getDisplayID())));
        ci.setProperty("TapeDriveID",
                       new CIMValue(new String(Integer.toString(getDeviceID()))));

        // Capabilities is a list of three fixed unsigned 16-bit codes, wrapped as a CIMValue of
        // predefined type 16.
        Vector v = new Vector();
        v.addElement(new UnsignedInt16(2));
        v.addElement(new UnsignedInt16(4));
        v.addElement(new UnsignedInt16(7));
        ci.setProperty("Capabilities",
                       new CIMValue(v, CIMDataType.getPredefinedType(16)));
        // Status is the localized cimOK text and Availability a fixed code; only State is taken
        // from the device, through getState().
        ci.setProperty("Status",
                       new CIMValue(JCRMUtil.getNLSString("cimOK")));
        ci.setProperty("Availability",
                       new CIMValue(new UnsignedInt16(15)));
        ci.setProperty("State",
                       new CIMValue(new UnsignedInt16(getState())));

        return (ci);
    }

    public CIMObjectPath getCIMObjectPath() {
        // These keys must stay identical to the values createCIMInstance writes, or the path will
        // not match the instance.
        CIMObjectPath cop = new CIMObjectPath(TapeDrive.CIM_CREATION_CLASS_NAME);
        cop.addKey("CreationClassName",
                   new CIMValue(TapeDrive.CIM_CREATION_CLASS_NAME));
        cop.addKey("SystemCreationClassName",
                   new CIMValue(CIMUtil.getSystemCreationClassName()));
        cop.addKey("SystemName",
                   new CIMValue(JCRMNet.getHostname()));
        cop.addKey("DeviceID",
                   new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() +
                                           ":ChannelID:" + getChannel().getDisplayID() +
                                           ":TapeDriveID:" + getDeviceID() + ":TapeDrive")));
        return (cop);
    }

    /**
     * Creates XML representation of this TapeDrive object.
     *
     * @param includeXMLHeader indicates whether the xml header should be included
     * @param recursive        indicates to recursively traverse children
     * @return xml String, representing this object
     */
    public String toXML(boolean includeXMLHeader, boolean recursive) {
        // The optional header, the opening tag, each child's output and the closing tag are each
        // followed by RaidObject.SEP.
        StringBuffer xmlBuffer = new StringBuffer();

        if (includeXMLHeader)
            xmlBuffer.append("<?xml version='1.0' encoding='UTF-8'?>").append(RaidObject.SEP);

        xmlBuffer.append("<TAPE>").append(RaidObject.SEP);

        //Add child objects to this configuration
        if (recursive) {
            // Children are written without a header and with recursive true, so descendants at
            // every depth nest inside TAPE; with recursive false the element has no content.
            Enumeration children = this.enumerateChildren();
            RaidObject child;
            while (children.hasMoreElements()) {
                child = (RaidObject) children.nextElement();
                xmlBuffer.append(child.toXML(false, true));
                xmlBuffer.append(RaidObject.SEP);
            }
        }

        xmlBuffer.append("</TAPE>").append(RaidObject.SEP);
        return xmlBuffer.toString();
    }

    public Vector getActions() {
        // Builds the list on the first call and stores it with setActions; later calls return the
        // stored vector, which holds only a PropertiesAction for this drive.
        if (super.getActions() == null) {
            Vector list = new Vector();
            list.addElement(new PropertiesAction(this));
            setActions(list);
        }
        return super.getActions();
    }
}
