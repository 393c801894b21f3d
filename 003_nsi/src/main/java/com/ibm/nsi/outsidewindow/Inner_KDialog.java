package com.ibm.nsi.outsidewindow;

import com.ibm.nsi.common.misc.SGButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The dialog behind KDialog, used in place of JOptionPane.
 * It shows a block of text between the title bar and a button bar
 * with up to three buttons, and is centered over its parent where possible.
 */
class Inner_KDialog extends JDialog implements ActionListener {
    private JFrame parent = null;
    private Component containingComponent = null;
    
    private SGButton button1 = null;
    private SGButton button2 = null;
    private SGButton button3 = null;
    
    private int numLines = 0;
    private int longestLine = 0; //how long is the longest line (in pixels)?
    private int titleLength = 0;
    
    //button that closed the dialog: 1, 2 or 3 (0 if none)
    int buttonClicked = 0;
    
    private FontMetrics fm = null;
    
    private static int TEXT_STRING_LENGTH = 400;
    
    private int buttonFocus = 1;
    
    /**
     * Dialog showing each line of the text as its own label.
<PRE>
     * @param parent     The JFrame that this Dialog is associated with.
     * @param title      The title bar string
     * @param text       The text buffer between JLabel border and buttons
     * @param modal      The modal flag.
     * @param button1Text The text on button 1 (required)
     * @param button2Text The text on button 2 (optional, may be null or zero-size)
     * @param button3Text The text on button 3 (optional, may be null or zero-size; only used with button 2)
     * @param scrollIncr The pixels to increment per click in scrolled areas.
     * @param bg         The background color
     * @param textFont   The Font for the text
     * @param buttonFont The Font for the button text
</PRE>
     */

