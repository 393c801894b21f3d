/*
 * Shows a modal countdown dialog before an automatic reboot or restart and records which choice
 * ended it. The constructor builds the text, countdown label, progress bar and OK/Cancel buttons,
 * styled and indented from an OutsideWindowInterface, then sizes the dialog and centres it over
 * that interface's outermost window. show() starts a CountdownThread and then blocks in the modal
 * show until the dialog is disposed. A button click sets buttonPressed under the popup's lock. The
 * thread sets OK_BUTTON at zero only if buttonPressed is still unset. getButtonClicked reads the
 * result after show() returns.
 */
package com.ibm.nsi.common.misc;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class RebootPopup extends JDialog implements ActionListener {

	/**
	 * Zero or less makes the countdown loop run no ticks, so only a button closes the dialog.
	 */
	int secondsUntilReboot = 0;
	JProgressBar theProgressBar = null;
	JLabel countdownLabel = null;
	JTextArea mainTextArea = null;
	SGButton okButton = null;
	SGButton cancelButton = null;
	CountdownThread countdownThread = null;
	String countdownText = null;
	OutsideWindowInterface outsideWindow = null;
	
	int WINDOW_HEIGHT = 180;
	int WINDOW_WIDTH = 460;

	/**
	 * The button constants act as flags, since OK_AND_CANCEL_BUTTON equals OK_BUTTON |
	 * CANCEL_BUTTON. OK_BUTTON and CANCEL_BUTTON are also the values stored in buttonPressed.
	 */
	public static final int OK_BUTTON = 1;
	public static final int CANCEL_BUTTON = 2;
	public static final int OK_AND_CANCEL_BUTTON = 3;
	
	/**
	 * Any messageType other than RESTART_MESSAGE selects the reboot countdown text.
	 */
	public static final int RESTART_MESSAGE = 10;
	public static final int REBOOT_MESSAGE = 11;
	
	/**
	 * Stays 0 until a choice is made. It is volatile so that the countdown thread's polling sees a
	 * click made on the event thread.
	 */
	private volatile int buttonPressed = 0;
	
	/**
	 * Loaded by the field initializer, which runs before the constructor body, so the strings are
	 * ready when the constructor reads them.
	 */
	ResourceBundle strings = ResourceBundle.getBundle("com/ibm/nsi/common/misc/resources/LocaleSpecific/RebootPopupStrings", Locale.getDefault());

	public RebootPopup(OutsideWindowInterface owi) {
		this(owi, 9, null, null, OK_BUTTON, REBOOT_MESSAGE);
	}

	public RebootPopup(OutsideWindowInterface owi, String title, String mainText, int buttons, int messageType) {
		this(owi, 9, title, mainText, buttons, messageType);
	}

	public RebootPopup(OutsideWindowInterface owi, int seconds) {
		this(owi, seconds, null, null, OK_BUTTON, REBOOT_MESSAGE);
	}

	public RebootPopup(OutsideWindowInterface outsideWindow, int secondsUntilReboot, String title, String mainText, int buttons, int messageType) {
		// Modal and owned by a new Frame, so show() blocks its caller until dispose().
		super(new Frame(), true);
		// A null title replaces both title and mainText from the bundle, discarding any mainText
		// passed in.
		if (title==null)
		{
			title = strings.getString("POPUP_TITLE");
			mainText = strings.getString("MAIN_POPUP_TEXT");
		}
		if (messageType==RESTART_MESSAGE)
			countdownText = strings.getString("AUTOMATIC_RESTART_COUNTDOWN");
		else countdownText = strings.getString("AUTOMATIC_REBOOT_COUNTDOWN");
		setTitle(title);
		this.outsideWindow = outsideWindow;
		this.secondsUntilReboot = secondsUntilReboot;
		// outsideWindow supplies every colour, font and indent used below, so it must not be null.
		this.getContentPane().setBackground(this.outsideWindow.getYourComponentHereBackground());
		
		mainTextArea = CommonComponents.createDefaultJTextArea(this.outsideWindow, mainText);
		// The label starts at the full count, for example 9, substituted into the bundle text.
		countdownLabel = CommonComponents.createDefaultJLabel(this.outsideWindow, StringTools.replaceParametersInString(countdownText, this.secondsUntilReboot + ""));

		okButton = new SGButton(strings.getString("OK"));
		okButton.setBackground(this.outsideWindow.getYourComponentHereBackground());
		okButton.setForeground(this.outsideWindow.getYourComponentHereDefaultTextColor());
		okButton.setFont(this.outsideWindow.getYourComponentHereDefaultFont());
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);

		cancelButton = new SGButton(strings.getString("CANCEL"));
		cancelButton.setBackground(this.outsideWindow.getYourComponentHereBackground());
		cancelButton.setForeground(this.outsideWindow.getYourComponentHereDefaultTextColor());
		cancelButton.setFont(this.outsideWindow.getYourComponentHereDefaultFont());
		cancelButton.setActionCommand("CANCEL");
		cancelButton.addActionListener(this);

		// The maximum here is seconds*100, the ticks CountdownThread counts, so the bar fills
		// when the countdown ends.
		theProgressBar = new JProgressBar(0, 0, this.secondsUntilReboot * 100);

		Box buttonsBox = Box.createHorizontalBox();
		buttonsBox.setBackground(this.outsideWindow.getYourComponentHereBackground());
		buttonsBox.add(Box.createHorizontalGlue());
		// buttons is read as flags: 3 shows OK and Cancel, and 2 shows only Cancel. 1, or any
		// value without the Cancel bit, shows only OK.
		if ((buttons & OK_AND_CANCEL_BUTTON) == OK_AND_CANCEL_BUTTON) {
			buttonsBox.add(okButton);
			buttonsBox.add(Box.createHorizontalStrut(10));
			buttonsBox.add(cancelButton);
		} else if ((buttons & CANCEL_BUTTON) > 0) {
			buttonsBox.add(cancelButton);
		} else {
			buttonsBox.add(okButton);
		}
		buttonsBox.add(Box.createHorizontalGlue());

		Box restartBox = Box.createHorizontalBox();
		restartBox.setBackground(this.outsideWindow.getYourComponentHereBackground());
		restartBox.add(countdownLabel);
		restartBox.add(Box.createHorizontalGlue());
				
		Box verticalBox = Box.createVerticalBox();
		verticalBox.setBackground(this.outsideWindow.getYourComponentHereBackground());
		verticalBox.add(Box.createVerticalStrut(this.outsideWindow.getTopIndentAmountForTheInsideWindow()));
		verticalBox.add(mainTextArea);
		verticalBox.add(Box.createVerticalStrut(10));
		verticalBox.add(restartBox);
		verticalBox.add(Box.createVerticalStrut(8));
		verticalBox.add(theProgressBar);
		verticalBox.add(Box.createVerticalStrut(10));
		verticalBox.add(buttonsBox);
		verticalBox.add(Box.createVerticalStrut(this.outsideWindow.getTopIndentAmountForTheInsideWindow()));
		
		Box horizontalBox = Box.createHorizontalBox();
		horizontalBox.setBackground(this.outsideWindow.getYourComponentHereBackground());
		horizontalBox.add(Box.createHorizontalStrut(this.outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		horizontalBox.add(verticalBox);
		horizontalBox.add(Box.createHorizontalStrut(this.outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		this.getContentPane().add(horizontalBox, "Center");
		
		figureOutPositionOfThisWindow();
		
		//	popup is taller for JVM running in Japanese locale
		if (Locale.getDefault().getLanguage().equals(SGLocale.JAPANESE.getLanguage())) {
			this.setSize(WINDOW_WIDTH, WINDOW_HEIGHT + 25);
		} else
			this.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
	}

	
	//	centers the popup over the outermost window
	private void figureOutPositionOfThisWindow() {
		// Example: an outer window at x=100 with width 800 gives x = 100 + 400 - 230 = 270.
		int width = this.outsideWindow.getOutMostWindowsComponent().getSize().width;
		int height = this.outsideWindow.getOutMostWindowsComponent().getSize().height;
		int x = this.outsideWindow.getOutMostWindowsComponent().getLocation().x;
		int y = this.outsideWindow.getOutMostWindowsComponent().getLocation().y;
		
		this.setLocation(
				x + width/2 - WINDOW_WIDTH/2, 
				y + height/2 - WINDOW_HEIGHT/2);
	}
	
	/**
	 * The thread must start before super.show(), because the modal show blocks until the dialog is
	 * disposed.
	 */
	public void show()
	{
		countdownThread = new CountdownThread(this);
		countdownThread.start();
		super.show();
	}
	
	public void actionPerformed(ActionEvent event) {
		// This uses the same lock as the countdown thread's zero check, so that check and its OK
		// assignment cannot interleave with this write.
		synchronized (this) {
			if (event.getActionCommand().equals("CANCEL"))
				this.buttonPressed = CANCEL_BUTTON;
			else this.buttonPressed = OK_BUTTON;
		}
		// dispose on the AWT event thread
		SwingUtilities.invokeLater (new Runnable () {
					public void run () {
						dispose();
					}});
		
	}

	/**
	 * Returns 0 until a button or the countdown has set the result, so call it after show()
	 * returns.
	 */
	public int getButtonClicked() {
		return this.buttonPressed;
	}

	//	count down from secondsUntilReboot to 0
	static class CountdownThread extends Thread {
		final RebootPopup popup;
		CountdownThread(RebootPopup popup) {
			this.popup = popup;
		}
		
		public void run() {
			int count = popup.secondsUntilReboot;
			// Ticks of 10 ms, with the label dropping by one every 100 ticks, so 9 seconds gives
			// 900 ticks and the label reaches 0 at tick 900.
			int total = popup.secondsUntilReboot * 100;
			for (int i = 1; i <= total; i++) {
				try {
					// Interrupts are ignored, so only a pressed button or the end of the ticks
					// stops the loop.
					Thread.sleep(10L);
				} catch (InterruptedException ie) {
				}
				// Exits without touching the bar or label once a button has decided the result.
				if (popup.buttonPressed != 0)
					return;
				popup.theProgressBar.setValue(i);
				if ((i % 100) == 0) {
					count--;
					popup.countdownLabel
							.setText(StringTools.replaceParametersInString(popup.countdownText, count + ""));
					// Reaching zero counts as OK unless a button was already pressed.
					if (count == 0) {
						synchronized (popup) {
							if (popup.buttonPressed != 0)
								return;
							popup.buttonPressed = RebootPopup.OK_BUTTON;
						}
						// dispose() runs on the event thread and ends the modal show() in the
						// waiting caller.
						SwingUtilities.invokeLater (new Runnable () {
									public void run () {
										popup.dispose();
									}});
					}
				}
			}
		}
	}

}
