package com.ibm.nsi.wininst;

import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Writes the answer file (unattend.txt) of the unattended Windows installation from the choices
 * gathered in WinInstData. The file is written new, in the sections and keys of the Windows answer
 * file, with CR LF line ends.
 *
 * <P>Several choices are kept in WinInstData as the index of the entry picked in a list of the
 * wizard; the tables below turn them into the answer file's values, so the lists in the WinInst
 * bundles must keep the order of these tables:</P>
 * <UL>
 * <LI>MRI_DISPLAY*_COLORS, _RESOLUTIONS, _REFRESHRATES: entry 0 keeps the Windows default, the
 *     others follow COLOR_BITS, RESOLUTIONS and REFRESH_RATES.
 * <LI>MRI_*_TIMEZONES: TIME_ZONES.
 * <LI>The check boxes of the MRI_COMPONENTSELECTION_COMPONENTS_1, _2, ... lists, one after the
 *     other: COMPONENTS.
 * </UL>
 */
public class CreateUnattendTxt
{
	/**
	 * Entry 0 of each display table is never read, because writeDisplay skips index 0 to keep the
	 * Windows default.
	 */
	private static final int[] COLOR_BITS = { 0, 8, 16, 24, 32 };
	private static final String[] RESOLUTIONS = { null, "640x480", "800x600", "1024x768", "1280x1024", "1600x1200" };
	private static final int[] REFRESH_RATES = { 0, 60, 70, 72, 75, 85 };

	// The Windows time zone indexes, in the order of their offset from GMT (-12:00 to +13:00).
	private static final String[] TIME_ZONES = {
		"000", "001", "002", "003", "004", "010", "013", "015", "020", "025", "030", "033", "035",
		"040", "045", "050", "055", "056", "060", "065", "070", "073", "075", "080", "083", "085",
		"090", "095", "100", "105", "110", "113", "115", "120", "125", "130", "135", "140", "145",
		"150", "155", "158", "160", "165", "170", "175", "180", "185", "190", "193", "195", "200",
		"201", "203", "205", "207", "210", "215", "220", "225", "227", "230", "235", "240", "245",
		"250", "255", "260", "265", "270", "275", "280", "285", "290", "300"
	};

	// The optional components, category by category (1 to 17).
	private static final String[] COMPONENTS = {
		"accessopt", "calc", "charmap", "deskpaper", "mswordpad", "paint",	// 1 accessories
		"hypertrm", "dialer",							// 2 communications
		"Pop3Srv", "Pop3Service",						// 3 e-mail services
		"certsrv", "certsrv_client", "certsrv_server",				// 4 certificate services
		"indexsrv_system",							// 5 indexing service
		"iis_common", "iis_inetmgr", "iis_www", "iis_ftp", "iis_smtp", "iis_nntp",	// 6 internet information services
		"netcmak", "netcps",							// 7 management and monitoring tools
		"msmq_Core", "msmq_LocalStorage",					// 8 message queuing
		"netoc",								// 9 networking services
		"fp_extensions",							// 10 front page server extensions
		"reminst",								// 11 remote installation services
		"rstorage",								// 12 remote storage
		"TerminalServer",							// 13 terminal server
		"LicenseServer",							// 14 terminal server licensing
		"ils",									// 15 site server ILS services
		"rootautoupdate",							// 16 update root certificates
		"wms", "wms_admin_mmc", "wms_server"					// 17 windows media services
	};

	private WinInstData data = null;
	/**
	 * Set once in the constructor; every write method below adds its keys to this file.
	 */
	private IniFile unattendTxt = null;

	/**
	 * Writes the answer file.
	 * @param data the choices of the wizard
	 * @param unattendTxtPath where the answer file is written; a file already there is replaced
	 */
	public CreateUnattendTxt(WinInstData data, String unattendTxtPath)
	{
		this.data = data;
		try
		{
			// start from an empty file
			new FileOutputStream(unattendTxtPath).close();
			// Opened on the emptied file, so nothing from an earlier answer file is kept.
			unattendTxt = new IniFile(unattendTxtPath, false, true);

			// These steps only fill unattendTxt; writeIniFile below writes the result.
			writeUnattended();
			writeGuiUnattended();
			writeUserData();
			writeLicenseFilePrintData();
			writeDisplay();
			writeRegionalSettings();
			writeIdentification();
			writeNetworking();
			writeComponents();
			writeGuiRunOnce();

			unattendTxt.writeIniFile();
		}
		catch (Exception e)
		{
			// Any failure ends the writing here, such as an index outside one of the tables; the
			// constructor does not rethrow it.
			EH.signal(1, "CreateUnattendTxt()", e);
		}
	}

	private void writeUnattended()
	{
		unattendTxt.writeString("Unattended", "UnattendMode", "FullUnattended");
		unattendTxt.writeString("Unattended", "OemPreinstall", "Yes");
		unattendTxt.writeString("Unattended", "OemSkipEula", "Yes");
		// Windows 2000 installs to \WINNT; the other versions install to \WINDOWS.
		if (isWindows2000())
			unattendTxt.writeString("Unattended", "TargetPath", "\\WINNT");
		else
			unattendTxt.writeString("Unattended", "TargetPath", "\\WINDOWS");
		// ConvertNTFS converts the system partition to NTFS; LeaveAlone keeps its file system.
		unattendTxt.writeString("Unattended", "FileSystem", data.getConvertNTFS() ? "ConvertNTFS" : "LeaveAlone");
	}

