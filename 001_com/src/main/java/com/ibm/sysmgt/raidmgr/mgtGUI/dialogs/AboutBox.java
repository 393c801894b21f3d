/*
 * Shows an about dialog whose middle pane holds localized title and notice text and scrolls it
 * upward by itself. Both constructors build the whole layout once through setUpGUI. When the
 * window opens, a Swing timer starts, and its ticks arrive at actionPerformed just as OK clicks
 * do; the method tells them apart by event source. doScroll moves the viewport one pixel per tick
 * and restarts the text below the visible area once it has scrolled past. Closing disposes the
 * dialog and stops the timer, and a Ctrl-click on the logo can switch the launcher into debug
 * mode.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class AboutBox extends CenteredDialog implements ActionListener {

	/**
	 * Visible height of the scrolling pane in pixels, and also how far below the top the text
	 * restarts after each pass.
	 */
	private static final int VIEWPORT_HEIGHT = 140;
	private static final int VIEWPORT_WIDTH = 400;
	/**
	 * Milliseconds the text stays still after the window opens before the first scroll step.
	 */
	private static final int INITIAL_SCROLL_DELAY = 4000;
	/**
	 * Milliseconds between one-pixel steps, so the text moves about 20 pixels per second.
	 */
	private static final int SCROLL_DELAY = 50;

    /**
     * Compared against the event source in actionPerformed to tell OK clicks from timer ticks.
     */
    JButton okButton;

    /**
     * Stays null when the JFrame constructor is used, which turns the Ctrl-click debug switch into
     * a no-op.
     */
    Launch launch;
    
    /**
     * Created only when the window opens, not in the constructor.
     */
    Timer timer;

	private JTextPane text;
	
	private JScrollPane copyright_panel; 
	
	/**
	 * Current vertical view offset in pixels; it is negative while the text is coming back in from
	 * below.
	 */
	private int scrollPosition = 0;
    
    public AboutBox(Launch launch) {
        super(launch, JCRMUtil.makeNLSString("aboutBoxName", null), true);
        this.launch = launch;
        setUpGUI();
    }
    
    public AboutBox(JFrame parent) {
        super(parent, JCRMUtil.makeNLSString("aboutBoxName", null), true);
        setUpGUI();
    }
    
    private void setUpGUI() {
        JPanel contentPane = new JPanel();
        setContentPane(contentPane);
        contentPane.setLayout(new BorderLayout());
        EtchedBorder etchedBorder = new EtchedBorder();
        
        contentPane.setBorder(etchedBorder);
        contentPane.setRequestFocusEnabled(false);
        
        JPanel ibmPanel = new JPanel();
        JLabel ibmImage = new JLabel(JCRMUtil.useIbisLookAndFeel() ? new JCRMImageIcon("ibis/ibis_about.gif") : new JCRMImageIcon("about.gif"));
        ibmPanel.add(ibmImage);

        // Returning false keeps the text pane from acting as its own focus cycle root, so focus
        // traversal stays with the dialog.
        text = new JTextPane() {
        	public boolean isFocusCycleRoot() {
        		return false;
        	}
        };
        
        // Matching the content pane background makes the read-only text look like part of the
        // dialog.
        text.setBackground(contentPane.getBackground());
        text.setEditable(false);

        String newLine = System.getProperty("line.separator");
        
        StringBuffer title = new StringBuffer();
        // Each capability line is followed by a blank line, and the last one by two, to separate
        // the title block from the body.
        title.append(JCRMUtil.getNLSString("aboutCapability1")).append(newLine).append(newLine);
        title.append(JCRMUtil.getNLSString("aboutCapability2")).append(newLine).append(newLine);
        title.append(JCRMUtil.getNLSString("aboutCapability3")).append(newLine).append(newLine).append(newLine);

        
        // Title style: centered, dark blue, 18-point sans-serif.
        SimpleAttributeSet titleSet = new SimpleAttributeSet();
        StyleConstants.setAlignment(titleSet, StyleConstants.ALIGN_CENTER);
        StyleConstants.setForeground(titleSet, Color.blue.darker());
        StyleConstants.setFontFamily(titleSet, "SansSerif");
        StyleConstants.setFontSize(titleSet, 18);

        StringBuffer sb = new StringBuffer();
        sb.append(JCRMUtil.getNLSString("aboutBoxString3")).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutBoxString4")).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutBoxString5")).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutBoxString6")).append(newLine).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutBoxString7")).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutBoxString8")).append(newLine).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutRSA1")).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutRSA2")).append(newLine).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutApache1")).append(newLine);
        sb.append(JCRMUtil.getNLSString("aboutApache2")).append(newLine);
        
        // Body style: centered sans-serif with no colour or size set, so the pane defaults apply.
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontFamily(sas, "SansSerif");
        
        try {
        	Document doc = text.getDocument();

        	// Replacing the paragraph attributes at the caret before each insert gives the
        	// inserted text that alignment; the order of set-then-insert is what keeps the title
        	// and body styled differently.
        	text.setParagraphAttributes(titleSet, true);
        	doc.insertString(doc.getLength(), title.toString(), titleSet);
        	
			text.setParagraphAttributes(sas, true);
			doc.insertString(doc.getLength(), sb.toString(), sas);
			
			// Moves the caret back to the start so the pane does not open scrolled to the end of
			// the inserted text.
			text.setCaretPosition(0);
        } catch (BadLocationException e) {
        	e.printStackTrace();
        }
        
		// With both scrollbars off, the only scrolling is the timer-driven movement of the
		// viewport.
		copyright_panel = new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        copyright_panel.setPreferredSize(new Dimension(VIEWPORT_WIDTH, VIEWPORT_HEIGHT));
        copyright_panel.setViewportBorder(null);
        copyright_panel.setBorder(null);
        // Backing-store mode keeps an offscreen copy of the view, so each one-pixel move can reuse
        // already painted pixels instead of repainting all the text.
        copyright_panel.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
        
        Box versionPanel = Box.createHorizontalBox();
        versionPanel.add(new JLabel(new JCRMImageIcon("java.gif")));
        versionPanel.add(Box.createHorizontalGlue());
        // The user version string is formatted into the localized version pattern.
        String version = JCRMUtil.makeNLSString("aboutBoxString2", new Object[]{new String(Constants.JCRM_USER_VERSION)});
        JLabel versionLabel = new JLabel(version);
        versionLabel.setFont(new Font("SansSerif", Font.PLAIN, 14));
        versionPanel.add(versionLabel);
        versionPanel.add(Box.createHorizontalGlue());
        okButton = new JButton(JCRMUtil.getNLSString("ok"));
        okButton.setSelected(true);
        versionPanel.add(okButton);
        versionPanel.add(Box.createHorizontalStrut(20));
        
        contentPane.add(ibmPanel, BorderLayout.NORTH);
        contentPane.add(copyright_panel, BorderLayout.CENTER);
        contentPane.add(versionPanel, BorderLayout.SOUTH);
        
        // Assistive tools get the version and the full body text as one name; the title text is
        // not included.
        text.getAccessibleContext().setAccessibleName(new StringBuffer().append(version).append(sb.toString()).toString());
        
        // Packing after all components are added lets the 400x140 preferred size of the text pane
        // shape the dialog.
        pack();
        // Disposing on close makes the window fire windowClosed, which is where the timer is
        // stopped.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        
        okButton.addActionListener(this);
        
        // Whenever the dialog itself gains focus, focus is passed straight to the OK button.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                okButton.requestFocus();
            }
        });
        
        addWindowListener(new WindowAdapter() {
        	public void windowOpened(WindowEvent we) {
				// The dialog is the timer's own listener, so each tick reaches actionPerformed and
				// falls through to doScroll.
				timer = new Timer(SCROLL_DELAY, AboutBox.this);
				timer.setInitialDelay(INITIAL_SCROLL_DELAY);
				timer.start();
        	}

			public void windowClosed(WindowEvent we) {
				// Stopping here keeps the timer from firing into a disposed dialog.
				timer.stop();
			}
        });
        
        // Ctrl-click on the logo turns on debug mode
        ibmImage.addMouseListener(new MouseAdapter() {
        	public void mouseClicked(MouseEvent e) {
        		if (e.isControlDown()) {
        			// Only a dialog built with a Launch can switch on debug mode; it then closes.
        			if (launch != null) {
        				launch.setDebugMode(true);
        				dispose();
        			}
        		}
        	}
        	
        });
    }
    
    /**
     * OK clicks close the dialog; every other event source, in practice the timer, advances the
     * scroll.
     */
    public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == okButton)
			dispose();
		else
			doScroll();
	}
	
	/**
	 * Example: if the text's preferred height is 500, the position climbs from 0 to 500 one pixel
	 * per tick and then jumps to -140. The text then re-enters from the bottom edge and is back at
	 * 0 after 140 more ticks, for a 640-tick cycle of 32 seconds at 50 ms.
	 */
	private void doScroll() {
		if (scrollPosition >= text.getPreferredSize().height) {
			scrollPosition = -(VIEWPORT_HEIGHT);
			copyright_panel.getViewport().setViewPosition(
				new Point(0, scrollPosition));
		}
		else {
			scrollPosition++;
		}
		copyright_panel.getViewport().setViewPosition(
			new Point(0, scrollPosition));;
	}
}
