package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.ToolTipManager;

/**
 * ShowToolTipsAction
 *
 * Action - Toggle tooltips
 *
 *
 */
public class ShowToolTipsAction extends AbstractRaidAction {

    /**
     * The launch.
     */
    private Launch launch;

    /**
     * The check box menu item for this action.
     */
    private JCheckBoxMenuItem item;

    /**
     * Get the constructor for ShowTooltipsAction.
     *
     * @param launch The current launch environment.
     */
    public ShowToolTipsAction(Launch launch) {
        super("viewToolTips");

        // Set the mnemonic
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("viewToolTipsShortcut").charAt(0)));

        this.launch = launch;
    }

    /**
     * Add this action to the menu.
     *
     * @param menu The menu to get the component.
     */
    public JMenuItem addTo(JCRMMenu menu) {
        // The check box starts from the stored tooltip setting.
        item = new JCheckBoxMenuItem((String)getValue(Action.NAME), JCRMUtil.getGUIParameters().getShowToolTips());
        item.setMnemonic(((Character)getValue("JCRMMnemonicKey")).charValue());
        menu.add(item);
        // The action listens to the check box, so actionPerformedImpl reads the new state from
        // item.
        item.addActionListener(this);
        return item;
    }

    /**
     * Toggle the tooltips between visible/not visible.
     */
    public void actionPerformedImpl(ActionEvent event) {
        // The setting is stored here, unlike the status bar and toolbar actions, which hand the
        // state to the launch.
        JCRMUtil.getGUIParameters().setShowToolTips(item.isSelected());
        // ToolTipManager is shared, so this turns tooltips on or off for every component in the
        // application.
        ToolTipManager.sharedInstance().setEnabled(item.isSelected());
    }

    /**
     * Set the selected state of the check box.
     */
    public void setSelected(boolean selected) {
        // Only valid after addTo, since item is null until then.
        item.setSelected(selected);
    }
}
