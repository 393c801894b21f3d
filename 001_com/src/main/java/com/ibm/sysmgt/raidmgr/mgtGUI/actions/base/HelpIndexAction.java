/*
 * Opens the help index: the helpIndex ID is turned into a URL by HelpSystem and handed, with the
 * default browser choice, to the provider's activateHelp.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpIndexAction extends AbstractRaidAction {
    
	private HelpProviderIntf provider;

    public HelpIndexAction(HelpProviderIntf provider) {
        super("helpIndex", "blank.gif");
        this.provider = provider; 
        // The mnemonic is the first character of the localized shortcut, which must therefore be
        // non-empty.
        putValue("JCRMMnemonicKey", 
				 new Character(
				 	JCRMUtil.getNLSString("helpIndexShortcut").charAt(0)));
    }

    protected void actionPerformedImpl(ActionEvent e) {
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpIndex"), HelpBrowser.DEFAULT));
    }

}
