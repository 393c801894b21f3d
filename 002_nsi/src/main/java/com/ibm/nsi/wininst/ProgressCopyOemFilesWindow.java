/*
 * Shows a progress page while OEM files are copied, and moves the installer on by itself once
 * copying ends. The constructor builds the layout, leaves only the Exit button visible, and starts
 * a worker thread that constructs CopyOemFiles with the main object and this panel. The worker and
 * the Exit handler share two flags on WinInstMain: m_bThreadIsRunning marks the worker as active
 * and m_bStopThread records an exit request. When the copy returns, the worker shuts the server
 * down if exit was asked for and otherwise calls nextButtonClicked; a caught exception sends it to
 * backButtonClicked instead.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ProgressCopyOemFilesWindow
	extends JPanel
	implements WinInstMainCard
	{
	/**
	 * Main installer object; supplies strings, background colour, indents, the debug level, button
	 * ids and the two thread flags.
	 */
	WinInstMain								wim = null;
	/**
	 * Outer window, used to create styled components, show, hide and focus its buttons, and pass
	 * to shutdownServer.
	 */
	OutsideWindowInterface		owi = null;
  JTextArea                   jtaHeader = new JTextArea();
	/**
	 * The progress bar and the labels below are package-private, so other classes in this package
	 * can reach them; jbInit sets the range to 0 to 100.
	 */
	JProgressBar                jpbCopyOemFiles = new JProgressBar();
	JLabel                      jlFilename;
	JLabel                      jlDestination;
  /**
   * Worker that runs the copy; one is created and started each time this panel is constructed.
   */
  Thread                      copyDriversThread;




	public ProgressCopyOemFilesWindow( WinInstMain wimt, OutsideWindowInterface owit )

		{
    // standard initialization
		if ( wimt.debug > 10 ) System.err.println( "pcdw start constructor" );
		// Both references must be set before jbInit, which reads strings and layout values through
		// them.
		wim = wimt;
		owi = owit;
    // initialize instance specific stuff
		try
			{
			// A failed layout is passed to EH.signal and construction carries on, so the buttons
			// are still set and the copy still starts.
			jbInit();
			}
		catch ( Exception e )
			{
			EH.signal( 1, "ProgressCopyOemFilesWindow()", e );
			}
    // set buttons
    setButtonsVisibility();
    // create and start thread to copy the OEM files
    copyDriversThread = new Thread( new Runnable()
			{
			public void run()
				{
				// Each worker ends by setting m_bStopThread to true, so without this reset the
				// check after the copy would shut the server down even though no exit was
				// requested.
				wim.m_bStopThread = false;
				wim.m_bThreadIsRunning = true;
				try
					{
					// The copy is started by constructing CopyOemFiles with the main object and
					// this panel; only whether it returns or throws is used here.
					new CopyOemFiles( wim, ProgressCopyOemFilesWindow.this );
					// True here only if the flag was set while the copy ran, as exitButtonClicked
					// does; the server is then shut down instead of moving on.
					if ( wim.m_bStopThread )
						{
						WinInstTools.shutdownServer( owi );
						}
					else
						{
						nextButtonClicked( null );
						}
					}
				catch ( WinInstException wie )
					{
					EH.signal( 1, wie );
					backButtonClicked( null );
					}
				catch ( InstallationFilesNotFoundException ifnfe )
					{
					// A missing-files exception goes straight back to the earlier page without a
					// call to EH.signal, unlike the other two catches.
					backButtonClicked( null );
					}
				catch ( Exception e )
					{
					EH.signal( 1, e );
					backButtonClicked( null );
					}
				// Reached after every caught outcome, so a later Exit click takes the direct
				// shutdown branch; the stop flag stays true until the next worker clears it.
				wim.m_bStopThread = true;
				wim.m_bThreadIsRunning = false;
				}
			});
    copyDriversThread.start();
		if ( wim.debug > 10 ) System.err.println( "pcdw end constructor" );
		}




	/**
	 * Handle instance specific layout.
	 * @exception Exception
	 */
	private void jbInit() throws Exception
		{
		// create header text box
		String sTitle = wim.winInstStrings.getString( "MRI_PROGRESSCOPYDRIVERS_HEADER" );
    jtaHeader = CommonComponents.createJTextAreaForTitles( owi, sTitle );
    jtaHeader.setRows( CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn( owi, sTitle, 20, 1 ) );
		jtaHeader.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
		// create progress bar
		jpbCopyOemFiles.setMinimum( 0 );
		// Progress runs on a 0 to 100 scale and starts empty.
		jpbCopyOemFiles.setMaximum( 100 );
		jpbCopyOemFiles.setValue( 0 );
    jpbCopyOemFiles.setBorder( new EtchedBorder() );
		// create copying label
    JLabel jlCopying = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString( "MRI_COPYING" ) );
    // Kept in a field, unlike jlCopying, and starts with the preparing-to-copy text.
    jlFilename = CommonComponents.createDefaultJLabel( owi, wim.winInstStrings.getString( "MRI_PREPARINGTOCOPY" ) );
		// The row reads: copying label, a 10-pixel gap, then the file name; the glue takes the
		// spare width so both labels stay at the left.
		Box bFilenameBox = Box.createHorizontalBox();
		bFilenameBox.add( jlCopying );
    bFilenameBox.add( Box.createHorizontalStrut( 10 ) );
		bFilenameBox.add( jlFilename );
    bFilenameBox.add( Box.createHorizontalGlue() );
		JPanel jpFilename = new JPanel();
    jpFilename.setLayout( new BorderLayout() );
		jpFilename.setOpaque( false );
		jpFilename.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
    // NORTH keeps the row at its preferred height at the top of its panel.
    jpFilename.add( bFilenameBox, BorderLayout.NORTH );
		// create destination label
    jlDestination = CommonComponents.createDefaultJLabel( owi, "" );
		JPanel jpDestination = new JPanel();
    jpDestination.setLayout( new BorderLayout() );
    jpDestination.setOpaque( false );
    jpDestination.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
    jpDestination.add( jlDestination, BorderLayout.NORTH );
    // add the header, progress bar and destination to their own panel
		JPanel jpContentPanel = new JPanel();
		// Stacks the header, progress bar, file-name row and destination from top to bottom, with
		// wim.topIndentBetweenSections pixels between each pair.
		jpContentPanel.setLayout( new BoxLayout( jpContentPanel, BoxLayout.Y_AXIS ) );
    jpContentPanel.setOpaque( false );
    jpContentPanel.setBorder(  new EmptyBorder( 0, 0, 0, 0 ) );
    jpContentPanel.add( jtaHeader );
    jpContentPanel.add( Box.createVerticalStrut( wim.topIndentBetweenSections ) );
		jpContentPanel.add( jpbCopyOemFiles );
    jpContentPanel.add( Box.createVerticalStrut( wim.topIndentBetweenSections ) );
		jpContentPanel.add( jpFilename );
    jpContentPanel.add( Box.createVerticalStrut( wim.topIndentBetweenSections ) );
		jpContentPanel.add( jpDestination );
		// nest panels (to put a border around real area)
		JPanel jpMainPanel = new JPanel();
    jpMainPanel.setLayout( new BorderLayout() );
		jpMainPanel.setOpaque( true );
		jpMainPanel.setBackground( wim.bgColor );
    // The four indents become an empty border, so the content sits inset on the opaque background.
    jpMainPanel.setBorder( new EmptyBorder( wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent ) );
		jpMainPanel.add( jpContentPanel, BorderLayout.NORTH );
		// add main panel to this
    this.setLayout( new BorderLayout() );
    this.setBackground( wim.bgColor );
		this.add( jpMainPanel, BorderLayout.CENTER );
		} // end jbInit




	/**
	 * Handle Back button click.
	 */
	public void backButtonClicked( ActionEvent ae )
		{
		if ( wim.debug > 20 ) System.err.println( "pcdw backButton start" );
	  // show previous window
		wim.showWindow( 320 );
		if ( wim.debug > 20 ) System.err.println( "pcdw backButton end" );
	  }
   



	/**
	 * Handle Next button click.
	 */
	public void nextButtonClicked( ActionEvent ae )
		{
		if ( wim.debug > 20 ) System.err.println( "pcdw next start" );
	  // show next window
		wim.showWindow( 350 );
		if ( wim.debug > 20 ) System.err.println( "pcdw next end" );
	  }



	/**
	 * Handle Exit button click.
	 */
	public void exitButtonClicked( ActionEvent ae )
		{
		if ( wim.debug > 20 ) System.err.println( "pcdw exit start" );
	  // exit
		if ( wim.m_bThreadIsRunning )
			wim.m_bStopThread = true;
		else
			WinInstTools.shutdownServer( owi );
		if ( wim.debug > 20 ) System.err.println( "pcdw exit end" );
		}




	/**
	 * Handle Help button click.
	 */
	public void helpButtonClicked( ActionEvent ae )
		{
		// Help is hidden on this page; the handler only logs when the debug level is above 20.
		if (wim.debug > 20) System.err.println( "pcdw help start" );
		if (wim.debug > 20) System.err.println( "pcdw help end" );
		}




	/**
	 * Return the topic's header string for this window.
	 * @return The header string.
	 */
	public String getTopicHeaderString() {
		return wim.winInstStrings.getString( "MRI_PROGRESSCOPYDRIVERS_TITLE" );
        }




	/**
	 * Set the visibility attributes of the buttons on the popup window.
	 */
	public void setButtonsVisibility()

		{
		// Only Exit is visible and gets focus, because moving forward or back is left to the
		// worker thread.
		owi.setButtonVisible( wim.backButtonValue, false );
		owi.setButtonVisible( wim.nextButtonValue, false );
		owi.setButtonVisible( wim.exitButtonValue, true );
		owi.setButtonVisible( wim.helpButtonValue, false );
		owi.setFocusOnOutsideWindowButton( wim.exitButtonValue );
		} // end setButtonsVisibility
	} // end ProgressCopyOemFilesWindow
