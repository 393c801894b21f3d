package com.ibm.nsi.outsidewindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * A JButton that can show a different icon while it has keyboard focus,
 * change its text color on mouse rollover, draw its own focus rectangle,
 * and be kept from receiving focus.
 **/
public class KButton extends JButton {
    
    private boolean regularJButton = true;
    
    //icon shown while focused, and the icon it replaced
    private Icon hasFocusIcon = null;
    private Icon iconThatWasThereBeforeGotFocus = null;
    
    private JLabel textLineOne = null;
    private JLabel textLineTwo = null;
    private Color colorOfTextWhenMouseRollover = null;
    private Color defaultColorOfText = null;
    
    private Color focusPaintColor = Color.white;
    
    private boolean useCustomFocusPaint = false;
    
    //Whether this button may take the focus at all, independent of visible or enabled
    private boolean canReceiveFocus = true;
    
    public KButton()
    {
        super();
    }
    
    public KButton(Icon icon)
    {
        super(icon);
    }
    
    public KButton(String text)
    {
        super(text);
    }
    
    public KButton(String text, Icon icon)
    {
        super(text, icon);
    }
    
    /**
     * A button showing an icon with two lines of text over it.  The button is
     * sized to the icon.
     * @param normalJButtonIcon   The icon that goes in the JButton when it is normal.
     * @param theDefaultTextFont  The Font to be used for the text of the JButton
     * @param defaultColorOfText  The color of the text normally
     * @param colorOfTextWhenMouseRollover The color to use when the mouse rolls over us
     * @param topVerticalStrutOfTheText    The space above the text
     * @param topLineOfText                The first line of text
     * @param bottomLineOfText             The second line of text
     **/
    public KButton(Icon normalJButtonIcon, Font theDefaultTextFont, Color defaultColorOfText, Color colorOfTextWhenMouseRollover,
    int topVerticalStrutOfTheText, String topLineOfText, String bottomLineOfText)
    {
        super(normalJButtonIcon);
        // Clearing this flag turns on the focus icon swap and the rollover text color handling.
        regularJButton = false;
        this.colorOfTextWhenMouseRollover = colorOfTextWhenMouseRollover;
        this.defaultColorOfText = defaultColorOfText;
        
        // The two spaces indent each text line from the left edge of the icon.
        textLineOne = new JLabel("  " + topLineOfText);
        textLineOne.setForeground(this.defaultColorOfText);
        textLineOne.setFont(theDefaultTextFont);
        
        textLineTwo = new JLabel("  " + bottomLineOfText);
        textLineTwo.setForeground(this.defaultColorOfText);
        textLineTwo.setFont(theDefaultTextFont);
        
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        add(Box.createVerticalStrut(topVerticalStrutOfTheText));
        add(textLineOne);
        add(textLineTwo);
        
        // Fixing minimum, preferred and maximum to the icon size keeps layouts from stretching or
        // shrinking the button, so the text must fit in the icon.
        Dimension theSamDimension = new Dimension(normalJButtonIcon.getIconWidth(), normalJButtonIcon.getIconHeight());
        setMinimumSize(theSamDimension);
        setPreferredSize(theSamDimension);
        setMaximumSize(theSamDimension);
    }
    
    /**
     * Use our own focus rectangle instead of the JButton one.
     **/
    public void setUseCustomFocusPaint(boolean useCustomFocus)
    {
        useCustomFocusPaint = useCustomFocus;
        // This goes through the override below, so with custom focus on, the standard focus
        // painting is forced off.
        setFocusPainted(false);
    }
    
    public boolean isUseCustomFocusPaint() { return useCustomFocusPaint; }
    
    
    /**
     * Sets whether this button may receive the focus.
     */
    public void setReceiveFocus(boolean canGetFocus)
    {
        canReceiveFocus = canGetFocus;
    }
    
    /**
     * Only takes the focus if visible and allowed to.
     */
    public void requestFocus()
    {
        // Hidden or disallowed buttons ignore the request, which lets callers ask for focus
        // without checking.
        if (isVisible() && canReceiveFocus) {
            super.requestFocus();
        }
    }
    
    public boolean isFocusTraversable()
    {
        if (isVisible() && isEnabled() && canReceiveFocus) {
            return true;
        }
        else {
            return false;
        }
    }
    
