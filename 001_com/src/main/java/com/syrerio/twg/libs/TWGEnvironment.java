package com.syrerio.twg.libs;

import com.syrerio.twg.libs.extevent.BadExternalEventWaiterImplException;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class keeps track of environment-specific static definitions and
 * operations.
 */
public class TWGEnvironment
{
  // System properties
  public static final String PROP_DIR_ROOT = "twg.directory.root";
  public static final String PROP_DIR_BIN = "twg.directory.bin";
  public static final String PROP_DIR_CLASSES = "twg.directory.classes";
  public static final String PROP_DIR_DATA = "twg.directory.data";
  public static final String PROP_DIR_EXTENSIONS = "twg.directory.extensions";
  public static final String PROP_DIR_JRE = "twg.directory.jre";
  public static final String PROP_DIR_LIB = "twg.directory.lib";
  public static final String PROP_DIR_LOG = "twg.directory.log";
  public static final String PROP_DIR_PRODDATA = "twg.directory.proddata";
  public static final String PROP_DIR_PRODINFO = "twg.directory.prodinfo";
  public static final String PROP_DIR_SECMODS = "twg.directory.secmods";
  public static final String PROP_DIR_SUPPORT = "twg.directory.support";
  public static final String PROP_DIR_TEMPDATA = "twg.directory.tempdata";

  public static final String PROP_ERROR_HANDLER = "twg.classname.error.handler";
  
  public static final String PROP_AS400_LIB = "twg.as400lib";

  // OS types
  public static final int OS_TYPE_OTHER = 0;
  public static final int OS_TYPE_NT = 1;
  public static final int OS_TYPE_OS400 = 2;
  public static final int OS_TYPE_AIX = 3;
  public static final int OS_TYPE_HPUX = 4;
  public static final int OS_TYPE_UNIXWARE = 5;
  public static final int OS_TYPE_LINUX = 6;
  public static final int OS_TYPE_SOLARIS = 7;
  public static final int OS_TYPE_WIN9X = 8;
  public static final int OS_TYPE_DYNIX = 9;

  // tme_interp_type, indexed by OS type
  public static final String[] tme_interp_type = {
    "other",
    "w32-ix86",
    "os400-v3r2",
    "aix4-r1",
    "hpux10",
    "uw2-ix86",
    "linux",
    "solaris2",
    "win95",
    "sequent",
      };
  

  // native libraries used through JNI
  private static final String[] native_libs_default = {
    "bmfsfunc",
    "bmjniipc",
    "TWGLogJNI",
    "TWGRegistry",
    "JNI_SNMP",
    "twgerjni",
    "twgusrsc",
  };

  // native libraries list for Windows and other OS types
  private static final String[] native_libs_WIN_OR_OTHER = {
    "",
  };

  // ConfigProperties per OS type
  private static final String[][] config_props_as400 = {
    { "twg.start.java", "java -Dos400.verify.checks.disable=3 -Dos400.class.path.system=POST -ms{2} -mx{3} {0} {1}" },
    { "twg.start.java.ms", "8M" },
    { "twg.start.java.mx", "256M" },
    { "twg.database.jdbc.driver.name", "com.ibm.db2.jdbc.app.DB2Driver" },
    { "twg.database.jdbc.subprotocol", "db2" },
    { "twg.task.synch.timeout", "600000" },
    { "twg.task.svcnode.timeout", "300000" },
  };
  private static final String[][] config_props_tks = {
    { "twg.snmp.trap.listener", "false" },
  };
  /**
   * This command is built while the class is still loading, so the bin path is fixed from the
   * system properties seen at that moment. The getBinDirectory and getRootDirectory calls cache
   * their results, but the field initializers further down and the static block then reset those
   * caches to null, so the next call reads the properties again.
   */
  private static final String[][] config_props_unix = {
    { "twg.start.java", "sh " + getBinDirectory() + File.separator + "twgjava -child -ms{2} -mx{3} {0} {1}" },
    { "twg.start.java.ms", "8M" },
    { "twg.start.java.mx", "32M" },
    { "twg.database.jdbc.driver.name", "COM.ibm.db2.jdbc.app.DB2Driver" },
    { "twg.database.jdbc.subprotocol", "db2" },
  };

