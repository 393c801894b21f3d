/*
 * A read-only, word-wrapping text area styled to look like a label: it takes the parent dialog's
 * content-pane background and a default JLabel font. It refuses focus, so keyboard traversal skips
 * it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

class MultiLineLabel extends JTextArea {
	public MultiLineLabel (String text, JDialog parent) {
		super (text);
		setBackground (parent.getContentPane ().getBackground ());
		setFont ((new JLabel ()).getFont ());
		setLineWrap (true);
		setWrapStyleWord (true);
		setEditable (false);
		setBorder (new EmptyBorder (5, 5, 5, 5));
	}
	public boolean isFocusable () {
		return false;
	}
}
