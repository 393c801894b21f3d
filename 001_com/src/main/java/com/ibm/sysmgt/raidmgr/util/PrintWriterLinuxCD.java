package com.ibm.sysmgt.raidmgr.util;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * PrintWriterLinuxCD is a class needed to output newline characters
 * correctly on the different Linux platforms in the Linux C&D installation programs.
 * The Linux versions of the install programs are intended to run via Bourne shell scripts,
 * and while both Linux and Java interpret the newline ('\n') character correctly,
 * the shell does not display properly. Since the shell execution on Linux is ASCII,
 * the ASCII return ('\r') and linefeed ('\n') character pair is required to display
 * properly with the Linux shell. Therefore, this version of PrintWriter implements newline
 * processing to output '\r' followed by '\n' on these Linux platforms.
 */
public class PrintWriterLinuxCD extends PrintWriter {
    private boolean autoFlush;

    public PrintWriterLinuxCD(OutputStream out) {
        super(out);
    }

    public PrintWriterLinuxCD(OutputStream out, boolean autoFlush) {
        super(out, autoFlush);
        this.autoFlush = autoFlush;
    }

    /**
     * Each println writes CR then LF in place of the platform line separator, and flushes if
     * autoFlush was asked for.
     */
    public void println(String str) {
        super.print(str);
        super.print('\r');
        super.print('\n');
        if (autoFlush) flush();
    }

    public void println(Object obj) {
        super.print(obj);
        super.print('\r');
        super.print('\n');
        if (autoFlush) flush();
    }

    public void println() {
        super.print('\r');
        super.print('\n');
        if (autoFlush) flush();
    }
}
