/*
 * Action that opens the ClusterSetup dialog for a ServeRaidAdapter. If building or showing that
 * dialog throws, it shows a failure dialog carrying the adapter's adjusted ID. The adapter comes
 * from the constructor or from setTarget. Both recompute the enabled state before looking up the
 * Launch, since the enable check does not read launch.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ClusterSetup;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;

import java.awt.event.ActionEvent;

public class ConfigClusterAction extends AbstractRaidAction {
    private Launch launch;
    private Adapter adapter;

    public ConfigClusterAction(Adapter a) {
        super("actionConfigClustering", "clster_s.gif", "clster_l.gif");
        this.adapter = a;
        setEnabled();
        if (adapter != null)
            launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
    }

    public void setTarget(Adapter adapter) {
        this.adapter = adapter;
        setEnabled();
        if (adapter != null)
            launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
    }

    private void setEnabled() {
        // Requires an adapter that is not blocking all actions, whose status is not -5 and for
        // which supports(4) holds.
        setEnabled(adapter != null && !adapter.shouldBlockAllActions() && adapter.getStatus() != -5
                   && adapter.supports(4));
    }

    protected void actionPerformedImpl(ActionEvent ae) {
        // An enabled action can still do nothing here: adapters of any other type are skipped
        // without a message.
        if (adapter != null && launch != null && adapter instanceof ServeRaidAdapter) {
            try {
                new ClusterSetup(launch, (ServeRaidAdapter) adapter).setVisible(true);
            } catch (Exception e) {
                // The ID is wrapped in a one-element array that supplies the message values for
                // opFailedController1.
                Object[] data = {new Integer(adapter.getAdjustedID())};
                new OpFailedDialog(launch, "opFailedController1", data, null).show();
                return;
            }
        }
    }

    public String getHelpContext() {
        return "helpConfigClusterAction";
    }

}
