package com.ibm.nsi.dfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.InsideWindowInterface;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * What the diskette tool runs on in the tests: a CD tree with the catalogue of stubs/df and small
 * diskette images, a diskette (an image file), and a JVM started in the CD's working folder with
 * stubs/bin (loaddskf, chkdskt.exe) on its PATH, as stubs/run/df.sh starts the tool. In that JVM the
 * tool's windows sit in {@link #outsideWindow()} instead of the real outside window (which needs a
 * display).
 */
class DisketteFactoryBed {

    /**
     * 1474560 = 2880 sectors × 512 bytes (1.44 MB); 737280 = 1440 × 512 (720 KB).
     */
    static final int FLOPPY_144 = 1474560, FLOPPY_720 = 737280;

    final Path root, cd, floppy, temp, installed;

    DisketteFactoryBed(File dir) throws IOException {
        root = dir.toPath();
        cd = root.resolve("cd");
        floppy = root.resolve("floppy.img");
        temp = root.resolve("temp");
        installed = root.resolve("installed");
        Files.createDirectories(cd.resolve("bin/df"));
        Files.createDirectories(cd.resolve("images/en"));
        Files.createDirectories(temp);
        // Copied to bin as well, since the tool's working folder is bin/df, or bin with
        // -Dfromcd=DFNA2.
        zip(cd.resolve("bin/df/dfdata.zip"), Paths.get("stubs/df/catalogue/cd"));
        Files.copy(cd.resolve("bin/df/dfdata.zip"), cd.resolve("bin/dfdata.zip"));
        for (String name : new String[] { "ETHDOS", "ETHW2K", "RAIDDD" }) diskette(cd.resolve("images/en/" + name + ".en"), FLOPPY_144, name);
        diskette(cd.resolve("images/en/DIAGS.en"), FLOPPY_720, "DIAGS");
        executable(Paths.get("stubs/df/images/RAIDCFG.exe"), cd.resolve("images/en/RAIDCFG.exe"));
        Path bios = root.resolve("biosupd");
        Files.createDirectories(bios.resolve("bios"));
        Files.write(bios.resolve("README.TXT"), "BIOS 1.22".getBytes());
        Files.write(bios.resolve("bios/BIOS122.IMG"), "image".getBytes());
        zip(cd.resolve("images/en/biosupd.zip"), bios);
        for (String app : new String[] { "sysmon_w2k", "raidmgr_w2k", "sysmon_nw", "raidmgr_nw" }) {
            Files.createDirectories(cd.resolve("apps/en/" + app));
            executable(Paths.get("stubs/df/apps/setup.exe"), cd.resolve("apps/en/" + app + "/setup.exe"));
            Files.write(cd.resolve("apps/en/" + app + "/README.TXT"), app.getBytes());
        }
        // The diskette starts formatted and marked BLANK.
        diskette(floppy, FLOPPY_144, "BLANK");
    }

    /** A formatted diskette (or diskette image) of the given size, marked with its name. */
    static void diskette(Path file, int size, String name) throws IOException {
        byte[] b = new byte[size];
        // The name goes at offset 3, the boot sector's OEM name field. It is counted in chars, so
        // names must be ASCII and up to 8 long.
        System.arraycopy(name.getBytes(), 0, b, 3, name.length());
        // 0x55 0xAA at bytes 510 and 511 is the boot sector signature.
        b[510] = 0x55;
        b[511] = (byte) 0xAA;
        Files.write(file, b);
    }

    static void executable(Path from, Path to) throws IOException {
        Files.copy(from, to);
        // The stubs are started as programs, so they need the executable bit.
        to.toFile().setExecutable(true);
    }

