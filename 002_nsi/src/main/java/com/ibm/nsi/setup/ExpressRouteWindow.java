package com.ibm.nsi.setup;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.LoadImageIcon;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.taskdevices.GUITask;
import com.ibm.nsi.setup.taskdevices.ReceiveTaskNotifier;
import com.ibm.nsi.setup.taskdevices.Task;
import com.ibm.nsi.setup.taskdevices.TaskGenerator;
import com.ibm.nsi.setup.taskdevices.TaskList;
import com.ibm.nsi.setup.taskdevices.TaskSocket;
import com.ibm.nsi.setup.util.CommonTools;
import com.ibm.nsi.setup.util.InformationDialog;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class ExpressRouteWindow extends SetupWindowCard
    implements                 TaskNotifier {

    /** Whether or not to show debug output */
    boolean debug = false;

    /** reference to the main SetupWindow.
     *  Used to access the showWindow method. */
    SetupWindow sw = null;

    // These variables are needed by numerous other methods, so they are
    // declared outside of the constructor.

    /** The environment shell for this window.
     *  It provides the window itself, as well as dynamically creating
     *  the next and previous buttons. */
    OutsideWindowInterface outsideWindow = null;

    /** The list of tasks to run to set up the server.
     *  These appear in the task list panel. */
    TaskList taskList = null;

    /** The current task that is running.
     *  This is the way this class keeps track of who is getting next
     *  button clicks, and who is saving settings for a reboot. */
    Task currentTask = null;

    /** The number of the current task.
     *  This is used to update the variables or pieces on the screen
     *  that need to be changed, for instance - the current task label. */
    int currentTaskNumber = 0;

    /** The number of tasks the algorithm intends to run. */
    int numberOfTasks = 0;

    /** The object implementing the TaskSocket interface
     *  that is passed to each task.  This is how the tasks
     *  communicate with this class.     */
    TaskComm                 taskComm = null;

    /** Label for the wait screen. */
    JLabel waitScreenLabel = null;

// Begin Button Variables

    /** Tracks whether or not the previous button is visible.
     *  This gets passed to the OutsideWindowInterface, which
     *  actually manipulates the buttons. */
    boolean                    backButtonVisible      = true;
    /** Tracks whether or not the next button is visible.
     *  This gets passed to the OutsideWindowInterface, which
     *  actually manipulates the buttons. */
    boolean                    nextButtonVisible      = true;
    /** Tracks whether or not the exit button is visible.
     *  This gets passed to the OutsideWindowInterface, which
     *  actually manipulates the buttons. */
    boolean                    exitButtonVisible      = true;
    /** Tracks whether or not the help button is visible.
     *  This gets passed to the OutsideWindowInterface, which
     *  actually manipulates the buttons. */
    boolean helpButtonVisible = true;

// End Button Variables

// Begin Main Panel Variables

    /** The panel that everything in this window is on.
     *  Needed because of the scrollability of the YourComponentHere
     *  piece of the outsideWindow . */
    JPanel displayAreaPanel = null;
    /** The panel where the header text for this window will go.
     *  It goes in the North section of the display area panel. */
    JPanel headerPanel = null;
    /** The panel that contains the labels of the tasks that are
     *  going to be run.
     *  It goes in the North section of leftJustifyPanel */
    JPanel taskListPanel = null;
    /** The panel used for the center. */
    JPanel centerPanel = null;
    /** The panel used to align the task list to the West end of
     *  the scrollable area. */
    JPanel leftJustifyPanel = null;
    /** The panel used in centerPanel to line up labels along the
     *  top of centerPanel. */
    JPanel northJustifyPanel = null;
// End Main Panel Variables

// Begin TaskListPanel Variables

    /** The label that is shown above the taskList - that says that
     *  ServerGuide will set up the following items.  */
    JLabel taskTheLabel = null;
    /** A list of the labels of the tasks being run or about to be run. */
    JLabel[] taskListLabels = null;

    /** A list of the labels of the checkmarks showing what tasks
     *  in taskListLabels have finished. */
    JLabel[] checkmarks = null;

    /** For spacing reasons, there is a label in the checkmark column.
     *  Its text has the background color, so it is never visible.  */
    JLabel checkmarkSpacer = null;

    /** The filename of the check mark image. */
    String checkmarkFileName = "com/ibm/nsi/setup/resources/Images/16-Color/Check.GIF";

    /** Whether or not we need to do a redo on the summary screen. */
    boolean redoSummaryScreen = false;

// End TaskListPanel Variables

    /** The listener that will start the task after the the window has been "added" */
    TaskAncestorListener ancestorListener = null;

    public ExpressRouteWindow(SetupWindow sw,
                               OutsideWindowInterface outsideWindow,
                               Object taskListObject) {

        this.sw = sw;
        this.outsideWindow = outsideWindow;
        outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Tell the SetupWindow that we're choosing the Express Route.
        sw.path = 1;

        // If Express is not in progress, clear any leftover
        // in-progress flags from an earlier run.
        PersistentStorageInterface psi = new PersistentStorageInterface();
        // The in-progress flags only have meaning inside a running Express session, so they are
        // cleared when no session is marked as running.
        if(!psi.IsExpressInProgress()) {
            psi.ClearSystemPartitionInProgress();
            psi.ClearServeRAIDFirmwareInProgress();
        }

        taskList = (TaskList)taskListObject;

        // The task panels are added to this card itself; mainPanel is created but does not get the
        // task panels here.
        mainPanel = new JPanel();
        setBackground(CommonTools.backgroundColor);
        setLayout(new BorderLayout());
        // Create the task comm object
        taskComm = new TaskComm();

        fillInMainPanel(false);

        // These flags are checked after fillInMainPanel(false), which has already built the list
        // and chosen the current task, so the resumed task starts from a complete window.
        if(   psi.IsSystemPartitionInProgress()
           || psi.IsServeRAIDFirmwareInProgress()) {
            // Set up the listener so that when the main panel is actually added
            // to the view hierarchy, it can process the next task if there are
            // any more.
            ancestorListener = new TaskAncestorListener();
            addAncestorListener(ancestorListener);
        }
    }

    /**
     * With a separate thread, the buttons are hidden and a wait panel is shown at once, and the
     * task list is built in the background. The buttons are shown again when that thread ends.
     * Without a separate thread, everything happens on the calling thread.
     */
    private void fillInMainPanel(boolean useSeparateThread) {
        if (useSeparateThread) {
            // Turn the buttons off for now:
            nextButtonVisible = false;
            backButtonVisible = false;
            exitButtonVisible = false;
            helpButtonVisible = false;
            outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), nextButtonVisible);
            outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), backButtonVisible);
            outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), exitButtonVisible);
            outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), helpButtonVisible);
            // Create and add the wait panel:
            displayAreaPanel = CommonComponents.createDefaultJPanel(outsideWindow);
            CommonTools.getWaitDisplay(displayAreaPanel);
            this.add(displayAreaPanel, BorderLayout.CENTER);
            // This thread also clears the wait cursor, so the cursor stays busy until the task
            // list has been built.
            Thread   taskGeneratorThread = new Thread(new Runnable() {
                public void run() {
                    setupMainPanelAndDoTaskGen(useSeparateThread);
                    outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // Restore the buttons:
                    nextButtonVisible = true;
                    backButtonVisible = true;
                    exitButtonVisible = true;
                    helpButtonVisible = true;
                    outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), nextButtonVisible);
                    outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), backButtonVisible);
                    outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), exitButtonVisible);
                    outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), helpButtonVisible);
                }
            });
            taskGeneratorThread.start();
        } else {
            setupMainPanelAndDoTaskGen(useSeparateThread);
        }
    }

    private void setupMainPanelAndDoTaskGen(boolean useSeparateThread) {
        // Do the header text:
        headerPanel = CommonComponents.createDefaultJPanel(outsideWindow);
        setTheHeaderText(headerPanel);
        // Do another panel, this one for all the task stuff (most of the page):
        JPanel panel = CommonComponents.createDefaultJPanel(outsideWindow);
        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(0,0,0,0));
        panel.add(headerPanel, BorderLayout.NORTH);
        JPanel panel1 = CommonComponents.createDefaultJPanel(outsideWindow);
        panel1.setLayout(new BorderLayout());
        // This scroll pane is needed for ultra-small displays, so that as
        // many widgets as possible will fit onto the window.
        JScrollPane    scrollPane = new JScrollPane(panel1);
        scrollPane.setBorder(new EmptyBorder(0,0,0,0));
        scrollPane.setBackground(CommonTools.backgroundColor);
        scrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
        panel.add(scrollPane, BorderLayout.CENTER);
        // Create left justification panel to align things:
        leftJustifyPanel = CommonComponents.createDefaultJPanel(outsideWindow);
        leftJustifyPanel.setLayout(new BorderLayout());
        panel1.add(leftJustifyPanel, BorderLayout.WEST);