    Inner_KDialog(JFrame parent, Component containingComponent,
    String title, String text, boolean modal,String button1Text,
    String button2Text, String button3Text, int scrollIncr,
    Color bg, Font textFont, Font buttonFont) {
        //title, modality
        super(parent,title,modal);
        this.parent = parent;
        this.containingComponent = containingComponent;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(bg);
        //Figure out the longest line of text and the number of lines we are talking about
        //need it to compute our minimum size
        fm = this.containingComponent.getFontMetrics(this.containingComponent.getFont());
        // The title width feeds getPreferredSize, which adds 100 pixels for the title bar's icons
        // and buttons.
        titleLength = fm.stringWidth(title);
        
        //The text
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel,BoxLayout.Y_AXIS));
        textPanel.setBackground(bg);
        
        // The text is split on each newline into one label per line; the widest line, measured
        // with the containing component's font, sets the dialog width.
        int baseIndex = 0;
        int lastLineEnd = -1;
        String workStr = "";
        
        // A blank label above the text gives a line of space and counts as the first line.
        textPanel.add(new JLabel("  "));
        numLines = 1;
        
        //Find all the individual lines within the big collection
        int count = 0;
        // A text with no newline skips this loop and becomes the single label added after it.
        while ( (lastLineEnd = text.indexOf("\n", baseIndex)) >= 0) {
            // Each line is indented by two spaces, and those spaces are included in its measured
            // width.
            workStr = "  " + text.substring(baseIndex,lastLineEnd);
            textPanel.add(new JLabel(workStr));
            numLines++;
            if (fm.stringWidth(workStr) > longestLine) {
                longestLine = fm.stringWidth(workStr);
            }
            //skip the new line and keep going
            baseIndex = lastLineEnd+1;
            // This count is never read; numLines is what sizes the dialog.
            count++;
        }
        
        //Get the rest of it...
        workStr = "  " + text.substring(baseIndex);
        
        // The part after the last newline is always added, even when it is empty, so a text ending
        // in a newline still gets a trailing blank label.
        textPanel.add(new JLabel(workStr));
        numLines++;
        if (fm.stringWidth(workStr) > longestLine) {
            longestLine = fm.stringWidth(workStr);
        }
        
        //Now set it into a JScrollPane
        JScrollPane scroller = new JScrollPane(textPanel);
        // Without borders the scroller blends into the background, and the width allowance in
        // getPreferredSize leaves no room for them.
        scroller.setBorder(null);
        scroller.setViewportBorder(null);
        scroller.getVerticalScrollBar().setUnitIncrement(scrollIncr);
        scroller.getHorizontalScrollBar().setUnitIncrement(scrollIncr);
        
        
        //add the guy containing the text (goes into viewport usually)
        getContentPane().add(scroller,"Center");
        
        //Buttons
        button1 = new SGButton(button1Text);
        button1.addActionListener(this);
        button1.setBackground(bg);
        // Button 2 is made only for non-empty text, and button 3 only when button 2 exists, so a
        // button 3 text with no button 2 is dropped.
        if (button2Text != null && button2Text.length() > 0) {
            button2 = new SGButton(button2Text);
            button2.addActionListener(this);
            button2.setBackground(bg);
            if (button3Text != null && button3Text.length() > 0) {
                button3 = new SGButton(button3Text);
                button3.addActionListener(this);
                button3.setBackground(bg);
            }
        }
        
        //Have to Y the outer one because we need two rows as JLabel
        //is fixed height and Button is too!!
        
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel,BoxLayout.Y_AXIS));
        outerPanel.setBackground(bg);
        
        JPanel bbb = new JPanel();
        bbb.setLayout(new BoxLayout(bbb,BoxLayout.X_AXIS));
        bbb.setBackground(bg);
        
        // Glue on both sides centers the buttons; the 15 pixel struts space them.
        bbb.add(Box.createHorizontalGlue());
        bbb.add(button1);
        if (button2 != null) {
            bbb.add(Box.createHorizontalStrut(15));
            bbb.add(button2);
        }
        if (button3 != null) {
            bbb.add(Box.createHorizontalStrut(15));
            bbb.add(button3);
        }
        bbb.add(Box.createHorizontalGlue());
        
        outerPanel.add(Box.createVerticalStrut(5));
        outerPanel.add(bbb);
        outerPanel.add(Box.createVerticalStrut(10));
        getContentPane().add(outerPanel,"South");
        
        //Set size to what we calculated during textPanel
        setSize(getPreferredSize());
        // This comes after setSize because figureOutLocation centers using getSize.
        setLocation(figureOutLocation());
        addWindowListener(new FocusWindowListener());
        // Focus is only applied when the window is activated, in FocusWindowListener.
        setButtonFocus(1);
    }
    
    /**
     * This version shows the text in a wrapping, non-selectable text area -- for longer bodies of text.<BR>
     * The number of lines is estimated from the text width at a fixed line length
     * plus the explicit line breaks.  The text block scrolls if it cannot fit.
     * The buttons stay still.
<PRE>
     * @param parent     The JFrame that this Dialog is associated with.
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

    Inner_KDialog(JFrame parent, Component containingComponent,
    String title, String text, boolean modal,String button1Text,
    String button2Text, int scrollIncr,
    Color bg, Font textFont, Font buttonFont, Color textColor)
    {
        //title, modality
        super(parent,title,modal);
        this.parent = parent;
        this.containingComponent = containingComponent;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(bg);
        //Figure out the longest line of text and the number of lines we are talking about
        //need it to compute our minimum size
        fm = this.containingComponent.getFontMetrics(this.containingComponent.getFont());
        titleLength = fm.stringWidth(title);
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel,BoxLayout.Y_AXIS));
        textPanel.setBackground(bg);
        
        JTextArea jta = new JTextArea();
        jta.setText(text);
        jta.setFont(textFont);
        jta.setForeground(textColor);
        //disabled so the text cannot be selected
        jta.setEnabled(false);
        jta.setDisabledTextColor(textColor);
        
        jta.setBackground(bg);
        jta.setEditable(false);
        jta.setWrapStyleWord(true);
        jta.setLineWrap(true);
        
        //Everything is based on a fixed maximum line length and the resulting number of lines
        longestLine = this.TEXT_STRING_LENGTH;
        
        // The line estimate measures the whole text as one string, e.g. 1000 pixels / 400 = 2,
        // plus 1 for the 200 pixel remainder, makes 3 lines.
        int bigLength = fm.stringWidth(text);
        // The estimate uses the containing component's font metrics, not textFont, so with a
        // larger textFont it can undercount and the text scrolls.
        numLines += bigLength / longestLine;
        //have to add a line if there's a remainder
        if (bigLength % longestLine != 0) {
            numLines++;
        }
        
        int lineStart = 0;
        int lastLineEnd = -1;
        int count = 0;
        
        //Count the explicit line breaks
        while ( (lastLineEnd = text.indexOf("\n", lineStart)) >= 0) {
            // Each explicit newline adds a line on top of the width estimate, since a break starts
            // a new row regardless of width.
            numLines++;
            //skip the new line and keep going
            lineStart = lastLineEnd+1;
            count++;
        }
        
        //Now set it into a JScrollPane
        JScrollPane scroller = new JScrollPane(jta);
        scroller.setBorder(null);
        scroller.setViewportBorder(null);
        scroller.getViewport().add(jta, null);
        scroller.getVerticalScrollBar().setUnitIncrement(scrollIncr);
        scroller.getHorizontalScrollBar().setUnitIncrement(scrollIncr);
        
        //Space at top
        textPanel.add(new JLabel("  "));
        // The blank labels above and below the scroller each count as a line, so they are included
        // in the height.
        numLines++;
        
        textPanel.add(scroller);
        //Space at bottom
        textPanel.add(new JLabel("  "));
        numLines++;
        
        //NEED to box it so does not get stretched
        Box textPanelBox = Box.createHorizontalBox();
        textPanelBox.setBackground(bg);
        textPanelBox.add(Box.createHorizontalStrut(10));
        textPanelBox.add(textPanel);
        textPanelBox.add(Box.createHorizontalStrut(10));
        //add the guy containing the text (goes into viewport usually)
        getContentPane().add(textPanelBox,"Center");
        
        //Buttons
        button1 = new SGButton(button1Text);
        button1.addActionListener(this);
        button1.setBackground(bg);
        if (button2Text != null && button2Text.length() > 0) {
            button2 = new SGButton(button2Text);
            button2.addActionListener(this);
            button2.setBackground(bg);
        }
        
        //Have to Y the outer one because we need two rows as JLabel
        //is fixed height and Button is too!!
        
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel,BoxLayout.Y_AXIS));
        outerPanel.setBackground(bg);
        
        JPanel bbb = new JPanel();
        bbb.setLayout(new BoxLayout(bbb,BoxLayout.X_AXIS));
        bbb.setBackground(bg);
        
        bbb.add(Box.createHorizontalGlue());
        bbb.add(button1);
        if (button2 != null) {
            bbb.add(Box.createHorizontalStrut(15));
            bbb.add(button2);
        }
        bbb.add(Box.createHorizontalGlue());
        
        outerPanel.add(Box.createVerticalStrut(5));
        outerPanel.add(bbb);
        outerPanel.add(Box.createVerticalStrut(10));
        getContentPane().add(outerPanel,"South");
        
        //Set size to what we calculated during textPanel
        setSize(getPreferredSize());
        setLocation(figureOutLocation());
        addWindowListener(new FocusWindowListener());
        setButtonFocus(1);
    }
    
    
    /**
     * This version uses a URL to bring in the text.  It scrolls.  The buttons stay still.
<PRE>
     * @param parent     The JFrame that this Dialog is associated with.
     * @param title      The title bar string
     * @param text       The text to show at bottom of the dialog
     * @param textResource The URL for the resource to get the text from.
     * @param modal      The modal flag.
     * @param button1Text The text on button 1 (required)
     * @param button2Text The text on button 2 (optional, may be null or zero-size)
     * @param scrollIncr The pixels to increment per click in scrolled areas (not used here).
     * @param bg         The background color
     * @param textFont   The Font for the text
     * @param buttonFont The Font for the button text
     * @param textColor  The Color for the text
     * @param outsideWindowInterface passed to the AccessibleJScrollPane holding the text
</PRE>
     */
    Inner_KDialog(JFrame parent, Component containingComponent, String title, String text, URL textResource, boolean modal,
    String button1Text, String button2Text, int scrollIncr, Color bg,
    Font textFont, Font buttonFont, Color textColor, OutsideWindowInterface outsideWindowInterface) {
        //title, modality
        super(parent,title,modal);
        this.parent = parent;
        this.containingComponent = containingComponent;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(bg);
        //Figure out the title width, needed to compute our minimum size
        fm = this.containingComponent.getFontMetrics(this.containingComponent.getFont());
        titleLength = fm.stringWidth(title);
        
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setBackground(bg);
        
        //The scrolled page
        JTextPane jta = new JTextPane();
        jta.setFont(textFont);
        jta.setForeground(textColor);
        jta.setEditable(false);
        jta.setEnabled(false);
        jta.setDisabledTextColor(textColor);
        // The pane background is black rather than bg, so textColor has to contrast with black.
        jta.setBackground(Color.black);
        
        // If the page cannot be loaded the error is printed and the dialog still opens, with an
        // empty pane.
        try {
            jta.setPage(textResource);
        } catch (Exception e) {
            System.err.println("KDialog: " + e);
        }
        
        AccessibleJScrollPane pane = new AccessibleJScrollPane(outsideWindowInterface);
        pane.setBorder(new SGEtchedBorder());
        pane.getViewport().add(jta);
        pane.setViewportBorder(null);
        pane.setBackground(bg);
        
        //The text shown below the scrolled page
        JLabel textLabel = new JLabel(text);
        textLabel.setForeground(textColor);
        
        //Put it under the scrolled text things
        Box balloon2 = Box.createHorizontalBox();
        balloon2.setBackground(bg);
        balloon2.add(textLabel);
        balloon2.add(Box.createHorizontalGlue());
        
        textPanel.add(new JLabel("  "));
        textPanel.add(pane);
        // The blank label gives space between the scroller and the label below it.
        textPanel.add(new JLabel("  ")); //gives a space between the scroller and the label
        textPanel.add(balloon2);
        
        //NEED to box it so does not get stretched
        Box textPanelBox = Box.createHorizontalBox();
        textPanelBox.setBackground(bg);
        textPanelBox.add(Box.createHorizontalStrut(10));
        textPanelBox.add(textPanel);
        textPanelBox.add(Box.createHorizontalStrut(10));
        //add the guy containing the text (goes into viewport usually)
        getContentPane().add(textPanelBox,"Center");
        
        //Buttons
        button1 = new SGButton(button1Text);
        button1.addActionListener(this);
        button1.setBackground(bg);
        if (button2Text != null && button2Text.length() > 0) {
            button2 = new SGButton(button2Text);
            button2.addActionListener(this);
            button2.setBackground(bg);
        }
        
        //Have to Y the outer one because we need two rows as JLabel
        //is fixed height and Button is too!!
        
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel,BoxLayout.Y_AXIS));
        outerPanel.setBackground(bg);
        
        JPanel bbb = new JPanel();
        bbb.setLayout(new BoxLayout(bbb,BoxLayout.X_AXIS));
        bbb.setBackground(bg);
        
        bbb.add(Box.createHorizontalGlue());
        bbb.add(button1);
        if (button2 != null) {
            bbb.add(Box.createHorizontalStrut(15));
            bbb.add(button2);
        }
        bbb.add(Box.createHorizontalGlue());
        
        outerPanel.add(Box.createVerticalStrut(5));
        outerPanel.add(bbb);
        outerPanel.add(Box.createVerticalStrut(10));
        getContentPane().add(outerPanel,"South");
        
        //Set size to what we calculated during textPanel
        setSize(getPreferredSize());
        setLocation(figureOutLocation());
        addWindowListener(new FocusWindowListener());
        setButtonFocus(1);
    }
    
    /**
     * The size of the dialog, from the longest line, the title width and the
     * number of lines calculated in the constructor, limited to the screen size.
     */
    public Dimension getPreferredSize() {

        //We need to allow room for the buttons and the scroller and the borders and stuff
        int minWidth = 225;
        int minHeight= 125;
        //Did we get something too wide?
        if ((longestLine+35) > minWidth) {
            minWidth = longestLine + 35;
        }
        //Might the title bar be the widest thing?
        if ((titleLength+100) > minWidth) {
            minWidth = titleLength + 100;
        }
        
        // The height is one font height per line plus descent and 85 pixels for the title and
        // button bars, e.g. 5 lines at 15 pixels, descent 3: 75 + 3 + 85 = 163.
        if ((fm.getHeight() * numLines) + fm.getMaxDescent() + 85 > minHeight) {
            minHeight = (fm.getHeight() * numLines) + fm.getMaxDescent() + 85;
        }
        //Don't get bigger than the screen
    	java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
		java.awt.Dimension screenDimension = tk.getScreenSize();
		
        // Each dimension is capped to the screen independently, so a capped dialog scrolls its
        // text.
        if (minWidth > screenDimension.width) { minWidth = screenDimension.width; }
        if (minHeight > screenDimension.height) { minHeight = screenDimension.height; }

        return new Dimension(minWidth,minHeight);
    }
    
    /**
     * Sets where we should be located.
     * If we fit within the parent, center over it.
     * If we fit in neither dimension, center on the screen.
     * Otherwise center over the parent in the dimension that fits, and in the
     * other one stay centered over the parent if that keeps us on screen,
     * else center on the screen.
     */
    private Point figureOutLocation() {
        Point location = new Point(0,0);
        
        // The screen size is read each time rather than cached, so it reflects the current
        // display.
        java.awt.Dimension screenDimension = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Dimension mySize = getSize();
        java.awt.Dimension parentSize = parent.getSize();
        java.awt.Point parentLocation = parent.getLocation();
        
        //If we are as big as the screen, stay at 0,0
        if (! mySize.equals(screenDimension)) {
            //We fit in the parent in both dimensions
            if ( (mySize.width <= parentSize.width) && (mySize.height <= parentSize.height) ) {
                // Centering over the parent, e.g. parent at x 100 and width 800 with a 300 wide
                // dialog: 100 + 250 = 350.
                location = new Point(parentLocation.x + ( (parentSize.width-mySize.width)/2 ),
                parentLocation.y + ( (parentSize.height-mySize.height)/2 ));
            }
            else { //We won't fit in parent in at least one dimension
                if (mySize.width > parentSize.width && mySize.height > parentSize.height) {
                    //Bigger than the parent both ways: center on the screen
                    location = new Point((screenDimension.width - mySize.width) / 2,
                    (screenDimension.height - mySize.height) / 2);
                }
                else if (mySize.width <= parentSize.width) {
                    //We might fall off the top of the screen, so compute the value we
                    //would be at (based on parent) and the value we would be at
                    //(based on screen).  Use the one that fits.
                    int y1 = 0;
                    int y2 = (screenDimension.height - mySize.height) / 2;
                    //See what my X would be
                    int x  = parentLocation.x + ( (parentSize.width-mySize.width)/2 );
                    
                    //What would top be if take parent into account?
                    y1 = parentLocation.y - ( (mySize.height - parentSize.height) / 2 );
                    
                    if (y1 >= 0 && ((y1+mySize.height) <= screenDimension.height) ) {
                        y2 = y1;
                    }
                    location = new Point(x,y2);
                }
                else{
                    //We might fall off the left of the screen, so compute the value we
                    //would be at (based on parent) and the value we would be at
                    //(based on screen).  Use the one that fits.
                    int x1 = 0;
                    int x2 = (screenDimension.width - mySize.width) / 2;
                    //See what my Y would be
                    int y  = parentLocation.y + ( (parentSize.height-mySize.height)/2 );
                    
                    //What would left be if take parent into account?
                    x1 = parentLocation.x - ( (mySize.width - parentSize.width) / 2 );
                    
                    if (x1 >= 0 && ((x1+mySize.width) <= screenDimension.width) ) { x2 = x1; }
                    location = new Point(x2,y);
                }
            }//too big to fit in parent
        }//not same as screen size
        return location;
    }
    
    /**
     * Which button gets the focus when the dialog is activated.  Default is 1.
     */
    
    void setButtonFocus(int which) {
        buttonFocus = which;
    }
    
    /**
     * This is where we figure out which button was pressed.  Then we set
     * 1, 2 or 3 so the caller can find out what happened, and close.
     */
    public void actionPerformed(ActionEvent ae) {
        // The source is compared by identity, and buttons never made are null, so an event from
        // elsewhere leaves buttonClicked at 0.
        if (ae.getSource() == button1) {
            buttonClicked = 1;
            dispose();
        }
        else if (ae.getSource() == button2) {
            buttonClicked = 2;
            dispose();
        }
        else if (ae.getSource() == button3) {
            buttonClicked = 3;
            dispose();
        }
    }
    
    /**
     * Sets the button focus when activated and keeps the dialog in front.
     */
    class FocusWindowListener implements WindowListener
    {
        private boolean isClosing = false;
        
        /**
         * This will set the focus on button1, button2 or button3.
         * Any other value means button 1.
         */
        
        public void windowActivated(WindowEvent evt)
        {
            // The focus request is deferred until the activation has finished, so that the request
            // is not lost.
            SwingUtilities.invokeLater( new Runnable()
            {public void run() {
                switch(buttonFocus) {
                    case 1:
                        if (button1 != null) button1.requestFocus();break;
                    case 2:
                        if (button2 != null) button2.requestFocus();break;
                    case 3:
                        if (button3 != null) button3.requestFocus();break;
                    default:
                        if (button1 != null) button1.requestFocus();break;
                }
            }});
        }
        
        /** If we were shown over a JDialog, send that one to the back. */
        
        public void windowClosed(WindowEvent evt)
        {
            // Only a containing JDialog is sent back; a containing JFrame is left in place.
            if (containingComponent instanceof JDialog) { ((Window)containingComponent).toBack(); }
        }
        
        /**
         * Remember that we are closing, so windowDeactivated disposes
         * instead of bringing us to the front.
         **/
        public void windowClosing(WindowEvent evt)
        {
            isClosing = true;
        }
        
        /**
         * Keeps the dialog on top instead of letting it go under other windows.
         **/
        public void windowDeactivated(WindowEvent evt) {
            //if not closing, just get in front
            if (!isClosing) {
                // Bringing the dialog to the front on every deactivation keeps it above other
                // windows of the application for as long as it is open.
                toFront();
            }
            else { //we are closing
                // Once the window is closing, deactivation disposes it instead of pulling it back
                // to the front.
                dispose();
            }
        }
        
        public void windowOpened     (WindowEvent evt) {}
        
        public void windowDeiconified(WindowEvent evt) {}
        public void windowIconified(WindowEvent evt) {}
    }
}
