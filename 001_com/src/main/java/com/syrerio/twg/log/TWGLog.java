package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
* Provides common access to a wide range of logging capabilities.
* When the log engine and its JNI library are available, this class
* acts as an adapter that passes messages to the native logging
* system.  Otherwise messages are written through {@link TWGLogImpl}
* or to standard output, depending on the logging target. </P><P>
*
* Note that this class provides methods to write log and ras
* messages directly.
*
* @see TWGRas
*/
public class TWGLog  implements TWGRasLogger {
    /**
    * The default size for a log file.
    */
    public static final int defaultFileSize = 0x100000;  //  1 Meg

    /**
    * The default buffer size.
    */
    public static final int defaultBufferSize = 0x4000;  //  16 K

    /**
    * The direct JVM output logging target.
    * @see #getTarget
    * @see #setTarget
    * @see #initialize
    */
    public static final int TARGET_JAVA = 0x0;
    /**
    * The JVM output logging target.
    * @see #getTarget
    * @see #setTarget
    * @see #initialize
    */
    public static final int TARGET_SYSOUT = 0x1;
    /**
    * The JNI interface logging target.
    * @see #getTarget
    * @see #setTarget
    * @see #initialize
    */
    public static final int TARGET_JNI = 0x2;

    private static boolean initialized = false;
    private static int target = 0;
    private static Process logProcess = null;
    private static String logPath;
    private static String rasPath;

    private static TWGLog defaultLog = null;
    private static boolean useNative = false;
    private static Hashtable logs = new Hashtable();

    private boolean clean = false;

    private long logHandle;

    private boolean defineOpen = false;

    TWGLogImpl logImpl;
    private String logName;
    private long categories;
    private int level;
    private int maxFileSize;
    private int bufferSize;

    // The category mask and level that writeDefault tests against: every message, as the Default
    // log itself takes.
    private static int Categories = -1;
    private static int Level = -1;

    // Native methods.

    static native int getNativeThreadID();

    private native static boolean logEngineOkay();
    private native static long logOpen(String logName, long categories, int level, int maxFileSize, int bufferSize);
    private native static long logOpenRas(String logName, long categories, int level, int maxFileSize, int bufferSize);
    private native static void logClose(long logHandle);
    private native static void logDelete(String logName);
    private native static boolean logOpenDefine(long logHandle);
    private native static void logDefine(long logHandle, String key, String value);
    private native static void logCloseDefine(long logHandle);
    private native static int logGetMaxFileSize(long logHandle);
    private native static void logSetMaxFileSize(long logHandle, int maxFileSize);
    private native static boolean logIsLoggable(long logHandle, long category, int level);
    private native static void logWrite(long logHandle, String message, long category, int level, int correlator);
    private native static void logWriteAll(long logHandle, String message, long category, int level, int correlator);
    private native static void logSetCategory(long logHandle, long category);
    private native static void logUnsetCategory(long logHandle, long category);
    private native static long logGetCategories(long logHandle);
    private native static void logSetLevel(long logHandle, int level);
    private native static int logGetLevel(long logHandle);
    private native static void logRasEntry(long logHandle, long component, String message);
    private native static void logRasEntryH(long logHandle, long component, String message);
    private native static void logRasEntryExit(long logHandle, long component, String message);
    private native static void logRasEntryExitH(long logHandle, long component, String message);
    private native static void logRasExit(long logHandle, long component, String message);
    private native static void logRasExitH(long logHandle, long component, String message);
    private native static void logRasDebug(long logHandle, long component, String message);
    private native static void logRasDebugH(long logHandle, long component, String message);
    private native static void logRasError(long logHandle, long component, String message);
    private native static void logRasDump(long logHandle, long component, String message, byte[] data, short dataLength);
    private native static void logRasDumpH(long logHandle, long component, String message, byte[] data, short dataLength);
    private native static boolean logTraceOn(long logHandle, long component, int types);
    private native static void logSetComponent(long logHandle, long newComponents);
    private native static void logUnsetComponent(long logHandle, long delComponents);
    private native static long logGetComponents(long logHandle);
    private native static void logSetType(long logHandle, int newTypes);
    private native static void logUnsetType(long logHandle, int delTypes);
    private native static int logGetTypes(long logHandle);
    private native static long logLastServiced(long logHandle);
    private native static long logLastWrapped(long logHandle);
    private native static long logAttachListener(TWGLogListener listener, String logName);
    private native static long logAttachListenerRas(TWGLogListener listener, String logName);
    private native static void logDetachListener(int listenerHandle);
    private native static void logClear(long logHandle);

