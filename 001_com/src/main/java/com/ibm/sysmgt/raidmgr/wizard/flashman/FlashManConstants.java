/*
 * Shared int codes. Brick types choose which code image or level a controller call refers to,
 * flash states drive status text and colour, and the timing values, log name and process exit
 * codes are collected here too.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

public interface FlashManConstants {
	static final int BIOS = 1;
	static final int FIRMWARE = 2;
	static final int BOOTBLOCK = 3;
	static final int NON_EFI_FIRMWARE = 4;

	/**
	 * Flash states and brick types overlap in value (PENDING and BIOS are both 1), so a value's
	 * meaning depends on which field holds it.
	 */
	static final int NO_FLASH = 0;
	static final int PENDING = 1;
	static final int IN_PROGRESS = 2;
	static final int CLEARING = 3;
	static final int COMPLETE = 4;
	static final int FAILED = 5;
	static final int ERASING = 6;
	static final int RESETTING = 7;

	static final int INTERROGATION_TIME = 45;
	static final int INTERROGATION_TIMEOUT = 60;
	static final int FLASH_TIMEOUT = 480;
	static final int UNATTENDED_DELAY = 4;

	static final String FlashManLog = "FlashMan.log";

	static final int EXIT_SUCCESS = 0;
	static final int EXIT_FAILURE = 1;
	static final int EXIT_NO_BIOS = 2;
	static final int EXIT_NO_UPDATE = 3;
	static final int EXIT_CANCEL = 4;
}
