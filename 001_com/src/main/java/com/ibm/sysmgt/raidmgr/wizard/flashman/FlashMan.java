/*
 * Standalone Swing window that fills the screen. Its content pane is a JDesktopPane, with an
 * optional scaled background image on the lowest layer and a single internal frame hosting a
 * FlashManWizard. main reads the -unattended flag and passes it through the constructor to the
 * wizard's init. Closing the outer window ends the whole JVM.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

/**
 * The main class for FlashMan.
 */
public 
class FlashMan
	extends JFrame
{
	private JDesktopPane desktop;
	/**
	 * Sampled once when the frame is built; both the background painting and getPreferredSize use
	 * this size.
	 */
	private Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

	/* This is a JComponent that draws the image so the JDesktopPane can
 	* draw it on a lower layer than the internal frames.
 	*/
	class Background
		extends JComponent
	{

		ImageIcon backgroundImageIcon;

		Dimension size;

		Background(ImageIcon bii)
		{
			backgroundImageIcon = bii;
			size = new Dimension(backgroundImageIcon.getIconWidth(),
				backgroundImageIcon.getIconHeight());
		}

		public void
		paint(Graphics graphics)
		{
			// The image is stretched from its own size to the whole screen, with black behind any
			// transparent pixels. A zero-sized image gets a plain black fill instead.
			if (size.width != 0 && size.height != 0) {
			graphics.drawImage(backgroundImageIcon.getImage(),
				0,
				0,
				screen.width,
				screen.height,
				0,
				0,
				size.width,
				size.height,
				Color.black,
				this); // image observer.
		} else {
			graphics.setColor(Color.black);
			graphics.fillRect(0, 0, screen.width, screen.height);
		}
		}
	}

	/**
	 * Default constructor for this stand alone version.
	 */
	public
	FlashMan(boolean unattended)
	{
		super(JCRMUtil.getNLSString("flashManLiteTitle"));

		desktop = new JDesktopPane();
		setContentPane(desktop); 

		// The background goes on the desktop before the internal frame is added, so it exists when
		// the first layout runs.
		drawBackgroundImage();

		setResizable(false);

		setIconImage(new JCRMImageIcon("RaidMan.gif").getImage());

		setLocation(new Point(0,0));

		addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent _e){
				System.exit(0);
			}
		});

		// pack() must run before the centring below: getPreferredSize returns the screen size, so
		// pack makes the frame screen-sized and gives the desktop a real size. Before that,
		// desktop.getSize() would be zero.
		pack();

		JInternalFrame intFrame = 
			new JInternalFrame(
			JCRMUtil.getNLSString("flashManLiteTitle")) {
				// Fixes the wizard frame at 640x400; the centring and the small-screen check below
				// both rely on this size.
				public Dimension getPreferredSize() {
					return new Dimension(640, 400);
				}
		}
		;
			
		FlashManWizard wiz = new FlashManWizard();

		wiz.init(
			JCRMUtil.getSavePath(), 
			JCRMUtil.getSavePath(), 
			"", 
			intFrame, 
			true,
			unattended);

		intFrame.setContentPane(wiz);

		intFrame.setFrameIcon(new JCRMImageIcon("RaidMan.gif"));

		desktop.add(intFrame, 1);

		// On a screen 640 pixels wide or less, the fixed 640-wide frame would not fit, so it is
		// maximized instead.
		if (screen.width <= 640) {
			desktop.getDesktopManager().maximizeFrame(intFrame);
		} 
		else {
			Dimension feudimension = intFrame.getPreferredSize();
			// Centres the frame on the desktop. For example, on a desktop 1024 wide, x = 512 - 320
			// = 192.
			intFrame.setLocation(
				desktop.getSize().width/2 - feudimension.width/2, 
				desktop.getSize().height/2 - feudimension.height/2);
		}
		intFrame.pack();
		intFrame.setVisible(true);
		// A vetoed selection only leaves the frame unselected, so the exception is ignored.
		try {
			intFrame.setSelected(true);
		}
		catch (PropertyVetoException e) {
		}
	}

	/**
	 * Makes sure that layout managers don't make the JFrame too big for the
	 * screen.
	 */
	public Dimension
	getPreferredSize()
	{
		return screen;
	}

	/**
	 * Draws the background image.
	 */
	protected void
	drawBackgroundImage()
	{
		ImageIcon freshImageIcon = new JCRMImageIcon("logo_blank.gif");

		if (freshImageIcon.getIconWidth() != 0 &&
			freshImageIcon.getIconHeight() != 0) { 
			Background background = new Background(freshImageIcon);
			background.setBounds(0, 0, screen.width, screen.height);
			// Integer.MIN_VALUE is the lowest possible layer, so internal frames on any higher
			// layer draw above the background.
			desktop.add(background, new Integer(Integer.MIN_VALUE));
		}
	}


	/**
	 * The entry point into FlashMan.
	 */
	public static void
	main(String[] args)
	{
		boolean unattended = false;
		JCRMOS.setLookAndFeel();
		for (int i = 0; i < args.length; i++) {
			// The flag match ignores case, and it may appear anywhere among the arguments.
			if (args[i].equalsIgnoreCase("-unattended")) {
				unattended = true;
			}
		}

		FlashMan fm = new FlashMan(unattended);

		fm.setVisible(true);
	}
}
