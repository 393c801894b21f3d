/*
 * Holds every setting gathered for the Windows installation. The constructor fills in defaults,
 * and the installer screens and the CD scan overwrite them through the setters; the scan, for
 * example, stores the i386 path and locale it found. Most getters return a field as it stands, but
 * a few derive their result. getProductID joins the five key parts, getLanguageCode looks up a
 * code by index, and getLanguageGroups turns a list of indices into group names. The workgroup and
 * domain setters share the m_bJoinWorkgroup flag, so the one called last decides which of the two
 * settings applies.
 */
package com.ibm.nsi.wininst;

import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class to hold all the data gathered for the Windows installation
 */
public class WinInstData {

	// Windows Installation Values
	private int m_nWindowsVersion;
	private String m_sFullName;
	private String m_sComputerName;
	private String m_sOrganizationName;
	/**
	 * The product key is kept as five separate parts, which getProductID joins with dashes.
	 */
	private String[] m_sProductID = new String[5];
	private String m_sAdministratorPassword;
	private String m_sWorkgroup;
	private String m_sDomain;
	private String m_sDomainAdministratorUsername;
	private String m_sDomainAdministratorPassword;
	private String m_sWindowsI386Path;
	private String m_sWindowsLocale;

	/**
	 * setProductID sets this to true and setNoProductID sets it to false; while it is false,
	 * getProductID returns an empty string whatever the parts hold.
	 */
	private boolean m_bUseProductID;
	/**
	 * setWorkgroup sets this to true and setDomain clears it, so the last of the two calls wins;
	 * the other name stays stored but is no longer the chosen one.
	 */
	private boolean m_bJoinWorkgroup;
	private boolean m_bUseNetworkDefaults;
	private boolean m_bCreateComputerAccountInDomain;
	private boolean m_bConvertNTFS;
	private boolean m_bPerServer;

	// display, time and region values
	private int m_nColorDepth;
	private int m_nResolution;
	private int m_nRefreshRate;
	private int m_nTimeZone;
	private int m_nLanguageIndex;
	/**
	 * Comma-separated decimal indices into WinInstDefs.WI_LANGUAGEGROUPS, for example "2, 5",
	 * which getLanguageGroups resolves into names.
	 */
	private String m_sLanguageGroups;

	private int m_nPerServerUsers;

	/**
	 * setComponents replaces this reference and getComponents hands back the same Vector object,
	 * so callers share one list.
	 */
	private Vector m_vComponents = null;

	public NetworkAdapters networkAdapters = null;

	/**
	 * Filled only by loadGUIRunOnceCommands; each call appends to what is already here, so calling
	 * it twice repeats the commands.
	 */
	private Vector m_vGUIRunOnceCommands = null;
	


	// language code(s)
	private Vector m_vLanguageCodes = null;
	private Vector m_vLanguageNames = null;

