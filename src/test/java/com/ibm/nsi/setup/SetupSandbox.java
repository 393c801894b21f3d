package com.ibm.nsi.setup;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The machine the setup program runs on in the tests: stubs/run/sandbox.sh with a scratch folder,
 * starting a main class of the tests (headless) as it starts the program, and playing the CD's
 * outer loop on its spawn file.
 */
public class SetupSandbox {

    public final File dir;

    public SetupSandbox(File dir) {
        this.dir = dir;
    }

    /**
     * Powers the machine on with the main class and its arguments; returns what the starts of the
     * program printed.
     */
    public String start(Map<String, String> env, Class<?> main, String... args) throws Exception {
        // Headless, so no step needs a display.
        List<String> cmd = new ArrayList<>(Arrays.asList("bash", "stubs/run/sandbox.sh", "-d", dir.getPath(),
            "-J-Djava.awt.headless=true", main.getName()));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd);
        // CP hands the test class path to the sandbox, so it can find the main class.
        pb.environment().put("CP", System.getProperty("java.class.path"));
        // Put after CP, so a caller's env can override it.
        pb.environment().putAll(env);
        // The output file is beside the sandbox folder, not in it. Each start gets a file of its
        // own.
        File out = File.createTempFile("sandbox", ".out", dir.getParentFile());
        Process p = pb.redirectErrorStream(true).redirectOutput(out).start();
        // A start still running after 180 seconds is killed, and the assertion fails with its
        // output.
        boolean ended = p.waitFor(180, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, ended && p.exitValue() == 0);
        return text;
    }

    /** A file of the sandbox's scratch folder (sb/... is /sandbox/... inside). */
    public String read(String path) throws IOException {
        File f = new File(dir, path);
        // A missing file reads as "", so contains checks fail with an assertion instead of
        // throwing.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }
}
