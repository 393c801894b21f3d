/*
 * Handles the help search dialog's buttons by action command. "search" closes the dialog only
 * after the search string validates and the search box is updated. "cancel" clears the string to
 * null and closes. Any other command is ignored.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchListener implements ActionListener {
	HelpSearchDialog theDialog;

	public SearchListener(HelpSearchDialog d) {
		theDialog = d;
	}

	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();

		if (command.equals("search")) {
			// See if we have a valid searchkeyword
			if (theDialog.validateSearchString()) {
				theDialog.updateSearchBox();
				theDialog.close();
			}
		} else if (command.equals("cancel"))  {
				theDialog.setSearchString(null);
				theDialog.close();
		} 
	}
}