    /** The files under each folder, named relative to it, in one zip. */
    static void zip(Path zip, Path... folders) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            List<String> done = new ArrayList<>();
            // Folders are walked from last to first, and a name already written is skipped. A
            // later folder's file therefore wins, and the zip never gets the same entry twice.
            for (int i = folders.length - 1; i >= 0; i--) {
                Path folder = folders[i];
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        // toString uses the platform separator, so entry names have '/' only where
                        // that is the separator.
                        String name = folder.relativize(f).toString();
                        if (done.contains(name)) continue;
                        done.add(name);
                        out.putNextEntry(new ZipEntry(name));
                        out.write(Files.readAllBytes(f));
                    }
                }
            }
        }
    }

    /**
     * Runs main of the class in a new JVM in the CD's working folder (cd/bin/df, or cd/bin with
     * -Dfromcd=DFNA2), with the settings and PATH the launcher gives; fails with its output if it
     * does not end with 0 within two minutes.
     */
    void run(Class<?> main, String... settings) throws Exception {
        // Headless, so no display is needed. SGBOOTEDCD=false makes Exit end the program only.
        List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true", "-Dsguide.version=7.0",
            "-DSGBOOTEDCD=false", "-Dtemp=" + temp));
        cmd.addAll(Arrays.asList(settings));
        cmd.add(main.getName());
        // root is the only program argument.
        cmd.add(root.toString());
        boolean apps = cmd.contains("-Dfromcd=DFNA2");
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(cd.resolve(apps ? "bin" : "bin/df").toFile()).redirectErrorStream(true);
        // stubs/bin is resolved against the test's working folder and put first, so its loaddskf
        // and chkdskt.exe are found before any others.
        pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        pb.environment().put("DF_FLOPPY", floppy.toString());
        pb.environment().put("DF_INSTALL_ROOT", installed.toString());
        File log = root.resolve("run.log").toFile();
        // Output and errors go to the log, which becomes the failure message.
        Process p = pb.redirectOutput(log).start();
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        // exitValue would throw on a process that has not ended, so that case counts as -1.
        if (!ended) p.destroyForcibly();
        assertEquals(new String(Files.readAllBytes(log.toPath())), 0, ended ? p.exitValue() : -1);
    }

    /** In the started JVM: ends it with 0 when the steps pass, else prints why and ends it with 1. */
    static void main(ThrowingRunnable steps) {
        try {
            steps.run();
            // Exits explicitly so the JVM ends with this code even if other threads are still
            // running.
            System.exit(0);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }

    // ------------------------------------------------------------- in the started JVM

    /** The inside window the tool put in the outside window, and its topic header. */
    static volatile Component current;
    /**
     * Volatile: the proxy writes these, possibly from another thread, while waitFor reads them.
     */
    static volatile String header;
    /** Which of the outside window's buttons show: Back, Next, Exit, Help (1 to 4). */
    static final boolean[] shown = new boolean[5];

    /** An outside window without a display: it keeps the inside window and the topic header. */
    static OutsideWindowInterface outsideWindow() {
        JPanel outmost = new JPanel();
        return (OutsideWindowInterface) Proxy.newProxyInstance(DisketteFactoryBed.class.getClassLoader(),
            new Class<?>[] { OutsideWindowInterface.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                case "setYourComponentHere":
                    current = (Component) args[0];
                    // The header is taken from the window just put in, and may be changed later
                    // through setTopicHeaderString.
                    header = ((InsideWindowInterface) current).getTopicHeaderString();
                    if (current instanceof InsideWindowBaseClass) ((InsideWindowBaseClass) current).setThingsForBeingPutBackInInsideWindow();
                    return null;
                case "getYourComponentHere": return current;
                case "setTopicHeaderString": header = (String) args[0]; return null;
                case "getOutMostWindowsComponent": return outmost;
                case "getInsideWindowDimension": return new Dimension(460, 360);
                case "getCountry": return "US";
                case "getBackButtonsValue": return 1;
                case "getNextButtonsValue": return 2;
                case "getExitButtonsValue": return 3;
                case "getHelpButtonsValue": return 4;
                case "setButtonVisible": shown[(Integer) args[0]] = (Boolean) args[1]; return null;
                }
                // Every other method answers with a default for its return type. A proxy returning
                // null for an int or boolean result would throw NullPointerException, hence 1 and
                // false.
                Class<?> r = method.getReturnType();
                if (r == int.class) return 1;
                if (r == boolean.class) return false;
                if (r == Font.class) return new Font("Dialog", Font.PLAIN, 12);
                if (r == Color.class) return Color.gray;
                if (r == JPanel.class) return new JPanel();
                return null;
            });
    }

    /** Clicks the outside window's Back button, which must show. */
    static void back(InsideWindowInterface w) {
        assertTrue("no Back button on " + header, shown[1]);
        // The click passes no event.
        w.backButtonClicked(null);
    }

    /** Clicks the outside window's Next button, which must show. */
    static void next(InsideWindowInterface w) {
        assertTrue("no Next button on " + header, shown[2]);
        w.nextButtonClicked(null);
    }

    /** The button (radio button, check box) with this text among the shown parts of c. */
    static AbstractButton button(Component c, String text) {
        AbstractButton b = find(c, text);
        assertNotNull("no button '" + text + "' on " + header, b);
        return b;
    }

    static AbstractButton find(Component c, String text) {
        // An invisible component hides all of its children too.
        if (!c.isVisible()) return null;
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                AbstractButton b = find(d, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The tool as DF starts it, showing its first window. */
    static DisketteFactoryWindow start() throws Exception {
        OutsideWindowInterface ow = outsideWindow();
        DisketteFactoryWindow dfw = new DisketteFactoryWindow(ow);
        ow.setYourComponentHere(dfw);
        // The first window is expected to be the categories window.
        assertEquals("Categories", header);
        return dfw;
    }

    /** The first text field among the shown parts of c. */
    static JTextField field(Component c) {
        if (!c.isVisible()) return null;
        if (c instanceof JTextField) return (JTextField) c;
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                JTextField f = field(d);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits up to 30 seconds for the condition. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 300 tries × 100 ms = 30 seconds. The condition is checked once more before failing.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        if (!condition.getAsBoolean()) throw new AssertionError("waited in vain for " + what + " (on " + header + ")");
    }

    static boolean sameBytes(Path a, Path b) {
        try {
            return Arrays.equals(Files.readAllBytes(a), Files.readAllBytes(b));
        } catch (IOException e) {
            // A file that cannot be read counts as different.
            return false;
        }
    }
}
