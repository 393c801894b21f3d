package com.ibm.nsi.outsidewindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;

import javax.swing.JFrame;

/**
 * KDialog - a custom dialog which replaces JOptionPane.
<PRE>
What you pass to it is the calling component (so we can find the center), the
Font for the text, the Font for the button, and the text buffer that you want between
the title bar and the button bar.  It can have up to three buttons.
</PRE>
Call show() to display it, then getButtonClicked() to find out which button closed it.
 */
public class KDialog	{
	
	//shared by all dialogs: the first caller's JFrame, or a new empty one
	private static JFrame parent = null;
	
	private Inner_KDialog inner_KDialog = null;
	
	/**
	 * Constructor for KDialog with up to two buttons.  Call show to display it.
	<PRE>
	 * @param caller     The Component that this Dialog is associated with.
	 * @param title      The title bar string
	 * @param text       The text buffer between JLabel border and buttons
	 * @param modal      The modal flag.
	 * @param button1Text The text on button 1 (required)
	 * @param button2Text The text on button 2 (optional, may be null or zero-size)
	 * @param scrollIncr The pixels to increment per click in scrolled areas.
	 * @param bg         The background color
	 * @param textFont   The Font for the text
	 * @param buttonFont The Font for the button text
	</PRE>
	 */
	
	public KDialog(Component caller,
                   String title,
                   String text,
                   boolean modal,
                   String button1Text,
                   String button2Text,
                   int scrollIncr,
                   Color bg,
                   Font textFont,
                   Font buttonFont)
	{  this(caller,
            title,
            text,
            modal,
            button1Text,
            button2Text,
            null,
            scrollIncr,
            bg,
            textFont,
            buttonFont);
	}
	
	/**
	 * Constructor for KDialog with up to three buttons.  Call show to display it.
	<PRE>
	 * @param caller     The Component that this Dialog is associated with.
	 * @param title      The title bar string
	 * @param text       The text buffer between JLabel border and buttons
	 * @param modal      The modal flag.
	 * @param button1Text The text on button 1 (required)
	 * @param button2Text The text on button 2 (optional, may be null or zero-size)
	 * @param button3Text The text on button 3 (optional, may be null or zero-size)
	 * @param scrollIncr The pixels to increment per click in scrolled areas.
	 * @param bg         The background color
	 * @param textFont   The Font for the text
	 * @param buttonFont The Font for the button text
	</PRE>
	 */
	public KDialog(Component caller,
                   String title,
                   String text,
                   boolean modal,
                   String button1Text,
                   String button2Text,
                   String button3Text,
                   int scrollIncr,
                   Color bg,
                   Font textFont,
                   Font buttonFont)
	{
		// The shared parent is set once by the first dialog made; later callers reuse it even if
		// they are a different JFrame.
		if (parent == null) {
			
			if (caller instanceof javax.swing.JFrame) {
				parent = (javax.swing.JFrame)caller;
			}
			else{ //no JFrame, make one
				// A caller that is not a JFrame gets a new JFrame, never shown, as the owner,
				// which all later dialogs also use.
				parent = new JFrame();
			}
		}
		// The caller's font metrics size the dialog, so the caller must be non-null.
		inner_KDialog = new Inner_KDialog(parent,caller,title,text,modal,button1Text,button2Text,button3Text,scrollIncr,
		bg,textFont,buttonFont);
	}
	
	
	/**
	 * This version shows the text in a wrapping text area -- for longer bodies of text.<BR>
	 * The text block scrolls if it cannot fit.  The buttons stay still.
	<PRE>
	 * @param caller     The Component that this Dialog is associated with.
	 * @param title      The title bar string
	 * @param text       The text buffer between JLabel border and buttons
	 * @param modal      The modal flag.
	 * @param button1Text The text on button 1 (required)
	 * @param button2Text The text on button 2 (optional, may be null or zero-size)
	 * @param scrollIncr The pixels to increment per click in scrolled areas.
	 * @param bg         The background color
	 * @param textFont   The Font for the text
	 * @param buttonFont The Font for the button text
	 * @param textColor  The Color for the text
	</PRE>
	 */
	
	public KDialog(Component caller,
                   String title,
                   String text,
                   boolean modal,
                   String button1Text,
                   String button2Text,
                   int scrollIncr,
                   Color bg,
                   Font textFont,
                   Font buttonFont,
                   Color textColor)
	{
		if (parent == null) {
			
			if (caller instanceof javax.swing.JFrame) {
				parent = (javax.swing.JFrame)caller;
			}
			else{ //no JFrame, make one
				parent = new JFrame();
			}
		}
		inner_KDialog = new Inner_KDialog(parent,
                                          caller,
                                          title,
                                          text,
                                          modal,
                                          button1Text,
                                          button2Text,
                                          scrollIncr,
		bg,textFont,buttonFont,textColor);
	}
	
	/**
	 *
	 * This version uses a URL to bring in the text.  It scrolls.  The buttons stay still.
	<PRE>
	 * @param caller     The Component that this Dialog is associated with.
	 * @param title      The title bar string
	 * @param text       The text to show at bottom of the dialog
	 * @param textResource The URL for the resource to get the text from.
	 * @param modal      The modal flag.
	 * @param button1Text The text on button 1 (required)
	 * @param button2Text The text on button 2 (optional, may be null or zero-size)
	 * @param scrollIncr The pixels to increment per click in scrolled areas.
	 * @param bg         The background color
	 * @param textFont   The Font for the text
	 * @param buttonFont The Font for the button text
	 * @param textColor  The Color for the text
	 * @param outsideWindowInterface passed to the scroll pane holding the text
	</PRE>
	 */
	public KDialog(Component caller,
                   String title,
                   String text,
                   URL textResource,
                   boolean modal,
                   String button1Text,
                   String button2Text,
                   int scrollIncr,
                   Color bg,
                   Font textFont,
                   Font buttonFont,
                   Color textColor,
                   OutsideWindowInterface outsideWindowInterface)
	{
		if (parent == null) {
			if (caller instanceof javax.swing.JFrame) {
				parent = (javax.swing.JFrame)caller;
			}
			else{ //no JFrame, make one
				parent = new JFrame();
			}
		}
		
		inner_KDialog = new Inner_KDialog(parent, caller,  title,  text,  textResource,  modal,
		button1Text,  button2Text,  scrollIncr, bg,
		textFont,  buttonFont, textColor, outsideWindowInterface);
		
		
	}
	
	public void show()
	{
        // With a modal dialog this returns only after a button or close has disposed it, so
        // getButtonClicked can be read right after.
        inner_KDialog.show();
	}
	/**
	 * @return the button that closed the dialog (1, 2 or 3), or 0 if none
	 **/
	public int getButtonClicked()
	{
		// This is 0 if the dialog was closed without a button, or has not been closed yet.
		return inner_KDialog.buttonClicked;
	}
	public void setLocationRelativeTo(Component comp)
	{
        inner_KDialog.setLocationRelativeTo(comp);
	}
	public void setSize(Dimension prefSize)
	{
        // This overrides the size set at construction but does not move the dialog, so the
        // centering from construction may no longer hold.
        inner_KDialog.setSize(prefSize);
	}
	public void setLocation(int x, int y)
	{
        inner_KDialog.setLocation(x, y);
	}
	
	/**
	 * Set the button that gets the focus.
	<P>
		1 Button 1 gets focus<BR>
		2 Button 2 gets focus<BR>
		3 Button 3 gets focus<BR>
	Any other number means button 1.
	 */
	public void setButtonFocus(int which) { inner_KDialog.setButtonFocus(which); }

}
