/*
 * Closes the help view by calling deactivateHelp on the provider given at construction; the
 * mnemonic is the first character of the localized shortcut string, which must be non-empty.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpCloseAction extends AbstractRaidAction {

	private HelpProviderIntf provider;

    public HelpCloseAction(HelpProviderIntf provider) {
        super("fileCloseHelp");
		this.provider = provider;
        putValue("JCRMMnemonicKey", 
				 new Character(
						JCRMUtil.getNLSString("fileCloseHelpShortcut").charAt(0)));
    }	
    
    protected void actionPerformedImpl(ActionEvent e) {
        provider.deactivateHelp();

    }

}
