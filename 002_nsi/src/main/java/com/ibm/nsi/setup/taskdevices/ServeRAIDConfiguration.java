package com.ibm.nsi.setup.taskdevices;

import com.ibm.nsi.common.misc.ServeRAIDConfigCompleteListener;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.hardware.PCIDevice;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.setup.util.CommonTools;
import com.ibm.nsi.winnux.ServeRAIDLauncher;

import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.io.Serializable;
import java.util.Vector;

/**
 * A task that saves the RAID state, launches the external configuration program, and stays in
 * control until that program reports completion.
 */
public class ServeRAIDConfiguration
	extends WindowAdapter
	implements ServeRAIDConfigCompleteListener, Task, Serializable
{
	private final int taskID = 8;

	TaskSocket taskSocket = null;

	// This is only set to true after the configuration
	// program has completed.
	//
	boolean complete = false;


	// Set to true when a change of the RAID configuration
	// has been detected.
	//
	public static boolean firstLogicalDriveChanged = false;


	private final String descriptionFileName = "srcfg";

	ServeRAIDInformation srinfo           = null;
	boolean              isServeRAIDPresent = false;

	RAIDDeviceInformation srt                = null;
	boolean               isSRTPresent       = false;

	RAIDDeviceInformation sre                = null;
	boolean               isSREPresent       = false;

	boolean               isLSIPresent       = false;

	

	public ServeRAIDConfiguration()
	{
		srinfo             = new ServeRAIDInformation();

		srt           = new RAIDDeviceInformation(234);

		sre			  = new RAIDDeviceInformation(345);


		isServeRAIDPresent = srinfo.isRAIDPresent();
		isSRTPresent       = (srt.getNumberOfDevices() > 0);
		isSREPresent       = (sre.getNumberOfDevices() > 0);

        // Any PCI storage device whose keyword contains "LSI_" counts as LSI. The loop stops at
        // the first match, and an empty vector leaves the flag false.
        Vector hbaDevices = new HardwareInformation().getAllPCIDASDDevices();
        
        for(int i=0; i<hbaDevices.size(); i++)
        {
            PCIDevice dev = (PCIDevice) hbaDevices.elementAt(i);
            if(dev.GetDeviceKeyword().indexOf("LSI_") != -1)
            {
                // Found LSI scsi device
                isLSIPresent = true;
                break;
            }    
        }
	}

	//
	// Returns true only if the configuration program has completed.
	//
	public boolean isComplete()
	{
		return complete;
	}


	public void setComplete(boolean cmpl)
	{
		// A completion request is ignored while the task is required, but clearing is always
		// allowed. Since isRequired is always false, both requests currently take effect.
		if (cmpl && !isRequired())
			complete = true;
		else if(!cmpl)
			complete = false;
	}



	public String getTaskName()
					// The task names returned must be UNIQUE from all
					// other tasks in the system in order to be stored
					// by persistent storage.
	{
		String  ret = "";

		// Picks the task name from the mix of controllers found. With neither LSI nor RAID
		// present, the ServeRAID label is used.
		if ( isLSIPresent && ( isServeRAIDPresent || isSRTPresent || isSREPresent) )
			ret = CommonTools.SetupStrings.getString("MRI_TASKS_RAID_AND_LSI");
		else if (isLSIPresent)
			ret = CommonTools.SetupStrings.getString("MRI_TASKS_CONFIGURE_LSI");
		else
			ret = CommonTools.SetupStrings.getString("MRI_TASKS_SRVRD_CONFIG_MAIN_LABEL");

		return ret;
	}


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

		this.taskSocket = taskSocket;

		// All outside-window buttons are hidden and unfocused so nothing else can start until the
		// launcher calls back.
		CommonTools.outsideWindow.setFocusEnabledOnOutsideWindowButtons(false);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getBackButtonsValue(), false);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getNextButtonsValue(), false);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getExitButtonsValue(), false);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getHelpButtonsValue(), false);

		// The configurations are saved before the launch, so the change checks in
		// configurationProgramCompleted compare against the state from before.
		if (isServeRAIDPresent)
			srinfo.saveServeRAIDConfig();
		if (isSRTPresent)
			srt.saveConfiguration();
		if (isSREPresent)
			sre.saveConfiguration();

		(new ServeRAIDLauncher(221, this)).launch();

	}


	public void configurationProgramCompleted()
	{
		setComplete(true);
		if ( isServeRAIDPresent && srinfo.isSizeOfFirstLogicalDriveChanged() )
			firstLogicalDriveChanged = true;
		if (isSRTPresent && srt.isConfigurationChanged() )
			firstLogicalDriveChanged = true;
		if (isSREPresent && sre.isConfigurationChanged() )
			firstLogicalDriveChanged = true;

		// Task 16 is always invalidated here, whether or not the configuration changed.
		taskSocket.invalidateTask(16);
		// Control is returned before the buttons are restored and the cursor is reset.
		taskSocket.returnControl();

		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getBackButtonsValue(), true);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getNextButtonsValue(), true);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getExitButtonsValue(), true);
		CommonTools.outsideWindow.setButtonVisible(CommonTools.outsideWindow.getHelpButtonsValue(), true);

		CommonTools.outsideWindow.setFocusEnabledOnOutsideWindowButtons(true);		
		CommonTools.outsideWindow.recoverFromFocusProblems();
			
		CommonTools.outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

}