// Now start preparing the main panel.

// Start taskListPanel stuff

        taskListPanel = CommonComponents.createDefaultJPanel(outsideWindow);
        taskListPanel.setBackground(outsideWindow.getYourComponentHereBackground());
        taskListPanel.setLayout(new GridBagLayout());
        leftJustifyPanel.add(taskListPanel, BorderLayout.NORTH);

        taskTheLabel =   CommonComponents.createDefaultJLabel(outsideWindow,
                                                          CommonTools.SetupStrings.getString("MRI_SETUP_EXPRESS_TASK_THE_LABEL"),
                                                          1);
        setupTaskList();
        // This invisible label gives column 0 its width before any checkmark exists, so the task
        // names do not shift when checkmarks appear.
        checkmarkSpacer = new JLabel("check");
        checkmarkSpacer.setBackground(CommonTools.backgroundColor);
        checkmarkSpacer.setFont(new Font("Dialog",Font.PLAIN,8));
        checkmarkSpacer.setForeground(CommonTools.backgroundColor);
        taskListPanel.add(checkmarkSpacer,LayoutTools.createGridBagConstraintsObject(0, 0,
                                                                        1, 1,
                                                                        0.0, 0.0,
                                                                        GridBagConstraints.WEST,
                                                                        GridBagConstraints.NONE,
                                                                        new Insets(0, 18, 0, 10),
                                                                        0, 4));
        int              labelTopInset = 12;
        int              listTopInset = 4;
        taskListPanel.add(taskTheLabel, LayoutTools.createGridBagConstraintsObject(1, 0,
                                                                       1, 1,
                                                                       0.0, 0.0,
                                                                       GridBagConstraints.WEST,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(labelTopInset, 0, 0, 0),
                                                                       0, 4));
        // Rows start at 1 because row 0 holds the heading label; checkmarks use the same row
        // numbers in column 0.
        for (int taskIndex = 0; taskIndex < numberOfTasks; taskIndex++) {
            taskListPanel.add(taskListLabels[taskIndex], LayoutTools.createGridBagConstraintsObject(1, taskIndex + 1,
                                                                                       1, 1,
                                                                                       0.0, 0.0,
                                                                                       GridBagConstraints.WEST,
                                                                                       GridBagConstraints.NONE,
                                                                                       new Insets(listTopInset, 0, 0, 0),
                                                                                       0, 4));
        }

