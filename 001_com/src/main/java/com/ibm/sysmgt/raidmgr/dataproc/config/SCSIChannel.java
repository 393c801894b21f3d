package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeSCSISpeedActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class models ServeRAID parallel channels.
 * 
 *
 */
public class SCSIChannel extends Channel implements PhysicalDeviceCollectionIntf, Constants
{

	static final long serialVersionUID = -162303429608861125L;

	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SCSIChannel";


	/** The SCSI ID which these adapters use on
		this channel.	 */
	private int initiatorID;
	
	/** The speed setting set for this channel. */
	private int transferSpeed;
	
	
	
	/**
	 * Constructor creates representation of ServeRAID parallel channel.
	 *
	 * @param p particular adapter of which this channel is a part
	 * @param id channel ID index
	 * @param initID initiator ID used by ServeRAID adapters on this channel
	 */
	public SCSIChannel(Adapter p, int id, int initID, int transferSpeed) {
		super(p, id);
		initiatorID = initID;
		this.transferSpeed = transferSpeed;
	}

	/**
	 * Returns the SCSI ID that is used by ServeRAID card(s) on this channel.
	 * This should never be used as an index, use "getID()" instead.
	 *
	 * @return int SCSI ID used by adapters on this channel (ie: "7").  
	 */
    public final int getInitiatorID() { return (initiatorID); }
    protected void setInitiatorID(int iid) { initiatorID = iid; }


	/**
	 * Returns the code that defines the transfer speed for this SCSI channel.
	 *
	 * @return int Code representing transfer speed for this channel. 
	 */
    public final int getTransferSpeed() { return (transferSpeed); }
    protected void setTransferSpeed(int ts) { transferSpeed = ts; }


    /**
     * Returns Vector of actions which can be performed on this object.
     * 
     * @return Vector of RaidActions.
     */
	public Vector getActions() {
		// The action list is built only once and cached; the NullAction entries act as separators,
		// so their positions decide menu grouping.
		if (super.getActions() == null) {
		    Vector vActions = new Vector();
			vActions.addElement(new HelpNowAction(this));
			vActions.addElement(new NullAction());
			vActions.addElement(new ChangeSCSISpeedActions(this.getAdapter(), this));
			vActions.addElement(new NullAction());
			vActions.addElement(new ScanDrivesAction(this.getAdapter(), this));
			// The identify action takes a different form when the channel's grandparent is an
			// Array: mode 5 with the array ID, otherwise mode 4 with only the channel ID.
			if (this.getParent().getParent() instanceof Array)
				vActions.addElement(new IdentifyDriveAction(this.getAdapter(),
					5,
					this.getID(), ((Array)this.getParent().getParent()).getID()));
			else
				vActions.addElement(new IdentifyDriveAction(this.getAdapter(),
					4, this.getID()));
			vActions.addElement(new PropertiesAction(this));
			this.setActions(vActions);
		}
		return (super.getActions());
	}



