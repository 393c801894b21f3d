/*
 * Tests RAS logging, mostly in child JVMs. Each child gets the temporary folder as its root,
 * holding log and data folders and a TWGRas.properties file. The test then polls the log file the
 * child writes until the expected text appears or a time limit passes. One test instead swaps
 * System.out and the log target in this JVM and restores both. Child JVMs are stopped in finally
 * blocks even when an assertion fails.
 */
package com.syrerio.twg.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.ChildJvm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TWGRasTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A management-server tree with log and data folders and the given RAS properties. */
    private File rasRoot(String properties) throws Exception {
        File root = tmp.getRoot();
        new File(root, "log").mkdir();
        new File(root, "data").mkdir();
        // An empty properties string still writes an empty file.
        Files.write(new File(root, "data/TWGRas.properties").toPath(), properties.getBytes());
        return root;
    }

    /** The log's record texts once they hold the given text, or after the given tenths of seconds. */
    private static String textsOnce(File log, String text, int tenths) throws Exception {
        String texts = "";
        // Polls every 100 ms, so 200 tenths waits up to 20 seconds; it returns the last texts read
        // even without the text, and callers print them in their assertion messages.
        for (int i = 0; i < tenths && !texts.contains(text); i++) {
            Thread.sleep(100);
            texts = RasLog.texts(log);
        }
        return texts;
    }

    @Test
    public void rasCallsWriteTheConfiguredRecordsToTheLogDirectory() throws Exception {
        // components ENGINE, types DEBUG
        File root = rasRoot("ras.components=4\nras.types=4\n");
        File log = new File(root, "log/TWGRas.log");

        ChildJvm host = new ChildJvm(null, root.getPath() + File.separator, RasLoggerHost.class.getName());
        try {
            // "database error 1" marks that the host has written past its first round of records.
            String texts = textsOnce(log, "database error 1", 200);
            // the writer thread queues the header when it starts, maybe after the first records
            assertTrue(texts, texts.contains("Trace log RasLoggerHost"));
            assertTrue(texts, texts.contains("main engine debug 0"));
            assertTrue(texts, texts.contains("main database error 0"));
            // These two texts are expected to be filtered out by the configured properties.
            assertFalse(texts, texts.contains("database debug"));
            assertFalse(texts, texts.contains("engine entry"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void writeDefaultWritesWithoutNativeLogging() {
        // The target and System.out are saved and restored in finally, so later tests see them
        // unchanged even if writeDefault throws.
        int target = TWGLog.getTarget();
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TWGLog.setTarget(TWGLog.TARGET_SYSOUT);
        System.setOut(new PrintStream(bytes, true));
        try {
            TWGLog.writeDefault("default record", 1, 1);
        } finally {
            System.setOut(out);
            TWGLog.setTarget(target);
        }
        // The record is expected with the "Default> " prefix on standard output.
        assertTrue(bytes.toString(), bytes.toString().contains("Default> default record"));
    }

    @Test
    public void aMissingLoggerClassLeavesTheDefaultLoggerWritingErrors() throws Exception {
        // Names a logger class that cannot be loaded; the log should still mention that name and
        // keep receiving error records.
        File root = rasRoot("ras.logger=com.example.NoSuchLogger\n");
        File log = new File(root, "log/TWGRas.log");

        ChildJvm host = new ChildJvm(null, root.getPath() + File.separator, RasLoggerHost.class.getName());
        try {
            String texts = textsOnce(log, "database error 1", 100);
            assertTrue(texts, texts.contains("com.example.NoSuchLogger"));
            assertTrue(texts, texts.contains("main database error 1"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void aLogFileThatCannotBeOpenedKeepsItsQueueDrained() throws Exception {
        // no log folder: the RAS log file cannot be opened
        ChildJvm host = new ChildJvm(null, tmp.getRoot().getPath() + File.separator, RasQueueHost.class.getName());
        try {
            assertTrue(host.output(), host.waitFor("queued", 20000));
            // "queued 0" means the RAS queue emptied within a second although the log file could
            // not be opened.
            assertTrue(host.output(), host.output().contains("queued 0"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void writeDefaultAllWithACorrelatorWritesTheDefaultLog() throws Exception {
        // Empty properties; this record is expected in data/Default.log rather than in the log
        // folder.
        File root = rasRoot("");
        File log = new File(root, "data/Default.log");

        ChildJvm host = new ChildJvm(null, root.getPath() + File.separator, DefaultLogHost.class.getName());
        try {
            String texts = textsOnce(log, "default record", 100);
            assertTrue(texts, texts.contains("default record"));
        } finally {
            host.stop();
        }
    }
}