  // OS types grouped by categories, so that code can
  // branch on a category instead of each OS type.
  // Groups may overlap each other.
  private static final int[] UNIX_OS_TYPES = { 
    OS_TYPE_AIX,
    OS_TYPE_HPUX,
    OS_TYPE_UNIXWARE,
    OS_TYPE_LINUX,
    OS_TYPE_SOLARIS,
    OS_TYPE_DYNIX,
  };
  private static final int[] AIX_OS_TYPES = { 
    OS_TYPE_AIX,
  };
  private static final int[] LINUX_OS_TYPES = { 
    OS_TYPE_LINUX,
  };
  private static final int[] PC_OS_TYPES = { 
    OS_TYPE_NT,
    OS_TYPE_WIN9X,
    OS_TYPE_LINUX,
    OS_TYPE_UNIXWARE,
  };
  private static final int[] WINDOWS_OS_TYPES = { 
    OS_TYPE_NT,
    OS_TYPE_WIN9X,
  };
  private static final IntValueSet unix_os_types = new IntValueSet(UNIX_OS_TYPES, 0, UNIX_OS_TYPES.length);
  private static final IntValueSet aix_os_types = new IntValueSet(AIX_OS_TYPES, 0, AIX_OS_TYPES.length);
  private static final IntValueSet linux_os_types = new IntValueSet(LINUX_OS_TYPES, 0, LINUX_OS_TYPES.length);
  private static final IntValueSet pc_os_types = new IntValueSet(PC_OS_TYPES, 0, PC_OS_TYPES.length);
  private static final IntValueSet windows_os_types = new IntValueSet(WINDOWS_OS_TYPES, 0, WINDOWS_OS_TYPES.length);

  private static int os_type = OS_TYPE_OTHER;
  private static boolean is_pc = false;
  private static boolean is_unix = false;
  private static boolean is_aix = false;
  private static boolean is_linux = false;
  private static boolean is_windows = false;

  private static String root_dir = null;
  private static String bin_dir = null;
  private static String classes_dir = null;
  private static String data_dir = null;
  private static String extensions_dir = null;
  private static String jre_dir = null;
  private static String lib_dir = null;
  private static String log_dir = null;
  private static String prod_data_dir = null;
  private static String prod_info_dir = null;
  private static String secmods_dir = null;
  private static String support_dir = null;
  private static String temp_data_dir = null;

  /**
   * Initializes static data members.
   */
  static {
    // Static initializers run in textual order. config_props_unix, above, has already run by this
    // point, while the OS flags below are still at their defaults until this block finishes.
    String os_name = System.getProperty("os.name");
    
    // The tests run in order and the first match wins, so OS/400 is checked before any other name.
    // The Windows NT, 2000 and XP names all map to OS_TYPE_NT. Any name that matches nothing falls
    // through to OS_TYPE_OTHER.
    if (os_name.indexOf("OS/400") >= 0)
      os_type = OS_TYPE_OS400;
    else if (os_name.indexOf("Windows NT") >= 0 ||
             os_name.indexOf("Windows 2000") >= 0 ||
             os_name.indexOf("Windows XP") >= 0)
    {
      os_type = OS_TYPE_NT;
    }
    else if (os_name.indexOf("Windows 9") >= 0)
    {
      os_type = OS_TYPE_WIN9X;
    }
    else if (os_name.indexOf("AIX") >= 0)
      os_type = OS_TYPE_AIX;
    else if (os_name.indexOf("HP-UX") >= 0)
      os_type = OS_TYPE_HPUX;
    else if (os_name.indexOf("Solaris") >= 0 ||
             os_name.indexOf("SunOS") >= 0)
    {
      os_type = OS_TYPE_SOLARIS;
    }
    else if (os_name.indexOf("Linux") >= 0)
      os_type = OS_TYPE_LINUX;
    else if (os_name.indexOf("UnixWare") >= 0 ||
             os_name.indexOf("OpenUNIX") >= 0)
    {
      os_type = OS_TYPE_UNIXWARE;
    }
    else if (os_name.indexOf("ptx") >= 0)
      // Sequent Symmetry NUMA-Q
      os_type = OS_TYPE_DYNIX;
    else
      os_type = OS_TYPE_OTHER;

    // The groups overlap, so more than one flag can be true. On Linux, for example, is_pc, is_unix
    // and is_linux are all true. On OS/400 and OS_TYPE_OTHER, every flag stays false.
    is_pc = pc_os_types.containsValue(os_type);
    is_aix = aix_os_types.containsValue(os_type);
    is_unix = unix_os_types.containsValue(os_type);
    is_aix = aix_os_types.containsValue(os_type);
    is_linux = linux_os_types.containsValue(os_type);
    is_windows = windows_os_types.containsValue(os_type);

    // These resets make the first call to each getter read its system property, including the
    // getters already called while config_props_unix was being built.
    root_dir = null;
    bin_dir = null;
    classes_dir = null;
    data_dir = null;
    extensions_dir = null;
    jre_dir = null;
    lib_dir = null;
    log_dir = null;
    prod_data_dir = null;
    secmods_dir = null;
    support_dir = null;
    temp_data_dir = null;
  }

