/*
 * Key listener that passes every key press it receives, without filtering, to its
 * NetworkIPAddressWindow's EnterKeyPressed method.
 */
package com.ibm.nsi.wininst;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NetworkIPAddressWindowClosure3 extends KeyAdapter {
	private final NetworkIPAddressWindow adaptee;

	NetworkIPAddressWindowClosure3(NetworkIPAddressWindow adaptee) {
		this.adaptee = adaptee;
	}

	public void keyPressed(KeyEvent e) {
		adaptee.EnterKeyPressed(e);
	}
}
