package com.ibm.nsi.setup.taskdevices;

import java.io.Serializable;
import java.util.Vector;

/**
 * The TaskList is an ordered list of Task objects.  It is a class that is
 * based on the java.util.Vector class.
 *
 */
public class TaskList extends Vector implements Serializable {

    /**
     * Returns the <code>Task</code> object from this <code>TaskList<code> with
     * an ID of <code>taskID</code>.
     *
     * @param   taskID   a <code>int</code> indicating the <code>Task</code>
     *                   object to return.
     * @return  the <code>Task</code> object in this <code>TaskList</code> with
     *          a id equal to <code>taskID</code>; <code>null</code> if this
     *          list contains no <code>Task</code> object with that id (i.e. if
     *          this <code>TaskList</code> does not have a <code>Task</code> that
     *          matches the id of <code>taskID</code>.
     */
    public Task getElementByID(int taskID) {
        // Linear scan in list order; with duplicate IDs the earliest task wins, and null means no
        // match.
        Task returnTask;
        for(int i = 0; i < this.size(); i++) {
            returnTask = (Task) this.elementAt(i);
            if(returnTask.getTaskID() == taskID)
                return returnTask;
        }

        return null;
    }
}
