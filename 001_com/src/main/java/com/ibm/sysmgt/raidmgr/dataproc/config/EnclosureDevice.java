package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyEnclosureAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.FRUdata;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;
import com.ibm.sysmgt.storage.api.VPDData;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>EnclosureDevice</code> provides a base model class from which
 * specific enclosure device types can derive. </p>
 *
 */

public abstract class EnclosureDevice extends PhysicalDevice implements Constants {
	static final long serialVersionUID = -321487907147130608L;

	// CIM classes
	public static final String
	CIM_CREATION_CLASS_NAME = "IBMPSG_EnclosureSAFTEDevice";
	public static final String
	CIM_FAN_CLASS_NAME = "IBMPSG_EnclosureFan";
	public static final String
	CIM_POWER_SUPPLY_CLASS_NAME = "IBMPSG_EnclosurePowerSupply";
	public static final String
	CIM_TEMPERATURE_CLASS_NAME = "IBMPSG_EnclosureTemperature";
	public static final String
	CIM_SAFTE_CHIP_CLASS_NAME = "IBMPSG_SAFTEChip";

	// Display headers

	private final String headers[] =
	{ JCRMUtil.getNLSString("infoEnclosureName"),
			JCRMUtil.getNLSString("infoPhysDriveValue") };
	// Components of this enclosures
	// -- vector of FRUData
	private Vector vFRUData;

	public static final int OK = 1;
	public static final int DEAD = 2;
	public static final int MISSING = 3;
	// Enclosure model identifiers
	public static final int UNSUPPORTED = 0;
	public static final int TIMPANI_10 = 10;
	public static final int TIMPANI_15 = 15;
	public static final int PIANO_1    = 200;
	public static final int PIANO_2    = 300;
	public static final int PIANO_3    = 400;

	private Vector vVPDData;
	private SafteStatus safteStatus; // SAF-TE current status
	private SafteConfig safteConfig; // SAF-TE current configuration
	private boolean isFRUDataValid = false; // VPD component data identificaion valid flag
	private boolean
	monitorEnable = false; // SAF-TE monitoring enabled flag
	private boolean
	eventEnable = false; // SAF-TE event notification enabled flag
	private boolean
	isResponding; 		// is the device alive and talking to us?
	private int
	enclosureID; // Unique enclosure id assigned by the device driver.

	/**
	 * Constructs a new <code>EnclosureDevice</code> instance.
	 *
	 * @param parentAdapter the <code>Adapter</code> to which the
	 * enclosure belongs. */
	public EnclosureDevice(Adapter parentAdapter, Channel parentChannel, int deviceID,
			SafteConfig safteConfig, SafteStatus safteStatus,
			String displayName, String vendor, String model,
			String serialNumber, boolean isResponding,
			int enclosureID, Vector vpdData, boolean validData,
			boolean saftEnabled, boolean eventsEnabled) {

		// The literals passed to the superclass are fixed for every enclosure.
		super(parentAdapter, parentChannel, deviceID, 3, displayName, vendor, model,
				serialNumber, 1, null);

		// Pass on the unique enclosure id
		this.enclosureID = enclosureID;
		this.isResponding = isResponding;
		this.isFRUDataValid = validData;
		this.safteConfig = safteConfig;
		this.safteStatus = safteStatus;
		this.vVPDData = vpdData;
		this.monitorEnable = saftEnabled;
		this.eventEnable = eventsEnabled;

		// Check the input
		if (this.vVPDData != null)
		{
			// Capacity is sized to the VPD count; the FRU vector can only end up the same size or
			// smaller.
			this.vFRUData = new Vector(vVPDData.size());
			int ix, pos;

			// loop thru the vpdData vector; entries not starting with a PN tag are skipped
			for (ix=0; ix< this.vVPDData.size(); ix++)
			{
				StringBuffer frupn = new StringBuffer();
				StringBuffer fruSerNum = new StringBuffer();
				StringBuffer fruVendor = new StringBuffer();
				StringBuffer fruDate = new StringBuffer();
				StringBuffer fruType = new StringBuffer();

				VPDData vpd = (VPDData)this.vVPDData.elementAt(ix);

				// Each VPD block is taken to start with a three-character tag; only blocks tagged
				// "PN " become FRU entries, and all other blocks are silently skipped.
				String idString = new String(vpd.caVendorSpecific, 0, 3);

				if ( idString.equals("PN ") )
				{
					FRUdata frud = new FRUdata();

					// PN - Part Number
					// skip past the PN tag
					for (pos = 3;
					vpd.caVendorSpecific[pos] != '\0';
					pos++)
						frupn.append(vpd.caVendorSpecific [pos]);
					frud.FRUpn = frupn.toString().trim();

					// SN - Serial Number.  The SN field is not
					// mandatory
					pos += 1; // skip one null
					idString = new String(vpd.caVendorSpecific, pos, 3);
					if ( idString.equals("SN ") )
					{
						pos += 3;
						for (;
						vpd.caVendorSpecific[pos] != '\0';
						pos++)
							fruSerNum.append(vpd.caVendorSpecific [pos]);
						frud.FRUserNum = fruSerNum.toString().trim();
						pos += 1; // skip one null
					}

					// VN - Vendor Name.  The VN field is not
					// mandatory
					idString = new String(vpd.caVendorSpecific, pos, 3);
					if ( idString.equals("VN ") )
					{
						pos += 3;
						for (;
						vpd.caVendorSpecific[pos] != '\0';
						pos++)
							fruVendor.append(vpd.caVendorSpecific [pos]);
						frud.FRUvendor = fruVendor.toString().trim();
						pos += 1; // skip one null
					}

					// DT - Date.  The DT field is not mandatory
					idString = new String(vpd.caVendorSpecific, pos, 3);
					if ( idString.equals("DT ") )
					{
						pos += 3;
						for (;
						vpd.caVendorSpecific[pos] != '\0';
						pos++)
							fruDate.append(vpd.caVendorSpecific [pos]);
						frud.FRUdate = fruDate.toString().trim();
						pos += 1; // skip one null
					}

					// FT - Fru Type. Again, not mandatory
					idString = new String(vpd.caVendorSpecific, pos, 3);
					if ( idString.equals("FT ") )
					{
						pos += 3;
						for (;
						vpd.caVendorSpecific[pos] != '\0';
						pos++)
							fruType.append(vpd.caVendorSpecific [pos]);
						frud.FRUtype = fruType.toString().trim();
					}

					// Finally, save the meat of the component VPD
					frud.FRUdataValid = true;
					// One parsed PN block is enough to mark the whole enclosure as having
					// component data.
					isFRUDataValid = true;

					// Add this FRU to the component vector
					this.vFRUData.addElement(frud);
				}
			}
		}
		else
		{
			// Initialize this.vVPDData and this.vFRUData to empty vectors
			this.vFRUData = new Vector(0);
			this.vVPDData = new Vector(0);
		}
	}

