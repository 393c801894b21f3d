/*
 * Holds the data for one adapter. Identity and current code levels are fixed at construction,
 * while the wizard later sets code images, new levels and update or erase flags. setUpdate and
 * setErase derive flash_status from those flags; setUpdateStatus sets it directly during flashing.
 * getUpdateStatus and getUpdateColor then map the status string, the support flags and
 * flash_status, checked in the same priority order, to localized text and a colour.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;

public
class FlashManController
implements FlashManConstants
{
	private final int ID;
	private final int slot;
	private final String type;
	private final String status;
	private final String bios_level;
	private final String firmware_level;
	private final String bootblock_level;
	private final boolean efi_aware;
	/**
	 * Per-brick requests: any one of these that is true makes setUpdate or setErase report
	 * PENDING.
	 */
	private boolean update_bios = false;
	private boolean update_firmware = false;
	private boolean update_bootblock = false;
	private boolean update_non_efi_firmware = false;
	private boolean erase_bios = false;
	/**
	 * Once set, this flag stays set; see setResetBeforeUpdate.
	 */
	private boolean reset_before_bios_update = false;
	private String bios_image;
	private String firmware_image;
	private String bootblock_image;
	private String non_efi_firmware_image;
	private String new_bios_level;
	private String new_firmware_level;
	private String new_bootblock_level;
	private boolean unsupported = false;
	private boolean unknown = false;
	/**
	 * flash_status holds a flash state and flash_type holds a brick type. flash_type starts at
	 * NO_FLASH (0), which matches no brick type, so it produces empty text.
	 */
	private int flash_status = NO_FLASH;
	private int flash_type = NO_FLASH;
	private Color status_color;
	/**
	 * RGB (0, 127, 0), used for healthy and completed states.
	 */
	private static Color darkGreen = new Color(0x0,0x7f,0x0);

	public
	FlashManController(int ID, String type, String status,
		String bios_level, String firmware_level, String bootblock_level,
		int slot, boolean efi_aware)
	{
		this.ID = ID;
		this.type = type;
		this.status = status;
		this.bios_level = bios_level;
		this.firmware_level = firmware_level;
		this.bootblock_level = bootblock_level;
		this.slot = slot;
		this.efi_aware = efi_aware;
		// Any '?' in the type marks the adapter unknown, which blocks erasing and shows the
		// unknown status text.
		if (type.indexOf("?") >= 0) {
			this.unknown = true;
		}
	}

	public int
	getID()
	{
		return ID;
	}

	public int
	getSlot()
	{
		return slot;
	}

	public String
	getType()
	{
		return type;
	}

	public String
	getStatus()
	{
		return status;
	}

	public boolean
	hasBIOS()
	{
		// An empty level, "0.00.00", or any level containing '?' counts as no BIOS. For example,
		// "0.00.00" returns false and "1.02.03" returns true.
		if (bios_level.equals("") ||
			bios_level.equals("0.00.00") ||
			bios_level.indexOf("?") >= 0) {
			return false;
		}
		return true;
	}

	public boolean
	isDL()
	{
		// The prefix check ignores case, so a status beginning "dl" also counts.
		if (status.toUpperCase().startsWith("DL")) {
			return true;
		}
		return false;
	}

	public boolean
	supportsEFI()
	{
		// This depends only on a non-EFI firmware image having been passed to setCodeImages, not
		// on efi_aware. It returns false before setCodeImages is called or when that image is
		// empty.
		if (non_efi_firmware_image == null || non_efi_firmware_image.length() <= 0) {
			return false;
		}
		return true;
	}

	public boolean
	isEFIAware()
	{
		return efi_aware;
	}

	public String
	getCodeLevel(int brickType)
	{
		// NON_EFI_FIRMWARE has no current level stored, so it and any unknown code return "".
		switch (brickType) {
		case BIOS:
			return bios_level;
		case FIRMWARE:
			return firmware_level;
		case BOOTBLOCK:
			return bootblock_level;
		default:
			return "";
		}
	}

	public boolean
	getUpdate(int brickType)
	{
		switch (brickType) {
		case BIOS:
			return update_bios;
		case FIRMWARE:
			return update_firmware;
		case BOOTBLOCK:
			return update_bootblock;
		case NON_EFI_FIRMWARE:
			return update_non_efi_firmware;
		default:
			return false;
		}
	}

	public boolean
	getAnyUpdate()
	{
		// erase_bios is counted here as well, so a pending BIOS erase alone makes this true.
		return update_bios || update_firmware || update_bootblock || erase_bios || update_non_efi_firmware;
	}

	public void
	setUpdate(int brickType, boolean value)
	{
		switch (brickType) {
		case BIOS:
			update_bios = value;
			break;
		case FIRMWARE:
			update_firmware = value;
			break;
		case BOOTBLOCK:
			update_bootblock = value;
			break;
		case NON_EFI_FIRMWARE:
			update_non_efi_firmware = value;
			break;
		default:
			break;
		}

		// flash_status is recomputed after every change and replaces whatever setUpdateStatus last
		// stored. Clearing the last flag returns the status to NO_FLASH.
		if (getAnyUpdate() ||
			getAnyErasure()) {
			flash_status = PENDING;
		} else {
			flash_status = NO_FLASH;
		}
	}

	public void
	cancelUpdates()
	{
		// Only the update flags are cleared. erase_bios, the reset flag and flash_status keep
		// their values until setUpdate or setErase recomputes the status.
		update_bios = false;
		update_firmware = false;
		update_bootblock = false;
		update_non_efi_firmware = false;
	}

	public void
	setErase(int brickType, boolean value)
	{
		// Only BIOS can be marked for erasure; other brick codes change nothing but still
		// recompute flash_status.
		switch (brickType) {
		case BIOS:
			erase_bios = value;
			break;
		default:
			break;
		}

		if (getAnyUpdate() ||
			getAnyErasure()) {
			flash_status = PENDING;
		} else {
			flash_status = NO_FLASH;
		}
	}

	public boolean
	getErase(int brickType)
	{
		switch (brickType) {
		case BIOS:
			return erase_bios;
		default:
			return false;
		}
	}

	public boolean
	getAnyErasure()
	{
		return erase_bios;
	}

	public void
	setResetBeforeUpdate(int brickType, boolean value)
	{
		switch (brickType) {
		case BIOS:
			// OR-assignment makes the flag sticky: passing true sets it, and passing false never
			// clears it.
			reset_before_bios_update |= value;
			break;
		default:
			break;
		}
	}

	public boolean
	getResetBeforeUpdate(int brickType)
	{
		switch (brickType) {
		case BIOS:
			return reset_before_bios_update;
		default:
			return false;
		}
	}

	public String
	getCodeImage(int brickType)
	{
		// The image fields stay null until setCodeImages runs; only unknown codes return "".
		switch (brickType) {
		case BIOS:
			return bios_image;
		case FIRMWARE:
			return firmware_image;
		case BOOTBLOCK:
			return bootblock_image;
		case NON_EFI_FIRMWARE:
			return non_efi_firmware_image;
		default:
			return "";
		}
	}

	public void
	setCodeImages(String bios, String firmware, String bootblock, String non_efi_firmware)
	{
		bios_image = bios;
		firmware_image = firmware;
		bootblock_image = bootblock;
		non_efi_firmware_image = non_efi_firmware;
	}

	public void
	setNewCodeLevels(String new_bios, String new_firmware, String new_bootblock)
	{
		new_bios_level = new_bios;
		new_firmware_level = new_firmware;
		new_bootblock_level = new_bootblock;
	}

	public String
	getNewCodeLevel(int brickType)
	{
		// These stay null until setNewCodeLevels runs.
		switch (brickType) {
		case BIOS:
			return new_bios_level;
		case FIRMWARE:
			return new_firmware_level;
		case BOOTBLOCK:
			return new_bootblock_level;
		default:
			return "";
		}
	}

	public void
	setUnsupported(boolean value)
	{
		this.unsupported = value;
	}

	public boolean
	getUnsupported()
	{
		return unsupported;
	}

	public boolean
	isUnknown()
	{
		return unknown;
	}

	public boolean canErase(int brickType) {

		// brickType is not consulted. Erasing is refused when the status starts with "DIS" or
		// "BAD" in any case, or when the type is unknown.
		if (getStatus().toUpperCase().startsWith("DIS") ||
			getStatus().toUpperCase().startsWith("BAD") ||
			isUnknown()) {
			return false;
		}

		return true;
	}

	public Color
	getUpdateColor()
	{
		// Take care of complicated cases first.
		if (status.toUpperCase().startsWith("BAD")) {
			return Color.red;
		}

		if (status.toUpperCase().startsWith("DIS")) {
			return Color.black;
		}

		if (unsupported) {
			return Color.black;
		}

		if (unknown) {
			return Color.black;
		}

		if (flash_status == PENDING) {
			return Color.black;
		}

		if (flash_status == IN_PROGRESS) {
			return Color.black;
		}

		if (flash_status == ERASING) {
			return Color.black;
		}

		if (flash_status == CLEARING) {
			return Color.black;
		}

		if (flash_status == RESETTING) {
			return Color.black;
		}

		if (flash_status == COMPLETE) {
			return darkGreen;
		}

		if (flash_status == FAILED) {
			return Color.red;
		}

		// NO_FLASH and any unlisted flash_status value fall through to dark green.
		return darkGreen;
	}

	public String
	getUpdateStatus()
	{
		if (status.toUpperCase().startsWith("BAD")) {
			return JCRMUtil.getNLSString("flashManBad");
		}

		if (status.toUpperCase().startsWith("DIS")) {
			return JCRMUtil.getNLSString("flashManDisabled");
		}

		if (unsupported) {
			return JCRMUtil.getNLSString("flashManUnsupported");
		}

		if (unknown) {
			return JCRMUtil.getNLSString("flashManUnknown");
		}

		if (flash_status == PENDING) {
			return JCRMUtil.getNLSString("flashManUpdate");
		}

		if (flash_status == IN_PROGRESS) {
			// Text during flashing depends on flash_type. FIRMWARE and NON_EFI_FIRMWARE share one
			// message, and a flash_type left at NO_FLASH gives an empty string.
			switch(flash_type) {
			case BIOS:
				return JCRMUtil.getNLSString("flashManBios");
			case FIRMWARE:
			case NON_EFI_FIRMWARE:
				return JCRMUtil.getNLSString("flashManFirmware");
			case BOOTBLOCK:
				return JCRMUtil.getNLSString("flashManBootblock");
			default:
				return new String("");
			}
		}

		if (flash_status == ERASING) {
			// Only BIOS erasure has a message.
			switch(flash_type) {
			case BIOS:
				return JCRMUtil.getNLSString("flashManBiosErasing");
			default:
				return new String("");
			}
		}

		if (flash_status == RESETTING) {
			return JCRMUtil.getNLSString("flashManResetting");
		}

		if (flash_status == CLEARING) {
			return JCRMUtil.getNLSString("flashManClearingEventLogs");
		}

		if (flash_status == COMPLETE) {
			return JCRMUtil.getNLSString("flashManSuccessful");
		}

		if (flash_status == FAILED) {
			return JCRMUtil.getNLSString("flashManFailed");
		}

		// Reached for NO_FLASH and for any value not handled above.
		return JCRMUtil.getNLSString("flashManOK");
	}

	public void
	setUpdateStatus(int status, int type)
	{
		// Values are stored unchecked, and the next setUpdate or setErase call overwrites
		// flash_status.
		flash_status = status;
		flash_type = type;
	}

	public String
	toString()
	{
		// Space-separated fields, e.g. ID 1, type X, status OK, levels 1.0, 2.0 and 3.0, slot 2,
		// EFI-aware, give "1 X OK 1.0 2.0 3.0 slot 2 efi:true".
		return new String(ID
			+ " " + type
			+ " " + status 
			+ " " + bios_level
			+ " " + firmware_level
			+ " " + bootblock_level
			+ " slot " + slot
			+ " efi:" + efi_aware);
	}

	public boolean
	flashesBios()
	{
		// Exactly seven type strings return false, compared with exact, case-sensitive matches.
		// Every other type returns true, including unknown ones containing '?'.
		if (type.equals("ServeRAID")) {
			return false;
		}
		else if (type.equals("ServeRAID1C1")) {
			return false;
		}
		else if (type.equals("ServeRAID II")) {
			return false;
		}
		else if (type.equals("ServeRAID2C2")) {
			return false;
		}
		else if (type.equals("ServeRAID-3H")) {
			return false;
		}
		else if (type.equals("ServeRAID-3L")) {
			return false;
		}
		else if (type.equals("ServeRAID-4H")) {
			return false;
		}
		else {
			return true;
		}
	}
}