    protected void finalize() throws Throwable {
        synchronized (this) {
            // The clean flag ensures the log is closed at most once, whether by close or here.
            if (!clean) {
                clean = true;
                if (useNative) {
                    logClose(logHandle);
                } else if (target == TARGET_JAVA) {
                    // Removing the entry from the shared table means a later TWGLog with this name
                    // opens a fresh TWGLogImpl.
                    logs.remove(logName);
                    logImpl.close();
                }
            }
        }
        super.finalize();
    }

    /**
    * Returns the logging target indicator.  This value indicates the
    * target selection for log messages.
    * @return The current logging target (one of <B>TARGET_JAVA</B>,
    * <B>TARGET_SYSOUT</B> or <B>TARGET_JNI</B>).
    * @see TWGLog#initialize
    * @see TWGLog#TARGET_JAVA
    * @see TWGLog#TARGET_JNI
    * @see TWGLog#TARGET_SYSOUT
    */
    public static int getTarget() {
        return target;
    }

    /**
    * Set the log message target selection.
    * @param t The new target for log messages (one of <B>TARGET_JAVA</B>,
    * <B>TARGET_SYSOUT</B> or <B>TARGET_JNI</B>).
    * @see TWGLog#TARGET_JAVA
    * @see TWGLog#TARGET_JNI
    * @see TWGLog#TARGET_SYSOUT
    */
    public static void setTarget(int t) {
        target = t;
    }

    /**
    * Return this log's implementation class.
    * @return This log's {@link TWGLogImpl} instance. If null is returned,
    * then native logging or standard output is in use.
    * @see #getTarget
    */
    public TWGLogImpl getLogImpl() {
        return logImpl;
    }

    /**
    * Initialize logging with the default initializer value of 0.
    */
    public static void initialize() {
        initialize(0);
    }

    /**
    * Deletes the named log.
    */
    public static void delete(String n) {
        // With native logging the engine deletes the log by name. Otherwise, only a log opened in
        // this JVM can be deleted.
        if (useNative && n != null) {
            logDelete(n);
        } else if (n != null) {
            TWGLogImpl logi = (TWGLogImpl)logs.get(n);
            if (logi != null) {
                logi.delete();
            }
        }
    }

    /**
    * Closes a log.
    */
    public synchronized void close() {
        // A repeated close does nothing once clean is set.
        if (!clean) {
            clean = true;
            if (useNative) {
                logClose(logHandle);
            } else if (target == TARGET_JAVA) {
                logImpl.close();
            }
        }
    }

    /**
    * Re-read the configuration parameters for this log.
    */
    public void updateParms() {
        if (target == TARGET_JAVA) {
        logImpl.updateParms();
        }
    }

    public void term() {
    }

    /**
    * Initialize logging: resolve the data and log directories and
    * select the logging target.
    * @param initializer 1 selects standard output, -2 skips the log
    * engine, 4 additionally launches the log engine process.  Other
    * values use the log engine when it is available.
    */
    public static void initialize(int initializer) {
        logPath = TWGEnvironment.getDataDirectory();
        // A separator is appended so file names can be concatenated directly onto the directory.
        if (!logPath.endsWith(File.separator)) {
            logPath = logPath + File.separator;
        }
        rasPath = TWGEnvironment.getLogDirectory();
        if (!rasPath.endsWith(File.separator)) {
            rasPath = rasPath + File.separator;
        }

        initialize("TWGLogEngine", initializer);
    }

