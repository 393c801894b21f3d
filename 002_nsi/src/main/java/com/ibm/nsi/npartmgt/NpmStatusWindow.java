package com.ibm.nsi.npartmgt;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The NpmStatusWindow lets the user follow the progress of the partition
 * tasks. In clearing mode it shows the "clearing first drive" message; in
 * new partition mode it shows one status row each for creating, formatting
 * and copying DOS to the new partition. Each row gets a "done" text once
 * the corresponding task has completed.
 *
 * @see OutsideWindowInterface
 * @see NosPartMgtWindow
 * @see NosIniParser
 * @see NPMNosData
 * @see SGEnv
 */
public class NpmStatusWindow extends JPanel implements NosPartMgtWindowCard{

	/**
	 * The reference to the Outsidewindow Interface.
	 */
	private OutsideWindowInterface owi = null;

	/**
	 * The component who called this NPM Window.
	 */
	private Component callingComponent = null;

	/**
	 * The reference to the NpmNosData object.
	 * This was copied from the parent calling
	 * component if there is one.
	 */
	private NPMNosData npmNosData = null;

	/**
	 * The reference to NosPartMgtWindow.
	 */
	private NosPartMgtWindow npm = null;

	/**
	 * The NosIniParser reference.
	 */
	private NosIniParser nosIni = null;

	/**
	 * The debug level for debugging.
	 */
	private int debug = 0;

	/**
	 * If this is set, we are to exit this window
	 * and revert to the main menu.
	 */
	private boolean exitNPM = false;

	/**
	 * The JPanel representing the header's display area.
	 */
	private JPanel headerPanel = null;

	/**
	 * The JPanel representing the centers display area.
	 */
	private JPanel centerPanel = null;

	/**
	 * The JPanel representing the footers display area.
	 */
	private JPanel footerPanel = null;

	/**
	 * Panel that keeps the status rows top justified on screen.
	 */
	private JPanel topJustifyPanel = null;

	/**
	 * The translatable status text used by the create label
	 */
	private String setCreateText = null;

	/**
	 * The translatable status text used by the format label
	 */
	private String setFormatText = null;

	/**
	 * The translatable status text used by the copy DOS label
	 */
	private String setCopyDosText = null;

	/**
	 * The translatable complete text used by the complete labels
	 */
	private String setCompleteText = null;

	/**
	 * The label showing the create partition status text
	 */
	private JLabel setCreateLabel = null;

	/**
	 * The label showing the format partition status text
	 */
	private JLabel setFormatLabel = null;

	/**
	 * The label showing the copy DOS status text
	 */
	private JLabel setCopyDosLabel = null;

	/**
	 * The label showing that creating the partition is complete
	 */
	private JLabel setCreateCompleteLabel = null;

	/**
	 * The label showing that formatting the partition is complete
	 */
	private JLabel setFormatCompleteLabel = null;

	/**
	 * The label showing that copying DOS is complete
	 */
	private JLabel setCopyDosCompleteLabel = null;

	/**
	 * Public NPM Window Screen Constants that can be used by addActionDoneMessage
	 */
	public static final int RESET_ACTION = 0;   // reset screen elements to blank text
	/**
	 * The value passed to addActionDoneMessage picks which row gets the done text. These values
	 * must stay distinct because they are used as switch cases.
	 */
	public static final int CREATE_ACTION = 1;  // creating new partition is complete
	public static final int FORMAT_ACTION = 2;  // formating partition is complete
	public static final int COPYDOS_ACTION = 3; // copying DOS to new partition is complete


