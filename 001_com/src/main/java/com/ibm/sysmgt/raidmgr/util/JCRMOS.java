/*
 * Detects the host operating system once, when the class loads, from the os.name and os.version
 * system properties, and exposes it as one of the char codes below, a display name and a version.
 * The static block renames some Windows releases by version, then maps the name to a code.
 * setLookAndFeel uses that code to pick a Swing look and feel when the Ibis one is not selected.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.plaf.PlatformInstantiator;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public final class JCRMOS  {
	
	public final static char WINDOWS	 = 1;
	public final static char UNIX		 = 2;
	public final static char OS2		 = 3;
	public final static char NETWARE 	 = 4;
	public final static char OPENSERVER  = 5;	
	public final static char LINUX 		 = 6;
	public final static char SOLARIS 	 = 7;
	
	private static String osName		 = System.getProperty("os.name");
	private static char  os;
	private static String osVersion		 = System.getProperty("os.version");

  static {
		// Renaming happens first so the mapping below sees the new name; for example Windows NT
		// with version 5.0 becomes Windows 2000.
		if (osName.equalsIgnoreCase("Windows NT") && osVersion.startsWith("5.0"))
			osName = new String("Windows 2000");
		else if (osName.equalsIgnoreCase("Windows") && osVersion.startsWith("5.1"))
			osName = new String("Windows XP");
		else if (osName.startsWith("Windows") && osVersion.startsWith("5.2"))
			osName = new String("Windows 2003");

		// The first matching test wins; a name containing sun or solaris in any case, such as
		// SunOS, gives SOLARIS, and any unmatched name falls through to WINDOWS.
		if (osName.startsWith("Unix"))
			os = UNIX;
		else if (osName.startsWith("Open"))
			os = UNIX;
		else if (osName.startsWith("Linux"))
			os = LINUX;
		else if (osName.startsWith("NetWare"))
			os = NETWARE;
		else if (osName.startsWith("OS/2"))
			os = OS2;
		else if ((osName.toLowerCase().indexOf("solaris") != -1) || (osName.toLowerCase().indexOf("sun") != -1))
			os = SOLARIS;
		else
			os = WINDOWS;
	}

	public static char getOS()		  		{ return os; }
	/**
	 * For NetWare the name comes from JCRMUtil's localized strings rather than from os.name.
	 */
	public static String getOsName() 		{ if (getOS() == NETWARE) return JCRMUtil.getNLSString("infoSystemNetware");
							  				  return osName; }
	public static String getOsVersion()		{ return osVersion; }

	public static void setLookAndFeel() {
		// The Ibis look and feel is installed first in every case; a failure is only printed, and
		// the branches below may replace it.
		try {
			UIManager.setLookAndFeel((LookAndFeel) Class.forName("com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisLookAndFeel").newInstance());
		} catch (Exception e) {
		  e.printStackTrace();
		}

		// Any exception here is printed and leaves whichever look and feel was set last in place.
		try {
			if (JCRMUtil.useIbisLookAndFeel()) {
				String[] classes = new String[] {
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisButtonUI",
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisCheckBoxUI",
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisRadioButtonUI",
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisTabbedPaneUI",
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisToggleButtonUI",
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisToolBarUI",					
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisToolTipUI",
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisTreeUI",
					"com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis.IbisBasicArrowUI"};
				PlatformInstantiator.putInstantiators(UIManager.getDefaults(), classes);
			}
			else {
				if (os == UNIX) {
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");				
				}
				else if (os == OPENSERVER) {
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
				}
				else if (os == WINDOWS) {
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					UIManager.put("TabbedPaneUI", ("com.ibm.sysmgt.raidmgr.util.JCRMTabbedPaneUI"));
				}
				else if (os == NETWARE) {
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				}
				else if (os == OS2) {
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				}
				else {
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				}
			}
		} catch(Exception e) {
		  e.printStackTrace();
		}
	}

	public static String getLookAndFeel() {
		LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
		String lookAndFeelID = lookAndFeel.getID();
		return lookAndFeelID;
	}

}