    private static void initialize(String launchCmd, int initializer) {
        // Initialization runs only once. Later calls, whatever their initializer, leave the target
        // unchanged. The paths above this check are still recomputed on each call.
        if (!initialized) {
            initialized = true;
            // The target starts at TARGET_JAVA and changes only when standard output is requested
            // or native logging is confirmed.
            target = TARGET_JAVA;

            if (initializer == TARGET_SYSOUT) {
                target = TARGET_SYSOUT;
            }  else if (initializer != -2) {
                if (TWGEnvironment.hasLogEngine()) {
                    Throwable except = null;
                    boolean loadedJNI = false;
                    if (initializer == 4) {
                        // Start the log engine process and give it time to come up.
                        try {
                            logProcess = Runtime.getRuntime().exec(launchCmd);
                            // This waits 1.5 seconds so the engine process can start before
                            // logEngineOkay is checked.
                            Thread.sleep(1500);
                        } catch (IOException ioe) {
                            // Launch and library-load failures are recorded but not rethrown.
                            // Logging then falls back to TARGET_JAVA.
                            except = ioe;
                        } catch (InterruptedException ie) {
                            except = ie;
                        }
                    }
                    // Attempt to load JNI supports into the JVM.
                    try {
                        loadedJNI = TWGEnvironment.loadLibrary("TWGLogJNI");
                    } catch (SecurityException se) {
                        except = se;
                    } catch (UnsatisfiedLinkError ule) {
                        except = ule;
                    }
                    // Native logging is chosen only when the library loaded and the engine reports
                    // it is usable.
                    if (loadedJNI && logEngineOkay()) {
                        target = TARGET_JNI;
                        useNative = true;
                    }
                } 
            }

            // TWGLogImpl is initialized only for the Java target, and TWGRas is initialized for
            // every target.
            if (target == TARGET_JAVA) {
                TWGLogImpl.initialize(initializer);
            }

            TWGRas.initialize(initializer);
        }
    }

    /**
    * Destroys the log engine process, if one was started by
    * {@link #initialize(int)}.
    */
    public static void terminate() {
        if (logProcess != null) {
            logProcess.destroy();
        }
    }

    /**
    * Creates log objects.  Ultimate target for the log is determined
    * using {@link #getTarget}.
    *
    * @param logName Log name.
    * @param categories Event message category to indicate system
    * area associated with log.
    * @param level Priority to indicate severity of message.
    * @param maxFileSize Maximum log file size in bytes.
    * @param bufferSize Maximum input buffer on log messages.
    */
    public TWGLog(String logName, long categories, int level, int maxFileSize, int bufferSize) {
        this(logName, categories, level, maxFileSize, bufferSize, false);
    }

    TWGLog(String logName, long categories, int level, int maxFileSize, int bufferSize, boolean isRas) {
        this.logName = logName;
        // With native logging, only the handle is kept. Categories, level and size live in the
        // engine and are read back through native calls.
        if (useNative) {
            if (isRas) {
                this.logHandle = logOpenRas(logName, categories, level, maxFileSize, bufferSize);
            } else {
                this.logHandle = logOpen(logName, categories, level, maxFileSize, bufferSize);
            }
        } else {
            this.categories = categories;
            this.level = level;
            this.maxFileSize = maxFileSize;
            if (target == TARGET_JAVA) {
                // Logs are shared by name. A second TWGLog with the same name reuses the first
                // TWGLogImpl and ignores its own size and buffer arguments.
                TWGLogImpl log = (TWGLogImpl)logs.get(logName);
                if (log != null) {
                    logImpl = log;
                } else {
                    if (isRas) {
                        // Ras logs go in the log directory and ordinary logs go in the data
                        // directory.
                        logImpl = new TWGLogImpl(rasPath, logName, categories, level, maxFileSize, bufferSize);
                    } else {
                        logImpl = new TWGLogImpl(logPath, logName, categories, level, maxFileSize, bufferSize);
                    }
                    logs.put(logName, logImpl);
                }
            }
        }        
    }

    /**
    * Creates log objects.  Ultimate target for the log is determined
    * using {@link #getTarget}.
    *
    * @param logName Log name.
    * @param categories Event message category to indicate system
    * area associated with log.
    * @param level Priority to indicate severity of message.
    */
    public TWGLog(String logName, long categories, int level) {
        this(logName, categories, level, defaultFileSize, defaultBufferSize, false);
    }

    TWGLog(String logName, long categories, int level, boolean isRas) {
        this(logName, categories, level, defaultFileSize, defaultBufferSize, true);
    }

    public static TWGRasLogger getRasLoggerInstance(String logName) {
        // This creates a ras log with no categories and level 0, so nothing passes the Java-side
        // filters until categories or types are set.
        return new TWGLog(logName, 0, 0, true);
    }

    public TWGLog(String logName, boolean useLogDir) {
        // The value -1 sets every category bit and, after masking, admits every level.
        this(logName, -1, -1, defaultFileSize, defaultBufferSize, useLogDir);
    }

    /**
    * Creates log objects.  Default to all messages allowed.  Ultimate
    * target for the log is determined using {@link #getTarget}.
    *
    * @param logName Log name.
    */
    public TWGLog(String logName) {
        this(logName, -1, -1, defaultFileSize, defaultBufferSize);
    }

    /**
    * Returns Log name.
    * @return the log name.
    */
    public final String getName () {
        return logName;
    }

