/*
 * Provides a process-wide static front end for component-filtered trace, debug, dump and error
 * logging, and redirects System.out and System.err into per-process files. initialize must run
 * first: it picks a log name and mode, loads a config-properties class and a logger class by
 * reflection, then applies the configured component and type masks. Most logging calls are gated
 * by a 64-bit component mask and an int message-type mask, checked against the cached
 * currentComponents and the logger's traceOn. Settings change at runtime through a polling daemon
 * thread, a RASPARMUPD external event, or watchers registered through a service node. Watcher
 * interests are ORed into the configured masks by updateWatcherParms and pushed to the logger by
 * updateParms, and all of this state is static and shared by every caller in the process.
 */
package com.syrerio.twg.log;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.NullPrintStream;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeInternalCommand;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.extevent.ExternalEvent;
import com.syrerio.twg.libs.extevent.ExternalEventListener;
import com.syrerio.twg.libs.extevent.ExternalEventWaiterException;
import com.syrerio.twg.netipc.TWGSetSvcNodePublicCmd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * RAS service for the &TWGN framework.
 * 
 * @see TWGLog
 */
public abstract class TWGRas {

    /**
     * The specific TWGRasLogger
     */
    private static TWGRasLogger log;

    /**
     * Text returned by the toString helpers when given a null array or object, so a null argument
     * yields "null" rather than an exception.
     */
    private static final String STR_NULL = "null";

    /**
     * Private and the class is abstract, so TWGRas is used only through its static members and
     * never instantiated.
     */
    private TWGRas() {
    }

    /**
     * Set before any other step of initialize, so that only the first initialize call in the
     * process does any work; terminate does not clear it, so a later initialize call does nothing.
     */
    private static boolean initialized = false;

    /**
     * Log name chosen by initialize; it is passed to the logger factory and, with ".log" appended,
     * names the service node that initServiceNode creates.
     */
    private static String log_name;

    /**
     * Initializer value after initialize has adjusted it (an INIT_ENGINE request may become
     * INIT_CONSOLE); UpdateRasConfigParms branches on it each time the configuration is re-read.
     */
    private static int initValue;

    /**
     * Holds the listener created for target 0 so it stays reachable while it is registered for
     * RASPARMUPD events.
     */
    private static RasPropEventListener propEventListener = null;

    /**
     * Configuration bean loaded by reflection in initialize; it stays null if that class cannot be
     * found or created, and several methods then skip their work.
     */
    private static TWGRasConfigProperties props = null;

    /**
     * Service node created by initServiceNode; Watcher.termIfInactive sends its liveness probes
     * through it and terminate closes it.
     */
    private static ServiceNode svcnode;

    /**
     * Event used to
     * indicate that the ras parameters have been updated.
     */
    public static final String EVENT_TYPE_RASPARMUPD = "RASPARMUPD";

    /**
     * Command to register to watch Ras logs.
     */
    public static final int CMD_WATCH = 0x101;

    /**
     * Registered watchers keyed by IPC address, so a second CMD_WATCH from the same address
     * replaces the earlier entry rather than adding a duplicate.
     */
    private static Hashtable watchers = new Hashtable();

    /* Are we tracing to the log file? */
    private static boolean activeSysout;

    /*
     * This is a dicey thing. We are tucking away the references to our original
     * System.out and System.err (which are backed by FileDescriptors 1 & 2) and
     * replacing them with our own PrintStreams.
     */
    private static PrintStream savedSystemOut, savedSystemErr;

    /**
     * Lazily created PrintStreams over the per-process ".stdout" and ".stderr" files; once created
     * they are reused on every later setSystemOut call.
     */
    private static PrintStream fileSystemOut, fileSystemErr;

    /**
     * Lazily created sink that System.out is pointed at when console output is disabled.
     */
    private static PrintStream disabledPrintStream;

    /* focus areas, which are frameworks components */
    public static final long CONSOLE = 0x00000001;

    /**
     * Each focus area occupies one bit, so masks combine with | and are tested with &; for example
     * DATABASE | ENGINE is 0x6.
     */
    public static final long DATABASE = 0x00000002;

    public static final long ENGINE = 0x00000004;

    public static final long INSTALL = 0x00000008;

    public static final long INVENTORY = 0x00000010;

    public static final long PROCESS_MGR = 0x00000020;

    public static final long NETIPC = 0x00000040;

    public static final long ALERTS = 0x00000080;

    public static final long FILE_XFER = 0x00000100;

    public static final long MONITORS = 0x00000200;

    public static final long REMOTE_CTL = 0x00000400;

    public static final long SCHEDULER = 0x00000800;

    public static final long SNMP = 0x00001000;

    public static final long TASK = 0x00002000;

    public static final long APP_MGMT = 0x00004000;

    public static final long TOPOLOGY = 0x00008000;

    public static final long INTERNET = 0x00010000;

    public static final long SDK = 0x00020000;

    public static final long SW_DIST = 0x00040000;

    public static final long UTILITY = 0x00080000;

    public static final long LCF = 0x00100000;

    public static final long USER_ADMIN = 0x00200000;

    public static final long LOG = 0x00400000;

    public static final long UNIT_TEST = 0x00800000;

    public static final long FILEFIND = 0x01000000;

    public static final long AGENT = 0x02000000;

    public static final long CIM = 0x04000000;

    public static final long DMI = 0x08000000;

    public static final long AIM = 0x10000000;

    public static final long RSESSION = 0x20000000;

    public static final long SERVICE_DESK = 0x40000000;

    /**
     * EX0 to EX7 all share the single bit 0x80000000L, so enabling any one of them enables all
     * eight and their isTrace flags always move together.
     */
    public static final long EX0 = 0x80000000L;

    public static final long EX1 = 0x80000000L;

    public static final long EX2 = 0x80000000L;

    public static final long EX3 = 0x80000000L;

    public static final long EX4 = 0x80000000L;

    public static final long EX5 = 0x80000000L;

    public static final long EX6 = 0x80000000L;

    public static final long EX7 = 0x80000000L;

    /**
     * From RDM upward the bits lie above bit 31 and can be reached only through the long
     * overloads; an int argument is zero-extended and cannot carry them.
     */
    public static final long RDM = 0x100000000L;

    public static final long CAPMAN = 0x200000000L;

    public static final long SWREJUV = 0x400000000L;

    public static final long SYSAVAIL = 0x800000000L;

    public static final long SPM = 0x1000000000L;

    public static final long OBJECT_API = 0x2000000000L;

    public static final long POWER_API = 0x4000000000L;

    public static final long HW_STATUS = 0x8000000000L;

    public static final long PLATFORM = 0x10000000000L;

    public static final long CHASSIS = 0x20000000000L;

    public static final long RACK_MANAGER = 0x40000000000L;
    
    public static final long MPA = 0x80000000000L;
    
    public static final long SLP = 0x100000000000L;

