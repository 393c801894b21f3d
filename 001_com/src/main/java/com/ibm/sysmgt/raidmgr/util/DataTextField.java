package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Numeric entry field that rejects non-digit keys and rolls the text back to the last accepted
 * value when a typed number exceeds textLimit.
 */
public class DataTextField
	extends JTextField
	implements KeyListener
{
	public static final int DEFAULT_NUM_COLUMNS = 8;
	public static final int BACKSPACE = 8;  
 
	public float minIntText = 0;
	protected float textLimit = 99999;

	private float floatText;
	private String lastBuff;
	private boolean decimal = false;
	private int maxLength;
	private boolean adjustText = true;

	
	public DataTextField(int maxValue) {  
		textLimit = maxValue;
		lastBuff = String.valueOf(textLimit);
		// maxLength counts the digits of maxValue, so 500 gives 3; the decimal constructors add
		// one for the point.
		maxLength = String.valueOf(maxValue).length();
		addKeyListener(this);
	}

	public DataTextField(int maxValue, boolean dec) {  
		this(maxValue);
		decimal = dec;	
		maxLength++;
	}

	public DataTextField(int maxValue, boolean dec, boolean adjust) {  
		this(maxValue);
		decimal = dec;	
		maxLength++;
		adjustText = adjust;
	}

	public void setText(String s) {
		// Keeps lastBuff in step with programmatic text so a later rejected keystroke restores
		// this value.
		lastBuff = new String(s);
		super.setText(s);
	}

	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {  
		adjustText();

		// Under this look and feel, backspace, delete and the left and right arrows are applied by
		// hand on key release.
		if (JCRMUtil.useIbisLookAndFeel())
		{
			int index = ke.getKeyCode();  	
			int caret = getCaretPosition();
			String s  = getText();
			String l  = null,
				   r  = null;

			switch (index)
			{
				case 8:
				{
					if (getSelectedText() != null)
					{
						l = getText().substring(0, getSelectionStart()) ;
						r = getText().substring(getSelectionEnd(), getText().length());
						setText(l + r);
						// The selection is read after setText, so the caret lands wherever the
						// selection start now is.
						setCaretPosition(getSelectionStart());
						break;
					}

					if ((caret > 0)) 
					{
						// caret > 0 is checked first so caret-1 never goes below zero.
						l = s.substring(0, caret-1);
						r = s.substring(caret, s.length());
						setText(l + r);
						setCaretPosition(caret-1);
					}// endif
					break;
				}  

				case 37:
				{
					if ((caret > 0)) 
					{
						setCaretPosition(caret-1);
					}// endif
					break;
				}  

				case 39:
				{
					if ((caret < s.length())) 
					{
						setCaretPosition(caret+1);
					}// endif 
					break;
				}  

				case 127:
				{  
					if (getSelectedText() != null)
					{
						l = getText().substring(0, getSelectionStart());
						r = getText().substring(getSelectionEnd(), getText().length());
						setText(l + r);
						setCaretPosition(getSelectionStart());	
						break;
					}

					if ((caret < s.length())) 
					{
						l = s.substring(0, caret);
						// caret < length is checked first so caret+1 stays within the string.
						r = s.substring(caret+1, s.length());
						setText(l + r);
						setCaretPosition(caret);	
					}// endif
					break;
				}  
			}// end switch
		}// end if

		int keycode = ke.getKeyCode();
		float n = 0.0f;
		String s = new String(getText().trim());

		// only accept digits or an allowed decimal point
		if (isValidChar(ke.getKeyChar()))
		{
			// The trimmed text must parse as a float here; a lone point counts as 0, and an empty
			// or other non-numeric value makes parseFloat throw out of the key handler.
			n = Float.parseFloat(s.equals(".") ? "0" : s);

			if (n <= textLimit)
			{
				floatText =  n; 
				lastBuff = s;	
			}
			else	
			{
				// super.setText skips the override, so lastBuff keeps the last accepted value
				// instead of the rejected one.
				super.setText(lastBuff);
			}// endif				
		} 
		else if ((keycode == 127) || (keycode == 8))
		{
			if (s.length() > 0)
			{
				// After a deletion the remaining text becomes the value; empty text or a lone point counts
				// as 0.
				floatText = Float.parseFloat(s.equals(".") ? "0" : s);
			}
			else
				floatText = 0.0f;

			lastBuff = s;
		}// endif
 	}

	// attempts to keep text field
	// within prescribed limits
	public void keyTyped(KeyEvent ke)
	{
		char c = ke.getKeyChar();

		if (isValidChar(c)) {
			// Only when the whole trimmed text is selected is typing checked against maxLength and
			// the text adjusted.
			if ((getSelectedText() != null) && (getSelectedText().equals(getText().trim())))
			{
				int selectStart = getSelectionStart();
				int selectEnd   = getSelectionEnd();

				if (((selectEnd-selectStart) == 0) && (getText().trim().length() >= maxLength))
					ke.consume();

				adjustText();
			}// endif		
		} 
		else
		{
			// Any other character is consumed except backspace, so it never reaches the field.
			if (c != KeyEvent.VK_BACK_SPACE)
				ke.consume();
		}// endif		
	}

	public void paste()
	{
		super.paste();
	}

	// check for valid characters
	private boolean isValidChar(char c)
	{
		boolean ok = true;

		// Accepts a digit, or a point only in decimal mode and only when lastBuff has no point
		// yet.
		if (((c >= '0') && (c <= '9')) || ((c == '.') && decimal))
		{
			if (((c == '.') && (lastBuff.indexOf(".")!=-1)) ||
				(c == '.') && (decimal == false))
				ok = false;
		}
		else
		{
			ok = false;
		}// endif

		return ok;	
	}// end method

	// applies adjustment to the current text
	private void adjustText()
	{
		// Normalises the text: empty becomes "0", one leading zero goes from an integer ("07" to
		// "7"), a leading point gets a zero, and decimals are cut to three places ("1.23456" to
		// "1.234").
		if (adjustText) { 
			if (getText().length() == 0)
				setText("0");
			else if ((getText().startsWith("0")) && (getText().length() > 1) && (getText().indexOf(".") == -1))
				setText(getText().substring(1));
			else if (getText().startsWith("."))
				setText("0" + getText());
			else
			{
				int i = getText().indexOf(".");
				if ((i != -1) && (getText().length() - i > 4))
					setText(getText().substring(0, i + 4));
			}// end if
		}// end if
	}// end method
}// end class