  /**
   * The TKS check is a separate static block and runs after the OS block above. Only the presence
   * of orb.baseDir is tested, not its value.
   */
  private static boolean is_tks_present = false;
  static
  {
    if (System.getProperty("orb.baseDir") != null)
      is_tks_present = true;
  }

  /**
   * Returns current OS type to choose the best
   * options in loading native libraries, calling
   * native scripts, and other activities which
   * depend on the OS type.
   *
   * @return a OS_TYPE_*
   */
  public static int getOSType()
  {
    return os_type;
  }
  
  /**
   * Returns the interpreter type string for the current OS type,
   * as listed in tme_interp_type, or "other" if the OS type has
   * no entry.
   *
   * @return a valid interpreter type string
   */
  public static String getInterpType()
  {
    // The array is indexed by OS_TYPE_* value, so each entry must stay at the position of its
    // constant. The static block only assigns values 0 to 9, which are all in range. The catch and
    // the "other" fallback only matter if an OS type is added without a matching entry here.
    String interp = tme_interp_type[0];
    try
    {
       interp = tme_interp_type[os_type];
    }
    catch (Exception e) { }
    return interp;
  }

  /**
   * Checks whether we are running on pc hardware
   */
  public static boolean isPCHardware()
  {
    return is_pc;
  }
  
  /**
   * Checks whether we are running on a UNIX OS
   */
  public static boolean isUNIX()
  {
    return is_unix;
  }
  
  /**
   * Checks whether we are running on AIX
   */
  public static boolean isAix()
  {
    return is_aix;
  }
  
  /**
   * Checks whether we are running on Linux
   */
  public static boolean isLinux()
  {
    return is_linux;
  }
  
  /**
   * Checks whether we are running on Windows
   */
  public static boolean isWindows()
  {
    return is_windows;
  }
  
  /**
   * Checks whether we are running in a shared VM environment (eg TKS)
   *
   * @return true if we are in a shared VM environment, false otherwise
   */
  public static boolean isSharedVM()
  {
    return is_tks_present;
  }

  /**
   * Checks whether RMI is disabled, which is the case
   * in a TKS environment.
   *
   * @return true if we are TKS, false otherwise
   */
  public static boolean isRMIDisabled()
  {
    return is_tks_present;
  }

  /**
   * Checks whether we are running in a TKS environment
   *
   * @return true if we are TKS, false otherwise
   */
  public static boolean isTKSPresent()
  {
    return is_tks_present;
  }

  /**
   * Loads a native library. It's important to use this
   * method for all native libaries, so that appropriate 
   * updates may be released for all kinds of OS/interpreters.
   *
   * @param library the library name without any OS-specific prefix or suffix.
   * @return false if the library is in the native library list for the
   * current environment and was not loaded, true if it was loaded.
   * @throws SecurityException if called from an untrusted caller.
   * @throws UnsatisfiedLinkError in case the library was not found.
   */
  public static boolean loadLibrary(String library) throws SecurityException, 
                                                           UnsatisfiedLinkError
  {
    String[] native_libs;
    boolean found = false;

    // When TKS is present, the default list applies on every OS type. Otherwise only OS types
    // outside NT, WIN9X and OTHER use it.
    if (!is_tks_present)
    {
      switch (os_type)
      {
        case OS_TYPE_OTHER:
        case OS_TYPE_NT:
        case OS_TYPE_WIN9X:

          // On these OS types, the names in native_libs_default are not in the list, so they go
          // through the loading branch below.
          native_libs = native_libs_WIN_OR_OTHER;

          break;
        default:

        native_libs = native_libs_default;

        break;
      }
    }
    else

      native_libs = native_libs_default;

    for(int i = 0; i < native_libs.length; i++)
    {
      if(library.equals(native_libs[i]))
      {
        found = true;
      }
    }

    // A name that is in the list is not loaded, and the method returns false. Callers must treat
    // false as "skipped here", not as a load failure.
    if(found)
    {
      // listed libraries are not loaded here
      return false;
    }
    else
    {
      // OS/400 loads a service program by absolute path. With the library property unset and
      // library "foo", the path is /qsys.lib/TIVDirectorSVR.lib/foo.srvpgm.
      if (os_type == OS_TYPE_OS400)
      {
        String libName = System.getProperty(PROP_AS400_LIB, "TIVDirectorSVR");
        String lib = "/qsys.lib/" + libName + ".lib/" + library + ".srvpgm";
        System.load(lib);
      }
      else
      {
        // On other systems the JVM adds the platform prefix and suffix and searches
        // java.library.path. A failure surfaces as UnsatisfiedLinkError.
        System.loadLibrary(library);
      }

      return true;
    }
  }

