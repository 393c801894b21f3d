package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * ShowToolBarAction
 *
 * Action - Toggle toolbar.
 *
 *
 */
public class ShowToolBarAction extends AbstractRaidAction {

    /**
     * The launch.
     */
    private Launch launch;

    /**
     * The check box menu item for this action.
     */
    private JCheckBoxMenuItem item;

    /**
     * Get the constructor for ShowToolBarAction.
     *
     * @param launch The current launch environment.
     */
    public ShowToolBarAction(Launch launch) {
        super("viewToolbar");

        // Set the mnemonic
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("viewToolbarShortcut").charAt(0)));

        this.launch = launch;
    }

    /**
     * Add this action to the menu.
     *
     * @param menu The menu to get the component.
     */
    public JMenuItem addTo(JCRMMenu menu) {
        // The check box starts from the stored toolbar setting, not from the launch's current
        // state.
        item = new JCheckBoxMenuItem((String)getValue(Action.NAME), JCRMUtil.getGUIParameters().getShowToolBar());
        // Relies on the mnemonic the constructor put under this key.
        item.setMnemonic(((Character)getValue("JCRMMnemonicKey")).charValue());
        menu.add(item);
        // The action listens to the check box, so actionPerformedImpl reads the new state from
        // item.
        item.addActionListener(this);
        return item;
    }

    /**
     * Toggle the toolbar between visible/not visible.
     */
    public void actionPerformedImpl(ActionEvent event) {
        // Needs addTo to have run first; item is created only there.
        launch.setToolBarVisible(item.isSelected());
    }

    /**
     * Set the selected state of the check box.
     */
    public void setSelected(boolean selected) {
        // Only valid after addTo, since item is null until then.
        item.setSelected(selected);
    }
}
