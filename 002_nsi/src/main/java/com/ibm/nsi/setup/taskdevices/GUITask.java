package com.ibm.nsi.setup.taskdevices;

import java.awt.event.ActionEvent;

/*
** This interface deals with notifying a task that the
** back, next, exit, and help buttons have been clicked.
*/
public interface GUITask
{
	/*
	** This function is called when the back button on the outside
	** window is clicked.
	**
	** For non-GUI-oriented components, this function is not
	** strictly needed (i.e. the implementation can be empty)
	** because the next, exit, and help buttons already disappear once
	** this component is run.  In this state, the back button serves
	** no purpose.
	**
	** For GUI-oriented components, the functionality is more
	** complex (typically) since there is actually more than one
	** back button used.  As the user navigates from one GUI back
	** to the previous one, if there is one, the back button needs
	** to go as well.
	**
	** However, just as generically the back button may serve no
	** purpose when pressed, at least generically it doesn't hurt
	** to do nothing.
	*/
	void backButtonClicked(ActionEvent evt);


	/*
	** (See notes for backButtonClicked(...)).
	**
	** This function cannot be safely implemented as a do-nothing to
	** handle "safe" states for the next button because of the
	** last component in the task sequence.  The last component
	** doesn't do anything when next is clicked, and yet it doesn't
	** get its next button removed from the outside window.
	**
	** The GUITaskInterface comes into play whenever a "default job"
	** is setup, which is executed by the SCC2 GUI.  For this case,
	** the SCC2 GUI must turn the next button on when all tasks are
	** completed in order to notify the user the job is done.  In this
	** case, the next button can become "active" by just turning the
	** button visible, and even though it appears active it will do
	** nothing when clicked.  For "default jobs" we need a way to turn the
	** button on and off.
	*/
	void nextButtonClicked(ActionEvent evt);


	/*
	** (See notes for backButtonClicked(...)).
	*/
	void exitButtonClicked(ActionEvent evt);


	/*
	** (See notes for backButtonClicked(...)).
	*/
	void helpButtonClicked(ActionEvent evt);

}
