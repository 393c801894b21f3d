/*
 * Builds a Swing test window, laid out with absolute positions, for the values held in persistent
 * storage. The upper half holds editable fields and check boxes: NOS, language, country and
 * keyboard codes, task count and next task, in-progress flags, five user-data bytes, and twelve
 * task value/state pairs. The lower half holds a disabled mirror of the same fields, with a _read
 * suffix. jbInit configures and places every component. The read, write, transfer and clear
 * handlers set the wait cursor and queue a PersTestClosure runnable through
 * SwingUtilities.invokeLater, each built on this frame. The out-of-box handler calls
 * PersistentStorageInterface directly, and the constructor queues the read action and then the
 * transfer action once at start-up.
 */
package com.ibm.nsi.persist.perstest;

import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Field initializers run before the constructor body, so every component below already exists when
 * jbInit runs. jbInit only sets text, bounds and state, then adds the components. The fields are
 * package-private, so code in the same package that holds this frame can read and set them.
 */
public class PersTest extends JFrame
  {

  /**
   * jbInit must finish before the two actions are queued, so that every component is configured
   * first. Neither handler reads its ActionEvent, so passing null to them is harmless.
   */
  public PersTest()
    {
    // An exception thrown from jbInit lands in the catch below, which prints the trace and returns
    // normally. In that case neither action is queued, but main still sizes and shows the frame
    // with whatever jbInit had finished.
    try
      {
      jbInit();

      // EXERCISE the code from the beginning
      this.readButton_actionPerformed(null);
      // invokeLater runs queued runnables in the order they were posted, so the read work always
      // runs before the transfer work on the event thread. Both run only after the event thread
      // reaches them.
      this.transferButton_actionPerformed(null);
      }
    catch(Exception e)
      {
      e.printStackTrace();
      }
    }

  /**
   * Builds the frame on the calling thread, then sizes it, places it and shows it. The runnables
   * queued by the constructor run on the event thread and may run before or after these three
   * calls. setVisible comes last, so the window first appears with its final size and location.
   */
  public static void main(String[] args)
    {
    PersTest persTest = new PersTest();
    // The 600 by 467 size includes the frame's title bar and borders, so the content pane is
    // smaller. The lowest component, the decimal note at y = 421 and 15 pixels tall, ends at 436
    // inside it.
    persTest.setSize(600, 467);
    persTest.setLocation(20, 25);
    persTest.setVisible(true);
    }


  //Write Labels...NETWORK OBJECTS
  javax.swing.JLabel writeLabel            = new JLabel();
  /**
   * These are the write-section in-progress flags. They are never disabled, so the user can toggle
   * any of them. Each has a disabled _read twin further down that mirrors it in the lower half.
   */
  JCheckBox          nosInProgress         = new JCheckBox();
  JCheckBox          replicationInProgress = new JCheckBox();
  JCheckBox          customInProgress      = new JCheckBox();

  /**
   * The RAID firmware flag joins the same in-progress grid. userDataInUse sits on its own row,
   * just above the five user-data byte fields it goes with.
   */
  JCheckBox          expressInProgress           = new JCheckBox();
  JCheckBox          serveraidFirmwareInProgress = new JCheckBox();
  JCheckBox          userDataInUse               = new JCheckBox();
  /**
   * Every text field in both sections starts as "0". The on-screen note says the values are
   * decimal. No parsing or range check of this text happens anywhere in this class.
   */
  JTextField         nosTextValue                = new JTextField();


  JLabel     nosLabel     = new JLabel();
  /**
   * Language, country and keyboard share a two-row header block with NOS. NOS and Country form the
   * first row, and Language and Keyboard form the second.
   */
  JTextField languageValue = new JTextField();
  JTextField countryValue  = new JTextField();
  JTextField keyboardValue = new JTextField();

  JLabel languageLabel = new JLabel();
  JLabel countryLabel  = new JLabel();
  JLabel keyboardLabel = new JLabel();
  TitledBorder titledBorder1;

  TitledBorder titledBorder2;

  /**
   * The task count and next task pair sits on the first header row, to the right of the NOS block.
   */
  JLabel     taskCountLabel = new JLabel();
  JLabel     nextTaskLabel  = new JLabel();
  /**
   * These hold user-data bytes 0 to 3. Byte 4 is userDataValue4, declared at the end of the field
   * list but placed at the right end of the same row.
   */
  JTextField userDataValue0 = new JTextField();
  JTextField userDataValue1 = new JTextField();
  JTextField userDataValue2 = new JTextField();
  JTextField userDataValue3 = new JTextField();
  /**
   * The value fields for tasks one to six form the first task column. Each pairs by number with a
   * taskXState check box on the same row.
   */
  JTextField taskOneValue   = new JTextField();
  JTextField taskTwoValue   = new JTextField();
  JTextField taskThreeValue = new JTextField();
  JTextField taskFourValue  = new JTextField();
  JTextField taskFiveValue  = new JTextField();
  JTextField taskSixValue   = new JTextField();
  JLabel userDataBytesLabel    = new JLabel();

  //Tasks One Thru Six
  JLabel firstTaskColumnLabel = new JLabel();
  /**
   * These are column headers for the first task block. jbInit sets them in italics above the
   * label, value and state columns.
   */
  JLabel firstValueColumnLabel   = new JLabel();
  JLabel firstStateLabel       = new JLabel();

  /**
   * These are the row labels for tasks one to six. Their vertical positions come from setBounds,
   * not from the order of declaration.
   */
  JLabel oneLabel      = new JLabel();
  JLabel twoLabel      = new JLabel();
  JLabel threeLabel    = new JLabel();
  JLabel fourLabel     = new JLabel();
  JLabel fiveLabel     = new JLabel();
  JLabel sixLabel      = new JLabel();
  JLabel inProgressLabel = new JLabel();
  /**
   * taskCountValue and nextTaskValue are the editable fields beside the two labels declared above.
   */
  JTextField taskCountValue = new JTextField();
  JTextField nextTaskValue  = new JTextField();
  /**
   * A task's state is only the box's selected flag. Every state box carries the text "?" instead
   * of a name, and the task label beside it identifies the task.
   */
  JCheckBox  taskOneState   = new JCheckBox();
  JCheckBox taskTwoState         = new JCheckBox();
  JCheckBox taskThreeState       = new JCheckBox();
  JCheckBox taskFourState        = new JCheckBox();
  JCheckBox taskFiveState        = new JCheckBox();
  JCheckBox taskSixState         = new JCheckBox();

  //Tasks Seven thru Twelve
  JLabel secondTaskColumnLabel = new JLabel();
  JLabel secondStateColumnLabel          = new JLabel();
  JLabel secondValueColumnLabel         = new JLabel();

  /**
   * The labels for tasks seven to twelve are declared out of numeric order. Only the y value given
   * in jbInit decides which row each one appears on.
   */
  JLabel sevenLabel                = new JLabel();
  JLabel eightLabel                = new JLabel();
  JLabel twelveLabel  = new JLabel();
  JLabel tenLabel               = new JLabel();
  JLabel elevenLabel              = new JLabel();
  JLabel nineLabel                   = new JLabel();

  /**
   * These are the state boxes for the second task column, tasks seven to twelve. They use the same
   * 32-pixel width and row spacing as the first column.
   */
  JCheckBox taskSevenState            = new JCheckBox();
  JCheckBox taskEightState            = new JCheckBox();
  JCheckBox taskNineState             = new JCheckBox();
  JCheckBox taskTenState              = new JCheckBox();
  JCheckBox taskElevenState           = new JCheckBox();
  JCheckBox taskTwelveState           = new JCheckBox();
  /**
   * Like the labels, the second-column value fields are declared out of order. Their rows come
   * only from their bounds in jbInit.
   */
  JTextField taskElevenValue      = new JTextField();
  JTextField taskTwelveValue       = new JTextField();
  JTextField taskSevenValue              = new JTextField();
  JTextField taskEightValue              = new JTextField();
  JTextField taskNineValue               = new JTextField();
  JTextField taskTenValue                = new JTextField();

  /**
   * This is a panel two pixels wide with a black line border, used as the vertical rule between
   * the two write-section task columns.
   */
  JPanel taskSeparator                = new JPanel();

  /**
   * Only outOfBoxButton does its work inside its own handler. The transfer, write and read buttons
   * each queue a runnable and return at once.
   */
  JButton outOfBoxButton             = new JButton();
  JButton transferButton             = new JButton();
  JButton writeButton                = new JButton();
  JButton readButton                 = new JButton();

  // Read Labels...NETWORK OBJECTS
  JTextField languageValue_read   = new JTextField();
  /**
   * From here on, each read-section component mirrors a write-section one, with a _read suffix.
   * jbInit disables every _read text field and check box, so the user cannot edit them. Code can
   * still change their text and selection.
   */
  JLabel languageLabel_read       = new JLabel();
  JLabel nosLabel_read            = new JLabel();
  JTextField countryValue_read    = new JTextField();
  JLabel countryLabel_read        = new JLabel();
  JTextField keyboardValue_read   = new JTextField();
  JLabel keyboardLabel_read       = new JLabel();
  JTextField nextTaskValue_read   = new JTextField();
  JLabel nextTaskLabel_read       = new JLabel();
  JTextField taskCountValue_read  = new JTextField();
  JTextField nosTextValue_read    = new JTextField();
  JLabel taskCountLabel_read      = new JLabel();
  JCheckBox nosInProgress_read    = new JCheckBox();

  JLabel inProgressLabel_read     = new JLabel();
  JCheckBox customInProgress_read = new JCheckBox();
  JCheckBox replicationInProgress_read = new JCheckBox();
  JCheckBox expressInProgress_read = new JCheckBox();
  JCheckBox serveraidFirmwareInProgress_read = new JCheckBox();
  JCheckBox userDataInUse_read = new JCheckBox();
  JTextField userDataValue0_read = new JTextField();
  JTextField userDataValue1_read = new JTextField();
  JTextField userDataValue2_read = new JTextField();
  JTextField userDataValue3_read = new JTextField();

  JLabel userDataBytesLabel_read = new JLabel();
  JTextField taskThreeValue_read = new JTextField();
  JLabel oneLabel_read = new JLabel();

  //Tasks One Thru Six
  JLabel firstTaskColumnLabel_read = new JLabel();
  JLabel twoLabel_read = new JLabel();
  JCheckBox taskOneState_read = new JCheckBox();
  JLabel sixLabel_read = new JLabel();
  JCheckBox taskTwoState_read = new JCheckBox();
  JTextField taskOneValue_read = new JTextField();
  JTextField taskTwoValue_read = new JTextField();
  JLabel firstStateLabel_read = new JLabel();
  JLabel fourLabel_read = new JLabel();
  JLabel fiveLabel_read = new JLabel();
  JCheckBox taskFourState_read = new JCheckBox();
  JCheckBox taskFiveState_read = new JCheckBox();
  JCheckBox taskSixState_read = new JCheckBox();
  JCheckBox taskThreeState_read = new JCheckBox();
  JTextField taskFourValue_read = new JTextField();
  JTextField taskFiveValue_read = new JTextField();
  JLabel threeLabel_read = new JLabel();
  JLabel firstValueColumnLabel_read = new JLabel();
  JTextField taskSixValue_read = new JTextField();
  /**
   * taskSeparator1 is the vertical rule between the two task columns of the read section.
   */
  JPanel taskSeparator1 = new JPanel();

  //Tasks Seven thru Twelve
  JCheckBox taskNineState_read = new JCheckBox();
  JTextField taskEightValue_read = new JTextField();
  JLabel sevenLabel_read = new JLabel();
  JTextField taskTenValue_read = new JTextField();
  JLabel elevenLabel_read = new JLabel();
  JCheckBox taskTwelveState_read = new JCheckBox();
  JTextField taskSevenValue_read = new JTextField();
  JTextField taskNineValue_read = new JTextField();
  JLabel tenLabel_read = new JLabel();
  JTextField taskTwelveValue_read = new JTextField();
  JLabel secondStateColumnLabel_read = new JLabel();
  JLabel secondValueColumnLabel_read = new JLabel();
  JLabel twelveLabel_read = new JLabel();
  JLabel secondTaskColumnLabel_read = new JLabel();
  JCheckBox taskElevenState_read = new JCheckBox();
  JCheckBox taskEightState_read = new JCheckBox();
  JCheckBox taskTenState_read = new JCheckBox();
  JLabel eightLabel_read = new JLabel();
  JTextField taskElevenValue_read = new JTextField();
  JLabel nineLabel_read = new JLabel();
  JCheckBox taskSevenState_read = new JCheckBox();

  /**
   * This is the only on-screen statement of number format, covering the fields of both sections.
   */
  JLabel allValuesDecimalLabel = new JLabel();

  /**
   * userDataValue4 is byte 4 of the user data, the fifth field on each bytes row. It is the last
   * field declared, although its position puts it after byte 3.
   */
  JTextField userDataValue4 = new JTextField();
  JTextField userDataValue4_read = new JTextField();
  /**
   * Configures and adds every component. Many components get setBounds several times, both here
   * and in a second block after the add calls. Each call replaces the previous rectangle, so only
   * the last call for a component decides where it is drawn. The throws clause lets exceptions
   * reach the constructor's catch.
   */
  private void jbInit() throws Exception
    {

    titledBorder1 = new TitledBorder("");

    titledBorder2 = new TitledBorder("");
    // "Dialog" is one of Java's logical font names, and each platform maps it to a physical font.
    writeLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 17));
    writeLabel.setHorizontalAlignment(SwingConstants.CENTER);
    writeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    writeLabel.setText("Write");
    writeLabel.setBounds(new Rectangle(714, 360, 60, 28));

    // Without a layout manager, each component shows only at the rectangle given to it. A
    // component left at its default zero size would not appear. Resizing the frame neither moves
    // nor stretches anything.
    getContentPane().setLayout(null);

    nosInProgress.setText("NOS");

    // The action command is the string that getActionCommand returns on this box's ActionEvents.
    // The text shown on screen stays "NOS".
    nosInProgress.setActionCommand("NOS In Prog.");

    // The write in-progress flags form a two-column grid, with rows about 24 pixels apart and
    // boxes 17 pixels high. NOS, Replication and RAID Firmware sit at x = 5, on y = 73, 97 and
    // 121. Custom and Express sit at x = 131 and 130, on y = 96 and 119.
    nosInProgress.setBounds(new Rectangle(5, 73, 51, 17));
    replicationInProgress.setText("Replication");

    replicationInProgress.setBounds(new Rectangle(5, 97, 115, 17));

    customInProgress.setText("Custom");

    customInProgress.setBounds(new Rectangle(131, 96, 119, 17));
    // Custom is the only in-progress box with a listener. It forwards to
    // customInProgress_actionPerformed, whose body is empty, so a click only toggles the box's own
    // selected state.
    customInProgress.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
          customInProgress_actionPerformed(e);
          }
      });
    expressInProgress.setText("Express");

    expressInProgress.setBounds(new Rectangle(130, 119, 111, 17));

    serveraidFirmwareInProgress.setText("RAID Firmware");

    serveraidFirmwareInProgress.setBounds(new Rectangle(5, 121, 123, 17));

    userDataInUse.setText("User Data In Use");

    // userDataInUse sits at y = 145, just above the bytes row at 165.
    userDataInUse.setBounds(new Rectangle(7, 145, 167, 17));

    nosTextValue.setText("0");

    // The header block uses value columns at x = 67 and 179, each 41 wide, and rows at y = 3 and
    // 29, each 21 high. The rows are therefore 26 pixels apart, the same step the task rows use.
    nosTextValue.setBounds(new Rectangle(67, 3, 41, 21));

    nosLabel.setText("NOS");

    nosLabel.setBounds(new Rectangle(8, 3, 48, 21));

    languageValue.setText("0");

    languageValue.setBounds(new Rectangle(67, 29, 41, 21));
    countryValue.setText("0");

    countryValue.setBounds(new Rectangle(179, 3, 41, 21));

    keyboardValue.setText("0");

    keyboardValue.setBounds(new Rectangle(179, 29, 41, 21));

    languageLabel.setText("Language");

    languageLabel.setBounds(new Rectangle(8, 29, 72, 21));
    countryLabel.setText("Country");

    countryLabel.setBounds(new Rectangle(119, 3, 62, 21));

    keyboardLabel.setText("Keyboard");

    keyboardLabel.setBounds(new Rectangle(119, 29, 61, 21));

    // Task count and next task sit to the right of the header block, with their labels at x = 281
    // and 415 on the first row.
    taskCountLabel.setText("Task Count");
    taskCountLabel.setBounds(new Rectangle(281, 4, 81, 21));
    nextTaskLabel.setText("Next Task");
    nextTaskLabel.setBounds(new Rectangle(415, 5, 77, 21));
    // The user-data byte fields start at x = 72 and step 36 or 37 pixels: 72, 108, 145, 181, and
    // finally 216 for byte 4. Each is 34 or 35 wide, so each gap is one or two pixels (for
    // example, 72 + 35 = 107 against 108).
    userDataValue0.setText("0");
    userDataValue0.setBounds(new Rectangle(72, 165, 35, 21));
    userDataValue1.setText("0");
    userDataValue1.setBounds(new Rectangle(108, 165, 35, 21));
    userDataValue2.setText("0");
    userDataValue2.setBounds(new Rectangle(145, 165, 35, 21));
    userDataValue3.setText("0");
    userDataValue3.setBounds(new Rectangle(181, 165, 34, 21));
    taskOneValue.setText("0");

    // Task row n of the write section sits at y = 46 + 26 × (n − 1). Task six is therefore at 46 +
    // 130 = 176, and its 21-pixel field ends at 197.
    taskOneValue.setBounds(new Rectangle(313, 46, 41, 21));
    taskTwoValue.setText("0");
    taskTwoValue.setBounds(new Rectangle(313, 72, 41, 21));
    taskThreeValue.setText("0");
    taskThreeValue.setBounds(new Rectangle(313, 98, 41, 21));
    taskFourValue.setText("0");

    taskFourValue.setBounds(new Rectangle(313, 124, 41, 21));
    taskFiveValue.setText("0");
    taskFiveValue.setBounds(new Rectangle(313, 150, 41, 21));
    taskSixValue.setText("0");
    taskSixValue.setBounds(new Rectangle(313, 176, 41, 21));
    // The label text names bytes 0 to 4, matching the five fields userDataValue0 through
    // userDataValue4 on this row.
    userDataBytesLabel.setText("Bytes 0-4:");
    userDataBytesLabel.setBounds(new Rectangle(4, 168, 65, 16));
    firstTaskColumnLabel.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));

    firstTaskColumnLabel.setText("Task");
    // The column headers sit at y = 26 and are 16 high, so they end at 42, just above the first
    // task row at 46. Their x values match the task label column (267), value column (313) and
    // state column (363).
    firstTaskColumnLabel.setBounds(new Rectangle(267, 26, 48, 16));
    firstValueColumnLabel.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));

    firstValueColumnLabel.setText("Value");
    firstValueColumnLabel.setBounds(new Rectangle(313, 26, 48, 16));
    firstStateLabel.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));

    firstStateLabel.setText("State");
    firstStateLabel.setBounds(new Rectangle(363, 26, 59, 16));
    oneLabel.setText("One");

    oneLabel.setBounds(new Rectangle(267, 46, 48, 21));
    twoLabel.setText("Two");
    twoLabel.setBounds(new Rectangle(267, 72, 48, 21));
    threeLabel.setText("Three");
    threeLabel.setBounds(new Rectangle(267, 98, 48, 21));
    fourLabel.setText("Four");

    fourLabel.setBounds(new Rectangle(267, 124, 48, 21));

    fiveLabel.setText("Five");

    fiveLabel.setBounds(new Rectangle(267, 150, 48, 21));
    sixLabel.setText("Six");
    sixLabel.setBounds(new Rectangle(267, 176, 48, 21));
    inProgressLabel.setText("In Progress Bits");

    inProgressLabel.setBounds(new Rectangle(5, 55, 148, 16));
    inProgressLabel.setBackground(Color.black);
    inProgressLabel.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));

    taskCountValue.setText("0");

    // The two count fields sit at x = 360 and 489 on the top row, level with their labels.
    taskCountValue.setBounds(new Rectangle(360, 4, 41, 21));

    nextTaskValue.setText("0");

    nextTaskValue.setBounds(new Rectangle(489, 4, 41, 21));
    taskOneState.setActionCommand("NOS In Prog.");
    // The state boxes are 32 wide at x = 363, on the same y as their value fields. Each task's
    // label, value and state therefore read across one row.
    taskOneState.setBounds(new Rectangle(363, 46, 32, 21));
    taskOneState.setText("?");
    taskTwoState.setActionCommand("NOS In Prog.");
    taskTwoState.setBounds(new Rectangle(363, 72, 32, 21));
    taskTwoState.setText("?");
    taskThreeState.setActionCommand("NOS In Prog.");
    taskThreeState.setBounds(new Rectangle(363, 98, 32, 21));

    taskThreeState.setText("?");
    taskFourState.setActionCommand("NOS In Prog.");

    taskFourState.setBounds(new Rectangle(363, 124, 32, 21));
    taskFourState.setText("?");
    taskFiveState.setActionCommand("NOS In Prog.");

    taskFiveState.setBounds(new Rectangle(363, 150, 32, 21));
    taskFiveState.setText("?");
    taskSixState.setActionCommand("NOS In Prog.");
    taskSixState.setBounds(new Rectangle(363, 176, 32, 21));

    taskSixState.setText("?");
    // Every second-column x value is the first-column value plus 151. Task labels move from 267 to
    // 418, values from 313 to 464, and states from 363 to 514.
    secondTaskColumnLabel.setText("Task");
    secondTaskColumnLabel.setBounds(new Rectangle(418, 26, 48, 16));

    secondTaskColumnLabel.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    secondStateColumnLabel.setText("State");

    secondStateColumnLabel.setBounds(new Rectangle(514, 26, 46, 16));
    secondStateColumnLabel.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    secondValueColumnLabel.setText("Value");
    secondValueColumnLabel.setBounds(new Rectangle(464, 26, 48, 16));
    secondValueColumnLabel.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    sevenLabel.setText("Seven");
    sevenLabel.setBounds(new Rectangle(418, 46, 48, 21));
    eightLabel.setText("Eight");
    eightLabel.setBounds(new Rectangle(418, 72, 48, 21));
    // Row order in the second column follows y, not the order of these statements. Twelve sits at
    // 176 and ten at 124.
    twelveLabel.setText("Twelve");

    twelveLabel.setBounds(new Rectangle(418, 176, 48, 21));
    tenLabel.setText("Ten");
    tenLabel.setBounds(new Rectangle(418, 124, 48, 21));
    elevenLabel.setText("Eleven");
    elevenLabel.setBounds(new Rectangle(418, 150, 48, 21));
    nineLabel.setText("Nine");
    nineLabel.setBounds(new Rectangle(418, 98, 48, 21));
    taskSevenState.setText("?");
    taskSevenState.setActionCommand("NOS In Prog.");
    taskSevenState.setBounds(new Rectangle(514, 46, 32, 21));
    taskEightState.setText("?");
    taskEightState.setActionCommand("NOS In Prog.");
    taskEightState.setBounds(new Rectangle(514, 72, 32, 21));
    taskNineState.setText("?");
    taskNineState.setActionCommand("NOS In Prog.");
    taskNineState.setBounds(new Rectangle(514, 98, 32, 21));
    taskTenState.setText("?");
    taskTenState.setActionCommand("NOS In Prog.");
    taskTenState.setBounds(new Rectangle(514, 124, 32, 21));
    taskElevenState.setText("?");
    taskElevenState.setActionCommand("NOS In Prog.");
    taskElevenState.setBounds(new Rectangle(514, 150, 32, 21));
    taskTwelveState.setText("?");
    taskTwelveState.setActionCommand("NOS In Prog.");
    taskTwelveState.setBounds(new Rectangle(514, 176, 32, 21));
    taskElevenValue.setText("0");
    taskElevenValue.setBounds(new Rectangle(464, 150, 41, 21));
    taskTwelveValue.setText("0");
    taskTwelveValue.setBounds(new Rectangle(464, 176, 41, 21));
    taskSevenValue.setText("0");
    taskSevenValue.setBounds(new Rectangle(464, 46, 41, 21));
    taskEightValue.setText("0");
    taskEightValue.setBounds(new Rectangle(464, 72, 41, 21));
    taskNineValue.setText("0");
    taskNineValue.setBounds(new Rectangle(464, 98, 41, 21));
    taskTenValue.setText("0");

    taskTenValue.setBounds(new Rectangle(464, 124, 41, 21));

    // The border draws the visible line. With the content pane's null layout, the minimum and
    // preferred sizes set here are not consulted, so only the bounds decide its size.
    taskSeparator.setBorder(BorderFactory.createLineBorder(Color.black));

    taskSeparator.setMinimumSize(new Dimension(1, 45));

    taskSeparator.setPreferredSize(new Dimension(1, 156));
    // x = 404 falls between the end of the first state column (363 + 32 = 395) and the second task
    // column at 418. The height of 156, from 40 to 196, spans the six task rows.
    taskSeparator.setBounds(new Rectangle(404, 40, 2, 156));

    // The separator has no children, so its own null layout only means that nothing inside it gets
    // arranged.
    taskSeparator.setLayout(null);
    outOfBoxButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));

    outOfBoxButton.setForeground(Color.red);

    outOfBoxButton.setToolTipText("Resets persistent storage to an \"Out-of-Box\" state");

    outOfBoxButton.setText("Out Of Box!");
    // The button covers y = 190 to 228, the bottom of the write section. The read section starts
    // at y = 233.
    outOfBoxButton.setBounds(new Rectangle(9, 190, 120, 38));

    outOfBoxButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
          outOfBoxButton_actionPerformed(e);
          }
      });
    // The style flags are separate bits, so BOLD | ITALIC combines both styles in one Font.
    transferButton.setFont(new java.awt.Font("Dialog", Font.BOLD | Font.ITALIC, 14));

    transferButton.setToolTipText("Transfers values displayed in the \"read\" section to the \"write\" section");

    transferButton.setText("^^ ^^ Transfer ^^ ^^");
    // The transfer bar spans x = 139 to 514 at y = 200 to 227, beside the out-of-box button and
    // between the two sections.
    transferButton.setBounds(new Rectangle(139, 200, 375, 27));

    transferButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
          transferButton_actionPerformed(e);
          }
      });
    writeButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));

    writeButton.setForeground(Color.blue);

    writeButton.setToolTipText("Writes values in the \"write\" section to persistent storage");

    writeButton.setText("Write");
    // The write button sits at (163, 54), to the right of the in-progress label and left of the
    // task columns.
    writeButton.setBounds(new Rectangle(163, 54, 99, 34));

    writeButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
          writeButton_actionPerformed(e);
          }
      });
    this.setTitle("Persistent Storage Test Utility");

    // Window events go to a PersTestClosure5 built on this frame. A JFrame's default close
    // operation only hides the window, so any other response to closing has to come through a
    // window listener.
    this.addWindowListener(new PersTestClosure5(this));
    readButton.setBounds(new Rectangle(63, 10, 71, 22));
    // Both rectangles given here are replaced after the add calls, where the read button gets its
    // final place.
    readButton.setBounds(new Rectangle(67, 275, 71, 27));

    readButton.setText("Read");

    readButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
          readButton_actionPerformed(e);
          }
      });
    readButton.setForeground(Color.blue);

    readButton.setToolTipText("Reads values in persistent storage and displays them in the \"read\" section");

    readButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));

    // The language read field gets four rectangles in all. The last one, set after the add calls
    // at (68, 260), is the one shown. The same pattern holds for most read fields: the early
    // values are replaced later.
    languageValue_read.setBounds(new Rectangle(70, 74, 41, 21));
    languageValue_read.setBounds(new Rectangle(70, 341, 41, 21));
    // Disabling the field greys it out and blocks user edits. setText still changes what it shows.
    languageValue_read.setEnabled(false);
    languageValue_read.setText("0");
    languageLabel_read.setBounds(new Rectangle(11, 74, 72, 21));
    languageLabel_read.setBounds(new Rectangle(11, 341, 72, 21));
    languageLabel_read.setEnabled(false);

    languageLabel_read.setText("Language");
    nosLabel_read.setBounds(new Rectangle(11, 48, 48, 21));
    nosLabel_read.setBounds(new Rectangle(11, 315, 48, 21));

    nosLabel_read.setEnabled(false);

    nosLabel_read.setText("NOS");
    countryValue_read.setBounds(new Rectangle(182, 48, 41, 21));
    countryValue_read.setBounds(new Rectangle(182, 315, 41, 21));

    countryValue_read.setEnabled(false);
    countryValue_read.setText("0");
    countryLabel_read.setBounds(new Rectangle(122, 48, 48, 21));
    countryLabel_read.setBounds(new Rectangle(122, 315, 48, 21));
    countryLabel_read.setEnabled(false);
    countryLabel_read.setText("Country");
    keyboardValue_read.setBounds(new Rectangle(182, 74, 41, 21));
    keyboardValue_read.setBounds(new Rectangle(182, 341, 41, 21));
    keyboardValue_read.setEnabled(false);
    keyboardValue_read.setText("0");

    keyboardLabel_read.setBounds(new Rectangle(122, 74, 54, 21));
    keyboardLabel_read.setBounds(new Rectangle(122, 341, 54, 21));
    keyboardLabel_read.setEnabled(false);
    keyboardLabel_read.setText("Keyboard");
    nextTaskValue_read.setBounds(new Rectangle(477, 48, 41, 21));
    nextTaskValue_read.setBounds(new Rectangle(477, 315, 41, 21));
    nextTaskValue_read.setEnabled(false);
    nextTaskValue_read.setText("0");
    nextTaskLabel_read.setBounds(new Rectangle(418, 48, 57, 21));
    nextTaskLabel_read.setBounds(new Rectangle(418, 315, 57, 21));
    nextTaskLabel_read.setEnabled(false);
    nextTaskLabel_read.setText("Next Task");
    taskCountValue_read.setBounds(new Rectangle(354, 48, 41, 21));
    taskCountValue_read.setBounds(new Rectangle(354, 315, 41, 21));
    taskCountValue_read.setEnabled(false);
    taskCountValue_read.setText("0");

    nosTextValue_read.setBounds(new Rectangle(70, 48, 41, 21));
    nosTextValue_read.setBounds(new Rectangle(70, 315, 41, 21));
    nosTextValue_read.setEnabled(false);
    nosTextValue_read.setText("0");
    taskCountLabel_read.setBounds(new Rectangle(285, 48, 71, 21));
    taskCountLabel_read.setBounds(new Rectangle(285, 315, 71, 21));
    taskCountLabel_read.setEnabled(false);
    taskCountLabel_read.setText("Task Count");
    nosInProgress_read.setBounds(new Rectangle(11, 131, 51, 17));
    nosInProgress_read.setBounds(new Rectangle(12, 399, 51, 17));

    nosInProgress_read.setActionCommand("NOS In Prog.");
    nosInProgress_read.setEnabled(false);

    nosInProgress_read.setText("NOS");
    inProgressLabel_read.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    inProgressLabel_read.setBounds(new Rectangle(11, 107, 148, 16));

    inProgressLabel_read.setText("In Progress Bits");

    inProgressLabel_read.setBounds(new Rectangle(12, 375, 148, 16));
    inProgressLabel_read.setBounds(new Rectangle(11, 107, 148, 16));
    // This third call leaves the in-progress heading at (8, 285). No later call moves it.
    inProgressLabel_read.setBounds(new Rectangle(8, 285, 148, 16));
    customInProgress_read.setBounds(new Rectangle(124, 133, 68, 17));

    customInProgress_read.setBounds(new Rectangle(125, 401, 68, 17));
    customInProgress_read.setEnabled(false);
    customInProgress_read.setText("Custom");
    replicationInProgress_read.setBounds(new Rectangle(11, 155, 82, 17));
    replicationInProgress_read.setBounds(new Rectangle(12, 423, 82, 17));

    replicationInProgress_read.setEnabled(false);
    replicationInProgress_read.setText("Replication");

    expressInProgress_read.setBounds(new Rectangle(124, 156, 70, 17));

    expressInProgress_read.setBounds(new Rectangle(125, 424, 70, 17));
    expressInProgress_read.setEnabled(false);
    expressInProgress_read.setText("Express");

    serveraidFirmwareInProgress_read.setBounds(new Rectangle(11, 178, 108, 17));

    serveraidFirmwareInProgress_read.setEnabled(false);

    serveraidFirmwareInProgress_read.setText("RAID Firmware");
    serveraidFirmwareInProgress_read.setBounds(new Rectangle(12, 446, 108, 17));

    serveraidFirmwareInProgress_read.setBounds(new Rectangle(11, 178, 108, 17));
    // This last call leaves the RAID Firmware box at (7, 351), the left cell of the third row of
    // the read in-progress grid. No later call moves it.
    serveraidFirmwareInProgress_read.setBounds(new Rectangle(7, 351, 117, 17));

    // This position is replaced later by (6, 378), just above the read bytes row at 397.
    userDataInUse_read.setBounds(new Rectangle(10, 206, 139, 17));
    userDataInUse_read.setBounds(new Rectangle(11, 478, 139, 17));

    userDataInUse_read.setEnabled(false);
    userDataInUse_read.setText("User Data In Use");
    userDataValue0_read.setBounds(new Rectangle(66, 227, 41, 21));
    userDataValue0_read.setBounds(new Rectangle(67, 499, 41, 21));
    userDataValue0_read.setEnabled(false);
    userDataValue0_read.setText("0");
    userDataValue1_read.setBounds(new Rectangle(112, 227, 41, 21));

    userDataValue1_read.setBounds(new Rectangle(113, 499, 41, 21));
    userDataValue1_read.setEnabled(false);
    userDataValue1_read.setText("0");

    userDataValue2_read.setBounds(new Rectangle(158, 227, 41, 21));
    userDataValue2_read.setBounds(new Rectangle(159, 499, 41, 21));
    userDataValue2_read.setEnabled(false);
    userDataValue2_read.setText("0");
    userDataValue3_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue3_read.setBounds(new Rectangle(205, 499, 41, 21));

    userDataValue3_read.setEnabled(false);
    userDataValue3_read.setText("0");
    userDataBytesLabel_read.setBounds(new Rectangle(9, 229, 55, 16));
    userDataBytesLabel_read.setBounds(new Rectangle(10, 501, 55, 16));

    userDataBytesLabel_read.setEnabled(false);
    userDataBytesLabel_read.setText("Bytes 0-4:");
    taskThreeValue_read.setBounds(new Rectangle(320, 158, 41, 21));
    taskThreeValue_read.setBounds(new Rectangle(319, 428, 41, 21));

    taskThreeValue_read.setEnabled(false);
    taskThreeValue_read.setText("0");
    oneLabel_read.setBounds(new Rectangle(274, 106, 48, 21));
    oneLabel_read.setBounds(new Rectangle(273, 376, 48, 21));

    oneLabel_read.setEnabled(false);
    oneLabel_read.setText("One");
    firstTaskColumnLabel_read.setBounds(new Rectangle(274, 82, 48, 16));
    firstTaskColumnLabel_read.setBounds(new Rectangle(273, 352, 48, 16));
    firstTaskColumnLabel_read.setText("Task");
    firstTaskColumnLabel_read.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    twoLabel_read.setBounds(new Rectangle(274, 132, 48, 21));
    twoLabel_read.setBounds(new Rectangle(273, 402, 48, 21));
    twoLabel_read.setEnabled(false);

    twoLabel_read.setText("Two");
    taskOneState_read.setEnabled(false);
    taskOneState_read.setText("?");
    taskOneState_read.setBounds(new Rectangle(370, 106, 32, 21));
    taskOneState_read.setActionCommand("NOS In Prog.");
    taskOneState_read.setBounds(new Rectangle(369, 376, 32, 21));
    taskOneState_read.setBounds(new Rectangle(370, 106, 32, 21));
    // The first read column's state boxes get their final places in this group, not in the later
    // block. Each sits at x = 366, on rows y = 279, 305, 331, 357, 383 and 409, which step by 26.
    taskOneState_read.setBounds(new Rectangle(366, 279, 32, 21));
    sixLabel_read.setBounds(new Rectangle(274, 236, 48, 21));
    sixLabel_read.setBounds(new Rectangle(273, 506, 48, 21));

    sixLabel_read.setEnabled(false);
    sixLabel_read.setText("Six");
    taskTwoState_read.setEnabled(false);
    taskTwoState_read.setText("?");
    taskTwoState_read.setBounds(new Rectangle(370, 132, 32, 21));
    taskTwoState_read.setActionCommand("NOS In Prog.");
    taskTwoState_read.setBounds(new Rectangle(369, 402, 32, 21));
    taskTwoState_read.setBounds(new Rectangle(370, 132, 32, 21));
    taskTwoState_read.setBounds(new Rectangle(366, 305, 32, 21));
    taskOneValue_read.setBounds(new Rectangle(320, 106, 41, 21));
    taskOneValue_read.setBounds(new Rectangle(319, 376, 41, 21));
    taskOneValue_read.setEnabled(false);
    taskOneValue_read.setText("0");
    taskTwoValue_read.setBounds(new Rectangle(320, 132, 41, 21));
    taskTwoValue_read.setBounds(new Rectangle(319, 402, 41, 21));
    taskTwoValue_read.setEnabled(false);
    taskTwoValue_read.setText("0");
    firstStateLabel_read.setBounds(new Rectangle(370, 82, 59, 16));
    firstStateLabel_read.setBounds(new Rectangle(369, 352, 59, 16));
    firstStateLabel_read.setText("State");
    firstStateLabel_read.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    fourLabel_read.setBounds(new Rectangle(274, 184, 48, 21));

    fourLabel_read.setBounds(new Rectangle(273, 454, 48, 21));
    fourLabel_read.setEnabled(false);
    fourLabel_read.setText("Four");
    fiveLabel_read.setBounds(new Rectangle(274, 210, 48, 21));
    fiveLabel_read.setBounds(new Rectangle(273, 480, 48, 21));
    fiveLabel_read.setEnabled(false);
    fiveLabel_read.setText("Five");
    taskFourState_read.setEnabled(false);
    taskFourState_read.setText("?");
    taskFourState_read.setBounds(new Rectangle(370, 184, 32, 21));
    taskFourState_read.setActionCommand("NOS In Prog.");
    taskFourState_read.setBounds(new Rectangle(369, 454, 32, 21));
    taskFourState_read.setBounds(new Rectangle(370, 184, 32, 21));
    taskFourState_read.setBounds(new Rectangle(366, 357, 32, 21));
    taskFiveState_read.setEnabled(false);
    taskFiveState_read.setText("?");
    taskFiveState_read.setBounds(new Rectangle(370, 210, 32, 21));
    taskFiveState_read.setActionCommand("NOS In Prog.");
    taskFiveState_read.setBounds(new Rectangle(369, 480, 32, 21));
    taskFiveState_read.setBounds(new Rectangle(370, 210, 32, 21));
    taskFiveState_read.setBounds(new Rectangle(366, 383, 32, 21));
    taskSixState_read.setEnabled(false);
    taskSixState_read.setText("?");
    taskSixState_read.setBounds(new Rectangle(370, 236, 32, 21));
    taskSixState_read.setActionCommand("NOS In Prog.");
    taskSixState_read.setBounds(new Rectangle(369, 506, 32, 21));
    taskSixState_read.setBounds(new Rectangle(370, 236, 32, 21));
    taskSixState_read.setBounds(new Rectangle(366, 409, 32, 21));
    taskThreeState_read.setEnabled(false);
    taskThreeState_read.setText("?");
    taskThreeState_read.setBounds(new Rectangle(370, 158, 32, 21));
    taskThreeState_read.setActionCommand("NOS In Prog.");
    taskThreeState_read.setBounds(new Rectangle(369, 428, 32, 21));
    taskThreeState_read.setBounds(new Rectangle(370, 158, 32, 21));
    taskThreeState_read.setBounds(new Rectangle(366, 331, 32, 21));
    taskFourValue_read.setBounds(new Rectangle(320, 184, 41, 21));
    taskFourValue_read.setBounds(new Rectangle(319, 454, 41, 21));
    taskFourValue_read.setEnabled(false);
    taskFourValue_read.setText("0");
    taskFiveValue_read.setBounds(new Rectangle(320, 210, 41, 21));
    taskFiveValue_read.setBounds(new Rectangle(319, 480, 41, 21));

    taskFiveValue_read.setEnabled(false);
    taskFiveValue_read.setText("0");
    threeLabel_read.setBounds(new Rectangle(274, 158, 48, 21));
    threeLabel_read.setBounds(new Rectangle(273, 428, 48, 21));

    threeLabel_read.setEnabled(false);
    threeLabel_read.setText("Three");
    firstValueColumnLabel_read.setBounds(new Rectangle(320, 82, 48, 16));
    firstValueColumnLabel_read.setBounds(new Rectangle(319, 352, 48, 16));
    firstValueColumnLabel_read.setText("Value");
    firstValueColumnLabel_read.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    taskSixValue_read.setBounds(new Rectangle(320, 236, 41, 21));
    // Both rectangles here are replaced later. The final place for task six's read value is (316,
    // 409).
    taskSixValue_read.setBounds(new Rectangle(46, 154, 41, 21));
    taskSixValue_read.setEnabled(false);
    taskSixValue_read.setText("0");
    taskSeparator1.setLayout(null);
    taskSeparator1.setBounds(new Rectangle(426, 99, 2, 156));
    taskSeparator1.setPreferredSize(new Dimension(1, 156));
    taskSeparator1.setMinimumSize(new Dimension(1, 45));
    taskSeparator1.setBorder(BorderFactory.createLineBorder(Color.black));
    taskSeparator1.setBounds(new Rectangle(425, 362, 2, 156));
    taskSeparator1.setBounds(new Rectangle(426, 99, 2, 156));
    // The final place puts x = 407 between the read state column (366 + 32 = 398) and the second
    // read task column at 420. y runs from 275 to 431, covering the read task rows from 279 to
    // 430.
    taskSeparator1.setBounds(new Rectangle(407, 275, 2, 156));
    taskNineState_read.setBounds(new Rectangle(549, 158, 32, 21));
    taskNineState_read.setBounds(new Rectangle(548, 420, 32, 21));
    taskNineState_read.setActionCommand("NOS In Prog.");
    taskNineState_read.setEnabled(false);
    taskNineState_read.setText("?");
    taskEightValue_read.setBounds(new Rectangle(499, 132, 41, 21));
    taskEightValue_read.setBounds(new Rectangle(498, 394, 41, 21));

    taskEightValue_read.setEnabled(false);
    taskEightValue_read.setText("0");
    sevenLabel_read.setBounds(new Rectangle(453, 106, 48, 21));
    sevenLabel_read.setBounds(new Rectangle(452, 368, 48, 21));
    sevenLabel_read.setEnabled(false);
    sevenLabel_read.setText("Seven");
    taskTenValue_read.setBounds(new Rectangle(499, 184, 41, 21));
    taskTenValue_read.setBounds(new Rectangle(498, 446, 41, 21));
    taskTenValue_read.setEnabled(false);
    taskTenValue_read.setText("0");
    elevenLabel_read.setBounds(new Rectangle(453, 210, 48, 21));

    elevenLabel_read.setBounds(new Rectangle(452, 472, 48, 21));
    elevenLabel_read.setEnabled(false);
    elevenLabel_read.setText("Eleven");
    taskTwelveState_read.setBounds(new Rectangle(549, 236, 32, 21));
    taskTwelveState_read.setBounds(new Rectangle(548, 498, 32, 21));
    taskTwelveState_read.setActionCommand("NOS In Prog.");
    taskTwelveState_read.setEnabled(false);
    taskTwelveState_read.setText("?");
    taskSevenValue_read.setBounds(new Rectangle(499, 106, 41, 21));
    taskSevenValue_read.setBounds(new Rectangle(498, 368, 41, 21));

    taskSevenValue_read.setEnabled(false);
    taskSevenValue_read.setText("0");
    taskNineValue_read.setBounds(new Rectangle(499, 158, 41, 21));

    taskNineValue_read.setBounds(new Rectangle(498, 420, 41, 21));
    taskNineValue_read.setEnabled(false);
    taskNineValue_read.setText("0");
    tenLabel_read.setBounds(new Rectangle(453, 184, 48, 21));
    tenLabel_read.setBounds(new Rectangle(452, 446, 48, 21));

    tenLabel_read.setEnabled(false);
    tenLabel_read.setText("Ten");
    taskTwelveValue_read.setBounds(new Rectangle(499, 236, 41, 21));
    taskTwelveValue_read.setBounds(new Rectangle(498, 498, 41, 21));
    taskTwelveValue_read.setEnabled(false);
    taskTwelveValue_read.setText("0");
    secondStateColumnLabel_read.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    secondStateColumnLabel_read.setBounds(new Rectangle(549, 82, 59, 16));
    secondStateColumnLabel_read.setText("State");

    secondStateColumnLabel_read.setBounds(new Rectangle(548, 344, 59, 16));
    secondStateColumnLabel_read.setBounds(new Rectangle(549, 82, 59, 16));
    secondStateColumnLabel_read.setBounds(new Rectangle(515, 259, 45, 16));
    secondValueColumnLabel_read.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));

    secondValueColumnLabel_read.setBounds(new Rectangle(499, 82, 48, 16));
    secondValueColumnLabel_read.setText("Value");
    secondValueColumnLabel_read.setBounds(new Rectangle(498, 344, 48, 16));
    secondValueColumnLabel_read.setBounds(new Rectangle(499, 82, 48, 16));
    secondValueColumnLabel_read.setBounds(new Rectangle(465, 259, 48, 16));
    twelveLabel_read.setBounds(new Rectangle(453, 236, 48, 21));
    twelveLabel_read.setBounds(new Rectangle(452, 498, 48, 21));

    twelveLabel_read.setEnabled(false);
    twelveLabel_read.setText("Twelve");
    secondTaskColumnLabel_read.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
    secondTaskColumnLabel_read.setBounds(new Rectangle(453, 82, 48, 16));

    secondTaskColumnLabel_read.setText("Task");

    secondTaskColumnLabel_read.setBounds(new Rectangle(452, 344, 48, 16));
    secondTaskColumnLabel_read.setBounds(new Rectangle(453, 82, 48, 16));

    secondTaskColumnLabel_read.setBounds(new Rectangle(419, 259, 48, 16));

    taskElevenState_read.setBounds(new Rectangle(549, 210, 32, 21));

    taskElevenState_read.setBounds(new Rectangle(548, 472, 32, 21));

    taskElevenState_read.setActionCommand("NOS In Prog.");
    taskElevenState_read.setEnabled(false);

    taskElevenState_read.setText("?");
    taskEightState_read.setBounds(new Rectangle(549, 132, 32, 21));
    taskEightState_read.setBounds(new Rectangle(548, 394, 32, 21));
    taskEightState_read.setActionCommand("NOS In Prog.");
    taskEightState_read.setEnabled(false);
    taskEightState_read.setText("?");
    taskTenState_read.setBounds(new Rectangle(549, 184, 32, 21));
    taskTenState_read.setBounds(new Rectangle(548, 446, 32, 21));
    taskTenState_read.setActionCommand("NOS In Prog.");
    taskTenState_read.setEnabled(false);
    taskTenState_read.setText("?");
    eightLabel_read.setBounds(new Rectangle(453, 132, 48, 21));
    eightLabel_read.setBounds(new Rectangle(452, 394, 48, 21));

    eightLabel_read.setEnabled(false);
    eightLabel_read.setText("Eight");

    taskElevenValue_read.setBounds(new Rectangle(499, 210, 41, 21));
    taskElevenValue_read.setBounds(new Rectangle(498, 472, 41, 21));
    taskElevenValue_read.setEnabled(false);
    taskElevenValue_read.setText("0");
    nineLabel_read.setBounds(new Rectangle(453, 158, 48, 21));
    nineLabel_read.setBounds(new Rectangle(452, 420, 48, 21));

    nineLabel_read.setEnabled(false);
    nineLabel_read.setText("Nine");
    taskSevenState_read.setBounds(new Rectangle(549, 106, 32, 21));
    taskSevenState_read.setBounds(new Rectangle(548, 368, 32, 21));

    taskSevenState_read.setActionCommand("NOS In Prog.");
    taskSevenState_read.setEnabled(false);
    taskSevenState_read.setText("?");
    // The note sits at (8, 421), below the read user-data row, and is the lowest component in the
    // window.
    allValuesDecimalLabel.setText("NOTE:  All values are in decimal");
    allValuesDecimalLabel.setBounds(new Rectangle(8, 421, 254, 15));

    userDataValue4.setBounds(new Rectangle(182, 227, 34, 21));
    // This place is replaced at the end of jbInit by (216, 165), on the write bytes row.
    userDataValue4.setBounds(new Rectangle(217, 227, 34, 21));
    userDataValue4.setText("0");
    userDataValue4_read.setBounds(new Rectangle(189, 490, 35, 21));
    userDataValue4_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(205, 499, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(189, 490, 35, 21));
    userDataValue4_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue4_read.setText("0");
    userDataValue4_read.setEnabled(false);

    userDataValue4_read.setBounds(new Rectangle(205, 499, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(226, 490, 35, 21));
    userDataValue4_read.setBounds(new Rectangle(189, 490, 35, 21));
    userDataValue4_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(205, 499, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(189, 490, 35, 21));
    userDataValue4_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue4_read.setBounds(new Rectangle(205, 499, 41, 21));

    // This call is the one that stays: (224, 397), 34 wide. It lies just past byte 3 of the read
    // row, which ends at 188 + 35 = 223.
    userDataValue4_read.setBounds(new Rectangle(224, 397, 34, 21));
    // With a null layout, add(component, null) ignores the constraint. Add order sets the z-order:
    // components added earlier are painted on top wherever bounds overlap.
    getContentPane().add(writeLabel, null);
    getContentPane().add(taskCountLabel, null);
    getContentPane().add(taskCountValue, null);
    getContentPane().add(nextTaskValue, null);
    getContentPane().add(nextTaskLabel, null);
    getContentPane().add(nosTextValue, null);

    getContentPane().add(countryValue, null);
    getContentPane().add(languageLabel, null);
    getContentPane().add(languageValue, null);
    getContentPane().add(keyboardValue, null);

    getContentPane().add(nosLabel, null);

    getContentPane().add(keyboardLabel, null);
    getContentPane().add(countryLabel, null);
    getContentPane().add(writeButton, null);

    getContentPane().add(inProgressLabel, null);
    getContentPane().add(nosInProgress, null);

    getContentPane().add(replicationInProgress, null);
    getContentPane().add(serveraidFirmwareInProgress, null);

    getContentPane().add(customInProgress, null);
    getContentPane().add(expressInProgress, null);

    getContentPane().add(userDataInUse, null);
    getContentPane().add(userDataBytesLabel, null);
    getContentPane().add(userDataValue0, null);
    getContentPane().add(userDataValue1, null);

    getContentPane().add(userDataValue2, null);

    // Adding byte 4 before byte 3 changes only their z-order, not their places. The two fields do
    // not overlap.
    getContentPane().add(userDataValue4, null);
    getContentPane().add(userDataValue3, null);
    getContentPane().add(firstValueColumnLabel, null);

    getContentPane().add(taskOneValue, null);
    getContentPane().add(oneLabel, null);
    getContentPane().add(twoLabel, null);
    getContentPane().add(threeLabel, null);
    getContentPane().add(fourLabel, null);
    getContentPane().add(fiveLabel, null);
    getContentPane().add(sixLabel, null);

    getContentPane().add(taskTwoValue, null);
    getContentPane().add(taskThreeValue, null);
    getContentPane().add(taskFourValue, null);
    getContentPane().add(taskFiveValue, null);
    getContentPane().add(taskSixValue, null);

    getContentPane().add(taskOneState, null);
    getContentPane().add(taskTwoState, null);
    getContentPane().add(taskThreeState, null);
    getContentPane().add(taskFourState, null);
    getContentPane().add(taskFiveState, null);
    getContentPane().add(taskSixState, null);
    getContentPane().add(taskSeparator, null);

    getContentPane().add(sevenLabel, null);
    getContentPane().add(eightLabel, null);
    getContentPane().add(nineLabel, null);
    getContentPane().add(tenLabel, null);
    getContentPane().add(elevenLabel, null);
    getContentPane().add(twelveLabel, null);

    getContentPane().add(taskSevenValue, null);
    getContentPane().add(taskSevenState, null);
    getContentPane().add(taskEightValue, null);
    getContentPane().add(taskEightState, null);
    getContentPane().add(taskNineState, null);
    getContentPane().add(taskNineValue, null);
    getContentPane().add(taskTenValue, null);
    getContentPane().add(taskTenState, null);
    getContentPane().add(taskElevenState, null);
    getContentPane().add(taskElevenValue, null);
    getContentPane().add(taskTwelveValue, null);
    getContentPane().add(taskTwelveState, null);
    getContentPane().add(firstStateLabel, null);

    getContentPane().add(firstTaskColumnLabel, null);
    getContentPane().add(secondTaskColumnLabel, null);
    getContentPane().add(secondStateColumnLabel, null);
    getContentPane().add(secondValueColumnLabel, null);
    getContentPane().add(transferButton, null);
    getContentPane().add(outOfBoxButton, null);
    getContentPane().add(nosTextValue_read, null);

    getContentPane().add(nosLabel_read, null);
    getContentPane().add(languageValue_read, null);

    getContentPane().add(languageLabel_read, null);
    getContentPane().add(countryValue_read, null);
    getContentPane().add(countryLabel_read, null);

    getContentPane().add(keyboardValue_read, null);
    getContentPane().add(keyboardLabel_read, null);

    getContentPane().add(readButton, null);

    getContentPane().add(inProgressLabel_read, null);
    getContentPane().add(nosInProgress_read, null);

    getContentPane().add(replicationInProgress_read, null);

    getContentPane().add(serveraidFirmwareInProgress_read, null);
    getContentPane().add(customInProgress_read, null);
    getContentPane().add(expressInProgress_read, null);

    getContentPane().add(userDataInUse_read, null);

    getContentPane().add(userDataBytesLabel_read, null);
    getContentPane().add(userDataValue0_read, null);
    getContentPane().add(userDataValue1_read, null);
    getContentPane().add(userDataValue2_read, null);
    getContentPane().add(userDataValue3_read, null);

    getContentPane().add(userDataValue4_read, null);
    getContentPane().add(allValuesDecimalLabel, null);
    getContentPane().add(taskCountLabel_read, null);
    getContentPane().add(taskCountValue_read, null);

    getContentPane().add(nextTaskValue_read, null);
    getContentPane().add(nextTaskLabel_read, null);

    getContentPane().add(firstTaskColumnLabel_read, null);
    getContentPane().add(taskSixValue_read, null);

    getContentPane().add(oneLabel_read, null);
    getContentPane().add(taskThreeValue_read, null);
    getContentPane().add(twoLabel_read, null);

    getContentPane().add(taskOneState_read, null);
    getContentPane().add(sixLabel_read, null);
    getContentPane().add(taskTwoState_read, null);

    getContentPane().add(taskOneValue_read, null);
    getContentPane().add(taskTwoValue_read, null);

    getContentPane().add(fourLabel_read, null);
    getContentPane().add(fiveLabel_read, null);
    getContentPane().add(taskFourState_read, null);
    getContentPane().add(taskFiveState_read, null);
    getContentPane().add(taskSixState_read, null);
    getContentPane().add(taskThreeState_read, null);
    getContentPane().add(taskFourValue_read, null);
    getContentPane().add(taskFiveValue_read, null);
    getContentPane().add(threeLabel_read, null);

    getContentPane().add(sevenLabel_read, null);

    getContentPane().add(taskNineState_read, null);
    getContentPane().add(taskEightValue_read, null);
    getContentPane().add(taskTenValue_read, null);
    getContentPane().add(elevenLabel_read, null);
    getContentPane().add(taskTwelveState_read, null);
    getContentPane().add(taskSevenValue_read, null);
    getContentPane().add(taskNineValue_read, null);
    getContentPane().add(tenLabel_read, null);
    getContentPane().add(taskTwelveValue_read, null);
    getContentPane().add(twelveLabel_read, null);
    getContentPane().add(taskElevenState_read, null);
    getContentPane().add(taskEightState_read, null);
    getContentPane().add(taskTenState_read, null);
    getContentPane().add(eightLabel_read, null);
    getContentPane().add(taskElevenValue_read, null);
    getContentPane().add(nineLabel_read, null);
    getContentPane().add(taskSevenState_read, null);
    getContentPane().add(secondTaskColumnLabel_read, null);
    getContentPane().add(firstValueColumnLabel_read, null);
    getContentPane().add(firstStateLabel_read, null);
    getContentPane().add(secondStateColumnLabel_read, null);
    getContentPane().add(secondValueColumnLabel_read, null);
    getContentPane().add(taskSeparator1, null);
    // From here on, each call moves a component that has already been added. With a null layout
    // the new bounds take effect without adding it again. Each of these later values overrides the
    // earlier ones above.
    readButton.setBounds(new Rectangle(63, 10, 71, 22));
    // The read button's final place is (160, 287), 100 by 36. That puts it 233 pixels below the
    // write button at (163, 54), mirroring its place in the upper section.
    readButton.setBounds(new Rectangle(160, 287, 100, 36));
    languageValue_read.setBounds(new Rectangle(70, 74, 41, 21));
    // The read header block ends up at x = 9/68 (NOS, Language) and 120/180 (Country, Keyboard),
    // on rows y = 234 and 260.
    languageValue_read.setBounds(new Rectangle(68, 260, 41, 21));
    languageLabel_read.setBounds(new Rectangle(11, 74, 72, 21));
    languageLabel_read.setBounds(new Rectangle(9, 260, 72, 21));

    nosLabel_read.setBounds(new Rectangle(11, 48, 48, 21));
    nosLabel_read.setBounds(new Rectangle(9, 234, 48, 21));

    countryValue_read.setBounds(new Rectangle(182, 48, 41, 21));
    countryValue_read.setBounds(new Rectangle(180, 234, 41, 21));
    countryLabel_read.setBounds(new Rectangle(122, 48, 48, 21));
    // The Country and Keyboard read labels are widened to 61 and 62 pixels, so they reach their
    // value fields at x = 180.
    countryLabel_read.setBounds(new Rectangle(120, 234, 61, 21));
    keyboardValue_read.setBounds(new Rectangle(182, 74, 41, 21));
    keyboardValue_read.setBounds(new Rectangle(180, 260, 41, 21));
    keyboardLabel_read.setBounds(new Rectangle(122, 74, 54, 21));

    keyboardLabel_read.setBounds(new Rectangle(120, 260, 62, 21));
    nextTaskValue_read.setBounds(new Rectangle(477, 48, 41, 21));
    // Next task and task count end on row y = 233, with fields at x = 492 and 364.
    nextTaskValue_read.setBounds(new Rectangle(492, 233, 41, 21));
    nextTaskLabel_read.setBounds(new Rectangle(418, 48, 57, 21));
    nextTaskLabel_read.setBounds(new Rectangle(414, 233, 79, 21));

    taskCountValue_read.setBounds(new Rectangle(354, 48, 41, 21));
    taskCountValue_read.setBounds(new Rectangle(364, 233, 41, 21));

    nosTextValue_read.setBounds(new Rectangle(70, 48, 41, 21));
    nosTextValue_read.setBounds(new Rectangle(68, 234, 41, 21));
    taskCountLabel_read.setBounds(new Rectangle(285, 48, 71, 21));
    taskCountLabel_read.setBounds(new Rectangle(283, 233, 84, 21));
    nosInProgress_read.setBounds(new Rectangle(11, 131, 51, 17));
    // The read in-progress grid ends up with columns at x = 7 and 126 and rows at y = 304, 328 and
    // 351. The second column is wider, at 98 pixels, than its write-section twin.
    nosInProgress_read.setBounds(new Rectangle(7, 304, 51, 17));
    customInProgress_read.setBounds(new Rectangle(124, 133, 68, 17));

    customInProgress_read.setBounds(new Rectangle(126, 328, 98, 17));
    replicationInProgress_read.setBounds(new Rectangle(11, 155, 82, 17));

    replicationInProgress_read.setBounds(new Rectangle(7, 328, 110, 17));

    expressInProgress_read.setBounds(new Rectangle(124, 156, 70, 17));
    expressInProgress_read.setBounds(new Rectangle(126, 351, 98, 17));
    userDataInUse_read.setBounds(new Rectangle(10, 206, 139, 17));
    userDataInUse_read.setBounds(new Rectangle(6, 378, 182, 17));

    userDataValue0_read.setBounds(new Rectangle(66, 227, 41, 21));
    // The read bytes row settles at y = 397, with fields at x = 77, 113, 151 and 188, and byte 4
    // at 224. Each field is 35 to 37 wide.
    userDataValue0_read.setBounds(new Rectangle(77, 397, 35, 21));

    userDataValue1_read.setBounds(new Rectangle(112, 227, 41, 21));
    userDataValue1_read.setBounds(new Rectangle(113, 397, 36, 21));
    userDataValue2_read.setBounds(new Rectangle(158, 227, 41, 21));
    userDataValue2_read.setBounds(new Rectangle(151, 397, 37, 21));

    userDataValue3_read.setBounds(new Rectangle(204, 227, 41, 21));
    userDataValue3_read.setBounds(new Rectangle(188, 397, 35, 21));

    userDataBytesLabel_read.setBounds(new Rectangle(9, 229, 55, 16));
    userDataBytesLabel_read.setBounds(new Rectangle(6, 400, 69, 16));

    taskThreeValue_read.setBounds(new Rectangle(320, 158, 41, 21));
    // Read task row n sits at y = 279 + 26 × (n − 1). Task three is therefore at 279 + 52 = 331.
    taskThreeValue_read.setBounds(new Rectangle(316, 331, 41, 21));

    oneLabel_read.setBounds(new Rectangle(274, 106, 48, 21));
    oneLabel_read.setBounds(new Rectangle(270, 279, 48, 21));

    firstTaskColumnLabel_read.setBounds(new Rectangle(274, 82, 48, 16));
    // The read column headers end at y = 259, 16 high, just above the first read task row at 279.
    firstTaskColumnLabel_read.setBounds(new Rectangle(269, 259, 48, 16));

    twoLabel_read.setBounds(new Rectangle(274, 132, 48, 21));

    twoLabel_read.setBounds(new Rectangle(270, 305, 48, 21));
    sixLabel_read.setBounds(new Rectangle(274, 236, 48, 21));
    sixLabel_read.setBounds(new Rectangle(270, 409, 48, 21));

    taskOneValue_read.setBounds(new Rectangle(320, 106, 41, 21));
    taskOneValue_read.setBounds(new Rectangle(316, 279, 41, 21));

    taskTwoValue_read.setBounds(new Rectangle(320, 132, 41, 21));
    taskTwoValue_read.setBounds(new Rectangle(316, 305, 41, 21));

    firstStateLabel_read.setBounds(new Rectangle(370, 82, 59, 16));
    firstStateLabel_read.setBounds(new Rectangle(365, 259, 59, 16));

    fourLabel_read.setBounds(new Rectangle(274, 184, 48, 21));
    fourLabel_read.setBounds(new Rectangle(270, 357, 48, 21));

    fiveLabel_read.setBounds(new Rectangle(274, 210, 48, 21));
    fiveLabel_read.setBounds(new Rectangle(270, 383, 48, 21));

    taskFourValue_read.setBounds(new Rectangle(320, 184, 41, 21));
    taskFourValue_read.setBounds(new Rectangle(316, 357, 41, 21));
    taskFiveValue_read.setBounds(new Rectangle(320, 210, 41, 21));

    taskFiveValue_read.setBounds(new Rectangle(316, 383, 41, 21));

    threeLabel_read.setBounds(new Rectangle(274, 158, 48, 21));

    threeLabel_read.setBounds(new Rectangle(270, 331, 48, 21));
    firstValueColumnLabel_read.setBounds(new Rectangle(320, 82, 48, 16));
    firstValueColumnLabel_read.setBounds(new Rectangle(315, 259, 48, 16));

    taskSixValue_read.setBounds(new Rectangle(320, 236, 41, 21));
    taskSixValue_read.setBounds(new Rectangle(316, 409, 41, 21));

    taskNineState_read.setBounds(new Rectangle(549, 158, 32, 21));

    // The second read column sits 150 pixels right of the first. Labels sit at 420 against 270,
    // values at 466 against 316, and states at 516 against 366.
    taskNineState_read.setBounds(new Rectangle(516, 331, 32, 21));
    taskEightValue_read.setBounds(new Rectangle(499, 132, 41, 21));
    taskEightValue_read.setBounds(new Rectangle(466, 305, 41, 21));

    sevenLabel_read.setBounds(new Rectangle(453, 106, 48, 21));
    sevenLabel_read.setBounds(new Rectangle(420, 279, 48, 21));

    taskTenValue_read.setBounds(new Rectangle(499, 184, 41, 21));

    taskTenValue_read.setBounds(new Rectangle(466, 357, 41, 21));

    elevenLabel_read.setBounds(new Rectangle(453, 210, 48, 21));

    elevenLabel_read.setBounds(new Rectangle(420, 383, 48, 21));
    taskTwelveState_read.setBounds(new Rectangle(549, 236, 32, 21));
    taskTwelveState_read.setBounds(new Rectangle(516, 409, 32, 21));

    taskSevenValue_read.setBounds(new Rectangle(499, 106, 41, 21));
    taskSevenValue_read.setBounds(new Rectangle(466, 279, 41, 21));

    taskNineValue_read.setBounds(new Rectangle(499, 158, 41, 21));
    taskNineValue_read.setBounds(new Rectangle(466, 331, 41, 21));
    tenLabel_read.setBounds(new Rectangle(453, 184, 48, 21));

    tenLabel_read.setBounds(new Rectangle(420, 357, 48, 21));
    taskTwelveValue_read.setBounds(new Rectangle(499, 236, 41, 21));
    taskTwelveValue_read.setBounds(new Rectangle(466, 409, 41, 21));
    twelveLabel_read.setBounds(new Rectangle(453, 236, 48, 21));
    twelveLabel_read.setBounds(new Rectangle(420, 409, 48, 21));
    taskElevenState_read.setBounds(new Rectangle(549, 210, 32, 21));
    taskElevenState_read.setBounds(new Rectangle(516, 383, 32, 21));

    taskEightState_read.setBounds(new Rectangle(549, 132, 32, 21));
    taskEightState_read.setBounds(new Rectangle(516, 305, 32, 21));
    taskTenState_read.setBounds(new Rectangle(549, 184, 32, 21));
    taskTenState_read.setBounds(new Rectangle(516, 357, 32, 21));
    eightLabel_read.setBounds(new Rectangle(453, 132, 48, 21));

    eightLabel_read.setBounds(new Rectangle(420, 305, 48, 21));
    taskElevenValue_read.setBounds(new Rectangle(499, 210, 41, 21));

    taskElevenValue_read.setBounds(new Rectangle(466, 383, 41, 21));
    nineLabel_read.setBounds(new Rectangle(453, 158, 48, 21));

    nineLabel_read.setBounds(new Rectangle(420, 331, 48, 21));
    taskSevenState_read.setBounds(new Rectangle(549, 106, 32, 21));
    taskSevenState_read.setBounds(new Rectangle(516, 279, 32, 21));
    userDataValue4.setBounds(new Rectangle(182, 227, 34, 21));
    // The final place puts byte 4 at (216, 165), right after byte 3, which ends at 181 + 34 = 215.
    userDataValue4.setBounds(new Rectangle(216, 165, 34, 21));
    }

  /**
   * Sets the wait cursor and queues a PersTestClosure7 built on this frame, then returns at once.
   * The queued run starts on the event thread only after this handler finishes, so the cursor
   * change is handled first. This method does not restore the cursor.
   */
  void writeButton_actionPerformed(ActionEvent e)
    {
    //Cursor setWaitCursor...and schedule the work
    setCursor(Cursor.WAIT_CURSOR);
    // invokeLater returns without waiting, and any exception thrown by the runnable surfaces on
    // the event thread rather than here.
    SwingUtilities.invokeLater(new PersTestClosure7(this));
    }

  /**
   * Follows the same wait-cursor-then-queue pattern as the write handler, using a PersTestClosure8
   * built on this frame.
   */
  void clearButton_actionPerformed(ActionEvent e)
    {
    //Cursor setWaitCursor...and schedule the work
    setCursor(Cursor.WAIT_CURSOR);
    SwingUtilities.invokeLater(new PersTestClosure8(this));
    }

  /**
   * This handler is also called once from the constructor with a null event, which queues the read
   * work at start-up ahead of the transfer work.
   */
  void readButton_actionPerformed(ActionEvent e)
    {
    setCursor(Cursor.WAIT_CURSOR);
    SwingUtilities.invokeLater(new PersTestClosure9(this));
    }

  /**
   * Queues a PersTestClosure10. The constructor calls this handler right after the read handler,
   * so this work runs second.
   */
  void transferButton_actionPerformed(ActionEvent e)
    {
    setCursor(Cursor.WAIT_CURSOR);
    SwingUtilities.invokeLater(new PersTestClosure10(this));
    }

  /**
   * Unlike the other handlers, this one runs the storage call inline on the event thread. The
   * clear finishes before this method returns, and no other events or repaints are handled in the
   * meantime.
   */
  void outOfBoxButton_actionPerformed(ActionEvent e)
    {
    setCursor(Cursor.WAIT_CURSOR);
    // A new interface object is created on each click, and none is kept between clicks.
    PersistentStorageInterface persStore = new PersistentStorageInterface();

    persStore.ClearToOutOfBoxState();

    // The cursor reset runs right after the clear call returns normally.
    setCursor(Cursor.DEFAULT_CURSOR);
    }

  /**
   * This is the Custom box's listener target. Its empty body means a click changes nothing beyond
   * the box's own selection.
   */
  void customInProgress_actionPerformed(ActionEvent e)
    {}

  /**
   * Ends the JVM with status 0. This stops the event thread along with any runnable still waiting
   * in its queue.
   */
  void this_windowClosing(WindowEvent e)
    {
    System.exit(0);
    }
  }
