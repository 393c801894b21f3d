/*
 * Checkbox menu item that turns logging on or off in the data processor currently held by the
 * Launch window. update keeps a cached data processor in step with the Launch when it changes or
 * when force is set. With no processor, it disables and clears the item. Otherwise it enables the
 * item and sets it from the processor's current logging flag on a separate thread. A click sends
 * the checkbox state to the cached processor with input blocked, and finallyImpl unblocks it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class DebugEnableDataProcLoggingAction extends AbstractRaidAction {
    private Launch launch;
    private GUIDataProc dp;
    private JCheckBoxMenuItem item;

    public DebugEnableDataProcLoggingAction(Launch launch) {
        super("debugDataProcLogging");
        setAsynchronous(true);
        this.launch = launch;
    }

    public JMenuItem addTo(JCRMMenu menu) {
        // The item starts checked until update reads the real flag. Before this call item is null,
        // which setSelected and setEnabled check for.
        item = new JCheckBoxMenuItem((String) getValue(NAME), true);
        menu.add(item);
        item.addActionListener(this);
        return item;
    }

    public void actionPerformedImpl(ActionEvent ae) {
        if (dp == null)
            return;
        launch.blockInput(true);
        // The click arrives through the listener added in addTo, so item is already set here.
        dp.setDataProcLoggingEnabled(item.isSelected());
    }

    protected void finallyImpl() {
        launch.blockInput(false);
    }

    public void setSelected(boolean selected) {
        if (item != null)
            item.setSelected(selected);
    }

    // Only toggles the menu item, not the action itself
    public void setEnabled(boolean enabled) {
        if (item != null)
            item.setEnabled(enabled);
    }

    public void update(boolean force) {
        // The reload is skipped when the Launch still holds the same processor object and force is
        // false.
        if (dp == launch.getDP() && !force)
            return;
        dp = launch.getDP();
        if (dp == null) {
            setEnabled(false);
            setSelected(false);
        } else {
            if (item != null)
                item.setEnabled(true);
            // The current flag is fetched on a new thread in the Launch's thread group. dp is
            // checked again inside, because the field can change before the thread runs.
            new Thread(launch.getThreadGroup(),
                       new Runnable() {
                           public void run() {
                               if (dp != null)
                                   setSelected(dp.getDataProcLoggingEnabled());
                           }
                       }).start();
        }
    }
}