	private void writeGuiUnattended()
	{
		String password = data.getAdministratorPassword();
		// "*" is the answer file's blank password
		unattendTxt.writeString("GuiUnattended", "AdminPassword", password.equals("") ? "*" : quote(password));
		// getTimeZone is an index into TIME_ZONES, not a zone code. An index past the end of the
		// table throws.
		unattendTxt.writeString("GuiUnattended", "TimeZone", TIME_ZONES[data.getTimeZone()]);
		unattendTxt.writeString("GuiUnattended", "OemSkipWelcome", "1");
		unattendTxt.writeString("GuiUnattended", "OemSkipRegional", "1");
	}

	private void writeUserData()
	{
		// The names are quoted because they may contain spaces; ComputerName is written unquoted.
		unattendTxt.writeString("UserData", "FullName", quote(data.getFullName()));
		unattendTxt.writeString("UserData", "OrgName", quote(data.getOrganizationName()));
		unattendTxt.writeString("UserData", "ComputerName", data.getComputerName());
		if (data.getUseProductID())
		{
			// Windows 2000 asks for a product ID, Windows Server 2003 for a product key
			unattendTxt.writeString("UserData", isWindows2000() ? "ProductID" : "ProductKey", data.getProductID());
		}
	}

	private void writeLicenseFilePrintData()
	{
		if (data.getPerServer())
		{
			unattendTxt.writeString("LicenseFilePrintData", "AutoMode", "PerServer");
			// The number of per-server users is written only with per-server licensing.
			unattendTxt.writeInteger("LicenseFilePrintData", "AutoUsers", data.getPerServerUsers());
		}
		else
		{
			unattendTxt.writeString("LicenseFilePrintData", "AutoMode", "PerSeat");
		}
	}

	/**
	 * Only the display values picked in the wizard are written; the first entry of each list keeps
	 * what Windows chooses.
	 */
	private void writeDisplay()
	{
		// Index 0 keeps the Windows default; index 3 writes BitsPerPel=24.
		if (data.getColorDepth() > 0)
			unattendTxt.writeInteger("Display", "BitsPerPel", COLOR_BITS[data.getColorDepth()]);
		if (data.getResolution() > 0)
		{
			// The resolution is split at the 'x': "1024x768" gives Xresolution 1024 and
			// Yresolution 768.
			String resolution = RESOLUTIONS[data.getResolution()];
			unattendTxt.writeString("Display", "Xresolution", resolution.substring(0, resolution.indexOf('x')));
			unattendTxt.writeString("Display", "Yresolution", resolution.substring(resolution.indexOf('x') + 1));
		}
		// Index 4 writes Vrefresh=75.
		if (data.getRefreshRate() > 0)
			unattendTxt.writeInteger("Display", "Vrefresh", REFRESH_RATES[data.getRefreshRate()]);
	}

	private void writeRegionalSettings()
	{
		String languageGroups = data.getLanguageGroups();
		// With no language groups, no LanguageGroup key is written.
		if (!languageGroups.equals(""))
			unattendTxt.writeString("RegionalSettings", "LanguageGroup", languageGroups);
		unattendTxt.writeString("RegionalSettings", "Language", data.getLanguageCode());
	}

	private void writeIdentification()
	{
		// Workgroup and domain exclude each other, so only one Join key is written.
		if (data.getJoinWorkgroup())
		{
			unattendTxt.writeString("Identification", "JoinWorkgroup", data.getWorkgroup());
		}
		else
		{
			unattendTxt.writeString("Identification", "JoinDomain", data.getDomain());
			// The domain administrator's name and password are written only when a computer
			// account is to be created in the domain.
			if (data.getCreateComputerAccountInDomain())
			{
				unattendTxt.writeString("Identification", "DomainAdmin", data.getDomainAdministratorUsername());
				unattendTxt.writeString("Identification", "DomainAdminPassword", quote(data.getDomainAdministratorPassword()));
			}
		}
	}

