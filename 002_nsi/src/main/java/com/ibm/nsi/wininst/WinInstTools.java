/*
 * Static helpers for a Windows server install that run in one of two ways, chosen by
 * WinInstDefs.WI_SGCD. When that flag is set they read the chosen OS from persistent storage and
 * use OSTools to mount media, eject the CD and shut down. When it is clear they return fixed
 * values and local paths instead. getWindowsVersion turns the stored OS number into a 0–4 index,
 * and getWindowsName, getProduct and the isWindows… checks all build on that index. getFilesToCopy
 * flattens a source tree into an ordered Vector of File[2] source/target pairs, and copyFiles
 * walks that Vector to create directories and copy files while it drives a progress bar. In that
 * Vector each directory pair comes before the pairs for its contents.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.media.MediaCD;
import com.ibm.nsi.common.misc.FileTools;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;

import java.io.File;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class WinInstTools {

//  ======================================================
//  Public 
//  ======================================================

    /** 
     * Returns the integer value of the selected OS to be installed.
     * 
     * @return  0 Windows 2000 Server
     *          1 Windows 2000 Advanced Server
     *          2 Windows Server 2003 Standard
     *          3 Windows Server 2003 Enterprise
     *          4 Windows Server 2003 Web
     *
     */

    public static int getWindowsVersion() {
        // Default used when WI_SGCD is clear, or when reading storage throws; the switch below
        // maps it to index 3.
        int nRet = 4;

        if (WinInstDefs.WI_SGCD) {
            try {
                // Storage holds a number from 1 to 5, one higher than the returned index; for
                // example, a stored 3 becomes 2, Windows Server 2003 Standard.
                nRet = new PersistentStorageInterface().GetNOS();
            } catch (Exception e) {
                EH.signal(1, "WinInstTools.getWindowsVersion()", e);
            }
        }

        // Any stored value outside 1–5 is signalled and treated as index 1, Windows 2000 Advanced
        // Server.
        switch (nRet) {
            case 1: 
                nRet = 0;
                break;
            case 2: 
                nRet = 1;
                break;
            case 3: 
                nRet = 2;
                break;
            case 4: 
                nRet = 3;
                break;
            case 5: 
                nRet = 4;
                break;
            default:
                EH.signal(1, "WinInstTools.getWindowsVersion()", "Invalid Windows Version in Persistent Storage");
                nRet = 1;
        }
        return(nRet);
    }

    /** 
     * Returns the true if Windows Server 2000,
     * both Server and Advanced Server, is selected, otherwise false.
     *
     * @return true if Windows 2000 selected, false otherwise.
     */

    public static boolean isWindows2000Selected() {
        // Each call reads persistent storage again through getWindowsVersion.
        int winVersion = getWindowsVersion();
        if ((winVersion == 0) ||
            (winVersion == 1)) {
            return true;
        } else {
            return false;
        }
    }

    /** 
     * Returns the true if Windows Server 2003,
     * Standard, Enterprise or Web, is selected, otherwise false.
     *
     * @return true if Windows 2003 selected, false otherwise.
     */

    public static boolean isWindows2003Selected() {
        int winVersion = getWindowsVersion();
        if ((winVersion == 2) ||
            (winVersion == 3) || 
            (winVersion == 4)) {
            return true;
        } else {
            return false;
        }
    }

    /** 
     * Returns the display name of the selected OS to be installed.
     * 
     * @return  WINDOWS2000SERVER
     *          WINDOWS2000ADVANCEDSERVER
     *          WINDOWS2003STANDARD
     *          WINDOWS2003ENTERPRISE
     *          WINDOWS2003WEB
     *
     */

    public static String getWindowsName(final WinInstMain winInstMain) {
        // Starts with the same name that the index-1 fallback gives; getWindowsVersion only
        // returns 0–4, so with it the default branch below is not reached.
        String name = winInstMain.winInstStrings.getString("MRI_WINDOWS2000ADVANCEDSERVER");
        switch (getWindowsVersion()) {
            case 0: 
                name = winInstMain.winInstStrings.getString("MRI_WINDOWS2000SERVER");
                break;
            case 1: 
                name = winInstMain.winInstStrings.getString("MRI_WINDOWS2000ADVANCEDSERVER");
                break;
            case 2: 
                name = winInstMain.winInstStrings.getString("MRI_WINDOWS2003STANDARD");
                break;
            case 3: 
                name = winInstMain.winInstStrings.getString("MRI_WINDOWS2003ENTERPRISE");
                break;
            case 4: 
                name = winInstMain.winInstStrings.getString("MRI_WINDOWS2003WEB");
                break;
            default:
                EH.signal(1, "WinInstTools.getWindowsName()", "Invalid Windows Version");
        }
        return(name);
    }

    /**
     * Returns fixed English product names rather than strings from the resource bundle; the
     * default matches case 1.
     */
    public static String getProduct() {
        String strRet = "Windows 2000 Advanced Server";

        switch (getWindowsVersion()) {
            case 0: 
                strRet = "Windows 2000 Server";
                break;
            case 1: 
                strRet = "Windows 2000 Advanced Server";
                break;
            case 2: 
                strRet = "Windows Server 2003, Standard Edition";
                break;
            case 3: 
                strRet = "Windows Server 2003, Enterprise Edition";
                break;
            case 4: 
                strRet = "Windows Server 2003, Web Edition";
                break;
            default:
                EH.signal(1, "WinInstTools.getProduct()", "Invalid Windows Version");
                strRet = "Windows 2000 Advanced Server";
        }

		return strRet;
    }

    public static boolean mountCD() {
        boolean status = true;
        if (WinInstDefs.WI_SGCD) {
            // Because of short-circuiting, a mount is tried only when the drive is not already
            // mounted, and an already mounted drive counts as success.
            if ((!OSTools.isMediaMounted(OSTools.getCdDriveLetter())) && (!OSTools.mountMedia(MediaCD.CD_DRIVE_LETTER, OSTools.getCdDriveLetter(), null))) {
                status = false;
                EH.signal(1, "WinInstTools.mountCD()", "Unable to mount CD drive.");
            }
        }
        return(status);
    }

    public static boolean unmountCD() {
        boolean status = true;
        if (WinInstDefs.WI_SGCD) {
            // Unmounts only if the media is mounted, so an unmounted drive counts as success.
            if ((OSTools.isMediaMounted(MediaCD.CD_DRIVE_LETTER)) && (!OSTools.unmountMedia(OSTools.getCdDriveLetter()))) {
                status = false;
                EH.signal(1, "WinInstTools.unmountCD()", "Unable to unmount CD drive");
            }
        }
        return(status);

    }

    public static boolean mountHD() {
        boolean status = true;

        if (WinInstDefs.WI_SGCD) {
            try {
                String device = OSTools.getNosPartitionDevice();

                // Same pattern as mountCD, applied to the partition that receives the OS; the
                // exception handler below turns a failure in the device lookup into a false
                // return.
                if ((!OSTools.isMediaMounted(device)) && (!OSTools.mountMedia(device, OSTools.getNosPartitionDriveLetter(), null))) {
                	status = false;
                	EH.signal(1, "WinInstTools.mountHD()", "Unable to mount HD drive");
                }

            } catch (Exception e) {
                EH.signal(1, "WinInstTools.mountHD()", e);
                status = false;
            }
        }
        return(status);
    }

    public static boolean unmountHD() {
        boolean status = true;
        if (WinInstDefs.WI_SGCD) {
            String device = OSTools.getNosPartitionDevice();
            // Unlike the other mount helpers, a failed unmount here returns false without calling
            // EH.signal.
            if ((OSTools.isMediaMounted(device)) && (!OSTools.unmountMedia(OSTools.getNosPartitionDriveLetter()))) {
                status = false;
            }
        }
        return(status);
    }



    public static String getCDDriveLetter() {
        String s;
        if (WinInstDefs.WI_SGCD) {
            s = OSTools.getCdDriveLetter();
        } else {
            // Without WI_SGCD the CD, hard disk and RAM drive resolve to fixed local locations.
            s = "F:";
        }
        return(s);
    }

    public static String getHDDriveLetter() {
        String s;
        if (WinInstDefs.WI_SGCD) {
            s = OSTools.getNosPartitionDriveLetter();
        } else {
            s = "D:\\TEST\\HD";
        }
        return(s);
    }



    public static String getRamDriveLetter() {
        String s;
        if (WinInstDefs.WI_SGCD) {
            s = OSTools.getRamDriveLetter();
        } else {
            s = "D:\\TEST\\RD";
        }
        return(s);
    }


