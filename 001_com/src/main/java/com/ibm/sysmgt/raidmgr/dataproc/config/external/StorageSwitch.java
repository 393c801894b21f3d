/*
 * Tree node for a network switch or hub, fixed at construction by ID, type, host name and IP
 * address. It supplies a display name chosen by type, a property set holding the location fields,
 * browser and properties actions, and an XML element wrapping its children. Equality uses the
 * superclass result and the ID. Ordering puts type ahead of ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LaunchBrowserAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class StorageSwitch extends RaidObject {

   static final long serialVersionUID = -5850336705929071492L;

    /**
     * Type codes. Display name and actions treat every value other than SWITCH as a hub, while
     * compareTo checks for HUB explicitly.
     */
    public final static int SWITCH = 1;
    public final static int HUB    = 2;

    private final String[] headers = {JCRMUtil.getNLSString("infoSwitchName"),
                                      JCRMUtil.getNLSString("infoSwitchValue")};
    /**
     * Tooltips that pair with the headers above, index for index.
     */
    private final String[] toolTips = {JCRMUtil.getNLSString("TTinfoSwitchName"),
                                       JCRMUtil.getNLSString("TTinfoSwitchValue") };

    private int id;
    private int type;
    private String hostName;
    private String ipAddress;

    public StorageSwitch(int id, int type, String hostName, String ipAddress) {
       this.id = id;
       this.type = type;
       this.hostName = hostName;
       this.ipAddress = ipAddress;
    }


    public final int getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

    public final String getHostName() {
        return hostName;
    }

    public final String getIpAddress() {
        return ipAddress;
    }

    public String[] getDisplayDataSetNames(){
       return headers;
    }

    public String[] getDisplayDataSetToolTips(){
       return toolTips;
    }

    public String getWindowDisplayName () {
       Object[] args = new Object[]{getDisplayID()};
       return JCRMUtil.getNLSString("titleGUI")+" "+JCRMUtil.makeNLSString("titleSwitchInfo", args);
    }

    public String getDisplayIconFilename() {
       return "s_switch.gif";
    }

    /**
     * The host name is the message argument: type SWITCH uses "treeSwitch", and any other type
     * uses "treeHub".
     */
    public String getDisplayName() {
       Object[] args2 = new Object[]{getHostName()};
       if (getType() == StorageSwitch.SWITCH) {
           return JCRMUtil.makeNLSString("treeSwitch", args2);
       } else {
           return JCRMUtil.makeNLSString("treeHub", args2);
       }
    }

    /**
     * A single location group lists the ID, host name and IP address.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
       RaidObjectPropertySet data = new RaidObjectPropertySet(getDisplayName(),"s_switch.gif");
       RaidObjectPropertyGroup location = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("location"));
       data.addGroup(location);
       data.setDisplayDataSetNames(getDisplayDataSetNames());

       location.addElement(new Object []{new ToolTipString("infoSwitchId"),String.valueOf(getId())});
       location.addElement(new Object []{new ToolTipString("infoSwitchHostName"),getHostName()});
       location.addElement(new Object []{new ToolTipString("infoSwitchIpAddress"),getIpAddress()});
       return data;
    }

    /**
     * Builds a new list on each call: a browser action aimed at this switch's IP address and the
     * page "SwitchManager.html", labelled by type, followed by a properties action.
     */
    public Vector getActions() {
       Vector actions = new Vector();
       if (getType() == StorageSwitch.SWITCH) {
            actions.addElement(new LaunchBrowserAction("actionManageSwitch", getIpAddress(),  "SwitchManager.html"));
       } else {
            actions.addElement(new LaunchBrowserAction("actionManageHub", getIpAddress(),  "SwitchManager.html"));
       }
       actions.addElement(new PropertiesAction(this));
       setActions(null);
       return actions;
    }
    /**
     * Writes only the type attribute; ID, host name and IP are not written. Each child is
     * serialised with no header and with its own children, so the whole subtree nests inside
     * STORAGESWITCH.
     */
    public String toXML(boolean header, boolean children){
       StringBuffer xml = new StringBuffer();
       if (header) {
          xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
       }
       xml.append("<STORAGESWITCH type=\"" + getType() + "\">").append(SEP);
       if (children) {
          for(Enumeration e = enumerateChildren();e.hasMoreElements();) {
             xml.append(((RaidObject)e.nextElement()).toXML(false, true)).append(SEP);
          }
       }
       xml.append("</STORAGESWITCH>").append(SEP);
       return xml.toString();
    }


    /**
     * Type is not compared, so two objects with the same ID that pass super.equals are equal even
     * if one is a hub.
     */
    public boolean equals(Object storageSwitch){
       if (this == storageSwitch) return true;
       if (!super.equals(storageSwitch)) return false;
       StorageSwitch stoSw = (StorageSwitch) storageSwitch;
       if (getId() != stoSw.getId()) return false;
       return true;
    }

    /**
     * With the same type, the result is the ID difference; for example, 7 and 4 give 3. With
     * different types it is 1 when this one is HUB and -1 otherwise, so a SWITCH sorts before a
     * HUB.
     */
    public int compareTo(Object storageSwitch) throws ClassCastException{
       int result = 0;

       if (storageSwitch instanceof StorageSwitch) {
          StorageSwitch other = (StorageSwitch) storageSwitch;
          if (other.getType() == getType()) {
             result = (getId()-other.getId());
          } else {
             result = (getType() == StorageSwitch.HUB ? 1 : -1);
          }
       }else{
          throw new ClassCastException("Object of type " + storageSwitch.getClass().getName() +
                                       " may not be compared to " + getClass().getName());
       }

       return result;
    }

    /**
     * ID and type are added after scaling the super hash. For example, a super hash of 2, ID 3 and
     * type SWITCH give 101*2+3+1 = 206.
     */
    public int hashCode(){
       int result = 0;
       result = 101 * (result ^ super.hashCode()) + getId() + getType();
       return result;
    }


}
