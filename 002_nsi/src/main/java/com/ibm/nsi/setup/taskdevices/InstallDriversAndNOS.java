package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.npartmgt.NPMNosData;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.OtherNOSCompleteWindow;
import com.ibm.nsi.setup.util.CommonTools;
import com.ibm.nsi.wininst.WinInstMain;

import java.awt.Component;
import java.io.Serializable;

public class InstallDriversAndNOS
	extends AbstractJavaTask
	implements Serializable
{
	private final int taskID = 64;
	private final String descriptionFileName = "default";

	private NPMNosData partitionData = null;

	public String getTaskName()
					// The task names returned must be UNIQUE from all
					// other tasks in the system in order to be stored
					// by persistent storage.
		{ return(CommonTools.SetupStrings.getString("MRI_TASKS_INSTALL_DEVICE_DRIVERS_AND_NOS")); }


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
		System.err.println("Inside InstallDriversAndNOS.run()");

		// The static partition data is only copied when it exists, so a null value leaves any
		// earlier copy in place.
		if(CreateNOSPartition.partitionDataForNOS != null)
		{
			// win installer needs to know partition data so pass this info along
			partitionData = CreateNOSPartition.partitionDataForNOS;
		}

		super.run(socket);

		// Attempts to clear persistent storage flag
		new PersistentStorageInterface().ClearExpressInProgress();

	}


	protected Component getConfigurationUtilityComponent()
		{
			// NOS IDs 1 to 5 all open the same installer with the partition data, and 15 opens the
			// completion window. Any other value is logged and treated like 15.
			int nosID=new PersistentStorageInterface().GetNOS();
				switch (nosID) {
					case 2: // fall thru....
					case 1:
					{	return(new WinInstMain(CommonTools.outsideWindow,
													  CommonTools.thisPointer, partitionData));
					}
					case 3: // fall thru....
					case 4: // fall thru....
					case 5:
					{
						return (new WinInstMain(CommonTools.outsideWindow,
													  CommonTools.thisPointer, partitionData));
					}

					case 15:
					{
					    return (new OtherNOSCompleteWindow(CommonTools.outsideWindow,
                                                CommonTools.thisPointer));
					}

					default:
					{
						System.err.println("InstallDriversAndNOS: invalid NOS in persist!!! NOS = "+nosID);
						System.err.println("--------> Defaulting to \"Other\" NOS.");

						 return (new OtherNOSCompleteWindow(CommonTools.outsideWindow,
                                                CommonTools.thisPointer));
					}
			    }

		}


	public void doWhateverIsNeededWhenControlIsReturnedFromAnotherComponent(boolean complete)
	{
		this.complete = complete;

		// Sets persistent storage flag marking express as in progress
		new PersistentStorageInterface().SetExpressInProgress();
		taskSocket.returnControl();
	}

}