	public RaidObjectPropertySet getRaidObjectPropertySet() {
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), 
			"l_scsi.gif");
		RaidObjectPropertyGroup grp =
			new RaidObjectPropertyGroup(getShortDisplayName());
		set.addGroup(grp);

		set.setDisplayDataSetNames(getDisplayDataSetNames());		
		
		// Rows are added in display order: device count, transfer speed, then initiator ID.
		int plegCount = this.getPhysicalDriveCount();
		Object[] o = {new ToolTipString("infoChannelDevices"),
							String.valueOf(plegCount)};
		grp.addElement(o);

		Object[] o2 = {new ToolTipString("infoChannelTransfer"),
			mapTransferSpeed(this.transferSpeed)};
		grp.addElement(o2);

		Object [] arrStat = 
				{new ToolTipString("infoChannelInitiator"),
			String.valueOf(this.initiatorID)
		};
		grp.addElement(arrStat);

		return(set);
	}
	
    /**
     * Returns display name which should be shown in GUI
     * for this object. Usually identical to value returned by
     * getShortDisplayName().
     * 
     * @return String The string properly formatted and ready for use in
     *       the GUI (ie: "Logical Drive 2").
     */
    public String getDisplayName() {
		return(JCRMUtil.makeNLSString("treeChannel",
			new Object[]{this.getDisplayID()}));
    }

	public String getWindowDisplayName() {
		Object [] o = new Object[]{getDisplayID(), getAdapter().getDisplayID()};
		StringBuffer buf = new StringBuffer();
		buf.append(JCRMUtil.getNLSString("titleGUI")).append(" ").append(JCRMUtil.makeNLSString("titleChannelInformation", o));
		return new String(buf);
	}

    public String getDisplayIconFilename() {
    // Statuses 1 to 3 each have their own icon; any other value falls back to the status 1 icon.
    switch (this.getOverallStatus()) {
            case 1:
		return("s_scsi1.gif");
            case 2:
		return("s_scsi2.gif");
            case 3:
		return("s_scsi3.gif");
    	}
		return("s_scsi1.gif");	// any other status
    }
	
	public String getHelpContext() {
		return("helpSCSIChannel");
	}
	
	public String toXML(boolean decl, boolean recurse) {
		StringBuffer buf = new StringBuffer();
		if (decl) {
			buf.append("<?xml version='1.0' encoding='UTF-8'?>" + SEP);
		}
		buf.append("<CHANNEL" 
			+ " busType='scsi'>" + SEP);
		// add children
		if (recurse) {
			Enumeration e = this.enumerateChildren();
			while (e.hasMoreElements()) {
				RaidObject rao = (RaidObject) e.nextElement();
				// Each child is written without an XML declaration and with its own children, so
				// only the outermost call emits the declaration.
				buf.append(rao.toXML(false, true) + SEP);
			}
		}
		// close off segment
		buf.append("</CHANNEL>" + SEP);
		return(buf.toString());
	}
	
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Channel ");
		buf.append(getDisplayID());
		buf.append(" : interface=scsi");
		buf.append(" : initiatorID=");
		buf.append(initiatorID);
		return(buf.toString());
	}
	
	
	// Returns a new channel with the same adapter, ID, initiator ID and transfer speed.
	public RaidObject emptyClone() {
		// The copy keeps settings but no children, because it is built with only the constructor
		// arguments.
		return(new SCSIChannel(this.getAdapter(), this.getID(),
		this.getInitiatorID(), this.getTransferSpeed()));
	}
	
	
	/**
	 * Maps transfer speed values to display strings.
	 */
	public static String mapTransferSpeed(int i) {
		// Codes not listed map to the unknown text. For example, 160 maps to the Ultra320 label
		// and 80 to Ultra160.
		switch(i){
		case 0:
			return(JCRMUtil.getNLSString("infoChannelSCSI1"));
		case 5:
			return(JCRMUtil.getNLSString("infoChannelSCSI2"));
		case 10:	
			return(JCRMUtil.getNLSString("infoChannelFastSCSI2"));
		case 20:	
			return(JCRMUtil.getNLSString("infoChannelUltra"));
		case 30:	
			return(JCRMUtil.getNLSString("infoChannelOptimal"));
		case 40:	
			return(JCRMUtil.getNLSString("infoChannelUltra2"));
		case 80:	
			return(JCRMUtil.getNLSString("infoChannelUltra160"));
		case 160:
			return(JCRMUtil.getNLSString("infoChannelUltra320"));
		default:
			return(JCRMUtil.getNLSString("unknown"));
		}
	}
	
	public CIMInstance createCIMInstance(CIMInstance p) {
		p.setProperty("CreationClassName", 
			new CIMValue(CIM_CREATION_CLASS_NAME));
		p.setProperty("SystemCreationClassName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil.getSystemCreationClassName()));
		p.setProperty("SystemName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.util.JCRMNet.getHostname()));
		// This DeviceID format is repeated in createAssociatedSCSIChannelAssociation and
		// getCIMObjectPath; all three must stay identical so the association's Dependent matches
		// the channel instance. Example: adapter 1, channel 2 gives
		// "IBM:ServeRAID:ControllerID:1:ChannelID:2:SCSIChannel".
		p.setProperty("DeviceID",
			new CIMValue(new String("IBM:ServeRAID:" 
			+ "ControllerID:" + this.getAdapter().getDisplayID()
			+ ":ChannelID:" + this.getDisplayID()
			+ ":SCSIChannel")));
		p.setProperty("ControllerID", new CIMValue(new String(this.getAdapter().getDisplayID())));
		p.setProperty("ChannelID", new CIMValue(new String(this.getDisplayID())));
		// SCSITransferSpeed is left unset for a zero or negative speed code rather than reporting
		// 0.
		if (this.transferSpeed > 0)
			p.setProperty("SCSITransferSpeed", new CIMValue(
				new UnsignedInt16(this.transferSpeed)));
		p.setProperty("ProtocolSupported", 
			new CIMValue(new UnsignedInt16(9)));
		p.setProperty("MaxNumberControlled", 
			new CIMValue(new UnsignedInt32(16L)));
		return(p);
	}


	/**
	 * Antecedent is the adapter's object path and Dependent is this channel's path, which is built
	 * inline here instead of through getCIMObjectPath.
	 */
	public CIMInstance createAssociatedSCSIChannelAssociation(CIMInstance p) {
		p.setProperty("Antecedent", 
			new CIMValue(getAdapter().getCIMObjectPath()));

		CIMObjectPath dep = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		dep.addKey("CreationClassName", 
			new CIMValue(CIM_CREATION_CLASS_NAME));
		dep.addKey("SystemCreationClassName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil.getSystemCreationClassName()));
		dep.addKey("SystemName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.util.JCRMNet.getHostname()));
		dep.addKey("DeviceID",
			new CIMValue(new String("IBM:ServeRAID:" 
			+ "ControllerID:" + this.getAdapter().getDisplayID()
			+ ":ChannelID:" + this.getDisplayID()
			+ ":SCSIChannel")));

		p.setProperty("Dependent", new CIMValue(dep));
		return(p);
	}
	
	
	public CIMObjectPath getCIMObjectPath() {
		CIMObjectPath c = null;
		c = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		c.addKey("CreationClassName", 
			new CIMValue(CIM_CREATION_CLASS_NAME));
		c.addKey("SystemCreationClassName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil.getSystemCreationClassName()));
		c.addKey("SystemName", 
			new CIMValue(com.ibm.sysmgt.raidmgr.util.JCRMNet.getHostname()));
		c.addKey("DeviceID",
			new CIMValue(new String("IBM:ServeRAID:" 
			+ "ControllerID:" + this.getAdapter().getDisplayID()
			+ ":ChannelID:" + this.getDisplayID()
			+ ":SCSIChannel")));
		return(c);
	}
	
	
} // SCSIChannel
