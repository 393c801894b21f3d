package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * Opens the properties panel of the system selector; offered only under the ibis look and feel.
 */
public class PropertiesAction extends AbstractRaidAction
{
    private Launch launch;

    /**
     * Properties action for the navigation pane ibis theme
     */
    public PropertiesAction(Launch launch)
    {
        super("actionProperties", "blank.gif"); //NLS,2
        this.launch = launch;
    }

    /**
     * Properties action for the properties frame ibis theme
     */
    public PropertiesAction(RaidObject obj)
    {
        super("actionProperties", "blank.gif"); //NLS,2
        // A RaidSystem carries the launch directly; any other object reaches it through its
        // adapter, and launch stays null when there is no adapter.
        if(obj instanceof RaidSystem)
            launch = (Launch) ((RaidSystem)obj).getGUIfield("launch"); //NLS,1
        else
        {
            Adapter adapter = obj.getAdapter();
            if(adapter != null)
                launch = (Launch) adapter.getRaidSystem().getGUIfield("launch"); //NLS,1
        }

        // Hidden from the context when no launch was found, so actionPerformedImpl never sees a
        // null launch through this constructor.
        setValidInContext(launch != null && JCRMUtil.useIbisLookAndFeel());
    }

    /**
     * The action has been performed
     */
    public void actionPerformedImpl(ActionEvent event)
    {
        launch.getSystemSelector().setPropertiesVisible(true);
    }

    /**
     * Time to execute the finally statements
     */
    protected void finallyImpl()
    {
        //don't need to do anything
    }
}
