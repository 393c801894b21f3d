/*
 * Checkbox menu item that turns adapter polling on or off in the data processor currently held by
 * the Launch window. update caches that processor and refreshes the item only when the processor
 * object changes or force is set. With none, the item is disabled and cleared; otherwise it is
 * enabled and set from the processor's polling flag on a separate thread. A click writes the
 * checkbox state to the cached processor with input blocked until finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class DebugEnablePollingAction extends AbstractRaidAction {
    private Launch launch;
    private GUIDataProc dp;
    private JCheckBoxMenuItem item;

    public DebugEnablePollingAction(Launch launch) {
        super("debugPolling");
        setAsynchronous(true);
        this.launch = launch;
    }

    public JMenuItem addTo(JCRMMenu menu) {
        // The item starts checked until update reads the real polling flag.
        item = new JCheckBoxMenuItem((String) getValue(NAME), true);
        menu.add(item);
        item.addActionListener(this);
        return item;
    }

    public void actionPerformedImpl(ActionEvent ae) {
        if (dp == null)
            return;
        launch.blockInput(true);
        dp.setAdapterPollingEnabled(item.isSelected());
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
        // The reload is skipped when the cached processor is the same object as the Launch's and
        // force is false.
        if (dp == launch.getDP() && !force)
            return;
        dp = launch.getDP();
        if (dp == null) {
            setEnabled(false);
            setSelected(false);
        } else {
            if (item != null)
                item.setEnabled(true);
            // The polling flag is read on a new thread in the Launch's thread group rather than on
            // the calling thread.
            new Thread(launch.getThreadGroup(),
                       new Runnable() {
                           public void run() {
                               setSelected(dp.getAdapterPollingEnabled());
                           }
                       }).start();
        }
    }

}
