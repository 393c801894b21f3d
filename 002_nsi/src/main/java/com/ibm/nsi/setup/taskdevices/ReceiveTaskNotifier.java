package com.ibm.nsi.setup.taskdevices;

/*
** This interface, believe it or not, serves two purposes.
**
** The first purpose is that it helps to insulate components or
** objects from needing to know so much about each other.  Remember
** that basically if "A" needs to know "B" which needs to know "C",
** then to add, change, or delete a task, all three components get
** affected.  With someting more loosely bound, say "A" uses generic
** functions of "B" which uses generic functions of "C", we don't
** necessarily need to recompile so much.
**
** The second purpose is more unique to the tasks model.  Remember
** that if we wrote a new task (i.e. a new data-entry screen), if it
** did not implement this interface then we needed to make a
** step-dependent change in another piece of code outside the task
** itself.  In order to remove this requirement, the task that needs
** to call a function on the next task can reset further up the
** control flow and put it into a new Back-Button component similar to
** previous Back-Button components, so that the Task passes control to 
** the Back-Button component which passes control in turn to the next 
** task, which calls the appropriate function of this interface. 
*/
public interface ReceiveTaskNotifier
{
	/*
	** If control is returned *back* to a Task from another
	** component, that Task needs to do "whatever it was doing
	** before" (which was to take control from this task with the
	** obligation of getting control again later).  Whatever the Task 
    ** was doing before is memorized by the implementation of this 
    ** function.
	*/
	void doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(boolean complete);


}
