/*
 * Mouse adapter built around the cluster setup dialog's OK listener, which it stores at
 * construction.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.MouseAdapter;

@SuppressWarnings("unused")
class ClusterSetupClosure2 extends MouseAdapter {
	private final ClusterSetup.OKListener listener;

	ClusterSetupClosure2(ClusterSetup.OKListener listener) {
		super();
		this.listener = listener;
	}
}