    public boolean isRequestFocusEnabled()
    {
        if (isVisible() && isEnabled() && canReceiveFocus) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Passes the focus on before hiding.
     **/
    public void setVisible(boolean trueOrFalse)
    {
        // Focus is passed on before hiding, because a hidden component cannot keep it.
        if (trueOrFalse == false && hasFocus())
        {
            transferFocus();
        }
        super.setVisible(trueOrFalse);
    }
    
    /**
     * Runs a focus gained and a focus lost through the button so it looks unfocused again.
     **/
    public void resetFocus()
    {
        // The gained then lost pair runs the icon swap forward and back, restoring the normal
        // icon.
        processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
    }
    
    /**
     * @param hasFocusIcon   the icon for when the KButton has keyboard focus
     **/
    public void setKeyboardSelectedIcon(Icon hasFocusIcon)
    {
        // A focus icon turns this button into a non-regular one, so processFocusEvent swaps it in.
        regularJButton = false;
        this.hasFocusIcon = hasFocusIcon;
    }
    
    /**
     * @param focusPaintColor     the color of the custom focus rectangle
     **/
    public void setFocusPaintColor(Color focusPaintColor)
    {
        this.focusPaintColor = focusPaintColor;
        repaint();
    }
    
    /**
     * Always off while the custom focus paint is used.
     **/
    public void setFocusPainted(boolean trueOrFalse)
    {
        if (useCustomFocusPaint)
        {
            super.setFocusPainted(false);
        }
        else
        {
            super.setFocusPainted(trueOrFalse);
        }
    }
    
    
    /**
     * Set the text color for mouse rollover and the normal text color.
     **/
    public void setTextColors(Color rolloverColor, Color normalColor)
    {
        regularJButton = false;
        colorOfTextWhenMouseRollover = rolloverColor;
        defaultColorOfText = normalColor;
    }
    
    
    //Swaps in the focus icon while focused
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (!regularJButton) {
            if (e.getID() == FocusEvent.FOCUS_GAINED) {
                if (hasFocusIcon != null) {
                    // The current icon is saved first so that focus lost can put it back.
                    iconThatWasThereBeforeGotFocus = getIcon();
                    setIcon(hasFocusIcon);
                }
            }
            else if (e.getID() == FocusEvent.FOCUS_LOST) {
                if (hasFocusIcon != null) {
                    setIcon(iconThatWasThereBeforeGotFocus);
                    iconThatWasThereBeforeGotFocus = null;
                }
            }
        }
    }
    
    
    
    //Changes the text color on mouse rollover
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // Rollover coloring needs a non-regular button and a rollover color; the two-line labels
        // are set only when the two-line constructor made them.
        if ( (!regularJButton) && colorOfTextWhenMouseRollover != null ) {
            if (e.getID() == MouseEvent.MOUSE_ENTERED) {
                if (textLineOne != null) textLineOne.setForeground(colorOfTextWhenMouseRollover);
                if (textLineTwo != null) textLineTwo.setForeground(colorOfTextWhenMouseRollover);
                
                setForeground(colorOfTextWhenMouseRollover);
            }
            else if (e.getID() == MouseEvent.MOUSE_EXITED) {
                if (textLineOne != null) textLineOne.setForeground(defaultColorOfText);
                if (textLineTwo != null) textLineTwo.setForeground(defaultColorOfText);
                
                setForeground(defaultColorOfText);
            }
        }
    }
    
    /**
     * Draws the custom focus rectangle when focused.
     **/
    public void paint(Graphics graphics)
    {
        super.paint(graphics);
        
        if (useCustomFocusPaint)
        {
            // The rectangle is drawn inside the edges, 2 pixels from the left and 4 from the top,
            // e.g. a 100 by 40 button gives a 94 by 33 box.
            if ((hasFocus() && isRequestFocusEnabled() && isFocusTraversable()))
            {
                graphics.setColor(focusPaintColor);
                graphics.setPaintMode();
                Rectangle visibleRect = new Rectangle
                (2,4, getWidth()-6, getHeight()-7);
                graphics.drawRect(visibleRect.x,visibleRect.y, visibleRect.width, visibleRect.height);
            }
        }
    }
    
    public void setText(String t1, String t2) {
        // This works only on a button made by the two-line constructor; otherwise the labels are
        // null and this throws.
        textLineOne.setText("  " + t1);
        textLineTwo.setText("  " + t2);
    }
    
    
}//end KButton class
