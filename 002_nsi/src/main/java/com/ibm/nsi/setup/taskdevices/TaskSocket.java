package com.ibm.nsi.setup.taskdevices;

import javax.swing.JPanel;

/**
 * An interface providing methods to signal to the TaskSocket that a task is
 * complete.  This interface is needed to allow the setup.TaskSetup (which
 * "pugs" one type of task into a new type of task) to communicate to a given
 * AbstractTask.
 *
 */
public interface TaskSocket{

    /**
     * Return control to the TaskSocket.
     * This method should be called whenever a Task is complete.
     */
    public void returnControl();

    /**
     * This method is called if a task should be invalidated. For example, invalidate
     * RAID if the user deletes LDs.
     *
     * @param taskID  An <code>int</code> specifying the task to be invalidated.
     */
    public void invalidateTask(int taskID);

    /**
     * This method is called to cause a persistent storage update.
     *
     * @param rebootIsRequired A <code>boolean</code> that indicates whether all
     *                         the changes made have taken effect.  If it is
     *                         true, then the changes have not taken effect.
     *                         False indicates that no reboot is needed.
     */
    public void saveSettingsForReboot(boolean rebootIsRequired);

    /**
     * Returns a <code>javax.swing.JPanel</code> that a <code>Task</code> can use
     * to display themself to the user.  This is to give the task the visual
     * clues that they are a part of the <code>TaskList</code>, and in some setup
     * types this panel will not be visible.
     *
     * @return  a <code>javax.swing.JPanel</code> for the <code>Task</code> to
     *          display things in.
     */
    public JPanel lendDisplayArea();

    /**
     * This indicated if a certain task that was run had its complete bit set
     * to true.  An application cannot change this return value.
     *
     * @param taskID An <code>int</code> indicating what <code>Task</code> to query.
     *
     * @return <code>true</code> if the task had its complete flag set
     *         to <code>true</code>; <code>false</code> if it did not.
     */
    public boolean getComplete(int taskID);

    /**
     * This indicated if a certain task exist or not in the <code>TaskList</code>
     * that is currently being executed.
     *
     * @param taskID An <code>int</code> indicating the <code>Task</code> to query.
     * @return <code>true</code> if the task exists in the <code>TaskList</code>
     *         being executed; <code>false</code> if it does not.
     */
    public boolean doesTaskExist(int taskID);
}
