/*
 * Contract each setup task implements so the sequence can run, identify and track completion of
 * it.
 */
package com.ibm.nsi.setup.taskdevices;

public interface Task
{
	/**
	 * Interface fields are implicitly static final, so this is always null.
	 */
	public final TaskSocket taskSocket = null;
	
	public void setComplete(boolean cmpl);


	public boolean isComplete();


	public boolean isRequired();


	public void invalidate();


	public String getTaskName();


	public int getTaskID();


	public String getDescriptorFileName();


	public void run(TaskSocket taskSocket);

}
