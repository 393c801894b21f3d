/*
 * Runs the setup program's jobs that need no windows in the setup sandbox and checks what they
 * print and what the sandbox logs. Each test makes a SetupSandbox under its own temporary folder
 * and starts the nested Steps class with a step name; the step makes the same calls the windows
 * make and prints a result line. Steps that restart or reboot span two starts in one run: the
 * first start stores state (an NLS cookie or persistent storage) and asks the sandbox to start
 * again, and the second finds that state and prints. The partition test runs two steps on one
 * sandbox, so the disk image left by partition is the one that run clears.
 */
package com.ibm.nsi.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.ServeRAIDConfigCompleteListener;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareDetection;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.npartmgt.NPMNosData;
import com.ibm.nsi.npartmgt.NosIniParser;
import com.ibm.nsi.npartmgt.NosPartTools;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;
import com.ibm.nsi.setup.summary.SummaryGenerator;
import com.ibm.nsi.setup.summary.SummaryReport;
import com.ibm.nsi.setup.summary.SummaryWindow;
import com.ibm.nsi.setup.taskdevices.Task;
import com.ibm.nsi.setup.taskdevices.TaskGenerator;
import com.ibm.nsi.setup.taskdevices.TaskList;
import com.ibm.nsi.setup.util.CommonTools;
import com.ibm.nsi.winnux.ServeRAIDLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the setup program that run without its windows, each on a machine of the setup
 * sandbox (stubs/run/sandbox.sh): its steps are the calls the program's windows make, in a JVM the
 * sandbox starts (and starts again when the spawn file asks for it).
 */
public class SetupJobsTest {

    /**
     * Each test gets a fresh folder, so a sandbox made by machine() starts with no disk, logs or
     * stored state from another test; starts on the same SetupSandbox within one test share that
     * state.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The directory is handed to stubs/run/sandbox.sh by SetupSandbox.start and read back by
     * SetupSandbox.read.
     */
    private SetupSandbox machine() {
        return new SetupSandbox(new File(tmp.getRoot(), "sandbox"));
    }