  /**
   * Returns the expected config. properties. The UNIX
   * agent is expected to use this method.
   *
   * @return a Properties object with expected configuration file properties.
   */
  public static Properties ConfigProperties()
  {
    // A new Properties object is returned on every call, so callers may change it. On an OS that
    // is neither UNIX nor OS/400, and with no TKS, the result is empty.
    Properties values = new Properties();

    // The UNIX and OS/400 branches never both apply, because OS_TYPE_OS400 is not in the UNIX
    // group. The TKS entries below are added on top of whichever branch ran.
    if(isUNIX())
    {
      for(int i = 0; i < config_props_unix.length; i++)
        values.put(config_props_unix[i][0], config_props_unix[i][1]);
    }
    // 400
    else if (os_type == OS_TYPE_OS400)
    {
      for(int i = 0; i < config_props_as400.length; i++)
        values.put(config_props_as400[i][0], config_props_as400[i][1]);
    }

    // TKS
    if (is_tks_present)
    {
      for(int i = 0; i < config_props_tks.length; i++)
        values.put(config_props_tks[i][0], config_props_tks[i][1]);
      return values;
    }
    
    return values;
  }

  /**
   * Return the name of the error handler to
   * be used as a default for calls to handleError
   *
   * @return the name of an error handler
   */
  public static String getErrorHandlerClassName()
  {
    return System.getProperty(PROP_ERROR_HANDLER, null);
  }

  /**
   * Returns the name of the implementation class to be used 
   * as an ExternalEventWaiter.
   *
   * @return a fully-qualified class name
   *
   * @exception BadExternalEventWaiterImplException if external events are 
   * not supported for the current OS
   */
  public static String getExternalEventWaiterClassName()
    throws BadExternalEventWaiterImplException
  {
    // Only OS/400, Linux and AIX get a waiter class name. Every other OS type throws, so callers
    // must handle that exception.
    if (os_type == OS_TYPE_OS400)
      return "com.syrerio.twg.libs.as400.ExternalEventAS400Waiter";
    else if (isLinux() || isAix())
      return "com.syrerio.twg.libs.unix.ExternalEventUnixWaiter";
    else
      throw new BadExternalEventWaiterImplException("No ExternalEventWaiter class name defined for OS type");

  }

  /**
   * Returns the name of the Log Engine config. property class to be used
   * in the current OS.
   *
   * @return a fully-qualified class name
   */
  public static String getRasConfigPropClassName()
  {
    if (os_type == OS_TYPE_OS400)
    {
      // The default here is an empty string, not the one loadLibrary uses, so the OS/400 log class
      // is chosen only when the property is set and its value starts with TIVDirector.
      String as400_lib = System.getProperty(PROP_AS400_LIB, "");

      if(as400_lib.startsWith("TIVDirector"))
        return "com.syrerio.twg.log.as400.TWGRasConfigPropertiesAS400";
    }

    return "com.syrerio.twg.log.TWGRasConfigProperties";    
  }

  /**
   * Returns the default encoding for the OS: Cp037 on OS/400,
   * otherwise the file.encoding system property (ISO8859_1 if unset).
   *
   * @return a default encoding for the current OS
   */
  public static String getDefaultEncoding()
  {
    if (os_type == OS_TYPE_OS400)
      return "Cp037";
      
    return System.getProperty("file.encoding", "ISO8859_1");
  }

  /**
   * Returns whether the agent's Java VM may liaise 
   * with an external Java VM hosting the agent's code.
   * This is not the case on OS/400.
   *
   * @return true if an external Java VM is accessible, false otherwise
   */
  public static boolean isAgentIPCExternalVMAccessible()
  {
    if (os_type == OS_TYPE_OS400)
      return false;
    
    return true;
  }

  /**
   * Returns whether a garbage collect daemon is available.
   * This is not the case on OS/400.
   *
   * @return true if available, false otherwise
   */
  public static boolean hasGarbageCollectDaemon()
  {
    if (os_type == OS_TYPE_OS400)
      return false;
    
    return true;
  }

