package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * The CapiControllerParamsData is wrapper class of CapiControllerParams struct.
**/
public class CapiControllerParamsData implements Cloneable, Serializable {

	/**
	 * Every field is public, so callers can read and write them directly as well as through the
	 * accessors below, and no accessor checks the value it is given.
	 */
	public long	environPollInterval;
	public long	performanceTuningFlags;
	public boolean	externalTargetIdControl;
	public boolean	environTemperatureEnable; 
	public boolean	environAutoSlotFlags;
	public boolean	environAutoGlobalFlags;
	public boolean	alarmMute;
	public boolean	disableBatteryOption;
	public int		utilityPriority;
	public int		driveWriteBackCache;
	public int		driveSMART;
	public boolean	standAlone;
	public boolean	dualPort;
	public boolean	cacheLock;
	public boolean	routerEnable;
	public boolean	raidEnable;
	public int		controllerMode;
	/**
	 * These three nested objects are held by reference. The constructor, the setters and clone()
	 * all share them with the caller rather than copying them.
	 */
	public CapiControllerRaidParamsData	cpRaid;
	public CapiControllerRouterParamsData	cpRouter;
	public CapiNetworkInterfaceData		net;
	/**
	 * debugLogConfig has no getter or setter and is not a constructor parameter. It keeps its
	 * default of 0 unless a caller assigns the public field.
	 */
	public long							debugLogConfig;
	public long							dmepMemoryBufferSize;
		
	/**
	 * Constructor
	**/
	public CapiControllerParamsData() {
		
	}
	
	/**
	 * Constructor 
	**/
	public CapiControllerParamsData(long environPollInterval,
			long performanceTuningFlags,
			boolean externalTargetIdControl,
			boolean environTemperatureEnable,
			boolean environAutoSlotFlags,
			boolean environAutoGlobalFlags,
			boolean alarmMute,
			boolean disableBatteryOption,
			int utilityPriority,
			int driveWriteBackCache,
			int driveSMART,
			boolean standAlone,
			boolean dualPort,
			boolean cacheLock,
			boolean routerEnable,
			boolean raidEnable,
			int controllerMode,
			CapiControllerRaidParamsData cpRaid,
			CapiControllerRouterParamsData cpRouter,
			CapiNetworkInterfaceData net,
			long dmepMemoryBufferSize) {
		
		// The full constructor copies each argument as given. It stores cpRaid, cpRouter and net
		// without checking for null and does not touch debugLogConfig.
		super();
		this.environPollInterval = environPollInterval;
		this.performanceTuningFlags = performanceTuningFlags;
		this.externalTargetIdControl = externalTargetIdControl;
		this.environTemperatureEnable = environTemperatureEnable;
		this.environAutoSlotFlags = environAutoSlotFlags;
		this.environAutoGlobalFlags = environAutoGlobalFlags;
		this.alarmMute = alarmMute;
		this.disableBatteryOption = disableBatteryOption;
		this.utilityPriority = utilityPriority;
		this.driveWriteBackCache = driveWriteBackCache;
		this.driveSMART = driveSMART;
		this.standAlone = standAlone;
		this.dualPort = dualPort;
		this.cacheLock = cacheLock;
		this.routerEnable = routerEnable;
		this.raidEnable = raidEnable;
		this.controllerMode = controllerMode;
		this.cpRaid = cpRaid;
		this.cpRouter = cpRouter;
		this.net = net;
		this.dmepMemoryBufferSize = dmepMemoryBufferSize;
	}
	
	/**
	* Creates and returns a copy of this object.
	**/	
	public Object clone() {
	    // Object.clone() makes a shallow copy. The copy's primitive fields are independent, but
	    // cpRaid, cpRouter and net still point to the same objects, so changing the copy's nested
	    // objects also changes the original's.
	    try {
	    	return super.clone();
	    } catch (CloneNotSupportedException e) {
	    	// The class implements Cloneable, so super.clone() cannot throw here; the catch only
	    	// satisfies the checked exception.
	    	throw new InternalError(e.toString());
	    }
	}

	/**
	* Sets the environment polling interval.
	* @param environPollInterval The environment polling interval.
	**/
	public void setEnvironPollInterval(long environPollInterval) {
		// No range check; any long is stored, including zero and negative values.
		this.environPollInterval = environPollInterval;
	}

	/**
	* Gets the environment polling interval.
	* @return The environment polling interval.
	**/
	public long getEnvironPollInterval() {
		return this.environPollInterval;
	}

	/**
	* Sets the controller performance tuning flags.
	* @param performanceTuningFlags 		The controller performance tuning flags.
	**/
	public void setPerformanceTuningFlags(long performanceTuningFlags) {
		// Stored as a raw long, and no individual flag is checked or masked here.
		this.performanceTuningFlags = performanceTuningFlags;
	}

