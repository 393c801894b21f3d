/*
 * Menu action that starts a remote login through LoginHelper and refreshes all views of the Launch
 * window when the login reports success. It stays disabled while the managed systems have
 * networking turned off, whatever state a caller asks for.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class AddHostAction extends AbstractRaidAction {
    private Launch launch;

    public AddHostAction(Launch launch) {
        super("remoteLogin", "remote_s.gif", "remote_l.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("remoteLoginShortcut").charAt(0)));
        // Must be assigned before setEnabled below, because the overridden setEnabled reads
        // launch.
        this.launch = launch;
        setEnabled(launch.getManagedSystems().isNetworkEnabled());
    }

    public void actionPerformedImpl(ActionEvent ae) {
        if (LoginHelper.doLoginToRemote(launch, null))
            launch.refreshAllViews(false);
    }

    /**
     * A true request is turned into false while networking is off, so callers cannot enable the
     * action on a system without network support.
     */
    public void setEnabled(boolean enableFlag) {
        if (!launch.getManagedSystems().isNetworkEnabled())
            enableFlag = false;
        super.setEnabled(enableFlag);
    }
}