  /**
   * Returns the name of the Remote Log Implementation to be used
   * in the current OS.
   *
   * @return a fully-qualified class name
   */
  public static String getRemoteLogFactoryClassName()
  {
    if (os_type == OS_TYPE_OS400)
    {
      return "com.syrerio.twg.log.as400.TWGRemoteLogAS400";
    }
    else
    {
      return "com.syrerio.twg.log.TWGRemoteLogDefaultImplFactory";
    }
  }

  /**
   * Returns the name of the class for the environment OS
   *
   * @return the name of the class for the environment OS
   */
  public static String getServerEnvironmentClassName()
  {
    // Returns null on every OS type except OS/400, so callers must handle null.
    if(os_type == OS_TYPE_OS400)
      return "com.syrerio.twg.engine.as400.TWGServerEnvironmentAS400Impl";
    else
      return null;
  }

  /**
   * Returns the name of the native user provider class for the environment OS
   *
   * @return the name of the class for the environment OS
   */
  public static String getNativeUserProviderClassName()
  {
    // OS types without a case, such as NT, WIN9X and OTHER, get null.
    switch(os_type)
    {
      case OS_TYPE_OS400:

        return "com.syrerio.twg.libs.as400.AS400NativeUserProvider";

      case OS_TYPE_AIX:
    
        return "com.syrerio.twg.libs.unix.AIXNativeUserProvider";

      case OS_TYPE_LINUX:
      case OS_TYPE_SOLARIS:
      case OS_TYPE_HPUX:
      case OS_TYPE_UNIXWARE:
      case OS_TYPE_DYNIX:
    
        return "com.syrerio.twg.libs.unix.UnixNativeUserProvider";

      default:

        return null;
   }
  }

  /**
   * Returns the name of the user context class for the environment OS
   *
   * @return the name of the class
   */
  public static String getUserContextClassName()
  {
    // DYNIX has no case here, unlike in getNativeUserProviderClassName, so it gets null along with
    // the Windows types and OTHER.
    switch(os_type)
    {
      case OS_TYPE_OS400:

        return "com.syrerio.twg.libs.as400.AS400UserContext";

      case OS_TYPE_AIX:
      case OS_TYPE_LINUX:
      case OS_TYPE_SOLARIS:
      case OS_TYPE_HPUX:
      case OS_TYPE_UNIXWARE:

        return "com.syrerio.twg.procman.agent.unix.UNIXUserContext";

      default:
        return null;
    }
  }

  /**
   * Returns the name of the process data gatherer class for the environment OS
   *
   * @return the name of the class
   */
  public static String getProcessDataGathererClassName()
  {
    // Linux has its own gatherer class, and DYNIX is not listed, so it gets null.
    switch(os_type)
    {
      case OS_TYPE_OS400:

        return "com.syrerio.twg.procman.agent.as400.AS400ProcessGatherer";

      case OS_TYPE_LINUX:

        return "com.syrerio.twg.procman.agent.unix.GenericProcessGatherer";

      case OS_TYPE_SOLARIS:
      case OS_TYPE_AIX:
      case OS_TYPE_HPUX:
      case OS_TYPE_UNIXWARE:

        return "com.syrerio.twg.procman.agent.unix.UNIXProcessGatherer";

      default:
        return null;
    }
  }

  /**
   * Returns the name of the native UNC file provider class for the environment OS
   *
   * @return the name of the class
   */
  public static String getNativeUNCFileProviderClassName()
  {
    if(os_type == OS_TYPE_OS400)
    {
      return "com.syrerio.twg.libs.as400.AS400NativeUNCFileProvider";
    }
    else
      return null;
  }

  /**
   * Returns the name of the db provider class for the environment OS
   *
   * @return the name of the class
   */
  public static String getDbProviderClassName()
  {
    if(os_type == OS_TYPE_OS400)
    {
      return "com.syrerio.twg.engine.as400.TWGDbAS400Provider";
    }
    else
      return "com.syrerio.twg.engine.TWGDbDefaultProvider";
  }

  /**
   * Returns the full path to twgcon or twgconw.exe, depending on the OS type
   *
   * @return the full path to twgcon or twgconw.exe
   */
  public static String getStartConsoleCommand()
  {
    switch (os_type)
    {
      case OS_TYPE_NT:
      case OS_TYPE_WIN9X:
        // The console path is built from getBinDirectory, so it follows PROP_DIR_BIN when that
        // property is set.
        return getBinDirectory() + File.separator + "twgconw.exe";
      default:
        return getBinDirectory() + File.separator + "twgcon";
    }
  }

  /**
   * Returns whether the log engine is available
   *
   * @return true if available, false otherwise
   */
  public static boolean hasLogEngine()
  {
    if (os_type == OS_TYPE_NT)
      return true;
    return false;
  }