	/**
	* Gets the controller performance tuning flags.
	* @return A long value controller performance tuning flags.
	**/
	public long getPerformanceTuningFlags() {
		return this.performanceTuningFlags;
	}

	/**
	* Sets whether External Target Id control
	* @param externalTargetIdControl External Target Id control
	**/
	public void setExternalTargetIdControl(boolean externalTargetIdControl) {
		this.externalTargetIdControl = externalTargetIdControl;
	}

	/**
	* Gets whether the External Target Id control is 
	* set or not.
	* @return  A boolean value.
	**/
	public boolean isExternalTargetIdControl() {
		return this.externalTargetIdControl;
	}
	
	/**
	* Sets whether the Environment temperature enable is set.
	* @param environTemperatureEnable Environment temperature enable is set.
	**/
	public void setEnvironTemperatureEnable(boolean environTemperatureEnable) {
		this.environTemperatureEnable = environTemperatureEnable;
	}

	/**
	* Gets whether the Environment temperature enable is set.
	* @return A boolean value.
	**/
	public boolean isEnvironTemperatureEnable() {
		return this.environTemperatureEnable;
	}

	/**
	* Sets whether Enable Environment Automatic Slot Flags is enabled are not.
	* @param environAutoSlotFlags Enable Environment Automatic Slot Flags.
	**/
	public void setEnvironAutoSlotFlags(boolean environAutoSlotFlags) {
		this.environAutoSlotFlags = environAutoSlotFlags;
	}

	/**
	* Gets whether Enable Environment Automatic Slot Flags is enabled are not.
	* @return A boolean value.
	**/
	public boolean isEnvironAutoSlotFlags() {
		return this.environAutoSlotFlags;
	}

	/**
	* Sets whether Enable Environment Automatic Global Flags is enabled are not.
	* @param environAutoGlobalFlags Whether Enable Environment Automatic Global Flags.
	**/
	public void setEnvironAutoGlobalFlags(boolean environAutoGlobalFlags) {
		this.environAutoGlobalFlags = environAutoGlobalFlags;
	}

	/**
	* Gets whether Enable Environment Automatic Global Flags are is enabled are not.
	* @return Whether Enable Environment Automatic Global Flags are is enabled are not.
	**/
	public boolean isEnvironAutoGlobalFlags() {
		return this.environAutoGlobalFlags;
	}

	
	/**
	* Sets whether the alarm is muted or not.
	* @param alarmMute The alarm is muted or not.
	**/
	public void setAlarmMute(boolean alarmMute) {
		this.alarmMute = alarmMute;
	}

	/**
	* Gets whether the alarm is muted or not.
	* @return A boolean value.
	**/
	public boolean isAlarmMute() {
		return this.alarmMute;
	}
	
	/**
	* Sets whether the disable battery option is enabled or not.
	* @param disableBatteryOption A boolean value.
	**/
	public void setDisableBatteryOption(boolean disableBatteryOption) {
		this.disableBatteryOption = disableBatteryOption;
	}

	/**
	* Gets whether the disable battery option is enabled or not.
	* @return A boolean value.
	**/
	public boolean isDisableBatteryOption() {
		return this.disableBatteryOption;
	}

	/**
	* Sets the priority of running utilities as integer value.
	* @param utilityPriority The utility priority.
	**/
	public void setUtilityPriority(int utilityPriority) {
		// Any int is accepted, and no check limits the priority to a range.
		this.utilityPriority = utilityPriority;
	}

	/**
	* Gets the priority of running utilities.
	* @return The integer value of of priority of running utilities.
	**/
	public int getUtilityPriority() {
		return this.utilityPriority;
	}
	
	/**
	* Sets the Drive Write Back Cache.
	* @param driveWriteBackCache The Drive Write Back Cache.
	**/
	public void setDriveWriteBackCache(int driveWriteBackCache) {
		// This is stored as an int code rather than a boolean, so values other than 0 and 1 pass
		// through unchanged.
		this.driveWriteBackCache = driveWriteBackCache;
	}

	/**
	* Gets the Drive Write Back Cache value.
	* @return The integer value of the drive write back cache.
	**/
	public int getDriveWriteBackCache() {
		return this.driveWriteBackCache;
	}
	
	/**
	* Sets the SMART capabilities mode.
	* @param driveSMART The Drive SMART value.
	**/
	public void setDriveSMART(int driveSMART) {
		// This is stored as an int mode code, and no check limits it to known modes.
		this.driveSMART = driveSMART;
	}