    /**
    * Returns the log's maximum file size.
    * @return Current maximum file size.
    */
    public final int getMaxFileSize () {
        if (useNative) {
            return logGetMaxFileSize(logHandle);
        } else {
            return maxFileSize;
        }
    }

    /**
    * Sets the log maximum file size.
    */
    public final void setMaxFileSize(int maxFileSize) {
        if (useNative) {
            logSetMaxFileSize(logHandle, maxFileSize);
        } else {
            this.maxFileSize = maxFileSize;
            if (target == TARGET_JAVA) {
                logImpl.setMaxFileSize(maxFileSize);
            }
        }
    }

    /**
    * Returns true if messages will be written to the log with the given parameters.
    * @param category Category associated with event.
    * @param level Associated with event.
    */
    public final boolean isLoggable(long category, int level) {
        if (useNative) {
            return logIsLoggable(logHandle, category, level);
        } else {
            // Masking with 0x7fffffff clears the sign bit, so a level with the high bit set
            // compares by its low bits only. For example, 0x80000004 compares as 4. A log level of
            // -1 masks to 0x7fffffff and admits every level.
            return (categories & category) != 0 && (level & 0x7fffffff) <= (this.level & 0x7fffffff);
        }
    }

    /**
    * Write the specified log message immediately.
    */
    public final void write(String message, long category, int level) {
        if (useNative) {
            logWrite(logHandle, message, category, level, 0);
        } else if ((categories & category) != 0 && (level & 0x7fffffff) <= (this.level & 0x7fffffff)) {
            if (target == TARGET_JAVA) {
                logImpl.write(message, category, level, 0);
            } else {
                System.out.println(logName + "> " + message);
            }
        }
    }

    /**
    * Write the specified log message immediately with a correlator ID value.
    */
    public final void write(String message, long category, int level, int correlator) {
        if (useNative) {
            logWrite(logHandle, message, category, level, correlator);
        } else if ((categories & category) != 0 && (level & 0x7fffffff) <= (this.level & 0x7fffffff)) {
            if (target == TARGET_JAVA) {
                logImpl.write(message, category, level, correlator);
            } else {
                System.out.println(logName + "> " + message);
            }
        }
    }

    /**
    * Write the specified log message for national language support
    * immediately.
     * @param bundleName Bundle name
     * @param messageKey Key for text within bundle.
     * @param level Level of message
     * @param correlator Correlator ID value
    */
    public void writeNLS(String bundleName, String messageKey, int level, int correlator) {
        String bn = bundleName == null ? "" : bundleName;
        // A null bundle name becomes empty. For example, bundle "B" and key "K" give "#B:K",
        // written under category 1. A null messageKey throws NullPointerException.
        StringBuffer sb = new StringBuffer (bn.length()+messageKey.length()+2);
        sb.append("#");
        sb.append(bn);
        sb.append(":");
        sb.append(messageKey);
        write (sb.toString(), 1L, level, correlator);
    }

    /**
    * Write the specified log message for national language support
    * immediately.
    */
    public void writeNLS(String bundleName, String messageKey, int level) {
        writeNLS(bundleName, messageKey, level, 0);
    }

    /**
    * Write the specified log message immediately.
    */
    public final void writeAll(String message, long category, int level) {
        // Unlike write, no category or level test is applied here, so the message is always
        // emitted.
        if (useNative) {
            logWriteAll(logHandle, message, category, level, 0);
        } else if (target == TARGET_JAVA) {
            logImpl.write(message, category, level, 0);
        } else {
            System.out.println(logName + "> " + message);
        }
    }

    /**
    * Write the specified log message immediately with a correlator ID value.
    */
    public final void writeAll(String message, long category, int level, int correlator) {
        if (useNative) {
            logWriteAll(logHandle, message, category, level, correlator);
        } else if (target == TARGET_JAVA) {
            logImpl.write(message, category, level, correlator);
        } else {
            System.out.println(logName + "> " + message);
        }
    }

    /**
    * Open the log file for definition.
    */
    public final synchronized boolean openDefine() {
        if (!defineOpen) {
            if (useNative) {
                defineOpen = logOpenDefine(logHandle);
            } else if (target == TARGET_JAVA) {
                defineOpen = logImpl.openDefine();
            }
        }
        return defineOpen;
    }

