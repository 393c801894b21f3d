package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.setup.summary.SummaryWindow;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.Component;
import java.io.Serializable;

/**
 * Purpose of task:  This task is just to show one last page about what was done
 * to the system.
 *
 */
public class ViewSummaryReport extends AbstractJavaTask implements Serializable {

    /** Unique identifier for the task.  Use TaskIDs for value. */
    private final int taskID = TaskIDs.SERVER_SUMMARY_REPORT ;

    /** The filename of the file that contains the task descriptions in a
        property list */
    private final String descriptionFileName = "default";

    /**
     * Returns the name of this('View Summary Report') task.
     *
     * @return   the name of this task.
     */
    public String getTaskName() {
        return (CommonTools.SetupStrings.getString("MRI_TASKS_VIEW_SUMMARY_REPORT"));
    }

    /**
     * Returns the <code>TaskIDs</code> that uniquely identifies this
     * ('View Summary Report') type of task.
     *
     * @return   a <code>TaskIDs</code> value indicating the type of this task.
     */
    public int getTaskID() {
        return taskID;
    }

    /**
     * Returns whether the task is required to be run or can be skipped
     * if possible.
     *
     * @return boolean false since the <code>ViewSummaryReport</code> task
     *                 is optional to be run.
     */
    public boolean isRequired() {
        return false;
    }

    /**
     * This method will make this task not completed and used used when this
     * task need to be redone.
     */
    public void invalidate() {
      // Clears the inherited completion flag so the summary is shown again when the task list is
      // rerun.
      complete = false;
    }

    /**
     * Returns the name of the properties file that contains the task descriptions
     * in a property list.
     *
     * @return   the name of the task descriptions file.
     */
    public String getDescriptorFileName() {
        return (descriptionFileName);
    }

    /**
     * This method will run the ViewSummaryReport task, which presents a
     * <code>SummaryWindow</code> object showing a summary to the user.
     */
    public void run(TaskSocket takSocket){
        // Display goes through the shared task runner, which uses getConfigurationUtilityComponent
        // for the summary panel.
        System.err.println("Inside ViewSummaryReport.run()");
    //calls the standard task runner
    super.run(takSocket);
    }


    /**
     * Returns the <code>SummaryWindow</code> component for use in the
     * standard Setup Utility display.
     *
     * @return a reference to the <code>Component</code> that is the Main
     *         Section of the Setup Utility for this <code>ViewSummaryReport</code>task.
     */
    protected Component getConfigurationUtilityComponent() {
            // A new SummaryWindow is built on each call, so it reflects state at display time.
            return new SummaryWindow(CommonTools.outsideWindow, CommonTools.thisPointer);
    }

    /**
     * Method that is used to return control to Setup once this task is
     * complete.
     *
     * @param isComplete  <code>true</code> if this task was completed
     *                    <code>false</code> otherwise
     */
    public void doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(boolean isComplete)
    {
      // Completion must be recorded before returning control, since the socket may read the task's
      // state at once.
      complete = isComplete;
    //go back to setup
      taskSocket.returnControl();
    }
}
