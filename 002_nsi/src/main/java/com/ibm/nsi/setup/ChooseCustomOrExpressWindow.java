/*
 * Shows a setup card with a prompt label and two mutually exclusive radio buttons, express above
 * custom, stacked in one GridBag column on the card itself. When Next is pressed, it stores the
 * chosen route number in the SetupWindow's path field and asks the SetupWindow to show the
 * matching card. Back is hidden; Next, Exit and Help are shown.
 */
package com.ibm.nsi.setup;

import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Displays the setup choice window
 */
public class ChooseCustomOrExpressWindow extends SetupWindowCard {
	/**
	 * SetupWindow whose path field and showWindow method nextButtonClicked drives.
	 */
	SetupWindow sw = null;
	OutsideWindowInterface mainApplication = null;

	GridBagLayout gridBagLayout = null;
	JLabel chooseRouteText = null;
	JRadioButton customRadio = null;
	JRadioButton expressRadio = null;
	ButtonGroup expressCustomButtonGroup = null;


/**
 * ChooseCustomOrExpressWindow constructor
 *
 * @param sw reference to the mainWindow
 * @param mainApplication reference to the outsidewindowinterface
 */
	public ChooseCustomOrExpressWindow(SetupWindow sw, OutsideWindowInterface mainApplication) {
		this.sw = sw;
		this.mainApplication = mainApplication;
		gridBagLayout = new GridBagLayout();
		chooseRouteText = new JLabel();
		customRadio = new JRadioButton();
		expressRadio = new JRadioButton();
		expressCustomButtonGroup = new ButtonGroup();

		this.setLayout(gridBagLayout);

		this.setBackground(CommonTools.backgroundColor);

		// mainPanel is an inherited field; it gets an empty panel here, while fillInMainPanel adds
		// every control directly to this card.
		mainPanel = new JPanel();
		fillInMainPanel();
	}


/**
 * Sets up the route label and the express and custom radio buttons
 *
 */
	public void fillInMainPanel() {
		chooseRouteText.setText("Choose configuration route:");
		chooseRouteText.setBackground(CommonTools.backgroundColor);

		customRadio.setText("Custom Route");
		customRadio.setBackground(CommonTools.backgroundColor);

		expressRadio.setText("Express Route");
		expressRadio.setBackground(CommonTools.backgroundColor);

		// Grid rows 0, 1 and 2 place the label above express above custom, each anchored west with
		// zero weight, fill, insets and padding.
		this.add(chooseRouteText, LayoutTools.createGridBagConstraintsObject(0,0,1,1,0,0,GridBagConstraints.WEST,
		0,new Insets(0,0,0,0),0,0));

		this.add(expressRadio, LayoutTools.createGridBagConstraintsObject(0,1,1,1,0,0,GridBagConstraints.WEST,
		0,new Insets(0,0,0,0),0,0));

		this.add(customRadio, LayoutTools.createGridBagConstraintsObject(0,2,1,1,0,0,GridBagConstraints.WEST,
		0,new Insets(0,0,0,0),0,0));

		// Sharing one ButtonGroup lets only one route be selected; nothing is preselected, so
		// getSelection returns null until the user clicks one.
		expressCustomButtonGroup.add(expressRadio);
		expressCustomButtonGroup.add(customRadio);

	}

/**
 * nextButtonClicked
 *
 * @param ae ActionEvent
 */
	public void nextButtonClicked(ActionEvent ae) {
		// Comparing the group's selected model with each button's model tells which route was
		// chosen: express gives path 1 and card 200, custom gives path 2 and card 300.
		if(expressCustomButtonGroup.getSelection() == expressRadio.getModel()) {
			sw.path = 1;
			sw.showWindow(200);
		}
		else if(expressCustomButtonGroup.getSelection() == customRadio.getModel()) {
			sw.path = 2;
			sw.showWindow(300);
		}
		else {
			// Reached when nothing is selected; path is left unchanged and the card stays on
			// screen.
			JOptionPane.showMessageDialog(this,"You must select either Express or Custom",
		   									"Selection Required...",JOptionPane.ERROR_MESSAGE);
		}
	}

/**
 * helpButtonClicked
 *
 * @param ae ActionEvent
 */
	public void helpButtonClicked(ActionEvent ae) {
	}

/**
 * backButtonClicked
 *
 * @param ae ActionEvent
 */
	public void backButtonClicked(ActionEvent ae) {
	}

/**
 * exitButtonClicked
 *
 * @param ae ActionEvent
 */
	public void exitButtonClicked(ActionEvent ae) {
	}

/**
 * setButtonsVisibility
 *
 */
	public void setButtonsVisibility() {
		mainApplication.setButtonVisible(mainApplication.getBackButtonsValue(), false);
		mainApplication.setButtonVisible(mainApplication.getNextButtonsValue(), true);
		mainApplication.setButtonVisible(mainApplication.getExitButtonsValue(),true);
		mainApplication.setButtonVisible(mainApplication.getHelpButtonsValue(),true);
	}
}