/**
 * @return          true if CD is inserted into CDROM drive or if not in SGCD mode<br>
 *                  false if CD is not inserted into CDROM drive
 */

    public static boolean isCDInserted() {
        if (!WinInstDefs.WI_SGCD) {
            return(true);
        } else {
            // The drive letter comes from getCDDriveLetter, so this check uses the same drive that
            // the mount helpers use.
            return(OSTools.isCDInserted(getCDDriveLetter()));
        }
    }

/**
 * Unmounts and ejects the CD in a background thread when in SGCD mode.
 * @return          always true
 */

    public static boolean ejectCD() {
        if (!WinInstDefs.WI_SGCD) {
            return(true);
        } else {
            (new Thread(new Runnable() {
                public void run() {
                    WinInstTools.unmountCD();
                    OSTools.ejectCDROM();
                }
            })).start();
            return(true);
        }
    }

    public static String getLang(final WinInstMain winInstMain) {
        String lang;
        try {
            // The key is "LOCALE_" followed by the Windows locale held in winInstData; any
            // exception from the lookup falls back to "en".
            lang = winInstMain.winInstStrings.getString("LOCALE_" + winInstMain.winInstData.getWindowsLocale(),true);
        } catch (Exception e) {
            lang = "en";
        }
        return(lang);
    }


    /**
     *  Should be called as little as possible.
     *  instantiates new HardwareInformation object, and then calls HardwareInformation.getSystemKeyword();
     */

    public static String getSystemKeyword() {
        String s;
        if (WinInstDefs.WI_SGCD) {
            // A new HardwareInformation object is created on every call.
            HardwareInformation hw = new HardwareInformation();
            s = hw.getSystemKeyword();
            if (s == null) {
                // A null keyword is replaced by "" so that callers such as
                // displayDisplaySettingsWindow can call equals without a null check.
                s = "";
            }
        } else {
			// Without WI_SGCD the keyword is fixed, so displayDisplaySettingsWindow returns true
			// in that mode.
			s = "XSERIES_440";
        }
        return(s);
    }

