/*
 * Describes one detected device by keyword and type code, and looks up a localized display text
 * for the keyword in the SysCfg resource bundle for the default locale.
 */
package com.ibm.nsi.hardware;

import java.util.Locale;
import java.util.ResourceBundle;

public class Device {

	protected String DeviceKeyword;
	protected String DeviceText;
	protected int DeviceType;

	public static final int OTHER_DEVICE = 0;
	public static final int DASD_DEVICE = 1;
	public static final int NETWORK_DEVICE = 2;
	public static final int SYSTEM_DEVICE = 3;
	public static final int VIDEO_DEVICE = 4;
	public static final int SERVICE_PROCESSOR_DEVICE = 5;

	/**
	 * Indexed by the type constants above, so getDeviceTypeName(DASD_DEVICE) returns "DASD"; an
	 * index outside 0 to 5 throws.
	 */
	static final String[] deviceTypes = { "OTHER", "DASD", "NETWORK",
			"SYSTEM", "VIDEO", "Service_Processor" };

	public Device(String keyword, int deviceType) {
		DeviceKeyword = keyword;
		DeviceType = deviceType;
		try {
			ResourceBundle resources = ResourceBundle.getBundle(
					"com/ibm/nsi/hardware/resources/LocaleSpecific/SysCfg",
					Locale.getDefault());
			// A missing bundle or keyword leaves the text as a single space instead of failing the
			// constructor.
			DeviceText = resources.getString(DeviceKeyword);
		} catch (Exception ex) {
			DeviceText = " ";
		}
	}

	public int GetDeviceType() {

		return DeviceType;
	}

	public String GetDeviceKeyword() {

		return DeviceKeyword;
	}

	public String getDeviceTypeName(int typeIndex) {

		return deviceTypes[typeIndex];
	}

	public String getDeviceText() {
		return DeviceText;
	}
}
