/*
 * Static helper hub for the RAID manager: it writes timestamped entries to four lazily created
 * EventLog files, looks up and formats text from the RaidNLS resource bundle, turns byte arrays
 * into hex, version or UTF-16 strings, and converts sizes between megabyte integers and gigabyte
 * text. It also holds process-wide state that other classes read: applet mode, launch host and
 * ports, the chosen display units and one shared instance of each parameter object. The size
 * conversions compare the current units string with the bundle's "gigaBytes" text, so swapping
 * bundles with changeJpMsgBundle and restoreJpMsgBundle also affects them.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Capture commonly used functions to conserve code
 */
public final class JCRMUtil {
    /**
     * When true, every error-log entry is also printed to standard output; set through
     * setErrorLogToScreen.
     */
    private static boolean echoErrorLogToScreen = false;

    /**
     * When true, ErrorLog, AgentErrorLog and ServerErrorLog dump the current thread's stack, and
     * all four log methods echo the text to standard output.
     */
    private static boolean errorLogStackTrace = false;
    /**
     * Loaded once at class initialization for the default locale; it must stay above displayUnits
     * and raidNls_Saved because static fields initialize in textual order and both of them read
     * it.
     */
    private static ResourceBundle raidNls = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS");
    private static final String SEPARATOR = "-------------------------------------------------------------------------------";

    //Error Log:
    private static EventLog errorLog = null;
    /**
     * Each file name is handed to EventLog on first use, which keeps client, agent, server and
     * SMTP errors in separate files.
     */
    private static final java.lang.String errorLogFileName = "RaidErr.log";

    //Error Log for Agent:
    private static EventLog agentErrorLog = null;
    private static final java.lang.String agentErrorLogFileName = "RaidErrA.log";

    //Error Log for Server:
    private static EventLog serverErrorLog = null;
    private static final java.lang.String serverErrorLogFileName = "RaidErrS.log";

    //Error Log for SMTP events:
    private static EventLog smtpErrorLog = null;
    private static final java.lang.String smtpErrorLogFileName = "SMTPErr.log";

    private static String ppsDirectory = null;
    private static String logDirectory = null;

    //Applet start-up parameters
    private static boolean isCoyoteEnvironment;
    /**
     * The launch host and ports stay null and 0 until configureForAppletMode fills them.
     */
    private static String launchingHost;
    private static int launchingPort;
    private static int webServerPort;
    /**
     * Starts true if the java.version.applet system property exists; configureForAppletMode can
     * also turn it on, but nothing here turns it off.
     */
    private static boolean isAppletMode = System.getProperty("java.version.applet") != null;

    private static boolean useIbisLookAndFeel = false;
    /**
     * Holds the localized unit label itself, not a code; the size conversions compare it with the
     * current "gigaBytes" string, and it stays gigabytes until setDisplayUnits is called.
     */
    private static String displayUnits = getNLSString("gigaBytes");

    private static ResourceBundle raidNls_en = null;
    /**
     * Bundle to return to after changeJpMsgBundle; raidNls_Changed makes a restore without a prior
     * change do nothing.
     */
    private static ResourceBundle raidNls_Saved = raidNls;
    private static boolean raidNls_Changed = false;

    /**
     * Each parameter object is built by its getter on the first request, and the same instance is
     * returned after that.
     */
    private static JCRMGUIParameters guiParameters = null;
    private static JCRMAgentParameters agentParameters = null;
    private static JCRMOEMParameters oemParameters = null;
    private static JCRMAgentGUIParameters agentGUIParameters = null;

    /**
     * Debug output hook; currently does nothing.
     */
    public static void Debug(String debugText) {
    }

    /**
     * Creates the EventLog on the first call and reuses it afterward, so no EventLog exists until
     * the first entry is written.
     */
    private static EventLog getErrorLog() {
        if (errorLog == null) {
            errorLog = new EventLog(errorLogFileName);
        }
        return errorLog;
    }

