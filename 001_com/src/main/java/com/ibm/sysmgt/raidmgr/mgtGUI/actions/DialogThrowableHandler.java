/*
 * Default ThrowableHandlerIF. Each method first writes the throwable's class name and stack trace
 * to the error log through JCRMUtil.ErrorLog. It then shows a message dialog over a newly created
 * Frame, titled with the throwable's class name. handleException shows localized text naming
 * RaidErr.log under the save path. The Error handlers pass the throwable object itself as the
 * dialog message.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Frame;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DialogThrowableHandler implements ThrowableHandlerIF,Constants
{	
	private void logThrowable(Throwable t)
	{
		// The platform line separator keeps the log entry's line breaks native.
		String newLine = System.getProperty("line.separator");
		StringBuffer errorBuffer = new 
			StringBuffer("DialogThrowableHandler caught exception: "+
			t.getClass().getName());
		errorBuffer.append(newLine);
		
		try
		{
			// Renders the stack trace into a string. If that fails, only t.toString() is appended.
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			t.printStackTrace(printWriter);
			errorBuffer.append(stringWriter.toString()).append(newLine);
			printWriter.close();
			stringWriter.close();
		}
		catch (Exception e)
		{
			errorBuffer.append(t.toString());
		}

		JCRMUtil.ErrorLog(errorBuffer.toString());
	}
	
	public void handleException(Exception e)
	{
		logThrowable(e);
		// Fills the "debugErrorSeeLog" pattern with the full path of RaidErr.log under the save
		// path.
		String msgStr = JCRMUtil.makeNLSString("debugErrorSeeLog", 
			new Object[]{new String(JCRMUtil.getSavePath() + 
				File.separator+"RaidErr.log")});
		
		JCRMDialog.showMessageDialog(
			new Frame(),
			msgStr,
			e.getClass().getName(),
			0);
	}
	
	public void handleExceptionInInitializerError(ExceptionInInitializerError e)
	{
		logThrowable(e);
		JCRMUtil.makeNLSString("debugErrorSeeLog", new Object[]{"RaidErr.log"});
			
		// The dialog gets the error object itself as its message rather than localized text.
		JCRMDialog.showMessageDialog(
			new Frame(),
			e,
			e.getClass().getName(),
			0);
	}
	
	public void handleNoClassDefFoundError(NoClassDefFoundError e)
	{
		logThrowable(e);
		String msgStr = JCRMUtil.makeNLSString("debugErrorSeeLog", 
			new Object[]{new String(JCRMUtil.getSavePath() + 
				File.separator+"RaidErr.log")});
			
		// As with the other Error handlers, the error object is the message and its class name is
		// the title.
		JCRMDialog.showMessageDialog(
			new Frame(),
			e,
			e.getClass().getName(),
			0);
	}
	
	public void handleOtherError(Error e)
	{
		logThrowable(e);
		JCRMUtil.makeNLSString("debugErrorSeeLog", new Object[]{"RaidErr.log"});
				
		JCRMDialog.showMessageDialog(
			new Frame(),
			e,
			e.getClass().getName(),
			0);
	}
	
	public void handleOutOfMemoryError(OutOfMemoryError e)
	{
		logThrowable(e);
		String msgStr = JCRMUtil.makeNLSString("debugErrorSeeLog", 
			new Object[]{new String(JCRMUtil.getSavePath() + 
				File.separator + "RaidErr.log")});
			
		JCRMDialog.showMessageDialog(
			new Frame(),
			e,
			e.getClass().getName(),
			0);
	}
	
	public void handleStackOverflowError(StackOverflowError e)
	{
		logThrowable(e);
		JCRMUtil.makeNLSString("debugErrorSeeLog", new Object[]{"RaidErr.log"});
				
		JCRMDialog.showMessageDialog(
			new Frame(),
			e,
			e.getClass().getName(),
			0);
	}
	
	public void handleUnsatisfiedLinkError(UnsatisfiedLinkError e)
	{
		logThrowable(e);
		String msgStr = JCRMUtil.makeNLSString("debugErrorSeeLog", 
			new Object[]{new String(JCRMUtil.getSavePath() + 
				File.separator+"RaidErr.log")});
			
		JCRMDialog.showMessageDialog(
			new Frame(),
			e,
			e.getClass().getName(),
			0);
	}
}