// End taskListPanel stuff

        // Mark the completed tasks and pick the next one to run:
        setupNextTaskToBeExecuted();

        PersistentStorageInterface   psi = new PersistentStorageInterface();

        // When the task generator reports errors, the panel is never shown and the Express
        // in-progress flag is left unchanged.
        if(!sw.taskGeneratorErrorsDetected) {
            if (!useSeparateThread) {
                displayAreaPanel = panel;
                this.add(displayAreaPanel,BorderLayout.CENTER);
                outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } else {
                // The wait panel is removed and the event thread is waited for before
                // displayAreaPanel is reassigned. Otherwise the removal could act on the new
                // panel.
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            ExpressRouteWindow.this.remove(displayAreaPanel);
                        }
                    });
                } catch (InvocationTargetException invocationTargetException) {
                    JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), invocationTargetException);
                    outsideWindow.destroy();
                } catch (InterruptedException interruptedException) {
                    JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), interruptedException);
                    outsideWindow.destroy();
                }
                displayAreaPanel = panel;
                // The finished panel is added on the event thread, because this code runs on the
                // background thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ExpressRouteWindow.this.add(displayAreaPanel,BorderLayout.CENTER);
                        ExpressRouteWindow.this.revalidate();
                    }
                });
            }
            // The RAID write policy is corrected only once per run, before the in-progress flag is
            // first set. A resumed run skips it.
            if (!psi.IsExpressInProgress()) {
                CommonTools.correctRAIDWritePolicyIfNecessary();
            }
            // This flag makes a later start resume the run: it keeps the in-progress flags and
            // checks the task list against the server.
            psi.SetExpressInProgress();
        }
        panel = null;

    }

    /**
     * This method uses the information in taskList (possibly loaded from
     * persistent storage) to go to the specified task.
     */
    private void setupNextTaskToBeExecuted() {
        PersistentStorageInterface   psi = new PersistentStorageInterface();
        // Get the labels showing which tasks have been completed:
        boolean                      nextTaskFound = false;
        /** The currentTaskNumber is automatically set to the numberOfTasks
         *  in order to indicate all tasks are successfully complete.  If this
         *  is not the case, the proper currentTaskNumber is found via the
         *  for loop below.  */
        currentTaskNumber = numberOfTasks;
        for (int index = 0; index < numberOfTasks; index++) {
            if (((Task)taskList.elementAt(index)).isComplete()) {
                try {
                    checkmarks[index] = CommonComponents.createDefaultJLabel(outsideWindow,LoadImageIcon.oneLocation(checkmarkFileName));
                    taskListPanel.add(checkmarks[index], LayoutTools.createGridBagConstraintsObject(0, index+1,
                                                                                   1, 1,
                                                                                   0.0, 0.0,
                                                                                   GridBagConstraints.WEST,
                                                                                   GridBagConstraints.NONE,
                                                                                   new Insets(0, 5, 0, 0),
                                                                                   0, 4));
                } catch(FileNotFoundException e) {
                    JOptionPane.showMessageDialog(this, e);
                    outsideWindow.destroy();
                }
                // A completed task is still chosen as the next task when it is the one with this
                // ID and the system partition flag is set, so it can be resumed after a reboot.
                // Later incomplete tasks then no longer replace it, because nextTaskFound is
                // already true.
                if (   ((Task)taskList.elementAt(index)).getTaskID() == 16
                    && psi.IsSystemPartitionInProgress()) {
                    currentTaskNumber = index;
                    psi.SetNextTask(currentTaskNumber);
                    nextTaskFound = true;
                }
            } else if (!nextTaskFound) {
                currentTaskNumber = index;
                psi.SetNextTask(currentTaskNumber);
                nextTaskFound = true;
            }
        }
        // Set the current task to the first incomplete task
        if (currentTaskNumber < numberOfTasks) {
            taskListLabels[currentTaskNumber].setFont(CommonTools.boldTextFont);
            // In Japanese, the current row is also underlined, and that underline must be removed
            // wherever the bold is removed.
            if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                CommonTools.underscoreLabel(taskListLabels[currentTaskNumber]);
            }
        }
    }

    /**
     *  This method creates a list of tasks that are to be run
     *  to set up a particular server for use.
     */
    private void setupTaskList() {
        if (taskList == null) {

            // Without a saved list, a new one is generated.
            taskList = TaskGenerator.createTaskList(1);

        }
        numberOfTasks = taskList.size();
        // Create tables in persistent storage to hold the desired tasks.
        // Check if the task list is still going to work with this current setup...
        PersistentStorageInterface   psi = new PersistentStorageInterface();
        // The list is only checked against the server when a run is already in progress, because a
        // list built fresh for this server needs no check.
        if(   psi.IsExpressInProgress()
           && (!TaskGenerator.isTaskListValidForThisServer(taskList, 1))) {
            sw.taskGeneratorErrorsDetected = true;
            CommonTools.showTaskListErrorPopup();

        }
        // Save the new task list information (possibly loaded from persistent storage) after doing this.
        psi.SetNumberOfTasks(taskList.size());
        for (int index = 0; index < numberOfTasks; index++) {
            // Persistent storage numbers tasks from 1 while the list is numbered from 0, so list
            // entry 0 is stored as task 1.
            psi.SetTaskType(index+1, ((Task)taskList.elementAt(index)).getTaskID());
            psi.SetTaskState(index+1, ((Task)taskList.elementAt(index)).isComplete());
        }
        // Now that we know how many tasks we really have,
        // fill out the local taskTheList:
        taskListLabels = new JLabel[numberOfTasks];
        checkmarks = new JLabel[numberOfTasks];
        for (int index = 0; index < numberOfTasks; index++) {
            taskListLabels[index] = CommonComponents.createDefaultJLabel(outsideWindow,((Task)taskList.elementAt(index)).getTaskName());
        }
    }

    /**
     *  This method takes care of displaying the details regarding the
     *  tasks that will be run to set up the server.
     */
    private void showDetails(Object objectRespondedTo) {
        // Set the wait cursor
        outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Get the object that was mouseovered, convert it to JLabel...

        JLabel            labelThatWasMouseovered = (JLabel)objectRespondedTo;

        // Pull out the corresponding task from the internal list
        // of tasks that will be executed:
        int               correctIndex = 0;
        // The mouse-over label is found by object identity within taskListLabels, and its position
        // selects the task.
        for (;    labelThatWasMouseovered != taskListLabels[correctIndex]; correctIndex++) {
        }
        Task              correctTask = (Task)taskList.elementAt(correctIndex);

        // Get the appropriate descriptor file:
        String            pathToDescriptorFile = "com/ibm/nsi/setup/resources/LocaleSpecific/"
                                                 + correctTask.getDescriptorFileName() + "_"
                                                 + Locale.getDefault().getLanguage() + ".html";

        // Create the InformationDialog, and then show it:
        InformationDialog showTheTask = new InformationDialog(this, pathToDescriptorFile);
        // Set the cursor back
        outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        showTheTask.show();
    }

    private void setTheHeaderText(JPanel headerPanel) {
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
        Box panel = Box.createVerticalBox();
        String            theDescriptionText = CommonTools.SetupStrings.getString("MRI_SETUP_EXPRESS_DESCRIPTION");
        JTextArea            descriptionLabel =     CommonComponents.createJTextAreaForTitles(outsideWindow,theDescriptionText);
        // Make sure the text doesn't take up more than two rows.
        descriptionLabel.setRows(2);
        panel.add(Box.createVerticalStrut(CommonTools.HEADER_TEXT_TOP_INDENT));
        panel.add(descriptionLabel);
        headerPanel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
        headerPanel.add(panel);
        headerPanel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
    }

    // This method shows the dialog that lets the user know that
    // the indicated task is currently being executed.
    private void showAlreadyExecutingDialog(String currentTaskName) {
        String            alreadyExecutingText = CommonTools.SetupStrings.getString("MRI_SETUP_ALREADY_EXECUTING_TEXT");
        // The current task's name is put into the parameter placeholder of the localized text.
        alreadyExecutingText = StringTools.replaceParametersInString(alreadyExecutingText, currentTaskName);

        KDialog           showAnswer =     new KDialog(this,
                                                       CommonTools.SetupStrings.getString("MRI_SETUP_ALREADY_EXECUTING_TITLE"),
                                                       alreadyExecutingText,
                                                       true,
                                                       CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
                                                       "",
                                                       CommonTools.outsideWindow.getYourComponentHereScrollBarSpeed(),
                                                       CommonTools.backgroundColor,
                                                       CommonTools.textFont,
                                                       CommonTools.textFont);

        showAnswer.show();
    }

    private boolean showAlreadyBeenCompleted() {
        KDialog           getAnswer =     new KDialog(this,
                                                       CommonTools.SetupStrings.getString("MRI_SETUP_COMPLETED_TITLE"),
                                                       CommonTools.SetupStrings.getString("MRI_SETUP_COMPLETED_TEXT"),
                                                       true,
                                                       CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
                                                       CommonTools.SetupStrings.getString("MRI_SETUP_CANCEL"),
                                                       outsideWindow.getYourComponentHereScrollBarSpeed(),
                                                       outsideWindow.getYourComponentHereBackground(),
                                                       outsideWindow.getYourComponentHereDefaultFont(),
                                                       outsideWindow.getYourComponentHereDefaultFont());

        getAnswer.show();
        boolean           returnValue = false;
        // 1 is the OK button
        if (getAnswer.getButtonClicked() == 1) {
            returnValue = true;
        }
        return returnValue;
    }
    class TaskAncestorListener implements AncestorListener {
        public void ancestorAdded(AncestorEvent event) {
            // Starts the new task
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Remove the "Listener":
                    ExpressRouteWindow.this.removeAncestorListener(ancestorListener);
                    // Clean up for the GC :-)
                    ancestorListener = null;
                    PersistentStorageInterface   psi = new PersistentStorageInterface();
                    // Set the currentTaskNumber so the checkmark gets drawn correctly in returnControl()
                    currentTaskNumber = psi.GetNextTask();
                    // Reset the one that is appropriate
                    if (psi.IsServeRAIDFirmwareInProgress()) {
                        currentTask = taskList.getElementByID(4);
                        psi.ClearServeRAIDFirmwareInProgress();
                    }
                    if (psi.IsSystemPartitionInProgress()) {
                        currentTask = taskList.getElementByID(16);
                        psi.ClearSystemPartitionInProgress();
                    }
                    // Run the task
                    currentTask.run(taskComm);
                }
            });
        }
        public void ancestorRemoved(AncestorEvent event) {
        }
        public void ancestorMoved(AncestorEvent event) {
        }
    }
    // Private class to facilitate communication with the outstanding tasks.
    class TaskComm implements TaskSocket {
        JPanel                   backupPanel = null;

        /** This method returns control to this window from the current task.
         *  That is - it reestablishes this window so that the user can go
         *  about running the next task.  After the task returns control, it
         *  is (optimally) moved to a complete state, and this fact is
         *  communicated to the user.    */
        public void returnControl() {
            // Ok - they came back, so tell the program that we need to refresh the summary screen
            redoSummaryScreen = true;
            // Set it back, if this is a GUITask:
            if (taskList.elementAt(currentTaskNumber) instanceof GUITask) {
                outsideWindow.setTopicHeaderString(CommonTools.SetupStrings.getString("MRI_SETUP_EXPRESS"));
                ExpressRouteWindow.this.remove(displayAreaPanel);
                displayAreaPanel = backupPanel;
                ExpressRouteWindow.this.add(displayAreaPanel);
            }
            if (currentTask.isComplete()) {
                PersistentStorageInterface   psi = new PersistentStorageInterface();
                // The row is saved as complete and the next row is stored, both using 1-based
                // numbers. For example, finishing row 2 stores task 3 as complete and 4 as the
                // next task.
                psi.SetTaskState(currentTaskNumber+1, true);

                psi.SetNextTask(currentTaskNumber+1);
                // Rows that already had a checkmark when the window opened keep their existing
                // label instead of getting a second one.
                if (checkmarks[currentTaskNumber] == null) {
                    try {
                        // Draw check mark
                        checkmarks[currentTaskNumber]=new JLabel(LoadImageIcon.oneLocation(checkmarkFileName));
                        checkmarks[currentTaskNumber].setBackground(CommonTools.backgroundColor);
                        taskListPanel.add(checkmarks[currentTaskNumber], LayoutTools.createGridBagConstraintsObject(0, currentTaskNumber+1,
                                                                                                    1, 1,
                                                                                                    0.0, 0.0,
                                                                                                    GridBagConstraints.WEST,
                                                                                                    GridBagConstraints.NONE,
                                                                                                    new Insets(0, 5, 0, 0),
                                                                                                    0, 4));
                    } catch (FileNotFoundException e) {
                        JOptionPane.showMessageDialog(displayAreaPanel, "File not found exception:  " + e, "File not found exception", JOptionPane.ERROR_MESSAGE);
                        System.err.println("There was a file not found exception: " + e);
                        outsideWindow.destroy();
                    }
                }
                // A task may change its name while it runs, so the label takes the current name.
                if (!currentTask.getTaskName().equals(taskListLabels[currentTaskNumber].getText())) {
                    // Do it:
                    taskListLabels[currentTaskNumber].setText(currentTask.getTaskName());
                }
                taskListLabels[currentTaskNumber].setFont(CommonTools.textFont);
                // If this is Japanese, remove the underscore:
                if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                    CommonTools.removeUnderscore(taskListLabels[currentTaskNumber]);
                }
                // Set the current task to the next task
                currentTaskNumber++;
                // Past the last row nothing is emphasized, and currentTaskNumber equal to
                // numberOfTasks means all tasks are done.
                if (currentTaskNumber < numberOfTasks) {
                    // Emphasize the next task to be executed:
                    taskListLabels[currentTaskNumber].setFont(CommonTools.boldTextFont);
                    if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                        CommonTools.underscoreLabel(taskListLabels[currentTaskNumber]);
                    }
                }
            }
            revalidate();
            repaint();
            currentTask = null;
        }
        /** This method marks a completed task as incomplete again
         *  and takes away its checkmark.  */
        public void invalidateTask(int taskID) {
            Task           task = taskList.getElementByID(taskID);
            if ((task != null) && (task.isComplete())) {
                task.invalidate();
                // Find the position of the task in the task list
                int              slot = 0;
                // The task is found by comparing object identity, not by equality.
                while (task != taskList.elementAt(slot)) {
                    slot++;
                }
                // Take away the checkmark
                checkmarks[slot].setIcon(null);
                ExpressRouteWindow.this.remove(checkmarks[slot]);
                checkmarks[slot] = null;
                PersistentStorageInterface   psi = new PersistentStorageInterface();
                // The stored state uses the 1-based row number, like the rest of persistent
                // storage.
                psi.SetTaskState(slot+1, false);
                revalidate();
            }
        }

        /** This method records the state of the current task in
         *  persistent storage before a system reboot, so that
         *  Express can continue after the reboot.    */
        public void saveSettingsForReboot(boolean rebootNeeded) {
            // Only a task that has completed moves the stored next-task pointer forward.
            // Otherwise, after a reboot, the same task is offered again.
            if (currentTask.isComplete()) {
                PersistentStorageInterface   psi = new PersistentStorageInterface();
                psi.SetTaskState(currentTaskNumber+1,true);
                psi.SetNextTask(currentTaskNumber+1);
            }
        }
        /** This method allows the current task to borrow the panel for the display area. */
        public JPanel lendDisplayArea() {
            // Back-up original panel for getting back:
            backupPanel = displayAreaPanel;
            // Remove the original panel from this window:
            ExpressRouteWindow.this.remove(displayAreaPanel);
            // Create the new panel to add to the view:
            displayAreaPanel = new JPanel();
            // Add this panel to the view:
            ExpressRouteWindow.this.add(displayAreaPanel);
            return displayAreaPanel;
        }

        /**
         * IDs that are not in the list count as incomplete.
         */
        public boolean getComplete(int taskID) {
            Task           task = taskList.getElementByID(taskID);
            if (task == null) {
                return false;
            } else {
                return task.isComplete();
            }
        }

        public boolean doesTaskExist(int taskID) {
            Task           task = taskList.getElementByID(taskID);
            if (task != null) {
                return true;
            }
            return false;
        }
    }

    /** This public method lets other components
     *  send information to the current task, if that task
     *  accepts notifications.
     */
    public void sendNotificationToCurrentTask(Object notification) {
        // if this is a task that expects notifications, give
        // it the notification.
        if (   (notification instanceof Boolean)
            && (currentTask instanceof ReceiveTaskNotifier)) {
            Boolean        addedToDomain = (Boolean)notification;
            ((ReceiveTaskNotifier)currentTask).doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(addedToDomain);
        }
    }
    /**
     * This method passes the next button event to the objects
     * which need to be sensitive to it.
     * It controls in order to manage itself, for example -
     * if the user has
     * moved to the second task, and is really
     * asking for the first task to be run again,
     * this method handles that situation.
     */
    public void nextButtonClicked(ActionEvent event) {
        // Inside the list: a running GUITask receives the click, any other running task causes a
        // message, a completed row asks whether to run it again, and any other row runs its task.
        if ((currentTaskNumber >= 0) && (currentTaskNumber < numberOfTasks)) {
            // Run the next task
            // Handle the special case where the previous incomplete
            // task is currently running:
            if (currentTask != null) {
                // If GUITask, give him the notification that next button clicked.
                if (taskList.elementAt(currentTaskNumber) instanceof GUITask) {
                    ((GUITask)currentTask).nextButtonClicked(event);
                    return;
                } else {
                    // This is already running task... show message:
                    this.showAlreadyExecutingDialog(currentTask.getTaskName());
                    return;
                }
            }
            // A checkmark marks a completed row. Choosing Cancel skips to the next row without
            // running it, and choosing OK runs the task again.
            if (checkmarks[currentTaskNumber] != null) {
                // This is already completed task... show message:
                if (!showAlreadyBeenCompleted()) {
                    taskListLabels[currentTaskNumber].setFont(CommonTools.textFont);
                    // If this is Japanese, remove the underscore:
                    if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                        CommonTools.removeUnderscore(taskListLabels[currentTaskNumber]);
                    }
                    currentTaskNumber++;
                    if (currentTaskNumber < numberOfTasks) {
                        taskListLabels[currentTaskNumber].setFont(CommonTools.boldTextFont);
                        // If this is Japanese, then we
                        // should have an underscore too:
                        if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                            CommonTools.underscoreLabel(taskListLabels[currentTaskNumber]);
                        }
                    }
                } else {
                    currentTask = (Task)taskList.elementAt(currentTaskNumber);
                    currentTask.run(taskComm);
                }
            } else {
                // Run the task with the wait cursor showing:
                currentTask = (Task)taskList.elementAt(currentTaskNumber);
                // The wait cursor covers only the call to run(). A task that returns before it is
                // finished reports back later through returnControl().
                outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                currentTask.run(taskComm);
                outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }else {
            // currentTaskNumber is not in range...
            if (currentTaskNumber < 0) {
                if (SetupWindow.callingComponent == null) {
                        sw.showWindow(100);
                    } else {
                        try {
                            outsideWindow.setYourComponentHere(SetupWindow.callingComponent);
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(this, e);
                            outsideWindow.destroy();
                        }
                    }
            } else if (currentTaskNumber >= numberOfTasks) {
                // Make sure the next time summary is called ...
                // that it will be redone if necessary:
                if (redoSummaryScreen) {
                    outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    sw.showWindow(400, "redo");
                } else {
                    sw.showWindow(400);
                }
                redoSummaryScreen = false;
            }
        }
    }

    /**
     * While a GUITask is running it receives the click. A running task that is not a GUITask makes
     * this click do nothing. With no running task, the emphasis moves up one row.
     */
    public void backButtonClicked(ActionEvent event) {
            // Tell the task class in question, because it may want to do something...
            if (currentTask != null) {
                if (taskList.elementAt(currentTaskNumber) instanceof GUITask) {
                    ((GUITask)taskList.elementAt(currentTaskNumber)).backButtonClicked(event);
                    return;
                }
            } else {
            // Determine if the current task out of range:
            if ((currentTaskNumber < numberOfTasks) && (currentTaskNumber > 0)) {
                // De-emphasize the current task
                taskListLabels[currentTaskNumber].setFont(CommonTools.textFont);
                if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                    CommonTools.removeUnderscore(taskListLabels[currentTaskNumber]);
                }
            }
            // Set it to the previous task!
            currentTaskNumber--;
            if (currentTaskNumber < numberOfTasks && currentTaskNumber >= 0) {
                // Emphasize the new current task
                taskListLabels[currentTaskNumber].setFont(CommonTools.boldTextFont);
                if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                    CommonTools.underscoreLabel(taskListLabels[currentTaskNumber]);
                }
            } else if (currentTaskNumber < 0) {
                // Go back to previous window:
                currentTaskNumber = 0;
                if (SetupWindow.callingComponent == null) {
                    sw.showWindow(100);
                } else {
                    try {
                        PersistentStorageInterface   psi = new PersistentStorageInterface();
                        psi.ClearExpressInProgress();
                        outsideWindow.setYourComponentHere(SetupWindow.callingComponent);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(this, e);
                        outsideWindow.destroy();
                    }
                }
            } else if (currentTaskNumber >= numberOfTasks) {
                // We have to set it back in bounds:
                currentTaskNumber = numberOfTasks - 1;
                taskListLabels[currentTaskNumber].setFont(CommonTools.boldTextFont);
                if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                    CommonTools.underscoreLabel(taskListLabels[currentTaskNumber]);
                }
            }
            }
    }

    public void helpButtonClicked(ActionEvent event) {
        SGHelp.DisplayHelpContext(3519);
    }

    /** This method is invoked when the user clicks the exit button.
     *  It clears the Express state and shuts the server down. */
    public void exitButtonClicked(ActionEvent event) {

        PersistentStorageInterface   psi = new PersistentStorageInterface();
        psi.ClearExpressInProgress();

        OSTools.shutdownServer();
    }

    /**
     * This reapplies the stored visibility flags to the shared buttons, for example when this card
     * is shown again.
     */
    public void setButtonsVisibility() {
        outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), backButtonVisible);

        outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), nextButtonVisible);

        outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), exitButtonVisible);

        outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), helpButtonVisible);
    }

}  // class ExpressRouteWindow
