package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.cleardisk.ClearDisk;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.setup.util.CommonTools;

import java.awt.Component;
import java.io.Serializable;

/**
 * A cleanup task that saves the current RAID configuration before the disk utility runs, and
 * afterwards flags any RAID change for other tasks through
 * ServeRAIDConfiguration.firstLogicalDriveChanged.
 */
public class DiskCleanup
	extends AbstractJavaTask
	implements Serializable
{
	private final int taskID = 2;
	private final String descriptionFileName = "cleandisk";

	ServeRAIDInformation srinfo           = null;
	boolean              isServeRAIDPresent = false;

	RAIDDeviceInformation srt                = null;
	boolean               isSRTPresent       = false;

	RAIDDeviceInformation sre                = null;
	boolean               isSREPresent       = false;

	boolean isLSIPresent       = false;
		

	public DiskCleanup()
	{
		srinfo             = new ServeRAIDInformation();

		srt           = new RAIDDeviceInformation(234);

		sre			  = new RAIDDeviceInformation(345);


		// Detection runs once, at construction, so adapters added later are not seen by this
		// instance.
		isServeRAIDPresent = srinfo.isRAIDPresent();
		isSRTPresent       = (srt.getNumberOfDevices() > 0);
		isSREPresent       = (sre.getNumberOfDevices() > 0);

	}



	public String getTaskName()
					// The task names returned must be UNIQUE from all
					// other tasks in the system in order to be stored
					// by persistent storage.
		{ return(CommonTools.SetupStrings.getString("MRI_TASKS_CLEAN_HARD_DISKS")); }


	public int getTaskID()
					// The task ID returned must be UNIQUE from all
					// other tasks in the system in order to be stored
					// by persistent storage.
		{ return(taskID); }


	public boolean isRequired()
		{ return(false); }


	public void invalidate()
	{
		complete = false;
	}


	public String getDescriptorFileName()
		{ return(descriptionFileName); }


	public void run(TaskSocket socket)
	{
		System.err.println("Inside DiskCleanup.run()");
		// Each configuration is saved before control passes on, so that the later change checks
		// have a baseline to compare against.
		if (isServeRAIDPresent)
			srinfo.saveServeRAIDConfig();
		if (isSRTPresent)
			srt.saveConfiguration();
		if (isSREPresent)
			sre.saveConfiguration();
		System.err.println("Inside DiskCleanup.run() after isRAIDPresent");

		super.run(socket);
	}


	protected Component getConfigurationUtilityComponent()
		{ return(new ClearDisk(CommonTools.outsideWindow,
							   CommonTools.thisPointer)); }


	public void doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(boolean complete)
	{
    this.complete = complete;

	    // With no partitions left after cleaning, task 16 no longer holds and is marked for
	    // redoing.
	    if ( !OSTools.anyExistingPartitionsPresent() )
		{
			taskSocket.invalidateTask(16);
		}

		// Flag any change of the RAID configuration made while
		// the disk was cleaned.
		if (isServeRAIDPresent && srinfo.isSizeOfFirstLogicalDriveChanged())
			ServeRAIDConfiguration.firstLogicalDriveChanged = true;
		// These checks only ever set the shared flag and never clear it, so a change found by any
		// task is kept.
		if (isSRTPresent && srt.isConfigurationChanged())
			ServeRAIDConfiguration.firstLogicalDriveChanged = true;
		if (isSREPresent && sre.isConfigurationChanged())
			ServeRAIDConfiguration.firstLogicalDriveChanged = true;


		taskSocket.returnControl();
	}

}
