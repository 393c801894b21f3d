/*
 * Holds the agent's settings in static fields, so every instance reads and writes the same values:
 * alarm, notification channels, security, scheduler, locale, OS event logging and a base port. The
 * constructor passes the file name and title to JCRMParameters, then runs the inherited
 * loadParameters and saveParameters. updateFieldsFromProperties copies keys found in the inherited
 * properties table into the fields, and updatePropertiesFromFields copies them back. setDefaults
 * supplies default strings for most keys. Each setter assigns its field and calls saveParameters
 * straight away.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.util.Properties;

public final class JCRMAgentParameters extends JCRMParameters {
	/**
	 * Static, like every setting here, so a change made through one object is seen by all of them.
	 */
	private static boolean enableAlarm = false;
	/**
	 * Defaults to 300 (60 * 5) and is replaced by the agent.interval.alarm key when that parses as
	 * an integer.
	 */
	private static int alarmInterval = 60 * 5;
	private static boolean alarmAutoOff = true; // default value
	private static boolean enableNotifications = true; // default value

	private static boolean enableSNMPTraps = true;
	private static boolean enableSMTPMessages = true;
	private static boolean enableScheduler = true;

	/**
	 * Language and country have no setters and change only through their agent.locale keys.
	 */
	private static String locale_language = "en"; // default value
	private static String locale_country = "US"; // default value

	/**
	 * Base for the derived ports: with the default 34571 the services, secured and GUI object
	 * getters return 34572, 34573 and 34574.
	 */
	private static int startupPortNum = 34571;
	/**
	 * Has no setter and changes only when the agent.enable.logEventsWithOS key is read.
	 */
	private static boolean logEventsWithOS = true;


	private static boolean enableSecurity = true;

	private static final String enableAlarmName = "agent.enable.alarm";
	private static final String alarmIntervalName = "agent.interval.alarm";
	private static final String alarmAutoOffName = "agent.auto.off.alarm";
	private static final String enableNotificationsName =
		"agent.enable.notifications";
	private static final String enableSecurityName =
		"agent.enable.security";
	private static final String enableSNMPTrapsName =
		"agent.enable.snmptraps";
	private static final String enableSMTPMessagesName =
		"agent.enable.smtpmessages";
	private static final String enableSchedulerName =
		"agent.enable.scheduler";
	private static final String localeLanguageName =
		"agent.locale.language";
	private static final String localeCountryName =
		"agent.locale.country";
	private static final String startupPortNumName =
		"agent.startupPortNum";
	private static final String logEventsWithOSName =
		"agent.enable.logEventsWithOS";

	public JCRMAgentParameters() {
		this("RaidAgnt.pps", "ServeRAID Manager Agent Properties");
	}

	public JCRMAgentParameters(String propertiesFileName, String title) {
		super(propertiesFileName, title);
		loadParameters();
		saveParameters();
	}


	public boolean getEnableAlarm() {
		return enableAlarm;
	}
	public int getAlarmInterval() {
		return alarmInterval;
	}
	public int getStartupPortNum() {
		return startupPortNum;
	}

	/**
	 * Computed on each call rather than stored, so a new base port from setStartupPortNum or the
	 * properties also moves the two ports after it. There is no range check, so a base within
	 * three of Integer.MAX_VALUE wraps to negative values.
	 */
	public int getServicesPortNum() {
		return startupPortNum+1;
	}
	public int getSecuredPortNum() {
		return startupPortNum+2;
	}

	public int getGUIObjectsPortNum() {
		return startupPortNum+3;
	}

	public boolean getEnableLogEventsWithOS() {
		return logEventsWithOS;
	}

	public boolean getAlarmAutoOff() {
		return alarmAutoOff;
	}
	public boolean getEnableNotifications() {
		return enableNotifications;
	}

	public boolean getEnableSecurity() {
		return enableSecurity;
	}

	public boolean getEnableSNMPTraps() {
		return enableSNMPTraps;
	}
	public boolean getEnableSMTPMessages() {
		return enableSMTPMessages;
	}
	public boolean getEnableScheduler() {
		return enableScheduler;
	}
	public String getLanguage() {
		return locale_language;
	}
	public String getCountry() {
		return locale_country;
	}

	/**
	 * Stores the current field values as strings under their keys. The startup port and OS event
	 * logging keys are not among them.
	 */
	protected void setDefaults(Properties defaults) {
		defaults.put(enableAlarmName,
			new Boolean(enableAlarm).toString());
		defaults.put(alarmIntervalName,
			new Integer(alarmInterval).toString());
		defaults.put(alarmAutoOffName,
			new Boolean(alarmAutoOff).toString());
		defaults.put(enableNotificationsName,
			new Boolean(enableNotifications).toString());
		defaults.put(enableSecurityName,
			new Boolean(enableSecurity).toString());
		defaults.put(enableSNMPTrapsName,
			new Boolean(enableSNMPTraps).toString());
		defaults.put(enableSMTPMessagesName,
			new Boolean(enableSMTPMessages).toString());
		defaults.put(enableSchedulerName,
			new Boolean(enableScheduler).toString());
		defaults.put(localeLanguageName,
			locale_language);
		defaults.put(localeCountryName,
			locale_country);
	}

	/**
	 * Each setter assigns first and then calls the inherited saveParameters, so setting several
	 * values in a row calls it once per value.
	 */
	public void setEnableAlarm(boolean on) {
		enableAlarm = on;
		saveParameters();
	}
	public void setAlarmInterval(int interval) {
		alarmInterval = interval;
		saveParameters();
	}
	public void setAlarmAutoOff(boolean on) {
		alarmAutoOff = on;
		saveParameters();
	}
	public void setEnableNotifications(boolean on) {
		enableNotifications = on;
		saveParameters();
	}
	public void setEnableSecurity(boolean on) {
		enableSecurity = on;
		saveParameters();
	}
	public void setEnableSNMPTraps(boolean on) {
		enableSNMPTraps = on;
		saveParameters();
	}
	public void setEnableSMTPMessages(boolean on) {
		enableSMTPMessages = on;
		saveParameters();
	}
	public void setEnableScheduler(boolean on) {
		enableScheduler = on;
		saveParameters();
	}
	public void setStartupPortNum(int num) {
		startupPortNum = num;
		saveParameters();
	}
	/**
	 * Fields appear in a fixed order that differs from the declaration order: alarm flag,
	 * interval, port, OS logging, auto-off, notifications, security, traps, messages, scheduler,
	 * language, country.
	 */
	public String toString() {
		return "["
			+ enableAlarm + ","
			+ alarmInterval + ","
			+ startupPortNum + ","
			+ logEventsWithOS + ","
            + alarmAutoOff + ","
			+ enableNotifications + ","
			+ enableSecurity + ","
			+ enableSNMPTraps + ","
			+ enableSMTPMessages + ","
			+ enableScheduler + "'"
			+ locale_language + ","
			+ locale_country +
			"]";
	}
	/**
	 * A field changes only when its key is present, so absent keys keep their current values. A
	 * boolean parses as true only for "true" in any letter case, and any other text sets the flag
	 * false.
	 */
	protected void updateFieldsFromProperties() {
		try {
			String value = properties.getProperty(enableAlarmName);
			if (value != null)
				enableAlarm = new Boolean(value).booleanValue();
			// Keys are read in this order. A malformed value such as agent.interval.alarm=abc
			// throws before the startup port and every later key is read, after enableAlarm has
			// already been updated.
			value = properties.getProperty(alarmIntervalName);
			if (value != null)
				alarmInterval = new Integer(value).intValue();
			value = properties.getProperty(startupPortNumName);
			if (value != null)
				startupPortNum = new Integer(value).intValue();
			value = properties.getProperty(logEventsWithOSName);
			if (value != null)
				logEventsWithOS = new Boolean(value).booleanValue();
			value = properties.getProperty(alarmAutoOffName);
			if (value != null)
				alarmAutoOff = new Boolean(value).booleanValue();
			value = properties.getProperty(enableNotificationsName);
			if (value != null)
				enableNotifications = new Boolean(value).booleanValue();
			value = properties.getProperty(enableSecurityName);
			if (value != null)
				enableSecurity = new Boolean(value).booleanValue();
			value = properties.getProperty(enableSNMPTrapsName);
			if (value != null)
				enableSNMPTraps = new Boolean(value).booleanValue();
			value = properties.getProperty(enableSMTPMessagesName);
			if (value != null)
				enableSMTPMessages = new Boolean(value).booleanValue();
			value = properties.getProperty(enableSchedulerName);
			if (value != null)
				enableScheduler = new Boolean(value).booleanValue();
			value = properties.getProperty(localeLanguageName);
			if (value != null)
				locale_language = value;
			value = properties.getProperty(localeCountryName);
			if (value != null)
				locale_country = value;
		} catch(NumberFormatException nfe) {
			// A malformed number stops the update; the remaining fields
			// keep their current values.
		}
	}
	/**
	 * Writes every field under its key, the startup port and OS event logging included, replacing
	 * any existing entries.
	 */
	protected void updatePropertiesFromFields() {
		properties.put(enableAlarmName,
			new Boolean(enableAlarm).toString());
		properties.put(alarmIntervalName,
			new Integer(alarmInterval).toString());
		properties.put(startupPortNumName,
			new Integer(startupPortNum).toString());
		properties.put(logEventsWithOSName,
			new Boolean(logEventsWithOS).toString());
		properties.put(alarmAutoOffName,
			new Boolean(alarmAutoOff).toString());
		properties.put(enableNotificationsName,
			new Boolean(enableNotifications).toString());
		properties.put(enableSecurityName,
			new Boolean(enableSecurity).toString());
		properties.put(enableSNMPTrapsName,
			new Boolean(enableSNMPTraps).toString());
		properties.put(enableSMTPMessagesName,
			new Boolean(enableSMTPMessages).toString());
		properties.put(enableSchedulerName,
			new Boolean(enableScheduler).toString());
		properties.put(localeLanguageName,
			locale_language);
		properties.put(localeCountryName,
			locale_country);
	}
}
