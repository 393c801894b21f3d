package com.ibm.sysmgt.raidmgr.mgtGUI;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.sysmgt.raidmgr.eventviewer.EventContinuousAlarm;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.GUIEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.storage.api.AdapterFeatures;

/**
 * Test support: the console's objects without its window. The Launch applet cannot be built
 * headless, so it is allocated without its constructor (its listener lists are static); the local
 * system then runs the agent in this JVM, as `Launch -l` does, in a working folder of its own.
 */
public class ConsoleSupport {
    /**
     * The folder user.dir named before the first workDir call; done() restores it.
     */
    private static String projectDir;
    private static Launch launch;
    private static ManagedSystem local;

    /** Points the working folder (RaidAgnt.pps, logs, help) at a new scratch folder. */
    public static File workDir() throws Exception {
        // Only the first call records it; a later call would otherwise record a scratch folder.
        if (projectDir == null) {
            projectDir = System.getProperty("user.dir");
        }
        File dir = Files.createTempDirectory("console").toFile();
        System.setProperty("user.dir", dir.getPath());
        return dir;
    }

    /** Stops the local agent's polling and gives the working folder back. */
    public static void done() {
        select(null);
        if (launch != null) {
            launch.destroyRaidMan();
            launch = null;
            local = null;
            // The statics that eventViewer() sets are cleared, so the next test builds its own.
            setStatic("managedSystems", null);
            setStatic("continuousAlarm", null);
        }
        // Without an earlier workDir call, user.dir is left as it is.
        if (projectDir != null) {
            System.setProperty("user.dir", projectDir);
        }
    }

    public static Launch launch() throws Exception {
        if (launch == null) {
            Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            // allocateInstance runs no constructor and no field initialiser, so every instance
            // field of Launch stays null, zero or false.
            launch = (Launch) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Launch.class);
            // as Launch.main does before it builds the console
            HelpSystem.init(false, false);
        }
        return launch;
    }

    /** The local system of a console that is not networked (`Launch -l`). */
    public static ManagedSystem localSystem() throws Exception {
        if (local == null) {
            // false means not networked; RemoteLoginTest passes true for a networked console.
            ManagedSystems systems = new ManagedSystems(launch(), false);
            local = new ManagedSystem(systems, ManagedSystem.LOCAL, systems.getAlertProcessor());
            systems.addManagedSystem(local);
        }
        return local;
    }

    /**
     * The console's event viewer and alarm on the local system, as Launch.initLaunch sets them up
     * without its window: the alerts go to the viewer and to the console's event listener, which
     * sets the system's status and sounds the alarm. The alarm keeps its own settings (the GUI
     * parameters read the screen size).
     */
    public static EventViewer eventViewer() throws Exception {
        ManagedSystems systems = localSystem().getManagedSystems();
        // Set before the listeners are built; done() clears these two fields again.
        setStatic("managedSystems", systems);
        setStatic("continuousAlarm", new EventContinuousAlarm(launch()));
        EventViewer viewer = new EventViewer(new GUIEventTableModel(launch()));
        systems.getAlertProcessor().addGUIAlertNotificationListener(new GUIEventViewerEventListener(viewer));
        GUIEventListener listener = new GUIEventListener(launch());
        systems.getAlertProcessor().addGUIAlertNotificationListener(listener);
        listener.consoleIsReadyForEvents();
        return viewer;
    }

    /**
     * A field that cannot be found or set fails the test with IllegalStateException instead of
     * being skipped.
     */
    private static void setStatic(String name, Object value) {
        try {
            Field f = Launch.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Selects a system in the console's tree, whose data processor Launch.getDP() then hands to the
     * actions and wizards. The tree is a window: a stand-in for it answers the selected system.
     */
    public static void select(final ManagedSystem system) {
        try {
            Field selector = Launch.class.getDeclaredField("raidSystemSelector");
            selector.setAccessible(true);
            // The proxy answers getSelectedSystem and returns null for every other method, so a
            // RaidSystemSelector method with a primitive result would throw NullPointerException
            // through it.
            selector.set(null, system == null ? null : Proxy.newProxyInstance(Launch.class.getClassLoader(),
                    new Class[] {RaidSystemSelector.class},
                    (proxy, method, args) -> method.getName().equals("getSelectedSystem") ? system.getRaidSystemForTree() : null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the debug menu's add-adapter dialogs hand on: type, features, channels, drives "ch:id:MB". */
    public static Hashtable adapterInfo(int type, Integer[] channels, String... drives) {
        Hashtable info = new Hashtable();
        // The features are built from the same type number as the adapter.
        info.put("type", Integer.valueOf(type));
        info.put("features", new AdapterFeatures(type));
        // Channels and drives are handed on as Vectors.
        info.put("channels", new Vector(Arrays.asList(channels)));
        info.put("drives", new Vector(Arrays.asList(drives)));
        return info;
    }
}
