package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Aggregation of one or more {@link RaidSystem RaidSystems}.
 * <p>
 *
 * @see RaidSystem
 */
public class RaidSystems extends RaidObject
implements Constants
{

    static final long serialVersionUID = -2231064891265626453L;

    /**
     * headers for RaidSystems display data set.
     */
    private final String[] headers = {
                                              JCRMUtil.getNLSString("infoSystemsName"),
                                              JCRMUtil.getNLSString("infoSystemsValue")
                                      };

    /**
     * Updates overall status of the {@code RaidSystems}; status determined by child states.
     * <p>
     */
    public void updateOverallStatus(boolean propagateUp) {

        if( propagateUp == true ){
            Enumeration enumChildren = enumerateChildren();
            while ( enumChildren.hasMoreElements() ) {
                RaidObject child = (RaidObject)enumChildren.nextElement();
                child.updateOverallStatus(true);
            }
        }

        // As for a single system, child status 3 and status 2 both give this node status 2;
        // otherwise it is 1.
        if (!getChildrenByStatus(3).isEmpty()) {
            setOverallStatus(2);
        } else if (!getChildrenByStatus(2).isEmpty()) {
            setOverallStatus(2);
        } else {
            setOverallStatus(1);
        }

    }

    /**
     * Provides GUI with formatted elements required to describe {@code RaidSystems}.
     *
     * @return {@code RaidObjectPropertySet} containing {@code RaidObject} descriptive data
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {

        RaidObjectPropertySet result = new
        RaidObjectPropertySet(getDisplayName(),"l_mgsys1.gif");
        RaidObjectPropertyGroup group = new
        RaidObjectPropertyGroup(getDisplayName());
        result.addGroup(group);
        result.setDisplayDataSetNames(getDisplayDataSetNames());
        // The child count includes peers added by add(RaidSystem), not just the systems
        // themselves.
        group.addElement(new Object[]{ new ToolTipString("infoSystemsNumber"), String.valueOf(getChildCount())});
        return result;
    }


    /**
     * Provides GUI with names of the group information tags for the RaidSystems
     *
     * @return {@code String[]} containing group property names
     */
    public String[] getDisplayDataSetNames() {

        return       new String[] {JCRMUtil.getNLSString("infoSystemsName"),
                                           JCRMUtil.getNLSString("infoSystemsValue")};
    }

    /**
     * Provides GUI with names of the group information tag tool tips for the RaidSystems
     *
     * @return {@code String[]} containing group property tool tips
     */
    public String[] getDisplayDataSetToolTips() {

        return       new String[] {JCRMUtil.getNLSString("TTinfoSystemsName"),
                                                 JCRMUtil.getNLSString("TTinfoSystemsValue")};
    }

    /**
     * Provides GUI and default titled display label for {@code RaidSystems}
     *
     * @return {@code String} title
     */
    public String getDisplayName() {

        return JCRMUtil.getNLSString("treeManagedSystems");
    }

    /**
     * Provides GUI with formatted title for use in Managed Systems Information dialog.
     *
     * @return {@code String} descriptive title
     */
    public String getWindowDisplayName() {
        Object[] messageArgs = {getDisplayName()};
        return new StringBuffer().append(JCRMUtil.getNLSString("titleGUI")).append(" ")
                .append(JCRMUtil.makeNLSString("titleManagedSystemsInfo", messageArgs)).toString();
    }

    /**
     * Provides name of file containing icon associated with {@code RaidSystems}
     *
     * @return {@code String} name of icon file
     */
    public String getDisplayIconFilename() {

        // Every status other than 1 shows the second icon.
        switch (getOverallStatus()) {
            case 1:
                return "s_mgsys1.gif";
        }
        return "s_mgsys2.gif";
    }

    /**
     * Provides name of context-specific help data associated with RaidSystems
     *
     * @return {@code String} context-specific help name
     */
    public String getHelpContext() {

        return "helpRaidSystems";
    }

    /**
     * Provides XML representation of RaidSystems.
     *
     * @param documentRoot flag indicating whether " &lt;xml&gt; " format header and trailer tags should be included
     * with element content; intended for use when building complete XML documents
     * @param deep {@code boolean}indicating that contained objects should be included if {@code true}
     *
     * @return XML definition of RaidSystems
     */
    public String toXML(boolean documentRoot, boolean deep) {

        StringBuffer rawXML = new StringBuffer();
        if (documentRoot)
            rawXML.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
        rawXML.append("<MANAGEDSYSTEMS>").append(SEP);
        if (deep) {
            Enumeration contents = enumerateChildren();
            while (contents.hasMoreElements()) {
                RaidObject element = (RaidObject)contents.nextElement();
                rawXML.append(element.toXML(false,true)).append(SEP);
            }
        }
        rawXML.append("</MANAGEDSYSTEMS>").append(SEP);
        return rawXML.toString();
    }

    /**
     * Adds a {@link RaidSystem} as a child of this {@code RaidSystems}, followed by
     * each of the system's peer nodes.
     *
     * @param system {@link RaidSystem} to be added
     */
    public void add(RaidSystem system) {

        // Peers become direct children next to their system, so status updates, the child count
        // and the XML output include them.
        super.add(system);

        // also add the system's peers
        Enumeration peerList = system.enumeratePeers();
        while (peerList.hasMoreElements()) {
            // The cast requires that every peer be a RaidObject; a peer of any other type causes a
            // ClassCastException here.
            super.add((RaidObject)peerList.nextElement());
        }
    }

    /**
     * Provides actions for {@code RaidSystems}.
     *
     * @return always {@code null}; no actions are provided for {@code RaidSystems}
     */
    public Vector getActions() {

        return null;
    }

  /**
    * Compares this {@code RaidSystems} with the specified {@code Object} for order.
    * <p>
    * All {@code RaidSystems} instances are considered equal in order.
    *
    * @param compared {@code Object} to this {@code RaidSystems}'s order
    *
    * @return zero {@code int} if specified {@code Object} is a {@code RaidSystems}
    *
    * @exception ClassCastException the specified object's type prevents it
    * from being compared to this {@code RaidSystems}
    */
    public int compareTo(Object compared) throws ClassCastException {

        if (!(compared instanceof RaidSystems)) {
            // Unlike RaidSystem.compareTo, a foreign type throws instead of ordering; a null
            // argument throws NullPointerException from getClass.
            throw new ClassCastException("Object of type " + compared.getClass().getName() +
                                         " may not be compared to " + getClass().getName());
        } else {
            return 0;
        }
    }

    /**
     * Indicates whether some other {@code RaidSystems} is "equal to" this one.
     * <p>
     * Equality is determined by the superclass comparison.
     *
     * @param compared reference object with which to compare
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

        // Equality and hash both come only from the superclass, so they stay consistent with each
        // other.
        RaidSystems systemsToCompare = (RaidSystems)compared;
        return true;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return {@code int} 32-bit hash value
     */
    public int hashCode() {

        int result = 0;

        result ^= super.hashCode();

        return result;
    }

    /**
     * Provides descriptive string describing this object for debugging and log output.
     *
     * @return {@code String} descriptive representation of object
     */
    public String toString() {

        return new StringBuffer().append("Systems : ").append(getDisplayName()).toString();
    }
}
