package com.syrerio.twg.libs;

import java.io.File;
import java.util.Vector;

/**
 * The thread the IPC library runs its service loops on. Each one keeps a stack of debug objects
 * (the command or element it is working on and what it is doing with it), pushed and popped
 * around each step; the static methods act on the current thread and do nothing on other threads.
 */
public class ServiceThread extends Thread
{
    /**
     * Only the owning thread reaches this through the static methods, because they go by
     * Thread.currentThread().
     */
    private Vector<Object> debug_objects = new Vector<>();

    public ServiceThread(Runnable target, String name)
    {
        super(target, name);
    }

    public ServiceThread(ThreadGroup group, Runnable target, String name)
    {
        super(group, target, name);
    }

    /**
     * @return the index of the object on the stack, for popDebugObjectsUpToIndex
     */
    public static int pushDebugObject(Object o)
    {
        Vector<Object> v = debugObjects();
        // On a thread that is not a ServiceThread nothing is pushed and 0 is returned. A later
        // popDebugObjectsUpToIndex(0) on that thread then does nothing.
        if (v == null)
            return 0;
        v.addElement(o);
        return v.size() - 1;
    }

    public static void popDebugObject()
    {
        Vector<Object> v = debugObjects();
        if (v != null && !v.isEmpty())
            v.removeElementAt(v.size() - 1);
    }

    /**
     * Pops the object at index and every object pushed after it.
     */
    public static void popDebugObjectsUpToIndex(int index)
    {
        Vector<Object> v = debugObjects();
        // An index at or past the top pops nothing. Otherwise setSize truncates: size 5 and index
        // 2 keep entries 0 and 1.
        if (v != null && v.size() > index)
            v.setSize(index);
    }

    /**
     * @return the name of the running application: the simple name of its main class (or jar)
     */
    public static String getApplicationName()
    {
        // sun.java.command holds the main class or jar path, then the arguments; "java" is used
        // when it is unset. For example, "com.x.Main arg" gives "Main" and "/opt/app.jar" gives
        // "app".
        String main = System.getProperty("sun.java.command", "java").split(" ")[0];
        if (main.endsWith(".jar"))
            return new File(main).getName().replaceFirst("\\.jar$", "");
        return main.substring(main.lastIndexOf('.') + 1);
    }

    private static Vector<Object> debugObjects()
    {
        Thread t = Thread.currentThread();
        return (t instanceof ServiceThread) ? ((ServiceThread) t).debug_objects : null;
    }
}