    /**
     * Turns alternating key and value arguments into the environment added to the sandbox's
     * process; a later duplicate key overwrites an earlier one, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> env(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void aKeyboardChangeRestartsTheProgramWhichKeepsTheChoice() throws Exception {
        SetupSandbox m = machine();
        // One start call covers both JVMs of the region step: the first saves the cookie and
        // spawns run.sh, the sandbox starts the step again, and the returned output includes what
        // the second start printed.
        String out = m.start(Collections.emptyMap(), Steps.class, "region");
        assertTrue(out, out.contains("restarted: language=de country=10 keyboard=3 layout=de.xmm stored=3/3"));
        // The spawn line is the sandbox's record of the program asking to be started again through
        // /sguide/bin/run.sh.
        assertTrue(m.read("sb/log/sandbox.log"), m.read("sb/log/sandbox.log").contains("spawn: /sguide/bin/run.sh"));
        // The layout is applied by running xmodmap on the layout file under the CD mount; its name
        // matches the layout=de.xmm the step prints.
        assertTrue(m.read("sb/log/tools.log").contains("/usr/X11R6/bin/xmodmap /mnt/cdrom/sguide/keys/de.xmm"));
    }

    @Test
    public void aSystemTheCDDoesNotListIsUnknownAndExitShutsDown() throws Exception {
        SetupSandbox m = machine();
        String out = m.start(Collections.emptyMap(), Steps.class, "system");
        assertTrue(out, out.contains("XSERIES_345 supported=true; XSERIES_999 supported=false"));
        String log = m.read("sb/log/sandbox.log");
        // Shutting down shows in the sandbox log as a spawned eject of the CD and the machine
        // going off.
        assertTrue(log, log.contains("spawn: eject") && log.contains("machine off"));
    }

    @Test
    public void theExpressTasksFollowTheHardwareAndTheChosenSystem() throws Exception {
        String out = machine().start(env("SG_SERVERAID", "13 7.00.14 7.00.14"), Steps.class, "tasks");
        // date and time, disk cleanup, ServeRAID update, RAID configuration, NOS partition, summary, NOS
        assertTrue(out, out.contains("NOS 3: 1 2 4 8 16 32 64"));
        // With NOS 15 the list is the one for NOS 3 without task 16, so the generator's choice
        // depends on the NOS stored just before it is called.
        assertTrue(out, out.contains("NOS 15: 1 2 4 8 32 64"));
    }

    @Test
    public void theTasksPartitionTheDiskSetTheClockConfigureAndClearTheArraysAndDiskAndUpdateTheFirmware() throws Exception {
        SetupSandbox m = machine();
        // Both starts use one environment and one sandbox, so the run step acts on the disk image
        // the partition step left.
        Map<String, String> env = env("SG_SERVERAID", "13 7.00.14 7.00.14", "SG_DISK_MB", "64");
        String out = m.start(env, Steps.class, "partition");
        assertTrue(out, out.contains("partition failed: false"));
        String disk = new File(m.dir, "sb/disk.img").getPath();
        String table = tool("sfdisk", "-d", disk);
        // Start 2048 and size 65536 count 512-byte sectors: the partition begins at 1 MiB and is
        // 32 MiB long, the size set with setPartitionSize(32) in the partition step.
        assertTrue(table, table.contains("disk.img1 : start= 2048, size= 65536, type=b, bootable"));
        // mtools opens an image at a byte offset given after @@; 1M is the 2048-sector start
        // above, so minfo reads the new partition's file system.
        String fs = tool("minfo", "-i", disk + "@@1M");
        // Label and type end in a blank because minfo prints the boot sector's space-padded
        // fields, and tool() has already squeezed longer runs of blanks to one.
        assertTrue(fs, fs.contains("disk label=\"WIN2003 \"") && fs.contains("disk type=\"FAT32 \""));
        out = m.start(env, Steps.class, "run");
        // After run the table lists no first partition, which is the effect of
        // deleteAllPartitionsOnAllDrives in the run step.
        assertFalse(tool("sfdisk", "-d", disk).contains("disk.img1"));
        // GregorianCalendar's month is zero-based, so the 5 passed in the run step reaches date as
        // 06; the argument reads month, day, hour, minute, year and seconds, set in UTC by -u,
        // then copied to the hardware clock.
        assertTrue(m.read("sb/log/tools.log"), m.read("sb/log/tools.log").contains("/bin/date -u 061510302027.00"));
        assertTrue(m.read("sb/log/tools.log").contains("/sbin/hwclock --systohc"));
        // The count of 1 comes from the string built before deleteAllArrays, so one line shows the
        // arrays before and after clearing.
        assertTrue(out, out.contains("configured: changed=true arrays=1; cleared: arrays=0"));
        assertTrue(out, out.contains("flashed: rc=0 bios=7.10.18 firmware=7.10.18"));
        assertTrue(out, out.contains("summary: Server=xSeries 345; Memory="));
        assertTrue(out, out.contains("; save button: true"));
    }

    /** Output of a Debian disk tool, blanks squeezed. */
    private static String tool(String... cmd) throws Exception {
        // Merging stderr into stdout puts the tool's error text into the assertion message too.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        // The variable turns off mtools' sanity checks of the file system, so minfo reports the
        // image as it is.
        pb.environment().put("MTOOLS_SKIP_CHECK", "1");
        Process p = pb.start();
        // The output is read to its end before waitFor, so a full pipe cannot stall the tool while
        // this thread waits.
        String text = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        // Runs of blanks become one so the expected strings do not depend on the tools' column
        // alignment.
        return text.replaceAll(" +", " ");
    }

