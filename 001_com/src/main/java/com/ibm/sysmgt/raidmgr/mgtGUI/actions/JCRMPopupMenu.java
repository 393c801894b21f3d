/*
 * Popup menu that hands raid actions to their addTo for decoration. After being shown, it moves
 * itself so it fits on screen.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JCRMPopupMenu extends JPopupMenu
{
    public JCRMPopupMenu()
    {
        super();
    }
    
    public JCRMPopupMenu(String name)
    {
        super(name);
    }

    public JMenuItem add(AbstractRaidAction action)
    {
        // Lets the action build and decorate its own item, which it creates through superAdd.
        return action.addTo(this);
    }
    
    public JMenuItem add(Action action)
    {
        if (action instanceof AbstractRaidAction)
            return ((AbstractRaidAction)action).addTo(this);
        else
            return super.add(action);
    }
    
    public void show(Component invoker, int x, int y)
    {
        super.show(invoker, x, y);
        
        int xOffset = 0;
        int yOffset = 0;
        
        // Worked example: screen height 768, y 700, menu height 100. That gives yOffset 32 and a
        // new y of 668. Only overflow at the bottom is corrected vertically.
        Point loc = getLocationOnScreen();
        
        if ((loc.y + this.getSize().height) > 
                        Toolkit.getDefaultToolkit().getScreenSize().height)
        {
            yOffset = loc.y + this.getSize().height -
                            Toolkit.getDefaultToolkit().getScreenSize().height;
        }
        
        if ((loc.x + this.getSize().width) > 
                        Toolkit.getDefaultToolkit().getScreenSize().width)
        {
            xOffset = loc.x + this.getSize().width -
                            Toolkit.getDefaultToolkit().getScreenSize().width;
        }
        else if (loc.x < 0)
        {
        	xOffset = loc.x;
        }
        
        setLocation(loc.x - xOffset, loc.y - yOffset);
    }

    /**
     * Package-private route to JPopupMenu.add(Action), used by addTo to avoid recursing through
     * the overrides.
     */
    JMenuItem superAdd(AbstractRaidAction action)
    {
        return super.add(action);
    }
}
