/*
 * Gives the physical drive container of an IROC adapter its menu actions and help ID, each picked
 * by whether the parent is a BasicArray. The action vector is built on the first call that finds
 * no cached actions and is kept through setActions. Equality and hashing come from PhysicalDrives.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class IrocPhysicalDrives extends PhysicalDrives
{
    static final long serialVersionUID = 1941563682508129703L;



    /*****************************************************************************
                         PUBLIC METHODS
     *****************************************************************************/



    public IrocPhysicalDrives( Adapter adapter )
    {
        super( adapter );
    }



    /**
     * Returns the actions this object can perform.
     *
     * @return the actions for this object
     */
    public java.util.Vector getActions()
        {
        RaidObject parent = getParent();
        if (getCachedActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            // Inside a BasicArray the identify action gets code 3 and the array's ID; elsewhere it
            // gets code 2 and no array ID. Either way the list holds four entries: help,
            // NullAction, identify, properties.
            if( parent instanceof BasicArray )
                actions.addElement(new IdentifyDriveAction( getAdapter(), 3, ((BasicArray)parent).getID()));
            else
                actions.addElement(new IdentifyDriveAction( getAdapter(), 2));
            actions.addElement(new PropertiesAction(this));

            setActions(actions);
        }

        return getCachedActions();
    }



    /**
     * Returns the help context for this object
     *
     * @return the help map ID for this object
     */
    public String getHelpContext()
    {
        RaidObject parent = getParent();

        // Same parent test as getActions; a null parent fails instanceof and gets
        // helpPhysicalDrives.
        if (parent instanceof BasicArray)
            return "helpPhysicalDrivesInArray";
        else
            return "helpPhysicalDrives";
    }

    public boolean equals( Object obj )
    {
        if ( this == obj ) return true;
        if ( !super.equals(obj) ) return false;

        PhysicalDrives cmp = (PhysicalDrives)obj;

        return true;
    }

    public int hashCode() {
        int result = 0;
        // Starting from 0, the XOR yields exactly super.hashCode(), consistent with equals
        // deferring to the superclass.
        result = result ^ super.hashCode();

        return result;
    }
}