    /**
    * Define a log definition.
    * @param adviseLevel The level number.
    * @param text The level text.
    */
    public final synchronized void define (
            String adviseLevel,
            String text) {
        // If the definition was not already open, it is opened for this one define and closed
        // again afterward. A caller holding it open keeps it open.
        boolean wasOpen = defineOpen;
        if (!wasOpen) {
            openDefine();
        }
        // If opening failed, the define is skipped.
        if (defineOpen) {
            if (useNative) {
                logDefine(logHandle, adviseLevel, text);
            } else if (target == TARGET_JAVA) {
                logImpl.define(adviseLevel, text);
            }
        }
        if (!wasOpen) {
            closeDefine();
        }
    }

    /**
    * Set the NLS text string for an advise level.  The bundle
    * and key are used to preface the text string such that the
    * log emit routines will substitute the text for the key
    * before emitting.
    */
    public final void define(String advLevel, String bundleName, String key) {
        // This builds "#bundle:key" in the same form as writeNLS. bundleName and key must not be
        // null.
        StringBuffer buf = new StringBuffer(bundleName.length()+key.length()+1);
        buf.append("#");
        buf.append(bundleName);
        buf.append(":");
        buf.append(key);
        define(advLevel, buf.toString());
    }

    /**
    * Close the log definition.
    */
    public final synchronized void closeDefine () {
        if (defineOpen) {
            defineOpen = false;
            if (useNative) {
                logCloseDefine(logHandle);
            } else if (target == TARGET_JAVA) {
                logImpl.closeDefine();
            }
        }
    }

    /**
    * Write the specified log message immediately.
    */
    public static final void writeDefault(String message, long category, int level) {
        // Without native logging this tests against the static Categories and Level rather than
        // any instance's settings. The native call uses handle 0 for the default log.
        if (useNative) {
            logWrite(0, message, category, level, 0);
        } else if ((Categories & category) != 0 && (level & 0x7fffffff) <= (Level & 0x7fffffff)) {
            if (target == TARGET_JAVA) {
                // The Default log is created lazily on first use, and later calls reuse it.
                if (defaultLog == null) {
                    defaultLog = new TWGLog("Default", -1, -1);
                }
                defaultLog.logImpl.write(message, category, level, 0);
            } else {
                System.out.println("Default> " + message);
            }
        }
    }

    /**
    * Write the specified log message immediately with correlator.
    */
    public static final void writeDefault(String message, long category, int level, int correlator) {
        if (useNative) {
            logWrite(0, message, category, level, correlator);
        } else if ((Categories & category) != 0 && (level & 0x7fffffff) <= (Level & 0x7fffffff)) {
            if (target == TARGET_JAVA) {
                if (defaultLog == null) {
                    defaultLog = new TWGLog("Default", -1, -1);
                }
                defaultLog.logImpl.write(message, category, level, correlator);
            } else {
                System.out.println("Default> " + message);
            }
        }
    }

    /**
    * Write the specified log message immediately.
    */
    public static final void writeDefaultAll(String message, long category, int level) {
        // Like writeAll, this bypasses the category and level test.
        if (useNative) {
            logWriteAll(0, message, category, level, 0);
        } else if (target == TARGET_JAVA) {
            if (defaultLog == null) {
                defaultLog = new TWGLog("Default", -1, -1);
            }
            defaultLog.logImpl.write(message, category, level, 0);
        } else {
            System.out.println("Default> " + message);
        }
    }

    /**
    * Write the specified log message immediately with correlator.
    */
    public static final void writeDefaultAll(String message, long category, int level, int correlator) {
        if (useNative) {
            logWriteAll(0, message, category, level, correlator);
        } else if (target == TARGET_JAVA) {
            if (defaultLog == null) {
                defaultLog = new TWGLog("Default", -1, -1);
            }
            defaultLog.logImpl.write(message, category, level, correlator);
        } else {
            System.out.println("Default> " + message);
        }
    }

    /**
    * Sets the log category.
    */
    public final void setCategory(long category) {
        if (useNative) {
            logSetCategory(logHandle, category);
        } else {
            categories |= category;
        }
    }

    /**
    * Unsets the log category.
    */
    public final void unsetCategory(long category) {
        if (useNative) {
            logUnsetCategory(logHandle, category);
        } else {
            categories &= ~category;
        }
    }

    /**
    * Get log categories.
    */
    public final long getCategories() {
        if (useNative) {
            return logGetCategories(logHandle);
        } else {
            return categories;
        }
    }

    /**
    * Sets the log level.
    */
    public final void setLevel(int level) {
        if (useNative) {
            logSetLevel(logHandle, level);
        } else {
            this.level = level;
        }
    }

