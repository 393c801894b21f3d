/*
 * Shows a progress screen while a background thread scans for installation files, then moves the
 * wizard on by itself. The constructor builds the header and a progress bar that runs from 0 to
 * progressBarMax. It hides every outside button except Exit and starts scanCDThread. When the scan
 * returns normally, the bar is filled and nextButtonClicked shows window 370; when it throws
 * InstallationFilesNotFoundException, backButtonClicked shows window 350 instead. Exit is the only
 * control left to the user during the scan: it stops that thread and then shuts down the server.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class ProgressScanCDForInstallationFilesWindow extends JPanel implements WinInstMainCard
{
	public ProgressScanCDForInstallationFilesWindow(WinInstMain wim, OutsideWindowInterface owi)
	{
		if (wim.debug > 10)
			System.err.println("pcdw start constructor");

		this.wim = wim;
		this.owi = owi;

		try
		{
			// jbInit must run before the thread below is started, because that thread writes to
			// jpbScanCD, whose range is set in jbInit.
			jbInit();
		}
		catch (Exception e)
		{
			EH.signal(1, "ProgressScanCDForInstallationFilesWindow.ProgressScanCDForInstallationFilesWindow()", e);
		}

		setButtonsVisibility();

		// The scan runs on its own thread so that the constructor returns and the panel can be
		// shown while scanning. The whole scan is the construction of ScanCDForInstallationFiles,
		// which also receives this window.
		scanCDThread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					new ScanCDForInstallationFiles(wim, ProgressScanCDForInstallationFilesWindow.this);
					// Once the scan returns, the bar is filled to its maximum of 20000 whatever
					// value it had reached, and the wizard then advances exactly as a Next click
					// would.
					jpbScanCD.setValue(progressBarMax);
					nextButtonClicked(null);
				}
				catch (InstallationFilesNotFoundException ifnfe)
				{
					// A scan that finds no installation files sends the user back rather than
					// forward; no popup is raised here.
					backButtonClicked(null);
				}
			}
		});
		scanCDThread.start();

		if (wim.debug > 10)
			System.err.println("pcdw end constructor");
	}

	private void jbInit() throws Exception
	{
		String jtaHeaderString = wim.winInstStrings.getString("MRI_PROGRESSSCANCD_HEADER");
		// The Windows name from WinInstTools.getWindowsName is substituted into the header text
		// before its row count is measured, so the measurement matches the text that is displayed.
		jtaHeaderString = StringTools.replaceParametersInString(jtaHeaderString, WinInstTools.getWindowsName(wim));
		jtaHeader = CommonComponents.createJTextAreaForTitles(owi, jtaHeaderString);
		jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, jtaHeaderString, 20, 1));
		jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));

		jpbScanCD.setMinimum(0);
		jpbScanCD.setMaximum(progressBarMax);
		jpbScanCD.setValue(0);

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// build panel
		JPanel noLabelPanel = new JPanel();
		noLabelPanel.setLayout(new BoxLayout(noLabelPanel, BoxLayout.Y_AXIS));
		noLabelPanel.setOpaque(false);
		noLabelPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		noLabelPanel.add(jtaHeader);
		noLabelPanel.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
		noLabelPanel.add(jpbScanCD);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// build actual window panel
		JPanel actualPanel = new JPanel();
		actualPanel.setLayout(new BorderLayout());
		actualPanel.setOpaque(true);
		actualPanel.setBackground(wim.bgColor);
		actualPanel.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent));
		actualPanel.add(noLabelPanel, BorderLayout.NORTH);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// build final panel
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
		scrollPane.setOpaque(false);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
		scrollPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
		scrollPane.getViewport().add(actualPanel);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		this.setLayout(new BorderLayout());
		this.setBackground(wim.bgColor);
		this.add(scrollPane, BorderLayout.CENTER);
	}

	public void backButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("pcdw backButton start");

		wim.showWindow(350);

		if (wim.debug > 20)
			System.err.println("pcdw backButton end");
	}

	public void nextButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("pcdw next start");

		wim.showWindow(370);

		if (wim.debug > 20)
			System.err.println("pcdw next end");
	}

	public void exitButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("pcdw exit start");

		try
		{
			// Halts the scan thread before shutting down. Any exception thrown while stopping it
			// is ignored, so a failure to stop the thread does not prevent the shutdown below.
			scanCDThread.stop();
		}
		catch (Exception de)
		{
		}

		WinInstTools.shutdownServer(owi);

		if (wim.debug > 20)
			System.err.println("pcdw exit end");
	}

	/**
	 * Only logs; the Help button is hidden on this screen by setButtonsVisibility.
	 */
	public void helpButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("pcdw help start");

		if (wim.debug > 20)
			System.err.println("pcdw help end");
	}

	public String getTopicHeaderString()
	{
		return (wim.winInstStrings.getString("MRI_PROGRESSSCANCD_TITLE"));
	}

	/**
	 * Only Exit is visible and gets focus, so the user cannot step back or forward while the scan
	 * result decides the next window.
	 */
	public void setButtonsVisibility()
	{
		owi.setButtonVisible(wim.backButtonValue, false);
		owi.setButtonVisible(wim.nextButtonValue, false);
		owi.setButtonVisible(wim.exitButtonValue, true);
		owi.setButtonVisible(wim.helpButtonValue, false);

		owi.setFocusOnOutsideWindowButton(wim.exitButtonValue);
	}

	WinInstMain wim = null;
	OutsideWindowInterface owi = null;

	JTextArea jtaHeader = new JTextArea();
	JProgressBar jpbScanCD = new JProgressBar();
	/**
	 * Upper bound of the progress bar; the scan thread sets the bar to this value when the scan
	 * returns.
	 */
	int progressBarMax = 20000;

	/**
	 * Assigned in the constructor and read by exitButtonClicked to stop the scan.
	 */
	Thread scanCDThread = null;
}
