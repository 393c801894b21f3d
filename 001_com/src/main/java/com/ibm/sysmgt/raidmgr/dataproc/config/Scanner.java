package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;

import java.util.Vector;

/**
 * Description: Models scanners.
 *
*/
public class Scanner extends PhysicalDevice implements Constants
{

	static final long serialVersionUID = -7571377770684751244L;

	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_Scanner";


    /**
    * Constructor taking parent specification.
	* @param parent Adapter which owns this part.
    *
    */
    public Scanner(Adapter parent, Channel c, int targetID,
			       String vendor, String model, String revision,
			       String serialNumber) {
		// Device type code 6 and the trailing 1 and null go unchanged to PhysicalDevice;
		// RemovableDrive passes 7 in the same position.
		super(parent, c, targetID, 6, vendor, model, revision,
	            serialNumber, 1, null);
    }


	/**
	 * Returns Java resource key (for use with JCRMUtil.getNLSString()) 
	 * that is the name of this device type as it should be displayed to end users.
	 *
	 * @return String Resource key for the name of this device type.
	 */
	public String getDeviceTypeKey() {
		return ("infoPhysDriveScanner");
	}

    /**
     * Returns name of file (found in resources directory) to use as
     * for the icon for this part.
     * 
     * @return String Filename of icon. (ie: "c_logdr.gif");
     */
    public String getDisplayIconFilename() {
	return("s_scanner.gif"); 	
    }


	/**
	 * Returns Object which provides information about the vendor.
	 * If the vendor is empty, then returns the String "Unknown".
	 * The return value of this method is not necessarily deterministic: "toString()"
	 * may be called on the object, or it may be printed into a label or
	 * non-editable text field.
	 * 
	 * @return Object Object which provides vendor information (ie: "IBM").
	 */
	public Object getDisplayVendorString() {
		// An empty vendor is shown as the localized unknown text; a null vendor would throw here.
		return (getVendor().equals("") ? 
			JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getVendor());
	}


	/**
	 * Returns the key which should be used for this object's help context.
	 *
	 * @return String Help Context for this task (ie: "helpAddDrives").
	 */
	public String getHelpContext() {
		return ("helpScanner");
	}


	public Vector getActions() {
		// The actions Vector is created on first call and cached; later calls return the stored
		// list.
		if (super.getActions() == null) {
			Vector vActions = new Vector();
			vActions.addElement(new PropertiesAction(this));
			this.setActions(vActions);
		}
		return(super.getActions());
	}

	
	public CIMInstance createCIMInstance(CIMInstance p) {
		p.setProperty("CreationClassName", 
			new CIMValue(CIM_CREATION_CLASS_NAME));
		p.setProperty("SystemCreationClassName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil.getSystemCreationClassName()));
		p.setProperty("SystemName", new CIMValue(com.ibm.sysmgt.raidmgr.util.JCRMNet.getHostname()));
	
		// DeviceID must match the value built in getCIMObjectPath. Example: adapter 1, channel 2,
		// device 3 gives "IBM:ServeRAID:ControllerID:1:ChannelID:2:ScannerID:3:Scanner".
		String dev = new String("IBM:ServeRAID:" 
			+ "ControllerID:" + this.getAdapter().getDisplayID()
			+ ":ChannelID:" + this.getChannel().getDisplayID()
			+ ":ScannerID:" + this.getDeviceID()
			+ ":Scanner");
		p.setProperty("DeviceID", new CIMValue(dev));
		p.setProperty("ControllerID", new CIMValue(new String(this.getAdapter().getDisplayID())));
		p.setProperty("ChannelID", new CIMValue(new String(this.getChannel().getDisplayID())));
		p.setProperty("ScannerID", new CIMValue(new String(Integer.toString(this.getDeviceID()))));
		
		// The scanner reports no capabilities, but the property is still set, as an empty
		// UnsignedInt16 array of CIM type 16.
		Vector caps = new Vector();
		p.setProperty("Capabilities", new CIMValue(caps, 
			CIMDataType.getPredefinedType(16)));
		
		p.setProperty("Status", new CIMValue(new String("OK")));
		p.setProperty("Availability", 
			new CIMValue(new UnsignedInt16(15)));
		// The state must fit an unsigned 16-bit value.
		p.setProperty("State", 	new CIMValue(new UnsignedInt16(getState())));
		
		return(p);
	}

	
	public CIMObjectPath getCIMObjectPath() {
		// Keys here must stay in step with the key properties set in createCIMInstance.
		CIMObjectPath p = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		p.addKey("CreationClassName", 
			new CIMValue(CIM_CREATION_CLASS_NAME));
		p.addKey("SystemCreationClassName",
			new CIMValue(com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil.getSystemCreationClassName()));
		p.addKey("SystemName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.util.JCRMNet.getHostname()));
	
		String dev = new String("IBM:ServeRAID:" 
			+ "ControllerID:" + this.getAdapter().getDisplayID()
			+ ":ChannelID:" + this.getChannel().getDisplayID()
			+ ":ScannerID:" + this.getDeviceID()
			+ ":Scanner");
		p.addKey("DeviceID", new CIMValue(dev));
		return(p);
	}

	
	/**
	* No children.
	*/
	public String toXML(boolean decl, boolean recurse) {
		StringBuffer buf = new StringBuffer();
		if (decl) {
			buf.append("<?xml version='1.0' encoding='UTF-8'?>" + SEP);
		}
		// Because a scanner has no children, recurse has no effect.
		buf.append("<SCANNER/>" + SEP);
		return(buf.toString());
	}


} // Scanner