    private static EventLog getAgentErrorLog() {
        if (agentErrorLog == null) {
            agentErrorLog = new EventLog(agentErrorLogFileName);
        }
        return agentErrorLog;
    }

    private static EventLog getServerErrorLog() {
        if (serverErrorLog == null) {
            serverErrorLog = new EventLog(serverErrorLogFileName);
        }
        return serverErrorLog;
    }

    private static EventLog getSmtpErrorLog() {
        if (smtpErrorLog == null) {
            smtpErrorLog = new EventLog(smtpErrorLogFileName);
        }
        return smtpErrorLog;
    }

    /**
     * Writes a three-line entry to RaidErr.log: separator, locale-formatted date and time, then
     * the text. Any exception raised while logging is swallowed, so reporting an error does not
     * throw an exception to the caller.
     */
    public static void ErrorLog(String errorLogText) {
        try {
            EventLog log = getErrorLog();
            if (log != null) {
                log.writeString(SEPARATOR);
                log.writeString(DateFormat.getDateTimeInstance().format(new Date()));
                log.writeString(errorLogText);
            }

            if (errorLogStackTrace) {
                Thread.dumpStack();
            }
            if ((log == null) || echoErrorLogToScreen || errorLogStackTrace) {
                System.out.println("RaidMan Error Log: " + errorLogText);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same entry layout as ErrorLog but written to RaidErrA.log, and with no surrounding catch, so
     * an exception from EventLog reaches the caller.
     */
    public static void AgentErrorLog(String errorLogText) {
        EventLog log = getAgentErrorLog();
        if (log != null) {
            log.writeString(SEPARATOR);
            log.writeString(DateFormat.getDateTimeInstance().format(new Date()));
            log.writeString(errorLogText);
        }

        if (errorLogStackTrace) {
            Thread.dumpStack();
        }
        if ((log == null) || echoErrorLogToScreen || errorLogStackTrace) {
            System.out.println("RaidMan Agent Error Log: " + errorLogText);
        }
    }

    /**
     * Same as AgentErrorLog, writing to RaidErrS.log and using a Server prefix on the console
     * echo.
     */
    public static void ServerErrorLog(String errorLogText) {
        EventLog log = getServerErrorLog();
        if (log != null) {
            log.writeString(SEPARATOR);
            log.writeString(DateFormat.getDateTimeInstance().format(new Date()));
            log.writeString(errorLogText);
        }

        if (errorLogStackTrace) {
            Thread.dumpStack();
        }
        if ((log == null) || echoErrorLogToScreen || errorLogStackTrace) {
            System.out.println("RaidMan Server Error Log: " + errorLogText);
        }
    }

    /**
     * Same entry layout written to SMTPErr.log; unlike the other logs it never dumps the stack,
     * though the stack-trace flag still forces the console echo.
     */
    public static void SmtpErrorLog(String errorLogText) {
        EventLog log = getSmtpErrorLog();
        if (log != null) {
            log.writeString(SEPARATOR);
            log.writeString(DateFormat.getDateTimeInstance().format(new Date()));
            log.writeString(errorLogText);
        }

        if ((log == null) || echoErrorLogToScreen || errorLogStackTrace) {
            System.out.println("RaidMan SMTP Error Log: " + errorLogText);
        }
    }

    /**
     * Get this user's GUI parameters.
     */
    public static JCRMGUIParameters getGUIParameters() {
        if (guiParameters == null) {
            guiParameters = new JCRMGUIParameters();
        }
        return guiParameters;
    }

    /**
     * Get this user's Agent parameters
     */
    public static JCRMAgentParameters getAgentParameters() {
        if (agentParameters == null) {
            agentParameters = new JCRMAgentParameters();
        }
        return agentParameters;
    }

    /**
     * Get this user's OEM parameters
     */
    public static JCRMOEMParameters getOEMParameters() {
        if (oemParameters == null) {
            oemParameters = new JCRMOEMParameters();
        }
        return oemParameters;
    }

    /**
     * Get this user's Agent GUI parameters.
     */
    public static JCRMAgentGUIParameters getAgentGUIParameters() {
        if (agentGUIParameters == null) {
            agentGUIParameters = new JCRMAgentGUIParameters();
        }
        return agentGUIParameters;
    }

    /**
     * Joins two lowercase hex digits per byte with no separator, e.g. {0x0A, -1} gives "0aff"; an
     * empty array gives "".
     */
    public static String bytesToString(byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            sb.append(toHex(byteArray[i], 2));
        }
        return sb.toString();
    }

    /**
     * Like bytesToString but puts dots between the pairs, e.g. {1, 2, 16} gives "01.02.10".
     */
    public static String bytesToVersionString(byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            sb.append(toHex(byteArray[i], 2));
            if (i < byteArray.length - 1) {
                sb.append(".");
            }
        }
        return sb.toString();
    }

    public static String bytesToUpperString(byte[] byteArray) {
        return bytesToString(byteArray).toUpperCase();
    }

    /**
     * Decodes two bytes per character in big-endian order; returns null if decoding throws.
     */
    public static String bytesToUnicodeString(byte[] byteArray) {
        String s = null;
        try {
            s = new String(byteArray, "UTF-16BE");
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Renders value in exactly fieldsize lowercase hex digits: short results are left-padded with
     * zeros and long ones keep only their rightmost digits. Bytes arrive sign-extended, so byte -1
     * becomes "ffffffff"; with fieldsize 2 the start index is 8-2=6 and the result is "ff". Value
     * 5 gives "5", one '0' is prepended, and the result is "05".
     */
    public static String toHex(int value, int fieldsize) {
        StringBuffer sb = new StringBuffer();
        String s = Integer.toHexString(value);

        //prepend 0's
        while (sb.length() + s.length() < fieldsize) {
            sb.append('0');
        }

        int i;
        if (s.length() > fieldsize) {
            i = s.length() - fieldsize;
        } else {
            i = 0;
        }

        //truncate
        while (sb.length() < fieldsize) {
            sb.append(s.charAt(i++));
        }

        return sb.toString();
    }

    /**
     * The arrays match only if they have the same length and every byte is equal; a null argument
     * throws NullPointerException.
     */
    public static boolean rawCompare(byte[] buf1, byte[] buf2) {
        if (buf1.length != buf2.length) {
            return false;
        } else {
            for (int i = 0; i < buf1.length; i++) {
                if (buf1[i] != buf2[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns the full printed stack trace; if writing it fails, it falls back to t.toString() and
     * prints the trace to standard error instead.
     */
    public static String throwableStackTraceToString(Throwable t) {
        String rc = t.toString();
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            rc = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception ex) {
            t.printStackTrace();
        }

        return rc;
    }

    //Format string from the NLS bundle, with a default.
    public static String getTimeFormatString() {
        String tryTime = "hh:mm:ss a zzz";
        String defaultTime = tryTime;

        try {
            // getNLSStringThrows already logs the missing key, so a missing TimeFormat entry
            // produces two error-log entries.
            tryTime = getNLSStringThrows("TimeFormat");
        } catch (MissingResourceException ex) {
            ErrorLog("Could not get Time format string - using default");
            tryTime = defaultTime;
        }
        return tryTime;
    }

    //Format string from the NLS bundle, with a default.
    public static String getDateFormatString() {
        String tryDate = "MM/dd/yyyy";
        String defaultDate = tryDate;

        try {
            tryDate = getNLSStringThrows("DateFormat");
        } catch (MissingResourceException ex) {
            ErrorLog("Couldn't get Date format string - using default");
            tryDate = defaultDate;
        }
        return tryDate;
    }

    /**
     * Silent lookup: a missing key returns null without logging, for callers that only test
     * whether a key exists.
     */
    public static String checkNLSString(String key) {
        String s = null;
        try {
            s = raidNls.getString(key);
        } catch (java.util.MissingResourceException e) {
        }
        return s;
    }

    /**
     * A missing key is logged and yields "?" instead of an exception.
     */
    public static String getNLSString(String key) {
        try {
            return getNLSStringThrows(key);
        } catch (java.util.MissingResourceException e) {
        }
        return "?";
    }

    public static String getNLSStringThrows(String key) throws java.util.MissingResourceException {
        String s = null;
        try {
            s = raidNls.getString(key);
        } catch (java.util.MissingResourceException e) {
            ErrorLog("String for key [" + key + "] not found.");
            throw e;
        }

        return s;
    }

    /**
     * On a missing key, returns the "noString" message formatted with the key name as its
     * argument.
     */
    public static String makeNLSString(String key, Object args[]) {
        try {
            return makeNLSStringThrows(key, args);
        } catch (java.util.MissingResourceException e) {
            return makeNLSString("noString", new Object[]{new String(key)});
        }
    }

    /**
     * NLSString arguments are replaced with their text inside the caller's own array before
     * formatting. With null args the raw bundle string is returned unformatted, so its braces and
     * quotes stay as written.
     */
    public static String makeNLSStringThrows(String key, Object args[]) throws java.util.MissingResourceException {
        String pattern = null;
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof NLSString) {
                    args[i] = ((NLSString) args[i]).toString();
                }
            }
            try {
                pattern = getNLSStringThrows(key);
            } catch (MissingResourceException ex) {
                throw ex;
            }
            MessageFormat form = new MessageFormat(pattern);
            return form.format(args);
        } else {
            return getNLSStringThrows(key);
        }
    }

    /*
     * utility function to convert size to display units
     */
    public static String getDisplayUnitValue(int val) {
        // In gigabyte mode val is megabytes, shown as gigabytes with one decimal: the remainder
        // below 1024 is counted in hundreds, and 0.1 is added when the leftover is 50 or more. For
        // 1600: whole part 1, remainder 576, tenths 5, leftover 76 so rounding applies, and 1 +
        // 0.5 + 0.1 gives "1.6". In megabyte mode the integer text is returned.
        if (getDisplayUnits().equals(getNLSString("gigaBytes"))) {
            int iMod = val;

            int val2 = (val / 1024);
            val = (iMod % 1024);
            int decVal = 0;
            float rndVal = 0.00f;

            decVal = val / 100;
            iMod = val % 100;
            if (iMod >= 50) {
                rndVal = (float) .1;
            }
            float gbytes = (float) (val2 + (decVal * .1) + rndVal);
            Float fGbytes = new Float(gbytes);
            return fGbytes.toString();
        } else {
            Integer val2 = new Integer(val);
            return val2.toString();
        }
    }

    /**
     * Full-precision variant: in gigabyte mode 1536 gives "1.5" and 1600 gives "1.5625"; otherwise
     * it returns the integer text.
     */
    public static String getDisplayUnitValuePercision(int val) {
        if (getDisplayUnits().equals(getNLSString("gigaBytes"))) {
            Float newVal = new Float(val / 1024.0);
            return newVal.toString();
        } else {
            Integer val2 = new Integer(val);
            return val2.toString();
        }
    }

    /**
     * Parses entered size text back to megabytes. In gigabyte mode "1.5" gives 1536; in megabyte
     * mode text containing a dot is still read as gigabytes, while "512" stays 512. Fractions are
     * cut off by intValue, and unparsable text is logged and gives 0.
     */
    public static int getMegValue(String val) {
        try {
            int tmpVal = 0;
            if (getDisplayUnits().equals(getNLSString("gigaBytes"))) {
                Float f = new Float(val);
                Float f2 = new Float(f.floatValue() * 1024.0f);
                tmpVal = f2.intValue();
            } else {
                if (val.indexOf(".") >= 0) {
                    Float f = new Float(val);
                    Float f2 = new Float(f.floatValue() * 1024.0f);
                    tmpVal = f2.intValue();
                } else {
                    Integer f2 = new Integer(val);
                    tmpVal = f2.intValue();
                }
            }
            return tmpVal;
        } catch (NumberFormatException e) {
            ErrorLog(throwableStackTraceToString(e));
            return 0;
        }
    }

    public static void setErrorLogStackTrace(boolean changeVal) {
        errorLogStackTrace = changeVal;
    }

    public static boolean getErrorLogStackTrace() {
        return errorLogStackTrace;
    }

    public static void setErrorLogToScreen(boolean screenlog) {
        echoErrorLogToScreen = screenlog;
    }

    /**
     * Get the directory to store PPS files (pds, pes, pads, etc.)
     */
    public static String getPPSDirectory() {
        // The Coyote check is whether the twg.code.base system property is set; outside that
        // environment, files go to the save path.
        if (isCoyoteEnvironment()) {
            //get the desired directory from Coyote
            return TWGEnvironment.getDataDirectory();
        } else {
            //fall back to the save path
            return getSavePath();
        }
    }

    /**
     * Get the directory to store log files (main log, errors, etc.)
     */
    public static String getLogDirectory() {
        if (isCoyoteEnvironment()) {
            //get the desired directory from Coyote
            return TWGEnvironment.getLogDirectory();
        } else {
            //fall back to the save path
            return getSavePath();
        }
    }

    public static boolean isAppletMode() {
        return isAppletMode;
    }

    public static String getLaunchingHost() {
        return launchingHost;
    }

    public static int getLaunchingPort() {
        return launchingPort;
    }

    public static int getWebServerPort() {
        return webServerPort;
    }

    /**
     * The property is read on every call, so setting it later changes the answer.
     */
    public static boolean isCoyoteEnvironment() {
        return (System.getProperty("twg.code.base") != null);
    }

    public static String getDisplayUnits() {
        return displayUnits;
    }

    public static boolean useIbisLookAndFeel() {
        return getOEMParameters().useIbisLookAndFeel();
    }

    /**
     * Applet mode uses a RaidMgr folder under the user's home directory, otherwise the process
     * working directory.
     */
    public static String getSavePath() {
        String s = null;

        if (isAppletMode()) {
            s = System.getProperty("user.home") + File.separator + "RaidMgr";
        } else {
            s = System.getProperty("user.dir");
        }

        return s;
    }

    public static String getHostName() {
        return JCRMNet.getHostName();
    }

    /**
     * The launching port is taken to be one below the code base's port, e.g. 8080 gives 8079; a
     * URL without an explicit port yields -1 and -2. mkdir creates only the last folder level, and
     * a failure is ignored.
     */
    public static void configureForAppletMode(URL codeBase) {
        isAppletMode = true;
        launchingHost = codeBase.getHost();

        webServerPort = codeBase.getPort();
        launchingPort = codeBase.getPort() - 1;

        new File(getSavePath()).mkdir();
    }

    /**
     * 1 selects gigabytes and any other value selects megabytes; the numeric choice is also stored
     * in the shared GUI parameters.
     */
    public static void setDisplayUnits(int value) {
        switch (value) {
            case 1: // gigabytes
                displayUnits = getNLSString("gigaBytes");
                break;
            default:
                displayUnits = getNLSString("megaBytes");
                break;
        }
        getGUIParameters().setDisplayUnits(value);
    }

    /**
     * Switches lookups to the English bundle. The default locale is set to English while loading
     * because ResourceBundle.getBundle tries the default locale's bundles before the base one; the
     * previous default is restored right after. The English bundle is loaded once and then cached.
     */
    public static void changeJpMsgBundle() {
        //Do Not translate the following string literals!
        if (raidNls_en == null) {
            Locale defaultLocale = Locale.getDefault();
            Locale.setDefault(Locale.ENGLISH);
            raidNls_en = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS", Locale.ENGLISH);
            Locale.setDefault(defaultLocale);
        }
        raidNls_Saved = raidNls;
        raidNls = raidNls_en;
        raidNls_Changed = true;
    }

    /**
     * Goes back to the bundle saved by the most recent changeJpMsgBundle call and clears the flag.
     */
    public static void restoreJpMsgBundle() {
        if (raidNls_Changed) {
            raidNls = raidNls_Saved;
            raidNls_Changed = false;
        }
    }

}
