/*
 * Package-private callback set that AbstractRaidAction.handleThrowable dispatches to: one method
 * for each Throwable kind it tells apart, with handleOtherError receiving any remaining Error.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

interface ThrowableHandlerIF
{	
	public void handleException(Exception e);
	public void handleExceptionInInitializerError(ExceptionInInitializerError e);
	public void handleNoClassDefFoundError(NoClassDefFoundError e);
	public void handleOtherError(Error e);
	public void handleOutOfMemoryError(OutOfMemoryError e);
	public void handleStackOverflowError(StackOverflowError e);
	public void handleUnsatisfiedLinkError(UnsatisfiedLinkError e);
}