/**
 * @return  vector of File[2] objects containing the source and destination files<br>
 *          (File[] obj) returnVector.elementAt(0)
 */

    public static Vector getFilesToCopy(String srcParam, String tgtDirParam) {
        Vector ret = new Vector();
        File[] p = new File[2];
        p[0] = new File(srcParam);
        p[1] = new File(tgtDirParam);

        if (!p[0].exists()) {
            // A source path that does not exist gives an empty Vector.
            return(ret);
        }
        // For a single file, its parent folder is added first so that copyFiles can call mkdirs on
        // the target; for example, C:\a\x.txt with target D:\t gives [C:\a, D:\t] and then
        // [C:\a\x.txt, D:\t].
        if (p[0].isFile()) {
            File[] pTemp = new File[2];
            pTemp[0] = new File(p[0].getParent());
            pTemp[1] = new File(tgtDirParam);

            ret.add(pTemp);
        }

        /* add src, tgtDir pair to vector */
        ret.add(p);

        // A file source stops here; a directory source goes on to list its children, and after its
        // own pair come its files (with the same target) and then, through recursion, its
        // subdirectories with the child name appended to the target.
        if (p[0].isFile()) return(ret);
        File[] files = p[0].listFiles();
        // listFiles gives null when the directory cannot be read, and then only the directory pair
        // itself is returned.
        if (files == null) {
            return(ret);
        }

        for (int i=0;i<files.length;i++) {
            // Do not copy the Extracts directory during WinInst
            if (files[i].getAbsolutePath().indexOf("Extracts") >= 0) {
                continue;
            }
            // copy file if found
            if (files[i].isFile()) {
                File[] t = new File[2];
                t[0] = files[i];
                t[1] = new File(tgtDirParam);
                ret.add(t);

            // recurse if directory
            } else if (files[i].isDirectory()) {
                // Example: source C:\a with subdirectory s and target D:\t gives the pair [C:\a\s,
                // D:\t\s], followed by the contents of s.
                String tgt = tgtDirParam+File.separatorChar+files[i].getName();
                ret.addAll(getFilesToCopy(files[i].getAbsolutePath(), tgt));
            }
        }
        return(ret);
    }