    public static final long SLOT_MANAGER = 0x200000000000L;
    
    public static final long UMS = 0x400000000000L;
    
    public static final long ASM = 0x800000000000L;
    
    /**
     * Every bit set; disableComponent(ALL) clears the whole component mask before updateParms sets
     * the new one.
     */
    public static final long ALL = 0xffffffffffffffffl;

    public static final long NONE = 0x0;

    /**
     * Copy of the logger's component mask as last seen by UpdateStaticFlags; it stays 0 until that
     * method first runs, so entry, exit, debug and the H variants log nothing before then.
     */
    public static long currentComponents = 0;

    /**
     * The isTrace flags below mirror single bits of currentComponents and are rewritten only when
     * UpdateStaticFlags sees the mask change.
     */
    public static boolean isTraceCONSOLE = false;

    public static boolean isTraceDATABASE = false;

    public static boolean isTraceENGINE = false;

    public static boolean isTraceINSTALL = false;

    public static boolean isTraceINVENTORY = false;

    public static boolean isTracePROCESS_MGR = false;

    public static boolean isTraceNETIPC = false;

    public static boolean isTraceALERTS = false;

    public static boolean isTraceFILE_XFER = false;

    public static boolean isTraceMONITORS = false;

    public static boolean isTraceREMOTE_CTL = false;

    public static boolean isTraceSCHEDULER = false;

    public static boolean isTraceSNMP = false;

    public static boolean isTraceTASK = false;

    public static boolean isTraceAPP_MGMT = false;

    public static boolean isTraceTOPOLOGY = false;

    public static boolean isTraceINTERNET = false;

    public static boolean isTraceSDK = false;

    public static boolean isTraceSW_DIST = false;

    public static boolean isTraceUTILITY = false;

    public static boolean isTraceLCF = false;

    public static boolean isTraceUSER_ADMIN = false;

    public static boolean isTraceLOG = false;

    public static boolean isTraceUNIT_TEST = false;

    public static boolean isTraceFILEFIND = false;

    public static boolean isTraceAGENT = false;

    public static boolean isTraceCIM = false;

    public static boolean isTraceDMI = false;

    public static boolean isTraceAIM = false;

    public static boolean isTraceRSESSION = false;

    public static boolean isTraceSERVICE_DESK = false;

    public static boolean isTraceEX0 = false;

    public static boolean isTraceEX1 = false;

    public static boolean isTraceEX2 = false;

    public static boolean isTraceEX3 = false;

    public static boolean isTraceEX4 = false;

    public static boolean isTraceEX5 = false;

    public static boolean isTraceEX6 = false;

    public static boolean isTraceEX7 = false;

    public static boolean isTraceRDM = false;

    public static boolean isTraceCAPMAN = false;

    public static boolean isTraceSWREJUV = false;

    public static boolean isTraceSYSAVAIL = false;

    public static boolean isTraceSPM = false;

    public static boolean isTraceOBJECT_API = false;

    public static boolean isTracePOWER_API = false;

    public static boolean isTraceHW_STATUS = false;

    public static boolean isTracePLATFORM = false;

    public static boolean isTraceCHASSIS = false;

    public static boolean isTraceRACK_MANAGER = false;

    public static boolean isTraceMPA = false;
    
    public static boolean isTraceSLP = false;
    
    public static boolean isTraceSLOT_MANAGER = false;
    
    public static boolean isTraceUMS = false;
    
    public static boolean isTraceASM = false;
    
    /**
     * True when any component bit at all is enabled, since it is tested against ALL.
     */
    public static boolean isTraceANY = false;

    /* message types, which provide granularity within a focus area */
    public static int currentTypes = 0;

    /**
     * Mirrors the RAS_MSG_HIGH bit of currentTypes.
     */
    public static boolean isTraceHigh = false;

    public static final int RAS_MSG_ENTRY = 0x01;

    public static final int RAS_MSG_EXIT = 0x02;

    /**
     * ENTRY | EXIT, so a trace check with this value involves both entry and exit bits.
     */
    public static final int RAS_MSG_ENTRY_EXIT = 0x03;

    public static final int RAS_MSG_DEBUG = 0x04;

    public static final int RAS_MSG_ERROR = 0x20;

    public static final int RAS_MSG_DUMP_HEADER = 0x40;

    public static final int RAS_MSG_DUMP_DATA = 0x80;

    /**
     * The sign bit of an int; each H constant below ORs it onto a base type, for example
     * RAS_MSG_DEBUGH is 0x80000004.
     */
    public static final int RAS_MSG_HIGH = 0x80000000;

    public static final int RAS_MSG_ENTRYH = RAS_MSG_HIGH | RAS_MSG_ENTRY;

    public static final int RAS_MSG_EXITH = RAS_MSG_HIGH | RAS_MSG_EXIT;

    public static final int RAS_MSG_ENTRY_EXITH = RAS_MSG_HIGH
            | RAS_MSG_ENTRY_EXIT;

    public static final int RAS_MSG_DEBUGH = RAS_MSG_HIGH | RAS_MSG_DEBUG;

    public static final int RAS_MSG_ERRORH = RAS_MSG_HIGH | RAS_MSG_ERROR;

    public static final int RAS_MSG_DUMP_HEADERH = RAS_MSG_HIGH
            | RAS_MSG_DUMP_HEADER;

    public static final int RAS_MSG_DUMP_DATAH = RAS_MSG_HIGH
            | RAS_MSG_DUMP_DATA;

    /**
     * All 32 type bits, including RAS_MSG_HIGH, since 0xffffffff is -1 as an int.
     */
    public static final int RAS_MSG_ALL = 0xffffffff;

    public static final int INIT_NONE = 0;

    /**
     * Becomes INIT_CONSOLE inside initialize when TWGEnvironment.isTKSPresent() is true.
     */
    public static final int INIT_ENGINE = 4; // create tty log

    /**
     * With a log engine present this mode switches the log name to "TWGAgentRas", and it keeps
     * UpdateRasConfigParms from turning output target 0 into 2.
     */
    public static final int INIT_AGENT = -2; // rasconfig specifies tty log (for agent init only)

    public static final int INIT_CONSOLE = 1; // create console log

    public static final int RAS_NONE = 0;

    /**
     * -1 sets every bit, so disableType(RAS_ALL) clears the whole type mask.
     */
    public static final int RAS_ALL = -1;

    /**
     * Returns the native thread id assigned to the current thread.
     * 
     * @return The native thread id assigned to the current thread. The
     *         integer value returned is only valid for the current thread.
     */
    public static final int getNativeThreadID() {
        // Delegates to TWGLog; the value is only meaningful on the thread that asked for it.
        return TWGLog.getNativeThreadID();
    }

