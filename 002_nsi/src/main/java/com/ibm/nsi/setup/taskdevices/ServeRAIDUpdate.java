/*
 * Checks whether any supported ServeRAID adapter has firmware or BIOS older than the builds
 * FlashmanInformation reports, and runs the update as a setup task. The constructor works out the
 * downlevel flag once, and isRequired and run read it; the task label repeats the same comparison.
 * run either reports that there is nothing to do and returns control at once, or hides the outside
 * window's buttons and launches the external program. The launcher then calls
 * configurationProgramCompleted, which branches on its return code to restore the window, mark
 * completion or reboot. run must come before that callback because it stores the task socket and
 * the launcher.
 */
package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.common.misc.RebootPopup;
import com.ibm.nsi.common.misc.ServeRAIDConfigCompleteListener;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.FlashmanInformation;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.util.CommonTools;
import com.ibm.nsi.winnux.ServeRAIDLauncher;

import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.io.Serializable;

public class ServeRAIDUpdate
	extends WindowAdapter
	implements ServeRAIDConfigCompleteListener, Task, Serializable
{
	private final int taskID = 4;

	TaskSocket taskSocket = null;

	boolean complete = false;

	/**
	 * Set only in the constructor and not recomputed after an update, so isRequired and run always
	 * see the state found when the object was built.
	 */
	boolean downlevelAdapters = false;
	
	private final String descriptionFileName = "srcfg";

	ServeRAIDInformation srinfo  = null;
	/**
	 * Set only on run's launch path; configurationProgramCompleted reads its return code, so that
	 * callback depends on run having launched first.
	 */
	ServeRAIDLauncher    sraidLaunch = null;
	
	public ServeRAIDUpdate()
	{
		srinfo = new ServeRAIDInformation();

		downlevelAdapters = isAnyAdapterDownlevel();
	}
	

	/**
	 * Returns true as soon as one adapter has its firmware or its BIOS below the latest build for
	 * its adapter type; with zero supported adapters the loop never runs and the result is false.
	 */
	private boolean isAnyAdapterDownlevel()
	{
		FlashmanInformation finfo = new FlashmanInformation();

		for (int i=0; i < srinfo.getNumberOfSupportedAdapters(); i++)
		{
			String ver   = srinfo.getFirmwareVersion(i);
			String biosver = srinfo.getBIOSVersion(i);

			// Only the first 7 characters are compared, so a version string shorter than 7
			// characters throws here. Dot-separated components are compared numerically where
			// they are digits.
			ver    = ver.substring(0,7);
			biosver = biosver.substring(0,7);

			// Latest builds are looked up by adapter type and trimmed, while installed versions
			// are cut to seven characters, so the equals test matches only when the trimmed latest
			// build is also exactly those seven characters.
			String latestFirmware = finfo.getAdapterFirmwareBuild((int)srinfo.getAdapterType(i)).trim();
			String latestBios = finfo.getAdapterBIOSBuild((int)srinfo.getAdapterType(i)).trim();

			boolean uplevelFirmware = true;
			boolean uplevelBios = true;

			// A version counts as uplevel when it equals the latest build or compares greater; for
			// example, firmware equal to the latest and a lower BIOS give uplevelFirmware true and
			// uplevelBios false, so the method returns true for that adapter.
			if (latestFirmware.equals(ver) || (StringTools.compareVersions(ver, latestFirmware)>0))
				uplevelFirmware = true;
			else
				uplevelFirmware = false;

			if (latestBios.equals(biosver) || (StringTools.compareVersions(biosver, latestBios)>0))
				uplevelBios = true;
			else
				uplevelBios = false;

			if (!(uplevelFirmware) || !(uplevelBios) )
				return true;
		}

		return false;
	}
	

	//
	// Returns true only if the task has been marked complete.
	//
	public boolean isComplete()
	{
		return complete;
	}


	/**
	 * Stores the flag as given, with no check against isRequired.
	 */
	public void setComplete(boolean cmpl)
	{
		complete = cmpl;
	}



	/**
	 * Builds the label from the main text, a space, then extra text taken from the first adapter
	 * that is not uplevel; once one is found the loop stops and later adapters are not examined.
	 */
	public String getTaskName()
					// The task names returned must be UNIQUE from all
					// other tasks in the system in order to be stored
					// by persistent storage.
		{
			String ret = "";
			String extraInfo = "";
			String mainText = CommonTools.SetupStrings.getString("MRI_TASKS_SVRRAID_FIRM_MAIN_LABEL");
			FlashmanInformation finfo = new FlashmanInformation();
			
			ret = mainText + " ";
			
			for (int i=0; i < srinfo.getNumberOfSupportedAdapters(); i++)
			{
				String ver          = srinfo.getFirmwareVersion(i);
				String biosver = srinfo.getBIOSVersion(i);
				
				ver    = ver.substring(0,7);
				biosver = biosver.substring(0,7);
				
				String latestFirmware = finfo.getAdapterFirmwareBuild((int)srinfo.getAdapterType(i)).trim();
				String latestBios = finfo.getAdapterBIOSBuild((int)srinfo.getAdapterType(i)).trim();

				boolean uplevelFirmware = true;
				boolean uplevelBios = true;

				// This comparison uses String.compareTo, which orders the strings character by
				// character, whereas isAnyAdapterDownlevel uses StringTools.compareVersions.
				if (latestFirmware.equals(ver) || (ver.compareTo(latestFirmware)>0))
					uplevelFirmware = true;
				else
					uplevelFirmware = false;

				if (latestBios.equals(biosver) || (biosver.compareTo(latestBios)>0))
					uplevelBios = true;
				else
					uplevelBios = false;

				if ( (uplevelFirmware) && (uplevelBios) )
					continue;
				else
				{
                			// With more than one supported adapter a generic multi-adapter text is
                			// used; with exactly one, the from/to text is filled with the BIOS
                			// pair when the BIOS is behind, otherwise with the firmware pair, so
                			// the BIOS pair is shown when both are behind.
                			if (srinfo.getNumberOfSupportedAdapters() > 1)
                        			extraInfo = CommonTools.SetupStrings.getString("MRI_TASKS_SVRRAID_FIRM_MULT");
                			else
					{
						String curLevelLabel        = CommonTools.SetupStrings.getString("MRI_TASKS_FROM_TO");

						if (!uplevelBios)
							extraInfo = StringTools.replaceParametersInString(curLevelLabel, biosver, latestBios);
						else
							extraInfo = StringTools.replaceParametersInString(curLevelLabel, ver, latestFirmware);
					}

					break;
				}
			}

			if (extraInfo.length() < 1)
        	        {
                	        // If we still don't have any info, then the firmware is uplevel.
				extraInfo = CommonTools.SetupStrings.getString("MRI_TASKS_UPDATED_NO_EXTRA_INFO");
			}

			ret += extraInfo;
			return(ret);
		}


	public int getTaskID()
					// The task ID returned must be UNIQUE from all
					// other tasks in the system in order to be stored
					// by persistent storage.
		{
			return(taskID);
		}


	/**
	 * Required exactly when the constructor found a downlevel adapter.
	 */
	public boolean isRequired()
		{ return(downlevelAdapters); }


	public void invalidate()
	{
		complete = false;
	}

	
	public String getDescriptorFileName()
		{ return(descriptionFileName); }


	/*
	** Launches the configuration program, begins listening for
	** the program completing its task (so taskSocket.returnControl()
	** can be called to continue), and we set the outside window
	** buttons so that no other activity can occur until the
	** configuration program completes.
	*/
	public void run(TaskSocket taskSocket)
	{
		CommonTools.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Stored before either branch, since both the early-return path here and the later
		// completion callback call returnControl on it.
		this.taskSocket = taskSocket;

		// Nothing to update: shows a modal notice, marks the task complete and hands control back
		// without launching anything or hiding the buttons.
		if (!downlevelAdapters)
		{
                	KDialog msg = new KDialog(CommonTools.thisPointer,
						  CommonTools.SetupStrings.getString("MRI_SERVERAID_NOT_DOWNLEVEL_TITLE"),
						  CommonTools.SetupStrings.getString("MRI_SERVERAID_NOT_DOWNLEVEL_MSG"),
						  true,
						  CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
						  "",
						  CommonTools.outsideWindow.getYourComponentHereScrollBarSpeed(),
						  CommonTools.backgroundColor,
						  CommonTools.textFont, CommonTools.textFont);
			msg.show();
			setComplete(true);

			taskSocket.returnControl();
			CommonTools.outsideWindow.setFocusOnOutsideWindowButton(CommonTools.outsideWindow.getNextButtonsValue());
			CommonTools.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}


		// Buttons are hidden so the user cannot navigate while the external program runs; the wait
		// cursor set above stays until configurationProgramCompleted resets it on the paths that
		// reset it.
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getBackButtonsValue(), false);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getNextButtonsValue(), false);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getExitButtonsValue(), false);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getHelpButtonsValue(), false);
		

		sraidLaunch = new ServeRAIDLauncher(382, this);

		sraidLaunch.launch();

	}


	public void configurationProgramCompleted()
	{

		// Return code 1 restores the buttons with focus on Exit, shows the UPDATE_FAILED dialog
		// and returns control while leaving the task incomplete.
		if (sraidLaunch.getReturnCode() == 1)
		{
			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getBackButtonsValue(), true);
			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getNextButtonsValue(), true);
			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getExitButtonsValue(), true);
			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getHelpButtonsValue(), true);

			CommonTools.outsideWindow.setFocusOnOutsideWindowButton(CommonTools.outsideWindow.getExitButtonsValue());

			CommonTools.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			KDialog msg = new KDialog(CommonTools.thisPointer,
						  CommonTools.SetupStrings.getString("MRI_SERVERAID_UPDATE_FAILED_TITLE"),
						  CommonTools.SetupStrings.getString("MRI_SERVERAID_UPDATE_FAILED_MSG"),
						  true,
						  CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
						  "",
						  CommonTools.outsideWindow.getYourComponentHereScrollBarSpeed(),
						  CommonTools.backgroundColor,
						  CommonTools.textFont, CommonTools.textFont);
			msg.show();

			taskSocket.returnControl();
			return;
		}
		else if (sraidLaunch.getReturnCode() == 2)
		{
			// Return code 2 shows the NO_BIOS dialog, sets the persistent firmware-in-progress
			// flag and reboots without returning control or restoring the buttons.
			KDialog msg = new KDialog(CommonTools.thisPointer,
						  CommonTools.SetupStrings.getString("MRI_SERVERAID_NO_BIOS_TITLE"),
						  CommonTools.SetupStrings.getString("MRI_SERVERAID_NO_BIOS_MSG"),
						  true,
						  CommonTools.SetupStrings.getString("MRI_SETUP_OK"),
						  "",
						  CommonTools.outsideWindow.getYourComponentHereScrollBarSpeed(),
						  CommonTools.backgroundColor,
						  CommonTools.textFont, CommonTools.textFont);
			msg.show();

			new PersistentStorageInterface().SetServeRAIDFirmwareInProgress();
			OSTools.rebootServer();
		}
		else if (sraidLaunch.getReturnCode() == 3)
		{

			// Return code 3 marks the task complete and restores the buttons with focus on Next,
			// without rebooting.
			setComplete(true);

			taskSocket.returnControl();

			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getBackButtonsValue(), true);
			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getNextButtonsValue(), true);
			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getExitButtonsValue(), true);
			CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getHelpButtonsValue(), true);

			CommonTools.outsideWindow.setFocusOnOutsideWindowButton(CommonTools.outsideWindow.getNextButtonsValue());

			CommonTools.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{

			// Any other code shows the success reboot popup, marks the task complete and returns
			// control before rebooting; the buttons stay hidden.
			RebootPopup rbp = new RebootPopup(CommonTools.outsideWindow, 10,
							 CommonTools.SetupStrings.getString("MRI_SERVERAID_UPDATE_SUCCESS_TITLE"),
							 CommonTools.SetupStrings.getString("MRI_SERVERAID_UPDATE_SUCCESS_MSG"),
							 1,
							 11);
			rbp.show();

			setComplete(true);

			taskSocket.returnControl();

			// Reboot so the updated firmware takes effect.
			OSTools.rebootServer();
		}
	}

}
