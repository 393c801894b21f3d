/*
 * Runs a full-text help search. A lazily created dialog collects the query, and the provider shows
 * a searching page. The search engine then runs, after which the provider shows the engine's last
 * result file. The action is marked invalid in context when the help system reports no search
 * support.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.HelpSearchDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpSearchEngine;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpSearchAction extends AbstractRaidAction {
	
	private HelpProviderIntf provider;
	/**
	 * Created on first use and kept, so later searches reuse the same dialog.
	 */
	private HelpSearchDialog dialog;

    public HelpSearchAction(HelpProviderIntf provider) {
        super("helpSearch", "blank.gif");
		this.setAsynchronous(true);
		this.provider = provider;
        putValue("JCRMMnemonicKey", 
				 new Character(
					 JCRMUtil.getNLSString("helpSearchShortcut").charAt(0)));
        if (!HelpSystem.supportsSearch())
        		setValidInContext(false);
    }

    protected void actionPerformedImpl(ActionEvent e) {
		JCRMHelpSearchEngine searchEngine = HelpSystem.getSearchEngine();
    		if (dialog == null)
    			dialog = new HelpSearchDialog(provider.getFrame());
        String searchString = dialog.getSearchString();
        // A null or empty query skips the search and leaves the help view unchanged.
        if (searchString != null && searchString.length() > 0) {
            provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpSearching"), HelpBrowser.DEFAULT, false));
            searchEngine.doSearch(searchString);
            // The result file name is read only after doSearch returns, so it belongs to the
            // search just run.
            provider.activateHelp(HelpSystem.getURL(searchEngine.getLastResultFilename()));
        }
	}
}