	/**
	 * Gets the localized key used to reference the type of device this is.
	 *
	 * @return a resource key to lookup the type of device this is.
	 */

	public final String getDeviceTypeKey() {
		// Look-and-feel 2 uses a different resource key for the device type.
		if (getLookAndFeel() == 2)
			return "ibisBackplaneProcessor";
		return "infoPhysDriveEnclosure";
	}

	/**
	 * Checks whether this <code>EnclosureDevice</code> instance aupports SAFTE
	 * identify. * <p>
	 *
	 * @return true if the instance supports SAFTE identify, false otherwise.
	 */
	public boolean supportsIdentify() {
		// The base class reports no identify support; subclasses override this to enable it.
		return false;
	}

	/**
	 * Returns a <code>SafteStatus</code> object containing the last retrieved
	 * enclosure status information (such as power supply, fan, and temperature
	 * status).
	 *
	 * @return A <code>SafteStatus</code> reference containing the last retrieved
	 * enclosure status information.
	 */
	public final SafteStatus getSafteStatus() {
		return safteStatus;
	}

	/**
	 * Returns a <code>SafteConfig</code> object containing the last retrieved
	 * enclosure configuration information (such as how many power supply, fans,
	 * and if temperature sensors are present).
	 *
	 * @return A <code>SafteConfig</code> reference containing the last retrieved
	 * enclosure configuration information.
	 */
	public final SafteConfig getSafteConfig() {
		return safteConfig;
	}

	/**
	 * Sets the last retrieved enclosure status information (such as power supply, fan, and
	 * temperature status).
	 *
	 * @param saftestat A <code>SafteStatus</code> reference containing the last retrieved
	 * enclosure status information.
	 */
	public final void setSafteStatus(SafteStatus saftestat) {
		safteStatus = saftestat;
	}

	/**
	 * Sets the last retrieved enclosure configuration information (such as how many power
	 * supply, fans, and if temperature sensors are present).
	 *
	 * @param saftecfg A <code>SafteConfig</code> reference containing the last retrieved
	 * enclosure configuration information.
	 */
	public final void setSafteConfig(SafteConfig saftecfg) {
		safteConfig = saftecfg;
	}

	/**
	 * Answer whether or not this enclosure device is responding.
	 *
	 * @return true if the device is currently responding.
	 */
	public final boolean isResponding() {
		return isResponding;
	}

	/**
	 * Answer the enclosure id for this EnclosureDevice.
	 *
	 * @return enclosureID
	 */
	public final int getEnclosureID() {
		return enclosureID;
	}

	/**
	 * Answer true if this EnclosureDevice has component data.
	 *
	 * @return true if this EnclosureDevice has component data.
	 */
	public final boolean isFRUdataValid() {
		return isFRUDataValid;
	}

	/**
	 * Answer true if this EnclosureDevice is enabled for monitoring.
	 *
	 * @return true if this EnclosureDevice is enabled for monitoring.
	 */
	public final boolean isMonitorEnabled() {
		return monitorEnable;
	}

	/**
	 * Answer if this EnclosureDevice is enabled for SAF-TE events.
	 *
	 * @return true if this EnclosureDevice has SAFT-E events enabled.
	 */
	public final boolean isEventEnabled() {
		return eventEnable;
	}

