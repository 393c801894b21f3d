/*
 * Panel that always reports a fixed 5-pixel inset on every side, used as HostPropertyDialog's main
 * content.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.Insets;

import javax.swing.JPanel;

class PaddedPanel extends JPanel
{
	private final HostPropertyDialog master;

	PaddedPanel(HostPropertyDialog aMaster)
	{
		master = aMaster;
	}

	public Insets getInsets()
	{
		return new Insets(5, 5, 5, 5);
	}
}
