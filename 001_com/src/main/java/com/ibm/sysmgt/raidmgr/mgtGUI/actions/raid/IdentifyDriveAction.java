/*
 * Runs the "identify" command for one physical drive, a channel, an array, a spanned array, the
 * hot spares or the logical drives of a RAID adapter, chosen by an action code. The constructor
 * turns that code into a menu label and sets whether the action is valid and enabled.
 * actionPerformedImpl sends the code to one helper. Each helper sets the identify flag on the
 * drives it picks, records them in drives and calls the data processor, keeping the last nonzero
 * return code. After the result dialog, identifyDriveStop clears every recorded flag and sends a
 * stop for the whole adapter. Input stays blocked from the start of the run until finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class IdentifyDriveAction 
		extends AbstractRaidAction
		implements Constants {

	// public fields used to choose the type of identify action to perform

	public static final int ID_PHY_DRV = 1;
	public static final int ID_ALL_PHY_DRVS = 2;
	public static final int ID_ALL_PHY_DRVS_IN_ARRAY = 3;
	public static final int ID_SCSI_CHN = 4;
	public static final int ID_SCSI_CHN_IN_ARRAY = 5;
	public static final int ID_HOT_SPARE_DRV = 6;
	public static final int ID_ALL_HOT_SPARE_DRVS = 7;
	public static final int ID_LOG_DRV = 8;
	public static final int ID_ALL_LOG_DRVS = 9;
	public static final int ID_ALL_LOG_DRVS_IN_ARRAY = 10;
	public static final int ID_ARRAY = 11;
	public static final int ID_ALL_ARRAYS = 12;
	public static final int ID_SPAN_ARRAY = 13;
	public static final int ID_ALL_PHY_DRVS_IN_HARRAY = 14;
	public static final int ID_HLOG_DRV = 15;
	public static final int ID_ALL_HLOG_DRVS_IN_ARRAY = 16;
    /**
     * Sentinel that matches every channel or array. identifyDriveSupported compares against a
     * literal -1, so this value must stay -1.
     */
    public static final int ANY_CHN   = -1;
    public static final int ANY_ARRAY = -1;

	/**
	 * Holds the StorRet of the latest data-processor call; each helper call overwrites it.
	 */
	private StorRet retCode;
	private Adapter adapter;
	/**
	 * Set at the start of actionPerformedImpl, not in the constructor. Every helper builds its
	 * DeviceID values and dp calls from it, so it must be read before any helper runs.
	 */
	private int adapterID;
	private int channelID;
	private int deviceID;
	/**
	 * Filled only for codes that name an array. For those codes the constructor's channelID or
	 * deviceID parameter is stored here instead.
	 */
	private int arrayID;
	private int logDriveID;
	private int actionCode;
	private GUIDataProc dp;
	private Launch launch;
	/**
	 * Every drive object flagged for identify during one run, kept so identifyDriveStop can clear
	 * the flags. It is emptied at the end of each run.
	 */
	private Vector drives;

	/**
	 * Codes that need no channel or device pass 0 for both.
	 */
	public IdentifyDriveAction(Adapter adapter, int actionCode) {
		this(adapter, actionCode, 0, 0);
	}

	public IdentifyDriveAction(Adapter adapter, int actionCode, int channelID) {
		this(adapter, actionCode, channelID, 0);
	}

	/**
	 * The meaning of channelID and deviceID depends on actionCode. Array codes pass the array ID
	 * in channelID, ID_SCSI_CHN_IN_ARRAY passes it in deviceID, and the logical-drive codes pass
	 * the array in channelID and the drive in deviceID.
	 */
	public IdentifyDriveAction(Adapter adapter, int actionCode, int channelID, int deviceID) {
		super();
		setAsynchronous(true);
		this.adapter = adapter;
		// dp and launch come from the RAID system's GUI fields. actionPerformedImpl and the
		// helpers use both without null checks.
		this.dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		Object[] args = new Object[2];
		char[] c = new char[1];
		// Defaults to a single space, so an unlisted action code still gets a non-empty label. Its
		// run then falls to the default branch and reports a failure.
		String name = " ";
		drives = new Vector();
		
		switch (actionCode) {

			case ID_PHY_DRV:
				args[0] = new Integer(deviceID);
				this.channelID = channelID;
				this.deviceID = deviceID;
				name = JCRMUtil.makeNLSString("actionIdentifyPhysDrive", args);
				// A single drive is valid only if its own channel supports identify.
				setValidInContext(identifyDriveSupported(this.channelID));
				break;
				
			case ID_ALL_PHY_DRVS:
				name = JCRMUtil.getNLSString("actionIdentifyAllPhysDrives");
				setValidInContext(identifyDriveSupported(ANY_CHN));					
				setEnabled(!(adapter.getPhysicalDeviceCollection(null).isEmpty()));
				break;

			case ID_ALL_PHY_DRVS_IN_ARRAY:
				// The array ID is converted to a letter for the label.
				args[0] = Array.IDToLetter(channelID);
				arrayID = channelID;
				name = JCRMUtil.makeNLSString("actionIdentifyPhysDrivesInArray", args);
				setValidInContext(identifyDriveSupported(ANY_CHN));
				break;
				
			case ID_SCSI_CHN:
				// Channels are shown 1-based, so channel 0 appears as 1 in the label.
				args[0] = new Integer(channelID+1);
				this.channelID = channelID;
				name = JCRMUtil.makeNLSString("actionIdentifyChannel", args);
				setValidInContext(identifyDriveSupported(this.channelID));
				// Disabled when the channel has no physical devices. getChannel must return a
				// channel for this ID.
				setEnabled(!(adapter.getChannel(this.channelID).getPhysicalDeviceCollection(null).isEmpty()));
				break;

			case ID_SCSI_CHN_IN_ARRAY:
				args[0] = new Integer(channelID+1);
				args[1] = Array.IDToLetter(deviceID);
				this.channelID = channelID;
				arrayID = deviceID;
				name = JCRMUtil.makeNLSString("actionIdentifyChannelInArray", args);
				setValidInContext(identifyDriveSupported(this.channelID));
				break;	

			case ID_HOT_SPARE_DRV:
				args[0] = new Integer(deviceID);
				this.channelID = channelID;
				this.deviceID = deviceID;
				name = JCRMUtil.makeNLSString("actionIdentifyHotSpareDrive", args);
				setValidInContext(identifyDriveSupported(this.channelID));
				break;	

			case ID_ALL_HOT_SPARE_DRVS:
				name = JCRMUtil.getNLSString("actionIdentifyAllHotSpareDrives");
				setValidInContext(identifyDriveSupported(ANY_CHN));
				// Enabled if any device is in either of two states (133, 5).
				// identifyAllHotSpareDrives tests the same two states when it runs.
				Vector driveCollection1 = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133));
				Vector driveCollection2 = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(5));
				setEnabled(!(driveCollection1.isEmpty() && driveCollection2.isEmpty()));
				break;

			case ID_LOG_DRV:
			case ID_HLOG_DRV:
				args[0] = new Integer(deviceID+1);
				// Both logical-drive codes keep the array ID in arrayID, which is what
				// actionPerformedImpl later passes to the helpers.
				arrayID    = channelID;
				logDriveID = deviceID;
				name = JCRMUtil.getNLSString("actionIdentifyLogDrive");
				setValidInContext(identifyDriveSupported(ANY_CHN));
				break;
				
			case ID_ALL_LOG_DRVS:
				name = JCRMUtil.getNLSString("actionIdentifyAllLogDrives");
				setValidInContext(identifyDriveSupported(ANY_CHN));					
				setEnabled(!(adapter.getLogicalDriveCollection(null).isEmpty()));
				break;				
					
			case ID_ALL_LOG_DRVS_IN_ARRAY:
				args[0] = Array.IDToLetter(channelID);
				arrayID = channelID;
				name = JCRMUtil.makeNLSString("actionIdentifyLogDrivesInArray", args);
				setValidInContext(identifyDriveSupported(ANY_CHN));					
				break;
								
			case ID_ARRAY:
				args[0] = Array.IDToLetter(channelID);
				arrayID = channelID;
				name = JCRMUtil.getNLSString("actionIdentifyArray");
				setValidInContext(identifyDriveSupported(ANY_CHN));
				break;
			
			case ID_ALL_ARRAYS:
				name = JCRMUtil.getNLSString("actionIdentifyAllArrays");
				setValidInContext(identifyDriveSupported(ANY_CHN));				
				setEnabled(!adapter.getArrayCollection(null).isEmpty());
				break;
				
			case ID_SPAN_ARRAY:
				// The spanned-array number becomes one character, 1-based. For example, channelID
				// 0 gives "1" and channelID 2 gives "3".
				c[0] = (char)(channelID+1+'0');
				args[0] = new String(c);
				arrayID = channelID;
				name = JCRMUtil.getNLSString("actionIdentifyArray");
				// The action is valid only while the adapter has at least one logical drive.
				if (adapter.getLogicalDriveCount() != 0) {	
					setValidInContext(identifyDriveSupported(ANY_CHN));
				} else {
					setValidInContext(false);
				}
				break;	
				
			case ID_ALL_PHY_DRVS_IN_HARRAY:		
				c[0] = (char)(channelID+1+'0');
				args[0] = new String(c);
				arrayID = channelID;
				name = JCRMUtil.makeNLSString("actionIdentifyPhysDrivesInHArray", args);
				setValidInContext(identifyDriveSupported(ANY_CHN));
				break;
	
			case ID_ALL_HLOG_DRVS_IN_ARRAY:
				c[0] = (char)(channelID+1+'0');
				args[0] = new String(c);
				arrayID = channelID;
				name = JCRMUtil.makeNLSString("actionIdentifyHLogDrivesInArray", args);
				setValidInContext(identifyDriveSupported(ANY_CHN));					
				break;				
				
		}
		// The label and the blank icons are applied after the switch, so every code gets them.
		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
		putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif")); 
		
		// Stored last. actionPerformedImpl dispatches on this value.
		this.actionCode = actionCode;
	}
	
	protected void actionPerformedImpl(ActionEvent event) {
		
		adapterID = adapter.getID(); 
		int iRet = 0;
		// Blocks GUI input for the whole run; finallyImpl releases it.
		launch.blockInput(true);
				
		// Several codes share a helper. ID_LOG_DRV, ID_ALL_LOG_DRVS_IN_ARRAY and ID_ARRAY all call
		// identifyArray(arrayID), and ID_HLOG_DRV and ID_ALL_HLOG_DRVS_IN_ARRAY use
		// identifySpanArray.
		switch (actionCode){

			case ID_PHY_DRV:
			case ID_HOT_SPARE_DRV:
				iRet = identifyPhysicalDrive(channelID, deviceID);
				break;
				
			case ID_ALL_PHY_DRVS:
				iRet = identifyChannel(ANY_CHN);
				break;

			case ID_ALL_PHY_DRVS_IN_ARRAY:
				iRet = identifyAllPhysicalDrivesInArray();
				break;

			case ID_SCSI_CHN:
				iRet = identifyChannel(channelID);
				break;

			case ID_SCSI_CHN_IN_ARRAY:
				iRet = identifyChannelInArray();
				break;

			case ID_ALL_HOT_SPARE_DRVS:
				iRet = identifyAllHotSpareDrives();
				break;			

			case ID_LOG_DRV:
				iRet = identifyArray(arrayID);
				break;

			case ID_ALL_LOG_DRVS:
				iRet = identifyArray(ANY_ARRAY);
				break;			

			case ID_ALL_LOG_DRVS_IN_ARRAY:
				iRet = identifyArray(arrayID);
				break;

			case ID_ARRAY:
				iRet = identifyArray(arrayID);
				break;

			case ID_ALL_ARRAYS:
				iRet = identifyArray(ANY_ARRAY);
				break;	
				
			case ID_SPAN_ARRAY:
				iRet = identifySpanArray(arrayID);					
				break;
				
			case ID_ALL_PHY_DRVS_IN_HARRAY:
				iRet = identifyAllPhysicalDrivesInHArray();
				break;	
				
			case ID_HLOG_DRV:
				iRet = identifySpanArray(arrayID);
				break;
				
			case ID_ALL_HLOG_DRVS_IN_ARRAY:
				iRet = identifySpanArray(arrayID);
				break;

			default:
				// An unlisted code yields -1, so the failure dialog is shown.
				iRet = -1;
				break;
		}
		
		// Refreshes after the helpers have set the identify flags and before the dialog is shown,
		// so the views reflect the marked drives.
		launch.refreshAllViews(false);

		// Only 0 counts as success. A helper returns the last nonzero code it met, so one failed
		// drive among many still shows the failure dialog.
		if (iRet == 0) {
			JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("confirmIdentifyDrive"), JCRMUtil.getNLSString("info"), JOptionPane.INFORMATION_MESSAGE);
		}
		// Error: Unexpected Error
		else { 
			new OpFailedDialog(launch, "opFailedIdentifyDrive1", null).show();
		}
		
		// The stop runs after the dialog call returns and on both paths; its return code is
		// ignored.
		identifyDriveStop();
		
		// Refreshes again so the views show the cleared flags.
		launch.refreshAllViews(false);
	}
	
	protected void finallyImpl() {
		launch.blockInput(false);
	}
	
	public String getHelpContext() {
		return "helpIdentifyDriveAction";
	}

	/**
	 * Returns true only if the adapter supports feature 13 and a channel matching channelID (every
	 * channel for -1) holds a SAF-TE device and at least one physical drive. For channelID 2, only
	 * channel 2 is checked.
	 */
	public boolean identifyDriveSupported(int channelID) {
		
		if (adapter.supports(13)) {
			Enumeration channelEnum = adapter.enumerateChannels();
			Channel channel;
			while(channelEnum.hasMoreElements()) {
				channel = (Channel)channelEnum.nextElement();				
				if ((channelID == -1 || channelID == channel.getID()) && channel.containsAnySAFTEDevice()) {
					if (channel.getPhysicalDriveCount() > 0)
						return true;
				}
			}
			return false;
		}
		else {
			return false;
		}
	}
		
	/**
	 * Identify physical device with given channelID and deviceID.
	 * @param channelID 
	 * @param deviceID 
	 */
	private int identifyPhysicalDrive(int channelID, int deviceID) {

		DeviceID id = new DeviceID(adapterID, channelID, deviceID);	
		// Looks up the drive by adapter, channel and device ID and casts it to HardDrive.
		// elementAt(0) throws if no device matches.
		RaidObject drive = (HardDrive)adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(id)).elementAt(0); 
		drive.setIdentify(true);
		drives.addElement(drive);				
		// Sends identify with mode 1, the same mode identifyLogicalDrive sends, and returns the
		// controller's code, where 0 means success.
		retCode =  dp.identifyPhysicalDrive(new DeviceID(adapterID, channelID, deviceID), (short) 1);
		return retCode.iReturnCode;
	}
	
	/**
	 * Identify logical device with deviceNumber.
	 */
	private int identifyLogicalDrive(int deviceNumber) {

		// Walks the physical devices of the array that holds this logical drive, flags each one,
		// then sends one identify command for the logical drive.
		Enumeration driveEnum = adapter.getLogicalDrive(deviceNumber).getArray().getPhysicalDeviceCollection(null).elements();
		PhysicalDevice drive;
		DeviceID id;
		RaidObject realDrive;
		while(driveEnum.hasMoreElements()) {
			drive = (HardDrive)driveEnum.nextElement();
			id = new DeviceID(adapterID, drive.getChannelID(), drive.getDeviceID());
			// The flag is set on the object found in the adapter's device collection, not on the
			// array's element. That same object is recorded in drives so identifyDriveStop can
			// clear it.
			realDrive = (HardDrive) adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(id)).elementAt(0); 
			realDrive.setIdentify(true);
			drives.addElement(realDrive);
		}
		retCode = dp.identifyLogicalDrive(adapterID, deviceNumber, (short) 1);
		return retCode.iReturnCode;
	}
			
	/**
	 *  Identify all physical devices that exist
	 *  on a certain channel, or on all channels for ANY_CHN.
	 *  Start by enumerating all physical devices on the channel.
	 *  Then call identifyPhysicalDrive() for each physical device.
	 */
	private int identifyChannel(int channelID) {
		
		Channel channel;
		Enumeration driveEnum;
		Enumeration channelEnum = adapter.enumerateChannels();
		HardDrive drive;
		int iRet = 0;
		int temp;

		while (channelEnum.hasMoreElements()) {
			channel = (Channel) channelEnum.nextElement();
			// ANY_CHN makes every channel match, which is how ID_ALL_PHY_DRVS identifies every
			// drive.
			if (channelID == channel.getID() || channelID == ANY_CHN) {
				driveEnum = channel.getPhysicalDrives();
				while (driveEnum.hasMoreElements()) {
					drive = (HardDrive)driveEnum.nextElement();
					// A failure does not stop the loop; iRet keeps the most recent nonzero code.
					temp = identifyPhysicalDrive(channel.getID(), drive.getDeviceID());
					if (temp != 0) {
						iRet = temp;	
					}
				}
			}
		}
		return iRet;
	}	
	
	/**
	 *  Identify all physical devices that exist
	 *  on a certain channel and belong to a certain
	 *  array. Start by enumerating all physical devices on the channel. Then
	 *  call identifyPhysicalDrive() for each physical device if it is in the specified
	 *  array.
	 */
	private int identifyChannelInArray() {
		
		Channel channel;
		Enumeration channelEnum = adapter.enumerateChannels();
		Enumeration driveEnum;
		HardDrive drive;
		int iRet = 0;
		int temp;

		while (channelEnum.hasMoreElements()) {
			channel = (Channel) channelEnum.nextElement();
			// Only the channel with this ID is scanned, and the method returns after that channel.
			if (channelID == channel.getID()) {
				driveEnum = channel.getPhysicalDrives();
				while (driveEnum.hasMoreElements()) {
					drive = (HardDrive)driveEnum.nextElement();
					// arrayID here comes from the constructor's deviceID parameter
					// (ID_SCSI_CHN_IN_ARRAY).
					if (drive.getArrayID() == arrayID) {
						temp = identifyPhysicalDrive(channel.getID(), drive.getDeviceID());
						if (temp != 0) {
							iRet = temp;	
						}
					}
				}
				return iRet;
			}
		}
		return iRet;
	}	
	
	/**
	 *  Identify all physical devices that exist
	 *  on a certain array. Start by enumerating
	 *  all physical devices on the array. Then
	 *  call identifyPhysicalDrive() for each physical device.
	 */
	private int identifyAllPhysicalDrivesInArray() {

		BasicArray array;
		Enumeration arrayEnum = adapter.enumerateBasicArrays();
		HardDrive drive;
		Enumeration driveEnum;
		int iRet = 0;
		int temp;

		while (arrayEnum.hasMoreElements()) {
			array = (BasicArray) arrayEnum.nextElement();
			if (array.getID() == arrayID) {
				driveEnum = array.getPhysicalDeviceCollection(null).elements();
				while(driveEnum.hasMoreElements()) {
					drive = (HardDrive) driveEnum.nextElement();
					temp = identifyPhysicalDrive(drive.getChannelID(), drive.getDeviceID());
					if (temp != 0) {
						iRet = temp;
					} else {
						drive.setIdentify(true);
						drives.addElement(drive);
					}
				} 
				// Stops after the first array with the matching ID.
				return iRet;
			}
		}
		return iRet;
	}
	
	/**
	 *  Identify all of a certain spanned array's physical devices that exist.
	 */
	private int identifyAllPhysicalDrivesInHArray() {

		SpannedArray array;
		Enumeration arrayEnum = adapter.enumerateSpannedArrays();
		PhysicalDevice drive;
		Enumeration driveEnum;
		int iRet = 0;
		int temp;

		while (arrayEnum.hasMoreElements()) {
			array = (SpannedArray) arrayEnum.nextElement();
			// Same walk as identifyAllPhysicalDrivesInArray, but over spanned arrays and without
			// the extra flagging.
			if (array.getID() == arrayID) {
				driveEnum = array.getPhysicalDeviceCollection(null).elements();
				while(driveEnum.hasMoreElements()) {
					drive = (HardDrive) driveEnum.nextElement();
					temp = identifyPhysicalDrive(drive.getChannelID(), drive.getDeviceID());
					if (temp != 0) {
						iRet = temp;
					}
				}
				return iRet;
			}
		}
		return iRet;
	}

	private int identifyAllHotSpareDrives() {

		PhysicalDevice drive;
		// Takes devices of type 0 and identifies those in either of the two states the constructor
		// tested when enabling the action.
		Enumeration driveEnum = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		int iRet = 0;
		int temp;

		while(driveEnum.hasMoreElements()) {
			drive = (HardDrive) driveEnum.nextElement();
			if(drive.getState() == 133 || drive.getState() == 5) {
				temp = identifyPhysicalDrive(drive.getChannelID(), drive.getDeviceID());
				if (temp != 0) {
					iRet = temp;
				}
			}
		} 
		return iRet;
	}
	
	/**
	 * Identify the physical drives of the array with the given ID, or of all
	 * arrays for ANY_ARRAY. If no basic array matches, the arrays inside
	 * spanned arrays are searched.
	 * @param arrayID - the array to identify, or ANY_ARRAY
	 */
	private int identifyArray(int arrayID) {
		
		SpannedArray spanArray;
		Enumeration arrayEnum;
		BasicArray array;
		Enumeration driveEnum;
		PhysicalDevice drive;
		int iRet = 0;
		int temp;
		boolean flag = false;
		
		// For ANY_ARRAY, each spanned array is first identified through its first logical drive,
		// and then all basic arrays are identified below.
		if (arrayID == ANY_ARRAY) {
			arrayEnum = adapter.enumerateSpannedArrays();
			while (arrayEnum.hasMoreElements()) { 
				spanArray = (SpannedArray)arrayEnum.nextElement();
				temp = identifyLogicalDrive(spanArray.getLogicalDriveAt(0).getID());
				if (temp != 0) {	
					iRet = temp;
				}
			}
		}	
		arrayEnum = adapter.enumerateBasicArrays();
		while (arrayEnum.hasMoreElements()) {
			array = (BasicArray)arrayEnum.nextElement();
			if (arrayID == ANY_ARRAY || arrayID == array.getID()) {
				// Records that a basic array matched, so the spanned-array search below is
				// skipped.
				flag = true;
				driveEnum = array.getPhysicalDeviceCollection(null).elements();
				while (driveEnum.hasMoreElements()) {
					drive = (HardDrive)driveEnum.nextElement();
					temp = identifyPhysicalDrive(drive.getChannelID(), drive.getDeviceID());
					if (temp != 0) {
						iRet = temp;
					}
				}
			}
		}
		// If no basic array has this ID, the basic arrays inside spanned arrays are searched. For
		// example, arrayID 3 with basic arrays 0 and 1 only goes to
		// identifyArrayInSpannedArray(3). iRet is replaced, but it is still 0 here because nothing
		// was identified.
		if (!flag && arrayID != ANY_ARRAY) {
			iRet = identifyArrayInSpannedArray(arrayID);
		}
		return iRet;
	}

	private int identifyArrayInSpannedArray(int arrayID) {

		int iRet = 0;
		int temp;

		Enumeration arrayEnum = adapter.enumerateSpannedArrays();
		while (arrayEnum.hasMoreElements()) {
			// contains gives the member basic array with this ID, or null, which skips that
			// spanned array.
			BasicArray array = ((SpannedArray)arrayEnum.nextElement()).contains(arrayID);
			if (array != null) {
				Enumeration driveEnum = array.getPhysicalDeviceCollection(null).elements();
				while (driveEnum.hasMoreElements()) {
					HardDrive drive = (HardDrive)driveEnum.nextElement();
					temp = identifyPhysicalDrive(drive.getChannelID(), drive.getDeviceID());
					if (temp != 0) {
						iRet = temp;
					}
				}
			}
		}
		return iRet;
	}

	/**
	 * Identify the spanned array with the given ID, or all spanned arrays
	 * for ANY_ARRAY, through its first logical drive.
	 * @param arrayID - the spanned array to identify, or ANY_ARRAY
	 * @see #identifyLogicalDrive
	 */
	private int identifySpanArray(int arrayID) {
		
		int iRet = 0;
		int temp;
		
		Enumeration arrayEnum = adapter.enumerateSpannedArrays();
		while (arrayEnum.hasMoreElements()) {
			SpannedArray array = (SpannedArray)arrayEnum.nextElement();
			if (arrayID == ANY_ARRAY || arrayID == array.getID()) {
				// Identifies through the logical drive at index 0, which flags every physical
				// drive of that drive's array and sends one identify for the logical drive.
				temp = identifyLogicalDrive(array.getLogicalDriveAt(0).getID());
				if (temp != 0) {
					iRet = temp;
				}
			}			
		}
		return iRet;
	}
	
	/**
	 * Clears the identify flag on every recorded drive and empties the list, so the next run
	 * starts fresh, then sends one stop for the whole adapter.
	 */
	private int identifyDriveStop() {

		Enumeration driveEnum = drives.elements();

		while(driveEnum.hasMoreElements()) {
			((HardDrive)driveEnum.nextElement()).setIdentify(false);
		}
		drives.removeAllElements();
		retCode = dp.identifyStop(adapterID);

		return retCode.iReturnCode;
	}
}
