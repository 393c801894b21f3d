/*
 * Holds package-private constants shared across the wininst package: folder and file names,
 * Windows edition names with matching integer codes, fake-path settings, boolean flag values and
 * numeric language tables. Nothing here is computed, and every member is static; all but WI_SGCD
 * are final.
 */
package com.ibm.nsi.wininst;

public class WinInstDefs {

	/**
	 * Sguide specific constants.
	 */

	static boolean WI_SGCD = false;

	// Debug level
	static final String WIS_DEBUGLEVEL = "30";

	// Constants for faking directories/files
	// Fake CD Drive: Set this to the location of your CD drive in your Windows
	// system.
	static final String WIS_FAKERAMDRIVELETTER = "D:\\TEST\\RD";
	/**
	 * Unlike the RAM and HD entries beside it, this value is a bare drive letter with no directory
	 * part.
	 */
	static final String WIS_FAKECDDRIVELETTER = "F:";
	static final String WIS_FAKEHDDRIVELETTER = "D:\\TEST\\HD";
	static final String WIS_FAKETESTMACHINETYPE = "XSERIES_440";

	/**
	 * Strings.
	 */

	static final String WIS_WINDOWS = "windows";
	static final String WIS_SGUIDE = "sguide";
	static final String WIS_WININST = "wininst";
	static final String WIS_WIN2000 = "win2000";
	static final String WIS_WIN2003 = "win2003";
	static final String WIS_W2000DRV = "w2000drv";
	static final String WIS_W2003DRV = "w2003drv";
	static final String WIS_OEMFILES = "oemfiles";
	static final String WIS_BIN = "bin";
	static final String WIS_MSG = "msg";
	static final String WIS_DOS = "dos";
	static final String WIS_BOOT = "boot";
	static final String WIS_LANG = "lang";
	static final String WIS_$OEM$ = "$oem$";
	static final String WIS_$1 = "$1";
	static final String WIS_DRV = "drv";
	static final String WIS_$$ = "$$";
	static final String WIS_HELP = "help";
	static final String WIS_SYSTEM32 = "system32";
	static final String WIS_I386 = "i386";
	static final String WIS_ACT = "act";
	static final String WIS_ACTJ = "actj";
	static final String WIS_DE = "de";
	static final String WIS_EN = "en";
	static final String WIS_ES = "es";
	static final String WIS_FR = "fr";
	static final String WIS_IT = "it";
	static final String WIS_JA = "ja";
	static final String WIS_SJIS = "SJIS";
	static final String WIS_MSGBMP = "Msg.bmp";
	static final String WIS_EMPTYSTRING = "";
	static final String WIS_UNATTENDEXE = "Unattend.exe";
	static final String WIS_UNATTENDTXT = "unattend.txt";
	static final String WIS_HWDETECTEXE = "hwdetect.exe";
	static final String WIS_OEMBGNDBMP = "oembgnd.bmp";
	static final String WIS_OEMCHM = "oem.chm";
	static final String WIS_WEBHELPCHM = "webhelp.chm";
	static final String WIS_OEMINFOINI = "oeminfo.ini";
	static final String WIS_WELCOMEINI = "welcome.ini";
	static final String WIS_PRODSPECINI = "prodspec.ini";
	static final String WIS_TXTSETUPSIF = "txtsetup.sif";
	static final String WIS_EULATXT = "eula.txt";
	static final String WIS_WINNTEXE = "winnt.exe";
	static final String WIS_WINNTBAT = "WinNT.bat";
	static final String WIS_RTLANG = "/RX:lang\\";
	static final String WIS_BACKSLASH = "\\";

	static final String WIS_AUTOEXECBAT = "autoexec.bat";
	static final String WIS_CONFIGSYS = "config.sys";
	static final String WIS_HIMEMSYS = "himem.sys";
	static final String WIS_SMARTDRVEXE = "smartdrv.exe";
	static final String WIS_DOSKEYCOM = "doskey.com";

	static final String WIS_UNKNOWN = "Unknown";

	static final String WIS_WINDOWS2000SERVER = "Windows 2000 Server";
	static final String WIS_WINDOWS2000ADVANCEDSERVER = "Windows 2000 Advanced Server";
	static final String WIS_WINDOWS2003STANDARD = "Windows Server 2003, Standard Edition";
	static final String WIS_WINDOWS2003ENTERPRISE = "Windows Server 2003, Enterprise Edition";
	static final String WIS_WINDOWS2003WEB = "Windows Server 2003, Web Edition";

	/**
	 * Second spelling of the three 2003 edition names, identical to the ones above except that the
	 * comma after 2003 is dropped.
	 */
	static final String	WIS_WINDOWS2003STANDARDWITHOUTCOMMA = "Windows Server 2003 Standard Edition";
	static final String	WIS_WINDOWS2003ENTERPRISEWITHOUTCOMMA = "Windows Server 2003 Enterprise Edition";
	static final String	WIS_WINDOWS2003WEBWITHOUTCOMMA = "Windows Server 2003 Web Edition";

	/**
	 * Constants.
	 */

	static final int WI_WINDOWS_2000_SERVER = 0;
	static final int WI_WINDOWS_2000_ADVANCED_SERVER = 1;
	static final int WI_WINDOWS_2003_STANDARD = 2;
	static final int WI_WINDOWS_2003_ENTERPRISE = 3;
	static final int WI_WINDOWS_2003_WEB = 4;
	/**
	 * Each of these four flags is true, so passing one by name at a call site shows which option
	 * is being turned on.
	 */
	static final boolean RECURSIVE = true;
	static final boolean OVERWRITE = true;
	static final boolean MAKEREADWRITABLE = true;
	static final boolean FORCE = true;

	/**
	 * Parallel arrays of eight entries each, where the number at an index pairs with the
	 * three-letter folder name at the same index; every number here also occurs in
	 * WI_LANGUAGEGROUPS.
	 */
	static final int WI_LANGDIR[] = { 13, 12, 15, 7, 8, 10, 11, 9 };
	static final String WIS_LANGDIR[] = { "ara", "heb", "ind", "jpn", "kor", "chs", "tha", "cht" };

	/**
	 * Every value lies between 0 and 16, so each fits as an index into the 17-entry
	 * WI_LANGUAGEGROUPS below.
	 */
	static final int WI_DEFAULTLANGUAGEGROUP[] = { 16, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 14, 4, 16,
		4, 4, 16, 11, 12, 11, 11, 11, 3, 3, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 2, 12,
		12, 16, 16, 16, 16, 16, 16, 16, 5, 16, 16, 16, 16, 16, 6, 7, 8, 3, 16, 16, 16, 16, 9, 4, 8, 10, 2, 2, 4, 16,
		16, 8, 16, 16, 3, 16, 16, 3, 4, 8, 3, 4, 3, 3, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16,
		16, 16, 16, 16, 16, 16, 16, 16, 16, 8, 12, 14, 4, 0, 14, 4, 15 };

	/**
	 * Seventeen entries holding each number from 1 to 17 exactly once.
	 */
	static final int WI_LANGUAGEGROUPS[] = { 13, 17, 3, 2, 5, 16, 4, 12, 15, 7, 8, 10, 11, 9, 6, 14, 1 };

}
