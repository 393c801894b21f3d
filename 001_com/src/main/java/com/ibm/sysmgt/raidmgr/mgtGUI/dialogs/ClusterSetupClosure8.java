/*
 * Focus adapter that passes focus straight on to the cluster setup dialog's OK button whenever its
 * component gains focus.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

@SuppressWarnings("unused")
class ClusterSetupClosure8 extends FocusAdapter {
	private final ClusterSetup clusterSetup;

	ClusterSetupClosure8(ClusterSetup setup) {
		super();
		clusterSetup = setup;
	}

	public void focusGained(FocusEvent e) {
		clusterSetup.buttonOk.requestFocus();
	}
}