	private static final int WID_NUMLANGUAGECODES = 125;
	/**
	 * getLanguageCode indexes this table with m_nLanguageIndex, so any index passed to
	 * setLanguageIndex must lie within the array or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String WID_LANGUAGECODES[] = {
		"00000436",
		"0000041c",
		"00000401",
		"00000801",
		"00000c01",
		"00001001",
		"00001401",
		"00001801",
		"00001c01",
		"00002001",
		"00002401",
		"00002801",
		"00002c01",
		"00003001",
		"00003401",
		"00003801",
		"00003c01",
		"00004001",
		"0000042b",
		"0000042c",
		"0000082c",
		"0000042d",
		"00000423",
		"00000402",
		"00000403",
		"00000404",
		"00000804",
		"00000c04",
		"00001004",
		"00001404",
		"0000041a",
		"00000405",
		"00000406",
		"00000413",
		"00000813",
		"00000409",
		"00000809",
		"00000c09",
		"00001009",
		"00001409",
		"00001809",
		"00001c09",
		"00002009",
		"00002409",
		"00002809",
		"00002c09",
		"00003009",
		"00003409",
		"00000425",
		"00000438",
		"00000429",
		"0000040b",
		"0000040c",
		"0000080c",
		"00000c0c",
		"0000100c",
		"0000140c",
		"0000180c",
		"00000437",
		"00000407",
		"00000807",
		"00000c07",
		"00001007",
		"00001407",
		"00000408",
		"0000040d",
		"00000439",
		"0000040e",
		"0000040f",
		"00000421",
		"00000410",
		"00000810",
		"00000411",
		"0000043f",
		"00000457",
		"00000412",
		"00000426",
		"00000427",
		"0000042f",
		"0000043e",
		"0000083e",
		"0000044e",
		"00000414",
		"00000814",
		"00000415",
		"00000416",
		"00000816",
		"00000418",
		"00000419",
		"0000044f",
		"0000081a",
		"00000c1a",
		"0000041b",
		"00000424",
		"0000040a",
		"0000080a",
		"00000c0a",
		"0000100a",
		"0000140a",
		"0000180a",
		"00001c0a",
		"0000200a",
		"0000240a",
		"0000280a",
		"00002c0a",
		"0000300a",
		"0000340a",
		"0000380a",
		"00003c0a",
		"0000400a",
		"0000440a",
		"0000480a",
		"00004c0a",
		"0000500a",
		"00000441",
		"0000041d",
		"0000081d",
		"00000449",
		"00000444",
		"0000041e",
		"0000041f",
		"00000422",
		"00000420",
		"00000443",
		"00000843",
		"0000042a",		
		};
	
	
/**
 * WinInstData constructor comment.
 */
public WinInstData() {
	super();
	
	// These are placeholder values that the screens are expected to replace; m_sWindowsI386Path
	// gets no default and stays null until setWindowsI386Path is called.
	m_nWindowsVersion = 1;
	m_sFullName = "Firstname Lastname";
	m_sComputerName = "Computer1";
	m_sOrganizationName = "Company";
	m_sProductID[0] = "11111";
	m_sProductID[1] = "11111";
	m_sProductID[2] = "11111";
	m_sProductID[3] = "11111";
	m_sProductID[4] = "11111";
	m_sAdministratorPassword = "";
	m_sWorkgroup = "Workgroup";
	m_sDomain = "";  // Default to an empty domain
	m_sDomainAdministratorUsername = ""; // Default to an empty domain admin user id
	m_sDomainAdministratorPassword = "";  // Default to an empty domain admin user pw
	m_bUseProductID = true;
	m_bJoinWorkgroup = true;  // Default to joining a workgroup
	m_bCreateComputerAccountInDomain = false;  // Default to not creating a computer account in a domain
	m_bUseNetworkDefaults = true;
	m_bConvertNTFS = true;
	m_bPerServer = true;
	m_nColorDepth = 0;
	m_nResolution = 0;
	m_nRefreshRate = 0;
	m_nTimeZone = 0;
	// Index 0 makes getLanguageCode return the first table entry until a language is chosen.
	m_nLanguageIndex = 0;
	// An empty group list makes getLanguageGroups return "" without parsing anything.
	m_sLanguageGroups = "";
	m_nPerServerUsers = 5;

	m_vComponents = new Vector();
	networkAdapters = new NetworkAdapters();

	m_sWindowsLocale = "";
	
	m_vGUIRunOnceCommands = new Vector();
}

	public void setWindowsVersion(int newWindowsVersion) {
		m_nWindowsVersion = newWindowsVersion;
	}

	public void setFullName(String newFullName) {
		m_sFullName = newFullName;
	}

	public void setComputerName(String newComputerName) {
		m_sComputerName = newComputerName;
	}

	public void setOrganizationName(String newOrganizationName) {
		m_sOrganizationName = newOrganizationName;
	}

	/**
	 * Setting the parts also turns the product ID back on after an earlier setNoProductID.
	 */
	public void setProductID(String p1, String p2, String p3, String p4, String p5) {
		m_bUseProductID = true;
		m_sProductID[0] = p1;
		m_sProductID[1] = p2;
		m_sProductID[2] = p3;
		m_sProductID[3] = p4;
		m_sProductID[4] = p5;
	}

	public void setNoProductID() {
		m_bUseProductID = false;
	}