    /**
     * Initialization method for TWGRas and TWGLog.
     * 
     * @param initializer
     *            Integer that specifies the type of initialization to perform.
     *            Valid values are INIT_CONSOLE, INIT_ENGINE, INIT_AGENT, and
     *            INIT_NONE.
     *            <p>
     *            A value of INIT_CONSOLE indicates the default, and creates the
     *            following logs:
     *            </p>
     * 
     *            <pre>
     *            TWGRas.log
     *            TWGOutput.log
     *            </pre>
     * 
     *            <p>
     *            A value of INIT_ENGINE creates the following log:
     *            </p>
     * 
     *            <pre>
     *            TWGLog.log
     *            </pre>
     * 
     *            <p>
     *            which is a tty type log with a format consistent with that of
     *            the frameworks C code.
     *            </p>
     * 
     * 
     *            <p>
     *            A value of INIT_NONE will cause TWGRas and TWGLog to be
     *            initialized with no log file being created and no logging of
     *            <code>out</code> and <code>err</code> streams.
     *            </p>
     */
    public static final void initialize(int initializer) {
        // Uses the default log name "TWGRas" with the caller's mode.
        initialize("TWGRas", initializer);
    }

    public static final void initialize() {
        // Mode 0 is INIT_NONE, so no log file and no output capture are set up by TWGLog.
        initialize("TWGRas", 0);
    }

    /**
     * Initialization method for TWGRas and TWGLog.
     * 
     * @param logName
     *            String used to construct the name of the log file. The file
     *            will have a name in the form logName.log
     */
    public static final void initialize(String logName) {
        // Mode 0 is INIT_NONE with the caller's log name.
        initialize(logName, 0);
    }

    /**
     * Initialization method for TWGRas and TWGLog.
     * 
     * @param logName
     *            String used to construct the name of the log file. The file
     *            will have a name in the form logName.log
     * @param initializer
     *            that specifies the type of initialization to perform. Valid
     *            values of INIT_AGENT, INIT_ENGINE, INIT_CONSOLE, INIT_NONE.
     *            <p>
     *            A value of INIT_CONSOLE indicates the default, and creates the
     *            following logs:
     *            </p>
     * 
     *            <pre>
     *            TWGRas.log
     *            TWGOutput.log
     *            </pre>
     * 
     *            <p>
     *            A value of INIT_ENGINE creates the following log:
     *            </p>
     * 
     *            <pre>
     *            TWGLog.log
     *            </pre>
     * 
     *            <p>
     *            which is a tty type log with a format consistent with that of
     *            the frameworks C code.
     *            </p>
     * 
     * 
     *            <p>
     *            A value of INIT_NONE will cause TWGRas and TWGLog to be
     *            initialized with no log file being created and no logging of
     *            <code>out</code> and <code>err</code> streams.
     *            </p>
     * 
     */
    public static final void initialize(String logName, int initializer) {

        if (!initialized) {

            // Set before the work below, so a nested call back into initialize, or a retry after a
            // failure here, returns at once.
            initialized = true;

            // if this is an engine process and there is a root product running
            // in this machine,
            // then switch to creating a console (binary) log instead of a
            // tty-formatted file.
            if (initializer == INIT_ENGINE && TWGEnvironment.isTKSPresent()) {
                // For example initialize("X", INIT_ENGINE) on such a machine continues exactly as
                // initialize("X", INIT_CONSOLE).
                initializer = INIT_CONSOLE;
            }

            // use a potentially different name (different .cfg file and log
            // file)
            // if agent initialization is used and there is a agent runtime in
            // this process.

            if (initializer == INIT_AGENT && TWGEnvironment.hasLogEngine()) {
                log_name = "TWGAgentRas";
            } else {
                log_name = logName;
            }
            // Recorded after the INIT_ENGINE adjustment, so later branching sees the mode actually
            // used.
            initValue = initializer;

            // TWGLog is initialized before the reflective loading, so getRasLoggerInstance on
            // TWGLog is available as the fallback below.
            TWGLog.initialize(initializer);

            Exception ex = null;

            try {
                // get the RAS log config bean from fully qualified class
                // name stored in properties.
                String className = TWGEnvironment.getRasConfigPropClassName();

                // The properties class named in the environment must have a public no-argument
                // constructor and implement TWGRasConfigProperties, or the cast below fails.
                Class classObject = Class.forName(className);

                props = (TWGRasConfigProperties) classObject.newInstance();

                // load must succeed before getRasLoggerClassName can report the logger class to
                // use.
                props.load();

                // get the logger that will actually be doing the logging from
                // the fully qualified class
                // name in the props file.

                className = props.getRasLoggerClassName();
                classObject = Class.forName(className);

                // The logger class must expose a static getRasLoggerInstance(String) factory. If
                // the lookup or invocation fails, TWGLog's logger is taken below.
                Class[] parameterTypes = { log_name.getClass() };

                // Looks up a public method taking exactly one String; the Class object of log_name
                // is String.class.
                Method method = classObject.getMethod("getRasLoggerInstance",
                        parameterTypes);

                if (method != null) {
                    Object[] parameters = { log_name };
                    // The receiver is null because the factory is static; the returned object must
                    // implement TWGRasLogger.
                    log = (TWGRasLogger) method.invoke(null, parameters);
                }

            } catch (ClassNotFoundException cnfx) {
                // Each listed reflection failure is kept in ex rather than thrown, so initialize
                // always finishes and still installs a logger.
                ex = cnfx;
            } catch (InstantiationException instx) {
                ex = instx;
            } catch (IllegalAccessException iacx) {
                ex = iacx;
            } catch (IllegalArgumentException iarx) {
                ex = iarx;
            } catch (InvocationTargetException itx) {
                ex = itx;
            } catch (NoSuchMethodException nsmx) {
                ex = nsmx;
            } catch (SecurityException sx) {
                ex = sx;
            }

            // A logger that cannot be had gives way to the default one, which records why.
            if (ex != null) {
                // Assigned before error is called, because error drops its message while log is
                // null.
                log = TWGLog.getRasLoggerInstance(log_name);
                error(LOG, "TWGRas.initialize: " + ex);
            }

            // set the initial state from the config properties and
            // watch for changes to config properties
            if (ex == null) {
                // Skipped on any failure, so with the fallback logger the masks are not loaded
                // from config and currentComponents stays 0 until something else calls
                // updateParms.
                initParmsAndWatchForUpdates();
            }
            // Runs on both the success and failure paths.
            TWGOutput.initialize();
        }
    }

    /**
     * Terminate TWGRas and TWGLog. Closes all the log files. This method should
     * not be called until all other initializations have been done. <i>Use this
     * method with caution</i>.
     */

    public static final void terminate() {

        // Guarded so terminate can run even when initialize never got as far as installing a
        // logger.
        if (log != null) {
            log.term();
        }
        TWGLog.terminate();

        try {
            // svcnode exists only if initServiceNode succeeded; a failure to close it is ignored
            // so termination still completes.
            if (svcnode != null) svcnode.Close();
        }
        catch (ServiceNodeException snx) {
            // continue without the service node
        }
    }

