package com.ibm.nsi.setup;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.util.CommonTools;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * This class prompts the user to either create a replication
 * or continue.
 *
 */
public class CreateReplicationWindow extends SetupWindowCard {

	SetupWindow sw = null;
	OutsideWindowInterface outsideWindow = null;

	JPanel displayAreaPanel = null;
	JPanel headerPanel = null;
	JPanel northJustifyPanel = null;

	JRadioButton createReplicationRadio = null;
	JRadioButton continueRadio = null;
	ButtonGroup repOrContGroup = null;
	JLabel titleLabel = null;

	/**
	 * CreateReplicationWindow - builds the create replication or continue window
	 *
	 * @param sw SetupWindow
	 * @param outsideWindow OutsideWindowInterface
	 */
	public CreateReplicationWindow(SetupWindow sw, OutsideWindowInterface outsideWindow) {
		this.sw = sw;
		this.outsideWindow = outsideWindow;

		mainPanel = new JPanel();

		setBackground(CommonTools.backgroundColor);
		setLayout(new BorderLayout());
		// The wait cursor is shown only while the panel is being built and is set back to the
		// default right after. If fillInMainPanel throws, the wait cursor stays.
		this.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		fillInMainPanel();
		this.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private void fillInMainPanel() {
		headerPanel = new JPanel();
		headerPanel.setBackground(CommonTools.backgroundColor);
		setTheHeaderText(headerPanel);

		displayAreaPanel = new JPanel();
		displayAreaPanel.setLayout(new BorderLayout());
		displayAreaPanel.setBackground(CommonTools.backgroundColor);
		displayAreaPanel.add(headerPanel, "North");

		northJustifyPanel = new JPanel();
		northJustifyPanel.setBackground(CommonTools.backgroundColor);
		northJustifyPanel.setLayout(new BorderLayout());
		displayAreaPanel.add(northJustifyPanel,"Center");

		JPanel listPanel = new JPanel();
		listPanel.setBackground(CommonTools.backgroundColor);
		listPanel.setLayout(new BoxLayout(listPanel,BoxLayout.Y_AXIS));
		northJustifyPanel.add(listPanel,"North");

		// The radio buttons have to exist before they are added to the group below, because
		// setupRadioButtons is what creates them.
		setupRadioButtons(listPanel);

		repOrContGroup = new ButtonGroup();
		repOrContGroup.add(createReplicationRadio);
		repOrContGroup.add(continueRadio);

		// Read the replication mode info from persistent storage
		PersistentStorageInterface psi = new PersistentStorageInterface();
		// A replication in progress takes priority over a NOS in progress. If neither is set, the
		// default from setupRadioButtons stays, which is continue selected.
		if( psi.IsReplicationInProgress()  == true)
		{
			createReplicationRadio.setSelected(true);
			continueRadio.setSelected(false);
		}
		else if(psi.IsNOSInProgress() == true)
		{
			createReplicationRadio.setSelected(false);
			continueRadio.setSelected(true);
		}

		add(displayAreaPanel,"Center");
	}

	/**
	 * Creates the create replication and continue radio buttons.
	 *
	 * @param panel JPanel
	 */
	private void setupRadioButtons(JPanel panel) {
		Box createRow = Box.createHorizontalBox();
		createReplicationRadio = new JRadioButton();
		createReplicationRadio.setText(CommonTools.SetupStrings.getString("MRI_SETUP_CREATEREP_CREATEREP"));
		createReplicationRadio.setFont(CommonTools.textFont);
		createReplicationRadio.setForeground(CommonTools.fontColor);
		createReplicationRadio.setBackground(CommonTools.backgroundColor);
		createRow.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		createRow.add(Box.createHorizontalStrut(3));
		createRow.add(createReplicationRadio);
		createRow.add(Box.createHorizontalGlue());

		Box continueRow = Box.createHorizontalBox();
		continueRadio = new JRadioButton();
		continueRadio.setText(CommonTools.SetupStrings.getString("MRI_SETUP_CREATEREP_CONTINUE"));
		continueRadio.setFont(CommonTools.textFont);
		continueRadio.setForeground(CommonTools.fontColor);
		continueRadio.setBackground(CommonTools.backgroundColor);
		continueRow.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		continueRow.add(Box.createHorizontalStrut(3));
		continueRow.add(continueRadio);
		continueRow.add(Box.createHorizontalGlue());

		 // Continue is the default choice. fillInMainPanel may override it from persistent
		 // storage.
		 continueRadio.setSelected(true);

		// There is a 10 pixel gap above the rows. Each row is indented by the inside-window indent
		// plus 3 pixels.
		panel.add(Box.createVerticalStrut(10));
		panel.add(createRow);
		panel.add(continueRow);
	}

	/**
	 * Sets the header text in the panel.
	 *
	 * @param panel JPanel
	 */
	private void setTheHeaderText(JPanel panel) {
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		Box textBox = Box.createVerticalBox();

		JTextArea area = CommonComponents.createJTextAreaForTitles(outsideWindow, CommonTools.SetupStrings.getString("MRI_SETUP_CREATEREP_HEADER"));
		// Four rows are reserved for the header text area.
		area.setRows(4);

		textBox.add(Box.createVerticalStrut(CommonTools.HEADER_TEXT_TOP_INDENT));
		textBox.add(area);

		panel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
		panel.add(textBox);

		// The same strut on the right keeps the header symmetric with the left indent.
		panel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
	}

	/**
	 * The action to perform when the user presses the Next button.
	 *
	 * @param ae ActionEvent
	 */
	public void nextButtonClicked(ActionEvent ae) {
	 	// Continue first clears the express flag. Some paths of the switch below may set it again.
	 	if(continueRadio.isSelected() == true) {
	 		Component component = null;
			PersistentStorageInterface psi = new PersistentStorageInterface();
	 		psi.ClearExpressInProgress();

	 		// Only NOS value 15 is handled. Any other value stored in persistent storage shows the
	 		// error dialog and does nothing else.
	 		switch (psi.GetNOS()) {
			case 15:
			{
				//Display other summary information
				KDialog otherDialog = new KDialog(outsideWindow.getOutMostWindowsComponent(),
							 									CommonTools.SetupStrings.getString("MRI_SUMMARY_OTHER_TITLE"),
																CommonTools.SetupStrings.getString("MRI_SUMMARY_OTHER"),
																true,CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
																CommonTools.SetupStrings.getString("MRI_SETUP_CANCEL"),
																outsideWindow.getYourComponentHereScrollBarSpeed(),
															 	CommonTools.backgroundColor,
															 	CommonTools.textFont,
									   							CommonTools.boldTextFont,
					   											CommonTools.fontColor);
				otherDialog.show();
				// Button 1 in the summary dialog shuts the server down. Any other result sets the
				// express flag again, undoing the clear above.
				if(otherDialog.getButtonClicked() == 1) {
					OSTools.shutdownServer();
				}
				else {
					psi.SetExpressInProgress();
				}
			}
			break;

			default:
				JOptionPane.showMessageDialog(new JPanel(), "Error: Invalid NOS was set in persistent storage");
			break;
			}

			// component is assigned only in its declaration (as null), so this block runs only if
			// a case in the switch assigns it.
			if(component != null) {
				try {
					outsideWindow.setYourComponentHere(component);
				}
				catch(Exception e) {
					JOptionPane.showMessageDialog(outsideWindow.getOutMostWindowsComponent(),
				"SetupSummaryWindow.nextButtonClicked: Error calling setyourcomponenthere");
				}
			}

		}
		else {

			// This runs whenever continue is not selected, and it only shows the select-one
			// dialog. The dialog uses the shared outsideWindow from CommonTools, not this
			// instance's field.
			new KDialog(this, CommonTools.SetupStrings.getString("MRI_SETUP_CREATEREP_SELECT_ONE_TITLE"),
		 			 CommonTools.SetupStrings.getString("MRI_SETUP_CREATEREP_SELECT_ONE"),
		 			 true,
		 			 CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
		 			 "",
		 			 CommonTools.outsideWindow.getYourComponentHereScrollBarSpeed(),
		 			 CommonTools.backgroundColor,
		 			 CommonTools.textFont,
		 			 CommonTools.textFont).show();
		}
	}

	/**
	 * The action to perform when the user presses the Back button.
	 *
	 * @param ae ActionEvent
	 */
	public void backButtonClicked(ActionEvent ae) {
		// going back into the express sequence, so set the expressInProgress flag
		PersistentStorageInterface psi = new PersistentStorageInterface();
		// The express flag must be set before going back, because the window shown next (400) is
		// part of the express sequence.
		psi.SetExpressInProgress();

	 	sw.showWindow(400);
		return;
	}


	/**
	 * Help button handler
	 *
	 * @param ae ActionEvent
	 */
	public void helpButtonClicked(ActionEvent ae) {
		// 3505 is the help context ID for this window.
		SGHelp.DisplayHelpContext(3505);
		return;
	}

	/**
	 * The action to perform when the user presses the Exit button.
	 * This clears the in-progress state and shuts down the server.
	 *
	 * @param ae ActionEvent
	 */
	public void exitButtonClicked(ActionEvent ae) {
		// we are exiting program, so we should clear the inProgress_ flags
		PersistentStorageInterface psi = new PersistentStorageInterface();
		// The clearing happens in this order: the express flag, then each task, then the task
		// count, and only then the shutdown.
		psi.ClearExpressInProgress();
		// Loop to clear task states in psi
		for (int i = 1; i <= psi.GetNumberOfTasks(); i++)
		{
			// ask psi to set task as "toBeDone"
			psi.SetTaskState(i, false);
		}
		// set psi number of tasks to zero
		psi.SetNumberOfTasks(0);
		// This window exits by shutting down the server, not by calling System.exit.
		OSTools.shutdownServer();
	}

	/**
	 * Hide or show the appropriate buttons based on the
	 * requirements of this window.
	 */
	public void setButtonsVisibility() {
		outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), true);
		outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), true);
		outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), true);
		outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), true);
	}
}