    /**
    * Get the log level.
    */
    public final int getLevel() {
        if (useNative) {
            return logGetLevel(logHandle);
        } else {
            return level;
        }
    }

    public static final long attachListener(TWGLogListener listener, String filter) {
        if (useNative) {
            return logAttachListener(listener, filter);
        } else {
            // Without native logging no listener is attached, and 0 is returned.
            return 0;
        }
    }

    public static final long attachListener(TWGLogListener listener, String filter, boolean isRas) {
        if (useNative) {
            if (isRas) {
                return logAttachListenerRas(listener, filter);
            } else {
                return logAttachListener(listener, filter);
            }
        } else {
            return 0;
        }
    }

    public static final void detachListener(int listener) {
        if (useNative) {
            logDetachListener(listener);
        }
    }

    public final void formatEntry(long component, String message) {
        if (useNative) {
            logRasEntry(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && (level & 1) != 0) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 1, 0);
            } else {
                System.out.println("RAS -> " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    public final void formatEntryH(long component, String message) {
        if (useNative) {
            logRasEntryH(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && (level & 0x80000001) != 0) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 0x80000001, 0);
            } else {
                System.out.println("RAS -> " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    public final void formatEntryExit(long component, String message) {
        if (useNative) {
            logRasEntryExit(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && ((level & 1) != 0 || (level & 2) != 0)) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 3, 0);
            } else {
                System.out.println("RAS <> " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    public final void formatEntryExitH(long component, String message) {
        if (useNative) {
            logRasEntryExitH(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && ((level & 0x80000001) != 0 || (level & 0x80000002) != 0)) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 0x80000003, 0);
            } else {
                System.out.println("RAS <> " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    public final void formatExit(long component, String message) {
        if (useNative) {
            logRasExit(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && (level & 2) != 0) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 2, 0);
            } else {
                System.out.println("RAS <- " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    public final void formatExitH(long component, String message) {
        if (useNative) {
            logRasExitH(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && (level & 0x80000002) != 0) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 0x80000002, 0);
            } else {
                System.out.println("RAS <- " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    public final void formatDebug(long component, String message) {
        if (useNative) {
            logRasDebug(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && (level & 4) != 0) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 4, 0);
            } else {
                System.out.println("RAS -- " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    /**
    * Same as {@link #formatDebug(long, String)}; the exception is not written.
    */
    public final void formatDebug(long component, String message, Throwable e) {
        formatDebug (component, message);
    }

    public final void formatDebugH(long component, String message) {
        if (useNative) {
            logRasDebugH(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if ((categories & component) != 0 && (level & 0x80000004) != 0) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 0x80000004, 0);
            } else {
                System.out.println("RAS -- " + Thread.currentThread().getName() + " " + message);
            }
        }
    }

    public final void formatDebugH(long component, String message, Throwable e) {
        formatDebugH (component, message);
    }

    /**
    * Write an error trace message.  Outside native logging the message
    * is written regardless of the log's categories and level.
    */
    public final void formatError(long component, String message) {
        if (useNative) {
            logRasError(logHandle, component, Thread.currentThread().getName() + " " + message);
        } else if (target == TARGET_JAVA) {
            // Errors are written at level 32 without any category or level test.
            logImpl.write(Thread.currentThread().getName() + " " + message, component, 32, 0);
        } else {
            System.out.println("RAS !! " + Thread.currentThread().getName() + " " + message);
        }
    }

    /**
    * Same as {@link #formatError(long, String)}; the exception is not written.
    */
    public final void formatError(long component, String message, Throwable e) {
        formatError(component, message);
    }

    private static final byte[] hexChars =
                { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String intArrayToHexString(String label, int[] array, int offset) {
        StringBuffer sb = new StringBuffer(12);
        StringBuffer rsb = new StringBuffer(80);

        rsb.append(label);
        rsb.append(" = { ");
        for (int i=offset; i < array.length; i++) {
            sb.setLength(0);

            // Each int prints as four two-digit byte groups from the high byte down. For example,
            // 0x12AB34CD gives "12 AB 34 CD ". Printing starts at offset and runs to the end of
            // the array.
            sb.append((char)hexChars[(array[i] >> 28) & 0xf]);
            sb.append((char)hexChars[(array[i] >> 24) & 0xf]);
            sb.append(" ");
            sb.append((char)hexChars[(array[i] >> 20) & 0xf]);
            sb.append((char)hexChars[(array[i] >> 16) & 0xf]);
            sb.append(" ");
            sb.append((char)hexChars[(array[i] >> 12) & 0xf]);
            sb.append((char)hexChars[(array[i] >> 8) & 0xf]);
            sb.append(" ");
            sb.append((char)hexChars[(array[i] >> 4) & 0xf]);
            sb.append((char)hexChars[array[i] & 0xf]);
            sb.append(" ");

            rsb.append(sb.toString());
        }

        rsb.append("}");

        return rsb.toString();
    }

    public static String byteArrayToHexString(String label, byte[] array, int offset) {
        StringBuffer sb = new StringBuffer(80);

        sb.append(label);
        sb.append(" = {");
        for (int i=offset; i < array.length; i++) {
            sb.append(" ");
            // Each byte prints as two hex digits with sign extension masked off. For example, -1
            // gives "FF".
            sb.append((char)hexChars[(array[i] >> 4) & 0xf]);
            sb.append((char)hexChars[array[i] & 0xf]);
        }
        sb.append(" }");

        return sb.toString();
    }

    /**
    * Convert integer data into decimal values in a label string format.
    */
    public static String intArrayToString(String label, int[] array) {
        StringBuffer sb = new StringBuffer(80);

        sb.append(label);
        sb.append(" = { ");
        for (int i=0; i < array.length; i++) {
            sb.append(array[i]);
            sb.append(" ");
        }
        sb.append("}");

        return sb.toString();
    }

    /**
    * To format the dump message properly when using multiple threads
    * to write to the java.out, we have to collect an entire line
    * and emit it with a single println() call, rather than a series
    * of print() calls.
    */
    private static final byte[] blankLine = {
            ' ',' ',' ',' ',' ',' ',' ',' ',' ',' ', // 0x00 - 0x09
            ' ',' ',' ',' ',' ',' ',' ',' ',' ',' ', // 0x0a - 0x13
            ' ',' ',' ',' ',' ',' ',' ',' ',' ',' ', // 0x14 - 0x1d
            ' ',' ',' ',                          0x0a // 0x1e - 0x21
    };

    /**
     * Writes a trace dump of a message followed by the bytes of data. The dump is written only
     * when component matches one of the log's categories and bit 0x80 of the level is set.
     * dataLength must not exceed data.length, or the standard-output path throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void formatDump(long component, String message, byte[] data, int dataLength) {
        if (useNative) {
            // The native call takes the length as a short, so it is capped at 0x7fff. For example,
            // 40000 becomes 32767, and only the first 32767 bytes are dumped.
            logRasDump(logHandle, component, Thread.currentThread().getName() + " " + message,
                    data, dataLength > 0x7fff ? (short)0x7fff : (short)dataLength);
        } else if ((categories & component) != 0 && (level & 0x80) != 0) {
            if (target == TARGET_JAVA) {
                // The message line is written at level 64 and the data at level 128, both to the
                // same component.
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 64, 0);
                logImpl.writeData(data, dataLength, component, 128, 0);
            } else {
                System.out.println("RAS ## " + Thread.currentThread().getName() + " " + message);
                int total=0;
                byte[] line = new byte[blankLine.length];
                // The loop is a do/while, so a dataLength of 0 still prints one line of blanks
                // after the message line.
                do {
                    // The buffer is reset on every pass so a short last line keeps no hex digits
                    // from the previous line.
                    System.arraycopy(blankLine, 0, line, 0, line.length);

                    int i;
                    int j;
                    // Each line takes up to 16 bytes at two hex digits each. For example, 20 bytes
                    // give one full line of 16 and a second line of 4.
                    for (i=0, j=0; i < 0x10 && total < dataLength; i++, total++) {
                        // Masking with 0xf discards sign extension from the byte, so (byte)0xF0
                        // prints as "F0".
                        line[j++] = hexChars[(data[total] >> 4) & 0xf];
                        line[j++] = hexChars[data[total] & 0xf];
                        // After the 8th byte an extra blank is left, which splits the line into
                        // two groups of eight. With both gaps, 16 bytes use positions 0 through
                        // 32, so the linefeed at position 33 is never overwritten.
                        if ((i % 0x8) == 0x7) {
                            // Skip an extra position
                            j++;
                        }
                    }

                    // A partial last line does not keep the linefeed.
                    if (i < 0x10) {
                        // The last slot of blankLine holds 0x0a, which separates full lines inside
                        // the single println.
                        line[line.length-1] = ' ';
                    }

                    // Each line goes out in one println so lines from different threads do not
                    // interleave.
                    System.out.println("RAS ## " + Thread.currentThread().getName() + " " + new String(line));
                } while (total < dataLength);
            }
        }
    }

    /**
     * This is the same as formatDump but uses the high-bit level values. The message is written at
     * 0x80000040 and the data at 0x80000080. The data length must likewise not exceed data.length.
     */
    public final void formatDumpH(long component, String message, byte[] data, int dataLength) {
        if (useNative) {
            // The length is capped at 0x7fff to fit the native short parameter.
            logRasDumpH(logHandle, component, Thread.currentThread().getName() + " " + message,
                    data, dataLength > 0x7fff ? (short)0x7fff : (short)dataLength);
        } else if ((categories & component) != 0 && (level & 0x80000080) != 0) {
            if (target == TARGET_JAVA) {
                logImpl.write(Thread.currentThread().getName() + " " + message, component, 0x80000040, 0);
                logImpl.writeData(data, dataLength, component, 0x80000080, 0);
            } else {
                System.out.println("RAS ## " + Thread.currentThread().getName() + " " + message);
                int total=0;
                byte[] line = new byte[blankLine.length];
                do {
                    System.arraycopy(blankLine, 0, line, 0, line.length);

                    int i;
                    int j;
                    // This fills up to 16 bytes per line, with a gap after the 8th byte, exactly
                    // as in formatDump.
                    for (i=0, j=0; i < 0x10 && total < dataLength; i++, total++) {
                        line[j++] = hexChars[(data[total] >> 4) & 0xf];
                        line[j++] = hexChars[data[total] & 0xf];
                        if ((i % 0x8) == 0x7) {
                            // Skip an extra position
                            j++;
                        }
                    }

                    // A partial last line does not keep the linefeed.
                    if (i < 0x10) {
                        // A partial line replaces the trailing linefeed with a blank.
                        line[line.length-1] = ' ';
                    }

                    System.out.println("RAS ## " + Thread.currentThread().getName() + " " + new String(line));
                } while (total < dataLength);
            }
        }
    }

    public final boolean traceOn(long component, int types) {
        if (useNative) {
            return logTraceOn(logHandle, component, types);
        } else {
            // Trace types share the level field, so any common bit enables tracing.
            return (categories & component) != 0 && (level & types) != 0;
        }
    }

    public final long getComponents() {
        if (useNative) {
            return logGetComponents(logHandle);
        } else {
            return categories;
        }
    }

    public final void setComponent(long newComponents) {
        if (useNative) {
            logSetComponent(logHandle, newComponents);
        } else {
            // Components and categories are the same bit set on the Java side.
            categories |= newComponents;
        }
    }

    public final void unsetComponent(long delComponents) {
        if (useNative) {
            logUnsetComponent(logHandle, delComponents);
        } else {
            categories &= ~delComponents;
        }
    }

    public final int getTypes() {
        if (useNative) {
            return logGetTypes(logHandle);
        } else {
            return level;
        }
    }

    /**
     * Time the log was last serviced.
    */
    public final long lastServiced() {
        if (useNative) {
            return logLastServiced(this.logHandle);
        } else if (target == TARGET_JAVA) {
            return logImpl.getServiceTime();
        } else {
            return 0;
        }
    }

    /**
     * Time the log last wrapped.
    */
    public final long lastWrapped() {
        if (useNative) {
            return logLastWrapped(this.logHandle);
        } else if (target == TARGET_JAVA) {
            return logImpl.getWrapTime();
        } else {
            return 0;
        }
    }

    /**
     * Set the trace types for this log.
     * @param newTypes Added trace types.
    */
    public final void setType(int newTypes) {
        if (useNative) {
            logSetType(logHandle, newTypes);
        } else {
            // Types are ORed into the level, and unsetType clears them from the same field.
            level |= newTypes;
        }
    }

    /**
     * Unset the trace type for this log.
     * @param delTypes Deleted trace types.
    */
    public final void unsetType(int delTypes) {
        if (useNative) {
            logUnsetType(logHandle, delTypes);
        } else {
            level &= ~delTypes;
        }
    }

    /**
     * Clears All Trace message buffers for this log
    */
    public final void clearAllMessages() {
        if (useNative) {
            logClear(this.logHandle);
        } else if (target == TARGET_JAVA) {
            this.logImpl.clearAllMessages();
        }
    }
}
