/*
 * Yes/no confirmation: the constructors resolve the message from a string key, with optional
 * format arguments, and show() displays it under the "confirm" title, returning true only when Yes
 * is chosen.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ConfirmDialog {
	String text;
	Component frame;

	public ConfirmDialog(Component frame, String stringName) {
		this.text = JCRMUtil.getNLSString(stringName);
		this.frame = frame;
	}

	public ConfirmDialog(Component frame, String msgName, Object[] args) {
		this.text = JCRMUtil.makeNLSString(msgName, args);
		this.frame = frame;
	}

	public boolean show() {
	    return JCRMDialog.showConfirmDialog(frame, text, JCRMUtil.getNLSString("confirm"),
	            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

}
