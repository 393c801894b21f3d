package com.ibm.sysmgt.raidmgr.util;

import java.util.Vector;

/**
 * A threadpool manager.
 *
 *
 * How to use:
 *
 * create a Vector that will act as a lock and will hold the tasks
 *   Vector taskList = new Vector();
 *
 * Create a threadpool with 10 threads.
 *   ThreadPool threadPool = new ThreadPool(new ThreadGroup("myGroup"), "tpWorker ", taskList, 10);
 *
 * Start the threadpool of 10 threads.
 *   threadPool.start();
 *
 * Add some tasks.
 *   threadPool.addTask(new Runnable() { public void run() { System.out.println("1"); } });
 *   threadPool.addTask(new Runnable() { public void run() { System.out.println("2"); } });
 *   threadPool.addTask(new Runnable() { public void run() { System.out.println("3"); } });
 *
 *
 * Ask the threadpool to stop at the ended of the current tasks
 *  threadPool.stopRun();
 *
 */
public class ThreadPool extends JCRMThreadGroup
{
	/**
	 * Fixed at construction: one worker per requested thread, indexed 0 to threadCount-1.
	 */
	private ThreadPoolWorker[]	workers;
	/**
	 * Shared with every worker; it is both the queue and the monitor that workers wait on.
	 */
	private Vector		taskList;
	
	/**
	 * Creates a new thread pool with the default number of threads (1).
	 * @param tg the JCRMThreadGroup this ThreadPool belongs in.
	 * @param name the name of this ThreadPool.
	 */
	public ThreadPool(ThreadGroup tg, String name)
	{
		// A pool with a single worker runs tasks strictly one after another in the order added.
		this(tg, name, 1);
	}
	
	/**
	 * Creates a new thread pool with the given number of threads.
	 * @param tg the JCRMThreadGroup this ThreadPool belongs in.
	 * @param name the name of this ThreadPool.
	 * @param threadCount the number of worker threads to create.
	 */
	public ThreadPool(ThreadGroup tg, String name, int threadCount)
	{
		super(tg, name);
		// The pool owns this list, so callers can only reach it through addTask, removeTask and
		// removeAllTasks.
		taskList=new Vector(5);
		// A negative threadCount throws NegativeArraySizeException; zero gives a pool that never
		// runs its tasks.
		workers=new ThreadPoolWorker[threadCount];

		for(int i=0; i<workers.length; i++)
		{
			// Workers are named from the pool name plus their index, e.g. "tpWorker  0" when the
			// name is "tpWorker ".
			workers[i]=new ThreadPoolWorker(this, name+" "+i, taskList);
		}
	}
	
	/**
	 * Creates a new ThreadPool.
	 * @param tg the JCRMThreadGroup this ThreadPool belongs in.
	 * @param name the name of this ThreadPool.
	 * @param taskList a Vector to use to hold and lock tasks.
	 */
	public ThreadPool(ThreadGroup tg, String name, Vector taskList)
	{
		// Defaults to one worker on the caller's list.
		this(tg,name,taskList,1);
	}
	
	/**
	 * Creates a new ThreadPool.
	 * @param tg the JCRMThreadGroup this ThreadPool belongs in.
	 * @param name the name of this ThreadPool.
	 * @param taskList a Vector to use to hold and lock tasks.
	 * @param threadCount the number of worker threads to create.
	 */
	public ThreadPool(ThreadGroup tg, String name, Vector taskList, int threadCount)
	{
		super(tg, name);
		// The caller keeps a reference and may lock or change the list directly; all access should
		// synchronize on it.
		this.taskList=taskList;
		workers=new ThreadPoolWorker[threadCount];

		for(int i=0; i<workers.length; i++)
		{
			workers[i]=new ThreadPoolWorker(this, name+" "+i, taskList);
		}
	}
	
	/** 
	 * Adds the specified task to the end of the task list.
	 * @param task the Runnable task that should be completed via this threadpool.
	 * @see ThreadPool#removeTask(java.lang.Runnable)
	 */
	public void addTask(Runnable task)
	{
		synchronized(taskList)
		{
			taskList.addElement(task);
			// notifyAll rather than notify, so every waiting worker rechecks the list; the ones
			// that find it empty wait again.
			taskList.notifyAll();
		}
	}

	/**
	 * Returns the ThreadPoolWorker's created by this ThreadPool.
	 * @return the ThreadPoolWorker's created by this ThreadPool.
	 */
	public ThreadPoolWorker[] getThreads()
	{
		// Returns the internal array itself, so changes to it affect start and stopRun.
		return workers;
	}
	
	/** 
	 * Removes all tasks in the task list.
	 * @see ThreadPoolWorker#run()
	 */
	public void removeAllTasks()
	{
		synchronized(taskList)
		{
			// A task a worker has already taken off the list still runs to the end.
			taskList.removeAllElements();
		}
	}
	
	/** 
	 * Removes the specified task from the task list.
	 * @param task the Runnable task that should be removed.
	 * @return true if the specified task was there and has been removed.
	 * @see ThreadPool#addTask(java.lang.Runnable)
	 */
	public boolean removeTask(Runnable task)
	{
		synchronized(taskList)
		{
			// Only removes a task that has not been taken yet; Vector.removeElement drops the
			// first element equal to the task.
			return taskList.removeElement(task);
		}
	}
	
	/** 
	 * Starts the threads of this ThreadPool.
	 */
	public void start()
	{
		// Each worker is a Thread, so calling start twice throws IllegalThreadStateException.
		for(int i=0; i<workers.length; i++)
		{
			if(workers[i]!=null)
			{
				workers[i].start();
			}
		}
	}
	
	/** 
	 * Tells the threads of this ThreadPool to stop when their current task is
	 * complete.  It does not wait for the threads to finish.
	 */
	public void stopRun()
	{
		for(int i=0; i<workers.length; i++)
		{
			if(workers[i]!=null)
			{
				// A worker blocked in wait on an empty list is woken and stops without running
				// another task.
				workers[i].stopRun();
			}
		}
	}

} // End of class ThreadPool
