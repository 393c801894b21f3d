/*
 * Presents the custom setup path as a radio-button list of tasks with a trailing "finished" entry,
 * runs the task the user selects, and routes the wizard's Next, Back, Exit and Help buttons either
 * to the running task or to navigation. The constructor reads persistent-storage flags to decide
 * whether the list is built inline or on a background thread. It also decides whether an
 * interrupted task is resumed. setupMainPanelAndDoTaskGen builds the layout, generates and
 * persists the task list, draws completion markers and restores the saved selection. A running
 * task talks back through the TaskComm instance: it borrows the display area with lendDisplayArea,
 * then calls returnControl, which records completion, restores the list and clears currentTask.
 * The index of a task in taskList, its radio button, its marker label and currentTaskNumber are
 * shared across the handlers and TaskComm, so they must stay aligned.
 */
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Performs the Custom path selection for setup.
 */
class CustomRouteWindow extends SetupWindowCard implements TaskNotifier
{
	boolean debug = false;
	SetupWindow sw = null;
	OutsideWindowInterface outsideWindow = null;
	JPanel displayAreaPanel = null;
	JPanel leftJustifyHeaderText = null;
	JPanel taskListPanel = null;
	JPanel leftJustifyTaskListPanel = null;
	JPanel northJustifyTaskListPanel = null;
	JLabel requiredTasksIndicatorText = null;
	/**
	 * One button per task, plus the "finished" entry at index numberOfTasks; sized and filled in
	 * setupTaskList.
	 */
	JRadioButton[] taskListRadioButtons = null;
	ButtonGroup taskListButtonGroup = null;
	TaskList taskList = null;
	/**
	 * Set only when the constructor receives a Vector that is not a TaskList; while non-null it
	 * also selects the replication header text and title.
	 */
	Vector tasksToSkip = null;
	/**
	 * Non-null while a task is running; the Next and Back handlers forward to it, and
	 * returnControl resets it to null.
	 */
	Task currentTask = null;
	/**
	 * currentTaskNumber stays -1 until restored from persistent storage or chosen in
	 * nextButtonClicked.
	 */
	int numberOfTasks = 0, currentTaskNumber = -1;
	/**
	 * These flags are cleared while the list is built on the background thread and set again
	 * afterwards; setButtonsVisibility reapplies them.
	 */
	boolean backButtonVisible = true;
	boolean nextButtonVisible = true;
	boolean exitButtonVisible = true;
	boolean helpButtonVisible = true;
	TaskComm taskComm = null;
	SysPartitionAncestorListener ancestorListener;
	/**
	 * Per-task markers: a checkmark image label for complete tasks, a "!" text label for required
	 * incomplete ones, null otherwise. Code tells the two apart by testing getText() for "!".
	 */
	JLabel[] checksOrExclams = null;
	JLabel checkExclamSpacer = null;
	String checkmarkFileName = "com/ibm/nsi/setup/resources/Images/16-Color/Check.GIF";
	/**
	 * Set by returnControl whenever a task hands control back, so that finishing asks the summary
	 * window to redo itself.
	 */
	boolean redoSummaryScreen = false;


	/**
	 * Create the displayed model for the custom path.
	 * @param sw the sw is needed to find out where this window was called from to know which
	 * 	  window to go to next.  Also needed for some persistent storage.
	 * @param outsideWindow the outsideWindow represents the window the server controls and draws to.
	 * @param tasks the tasks can either be a TaskList of the tasks to replicate or a vector of the
	 * 	   skipped tasks to not replicate.
	 */
	public CustomRouteWindow(SetupWindow sw, OutsideWindowInterface outsideWindow, Object tasks)
	{
		this.sw = sw;
		this.outsideWindow = outsideWindow;
		// The wait cursor is reset to the default once the list is shown, either inline in
		// setupMainPanelAndDoTaskGen or by the background thread.
		outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		sw.path = 2;  // custom path
		PersistentStorageInterface psi = new PersistentStorageInterface();

		// With no advanced session in progress, leftover system-partition and firmware flags are
		// cleared so the resume branch below is not taken from stale state.
		if (!psi.IsAdvancedInProgress())
		{
			psi.ClearSystemPartitionInProgress();
			psi.ClearServeRAIDFirmwareInProgress();
		}
		// A TaskList is kept only if it also passes the Vector test; any other object leaves both
		// taskList and tasksToSkip null, and setupTaskList then generates a fresh list.
		if (tasks instanceof Vector)
		{
			if (tasks instanceof TaskList)
				taskList = (TaskList)tasks;
			else
				tasksToSkip = (Vector)tasks;
		}

		setBackground(CommonTools.backgroundColor);
		setLayout(new BorderLayout());
		mainPanel = new JPanel();
		// Created before the panel is built, because the replication resume path runs a task with
		// it during setup.
		taskComm = new TaskComm();

		// This is where the main part of the custom route window construction occurs.
		// The screen is set up in a separate thread, away from the awt event dispatching thread,
		// unless the system partition, ServeRAID firmware or replication is in progress.
		// For the system partition and ServeRAID firmware the current task is started in
		// the ancestorAdded method of SysPartitionAncestorListener.
		if (psi.IsSystemPartitionInProgress() || psi.IsServeRAIDFirmwareInProgress())
		{
			// The inline build finishes before the ancestor listener is attached, so the task list
			// exists when the listener later starts the current task.
			fillInMainPanel(false);  // Inline
			ancestorListener = new SysPartitionAncestorListener();
			this.addAncestorListener(ancestorListener);
		}
		else if (psi.IsReplicationInProgress())
			fillInMainPanel(false);  // Inline
		else
			fillInMainPanel(true);  // Separate thread
	}