  /**
   * Returns whether the native agent is available
   *
   * @return true if available, false otherwise
   */
  public static boolean hasNativeAgent()
  {
    // Returns true only on NT and WIN9X.
    if ((os_type != OS_TYPE_NT) && (os_type != OS_TYPE_WIN9X))
      return false;
    
    return true;
  }

  /**
   * Returns the appropriate data type to be
   * used to save double values, based on the
   * database product name
   *
   * @return a data type which fits the capability
   * of the used DB product
   */
  public static String DbDoubleType(String db_product_name)
  {
    // Matching is a case-sensitive prefix test on the product name. A null name throws
    // NullPointerException. Unknown products get DOUBLE.
    if (db_product_name.startsWith("Microsoft SQL Server") || 
        db_product_name.startsWith("PostgreSQL"))
      return "FLOAT";
    else if (db_product_name.startsWith("Oracle"))
      return "NUMBER";
    else
      return "DOUBLE";
    
    // TODO add other products if necessary...
  }

  /**
   * Returns the appropriate data type to be
   * used to save a timestamp with date and time
   * values, based on the database product name
   *
   * @return a data type which fits the capability
   * of the used DB product
   */
  public static String DbDateTimeType(String db_product_name)
  {
    // Unknown products get DATETIME, which matches only the last branch.
    if (db_product_name.startsWith("DB2") || 
        db_product_name.startsWith("PostgreSQL"))
      return "TIMESTAMP";
    else if (db_product_name.startsWith("Oracle"))
      return "DATE";
    else
      return "DATETIME";
    
    // TODO add other products if necessary...
  }

  /**
   * Returns the appropriate data type to be
   * used to save a date type value, based on the
   * database product name
   *
   * @return a data type which fits the capability
   * of the used DB product
   */
  public static String DbDateType(String db_product_name)
  {
    if (db_product_name.startsWith("Microsoft SQL Server"))
      return "DATETIME";
    else
      return "DATE";
    
    // TODO add other products if necessary...
  }

  /**
   * Returns the appropriate maximum size of a char value,
   * based on the database product name and on the OS type
   *
   * @return the appropriate maximum size of a char value,
   * or 0 if you can put any value.
   */
  public static int DbMaxCharLength(String db_product_name)
  {
    // A return of 0 means no limit. DB2 is limited to 254 except on OS/400, and every other
    // product returns 0.
    if (db_product_name.startsWith("DB2"))
    {
      if (os_type == OS_TYPE_OS400)
        return 0; // we can put as large a length as we wish
      else
        return 254;
    }
    return 0;
    
    // TODO add other products if necessary...
  }

  /**
   * Returns the appropriate maximum size of a char value
   * which can be declared as a primary key in a table, based 
   * on the database product name and on the OS type
   *
   * @return the appropriate maximum size of a char value
   * which can be declared as a primary key in a table, or
   * 0 if you can put any value.
   */
  public static int DbMaxPrimaryKeysLength(String db_product_name)
  {
    // This method applies the same rule as DbMaxCharLength: a return of 0 means no limit, and DB2
    // off OS/400 is limited to 254.
    if (db_product_name.startsWith("DB2"))
    {
      if (os_type == OS_TYPE_OS400)
        return 0; // we can put as large a length as we wish
      else
        return 254;
    }
    return 0;
    
    // TODO add other products if necessary...
  }

  /**
   * Returns the maximum size of tracking connection RW pooling
   * based on the database product name
   *
   * @return the maximum size of tracking connection RW pooling
   */
  public static int DbReadConnPoolSize(String db_product_name)
  {
    // A product name starting with ACCESS gets a pool of one connection, and every other product
    // gets two. The prefix test is case-sensitive.
    if (db_product_name.startsWith("ACCESS"))
    {
      return 1;
    }
    else
      return 2;
    
    // TODO add other products if necessary...
  }

  /**
   * Returns the default date and time separator char, based on the OS type
   *
   * @return the default date and time separator char 
   */
  public static char getDateTimeSep()
  {
    // On OS/400 the separators give a timestamp such as 2000-01-31-12.30.00, and elsewhere they
    // give 2000-01-31 12:30:00.
    if (os_type == OS_TYPE_OS400)
    {
      return '-';
    }
    return ' ';
  }

  /**
   * Returns the default time separator char, based on the OS type
   *
   * @return the default time separator char 
   */
  public static char getTimeSep()
    {
    if (os_type == OS_TYPE_OS400)
    {
      return '.';
    }
    return ':';
  }