	/**
	 * Answer the number of fans for this EnclosureDevice.
	 *
	 * @return the number of fans for this EnclosureDevice.
	 */
	public int getFanCount() {
		// A missing configuration is reported as zero fans rather than as an error.
		return (safteConfig==null)? 0 : (int)safteConfig.sFanCount;
	}

	/**
	 * Answer the number of power supplies for this EnclosureDevice.
	 *
	 * @return the number of power supplies for this EnclosureDevice.
	 */
	public int getPowerSupplyCount() {
		return (safteConfig==null)? 0 : (int)safteConfig.sPowerSupplyCount;
	}

	/**
	 * Answer the vector of VPDData contained in this EnclosureDevice.
	 *
	 * @return the vector of VPDData contained in this EnclosureDevice
	 */
	@SuppressWarnings("unchecked")
	public Vector getVPDdata() {
		// A shallow copy is returned, so callers can change the list without affecting this
		// enclosure.
		return (Vector)vVPDData.clone();
	}

	/**
	 * Answer the vector of FRUData contained in this EnclosureDevice.
	 *
	 * @return the vector of FRUData contained in this EnclosureDevice
	 */
	@SuppressWarnings("unchecked")
	public Vector getFRUdata() {
		return (Vector)vFRUData.clone();
	}

	/**
	 * Answer the polled aggregation status of the fans in this
	 * EnclosureDevice (OK, DEAD, or MISSING).
	 *
	 * @return the polled aggregation status of the fans in this
	 * EnclosureDevice (OK, DEAD, or MISSING).
	 */
	public int getFanStatus() {

		// The result stays OK when the fan count is zero or no fan has a failure bit set.
		int fanStatus = OK; // INFO:  the meaning of OK vs. DEAD, MISSING is based on our assumption
		// that enclosures can be redoundant only if they have mulitple fans.
		int failCount = 0;

		// Do cheap comparison if no polling enabled yet (since poll queue may just not have
		// gotten to this enclosure yet when we're here asking if things are okay)
		if (safteStatus == null)
			return OK;

		// Bit 0x01 of a fan status byte is read as "missing" and bit 0x02 as "bad"; either one
		// counts that fan as failed.
		for(int ix=0; ix<safteConfig.sFanCount; ix++) {
			boolean fanMissing = (1 == (safteStatus.bFanStatus[ix] & 1));
			boolean fanBad     = (2 == (safteStatus.bFanStatus[ix] & 2));
			if (fanMissing | fanBad) {
				failCount++;
				// The aggregate result depends on how many fans have failed. With 3 fans, 1 or 2
				// failures give DEAD; only when all 3 have failed does it give MISSING. A
				// single-fan enclosure goes straight to MISSING on its first failure.
				fanStatus = (failCount < getFanCount()) ? DEAD : MISSING;
			}
		}
		return fanStatus;
	}

	/**
	 * Answer the polled status of one fan in this EnclosureDevice (OK, DEAD, or MISSING).
	 *
	 * @return the polled status of the specified fan in this EnclosureDevice (OK, DEAD,
	 * or MISSING).
	 */
	public int getFanStatus(int index) {

		int fanStatus;

		// Do cheap comparison if no polling enabled yet (since poll queue may just not have
		// gotten to this enclosure yet when we're here asking if things are okay)
		if (safteStatus == null)
			return OK;

		// An index outside the status array is reported as OK instead of throwing.
		try {
			boolean fanMissing = (1 == (safteStatus.bFanStatus[index] & 1));
			boolean fanBad     = (2 == (safteStatus.bFanStatus[index] & 2));
			fanStatus = (fanMissing) ? DEAD : ((fanBad) ? MISSING : OK);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Shouldn't happen -- will return default OK
			return OK;
		}
		return fanStatus;
	}

	/**
	 * Answer the polled aggregation status of the power supplies in this
	 * EnclosureDevice (OK, DEAD, or MISSING).
	 *
	 * @return the polled aggregation status of the power supplies in this
	 * EnclosureDevice (OK, DEAD, or MISSING).
	 */
	public int getPowerSupplyStatus() {

		int supplyStatus = OK;
		int failCount = 0;

		// Do cheap comparison if no polling enabled yet (since poll queue may just not have
		// gotten to this enclosure yet when we're here asking if things are okay)
		if (safteStatus == null)
			return OK;

		for(int ix=0; ix<safteConfig.sPowerSupplyCount; ix++) {
			// For power supplies the flags are bits 0x10 and 0x20, not the low bits that the fans
			// use.
			boolean suppMissing = (16 == (safteStatus.bPowerSupplyStatus[ix] & 0x10));
			boolean suppBad     = (32 == (safteStatus.bPowerSupplyStatus[ix] & 0x20));

			if (suppMissing | suppBad) {
				failCount++;
				// This uses the same counting rule as the fans. For example, with 2 supplies, one
				// failure gives DEAD and two failures give MISSING.
				supplyStatus = (failCount < getPowerSupplyCount()) ? DEAD : MISSING;
			}
		}
		return supplyStatus;
	}