	/**
	 * With the network defaults Windows installs its default components on every adapter;
	 * otherwise each adapter is named by its PCI location and gets the chosen components and its
	 * own TCP/IP settings.
	 */
	private void writeNetworking()
	{
		NetworkAdapters adapters = data.networkAdapters;
		// Having no adapters also falls back to the defaults, since there is no adapter to name.
		if (data.getUseNetworkDefaults() || adapters.getNumberOfAdapters() < 1)
		{
			unattendTxt.writeString("Networking", "InstallDefaultComponents", "Yes");
			return;
		}
		unattendTxt.writeString("Networking", "InstallDefaultComponents", "No");

		String tcpipAdapterSections = "";
		for (int i = 0; i < adapters.getNumberOfAdapters(); i++)
		{
			// The adapter getters below read the adapter selected here.
			adapters.setCurrentDevice(i);
			// Numbered from 1 with two digits: i = 0 gives Adapter01 and i = 9 gives Adapter10.
			String adapter = "Adapter" + (i < 9 ? "0" : "") + (i + 1);
			unattendTxt.writeString("NetAdapters", adapter, "params." + adapter);
			unattendTxt.writeString("params." + adapter, "PciBusNumber", adapters.getBusNumber());
			unattendTxt.writeString("params." + adapter, "PciDeviceNumber", adapters.getDeviceNumber());
			unattendTxt.writeString("params." + adapter, "PciFunctionNumber", adapters.getFunctionNumber());

			if (adapters.getInternetProtocol())
			{
				String section = "params.MS_TCPIP." + adapter;
				// A comma-separated list, such as
				// "params.MS_TCPIP.Adapter01,params.MS_TCPIP.Adapter02".
				tcpipAdapterSections += (tcpipAdapterSections.equals("") ? "" : ",") + section;
				// SpecificTo ties this TCP/IP section to its adapter.
				unattendTxt.writeString(section, "SpecificTo", adapter);
				if (adapters.getUseDHCP())
				{
					unattendTxt.writeString(section, "DHCP", "Yes");
				}
				else
				{
					unattendTxt.writeString(section, "DHCP", "No");
					unattendTxt.writeString(section, "IPAddress", adapters.getIPAddress());
					unattendTxt.writeString(section, "SubnetMask", adapters.getSubnetMask());
					// the gateway field of the IP window may be left empty
					if (!adapters.getGatewayAddress().equals(""))
						unattendTxt.writeString(section, "DefaultGateway", adapters.getGatewayAddress());
				}
				// With DNS from DHCP no server list is written. Otherwise the primary server comes
				// first, then the alternate, and either may be missing.
				if (!adapters.getUseDHCPForDNS())
				{
					String dnsServers = adapters.getPrimaryDNSAddress();
					if (!adapters.getAlternateDNSAddress().equals(""))
						dnsServers += (dnsServers.equals("") ? "" : ",") + adapters.getAlternateDNSAddress();
					// both fields of the IP window may be left empty: then no DNS server is named
					if (!dnsServers.equals(""))
						unattendTxt.writeString(section, "DNSServerSearchOrder", dnsServers);
				}
			}
		}
		// The client, service and protocol choices below are read from the first adapter and
		// written once for the machine.
		adapters.setCurrentDevice(0);

		writeNetComponent("NetClients", "MS_MSClient", adapters.getClientForMSNetworks());
		writeNetComponent("NetClients", "MS_NWClient", adapters.getClientForNWNetworks());
		writeNetComponent("NetServices", "MS_SERVER", adapters.getFileAndPrinterSharing());
		writeNetComponent("NetServices", "MS_PSched", adapters.getQoSPacketScheduler());
		writeNetComponent("NetProtocols", "MS_TCPIP", adapters.getInternetProtocol());
		writeNetComponent("NetProtocols", "MS_NetBEUI", adapters.getNetbeuiProtocol());
		writeNetComponent("NetProtocols", "MS_NWIPX", adapters.getNWLinkProtocol());
		writeNetComponent("NetProtocols", "MS_NetMon", adapters.getNetworkMonitor());
		// Written only when the first adapter's TCP/IP choice is set.
		if (adapters.getInternetProtocol())
			unattendTxt.writeString("params.MS_TCPIP", "AdapterSections", tcpipAdapterSections);
	}

	/**
	 * A component that was not chosen writes no key and no section.
	 */
	private void writeNetComponent(String section, String component, boolean chosen)
	{
		if (chosen)
		{
			unattendTxt.writeString(section, component, "params." + component);
			// the component's own section, empty unless written to elsewhere
			unattendTxt.writeString("params." + component, "", "");
		}
	}

	/**
	 * One On or Off per check box of the component selection, in the order of COMPONENTS.
	 */
	private void writeComponents()
	{
		// The shorter of the two lists decides how many keys are written; extra check boxes or
		// extra names are skipped.
		Vector components = data.getComponents();
		for (int i = 0; i < components.size() && i < COMPONENTS.length; i++)
		{
			unattendTxt.writeString("Components", COMPONENTS[i], (String)components.elementAt(i));
		}
	}

	private void writeGuiRunOnce()
	{
		Vector commands = data.getGUIRunOnceCommands();
		// The keys are Command0, Command1 and so on, in list order. Each command is quoted so that
		// spaces stay inside its value.
		for (int i = 0; i < commands.size(); i++)
		{
			unattendTxt.writeString("GuiRunOnce", "Command" + i, quote((String)commands.elementAt(i)));
		}
	}

	private boolean isWindows2000()
	{
		// Any other version gets the \WINDOWS path and a ProductKey.
		return data.getWindowsVersion() == WinInstDefs.WI_WINDOWS_2000_SERVER
			|| data.getWindowsVersion() == WinInstDefs.WI_WINDOWS_2000_ADVANCED_SERVER;
	}

	private static String quote(String s)
	{
		// Wraps the value in double quotes so the answer file keeps any spaces in it.
		return "\"" + s + "\"";
	}
}