  /**
   * Returns the default date separator char
   *
   * @return the default date separator char 
   */
  public static char getDateSep()
  {
    return '-';
  }

  /**
   * Returns the name of the encrypted key file, based on 
   * the OS type
   *
   * @return a String representing the file name of 
   * the Track Engine encrypted key
   */
  public static String EKFilename()
  {
    // On non-Windows systems, the leading dot makes the file hidden from a plain directory
    // listing.
    if ((os_type == OS_TYPE_NT) || (os_type == OS_TYPE_WIN9X))
      return "TWGData";
    else
      return ".TWGData";
  }

  /**
   * Returns the subdirectory to look for the encrypted
   * key file for RDBMS on the track engine, based on 
   * the OS type
   *
   * @return the subdirectory where the file can be 
   * found
   * @see #EKFilename
   */
  public static
  String EKFiledir()
  {
    // This is a path relative to the current drive or root, not an absolute Windows path with a
    // drive letter.
    if ((os_type == OS_TYPE_NT) || (os_type == OS_TYPE_WIN9X))
      return File.separator + "Program Files" + File.separator + "twg";
    else
      return File.separator + "etc" + File.separator + ".twg";
  }

  /**
   * Returns an input stream for the given resource path
   *
   * @param resource resource path
   *
   * @return input stream for the given resource path
   */
  public static InputStream getResourceAsStream(String resource)
  {
    // Only the system class loader is searched. Its resource names carry no leading slash, so a
    // slash-prefixed path is retried without the slash. Returns null if neither form is found.
    InputStream res = ClassLoader.getSystemResourceAsStream(resource);

    if(res == null)
    {
      // try without the leading /
      if(resource.startsWith("/"))
        res = ClassLoader.getSystemResourceAsStream(resource.substring(1));
    }

    return res;
  }

  /**
   * Tells where the software is installed for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The root directory for the TWG contents
   */
  public static String getRootDirectory()
  {
    // The value is computed on the first call and cached, so later changes to the property have no
    // effect. When the property is unset, the default ".." is relative to the working directory.
    if (root_dir == null)
    {
      String dir = System.getProperty(PROP_DIR_ROOT);

      // Only one trailing separator is removed, so a value of "/opt/twg/" becomes "/opt/twg" and
      // the subdirectory names can be appended with a single separator.
      if (dir == null)
        dir = "..";
      else if (dir.endsWith(File.separator))
        dir = dir.substring(0, dir.length() - 1);

      root_dir = dir;
    }
    
    return root_dir;
  }

  /**
   * Tells where the binaries are installed for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The bin directory for the TWG contents
   */
  public static String getBinDirectory()
  {
    if (bin_dir == null)
    {
    String bd = System.getProperty(PROP_DIR_BIN);

    // The default falls back to getRootDirectory(), so its result also depends on PROP_DIR_ROOT.
    // For example, with the root unset, this gives "../bin" on UNIX.
    if (bd == null)
        bd = getRootDirectory() + File.separator + "bin";
      else if (bd.endsWith(File.separator))
      bd = bd.substring(0, bd.length() - 1);

      bin_dir = bd;
    }
    
    return bin_dir;
  }

  /**
   * Tells where the classes are installed for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The classes directory for the TWG contents
   */
  public static String getClassesDirectory()
  {
    if (classes_dir == null)
    {
    String cd = System.getProperty(PROP_DIR_CLASSES);

    if (cd == null)
        cd = getRootDirectory() + File.separator + "classes";
      else if (cd.endsWith(File.separator))
      cd = cd.substring(0, cd.length() - 1);

      classes_dir = cd;
    }
    
    return classes_dir;
  }

  /**
   * Tells where the data files are located for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The data directory for the TWG contents
   */
  public static String getDataDirectory()
  {
    if (data_dir == null)
    {
    String dd = System.getProperty(PROP_DIR_DATA);

    if (dd == null)
        dd = getRootDirectory() + File.separator + "data";
      else if (dd.endsWith(File.separator))
      dd = dd.substring(0, dd.length() - 1);

      data_dir = dd;
    }
    
    return data_dir;
  }

  /**
   * Tells where the jar/zip extension files are located
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The extensions directory for the TWG contents
   */
  public static String getExtensionsDirectory()
  {
    if (extensions_dir == null)
    {
    String ed = System.getProperty(PROP_DIR_EXTENSIONS);

    // The extensions default is under the classes directory, not the root. With both properties
    // unset, this gives "../classes/extensions" on UNIX.
    if (ed == null)
        ed = getClassesDirectory() + File.separator + "extensions";
      else if (ed.endsWith(File.separator))
      ed = ed.substring(0, ed.length() - 1);

      extensions_dir = ed;
    }
    
    return extensions_dir;
  }


