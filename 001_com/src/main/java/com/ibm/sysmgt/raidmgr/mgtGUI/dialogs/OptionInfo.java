/*
 * Holds the user-interface options as public fields and moves them to and from the shared
 * JCRMGUIParameters object: retrieve copies six settings from it, and store writes the same six
 * back and then calls saveParameters. startupPortNumber is neither read nor written by either
 * method.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.JCRMGUIParameters;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class OptionInfo {
	public int startupPortNumber;
	public boolean localOnly;
	/**
	 * Are alarms repeating?
	 */
	public boolean repeatingAlarm;
	/**
	 * The interval between repeating alarms.
	 */
	public long repeatingAlarmInterval;
	/**
	 * The duration of the alarms.
	 */
	public int alarmDuration;
	/**
	 * The display units selection
	 */
	public int displayUnits;
	
	public int sortType;
	public void retrieve() {
		JCRMGUIParameters guiPrefs = JCRMUtil.getGUIParameters();
		this.localOnly = guiPrefs.getLocalOnly();
		this.repeatingAlarm = guiPrefs.getRepeatingAlarm();
		this.repeatingAlarmInterval = guiPrefs.getRepeatingAlarmInterval();
		this.alarmDuration = guiPrefs.getAlarmDuration();
		this.displayUnits = guiPrefs.getDisplayUnits();
		this.sortType = guiPrefs.getSortType();
	}
	/**
	 * saveParameters runs after all six setters, so the saved state includes every value just
	 * written.
	 */
	public void store() {
		JCRMGUIParameters guiPrefs = JCRMUtil.getGUIParameters();
		guiPrefs.setLocalOnly(this.localOnly);
		guiPrefs.setRepeatingAlarm(this.repeatingAlarm);
		guiPrefs.setRepeatingAlarmInterval(this.repeatingAlarmInterval);
		guiPrefs.setAlarmDuration(this.alarmDuration);
		guiPrefs.setDisplayUnits(this.displayUnits);
		guiPrefs.setSortType(this.sortType);
		guiPrefs.saveParameters();
	}
}
