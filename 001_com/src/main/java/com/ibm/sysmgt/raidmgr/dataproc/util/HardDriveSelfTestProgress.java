package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.io.Serializable;

/**
 * Progress of a hard drive self-test as read from the drive: the percent complete, or -1 when no
 * progress could be read. A self-test with a progress below 100 percent is running (state 48).
 */
public class HardDriveSelfTestProgress implements Serializable
{
	static final long serialVersionUID = 2871604418230185573L;

	private int percentComplete;

	public HardDriveSelfTestProgress(int percentComplete)
	{
		this.percentComplete = percentComplete;
	}

	public final int getPercentComplete()
	{
		return percentComplete;
	}

	/**
	 * Returns 48 while the self-test runs, 0 otherwise.
	 */
	public final int getSelfTestState()
	{
		// Both -1 (unreadable) and 100 or more give 0. Example: 99 gives 48, 100 gives 0, -1 gives
		// 0.
		return (percentComplete >= 0 && percentComplete < 100) ? 48 : 0;
	}
}
