/*
 * Builds a submenu with one radio item per installed Swing look and feel, and switches the whole
 * Launch window to the chosen one. The parent holds the ButtonGroup shared by every item, so one
 * item at a time shows as checked. Each child action creates its own radio item in addTo, joins
 * the group and marks it checked by comparing the active look-and-feel name with its own. After a
 * successful switch it runs the same check again.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ChangeLookAndFeelActions extends CompositeRaidAction {
    Launch launch;
    ButtonGroup group;

    public ChangeLookAndFeelActions(Launch launch) {
        super("debugLookAndFeel");
        this.launch = launch;

        group = new ButtonGroup();

        UIManager.LookAndFeelInfo[] laf = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < laf.length; i++)
            addSubAction(new ChangeLookAndFeelAction(this, laf[i]));
    }

    static class ChangeLookAndFeelAction extends AbstractRaidAction {
        UIManager.LookAndFeelInfo info;
        JMenuItem item;
        private final ChangeLookAndFeelActions actions;

        ChangeLookAndFeelAction(ChangeLookAndFeelActions actions, UIManager.LookAndFeelInfo info) {
            this.actions = actions;
            this.info = info;
            putValue(NAME, this.info.getName());
        }

        protected void actionPerformedImpl(ActionEvent ae) {
            try {
                // The custom tabbed pane UI mapping is removed before switching and put back only
                // for look and feels whose name starts with Windows, so it never carries over to
                // the others.
                UIManager.getDefaults().remove("TabbedPaneUI");
                UIManager.setLookAndFeel(info.getClassName());
                if (info.getName().startsWith("Windows"))
                    UIManager.put("TabbedPaneUI", "com.ibm.sysmgt.raidmgr.util.JCRMTabbedPaneUI");
                // Existing components keep their old UI delegates until the Launch window's tree
                // is updated here.
                SwingUtilities.updateComponentTreeUI(actions.launch);
                setSelected();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void setSelected() {
            // item stays null until addTo runs. The check is decided by display name, so the item
            // whose name equals the active look and feel's name is selected.
            if (item != null)
                item.setSelected(UIManager.getLookAndFeel().getName().equals((String) getValue(NAME)));
        }

        public JMenuItem addTo(JCRMMenu menu) {
            item = new JRadioButtonMenuItem((String) getValue(NAME));
            actions.group.add(item);
            menu.add(item);
            setSelected();
            item.addActionListener(this);
            return item;
        }
    }
}
