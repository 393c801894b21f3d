/*
 * Builds a setup card that lists generated summary reports as a two-column grid of task names and
 * details, with a save button that writes the same table as text to a file on drive a:. The
 * constructor shows a wait cursor, builds the panels, then restores the cursor. Building the
 * panels also generates the reports and starts any date-and-time report updating its text area.
 * The report Vector and the label and text-area arrays are filled once, in setSummaryInfoBox, and
 * are read by both the layout and the save routine. The navigation handlers stop the date-and-time
 * updates before handing control back to the calling component or shutting down, and
 * setButtonsVisibility restarts the updates if they are not running.
 */
package com.ibm.nsi.setup.summary;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.SetupWindowCard;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/** Setup card that lists the generated summary reports. */


public class SetupSummaryWindow extends SetupWindowCard {

	/**
	 * Host window that supplies the outermost component (cursor target and dialog parent), the
	 * navigation buttons and the component swap used to leave this card.
	 */
	OutsideWindowInterface outsideWindow = null;

	JPanel displayAreaPanel = null;

	JPanel headerPanel = null;

	JTextArea headerText = null;

	JPanel leftJustifyPanel = null;

	JPanel northJustifyPanel = null;

	JPanel summaryListPanel = null;

	JLabel taskTheLabel = null;

	JLabel detailsTheLabel = null;

	/**
	 * Parallel to summaryInfoBox: index s of either array belongs to element s of summaryList.
	 */
	JLabel[] nameLabels = null;

	JTextArea[] summaryInfoBox = null;

	JPanel savePanel = null;

	JButton saveButton = null;

	/**
	 * The DateAndTimeReport found in the list, if there is one; it stays null if there is none.
	 * dAndTInfoBox is the text area it updates.
	 */
	DateAndTimeReport dAndT = null;

	JTextArea dAndTInfoBox = null;

	SummaryWindow sw = null;

	boolean backButtonVisible = true;

	boolean nextButtonVisible = true;

	boolean exitButtonVisible = true;

	/**
	 * Base left inset for the name column; offSetAdjust is subtracted from it for some locales.
	 */
	int LEFT_INDENT = 40;

	/**
	 * Zero until setSummaryInfoBox sets it from summaryList.size(); it bounds the layout loop.
	 */
	int numberOfSummaries = 0;

	Vector summaryList = null;

	/**
	 * The wait cursor set here is reset at the end of fillInMainPanel, so report generation and
	 * layout both run under the busy cursor.
	 */
	public SetupSummaryWindow(SummaryWindow sw, OutsideWindowInterface outsideWindow) {
		this.sw = sw;
		this.outsideWindow = outsideWindow;
		outsideWindow.getOutMostWindowsComponent().setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		setBackground(CommonTools.backgroundColor);
		setLayout(new BorderLayout());

		fillInMainPanel();
	}

	/**
	 * Needs dAndT, which is set by setSummaryInfoBox only when the list holds a DateAndTimeReport.
	 */
	void startUpdatingTime() {
		dAndT.start(dAndTInfoBox);
	}

	private void fillInMainPanel() {
		// displayAreaPanel must exist before the next call, which adds the header, the scroll pane
		// and the save bar to it.
		displayAreaPanel = CommonComponents.createDefaultJPanel(outsideWindow);

		setupMainPanelAndGenerateSummaries();

		outsideWindow.getOutMostWindowsComponent().setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Nesting: the header goes north, a scroll pane over m2 goes in the center and the save bar
	 * goes south. m2 holds leftJustifyPanel on the west, which holds the grid on the north, so the
	 * grid stays at the top left instead of stretching.
	 */
	private void setupMainPanelAndGenerateSummaries() {
		headerPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		setTheHeaderText(headerPanel);
		displayAreaPanel.setLayout(new BorderLayout());
		displayAreaPanel.add(headerPanel, BorderLayout.NORTH);

		JPanel m2 = CommonComponents.createDefaultJPanel(outsideWindow);
		m2.setLayout(new BorderLayout());

		// Only the report grid scrolls; the header and the save bar stay fixed.
		JScrollPane scrollPane = new JScrollPane(m2);
		scrollPane.setBorder(null);
		scrollPane.setBackground(CommonTools.backgroundColor);
		scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));

		displayAreaPanel.add(scrollPane, BorderLayout.CENTER);
		savePanel = setupSaveButton();
		displayAreaPanel.add(savePanel, BorderLayout.SOUTH);

