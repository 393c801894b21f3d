/*
 * A remote exception that keeps its own copy of the message and of the nested throwable, and whose
 * getMessage reports its toString line followed by the nested exception's full stack trace.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.rmi.RemoteException;

/**
 * This class represents a remote exception.
 *
 */

public class JCRMRemoteException extends RemoteException implements Serializable {
    static final long   serialVersionUID = 2494957828160568992L;
	String 				string;
	Throwable 			nestedException;
   
	public JCRMRemoteException(){}
	
	public JCRMRemoteException(String s) {
        super(s);
		string = s;
    }

	/**
	 * The superclass gets an empty message, but the string field stays null, so toString shows
	 * null for it.
	 */
	public JCRMRemoteException(Throwable nestedException) {
        super("", nestedException);
		this.nestedException = nestedException;
    }


    public JCRMRemoteException(String s, Throwable nestedException) {
        super(s, nestedException);
		string = s;
		this.nestedException = nestedException;
    }

    public Throwable getNestedException() 
	{
		return nestedException;
    }

    /**
     * Without a nested exception the result is just toString and a line separator; if printing the
     * trace fails, the nested exception's toString is appended instead.
     */
    public String getMessage()
	{
		String eol = System.getProperty("line.separator");
		StringBuffer strBuf = new StringBuffer(toString());
		strBuf.append(eol);
		if (nestedException != null) {
			try	{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				nestedException.printStackTrace(pw);
				strBuf.append(sw.toString());
				strBuf.append(eol);
				pw.close();
				sw.close();
			
			} catch (Exception e) {
				strBuf.append(nestedException.toString());
			}
		}
        return strBuf.toString();
	}

    public String toString() {
		return new String("DataProcException (" + string +"), nested exception is " + nestedException);
    }
}