  /**
   * Tells where the libraries are installed for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The lib directory for the TWG contents
   */
  public static String getLibDirectory()
  {
    if (lib_dir == null)
    {
    String ld = System.getProperty(PROP_DIR_LIB);

    if (ld == null)
        ld = getRootDirectory() + File.separator + "lib";
      else if (ld.endsWith(File.separator))
      ld = ld.substring(0, ld.length() - 1);

      lib_dir = ld;
    }
    
    return lib_dir;
  }

  /**
   * The JRE directory follows the same caching and trailing-separator rule as the other directory
   * getters. It defaults to "jre" under the root.
   */
  public static String getJreDirectory() {
    if (jre_dir == null)
    {
    String jd = System.getProperty(PROP_DIR_JRE);

    if (jd == null)
        jd = getRootDirectory() + File.separator + "jre";
      else if (jd.endsWith(File.separator))
      jd = jd.substring(0, jd.length() - 1);

      jre_dir = jd;
    }
    
    return jre_dir;
  }

  /**
   * Tells where the log files are located for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The log directory for the TWG contents
   */
  public static String getLogDirectory()
  {
    if (log_dir == null)
    {
    String ld = System.getProperty(PROP_DIR_LOG);

    if (ld == null)
        ld = getRootDirectory() + File.separator + "log";
      else if (ld.endsWith(File.separator))
      ld = ld.substring(0, ld.length() - 1);

      log_dir = ld;
    }
    
    return log_dir;
  }

  /**
   * Tells where the product data is located for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The proddata directory for the TWG contents
   */
  public static String getProdDataDirectory()
  {
    if (prod_data_dir == null)
    {
    String pdd = System.getProperty(PROP_DIR_PRODDATA);

    if (pdd == null)
        pdd = getRootDirectory() + File.separator + "proddata";
      else if (pdd.endsWith(File.separator))
      pdd = pdd.substring(0, pdd.length() - 1);

      prod_data_dir = pdd;
    }
    
    return prod_data_dir;
  }

  /**
   * Tells where the product information is located for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The prodinfo directory for the TWG contents
   */
  public static String getProdInfoDirectory()
  {
    if (prod_info_dir == null)
    {
    String pdd = System.getProperty(PROP_DIR_PRODINFO);

    // The prodinfo default is under the classes directory, as it is for extensions and secmods.
    if (pdd == null)
        pdd = getClassesDirectory() + File.separator + "prodinfo";
      else if (pdd.endsWith(File.separator))
      pdd = pdd.substring(0, pdd.length() - 1);

      prod_info_dir = pdd;
    }
    
    return prod_info_dir;
  }

  /**
   * Tells where the security modules are located for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The secmods directory for the TWG contents
   */
  public static String getSecmodsDirectory()
  {
    if (secmods_dir == null)
    {
    String sd = System.getProperty(PROP_DIR_SECMODS);

    // The secmods default is under the classes directory, so it also changes when PROP_DIR_CLASSES
    // is set.
    if (sd == null)
        sd = getClassesDirectory() + File.separator + "secmods";
      else if (sd.endsWith(File.separator))
      sd = sd.substring(0, sd.length() - 1);

      secmods_dir = sd;
    }
    
    return secmods_dir;
  }

  /**
   * The support directory follows the same caching and trailing-separator rule as the other
   * directory getters. It defaults to "support" under the root.
   */
  public static String getSupportDirectory() {
    if (support_dir == null)
    {
    String sd = System.getProperty(PROP_DIR_SUPPORT);

    if (sd == null)
        sd = getRootDirectory() + File.separator + "support";
      else if (sd.endsWith(File.separator))
      sd = sd.substring(0, sd.length() - 1);

      support_dir = sd;
    }
    
    return support_dir;
  }

  /**
   * Tells where the temporary data is located for this environment
   * The expected value can come from a system property (eg on OS/400,
   * some properties may be stored as data areas and thus can be retrieved
   * by calling System.getProperty
   *
   * @return The tempdata directory for the TWG contents
   */
  public static String getTempDataDirectory()
  {
    if (temp_data_dir == null)
    {
    String tdd = System.getProperty(PROP_DIR_TEMPDATA);

    if (tdd == null)
        tdd = getRootDirectory() + File.separator + "tempdata";
      else if (tdd.endsWith(File.separator))
      tdd = tdd.substring(0, tdd.length() - 1);

      temp_data_dir = tdd;
    }
    
    return temp_data_dir;
  }

}