	/** Creates the status window and builds its screen.
	 *
	 * @param npm NosPartMgtWindow
	 * @param owi OutsideWindowInterface
	 * @param callingComponent Component
	 * @param npmNosData NPMNosData
	 * @param nosIni NosIniParser
	 * @param debug int
	 */
	public NpmStatusWindow(NosPartMgtWindow npm, OutsideWindowInterface owi, Component callingComponent, NPMNosData npmNosData, NosIniParser nosIni, int debug)
	{
		// The constructor only stores references; none of them is checked for null, and
		// buildScreen and the later message methods use owi and nosIni directly.
		this.npm = npm;
		this.owi = owi;
		this.callingComponent = callingComponent;
		this.npmNosData = npmNosData;
		this.nosIni = nosIni;
		this.debug = debug;
		// Build last, because buildScreen reads owi and fills the label fields that every
		// add*Message method writes to.
		buildScreen();
	}

	/**
	 * This will size the various constraints with the
	 * indent left side indent value, etc., and add
	 * the sub-panels to the main panel.
	 */
	private void buildScreen(){

		JPanel contentPanel = null;

		setLayout(new BorderLayout());

		// The header starts as a single space. changeHeaderForNPM or changeHeaderForClearing swaps
		// in the real title later.
		headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, " ");
		add(headerPanel,BorderLayout.NORTH);

		centerPanel = CommonComponents.createDefaultJPanel(owi);
		centerPanel.setLayout(new BorderLayout());
		add(centerPanel,BorderLayout.CENTER);

		contentPanel = CommonComponents.createDefaultJPanel(owi);
		contentPanel.setLayout(new BorderLayout());
		centerPanel.add(contentPanel);

		//set up generic text labels
		setCreateLabel  =  CommonComponents.createDefaultJLabel(owi, setCreateText);
		setFormatLabel  =  CommonComponents.createDefaultJLabel(owi, setFormatText);
		setCopyDosLabel =  CommonComponents.createDefaultJLabel(owi, setCopyDosText);
		setCreateCompleteLabel  =  CommonComponents.createDefaultJLabel(owi, setCompleteText);
		setFormatCompleteLabel  =  CommonComponents.createDefaultJLabel(owi, setCompleteText);
		setCopyDosCompleteLabel =  CommonComponents.createDefaultJLabel(owi, setCompleteText);


		//set up the side by side create partition status panel
		JPanel createPanel = CommonComponents.createDefaultJPanel(owi);
		createPanel.setLayout(new BorderLayout());
		// Each row is laid out as status label, glue, done label, then a 50 pixel strut. The glue
		// pushes the done text to the right, and the strut keeps it 50 pixels from the edge.
		Box createRow = Box.createHorizontalBox();
		createRow.setBackground(owi.getYourComponentHereBackground());
 		createRow.add(setCreateLabel);
		createRow.add(Box.createHorizontalGlue());
		createRow.add(setCreateCompleteLabel);
		createRow.add(Box.createHorizontalStrut(50));
		// Putting the row in NORTH keeps it at its preferred height instead of stretching to fill
		// the panel.
		createPanel.add(createRow, BorderLayout.NORTH);

		//set up the side by side format status panel
		JPanel formatPanel = CommonComponents.createDefaultJPanel(owi);
		formatPanel.setLayout(new BorderLayout());
		Box formatRow = Box.createHorizontalBox();
		formatRow.setBackground(owi.getYourComponentHereBackground());
 		formatRow.add(setFormatLabel);
		formatRow.add(Box.createHorizontalGlue());
		formatRow.add(setFormatCompleteLabel);
		formatRow.add(Box.createHorizontalStrut(50));
		formatPanel.add(formatRow, BorderLayout.NORTH);

		//set up the side by side copy dos status panel
		JPanel copyDosPanel = CommonComponents.createDefaultJPanel(owi);
		copyDosPanel.setLayout(new BorderLayout());
		Box copyDosRow = Box.createHorizontalBox();
		copyDosRow.setBackground(owi.getYourComponentHereBackground());
 		copyDosRow.add(setCopyDosLabel);
		copyDosRow.add(Box.createHorizontalGlue());
		copyDosRow.add(setCopyDosCompleteLabel);
		copyDosRow.add(Box.createHorizontalStrut(50));
		copyDosPanel.add(copyDosRow, BorderLayout.NORTH);

