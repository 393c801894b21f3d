package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The diagnostic output of the framework (IPC traces and the like): lines go to TWGOutput.log in
 * the log directory once TWGRas has initialized it, and only while system output is enabled.
 */
public class TWGOutput {

    /**
     * Stays off until setEnabled(true) is called; initialize alone makes no lines appear.
     */
    private static boolean enabled = false;

    private static PrintStream out = null;

    public static synchronized void initialize() {
        // Only the first call opens the file. It is opened without append, so an earlier
        // TWGOutput.log is replaced; auto-flush sends each line to the file at once.
        if (out == null) {
            try {
                out = new PrintStream(new FileOutputStream(TWGEnvironment.getLogDirectory()
                        + File.separator + "TWGOutput.log"), true);
            } catch (IOException e) {
                // no output file: lines are dropped
            }
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static synchronized void println(String line) {
        if (enabled && out != null) {
            out.println(line);
        }
    }
}
