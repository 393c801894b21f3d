/*
 * Base toolbar for raid actions. Subclasses supply the initial focus, the raw button-creating step
 * that AbstractRaidAction.addTo calls back into, and a refresh of action targets from the current
 * RaidObject and selection.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;

public abstract class AbstractJCRMToolBar extends JToolBar
{        
	public AbstractJCRMToolBar()
	{
		super();
	}
    
    public AbstractJCRMToolBar(int orientation)
    {
        super(orientation);
    }
    
    public abstract boolean initFocus();
    
    public void removeAll()
    {
        // Removes from the last index down, so the indices not yet visited stay valid as later
        // components shift.
        for (int i = getComponentCount() - 1; i >= 0; i--)
        {
            remove(getComponentAtIndex(i));
        }
    }
    
    public Object add(AbstractRaidAction a)
	{
		return super.add(a);
	}
	
 	protected abstract JButton superAdd(AbstractRaidAction a);

    public abstract void updateActions(RaidObject ro, Vector selection);
}
