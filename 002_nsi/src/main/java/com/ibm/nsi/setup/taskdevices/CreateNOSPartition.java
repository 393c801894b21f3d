package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.common.misc.RebootPopup;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.npartmgt.NPMNosData;
import com.ibm.nsi.npartmgt.NosPartMgtWindow;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.SetupWindow;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.Component;
import java.io.File;
import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

public class CreateNOSPartition extends AbstractJavaTask implements
		Serializable {
	private final int taskID = 16;

	private final String descriptionFileName = "default";

	// Cookie file on the RAM drive; its presence forces a reboot before
	// partitioning
	public static final String hrinitCookie = OSTools.getRamDriveLetter()
			+ File.separator + "hrcookie";

	public static NPMNosData partitionDataForNOS = null;

	/**
	 * Gets the name for this task.
	 * 
	 * @return Name of this task
	 */
	public String getTaskName() {
		return CommonTools.SetupStrings
				.getString("MRI_TASKS_CREATE_NOS_PARTITION_LABEL");
	}

	/**
	 * Gets the int representing this task.
	 * 
	 * @return An int representing the task.
	 */
	public int getTaskID() {
		return (taskID);
	}

	/**
	 * Whether or not this task is required.
	 * 
	 * @return Always false; this task is not required.
	 */
	public boolean isRequired() {
		return (false);
	}

	/**
	 * Invalidates this task, indicating that it is not complete.
	 */
	public void invalidate() {
		complete = false;
	}

	/**
	 * Gets the file name for this tasks description.
	 * 
	 * @return Name of the file that explains this task.
	 */
	public String getDescriptorFileName() {
		return (descriptionFileName);
	}

	/**
	 * Runs this task with the given TaskSocket.
	 * 
	 * @param ts
	 *            The Object used to notify the caller when done.
	 */
	public void run(TaskSocket ts) {
		// Built before the reboot check because that check asks whether controllers are still
		// initializing.
		RAIDDeviceInformation rdi = new RAIDDeviceInformation(345);

		boolean raidCookie = false;
		// The cookie file only needs to exist; its contents are never read.
		if (new File(hrinitCookie).exists()) {
			raidCookie = true;
		}
		// A reboot is forced only when the cookie exists or the first logical drive changed, and
		// never while a controller is still initializing.
		if ((raidCookie || ServeRAIDConfiguration.firstLogicalDriveChanged)
				&& !rdi.isControllersInitializing()) {
			// we are forcing a reboot!!!
			new RebootPopup(CommonTools.outsideWindow).show();
			PersistentStorageInterface psi = new PersistentStorageInterface();
			// The in-progress mark is stored before the reboot so that setup can pick up the
			// partition step after restart.
			psi.SetSystemPartitionInProgress();
			OSTools.rebootServer();
		}
		// Also reached when a reboot was requested, so the base run still executes if rebootServer
		// returns.
		super.run(ts);

	}

	/**
	 * Creates the partition management window for the selected NOS.
	 * 
	 * @return it returns an AWT-based Component
	 */

	protected java.awt.Component getConfigurationUtilityComponent() {
		java.awt.Component npm;
		PersistentStorageInterface psi = new PersistentStorageInterface();
		ResourceBundle rb = ResourceBundle.getBundle(
				"com/ibm/nsi/nos/resources/LocaleSpecific/nos", Locale
						.getDefault());

		String propsFile = "";

		// NOS values 3, 4 and 5 use the Win2003 properties; any other value falls back to the
		// general Windows file.
		switch (psi.GetNOS()) {
		case 3:
		case 4:
		case 5:
			propsFile = "com/ibm/nsi/wininst/resources/Win2003NPM.properties";
			break;
		default:
			propsFile = "com/ibm/nsi/wininst/resources/WinNPM.properties";
			break;
		}

		// The window title comes from the bundle key "NOS" plus the NOS number, e.g. "NOS3"; a
		// number with no key makes getString throw.
		npm = new NosPartMgtWindow(CommonTools.outsideWindow,
				CommonTools.thisPointer, rb.getString("NOS"
						+ psi.GetNOS()), propsFile);

		return npm;

	}

	/**
	 * Saves the data returned from the configuration utility and calls
	 * returnControl.
	 * 
	 * @param flag
	 *            If true, task completed, else task did not complete.
	 */
	public void doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(
			boolean flag) {
		// With no partitions on disk, task 16 (this task's own ID) is marked not complete.
		if (!(OSTools.anyExistingPartitionsPresent())) {
			taskSocket.invalidateTask(16);
		}

		// Set after the invalidate call, so flag decides the final completion state.
		complete = flag;
		// instanceof is already false for null, so the inner null check never changes the result.
		if (((SetupWindow) CommonTools.thisPointer).dataReturnedFromTask instanceof NPMNosData) {
			if (((SetupWindow) CommonTools.thisPointer).dataReturnedFromTask != null) {
				partitionDataForNOS = (NPMNosData) ((SetupWindow) CommonTools.thisPointer).dataReturnedFromTask;
			}
		}

		// Focus goes to Next on success and to Back otherwise, before control returns to the
		// socket.
		if (flag) {
			CommonTools.outsideWindow
					.setFocusOnOutsideWindowButton(CommonTools.outsideWindow
							.getNextButtonsValue());
		} else {
			CommonTools.outsideWindow
					.setFocusOnOutsideWindowButton(CommonTools.outsideWindow
							.getBackButtonsValue());
		}
		taskSocket.returnControl();
	}

}
