/*
 * JMenu that lets AbstractRaidAction decorate its own items. add(Action) hands raid actions to
 * their addTo, which calls back into superAdd for the plain JMenu item. The menu also keeps a
 * stack of enabled states, so callers can disable it and later restore it in nested pairs. The
 * mnemonic is blanked while disabled and put back on restore. When its popup opens past the left
 * screen edge, the popup is moved to x = 0.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import java.awt.Point;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JCRMMenu extends JMenu
{
    //---Members
    private Stack enabledStack = new Stack();
    /**
     * The last mnemonic set, kept so restoreState can put it back after saveStateAndDisable has
     * cleared it.
     */
    private char mnemonic;
    
    //---Constructors---------------------------------------------------------
    public JCRMMenu()
    {
        super();
    }
    
    public JCRMMenu(String text)
    {
        super(text);
    }
    
    public JCRMMenu(String text, boolean b)
    {
        super(text, b);
    }

    //---Overrides------------------------------------------------------------    
    public void setMnemonic(char mnemonic)
    {
        this.mnemonic = mnemonic;
        super.setMnemonic(mnemonic);
    }
    
    public JMenuItem add(Action action)
    {
        if (action instanceof AbstractRaidAction)
            return ((AbstractRaidAction)action).addTo(this);
        else
            return super.add(action);
    }
    
    /**
     * Package-private route to the plain JMenu.add(Action). Calling the overridden add here would
     * loop back into addTo.
     */
    JMenuItem superAdd(AbstractRaidAction action)
    {
        return super.add(action);
    }
    
    public boolean saveStateAndDisable()
    {
        // The state is pushed before disabling, so the returned value is the enabled state the
        // menu had before the call.
        enabledStack.push(new Boolean(isEnabled()));
        /* 
         * The following is to get Swing to render the disabled menu item
         * properly. And yes, it really is clunky.
         */
        super.setMnemonic((char)0);
        setEnabled(false);
        return ((Boolean)enabledStack.peek()).booleanValue();
    }
    
    public void restoreState()
    {
        if (!enabledStack.isEmpty())
        {
            // Restore calls must pair with save calls. An unmatched restore finds the stack empty
            // and enables the menu.
            Boolean state = (Boolean)enabledStack.pop();
            setEnabled(state.booleanValue());
        }
        else
            setEnabled(true);

        /* See above */
        super.setMnemonic(isEnabled() ? mnemonic : (char)0);
    }
    
    public JCRMMenu getEmptyClone()
    {
        JCRMMenu copy = new JCRMMenu(getText());
        copy.setMnemonic(mnemonic);
        // The clone copies the text, the mnemonic and the saved states, but no menu items.
        copy.enabledStack = (Stack)enabledStack.clone();
        return copy;
    }
    
    public void setPopupMenuVisible(boolean visible)
    {
    	super.setPopupMenuVisible(visible);
    	JPopupMenu popupMenu = getPopupMenu();
    	if (popupMenu != null && popupMenu.isVisible())
    	{
    		// This keeps the menu from going off the left edge of the screen.
    		Point location = popupMenu.getLocationOnScreen();
    		// Only the left edge is corrected; overflow on the right or bottom is left as is.
    		if (location.x < 0)
    		{
    			popupMenu.setLocation(0, location.y);
    		}
    	}
    }
}