		// left justify the main bits
		leftJustifyPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		leftJustifyPanel.setLayout(new BorderLayout());
		m2.add(leftJustifyPanel, BorderLayout.WEST);

		summaryListPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		summaryListPanel.setLayout(new GridBagLayout());
		leftJustifyPanel.add(summaryListPanel, BorderLayout.NORTH);

		// make Task and Details labels
		taskTheLabel = CommonComponents.createDefaultJLabel(outsideWindow, CommonTools.SetupStrings
				.getString("MRI_SUMMARY_TASK"), 1);
		// Underscoring applies only to Japanese; the language code is upper-cased before the
		// comparison.
		if (Locale.getDefault().getLanguage().toUpperCase().equals("JA"))
			CommonTools.underscoreLabel(taskTheLabel);

		// Must run before the loop below, because it fills numberOfSummaries, nameLabels and
		// summaryInfoBox, which the loop reads.
		setSummaryInfoBox();

		detailsTheLabel = CommonComponents.createDefaultJLabel(outsideWindow,
				CommonTools.SetupStrings.getString("MRI_SUMMARY_DETAILS"), 1);
		if (Locale.getDefault().getLanguage().toUpperCase().equals("JA"))
			CommonTools.underscoreLabel(detailsTheLabel);

		// Shifts both columns left for some locales. For example, French gives a name-column inset
		// of 40 - 20 = 20 and Japanese gives 40 - 15 = 25.
		int offSetAdjust = 0;
		if (Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage())) {
			offSetAdjust = 20;
		} else if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
			offSetAdjust = 15;
		}

		summaryListPanel.add(detailsTheLabel, LayoutTools.createGridBagConstraintsObject(1, 0, 1,
				1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14,
						40 - offSetAdjust, 0, 10), 0, 4));

		summaryListPanel.add(taskTheLabel, LayoutTools.createGridBagConstraintsObject(0, 0, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14,
						LEFT_INDENT - offSetAdjust, 0, 0), 0, 4));

		// Starts at 1, so the first report row gets the 5-pixel top gap.
		int lastNumberOfRows = 1;

		for (int s = 0; s < numberOfSummaries; s++) {
			int topInset = 0;

			// no extra gap after a multi-line entry
			if (lastNumberOfRows > 1) {
				topInset = 0;
			} else {
				topInset = 5;
			}

			// Row s + 1 because row 0 holds the Task and Details headers. NORTHWEST keeps the name
			// level with the first line of a multi-line detail box.
			summaryListPanel.add(nameLabels[s], LayoutTools.createGridBagConstraintsObject(0, s + 1,
					1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
							topInset, LEFT_INDENT - offSetAdjust, 0, 0),
					0, 4));

			summaryListPanel.add(summaryInfoBox[s], LayoutTools.createGridBagConstraintsObject(1,
					s + 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(topInset, 40 - offSetAdjust, 0,
							0), 0, 4));

			// The row count equals the report's number of information lines, as set in
			// setSummaryInfoBox.
			lastNumberOfRows = summaryInfoBox[s].getRows();

		}

		add(displayAreaPanel, BorderLayout.CENTER);

	}

	/**
	 * The mnemonic is the first character of the localized string, so that string must hold at
	 * least one character.
	 */
	private JPanel setupSaveButton() {
		saveButton = new JButton(CommonTools.SetupStrings.getString("MRI_SUMMARY_SAVEBUTTON"));
		saveButton.addActionListener(new SaveButtonListener());
		saveButton.setActionCommand("Save");
		saveButton.setToolTipText(CommonTools.SetupStrings.getString("MRI_SUMMARY_SAVEBUTTON_HOVER"));
		char mnemonic = CommonTools.SetupStrings
				.getString("MRI_SUMMARY_SAVEBUTTON_MNEMONIC").toCharArray()[0];
		saveButton.setMnemonic(mnemonic);
		return CommonComponents.createButtonBarForBottomRowOfInsideWindow(outsideWindow, saveButton, true);
	}

	/** displays dialogs and performs save function */

	class SaveButtonListener implements ActionListener {
		/**
		 * Button value 1 is treated as OK; any other value ends without saving. The loop keeps
		 * asking for a diskette until OSTools reports media in a:, and a Cancel (2) there aborts.
		 * The cursor is switched to default while each dialog is up and back to wait before the
		 * next check.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (showSaveSummaryDialog() == 1) { // if OK is clicked
				outsideWindow.getOutMostWindowsComponent().setCursor(
						Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				while (OSTools.isMediaPresent("a:") == false) {
					outsideWindow.getOutMostWindowsComponent().setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					if (showInsertDisketteDialog() == 2)
					// if cancel is clicked
					{
						outsideWindow.getOutMostWindowsComponent().setCursor(
								Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}
					outsideWindow.getOutMostWindowsComponent().setCursor(
							Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				}

				// Check if disk is properly formatted
				if (OSTools.isMediaFormatted("a:") && OSTools.isMediaFATFormat("a:")) {
					// Check if disk is write protected
					if (OSTools.isMediaWriteProtected("a:")) {
						outsideWindow.getOutMostWindowsComponent().setCursor(
								Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						showWriteProtectedDialog();
					}
					try {
						// An existing file needs confirmation, and Cancel (2) aborts. On OK, the
						// FileWriter(File) constructor replaces the file's contents.
						File summaryFile = new File("a:\\summary.txt");
						// Check if file already exists
						if (summaryFile.exists() == true && showAlreadyExistsDialog() 
								== 2) // if cancel is clicked
						{
							outsideWindow.getOutMostWindowsComponent().setCursor(
									Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							return;
						}
						// The text is built before the file is opened. An IOException from
						// opening, writing or closing the file goes to the catch, which shows the
						// save error dialog.
						String summaryContents = createSummaryFileContents();
						FileWriter aFileWriter = new FileWriter(summaryFile);
						aFileWriter.write(summaryContents);
						aFileWriter.close();
					} catch (IOException e) {
						outsideWindow.getOutMostWindowsComponent().setCursor(
								Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						new KDialog(outsideWindow.getOutMostWindowsComponent(),
								CommonTools.SetupStrings.getString("MRI_SETUP_SAVE_ERROR_TITLE"),
								CommonTools.SetupStrings.getString("MRI_SETUP_SAVE_ERROR_MSG"), true,
								CommonTools.SetupStrings.getString("MRI_SETUP_OK"), "", 
								outsideWindow.getYourComponentHereScrollBarSpeed(),
								CommonTools.backgroundColor, 
								CommonTools.textFont, CommonTools.boldTextFont).show();
					}

					// Reached after a successful write and after a handled IOException, so the
					// cursor is restored in both cases.
					outsideWindow.getOutMostWindowsComponent().setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				} else {
					outsideWindow.getOutMostWindowsComponent().setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// Unformatted or non-FAT media reuses the generic save error title and
					// message.
					showImproperFormatDialog();
				}
			}
		}

		/**
		 * Uses CRLF line endings. The header line is seven spaces, then the task label padded with
		 * 44 - length spaces (none if it is 44 or longer), then the details label, so the details
		 * header starts at column 7 + 44 = 51.
		 */
		private String createSummaryFileContents() {
			String summaryContents = "\r\n" + "       "
					+ CommonTools.SetupStrings.getString("MRI_SUMMARY_TASK");
			for (int j = CommonTools.SetupStrings.getString("MRI_SUMMARY_TASK").length(); j < 44; j++)
				summaryContents = summaryContents + " ";
			summaryContents += CommonTools.SetupStrings.getString("MRI_SUMMARY_DETAILS") + "\r\n";
			summaryContents += "---------------------------------------------------------------------\r\n";
			for (int q = 0; q < summaryList.size(); q++) {
				String aName = ((SummaryReport) summaryList.elementAt(q)).name;
				summaryContents = summaryContents + aName;
				// Adds 51 - length spaces when the name is 50 characters or shorter, and none
				// otherwise. For example, a 10-character name gets 41 spaces, so its details start
				// at column 51 under the header.
				for (int nameLength = aName.length(); nameLength <= 50; nameLength++) {
					summaryContents += " ";
				}
				String arrayInfo[] = ((SummaryReport) summaryList.elementAt(q)).information;
				for (int arrayCount = 0; arrayCount < arrayInfo.length; arrayCount++) {
					summaryContents += arrayInfo[arrayCount] + "\r\n";
					// Continuation lines are indented by 51 spaces to the details column; the last
					// line gets none.
					if (arrayInfo.length > arrayCount + 1) // if there is text left, indent it
															// to the details column
					{
						for (int col = 0; col < 51; col++) {
							summaryContents += " ";
						}
					}
				}
				// CRLF for end of each
				summaryContents += "\r\n";
			}
			return summaryContents;
		}

		private void showImproperFormatDialog() {
			new KDialog(outsideWindow.getOutMostWindowsComponent(),
					CommonTools.SetupStrings.getString("MRI_SETUP_SAVE_ERROR_TITLE"),
					CommonTools.SetupStrings.getString("MRI_SETUP_SAVE_ERROR_MSG"), true,
					CommonTools.SetupStrings.getString("MRI_SETUP_OK"), "",
					outsideWindow.getYourComponentHereScrollBarSpeed(),
					CommonTools.backgroundColor, 
					CommonTools.textFont, CommonTools.boldTextFont).show();
		}

		private void showWriteProtectedDialog() {
			// The write-protect text comes from a separate CommonStrings bundle for the default
			// locale, and the dialog has an empty title.
			ResourceBundle r = ResourceBundle.getBundle(
					"com/ibm/nsi/outsidewindow/resources/LocaleSpecific/CommonStrings", 
					Locale.getDefault());
			new KDialog(outsideWindow.getOutMostWindowsComponent(),
					"", r.getString("MRI_POPUP_WRITE_PROTECT_DISKETTE_ERROR"),
					true, CommonTools.SetupStrings.getString("MRI_SETUP_OK"), "",
					outsideWindow.getYourComponentHereScrollBarSpeed(),
					CommonTools.backgroundColor, 
					CommonTools.textFont, CommonTools.boldTextFont).show();
		}

		/**
		 * Returns the clicked button; the caller treats 2 as Cancel.
		 */
		private int showInsertDisketteDialog() {
			KDialog saveInstructionsDialog = new KDialog(outsideWindow.getOutMostWindowsComponent(),
					CommonTools.SetupStrings.getString("MRI_SUMMARY_INSERT_DISKETTE_TITLE"),
					CommonTools.SetupStrings.getString("MRI_SUMMARY_INSERT_DISKETTE_MSG"), true,
					CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
					CommonTools.SetupStrings.getString("MRI_SETUP_CANCEL"), 
					outsideWindow.getYourComponentHereScrollBarSpeed(),
					CommonTools.backgroundColor, 
					CommonTools.textFont, CommonTools.boldTextFont);
			saveInstructionsDialog.show();
			return saveInstructionsDialog.getButtonClicked();
		};
		
		/**
		 * Returns the clicked button; the caller proceeds only on 1 (OK).
		 */
		private int showSaveSummaryDialog() {
			KDialog dialog = new KDialog(outsideWindow.getOutMostWindowsComponent(),
					CommonTools.SetupStrings.getString("MRI_SUMMARY_SAVE_TITLE"),
					CommonTools.SetupStrings.getString("MRI_SUMMARY_SAVE_MSG"), true,
					CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
					CommonTools.SetupStrings.getString("MRI_SETUP_CANCEL"), 
					outsideWindow.getYourComponentHereScrollBarSpeed(),
					CommonTools.backgroundColor,
					CommonTools.textFont, CommonTools.boldTextFont);
			dialog.show();
			return dialog.getButtonClicked();
		};
		
		/**
		 * Returns the clicked button; the caller aborts on 2 and overwrites otherwise.
		 */
		private int showAlreadyExistsDialog() {
			KDialog saveInstructionsDialog = new KDialog(outsideWindow.getOutMostWindowsComponent(),
					CommonTools.SetupStrings.getString("MRI_SUMMARY_ALREADY_EXISTS_TITLE"),
					CommonTools.SetupStrings.getString("MRI_SUMMARY_ALREADY_EXISTS_MSG"), true,
					CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
					CommonTools.SetupStrings.getString("MRI_SETUP_CANCEL"),
					outsideWindow.getYourComponentHereScrollBarSpeed(),
					CommonTools.backgroundColor,
					CommonTools.textFont, CommonTools.boldTextFont);
			saveInstructionsDialog.show();
			return saveInstructionsDialog.getButtonClicked();
		};
	}

	/**
	 * Generates the reports once. Each report becomes a name label and a detail box with one line
	 * per information entry, and its row count is set to the number of entries.
	 */
	private void setSummaryInfoBox() {
		summaryList = SummaryGenerator.createSummaryReports();
		numberOfSummaries = summaryList.size();

		nameLabels = new JLabel[numberOfSummaries];
		summaryInfoBox = new JTextArea[numberOfSummaries];

		for (int x = 0; x < numberOfSummaries; x++) {
			SummaryReport aReport = (SummaryReport) summaryList.elementAt(x);
			nameLabels[x] = CommonComponents.createDefaultJLabel(outsideWindow, aReport.name);
			summaryInfoBox[x] = new JTextArea();
			// Every report needs at least one information entry; an empty array throws here.
			summaryInfoBox[x].setText(aReport.information[0]);
			summaryInfoBox[x].setRows(1);
			for (int i = 1; i < aReport.information.length; i++) {
				summaryInfoBox[x].append("\n" + aReport.information[i]);
				summaryInfoBox[x].setRows(i + 1);
			}
			summaryInfoBox[x].setFont(CommonTools.textFont);
			summaryInfoBox[x].setBackground(CommonTools.backgroundColor);
			summaryInfoBox[x].setForeground(CommonTools.fontColor);
			summaryInfoBox[x].setEditable(false);
			summaryInfoBox[x].setWrapStyleWord(true);
			// Disabled so the box cannot be focused or edited. The disabled text color is set to
			// the normal font color so the text still looks like ordinary text.
			summaryInfoBox[x].setEnabled(false);
			summaryInfoBox[x].setDisabledTextColor(CommonTools.fontColor);

			// Updates start at once. If there are several such reports, the fields keep the last
			// one, and that is the one the navigation handlers stop.
			if (summaryList.elementAt(x) instanceof DateAndTimeReport) {
				dAndT = (DateAndTimeReport) summaryList.elementAt(x);
				dAndTInfoBox = summaryInfoBox[x];
				dAndT.start(dAndTInfoBox);
			}
		}
	}

	private void setTheHeaderText(JPanel headerPanel) {
		// Equal horizontal struts sit on both sides of a vertical box that holds a top strut and
		// the one-row title text.
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
		Box aBox = Box.createVerticalBox();
		ResourceBundle bundle = ResourceBundle.getBundle(
				"com/ibm/nsi/hardware/resources/LocaleSpecific/SysCfg",
				Locale.getDefault());
		HardwareInformation mriHardware = new HardwareInformation();
		String mriModel = null;
		PersistentStorageInterface db = new PersistentStorageInterface();
		String text = CommonTools.SetupStrings.getString("MRI_SUMMARY_HEADER_TEXT");
		headerText = CommonComponents.createJTextAreaForTitles(outsideWindow, text);
		headerText.setRows(1);
		aBox.add(Box.createVerticalStrut(CommonTools.HEADER_TEXT_TOP_INDENT));
		aBox.add(headerText);
		headerPanel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
		headerPanel.add(aBox);
		headerPanel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
	}

	/**
	 * Tells the calling component that control is returning with code 1 and swaps it back in. Any
	 * exception, including a failed cast, is swallowed and leaves this card shown.
	 */
	public void nextButtonClicked(ActionEvent evt) {
		dAndT.stop();
		try {
			((CommunicatingInsideWindowInterface) sw.callingComponent)
					.calledComponentAboutToTransferControl(1, null);
			outsideWindow.setYourComponentHere(sw.callingComponent);
		} catch (Exception e) {
		}
	}

	/**
	 * Same as nextButtonClicked, but passes code 0.
	 */
	public void backButtonClicked(ActionEvent evt) {
		dAndT.stop();
		try {
			((CommunicatingInsideWindowInterface) sw.callingComponent)
					.calledComponentAboutToTransferControl(0, null);
			outsideWindow.setYourComponentHere(sw.callingComponent);
		} catch (Exception e) {
		}
	}

	/**
	 * setButtonsVisibility hides the help button, so this message appears only if the button is
	 * shown anyway.
	 */
	public void helpButtonClicked(ActionEvent evt) {
		JOptionPane
				.showMessageDialog(
						new JPanel(),
						"Error.  No help for this window ... help button should have been invisible.");
	}

	/**
	 * Stops the clock, resets persistent storage to its out-of-box state, then asks OSTools to
	 * shut the server down.
	 */
	public void exitButtonClicked(ActionEvent evt) {
		dAndT.stop();
		PersistentStorageInterface db = new PersistentStorageInterface();
		db.ClearToOutOfBoxState();
		OSTools.shutdownServer();
	}

	/**
	 * Shows back, next and exit and hides help. The clock is restarted when a navigation handler
	 * has stopped it earlier.
	 */
	public void setButtonsVisibility() {
		outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), true);
		outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), true);
		outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), true);
		outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), false);

		if ((dAndT != null) && (!dAndT.isRunning())) {
			dAndT.start(dAndTInfoBox);

		}
	}

}
