package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RemoveHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ConfigAgentActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FileSaveConfigAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ServeRaidSystemActions;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Locally or remotely configured system.   Owns one or more {@link Adapter Adapters}.
 * <p>
 * Clone definition:
 *  Systems without any attached adapters or storage enclosures are cloned by creating a new
 *  instance from name and operating system; all others are deep-cloned through serialization.
 */
public class RaidSystem extends RaidObject
implements PhysicalDeviceCollectionIntf, Cloneable, Constants {

    static final long serialVersionUID = -6556463415782754834L;

    /**
     * headers for RaidSystem display data set.
     */
    private final String[] headers = {
    		JCRMUtil.getNLSString("infoSystemName"),
    		JCRMUtil.getNLSString("infoSystemValue")
    	};

    /**
     * RaidSystem server name.
     */
    private String serverName = new String("");

    /**
     * RaidSystem operating system name.
     */
    private String operatingSystem = new String("");

    /**
     * RaidSystem operating system version.
     */
    private String operatingSystemVersion = new String("");

    /**
     * RaidSystem ServeRaid Cluster Dll Version.
     */
    private String clusterDllVersion = null;

    /**
     * RaidSystem agent version.
     */
     private String agentVersion = new String("");

    /**
     * is this the local system?
     */
    private boolean isLocalSystem;

    /**
     * list of objects containing hierarchy and GUI data used for GUI
     */
    private transient Hashtable GUIfields;

    /**
     * peer nodes
     */
    private Vector peers = new Vector();


    /**
     * Creates a RaidSystem with the given name and operating system; agent version is the console's.
     * <p>
     */
    public RaidSystem(String name, String os, String osVersion) {

    	super();
        // Leading and trailing blanks are dropped from all three strings; a null name, os or
        // osVersion throws NullPointerException here.
        serverName = new String(name.trim());
        operatingSystem = new String(os.trim());
        operatingSystemVersion = new String(osVersion.trim());
        // The agent version is built as "<console version>*700", which getRaidObjectPropertySet
        // parses back apart; a build other than "700" or a different version changes the status
        // shown.
        agentVersion = new StringBuffer().append(Constants.JCRM_USER_VERSION).append("*").append("700").toString();
        isLocalSystem = false;
    }

    /**
    * Creates a RaidSystem with the given name, overall status and agent version.
    * <p>
    */
    public RaidSystem(String name, int overallStatus, String version) {

    	super();
        // Only the name is trimmed; os and os version stay empty, and the version string is stored
        // as given, so it may be null or lack the "*" separator.
        serverName = new String(name.trim());
        operatingSystem = "";
        operatingSystemVersion = "";
        agentVersion = version;
        isLocalSystem = false;
        // The status passed in is applied after the fields are set, so no later constructor step
        // overwrites it.
        setOverallStatus(overallStatus);
    }

    /**
     * Creates a RaidSystem with the given name, operating system and overall status.
     * <p>
     */
    public RaidSystem(String name, String os, String osVersion, int overallStatus) {

    	super();
        serverName = new String(name.trim());
        operatingSystem = new String(os.trim());
        operatingSystemVersion = new String(osVersion.trim());
        // Same "<console version>*700" form as the three-argument constructor, so this system
        // shows as matching the console.
        agentVersion = new StringBuffer().append(Constants.JCRM_USER_VERSION).append("*").append("700").toString();
        isLocalSystem = false;
        setOverallStatus(overallStatus);
    }

    /**
     * Get RaidSystem's server name.
     */
    public final String getServerName() {

        return serverName;
    }

    /**
     * Get RaidSystem's operating system.
     */
    public final String getOperatingSystem() {

        return operatingSystem;
    }

    /**
     * Get RaidSystem's operating system version.
     */
    public final String getOperatingSystemVersion() {

        return operatingSystemVersion;
    }

    /**
     * set RaidSystem's ServeRaid Cluster Dll version.
     */
    public final void setClusterDllVersion(String clusterDllVer) {

        clusterDllVersion = clusterDllVer;
    }

    /**
     * get RaidSystems ServeRaid Cluster Dll version.
     */
    public final String getClusterDllVersion() {

        return clusterDllVersion;
    }

    /**
     * set local system indicator.
     */
    public final void setLocalSystem(boolean local) {

        isLocalSystem = local;
    }

    /**
     * return local system indicator.
     */
    public final boolean isLocalSystem() {

        return isLocalSystem;
    }

    /**
     * @return {@code Object} for GUI field
     */
    public final Object getGUIfield(String key) {

        // GUIfields is transient and created lazily, so it is null after construction and after
        // deserialization; reads then return null instead of failing.
        return GUIfields == null ? null : GUIfields.get(key);
    }

    /**
     * @param key {@code String} name of GUI field
     * @param value Object value; {@code null} to remove entry
     */
    public final void setGUIfield(String key, Object value) {

        // NB: key == null will not remove field
        if (GUIfields == null)
            GUIfields = new Hashtable(11);

        // The table is created before this check, so even a call with a null key leaves GUIfields
        // non-null.
        if (key == null)
            return;

        // Hashtable rejects null values, so a null value is turned into a removal instead of a
        // put.
        if (value == null)
            GUIfields.remove(key);
        else
            GUIfields.put(key,value);
    }

    /**
     * Returns {@code Adapter} with specified ID.
     *
     * @param net_id adapter ID
     *
     * @return {@code Adapter} if found; {@code null} otherwise
     */
    public final Adapter getAdapter(int net_id) {

        // Linear scan over the adapters; when IDs repeat, the first adapter in child order wins.
        Enumeration adapters = enumerateAdapters();
        while (adapters.hasMoreElements()) {
            Adapter adp = (Adapter)adapters.nextElement();
            if (adp.getID() == net_id) return adp;
        }
        return null;
    }

    /**
     * Returns {@code Enumeration} of all {@link Adapter Adapters} belonging to the system;
     * empty {@code Enumeration} if there are none.
     */
    public final Enumeration enumerateAdapters() {

        // A fresh Vector is built on each call, so changing the children while the enumeration is
        // in use does not affect it.
        Vector adapters = new Vector();
        Enumeration children = enumerateChildren();
        while (children.hasMoreElements()) {
            Object current = children.nextElement();
            if (current instanceof Adapter)
                adapters.addElement(current);
        }
        return adapters.elements();
    }

    /**
     * Returns count of all {@link Adapter Adapters}.
     *
     * @return {@code int} number of adapters in system
     */
    public final int getAdapterCount() {

        int count = 0;
        Enumeration children = enumerateChildren();
        while (children.hasMoreElements()) {
            Object current = children.nextElement();
            if (current instanceof Adapter)
                count++;
        }
        return count;
    }

    /**
     * Returns {@code Enumeration} all managed {@link StorageEnclosure StorageEnclosures} belonging to the
     * system, including peers; empty {@code Enumeration} if there is none.
     */
    public final Enumeration enumerateEnclosures() {

        // Children come first and peers second; getEnclosure therefore prefers an enclosure among
        // the children over a peer with the same ID.
        Vector enclosures = new Vector();
        Enumeration children = enumerateChildren();
        while (children.hasMoreElements()) {
            Object current = children.nextElement();
            if (current instanceof StorageEnclosure)
                enclosures.addElement(current);
        }

        // Only peers that are StorageEnclosures are counted here; other peer objects are skipped.
        Enumeration peers = enumeratePeers();
        while (peers.hasMoreElements()) {
            Object current = peers.nextElement();
            if (current instanceof StorageEnclosure)
                enclosures.addElement(current);
        }

        return enclosures.elements();
    }

    /**
     * Returns {@link StorageEnclosure} with specified ID.
     *
     * @return {@code StorageEnclosure} if found; {@code null} if none found
     */
    public final StorageEnclosure getEnclosure(int id) {

        Enumeration enumeration = enumerateEnclosures();
        while (enumeration.hasMoreElements()) {
            StorageEnclosure enclosure = (StorageEnclosure)enumeration.nextElement();
            if (enclosure.getID() == id)
                return enclosure;
        }

        return null;
    }
    /**
     * Returns the {@link EnclosureDevice} of the system with the specified device ID;
     * {@code null} if none found.
     */
    public final EnclosureDevice getDeviceEnclosure(int deviceid) {

        Enumeration enumeration = enumerateDeviceEnclosures();
        while (enumeration.hasMoreElements()) {
            EnclosureDevice enclosure = (EnclosureDevice)enumeration.nextElement();
            if (enclosure.getDeviceID() == deviceid)
                return enclosure;
        }

        return null;
    }
    /**
     * Get all device {@link EnclosureDevice EnclosureDevices} of the system
     */
    public final Enumeration enumerateDeviceEnclosures() {

        Vector enclosures = new Vector();
        Enumeration children = enumerateChildren();
        while (children.hasMoreElements()) {
            Object current = children.nextElement();
            if (current instanceof EnclosureDevice)
                enclosures.addElement(current);
        }
        return enclosures.elements();
    }

    /**
     * Returns {@code Enumeration} of all peer nodes of this
     * {@code RaidSystem}; empty {@code Enumeration} if there are none.
     */
    public final Enumeration enumeratePeers() {
        // Returns a live enumeration over the peers Vector; calling addPeer while it is being
        // iterated changes what it yields.
        return peers.elements();
    }

    /**
     * Returns count of all {@link StorageEnclosure StorageEnclosures}, including peers.
     *
     * @return {@code int} number of enclosures in system
     */
    public final int getEnclosureCount() {

        // This count must match enumerateEnclosures: children first, then peers, both filtered on
        // StorageEnclosure.
        int count = 0;
        Enumeration children = enumerateChildren();
        while (children.hasMoreElements()) {
            Object current = children.nextElement();
            if (current instanceof StorageEnclosure)
                count++;
        }

        Enumeration peers = enumeratePeers();
        while (peers.hasMoreElements()) {
            Object current = peers.nextElement();
            if (current instanceof StorageEnclosure)
                count++;
        }

        return count;
    }

    /**
     * Checks to see if any of the {@link Adapter Adapters} within system contain ready drives available
     * for configuration.
     *
     * @return {@code boolean} {@code true} if ready drives are available for configuration; {@code false} otherwise
     */
    public boolean hasUnconfiguredAdaptersAvailable() {

        Enumeration enumeration = enumerateAdapters();
        while (enumeration.hasMoreElements()) {
            Adapter adapter = (Adapter)enumeration.nextElement();
            // An adapter counts only when it is both unconfigured and has ready drives; one
            // configured adapter with ready drives does not.
            if (!adapter.isConfigured() && adapter.hasReadyDrives())
                return true;
        }
        return false;
    }

    /**
     * Returns descriptors for all physical devices of the system which satisfy
     * the specified criteria.
     * <p>
     * The incoming {@link PhysicalDeviceFilterIntf} instance is used by each {@link Adapter} to collect
     * physical device information.  Results from each adapter are combined and returned as
     * a single {@code Vector} containing all physical devices which satisfied the filter.
     * <p>
     *
     * @param newFilter {@link PhysicalDeviceFilterIntf} filtering criteria
     *
     * @return {@code Vector} of physical device ID data based on filter specifications
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf newFilter) {

        // Results are concatenated in adapter order; duplicates across adapters are kept as they
        // are.
        Vector physicalDevices = new Vector();
        Enumeration adapters = enumerateAdapters();
        while (adapters.hasMoreElements()) {
            Adapter current = (Adapter)adapters.nextElement();
            Enumeration devices = current.getPhysicalDeviceIDCollection(newFilter).elements();
            while (devices.hasMoreElements()) {
                Object nextDevice = devices.nextElement();
                physicalDevices.addElement(nextDevice);
            }
        }
        return physicalDevices;
    }

    /**
     * Returns descriptors for all physical devices of the system which satisfy
     * the specified criteria.
     * <p>
     * The incoming {@link PhysicalDeviceFilterIntf} instance is used by each {@link Adapter} to collect
     * physical device information.  Results from each adapter are combined and returned as
     * a single {@code Vector} containing all physical devices which satisfied the filter.
     * <p>
     *
     * @param newFilter {@link PhysicalDeviceFilterIntf} filtering criteria
     *
     * @return {@code Vector} of physical device data based on filter specifications
     */
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf newFilter) {

        Vector physicalDevices = new Vector();
        Enumeration adapters = enumerateAdapters();
        while (adapters.hasMoreElements()) {
            Adapter current = (Adapter)adapters.nextElement();
            Enumeration devices = current.getPhysicalDeviceCollection(newFilter).elements();
            while (devices.hasMoreElements()) {
                Object nextDevice = devices.nextElement();
                physicalDevices.addElement(nextDevice);
            }
        }
        return physicalDevices;
    }

    /**
     * Updates overall status of the {@code RaidSystem}; status determined by child states.
     * <p>
     */
    public void updateOverallStatus(boolean propagateUp) {

        // Children are refreshed first, so the status check below sees their updated states.
        if( propagateUp == true ){
            Enumeration enumChildren = enumerateChildren();
            while ( enumChildren.hasMoreElements() ) {
                RaidObject child = (RaidObject)enumChildren.nextElement();
                child.updateOverallStatus(true);
            }
        }

        // Status 3 and status 2 in children both map to 2 for the system; only when neither is
        // present is it set to 1.
        if (!getChildrenByStatus(3).isEmpty()) {
            setOverallStatus(2);
        } else if (!getChildrenByStatus(2).isEmpty()) {
            setOverallStatus(2);
        } else {
            setOverallStatus(1);
        }

    }

    /**
     * Provides GUI with formatted elements required to describe {@code RaidSystem}.
     *
     * @return {@code RaidObjectPropertySet} containing {@code RaidObject} descriptive data
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {

        RaidObjectPropertySet result = new
        RaidObjectPropertySet(getDisplayName(),"l_server.gif");
        RaidObjectPropertyGroup group = new
        RaidObjectPropertyGroup(JCRMUtil.getNLSString("system"));
        result.addGroup(group);
        result.setDisplayDataSetNames(getDisplayDataSetNames());
        group.addElement(new Object[]{new ToolTipString("infoSystemServerName"),serverName});
        StatusString sString = null;
        // agent version has the form "<version>*<build>"
        if(agentVersion != null && agentVersion.indexOf("*") >= 0) {
        	// Example: "X*701" gives agentVer "X" and buildNum "701", shown with status 3; "Y*700"
        	// with Y different from the console version is shown with status 2.
        	int indx = agentVersion.indexOf("*");
               String buildNum = agentVersion.substring(indx+1);
               String agentVer = agentVersion.substring(0,agentVersion.indexOf("*"));
               // A wrong build outranks a wrong version: status 3 is used even if the version also
               // differs.
               if(!buildNum.equals("700"))
            	   sString = new StatusString(agentVer,3);
               else if(!agentVer.equals(Constants.JCRM_USER_VERSION))
            	   sString = new StatusString(agentVer,2);
               else sString = new StatusString(agentVer);
            group.addElement(new Object[]{new ToolTipString("infoSystemJCRMAgentVersion"),sString});
        }
        group.addElement(new Object[]{new ToolTipString("infoSystemJCRMConsoleVersion"),Constants.JCRM_USER_VERSION});
    // With overall status 5, the controller count, OS and cluster DLL rows are left out; only name
    // and versions are listed.
    if(this.getOverallStatus() != 5) {
        group.addElement(new Object[]{new ToolTipString("infoSystemControllers"), String.valueOf(getAdapterCount())});
        group.addElement(new Object[]{new ToolTipString("infoSystemOS"), operatingSystem});
        if(clusterDllVersion != null)
            group.addElement(new Object[]{new ToolTipString("infoSystemClusterDllVersion"),clusterDllVersion});
    }

        return result;
    }




    /**
     * Provides GUI with names of the group information tags for the RaidSystem
     *
     * @return {@code String[]} containing group property names
     */
    public String[] getDisplayDataSetNames() {

        return new String[] {JCRMUtil.getNLSString("infoSystemName"),
        		                      JCRMUtil.getNLSString("infoSystemValue")};
    }

    /**
     * Provides GUI with names of the group information tag tool tips for the RaidSystem
     *
     * @return {@code String[]} containing group property tool tips
     */
    public String[] getDisplayDataSetToolTips() {

        return new String[] {JCRMUtil.getNLSString("TTinfoSystemName"),
                                      JCRMUtil.getNLSString("TTinfoSystemValue")};
    }

    /**
     * Provides GUI with formatted display name for the {@code RaidSystem}
     *
     * @return {@code String} descriptive name
     */
    public String getDisplayName() {

        if (isLocalSystem)
        return new StringBuffer().append(getShortDisplayName()).append(" (")
                .append(JCRMUtil.getNLSString("localSystem")).append(")").toString();
        else
        return getShortDisplayName();
    }

    /**
     * Provides GUI with short form of the display name for RaidSystem
     *
     * @return {@code String} descriptive name
     */
    public final String getShortDisplayName() {

        if (serverName.equals("127.0.0.1")){
            serverName = "localhost";
        }
        return serverName;
    }

    /**
     * Provides GUI with formatted title for use in System Information dialog.
     *
     * @return {@code String} descriptive title
     */
    public String getWindowDisplayName() {
        Object[] messageArgs = {getDisplayName()};
        return new StringBuffer().append(JCRMUtil.getNLSString("titleGUI")).append(" ")
                .append(JCRMUtil.makeNLSString("titleSystemInformation", messageArgs)).toString();
    }

    /**
     * Provides GUI with file name of icon to represent this RaidSystem
     *
     * @return {@code String} name of icon file to be used for GUI
     */
    public String getDisplayIconFilename() {

        // Statuses 2 and 3 share one icon; any status other than 1, 2 or 3 falls through to the
        // last icon.
        switch (getOverallStatus()) {
            case 1:
                return "s_srvr1.gif";
            case 2:
                return "s_srvr2.gif";
            case 3:
                return "s_srvr2.gif";
        }
        return "s_srvr4.gif";
    }

    /**
     * Provides name of context-specific help data associated with RaidSystem
     *
     * @return {@code String} context-specific help name
     */
    public String getHelpContext() {

        return "helpRaidSystem";
    }

    /**
     * Provides XML representation of RaidSystem.
     *
     * @param documentRoot flag indicating whether " &lt;xml&gt; " format header and trailer tags should be included
     * with element content; intended for use when building complete XML documents
     * @param deep {@code true} if contained objects should be included
     *
     * @return XML definition of RaidSystem
     */
    public String toXML(boolean documentRoot, boolean deep) {

        StringBuffer rawXML = new StringBuffer();
        if (documentRoot)
            rawXML.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
        rawXML.append("<RAIDSYSTEM>").append(SEP);
        if (deep) {
            Enumeration contents = enumerateChildren();
            while (contents.hasMoreElements()) {
                RaidObject element = (RaidObject)contents.nextElement();
                rawXML.append(element.toXML(false,true)).append(SEP);
            }
        }
        rawXML.append("</RAIDSYSTEM>").append(SEP);
        return rawXML.toString();
    }

    /**
     * Adds a controller to this system.
     *
     * @param adapter controller to be added to set of adapters
     *
     */
    public void add(Adapter adapter) {

       super.add(adapter);
    }

    /**
     * Adds a storage enclosure.
     *
     * @param enclosure enclosure to be added to set of enclosures
     *
     */
    public void add(StorageEnclosure enclosure) {

        super.add(enclosure);
    }

    /**
     * add peer node
     */
    public void addPeer(RaidObject obj) {
        peers.addElement(obj);
    }

    /**
     * Returns {@code Vector} of all {@code Actions} appropriate for this {@code RaidSystem}; this
     * {@code Vector} may be empty if no valid {@code Actions} exist.
     *
     * @return {@code Vector} of interactive executable {@code Action} objects wrapped in {@code Object}
     */
    public Vector getActions() {

        // The list of actions is built once and cached through setActions; later changes to
        // adapters or enclosures are not reflected until the cached value is cleared.
        if (super.getActions() == null) {

            Vector actions;
            actions = new Vector(16);
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());

            ConfigAgentActions configInfo = new ConfigAgentActions(this);
            if(configInfo.isValidInContext() == true) {
               actions.addElement(configInfo);
               actions.addElement(new NullAction());
            }

            AbstractRaidAction act = new RemoveHostAction(this);
            if(act.isValidInContext() == true) {
               actions.addElement(act);
               actions.addElement(new NullAction());
            }

            // A saved configuration is offered only when there is at least one adapter or
            // enclosure, peer enclosures included.
            if ((getAdapterCount() > 0) || (getEnclosureCount() > 0))
               actions.addElement(new FileSaveConfigAction(this));

            Enumeration roc = enumerateAdapters();
            while (roc.hasMoreElements()){
                    Object adapter = roc.nextElement();
                // At most one ServeRaidSystemActions entry is added, however many ServeRaid
                // adapters exist; the break stops the scan.
                if (adapter instanceof ServeRaidAdapter){
                     actions.addElement(new NullAction());
                     ServeRaidSystemActions sraidsys = new ServeRaidSystemActions(this);
                     actions.addElement(sraidsys);
                    break;
                 }
            }
            actions.addElement(new PropertiesAction(this));

            setActions(actions);
        }

        return super.getActions();
    }

   /**
    * Compares this {@code RaidSystem} with the specified {@code Object} for order.
    * Returns a negative integer, zero or positive integer as this {@code RaidSystem}
    * of less than, equal to or greater than the specified
    * {@code Object}.
    * <p>
    * Objects which are not {@code RaidSystem} instances sort before this one.
    * The local system sorts first; in applet mode the applet's host or "localhost"
    * also sorts first; otherwise systems are compared by server name.
    *
    * @param compared {@code Object} to this {@code RaidSystem}'s order
    *
    * @return negative {@code int} this {@code RaidSystem} is less than specified {@code Object}; zero {@code int}
    * this {@code RaidSystem} is equal to specified {@code Object}; positive {@code int} this {@code RaidSystem}
    * is greater than this {@code Object}
    */
    public int compareTo(Object compared) throws ClassCastException {

        // Objects that are not RaidSystems always compare greater than this, with no
        // ClassCastException, despite the throws clause.
        if (!(compared instanceof RaidSystem))
            return 1;

        RaidSystem systemToCompare = (RaidSystem)compared;
        // A local system returns -1 even when compared with itself or with another local system,
        // so the result is not symmetric for such pairs.
        if (isLocalSystem)
            return -1;

        // In applet mode the host being viewed, or "localhost", is also forced to sort first
        // before comparing names.
        if (JCRMUtil.isAppletMode() && (serverName.equals(JCRMUtil.getHostName()) || serverName.equals("localhost")))
            return -1;
        return serverName.compareTo(systemToCompare.serverName);
    }

    /**
     * Indicates whether some other {@code RaidSystem} is "equal to" this one.
     * <p>
     * {@code RaidSystem} instances are compared by the superclass first,
     * then by server name, then by operating system, then by operating
     * system version, and then by the local system indicator.
     *
     * @param compared {@code Object} reference with which to compare
     *
     * @return {@code boolean} {@code true} if {@code this} object is the same as {@code compared} object;
     * {@code false} otherwise
     *
     */
    public boolean equals(Object compared) {

        if (this == compared) {
            return true;
        } else if (!super.equals(compared)) {
            return false;
        }

        // The cast relies on super.equals having returned true only for a RaidSystem; if it ever
        // matched another type, this would throw.
        RaidSystem systemToCompare = (RaidSystem)compared;

    // compare values

        if (!serverName.equals(systemToCompare.serverName)) {
            return false;
        } else if (!operatingSystem.equals(systemToCompare.operatingSystem)) {
            return false;
        } else if (!operatingSystemVersion.equals(systemToCompare.operatingSystemVersion)) {
            return false;
        } else if (isLocalSystem != systemToCompare.isLocalSystem) {
            return false;
        }

        return true;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return 32-bit hash value
     */
    public int hashCode() {

        int result = 0;

        int prime = 101;

        // The same fields as equals are mixed in, so objects that are equal also share a hash
        // code; the multiplications by 101 may overflow, which is harmless.
        result ^= super.hashCode();
        result = prime * result + serverName.hashCode();
        result = prime * result + operatingSystem.hashCode();
        result = prime * result + operatingSystemVersion.hashCode();
        result = prime * result + (isLocalSystem ? 1 : 0);

        return result;
    }

    /**
     * Entry-point function for simple command-line tests.
     */
    public static void main(String [] args) {

        String displayNameParent1 = "Local system";
        String operatingSystemParent = "Windows NT";
        String operatingSystemVersionParent = "4.0";
        RaidSystem obj1 = new RaidSystem(displayNameParent1,operatingSystemParent,operatingSystemVersionParent);
        obj1.setLocalSystem(true);

        String displayDataSetNames[] = obj1.getDisplayDataSetNames();
        for (int i=0; i < displayDataSetNames.length; i++) {
            System.out.println(displayDataSetNames[i]);
        }
        Vector dataSet = obj1.getDisplayDataSet();
        Object[][] displayData = new Object[dataSet.size()][];
        dataSet.copyInto(displayData);
        for (int i = 0; i < displayData.length; i++) {
            for (int j = 0; j < displayData[i].length; j++) {
                System.out.println(displayData[i][j]);
            }
        }

        System.out.println("Display name: " + obj1.getDisplayName());
    }

    /**
     * Provides descriptive string of RaidSystem for debugging and log output.
     *
     * @return {@code String} descriptive representation of {@code RaidSystem}
     */
    public String toString() {

        return new StringBuffer().append("RaidSystem : ").append(getDisplayName()).append(" : os=").append(operatingSystem)
                .toString();
    }


 /**
  * Clones this RaidSystem, using serialization
  *
  * @return Deep clone of this RaidSystem
  *
  */
  public Object clone() {

     Object result = null;
     ByteArrayOutputStream   byteOutStream;
     ObjectOutputStream      objOutStream;
     ByteArrayInputStream    byteInStream;
     ObjectInputStream       objInStream;
     // optimize for case of no adapters and enclosures
     if ((getAdapterCount() == 0) && (getEnclosureCount() == 0))
        return (Object) new RaidSystem(this.serverName, this.operatingSystem,this.operatingSystemVersion);
     try {
        byteOutStream   = new ByteArrayOutputStream();
        objOutStream    = new ObjectOutputStream(byteOutStream);
        // Serialization needs every reachable child and peer to be Serializable; GUIfields is
        // transient, so the copy starts without it.
        objOutStream.writeObject(this);
        objOutStream.flush();
        objOutStream.close();
        objOutStream.reset();
        byteOutStream.close();
        byteInStream    = new ByteArrayInputStream(byteOutStream.toByteArray());
        objInStream     = new ObjectInputStream(byteInStream);
        result = objInStream.readObject();
        objInStream.close();
        byteInStream.close();
        objInStream     = null;
        byteInStream    = null;
        byteOutStream   = null;
        objOutStream    = null;
      } catch (Exception ex) {
         JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
         // If serialization fails, the error is logged and a shallow instance with name and OS
         // only is returned, never null.
         result = (Object)new RaidSystem(this.serverName,this.operatingSystem,this.operatingSystemVersion);
      }

      return result;
   }


    /**
     * re-initialize peers, so they don't become 'null'
     */
    private void readObject(ObjectInputStream ois)
    throws IOException, ClassNotFoundException {

        // Streams written by a class version without the peers field leave it null; it is replaced
        // with an empty Vector so enumeratePeers does not throw.
        ois.defaultReadObject();
        if (peers == null)
            peers = new Vector();
    }


    /**
     * sort peer nodes
     */
    public void sortPeers() {
        // The field is replaced with the sorted result, so enumerations obtained earlier still
        // walk the old Vector.
        this.peers = Sorter.sort(peers);
    }
}