	/**
	 * Answer the polled status of one power supply in this EnclosureDevice (OK, DEAD,
	 * or MISSING).
	 *
	 * @return the polled status of the specified power supply in this EnclosureDevice (OK,
	 * DEAD, or MISSING).
	 */
	public int getPowerSupplyStatus(int index) {

		int supplyStatus;

		// Do cheap comparison if no polling enabled yet (since poll queue may just not have
		// gotten to this enclosure yet when we're here asking if things are okay)
		if (safteStatus == null)
			return OK;

		try {
			boolean suppMissing = (16 == (safteStatus.bPowerSupplyStatus[index] & 0x10));
			boolean suppBad     = (32 == (safteStatus.bPowerSupplyStatus[index] & 0x20));
			supplyStatus        = (suppMissing) ? DEAD : ((suppBad) ? MISSING : OK);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Shouldn't happen -- will return default OK
			return OK;
		}
		return supplyStatus;
	}

	/**
	 * Answer the polled aggregation status of the temperature in this
	 * EnclosureDevice (OK or MISSING).
	 *
	 * @return the polled aggregation status of the temperature in this
	 * EnclosureDevice (OK or MISSING).
	 */
	public int getTemperatureStatus() {
		int temperatureStatus = OK;

		// Do cheap comparison if no polling enabled yet (since poll queue may just not have
		// gotten to this enclosure yet when we're here asking if things are okay)
		if (safteStatus == null)
			return OK;

		// Temperature has no DEAD level; either out-of-range flag being non-zero goes straight to
		// MISSING.
		if ((safteStatus.bTempOutOfRangeFlag1 > 0) || (safteStatus.bTempOutOfRangeFlag2 > 0)) {
			temperatureStatus = MISSING;
		}
		return temperatureStatus;
	}

	/**
	 * Updates the generic enclosure health status (OK, DEAD, or MISSING).
	 */
	public void updateOverallStatus(boolean force) {

		// If the device isn't responding, bomb it now
		if (!isResponding) {
			setOverallStatus(MISSING);
			return;
		}

		// When monitoring is disabled the enclosure shows OK even if stale status data is present.
		if (!this.monitorEnable || this.safteStatus == null) {
			setOverallStatus(OK);
			return;
		}

		int fStatus = getFanStatus();
		int pStatus = getPowerSupplyStatus();
		int tStatus = getTemperatureStatus();

		// MISSING from any component outranks DEAD, so one fully failed component decides the
		// overall state.
		if ( (fStatus == MISSING) || (pStatus == MISSING) || (tStatus == MISSING) ) {
			setOverallStatus(MISSING);
			return;
		}
		else if ((fStatus == DEAD) || (pStatus == DEAD)) {
			setOverallStatus(DEAD);
			return;
		} else {
			setOverallStatus(OK);
			return;
		}
	}

	/**
	 * Gets the actions supported by this <code>RaidObject</code> instance. This
	 * is useful for getting a list of actions for display in a popup menu in the
	 * user interface.
	 *
	 * @return the actions supported by this <code>RaidObject</code> instance.
	 */
	public Vector getActions() {
		// The action list is built once and cached through setActions; later calls return the same
		// vector.
		if (super.getActions() == null) {
			Vector actions = new Vector();
			actions.addElement(new HelpNowAction(this));
			// The NullAction acts as a separator between Help and the enclosure-specific actions
			// in the popup menu.
			actions.addElement(new NullAction());
			actions.addElement(new IdentifyEnclosureAction(this));
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
		}
		return super.getActions();
	}

