/*
 * When its HostPropertyDialog gains focus, passes focus on to that dialog's OK button; losing
 * focus does nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OkButtonFocusAdapter extends FocusAdapter
{
	private final HostPropertyDialog master;

	OkButtonFocusAdapter(HostPropertyDialog aMaster)
	{
		master = aMaster;
	}

	public void focusGained(FocusEvent ev)
	{
		master.okButton.requestFocus();
	}

	public void focusLost(FocusEvent ev)
	{
	}
}
