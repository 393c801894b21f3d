/*
 * Mouse motion adapter built around the cluster setup dialog's OK listener, which it stores at
 * construction.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.MouseMotionAdapter;

@SuppressWarnings("unused")
class ClusterSetupClosure3 extends MouseMotionAdapter {
	private final ClusterSetup.OKListener listener;

	ClusterSetupClosure3(ClusterSetup.OKListener listener) {
		super();
		this.listener = listener;
	}
}
