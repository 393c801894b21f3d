/*
 * Action that opens the Launch window's configuration wizard for one adapter. The adapter comes
 * from the constructor or from setTarget. When it is not null, the Launch is looked up from the
 * adapter's RAID system and the enabled state is recomputed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

public class ConfigAdapterAction extends AbstractRaidAction {
    private Launch launch;
    private Adapter adapter;

    /**
     * This form sets only icons and asynchronous mode. With no adapter, setEnabled leaves the
     * action disabled until setTarget supplies one.
     */
    public ConfigAdapterAction() {
        putValue(SMALL_ICON, JCRMImageIcon.getIcon("ibis/create.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("ibis/create.gif"));
        setAsynchronous(true);
        setEnabled();
    }

    public ConfigAdapterAction(Adapter a) {
        super("actionConfigureController", "carray_s.gif", "carray_l.gif");
        this.adapter = a;
        if (this.adapter != null)
            this.launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        setEnabled();
    }

    public void setTarget(Adapter adapter) {
        // A null adapter keeps the earlier launch value, but the action still ends up disabled
        // because adapter is null.
        this.adapter = adapter;
        if (this.adapter != null)
            this.launch = (Launch) this.adapter.getRaidSystem().getGUIfield("launch");
        setEnabled();
    }

    private void setEnabled() {
        // Enabled only with both adapter and Launch, a free logical-drive slot, ready drives and
        // no blocking of actions, plus either supports(105) or pre-OS mode.
        setEnabled(adapter != null && launch != null && adapter.hasLogicalDriveSlotAvailable()
                   && adapter.hasReadyDrives() && !adapter.shouldBlockAllActions() && (adapter.supports(105)
                   || Launch.isInPreOSMode()));
    }

    public void actionPerformedImpl(ActionEvent ae) {
        if ((launch != null) && (adapter != null))
            launch.launchConfigWizard(adapter);
    }

    public String getHelpContext() {
        return "helpConfigAdapterAction";
    }

}
