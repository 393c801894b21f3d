/*
 * Opens the online support help page by resolving the helpOnline ID through HelpSystem and passing
 * the URL to the provider with the default browser choice.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpOnlineAction extends AbstractRaidAction {
    
	private HelpProviderIntf provider;

    public HelpOnlineAction(HelpProviderIntf provider) {
        super("helpOnlineSupport", "blank.gif");
        this.provider = provider;
        putValue("JCRMMnemonicKey", 
				 new Character(
				 	JCRMUtil.getNLSString("helpOnlineSupportShortcut").charAt(0)));
    }

    protected void actionPerformedImpl(ActionEvent e) {
        // The help ID here is helpOnline, not the helpOnlineSupport key used for the action's
        // label.
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpOnline"), HelpBrowser.DEFAULT));
    }
}
