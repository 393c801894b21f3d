/*
 * Checked exception for the wininst package, with an optional message.
 */
package com.ibm.nsi.wininst;

public class WinInstException extends Exception {
	
	public WinInstException() {
	}
	
	public WinInstException(String message) {
		super(message);
	}
}
