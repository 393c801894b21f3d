/*
 * Debug submenu with two actions that add a simulated adapter to the current data processor, one
 * for ServeRAID and one for LSI. setTarget enables the group when the selected object is a
 * RaidSystem or belongs to an adapter that has a system. It separately enables the LSI entry only
 * when the data processor reports support for addLSIAdapter. Each child runs asynchronously and
 * blocks input on the Launch window while it shows its dialog. When the dialog returns a table,
 * the child hands it to the data processor, reloads the config and refreshes all views;
 * finallyImpl then releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.debug.AddLSIAdapterDialog;
import com.ibm.sysmgt.raidmgr.debug.AddServeRaidAdapterDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

public class DebugAddAdapterActions extends CompositeRaidAction {
    private Launch launch;
    private AddServeRaidAdapterAction addServeRaidAction;
    private AddLSIAdapterAction addLSIAction;

    public DebugAddAdapterActions(Launch launch) {
        super("debugAddAdapter");
        this.launch = launch;

        addServeRaidAction = new AddServeRaidAdapterAction(this);
        addLSIAction = new AddLSIAdapterAction(this);

        addSubAction(addServeRaidAction);
        addSubAction(addLSIAction);
    }

    public void setTarget(RaidObject ro) {
        RaidSystem system = null;

        if (ro instanceof RaidSystem) {
            system = (RaidSystem) ro;
        } else {
            // ro must not be null here. Any object that is not a system is asked for its adapter,
            // and a null adapter leaves system null, so the group is disabled.
            Adapter adapter = ro.getAdapter();
            if (adapter != null)
                system = adapter.getRaidSystem();
        }
        setEnabled(system != null);

        GUIDataProc dp = launch.getDP();
        if (dp != null) {
            // The empty Hashtable only supplies an argument list for the support check. With no
            // data processor, the LSI entry keeps whatever enabled state it had before.
            if (dp.supportsMethod("addLSIAdapter", new Object[]{new Hashtable()})) {
                addLSIAction.setEnabled(true);
            } else {
                addLSIAction.setEnabled(false);
            }
        }
    }

    static class AddServeRaidAdapterAction extends AbstractRaidAction {
        private final DebugAddAdapterActions actions;

        AddServeRaidAdapterAction(DebugAddAdapterActions actions) {
            super("debugAddServeRAID");
            this.actions = actions;
            setAsynchronous(true);
        }

        protected void actionPerformedImpl(ActionEvent ae) {
            GUIDataProc dp = actions.launch.getDP();
            if (dp == null) {
                return;
            }

            // Input is blocked only after the null check. finallyImpl unblocks it when the action
            // ends.
            actions.launch.blockInput(true);
            AddServeRaidAdapterDialog dlg = new AddServeRaidAdapterDialog(actions.launch);
            dlg.setVisible(true);
            Hashtable ht = dlg.getResult();
            // A null result means the dialog gave no data, so nothing is added and nothing is
            // refreshed.
            if (ht != null) {
                dp.addServeRaidAdapter(ht);
                // The config is fetched again before the refresh, so the views read the data
                // processor's updated state.
                dp.getConfig();
                actions.launch.refreshAllViews(false);
            }
        }

        protected void finallyImpl() {
            actions.launch.blockInput(false);
        }
    }

    static class AddLSIAdapterAction extends AbstractRaidAction {
        private final DebugAddAdapterActions actions;

        AddLSIAdapterAction(DebugAddAdapterActions actions) {
            super("debugAddLSI");
            this.actions = actions;
            setAsynchronous(true);
        }

        protected void actionPerformedImpl(ActionEvent ae) {
            GUIDataProc dp = actions.launch.getDP();
            if (dp == null) {
                return;
            }

            actions.launch.blockInput(true);
            AddLSIAdapterDialog dlg = new AddLSIAdapterDialog(actions.launch);
            dlg.setVisible(true);
            Hashtable ht = dlg.getResult();
            // Same path as the ServeRAID action: a null result skips the add, the config reload
            // and the refresh.
            if (ht != null) {
                dp.addLSIAdapter(ht);
                dp.getConfig();
                actions.launch.refreshAllViews(false);
            }
        }

        protected void finallyImpl() {
            actions.launch.blockInput(false);
        }
    }

}
