/*
 * Key filter for a cluster setup field: backspace is let through, and any other character outside
 * the accepted range is consumed, so with getLimit(1) returning 4 only '1' to '4' reach the field.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

@SuppressWarnings("unused")
class ClusterSetupClosure6 extends KeyAdapter {
	private final ClusterSetup clusterSetup;

	ClusterSetupClosure6(ClusterSetup setup) {
		super();
		clusterSetup = setup;
	}

	public void keyTyped(KeyEvent ke) {
		char character = ke.getKeyChar();

		if (character == KeyEvent.VK_BACK_SPACE) {
			return;
		}

		// only digits from 1 up to the adapter's limit are accepted
		if (character <= '0' || character > '0'+clusterSetup.adapter.getLimit(1)) {
			ke.consume();
		}
	}
}
