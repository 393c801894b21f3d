/*
 * Opens the help system at the help context of a given RAID object, through the Launch window
 * stored on that object's RAID system. The constructor finds the Launch, and actionPerformedImpl
 * turns the object's help context into a URL and hands it to that window.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * This action opens the help system with the context for the current
 * object.
 */
public class HelpNowAction extends AbstractRaidAction
{

    private Launch launch;

    private RaidObject object;


    public HelpNowAction(RaidObject object)
    {
        super("actionHelpNow", "s_info.gif");
        this.object = object;

        // A RaidSystem holds its GUI fields itself, while any other object reaches them through
        // its adapter's RAID system.
        if (object instanceof RaidSystem)
            launch = (Launch) ((RaidSystem) object).getGUIfield("launch"); //$NON-NLS-1$
        else
        {
            Adapter adapter = this.object.getAdapter();
            // With no adapter, launch stays null and triggering the action does nothing.
            if (adapter != null)
                launch = (Launch) adapter.getRaidSystem().getGUIfield("launch"); //$NON-NLS-1$
        }

        // not offered in the ibis look and feel
        setValidInContext(!JCRMUtil.useIbisLookAndFeel());
    }



    // Handle the action event.
    protected void actionPerformedImpl(ActionEvent ae)
    {
        if (launch != null)
            launch.activateTreeHelp(HelpSystem.getURLFromID(object.getHelpContext()));
    }



    public String getHelpContext()
    {
        // This is the help for this action itself, unlike the object's context shown when the
        // action runs.
        return "helpHelpNowAction";
    }

}
