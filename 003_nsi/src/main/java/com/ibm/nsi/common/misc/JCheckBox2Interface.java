/*
 * Callbacks a JCheckBox2 invokes with its action command on left and right clicks.
 */
package com.ibm.nsi.common.misc;

public interface JCheckBox2Interface {
	public void leftMouseButtonClicked(String itemName);
	public void rightMouseButtonClicked(String itemName);
}