	/**
	* Gets the SMART capabilities mode value
	* @return The SMART capabilities mode value.
	**/
	public int getDriveSMART() {
		return this.driveSMART;
	}
	
	/**
	* Sets whether the Stand Alone option is enabled or not.
	* @param standAlone The Stand Alone option.
	**/
	public void setStandAlone(boolean standAlone) {
		this.standAlone = standAlone;
	}

	/**
	* Gets whether the Stand Alone option is enabled or not.
	* @return A boolean value.
	**/
	public boolean isStandAlone() {
		return this.standAlone;
	}
	
	/**
	* Sets whether the DualPort is enabled or not.
	* @param dualPort The Dual Port option.
	**/
	public void setDualPort(boolean dualPort) {
		this.dualPort = dualPort;
	}

	/**
	* Gets whether the DualPort is enabled or not.
	* @return A boolean value.
	**/
	public boolean isDualPort() {
		return this.dualPort;
	}
	
	/**
	* Sets whether the Cache Lock is enabled or not.
	* @param cacheLock The Cache Lock option.
	**/
	public void setCacheLock(boolean cacheLock) {
		this.cacheLock = cacheLock;
	}

	/**
	* Gets whether the Cache Lock is enabled or not.
	* @return A boolean value.
	**/
	public boolean isCacheLock() {
		return this.cacheLock;
	}
	
	/**
	* Sets whether the Router is enabled or not.
	* @param routerEnable The Router option.
	**/
	public void setRouterEnable(boolean routerEnable) {
		this.routerEnable = routerEnable;
	}

	/**
	* Gets whether the Router is enabled or not.
	* @return A boolean value.
	**/
	public boolean isRouterEnable() {
		return this.routerEnable;
	}
	
	/**
	* Sets whether the Raid is enabled or not.
	* @param raidEnable The Raid option.
	**/
	public void setRaidEnable(boolean raidEnable) {
		this.raidEnable = raidEnable;
	}

	/**
	* Gets whether the Raid is enabled or not.
	* @return A boolean value.
	**/
	public boolean isRaidEnable() {
		return this.raidEnable;
	}
	
	/**
	* Sets the controller mode.
	* @param controllerMode The controller mode.
	**/
	public void setControllerMode(int controllerMode) {
		// Any int is accepted, and nothing checks it against raidEnable or routerEnable.
		this.controllerMode = controllerMode;
	}

	/**
	* Gets the controller mode.
	* @return The integer value of controller mode.
	**/
	public int getControllerMode() {
		return this.controllerMode;
	}

	/**
	* Sets the CapiControllerRaidParamsData object.
	* @param cpRaid The CapiControllerRaidParamsData object.
	**/
	public void setCpRaid(CapiControllerRaidParamsData cpRaid) {
		// Stores the reference as given, and null is accepted.
		this.cpRaid = cpRaid;
	}

	/**
	* Gets the CapiControllerRaidParamsData object.
	* @return The CapiControllerRaidParamsData object.
	**/
	public CapiControllerRaidParamsData getCpRaid() {
		return this.cpRaid;
	}
	
	
	/**
	* Sets the CapiControllerRouterParamsData object.
	* @param cpRouter The CapiControllerRouterParamsData object.
	**/
	public void setCpRouter(CapiControllerRouterParamsData cpRouter) {
		// Stores the reference as given, and null is accepted.
		this.cpRouter = cpRouter;
	}

	/**
	* Gets the CapiControllerRouterParamsData object.
	* @return The CapiControllerRouterParamsData object.
	**/
	public CapiControllerRouterParamsData getCpRouter() {
		return this.cpRouter;
	}
	
	
	/**
	* Sets the CapiNetworkInterfaceData object.
	* @param net The CapiNetworkInterfaceData object.
	**/
	public void setNet(CapiNetworkInterfaceData net) {
		// Stores the reference as given, and null is accepted.
		this.net = net;
	}

	/**
	* Gets the CapiNetworkInterfaceData object.
	* @return The CapiNetworkInterfaceData object.
	**/
	public CapiNetworkInterfaceData getNet() {
		return this.net;
	}
	
	/**
	* Sets the Dmep Memory Buffer Size.
	* @param dmepMemoryBufferSize The Dmep Memory Buffer Size.
	**/
	public void setDmepMemoryBufferSize(long dmepMemoryBufferSize) {
		// Any long is stored, with no size or alignment check.
		this.dmepMemoryBufferSize= dmepMemoryBufferSize;
	}

	/**
	* Gets the Dmep Memory Buffer Size.
	* @return The long value of the Dmep Memory Buffer Size.
	**/
	public long getDmepMemoryBufferSize() {
		return this.dmepMemoryBufferSize;
	}
}
