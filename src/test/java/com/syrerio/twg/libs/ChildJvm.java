package com.syrerio.twg.libs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a main class of the test class path in a JVM of its own, as a second process of this
 * machine, and collects what it prints.
 */
public class ChildJvm {
    private final Process process;
    /**
     * StringBuffer is synchronized, and the reader thread appends while waitFor and output read.
     */
    private final StringBuffer output = new StringBuffer();

    public ChildJvm(File dir, String root, String mainClass, String... args) throws IOException {
        // The child uses the same java binary and class path as this JVM, so it sees the same
        // classes; headless needs no display.
        List<String> cmd = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path")));
        if (root != null) {
            // A null root leaves twg.directory.root unset in the child.
            cmd.add("-Dtwg.directory.root=" + root);
        }
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        // stderr is discarded so a full, unread error pipe can never block the child.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD);
        // With a null dir, the child starts in this process's working directory.
        if (dir != null) {
            pb.directory(dir);
        }
        process = pb.start();
        // stdout is drained all the time, so the child cannot block on a full pipe.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    output.append(line).append('\n');
                }
            } catch (IOException e) {
                // the process has gone
            }
        });
        // As a daemon, the reader never keeps the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * @return true once the output holds text, false if it does not within msec
     */
    public boolean waitFor(String text, long msec) throws InterruptedException {
        // Polls every 100 ms, so the result can come up to 100 ms after the text arrives; msec 0
        // still checks once.
        long end = System.currentTimeMillis() + msec;
        while (output.indexOf(text) < 0) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(100);
        }
        return true;
    }

    public String output() {
        return output.toString();
    }

    public void stop() throws InterruptedException {
        // Waits for the exit so the child's node is gone before the next test.
        process.destroyForcibly().waitFor();
    }
}
