/*
 * A transparent, read-only, word-wrapping text area in the panel font whose accessible name tracks
 * its text.
 */
package com.ibm.sysmgt.raidmgr.util;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class JCRMTextArea extends JTextArea {
	boolean focusable = true;
	boolean isFocusCycleRoot = false;

    public JCRMTextArea() {
		super();
		setOptions(this);
    }

	public JCRMTextArea(String text) {
		super(text);
		setOptions(this);
		getAccessibleContext().setAccessibleName(text);
	}

	/**
	 * Only the field is stored, without calling the superclass, so focusability is decided by the
	 * overrides here.
	 */
	public void setFocusable(boolean f) {
		focusable = f;
	}

	public boolean isFocusable() {
		return focusable;
	}

	public void setIsFocusCycleRoot(boolean f) {
		isFocusCycleRoot = f;
	}

	public boolean isFocusCycleRoot() {
		return isFocusCycleRoot;
	}

	public void setText(String text) {
		super.setText(text);
		getAccessibleContext().setAccessibleName(text);
	}

	/**
	 * Static so any other JTextArea can get the same setup.
	 */
	public static void setOptions(JTextArea textarea) {
		textarea.setFont(UIManager.getFont("Panel.font"));
		textarea.setOpaque(false);
		textarea.setLineWrap(true);
		textarea.setWrapStyleWord(true);
		textarea.setEditable(false);
	}

}
