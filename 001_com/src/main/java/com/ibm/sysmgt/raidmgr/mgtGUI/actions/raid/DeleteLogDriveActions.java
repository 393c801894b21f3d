/*
 * Builds a submenu of per-drive delete actions for either a whole adapter or one array. Each
 * constructor starts disabled, gathers the logical drives with a null filter, and wraps each drive
 * in a mini DeleteLogDriveAction labelled by its display ID. The composite is enabled when at
 * least one of these sub-actions is enabled.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class DeleteLogDriveActions
    extends CompositeRaidAction
    implements Constants
{
    public DeleteLogDriveActions(Adapter adapter)
    {
        super("actionDeleteLogDrive", "blank.gif");
        setEnabled(false);
        // An empty collection returns early, leaving a disabled menu with no entries.
        Vector deleteCollection = adapter.getLogicalDriveCollection(null);
        if (deleteCollection.isEmpty())
        {
            return;
        }
        Enumeration enumer = deleteCollection.elements();
        while (enumer.hasMoreElements())
        {
            addSubAction(new DeleteLogDriveAction(
                                      (LogicalDrive)enumer.nextElement(), true));
        }
        // Each sub-action requires its drive to be last in its array. So with three drives where
        // only one is last in its array, one entry is enabled, and that single entry is enough to
        // enable the submenu.
        AbstractRaidAction[] subActions = getSubActions();
        for (int i = 0; i < subActions.length; i++)
        {
            if (subActions[i].isEnabled())
            {
                setEnabled(true);
            }
        }
    }
    /**
     * This constructor passes no name key to super and sets its own label and icons instead.
     */
    public DeleteLogDriveActions(Array array)
    {
        setEnabled(false);
        // The array type picks the label key, and both wordings are filled with the array's
        // display ID.
        Object[] p = {array.getDisplayID()};
        // type 2: spanned array
        if (array.getType() == 2)
        {
            putValue(NAME, JCRMUtil.makeNLSString("actionDeleteLDInHArray", p));
        }
        else
        {
            putValue(NAME, JCRMUtil.makeNLSString("actionDeleteLDInArray", p));
        }

        putValue(SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));

        Vector deleteCollection = array.getLogicalDriveCollection(null);
        if (deleteCollection.isEmpty())
        {
            return;
        }
        Enumeration enumer = deleteCollection.elements();
        while (enumer.hasMoreElements())
        {
            addSubAction(new DeleteLogDriveAction(
                                      (LogicalDrive)enumer.nextElement(), true));
        }
        AbstractRaidAction[] subActions = getSubActions();
        for (int i = 0; i < subActions.length; i++)
        {
            if (subActions[i].isEnabled())
            {
                setEnabled(true);
            }
        }
    }
}
