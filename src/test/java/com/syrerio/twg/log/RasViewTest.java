/*
 * Checks the RasView viewer, run in a child JVM, against two sources of records. The first test
 * writes five records straight into a log file, runs the viewer on it with the flags "-d -c -eng",
 * and checks which records it prints. The second test starts RasLoggerHost in a child JVM with
 * "watch" and a properties file of zeros. It waits for the "TWGRas.log" service node connection
 * and checks that no engine debug text is in the log file yet. It then expects the viewer, run
 * with "-w", to print engine debug and entry records.
 */
package com.syrerio.twg.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.ChildJvm;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RasViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dumpShowsOnlyTheChosenComponents() throws Exception {
        File log = tmp.newFile("TWGRas.log");
        // Seconds since the epoch, cut to int, used as every record's time field.
        int now = (int) (System.currentTimeMillis() / 1000);
        try (RandomAccessFile raf = new RandomAccessFile(log, "rw")) {
            new TWGLogMsg(TWGRas.ENGINE, TWGRas.RAS_MSG_DEBUG, 0, now, (short) 0, "engine record").writeToFile(raf);
            new TWGLogMsg(TWGRas.DATABASE, TWGRas.RAS_MSG_DEBUG, 0, now, (short) 0, "database record").writeToFile(raf);
            // Same component as the engine record but of type RAS_MSG_DEBUGH; the test expects it
            // absent.
            new TWGLogMsg(TWGRas.ENGINE, TWGRas.RAS_MSG_DEBUGH, 0, now, (short) 0, "high record").writeToFile(raf);
            // Two bytes of dump data, expected in the output as "0A FE".
            new TWGRasMsg(TWGRas.ENGINE, TWGRas.RAS_MSG_DUMP_DATA, 0, now, (short) 0,
                    new byte[] { 0x0a, (byte) 0xfe }, 2).writeToFile(raf);
            new TWGLogMsg(TWGRas.ENGINE, TWGRas.RAS_MSG_ERROR, 0, now, (short) 0, "last record").writeToFile(raf);
        }
        // a name starting with "/" would be taken for an option, so the file is named from its directory
        ChildJvm view = new ChildJvm(tmp.getRoot(), null, RasView.class.getName(), "-d", "-c", "-eng", "TWGRas.log");
        try {
            // The last record is written last, so waiting for it lets the earlier ones print
            // before the absence checks.
            boolean seen = view.waitFor("last record", 20000);
            String out = view.output();
            assertTrue(out, seen);
            assertTrue(out, out.contains(" -- engine        engine record"));
            assertTrue(out, out.contains("0A FE"));
            assertFalse(out, out.contains("database record"));
            assertFalse(out, out.contains("high record"));
        } finally {
            view.stop();
        }
    }

    @Test
    public void watchMakesARunningLoggerLogEverything() throws Exception {
        File root = tmp.getRoot();
        File logDir = new File(root, "log");
        logDir.mkdir();
        new File(root, "data").mkdir();
        Files.write(new File(root, "data/TWGRas.properties").toPath(),
                "ras.components=0\nras.types=0\n".getBytes());
        // The local factory lets ConnectionActive below find the node the child offers.
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());

        ChildJvm host = new ChildJvm(null, root.getPath(), RasLoggerHost.class.getName(), "watch");
        ChildJvm view = null;
        try {
            // Polls at most 200 times 100 ms, about 20 s, and goes on without failing if the
            // connection never appears.
            for (int i = 0; i < 200 && !ServiceNode.ConnectionActive("TWGRas.log"); i++) {
                Thread.sleep(100);
            }
            assertFalse(RasLog.texts(new File(logDir, "TWGRas.log")).contains("engine debug"));
            view = new ChildJvm(logDir, null, RasView.class.getName(), "-w");
            // Short-circuit: the entry record is waited for only after the debug record is seen.
            boolean seen = view.waitFor("engine debug", 20000) && view.waitFor("engine entry", 5000);
            String out = view.output();
            assertTrue(out, seen);
            assertTrue(out, out.startsWith("Updating RAS logger parms..."));
        } finally {
            if (view != null) {
                view.stop();
            }
            host.stop();
        }
    }
}
