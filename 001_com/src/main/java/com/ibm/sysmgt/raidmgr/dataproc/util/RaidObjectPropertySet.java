package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class defines the Raid Object's PropertySet. 
 *
 */
public class RaidObjectPropertySet {

    private String displayName;

    private String displayIconFilename;

    private Vector groups;

    /**
     * Create the PropertySet for the RaidObject. 
     *
     */
    public RaidObjectPropertySet (String displayName, String displayIconFilename) {
        this.displayName = displayName;
        this.displayIconFilename = displayIconFilename;
        groups = new Vector ();
    }

    /**
     * Coalesce the information in the PropertySet into a Vector of data sets (property groups)
     *
     * @return a Vector of data sets containing the information found in the PropertyGroups
     */
    public Vector coalesce () {

        // Each non-empty group's rows are followed by a {"", ""} row, so two non-empty groups of 3
        // rows each give 8 entries. Empty groups add nothing, not even a separator.
        Vector vec = new Vector ();

        Enumeration e = this.elements ();
        while (e.hasMoreElements ()) {
            RaidObjectPropertyGroup g = (RaidObjectPropertyGroup) e.nextElement ();

            if (!g.isEmpty ()) {
                vec.addAll (g.getPropertyData ());
                vec.addElement (new String[] {"", ""});
            }
        }
        return vec;
    }

    /**
     * Add a PropertyGroup to the PropertySet.
     *
     * @param RaidObjectPropertyGroup group 
     */
    public void addGroup (RaidObjectPropertyGroup group) {
        // Duplicates are not rejected. getGroup only ever finds the first group with a given name.
        groups.addElement (group);
    }

    /**
     * Get a PropertyGroup with a given displayName.
     *
     * @param String displayName
     *
     * @return RaidObjectPropertyGroup
     */
    public RaidObjectPropertyGroup getGroup (String displayName) {
        Enumeration e = this.elements ();
        while (e.hasMoreElements ()) {
            RaidObjectPropertyGroup g = (RaidObjectPropertyGroup) e.nextElement ();
            // The first group whose display name matches is returned. A null group name throws
            // here.
            if (g.getDisplayName ().equals (displayName))
                return g;
        }

        // if we get here create a new group...
        RaidObjectPropertyGroup newOne = new RaidObjectPropertyGroup (displayName);
        this.addGroup (newOne);

        return newOne;
    }

    /**
     * Get the PropertyGroups' elements. 
     *
     * @return Enumeration
     */
    public Enumeration elements () {
        return groups.elements ();
    }

    public String getDisplayName () {
        return displayName;
    }

    public String getDisplayIconFilename () {
        return displayIconFilename;
    }

    public void setDisplayIconFilename (String displayIconFilename) {
        this.displayIconFilename = displayIconFilename;
    }

    /**
     * Set the DisplayNames for the Data Sets. 
     *
     * @param String[] displayDataSetNames
     */
    public void setDisplayDataSetNames (String[] displayDataSetNames) {

        // The same array is passed on to every group in insertion order.
        Enumeration e = this.elements ();
        while (e.hasMoreElements ()) {
            RaidObjectPropertyGroup g = (RaidObjectPropertyGroup) e.nextElement ();
            g.setDisplayDataSetNames (displayDataSetNames);
        }
    }
}
