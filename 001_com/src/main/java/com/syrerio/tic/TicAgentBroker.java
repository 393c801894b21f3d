package com.syrerio.tic;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * TicAgentBroker encapsulates the functions required to get inventory - that is, to retrieve agent data to place in a TicTable.
 *
 */
public class TicAgentBroker 
{
	private static Hashtable javaGroups;
	private static Hashtable jniGroups;

	// Flag cleared in the static block if the TicAgentBrokerJNI load fails
	private static boolean jniEnabled;
	
	/**
	 * These flags and both group tables are static, so a new instance or a term() call resets them
	 * for every instance in the process.
	 */
	private static boolean initCalled;
	private static boolean getSupportedTablesCalled;

	// Number of instances not yet finalized; guarded by TicAgentBroker.class
	private static int liveInstances = 0;

	public static final String INVTICCLASSESFILE = TWGEnvironment.getDataDirectory() + File.separator + "TicInventoryClasses.properties";

	// Where to find the TIC debug file
	public static final String DEBUG_FILENAME = TWGEnvironment.getLogDirectory() + File.separator + "libInvHW.dbg";
	
	private static String javaTicGroups [] = null;

	/** 
	* TicAgentBroker class static code block.
	* Loads the TicAgentBrokerJNI native library; JNI support is disabled if the load fails.
	*/
	static 
	{
		// If the native library fails to load, jniEnabled stays false and every native method call
		// is skipped, so only Java-registered groups are reported.
		if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "TicAgentBroker static load DLL");

		jniEnabled = true;