	public void setAdministratorPassword(String newAdministratorPassword) {
		m_sAdministratorPassword = newAdministratorPassword;
	}

	public void setWorkgroup(String newWorkgroup) {
		m_sWorkgroup = newWorkgroup;
		m_bJoinWorkgroup = true;
	}

	public void setDomain(String newDomain) {
		m_sDomain = newDomain;
		m_bJoinWorkgroup = false;
	}
	
	/**
	 * The no-argument form can only switch the flag on; use the boolean overload to clear it.
	 */
	public void setCreateComputerAccountInDomain() {
		m_bCreateComputerAccountInDomain = true;
	}
	
	public void setCreateComputerAccountInDomain(boolean bCreateComputerAccountInDomain) {
		m_bCreateComputerAccountInDomain = bCreateComputerAccountInDomain;
	}

	public void setDomainAdministratorUsername(String newDomainAdministratorUsername) {
		m_sDomainAdministratorUsername = newDomainAdministratorUsername;
	}

	public void setDomainAdministratorPassword(String newDomainAdministratorPassword) {
		m_sDomainAdministratorPassword = newDomainAdministratorPassword;
	}
	
	public void setUseNetworkDefaults(boolean bUse) {
		m_bUseNetworkDefaults = bUse;
	}

	public void setConvertNTFS(boolean bConvert) {
		m_bConvertNTFS = bConvert;
	}

	public void setPerServer(boolean bSet) {
		m_bPerServer = bSet;
	}

	public void setPerServerUsers(int nUsers) {
		m_nPerServerUsers = nUsers;
	}

	public void setColorDepth(int nColors) {
		m_nColorDepth = nColors;
	}

	public void setResolution(int nResolution) {
		m_nResolution = nResolution;
	}

	public void setRefreshRate(int nRate) {
		m_nRefreshRate = nRate;
	}

	public void setTimeZone(int nTimeZone) {
		m_nTimeZone = nTimeZone;
	}

	public void setLanguageIndex(int nLanguageIndex) {
		m_nLanguageIndex = nLanguageIndex;
	}

	public void setLanguageGroups(String sLanguageGroups) {
		m_sLanguageGroups = sLanguageGroups;
	}
	
	public void setComponents(Vector vComponents) {
		m_vComponents = vComponents;
	}

	public void setWindowsI386Path(String newWindowsI386Pah) {
		m_sWindowsI386Path = newWindowsI386Pah;
	}

