/*
 * Masked single-line text input that filters or rewrites typed characters according to a
 * one-character mask chosen at construction. Date and phone masks keep the whole displayed text in
 * a buffer preloaded with a template. For those masks, keyTyped writes each digit into the buffer,
 * restores template characters on backspace, pushes the buffer back with setText and consumes the
 * event, so the document never receives the raw keystroke. Hex and default masks only consume
 * unwanted keys and let normal insertion run. When JCRMUtil.useIbisLookAndFeel() is true,
 * keyReleased also performs caret moves and deletions itself.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class JCRMTextField extends JTextField implements KeyListener, FocusListener {

    public static final char DATE_FIELD = 'D';
    public static final char PHONE_NO_FIELD = 'P';
    public static final char HEX_FIELD = 'H';
    public static final char DEFAULT_FIELD = '*';
    public static final char DEFAULT = DEFAULT_FIELD;

    public static final String IP_ADDRESS_PATTERN = "   .   .   .   ";
    public static final String PHONE_NO_PATTERN = "(###) ###-####";
    public static final String DATE_PATTERN = "MM/DD/YYYY";
    public static final int DEFAULT_NUM_COLUMNS = 20;

    /**
     * Template for date and phone masks, null for all others; backspace copies its character at
     * the caret back into the buffer.
     */
    protected String pattern = null;
    /**
     * Full displayed text for date and phone masks, always the template's length; for other masks
     * it is only created empty and keyTyped never touches it.
     */
    protected StringBuffer sb;
    private boolean firstTime = false;
    protected char typeMask = DEFAULT;
    /**
     * Caret index at which hex and default masks stop accepting keys; the date and phone
     * constructors replace it with the template length.
     */
    protected int textLimit = DEFAULT_NUM_COLUMNS;

    public JCRMTextField(char thisMask) {
        this(thisMask, DEFAULT_NUM_COLUMNS);
    }

    public JCRMTextField(String text, int textLimit) {
        this(DEFAULT, textLimit);
        setText(text);
    }

    public JCRMTextField(int textLimit) {
        this(DEFAULT, textLimit);
    }

    public JCRMTextField(String text) {
        this(DEFAULT, 256);
        setText(text);
    }

    public JCRMTextField() {
        this(DEFAULT, 256);
    }

    /**
     * Every other constructor ends here; a date or phone mask ignores the textLimit argument.
     */
    public JCRMTextField(char typeMask, int textLimit) {
        super();

        this.typeMask = typeMask;
        this.textLimit = textLimit;

        // set pattern
        switch (this.typeMask) {
            case DATE_FIELD:
                pattern = DATE_PATTERN;
                // The limit becomes 10 for the date template and 14 for the phone template, which
                // bounds the caret positions at which keyTyped writes digits.
                this.textLimit = pattern.length();
                break;
            case PHONE_NO_FIELD:
                pattern = PHONE_NO_PATTERN;
                this.textLimit = pattern.length();
                break;
            default:
                pattern = null;
                break;
        }

        if (pattern != null) {
            // Preloading the template makes the buffer as long as the displayed text, so digit
            // writes at caret positions below the limit land inside it.
            sb = new StringBuffer(pattern);
        }
        else {
            // Non-template masks start empty; the limit here is only an initial capacity.
            sb = new StringBuffer(this.textLimit);
        }

        setText(sb.toString());
        setCaretPosition(0);
        addFocusListener(this);
        firstTime = true;
        addKeyListener(this);
    }

    public void focusGained(FocusEvent e) {
        // Moves the caret to the end of the current text whenever the field gains focus.
        setCaretPosition(getText().length());
    }

    public void focusLost(FocusEvent e) {
        // nothing happens on lost
    }

    public char getMaskType() {
        return(typeMask);
    }

    public int getTextLimit() {
        return(textLimit);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Rebuilds the text from substrings around the caret or selection instead of relying on
        // the default key handling.
        if (JCRMUtil.useIbisLookAndFeel()) {
            // manually action key events on text fields
            int keyCode = e.getKeyCode();
            int caretPos = getCaretPosition();
            String text = getText();
            String tmp1 = null;
            String tmp2 = null;

            switch (keyCode) {
                case(KeyEvent.VK_LEFT):
                    if (caretPos > 0) {
                        setCaretPosition(caretPos - 1);
                    }
                    break;
                case(KeyEvent.VK_RIGHT):
                    if (caretPos < text.length()) {
                        setCaretPosition(caretPos + 1);
                    }
                    break;
                case(KeyEvent.VK_BACK_SPACE):
                    // A selection is removed whole and the caret placed at its start; without one,
                    // only the single neighbouring character goes.
                    if (getSelectedText() != null) {
                        tmp1 = getText().substring(0, getSelectionStart());
                        tmp2 = getText().substring(getSelectionEnd(), getText().length());
                        setCaretPosition(getSelectionStart());
                        setText(tmp1 + tmp2);
                    }
                    else if (caretPos > 0) {
                        // Drops the character before the caret: text "abc" with caret 2 becomes
                        // "ac" with caret 1.
                        tmp1 = text.substring(0, caretPos - 1);
                        tmp2 = text.substring(caretPos, text.length());
                        setText(tmp1 + tmp2);
                        setCaretPosition(caretPos - 1);
                    }
                    break;
                case(KeyEvent.VK_DELETE):
                    if (getSelectedText() != null) {
                        tmp1 = getText().substring(0, getSelectionStart());
                        tmp2 = getText().substring(getSelectionEnd(), getText().length());
                        setCaretPosition(getSelectionStart());
                        setText(tmp1 + tmp2);
                    }
                    else if (caretPos < text.length()) {
                        tmp1 = text.substring(0, caretPos);
                        tmp2 = text.substring(caretPos + 1, text.length());
                        setText(tmp1 + tmp2);
                        setCaretPosition(caretPos);
                    }
                    break;
            }
        }
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        int caretPosition = getCaretPosition();

        switch (typeMask) {
            // valid dates only
            case DATE_FIELD:
                // Numpad key codes are mapped to the matching top-row key codes before the digit
                // test.
                if (isNumpadNumberKey(e.getKeyCode())) {
                    c = convertNumpadNumberKey(c);
                }
                if (c >= '0' && c <= '9' && caretPosition < 10) {
                    // At caret 2 or 5 the caret first steps one place right, so the digit lands at
                    // index 3 or 6. For example, caret 2 and '1' writes '1' at index 3 and leaves
                    // the caret at 4.
                    if (caretPosition == 2 || caretPosition == 5) {
                        sb.setCharAt(++caretPosition, '/');
                    }
                    sb.setCharAt(caretPosition, c);
                    caretPosition++;
                }
                else if (c == '\b') {
                    // Backspace puts the template character back at the caret; caret 0 restores
                    // 'M'.
                    caretPosition = getCaretPosition();
                    sb.setCharAt(caretPosition, pattern.charAt(caretPosition));

                    // At caret 3 or 6 the caret is moved back one place, to 2 or 5.
                    if (caretPosition == 3 || caretPosition == 6) {
                        caretPosition--;
                    }
                }
                // The buffer replaces the text and the event is consumed, so the field shows only
                // what the buffer holds.
                this.setText(sb.toString());
                this.setCaretPosition(caretPosition);
                e.consume();
                break;

            case HEX_FIELD:
                if (isNumpadNumberKey(e.getKeyCode())) {
                    c = convertNumpadNumberKey(c);
                }
                // Only 0-9 and upper-case A-F pass; lower-case letters and all other characters
                // are consumed and never inserted.
                if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F')) {
                } else {
                    e.consume();
                }
                // When the caret sits exactly at the limit, even valid characters are consumed.
                if (caretPosition == textLimit) {
                    e.consume();
                }
                break;

            // phone numbers only
            case PHONE_NO_FIELD:
                if (isNumpadNumberKey(e.getKeyCode())) {
                    c = convertNumpadNumberKey(c);
                }
                // Template characters before the next '#' slot are copied, then the digit fills
                // that slot. Caret 0 and '5' writes '(' at 0 and '5' at 1, leaving the caret at 2.
                // Caret 4 copies ')' and ' ' and puts the digit at index 6.
                if (c >= '0' && c <= '9' && caretPosition < textLimit) {
                    while (pattern.charAt(caretPosition) != '#') {
                        sb.setCharAt(caretPosition, pattern.charAt(caretPosition));
                        caretPosition++;
                    }
                    sb.setCharAt(caretPosition++, c);
                }
                else if (c == '\b') {
                    // Backspace restores the template character at the caret; the caret itself
                    // does not move.
                    caretPosition = getCaretPosition();
                    sb.setCharAt(caretPosition, pattern.charAt(caretPosition));
                }
                this.setText(sb.toString());
                this.setCaretPosition(caretPosition);
                e.consume();
                break;

            // anything alpha-numeric will be processed
            default:
                // Here the character value, not the key code, is checked against the numpad
                // key-code range.
                if (isNumpadNumberKey(c)) {
                    c = convertNumpadNumberKey(c);
                }
                // Below the limit nothing is consumed, because the empty branches only sort
                // characters. At exactly the limit every earlier test fails, so the fallback
                // consumes any character.
                if ((c >= 'A' && c <= 'Z') && caretPosition < textLimit) {
                }
                else if ((c >= 'a' && c <= 'z') && caretPosition < textLimit) {
                }
                else if ((c >= '0' && c <= '9') && caretPosition < textLimit) {
                }
                else {
                    if (caretPosition == textLimit) {
                        e.consume();
                    }
                }
                break;
        }
    }

    public void setMaskType(char typeMask) {
        // Only the stored mask changes; pattern, buffer and limit keep the values set up by the
        // constructor.
        this.typeMask = typeMask;
    }

    public void setTextLimit(int textLimit) {
        this.textLimit = textLimit;
    }

    public static boolean isNumpadNumberKey(int keyCode) {
        boolean isNumpad = false;
        if (keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9) {
            isNumpad = true;
        }
        return isNumpad;
    }

    public static int convertNumpadNumberKey(int keyCode) {
        int newCode = keyCode;
        // Maps VK_NUMPAD0..9 to VK_0..9; any other value is returned unchanged.
        switch (keyCode) {
            case KeyEvent.VK_NUMPAD0:
                newCode = KeyEvent.VK_0;
                break;
            case KeyEvent.VK_NUMPAD1:
                newCode = KeyEvent.VK_1;
                break;
            case KeyEvent.VK_NUMPAD2:
                newCode = KeyEvent.VK_2;
                break;
            case KeyEvent.VK_NUMPAD3:
                newCode = KeyEvent.VK_3;
                break;
            case KeyEvent.VK_NUMPAD4:
                newCode = KeyEvent.VK_4;
                break;
            case KeyEvent.VK_NUMPAD5:
                newCode = KeyEvent.VK_5;
                break;
            case KeyEvent.VK_NUMPAD6:
                newCode = KeyEvent.VK_6;
                break;
            case KeyEvent.VK_NUMPAD7:
                newCode = KeyEvent.VK_7;
                break;
            case KeyEvent.VK_NUMPAD8:
                newCode = KeyEvent.VK_8;
                break;
            case KeyEvent.VK_NUMPAD9:
                newCode = KeyEvent.VK_9;
                break;

        }
        return newCode;
    }

    public static char convertNumpadNumberKey(char keyCode) {
        // The char is cast to int, so its numeric value is compared against the numpad key codes.
        return (char) convertNumpadNumberKey((int) keyCode);
    }

}
