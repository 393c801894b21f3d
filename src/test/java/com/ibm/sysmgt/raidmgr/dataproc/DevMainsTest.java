/*
 * Runs the two development entry points, LocalDataProc.main and RaidSystem.main, with standard
 * output captured, and checks the start or content of what each prints. Before any test runs,
 * user.dir is switched to a fresh temporary folder, and afterwards it is restored from savedDir,
 * so the setup must run before the teardown.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 5: the dev mains of the model print a configuration. */
public class DevMainsTest {
    /**
     * The user.dir value from before the class ran, kept so restoreDir can put it back.
     */
    private static String savedDir;

    @BeforeClass
    public static void logsToTempDir() throws Exception {
        // Read before the property is overwritten on the next line; otherwise restoreDir would
        // restore the temporary folder.
        savedDir = System.getProperty("user.dir");
        System.setProperty("user.dir", Files.createTempDirectory("dataproc").toString());
    }

    @AfterClass
    public static void restoreDir() {
        System.setProperty("user.dir", savedDir);
    }

    /**
     * Swaps System.out for an autoflushing buffer, runs the given entry point, and returns what it
     * printed. The finally block restores the real stream even when the entry point throws, so a
     * failure does not leave later output captured.
     */
    private static String output(Runnable main) {
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            System.setOut(saved);
        }
        return buffer.toString();
    }

    @Test
    public void mainsPrintTheSystem() {
        String local = output(new Runnable() {
            public void run() {
                try {
                    LocalDataProc.main(new String[0]);
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions, so any exception from main
                    // becomes an AssertionError and fails the test.
                    throw new AssertionError(e);
                }
            }
        });
        // no adapters here: the tree is the system alone
        assertTrue(local, local.startsWith(JCRMNet.getHostName()));

        String system = output(new Runnable() {
            public void run() {
                RaidSystem.main(new String[0]);
            }
        });
        // RaidSystem.main's output must contain both pieces of text.
        assertTrue(system, system.contains("Windows NT") && system.contains("Display name: "));
    }
}
