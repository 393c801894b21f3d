package com.syrerio.twg.log;

import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The most basic implementation of a TWGLog, writes to a local file through
 * a writer thread, or hands messages to a remote log.
 */ 
public class TWGLogImpl implements Runnable {

    static TWGRemoteLogFactory remoteLogFactory;
    static String remoteLogClassName = TWGEnvironment.getRemoteLogFactoryClassName();
    static boolean localWriter = false;
    TWGRemoteLog remoteLog;
    static boolean remoteLogPrepend4;

    public static void initialize(int appType)
    {
	// Only these application types write the file themselves through the queue; all others send
	// messages to a remote log.
	if ((appType == 4) || (appType == -2)) {
	    localWriter = true;
	}

	if (remoteLogClassName != null)
	{
	    // For type -2 a remote log is set up only when the agent IPC is reachable from outside the
	    // VM.
	    if (((appType != -2)) || (TWGEnvironment.isAgentIPCExternalVMAccessible())) {
		try {
		    Class cls = Class.forName(remoteLogClassName);
		    // Failure to load or start the factory is ignored, leaving remoteLogFactory null and
		    // messages not sent remotely.
		    remoteLogFactory = (TWGRemoteLogFactory) cls.newInstance();
		    remoteLogFactory.initialize(localWriter);
		} catch (ClassNotFoundException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		} catch (TWGRemoteLogException e) {
		}
		if (remoteLogFactory != null) {
		    remoteLogPrepend4 = remoteLogFactory.isPrepend4();
		}
	    }
	}
    }

    public TWGRemoteLog getRemoteLog()
    {
	return remoteLog;
    }

    // our constructor
    public TWGLogImpl (String logPathPrefix, String logName, long categories, int level, int maxFileSize, int bufferSize) {
	this.logName = logName;
	this.maxFileSize = maxFileSize;
	
	logPath = logPathPrefix + logName + ".log";
	bakPath = logPathPrefix + logName + ".bak";
	defPath = logPathPrefix + logName + ".def";
	
	// The queue and writer thread exist only for a local writer; enqueueLogMsg and close do
	// nothing when lq is null.
	if (localWriter) {
	    lq = new ObjectQueue();
	    writerThread = new Thread(this, "Log writer " + logName);
	    writerThread.setDaemon(true);
	    writerThread.start();
	}

	try {
	    if (remoteLogFactory != null) {
		remoteLog = remoteLogFactory.create(this);
	    }
	} catch (Exception e) {
	}
    }

    public void run()
    {
		// The RAS log is started empty on each run, so the .log, .bak and .def files are removed
		// first.
		if (logName.startsWith("TWGRas")) {
			delete();
		}

		startAppending(); // open the file
		boolean done = false;
		int writes = 0;
		while (!done) {
			try {
				while (!done) {
					TWGLogMsg msg = (TWGLogMsg) lq.dequeue();
					// close() queues a message with this category; the thread closes the file and
					// ends on it.
					if (msg.category == 0xdeadbeef) { // close marker queued by close()
						pClose();
						done = true;
					} else {
					    try {
						synchronized (this) {
						// The file length is checked only about once every 250 writes, so the file
						// may grow past maxFileSize before it wraps. While the file cannot be opened,
						// at start or after a wrap, each message is dropped.
						if (writes++ > 250 && raf != null) {
						    writes = 0;
						    if (raf.length() >= maxFileSize) {
							wrap();
							wrap_time = msg.timeStamp().getTime();
						    }
						}

						if (raf != null) {
						    msg.writeToFile(raf);
						}
						}
						svc_time = msg.timeStamp().getTime();
					    } catch (IOException e) {
						// After a write error the thread stops and later queued messages are never
						// written.
						TWGRas.error(4194304L, "TWGLogImpl.run() exception: " + e);
						done = true;
					    }
					}
				}
			} catch (InterruptedException e) {
				TWGRas.debug(4194304L, "TWGLogImpl.run() ignoring exception: " + e);
			}
		}
	}

	public long getServiceTime()
	{
		return svc_time;
	}

	public long getWrapTime()
	{
		return wrap_time;
	}

	public void setMaxFileSize(int newSize)
	{
		maxFileSize = newSize;
	}

	public void updateParms()
	{
		if (logName.startsWith("TWGRas")) {
			if (remoteLogFactory != null) {
				remoteLogFactory.updateParms();
			}
		}
	}

	public void finalize() throws Throwable
	{
		pClose();
		super.finalize();
	}

	public String name()
	{
		return logName;
	}

	public void delete()
	{
		File file = new File(logPath);
		file.delete();
		file = new File(bakPath);
		file.delete();
		file = new File(defPath);
		file.delete();
		file = null;
	}