    @Test
    public void theExpressRouteResumesWhereItWasAfterAReboot() throws Exception {
        SetupSandbox m = machine();
        // One start covers the reboot: the first JVM stores the half-done list and reboots, and
        // the sandbox starts the step again.
        String out = m.start(Collections.emptyMap(), Steps.class, "resume");
        assertTrue(m.read("sb/log/sandbox.log"), m.read("sb/log/sandbox.log").contains("spawn: /sbin/reboot"));
        // Tasks 1 and 2 are the two the first start of the resume step stored as done; next=2 is
        // the value it stored.
        assertTrue(out, out.contains("resumed: 1/true 2/true 8/false 16/false 32/false 64/false next=2"));
    }

    @Test
    public void raidDeviceInformationMainAsksTheRaidTools() throws Exception {
        SetupSandbox m = machine();
        new File(m.dir, "sb/state/raid").mkdirs();
        // Two lines are written to the sre1 state file, and numarrays is expected to return 2.
        Files.write(new File(m.dir, "sb/state/raid/sre1").toPath(), "1 RAID-1 8192\n2 RAID-5 8192\n".getBytes());
        // RAIDDeviceInformation's own main is started with the family, the call name and 0 as
        // arguments; the expected lines are what that main prints.
        String out = m.start(Collections.emptyMap(), RAIDDeviceInformation.class, "sre", "numarrays", "0");
        assertTrue(out, out.contains("Calling getNumberOfArrays()\nReturned: 2"));
        out = m.start(env("SG_RAID", "SERVERAID_7T"), RAIDDeviceInformation.class, "srt", "getfirm", "0");
        assertTrue(out, out.contains("Returned: 7.00.7349"));
    }

