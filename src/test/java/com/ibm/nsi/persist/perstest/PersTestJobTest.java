package com.ibm.nsi.persist.perstest;

import static org.junit.Assert.assertEquals;

import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.Cursor;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the persistent storage test utility does with the store, each step a start of its own in the
 * sandbox of stubs/run/sandbox.sh (as stubs/run/perstest.sh starts it), whose /dev/persist keeps its
 * record across starts: written values are read back by the next start; Out Of Box clears them.
 */
public class PersTestJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writtenFieldsAreReadBackAndOutOfBoxClearsThem() throws Exception {
        String none = "nos=0 language=0 country=0 keyboard=0 express=false replication=false bytes=0,0 tasks=0 next=0 task1=0/false task2=0/false";
        assertEquals(none, start("read"));
        start("write");
        assertEquals("nos=3 language=2 country=7 keyboard=5 express=true replication=true bytes=42,-1 tasks=2 next=2 task1=1/true task2=4/false",
            start("read"));
        start("clear");
        assertEquals(none, start("read"));
    }

    @Test
    public void writeWithABlankFieldWritesNothingAndResetsTheCursor() throws Exception {
        String before = start("read");
        assertEquals("cursor=" + Cursor.DEFAULT_CURSOR, start("blank"));
        assertEquals(before, start("read"));
    }

    /** One start in the sandbox: the steps' last line of output. */
    private String start(String step) throws Exception {
        File log = new File(tmp.getRoot(), step + ".log");
        ProcessBuilder pb = new ProcessBuilder("bash", "stubs/run/sandbox.sh", "-d", new File(tmp.getRoot(), "sandbox").getPath(),
            "-J-Djava.awt.headless=true", "-J-DSGBOOTEDCD=false", Steps.class.getName(), step);
        pb.environment().put("CP", System.getProperty("java.class.path"));
        Process p = pb.redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        String out = new String(Files.readAllBytes(log.toPath()));
        assertEquals(out, 0, ended ? p.exitValue() : -1);
        String[] lines = out.trim().split("\n");
        return lines[lines.length - 1];
    }

    /** The store's calls that the utility's Write, Read and Out Of Box buttons make. */
    public static class Steps {
        public static void main(String[] a) throws Exception {
            PersistentStorageInterface psi = new PersistentStorageInterface();
            if (a[0].equals("write")) {
                psi.SetNOS(3);
                psi.SetLanguage(2);
                psi.SetCountry(7);
                psi.SetKeyboard(5);
                psi.SetExpressInProgress();
                psi.SetReplicationInProgress();
                psi.SetUserData(0, (byte) 42);
                psi.SetUserData(4, (byte) -1);
                psi.SetNumberOfTasks(2);
                psi.SetNextTask(2);
                psi.SetTaskType(1, 1);
                psi.SetTaskState(1, true);
                psi.SetTaskType(2, 4);
            } else if (a[0].equals("blank")) {
                // Write pressed with the last task value blank and 5 in every other field; the frame
                // itself needs a display, so only its fields are made
                Field u = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
                u.setAccessible(true);
                PersTest t = (PersTest) ((sun.misc.Unsafe) u.get(null)).allocateInstance(PersTest.class);
                for (Field f : PersTest.class.getDeclaredFields()) {
                    if (f.getType() == JTextField.class) f.set(t, new JTextField("5"));
                    if (f.getType() == JCheckBox.class) f.set(t, new JCheckBox());
                }
                t.taskTwelveValue.setText("");
                t.setCursor(Cursor.WAIT_CURSOR);
                try {
                    new PersTestClosure7(t).run();
                } catch (NumberFormatException e) {
                }
                System.out.println("cursor=" + t.getCursor().getType());
            } else if (a[0].equals("clear")) {
                psi.ClearToOutOfBoxState();
            } else {
                System.out.println("nos=" + psi.GetNOS() + " language=" + psi.GetLanguage() + " country=" + psi.GetCountry()
                    + " keyboard=" + psi.GetKeyboard() + " express=" + psi.IsExpressInProgress() + " replication="
                    + psi.IsReplicationInProgress() + " bytes=" + psi.GetUserData(0) + "," + psi.GetUserData(4) + " tasks="
                    + psi.GetNumberOfTasks() + " next=" + psi.GetNextTask() + " task1=" + psi.GetTaskType(1) + "/"
                    + psi.GetTaskState(1) + " task2=" + psi.GetTaskType(2) + "/" + psi.GetTaskState(2));
            }
            System.exit(0);
        }
    }
}
