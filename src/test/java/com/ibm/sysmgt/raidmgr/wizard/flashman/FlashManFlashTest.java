package com.ibm.sysmgt.raidmgr.wizard.flashman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Job 12 of the console: the firmware update tool flashes an adapter through the adapter's
 * utility, ./ipssend in the tool's working folder (stubs/bin/ipssend): the adapter ends at the
 * level of the image that Flashman.pro names, and the flash table and exit code read it as done.
 */
public class FlashManFlashTest {
    private static final String ADAPTER = "1 Type: ServeRAID-6M,Stat: OKY,BVr: 7.12.07,FWVr: %s,BBVr: 7.12.07,Slot: 3,EFI: Y";

    @Test
    public void firmwareIsFlashedToTheProfileLevel() throws Exception {
        Path dir = Files.createTempDirectory("flashman");
        Files.createSymbolicLink(dir.resolve("ipssend"), Paths.get("stubs/bin/ipssend").toAbsolutePath());
        Files.write(dir.resolve("ipssend.dev"), (String.format(ADAPTER, "7.00.14") + "\n").getBytes());
        Files.write(dir.resolve("Flashman.pro"), ":ServeRAID-6M,bios.img,7.12.07,-,fw.img,7.12.07,-,bb.img,7.12.07,-,fw.img,-,N\n".getBytes());
        Files.write(dir.resolve("fw.img"), "FWVr: 7.12.07\n".getBytes());

        // the tool runs ./ipssend from its working folder: the flash runs in a JVM started there
        runMain(dir);
        assertEquals(String.format(ADAPTER, "7.12.07"), Files.readAllLines(dir.resolve("ipssend.dev")).get(0));
    }

    @Test
    public void outputLongerThanThePipeIsReadWhileTheUtilityRuns() throws Exception {
        Path dir = Files.createTempDirectory("flashman");
        Files.createSymbolicLink(dir.resolve("ipssend"), Paths.get("stubs/bin/ipssend").toAbsolutePath());
        StringBuilder dev = new StringBuilder();
        for (int i = 1; i <= 1500; i++) dev.append(i).append(String.format(ADAPTER, "7.00.14").substring(1)).append('\n');
        Files.write(dir.resolve("ipssend.dev"), dev.toString().getBytes());

        runMain(dir, "ID");
        assertEquals(1500, Files.readAllLines(dir.resolve("flashman.dat")).stream().filter(l -> l.contains("Type:")).count());
    }

    /** Runs main below in a JVM started in the folder, which must end with 0 within two minutes. */
    private void runMain(Path dir, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), getClass().getName()));
        command.addAll(Arrays.asList(args));
        File log = dir.resolve("run.log").toFile();
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        assertEquals(new String(Files.readAllBytes(log.toPath())), 0, ended ? p.exitValue() : -1);
    }

    @Test
    public void newerInstalledFirmwareIsNotDowngraded() throws Exception {
        Path dir = Files.createTempDirectory("flashman");
        Files.write(dir.resolve("Flashman.pro"), ":ServeRAID-6M,bios.img,7.12.07,-,fw.img,9.12.07,-,bb.img,7.12.07,-,fw.img,-,N\n".getBytes());
        Files.write(dir.resolve("fw.img"), "FWVr: 9.12.07\n".getBytes());
        FlashManWizard wizard = bareWizard();
        wizard.ramFilesDir = dir.toFile();
        FlashManController adapter = new FlashManInterrogateControllersAction(wizard)
                .parseControllerInfo(String.format(ADAPTER, "10.00.14"));
        new FlashManProfile(dir.resolve("Flashman.pro").toFile(), wizard).markControllerForUpdates(adapter);
        assertFalse(adapter.getUpdate(2));
    }

    /**
     * In the started JVM, with arguments: the wizard sends them to the utility and writes its
     * output to flashman.dat. Without: the status panel marks the adapter (as the utility's ID
     * lists it) from the profile, then the flash panel's action flashes it (FlashMan -unattended,
     * which shows no dialogs). The wizard's debug window and file copiers need a display, so the wizard is
     * allocated without its constructor and its navigator holds the flash panel alone.
     */
    public static void main(String[] args) {
        try {
            FlashManWizard wizard = bareWizard();
            if (args.length > 0) {
                wizard.sendIpssendCommand(null, new File("flashman.dat"), args);
                System.exit(0);
            }
            set(wizard, "unattended", true);
            WizardNavigator navigator = new WizardNavigator((WizardConfigurator) Proxy.newProxyInstance(
                    FlashManWizard.class.getClassLoader(), new Class[] {WizardConfigurator.class}, (proxy, method, a) -> {
                        WizardNavigator n = (WizardNavigator) a[0];
                        n.addPanel(new FlashManFlashPanel(n, wizard), "flash");
                        return null;
                    }));
            set(wizard, "navigator", navigator);
            wizard.ramFilesDir = new File(System.getProperty("user.dir"));

            FlashManController adapter = new FlashManInterrogateControllersAction(wizard)
                    .parseControllerInfo(Files.readAllLines(Paths.get("ipssend.dev")).get(0));
            Vector config = new Vector();
            config.addElement(adapter);
            wizard.setConfig(config);
            new FlashManProfile(new File(wizard.ramFilesDir, "Flashman.pro"), wizard).markControllerForUpdates(adapter);

            FlashManFlashPanel panel = (FlashManFlashPanel) navigator.getPanelByName("flash");
            panel.setUpTable();
            FlashManFlashAction flash = new FlashManFlashAction(wizard);
            flash.doAction(panel);
            flash.getThread().join();

            assertEquals(JCRMUtil.getNLSString("flashManSuccessful"), panel.model.getValueAt(0, 7));
            assertEquals("0", wizard.getProperty("exitCode"));
            System.exit(0);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * The wizard without its constructor, which needs a display for its debug window and file
     * copiers, and with the debug text that its actions write to.
     */
    private static FlashManWizard bareWizard() throws Exception {
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        FlashManWizard wizard = (FlashManWizard) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(FlashManWizard.class);
        set(wizard, "debugText", new JTextArea());
        return wizard;
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        Field f = FlashManWizard.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
