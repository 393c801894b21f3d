/*
 * Supplies the logical drive container of an IROC adapter with its menu actions and help ID, both
 * chosen by whether the container's parent is a BasicArray. getActions builds its action vector on
 * the first call that finds no cached actions and stores it through setActions, so later calls
 * return that stored vector. Equality and hashing defer wholly to LogicalDrives.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class IrocLogicalDrives extends LogicalDrives
{
    static final long serialVersionUID = 4586815091128384300L;



    /*****************************************************************************
                         PUBLIC METHODS
     *****************************************************************************/



    public IrocLogicalDrives( Adapter adapter )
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
        // The parent is read on every call but only used when the vector is built; a cached vector
        // is returned without testing the parent again.
        RaidObject parent = getParent();
        if (getCachedActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            // Under a BasicArray the create, delete and identify actions target that array, and
            // IdentifyDriveAction gets code 10 plus the array's ID. Otherwise they act on the
            // whole adapter with code 9, and an extra NullAction precedes identify, giving seven
            // entries instead of six.
            if (parent instanceof BasicArray)
            {
                actions.addElement(new CreateLogDriveAction( getAdapter(), (Array)getParent(), false ));
                actions.addElement( new DeleteLogDriveActions( (Array)getParent() ));
                actions.addElement(new IdentifyDriveAction( getAdapter(), 10, ((BasicArray)parent).getID() ));
            }
            else
            {
                actions.addElement(new CreateLogDriveInArrayActions( getAdapter() ));
                actions.addElement( new DeleteLogDriveActions( getAdapter() ));
                actions.addElement(new NullAction());
                actions.addElement(new IdentifyDriveAction( getAdapter(), 9));
            }

            actions.addElement(new PropertiesAction(this));

            setActions(actions);
        }
        return getCachedActions();
    }



    /**
     * Get the help context for this object
     *
     * @return the help map ID for this object
     */
    public String getHelpContext()
    {
        RaidObject parent = getParent();

        // Uses the same parent test as getActions, so the menu and the help page agree; a null
        // parent fails instanceof and gets helpIROCLogicalDrives.
        if (parent instanceof BasicArray)
            return "helpIROCLogicalDrivesInBasicArray";
        else
            return "helpIROCLogicalDrives";
    }

    public boolean equals( Object obj )
    {
        if ( this == obj ) return true;
        if ( !super.equals(obj) ) return false;

        IrocLogicalDrives cmp = (IrocLogicalDrives)obj;

        return true;
    }

    public int hashCode() {
        int result = 0;
        // XOR with 0 leaves super.hashCode() unchanged, which keeps hashing consistent with
        // equals, since equals also adds nothing beyond the superclass check.
        result = result ^ super.hashCode();

        return result;
    }
}
