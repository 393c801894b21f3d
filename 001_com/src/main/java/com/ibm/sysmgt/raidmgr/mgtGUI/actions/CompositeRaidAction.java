/*
 * Action that groups sub-actions. In a menu or popup it becomes a submenu listing its valid
 * sub-actions, with NullAction entries shown as separators. On a toolbar it flattens any nested
 * composites into one run of buttons. Every submenu or button array it creates is recorded in
 * containers, so setEnabled can push the new state to all of them. setHelpProvider passes the
 * provider on to its direct sub-actions, and the composite itself performs nothing when invoked.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class CompositeRaidAction extends AbstractRaidAction
{
    //---Members
    private Vector subActions = new Vector();
    /**
     * Holds the JMenu submenus and JButton arrays from each addTo call. It grows with every call
     * and is emptied only by removeAllSubActions.
     */
    private Vector containers = new Vector();

    //---Constructors
    public CompositeRaidAction() 
    {}
    
    public CompositeRaidAction(String name)
    {
        super(name);
    }
    
    public CompositeRaidAction(String name, String iconLabel)
    {
        this(name, iconLabel, iconLabel);
    }
    
    public CompositeRaidAction(String name, String smallIconLabel, String largeIconLabel)
    {
        super(name, smallIconLabel, largeIconLabel);
    }

    protected void actionPerformedImpl(ActionEvent e) throws Exception
    {
    }
    
    //---Subaction management routines
    public void addSubAction(AbstractRaidAction action)
    {
        subActions.addElement(action);
    }
    
    public void removeAllSubActions()
    {
        subActions.removeAllElements();
        // Clearing containers as well means later setEnabled calls no longer reach submenus or
        // buttons that were built earlier.
        containers.removeAllElements();
    }
    
    public JMenuItem addTo(JCRMMenu menu)
    {
        JCRMMenu sub = new JCRMMenu();
    
        menu.add(sub);
        containers.addElement(sub);

         // The submenu starts with the composite's current enabled state; later changes arrive
         // through setEnabled.
         sub.setEnabled(this.isEnabled());

        if(getValue(Action.NAME) != null)
            sub.setText((String)getValue(Action.NAME));
        if(getValue(Action.SMALL_ICON) != null)
            sub.setIcon((Icon)getValue(Action.SMALL_ICON));
        if(getValue(Action.SHORT_DESCRIPTION) != null)
            sub.setToolTipText((String)getValue(Action.SHORT_DESCRIPTION));
        if(getValue(MNEMONIC_KEY) != null)
            sub.setMnemonic(((Character)getValue(MNEMONIC_KEY)).charValue());
            
        AbstractRaidAction[] actions = getSubActions();
        for(int i=0; i<actions.length; i++)
        {
            if ( actions[i] instanceof NullAction )
            {
                sub.add( new JSeparator() );
            }
            else
            {
                // sub.add goes through JCRMMenu.add(Action), which calls the sub-action's own
                // addTo. A nested composite therefore becomes a nested submenu.
                if(actions[i].isValidInContext())
                {
                    sub.add(actions[i]);
        		}
        	}
        }
        return sub;
    }
    
    public JMenuItem addTo(JCRMPopupMenu popup)
    {
        // Mirrors the menu version but uses popup separators and sets no mnemonic on the submenu.
        JCRMMenu sub = new JCRMMenu();
        popup.add(sub);
        containers.addElement(sub);

        sub.setEnabled(this.isEnabled());

        if(getValue(NAME) != null)
            sub.setText((String)getValue(NAME));
        if(getValue(SMALL_ICON) != null)
            sub.setIcon((Icon)getValue(SMALL_ICON));
        if(getValue(SHORT_DESCRIPTION) != null)
            sub.setToolTipText((String)getValue(SHORT_DESCRIPTION));
            
        AbstractRaidAction[] actions = getSubActions();
        for(int i=0; i<actions.length; i++)
        {
            if ( actions[i] instanceof NullAction )
            {
                sub.add( new JPopupMenu.Separator() );
            }
            else
            {
                if(actions[i].isValidInContext())
                {
                    sub.add(actions[i]);
                }
            }
        }
        return sub;
    }
	
    public Object addTo(JCRMToolBar toolbar)
    {
        // Each toolbar.add call goes through JCRMToolBar.add to the action's addTo, which returns
        // the decorated JButton. Because getAllActions has already flattened the tree, no nested
        // composite's addTo is called here.
        Vector buttons = new Vector();
        Vector allActions = new Vector();
        getAllActions(allActions);
        
        for (int i = 0; i < allActions.size(); i++)
        {
            AbstractRaidAction currentAction = 
                                (AbstractRaidAction)allActions.elementAt(i);

            if(currentAction.isValidInContext())
            {
                JButton tmp = (JButton)toolbar.add(currentAction);
                buttons.addElement(tmp);
            }
        }
            
        // One entry per valid action. For example, three flattened actions with one invalid give
        // an array of length 2, which is recorded so setEnabled can reach those buttons.
        JButton[] monkeySeeMonkeyDo = new JButton[buttons.size()];

        buttons.copyInto(monkeySeeMonkeyDo);
        
        containers.addElement(monkeySeeMonkeyDo);
        
        return monkeySeeMonkeyDo;
    }
    
    /**
     * Depth-first and order-preserving. For example, [A, C{B, D}, E] appends A, B, D, E.
     */
    private void getAllActions(Vector actions)
    {
        for (int i = 0; i < subActions.size(); i++)
        {
            if (subActions.elementAt(i) instanceof CompositeRaidAction)
                ((CompositeRaidAction)subActions.elementAt(i)).getAllActions(actions);
            else
                actions.addElement(subActions.elementAt(i));
        }
    }
    
    public void setEnabled(boolean state)
    {
        // The superclass call updates the action's own state and listeners. The loop then pushes
        // the same state to every recorded submenu and button.
        super.setEnabled(state);
        Enumeration elements = containers.elements();
        while(elements.hasMoreElements())
        {
            Object o = elements.nextElement();
            if(o instanceof JMenuItem)
            {
                ((JMenuItem)o).setEnabled(state);
            }
            else if(o instanceof JButton[])
            {
                JButton[] buttons = (JButton[])o;
                for(int i=0; i<buttons.length; i++)
                {
                    buttons[i].setEnabled(state);
                }
            }
        }
    }
    
    public AbstractRaidAction[] getSubActions()
    {
        // Returns a copy, so callers can change the array without affecting the list of
        // sub-actions.
        AbstractRaidAction[] actions = new AbstractRaidAction[subActions.size()];
        subActions.copyInto(actions);
        return actions;    
    }

    public int getSubActionCount()
    {
        return subActions.size();
    }

	public void setHelpProvider(HelpProviderIntf aProvider)
	{
		super.setHelpProvider(aProvider);
		// Only direct sub-actions are set here; nested composites reach their own children through
		// this same override.
		Enumeration elements = subActions.elements();
		while(elements.hasMoreElements())
		{
			((AbstractRaidAction)elements.nextElement()).setHelpProvider(aProvider);
		}
	}
}
