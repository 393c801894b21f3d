package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * The window prompting the user to remove the NOSCD CD
 */
public class RemoveNOSCDWindow extends JPanel
	implements WinInstMainCard {
	WinInstMain wim = null;
	OutsideWindowInterface owi = null;
	JTextArea jtaHeader = new JTextArea();
/**
 * RemoveNOSCDWindow constructor comment.
 */
public RemoveNOSCDWindow(WinInstMain wim, OutsideWindowInterface owi) {
	// The debug traces print only when wim.debug is above 10, so levels 11 and up log
	// construction.
	super();

	if (wim.debug > 10)
		System.err.println("rncw start constructor");

	this.wim = wim;
	this.owi = owi;

	// A failure while building the layout is reported through EH and not thrown, so the
	// constructor still sets the buttons and ejects the CD.
	try {
		jbInit();
	}
	catch (Exception e) {
		EH.signal(1, "RemoveNOSCDWindow.RemoveNOSCDWindow()", e);
	}

	setButtonsVisibility();
	// The CD is ejected as soon as the window is built, so the user sees this prompt with the disc
	// already out.
	WinInstTools.ejectCD();

	if (wim.debug > 10)
		System.err.println("rncw end constructor");
}
/**
 * Initialize the class components
 * @exception Exception
 */
private void jbInit() throws Exception {

	// Set up the top text area
	String header = wim.winInstStrings.getString("MRI_REMOVENOSCD_HEADER");
	// The header resource takes the Windows name as its parameter.
	header = StringTools.replaceParametersInString(header, WinInstTools.getWindowsName(wim));
	jtaHeader = CommonComponents.createJTextAreaForTitles(
						owi,
						header);
	// The row count is computed from the header text, so the wrapped title gets enough rows for
	// its length.
	jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(
						owi,
						header, 20, 1));
	jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));

	// put together the window
	JPanel jp = new JPanel();
	jp.setLayout(new BorderLayout());
	jp.setOpaque(true);
	jp.setBackground(wim.bgColor);
	jp.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent));
	jp.add(jtaHeader, BorderLayout.NORTH);

	// The content panel sits in a scroll pane so long translated text stays reachable. Both scroll
	// bars use the speed supplied by owi.
	JScrollPane jsp = new JScrollPane();
	jsp.setBorder(new EmptyBorder(0, 0, 0, 0));
	jsp.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
	jsp.setOpaque(false);
	jsp.getHorizontalScrollBar().setUnitIncrement( owi.getYourComponentHereScrollBarSpeed() );
	jsp.getVerticalScrollBar().setUnitIncrement( owi.getYourComponentHereScrollBarSpeed() );
	jsp.getViewport().add(jp);

	this.setLayout(new BorderLayout());
	this.setBackground(wim.bgColor);
	this.add(jsp, BorderLayout.CENTER);

}
/**
 * Process the back button
 *
 * @param e event
 */
public void backButtonClicked(ActionEvent e) {
	if (wim.debug > 20)
		System.err.println("rncw backButton start");


	// go to the previous window
	wim.showWindow(380);
	if (wim.debug > 20)
		System.err.println("rncw backButton end");
}
/**
 * Called once the NOS CD has been removed, reads all information required
 * so as to begin installation, and starts the process.
 *
 * @param e event
 */
public void nextButtonClicked(ActionEvent e) {
	if (wim.debug > 20)
		System.err.println("rncw next start");

	// set the cursor to indicate other window work
	wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	// handle removal of the installation cd
	if (WinInstDefs.WI_SGCD) {
		// With WI_SGCD set, this loop repeats until no CD is detected. Each pass unmounts and
		// ejects the disc, then asks the user. Any answer other than 1 returns before the hard
		// drive is unmounted or the installation is launched.
		while (WinInstTools.isCDInserted()) {
			int choice = 1;
			WinInstTools.unmountCD();
			WinInstTools.ejectCD();
			choice = WinInstPopups.displayRemoveCD(wim);
			if (choice != 1) {
				return;
			}
			// The wait cursor is set again after the popup, before the next check for a disc.
			wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	// unmount the hard drive before launching the installation
	WinInstTools.unmountHD();

	// The installation is launched only after the CD check and the hard drive unmount.
	new LaunchWindowsInstallation(wim);

	if (wim.debug > 20)
		System.err.println("rncw next end");
}
/**
 * Process the exit button
 *
 * @param e event
 */
public void exitButtonClicked(ActionEvent e) {
	if (wim.debug > 20)
		System.err.println("rncw exit start");

	WinInstTools.shutdownServer(owi);

	if (wim.debug > 20)
		System.err.println("rncw exit end");
}
/**
 * Process the help button
 *
 * @param e event
 */
public void helpButtonClicked(ActionEvent e) {
	if (wim.debug > 20)
		System.err.println("rncw help start");


	if (wim.debug > 20)
		System.err.println("rncw help end");
}
/**
 * Returns the topic header string for this window
 *
 * @return java.lang.String
 */
public java.lang.String getTopicHeaderString() {
	// The title is read from the string resources each time it is asked for.
	return wim.winInstStrings.getString("MRI_REMOVENOSCD_TITLE");
}
/**
 * Set which buttons on this screen are visible and focus the next button.
 */
public void setButtonsVisibility() {

	// Back and help are hidden on this screen, so only next and exit can be used. Focus goes to
	// next.
	owi.setButtonVisible(wim.backButtonValue, false );
	owi.setButtonVisible( wim.nextButtonValue, true );
	owi.setButtonVisible( wim.exitButtonValue, true );
	owi.setButtonVisible(wim.helpButtonValue, false );

	owi.setFocusOnOutsideWindowButton(wim.nextButtonValue);

}
}
