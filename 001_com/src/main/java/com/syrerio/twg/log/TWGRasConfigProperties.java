package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The RAS configuration: TWGRas.properties in the data directory. Keys (masks in hex):
 * <pre>
 * ras.components  components to log, bits of TWGRas.CONSOLE..ASM   (default 0)
 * ras.types       message types to log, TWGRas.RAS_MSG_*            (default 0)
 * ras.high        true to log high-frequency messages too           (default false)
 * ras.size        size in KB at which the log file wraps            (default 1024)
 * ras.output      0 the log file, 1 standard output                 (default 0)
 * ras.sysout      true to keep the standard output of the process   (default false)
 * ras.logger      the TWGRasLogger class        (default com.syrerio.twg.log.TWGLog)
 * </pre>
 * Errors are logged whatever the types. The setters change the values in memory only, until the
 * file is read again.
 */
public class TWGRasConfigProperties {

    /**
     * Replaced as a whole by update, so a failed read keeps the previous values.
     */
    private Properties props = new Properties();

    public void load() {
        try {
            update();
        } catch (IOException e) {
            // no configuration: the defaults apply
        }
    }

    public void update() throws IOException {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(TWGEnvironment.getDataDirectory()
                + File.separator + "TWGRas.properties")) {
            p.load(in);
        }
        // Swapped in only after a complete load; a missing or unreadable file throws before this
        // line and leaves props unchanged.
        props = p;
    }

    public long getRasComponents() {
        // Hex without "0x", read as unsigned, so sixteen f digits set all 64 bits. A malformed
        // value throws NumberFormatException to the caller.
        return Long.parseUnsignedLong(props.getProperty("ras.components", "0").trim(), 16);
    }

    public void setRasComponents(long components) {
        // Written back in the form the getter reads: 0x1f becomes "1f".
        props.setProperty("ras.components", Long.toHexString(components));
    }

    public int getRasTypes() {
        return Integer.parseUnsignedInt(props.getProperty("ras.types", "0").trim(), 16);
    }

    public void setRasTypes(int types) {
        props.setProperty("ras.types", Integer.toHexString(types));
    }

    public boolean getRasHigh() {
        // Any value other than "true", in any case, reads as false.
        return Boolean.parseBoolean(props.getProperty("ras.high", "false").trim());
    }

    public int getRasSize() {
        // Decimal, unlike the two masks.
        return Integer.parseInt(props.getProperty("ras.size", "1024").trim());
    }

    public int getRasOutput() {
        return Integer.parseInt(props.getProperty("ras.output", "0").trim());
    }

    public boolean getSystemOut() {
        return Boolean.parseBoolean(props.getProperty("ras.sysout", "false").trim());
    }

    public void setSystemOut(boolean sysout) {
        props.setProperty("ras.sysout", String.valueOf(sysout));
    }

    public String getRasLoggerClassName() {
        return props.getProperty("ras.logger", "com.syrerio.twg.log.TWGLog").trim();
    }
}