	/**
	 * Gets the property set for this <code>RaidObject</code>. A
	 * <code>RaidObjectPropertySet</code> contains namevalue pairs of
	 * properties to be displayed for this <code>RaidObject</code>.
	 *
	 * @return a property set containing namevalue pairs of properties to be
	 * displayed for this <code>RaidObject</code>
	 */
	public RaidObjectPropertySet getPhysicalDevicePropertySet() {

		// Create a property set and add some groups
		RaidObjectPropertySet propSet = new RaidObjectPropertySet(getDisplayName(), "l_chip.gif");
		RaidObjectPropertyGroup productGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("product"));
		RaidObjectPropertyGroup locationGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("location"));
		RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
		propSet.addGroup(productGroup);
		propSet.addGroup(locationGroup);
		propSet.addGroup(statusGroup);

		propSet.setDisplayDataSetNames(getDisplayDataSetNames());

		// Device type
		productGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveType"),
				String.valueOf(JCRMUtil.getNLSString(getDeviceTypeKey())) });

		// Location -- Channel and SCSI ID
		locationGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveChannel"), getChannel().getDisplayID() });
		locationGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveScsiId"),
				getDisplayID() });

		// Status of the enclosure
		if (isMonitorEnabled()) {
			ToolTipString enclTipString = new ToolTipString("infoEnclStatus");
			switch (getOverallStatus()) {
			case OK:
				statusGroup.addElement(new Object[] { enclTipString, JCRMUtil.getNLSString("infoLogDriveOkay") });
				break;
			case DEAD:
				statusGroup.addElement(new Object[] { enclTipString,
						new StatusString(JCRMUtil.getNLSString("infoLogDriveCritical"), 2) });
				break;
			case MISSING:
				statusGroup.addElement(new Object[] { enclTipString,
						new StatusString(JCRMUtil.getNLSString("infoEnclFatal"), 3) });
				break;
			default:
				statusGroup.addElement(new Object[] { enclTipString, JCRMUtil.getNLSString("infoLogDriveOkay") });
				break;
			}

			// Add fan, PSU, and temperature status, but only if the device is responding
			if (isResponding() && safteStatus != null) {
				int ix;
				for (ix=0; ix<safteConfig.sFanCount; ix++) {
					// Fan and supply numbers are shown 1-based, so array index 0 is displayed as
					// fan 1.
					Object[] fanContext = { new Integer(ix+1) };
					ToolTipString fanToolTip = new ToolTipString("infoEnclFanStatus", fanContext);
					fanToolTip.setDisplayIconFilename("s_fan.gif");
					// This matches whole byte values: 0, 1 and 2 are the only single-flag states
					// with their own text. Any combination of flags falls through to "unknown".
					switch (safteStatus.bFanStatus[ix]) {
					case 0:
						statusGroup.addElement(new Object[] { fanToolTip, JCRMUtil.getNLSString("infoEnclOk") });
						break;
					case 1:
						statusGroup.addElement(new Object[] { fanToolTip,
								new StatusString(JCRMUtil.getNLSString("infoEnclMalfunction"), 3) });
						break;
					case 2:
						statusGroup.addElement(new Object[] { fanToolTip,
								new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"), 2) });
						break;
					default:
						statusGroup.addElement(new Object[] { fanToolTip,
								JCRMUtil.getNLSString("infoEnclUnknownState") });
						break;
					}
				}
				for (ix=0; ix<safteConfig.sPowerSupplyCount; ix++) {
					Object[] psuContext = { new Integer(ix+1) };
					ToolTipString psuToolTip = new ToolTipString("infoEnclPowerStatus", psuContext);
					psuToolTip.setDisplayIconFilename("s_power.gif");
					// The power supply bytes use 0x10 and 0x20 (16 and 32), the same bits tested
					// in getPowerSupplyStatus.
					switch (safteStatus.bPowerSupplyStatus[ix]) {
					case 0:
						statusGroup.addElement(new Object[] { psuToolTip, JCRMUtil.getNLSString("infoEnclOk") });
						break;
					case 16:
						statusGroup.addElement(new Object[] { psuToolTip,
								new StatusString(JCRMUtil.getNLSString("infoEnclMalfunction"), 3) });
						break;
					case 32:
						statusGroup.addElement(new Object[] { psuToolTip,
								new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"), 2) });
						break;
					default:
						statusGroup.addElement(new Object[] { psuToolTip,
								JCRMUtil.getNLSString("infoEnclUnknownState") });
						break;
					}
				}
				ToolTipString tempToolTip = new ToolTipString("infoEnclTempStatus");
				tempToolTip.setDisplayIconFilename("s_temp.gif");
				statusGroup.addElement(new Object[] { tempToolTip, ((safteStatus.bTempOutOfRangeFlag1 == 0) &&
						(safteStatus.bTempOutOfRangeFlag2 == 0)) ?
								new StatusString(JCRMUtil.getNLSString("infoTempNormal")) :
									new StatusString(JCRMUtil.getNLSString("infoTempAbnormal"), 3) });

				// And finally, add the enclosure ID if valid
				if (getEnclosureID() >= 0)
					locationGroup.addElement(new Object[] { new ToolTipString("infoEnclId"),
							String.valueOf(getEnclosureID()) });
			}
		}

		productGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveVendor"),
				getVendor().equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getVendor() });

		// Model information (shown as unknown if not set)
		productGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveModel"),
				getModel().equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getModel() });

		// Suppress display of serial number if not set
		if (!getSerialNumber().equals(""))
			productGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveSerial"),
					getSerialNumber() });

		// Firmware level
		productGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveFirmware"),
				getFirmwareLevel() });

		// If the enclosure const'r determined this enclosure has valid
		// components -- add the part number information
		if (isFRUdataValid() && vFRUData != null)
		{
			Enumeration fruEnum = vFRUData.elements();
			while (fruEnum.hasMoreElements())
			{
				FRUdata fruData = (FRUdata) fruEnum.nextElement();
				if (fruData.isFRUDataValid())
				{
					// A blank pair of cells separates each FRU block in the display.
					productGroup.addElement(new String[] {" ", " "});

					productGroup.addElement(new Object[] { new ToolTipString("infoElementFRUType"),
							String.valueOf(fruData.FRUtype) });

					productGroup.addElement(new Object[] { new ToolTipString("infoElementFRUName"),
							String.valueOf(fruData.FRUvendor) });

					productGroup.addElement(new Object[] { new ToolTipString("infoElementDate"),
							String.valueOf(fruData.FRUdate) });

					productGroup.addElement(new Object[] { new ToolTipString("infoElementPartNum"),
							String.valueOf(fruData.FRUpn.toUpperCase()) });

					productGroup.addElement(new Object[] { new ToolTipString("infoElementSerNum"),
							String.valueOf(fruData.FRUserNum.toUpperCase()) });
				}
			}
		}

		return propSet;
	}

	public String[] getDisplayDataSetNames() {
		return new String[] { JCRMUtil.getNLSString("infoEnclosureName"),
				JCRMUtil.getNLSString("infoEnclosureValue")
		};
	}

	public String[] getDisplayDataSetToolTips() {
		return new String[] { JCRMUtil.getNLSString("TTinfoEnclosureName"),
				JCRMUtil.getNLSString("TTinfoEnclosureValue")
		};
	}

	/**
	 * Look-and-feel 2 uses a single fixed icon regardless of status; otherwise the icon follows
	 * the overall status.
	 */
	public String getDisplayIconFilename() {
		if (getLookAndFeel() == 2)
			return "ibis/icon-processor.gif";
		switch (getOverallStatus()) {
		case DEAD:
			return "s_proc2.gif";
		case MISSING:
			return "s_proc3.gif";
		case OK:
		default:
			return "s_proc.gif";
		}
	}

	/**
	 * Returns a displayable string for the vendor of this <code>PhysicalDevice</code>
	 * instance.
	 *
	 * @return a displayable string for the vendor of this <code>PhysicalDevice</code>
	 * instance.
	 */
	public Object getDisplayVendorString() {
		return (getVendor().equals("")) ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown")
				: getVendor();
	}

	/**
	 * Gets the base portion for the help entry for this RaidObject.
	 *
	 * @return base purtion of the help context for this RaidObject.
	 */
	public String getHelpContext() {
		return "helpEnclosureDevice";
	}
	/**
	 * Generates an XML descriptor for this physical device object.
	 * @return an XML structure representing this physical device.
	 */
	public String toXML(boolean includeDTD, boolean includeExtended) {
		StringBuffer xml = new StringBuffer();
		if(includeDTD)
			xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
		// The XML output is always an empty ENCLOSURE element; includeExtended has no effect.
		xml.append("<ENCLOSURE/>").append(SEP);
		return xml.toString();
	}

	/**
	 * Compares this <code>EnclosureDevice</code> instance with the specified
	 * object to determine if they are equal. To be equal, the specified object
	 * must also be equal in the super class and contain the same enclosure id.
	 *
	 * @param obj the object to compare this <code>EnclosureDevice</code> to
	 * @return <code>true</code> if the objects are equal
	 */
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (!super.equals(obj))
			return false;

		// This cast relies on super.equals having already rejected objects of other classes.
		EnclosureDevice test = (EnclosureDevice) obj;

		if (this.enclosureID != test.enclosureID)
			return false;

		return true;
	}

	/**
	 * Generates a hash code for this <code>EnclosureDevice</code> instance. The
	 * hash code is computed from the hash code of the super class and the
	 * enclosureID.
	 *
	 * @return the hash code for this <code>EnclosureDevice</code>
	 */
	public int hashCode() {

		int result = 0;
		result = super.hashCode();
		// The enclosure id is mixed into the superclass hash so that hashCode stays consistent
		// with equals. For example, a super hash of 7 with enclosureID 4 gives 101*7+4 = 711.
		result = 101 * result + enclosureID;
		return result;
	}

	/** Generates a <code>String</code> representation of this <code>
	 * EnclosureDevice</code> object.
	 *
	 * @return a String representation for this enclosure.
	 */
	public String toString() {

		return super.toString() + " : enclosureID=" + enclosureID;
	}

    public CIMInstance createCIMInstance(CIMInstance inst)
    {
		inst.setProperty("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		inst.setProperty("SystemCreationClassName",
						 new CIMValue(CIMUtil.getSystemCreationClassName()));
		inst.setProperty("SystemName", new CIMValue(JCRMNet.getHostname()));
		// The device ID is built from the adapter, the channel and getDeviceID, not from
		// enclosureID. The same string must be produced wherever this enclosure's object path is
		// rebuilt.
		inst.setProperty("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
								+ getAdapter().getDisplayID() + ":ChannelID:"
								+ getChannel().getDisplayID() + ":EnclosureID:"
								+ getDeviceID() + ":Enclosure")));
		inst.setProperty("ControllerID", new CIMValue(new String(getAdapter().getDisplayID())));
		inst.setProperty("ChannelID", new CIMValue(new String(getChannel().getDisplayID())));
		inst.setProperty("EnclosureID", new CIMValue(new String(Integer.toString(getDeviceID()))));

		int status = getOverallStatus();
		// Any status other than OK, DEAD or MISSING is published as the localized "unknown"
		// string.
		String cimStatus = JCRMUtil.getNLSString("cimUnknown");
		switch (status) {
		case EnclosureDevice.OK:
			cimStatus = JCRMUtil.getNLSString("cimOK");
			break;
		case EnclosureDevice.DEAD:
			cimStatus = JCRMUtil.getNLSString("cimDegraded");
			break;
		case EnclosureDevice.MISSING:
			cimStatus = JCRMUtil.getNLSString("cimNonRecover");
			break;
		default:
			break;
		}

		inst.setProperty("ProtocolSupported",
						 new CIMValue(new UnsignedInt16(9)));
		inst.setProperty("FirmwareLevel",
						 new CIMValue(getFirmwareLevel()));
		inst.setProperty("Status",
						 new CIMValue(cimStatus));

		return inst;
   }

    public CIMInstance createCIMFanInstance(CIMInstance inst, int index)
    {
		inst.setProperty("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		inst.setProperty("SystemCreationClassName",
						 new CIMValue(CIMUtil.getSystemCreationClassName()));
		inst.setProperty("SystemName", new CIMValue(JCRMNet.getHostname()));
		inst.setProperty("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
								+ getAdapter().getDisplayID() + ":ChannelID:"
								+ getChannel().getDisplayID() + ":EnclosureID:"
								+ getDeviceID() + ":FanID:"
								+ new String(Integer.toString(index + 1)) + ":EnclosureFan")));
		inst.setProperty("ControllerID", new CIMValue(new String(getAdapter().getDisplayID())));
		inst.setProperty("ChannelID", new CIMValue(new String(getChannel().getDisplayID())));
		inst.setProperty("EnclosureID", new CIMValue(new String(Integer.toString(getDeviceID()))));
		inst.setProperty("FanID", new CIMValue(new String(Integer.toString(index + 1))));
		int fanStatus = getFanStatus(index);
		// The availability defaults to 2 for any status that has no mapping; OK maps to 3, DEAD to
		// 8 and MISSING to 11.
		int availability = 2;
		switch (fanStatus) {
			case OK:
				availability = 3;
				break;
			case DEAD:
				availability = 8;
				break;
			case MISSING:
				availability = 11;
				break;
			default:
				break;
		}
		inst.setProperty("Availability", new CIMValue(new UnsignedInt16(availability)));
		return inst;
    }

    public CIMInstance createCIMPowerSupplyInstance(CIMInstance inst, int index)
    {
		inst.setProperty("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		inst.setProperty("SystemCreationClassName",
						 new CIMValue(CIMUtil.getSystemCreationClassName()));
		inst.setProperty("SystemName", new CIMValue(JCRMNet.getHostname()));
		inst.setProperty("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
								+ getAdapter().getDisplayID() + ":ChannelID:"
								+ getChannel().getDisplayID() + ":EnclosureID:"
								+ getDeviceID() + ":PowerSupplyID:"
								+ new String(Integer.toString(index + 1)) + ":EnclosurePowerSupply")));
		inst.setProperty("ControllerID", new CIMValue(new String(getAdapter().getDisplayID())));
		inst.setProperty("ChannelID", new CIMValue(new String(getChannel().getDisplayID())));
		inst.setProperty("EnclosureID", new CIMValue(new String(Integer.toString(getDeviceID()))));
		inst.setProperty("PowerSupplyID", new CIMValue(new String(Integer.toString(index + 1))));
		int powerStatus = getPowerSupplyStatus(index);
		int availability = 2;
		switch (powerStatus) {
			case OK:
				availability = 3;
				break;
			case DEAD:
				availability = 8;
				break;
			case MISSING:
				availability = 11;
				break;
			default:
				break;
		}
		inst.setProperty("Availability", new CIMValue(new UnsignedInt16(availability)));
		return inst;
    }

    public CIMInstance createCIMTemperatureInstance(CIMInstance inst)
    {
		inst.setProperty("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		inst.setProperty("SystemCreationClassName",
						 new CIMValue(CIMUtil.getSystemCreationClassName()));
		inst.setProperty("SystemName", new CIMValue(JCRMNet.getHostname()));
		inst.setProperty("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
								+ getAdapter().getDisplayID() + ":ChannelID:"
								+ getChannel().getDisplayID() + ":EnclosureID:"
								+ getDeviceID() + ":TemperatureID:"
								+ new String(Integer.toString(1)) + ":EnclosureTemperature")));
		inst.setProperty("ControllerID", new CIMValue(new String(getAdapter().getDisplayID())));
		inst.setProperty("ChannelID", new CIMValue(new String(getChannel().getDisplayID())));
		inst.setProperty("EnclosureID", new CIMValue(new String(Integer.toString(getDeviceID()))));
		inst.setProperty("TemperatureID", new CIMValue(new String(Integer.toString(1))));


		Vector possible = new Vector();
		possible.addElement(JCRMUtil.getNLSString("infoTempNormal"));
		possible.addElement(JCRMUtil.getNLSString("infoTempAbnormal"));
		inst.setProperty("PossibleStates",
						 new CIMValue(possible, CIMDataType.getPredefinedType(22)));

		int tempStatus = getTemperatureStatus();
		if (tempStatus == OK) {
			inst.setProperty("CurrentState",
							 new CIMValue(JCRMUtil.getNLSString("infoTempNormal")));
		}
		else {
			inst.setProperty("CurrentState",
							 new CIMValue(JCRMUtil.getNLSString("infoTempAbnormal")));
		}

		return inst;
    }

    public CIMInstance createCIMSAFTEChipInstance(CIMInstance inst)
    {
		// The SAFTE chip instance is keyed only by Tag. The Tag string has to match the one built
		// in createRealizesSAFTEChipAssociation.
		inst.setProperty("CreationClassName", new CIMValue(CIM_SAFTE_CHIP_CLASS_NAME));
		inst.setProperty("Tag", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
								+ getAdapter().getDisplayID() + ":ChannelID:"
								+ getChannel().getDisplayID() + ":EnclosureID:"
								+ getDeviceID() + ":SAFTE")));
		inst.setProperty("Manufacturer", new CIMValue(getVendor()));
        inst.setProperty("Model", new CIMValue(new String(getModel())));
		inst.setProperty("SerialNumber", new CIMValue(new String(getSerialNumber())));
		inst.setProperty("Removable", new CIMValue(new Boolean(false)));
		return inst;
	}

    public CIMInstance createRealizesSAFTEChipAssociation(CIMInstance inst)
    {
		// The enclosure path is rebuilt here with the same keys as getCIMObjectPath; both must
		// stay in step.
		CIMObjectPath enclosurePath = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		enclosurePath.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		enclosurePath.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
		enclosurePath.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
		enclosurePath.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
															+ getAdapter().getDisplayID() + ":ChannelID:"
															+ getChannel().getDisplayID() + ":EnclosureID:"
															+ getDeviceID() + ":Enclosure")));
		inst.setProperty("Antecedent", new CIMValue(enclosurePath));
		CIMObjectPath saftePath = new CIMObjectPath(CIM_SAFTE_CHIP_CLASS_NAME);
		saftePath.addKey("CreationClassName", new CIMValue(CIM_SAFTE_CHIP_CLASS_NAME));
		saftePath.addKey("Tag", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
															+ getAdapter().getDisplayID() + ":ChannelID:"
															+ getChannel().getDisplayID() + ":EnclosureID:"
															+ getDeviceID() + ":SAFTE")));
		inst.setProperty("Dependent", new CIMValue(saftePath));
		return inst;
	}

    public CIMObjectPath getCIMObjectPath() {
		CIMObjectPath enclosurePath = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		enclosurePath.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		enclosurePath.addKey("SystemCreationClassName",
							 new CIMValue(CIMUtil.getSystemCreationClassName()));
		enclosurePath.addKey("SystemName",
							 new CIMValue(JCRMNet.getHostname()));
		enclosurePath.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
															+ getAdapter().getDisplayID() + ":ChannelID:"
															+ getChannel().getDisplayID() + ":EnclosureID:"
															+ getDeviceID() + ":Enclosure")));

		return enclosurePath;
	}

    public CIMInstance createAssociatedEnclosureFanAssociation(CIMInstance inst, int index)
    {
		// Fan path
		CIMObjectPath fanPath = new CIMObjectPath(CIM_FAN_CLASS_NAME);
		// The fan path uses the fan class for the path but the enclosure class for its
		// CreationClassName key, the same value createCIMFanInstance stores.
		fanPath.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		fanPath.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
		fanPath.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
		fanPath.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
														+ getAdapter().getDisplayID() + ":ChannelID:"
														+ getChannel().getDisplayID() + ":EnclosureID:"
														+ getDeviceID() + ":FanID:"
														+ new String(Integer.toString(index + 1))
														+ ":EnclosureFan")));
		inst.setProperty("Antecedent", new CIMValue(fanPath));
		inst.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
		return inst;
	}

    public CIMInstance createAssociatedEnclosurePowerSupplyAssociation(CIMInstance inst, int index)
    {
		// Power supply path
		CIMObjectPath powerSupplyPath = new CIMObjectPath(CIM_POWER_SUPPLY_CLASS_NAME);
		// The CreationClassName key matches the one set in createCIMPowerSupplyInstance, so the
		// association resolves to that instance.
		powerSupplyPath.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		powerSupplyPath.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
		powerSupplyPath.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
		powerSupplyPath.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
																+ getAdapter().getDisplayID() + ":ChannelID:"
																+ getChannel().getDisplayID() + ":EnclosureID:"
																+ getDeviceID() + ":PowerSupplyID:"
																+ new String(Integer.toString(index + 1))
																+ ":EnclosurePowerSupply")));
		inst.setProperty("Antecedent", new CIMValue(powerSupplyPath));
		inst.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
		return inst;
	}

    public CIMInstance createAssociatedEnclosureTemperatureAssociation(CIMInstance inst)
    {
		// Temperature path
		CIMObjectPath temperaturePath = new CIMObjectPath(CIM_TEMPERATURE_CLASS_NAME);
		// The key values mirror createCIMTemperatureInstance, including the fixed temperature ID
		// of 1.
		temperaturePath.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
		temperaturePath.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
		temperaturePath.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
		temperaturePath.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
																+ getAdapter().getDisplayID() + ":ChannelID:"
																+ getChannel().getDisplayID() + ":EnclosureID:"
																+ getDeviceID() + ":TemperatureID:"
																+ new String(Integer.toString(1))
																+ ":EnclosureTemperature")));
		inst.setProperty("Antecedent", new CIMValue(temperaturePath));
		inst.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
		return inst;
	}


}
