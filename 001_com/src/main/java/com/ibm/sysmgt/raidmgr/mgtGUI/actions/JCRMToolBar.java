/*
 * Concrete toolbar that adds raid actions as icon-only buttons on the menu background colour. As
 * actions are added, it remembers the scan-drives, configure-adapter and configure-cluster
 * actions. updateActions then retargets those remembered actions at the adapter, and for scanning
 * the channel, of the given RaidObject. initFocus gives focus to the first visible, enabled
 * component.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigClusterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.UIManager;

public class JCRMToolBar extends AbstractJCRMToolBar
{
    /**
     * Each of these stays null until a matching action is added; a later action of the same type
     * replaces the earlier one.
     */
    private ScanDrivesAction scanDrives;
    private ConfigAdapterAction configAdapter;
    private ConfigClusterAction configCluster;
    
	public JCRMToolBar()
	{
		super();
        this.setBackground(UIManager.getColor("Menu.background"));
	}
    
    public JCRMToolBar(int orientation)
    {
        super(orientation);
        this.setBackground(UIManager.getColor("Menu.background"));
    }

    public boolean initFocus()
    {
        // A hidden toolbar returns false without requesting focus anywhere.
        if (!isVisible())
            return false;
    
        int count = getComponentCount();

        for (int i = 0; i < count; i++)
        {
            Component c = getComponentAtIndex(i);
            if ((c.isVisible()) && (c.isEnabled()))
            {
                c.requestFocus();
                return true;
            }
        }
        
        return false;
    }
    
    //---Add methods
    public Object add(AbstractRaidAction a)
	{
        // Registers the action, then lets addTo decorate the button. addTo calls back into
        // superAdd, which registers the same action again with no change.
        registerNewAction(a);
		return a.addTo(this);
	}
	
 	protected JButton superAdd(AbstractRaidAction a)
	{
        registerNewAction(a);
		JButton jb = (JButton)super.add(a);
        Color bg = getBackground();
        // The copy keeps the RGB and drops alpha. A plain Color is not a UIResource, so a
        // look-and-feel update does not replace it.
        jb.setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue()));
		return jb;
	}
    
    //---Specific action updaters
    public void updateActions(RaidObject ro, Vector selectedNodes)
    {
        // A null RaidObject leaves every remembered target as it was.
        if (configAdapter != null && ro != null)
        	configAdapter.setTarget(ro.getAdapter());
        
        if (configCluster != null && ro != null)
        	configCluster.setTarget(ro.getAdapter());
        
        // The channel is passed only when the object is itself a Channel; otherwise the channel
        // target is null.
        if (scanDrives != null && ro != null)
        	scanDrives.setTargets(
        		ro.getAdapter(), 
        		(ro instanceof Channel) ? (Channel)ro : null);
    }
    
    //---Utility methods
    private void registerNewAction(AbstractRaidAction a)
    {
        // Only the first matching type is recorded for a given action.
        if (a instanceof ScanDrivesAction)
        	scanDrives = (ScanDrivesAction)a;
        else if (a instanceof ConfigAdapterAction)
        	configAdapter = (ConfigAdapterAction)a;
        else if (a instanceof ConfigClusterAction)
        	configCluster = (ConfigClusterAction)a;
    }
}