    /** The steps, run in the sandbox; each prints what the test checks. */
    public static class Steps {
        /**
         * Runs the step named by a[0] and exits; with no argument the first comparison throws, and
         * an unknown name prints nothing.
         */
        public static void main(String[] a) throws Exception {
            PersistentStorageInterface psi = new PersistentStorageInterface();
            // Every step runs with CommonTools set up on the proxy outside window and an empty
            // panel; the run step's SummaryWindow takes its outside window back from
            // CommonTools.outsideWindow.
            CommonTools.initialize(outsideWindow(), new JPanel());
            // The cookie lies on the RAM drive, and the region step relies on it surviving the
            // restart, since its existence decides which half of the step runs.
            String cookie = OSTools.getRamDriveLetter() + File.separator + "nlscookie";
            if (a[0].equals("region")) {
                SGLocale sgl = new SGLocale();
                // No cookie means this is the first start, which makes the choice and asks to be
                // started again.
                if (!new File(cookie).exists()) {
                    // RegionWindow after a new keyboard was confirmed
                    sgl.setLanguage(3);
                    sgl.setCountry(10);
                    sgl.setKeyboard(3);
                    sgl.saveNLSToFile(cookie);
                    // The sandbox logs this as a spawn of run.sh and starts the JVM again; that
                    // start finds the cookie and goes on below.
                    OSTools.shutdownJavaAndRunAnExecutable("/sguide/bin/run.sh", "");
                }
                // NLSPathWindow at the restart
                sgl.getNLSFromFile(cookie);
                // Deleting the cookie makes a later start of this step on the same sandbox take
                // the first branch again.
                new File(cookie).delete();
                // Locale.getDefault is printed, so the check covers getNLSFromFile setting the
                // JVM's default locale, not only SGLocale's fields; stored shows the language and
                // keyboard that reached persistent storage.
                System.out.println("restarted: language=" + Locale.getDefault().getLanguage() + " country="
                    + sgl.getCountryNumber() + " keyboard=" + sgl.getKeyboardNumber() + " layout="
                    + OSTools.getKeyboardLayoutName() + " stored=" + psi.GetLanguage() + "/" + psi.GetKeyboard());
            } else if (a[0].equals("system")) {
                HardwareDetection hd = new HardwareDetection();
                String first = "XSERIES_345 supported=" + hd.isSystemSupported();
                // The keyword is set first and detection rerun, so the second isSystemSupported
                // answers for XSERIES_999.
                hd.setSystemKeywordForRedetection("XSERIES_999");
                hd.runHWDetectAndCreateINI();
                System.out.println(first + "; XSERIES_999 supported=" + hd.isSystemSupported());
                OSTools.shutdownServer();
            } else if (a[0].equals("tasks")) {
                // The NOS is stored before each list is made; the two lists differ only by that
                // value.
                psi.SetNOS(3);
                System.out.println("NOS 3:" + ids(TaskGenerator.createTaskList(TaskGenerator.EXPRESS_TASKS)));
                psi.SetNOS(15);
                System.out.println("NOS 15:" + ids(TaskGenerator.createTaskList(TaskGenerator.EXPRESS_TASKS)));
            } else if (a[0].equals("run")) {
                OSTools.setDateAndTime(new GregorianCalendar(2027, 5, 15, 10, 30, 0));
                RAIDDeviceInformation sre = new RAIDDeviceInformation(RAIDDeviceInformation.SRE_FAMILY);
                // The configuration is saved before the manager runs; afterwards
                // isConfigurationChanged is expected to report true.
                sre.saveConfiguration();
                launch(ServeRAIDLauncher.SERVERAID_MANAGER);
                String configured = "configured: changed=" + sre.isConfigurationChanged() + " arrays=" + sre.getNumberOfArrays(0);
                sre.deleteAllArrays();
                OSTools.deleteAllPartitionsOnAllDrives(); // ClearDiskManager, with the arrays
                System.out.println(configured + "; cleared: arrays=" + sre.getNumberOfArrays(0));
                // The ROM update tool runs last, after the arrays and partitions are cleared, and
                // its return code is printed with the versions read after it ended.
                int rc = launch(ServeRAIDLauncher.ROM_UPDATE_WIZARD);
                ServeRAIDInformation sr = new ServeRAIDInformation();
                System.out.println("flashed: rc=" + rc + " bios=" + sr.getBIOSVersion(0) + " firmware=" + sr.getFirmwareVersion(0));
                Vector reports = SummaryGenerator.createSummaryReports();
                // Reports are taken by position: element 0 is expected to be the server report and
                // element 3 the memory report, and the test checks their names.
                SummaryReport server = (SummaryReport) reports.elementAt(0), memory = (SummaryReport) reports.elementAt(3);
                System.out.println("summary: " + server.name + "=" + server.information[0] + "; " + memory.name + "=" + memory.information[0]
                    + "; save button: " + (button(new SummaryWindow(CommonTools.outsideWindow, null), "Save") != null));
            } else if (a[0].equals("partition")) {
                // CreateFormatPartitionWindow's thread for Windows Server 2003, FAT32 chosen (the window only shows failures)
                NPMNosData data = new NPMNosData();
                Properties p = new Properties();
                // The properties come from the system class path; an absent resource gives a null
                // stream, on which load throws.
                p.load(ClassLoader.getSystemResourceAsStream("com/ibm/nsi/wininst/resources/Win2003NPM.properties"));
                NosIniParser parser = new NosIniParser(data, p, "Windows");
                data.setDriveLetter("C:");
                data.setPartitionSize(32);
                // With ||, the format is attempted only when the create call returns false, and
                // the line prints true if either call returns true.
                System.out.println("partition failed: " + (NosPartTools.callCreateNewPartition(null, data, parser, 11)
                    || NosPartTools.callPerformFormat(null, data, parser, "FAT32")));
            } else if (a[0].equals("resume")) {
                // The express flag tells the second start from the first; it is set last, just
                // before the reboot.
                if (!psi.IsExpressInProgress()) {
                    // ExpressRouteWindow: the list is stored, two tasks are done, then a task reboots
                    psi.SetNOS(3);
                    TaskList list = TaskGenerator.createTaskList(TaskGenerator.EXPRESS_TASKS);
                    psi.SetNumberOfTasks(list.size());
                    // Storage positions are 1-based (i + 1), and i < 2 marks only the first two
                    // tasks done.
                    for (int i = 0; i < list.size(); i++) {
                        psi.SetTaskType(i + 1, ((Task) list.elementAt(i)).getTaskID());
                        psi.SetTaskState(i + 1, i < 2);
                    }
                    psi.SetNextTask(2);
                    psi.SetExpressInProgress();
                    // The reboot ends this start; the sandbox logs it and starts the step again,
                    // which then skips this block.
                    OSTools.rebootServer();
                }
                // The list is built again after the reboot, and each task's isComplete is expected
                // to reflect the stored states.
                TaskList list = TaskGenerator.createTaskList(TaskGenerator.EXPRESS_TASKS);
                StringBuilder b = new StringBuilder("resumed:");
                for (int i = 0; i < list.size(); i++) {
                    Task t = (Task) list.elementAt(i);
                    b.append(' ').append(t.getTaskID()).append('/').append(t.isComplete());
                }
                System.out.println(b + " next=" + psi.GetNextTask());
            }
            System.exit(0);
        }

