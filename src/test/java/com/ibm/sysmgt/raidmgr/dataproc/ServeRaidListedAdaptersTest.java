package com.ibm.sysmgt.raidmgr.dataproc;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Job 11 of the console: in CD mode the console opens the configuration wizard on the first
 * adapter that is not configured and has ready drives. The adapters come from the ServeRAID
 * library, whose stand-in lists those of the file that NFSTJDLL_ADAPTERS names (TYPE FIRMWARE BIOS
 * and, optionally, the number of ready drives). The library reads its environment, so the
 * console's data processor runs in a JVM started with it.
 */
public class ServeRaidListedAdaptersTest {
    @Test
    public void listedAdapterIsNotConfiguredAndHasReadyDrives() throws Exception {
        Path dir = Files.createTempDirectory("serveraid");
        // First adapter with 3 ready drives; the second gives no count, so it has 0.
        Files.write(dir.resolve("adapters"), "14 7.00.14 7.00.14 3\n13 7.00.14 7.00.14\n".getBytes());

        File log = dir.resolve("run.log").toFile();
        // Same class path and library path as this JVM, headless so no display is needed, running
        // this class's main.
        ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), getClass().getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log);
        // Set only in the child, because the library reads its own environment and this JVM cannot
        // change that.
        pb.environment().put("NFSTJDLL_ADAPTERS", dir.resolve("adapters").toString());
        Process p = pb.start();
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        String output = new String(Files.readAllBytes(log.toPath()));
        // A child still running after 120 seconds is killed and counts as exit value -1, so the
        // test fails.
        assertEquals(output, 0, ended ? p.exitValue() : -1);
        // Controller numbers are getID() + 1, so IDs 0 and 1; the output must match exactly.
        assertEquals("controller 1: configured false, ready drives true (3)\n"
                + "controller 2: configured false, ready drives false (0)\n", output);
    }

    /** In the started JVM: the adapters of the configuration that the console's data processor reads. */
    public static void main(String[] args) throws Exception {
        RaidSystem system = (RaidSystem) new LocalDataProc().invokeMethod("getConfig", null);
        for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();) {
            Adapter adapter = (Adapter) e.nextElement();
            System.out.println("controller " + (adapter.getID() + 1) + ": configured " + adapter.isConfigured()
                    + ", ready drives " + adapter.hasReadyDrives() + " (" + adapter.getReadyDriveCount() + ")");
        }
        // Ends the JVM even if threads that are not daemons remain.
        System.exit(0);
    }
}