		try 
		{
			System.loadLibrary("TicAgentBrokerJNI");

			if (TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "TicAgentBroker DLL loaded");
		}
		catch (UnsatisfiedLinkError ule) 
		{
			if (TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "Load of TicAgentBrokerJNI failed!");

			jniEnabled = false;
		}
	}


	/**
	 * Loads a list inventory classes from the TicInventoryClasses.properties
	 * file.
	 */
	private void loadJavaTicGroups()
	{
	
		Vector registeredclasses = new Vector(10);
		Properties javaticprops = new Properties();
		try
		{
			FileInputStream invclasslist = new FileInputStream(INVTICCLASSESFILE);
			javaticprops.load(invclasslist);
			invclasslist.close();
			invclasslist = null;

			Enumeration classlistenum = javaticprops.propertyNames();
			while (classlistenum.hasMoreElements())
			{
				String prop = (String)classlistenum.nextElement();
				// Only keys starting with "CLASSNAME." are used, and their values must be fully
				// qualified TicGroup class names. Because Properties gives no order, the order of
				// Java groups in the output can vary.
				if (prop.startsWith("CLASSNAME."))
				{
					registeredclasses.addElement(javaticprops.getProperty(prop));
				}
			}
		}
		catch (IOException e)
		{
			// If the file is missing or unreadable, the error is logged and javaTicGroups keeps
			// its previous value, which is null on a first load.
			TWGRas.debug(16L, "I/O Exception in the loadJavaTicGroups.");
		}

		if (registeredclasses.size() > 0)
		{
				javaTicGroups = new String[registeredclasses.size()];
				Enumeration classstringenum = registeredclasses.elements();
				int cnt = 0;
				while (classstringenum.hasMoreElements())
				{
					javaTicGroups[cnt] = (String)classstringenum.nextElement();
					cnt++;
				}
		}

		return;
	}

	/**
	 * TicAgentBroker constructor.
	 * Constructor loads the list of supported Java inventory classes from
	 * the TicInventoryClasses.properties, and initializes the flags used
	 * during inventory collection operation.
	 */
	public TicAgentBroker()
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "TicAgentBroker ctor");
		}

		synchronized (TicAgentBroker.class)
		{
			liveInstances++;
		}

		javaGroups = new Hashtable();
		jniGroups = new Hashtable();
		initCalled = false;
		getSupportedTablesCalled = false;

		loadJavaTicGroups();
	}

	/**
	 * finalize - cleanup work for this class before GC.
	 */
	protected void finalize() throws Throwable 
	{
		// term() clears static state that other live instances share, so it is only called
		// here when the last instance is collected.
		super.finalize();

		// Make sure we call term just in case the caller did not ...
		synchronized (TicAgentBroker.class)
		{
			liveInstances--;
			if (liveInstances == 0)
				term();
		}
	}

	/**
	 * Performs initialization work.
	 * If for some reason the caller does not call TicAgentBroker.init
	 * before attempting to collect inventory, we'll handle it for him/her.
	 */
	private void forcedInit() 
	{
		if (!initCalled) 
		{
			File file = new File(DEBUG_FILENAME);
			// If the debug file exists, native debugging is turned on with -1,-1; otherwise
			// debugging is off with 0,0.
			if (file.exists()) 
				init(-1,-1);
			else
				init(0,0);

			file = null;

			initCalled = true;
		}
	}

	/**
	 * Executes the getSupportedTables() method of the TicAgentBroker class.
	 * If for some reason the caller does not call TicAgentBroker.getSupportedTables
	 * before searching a group, we'll handle it for him/her.
	 */
	private void forcedLoadGroups() 
	{
		if (!getSupportedTablesCalled) 
		{
			// initializes lists of JNI and Java inventory classes found.
			getSupportedTables();
			getSupportedTablesCalled = true;
		}
	}


	/**
	 * Does some initialization work.
	 * This is where TicAgentBroker is really initialized.
	 */
	public boolean init(long debugCategory, long debugLevel) 
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "TicAgentBroker init");
		}

		boolean rc = true;

		if (jniEnabled)
			initJni(debugCategory, debugLevel);

		initCalled = true;

		return rc;
	}

	public native boolean initJni(long debugCategory, long debugLevel);

	/**
	 * Does some clean up work. Once invoked, then both JNI and Java lists of supported inventory classes are deleted.
	 */
	public boolean term() 
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "TicAgentBroker term");
		}

		boolean rc = true;

		if (jniEnabled)
		{
			termJni();
		}

		jniGroups.clear();
		javaGroups.clear();

		initCalled = false;
		getSupportedTablesCalled = false;

		return rc;
	}

	public native boolean termJni();

	/**
	 * getSupportedTables - search a jniGroups list for the supported JNI-based inventory classes, search the prebuild list of supported
	 * TIC-based classes and save it in javaids list - finally, form an output array of IDs of the supported inventory groups.
	 */
	public synchronized long[] getSupportedTables() 
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "TicAgentBroker getSupportedTables");
		}

		long listJni[] = null;

		// The flag is set before loading so that forcedLoadGroups, when called later, does not
		// repeat a scan that is already in progress.
		getSupportedTablesCalled = true;

		// Make sure init() has been called
		forcedInit();

		/**
		 * Call native method getSupportedTablesJni() to search for supported JNI-based inventory classes.
		 * Upon return, insert each ID into a jniGroups hashtable - it'll be used by getTable() mechanism later on.
		 */
		if (jniEnabled)
		{
			listJni = getSupportedTablesJni();

			if (listJni != null)
			{
				for (int i=0; i < listJni.length; i++)
				{
					Long l = new Long(listJni[i]);
					jniGroups.put(l, l);
				}
			}
		}

		/**
		 * Instantiate each registered Java inventory class, store the TicGroup object in javaGroups
		 * under its ID (used later by getTable()) and collect the IDs in the javaids vector.
		 */
		Vector javaids = new Vector(10);
		if (javaTicGroups != null)
		{
			TicGroup grp = null;
			for (int i=0; i < javaTicGroups.length; i++)
			{
				try
				{
					// A class that does not extend TicGroup throws ClassCastException, which is
					// not caught here and stops the whole scan.
					grp = (TicGroup)Class.forName(javaTicGroups[i]).newInstance(); // This causes TicGroup to get initialized ...
					if (grp != null)
					{
						Long l = new Long(grp.getId());
						// Groups that share an ID overwrite one another in javaGroups, but javaids
						// still keeps both entries.
						javaGroups.put(l, grp);
						javaids.addElement(l);
					}
				}
				catch (ClassNotFoundException cnfx)
				{
					TWGRas.debug(16L, "Class Not Found exception. ", cnfx);
				}
				catch (InstantiationException ix)
				{
					TWGRas.debug(16L, "Class Instantiation exception.", ix);
				}
				catch (IllegalAccessException iax)
				{
					TWGRas.debug(16L, "Illegal Access exception.", iax);
				}
			}
		}

		/*
		 * Form an array of long variables from both the JNI list and the javaids vector, in that order.
		 */
		if (javaids.size() > 0)
		{
			long allIds[] = null;
			int cnt = 0;

			if (listJni != null)
			{
				allIds = new long[javaids.size() + listJni.length];

				System.arraycopy(listJni,0,allIds,0,listJni.length);
				cnt = listJni.length;

				Enumeration jids = javaids.elements();
				while (jids.hasMoreElements())
				{
					Long jclassid = (Long)jids.nextElement();
					allIds[cnt] = jclassid.longValue();
					cnt++;
				}

				return allIds;
			}
			else
			{
				// We have no listJni so we can just return javaids
				allIds = new long[javaids.size()];

				Enumeration jids = javaids.elements();
				while (jids.hasMoreElements())
				{
					allIds[cnt] = ((Long)jids.nextElement()).longValue();
					cnt++;
				}

				return allIds;
			}
		}
		else
		{
			return listJni;
		}
	}

	public native long[] getSupportedTablesJni();	
	
	/**
	 * getTable - searches the list of groups to find the inventory class ID that matches the groupID parameter.
	 * @param groupId inventory class ID
	 * @return TicTable object of the specified groupID.
	 */
	public synchronized TicTable getTable(long groupId) 
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "TicAgentBroker getTable");
		}

		TicTable table = null;

		// Make sure init() has been called
		forcedInit();

		// Not calling getSupportedTables can leave either group list empty ...
		forcedLoadGroups();

		Long group = new Long(groupId);

		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Looking for group: 0x" + Long.toHexString(groupId));
		}

		// Is it one of the JNI groups?
		if (jniGroups.contains(group)) 
		{
			table = getTableJni(groupId);
		}
		else 
		{
			TicGroup grp = (TicGroup) javaGroups.get(group);
			if (grp != null) 
			{
				if (TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "Found table: 0x" + Long.toHexString(groupId));

				table = grp.getTable();
			}
		}

		// Don't return tables with no rows
		if (table != null && table.getNumRows() == 0) 
		{
			table = null;
		}

		return table;
	}
	
	public native TicTable getTableJni(long groupId);
}
