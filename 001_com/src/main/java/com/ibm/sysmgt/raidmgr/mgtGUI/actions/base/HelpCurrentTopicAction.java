/*
 * Opens help for whatever context the provider currently reports, falling back to the contents
 * page, and binds F1 with no modifiers as the accelerator.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class HelpCurrentTopicAction extends AbstractRaidAction {
    
	private HelpProviderIntf provider;

    public HelpCurrentTopicAction(HelpProviderIntf provider) {
  		super("helpCurrentTopic", "help_s.gif", "help_l.gif");
        this.provider = provider;
		putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpCurrentTopicShortcut").charAt(0)));
        putValue("JCRMAcceleratorKey",
                 KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }

    protected void actionPerformedImpl(ActionEvent e) {
		String helpContext = provider.getHelpContext();
		// Both null and an empty context fall back to helpContents; a provider returning a
		// nonempty ID opens that ID's URL, while one returning an empty string opens the same page
		// as the contents action.
		if (helpContext == null || helpContext.length() == 0)
			helpContext = "helpContents";
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID(helpContext), HelpBrowser.DEFAULT));
    }
	
}
