package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * A dialog that is centered with respect to its parent frame. Its glass pane shows a
 * wait cursor and intercepts mouse clicks while the dialog is busy. A help browser
 * can be shown below the user content.
 */
 
public class CenteredDialog extends JDialog
implements HelpProviderIntf
{

	protected Frame frame;				// parent frame

	private JPanel contentPane;			// blank JPanel
	private HelpBrowser helpBrowser;	// for context-sensitive help
	private Container userContentPane;	// user supplied container
	private boolean helpPanelVisible;	// set to true when help panel is visible
	private JCRMHelpButton helpButton;	// help button
	protected Dimension locationOffset = new Dimension(0, 0);	// distance from centered location

	/**
	 * Creates a non-modal dialog.
	 */
	public CenteredDialog(Component parentComponent, String title)
	{
		this(parentComponent, title, false);
	}

	/**
	 * 
	 * @param parentComponent	The component that is required to find its frame.
	 * @param title	Dialog title.
	 * @param modal	Whether the dialog is modal.
	 */
	public CenteredDialog(Component parentComponent, String title, boolean modal)
	{
		// The frame is looked up again on the next line, so frame is always the owner passed to
		// the superclass.
		super(JCRMDialog.getFrameForComponent(parentComponent), title, modal);

		// store reference to owner
		frame = JCRMDialog.getFrameForComponent(parentComponent);
		
		// use the Swing look & feel (JFC)
		SwingUtilities.updateComponentTreeUI(this);

		// listen for Esc and close this Dialog
		this.addKeyListener( new KeyAdapter()
		{
			public void keyReleased( KeyEvent evt )
			{
				// The key char is compared with VK_ESCAPE; the escape character has the same
				// value.
				if (evt.getKeyChar() == KeyEvent.VK_ESCAPE)
				{
					setVisible(false);
					dispose();
				}
			}
		});

		// make glass pane change cursor
		Component glassPane = getGlassPane();
		// The wait cursor shows only while the glass pane is visible, which setBusy controls.
		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		glassPane.addMouseListener(
		    new MouseAdapter()
		    {
		    	// Nothing happens here, but the registered listener makes the visible glass pane
		    	// take mouse presses so they do not reach the controls below.
		    	public void mousePressed( MouseEvent evt ) {
		            // intercept clicks while busy
		    	}
		    }
		);

		// create users content pane
		userContentPane = new JPanel();
		userContentPane.setLayout(new BorderLayout());

		// create Dialog content pane
		contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		
		// attach the users content pane to the Dialog
		contentPane.add(userContentPane, BorderLayout.CENTER);
		
		// this sets the input content pane for JDialog
		super.setContentPane(contentPane);
		
		// create the help button
		helpButton = new JCRMHelpButton( this );

		// F1 opens help
		addKeyListener(helpButton.getF1KeyAdapter());
	}

	protected JCRMHelpButton getHelpButton() {
		return helpButton;
	}

	/**
	 * Replaces the user content pane shown in the center of the dialog.
	 */
	public void setContentPane(Container newContentPane)
	throws IllegalComponentStateException
	{
		// only lightweight containers are accepted
		if (!(newContentPane instanceof JComponent))
		{
			// Only JComponent instances are accepted; any other container is rejected here before
			// the old pane is removed.
			throw new IllegalComponentStateException("CenteredDialog accepts only lightweight containers");
		}

		//
		// add new content pane
		//

		// 1 remove old
		contentPane.remove(userContentPane);

		// 2 store reference
		userContentPane = newContentPane;

		// 3 add new
		contentPane.add(userContentPane, BorderLayout.CENTER);
	}

	public Container getContentPane()
	{
		// Callers get the user pane, not the outer pane that also holds the help browser.
		return userContentPane;
	}

	public static void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy)
	{
	    gbc.gridx = gx;
	    gbc.gridy = gy;
	    gbc.gridwidth = gw;
	    gbc.gridheight = gh;
	    // The int weights are widened to the double fields.
	    gbc.weightx = wx;
	    gbc.weighty = wy;
	}

	public void setBusy(boolean truth)
	{
		// Showing the glass pane both blocks clicks and shows the wait cursor.
		getGlassPane().setVisible(truth);
	}

	/**
	 * Show dialog with current frame
	 */
	public void setVisible(Component c)
	{
		// update frame
		frame = JCRMDialog.getFrameForComponent(c);

		this.setVisible(true);
	}

	/**
	 * Centers the dialog on its frame before showing it.
	 */
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			this.setSize(getPreferredSize());

			// 	first get size of frame/dialog
			Dimension frameSize = frame.getSize();
			Dimension size = this.getSize();

		    // Offset of the dialog's top-left corner from the frame's top-left corner. With an
		    // 800x600 frame and a 200x100 dialog this gives (300, 250).
		    Dimension position = new Dimension(
				(frameSize.width / 2) - (size.width / 2),
				(frameSize.height / 2) - (size.height / 2));

			Point location = new Point(0, 0);
			try
			{
				location = frame.getLocationOnScreen();
				location.x += (position.width + locationOffset.width);
				location.y += (position.height + locationOffset.height);
			}
			catch (IllegalComponentStateException e)
			{
				// The frame is not on screen, so the dialog is centered on the screen and
				// locationOffset is ignored.
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

				location.x += (screenSize.width / 2) - (size.width / 2);
				location.y += (screenSize.height / 2) - (size.height / 2);
			}

			// set location for this dialog
			this.setLocation(location);
		}

		// pack runs after setLocation and may change the size, so the centering used the size
		// before pack.
		this.pack();
		super.setVisible(visible);
	}

	/**
	 * 
	 * @param display - if true, the dialog height is also limited to the screen height.
	 */
	private void centerDialogToFrame(boolean display)
	{
		Dimension frameSize = frame.getSize();

		// 	finally get size of dialog
		Dimension size = this.getSize();

	    Dimension position = new Dimension(
			(frameSize.width / 2) - (size.width / 2),
			(frameSize.height / 2) - (size.height / 2));

		Point location = new Point(0, 0);
		try
		{
			location = frame.getLocationOnScreen();
			location.x += position.width;
			location.y += position.height;
		}
		catch (IllegalComponentStateException e)
		{
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			location.x += (screenSize.width / 2) - (size.width / 2);
			location.y += (screenSize.height / 2) - (size.height / 2);
		}

		if (!display) {
			// only set location and return
			this.setLocation(location);
			return;
		}

		// shrink the dialog to the screen height if it is taller than the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (size.height > screenSize.height)
		{
			// create new dialog dimensions that fit this platform
			this.setBounds(location.x, 0, size.width, screenSize.height);
		}
		else
		{
			// all fits to screen
			this.setLocation(location);
		}
	}

	// ################
	//	Help support
	// ################

	/**
	 * Activates the help browser.
	 * @param helpURL - the URL to display.
	 */
	public void activateHelp(URL helpURL) {
		activateHelp(new HelpURL(helpURL, HelpBrowser.CURRENT));
	}

	/**
	 * Activates the help browser.
	 * @param helpURL - the URL to display.
	 */
	public void activateHelp(HelpURL helpURL)
	{
		// The browser is created lazily and reused on later activations.
		if (helpBrowser == null) {
			helpBrowser = new HelpBrowser(this);

			// form a border for the help browser
			CompoundBorder border = new CompoundBorder(
				new EmptyBorder(5, 0, 0, 0), new EtchedBorder());

			helpBrowser.setBorder(new CompoundBorder(border, helpBrowser.getBorder()));
		}

		// display new URL
		helpBrowser.show(helpURL);

		// disable help button
		helpButton.setEnabled(false);

		// Guards against adding the browser a second time when another URL is shown while it is
		// already open.
		if (!helpPanelVisible) {
			// add help browser
			contentPane.add(helpBrowser, BorderLayout.SOUTH);
			helpPanelVisible = true;

			//
			// re-layout the container
			//
			pack();
			centerDialogToFrame(true);

			// update controls under JDialog
			invalidate();
			validateTree();
			repaint();
		}
	}

	/**
	 * Hides the help browser.
	 */
	public void deactivateHelp()
	{
		// unload the current URL
		helpBrowser.reset();

		// remove the help browser
		contentPane.remove(helpBrowser);
		helpPanelVisible = false;

		// enable help button
		helpButton.setEnabled(true);

		//
		// re-layout the container
		//
		pack();

		// only re-center the dialog
		centerDialogToFrame(false);

		// update all controls under JDialog
		repaint();
	}

	/**
	 * Implement HelpProviderInterface
	 */
	public void setHelpLoading(boolean truth) {
	}

	/**
	 * Implement HelpProviderInterface
	 */
	public String getHelpContext()
	{
		// this should be overriden in most cases
		return "";
	}

	/**
	 * Provides a reference to the frame from which this dialog was started.
	 * Implement HelpProviderInterface
	 */
	public Frame getFrame() {
		return frame;
	}
}