    public static final boolean isTraceEnabled(int component) {
        // The int is zero-extended through the mask, so for example -1 becomes 0xFFFFFFFFL,
        // covering only the low 32 components instead of all 64 bits.
        return isTraceEnabled(0xffffffffL & component);
    }

    public static final boolean isTraceEnabled(long component) {
        // Unlike entry or exit, this asks only the logger and does not consult currentComponents.
        return log.traceOn(component, RAS_MSG_ENTRY_EXIT);
    }

    public static final boolean isTraceEnabledH(int component) {
        return isTraceEnabledH(0xffffffffL & component);
    }

    public static final boolean isTraceEnabledH(long component) {
        return log.traceOn(component, RAS_MSG_ENTRY_EXITH);
    }

    public static final boolean isDebugEnabled(int component) {
        return isDebugEnabled(0xffffffffL & component);
    }

    public static final boolean isDebugEnabled(long component) {
        // The cached mask is checked first, so this returns false until UpdateStaticFlags has run
        // even if the logger itself has the component on.
        if ((currentComponents & component) != 0) {
            return log.traceOn(component, RAS_MSG_DEBUG);
        }

        return false;
    }

    public static final boolean isDebugEnabledH(int component) {
        return isDebugEnabledH(0xffffffffL & component);
    }

    public static final boolean isDebugEnabledH(long component) {
        // Requires both the component bit in currentComponents and the RAS_MSG_HIGH bit in
        // currentTypes before asking the logger.
        if (((currentComponents & component) != 0)
                && ((currentTypes & RAS_MSG_HIGH) != 0)) {
            return log.traceOn(component, RAS_MSG_DEBUGH);
        }

        return false;
    }

    public static final boolean isDumpEnabled(int component) {
        return isDumpEnabled(0xffffffffL & component);
    }

    public static final boolean isDumpEnabled(long component) {
        return log.traceOn(component, RAS_MSG_DUMP_DATA);
    }

    public static final boolean isDumpEnabledH(int component) {
        return isDumpEnabledH(0xffffffffL & component);
    }

    public static final boolean isDumpEnabledH(long component) {
        return log.traceOn(component, RAS_MSG_DUMP_DATAH);
    }

    public static final void setMaxFileSize(int maxFileSize) {
        // The argument is a byte count; UpdateRasConfigParms passes the configured size in
        // kilobytes times 1024.
        log.setMaxFileSize(maxFileSize);
    }

    public static final void setTarget(int target) {
        // Target 0, 1 or 2 selects where TWGLog sends output; setSystemOut and
        // initParmsAndWatchForUpdates branch on the current value.
        TWGLog.setTarget(target);
    }

    public static final void entry(int component, String message) {
        entry(0xffffffffL & component, message);
    }