        /** The outside window the tasks are built in, without a display: defaults for all it tells. */
        private static OutsideWindowInterface outsideWindow() {
            // One panel answers every call whose return type JPanel can be assigned to, so all
            // callers share it.
            final JPanel frame = new JPanel();
            return (OutsideWindowInterface) Proxy.newProxyInstance(OutsideWindowInterface.class.getClassLoader(),
                new Class<?>[] { OutsideWindowInterface.class }, new InvocationHandler() {
                    // Every call, including hashCode, equals and toString, which Proxy also routes
                    // here, answers by return type: 0, false, black, a 12-point Dialog font, an
                    // empty string, the shared panel, else null.
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        Class<?> r = m.getReturnType();
                        if (r == int.class) return 0;
                        if (r == boolean.class) return false;
                        if (r == Color.class) return Color.black;
                        if (r == Font.class) return new Font("Dialog", Font.PLAIN, 12);
                        if (r == String.class) return "";
                        // isAssignableFrom also matches JComponent, Container and Object, so a
                        // method returning Object gets the panel rather than null.
                        if (r.isAssignableFrom(JPanel.class)) return frame;
                        return null;
                    }
                });
        }

        /**
         * Depth-first search of the component tree for the first AbstractButton whose text equals
         * the given one; null when none matches.
         */
        private static AbstractButton button(Container c, String text) {
            for (Component k : c.getComponents()) {
                if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
                // A match found inside a child container is searched for a second time in order to
                // return it.
                if (k instanceof Container && button((Container) k, text) != null) return button((Container) k, text);
            }
            return null;
        }

        /**
         * Each ID is preceded by a blank, which is why the expected lines read NOS 3: 1 2 and so
         * on.
         */
        private static String ids(TaskList list) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < list.size(); i++) b.append(' ').append(((Task) list.elementAt(i)).getTaskID());
            return b.toString();
        }

        /** Runs a RAID tool through the sandbox as the tasks do; returns the launcher's return code. */
        private static int launch(int mode) throws InterruptedException {
            // The latch lets this thread wait for the listener, which the launcher calls when the
            // tool has ended.
            final CountDownLatch done = new CountDownLatch(1);
            ServeRAIDLauncher launcher = new ServeRAIDLauncher(mode, new ServeRAIDConfigCompleteListener() {
                public void configurationProgramCompleted() {
                    done.countDown();
                }
            });
            launcher.launch();
            // After 60 seconds without the callback the step fails instead of reading the return
            // code of a tool still running.
            if (!done.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("the RAID tool did not end");
            return launcher.getReturnCode();
        }
    }
}