		// put the status rows inside of a vertical box
		// so they will display toward the top
		Box rowsBox = Box.createVerticalBox();
		rowsBox.setBackground(owi.getYourComponentHereBackground());
		rowsBox.add(createPanel);
		// The gap between rows equals the default font size, so with a 12 point font the gap is 12
		// pixels.
		rowsBox.add(Box.createVerticalStrut(owi.getYourComponentHereDefaultFont().getSize()));
		rowsBox.add(formatPanel);
		rowsBox.add(Box.createVerticalStrut(owi.getYourComponentHereDefaultFont().getSize()));
		rowsBox.add(copyDosPanel);
		// The trailing vertical glue takes up the spare height so the rows stay together at the
		// top.
		rowsBox.add(Box.createVerticalGlue());

		// put the two indent units and the status rows in a horizontal box
		Box indentedRow = Box.createHorizontalBox();
		indentedRow.setBackground(owi.getYourComponentHereBackground());
		// The same indent is added on both sides of the rows, so the usable width is the panel
		// width minus twice the indent.
		indentedRow.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));
		indentedRow.add(rowsBox);
		indentedRow.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));

		topJustifyPanel = CommonComponents.createDefaultJPanel(owi);
		topJustifyPanel.setLayout(new BorderLayout());
		topJustifyPanel.add(indentedRow, BorderLayout.NORTH);
		contentPanel.add(topJustifyPanel, BorderLayout.CENTER);
	}

	/**
	 * Changes the header panel's text to be
	 * one that explains to the user what is going
	 * on in this window.
	 */
	public void changeHeaderForNPM(){

		// The old header is removed before the new one is added, so NORTH never holds two headers.
		// headerPanel always refers to the one currently shown.
		remove(headerPanel);
		headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getInternalErrorMsg("StatusOfNewPartitionHeader"));
	 	add(headerPanel,BorderLayout.NORTH);
	}

	/**
	 * Changes the header panel's text to the
	 * status of clearing the first drive.
	 */
	public void changeHeaderForClearing(){

		remove(headerPanel);
		// This is the same swap as changeHeaderForNPM, only with the clearing title.
		headerPanel = CommonComponents.createJPanelWithJTextAreaForTitlesForTop(owi, nosIni.getInternalErrorMsg("StatusOfClearingFirstDriveHeader"));
		add(headerPanel,BorderLayout.NORTH);
	}


	/**
	 * Public method to add create partition text message
	 */
	public void addCreateTextMessage() {
		// The text is looked up again on every call, and the field is updated together with the
		// label.
		setCreateText = nosIni.getInternalErrorMsg("CreatingNewPartitionMessage");
		setCreateLabel.setText(setCreateText);
	}


	/**
	 * Public method to add format partition text message
	 */
	public void addFormatTextMessage() {
		setFormatText = nosIni.getInternalErrorMsg("FormattingNewPartitionMessage");
		setFormatLabel.setText(setFormatText);

	}

	/**
	 * Public method to add copy of DOS partition text message
	 */
	public void addCopyingDOSTextMessage() {
		setCopyDosText = nosIni.getInternalErrorMsg("CopyingDosToNewPartitionMessage");
		setCopyDosLabel.setText(setCopyDosText);
	}

	/**
	 * public method adds instructional "task is being performed" text to
	 * this window before the task is started
	 */
	public void addClearHDTextMessage() {
		// Clearing mode reuses the create row, so this replaces any create-partition text already
		// on that label, and the other way round.
		setCreateText = nosIni.getInternalErrorMsg("ClearingFirstDriveMessage");
		setCreateLabel.setText(setCreateText);
	}

	/**
	 * Public method to use for indicating the successful completion of the
	 * corresponding task, as indicated by the 'action' parm.
	 *
	 * @param action one of the *_ACTION constants; RESET_ACTION blanks all labels
	 */
	public void addActionDoneMessage(int action) {
		// The done text is read before the switch. For RESET_ACTION it is then replaced by a
		// single space, so after a reset setCompleteText holds " " and not the done text.
		setCompleteText = nosIni.getInternalErrorMsg("ActionDoneToNewPartitionMessage");
		switch (action) {
	 		 case NpmStatusWindow.RESET_ACTION:
	 		 	// A single space is used instead of an empty string.
	 		 	setCompleteText = " ";
	 		 	// Reset blanks all six labels, both the status texts and the done texts.
	 		 	setCreateLabel.setText(setCompleteText);
	 		 	setCreateCompleteLabel.setText(setCompleteText);
				setFormatLabel.setText(setCompleteText);
				setFormatCompleteLabel.setText(setCompleteText);
				setCopyDosLabel.setText(setCompleteText);
				setCopyDosCompleteLabel.setText(setCompleteText);
				break;
			case NpmStatusWindow.CREATE_ACTION:
				setCreateCompleteLabel.setText(setCompleteText);
				break;
			case NpmStatusWindow.FORMAT_ACTION:
				setFormatCompleteLabel.setText(setCompleteText);
				break;
			case NpmStatusWindow.COPYDOS_ACTION:
				setCopyDosCompleteLabel.setText(setCompleteText);
				break;
			// Any other value changes no label, but setCompleteText has still been reloaded above.
			default: break;
		}
	}

	/**
	 * The action to perform when going back to Previous screen.
	 * Which screen we go back to depends on the setting of the boolean
	 * useAsDeleteScreen in the NosPartMgtWindow class.
	 *
	 * @param ae ActionEvent
	 */
	public void backButtonClicked(ActionEvent ae){

		// useAsDeleteScreen decides where Back goes: the caller, or the first NPM screen.
		if ( npm.useAsDeleteScreen ) {
	 		// The 0 arguments are passed straight through to returnControlToCallingComponent.
	 		npm.returnControlToCallingComponent(callingComponent, 0, npmNosData, 0);
		}
		else {
			npm.determineFirstScreen();
		}
	}

	/**
	 * The action to perform when going to the Next screen.
	 *
	 * @param ae ActionEvent
	 */
	public void nextButtonClicked(ActionEvent ae){

		debug = 20;
		NosPartMgtWindow.displayDebugMsg("Combo screen nextButton start");

		// The same flag as in backButtonClicked also decides where Next goes: on to the partition
		// window, or back to the caller.
		if ( npm.useAsDeleteScreen ) {
			npm.showWindow(npm.partWindowName); // go on to the partition window
		}
		else {
			// return to our caller
	 		npm.returnControlToCallingComponent(callingComponent, npmNosData);
		}

		NosPartMgtWindow.displayDebugMsg("Combo screen nextButton end");
	}

	/**
	 * The action to perform when the user presses the Exit button.
	 * If we are on Booted CD, call OWI.exit(). If not we can call System.exit(0)
	 *
	 * @param ae ActionEvent
	 */
	public void exitButtonClicked(ActionEvent ae){
		// Wire the "Exit" button
		if (SGEnv.areWeRunningFromBootedCD()){
		 	owi.exit();
		}else{
			System.exit(0);
		}
	}

	/**
	 * Help button handler
	 *
	 * @param ae ActionEvent
	 */
	public void helpButtonClicked(ActionEvent ae)
	{
	}


	/**
	 * Returns which topic header should be displayed
	 * for the help section for this window.
	 * @return String
	 */
	public String getTopicHeaderString(){
		return nosIni.getPopUpScreenTopicHeader();
	}

	/**
	 * Hide or show the appropriate buttons based on the
	 * requirements of this window.
	 */
	public void setButtonsVisibility(){
		owi.setButtonVisible(owi.getBackButtonsValue(), true);
		owi.setButtonVisible(owi.getNextButtonsValue(), true);
		owi.setButtonVisible(owi.getExitButtonsValue(), true);
		// Help is hidden because helpButtonClicked does nothing in this window.
		owi.setButtonVisible(owi.getHelpButtonsValue(), false);
	}
}
