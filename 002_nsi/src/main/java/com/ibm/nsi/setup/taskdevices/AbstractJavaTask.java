package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.setup.util.CommonTools;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JOptionPane;

/**
 * Base for tasks that show a configuration component inside the outside window. A subclass
 * supplies the component and must call taskSocket.returnControl() once its utility hands control
 * back.
 */
abstract class AbstractJavaTask implements Task, ReceiveTaskNotifier,
		Serializable {
	protected TaskSocket taskSocket = null;

	boolean complete = false;

	/**
	 * Notifies that this task has been run and is now complete.
	 * 
	 * @param complete_
	 *            Whether or not this task is complete.
	 */
	public void setComplete(boolean complete_) {
		complete = complete_;
	}

	/**
	 * Whether or not this task is complete.
	 * 
	 * @return Value of 'complete'.
	 */
	public boolean isComplete() {
		return complete;
	}

	/**
	 * Gets the int representing this task.
	 * 
	 * @return An int representing the task.
	 */
	public abstract int getTaskID();

	/**
	 * Gets the name of this task.
	 * 
	 * @return Name of this task
	 */
	public abstract String getTaskName();

	/**
	 * Whether or not this task is required.
	 * 
	 * @return True if this task is required.
	 */
	public abstract boolean isRequired();

	/**
	 * Invalidates this task, indicating that it is not complete.
	 */
	public abstract void invalidate();

	/**
	 * Gets the file name of the description for this task.
	 * 
	 * @return Name of the file containing task's description.
	 */
	public abstract String getDescriptorFileName();

	Component configurationUtilityComponent = null;

	/**
	 * Runs this task with the given TaskSocket.
	 * 
	 * @param mCenter
	 *            The TaskSocket to be used.
	 */
	public void run(TaskSocket mCenter) {
		// The socket is kept in a field because the control-returned callback runs later and needs
		// it to return control.
		taskSocket = mCenter;
		taskSocket.saveSettingsForReboot(false);
		// A new component is built on every run, so a task run twice gets a fresh utility.
		configurationUtilityComponent = getConfigurationUtilityComponent();
		try {
			CommonTools.outsideWindow
					.setYourComponentHere(configurationUtilityComponent);
		} catch (Exception cme) {
			// Any failure while installing the component is reported in a dialog and the outside
			// window is then destroyed, so the task does not continue.
			JOptionPane.showMessageDialog(
					CommonTools.outsideWindow.getOutMostWindowsComponent(),
					cme);
			CommonTools.outsideWindow.destroy();
		}
		// Only this field's reference is cleared after the component is handed over, so the task
		// does not keep it alive between runs.
		configurationUtilityComponent = null;
	}

	/**
	 * Creates the configuration utility component associated with this task.
	 * 
	 * @return The configuration utility component.
	 */
	protected abstract Component getConfigurationUtilityComponent();

	/**
	 * Saves the data returned from the configuration utility and calls
	 * returnControl.
	 * 
	 * @param flag
	 *            If true, task completed, else task did not complete.
	 */
	public abstract void doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(
			boolean flag);
}
