/*
 * A wizard-side channel node tagged with an array ID. It supplies its own tree label, window
 * title, status icon, XML form and an argument-less CIM object path.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.wbem.cim.CIMObjectPath;

public class ConfigChannel extends Channel implements Constants, ConfigRaidTreeRoot {

    Adapter adapter;
    int channelID;
    int arrayID;

    /**
     * The adapter and channel ID go to the superclass and are also kept here so that emptyClone
     * can rebuild an equivalent node.
     */
    public ConfigChannel(Adapter _adapter, int channelID, int arrayID) {
        super(_adapter, channelID);
        this.adapter=_adapter;
        this.channelID = channelID;
        this.arrayID = arrayID;
    }

    public int getArrayID() {
        return arrayID;
    }

    public boolean remove(PhysicalDevice child) {
           return super.remove(child);
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {
        return new RaidObjectPropertySet(getDisplayName(), "l_scsi.gif");
    }

    public String getDisplayName() {
        return JCRMUtil.makeNLSString("treeChannel",new Object[] {getDisplayID()});
    }
    public String getWindowDisplayName() {
    // The channel's display ID fills the first placeholder and the adapter's display ID the
    // second. The result is prefixed with the titleGUI text and a space.
    Object [] args = new Object[2];
            args[0]=getDisplayID();
            args[1]=getAdapter().getDisplayID();
    return (JCRMUtil.getNLSString("titleGUI") + " " +
            JCRMUtil.makeNLSString("titleChannelInformation",args));
    }

    public String getDisplayIconFilename() {
        // Overall status 1, 2 and 3 pick s_scsi1, s_scsi2 and s_scsi3. Any other status falls back
        // to s_scsi1.gif.
        switch (getOverallStatus()) {
        case 1:
            return "s_scsi1.gif";
        case 2:
            return "s_scsi2.gif";
        case 3:
            return "s_scsi3.gif";
        }
        return "s_scsi1.gif";
    }

    public String toXML(boolean wrapInDocument,boolean addChildren) {
        StringBuffer ret = new StringBuffer();
        String newLine = RaidObject.SEP;

        // Only the outermost call adds the XML declaration. Children are serialized with
        // wrapInDocument false and addChildren true, so nested elements get no second declaration
        // and the whole subtree is written. With no children and no wrapping, the output is the
        // CHANNEL open tag and close tag, each followed by RaidObject.SEP.
        if (wrapInDocument) {
            ret.append("<?xml version='1.0' encoding='UTF-8'?>").append(newLine);
        }
        ret.append("<CHANNEL busType='scsi'>").append(newLine);

        if (addChildren) {
            RaidObject[] children = this.getChildren();
            for (int i=0;i<children.length;i++) {
                ret.append(children[i].toXML(false, true)).append(newLine);
            }
        }

        ret.append("</CHANNEL>").append(newLine);
        return ret.toString();
    }


    public RaidObject emptyClone() {
        // The adapter, channel ID and array ID are carried over unchanged.
        return new ConfigChannel(adapter, channelID, arrayID);
    }
    public int hashCode() {
    	return 0;
    }

	public CIMObjectPath getCIMObjectPath() {
		return new CIMObjectPath();
	}
}
