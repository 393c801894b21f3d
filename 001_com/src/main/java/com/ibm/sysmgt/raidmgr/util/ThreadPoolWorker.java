package com.ibm.sysmgt.raidmgr.util;

import java.util.Vector;

/**
 * A worker thread that takes tasks from a shared task list and runs them
 * one at a time.  The worker waits while the task list is empty.
 * Calling stopRun() lets the current task complete and then stops the worker;
 * a worker waiting on an empty task list is woken and stops without running another task.
 */
public class ThreadPoolWorker extends Thread
{
	/**
	 * Read by the worker thread and written by others without synchronization or volatile, so a
	 * stop may be seen late.
	 */
	private boolean	shouldRun		= true;
	private Vector		taskList;
	
	public ThreadPoolWorker(String name, Vector taskList)
	{
		super(name);
		// A null list is rejected here because run would fail on its first synchronized block.
		if(taskList==null)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			this.taskList=taskList;
		}
	}
	
	public ThreadPoolWorker(ThreadGroup tg, String name, Vector taskList)
	{
		super(tg, name);
		if(taskList==null)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			this.taskList=taskList;
		}
	}

	/** 
	 * Blocks and waits for tasks.
	 */
	public void run()
	{
		Runnable nextRunnable;
		while(shouldRun)
		{
			nextRunnable=null;
			
			synchronized(taskList)
			{
				// Loops rather than using a single if, because notifyAll wakes every worker and
				// another may take the task first.
				while(shouldRun && taskList.size()==0)
				{
					try
					{
						taskList.wait();
					}
					catch(InterruptedException e)
					{
					}
				}
				if(!shouldRun)
				{
					break;
				}
				
				nextRunnable=(Runnable)taskList.elementAt(0);
				// Removed while still holding the lock, so no two workers can take the same task.
				taskList.removeElementAt(0);
			
			} // End synchronized(taskList)
			
			if(nextRunnable!=null)
			{
				// Run outside the lock so other workers can take tasks at the same time; an
				// exception here ends this worker thread.
				nextRunnable.run();
			}
		}
	}
	
	/** 
	 * Starts this ThreadPoolWorker.
	 */
	public void start()
	{
		// Reset so a flag cleared by stopRun before start does not keep the worker from running.
		shouldRun=true;
		super.start();
	}
	
	/** 
	 * Terminates this thread.
	 * Lets the current task complete and then stops.
	 */
	public void stopRun()
	{
		shouldRun = false;
		synchronized(taskList)
		{
			taskList.notifyAll();
		}
	}
	
} // End of class ThreadPoolWorker
