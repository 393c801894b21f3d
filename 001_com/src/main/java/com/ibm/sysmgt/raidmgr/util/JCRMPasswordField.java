/*
 * A password field that, only while the Ibis look and feel is in use, moves the caret for Left and
 * Right and performs Backspace and Delete itself when the key is released, rebuilding the text
 * from its password characters. Every constructor registers the field as its own key listener.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPasswordField;

public class JCRMPasswordField extends JPasswordField implements KeyListener {

	public JCRMPasswordField() {
    		super();
		addKeyListener(this);    		
    }

	public JCRMPasswordField(String text) {
		super(text);
		addKeyListener(this);    		
	}

	public JCRMPasswordField(String text, int columns) {
		super(text, columns);
		addKeyListener(this);    		
	}
	
	public JCRMPasswordField(int columns) {
		super(columns);
		addKeyListener(this);    		
	}
	
	public void keyTyped(KeyEvent ev) {
	}
	
	public void keyPressed(KeyEvent ev) {
	}

    public void keyReleased(KeyEvent ev) {
		if (JCRMUtil.useIbisLookAndFeel()) {
			int code   = ev.getKeyCode();
			int caret  = this.getCaretPosition();
			String temp = new String(getPassword());
			String begin = null;
			String end   = null;

			switch (code) {
				case KeyEvent.VK_LEFT:
					if (caret>0)
						setCaretPosition(caret-1);				
					break;
					
				case KeyEvent.VK_RIGHT:
					if (caret<temp.length())
						setCaretPosition(caret+1);				
					break;
				
				// With a selection, the selected range is cut out; otherwise the character before
				// the caret goes, so text abcd with caret 2 becomes acd with caret 1. At caret 0
				// nothing changes.
				case KeyEvent.VK_BACK_SPACE:
					if (this.getSelectedText()!=null) {
						begin = new String(this.getPassword()).substring(0, this.getSelectionStart());
						end   = new String(this.getPassword()).substring(this.getSelectionEnd(), (new String(this.getPassword())).length());
						this.setCaretPosition(this.getSelectionStart());
						this.setText(begin+end);
					}
					else if (caret>0) {
						begin = temp.substring(0,caret-1);
						end   = temp.substring(caret ,temp.length());
						this.setText(begin+end);
						setCaretPosition(caret-1);
					}
					
					break;
					
				case KeyEvent.VK_DELETE:
					if (this.getSelectedText()!=null) {
						begin = new String(this.getPassword()).substring(0, this.getSelectionStart());
						end   = new String(this.getPassword()).substring(this.getSelectionEnd(), (new String(this.getPassword())).length());
						this.setCaretPosition(this.getSelectionStart());
						this.setText(begin+end);
					}
					else if (caret<temp.length()) {
						begin = temp.substring(0,caret);
						end   = temp.substring(caret+1 ,temp.length());
						this.setText(begin+end);
						setCaretPosition(caret);
					}
					break;
			}
		}
    }
}