/**
 * copies list of files
 * @return          number of entries in the list, or -1 if stopped
 */

    public static int copyFiles(    Vector v,
                                    JProgressBar prog,
                                    JLabel file,
                                    JLabel dir,
									final WinInstMain winInstMain) {
        int count = v.size();
        int i = 0;
        File[] p;
        String name;
        String path;

        boolean retry;

        // The progress bar counts every pair, whether it is a directory or a file, so it ends at
        // v.size() if the loop is not stopped.
        prog.setMaximum(count);
        prog.setValue(i);

        for(Enumeration e = v.elements(); e.hasMoreElements();) {
			// The stop flag is checked before each entry; in that case -1 is returned, and entries
			// already processed stay processed.
			if (winInstMain.m_bStopThread) {
				return -1;
			}
            // The label for the directory is always set to null here.
            path = null;
            p = (File[]) e.nextElement();
            name = p[0].getName();

            if (p[0].isFile()) {
                if (file != null) file.setText(name);
                if (dir != null) dir.setText(path);

                // Without WI_SGCD, file entries only update the labels and the progress bar;
                // nothing is copied.
                if ( WinInstDefs.WI_SGCD ) {
                    do {
                        retry = false;
                        // p[1] is the target directory, not a file name; the two true flags are
                        // passed through to FileTools.copySingleFile.
                        if (!FileTools.copySingleFile(p[0].getAbsolutePath(), p[1].getAbsolutePath(), true, true)) {
                            retry = true;

                            // Wait 1 second before trying again
                            try {
                                Thread.currentThread().sleep(1000);
                            } catch (Exception excep) { }

                            // Before the user is asked, the CD is unmounted and ejected, so a
                            // retry starts from a freshly inserted disc.
                            unmountCD(); // cd drive is busy - attempt to unmount
                            ejectCD();
                            // A result of 1 means the user chose Retry; any other result calls
                            // shutdownServer.
                            if (WinInstPopups.displayFileCopyError(winInstMain) == 1) {
                                retry = true; // Retry
                                mountCD();
                                // Make sure the CD is really inserted.
                                while (!isCDInserted()) {
                                    unmountCD();
                                    ejectCD();
                                    WinInstPopups.displayReinsertCD(winInstMain);
                                    mountCD();
                                }
                            } else {
                                // Cancel button - Shutdown
                                WinInstTools.shutdownServer(winInstMain.owi);
                            }
                        }
                    } while (retry);
                }

            // directory copy
            } else if (p[0].isDirectory()) {
                if (file != null) file.setText(name);
                if (dir != null) dir.setText(path);
                // Directory pairs come before their files in the Vector, so the target folder
                // exists before any file is copied into it.
                p[1].mkdirs();
            }

            i++;
            prog.setValue(i);
        }
        return(count);
    }

    public static String getCopyFailedMessage(String file) {
        return("Failed to copy "+file+".");
    }

/**
 * @return  true if the system keyword is XSERIES_360 or XSERIES_440, false otherwise
 */

    public static boolean displayDisplaySettingsWindow() {
        String k = WinInstTools.getSystemKeyword();
        // Relies on getSystemKeyword never returning null.
        if ( k.equals("XSERIES_360") || k.equals("XSERIES_440")) {
            return(true);
        } else {
            return(false);
        }
    }

/**
 *  @param  key prefix of the _Supported_Systems / _Unsupported_Systems strings <br>
 *
 *  returns true if system is supported, or if nothing is found in the strings.
 */

    public static boolean isSystemSupported(String key, final WinInstStrings winInstStrings) {
        String temp = key;
        boolean supported = false;

        try {
            // When a Supported list exists it alone decides the result: the system is supported
            // only if a space-separated token is ALL_SYSTEMS or matches the system keyword.
            StringTokenizer t = new StringTokenizer(winInstStrings.getString(key+"_Supported_Systems", true));

            while (t.hasMoreTokens() && !supported) {
                temp = t.nextToken();
                if (temp.equals("ALL_SYSTEMS") || temp.equals(getSystemKeyword())) {
                    supported = true;
                }
            }
        } catch (MissingResourceException mre) {
            // Missing _Supported_Systems string means "All_Systems" are supported
            // Try to find Unsupported_Systems string
           
            try {
                // The Unsupported list is read only when the Supported list is missing; a token
                // that is ALL_SYSTEMS or matches the keyword makes the result false.
                supported = true;
                StringTokenizer t = new StringTokenizer(winInstStrings.getString(key+"_Unsupported_Systems", true));

                while (t.hasMoreTokens() && supported) {
                    temp = t.nextToken();
                    if (temp.equals("ALL_SYSTEMS") || temp.equals(getSystemKeyword())) {
                        supported = false;
                    }
                }
            } catch (MissingResourceException mre2) {
                // When both lists are missing, every system counts as supported.
                supported = true;
            }
        }
        return(supported);
    }


	/**
	 * convenience method for defaults to use HTML
	 */
	
	public static String underlineStringUsingHTML(String s) {
		String temp = "";
		// A null input gives "" and not null; for example, "Next" becomes
		// "<HTML><U>Next</U></HTML>", which Swing labels render as underlined text.
		if (s != null) {
			temp = temp + "<HTML><U>";
			temp = temp + s;
			temp = temp +"</U></HTML>";
		}
		return(temp);
	}


	public static void shutdownServer(OutsideWindowInterface owi) {
        // With WI_SGCD the machine itself is shut down; without it, only the outside window is
        // destroyed.
        if ( WinInstDefs.WI_SGCD ) {
			OSTools.shutdownServer();
        } else {
			owi.destroy();
        }
    }

}
