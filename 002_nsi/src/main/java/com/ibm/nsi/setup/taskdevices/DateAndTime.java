package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.misc.SGSpinBox;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DateAndTime implements Task, GUITask, Serializable
{
	/****************************************************************************
	*  This class is used to set the date and time on the machine
	*  being configured in SystemGuard Setup.
	****************************************************************************/


////////////////////////////////////////////////////////////////////////////////
//                            Variable Declarations                           //
////////////////////////////////////////////////////////////////////////////////
	private final int taskID = 1;
	TaskSocket taskSocket = null; // Used for communicating with the other classes
	boolean complete = false;

	JPanel displayArea = null;
	GregorianCalendar calendarSetter = null; // Used to retrieve the date and time from the machine
	SGSpinBox month = null;
	SGSpinBox day = null;
	SGSpinBox year = null;
	JRadioButton am = null;
	JRadioButton pm = null;
	JRadioButton nochoiceAMPM = null;
	ButtonGroup ampmGroup = null;
	SGSpinBox hour = null;
	SGSpinBox minute = null;
	SGSpinBox second = null;
	JRadioButton twelveHourRadio = null;
	JRadioButton twntyFourHrRadio = null;
	ButtonGroup twelve24Group = null;

	final int SPACE_BETWEEN_SETTINGS						= 9; // Used to represent the space between adjacent settings
	final int SPACE_BETWEEN_TITLE_AND_SECTION		= 8; // Can be thought of as the space between a title and the information for the title
	final int SPACE_BETWEEN_SECTIONS						= 30; // This can be thought of the space between a title and information and the next title
	final int SPACE_FROM_TOP_OF_SCREEN_TO_DATE	= CommonTools.outsideWindow.getTopIndentAmountForTheInsideWindow();

	public void setComplete(boolean value) {complete=value;}


////////////////////////////////////////////////////////////////////////////////
//                             Methods for Controller                         //
////////////////////////////////////////////////////////////////////////////////

	public String getTaskName()
	{
		/****************************************************************************
		*  This method returns a string to identify the label name to create
		*  for this object in the to do panel.
		*
		*  @return returns the string of the label through a call to SetupStrings.
		****************************************************************************/
		return CommonTools.SetupStrings.getString("MRI_TASKS_DATE_AND_TIME_MAIN_LABEL");
	}

	public int getTaskID(){ return taskID; }

	public boolean isComplete(){ return complete; }

	public boolean isRequired(){ return false; }

	public void invalidate(){ complete = false; }

	public String getDescriptorFileName(){ return "datetime"; }

	public void run( TaskSocket task )
	{
	/**************************************************************************
	*  Creates all the information that is required to be present for a GUI
	*  task.
	**************************************************************************/
		// Sets the topic header string and button visible
		CommonTools.outsideWindow.setTopicHeaderString(CommonTools.SetupStrings.getString("MRI_DATETIME_TOPIC_HEADER"));
		// The help button is hidden while this task is shown and made visible again in
		// nextButtonClicked.
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getHelpButtonsValue(), false);

		// Sets the socket that will be used to communicate with the controller
		taskSocket = task;

		// Gets the area of the frame that the display will be shown in.
		displayArea = taskSocket.lendDisplayArea();

		// This gets the time the system currently thinks it is
		calendarSetter = OSTools.getDateAndTime();

		// This fills in the main panel
		fillInMainPanel();
	}

	/*****************************************************************************
	 * fillInMainPanel() - This method fills the main panel with all the necessary
	 * components to display information on the user's screen.
   *
	 ****************************************************************************/
	private void fillInMainPanel()
	{
		/**Define the Main Panel for Use in the Top Level Panel**/
		JPanel mainPanel = CommonComponents.createDefaultJPanel(CommonTools.outsideWindow);
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS)); // Sets the layout manager as box
		JLabel dateTitle = CommonComponents.createJLabelForTitles(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_DATE"));
		JPanel dateTitleRow = CommonComponents.createDefaultJPanel(CommonTools.outsideWindow);
		dateTitleRow.setLayout(new BorderLayout());
		dateTitleRow.add(dateTitle, BorderLayout.WEST);
		dateTitleRow.setBorder(new EmptyBorder(0,0,0,0));
		JPanel datePanel = setupDatePanel();
		JPanel datePanelHolder = new JPanel();
		datePanelHolder.setBackground(CommonTools.backgroundColor);
		datePanelHolder.setLayout(new BorderLayout());
		datePanelHolder.add(datePanel, BorderLayout.WEST);

		// The title and the actual section for the time goes here.
		JLabel timeTitle = CommonComponents.createJLabelForTitles(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_TIME"));
		JPanel timeTitleRow = CommonComponents.createDefaultJPanel(CommonTools.outsideWindow);
		timeTitleRow.setLayout(new BorderLayout());
		timeTitleRow.add(timeTitle, BorderLayout.WEST);
		timeTitleRow.setBorder(new EmptyBorder(0,0,0,0));
		JPanel timePanel = setupTimePanel();
		JPanel timePanelHolder = new JPanel();
		timePanelHolder.setBackground(CommonTools.backgroundColor);
		timePanelHolder.setLayout(new BorderLayout());
		timePanelHolder.add(timePanel, BorderLayout.WEST);

		// Setup the panel used for Independent Clock Selection (Only if a Service Processor is Present)
		JPanel clockPanel = null;
		// The independent clock note is shown only when at least one service processor keyword is
		// found.
		HardwareInformation hwi = new HardwareInformation();
		if(!hwi.getAllServiceProcessorDeviceKeywords().isEmpty()){ clockPanel = setupIndepClockPanel(); }

		// Add the components to the main Panel (Add Vertical Struts as needed)
		mainPanel.add(Box.createVerticalStrut(SPACE_FROM_TOP_OF_SCREEN_TO_DATE));
		mainPanel.add(dateTitleRow);
		mainPanel.add(Box.createVerticalStrut(SPACE_BETWEEN_TITLE_AND_SECTION));
		mainPanel.add(datePanelHolder);
		mainPanel.add(Box.createVerticalStrut(SPACE_BETWEEN_SECTIONS));
		mainPanel.add(timeTitleRow);
		mainPanel.add(Box.createVerticalStrut(SPACE_BETWEEN_TITLE_AND_SECTION));
		mainPanel.add(timePanelHolder);
		if(clockPanel!=null){
			// Six extra pixels above the clock note keep it a little further from the time section
			// than the other gaps.
			mainPanel.add(Box.createVerticalStrut(SPACE_BETWEEN_SECTIONS+6));
			mainPanel.add(clockPanel);
		}
		mainPanel.add(Box.createVerticalGlue());

		// Defines the Next Row in the set (Horizontal Strut, MainPanel, Horizontal Strut)
		JPanel contentRow = new JPanel();
		contentRow.setBackground(CommonTools.backgroundColor);
		contentRow.setLayout(new BoxLayout(contentRow,BoxLayout.X_AXIS));
		contentRow.add(Box.createHorizontalStrut(CommonTools.outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		contentRow.add(mainPanel);
		contentRow.add(Box.createHorizontalStrut(CommonTools.outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));

		// This is the contentHolder which is used to hold the contentRow
		// BorderLayout is used to left align the components
		JPanel contentHolder = new JPanel();
		contentHolder.setBackground(CommonTools.backgroundColor);
		contentHolder.setLayout(new BorderLayout());
		contentHolder.add(contentRow, BorderLayout.NORTH);

		// Now add the content holder (which should contain everything) to the displayArea
		displayArea.setLayout(new BorderLayout());
		displayArea.setBackground(CommonTools.backgroundColor);
		displayArea.add(contentHolder, BorderLayout.WEST);
		displayArea.revalidate();

	}

	/*****************************************************************************
	 * setupDatePanel() - Sets up the date for the panel.
	 *
	 * @return JPanel - The panel containing all of the contents to be displayed
	 ****************************************************************************/
	private JPanel setupDatePanel()
	{
		// This is the panel that the grid bag components will be added to
		JPanel panel = new JPanel();
		panel.setBackground(CommonTools.backgroundColor);
		panel.setLayout(new GridBagLayout());

		// Setup the spinboxes for date panel
		month = new SGSpinBox(CommonTools.backgroundColor, calendarSetter.get(Calendar.MONTH) + 1, 12, 1, true);
		// The selectable years run from 1970 to 2032.
		year = new SGSpinBox(CommonTools.backgroundColor, calendarSetter.get(Calendar.YEAR), 2032, 1970, true);
		// The day is created after month and year because its upper bound comes from their values.
		day = new SGSpinBox( CommonTools.backgroundColor, calendarSetter.get(Calendar.DAY_OF_MONTH), getDaysInMonth(month.getValue(), year.getValue()), 1, true);
		// The listeners are added after the day box exists, since they read and change its bounds.
		month.addPropertyChangeListener(new DayMonthValidationListener());
		year.addPropertyChangeListener(new DayMonthValidationListener());

		// Setup the labels to use
		JLabel monthLabel = CommonComponents.createDefaultJLabel(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_MM"));
		JLabel dayLabel = CommonComponents.createDefaultJLabel(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_DD"));
		JLabel yearLabel = CommonComponents.createDefaultJLabel(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_YYYY"));

		JLabel firstLabel = null;
		JLabel secondLabel = null;
		JLabel thirdLabel = null;
		SGSpinBox firstSpinBox = null;
		SGSpinBox secondSpinBox = null;
		SGSpinBox thirdSpinBox = null;

		// The if statements are being used so that we display the labels correctly
		// Different language ordering of MM/DD/YY
		if(Locale.getDefault().equals(SGLocale.US))
		{
			firstLabel = monthLabel;
			secondLabel = dayLabel;
			thirdLabel = yearLabel;
			firstSpinBox = month;
			secondSpinBox = day;
			thirdSpinBox = year;
		}
		else if(Locale.getDefault().getLanguage().equals(SGLocale.JAPANESE.getLanguage()))
		{
			firstLabel = yearLabel;
			secondLabel = monthLabel;
			thirdLabel = dayLabel;
			firstSpinBox = year;
			secondSpinBox = month;
			thirdSpinBox = day;
		}
		else
		{
			firstLabel = dayLabel;
			secondLabel = monthLabel;
			thirdLabel = yearLabel;
			firstSpinBox = day;
			secondSpinBox = month;
			thirdSpinBox = year;
		}

		// Add the components to the panel
		// Row 1 - Labels
		panel.add(firstLabel, LayoutTools.createGridBagConstraintsObject(0,0,1,1,0.0,0.0,java.awt.GridBagConstraints.WEST,0,new Insets(0,0,0,0),0,0));
		panel.add(secondLabel, LayoutTools.createGridBagConstraintsObject(1,0,1,1,0.0,0.0,java.awt.GridBagConstraints.WEST,0,new Insets(0,SPACE_BETWEEN_SETTINGS,0,0),0,0));
		panel.add(thirdLabel, LayoutTools.createGridBagConstraintsObject(2,0,1,1,0.0,0.0,java.awt.GridBagConstraints.WEST,0,new Insets(0,SPACE_BETWEEN_SETTINGS,0,0),0,0));

		// Row 2 - Actual Numbers
		panel.add(firstSpinBox, LayoutTools.createGridBagConstraintsObject(0,1,1,1,0.0,0.0,java.awt.GridBagConstraints.WEST,0,new Insets(0,0,0,0),0,0));
		panel.add(secondSpinBox, LayoutTools.createGridBagConstraintsObject(1,1,1,1,0.0,0.0,java.awt.GridBagConstraints.WEST,0,new Insets(0,SPACE_BETWEEN_SETTINGS,0,0),0,0));
		panel.add(thirdSpinBox, LayoutTools.createGridBagConstraintsObject(2,1,1,1,0.0,0.0,java.awt.GridBagConstraints.WEST,0,new Insets(0,SPACE_BETWEEN_SETTINGS,0,0),0,0));

		panel.setBorder(new javax.swing.border.EmptyBorder(0,0,0,0));

		return panel;
	}

	/*****************************************************************************
	 * setupTimePanel() - Sets up the time panel for component retrieval.
	 *
	 * @return JPanel - The panel containing all of the contents to be displayed
	 ****************************************************************************/
	private JPanel setupTimePanel()
	{
		// This is the panel that the components will be added to
		JPanel panel = new JPanel();
		panel.setBackground(CommonTools.backgroundColor);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// Radio Buttons for the 12/24
		twelveHourRadio = new JRadioButton();
		twelveHourRadio.setText(CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_12HOUR"));
		twelveHourRadio.setBackground(CommonTools.backgroundColor);
		twelveHourRadio.setFont(CommonTools.textFont);
		twelveHourRadio.setForeground(CommonTools.fontColor);
		// Place these in a separate panel for organization
		JPanel twelveHourRow = new JPanel();
		twelveHourRow.setBackground(CommonTools.backgroundColor);
		twelveHourRow.setLayout(new BorderLayout());
		twelveHourRow.add(twelveHourRadio, BorderLayout.WEST);

		twntyFourHrRadio = new JRadioButton();
		twntyFourHrRadio.setText(CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_24HOUR"));
		twntyFourHrRadio.setBackground(CommonTools.backgroundColor);
		twntyFourHrRadio.setFont(CommonTools.textFont);
		twntyFourHrRadio.setForeground(CommonTools.fontColor);
		// Place these in a separate panel for organization
		JPanel twentyFourHourRow = new JPanel();
		twentyFourHourRow.setBackground(CommonTools.backgroundColor);
		twentyFourHourRow.setLayout(new BorderLayout());
		twentyFourHourRow.add(twntyFourHrRadio, BorderLayout.WEST);

		// Put both radio buttons in a button group
		twelve24Group = new ButtonGroup();
		twelve24Group.add(twelveHourRadio);
		twelve24Group.add(twntyFourHrRadio);

		// Select the radio button based on the default locale
		if(Locale.getDefault().equals(SGLocale.US)){ 	twelveHourRadio.setSelected(true); }
		else{ twntyFourHrRadio.setSelected(true); }

		// There will only the two radio buttons available to select
		// This will handle the cases where these buttons are pressed
		Twelve24Listener listener = new Twelve24Listener();
		twelveHourRadio.addItemListener(listener);
		twntyFourHrRadio.addItemListener(listener);

		// Must run after the 12/24 radio buttons are selected, because the AM/PM state and the
		// hour range here depend on the locale chosen above.
		JPanel selectionPanel = createTimeSelectionPanel();

		// Now add the components to the panel with Vertical Struts as needed
		panel.add(twelveHourRow);
		panel.add(twentyFourHourRow);
		panel.add(Box.createVerticalStrut(5));
		panel.add(selectionPanel);

		return panel;
	}

	/*****************************************************************************
	 * createTimeSelectionPanel() - This creates the panel for the time
	 * information to be added.
	 *
	 * @return JPanel - The panel that should be added to the display.
	 ****************************************************************************/
	private JPanel createTimeSelectionPanel()
	{

		// This is the panel that the grid bag components will be added to
		JPanel panel = new JPanel();
		panel.setBackground(CommonTools.backgroundColor);
		panel.setLayout(new GridBagLayout());

		// Setup the labels to use
		JLabel hourLabel = CommonComponents.createDefaultJLabel(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_HOUR"));
		JLabel minuteLabel = CommonComponents.createDefaultJLabel(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_MINUTE"));
		JLabel secondLabel = CommonComponents.createDefaultJLabel(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_SECOND"));

		am = new JRadioButton(CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_AM"));
		am.setBackground(CommonTools.backgroundColor);
		am.setFont(CommonTools.textFont);

		pm = new JRadioButton(CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_PM"));
		pm.setBackground(CommonTools.backgroundColor);
		pm.setFont(CommonTools.textFont);

		// Hidden button selected when neither AM nor PM applies (24 hour clock)
		nochoiceAMPM = new JRadioButton();

		ampmGroup = new ButtonGroup();
		ampmGroup.add(am);
		ampmGroup.add(pm);
		ampmGroup.add(nochoiceAMPM);

		// Setup the spinboxes for time panel
		// Handles the default case if it is English (US)
		if(Locale.getDefault().equals(SGLocale.US))
		{
			// The US locale begins on the 12 hour clock, so the system hour is converted here, for
			// example 0 becomes 12 AM and 13 becomes 1 PM.
			int hourOfDay = calendarSetter.get(Calendar.HOUR_OF_DAY);
			// Cases are handled to specify which one should be selected in AM/PM
			if(hourOfDay == 12){ pm.setSelected(true); }
			else if(hourOfDay > 12)
			{
				hourOfDay = hourOfDay - 12;
				pm.setSelected(true);
			}
			else if(hourOfDay == 0)
			{
				hourOfDay = 12;
				am.setSelected(true);
			}
			else{ am.setSelected(true); }

			hour = new SGSpinBox(CommonTools.backgroundColor, hourOfDay, 12, 1, true);
		}
		else
		{
			// All other locales begin on the 24 hour clock with AM and PM disabled and the hidden
			// button selected.
			hour = new SGSpinBox(CommonTools.backgroundColor, calendarSetter.get(GregorianCalendar.HOUR_OF_DAY), 23, 0, true);
			am.setEnabled(false);
			am.setSelected(false);
			pm.setEnabled(false);
			pm.setSelected(false);
			nochoiceAMPM.setSelected(true);
		}
		minute = new SGSpinBox(CommonTools.backgroundColor, calendarSetter.get(GregorianCalendar.MINUTE), 59, 0, true);
		second = new SGSpinBox(CommonTools.backgroundColor, calendarSetter.get(GregorianCalendar.SECOND), 59, 0, true);

		// Add Components to the panel
		// Row 1 - Labels
		panel.add(hourLabel, LayoutTools.createGridBagConstraintsObject(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0,0,0,0),0,0));
		panel.add(minuteLabel, LayoutTools.createGridBagConstraintsObject(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0, SPACE_BETWEEN_SETTINGS, 0, 0),0,0));
		panel.add(secondLabel, LayoutTools.createGridBagConstraintsObject(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0, SPACE_BETWEEN_SETTINGS, 0, 0),0,0));

		// Row 2 - Actual Components
		panel.add(hour, LayoutTools.createGridBagConstraintsObject(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0,0,0,0),0,0));
		panel.add(minute, LayoutTools.createGridBagConstraintsObject(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0, SPACE_BETWEEN_SETTINGS, 0, 0),0,0));
		panel.add(second, LayoutTools.createGridBagConstraintsObject(2,1,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0, SPACE_BETWEEN_SETTINGS, 0, 0),0,0));
		panel.add(am, LayoutTools.createGridBagConstraintsObject(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0, 18, 0, 0),0,0));
		panel.add(pm, LayoutTools.createGridBagConstraintsObject(4,1,1,1,0.0,0.0,GridBagConstraints.WEST,0,new Insets(0,0,0,0),0,0));

		return panel;
	}

	/*****************************************************************************
	 * setupIndepClockPanel() - A method for setting up the panel for independent
	 * clock (Only used if Service Processor Found).
	 *
	 * @return JPanel - Generic JPanel to hold what should be displayed for
	 * indepedent clock.
	 ****************************************************************************/
	private JPanel setupIndepClockPanel(){
		JPanel panel = new JPanel();
		panel.setBackground(CommonTools.backgroundColor);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// Define the title for note at the start of the panel
		JLabel noteLabel = CommonComponents.createJLabelForTitles(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_NOTE"));
		JPanel noteRow = CommonComponents.createDefaultJPanel(CommonTools.outsideWindow);
		noteRow.setLayout(new BorderLayout());
		noteRow.add(noteLabel, BorderLayout.WEST);

		// Next is the advanced text, sized to the inside window width
		JTextArea area = CommonComponents.createDefaultJTextArea(CommonTools.outsideWindow,CommonTools.SetupStrings.getString("MRI_SETUP_DATETIME_ADV"),1);
		area.setPreferredSize(new Dimension((CommonTools.outsideWindow.getInsideWindowDimension().width-(2*CommonTools.outsideWindow.getLeftSideIndentAmountForTheInsideWindow())), 100));

		// Now that the components for this panel are setup, the actual panel must be added
		panel.add(noteRow);
		panel.add(area);

		return panel;
	}

	/**
	 * Switches the hour spin box and the AM/PM buttons between the 12 and 24 hour clocks while
	 * keeping the same time of day.
	 */
	class Twelve24Listener implements ItemListener
	{
		JRadioButton previousSelection = null;

		// This initializes the previous selection to the default button
		public Twelve24Listener()
		{
			if(twelveHourRadio.isSelected()){ previousSelection = twelveHourRadio; }
			else{ previousSelection = twntyFourHrRadio; }
		}

		public void itemStateChanged(ItemEvent event)
		{
			// The previous selection guard skips repeat SELECTED events for the button that is
			// already active, so the hour is never converted twice in a row.
			if(event.getStateChange() == ItemEvent.SELECTED &&  event.getItem() != previousSelection)
			{
				previousSelection = (JRadioButton) event.getItem();
				// Cases are handled when either button is selected
				if(event.getItem() == twelveHourRadio)
				{
					am.setEnabled(true);
					pm.setEnabled(true);
					// Converts a 24 hour value to 12 hour form, for example 0 becomes 12 AM, 12
					// stays 12 PM and 15 becomes 3 PM.
					int value = hour.getValue();
					if(value > 12)
					{
						value = value - 12;
						pm.setSelected(true);
					}
					else if(value == 12){ pm.setSelected(true); }
					else if(value == 0)
					{
						value = 12;
						am.setSelected(true);
					}
					else{ am.setSelected(true); }

					// The bounds are changed before the value is set so the converted value lands
					// inside the new 1 to 12 range.
					hour.setBounds(1, 12); // This needs to be in the 12HR time range
					hour.setValue(value);
				}
				else
				{
					// Converts back to 24 hour form, for example 3 PM becomes 15, 12 PM stays 12
					// and 12 AM becomes 0; AM hours from 1 to 11 are kept as they are.
					int value = hour.getValue();
					if(pm.isSelected() && value != 12) // 12 PM stays 12, otherwise add 12
					{
						value = value + 12;
					}
					else if(value == 12 && am.isSelected()){ value = 0; } // 12 AM becomes 0

					// Be sure everything is in the correct state for 24 hour clock
					ampmGroup.setSelected(nochoiceAMPM.getModel(), true);
					am.setEnabled(false);
					pm.setEnabled(false);
					// The bounds widen to 0 to 23 before the value is set, so hours such as 0 or
					// 15 are accepted.
					hour.setBounds(0, 23); // This needs to be in the 24HR time range
					hour.setValue(value);
				}
			}
		}
	}

	/**
	 * Keeps the day spin box upper bound equal to the length of the chosen month; it is attached
	 * to the month and year boxes only, since changing the day cannot change the month length.
	 */
	class DayMonthValidationListener implements PropertyChangeListener
	{
		/*******************************************************************
		 * propertyChange() - The method responsible for handling any type
		 * of property change (most notably coming from spinners).
		 *
		 * @param event PropertyChangeEvent - The event object to interpret.
		 *******************************************************************/
		public void propertyChange(PropertyChangeEvent event)
		{
			System.err.println(event.getPropertyName());
			// Only focus loss and spinner adjustments trigger the check, so other property changes
			// from the spin boxes leave the day bounds alone.
			if(event.getPropertyName().equals("focusLost") || event.getPropertyName().equals("adjustmentValueChanged"))
			{
				// The day bounds are reset only when the month length changes, for example moving
				// from January to April drops the maximum from 31 to 30.
				if(getDaysInMonth(month.getValue(), year.getValue()) != day.getMax()){ day.setBounds(1, getDaysInMonth(month.getValue(), year.getValue())); }
			}
		}
	}

	/*****************************************************************************
	 * getDaysInMonth(int monthOfYear, int yearToTest) - Returns the number of
	 * days in a month to use as an upperbound for the calendar day.
	 *
	 * @param monthOfYear int - The month (1 to 12) to test.
	 * @param yearToTest int - The year to use in the leap year test.
	 *
	 * @return int - The number of days in the month specified by the parameter.
	 ****************************************************************************/
	private int getDaysInMonth(int monthOfYear, int yearToTest)
	{
		int days = 31;
		switch(monthOfYear)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days = 30;
				break;
			case 2: // Only need to determine if this is a leap year
				// A fresh calendar is used only for its leap year rule, so its own current date
				// has no effect on the result.
				GregorianCalendar leapTester = new GregorianCalendar();
				if(leapTester.isLeapYear(yearToTest))
				{
					// If leap year
					days = 29;
				}
				else{ days = 28; }
				break;
			default: JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), "DateAndTime:  Illegal Month Error!"); break;
		}
		return days;
	}

	public void backButtonClicked(ActionEvent event) { taskSocket.returnControl(); }


	public void nextButtonClicked(ActionEvent event)
	{
		// Change the cursor icon on the screen
		CommonTools.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


		// Convert the hour to the 24 hour clock
		int hourOfDay = hour.getValue();
		// The spin box holds 1 to 12 only in 12 hour mode, so conversion is skipped when the 24
		// hour radio button is selected.
		if(twelveHourRadio.isSelected())
		{
			// Special Case, 12:XX PM stays 12 but 12:XX AM becomes 0
			if(am.isSelected() && hourOfDay == 12){ hourOfDay = 0; }
			else if(pm.isSelected() && hourOfDay != 12){ hourOfDay += 12; }
		}

		// The date is built from the spin boxes only when Next is pressed, so editing the fields
		// has no effect on the machine until then.
		OSTools.setDateAndTime(
			new GregorianCalendar(
				year.getValue(),
				month.getValue() - 1, // Must subract 1 because GregorianCalendar starts month constants at 0
				day.getValue(),
				hourOfDay,
				minute.getValue(),
				second.getValue()));

		// The task is marked complete only after the date and time have been passed to the
		// operating system.
		complete=true;
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getHelpButtonsValue(), true);
		taskSocket.returnControl();

		// Change the cursor icon on the screen
		CommonTools.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	public void exitButtonClicked(ActionEvent event)
	{
		PersistentStorageInterface psi = new PersistentStorageInterface();
		psi.ClearAdvancedInProgress();
		psi.ClearExpressInProgress();
		// Task numbers start at 1, so every recorded task from 1 to the stored count is marked not
		// done before the count is set to 0.
		for (int i=1; i<=psi.GetNumberOfTasks(); i++)
		{
			psi.SetTaskState(i,false);
		}
		psi.SetNumberOfTasks(0);
		OSTools.shutdownServer();
	}

	public void helpButtonClicked(ActionEvent event)
	{
	}
}