    public static final void entry(long component, String message) {
        // Both the cached mask and the logger must agree, so a component enabled directly on the
        // logger is not logged until UpdateStaticFlags refreshes currentComponents.
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_ENTRY)) {
            log.formatEntry(component, message);
        }
    }

    public static final void entryH(int component, String message) {
        entryH(0xffffffffL & component, message);
    }

    /**
     * Logs only if the logger's traceOn also accepts the high-detail RAS_MSG_ENTRYH type.
     */
    public static final void entryH(long component, String message) {
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_ENTRYH)) {
            log.formatEntryH(component, message);
        }
    }

    public static final void entryExit(int component, String message) {
        entryExit(0xffffffffL & component, message);
    }

    public static final void entryExit(long component, String message) {
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_ENTRY_EXIT)) {
            log.formatEntryExit(component, message);
        }
    }

    public static final void entryExitH(int component, String message) {
        entryExitH(0xffffffffL & component, message);
    }

    public static final void entryExitH(long component, String message) {
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_ENTRY_EXITH)) {
            log.formatEntryExitH(component, message);
        }
    }

    public static final void exit(int component, String message) {
        exit(0xffffffffL & component, message);
    }

    public static final void exit(long component, String message) {
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_EXIT)) {
            log.formatExit(component, message);
        }
    }

    public static final void exitH(int component, String message) {
        exitH(0xffffffffL & component, message);
    }

    public static final void exitH(long component, String message) {
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_EXITH)) {
            log.formatExitH(component, message);
        }
    }

    public static final void debug(int component, String message) {
        debug(0xffffffffL & component, message);
    }

    public static final void debug(long component, String message) {
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_DEBUG)) {
            log.formatDebug(component, message);
        }
    }

    public static final void debug(int component, String message, Throwable e) {
        debug(0xffffffffL & component, message, e);
    }

    public static final void debug(long component, String message, Throwable e) {
        // Gated by the logger alone, without the currentComponents check that debug(long, String)
        // makes.
        if (log.traceOn(component, RAS_MSG_DEBUG)) {
            log.formatDebug(component, message, e);
            // The stack trace is routed line by line through a TWGRasWriter at debug level, so it
            // lands in the same log as the message; the PrintWriter is autoflushing.
            e.printStackTrace(new PrintWriter(new TWGRasWriter(component,
                    RAS_MSG_DEBUG, log), true));
        }
    }

    public static final void debugH(int component, String message) {
        debugH(0xffffffffL & component, message);
    }

    public static final void debugH(long component, String message) {
        if (((currentComponents & component) != 0)
                && log.traceOn(component, RAS_MSG_DEBUGH)) {
            log.formatDebugH(component, message);
        }
    }

    public static final void debugH(int component, String message, Throwable e) {
        debugH(0xffffffffL & component, message, e);
    }

    public static final void debugH(long component, String message, Throwable e) {
        // Gated by the logger alone, with the high debug type.
        if (log.traceOn(component, RAS_MSG_DEBUGH)) {
            log.formatDebugH(component, message, e);
            e.printStackTrace(new PrintWriter(new TWGRasWriter(component,
                    RAS_MSG_DEBUGH, log), true));
        }
    }

    public static final void dump(int component, String message, byte[] data,
            int dataLength) {
        dump(0xffffffffL & component, message, data, dataLength);
    }

    public static final void dump(long component, String message, byte[] data,
            int dataLength) {
        // Gated by the logger alone; dataLength is passed on to the logger with the array.
        if (log.traceOn(component, RAS_MSG_DUMP_DATA)) {
            log.formatDump(component, message, data, dataLength);
        }
    }

    public static final void dumpH(int component, String message, byte[] data,
            int dataLength) {
        dumpH(0xffffffffL & component, message, data, dataLength);
    }

    public static final void dumpH(long component, String message, byte[] data,
            int dataLength) {
        if (log.traceOn(component, RAS_MSG_DUMP_DATAH)) {
            log.formatDumpH(component, message, data, dataLength);
        }
    }

    public static final void error(int component, String message) {
        error(0xffffffffL & component, message);
    }

    public static final void error(long component, String message) {
        // The RAS log's own writer thread may report that its file cannot be opened before
        // initialize has the logger; that report is dropped.
        if (log != null) {
            // Errors are not filtered by component or type; whenever a logger exists they are
            // formatted.
            log.formatError(component, message);
        }
    }

    public static final void error(int component, String message, Throwable e) {
        error(0xffffffffL & component, message, e);
    }

    public static final void error(long component, String message, Throwable e) {
        // Unlike error(long, String) this has no null check, so it needs initialize to have
        // installed a logger.
        log.formatError(component, message, e);
        // RAS_NONE as the type tells TWGRasWriter the trace lines belong to no filterable type.
        e.printStackTrace(new PrintWriter(new TWGRasWriter(component,
                RAS_NONE, log), true));
    }

    public static final void error(int component, Throwable e) {
        // Uses the throwable's own message as the log message; that message may be null.
        error(0xffffffffL & component, e.getMessage(), e);
    }

    public static final void error(long component, Throwable e) {
        error(component, e.getMessage(), e);
    }

    public static final void enableComponent(int component) {
        enableComponent(0xffffffffL & component);
    }

    public static final void enableComponent(long component) {
        // Adds the bits to the logger's component mask; currentComponents and the isTrace flags
        // change only when UpdateStaticFlags next runs.
        log.setComponent(component);
    }

    public static final void disableComponent(int component) {
        disableComponent(0xffffffffL & component);
    }

    public static final void disableComponent(long component) {
        // Clears the given bits on the logger only; the cached flags keep their old values until
        // refreshed.
        log.unsetComponent(component);
    }

    public static final boolean getSysout() {
        // Reports the last value passed to setSystemOut, whether or not the streams were actually
        // redirected.
        return activeSysout;
    }

    public static final long getComponents() {
        // Reads the logger's live mask, which can differ from the cached currentComponents.
        return log.getComponents();
    }

    public static final void enableTrace() {
        log.setType(RAS_MSG_ENTRY_EXIT);
    }

    public static final void disableTrace() {
        log.unsetType(RAS_MSG_ENTRY_EXIT);
    }

    public static final void enableDebug() {
        log.setType(RAS_MSG_DEBUG);
    }

    public static final void disableDebug() {
        log.unsetType(RAS_MSG_DEBUG);
    }

    public static final void enableDump() {
        log.setType(RAS_MSG_DUMP_DATA);
    }

    public static final void disableDump() {
        log.unsetType(RAS_MSG_DUMP_DATA);
    }

    public static final void enableHigh() {
        log.setType(RAS_MSG_HIGH);
    }

    public static final void disableHigh() {
        log.unsetType(RAS_MSG_HIGH);
    }

    public static final void enableAll() {
        // 0x7fffffff sets every type except RAS_MSG_HIGH, so the H variants stay off; enableAllH
        // sets that bit too.
        log.setType(0x7fffffff);
    }

    public static final void enableAllH() {
        log.setType(-1);
    }

    public static final void disableAll() {
        // As an int, 0xffffffff is -1, so this clears every type including RAS_MSG_HIGH.
        log.unsetType(0xffffffff);
    }

    public static final void enableType(int type) {
        log.setType(type);
    }

    public static final void disableType(int type) {
        log.unsetType(type);
    }

    public static final int getTypes() {
        return log.getTypes();
    }

    public static final String toString(boolean b) {
        return String.valueOf(b);
    }

    public static final String toString(byte[] data) {
        // Reports only the length, for example a 16-byte array gives "byte[16]", so no contents
        // reach the log.
        return (data == null ? STR_NULL
                : "byte[" + Integer.toString(data.length) + "]");
    }

    public static final String toString(char c) {
        return String.valueOf(c);
    }

    public static final String toString(char[] data) {
        return String.valueOf(data);
    }

    public static final String toString(int i) {
        return String.valueOf(i);
    }

    public static final String toString(long l) {
        return String.valueOf(l);
    }

    public static final String toString(float f) {
        return String.valueOf(f);
    }

    public static final String toString(double d) {
        return String.valueOf(d);
    }

    public static final String toString(Object obj) {
        // Null is mapped to "null" instead of calling toString on it.
        return (obj == null ? STR_NULL : obj.toString());
    }

    public static void setSystemOut(boolean enabled) {
        // Recorded and passed to TWGOutput before the target test, so they change even when the
        // streams below are left alone.
        activeSysout = enabled;
        TWGOutput.setEnabled(enabled);

        // The streams are redirected only for target 0; with targets 1 and 2 System.out and
        // System.err stay as they are.
        if (TWGLog.getTarget() == 0) {
            // Save the original streams, then send System.err to a per-process
            // file and System.out either to a per-process file or nowhere.
            if (savedSystemOut == null) {
                // Saved only the first time, so later calls cannot overwrite the originals with
                // the replacement streams already in place.
                savedSystemOut = System.out;
            }
            if (savedSystemErr == null) {
                savedSystemErr = System.err;
            }

            final boolean tempEnabled = enabled;
            // Run as a privileged action so that, under a security manager, replacing the system
            // streams uses this class's permissions rather than the caller's.
            AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    // System.err goes to the ".stderr" file whether enabled is true or false; only
                    // System.out depends on the flag.
                    System.setErr(getFileSystemErr());

                    if (!tempEnabled) {
                        System.setOut(getDisabledPrintStream());
                    } else {
                        System.setOut(getFileSystemOut());
                    }

                    return null;
                }
            });
        }
    }

    private static PrintStream getDisabledPrintStream() {
        // Created on first use and then reused on every later call.
        return (disabledPrintStream != null) ? disabledPrintStream
                : (disabledPrintStream = new NullPrintStream());
    }

    private static PrintStream getFileSystemOut() {
        if (fileSystemOut == null) {
            try {
                // FileOutputStream opened without append, so the first call in a process truncates
                // any existing ".stdout" file of the same name.
                fileSystemOut = new PrintStream(
                        new ProcessFileOutputStream(".stdout"));
            } catch (IOException io) {
                // If the file cannot be opened, the stream in place at that moment is cached and
                // used from then on; it is not retried.
                fileSystemOut = System.out;
            }
        }
        return fileSystemOut;
    }

    private static PrintStream getFileSystemErr() {
        if (fileSystemErr == null) {
            try {
                // Same once-only creation and truncation as the ".stdout" file.
                fileSystemErr = new PrintStream(new ProcessFileOutputStream(
                        ".stderr"));
            } catch (IOException io) {
                // On failure the current System.err is cached and reused on later calls.
                fileSystemErr = System.err;
            }
        }

        return fileSystemErr;
    }

    /**
     * Byte stream that writes straight through to a file in the log directory named after the
     * application plus a suffix, for example "<app>.stdout".
     */
    public static class ProcessFileOutputStream extends OutputStream {
        FileOutputStream file;

        public ProcessFileOutputStream(String suffix) throws IOException {
            // The path is built from TWGEnvironment.getLogDirectory and
            // ServiceThread.getApplicationName, so two processes with the same application name
            // share one file name.
            String filename = TWGEnvironment.getLogDirectory()
                    + File.separator
                    + ServiceThread.getApplicationName() + suffix;

            file = new FileOutputStream(filename);
        }

        public void close() throws IOException {
            file.close();
        }

        public void flush() throws IOException {
            file.flush();
        }

        public void write(int b) throws IOException {
            // Each write, flush and close is passed directly to the file with no buffering here;
            // the enclosing PrintStream supplies any buffering.
            file.write(b);
        }

        public void write(byte[] buf) throws IOException {
            file.write(buf);
        }

        public void write(byte[] buf, int offset, int len) throws IOException {
            file.write(buf, offset, len);
        }
    }

    /**
     * Reacts to RASPARMUPD events, either applying the settings carried in the event or re-reading
     * the configuration file.
     */
    private static class RasPropEventListener implements ExternalEventListener {

        RasPropEventListener() throws ExternalEventWaiterException {

            // Registers itself at construction, so creating the object is enough for it to start
            // receiving events; registration failure propagates as ExternalEventWaiterException.
            ExternalEvent.addListener(EVENT_TYPE_RASPARMUPD, this);
        }

        /**
         * Synchronized so that two events cannot apply their settings to props and the watchers at
         * the same time.
         */
        public synchronized void receiveExternalEvent(ExternalEvent event) {

            if (event.getSource().equals(EVENT_TYPE_RASPARMUPD)) {

                TWGRas.debug(TWGRas.LOG, "RAS parm update event received");

                byte[] data = event.getData();

                // A payload of 9 or more bytes is read as one flag byte, a four-byte component
                // mask at offset 1 and a four-byte type mask at offset 5; anything shorter or null
                // makes the listener re-read the file instead.
                if (data != null && data.length >= 9) {
                    // Any nonzero first byte turns console output on.
                    boolean sysout = (data[0] != 0);
                    int components = IntelByteBuffer.ReadLONG(data, 1);
                    int types = IntelByteBuffer.ReadLONG(data, 5);

                    // The new values go into props rather than directly to the logger, so
                    // updateWatcherParms can merge them with the watchers' interests.
                    if (props != null) {
                        props.setSystemOut(sysout);
                        props.setRasTypes(types);
                        props.setRasComponents(components);
                    }
                    updateWatcherParms();
                } else {
                    UpdateRasConfigParms();
                }
            }
        }
    }

    private static void initParmsAndWatchForUpdates() {

        // Loads the configuration and sets the output target before the branches below read
        // TWGLog.getTarget.
        UpdateRasConfigParms();

        // if we are sending things to the log engine, start watching for
        // overrides
        if (TWGLog.getTarget() == 2) {
            // Target 2 gets the polling thread that copies the logger's masks into the static
            // flags every 8 seconds.
            startChecker();
        }
        // not sending stuff to engine, so set up to process events from engine
        else if (TWGLog.getTarget() == 0) {

            try {
                // Target 0 listens for RASPARMUPD events instead; if the listener cannot be
                // registered the process simply runs without updates from that source.
                propEventListener = new RasPropEventListener();
            } catch (ExternalEventWaiterException e) {
            }

            // tell log to update its logging priority levels etc
            log.updateParms();
        }
    }

    public static void initServiceNode() {
        // Does nothing unless initialize loaded props.
        if (props != null) {
            try {
                ServiceNodeImplFactory snif = ServiceNode.GetServiceNodeFactory();
                String ln = log_name + ".log";
                // A node is created only when no connection with this name is already active, so a
                // second process using the same log name does not add another.
                if (!snif.ConnectionActive(ln)) {
                    svcnode = new TWGRasServiceNode(ln);

                    // After creation the node is announced with TWGSetSvcNodePublicCmd; failures
                    // in either step are ignored and svcnode may then be set but not announced.
                    Command cmd = new TWGSetSvcNodePublicCmd(svcnode.Name());

                    svcnode.SendCommand(cmd);
                }
            } catch (ServiceNodeException snx) {
            } catch (InterruptedException ix) {
            }
        }
    }

    private static void startChecker() {
        // Create the anonymous runnable class to perform the checking
        Runnable checker = new Runnable() {
            public void run() {
                // Loops for the life of the process; it ends only when the JVM exits, since the
                // thread is a daemon.
                while (true) {
                    UpdateStaticFlags();

                    try {
                        // Eight-second polling interval; an interruption is ignored and the loop
                        // continues.
                        Thread.sleep(8000);
                    } catch (Exception e) {
                    }
                }
            }
        };

        // Start the checker thread with a slightly raised priority. Also make
        // it a daemon thread, and choose a name we can track by.
        Thread checkerThread = new Thread(checker, "TWGRas:" + "checker");
        // One above the creating thread's priority.
        checkerThread.setPriority(checkerThread.getPriority() + 1);
        // A daemon thread, so the endless loop does not keep the JVM running once all other
        // threads finish.
        checkerThread.setDaemon(true);
        checkerThread.start();
    }

    /*
     * method to read the config file and update the current config parms
     */
    private static void UpdateRasConfigParms() {

        if (props != null) {
            try {
                // A failed re-read is ignored and the values already held in props are applied.
                props.update();
            } catch (IOException io) {
            }

            if (initValue == INIT_CONSOLE) {
                // Console mode always uses target 1 and applies the config masks directly, without
                // merging watcher interests; RAS_MSG_HIGH is added only when getRasHigh is true.
                setTarget(1);
                updateParms(props.getSystemOut(), props.getRasComponents(),
                        props.getRasTypes()
                                | (props.getRasHigh() ? RAS_MSG_HIGH : 0));
            } else {
                int target = props.getRasOutput();

                // For example a configured output of 0 in an INIT_ENGINE process with a log engine
                // becomes target 2, while INIT_AGENT keeps 0.
                if (target == 0
                        && TWGEnvironment.hasLogEngine()
                        && initValue != INIT_AGENT) {
                    target = 2;
                }

                setTarget(target);

                if (initValue == INIT_ENGINE || initValue == INIT_AGENT) {

                    // we primarily only care about the size for file output
                    setMaxFileSize(props.getRasSize() * 1024);
                }

                // Non-console modes go through the watcher merge, which also calls
                // log.updateParms.
                updateWatcherParms();
            }
        }
    }

    private static void UpdateStaticFlags() { // Get the current logging
                                                // components
        long components = log.getComponents();

        // Did new stuff come into existance out there?
        if (components != currentComponents) {
            // Printed to System.out, which by this point may already be redirected to the
            // ".stdout" file or to the null stream.
            System.out
                    .println("TWGRas components has changed from "
                            + currentComponents + " to " + components);

            // Reset all of the isTraceXXX flags
            if ((components & CONSOLE) != 0) {
                // Each block below copies one bit of the new mask into its flag, setting it true
                // or false, so a flag is cleared when its bit goes away.
                isTraceCONSOLE = true;
            } else {
                isTraceCONSOLE = false;
            }

            if ((components & DATABASE) != 0) {
                isTraceDATABASE = true;
            } else {
                isTraceDATABASE = false;
            }

            if ((components & ENGINE) != 0) {
                isTraceENGINE = true;
            } else {
                isTraceENGINE = false;
            }

            if ((components & INSTALL) != 0) {
                isTraceINSTALL = true;
            } else {
                isTraceINSTALL = false;
            }

            if ((components & INVENTORY) != 0) {
                isTraceINVENTORY = true;
            } else {
                isTraceINVENTORY = false;
            }

            if ((components & PROCESS_MGR) != 0) {
                isTracePROCESS_MGR = true;
            } else {
                isTracePROCESS_MGR = false;
            }

            if ((components & NETIPC) != 0) {
                isTraceNETIPC = true;
            } else {
                isTraceNETIPC = false;
            }

            if ((components & ALERTS) != 0) {
                isTraceALERTS = true;
            } else {
                isTraceALERTS = false;
            }

            if ((components & FILE_XFER) != 0) {
                isTraceFILE_XFER = true;
            } else {
                isTraceFILE_XFER = false;
            }

            if ((components & MONITORS) != 0) {
                isTraceMONITORS = true;
            } else {
                isTraceMONITORS = false;
            }

            if ((components & REMOTE_CTL) != 0) {
                isTraceREMOTE_CTL = true;
            } else {
                isTraceREMOTE_CTL = false;
            }

            if ((components & SCHEDULER) != 0) {
                isTraceSCHEDULER = true;
            } else {
                isTraceSCHEDULER = false;
            }

            if ((components & SNMP) != 0) {
                isTraceSNMP = true;
            } else {
                isTraceSNMP = false;
            }

            if ((components & TASK) != 0) {
                isTraceTASK = true;
            } else {
                isTraceTASK = false;
            }

            if ((components & APP_MGMT) != 0) {
                isTraceAPP_MGMT = true;
            } else {
                isTraceAPP_MGMT = false;
            }

            if ((components & TOPOLOGY) != 0) {
                isTraceTOPOLOGY = true;
            } else {
                isTraceTOPOLOGY = false;
            }

            if ((components & INTERNET) != 0) {
                isTraceINTERNET = true;
            } else {
                isTraceINTERNET = false;
            }

            if ((components & SDK) != 0) {
                isTraceSDK = true;
            } else {
                isTraceSDK = false;
            }

            if ((components & SW_DIST) != 0) {
                isTraceSW_DIST = true;
            } else {
                isTraceSW_DIST = false;
            }

            if ((components & UTILITY) != 0) {
                isTraceUTILITY = true;
            } else {
                isTraceUTILITY = false;
            }

            if ((components & LCF) != 0) {
                isTraceLCF = true;
            } else {
                isTraceLCF = false;
            }

            if ((components & USER_ADMIN) != 0) {
                isTraceUSER_ADMIN = true;
            } else {
                isTraceUSER_ADMIN = false;
            }

            if ((components & LOG) != 0) {
                isTraceLOG = true;
            } else {
                isTraceLOG = false;
            }

            if ((components & UNIT_TEST) != 0) {
                isTraceUNIT_TEST = true;
            } else {
                isTraceUNIT_TEST = false;
            }

            if ((components & FILEFIND) != 0) {
                isTraceFILEFIND = true;
            } else {
                isTraceFILEFIND = false;
            }

            if ((components & AGENT) != 0) {
                isTraceAGENT = true;
            } else {
                isTraceAGENT = false;
            }

            if ((components & CIM) != 0) {
                isTraceCIM = true;
            } else {
                isTraceCIM = false;
            }

            if ((components & DMI) != 0) {
                isTraceDMI = true;
            } else {
                isTraceDMI = false;
            }

            if ((components & AIM) != 0) {
                isTraceAIM = true;
            } else {
                isTraceAIM = false;
            }

            if ((components & RSESSION) != 0) {
                isTraceRSESSION = true;
            } else {
                isTraceRSESSION = false;
            }

            if ((components & SERVICE_DESK) != 0) {
                isTraceSERVICE_DESK = true;
            } else {
                isTraceSERVICE_DESK = false;
            }

            // The eight EX flags below all test the same bit and so always share one value.
            if ((components & EX0) != 0) {
                isTraceEX0 = true;
            } else {
                isTraceEX0 = false;
            }
            if ((components & EX1) != 0) {
                isTraceEX1 = true;
            } else {
                isTraceEX1 = false;
            }
            if ((components & EX2) != 0) {
                isTraceEX2 = true;
            } else {
                isTraceEX2 = false;
            }
            if ((components & EX3) != 0) {
                isTraceEX3 = true;
            } else {
                isTraceEX3 = false;
            }
            if ((components & EX4) != 0) {
                isTraceEX4 = true;
            } else {
                isTraceEX4 = false;
            }
            if ((components & EX5) != 0) {
                isTraceEX5 = true;
            } else {
                isTraceEX5 = false;
            }
            if ((components & EX6) != 0) {
                isTraceEX6 = true;
            } else {
                isTraceEX6 = false;
            }
            if ((components & EX7) != 0) {
                isTraceEX7 = true;
            } else {
                isTraceEX7 = false;
            }
            if ((components & RDM) != 0) {
                isTraceRDM = true;
            } else {
                isTraceRDM = false;
            }
            if ((components & CAPMAN) != 0) {
                isTraceCAPMAN = true;
            } else {
                isTraceCAPMAN = false;
            }
            if ((components & SWREJUV) != 0) {
                isTraceSWREJUV = true;
            } else {
                isTraceSWREJUV = false;
            }
            if ((components & SYSAVAIL) != 0) {
                isTraceSYSAVAIL = true;
            } else {
                isTraceSYSAVAIL = false;
            }
            if ((components & SPM) != 0) {
                isTraceSPM = true;
            } else {
                isTraceSPM = false;
            }
            if ((components & OBJECT_API) != 0) {
                isTraceOBJECT_API = true;
            } else {
                isTraceOBJECT_API = false;
            }
            if ((components & POWER_API) != 0) {
                isTracePOWER_API = true;
            } else {
                isTracePOWER_API = false;
            }
            if ((components & HW_STATUS) != 0) {
                isTraceHW_STATUS = true;
            } else {
                isTraceHW_STATUS = false;
            }
            if ((components & PLATFORM) != 0) {
                isTracePLATFORM = true;
            } else {
                isTracePLATFORM = false;
            }
            if ((components & CHASSIS) != 0) {
                isTraceCHASSIS = true;
            } else {
                isTraceCHASSIS = false;
            }
            if ((components & RACK_MANAGER) != 0) {
                isTraceRACK_MANAGER = true;
            } else {
                isTraceRACK_MANAGER = false;
            }
            if ((components & MPA) != 0) {
                isTraceMPA = true;
            } else {
                isTraceMPA = false;
            }
            if ((components & SLP) != 0) {
                isTraceSLP = true;
            } else {
                isTraceSLP = false;
            }
            if ((components & SLOT_MANAGER) != 0) {
                isTraceSLOT_MANAGER = true;
            } else {
                isTraceSLOT_MANAGER = false;
            }
            if ((components & UMS) != 0) {
                isTraceUMS = true;
            } else {
                isTraceUMS = false;
            }
            if ((components & ASM) != 0) {
                isTraceASM = true;
            } else {
                isTraceASM = false;
            }
            // Since ALL has every bit set, isTraceANY becomes true as soon as any component is
            // enabled.
            if ((components & ALL) != 0) {
                isTraceANY = true;
            } else {
                isTraceANY = false;
            }
        }

        // Stored even when unchanged, after the flags, so the next poll compares against this
        // mask.
        currentComponents = components;

        // Now do the same thing with the types
        int traceTypes = log.getTypes();

        if (traceTypes != currentTypes) {
            System.out.println("TWGRas types has changed from " + currentTypes
                    + " to " + traceTypes);

            // Only the RAS_MSG_HIGH bit of the types has its own flag.
            if ((traceTypes & RAS_MSG_HIGH) != 0) {
                isTraceHigh = true;
            } else {
                isTraceHigh = false;
            }
        }

        currentTypes = traceTypes;
    }

    /**
     * Service node through which other processes register as watchers of this log; watchers that
     * stop responding are dropped periodically.
     */
    static class TWGRasServiceNode extends ServiceNode {
        TWGRasServiceNode(String name) throws ServiceNodeException,
                BadServiceNodeImplException {

            super(name);

            // check if there are any inactive watchers every 2 minutes
            SetPeriodicCallback(120000);
        }

        public boolean CommandReceived(Command cmd) {

            // Preset to 1 so that any command other than CMD_WATCH is answered with a failure
            // code.
            cmd.SetReturnCode(1);

            switch ((int) cmd.CommandCode()) {

            case CMD_WATCH: // register to watch the log

                // The watcher is keyed by the command's destination address, and its component and
                // type interests are decoded by TWGRasWatchCommand.
                Watcher watcher = new Watcher(cmd.DestinationAddress(),
                        TWGRasWatchCommand.getComponents(cmd),
                        TWGRasWatchCommand.getTypes(cmd));

                // don't worry if this address is already in use (already
                // watching)
                // just replace it.
                watchers.put(watcher.ipcAddr, watcher);

                // update our log parms to accommodate this watcher's interest
                // in
                // our logging
                updateWatcherParms();

                // at least the parms were updated
                cmd.SetReturnCode(0);

                break;

            default:
                break;
            }

            // Every command is reported as handled, whether or not it was recognized.
            return true;
        }

        public boolean PeriodicCallback() {

            // go through the watchers and see if we can get rid of any of them
            // (ie they no longer have a .log file open)
            Enumeration enumeration = watchers.elements();

            while (enumeration.hasMoreElements()) {
                Watcher watcher = (Watcher) enumeration.nextElement();
                // Each watcher is probed; one that fails can be removed from the table during this
                // loop, and that removal recomputes the merged settings.
                watcher.termIfInactive();
            }

            return true;
        }
    }

    private static void updateWatcherParms() {

        // Starts from the configured masks, so with no watchers exactly the config values are
        // applied.
        long components = props.getRasComponents();
        int types = props.getRasTypes();

        Enumeration enumeration = watchers.elements();

        while (enumeration.hasMoreElements()) {
            Watcher watcher = (Watcher) enumeration.nextElement();
            // Each watcher's interests are ORed in, for example config DATABASE (0x2) and one
            // watcher wanting ENGINE (0x4) give 0x6.
            components |= watcher.components;
            types |= watcher.types;
        }

        // Console output is forced on whenever at least one watcher is registered, whatever the
        // config says.
        updateParms((props.getSystemOut() | watchers.size() > 0), components,
                types);

        // tell log to update its logging priority levels etc
        log.updateParms();
    }

    static void updateParms(boolean sysout, long components, int types) {

        // Streams are switched first, so the change messages printed by UpdateStaticFlags go to
        // the new System.out.
        setSystemOut(sysout);

        // Clearing every bit before enabling makes the result exactly the given mask; enabling
        // alone would leave bits from earlier settings.
        disableComponent(ALL);
        enableComponent(components);

        // Same clear-then-set order for the type mask.
        disableType(RAS_ALL);
        enableType(types);

        // Refreshes currentComponents, currentTypes and the isTrace flags from the logger so the
        // gated logging calls see the new masks at once.
        UpdateStaticFlags();
    }

    /**
     * One remote party's interest in this log: its IPC address and the components and types it
     * wants traced, which updateWatcherParms ORs into the log's own settings.
     */
    static class Watcher implements CommandCompleteListener {

        String ipcAddr;

        long components;

        int types;

        Watcher(String ipcAddr, long components, int types) {
            this.ipcAddr = ipcAddr;
            this.components = components;
            this.types = types;
        }

        void termIfInactive() {

            // send a null internal command to this address
            // and remove it from the list if it fails
            ServiceNodeInternalCommand cmd = new ServiceNodeInternalCommand(0,
                    this);

            cmd.SetDestinationAddress(ipcAddr);

            try {
                // Sent asynchronously; a failure to send at all ends the watcher at once, while a
                // failed reply is handled in CommandComplete.
                svcnode.SendAsynchCommand(cmd);

            } catch (InterruptedException e) {
                term();
            } catch (ServiceNodeException e) {
                term();
            }
        }

        private void term() {

            // Removing the entry and then recomputing lets the log drop the components and types
            // that only this watcher asked for.
            watchers.remove(ipcAddr);

            updateWatcherParms();
        }

        // called when the asynchronous command completes
        public void CommandComplete(Command cmd) {

            // double check the return code
            if (cmd.ReturnCode() != 0) {
                // Any nonzero return code ends the watcher, just as a failure to send does.
                term();
            }
        }
    }
    
    public static PrintStream getSavedSystemOut() {
		// Null until setSystemOut has run with target 0; after that it is the System.out that was
		// in place before redirection.
		return TWGRas.savedSystemOut;
	}
    
    public static PrintStream getSavedSystemErr() {
		// Null until setSystemOut has run with target 0; after that it is the System.err that was
		// in place before redirection.
		return TWGRas.savedSystemErr;
	}
}