	// Handles stuff for both advanced and replicated
	private void fillInMainPanel(boolean useSeparateThread)
	{
		// On the background path the wizard buttons are hidden and a wait display is shown, so the
		// user cannot navigate while the task list is generated.
		if (useSeparateThread)
		{
			nextButtonVisible = false;
			backButtonVisible = false;
			exitButtonVisible = false;
			helpButtonVisible = false;
			outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), nextButtonVisible);
			outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), backButtonVisible);
			outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), exitButtonVisible);
			outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), helpButtonVisible);

			displayAreaPanel = CommonComponents.createDefaultJPanel(outsideWindow);
			CommonTools.getWaitDisplay(displayAreaPanel);

			add(displayAreaPanel, BorderLayout.CENTER);
			// The setup work runs off the event thread; its Swing changes are handed to the event
			// thread inside setupMainPanelAndDoTaskGen, while the cursor and button calls below
			// run on this thread.
			new Thread(new Runnable()
			{
				public void run()
				{
					setupMainPanelAndDoTaskGen(useSeparateThread);

					outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

					// The buttons come back after setup returns even when task-generation errors
					// were flagged.
					nextButtonVisible = true;
					backButtonVisible = true;
					exitButtonVisible = true;
					helpButtonVisible = true;
					outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), nextButtonVisible);
					outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), backButtonVisible);
					outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), exitButtonVisible);
					outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), helpButtonVisible);
				}
			}).start();
		}
		else
			setupMainPanelAndDoTaskGen(useSeparateThread);
	}


	private void setupMainPanelAndDoTaskGen(boolean useSeparateThread)
	{
		leftJustifyHeaderText = CommonComponents.createDefaultJPanel(outsideWindow);
		setTheHeaderText(leftJustifyHeaderText);

		// This local panel holds the header, the task-list scroll pane and the required-tasks
		// indicator; it becomes displayAreaPanel only if no errors were flagged.
		JPanel mainPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(leftJustifyHeaderText, BorderLayout.NORTH);

		JPanel taskListScrollPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		taskListScrollPanel.setLayout(new BorderLayout());
		JScrollPane taskListScrollPane = new JScrollPane(taskListScrollPanel);
		taskListScrollPane.setBorder(null);
		taskListScrollPane.setBackground(CommonTools.backgroundColor);
		mainPanel.add(taskListScrollPane, BorderLayout.CENTER);

		// The WEST and then NORTH wrappers keep the grid pinned to the top-left of the scroll area
		// instead of stretched across it.
		leftJustifyTaskListPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		leftJustifyTaskListPanel.setLayout(new BorderLayout());
		taskListScrollPanel.add(leftJustifyTaskListPanel, BorderLayout.WEST);

		northJustifyTaskListPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		northJustifyTaskListPanel.setLayout(new BorderLayout());
		leftJustifyTaskListPanel.add(northJustifyTaskListPanel, BorderLayout.NORTH);

		taskListPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		taskListPanel.setLayout(new GridBagLayout());
		northJustifyTaskListPanel.add(taskListPanel, BorderLayout.NORTH);

		// Must run first: it sets numberOfTasks and creates taskListRadioButtons and
		// checksOrExclams, which the loop and marker setup index.
		setupTaskList();
		taskListButtonGroup = new ButtonGroup();

		// Long lists get tighter rows: with ten tasks the top inset per row is 2 pixels instead of
		// 4.
		int defaultTopInset = 4;
		if (numberOfTasks > 8)
			defaultTopInset = 2;
		for (int i = 0;i < numberOfTasks;i++)
		{
			taskListButtonGroup.add(taskListRadioButtons[i]);
			// Task buttons sit in grid column 1, rows 0 to numberOfTasks-1; column 0 is reserved
			// for the markers.
			taskListPanel.add(taskListRadioButtons[i], LayoutTools.createGridBagConstraintsObject(1, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(defaultTopInset, 0, 0, 0), 0, 4));
		}
		taskListButtonGroup.add(taskListRadioButtons[numberOfTasks]);// add the "Finished Choosing Tasks" item to the group
		// The finished entry goes one row further down, leaving row numberOfTasks empty as a gap;
		// with three tasks, tasks use rows 0 to 2 and finished uses row 4.
		taskListPanel.add(taskListRadioButtons[numberOfTasks], LayoutTools.createGridBagConstraintsObject(1, numberOfTasks + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(defaultTopInset, 0, 0, 0), 0, 4));


		// This row just helps to get the tasklist aligned like it is in the design.
		checkExclamSpacer = new JLabel("ch");  // Need something with baseline correct sized font
		checkExclamSpacer.setBackground(CommonTools.backgroundColor);
		checkExclamSpacer.setFont(new Font("Dialog", Font.PLAIN, 8));
		// Text drawn in the background colour stays invisible while still giving column 0 a width
		// and the finished row a height.
		checkExclamSpacer.setForeground(CommonTools.backgroundColor);
		taskListPanel.add(checkExclamSpacer, LayoutTools.createGridBagConstraintsObject(0, numberOfTasks + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 10, 10), 0, 4));

		setupChecksAndExclamations();

		PersistentStorageInterface psi = new PersistentStorageInterface();
		// The stored index is used directly on the button array, so it must lie between 0 and
		// numberOfTasks; setupTaskList stores 0 for a fresh session.
		currentTaskNumber = psi.GetNextTask();  // Restores choice for now.  May be overwritten later.
		taskListRadioButtons[currentTaskNumber].setSelected(true);
		// Needed in case of replication.  Won't do anything when not in replication.
		if (psi.IsAdvancedInProgress() && psi.IsReplicationInProgress())
		{
			// Resuming a replication immediately runs the task with ID -1 through taskComm, before
			// the list is shown.
			currentTask = taskList.getElementByID(-1);
			currentTask.run(taskComm);
		}


		mainPanel.add(createTheRequiredTasksIndicatorPanel(), BorderLayout.SOUTH);

		// When task-generation errors were flagged, the built panel is never displayed and the
		// advanced-in-progress flag is not set; on the background path the wait display stays.
		if (!sw.taskGeneratorErrorsDetected)
		{
			if (!useSeparateThread)
			{
				displayAreaPanel = mainPanel;
				add(displayAreaPanel, BorderLayout.CENTER);
				outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			else
			{
				try
				{
					// invokeAndWait removes the wait display on the event thread and blocks this
					// thread until that is done, so displayAreaPanel is reassigned only
					// afterwards; a failure shows the exception and destroys the outside window.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							remove(displayAreaPanel);
						}
					});
				}
				catch (InvocationTargetException e)
				{
					JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), e);
					outsideWindow.destroy();
				}
				catch (InterruptedException e)
				{
					JOptionPane.showMessageDialog(CommonTools.outsideWindow.getOutMostWindowsComponent(), e);
					outsideWindow.destroy();
				}
				displayAreaPanel = mainPanel;
				// Adding the new panel is queued to the event thread and followed by revalidate so
				// the layout is recomputed.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						add(displayAreaPanel, BorderLayout.CENTER);
						revalidate();
					}
				});
			}

			// Only correct the policy if advanced is not already in progress
			if (!psi.IsAdvancedInProgress())
				CommonTools.correctRAIDWritePolicyIfNecessary();

			// Set after the policy check, so re-entering during the same session skips the
			// correction and keeps the saved task state.
			psi.SetAdvancedInProgress();
		}
	}


	private boolean isAnyTaskRequired()
	{
		// Stops at the first required task; an empty list yields false, which hides the
		// required-tasks label.
		boolean aTaskIsRequired = false;
		for (int t = 0;t < taskList.size();t++)
		{
			if (((Task)taskList.elementAt(t)).isRequired())
			{
				aTaskIsRequired = true;
				break;
			}
		}

		return aTaskIsRequired;
	}


	private JPanel createTheRequiredTasksIndicatorPanel()
	{
		JPanel requiredTasksIndicatorPanel = CommonComponents.createDefaultJPanel(outsideWindow);
		requiredTasksIndicatorPanel.setLayout(new BoxLayout(requiredTasksIndicatorPanel, BoxLayout.X_AXIS));

		requiredTasksIndicatorText = CommonComponents.createDefaultJLabel(outsideWindow, CommonTools.SetupStrings.getString("MRI_CUSTOM_REQUIRED_TASKS"));
		// Visibility is re-evaluated in returnControl after each task hands back control.
		requiredTasksIndicatorText.setVisible(this.isAnyTaskRequired());
		// The label is framed by the outside window's top indent above and below and its left
		// indent on the side, and the glue keeps it left-aligned.
		Box tempBox = Box.createVerticalBox();
		tempBox.add(Box.createVerticalStrut(outsideWindow.getTopIndentAmountForTheInsideWindow()));
		tempBox.add(requiredTasksIndicatorText);
		tempBox.add(Box.createVerticalStrut(outsideWindow.getTopIndentAmountForTheInsideWindow()));
		requiredTasksIndicatorPanel.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));
		requiredTasksIndicatorPanel.add(tempBox);
		requiredTasksIndicatorPanel.add(Box.createHorizontalGlue());

		return requiredTasksIndicatorPanel;
	}


	private void setupTaskList()
	{
		// A skip vector takes priority, a TaskList passed in is used as is, and otherwise a new
		// list is generated; 2 is the same path value the constructor stores on sw for the custom
		// path.
		if (tasksToSkip != null)
			taskList = TaskGenerator.createTaskList(2, tasksToSkip);
		else if (taskList == null)
			taskList = TaskGenerator.createTaskList(2);

		PersistentStorageInterface psi = new PersistentStorageInterface();

		// Validity is checked only when resuming an advanced session; an invalid list sets the
		// error flag that stops setupMainPanelAndDoTaskGen from showing the list.
		if (psi.IsAdvancedInProgress() && !TaskGenerator.isTaskListValidForThisServer(taskList, 2))
		{
			sw.taskGeneratorErrorsDetected = true;
			CommonTools.showTaskListErrorPopup();
		}

		// Saves the taskList in persistent storage
		psi.SetNumberOfTasks(taskList.size());

		for (int i = 0;i < taskList.size();i++)
		{
			// set the task type in the persistent storage
			psi.SetTaskType(i + 1, ((Task)taskList.elementAt(i)).getTaskID());
			// set the task state in the persistent storage
			psi.SetTaskState(i + 1, ((Task)taskList.elementAt(i)).isComplete());
		}

		// A fresh session starts the selection at the first task; a resumed one keeps the stored
		// index.
		if (!psi.IsAdvancedInProgress())
			psi.SetNextTask(0);

		numberOfTasks = taskList.size();
		taskListRadioButtons = new JRadioButton[numberOfTasks + 1];  // +1 for finished position
		// The finished entry never carries a marker, so this array has one slot per task only.
		checksOrExclams = new JLabel[numberOfTasks];  // +1 isn't needed

		// One shared listener serves every button; it reacts to the popup trigger on mouse
		// release.
		RightClickListener rcl = new RightClickListener(this);

		for (int i = 0;i < numberOfTasks;i++)
		{
			taskListRadioButtons[i] = CommonComponents.createDefaultJRadioButton(outsideWindow, ((Task)taskList.elementAt(i)).getTaskName());
			taskListRadioButtons[i].setToolTipText(CommonTools.SetupStrings.getString("MRI_SETUP_RIGHT_CLICK"));
			taskListRadioButtons[i].addMouseListener(rcl);
			taskListRadioButtons[i].setPreferredSize(new Dimension(450, 15));
		}

		taskListRadioButtons[numberOfTasks] = CommonComponents.createDefaultJRadioButton(outsideWindow, CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOM_FINISHED"));
		taskListRadioButtons[numberOfTasks].setToolTipText(CommonTools.SetupStrings.getString("MRI_SETUP_RIGHT_CLICK"));
		taskListRadioButtons[numberOfTasks].addMouseListener(rcl);  // Allow to view info details
		taskListRadioButtons[numberOfTasks].setPreferredSize(new Dimension(450, 15));

		// Setup right click / shift + F10:  advanced keystroke needed to light up the menu item for this
		KeyStroke kstrokeRClick = KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK, true);  // true is important! (onKeyRelease)
		// Registered on the window for the whole focused window, so the key works whichever button
		// has focus; the handler then looks for the focused task button.
		registerKeyboardAction(new RightClickListener(this), "SHIFT+F10", kstrokeRClick, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}


	/**
	 * Static nested listener holding an explicit reference to the window: mouse popups show
	 * details for the clicked button, the keyboard action for the focused task button.
	 */
	static class RightClickListener extends MouseAdapter implements ActionListener
	{
		private final CustomRouteWindow this$0;

		RightClickListener(CustomRouteWindow window)
		{
			this$0 = window;
		}

		public void mouseReleased(MouseEvent me)
		{
			// Only the release event is checked for the popup trigger.
			if (me.isPopupTrigger())
				this$0.showDetails(me.getSource());
		}

		// Needed when keyboard is used to bring up other menu items
		public void actionPerformed(ActionEvent ae)
		{
			String command = ae.getActionCommand();

			if (command.equals("SHIFT+F10"))
			{
				// Only task buttons are scanned, so Shift+F10 with the finished entry focused
				// shows nothing, while a mouse popup on it shows the finished description.
				for (int i = 0; i < this$0.numberOfTasks; i++)
				{
					JRadioButton jrb = this$0.taskListRadioButtons[i];
					if (jrb.hasFocus())
						this$0.showDetails(this$0.taskListRadioButtons[i]);
				}
				return;
			}
		}
	}


	private void setupChecksAndExclamations()
	{
		// Complete tasks get a checkmark at inset 5, required incomplete ones a "!" at inset 10,
		// and other tasks keep a null slot; failing to load the image shows the error and destroys
		// the outside window.
		for (int i = 0;i < numberOfTasks;i++)
		{
			if (((Task)taskList.elementAt(i)).isComplete())
			{
				try
				{
					checksOrExclams[i] = CommonComponents.createDefaultJLabel(outsideWindow, LoadImageIcon.oneLocation(checkmarkFileName));
					taskListPanel.add(checksOrExclams[i], LayoutTools.createGridBagConstraintsObject(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 4));
				}
				catch (java.io.FileNotFoundException fe)
				{
					JOptionPane.showMessageDialog(this, fe);
					outsideWindow.destroy();
				}
			}
			else if (((Task)taskList.elementAt(i)).isRequired() && !((Task)taskList.elementAt(i)).isComplete())
			{
				checksOrExclams[i] = CommonComponents.createDefaultJLabel(outsideWindow, "!", 1);
				taskListPanel.add(checksOrExclams[i], LayoutTools.createGridBagConstraintsObject(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 4));
			}
		}
	}


	private void setTheHeaderText(JPanel textPanel)
	{
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.X_AXIS));

		Box tempBox = Box.createVerticalBox();
		tempBox.add(Box.createVerticalStrut(CommonTools.HEADER_TEXT_TOP_INDENT));

		String headerText = "";
		// Replication text is used whenever a skip vector was supplied.
		if (tasksToSkip != null)
			headerText = CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOMREP_DESCRIPTION");
		else
			headerText = CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOM_DESCRIPTION");
		tempBox.add(CommonComponents.createJTextAreaForTitles(outsideWindow, headerText));

		tempBox.add(Box.createVerticalStrut(8));
		textPanel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
		textPanel.add(tempBox);
		textPanel.add(Box.createHorizontalStrut(CommonTools.HEADER_TEXT_LEFT_INDENT));
	}


	private void showDetails(Object jrbc)
	{
		outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		JRadioButton rbc = (JRadioButton)jrbc;  // jrbc.getSource() has been done already

		int i;
		// Finds the index by comparing button models; the loop has no upper bound, so the argument
		// must be one of taskListRadioButtons. Index numberOfTasks means the finished entry.
		for (i = 0;taskListRadioButtons[i].getModel() != rbc.getModel();i++) {}

		String fileName = "";
		String descriptorDir = "com/ibm/nsi/setup/resources/LocaleSpecific/";
		if (i == numberOfTasks)
		{
			// Finished Choosing Tasks at the end of this list
			fileName = descriptorDir + "finished" + "_" + Locale.getDefault().getLanguage() + ".html";
		}
		else
		{
			// Everything else on the list including SyncBIOS, everything else is a custom task
			Task task = (Task)taskList.elementAt(i);
			fileName = descriptorDir + task.getDescriptorFileName() + "_" + Locale.getDefault().getLanguage() + ".html";
		}

		InformationDialog dialog = new InformationDialog(this, fileName);

		// The default cursor is restored before the dialog is shown.
		outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		dialog.show();
	}


	private void showAlreadyExecutingDialog(String taskName)
	{
		// The task name is substituted into the localized message text.
		String formattedText = StringTools.replaceParametersInString(CommonTools.SetupStrings.getString("MRI_SETUP_ALREADY_EXECUTING_TEXT"), taskName);
		KDialog dialog = new KDialog(this, CommonTools.SetupStrings.getString("MRI_SETUP_ALREADY_EXECUTING_TITLE"), formattedText, true, CommonTools.SetupStrings.getString("MRI_SETUP_OK"), "", CommonTools.outsideWindow.getYourComponentHereScrollBarSpeed(), CommonTools.backgroundColor, CommonTools.textFont, CommonTools.textFont);
		dialog.show();
	}


	private boolean showAlreadyCompleteDialog(Task task)
	{
		KDialog dialog = new KDialog(this, CommonTools.SetupStrings.getString("MRI_SETUP_COMPLETED_TITLE"), CommonTools.SetupStrings.getString("MRI_SETUP_COMPLETED_TEXT"), true, CommonTools.SetupStrings.getString("MRI_SETUP_YES"), CommonTools.SetupStrings.getString("MRI_SETUP_NO"), outsideWindow.getYourComponentHereScrollBarSpeed(), outsideWindow.getYourComponentHereBackground(), outsideWindow.getYourComponentHereDefaultFont(), outsideWindow.getYourComponentHereDefaultFont());
		dialog.show();

		// Returns true only when the first button was clicked.
		if (dialog.getButtonClicked() == 1)  // first button (yes)
			return true;

		return false;
	}


	private void showCantContinue()
	{
		// The dialog is parented to the current display area rather than to the window.
		KDialog dialog = new KDialog(displayAreaPanel, CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOM_CANT_CONT_TITLE"), CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOM_CANT_CONT_TEXT"), true, CommonTools.SetupStrings.getString("MRI_SETUP_OK"), "", outsideWindow.getYourComponentHereScrollBarSpeed(), outsideWindow.getYourComponentHereBackground(), outsideWindow.getYourComponentHereDefaultFont(), outsideWindow.getYourComponentHereDefaultFont());
		dialog.show();
	}


	public void sendNotificationToCurrentTask(Object notice)
	{
		// Notices that are not Boolean, or a current task that does not implement
		// ReceiveTaskNotifier, are silently ignored.
		if (notice instanceof Boolean && currentTask instanceof ReceiveTaskNotifier)
		{
			Boolean skipping = (Boolean)notice;
			((ReceiveTaskNotifier)currentTask).doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(skipping);
		}
	}


	public void nextButtonClicked(ActionEvent ae)
	{
		// While a task is running, a GUI task receives Next itself; any other task is still
		// executing, so the user is told instead.
		if (currentTask != null)
		{
			if (currentTask instanceof GUITask)
				((GUITask)currentTask).nextButtonClicked(ae);
			else
				showAlreadyExecutingDialog(currentTask.getTaskName());
		}
		else
		{
			ButtonModel bm = taskListButtonGroup.getSelection();

			if (bm != null)
			{
				int i = 0;
				// Matches the selected model against the task buttons only; if the finished entry
				// is selected, no match is found and currentTask stays null.
				for (i = 0;i < numberOfTasks;i++)
				{
					if (taskListRadioButtons[i].getModel() == bm)  // Check binarily whether these are the same
					{
						currentTaskNumber = i;
						currentTask = (Task)taskList.elementAt(i);
						break;
					}
				}

				if (currentTask != null)
				{
					outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// The wait cursor is shown around the run call and reset once it returns.
					currentTask.run(taskComm);
					outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				else  // They chose the finish position
				{
					// Every required task must be checked off in order to proceed
					for (i = 0; i < numberOfTasks; i++)
					{
						// Finishing is refused while any marker is "!", meaning a required task is
						// still incomplete.
						if (checksOrExclams[i] != null && checksOrExclams[i].getText() != null && checksOrExclams[i].getText().equals("!"))
						{
							showCantContinue();
							return;
						}
					}

					// Window 400 is the summary; "redo" is passed once any task has returned
					// control since this window was created.
					if (redoSummaryScreen)
					{
						outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						sw.showWindow(400, "redo");  // summary screen
					}
					else
						sw.showWindow(400);  // summary screen
				}
			}
			else  // none of them is selected
			{
				// Reached when no radio button is selected.
				KDialog optionDialog = new KDialog(this, CommonTools.SetupStrings.getString("MRI_CUSTOM_SELECTION_REQUIRED_TITLE"), CommonTools.SetupStrings.getString("MRI_CUSTOM_SELECTION_REQUIRED_TEXT"), true, CommonTools.SetupStrings.getString("MRI_SETUP_OK"), "", CommonTools.outsideWindow.getYourComponentHereScrollBarSpeed(), CommonTools.backgroundColor, CommonTools.boldTextFont, CommonTools.textFont);
				optionDialog.show();
			}
		}
	}


	public void backButtonClicked(ActionEvent ae)
	{
		if (currentTask != null)
		{
			// Back is forwarded only to GUI tasks; a running non-GUI task ignores it.
			if (taskList.elementAt(currentTaskNumber) instanceof GUITask)
				((GUITask)taskList.elementAt(currentTaskNumber)).backButtonClicked(ae);
		}
		else if (sw.callingComponent == null)  // Came from welcome window
			sw.showWindow(100);  // welcome window
		else
		{
			try
			{
				PersistentStorageInterface psi = new PersistentStorageInterface();
				// The advanced flag is cleared before returning to the calling component, so a
				// later visit starts a fresh session; any exception shows the error and destroys
				// the outside window.
				psi.ClearAdvancedInProgress();

				outsideWindow.setYourComponentHere(sw.callingComponent);
			}
			catch (Exception e)
			{
				JOptionPane.showMessageDialog(this, e);
				outsideWindow.destroy();
			}
		}
	}


	public void helpButtonClicked(ActionEvent ae)
	{
		// Context specific help topic
		SGHelp.DisplayHelpContext(3520);
	}


	public void exitButtonClicked(ActionEvent ae)
	{
		PersistentStorageInterface psi = new PersistentStorageInterface();
		// Cleared before shutdown so the next start does not resume this custom session.
		psi.ClearAdvancedInProgress();

		OSTools.shutdownServer();
	}


	public void setButtonsVisibility()
	{
		// Reapplies the stored flags, such as when this card is shown again.
		outsideWindow.setButtonVisible(outsideWindow.getBackButtonsValue(), backButtonVisible);
		outsideWindow.setButtonVisible(outsideWindow.getNextButtonsValue(), nextButtonVisible);
		outsideWindow.setButtonVisible(outsideWindow.getExitButtonsValue(), exitButtonVisible);
		outsideWindow.setButtonVisible(outsideWindow.getHelpButtonsValue(), helpButtonVisible);
	}


	// This is needed to take care of message passing in the tasks.  This object passes
	// itself to the task and receives info back from it via the methods defined here.
	class TaskComm implements TaskSocket
	{
		/**
		 * Holds the list panel while a task borrows the display area; lendDisplayArea sets it and
		 * returnControl puts it back.
		 */
		JPanel backupPanel = null;

		public void returnControl()
		{
			redoSummaryScreen = true;  // Because something has been changed
			PersistentStorageInterface psi;

			// A marker becomes a checkmark only when the task is now complete and the slot is
			// empty or shows "!"; an existing checkmark is left alone.
			if (currentTask.isComplete() && (checksOrExclams[currentTaskNumber] == null || ((checksOrExclams[currentTaskNumber].getText() != null) && (checksOrExclams[currentTaskNumber].getText().equals("!")))))
			{
				psi = new PersistentStorageInterface();

				// Records the completion at slot index+1 and stores this index as the next task,
				// so a later resume reselects it.
				psi.SetTaskState(currentTaskNumber + 1, true);
				psi.SetNextTask(currentTaskNumber);

				if ((checksOrExclams[currentTaskNumber] != null) && (checksOrExclams[currentTaskNumber].getText().equals("!")))
				{
					// Get rid of the exclamation if it is getting replaced with a checkmark
					checksOrExclams[currentTaskNumber].setVisible(false);
					// The "!" label is hidden before the checkmark is added in its place.
					remove(checksOrExclams[currentTaskNumber]);
					revalidate();
					repaint();
				}

				try
				{
					checksOrExclams[currentTaskNumber] = new JLabel(LoadImageIcon.oneLocation(checkmarkFileName));
					checksOrExclams[currentTaskNumber].setBackground(CommonTools.backgroundColor);

					// The new checkmark uses column 0, the task's row and inset 5, matching
					// setupChecksAndExclamations.
					taskListPanel.add(checksOrExclams[currentTaskNumber], LayoutTools.createGridBagConstraintsObject(0, currentTaskNumber, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 4));
				}

				catch (java.io.FileNotFoundException fe)
				{
					JOptionPane.showMessageDialog(new JPanel(), fe.toString());
					outsideWindow.destroy();
				}
			}

			// Only GUI tasks borrow the display area, so only for them is the list panel restored
			// and the topic header reset.
			if (taskList.elementAt(currentTaskNumber) instanceof GUITask)
			{
				remove(displayAreaPanel);
				displayAreaPanel = backupPanel;  // backupPanel is recycled
				add(displayAreaPanel);
				// Update title.
				if (tasksToSkip != null)
					CommonTools.outsideWindow.setTopicHeaderString(CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOMREP"));
				else
					CommonTools.outsideWindow.setTopicHeaderString(CommonTools.SetupStrings.getString("MRI_SETUP_CUSTOM"));
			}

			// Keeps the button label in step with the task's name, which may change while the task
			// runs.
			if (!currentTask.getTaskName().equals(taskListRadioButtons[currentTaskNumber].getText()))
				taskListRadioButtons[currentTaskNumber].setText(currentTask.getTaskName());

			requiredTasksIndicatorText.setVisible(isAnyTaskRequired());

			revalidate();
			repaint();

			// Cleared last, so Next and Back navigate the list again.
			currentTask = null;
		}


		public void invalidateTask(int tasktoInvalidateID)
		{
			// An unknown ID is ignored.
			Task task = taskList.getElementByID(tasktoInvalidateID);

			if (task != null)
			{
				task.invalidate();

				// Only required tasks have their marker changed.
				if (task.isRequired())
				{
					int i = 0;
					// Get the index from the vector based on the task ID
					for (i = 0; task != taskList.elementAt(i); i++) {}

					// Any existing marker that is not "!" (a checkmark has no text) is removed,
					// and the task's stored state is set to incomplete.
					if (checksOrExclams[i] != null && checksOrExclams[i].getText() != null && !checksOrExclams[i].getText().equals("!") || (checksOrExclams[i] != null && checksOrExclams[i].getText() == null))
					{
						PersistentStorageInterface psi = new PersistentStorageInterface();
						psi.SetTaskState(i + 1, false);
						System.err.println("Trying to clear the checkmark");
						checksOrExclams[i].setVisible(false);
						remove(checksOrExclams[i]);  // remove the existing icon
						checksOrExclams[i] = null;
					}
					// A "!" is added only to an empty slot, so an existing exclamation is not
					// duplicated.
					if (checksOrExclams[i] == null)  // If label already exists then don't add again
					{
						System.err.println("Trying to replace with an exclamation");
						checksOrExclams[i] = CommonComponents.createDefaultJLabel(outsideWindow, "!", 1);
						taskListPanel.add(checksOrExclams[i], LayoutTools.createGridBagConstraintsObject(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 4));
						revalidate();
					}
				}
			}
		}


		public void saveSettingsForReboot(boolean rebootingFinally)
		{
			System.err.println("CustomRouteWindow: Saving to persistent storage.");
			// Saves the current task to perform after reboot
			PersistentStorageInterface psi = new PersistentStorageInterface();
			// The current index is stored so the same task is reselected after a reboot.
			psi.SetNextTask(currentTaskNumber);

			// and set the task to completed if it has been changed to completed
			// from not completed
			if (currentTask.isComplete())
				psi.SetTaskState(currentTaskNumber + 1, true);
			System.err.println("CustomRouteWindow: Completed saving to persistent storage.");
		}


		public JPanel lendDisplayArea()
		{
			// The list panel is swapped for a fresh empty panel that the task fills; a GUI task
			// must later call returnControl to restore the list.
			backupPanel = displayAreaPanel;
			remove(displayAreaPanel);
			displayAreaPanel = new JPanel();
			add(displayAreaPanel);

			return displayAreaPanel;
		}


		public boolean getComplete(int taskID)
		{
			// An unknown ID reports false rather than failing.
			Task taskToCheck = taskList.getElementByID(taskID);
			if (taskToCheck == null)
				return false;

			return taskToCheck.isComplete();
		}


		public boolean doesTaskExist(int taskID)
		{
			// Existence is judged by whether the task list finds the ID.
			if (taskList.getElementByID(taskID) != null)
				return true;
			else
				return false;
		}
	}


	// Starts the current task once this window has been added, when the system partition
	// (flash update) or ServeRAID firmware is in progress.
	class SysPartitionAncestorListener implements AncestorListener
	{
		public void ancestorAdded(AncestorEvent event)
		{
			// Deferred to the event queue so the task starts after the add that fired this event
			// has finished.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// The listener removes itself first, so the task is started only once even if
					// the window is added again.
					removeAncestorListener(ancestorListener);
					ancestorListener = null;
					PersistentStorageInterface psi = new PersistentStorageInterface();
					currentTaskNumber = psi.GetNextTask();

					if (psi.IsSystemPartitionInProgress())
						currentTask = taskList.getElementByID(-1);
					else
						currentTask = taskList.getElementByID(-1);

					// currentTaskNumber comes from storage so that returnControl and
					// saveSettingsForReboot update the right slot.
					currentTask.run(taskComm);
				}
			});
		}
		public void ancestorRemoved(AncestorEvent event) {}
		public void ancestorMoved(AncestorEvent event) {}
	}
}
