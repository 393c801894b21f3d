/*
 * Writes the CurrentVersion properties file in the data directory, recording install directories,
 * restriction switches and the version information read from the first line of version.key.
 * Directory values are absolute paths ending in a separator, with fixed relative values on OS/400.
 * An existing file keeps its own values and only gains keys it lacks, while the three version keys
 * are replaced every time. I/O failures inside initialize are logged through TWGOutput rather than
 * propagated.
 */
package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGOutput;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class TWGCurrentVersionProperties {

    // Default LastRunVersion written when none is recorded.
    public static final int PREVIOUS_SERVER_VERSION_DEFAULT = 210000000;

    public static final String PROPFILE_NAME = "CurrentVersion";

    /**
     * Property keys of the CurrentVersion file; ZERO_VALUE is the default written for each
     * restriction switch.
     */
    public static final String ROOT = "Root",
    SWDISTPK = "SwDistPk",
    SWPKINST = "SwPkInst",
    LOGDIR = "LogDir",
    DATADIR = "Data",
    SERVER_PROP = "ServerProp",
    RESTRICT_ANON_CMD_EXEC = "RestrictAnonCmdExec",
    RESTRICT_FILE_TRANSFER = "RestrictFileTransfer",
    RESTRICT_SOFTWARE_DISTRIBUTION = "RestrictSoftwareDistribution",
    LAST_RUN_VERSION = "LastRunVersion",
    VERSION = "Version",
    PROD_VERSION = "ProdVersion",
    PRODUCT = "Product",
    ZERO_VALUE = "0";

    /**
     * Reads version.key under the root before touching the properties file, so if version.key
     * cannot be opened the IOException is logged and nothing is written.
     */
    public static void initialize() throws IOException {
        TWGOutput.println("TWGCurrentVersionProperties");
        File propFn;
        Properties values = new Properties();
        String curver = TWGEnvironment.getDataDirectory() + File.separator + PROPFILE_NAME;
        String rootVal, swdistpkVal, swpkinstVal, logDirVal, dataVal, prodInfo, prodVersionVal, productVal, versionVal;

        try {
            propFn = new File(curver);
            InputStream prop_inp = null;

            // Initialize values
            File rootDir = new File(TWGEnvironment.getRootDirectory());
            // Each directory gets a trailing separator so later values such as SwDistPk can be
            // built by plain concatenation.
            rootVal = rootDir.getAbsolutePath();
            if (!rootVal.endsWith(File.separator))
                rootVal = rootVal + File.separator;
            File dataDir = new File(TWGEnvironment.getDataDirectory());
            dataVal = dataDir.getAbsolutePath();
            if (!dataVal.endsWith(File.separator))
                dataVal = dataVal + File.separator;
            File logDir = new File(TWGEnvironment.getLogDirectory());
            logDirVal = logDir.getAbsolutePath();
            if (!logDirVal.endsWith(File.separator))
                logDirVal = logDirVal + File.separator;


            // Now we fix up any properties for OS/400.
            if (System.getProperty("os.name").indexOf("OS/400") >= 0) {
                // On OS/400 the detected directories are replaced by fixed ones, and logDirVal is
                // derived from the relative root.
                rootVal = ".." + File.separator;
                dataVal = File.separator + "TivoliItdData" + File.separator;
                logDirVal = rootVal + "log" + File.separator;
            }
            swdistpkVal = rootVal + "SwDistPk" + File.separator;
            swpkinstVal = rootVal + "SwPkInst" + File.separator;

            // Get version, etc.
            FileInputStream versionFn = new FileInputStream(rootVal + "version.key");
            BufferedReader versionBr = new BufferedReader(new InputStreamReader(versionFn));
            // The first line must hold at least three space-separated fields: e.g. "A B C D"
            // yields Version "A", ProdVersion "B" and Product "C D"; with fewer spaces indexOf
            // returns -1 and substring throws StringIndexOutOfBoundsException, which this method
            // does not catch.
            prodInfo = versionBr.readLine();
            int idx = prodInfo.indexOf(" ");
            versionVal = prodInfo.substring(0, idx);
            prodInfo = prodInfo.substring(idx+1);
            idx = prodInfo.indexOf(" ");
            prodVersionVal = prodInfo.substring(0, idx);
            productVal = prodInfo.substring(idx+1);

            if (propFn.exists()) {
                prop_inp = new FileInputStream(curver);
                values.load(prop_inp);
            }

            TWGOutput.println("Init property values");
            String prev_server_version = null;
            // prop_inp is non-null only when an existing file was loaded, which decides between
            // filling gaps and writing all defaults.
            if (prop_inp != null) {
                // Add any settings missing from the existing file.
                if (values.getProperty(DATADIR) == null)
                    values.put(DATADIR, dataVal);
                if (values.getProperty(LAST_RUN_VERSION) == null)
                    values.put(LAST_RUN_VERSION, String.valueOf(PREVIOUS_SERVER_VERSION_DEFAULT));
                if (values.getProperty(LOGDIR) == null)
                    values.put(LOGDIR, logDirVal);
                if (values.getProperty(RESTRICT_ANON_CMD_EXEC) == null)
                    values.put(RESTRICT_ANON_CMD_EXEC, ZERO_VALUE);
                if (values.getProperty(RESTRICT_FILE_TRANSFER) == null)
                    values.put(RESTRICT_FILE_TRANSFER, ZERO_VALUE);
                if (values.getProperty(RESTRICT_SOFTWARE_DISTRIBUTION) == null)
                    values.put(RESTRICT_SOFTWARE_DISTRIBUTION, ZERO_VALUE);
                if (values.getProperty(ROOT) == null)
                    values.put(ROOT, rootVal);
                if (values.getProperty(SERVER_PROP) == null)
                    values.put(SERVER_PROP, dataVal);
                if (values.getProperty(SWDISTPK) == null)
                    values.put(SWDISTPK, swdistpkVal);
                if (values.getProperty(SWPKINST) == null)
                    values.put(SWPKINST, swpkinstVal);
            } else {
                values.put(DATADIR, dataVal);
                values.put(LAST_RUN_VERSION, String.valueOf(PREVIOUS_SERVER_VERSION_DEFAULT));
                values.put(LOGDIR, logDirVal);
                values.put(RESTRICT_ANON_CMD_EXEC, ZERO_VALUE);
                values.put(RESTRICT_FILE_TRANSFER, ZERO_VALUE);
                values.put(RESTRICT_SOFTWARE_DISTRIBUTION, ZERO_VALUE);
                values.put(ROOT, rootVal);
                values.put(SERVER_PROP, dataVal);
                values.put(SWDISTPK, swdistpkVal);
                values.put(SWPKINST, swpkinstVal);
            }

            // Version data always comes from version.key, overwriting any stored values.
            values.put(PROD_VERSION, prodVersionVal);
            values.put(PRODUCT, productVal);
            values.put(VERSION, versionVal);

            FileOutputStream fos = null;
            try {
                // The file is rewritten in full; a write error is logged and the method continues
                // to the cleanup.
                fos = new FileOutputStream(curver);
                values.store(fos, "CurrentVersion properties");
            } catch (IOException iox) {
                TWGOutput.println("Initialize: " + "Error writing file" + iox.toString());
            } finally {
                // An IOException from closing the output stream escapes the finally and is caught
                // and logged by the outer handler.
                if (fos != null)
                    fos.close();
                if (prop_inp != null) {
                    try {
                        prop_inp.close();
                    } catch (IOException iox) {
                        TWGOutput.println("Initialize: " + "Error closing file" + iox.toString());
                    }
                }
                prop_inp = null;
            }
        } catch (IOException iox) {
            TWGOutput.println("Initialize: " + "Error loading file" + iox.toString());
        }

        TWGOutput.println("TWGCurrentVersionProperties");
    }
}