	public void startAppending()
	{
		File file = null;
		file = new File(logPath);
		try {
		    raf = new RandomAccessFile(logPath, "rw");
		    long len = raf.length();
		    raf.seek(len);

		    if (logName.startsWith("TWGRas")) {
			// The RAS log opens with a header naming the application, version and OS.
			write("Trace log " + ServiceThread.getApplicationName() + TWGOpSysEvent.getAppVersion() + " os.name=\"" + System.getProperty("os.name") + "\"",
			      4194304L, 4, 0);
		    }
		} catch (IOException ioe) {
		    // WRONG error handler since RAS is writing....
		    // call error handler for now
		    TWGRas.error(4194304L, "TWGLogImpl.startAppending IOException opening " + logPath + ": " + ioe);
		    // While raf is null, run() drops the messages.
		    raf = null;
		}
	}

	public synchronized void wrap()
	{
		pClose(); // close the existing file
		File logFile = new File(logPath);
		if (logFile.exists()) { // found existing log file
			File bakFile = new File(bakPath);
			if (bakFile.exists()) { // delete an existing bak file
				bakFile.delete();
			}

			// Only one previous log is kept; the old .bak is replaced.
			logFile.renameTo(bakFile); // rename this to a bak
		}
		startAppending(); // reopen the log in append mode
	}

	public synchronized boolean openDefine()
	{
		if (defineFile == null) {
			try {
				defineFile = new RandomAccessFile (defPath, "rw");
				long len = defineFile.length();
				defineFile.seek(len);
			} catch (IOException e) {
				TWGRas.error(4194304L, "TWGLogImpl.openDefine exception: " + e);
				return false;
			}
		}
		return true;
	}

	public synchronized void closeDefine()
	{
		if (defineFile != null) {
			defineFile = null;
		}
	}

	public synchronized void define (String key, String value)
	{
		if (defineFile == null) {
			openDefine();
		}

		try {
			String line = key + " = " + value;
			defineFile.writeBytes(line);
			defineFile.writeByte((int)'\n');
		} catch (IOException e) {
			TWGRas.error (4194304L, "TWGLogImpl exception: " + e);
		}
	}

    
	public void write (String text, long category, int level, int correlator)
	{
		long millis = System.currentTimeMillis();
		// Time is split into whole seconds and a millisecond part, e.g. 1234567 ms gives 1234 s
		// and 567 ms.
		int time = (int) (millis / 1000);
		short timeMS = (short) (millis % 1000);
		TWGLogMsg logmsg = new TWGLogMsg(category, level, correlator, time, timeMS, text);

		// In remote mode remoteLog can be null if creating it failed, and a write then throws.
		if (!localWriter) {
			remoteLog.write(logmsg.toByteArray(remoteLogPrepend4));
		}
		else {
			lq.enqueue(logmsg);
		}
	}

	// write equiv but takes a data array
	public void writeData (byte[] data, int dataLength, long category, int level, int correlator)
	{
		long millis = System.currentTimeMillis();
		int time = (int) (millis / 1000);
		short timeMS = (short) (millis % 1000);
		TWGRasMsg rasmsg = new TWGRasMsg(category, level, correlator, time, timeMS, data, dataLength);

		if (!localWriter) {
			remoteLog.write(rasmsg.toByteArray(remoteLogPrepend4));
		}
		else {
			lq.enqueue(rasmsg);
		}
	}

	public void attachListener (TWGLogListener listener, int mask)
	{
		this.listener = listener;
	}

	public void detachListener (int mask)
	{
		this.listener = null;
	}

	public void enqueueLogMsg (TWGLogMsg msg) 
	{
		if (lq != null) {
			lq.enqueue(msg);
		}
	}

	public void close() 
	{
		if (lq != null) {
			lq.enqueue(new TWGLogMsg(0xdeadbeef, 0,0,0,(short)0,""));
		}
	}

	private void pClose()
	{
		if (raf != null) {
			try {
				raf.close();
				svc_time = System.currentTimeMillis();
			} catch (IOException e) {
				TWGRas.error(4194304L, "TWGLogImpl.close exception: " + e);
			}
		}
	}

	/*****************************************************************************
	* Clears all messages from current log file.
	*****************************************************************************/
	public synchronized void clearAllMessages ()
	{
		pClose();
		File logFile = new File(logPath);
		if (logFile.exists()) { // found existing log file
			File bakFile = new File(bakPath);
			if (bakFile.exists()) { // delete an existing bak file
				bakFile.delete();
			}
			logFile.delete();  // delete the current one
		}
		// The .bak is removed as well, so no earlier messages remain after clearing.
		startAppending();
	}

	int	    maxFileSize;
	String logName;
	String logPath;
	String defPath;
	String bakPath;
	RandomAccessFile defineFile;
	TWGLogListener listener = null;
	RandomAccessFile raf;
	long svc_time;
	long wrap_time;
	ObjectQueue lq;

	Thread writerThread;
}
