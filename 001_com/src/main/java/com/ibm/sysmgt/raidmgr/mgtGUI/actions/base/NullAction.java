package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * This action is used to add a separator to menus and toolbars.
 */
public class NullAction extends AbstractRaidAction {
	
    public NullAction() {
        super();
    }

    /**
     * Intentionally empty, since a separator has nothing to do when it is invoked.
     */
    protected void actionPerformedImpl(ActionEvent e) {}

	/** 
	 * Adds a separator to the specified menu instead of an action.
	 */
    public JMenuItem addTo(JCRMMenu menu) {
        menu.add(new JSeparator());
        // Returns a detached placeholder item so callers that expect a return value still get one;
        // it is never added to the menu.
        return new JMenuItem();
    }

	/** 
	 * Adds a separator to the specified popup menu instead of an action.
	 */
    public JMenuItem addTo(JCRMPopupMenu menu) {
        menu.add(new JPopupMenu.Separator());
        // Uses the popup-specific separator class rather than a plain JSeparator.
        return new JMenuItem();
    }


	/** 
	 * Adds a separator to the toolbar instead of an action.
	 */
    public Object addTo(JCRMToolBar t) {
        t.add(new JSeparator());
        // Returns a placeholder button that is not on the toolbar.
        return new JButton("");
    }
}
