/*
 * Represents a CD-ROM drive as a PhysicalDevice with device type 5 and state 1. It supplies
 * display icons, a vendor fallback, a help key and a one-entry action list. createCIMInstance
 * fills a CIM instance, and getCIMObjectPath builds the matching path; both use the same class
 * name and DeviceID string so that the path points at that instance. toXML emits an empty CDROM
 * element.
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

import java.util.Vector;

/**
 *	Defines a CDRomDrive which is PhysicalDevice. 
 */
public class CDRomDrive extends PhysicalDevice implements Constants {
	static final long serialVersionUID = -711826665273873809L;
	/**
	 * Shared by createCIMInstance and getCIMObjectPath; the CreationClassName key must match in
	 * both.
	 */
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SCSICDROMDrive";
	
	/** Constructs a CDRomDrive (device type 5, state 1).  */	
	public CDRomDrive(Adapter parentAdapter, Channel parentChannel, int deviceID, String vendor, String product, String revision, String transferRate) {
		// Device type 5 and state 1 are fixed; the final PhysicalDevice argument is always null
		// here.
		super(parentAdapter, parentChannel, deviceID, 5, vendor, product, revision, transferRate, 1, null);
	}
	
	public String getDeviceTypeKey() {
		return "infoPhysDriveCDROM";
	}
	
	/** 
	 * Returns the RaidObjectPropertySet associated with this object.
	 * @return the RaidObjectPropertySet associated with this object.
	 */
	public RaidObjectPropertySet getPhysicalDevicePropertySet() {
		RaidObjectPropertySet ros = super.getPhysicalDevicePropertySet();
		
		ros.setDisplayIconFilename("l_cdrom.gif");
		
		return ros;
	}

	/** Returns the display icon filename for the object. */
	public String getDisplayIconFilename() {
		// Look-and-feel value 2 picks an icon from the ibis folder, and any other value picks the
		// small icon.
		return (getLookAndFeel() == 2) ? "ibis/icon-cdrom.gif" : "s_cdrom.gif";
	}
	
	/** Returns the vendor string, or an "unknown" text if the vendor is empty. */
	public Object getDisplayVendorString() {
		// Calls equals on getVendor, so a null vendor would throw here instead of showing the
		// unknown text.
		return (getVendor().equals("")) ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getVendor();
	}
	
	/** returns the help context id */
	public String getHelpContext() {
		return "helpCDRomDrive";
	}
	
	/** Returns the actions Vector containing all of the Actions associated with the RAID Object */
	public Vector getActions() {
		// Built once; afterwards the cached Vector holding just the PropertiesAction is returned.
		if(super.getActions() == null) {
			Vector actions = new Vector();	
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
		}
	
		return super.getActions();
	}

	//----------------------------------------------------------------------------------
	//
	// Methods for creating CIM representation of this Object.
	//
	//----------------------------------------------------------------------------------
	
	public CIMInstance createCIMInstance(CIMInstance ci) {
		ci.setProperty("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		ci.setProperty("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
		ci.setProperty("SystemName", new CIMValue(JCRMNet.getHostname()));

		ci.setProperty("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"+getAdapter().getDisplayID()+":ChannelID:"+getChannel().getDisplayID()+":CDROMID:"+getDeviceID()+":CDROM")));
		ci.setProperty("ControllerID", new CIMValue(new String(getAdapter().getDisplayID())));
		ci.setProperty("ChannelID", new CIMValue(new String(getChannel().getDisplayID())));
		ci.setProperty("CDROMID", new CIMValue(new String(Integer.toString(getDeviceID()))));

		Vector v = new Vector();
		v.add(new UnsignedInt16(3));
		v.add(new UnsignedInt16(7));
		// The Capabilities vector is given an explicit array type from getPredefinedType(16)
		// instead of relying on type inference.
		CIMDataType dt = CIMDataType.getPredefinedType(16);
		CIMValue cv = new CIMValue(v, dt);
		
		ci.setProperty("Capabilities", cv);
		ci.setProperty("Status", new CIMValue(JCRMUtil.getNLSString("cimOK")));
		ci.setProperty("Availability", new CIMValue(new UnsignedInt16(15)));

		// Reports the device's current state as an unsigned 16-bit value; the other status
		// properties above are fixed.
		ci.setProperty("State", new CIMValue(new UnsignedInt16(getState())));

		return ci;
	}
	
	public CIMObjectPath getCIMObjectPath() {
		// Keys repeat the instance's identifying properties, so this path resolves to the instance
		// built above.
		CIMObjectPath op = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		op.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		op.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
		op.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
		op.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"+getAdapter().getDisplayID()+":ChannelID:"+getChannel().getDisplayID()+":CDROMID:"+getDeviceID()+":CDROM")));

		return op;
	}	

	public String toXML(boolean encodeData, boolean recurse) {
		StringBuffer bf = new StringBuffer();
		// The XML declaration is added only when encodeData is set; recurse has no effect because
		// a CD-ROM has no XML children.
		if(encodeData) bf.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
		bf.append("<CDROM/>").append(SEP);
		return bf.toString();
	}
}