	public void setWindowsLocale(String newWindowsLocale) {
		m_sWindowsLocale = newWindowsLocale;
	}
	/**
	 * load the GUIRunOnce commands
	 */
	public void loadGUIRunOnceCommands( WinInstStrings strings ) {
		try {
			// StringTokenizer with no delimiter argument splits on whitespace, so the GUIRUNONCE
			// value is a whitespace-separated list of entry names.
			StringTokenizer tokenizer = new StringTokenizer(strings.getString("GUIRUNONCE", true));
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				token.trim();
				// Entries that WinInstTools does not support on this system are skipped, and their
				// commands are never looked up.
				if ( !WinInstTools.isSystemSupported(token, strings) ) {
					continue;
				}
				// Each entry name is joined with "_Command" to form its key; for an entry "X" that
				// is "X_Command". A missing command skips only that entry, while a missing
				// GUIRUNONCE list leaves the vector unchanged.
				try {
					String command = strings.getString(token+"_Command", true);
					m_vGUIRunOnceCommands.add(command);
				} catch (MissingResourceException mre) {
		}
			}
		} catch (MissingResourceException mre) {
	}
	}

	public String getFullName() {
		return m_sFullName;
	}

	public String getComputerName() {
		return m_sComputerName;
	}

	public String getOrganizationName() {
		return m_sOrganizationName;
	}

	public boolean getUseProductID() {
		return m_bUseProductID;
	}
	
	public String getProductID() {
		String sProductID;
		if ( m_bUseProductID ) {
			// With the defaults this yields "11111-11111-11111-11111-11111".
			sProductID = m_sProductID[0] + "-" +
					m_sProductID[1] + "-" +
					m_sProductID[2] + "-" +
					m_sProductID[3] + "-" +
					m_sProductID[4];
		} else {
			sProductID = "";
		}
		
		// If all five parts are empty, the join gives just the four dashes, which is treated as
		// having no product ID.
		if ( sProductID.equals("----") ) {
			sProductID = "";
		}
		
		return sProductID;
	}

	public String getAdministratorPassword() {
		return m_sAdministratorPassword;
	}

	public boolean getJoinWorkgroup() {
		return m_bJoinWorkgroup;
	}
	
	public String getWorkgroup() {
		return m_sWorkgroup;
	}

	public String getDomain() {
		return m_sDomain;
	}
	
	public boolean getCreateComputerAccountInDomain() {
		return m_bCreateComputerAccountInDomain;
	}

	public String getDomainAdministratorUsername() {
		return m_sDomainAdministratorUsername;
	}

	public String getDomainAdministratorPassword() {
		return m_sDomainAdministratorPassword;
	}
	
	public boolean getUseNetworkDefaults() {
		return m_bUseNetworkDefaults;
	}

	public boolean getConvertNTFS() {
		return m_bConvertNTFS;
	}

	public boolean getPerServer() {
		return m_bPerServer;
	}

	public int getPerServerUsers() {
		return m_nPerServerUsers;
	}

	public int getColorDepth() {
		return m_nColorDepth;
	}

	public int getResolution() {
		return m_nResolution;
	}

	public int getRefreshRate() {
		return m_nRefreshRate;
	}

	public int getTimeZone() {
		return m_nTimeZone;
	}
	
	public int getLanguageIndex() {
		return m_nLanguageIndex;
	}
	
	/**
	 * Returns the code at the stored index from WID_LANGUAGECODES and fails if the index is out of
	 * range.
	 */
	public String getLanguageCode() {
		return WID_LANGUAGECODES[m_nLanguageIndex];
	}
	
	public String getLanguageGroups() {
		String temp;
		int separator;
		Integer languageGroupIndex;
		String languageGroups = m_sLanguageGroups;
		String langGroup = "";
		// start is never moved from 0; the loop instead cuts the consumed part off languageGroups,
		// so each item begins at the front.
		int start = 0;
		// No language group chosen gives an empty list, which CreateUnattendTxt leaves out.
		if (languageGroups.trim().equals("")) return langGroup;
		// Tracing "2, 5": the first pass finds the comma at 1, parses "2" and appends
		// WI_LANGUAGEGROUPS[2]. The remainder " 5" has no comma, so the second pass trims it to
		// "5", appends a comma and WI_LANGUAGEGROUPS[5], and returns.
		while ( true ){
			separator = languageGroups.indexOf(",");
			if ( separator == -1 ) {
				temp = languageGroups.trim(); // pick up what's left of langauge groups string
			} else {
				temp = languageGroups.substring(start, separator).trim(); // pick up item
			}

			try {
				languageGroupIndex = new Integer(temp);
				// The comma goes in only between names, so the result has no leading or trailing
				// separator.
				if (!langGroup.equals("")) langGroup += ",";
				langGroup += WinInstDefs.WI_LANGUAGEGROUPS[languageGroupIndex.intValue()];
			} catch (RuntimeException e) {
				EH.signal(1, "Language group index", e);
		}
			if ( separator == -1 ) return langGroup; // that's all there is!
			// Drops the consumed item and its comma before the next pass.
			languageGroups = languageGroups.substring(separator+1);
		}
	}
	
	public Vector getComponents() {
		return m_vComponents;
	}

	public int getWindowsVersion() {
		return m_nWindowsVersion;
	}

	/**
	 * Set by the CD scan to the directory holding the installation files.
	 */
	public String getWindowsI386Path() {
		return m_sWindowsI386Path;
	}

	public String getWindowsLocale() {
		return m_sWindowsLocale;
	}
	
	/**
	 * get the GUIRunOnce commands
	 * @return java.util.Vector
	 */
	public Vector getGUIRunOnceCommands() {
		return m_vGUIRunOnceCommands;
	}
}
